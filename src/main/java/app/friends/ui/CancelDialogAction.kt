/*
 * Stateless dialog button callback that does nothing when invoked.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog

object CancelDialogAction: Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }
}
