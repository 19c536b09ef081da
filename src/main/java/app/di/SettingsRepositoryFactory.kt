package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.VideoCallViewModel

val SettingsRepositoryFactory: Function2<Scope, DefinitionParameters, VideoCallViewModel> =
    object : Function2<Scope, DefinitionParameters, VideoCallViewModel> {
        override fun invoke(p1: Scope, p2: DefinitionParameters): VideoCallViewModel {
            // VideoCallViewModel gets the unqualified AppRepository. A null lookup result throws
            // at the cast.
            val VideoCallViewRepository = p1.get(AppRepository::class, null, null) as AppRepository
            return VideoCallViewModel(VideoCallViewRepository)
        }
    }
