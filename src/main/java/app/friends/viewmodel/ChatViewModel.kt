package app.friends.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.AppRepository
import app.data.repository.ChatRepository
import app.data.repository.DeleteFriendChatRoomRunnable
import app.data.repository.DeleteFriendChatRunnable
import app.data.repository.DeleteRandomChatRoomRunnable
import app.data.repository.DeleteRandomChatRunnable
import app.data.repository.DeleteRandomChatTableRunnable
import app.network.Resource
import i.q.PagedList
import j.b.j.b.AndroidSchedulers
import j.b.k.CompositeDisposable
import j.b.o.Schedulers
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
        disposables.a()
        super.onCleared()
    }

    fun deleteChatRoom(chatroomid: String) {
        chatRepo.executors.diskIO.execute(DeleteRandomChatRoomRunnable(chatRepo, chatroomid))
    }

    fun deleteRandomChatInfo(item: RandomChatInfo) {
        chatRepo.executors.diskIO.execute(DeleteRandomChatRunnable(chatRepo, item))
    }

    fun clearChatHistory() {
        chatRepo.executors.diskIO.execute(DeleteRandomChatTableRunnable(chatRepo))
    }

    fun deleteFriendChatInfo(item: FriendChatInfo) {
        chatRepo.executors.diskIO.execute(DeleteFriendChatRunnable(chatRepo, item))
    }

    fun deleteFriendChatByRoomId(uniqueRoomId: String) {
        chatRepo.executors.diskIO.execute(DeleteFriendChatRoomRunnable(chatRepo, uniqueRoomId))
    }

    var favoriteAddResult: MutableLiveData<Resource<FavoriteAddResponseData>>? = MutableLiveData()
        private set

    fun addFavorite(mbodydata: FavoriteAddRequestData) {
        chatRepo.favoriteAddSubject = chatRepo.service.addFavorite(mbodydata)
        chatRepo.favoriteAddSubject!!
            .b(Schedulers.b()).a(AndroidSchedulers.a())
            .b { favoriteAddResult?.setValue(Resource.loading()) }
            .a({ response ->
                favoriteAddResult?.setValue(Resource.success(response))
            }, { t ->
                favoriteAddResult?.setValue(Resource.error(t))
            })
            .let(disposables::c)
    }
}
