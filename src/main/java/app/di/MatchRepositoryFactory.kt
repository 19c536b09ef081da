package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.RandomFriendViewModel

val MatchRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, RandomFriendViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, RandomFriendViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): RandomFriendViewModel {
            // RandomFriendViewModel uses the unqualified AppRepository definition. A null lookup
            // result throws at the non-null cast.
            val randomFriendViewModelRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            return RandomFriendViewModel(randomFriendViewModelRepository)
        }
    }
