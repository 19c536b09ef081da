/*
 * Carries one random-chat entry as eleven constructor fields and moves it through an Android
 * Parcel. writeToParcel writes ten strings, then the timestamp as a long, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence.
 */
package kr.co.dratezo.topgay2.database.entity

import android.os.Parcel
import android.os.Parcelable

data class RandomChatInfo(var type : String, var roomid : String,
                          var owneruserid  : String, var nickname : String, var msg : String, var gender:String,
                          var locale:String, var profilepic:String, var account : String, var greeting : String,
                          var timestamp : Long) : Parcelable  {

    /**
     * Declared outside the primary constructor, so it is not written to the parcel and is not part
     * of the data class equals, hashCode, copy or toString; an instance rebuilt from a parcel has
     * it null.
     */
    var id : Long? = null

    /**
     * The read order must match writeToParcel exactly; any null string fails at its !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(roomid)
        parcel.writeString(owneruserid)
        parcel.writeString(nickname)
        parcel.writeString(msg)
        parcel.writeString(gender)
        parcel.writeString(locale)
        parcel.writeString(profilepic)
        parcel.writeString(account)
        parcel.writeString(greeting)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RandomChatInfo> {
        override fun createFromParcel(parcel: Parcel): RandomChatInfo {
            return RandomChatInfo(parcel)
        }

        override fun newArray(size: Int): Array<RandomChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
