/*
 * Runs the version-check call and holds the current and latest version strings plus a loading flag
 * for data binding. The result is not stored here: checkVersion writes loading, success or error
 * into the repository's versionCheckResult, and versionCheckResult reads that same field, so
 * anything holding the repository sees it. The subscription sits in a CompositeDisposable cleared
 * in onCleared.
 */
package app.friends.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.AppRepository
import app.data.repository.ChatRepository
import app.network.Resource
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kr.co.dratezo.topgay2.datamodel.VersionCheckRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckResponseData

class VersionViewModel(val repo: AppRepository) : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val chatRepo: ChatRepository
        get() = repo as ChatRepository

    /**
     * Read through on every access, so a LiveData replaced in the repository is picked up.
     */
    val versionCheckResult: MutableLiveData<Resource<VersionCheckResponseData>>?
        get() = chatRepo.versionCheckResult

    /**
     * Nothing in this class changes it; callers toggle it.
     */
    val loading: ObservableBoolean = ObservableBoolean(false)
    val currentVersion: ObservableField<String> = ObservableField()
    val latestVersion: ObservableField<String> = ObservableField()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun setCurrentVersion(version: String) {
        currentVersion.set(version)
    }

    fun setLatestVersion(version: String) {
        latestVersion.set(version)
    }

    fun checkVersion(mbodydata: VersionCheckRequestData) {
        // The !! throws NullPointerException if the service returns null, before any loading state
        // is posted.
        chatRepo.service.checkVersion(mbodydata)!!
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { chatRepo.versionCheckResult?.setValue(Resource.loading()) }
            .subscribe({ result ->
                chatRepo.versionCheckResult?.setValue(Resource.success(result))
            }, { throwable ->
                chatRepo.versionCheckResult?.setValue(Resource.error(throwable))
            }).let(disposables::add)
    }
}
