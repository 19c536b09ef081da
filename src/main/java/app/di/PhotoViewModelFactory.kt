/*
 * Koin definition body for PhotoViewModel, which needs two dependencies from the scope: the
 * AppRepository and the Retrofit-based ApiRepository.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.PhotoViewModel
import app.network.ApiRepository

val PhotoViewModelFactory: Function2<Scope, DefinitionParameters, PhotoViewModel> =
    object : Function2<Scope, DefinitionParameters, PhotoViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PhotoViewModel {
            // AppRepository is resolved first; if it is missing, the call fails before
            // ApiRepository is looked up.
            val photoViewModelRepository = scope.get(AppRepository::class, null, null) as AppRepository
            // PhotoViewModel takes AppRepository first, then ApiRepository. Both are looked up
            // without a qualifier, and each throws at its cast if null.
            val photoViewModelApiRepository = scope.get(ApiRepository::class, null, null) as ApiRepository
            return PhotoViewModel(
                photoViewModelRepository,
                photoViewModelApiRepository
            )
        }
    }
