/*
 * Reads, writes and deletes FriendChatInfo rows. It can return the whole table as LiveData, or one
 * room as a paging factory, both listed with the highest id first. Room regenerates both sources
 * when the table changes.
 */
package kr.co.dratezo.topgay2.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo

@Dao
// 데이터베이스 연산 정의
interface HistoryOfFriendChatDataBaseDao {
    // 테이블을 생성/조회/삭제 등과 같은 쿼리 정의
    @Query("SELECT * FROM FriendChatInfo ORDER BY id DESC")
    fun getHistoryOfFriendChat(): LiveData<List<FriendChatInfo>?>
    // 앱에서 실시간으로 반응할 수 있게 하기 위해 LiveData 사용

    @Query("SELECT * FROM FriendChatInfo WHERE roomid = :roomId ORDER BY id DESC")
    fun getHistoryOfFriendChat(roomId: String): DataSource.Factory<Int, FriendChatInfo>

    /**
     * REPLACE overwrites a row with the same id; a new row with a null id gets a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryOfFriendChat(data: FriendChatInfo)

    @Query("DELETE FROM FriendChatInfo WHERE roomid = :roomId")
    fun deleteRoomID_HistoryOfFriendChat(roomId: String)

    @Query("DELETE FROM FriendChatInfo")
    fun deleteTable_HistoryOfFriendChat()
}
