/*
 * Shows a list of liked persons, each with a profile picture, nickname and greeting. updateData
 * diffs the incoming list against the current one and dispatches the changes before it replaces
 * the contents. Each bound row's picture opens a popup photo view through
 * LikedPersonIconClickListener.
 */
package app.chat.frienddetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewIds
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.LikedPersonData
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView

class LikedPersonAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, and updateData copies into it rather than keeping the caller's
     * list.
     */
    private var mDataList: ArrayList<LikedPersonData> = ArrayList()

    fun updateData(newData: ArrayList<LikedPersonData>) {

        if (mDataList != null) {
            // The diff has to run before the copy below, because it compares the old contents
            // still held in mDataList against newData.
            DiffUtil.calculateDiff(LikedPersonDiffCallback().apply {

                oldLikedPersons = mDataList

                newLikedPersons = newData

            }).dispatchUpdatesTo(this)

            // Clearing and refilling keeps the same list object, so the caller's later changes to
            // newData do not reach the adapter.
            mDataList.clear()
            mDataList.addAll(newData)

        } else {

            Timber.d("---------------------- EmpAdapter -----------------")

            mDataList = newData
        }

    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = holder as LikedPersonViewHolder

        val likedPerson = mDataList[position]

        // Glide shows the placeholder until the profile picture has loaded.
        Glide.with(viewHolder.itemView.context)
            .load(likedPerson.profilepic)
            .placeholder(R.drawable.gay_thumbnail)
            .centerCrop()
            .into(viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgLikedPersonIcon))

        // Rows are recycled, so a null nickname or greeting must still clear any text left from an
        // earlier row.
        if (likedPerson.nickname != null) {
            viewHolder.itemView.findViewById<TextView>(ViewIds.txtLikedPersonNickname)?.apply {
                text = likedPerson.nickname
            }
        } else {
            viewHolder.itemView.findViewById<TextView>(ViewIds.txtLikedPersonNickname)?.apply {
                text = ""
            }
        }

        if (likedPerson.greeting != null) {
            viewHolder.itemView.findViewById<TextView>(ViewIds.txtLikedPersonGreeting)?.apply {
                text = likedPerson.greeting
            }
        } else {
            viewHolder.itemView.findViewById<TextView>(ViewIds.txtLikedPersonGreeting)?.apply {
                text = ""
            }
        }

        // The listener is rebuilt on every bind, so a tap opens the picture of the person the row
        // now shows.
        viewHolder.itemView.findViewById<CircleImageView>(ViewIds.imgLikedPersonIcon).setOnClickListener(LikedPersonIconClickListener(viewHolder, likedPerson))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_likedlist, parent, false)

        return LikedPersonViewHolder(context, view)
    }

    class LikedPersonViewHolder(
        val context: Context,
        view: View
    ) : RecyclerView.ViewHolder(view) {

    }
}
