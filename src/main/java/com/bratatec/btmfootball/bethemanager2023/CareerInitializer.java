/*
 * Holds the running career's match events in a single SQLite table with an autoincrement id.
 * initializeCareer empties it, and addEvents appends LineupEntry rows in one transaction. The
 * private query method turns any selection back into LineupEntry objects in insertion order.
 * getEvents returns everything and getMatchEvents one season and week; addRecords,
 * getCareerTimeline and getEntriesForWeek forward to these.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the running career's match events (goals, cards and the like, as LineupEntry rows); the
 * save slots keep their copy through HighlightsWriter. A new career starts with none.
 */
public class CareerInitializer extends SQLiteOpenHelper {

    private static final String TABLE = "events";

    public CareerInitializer(Context context) {
        super(context, "SQLHandler_matchEvent_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is AUTOINCREMENT, so ids are never reused after deletes, and ordering by id keeps the
        // order in which rows were inserted.
        db.execSQL("CREATE TABLE " + TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,id_home INTEGER,"
                + "id_away INTEGER,id_team INTEGER,season INTEGER,division INTEGER,week INTEGER,type INTEGER,"
                + "minute INTEGER,id_jog INTEGER,id_assist INTEGER,is_penalty INTEGER,is_freekick INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // Removes the events of the previous career.
    void initializeCareer() {
        // A null where clause deletes every row; new ids keep counting from the last value used,
        // since AUTOINCREMENT remembers it.
        getWritableDatabase().delete(TABLE, null, null);
    }

    // Every element must be a LineupEntry.
    void addEvents(ArrayList events) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // The shared ContentValues has all twelve non-id columns set on each pass; id is left out
        // so SQLite assigns it.
        ContentValues values = new ContentValues();
        for (Object o : events) {
            LineupEntry event = (LineupEntry) o;
            values.put("id_home", event.getHomeId());
            values.put("id_away", event.getAwayId());
            values.put("id_team", event.getTeamId());
            values.put("id_jog", event.getPlayerId());
            values.put("season", event.getSeason());
            values.put("division", event.getDivision());
            values.put("week", event.getWeek());
            values.put("id_assist", event.getAssistId());
            values.put("is_freekick", event.getIsFreekick());
            values.put("is_penalty", event.getIsPenalty());
            values.put("minute", event.getMinute());
            values.put("type", event.getType());
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private ArrayList<LineupEntry> query(String selection, String[] args) {
        ArrayList<LineupEntry> events = new ArrayList<>();
        // Sorted by id, so events come back in insertion order; a null selection with null args
        // returns the whole table.
        Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            // Column values are read by name and passed in the LineupEntry constructor order:
            // season, division, week, home, away, team, type, player, assist, minute, penalty,
            // free kick.
            events.add(new LineupEntry(c.getInt(c.getColumnIndexOrThrow("season")),
                    c.getInt(c.getColumnIndexOrThrow("division")), c.getInt(c.getColumnIndexOrThrow("week")),
                    c.getInt(c.getColumnIndexOrThrow("id_home")), c.getInt(c.getColumnIndexOrThrow("id_away")),
                    c.getInt(c.getColumnIndexOrThrow("id_team")), c.getInt(c.getColumnIndexOrThrow("type")),
                    c.getInt(c.getColumnIndexOrThrow("id_jog")), c.getInt(c.getColumnIndexOrThrow("id_assist")),
                    c.getInt(c.getColumnIndexOrThrow("minute")), c.getInt(c.getColumnIndexOrThrow("is_penalty")),
                    c.getInt(c.getColumnIndexOrThrow("is_freekick"))));
        }
        c.close();
        return events;
    }

    ArrayList<LineupEntry> getEvents() {
        return query(null, null);
    }

    ArrayList<LineupEntry> getMatchEvents(int season, int week) {
        // Both values are bound as strings, and SQLite's numeric affinity makes them compare as
        // integers against the INTEGER columns. Division is not part of the filter, so events of
        // every division in that season and week are returned.
        return query("season = ? AND week = ?", new String[]{String.valueOf(season), String.valueOf(week)});
    }

    // Names the match screens use for the methods above.

    void addRecords(ArrayList events) {
        addEvents(events);
    }

    ArrayList<LineupEntry> getCareerTimeline() {
        return getEvents();
    }

    ArrayList<LineupEntry> getEntriesForWeek(int season, int week) {
        return getMatchEvents(season, week);
    }
}
