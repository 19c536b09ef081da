/*
 * Singleton dialog callback whose invoke ignores the dialog and does nothing.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog

object EmptyDialogAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }
}
