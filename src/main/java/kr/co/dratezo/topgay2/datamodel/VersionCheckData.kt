/*
 * Carries an update type and a version name between Android components by writing both strings
 * into a Parcel and rebuilding the object from them through the CREATOR field.
 */
package kr.co.dratezo.topgay2.datamodel

import android.os.Parcel
import android.os.Parcelable

data class VersionCheckData(var updatetype: String, var versionname: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(updatetype)
        parcel.writeString(versionname)
    }

    override fun describeContents(): Int {
        return 0;
    }

    class Creator : Parcelable.Creator<VersionCheckData> {
        override fun createFromParcel(`in`: Parcel): VersionCheckData {
            // Reads the strings in the order writeToParcel wrote them, and a null string read back
            // throws at the non-null assertion.
            return VersionCheckData(`in`.readString()!!, `in`.readString()!!);
        }

        override fun newArray(size: Int): Array<VersionCheckData?> {
            return arrayOfNulls(size);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionCheckData> = Creator()
    }
}
