package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.ChatViewModel

val NotificationRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, ChatViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, ChatViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): ChatViewModel {
            // ChatViewModel depends only on the unqualified AppRepository. A null result fails at
            // the cast.
            val chatViewRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            return ChatViewModel(chatViewRepository)
        }
    }
