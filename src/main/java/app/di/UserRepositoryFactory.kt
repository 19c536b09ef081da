package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.MyFriendViewModel

val UserRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, MyFriendViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, MyFriendViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): MyFriendViewModel {
            // MyFriendViewModel needs only the unqualified AppRepository. A null lookup throws at
            // the cast.
            val myFriendViewModelRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            return MyFriendViewModel(myFriendViewModelRepository)
        }
    }
