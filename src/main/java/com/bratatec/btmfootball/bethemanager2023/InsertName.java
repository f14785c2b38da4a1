/*
 * Collects a manager name, a nationality and a chosen club, then builds a fresh career from a
 * GameSession and writes it into many local databases and a new save slot. onCreate runs
 * loadSession on the shared background executor, and a plain thread waits on a one-count
 * CountDownLatch before restoring the UI on the main thread. The start button repeats this pattern
 * with buildNewGame and finishLoading. The session and saver fields are shared between those
 * threads and must exist before any save step reads saver.session. The start button becomes usable
 * only once updateContinueButton sees a name, a nationality longer than one character and a
 * positive team id.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.EdgeToEdge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as its own click listener and as the receiver of the name dialog callbacks; of those
 * callbacks only onFirstNameEntered changes any state.
 */
public class InsertName extends BaseActivity implements
        View.OnClickListener,
        NameInputDialog.UserNameListener
{
    /**
     * Alternates between 0 and 1 in toggleSlotAndReload and is passed to GameSession whenever a
     * session is built.
     */
    private int slot = 0;
    /**
     * Set while background work runs; onBackPressed ignores the back key while it is true.
     */
    private boolean busy = false;
    /**
     * Starts as the default name resource set in onCreate and is replaced by onFirstNameEntered.
     */
    private String playerName = "";
    private String nationality = "";
    private String teamName = "";
    private String defaultHint = "";
    protected Button nameButton;
    protected Button nationalityButton;
    protected Button randomButton;
    protected Button chooseTeamButton;
    protected Button startButton;
    protected FrameLayout loadingOverlay;
    protected TextView nameText;
    protected TextView nationalityText;
    protected TextView teamNameText;
    protected TextView hintText;
    /**
     * Zero means no club is chosen, which keeps the start button disabled; the value also selects
     * the budget factor and the division tier.
     */
    private int teamId;
    private GameSession session;
    private GameSaver saver;
    /**
     * Overwritten in buildNewGame from the team id before configureTeam stores it as the manager's
     * stars.
     */
    private double budgetFactor = 2;
    /**
     * Read from the "game_mode" intent extra; the value 3 sends openNextScreen to the youth screen
     * instead of the main menu.
     */
    private int gameMode = 0;
    /**
     * Written by the background build and read by finishLoading only after the latch releases, so
     * the main thread sees the final value.
     */
    private boolean buildSucceeded = false;
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the activity is started.
     */
    ActivityResultLauncher teamPicker;
    /**
     * Filled with the cup pairings by createCupDraw and read by saveMatchups, so the draw must run
     * first.
     */
    final ArrayList<Fixture> clubs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.insert_name);
        playerName = getResources().getString(StringRes.default_manager_name);
        defaultHint = getResources().getString(StringRes.team_hint);
        loadingOverlay = findViewById(ResourceIds2.loading_overlay);
        // The overlay is shown at once so nothing can be tapped until the session has loaded and
        // awaitAndResetUi hides it.
        loadingOverlay.setVisibility(View.VISIBLE);
        nameButton = findViewById(ResourceIds2.name_button);
        nameButton.setOnClickListener(this);
        nationalityButton = findViewById(ResourceIds2.nationality_button);
        nationalityButton.setOnClickListener(this);
        randomButton = findViewById(ResourceIds2.random_button);
        randomButton.setVisibility(View.GONE);
        chooseTeamButton = findViewById(ResourceIds2.choose_team_button);
        chooseTeamButton.setOnClickListener(this);
        nameText = findViewById(ResourceIds2.name_text);
        nameText.setText(playerName);
        nationalityText = findViewById(ResourceIds2.nationality_text);
        nationalityText.setText(nationality);
        teamNameText = findViewById(ResourceIds2.team_name_text);
        teamNameText.setText(teamName);
        hintText = findViewById(ResourceIds2.hint_text);
        startButton = findViewById(ResourceIds2.start_button);
        startButton.setOnClickListener(this);
        // The start button stays disabled and dimmed until updateContinueButton finds all required
        // inputs.
        startButton.setClickable(false);
        startButton.setAlpha(0.35f);
        this.gameMode = getIntent().getIntExtra("game_mode", 0);
        // loadSession counts the latch down in a finally block, so the waiting thread is released
        // even if building the session throws.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> {
            loadSession(countDownLatch);
        });
        // The wait runs on a separate thread so the main thread never blocks; the waiting thread
        // posts its UI changes back with runOnUiThread.
        new Thread(() -> {
            awaitAndResetUi(countDownLatch);
        }).start();
        // The nationality dialog hands its choice back under the "pickNation" key; the listener is
        // bound to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener(
                "pickNation",
                this,
                (requestKey, result) -> {
                    onNationalityPicked(requestKey, result);
                });
        // The club picker's reply arrives here; onTeamPicked acts only on result code 393.
        this.teamPicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onTeamPicked(result);
                });
    }

    /**
     * Fallback used when the picker returns no id: the id is looked up by club name through a
     * short-lived GameDatabase.
     */
    private void lookupTeamId(String teamName) {
        GameDatabase gameDatabase = new GameDatabase(this);
        this.teamId = gameDatabase.findTeamIdByName(teamName);
        gameDatabase.close();
    }

    // Each club gets one randomly drawn entry from each contract list offered to its division
    private void assignTeamSponsorships() {
        // All candidate lists are read and their helpers closed before the loop, so the loop works
        // only on in-memory lists.
        ContractsDbHelper contractsDbHelper = new ContractsDbHelper(this);
        ArrayList<TvContract> allContracts = contractsDbHelper.getAllContracts();
        contractsDbHelper.close();
        DraftCandidateStoreA draftStore = new DraftCandidateStoreA(this);
        ArrayList<CountryScoutEntry> draftA = draftStore.getDraftA();
        ArrayList<CountryScoutEntry> draftB = draftStore.getDraftB();
        draftStore.close();
        ClubScoutStore scoutStore = new ClubScoutStore(this);
        ArrayList<GoalkeeperProfile> goalkeeperProfiles = scoutStore.getAllScouts();
        scoutStore.close();
        GameDatabase gameDatabase = new GameDatabase(this);
        ArrayList<ClubValuation> clubRecords = gameDatabase.loadAllTeams();
        HashMap<Integer, Integer> tvContracts = new HashMap();
        HashMap<Integer, Integer> scoutingRecords = new HashMap();
        HashMap<Integer, Integer> draftAEntries = new HashMap();
        HashMap<Integer, Integer> draftBEntries = new HashMap();
        HashMap<Integer, Integer> draftCEntries = new HashMap();
        // Each matching entry draws Math.random() and the highest draw wins, so one matching entry
        // is chosen at random; with no match the id stays 0. Example: three matches drawing 0.2,
        // 0.7 and 0.4 keep the second entry's id.
        for(int i = 0; i < clubRecords.size(); i++) {
            double bestContractScore = 0;
            int bestContractId = 0;
            for(int j = 0; j < allContracts.size(); j++) {
                // An entry matches when its club id field equals the club's division, so every
                // club in one division draws from the same pool.
                if(allContracts.get(j).getClubId() == clubRecords.get(i).getDivision()) {
                    double score = Math.random();
                    if(bestContractScore < score) {
                        bestContractScore = score;
                        bestContractId = allContracts.get(j).getId();
                    }
                }
            }
            double bestGoalkeeperScore = 0;
            int bestGoalkeeperId = 0;
            for(int j = 0; j < goalkeeperProfiles.size(); j++) {
                if (goalkeeperProfiles.get(j).getClubId() == clubRecords.get(i).getDivision()) {
                    double score = Math.random();
                    if(bestGoalkeeperScore < score) {
                        bestGoalkeeperScore = score;
                        bestGoalkeeperId = goalkeeperProfiles.get(j).getId();
                    }
                }
            }
            double scoreA = 0;
            int idA = 0;
            for(int j = 0; j < draftA.size(); j++) {
                if (draftA.get(j).getClubId() == clubRecords.get(i).getDivision()) {
                    double score = Math.random();
                    if(scoreA < score) {
                        scoreA = score;
                        idA = draftA.get(j).getId();
                    }
                }
            }
            double scoreB = 0;
            int idB = 0;
            for(int j = 0; j < draftB.size(); j++) {
                if (draftB.get(j).getClubId() == clubRecords.get(i).getDivision()) {
                    double score = Math.random();
                    if(scoreB < score) {
                        scoreB = score;
                        idB = draftB.get(j).getId();
                    }
                }
            }
            double scoreC = 0;
            int idC = 0;
            for(int j = 0; j < draftB.size(); j++) {
                if (draftB.get(j).getClubId() == clubRecords.get(i).getDivision()) {
                    double score = Math.random();
                    if(scoreC < score) {
                        scoreC = score;
                        idC = draftB.get(j).getId();
                    }
                }
            }
            // The results are keyed by team id, entries matched by the club's division. Every map gets
            // exactly one value per team, which may be 0, and all five are written in a single
            // update.
            tvContracts.put(clubRecords.get(i).getTeamId(), bestContractId);
            scoutingRecords.put(clubRecords.get(i).getTeamId(), bestGoalkeeperId);
            draftAEntries.put(clubRecords.get(i).getTeamId(), idA);
            draftBEntries.put(clubRecords.get(i).getTeamId(), idB);
            draftCEntries.put(clubRecords.get(i).getTeamId(), idC);
        }
        // The five maps are written in one call, after every club has been processed.
        gameDatabase.updateTeamSponsorships(tvContracts, scoutingRecords, draftAEntries, draftBEntries, draftCEntries);
        gameDatabase.close();
    }

    // Next id after the highest one if ids are contiguous, otherwise the lowest free id
    private int nextSaveSlot() {
        // Example: saved ids {1,2,3} give max 3 equal to the size 3, so 4 is returned; ids {1,3}
        // give max 3 against size 2, so the downward scan finds 2; no saves give max 0 equal to
        // size 0, so 1 is returned.
        int availableId = 1;
        MatchDatabase saves = new MatchDatabase(this);
        ArrayList<TeamPlayer> saved = saves.getAllSaves();
        saves.close();
        int maxId = 0;
        for (int k = 0; k < saved.size(); k++) {
            if (saved.get(k).getId() > maxId) {
                maxId = saved.get(k).getId();
            }
        }
        // Duplicate ids can satisfy this test with a gap below: ids {2,2} give max 2 equal to size
        // 2, so 3 is returned while 1 stays free.
        if (maxId == saved.size()) {
            availableId = maxId + 1;
        } else {
            // The scan runs from maxId down to 1 and keeps overwriting availableId, so the last
            // free id found, the lowest one, is returned.
            for (int k = maxId; k > 0; k--) {
                boolean match = true;
                for (int j = 0; j < saved.size(); j++) {
                    if (saved.get(j).getId() == k) {
                        match = false;
                    }
                }
                if (match) {
                    availableId = k;
                }
            }
        }
        return availableId;
    }

    /**
     * Empties the season info table; saveGameInfo later inserts the new season row for the chosen
     * slot.
     */
    private void resetSeason(int teamId) {
        SeasonDatabase db = new SeasonDatabase(this);
        db.clearInfo();
        db.close();
    }

    private void configureTeam(int teamId) {
        int newId = 0;
        int teamTier = 1;
        // Tier bands by id: 1–14 is tier 1, 15–28 tier 2, 29–42 tier 3, 43–56 tier 4 and 57 or
        // more tier 5; for example, team 30 gets tier 3.
        if (teamId < 15) {
            teamTier = 1;
        } else if (teamId < 29) {
            teamTier = 2;
        } else if (teamId < 43) {
            teamTier = 3;
        } else if (teamId < 57) {
            teamTier = 4;
        } else {teamTier = 5;}
        FormationDatabase formationDatabase = new FormationDatabase(this);
        Formation teamFormation = formationDatabase.getFormationByTeam(teamId);
        // The chosen club's formation is copied under id 0, and swapManagerTeams is given the same
        // pair of ids.
        formationDatabase.updateFormation(newId, teamFormation);
        formationDatabase.close();
        GameDatabase gameDatabase = new GameDatabase(this);
        gameDatabase.swapManagerTeams(teamId, newId);
        // These updates are keyed by the chosen team id and store the name, budgetFactor,
        // nationality and tier set during this build.
        gameDatabase.updateManagerTeamsCount(1.0, teamId);
        gameDatabase.updateManagerName(playerName, teamId);
        gameDatabase.updateManagerStars(budgetFactor, teamId);
        gameDatabase.updateManagerNationality(nationality, teamId);
        gameDatabase.updateManagerDivision(teamId, teamTier);
        gameDatabase.close();
    }

    private void openTeamPicker() {
        // The player table is rewritten from the session before the picker opens, so it starts
        // from the session's players.
        this.resetPlayers();
        Intent teamPickIntent = new Intent(InsertName.this, Choose_team.class);
        teamPicker.launch(teamPickIntent);
    }

    private void openNextScreen() {
        Intent nextIntent;
        // Game mode 3 goes to the youth screen with the chosen club's youth ids and screen 0;
        // finish removes this screen from the back stack in both cases.
        if (gameMode == 3) {
            nextIntent = new Intent(InsertName.this, Youth_BegginingGameWonderkids.class);
            nextIntent.putIntegerArrayListExtra("array_ids", Youth_BegginingGameWonderkids.youthOf(this, teamId));
            nextIntent.putExtra("screen", 0);
        } else {
            nextIntent = new Intent(InsertName.this, MainMenu_2022.class);
        }
        startActivity(nextIntent);
        finish();
    }

    /**
     * Empties the transfer offers and contracts tables, then replaces the players from the
     * session; saver must already be set.
     */
    public void clearTeamState() {
        ContractDao transferHelper = new ContractDao(this);
        transferHelper.clearOffers();
        transferHelper.close();
        DatabaseHelper contractsDb = new DatabaseHelper(this);
        contractsDb.clearContracts();
        contractsDb.close();
        GameDatabase gameDatabase = new GameDatabase(this);
        gameDatabase.replacePlayers(saver.session.getPlayers());
        gameDatabase.close();
    }

    /**
     * Runs on the waiting thread; if the wait is interrupted, finishLoading is not posted and the
     * overlay stays visible.
     */
    private void awaitAndFinish(CountDownLatch countDownLatch) {
        try {
            countDownLatch.await();
            runOnUiThread(this::finishLoading);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Runs on the background executor and builds the whole career in a fixed order; any
     * RuntimeException stops the remaining steps.
     */
    private void buildNewGame(CountDownLatch countDownLatch) {
        Integer bossId = 0;
        buildSucceeded = false;
        try {
            Log.d("insert", "Background work started");
            // The manager under 0 in the session receives the entered name and nationality before
            // any table is written.
            session.getManagers().get(bossId).setName(playerName);
            session.getManagers().get(bossId).setDetails(nationality);
            // Budget bands by id: below 25 gives 3.5, 25–42 gives 2.5, 43–56 gives 2 and 57 or
            // more gives 1; for example, team 30 gets 2.5.
            if (teamId < 25) {
                budgetFactor = 3.5d;
            } else if (teamId < 43) {
                budgetFactor = 2.5d;
            } else if (teamId < 57) {
                budgetFactor = 2d;
            } else {
                budgetFactor = 1d;
            }
            // saveTeamData runs first because it can rebuild the session, and every later step
            // reads saver.session.
            saveTeamData();
            saveCups();
            clearFixtureResults();
            saveTactics();
            // The contract tables are filled here before assignTeamSponsorships reads them further
            // down.
            saveContractTables();
            clearSeasonHistory();
            saveInjuries();
            saveFormationsAndPositions();
            clearTeamState();
            configureTeam(this.teamId);
            resetSeason(this.teamId);
            assignTeamSponsorships();
            // The season simulator works on the tables written above, so it must come after
            // configureTeam and the sponsorship step.
            SeasonSimulator leagueSetup = new SeasonSimulator(this, this.teamId, 1, 1, true);
            leagueSetup.selectPlayersToSell();
            leagueSetup.runTransferBids();
            leagueSetup.buildTransferList();
            leagueSetup.sellTransferListedPlayers();
            // The cup draw fills clubs, which saveMatchups needs later in this method.
            createCupDraw();
            // The slot is chosen once, after all working tables are complete, and every per-slot
            // copy below uses that same id.
            int newSlot = nextSaveSlot();
            saveGameInfo(newSlot);
            saveHistory(newSlot);
            saveResults(newSlot);
            saveMatchups(newSlot);
            saveTransferOffers(newSlot);
            saveStandings(newSlot);
            saveLeagueSettings(newSlot);
            saveBenchAndAssignments(newSlot);
            initCareer();
            buildSucceeded = true;
        } catch (RuntimeException e) {
            Log.e("error", "An error occurred", e);
        } finally {
            // The finally block releases the latch on success or on any throwable, so
            // awaitAndFinish always wakes.
            countDownLatch.countDown();
        }
    }

    /**
     * Posted to the main thread once the build ends; it re-enables the controls and hides the
     * overlay before deciding whether to leave.
     */
    private void finishLoading() {
        nameButton.setClickable(true);
        nationalityButton.setClickable(true);
        chooseTeamButton.setClickable(true);
        startButton.setClickable(true);
        loadingOverlay.setVisibility(View.GONE);
        // The next screen is opened only if the game was fully built and the activity is not
        // already closing, so it is not started twice.
        if (buildSucceeded && !isFinishing()) {
            openNextScreen();
        }
    }

    /**
     * Counts the latch down in finally so awaitAndRefresh wakes even if the reload throws.
     */
    private void toggleSlotInBackground(CountDownLatch countDownLatch) {
        try {
            toggleSlotAndReload();
        } finally {
            countDownLatch.countDown();
        }
    }

    /**
     * After a slot switch the team data has been rewritten, so any chosen club is cleared and
     * updateContinueButton then disables start.
     */
    private void resetUiAfterToggle() {
        if (slot == 0) {
            hintText.setText(defaultHint);
        }
        if (teamId > 0) {
            teamId = 0;
            teamNameText.setText("");
        }
        updateContinueButton();
        loadingOverlay.setVisibility(View.GONE);
        busy = false;
        nameButton.setClickable(true);
        nationalityButton.setClickable(true);
        chooseTeamButton.setClickable(true);
        randomButton.setClickable(true);
    }

    /**
     * Waits on the helper thread, then posts resetUiAfterToggle; an interrupt skips the UI reset.
     */
    private void awaitAndRefresh(CountDownLatch countDownLatch) {
        try {
            countDownLatch.await();
            runOnUiThread(this::resetUiAfterToggle);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * busy is set only after createSession returns; awaitAndResetUi clears it again on the main
     * thread.
     */
    private void loadSession(CountDownLatch countDownLatch) {
        try {
            System.out.println("database: ------> " + slot);
            createSession();
            busy = true;
        } finally {
            countDownLatch.countDown();
        }
    }

    /**
     * The hint is always reset, but busy and the overlay are cleared only while the activity is
     * not finishing.
     */
    private void awaitAndResetUi(CountDownLatch countDownLatch) {
        try {
            countDownLatch.await();
            runOnUiThread(() -> {
                hintText.setText(defaultHint);
                if (!isFinishing()) {
                    busy = false;
                    loadingOverlay.setVisibility(View.GONE);
                }
            });
        } catch (InterruptedException ignored) {
        }
    }

    private void onNationalityPicked(String requestKey, Bundle result) {
        // The nationality is read from the "nationality" entry of the result bundle and then shown
        // and checked.
        nationality = result.getString("nationality");
        nationalityText.setText(nationality);
        updateContinueButton();
    }

    private void onTeamPicked(ActivityResult result) {
        // Any other result code, including a cancelled picker, leaves the chosen team unchanged.
        if (result.getResultCode() == 393) {
            Intent data = result.getData();
            if(data != null) {
                teamName = data.getStringExtra("teamName");
                // A missing "teamID" extra yields 0, which triggers the lookup by name below.
                teamId = data.getIntExtra("teamID", 0);
                if (teamId == 0) {
                    lookupTeamId(teamName);
                }
                teamNameText.setText(teamName);
            }
            updateContinueButton();
        }
    }

    /**
     * Empty: this screen only takes the first name from the dialog.
     */
    @Override
    public void onNicknameEntered(String event) {}

    @Override
    public void onLastNameEntered(String value) {}

    /**
     * Builds a session for the current slot and game mode, wraps it in a saver and writes the
     * managers straight away.
     */
    private void createSession() {
        session = new GameSession(this, slot, gameMode);
        saver = new GameSaver(session);
        saveManagers();
    }

    /**
     * Empties the player table and refills it from the session's player map.
     */
    private void resetPlayers() {
        GameDatabase gameDatabase = new GameDatabase(this);
        gameDatabase.clearPlayers();
        gameDatabase.insertPlayerMap(saver.session.getPlayers());
        gameDatabase.close();
    }

    private void saveTeamData() {
        // The session is rebuilt if the saver, the loader or the stadium map is missing, because
        // every step below reads saver.session.
        if (saver == null) {
            createSession();
        } else {
            if (session == null) {
                createSession();
            }
            else {
                if (saver.session.getStadiums() == null) {
                    createSession();
                }
            }
        }
        GameDatabase gameDatabase = new GameDatabase(this);
        gameDatabase.clearStadiums();
        // An empty stadium map is reloaded with loadStadiums before inserting; if that throws
        // IOException, the error is logged and the stadium table stays empty.
        if (!saver.session.getStadiums().isEmpty()) {
            gameDatabase.insertStadiums(saver.session.getStadiums());
        } else {
            try {
                saver.session.loadStadiums(this, 0);
                gameDatabase.insertStadiums(saver.session.getStadiums());
            } catch (IOException e) {
                Log.e("error", "An error occurred", e);
            }
        }
        gameDatabase.clearTeams();
        // The teams table is replaced with the values of the session's team map.
        gameDatabase.insertTeams(new ArrayList<>(saver.session.getTeams().values()));
        gameDatabase.close();
    }

    private void saveGameInfo(int slot) {
        Log.d("Insert", "saveInfoDB  " + teamId);
        MatchDatabase db = new MatchDatabase(this);
        // One save row is written to the saves table and one info row to the season table, both
        // tagged with the chosen slot.
        db.insertSave(teamId, slot, gameMode, playerName, teamName, 26);
        db.close();
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        seasonDb.insertInfo(teamId, 1, 1, slot, gameMode, 1, playerName, teamName, 26);
        seasonDb.close();
    }

    /**
     * Copies the current offers from the working table into the negotiation store under the given
     * slot.
     */
    private void saveTransferOffers(int slot) {
        ContractDao transferHelper = new ContractDao(this);
        NegotiationDatabase db = new NegotiationDatabase(this);
        db.saveOffers(transferHelper.getOffers(), slot);
        db.close();
        transferHelper.close();
    }

    private void createCupDraw() {
        ArrayList<ClubValuation> cupTeams = new ArrayList<>();
        GameDatabase gameDatabase = new GameDatabase(this);
        ArrayList<ClubValuation> clubRecords = gameDatabase.loadAllTeams();
        gameDatabase.close();
        CupResultDatabase fixtureDatabase = new CupResultDatabase(this);
        for (int i = 0; i < clubRecords.size(); i++) {
            // Only clubs with an overall above 58 enter the draw.
            if (clubRecords.get(i).getOverall() > 58) {
                cupTeams.add(clubRecords.get(i));
            }
        }
        // After shuffling, consecutive pairs 0–1, 2–3 up to 10–11 become six fixtures; fewer than
        // 12 eligible clubs make get throw IndexOutOfBoundsException, which buildNewGame catches.
        Collections.shuffle(cupTeams);
        Fixture newClub = new Fixture(cupTeams.get(0).getTeamId(), cupTeams.get(1).getTeamId(), 1, 99, 2);
        Fixture newClub2 = new Fixture(cupTeams.get(2).getTeamId(), cupTeams.get(3).getTeamId(), 1, 99, 2);
        Fixture newClub3 = new Fixture(cupTeams.get(4).getTeamId(), cupTeams.get(5).getTeamId(), 1, 99, 2);
        Fixture newClub4 = new Fixture(cupTeams.get(6).getTeamId(), cupTeams.get(7).getTeamId(), 1, 99, 2);
        Fixture newClub5 = new Fixture(cupTeams.get(8).getTeamId(), cupTeams.get(9).getTeamId(), 1, 99, 2);
        Fixture newClub6 = new Fixture(cupTeams.get(10).getTeamId(), cupTeams.get(11).getTeamId(), 1, 99, 2);
        clubs.add(newClub);
        clubs.add(newClub2);
        clubs.add(newClub3);
        clubs.add(newClub4);
        clubs.add(newClub5);
        clubs.add(newClub6);
        fixtureDatabase.saveResultsBatch(clubs);
        fixtureDatabase.close();
    }

    public void initCareer() {
        // A local CareerInitializer sets up the career data and is closed right after.
        CareerInitializer saver = new CareerInitializer(this);
        saver.initializeCareer();
        saver.close();
    }

    /**
     * Each store is emptied and refilled from the session: TV contracts, stadium sponsor contracts
     * into ClubScoutStore and other sponsor contracts into DraftCandidateStoreA.
     */
    public void saveContractTables() {
        ContractsDbHelper helper = new ContractsDbHelper(this);
        helper.clearContracts();
        helper.insertContracts(saver.session.getTvContracts());
        helper.close();
        ClubScoutStore saver2 = new ClubScoutStore(this);
        saver2.clearScouts();
        saver2.insertScouts(saver.session.getStadiumSponsorContracts());
        saver2.close();
        DraftCandidateStoreA saver3 = new DraftCandidateStoreA(this);
        saver3.clearDraft();
        saver3.insertDraft(saver.session.getOtherSponsorContracts());
        saver3.close();
    }

    /**
     * The formations table is replaced from the session; the position table is emptied and then
     * reset.
     */
    public void saveFormationsAndPositions() {
        FormationDatabase formationDatabase = new FormationDatabase(this);
        formationDatabase.clearFormations();
        formationDatabase.saveFormations(saver.session.getFormations());
        formationDatabase.close();
        PositionSaver db = new PositionSaver(this);
        db.clearFormations();
        db.resetFormations();
        db.close();
    }

    public void clearSeasonHistory() {
        SeasonDatabase db = new SeasonDatabase(this);
        db.clearInfo();
        db.close();
    }

    /**
     * The injury store is emptied, then insertInjuries fills it without any data from the session.
     */
    public void saveInjuries() {
        InjuryStore store = new InjuryStore(this);
        store.clearInjuryStore();
        store.insertInjuries();
        store.close();
    }

    /**
     * Deletes all managers, then inserts the session's managers; createSession calls this
     * immediately after building the saver.
     */
    public void saveManagers() {
        GameDatabase gameDatabase = new GameDatabase(this);
        gameDatabase.deleteManagers();
        gameDatabase.insertManagers(saver.session.getManagers());
        gameDatabase.close();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The current configuration is copied with fontScale set to 1.0, so text on this screen
        // ignores the system font size.
        android.content.res.Configuration override = new android.content.res.Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    /**
     * Empties the cup results table so that createCupDraw later writes into an empty table.
     */
    public void clearFixtureResults() {
        CupResultDatabase fixtureDatabase = new CupResultDatabase(this);
        fixtureDatabase.clearResults();
        fixtureDatabase.close();
    }

    /**
     * The fixtures come from the saver rather than the session and replace the stored ones.
     */
    public void saveCups() {
        FacilityReader cupDatabase = new FacilityReader(this);
        cupDatabase.clearFixtures();
        cupDatabase.insertFixtures(saver.getFixtures());
        cupDatabase.close();
    }

    /**
     * The tactics table is emptied and refilled with default tactics.
     */
    public void saveTactics() {
        TacticsDbHelper db = new TacticsDbHelper(this);
        db.clearTactics();
        db.insertDefaultTactics();
        db.close();
    }

    /**
     * Working formations go to BenchStore and positions go to AssignmentStore under the given
     * slot; each slot's rows are cleared first, so a reused slot id keeps no older rows.
     */
    public void saveBenchAndAssignments(int saveid) {
        FormationDatabase database = new FormationDatabase(this);
        HashMap formations = database.loadAllFormations();
        database.close();

        BenchStore saver = new BenchStore(this);
        saver.clearBench(saveid);
        saver.saveBench(formations, saveid);
        saver.close();

        PositionSaver db = new PositionSaver(this);
        ArrayList assignments = db.loadFormations();
        db.close();

        AssignmentStore saver2 = new AssignmentStore(this);
        saver2.clearAssignments(saveid);
        saver2.saveAssignments(assignments, saveid);
        saver2.close();
    }

    /**
     * The map read from InjuryStore is written into the standings store under the given slot.
     */
    public void saveStandings(int slot) {
        InjuryStore store = new InjuryStore(this);
        HashMap m = store.getInjuries();
        store.close();
        StandingsDatabase saver = new StandingsDatabase(this);
        saver.saveStandings(m, slot);
        saver.close();
    }

    /**
     * Copies managers, finances history, stadiums, players and player experience into the save
     * store; the experience table is rebuilt from the session players and then read back.
     */
    public void saveHistory(int slot) {
        SaveGameDatabase db = new SaveGameDatabase(this);
        GameDatabase gameDatabase = new GameDatabase(this);
        db.replaceManagers(gameDatabase.getManagers(), slot);
        db.saveFinancesHistory(gameDatabase.getFinancesHistory(), slot);
        db.replaceStadiums(new ArrayList<>(saver.session.getStadiums().values()), slot);
        ArrayList players = new ArrayList<>(saver.session.getPlayers().values());
        gameDatabase.clearPlayerXp();
        gameDatabase.insertPlayerXp(players);
        ArrayList encodedXp = gameDatabase.getAllPlayerXp();
        db.insertInitialPlayerHistory(players, slot);
        db.savePlayers(players, slot);
        db.savePlayerXp(encodedXp, slot);
        ArrayList<ClubValuation> teamsToSave = gameDatabase.loadAllTeams();
        ArrayList<ClubValuation> teamsToSaveCash = new ArrayList<>();
        for (int k = 0; k < teamsToSave.size(); k++) {
            // Eight clubs matched by exact name, other than the user's own club, get a fixed 100,
            // 150 or 250 million added to their value. Example: a value of 50,000,000 with a
            // 150,000,000 boost becomes 200,000,000.
            if (teamsToSave.get(k).getTeamId() != teamId) {
                switch (teamsToSave.get(k).getClubName()) {
                    case "Tottenham Hotspur": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 150000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Liverpool FC": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 100000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Paris St-Germain": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 250000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Bayern M\u00fcnchen": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 150000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Real Madrid CF": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 250000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Manchester United": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 150000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Manchester City": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 250000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }
                    case "Chelsea FC": { teamsToSave.get(k).setValue(teamsToSave.get(k).getValue() + 150000000L); teamsToSaveCash.add(teamsToSave.get(k)); break; }

                    default: break;
                }
            }
        }
        // The save copy receives every team with the raised values, while updateTeamCash writes
        // back only the raised clubs.
        db.replaceTeams(teamsToSave, slot);
        db.close();
        gameDatabase.updateTeamCash(teamsToSaveCash);
        gameDatabase.close();
    }

    public void saveResults(int saveid) {
        ResultSaveDbHelper result = new ResultSaveDbHelper(this);
        // The saver's fixtures replace the stored results for this slot.
        result.replaceResults(saver.getFixtures(), saveid);
        result.close();
    }

    public void saveMatchups(int slot) {
        ResultSaveDbHelper db = new ResultSaveDbHelper(this);
        // clubs must already hold the six cup pairings from createCupDraw.
        db.saveMatchups(clubs, slot);
        db.close();
    }

    public void saveLeagueSettings(int slot) {
        LeagueSettingsStore store = new LeagueSettingsStore(this);
        store.clearSettings(slot);
        // Fixed starting league settings are written for the new slot after its old row is
        // cleared.
        store.saveSettings(50, 50, 50, 50, 0, 0, 0, 1, 1, 1, 0, 0, 0, slot);
        store.close();
    }

    @Override
    public void onFirstNameEntered(String name) {
        // The dialog's first name becomes the manager name and the start button is checked again.
        this.playerName = name;
        nameText.setText(name);
        updateContinueButton();
    }

    @Override
    public void onBackPressed() {
        // While background work runs, the back key does nothing, so the activity cannot close
        // during the build.
        if (!busy) {
            super.onBackPressed();
        }
    }

    private void toggleSlotAndReload() {
        // The slot cycles 0, 1, 0; on returning to 0 the saver writes and rebuilds its data, and
        // an IOException is only logged.
        ++slot;
        if (slot > 1) {
            slot = 0;
        }
        if (slot == 0) {
            try {
                saver.saveAndRebuild(this, gameMode);
            } catch (IOException e) {
                Log.e("error", "An error occurred", e);
            }
        }
        // After the switch, managers, players and team data are all rewritten from the session.
        saveManagers();
        resetPlayers();
        saveTeamData();
    }

    @Override
    public void onClick(View p1) {
        // The buttons are compared by identity and each check runs independently.
        if(p1 == nameButton) {
            NameInputDialog dialog = new NameInputDialog(playerName, 0);
            dialog.show(getSupportFragmentManager(), "pickUserNameDialog 0");
        }
        if(p1 == nationalityButton) {
            NationalityDialog nationalityDialog = NationalityDialog.newInstance(nationality);
            nationalityDialog.show(getSupportFragmentManager(), "PickNationalityDialog");
        }
        if(p1 == chooseTeamButton) {
            // Team data is written before the picker opens, and openTeamPicker also refreshes the
            // players.
            saveTeamData();
            this.openTeamPicker();
        }
        if(p1 == randomButton) {
            // All controls are locked and busy is set before the background slot switch starts.
            loadingOverlay.setVisibility(View.VISIBLE);
            nameButton.setClickable(false);
            nationalityButton.setClickable(false);
            chooseTeamButton.setClickable(false);
            startButton.setClickable(false);
            randomButton.setClickable(false);
            busy = true;
            CountDownLatch countDownLatch = new CountDownLatch(1);
            AppClass.getBackgroundExecutor().submit(() -> {
                toggleSlotInBackground(countDownLatch);
            });
            new Thread(() -> {
                awaitAndRefresh(countDownLatch);
            }).start();
        }
        if(p1 == startButton) {
            // The session and saver are created if still missing, so the build never starts
            // without them.
            if(session == null) {session = new GameSession(this, slot, gameMode);}
            if(saver == null) {saver = new GameSaver(session);}
            startLoading();
        }
    }

    /**
     * Locks the controls and shows the overlay, then runs buildNewGame in the background while a
     * helper thread waits to post finishLoading.
     */
    private void startLoading() {
        loadingOverlay.setVisibility(View.VISIBLE);
        nameButton.setClickable(false);
        nationalityButton.setClickable(false);
        chooseTeamButton.setClickable(false);
        startButton.setClickable(false);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> {
            buildNewGame(countDownLatch);
        });
        new Thread(() -> {
            awaitAndFinish(countDownLatch);
        }).start();
    }

    private void updateContinueButton() {
        // Example: a nationality of "A" has length 1 and keeps start disabled, as do a team id of
        // 0 or an empty name.
        if (nationality == null || teamId <= 0 || playerName == null || nationality.length() <= 1 || playerName.isEmpty()) {
            startButton.setClickable(false);
            startButton.setAlpha(0.35f);
        } else {
            startButton.setClickable(true);
            startButton.setAlpha(1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh state when returning to this activity
        updateContinueButton();
    }
}
