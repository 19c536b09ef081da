/*
 * Wraps one favorite flag so it can pass through Android Parcels.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

data class FavoriteAddData(var isfavorite: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.isfavorite) 1 else 0) //boolean to int

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FavoriteAddData> {
        override fun newArray(size: Int): Array<FavoriteAddData?> {
            return arrayOfNulls<FavoriteAddData>(size)
        }

        override fun createFromParcel(`in`: Parcel): FavoriteAddData {
            // Any non-zero int reads as true, which matches the 1 or 0 that writeToParcel writes.
            return FavoriteAddData(`in`.readInt() != 0)
        }
    }

    companion object {
        /**
         * Android reads this static CREATOR field to rebuild instances.
         */
        @JvmField val CREATOR = Creator()
    }
}
