/*
 * Tells DiffUtil how two liked-person lists differ. It compares entries by equality to pair them
 * up and then by id to decide whether a paired entry changed.
 */
package app.chat.frienddetail

import androidx.recyclerview.widget.DiffUtil
import kr.co.dratezo.topgay2.database.entity.LikedPersonData

class LikedPersonDiffCallback : DiffUtil.Callback() {
    var oldLikedPersons: ArrayList<LikedPersonData> = ArrayList()
    var newLikedPersons: ArrayList<LikedPersonData> = ArrayList()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both lists are read by position, so they must stay unchanged while DiffUtil is running.
        return oldLikedPersons[oldItemPosition] == newLikedPersons[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldLikedPersons.size
    }

    override fun getNewListSize(): Int {
        return newLikedPersons.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // When ids match, the content counts as unchanged. Edits to other LikedPersonData fields
        // of a matched item therefore never trigger a rebind.
        return oldLikedPersons[oldItemPosition].id ==  newLikedPersons[newItemPosition].id
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
