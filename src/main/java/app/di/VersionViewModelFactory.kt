/*
 * Koin definition body for VersionViewModel, built from the AppRepository of the calling scope;
 * injection parameters are not read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.AppRepository
import app.friends.viewmodel.VersionViewModel

val VersionViewModelFactory: Function2<Scope, DefinitionParameters, VersionViewModel> =
    object : Function2<Scope, DefinitionParameters, VersionViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VersionViewModel {
            // Only the unqualified AppRepository definition is used. A null lookup result throws
            // at the cast.
            val versionRepository = scope.get(AppRepository::class, null, null) as AppRepository
            return VersionViewModel(versionRepository)
        }
    }
