/*
 * Tells RecyclerView's DiffUtil how two friend lists differ: the caller fills oldFriends and
 * newFriends, then hands this callback to DiffUtil, which reads the sizes and compares entries by
 * position.
 */
package app.chat.frienddetail

import androidx.recyclerview.widget.DiffUtil
import kr.co.dratezo.topgay2.datamodel.FriendData

class FriendDiffCallback : DiffUtil.Callback() {
    var oldFriends: ArrayList<FriendData> = ArrayList()
    var newFriends: ArrayList<FriendData> = ArrayList()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses FriendData's own equals. DiffUtil calls areContentsTheSame only for pairs that
        // match here, and that check looks at frienduseraccount alone.
        return oldFriends[oldItemPosition] == newFriends[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldFriends.size
    }

    override fun getNewListSize(): Int {
        return newFriends.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldFriends[oldItemPosition].frienduseraccount ==  newFriends[newItemPosition].frienduseraccount
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
