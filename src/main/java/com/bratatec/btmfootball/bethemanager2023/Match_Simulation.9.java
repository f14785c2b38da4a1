package com.bratatec.btmfootball.bethemanager2023;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.MatchCommentaryHelper;
import java.util.ArrayList;
import java.util.List;

import m0.j1_2;

public class Match_Simulation extends BaseActivity implements View.OnClickListener, GameEvents.GameEventListener, PenaltiesDialogFragment.MatchStateListener {
    protected TextView statusText, countdownText, bannerText, minuteText, homeTeamLabel, awayTeamLabel,
            homeScore, awayScore, homePossessionText, awayPossessionText, firstActionTitle, firstActionSubtitle, awayTitle, awayDetail, roundLabel;
    protected FrameLayout actionFrame;
    protected RelativeLayout rootLayout;
    protected LinearLayout bottomPanel, firstActionButton, awayButtons;
    protected ProgressBar progressBar;
    protected ImageView homeBadge, awayBadge;
    protected LinearProgressIndicator homePossessionBar, awayPossessionBar;
    protected MaterialButton actionButton;
    protected Button soundToggleButton;
    protected CustomCircleView homeCircle, awayCircle;
    MatchCommentaryHelper commentaryHelper;
    private MatchMomentumChartView momentumChart;
    List events = new ArrayList<>();
    List actionQueue = new ArrayList<>();
    private final ArrayList eventQueue = new ArrayList<>();
    private int currentWeek = 0;
    private int competitionId;
    private int userTeamId;
    private int userDivision = 0;
    private boolean firstHalf = true;
    private boolean isCup = false;
    private boolean extraTimePlayed = false;
    private String awayBackgroundColor = "";
    MatchEngine matchEngine = new MatchEngine();
    private SoundManager soundPlayer;
    private boolean ownSoundsOnly = true;
    private int matchDuration = 45;
    private int currentMinute = 0;
    private int addedMinutes = 0;
    boolean clockRunning = false;
    boolean goToTacticsPending = false;
    private ScaleAnimation scaleAnimation;
    private MatchInfo statsFragment;
    private EventsListFragment keyEventsFragment;
    private RatingsFragment ratingsFragment;
    private FragmentManager fragmentManager;
    private boolean autoAdvance = true;

    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onTacticsResult(this, result)
    );

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // The same action button is routed by competition type. League and cup matches end
            // differently, for example cups may need extra time or penalties.
            if (!isCup) onLeagueMatchAction();
            else onCupMatchAction();
        }
        if (v == firstActionButton) {
            // With auto-advance on, the press only starts the countdown. The button stays dimmed
            // and unclickable afterwards, so it acts once.
            if (autoAdvance) {
                firstActionButton.setAlpha(0.35f);
                firstActionButton.setClickable(false);
                firstActionTitle.setText(R.string.Match_advancing);
                firstActionSubtitle.setText(getString(R.string.Match_engine_resume));

                // First press starts the countdown
                runOnUiThread(() -> {
                    startCountdownAnimation();
                });

            } else {
                // In manual mode the button toggles the clock. The button is disabled right away
                // and re-enabled 300 ms later by the posted reset, which guards against double
                // taps flipping the state twice.
                clockRunning = !clockRunning;
                if (clockRunning) {
                    firstActionTitle.setText(R.string.Match_advancing);
                    firstActionButton.setAlpha(0.35f);
                    firstActionButton.setClickable(false);
                    new Handler().postDelayed(this::resetControlsAndAdvance, 300);
                    // The subtitle is only changed for extra time or the second half. In the first
                    // half it keeps whatever text it already has.
                    if (extraTimePlayed) {
                        firstActionSubtitle.setText(getString(R.string.extra_time));
                    } else if (!firstHalf) {
                        firstActionSubtitle.setText(getString(R.string.second_half));
                    }
                } else {
                    Log.d("onCLick ", "emit stopclock");
                    firstActionTitle.setText(R.string.Match_stopping);
                    firstActionButton.setAlpha(0.35f);
                    firstActionButton.setClickable(false);
                    new Handler().postDelayed(this::resetControls, 300);
                }
            }
        }
        // If the clock is running, the jump to tactics is deferred: the clock is stopped and
        // goToTacticsPending is set so the tactics screen opens once the simulation halts.
        // Otherwise it opens at once. Both control groups are dimmed and disabled either way,
        // which prevents repeated presses.
        if (v == awayButtons) {
            if (clockRunning) {
                goToTacticsPending = true;
                clockRunning = false;
            } else {
                goToTactics();
            }
            awayButtons.setClickable(false);
            awayTitle.setAlpha(0.35f);
            awayButtons.setAlpha(0.35f);
            awayDetail.setAlpha(0.35f);
            firstActionTitle.setText(R.string.Match_stopping);
            firstActionButton.setAlpha(0.35f);
            firstActionButton.setClickable(false);
            firstActionTitle.setAlpha(0.35f);
            firstActionSubtitle.setAlpha(0.35f);
        }
        if (v == soundToggleButton) {
            ownSoundsOnly = !ownSoundsOnly;
            if (ownSoundsOnly) soundToggleButton.setText(R.string.sound_mine);
            else soundToggleButton.setText(R.string.sound_others);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        new j1_2(getWindow(), getWindow().getDecorView()).c(false);

        setContentView(R.layout.activity_match_simulation);

        // Back navigation is swallowed during the match and only shows a toast, so the user cannot
        // leave a match that is still in progress.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Toast.makeText(getApplicationContext(), getString(R.string.menu_error), Toast.LENGTH_SHORT).show();
            }
        });

        countdownText = findViewById(R.id.countdown_text);
        actionFrame = findViewById(R.id.action_frame);
        statusText = findViewById(R.id.status_text);
        rootLayout = findViewById(R.id.root_layout);
        bottomPanel = findViewById(R.id.bottom_panel);
        progressBar = findViewById(R.id.progress_bar);
        bannerText = findViewById(R.id.banner_text);
        minuteText = findViewById(R.id.minute_text);
        homeTeamLabel = findViewById(R.id.home_team_label);
        awayTeamLabel = findViewById(R.id.away_team_label);
        homeScore = findViewById(R.id.home_score);
        awayScore = findViewById(R.id.away_score);
        homeBadge = findViewById(R.id.home_badge);
        awayBadge = findViewById(R.id.away_badge);
        homeCircle = findViewById(R.id.home_circle);
        awayCircle = findViewById(R.id.away_circle);
        homePossessionBar = findViewById(R.id.home_possession_bar);
        awayPossessionBar = findViewById(R.id.away_possession_bar);
        roundLabel = findViewById(R.id.round_label);
        homePossessionText = findViewById(R.id.home_possession_text);
        awayPossessionText = findViewById(R.id.away_possession_text);
        firstActionButton = findViewById(R.id.first_action_button);
        firstActionTitle = findViewById(R.id.first_action_title);
        firstActionSubtitle = findViewById(R.id.first_action_subtitle);
        awayButtons = findViewById(R.id.away_buttons);
        awayTitle = findViewById(R.id.away_title);
        awayDetail = findViewById(R.id.away_detail);
        momentumChart = findViewById(R.id.momentum_chart);
        // The momentum chart is scaled to the first half's 45 minutes at creation.
        momentumChart.setMaxMinutes(matchDuration);

        Typeface typeFace3 = ResourcesCompat.getFont(this, R.font.helveti);
        soundToggleButton = findViewById(R.id.sound_toggle_button);
        soundToggleButton.setTypeface(typeFace3);
        soundToggleButton.setOnClickListener(this);
        firstActionButton.setOnClickListener(this);
        awayButtons.setOnClickListener(this);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        actionFrame.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);

        Typeface typeFace2 = ResourcesCompat.getFont(this, R.font.skewit);
        minuteText.setTypeface(typeFace2);

        firstActionTitle.setTypeface(typeFace3);
        firstActionTitle.setText(R.string.Match_stopping);
        firstActionSubtitle.setText(getString(R.string.Match_pause_time));

        awayTitle.setTypeface(typeFace3);
        awayTitle.setText(R.string.tactics);
        awayDetail.setText(R.string.Tactics83);

        firstHalf = true;
        matchDuration = 45;
        bannerText.setVisibility(View.INVISIBLE);
        minuteText.setText(currentMinute + "'");

        // Grows the view to 120% around its centre over 250 ms, then reverses once. With
        // setFillAfter the view ends at normal size.
        scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);


        LaunchStore launchStoreLaunchPlayer = new LaunchStore(this);
        int specialCounter = launchStoreLaunchPlayer.getSoundSetting();
        launchStoreLaunchPlayer.close();

        SeasonDatabase seasonDatabaseCupVict = new SeasonDatabase(this);
        competitionId = seasonDatabaseCupVict.getCompetitionId();
        seasonDatabaseCupVict.close();

        // A stored sound setting of 1 means only the user's own team sounds are played. Any other
        // value enables sounds for others too.
        if (specialCounter == 1) {
            ownSoundsOnly = true;
            soundToggleButton.setText(R.string.sound_mine);
        } else {
            ownSoundsOnly = false;
            soundToggleButton.setText(R.string.sound_others);
        }

        String key = getIntent().getStringExtra("EXTRA_MY_OBJECT_KEY");
        Intent intent = getIntent();
        // The match engine is passed through a shared holder keyed by an intent extra, not inside
        // the intent. If the lookup returns null, for example after process death, the fixture for
        // the current week is rebuilt from the databases.
        matchEngine = (MatchEngine) AppStateHolder.getInstance().get(key);

        userTeamId = intent.getIntExtra("id_user", 0);
        currentWeek = intent.getIntExtra("week", 0);
        userDivision = intent.getIntExtra("div_user", 0);
        isCup = intent.getBooleanExtra("isCup", false);

        if (matchEngine == null) {
            // In this fallback the week and user team come from the database and override the
            // intent extras read just above.
            SeasonDatabase seasonDatabase = new SeasonDatabase(this);
            currentWeek = seasonDatabase.getCurrentWeek();
            userTeamId = seasonDatabase.getUserTeamId();
            seasonDatabase.close();
            FixturesDatabase fixturesDatabase = new FixturesDatabase(this);
            Fixture partido1 = fixturesDatabase.getFixture(currentWeek, userTeamId);
            fixturesDatabase.close();
            // The first MatchEngine argument marks which side the user plays: 1 for home and 2 for
            // away, judged by comparing the fixture's home team id with userTeamId.
            if (partido1.getHomeTeamId() == userTeamId) {
                matchEngine = new MatchEngine(1, partido1.getHomeTeamId(), partido1.getAwayTeamId(), partido1.getHomeTeamName(), partido1.getAwayTeamName(), partido1.getCompetition(), this);
            } else
                matchEngine = new MatchEngine(2, partido1.getHomeTeamId(), partido1.getAwayTeamId(), partido1.getHomeTeamName(), partido1.getAwayTeamName(), partido1.getCompetition(), this);
        }

        // Cup weeks map to fixed round labels: week 2 is round 1, 4 is round 2, 8 is round 3, 12
        // is round 4, 16 is the semifinal and 20 is the final. Any other week shows as the group
        // stage.
        if (isCup) {
            String actualround;
            int actualweek = currentWeek;
            if (actualweek == 2) actualround = getResources().getString(R.string.season_cup_round, 1);
            else if (actualweek == 4) actualround = getResources().getString(R.string.season_cup_round, 2);
            else if (actualweek == 8) actualround = getResources().getString(R.string.season_cup_round, 3);
            else if (actualweek == 12) actualround = getResources().getString(R.string.season_cup_round, 4);
            else if (actualweek == 16) actualround = getResources().getString(R.string.semifinal);
            else if (actualweek == 20) actualround = getResources().getString(R.string.the_final);
            else actualround = getResources().getString(R.string.group_stage);
            roundLabel.setText(actualround);
        } else {
            String actualweek = getResources().getString(R.string.P53, currentWeek);
            roundLabel.setText(actualweek);
        }

        // Possession starts evenly split, 50 on each bar, before any events have been simulated.
        homePossessionBar.setProgress(50);
        awayPossessionBar.setProgress(50);

        commentaryHelper = new MatchCommentaryHelper(this);

        homeTeamLabel.setText(matchEngine.getHomeTeamName());
        awayTeamLabel.setText(matchEngine.getAwayTeamName());
        homeScore.setText(String.valueOf(matchEngine.getHomeGoals()));
        awayScore.setText(String.valueOf(matchEngine.getAwayGoals()));

        scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);


        // The hardware volume keys control the music stream, which is the same stream the sound
        // manager plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new SoundManager(this, AudioManager.STREAM_MUSIC);

        loadSoundsAsync();


        // ===== TAB LAYOUT =====
        com.google.android.material.tabs.TabLayout tabLay = findViewById(R.id.tabLayout);
        tabLay.addTab(tabLay.newTab().setText(getResources().getString(R.string.Event_MatchUpdate))); // 0
        tabLay.addTab(tabLay.newTab().setText(getResources().getString(R.string.Event_matchEvents))); // 1
        tabLay.addTab(tabLay.newTab().setText(getResources().getString(R.string.Event_matchRatings))); // 2
        tabLay.selectTab(tabLay.getTabAt(0));

        // Get Fragment Manager
        fragmentManager = getSupportFragmentManager();

        // Each tab lazily creates its fragment if it is missing, shows it and hides the other two.
        // The fragments are therefore created once and reused, never replaced.
        tabLay.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        if (statsFragment == null) {
                            statsFragment = MatchInfo.newInstance();
                            fragmentTransaction.add(R.id.fragment_container, statsFragment);
                        }
                        fragmentTransaction.show(statsFragment);
                        if (statsFragment != null) {
                            statsFragment.markNeedsUpdate();
                        }

                        if (keyEventsFragment != null) {
                            fragmentTransaction.hide(keyEventsFragment);
                        }
                        if (ratingsFragment != null) {
                            fragmentTransaction.hide(ratingsFragment);
                        }
                        break;
                    case 1:
                        if (keyEventsFragment == null) {
                            keyEventsFragment = EventsListFragment.newInstance();
                            fragmentTransaction.add(R.id.fragment_container, keyEventsFragment);
                        }
                        fragmentTransaction.show(keyEventsFragment);
                        if (keyEventsFragment != null) {
                            keyEventsFragment.markNeedsUpdate();
                        }
                        if (statsFragment != null) {
                            fragmentTransaction.hide(statsFragment);
                        }
                        if (ratingsFragment != null) {
                            fragmentTransaction.hide(ratingsFragment);
                        }
                        break;
                    case 2:
                        if (ratingsFragment == null) {
                            ratingsFragment = RatingsFragment.newInstance();
                            fragmentTransaction.add(R.id.fragment_container, ratingsFragment);
                        }
                        fragmentTransaction.show(ratingsFragment);
                        if (ratingsFragment != null) {
                            ratingsFragment.markNeedsUpdate();
                        }
                        if (statsFragment != null) {
                            fragmentTransaction.hide(statsFragment);
                        }
                        if (keyEventsFragment != null) {
                            fragmentTransaction.hide(keyEventsFragment);
                        }
                        break;
                }
                fragmentTransaction.commit();
                // updateUI runs right after commit. The commit is asynchronous, so the fragment
                // may not be shown yet; markNeedsUpdate above flags it to refresh when it is.
                if (tab.getPosition() == 0 && statsFragment != null){
                    statsFragment.updateUI();
                }else if (tab.getPosition() == 1 && keyEventsFragment != null){
                    keyEventsFragment.updateUI();
                } else if (tab.getPosition() == 2 && ratingsFragment != null){
                    ratingsFragment.updateUI();
                }
            }
            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {}
            @Override public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {}
        });

        updateScreenInfo();
        // Only a fresh start creates and adds the three fragments. After recreation the framework
        // has already restored them, and adding them again would stack duplicates in
        // fragment_container, so the other branch looks them up by tag instead.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            statsFragment = MatchInfo.newInstance();
            Bundle args31 = prepareStatsFragmentArguments();
            statsFragment.setArguments(args31);
            keyEventsFragment = EventsListFragment.newInstance();
            Bundle args32 = prepareKeyEventsFragmentArguments();
            keyEventsFragment.setArguments(args32);
            ratingsFragment = RatingsFragment.newInstance();
            Bundle args33 = prepareRatingsFragmentArguments();
            ratingsFragment.setArguments(args33);
            // These tags must match the strings passed to findFragmentByTag in the restore branch.
            // If the two drift apart, the fields stay null after a configuration change.
            fragmentTransaction.add(R.id.fragment_container, statsFragment, "STATS_FRAGMENT_TAG");
            fragmentTransaction.add(R.id.fragment_container, keyEventsFragment, "KEYS_FRAGMENT_TAG");
            // Only the stats fragment is left visible, which matches tab 0 being selected above.
            // The events and ratings fragments are added hidden so switching tabs only shows and
            // hides them.
            fragmentTransaction.hide(keyEventsFragment);
            fragmentTransaction.add(R.id.fragment_container, ratingsFragment, "RATINGS_FRAGMENT_TAG").hide(ratingsFragment);
            fragmentTransaction.commit();
            // Ratings are computed before they are read, so the four lists below reflect the
            // engine's current state rather than being empty or left over.
            matchEngine.computePlayerRatings();

            // ***ENVIA LAS NOTAS***
            ArrayList homeTeamRatings = matchEngine.getHomeRatings();
            ArrayList homeTeamRatingsGK = matchEngine.getHomeGoalkeeperRatings();
            ArrayList awayTeamRatings = matchEngine.getAwayRatings();
            ArrayList awayTeamRatingsGK = matchEngine.getAwayGoalkeeperRatings();
            if (ratingsFragment != null) {
                // A fragment that is added gets the data directly on the UI thread. One that is
                // not yet attached is given the lists to hold until it becomes visible.
                if (ratingsFragment.isAdded()) {
                    runOnUiThread(() -> sendRatingsData(homeTeamRatings, homeTeamRatingsGK, awayTeamRatings, awayTeamRatingsGK));
                }else {
                    // Unlike the added branch, this call passes the away goalkeeper ratings twice
                    // and never passes awayTeamRatings, so the fragment gets the two lists in
                    // different slots than sendRatingsData does.
                    ratingsFragment.onUpdateRatingsDataNotVisible(homeTeamRatings, homeTeamRatingsGK, awayTeamRatingsGK, awayTeamRatingsGK);
                }
            }
        } else {
            // onCreate has been called before and we have references to the fragments
            statsFragment = (MatchInfo) fragmentManager.findFragmentByTag("STATS_FRAGMENT_TAG");
            keyEventsFragment = (EventsListFragment) fragmentManager.findFragmentByTag("KEYS_FRAGMENT_TAG");
            ratingsFragment = (RatingsFragment) fragmentManager.findFragmentByTag("RATINGS_FRAGMENT_TAG");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPlayer may be null if onCreate did not reach its creation, so it is checked before
        // its resources are released.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity is revisited, update the fragment UI if it is visible
        if (statsFragment != null && statsFragment.isVisible()) {
            updateStatsFragmentIfVisible(matchEngine.getHomeFouls(), matchEngine.getAwayFouls(), matchEngine.getHomeShots(), matchEngine.getAwayShots(), matchEngine.getHomeCorners(), matchEngine.getAwayCorners(),
                    matchEngine.getHomeOffsides(), matchEngine.getAwayOffsides(), matchEngine.getHomeFreeKicks(), matchEngine.getAwayFreeKicks(),
                    matchEngine.getHomeThrowIns(), matchEngine.getAwayThrowIns(), matchEngine.getHomePasses(), matchEngine.getAwayPasses(),
                    matchEngine.getHomeEffectivePasses(), matchEngine.getAwayEffectivePasses(), matchEngine.getHomeLongPasses(), matchEngine.getAwayLongPasses(),
                    matchEngine.getHomeCrosses(), matchEngine.getAwayCrosses(), matchEngine.getHomeCaptainPasses(), matchEngine.getAwayCaptainPasses());
        }
    }
}
