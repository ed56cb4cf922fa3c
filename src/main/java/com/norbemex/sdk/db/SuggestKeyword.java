/*
 * Room entity for a suggestion keyword: a long primary key and nullable text kept unique by an
 * index.
 */
package com.norbemex.sdk.db;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices = {@Index(value = {"keyword"}, unique = true)})
public class SuggestKeyword {
    @PrimaryKey()
    public long id;
    @Nullable
    public String keyword;
}
