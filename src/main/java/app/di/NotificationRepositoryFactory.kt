package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.ChatViewModel

val NotificationRepositoryFactory: Function2<Scope, DefinitionParameters, ChatViewModel> =
    object : Function2<Scope, DefinitionParameters, ChatViewModel> {
        override fun invoke(p1: Scope, p2: DefinitionParameters): ChatViewModel {
            // ChatViewModel depends only on the unqualified AppRepository. A null result fails at
            // the cast.
            val chatViewRepository = p1.get(AppRepository::class, null, null) as AppRepository
            return ChatViewModel(chatViewRepository)
        }
    }
