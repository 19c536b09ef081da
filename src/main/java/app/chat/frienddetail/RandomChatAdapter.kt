/*
 * Shows a paged random chat in a RecyclerView: PagedListAdapter supplies RandomChatInfo rows and
 * diffs pages with the companion diffCallback. getItemViewType maps each row's type string to one
 * of four view-type codes, onCreateViewHolder inflates a separate layout per code, and
 * onBindViewHolder hands the row to the matching holder's bind. Start rows show the partner's
 * profile and wire its buttons to ChatActionClickListener with the adapter's listener, message
 * rows show only text, and end rows show a timestamp. A null item is never bound.
 */
package app.chat.frienddetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.formatDate
import com.bumptech.glide.Glide
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.topPadding
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView

class RandomChatAdapter(var context: Context, val mMyChatEventListener: RandomChatAdapter.ChatEventListener): PagedListAdapter<RandomChatInfo, RecyclerView.ViewHolder>(RandomChatAdapter.diffCallback) {
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; they must stay distinct,
     * since RecyclerView pools holders by this number.
     */
    var vsr_start = 0
    val vsr_me = 1
    val vsr_others = 2
    val vsr_end = 3

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * Null items and unknown types fall back to vsr_end, e.g. type "me" gives 1 while type "x" or
     * a null item gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        var item: RandomChatInfo? = getItem(position)

        if (item != null) {
            return if(item!!.type.equals("chat started type")){
                vsr_start
            } else if(item!!.type.equals("me")){
                vsr_me
            } else if(item!!.type.equals("others")){
                vsr_others
            } else if(item!!.type.equals("chat ended type")){
                vsr_end
            }else{
                vsr_end
            }
        } else {
            return vsr_end
        }
    }

    /**
     * Each branch skips a null item, so the holder keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is StartViewHolder){
            var item = getItem(position)
            if(item != null){
                holder.bind(context, item, mMyChatEventListener, position)
            }
        }else if(holder is MeViewHolder){
            var item = getItem(position)
            if(item != null){
                holder.bind(context, item, mMyChatEventListener, position)
            }
        }else if(holder is OthersViewHolder){
            var item = getItem(position)
            if(item != null){
                holder.bind(context, item, mMyChatEventListener, position)
            }
        }else if(holder is EndViewHolder){
            var item = getItem(position)
            if(item != null){
                holder.bind(context, item, mMyChatEventListener, position)
            }
        }else{
            var item = getItem(position)
            if(item != null){
                (holder as EndViewHolder).bind(context, item, mMyChatEventListener, position)
            }
        }
    }

    /**
     * Any code other than 0, 1 or 2 gets the end layout, matching getItemViewType's fallback;
     * layouts are inflated with parent.context, not the adapter's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == vsr_start){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fragment3_start, parent, false)
            return StartViewHolder(view)
        }else if(viewType == vsr_me){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fragment3_me, parent, false)
            return MeViewHolder(view)
        }else if(viewType == vsr_others){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fragment3_others, parent, false)
            return OthersViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fragment3_end, parent, false)

            return EndViewHolder(view)
        }

    }
    /**
     * Start rows always get 200 px of top padding, even at position 0, unlike ChatHistoryAdapter.
     */
    class StartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context, randomChatInfo: RandomChatInfo, mMyChatEventListener: ChatEventListener, position: Int) {
            with(itemView) {
                topPadding = 200

                itemView.findViewById<TextView?>(R.id.txtTimestamp)?.text = "" + "${formatDate(randomChatInfo.timestamp)}" + "]"
                itemView.findViewById<TextView>(R.id.txtChatHistoryUserNickname).text = randomChatInfo.nickname
                itemView.findViewById<TextView>(R.id.txtChatHistoryUserGreeting).text = randomChatInfo.greeting

                // Glide shows the placeholder drawable until profilepic loads, then centre-crops
                // the image into the round icon.
                Glide.with(itemView.context).load(randomChatInfo.profilepic).placeholder(R.drawable.gay_thumbnail).centerCrop().into(itemView.findViewById<CircleImageView>(R.id.imgChatHistoryUserIcon))

                // Each action gets its own ChatActionClickListener tagged 0 to 3; the icon's
                // listener takes the context where the others take mMyChatEventListener.
                itemView.findViewById<CircleImageView>(R.id.imgChatHistoryUserIcon).setOnClickListener(ChatActionClickListener(0, context, randomChatInfo))
                itemView.findViewById<ImageView>(R.id.imgRequestFriend).setOnClickListener(ChatActionClickListener(1, mMyChatEventListener, randomChatInfo))
                itemView.findViewById<ImageView>(R.id.imgReportUser).setOnClickListener(ChatActionClickListener(2, mMyChatEventListener, randomChatInfo))
                // The delete button may be absent from the layout, so its listener is set only
                // when the view is found.
                itemView.findViewById<ImageView?>(R.id.imgDeleteThisChatHistory)?.let{
                    itemView.findViewById<ImageView?>(R.id.imgDeleteThisChatHistory)?.setOnClickListener(ChatActionClickListener(3, mMyChatEventListener, randomChatInfo))
                }

            }
        }
    }

    class MeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context, randomChatInfo: RandomChatInfo, mMyChatEventListener: ChatEventListener, position: Int){
            with(itemView){
                // Only the message text is set, and only when the layout contains this view.
                itemView.findViewById<TextView?>(R.id.txtChatRandomMyMsg)?.let{ it -> itemView.findViewById<TextView?>(R.id.txtChatRandomMyMsg)?.text = randomChatInfo.msg }

            }


        }
    }

    class OthersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context, randomChatInfo: RandomChatInfo, mMyChatEventListener: ChatEventListener, v: Int){
            with(itemView) {
                // Same handling as MeViewHolder but for the other user's message view; no sender
                // name is added here.
                itemView.findViewById<TextView?>(R.id.txtChatRandomUserMsg)?.let{ it -> itemView.findViewById<TextView?>(R.id.txtChatRandomUserMsg)?.text = randomChatInfo.msg }

            }
        }

    }

    class EndViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(context: Context, randomChatInfo: RandomChatInfo, mMyChatEventListener: ChatEventListener, position: Int){
            with(itemView){
                // bottomPadding is set on both branches so a recycled holder cannot keep 100 px
                // from an earlier bind at position 0.
                if(position == 0){
                    bottomPadding = 100
                }else{
                    bottomPadding = 0
                }


                itemView.findViewById<TextView?>(R.id.txtTimestamp)?.text = "" + "${formatDate(randomChatInfo.timestamp)}" + "]"
            }

        }
    }

    /**
     * Declares no members here, so the adapter only passes it through to the holders and
     * ChatActionClickListener.
     */
    interface ChatEventListener {

    }

    companion object{
        /**
         * Held in the companion so one instance serves every adapter; items count as the same only
         * when equal by ==, and contents as unchanged when ids match.
         */
        val diffCallback = object: DiffUtil.ItemCallback<RandomChatInfo>(){
            override fun areItemsTheSame(oldItem: RandomChatInfo, newItem: RandomChatInfo): Boolean{
                return oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: RandomChatInfo, newItem: RandomChatInfo): Boolean{
                return oldItem.id == newItem.id
            }
        }
    }
}
