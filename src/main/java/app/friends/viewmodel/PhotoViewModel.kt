/*
 * Makes three server calls for photos: it asks for a signed URL, deletes a picture, and uploads a
 * photo body to a given URL. Each call reports its state (loading, then success or error) in its
 * own LiveData. Every call runs on the IO scheduler and delivers its result on the main thread.
 * All subscriptions go into one CompositeDisposable, which is cleared when the ViewModel is
 * cleared, so late responses no longer reach the LiveData.
 */
package app.friends.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.ApiRepository
import app.network.Resource
import app.network.ResourceStatus
import app.network.SimpleResource
import app.data.repository.AppRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kr.co.dratezo.topgay2.datamodel.DeletePicRequestData
import kr.co.dratezo.topgay2.datamodel.DeletePicResponseData
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlResponseData

import okhttp3.RequestBody

class PhotoViewModel(
    private val repo: AppRepository,
    private val mService: ApiRepository
) : ViewModel() {

    /**
     * Holds no value until its request subscribes, then moves from loading to success or error.
     */
    var signedUrlResult: MutableLiveData<Resource<SignedUrlResponseData>>
    var deletePicResult: MutableLiveData<Resource<DeletePicResponseData>>
    var photoUploadResult: MutableLiveData<SimpleResource>

    var loading = ObservableBoolean(false)

    private val disposables = CompositeDisposable()

    init {
        signedUrlResult = MutableLiveData()
        deletePicResult = MutableLiveData()
        photoUploadResult = MutableLiveData()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun requestSignedUrl(mbodydata: SignedUrlRequestData) {
        // The !! throws here if the repository returns null, before any loading state is set.
        // doOnSubscribe runs on the thread that calls this method and sets value, which LiveData
        // allows only on the main thread.
        disposables.add(repo.getSignedUrl(mbodydata)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { signedUrlResult.value = Resource.loading() }
            .subscribe(
                { result -> signedUrlResult.value = Resource.success(result) },
                { error -> signedUrlResult.value = Resource.error(error) }))
    }

    fun deletePic(mbodydata: DeletePicRequestData) {
        disposables.add(mService.deletePicture(mbodydata)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { deletePicResult.value = Resource.loading() }
            .subscribe(
                { result -> deletePicResult.value = Resource.success(result) },
                { error -> deletePicResult.value = Resource.error(error) }
            ))
    }

    fun uploadPhoto(url: String, photo: RequestBody) {
        disposables.add(mService.uploadPhoto(url, photo)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { photoUploadResult.value = SimpleResource.loading() }
            .subscribe(
                { photoUploadResult.value = SimpleResource(ResourceStatus.SUCCESS, null, null) },
                { error -> photoUploadResult.value = SimpleResource.error(error) }
            ))
    }

    /**
     * None of the requests touch this flag, so a caller that shows it must also call hideLoading.
     */
    fun showLoading() {
        loading.set(true)
    }

    fun hideLoading() {
        loading.set(false)
    }
}
