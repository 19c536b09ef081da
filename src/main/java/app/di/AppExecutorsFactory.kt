/*
 * Koin definition body for AppExecutors; whether callers share one instance depends on how the
 * module registers it.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.resource.AppExecutors

val AppExecutorsFactory: Function2<Scope, DefinitionParameters, AppExecutors> =
    object : Function2<Scope, DefinitionParameters, AppExecutors> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AppExecutors {
            // Ignores both arguments; every call returns a new AppExecutors.
            return AppExecutors()
        }
    }
