/*
 * Room entity for a keyword row: a long primary key and a nullable hash blob kept unique by an
 * index.
 */
package com.norbemex.sdk.db;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices = {@Index(value = {"hash"}, unique = true)})
public class Keyword {
    @PrimaryKey()
    public long id;
    @Nullable
    public byte[] hash;
}
