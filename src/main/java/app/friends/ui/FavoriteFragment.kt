/*
 * Displays a favorites list from the FavoriteInfo parcelable stored in the fragment arguments
 * under "mFavoriteInfo". onCreateView inflates the layout, then onViewCreated passes the
 * parcelable to showFavorites, which can run only once the view exists because every lookup goes
 * through requireView.
 */
package app.friends.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.frienddetail.TopListAdapter
import app.di.ViewIds
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo

class FavoriteFragment : Fragment() {

    /**
     * Set only by showFavorites; as a lateinit property, reading it before the first call throws.
     */
    lateinit var mMyRecyclerViewAdapter : TopListAdapter

    fun showFavorites(favList: FavoriteInfo?) {
        Timber.d("UiUpdate / data=${favList.toString()}")
        // A LinearLayoutManager built this way lays the items out vertically.
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerViewFavorite).apply {
            layoutManager = linearLayoutManager
        }

        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerViewFavorite).setHasFixedSize(true)

        // Every call swaps in a fresh adapter, and context!! throws if the fragment is detached.
        mMyRecyclerViewAdapter = TopListAdapter(context!!)
        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerViewFavorite).adapter = mMyRecyclerViewAdapter

        // A null info, data or toplist falls back to an empty list rather than an error.
        if (favList?.data?.toplist != null)
            mMyRecyclerViewAdapter.setDataList(favList.data!!.toplist!!)
        else
            mMyRecyclerViewAdapter.setDataList(arrayListOf())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view : View =  inflater.inflate(R.layout.fragment_main_2, container, false)
        val favoriteInfo = arguments
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val favoriteInfo = arguments?.getParcelable<FavoriteInfo>("mFavoriteInfo")
        showFavorites(favoriteInfo)
    }
}
