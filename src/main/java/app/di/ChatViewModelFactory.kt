/*
 * Koin definition body that builds ChatViewModel from the calling scope's AppRepository; any
 * parameters passed when the view model is injected are ignored.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.ChatViewModel

val ChatViewModelFactory: Function2<Scope, DefinitionParameters, ChatViewModel> =
    object : Function2<Scope, DefinitionParameters, ChatViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChatViewModel {
            // ChatViewModel depends only on the unqualified AppRepository. A null result fails at
            // the cast.
            val chatViewRepository = scope.get(AppRepository::class, null, null) as AppRepository
            return ChatViewModel(chatViewRepository)
        }
    }
