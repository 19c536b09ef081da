/*
 * Holds one user's account record so it can be passed through Android Parcels. writeToParcel
 * writes id first and then the seven strings in declaration order. Creator.createFromParcel reads
 * them back in that same order, so the two methods must change together.
 */
package kr.co.dratezo.topgay2.database.entity

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
        var id: Int,
        var sub: String?,
        var username: String,
        var nickname: String,
        var gender: String,
        var locale: String,
        var email: String,
        var greeting:String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.sub)
        parcel.writeString(this.username)
        parcel.writeString(this.nickname)
        parcel.writeString(this.gender)
        parcel.writeString(this.locale)
        parcel.writeString(this.email)
        parcel.writeString(this.greeting)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls<UserInfo>(size)
        }

        override fun createFromParcel(`in`: Parcel): UserInfo {
            // The `!!` reads throw if the parcel held null for username, nickname, gender, locale
            // or email; only sub and greeting may come back null.
            return UserInfo(`in`.readInt(), `in`.readString(), `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString())

        }
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
