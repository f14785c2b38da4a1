/*
 * Shows a summary of one week's transfer market before the match. It reads the current season and
 * week, loads that week's transfers and the per-club in and out totals, and sums transfer values
 * into five division buckets, one set for buying clubs and one for selling clubs. onCreate does
 * all the loading and summing once and fills the fields. updateStatistics then paints the bars and
 * labels for the selected tab, reading only those fields. If either total map has fewer than eight
 * entries, the screen is skipped and the second transfer screen opens at once; the continue button
 * also leads there.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class preMatch_afterMarket extends BaseActivity implements View.OnClickListener {
	
	// XML 1 - Components
	protected TextView categoryValue1, categoryValue2, categoryValue3, categoryValue4, categoryValue5;
	protected TextView detailValue1, detailValue2, detailValue3, detailValue4, detailValue5, detailValue6, detailValue7, detailValue8;
	protected TextView detailLabel1, detailLabel2, detailLabel3, detailLabel4, detailLabel5, detailLabel6, detailLabel7, detailLabel8;
	protected Button continueButton;
	protected LinearProgressIndicator categoryBar1, categoryBar2, categoryBar3, categoryBar4, categoryBar5;
	protected LinearProgressIndicator detailBar0, detailBar1, detailBar2, detailBar3, detailBar4, detailBar5, detailBar6, detailBar7;

	// XML 1 - Variables
	private int selectedTab = 0;
	/**
	 * Per-division sums of transfer values: the teamTwo fields collect by the buying club's
	 * division and the teamOne fields by the selling club's, with suffix 1 to 5 matching division
	 * 1 to 5. Each Max holds the largest of its five sums and is the denominator for the category
	 * bars.
	 */
	private long teamTwoCount1 = 0, teamTwoCount2 = 0, teamTwoCount3 = 0, teamTwoCount4 = 0, teamTwoCount5 = 0, teamTwoMax = 0,
				teamOneCount1 = 0, teamOneCount2 = 0, teamOneCount3 = 0, teamOneCount4 = 0, teamOneCount5 = 0, teamOneMax = 0;
	/**
	 * Parallel lists filled in onCreate from the in and out total maps in their iteration order:
	 * label i is the team name for the key of entry i and value i is that entry's total.
	 * updateStatistics reads indices 0 to 7 of each list.
	 */
	private final ArrayList teamTwoLabels = new ArrayList(), teamTwoValues = new ArrayList(), teamOneLabels = new ArrayList(), teamOneValues = new ArrayList();
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// Copies the incoming configuration and forces font scale 1, so text is drawn at its
		// defined size whatever the system font size setting; working on a copy leaves the
		// original configuration object unchanged.
		final Configuration override = new Configuration(newBase.getResources().getConfiguration());
		override.fontScale = 1;
		applyOverrideConfiguration(override);
	}
	
	@Override
	public void onClick(View v) {
		if (v == continueButton) {
			startActivity(new Intent(preMatch_afterMarket.this, preMatch_afterMarket2.class));
			// Finishing removes this screen from the back stack, so pressing back on the next
			// screen does not return here.
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(LayoutRes.f1);
		
		continueButton = (Button) findViewById(IdRes.E3);
		continueButton.setOnClickListener(this);
		categoryBar1 = (LinearProgressIndicator) findViewById(IdRes.It);
		categoryBar2 = (LinearProgressIndicator) findViewById(IdRes.Jt);
		categoryBar3 = (LinearProgressIndicator) findViewById(IdRes.Kt);
		categoryBar4 = (LinearProgressIndicator) findViewById(IdRes.Lt);
		categoryBar5 = (LinearProgressIndicator) findViewById(IdRes.Mt);
		categoryValue1 = (TextView) findViewById(IdRes.va);
		categoryValue2 = (TextView) findViewById(IdRes.za);
		categoryValue3 = (TextView) findViewById(IdRes.Da);
		categoryValue4 = (TextView) findViewById(IdRes.Ha);
		categoryValue5 = (TextView) findViewById(IdRes.La);
		detailValue1 = (TextView) findViewById(IdRes.D8);
		detailValue2 = (TextView) findViewById(IdRes.E8);
		detailValue3 = (TextView) findViewById(IdRes.F8);
		detailValue4 = (TextView) findViewById(IdRes.G8);
		detailValue5 = (TextView) findViewById(IdRes.H8);
		detailValue6 = (TextView) findViewById(IdRes.I8);
		detailValue7 = (TextView) findViewById(IdRes.J8);
		detailValue8 = (TextView) findViewById(IdRes.K8);
		detailLabel1 = (TextView) findViewById(IdRes.tl);
		detailLabel2 = (TextView) findViewById(IdRes.ul);
		detailLabel3 = (TextView) findViewById(IdRes.vl);
		detailLabel4 = (TextView) findViewById(IdRes.wl);
		detailLabel5 = (TextView) findViewById(IdRes.xl);
		detailLabel6 = (TextView) findViewById(IdRes.yl);
		detailLabel7 = (TextView) findViewById(IdRes.zl);
		detailLabel8 = (TextView) findViewById(IdRes.Al);
		detailBar0 = (LinearProgressIndicator) findViewById(IdRes.At);
		detailBar1 = (LinearProgressIndicator) findViewById(IdRes.Bt);
		detailBar2 = (LinearProgressIndicator) findViewById(IdRes.Ct);
		detailBar3 = (LinearProgressIndicator) findViewById(IdRes.Dt);
		detailBar4 = (LinearProgressIndicator) findViewById(IdRes.Et);
		detailBar5 = (LinearProgressIndicator) findViewById(IdRes.Ft);
		detailBar6 = (LinearProgressIndicator) findViewById(IdRes.Gt);
		detailBar7 = (LinearProgressIndicator) findViewById(IdRes.Ht);
		// Season and week come from the season store, which is closed before the game database is
		// opened. Both values scope every transfer query below.
		final SeasonDatabase dao = new SeasonDatabase(this);
		final int season = dao.getSeason();
		final int week = dao.getWeek();
		dao.close();
		final GameDatabase database = new GameDatabase(this);
		final ArrayList teams = database.loadAllTeams();
		final HashMap teamNames = database.getTeamNames();
		final ArrayList transfers = database.getTransfersByWeek(season, week);
		final LinkedHashMap transfersOut = database.loadTransferOutTotals(season, week),
							transfersIn = database.loadTransferInTotals(season, week);
		// Everything needed is now held in memory, so the database is closed before any drawing.
		database.close();
		// updateStatistics reads entries 0 to 7 from both sides without bounds checks, so with
		// fewer than eight clubs on either side the screen is skipped and the next one opened. The
		// return keeps the rest of onCreate from running on a finishing activity. Entries past the
		// eighth are never shown.
		if (transfersOut.size() < 8 || transfersIn.size() < 8) {
			startActivity(new Intent(preMatch_afterMarket.this, preMatch_afterMarket2.class));
			finish();
			return;
		}
		// The in totals feed the teamTwo lists, shown on the first tab, and the out totals feed
		// the teamOne lists. A key missing from teamNames leaves a null label.
		for (Object o : transfersIn.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			teamTwoLabels.add(teamNames.get(entry.getKey()));
			teamTwoValues.add(entry.getValue());
		}
		for (Object o : transfersOut.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			teamOneLabels.add(teamNames.get(entry.getKey()));
			teamOneValues.add(entry.getValue());
		}
		// Sum transfer values per division of the selling and of the buying club
		for (int i = 0; i < transfers.size(); i++) {
			// Each transfer is checked against every team. A club id that matches no team, or a
			// division outside 1 to 5, adds nothing, and the cast to long drops any fraction of
			// the value. For example, a 2,000,000 transfer from a division-3 club to a division-1
			// club adds 2,000,000 to teamOneCount3 and to teamTwoCount1.
			for (int s = 0; s < teams.size(); s++) {
				if (((TransferRecord) transfers.get(i)).getFromTeamId() == ((ClubValuation) teams.get(s)).getId()) {
					if (((ClubValuation) teams.get(s)).getDivision() == 1) {
						teamOneCount1 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 2) {
						teamOneCount2 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 3) {
						teamOneCount3 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 4) {
						teamOneCount4 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 5) {
						teamOneCount5 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
				}
				if (((TransferRecord) transfers.get(i)).getToTeamId() == ((ClubValuation) teams.get(s)).getId()) {
					if (((ClubValuation) teams.get(s)).getDivision() == 1) {
						teamTwoCount1 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 2) {
						teamTwoCount2 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 3) {
						teamTwoCount3 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 4) {
						teamTwoCount4 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
					if (((ClubValuation) teams.get(s)).getDivision() == 5) {
						teamTwoCount5 += (long) ((TransferRecord) transfers.get(i)).getValue();
					}
				}
			}
		}
		// The largest division total becomes the 100 percent mark, so the top division's bar on
		// each tab is full and the others are scaled against it.
		teamOneMax = Math.max(Math.max(Math.max(Math.max(teamOneCount1, teamOneCount2), teamOneCount3), teamOneCount4), teamOneCount5);
		teamTwoMax = Math.max(Math.max(Math.max(Math.max(teamTwoCount1, teamTwoCount2), teamTwoCount3), teamTwoCount4), teamTwoCount5);
		updateStatistics();
		// The first tab shows the buying-side figures and the second the selling-side ones. The
		// stored tab is selected before the listener is attached, so this listener does not fire
		// for it and the view already drawn by updateStatistics stays.
		final TabLayout tabLayout = (TabLayout) findViewById(IdRes.l1);
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.k)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.a0)));
		tabLayout.selectTab(tabLayout.getTabAt(selectedTab));
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Reselecting the tab already shown does not redraw. The new position is stored
				// before the call because updateStatistics reads selectedTab.
				if (tab.getPosition() != selectedTab) {
					selectedTab = tab.getPosition();
					updateStatistics();
				}
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}
	
	/**
	 * Redraws every category and detail view from the fields, for the tab in selectedTab. It
	 * touches no database, so it can be called on every tab change.
	 */
	private void updateStatistics() {
		// Numbers are formatted for the default locale with no decimals, so 1234567 shows as
		// "1,234,567" in an English locale.
		final NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(0);
		format.setMinimumFractionDigits(0);
		if (selectedTab == 0) {
			// Each bar is its division sum as a truncated percent of the tab's maximum: with
			// teamTwoCount2 at 1,200,000 and teamTwoMax at 3,000,000, the bar is set to 40. If
			// every sum is 0, the float division gives NaN, which the int cast turns into 0, so
			// all bars are empty.
			categoryBar1.setProgress((int) ((float) teamTwoCount1 / teamTwoMax * 100));
			categoryBar2.setProgress((int) ((float) teamTwoCount2 / teamTwoMax * 100));
			categoryBar3.setProgress((int) ((float) teamTwoCount3 / teamTwoMax * 100));
			categoryBar4.setProgress((int) ((float) teamTwoCount4 / teamTwoMax * 100));
			categoryBar5.setProgress((int) ((float) teamTwoCount5 / teamTwoMax * 100));
			categoryValue1.setText(format.format(teamTwoCount1));
			categoryValue2.setText(format.format(teamTwoCount2));
			categoryValue3.setText(format.format(teamTwoCount3));
			categoryValue4.setText(format.format(teamTwoCount4));
			categoryValue5.setText(format.format(teamTwoCount5));
			// NumberFormat.format(Object) needs each stored total to be a Number, and the (long)
			// casts below need them to be boxed Longs.
			detailValue1.setText(format.format(teamTwoValues.get(0)));
			detailValue2.setText(format.format(teamTwoValues.get(1)));
			detailValue3.setText(format.format(teamTwoValues.get(2)));
			detailValue4.setText(format.format(teamTwoValues.get(3)));
			detailValue5.setText(format.format(teamTwoValues.get(4)));
			detailValue6.setText(format.format(teamTwoValues.get(5)));
			detailValue7.setText(format.format(teamTwoValues.get(6)));
			detailValue8.setText(format.format(teamTwoValues.get(7)));
			detailLabel1.setText((String) teamTwoLabels.get(0));
			detailLabel2.setText((String) teamTwoLabels.get(1));
			detailLabel3.setText((String) teamTwoLabels.get(2));
			detailLabel4.setText((String) teamTwoLabels.get(3));
			detailLabel5.setText((String) teamTwoLabels.get(4));
			detailLabel6.setText((String) teamTwoLabels.get(5));
			detailLabel7.setText((String) teamTwoLabels.get(6));
			detailLabel8.setText((String) teamTwoLabels.get(7));
			// Detail bars are scaled against the first entry, not against the largest. Bar 0 is
			// fixed at 100; with entry 0 at 4,000,000 and entry 3 at 1,000,000, bar 3 is set to
			// 25.
			detailBar0.setProgress(100);
			detailBar1.setProgress((int) (((float) ((long) teamTwoValues.get(1)) / ((long) teamTwoValues.get(0))) * 100));
			detailBar2.setProgress((int) (((float) ((long) teamTwoValues.get(2)) / ((long) teamTwoValues.get(0))) * 100));
			detailBar3.setProgress((int) (((float) ((long) teamTwoValues.get(3)) / ((long) teamTwoValues.get(0))) * 100));
			detailBar4.setProgress((int) (((float) ((long) teamTwoValues.get(4)) / ((long) teamTwoValues.get(0))) * 100));
			detailBar5.setProgress((int) (((float) ((long) teamTwoValues.get(5)) / ((long) teamTwoValues.get(0))) * 100));
			detailBar6.setProgress((int) (((float) ((long) teamTwoValues.get(6)) / ((long) teamTwoValues.get(0))) * 100));
			detailBar7.setProgress((int) (((float) ((long) teamTwoValues.get(7)) / ((long) teamTwoValues.get(0))) * 100));
		} else {
			// This is the same drawing as the first tab, but it uses the selling-side sums and the
			// out-total lists.
			categoryBar1.setProgress((int) ((float) teamOneCount1 / teamOneMax * 100));
			categoryBar2.setProgress((int) ((float) teamOneCount2 / teamOneMax * 100));
			categoryBar3.setProgress((int) ((float) teamOneCount3 / teamOneMax * 100));
			categoryBar4.setProgress((int) ((float) teamOneCount4 / teamOneMax * 100));
			categoryBar5.setProgress((int) ((float) teamOneCount5 / teamOneMax * 100));
			categoryValue1.setText(format.format(teamOneCount1));
			categoryValue2.setText(format.format(teamOneCount2));
			categoryValue3.setText(format.format(teamOneCount3));
			categoryValue4.setText(format.format(teamOneCount4));
			categoryValue5.setText(format.format(teamOneCount5));
			detailValue1.setText(format.format(teamOneValues.get(0)));
			detailValue2.setText(format.format(teamOneValues.get(1)));
			detailValue3.setText(format.format(teamOneValues.get(2)));
			detailValue4.setText(format.format(teamOneValues.get(3)));
			detailValue5.setText(format.format(teamOneValues.get(4)));
			detailValue6.setText(format.format(teamOneValues.get(5)));
			detailValue7.setText(format.format(teamOneValues.get(6)));
			detailValue8.setText(format.format(teamOneValues.get(7)));
			detailLabel1.setText((String) teamOneLabels.get(0));
			detailLabel2.setText((String) teamOneLabels.get(1));
			detailLabel3.setText((String) teamOneLabels.get(2));
			detailLabel4.setText((String) teamOneLabels.get(3));
			detailLabel5.setText((String) teamOneLabels.get(4));
			detailLabel6.setText((String) teamOneLabels.get(5));
			detailLabel7.setText((String) teamOneLabels.get(6));
			detailLabel8.setText((String) teamOneLabels.get(7));
			detailBar0.setProgress(100);
			detailBar1.setProgress((int) (((float) ((long) teamOneValues.get(1)) / ((long) teamOneValues.get(0))) * 100));
			detailBar2.setProgress((int) (((float) ((long) teamOneValues.get(2)) / ((long) teamOneValues.get(0))) * 100));
			detailBar3.setProgress((int) (((float) ((long) teamOneValues.get(3)) / ((long) teamOneValues.get(0))) * 100));
			detailBar4.setProgress((int) (((float) ((long) teamOneValues.get(4)) / ((long) teamOneValues.get(0))) * 100));
			detailBar5.setProgress((int) (((float) ((long) teamOneValues.get(5)) / ((long) teamOneValues.get(0))) * 100));
			detailBar6.setProgress((int) (((float) ((long) teamOneValues.get(6)) / ((long) teamOneValues.get(0))) * 100));
			detailBar7.setProgress((int) (((float) ((long) teamOneValues.get(7)) / ((long) teamOneValues.get(0))) * 100));
		}
	}
}
