/*
 * Stores, clears and observes a single FavoriteInfo record in a Room-style database. The insertion
 * adapter turns the nested FavoriteInfoData into a string with MyTypeConverters, and the LiveData
 * query turns it back with the same converter instance, so the two conversions must stay paired.
 * The write methods run their statement inside a transaction on the shared RoomDatabase. Those
 * writes invalidate the FavoriteInfo table, which makes any observer of getFavoriteInfo reload the
 * row.
 */
package kr.co.dratezo.topgay2.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;

import kr.co.dratezo.topgay2.database.converter.MyTypeConverters;
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo;
import kr.co.dratezo.topgay2.database.entity.FavoriteInfoData;

/**
 * FavoriteInfoDataBaseDao 의 구현체
 */
public final class FavoriteInfoDataBaseDao_Impl implements FavoriteInfoDataBaseDao {
  public final RoomDatabase __db;

  /**
   * Holds the insert statement and the code that copies FavoriteInfo fields into it;
   * insertFavoriteInfo is the only caller shown.
   */
  public final EntityInsertionAdapter __insertionAdapterOfFavoriteInfo;

  public final MyTypeConverters __myTypeConverters = new MyTypeConverters();

  public final SharedSQLiteStatement __preparedStmtOfDeleteTable_FavoriteInfo;

  public FavoriteInfoDataBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteInfo = new EntityInsertionAdapter<FavoriteInfo>(__db) {
      @Override
      public String createQuery() {
        // The nullif(?, 0) wrapper stores a NULL id when the entity's id is 0, so a fresh object
        // with id 0 is never written with 0 as its key, while a nonzero id such as 5 replaces
        // whatever row already has id 5.
        return "INSERT OR REPLACE INTO `FavoriteInfo`(`id`,`message`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteInfo value) {
        // The bind indexes 1 to 3 follow the column order in createQuery; changing the order in
        // one place without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        final String _tmp;
        // A null string from the converter is written as SQL NULL rather than as text.
        _tmp = __myTypeConverters.favoriteInfoDataToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteTable_FavoriteInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertFavoriteInfo(FavoriteInfo favoriteInfo) {
    // The insert is committed only when setTransactionSuccessful is reached; if the insert throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteInfo.insert(favoriteInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable_FavoriteInfo() {
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable_FavoriteInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable_FavoriteInfo.release(_stmt);
    }
  }

  @Override
  public LiveData<FavoriteInfo> getFavoriteInfo() {
    final String _sql = "SELECT * FROM FavoriteInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<FavoriteInfo>(__db.getQueryExecutor()) {
      public InvalidationTracker.Observer _observer;

      @Override
      public FavoriteInfo compute() {
        // The observer is created and registered once, on the first compute; weak registration
        // means the field is what keeps it alive for as long as this LiveData source lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("FavoriteInfo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final FavoriteInfo _result;
          // Only the first row is mapped. An empty table yields null, and any further rows are
          // ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final FavoriteInfoData _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            _tmpData = __myTypeConverters.stringToFavoriteInfoData(_tmp);
            _result = new FavoriteInfo(_tmpId,_tmpMessage,_tmpData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query object is handed back once this LiveData source is finalized, not after
        // each compute, because every recompute reuses it.
        _statement.release();
      }
    }.getLiveData();
  }
}
