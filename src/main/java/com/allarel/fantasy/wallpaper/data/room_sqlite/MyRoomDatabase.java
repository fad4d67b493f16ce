/*
 * Abstract Room database whose DAO getters Room implements. getInstance builds it lazily from the
 * application context under double-checked locking, so all callers share one wallpaper.db
 * instance.
 */
package com.allarel.fantasy.wallpaper.data.room_sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.ChildDataImageDao;
import dao.ChildOneDao;
import dao.ParentImageAllDao;
import dao.ParentImageDao;
import dao.SearchHashDao;
import dao.SearchTagDao;
import dao.TagNormalDao;
import dao.TagSpecialDao;

/**
 * The app's database (schema in MyRoomDatabase_Impl), one instance per process.
 */
public abstract class MyRoomDatabase extends RoomDatabase {
    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock.
     */
    private static volatile MyRoomDatabase instance;

    public abstract TagNormalDao tagNormalDao();

    public abstract TagSpecialDao tagSpecialDao();

    public abstract ChildOneDao childOneDao();

    public abstract ParentImageDao parentImageDao();

    public abstract ChildDataImageDao childDataImageDao();

    public abstract SearchTagDao searchTagDao();

    public abstract SearchHashDao searchHashDao();

    public abstract ParentImageAllDao parentImageAllDao();

    public static MyRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyRoomDatabase.class) {
                if (instance == null) {
                    // The application context stops the singleton from holding an activity; only
                    // the first caller's context is used, and later contexts are ignored.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase.class, "wallpaper.db").build();
                }
            }
        }
        return instance;
    }
}
