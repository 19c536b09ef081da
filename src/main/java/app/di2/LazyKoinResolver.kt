package app.di2

import android.content.ComponentCallbacks
import app.ui.UserPreferences
import i.v.y
import kotlin.jvm.internal.Lambda

// Looks up UserPreferences through the Koin instance of the given component when invoked.
class LazyKoinResolver(
    val context: ComponentCallbacks,
    val qualifier: String?,
    val parameters: o.d.b.n.b?,
    val parametersProvider: (() -> Any?)?
) : Lambda<UserPreferences>(0), () -> UserPreferences {
    /**
     * Looks up again on every call and caches nothing; the other three arguments are forwarded
     * unchanged.
     */
    override fun invoke(): UserPreferences = y.a(context).a(UserPreferences::class, qualifier, parameters, parametersProvider)
}
