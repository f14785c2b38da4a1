/*
 * Shows, at the end of a season, the players the user's club has loaned in and loaned out, and
 * returns the loans once the user confirms. onCreate builds two tabs and starts loading. A
 * background executor task reads the loan contracts, while a second thread waits on a latch and
 * then posts showLists to the UI thread, which sorts both lists and binds the one for the selected
 * tab. The continue button can't be clicked while loading or while the returns are written. The
 * returns run on the executor, and their outcome decides whether the summary screen opens or this
 * screen stays.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class EndOfSeason_returnOfLoans extends BaseActivity implements
		View.OnClickListener {

	// UI references
	private RecyclerView recyclerView;
	protected Button endButton;

	// players data
	private final ArrayList loanedOutPlayers = new ArrayList<>();
	/**
	 * Filled by loadDB on the executor thread and read by showLists only after the latch opens;
	 * tab position 0 shows this list.
	 */
	private final ArrayList loanedInPlayers = new ArrayList<>();
	/**
	 * Keyed by the contract's player id and mapped to the other club: the owning team for a loan
	 * in, the borrowing team for a loan out.
	 */
	private final HashMap clubs = new HashMap<>();
	/**
	 * Not final because loadDB replaces it with the history read for the current season, which is
	 * why adapters are built only once loading has finished.
	 */
	private HashMap loanValues = new HashMap<>();
	/**
	 * 0 is the loaned-in tab and 1 the loaned-out tab, matching the order in which onCreate adds
	 * the tabs.
	 */
	private int selectedTab = 0;
	/**
	 * Volatile because loadThenRun writes it on the executor thread while finishAndContinue reads
	 * it on the UI thread.
	 */
	private volatile boolean returnsFailed;

	// ---------- BACK BUTTON ----------
	@Override
	public void onBackPressed() {
		// Back navigation is swallowed and only a toast is shown, so the screen can be left only
		// through the continue button.
		Toast.makeText(getApplicationContext(),
				getString(StringRes.backButtonDisabled),
				Toast.LENGTH_SHORT).show();
	}

	// ---------- CLICK ----------
	@Override
	public void onClick(View v) {

		if (v == endButton) {
			showConfirmDialog();
		}
	}

	// ---------- CREATE ----------
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(com.bratatec.btmfootball.bethemanager2023.LayoutRes.activityReturnOfLoans);

		recyclerView = findViewById(com.bratatec.btmfootball.bethemanager2023.IdRes.loansRecyclerView);

		endButton = findViewById(com.bratatec.btmfootball.bethemanager2023.IdRes.continueButton);
		endButton.setOnClickListener(this);

		TabLayout tabLayout = findViewById(com.bratatec.btmfootball.bethemanager2023.IdRes.loansTabLayout);
		tabLayout.addTab(
				tabLayout.newTab().setText(getResources().getString(com.bratatec.btmfootball.bethemanager2023.StringRes.loanedInTab))
		);
		tabLayout.addTab(
				tabLayout.newTab().setText(getResources().getString(com.bratatec.btmfootball.bethemanager2023.StringRes.loanedOutTab))
		);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				// Comparing positions skips rebuilding the adapter when the tab already shown is
				// reported again.
				if (tab.getPosition() != selectedTab) {

					selectedTab = tab.getPosition();

					// Until the lists have loaded, showLists picks the list for the selected tab.
					if (recyclerView.getAdapter() == null) {
						return;
					}

					// Each switch sets a fresh adapter over the already loaded list, sharing the
					// same clubs and loanValues maps; nothing is reloaded.
					if (selectedTab == 0) {

						ReturnOfLoansAdapter adapter =
								new ReturnOfLoansAdapter(EndOfSeason_returnOfLoans.this, loanedInPlayers, clubs, loanValues);
						recyclerView.setAdapter(adapter);

					} else {

						ReturnOfLoansAdapter adapter =
								new ReturnOfLoansAdapter(EndOfSeason_returnOfLoans.this, loanedOutPlayers, clubs, loanValues);
						recyclerView.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {}
		});

		// Must run after endButton is found, because loadDataAsync disables the button before any
		// data exists.
		loadDataAsync();
	}

	// ---------- LOAD DATA ----------
	private void loadDataAsync() {

		// A count of one: the single load task releases it and the waiting thread then proceeds.
		CountDownLatch latch = new CountDownLatch(1);
		endButton.setClickable(false);

		AppClass.getBackgroundExecutor().submit(() -> loadThenSignal(latch));

		// The wait runs on its own thread so that await never blocks the UI thread.
		new Thread(() -> waitThenShow(latch)).start();
	}

	// ---------- DATABASE ----------
	private void loadDB() {

		SeasonDatabase gameDao = new SeasonDatabase(this);
		int userId = gameDao.getUserId();
		int season = gameDao.getSeason();
		gameDao.close();

		GameDatabase db = new GameDatabase(this);

		ArrayList loanTransfers = db.getLoanContracts(userId);
		ArrayList loanedPlayers = db.getLoanedPlayers(userId);
		HashMap teams = db.getAllTeams();
		loanValues = db.getPlayerHistoryByIds(season, loanedPlayers);

		db.close();

		// Every contract is compared with every loaded player, matching the contract's player id
		// against the player's squad slot. A contract with no match adds nothing, and a player
		// matched by two contracts is added twice.
		for (int i = 0; i < loanTransfers.size(); i++) {
			for (int j = 0; j < loanedPlayers.size(); j++) {

				if (((LoanContract) loanTransfers.get(i)).getPlayerId()
						== ((Player) loanedPlayers.get(j)).getSquadSlot()) {

					// A contract whose borrowing team is the user counts as a loan in; every other
					// matched contract counts as a loan out.
					if (((LoanContract) loanTransfers.get(i)).getBorrowingTeamId() == userId) {

						loanedInPlayers.add(loanedPlayers.get(j));
						clubs.put(((LoanContract) loanTransfers.get(i)).getPlayerId(),
								teams.get(((LoanContract) loanTransfers.get(i)).getOwningTeamId()));

					} else {

						loanedOutPlayers.add(loanedPlayers.get(j));
						clubs.put(((LoanContract) loanTransfers.get(i)).getPlayerId(),
								teams.get(((LoanContract) loanTransfers.get(i)).getBorrowingTeamId()));
					}
				}
			}
		}
	}

	// ---------- BACKGROUND ----------
	private void loadThenSignal(CountDownLatch latch) {
		try {
			loadDB();
		} finally {
			// In finally so the latch opens even if loadDB throws; the waiting thread then shows
			// whatever the lists held before the failure.
			latch.countDown();
		}
	}

	private void waitThenShow(CountDownLatch latch) {
		try {
			latch.await();
			// An interrupt skips showLists, so the lists stay unshown and the button stays
			// unclickable.
			runOnUiThread(this::showLists);
		} catch (InterruptedException ignored) {}
	}

	// ---------- UI ----------
	private void showLists() {

		endButton.setClickable(true);

		// highest value first
		Comparator<Player> c = (first, second) ->
				Integer.compare(second.getValue(), first.getValue());

		loanedOutPlayers.sort(c);
		loanedInPlayers.sort(c);

		// Show the list for whichever tab is selected when loading finishes.
		ReturnOfLoansAdapter adapter =
				new ReturnOfLoansAdapter(this, selectedTab == 0 ? loanedInPlayers : loanedOutPlayers,
						clubs, loanValues);

		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	// ---------- CONFIRM ----------
	private void showConfirmDialog() {

		AlertDialog.Builder builder =
				new AlertDialog.Builder(this, com.bratatec.btmfootball.bethemanager2023.StyleRes.alertDialogTheme);

		builder.setTitle(getResources().getString(com.bratatec.btmfootball.bethemanager2023.StringRes.alertTitle));

		builder.setMessage(getResources().getString(
				com.bratatec.btmfootball.bethemanager2023.StringRes.returnOfLoansMessage
		));

		// The dialog's only button is this negative one, and setCancelable(false) below blocks any
		// other dismissal, so the dialog closes only here.
		builder.setNegativeButton(
				getResources().getString(com.bratatec.btmfootball.bethemanager2023.StringRes.dialogContinue),
				(dialog, which) -> {

					// Disabled before the save starts so a second tap can't queue another save
					// while this one runs.
					endButton.setClickable(false);
					runInBackground(this::finishAndContinue);
					dialog.cancel();
				});

		builder.setCancelable(false);
		builder.create().show();
	}

	private void runInBackground(Runnable r) {
		AppClass.getBackgroundExecutor().submit(() -> loadThenRun(r));
	}

	private void loadThenRun(Runnable r) {
		try {
			// Reset before each attempt so that a retry after a failure starts clear.
			returnsFailed = false;
			applyReturns();
		} catch (RuntimeException e) {
			// Only runtime exceptions set the flag; either way finally still posts r to the UI
			// thread.
			returnsFailed = true;
		} finally {
			// Runs in finally; finishAndContinue stays on this screen if applying the returns threw.
			runOnUiThread(r);
		}
	}

	private void applyReturns() {
		GameDatabase db = new GameDatabase(this);
		db.returnLoanedPlayers();
		db.close();
	}

	private void finishAndContinue() {
		// A failed save leaves the screen open, so continue can run it again.
		if (returnsFailed) {
			endButton.setClickable(true);
			Toast.makeText(getApplicationContext(), "Could not save the loan returns.", Toast.LENGTH_LONG).show();
			return;
		}
		openUpdateValues();
	}

	private void openUpdateValues() {
		// Opens the season summary, and finish removes this screen from the back stack.
		Intent intent = new Intent(this, EndOfSeason_Summary.class);
		startActivity(intent);
		finish();
	}
}
