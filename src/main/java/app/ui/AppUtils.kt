/*
 * Screen helpers: the device's country code, three timestamp formatters that turn epoch
 * milliseconds into text in the default time zone, a duration formatter, and notification checks.
 * isChannelEnabled builds on areNotificationsEnabled. From Android 8.0 it judges one channel by
 * its importance; below that, where channels don't exist, it falls back to the app-wide switch.
 */
package app.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Region code of the current configuration's primary locale, e.g. US on an en-US device.
 */
fun getCountry(context: Context): String {
    return context.getResources().getConfiguration().locale.getCountry()
}

fun formatDateTime(timeStamp: Long): String {
    var resultDate = ""

    try {
        var sdf = SimpleDateFormat("")
        // The default zone is read on every call, so the same timestamp reads differently after
        // the device zone changes.
        sdf.timeZone = TimeZone.getDefault()
        // Date(Long) takes milliseconds since the epoch, so a time in seconds must be multiplied
        // by 1000 first.
        resultDate = sdf.format(Date(timeStamp))
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return resultDate
}

fun formatTimestamp(timeStamp: Long): String {
    var resultDate = ""

    try {
        var sdf = SimpleDateFormat("")
        sdf.timeZone = TimeZone.getDefault()
        resultDate = sdf.format(Date(timeStamp))
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return resultDate
}

fun formatDuration(second: Long): String {
    var days = (second / (1000 * 60 * 60)).rem(24);
    var hours = (second / (1000 * 60)).rem(60);
    var minutes = (second / 1000).rem(60);
    var ms = second.rem(1000);

    return String.format("", days, hours, minutes);
}

fun formatDate(timeStamp: Long): String {
    var resultDate = ""

    try {
        var sdf = SimpleDateFormat("")
        sdf.timeZone = TimeZone.getDefault()
        resultDate = sdf.format(Date(timeStamp))
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return resultDate
}

/**
 * 수신 설정값이 ON/OFF인지 리턴
 */
fun areNotificationsEnabled(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/**
 * 수신 설정중 특정채널이 ON/OFF인지 리턴
 *
 * 주의 : 8.0미만에서는 채널을 지원하지 않음
 */
fun isChannelEnabled(context: Context, channelId: String): Boolean {
    var retValue = true

    // 8.0이상
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // On 8.0 and up, an empty channel id gives false without asking the system.
        if (!TextUtils.isEmpty(channelId)) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            // Example: a channel the user set to IMPORTANCE_NONE gives false, and one at
            // IMPORTANCE_DEFAULT or higher gives true.
            try {
                // 채널이 없으면 로그를 남기고 true를 리턴
                retValue = checkNotNull(notificationChannel).importance != NotificationManager.IMPORTANCE_NONE
            } catch (e: IllegalStateException) {
                Timber.d("${e}")
            }
        } else {
            retValue = false
        }
    } else {
        // 8.0미만
        retValue = areNotificationsEnabled(context)
    }

    return retValue
}
