/*
 * Dialog callback that only logs a negative-button debug line and ignores the dialog.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber

object LogNegativeButtonListener : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        Timber.d("negativeButton")
    }
}
