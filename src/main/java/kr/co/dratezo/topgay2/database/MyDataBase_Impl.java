package kr.co.dratezo.topgay2.database;

import android.content.Context;

import i.s.d;
import i.s.e;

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
   * Volatile because the getters read these fields outside the lock. Unsynchronized callers then
   * see a fully built DAO.
   */
  public volatile FavoriteInfoDataBaseDao _favoriteInfoDataBaseDao;

  public volatile HistoryOfRandomChatDataBaseDao _historyOfRandomChatDataBaseDao;

  public volatile HistoryOfFriendChatDataBaseDao _historyOfFriendChatDataBaseDao;

  @Override
  public i.t.a.c createOpenHelper(i.s.a_2 configuration) {
    // Schema version 1. The first hash string passed after this callback is the same one inserted
    // into room_master_table; keep the two identical whenever the schema changes.
    final e _openCallback = new e(configuration, new e.a_2(1) {
      // `custom:greeting` contains a colon, so it must stay backtick-quoted in every statement.
      // Only FavoriteInfo declares id NOT NULL; validateMigration mirrors this.
      @Override
      public void createAllTables(i.t.a.b _db) {
        ((i.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT NOT NULL, `data` TEXT NOT NULL)");
        ((i.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `RandomChatInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `roomid` TEXT NOT NULL, `owneruserid` TEXT NOT NULL, `nickname` TEXT NOT NULL, `msg` TEXT NOT NULL, `gender` TEXT NOT NULL, `locale` TEXT NOT NULL, `profilepic` TEXT NOT NULL, `account` TEXT NOT NULL, `custom:greeting` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        ((i.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `FriendChatInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `roomid` TEXT NOT NULL, `nickname` TEXT NOT NULL, `msg` TEXT NOT NULL, `gender` TEXT NOT NULL, `locale` TEXT NOT NULL, `profilepic` TEXT NOT NULL, `account` TEXT NOT NULL, `custom:greeting` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        ((i.t.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((i.t.a.g.a_2) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cd70798cf2151ea023767668b45a81b7\")");
      }

      // Drops only the three entity tables; room_master_table is left in place.
      @Override
      public void dropAllTables(i.t.a.b _db) {
        ((i.t.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `FavoriteInfo`");
        ((i.t.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `RandomChatInfo`");
        ((i.t.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `FriendChatInfo`");
      }

      // mCallbacks may be null, in which case nothing is notified.
      @Override
      public void onCreate(i.t.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((d.a_2) mCallbacks.get(_i)).a();
          }
        }
      }

      // mDatabase is assigned first, so the invalidation tracker and every callback below run
      // against the handle just opened.
      @Override
      public void onOpen(i.t.a.b _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((d.a_2) mCallbacks.get(_i)).b();
          }
        }
      }

      // Each table read from _db must equal the expected description: the same columns, types and
      // nullability, and no foreign keys or indices. Any difference throws, and the message
      // carries both versions.
      @Override
      public void validateMigration(i.t.a.b _db) {
        final HashMap<String, i.s.j.a_2.a_3> _columnsFavoriteInfo = new HashMap<String, i.s.j.a_2.a_3>(3);
        // id is the only column given 1 as the last argument, and the only primary key in the
        // CREATE statement.
        _columnsFavoriteInfo.put("id", new i.s.j.a_2.a_3("id", "INTEGER", true, 1));
        _columnsFavoriteInfo.put("message", new i.s.j.a_2.a_3("message", "TEXT", true, 0));
        _columnsFavoriteInfo.put("data", new i.s.j.a_2.a_3("data", "TEXT", true, 0));
        final HashSet<i.s.j.a_2.b> _foreignKeysFavoriteInfo = new HashSet<i.s.j.a_2.b>(0);
        final HashSet<i.s.j.a_2.d> _indicesFavoriteInfo = new HashSet<i.s.j.a_2.d>(0);
        final i.s.j.a_2 _infoFavoriteInfo = new i.s.j.a_2("FavoriteInfo", _columnsFavoriteInfo, _foreignKeysFavoriteInfo, _indicesFavoriteInfo);
        final i.s.j.a_2 _existingFavoriteInfo = i.s.j.a_2.a(_db, "FavoriteInfo");
        if (! _infoFavoriteInfo.equals(_existingFavoriteInfo)) {
          throw new IllegalStateException("Migration didn't properly handle FavoriteInfo(kr.co.dratezo.topgay2.database.entity.FavoriteInfo).\n"
                  + " Expected:\n" + _infoFavoriteInfo + "\n"
                  + " Found:\n" + _existingFavoriteInfo);
        }
        final HashMap<String, i.s.j.a_2.a_3> _columnsRandomChatInfo = new HashMap<String, i.s.j.a_2.a_3>(12);
        // false here but true for FavoriteInfo, matching the CREATE statements. Changing
        // nullability on only one side makes this check throw.
        _columnsRandomChatInfo.put("id", new i.s.j.a_2.a_3("id", "INTEGER", false, 1));
        _columnsRandomChatInfo.put("type", new i.s.j.a_2.a_3("type", "TEXT", true, 0));
        _columnsRandomChatInfo.put("roomid", new i.s.j.a_2.a_3("roomid", "TEXT", true, 0));
        _columnsRandomChatInfo.put("owneruserid", new i.s.j.a_2.a_3("owneruserid", "TEXT", true, 0));
        _columnsRandomChatInfo.put("nickname", new i.s.j.a_2.a_3("nickname", "TEXT", true, 0));
        _columnsRandomChatInfo.put("msg", new i.s.j.a_2.a_3("msg", "TEXT", true, 0));
        _columnsRandomChatInfo.put("gender", new i.s.j.a_2.a_3("gender", "TEXT", true, 0));
        _columnsRandomChatInfo.put("locale", new i.s.j.a_2.a_3("locale", "TEXT", true, 0));
        _columnsRandomChatInfo.put("profilepic", new i.s.j.a_2.a_3("profilepic", "TEXT", true, 0));
        _columnsRandomChatInfo.put("account", new i.s.j.a_2.a_3("account", "TEXT", true, 0));
        _columnsRandomChatInfo.put("custom:greeting", new i.s.j.a_2.a_3("custom:greeting", "TEXT", true, 0));
        _columnsRandomChatInfo.put("timestamp", new i.s.j.a_2.a_3("timestamp", "INTEGER", true, 0));
        final HashSet<i.s.j.a_2.b> _foreignKeysRandomChatInfo = new HashSet<i.s.j.a_2.b>(0);
        final HashSet<i.s.j.a_2.d> _indicesRandomChatInfo = new HashSet<i.s.j.a_2.d>(0);
        final i.s.j.a_2 _infoRandomChatInfo = new i.s.j.a_2("RandomChatInfo", _columnsRandomChatInfo, _foreignKeysRandomChatInfo, _indicesRandomChatInfo);
        final i.s.j.a_2 _existingRandomChatInfo = i.s.j.a_2.a(_db, "RandomChatInfo");
        if (! _infoRandomChatInfo.equals(_existingRandomChatInfo)) {
          throw new IllegalStateException("Migration didn't properly handle RandomChatInfo(kr.co.dratezo.topgay2.database.entity.RandomChatInfo).\n"
                  + " Expected:\n" + _infoRandomChatInfo + "\n"
                  + " Found:\n" + _existingRandomChatInfo);
        }
        final HashMap<String, i.s.j.a_2.a_3> _columnsFriendChatInfo = new HashMap<String, i.s.j.a_2.a_3>(11);
        _columnsFriendChatInfo.put("id", new i.s.j.a_2.a_3("id", "INTEGER", false, 1));
        _columnsFriendChatInfo.put("type", new i.s.j.a_2.a_3("type", "TEXT", true, 0));
        _columnsFriendChatInfo.put("roomid", new i.s.j.a_2.a_3("roomid", "TEXT", true, 0));
        _columnsFriendChatInfo.put("nickname", new i.s.j.a_2.a_3("nickname", "TEXT", true, 0));
        _columnsFriendChatInfo.put("msg", new i.s.j.a_2.a_3("msg", "TEXT", true, 0));
        _columnsFriendChatInfo.put("gender", new i.s.j.a_2.a_3("gender", "TEXT", true, 0));
        _columnsFriendChatInfo.put("locale", new i.s.j.a_2.a_3("locale", "TEXT", true, 0));
        _columnsFriendChatInfo.put("profilepic", new i.s.j.a_2.a_3("profilepic", "TEXT", true, 0));
        _columnsFriendChatInfo.put("account", new i.s.j.a_2.a_3("account", "TEXT", true, 0));
        _columnsFriendChatInfo.put("custom:greeting", new i.s.j.a_2.a_3("custom:greeting", "TEXT", true, 0));
        _columnsFriendChatInfo.put("timestamp", new i.s.j.a_2.a_3("timestamp", "INTEGER", true, 0));
        final HashSet<i.s.j.a_2.b> _foreignKeysFriendChatInfo = new HashSet<i.s.j.a_2.b>(0);
        final HashSet<i.s.j.a_2.d> _indicesFriendChatInfo = new HashSet<i.s.j.a_2.d>(0);
        final i.s.j.a_2 _infoFriendChatInfo = new i.s.j.a_2("FriendChatInfo", _columnsFriendChatInfo, _foreignKeysFriendChatInfo, _indicesFriendChatInfo);
        final i.s.j.a_2 _existingFriendChatInfo = i.s.j.a_2.a(_db, "FriendChatInfo");
        if (! _infoFriendChatInfo.equals(_existingFriendChatInfo)) {
          throw new IllegalStateException("Migration didn't properly handle FriendChatInfo(kr.co.dratezo.topgay2.database.entity.FriendChatInfo).\n"
                  + " Expected:\n" + _infoFriendChatInfo + "\n"
                  + " Found:\n" + _existingFriendChatInfo);
        }
      }
    }, "cd70798cf2151ea023767668b45a81b7", "1e9d42c1c15e07d064f0880c8561edac");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final i.t.a.c.b _sqliteConfig = new i.t.a.c.b(_context, _name, _openCallback);
    final i.t.a.c _helper = ((i.t.a.g.c) configuration.a).a(_sqliteConfig);
    return _helper;
  }

  @Override
  public i.s.c createInvalidationTracker() {
    // Observes exactly these three tables, so any new table must be listed here as well.
    return new i.s.c(this, "FavoriteInfo","RandomChatInfo","FriendChatInfo");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final i.t.a.b _db = ((i.t.a.g.b)super.getOpenHelper()).a();
    // setTransactionSuccessful is reached only if all three DELETEs succeed. endTransaction runs
    // either way.
    try {
      super.beginTransaction();
      ((i.t.a.g.a_2) _db).b.execSQL("DELETE FROM `FavoriteInfo`");
      ((i.t.a.g.a_2) _db).b.execSQL("DELETE FROM `RandomChatInfo`");
      ((i.t.a.g.a_2) _db).b.execSQL("DELETE FROM `FriendChatInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      ((i.t.a.g.a_2) _db).a("PRAGMA wal_checkpoint(FULL)").close();
      if (!((i.t.a.g.a_2) _db).b()) {
        ((i.t.a.g.a_2) _db).b.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking. The second null test inside the lock stops two threads from each
   * creating a DAO.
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
   * Same lazy, single-instance pattern as mFavoriteInfoDataBaseDao.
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
   * Same lazy, single-instance pattern as mFavoriteInfoDataBaseDao.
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
