/*
 * Opens the friend detail screen when a row is tapped, and passes that row's friend record to the
 * new activity as an intent extra.
 */
package app.chat.frienddetail

import android.content.Intent
import android.view.View
import timber.log.Timber
import kr.co.dratezo.topgay2.activity.FriendDetailActivity
import kr.co.dratezo.topgay2.datamodel.FriendData

class FriendDetailClickListener(
    val holder: FriendListAdapter.FriendViewHolder,
    val position: Int,
    val friendData: FriendData
) : View.OnClickListener {
    override fun onClick(v: View?) {

        Timber.d("position=$position")

        Timber.d("mFriendData=$friendData")

        val intent = Intent(holder.context, FriendDetailActivity::class.java)
        // The receiving activity has to read the record back under the same key, "mFriendData".
        intent.putExtra("mFriendData", friendData)
        holder.context.startActivity(intent)
    }
}
