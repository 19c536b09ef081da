package app.di

import android.content.ComponentCallbacks
import app.ui.UserPreferences

/**
 * Lazily resolves [UserPreferences] from the container of the given component.
 */
class ScopedEntityProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: String?,
    val scope: o.d.b.n.b?,
    val parametersProvider: (() -> o.d.b.l.a_2)?
) : () -> UserPreferences {

    /**
     * Each invoke does a fresh lookup through i.v.y.a(callbacks); nothing is cached here.
     */
    override fun invoke() : UserPreferences{
        return i.v.y.a(callbacks).a(UserPreferences::class, qualifier, scope, parametersProvider)
    }
}
