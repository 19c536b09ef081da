/*
 * Carries a friend request: the requesting user's account, nickname, profile picture and greeting,
 * plus a type string and a timestamp string, all non-null. It implements Parcelable by hand:
 * writeToParcel writes the six strings in declaration order, and Creator's createFromParcel passes
 * them back to the constructor in exactly that order.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FriendRequestData(
    var requestuseraccount: String,
    var requestusernickname : String,
    var requestuserprofilepic : String,
    var requestusergreeting : String,
    var type: String,
    var timestamp:String):Parcelable {
    /**
     * The order must match createFromParcel; because every field is a String, swapping two writes
     * would silently swap values such as type and timestamp on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@FriendRequestData.requestuseraccount)
            writeString(this@FriendRequestData.requestusernickname)
            writeString(this@FriendRequestData.requestuserprofilepic)
            writeString(this@FriendRequestData.requestusergreeting)
            writeString(this@FriendRequestData.type)
            writeString(this@FriendRequestData.timestamp)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "FriendRequestData(requestuseraccount=$requestuseraccount, requestusernickname=$requestusernickname, requestuserprofilepic=$requestuserprofilepic, requestusergreeting=$requestusergreeting, type=$type, timestamp=$timestamp)"
    }

    class Creator : Parcelable.Creator<FriendRequestData> {
        override fun createFromParcel(parcel: Parcel): FriendRequestData {
            // Every read uses !!, so a parcel holding a null for any field throws
            // NullPointerException here.
            return FriendRequestData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<FriendRequestData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendRequestData> = Creator()
    }


}
