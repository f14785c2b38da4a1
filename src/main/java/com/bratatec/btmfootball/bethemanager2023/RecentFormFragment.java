/*
 * Builds the pre-match comparison panel for the two sides of an upcoming match: average goals
 * scored and conceded, team value and wages in millions, and a strip of up to five coloured result
 * markers for each side. onCreateView picks the MatchEngine from the host activity according to
 * the "type" argument, reads goal totals from GameDatabase, and then calls loadForm. loadForm
 * fills the two fixture lists from FacilityReader, sorts them by week and trims them to the latest
 * five. The rest is display work: each list is walked from oldest to newest, and each fixture is
 * mapped to a draw, win or loss drawable, with the newest landing in slot one. The two fixture
 * lists are the only state the methods share, so loadForm has to run before the form strips are
 * painted.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Everything the fragment shows is fetched again each time onCreateView runs. Nothing is written
 * to or read from the saved instance state bundle, so a recreated view repeats the database and
 * reader calls instead of restoring earlier results.
 */
public class RecentFormFragment extends Fragment {
	
	/**
	 * Fixtures of the match's home team. loadForm replaces this list, and afterwards it holds at
	 * most five Fixture objects in ascending week order. It is a raw list, so each read in
	 * onCreateView casts the element back to Fixture before using its goals and team ids.
	 */
	ArrayList homeForm = new ArrayList();
	/**
	 * Counterpart of homeForm for the match's away team. The result tests that paint its strip
	 * judge each fixture from the away team's side, not the home team's.
	 */
	ArrayList awayForm = new ArrayList();
	
	/**
	 * Fills both form lists for the given match and leaves them in the shape onCreateView expects:
	 * chronological by index and no longer than five. The sort does not rely on any order from the
	 * reader, and it has to come before trimming because trimming drops from the front. Example:
	 * fixtures in weeks 9, 2, 5, 7, 1, 4, 8 sort to 1, 2, 4, 5, 7, 8, 9 and trim to 4, 5, 7, 8, 9.
	 */
	private void loadForm(MatchEngine me) {
		
		// One reader serves both team queries. It is closed as soon as both lists are fetched,
		// before any sorting or trimming, so it is not left open while the lists are processed.
		FacilityReader facilityReader = new FacilityReader(getActivity());
		
		// The assignment replaces whatever the field held before rather than appending to it, so
		// fixtures from an earlier call do not build up across calls.
		homeForm = facilityReader.loadFixtures(me.getHomeTeamId());
		awayForm = facilityReader.loadFixtures(me.getAwayTeamId());
		facilityReader.close();
		
		// Orders fixtures by week, earliest first. Two fixtures with the same week compare as 0,
		// and because List.sort is stable they keep the order the reader gave them.
		Comparator<Fixture> comparatorF = (a, b) -> a.getWeek() - b.getWeek();
		
		// After sorting, index 0 is the oldest fixture and the last index is the newest. The slot
		// mapping in onCreateView depends on this order to put the newest result in slot 1.
		homeForm.sort(comparatorF);
		awayForm.sort(comparatorF);
		
		// keep only the five most recent fixtures
		if (homeForm.size() > 5) {
			// Each removal at index 0 drops the earliest remaining week until five are left.
			// Example: seven sorted fixtures lose their first two. Lists of five or fewer are left
			// as they are, and an empty list passes straight through to the isEmpty checks later
			// on.
			while (homeForm.size() > 5)
				homeForm.remove(0);
		}
		
		// The away list is trimmed on its own, so the two lists can end up different lengths, for
		// example five home fixtures against three away ones. Each strip is then painted from its
		// own size branch.
		if (awayForm.size() > 5) {
			while (awayForm.size() > 5)
				awayForm.remove(0);
		}
		
	}

	/**
	 * Creates the fragment without an arguments bundle. onCreateView reads a "type" entry through
	 * getArguments(), so the caller attaches the arguments before the fragment's view is created.
	 */
	public static RecentFormFragment newInstance() {
		return new RecentFormFragment();
	}
	
	/**
	 * Builds the whole panel in one pass: choose the match source, read goal totals, load form,
	 * inflate the layout, then set the texts and backgrounds. Each view is set once here, so the
	 * numbers and markers only change when this method runs again.
	 */
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		
		// Declared without a value and set by exactly one of the two branches that follow.
		MatchEngine me;
		// Defaults to 0 when the key is absent. A value of 0 uses PreMatch's match engine, and any
		// other value, not only 1, takes the PreMatchCup branch.
		int type = getArguments().getInt("type", 0);
		// The cast has to match the real host activity. If the activity is not the class the type
		// value implies, the cast throws ClassCastException. Both branches produce a MatchEngine,
		// so from here on the two cases are handled identically.
		if (type == 0) me = ((PreMatch)getActivity()).getMatchEngine();
		else me = ((PreMatchCup)getActivity()).getCupState();
		
		NumberFormat df0 = NumberFormat.getInstance();
		df0.setMaximumFractionDigits(0);
		df0.setMinimumFractionDigits(0);
		
		// Formats with exactly one decimal place and is used for the averages and the team value.
		// It follows the device's default locale, so the decimal separator and any grouping marks
		// depend on that locale.
		NumberFormat df1 = NumberFormat.getInstance();
		df1.setMaximumFractionDigits(1);
		df1.setMinimumFractionDigits(1);
		
		// Formats with exactly two fixed decimals and is used only for the wage figures.
		NumberFormat df2 = NumberFormat.getInstance();
		df2.setMaximumFractionDigits(2);
		df2.setMinimumFractionDigits(2);
		
		// Goal totals for both teams are read and this database is closed before loadForm opens
		// its reader, so the two helpers are not open at the same time.
		GameDatabase gdbh = new GameDatabase(getActivity());
		int homeGoalsScored = gdbh.getGoalsScored(me.getHomeTeamId());
		int awayGoalsScored = gdbh.getGoalsScored(me.getAwayTeamId());
		int homeGoalsConceded = gdbh.getGoalsConceded(me.getHomeTeamId());
		int awayGoalsConceded = gdbh.getGoalsConceded(me.getAwayTeamId());
		gdbh.close();
		// Has to run before the form section below, which reads homeForm and awayForm. If the call
		// came later, the strips would be painted from the empty lists the fields start with.
		loadForm(me);
		
		// The engine's current week serves as the point the season has reached.
		int played = me.getWeek();
		// The matches played so far are one fewer than the current week. Example: at week 6 the
		// divisor is 5. At week 1 it would be 0, which is why the averages are only computed when
		// played exceeds 1.
		int divisor = played - 1;
			
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself. The container is passed only so the root's layout parameters can be
		// resolved.
		View rootView = inflater.inflate(LayoutIds.fragment_recent_form, container, false);

		// Text targets for the numeric comparison. Each one is given its text exactly once further
		// down.
		TextView homeGoalsScoredView = (TextView) rootView.findViewById(ResourceIds2.home_goals_scored);
		TextView awayGoalsScoredView = (TextView) rootView.findViewById(ResourceIds2.away_goals_scored);
		TextView homeGoalsConcededView = (TextView) rootView.findViewById(ResourceIds2.home_goals_conceded);
		TextView awayGoalsConcededView = (TextView) rootView.findViewById(ResourceIds2.away_goals_conceded);
		TextView homeValueView = (TextView) rootView.findViewById(ResourceIds2.home_team_value);
		TextView awayValueView = (TextView) rootView.findViewById(ResourceIds2.away_team_value);
		TextView homeWagesView = (TextView) rootView.findViewById(ResourceIds2.home_team_wages);
		TextView awayWagesView = (TextView) rootView.findViewById(ResourceIds2.away_team_wages);
		// Form slots 1 to 5 for the home side. Slot 1 always gets the newest fixture. Higher slots
		// are set only when enough fixtures exist, and slots that are not set keep the background
		// the layout gives them.
		TextView homeFormView1 = (TextView) rootView.findViewById(ResourceIds2.home_form_1);
		TextView homeFormView2 = (TextView) rootView.findViewById(ResourceIds2.home_form_2);
		TextView homeFormView3 = (TextView) rootView.findViewById(ResourceIds2.home_form_3);
		TextView homeFormView4 = (TextView) rootView.findViewById(ResourceIds2.home_form_4);
		TextView homeFormView5 = (TextView) rootView.findViewById(ResourceIds2.home_form_5);
		// Away slots use the same numbering: slot 1 is the newest away fixture and slot 5 the
		// oldest of five.
		TextView awayFormView1 = (TextView) rootView.findViewById(ResourceIds2.away_form_1);
		TextView awayFormView2 = (TextView) rootView.findViewById(ResourceIds2.away_form_2);
		TextView awayFormView3 = (TextView) rootView.findViewById(ResourceIds2.away_form_3);
		TextView awayFormView4 = (TextView) rootView.findViewById(ResourceIds2.away_form_4);
		TextView awayFormView5 = (TextView) rootView.findViewById(ResourceIds2.away_form_5);
		
		// Holds the drawable resource id chosen for the slot being painted. It is overwritten
		// before each use and cast to int for ResourcesCompat.getDrawable, which is called with a
		// null theme.
		long formDrawable = 0;
		
		// Scales the team value to millions with one decimal. Dividing by 100000 gives tenths of a
		// million, Math.round makes that a whole number, and the cast to double stops the final
		// division by 10 from truncating to an integer. Example: 12,345,678 / 100000 is 123 after
		// rounding, and 123 / 10 is 12.3, shown as "12.3M".
		homeValueView.setText(df1.format(((double)Math.round(me.getHomeTeamValue()/100000))/10) + "M");
		awayValueView.setText(df1.format(((double)Math.round(me.getAwayTeamValue()/100000))/10) + "M");
		// Wages use hundredths of a million, so the value is divided by 10000 and the rounded
		// result by 100, which keeps two decimals. Example: 2,340,000 / 10000 is 234, and 234 /
		// 100 is 2.34, shown as "2.34M".
		homeWagesView.setText(df2.format(((double)Math.round(me.getHomeTeamWages()/10000))/100) + "M");
		awayWagesView.setText(df2.format(((double)Math.round(me.getAwayTeamWages()/10000))/100) + "M");
		
		// average goals per match already played
		if (played > 1) {
			// Multiplying by 10.0 before dividing makes the arithmetic floating point and moves
			// one decimal into the integer part for Math.round. Example: 12 goals over divisor 5
			// gives 120 / 5 = 24.0, which rounds to 24 and becomes 2.4 after the division by 10.
			homeGoalsScoredView.setText(df1.format((double)Math.round(10.0 * homeGoalsScored / divisor)/10));
			awayGoalsScoredView.setText(df1.format((double)Math.round(10.0 * awayGoalsScored / divisor)/10));
			homeGoalsConcededView.setText(df1.format((double)Math.round(10.0 * homeGoalsConceded / divisor)/10));
			awayGoalsConcededView.setText(df1.format((double)Math.round(10.0 * awayGoalsConceded / divisor)/10));
		}
		else {
			// At week 1 or earlier there are no completed matches to average over, so fixed zero
			// strings are shown instead of dividing by zero.
			homeGoalsScoredView.setText("0.0");
			awayGoalsScoredView.setText("0.0");
			homeGoalsConcededView.setText("0.0");
			awayGoalsConcededView.setText("0.0");
		}
		
		// the most recent fixture goes into the first slot; draw, win or loss colours
		if (!homeForm.isEmpty()) {
			// Each size branch maps list index i to slot size minus i, so the last index, the
			// newest fixture, lands in slot 1. With a single fixture only slot 1 is set.
			if (homeForm.size() == 1) {
				// Results are judged from the home team's side. Equal goals count as a draw
				// whichever side the team played on, and this test comes first so the win tests
				// only ever see decided games.
				if (((Fixture)homeForm.get(0)).getHomeGoals() == ((Fixture)homeForm.get(0)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() > ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() < ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					// Any other decided game is painted as a loss. Example: 2-1 where the match's
					// home team was the fixture's away side fails both win tests and ends up here.
					formDrawable = DrawableIds.form_loss;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (homeForm.size() == 2) {
				if (((Fixture)homeForm.get(0)).getHomeGoals() == ((Fixture)homeForm.get(0)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() > ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() < ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				// The same four-way test applied to the newer fixture, painting slot 1.
				if (((Fixture)homeForm.get(1)).getHomeGoals() == ((Fixture)homeForm.get(1)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() > ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() < ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (homeForm.size() == 3) {
				if (((Fixture)homeForm.get(0)).getHomeGoals() == ((Fixture)homeForm.get(0)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() > ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() < ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				// The middle fixture of three fills the middle slot, 2.
				if (((Fixture)homeForm.get(1)).getHomeGoals() == ((Fixture)homeForm.get(1)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() > ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() < ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)homeForm.get(2)).getHomeGoals() == ((Fixture)homeForm.get(2)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(2)).getHomeGoals() > ((Fixture)homeForm.get(2)).getAwayGoals() && ((Fixture)homeForm.get(2)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(2)).getHomeGoals() < ((Fixture)homeForm.get(2)).getAwayGoals() && ((Fixture)homeForm.get(2)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (homeForm.size() == 4) {
				if (((Fixture)homeForm.get(0)).getHomeGoals() == ((Fixture)homeForm.get(0)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() > ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() < ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)homeForm.get(1)).getHomeGoals() == ((Fixture)homeForm.get(1)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() > ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() < ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)homeForm.get(2)).getHomeGoals() == ((Fixture)homeForm.get(2)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(2)).getHomeGoals() > ((Fixture)homeForm.get(2)).getAwayGoals() && ((Fixture)homeForm.get(2)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(2)).getHomeGoals() < ((Fixture)homeForm.get(2)).getAwayGoals() && ((Fixture)homeForm.get(2)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				// Index 3 is the newest of four, so it takes slot 1.
				if (((Fixture)homeForm.get(3)).getHomeGoals() == ((Fixture)homeForm.get(3)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(3)).getHomeGoals() > ((Fixture)homeForm.get(3)).getAwayGoals() && ((Fixture)homeForm.get(3)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(3)).getHomeGoals() < ((Fixture)homeForm.get(3)).getAwayGoals() && ((Fixture)homeForm.get(3)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (homeForm.size() == 5) {
				if (((Fixture)homeForm.get(0)).getHomeGoals() == ((Fixture)homeForm.get(0)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() > ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(0)).getHomeGoals() < ((Fixture)homeForm.get(0)).getAwayGoals() && ((Fixture)homeForm.get(0)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)homeForm.get(1)).getHomeGoals() == ((Fixture)homeForm.get(1)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() > ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(1)).getHomeGoals() < ((Fixture)homeForm.get(1)).getAwayGoals() && ((Fixture)homeForm.get(1)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)homeForm.get(2)).getHomeGoals() == ((Fixture)homeForm.get(2)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(2)).getHomeGoals() > ((Fixture)homeForm.get(2)).getAwayGoals() && ((Fixture)homeForm.get(2)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(2)).getHomeGoals() < ((Fixture)homeForm.get(2)).getAwayGoals() && ((Fixture)homeForm.get(2)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)homeForm.get(3)).getHomeGoals() == ((Fixture)homeForm.get(3)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(3)).getHomeGoals() > ((Fixture)homeForm.get(3)).getAwayGoals() && ((Fixture)homeForm.get(3)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(3)).getHomeGoals() < ((Fixture)homeForm.get(3)).getAwayGoals() && ((Fixture)homeForm.get(3)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				// Index 4 is the newest fixture and takes slot 1, the slot each branch gives its
				// last index.
				if (((Fixture)homeForm.get(4)).getHomeGoals() == ((Fixture)homeForm.get(4)).getAwayGoals()) {
					formDrawable = DrawableIds.form_draw;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(4)).getHomeGoals() > ((Fixture)homeForm.get(4)).getAwayGoals() && ((Fixture)homeForm.get(4)).getHomeTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)homeForm.get(4)).getHomeGoals() < ((Fixture)homeForm.get(4)).getAwayGoals() && ((Fixture)homeForm.get(4)).getAwayTeamId() == me.getHomeTeamId()) {
					formDrawable = DrawableIds.form_win;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					homeFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
		}
		// The away strip repeats the home strip's size branches and slot mapping, but judges each
		// fixture for the match's away team instead of the home team.
		if (!awayForm.isEmpty()) {
			if (awayForm.size() == 1) {
				// The draw test comes first here too. Its operands are swapped compared with the
				// home strip, which does not change the result because equality does not depend on
				// order.
				if (((Fixture)awayForm.get(0)).getAwayGoals() == ((Fixture)awayForm.get(0)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getAwayGoals() > ((Fixture)awayForm.get(0)).getHomeGoals() && ((Fixture)awayForm.get(0)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getHomeGoals() > ((Fixture)awayForm.get(0)).getAwayGoals() && ((Fixture)awayForm.get(0)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					// Any other decided game is shown as a loss for the away team, for example a
					// 0-3 in which it was the fixture's home side.
					formDrawable = DrawableIds.form_loss;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (awayForm.size() == 2) {
				if (((Fixture)awayForm.get(0)).getAwayGoals() == ((Fixture)awayForm.get(0)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getAwayGoals() > ((Fixture)awayForm.get(0)).getHomeGoals() && ((Fixture)awayForm.get(0)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getHomeGoals() > ((Fixture)awayForm.get(0)).getAwayGoals() && ((Fixture)awayForm.get(0)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(1)).getAwayGoals() == ((Fixture)awayForm.get(1)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getAwayGoals() > ((Fixture)awayForm.get(1)).getHomeGoals() && ((Fixture)awayForm.get(1)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getHomeGoals() > ((Fixture)awayForm.get(1)).getAwayGoals() && ((Fixture)awayForm.get(1)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (awayForm.size() == 3) {
				// Three away fixtures: index 0 to slot 3, index 1 to slot 2, index 2 to slot 1.
				if (((Fixture)awayForm.get(0)).getAwayGoals() == ((Fixture)awayForm.get(0)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getAwayGoals() > ((Fixture)awayForm.get(0)).getHomeGoals() && ((Fixture)awayForm.get(0)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getHomeGoals() > ((Fixture)awayForm.get(0)).getAwayGoals() && ((Fixture)awayForm.get(0)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(1)).getAwayGoals() == ((Fixture)awayForm.get(1)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getAwayGoals() > ((Fixture)awayForm.get(1)).getHomeGoals() && ((Fixture)awayForm.get(1)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getHomeGoals() > ((Fixture)awayForm.get(1)).getAwayGoals() && ((Fixture)awayForm.get(1)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(2)).getAwayGoals() == ((Fixture)awayForm.get(2)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(2)).getAwayGoals() > ((Fixture)awayForm.get(2)).getHomeGoals() && ((Fixture)awayForm.get(2)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(2)).getHomeGoals() > ((Fixture)awayForm.get(2)).getAwayGoals() && ((Fixture)awayForm.get(2)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (awayForm.size() == 4) {
				// Four away fixtures fill slots 4 down to 1 in list order.
				if (((Fixture)awayForm.get(0)).getAwayGoals() == ((Fixture)awayForm.get(0)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getAwayGoals() > ((Fixture)awayForm.get(0)).getHomeGoals() && ((Fixture)awayForm.get(0)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getHomeGoals() > ((Fixture)awayForm.get(0)).getAwayGoals() && ((Fixture)awayForm.get(0)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(1)).getAwayGoals() == ((Fixture)awayForm.get(1)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getAwayGoals() > ((Fixture)awayForm.get(1)).getHomeGoals() && ((Fixture)awayForm.get(1)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getHomeGoals() > ((Fixture)awayForm.get(1)).getAwayGoals() && ((Fixture)awayForm.get(1)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(2)).getAwayGoals() == ((Fixture)awayForm.get(2)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(2)).getAwayGoals() > ((Fixture)awayForm.get(2)).getHomeGoals() && ((Fixture)awayForm.get(2)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(2)).getHomeGoals() > ((Fixture)awayForm.get(2)).getAwayGoals() && ((Fixture)awayForm.get(2)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(3)).getAwayGoals() == ((Fixture)awayForm.get(3)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(3)).getAwayGoals() > ((Fixture)awayForm.get(3)).getHomeGoals() && ((Fixture)awayForm.get(3)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(3)).getHomeGoals() > ((Fixture)awayForm.get(3)).getAwayGoals() && ((Fixture)awayForm.get(3)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
			else if (awayForm.size() == 5) {
				if (((Fixture)awayForm.get(0)).getAwayGoals() == ((Fixture)awayForm.get(0)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getAwayGoals() > ((Fixture)awayForm.get(0)).getHomeGoals() && ((Fixture)awayForm.get(0)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(0)).getHomeGoals() > ((Fixture)awayForm.get(0)).getAwayGoals() && ((Fixture)awayForm.get(0)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView5.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(1)).getAwayGoals() == ((Fixture)awayForm.get(1)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getAwayGoals() > ((Fixture)awayForm.get(1)).getHomeGoals() && ((Fixture)awayForm.get(1)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(1)).getHomeGoals() > ((Fixture)awayForm.get(1)).getAwayGoals() && ((Fixture)awayForm.get(1)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView4.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(2)).getAwayGoals() == ((Fixture)awayForm.get(2)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(2)).getAwayGoals() > ((Fixture)awayForm.get(2)).getHomeGoals() && ((Fixture)awayForm.get(2)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(2)).getHomeGoals() > ((Fixture)awayForm.get(2)).getAwayGoals() && ((Fixture)awayForm.get(2)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView3.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				if (((Fixture)awayForm.get(3)).getAwayGoals() == ((Fixture)awayForm.get(3)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(3)).getAwayGoals() > ((Fixture)awayForm.get(3)).getHomeGoals() && ((Fixture)awayForm.get(3)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(3)).getHomeGoals() > ((Fixture)awayForm.get(3)).getAwayGoals() && ((Fixture)awayForm.get(3)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView2.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				// The newest away fixture, last after the ascending sort, lands in slot 1.
				if (((Fixture)awayForm.get(4)).getAwayGoals() == ((Fixture)awayForm.get(4)).getHomeGoals()) {
					formDrawable = DrawableIds.form_draw;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(4)).getAwayGoals() > ((Fixture)awayForm.get(4)).getHomeGoals() && ((Fixture)awayForm.get(4)).getAwayTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else if (((Fixture)awayForm.get(4)).getHomeGoals() > ((Fixture)awayForm.get(4)).getAwayGoals() && ((Fixture)awayForm.get(4)).getHomeTeamId() == me.getAwayTeamId()) {
					formDrawable = DrawableIds.form_win;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
				else {
					formDrawable = DrawableIds.form_loss;
					awayFormView1.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),(int) formDrawable, null));
				}
			}
		}
		// Returns the filled view for the fragment manager to attach. The two form lists are the
		// only values kept in fields, and they stay as they are until loadForm runs again.
		return rootView;
	}

}
