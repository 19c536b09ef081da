package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.PhotoViewModel
import app.network.ApiRepository

val ChatSessionFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, PhotoViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, PhotoViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): PhotoViewModel {
            val photoViewModelRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            // PhotoViewModel takes AppRepository first, then ApiRepository. Both are looked up
            // without a qualifier, and each throws at its cast if null.
            val photoViewModelApiRepository = p1.a.a(
                ApiRepository::class,
                null,
                p1.a(),
                null
            ) as ApiRepository
            return PhotoViewModel(
                photoViewModelRepository,
                photoViewModelApiRepository
            )
        }
    }
