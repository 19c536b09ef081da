/*
 * Koin definition body for MyFriendViewModel, wired to the AppRepository that the calling scope
 * resolves; nothing passed at injection time is read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.MyFriendViewModel

val MyFriendViewModelFactory: Function2<Scope, DefinitionParameters, MyFriendViewModel> =
    object : Function2<Scope, DefinitionParameters, MyFriendViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MyFriendViewModel {
            // MyFriendViewModel needs only the unqualified AppRepository. A null lookup throws at
            // the cast.
            val myFriendViewModelRepository = scope.get(AppRepository::class, null, null) as AppRepository
            return MyFriendViewModel(myFriendViewModelRepository)
        }
    }
