/*
 * Runs the pre-match screen for the user's league fixture of the current week. onCreate reads the
 * user's team and division from the intent and the week and season from SeasonDatabase, then loads
 * the fixture. With the fixture it fills the header through updateViews and builds a MatchEngine
 * whose first argument marks the user's side. It also writes some of the user's players into
 * GameDatabase and SaveGameDatabase, then wires the bottom navigation to fragments. The fields
 * fixture, isUserHome and matchEngine are set in onCreate and read later by updateViews, the
 * navigation handler and onClick. Pressing play saves both teams' strategies and substitutions,
 * hands the engine over through AppStateHolder, starts Match_Simulation and closes this screen.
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
import android.util.Log;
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

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, but only playButton is registered, so onClick checks for
 * that view by identity.
 */
public class PreMatch extends BaseActivity implements View.OnClickListener {
    private CardView cardView;
    private LinearLayout contentLayout;
    /**
     * Tracks whether contentLayout is currently shown, so that a transition runs only when the
     * visibility really changes; it starts true, so the first hide happens on the first switch to
     * the away tab.
     */
    private boolean isContentVisible = true;
    /**
     * Set only in onCreate, when the fixture's home id equals userTeamId. It chooses the engine
     * side, which squad is saved and the argument order of insertStrategy.
     */
    private boolean isUserHome = false;

    protected TextView divisionView, titleView, homeNameView, awayNameView, homePositionView, awayPositionView;

    protected Button playButton;

    private FragmentManager fragmentManager;

    protected ImageView homeLogoView, awayLogoView;

    protected CustomCircleView homeCircleView, awayCircleView;

    private int userTeamId;
    private int divisionId;
    /**
     * Read from SeasonDatabase in onCreate and passed on to the simulation as the "week" extra.
     */
    private int week;

    private Fixture fixture;

    /**
     * Created in onCreate and read by onClick and getMatchEngine; it stays null until onCreate
     * reaches the engine construction.
     */
    MatchEngine matchEngine;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // The current configuration is copied and fontScale is forced to 1.0, so text ignores the
        // system font size. Because attachBaseContext runs before onCreate, the override is in
        // place before the layout is inflated.
        final Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves this screen and only shows the toast; the play
        // button is the way forward.
        Toast.makeText(this, getString(R.string.alert_2), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        if (v == playButton) {

            // The button is disabled before any work, so a second tap cannot repeat the saves or
            // start a second simulation.
            playButton.setEnabled(false);

            Intent i = new Intent(this, Match_Simulation.class);

            // Strategies are cleared first and then inserted once for this match, through a helper
            // that is closed before the substitutions helper is opened.
            MatchStrategyDbHelper dbHelper = new MatchStrategyDbHelper(this);
            dbHelper.clearStrategies();

            // The engine's flank and offside-trap settings are booleans; insertStrategy takes them
            // as 0 or 1 ints.
            int homeAggAi = 0;
            if (matchEngine.isHomeExploringFlanks()) {
                homeAggAi = 1;
            }

            int awayAggAi = 0;
            if (matchEngine.isAwayExploringFlanks()) {
                awayAggAi = 1;
            }

            int homeTransAi = 0;
            if (matchEngine.isHomeOffsideTrap()) {
                homeTransAi = 1;
            }

            int awayTransAi = 0;
            if (matchEngine.isAwayOffsideTrap()) {
                awayTransAi = 1;
            }

            // The two calls pass the same engine values in different argument orders, and the
            // first argument differs (getHomeTeamId against getAwayTeamId), depending on
            // whether the user is home; keep each order exactly as written when editing either
            // call.
            if (isUserHome) {
                dbHelper.insertStrategy(matchEngine.getHomeTeamId(), true, matchEngine.getHomeFormation().getCode(), matchEngine.getAwayFormation().getCode(), matchEngine.getHomePassingStyle(),
                        matchEngine.getHomePlayingStyle(), matchEngine.getHomePressure(), homeAggAi, matchEngine.getHomeShooting(), homeTransAi, matchEngine.getHomeFreeKickTaker(),
                        matchEngine.getHomePenaltyTaker(), matchEngine.getHomeCornerTaker(), matchEngine.getHomeCaptain(), matchEngine.getHomePlaymaker(), matchEngine.getAwayPassingStyle(),
                        matchEngine.getAwayPlayingStyle(), matchEngine.getAwayPressure(), awayAggAi, matchEngine.getAwayShooting(), awayTransAi, matchEngine.getAwayFreeKickTaker(),
                        matchEngine.getAwayPenaltyTaker(), matchEngine.getAwayCornerTaker(), matchEngine.getAwayCaptain(), matchEngine.getAwayPlaymaker());


            } else {
                // In both branches the user's own team id, side flag and settings come first and
                // the opponent's settings second, while the formation codes are always home then
                // away. For example, when the user is away, the away passing style fills the slot
                // that holds the home passing style in the other branch.
                dbHelper.insertStrategy(matchEngine.getAwayTeamId(), false, matchEngine.getHomeFormation().getCode(), matchEngine.getAwayFormation().getCode(), matchEngine.getAwayPassingStyle(),
                        matchEngine.getAwayPlayingStyle(), matchEngine.getAwayPressure(), awayAggAi, matchEngine.getAwayShooting(), awayTransAi, matchEngine.getAwayFreeKickTaker(), matchEngine.getAwayPenaltyTaker(),
                        matchEngine.getAwayCornerTaker(), matchEngine.getAwayCaptain(), matchEngine.getAwayPlaymaker(), matchEngine.getHomePassingStyle(), matchEngine.getHomePlayingStyle(),
                        matchEngine.getHomePressure(), homeAggAi, matchEngine.getHomeShooting(), homeTransAi, matchEngine.getHomeFreeKickTaker(), matchEngine.getHomePenaltyTaker(),
                        matchEngine.getHomeCornerTaker(), matchEngine.getHomeCaptain(), matchEngine.getHomePlaymaker());
            }

            dbHelper.close();


            MatchSubsDbHelper dbHelper2 = new MatchSubsDbHelper(this);
            dbHelper2.clearSubstitutions();
            // The home name is always passed before the away name, whichever side the user is on,
            // followed by the two 3 values as written.
            dbHelper2.saveSubstitutions(matchEngine.getHomeTeamName(), matchEngine.getAwayTeamName(), 3, 3);
            dbHelper2.close();

            // The engine itself is handed to AppStateHolder; only the value that store returns
            // travels in the intent under EXTRA_MY_OBJECT_KEY.
            i.putExtra("EXTRA_MY_OBJECT_KEY", AppStateHolder.getInstance().store(matchEngine));

            i.putExtra("div_user",  divisionId);
            i.putExtra("id_user",  userTeamId);
            i.putExtra("week",  week);
            // This screen always starts a league match, so the cup flag is always false here.
            i.putExtra ("isCup", false);

            startActivity(i);

            // Finishing removes the pre-match screen from the back stack, so it is not left behind
            // the simulation.
            finish();
        }
    }






    /*
    This function is used to draw the fragments on click
     */
    private boolean onNavigationItemSelected(Map<Integer, Class<?>> fragmentClasses, MenuItem item) {
        // A new fragment instance is built by reflection on every selection. Every menu id the
        // listener can deliver must be a key in fragmentClasses, because the catch handles only
        // reflection failures.
        int id = item.getItemId();
        try {
            // Get the appropriate fragment from the map
            Fragment selectedFragment = (Fragment) fragmentClasses.get(id).newInstance();

            // Set the type for all fragments
            Bundle bundle_user = new Bundle();
            // Every fragment gets type 0.
            bundle_user.putInt("type", 0);

            // The away fragment also gets the user's team id
            if (id == R.id.navigation_away){
                // Only the fragment mapped to navigation_away (FormationFragment) also receives
                // team_id, which is always the user's team, home or away.
                bundle_user.putInt("team_id",  userTeamId);
            }
            selectedFragment.setArguments(bundle_user);

            // Hide the header content for the away fragment, show it for the others
            if (id == R.id.navigation_away) {
                // The away tab collapses the header content with GONE, and the other tabs bring it
                // back. beginDelayedTransition on cardView animates the size change instead of
                // jumping.
                if (isContentVisible) {
                    // Create AutoTransition
                    TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                    contentLayout.setVisibility(View.GONE);
                    isContentVisible = false;
                }
            } else {
                if (!isContentVisible) {
                    // Create AutoTransition
                    TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                    contentLayout.setVisibility(View.VISIBLE);
                    isContentVisible = true;
                }
            }

            // Replace the fragment
            fragmentManager.beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();
            // Both the success path and the failure path return true, so the bottom navigation
            // marks the tapped item as selected even when the fragment could not be created.
            return true; // Successful transaction
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Log.e("error", "An error occurred", e);
        }

        return true;
    }












    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing puts content under the system bars, so the two inset listeners
        // below add the needed space.
        EdgeToEdge.enable(this);

        setContentView(R.layout.prematch_screen);

        View rootView = findViewById(R.id.header);
        BottomNavigationView navView = findViewById(R.id.bottom_navigation);

        // The header takes the system bars' top inset as its top padding and keeps its own left,
        // right and bottom padding, so its text sits below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(view.getPaddingLeft(), systemBars.top, view.getPaddingRight(), view.getPaddingBottom());
            return insets;
        });

        // The navigation view lifts itself with a bottom margin instead of padding. The margin
        // equals the navigation bar inset while that bar is visible and is 0 otherwise, and its
        // bottom padding is reset to 0. For example, a 48px bar gives a 48px margin, and hiding
        // the bar sets it back to 0. The layout params are reassigned only when the margin
        // changes, which avoids needless relayouts.
        ViewCompat.setOnApplyWindowInsetsListener(navView, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int bottomInset = insets.isVisible(WindowInsetsCompat.Type.navigationBars()) ? systemBars.bottom : 0;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.bottomMargin != bottomInset) {
                params.bottomMargin = bottomInset;
                view.setLayoutParams(params);
            }
            return insets;
        });

        Intent intent = getIntent();
        // A missing extra falls back to 0 for both the team id and the division.
        userTeamId = intent.getIntExtra("id_user", 0);
        divisionId = intent.getIntExtra("div_user", 0);

        cardView = findViewById(R.id.card_view);
        contentLayout = findViewById(R.id.contentLayout);

        divisionView = (TextView)findViewById(R.id.Text_Division);
        titleView = (TextView)findViewById(R.id.Text_Week);
        homeNameView = (TextView)findViewById(R.id.Text_HomeTeamName);
        awayNameView = (TextView)findViewById(R.id.Text_AwayTeamName);
        homePositionView = (TextView)findViewById(R.id.Text_HomeTeamPos);
        awayPositionView = (TextView)findViewById(R.id.Text_AwayTeamPos);

        homeLogoView = (ImageView)findViewById(R.id.HomeLogo);
        awayLogoView = (ImageView)findViewById(R.id.AwayLogo);

        homeCircleView = (CustomCircleView)findViewById(R.id.Circle_View1);
        awayCircleView = (CustomCircleView)findViewById(R.id.Circle_View2);

        playButton = (Button)findViewById(R.id.Button_Start);
        playButton.setOnClickListener(this);
        playButton.setEnabled(true);

        SeasonDatabase database = new SeasonDatabase(this);
        // Week and season are read once here. The season is reused below for the engine and the
        // player history.
        week = database.getCurrentWeek();
        int season = database.getCurrentSeason();
        database.close();

        // Get the user's fixture for this week
        FacilityReader facilityReader = new FacilityReader(PreMatch.this);
        // Everything below dereferences fixture without a check, so getFixture must return a
        // fixture for the user's team in this week.
        fixture = facilityReader.getFixture(week, userTeamId);
        facilityReader.close();

        // The division label is the resource text followed directly by the numeric id, for example
        // the label then 2.
        String division = getResources().getString(R.string.division) + divisionId;
        String title = getResources().getString(R.string.mainstats_week, week).toUpperCase();

        titleView.setText(title);
        divisionView.setText(division);

        // Any fixture where the user is not the home team leaves isUserHome false, which treats
        // the user as the away side.
        if (fixture.getHomeTeamId() == userTeamId) {
            isUserHome = true;
        }

        // updateViews needs fixture and the header views, which are both set above; it does not
        // use the engine.
        updateViews();

        // Create the match engine for this fixture
        if (isUserHome) {
            // The two constructions differ only in the first argument, 1 when the user is home and
            // 2 when away; the team ids stay in fixture order.
            matchEngine = new MatchEngine(1, fixture.getHomeTeamId(), fixture.getAwayTeamId(), season,
                    fixture.getWeek(), fixture.getDivision(), PreMatch.this);
        } else {
            matchEngine = new MatchEngine(2, fixture.getHomeTeamId(), fixture.getAwayTeamId(), season,
                    fixture.getWeek(), fixture.getDivision(), PreMatch.this);
        }


        // Collects the user's players whose squad slot is below -1500, from the side's player map
        // and its substitutes. Home uses getHomePlayers and getSubstitutes, while away uses
        // getAwayPlayers and getOtherSubstitutes.
        ArrayList<Player> squadArray = new ArrayList<>();

        if (isUserHome) {
            for (Map.Entry<Integer, Player> entry : matchEngine.getHomePlayers().entrySet()) {
                if (entry.getValue().getSquadSlot() < -1500) {
                    squadArray.add(entry.getValue());
                }
            }
            for (int i = 0; i < matchEngine.getSubstitutes().size(); i++) {
                // Check if SquadSlot is less than -1500
                if (matchEngine.getSubstitutes().get(i).getSquadSlot() < -1500) {
                    squadArray.add(matchEngine.getSubstitutes().get(i));
                }
            }
        } else {
            for (Map.Entry<Integer, Player> entry : matchEngine.getAwayPlayers().entrySet()) {
                if (entry.getValue().getSquadSlot() < -1500) {
                    squadArray.add(entry.getValue());
                }
            }
            for (int i = 0; i < matchEngine.getOtherSubstitutes().size(); i++) {
                // Check if SquadSlot is less than -1500
                if (matchEngine.getOtherSubstitutes().get(i).getSquadSlot() < -1500) {
                    squadArray.add(matchEngine.getOtherSubstitutes().get(i));
                }
            }
        }

        // Check   if the array contains at least one player
        if (!squadArray.isEmpty()) {
            // Retrieve the current season from the database
            SeasonDatabase seasonDatabase = new SeasonDatabase(this);
            // Two values are used below: season from getCurrentSeason and saveId, the save
            // slot's id from getSeasonId; addPlayerHistory gets both.
            int saveId = seasonDatabase.getSeasonId();
            seasonDatabase.close();

            // Insert the players and their history into the game database
            GameDatabase gameDb = new GameDatabase(this);
            // The same list goes into both databases. GameDatabase gets the season only, while
            // SaveGameDatabase also gets the save id from getSeasonId.
            gameDb.insertPlayers(squadArray);
            gameDb.insertPlayerHistory3(squadArray, season);
            gameDb.close();

            // Insert the player history and instances to SaveGameDatabase
            SaveGameDatabase saveGameDb = new SaveGameDatabase(this);
            saveGameDb.savePlayers(squadArray, saveId);
            saveGameDb.addPlayerHistory(squadArray, season, saveId);
            saveGameDb.close();
        }



        // This must be assigned before the listener is set and before the click below fires it,
        // because onNavigationItemSelected uses fragmentManager.
        fragmentManager = getSupportFragmentManager();

        // Set up the item selected listener for the bottom navigation view
        if (navView != null) {
            // Map menu item IDs to fragment classes
            Map<Integer, Class<?>> fragmentClasses = new HashMap<>();
            // The keys are menu item ids; any id without an entry here must never be selectable.
            fragmentClasses.put(R.id.navigation_home, LineupFragment.class);
            fragmentClasses.put(R.id.navigation_away, FormationFragment.class);
            fragmentClasses.put(R.id.navigation_notifications, MatchStatsFragment.class);
            fragmentClasses.put(R.id.navigation_dashboard, RecentFormFragment.class);

            // Set up the item selected listener for the bottom navigation view
            navView.setOnItemSelectedListener(item -> onNavigationItemSelected(fragmentClasses, item));
        }

        // The first child of BottomNavigationView is its menu view. Clicking that view's first
        // item runs the listener, so a fragment fills the container when the screen opens. Which
        // fragment it is depends on the menu order.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navView.getChildAt(0);
        menuView.getChildAt(0).performClick();


    }

    /**
     * Reads names, badges, colors and league places for both fixture teams from a single
     * GameDatabase, fills the header and closes the database at the end.
     */
    private void updateViews() {
        // Get teams names
        GameDatabase dbHelper = new GameDatabase(this);
        String homeTeamName = dbHelper.getTeamName(fixture.getHomeTeamId());
        String awayTeamName = dbHelper.getTeamName(fixture.getAwayTeamId());

        // Get the team badge and colors
        int teamBadge = dbHelper.getTeamBadge(fixture.getHomeTeamId());
        String primaryColor = dbHelper.getTeamPrimaryColor(fixture.getHomeTeamId());
        String secondaryColor = dbHelper.getTeamSecondaryColor(fixture.getHomeTeamId());
        int teamBadge2 = dbHelper.getTeamBadge(fixture.getAwayTeamId());
        String primaryColor2 = dbHelper.getTeamPrimaryColor(fixture.getAwayTeamId());
        String secondaryColor2 = dbHelper.getTeamSecondaryColor(fixture.getAwayTeamId());

        // Assign team names
        homeNameView.setText(homeTeamName);
        awayNameView.setText(awayTeamName);

        // Badge 0 uses shield2, 1 uses shield3, 2 uses shield4 and any other value uses shield1.
        // Badges 0 and 2 tint the shield with the secondary color and paint the circle with the
        // primary color, while 1 and the fallback swap the two. Both color strings must be
        // accepted by Color.parseColor, which throws on text it cannot parse.
        if (teamBadge == 0) {

            // Retrieve the Drawable resource
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield2, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            homeLogoView.setImageDrawable(icon);

            homeCircleView.setCircleColor(Color.parseColor(primaryColor));

        } else if (teamBadge == 1) {
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield3, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            homeLogoView.setImageDrawable(icon);

            homeCircleView.setCircleColor(Color.parseColor(secondaryColor));

        } else if (teamBadge == 2) {
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield4, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            homeLogoView.setImageDrawable(icon);

            homeCircleView.setCircleColor(Color.parseColor(primaryColor));

        } else {
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield1, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            homeLogoView.setImageDrawable(icon);

            homeCircleView.setCircleColor(Color.parseColor(secondaryColor));

        }

        // This block uses the same badge-to-shield mapping and color swap as the home block,
        // applied to the away team's values and views.
        if (teamBadge2 == 0) {

            // Retrieve the Drawable resource
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield2, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(secondaryColor2), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            awayLogoView.setImageDrawable(icon);

            awayCircleView.setCircleColor(Color.parseColor(primaryColor2));

        } else if (teamBadge2 == 1) {
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield3, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(primaryColor2), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            awayLogoView.setImageDrawable(icon);

            awayCircleView.setCircleColor(Color.parseColor(secondaryColor2));

        } else if (teamBadge2 == 2) {
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield4, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(secondaryColor2), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            awayLogoView.setImageDrawable(icon);

            awayCircleView.setCircleColor(Color.parseColor(primaryColor2));

        } else {
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.shield1, null);
            // Mutate the drawable to ensure we don't affect shared instances
            icon = icon.mutate();
            // Tint the badge
            icon.setColorFilter(Color.parseColor(primaryColor2), PorterDuff.Mode.MULTIPLY);
            // Assign the drawable to ImageView
            awayLogoView.setImageDrawable(icon);

            awayCircleView.setCircleColor(Color.parseColor(secondaryColor2));

        }

        // Fetch and set team positions
        int homeTeamPlace = dbHelper.getTeamPlace(fixture.getHomeTeamId());
        int awayTeamPlace = dbHelper.getTeamPlace(fixture.getAwayTeamId());
        // Places 1 to 3 use their own strings, and any other place is the number followed by the
        // position string. For example, place 7 gives "7" plus that suffix, and a place of 0 would
        // give "0" plus the suffix.
        String homeTeamPlaceString = homeTeamPlace == 1 ? getResources().getString(R.string.position_1) :
                homeTeamPlace == 2 ? getResources().getString(R.string.position_2) :
                        homeTeamPlace == 3 ? getResources().getString(R.string.position_3) :
                                homeTeamPlace + getResources().getString(R.string.position);
        homePositionView.setText(homeTeamPlaceString);

        String awayTeamPlaceString = awayTeamPlace == 1 ? getResources().getString(R.string.position_1) :
                awayTeamPlace == 2 ? getResources().getString(R.string.position_2) :
                        awayTeamPlace == 3 ? getResources().getString(R.string.position_3) :
                                awayTeamPlace + getResources().getString(R.string.position);
        awayPositionView.setText(awayTeamPlaceString);

        dbHelper.close();

    }

    /**
     * This returns the engine built in onCreate, or null if called before onCreate has created it.
     */
    public MatchEngine getMatchEngine() {
        return matchEngine;
    }
}
