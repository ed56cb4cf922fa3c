/*
 * Room database holding the Keyword and SuggestKeyword tables, each reached through its DAO.
 * MIGRATION_1_2 upgrades a version 1 file by creating the new table and its index, leaving Keyword
 * rows in place.
 */
package com.norbemex.sdk.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 1 held only Keyword; version 2 adds SuggestKeyword.
 */
@Database(entities = {Keyword.class, SuggestKeyword.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The table and index must match what Room expects for SuggestKeyword, or its schema
            // check fails when the database opens.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SuggestKeyword` (`id` INTEGER NOT NULL, `keyword` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE UNIQUE INDEX `index_SuggestKeyword_keyword` ON `SuggestKeyword` (`keyword`)");
        }
    };

    public abstract KeywordDao keywordDao();

    public abstract SuggestKeywordDao suggestKeywordDao();
}
