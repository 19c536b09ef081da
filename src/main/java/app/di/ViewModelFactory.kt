package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.ui.UserPreferences

val ViewModelFactory: Function2<Scope, DefinitionParameters, UserPreferences> =
    object : Function2<Scope, DefinitionParameters, UserPreferences> {
        override fun invoke(p1: Scope, p2: DefinitionParameters): UserPreferences {
            // UserPreferences is built from p1's Android context; p2 is unused.
            return UserPreferences(p1.androidContext())
        }
    }
