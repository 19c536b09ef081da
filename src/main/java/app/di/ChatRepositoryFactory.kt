package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.FavoriteViewModel

val ChatRepositoryFactory: Function2<Scope, DefinitionParameters, FavoriteViewModel> =
    object : Function2<Scope, DefinitionParameters, FavoriteViewModel> {
        override fun invoke(p1: Scope, p2: DefinitionParameters): FavoriteViewModel {
            // FavoriteViewModel gets the unqualified AppRepository definition. A null lookup
            // result throws at the cast.
            val favoriteViewModelRepository = p1.get(AppRepository::class, null, null) as AppRepository
            return FavoriteViewModel(favoriteViewModelRepository)
        }
    }
