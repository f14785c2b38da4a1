/*
 * Sets up the multiplayer match screen: it reads the room, side, coin and team details from the
 * launching intent, sends the user to the login screen when no Firebase user is signed in, then
 * binds the scoreboard, timeout markers, progress bars, buttons and chat button to their views.
 * Four tabs share one fragment container, and selecting a tab shows its fragment and hides the
 * others, creating it first if its reference is still null. On first creation all four fragments
 * are added under tags with only stats visible, and the ratings fragment receives the current
 * player names and ratings; after recreation the fragments are looked up again by those tags. The
 * activity also sets the sound state from the stored setting, observes a shared loading state and
 * replaces back navigation with a toast.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.LaunchStore;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.LoadingStateHolder;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;

import java.text.NumberFormat;
import java.util.ArrayList;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Multiplayer match screen: view setup, tab switching, fragment creation
 * and the sound and loading state.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener,
        SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    /**
     * Scoreboard texts; minutesView gets the minutes font in onCreate and starts as cpuMinutes
     * followed by an apostrophe.
     */
    protected TextView minutesView, countdownTextView,
            homeScore_label, awayScore_label;
    private TextView multiplayer_info_txt;
    protected TextView attendTxt;
    protected ImageView badgeHome, badgeAway;
    // Bool: It's displaying halftime results
    private boolean isHalftime = true;
    /**
     * Filled from intent extras in onCreate; getStringExtra returns null for a missing key, so an
     * absent extra leaves the field null rather than keeping these initial values.
     */
    private String name_home = "", name_away = "", shortname_home = "", shortname_away = "",
            colorPrimary_home = "", colorPrimary_away = "",
            colorSecondary_home = "", colorSecondary_away = "",
            colorBonus_home = "", colorBonus_away = "";
    /**
     * Badge kinds for each side, read with a fallback of 0 when the extra is missing.
     */
    private int  badgeType_home = 0, badgeType_away = 0 ;

    /**
     * Match model read on first creation: updateRatingsArray runs before the name and rating lists
     * are taken from it and passed on to the ratings fragment.
     */
    Match_multiplayer userMatch = new Match_multiplayer();

    protected TextView shortNameHome, shortNameAway;
    protected MaterialButton bt_sound;
    protected TextView commentsView;
    protected LinearProgressIndicator whereballlbar, last8bar;
    protected TextView penalties, stadiumNameTxt;
    /**
     * Three timeout markers per side, all painted with the timeout_circle colour in onCreate
     * before any match data arrives.
     */
    protected CustomCircleView secondcolorHome, secondcolorAway, homeTO_1, homeTO_2, homeTO_3, awayTO_1, awayTO_2, awayTO_3;   // Timeouts
    /**
     * Start and changes buttons are LinearLayouts that take the click, each holding an icon-font
     * glyph TextView and a label TextView.
     */
    protected LinearLayout LL_end_of_match, bt_start_LL, bt_changes_LL;
    protected TextView bt_start_icon, bt_start_text, bt_changes_icon, bt_changes_text;
    /**
     * Countdown overlay buttons; both send clicks to this activity's onClick and start hidden
     * (GONE).
     */
    protected Button bt_gototactics2, bt_close_countdown;
    /**
     * Progress overlay shown at startup with the progress header text, while the countdown layout
     * starts GONE and its text INVISIBLE.
     */
    protected FrameLayout linlaHeaderProgress;
    protected TextView llinlaHeaderCountdown_txt, linlaHeaderProgress_txt;

    // View: Show confetti @ FT
    private View_Celebration celebrationView;
    private View_TextEndMatchAnimation textAnimation;
    protected RelativeLayout countdownlinearLayout;

    /**
     * Configured by setupBarChart immediately after it is looked up.
     */
    private BarChart barChart;

    /**
     * Signed-in Firebase user; when it is null onCreate opens the login screen and stops before
     * any view is bound.
     */
    private FirebaseUser mUser;
    // SOUND EFFECTS
    private boolean isSound = true;
    /**
     * Created for STREAM_MUSIC so its sounds follow the same volume stream the hardware keys
     * control on this screen.
     */
    private SoundManager soundManager;
    /**
     * Score pulse animation built in onCreate: grows to 1.2x and reverses back once.
     */
    private ScaleAnimation scaleScore;
    /**
     * maxMinutes is set to 45 again in onCreate; cpuMinutes starts at 0 and is the first value
     * shown in minutesView.
     */
    private int maxMinutes = 45, cpuMinutes = 0;
    /**
     * Read from the intent; its negation becomes isGameReadyToStart.
     */
    boolean hasBegun = false;

    /**
     * Set on first creation or found by tag after recreation; the tab listener creates a fragment
     * itself when its reference is still null.
     */
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    private Fragment_multiplayer_match_simulation_4_chat chatFragment;
    /**
     * Support fragment manager, assigned before the tab listener can run and before the
     * first-creation block uses it.
     */
    private FragmentManager fragmentManager;
    /**
     * Chat action button, made visible only by selecting the chat tab and hidden by every other
     * tab.
     */
    private ExtendedFloatingActionButton bt_chat_custom;

    /**
     * Commentary helper constructed with this activity as its argument.
     */
    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;
    // Multiplayer variables:
    private String currentRoomId;  // Store the room ID for communication
    /**
     * Room, role and side flags come from the intent; missing booleans default to false.
     */
    private boolean isHost;        // Track whether this user is the host
    private boolean isHome;
    /**
     * Coins and team cost fall back to 0 when the extras are absent.
     */
    private int coins, teamCost;
    /**
     * true when the match has not begun according to the intent, so a screen opened for a match
     * already in progress starts not ready.
     */
    private boolean isGameReadyToStart = false;
    /**
     * Stays null when the drawable cannot be created; the FAB then keeps its own icon and gets no
     * attach listener.
     */
    private AnimatedVectorDrawableCompat animatedDrawable; // For animating chat FAB

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity's onCreate must run before any window or content setup below.
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge
        EdgeToEdge.enable(this);
        // Traces lifecycle entry in logcat under the "App Flow" tag.
        Log.d("App Flow", "onCreate");
        // With isLight false, setAppearanceLightStatusBars(false) draws light status bar icons,
        // suited to a dark background behind the edge-to-edge layout.
        boolean isLight = false;
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(isLight);

        // The layout must be inflated here, before any findViewById below, or every lookup returns
        // null.
        setContentView(LayoutIds.multiplayer_match_simulation);

        // Receive extras for multiplayer
        Intent intent = getIntent();
        // All match setup arrives through the intent; these reads happen before the login check,
        // so they run even when the activity then finishes.
        currentRoomId = intent.getStringExtra("currentRoomId");
        isHost = intent.getBooleanExtra("isHost", false);  // Retrieve host status
        isHome = intent.getBooleanExtra("isHome", false);  // Retrieve if home
        hasBegun = intent.getBooleanExtra("hasBegun", false);
        coins = intent.getIntExtra("coins", 0);
        teamCost = intent.getIntExtra("teamCost", 0);
        name_home = intent.getStringExtra("name_home");
        name_away = intent.getStringExtra("name_away");
        shortname_home = intent.getStringExtra("shortname_home");
        shortname_away = intent.getStringExtra("shortname_away");
        colorPrimary_home = intent.getStringExtra("colorPrimary_home");
        colorPrimary_away = intent.getStringExtra("colorPrimary_away");
        colorSecondary_home = intent.getStringExtra("colorSecondary_home");
        colorSecondary_away = intent.getStringExtra("colorSecondary_away");
        colorBonus_home = intent.getStringExtra("colorBonus_home");
        colorBonus_away = intent.getStringExtra("colorBonus_away");
        badgeType_home = intent.getIntExtra("badgeType_home", 0);
        badgeType_away = intent.getIntExtra("badgeType_away", 0);

        // Prepare the screen recreation
        isGameReadyToStart = !hasBegun;
        // Logs the derived flag; e.g. hasBegun=false gives isGameReadyToStart=true.
        Log.d("App Flow  onCreate", "isGameReadyToStart changed to "+isGameReadyToStart);

        // Without a signed-in user the screen cannot run: login is started, this activity finishes
        // and onCreate returns early, leaving every view field unset.
        mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser == null) {
            Intent intent0 = new Intent(this, Multiplayer_LogIn.class);
            startActivity(intent0);
            finish();
            return;
        }

        // Init views
        LL_end_of_match = (LinearLayout) this.findViewById(ResourceIds2.LL_end_of_match);
        // Confetti and end-of-match text views used when the match ends.
        celebrationView = this.findViewById(ResourceIds2.celebrationView);
        textAnimation = this.findViewById(ResourceIds2.textAnimation);

        countdownlinearLayout = this.findViewById(ResourceIds2.countdownlinearLayout); // RelativeLayout despite the field name
        llinlaHeaderCountdown_txt = this.findViewById(ResourceIds2.llinlaHeaderCountdown_txt); // Countdown TextView
        linlaHeaderProgress_txt = this.findViewById(ResourceIds2.linlaHeaderProgress_txt); // Progress TextView inside FrameLayout
        linlaHeaderProgress = this.findViewById(ResourceIds2.linlaHeaderProgress); // Progress FrameLayout
        countdownTextView = (TextView) this.findViewById(ResourceIds2.countdownTextView);
        multiplayer_info_txt = (TextView) this.findViewById(ResourceIds2.multiplayer_info_txt);
        commentsView = (TextView) this.findViewById(ResourceIds2.commentsView);
        minutesView = (TextView) this.findViewById(ResourceIds2.minutesView);
        shortNameHome = (TextView) this.findViewById(ResourceIds2.shortNameHome);
        shortNameAway = (TextView) this.findViewById(ResourceIds2.shortNameAway);
        homeScore_label = (TextView) this.findViewById(ResourceIds2.homeScore_label);
        awayScore_label = (TextView) this.findViewById(ResourceIds2.awayScore_label);
        badgeHome = (ImageView) this.findViewById(ResourceIds2.badgeHome);
        badgeAway = (ImageView) this.findViewById(ResourceIds2.badgeAway);
        // Add color to the side view
        secondcolorHome = (CustomCircleView) this.findViewById(ResourceIds2.secondcolorHome);
        secondcolorAway = (CustomCircleView) this.findViewById(ResourceIds2.secondcolorAway);

        // Both bars are set to 50 further down, half of the indicator's default maximum of 100, so
        // neither side is favoured at kickoff.
        last8bar = (LinearProgressIndicator) this.findViewById(ResourceIds2.last8bar);
        whereballlbar = (LinearProgressIndicator) this.findViewById(ResourceIds2.whereballlbar);
        penalties = (TextView) this.findViewById(ResourceIds2.penalties);
        stadiumNameTxt = (TextView) this.findViewById(ResourceIds2.stadiumNameTxt);
        attendTxt = (TextView) this.findViewById(ResourceIds2.attendTxt);

        // timeouts textviews injection
        homeTO_1 = (CustomCircleView) this.findViewById(ResourceIds2.homeTO_1);
        homeTO_2 = (CustomCircleView) this.findViewById(ResourceIds2.homeTO_2);
        homeTO_3 = (CustomCircleView) this.findViewById(ResourceIds2.homeTO_3);
        awayTO_1 = (CustomCircleView) this.findViewById(ResourceIds2.awayTO_1);
        awayTO_2 = (CustomCircleView) this.findViewById(ResourceIds2.awayTO_2);
        awayTO_3 = (CustomCircleView) this.findViewById(ResourceIds2.awayTO_3);

        bt_start_LL = (LinearLayout) this.findViewById(ResourceIds2.bt_start_LL);
        bt_start_icon =  this.findViewById(ResourceIds2.bt_start_icon);
        bt_start_text = (TextView) findViewById(ResourceIds2.bt_start_text);

        bt_changes_LL = (LinearLayout) findViewById(ResourceIds2.bt_changes_LL);
        bt_changes_icon =  this.findViewById(ResourceIds2.bt_changes_icon);
        bt_changes_text = (TextView) findViewById(ResourceIds2.bt_changes_text);

        bt_chat_custom = (ExtendedFloatingActionButton) this.findViewById(ResourceIds2.bt_chat_custom);

        barChart = (BarChart) this.findViewById(ResourceIds2.barChart);
        // Called right after the lookup so the chart is configured before it is first drawn.
        setupBarChart(); // Configure the chart appearance

        //----------SOUND BUTTON------------------
        Typeface tf = ResourcesCompat.getFont(this, FontIds.icon_font);
        // The sound button shows a glyph from the icon font, so the typeface must be set before
        // its text is chosen below.
        bt_sound = (MaterialButton) this.findViewById(ResourceIds2.bt_sound);
        bt_sound.setTypeface(tf);
        bt_sound.setOnClickListener(this);
        // The settings store is opened only to read the sound value and closed at once.
        LaunchStore settingsStore = new LaunchStore(this);
        int soundvalue = settingsStore.getSoundSetting();
        settingsStore.close();
        // A stored value of 1 turns sound on; any other value, including 0, turns it off and shows
        // the off icon.
        if (soundvalue == 1) {
            isSound = true;
            bt_sound.setText(ResourceIds3.sound_on_icon);
        } else {
            isSound = false;
            bt_sound.setText(ResourceIds3.sound_off_icon);
        }


        // Makes the device volume keys adjust STREAM_MUSIC while this screen is in front, matching
        // the stream given to the SoundManager.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); // Use STREAM_MUSIC for media sounds
        // Constructed before loadSoundsAsync so the asynchronous load has a manager to fill.
        soundManager = new SoundManager(this, AudioManager.STREAM_MUSIC);

        // Load sounds asynchronously
        loadSoundsAsync();
        // Countdown
        bt_close_countdown = (Button) this.findViewById(ResourceIds2.bt_close_countdown);
        // Countdown buttons stay hidden until a countdown is displayed.
        bt_gototactics2  = (Button) this.findViewById(ResourceIds2.bt_gototactics2);
        bt_close_countdown.setOnClickListener(this);
        bt_gototactics2.setOnClickListener(this);
        bt_close_countdown.setVisibility(View.GONE);
        bt_gototactics2.setVisibility(View.GONE);

        // Startup overlay state: info text cleared, progress overlay visible with its header text,
        // countdown layout removed and countdown text invisible but still taking space.
        multiplayer_info_txt.setText("");
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        linlaHeaderProgress_txt.setText(getString(ResourceIds3.progress_header_text));
        countdownlinearLayout.setVisibility(View.GONE);
        llinlaHeaderCountdown_txt.setVisibility(View.INVISIBLE);

        // All six timeout markers get the same colour; each ContextCompat.getColor call resolves
        // the colour for the current theme.
        homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));
        awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorIds.timeout_circle));

        // Botton icon text
        Typeface typeFaceRP = ResourcesCompat.getFont(this, FontIds.minutes_font);
        // The minute display uses its own font, separate from the icon font used for button
        // glyphs.
        minutesView.setTypeface(typeFaceRP);
        // Start and changes glyphs need the icon font typeface before their glyph text is set.
        bt_start_icon.setTypeface(tf);
        bt_start_icon.setText(ResourceIds3.start_icon);
        bt_start_text.setText(getString(ResourceIds3.start_text));
        bt_changes_icon.setTypeface(tf);
        bt_changes_icon.setText(ResourceIds3.changes_icon);
        bt_changes_text.setText(ResourceIds3.changes_text);

        // The chat button starts GONE and becomes visible only when tab 3 is selected.
        bt_chat_custom.setVisibility(View.GONE);
        bt_chat_custom.setOnClickListener(this);

        // Get the AnimatedVectorDrawable
        animatedDrawable = AnimatedVectorDrawableCompat.create(this, DrawableIds.chat_animated_icon); // Assign to the class-level variable
        // Only a successfully created animated drawable is installed and tied to attach and detach
        // events.
        if (animatedDrawable != null) {
            // Set the animated drawable as the FAB's icon
            bt_chat_custom.setIcon(animatedDrawable);

            // The dot animation runs while the FAB is attached to the window and stops on detach,
            // so it does not keep animating after the view leaves the screen.
            bt_chat_custom.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    runDotAnimation(Multiplayer_MatchSimulation.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopDotnimationOn(Multiplayer_MatchSimulation.this);
                }
            });
        }

        // Display starts at the first half: halftime flag set, 45 minutes as the limit, commentary
        // hidden and the clock showing "0'".
        isHalftime = true;
        maxMinutes = 45;
        commentsView.setVisibility(View.INVISIBLE);
        String minutesViewText = cpuMinutes + "'";
        minutesView.setText(minutesViewText);

        // Pivot 0.5/0.5 relative to the view scales around its centre; 250 ms to 1.2x, then
        // REVERSE with one repeat brings it back, 500 ms in total, and fillAfter holds the final
        // frame, which is scale 1 again.
        scaleScore = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleScore.setDuration(250);
        scaleScore.setFillAfter(true);
        scaleScore.setRepeatMode(Animation.REVERSE);
        scaleScore.setRepeatCount(1);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        // 50 out of the default maximum of 100 puts the indicator at its midpoint.
        last8bar.setProgress(50);

        whereballlbar.setProgress(50);

        // Helper is created after the views above are bound.
        matchMultiplayerCommentaryHelp = new Match_multiplayer_CommentaryHelp(this);

        // Substitutions OnClick
        bt_changes_LL.setOnClickListener((view) -> onChangesButtonClick(view));

        // Start and changes clicks go to their own handler methods rather than the shared onClick.
        bt_start_LL.setOnClickListener((view) -> onStartButtonClick(view));

        // Tabs are added in the order stats, key events, ratings, chat; the listener's switch
        // relies on these positions 0 to 3.
        TabLayout layout = (TabLayout) this.findViewById(ResourceIds2.tab_layout);
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_stats)));
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_key_events)));
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_ratings)));
        layout.addTab(layout.newTab().setText(getResources().getString(ResourceIds3.tab_chat))); // Chat

        // Tab 0 is selected before the listener is attached, so this selection does not trigger
        // the switch below; the initial fragment display comes from the first-creation block
        // instead.
        layout.selectTab(layout.getTabAt(0));
        // Assigned here, before the first-creation block calls beginTransaction on it.
        fragmentManager = this.getSupportFragmentManager();

        // Add tab selection listener
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new transaction per selection; the chosen fragment is created lazily, shown
                // and flagged for update, and the other three are hidden when their references are
                // not null.
                FragmentTransaction ft = getFragmentManager(Multiplayer_MatchSimulation.this).beginTransaction();
                switch (tab.getPosition()) {
                    // Stats: chat button hidden, stats fragment created and added to the container
                    // if missing, then shown with the others hidden.
                    case 0:
                        // Stats fragment
                        getBtChatCustom(Multiplayer_MatchSimulation.this).setVisibility(View.GONE);
                        if (getStatsFragment(Multiplayer_MatchSimulation.this) == null) {
                            setStatsFragment(Multiplayer_MatchSimulation.this, Fragment_multiplayer_match_simulation_1_stats.newInstance());
                            ft.add(ResourceIds2.fragment_container, getStatsFragment(Multiplayer_MatchSimulation.this));
                        }
                        ft.show(getStatsFragment(Multiplayer_MatchSimulation.this));
                        if (getStatsFragment(Multiplayer_MatchSimulation.this) != null) {
                            getStatsFragment(Multiplayer_MatchSimulation.this).markNeedsUpdate(); // Request full update for the Stats fragment
                        }
                        if (getKeysFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getKeysFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getRatingsFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getRatingsFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getChatFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getChatFragment(Multiplayer_MatchSimulation.this));
                        }
                        break;

                    // Key events: same pattern as case 0, with the keys fragment shown and stats,
                    // ratings and chat hidden.
                    case 1:
                        getBtChatCustom(Multiplayer_MatchSimulation.this).setVisibility(View.GONE);
                        // Keys fragment
                        if (getKeysFragment(Multiplayer_MatchSimulation.this) == null) {
                            setKeysFragment(Multiplayer_MatchSimulation.this, Fragment_multiplayer_match_simulation_2_keyEvents.newInstance());

                            ft.add(ResourceIds2.fragment_container, getKeysFragment(Multiplayer_MatchSimulation.this));
                        }
                        ft.show(getKeysFragment(Multiplayer_MatchSimulation.this));
                        if (getKeysFragment(Multiplayer_MatchSimulation.this) != null) {
                            getKeysFragment(Multiplayer_MatchSimulation.this).markNeedsUpdate(); // Request full update for the Keys fragment
                        }
                        if (getStatsFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getStatsFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getRatingsFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getRatingsFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getChatFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getChatFragment(Multiplayer_MatchSimulation.this));
                        }
                        break;

                    // Ratings: same pattern, with ratings shown and stats, keys and chat hidden.
                    case 2:
                        // Ratings fragment
                        getBtChatCustom(Multiplayer_MatchSimulation.this).setVisibility(View.GONE);
                        if (getRatingsFragment(Multiplayer_MatchSimulation.this) == null) {
                            setRatingsFragment(Multiplayer_MatchSimulation.this, Fragment_multiplayer_match_simulation_3_Ratings.newInstance());
                            ft.add(ResourceIds2.fragment_container, getRatingsFragment(Multiplayer_MatchSimulation.this));
                        }
                        ft.show(getRatingsFragment(Multiplayer_MatchSimulation.this));
                        if (getRatingsFragment(Multiplayer_MatchSimulation.this) != null) {
                            getRatingsFragment(Multiplayer_MatchSimulation.this).markNeedsUpdate(); // Request full update for the Ratings fragment
                        }
                        if (getStatsFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getStatsFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getKeysFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getKeysFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getChatFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getChatFragment(Multiplayer_MatchSimulation.this));
                        }                        break;

                    // Chat is the only tab that shows the chat button, and its fragment also gets
                    // updateUI inside this block besides the flag.
                    case 3:
                        getBtChatCustom(Multiplayer_MatchSimulation.this).setVisibility(View.VISIBLE);
                        // Chat fragment
                        if (getChatFragment(Multiplayer_MatchSimulation.this) == null) {
                            setChatFragment(Multiplayer_MatchSimulation.this, Fragment_multiplayer_match_simulation_4_chat.newInstance());
                            ft.add(ResourceIds2.fragment_container, getChatFragment(Multiplayer_MatchSimulation.this));
                        }
                        ft.show(getChatFragment(Multiplayer_MatchSimulation.this));
                        if (getChatFragment(Multiplayer_MatchSimulation.this) != null) {
                            getChatFragment(Multiplayer_MatchSimulation.this).markNeedsUpdate(); // Request full update for the chat fragment
                            getChatFragment(Multiplayer_MatchSimulation.this).updateUI();
                        }
                        if (getStatsFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getStatsFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getKeysFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getKeysFragment(Multiplayer_MatchSimulation.this));
                        }
                        if (getRatingsFragment(Multiplayer_MatchSimulation.this) != null) {
                            ft.hide(getRatingsFragment(Multiplayer_MatchSimulation.this));
                        }
                        break;
                }



                // Commit the transaction to update the UI
                ft.commit();

                // Update the UI immediately after the tab is selected
                if (tab.getPosition() == 0 && getStatsFragment(Multiplayer_MatchSimulation.this) != null) {
                    // After commit each selected fragment gets updateUI called directly; commit
                    // only schedules the transaction, so this call happens before the show and
                    // hide take effect.
                    getStatsFragment(Multiplayer_MatchSimulation.this).updateUI(); // Update the UI for the stats tab
                } else if (tab.getPosition() == 1 && getKeysFragment(Multiplayer_MatchSimulation.this) != null) {
                    getKeysFragment(Multiplayer_MatchSimulation.this).updateUI();  // Update the UI for the key events tab
                } else if (tab.getPosition() == 2 && getRatingsFragment(Multiplayer_MatchSimulation.this) != null) {
                    getRatingsFragment(Multiplayer_MatchSimulation.this).updateUI(); // Update the UI for the ratings tab
                } else if (tab.getPosition() == 3 && getChatFragment(Multiplayer_MatchSimulation.this) != null) {
                    getChatFragment(Multiplayer_MatchSimulation.this).updateUI(); // Update the UI for the chat tab
                }

            }

            // Nothing to do on unselect, since the next selection hides every fragment but its
            // own.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab leaves the fragments as they are.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });



        // First creation: all four fragments are built with arguments and added under fixed tags,
        // so the else branch can find them after the activity is recreated.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Create the fragments
            statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
            // Each fragment's arguments are prepared by a helper and set before the fragment is
            // added.
            Bundle statsData = prepareStatsFragmentArguments();
            statsFragment.setArguments(statsData);

            keysFragment = Fragment_multiplayer_match_simulation_2_keyEvents.newInstance();
            Bundle keysData = prepareKeyEventsFragmentArguments();
            keysFragment.setArguments(keysData);

            ratingsFragment = Fragment_multiplayer_match_simulation_3_Ratings.newInstance();
            Bundle ratingsData = prepareRatingsFragmentArguments();
            ratingsFragment.setArguments(ratingsData);

            chatFragment = Fragment_multiplayer_match_simulation_4_chat.newInstance();
            chatFragment.setArguments(ratingsData);

            // Stats is the only fragment left visible, matching tab 0 being selected.
            ft.add(ResourceIds2.fragment_container, statsFragment, "STATS_FRAGMENT_TAG");
            // Key events, ratings and chat are added and hidden in the same transaction, so they
            // exist in the container without being shown.
            ft.add(ResourceIds2.fragment_container, keysFragment, "KEYS_FRAGMENT_TAG").hide(keysFragment);
            ft.add(ResourceIds2.fragment_container, ratingsFragment, "RATINGS_FRAGMENT_TAG").hide(ratingsFragment);
            ft.add(ResourceIds2.fragment_container, chatFragment, "CHAT_FRAGMENT_TAG").hide(chatFragment);
            // Commit the transaction
            ft.commit();
            // Ratings lists are refreshed on the model and then read as names plus screen-ready
            // rating strings for both sides.
            userMatch.updateRatingsArray();
            ArrayList<String> homeNamesArray = userMatch.getHomeNamesArray();
            ArrayList<String> awayNamesArray = userMatch.getAwayNamesArray();
            ArrayList<String> homeRatingsArray = userMatch.getHomeRatingsArrayForScreen();
            ArrayList<String> awayRatingsArray = userMatch.getAwayRatingsArrayForScreen();

            if (ratingsFragment != null) {
                // isAdded reports whether the scheduled add has already run; if so, the update is
                // posted through runOnUiThread, otherwise the lists go to the fragment's
                // not-visible handler.
                if (ratingsFragment.isAdded()) {
                    // Fragment is visible
                    runOnUiThread(() -> updateVisibleRatings(homeNamesArray, awayNamesArray, homeRatingsArray, awayRatingsArray));
                } else {
                    // Fragment is not visible
                    ratingsFragment.onUpdateRatingsDataNotVisible(homeNamesArray, awayNamesArray, homeRatingsArray, awayRatingsArray);
                }
            }
        }
        else{
            // On recreation the fragment manager restores the fragments itself, so references are
            // recovered by the tags used when they were added instead of creating duplicates.
            statsFragment = (Fragment_multiplayer_match_simulation_1_stats) fragmentManager.findFragmentByTag("STATS_FRAGMENT_TAG");
            keysFragment = (Fragment_multiplayer_match_simulation_2_keyEvents) fragmentManager.findFragmentByTag("KEYS_FRAGMENT_TAG");
            ratingsFragment = (Fragment_multiplayer_match_simulation_3_Ratings) fragmentManager.findFragmentByTag("RATINGS_FRAGMENT_TAG");
            chatFragment = (Fragment_multiplayer_match_simulation_4_chat) fragmentManager.findFragmentByTag("CHAT_FRAGMENT_TAG");
        }

        // Observe the loading state
        LoadingStateHolder.getInstance().getLoadingState().observe(this, state -> onLoadingStateChanged(Multiplayer_MatchSimulation.this, (LoadingStateHolder.LoadingState) state));

        // An enabled callback tied to this activity consumes every back press while the activity
        // is started, so back only shows a toast and never closes the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Not allowed to exit without confirmation
                Toast.makeText(getApplicationContext(), getString(ResourceIds3.back_pressed_message), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
