/*
 * Tells DiffUtil how two friend request lists differ. The caller sets oldFriendRequests and
 * newFriendRequests before starting the diff, because DiffUtil reads both sizes first and then
 * indexes into the lists.
 */
package app.chat.frienddetail

import androidx.recyclerview.widget.DiffUtil
import kr.co.dratezo.topgay2.datamodel.FriendRequestData

class FriendRequestDiffCallback : DiffUtil.Callback() {
    var oldFriendRequests: ArrayList<FriendRequestData> = ArrayList()
    var newFriendRequests: ArrayList<FriendRequestData> = ArrayList()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A pair matches when FriendRequestData's equals says so. Only matched pairs go on to the
        // requestuseraccount comparison.
        return oldFriendRequests[oldItemPosition] == newFriendRequests[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldFriendRequests.size
    }

    override fun getNewListSize(): Int {
        return newFriendRequests.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldFriendRequests[oldItemPosition].requestuseraccount ==  newFriendRequests[newItemPosition].requestuseraccount
    }

    /**
     * A null payload makes DiffUtil report a changed item without detail, so the adapter rebinds
     * the whole row.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
