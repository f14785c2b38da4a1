/*
 * Drives a transfer-market screen that tracks a window of nine rounds. It shows squad counts per
 * position group, lists offers and contracts for the user's team, and lets the user open the sell,
 * buy, news and search screens or advance one round. Round and phase are reloaded from SeasonDatabase in
 * refreshUi and held in fields that onClick, runSimulation and saveSeasonData all change or read.
 * Skipping runs runSimulation on a background executor, which loops the simulator until round
 * passes 9 and then posts finishSimulation back to the main thread. Pressing back runs
 * saveSeasonData in the background, and the activity finishes only after a CountDownLatch signals
 * that the save has ended.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Activity that handles its own button clicks and owns the round counter. The view fields are
 * bound once in onCreate and refilled on every onResume.
 */
public class Marketplace_main extends BaseActivity implements View.OnClickListener {

    /**
     * Labels for the player tallies that onResume computes. Group 0 has only a total. Groups 1 to
     * 3 each have a total, a label for variant 0 (the Sold names) and a label for variant 1 (the
     * Bought names).
     */
    protected TextView countStatus0, countStatus1, countStatus2, countStatus2Bought, countStatus3, countStatus1Sold, countStatus1Bought, countStatus2Sold, countStatus3Sold, countStatus3Bought;

    protected TextView roundLabel;
    /**
     * The nine slot views, one per round. They only ever receive the done background, either from
     * updateWeekSlots or from refreshUi once round reaches 10.
     */
    protected TextView weekSlot1;
    protected TextView weekSlot2;
    protected TextView weekSlot3;
    protected TextView weekSlot4;
    protected TextView weekSlot5;
    protected TextView weekSlot6;
    protected TextView weekSlot7;
    protected TextView weekSlot8;
    protected TextView weekSlot9;
    /**
     * Covers the screen while a simulation or a save is running. It is hidden in onCreate and
     * again when either job ends.
     */
    private FrameLayout loadingOverlay;
    protected TextView loadingText;
    private ListView listView;
    /**
     * refreshUi reloads round and phase from SeasonDatabase, but onClick and runSimulation also advance
     * round in memory, so each of those paths writes round back to storage itself. seasonNumber and
     * saveGameId key the season and save-slot writes.
     */
    private int userId, round, seasonNumber, phase, saveGameId;
    private volatile boolean saveFailed;
    /**
     * Raw map from GameDatabase.loadPlayerNames, reloaded on every onResume and handed to the list
     * adapter. refreshUi reuses whatever value the last onResume left here.
     */
    private HashMap lookupMap;
    private MaterialButton sellButton, buyButton, nextButton, skipButton, searchButton;



    /**
     * Runs on a background thread, so it must not touch views; the only UI work is posted through
     * mainThreadHandler. startTime is only passed through to finishSimulation for timing.
     */
    private void runSimulation(Handler mainThreadHandler, long startTime) {
        SeasonSimulator simulator =
                new SeasonSimulator(this, userId, seasonNumber, phase, false);

        // Simulates every remaining round of the transfer window
        while (round <= 9) {
            // round is incremented before each pass, so a start at round 7 runs passes for 8, 9
            // and 10. The loop always leaves round at 10, and a start at 10 or above runs no pass
            // at all.
            round++;
            // Each pass calls the same six steps in this fixed order. Reordering them changes what
            // state each later step starts from.
            simulator.applyMatchResults();
            simulator.loadState(this);
            simulator.selectPlayersToSell();
            simulator.runTransferBids();
            simulator.buildTransferList();
            simulator.sellTransferListedPlayers();

        }
        // This call runs once after the loop, so it happens even when no pass ran.
        simulator.applyMatchResults();
        // Posting to the main looper lets finishSimulation touch views and the adapter. By the
        // time it runs, the loop has already set the round field.
        mainThreadHandler.post(() -> finishSimulation(startTime));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Copies the base configuration and pins fontScale to 1.0, so the system font-size setting
        // does not enlarge this layout's text. applyOverrideConfiguration must run after
        // super.attachBaseContext and before the activity's resources are first used, which is why
        // it sits here rather than in onCreate.
        Configuration configuration =
                new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        super.attachBaseContext(base);
        applyOverrideConfiguration(configuration);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity at once. It starts the save, and
        // the activity closes only when the save's latch is released.
        startLoadingSequence();
    }

    /**
     * Positive-button handler from showSkipDialog. dialog and which are unused; confirming only
     * starts the simulation.
     */
    private void onSkipConfirmed(DialogInterface dialog, int which) {
        startSimulation();
    }

    /**
     * Marks slots 1 up to round as done; for example, round 4 paints slots 1 to 4. Any value
     * outside 1 to 9, including 0 or 10 and above, paints nothing here. Backgrounds are only ever
     * set and never cleared, so earlier marks stay in place.
     */
    private void updateWeekSlots() {
        if (round == 1) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 2) {
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 3) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 4) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 5) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot5.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 6) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot5.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot6.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 7) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot5.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot6.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot7.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 8) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot5.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot6.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot7.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot8.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        } else if (round == 9) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot5.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot6.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot7.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot8.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot9.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
        }
    }

    private void startLoadingSequence() {
        // Shows the overlay, then splits the work. saveSeasonData runs on the shared background
        // executor while a separate plain thread blocks on the latch, so neither the save nor the
        // wait holds the main thread. The count of 1 matches the single countDown in
        // saveSeasonData's finally block.
        loadingOverlay.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.loading));
        CountDownLatch latch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> saveSeasonData(latch));
        new Thread(() -> awaitAndFinish(latch)).start();
    }

    private void startSimulation() {
        // The handler is built here on the main thread, bound to the main looper, for the worker
        // to post back on.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // Skip, next, sell and buy stop taking clicks before the job starts, so another tap cannot
        // start a second run or open a screen mid-run. The search button is left as it was.
        skipButton.setClickable(false);
        nextButton.setClickable(false);
        sellButton.setClickable(false);
        buyButton.setClickable(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        long startTime = System.nanoTime();
        AppClass.getBackgroundExecutor().execute(() -> runSimulation(mainThreadHandler, startTime));
    }

    private void refreshUi() {
        // Reloads round and phase from SeasonDatabase, overwriting the values in memory, then rebuilds
        // the list.
        SeasonDatabase gameDao = new SeasonDatabase(this);
        round = gameDao.getDay();
        phase = gameDao.getWeek();
        gameDao.close();

        roundLabel.setText(getResources().getString(R.string.round_number, round));

        ContractDao contractDao = new ContractDao(this);
        ArrayList offerIds = contractDao.getTopOffers(userId);
        contractDao.close();

        DatabaseHelper contractTable = new DatabaseHelper(this);
        ArrayList contractIds = contractTable.getPlayerIds(userId);
        contractTable.close();

        GameDatabase gameDatabase = new GameDatabase(this);
        ArrayList offerPlayers = gameDatabase.loadPlayersById(offerIds);
        ArrayList contractPlayers = gameDatabase.getPlayersByIds2(contractIds);
        // Contract players are appended after offer players, so the adapter gets one combined list
        // in that order together with both id lists.
        offerPlayers.addAll(contractPlayers);
        gameDatabase.close();

        // lookupMap comes from the last onResume; a refreshUi before any onResume would pass null
        // here.
        ResultsAdapter adapter = new ResultsAdapter(this, offerIds, contractIds, lookupMap, userId, offerPlayers);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        roundLabel.setText(getResources().getString(R.string.round_number, round));

        // Search is hidden by default and shown again only in the two locked cases below.
        searchButton.setVisibility(View.INVISIBLE);
        // At round 10 or above, the nine-round window is used up. All slots are marked done, sell
        // and buy are dimmed to 0.35 alpha and made unclickable, next and skip are hidden, and
        // only search is offered.
        if (round >= 10) {
            weekSlot1.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot2.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot3.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot4.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot5.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot6.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot7.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot8.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            weekSlot9.setBackground(ContextCompat.getDrawable(this, R.drawable.week_slot_done));
            sellButton.setClickable(false);
            sellButton.setAlpha(0.35f);
            buyButton.setClickable(false);
            buyButton.setAlpha(0.35f);
            nextButton.setClickable(false);
            nextButton.setVisibility(View.INVISIBLE);
            skipButton.setClickable(false);
            skipButton.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else if (phase != 14 && phase != 1) {
            sellButton.setClickable(false);
            sellButton.setAlpha(0.35f);
            buyButton.setClickable(false);
            buyButton.setAlpha(0.35f);
            nextButton.setClickable(false);
            nextButton.setVisibility(View.INVISIBLE);
            skipButton.setClickable(false);
            skipButton.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the background executor. It copies players, teams, managers, this season's
     * transfers, player history and loan contracts out of GameDatabase into
     * SaveGameDatabase.replaceSeason, keyed by seasonNumber and saveGameId. Each database is closed
     * before the next one opens.
     */
    private void saveSeasonData(CountDownLatch latch) {
        try {
            saveFailed = false;
            GameDatabase mainDatabase = new GameDatabase(this);
            ArrayList players = mainDatabase.getAllPlayers2();
            ArrayList teams = mainDatabase.loadAllTeams();
            ArrayList managers = mainDatabase.getManagers();
            ArrayList transfers = mainDatabase.getTransfersBySeason(seasonNumber);
            ArrayList playerHistory = mainDatabase.getPlayerHistoryBySeason(seasonNumber);
            ArrayList loanContracts = mainDatabase.getLoanContracts();
            mainDatabase.close();

            SaveGameDatabase historyDatabase = new SaveGameDatabase(this);
            historyDatabase.replaceSeason(players, teams, managers, transfers, playerHistory, loanContracts, seasonNumber, saveGameId);
            historyDatabase.close();

            PlayerDao playerDao = new PlayerDao(this);
            HashMap lineupState = playerDao.getLineupMap();
            playerDao.close();

            StandingsDatabase standingsDatabase = new StandingsDatabase(this);
            // Deleting before saving replaces the stored lineup for this save slot instead of
            // adding to it.
            standingsDatabase.deleteLineup(saveGameId);
            standingsDatabase.saveLineup(lineupState, saveGameId);
            standingsDatabase.close();

            MatchDatabase matchDatabase = new MatchDatabase(this);
            // Stores the in-memory round, which may be ahead of the value SeasonDatabase loaded if next
            // was pressed.
            matchDatabase.updateDay(round, saveGameId);
            matchDatabase.close();

            // Offers for this save are deleted only once round has passed 9.
            if (round > 9) {
                NegotiationDatabase negotiationDatabase = new NegotiationDatabase(this);
                negotiationDatabase.deleteOffersBySave(saveGameId);
                negotiationDatabase.close();
            }
        } catch (RuntimeException e) {
            saveFailed = true;
        } finally {
            // The finally releases the waiting thread even when a database call throws; after a
            // failed save the activity stays open.
            latch.countDown();
        }
    }

    /**
     * Runs on the main thread from the posted lambda. The worker advanced round, so it is written
     * to SeasonDatabase first; otherwise refreshUi would read back the old day. The four buttons disabled
     * in startSimulation are then made clickable again, before refreshUi locks those of a used-up
     * window, and the overlay is hidden.
     */
    private void finishSimulation(long startTime) {
        SeasonDatabase gameDao = new SeasonDatabase(this);
        gameDao.setDay(round);
        gameDao.close();

        skipButton.setClickable(true);
        nextButton.setClickable(true);
        sellButton.setClickable(true);
        buyButton.setClickable(true);
        refreshUi();

        loadingOverlay.setVisibility(View.GONE);
        long endTime = System.nanoTime();
        // Converts nanoseconds to seconds; for example, 2_500_000_000 ns elapsed gives 2.5.
        double duration = (endTime - startTime) / 1_000_000_000.0;
        System.out.println("The method took " + duration + " seconds.");
    }

    /**
     * Runs on the UI thread after the save. The isFinishing check skips finish when the activity
     * is already closing.
     */
    private void hideLoadingAndFinish() {
        loadingOverlay.setVisibility(View.GONE);
        // A failed save leaves the screen open, so back can run it again.
        if (saveFailed) {
            Toast.makeText(getApplicationContext(), "Could not save the season.", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Blocks this plain thread until saveSeasonData counts down, then switches to the UI thread,
     * because views may only be changed there.
     */
    private void awaitAndFinish(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(() -> hideLoadingAndFinish());
        } catch (InterruptedException ignored) {
        }
    }

  /**
   * Asks for confirmation before the rest of the window is simulated. Cancel only dismisses the
   * dialog; confirm calls onSkipConfirmed.
   */
  public void showSkipDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

		builder.setTitle(getResources().getString(R.string.skip_dialog_title));
		builder.setMessage(getResources().getString(R.string.skip_dialog_message));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

            dialog.cancel();
          }
        });


		// Non-cancelable, so neither back nor an outside tap dismisses it; only the two buttons
		// close it.
		builder.setCancelable(false);

		builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
                  onSkipConfirmed(dialog, whichButton);

				  }
        });

        AlertDialog ad = builder.create();
        ad.show();


	}
    @Override
    public void onClick(View v)
    {
        if (v== sellButton)
        {
            Intent menu_show = new Intent(this,Marketplace_sell.class);
            menu_show.putExtra("id_user", userId);
            startActivity(menu_show);
        }
        if (v== buyButton)
        {
            Intent menu_show = new Intent(this,Marketplace_buy.class);
            menu_show.putExtra("id_user", userId);
            startActivity(menu_show);
        }
        if (v== nextButton)
        {
            // Advances one round in memory and writes it to both MatchDatabase (for this save
            // slot) and SeasonDatabase before repainting, so both stores match the field. round is not
            // bounded here; once it reaches 10, the next refreshUi locks the buttons.
            round++;
            MatchDatabase mdd = new MatchDatabase(this);
            mdd.updateDay(round, saveGameId);
            mdd.close();
            SeasonDatabase gameDao = new SeasonDatabase(this);
            gameDao.setDay(round);
            gameDao.close();

            updateWeekSlots();

            Intent menu_show = new Intent(this,Marketplace_news.class);
            menu_show.putExtra("id_user", userId);
            startActivity(menu_show);


        }
        if (v== skipButton)
        {
            showSkipDialog();
        }
        if (v== searchButton)
        {
            Intent menu_show = new Intent(this,Marketplace_Search.class);
            startActivity(menu_show);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_marketplace_main);
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // userId falls back to 0 when the intent has no id_user extra.
        userId = getIntent().getIntExtra("id_user", 0);

        loadingOverlay = findViewById(R.id.loading_overlay);
        loadingOverlay.setVisibility(View.GONE);
        loadingText = findViewById(R.id.loading_text);

        sellButton = findViewById(R.id.button_sell);
        buyButton = findViewById(R.id.button_buy);
        nextButton = findViewById(R.id.button_next);
        skipButton = findViewById(R.id.button_skip);
        searchButton = findViewById(R.id.button_search);

        countStatus0 = findViewById(R.id.count_status_0);
        countStatus1 = findViewById(R.id.count_status_1);
        countStatus2 = findViewById(R.id.count_status_2);
        countStatus3 = findViewById(R.id.count_status_3);
        countStatus1Sold= findViewById(R.id.count_status_1_sold);
        countStatus1Bought= findViewById(R.id.count_status_1_bought);
        countStatus2Sold = findViewById(R.id.count_status_2_sold);
        countStatus2Bought= findViewById(R.id.count_status_2_bought);
        countStatus3Sold= findViewById(R.id.count_status_3_sold);
        countStatus3Bought= findViewById(R.id.count_status_3_bought);


        roundLabel = findViewById(R.id.round);
        weekSlot1 = findViewById(R.id.week1);
        weekSlot2 = findViewById(R.id.week2);
        weekSlot3 = findViewById(R.id.week3);
        weekSlot4 = findViewById(R.id.week4);
        weekSlot5 = findViewById(R.id.week5);
        weekSlot6 = findViewById(R.id.week6);
        weekSlot7 = findViewById(R.id.week7);
        weekSlot8 = findViewById(R.id.week8);
        weekSlot9 = findViewById(R.id.week9);

        listView = findViewById(R.id.marketplace_list);
        searchButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Season and save-slot id are read only here, so they stay fixed for the activity's
        // lifetime.
        SeasonDatabase gameDao = new SeasonDatabase(this);
        seasonNumber = gameDao.getSeason();
        saveGameId = gameDao.getSaveGameId();
        gameDao.close();

    }

    @Override
    public void onResume() {

        super.onResume();
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        GameDatabase mydDatabaseHelper = new GameDatabase (this);
        lookupMap = mydDatabaseHelper.loadPlayerNames();
        ArrayList<Player> players =  mydDatabaseHelper.getPlayersByTeam3(userId);

        mydDatabaseHelper.close();

        int count0 = 0,count1 = 0,count2 = 0,count3 = 0,count1Sold = 0, count1Bought = 0,count2Sold = 0,count2Bought = 0,count3Sold = 0,count3Bought = 0;
        // Group 0 counts regardless of variant. In groups 1 to 3, variant 0 adds to the total and
        // the Sold tally, and variant 1 adds to the total and the Bought tally; for example, group
        // 2 with variant 1 raises count2 and count2Bought. Players in groups 1 to 3 with any other
        // variant, or in any other group, are not counted.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getPositionGroup() == 0 )
            {  count0 += 1; }
            if (players.get(i).getPositionGroup() == 1 && players.get(i).getPositionVariant() == 0 )
            {  count1 += 1; count1Sold += 1;}
            if (players.get(i).getPositionGroup() == 1 && players.get(i).getPositionVariant() == 1 )
            {  count1 += 1; count1Bought += 1;}
            if (players.get(i).getPositionGroup() == 2 && players.get(i).getPositionVariant() == 0 )
            {  count2 += 1; count2Sold += 1;}
            if (players.get(i).getPositionGroup() == 2 && players.get(i).getPositionVariant() == 1 )
            {  count2 += 1; count2Bought += 1;}
            if (players.get(i).getPositionGroup() == 3 && players.get(i).getPositionVariant() == 0 )
            {  count3 += 1; count3Sold += 1;}
            if (players.get(i).getPositionGroup() == 3 && players.get(i).getPositionVariant() == 1 )
            {  count3 += 1; count3Bought += 1;}

        }

        // The formatter shows no fraction digits and uses the default locale, so grouping
        // separators follow the device.
        countStatus0.setText(formatter.format(count0));
        countStatus1.setText(formatter.format(count1));
        countStatus2.setText(formatter.format(count2));
        countStatus3.setText(formatter.format(count3));
        countStatus1Sold.setText(formatter.format(count1Sold));
        countStatus1Bought.setText(formatter.format(count1Bought));
        countStatus2Sold.setText(formatter.format(count2Sold));
        countStatus2Bought.setText(formatter.format(count2Bought));
        countStatus3Sold.setText(formatter.format(count3Sold));
        countStatus3Bought.setText(formatter.format(count3Bought));

        refreshUi();
        updateWeekSlots();
    }

}
