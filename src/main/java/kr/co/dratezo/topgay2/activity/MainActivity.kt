/*
 * The main screen after sign-in. It sets up the toolbar, drawer, tab pager and swipe-to-refresh,
 * then observes view-model LiveData to fill the drawer header and pass friend, friend-request and
 * favorite lists to the pager adapter. At startup it either sends the notification settings (when
 * a stored flag asks for it) or requests the user info directly. On every resume it reads the
 * system notification state, mirrors it onto the drawer switches, stores any change and sends it
 * through updatePushKey. Drawer items and helper methods open system settings, store pages, web
 * pages, dialogs and the logout path, and the dialogs read the last cached userInfo value.
 */
package kr.co.dratezo.topgay2.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.AppConstants
import app.binding.layout.MainBindingBase
import app.binding.state.BaseActivity
import app.binding.state.LogoutDialogListener
import app.binding.state.NoOpDialogAction
import app.binding.state.RefreshRunnable
import app.binding.state.UserAttributesRunnable
import app.binding.state.ViewPagerChangeListener
import app.chat.frienddetail.LikedPersonAdapter
import app.chat.frienddetail.TabPagerAdapter
import app.data.resource.Resource
import app.friends.viewmodel.ChatViewModel
import app.friends.viewmodel.FavoriteViewModel
import app.friends.viewmodel.MyFriendViewModel
import app.friends.viewmodel.VersionViewModel
import app.network.Resource as NetworkResource
import app.network.ResourceStatus
import app.ui.UserPreferences
import app.ui.BackPressHandler
import app.ui.areNotificationsEnabled
import app.ui.isChannelEnabled
import timber.log.Timber
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.customListAdapter
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.FriendRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import kr.co.dratezo.topgay2.datamodel.PushkeyUpdateRequestData
import kr.co.dratezo.topgay2.datamodel.VersionCheckResponseData
import kr.co.dratezo.topgay2.fcm.MyFirebaseMessagingService
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.noButton
import org.jetbrains.anko.toast
import org.jetbrains.anko.yesButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Random

/**
 * Implements the navigation listener so that drawer item taps, registered in setupDrawer, arrive
 * at onNavigationItemSelected.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener{

    /**
     * The view models come from Koin's viewModel(), so they are scoped to this activity and
     * survive configuration changes; mLogInViewModel is read only for its versionCheckResult.
     */
    val mFavoriteListViewModel : FavoriteViewModel by viewModel()
    val mChatViewModel: ChatViewModel by viewModel()
    val mMyUserInfoViewModel: MyFriendViewModel by viewModel()
    val mLogInViewModel: VersionViewModel by viewModel()
    val mPreferenceUtil: UserPreferences by inject()
    /**
     * Assigned in setupViewPager; the userInfo and favorite observers call into it, so
     * setupViewPager must run before any of them fires or the lateinit access throws.
     */
    lateinit var mMyFragmentStateAdapter: TabPagerAdapter

    /**
     * Collects the text-change subscriptions made by showProfileEditDialog; they stay alive until
     * onDestroy clears them.
     */
    val disposables by lazy { CompositeDisposable() }

    /**
     * Created in setupViewPager; onBackPressed uses it whenever the drawer is closed.
     */
    lateinit var mOnBackPressedKeyCloseHandler: BackPressHandler

    /**
     * Order inside onCreate matters: the pager, drawer and switches are built first, then the
     * user-info request goes out, then the observers are attached. LiveData replays its latest
     * value to a new observer, so results that arrive early are not lost.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val binding =
            DataBindingUtil.setContentView<MainBindingBase>(this, R.layout.activity_main)
        // The binding follows the activity's own lifecycle, so layout expressions bound to
        // LiveData update only while the activity is started.
        binding.lifecycleOwner =
            object : LifecycleOwner { override fun getLifecycle() = this@MainActivity.lifecycle }
        // Layout expressions in activity_main read mMyUserInfoViewModel through this variable.
        binding.viewModel = mMyUserInfoViewModel

        // Header view at index 0 of the NavigationView; the observers below capture this reference
        // to reach the profile texts and image.
        val navigationHeader = findViewById<NavigationView>(R.id.navigationviewMain).getHeaderView(0)

        // hidden test button that fills the chat tables with sample data
        val test_button = findViewById<Button>(R.id.btnTEST)
        // The button is never shown, so its click handler runs only if this visibility is changed.
        test_button.visibility = View.GONE
        findViewById<Button>(R.id.btnTEST).setOnClickListener{

            run {
                // random chat test start
                val list = mutableListOf<Int>()
                repeat(10) {
                    val num = Random().nextInt(100)
                    list.add(num)
                }
                // Five RandomChatInfo records are passed in turn, with first fields "chat started
                // type", "me", "others", "me" and "chat ended type", each stamped with the current
                // time in milliseconds.
                mChatViewModel.deleteRandomChatInfo(
                    RandomChatInfo(
                        "chat started type", list.toString(), mPreferenceUtil.userId, "others...", "blah blah blah", "", "", "",
                        "targetaccount","dsasdnhgkshgfuisdghfsdgfksdghfkdghkfdsgyfd", System.currentTimeMillis() )
                )
                mChatViewModel.deleteRandomChatInfo(
                    RandomChatInfo(
                        "me", list.toString(), mPreferenceUtil.userId, "me", "blah blah blah", "", "", "",
                        "1111", "hi", System.currentTimeMillis() )
                )
                mChatViewModel.deleteRandomChatInfo(
                    RandomChatInfo(
                        "others", list.toString(), mPreferenceUtil.userId, "others...", "chat chat chat", "", "", "",
                        "targetaccount", "hello", System.currentTimeMillis() )
                )
                mChatViewModel.deleteRandomChatInfo(
                    RandomChatInfo(
                        "me", list.toString(), mPreferenceUtil.userId, "me", "blah blah blah", "", "", "",
                        "1111", "hi", System.currentTimeMillis() )
                )
                mChatViewModel.deleteRandomChatInfo(
                    RandomChatInfo(
                        "chat ended type", list.toString(), mPreferenceUtil.userId, "", "chat chat chat", "", "", "",
                        "", "", System.currentTimeMillis() )
                )
                // random chat test end
            }


            run {
                // friends chat test start
                val theKey = mPreferenceUtil.userId + "/" + "sampleuser01"
                // The sequence opens with "chat started type", alternates "me" and "others"
                // entries, and closes with "chat ended type".
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("chat started type", theKey, "nickname","chatMsg","","","","useraccount",
                        "hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("me", theKey, "my nick","my chatMsg","","","","my useraccount",
                        "my greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("me", theKey, "my nick","my chatMsg","","","","my useraccount",
                        "my greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("others", theKey, "others nick","others chatMsg","","","","others useraccount",
                        "others greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("me", theKey, "my nick","my chatMsg","","","","my useraccount",
                        "my greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("others", theKey, "others nick","others chatMsg","","","","others useraccount",
                        "others greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("me", theKey, "my nick","my chatMsg","","","","my useraccount",
                        "my greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("others", theKey, "others nick","others chatMsg","","","","others useraccount",
                        "others greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("me", theKey, "my nick","my chatMsg","","","","my useraccount",
                        "my greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("others", theKey, "others nick","others chatMsg","","","","others useraccount",
                        "others greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("me", theKey, "my nick","my chatMsg","","","","my useraccount",
                        "my greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("others", theKey, "others nick","others chatMsg","","","","others useraccount",
                        "others greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("others", theKey, "others nick","others chatMsg","","","","others useraccount",
                        "others greet hello every one", System.currentTimeMillis())
                )
                mChatViewModel.deleteFriendChatInfo(
                    FriendChatInfo("chat ended type", theKey, "nickname","chatMsg","","","","useraccount",
                        "hello every one", System.currentTimeMillis())
                )
                // friends chat test end
            }
        }



        // Creates the back handler, the drawer, the swipe listener and the tab adapter that the
        // observers below depend on.
        setupViewPager()
        // Set both switches from the stored sound and vibration preferences before the drawer is
        // first opened.
        setMenuSoundToggle()
        setMenuVibrationToggle()


        // Runs only once here, so the new-version badge reflects whatever versionCheckResult holds
        // at this moment.
        setMenuAppVersion()




        setupHeaderClicks()


        // The flag defaults to false. When it is set, this branch gathers the same three
        // notification states as setPushSettingUI and calls updatePushSettings. That call always
        // sends an update because it reads the same flag as true.
        if (mPreferenceUtil.preferences.getBoolean("user_pushkey_is_need_update", false)) {
            Timber.d("update pushkey and fetch userdata")
            val isDeviceNotifyEnabled = areNotificationsEnabled(applicationContext)
            // Each ensure...Channel call runs just before the isChannelEnabled query for its
            // channel name, "Notice Push" and "Video Call Push".
            MyFirebaseMessagingService.ensureNoticeChannel()
            val isNoticeChannelEnabled = isChannelEnabled(applicationContext, "Notice Push")
            MyFirebaseMessagingService.ensureVideoCallChannel()
            val isVideoCallChannelEnabled = isChannelEnabled(applicationContext, "Video Call Push")
            updatePushSettings(isDeviceNotifyEnabled, isNoticeChannelEnabled, isVideoCallChannelEnabled)
        } else {
            Timber.d("just fetch userdata")
            //user info fetch
            mMyUserInfoViewModel.loadMyUserInfo(
                    MyUserInfoRequestData(AWSMobileClient.getInstance().username)
            )
        }


        // userInfo is nullable, so no observer is attached when it is null. The cast to
        // NetworkResource is unchecked and trusts the LiveData's element type.
        mMyUserInfoViewModel.userInfo?.observe(this, Observer {
            val mCombinedApiResponse = it as NetworkResource<MyUserInfoResponseData>
            when (mCombinedApiResponse.status) {
                ResourceStatus.SUCCESS -> {
                    Timber.d("mMyUserInfoViewModel.getMyUserInfo()?.observe / status== RxCombinedStatus.SUCCESS")
                    Timber.d("mCombinedApiResponse.data.toString()  =" + mCombinedApiResponse.data?.data.toString())

                    // When userinfo is missing, the else branch only blanks the picture and shows
                    // "0" likes; the other header fields keep their earlier values.
                    if (mCombinedApiResponse.data?.data?.userinfo != null) {
                        if (mCombinedApiResponse.data?.data?.userinfo?.profilepicture!=null) {
                            // setText receives the profile picture URL, or an empty string when
                            // there is none. The textLiveData observer further down loads its
                            // value into the header image.
                            mMyUserInfoViewModel.setText(mCombinedApiResponse.data?.data!!.userinfo.profilepicture)
                        }else{
                            mMyUserInfoViewModel.setText("")
                        }

                        //setting likes count
                        val likedcount = mCombinedApiResponse.data?.data?.userinfo?.likedpeoplecnt
                        val txtuserlikescount = navigationHeader.findViewById<TextView>(R.id.txtUserLikesCount)
                        // A missing likedpeoplecnt is shown as "0" rather than "null".
                        if (likedcount != null) {
                            txtuserlikescount.text = mCombinedApiResponse.data?.data!!.userinfo.likedpeoplecnt.toString()
                        } else {
                            txtuserlikescount.text = "0"
                        }

                        //sharedpreferences set
                        mPreferenceUtil.preferences.edit().putString("user_nickname", mCombinedApiResponse.data.data!!.userinfo.nickname!!).commit()
                        mPreferenceUtil.preferences.edit().putString("user_greeting", mCombinedApiResponse.data.data!!.userinfo.greeting).commit()
                        mPreferenceUtil.preferences.edit().putString("user_picture", mCombinedApiResponse.data.data!!.userinfo.profilepicture).commit()


                        //setting MyPage
                        navigationHeader.findViewById<TextView>(R.id.txtUserName).text = mCombinedApiResponse.data.data!!.userinfo.useraccount
                        navigationHeader.findViewById<TextView>(R.id.txtUserNickname).text = mCombinedApiResponse.data.data!!.userinfo.nickname
                        navigationHeader.findViewById<TextView>(R.id.txtUserEmail).text = mCombinedApiResponse.data.data!!.userinfo.email

                        //setting TabPage1
                        if (mCombinedApiResponse.data.data!!.userinfo.gender == "M") {
                            findViewById<TextView>(R.id.txtUserPreferGender).text = getString(R.string.str_male)
                        } else {
                            findViewById<TextView>(R.id.txtUserPreferGender).text = getString(R.string.str_female)
                        }

                        // "ALL" shows the world label. Any other locale is appended in
                        // parentheses, so "KR" displays as the local label followed by "(KR)".
                        if (mCombinedApiResponse.data.data!!.userinfo.locale == "ALL") {
                            navigationHeader.findViewById<TextView>(R.id.txtUserLocale).text = getString(R.string.str_world)
                        } else {
                            navigationHeader.findViewById<TextView>(R.id.txtUserLocale).text = getString(R.string.str_local)+"("+mCombinedApiResponse.data.data!!.userinfo.locale+")"
                        }

                        navigationHeader.findViewById<TextView>(R.id.txtUserGreeting).text = mCombinedApiResponse.data.data!!.userinfo.greeting

                        // pass data to mMyFragmentStateAdapter
                        mMyFragmentStateAdapter.setFriendRequestList(mCombinedApiResponse.data.data!!.userinfo.friendrequestlist)
                        mMyFragmentStateAdapter.setFriendList(mCombinedApiResponse.data.data!!.userinfo.friendlist)
                    } else {
                        mMyUserInfoViewModel.setText("")
                        //setting likes count
                        navigationHeader.findViewById<TextView>(R.id.txtUserLikesCount).text = "0"
                    }
                    // The loading flag is cleared on success and on error but left as it is while
                    // LOADING.
                    mMyUserInfoViewModel.loading.set(false)
                }
                ResourceStatus.LOADING -> {
                    Timber.d("mMyUserInfoViewModel.getMyUserInfo()?.observe / status== RxCombinedStatus.LOADING")
                }
                else -> {
                    Timber.d("mMyUserInfoViewModel.getMyUserInfo()?.observe / status== else / mCombinedApiResponse.data.toString()="+mCombinedApiResponse.data)
                    // error.toString() on a null error yields the text "null", which is then
                    // shown.
                    Toast.makeText(this, mCombinedApiResponse.error.toString(), Toast.LENGTH_SHORT).show()
                    mMyUserInfoViewModel.loading.set(false)
                }
            }
        })

        // This observer handles the result of friend actions. A success counts as done only when
        // none of the four "already" or "fail" flags is set.
        mMyUserInfoViewModel.resultLiveData?.observe(this, Observer {
            val mCombinedApiResponse = it as NetworkResource<MyUserInfoResponseData>
            when (mCombinedApiResponse.status) {
                ResourceStatus.SUCCESS -> {
                    // The !! throws if a SUCCESS resource arrives without data.
                    val mCombinedApiResponseData = mCombinedApiResponse.data!!

                    if (!mCombinedApiResponseData.isalreadyrequest && !mCombinedApiResponseData.isalreadyrequestfriend && !mCombinedApiResponseData.isalreadyfriend && !mCombinedApiResponseData.isrequestfriendfail) {

                        val tmpfriendlist :ArrayList<FriendData>
                        // Null lists are replaced by empty ones so that updateFriendLists always
                        // receives two non-null lists.
                        if (mCombinedApiResponse.data!!.data?.userinfo?.friendlist!=null) {
                            tmpfriendlist = mCombinedApiResponse.data.data!!.userinfo.friendlist
                        }else{
                            tmpfriendlist = arrayListOf<FriendData>() // create empty to process without exception
                        }
                        val tmpfriendrequestlist :ArrayList<FriendRequestData>
                        if (mCombinedApiResponse.data!!.data?.userinfo?.friendrequestlist!=null) {
                            tmpfriendrequestlist = mCombinedApiResponse.data.data!!.userinfo.friendrequestlist
                        }else{
                            tmpfriendrequestlist = arrayListOf<FriendRequestData>()
                        }

                        mMyUserInfoViewModel.updateFriendLists(tmpfriendlist, tmpfriendrequestlist)

                        Toast.makeText(this, getString(R.string.str_done), Toast.LENGTH_SHORT).show()
                    } else {
                        // When any of the four flags is set, the server's message is shown instead
                        // of the done text.
                        Toast.makeText(this, mCombinedApiResponse.data.message, Toast.LENGTH_SHORT).show()
                    }

                    mMyUserInfoViewModel.loading.set(false)
                }
                // LOADING is ignored here; the loading flag is cleared on both SUCCESS and error.
                ResourceStatus.LOADING -> {
                }
                else -> {
                    mMyUserInfoViewModel.loading.set(false)
                }
            }
        })
        mMyUserInfoViewModel.textLiveData.observe(this, Observer{
            // Glide is bound to the application context, so the load is not cancelled with this
            // activity. The thumbnail placeholder shows while loading and centerCrop fills the
            // circular view.
            Glide.with(applicationContext).load(it.toString()).centerCrop().placeholder(R.drawable.gay_thumbnail).into(navigationHeader.findViewById<CircleImageView>(R.id.imgProfileIcon))
        })

        // Favorites start disabled; refreshData enables them, so the favorite list first arrives
        // after a swipe refresh.
        mFavoriteListViewModel.setFavoriteEnabled(false)
        mFavoriteListViewModel.favoriteInfo?.observe(this, Observer{
            Timber.d("---------------------------------------------------------------------")
            Timber.d("data = "+it?.data)
            Timber.d("message = "+it?.message)
            Timber.d("status = "+it?.status)
            Timber.d("---------------------------------------------------------------------")
            // SUCCESS passes the list to the adapter and stops the spinner. ERROR only stops the
            // spinner. LOADING and null leave the spinner running.
            if (it!=null && it.status == Resource.Status.SUCCESS) {
                it.data?.apply {
                    // it here is still the observed resource, so it.data is the same list that
                    // apply receives.
                    mMyFragmentStateAdapter.setFavoriteList(it.data)
                }
                setSwipeRefreshLayoutFinished()
            } else if (it!=null && it.status == Resource.Status.ERROR) {
                setSwipeRefreshLayoutFinished()
            }
        })
    }

    /**
     * Runs on each return to the screen, for example after the system notification settings opened
     * from the drawer, so the switches and the server state follow any change made there.
     */
    override fun onResume() {
        super.onResume()
        setPushSettingUI()
    }

    override fun onDestroy() {
        // All dialog text subscriptions are disposed before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * setupDrawer must run before setTabTitle, because the toolbar only becomes supportActionBar
     * there and setTitle would otherwise be skipped by the safe call.
     */
    fun setupViewPager() {
        mOnBackPressedKeyCloseHandler = BackPressHandler(this)

        setupDrawer()
        setSwipeRefreshLayout()

        mMyFragmentStateAdapter = TabPagerAdapter(this,this.supportFragmentManager)

        findViewById<ViewPager>(R.id.viewpagerMain).adapter = mMyFragmentStateAdapter
        // A limit of 3 keeps up to three pages on each side alive, so all four tabs stay created
        // while the user swipes.
        findViewById<ViewPager>(R.id.viewpagerMain).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.viewpagerMain).addOnPageChangeListener(ViewPagerChangeListener(this))
        // Position 0 sets the first tab title and disables swipe-to-refresh until the listener
        // moves to tab 1 or 3.
        setTabTitle(0)
        findViewById<TabLayout>(R.id.tablayoutMain).setupWithViewPager(findViewById<ViewPager>(R.id.viewpagerMain))
    }

    /**
     * Compares each argument with its stored flag, where missing flags default to true, and writes
     * only the ones that differ. It then sends one update if anything changed or the pending flag
     * was set. Example: stored values all true and arguments (true, false, true) give only
     * isNoticeChanged, which stores notice as false and sends notice=false, video=true.
     */
    fun updatePushSettings(param_switchMainPush_ison: Boolean, param_switchNoticeCommunityPush_ison: Boolean, param_switchAndCallPush_ison: Boolean) {
        val isNeedToUpdate = mPreferenceUtil.preferences.getBoolean("user_pushkey_is_need_update", false)
        if (isNeedToUpdate) {
            // isNeedToUpdate keeps the value read above, so this call still sends the update after
            // the flag is cleared.
            mPreferenceUtil.pushKeyNeedsUpdate = false
        }
        val isAllChanged =
            param_switchMainPush_ison != mPreferenceUtil.preferences.getBoolean("user_push_on_all", true)
        if (isAllChanged) {
            mPreferenceUtil.preferences.edit().run {
                putBoolean("user_push_on_all", param_switchMainPush_ison)
                commit()
            }
        }
        val isNoticeChanged =
            param_switchNoticeCommunityPush_ison !=  mPreferenceUtil.preferences.getBoolean("user_push_on_notice", true)
        if (isNoticeChanged) {
            mPreferenceUtil.preferences.edit().run {
                putBoolean("user_push_on_notice",
                    param_switchNoticeCommunityPush_ison
                )
                commit()
            }
        }
        val isVideoChanged =
            param_switchAndCallPush_ison != mPreferenceUtil.preferences.getBoolean("user_push_on_video", true)
        if (isVideoChanged) {
            mPreferenceUtil.preferences.edit().run {
                putBoolean("user_push_on_video",
                    param_switchAndCallPush_ison
                )
                commit()
            }
        }
        if (isNeedToUpdate||isAllChanged||isNoticeChanged||isVideoChanged) {
            Timber.d("isNeedToUpdate == true")
            val useraccount = AWSMobileClient.getInstance().username
            val pushkey = mPreferenceUtil.pushKey
            // These read the preferences after the writes above, so they carry the new values.
            // When the main switch is off, both are forced to false whatever is stored.
            val isNoticePushGranted =
                if (param_switchMainPush_ison) mPreferenceUtil.preferences.getBoolean(
                    "user_push_on_notice",
                    true
                )
                else false
            val isVideocallPushGranted =
                if (param_switchMainPush_ison) mPreferenceUtil.preferences.getBoolean(
                    "user_push_on_video",
                    true
                )
                else false
            // Sends the account name, the stored push key and the two per-channel grants in one
            // request.
            mMyUserInfoViewModel.updatePushKey(
                    PushkeyUpdateRequestData(useraccount, pushkey, isNoticePushGranted, isVideocallPushGranted))
        }
    }

    // re-enables the favorite list and fetches the user info again
    fun refreshData() {
        mFavoriteListViewModel.setFavoriteEnabled(true)
        mMyUserInfoViewModel.loadMyUserInfo(
                MyUserInfoRequestData(AWSMobileClient.getInstance().username)
        )
    }

    /**
     * Each header view gets a MenuClickListener with its own index, 0 to 3, which tells the
     * listener which view was tapped.
     */
    fun setupHeaderClicks(){
        val navigationHeader = findViewById<NavigationView>(R.id.navigationviewMain).getHeaderView(0)
        navigationHeader.findViewById<CircleImageView>(R.id.imgProfileIcon).setOnClickListener(MenuClickListener(0, this))
        navigationHeader.findViewById<ImageView>(R.id.imgUserLikes).setOnClickListener(MenuClickListener(1, this))
        navigationHeader.findViewById<TextView>(R.id.txtUserLikesCount).setOnClickListener(MenuClickListener(2, this))
        navigationHeader.findViewById<ImageView>(R.id.imgEditUserInfo).setOnClickListener(MenuClickListener(3, this))
    }

    fun setTabTitle(position: Int) {
        // Swipe-to-refresh is enabled only on positions 1 and 3. For example, position 2 disables
        // it and shows tab_name_3.
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayoutMain).isEnabled = when(position) {
            1 -> true
            3 -> true
            else -> false
        }
        val titles = intArrayOf(R.string.tab_name_1, R.string.tab_name_2, R.string.tab_name_3, R.string.tab_name_4)
        // A position outside 0..3 throws ArrayIndexOutOfBoundsException on this array.
        supportActionBar?.setTitle(titles[position])
    }

    fun setSwipeRefreshLayout() {
        // On pull, the refresh waits 1500 ms on a background thread, then posts RefreshRunnable to
        // the UI thread. The spinner keeps spinning until setSwipeRefreshLayoutFinished is called.
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayoutMain).setOnRefreshListener {
            Timber.d("setSwipeRefreshLayout()")

            doAsync {
                Thread.sleep(1500)
                runOnUiThread (RefreshRunnable(this@MainActivity))
            }
        }
    }

    /**
     * Called from the favorite observer once a SUCCESS or ERROR result has arrived.
     */
    fun setSwipeRefreshLayoutFinished() {
        Timber.d("setSwipeRefreshLayoutFinished")
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayoutMain).isRefreshing = false
    }

    fun setMenuAppVersion() {
        Timber.d("setMenuAppVersion")
        val menu: MenuItem = findViewById<NavigationView>(R.id.navigationviewMain).menu.findItem(R.id.nav_menu_app_version) //menu item
        val menuItemAppVersion = menu.actionView

        menuItemAppVersion.findViewById<TextView>(R.id.txtAppVersion).text = applicationContext.packageManager.getPackageInfo(packageName, 0).versionName

        // The casts use nullable types, so a missing result leaves latestVersion null. Null never
        // equals the installed versionName, so the new-version badge is shown in that case.
        val latestVersion = ((mLogInViewModel.versionCheckResult?.value as NetworkResource<*>?)?.data as VersionCheckResponseData?)?.data?.versionname
        val myversion = applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
        if (latestVersion==myversion) {
            menuItemAppVersion.findViewById<ImageView>(R.id.imgAppVersionNew).visibility = View.GONE
        } else {
            menuItemAppVersion.findViewById<ImageView>(R.id.imgAppVersionNew).visibility = View.VISIBLE
        }
    }

    fun setPushSettingUI(){
        Timber.d("setPushSettingUI")
        // The main switch mirrors the system-wide app notification state; the two channel switches
        // mirror their channels.
        val ispushallgranted = areNotificationsEnabled(applicationContext)
        MyFirebaseMessagingService.ensureNoticeChannel()
        val ispushnoticecommunityallgranted = isChannelEnabled(applicationContext, "Notice Push")
        MyFirebaseMessagingService.ensureVideoCallChannel()
        val ispushandcallallgranted = isChannelEnabled(applicationContext, "Video Call Push")

        // Each push item has an action view with a SwitchCompat under the same id, so the switch
        // is looked up separately within each item's view.
        val menuPushAll: MenuItem = findViewById<NavigationView>(R.id.navigationviewMain).menu.findItem(R.id.nav_push_setting_all) //menu item
        val menuItemPushAll = menuPushAll.actionView
        val menuPushChannelNoti: MenuItem = findViewById<NavigationView>(R.id.navigationviewMain).menu.findItem(R.id.nav_push_setting_channel_noti) //menu item
        val menuItemPushChannelNoti = menuPushChannelNoti.actionView
        val menuPushChannelVideo: MenuItem = findViewById<NavigationView>(R.id.navigationviewMain).menu.findItem(R.id.nav_push_setting_channel_video) //menu item
        val menuItemPushChannelVideo = menuPushChannelVideo.actionView

        menuItemPushAll.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = ispushallgranted

        // With app notifications off, the channel switches are drawn unchecked, but the real
        // channel states are still passed to updatePushSettings, which forces both grants to false
        // anyway.
        if (ispushallgranted) {
            menuItemPushChannelNoti.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = ispushnoticecommunityallgranted
            menuItemPushChannelVideo.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = ispushandcallallgranted
        } else {
            menuItemPushChannelNoti.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = false
            menuItemPushChannelVideo.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = false
        }

        updatePushSettings(ispushallgranted, ispushnoticecommunityallgranted, ispushandcallallgranted)
    }

    fun setMenuSoundToggle() {
        Timber.d("setMenuSoundToggle")
        val menu: MenuItem = findViewById<NavigationView>(R.id.navigationviewMain).menu.findItem(R.id.nav_sound_setting_sound) //menu item
        val menuItemSoundOn = menu.actionView
        // Only redraws the switch; toggling is handled in onNavigationItemSelected.
        menuItemSoundOn.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = mPreferenceUtil.isSoundOn
    }

    fun setMenuVibrationToggle() {
        Timber.d("setMenuVibrationToggle")
        val menu: MenuItem = findViewById<NavigationView>(R.id.navigationviewMain).menu.findItem(R.id.nav_sound_setting_vibration) //menu item
        val menuItemVibrationOn = menu.actionView
        menuItemVibrationOn.findViewById<SwitchCompat>(R.id.switchPushSetting).isChecked = mPreferenceUtil.isVibrationOn
    }

    fun setupDrawer() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarMain))
        // The toggle links the drawer to the toolbar's navigation icon, and syncState aligns the
        // icon with the drawer's current open or closed state.
        val mDrawerToggle = ActionBarDrawerToggle(this,
            findViewById<DrawerLayout>(R.id.drawerlayoutMain), findViewById<Toolbar>(R.id.toolbarMain),
            R.string.app_name, R.string.dialog_title)
        findViewById<DrawerLayout>(R.id.drawerlayoutMain).addDrawerListener(mDrawerToggle)
        findViewById<NavigationView>(R.id.navigationviewMain).setNavigationItemSelectedListener(this)
        mDrawerToggle.run { syncState() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true shows this menu, including action_share, in the toolbar.
        menuInflater.inflate(R.menu.basicframework_rightup_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Shares AppConstants.APP_URL as plain text through a chooser; every other item falls
        // through to the superclass.
        if (item.itemId == R.id.action_share) {
            Timber.d("action_share")
            val tIntent = Intent(Intent.ACTION_SEND)
            tIntent.type = "text/plain"
            tIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.str_share_desc)
            )
            tIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.APP_URL)
            startActivity(
                Intent.createChooser(
                    tIntent,
                    getString(R.string.str_share_subject)
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The first back press closes an open drawer; only with the drawer closed does
        // BackPressHandler decide what back does.
        if ((findViewById<DrawerLayout>(R.id.drawerlayoutMain)).isDrawerOpen(GravityCompat.START)) {
            (findViewById<DrawerLayout>(R.id.drawerlayoutMain)).closeDrawer(GravityCompat.START)
        } else {
            mOnBackPressedKeyCloseHandler.onBackPressed()
        }
    }

    fun signOut() {
        Timber.d("AWSMobileClient.getInstance().isSignedIn="+AWSMobileClient.getInstance().isSignedIn)
            // Signs out of AWSMobileClient, then wipes the local preferences and returns to the
            // login screen.
            AWSMobileClient.getInstance().signOut()
            logoutLocally()

    }

    /**
     * Returns false for every item, which tells NavigationView not to mark the item as selected.
     * The drawer is not closed here.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {
            R.id.nav_menu_app_version -> {
                try {
                    // Tries the store app's market: URI first. If no activity handles it, the
                    // ActivityNotFoundException falls back to the https page for the same package.
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                }
            }


            R.id.nav_menu_logout -> {
                Timber.d("R.id.nav_menu_logout")
                // The yes button hands off to LogoutDialogListener; the no button does nothing
                // beyond closing the dialog.
                alert(
                    getString(R.string.str_logout_dialog_message),
                    getString(R.string.str_logout_dialog_title)
                ) {
                    yesButton(LogoutDialogListener(this@MainActivity))
                    noButton(NoOpDialogAction)
                }.show()
            }
            R.id.nav_menu_policy -> {
                Timber.d("R.id.nav_menu_policy")
                // Both policy items open PopupWebviewActivity, and the "type" extra selects which
                // page it shows.
                val tIntent = Intent(this, PopupWebviewActivity::class.java)
                tIntent.putExtra("type", "TYPE_PRIVACY_POLICY")
                startActivity(tIntent)
            }
            R.id.nav_menu_tnc -> {
                Timber.d("R.id.nav_menu_tnc")
                val tIntent = Intent(this, PopupWebviewActivity::class.java)
                tIntent.putExtra("type", "TYPE_TERMS_AND_CONDITIONS")
                startActivity(tIntent)
            }


            // All three push items open the system settings for this app. On Android O and later
            // this is the app notification page, keyed by EXTRA_APP_PACKAGE; older versions open
            // the app details page through a package: URI.
            R.id.nav_push_setting_all, R.id.nav_push_setting_channel_noti, R.id.nav_push_setting_channel_video -> {
                Timber.d("R.id.nav_push_go_setting")
                val context = applicationContext
                // Links to this app's notification settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from this activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:" + context.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }

            }

            R.id.nav_sound_setting_sound -> {
                Timber.d("R.id.nav_sound_setting_sound")
                // Stores the inverse of the current isSoundOn under "user_sound_on_setting", then
                // redraws the switch from isSoundOn.
                mPreferenceUtil.preferences.edit().run {
                    putBoolean("user_sound_on_setting", !mPreferenceUtil.isSoundOn)
                    commit()
                }
                setMenuSoundToggle()
            }

            R.id.nav_sound_setting_vibration -> {
                Timber.d("R.id.nav_sound_setting_vibration")
                // Same toggle pattern for vibration under "user_vibration_on_setting".
                mPreferenceUtil.preferences.edit().run {
                    putBoolean("user_vibration_on_setting", !mPreferenceUtil.isVibrationOn)
                    commit()
                }
                setMenuVibrationToggle()
            }
            else -> {}
        }
        return false
    }

    fun showProfileEditDialog() {
        // noAutoDismiss keeps the dialog open after a button press, so PopupSubmitHandler and
        // PopupDismissHandler decide when it closes.
        val dialog = MaterialDialog(this).noAutoDismiss()
        dialog.icon(R.drawable.gay_thumbnail)
        dialog.title(R.string.dialog_title)
        dialog.customView(R.layout.popup_custom_menu_setprofile, scrollable = true)
        // Fields are prefilled from the last cached userInfo value. If none is loaded, the chain
        // yields null and the EditText shows empty text.
        dialog.findViewById<EditText>(R.id.edtxtPopupNickname).setText(((mMyUserInfoViewModel.userInfo?.value as NetworkResource<*>?)?.data as MyUserInfoResponseData?)?.data?.userinfo?.nickname)
        // Each EditText's text changes go to a WhitespaceTrimmer, index 0 for nickname and 1 for
        // greeting. The subscriptions are added to disposables and live until onDestroy, even
        // after the dialog closes.
        dialog.findViewById<EditText>(R.id.edtxtPopupNickname).textChanges().subscribe(WhitespaceTrimmer(0, dialog)).apply {
            disposables.add(this)
        }
        dialog.findViewById<EditText>(R.id.edtxtPopupGreeting).setText(((mMyUserInfoViewModel.userInfo?.value as NetworkResource<*>?)?.data as MyUserInfoResponseData?)?.data?.userinfo?.greeting)
        dialog.findViewById<EditText>(R.id.edtxtPopupGreeting).textChanges().subscribe(WhitespaceTrimmer(1, dialog)).apply {
            disposables.add(this)
        }
        // Any gender other than "M", including no data, preselects the woman button.
        if (((mMyUserInfoViewModel.userInfo?.value as NetworkResource<*>?)?.data as MyUserInfoResponseData?)?.data?.userinfo?.gender == "M") {
            dialog.findViewById<AppCompatRadioButton>(R.id.rbtnPopupMan).isChecked = true
        } else {
            dialog.findViewById<AppCompatRadioButton>(R.id.rbtnPopupWoman).isChecked = true
        }
        // Any locale other than "ALL", including no data, preselects the local button.
        if (((mMyUserInfoViewModel.userInfo?.value as NetworkResource<*>?)?.data as MyUserInfoResponseData?)?.data?.userinfo?.locale == "ALL") {
            dialog.findViewById<AppCompatRadioButton>(R.id.rbtnPopupWorld).isChecked = true
        } else {
            dialog.findViewById<AppCompatRadioButton>(R.id.rbtnPopupLocal).isChecked = true
        }
        dialog.positiveButton(click = PopupSubmitHandler(dialog, this))
        dialog.negativeButton(click = PopupDismissHandler(dialog))
        dialog.onPreShow(DialogCallbacks.preShowHandler)
        dialog.onShow(DialogCallbacks.showHandler)
        dialog.onDismiss(DialogCallbacks.dismissHandler)
        dialog.onCancel(DialogCallbacks.cancelHandler)
        dialog.show()
    }

    fun logoutLocally() {
        // clear() removes every stored preference, including the push, sound and vibration flags,
        // before the login screen opens and this activity finishes.
        mPreferenceUtil.preferences.edit().run {
            clear()
            commit()
        }
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun showPeopleLikedDialog(){
        val dialog = MaterialDialog(this)
        // The adapter is created with the application context, not with this activity.
        val adapter = LikedPersonAdapter(this.applicationContext)
        dialog.customListAdapter(adapter)

        try{
            // When no user info is cached, the !! throws a NullPointerException. That exception
            // and IllegalArgumentException are caught, and the dialog then shows a fallback
            // message instead of the list.
            adapter.updateData(((mMyUserInfoViewModel.userInfo?.value as NetworkResource<*>?)?.data as MyUserInfoResponseData?)?.data!!.userinfo.likedpeople)
        } catch (e: NullPointerException) {
            dialog.message(null, getString(R.string.str_peopleliked_dialog_message))
        } catch (e: IllegalArgumentException) {
            dialog.message(null, getString(R.string.str_peopleliked_dialog_message))
        }

        // The title string is formatted with the str_me text as its argument.
        dialog.title(null, getString(R.string.str_peopleliked_dialog_title, getString(R.string.str_me)))

        dialog.apply{
            // The dialog can be closed by back or by an outside tap; noAutoDismiss only stops
            // buttons from closing it.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            noAutoDismiss()
        }.show()
    }

    fun updateUserAttributes(params: Map<String, String>) {
        // The result arrives in a callback, and both outcomes post their UI work with
        // runOnUiThread.
        AWSMobileClient.getInstance().updateUserAttributes(params,
            object : Callback<List<UserCodeDeliveryDetails>> {
                override fun onResult(result: List<UserCodeDeliveryDetails>?) {
                    Timber.d("getUserAttributes / result =" + result.toString())

                    val username = AWSMobileClient.getInstance().username

                    val attr = AWSMobileClient.getInstance().userAttributes
                    // Map.getValue throws NoSuchElementException if the attributes lack "email".
                    val emailarg = attr.getValue("email")
                    // The params map must contain "nickname", "custom:greeting", "gender" and
                    // "locale"; a missing key makes !! throw inside the callback.
                    val nicknamearg = params["nickname"]!!
                    val greetingarg = params["custom:greeting"]!!
                    val genderarg = params["gender"]!!
                    val localearg = params["locale"]!!

                    runOnUiThread (UserAttributesRunnable(this@MainActivity, username, nicknamearg, genderarg, localearg, emailarg, greetingarg))

                }

                override fun onError(e: java.lang.Exception?) {
                    Timber.d("getUserAttributes / onError =" + e?.localizedMessage)

                    runOnUiThread {
                        if (e?.localizedMessage != null) {
                            // The toast shows only the text before "(Service:
                            // AmazonCognitoIdentityProvider". If that marker is absent,
                            // substringBefore returns the whole message.
                            toast(e.localizedMessage?.substringBefore("(Service: AmazonCognitoIdentityProvider").toString())
                        }
                    }
                }
            })
    }

}
