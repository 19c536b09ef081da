package app.di

import app.data.repository.AppRepository
import app.friends.viewmodel.VideoCallViewModel

val SettingsRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, VideoCallViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, VideoCallViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): VideoCallViewModel {
            // VideoCallViewModel gets the unqualified AppRepository. A null lookup result throws
            // at the cast.
            val VideoCallViewRepository = p1.a.a(
                AppRepository::class,
                null,
                p1.a(),
                null
            ) as AppRepository
            return VideoCallViewModel(VideoCallViewRepository)
        }
    }
