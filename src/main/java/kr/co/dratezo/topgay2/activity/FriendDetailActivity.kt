/*
 * Shows a friend's profile screen: friend details come from a parcelable in the launching intent,
 * are bound into the header, and are used to load the paged chat history with that friend. The
 * user can open the profile picture full-screen, delete the whole chat after confirming, or start
 * a video call. A call request is built from the user's own info and the friend fields and sent
 * through mVideoCallViewModel. The tryResult observer then re-enables the button and routes on the
 * response type; only the waiting type opens the call stand-by screen.
 */
package kr.co.dratezo.topgay2.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.amazonaws.mobile.client.AWSMobileClient
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_frienddetail.*
import kr.co.dratezo.topgay2.R
import app.chat.frienddetail.FriendChatAdapter
import app.binding.state.BaseActivity
import kr.co.dratezo.topgay2.datamodel.FriendData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData
import kr.co.dratezo.topgay2.fcm.MyFirebaseMessagingService
import app.network.ResourceStatus
import app.ui.UserPreferences
import app.ui.isChannelEnabled
import app.ui.areNotificationsEnabled
import app.friends.viewmodel.ChatViewModel
import app.friends.viewmodel.MyFriendViewModel
import app.friends.viewmodel.VideoCallViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class FriendDetailActivity : BaseActivity() {

    /**
     * All four friend fields start as empty strings and are overwritten in onCreate only when the
     * intent value is non-null and non-empty, so a missing value stays "".
     */
    var friendUserAccount: String = ""
    var friendProfilePicUrl: String = ""
    var friendNickname: String = ""
    var friendGreeting: String = ""


    /**
     * The view models are created on first access rather than when the activity is constructed.
     */
    private val mVideoCallViewModel by lazy {
        getViewModel<VideoCallViewModel>()
    }

    private val mChatViewModel by lazy {
        getViewModel<ChatViewModel>()
    }

    private val mMyUserInfoViewModel by lazy {
        getViewModel<MyFriendViewModel>()
    }
    private val mPreferenceUtil : UserPreferences by inject()
    /**
     * Assigned in bindFriendInfo before the paged-list observer that uses it is registered, so it
     * is set before that observer can run.
     */
    private lateinit var mMyRecyclerViewAdapter_paginglibrary_friendchat: FriendChatAdapter



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frienddetail)


        // 이름, 계정 정보가 있으면 세팅.
        val intent: Intent = getIntent()
        // If the extra is absent, mFriendData is null, every let block is skipped, and all friend
        // fields stay empty.
        val mFriendData: FriendData? = intent.getParcelableExtra("mFriendData")
        mFriendData?.frienduseraccount?.let {
            if(it.isNotEmpty()){
                friendUserAccount = it
            }
        }

        mFriendData?.friendusernickname?.let {
            if(it.isNotEmpty()){
                friendNickname = it
            }
        }

        mFriendData?.friendusergreeting?.let {

            if(it.isNotEmpty()){
                friendGreeting = it
            }
        }

        mFriendData?.frienduserprofilepic?.let {
            if(it.isNotEmpty()){
                friendProfilePicUrl = it
            }
        }


        // Must run after the fields above are filled, since it reads them for the header and the
        // room id.
        bindFriendInfo()

        imgFriendProfilePic.setOnClickListener {
            val intent = Intent(this, PopupPhotoViewActivity::class.java)
            intent.putExtra("type", "profilepicture")
            intent.putExtra("picurl", friendProfilePicUrl)
            startActivity(intent)
        }

        imgDeletePersonalChat.setOnClickListener {
                Timber.d("imgDeletePersonalChat")

                MaterialDialog(this).apply {
                    message(R.string.dialog_delete_all_message)
                    positiveButton {
                        // The room id has the form "<own id>/<friend account>", for example
                        // "me/bob". Here the own id comes from mPreferenceUtil.userId.
                        mChatViewModel.deleteFriendChatByRoomId("${mPreferenceUtil.userId}/$friendUserAccount")


                    }

                    negativeButton(R.string.str_cancel) { }//Default to no do nothing.
                    setCancelable(true)
                }.show()



        }

        btnFriendVideoCall.setOnClickListener {

            // Without a push key no request is sent; only a toast is shown.
            if(mPreferenceUtil.pushKey.isNullOrEmpty()){
                Toast.makeText(this,R.string.str_pushkey_null , Toast.LENGTH_SHORT).show()
            }else{
                // Both the app-wide notification switch and the video call channel must be on.
                // `and` evaluates both checks, and the dialog only informs the user.
                if(!(areNotificationsEnabled(applicationContext) and isChannelEnabled(applicationContext, MyFirebaseMessagingService.VIDEO_CALL_CHANNEL_ID))){
                    // Display Notify Settings needed dialog
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.str_push_setting_needed_title)
                        setMessage(R.string.str_push_setting_needed_desc)
                        setPositiveButton(android.R.string.yes) { dialog, which ->
                            // Do nothing but close the dialog
                        }

                    }.show()
                }else{
                    // The button stays disabled and the spinner visible until the tryResult
                    // observer sees SUCCESS or an error. The caller's nickname is force-unwrapped,
                    // so the user's own info must already be loaded, while greeting may be null.
                    btnFriendVideoCall.isEnabled =false
                    progressbarVideoCall.visibility = View.VISIBLE
                    // 상대에게 영상통화 요청
                    val tryingData = VideoCallTryRequestData(
                            AWSMobileClient.getInstance().username,
                            mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.nickname,
                            mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo?.greeting,
                            mMyUserInfoViewModel.textLiveData.value,
                            friendUserAccount,
                            friendNickname,
                            friendGreeting,
                            friendProfilePicUrl
                    )

                    mVideoCallViewModel.tryVideoCall(tryingData)

                }

            }



        }

        // Registered once per onCreate with this activity as lifecycle owner. If tryResult is
        // null, no observer is attached and the button is never re-enabled.
        mVideoCallViewModel.tryResult?.observe(this, Observer {
            if (it.status == ResourceStatus.SUCCESS) {
                Timber.d("mCombinedApiResponse.status== RxCombinedStatus.SUCCESS")
                btnFriendVideoCall.isEnabled = true
                progressbarVideoCall.visibility = View.GONE
                

                val response: VideoCallTryResponseData? = it.data

                Timber.d("mCombinedApiResponse  =" + response?.toString() + "mCombinedApiResponse  type=" + response?.type + "mCombinedApiResponse  message=" + response?.message)

                // A null response, or a type matching none of the four constants, only re-enables
                // the button.
                if(response?.type  == MyFirebaseMessagingService.VIDEO_CALL_DENY_TYPE){
                    Toast.makeText(this,R.string.str_call_unavailable , Toast.LENGTH_SHORT).show()

                }else if(response?.type  == MyFirebaseMessagingService.VIDEO_CALL_BUSY_TYPE){
                    Toast.makeText(this,R.string.str_call_busy , Toast.LENGTH_SHORT).show()

                }else if(response?.type  == MyFirebaseMessagingService.VIDEO_CALL_PHONE_OFF_TYPE){
                    Toast.makeText(this,R.string.str_call_phoneoff , Toast.LENGTH_SHORT).show()

                }else if(response?.type  == MyFirebaseMessagingService.VIDEO_CALL_WAITING_TYPE){
                    // The camera value is set before the stand-by screen starts. That screen gets
                    // the target fields from the response, not the local friend fields.
                    mVideoCallViewModel.setCameraValue(MyFirebaseMessagingService.VIDEO_CALL_WAITING_TYPE)
                    val intentCallStandBy = Intent(this, CallStandbyActivity::class.java)
                    intentCallStandBy.putExtra(CallStandbyActivity.VIDEOCALLTYPE, MyFirebaseMessagingService.VIDEO_CALL_WAITING_TYPE)
                    intentCallStandBy.putExtra("roomid", response?.roomid)
                    intentCallStandBy.putExtra("targetuseraccount", response?.targetuseraccount)
                    intentCallStandBy.putExtra("targetusernickname", response?.targetusernickname)
                    intentCallStandBy.putExtra("targetusergreeting", response?.targetusergreeting)
                    intentCallStandBy.putExtra("targetuserpicurl", response?.targetuserpicurl)
                    startActivity(intentCallStandBy)

                }



            } else if (it.status == ResourceStatus.LOADING) {

                // On LOADING the button stays disabled and the spinner keeps showing.
                Timber.d("mCombinedApiResponse.status== RxCombinedStatus.LOADING")
            } else {
                Timber.d("mCombinedApiResponse.status== ELSE")
                btnFriendVideoCall.isEnabled = true
                progressbarVideoCall.visibility = View.GONE

                // The toast shows the error's string form, which is "null" when no error object is
                // present.
                Toast.makeText(this, it.error.toString(), Toast.LENGTH_SHORT).show()

            }
        })


    }

    /**
     * Fills the header from the friend fields, sets up the chat list, and subscribes it to the
     * room's paged data. It is called only from onCreate.
     */
    fun bindFriendInfo(){

        Timber.d("UiUpdate")

        // The load is tied to the application context rather than this activity, and the
        // placeholder shows while the picture loads.
        Glide
                .with(applicationContext)
                .load(friendProfilePicUrl)
                .centerCrop()
                .placeholder(R.drawable.gay_thumbnail)
                .into(imgFriendProfilePic)


        txtFriendDetailNickname.setText(friendNickname)
        txtFriendDetailGreeting.setText(friendGreeting)


        // 친구 프로필에 채팅 히스토리
        val mChatHistoryLayoutManager = LinearLayoutManager(applicationContext)
        // With reverse layout, position 0 is drawn at the bottom, so scrolling to 0 below keeps
        // the view at the bottom edge.
        mChatHistoryLayoutManager.setReverseLayout(true)
        mRecyclerViewChatWithFriend.setLayoutManager(mChatHistoryLayoutManager)
        mRecyclerViewChatWithFriend.setHasFixedSize(false)
        mMyRecyclerViewAdapter_paginglibrary_friendchat = FriendChatAdapter(applicationContext)
        mRecyclerViewChatWithFriend.setAdapter(mMyRecyclerViewAdapter_paginglibrary_friendchat)
        // A null animator turns off the default item change animations when submitted lists are
        // updated.
        mRecyclerViewChatWithFriend.itemAnimator = null

        //Observe And Update to ChatWith Friend Recyclerview
        val roomid = mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo?.useraccount + "/" + friendUserAccount


        // The room id is built from userInfo's useraccount, not the preference id used for
        // deletion. If user info is not loaded yet, the prefix becomes the text "null", e.g.
        // "null/bob".
        val pagedList = mChatViewModel.observeFriendChatInfo(roomid)
        pagedList?.observe(this, Observer { pagedList ->
            Timber.d("---------------------------------------------------------------------")
            Timber.d("pagedList?.dataSource = " + pagedList?.dataSource)
            Timber.d("pagedList.toString() = " + pagedList.toString())
            Timber.d("pagedList?.size = " + pagedList.size)
            Timber.d("---------------------------------------------------------------------")


            // Hands the new paged list to the adapter, which updates the rows from it.
            mMyRecyclerViewAdapter_paginglibrary_friendchat.submitList(pagedList)

            // The scroll is sent through a background block and back to the UI thread, so it runs
            // in a later main-thread turn than submitList. uiThread skips it if the activity is
            // gone.
            doAsync {
                uiThread {
                    mRecyclerViewChatWithFriend.scrollToPosition(0)
                }
            }
            // The delete icon is shown only when history exists. An empty list shows the
            // no-history text instead, so deletion can't be offered for an empty room.
            if (pagedList.isEmpty()) {
                txtNoFriendChatHistoryYet.visibility = View.VISIBLE
                imgDeletePersonalChat.visibility = View.GONE

            } else {
                txtNoFriendChatHistoryYet.visibility = View.GONE
                imgDeletePersonalChat.visibility = View.VISIBLE

            }


        })
    }


}
