/*
 * Opens a friend's profile picture in PopupPhotoViewActivity when the view is clicked. The context
 * and chat info are captured at construction and read again on every click, so a later change to
 * profilepic on that same FriendChatInfo object shows up. Each click starts a new activity in a
 * new task.
 */
package app.chat.frienddetail

import android.content.Context
import android.content.Intent
import android.view.View
import kr.co.dratezo.topgay2.activity.PopupPhotoViewActivity
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo

class FriendChatProfilePicClickListener constructor(context: Context, info: FriendChatInfo) :
    View.OnClickListener {
    private var context: Context
    private var info: FriendChatInfo
    override fun onClick(view: View) {
        val intent = Intent(context, PopupPhotoViewActivity::class.java)
        // Required because the stored context may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("type", "profilepicture")
        // The extra is always present. A missing picture is sent as the text "null".
        intent.putExtra(
            "picurl",
            if (info.profilepic != null) info.profilepic else "null"
        )
        context.startActivity(intent)
    }

    init {
        this.context = context
        this.info = info
    }
}
