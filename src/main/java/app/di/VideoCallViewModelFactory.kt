/*
 * Koin definition body for VideoCallViewModel; it takes the AppRepository from the scope, the type
 * that carries the shared call status fields.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.VideoCallViewModel

val VideoCallViewModelFactory: Function2<Scope, DefinitionParameters, VideoCallViewModel> =
    object : Function2<Scope, DefinitionParameters, VideoCallViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VideoCallViewModel {
            // VideoCallViewModel gets the unqualified AppRepository. A null lookup result throws
            // at the cast.
            val videoCallViewRepository = scope.get(AppRepository::class, null, null) as AppRepository
            return VideoCallViewModel(videoCallViewRepository)
        }
    }
