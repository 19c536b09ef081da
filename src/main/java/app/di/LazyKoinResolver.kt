/*
 * Resolves a UserPreferences instance on demand for lazy Koin injection. An explicitly given scope
 * is used first; otherwise the component's own Koin container is used.
 */
package app.di

import android.content.ComponentCallbacks
import app.ui.UserPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

// Looks up UserPreferences through the Koin instance of the given component when invoked.
class LazyKoinResolver(
    val context: ComponentCallbacks,
    val qualifier: String?,
    val parameters: Scope?,
    val parametersProvider: (() -> DefinitionParameters)?
) : Lambda<UserPreferences>(0), () -> UserPreferences {
    /**
     * Scope.get returns a value or throws, so the fallback to context.getKoin() runs only when
     * parameters is null. A null qualifier asks for the unnamed definition.
     */
    override fun invoke(): UserPreferences = parameters?.get(UserPreferences::class, qualifier?.let { named(it) }, parametersProvider)
        ?: context.getKoin().get(UserPreferences::class, qualifier?.let { named(it) }, parametersProvider)
}
