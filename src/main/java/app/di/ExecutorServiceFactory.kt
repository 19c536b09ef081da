/*
 * Supplies a Koin definition with a new single-thread executor on each invoke, so tasks submitted
 * to one instance run one at a time in order.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val ExecutorServiceFactory: Function2<Scope, DefinitionParameters, ExecutorService> =
    object : Function2<Scope, DefinitionParameters, ExecutorService> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
    }
