package app.di

import android.content.ComponentCallbacks
import app.ui.UserPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Lazily resolves [UserPreferences] from the container of the given component.
 */
class ScopedEntityProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: String?,
    val scope: Scope?,
    val parametersProvider: (() -> DefinitionParameters)?
) : () -> UserPreferences {

    /**
     * Each invoke does a fresh lookup in the component's container (or the given scope); nothing
     * is cached here.
     */
    override fun invoke() : UserPreferences{
        return scope?.get(UserPreferences::class, qualifier?.let { named(it) }, parametersProvider)
            ?: callbacks.getKoin().get(UserPreferences::class, qualifier?.let { named(it) }, parametersProvider)
    }
}
