package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.VersionViewModel

val TokenRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, VersionViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, VersionViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): VersionViewModel {
            // Only the unqualified AppRepository definition is used. A null lookup result throws
            // at the cast.
            val versionRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            return VersionViewModel(versionRepository)
        }
    }
