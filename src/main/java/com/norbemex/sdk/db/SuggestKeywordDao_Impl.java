/*
 * Stores keyword rows (an id and a nullable keyword) in the SuggestKeyword table through Room. It
 * offers single and bulk inserts and deletes, a lookup of the highest stored id, and a substring
 * search that returns matching ids. Every method goes through the one RoomDatabase held here.
 * Single-row writes reuse a compiled insert or delete statement built once in the constructor. The
 * bulk methods run the superclass logic inside one transaction.
 */
package com.norbemex.sdk.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SuggestKeywordDao_Impl extends SuggestKeywordDao {
    private final RoomDatabase db;

    /**
     * Built once and reused for every insert. Because of INSERT OR IGNORE, a row that would break
     * a table constraint, such as a repeated key, is skipped without an error.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * One compiled statement is shared by all calls; each use must acquire it and release it
     * afterwards.
     */
    private final SharedSQLiteStatement deleteStatement;

    public SuggestKeywordDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<SuggestKeyword>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `SuggestKeyword`(`id`,`keyword`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SuggestKeyword keyword) {
                statement.bindLong(1, keyword.id);
                // A null keyword is bound as SQL NULL, because bindString does not take null.
                if (keyword.keyword == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, keyword.keyword);
                }

            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "delete from SuggestKeyword where id = ?";
                return query;
            }
        };
    }

    @Override
    void insert(SuggestKeyword keyword) {
        // Room check that this blocking call is not made from inside a suspending (coroutine)
        // transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {
            this.insertionAdapter.insert(keyword);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public void bulkInsert(List<SuggestKeyword> keywords) {
        this.db.beginTransaction();

        try {
            // The superclass does the per-item work; the transaction here makes all of those
            // writes commit together, and if an exception escapes, none of them stay.
            super.bulkInsert(keywords);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public void bulkDelete(List<Long> ids) {
        this.db.beginTransaction();

        try {
            // As in bulkInsert, the superclass's deletes commit together or not at all.
            super.bulkDelete(ids);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }


    @Override
    void delete(long id) {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction, and it is released in the
        // finally block, so the shared statement is returned even when the delete throws.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, id);
        this.db.beginTransaction();

        try {
            // An id that is not in the table changes zero rows and raises no error.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(statement);
        }

    }

    @Override
    public long getMaxId() {
        // Sorting ids in descending order and keeping one row gives the largest id; for ids 3, 7
        // and 5 the result is 7. An empty table gives no row, and the method returns 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id from SuggestKeyword order by id desc limit 1", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);

        long maxId;
        try {
            if (cursor.moveToFirst()) {
                maxId = cursor.getLong(0);
            } else {
                maxId = 0L;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return maxId;
    }

    @Override
    public List<Long> findIdsByKeyword(String keyword) {
        // The keyword is wrapped in % wildcards, so "cat" matches any keyword that contains it,
        // such as "concatenate". At most 40 ids come back, largest first. A null keyword makes the
        // whole pattern NULL, so nothing matches and the list is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id from SuggestKeyword where keyword like '%' || ? || '%' order by id desc limit 40", 1);
        if (keyword == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, keyword);
        }

        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);

        ArrayList<Long> ids;
        try {
            ids = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Long id;
                // A NULL id column becomes a null element in the list instead of a 0.
                if (cursor.isNull(0)) {
                    id = null;
                } else {
                    id = cursor.getLong(0);
                }

                ids.add(id);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return ids;
    }
}
