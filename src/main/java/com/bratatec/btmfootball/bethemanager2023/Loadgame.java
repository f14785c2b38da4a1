/*
 * Shows the stored save slots and acts on the one the player picks, using work queued on the app
 * executor. Confirming a load copies every table of that save from the save stores into the live
 * game stores, reloads three contract tables from asset files, and then opens the main menu.
 * Confirming the other dialog deletes every row of that save instead and shows the list again.
 * Both dialogs write the chosen id to saveId before the background work reads it, and both paths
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
    int saveId = 0;
    /**
     * Rows of twelve pipe-separated integers: the first is a team id from 0 to 70, the other
     * eleven go in order to the Formation constructor when restoreFormations finds no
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
        MatchDatabase matchDb = new MatchDatabase(this);
        teams = matchDb.getAllSaves();
        matchDb.close();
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
     * Copies the save saveId into the live stores, one store group per call, then reloads the asset
     * contracts. The finally block counts the latch down even if a step throws, so waitAndFinish
     * is always released; after a failed step the save list stays open.
     */
    private void saveAll(CountDownLatch latch) {
        try {
            saveFailed = false;
            restoreInfo(this.saveId);
            restoreSquads(this.saveId);
            restoreResults(this.saveId);
            restoreCupFixtures(this.saveId);
            restoreOffers(this.saveId);
            restoreLineups(this.saveId);
            restoreTactics(this.saveId);
            restoreFormations(this.saveId);
            restoreEvents(this.saveId);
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
     * Deletes every stored row of the save saveId. storeManagerScore goes first because it reads the
     * save row and its manager, which deleteSaveRow and deleteSavedSquads remove later.
     */
    private void updateAllInBackground(Handler handler) {
        storeManagerScore(saveId);
        deleteSavedSquads(saveId);
        deleteSavedResults(saveId);
        deleteSavedCupFixtures(saveId);
        deleteSavedOffers(saveId);
        deleteSavedLineups(saveId);
        clearTactics(saveId);
        deleteSaveRow(saveId);
        clearLineups(saveId);
        deleteSavedEvents(saveId);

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
    private void restoreSquads(int id) {
        SaveGameDatabase saveDb = new SaveGameDatabase(this);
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

        players = saveDb.loadPlayers(id);
        teams = saveDb.loadTeams(id);
        managers = saveDb.loadManagers(id);
        stadiums = saveDb.loadStadiums(id);
        transferHistory = saveDb.loadTransferHistory(id);
        playerHistory = saveDb.loadPlayerHistory(id);
        finances = saveDb.loadFinancesHistory(id);
        teamHistory = saveDb.loadTeamHistory(id);
        loanContracts = saveDb.loadLoanContracts(id);
        managerHistory = saveDb.loadManagerHistory(id);
        playerXpList = saveDb.loadPlayerXp(id);

        saveDb.close();

        GameDatabase gameDb = new GameDatabase(this);
        // With fewer than 1000 saved XP rows, the XP table is rebuilt from the loaded players and
        // read back. Example: a save with 0 XP rows gets a cleared table, rows inserted from
        // players, and getAllPlayerXp's result passed on.
        if (playerXpList.size() < 1000) {
            gameDb.clearPlayerXp();
            gameDb.insertPlayerXp(players);
            playerXpList = gameDb.getAllPlayerXp();
        }
        gameDb.replaceAllTables(stadiums, managers, teams, transferHistory, playerHistory, finances, players, teamHistory, loanContracts, managerHistory, playerXpList);
        gameDb.close();


    }


    /**
     * Clears the SeasonDatabase info table and writes one row built from the save row. The arguments keep
     * this exact order: save id fourth, game mode fifth, season third and day sixth.
     */
    private void restoreInfo(int id) {
        SeasonDatabase gameDao = new SeasonDatabase(this);
        gameDao.clearInfo();
        MatchDatabase sql = new MatchDatabase(this);
        int gameMode = sql.getGameMode(id);
        int playerId = sql.getPlayerId(id);
        int savedWeek = sql.getWeek(id);
        int season = sql.getSeason(id);
        int day = sql.getDay(id);
        String managerName = sql.getManagerName(id);
        String teamName = sql.getTeamName(id);
        int appVersion = sql.getApp(id);

        gameDao.insertInfo(playerId, savedWeek, season, id, gameMode, day, managerName, teamName, appVersion);
        gameDao.close();
        sql.close();


    }


    /**
     * Copies the save's events from LoanRecordWriter into CareerInitializer; the target is cleared first,
     * so only this save's events remain.
     */
    private void restoreEvents(int id) {

        LoanRecordWriter loanRecordWriter = new LoanRecordWriter(this);
        ArrayList events = loanRecordWriter.getEvents(id);
        loanRecordWriter.close();

        CareerInitializer careerInitializer = new CareerInitializer(this);
        careerInitializer.initializeCareer();
        careerInitializer.addEvents(events);
        careerInitializer.close();


    }

    /**
     * Copies the save's matchups into CupResultDatabase after clearing its fixtures.
     */
    private void restoreCupFixtures(int id) {

        ResultSaveDbHelper resultSaveDb = new ResultSaveDbHelper(this);
        ArrayList games = resultSaveDb.loadMatchups(id);
        resultSaveDb.close();

        CupResultDatabase cupResultDb = new CupResultDatabase(this);
        cupResultDb.clearFixtures();
        cupResultDb.insertFixtures(games);
        cupResultDb.close();


    }

    /**
     * Clears the league fixtures (FacilityReader), then fills them with the results ResultSaveDbHelper loads for the save.
     */
    private void restoreResults(int id) {


        FacilityReader facilityReader = new FacilityReader(this);
        facilityReader.clearFixtures();
        ResultSaveDbHelper resultSaveDb = new ResultSaveDbHelper(this);
        facilityReader.insertFixtures(resultSaveDb.loadResults(id));
        facilityReader.close();
        resultSaveDb.close();


    }

    /**
     * Reads contracts_sponsor_other.txt as ISO-8859-1, one record per line of six integers. A
     * short line or non-numeric field throws an unchecked exception, which saveAll's IOException
     * handler does not catch.
     */
    private void loadSponsorContracts() throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_sponsor_other.txt"), StandardCharsets.ISO_8859_1));
        ArrayList<CountryScoutEntry> otherSponsorContracts = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            // The bar is escaped because split takes a regex, and an unescaped | would match the
            // empty string.
            String[] parts = line.split("\\|");
            CountryScoutEntry contract = new CountryScoutEntry(
                    Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]));
            otherSponsorContracts.add(contract);
        }

        reader.close();

        // Clearing happens only after the whole file is parsed, so a read error leaves the old
        // table as it was.
        DraftCandidateStoreA draftCandidateStore = new DraftCandidateStoreA(this);
        draftCandidateStore.clearCandidates();
        draftCandidateStore.insertCandidates(otherSponsorContracts);
        draftCandidateStore.close();


    }

    /**
     * Same parsing scheme as loadSponsorContracts, with ten integers per line, stored through
     * ClubScoutStore.
     */
    private void loadStadiumContracts() throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_sponsor_stadium.txt"), StandardCharsets.ISO_8859_1));
        ArrayList<GoalkeeperProfile> stadiumSponsorContracts = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            GoalkeeperProfile contract = new GoalkeeperProfile(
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
            stadiumSponsorContracts.add(contract);
        }

        reader.close();

        ClubScoutStore clubScoutStore = new ClubScoutStore(this);
        clubScoutStore.clearContracts();
        clubScoutStore.insertContracts(stadiumSponsorContracts);
        clubScoutStore.close();

    }

    /**
     * Same parsing scheme with 21 integers per line from contracts_tv.txt, stored through
     * ContractsDbHelper after the file is fully read.
     */
    private void loadTvContracts() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("contracts_tv.txt"), StandardCharsets.ISO_8859_1));
        ArrayList<TvContract> tvContracts = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            TvContract contract = new TvContract(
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
            tvContracts.add(contract);
        }

        reader.close();

        ContractsDbHelper contractsDb = new ContractsDbHelper(this);
        contractsDb.clearContracts();
        contractsDb.insertContracts(tvContracts);
        contractsDb.close();
    }


    /**
     * Rebuilds both formation tables for the save. Stored entries with code 0 are reset to the
     * default state, team ids 0 to 70 with no entry are filled from formationTable, and the map is
     * written to FormationDatabase. If any reset happened, assignment entries with code 1 are also
     * reset before the list goes to PositionSaver.
     */
    private void restoreFormations(int id) {


        boolean isToFix = false;

        BenchStore benchStore = new BenchStore(this);
        HashMap<Integer, Formation> formationsToCheck = benchStore.loadFormations(id);
        benchStore.close();

        for (Map.Entry<Integer, Formation> entry : formationsToCheck.entrySet()) {
            Integer key = entry.getKey();
            Formation value = entry.getValue();

            // Example: the entry for team 5 has code 0, so it becomes (1, 0, ..., 0) and isToFix
            // turns true.
            if (value.getCode() == 0) {

                System.out.println("isToFix");

                Formation defaultFormation = new Formation(
                        1, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0);
                // Putting a value under a key that is already in the map is not a structural
                // change, so iterating entrySet goes on without ConcurrentModificationException.
                formationsToCheck.put(key, defaultFormation);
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
        FormationDatabase formationDb = new FormationDatabase(this);
        formationDb.clearFormations();
        formationDb.saveFormations(formationsToCheck);
        formationDb.close();


        AssignmentStore assignmentStore = new AssignmentStore(this);
        ArrayList<Formation> assignments = assignmentStore.loadAssignments(id);
        assignmentStore.close();

        // Assignments are reset only when at least one formation had code 0. Otherwise they are
        // copied unchanged.
        if (isToFix) {


            for (int i = 0; i < assignments.size(); i++) {
                Formation assignment = assignments.get(i);
                if (assignment.getCode() == 1) {
                    Formation defaultAssignment = new Formation(
                            1, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0);
                    assignments.set(i, defaultAssignment);
                }
            }
        }


        PositionSaver positionSaver = new PositionSaver(this);
        positionSaver.clearFormations();
        positionSaver.saveFormations(assignments);
        positionSaver.close();


    }


    /**
     * Deletes the save's formations and assignments from their save stores; restoreFormations reads
     * these same stores when loading.
     */
    private void clearLineups(int id) {

        BenchStore benchStore = new BenchStore(this);
        benchStore.clearFormations(id);
        benchStore.close();


        AssignmentStore assignmentStore = new AssignmentStore(this);
        assignmentStore.clearAssignments(id);
        assignmentStore.close();
    }


    /**
     * Deletes the save row itself, after which getAllSaves no longer lists it.
     */
    private void deleteSaveRow(int id) {

        MatchDatabase matchDb = new MatchDatabase(this);
        matchDb.deleteSave(id);
        matchDb.close();

    }


    /**
     * InjuryStore is cleared and kept open while StandingsDatabase loads the save's rows, and is closed
     * after the insert.
     */
    private void restoreLineups(int id) {

        InjuryStore injuryStore = new InjuryStore(this);
        injuryStore.clearInjuryStore();

        StandingsDatabase standingsDb = new StandingsDatabase(this);
        injuryStore.insertInjuries(standingsDb.loadLineup(id));
        standingsDb.close();

        injuryStore.close();


    }

    /**
     * Deletes the save's rows from StandingsDatabase, the source restoreLineups copies from.
     */
    private void deleteSavedLineups(int id) {

        StandingsDatabase standingsDb = new StandingsDatabase(this);
        standingsDb.clearLineup(id);
        standingsDb.close();


    }


    /**
     * Deletes the save's ResultSaveDbHelper rows through deleteStaffEntries; restoreCupFixtures reads
     * matchups from this store.
     */
    private void deleteSavedCupFixtures(int id) {

        ResultSaveDbHelper resultSaveDb = new ResultSaveDbHelper(this);
        resultSaveDb.deleteStaffEntries(id);
        resultSaveDb.close();

    }


    /**
     * Deletes the save's results from ResultSaveDbHelper, the source restoreResults reads.
     */
    private void deleteSavedResults(int id) {


        ResultSaveDbHelper resultSaveDb = new ResultSaveDbHelper(this);
        resultSaveDb.deleteResultsForSave(id);
        resultSaveDb.close();


    }


    // Stores a weighted score of the save's manager
    private void storeManagerScore(int id) {


        // First pass builds playerIds with the same index as teams, so playerIds.get(i) belongs to
        // teams.get(i).
        MatchDatabase matchDb = new MatchDatabase(this);

        ArrayList playerIds = new ArrayList<>();
        for (int j = 0; j < teams.size(); j++) {
            playerIds.add(j, matchDb.getPlayerId(((TeamPlayer) teams.get(j)).getId()));
        }
        matchDb.close();


        SaveGameDatabase saveDb = new SaveGameDatabase(this);
        for (int i = 0; i < teams.size(); i++) {
            // Only the entry whose id equals id is scored. If no listed save matches, nothing is
            // stored.
            if (id == ((TeamPlayer) teams.get(i)).getId()) {


                Manager manager = saveDb.loadManager(((TeamPlayer) teams.get(i)).getId(), (Integer) playerIds.get(i));

                MatchDatabase appVersionDb = new MatchDatabase(this);
                int appVersion = appVersionDb.getApp(((TeamPlayer) teams.get(i)).getId());
                appVersionDb.close();


                if (manager != null) {

                    // Weighted sum of the manager's fields. Example: level 10, bonus 5, skills A
                    // to E all 1, F 2, G 3 gives 20 + 5 + 150 + 51 + 44 + 15 = 285.
                    int managerScore = (2 * manager.getLevel() + manager.getBonus() + (manager.getSkillA() + manager.getSkillB() + manager.getSkillC() + manager.getSkillD() + manager.getSkillE()) * 30 + manager.getSkillA() * 15 + manager.getSkillB() * 12 + manager.getSkillC() * 10 + manager.getSkillD() * 8 + manager.getSkillE() * 6 + manager.getSkillF() * 22 + manager.getSkillG() * 5);


                    PreferencesStore preferencesStore = new PreferencesStore(this);
                    // Stored under the save's app value read just above, not under the save id.
                    preferencesStore.saveValue(managerScore, appVersion);
                    preferencesStore.close();

                }
            }
        }

        saveDb.close();

    }

    /**
     * Reads the save's thirteen settings and writes them as the single live tactics row, replacing
     * whatever was there.
     */
    private void restoreTactics(int id) {


        LeagueSettingsStore settingsStore = new LeagueSettingsStore(this);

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


        TeamStyle = settingsStore.getSetting1(id);
        TeamLength = settingsStore.getSetting2(id);
        TeamTime = settingsStore.getSetting3(id);
        Pressing = settingsStore.getSetting4(id);
        AttackPlan = settingsStore.getSetting5(id);
        AttackTacticA = settingsStore.getSetting6(id);
        AttackTacticB = settingsStore.getSetting7(id);
        DefenseTacticA = settingsStore.getSetting8(id);
        DefenseTacticB = settingsStore.getSetting9(id);
        Offside = settingsStore.getSetting10(id);
        PlayerRole = settingsStore.getSetting11(id);
        MarkingRole = settingsStore.getSetting12(id);
        PlayerCover = settingsStore.getSetting13(id);

        settingsStore.close();


        TacticsDbHelper tacticsDb = new TacticsDbHelper(this);
        tacticsDb.clearTactics();
        tacticsDb.insertTactics(TeamStyle, TeamLength, TeamTime, Pressing, AttackPlan, AttackTacticA, AttackTacticB, DefenseTacticA, DefenseTacticB, Offside, PlayerRole, MarkingRole, PlayerCover);
        tacticsDb.close();


    }

    /**
     * Deletes the save's settings, the source restoreTactics copies from.
     */
    private void clearTactics(int id) {


        LeagueSettingsStore settingsStore = new LeagueSettingsStore(this);
        settingsStore.clearSettings(id);
        settingsStore.close();


    }


    /**
     * Copies the save's transfer offers from NegotiationDatabase into ContractDao, clearing
     * the target first.
     */
    private void restoreOffers(int saveId) {

        NegotiationDatabase negotiationDb = new NegotiationDatabase(this);
        ArrayList<PlayerContract> transferOfferList = negotiationDb.getOffers(saveId);
        negotiationDb.close();

        ContractDao contractDao = new ContractDao(this);
        contractDao.clearOffers();
        contractDao.insertOffers(transferOfferList);
        contractDao.close();


    }

    /**
     * Deletes the save's offers from NegotiationDatabase.
     */
    private void deleteSavedOffers(int saveId) {

        NegotiationDatabase negotiationDb = new NegotiationDatabase(this);
        negotiationDb.deleteOffers(saveId);
        negotiationDb.close();

    }


    /**
     * Deletes the same eleven per-save tables that restoreSquads loads, including player XP.
     */
    private void deleteSavedSquads(int id) {
        SaveGameDatabase saveDb = new SaveGameDatabase(this);
        saveDb.deletePlayers(id);
        saveDb.deleteTeams(id);
        saveDb.deleteManagers(id);
        saveDb.deleteStadiums(id);
        saveDb.deleteTransferHistory(id);
        saveDb.deletePlayerHistory(id);
        saveDb.deleteFinancesHistory(id);
        saveDb.deleteTeamHistory(id);
        saveDb.deleteLoanContracts(id);
        saveDb.deleteManagerHistory(id);
        saveDb.deletePlayerXp(id);
        saveDb.close();
    }


    /**
     * Item clicks are detached so no new dialog can change saveId while saveAll runs. The latch of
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
        SaveGameDatabase saveDb = new SaveGameDatabase(this);
        int id = 0;
        int index = -1;
        for (int i = 0; i < teams.size(); i++) {
            if (saveDb.loadTeams(((TeamPlayer) teams.get(i)).getId()).size() < 70) {
                id = ((TeamPlayer) teams.get(i)).getId();
                index = i;
                break;
            }
        }
        saveDb.close();
        // An id of 0 means no save was found, so a save whose id is 0 is never deleted here. The
        // deletion sequence matches updateAllInBackground but runs on the main thread during
        // onCreate.
        if (id > 0) {
            storeManagerScore(id);
            deleteSavedSquads(id);
            deleteSavedResults(id);
            deleteSavedCupFixtures(id);
            deleteSavedOffers(id);
            deleteSavedLineups(id);
            clearTactics(id);
            deleteSaveRow(id);
            clearLineups(id);
            deleteSavedEvents(id);
        }
        if (index >= 0) {
            teams.remove(index);
        }
    }


    /**
     * Writes saveId before the dialog shows, so onLoadConfirmed works on this id. The message
     * formats the id in, and setCancelable(false) leaves the two buttons as the only way out.
     */
    public void showLoadDialog(int id) {
        saveId = id;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdA);
        String title = getResources().getString(ResourceIds3.dialog_title);
        String message = getResources().getString(ResourceIds3.load_game_message, saveId);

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
        saveId = id;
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
     * Deletes the save's events from LoanRecordWriter, the source restoreEvents copies from. It is
     * the last step in both deletion sequences.
     */
    public void deleteSavedEvents(int id) {


        LoanRecordWriter loanRecordWriter = new LoanRecordWriter(this);
        loanRecordWriter.deleteEvents(id);
        loanRecordWriter.close();

    }
}
