/*
 * Resolves a VersionViewModel through Koin each time it is invoked. It comes from the owner's
 * ViewModelStore, so one owner keeps getting the same instance.
 */
package kr.co.dratezo.topgay2.activity

import androidx.lifecycle.LifecycleOwner
import app.friends.viewmodel.VersionViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named

internal class VersionViewModelInjector(
        private val owner: LifecycleOwner,
        private val qualifier: String?,
        private val provider: () -> DefinitionParameters
) : Function0<Any> {
    override fun invoke(): Any {
        // If the owner is not a ViewModelStoreOwner the cast throws. A null qualifier resolves the
        // unnamed definition.
        return (owner as ViewModelStoreOwner).getViewModel(qualifier?.let { named(it) }, null, VersionViewModel::class, provider)
    }
}
