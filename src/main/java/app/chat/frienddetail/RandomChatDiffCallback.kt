/*
 * Tells DiffUtil how two random chat lists differ. Entries are paired by RandomChatInfo equality
 * and treated as unchanged when their ids match.
 */
package app.chat.frienddetail

import androidx.recyclerview.widget.DiffUtil
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo

class RandomChatDiffCallback : DiffUtil.Callback() {
    /**
     * Both lists start empty, so a diff run before the lists are filled reports no items on either
     * side.
     */
    var oldRandomChats: ArrayList<RandomChatInfo> = ArrayList()
    var newRandomChats: ArrayList<RandomChatInfo> = ArrayList()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only pairs that are equal here go on to the id check in areContentsTheSame.
        return oldRandomChats[oldItemPosition] == newRandomChats[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldRandomChats.size
    }

    override fun getNewListSize(): Int {
        return newRandomChats.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldRandomChats[oldItemPosition].id ==  newRandomChats[newItemPosition].id
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
