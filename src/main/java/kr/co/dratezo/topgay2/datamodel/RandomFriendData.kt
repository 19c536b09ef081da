/*
 * Holds a random-friend result and makes it Parcelable. The Parcel constructor reads fields in the
 * same order that writeToParcel writes them: booleans go as 0/1 ints, and the nullable Int goes
 * behind a presence flag. CREATOR links the two for the framework.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

data class RandomFriendData (var requestedsuccess : Boolean, var usersfreerandomfriendtime : Long, var remaintime : Long, var targetusergender : String?, var targetuserlocale : String? , var targetuserlikedpeoplecnt : String?, var targetuserfriendlistlength: Int?, var targetuseraccount : String?, var targetusernickname : String?, var targetusergreeting : String?, var targetuserprofilepic : String?) : Parcelable{
    /**
     * Reads must mirror writeToParcel field by field. For example, a friend count of 5 arrives as
     * ints 1 then 5, while null arrives as a single 0 with no second read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0; the constructor reads any nonzero value back as
        // true.
        parcel.writeInt(if (requestedsuccess) 1 else 0)
        parcel.writeLong(usersfreerandomfriendtime)
        parcel.writeLong(remaintime)
        parcel.writeString(targetusergender)
        parcel.writeString(targetuserlocale)
        parcel.writeString(targetuserlikedpeoplecnt)
        // a presence flag precedes the nullable friend count
        if(targetuserfriendlistlength != null){
            parcel.writeInt(1)
            parcel.writeInt(targetuserfriendlistlength!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(targetuseraccount)
        parcel.writeString(targetusernickname)
        parcel.writeString(targetusergreeting)
        parcel.writeString(targetuserprofilepic)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel just delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<RandomFriendData> {
        override fun createFromParcel(parcel: Parcel): RandomFriendData {
            return RandomFriendData(parcel)
        }

        override fun newArray(size: Int): Array<RandomFriendData?> {
            return arrayOfNulls(size)
        }
    }

}
