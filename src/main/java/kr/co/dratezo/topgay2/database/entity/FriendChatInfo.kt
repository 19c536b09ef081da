/*
 * Defines one stored friend-chat message row. Each constructor field becomes a column, and roomid
 * groups messages for the DAO.
 */
package kr.co.dratezo.topgay2.database.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "FriendChatInfo")
// 데이터베이스 테이블 구조 정의
@Parcelize
data class FriendChatInfo(
    // 테이블에 저장될 열,멤버변수 정의 List
    var type: String,
    var roomid: String,
    var nickname: String,
    var msg: String,
    var gender: String,
    var locale: String,
    var profilepic: String,
    var account: String,
    var greeting: String,
    var timestamp: Long
) : Parcelable
{
    // Because id is outside the constructor, it stays null until Room assigns it on insert.
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
}
