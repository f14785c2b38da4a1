/*
 * Keeps a set of tactics settings as thirteen integer columns of a single-table SQLite database,
 * opened through Android's SQLiteOpenHelper under its own file name. onCreate builds the table the
 * first time the file is opened, and insertDefaultTactics or insertTactics then adds a row. Every
 * setter runs an UPDATE with no where clause inside a transaction, so it rewrites that column in
 * all rows. Every getter scans all rows and returns the last one's value, or 0 when the table is
 * empty. clearTactics deletes all rows, after which setters change nothing until a row is inserted
 * again.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Nothing here limits the table to one row: each insert call adds a row, and the getters then
 * report the last row the query returns.
 */
public class TacticsDbHelper extends SQLiteOpenHelper {

    public TacticsDbHelper(Context context) {
        // Version 1 is the schema version; onUpgrade runs only when a stored database has a lower
        // version than the one passed here, so raising it drops and recreates the table.
        super(context, "SQLHandler_tactics_db", null, 1);
    }


    public  int getTackling(){//Getters
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int tackling = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        // The loop overwrites tackling on each row, so with rows holding 1 then 3 it returns 3,
        // and with no rows it returns the 0 set above.
        while(cursor.moveToNext()) {

            // getColumnIndexOrThrow throws IllegalArgumentException if the result has no tackling
            // column, so the name must match the one in onCreate.
            tackling = cursor.getInt(cursor.getColumnIndexOrThrow("tackling"));


        }
        cursor.close();
        return tackling;
    }

    // Setters

    public void setCaptain(int captain) {

        String key_captain ="captain";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_captain, captain);
        // A null where clause and null arguments make this UPDATE touch every row; on an empty
        // table it affects zero rows, so calling a setter before any insert stores nothing.
        db.update(
                "tactics",
                values,
                null,
                null);
        // Marking success before endTransaction is what commits the update; endTransaction without
        // it rolls the change back.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setDefensiveStyle(int defensiveStyle) {

        String key_defensiveStyle ="defensiveStyle";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_defensiveStyle, defensiveStyle);
        // Rewrites defensiveStyle in every row, as setCaptain does for its column;
        // insertDefaultTactics starts this column at 1.
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setExploreFlanks(int exploreFlanks) {

        // exploreflanks is all lower case, as in onCreate, unlike the method's camel-case name.
        String key_exploreFlanks ="exploreflanks";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_exploreFlanks, exploreFlanks);
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setOffsideTrap(int offsideTrap) {

        String key_offisdeTrap ="offsidetrap";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // Any int is accepted, since nothing here limits the range; offsidetrap starts at 0 in
        // insertDefaultTactics.
        values.put(key_offisdeTrap, offsideTrap);
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setPassingStyle(int passingStyle) {

        String key_passingStyle ="passingStyle";


        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_passingStyle, passingStyle);
        // Same whole-table update as the other setters, applied to passingStyle, whose default row
        // value is 50.
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setSetPieceTakerCorner(int setPieceTakerCorner) {

        // The three set-piece columns share the setpiecetaker_ prefix with corner, fk and pen
        // suffixes, and each setter writes only its own column.
        String key_setPieceTakerCorner ="setpiecetaker_corner";



        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_setPieceTakerCorner, setPieceTakerCorner);
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setSetPieceTakerFk(int setPieceTakerFk) {

        String key_setPieceTakerFk ="setpiecetaker_fk";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_setPieceTakerFk, setPieceTakerFk);
        // Writes setpiecetaker_fk in every row; in insertTactics the matching argument comes
        // seventh, not beside the other two set-piece takers.
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setSetPieceTakerPen(int setPieceTakerPen) {

        String key_setPieceTakerPen ="setpiecetaker_pen";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_setPieceTakerPen, setPieceTakerPen);
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setPlayingStyle(int playingStyle) {

        String key_playingStyle ="playingStyle";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_playingStyle, playingStyle);
        // playingStyle, passingStyle, pressure and shooting all start at 50 in
        // insertDefaultTactics.
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setPlaymaker(int playmaker) {

        String key_playmaker ="playmaker";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_playmaker, playmaker);
        // playmaker starts at 0 in the default row.
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setPressure(int pressure) {

        String key_pressure ="pressure";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_pressure, pressure);
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setShooting(int shooting) {

        String key_shooting ="shooting";


        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_shooting, shooting);
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void setTackling(int tackling) {

        String key_tackling ="tackling";


        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(key_tackling, tackling);
        // Writes the column getTackling reads; the default row stores 1 here.
        db.update(
                "tactics",
                values,
                null,
                null);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    void insertDefaultTactics() {

        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        // Adds one row with all thirteen columns filled; calling it again adds a second row rather
        // than resetting the first.
        db.beginTransaction();


        ContentValues values = new ContentValues();
        // Defaults are 50 for playingStyle, passingStyle, pressure and shooting, 1 for
        // defensiveStyle and tackling, and 0 for every other column.
        values.put("playingStyle", 50);
        values.put("passingStyle", 50);
        values.put("pressure", 50);
        values.put("shooting", 50);
        values.put("defensiveStyle", 1);
        values.put("exploreflanks", 0);
        values.put("offsidetrap", 0);
        values.put("captain", 0);
        values.put("setpiecetaker_corner", 0);
        values.put("setpiecetaker_fk", 0);
        values.put("setpiecetaker_pen", 0);
        values.put("playmaker", 0);
        values.put("tackling", 1);




        // Insert the new row
        db.insert("tactics", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();

    }



    /**
     * Parameter order differs from the column order in onCreate: after shooting come
     * exploreFlanks, offsideTrap, setPieceTakerFk, defensiveStyle, tackling, corner, pen, captain
     * and playmaker. Callers must pass arguments in exactly this sequence, since all are ints and
     * a swapped pair compiles without complaint.
     */
    public void insertTactics(int insertPlayingStyle, int insertPassingStyle, int insertPressure,
                              int insertShooting, int insertExploreFlanks,
                              int insertOffsideTrap, int insertSetPieceTakerFk, int insertDefensiveStyle, int insertTackling,
                              int insertSetPieceTakerCorner, int insertSetPieceTakerPen, int insertCaptain, int insertPlaymaker) {

        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        // Like insertDefaultTactics it adds a row without removing earlier ones; calling
        // clearTactics first leaves this as the only row the getters see.
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("playingStyle", insertPlayingStyle);
        values.put("passingStyle", insertPassingStyle);
        values.put("pressure", insertPressure);
        values.put("shooting", insertShooting);

        values.put("exploreflanks", insertExploreFlanks);

        values.put("defensiveStyle", insertDefensiveStyle);
        values.put("offsidetrap", insertOffsideTrap);
        values.put("setpiecetaker_corner", insertSetPieceTakerCorner);
        values.put("setpiecetaker_fk", insertSetPieceTakerFk);
        values.put("setpiecetaker_pen", insertSetPieceTakerPen);
        values.put("captain", insertCaptain);
        values.put("tackling", insertTackling);
        values.put("playmaker", insertPlaymaker);


        // Insert the new row
        db.insert("tactics", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();

    }


    void clearTactics(){
        SQLiteDatabase db = this.getWritableDatabase();



        // Deletes every row outside any explicit transaction; afterwards each getter returns 0 and
        // each setter updates nothing until insertDefaultTactics or insertTactics adds a row.
        db.delete("tactics", null, null);

    }

    public int getCaptain(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int captain = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        // Same last-row rule as getTackling: it loops over all rows and keeps the final captain
        // value, or 0 when there are none.
        while(cursor.moveToNext()) {

            captain = cursor.getInt(cursor.getColumnIndexOrThrow("captain"));


        }
        cursor.close();
        return captain;
    }

    public int getDefensiveStyle(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int defensiveStyle = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // A default row gives 1 here.
            defensiveStyle = cursor.getInt(cursor.getColumnIndexOrThrow("defensiveStyle"));

        }
        cursor.close();
        return defensiveStyle;
    }

    public int getExploreFlanks(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int exploreFlansk = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // Reads the lower-case exploreflanks column that setExploreFlanks and both insert
            // methods write.
            exploreFlansk = cursor.getInt(cursor.getColumnIndexOrThrow("exploreflanks"));


        }
        cursor.close();
        return exploreFlansk;
    }

    public int getOffsideTrap(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int offsideTrap = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // offsidetrap is 0 in a default row.
            offsideTrap = cursor.getInt(cursor.getColumnIndexOrThrow("offsidetrap"));


        }
        cursor.close();
        return offsideTrap;
    }

    public int getPassingStyle(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int passingStyle = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // Returns the last row's passingStyle, 50 in a default row, or 0 with no rows.
            passingStyle = cursor.getInt(cursor.getColumnIndexOrThrow("passingStyle"));


        }
        cursor.close();
        return passingStyle;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Thirteen INTEGER columns with no primary key or constraints, so duplicate rows are
        // accepted and nothing identifies one row from another.
        db.execSQL("CREATE TABLE tactics(playingStyle INTEGER,passingStyle INTEGER,pressure INTEGER,shooting INTEGER,defensiveStyle INTEGER,exploreflanks INTEGER,offsidetrap INTEGER,setpiecetaker_corner INTEGER,setpiecetaker_pen INTEGER,setpiecetaker_fk INTEGER,captain INTEGER,tackling INTEGER,playmaker INTEGER)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards all stored tactics; onCreate rebuilds it empty, so the
        // getters return 0 until a row is inserted again.
        db.execSQL("DROP TABLE IF EXISTS tactics");
        // Create tables again
        onCreate(db);
    }

    public int getPlayingStyle(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int playingStyle = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // Same scan-all-rows pattern: the last row's playingStyle wins.
            playingStyle = cursor.getInt(cursor.getColumnIndexOrThrow("playingStyle"));


        }
        cursor.close();
        return playingStyle;
    }

    public int getPlaymaker(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int playmaker = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // playmaker is 0 in a default row.
            playmaker = cursor.getInt(cursor.getColumnIndexOrThrow("playmaker"));


        }
        cursor.close();
        return playmaker;
    }

    public int getPressure(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int pressure = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // pressure is 50 in a default row; with several rows only the last one returned
            // counts.
            pressure = cursor.getInt(cursor.getColumnIndexOrThrow("pressure"));


        }
        cursor.close();
        return pressure;
    }

    public int getSetPieceTakerCorner(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int setPieceTakerCorner = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // Reads setpiecetaker_corner, which insertTactics fills from its tenth argument.
            setPieceTakerCorner = cursor.getInt(cursor.getColumnIndexOrThrow("setpiecetaker_corner"));


        }
        cursor.close();
        return setPieceTakerCorner;
    }

    public int getSetPieceTakerFk(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int setPieceTakerFk = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // Reads setpiecetaker_fk, which insertTactics fills from its seventh argument.
            setPieceTakerFk = cursor.getInt(cursor.getColumnIndexOrThrow("setpiecetaker_fk"));


        }
        cursor.close();
        return setPieceTakerFk;
    }

    public int getSetPieceTakerPen(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int setPieceTakerPen = 0;
        Cursor cursor=db.rawQuery("SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {
            // Reads setpiecetaker_pen, which insertTactics fills from its eleventh argument.
            setPieceTakerPen = cursor.getInt(cursor.getColumnIndexOrThrow("setpiecetaker_pen"));
        }
        cursor.close();
        return setPieceTakerPen;
    }

    public int getShooting(){
        SQLiteDatabase db = this.getReadableDatabase();

        // collect the results
        int shooting = 0;
        Cursor cursor=  db.rawQuery( "SELECT * FROM tactics", null );

        while(cursor.moveToNext()) {

            // shooting is 50 in a default row; the 0 above comes back when the table has no rows.
            shooting  = cursor.getInt(cursor.getColumnIndexOrThrow("shooting"));


        }
        cursor.close();
        return shooting;
    }

}
