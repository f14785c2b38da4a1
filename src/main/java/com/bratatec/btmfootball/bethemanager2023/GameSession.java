/*
 * Loads the game's static data from pipe-separated asset text files into maps and lists, then
 * derives division groupings and squad totals from that data. The constructor runs every step in a
 * fixed order: stadiums, players, managers, teams and formations first, then assignGroups, which
 * reads teams and managers, and sumPlayerValues, which reads teams and players, and last the three
 * contract lists. Each loader reads one record per line, splits it on the pipe character and
 * parses fields by their position. The getters hand out the live collections, so every caller
 * shares and can change the same state this session holds.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public class GameSession {

    /**
     * Keyed by the team id in the first field of each line of the teams asset.
     */
    private final HashMap<Integer, ClubValuation> teams = new HashMap<>();
    private final HashMap<Integer, Stadium> stadiums = new HashMap<>();
    private final HashMap<Integer, Manager> managers = new HashMap<>();
    private final HashMap<Integer, Formation> formations = new HashMap<>();
    /**
     * Keyed by a running id assigned in file order, not by any field of the file.
     */
    private final HashMap<Integer, Player> players = new HashMap<>();
    /**
     * These raw lists keep file order and are filled once by the constructor; their elements are
     * TvContract, GoalkeeperProfile and CountryScoutEntry objects respectively.
     */
    private final ArrayList tvContracts = new ArrayList();
    private final ArrayList stadiumSponsorContracts = new ArrayList();
    private final ArrayList otherSponsorContracts = new ArrayList();

    /**
     * Each group map is keyed by a team's place within its division, 1 to 14, and is filled by
     * assignGroups.
     */
    private final HashMap group1Teams = new HashMap();
    private final HashMap group2Teams = new HashMap();
    private final HashMap group3Teams = new HashMap();
    private final HashMap group4Teams = new HashMap();
    private final HashMap group5Teams = new HashMap();

    /**
     * The scenario value reaches only loadPlayers, which passes it to every Player it builds.
     */
    GameSession(Context context, int division, int scenario) {

        // Only IOException is caught: a failed asset open or read is logged and every later step
        // is skipped, leaving those collections empty. A bad number or a short line throws
        // NumberFormatException or ArrayIndexOutOfBoundsException instead, and these escape the
        // constructor.
        try {
            loadStadiums(context,division);
            loadPlayers(context, division, scenario);
            loadManagers(context,division);
            loadTeams(context, division);
            loadFormations(context,division);
            // Must follow loadTeams and loadManagers, because it reads both maps.
            assignGroups();
            // Must follow loadTeams and loadPlayers; run earlier, every squad value would come out
            // as 0.
            sumPlayerValues();
            loadTvContracts(context);
            loadStadiumSponsors(context);
            loadOtherSponsors(context);
        } catch (IOException exception) {
            Log.e("error", "An error occurred", exception);
        }
    }

    /**
     * Each line needs at least ten integer fields, and any extra fields are ignored. The list is
     * never cleared, so a second call would append a second copy of every sponsor.
     */
    private void loadStadiumSponsors(Context context) throws IOException {
        // The contract files are decoded as ISO-8859-1, while the other assets are read as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
                .open("contracts_sponsor_stadium.txt"), StandardCharsets.ISO_8859_1));
        String line;
        while ((line = reader.readLine()) != null) {
            // split drops trailing empty fields, so a line that ends in empty values counts as
            // short and throws when those indexes are read.
            String[] parts = line.split("\\|");
            GoalkeeperProfile stadiumSponsor = new GoalkeeperProfile(Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]), Integer.parseInt(parts[5]), Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]), Integer.parseInt(parts[8]), Integer.parseInt(parts[9]));
            stadiumSponsorContracts.add(stadiumSponsor);
        }
        reader.close();
    }

    /**
     * Reads six integer fields per line into CountryScoutEntry objects; like the other contract
     * lists, it is appended to and not cleared first.
     */
    private void loadOtherSponsors(Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
                .open("contracts_sponsor_other.txt"), StandardCharsets.ISO_8859_1));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            CountryScoutEntry otherSponsor = new CountryScoutEntry(Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
            otherSponsorContracts.add(otherSponsor);
        }
        reader.close();
    }

    /**
     * Each line must carry 21 integer fields, indexes 0 to 20, which are passed to TvContract in
     * file order.
     */
    private void loadTvContracts(Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
                .open("contracts_tv.txt"), StandardCharsets.ISO_8859_1));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            TvContract tvContract = new TvContract(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]), Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]), Integer.parseInt(parts[9]), Integer.parseInt(parts[10]),
                    Integer.parseInt(parts[11]), Integer.parseInt(parts[12]), Integer.parseInt(parts[13]),
                    Integer.parseInt(parts[14]), Integer.parseInt(parts[15]), Integer.parseInt(parts[16]),
                    Integer.parseInt(parts[17]), Integer.parseInt(parts[18]), Integer.parseInt(parts[19]),
                    Integer.parseInt(parts[20]));
            tvContracts.add(tvContract);
        }
        reader.close();
    }

    /**
     * Field 0 becomes the map key and fields 1 to 11 go to the Formation constructor; when a key
     * repeats, the last line read wins.
     */
    void loadFormations(Context context, int buildvariant) throws IOException {
        formations.clear();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("formations_managers_2026.txt"), StandardCharsets.UTF_8));
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            Formation formation = new Formation(Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]), Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]), Integer.parseInt(parts[9]), Integer.parseInt(parts[10]),
                    Integer.parseInt(parts[11]));
            formations.put(Integer.parseInt(parts[0]), formation);
        }
        reader.close();
    }

    /**
     * Field 2 is the map key and is also passed to the Manager constructor, along with text field
     * 0 and integer fields 1 and 3; text field 4 goes to setDetails. A repeated field 2 replaces
     * the earlier manager.
     */
    void loadManagers(Context context, int buildvariant) throws IOException {
        managers.clear();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("managers_btm26_oct.txt"), StandardCharsets.UTF_8));
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            Manager manager = new Manager(Integer.parseInt(parts[2]), parts[0], Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
            manager.setDetails(parts[4]);
            managers.put(Integer.parseInt(parts[2]), manager);
        }
        reader.close();
    }

    /**
     * Every line needs at least 18 fields, indexes 0 to 17.
     */
    void loadPlayers(Context context, int buildvariant, int currentScenario) throws IOException {
        players.clear();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("players_btm26.txt"), StandardCharsets.UTF_8));
        // Ids start at 1 and rise by one per line, so the same file always yields the same ids.
        int playerId = 1;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            int idLeagueTeam = Integer.parseInt(parts[0]);
            String firstName = parts[1];
            String lastName = parts[2];
            int shirtNumber = Integer.parseInt(parts[3]);
            int position = Integer.parseInt(parts[4]);
            int nationalified = Integer.parseInt(parts[5]);
            int foot = Integer.parseInt(parts[6]);
            int ratingCurrent = Integer.parseInt(parts[7]);
            int ratingExpected = Integer.parseInt(parts[8]);
            int ratingThreeMonths = Integer.parseInt(parts[9]);
            int ratingSixMonths = Integer.parseInt(parts[10]);
            int ratingOneYear = Integer.parseInt(parts[11]);
            int value = Integer.parseInt(parts[12]);
            int dateOfBirth = Integer.parseInt(parts[13]);
            int contractEnds = Integer.parseInt(parts[14]);
            // Field 15 is skipped here and handed to setDetails below, so role and height come
            // from fields 16 and 17.
            int role = Integer.parseInt(parts[16]);
            int height = Integer.parseInt(parts[17]);

            Player player = new Player(idLeagueTeam, playerId, firstName, lastName, shirtNumber,
                    position, nationalified, foot, ratingCurrent, ratingExpected, ratingThreeMonths,
                    ratingSixMonths, ratingOneYear, value, dateOfBirth, contractEnds, role, height,
                    currentScenario);
            player.setDetails(parts[15]);
            players.put(playerId, player);
            ++playerId;
        }
        reader.close();
    }

    void loadStadiums(Context context, int buildvariant) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("stadiums_btm26_oct.txt"), StandardCharsets.UTF_8));
        // The asset is opened before the map is cleared, so a missing file throws and leaves any
        // earlier stadiums in place.
        stadiums.clear();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            // Arguments are not passed in file order: fields 0 to 5, then text field 9, then
            // fields 10 to 16, then fields 6 to 8, and finally the constants 0 and 1.
            Stadium stadium = new Stadium(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]),
                    parts[9], Integer.parseInt(parts[10]), Integer.parseInt(parts[11]), Integer.parseInt(parts[12]),
                    Integer.parseInt(parts[13]), Integer.parseInt(parts[14]), Integer.parseInt(parts[15]),
                    Integer.parseInt(parts[16]), Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]), 0, 1);
            stadiums.put(Integer.parseInt(parts[0]), stadium);
        }
        reader.close();
    }

    /**
     * Fields 1 to 4 are kept as text and fields 5 to 7 are parsed as integers; field 0 is the id
     * that serves as the key and is matched later in sumPlayerValues.
     */
    void loadTeams(Context context, int buildvariant) throws IOException {
        teams.clear();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("teams_btm26_oct.txt"), StandardCharsets.UTF_8));
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            ClubValuation team = new ClubValuation(Integer.parseInt(parts[0]), parts[1], parts[2],
                    parts[3], parts[4], Integer.parseInt(parts[5]), Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]));
            teams.put(Integer.parseInt(parts[0]), team);
        }
        reader.close();
    }

    // Splits teams and managers into five divisions of 14 by their overall position.
    void assignGroups() {
        // Clearing first lets this run again after the teams change without leaving stale entries
        // from an earlier split.
        group1Teams.clear();
        group2Teams.clear();
        group3Teams.clear();
        group4Teams.clear();
        group5Teams.clear();

        for (Object teamObj : teams.values()) {
            ClubValuation team = (ClubValuation) teamObj;
            // Any position below 15, including zero or a negative value, lands in division 1. Each
            // later band subtracts its offset, so position 20 becomes division 2, place 6, and
            // position 57 becomes division 5, place 1. A team at position 71 or above matches no
            // band and is left unchanged.
            if (team.getOverallPosition() < 15) {
                // Two teams with the same overall position share a key, so the team iterated later
                // replaces the first one in the group map.
                group1Teams.put(team.getOverallPosition(), team);
                team.setDivision(1);
                team.setDivisionPosition(team.getOverallPosition());
            } else if (team.getOverallPosition() > 14 && team.getOverallPosition() < 29) {
                group2Teams.put(team.getOverallPosition() - 14, team);
                team.setDivision(2);
                team.setDivisionPosition(team.getOverallPosition() - 14);
            } else if (team.getOverallPosition() > 28 && team.getOverallPosition() < 43) {
                group3Teams.put(team.getOverallPosition() - 28, team);
                team.setDivision(3);
                team.setDivisionPosition(team.getOverallPosition() - 28);
            } else if (team.getOverallPosition() > 42 && team.getOverallPosition() < 57) {
                group4Teams.put(team.getOverallPosition() - 42, team);
                team.setDivision(4);
                team.setDivisionPosition(team.getOverallPosition() - 42);
            } else if (team.getOverallPosition() > 56 && team.getOverallPosition() < 71) {
                group5Teams.put(team.getOverallPosition() - 56, team);
                team.setDivision(5);
                team.setDivisionPosition(team.getOverallPosition() - 56);
            }
        }

        // Managers only get a division and the active flag; they are not stored in any group map.
        // A manager at position 71 or above is neither assigned nor activated.
        for (Object managerObj : managers.values()) {
            Manager manager = (Manager) managerObj;
            if (manager.getOverallPosition() < 15) {
                manager.setDivision(1);
                manager.setActive(true);
            } else if (manager.getOverallPosition() > 14 && manager.getOverallPosition() < 29) {
                manager.setDivision(2);
                manager.setActive(true);
            } else if (manager.getOverallPosition() > 28 && manager.getOverallPosition() < 43) {
                manager.setDivision(3);
                manager.setActive(true);
            } else if (manager.getOverallPosition() > 42 && manager.getOverallPosition() < 57) {
                manager.setDivision(4);
                manager.setActive(true);
            } else if (manager.getOverallPosition() > 56 && manager.getOverallPosition() < 71) {
                manager.setDivision(5);
                manager.setActive(true);
            }
        }
    }

    /**
     * These getters return the session's own collections rather than copies, so a change made by
     * one caller is seen by every other user of this session.
     */
    ArrayList getOtherSponsorContracts() {
        return otherSponsorContracts;
    }

    ArrayList getStadiumSponsorContracts() {
        return stadiumSponsorContracts;
    }

    ArrayList getTvContracts() {
        return tvContracts;
    }

    public HashMap getGroup1Teams() {
        return group1Teams;
    }

    public HashMap getGroup2Teams() {
        return group2Teams;
    }

    public HashMap getGroup3Teams() {
        return group3Teams;
    }

    public HashMap getGroup4Teams() {
        return group4Teams;
    }

    public HashMap getGroup5Teams() {
        return group5Teams;
    }

    public HashMap<Integer, Formation> getFormations() {
        return formations;
    }

    public HashMap<Integer, Manager> getManagers() {
        return managers;
    }

    public HashMap<Integer, Player> getPlayers() {
        return players;
    }

    public HashMap<Integer, Stadium> getStadiums() {
        return stadiums;
    }

    public HashMap<Integer, ClubValuation> getTeams() {
        return teams;
    }

    /**
     * For each team, this walks the whole player map and totals getValue over the players whose
     * getShirtNumber equals the team id, so the cost grows with teams times players. A team with
     * no matching player gets a squad value of 0.
     */
    void sumPlayerValues() {
        for (Object teamObj : teams.values()) {
            ClubValuation team = (ClubValuation) teamObj;
            int teamId = team.getId();
            int totalValue = 0;
            for (Object playerObj : players.values()) {
                Player player = (Player) playerObj;
                if (player.getShirtNumber() == teamId) {
                    totalValue += player.getValue();
                    player.getMarketValue();
                }
            }
            team.setSquadValue(totalValue);
        }
    }
}
