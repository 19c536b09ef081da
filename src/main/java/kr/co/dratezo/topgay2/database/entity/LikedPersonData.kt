/*
 * Holds one liked person's id, nickname, greeting and profile picture. It flattens them into an
 * Android Parcel as four strings, and CREATOR rebuilds them in the same order.
 */
package kr.co.dratezo.topgay2.database.entity

import android.os.Parcel
import android.os.Parcelable

data class LikedPersonData(var id : String, var nickname : String, var greeting : String, var profilepic : String) : Parcelable {

    /**
     * Reads the four strings in the order writeToParcel wrote them; a null string makes its !!
     * throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(greeting)
        parcel.writeString(profilepic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikedPersonData> {
        override fun createFromParcel(parcel: Parcel): LikedPersonData {
            return LikedPersonData(parcel)
        }

        override fun newArray(size: Int): Array<LikedPersonData?> {
            return arrayOfNulls(size)
        }
    }
}
