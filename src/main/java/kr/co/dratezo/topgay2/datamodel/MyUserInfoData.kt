/*
 * Wraps a MyUserInfo in its own Parcelable. Reading and writing both delegate fully to MyUserInfo,
 * so the parcel layout is the same as for a bare MyUserInfo.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

data class MyUserInfoData(var userinfo:MyUserInfo): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Passes flags 0 to the nested write, not the caller's flags.
        userinfo.writeToParcel(parcel,0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyUserInfoData> {
        override fun createFromParcel(parcel: Parcel): MyUserInfoData {
            val myuserinfodata = MyUserInfo.createFromParcel(parcel)
            return MyUserInfoData(myuserinfodata)
        }

        override fun newArray(size: Int): Array<MyUserInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
