/*
 * Logs a negative-button debug line through Timber when invoked; the dialog goes unused.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber

object LogNegativeDialogListener : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        Timber.d("negativeButton")
    }
}
