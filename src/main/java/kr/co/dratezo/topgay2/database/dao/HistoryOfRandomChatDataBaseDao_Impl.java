/*
 * Stores, deletes and pages RandomChatInfo rows through Room over the RoomDatabase passed to the
 * constructor. The constructor builds one insertion adapter and two shared delete statements, and
 * every method uses them against that same database. Each write runs inside a transaction that
 * commits only if setTransactionSuccessful is reached before endTransaction. Shared statements are
 * acquired before use and released in a finally block, so one compiled statement is reused across
 * calls. The query method binds its owner argument once and returns a factory whose data sources
 * page the result with LIMIT/OFFSET and are invalidated by writes to the RandomChatInfo table.
 */
package kr.co.dratezo.topgay2.database.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryOfRandomChatDataBaseDao_Impl implements HistoryOfRandomChatDataBaseDao {
  // Database that the adapter, both shared statements and every paging source run against; the
  // write methods also open their transactions on it.
  public final RoomDatabase __db;

  // Binds a RandomChatInfo to the twelve placeholders of its INSERT statement and executes it.
  public final EntityInsertionAdapter __insertionAdapterOfRandomChatInfo;

  // Compiled once and reused; callers must acquire and then release it, so that the next call can
  // take it again.
  public final SharedSQLiteStatement __preparedStmtOfDeleteRoomID_HistoryOfRandomChat;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTable_HistoryOfRandomChat;

  public HistoryOfRandomChatDataBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRandomChatInfo = new EntityInsertionAdapter<RandomChatInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing row on a unique constraint
        // replaces that row instead of failing. The colon in custom:greeting is why every column
        // name is quoted with backticks.
        return "INSERT OR REPLACE INTO `RandomChatInfo`(`id`,`type`,`roomid`,`owneruserid`,`nickname`,`msg`,`gender`,`locale`,`profilepic`,`account`,`custom:greeting`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RandomChatInfo value) {
        // Bind indexes 1 to 12 follow the column order in createQuery. Each nullable field binds
        // NULL explicitly, because bindString and bindLong take no null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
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
        if (value.getOwneruserid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwneruserid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickname());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMsg());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocale());
        }
        if (value.getProfilepic() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfilepic());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccount());
        }
        if (value.getGreeting() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGreeting());
        }
        // The timestamp is a primitive long, so it has no null case and is always bound.
        stmt.bindLong(12, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteRoomID_HistoryOfRandomChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // When the bound value is NULL, roomid = NULL is never true in SQL, so a null roomID
        // deletes nothing.
        final String _query = "DELETE FROM RandomChatInfo WHERE roomid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTable_HistoryOfRandomChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RandomChatInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertHistoryOfRandomChat(final RandomChatInfo room) {
    // Running the insert in a transaction means a failure inside insert leaves no partial write,
    // because endTransaction rolls back unless it was marked successful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRandomChatInfo.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoomID_HistoryOfRandomChat(final String roomID) {
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement is returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomID_HistoryOfRandomChat.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomID);
      }
      // The affected-row count that executeUpdateDelete returns is not used, so callers cannot
      // tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoomID_HistoryOfRandomChat.release(_stmt);
    }
  }

  @Override
  public void deleteTable_HistoryOfRandomChat() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable_HistoryOfRandomChat.acquire();
    __db.beginTransaction();
    try {
      // Having no WHERE clause, this removes every row of the table, whoever owns it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable_HistoryOfRandomChat.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, RandomChatInfo> getHistoryOfRandomChat(final String owneruserid) {
    // Newest-inserted first only in the sense of descending id; the timestamp plays no part in the
    // order.
    final String _sql = "SELECT * from RandomChatInfo WHERE owneruserid = ? ORDER BY id DESC";
    // The query is bound here once and shared by every data source the factory creates, so a
    // source rebuilt after invalidation reuses the same argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (owneruserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owneruserid);
    }
    return new DataSource.Factory<Integer, RandomChatInfo>() {
      @Override
      public LimitOffsetDataSource<RandomChatInfo> create() {
        // The false argument means pages are not read inside a transaction. Listing RandomChatInfo
        // makes any write to that table invalidate the source, after which the paging library asks
        // create for a new one.
        return new LimitOffsetDataSource<RandomChatInfo>(__db, _statement, false, new String[]{"RandomChatInfo"}) {
          @Override
          public List<RandomChatInfo> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per page; getColumnIndexOrThrow fails at
            // once if the schema lacks a column.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfRoomid = cursor.getColumnIndexOrThrow("roomid");
            final int _cursorIndexOfOwneruserid = cursor.getColumnIndexOrThrow("owneruserid");
            final int _cursorIndexOfNickname = cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfMsg = cursor.getColumnIndexOrThrow("msg");
            final int _cursorIndexOfGender = cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfLocale = cursor.getColumnIndexOrThrow("locale");
            final int _cursorIndexOfProfilepic = cursor.getColumnIndexOrThrow("profilepic");
            final int _cursorIndexOfAccount = cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfGreeting = cursor.getColumnIndexOrThrow("custom:greeting");
            final int _cursorIndexOfTimestamp = cursor.getColumnIndexOrThrow("timestamp");
            // The list is presized from the cursor count, which for a LIMIT/OFFSET page is at most
            // one page of rows.
            final List<RandomChatInfo> _result = new ArrayList<RandomChatInfo>(cursor.getCount());
            while(cursor.moveToNext()) {
              final RandomChatInfo _item;
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              final String _tmpRoomid;
              _tmpRoomid = cursor.getString(_cursorIndexOfRoomid);
              final String _tmpOwneruserid;
              _tmpOwneruserid = cursor.getString(_cursorIndexOfOwneruserid);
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
              // The constructor takes every column except id, so id is filled in afterwards
              // through setId.
              _item = new RandomChatInfo(_tmpType,_tmpRoomid,_tmpOwneruserid,_tmpNickname,_tmpMsg,_tmpGender,_tmpLocale,_tmpProfilepic,_tmpAccount,_tmpGreeting,_tmpTimestamp);
              final Long _tmpId;
              // The id is tested with isNull first, so a NULL column stays a null Long instead of
              // being read as a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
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
