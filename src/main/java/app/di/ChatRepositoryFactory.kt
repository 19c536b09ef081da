package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.FavoriteViewModel

val ChatRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, FavoriteViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, FavoriteViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): FavoriteViewModel {
            // FavoriteViewModel gets the unqualified AppRepository definition. A null lookup
            // result throws at the cast.
            val favoriteViewModelRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            return FavoriteViewModel(favoriteViewModelRepository)
        }
    }
