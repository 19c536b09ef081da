/*
 * Carries one friend's account, nickname, profile picture and greeting, and implements Parcelable
 * by hand so it can travel inside an Android Parcel. writeToParcel writes the four strings in
 * declaration order, and Creator reads them back in that same order, so the two must change
 * together.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FriendData(
    var frienduseraccount:String,
    var friendusernickname : String? ,
    var frienduserprofilepic : String?,
    var friendusergreeting : String?
) : Parcelable {

    /**
     * Writes in the same order that createFromParcel reads; nullable fields may be written as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@FriendData.frienduseraccount)
            writeString(this@FriendData.friendusernickname)
            writeString(this@FriendData.frienduserprofilepic)
            writeString(this@FriendData.friendusergreeting)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "FriendData(frienduseraccount=$frienduseraccount, friendusernickname=$friendusernickname, frienduserprofilepic=$frienduserprofilepic, friendusergreeting=$friendusergreeting)"
    }


    class Creator : Parcelable.Creator<FriendData> {
        override fun createFromParcel(parcel: Parcel): FriendData {
            // Only the account is read with !!, matching its non-null property; the other three
            // may come back null.
            return FriendData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FriendData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendData> = Creator()
    }

}
