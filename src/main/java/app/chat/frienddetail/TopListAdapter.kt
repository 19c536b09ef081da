/*
 * Shows a ranked list of TopListData: profile picture, rank, nickname and like count, each row
 * from item_favorite. setDataList diffs the new list against the stored one and sends the changes
 * straight to the adapter, because positions map one to one onto list indexes. Taps on the
 * picture, like count and like icon go to TopListClickListener with a distinct number each.
 * TopListViewHolder can show a dialog listing the people who liked an entry.
 */
package app.chat.frienddetail

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.bumptech.glide.Glide
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.TopListData
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView

class TopListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list; setDataList refills it instead of replacing it, so the caller's list
     * is never held.
     */
    private var dataList = ArrayList<TopListData>()


    /**
     * The diff is computed and dispatched before the stored list changes. The refill follows, so
     * the rows match the new data once RecyclerView lays out again.
     */
    fun setDataList(newData: ArrayList<TopListData>) {
        if (dataList != null) {
            val diffCallback = TopListDiffCallback()
            diffCallback.oldList = dataList
            diffCallback.newList = newData
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)

            dataList.clear()
            dataList.addAll(newData)
        } else {
            dataList = newData
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only TopListViewHolder.
        val viewHolder = holder as TopListViewHolder

        val myData = dataList[position]

        // A missing picture becomes an empty string, which is used both for loading and for the
        // picture's click listener.
        val imgFilePath = myData.profilepicture ?: ""
        Glide.with(viewHolder.itemView.context)
                .load(imgFilePath)
                .placeholder(R.drawable.gay_thumbnail)
                .centerCrop()
                .into(viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgIcon))
        // Number 0 marks the picture tap and carries the path; 1 and 2 below mark the count text
        // and like icon and carry the whole row data.
        viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgIcon).setOnClickListener(
                TopListClickListener(0, viewHolder, imgFilePath))

        // Rank comes from the list position, so the first entry shows 1.
        viewHolder.itemView.findViewById<TextView>(ViewIds.txtRanking)?.text =
                "${position + 1}"

        viewHolder.itemView.findViewById<TextView>(ViewIds.txtNickname)?.text =
                myData.nickname
        // Builds, for example, a red "12" followed by a space and the likes label; only the number
        // is coloured.
        val builder = SpannableStringBuilder()
        val likedCountString = myData.likedpeoplecnt.toString()
        val likedCountSpan = SpannableString(likedCountString)
        likedCountSpan.setSpan(ForegroundColorSpan(Color.RED), 0, likedCountString.length, 0)
        builder.append(likedCountSpan)
        builder.append(" ${viewHolder.itemView.context.getString(R.string.txt_count_likes)}")

        viewHolder.itemView.findViewById<TextView>(ViewIds.txtCountLikes)?.text =
                builder
        viewHolder.itemView.findViewById<TextView>(ViewIds.txtCountLikes)?.setOnClickListener(
                TopListClickListener(1, viewHolder, myData)
        )

        viewHolder.itemView.findViewById<ImageView>(ViewIds.imgLikes)?.setOnClickListener(
                TopListClickListener(2, viewHolder, myData)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_favorite, parent, false)
        return TopListViewHolder(context, view)
    }




    class TopListViewHolder(@JvmField val context: Context, view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The adapter inside the dialog is built with the holder's context, while the dialog and
         * its title use the tapped view's context. noAutoDismiss keeps the dialog open after its
         * buttons are tapped, so it closes by cancelling, with back or a touch outside.
         */
        fun showLikedPeopleDialog(myData: TopListData, view: View) {

            MaterialDialog(view.context).apply {

                val likedPersonAdapter =
                        LikedPersonAdapter(context)
                customListAdapter(likedPersonAdapter)

                Timber.d("mMyData.likedpeople=${myData.likedpeople.toString()}")

                likedPersonAdapter.updateData(myData.likedpeople)

                title(null, view.context.getString(R.string.str_peopleliked_dialog_title, myData.nickname))
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                noAutoDismiss()
            }.show()

        }
    }
}
