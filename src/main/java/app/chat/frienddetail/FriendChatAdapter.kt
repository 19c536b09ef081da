/*
 * Shows a paged list of friend-chat entries. Each entry's type string becomes a view type, which
 * picks a layout and one of five holder classes. getItemViewType turns the string into an int, and
 * onCreateViewHolder turns that int into a holder. onBindViewHolder then fetches neighbouring
 * entries so each holder can decide whether to show a date header, an avatar and name, or a
 * timestamp. The itemCount field is refreshed inside getItemCount and read during binding to spot
 * the final position, and the companion DiffUtil callback matches entries by id.
 */
package app.chat.frienddetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewIds
import app.ui.formatDateTime
import app.ui.formatTimestamp
import timber.log.Timber
import com.bumptech.glide.Glide
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.activity.CallStandbyActivity
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView

/**
 * The constructor context is kept in a field and handed to every holder's setData. Glide instead
 * uses each holder's own itemView.context.
 */
class FriendChatAdapter(context: Context) :
    PagedListAdapter<FriendChatInfo, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * View type ids for chat rows. endType also receives unknown type strings and unloaded null
     * placeholders, so those rows inflate the empty end layout.
     */
    private var chatStartType = 0
    /**
     * Cached copy of the last value getItemCount returned. Binding compares positions with it, so
     * it is only as current as the most recent getItemCount call.
     */
    private var itemCount: kotlin.Int = 0
    private var context: Context = context

    /**
     * View type ids for the four call-log types. onCreateViewHolder maps all four to
     * CallLogViewHolder, which tells them apart again by the raw type string.
     */
    private val callStartType = 10
    private val callReceivedType = 11
    private val callMissedType = 12
    private val callDeniedType = 13

    private val meType = 1
    private val othersType = 2
    private val endType = 3

    override fun getItemCount(): Int {
        // Stores the count before returning it, so onBindViewHolder can test position == itemCount
        // - 1 without its own lookup.
        itemCount = super.getItemCount()
        return super.getItemCount()
    }

    /**
     * Maps the entry's type string to a view type id. For example, "me" gives 1, "others" gives 2,
     * and a string matching none of the eight cases gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        val mData = getItem(position)
        if (mData != null) {
            return when {
                mData.type == "chat started type" -> chatStartType // 0
                mData.type == "me" -> meType // 1
                mData.type == "others" -> othersType // 2
                mData.type == "chat ended type" -> endType // 3
                mData.type == CallStandbyActivity.video_call_friend_start -> callStartType
                mData.type == CallStandbyActivity.video_call_friend_received -> callReceivedType
                mData.type == CallStandbyActivity.video_call_friend_missed -> callMissedType
                mData.type == CallStandbyActivity.video_call_friend_denied -> callDeniedType
                else -> endType
            }
        } else {
            // A null item means the paged list has not loaded this position yet, so the empty end
            // layout stands in for it.
            return endType
        }
    }

    /**
     * Neighbour direction depends on the holder. Date-header rows (start and call log) compare
     * with position + 1 and treat itemCount - 1 as last. Message rows compare with position - 1
     * for timestamps and treat 0 as first. Other-user rows also look at position + 1 for the
     * avatar.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StartViewHolder) {
            val mData = getItem(position)

            if (mData != null) {
                // With itemCount 5 and position 4, position + 1 is not below 5, so the neighbour
                // is null and last is true. At position 2 the neighbour is the entry at 3.
                val previousItem: FriendChatInfo? =
                    if (position + 1 < itemCount) {
                        getItem(position + 1)
                    } else {
                        null
                    }

                holder.setData(context, (position == itemCount - 1), mData, previousItem)
            }
        } else if (holder is MyMessageViewHolder) {
            val mData = getItem(position)

            if (mData != null) {
                // Position 0 has no earlier row, so it is flagged first and always shows its
                // timestamp.
                val previousItem: FriendChatInfo? =
                    if (position != 0) {
                        getItem(position - 1)
                    } else {
                        null
                    }

                holder.setData(context, (position == 0), mData, previousItem)
            }
        } else if (holder is OthersMessageViewHolder) {
            val mData = getItem(position)

            if (mData != null) {
                val previousItem: FriendChatInfo? =
                    if (position != 0) {
                        getItem(position - 1)
                    } else {
                        null
                    }

                // nextItem decides avatar and name visibility, while previousItem decides the
                // timestamp. Both come from the same paged list and are null past either end or
                // for unloaded positions.
                val nextItem: FriendChatInfo? =
                    if ((position + 1) < itemCount) {
                        getItem(position + 1)
                    } else {
                        null
                    }

                holder.setData(context, (position == 0), (position == itemCount - 1), mData, previousItem, nextItem)
            }
        } else if (holder is EndViewHolder) {
            // EndViewHolder binds nothing, so the null check only skips unloaded placeholders.
            val mData = getItem(position)
            if (mData != null) {
                holder.setData(context)
            }
        } else if (holder is CallLogViewHolder) {
            val mData = getItem(position)
            if (mData != null) {
                val previousItem: FriendChatInfo? =
                    if ((position + 1) < itemCount) {
                        getItem(position + 1)
                    } else {
                        null
                    }

                holder.setData(context, (position == itemCount - 1), mData, previousItem)
            }
        } else {
            // Holders matched by no branch above are treated as EndViewHolder. That is the holder
            // onCreateViewHolder builds for any unrecognised view type.
            val mData = getItem(position)
            if (mData != null) {
                (holder as EndViewHolder).setData(context)
            }
        }
    }

    /**
     * Every layout is inflated with the parent so its layout params resolve, and attachToRoot is
     * false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == chatStartType -> StartViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_frienddetail_start,
                    parent,
                    false
                )
            )
            viewType == meType -> MyMessageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_frienddetail_me,
                    parent,
                    false
                )
            )
            viewType == othersType -> OthersMessageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_frienddetail_others,
                    parent,
                    false
                )
            )
            viewType == endType -> EndViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_frienddetail_end,
                    parent,
                    false
                )
            )
            // The four call view types share one layout. The icon that distinguishes them is set
            // during binding.
            viewType == callStartType ||
                    viewType == callReceivedType ||
                    viewType == callMissedType ||
                    viewType == callDeniedType -> CallLogViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_frienddetail_callog,
                    parent,
                    false
                )
            )
            else -> EndViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_frienddetail_end,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Shows a date header above a row when the row is last, or when its formatted day differs from
     * the entry at the next position.
     */
    class StartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(
            context: Context,
            last: Boolean,
            mData: FriendChatInfo,
            previousItem: FriendChatInfo?
        ) {
            // The last row has no neighbour to compare with, so it always shows its own date.
            if (last) {
                itemView.findViewById<TextView>(ViewIds.txtFriendChatStartTime)?.text =
                    formatTimestamp(mData.timestamp)

                itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatStartTime)
                    ?.visibility = View.VISIBLE

            } else {
                // A non-last row whose neighbour is null, such as an unloaded placeholder, hides
                // the header.
                if (previousItem == null) {
                    itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatStartTime)
                        ?.visibility = View.GONE
                } else {
                    val itemDate: String = formatTimestamp(mData.timestamp)
                    val previousDate: String = formatTimestamp(previousItem.timestamp)

                    // The comparison is on formatted strings, so two timestamps count as the same
                    // day whenever formatTimestamp renders them identically. Every branch sets
                    // visibility explicitly because recycled views keep the previous row's state.
                    if (itemDate != previousDate) {
                        itemView.findViewById<TextView>(ViewIds.txtFriendChatStartTime)?.text =
                            itemDate

                        itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatStartTime)
                            ?.visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatStartTime)
                            ?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Binds a row sent by "me". The timestamp appears on the first row, on a row following a
     * non-"me" row, or when the formatted time differs from the row before.
     */
    class MyMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(context: Context, first: Boolean, mData: FriendChatInfo, previousItem: FriendChatInfo?) {
            itemView.findViewById<TextView>(ViewIds.txtFriendDetailMyChat)?.text = mData.msg

            // If the previous row is not "me", this includes the case where it is null, because
            // null != "me". So in the else branch previousItem is non-null and !! cannot throw.
            if (first || previousItem?.type != "me") {
                itemView.findViewById<TextView>(ViewIds.txtFriendDetailMyTimestamp)?.text =
                    formatDateTime(mData.timestamp)
            } else {
                val itemTime = formatDateTime(mData.timestamp)
                val previousTime = formatDateTime(previousItem!!.timestamp)

                // For example, two consecutive "me" rows whose timestamps format to the same
                // string leave the second one blank. Writing "" rather than skipping the
                // assignment clears text left behind by recycling.
                if (itemTime != previousTime) {
                    itemView.findViewById<TextView>(ViewIds.txtFriendDetailMyTimestamp)?.text =
                        formatDateTime(mData.timestamp)
                } else {
                    itemView.findViewById<TextView>(ViewIds.txtFriendDetailMyTimestamp)?.text =
                        ""
                }
            }
        }
    }

    /**
     * Binds a row from the other user. Avatar and name follow the next row, while the message
     * timestamp follows the previous row.
     */
    class OthersMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(
            context: Context,
            first: Boolean,
            last: Boolean,
            mData: FriendChatInfo,
            previousItem: FriendChatInfo?,
            nextItem: FriendChatInfo?
        ) {
            // Avatar and name show when this row is last or the next row is not "others". If
            // positions 3, 4 and 5 are "others" and 6 is "me", only position 5 shows them.
            if (last || nextItem?.type != "others") {

                itemView.findViewById<CircleImageView>(ViewIds.imgChatFriendUserIcon).run {
                    // Glide loads profilepic into the avatar view, showing the placeholder
                    // drawable until the image arrives and centre-cropping the result.
                    Glide.with(itemView.context)
                        .load(mData.profilepic)
                        .placeholder(R.drawable.gay_thumbnail)
                        .centerCrop()
                        .into(itemView.findViewById<CircleImageView>(ViewIds.imgChatFriendUserIcon))

                }
                itemView.findViewById<TextView>(ViewIds.txtChatFriendUserName).run {
                    text = mData.nickname
                }
                // The listener is rebuilt on each bind in this branch, so a recycled avatar opens
                // the profile of the entry currently bound.
                itemView.findViewById<CircleImageView>(ViewIds.imgChatFriendUserIcon)
                    .setOnClickListener(
                        FriendChatProfilePicClickListener(
                            context, mData
                        )
                    )
                // Visibility is restored to VISIBLE here because an earlier bind of this recycled
                // view may have set it to GONE.
                itemView.findViewById<CircleImageView>(ViewIds.imgChatFriendUserIcon).run {
                    visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(ViewIds.txtChatFriendUserName).run {
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.txtChatFriendUserName).run {
                    visibility = View.GONE
                }
                itemView.findViewById<CircleImageView>(ViewIds.imgChatFriendUserIcon).run {
                    visibility = View.GONE
                }
            }

            // The message text is set on every bind, independent of the avatar decision.
            itemView.findViewById<TextView>(ViewIds.txtChatFriendUserMsg).run {
                text = mData.msg
            }

            // Same timestamp rule as MyMessageViewHolder, but runs are made of consecutive
            // "others" rows.
            if (first || previousItem?.type != "others") {
                itemView.findViewById<TextView>(ViewIds.txtChatFriendUserTimestamp)?.text =
                    formatDateTime(mData.timestamp)
            } else {
                val itemTime = formatDateTime(mData.timestamp)
                // Reaching this branch means previousItem?.type equalled "others", so previousItem
                // is non-null here.
                val previousTime = formatDateTime(previousItem!!.timestamp)

                if (itemTime != previousTime) {
                    itemView.findViewById<TextView>(ViewIds.txtChatFriendUserTimestamp)?.text =
                        formatDateTime(mData.timestamp)
                } else {
                    itemView.findViewById<TextView>(ViewIds.txtChatFriendUserTimestamp)?.text = ""
                }
            }
        }
    }

    /**
     * The end layout is shown exactly as inflated, and the context argument is not used.
     */
    class EndViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(context: Context) {
        }
    }

    /**
     * Binds a call-log row. It uses the same date-header rule as StartViewHolder, picks an icon
     * from the call type, and shows a full date line plus the entry's message.
     */
    class CallLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(
            context: Context,
            last: Boolean,
            mData: FriendChatInfo,
            previousItem: FriendChatInfo?
        ) {

            // Debug logs of this row's raw and formatted timestamp, and the neighbour's when
            // present.
            Timber.d("mData=${mData.timestamp.toString()}")
            Timber.d("getNewTime_yyyymmdd=${formatTimestamp(mData.timestamp)}")

            if (previousItem != null) {
                Timber.d("previousItem=${previousItem.timestamp.toString()}")
            }
            if (previousItem != null) {
                Timber.d("getNewTime_yyyymmdd=${formatTimestamp(previousItem.timestamp)}")
            }

            // Header logic mirrors StartViewHolder, using the call-log header views and the entry
            // at position + 1 as the neighbour.
            if (last) {
                itemView.findViewById<TextView>(ViewIds.txtFriendChatCallLogStartTime)?.text =
                    formatTimestamp(mData.timestamp)

                itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatCallLogStartTime)
                    ?.visibility = View.VISIBLE

            } else {
                if (previousItem == null) {
                    itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatCallLogStartTime)
                        ?.visibility = View.GONE
                } else {
                    val itemDate: String = formatTimestamp(mData.timestamp)
                    val previousDate: String = formatTimestamp(previousItem.timestamp)

                    if (itemDate != previousDate) {

                        itemView.findViewById<TextView>(ViewIds.txtFriendChatCallLogStartTime)?.text =
                            itemDate

                        itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatCallLogStartTime)
                            ?.visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<RelativeLayout>(ViewIds.layout_txtFriendChatCallLogStartTime)
                            ?.visibility = View.GONE
                    }
                }
            }

            // The icon is chosen by exact type string. Any type other than start, received or
            // missed, including denied, falls through to the last resource.
            if (mData.type == CallStandbyActivity.video_call_friend_start) {
                itemView.findViewById<ImageView>(ViewIds.imgChatFriendCallLogIcon).run {
                    setImageResource(2131165547)
                }
            } else if (mData.type == CallStandbyActivity.video_call_friend_received) {
                itemView.findViewById<ImageView>(ViewIds.imgChatFriendCallLogIcon).run {
                    setImageResource(2131165545)
                }
            } else if (mData.type == CallStandbyActivity.video_call_friend_missed) {
                itemView.findViewById<ImageView>(ViewIds.imgChatFriendCallLogIcon).run {
                    setImageResource(2131165546)
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgChatFriendCallLogIcon).run {
                    setImageResource(2131165544)
                }
            }

            // Date(Long) reads the timestamp as milliseconds since the epoch, and the result is
            // formatted in the device's default time zone.
            itemView.findViewById<TextView>(ViewIds.txtChatFriendCallLogDate).text =
                try {
                    val date = Date(mData.timestamp)
                    // A new formatter is built on every bind. Without an explicit locale, month
                    // and weekday names follow the device's default language.
                    val newFormatter = SimpleDateFormat("yyyy MMMdd EEE HH:mm")
                    newFormatter.timeZone = TimeZone.getDefault()
                    newFormatter.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    ""
                }

            // The call-log description reuses the entry's msg field.
            itemView.findViewById<TextView>(ViewIds.txtChatFriendCallLogDesc).run {
                text = mData.msg
            }
        }
    }

    companion object {
        /**
         * Paging uses this callback to diff old and new lists. It first pairs entries by id, then
         * checks whether paired entries need rebinding.
         */
        val diffCallback = object : DiffUtil.ItemCallback<FriendChatInfo>() {
            // Called only for pairs that areItemsTheSame matched. A false result makes the row
            // rebind with the new entry, and equality here is whatever FriendChatInfo.equals
            // defines.
            override fun areContentsTheSame(oldItem: FriendChatInfo, newItem: FriendChatInfo): Boolean {
                val itemOld: FriendChatInfo = oldItem
                val itemNew: FriendChatInfo = newItem
                return itemOld == itemNew
            }

            // Identity is the id field alone, so an entry whose other fields change keeps its row
            // and is updated in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: FriendChatInfo, newItem: FriendChatInfo): Boolean {
                val itemOld: FriendChatInfo = oldItem
                val itemNew: FriendChatInfo = newItem
                return itemOld.id == itemNew.id
            }
        }
    }
}
