/*
 * Shows the finished cup results for the week passed in the "week" extra, and a button press saves
 * the game before the screen closes. onCreate loads every team into fixturesById and the week's
 * results into fixtures, then gives both to a FixtureAdapter. startRefresh submits two background
 * jobs, one advancing the stored week and one copying game data into the save tables for the
 * current game id. A third thread waits on a two-count latch for both jobs. A failing job sets the
 * shared volatile flag, which keeps the screen open and shows an error toast.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class PosMatchCupFixtures extends BaseActivity implements View.OnClickListener {
    private ArrayList fixtures = new ArrayList<>();
    /**
     * Maps each team id to its ClubValuation and is filled once in onCreate.
     */
    private final HashMap fixturesById = new HashMap<>();
    private int week;
    /**
     * Written by either background job and read by the waiting thread and the UI thread, hence
     * volatile. It is reset to false at each refresh start.
     */
    private volatile boolean updateFailed;
    protected TextView weekTitle;
    protected LinearLayout loadingLayout;
    protected TextView loadingText;
    protected Button actionButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // A font scale forced to 1.0 keeps the system text-size setting from changing this layout.
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen and only shows a toast, so leaving goes through the action
        // button.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.g3), Toast.LENGTH_SHORT).show();
        return;
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            startRefresh();
            // This call only shows that toast; the activity closes later from awaitAndFinish.
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.pos_match_cup_fixtures);

        // A missing extra gives 0, which selects the fallback title.
        week = getIntent().getIntExtra("week", 0);

        loadingLayout = (LinearLayout) findViewById(R.id.Vh);
        loadingText = (TextView) findViewById(R.id.mu);
        weekTitle = (TextView) findViewById(R.id.dp);
        actionButton = (Button) findViewById(R.id.f6);
        ListView fixtureList = (ListView)this.findViewById(R.id.cp);

        actionButton.setOnClickListener(this);

        loadingLayout.setVisibility(View.GONE);

        String r1Txt = getResources().getString(R.string.Xe, 1);
        String r2Txt = getResources().getString(R.string.Xe, 2);
        String r3Txt = getResources().getString(R.string.Xe, 3);
        String r4Txt = getResources().getString(R.string.Xe, 4);
        String sfTxt = getResources().getString(R.string.te);
        String fTxt = getResources().getString(R.string.sf);
        String otherTxt = getResources().getString(R.string.i7);

        // Only weeks 2, 4, 8, 12, 16 and 20 get a specific title. Weeks 2 to 12 format the same
        // string with 1 to 4, so week 8 passes 3. Any other week gets the fallback string.
        if(week == 2) weekTitle.setText(r1Txt);
        else if(week == 4) weekTitle.setText(r2Txt);
        else if(week == 8) weekTitle.setText(r3Txt);
        else if(week == 12) weekTitle.setText(r4Txt);
        else if(week == 16) weekTitle.setText(sfTxt);
        else if(week == 20) weekTitle.setText(fTxt);
        else weekTitle.setText(otherTxt);

        // FIRST LOAD ONLY
        loadFixtureMap();
        reloadFixtures();

        Log.d("results count","results count: " + fixtures.size());

        // The adapter gets the team map and the week as well as the results it renders.
        FixtureAdapter adapter = new FixtureAdapter(this, fixtures, fixturesById, week);
        fixtureList.setAdapter(adapter);
    }

    /**
     * Assigns a new list from the database instead of refilling the old one, so the clear only
     * empties the previous list.
     */
    public void reloadFixtures() {
        fixtures.clear();
        CupResultDatabase cupResultsDB = new CupResultDatabase(this);
        fixtures = cupResultsDB.getFinishedResultsForWeek(week);
        cupResultsDB.close();
    }

    private void startRefresh() {
        // The count of 2 matches the two submitted jobs. Each job counts down in a finally block,
        // so the waiter is released even when a job throws.
        final CountDownLatch refreshLatch = new CountDownLatch(2);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.ne));

        // Stops a second refresh from starting while both jobs are running.
        actionButton.setClickable(false);
        updateFailed = false;
        AppClass.getBackgroundExecutor().submit(() -> runWeekUpdate(refreshLatch));
        AppClass.getBackgroundExecutor().submit(() -> runDatabaseUpdate(refreshLatch));
        // The wait has its own thread so that await never blocks the UI thread.
        new Thread(() -> awaitAndFinish(refreshLatch)).start();
    }

    private void loadFixtureMap() {
        GameDatabase gameDataBase = new GameDatabase(this);
        ArrayList gameTeams = gameDataBase.loadAllTeams();
        gameDataBase.close();
        for (int i = 0; i <gameTeams.size(); i++) {
            // If two teams share an id, the one loaded last stays in the map.
            fixturesById.put(((ClubValuation) gameTeams.get(i)).getId(), gameTeams.get(i));
        }
    }

    private void runWeekUpdate(CountDownLatch refreshLatch) {
        // Only a RuntimeException marks the refresh as failed, while the finally block counts down
        // on every exit.
        try {
            updateWeekResults();
        } catch (RuntimeException e) {
            updateFailed = true;
        } finally {
            refreshLatch.countDown();
        }
    }

    private void runDatabaseUpdate(CountDownLatch refreshLatch) {
        // Same handling as runWeekUpdate, so either job can set the shared flag.
        try {
            updateDatabase();
        } catch (RuntimeException e) {
            updateFailed = true;
        } finally {
            refreshLatch.countDown();
        }
    }

    private void hideLoading() {
        // Runs on the UI thread through runOnUiThread; the toast appears only when a job failed.
        actionButton.setClickable(true);
        loadingLayout.setVisibility(View.GONE);
        if (updateFailed) {
            Toast.makeText(getApplicationContext(), "Could not save the results.", Toast.LENGTH_LONG).show();
        }
    }

    private void awaitAndFinish(CountDownLatch refreshLatch) {
        // hideLoading is posted rather than run here, so finish can be called before the panel is
        // hidden. An interrupt while waiting skips both hiding and finishing.
        try {
            refreshLatch.await();
            runOnUiThread(this::hideLoading);
            // Runs only after both tasks have counted down, so the screen closes only after the
            // week and the database are both written; after a failure it stays for a retry.
            if (!updateFailed) {
                finish();
            }
        } catch (InterruptedException ignored) {
        }
    }

    private void updateDatabase() {

        // The game id is read first because every save table below is keyed by it.
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        int seasonId = seasonDb.getSeason();
        int gameId = seasonDb.getGameId();
        seasonDb.close();

        GameDatabase gameDb = new GameDatabase(this);
        ArrayList gameTeams = gameDb.loadAllTeams();
        ArrayList gamePlayers = gameDb.getAllPlayers2();
        ArrayList gameStadiums = gameDb.getStadiums();
        ArrayList gameManagers = gameDb.getManagers();
        HashMap historyMap = gameDb.getPlayerHistoryBySeason2(seasonId);
        gameDb.close();

        CareerInitializer careerInitializer = new CareerInitializer(this);
        ArrayList careerTimeline = careerInitializer.getCareerTimeline();
        careerInitializer.close();

        SaveGameDatabase saveGameDb = new SaveGameDatabase(this);
        // Teams, players and managers are deleted and rewritten for this game id, while stadium
        // attendance and player history ratings are updated in place.
        saveGameDb.deleteTeams(gameId);
        saveGameDb.saveTeams(gameTeams, gameId);

        saveGameDb.deletePlayers(gameId);
        saveGameDb.savePlayers(gamePlayers, gameId);

        saveGameDb.updateStadiumAttendance(gameStadiums, gameId);
        saveGameDb.deleteManagers(gameId);
        saveGameDb.replaceManagers(gameManagers, gameId);
        saveGameDb.deleteNegativePlayerHistory(gameId);
        saveGameDb.updatePlayerHistoryRatings(historyMap, gameId);

        HighlightsWriter highlightsWriter = new HighlightsWriter(this);
        // The old highlight events are deleted before the career timeline is saved, which keeps
        // them from doubling on each refresh.
        highlightsWriter.deleteEvents(gameId);

        highlightsWriter.saveEvents(careerTimeline, gameId);
        highlightsWriter.close();

        CupResultDatabase cupResultsDB = new CupResultDatabase(this);

        // All cup results, not just this week's, are copied into the result store after its old
        // rows for this game are deleted.
        ArrayList matchResults = cupResultsDB.getAllResults();

        cupResultsDB.close();

        ResultSaveDbHelper resultStore = new ResultSaveDbHelper(this);
        resultStore.deleteAll(gameId);
        resultStore.saveAll(matchResults, gameId);
        resultStore.close();

        // saveGameDb stays open through the highlight and result writes and is closed only here.
        saveGameDb.close();

        InjuryStore injuryStore = new InjuryStore(this);
        StandingsDatabase injuryWriter = new StandingsDatabase(this);
        HashMap injuryMap = injuryStore.getInjuryMap();

        // entries below -900 are removed from the store before the map is written
        boolean hasChanges = false;
        // Entries are removed from the store and, through the iterator, from the map as well.
        for (Iterator<Map.Entry> it = ((Set<Map.Entry>) injuryMap.entrySet()).iterator(); it.hasNext(); ) {
            Map.Entry entry = it.next();
            // A value of -901 is removed, while -900 stays.
            if (((Integer) entry.getValue()).intValue() < -900) {
                injuryStore.removeInjury((Integer) entry.getKey());
                it.remove();
                hasChanges = true;
            }
        }
        // Replaces the save's entries with the remaining ones every week.
        injuryWriter.replaceStandings(injuryMap, gameId);
        injuryStore.close();
        injuryWriter.close();
    }

    private void updateWeekResults() {
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        // Both the season week and the match table move to week + 1, so week 4 becomes 5.
        seasonDb.setWeek(week + 1);
        int gameId = seasonDb.getGameId();
        seasonDb.close();
        MatchDatabase matchDb = new MatchDatabase(this);
        matchDb.updateWeek(week + 1, gameId);
        matchDb.close();
    }
}
