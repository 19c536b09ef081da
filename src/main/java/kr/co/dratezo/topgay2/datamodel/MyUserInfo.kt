/*
 * Flattens a user's profile into an Android Parcel and rebuilds it, including three nested lists.
 * writeToParcel writes two ints and seven strings, then writes each list as its size followed by
 * its elements. createFromParcel in CREATOR reads the same fields back in exactly that order. Both
 * sides must change together, because the parcel carries no field names and any reordering shifts
 * every later read.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

import kr.co.dratezo.topgay2.database.entity.LikedPersonData

data class MyUserInfo(
    var likedpeoplecnt: Int,
    var islikedpeopleexist: Int,
    var nickname: String,
    var locale: String,
    var email: String,
    var gender: String,
    var greeting: String,
    var useraccount: String,
    var profilepicture: String,
    var likedpeople: ArrayList<LikedPersonData>,
    var friendlist: ArrayList<FriendData>,
    var friendrequestlist: ArrayList<FriendRequestData>
): Parcelable {
    /**
     * The flags argument is not passed on, and each nested element is written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(likedpeoplecnt)
        parcel.writeInt(islikedpeopleexist)
        parcel.writeString(nickname)
        parcel.writeString(locale)
        parcel.writeString(email)
        parcel.writeString(gender)
        parcel.writeString(greeting)
        parcel.writeString(useraccount)
        parcel.writeString(profilepicture)

        // The size prefix tells the reader how many element records follow; for two liked people,
        // the parcel holds 2 and then two LikedPersonData records.
        parcel.writeInt(likedpeople.size)
        for(inputdata in likedpeople)
        {
            inputdata.writeToParcel(parcel,0)
        }

        parcel.writeInt(friendlist.size)
        for(inputdata in friendlist)
        {
            inputdata.writeToParcel(parcel,0)
        }

        parcel.writeInt(friendrequestlist.size)
        for(inputdata in friendrequestlist)
        {
            inputdata.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyUserInfo> {
        override fun createFromParcel(parcel: Parcel): MyUserInfo {
            // likedpeoplecnt is read back as stored and is never checked against the list size
            // read later.
            val likedpeoplecnt = parcel.readInt()
            val islikedpeopleexist = parcel.readInt()
            val nickname = parcel.readString()
            val locale = parcel.readString()
            val email = parcel.readString()
            val gender = parcel.readString()
            val greeting = parcel.readString()
            val useraccount = parcel.readString()
            val profilepicture = parcel.readString()

            val likedpeoplesize = parcel.readInt()
            // The size read here serves as both the initial capacity and the loop count, so a size
            // of 0 gives an empty list and reads no element records.
            val likedpeopledata = ArrayList<LikedPersonData>(likedpeoplesize)
            for(i in 0 until likedpeoplesize)
            {
                likedpeopledata.add(LikedPersonData.createFromParcel(parcel))
            }

            val friendlistsize = parcel.readInt()
            val friendlistdata = ArrayList<FriendData>(friendlistsize)
            for(i in 0 until  friendlistsize)
            {
                friendlistdata.add(FriendData.CREATOR.createFromParcel(parcel))
            }

            val friendrequestlistsize = parcel.readInt()
            val friendrequestlistdata = ArrayList<FriendRequestData>(friendrequestlistsize)
            for(i in 0 until friendrequestlistsize)
            {
                friendrequestlistdata.add(FriendRequestData.CREATOR.createFromParcel(parcel))
            }



            // If any string reads back as null, the non-null assertions throw NullPointerException
            // instead of building the object.
            return MyUserInfo(likedpeoplecnt,islikedpeopleexist,nickname!!,locale!!,email!!,gender!!,greeting!!,useraccount!!,profilepicture!!,likedpeopledata,friendlistdata,friendrequestlistdata)
        }

        override fun newArray(size: Int): Array<MyUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
