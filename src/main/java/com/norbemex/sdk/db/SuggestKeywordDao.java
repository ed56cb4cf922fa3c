/*
 * Room DAO for SuggestKeyword rows. The bulk helpers loop over the single insert and delete
 * methods, and inserts skip rows that conflict on id or keyword. getMaxId reports the highest
 * stored id, and findIdsByKeyword returns the ids of every keyword containing the query text.
 */
package com.norbemex.sdk.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract class SuggestKeywordDao {

    /**
     * Rows whose id or keyword already exists are skipped rather than replaced.
     */
    public void bulkInsert(List<SuggestKeyword> suggestKeywords) {
        for (SuggestKeyword suggestKeyword: suggestKeywords) {
            insert(suggestKeyword);
        }
    }

    /**
     * Ids that are not present delete nothing.
     */
    public void bulkDelete(List<Long> suggestKeywordIds) {
        for (Long suggestKeywordId: suggestKeywordIds) {
            delete(suggestKeywordId);
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract void insert(SuggestKeyword keyword);

    @Query("delete from SuggestKeyword where id = :id")
    abstract void delete(long id);

    @Query("select id from SuggestKeyword order by id desc limit 1")
    public abstract long getMaxId();

    /**
     * Wrapping the query in % on both sides makes this a substring match, which SQLite compares
     * case-insensitively for ASCII. For example, "ca" matches both "cat" and "Decaf". A % or _
     * inside the query acts as a wildcard.
     */
    @Query("select id from SuggestKeyword where keyword like '%' || :query || '%'")
    public abstract List<Long> findIdsByKeyword(String query);

}
