package kr.co.dratezo.topgay2.activity

import a.a.a.f_2

internal class PopupDismissHandler(private val dialog: f_2) : (f_2) -> Unit {
    /**
     * Dismisses the captured dialog, not the one given to the callback.
     */
    override fun invoke(callbackDialog: f_2) {
        dialog.dismiss()
    }
}
