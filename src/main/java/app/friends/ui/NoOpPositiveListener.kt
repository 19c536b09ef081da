/*
 * Dialog callback whose invoke does nothing with the dialog it receives.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog

object NoOpPositiveListener : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {}
}
