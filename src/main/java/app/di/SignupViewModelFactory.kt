/*
 * Koin definition body for SignupViewModel; it makes no scope lookups, so it can't fail on a
 * missing definition.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.friends.viewmodel.SignupViewModel

val SignupViewModelFactory: Function2<Scope, DefinitionParameters, SignupViewModel> =
    object : Function2<Scope, DefinitionParameters, SignupViewModel> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SignupViewModel {
            // Needs nothing from the scope; each call returns a new SignupViewModel.
            return SignupViewModel()
        }
    }
