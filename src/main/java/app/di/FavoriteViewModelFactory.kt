/*
 * Koin definition body for FavoriteViewModel: one AppRepository is resolved from the scope on each
 * call and passed in, and injection parameters play no part.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.FavoriteViewModel

val FavoriteViewModelFactory: Function2<Scope, DefinitionParameters, FavoriteViewModel> =
    object : Function2<Scope, DefinitionParameters, FavoriteViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): FavoriteViewModel {
            // FavoriteViewModel gets the unqualified AppRepository definition. A null lookup
            // result throws at the cast.
            val favoriteViewModelRepository = scope.get(AppRepository::class, null, null) as AppRepository
            return FavoriteViewModel(favoriteViewModelRepository)
        }
    }
