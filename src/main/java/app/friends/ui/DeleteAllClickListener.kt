/*
 * Handles taps on the delete-all control with a cancelable confirmation dialog whose positive
 * button clears the entire chat history through the fragment's view model.
 */
package app.friends.ui

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kr.co.dratezo.topgay2.R

class DeleteAllClickListener(
    private val host: ChatHistoryFragment
) : View.OnClickListener{

    override fun onClick(view: View?) {
        // Ask for confirmation before clearing data
        if(host.context != null) {
            // Without a context, such as when the fragment is detached, the tap is ignored.
            val dialog = MaterialDialog(host.context!!)
            dialog.message(R.string.dialog_delete_all_message)
            dialog.positiveButton(
                click = { host.chatViewModel.clearChatHistory() }
            )
            dialog.negativeButton(R.string.str_cancel, click = CancelDialogAction)
            dialog.setCancelable(true)
            dialog.show()
        }
    }
}
