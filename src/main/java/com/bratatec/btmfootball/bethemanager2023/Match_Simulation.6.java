package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.MatchCommentaryHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Match_Simulation extends BaseActivity implements View.OnClickListener, GameEventSource.GameEventListener, PenaltyShootoutDialog.ResultListener {

    MatchCommentaryHelper commentaryHelper;

    private PenaltyShootoutDialog eventListener;

    protected RelativeLayout rootLayout;
    protected FrameLayout actionFrame;

    protected LinearLayout bottomPanel;
    protected ProgressBar progressBar;
    protected TextView statusText;
    protected TextView countdownText;
    protected TextView minuteText;

    protected TextView bannerText;

    protected LinearLayout firstActionLayout;
    protected TextView firstActionTitle;
    protected TextView firstActionSubtitle;

    protected LinearLayout awayButtons;
    protected TextView awayTitle;
    protected TextView awayDetail;

    protected MaterialButton actionButton;
    protected LinearProgressIndicator awayPossessionBar;

    List actionQueue = new ArrayList();
    int goalCount = 0;


    private boolean animationRunning = false;
    private String homeBackgroundColor = "";
    private String awayBackgroundColor = "";
    private String homeCode = "";
    private String awayCode = "";

    MatchEngine matchEngine = new MatchEngine();

    private int currentMinute = 0;
    private int addedMinutes = 0;

    boolean clockRunning = false;
    boolean goToTacticsPending = false;

    private final ArrayList eventLog = new ArrayList();

    private boolean dangerActive = false;

    private boolean autoAdvance = true;

    /**
     * Maps a queued action code to its step: 0 advances the clock, 1 builds a danger sequence, 2
     * resolves a shot after a corner and 3 resolves a shot with no danger build-up. Any other code
     * is ignored.
     */
    private void processNextAction(int actionType) {
        switch (actionType) {

            case 0: advanceGame(); break;
            case 1: showDanger(); break;
            case 2: shootWithNoDangerCorner(); break;
            case 3: shootWithNoDanger(); break;
        }
    }

    /**
     * These static entry points let separate listener classes, such as the danger commentary
     * listeners, reach private methods of this activity.
     */
    static void callGoToTactics(Match_Simulation simulation) {
        simulation.goToTactics();
    }

    static void callResolvePlay(Match_Simulation simulation, int minute) {
        simulation.resolvePlay(minute);
    }

    static void callPlayGoalSound(Match_Simulation simulation) {
        simulation.playGoalSound();
    }

    /**
     * Resolves a shot that had no danger build-up. The engine processes the shot before the play
     * is resolved for the current minute, so resolvePlay sees the shot's outcome.
     */
    private void shootWithNoDanger() {

        matchEngine.processShot();
        resolvePlay(currentMinute);

        // While the clock runs, the shot is counted, its goals are added to goalCount and the game
        // advances straight away. The button and tactics handling below applies only once the
        // clock has stopped.
        if (clockRunning) {

            matchEngine.setShotCount(matchEngine.getShotCount() + 1);
            goalCount += matchEngine.getShotGoals();
            advanceGame();
            return;
        }

        // With the clock stopped and no animation running, either a queued switch to tactics runs
        // or both action panels are re-enabled.
        if (!animationRunning) {

            // A pending tactics switch takes priority over re-enabling the buttons. The flag is
            // cleared only after goToTactics has been called, and the early return leaves the
            // panels disabled.
            if (goToTacticsPending) {

                actionFrame.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                statusText.setText(getString(ResourceIds3.tacticsStatus));
                goToTactics();
                goToTacticsPending = false;
                return;
            }

            // Restores full opacity and clicks on both action panels, so the user can choose the
            // next step.
            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);
            firstActionLayout.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionLayout.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
    }

    /**
     * Works like shootWithNoDanger, but the shot counter is raised before resolvePlay, and
     * processCornerShot runs only while the clock is running.
     */
    private void shootWithNoDangerCorner() {

        matchEngine.setShotCount(matchEngine.getShotCount() + 1);
        resolvePlay(currentMinute);

        if (clockRunning) {

            matchEngine.processCornerShot();
            advanceGame();
            return;
        }

        if (!animationRunning) {

            if (goToTacticsPending) {

                actionFrame.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                statusText.setText(getString(ResourceIds3.tacticsStatus));
                goToTactics();
                goToTacticsPending = false;
                return;
            }

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);
            firstActionLayout.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            firstActionLayout.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
    }


    /**
     * Builds one danger sequence: it decides whether the attack becomes a corner, a free kick or
     * an open-play chance, picks up to three commentary lines and chains three timed banner
     * animations. The last animation hands the outcome to DangerLastCommentaryListener.
     */
    private void showDanger() {

        String player = matchEngine.getAttackerName();
        boolean offSide = false;
        // Both set-piece flags are cleared first, so a corner or free kick from an earlier
        // sequence cannot leak into this one.
        matchEngine.setCornerKick(false);
        matchEngine.setFreeKick(false);

        dangerActive = true;
        double random_number = Math.random();
        int position_x = matchEngine.getBallPosition();
        boolean sequenceGoalOk = false;
        String comentary_1 = "";
        String comentary_2 = "";
        String comentary_3 = "";
        String lastCommentary = "";
        int clockSpeed = 0;

        // There is a 5% chance of a corner, but only when the ball is at positions 2 to 4 or 22 to
        // 24.
        if ((random_number < 0.05) && ((position_x == 23) || (position_x == 24) || (position_x == 22) || (position_x == 2) || (position_x == 4) || (position_x == 3))) {

            matchEngine.setCornerKick(true);
            matchEngine.registerCorner(currentMinute);
            sequenceGoalOk = true;

        } else if ((random_number < 0.125) && ((position_x == 17) || (position_x == 18) || (position_x == 19) || (position_x == 7) || (position_x == 8) || (position_x == 9))) {

            matchEngine.setFreeKick(true);
            matchEngine.registerFreeKick(currentMinute);
            sequenceGoalOk =  true;

        } else {

            // For open play, the engine simulates the chance. A dangerous chance or a clockSpeed
            // above zero marks the sequence as one that can end in a goal, and clockSpeed is later
            // passed to the last listener.
            clockSpeed = matchEngine.simulateChance();

            if ((matchEngine.isDangerousChance()) || (clockSpeed>0)) {

                sequenceGoalOk = true;

            }
        }

        boolean in_free_kick_position = false;

        // This flag is true for the same positions that allow a corner, and it is passed to the
        // open-play commentary.
        if ((position_x==23) || (position_x==24) || (position_x==22) || (position_x==2) || (position_x==4) || (position_x==3)) {

            in_free_kick_position = true;

        }

        boolean isCorner = matchEngine.isCornerKick();

        // Open play takes its three lines and the offside possibility from the commentary helper.
        // A set piece gets only a title here, and its second line is built below.
        if (!isCorner && !matchEngine.isFreeKick()) {

            commentaryHelper.setShowDanger_play(matchEngine.isQuickAttack(), matchEngine.getDangerType(), matchEngine.getAttackerName(), matchEngine.getAssistName(), in_free_kick_position, matchEngine.isHeaderChance(), matchEngine.isCrossChance(), matchEngine.isLongShotChance(), matchEngine.getGoalkeeperName(), matchEngine.isOneOnOne(), sequenceGoalOk);
            comentary_1 = commentaryHelper.getCommentary_show_danger_1();
            comentary_2 = commentaryHelper.getCommentary_show_danger_2();
            comentary_3 = commentaryHelper.getCommentary_show_danger_3();
            offSide = commentaryHelper.getCanBeOffside();

            Log.d("SIMULATION", "comentary_1: " + comentary_1 + "\n\n" + "comentary_2: " + comentary_2 + "\n\n" + "comentary_3: " + comentary_3);

        } else {

            if (matchEngine.isFreeKick()) {

                comentary_1 = getResources().getString(ResourceIds3.freeKickTitle).toUpperCase();

            } else {

                // Each of the three corner titles has roughly a one-in-three chance.
                double random_title = Math.random();

                if (random_title < 0.33) {

                    comentary_1 = getResources().getString(ResourceIds3.cornerTitle1);

                } else if (random_title < 0.66) {

                    comentary_1 = getResources().getString(ResourceIds3.cornerTitle2);

                } else {

                    comentary_1 = getResources().getString(ResourceIds3.cornerTitle3);

                }
            }

            comentary_2 = "";
            comentary_3 = "";
        }

        // For set pieces, the taker's name replaces the attacker's name in the second commentary
        // line. If no lineup entry matches the taker's squad slot, the attacker's name is kept. If
        // several entries match, the last one iterated wins.
        if (matchEngine.isCornerKick()) {

            double random_dx = Math.random();

            if (matchEngine.isHomeTeamAttacking()) {

                for (Map.Entry<String, Player> entry : matchEngine.getHomeLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getHomeCornerTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            } else {

                for (Map.Entry<String, Player> entry : matchEngine.getAwayLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getAwayCornerTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            }

            // The corner taker lines are weighted 50%, 25% and 25%.
            if (random_dx < 0.5) {

                comentary_2 = "" + getResources().getString(ResourceIds3.cornerTakerCommentary1, player);

            } else if (random_dx < 0.75) {

                comentary_2 = "" + getResources().getString(ResourceIds3.cornerTakerCommentary2, player);

            } else {

                comentary_2 = "" + getResources().getString(ResourceIds3.cornerTakerCommentary3, player);

            }

            // comentary_3 was cleared for set pieces above, so a corner passes an empty last line
            // to the final listener.
            lastCommentary = comentary_3;

        } else if (matchEngine.isFreeKick()) {

            double random_dx = Math.random();

            if (matchEngine.isHomeTeamAttacking()) {

                for (Map.Entry<String, Player> entry : matchEngine.getHomeLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getHomeFreeKickTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            } else {

                for (Map.Entry<String, Player> entry : matchEngine.getAwayLineup().entrySet()) {

                    if (entry.getValue().getSquadSlot() == matchEngine.getAwayFreeKickTaker()) {

                        player = (entry.getValue()).getName();

                    }
                }
            }

            // The free kick taker lines are weighted 30%, 30% and 40%, and each is upper-cased.
            if (random_dx < 0.3) {

                comentary_2 = "" + getResources().getString(ResourceIds3.freeKickTakerCommentary1, player).toUpperCase();

            } else if (random_dx < 0.6) {

                comentary_2 = "" + getResources().getString(ResourceIds3.freeKickTakerCommentary2, player).toUpperCase();

            } else {

                comentary_2 = "" + getResources().getString(ResourceIds3.freeKickTakerCommentary3, player).toUpperCase();

            }

        } else {

            lastCommentary = comentary_3;

        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The team
        // colour fields start empty, so they must be filled before the first danger sequence runs.
        if (matchEngine.isHomeTeamAttacking()) {

            bannerText.setBackgroundColor(Color.parseColor(homeBackgroundColor));
            bannerText.setTextColor(Color.parseColor(homeCode));

        } else {

            bannerText.setBackgroundColor(Color.parseColor(awayBackgroundColor));
            bannerText.setTextColor(Color.parseColor(awayCode));

        }

        // An alpha change from 0.99 to 1.0 is barely visible, so these animations act mainly as
        // timed 1.5 s steps whose listeners drive the commentary.
        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(1500);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(1500);

        Animation fadeOut2 = new AlphaAnimation(0.99f, 1.0f);
        fadeOut2.setDuration(1500);

        // setFillAfter keeps the final alpha after each step ends, so the banner does not snap
        // back between the chained steps.
        fadeIn.setFillAfter(true);
        fadeOut.setFillAfter(true);
        fadeOut2.setFillAfter(true);

        // A copy is kept in a local variable so the anonymous listener can capture the first
        // commentary line.
        String finalC1 = comentary_1;

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setText(finalC1.toUpperCase()); // ANIMAÇÃO 1 DO DANGE

            }
            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });
        // second and third danger steps: second commentary, then the last one and the play outcome
        fadeOut.setAnimationListener(new DangerSecondCommentaryListener(this, comentary_2, fadeOut2));
        // The last step receives clockSpeed and the offside flag that were fixed above. Later
        // changes to the engine state during the 4.5 s chain do not alter them.
        fadeOut2.setAnimationListener(new DangerLastCommentaryListener(this, lastCommentary, clockSpeed, offSide));

        bannerText.startAnimation(fadeIn);
    }


    /**
     * Shows the end-of-match banner and then hides the match panels. The text size is read in sp
     * before it is enlarged, so it can be restored exactly afterwards.
     */
    private void showEndOfMatchLabel() {

        Animation clockAnimationHide = AnimationUtils.loadAnimation(this, ResourceIds.buttonEnterAnimation);
        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        // getTextSize returns pixels. Dividing by scaledDensity converts the value back to sp for
        // use with setTextSize(COMPLEX_UNIT_SP, ...). For example, 48 px at a scaledDensity of 3.0
        // gives 16 sp, which is shown as 24 sp and then restored to 16 sp.
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(600);

        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);
        
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getResources().getString(ResourceIds3.endOfMatchTitle).toUpperCase());

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {



            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Resets the banner to its normal look so the next label starts from a clean
                // state. The clock is stopped here, only after the banner has finished.
                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                clockRunning = false;
                getMomentumChart(Match_Simulation.this).setVisibility(View.GONE);
                firstActionLayout.setVisibility(View.GONE);
                awayButtons.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);

                final Runnable r = new Runnable() {
                    public void run() {

                        actionButton.startAnimation(clockAnimationHide);
                    }
                };

                // The action button animation starts 500 ms after the panels are hidden.
                new Handler().postDelayed(r, 500);

            }
        });
        bannerText.startAnimation(fadeIn);
    }

    /**
     * Unlike the end-of-match label, the full-time label stops the clock and locks both action
     * panels before the banner plays. This prevents a new action from starting while it is shown.
     */
    private void showFullTimeLabel() {

        Animation clockAnimationHide = AnimationUtils.loadAnimation(this, ResourceIds.buttonEnterAnimation);
        firstActionTitle.setText(ResourceIds3.fullTimeActionTitle);
        firstActionSubtitle.setText(getString(ResourceIds3.fullTimeActionSubtitle));
        firstActionLayout.setOnClickListener(null);
        firstActionLayout.setClickable(false);
        awayButtons.setClickable(false);
        awayButtons.setAlpha(0.35f);
        awayTitle.setAlpha(0.35f);
        bannerText.setAnimation(null);
        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        clockRunning = false;
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        // The second step lasts 2 s, against 600 ms for the other labels, so the full-time banner
        // stays up longer.
        fadeOut.setDuration(2000);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getResources().getString(ResourceIds3.fullTimeTitle));

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                getMomentumChart(Match_Simulation.this).setVisibility(View.GONE);
                firstActionLayout.setVisibility(View.GONE);
                awayButtons.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);

                final Runnable r = new Runnable() {
                    public void run() {

                        actionButton.startAnimation(clockAnimationHide);
                    }
                };

                new Handler().postDelayed(r, 500);

            }
        });
        bannerText.startAnimation(fadeIn);

    }

    /**
     * Shows the extra-time banner. When it ends, the match state is reset for a restart from
     * minute 90.
     */
    private void showGoExtraTimeLabel() {

        clockRunning = false;
        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(600);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getResources().getString(ResourceIds3.extraTimeTitle).toUpperCase());

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clockRunning = false;
                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // The extra-time flag is set and the half-time flag is cleared before the kick-off
                // state is reset.
                matchEngine.setExtraTime(true);
                matchEngine.setHalfTime(false);
                // Position 13 is used for the ball, the previous ball position and the kick-off
                // position. Possession is reset to 50 and momentum is reset, so extra time starts
                // level.
                matchEngine.setBallPosition(13);
                matchEngine.setPreviousBallPosition(13);
                matchEngine.setKickOffPosition(13);
                awayPossessionBar.setProgress(50);
                matchEngine.resetMomentum();
                // The stoppage time from the second half is cleared, so it does not carry into
                // extra time.
                setMinute(Match_Simulation.this, 90);
                matchEngine.setStoppageTime(0);
                minuteText.setText(getCurrentMinute(Match_Simulation.this) + "'");
                firstActionTitle.setText(ResourceIds3.extraTimeActionTitle);
                firstActionLayout.setAlpha(1.0f);
                firstActionLayout.setClickable(true);
                firstActionTitle.setText(ResourceIds3.extraTimeActionTitle);
                firstActionSubtitle.setText(getString(ResourceIds3.extraTimeActionSubtitle));
                firstActionSubtitle.setAlpha(1.0f);
                firstActionTitle.setAlpha(1.0f);
            }
        });
        bannerText.startAnimation(fadeIn);
    }

    /**
     * Shows the penalties banner. Only when it ends does it hide the countdown and action frame
     * and start the shootout, so the dialog never overlaps the banner.
     */
    private void showGoToPenaltiesLabel() {

        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        final float textSize = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation fadeIn = new AlphaAnimation(0.99f, 1.0f);
        fadeIn.setDuration(600);

        Animation fadeOut = new AlphaAnimation(0.99f, 1.0f);
        fadeOut.setDuration(600);
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(getString(ResourceIds3.penaltiesTitle).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.startAnimation(fadeOut);
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                clockRunning = false;
                countdownText.setVisibility(View.GONE);
                actionFrame.setVisibility(View.GONE);
                startPenaltyShootout(Match_Simulation.this);
            }
        });
        bannerText.startAnimation(fadeIn);

    }
}
