package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog
import i.v.y

/**
 * Another negative callback that only logs. The dialog argument is ignored.
 */
object LogNegativeDismissListener : Function1<MaterialDialog, Unit> {
    override operator fun invoke(dialog: MaterialDialog) {
        y.d("negativeButton")
    }
}
