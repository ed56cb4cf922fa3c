/*
 * Room DAO for Keyword rows. Each bulk method wraps its loop of single inserts or deletes in one
 * transaction, inserts skip rows that conflict on id or hash, getMaxId reports the highest stored
 * id, and findByHash maps hash blobs to ids.
 */
package com.norbemex.sdk.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public abstract class KeywordDao {

    @Transaction
    public void bulkInsert(List<Keyword> keywords) {
        for (Keyword keyword: keywords) {
            insert(keyword);
        }
    }

    @Transaction
    public void bulkDelete(List<Long> keywordIds) {
        for (Long keywordId: keywordIds) {
            delete(keywordId);
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract void insert(Keyword keyword);

    @Query("delete from Keyword where id = :id")
    abstract void delete(long id);

    /**
     * This returns 0 when the table is empty.
     */
    @Query("select id from Keyword order by id desc limit 1")
    public abstract long getMaxId();

    /**
     * Hashes with no row are simply absent from the result, so the list can be shorter than the
     * input, and its order follows the query rather than the input.
     */
    @Query("select id from Keyword where hash in (:hashes)")
    public abstract List<Long> findByHash(List<byte[]> hashes);

}
