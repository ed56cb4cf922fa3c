/*
 * Keeps one process-wide cache of ad statistics records keyed by rating, filled from a database
 * file through AdsSQLiteConnection. init closes any earlier connection, opens a new one and loads
 * every stored record into the map. After that, getStore reads or creates entries, and updateItem
 * writes an entry back, inserting it when its id is negative and updating it otherwise. Both
 * methods return early while the helper is closed or a load is running, and load and close lock on
 * the same object so the connection is not swapped in the middle of a read.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class AdsStoreHelper {
    private final String dbFilename = "astat3.db";
    private static AdsStoreHelper instance = new AdsStoreHelper();

    private Map<Long, AdsStoreInfo> stores = new HashMap<>();
    private boolean mClosed = true;
    /**
     * Starts true and is cleared only in load's finally block, so getStore and updateItem refuse
     * to work until a first load has finished.
     */
    private volatile boolean mLoadingResources = true;
    private volatile AdsSQLiteConnection mStorage;

    public static AdsStoreHelper getInstance() {
        return instance;
    }

    private void loadAllResources() {
        stores.clear();

        AdsSQLiteConnection.AdsReadListener readListener = new AdsSQLiteConnection.AdsReadListener() {
            @Override
            public boolean onItemRead(AdsStoreInfo store) {
                // Records are keyed by rating, so a later row with the same rating replaces an
                // earlier one in the map.
                stores.put(store.getRating(), store);
                // Returns false once close has run, and this value is handed back to loadItems
                // after each row.
                return !AdsStoreHelper.this.isClosed();
            }
        };

        try {
            mStorage.loadItems(readListener);
        } catch (SQLiteException e) {
            Log.e(MainActivity.TAG, "readWordsFromActualStorage error", e);

            try {
                mStorage.close();
            } catch (SQLiteException ignored) {}

            // The file is treated as unreadable, so it is closed, deleted and recreated empty
            // before one more load attempt.
            Log.w(MainActivity.TAG, "Caught an SQL exception while read database (message: '" + e.getMessage() + "'). I'll delete the database '" + dbFilename + "'...");

            Context mAppContext = AppApplication.getInstance();
            if(mAppContext == null) return;

            try {
                // Try deleting the database file.
                mAppContext.deleteDatabase(dbFilename);
            } catch (Exception ex) {
                // Nothing much to do in the case of this exception.
                Log.w(MainActivity.TAG, "Failed to delete database file " + dbFilename + "!");
                ex.printStackTrace();
            }

            // Recreate storage and try to load it again.
            mStorage = null;
            mStorage = new AdsSQLiteConnection(mAppContext, dbFilename);
            // A second SQLiteException from this retry is not caught here; it propagates out of
            // load after load's finally block clears mLoadingResources.
            mStorage.loadItems(readListener);
        }
    }

    public void close() {
        // Returns at once when already closed, so a repeated close, or a close before init, does
        // nothing.
        if (mClosed) return;
        mClosed = true;

        // The dbFilename string is the lock shared with load, so closing waits for a running load
        // to finish.
        synchronized (dbFilename) {
            if (mStorage != null) mStorage.close();
            mStorage = null;
        }
    }

    public AdsStoreInfo getStore(long rating, boolean createIfNul) {
        if (isClosed() || mLoadingResources){
            Log.e("main", "getStore failed close or loading: " + isClosed() + ", " + mLoadingResources);
            return null;
        }
        AdsStoreInfo store = stores.get(rating);

        // A new entry keeps id -1, so a later updateItem inserts it instead of updating it.
        if (store == null && createIfNul) {
            Log.i("main", "create new AdsStoreInfo");
            store = new AdsStoreInfo(rating);
            stores.put(rating, store);
        }

        return store;
    }

    public void init(Context context) {
        // Any previous connection is released before a new one replaces it.
        close();
        mClosed = false;

        mStorage = new AdsSQLiteConnection(context, dbFilename);
        load();
    }

    public boolean isClosed(){
        return mClosed;
    }

    public final void load() {
        if (mClosed) return;
        synchronized (dbFilename) {
            try {
                mLoadingResources = true;
                // Checked again inside the lock, because close may have run while this thread
                // waited for it.
                if (mClosed) return;
                loadAllResources();
            } finally {
                mLoadingResources = false;
            }
        }
    }

    public void updateItem(AdsStoreInfo item) {
        if(isClosed() || mLoadingResources) {
            Log.e(MainActivity.TAG, "Failed updateItem, close or loading");
            return;
        }
        // Ids of zero or more belong to rows that already exist in storage.
        if(item.getId() >= 0){
            mStorage.updateItem(item);
        }else{
            mStorage.addItem(item);
        }
    }
}
