package kr.co.dratezo.topgay2.activity

import androidx.lifecycle.LifecycleOwner
import app.friends.viewmodel.ChatViewModel
import i.v.y
import o.d.a.c.a_2

internal class ChatViewModelInjector(
        private val owner: LifecycleOwner,
        private val qualifier: String?,
        private val provider: () -> Any
) : Function0<Any> {
    /**
     * Resolves a ChatViewModel for owner. Parameters are always passed as null.
     */
    override fun invoke(): Any {
        return y.a(owner, a_2(
                ChatViewModel::class, qualifier, null, provider))
    }
}
