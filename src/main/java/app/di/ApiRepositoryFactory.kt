/*
 * Koin definition body that builds ApiRepository from two Retrofit instances in the calling scope:
 * the unqualified one and the one registered under withHeader. Each lookup fails if its definition
 * is missing.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.network.ApiRepository

val ApiRepositoryFactory: Function2<Scope, DefinitionParameters, ApiRepository> =
    object : Function2<Scope, DefinitionParameters, ApiRepository> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ApiRepository {
            val retrofit: Retrofit =
                scope.get(Retrofit::class, null, null) as Retrofit
            // The same type is looked up again under the "withHeader" qualifier, so the two
            // arguments come from different definitions.
            val retrofitForTokenUpdate: Retrofit =
                scope.get(Retrofit::class, named("withHeader"), null) as Retrofit
            // Both arguments share one type, so only position tells them apart: the plain Retrofit
            // comes first and the withHeader one second.
            return ApiRepository(retrofit, retrofitForTokenUpdate)
        }
    }
