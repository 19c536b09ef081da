/*
 * Koin definition body for UserPreferences; Koin must have been started with an Android context,
 * or androidContext() fails.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.ui.UserPreferences

val UserPreferencesFactory: Function2<Scope, DefinitionParameters, UserPreferences> =
    object : Function2<Scope, DefinitionParameters, UserPreferences> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UserPreferences {
            // UserPreferences is built from the scope's Android context; parametersHolder is unused.
            return UserPreferences(scope.androidContext())
        }
    }
