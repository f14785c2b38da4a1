package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import java.util.ArrayList;
import java.util.List;

public class Match_Simulation extends BaseActivity
        implements View.OnClickListener, GameEventSource.GameEventListener, PenaltiesDialogFragment.MatchStateListener {

    private KeyEventsFragment keyEventsFragment;
    protected FrameLayout actionFrame;
    protected TextView statusText;
    protected TextView countdownText;
    protected TextView bannerText;
    protected LinearLayout homeButtons;
    protected TextView firstActionTitle;
    protected TextView firstActionSubtitle;
    protected LinearLayout awayButtons;
    protected TextView awayTitle;
    protected TextView awayDetail;
    private SoundPlayer soundPlayer;
    protected TextView homeScore;
    protected MaterialButton actionButton;
    protected TextView awayScore;
    protected TextView minuteText;
    protected ProgressBar progressBar;
    protected LinearProgressIndicator awayPossessionBar;
    List itemList = new ArrayList<>();
    int goalCount = 0;
    MatchEngine matchEngine = new MatchEngine();
    boolean clockRunning = false;
    boolean goToTacticsPending = false;

    /**
     * Plays a goal celebration on the banner, then resumes play. The goal is registered with the
     * engine before any animation runs, while the score labels are only refreshed when the colour
     * pulse ends, so the displayed score lags the engine for about the length of the pulse.
     */
    private void showGoalLabel(String color1, String color2){
        goalCount = goalCount + matchEngine.getGoalCountIncrement();
        matchEngine.registerGoal();

        bannerText.setText("");

        int c1 = Color.parseColor(color1);

        int c2 = Color.parseColor(color2);

        // This colour pair does not contrast enough, so yellow is used instead
        if ((color1.equals("#034694")) && (color2.equals("#A40047"))){
            c2 = Color.parseColor("#FFFF00");
        }

        // An alpha change from 0.99 to 1 is visually invisible; this animation exists only as a
        // 100 ms delay whose start and end callbacks set up the banner and then launch the colour
        // pulses.
        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(100);

        // anim1 pulses from c1 to c2 and anim2 runs the opposite way, so text colour and
        // background are always out of phase. With REVERSE and a repeat count of 10 each runs 11
        // passes of 200 ms, about 2.2 seconds in all.
        final ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), c1, c2);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(10);
        anim1.setDuration(200);

        final ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), c2, c1);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(10);
        anim2.setDuration(200);

        // Converts the current pixel size back to sp so that setTextSize in sp can restore it
        // exactly. For example, 48 px at a scaledDensity of 3 gives 16 sp; the banner shows at 20
        // sp and returns to 16.
        final float size = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size + 4f);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getResources().getString(StringRes.goal_banner));
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                // anim2 is started just before anim1; both have the same duration and repeat
                // count, so they finish together. All follow-up work hangs off anim1's end only.
                anim2.start();
                anim1.start();
            }
        });

        // anim1 has two end listeners. This one restores the banner and scores; the one below
        // resumes the match. They are registered in this order, and listeners are called in
        // registration order.
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // The possession bar is reset to an even split after a goal.
                awayPossessionBar.setProgress(50, true);

                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

                homeScore.setText(String.valueOf(matchEngine.getHomeScore()));
                awayScore.setText(String.valueOf(matchEngine.getAwayScore()));

                // The scoring side is taken from who was attacking: when the away team was not
                // attacking, the home score is animated.
                if (!matchEngine.isAwayTeamAttacking()){
                    homeScore.startAnimation(getScaleAnimation(Match_Simulation.this));
                }
                else{
                    awayScore.startAnimation(getScaleAnimation(Match_Simulation.this));
                }

            }
            @Override
            public void onAnimationStart(Animator animation) {
                triggerGoalSound(Match_Simulation.this);
            }
        });

        anim1.addUpdateListener(animator -> {
            onTitleTextColorAnimated(animator);
        });

        anim2.addUpdateListener(animator -> {
            onTitleBackgroundAnimated(animator);
        });

        // Resumes play after the celebration. With the clock running, the game simply advances.
        // Otherwise, if no other animation is running, either a pending tactics request is served
        // or both action panels are re-enabled.
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                setPaused(Match_Simulation.this, false);
                setWasResumed(Match_Simulation.this, false);

                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);

                applyPlay(Match_Simulation.this, getCurrentMinute(Match_Simulation.this));

                if (clockRunning) {
                    triggerAdvanceGame(Match_Simulation.this);
                } else {
                    if (!isAnimationRunning(Match_Simulation.this)) {
                        if (goToTacticsPending) {
                            actionFrame.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);

                            statusText.setText(getString(StringRes.tactics_status));

                            openTactics(Match_Simulation.this);
                            // Cleared only after openTactics, so a single request opens tactics
                            // once.
                            goToTacticsPending = false;
                        } else {
                            awayButtons.setClickable(true);
                            awayTitle.setAlpha(1f);
                            awayButtons.setAlpha(1f);
                            awayDetail.setAlpha(1f);

                            homeButtons.setClickable(true);
                            firstActionTitle.setAlpha(1f);
                            homeButtons.setAlpha(1f);
                            firstActionSubtitle.setAlpha(1f);
                        }
                    }
                }
            }
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Same celebration as showGoalLabel, but the goal is neither counted nor scored here. Its end
     * hands off to the disallowed-goal sequence, and the action string is passed along unchanged.
     */
    private void showGoalOffsideLabel(String color1, String color2, String action){

        bannerText.setText("");

        int c1 = Color.parseColor(color1);

        int c2 = Color.parseColor(color2);

        // This colour pair does not contrast enough, so yellow is used instead
        if ((color1.equals("#034694")) && (color2.equals("#A40047"))){
            c2 = Color.parseColor("#FFFF00");
        }

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(100);

        final ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), c1, c2);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(10);
        anim1.setDuration(200);

        final ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), c2, c1);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(10);
        anim2.setDuration(200);

        final float size = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size + 4f);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getResources().getString(StringRes.goal_banner));
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                anim2.start();
                anim1.start();
            }
        });

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

                bannerText.setText("");
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);

                // The banner is not hidden here; the disallowed step sets its own text over it and
                // keeps it visible.
                relayGoalOffsideLabel2(Match_Simulation.this, action);

            }
            @Override
            public void onAnimationStart(Animator animation) {
                triggerGoalSound(Match_Simulation.this);
            }
        });

        anim1.addUpdateListener(animator -> {
            onTitleTextColorPulsed(animator);
        });

        anim2.addUpdateListener(animator -> {
            onTitleBackgroundPulsed(animator);
        });


        anim1.addListener(new AnimatorListenerAdapter() {
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Shows the disallowed-goal banner as two chained 600 ms near-invisible alpha animations,
     * about 1.2 s in total, then records the decision and resumes play.
     */
    private void showGoalOffsideLabel2(String action){

        bannerText.setText("");

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(600);

        Animation anim2 = new AlphaAnimation(0.99f,1f);
        anim2.setDuration(600);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getResources().getString(StringRes.goal_disallowed_banner));
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                bannerText.startAnimation(anim2);
            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                setPaused(Match_Simulation.this, false);
                awayButtons.setClickable(true);
                awayTitle.setAlpha(1f);
                awayButtons.setAlpha(1f);
                awayDetail.setAlpha(1f);

                triggerGoalDisallowedEvent(Match_Simulation.this, getCurrentMinute(Match_Simulation.this), action);

                // The event goes on the momentum chart for the team that did not attack. If the
                // away team was attacking, the entry goes on the HOME side.
                if (matchEngine.isAwayTeamAttacking()) {
                    getMomentumChart(Match_Simulation.this).addEvent(new MatchEvent(getCurrentMinute(Match_Simulation.this), 9, "goal disallowed"), MatchMomentumChartView.TeamSide.HOME);
                } else {
                    getMomentumChart(Match_Simulation.this).addEvent(new MatchEvent(getCurrentMinute(Match_Simulation.this), 9, "goal disallowed"), MatchMomentumChartView.TeamSide.AWAY);
                }

                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);

                // goalCount still advances for a disallowed goal, just as it does for an awarded
                // one. The disallowed count in the engine is incremented separately as well.
                goalCount = goalCount + matchEngine.getGoalCountIncrement();
                matchEngine.registerDisallowedGoal();

                matchEngine.setDisallowedGoalCount(matchEngine.getDisallowedGoalCount() + 1);
                applyPlay(Match_Simulation.this, getCurrentMinute(Match_Simulation.this));

                if (clockRunning) {
                    triggerAdvanceGame(Match_Simulation.this);
                } else {
                    if (!isAnimationRunning(Match_Simulation.this)) {
                        if (goToTacticsPending) {
                            actionFrame.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);

                            statusText.setText(getString(StringRes.tactics_status));

                            openTactics(Match_Simulation.this);
                            goToTacticsPending = false;
                        } else {
                            awayButtons.setClickable(true);
                            awayTitle.setAlpha(1f);
                            awayButtons.setAlpha(1f);
                            awayDetail.setAlpha(1f);

                            homeButtons.setClickable(true);
                            firstActionTitle.setAlpha(1f);
                            homeButtons.setAlpha(1f);
                            firstActionSubtitle.setAlpha(1f);
                        }
                    }
                }
            }
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Shows the half-time banner, then resets the engine for a second-half kickoff from zone 13 at
     * minute 45. The clock is left stopped so the player must press the action button to restart.
     */
    private void showHalfTimeLabel(){

        clockRunning = false;

        homeButtons.setAlpha(0.35f);
        homeButtons.setClickable(false);

        bannerText.setBackgroundColor(Color.BLACK);
        bannerText.setText("");
        bannerText.setTextColor(Color.YELLOW);
        // The banner stays on a black background until the second animation ends, where it is set
        // back to transparent.
        bannerText.setTypeface(bannerText.getTypeface(), Typeface.BOLD_ITALIC);

        final float size = bannerText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        Animation anim = new AlphaAnimation(0.99f,1f);
        anim.setDuration(600);

        Animation anim2 = new AlphaAnimation(0.99f,1f);
        anim2.setDuration(600);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size + 8f);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText( getString(StringRes.half_time_banner));

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                bannerText.startAnimation(anim2);
            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {

                clockRunning = false;

                bannerText.setBackgroundColor(Color.TRANSPARENT);
                bannerText.setText("");
                bannerText.setVisibility(View.INVISIBLE);
                bannerText.setAnimation(null);
                bannerText.setTypeface(null, Typeface.NORMAL);
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);

                // Several engine fields are set twice in this block: play stopped, ball zone, and
                // possession progress. The later calls decide the final values.
                matchEngine.setPlayStopped(false);

                matchEngine.setBallZone(13);

                homeButtons.setAlpha(1f);
                homeButtons.setClickable(true);
                firstActionTitle.setText(StringRes.second_half_action_title);
                firstActionSubtitle.setText(getString(StringRes.second_half_action_subtitle));
                firstActionSubtitle.setAlpha(1f);
                firstActionTitle.setAlpha(1f);

                awayPossessionBar.setProgress(50,true);
                matchEngine.setPlayCounter(0);
                matchEngine.setKickoff(true);
                matchEngine.setPlayStopped(false);
                matchEngine.setPreviousBallZone(13);
                matchEngine.setKickoffZone(13);
                matchEngine.setBallZone(13);

                matchEngine.resetPlay();

                // This second call has no animation, so the bar is at 50 immediately even while
                // the animated call above is still running.
                awayPossessionBar.setProgress(50);

                setMinute(Match_Simulation.this, 45);
                minuteText.setText("45'");

            }
        });

        bannerText.startAnimation(anim);

    }

    /**
     * Shows a 3-2-1 countdown followed by a random kickoff message, then starts the clock. Each
     * number fades in over 250 ms while scaling to 1.5x, then fades out over the next 250 ms, so
     * the countdown takes about 1.5 s. The kickoff message then adds 200 ms plus 800 ms.
     */
    private void startCountdownAnimation() {

        actionFrame.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);

        // The text for each step is set in its set's start callback, so the text changes exactly
        // when that step begins within the sequential chain.
        int[] scales = {3, 2, 1};

        AnimatorSet mainAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        for (int scale : scales) {

            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(countdownText, "alpha", 0f, 1f);
            alphaAnimator1.setDuration(250);

            // Scale is never reset to 1 between steps; each ObjectAnimator starts from its
            // explicit value of 1f, which puts it back.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(countdownText, "scaleX", 1f, 1.5f);
            scaleXAnimator.setDuration(250);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(countdownText, "scaleY", 1f, 1.5f);
            scaleYAnimator.setDuration(250);

            ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(countdownText, "alpha", 1f, 0f);
            alphaAnimator2.setDuration(250);
            alphaAnimator2.setStartDelay(250);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    countdownText.setText(String.valueOf(scale));
                    countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
                }
            });

            animatorSet.playTogether(alphaAnimator1, scaleXAnimator, scaleYAnimator, alphaAnimator2);
            animators.add(animatorSet);
        }

        AnimatorSet matchStartAnimatorSet = new AnimatorSet();

        ObjectAnimator matchStartAlphaAnimator = ObjectAnimator.ofFloat(countdownText, "alpha", 0f, 1f);
        matchStartAlphaAnimator.setDuration(200);

        // This animator updates no property; it only holds the kickoff message on screen for 800
        // ms before the sequence ends.
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1);
        colorAnimator.setDuration(800);

        matchStartAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("App Flow ", "isGameReadyToStart changed to false");
                // First-run is cleared when the kickoff message appears, not when the countdown
                // starts.
                setFirstRun(Match_Simulation.this, false);

                // Roughly equal thirds select one of three kickoff messages, with boundaries at
                // 0.33 and 0.67.
                double value = Math.random();

                String text = value < 0.33 ? getString(StringRes.kickoff_message_1) : value < 0.67 ? getString(StringRes.kickoff_message_2) : getString(StringRes.kickoff_message_3);

                countdownText.setText(text);
                countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        });

        matchStartAnimatorSet.playSequentially(matchStartAlphaAnimator, colorAnimator);
        animators.add(matchStartAnimatorSet);

        mainAnimatorSet.playSequentially(animators);
        mainAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // clockRunning must be true before triggerAdvanceGame so that goal handlers later
                // know to continue advancing rather than re-enable the buttons.
                clockRunning = true;
                triggerAdvanceGame(Match_Simulation.this);

                progressBar.setVisibility(View.VISIBLE);
                homeButtons.setAlpha(1f);
                homeButtons.setClickable(true);
                firstActionTitle.setText(StringRes.kickoff_action_title);
                firstActionSubtitle.setText(getString(StringRes.kickoff_action_subtitle));

                actionFrame.setVisibility(View.GONE);
                countdownText.setVisibility(View.GONE);
            }
        });

        mainAnimatorSet.start();
    }

    /**
     * Releases the sound player and nulls it, so repeated calls are harmless.
     */
    private void stopPlayer(){
        if(soundPlayer != null){
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    /**
     * Static entry points that let other classes call private shot handlers on a given activity
     * instance.
     */
    static void callShootWithNoDanger(Match_Simulation liveActivity){
        liveActivity.shootWithNoDanger();
    }

    static void callShootWithNoDangerCorner(Match_Simulation liveActivity){
        liveActivity.shootWithNoDangerCorner();
    }

    /**
     * A null fragment means updates are dropped. When the fragment is attached, delivery is posted
     * to the UI thread; when it is detached, it is handed the list directly so it can update while
     * not visible.
     */
    private void updateKeyEventsFragment(ArrayList eventList) {
        if (keyEventsFragment != null) {
            if(keyEventsFragment.isAdded()) {
                runOnUiThread(() -> sendKeyEvents(eventList));
            }
            else{
                keyEventsFragment.onUpdateKeysEventsNotvisible(eventList);
            }
        }
    }

}
