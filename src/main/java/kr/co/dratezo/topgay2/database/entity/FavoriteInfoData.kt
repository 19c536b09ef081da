/*
 * Wraps the toplist that FavoriteInfo embeds under the column prefix embedded_.
 */
package kr.co.dratezo.topgay2.database.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.ArrayList

@Parcelize
data class FavoriteInfoData(
    var toplist: ArrayList<TopListData>
) : Parcelable
{
}
