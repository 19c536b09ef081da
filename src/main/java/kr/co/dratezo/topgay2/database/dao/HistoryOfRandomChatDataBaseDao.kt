package kr.co.dratezo.topgay2.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo

@Dao
// 데이터베이스 연산 정의
interface HistoryOfRandomChatDataBaseDao {
    /**
     * Every room of one owner, highest id first; the factory lets Room page rows and rebuild the
     * source whenever the RandomChatInfo table changes.
     */
    @Query("SELECT * FROM RandomChatInfo WHERE owneruserid = :owneruserid ORDER BY id DESC")
    fun getHistoryOfRandomChat(owneruserid: String): DataSource.Factory<Int, RandomChatInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryOfRandomChat(data: RandomChatInfo)

    @Query("DELETE FROM RandomChatInfo WHERE roomid = :roomId")
    fun deleteRoomID_HistoryOfRandomChat(roomId: String)

    @Query("DELETE FROM RandomChatInfo")
    fun deleteTable_HistoryOfRandomChat()
}
