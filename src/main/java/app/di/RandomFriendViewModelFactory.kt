/*
 * Koin definition body for RandomFriendViewModel; it resolves AppRepository from the scope each
 * time it runs and hands it to the constructor.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.RandomFriendViewModel

val RandomFriendViewModelFactory: Function2<Scope, DefinitionParameters, RandomFriendViewModel> =
    object : Function2<Scope, DefinitionParameters, RandomFriendViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RandomFriendViewModel {
            // RandomFriendViewModel uses the unqualified AppRepository definition. A null lookup
            // result throws at the non-null cast.
            val randomFriendViewModelRepository = scope.get(AppRepository::class, null, null) as AppRepository
            return RandomFriendViewModel(randomFriendViewModelRepository)
        }
    }
