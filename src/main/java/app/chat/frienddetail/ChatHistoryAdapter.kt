/*
 * Shows a chat history in a RecyclerView, with every row inflated from the single item_chat layout
 * and styled in onBindViewHolder by the row's type string. updateData diffs the new list against
 * dataList through RandomChatDiffCallback, dispatches the resulting updates to the adapter, and
 * then refills dataList, so the diff must run before the old contents are cleared. dataList is the
 * only state, and getItemCount reads its size.
 */
package app.chat.frienddetail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.formatDate
import org.jetbrains.anko.topPadding
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo

class ChatHistoryAdapter(var context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * updateData refills this same instance instead of adopting the caller's list, so later edits
     * to the caller's list do not reach the adapter.
     */
    var dataList = ArrayList<RandomChatInfo>()

    fun updateData(randomChatInfoList: ArrayList<RandomChatInfo>){
        if(dataList != null){
            // The callback is given dataList itself, not a copy, so the diff has to be calculated
            // before clear() below; calculated afterwards, it would compare against an empty old
            // list.
            val diffCallback = RandomChatDiffCallback()
            diffCallback.oldRandomChats = this.dataList
            diffCallback.newRandomChats = randomChatInfoList

            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)

            // With an empty randomChatInfoList the diff reports every old row removed and dataList
            // ends empty.
            dataList.clear()
            dataList.addAll(randomChatInfoList)

        }else{
            Timber.d("---------------------- EmpAdapter -----------------")
            dataList = randomChatInfoList
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Every row shares one layout, so each branch resets padding, alignment, colour and visibility
     * itself; a recycled view would otherwise keep settings from its previous row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = dataList[position]
        val viewItem = holder.itemView

        // type is matched as an exact string; "me" rows are right-aligned in opaque green.
        if(dataItem.type.equals("me")){
            viewItem.topPadding = 0

            viewItem.findViewById<ImageView?>(R.id.imgLineStart)?.visibility = View.GONE
            viewItem.findViewById<ImageView?>(R.id.imgLineEnd)?.visibility = View.GONE

            viewItem.findViewById<TextView?>(R.id.txtChat)?.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            viewItem.findViewById<TextView?>(R.id.txtChat)?.gravity = Gravity.RIGHT
            viewItem.findViewById<TextView?>(R.id.txtChat)?.text = dataItem.msg
            viewItem.findViewById<TextView?>(R.id.txtChat)?.setTextColor(0xff00ff00.toInt())
            // Cleared so a recycled view does not keep the timestamp of an earlier marker row.
            viewItem.findViewById<TextView?>(R.id.txtTimestamp)?.text = ""

            //profile 지우기
            viewItem.findViewById<RelativeLayout?>(R.id.layout_ChatHistoryUserProfile)?.visibility = View.GONE

        }else if(dataItem.type.equals("others")){
            viewItem.topPadding = 0

            viewItem.findViewById<ImageView?>(R.id.imgLineStart)?.visibility = View.GONE
            viewItem.findViewById<ImageView?>(R.id.imgLineEnd)?.visibility = View.GONE

            viewItem.findViewById<TextView?>(R.id.txtChat)?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            viewItem.findViewById<TextView?>(R.id.txtChat)?.gravity = Gravity.LEFT
            // The sender's nickname is prefixed, e.g. nickname "nick" and msg "hi" give "nick :
            // hi".
            viewItem.findViewById<TextView?>(R.id.txtChat)?.text = "" + dataItem.nickname + " : " + dataItem.msg
            viewItem.findViewById<TextView?>(R.id.txtChat)?.setTextColor(0xffcccccc.toInt())
            viewItem.findViewById<TextView?>(R.id.txtTimestamp)?.text = ""
            //profile 지우기
            viewItem.findViewById<RelativeLayout?>(R.id.layout_ChatHistoryUserProfile)?.visibility = View.GONE

        }else if(dataItem.type.equals("chat started type")){
            // Start markers get 200 px above them, except at position 0, so the list does not open
            // with a gap.
            if(position == 0){
                viewItem.topPadding = 0
            }else{
                viewItem.topPadding = 200
            }
            viewItem.findViewById<TextView?>(R.id.txtChat)?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            viewItem.findViewById<TextView?>(R.id.txtChat)?.gravity = Gravity.CENTER_HORIZONTAL
            viewItem.findViewById<TextView?>(R.id.txtChat)?.text = dataItem.msg
            viewItem.findViewById<TextView?>(R.id.txtChat)?.setTextColor(0xff0000ff.toInt())
            viewItem.findViewById<TextView?>(R.id.txtTimestamp)?.text = "" + "${formatDate(dataItem.timestamp)}" + "]"

            viewItem.findViewById<ImageView?>(R.id.imgLineStart)?.visibility = View.GONE
            viewItem.findViewById<ImageView?>(R.id.imgLineEnd)?.visibility = View.GONE
            //profile
            viewItem.findViewById<RelativeLayout?>(R.id.layout_ChatHistoryUserProfile)?.visibility = View.GONE

        }else{
            // Any other type string, including unknown ones, is drawn as a centred red marker with
            // a timestamp.
            viewItem.topPadding = 0
            viewItem.findViewById<TextView?>(R.id.txtChat)?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            viewItem.findViewById<TextView?>(R.id.txtChat)?.gravity = Gravity.CENTER_HORIZONTAL
            viewItem.findViewById<TextView?>(R.id.txtChat)?.text = dataItem.msg
            viewItem.findViewById<TextView?>(R.id.txtChat)?.setTextColor(0xffff0000.toInt())
            viewItem.findViewById<TextView?>(R.id.txtTimestamp)?.text = "" + "${formatDate(dataItem.timestamp)}" + "]"

            viewItem.findViewById<ImageView?>(R.id.imgLineStart)?.visibility = View.GONE
            viewItem.findViewById<ImageView?>(R.id.imgLineEnd)?.visibility = View.GONE
            //profile 지우기
            viewItem.findViewById<RelativeLayout?>(R.id.layout_ChatHistoryUserProfile)?.visibility = View.GONE
        }
    }

    /**
     * viewType is ignored because getItemViewType is not overridden, so it is always 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_chat, parent, false)

        return ChatViewHolder(view, context)
    }

    class ChatViewHolder(view: View, context: Context): RecyclerView.ViewHolder(view){

    }


}
