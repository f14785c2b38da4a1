/*
 * Shows the stored save slots and acts on the one the player picks, using work queued on the app
 * executor. Confirming a load copies every table of that save from the save stores into the live
 * game stores, reloads three contract tables from asset files, and then opens the main menu.
 * Confirming the other dialog deletes every row of that save instead and shows the list again.
 * Both dialogs write the chosen id to teamId before the background work reads it, and both paths
 * detach item clicks while that work runs. onCreate also deletes the first listed save with fewer
 * than 70 teams before the list is shown.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Activity behind the save-slot list; load and delete both run off the main thread and report back
 * through runOnUiThread or a main-looper Handler.
 */
public class Loadgame extends BaseActivity {
    /**
     * Overlay shown while background work runs; hidden again by showList or finishLoading.
     */
    protected FrameLayout loadingView;
    SaveSlotAdapter adapter = null;
    ListView listView = null;
    /**
     * Raw list of TeamPlayer rows from getAllSaves, cast to TeamPlayer wherever read; replaced
     * each time loadTeams runs.
     */
    private ArrayList teams;
    private volatile boolean saveFailed;
    /**
     * Save id of the slot named in the last dialog; saveAll and updateAllInBackground read it on a
     * worker thread after confirmation.
     */
    int teamId = 0;
    /**
     * Rows of twelve pipe-separated integers: the first is a team id from 0 to 70, the other
     * eleven go in order to the Formation constructor when saveFormations finds no
     * stored formation for that team.
     */
    final String[] formationTable = {
            "0|1|0|0|0|0|0|0|0|0|0|0",
            "1|3|1|0|0|1|0|-1|1|0|0|0",
            "2|3|1|0|0|1|0|-1|0|-1|0|-1",
            "3|10|0|0|0|0|0|0|0|0|0|0",
            "4|3|1|0|0|1|0|-1|1|-1|0|-1",
            "5|4|1|0|0|1|1|-1|1|-1|1|0",
            "6|3|1|0|0|1|0|-1|1|-1|0|-1",
            "7|8|0|0|0|1|0|-1|0|1|0|0",
            "8|3|1|0|0|1|0|0|0|0|0|0",
            "9|3|1|0|0|0|0|1|0|-1|0|-1",
            "10|3|1|0|0|1|0|-1|1|-1|0|-1",
            "11|3|1|0|0|1|0|-1|1|-1|0|-1",
            "12|4|0|0|0|0|0|0|1|0|0|0",
            "13|4|0|0|0|0|1|-1|1|0|1|1",
            "14|3|0|0|0|0|0|1|-1|-1|0|-1",
            "15|9|0|0|0|-1|0|0|-1|-1|0|-1",
            "16|4|0|0|0|0|0|-1|1|-1|0|0",
            "17|8|0|0|0|1|0|-1|0|1|0|0",
            "18|8|0|0|0|0|0|1|0|0|-1|0",
            "19|9|0|0|0|0|0|0|0|-1|0|-1",
            "20|8|0|0|0|0|0|-1|0|0|0|0",
            "21|4|1|0|0|1|1|0|1|0|1|0",
            "22|1|0|0|0|0|1|-1|-1|1|0|-1",
            "23|1|0|0|0|0|1|0|0|1|0|0",
            "24|3|0|0|0|0|0|-1|0|0|0|0",
            "25|3|1|0|0|1|0|0|1|-1|0|0",
            "26|4|1|0|0|1|1|0|1|0|1|0",
            "27|1|0|0|0|1|1|0|0|1|0|0",
            "28|9|0|0|0|-1|0|-1|-1|-1|0|-1",
            "29|4|0|0|0|0|1|-1|1|-1|1|0",
            "30|3|1|0|0|1|0|1|-1|-1|0|-1",
            "31|3|0|0|0|0|0|-1|0|-1|0|-1",
            "32|4|0|0|0|0|1|0|-1|0|1|0",
            "33|4|1|0|0|1|1|-1|1|-1|1|0",
            "34|9|0|0|0|0|0|0|0|-1|0|-1",
            "35|4|1|0|0|1|1|-1|1|-1|1|0",
            "36|9|0|0|0|0|1|-1|1|-1|0|-1",
            "37|4|1|0|0|1|1|0|1|0|1|0",
            "38|9|0|0|0|0|0|0|0|-1|0|-1",
            "39|3|0|0|0|0|0|1|0|-1|0|-1",
            "40|1|0|0|0|0|0|0|0|0|-1|0",
            "41|3|1|0|0|1|0|0|0|-1|0|-1",
            "42|4|0|0|0|0|1|-1|1|-1|1|0",
            "43|4|0|0|0|0|1|-1|1|-1|1|0",
            "44|1|1|0|0|1|1|0|-1|1|0|-1",
            "45|9|0|0|0|0|0|0|0|-1|0|-1",
            "46|4|0|0|0|0|1|-1|1|-1|1|0",
            "47|8|0|0|0|0|0|1|0|0|0|0",
            "48|3|0|0|0|0|0|-1|0|0|0|0",
            "49|5|1|0|0|0|1|1|0|0|1|0",
            "50|3|1|0|0|1|0|-1|0|0|-1|0",
            "51|4|0|0|0|0|1|0|-1|0|1|0",
            "52|4|1|0|0|1|1|0|1|-1|1|0",
            "53|4|0|0|0|0|0|-1|1|-1|0|0",
            "54|3|0|0|0|0|0|1|0|0|0|0",
            "55|1|0|0|0|0|1|-1|1|1|-1|0",
            "56|3|1|0|0|1|0|-1|0|-1|0|-1",
            "57|4|1|0|0|1|1|0|1|-1|1|0",
            "58|4|0|0|0|0|1|1|-1|1|1|0",
            "59|4|0|0|0|0|1|0|-1|1|1|0",
            "60|4|0|0|0|0|1|0|-1|0|1|0",
            "61|7|1|0|0|0|1|0|-1|1|0|0",
            "62|3|1|0|0|1|0|1|0|-1|0|-1",
            "63|4|0|0|0|0|1|-1|1|-1|1|0",
            "64|3|0|0|0|0|-1|0|-1|0|0|0",
            "65|4|1|0|0|1|1|0|1|-1|1|0",
            "66|9|0|0|0|0|0|-1|0|0|-1|0",
            "67|8|0|0|0|1|0|1|0|1|0|0",
            "68|2|0|0|0|0|0|0|0|0|-1|0",
            "69|4|1|0|0|1|1|-1|1|-1|1|0",
            "70|3|1|0|0|1|0|0|0|0|-1|0"};


    /**
     * Reads all save rows and replaces teams; the helper is closed at once, so the list is the
     * only copy kept.
     */
    private void loadTeams() {
        MatchDatabase dbHelper = new MatchDatabase(this);
        teams = dbHelper.getAllSaves();
        dbHelper.close();
    }


    /**
     * finish() removes this screen so going back from the menu does not return to the save list.
     */
    private void openMainMenu() {
        Intent intent = new Intent(this, MainMenu_2022.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Copies save teamId into the live stores, one store group per call, then reloads the asset
     * contracts. The finally block counts the latch down even if a step throws, so waitAndFinish
     * is always released; after a failed step the save list stays open.
     */
    private void saveAll(CountDownLatch latch) {
        try {
            saveFailed = false;
            saveClubs(this.teamId);
            saveSquads(this.teamId);
            saveMatches(this.teamId);
            saveScouts(this.teamId);
            saveInjuries(this.teamId);
            saveSeasonData(this.teamId);
            saveTactics(this.teamId);
            saveFormations(this.teamId);
            saveFixtures(this.teamId);
            // An IOException from one asset file is only logged; the contract loads after it are
            // skipped, and loading still ends normally.
            try {
                loadTvContracts();
                loadStadiumContracts();
                loadSponsorContracts();
            } catch (IOException e) {
                Log.e("error", "An error occurred", e);
            }

        } catch (RuntimeException e) {
            saveFailed = true;
        } finally {
            latch.countDown();
        }
    }

    /**
     * Runs on the main thread. The isFinishing check keeps the menu from starting if the activity
     * is already closing.
     */
    private void finishLoading() {
        loadingView.setVisibility(View.GONE);
        // A failed load leaves the save list open, so the slot can be loaded again.
        if (saveFailed) {
            Toast.makeText(getApplicationContext(), "Could not load the game.", Toast.LENGTH_LONG).show();
            return;
        }
        if (!this.isFinishing()) {
            openMainMenu();
        }
    }

    /**
     * Runs on its own thread so the main thread never blocks on latch.await().
     */
    private void waitAndFinish(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(this::finishLoading); // Turn off the loading view and start the new screen on the main thread
        } catch (InterruptedException e) {
        }
    }


    /**
     * Runs on the main thread via the Handler. It reloads teams so the deleted save drops out, and
     * builds a new adapter on the fresh list.
     */
    private void showList() {
        loadingView.setVisibility(View.GONE);
        loadTeams();
        adapter = new SaveSlotAdapter(this, teams);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes every stored row of save teamId. updateTeamValues goes first because it reads the
     * save row and its manager, which clearTeamData and updatePlayerStats remove later.
     */
    private void updateAllInBackground(Handler handler) {
        updateTeamValues(teamId);
        updatePlayerStats(teamId);
        updateResults(teamId);
        updateStaff(teamId);
        clearInjuries(teamId);
        saveTrophies(teamId);
        clearTactics(teamId);
        clearTeamData(teamId);
        clearLineups(teamId);
        saveNews(teamId);

        handler.post(this::showList); // Update UI after background task is completed
    }

    /**
     * Dialog and button arguments are unused; any confirmation starts loading.
     */
    private void onLoadConfirmed(DialogInterface dialog, int id) {
        startLoading();
    }

    /**
     * Dialog and button arguments are unused; any confirmation starts the deletion run.
     */
    private void onFreshConfirmed(DialogInterface dialog, int id) {
        startBackgroundUpdate();
    }


    /**
     * Loads eleven lists for save id from SaveGameDatabase, closes it, then hands them all to
     * GameDatabase.replaceAllTables in one call.
     */
    private void saveSquads(int id) {
        SaveGameDatabase dbHelper2 = new SaveGameDatabase(this);
        ArrayList players;
        ArrayList teams;
        ArrayList managers;
        ArrayList stadiums;
        ArrayList transferHistory;
        ArrayList playerHistory;
        ArrayList finances;
        ArrayList teamHistory;
        ArrayList loanContracts;
        ArrayList managerHistory;
        ArrayList playerXpList;

        players = dbHelper2.loadPlayers(id);
        teams = dbHelper2.loadTeams(id);
        managers = dbHelper2.loadManagers(id);
        stadiums = dbHelper2.loadStadiums(id);
        transferHistory = dbHelper2.loadTransferHistory(id);
        playerHistory = dbHelper2.loadPlayerHistory(id);
        finances = dbHelper2.loadFinancesHistory(id);
        teamHistory = dbHelper2.loadTeamHistory(id);
        loanContracts = dbHelper2.loadLoanContracts(id);
        managerHistory = dbHelper2.loadManagerHistory(id);
        playerXpList = dbHelper2.loadPlayerXp(id);

        dbHelper2.close();

        GameDatabase dbHelper3 = new GameDatabase(this);
        // With fewer than 1000 saved XP rows, the XP table is rebuilt from the loaded players and
        // read back. Example: a save with 0 XP rows gets a cleared table, rows inserted from
        // players, and getAllPlayerXp's result passed on.
        if (playerXpList.size() < 1000) {
            dbHelper3.clearPlayerXp();
            dbHelper3.insertPlayerXp(players);
            playerXpList = dbHelper3.getAllPlayerXp();
        }
        dbHelper3.replaceAllTables(stadiums, managers, teams, transferHistory, playerHistory, finances, players, teamHistory, loanContracts, managerHistory, playerXpList);
        dbHelper3.close();


    }


    /**
     * Clears the SeasonDatabase info table and writes one row built from the save row. The arguments keep
     * this exact order: save id fourth, game mode fifth, season third and day sixth. The local
     * teamId hides the field and holds the game mode.
     */
    private void saveClubs(int id) {
        SeasonDatabase gameDao = new SeasonDatabase(this);
        gameDao.clearInfo();
        MatchDatabase sql = new MatchDatabase(this);
        int gameMode = sql.getGameMode(id);
        int playerId = sql.getPlayerId(id);
        int savedWeek = sql.getWeek(id);
        int weekMatch = sql.getSeason(id);
        int isFriendlyMode = id;
        int teamId = gameMode;
        int teamIds = sql.getDay(id);
        String managerName = sql.getManagerName(id);
        String teamName = sql.getTeamName(id);
        int loadApp = sql.getApp(id);

        gameDao.insertInfo(playerId, savedWeek, weekMatch, isFriendlyMode, teamId, teamIds, managerName, teamName, loadApp);
        gameDao.close();
        sql.close();


    }


    /**
     * Copies the save's events from LoanRecordWriter into CareerInitializer; the target is cleared first,
     * so only this save's events remain.
     */
    private void saveFixtures(int id) {

        LoanRecordWriter dbHelper7 = new LoanRecordWriter(this);
        ArrayList playerstats = dbHelper7.getEvents(id);
        dbHelper7.close();

        CareerInitializer dbHelper8 = new CareerInitializer(this);
        dbHelper8.initializeCareer();
        dbHelper8.addEvents(playerstats);
        dbHelper8.close();


    }

    /**
     * Copies the save's matchups into CupResultDatabase after clearing its fixtures.
     */
    private void saveScouts(int id) {

        ResultSaveDbHelper dbHelper4 = new ResultSaveDbHelper(this);
        ArrayList games = dbHelper4.loadMatchups(id);
        dbHelper4.close();

        CupResultDatabase dbHelper5 = new CupResultDatabase(this);
        dbHelper5.clearFixtures();
        dbHelper5.insertFixtures(games);
        dbHelper5.close();


    }

    /**
     * Clears the league fixtures (FacilityReader), then fills them with the results ResultSaveDbHelper loads for the save.
     */
    private void saveMatches(int id) {


        FacilityReader dbHelper6 = new FacilityReader(this);
        dbHelper6.clearFixtures();
        ResultSaveDbHelper dbHelper3 = new ResultSaveDbHelper(this);
        dbHelper6.insertFixtures(dbHelper3.loadResults(id));
        dbHelper6.close();
        dbHelper3.close();


    }

    /**
     * Reads contracts_sponsor_other.txt as ISO-8859-1, one record per line of six integers. A
     * short line or non-numeric field throws an unchecked exception, which saveAll's IOException
     * handler does not catch.
     */
    private void loadSponsorContracts() throws IOException {

        BufferedReader reader7 = new BufferedReader(new InputStreamReader(getAssets().open("contracts_sponsor_other.txt"), StandardCharsets.ISO_8859_1));
        ArrayList<CountryScoutEntry> tvcontractList7 = new ArrayList<>();
        String line7;
        while ((line7 = reader7.readLine()) != null) {
            // The bar is escaped because split takes a regex, and an unescaped | would match the
            // empty string.
            String[] parts = line7.split("\\|");
            CountryScoutEntry tempteam = new CountryScoutEntry(
                    Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]));
            tvcontractList7.add(tempteam);
        }

        reader7.close();

        // Clearing happens only after the whole file is parsed, so a read error leaves the old
        // table as it was.
        DraftCandidateStoreA dbHelper99 = new DraftCandidateStoreA(this);
        dbHelper99.clearCandidates();
        dbHelper99.insertCandidates(tvcontractList7);
        dbHelper99.close();


    }

    /**
     * Same parsing scheme as loadSponsorContracts, with ten integers per line, stored through
     * ClubScoutStore.
     */
    private void loadStadiumContracts() throws IOException {

        BufferedReader reader8 = new BufferedReader(new InputStreamReader(getAssets().open("contracts_sponsor_stadium.txt"), StandardCharsets.ISO_8859_1));
        ArrayList<GoalkeeperProfile> tvcontractList8 = new ArrayList<>();
        String line8;
        while ((line8 = reader8.readLine()) != null) {
            String[] parts = line8.split("\\|");
            GoalkeeperProfile templeague = new GoalkeeperProfile(
                    Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]),
                    Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]),
                    Integer.parseInt(parts[9]));
            tvcontractList8.add(templeague);
        }

        reader8.close();

        ClubScoutStore dbHelper8 = new ClubScoutStore(this);
        dbHelper8.clearContracts();
        dbHelper8.insertContracts(tvcontractList8);
        dbHelper8.close();

    }

    /**
     * Same parsing scheme with 21 integers per line from contracts_tv.txt, stored through
     * ContractsDbHelper after the file is fully read.
     */
    private void loadTvContracts() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_tv.txt"), StandardCharsets.ISO_8859_1));
        ArrayList<TvContract> tvcontractList = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            TvContract tempplayer = new TvContract(
                    Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]),
                    Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]),
                    Integer.parseInt(parts[9]),
                    Integer.parseInt(parts[10]),
                    Integer.parseInt(parts[11]),
                    Integer.parseInt(parts[12]),
                    Integer.parseInt(parts[13]),
                    Integer.parseInt(parts[14]),
                    Integer.parseInt(parts[15]),
                    Integer.parseInt(parts[16]),
                    Integer.parseInt(parts[17]),
                    Integer.parseInt(parts[18]),
                    Integer.parseInt(parts[19]),
                    Integer.parseInt(parts[20]));
            tvcontractList.add(tempplayer);
        }

        reader.close();

        ContractsDbHelper dbHelper = new ContractsDbHelper(this);
        dbHelper.clearContracts();
        dbHelper.insertContracts(tvcontractList);
        dbHelper.close();
    }


    /**
     * Rebuilds both formation tables for the save. Stored entries with code 0 are reset to the
     * default state, team ids 0 to 70 with no entry are filled from formationTable, and the map is
     * written to FormationDatabase. If any reset happened, assignment entries with code 1 are also
     * reset before the list goes to PositionSaver.
     */
    private void saveFormations(int id) {


        boolean isToFix = false;

        BenchStore dbHelper5 = new BenchStore(this);
        HashMap<Integer, Formation> formationsToCheck = dbHelper5.loadFormations(id);
        dbHelper5.close();

        for (Map.Entry<Integer, Formation> entry : formationsToCheck.entrySet()) {
            Integer key = entry.getKey();
            Formation value = entry.getValue();

            // Example: the entry for team 5 has code 0, so it becomes (1, 0, ..., 0) and isToFix
            // turns true.
            if (value.getCode() == 0) {

                System.out.println("isToFix");

                Formation position7a = new Formation(
                        1, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0);
                // Putting a value under a key that is already in the map is not a structural
                // change, so iterating entrySet goes on without ConcurrentModificationException.
                formationsToCheck.put(key, position7a);
                isToFix = true;
            }
        }


        // Parses formationTable once into a lookup by its first field, so the fill loop below can
        // check for each team id.
        Map<Integer, String> formationMap = new HashMap<>();
        for (String formationData : formationTable) {
            String[] parts = formationData.split("\\|");
            int teamId = Integer.parseInt(parts[0]);
            formationMap.put(teamId, formationData); // keyed by team id
        }


        // Fill in missing formations for teams 0 to 70
        for (int teamId = 0; teamId <= 70; teamId++) {
            // Only teams with no stored formation are filled; stored entries, including the ones
            // reset above, are kept.
            if (!formationsToCheck.containsKey(teamId)) {
                System.out.println("Missing formation for team: " + teamId);

                if (formationMap.containsKey(teamId)) {
                    String data = formationMap.get(teamId);  // Get the formation data
                    String[] parts = data.split("\\|");
                    // Each row has twelve fields, so values holds eleven. For the row starting
                    // "3|10|...", values[0] is 10 and values[10] is 0.
                    int[] values = new int[parts.length - 1]; // All values after teamId
                    for (int i = 1; i < parts.length; i++) {
                        values[i - 1] = Integer.parseInt(parts[i]);
                    }


                    Formation formationState = new Formation(
                            values[0], values[1], values[2], values[3], values[4], values[5],
                            values[6], values[7], values[8], values[9], values[10]);
                    formationsToCheck.put(teamId, formationState);
                } else {
                    // No formation in the table: use default values
                    Formation defaultFormationState = new Formation(
                            1, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0);
                    formationsToCheck.put(teamId, defaultFormationState);
                }
            }
        }


        // Clearing before saving leaves the table holding only this save's teams.
        FormationDatabase dbHelper7 = new FormationDatabase(this);
        dbHelper7.clearFormations();
        dbHelper7.saveFormations(formationsToCheck);
        dbHelper7.close();


        AssignmentStore dbHelper9 = new AssignmentStore(this);
        ArrayList<Formation> formationsToCheck2 = dbHelper9.loadAssignments(id);
        dbHelper9.close();

        // Assignments are reset only when at least one formation had code 0. Otherwise they are
        // copied unchanged.
        if (isToFix) {


            for (int i = 0; i < formationsToCheck2.size(); i++) {
                Formation formation2 = formationsToCheck2.get(i);
                if (formation2.getCode() == 1) {
                    Formation position7 = new Formation(
                            1, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0);
                    formationsToCheck2.set(i, position7);
                }
            }
        }


        PositionSaver dbHelper9a = new PositionSaver(this);
        dbHelper9a.clearFormations();
        dbHelper9a.saveFormations(formationsToCheck2);
        dbHelper9a.close();


    }


    /**
     * Deletes the save's formations and assignments from their save stores; saveFormations reads
     * these same stores when loading.
     */
    private void clearLineups(int id) {

        BenchStore dbHelper10 = new BenchStore(this);
        dbHelper10.clearFormations(id);
        dbHelper10.close();


        AssignmentStore dbHelper11 = new AssignmentStore(this);
        dbHelper11.clearAssignments(id);
        dbHelper11.close();
    }


    /**
     * Deletes the save row itself, after which getAllSaves no longer lists it.
     */
    private void clearTeamData(int id) {

        MatchDatabase dbHelper12 = new MatchDatabase(this);
        dbHelper12.deleteSave(id);
        dbHelper12.close();

    }


    /**
     * InjuryStore is cleared and kept open while StandingsDatabase loads the save's rows, and is closed
     * after the insert.
     */
    private void saveSeasonData(int id) {

        InjuryStore dbHelper7a = new InjuryStore(this);
        dbHelper7a.clearInjuryStore();

        StandingsDatabase dbHelper6 = new StandingsDatabase(this);
        dbHelper7a.insertInjuries(dbHelper6.loadLineup(id));
        dbHelper6.close();

        dbHelper7a.close();


    }

    /**
     * Deletes the save's rows from StandingsDatabase, the source saveSeasonData copies from.
     */
    private void saveTrophies(int id) {

        StandingsDatabase dbHelper4 = new StandingsDatabase(this);
        dbHelper4.clearLineup(id);
        dbHelper4.close();


    }


    /**
     * Deletes the save's ResultSaveDbHelper rows through deleteStaffEntries; saveScouts reads
     * matchups from this store.
     */
    private void updateStaff(int id) {

        ResultSaveDbHelper dbHelper3 = new ResultSaveDbHelper(this);
        dbHelper3.deleteStaffEntries(id);
        dbHelper3.close();

    }


    /**
     * Deletes the save's results from ResultSaveDbHelper, the source saveMatches reads.
     */
    private void updateResults(int id) {


        ResultSaveDbHelper dbHelper5 = new ResultSaveDbHelper(this);
        dbHelper5.deleteResultsForSave(id);
        dbHelper5.close();


    }


    // Stores a weighted score of the save's manager
    private void updateTeamValues(int id) {


        // First pass builds playerIds with the same index as teams, so playerIds.get(i) belongs to
        // teams.get(i).
        MatchDatabase dbHelper = new MatchDatabase(this);

        ArrayList playerIds = new ArrayList<>();
        for (int j = 0; j < teams.size(); j++) {
            playerIds.add(j, dbHelper.getPlayerId(((TeamPlayer) teams.get(j)).getId()));
        }
        dbHelper.close();


        SaveGameDatabase dbHelper2 = new SaveGameDatabase(this);
        for (int i = 0; i < teams.size(); i++) {
            // Only the entry whose id equals id is scored. If no listed save matches, nothing is
            // stored.
            if (id == ((TeamPlayer) teams.get(i)).getId()) {


                Manager manager = dbHelper2.loadManager(((TeamPlayer) teams.get(i)).getId(), (Integer) playerIds.get(i));

                MatchDatabase dbHelper3 = new MatchDatabase(this);
                int loadApp = dbHelper3.getApp(((TeamPlayer) teams.get(i)).getId());
                dbHelper3.close();


                if (manager != null) {

                    // Weighted sum of the manager's fields. Example: level 10, bonus 5, skills A
                    // to E all 1, F 2, G 3 gives 20 + 5 + 150 + 51 + 44 + 15 = 285.
                    int val = (2 * manager.getLevel() + manager.getBonus() + (manager.getSkillA() + manager.getSkillB() + manager.getSkillC() + manager.getSkillD() + manager.getSkillE()) * 30 + manager.getSkillA() * 15 + manager.getSkillB() * 12 + manager.getSkillC() * 10 + manager.getSkillD() * 8 + manager.getSkillE() * 6 + manager.getSkillF() * 22 + manager.getSkillG() * 5);


                    PreferencesStore dbHelper88 = new PreferencesStore(this);
                    // Stored under the save's app value read just above, not under the save id.
                    dbHelper88.saveValue(val, loadApp);
                    dbHelper88.close();

                }
            }
        }

        dbHelper2.close();

    }

    /**
     * Reads the save's thirteen settings and writes them as the single live tactics row, replacing
     * whatever was there.
     */
    private void saveTactics(int id) {


        LeagueSettingsStore dbHelper4 = new LeagueSettingsStore(this);

        int TeamStyle;
        int TeamLength;
        int TeamTime;
        int Pressing;
        int AttackPlan;
        int AttackTacticA;
        int AttackTacticB;
        int DefenseTacticA;
        int DefenseTacticB;
        int Offside;
        int PlayerRole;
        int MarkingRole;
        int PlayerCover;


        TeamStyle = dbHelper4.getSetting1(id);
        TeamLength = dbHelper4.getSetting2(id);
        TeamTime = dbHelper4.getSetting3(id);
        Pressing = dbHelper4.getSetting4(id);
        AttackPlan = dbHelper4.getSetting5(id);
        AttackTacticA = dbHelper4.getSetting6(id);
        AttackTacticB = dbHelper4.getSetting7(id);
        DefenseTacticA = dbHelper4.getSetting8(id);
        DefenseTacticB = dbHelper4.getSetting9(id);
        Offside = dbHelper4.getSetting10(id);
        PlayerRole = dbHelper4.getSetting11(id);
        MarkingRole = dbHelper4.getSetting12(id);
        PlayerCover = dbHelper4.getSetting13(id);

        dbHelper4.close();


        TacticsDbHelper dbHelper74 = new TacticsDbHelper(this);
        dbHelper74.clearTactics();
        dbHelper74.insertTactics(TeamStyle, TeamLength, TeamTime, Pressing, AttackPlan, AttackTacticA, AttackTacticB, DefenseTacticA, DefenseTacticB, Offside, PlayerRole, MarkingRole, PlayerCover);
        dbHelper74.close();


    }

    /**
     * Deletes the save's settings, the source saveTactics copies from.
     */
    private void clearTactics(int id) {


        LeagueSettingsStore dbHelper5 = new LeagueSettingsStore(this);
        dbHelper5.clearSettings(id);
        dbHelper5.close();


    }


    /**
     * Copies the save's transfer offers from NegotiationDatabase into ContractDao, clearing
     * the target first.
     */
    private void saveInjuries(int teamId) {

        NegotiationDatabase dbHelper10 = new NegotiationDatabase(this);
        ArrayList<PlayerContract> transferOfferList = dbHelper10.getOffers(teamId);
        dbHelper10.close();

        ContractDao dbHelper11 = new ContractDao(this);
        dbHelper11.clearOffers();
        dbHelper11.insertOffers(transferOfferList);
        dbHelper11.close();


    }

    /**
     * Deletes the save's offers from NegotiationDatabase.
     */
    private void clearInjuries(int teamId) {

        NegotiationDatabase dbHelper11a = new NegotiationDatabase(this);
        dbHelper11a.deleteOffers(teamId);
        dbHelper11a.close();

    }


    /**
     * Deletes the same eleven per-save tables that saveSquads loads, including player XP.
     */
    private void updatePlayerStats(int id) {
        SaveGameDatabase dbHelper = new SaveGameDatabase(this);
        dbHelper.deletePlayers(id);
        dbHelper.deleteTeams(id);
        dbHelper.deleteManagers(id);
        dbHelper.deleteStadiums(id);
        dbHelper.deleteTransferHistory(id);
        dbHelper.deletePlayerHistory(id);
        dbHelper.deleteFinancesHistory(id);
        dbHelper.deleteTeamHistory(id);
        dbHelper.deleteLoanContracts(id);
        dbHelper.deleteManagerHistory(id);
        dbHelper.deletePlayerXp(id);
        dbHelper.close();
    }


    /**
     * Item clicks are detached so no new dialog can change teamId while saveAll runs. The latch of
     * 1 is counted down by saveAll and awaited on a separate thread.
     */
    private void startLoading() {
        Log.d("LOADGAME", "myexecutor");
        CountDownLatch latch = new CountDownLatch(1);
        listView.setOnItemClickListener(null);
        loadingView.setVisibility(View.VISIBLE);
        AppClass.getBackgroundExecutor().submit(() -> saveAll(latch));
        new Thread(() -> waitAndFinish(latch)).start();
    }


    /**
     * The Handler is tied to the main looper so showList runs on the UI thread once the executor
     * task finishes.
     */
    private void startBackgroundUpdate() {
        Handler handler = new Handler(Looper.getMainLooper());
        listView.setOnItemClickListener(null);
        loadingView.setVisibility(View.VISIBLE);
        AppClass.getBackgroundExecutor().execute(() -> updateAllInBackground(handler));
    }


    // Drops the first save with fewer than 70 teams from the list and deletes its data
    private void removeSmallTeam() {
        // Each save's team count is read from SaveGameDatabase; the first save under 70 is removed
        // from teams after its deletion.
        SaveGameDatabase dbHelper = new SaveGameDatabase(this);
        int id = 0;
        int index = -1;
        for (int i = 0; i < teams.size(); i++) {
            if (dbHelper.loadTeams(((TeamPlayer) teams.get(i)).getId()).size() < 70) {
                id = ((TeamPlayer) teams.get(i)).getId();
                index = i;
                break;
            }
        }
        dbHelper.close();
        // An id of 0 means no save was found, so a save whose id is 0 is never deleted here. The
        // deletion sequence matches updateAllInBackground but runs on the main thread during
        // onCreate.
        if (id > 0) {
            updateTeamValues(id);
            updatePlayerStats(id);
            updateResults(id);
            updateStaff(id);
            clearInjuries(id);
            saveTrophies(id);
            clearTactics(id);
            clearTeamData(id);
            clearLineups(id);
            saveNews(id);
        }
        if (index >= 0) {
            teams.remove(index);
        }
    }


    /**
     * Writes teamId before the dialog shows, so onLoadConfirmed works on this id. The message
     * formats the id in, and setCancelable(false) leaves the two buttons as the only way out.
     */
    public void showLoadDialog(int id) {
        teamId = id;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdA);
        String title = getResources().getString(ResourceIds3.dialog_title);
        String message = getResources().getString(ResourceIds3.load_game_message, teamId);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(getResources().getString(ResourceIds3.button_cancel), (dialog, id1) -> dialog.cancel());
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(ResourceIds3.button_confirm), (dialog, id1) -> onLoadConfirmed(dialog, id1));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same flow as showLoadDialog, but confirming deletes the save; the message takes no id
     * argument.
     */
    public void showNewGameDialog(int id) {
        teamId = id;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdA);
        String title = getResources().getString(ResourceIds3.dialog_title);
        String message = getResources().getString(ResourceIds3.new_game_message);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(getResources().getString(ResourceIds3.button_cancel), (dialog, id1) -> dialog.cancel());
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(ResourceIds3.button_confirm), (dialog, id1) -> onFreshConfirmed(dialog, id1));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * loadTeams must run before removeSmallTeam, which walks teams, and both before the adapter is
     * built on the pruned list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.activity_loadgame);
        loadTeams();
        removeSmallTeam();

        loadingView = (FrameLayout) findViewById(ResourceIds2.loading_frame);
        loadingView.setVisibility(View.GONE);

        adapter = new SaveSlotAdapter(this, teams);
        listView = (ListView) findViewById(ResourceIds2.saves_list);
        listView.setAdapter(adapter);

    }


    /**
     * Deletes the save's events from LoanRecordWriter, the source saveFixtures copies from. It is
     * the last step in both deletion sequences.
     */
    public void saveNews(int id) {


        LoanRecordWriter dbHelperr = new LoanRecordWriter(this);
        dbHelperr.deleteEvents(id);
        dbHelperr.close();

    }
}
