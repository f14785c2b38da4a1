/*
 * Lists the week's top transfers and then hands over to the pre-match screen. onCreate reads
 * season, week and user id, loads the transfers with team and player names, and feeds them to a
 * ListRowAdapter. The continue button passes the user id and the user's division on.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.HashMap;

public class preMatch_afterMarket2 extends BaseActivity implements View.OnClickListener {
	
	// XML 1 - Components
	protected ListView optionList;
	protected Button continueButton;

	// XML 1 - Variables
	private int divisionId, userId;
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		final Configuration override = new Configuration(newBase.getResources().getConfiguration());
		override.fontScale = 1;
		applyOverrideConfiguration(override);
	}
	
	@Override
	public void onClick(View v) {
		if (v == continueButton) {
			Intent intent = new Intent(preMatch_afterMarket2.this, PreMatch.class);
			intent.putExtra("id_user", userId);
			intent.putExtra("div_user", divisionId);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(LayoutRes.g1);
		
		optionList = (ListView) findViewById(IdRes.ji);
		continueButton = (Button) findViewById(IdRes.E3);
		continueButton.setOnClickListener(this);
		final SeasonDatabase dao = new SeasonDatabase(this);
		final int season = dao.getSeason();
		final int week = dao.getWeek();
		userId = dao.getUserId();
		dao.close();
		final GameDatabase database = new GameDatabase(this);
		final ArrayList players = database.getTopTransfers(season, week);
		// The division is looked up for the user id read from the season store above, so that
		// store must be read first.
		divisionId = database.getDivision(userId);
		final HashMap teamNames = database.getTeamNames();
		final HashMap playerNames = database.loadPlayerNames();
		database.close();
		final ListRowAdapter adapter = new ListRowAdapter(this, players, teamNames, playerNames);
		optionList.setAdapter(adapter);
	}
}
