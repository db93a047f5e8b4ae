/*
 * Room builds the single blocklist table from AddUrlEntity at schema version 1 and supplies the
 * DAO.
 */
package com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {AddUrlEntity.class}, version = 1, exportSchema = false)
public abstract class AddUrlDatabase extends RoomDatabase {
    public abstract AddUrlDao addUrlDao();
}
