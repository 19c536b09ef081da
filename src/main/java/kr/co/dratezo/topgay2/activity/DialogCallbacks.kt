/*
 * Logs MaterialDialog lifecycle events to Timber. Each of the four shared companion instances
 * stands for one event, chosen by its kind.
 */
package kr.co.dratezo.topgay2.activity

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber

internal class DialogCallbacks(private val kind: Int) : (MaterialDialog) -> Unit {
    companion object {
        val cancelHandler = DialogCallbacks(0)
        val preShowHandler = DialogCallbacks(1)
        val showHandler = DialogCallbacks(2)
        val dismissHandler = DialogCallbacks(3)
    }

    override fun invoke(dialog: MaterialDialog) {
        // Kinds 0 to 3 map to cancel, pre-show, show and dismiss. Any other kind throws
        // NullPointerException, and the dialog argument is never read.
        when (kind) {
            0 -> { Timber.d("onCancel") }
            1 -> { Timber.d("onPreShow") }
            2 -> { Timber.d("onShow") }
            3 -> { Timber.d("onDismiss") }
            else -> throw NullPointerException()
        }
    }
}
