/*
 * Sets up the screen shown before a cup fixture and starts its simulation. onCreate reads the
 * current week and season, finds the user team's fixture for that week, labels the round, fills
 * both teams' names, shirts, colour circles and tier labels, then builds a MatchEngine for the
 * side the user plays. Players in the engine squads whose slot is below -1500 are written to the
 * gameplay and history databases. A bottom navigation maps menu ids to suppliers that return a
 * fragment plus a panel flag, and its first item is clicked in code so a fragment shows from the
 * start. The simulate button saves the user's side through FormationSaver and MatchPreferences,
 * passes the engine to Match_Simulation through AppStateHolder and finishes this activity.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;


public class PreMatchCup extends BaseActivity implements View.OnClickListener {


    /**
     * Built in onCreate and read by onClick and getCupState, so it is null until onCreate has
     * reached that point.
     */
    MatchEngine cupState;

    private int teamId;
    private int week;
    /**
     * True only when the fixture's home id equals teamId. It selects engine mode 1 or 2, which
     * squads are scanned for slots below -1500, and the argument order used in onClick's save
     * call.
     */
    private boolean isUserHome = false;
    /**
     * Starts true, so a first selection whose supplier asks for the panel changes nothing, while
     * one that asks to hide it runs the hide transition.
     */
    private boolean panelVisible = true;
    private FragmentManager fragmentManager;

    /**
     * Fixture of the user's team in the current week; it supplies the home and away team ids and
     * the round number used by the views and the engine.
     */
    private Fixture fixture;

    protected TextView roundLabel;

    protected TextView homeTeamName;
    protected TextView awayTeamName;
    protected TextView homeSeedLabel;
    protected TextView awaySeedLabel;

    protected ImageView homeLogo;
    protected ImageView awayLogo;
    protected CustomCircleView homeCircle;
    protected CustomCircleView awayCircle;
    protected Button simulateButton;
    
    protected LinearLayout bottomPanel;
    protected CardView infoCard;

    /**
     * Reads name, badge index, primary and secondary colour and division for both teams from one
     * GameDatabase and closes it at the end. Color.parseColor throws IllegalArgumentException on a
     * colour string it cannot parse, and the method then stops before db.close.
     */
    private void populateTeamViews() {
        GameDatabase db = new GameDatabase(this);
        String leftName = db.getTeamName(this.fixture.getHomeTeamId());
        String rightName = db.getTeamName(this.fixture.getAwayTeamId());
        int leftKit = db.getTeamBadge(this.fixture.getHomeTeamId());
        String leftPrimary = db.getTeamPrimaryColor(this.fixture.getHomeTeamId());
        String leftSecondary = db.getTeamSecondaryColor(this.fixture.getHomeTeamId());
        int rightKit = db.getTeamBadge(this.fixture.getAwayTeamId());
        String rightPrimary = db.getTeamPrimaryColor(this.fixture.getAwayTeamId());
        String rightSecondary = db.getTeamSecondaryColor(this.fixture.getAwayTeamId());
        
        this.homeTeamName.setText(leftName);
        this.awayTeamName.setText(rightName);
        
        // Badge 0 and 2 tint the shirt with the secondary colour and fill the circle with the
        // primary; badge 1 and every other value swap the two. For example, badge 1 gives
        // shield3 tinted primary with a secondary circle.
        if (leftKit == 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield2, null);
            // mutate is called before setColorFilter so the tint applies to this drawable alone
            // and not to other drawables loaded from the same resource.
            drawable.mutate().setColorFilter(Color.parseColor(leftSecondary), PorterDuff.Mode.MULTIPLY);
            this.homeLogo.setImageDrawable(drawable);
            this.homeCircle.setCircleColor(Color.parseColor(leftPrimary));
        } else if (leftKit == 1) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield3, null);
            drawable.mutate().setColorFilter(Color.parseColor(leftPrimary), PorterDuff.Mode.MULTIPLY);
            this.homeLogo.setImageDrawable(drawable);
            this.homeCircle.setCircleColor(Color.parseColor(leftSecondary));
        } else if (leftKit == 2) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield4, null);
            drawable.mutate().setColorFilter(Color.parseColor(leftSecondary), PorterDuff.Mode.MULTIPLY);
            this.homeLogo.setImageDrawable(drawable);
            this.homeCircle.setCircleColor(Color.parseColor(leftPrimary));
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield1, null);
            drawable.mutate().setColorFilter(Color.parseColor(leftPrimary), PorterDuff.Mode.MULTIPLY);
            this.homeLogo.setImageDrawable(drawable);
            this.homeCircle.setCircleColor(Color.parseColor(leftSecondary));
        }
        
        // Same badge rules as the home side, applied to the away team's views.
        if (rightKit == 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield2, null);
            drawable.mutate().setColorFilter(Color.parseColor(rightSecondary), PorterDuff.Mode.MULTIPLY);
            this.awayLogo.setImageDrawable(drawable);
            this.awayCircle.setCircleColor(Color.parseColor(rightPrimary));
        } else if (rightKit == 1) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield3, null);
            drawable.mutate().setColorFilter(Color.parseColor(rightPrimary), PorterDuff.Mode.MULTIPLY);
            this.awayLogo.setImageDrawable(drawable);
            this.awayCircle.setCircleColor(Color.parseColor(rightSecondary));
        } else if (rightKit == 2) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield4, null);
            drawable.mutate().setColorFilter(Color.parseColor(rightSecondary), PorterDuff.Mode.MULTIPLY);
            this.awayLogo.setImageDrawable(drawable);
            this.awayCircle.setCircleColor(Color.parseColor(rightPrimary));
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shield1, null);
            drawable.mutate().setColorFilter(Color.parseColor(rightPrimary), PorterDuff.Mode.MULTIPLY);
            this.awayLogo.setImageDrawable(drawable);
            this.awayCircle.setCircleColor(Color.parseColor(rightSecondary));
        }
        
        // Divisions 1 to 4 show their own number; every other value, including 0 or 6, shows the
        // prefix followed by "5". For example, division 7 is labelled as tier 5.
        int homeTier = db.getDivision(this.fixture.getHomeTeamId());
        int awayTier = db.getDivision(this.fixture.getAwayTeamId());
        String homeText;
        if (homeTier == 1) {
            homeText = getResources().getString(BundledStringsA.tierPrefix) + "1";
        } else if (homeTier == 2) {
            homeText = getResources().getString(BundledStringsA.tierPrefix) + "2";
        } else if (homeTier == 3) {
            homeText = getResources().getString(BundledStringsA.tierPrefix) + "3";
        } else if (homeTier == 4) {
            homeText = getResources().getString(BundledStringsA.tierPrefix) + "4";
        } else {
            homeText = getResources().getString(BundledStringsA.tierPrefix) + "5";
        }
        this.homeSeedLabel.setText(homeText);

        String awayText;
        if (awayTier == 1) {
            awayText = getResources().getString(BundledStringsA.tierPrefix) + "1";
        } else if (awayTier == 2) {
            awayText = getResources().getString(BundledStringsA.tierPrefix) + "2";
        } else if (awayTier == 3) {
            awayText = getResources().getString(BundledStringsA.tierPrefix) + "3";
        } else if (awayTier == 4) {
            awayText = getResources().getString(BundledStringsA.tierPrefix) + "4";
        } else {
            awayText = getResources().getString(BundledStringsA.tierPrefix) + "5";
        }
        this.awaySeedLabel.setText(awayText);
        db.close();
    }
    
    /**
     * The team tab shows FormationFragment for the user's team with type 1. The false in the Pair
     * tells onNavItemSelected to hide the bottom panel.
     */
    private Pair createTeamFragment() {
        Fragment fragment = FormationFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("team_id", this.teamId);
        args.putInt("type", 1);
        fragment.setArguments(args);
        return new Pair(fragment, false);
    }
    
    /**
     * Calls the supplier stored for the item id, so a fresh fragment is built on every selection.
     * Ids missing from the map change nothing but still return true, which keeps the item
     * selected. The panel is shown or hidden only when the requested state differs from
     * panelVisible.
     */
    private boolean onNavItemSelected(Map map, MenuItem item) {
        int itemId = item.getItemId();
        if (map.containsKey(itemId)) {
            Supplier supplier = (Supplier) map.get(itemId);
            Pair pair = (Pair)supplier.get();
            Fragment fragment = (Fragment) pair.first;
            boolean showPanel = (Boolean) pair.second;
            if (showPanel && !this.panelVisible) {
                AutoTransition transition = new AutoTransition();
                // The transition starts before the visibility change so the layout change inside
                // infoCard is animated instead of jumping.
                TransitionManager.beginDelayedTransition(this.infoCard, transition);
                this.bottomPanel.setVisibility(View.VISIBLE);
                this.panelVisible = true;
            } else if (!showPanel && this.panelVisible) {
                AutoTransition transition = new AutoTransition();
                TransitionManager.beginDelayedTransition(this.infoCard, transition);
                this.bottomPanel.setVisibility(View.GONE);
                this.panelVisible = false;
            }
            // The new fragment is placed in container_pitch_or_list after any panel change,
            // whichever panel state applied.
            this.fragmentManager.beginTransaction().replace(R.id.container_pitch_or_list, fragment).commit();
        }
        return true;
    }
    
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Configuration override = new Configuration(context.getResources().getConfiguration());
        override.fontScale = 1.0F;
        this.applyOverrideConfiguration(override);
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(BundledStringsA.backDisabledMessage), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onClick(View v) {
        // The button is disabled first so a second tap cannot save the formation twice or start a
        // second simulation.
        if (v == this.simulateButton) {
            this.simulateButton.setEnabled(false);
            MatchStrategyDbHelper formationSaver = new MatchStrategyDbHelper(this);
            formationSaver.getWritableDatabase();
            // The engine's boolean flags are saved as 0 or 1 ints.
            int penaltyFlag = this.cupState.isHomeExploringFlanks() ? 1 : 0;
            int refreshFlag = this.cupState.isAwayExploringFlanks() ? 1 : 0;
            int activeFlag = this.cupState.isHomeOffsideTrap() ? 1 : 0;
            int pendingSaveFlag = this.cupState.isAwayOffsideTrap() ? 1 : 0;
            // Both branches pass the same engine values. The home branch gives the home team id
            // and true, listing getHomePassingStyle through getHomePlaymaker before getAwayPassingStyle through
            // getAwayPlaymaker. The away branch gives the away team id and false and swaps those two
            // blocks, with morale and tactic first in both. A change to the save parameters must
            // keep both branches in step.
            if (this.isUserHome) {
                formationSaver.insertStrategy(
                        this.cupState.getHomeTeamId(),
                        true,
                        this.cupState.getHomeFormation().getCode(),
                        this.cupState.getAwayFormation().getCode(),
                        this.cupState.getHomePassingStyle(),
                        this.cupState.getHomePlayingStyle(),
                        this.cupState.getHomePressure(),
                        penaltyFlag,
                        this.cupState.getHomeShooting(),
                        activeFlag,
                        this.cupState.getHomeFreeKickTaker(),
                        this.cupState.getHomePenaltyTaker(),
                        this.cupState.getHomeCornerTaker(),
                        this.cupState.getHomeCaptain(),
                        this.cupState.getHomePlaymaker(),
                        this.cupState.getAwayPassingStyle(),
                        this.cupState.getAwayPlayingStyle(),
                        this.cupState.getAwayPressure(),
                        refreshFlag,
                        this.cupState.getAwayShooting(),
                        pendingSaveFlag,
                        this.cupState.getAwayFreeKickTaker(),
                        this.cupState.getAwayPenaltyTaker(),
                        this.cupState.getAwayCornerTaker(),
                        this.cupState.getAwayCaptain(),
                        this.cupState.getAwayPlaymaker()
                );
            } else {
                formationSaver.insertStrategy(
                        this.cupState.getAwayTeamId(),
                        false,
                        this.cupState.getHomeFormation().getCode(),
                        this.cupState.getAwayFormation().getCode(),
                        this.cupState.getAwayPassingStyle(),
                        this.cupState.getAwayPlayingStyle(),
                        this.cupState.getAwayPressure(),
                        refreshFlag,
                        this.cupState.getAwayShooting(),
                        pendingSaveFlag,
                        this.cupState.getAwayFreeKickTaker(),
                        this.cupState.getAwayPenaltyTaker(),
                        this.cupState.getAwayCornerTaker(),
                        this.cupState.getAwayCaptain(),
                        this.cupState.getAwayPlaymaker(),
                        this.cupState.getHomePassingStyle(),
                        this.cupState.getHomePlayingStyle(),
                        this.cupState.getHomePressure(),
                        penaltyFlag,
                        this.cupState.getHomeShooting(),
                        activeFlag,
                        this.cupState.getHomeFreeKickTaker(),
                        this.cupState.getHomePenaltyTaker(),
                        this.cupState.getHomeCornerTaker(),
                        this.cupState.getHomeCaptain(),
                        this.cupState.getHomePlaymaker()
                );
            }
            formationSaver.close();
            MatchSubsDbHelper prefs = new MatchSubsDbHelper(this);
            prefs.getWritableDatabase();
            // Stores the two team names together with two fixed values of 3.
            prefs.saveSubstitutions(this.cupState.getHomeTeamName(), this.cupState.getAwayTeamName(), 3, 3);
            prefs.close();
            Intent intent = new Intent(PreMatchCup.this, Match_Simulation.class);
            // The engine is not put into the intent itself. AppStateHolder.store gets it, and what
            // store returns is put under EXTRA_MY_OBJECT_KEY for Match_Simulation to use.
            intent.putExtra("EXTRA_MY_OBJECT_KEY", AppStateHolder.getInstance().store(this.cupState));
            intent.putExtra("week", this.week);
            intent.putExtra("id_user", this.teamId);
            // Week, user team id and the cup flag go with the engine so the simulation can tell
            // this is a cup fixture.
            intent.putExtra("isCup", true);
            PreMatchCup.this.startActivity(intent);
            // Finishing here removes this screen from the back stack once the simulation has
            // started.
            PreMatchCup.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_upcoming_match_cup);
        View rootView = this.findViewById(R.id.upcoming_body);
        BottomNavigationView bottomNav = this.findViewById(R.id.bottom_nav_recycler_view);

        // Pad the body below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            // Only the top padding changes; the other three sides keep their current padding, and
            // the same insets object is returned.
            v.setPadding(v.getPaddingLeft(), statusBars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });

        // Lift the bottom navigation above the navigation bar when it is shown
        ViewCompat.setOnApplyWindowInsetsListener(bottomNav, (v, insets) -> {
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.navigationBars());
            // The bottom margin is zero unless the insets report the navigation bar as visible.
            int bottomInset = imeVisible ? ime.bottom : 0;

            // Bottom padding is forced to 0 on every pass because the offset is applied as a
            // bottom margin instead.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Layout params are set again only when the margin actually changes, so repeated inset
            // passes with the same value do not trigger another layout.
            if (params.bottomMargin != bottomInset) {
                params.bottomMargin = bottomInset;
                v.setLayoutParams(params);
            }
            return insets;
        });
        
        // If the extra is missing, the team id defaults to 0.
        this.teamId = this.getIntent().getIntExtra("id_user", 0);
        this.infoCard = this.findViewById(R.id.card_matchInfo);
        this.bottomPanel = this.findViewById(R.id.bottom_info_area);
        this.roundLabel = this.findViewById(R.id.txt_upcomingMatch_round);
        this.homeTeamName = this.findViewById(R.id.txt_upcomingMatch_home_team);
        this.awayTeamName = this.findViewById(R.id.txt_upcomingMatch_away_team);
        this.homeSeedLabel = this.findViewById(R.id.txt_upcomingMatch_home_team_tier);
        this.awaySeedLabel = this.findViewById(R.id.txt_upcomingMatch_away_team_tier);
        this.homeLogo = this.findViewById(R.id.img_upcomingMatch_home_shirt);
        this.awayLogo = this.findViewById(R.id.img_upcomingMatch_away_shirt);
        this.homeCircle = this.findViewById(R.id.img_upcomingMatch_home_team_circle);
        this.awayCircle = this.findViewById(R.id.img_upcomingMatch_away_team_circle);
        this.simulateButton = this.findViewById(R.id.btn_upcomingMatch_simulate);
        this.simulateButton.setOnClickListener(this);
        SeasonDatabase gameDao = new SeasonDatabase(this);
        // The week drives the fixture lookup and the round label, and it is also passed on to
        // Match_Simulation.
        this.week = gameDao.getWeek();
        int season = gameDao.getSeason();
        gameDao.close();
        CupResultDatabase fixtureDb = new CupResultDatabase(this);
        // The later code calls getHomeTeamId on this result without a null check, so a fixture for
        // this team and week must exist.
        this.fixture = fixtureDb.getResultForTeamInWeek(this.week, this.teamId);
        fixtureDb.close();
        String firstRound = getResources().getString(BundledStringsA.roundNumberFormat, 1);
        String secondRound = getResources().getString(BundledStringsA.roundNumberFormat, 2);
        String thirdRound = getResources().getString(BundledStringsA.roundNumberFormat, 3);
        String fourthRound = getResources().getString(BundledStringsA.roundNumberFormat, 4);
        String fifthRound = getResources().getString(BundledStringsA.fifthRoundLabel);
        String sixthRound = getResources().getString(BundledStringsA.sixthRoundLabel);
        String seventhRound = getResources().getString(BundledStringsA.seventhRoundLabel);
        // Week 2 is round 1, 4 is round 2, 8 is round 3 and 12 is round 4, while 16 and 20 use
        // their own labels. Any other week, such as 24, gets the seventh-round label.
        if (this.week == 2) {
            this.roundLabel.setText(firstRound);
        } else if (this.week == 4) {
            this.roundLabel.setText(secondRound);
        } else if (this.week == 8) {
            this.roundLabel.setText(thirdRound);
        } else if (this.week == 12) {
            this.roundLabel.setText(fourthRound);
        } else if (this.week == 16) {
            this.roundLabel.setText(fifthRound);
        } else if (this.week == 20) {
            this.roundLabel.setText(sixthRound);
        } else {
            this.roundLabel.setText(seventhRound);
        }
        
        // Any fixture where the user's team is not the home id is treated as an away match.
        if (this.fixture.getHomeTeamId() == this.teamId) {
            this.isUserHome = true;
        }
        // This must follow the fixture lookup, because populateTeamViews reads both team ids from
        // fixture.
        populateTeamViews();
        if (this.isUserHome) {
            // Mode 1 is passed when the user is at home and 2 when away. The remaining arguments
            // are the same in both cases.
            this.cupState = new MatchEngine(1, this.fixture.getHomeTeamId(), this.fixture.getAwayTeamId(), season, this.fixture.getRound(), 99, this);
        } else {
            this.cupState = new MatchEngine(2, this.fixture.getHomeTeamId(), this.fixture.getAwayTeamId(), season, this.fixture.getRound(), 99, this);
        }
        // Collect players whose squad slot is below -1500 so they can be written back to the databases
        ArrayList expiredPlayers = new ArrayList();
        // A home user scans the getHomePlayers map values and the home bench; an away user scans
        // getAwayPlayers values and the away bench. The map values are cast to Player, so
        // any other type stored there throws ClassCastException.
        if (this.isUserHome) {
            for (Map.Entry entry : this.cupState.getHomePlayers().entrySet()) {
                if (((Player)entry.getValue()).getSquadSlot() < -1500) {
                    expiredPlayers.add((Player)entry.getValue());
                }
            }

            for (int i = 0; i < this.cupState.getSubstitutes().size(); i++) {
                if (this.cupState.getSubstitutes().get(i).getSquadSlot() < -1500) {
                    expiredPlayers.add(this.cupState.getSubstitutes().get(i));
                }
            }
        } else {
            for (Map.Entry entry : this.cupState.getAwayPlayers().entrySet()) {
                if (((Player)entry.getValue()).getSquadSlot() < -1500) {
                    expiredPlayers.add((Player)entry.getValue());
                }
            }

            for (int i = 0; i < this.cupState.getOtherSubstitutes().size(); i++) {
                if (this.cupState.getOtherSubstitutes().get(i).getSquadSlot() < -1500) {
                    expiredPlayers.add(this.cupState.getOtherSubstitutes().get(i));
                }
            }
        }
        // The databases are opened only when at least one player matched. The same list goes to
        // GameDatabase with the season and to SaveGameDatabase with the save id read from SeasonDatabase.
        if (!expiredPlayers.isEmpty()) {
            gameDao = new SeasonDatabase(this);
            int saveId = gameDao.getSaveGameId();
            gameDao.close();
            GameDatabase gameplayDb = new GameDatabase(this);
            gameplayDb.insertPlayers(expiredPlayers);
            gameplayDb.insertPlayerHistory3(expiredPlayers, season);
            gameplayDb.close();
            SaveGameDatabase historyDb = new SaveGameDatabase(this);
            historyDb.savePlayers(expiredPlayers, saveId);
            historyDb.addPlayerHistory(expiredPlayers, season, saveId);
            historyDb.close();
        }
        // Assigned before the listener is set up, because the performClick below calls
        // onNavItemSelected straight away and that method uses fragmentManager.
        this.fragmentManager = PreMatchCup.this.getSupportFragmentManager();
        if (bottomNav != null) {
            Map navMap = new HashMap();
            // The pitch, statistics and report tabs pass type 1 and request the bottom panel; only
            // the team tab hides it.
            navMap.put(R.id.menu_pitch_view, (Supplier) () -> {
                Fragment lineup = LineupFragment.newInstance();
                Bundle args = new Bundle();
                args.putInt("type", 1);
                lineup.setArguments(args);
                return new Pair(lineup, true);
            });
            navMap.put(R.id.menu_team_view, (Supplier) () -> PreMatchCup.this.createTeamFragment());
            navMap.put(R.id.menu_statistics_view, (Supplier) () -> {
                Fragment stats = MatchStatsFragment.newInstance();
                Bundle args = new Bundle();
                args.putInt("type", 1);
                stats.setArguments(args);
                return new Pair(stats, true);
            });
            navMap.put(R.id.menu_report_view, (Supplier) () -> {
                Fragment report = RecentFormFragment.newInstance();
                Bundle args = new Bundle();
                args.putInt("type", 1);
                report.setArguments(args);
                return new Pair(report, true);
            });
            bottomNav.setOnItemSelectedListener((MenuItem item) -> this.onNavItemSelected(navMap, item));
            com.google.android.material.bottomnavigation.BottomNavigationMenuView navContainer =
                    (com.google.android.material.bottomnavigation.BottomNavigationMenuView) bottomNav.getChildAt(0);
            // The first child of the navigation is cast to BottomNavigationMenuView, and its first
            // item is clicked in code. That runs the listener once, so the screen opens with that
            // item's fragment and panel state.
            navContainer.getChildAt(0).performClick();
        }
    }
    
    /**
     * Returns the engine built in onCreate, or null if it is called before then.
     */
    public MatchEngine getCupState() {
        return this.cupState;
    }
}
