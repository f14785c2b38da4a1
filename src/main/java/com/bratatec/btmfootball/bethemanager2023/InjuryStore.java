package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the running career's line-up map: slot 1 to 18 (eleven starters, then the bench) to the
 * id of the player in it, 0 for an empty slot. StandingsDatabase keeps the same map per save slot.
 */
public class InjuryStore extends SQLiteOpenHelper {

    private static final String TABLE = "lineup";

    public InjuryStore(Context context) {
        super(context, "SQLHandler_lineup_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "(slot INTEGER,id_player INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    SQLiteDatabase openWritableDatabase() {
        return getWritableDatabase();
    }

    // Writes all 18 slots empty.
    void insertInjuries() {
        HashMap<Integer, Integer> empty = new HashMap<>();
        for (int slot = 1; slot <= 18; slot++) {
            empty.put(slot, 0);
        }
        insertInjuries(empty);
    }

    // Adds the map's slots to the stored ones.
    void insertInjuries(HashMap slots) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (Object o : slots.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            values.put("slot", (Integer) entry.getKey());
            values.put("id_player", (Integer) entry.getValue());
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Replaces the stored map with the given one.
    void saveInjuries(HashMap slots) {
        clearInjuries();
        insertInjuries(slots);
    }

    void clearInjuries() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    HashMap<Integer, Integer> loadInjuries() {
        HashMap<Integer, Integer> slots = new HashMap<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT slot, id_player FROM " + TABLE, null);
        while (cursor.moveToNext()) {
            slots.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return slots;
    }

    void removeInjury(int slot) {
        clearPlayerTeam(slot);
    }

    // Names the screens use for the methods above.

    void clearInjuryStore() {
        clearInjuries();
    }

    // Reset: the 18 slots stay stored, empty (id 0), as its in-memory map has them.
    void clearLineup() {
        clearInjuries();
        insertInjuries();
    }

    void saveLineup(HashMap slots) {
        saveInjuries(slots);
    }

    void saveSlots(HashMap slots) {
        saveInjuries(slots);
    }

    void saveSlotAssignments(HashMap slots) {
        saveInjuries(slots);
    }

    HashMap<Integer, Integer> getInjuries() {
        return loadInjuries();
    }

    HashMap<Integer, Integer> getInjuryMap() {
        return loadInjuries();
    }

    HashMap<Integer, Integer> getPlayerPositions() {
        return loadInjuries();
    }

    HashMap<Integer, Integer> getSlotAssignments() {
        return loadInjuries();
    }

    HashMap<Integer, Integer> loadSlotAssignments() {
        return loadInjuries();
    }

    HashMap<Integer, Integer> getLineup() {
        return loadInjuries();
    }

    // Names the main menu and market use (through PlayerDao).

    // Empties a slot of the line-up.
    void clearPlayerTeam(int slot) {
        ContentValues values = new ContentValues();
        values.put("id_player", 0);
        getWritableDatabase().update(TABLE, values, "slot = ?", new String[]{String.valueOf(slot)});
    }

    HashMap<Integer, Integer> getPlayerTeamMap() {
        return loadInjuries();
    }

    HashMap<Integer, Integer> getLineupMap() {
        return loadInjuries();
    }

    void savePlayerTeamMap(HashMap slots) {
        saveInjuries(slots);
    }
}
