/*
 * Keeps word weights in one SQLite table and offers static helpers for it. Each helper builds a
 * new SQLHelper, opens the database, runs one insert, update, query or lookup-then-write, and
 * closes the database in its finally block. addRecords multiplies weights by 100 when it stores
 * them, and readRecords divides by 100 when it reads them back. Every exception is caught, so
 * callers never see a failure. The failure is logged only when MainActivity.TRACE is set.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SQLHelper extends SQLiteOpenHelper {
    private static final String TAG = "main_sql";

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "keyboard";

    public static final String TABLE_NAME = "words";

    /**
     * Column that holds the word text. It is used through this constant and keeps its SQL name as
     * written.
     */
    public static final String WORDS_WORD = "world";
    public static final String WORDS_WEIGHT = "weight";

    // create_table
    private static final String CREATE_TABLE = "create table " +
            TABLE_NAME + " ( " + "_id integer primary key autoincrement, " +
            WORDS_WORD + " char(20)," +
            WORDS_WEIGHT + " integer)";


    /**
     * Opens the database file DB_NAME at DB_VERSION. SQLiteOpenHelper calls onCreate the first
     * time the file is opened.
     */
    public SQLHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (MainActivity.TRACE) Log.d(TAG, "==create db");
        // Runs only when the database does not exist yet, so the table is created once.
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call this method, and it leaves the existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Inserts a row with the given _id and weight. A duplicate id breaks the primary key;
     * insert reports that through its return value, which is ignored here.
     */
    public static void addRecord(int word, int weight, Context context) {
        SQLiteDatabase db = null;
        try {
            if (MainActivity.TRACE) Log.d(TAG, "==add record, id: " + word + ", value: " + weight);
            SQLHelper sqlHelper = new SQLHelper (context);
            db = sqlHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The word argument is written into _id, not into the word column, so the word column
            // in this row stays null.
            values.put("_id", word);
            values.put(WORDS_WEIGHT, weight);
            db.insert(TABLE_NAME, null, values);
        } catch (Exception ex) {
            if (MainActivity.TRACE) Log.e(TAG, "==addRecord failed", ex);
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Each entry becomes a new row with an autoincrement _id, so passing the same word twice gives
     * two rows.
     */
    public static void addRecords(List<WordInfo> wordInfos, Context context) {
        SQLiteDatabase db = null;
        try {
            if (MainActivity.TRACE) Log.d(TAG, "==addRecords " + wordInfos.size());
            SQLHelper sqlHelper = new SQLHelper (context);
            db = sqlHelper.getWritableDatabase();
            // There is no transaction. If an insert throws, the loop stops, the rows already
            // inserted stay, and the rest are skipped.
            for (WordInfo wordInfo : wordInfos) {
                ContentValues values = new ContentValues();
                values.put(WORDS_WORD, wordInfo.getWordString());
                // Scales the float weight by 100, so 0.5 is stored as 50, and readRecords turns it
                // back into 0.5.
                values.put(WORDS_WEIGHT, wordInfo.getWeight() * 100f);
                db.insert(TABLE_NAME, null, values);
            }
        } catch (Exception ex) {
            if (MainActivity.TRACE) Log.e(TAG, "==addRecord failed", ex);
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Returns the number of rows changed by the update: 0 when no row has this _id, and -1 when an
     * exception was caught.
     */
    public static int updateRecord(int id, int weight, Context context) {
        if (MainActivity.TRACE) Log.d(TAG, "==update record, id: " + id + ", value: " + weight);
        SQLiteDatabase db = null;
        try {
            SQLHelper sqlHelper = new SQLHelper (context);
            db = sqlHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put(WORDS_WEIGHT, weight);
            // The return value is computed first, then finally closes the database before the
            // method returns.
            return db.update(TABLE_NAME, values, "_id=?", new String[] {String.valueOf(id)});
        } catch (Exception ex) {
            if (MainActivity.TRACE) Log.e(TAG, "==updateRecord failed", ex);
        } finally {
            if (db != null) db.close();
        }
        return -1;
    }

    /**
     * Looks up the _id first, then updates that row if it exists, or inserts a new row with this
     * _id and weight if it does not.
     */
    public static void addOrUpdateRecord(int id, int weight, Context context) {
        if (MainActivity.TRACE) Log.d(TAG, "==addOrUpdateRecord, id: " + id + ", value: " + weight);
        SQLiteDatabase db = null;
        try {
            SQLHelper sqlHelper = new SQLHelper (context);
            db = sqlHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put(WORDS_WEIGHT, weight);
            Cursor c = db.query(TABLE_NAME, new String[] {
                    WORDS_WORD
            }, "_id=?", new String[] { String.valueOf(id) }, null, null, null, null);
            // moveToFirst returns false on an empty result, so an unknown id goes to the insert
            // branch.
            if (c != null && c.moveToFirst()) {
                if (MainActivity.TRACE) Log.d(TAG, "==updateRecord");
                db.update(TABLE_NAME, values, "_id=?", new String[] {String.valueOf(id)});
                c.close();
            } else {
                if (MainActivity.TRACE) Log.d(TAG, "==addRecord");
                db.insert(TABLE_NAME, null, values);
            }
        } catch (Exception ex) {
            if (MainActivity.TRACE) Log.e(TAG, "==updateRecord failed", ex);
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Reads every row into a new list in the order the query returns them. If a read fails
     * partway, it returns the rows read so far, or an empty list.
     */
    public static List<WordInfo> readRecords(Context context) {
        List<WordInfo> wordInfos = new ArrayList<>();

        SQLiteDatabase db = null;
        try {
            if (MainActivity.TRACE) Log.d(TAG, "==read records");
            SQLHelper sqlHelper = new SQLHelper (context);
            db = sqlHelper.getReadableDatabase();
            Cursor c = db.query(TABLE_NAME, new String[] {
                    "_id", WORDS_WORD, WORDS_WEIGHT
            }, null, null, null, null, null, null);
            while (c.moveToNext()) {
                // Indexes 1 and 2 follow the projection order above: the word column, then the
                // weight.
                String word = c.getString(1);
                int weight = c.getInt(2);
                // The stored integer is divided by 100 to get a float weight. For example, a
                // stored 50 becomes 0.5.
                wordInfos.add(new WordInfo(word, weight / 100f));
            }
        } catch (Exception ex) {
            if (MainActivity.TRACE) Log.e(TAG, "==readRecord failed", ex);
        } finally {
            if (db != null) db.close();
        }
        return wordInfos;
    }
}
