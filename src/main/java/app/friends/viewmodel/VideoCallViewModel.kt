/*
 * Starts, accepts, denies and cancels video calls through the repository, and reports each as a
 * loading, success or error state in LiveData on the main thread. The camera and mic values are
 * not kept here. They are read and written through the repository's webRtcStatus and
 * webRtcStatusText, so any other holder of the same repository sees the same values. Request
 * subscriptions gather in one CompositeDisposable that is cleared with the ViewModel.
 */
package app.friends.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.Resource
import app.network.SimpleResource
import app.data.repository.AppRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData

class VideoCallViewModel(private val repo: AppRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    var tryResult = MutableLiveData<Resource<VideoCallTryResponseData>>()
    var acceptResult = MutableLiveData<SimpleResource>()
    var denyResult = MutableLiveData<SimpleResource>()

    /**
     * Reads repo.webRtcStatus on each access; the value itself lives in the repository.
     */
    val cameraValue: MutableLiveData<String>
        get() = repo.webRtcStatus

    val micValue: MutableLiveData<String>
        get() = repo.webRtcStatusText

    /**
     * postValue may be called from any thread, and the value reaches observers later on the main
     * thread. If several posts land before that, only the last is delivered.
     */
    fun setCameraValue(svalue: String) {
        repo.webRtcStatus.postValue(svalue)
    }

    fun setMicValue(svalue: String) {
        repo.webRtcStatusText.postValue(svalue)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun tryVideoCall(mbodydata: VideoCallTryRequestData) {
        // The !! throws if the repository returns null. doOnSubscribe runs on the calling thread
        // and sets value, so this must be called from the main thread.
        disposables.add(repo.tryVideoCall(mbodydata)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { tryResult.value = Resource.loading() }
            .subscribe(
                { result -> tryResult.value = Resource.success(result) },
                { error -> tryResult.value = Resource.error(error) }))
    }

    fun denyVideoCall(mbodydata: VideoCallDenyRequestData) {
        disposables.add(repo.denyVideoCall(mbodydata)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { denyResult.value = SimpleResource.loading() }
            .subscribe(
                { result -> denyResult.value = SimpleResource.success(result) },
                { error -> denyResult.value = SimpleResource.error(error) }))
    }

    fun acceptVideoCall(mbodydata: VideoCallAcceptRequestData) {
        disposables.add(repo.acceptVideoCall(mbodydata)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { acceptResult.value = SimpleResource.loading() }
            .subscribe(
                { result -> acceptResult.value = SimpleResource.success(result) },
                { error -> acceptResult.value = SimpleResource.error(error) }))
    }

    /**
     * Calls busyVideoCall but reports through denyResult, so an observer of denyResult cannot tell
     * a cancel from a deny.
     */
    fun cancelVideoCall(mbodydata: VideoCallDenyRequestData) {
        disposables.add(repo.busyVideoCall(mbodydata)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { denyResult.value = SimpleResource.loading() }
            .subscribe(
                { result -> denyResult.value = SimpleResource.success(result) },
                { error -> denyResult.value = SimpleResource.error(error) }))
    }

}
