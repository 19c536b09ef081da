/*
 * On a long press, shakes the row and opens a dialog that asks whether to remove the friend.
 * Confirming hands the friend record to RemoveFriendListener, and cancelling goes to
 * LogNegativeDismissListener. The dialog only appears when the holder has a listener.
 */
package app.chat.frienddetail

import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AnimationUtils
import com.afollestad.materialdialogs.MaterialDialog
import app.friends.ui.FriendsTabFragment
import app.friends.ui.LogNegativeDismissListener
import app.friends.ui.RemoveFriendListener
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.datamodel.FriendData

class FriendLongClickListener(
    val holder: FriendListAdapter.FriendViewHolder,
    val position: Int,
    val friendData: FriendData
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {

        Timber.d("position=${position}")

        Timber.d("mFriendData=${friendData}")

        val aniShake = AnimationUtils.loadAnimation(holder.context, R.anim.shake_anim_2)
        holder.itemView.startAnimation(aniShake)

        // With a null listener this block is skipped, so only the shake runs. Otherwise the
        // listener is cast to FriendsTabFragment, and that fragment supplies the context and
        // strings.
        holder.listener?.apply {

            val fragment = this as FriendsTabFragment

            val context = fragment.context!!

            // The friend's nickname fills the placeholder in the removal prompt.
            val removeMessage = fragment.getString(
                R.string.dialog_friend_request_remove,
                friendData.friendusernickname
            )

            val builder = MaterialDialog(context)
            builder.icon(android.R.drawable.ic_menu_delete)
            builder.title(R.string.str_unfriend)
            builder.message(null, removeMessage)
            builder.setCancelable(true)
            builder.setCanceledOnTouchOutside(true)
            builder.positiveButton(R.string.str_ok, null, RemoveFriendListener(fragment, friendData))
            builder.negativeButton(R.string.str_cancel, null, LogNegativeDismissListener)

            builder.show()
        }

        // Returning true consumes the long press, so a click listener on the same view does not
        // also fire.
        return true
    }
}
