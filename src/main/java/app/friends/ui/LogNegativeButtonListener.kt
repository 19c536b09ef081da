package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import i.v.y

/**
 * Negative-button callback that only logs. It sends no request and changes no state.
 */
object LogNegativeButtonListener : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        y.d("negativeButton")
    }
}
