/*
 * Keeps per-id show and request counters in the ASTAT table of an SQLite file whose name the
 * caller supplies. The open helper creates the table on first open at schema version 7. updateItem
 * merges an Ads6StoreInfo into the table, adding the item's counts to a stored row with the same
 * ids value or inserting a new row. Table creation and each update are synchronized on the
 * filename string, and updateItem closes the database at the end of every call.
 */
package com.galsatix.keyboard.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Ads6SQLiteConnection extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "ASTAT";
    private final String TAG = "main";

    private final String mDbName;
    protected final Context mContext;


    public Ads6SQLiteConnection(Context context, String DbFilename) {
        // A null factory selects the default cursor factory; 7 is the schema version that
        // SQLiteOpenHelper compares with the file's stored version to choose between onCreate and
        // onUpgrade.
        super(context, DbFilename, null, 7);
        mContext = context;
        mDbName = DbFilename;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Locks on the filename String object, so connections built with the same String instance
        // serialize against each other.
        synchronized (mDbName) {
            // ids is CHAR(30) and is the lookup key used by updateItem; _id autoincrements and is
            // never written by this class.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    Words.SHOW_COUNT + " INT," +
                    Words.REQUES_COUNT + " INT," +
                    Words.IDS + " CHAR(30)" +
                    ");");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (mDbName) {
        }
    }

    // Adds the item's counts to the stored row for its ids, or inserts a new row.
    public boolean updateItem(Ads6StoreInfo item) {
        synchronized (mDbName) {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{
                            Words._ID,
                            Words.SHOW_COUNT,
                            Words.REQUES_COUNT},
                    "(" + Words.IDS + "=?)",
                    new String[]{item.getIds()},
                    null, null, null, null
            );
            long ret;
            ContentValues values = new ContentValues();
            // On an existing row, the stored counts are added into the item itself, so the
            // caller's object ends up holding totals. For example, stored show 3 and request 5
            // plus item show 1 and request 2 leave the item at show 4 and request 7, which are
            // then written back.
            if (cursor != null && cursor.moveToFirst()) {
                int _id = cursor.getInt(cursor.getColumnIndex(Words._ID));
                int show_count = cursor.getInt(cursor.getColumnIndex(Words.SHOW_COUNT));
                int requests_count = cursor.getInt(cursor.getColumnIndex(Words.REQUES_COUNT));

                item.setRequestCount(item.getRequestCount() + requests_count);
                item.setShowCount(item.getShowCount() + show_count);
                values.put(Words.SHOW_COUNT, item.getShowCount());
                values.put(Words.REQUES_COUNT, item.getRequestCount());
                values.put(Words.IDS, item.getIds());
                // update returns the number of rows changed, so 0 still passes the ret >= 0 check;
                // every row whose ids matches receives the same totals.
                ret = db.update(TABLE_NAME, values, "ids = ?", new String[]{String.valueOf(item.getIds())});
            } else {
                values.put(Words.SHOW_COUNT, item.getShowCount());
                values.put(Words.REQUES_COUNT, item.getRequestCount());
                values.put(Words.IDS, item.getIds());
                // insert returns the new row id, or -1 on failure, which the check below logs and
                // turns into a false result.
                ret = db.insert(TABLE_NAME, null, values);
            }

            if (ret < 0) {
                Log.e(TAG, "Unable to update " + item.getIds() + " to SQLite storage (" + mDbName + ")! Result:" + ret);
            }

            if (cursor != null) {
                cursor.close();
            }
            // Closing here means each updateItem call reopens the database through
            // getWritableDatabase.
            db.close();
            return ret >= 0;
        }
    }

    public interface AdsReadListener {
        boolean onItemRead(AdsStoreInfo item);
    }

    /**
     * Column names shared by onCreate and updateItem; REQUES_COUNT maps to the column
     * request_count.
     */
    public static final class Words {
        public static final String _ID = "_id";
        public static final String SHOW_COUNT = "show_count";
        public static final String REQUES_COUNT = "request_count";
        public static final String IDS = "ids";
    }
}
