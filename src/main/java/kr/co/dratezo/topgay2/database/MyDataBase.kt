package kr.co.dratezo.topgay2.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kr.co.dratezo.topgay2.database.converter.MyTypeConverters
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo

/**
 * Room compares this with the version stored on the device, so changing any entity's columns
 * without raising it and adding a migration stops the database from opening.
 */
const val DATABASE_VERSION = 1 // 데이터베이스 버전 정의, Room 라이브러리가 사용함

/**
 * exportSchema is false, so no schema file is written at build time.
 */
@Database(
    entities = [FavoriteInfo::class,
                FriendChatInfo::class,
                RandomChatInfo::class],
    version = DATABASE_VERSION,
    exportSchema = false)
// 전체 데이터베이스 정의, 들어갈 테이블 entity 지정 version 지정
@TypeConverters(MyTypeConverters::class)
// 자동으로 처리되지 않는 타입을 어떻게 처리할건지 지정하는 클래스 지정
abstract class MyDataBase : RoomDatabase() {
    // 데이터베이스 요소들 Ex) Dao Table 등
    abstract fun mFavoriteInfoDataBaseDao(): FavoriteInfoDataBaseDao
    abstract fun mHistoryOfRandomChatDataBaseDao(): HistoryOfRandomChatDataBaseDao
    abstract fun mHistoryOfFriendChatDataBaseDao(): HistoryOfFriendChatDataBaseDao
}
