/*
 * Later calls return the first database built and ignore their context argument. Room keeps the
 * context from the first call, so it should be long-lived.
 */
package com.norbemex.sdk.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the single Room database named "norbemex", with migration 1→2 registered.
 */
public class AppDatabaseSingleton {

    private static AppDatabase instance;

    private AppDatabaseSingleton() {}

    public static AppDatabase getInstance(Context context) {
        if (instance != null) return instance;
        instance = Room.databaseBuilder(context, AppDatabase.class, "norbemex")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .build();
        return instance;
    }

}
