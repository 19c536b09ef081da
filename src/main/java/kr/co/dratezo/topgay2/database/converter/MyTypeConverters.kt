/*
 * Converts column types Room cannot store directly into text or numbers and back. Each list
 * converter, and the FavoriteInfoData one, turns the value into a JSON string with Gson, and Date
 * becomes a Long of epoch milliseconds. Room chooses a converter by matching its parameter and
 * return types, and MyDataBase registers this class through @TypeConverters. Each to-string method
 * and its from-string partner must stay exact inverses, or stored rows will not read back.
 */
package kr.co.dratezo.topgay2.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kr.co.dratezo.topgay2.database.entity.FavoriteInfoData
import kr.co.dratezo.topgay2.database.entity.LikedPersonData
import kr.co.dratezo.topgay2.database.entity.TopListData
import java.util.ArrayList
import java.util.Date

class MyTypeConverters {

    @TypeConverter
    fun arrayListToString(listOfString: ArrayList<String>): String {
        return Gson().toJson(listOfString)
    }

    @TypeConverter
    fun stringToArrayList(listOfString: String): ArrayList<String> {
        // Erasure hides the element type at runtime, so the anonymous TypeToken subclass keeps
        // ArrayList<String> for Gson; the same holds for TopListData below.
        val listType = object : TypeToken<ArrayList<String>>() {
        }.type
        return Gson().fromJson(listOfString, listType)
    }

    @TypeConverter
    fun topListDataArrayListToString(listOfString: ArrayList<TopListData>): String {
        return Gson().toJson(listOfString)
    }

    @TypeConverter
    fun stringToTopListDataArrayList(listOfString: String): ArrayList<TopListData> {
        val listType = object : TypeToken<ArrayList<TopListData>>() {
        }.type
        return Gson().fromJson(listOfString, listType)
    }

    @TypeConverter
    fun likedPersonDataArrayListToString(listOfString: ArrayList<LikedPersonData>): String {
        return Gson().toJson(listOfString)
    }

    @TypeConverter
    fun stringToLikedPersonDataArrayList(listOfString: String): ArrayList<LikedPersonData> {
        val listType = object : TypeToken<ArrayList<LikedPersonData>>() {
        }.type
        return Gson().fromJson(listOfString, listType)
    }

    @TypeConverter
    fun favoriteInfoDataToString(listOfString: FavoriteInfoData): String {
        return Gson().toJson(listOfString)
    }

    @TypeConverter
    fun stringToFavoriteInfoData(listOfString: String): FavoriteInfoData {
        val listType = object : TypeToken<FavoriteInfoData>() {
        }.type
        return Gson().fromJson(listOfString, listType)
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        // A null column stays null; for example, 0L becomes the Date at the epoch.
        return if (timestamp == null) null else Date(timestamp)
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        // Keeps only the epoch milliseconds, so stored dates round-trip to the millisecond.
        return (date?.time)
    }

}
