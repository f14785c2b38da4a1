/*
 * Collects a new club's manager name, nationality, team name and stadium name through dialogs,
 * then writes a fresh game database and hands off to CreateClub_2. onCreate builds a GameSession
 * and GameSaver on the background executor and stores the managers, while the city button stays
 * dimmed until updateNextButton finds every required value. Entering a city runs loadGameData,
 * which writes the players and starts saveAllDataInBackground, where each store is cleared and
 * refilled from gameSaver.session. Every background job pairs with a one-count CountDownLatch and
 * a plain waiter thread that blocks on it and then posts the UI follow-up through runOnUiThread,
 * so the main thread never waits.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class CreateClub extends BaseActivity implements View.OnClickListener, NameInputDialog.UserNameListener, TeamNameDialog.Listener {

    protected TextView userNameView, nationalityView, teamNameView, stadiumNameView, infoView;
    protected Button userNameButton, stadiumButton, nationalityButton, cityButton, randomButton, teamNameButton;
    protected FrameLayout progressLayout;

    /**
     * Assigned on the background executor by recreateGameData and read later on the UI thread and
     * by the save jobs.
     */
    private GameSession gameSession = null;
    private GameSaver gameSaver = null;
    /**
     * Either 0 or 1; it is passed to the GameSession constructor and flipped by advanceStep.
     */
    private int step = 0;
    /**
     * nationality and city start empty, and updateNextButton needs nationality longer than one
     * character, so the city button begins disabled.
     */
    private String userName = "", teamName = "", nationality = "", city = "";
    private String teamAbbreviation = "", infoText = "", stadiumName = "";
    /**
     * Replaced in onCreate by the "game_mode" intent extra, which defaults to 1 when absent.
     */
    private int gameMode = 0;
    /**
     * Volatile because the executor thread writes it and onSaveComplete reads it on the UI thread.
     */
    private volatile boolean saveFailed = false;

    private void validateTeamName() {
        boolean errorMessage = false;
        // Team keys start at 1
        for (int i = 0; i < gameSession.getTeams().size(); i++) {
            // Comparison ignores case through toUpperCase, so "Rovers" against an existing
            // "ROVERS" counts as taken. The loop does not stop early, and any single match sets
            // the flag.
            if (gameSession.getTeams().get(i+1).getName().toUpperCase().equals(teamName.toUpperCase())) {
                errorMessage = true;
            }
        }
        if (errorMessage) {
            // A taken name is replaced by the resource default rather than kept, and the view is
            // updated to match.
            teamName = getResources().getString(ResourceIds3.default_team_name);
            teamNameView.setText(teamName);
            Toast.makeText(getApplicationContext(), getResources().getString(ResourceIds3.name_already_used),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void validateStadiumName() {
        boolean errorMessage = false;
        // Stadium keys start at 1
        for (int i = 0; i < gameSession.getStadiums().size(); i++) {
            // Same case-insensitive match as for team names, applied to every stadium in the
            // session.
            if (gameSession.getStadiums().get(i+1).getName().toUpperCase().equals(stadiumName.toUpperCase())) {
                errorMessage = true;
            }
        }
        if (errorMessage) {
            stadiumName = getResources().getString(ResourceIds3.default_stadium_name);
            stadiumNameView.setText(stadiumName);
            Toast.makeText(getApplicationContext(), getResources().getString(ResourceIds3.name_already_used),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void startBackgroundLoad() {
        // Shows the progress overlay and blocks the dialog buttons so no value changes while the
        // save reads the fields.
        progressLayout.setVisibility(View.VISIBLE);
        userNameButton.setClickable(false);
        nationalityButton.setClickable(false);
        teamNameButton.setClickable(false);
        cityButton.setClickable(false);
        CountDownLatch latch = new CountDownLatch(1);
        // The latch is counted down in a finally block of the save, so the waiter is released even
        // when the save throws.
        AppClass.getBackgroundExecutor().submit(() -> { saveAllDataInBackground(latch); });
        // A separate thread does the waiting so that latch.await never blocks the main thread.
        new Thread(() -> awaitSaveCompletion(latch)).start();
    }

    /**
     * Passes the chosen names, city and mode to the next screen; finish removes this one so Back
     * does not return to it.
     */
    private void openNextScreen() {
        Intent intent = new Intent(this, CreateClub_2.class);
        intent.putExtra("teamAbbreviation", this.teamAbbreviation);
        intent.putExtra("teamName", this.teamName);
        intent.putExtra("stadName",this.stadiumName);
        intent.putExtra("city", this.city);
        intent.putExtra("game_mode", this.gameMode);
        startActivity(intent);
        finish();
    }

    /**
     * Example: step 0 becomes 1 and nothing is rebuilt; step 1 becomes 2, wraps to 0, and
     * saveAndRebuild runs. An IOException is only logged, and the three writes below still run.
     */
    private void advanceStep() {
        // Toggles between 0 and 1
        step++;
        if (step > 1) { step = 0; }
        if (step == 0) {
            try { gameSaver.saveAndRebuild(this, gameMode); }
            catch (IOException e) { Log.e("error", "An error occurred", e); }
        }
        saveBasicData();
        saveManagerInfo();
        saveSettings();
    }

    /**
     * Manager 0 gets the name and nationality before savePlayers, because savePlayers writes that
     * manager through updateManager.
     */
    private void saveAllDataInBackground(CountDownLatch latch) {
        try {
            saveFailed = false;
            gameSession.getManagers().get(0).setName(userName);
            gameSession.getManagers().get(0).setDetails(nationality);
            savePlayers();
            saveSettings();
            saveLeagueData();
            saveFinances();
            saveCalendar();
            saveClubAssets();
            saveSponsors();
            saveStaffData();
        } catch (RuntimeException e) {
            // Leaves saveFailed true so onSaveComplete keeps the user on this screen.
            saveFailed = true;
            Log.e("error", "An error occurred", e);
        } finally {
            latch.countDown();
        }
    }

    /**
     * Re-enables the buttons and hides the progress layout before the isFinishing check. The
     * screen only moves on if the activity is still alive and the save completed.
     */
    private void onSaveComplete() {
        teamNameButton.setClickable(true);
        nationalityButton.setClickable(true);
        userNameButton.setClickable(true);
        cityButton.setClickable(true);
        progressLayout.setVisibility(View.GONE);
        if (isFinishing()) return;
        if (saveFailed) return;
        openNextScreen();
    }

    private void awaitSaveCompletion(CountDownLatch latch) {
        // If the wait is interrupted, onSaveComplete never runs and the progress overlay stays
        // visible.
        try { latch.await(); runOnUiThread(this::onSaveComplete); } catch (InterruptedException ignored) {}
    }

    private void regenerateInBackground(CountDownLatch latch) {
        // An exception from advanceStep still releases the waiter through the finally block.
        try { advanceStep(); } finally { latch.countDown(); }
    }

    private void updateUi() {
        // The info text is reset only when the step is back at 0.
        if (step == 0) { infoView.setText(infoText); }
        updateNextButton();
        progressLayout.setVisibility(View.GONE);
        userNameButton.setClickable(true);
        nationalityButton.setClickable(true);
        teamNameButton.setClickable(true);
        stadiumButton.setClickable(true);
    }

    private void awaitThenUpdateUi(CountDownLatch latch) {
        try { latch.await(); runOnUiThread(this::updateUi); } catch (InterruptedException ignored) {}
    }

    private void resetGameDataInBackground(CountDownLatch latch) {
        // The finally block releases awaitThenInitUi even if building the session fails.
        try { recreateGameData(); } finally { latch.countDown(); }
    }

    private void awaitThenInitUi(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(() -> {
                // Skips the view updates once the activity is closing.
                if (isFinishing()) return;
                progressLayout.setVisibility(View.GONE);
                infoView.setText(infoText);
            });
        } catch (InterruptedException ignored) {}
    }

    private void onNationalityPicked(String key, Bundle bundle) {
        // The key is ignored; the bundle comes from the "pickNation" fragment result registered in
        // onCreate.
        nationality = bundle.getString("nationality");
        nationalityView.setText(nationality);
        updateNextButton();
    }

    /**
     * Replaces the managers table with the session's managers. It reads gameSaver, so gameSaver
     * must already exist.
     */
    private void saveBasicData() {
        GameDatabase gameData = new GameDatabase(this);
        gameData.deleteManagers();
        gameData.insertManagers(gameSaver.session.getManagers());
        gameData.close();
    }


    /**
     * Builds a fresh session for the current step and game mode, then a new GameSaver over
     * it. Runs on the background executor from onCreate, so nothing here may touch views.
     */
    private void recreateGameData() {
        gameSession = new GameSession(this, step, this.gameMode);
        gameSaver = new GameSaver(gameSession);
        saveBasicData();
    }

    private void loadGameData() {
        // Falls back to a fixed city when the dialog returned nothing.
        if (city == null || city.isEmpty()) {
            city = "London";
        }

        // Reuses the session and saver built in onCreate when they exist, and creates them here
        // otherwise.
        if (gameSession == null) {
            gameSession = new GameSession(this, step, this.gameMode);
        }
        if (gameSaver == null) {
            gameSaver = new GameSaver(gameSession);
        }

        // The players are written on the calling UI thread before the background save starts.
        saveManagerInfo();
        startBackgroundLoad();
    }


    /**
     * Example: nationality "F" has length 1, so the button stays dimmed at alpha 0.35; an empty
     * stadium name does the same.
     */
    private void updateNextButton() {
        if (stadiumName != null && nationality != null && teamAbbreviation != null && teamName != null && userName != null && nationality.length() > 1
                && !this.userName.isEmpty() && !this.teamName.isEmpty() && !this.stadiumName.isEmpty() ) {
            cityButton.setClickable(true);
            cityButton.setAlpha(1);
        } else {
            cityButton.setClickable(false);
            cityButton.setAlpha(0.35f);
        }
    }

    /**
     * Each of the three stores is cleared and then refilled. The contracts store takes the TV
     * contracts, the scout store takes the stadium sponsor contracts, and the draft store takes
     * the other sponsor contracts.
     */
    public void saveClubAssets() {
        ContractsDbHelper staff = new ContractsDbHelper(this);
        staff.clearContracts();
        staff.insertContracts(gameSaver.session.getTvContracts());
        staff.close();
        ClubScoutStore clubsd = new ClubScoutStore(this);
        clubsd.clearScouts();
        clubsd.insertScouts(gameSaver.session.getStadiumSponsorContracts());
        clubsd.close();
        DraftCandidateStoreA contractsd = new DraftCandidateStoreA(this);
        contractsd.clearDraftCandidates();
        contractsd.insertDraftCandidates(gameSaver.session.getOtherSponsorContracts());
        contractsd.close();
    }

    public void saveStaffData() {
        // Formations come from the session, replacing whatever the table held.
        FormationDatabase clubsRecords = new FormationDatabase(this);
        clubsRecords.clearFormations();
        clubsRecords.saveFormations(gameSaver.session.getFormations());
        clubsRecords.close();
        // PositionSaver needs open() before clear(). The eleven formations are then stored with
        // no player instructions, as InsertName.saveFormationsAndPositions does for a picked club.
        PositionSaver cupsRecords = new PositionSaver(this);
        cupsRecords.getWritableDatabase();
        cupsRecords.clearFormations();
        cupsRecords.resetFormations();
        cupsRecords.close();
    }

    public void saveSponsors() {
        // The database is opened before clearing; insertInjuries takes no session data.
        InjuryStore statsRecords = new InjuryStore(this);
        statsRecords.openWritableDatabase();
        statsRecords.clearInjuries();
        statsRecords.insertInjuries();
        statsRecords.close();
    }

    public void savePlayers() {
        // One GameDatabase handle stays open across every step here and is closed only at the end.
        GameDatabase clubData = new GameDatabase(this);
        clubData.updateManager(gameSession.getManagers().get(0));
        clubData.clearTeams();
        // The team map's values are copied into a list for insertTeams.
        clubData.insertTeams(new ArrayList<>(gameSaver.session.getTeams().values()));
        // Transfer offers are cleared with no replacement, and the GameDatabase transfer history
        // is emptied alongside them.
        ContractDao offersData = new ContractDao(this);
        offersData.clearOffers();
        clubData.clearTransferHistory();
        offersData.close();

        // DatabaseHelper is only cleared, so its data starts empty for the new game.
        DatabaseHelper leagueData = new DatabaseHelper(this);
        leagueData.clear();
        leagueData.close();

        clubData.clearLoanContracts();
        clubData.clearTeamHistory();
        clubData.clearFinancesHistory();
        clubData.clearPlayerHistory();
        clubData.deleteManagerHistory();
        // The history tables are emptied first, then player history is rebuilt from the session's
        // players.
        clubData.insertPlayerHistory(gameSaver.session.getPlayers());
        clubData.close();
	}
	
	 public void saveManagerInfo() {
            // Replaces the players table with the session's player map.
            GameDatabase continentsData = new GameDatabase(this);
            continentsData.clearPlayers();
            continentsData.insertPlayerMap(gameSaver.session.getPlayers());
            continentsData.close();
	}
	
	 public void saveFinances() {
            // Only clears the cup results; nothing is inserted.
            CupResultDatabase nationsData = new CupResultDatabase(this);
            nationsData.clearResults();
            nationsData.close();
	}

	 public void saveLeagueData() {
            // The facility store is refilled from gameSaver.getFixtures().
            FacilityReader divisionsData = new FacilityReader(this);
            divisionsData.clearFacilities();
            divisionsData.insertFacilities(gameSaver.getFixtures());
            divisionsData.close();
	}

	 public void saveSettings() {
            // Replaces the stadiums table with the session's stadiums.
            GameDatabase stadiumsData = new GameDatabase(this);
            stadiumsData.clearStadiums();
            stadiumsData.insertStadiums(gameSaver.session.getStadiums());
            stadiumsData.close();
	}
	
	 public void saveCalendar() {
            // Tactics are reset to their defaults rather than taken from the session.
            TacticsDbHelper recordsData = new TacticsDbHelper(this);
            recordsData.clearTactics();
            recordsData.insertDefaultTactics();
            recordsData.close();
	}

    @Override
    public void onLastNameEntered(String stadiumName) {
        // Stored first, then checked, so a taken name is replaced by the default before the button
        // state is recomputed.
        this.stadiumName = stadiumName;
        stadiumNameView.setText(stadiumName);
        validateStadiumName();
        updateNextButton();
    }

    @Override
    public void onNicknameEntered(String city) {
        this.city = city;
        // Entering a city is the trigger for the whole save and the move to the next screen.
        loadGameData();
    }

    @Override
    public void onFirstNameEntered(String userName) {
        this.userName = userName;
        userNameView.setText(userName);
        updateNextButton();
    }

    @Override
    public void onTeamNameChanged(String teamName,String abbreviation) {
        // updateNextButton runs before validateTeamName, so a taken name is swapped for the
        // default after the button check.
        this.teamName = teamName;
        this.teamAbbreviation = abbreviation;
        teamNameView.setText(teamName);
        updateNextButton();
        validateTeamName();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and each one opens its own dialog. The number passed to
        // NameInputDialog differs per field: 0 for user name, 2 for stadium, 3 for city.
        if (v == userNameButton) {
            new NameInputDialog(userName, 0).show(getSupportFragmentManager(), "pickUserNameDialog 0"); }
        if (v == teamNameButton) {
            new TeamNameDialog(teamName, teamAbbreviation).show(getSupportFragmentManager(), "pickTeamNameDialog"); }
        if (v == stadiumButton) {
            new NameInputDialog(stadiumName, 2).show(getSupportFragmentManager(), "pickUserNameDialog 2"); }
        if (v == nationalityButton) {
            NationalityDialog.newInstance(nationality).show(getSupportFragmentManager(), "PickNationalityDialog"); }
        if (v == randomButton) {
            // Disables every input, regenerates the data in the background, and restores the
            // inputs in updateUi.
            progressLayout.setVisibility(View.VISIBLE);
            userNameButton.setClickable(false);
            nationalityButton.setClickable(false);
            teamNameButton.setClickable(false);
            stadiumButton.setClickable(false);
            cityButton.setClickable(false);
            CountDownLatch latch = new CountDownLatch(1);
            AppClass.getBackgroundExecutor().submit(() -> { regenerateInBackground(latch); });
            new Thread(() -> awaitThenUpdateUi(latch)).start();
        }
        if (v == cityButton) {
            new NameInputDialog(city, 3).show(getSupportFragmentManager(), "pickUserNameDialog 3"); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.activity_create_club);
        teamName = getResources().getString(ResourceIds3.default_team_name);
        teamAbbreviation = getResources().getString(ResourceIds3.default_team_abbreviation);
        userName = getResources().getString(ResourceIds3.default_user_name);
        infoText = getResources().getString(ResourceIds3.create_club_info);
        // Mode 1 is used when the launching intent has no "game_mode".
        gameMode = getIntent().getIntExtra("game_mode",1);
        userNameButton = findViewById(ResourceIds2.button_user_name);
        userNameButton.setOnClickListener(this);
        nationalityButton = findViewById(ResourceIds2.button_nationality);
        nationalityButton.setOnClickListener(this);
        randomButton = findViewById(ResourceIds2.button_random);
        randomButton.setVisibility(View.GONE);
        teamNameButton = findViewById(ResourceIds2.button_team_name);
        teamNameButton.setOnClickListener(this);
        stadiumButton = findViewById(ResourceIds2.button_stadium_name);
        stadiumButton.setOnClickListener(this);
        userNameView = findViewById(ResourceIds2.text_user_name);
        userNameView.setText(userName);
        stadiumNameView = findViewById(ResourceIds2.text_stadium_name);
        // The stadium name starts empty, so the city button stays dimmed until one is chosen.
        stadiumNameView.setText("");
        nationalityView = findViewById(ResourceIds2.text_nationality);
        nationalityView.setText(nationality);
        teamNameView = findViewById(ResourceIds2.text_team_name);
        teamNameView.setText(teamName);
        infoView = findViewById(ResourceIds2.text_info);
        progressLayout = findViewById(ResourceIds2.progress_layout);
        // Stays visible until awaitThenInitUi hides it after the session is built.
        progressLayout.setVisibility(View.VISIBLE);
        cityButton = findViewById(ResourceIds2.button_city);
        cityButton.setOnClickListener(this);
        cityButton.setClickable(false);
        cityButton.setAlpha(0.35f);
        CountDownLatch initLatch = new CountDownLatch(1);
        // Session creation and the manager write run on the executor; the waiter thread then hides
        // the overlay and shows the info text.
        AppClass.getBackgroundExecutor().submit(() -> { resetGameDataInBackground(initLatch); });
        new Thread(() -> awaitThenInitUi(initLatch)).start();

        // Tied to this activity's lifecycle, so nationality results arrive only while it is
        // active.
        getSupportFragmentManager().setFragmentResultListener("pickNation", this,
            (key, bundle) -> onNationalityPicked(key, bundle));
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the city button state whenever the screen comes back to the front.
        updateNextButton();
    }

}
