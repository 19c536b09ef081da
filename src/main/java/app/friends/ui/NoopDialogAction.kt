/*
 * Stateless callback for dialog buttons that performs no action at all.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog

object NoopDialogAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }
}
