/*
 * Opens a photo popup for a friend's profile picture, passing "profilepicture" as the type and the
 * picture URL as extras.
 */
package app.chat.frienddetail

import android.content.Intent
import android.view.View
import kr.co.dratezo.topgay2.activity.PopupPhotoViewActivity
import kr.co.dratezo.topgay2.datamodel.FriendData

class ProfilePicClickListener(
    private val holder: FriendListAdapter.FriendViewHolder,
    private val data: FriendData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(holder.context, PopupPhotoViewActivity::class.java)
        intent.putExtra(
            "type",
            "profilepicture"
        )

        intent.putExtra(
            "picurl",
            data.frienduserprofilepic
        )
        // Started through the holder's context, which is the adapter's context given to each
        // holder.
        holder.context.startActivity(intent)
    }
}
