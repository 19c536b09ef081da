/*
 * Shows the friends tab: a list whose adapter gets both pending requests and friends, an
 * empty-state text when both are empty, and a throttled entry into recommended friends.
 * onViewCreated feeds the first lists from the arguments, and updateFriendList can run again later
 * to rebuild the adapter. Views come through findCachedView, and both its cache and the click
 * subscriptions are dropped with the view. On Android 9 and up, each resume warns when the app is
 * background restricted.
 */
package app.friends.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.frienddetail.FriendListAdapter
import app.di.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding3.view.clicks
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.activity.RecommendFriendActivity
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData
import app.friends.viewmodel.MyFriendViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FriendsTabFragment : Fragment(), FriendListAdapter.ItemListener {
    /**
     * Activity-scoped through Koin's sharedViewModel, so other fragments of the same activity see
     * this instance; it is public so the dialog callbacks can use it.
     */
    val mMyUserInfoViewModel by sharedViewModel<MyFriendViewModel>()

    /**
     * clear() disposes the held subscriptions but leaves the container usable, which lets
     * updateFriendList add new ones after each clear.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    lateinit var mMyRecyclerViewAdapter: FriendListAdapter

    /**
     * Maps view ids to views found in the current hierarchy; it is emptied in onDestroyView so
     * views of a destroyed hierarchy are not reused.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main_4, container, false)
        val bottomNavArguments = this.arguments

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("MainFragment_4 / onResume()")
        // isBackgroundRestricted exists only from API 28, so older versions skip the check; while
        // restricted, the dialog appears again on every resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context?.also { context ->
                if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted()) {
                    MaterialDialog(context).apply {
                        icon(R.drawable.gay_thumbnail)
                        title(R.string.str_alert)
                        message(text = getString(R.string.dialog_background_restricted))
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                        positiveButton(R.string.str_ok) { dialog ->
                            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                addCategory(Intent.CATEGORY_DEFAULT)
                                data = Uri.parse("package:${dialog.context.packageName}")
                            }
                            startActivity(intent)
                        }
                        negativeButton(R.string.str_cancel) {
                        }
                    }.show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments yield null lists, which updateFriendList treats the same as empty
        // ones.
        val mFriendListInfo = arguments?.getParcelableArrayList<FriendData>("mFriendListInfo")
        val mFriendRequestListInfo = arguments?.getParcelableArrayList<FriendRequestData>("mFriendRequestListInfo")
        updateFriendList(mFriendListInfo, mFriendRequestListInfo)
    }

    /**
     * Each call builds a new layout manager and adapter. Example: null friends with one request
     * pass the check below, so both lists go to the adapter and the text hides; two null or empty
     * lists become fresh empty lists and the text shows.
     */
    fun updateFriendList(friendList: ArrayList<FriendData>?, friendRequestList: ArrayList<FriendRequestData>?) {
        Timber.d("UiUpdate / mFriendListInfo=$friendList")
        Timber.d("UiUpdate / mFriendRequestListInfo=$friendRequestList")

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        (findCachedView(ViewIds.mRecyclerViewFriendList) as RecyclerView).apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)

        }

        // context!! throws if the fragment is not attached when this runs.
        mMyRecyclerViewAdapter = FriendListAdapter(context!!, this)
        (findCachedView(ViewIds.mRecyclerViewFriendList) as RecyclerView).adapter = mMyRecyclerViewAdapter

        if (!friendList.isNullOrEmpty() || !friendRequestList.isNullOrEmpty()) {
            mMyRecyclerViewAdapter.setData(friendRequestList, friendList)
            (findCachedView(ViewIds.txtNoFriendYet) as TextView).visibility = View.GONE
        } else {
            val emptyRequestList = arrayListOf<FriendRequestData>()
            val emptyList = arrayListOf<FriendData>()
            mMyRecyclerViewAdapter.setData(emptyRequestList, emptyList)

            (findCachedView(ViewIds.txtNoFriendYet) as TextView).visibility = View.VISIBLE
        }

        //추천 친구
        // The earlier call's click stream on the same view ends first.
        disposables.clear()
        (findCachedView(ViewIds.layoutRecommendFriend) as RelativeLayout).apply {
            // throttleFirst lets the first click through and drops others for 1500 ms: taps at 0
            // and 800 ms open one screen, while a tap at 1600 ms opens another.
            this.clicks()
                .throttleFirst(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.d("layoutRecommendFriend")
                    val intent: Intent = Intent(activity, RecommendFriendActivity::class.java)
                    startActivity(intent)
                }
                .addTo(disposables)
        }
    }

    /**
     * Returns null without caching when the fragment has no view or the id is absent, so a later
     * call looks again; callers above cast the result with as, which throws on null.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = this.view?.findViewById(viewId) ?: return null
            viewCache!![viewId] = view
        }

        return view
    }
}
