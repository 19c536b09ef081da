package kr.co.dratezo.topgay2.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo

@Dao
// 데이터베이스 연산 정의
interface FavoriteInfoDataBaseDao {
    // 테이블을 생성/조회/삭제 등과 같은 쿼리 정의
    @Query("SELECT * FROM FavoriteInfo")
    fun getFavoriteInfo(): LiveData<FavoriteInfo?>
    // 앱에서 실시간으로 반응할 수 있게 하기 위해 LiveData 사용

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavoriteInfo(data: FavoriteInfo)

    /**
     * Removes every row, after which the getFavoriteInfo LiveData emits null.
     */
    @Query("DELETE FROM FavoriteInfo")
    fun deleteTable_FavoriteInfo()
}
