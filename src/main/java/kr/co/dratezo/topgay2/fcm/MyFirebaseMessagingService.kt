/*
 * Turns incoming Firebase data messages into calls, screens and notifications, choosing what to do
 * from the payload's "channel" and "type" keys. Video-call pushes are handled once per room id.
 * While the user is signed in, a request either refuses the call through VideoCallViewModel or
 * wakes the screen and opens CallStandbyActivity, and accept, deny or busy only pass their type to
 * the view model. While signed out, only requests produce a sign-in notification. Notice pushes
 * post a notification that opens SplashActivity with the message attached, and onNewToken stores a
 * changed push token and flags it for upload.
 */
package kr.co.dratezo.topgay2.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kr.co.dratezo.topgay2.MyApplication
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.activity.CallStandbyActivity
import kr.co.dratezo.topgay2.activity.SplashActivity
import kr.co.dratezo.topgay2.activity.WebRTCVideoActivity
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData
import app.ui.UserPreferences
import app.friends.viewmodel.VideoCallViewModel
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Koin supplies the preferences and the view model through get(). pendingRoomIds lives on this
 * service object, so remembered rooms last only as long as the object does.
 */
class MyFirebaseMessagingService : FirebaseMessagingService(), KoinComponent{

    companion object {
        /**
         * The channel id and channel name hold the same text. Matching the payload against the
         * name at the channel check therefore also picks the channel id these notifications are
         * built with.
         */
        const val VIDEO_CALL_CHANNEL_ID : String = "Video Call Push"
        const val videoCallChannelName : String = "Video Call Push"
        /**
         * A single fixed id for every video-call notification means each new one replaces the
         * previous one instead of stacking.
         */
        const val VIDEO_CALL_NOTIFICATION_ID : Int = 181534
        const val videoCallSettingChannelName : String = "Video Call Push Setting"
        const val videoCallChannelImportance : Int = NotificationManagerCompat.IMPORTANCE_HIGH
        const val noticePushChannelId : String = "Notice Push"
        const val noticePushChannelName : String = "Notice Push"
        const val noticePushSettingChannelName : String = "Notice Push Setting"
        const val noticePushChannelImportance : Int  = NotificationManagerCompat.IMPORTANCE_HIGH

        /**
         * These are compared with the payload's "type" value. Only request, accept, deny and busy
         * have branches below, so any other type is recorded by room id and then does nothing.
         */
        const val VIDEO_CALL_REQUEST_TYPE : String = "videocallrequest"
        const val VIDEO_CALL_WAITING_TYPE : String = "videocallwaiting"
        const val VIDEO_CALL_ACCEPT_TYPE : String = "videocallaccept"
        const val VIDEO_CALL_DENY_TYPE : String = "videocalldeny"
        const val VIDEO_CALL_BUSY_TYPE : String = "videocallbusy"
        const val VIDEO_CALL_PHONE_OFF_TYPE : String = "videocallphoneoff"

        /**
         * The channels are made when the app starts; these make sure they exist before their
         * settings are read.
         */
        fun ensureNoticeChannel() = MyApplication.instance.createNotificationChannels()

        /**
         * This is the same application-wide channel creation as ensureNoticeChannel, so calling
         * either one does the work of both.
         */
        fun ensureVideoCallChannel() = MyApplication.instance.createNotificationChannels()
    }

    /**
     * Room ids already seen. A later push carrying the same "roomid" is dropped before any
     * handling.
     */
    private val pendingRoomIds : ArrayList<String> = ArrayList()

    /**
     * Wrapped in lazy so Koin resolves the view model on first use rather than when the service is
     * constructed.
     */
    private val videoCallViewModelLazy = lazy {
        get<VideoCallViewModel>()
    }

    private val videoCallViewModel : VideoCallViewModel
        get() = videoCallViewModelLazy.value

    private val preferenceUtilLazy = lazy {
        get<UserPreferences>()
    }

    private val preferenceUtil : UserPreferences
        get() = preferenceUtilLazy.value


    /**
     * Compares the new token with the stored pushKey. The token is written under "user_pushkey"
     * with a synchronous commit before pushKeyNeedsUpdate is raised, so the flag only goes up once
     * the token is saved. If the token is unchanged, nothing is written.
     */
    override fun onNewToken(token: String?) {
        Timber.d("onNewToken  token=$token")
        val pushKeyPreferenceLazy = lazy {
            get<UserPreferences>()
        }
        val pushKeyPreference = pushKeyPreferenceLazy.value
        if (pushKeyPreference.pushKey != token) {
            pushKeyPreference.preferences.edit().run {
                putString("user_pushkey", token)
                commit()
            }
            pushKeyPreference.pushKeyNeedsUpdate = true }
    }

    /**
     * A null data map ends handling here. An empty map goes on, matches neither channel in
     * sendNotification and posts nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        Timber.d("onMessageReceived")
        if (remoteMessage!!.data == null)
            return

        // 앱 상태 조회 (결과는 사용하지 않음)
        MyApplication.isAppAlive()

        sendNotification(remoteMessage)
    }

    // 푸쉬를 처리하는 부분
    private fun sendNotification(message: RemoteMessage) {

        Timber.d("sendNotification" + message)
        Timber.d("message!!.notification?" + message!!.notification?.toString() +
                "message!!.notification?.title" + message!!.notification?.title +
                "message!!.notification?.body" +  message!!.notification?.body +
                "message!!.data?." + message!!.data?.toString() +
                "message!!.data?.get(\"title\")" + message!!.data?.get("title") +
                "message!!.data?.get(\"content\")" + message!!.data?.get("content"))


        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This default notification sound is attached to every notification posted below.
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)  // Sound

        //영상통화 푸시인지 검사
        if (message.data["channel"] == videoCallChannelName) {
            Timber.d("message!!.data?.get(\"type\")" + message!!.data["type"] +
                "message!!.data?.get(\"roomid\")" + message!!.data["roomid"] +
                "message!!.data?.get(\"tryuseraccount\")" + message!!.data["tryuseraccount"] +
                "message!!.data?.get(\"tryusernickname\")" + message!!.data["tryusernickname"] +
                "message!!.data?.get(\"tryusergreeting\")" + message!!.data["tryusergreeting"] +
                "message!!.data?.get(\"tryuserpicurl\")" + message!!.data["tryuserpicurl"])

            // find returns the matching id or null, and the elvis operator runs the block only on
            // null. For example, with two pushes carrying roomid "r1", the first is handled and
            // adds "r1", and the second finds "r1" and stops.
            pendingRoomIds.find { it == message!!.data["roomid"]}  ?: let {
                // Signed in: sign-in keeps the user id, and logout clears it.
                if (preferenceUtil.userId.isNotEmpty())
                {      //사용자 로그인이 되어 있는 상태에서만 영상통화를 처리한다
                    // The room is recorded before the type is checked, so accept, deny and busy
                    // pushes also mark their room as handled.
                    val roomEntity : String = message!!.data["roomid"]!!
                    pendingRoomIds.add(roomEntity)
                    val tryUserAccount : String? = message!!.data["tryuseraccount"]
                    val tryUserNickName : String? = message!!.data["tryusernickname"]
                    val tryUserGreeting : String? = message!!.data["tryusergreeting"]
                    val tryUserPicUrl : String? = message!!.data["tryuserpicurl"]
                    val videoCallType = message!!.data["type"]

                    var notificationText : String

                    // Each type first records itself in the view model's camera value, which is
                    // how the rest of the app learns the call state.
                    if (videoCallType == VIDEO_CALL_REQUEST_TYPE) {
                        videoCallViewModel.setCameraValue(VIDEO_CALL_REQUEST_TYPE)
                        //수신된 발신전화 푸시 push수신을 통해 화면을 Activate하여야 한다.
                        //먼저 WebRTC활성이 되어 있으면, 화면을 띄우지 않고 응칭을 처리한다.
                        notificationText =  getString(R.string.str_pushmsg_incoming_call, tryUserNickName)
                        // When the mic value equals STATE_WEBRTC_ON, a WebRTC session is already
                        // running. In that case the incoming call is cancelled through the view
                        // model, naming the local user as the one who refuses, and no standby
                        // screen is opened.
                        if (videoCallViewModel.micValue.value == WebRTCVideoActivity.Companion.STATE_WEBRTC_ON) { //동영삿활영화면일 경우
                            //서버에 활영이 불가능한 상태임을 전슬
                            val myUserAccount : String = lazyOf(get<UserPreferences>()).value.userId
                            videoCallViewModel.cancelVideoCall(VideoCallDenyRequestData(myUserAccount, tryUserAccount!!, roomEntity))
                        } else {     //동영산통신대기 및 일반 동영산활영
                            //폰의 wakeUp기능을 활용하여 전화잡기화면 즉 CallStandbyActivity를 Start한다
                            val powerManager : PowerManager = getSystemService (Context.POWER_SERVICE) as PowerManager
                            //스크린의 활성화유무를 살펴보고 OFF인 경우만 임시로 WakeUP시킴
                            val isScreenOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) powerManager.isInteractive else powerManager.isScreenOn

                            if (!isScreenOn) {
                                // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the
                                // display on. Because the acquire is timed, the lock releases
                                // itself and needs no release call.
                                val wakeLockFlags : Int = PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP
                                val wakeLock = powerManager.newWakeLock(wakeLockFlags, "myApp:notificationLock")
                                //3초동안 WakeUP
                                wakeLock.acquire(3000)
                            }
                            val intent = Intent(this, CallStandbyActivity::class.java)

                            // Starting an activity from a service context needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            // freshInit runs before startActivity. The extras below pass the
                            // caller details under the same key names the payload used.
                            CallStandbyActivity.freshInit()
                            intent.putExtra("videocalltype", videoCallType)
                            intent.putExtra("roomid", roomEntity)
                            intent.putExtra("tryuseraccount", tryUserAccount)
                            intent.putExtra("tryusernickname", tryUserNickName)
                            intent.putExtra("tryusergreeting", tryUserGreeting)
                            intent.putExtra("tryuserpicurl", tryUserPicUrl)

                            this.startActivity(intent)
                        }

                        // This notification is posted for every request, whether the call was
                        // refused or the standby screen was opened. It has no content intent, so
                        // tapping it only dismisses it.
                        val notificationBuilder : NotificationCompat.Builder = NotificationCompat.Builder(this, VIDEO_CALL_CHANNEL_ID)
                        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
                        notificationBuilder.setSmallIcon(R.drawable.gay_thumbnail)
                        notificationBuilder.setContentTitle(message!!.data["title"])
                        notificationBuilder.setContentText(notificationText)
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setSound(defaultSoundUri)
                        notificationBuilder.setTimeoutAfter(5000)  //알림은 5초 후에 자동으로 사라진다

                        notificationManager.notify(VIDEO_CALL_NOTIFICATION_ID, notificationBuilder.build())
                    } else if (videoCallType == VIDEO_CALL_ACCEPT_TYPE) {
                        videoCallViewModel.setCameraValue(VIDEO_CALL_ACCEPT_TYPE)
                        notificationText = getString(R.string.str_pushmsg_accept_call, tryUserNickName)
                    } else if (videoCallType == VIDEO_CALL_DENY_TYPE) {
                        videoCallViewModel.setCameraValue(VIDEO_CALL_DENY_TYPE)
                        notificationText = getString(R.string.str_pushmsg_deny_call, tryUserNickName)
                    } else if (videoCallType == VIDEO_CALL_BUSY_TYPE) {
                        videoCallViewModel.setCameraValue(VIDEO_CALL_BUSY_TYPE)
                        notificationText = getString(R.string.str_pushmsg_busy_call, tryUserNickName)
                    }
                } else {   //사용자가 아직 로그인을 하지 않은 상태이므로 채팅제칭 accept, deny, busy는 버려버린다. Call발신은 그래도 알림을 하는것이 궇다
                    // A signed-out user gets a notification only for a call request. It opens
                    // SplashActivity, and with request code 0 and FLAG_ONE_SHOT its pending intent
                    // can be used once.
                    if (message!!.data["type"] == VIDEO_CALL_REQUEST_TYPE) {
                        val intent : Intent = Intent(this, SplashActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                        val pendingIntent =
                            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
                        //Notification build
                        val notificationBuilder : NotificationCompat.Builder =
                            NotificationCompat.Builder(this, VIDEO_CALL_CHANNEL_ID)
                        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
                        notificationBuilder.setSmallIcon(R.drawable.gay_thumbnail)
                        notificationBuilder.setContentTitle(getString(R.string.app_name))
                        notificationBuilder.setContentText(getString(R.string.str_need_to_sign_in))
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setSound(defaultSoundUri)
                        notificationBuilder.setContentIntent(pendingIntent)

                        notificationManager.notify(VIDEO_CALL_NOTIFICATION_ID, notificationBuilder.build())
                    }
                }
            }
        }
        else if (message.data["channel"] == noticePushChannelId) { //Notice Message Push인경우
            //PendingIntent.FLAG_ONE_SHOT : 한 번만 사용할 수 있는 PendingIntent를 생성
            //PendingIntent.FLAG_NO_CREATE : 존재하는 pendingIntent가 없으면 NULL반환
            //PendingIntent.FLAG_CANCEL_CURRENT : 인텐트가 실행될 떄 기존에 PendingIntent가 존재하면 삭제하고 생성
            //PendingIntent.FLAG_UPDATE_CURRENT : 이전에 생성한 에곧언ㅌ를 계속 사용하고 추가된 데이터만 update
            val intent : Intent = Intent(this, SplashActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP means that if SplashActivity is already in the task, the
            // activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val bundle = Bundle()
            // RemoteMessage is Parcelable, so the whole message goes to SplashActivity under the
            // "Notification" key.
            bundle.putParcelable("Notification", message)
            intent.putExtras(bundle)
            // The notice replaces the one shown before, so its pending intent takes this message.
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

            //Notification build
            val notificationBuilder : NotificationCompat.Builder = NotificationCompat.Builder(this, noticePushChannelId)
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            notificationBuilder.setSmallIcon(R.drawable.gay_thumbnail)
            notificationBuilder.setContentTitle(message!!.data["title"])
            notificationBuilder.setContentText(message!!.data["content"])
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(defaultSoundUri)
            notificationBuilder.setContentIntent(pendingIntent)

            // Notices use id 0 and calls use VIDEO_CALL_NOTIFICATION_ID, so a notice never
            // replaces a call notification and a call notification never replaces a notice.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }
}
