/*
 * Shows the user's squad after recomputing each player's market value at season end, then moves on
 * to the news screen or the jobs screen depending on the game mode. onCreate first restores the
 * previous values from saved state. loadAndResetPlayers then reads the user id, game mode and
 * squad; only when nothing was restored does it record each old value, set the recomputed one and
 * write the squad back. The adapter receives both the updated players and the old values. The old
 * values are saved again with the instance state, so a recreated screen neither recomputes them
 * nor loses them.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.List;

public class EndOfSeason_updateSalaries extends BaseActivity implements
		View.OnClickListener {

	// UI
	protected Button continueButton;

	// DATA
	private ArrayList players;
	/**
	 * Game mode read from SeasonDatabase; openNextActivity branches on it.
	 */
	private int managerStatus;
	private int userId;

	/**
	 * Holds each player's market value from before recomputation, one per player in squad order.
	 */
	private final List playerIds = new ArrayList<>();

	// ---------------------------------------------------------
	// Attach base context (font scale pinned to 1.0)
	// ---------------------------------------------------------
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		Configuration configuration = new Configuration(
				newBase.getResources().getConfiguration());
		// Fixed at 1.0 so the system font-size setting does not scale this screen's text.
		configuration.fontScale = 1.0f;
		applyOverrideConfiguration(configuration);
	}

	// ---------------------------------------------------------
	// Block back button
	// ---------------------------------------------------------
	@Override
	public void onBackPressed() {
		// Back is blocked with a toast, leaving continue as the only way out.
		Toast.makeText(getApplicationContext(),
				getString(com.bratatec.btmfootball.bethemanager2023.StringRes.backButtonDisabled),
				Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------
	// ONCLICK
	// ---------------------------------------------------------
	@Override
	public void onClick(View v) {

		if (v == continueButton) {
			openNextActivity();
		}
	}

	// ---------------------------------------------------------
	// NAVIGATION
	// ---------------------------------------------------------
	private void openNextActivity() {

		// Modes 0, 2 and 3 go to the jobs screen with the user id attached; any other value, for
		// example 1, goes to news.
		if (managerStatus != 0 &&
				managerStatus != 2 &&
				managerStatus != 3) {

			Intent i = new Intent(this, EndOfSeason_News.class);
			startActivity(i);
			finish();

		} else {

			Intent i = new Intent(this, EndOfSeason_Jobs.class);
			i.putExtra("user_id", userId);
			startActivity(i);
			finish();
		}
	}

	// ---------------------------------------------------------
	// ONCREATE
	// ---------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(
				com.bratatec.btmfootball.bethemanager2023.LayoutRes.activityUpdateSalaries);

		// Restore the previous market values if the salaries were already updated
		if (savedInstanceState != null &&
				savedInstanceState.containsKey("old_market_values")) {
			// Must run before loadAndResetPlayers, which treats a non-empty list as proof that the
			// update already happened.
			playerIds.addAll((List) savedInstanceState.getSerializable("old_market_values"));
		}

		// Load players
		loadAndResetPlayers();

		// Set adapter
		ListView listView = findViewById(
				com.bratatec.btmfootball.bethemanager2023.IdRes.salariesListView);

		listView.setAdapter(
				new PlayerRatingAdapter(this, players, playerIds)
		);

		// Continue button
		continueButton = findViewById(
				com.bratatec.btmfootball.bethemanager2023.IdRes.continueButton);
		continueButton.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copied into an ArrayList so that a Serializable object is stored.
		outState.putSerializable("old_market_values", new ArrayList<>(playerIds));
	}

	// ---------------------------------------------------------
	// DATA LOGIC
	// ---------------------------------------------------------
	private void loadAndResetPlayers() {

		SeasonDatabase gameDao = new SeasonDatabase(this);
		userId = gameDao.getUserId();
		managerStatus = gameDao.getGameMode();
		gameDao.close();

		GameDatabase db = new GameDatabase(this);

		// Salaries are recomputed when this activity is first created; on recreation the stored
		// values are already updated and the previous ones come from the saved state.
		players = db.loadPlayersOfTeam(userId);

		// With an empty squad the list stays empty, so a recreated screen runs the update again
		// over no players.
		boolean alreadyUpdated = !playerIds.isEmpty();

		// The !alreadyUpdated test in the condition ends the loop before its first pass when the
		// screen is recreated.
		for (int i = 0; !alreadyUpdated && i < players.size(); i++) {

			// The old value is recorded before it is overwritten, which keeps both lists aligned
			// by index.
			playerIds.add(((Player) players.get(i)).getMarketValue());

			((Player) players.get(i)).setMarketValue(
					((Player) players.get(i)).computeMarketValue()
			);
		}

		if (!alreadyUpdated) {
			// Writes the squad with the recomputed values; skipped on recreation so the stored
			// values are not recomputed a second time.
			db.updatePlayerSalaries(players);
		}

		db.close();
	}
}
