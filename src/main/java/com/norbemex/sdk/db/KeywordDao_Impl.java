/*
 * Implements KeywordDao against the Room database passed in. Inserts bind through a reusable
 * insertion adapter and deletes use a shared prepared statement, each inside its own transaction.
 * The bulk overrides open an outer transaction around the abstract class's loops, so the
 * single-row transactions nest inside it and everything commits together. Queries take pooled
 * statements that are released in finally blocks.
 */
package com.norbemex.sdk.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeywordDao_Impl extends KeywordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Keyword> __insertionAdapterOfKeyword;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public KeywordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id to parameter 1 and hash to parameter 2; a null hash is bound as SQL NULL.
    this.__insertionAdapterOfKeyword = new EntityInsertionAdapter<Keyword>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Keyword`(`id`,`hash`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Keyword value) {
        stmt.bindLong(1, value.id);
        if (value.hash == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.hash);
        }
      }
    };
    // A single compiled delete statement is shared across calls; each call acquires it and must
    // release it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Keyword where id = ?";
        return _query;
      }
    };
  }

  @Override
  void insert(Keyword keyword) {
    // Called alone, this commits one row. Called from bulkInsert, its transaction nests inside the
    // outer one and commits only with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(List<Keyword> keywords) {
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // every insert in the batch.
    __db.beginTransaction();
    try {
      super.bulkInsert(keywords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkDelete(List<Long> keywordIds) {
    __db.beginTransaction();
    try {
      super.bulkDelete(keywordIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void delete(long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction begins. The statement is released in finally so it
    // goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public long getMaxId() {
    final String _sql = "select id from Keyword order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      // For example, with ids 3, 7 and 5 this returns 7; with no rows it returns 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> findByHash(List<byte[]> hashes) {
    // This adds one placeholder per hash, so 3 hashes give "in (?,?,?)" bound at positions 1 to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select id from Keyword where hash in (");
    final int _inputSize = hashes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (byte[] _item : hashes) {
      // A null entry is bound as NULL, which an IN comparison never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindBlob(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is sized from the cursor's row count, and each row's id is added in cursor order.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
