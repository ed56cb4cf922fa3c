/*
 * Implements the Room database holding the Keyword and SuggestKeyword tables. Its open helper
 * creates both tables with unique indexes, stores an identity hash, and checks the on-disk schema
 * after a migration. The invalidation tracker watches both tables, and the DAOs are created lazily
 * with one instance each. clearAllTables empties both tables in one transaction, then checkpoints
 * the write-ahead log and vacuums.
 */
package com.norbemex.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These fields are volatile so the double-checked locking in the DAO getters publishes a fully
  // built DAO to other threads.
  private volatile KeywordDao _keywordDao;

  private volatile SuggestKeywordDao _suggestKeywordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 is the version the 1→2 migration registered by AppDatabaseSingleton
    // upgrades to.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Keyword` (`id` INTEGER NOT NULL, `hash` BLOB, PRIMARY KEY(`id`))");
        // The unique index rejects a second row with the same hash, which the DAO's INSERT OR
        // IGNORE turns into a skipped row. SQLite treats NULL values as distinct, so many rows may
        // have a null hash.
        _db.execSQL("CREATE UNIQUE INDEX `index_Keyword_hash` ON `Keyword` (`hash`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SuggestKeyword` (`id` INTEGER NOT NULL, `keyword` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_SuggestKeyword_keyword` ON `SuggestKeyword` (`keyword`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here is the same string passed to RoomOpenHelper below, so a
        // database created here passes Room's identity check on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '293f8a56e40619bd8636563d19e10dd5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Keyword`");
        _db.execSQL("DROP TABLE IF EXISTS `SuggestKeyword`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker initialized before user
        // callbacks run, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with the schema read from
        // disk; any difference throws with both versions in the message. Each Column takes a name,
        // a type, a not-null flag and a primary key position, where 0 means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsKeyword = new HashMap<String, TableInfo.Column>(2);
        _columnsKeyword.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsKeyword.put("hash", new TableInfo.Column("hash", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyword = new HashSet<TableInfo.Index>(1);
        _indicesKeyword.add(new TableInfo.Index("index_Keyword_hash", true, Arrays.asList("hash")));
        final TableInfo _infoKeyword = new TableInfo("Keyword", _columnsKeyword, _foreignKeysKeyword, _indicesKeyword);
        final TableInfo _existingKeyword = TableInfo.read(_db, "Keyword");
        if (!_infoKeyword.equals(_existingKeyword)) {
          throw new IllegalStateException("Migration didn't properly handle Keyword(com.norbemex.sdk.db.Keyword).\n"
                  + " Expected:\n" + _infoKeyword + "\n"
                  + " Found:\n" + _existingKeyword);
        }
        final HashMap<String, TableInfo.Column> _columnsSuggestKeyword = new HashMap<String, TableInfo.Column>(2);
        _columnsSuggestKeyword.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSuggestKeyword.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestKeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestKeyword = new HashSet<TableInfo.Index>(1);
        _indicesSuggestKeyword.add(new TableInfo.Index("index_SuggestKeyword_keyword", true, Arrays.asList("keyword")));
        final TableInfo _infoSuggestKeyword = new TableInfo("SuggestKeyword", _columnsSuggestKeyword, _foreignKeysSuggestKeyword, _indicesSuggestKeyword);
        final TableInfo _existingSuggestKeyword = TableInfo.read(_db, "SuggestKeyword");
        if (!_infoSuggestKeyword.equals(_existingSuggestKeyword)) {
          throw new IllegalStateException("Migration didn't properly handle SuggestKeyword(com.norbemex.sdk.db.SuggestKeyword).\n"
                  + " Expected:\n" + _infoSuggestKeyword + "\n"
                  + " Found:\n" + _existingSuggestKeyword);
        }
      }
    }, "293f8a56e40619bd8636563d19e10dd5", "30cbc2de76e03b49a23b22651fc1b9f9");
    // The file name and open-helper factory come from the builder configuration, so the database
    // opens under the name given in AppDatabaseSingleton.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker only watches the two entity tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Keyword","SuggestKeyword");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Keyword`");
      _db.execSQL("DELETE FROM `SuggestKeyword`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while an outer
      // transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KeywordDao keywordDao() {
    // Fast path without locking; the synchronized block rechecks so two threads never build two
    // DAOs.
    if (_keywordDao != null) {
      return _keywordDao;
    } else {
      synchronized(this) {
        if(_keywordDao == null) {
          _keywordDao = new KeywordDao_Impl(this);
        }
        return _keywordDao;
      }
    }
  }

  @Override
  public SuggestKeywordDao suggestKeywordDao() {
    if (_suggestKeywordDao != null) {
      return _suggestKeywordDao;
    } else {
      synchronized(this) {
        if(_suggestKeywordDao == null) {
          _suggestKeywordDao = new SuggestKeywordDao_Impl(this);
        }
        return _suggestKeywordDao;
      }
    }
  }
}
