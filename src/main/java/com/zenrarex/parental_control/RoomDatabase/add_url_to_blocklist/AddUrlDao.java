/*
 * REPLACE on the site primary key means that blocking the same site twice leaves only one row.
 */
package com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface AddUrlDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AddUrlEntity addUrlEntity);
}
