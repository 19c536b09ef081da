/*
 * Runs the user-info and friend network calls through the ChatRepository held in repository,
 * turning each RxJava Single into loading, success and error states on LiveData. Loading the
 * user's info, updating the profile and updating the push key all write to the repository's shared
 * myUserInfoResult, so any holder of that repository sees their results. Friend actions (request,
 * accept, cancel, remove) write instead to this ViewModel's own userInfoLiveData. The repository
 * passed in must be a ChatRepository, because every member casts it.
 */
package app.friends.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import app.data.repository.AppRepository
import app.data.repository.ChatRepository
import app.network.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kr.co.dratezo.topgay2.datamodel.AcceptFriendRequestData
import kr.co.dratezo.topgay2.datamodel.CancelFriendRequestData
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import kr.co.dratezo.topgay2.datamodel.PushkeyUpdateRequestData
import kr.co.dratezo.topgay2.datamodel.RemoveFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData
import kr.co.dratezo.topgay2.datamodel.UpdateUserInfoProfileRequestData

class MyFriendViewModel(val repository: AppRepository) : ViewModel() {
    /**
     * One container for every request subscription made here.
     */
    private val disposables = CompositeDisposable()

    /**
     * resultLiveData returns this same instance, so its observers see every state the friend
     * actions set.
     */
    private var userInfoLiveData: MutableLiveData<Resource<MyUserInfoResponseData>> = MutableLiveData()
    val resultLiveData: MutableLiveData<Resource<MyUserInfoResponseData>>
        get() = userInfoLiveData

    var loading = ObservableBoolean(false)
        private set
    /**
     * Read through the repository on each access, so it reflects whatever the user-info methods or
     * updateFriendLists last set there.
     */
    val userInfo: MutableLiveData<Resource<MyUserInfoResponseData>>?
        get() = (repository as ChatRepository).myUserInfoResult

    val textLiveData: MutableLiveData<String?>
        get() = (repository as ChatRepository).userIdResult


    override fun onCleared() {
        // Disposing pending requests stops their callbacks from setting values after the ViewModel
        // is cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Stores the Single in myUserInfoSubject before subscribing, so the repository keeps the
     * latest user-info request. The call runs on the io scheduler and results return on the main
     * thread, where setValue is allowed. doOnSubscribe runs on the calling thread, so this must be
     * called from the main thread.
     */
    fun loadMyUserInfo(data : MyUserInfoRequestData) {
        val single = (repository as ChatRepository).service.getUserInfo(data)
        (repository as ChatRepository).myUserInfoSubject = single

        disposables.add((repository as ChatRepository).myUserInfoSubject!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (repository as ChatRepository).myUserInfoResult?.setValue(
                    Resource.loading()
                )
            }
            .subscribe(
                { result ->
                    (repository as ChatRepository).myUserInfoResult?.setValue(
                        Resource.success(result)
                    )
                }
            ) { throwable ->
                (repository as ChatRepository).myUserInfoResult?.setValue(
                    Resource.error(throwable)
                )
            })
    }

    /**
     * postValue lets this be called from any thread; if several posts arrive before the main
     * thread runs, observers get only the last.
     */
    fun setText(string: String) {
        (repository as ChatRepository).userIdResult.postValue(string)
    }

    /**
     * Same flow as loadMyUserInfo, so the profile-update response replaces the user info in
     * myUserInfoResult.
     */
    fun updateUserInfoProfile(data : UpdateUserInfoProfileRequestData) {
        val single = (repository as ChatRepository).service.updateUserInfoProfile(data)
        (repository as ChatRepository).myUserInfoSubject  = single

        disposables.add((repository as ChatRepository).myUserInfoSubject!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (repository as ChatRepository).myUserInfoResult?.setValue(
                    Resource.loading()
                )
            }
            .subscribe(
                { result ->
                    (repository as ChatRepository).myUserInfoResult?.setValue(
                        Resource.success(result)
                    )
                }
            ) { throwable ->
                (repository as ChatRepository).myUserInfoResult?.setValue(
                    Resource.error(throwable)
                )
            })
    }

    /**
     * Same flow again: the push-key response also replaces the user info observers see.
     */
    fun updatePushKey(data : PushkeyUpdateRequestData){
        val single = (repository as ChatRepository).service.updatePushKey(data)
        (repository as ChatRepository).myUserInfoSubject  = single

        disposables.add((repository as ChatRepository).myUserInfoSubject!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (repository as ChatRepository).myUserInfoResult?.setValue(
                    Resource.loading()
                )
            }
            .subscribe(
                { result ->
                    (repository as ChatRepository).myUserInfoResult?.setValue(
                        Resource.success(result)
                    )
                }
            ) { throwable ->
                (repository as ChatRepository).myUserInfoResult?.setValue(
                    Resource.error(throwable)
                )
            })
    }

    /**
     * Changes the lists inside the current user-info object in place, then posts that same object
     * so observers are told; without the post they would not learn of the change. If any link in
     * the chain is null, the lists are not written.
     */
    fun updateFriendLists(friendLists:ArrayList<FriendData>, requestLists:ArrayList<FriendRequestData>){
        (repository as ChatRepository).myUserInfoResult?.value?.data?.data?.userinfo?.friendlist = friendLists
        (repository as ChatRepository).myUserInfoResult?.value?.data?.data?.userinfo?.friendrequestlist = requestLists
        (repository as ChatRepository).myUserInfoResult?.postValue((repository as ChatRepository).myUserInfoResult?.value)
    }

    /**
     * Each friend action writes loading, then success or error, to userInfoLiveData. A null Single
     * from the service throws at !! before any state is set.
     */
    fun requestFriend(data : RequestFriendRequestData) {
        val single = (repository as ChatRepository).service.requestFriend(data)
        disposables.add(single!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { userInfoLiveData.setValue(Resource.loading()) }
            .subscribe(
                { result -> userInfoLiveData.setValue(Resource.success(result)) }
            ) { throwable -> userInfoLiveData.setValue(Resource.error(throwable)) })
    }

    /**
     * Same pattern as requestFriend; its result overwrites any state an earlier friend action
     * left.
     */
    fun acceptFriendRequest(data : AcceptFriendRequestData){
        val single = (repository as ChatRepository).service.acceptFriend(data)
        disposables.add(single!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { userInfoLiveData.setValue(Resource.loading()) }
            .subscribe(
                { result -> userInfoLiveData.setValue(Resource.success(result)) }
            ) { throwable -> userInfoLiveData.setValue(Resource.error(throwable)) })
    }

    fun cancelFriendRequest(data : CancelFriendRequestData){
        val single = (repository as ChatRepository).service.cancelFriendRequest(data)
        disposables.add(single!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { userInfoLiveData.setValue(Resource.loading()) }
            .subscribe(
                { result -> userInfoLiveData.setValue(Resource.success(result)) }
            ) { throwable -> userInfoLiveData.setValue(Resource.error(throwable)) })
    }

    fun removeFriend(data : RemoveFriendRequestData){
        val single = (repository as ChatRepository).service.removeFriend(data)
        disposables.add(single!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { userInfoLiveData.setValue(Resource.loading()) }
            .subscribe(
                { result -> userInfoLiveData.setValue(Resource.success(result)) }
            ) { throwable -> userInfoLiveData.setValue(Resource.error(throwable)) })
    }
}
