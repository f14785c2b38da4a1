/*
 * Keeps match events for each save game in the events_save SQLite table. saveEvents inserts a list
 * of LineupEntry objects in one transaction, and getEvents rebuilds them for one save id.
 * deleteOldEvents and deleteEvents remove rows for a save, the first only up to a season limit.
 * Every row carries id_savegame, which is the filter that all reads and deletes share.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class HighlightsWriter extends SQLiteOpenHelper {

    public HighlightsWriter(Context context){
        // The database file name and schema version 1 are fixed here. SQLiteOpenHelper calls
        // onCreate the first time the file is opened, and calls onUpgrade only if this number is
        // raised.
        super(context, "SQLHandler_matchEvent_save_db", null, 1);
    }

    void saveEvents(ArrayList<LineupEntry> events,int gameId){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cValues;
        // A single ContentValues is reused for every row; each pass puts the same keys again, so
        // every value left from the previous event is overwritten before the next insert.
        cValues = new ContentValues();

        for(int index=0;index<events.size();index++){
            cValues.put("id_home",events.get(index).getHomeId());
            cValues.put("id_away",events.get(index).getAwayId());
            cValues.put("id_team",events.get(index).getTeamId());
            cValues.put("id_jog",events.get(index).getPlayerId());
            cValues.put("season",events.get(index).getSeason());
            cValues.put("division",events.get(index).getDivision());
            cValues.put("week",events.get(index).getWeek());
            cValues.put("id_assist",events.get(index).getAssistId());
            cValues.put("is_freekick",events.get(index).getIsFreekick());
            cValues.put("is_penalty",events.get(index).getIsPenalty());
            cValues.put("minute",events.get(index).getMinute());
            cValues.put("season",events.get(index).getSeason());
            cValues.put("division",events.get(index).getDivision());
            cValues.put("type",events.get(index).getType());

            cValues.put("id_savegame",gameId);

            db.insert("events_save", null, cValues);
        }
        // Marking the transaction successful before ending it commits all the inserts as one unit;
        // ending it without this mark discards the whole batch.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void deleteOldEvents(int currentSeason,int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows whose season is at or below currentSeason minus 5 are removed. With currentSeason
        // 8, seasons up to 3 go and 4 to 8 stay; with currentSeason 3 the limit would be -2, so it
        // is raised to 0.
        int seasonLimit = currentSeason - 5;
        if(seasonLimit<0){
            seasonLimit=0;
        }
        db.delete("events_save", "id_savegame = ? AND season <= ?", new String[]{String.valueOf(id_savegame), String.valueOf(seasonLimit)});
    }
    void deleteEvents(int id_save){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("events_save", "id_savegame = ? ", new String[]{Integer.toString(id_save)});
    }

    ArrayList<LineupEntry> getEvents(int id_save){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LineupEntry> events = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from events_save WHERE id_savegame = "+ id_save,null );
        while(cursor.moveToNext()){
            // Columns are read by name and passed in this positional order (season, division,
            // week, id_home, id_away, id_team, type, id_jog, id_assist, minute, is_penalty,
            // is_freekick), which differs from the insert order in saveEvents, so both must be
            // changed together.
            LineupEntry ev = new LineupEntry(cursor.getInt(cursor.getColumnIndexOrThrow("season")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("division")),cursor.getInt(cursor.getColumnIndexOrThrow("week")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_home")),cursor.getInt(cursor.getColumnIndexOrThrow("id_away")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_team")),cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_jog")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_assist")),cursor.getInt(cursor.getColumnIndexOrThrow("minute")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("is_penalty")),cursor.getInt(cursor.getColumnIndexOrThrow("is_freekick")));
            events.add(ev);
        }
        cursor.close();
        return events;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events_save(id INTEGER PRIMARY KEY AUTOINCREMENT,id_home INTEGER,id_away INTEGER,id_team INTEGER," +
                "season INTEGER," +
                "division INTEGER," +
                "week INTEGER," +
                "type INTEGER," +
                "minute INTEGER," +
                "id_jog INTEGER," +
                "id_assist INTEGER," +
                "is_penalty INTEGER," +
                "is_freekick INTEGER," +
                "id_savegame INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }
}
