/*
 * Callback for a MaterialDialog that writes one Timber debug line and nothing else.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber

object LogNegativeDismissListener : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        Timber.d("negativeButton")
    }
}
