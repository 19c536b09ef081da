/*
 * Loads favorite info whenever a new enabled flag is set: setFavoriteEnabled puts a DataArg into
 * argLiveData, and switchMap moves favoriteInfo onto the repository LiveData for that flag,
 * dropping the previous source. favoriteInfo emits nothing until the first flag is set.
 */
package app.friends.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.repository.AppRepository
import app.data.repository.ChatRepository
import app.data.resource.Resource
import androidx.arch.core.util.Function
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo

class FavoriteViewModel(val repo: AppRepository) : ViewModel() {
    private val chatRepo: ChatRepository
        get() = repo as ChatRepository

    private val argLiveData: MutableLiveData<DataArg> = MutableLiveData()

    val favoriteInfo: LiveData<Resource<FavoriteInfo>> = Transformations.switchMap(
        argLiveData,
        object : Function<DataArg, LiveData<Resource<FavoriteInfo>>> {
            override fun apply(input: DataArg): LiveData<Resource<FavoriteInfo>> =
                chatRepo.getFavoriteInfos(input.enabled)
        })

    /**
     * Must run on the main thread; each call asks the repository again, even with an unchanged
     * flag.
     */
    fun setFavoriteEnabled(enabled: Boolean) {
        argLiveData.setValue(DataArg(enabled))
    }

    override fun onCleared() {
        super.onCleared()
    }
}
