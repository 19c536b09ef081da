/*
 * Dismisses the dialog it was built with and ignores the dialog the callback receives.
 */
package kr.co.dratezo.topgay2.activity

import com.afollestad.materialdialogs.MaterialDialog

internal class PopupDismissHandler(private val dialog: MaterialDialog) : (MaterialDialog) -> Unit {
    override fun invoke(callbackDialog: MaterialDialog) {
        dialog.dismiss()
    }
}
