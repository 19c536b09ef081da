/*
 * Compares two lists of TopListData for DiffUtil, with callers assigning oldList and newList
 * before calculateDiff runs. Rows are the same item when equal by ==, and unchanged only when
 * useraccount matches and the row keeps its index.
 */
package app.chat.frienddetail

import androidx.recyclerview.widget.DiffUtil
import kr.co.dratezo.topgay2.database.entity.TopListData

class TopListDiffCallback : DiffUtil.Callback() {
    var oldList = arrayListOf<TopListData>()
    var newList = arrayListOf<TopListData>()

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        oldList[oldItemPosition] == newList[newItemPosition]
        return oldList[oldItemPosition] == newList[newItemPosition]

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        oldList[oldItemPosition].useraccount == newList[newItemPosition].useraccount
        // The row shows its rank, so a row that changes position changes content too.
        return oldList[oldItemPosition].useraccount == newList[newItemPosition].useraccount && oldItemPosition == newItemPosition

    }

    /**
     * Returning null gives DiffUtil no payload for changed rows, so the adapter rebinds them in
     * full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
