/*
 * Lets the user edit a match in progress (substitutions, formation, set-piece roles and tactical
 * settings) and then sends every edited value back to the calling activity. onCreate unpacks the
 * launch intent into fields. Each bottom-navigation tab builds a fresh fragment whose arguments
 * are copied from those fields at the moment the tab is selected. The fragments report edits
 * through the four onLineupChanged overloads, which overwrite the fields, so the next tab opened
 * sees the latest state. Pressing back stores the managed side's formation through MatchStrategyDbHelper
 * and packs the fields into the result intent before the activity finishes.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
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
import java.util.function.Supplier;

/**
 * Hosts all four tab fragments. The fields below are the one shared copy of match state, because
 * tab fragments are replaced rather than kept when the user switches tabs.
 */
public class Match_Changes extends BaseActivity implements
        SubstitutionFragment.OnChangeLineupListener,
        LineupFragment3.LineupListener,
        TacticsFragment.OnChangeLineupListener,
        SetPiecesFragment.LineupListener {

    /**
     * Id of the side the user controls, chosen in onCreate from homeTeamId or awayTeamId according
     * to isHome; only the lineup and tactics tabs receive it.
     */
    private int teamId;
    /**
     * Match minute from the launch intent (0 if absent); it is only forwarded to the lineup tab
     * and never changed here.
     */
    private int matchMinutes;
    private int homeTeamId;
    private int awayTeamId;
    private boolean isHome;

    private int goalsHome;
    private int goalsAway;

    /**
     * These maps start empty, but onCreate replaces them with whatever the intent carries, which
     * is null when an extra is missing. The callbacks later assign the maps the fragments pass, so
     * these fields then point at those same objects.
     */
    private HashMap lineUpHomeIds = new HashMap();
    private HashMap lineUpAwayIds = new HashMap();
    private HashMap lineUpHomeRatings = new HashMap();
    private HashMap lineUpAwayRatings = new HashMap();

    /**
     * Ids of players brought on; the lineup callbacks replace the whole list, and it is sent to
     * every tab and back in the result.
     */
    private ArrayList subsInIds = new ArrayList();

    /**
     * Unlike the other collections, these name lists are final and only grow: the first
     * onLineupChanged overload appends to them, so names from repeated reports accumulate and are
     * never cleared within this activity.
     */
    private final ArrayList subsInNames = new ArrayList();
    private final ArrayList subsOutNames = new ArrayList();

    /**
     * There is no initializer, so both stay null until onCreate reads them from the intent.
     */
    private HashMap yellowCards;
    private HashMap redCards;

    private ArrayList homeSubsIndexes = new ArrayList();
    private ArrayList awaySubsIndexes = new ArrayList();

    /**
     * These lists mirror the player lists held by the Formation objects, and both are set together
     * in onCreate and in the formation callback. Argument bundles and the result read the
     * Formation objects, not these lists.
     */
    private ArrayList homeFormationIds = new ArrayList();
    private ArrayList awayFormationIds = new ArrayList();
    private final Formation homeFormation = new Formation();
    private final Formation awayFormation = new Formation();

    /**
     * Tactical settings for both sides, loaded from the intent with 0 as the default and
     * overwritten only by the sixteen-int onLineupChanged overload.
     */
    private int passingStyleHome;
    private int passingStyleAway;
    private int playingStyleHome;
    private int playingStyleAway;
    private int shootingHome;
    private int shootingAway;
    private int exploreFlanksHome;
    private int exploreFlanksAway;
    private int offsideTrapHome;
    private int offsideTrapAway;
    private int defensiveStyleHome;
    private int defensiveStyleAway;
    private int tacklingHome;
    private int tacklingAway;
    private int defensiveLineHome;
    private int defensiveLineAway;
    /**
     * Set-piece takers, captains and playmakers per side. The six-argument callback writes only
     * the side selected by isHome, so the other side keeps its intent values.
     */
    private int homeFreekickTakerId;
    private int awayFreekickTakerId;
    private int homePenaltyTakerId;
    private int awayPenaltyTakerId;
    private int homeCornerTakerId;
    private int awayCornerTakerId;
    private int homeCaptainId;
    private int awayCaptainId;
    private int homePlaymakerId;
    private int awayPlaymakerId;

    /**
     * Returned to the caller as changeHasBeenMade. Only the two lineup-report overloads assign it,
     * and each combines its report with the previous value, so a later report of false keeps an
     * earlier true.
     */
    private boolean hasChanges = false;

    /**
     * Builds the events tab from the current fields on every call, so substitutions made from
     * another tab appear the next time this tab is selected. It passes only formation ids, not the
     * player arrays that the stats tab gets.
     */
    private Fragment createEventsFragment() {
        Fragment eventsFragment = SubstitutionFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("LineUpHomeID", lineUpHomeIds);
        args.putSerializable("LineUpAwayID", lineUpAwayIds);
        args.putSerializable("LineUpHomeRating", lineUpHomeRatings);
        args.putSerializable("LineUpAwayRating", lineUpAwayRatings);
        args.putSerializable("yellowcards", yellowCards);
        args.putSerializable("redcards", redCards);
        args.putIntegerArrayList("indexSubsChosenHome", homeSubsIndexes);
        args.putIntegerArrayList("indexSubsChosenAway", awaySubsIndexes);
        args.putBoolean("isHome", isHome);
        args.putInt("formation_now_home", homeFormation.getFormationId());
        args.putInt("formation_now_away", awayFormation.getFormationId());
        args.putInt("goalsH", goalsHome);
        args.putInt("goalsA", goalsAway);
        args.putIntegerArrayList("id_subs_in", subsInIds);
        eventsFragment.setArguments(args);
        return eventsFragment;
    }

    /**
     * Works like createEventsFragment but also passes team ids, both formations' player arrays and
     * the accumulated substitution names. The formation-id keys here carry an _id suffix that the
     * events and tactics tabs do not use.
     */
    private Fragment createStatsFragment() {
        Fragment statsFragment = LineupFragment3.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("isHome", isHome);
        args.putInt("id_home", homeTeamId);
        args.putInt("id_away", awayTeamId);
        args.putSerializable("LineUpHomeID", lineUpHomeIds);
        args.putSerializable("LineUpAwayID", lineUpAwayIds);
        args.putSerializable("LineUpHomeRating", lineUpHomeRatings);
        args.putSerializable("LineUpAwayRating", lineUpAwayRatings);
        args.putInt("formation_now_home_id", homeFormation.getFormationId());
        args.putInt("formation_now_away_id", awayFormation.getFormationId());
        args.putIntegerArrayList("formation_now_home_array", homeFormation.getPlayerIds());
        args.putIntegerArrayList("formation_now_away_array", awayFormation.getPlayerIds());
        args.putIntegerArrayList("indexSubsChosenHome", homeSubsIndexes);
        args.putIntegerArrayList("indexSubsChosenAway", awaySubsIndexes);
        args.putStringArrayList("nameSubsIn", subsInNames);
        args.putStringArrayList("nameSubsOut", subsOutNames);
        args.putSerializable("yellowcards", yellowCards);
        args.putSerializable("redcards", redCards);
        args.putInt("goalsH", goalsHome);
        args.putInt("goalsA", goalsAway);
        args.putIntegerArrayList("id_subs_in", subsInIds);
        statsFragment.setArguments(args);
        return statsFragment;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // Ignore the system font scale.
        Configuration conf = new Configuration(newBase.getResources().getConfiguration());
        conf.fontScale = 1f;
        applyOverrideConfiguration(conf);
    }

    @Override
    public void onBackPressed() {
        // The formation of whichever side isHome selects is written through MatchStrategyDbHelper, and
        // the saver is closed before the result is built. setResult has to run before
        // super.onBackPressed finishes the activity, or the caller would not receive the extras.
        MatchStrategyDbHelper formationSaver = new MatchStrategyDbHelper(this);
        if (isHome)
            formationSaver.updateUserFormation(homeFormation.getFormationId());
        else
            formationSaver.updateUserFormation(awayFormation.getFormationId());
        formationSaver.close();
        sendDataToPrevActivity();
        super.onBackPressed();
    }

    /**
     * Packs every editable value under RESULT_OK. Some keys here differ from the launch keys read
     * in onCreate (for example indexSubsChosenHomeInt and formation_chosed_home), so the receiving
     * side must use these exact names. Cards, goals and the minute are not included.
     */
    private void sendDataToPrevActivity() {
        Intent dataIntent = new Intent();

        Bundle extras = new Bundle();
        extras.putSerializable("nameSubsIn", subsInNames);
        extras.putSerializable("nameSubsOut", subsOutNames);
        extras.putSerializable("LineUpHomeID", lineUpHomeIds);
        extras.putSerializable("LineUpAwayID", lineUpAwayIds);
        extras.putSerializable("LineUpHomeRating", lineUpHomeRatings);
        extras.putSerializable("LineUpAwayRating", lineUpAwayRatings);
        extras.putIntegerArrayList("indexSubsChosenHomeInt", homeSubsIndexes);
        extras.putIntegerArrayList("indexSubsChosenAwayInt", awaySubsIndexes);
        extras.putInt("passingStyle_home", passingStyleHome);
        extras.putInt("passingStyle_away", passingStyleAway);
        extras.putInt("playingStyle_home", playingStyleHome);
        extras.putInt("playingStyle_away", playingStyleAway);
        extras.putInt("defensiveLine_home", defensiveLineHome);
        extras.putInt("defensiveLine_away", defensiveLineAway);
        extras.putInt("shooting_home", shootingHome);
        extras.putInt("shooting_away", shootingAway);
        extras.putInt("exploreFlanks_home", exploreFlanksHome);
        extras.putInt("exploreFlanks_away", exploreFlanksAway);
        extras.putInt("offsideTrap_home", offsideTrapHome);
        extras.putInt("offsideTrap_away", offsideTrapAway);
        extras.putInt("formation_chosed_home", homeFormation.getFormationId());
        extras.putInt("formation_chosed_away", awayFormation.getFormationId());
        ArrayList homeArray = homeFormation.getPlayerIds();
        ArrayList awayArray = awayFormation.getPlayerIds();
        extras.putIntegerArrayList("formation_now_home_array", homeArray);
        extras.putIntegerArrayList("formation_now_away_array", awayArray);
        extras.putInt("defensiveStyle_home", defensiveStyleHome);
        extras.putInt("defensiveStyle_away", defensiveStyleAway);
        extras.putInt("tackling_home", tacklingHome);
        extras.putInt("tackling_away", tacklingAway);
        extras.putBoolean("changeHasBeenMade", hasChanges);
        extras.putInt("setPieceTaker_home_fk", homeFreekickTakerId);
        extras.putInt("setPieceTaker_away_fk", awayFreekickTakerId);
        extras.putInt("setPieceTaker_home_pen", homePenaltyTakerId);
        extras.putInt("setPieceTaker_away_pen", awayPenaltyTakerId);
        extras.putInt("setPieceTaker_home_corner", homeCornerTakerId);
        extras.putInt("setPieceTaker_away_corner", awayCornerTakerId);
        extras.putInt("setCaptain_home", homeCaptainId);
        extras.putInt("setCaptain_away", awayCaptainId);
        extras.putInt("setPlaymaker_home", homePlaymakerId);
        extras.putInt("setPlaymaker_away", awayPlaymakerId);
        extras.putIntegerArrayList("id_subs_in", subsInIds);
        dataIntent.putExtras(extras);

        setResult(Activity.RESULT_OK, dataIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge: only pad the footer + bottom nav.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_match_changes);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNav);
        View footer = findViewById(R.id.ll_footer);

        // Only the footer's top padding is replaced on each inset pass; its left, right and bottom
        // padding are kept. Returning the insets unconsumed leaves them available to other views,
        // including the bottom navigation listener.
        ViewCompat.setOnApplyWindowInsetsListener(footer, (view, insets) -> {
            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            view.setPadding(view.getPaddingLeft(), statusInsets.top, view.getPaddingRight(), view.getPaddingBottom());
            return insets;
        });

        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigation, (view, insets) -> {
            Insets bottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // When the queried bars are not visible, the margin drops to 0, so the navigation sits
            // at the screen bottom instead of keeping a stale gap.
            int bottomInset = insets.isVisible(WindowInsetsCompat.Type.navigationBars()) ? bottomInsets.bottom : 0;

            // Clear the bottom padding; the inset is applied as a bottom margin instead.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);

            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Layout params are reassigned only when the margin really changes, because
            // setLayoutParams requests a new layout, which can lead to another inset pass;
            // skipping equal values avoids needless relayouts.
            if (margins.bottomMargin != bottomInset) {
                margins.bottomMargin = bottomInset;
                view.setLayoutParams(margins);
            }
            return insets;
        });

        Intent sender = getIntent();
        matchMinutes = sender.getIntExtra("minutes", 0);

        // These are raw casts. A missing extra yields null rather than an empty map, replacing the
        // field initializers.
        lineUpHomeIds = (HashMap) sender.getSerializableExtra("indexLineUpChosenHome");
        lineUpAwayIds = (HashMap) sender.getSerializableExtra("indexLineUpChosenAway");
        lineUpHomeRatings = (HashMap) sender.getSerializableExtra("LineUpHomeRating");
        lineUpAwayRatings = (HashMap) sender.getSerializableExtra("LineUpAwayRating");
        yellowCards = (HashMap) sender.getSerializableExtra("yellowcards");
        redCards = (HashMap) sender.getSerializableExtra("redcards");
        // The lists behave the same way: getIntegerArrayListExtra returns null when the key is
        // absent.
        homeSubsIndexes = sender.getIntegerArrayListExtra("indexSubsChosenHome");
        awaySubsIndexes = sender.getIntegerArrayListExtra("indexSubsChosenAway");
        homeTeamId = sender.getIntExtra("id_home", 0);
        awayTeamId = sender.getIntExtra("id_away", 0);
        // isHome defaults to true, so a launch without this extra edits the home side.
        isHome = sender.getBooleanExtra("isHome", true);
        goalsHome = sender.getIntExtra("goalsH", 0);
        goalsAway = sender.getIntExtra("goalsA", 0);
        // Formation ids and player lists are loaded into the Formation objects here. From then on
        // those objects, not these locals, are what the tabs and the result read.
        int homeFormationId = sender.getIntExtra("formation_now_home_id", 0);
        int awayFormationId = sender.getIntExtra("formation_now_away_id", 0);
        homeFormationIds = sender.getIntegerArrayListExtra("formation_now_home_array");
        awayFormationIds = sender.getIntegerArrayListExtra("formation_now_away_array");
        homeFormation.setFormationId(homeFormationId);
        awayFormation.setFormationId(awayFormationId);
        homeFormation.setPlayerIds(homeFormationIds);
        awayFormation.setPlayerIds(awayFormationIds);
        passingStyleHome = sender.getIntExtra("passingStyle_home", 0);
        passingStyleAway = sender.getIntExtra("passingStyle_away", 0);
        playingStyleHome = sender.getIntExtra("playingStyle_home", 0);
        playingStyleAway = sender.getIntExtra("playingStyle_away", 0);
        shootingHome = sender.getIntExtra("shooting_home", 0);
        shootingAway = sender.getIntExtra("shooting_away", 0);
        exploreFlanksHome = sender.getIntExtra("exploreFlanks_home", 0);
        exploreFlanksAway = sender.getIntExtra("exploreFlanks_away", 0);
        offsideTrapHome = sender.getIntExtra("offsideTrap_home", 0);
        offsideTrapAway = sender.getIntExtra("offsideTrap_away", 0);
        defensiveLineHome = sender.getIntExtra("defensiveLine_home", 0);
        defensiveLineAway = sender.getIntExtra("defensiveLine_away", 0);
        defensiveStyleHome = sender.getIntExtra("defensiveStyle_home", 0);
        defensiveStyleAway = sender.getIntExtra("defensiveStyle_away", 0);
        tacklingHome = sender.getIntExtra("tackling_home", 0);
        tacklingAway = sender.getIntExtra("tackling_away", 0);
        // Incoming role keys follow the setPieceTaker_fk_home pattern, while the tactics tab
        // arguments and the result use setPieceTaker_home_fk. Both spellings are in use, so
        // renaming one side requires checking the other.
        homeFreekickTakerId = sender.getIntExtra("setPieceTaker_fk_home", 0);
        awayFreekickTakerId = sender.getIntExtra("setPieceTaker_fk_away", 0);
        homePenaltyTakerId = sender.getIntExtra("setPieceTaker_pen_home", 0);
        awayPenaltyTakerId = sender.getIntExtra("setPieceTaker_pen_away", 0);
        homeCornerTakerId = sender.getIntExtra("setPieceTaker_corner_home", 0);
        awayCornerTakerId = sender.getIntExtra("setPieceTaker_corner_away", 0);
        homeCaptainId = sender.getIntExtra("setCaptain_home", 0);
        awayCaptainId = sender.getIntExtra("setCaptain_away", 0);
        homePlaymakerId = sender.getIntExtra("setPlaymaker_home", 0);
        awayPlaymakerId = sender.getIntExtra("setPlaymaker_away", 0);

        // isHome is only assigned in onCreate, so teamId is fixed for the life of the activity
        // once this runs.
        if (isHome)
            teamId = homeTeamId;
        else
            teamId = awayTeamId;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if(bottomNavigation != null) {
            // Each menu id maps to a supplier rather than a built fragment, so a tab's fragment is
            // created only when selected, with the argument values current at that moment.
            Map<Integer, Supplier<Fragment>> fragmentSuppliers = new HashMap<>();
            fragmentSuppliers.put(R.id.events, () -> createEventsFragment());
            fragmentSuppliers.put(R.id.stats, () -> createStatsFragment());

            // The lineup tab gets the minute and every tactical setting for both sides, but no
            // cards, ratings or formation data.
            fragmentSuppliers.put(R.id.lineup, () -> {
                Fragment lineupFragment = TacticsFragment.newInstance();
                Bundle args = new Bundle();

                args.putSerializable("LineUpHomeID", lineUpHomeIds);
                args.putSerializable("LineUpAwayID", lineUpAwayIds);
                args.putBoolean("isHome", isHome);
                args.putInt("team_id", teamId);

                args.putInt("minutes", matchMinutes);

                args.putInt("passingStyle_home", passingStyleHome);
                args.putInt("passingStyle_away", passingStyleAway);
                args.putInt("playingStyle_home", playingStyleHome);
                args.putInt("playingStyle_away", playingStyleAway);

                args.putInt("shooting_home", shootingHome);
                args.putInt("shooting_away", shootingAway);

                args.putInt("exploreFlanks_home", exploreFlanksHome);
                args.putInt("exploreFlanks_away", exploreFlanksAway);

                args.putInt("offsideTrap_home", offsideTrapHome);
                args.putInt("offsideTrap_away", offsideTrapAway);

                args.putInt("defensiveStyle_home", defensiveStyleHome);
                args.putInt("defensiveStyle_away", defensiveStyleAway);

                args.putInt("tackling_home", tacklingHome);
                args.putInt("tackling_away", tacklingAway);

                args.putInt("defensiveLine_home", defensiveLineHome);
                args.putInt("defensiveLine_away", defensiveLineAway);

                args.putIntegerArrayList("id_subs_in", subsInIds);

                lineupFragment.setArguments(args);
                return lineupFragment;
            });

            // The tactics tab gets red cards, both formation ids and all set-piece, captain and
            // playmaker roles, but no player arrays or tactical settings.
            fragmentSuppliers.put(R.id.tactics, () -> {
                Fragment tacticsFragment = SetPiecesFragment.newInstance();
                Bundle args = new Bundle();

                args.putSerializable("LineUpHomeID", lineUpHomeIds);
                args.putSerializable("LineUpAwayID", lineUpAwayIds);
                args.putSerializable("redcards", redCards);

                args.putBoolean("isHome", isHome);
                args.putInt("team_id", teamId);

                args.putInt("formation_now_home", homeFormation.getFormationId());
                args.putInt("formation_now_away", awayFormation.getFormationId());

                args.putInt("setPieceTaker_home_fk", homeFreekickTakerId);
                args.putInt("setPieceTaker_away_fk", awayFreekickTakerId);
                args.putInt("setPieceTaker_home_pen", homePenaltyTakerId);
                args.putInt("setPieceTaker_away_pen", awayPenaltyTakerId);
                args.putInt("setPieceTaker_home_corner", homeCornerTakerId);
                args.putInt("setPieceTaker_away_corner", awayCornerTakerId);

                args.putInt("setCaptain_home", homeCaptainId);
                args.putInt("setCaptain_away", awayCaptainId);

                args.putInt("setPlaymaker_home", homePlaymakerId);
                args.putInt("setPlaymaker_away", awayPlaymakerId);

                tacticsFragment.setArguments(args);
                return tacticsFragment;
            });

            // Every selection looks up the supplier for the tapped item, creates a new fragment
            // and hands it with R.id.fragmentFrame to the fragment-manager chain below. Returning
            // true lets the item show as selected.
            bottomNavigation.setOnItemSelectedListener(item -> {
                int itemId = item.getItemId();
                Supplier<Fragment> s = fragmentSuppliers.get(itemId);
                Fragment fragment = s.get();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragmentFrame, fragment).commit();
                return true;
            });
        }
        // Clicking the first menu item view in code runs the listener above and shows the first
        // tab on launch, since nothing else adds an initial fragment. The listener therefore has
        // to be registered before this click.
        BottomNavigationMenuView firstChild = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        View viewItem = firstChild.getChildAt(0);
        viewItem.performClick();
    }

    /**
     * Replaces lineups, substitute indexes, ratings, cards and brought-on ids with the reported
     * objects, and appends to the two name lists. Formations are not touched.
     */
    @Override
    public void onLineupChanged(boolean changed, HashMap homeLineUp, HashMap awayLineUp, ArrayList homeSubs, ArrayList awaySubs, ArrayList namesIn, ArrayList namesOut, HashMap homeRatings, HashMap awayRatings, HashMap yellows, HashMap reds, ArrayList idsIn) {
        hasChanges |= changed;
        lineUpHomeIds = homeLineUp;
        lineUpAwayIds = awayLineUp;
        homeSubsIndexes = homeSubs;
        awaySubsIndexes = awaySubs;
        subsInNames.addAll(namesIn);
        subsOutNames.addAll(namesOut);
        lineUpHomeRatings = homeRatings;
        lineUpAwayRatings = awayRatings;
        yellowCards = yellows;
        redCards = reds;
        subsInIds = idsIn;
    }

    /**
     * Also carries both formations: it updates the Formation objects and the mirror lists together
     * with the lineups, substitutes, cards and brought-on ids. Ratings are left as they were.
     */
    @Override
    public void onLineupChanged(boolean hasChanges, int homeFormationId, int awayFormationId, HashMap homeLineUp, HashMap awayLineUp, ArrayList homeSubs, ArrayList awaySubs, ArrayList homeFormationPlayers, ArrayList awayFormationPlayers, ArrayList namesIn, ArrayList namesOut, HashMap yellows, HashMap reds, ArrayList idsIn) {
        this.hasChanges |= hasChanges;
        homeFormation.setFormationId(homeFormationId);
        awayFormation.setFormationId(awayFormationId);
        lineUpHomeIds = homeLineUp;
        lineUpAwayIds = awayLineUp;
        homeSubsIndexes = homeSubs;
        awaySubsIndexes = awaySubs;
        homeFormationIds = homeFormationPlayers;
        awayFormationIds = awayFormationPlayers;
        homeFormation.setPlayerIds(homeFormationPlayers);
        awayFormation.setPlayerIds(awayFormationPlayers);
        yellowCards = yellows;
        redCards = reds;
        subsInIds = idsIn;
    }

    @Override
    public void onLineupChanged(int homeFreeKickTakerId, int homePenaltyTakerId, int homeCornerTakerId, int homeCaptain, int homePlaymaker, HashMap reds) {
        if (isHome) {
            this.homeFreekickTakerId = homeFreeKickTakerId;
            this.homePenaltyTakerId = homePenaltyTakerId;
            this.homeCornerTakerId = homeCornerTakerId;
            this.homeCaptainId = homeCaptain;
            this.homePlaymakerId = homePlaymaker;
            redCards = reds;
        } else {
            awayFreekickTakerId = homeFreeKickTakerId;
            awayPenaltyTakerId = homePenaltyTakerId;
            awayCornerTakerId = homeCornerTakerId;
            awayCaptainId = homeCaptain;
            awayPlaymakerId = homePlaymaker;
            redCards = reds;
        }
    }

    @Override
    public void onLineupChanged(int passingStyleHome, int passingStyleAway, int playingStyleHome, int playingStyleAway, int shootingHome, int shootingAway, int exploreFlanksHome, int exploreFlanksAway, int offsideTrapHome, int offsideTrapAway, int defensiveStyleHome, int defensiveStyleAway, int tacklingHome, int tacklingAway, int defensiveLineHome, int defensiveLineAway) {
        this.passingStyleHome = passingStyleHome;
        this.passingStyleAway = passingStyleAway;
        this.playingStyleHome = playingStyleHome;
        this.playingStyleAway = playingStyleAway;

        this.shootingHome = shootingHome;
        this.shootingAway = shootingAway;

        this.exploreFlanksHome = exploreFlanksHome;
        this.exploreFlanksAway = exploreFlanksAway;
        this.offsideTrapHome = offsideTrapHome;
        this.offsideTrapAway = offsideTrapAway;

        this.defensiveStyleHome = defensiveStyleHome;
        this.defensiveStyleAway = defensiveStyleAway;
        this.tacklingHome = tacklingHome;
        this.tacklingAway = tacklingAway;
        this.defensiveLineHome = defensiveLineHome;
        this.defensiveLineAway = defensiveLineAway;

    }
}
