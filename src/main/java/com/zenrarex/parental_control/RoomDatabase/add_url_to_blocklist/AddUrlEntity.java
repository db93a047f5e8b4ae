package com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A site that the parent blocked from the suggestion list. */
@Entity(tableName = "blocklist")
public class AddUrlEntity {
    @PrimaryKey
    @NonNull
    public String site;

    public AddUrlEntity(@NonNull String site) {
        this.site = site;
    }
}
