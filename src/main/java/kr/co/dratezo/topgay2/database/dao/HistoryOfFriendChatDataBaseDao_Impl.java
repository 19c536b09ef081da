/*
 * Persists and reads chat messages as FriendChatInfo rows. Messages can be inserted or replaced
 * one at a time, deleted for one roomid or deleted all at once. Two read paths exist: a LiveData
 * list of every message with the highest id first, and a paged DataSource.Factory limited to one
 * roomid. The write methods wrap their statement in a database transaction, and both reads watch
 * the FriendChatInfo table, so a live list or a paged source refreshes after those writes. Both
 * read paths map cursor columns to objects the same way, so a schema change must be applied to
 * both.
 */
package kr.co.dratezo.topgay2.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kr.co.dratezo.topgay2.database.entity.FriendChatInfo;

/**
 * HistoryOfFriendChatDataBaseDao 의 구현체
 */
public final class HistoryOfFriendChatDataBaseDao_Impl implements HistoryOfFriendChatDataBaseDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfFriendChatInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteRoomID_HistoryOfFriendChat;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTable_HistoryOfFriendChat;

  public HistoryOfFriendChatDataBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendChatInfo = new EntityInsertionAdapter<FriendChatInfo>(__db) {
      @Override
      public String createQuery() {
        // Unlike an id wrapped in nullif, the id here is bound as given, so only a null id lets
        // the database choose one. The column custom:greeting is backquoted because its name
        // contains a colon.
        return "INSERT OR REPLACE INTO `FriendChatInfo`(`id`,`type`,`roomid`,`nickname`,`msg`,`gender`,`locale`,`profilepic`,`account`,`custom:greeting`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendChatInfo value) {
        // The id is a nullable Long; null is bound as SQL NULL, and any other value is bound as
        // its long value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId().longValue());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getRoomid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsg());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocale());
        }
        if (value.getProfilepic() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProfilepic());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccount());
        }
        if (value.getGreeting() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGreeting());
        }
        // The timestamp is a primitive long, so it is always bound and has no null branch.
        stmt.bindLong(11, value.getTimestamp());
      }
    };
    // The SharedSQLiteStatement fields are reusable statements; each use must pair acquire with
    // release, as the delete methods do in their finally blocks.
    this.__preparedStmtOfDeleteRoomID_HistoryOfFriendChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FriendChatInfo WHERE roomid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTable_HistoryOfFriendChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FriendChatInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertHistoryOfFriendChat(FriendChatInfo friendChat) {
    // The commit happens only if the insert returns normally; an exception skips
    // setTransactionSuccessful, so endTransaction discards the write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriendChatInfo.insert(friendChat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoomID_HistoryOfFriendChat(String roomid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomID_HistoryOfFriendChat.acquire();
    __db.beginTransaction();
    try {
      // A null roomid is bound as NULL, and because "roomid = NULL" is never true in SQL, the
      // delete then removes no rows.
      if (roomid == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, roomid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoomID_HistoryOfFriendChat.release(_stmt);
    }
  }

  @Override
  public void deleteTable_HistoryOfFriendChat() {
    // This unfiltered delete empties the whole table, so every observer of either read path is
    // invalidated.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable_HistoryOfFriendChat.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable_HistoryOfFriendChat.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FriendChatInfo>> getHistoryOfFriendChat() {
    // Sorting by id DESC puts the highest id first; with ids 3, 7 and 5 the list is ordered 7, 5,
    // 3.
    final String _sql = "SELECT * FROM FriendChatInfo ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<FriendChatInfo>>(__db.getQueryExecutor()) {
      public InvalidationTracker.Observer _observer;

      @Override
      public List<FriendChatInfo> compute() {
        // The observer is registered only on the first compute; each later invalidation calls
        // invalidate, which runs compute again on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("FriendChatInfo") {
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
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRoomid = _cursor.getColumnIndexOrThrow("roomid");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfLocale = _cursor.getColumnIndexOrThrow("locale");
          final int _cursorIndexOfProfilepic = _cursor.getColumnIndexOrThrow("profilepic");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          // The lookup must use the exact stored name custom:greeting, including the colon, or
          // getColumnIndexOrThrow fails.
          final int _cursorIndexOfGreeting = _cursor.getColumnIndexOrThrow("custom:greeting");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          // The list is presized to the cursor's row count, so an empty table yields an empty list
          // rather than null.
          final List<FriendChatInfo> _result = new ArrayList<FriendChatInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FriendChatInfo _item;
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpRoomid;
            _tmpRoomid = _cursor.getString(_cursorIndexOfRoomid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            final String _tmpProfilepic;
            _tmpProfilepic = _cursor.getString(_cursorIndexOfProfilepic);
            final String _tmpAccount;
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            final String _tmpGreeting;
            _tmpGreeting = _cursor.getString(_cursorIndexOfGreeting);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            // The constructor takes the other ten columns, and the id is set separately just
            // below.
            _item = new FriendChatInfo(_tmpType,_tmpRoomid,_tmpNickname,_tmpMsg,_tmpGender,_tmpLocale,_tmpProfilepic,_tmpAccount,_tmpGreeting,_tmpTimestamp);
            final Long _tmpId;
            // The isNull check keeps a NULL id as null instead of reading a number from a NULL
            // column.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          // The cursor is closed in the finally block even when a column lookup throws, so a
          // failed compute leaks no cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public DataSource.Factory<Integer, FriendChatInfo> getHistoryOfFriendChat(String roomid) {
    // The statement is bound once when this method is called, and every DataSource the factory
    // creates shares that same bound query.
    final String _sql = "SELECT * from FriendChatInfo WHERE roomid = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the delete, a null roomid makes "roomid = ?" match nothing, so the pages come back
    // empty.
    if (roomid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomid);
    }
    return new DataSource.Factory<Integer, FriendChatInfo>() {
      @Override
      public LimitOffsetDataSource<FriendChatInfo> create() {
        // LimitOffsetDataSource pages the bound query with LIMIT and OFFSET and invalidates itself
        // when the FriendChatInfo table changes; the false argument means page loads do not run
        // inside a transaction.
        return new LimitOffsetDataSource<FriendChatInfo>(HistoryOfFriendChatDataBaseDao_Impl.this.__db,_statement,false,new String[]{"FriendChatInfo"}) {
          @Override
          public List<FriendChatInfo> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfRoomid = cursor.getColumnIndexOrThrow("roomid");
            final int _cursorIndexOfNickname = cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfMsg = cursor.getColumnIndexOrThrow("msg");
            final int _cursorIndexOfGender = cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfLocale = cursor.getColumnIndexOrThrow("locale");
            final int _cursorIndexOfProfilepic = cursor.getColumnIndexOrThrow("profilepic");
            final int _cursorIndexOfAccount = cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfGreeting = cursor.getColumnIndexOrThrow("custom:greeting");
            final int _cursorIndexOfTimestamp = cursor.getColumnIndexOrThrow("timestamp");
            final List<FriendChatInfo> _result = new ArrayList<FriendChatInfo>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FriendChatInfo _item;
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              final String _tmpRoomid;
              _tmpRoomid = cursor.getString(_cursorIndexOfRoomid);
              final String _tmpNickname;
              _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              final String _tmpMsg;
              _tmpMsg = cursor.getString(_cursorIndexOfMsg);
              final String _tmpGender;
              _tmpGender = cursor.getString(_cursorIndexOfGender);
              final String _tmpLocale;
              _tmpLocale = cursor.getString(_cursorIndexOfLocale);
              final String _tmpProfilepic;
              _tmpProfilepic = cursor.getString(_cursorIndexOfProfilepic);
              final String _tmpAccount;
              _tmpAccount = cursor.getString(_cursorIndexOfAccount);
              final String _tmpGreeting;
              _tmpGreeting = cursor.getString(_cursorIndexOfGreeting);
              final long _tmpTimestamp;
              _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              _item = new FriendChatInfo(_tmpType,_tmpRoomid,_tmpNickname,_tmpMsg,_tmpGender,_tmpLocale,_tmpProfilepic,_tmpAccount,_tmpGreeting,_tmpTimestamp);
              final Long _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                // A non-null id is read as a long and boxed before setId, matching the LiveData
                // path.
                _tmpId = cursor.getLong(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
