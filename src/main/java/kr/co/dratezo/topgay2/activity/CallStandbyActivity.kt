/*
 * Shows the friend's name, picture and a calling or incoming status, then waits for a single
 * answer per room. For an outgoing call it watches the view model's cameraValue; for an incoming
 * call the buttons send accept or deny requests and their results are watched. Every outcome
 * passes through answered, which lets only the first one for a room act, writes a chat-log entry,
 * and then either opens WebRTCVideoActivity or closes the screen.
 */
package kr.co.dratezo.topgay2.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.binding.state.BaseActivity
import app.friends.viewmodel.ChatViewModel
import app.friends.viewmodel.VideoCallViewModel
import app.network.ResourceStatus
import app.ui.UserPreferences
import com.bumptech.glide.Glide
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import kr.co.dratezo.topgay2.fcm.MyFirebaseMessagingService
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Between a friend call's request and the call. An outgoing call (type "videocallwaiting", from
 * FriendDetailActivity, extras target*) waits for the friend's answer, which the push service
 * passes in as the view model's call type; an incoming one (from the push service, extras try*)
 * is accepted or denied here. Each outcome is written to the friend chat log.
 */
class CallStandbyActivity : BaseActivity() {
    private val mVideoCallViewModel: VideoCallViewModel by viewModel()
    private val mChatViewModel: ChatViewModel by viewModel()
    private val mPreferenceUtil: UserPreferences by inject()

    private var roomId = ""
    private var friendAccount = ""
    private var friendNickname = ""
    private var friendGreeting = ""
    private var friendPicUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callstandby)

        // Any other call type, or none at all, makes the screen incoming.
        val outgoing = intent.getStringExtra(VIDEOCALLTYPE) == MyFirebaseMessagingService.VIDEO_CALL_WAITING_TYPE
        // Example: an outgoing call reads "targetuseraccount" and an incoming one reads
        // "tryuseraccount"; missing extras become empty strings.
        val prefix = if (outgoing) "target" else "try"
        roomId = intent.getStringExtra("roomid") ?: ""
        friendAccount = intent.getStringExtra(prefix + "useraccount") ?: ""
        friendNickname = intent.getStringExtra(prefix + "usernickname") ?: ""
        friendGreeting = intent.getStringExtra(prefix + "usergreeting") ?: ""
        friendPicUrl = intent.getStringExtra(prefix + "userpicurl") ?: ""

        findViewById<TextView>(R.id.txtCallingUserName).text = friendNickname
        findViewById<TextView>(R.id.txtCallingStatus).text =
            getString(if (outgoing) R.string.str_calling else R.string.str_incoming_call)
        Glide.with(this).load(friendPicUrl).placeholder(R.drawable.gay_thumbnail).centerCrop()
            .into(findViewById<ImageView>(R.id.imgCallingUserIcon))

        val btnAccept = findViewById<Button>(R.id.btnAccept)
        val btnCancel = findViewById<Button>(R.id.btnCancel)
        if (outgoing) {
            btnAccept.visibility = View.GONE
            // On an outgoing call, cancel only closes the screen: no request is sent and nothing
            // is logged.
            btnCancel.setOnClickListener { finish() }
            // The friend's answer arrives as a push, which sets the call type.
            mVideoCallViewModel.cameraValue.observe(this, Observer {
                // Other values are ignored, so the screen keeps waiting.
                when (it) {
                    MyFirebaseMessagingService.VIDEO_CALL_ACCEPT_TYPE -> answered { startCall(video_call_friend_start) }
                    MyFirebaseMessagingService.VIDEO_CALL_DENY_TYPE, MyFirebaseMessagingService.VIDEO_CALL_BUSY_TYPE -> answered {
                        // Deny and busy are both logged as denied; only the toast text differs.
                        Toast.makeText(this, if (it == MyFirebaseMessagingService.VIDEO_CALL_DENY_TYPE) R.string.str_call_unavailable else R.string.str_call_busy, Toast.LENGTH_SHORT).show()
                        storeCallLog(video_call_friend_denied)
                        finish()
                    }
                }
            })
        } else {
            // Deny reuses the accept request's three fields, so both requests name the same room
            // and accounts.
            val request = VideoCallAcceptRequestData(mPreferenceUtil.userId, friendAccount, roomId)
            btnAccept.setOnClickListener {
                findViewById<View>(R.id.progressbarAccept).visibility = View.VISIBLE
                mVideoCallViewModel.acceptVideoCall(request)
            }
            btnCancel.setOnClickListener {
                findViewById<View>(R.id.progressbarCancel).visibility = View.VISIBLE
                mVideoCallViewModel.denyVideoCall(VideoCallDenyRequestData(request.useraccount, request.tryuseraccount, request.roomid))
            }
            mVideoCallViewModel.acceptResult.observe(this, Observer {
                // Any status other than LOADING counts as finished, and the call then starts with
                // the received log entry.
                if (it.status != ResourceStatus.LOADING) answered { startCall(video_call_friend_received) }
            })
            mVideoCallViewModel.denyResult.observe(this, Observer {
                if (it.status != ResourceStatus.LOADING) answered {
                    // Denying an incoming call is logged as missed.
                    storeCallLog(video_call_friend_missed)
                    finish()
                }
            })
        }
    }

    // Only the first answer to a room counts; freshInit forgets the answered room.
    private fun answered(action: () -> Unit) {
        // answeredRoomId lives in the companion, so it outlives this instance. A new observer
        // receives a LiveData's latest value immediately, so a second screen for the same room
        // could see an answer that was already acted on. Example: once room "r1" has been
        // answered, any later screen for "r1" ignores every answer.
        if (answeredRoomId != roomId) {
            answeredRoomId = roomId
            action()
        }
    }

    private fun startCall(logType: String) {
        // The log entry is written before the video screen opens.
        storeCallLog(logType)
        // The video screen receives the friend's details and the friend-call access type as one
        // JSON string extra.
        val chatInfos = JSONObject()
            .put("roomid", roomId)
            .put("useraccount", friendAccount)
            .put("nickname", friendNickname)
            .put("greeting", friendGreeting)
            .put("picurl", friendPicUrl)
            .put(WebRTCVideoActivity.KEY_WEBRTC_ACCESS_TYPE, WebRTCVideoActivity.TYPE_FRIEND_CALL)
        startActivity(Intent(this, WebRTCVideoActivity::class.java)
            .putExtra(WebRTCVideoActivity.EXTRA_CHAT_INFOS, chatInfos.toString()))
        // Finishing removes the standby screen, so going back from the call does not return to it.
        finish()
    }

    // The friend chat log is keyed "<own id>/<friend's account>", as WebRTCVideoActivity keys it.
    private fun storeCallLog(type: String) {
        // Besides the type and key, the entry carries the friend's nickname, picture, account and
        // greeting, three empty strings, and the current time in milliseconds.
        mChatViewModel.deleteFriendChatInfo(FriendChatInfo(type, mPreferenceUtil.userId + "/" + friendAccount,
            friendNickname, "", "", "", friendPicUrl, friendAccount, friendGreeting, System.currentTimeMillis()))
    }

    companion object {
        const val VIDEOCALLTYPE = "videocalltype"
        const val video_call_friend_start = "video_call_friend_start"
        const val video_call_friend_received = "video_call_friend_received"
        const val video_call_friend_missed = "video_call_friend_missed"
        const val video_call_friend_denied = "video_call_friend_denied"

        /**
         * Shared process-wide by every instance; null means no room has been answered.
         */
        private var answeredRoomId: String? = null

        fun freshInit() {
            answeredRoomId = null
        }
    }
}
