package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import java.util.ArrayList;
import java.util.List;

public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity
        implements View.OnClickListener, SocketManagerAndroid.SocketCallback {

    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;
    private boolean isHome;
    private String currentRoomId;



    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;

    private FragmentManager fragmentManager;






    protected FrameLayout linlaHeaderProgress;


    protected ProgressBar pbHeaderProgress;
    protected TextView llinlaHeaderCountdown_txt;
    protected ImageView badgeHome;
    protected ImageView badgeAway;


    protected TextView shortNameHome;
    protected TextView shortNameAway;



    protected CustomCircleView secondcolorHome;
    protected CustomCircleView secondcolorAway;

    protected LinearProgressIndicator whereballlbar;
    protected LinearProgressIndicator last8bar;

    private static final String AD_UNIT_ID_INTERSTILIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";



    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;
    private FirebaseUser mUser;
    private int coins;
    Match_multiplayer userMatch = new Match_multiplayer();







    private boolean isHalftime = true;
    private boolean isExtraTime = false;







    private String name_home = "";
    private String name_away = "";
    private String shortname_home = "";
    private String shortname_away = "";

    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";

    private String colorBonus_home = "";
    private String colorBonus_away = "";

    private int badgeType_home = 0;
    private int badgeType_away = 0;


    private boolean isCoinsDeducted = false;



    private boolean isSound = true;

    private int maxMinutes=45;

    private int cpuMinutes=0;


    boolean isRunning = false;
    boolean isChangeAction = false;

    private final ArrayList<Integer> last8minutesArray = new ArrayList<>();

    private boolean isGameReadyToStart = true;


    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to losing the connection; regaining it does nothing here.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (!isNetworkAvailable()) {
                    // No internet
                    Multiplayer_MatchSimulation_cpu_mode.this.showNoInternetDialog();
                }
            }
        }
    };


    private int teamCost;



    /**
     * Runs one play of the simulation while the clock is running. When stopped, and no animation
     * is playing, it either opens tactics or re-enables the changes and start buttons.
     */
    private void actionGame() {

        if (isRunning) {

            // After a missed shot or an offside the ball is dead, so no possession is run and no
            // minute is recorded for this play.
            if (!userMatch.isShotMissedNow() && !userMatch.isOffside()) {  // if ball is running insert minute to array

                userMatch.runPossession();

                if (userMatch.isHomeHasTheBall()) {
                    // Rolling possession history: 0 means the home team had the ball and 1 means
                    // away. The list grows to 25 entries, because the add still happens at size
                    // 24. After that the oldest entry is dropped on every add, so it stays at 25.
                    if (last8minutesArray.size() <= 24) {
                        last8minutesArray.add(0);
                    } else {
                        last8minutesArray.remove(0);
                        last8minutesArray.add(0);
                    }
                } else {
                    if (last8minutesArray.size() <= 24) {
                        last8minutesArray.add(1);
                    } else {
                        last8minutesArray.remove(0);
                        last8minutesArray.add(1);
                    }
                }

                // A new ball holder and pass type are only picked when possession actually moved.
                if (userMatch.isPossessionChanged() || userMatch.isOffside()) {
                    userMatch.typeOfPass();
                    userMatch.setPlayerWhoHasTheBall();
                }
            }

            int meter = 0;

            // meter stays 0 when possession changed, so the ball just moves and no shot is
            // attempted on that play.
            if (!userMatch.isPossessionChanged()) {
                meter = userMatch.movePositionOrShoot(cpuMinutes, userMatch.getHome_goals(), userMatch.getAway_goals());
            }

            // These flags are cleared here so the next play treats the ball as live again.
            if (userMatch.isShotMissedNow() || userMatch.isOffside()) {
                userMatch.setIsOffside(false);
                userMatch.setShotMissedNow(false);
                userMatch.typeOfPass();
            }

            //reset the cards to no cards in current minute
            userMatch.setYellowCardHome(false);
            userMatch.setYellowCardAway(false);
            userMatch.setRedCardHome(false);
            userMatch.setRedCardAway(false);


            // A negative meter means the play ended in a shot; zero or positive means the ball
            // moved by pass or run.
            if (meter > -1) {
                if (userMatch.passOrRunForward() == 0) {
                    int newPos = userMatch.posToPass();
                    userMatch.setPos_WhereIsTheBall(newPos);
                } else {
                    int newPos = userMatch.posToRun();
                    userMatch.setPos_WhereIsTheBall(newPos);
                }
                if (isRunning) {
                    updateMatchStats(0);
                }

                totalMomentum += userMatch.calculateMomentum();
            } else {
                // In a non-dangerous shot about 27% of cases go to stats type 2; the rest count as
                // a minor danger (type 3). A dangerous shot is always type 1.
                if (!userMatch.Danger()) { // if danger = false
                    if (Math.random() < 0.27) {
                        updateMatchStats(2);
                    } else {
                        userMatch.setMinor_dangerTrue();
                        updateMatchStats(3);
                    }
                } else { // if danger = true
                    userMatch.setBig_dangerTrue();
                    updateMatchStats(1);
                }
            }


            // Fitness and injuries update once per minute, on the minute's first play, and never
            // at minute 0 or at the final minute.
            if (userMatch.getNumPlaysInMinute() == 1 && (cpuMinutes > 0 && cpuMinutes < maxMinutes)) {
                userMatch.updateFitness();
                userMatch.isInjuryFunc();

                // Formation strength is refreshed every third minute, for example at 3, 6 and 9.
                if (cpuMinutes % 3 == 0 && userMatch.getNumPlaysInMinute() == 1 && cpuMinutes != 0) {
                    userMatch.refreshFormationStrengh();
                }

            }

        } else if(!animationRunning){

            if (isChangeAction) {

                // Shows the loading overlay in place of the countdown while tactics open.
                // isChangeAction is cleared so the screen opens only once.
                linlaHeaderProgress.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                pbHeaderProgress.setVisibility(View.VISIBLE);
                countdownTextView.setVisibility(View.GONE);
                linlaHeaderProgress_txt.setText(getString(ResourceIds3.changesLoadingText));
                goToTactics();
                isChangeAction = false;

            } else {
                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1.0f);
                bt_changes_LL.setAlpha(1.0f);
                bt_changes_text.setAlpha(1.0f);

                bt_start_LL.setEnabled(true);
                bt_start_icon.setAlpha(1.0f);
                bt_start_LL.setAlpha(1.0f);
                bt_start_text.setAlpha(1.0f);

            }
        }
    }


    private final CoinManager coinManager = new CoinManager();








    private v4.InterstitialAd mInterstitialAd;



    private boolean isExtraTimeMode = false;
    private boolean isPenaltiesMode = false;








    private final ArrayList<MatchEventHelp_multiplayer> events = new ArrayList<>();


    int totalMomentum=0;


    private final List<m3.ChartEntry> homeMomentumEntries = new ArrayList<>();
    private final List<m3.ChartEntry> awayMomentumEntries = new ArrayList<>();



    protected TextView homeScore_label;
    protected TextView awayScore_label;

    protected TextView weekTextView;
    protected TextView attendTxt;
    protected TextView stadiumNameTxt;
    protected TextView countdownTextView;
    protected TextView minutesView;


    protected TextView commentsView;

    protected Button bt_gototactics2;
    protected Button bt_close_countdown;
    protected Button bt_sound;


    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;

    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;

    protected LinearLayout LL_end_of_match;
    protected TextView penalties;

    protected RelativeLayout countdownlinearLayout;
    protected TextView linlaHeaderProgress_txt;



    private boolean animationRunning = false;







    private ScaleAnimation scaleScore;

    private AlertDialog postGameDialog;

    private BarChart barChart;
    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private View_TextEndMatchAnimation textAnimation;
    private View_Celebration celebrationView;

    private SoundManager soundManager;
    private int barMinutes=0;



    /**
     * Event type 9 marks a disallowed goal. The key events view is refreshed after each add.
     */
    private void addGoalDisallowedEvent(int minute, String Info){
        MatchEventHelp_multiplayer mat = new MatchEventHelp_multiplayer(minute, 9, Info);
        events.add(mat);
        updateKeyEventsFragment(events);
    }

    /**
     * A goal event reads the scorer and assister from the match's last goal, so it must be called
     * right after that goal is recorded. A penalty goal or own goal gets a suffix instead of the
     * assister.
     */
    private void addGoaltoEvent(int minute, boolean penalty, boolean owngoal) {

        String scorer = userMatch.getLastScorer();
        String txt;
        if (penalty) txt = getString(ResourceIds3.penaltyGoalSuffix);
        else if (owngoal) txt = getString(ResourceIds3.ownGoalSuffix);
        else txt = " (" + userMatch.getLastAssister() + ")";


        String Info = (scorer + txt);
        var mat = new MatchEventHelp_multiplayer(minute, 1, Info);
        events.add(mat);

        updateKeyEventsFragment(events);

    }

    private void addMissedChancetoEvent(int minute, String Info) {
        var mat = new MatchEventHelp_multiplayer(minute, 2, Info);
        events.add(mat);
        updateKeyEventsFragment(events);
    }

    /**
     * A substitution is stored as two events in the same minute: type 3 for the player joining,
     * then type 4 for the player leaving. The view is refreshed once, after both are added.
     */
    private void addSubEvent(int minute, String Info, String Info2){

        var matjoin = new MatchEventHelp_multiplayer(minute, 3, Info);
        var matleave = new MatchEventHelp_multiplayer(minute, 4, Info2);
        events.add(matjoin);
        events.add(matleave);
        updateKeyEventsFragment(events);
    }










    /**
     * Drives the clock rather than the play itself. Below maxMinutes it either runs the next tick
     * or waits for the user; at maxMinutes it decides between half time, extra time, penalties and
     * the end of the match.
     */
    private void advanceGame() {

        // Marks the very first minute as already having one play. Without this, the minute-0
        // kickoff would not be treated as a minute's first play.
        if (cpuMinutes == 0 && userMatch.getNumPlaysInMinute() == 0) {
            userMatch.setNumPlaysInMinute(1);
        }

        if (cpuMinutes < maxMinutes) {
            if (isRunning) {

                fadeClock();

            } else {
                if (!animationRunning) {
                    if (isChangeAction) {
                        linlaHeaderProgress.setVisibility(View.VISIBLE);
                        linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                        pbHeaderProgress.setVisibility(View.VISIBLE);
                        countdownTextView.setVisibility(View.GONE);
                        linlaHeaderProgress_txt.setText(getString(ResourceIds3.tacticsLoadingText));
                        goToTactics();
                        isChangeAction = false;


                    } else {
                        bt_changes_LL.setEnabled(true);
                        bt_changes_icon.setAlpha(1.0f);
                        bt_changes_LL.setAlpha(1.0f);
                        bt_changes_text.setAlpha(1.0f);

                       bt_start_LL.setEnabled(true);
                       bt_start_icon.setAlpha(1.0f);
                       bt_start_LL.setAlpha(1.0f);
                       bt_start_text.setAlpha(1.0f);
                    }

                }
            }

        } else { //cpuMinutes >= maxMinutes

            if (isRunning) {

                if (isHalftime) {
                    // The second half gets a random end between 92 and 97, since (int)(random*6)
                    // gives 0..5. isHalftime starts true, so the first time the clock reaches 45
                    // always lands here.
                    maxMinutes = (int) (Math.random() * 6) + 92;
                    expandGraph(true);
                    isHalftime = false;


                    // The match cost is taken at half time, not at kickoff.
                    removeCostCoins();


                    showHalfTimeLabel();


                    // The clock stops here; the next tick only re-enables the buttons or opens
                    // tactics, until the user starts the second half.
                    isRunning = false;
                    isChangeAction = false;

                } else {
                    isRunning=false;

                    // A draw at the end of normal time leads to extra time if that mode is on,
                    // otherwise to penalties if that mode is on, otherwise the match simply ends.
                    if(userMatch.getHome_goals()==userMatch.getAway_goals()&&!isExtraTime){
                        if(isExtraTimeMode) {
                            //extra time
                            isExtraTime = true;
                            // Extra time ends at a random minute between 120 and 123.
                            maxMinutes = (int) (Math.random() * 4) + 120;
                            expandGraph(false);
                            showGoExtraTimeLabel();
                        } else if(isPenaltiesMode){
                            showGoToPenaltiesLabel();
                        } else {
                            showEndOfMatchLabel();
                        }
                    } else if (userMatch.getHome_goals()==userMatch.getAway_goals()){
                        //penalties...
                        if (isPenaltiesMode) {
                            showGoToPenaltiesLabel();
                        } else {
                            showEndOfMatchLabel();
                        }
                    }else if (!isExtraTime) {
                        showFullTimeLabel();

                    }
                    else{
                        showEndOfMatchLabel();
                    }

                }


            } else { //isRunning false
                // Once the match is over only the changes button is re-enabled; start stays
                // disabled.
                if (!animationRunning) {
                    bt_changes_LL.setEnabled(true);
                    bt_changes_icon.setAlpha(1.0f);
                    bt_changes_LL.setAlpha(1.0f);
                    bt_changes_text.setAlpha(1.0f);

                }

            }
        }



    }







}
