/*
 * Dialog callback that deletes the chat room of the given account through the fragment's view
 * model.
 */
package app.friends.ui

import com.afollestad.materialdialogs.MaterialDialog

class DeleteChatAction(
    private val chatFragment: ChatHistoryFragment,
    cancel_id: Long,
    cancel_str: String,
    private val account: String
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        chatFragment.chatViewModel.deleteChatRoom(account)
    }
}
