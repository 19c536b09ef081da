package app.chat.frienddetail

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.friends.ui.ChatHistoryFragment
import app.friends.ui.FavoriteFragment
import app.friends.ui.FriendsTabFragment
import app.friends.ui.LottieDoorFragment
import timber.log.Timber
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData

/**
 * Four icon-only tabs. Each setter stores its data and calls notifyDataSetChanged(), and
 * getItemPosition(obj) hands the stored data
 * to the matching fragment.
 */
class TabPagerAdapter(
    private val context: Context,
    fm: FragmentManager
): FragmentStatePagerAdapter(fm) {

    private var favoriteInfo: FavoriteInfo? = null
    private var friendRequestList: ArrayList<FriendRequestData>? = null
    private var friendList: ArrayList<FriendData>? = null


    // page count
    override fun getCount() = 4

    // page of each tab, with the data stored so far
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> LottieDoorFragment()
        1 -> FavoriteFragment().apply { arguments = Bundle().apply { putParcelable("mFavoriteInfo", favoriteInfo) } }
        2 -> ChatHistoryFragment()
        else -> FriendsTabFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("mFriendListInfo", friendList)
                putParcelableArrayList("mFriendRequestListInfo", friendRequestList)
            }
        }
    }

    // page title: a tab icon
    override fun getPageTitle(position: Int): CharSequence? {

        // Generate title based on item position
        val drawable = context.resources.getDrawable(
            intArrayOf(
                2131165558,
                2131165559,
                2131165560,
                2131165561
            )[position]
        )

        // 20dp in pixels
        val indicatorHeight = (context.resources.displayMetrics.densityDpi.toFloat() / 160 * 20.0f).toInt()
        // The icon is 20dp square. For example, densityDpi 480 gives 480 / 160 * 20 = 60 px.
        // Without bounds the span would draw at zero size.
        drawable.setBounds(0, 0, indicatorHeight, indicatorHeight)
        // A one-space string gives the icon span a single character to cover. Position must be 0
        // to 3, or the icon array lookup throws.
        val sb = SpannableString(" ")
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    // item position
    override fun getItemPosition(obj: Any): Int {
        // Only these two fragment types are refreshed. The lists passed on may still be null if
        // their setters have not run yet.
        if (obj is FavoriteFragment) {
            obj.showFavorites(favoriteInfo)
        } else if (obj is FriendsTabFragment) {
            obj.updateFriendList(friendList, friendRequestList)
        }

        super.getItemPosition(obj)
        // the page stays where it is; its fragment was refreshed above
        return -1
    }

    /**
     * Each setter assigns its field before calling notifyDataSetChanged(). A null value is stored
     * as it is.
     */
    fun setFavoriteList(newData: FavoriteInfo?) {
        Timber.d("setDataFavoriteList / newData=$newData")
        favoriteInfo = newData
        notifyDataSetChanged()
    }

    fun setFriendList(newData: ArrayList<FriendData>?) {
        Timber.d("setDataFriendList / newData=$newData")
        friendList = newData
        notifyDataSetChanged()
    }

    fun setFriendRequestList(newData: ArrayList<FriendRequestData>?) {
        Timber.d("setDataFriendRequestList / newData=$newData")
        friendRequestList = newData
        notifyDataSetChanged()
    }
}
