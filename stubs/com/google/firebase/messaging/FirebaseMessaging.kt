// Stand-in for Firebase Cloud Messaging (Google's push service cannot be reached here): the
// service base class the app extends, and the message the host hands to it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    open fun onNewToken(token: String?) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) : Parcelable {
    class Notification(val title: String?, val body: String?) {
        override fun toString() = "Notification($title, $body)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the data map is written, so a parcelled message comes back without its
        // notification; Firebase's RemoteMessage keeps it.
        parcel.writeInt(data.size)
        data.forEach { (k, v) -> parcel.writeString(k); parcel.writeString(v) }
    }

    override fun describeContents() = 0

    override fun toString() = "RemoteMessage($data)"

    companion object CREATOR : Parcelable.Creator<RemoteMessage> {
        override fun createFromParcel(parcel: Parcel) =
            RemoteMessage((0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! })

        override fun newArray(size: Int) = arrayOfNulls<RemoteMessage>(size)
    }
}
