/*
 * Opens a popup photo view of a liked person's profile picture when that person's icon is tapped.
 */
package app.chat.frienddetail

import android.content.Intent
import android.view.View
import timber.log.Timber
import kr.co.dratezo.topgay2.activity.PopupPhotoViewActivity
import kr.co.dratezo.topgay2.database.entity.LikedPersonData

class LikedPersonIconClickListener(
    val holder: LikedPersonAdapter.LikedPersonViewHolder,
    val likedPerson: LikedPersonData
) : View.OnClickListener {

    override fun onClick(v: View?) {

        Timber.d("imgLikedPersonIcon.setOnClickListener")

        val intent = Intent(holder.context, PopupPhotoViewActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may not be an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("type", "profilepicture")
        // A null picture URL is sent as the text "null" rather than as a missing extra.
        intent.putExtra("picurl", likedPerson.profilepic ?: "null")
        holder.context.startActivity(intent)

    }

}
