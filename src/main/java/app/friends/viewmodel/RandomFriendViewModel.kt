/*
 * Fetches a random friend match through the ChatRepository held in repository and publishes its
 * loading, success and error states on resultLiveData, and holds a remaining-time text for data
 * binding. The request is tracked in a CompositeDisposable cleared in onCleared; the repository
 * must be a ChatRepository.
 */
package app.friends.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.AppRepository
import app.data.repository.ChatRepository
import app.network.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kr.co.dratezo.topgay2.datamodel.RandomFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RandomFriendResponseData
import java.util.concurrent.TimeUnit

class RandomFriendViewModel(val repository: AppRepository) : ViewModel() {
    private val disposables = CompositeDisposable()
    var resultLiveData: MutableLiveData<Resource<RandomFriendResponseData>> = MutableLiveData()
        private set
    val remainTime = ObservableField<String>("")


    fun requestRandomFriend(data : RandomFriendRequestData) {
        val single = (repository as ChatRepository).service.getRandomFriend(data)
        disposables.add(single!!
            .timeout(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { resultLiveData.setValue(Resource.loading()) }
            .subscribe(
                { result -> resultLiveData.setValue(Resource.success(result)) }
            ) { throwable -> resultLiveData.setValue(Resource.error(throwable)) })
    }

    /**
     * Nulls the target user's fields inside the current response in place without setting a new
     * value, so observers are not notified. If there is no current response or data, nothing
     * changes.
     */
    fun clearTargetUser(){
        resultLiveData.value?.data?.data?.targetusergender = null
        resultLiveData.value?.data?.data?.targetuserlocale = null
        resultLiveData.value?.data?.data?.targetuserlikedpeoplecnt = null
        resultLiveData.value?.data?.data?.targetuserfriendlistlength = null
        resultLiveData.value?.data?.data?.targetuseraccount = null
        resultLiveData.value?.data?.data?.targetusernickname = null
        resultLiveData.value?.data?.data?.targetusergreeting = null
        resultLiveData.value?.data?.data?.targetuserprofilepic = null

    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun setRemainTime(remainTime: String) {
        // Setting the ObservableField notifies bound views of the new text.
        this.remainTime.set(remainTime)
    }

}
