/*
 * Bundles a nickname, account, picture, two int counters and a list of LikedPersonData for Parcel
 * transfer. writeToParcel writes the scalars, then the list size, then each entry through that
 * entry's own writeToParcel, and the Parcel constructor reverses this path using
 * LikedPersonData.createFromParcel.
 */
package kr.co.dratezo.topgay2.database.entity

import android.os.Parcel
import android.os.Parcelable

data class TopListData(var likedpeoplecnt : Int, var islikedpeopleexist : Int, var nickname : String,
                       var useraccount: String, var profilepicture : String, var likedpeople : ArrayList<LikedPersonData>
                       ) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // entry count followed by the entries themselves
        parcel.readInt().let { count ->
            ArrayList<LikedPersonData>(count).apply {
                // Rebuilds exactly count entries; with two liked people the parcel holds the int 2
                // followed by eight strings, four per entry.
                repeat(count) { add(LikedPersonData.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(likedpeoplecnt)
        parcel.writeInt(islikedpeopleexist)
        parcel.writeString(nickname)
        parcel.writeString(useraccount)
        parcel.writeString(profilepicture)
        // This size comes from likedpeople itself, not from likedpeoplecnt, so the reader sizes
        // the list by the real entry count.
        parcel.writeInt(likedpeople.count())
        for ( like in likedpeople)
        {
            like.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopListData> {
        override fun createFromParcel(parcel: Parcel): TopListData {
            return TopListData(parcel)
        }

        override fun newArray(size: Int): Array<TopListData?> {
            return arrayOfNulls(size)
        }
    }
}
