/*
 * Implements MyDataBase on Room for three tables, FavoriteInfo, RandomChatInfo and FriendChatInfo.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks the schema,
 * then wraps it in the factory's SQLite helper. onOpen stores the opened database and starts
 * invalidation tracking, which createInvalidationTracker scopes to the same three table names.
 * clearAllTables empties the tables in one transaction. Each DAO getter builds its DAO lazily on
 * first use and returns that same instance afterwards.
 */
package kr.co.dratezo.topgay2.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao;
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao_Impl;
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao;
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao_Impl;
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao;
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao_Impl;

@SuppressWarnings("unchecked")
public final class MyDataBase_Impl extends MyDataBase {
  /**
   * Held volatile so the unlocked read in mFavoriteInfoDataBaseDao sees a fully built DAO once
   * another thread has published it; the other two DAO fields follow the same rule.
   */
  public volatile FavoriteInfoDataBaseDao _favoriteInfoDataBaseDao;

  public volatile HistoryOfRandomChatDataBaseDao _historyOfRandomChatDataBaseDao;

  public volatile HistoryOfFriendChatDataBaseDao _historyOfFriendChatDataBaseDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version this delegate describes; the two strings after the delegate
    // are the identity hash and the legacy hash the helper compares against what the database file
    // holds.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT NOT NULL, `data` TEXT NOT NULL)");
        // Unlike FavoriteInfo, id here has no NOT NULL, and custom:greeting is backquoted so the
        // colon is allowed in the column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RandomChatInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `roomid` TEXT NOT NULL, `owneruserid` TEXT NOT NULL, `nickname` TEXT NOT NULL, `msg` TEXT NOT NULL, `gender` TEXT NOT NULL, `locale` TEXT NOT NULL, `profilepic` TEXT NOT NULL, `account` TEXT NOT NULL, `custom:greeting` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FriendChatInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `roomid` TEXT NOT NULL, `nickname` TEXT NOT NULL, `msg` TEXT NOT NULL, `gender` TEXT NOT NULL, `locale` TEXT NOT NULL, `profilepic` TEXT NOT NULL, `account` TEXT NOT NULL, `custom:greeting` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // room_master_table keeps one row with the schema hash; INSERT OR REPLACE overwrites that
        // fixed row, so re-running creation never adds a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cd70798cf2151ea023767668b45a81b7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `RandomChatInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `FriendChatInfo`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added, so the loop is guarded; callbacks
        // run in the order they were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialized and before user callbacks run,
        // so callbacks that work through this instance find it already open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each table's expected shape is rebuilt here and compared with TableInfo.read from the
        // file; any difference in columns, types, nullability or key order throws and stops the
        // open.
        final HashMap<String, TableInfo.Column> _columnsFavoriteInfo = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, declared type, notNull and primary key position: id is
        // position 1, the sole key column, and 0 marks every non-key column.
        _columnsFavoriteInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavoriteInfo.put("message", new TableInfo.Column("message", "TEXT", true, 0));
        _columnsFavoriteInfo.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteInfo = new TableInfo("FavoriteInfo", _columnsFavoriteInfo, _foreignKeysFavoriteInfo, _indicesFavoriteInfo);
        final TableInfo _existingFavoriteInfo = TableInfo.read(_db, "FavoriteInfo");
        if (! _infoFavoriteInfo.equals(_existingFavoriteInfo)) {
          throw new IllegalStateException("Migration didn't properly handle FavoriteInfo(kr.co.dratezo.topgay2.database.entity.FavoriteInfo).\n"
                  + " Expected:\n" + _infoFavoriteInfo + "\n"
                  + " Found:\n" + _existingFavoriteInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsRandomChatInfo = new HashMap<String, TableInfo.Column>(12);
        // notNull is false for id here and in FriendChatInfo, matching the CREATE statements that
        // omit NOT NULL; making one side NOT NULL without the other would fail this check.
        _columnsRandomChatInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRandomChatInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsRandomChatInfo.put("roomid", new TableInfo.Column("roomid", "TEXT", true, 0));
        _columnsRandomChatInfo.put("owneruserid", new TableInfo.Column("owneruserid", "TEXT", true, 0));
        _columnsRandomChatInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0));
        _columnsRandomChatInfo.put("msg", new TableInfo.Column("msg", "TEXT", true, 0));
        _columnsRandomChatInfo.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsRandomChatInfo.put("locale", new TableInfo.Column("locale", "TEXT", true, 0));
        _columnsRandomChatInfo.put("profilepic", new TableInfo.Column("profilepic", "TEXT", true, 0));
        _columnsRandomChatInfo.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsRandomChatInfo.put("custom:greeting", new TableInfo.Column("custom:greeting", "TEXT", true, 0));
        _columnsRandomChatInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRandomChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRandomChatInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRandomChatInfo = new TableInfo("RandomChatInfo", _columnsRandomChatInfo, _foreignKeysRandomChatInfo, _indicesRandomChatInfo);
        final TableInfo _existingRandomChatInfo = TableInfo.read(_db, "RandomChatInfo");
        if (! _infoRandomChatInfo.equals(_existingRandomChatInfo)) {
          throw new IllegalStateException("Migration didn't properly handle RandomChatInfo(kr.co.dratezo.topgay2.database.entity.RandomChatInfo).\n"
                  + " Expected:\n" + _infoRandomChatInfo + "\n"
                  + " Found:\n" + _existingRandomChatInfo);
        }
        // FriendChatInfo has the RandomChatInfo columns minus owneruserid, hence 11 entries
        // instead of 12.
        final HashMap<String, TableInfo.Column> _columnsFriendChatInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsFriendChatInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFriendChatInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsFriendChatInfo.put("roomid", new TableInfo.Column("roomid", "TEXT", true, 0));
        _columnsFriendChatInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0));
        _columnsFriendChatInfo.put("msg", new TableInfo.Column("msg", "TEXT", true, 0));
        _columnsFriendChatInfo.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsFriendChatInfo.put("locale", new TableInfo.Column("locale", "TEXT", true, 0));
        _columnsFriendChatInfo.put("profilepic", new TableInfo.Column("profilepic", "TEXT", true, 0));
        _columnsFriendChatInfo.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsFriendChatInfo.put("custom:greeting", new TableInfo.Column("custom:greeting", "TEXT", true, 0));
        _columnsFriendChatInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendChatInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendChatInfo = new TableInfo("FriendChatInfo", _columnsFriendChatInfo, _foreignKeysFriendChatInfo, _indicesFriendChatInfo);
        final TableInfo _existingFriendChatInfo = TableInfo.read(_db, "FriendChatInfo");
        if (! _infoFriendChatInfo.equals(_existingFriendChatInfo)) {
          throw new IllegalStateException("Migration didn't properly handle FriendChatInfo(kr.co.dratezo.topgay2.database.entity.FriendChatInfo).\n"
                  + " Expected:\n" + _infoFriendChatInfo + "\n"
                  + " Found:\n" + _existingFriendChatInfo);
        }
      }
    }, "cd70798cf2151ea023767668b45a81b7", "1e9d42c1c15e07d064f0880c8561edac");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A missing context fails here; a null name is passed to the helper builder unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The helper comes from the configured factory, so the SQLite implementation is chosen by
    // whoever built the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The names must match the created tables; observers and queries are invalidated only for
    // these three.
    return new InvalidationTracker(this, "FavoriteInfo","RandomChatInfo","FriendChatInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all; if one fails, endTransaction in finally
      // rolls them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavoriteInfo`");
      _db.execSQL("DELETE FROM `RandomChatInfo`");
      _db.execSQL("DELETE FROM `FriendChatInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead log content into the main file and runs even if the
      // deletes failed; the cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still has an
      // outer transaction open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the fast path reads the volatile field without a lock, and the second
   * null check inside synchronized(this) keeps two racing threads from each building a DAO.
   */
  @Override
  public FavoriteInfoDataBaseDao mFavoriteInfoDataBaseDao() {
    if (_favoriteInfoDataBaseDao != null) {
      return _favoriteInfoDataBaseDao;
    } else {
      synchronized(this) {
        if(_favoriteInfoDataBaseDao == null) {
          _favoriteInfoDataBaseDao = new FavoriteInfoDataBaseDao_Impl(this);
        }
        return _favoriteInfoDataBaseDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as the favorites DAO, sharing the lock on this database
   * object.
   */
  @Override
  public HistoryOfRandomChatDataBaseDao mHistoryOfRandomChatDataBaseDao() {
    if (_historyOfRandomChatDataBaseDao != null) {
      return _historyOfRandomChatDataBaseDao;
    } else {
      synchronized(this) {
        if(_historyOfRandomChatDataBaseDao == null) {
          _historyOfRandomChatDataBaseDao = new HistoryOfRandomChatDataBaseDao_Impl(this);
        }
        return _historyOfRandomChatDataBaseDao;
      }
    }
  }

  /**
   * Builds the friend-chat DAO the same way; all three getters lock on this, so first calls to
   * different getters briefly wait on each other.
   */
  @Override
  public HistoryOfFriendChatDataBaseDao mHistoryOfFriendChatDataBaseDao() {
    if (_historyOfFriendChatDataBaseDao != null) {
      return _historyOfFriendChatDataBaseDao;
    } else {
      synchronized(this) {
        if(_historyOfFriendChatDataBaseDao == null) {
          _historyOfFriendChatDataBaseDao = new HistoryOfFriendChatDataBaseDao_Impl(this);
        }
        return _historyOfFriendChatDataBaseDao;
      }
    }
  }
}
