package com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist;

import android.content.Context;

import androidx.room.Room;

/** Keeps the local blocklist. Room's queries run on its query executor, off the main thread. */
public class IntermidiateRepoForAddUrl {
    private final AddUrlDatabase addUrlDatabase;

    public IntermidiateRepoForAddUrl(Context context) {
        addUrlDatabase = Room.databaseBuilder(context.getApplicationContext(), AddUrlDatabase.class, "blocklist.db").build();
    }

    public void insert(String site) {
        addUrlDatabase.getQueryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                addUrlDatabase.addUrlDao().insert(new AddUrlEntity(site));
            }
        });
    }
}
