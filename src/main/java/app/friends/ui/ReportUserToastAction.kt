/*
 * Dialog callback that shows a short toast whose text is the toast_report_user string with the
 * stored target nickname formatted into it.
 */
package app.friends.ui

import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import kr.co.dratezo.topgay2.R

class ReportUserToastAction(
    private val chatFragment: ChatHistoryFragment,
    private val targetnickname: String
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        val str = chatFragment.getString(
            R.string.toast_report_user,
            targetnickname
        )
        // requireActivity throws once the fragment is detached.
        Toast.makeText(
            chatFragment.requireActivity(), str, Toast.LENGTH_SHORT
        ).show()
    }
}
