/*
 * Dialog button callback object with an empty body; invoking it has no effect.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog

object IgnoreDialogAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }
}
