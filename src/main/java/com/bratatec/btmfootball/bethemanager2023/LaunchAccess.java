package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Counts the visits to the post-match news screen in a one-row table; the count picks the ad the
 * screen offers, and closing an ad takes some visits off it.
 */
public class LaunchAccess extends SQLiteOpenHelper {

    public LaunchAccess(Context context) {
        super(context, "SQLHandler_launch_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE launches(launch_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 0 before the first visit is stored.
    int getLaunchCount() {
        SQLiteDatabase db = getReadableDatabase();
        int count = 0;
        try (Cursor cursor = db.rawQuery("SELECT launch_count FROM launches", null)) {
            if (cursor.moveToFirst()) count = cursor.getInt(0);
        }
        return count;
    }

    void setLaunchCount(int count) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("launch_count", count);
        if (db.update("launches", values, null, null) == 0) db.insert("launches", null, values);
    }
}
