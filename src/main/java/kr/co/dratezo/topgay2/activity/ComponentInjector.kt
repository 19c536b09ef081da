package kr.co.dratezo.topgay2.activity

import android.content.ComponentCallbacks
import app.ui.UserPreferences
import i.v.y
import o.d.b.n.b

internal class ComponentInjector(
        private val component: ComponentCallbacks,
        private val qualifier: String?,
        private val parameters: b?,
        private val parametersProvider: (() -> Any)?
) : Function0<Any> {
    /**
     * Looks up a UserPreferences for the component, passing qualifier, parameters and provider on
     * unchanged.
     */
    override fun invoke(): Any {
        return y.a(component).a(
                UserPreferences::class, qualifier, parameters, parametersProvider)
    }
}
