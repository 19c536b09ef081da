/*
 * Runs a one-to-one video call with a text chat panel over WebRTC. onCreate reads the peer's
 * details from a JSON intent extra, sets up the renderers and chat list, and builds the
 * PeerConnectionClient parameters. It then calls startCall, which posts a ConnectTask to the
 * SignalingClient handler. Signaling callbacks (onSessionConfig, onRemoteDescription,
 * onRemoteIceCandidate) and peer events (onSessionDescription, onIceCandidate, onIceConnected)
 * move onto the UI thread and pass SDP and ICE data between the two clients; lastCallParams, set
 * in createPeerConnection, decides whether this side sends an offer or an answer. Chat text goes
 * out through peerConnectionClient.sendMessage, and each sent or received line passes through
 * addChatMessage. disconnect tears down the proxies, signaling, renderers, peer client and audio
 * manager, then sets the result and finishes.
 */
package kr.co.dratezo.topgay2.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.state.AudioDeviceListener
import app.binding.state.BaseActivity
import app.binding.state.DismissClickListener
import app.chat.frienddetail.ChatHistoryAdapter
import kr.co.dratezo.topgay2.GlideApp
import app.friends.viewmodel.ChatViewModel
import app.friends.viewmodel.VideoCallViewModel
import app.network.ResourceStatus
import app.ui.KeyboardVisibilityDetector
import app.ui.UserPreferences
import app.util.buildLogMessage
import app.util.d
import app.util.i
import app.util.v
import app.webrtc.ConnectTask
import app.webrtc.DisconnectTask
import app.webrtc.PeerConnectionClient
import app.webrtc.RemoveIceCandidatesTask
import app.webrtc.SendAnswerTask
import app.webrtc.SendIceCandidateTask
import app.webrtc.SendOfferTask
import app.webrtc.SignalingClient
import app.webrtc.WebRtcContracts
import app.webrtc.RtcAudioManager
import com.afollestad.materialdialogs.MaterialDialog
import com.amazonaws.mobile.client.AWSMobileClient
import kotlinx.android.synthetic.main.activity_webrtc_video.*
import kr.co.dratezo.topgay2.MyApplication
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import kr.co.dratezo.topgay2.datamodel.FavoriteAddRequestData
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.IceCandidate
import org.webrtc.RendererCommon
import org.webrtc.SessionDescription
import org.webrtc.StatsReport
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoRenderer
import org.webrtc.VideoSink

class WebRTCVideoActivity : BaseActivity(), WebRtcContracts.WebRtcEvents, PeerConnectionClient.PeerConnectionEvents {
    /**
     * Session config from signaling, null until createPeerConnection stores it.
     * onSessionDescription and onRemoteDescription read isInitiator with !!, so they depend on it
     * having been set first.
     */
    var lastCallParams: WebRtcContracts.SessionConfig? = null

    var peerConnectionClient: PeerConnectionClient? = null

    var signalingClient: WebRtcContracts? = null

    /**
     * Passed to createPeerConnection as the video sink. setSwappedFeeds points it at one of the
     * two renderers, and disconnect clears it so that no frame reaches a renderer after release.
     */
    val remoteSinkProxy = VideoSinkProxy()

    var pipRenderer: SurfaceViewRenderer? = null

    var fullscreenRenderer: SurfaceViewRenderer? = null

    /**
     * True between onStart and onStop. showError uses it to choose between showing a dialog and
     * disconnecting at once.
     */
    var isActivityRunning = false

    /**
     * Handed to createPeerConnection. onCreate adds only remoteCallbacksProxy to it.
     */
    val remoteRenderers: ArrayList<VideoRenderer.Callbacks> = ArrayList()

    var connectionParams: WebRtcContracts.TurnServer? = null

    var peerConnectionParams: PeerConnectionClient.PeerConnectionParams? = null

    /**
     * Set true in onIceConnected and false in onIceDisconnected. Together with errorOccurred it
     * picks RESULT_OK or RESULT_CANCELED in disconnect.
     */
    var isConnected = false

    /**
     * Set once by showError. After that, later errors are ignored and onCallConnected skips stats
     * and the feed swap.
     */
    var errorOccurred = false

    /**
     * Set in startCall. Every delay written to the log is measured from this moment.
     */
    var callStartTimeMs: Long = 0

    var audioManager: RtcAudioManager? = null

    /**
     * Current state of the outgoing audio and video. Both start true, and the toggles flip them
     * only while a peer client exists.
     */
    var audioEnabled = true
    var videoEnabled = true

    /**
     * When true, remoteSinkProxy draws into the fullscreen renderer and remoteCallbacksProxy into
     * the pip renderer. When false, the two are reversed.
     */
    private var isSwappedFeeds = false

    /**
     * Filled from the JSON extra in onCreate. Reading any of these before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webrtcAccessType: String
    lateinit var chatRoomId: String
    lateinit var targetUseraccount: String
    lateinit var targetNickname: String
    lateinit var targetGreeting: String
    lateinit var targetPicurl: String

    /**
     * Makes sure the end-of-chat line is added on the first disconnect only. disconnect also runs
     * again from onDestroy.
     */
    var disconnectReported = false

    /**
     * True while the chat panel is slid up. The back button collapses the panel before it offers
     * to end the call.
     */
    var chatExpanded : Boolean = false
    /**
     * The whole history. addChatMessage hands the full list to the adapter after each append.
     */
    var chatMessages = ArrayList<RandomChatInfo>()
    lateinit var mMyRecyclerViewAdapter : ChatHistoryAdapter
    /**
     * Kept current by the keyboard listener. While it is true, onBackPressed takes the default
     * path.
     */
    var keyboardVisible = false
    private var visibilityListener: KeyboardVisibilityDetector.VisibilityListener? = null

    val mPreferenceUtil: UserPreferences by inject()
    val mChatViewModel: ChatViewModel by viewModel()
    val mVideoCallViewModel: VideoCallViewModel by viewModel()

    /**
     * The only entry in remoteRenderers. setSwappedFeeds retargets it and disconnect detaches it.
     */
    val remoteCallbacksProxy = VideoCallbacksProxy()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webrtc_video)

        // On API 27 and above, the lock-screen window flags are replaced by activity methods, and
        // requestDismissKeyguard asks the system to dismiss the keyguard. Older versions set all
        // three window flags together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // Activity가 사용자와 상호작용하는 상태이면 절대 잠들지 않음
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        // Marks the call as active in the view model. disconnect sets it back to STATE_WEBRTC_OFF.
        mVideoCallViewModel.setMicValue(STATE_WEBRTC_ON)

        run {
            // The extra must be JSON that holds roomid, useraccount, nickname, greeting and the
            // access-type key. JSONObject.get throws JSONException when a key is missing, so
            // onCreate fails on any missing key except picurl, which falls back to an empty
            // string.
            val jobj = JSONObject(intent.getStringExtra(EXTRA_CHAT_INFOS))
            ("roomid=" + jobj.get("roomid").toString()).d
            ("useraccount=" + jobj.get("useraccount").toString()).d
            ("nickname=" + jobj.get("nickname").toString()).d
            ("greeting=" + jobj.get("greeting").toString()).d
            ("webrtcAccessType=" + jobj.get(KEY_WEBRTC_ACCESS_TYPE).toString()).d

            webrtcAccessType = jobj.get(KEY_WEBRTC_ACCESS_TYPE).toString()
            chatRoomId = jobj.get("roomid").toString()
            targetUseraccount = jobj.get("useraccount").toString()
            targetNickname = jobj.get("nickname").toString()
            targetGreeting = jobj.get("greeting").toString()
            try {
                targetPicurl = jobj.get("picurl").toString()
            } catch (e: NullPointerException) {
                targetPicurl = ""
            } catch (e: JSONException) {
                targetPicurl = ""
            }
        }

        isConnected = false
        lastCallParams = null

        // Create UI controls.
        pipRenderer = findViewById(R.id.pip_video_view)
        fullscreenRenderer = findViewById(R.id.fullscreen_video_view)

        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerviewChat.layoutManager = mLayoutManager
        recyclerviewChat.setHasFixedSize(true)

        mMyRecyclerViewAdapter = ChatHistoryAdapter(this)
        recyclerviewChat.adapter = mMyRecyclerViewAdapter

        // For random chat, the start line carries the peer's profile fields. For any other access
        // type those fields are left blank.
        if(webrtcAccessType.equals(TYPE_RANDOM_CHAT) ) {
            addChatMessage("chat started type", targetNickname, getString(R.string.str_chat_start_msg), targetUseraccount, targetGreeting, targetPicurl)
        } else {
            addChatMessage("chat started type", "", getString(R.string.str_chat_start_msg), "", "", "")
        }
        addChatMessage("others", targetNickname, getString(R.string.str_entered_msg, targetNickname), targetUseraccount, targetGreeting, targetPicurl)

        txtChatNickname.text = targetNickname
        txtChatGreeting.text = targetGreeting

        GlideApp.with(imgChatIcon.context)
                .loadString(targetPicurl)
                .placeholder(R.drawable.gay_thumbnail)
                .into(imgChatIcon)

        // Reads this user's profile from preferences, with an empty string when a value is unset.
        // If reading the ID token throws NullPointerException, the favorite request is skipped and
        // control falls through to the local heart update. Otherwise the request is sent and the
        // heart changes only when favoriteAddResult reports back.
        imgChatLikes.setOnClickListener {
            "imgChatLikes".d

            val mUserNo : String = mPreferenceUtil.userId
            val mUserNickname : String = mPreferenceUtil.preferences.getString("user_nickname", "")!!
            val mUserGreeting: String = mPreferenceUtil.preferences.getString("user_greeting", "")!!
            val mUserPicture: String = mPreferenceUtil.preferences.getString("user_picture", "")!!

            try {
                AWSMobileClient.getInstance().tokens.idToken.tokenString.toString()

                val data = FavoriteAddRequestData(
                        targetuseraccount = targetUseraccount,
                        targetusernickname = targetNickname,

                        likeduseraccount = mUserNo,
                        likedusernickname = mUserNickname,
                        likedusergreeting = mUserGreeting,
                        likeduserprofilepic = mUserPicture
                )

                mChatViewModel.addFavorite(data)
                return@setOnClickListener
            }catch (e: NullPointerException) {
                // Alert될 필요 없는 Exception
            }

            imgChatLikes.setImageResource(R.drawable.icon_heart_pressed)
            imgChatLikes.setClickable(false)
            // Sends the fixed marker string to the peer, whose addChatMessage sees it as type
            // "others" and plays the heart animation. Logging it here as "me" turns the local line
            // into the "you did" text.
            peerConnectionClient!!.sendMessage("RD*#@&&z6nfK_zh#^&Y!Nk@%A-aafSeFftsf")
            addChatMessage("me", "", "RD*#@&&z6nfK_zh#^&Y!Nk@%A-aafSeFftsf", mUserNo, "", "")
        }
        // On SUCCESS with isfavorite true, it does the same as the fallback path: pressed heart,
        // button disabled, marker sent. On SUCCESS otherwise, it resets the icon. LOADING is
        // ignored, and any other status shows the error in a toast.
        mChatViewModel.favoriteAddResult?.observe(this, Observer {mCombinedApiResponse ->
            val status = mCombinedApiResponse!!.status
            if (status == ResourceStatus.SUCCESS) {
                ("mCombinedApiResponse.status== RxCombinedStatus.SUCCESS" +
                        "mCombinedApiResponse.data?.message= ${mCombinedApiResponse.data?.message}").d
                if (mCombinedApiResponse.data?.data?.isfavorite == true) {
                    val mUserNo : String = mPreferenceUtil.userId

                    imgChatLikes.setImageResource(R.drawable.icon_heart_pressed)
                    imgChatLikes.setClickable(false)
                    peerConnectionClient!!.sendMessage("RD*#@&&z6nfK_zh#^&Y!Nk@%A-aafSeFftsf")
                    addChatMessage("me", "", "RD*#@&&z6nfK_zh#^&Y!Nk@%A-aafSeFftsf", mUserNo, "", "")
                } else {
                    imgChatLikes.setImageResource(R.drawable.icon_heart_normal)
                }
            } else if (status != ResourceStatus.LOADING) {
                Toast.makeText(this, mCombinedApiResponse.error.toString(), Toast.LENGTH_SHORT).show()
            }
        })

        // Tapping the small view swaps which stream fills the screen.
        pipRenderer!!.setOnClickListener{ v -> setSwappedFeeds(!isSwappedFeeds) }

        button_call_disconnect!!.setOnClickListener {
            showFinishDialog()
        }

        button_call_switch_camera!!.setOnClickListener {
            switchCamera()
        }

        button_call_toggle_mic!!.setOnClickListener {
            val enabled = toggleMic()

            // Full opacity means the track is on. At 0.3 the track is off.
            button_call_toggle_mic!!.alpha = if (enabled) 1.0f else 0.3f
        }
        button_call_toggle_video.setOnClickListener {
            val enabled = toggleVideo()
            button_call_toggle_video!!.alpha = if (enabled) 1.0f else 0.3f
        }

        // Empty text is not sent. Otherwise the raw text goes over the peer connection, is echoed
        // locally as a "me" line, and the field is cleared.
        btnSendMsg!!.setOnClickListener {
            if(!edtxtSendMsg.text.toString().equals("")) {
                val mSendMsg = edtxtSendMsg.text.toString()
                peerConnectionClient!!.sendMessage(mSendMsg)
                val mUserNo : String = mPreferenceUtil.userId
                addChatMessage("me", "", mSendMsg, mUserNo, "", "")
                edtxtSendMsg.setText("")
            }
        }
        layoutBtnChat.setOnClickListener { toggleChatPanel() }

        // Posted so that the layout has been measured first. slideDown uses view.height and
        // layoutBtnChat.height, and both read 0 before layout.
        layoutChat.post{
            slideDown(layoutChat)
        }

        visibilityListener = object : KeyboardVisibilityDetector.VisibilityListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                "keyboard visible: ${isOpen.toString()}".d
                keyboardVisible = isOpen
            }
        }

        // onDestroy removes this listener from the detector's static map.
        KeyboardVisibilityDetector.register(this, visibilityListener)

        remoteRenderers.add(remoteCallbacksProxy)

        // Create peer connection client.
        peerConnectionClient = PeerConnectionClient()

        // Create video renderers.
        pipRenderer!!.init(peerConnectionClient!!.eglBase.eglBaseContext, null)
        pipRenderer!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        fullscreenRenderer!!.init(peerConnectionClient!!.eglBase.eglBaseContext, null)
        fullscreenRenderer!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        // Makes the pip surface draw above the fullscreen surface.
        pipRenderer!!.setZOrderMediaOverlay(true)
        pipRenderer!!.setEnableHardwareScaler(true)
        fullscreenRenderer!!.setEnableHardwareScaler(true)
        // Starts swapped: remoteSinkProxy feeds fullscreen until onCallConnected calls
        // setSwappedFeeds(false).
        setSwappedFeeds(true)

        val roomId = chatRoomId
        // The room URL comes from the system property "topgay2.roomUrl" when it is set, and from
        // APPRTC_URL otherwise.
        val uri = Uri.parse(System.getProperty("topgay2.roomUrl", APPRTC_URL))

        val loopback = false
        val tracing = false

        val videoCallEnabled = true

        val videoWidth = 0
        val videoHeight = 0

        val videoFps = 0

        // Because this value is above 0, onSessionDescription applies it through
        // setVideoMaxBitrate after each local SDP.
        val videoMaxBitrate = Integer.parseInt("1700")

        val videoCodec = "VP8"
        val hwCodecAcceleration = true
        val capturerToTextureEnabled = false

        val audioStartBitrate = Integer.parseInt("32")
        val audioCodec = "OPUS"
        val noAudioProcessing = false
        val aecDump = false
        val saveInputAudioToFile = false
        val useOpenSLES = false
        val disableBuiltInAEC = false
        val disableBuiltInAGC = false
        val disableBuiltInNS = false
        val disableWebRtcAGCAndHPF = false

        peerConnectionParams =
                PeerConnectionClient.PeerConnectionParams(
                        videoCallEnabled, loopback,
                        tracing, videoWidth, videoHeight, videoFps, videoMaxBitrate, videoCodec, hwCodecAcceleration,
                        capturerToTextureEnabled, audioStartBitrate, audioCodec, noAudioProcessing, aecDump,
                        saveInputAudioToFile, useOpenSLES, disableBuiltInAEC, disableBuiltInAGC, disableBuiltInNS,
                        disableWebRtcAGCAndHPF)

        signalingClient = SignalingClient(this)
        // Create connection parameters.
        connectionParams = WebRtcContracts.TurnServer(uri.toString(), roomId, loopback, null)

        // The factory must exist before startCall, because the signaling reply reaches
        // createPeerConnection, which uses this client.
        peerConnectionClient!!.createPeerConnectionFactory(applicationContext, peerConnectionParams!!, this)

        startCall()
    }

    override fun onBackPressed() {
        // Keyboard open: default behaviour. Panel open: collapse it. Otherwise: ask before ending
        // the call.
        if(keyboardVisible) {
            super.onBackPressed()
        } else {
            if (chatExpanded) {
                toggleChatPanel()
            } else {
                //show the finish dialog
                showFinishDialog()
            }
        }
    }

    // Activity interfaces
    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // Pauses the capture source while the screen is not visible. onStart resumes it.
        super.onStop()
        isActivityRunning = false
        if (peerConnectionClient != null) {
            peerConnectionClient?.stopVideoSource()
        }
    }

    override fun onStart() {
        super.onStart()
        isActivityRunning = true
        if (peerConnectionClient != null) {
            peerConnectionClient?.startVideoSource()
        }
    }

    override fun onDestroy() {
        // disconnect may already have run from a button or callback. Its fields are null by then,
        // so the null checks skip the releases, and disconnectReported keeps the end line from
        // repeating.
        Thread.setDefaultUncaughtExceptionHandler(null)
        disconnect()
        isActivityRunning = false
        // The detectors' map is static: this screen's entry would keep it alive.
        KeyboardVisibilityDetector.listeners.remove(visibilityListener)
        super.onDestroy()
    }

    // Connect to the signaling room and start the audio manager.
    private fun startCall() {
        // Returns without connecting if no signaling client has been created.
        if (signalingClient == null) {
            "AppRTC client is not allocated for a call.".d
            return
        }
        callStartTimeMs = System.currentTimeMillis()

        ("R.string.connecting_to" + connectionParams!!.url).v

        // Start room connection.
        val client = signalingClient!! as SignalingClient
        // Parameters are assigned before ConnectTask is posted, so the task can read them.
        client.connectionParams = connectionParams
        client.handler.post(ConnectTask(client))

        // Start the audio manager.
        audioManager = RtcAudioManager(applicationContext)
        audioManager!!.start(AudioDeviceListener(this))
    }

    fun onAudioManagerDevicesChanged(selectedAudioDevice: RtcAudioManager.AudioDevice, availableAudioDevices: Set<RtcAudioManager.AudioDevice>) {
        "onAudioManagerDevicesChanged: $availableAudioDevices, selected: $selectedAudioDevice".d
    }

    // Disconnect from remote resources, dispose of local resources, and exit.
    fun disconnect() {
        "disconnect()".d
        // Runs in a fixed order. First the end line, then the farewell message to the peer while
        // the client still exists. Next the proxies are detached so frames stop before the
        // renderers are released. Then signaling, the renderers, the peer client and audio are
        // shut down. Each release has its own try, so a failure in one does not stop the rest.
        mVideoCallViewModel.setMicValue(STATE_WEBRTC_OFF)

        if(disconnectReported == false) {
            disconnectReported = true
            val mUserNo : String = mPreferenceUtil.userId
            if(webrtcAccessType.equals(TYPE_RANDOM_CHAT)) {
                addChatMessage("chat ended type", "", getString(R.string.str_chat_end_msg), mUserNo, "", "")
            } else {
                addChatMessage("chat ended type", "", getString(R.string.str_chat_end_msg), mUserNo, "", "")
            }
        }
        if (peerConnectionClient != null) {
            val mUserNickname : String = mPreferenceUtil.preferences.getString("user_nickname", "")!!
            // The farewell text is formatted with this user's own nickname.
            peerConnectionClient!!.sendMessage(getString(R.string.str_left_msg, mUserNickname))
        }

        isActivityRunning = false
        try {
            remoteCallbacksProxy.setTarget(null)
        }
        catch(e: Exception) {
            "e=${e}".d
        }
        try {
            remoteSinkProxy.setTarget(null)
        }
        catch(e: Exception) {
            "e=${e}".d
        }
        try {
            if (signalingClient != null) {
                val client = signalingClient!! as SignalingClient
                // After DisconnectTask is posted, the reference is dropped. Later ICE or SDP
                // callbacks then find null and send nothing.
                client.handler.post(DisconnectTask(client))
                signalingClient = null
            }
        }
        catch(e: Exception) {
            "e=${e}".d
        }
        try {
            if (pipRenderer != null) {
                pipRenderer!!.release()
                pipRenderer = null
            }

        }catch(e: Exception) {
            "e=${e}".d
        }
        try {
            if (fullscreenRenderer != null) {
                fullscreenRenderer!!.release()
                fullscreenRenderer = null
            }
        }
        catch(e: Exception) {
            "e=${e}".d
        }

        try {
            if (peerConnectionClient != null) {
                peerConnectionClient!!.close()
                peerConnectionClient = null
            }
        }
        catch(e: Exception) {
            "e=${e}".d
        }


        try {
            if (audioManager != null) {
                audioManager!!.stop()
                audioManager = null
            }
        }
        catch(e: Exception) {
            "e=${e}".d
        }

        // RESULT_OK only when ICE connected and no error was reported. Every other path gives
        // RESULT_CANCELED.
        if (isConnected && !errorOccurred) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }

        lottieHeart?.pauseAnimation()
        lottieHeart?.cancelAnimation()
        finish()
    }

    fun toggleChatPanel() {
        // Expanded shows the whole panel. Collapsed leaves only the button strip visible.
        chatExpanded = !chatExpanded
        if (chatExpanded) {
            slideUp(layoutChat)
            imgChatArrow.setImageResource(R.drawable.chat_expand)
        } else {
            slideDown(layoutChat)
            imgChatArrow.setImageResource(R.drawable.chat_collapse)
        }
    }

    fun slideUp(view: View) {
        // Moving back to translationY 0 puts the panel at its laid-out position.
        ObjectAnimator.ofFloat(view, "translationY", 0f).start()
    }

    fun slideDown(view: View) {
        // Pushes the panel down by its height minus the button strip's height. For example, a
        // 600px panel with a 100px strip ends at translationY 500, so only the strip shows.
        val animator =
                ObjectAnimator.ofFloat(view, "translationY", (view.height - layoutBtnChat.height).toFloat())
        animator.start()
    }

    private fun switchCamera() {
        if (peerConnectionClient != null) {
            peerConnectionClient!!.switchCamera()
        }
    }

    private fun toggleMic(): Boolean {
        // The flag flips only while a client exists, and the current value is always returned so
        // the button opacity matches.
        if (peerConnectionClient != null) {
            audioEnabled = !audioEnabled
            peerConnectionClient!!.setAudioEnabled(audioEnabled)
        }
        return audioEnabled
    }

    private fun toggleVideo(): Boolean {
        if (peerConnectionClient != null) {
            videoEnabled = !videoEnabled
            peerConnectionClient!!.setVideoEnabled(videoEnabled)
        }
        return videoEnabled
    }

    fun onFinishRequested() {
        disconnect()
    }

    fun showFinishDialog() {
        // noAutoDismiss means the positive button must dismiss the dialog itself. Back or an
        // outside touch closes the dialog without disconnecting.
        val finishDialog = MaterialDialog(this)
        with(finishDialog) {
            message(text = getString(R.string.str_dialog_finish_webrtc))

            positiveButton {
                onFinishRequested()
                finishDialog.dismiss()
            }

            setCancelable(true)
            setCanceledOnTouchOutside(true)
            noAutoDismiss()
        }
        finishDialog.show()
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        // Moving to the UI thread orders this with disconnect, which clears signalingClient on
        // that thread. A candidate that arrives after disconnect is not sent.
        runOnUiThread {
            signalingClient?.let {
                val client = signalingClient!! as SignalingClient
                client.handler.post(SendIceCandidateTask(client, candidate))
            }
        }
    }

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
        runOnUiThread(Runnable {
            signalingClient?.let {
                val client = signalingClient!! as SignalingClient
                client.handler.post(RemoveIceCandidatesTask(client, candidates))
            }
        })
    }

    /**
     * The remote side closed the channel, so the call ends here too.
     */
    override fun onChannelClose() {
        runOnUiThread(Runnable  {
            "Remote end hung up; dropping PeerConnection".v
            disconnect()
        })
    }

    override fun onIceDisconnected() {
        runOnUiThread {
            "ICE disconnected".v
            Toast.makeText(this, "disconnected.", Toast.LENGTH_SHORT).show()
            // Cleared before disconnect so that the activity result is RESULT_CANCELED.
            isConnected = false
            disconnect()
        }
    }

    override fun onError(description: String) {
        showError(description)
    }

    fun showError(errorMessage: String) {
        runOnUiThread(Runnable  {
            // Only the first error is handled. Later errors return here.
            if (errorOccurred) {
                return@Runnable
            }

            errorOccurred = true

            // When the screen is stopped, no dialog can be shown, so the call ends at once.
            if (!isActivityRunning) {
                "Critical error: $errorMessage".d
                disconnect()
            } else {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.error_happen)
                    setMessage(errorMessage)
                    setCancelable(false)
                    setNeutralButton(R.string.str_ok, DismissClickListener(this@WebRTCVideoActivity))
                }.create().show()
            }
        })

    }

    /**
     * The signaling reply starts peer-connection setup on the UI thread.
     */
    override fun onSessionConfig(params: WebRtcContracts.SessionConfig) {
        runOnUiThread  {
            createPeerConnection(params)
        }
    }

    override fun onSessionDescription(sdp: SessionDescription) {
        // The delay is measured before the thread switch, so queueing time on the UI thread is not
        // counted.
        val delta = System.currentTimeMillis() - callStartTimeMs

        runOnUiThread(Runnable  {
            if (signalingClient != null) {
                ("Sending " + sdp.type + ", delay=" + delta + "ms").v
                val client = signalingClient!! as SignalingClient
                // The initiator sends its local SDP as the offer. The other side sends its SDP as
                // the answer.
                if (lastCallParams!!.isInitiator) {
                    client.handler.post(SendOfferTask(client, sdp))
                } else {
                    client.handler.post(SendAnswerTask(client, sdp))
                }
            }
            if (peerConnectionParams!!.videoMaxBitrate > 0) {
                "Set video maximum bitrate: ${peerConnectionParams!!.videoMaxBitrate}".v
                peerConnectionClient!!.setVideoMaxBitrate(peerConnectionParams!!.videoMaxBitrate)
            }
        })

    }

    override fun onRemoteIceCandidate(candidate: IceCandidate) {
        runOnUiThread {
            // Candidates that arrive after disconnect, or before a client exists, are dropped.
            if (peerConnectionClient == null) {
                "Received ICE candidate for a non-initialized peer connection.".d
                return@runOnUiThread
            }
            peerConnectionClient!!.addRemoteIceCandidate(candidate)
        }
    }

    override fun onRemoteIceCandidatesRemoved(candidates: Array<IceCandidate>) {
        runOnUiThread {
            if (peerConnectionClient == null) {
                "Received ICE candidate removals for a non-initialized peer connection.".d
                return@runOnUiThread
            }
            peerConnectionClient!!.removeRemoteIceCandidates(candidates)
        }
    }

    private fun createPeerConnection(sessionConfig : WebRtcContracts.SessionConfig) {
        val delta : Long = System.currentTimeMillis() - this.callStartTimeMs

        // This must be assigned before createOffer/createAnswer, because onSessionDescription and
        // onRemoteDescription read it.
        lastCallParams = sessionConfig
        ("Creating peer connection, delay=" + delta + "ms").v
        var videoCapturer: CameraVideoCapturer? = null
        if (peerConnectionParams!!.videoCallEnabled) {
            "Creating capturer using camera2 API.".v
            val enumerator: CameraEnumerator = createCameraEnumerator(this)
            videoCapturer = createCameraCapturer(enumerator)
            if (videoCapturer == null) {
                showError("Failed to open camera")
            }
        }

        peerConnectionClient!!.createPeerConnection(remoteSinkProxy, remoteRenderers, videoCapturer, lastCallParams)

        // The initiator creates an offer and waits for the answer in onRemoteDescription. The
        // other side applies the offer from the config, if there is one, answers it, and then adds
        // any ICE candidates the config already holds.
        if (lastCallParams!!.isInitiator) {
            "Creating OFFER...".v
            peerConnectionClient!!.createOffer()
        } else {
            val offerSdp = sessionConfig.offer
            if (offerSdp != null) {
                peerConnectionClient!!.setRemoteDescription(offerSdp)
                "Creating ANSWER...".v
                peerConnectionClient!!.createAnswer()
            }
            val iceCandidates = sessionConfig.iceCandidates
            if (iceCandidates != null) {
                // Add remote ICE candidates.
                for (iceCandidate in iceCandidates) {
                    peerConnectionClient!!.addRemoteIceCandidate(iceCandidate)
                }
            }
        }
    }

    /**
     * Forwards old-API frames to a target that can be swapped. Locking keeps setTarget(null) from
     * returning while a frame is being forwarded, so no frame reaches the old target afterwards.
     */
    class VideoCallbacksProxy : VideoRenderer.Callbacks {
        private var target: VideoRenderer.Callbacks? = null

        override fun renderFrame(frame: VideoRenderer.I420Frame) {
            synchronized(this) {
                if (target == null) {
                    "Dropping frame in proxy because target is null.".v
                    // A dropped frame is still passed to renderFrameDone so that its buffers are
                    // returned.
                    VideoRenderer.renderFrameDone(frame)
                    return
                }

                target!!.renderFrame(frame)
            }
        }

        @Synchronized
        fun setTarget(target: VideoRenderer.Callbacks?) {
            this.target = target
        }
    }


    /**
     * The same swap-and-drop proxy for VideoSink. Dropped frames are simply not forwarded.
     */
    class VideoSinkProxy : VideoSink {
        private var target: VideoSink? = null

        override fun onFrame(frame: VideoFrame) {
            synchronized(this) {
                if (target == null) {
                    "Dropping frame in proxy because target is null.".v
                    return
                }
                target!!.onFrame(frame)
            }
        }

        @Synchronized
        fun setTarget(target: VideoSink?) {
            this.target = target
        }
    }

    private fun setSwappedFeeds(isSwappedFeeds: Boolean) {
        ("setSwappedFeeds: ".plus(isSwappedFeeds)).v
        this.isSwappedFeeds = isSwappedFeeds
        // Example: with true, remoteSinkProxy draws in fullscreen and remoteCallbacksProxy in pip,
        // and fullscreen is mirrored. With false, each of these is reversed.
        remoteSinkProxy.setTarget(if (isSwappedFeeds) this.fullscreenRenderer else this.pipRenderer)
        remoteCallbacksProxy.setTarget(if (isSwappedFeeds) this.pipRenderer else this.fullscreenRenderer)

        this.fullscreenRenderer!!.setMirror(isSwappedFeeds)
        this.pipRenderer!!.setMirror(!isSwappedFeeds)
    }

    override fun onRemoteDescription(sdp: SessionDescription) {
        val delta = System.currentTimeMillis() - callStartTimeMs

        runOnUiThread  {
            if (peerConnectionClient == null) {
                "Received remote SDP for non-initilized peer connection.".d
                return@runOnUiThread
            }
            ("Received remote " + sdp.type + ", delay=" + delta + "ms").v
            peerConnectionClient!!.setRemoteDescription(sdp)
            // The initiator is receiving the answer and only applies it. The other side is
            // receiving an offer and must answer it.
            if (!lastCallParams!!.isInitiator) {
                "Creating ANSWER...".v
                peerConnectionClient!!.createAnswer()
            }
        }
    }

    /**
     * The delay is logged, the connected flag is set, and onCallConnected is called.
     */
    override fun onIceConnected() {
        val delta: Long = System.currentTimeMillis() - callStartTimeMs

        runOnUiThread {
            "ICE connected, delay=${delta}ms".v
            Toast.makeText(this, "connected.", Toast.LENGTH_SHORT).show()
            isConnected = true
            onCallConnected()
        }

    }

    override fun onMessageReceived(msg: String) {
        "onMessageRecieved / msg=${msg}".d

        // Each incoming channel message becomes a line from the peer. The marker string instead
        // triggers the heart animation in addChatMessage.
        runOnUiThread {
            addChatMessage("others", targetNickname, msg, targetUseraccount, targetGreeting, targetPicurl)
        }

    }

    override fun onPeerConnectionClosed() {
    }

    override fun onPeerConnectionStatsReady(reports: Array<StatsReport>) {

    }

    override fun onPeerConnectionError(description: String) {
        showError(description)
    }

    /**
     * Appends one chat line and stores it. From the peer, the marker string is replaced by
     * bracketed heart text naming the peer, and the heart overlay plays from "likes_heart.json"
     * until it ends. From this user, the marker becomes the "you did" text. Any other text is kept
     * as is.
     */
    fun addChatMessage(type : String, nickname: String, msg: String, useraccount: String, usergreeting: String, userprofilepic: String) {
        var mMsg = msg
        if(type.equals("others") && msg.equals("RD*#@&&z6nfK_zh#^&Y!Nk@%A-aafSeFftsf") ) {

            mMsg = "[".plus(getString(R.string.txt_lottie_heart, targetNickname)).plus("]")
            txtLottieHeart.text = mMsg
            txtLottieHeart.visibility = View.VISIBLE

            lottieHeart.visibility = View.VISIBLE
            lottieHeart.setAnimation("likes_heart.json")
            lottieHeart.playAnimation()
            lottieHeart.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                    txtLottieHeart.visibility = View.GONE
                    lottieHeart.visibility = View.GONE
                }
                override fun onAnimationCancel(animator: Animator) {

                }
                override fun onAnimationStart(animator: Animator) {
                }
            })


        }else if(type.equals("me") && msg.equals("RD*#@&&z6nfK_zh#^&Y!Nk@%A-aafSeFftsf") ) {

            mMsg = "[".plus(getString(R.string.txt_lottie_heart_youdid, targetNickname)).plus("]")

        }

        val newMessage = RandomChatInfo(type, chatRoomId, mPreferenceUtil.userId, nickname,
                mMsg, "", "", userprofilepic, useraccount, usergreeting, System.currentTimeMillis())
        // The adapter gets the whole list each time, and the view scrolls to the newest line.
        chatMessages.add(newMessage)
        mMyRecyclerViewAdapter.updateData(chatMessages)
        recyclerviewChat.scrollToPosition(chatMessages.size-1)

        // Random chat passes the RandomChatInfo to deleteRandomChatInfo. Other access types build
        // a FriendChatInfo keyed as userId + "/" + targetUseraccount (for example "u1/u2") and
        // pass it to deleteFriendChatInfo.
        if(webrtcAccessType.equals(TYPE_RANDOM_CHAT)) {
            mChatViewModel.deleteRandomChatInfo(newMessage)
        } else {
            val newFriendChatInfo = FriendChatInfo(type, mPreferenceUtil.userId
                    .plus("/")
                    .plus(targetUseraccount), nickname, mMsg, "", "", userprofilepic,
            useraccount, usergreeting, System.currentTimeMillis())

            mChatViewModel.deleteFriendChatInfo(newFriendChatInfo)
        }
    }

    private fun createCameraEnumerator(context: Context): CameraEnumerator {
        return Camera2Enumerator(context)
    }

    /**
     * Returns the first front camera that gives a capturer. If there is none, it returns the first
     * other camera that does, and null if none works.
     */
    private fun createCameraCapturer(enumerator: CameraEnumerator): CameraVideoCapturer? {
        val deviceNames = enumerator.deviceNames
        // First, try to find front facing camera
        "Looking for front facing cameras.".v
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                "Creating front facing camera capturer.".v
                val videoCapturer: CameraVideoCapturer? = enumerator.createCapturer(deviceName, null)

                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        // Front facing camera not found, try something else
        "Looking for other cameras.".v
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                "Creating other camera capturer.".v
                val videoCapturer: CameraVideoCapturer? = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        return null
    }

    fun onCallConnected() {
        val delta: Long = System.currentTimeMillis() - callStartTimeMs
        val msg = "Call connected: delay=" + delta + "ms"
        // The delay is logged only while the app is in the foreground.
        if (MyApplication.appState.isForeground()) {
            Log.i("drateZo debug", buildLogMessage(msg))
        }
        // Once a call is active, stats are requested every DEFAULT_DELAY_MS (1000 ms) and the
        // feeds are unswapped. After an error or disconnect, both are skipped.
        if (peerConnectionClient != null && !errorOccurred) {
            // Enable statistics callback.
            peerConnectionClient!!.enableStats(true, DEFAULT_DELAY_MS)
            setSwappedFeeds(false)
        } else {
            "Call is connected in closed or error state".i
            return
        }
    }
    companion object {
        const val APPRTC_URL = "https://appr.tc"
        const val DEFAULT_DELAY_MS = 1000

        /**
         * These are compared by value. Any access type other than TYPE_RANDOM_CHAT takes the
         * friend-chat path in onCreate and addChatMessage.
         */
        val KEY_WEBRTC_ACCESS_TYPE = "Where was WebRTC accessed from"
        val TYPE_RANDOM_CHAT = "WebRTC is accessed from Random Chat"
        val TYPE_FRIEND_CALL = "WebRTC is accessed from Friend Call"
        val STATE_WEBRTC_ON = "WebRTC is On"
        val STATE_WEBRTC_OFF = "WebRTC is Off"
        val EXTRA_CHAT_INFOS = "chatinfos"
    }
}
