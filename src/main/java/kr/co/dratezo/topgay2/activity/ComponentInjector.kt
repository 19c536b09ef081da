/*
 * Supplies a UserPreferences instance from Koin when invoked, with an optional qualifier name and
 * parameters. It looks in the given scope when there is one, and otherwise in the component's own
 * container.
 */
package kr.co.dratezo.topgay2.activity

import android.content.ComponentCallbacks
import app.ui.UserPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class ComponentInjector(
        private val component: ComponentCallbacks,
        private val qualifier: String?,
        private val parameters: Scope?,
        private val parametersProvider: (() -> DefinitionParameters)?
) : Function0<Any> {
    override fun invoke(): Any {
        // The elvis fallback runs only when no scope was passed, because a scope lookup either
        // returns a value or throws.
        return parameters?.get(UserPreferences::class, qualifier?.let { named(it) }, parametersProvider)
            ?: component.getKoin().get(UserPreferences::class, qualifier?.let { named(it) }, parametersProvider)
    }
}
