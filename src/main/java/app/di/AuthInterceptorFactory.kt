/*
 * Koin definition body that supplies an AuthInterceptor, shared or not depending on how the module
 * registers the definition.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.resource.AuthInterceptor

val AuthInterceptorFactory: Function2<Scope, DefinitionParameters, AuthInterceptor> =
    object : Function2<Scope, DefinitionParameters, AuthInterceptor> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AuthInterceptor {
            // Ignores both arguments; every call returns a new AuthInterceptor.
            return AuthInterceptor()
        }
    }
