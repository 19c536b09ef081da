/*
 * Shows friend requests and then friends in one RecyclerView list. Each section is led by a header
 * row showing its count, and every row uses one inflated layout. setData diffs each incoming list
 * against the stored one and sends the changes through SectionUpdateCallback, which shifts them
 * past the rows above. It then rebinds that section's header and copies the new rows into the
 * adapter's own list. Requests are updated first, so the friend section's offset uses the new
 * request count. onBindViewHolder chooses header, request or friend content from the position
 * alone.
 */
package app.chat.frienddetail

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewIds
import com.bumptech.glide.Glide
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView

/**
 * context inflates every row and is handed to each holder together with listener, so click
 * listeners can reach both through the holder.
 */
class FriendListAdapter(
    private var context: Context,
    private val listener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Request rows, shown at positions 1 to size; replaced only through setData.
     */
    private var friendRequestList = ArrayList<FriendRequestData>()
    /**
     * Friend rows, shown after the request rows and the second header.
     */
    private var friendList = ArrayList<FriendData>()

    interface ItemListener {
    }

    /**
     * Views are looked up by id on every bind rather than cached, so this holder only carries the
     * context and listener.
     */
    class FriendViewHolder(@JvmField val context: Context, view: View, @JvmField val listener: ItemListener) :
        RecyclerView.ViewHolder(view) {
    }

    /**
     * Each section is updated on its own, and only when its new list has rows.
     */
    fun setData(newFriendRequestList: ArrayList<FriendRequestData>?, newFriendList: ArrayList<FriendData>?) {
        Timber.d("setData")
        // A null or empty list leaves this section and its rows as they were, so setData cannot
        // empty a section.
        if (!newFriendRequestList.isNullOrEmpty()) {
            Timber.d("newDataFriendRequestListInfo.size=${newFriendRequestList.size}")
            if (friendRequestList != null) {
                val diffCallback = FriendRequestDiffCallback()
                diffCallback.oldFriendRequests = friendRequestList
                diffCallback.newFriendRequests = newFriendRequestList
                // FriendRequestDiffCallback compares the stored rows with the new ones; the result
                // is dispatched before the stored list is replaced.
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                // Offset 1 skips the header at position 0, so a change at diff position 0 is
                // reported at adapter position 1.
                diffResult.dispatchUpdatesTo(SectionUpdateCallback(1))
                // The header text holds the request count, which the diff does not touch, so it is
                // rebound separately.
                notifyItemChanged(0)

                // Clearing and refilling keeps the adapter's own list object, so later changes to
                // the caller's list do not reach it.
                friendRequestList.clear()
                friendRequestList.addAll(newFriendRequestList)
            } else {
                friendRequestList = newFriendRequestList
            }
        }

        if (!newFriendList.isNullOrEmpty()) {
            Timber.d("newDataFriendListInfo.size=${newFriendList.size}")
            if (friendList != null) {
                val diffCallback = FriendDiffCallback()
                diffCallback.oldFriends = friendList
                diffCallback.newFriends = newFriendList
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                // With 3 requests the friend header sits at position 4 and friend rows start at 5,
                // which is the offset of size plus 2. The new request count is used because
                // requests were updated above.
                diffResult.dispatchUpdatesTo(SectionUpdateCallback(friendRequestList.size + 2))
                // Rebinds the friend header, which sits one position after the last request row.
                notifyItemChanged(friendRequestList.size + 1)

                friendList.clear()
                friendList.addAll(newFriendList)
            } else {
                friendList = newFriendList
            }
        }
    }

    /**
     * Moves a section's diff positions past the rows above it; the header row just above shows the
     * section's count, so the caller rebinds it.
     */
    private inner class SectionUpdateCallback(private val offset: Int) : ListUpdateCallback {
        /**
         * For example, an insert of 2 at diff position 0 with offset 5 becomes
         * notifyItemRangeInserted(5, 2).
         */
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + offset, toPosition + offset)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + offset, count, payload)
    }

    /**
     * For example, 3 requests and 4 friends give 9 rows, with headers at positions 0 and 4.
     */
    override fun getItemCount(): Int {
        // 친구요청자리스트 HEADER + 친구간데이터자리스트 HEADER
        var itemCount = 2

        itemCount += friendRequestList.size + friendList.size

        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates FriendViewHolder and there
        // is a single view type.
        val viewHolder = holder as FriendViewHolder

        // All rows share one recycled layout, so every branch sets header and item visibility
        // itself. Only friend rows take clicks, and they set their listeners again.
        viewHolder.itemView.setOnClickListener(null)
        viewHolder.itemView.setOnLongClickListener(null)
        // Position 0 is always the request header, even when there are no requests.
        when (position) {
            0 -> {
                val itemCount = friendRequestList.size
                viewHolder.itemView.findViewById<TextView>(ViewIds.txtHeaderDescription).text =
                    viewHolder.context.getString(R.string.txt_header_desc_friendrequestlist, itemCount.toString())
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItemHeader).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItem).visibility = View.GONE
            }

            else -> {
                // Request rows take positions 1 to size, so position 1 shows request index 0. The
                // position right after them is the friend header.
                if (position - 1 < friendRequestList.size) {
                    val myData = friendRequestList[position - 1]

                    Glide.with(viewHolder.itemView.context)
                        .load(myData.requestuserprofilepic)
                        .placeholder(R.drawable.gay_thumbnail)
                        .centerCrop()
                        .into(viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgFriendProfile))
                    // Each listener gets a number for the control it is attached to: 0 for the
                    // picture, 1 for accept and 2 for deny in the choice state, and 3 for deny in
                    // the waiting state.
                    viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgFriendProfile).setOnClickListener(
                        FriendRequestClickListener(0, viewHolder, myData)
                    )
                    viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendNickname)?.text =
                        myData.requestusernickname

                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItemHeader).visibility =
                        View.GONE
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItem).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<RelativeLayout>(ViewIds.layoutChoiceRequest).visibility =
                        View.VISIBLE

                    // Only requests whose type equals choiceType show the accept button. All other
                    // requests get the waiting text, and accept is hidden.
                    if (myData.type == FriendListAdapter.choiceType) {
                        viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendGreeting).text =
                            viewHolder.context.getString(R.string.str_friend_request_choice)
                        viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendGreeting)
                            .setTextColor(Color.RED)
                        viewHolder.itemView.findViewById<ImageView>(ViewIds.imgAcceptRequest).visibility = View.VISIBLE
                        viewHolder.itemView.findViewById<ImageView>(ViewIds.imgAcceptRequest)
                            .setOnClickListener(
                                FriendRequestClickListener(1, viewHolder, myData)
                            )
                        viewHolder.itemView.findViewById<ImageView>(ViewIds.imgDenyRequest)
                            .setOnClickListener(
                                FriendRequestClickListener(2, viewHolder, myData)
                            )

                    } else {
                        viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendGreeting).text =
                            viewHolder.context.getString(R.string.str_friend_request_wait)
                        viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendGreeting)
                            .setTextColor(Color.RED)
                        viewHolder.itemView.findViewById<ImageView>(ViewIds.imgAcceptRequest).visibility = View.GONE
                        viewHolder.itemView.findViewById<ImageView>(ViewIds.imgDenyRequest)
                            .setOnClickListener(
                                FriendRequestClickListener(3, viewHolder, myData)
                            )
                    }
                } else if (position - 1 == friendRequestList.size) {
                    // Friend header: the same layout as the request header, with the friend count
                    // and its own string.
                    val itemCount = friendList.size
                    viewHolder.itemView.findViewById<TextView>(ViewIds.txtHeaderDescription).text =
                        viewHolder.context.getString(R.string.txt_header_desc_friendlist, itemCount.toString())
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItemHeader).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItem).visibility = View.GONE
                } else {
                    // Skips both headers and the request rows. With 3 requests, position 5 gives
                    // friend index 0.
                    val myData = friendList[position - friendRequestList.size - 1 - 1]
                    // The same index is passed to the click and long-click listeners.
                    val descPosition = position - friendRequestList.size - 1 - 1

                    Glide.with(viewHolder.itemView.context)
                        .load(myData.frienduserprofilepic)
                        .placeholder(R.drawable.gay_thumbnail)
                        .centerCrop()
                        .into(viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgFriendProfile))
                    viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgFriendProfile).setOnClickListener(
                        ProfilePicClickListener(viewHolder, myData)
                    )
                    viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendNickname)?.text =
                        myData.friendusernickname
                    viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendGreeting)?.text =
                        myData.friendusergreeting
                    // A recycled request row left its greeting red; the nickname keeps the plain colour.
                    viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendGreeting)
                        .setTextColor(viewHolder.itemView.findViewById<TextView>(ViewIds.txtFriendNickname).textColors)

                    // Only friend rows set whole-row listeners. The null assignments at the top of
                    // the bind clear these listeners when the holder is reused for a header or
                    // request row.
                    viewHolder.itemView.setOnClickListener(
                        FriendDetailClickListener(viewHolder, descPosition, myData)
                    )

                    viewHolder.itemView.setOnLongClickListener(
                        FriendLongClickListener(viewHolder, descPosition, myData)
                    )

                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItemHeader).visibility =
                        View.GONE
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutFriendItem).visibility = View.VISIBLE
                    // Hides the request controls, which a recycled request row would have left
                    // visible.
                    viewHolder.itemView.findViewById<RelativeLayout>(ViewIds.layoutChoiceRequest).visibility = View.GONE
                }
            }
        }
    }

    /**
     * viewType is ignored; every row, header or item, comes from item_friend.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_friend, parent, false)
        return FriendViewHolder(
            context,
            view,
            listener
        )
    }

    companion object {

        /**
         * Value of FriendRequestData.type that marks a request the user can accept or deny.
         */
        private const val choiceType = "choice"
    }
}
