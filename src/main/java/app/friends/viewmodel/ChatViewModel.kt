/*
 * Exposes paged chat lists from the repository, queues chat-table writes and deletes on the
 * repository's disk-I/O executor, and runs the add-favorite network call, reporting its state
 * through LiveData. Every repository access goes through chatRepo, which casts the injected
 * AppRepository to ChatRepository on each read, so a repository of any other type fails with
 * ClassCastException at first use. The add-favorite subscription is held in a CompositeDisposable
 * that onCleared clears, so a response that arrives after the ViewModel is gone is not delivered.
 */
package app.friends.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.AppRepository
import app.data.repository.ChatRepository
import app.data.repository.DeleteFriendChatRunnable
import app.data.repository.DeleteRandomChatRunnable
import app.data.repository.InsertFriendChatRunnable
import app.data.repository.InsertRandomChatRunnable
import app.data.repository.DeleteRandomChatTableRunnable
import app.network.Resource
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.datamodel.FavoriteAddRequestData
import kr.co.dratezo.topgay2.datamodel.FavoriteAddResponseData

class ChatViewModel(private val repo: AppRepository) : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val chatRepo: ChatRepository
        get() = repo as ChatRepository

    fun observeFriendChatInfo(uniqueRoomId: String): LiveData<PagedList<FriendChatInfo>> {
        return chatRepo.getFriendChats(uniqueRoomId)
    }

    fun observeRandomChatInfo(owneruserid: String): LiveData<PagedList<RandomChatInfo>> {
        return chatRepo.getRandomChats(owneruserid)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Queues a DeleteRandomChatRunnable for this room id on the disk-I/O executor, so the method
     * returns before the delete runs.
     */
    fun deleteChatRoom(chatroomid: String) {
        chatRepo.executors.diskIO().execute(DeleteRandomChatRunnable(chatRepo, chatroomid))
    }

    // Stores the message (the call screen saves each chat line through this and its friend twin).
    fun deleteRandomChatInfo(item: RandomChatInfo) {
        chatRepo.executors.diskIO().execute(InsertRandomChatRunnable(chatRepo, item))
    }

    /**
     * Queues a DeleteRandomChatTableRunnable off the main thread, so no row is guaranteed gone
     * when this returns.
     */
    fun clearChatHistory() {
        chatRepo.executors.diskIO().execute(DeleteRandomChatTableRunnable(chatRepo))
    }

    /**
     * Queues an InsertFriendChatRunnable for the item on the disk-I/O executor.
     */
    fun deleteFriendChatInfo(item: FriendChatInfo) {
        chatRepo.executors.diskIO().execute(InsertFriendChatRunnable(chatRepo, item))
    }

    fun deleteFriendChatByRoomId(uniqueRoomId: String) {
        chatRepo.executors.diskIO().execute(DeleteFriendChatRunnable(chatRepo, uniqueRoomId))
    }

    /**
     * Only this class can assign it, and it is given a value once, so the ?. calls below always
     * reach the LiveData.
     */
    var favoriteAddResult: MutableLiveData<Resource<FavoriteAddResponseData>>? = MutableLiveData()
        private set

    /**
     * Keeps the request in chatRepo.favoriteAddSubject, then posts loading on subscribe and
     * success or error afterwards, all on the main thread as setValue requires.
     */
    fun addFavorite(mbodydata: FavoriteAddRequestData) {
        chatRepo.favoriteAddSubject = chatRepo.service.addFavorite(mbodydata)
        chatRepo.favoriteAddSubject!!
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { favoriteAddResult?.setValue(Resource.loading()) }
            .subscribe({ response ->
                favoriteAddResult?.setValue(Resource.success(response))
            }, { t ->
                favoriteAddResult?.setValue(Resource.error(t))
            })
            .let(disposables::add)
    }
}
