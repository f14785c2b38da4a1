/*
 * Runs the screen for a friendly multiplayer match played against a CPU opponent. onCreate
 * switches the shared socket manager into CPU mode, binds the header, score and button views, and
 * loads team names, colours, badges, coins and room code from the launching Intent. Without a
 * signed-in Firebase user it opens the log-in screen and stops. Otherwise it builds three tab
 * fragments (statistics, key events, ratings) that share one container. It then connects the
 * socket, registers the match listeners, and finally calls setupMatch, so everything the match
 * callbacks touch is in place before the match starts.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.LaunchStore;
import com.bratatec.btmfootball.bethemanager2023.R;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import java.util.ArrayList;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Registered as the click listener for the sound button and the start and changes buttons, and as
 * the SocketManagerAndroid callback, so both button clicks and socket events arrive at this
 * activity.
 */
public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback {
	/**
	 * Starts true, and onCreate sets it to true again alongside the 45-minute maxMinutes, so the
	 * screen opens in the first-half state.
	 */
	private boolean isHalftime = true;
    
	private View_Celebration	celebrationView;
	private FirebaseUser mUser;

	
	
	//SOCKET VARIABLES
	private String currentRoomId; //Match Code
	/**
	 * Read from the Intent extra "isHome"; it is false when the extra is missing.
	 */
	private boolean isHome;


	//Coins vars
	private int coins;
	/**
	 * Read from the Intent together with coins; both default to 0 when the extra is absent.
	 */
	private int teamCost;



	/**
	 * Filled once on first creation, or looked up by fragment tag when the activity is re-created,
	 * so these fields are non-null only after that step in onCreate.
	 */
	private Fragment_multiplayer_match_simulation_1_stats			statsFragment;
	private Fragment_multiplayer_match_simulation_2_keyEvents 		keysFragment;
	private Fragment_multiplayer_match_simulation_3_Ratings 		ratingsFragment;

	

	
    /**
     * The empty defaults do not survive onCreate, because getStringExtra returns null for any
     * missing key and overwrites them.
     */
    private String name_home = "",  name_away  = "", shortname_home = "", shortname_away = "";
    private String colorPrimary_home = "", colorPrimary_away = "", colorSecondary_home = "", colorSecondary_away = "", colorBonus_home = "", colorBonus_away = "";
    private int badgeType_home = 0, badgeType_away = 0;


    /**
     * A freshly constructed match, so the header's short names and the 0-based scores shown in
     * onCreate come from its initial state and not from the Intent.
     */
    Match_multiplayer userMatch = new Match_multiplayer();

    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;

	protected TextView countdownTextView, llinlaHeaderCountdown_txt, commentsView, linlaHeaderProgress_txt, minutesView,
			homeScore_label, awayScore_label, shortNameHome, shortNameAway, bt_start_icon, bt_start_text,
			bt_changes_icon, bt_changes_text,
			stadiumNameTxt, weekTextView, attendTxt;

	protected Button bt_close_countdown, bt_gototactics2, bt_sound;
	protected CustomCircleView secondcolorHome,secondcolorAway;
	protected ProgressBar pbHeaderProgress;
	protected LinearLayout bt_start_LL,bt_changes_LL;

	protected RelativeLayout countdownlinearLayout;
	protected FrameLayout linlaHeaderProgress;

	protected LinearProgressIndicator last8bar,whereballlbar;

	protected ImageView badgeHome,badgeAway;

	/**
	 * Derived from the stored music setting: only the value 1 means on, and any other value turns
	 * sound off.
	 */
	private boolean isSound=true;

	private View_TextEndMatchAnimation textAnimation;
	protected LinearLayout LL_end_of_match;


	/**
	 * Length of the current half; onCreate sets it to 45 together with the halftime flag.
	 */
	private int maxMinutes = 45;
	/**
	 * Pulses a score label to 1.2x about its centre for 250 ms, then plays once in reverse. The
	 * whole pulse takes 500 ms, and fillAfter keeps the final transform.
	 */
	private ScaleAnimation scaleScore;



	private FragmentManager fragmentManager;

	private SoundManager soundManager;


	private BarChart barChart;


	/**
	 * The match minute shown in minutesView; it starts at 0, so the label first reads "0'".
	 */
	private int cpuMinutes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base activity must finish its setup before edge-to-edge drawing and the content view
		// are applied.
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);

		// Passing false to setAppearanceLightStatusBars gives light status-bar icons, which suit
		// the dark header drawn behind the bar once edge-to-edge is on.
		WindowInsetsControllerCompat windowInsetsController =
				new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
		windowInsetsController.setAppearanceLightStatusBars(false);

		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.activity_multiplayer_match_simulation);

		// The singleton is put in CPU mode here, well before initializeSocketConnection runs near
		// the end of onCreate, so the connection is made in CPU mode.
		SocketManagerAndroid.getInstance().setIsCPU(true);

		// Back navigation is blocked during the match; only a hint is shown
		getOnBackPressedDispatcher().addCallback(
		    this, new OnBackPressedCallback(true)
		    { @Override public void handleOnBackPressed(){
				// The callback is created enabled, so it consumes every back press: the activity
				// stays open and only shows this short hint.
				Toast.makeText(getApplicationContext(), getString(R.string.labels_version_2_25), Toast.LENGTH_SHORT).show();
		    }});

		TextView titleTxt = findViewById(R.id.match_title_txt);

		bt_close_countdown = findViewById(R.id.bt_close_countdown);
        bt_gototactics2 = findViewById(R.id.bt_gototactics2);

        llinlaHeaderCountdown_txt = findViewById(R.id.llinlaHeaderCountdown_txt);
		countdownlinearLayout = findViewById(R.id.countdownlinearLayout);

        // The countdown overlay and its buttons are not used in this mode and start hidden.
        countdownlinearLayout.setVisibility(View.GONE);
        bt_close_countdown.setVisibility(View.GONE);
        bt_gototactics2.setVisibility(View.GONE);

		linlaHeaderProgress_txt = findViewById(R.id.linlaHeaderProgress_txt);
		linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);

		countdownTextView = findViewById(R.id.countdownTextView);
		pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
		commentsView = findViewById(R.id.commentsView);

		minutesView = findViewById(R.id.minutesView);

		shortNameHome = findViewById(R.id.shortnameHome);
		shortNameAway = findViewById(R.id.shortnameAway);

		homeScore_label = findViewById(R.id.homeScore_label);
		awayScore_label = findViewById(R.id.awayScore_label);
		badgeHome = findViewById(R.id.badgeHome);
		badgeAway = findViewById(R.id.badgeAway);

		secondcolorHome = findViewById(R.id.secondcolorHome);
		secondcolorAway = findViewById(R.id.secondcolorAway);

		last8bar = findViewById(R.id.last8bar);
		whereballlbar = findViewById(R.id.whereballlbar);

		weekTextView = findViewById(R.id.weekTextView);
		stadiumNameTxt = findViewById(R.id.stadiumNameTxt);
		attendTxt = findViewById(R.id.attendTxt);


		bt_start_LL = findViewById(R.id.bt_start_LL);
		bt_start_icon = findViewById(R.id.bt_start_icon);
		bt_start_text = findViewById(R.id.bt_start_text);

		bt_changes_LL = findViewById(R.id.bt_changes_LL);
		bt_changes_icon = findViewById(R.id.bt_changes_icon);
		bt_changes_text = findViewById(R.id.bt_changes_text);

		// Looked up only so it can be hidden further down; the away-side changes button plays no
		// part here.
		ExtendedFloatingActionButton bt_changes_away = findViewById(R.id.bt_changes_away);


        barChart = findViewById(R.id.barChart);
        // The chart reference has to be assigned before setupBarChart configures it.
        setupBarChart();



		titleTxt.setVisibility(View.GONE);

		Typeface fontRegular = ResourcesCompat.getFont(this, FontIds.fontRegular);

		bt_sound = (Button) findViewById(R.id.bt_sound);
		bt_sound.setTypeface(fontRegular);
		bt_sound.setOnClickListener(this);

		LaunchStore launchStore = new LaunchStore(this);
		int MusicSetting = launchStore.getMusicSetting();
		// The store is closed straight after the one value is read.
		launchStore.close();

		// For example, a stored setting of 0 sets isSound to false and labels the button with the
		// sound-off text.
		if(MusicSetting==1)
		{
			isSound = true;
			bt_sound.setText(R.string.sound_on);
		}
		else
		{
			isSound = false;
			bt_sound.setText(R.string.sound_off);
		}


		// Hardware volume keys now adjust the music stream, the same stream SoundManager plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundManager = new SoundManager(this, AudioManager.STREAM_MUSIC);
		loadSoundsAsync();


		bt_start_LL.setOnClickListener(this);
		bt_changes_LL.setOnClickListener(this);

		linlaHeaderProgress.setVisibility(View.GONE);
		llinlaHeaderCountdown_txt.setVisibility(View.GONE);

		Typeface medium = ResourcesCompat.getFont(this, FontIds.fontMinutes);
		minutesView.setTypeface(medium);


		bt_start_icon.setTypeface(fontRegular);
		bt_start_icon.setText(R.string.fa_play);
		bt_start_text.setText(getString(R.string.start_text));

		bt_changes_icon.setTypeface(fontRegular);
		bt_changes_icon.setText(R.string.fa_redo);
		bt_changes_text.setText(R.string.labels_version_2_56);


		bt_changes_away.setVisibility(View.GONE);

		isHalftime = true;
		maxMinutes = 45;
		// INVISIBLE, unlike GONE, keeps the commentary area's space in the layout, so nothing
		// shifts when text appears.
		commentsView.setVisibility(View.INVISIBLE);
		String s = cpuMinutes + "'";
		minutesView.setText(s);


		//Animation
		scaleScore = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		// Together with the constructor above, this gives a 250 ms pulse that repeats once in
		// reverse, holding its end state afterwards.
		scaleScore.setDuration(250);
		scaleScore.setFillAfter(true);
		scaleScore.setRepeatMode(Animation.REVERSE);
		scaleScore.setRepeatCount(1);

		// Receive the data from the previous activity
		Intent intent = getIntent();
		// Each string extra is null if the sender left it out. Each int extra falls back to 0, and
		// isHome falls back to false.
		currentRoomId = intent.getStringExtra("currentRoomId");
		isHome = intent.getBooleanExtra("isHome",false);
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

		badgeType_home = intent.getIntExtra("badgeType_home",0);
		badgeType_away = intent.getIntExtra("badgeType_away",0);

		// A fixed label, not taken from a string resource.
		weekTextView.setText("FRIENDLY");





		// Everything below needs a signed-in user: without one, the log-in screen opens, this
		// activity finishes, and the return skips fragment and socket setup.
		mUser = FirebaseAuth.getInstance().getCurrentUser();

        /*
         * If no user is signed in, open the log-in screen instead.
         */
		if (mUser == null) {
			startActivity(new Intent(this, Multiplayer_LogIn.class));
			finish();
			return;
		}
		LL_end_of_match = findViewById(R.id.LL_end_of_match);

		celebrationView = (View_Celebration)findViewById(R.id.celebrationView);
		textAnimation = findViewById(R.id.textAnimation);


		// Both bars start at 50, the middle of the indicator's default 0–100 range, which shows an
		// even match.
		last8bar.setProgress(50);
		whereballlbar.setProgress(50);



		matchMultiplayerCommentaryHelp = new Match_multiplayer_CommentaryHelp(this);




		// These values come from the newly built userMatch, not from the Intent short names read
		// above.
		shortNameHome.setText(userMatch.getShortname_home());
		shortNameAway.setText(userMatch.getShortname_away());
		homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
		awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));

		//Animation
		scaleScore = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		// Builds scaleScore again with the same settings, replacing the instance created earlier.
		scaleScore.setDuration(250);
		scaleScore.setFillAfter(true);
		scaleScore.setRepeatMode(Animation.REVERSE);
		scaleScore.setRepeatCount(1);


		//stats_keys_ratings_TabLayout
		TabLayout tabLayout = (TabLayout) findViewById(R.id.stats_keys_ratings_TabLayout);
		// The tabs are added in the order stats, summary, ratings, so their positions 0, 1 and 2
		// match the cases in onTabSelected.
		tabLayout.addTab(tabLayout.newTab()
				.setText(getResources().getString(R.string.general_stadistics_title)));
		tabLayout.addTab(tabLayout.newTab()
				.setText(getResources().getString(R.string.text_summary)));
		tabLayout.addTab(tabLayout.newTab()
				.setText(getResources().getString(R.string.menu_player_ratings)));
		// The first tab is selected before the listener is attached, so this selection does not
		// trigger onTabSelected.
		tabLayout.selectTab(tabLayout.getTabAt(0));

		fragmentManager = getSupportFragmentManager();


		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// For the chosen tab, the listener creates that fragment if the helper returns
				// none and adds it to the shared container. It then shows the fragment, marks it
				// for an update, and hides the other two, so only one tab's fragment is visible.
				FragmentTransaction fragmentTransaction = getFragmentManager(Multiplayer_MatchSimulation_cpu_mode.this).beginTransaction();
				switch (tab.getPosition()) {
					case 0:
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) == null) {
							setStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this, Fragment_multiplayer_match_simulation_1_stats.newInstance());
							fragmentTransaction.add(R.id.container, getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						}

						// show comes after the possible add within the same transaction, so a
						// newly created fragment is both added and shown in one commit.
						fragmentTransaction.show(getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
							getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this).markNeedsUpdate();
						}

						// Hide the other fragments
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						break;
					case 1:
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) == null) {
							setKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this, Fragment_multiplayer_match_simulation_2_keyEvents.newInstance());
							fragmentTransaction.add(R.id.container, getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						}

						fragmentTransaction.show(getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
							getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this).markNeedsUpdate();
						}

						// Hide the other fragments
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						break;
					case 2:
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) == null) {
							setRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this, Fragment_multiplayer_match_simulation_3_Ratings.newInstance());
							fragmentTransaction.add(R.id.container, getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						}

						fragmentTransaction.show(getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
							getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this).markNeedsUpdate();
						}

						// Hide the other fragments
						if (getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						if (getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null)
							fragmentTransaction.hide(getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this));
						break;
				}

				// commit schedules the transaction instead of running it at once, and the updateUI
				// calls below are then made on the selected fragment.
				fragmentTransaction.commit();

				// After the transaction, update the UI of the newly visible fragment
				if (tab.getPosition() == 0 && getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
					// Fragment_multiplayer_match_simulation_1_stats is currently visible
					getStatsFragment(Multiplayer_MatchSimulation_cpu_mode.this).updateUI();
				} else if (tab.getPosition() == 1 && getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
					// Fragment_multiplayer_match_simulation_2_keyEvents is currently visible
					getKeysFragment(Multiplayer_MatchSimulation_cpu_mode.this).updateUI();
				} else if (tab.getPosition() == 2 && getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this) != null) {
					// Fragment_multiplayer_match_simulation_3_Ratings is currently visible
					getRatingsFragment(Multiplayer_MatchSimulation_cpu_mode.this).updateUI();
				}
			}





			@Override
			public void onTabReselected(TabLayout.Tab tab) {


			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});

		// Fills the header with the current screen data before the fragments and match listeners
		// are set up.
		updateScreenInfo();

		// On first creation all three fragments are built with their argument bundles and added
		// under fixed tags. The same tags are what the re-creation branch uses to find them again.
		if (savedInstanceState == null) {
			//The Activity is being created for the first time, then create the Fragments normally

			// Begin the transaction
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			// Create a new Fragment
			statsFragment = Fragment_multiplayer_match_simulation_1_stats.newInstance();
			// Transfer information to the fragment;
			Bundle bundle_matchNunmber = prepareStatsFragmentArguments();
			// Arguments must be attached before the fragment is added to the manager.
			statsFragment.setArguments(bundle_matchNunmber);

			keysFragment = Fragment_multiplayer_match_simulation_2_keyEvents.newInstance();
			// Transfer information to the fragment;
			Bundle bundle_matchNunmber2 = prepareKeyEventsFragmentArguments();
			keysFragment.setArguments(bundle_matchNunmber2);

			ratingsFragment = Fragment_multiplayer_match_simulation_3_Ratings.newInstance();
			// Transfer information to the fragment;
			Bundle bundle_matchNunmber3 = prepareRatingsFragmentArguments();
			ratingsFragment.setArguments(bundle_matchNunmber3);

			// Only the stats fragment starts visible
			transaction.add(R.id.container, statsFragment, "STATS_FRAGMENT_TAG");

			// Keys and ratings are added and hidden in the same transaction, so they exist from
			// the start but only the stats fragment is visible.
			transaction.add(R.id.container, keysFragment, "KEYS_FRAGMENT_TAG")
					.hide(keysFragment);
			transaction.add(R.id.container, ratingsFragment, "RATINGS_FRAGMENT_TAG")
					.hide(ratingsFragment);

			transaction.commit();

			// Refreshes the ratings before the name and rating lists are read, so the lists
			// reflect the current match.
			userMatch.updateRatingsArray();
			ArrayList home_names = userMatch.getHomeNamesArray();
			ArrayList away_names = userMatch.getAwayNamesArray();
			ArrayList home_ratings = userMatch.getHomeRatingsArrayForScreen();
			ArrayList away_ratings =  userMatch.getAwayRatingsArrayForScreen();

			if (ratingsFragment != null) {
				// If the ratings fragment is already attached, the lists go straight to its UI;
				// runOnUiThread runs them at once here, since onCreate is on the UI thread.
				// Otherwise the fragment only receives the data for later display.
				if (ratingsFragment.isAdded()) {
					runOnUiThread(() -> updateRatingsOnUi(home_names, away_names, home_ratings, away_ratings));
				} else {
					ratingsFragment.onUpdateRatingsDataNotVisible(home_names, away_names, home_ratings, away_ratings);
				}
			}

		} //end savedInstance Null

		else{
			//The Activity is being re-created, obtain references to the Fragments
			statsFragment = (Fragment_multiplayer_match_simulation_1_stats) fragmentManager.findFragmentByTag("STATS_FRAGMENT_TAG");
			// findFragmentByTag returns null for any tag the manager no longer holds, so these
			// fields can still be null after re-creation.
			keysFragment = (Fragment_multiplayer_match_simulation_2_keyEvents) fragmentManager.findFragmentByTag("KEYS_FRAGMENT_TAG");
			ratingsFragment = (Fragment_multiplayer_match_simulation_3_Ratings) fragmentManager.findFragmentByTag("RATINGS_FRAGMENT_TAG");
		}


		// The loading text is set while its container is still GONE; it shows only once that
		// container is made visible.
		linlaHeaderProgress_txt.setText(getString(R.string.match_loading_toast));

        // The socket is connected in the CPU mode set earlier, and the match listeners are
        // registered before setupMatch, so they are in place when the match is started.
        initializeSocketConnection();

		setupGetMatchVariablesListener();
        match_goToPenaltiesListener();

		match_showSubstitutionsListener();

        setupMatch();

		// Replaces the commentary helper built earlier in onCreate with a new instance.
		matchMultiplayerCommentaryHelp = new Match_multiplayer_CommentaryHelp(this);


	}

}
