/*
 * Everything happens in the constructor. It opens the multiplayer database and checks
 * checkIfPopulated. Only when that check fails does it parse the three asset files into
 * Team_Multiplayer, Player_multiplayer and Stadium_multiplayer objects and pass all three lists to
 * loadGameDatabase in one call. The database is closed on every path. If a file cannot be read or
 * a field does not parse, the exception leaves the constructor before loadGameDatabase runs, and
 * nothing is loaded.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the multiplayer database (SQLHandler_Database_multiplayer) from the app's assets the
 * first time it is needed: multiplayer/teams.csv, players.csv and stadiums.csv, one row a line,
 * fields split by ';', a header line first. A database that already holds teams is left as it is.
 */
public class Load_db_multiplayer {

    public Load_db_multiplayer(Context context) {
        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(context);
        try {
            if (!db.checkIfPopulated()) {
                ArrayList<Team_Multiplayer> teams = new ArrayList<>();
                // Teams need eleven fields: f[0], f[6], f[8] and f[10] are integers, f[7] is a
                // decimal, and the rest stay text. A shorter row throws
                // ArrayIndexOutOfBoundsException.
                for (String[] f : read(context, "multiplayer/teams.csv")) {
                    teams.add(new Team_Multiplayer(Integer.parseInt(f[0]), f[1], f[2], f[3], f[4], f[5],
                            Integer.parseInt(f[6]), Double.parseDouble(f[7]), Integer.parseInt(f[8]), f[9],
                            Integer.parseInt(f[10])));
                }
                ArrayList<Player_multiplayer> players = new ArrayList<>();
                // Players need eighteen fields in constructor order: team id, player id, name,
                // position text, wide flag, the eleven attributes, market value (f[16]) and
                // nationality (f[17]). The value in f[16] sets the buy clause.
                for (String[] f : read(context, "multiplayer/players.csv")) {
                    players.add(new Player_multiplayer(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2], f[3],
                            Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]),
                            Integer.parseInt(f[7]), Integer.parseInt(f[8]), Integer.parseInt(f[9]),
                            Integer.parseInt(f[10]), Integer.parseInt(f[11]), Integer.parseInt(f[12]),
                            Integer.parseInt(f[13]), Integer.parseInt(f[14]), Integer.parseInt(f[15]),
                            Integer.parseInt(f[16]), f[17]));
                }
                ArrayList<Stadium_multiplayer> stadiums = new ArrayList<>();
                // Stadiums need five fields, with f[0], f[3] and f[4] parsed as integers.
                for (String[] f : read(context, "multiplayer/stadiums.csv")) {
                    stadiums.add(new Stadium_multiplayer(Integer.parseInt(f[0]), f[1], f[2],
                            Integer.parseInt(f[3]), Integer.parseInt(f[4])));
                }
                // Reached only after all three files have parsed, so loadGameDatabase never
                // receives a partial set.
                db.loadGameDatabase(teams, players, stadiums);
            }
        } finally {
            db.close();
        }
    }

    private static List<String[]> read(Context context, String asset) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            // The first readLine discards the header. An empty file leaves line null here, so the
            // loop ends at once and no rows are returned.
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                // The limit -1 keeps trailing empty fields, so "a;b;;" splits into four entries
                // rather than two. Lines holding only whitespace are skipped.
                if (!line.trim().isEmpty()) rows.add(line.split(";", -1));
            }
        } catch (IOException e) {
            // Wraps the checked IOException in an unchecked one. The constructor's finally block
            // still closes the database as it propagates.
            throw new IllegalStateException("Cannot read " + asset, e);
        }
        return rows;
    }
}
