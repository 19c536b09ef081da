/*
 * Sets up the whole process. It stores itself as the shared instance, tracks foreground state
 * through the process lifecycle, starts Koin with six modules, records whether the build is
 * debuggable, starts Firebase and creates two notification channels. The companion fields are the
 * state other code reads, and only this class can set them. ready turns true at the end of
 * onCreate, before the push token callback has run. That callback saves a changed token into user
 * preferences later.
 */
package kr.co.dratezo.topgay2

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import app.di.chatModule
import app.di.databaseModule
import app.di.executorModule
import app.di.featureModule
import app.di.headerModule
import app.di.repositoryModule
import app.di.ScopedEntityProvider
import app.ui.UserPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import kr.co.dratezo.topgay2.fcm.MyFirebaseMessagingService
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class MyApplication : Application(), LifecycleObserver {
    companion object {
        var isDebuggable = false
            private set
        /**
         * Changed only by the ON_START and ON_STOP callbacks below, which come from the process
         * lifecycle, so it reflects the app as a whole rather than one screen. It is false until
         * the first ON_START.
         */
        var isForeground = false
            private set
        private var ready = false
        lateinit var instance: MyApplication
            private set
        val appState = AppState()

        fun isAppAlive(): Boolean = isForeground
    }

    /**
     * The process state screens ask for: ready once onCreate has run, and in the foreground.
     */
    class AppState {
        fun isReady(): Boolean = ready

        fun isForeground(): Boolean = isForeground
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate, so classes in them can be loaded
        // during start-up.
        MultiDex.install(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        isForeground = true
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        Log.e("--- MyApplication ---", "--- onCreate() ---")
        // After this call, ProcessLifecycleOwner invokes onAppForegrounded and onAppBackgrounded
        // for the process as a whole.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        startKoin {
            androidContext(this@MyApplication)
            modules(
                databaseModule,
                chatModule,
                featureModule,
                headerModule,
                executorModule,
                repositoryModule
            )
        }

        // Decided by the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo: a set bit makes the
        // AND non-zero and the result true. If the app's own package lookup fails, the value is
        // false.
        isDebuggable = try {
            val packageManager: PackageManager = packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        val application: Application = this
        var token : String


        FirebaseApp.initializeApp(this)
        val instanceIdResult = FirebaseInstanceId.getInstance()
        // The listener runs after onCreate has returned and ready is already true. A null result
        // is ignored.
        instanceIdResult.instanceId.addOnSuccessListener { result ->
            if (result != null) {
                token = result.token
                Timber.d("Token received")
                val mPreferenceUtil by lazy {
                    ScopedEntityProvider(application, null, null, null)
                }
                val userPreferences : UserPreferences = mPreferenceUtil.invoke()

                // The key is written and flagged only when it differs from the stored one. The
                // same token arriving again leaves pushKeyNeedsUpdate as it was.
                if (userPreferences.pushKey != token) {
                    userPreferences.pushKey = token
                    userPreferences.pushKeyNeedsUpdate = true
                }
            }
        }

        // Runs on every start. Creating a channel whose ID already exists is allowed, and the
        // user's changes to that channel are kept.
        createNotificationChannels()
        ready = true
    }

    internal fun createNotificationChannels() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel exists from API 26 (O); on older devices this method does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the channel object
            val VideoCallPushTitle = MyFirebaseMessagingService.videoCallChannelName
            val CHANNEL_ID_VideoCallPush = MyFirebaseMessagingService.VIDEO_CALL_CHANNEL_ID
            val IMPORTANCE_VideoCallPush = MyFirebaseMessagingService.videoCallChannelImportance

            // The ID, name and importance are read from MyFirebaseMessagingService, so changing
            // them there changes this channel.
            val Channel_VideoCallPush = NotificationChannel(CHANNEL_ID_VideoCallPush, VideoCallPushTitle, IMPORTANCE_VideoCallPush)

            // Configure the notification channel.
            val Channel_VideoCallPush_VideoCallPushDescription = MyFirebaseMessagingService.videoCallSettingChannelName
            Channel_VideoCallPush.description = Channel_VideoCallPush_VideoCallPushDescription
            Channel_VideoCallPush.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            Channel_VideoCallPush.lightColor = Color.RED
            Channel_VideoCallPush.enableVibration(true)
            Channel_VideoCallPush.setShowBadge(true)

            // Create the channel object
            val NoticePushTitle = MyFirebaseMessagingService.noticePushChannelName
            val CHANNEL_ID_NoticePush = MyFirebaseMessagingService.noticePushChannelId
            val IMPORTANCE_NoticePush = MyFirebaseMessagingService.noticePushChannelImportance

            val Channel_NoticePush = NotificationChannel(CHANNEL_ID_NoticePush, NoticePushTitle, IMPORTANCE_NoticePush)

            // Configure the notification channel.
            val Channel_NoticePush_NoticePushDescription = MyFirebaseMessagingService.noticePushSettingChannelName
            Channel_NoticePush.description = Channel_NoticePush_NoticePushDescription
            Channel_NoticePush.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            Channel_NoticePush.lightColor = Color.RED
            Channel_NoticePush.enableVibration(true)
            Channel_NoticePush.setShowBadge(true)

            // Both channels are registered in one call. The light, vibration and badge settings
            // apply only the first time each channel ID is created.
            notificationManager.createNotificationChannels(listOf(Channel_VideoCallPush, Channel_NoticePush))
        }
    }
}
