/*
 * Robolectric test of the keyword database. It writes a version-1 file by hand, then opens it
 * through AppDatabaseSingleton, which has to bring it to the current schema before rows can be
 * inserted. Word lookups go through DataManager on a worker thread. Hash lookups go through
 * AdKeywordUtil, whose callback is waited for by idling the main looper.
 */
package com.norbemex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.norbemex.sdk.db.AppDatabaseSingleton;
import com.norbemex.sdk.db.Keyword;
import com.norbemex.sdk.db.SuggestKeyword;
import com.norbemex.sdk.util.AdKeywordUtil;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * A version-1 database (Keyword only) is migrated to version 2; then keywords stored in it
     * are found through DataManager by word (substring) and, via AdKeywordUtil, by hash.
     */
    @Test
    public void migratedDatabaseFindsKeywordsByWordAndByHash() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The version-1 schema is created by hand: Keyword has only id and a hash with a unique
        // index, and setVersion stores user_version 1. The handle is closed before the singleton
        // opens the same file.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("norbemex"), null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `Keyword` (`id` INTEGER NOT NULL, `hash` BLOB, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE UNIQUE INDEX `index_Keyword_hash` ON `Keyword` (`hash`)");
        v1.setVersion(1);
        v1.close();

        final AtomicReference<List<Long>> byWord = new AtomicReference<>();
        // The inserts and the word lookup run on their own thread; join() waits for that thread,
        // and the AtomicReference carries the result back to the test thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                SuggestKeyword coffee = new SuggestKeyword();
                coffee.id = 7;
                coffee.keyword = "coffee shop";
                SuggestKeyword tea = new SuggestKeyword();
                tea.id = 8;
                tea.keyword = "green tea";
                AppDatabaseSingleton.getInstance(context).suggestKeywordDao().bulkInsert(Arrays.asList(coffee, tea));
                Keyword keyword = new Keyword();
                keyword.id = 42;
                // The stored hash is SHA-256 of the bytes of "pizza" followed by the uid "uid1".
                keyword.hash = sha256("pizza" + "uid1");
                AppDatabaseSingleton.getInstance(context).keywordDao().bulkInsert(Arrays.asList(keyword));
                // "coffee" must match only "coffee shop", so the result is [7] and "green tea" (id
                // 8) is left out.
                new DataManager(context).findSuggestKeywordIdAsync("coffee", new DataManager.FindSuggestKeywordIdCallback() {
                    @Override
                    public void onComplete(List<Long> keywordIds) {
                        byWord.set(keywordIds);
                    }
                });
            }
        });
        worker.start();
        worker.join();
        // This check needs onComplete to have run before run() returned, because nothing else is
        // waited for.
        assertEquals(Arrays.asList(7L), byWord.get());

        final AtomicReference<List<Long>> byHash = new AtomicReference<>();
        // The text "hotpizza" contains "pizza"; with uid "uid1", the test expects the id 42 stored
        // under that hash.
        AdKeywordUtil.findKeywordIds(context, "uid1", "hotpizza", new AdKeywordUtil.FindKeywordCallback() {
            @Override
            public void onComplete(List<Long> keywordIds) {
                byHash.set(keywordIds);
            }
        });
        // Polls for up to 200 rounds of 10 ms, about 2 seconds, and idles the main looper each
        // round so a callback posted there can run.
        for (int i = 0; i < 200 && byHash.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(byHash.get() != null && byHash.get().equals(Arrays.asList(42L)));
    }

    private static byte[] sha256(String text) {
        try {
            // getBytes uses the default charset; the strings here are ASCII, so the bytes do not
            // depend on it.
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
