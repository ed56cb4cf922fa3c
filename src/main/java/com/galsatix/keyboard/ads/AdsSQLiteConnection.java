/*
 * Keeps per-rating ad statistics (show and clear times, show, request and session counts, and a
 * value) in one SQLite table, ASTAT, with one row per rating. addItem inserts a row keyed by
 * rating and, when that key is already taken, merges the stored row into the given info and writes
 * it back through updateItem. loadItems streams every row to a listener. Each public operation
 * locks on the database file name, opens the database and closes it before returning.
 */
package com.galsatix.keyboard.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AdsSQLiteConnection extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "ASTAT";
    private final String TAG = "main";
    protected final Context mContext;
    private final String mDbName;

    /**
     * Column names of ASTAT; for rows written by addItem, _id and rating hold the same number.
     */
    public static final class Words {
        public static final String _ID = "_id";
        public static final String RATING = "rating";
        public static final String SHOW_TIME = "show_time";
        public static final String CLEAR_TIME = "clear_time";
        public static final String SHOW_COUNT = "show_count";
        public static final String REQUES_COUNT = "request_count";
        public static final String VALUE = "value";
        public static final String SESSION_COUNT = "session_count";
    }

    public AdsSQLiteConnection(Context context, String DbFilename){
        // Schema version 7. onUpgrade does nothing, so a database created at an older version
        // keeps its existing table unchanged.
        super(context, DbFilename, null, 7);
        mContext = context;
        mDbName = DbFilename;
    }

    public AdsStoreInfo addItem (AdsStoreInfo info) {
        // Java locks are reentrant for the same thread, so the nested updateItem call from the
        // duplicate branch does not block on this lock.
        synchronized (mDbName) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // The rating doubles as the primary key, so a second addItem for the same rating fails
            // the insert instead of creating another row.
            values.put(Words._ID, info.getRating());
            values.put(Words.RATING, info.getRating());
            values.put(Words.SHOW_TIME, info.getShowTime());
            values.put(Words.CLEAR_TIME, info.getClearTime());
            values.put(Words.SHOW_COUNT, info.getShowCount());
            values.put(Words.REQUES_COUNT, info.getRequestCount());
            values.put(Words.SESSION_COUNT, info.getSessionCount());
            values.put(Words.VALUE, info.getValue());
            long result = db.insert(TABLE_NAME, null, values);
            // insert returns -1 on failure. For example, when rating 5 was added before, _id 5
            // already exists, and the insert fails into this merge path.
            if (result < 0) {
                Log.e(TAG, "Unable to insert " + info.getRating() +
                        " to SQLite storage " + mDbName + ")! Result:" + result);
                // Row already exists: merge the stored values into info and update
                Cursor cursor = db.query(TABLE_NAME,
                        new String[] { Words._ID, Words.RATING, Words.SHOW_TIME, Words.CLEAR_TIME, Words.SHOW_COUNT, Words.REQUES_COUNT, Words.VALUE, Words.SESSION_COUNT }, "("+ Words._ID+"=?)",
                        new String[] { String.valueOf(info.getRating()) },
                        null, null, null, null);

                int idColumn = cursor.getColumnIndex(Words._ID);
                int ratingColumn = cursor.getColumnIndex(Words.RATING);
                int showTimeColumn = cursor.getColumnIndex(Words.SHOW_TIME);
                int clearTimeColumn = cursor.getColumnIndex(Words.CLEAR_TIME);
                int showCountColumn = cursor.getColumnIndex(Words.SHOW_COUNT);
                int requestCountColumn = cursor.getColumnIndex(Words.REQUES_COUNT);
                int valueColumn = cursor.getColumnIndex(Words.VALUE);
                int sessionCountColumn = cursor.getColumnIndex(Words.SESSION_COUNT);

                if (cursor != null && cursor.moveToFirst()) {
                    // The constructor takes id, rating, show time, clear time, show count, request
                    // count, value and session count, in the same order as the queried columns.
                    AdsStoreInfo item2 = new AdsStoreInfo(cursor.getInt(idColumn),
                            cursor.getLong(ratingColumn),
                            cursor.getLong(showTimeColumn),
                            cursor.getLong(clearTimeColumn),
                            cursor.getInt(showCountColumn),
                            cursor.getInt(requestCountColumn),
                            cursor.getInt(valueColumn),
                            cursor.getInt(sessionCountColumn));
                    Log.i("main", "item2=" + item2);
                    info.add(item2);
                    // Saves the merged totals over the existing row, matched on the rating column.
                    updateItem(info);
                }
                if (cursor != null)
                    cursor.close();
            }
            // In both the inserted and the merged case, the returned info gets its rating, cast to
            // int, as its id.
            info.setId((int) info.getRating());

            db.close();
            return info;
        }
    }

    /**
     * Overwrites the times, counts and value of every row whose rating column equals info's
     * rating, leaving rating and _id untouched. update returns the number of affected rows, so a
     * rating with no row gives 0 and still yields true.
     */
    public boolean updateItem (AdsStoreInfo info) {
        synchronized (mDbName) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Words.SHOW_TIME, info.getShowTime());
            values.put(Words.CLEAR_TIME, info.getClearTime());
            values.put(Words.SHOW_COUNT, info.getShowCount());
            values.put(Words.REQUES_COUNT, info.getRequestCount());
            values.put(Words.SESSION_COUNT, info.getSessionCount());
            values.put(Words.VALUE, info.getValue());
            long result = db.update(TABLE_NAME, values, Words.RATING + " = ?", new String[] {String.valueOf(info.getRating())});
            if (result < 0) {
                Log.e(TAG, "Unable to update " + info.getRating() +
                        " to SQLite storage (" + mDbName + ")! Result:" + result);
            }
            db.close();
            return (result >= 0);
        }
    }

    /**
     * Reads the rows in cursor order and builds one AdsStoreInfo per row with the same column
     * mapping as addItem. The listener returning false stops the scan early, and on an empty table
     * moveToFirst fails, so the listener is never called.
     */
    public void loadItems(AdsReadListener listener) {
        synchronized (mDbName) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME,
                    new String[] { Words._ID, Words.RATING, Words.SHOW_TIME, Words.CLEAR_TIME, Words.SHOW_COUNT, Words.REQUES_COUNT, Words.VALUE, Words.SESSION_COUNT },
                    null,
                    null,
                    null, null, null, null);

            int idColumn = cursor.getColumnIndex(Words._ID);
            int ratingColumn = cursor.getColumnIndex(Words.RATING);
            int showTimeColumn = cursor.getColumnIndex(Words.SHOW_TIME);
            int clearTimeColumn = cursor.getColumnIndex(Words.CLEAR_TIME);
            int showCountColumn = cursor.getColumnIndex(Words.SHOW_COUNT);
            int requestCountColumn = cursor.getColumnIndex(Words.REQUES_COUNT);
            int valueColumn = cursor.getColumnIndex(Words.VALUE);
            int sessionCountColumn = cursor.getColumnIndex(Words.SESSION_COUNT);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    AdsStoreInfo item = new AdsStoreInfo(cursor.getInt(idColumn),
                            cursor.getLong(ratingColumn),
                            cursor.getLong(showTimeColumn),
                            cursor.getLong(clearTimeColumn),
                            cursor.getInt(showCountColumn),
                            cursor.getInt(requestCountColumn),
                            cursor.getInt(valueColumn),
                            cursor.getInt(sessionCountColumn));
                    if (!listener.onItemRead(item))
                        break;

                    cursor.moveToNext();
                }
            }
            if (cursor != null)
                cursor.close();
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDbName) {
            // Declaring _id as INTEGER PRIMARY KEY makes it the rowid alias, and that uniqueness
            // is what makes a repeated rating collide in addItem.
            String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                    Words._ID + " INTEGER PRIMARY KEY," +
                    Words.RATING + " INT," +
                    Words.SHOW_TIME + " INT," +
                    Words.CLEAR_TIME + " INT," +
                    Words.SHOW_COUNT + " INT," +
                    Words.REQUES_COUNT + " INT," +
                    Words.VALUE + " INT," +
                    Words.SESSION_COUNT + " INT" +
                    ");";
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (mDbName) {
        }
    }

    /**
     * Callback for loadItems: return true to receive the next row, or false to stop reading.
     */
    public interface AdsReadListener {
        public boolean onItemRead(AdsStoreInfo item);
    }
}
