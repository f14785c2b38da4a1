package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

/**
 * Match screen for the CPU-mode multiplayer game. Goal and disallowed-goal sequences chain several
 * animations, and their end listeners decide whether the simulation advances, the tactics screen
 * opens, or the buttons are re-enabled.
 */
public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener ,SocketManagerAndroid.SocketCallback {

    protected TextView awayScore_label;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;
    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;
    protected TextView commentsView;
    protected TextView homeScore_label;

    int totalMomentum=0;

    Match_multiplayer userMatch = new Match_multiplayer();

    boolean isRunning = false;

    // marca si se ha tocado el contenedor de cambios, para distinguirlo de isRunning y volver a la vista tactica
    boolean isChangeAction = false;

    protected FrameLayout linlaHeaderProgress;
    protected TextView countdownTextView;
    protected TextView linlaHeaderProgress_txt;
    protected ProgressBar pbHeaderProgress;



    /**
     * Plays the goal sequence in the two team colours. The momentum is summed and the match is
     * reset before any animation starts, so the score labels shown later read the goals from the
     * match after resetAfterGoal.
     */
    private void showGoalLabel(String initColor, String endColor){

        // sumamos momentum del gol
        totalMomentum += userMatch.calculateMomentum();

        // reset initial values in object match
        userMatch.resetAfterGoal();

        //limpiamos texto del comentario de jugada
        commentsView.setText("");

        int initialColor = Color.parseColor(initColor);
        int endColorParsed = Color.parseColor(endColor);
        // For this one pair of team colours the end colour is replaced with yellow, so the flash
        // uses yellow instead of the second team colour.
        if (initColor.equals("#034694") && endColor.equals("#A40047")) {
            endColorParsed = Color.parseColor("#FFFF00");
        }
        // Fade animation for the TextView
        Animation commentsfadeAnimation = new AlphaAnimation(0.99F, 1.0F); // Adjust the alpha values as desired
        commentsfadeAnimation.setDuration(100); // Set the duration in milliseconds

        // We define two color animators so that the text flashes the Team colors back and forth
        ValueAnimator commentscolorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), initialColor, endColorParsed);
        commentscolorAnimation.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        // With 10 repeats in REVERSE mode the animator runs 11 times at 200 ms each, so the flash
        // lasts about 2.2 seconds after the 100 ms fade.
        commentscolorAnimation.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation.setDuration(200); // Set the duration in milliseconds

        // The second animator runs the same colours in the opposite order with the same timing, so
        // both listeners get opposite colours on every frame.
        ValueAnimator commentscolorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), endColorParsed, initialColor);
        commentscolorAnimation2.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation2.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation2.setDuration(200); // Set the duration in milliseconds
        // get the original text size. When we create 'boing' by increasing text size, we need to restore the old size once the animation is over
        float originalTextSize = commentsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // make the commentsView text bold
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        commentsfadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            // we make the TextView grow.
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_label));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both animators start in the same callback, so their 11 runs finish together.
                // Only the first animator has end listeners.
                commentscolorAnimation2.start();
                commentscolorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                final int homeGoals = userMatch.getHome_goals();
                final int awayGoals = userMatch.getAway_goals();

                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize);

                //set the new score
                homeScore_label.setText(String.valueOf(homeGoals));
                awayScore_label.setText(String.valueOf(awayGoals));

                // Apply scale animation to the score label
                if(!userMatch.isHomeHasTheBall()){
                    homeScore_label.startAnimation(getScoreScaleAnimation(Multiplayer_MatchSimulation_cpu_mode.this));

                }else{
                    awayScore_label.startAnimation(getScoreScaleAnimation(Multiplayer_MatchSimulation_cpu_mode.this));
                }
                // deduct the coins once when the goal difference exceeds one
                if(isHomeSide(Multiplayer_MatchSimulation_cpu_mode.this)){
                    if(awayGoals>homeGoals+1){
                        if(!areCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this)){
                            callRemoveCostCoins(Multiplayer_MatchSimulation_cpu_mode.this);
                            setIsCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this, true);
                        }
                    }
                }else{

                    if(homeGoals>awayGoals+1){
                        if(!areCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this)){

                            callRemoveCostCoins(Multiplayer_MatchSimulation_cpu_mode.this);
                            setIsCoinsDeducted(Multiplayer_MatchSimulation_cpu_mode.this, true);
                        }

                    }
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                callPlayGoalSound(Multiplayer_MatchSimulation_cpu_mode.this);
            }

        });

        // Add update listener to the colorAnimation
        commentscolorAnimation.addUpdateListener(this::updateGoalLabelColor);
        commentscolorAnimation2.addUpdateListener(this::updateGoalLabelColorReverse);

        // This second end listener runs after the score listener above. It clears the running flag
        // first, so the isAnimationRunning check below reads false unless something else has set
        // it again in the meantime.
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);


                // While the simulation is running, the next play follows at once. Once it stops, a
                // pending request to change tactics is carried out; otherwise both buttons become
                // usable again.
                if(isRunning){
                    callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
                }else{
                    if(!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this)){
                        // isChangeAction is reset after opening tactics, so one tap on the changes
                        // button opens tactics only once.
                        if(isChangeAction){
                            // proceder con accion para ir/volver de tactica
                            linlaHeaderProgress.setVisibility(View.VISIBLE);
                            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                            pbHeaderProgress.setVisibility(View.VISIBLE);
                            countdownTextView.setVisibility(View.GONE);
                            linlaHeaderProgress_txt.setText(getString(ResourceIds3.header_progress_text));

                            callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);
                            isChangeAction=false;
                        }else{
                            // Full alpha and enabled state restore both buttons, which are
                            // expected to be dimmed and disabled while a play is animating.
                            bt_changes_LL.setEnabled(true);
                            bt_changes_icon.setAlpha(1f);
                            bt_changes_LL.setAlpha(1f);
                            bt_changes_text.setAlpha(1f);
                            bt_start_LL.setEnabled(true);
                            bt_start_icon.setAlpha(1f);
                            bt_start_LL.setAlpha(1f);
                            bt_start_text.setAlpha(1f);
                        }
                    }
                }
            }

        });

        // Apply the animation to the TextView
        commentsView.startAnimation(commentsfadeAnimation);

    }

    /**
     * First stage of a disallowed goal. It plays the same goal flash as showGoalLabel, but it does
     * not change the score, momentum or coins. When the flash ends, it passes the scorer's name on
     * to the second stage.
     */
    private void showGoalOffsideLabel(String initColor, String endColor, String name_scorer){

        //limpiamos texto del comentario de jugada
        commentsView.setText("");

        int intialColor = Color.parseColor(initColor);
        int endColorParsed = Color.parseColor(endColor);
        // The same yellow replacement as in showGoalLabel, so a disallowed goal looks the same as
        // a real one until the offside label appears.
        if (initColor.equals("#034694") && endColor.equals("#A40047")) {
            endColorParsed = Color.parseColor("#FFFF00");
        }
        // Fade animation for the TextView
        Animation commentsfadeAnimation = new AlphaAnimation(0.99F, 1.0F); // Adjust the alpha values as desired
        commentsfadeAnimation.setDuration(100); // Set the duration in milliseconds

        // We define two color animators so that the text flashes the Team colors back and forth
        ValueAnimator commentscolorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), intialColor, endColorParsed);
        commentscolorAnimation.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation.setDuration(200); // Set the duration in milliseconds

        ValueAnimator commentscolorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), endColorParsed, intialColor);
        commentscolorAnimation2.setRepeatMode(ValueAnimator.REVERSE); // Play back and forth
        commentscolorAnimation2.setRepeatCount(10); // Set the number of times the animation should repeat
        commentscolorAnimation2.setDuration(200); // Set the duration in milliseconds
        // get the original text size. When we create 'boing' by increasing text size, we need to restore the old size once the animation is over
        float originalTextSize = commentsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // make the commentsView text bold
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD);

        commentsfadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            // we make the TextView grow.
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize + 4);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_label));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentscolorAnimation2.start();
                commentscolorAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is made smaller and plain again before the second stage, which writes
                // its own label without enlarging it.
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize);
                commentsView.setText("");
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                //at this point the goal offside label appears
                callShowGoalOffsideLabel2(Multiplayer_MatchSimulation_cpu_mode.this, name_scorer);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                callPlayGoalSound(Multiplayer_MatchSimulation_cpu_mode.this);
            }

        });

        // Add update listener to the colorAnimation
        commentscolorAnimation.addUpdateListener(this::updateGoalOffsideLabelColor);
        commentscolorAnimation2.addUpdateListener(this::updateGoalOffsideLabelColorReverse);

        //we dont need to reset game operations that are reset in showGoalOffsideLabel2
        commentscolorAnimation.addListener(new AnimatorListenerAdapter() {
        });

        // Apply the animation to the TextView
        commentsView.startAnimation(commentsfadeAnimation);

    }


    /**
     * Second stage of a disallowed goal. The offside label stays up for two 600 ms near-invisible
     * fades in a row, about 1.2 seconds. After that the match is updated and play resumes or
     * stops.
     */
    private void showGoalOffsideLabel2(String name) {
        //limpiamos texto del comentario de jugada
        commentsView.setText("");

        Animation commentsfadeAnimation = new AlphaAnimation(0.99F, 1.0F); // Adjust the alpha values as desired
        commentsfadeAnimation.setDuration(600); // Set the duration in milliseconds
        Animation goalOfSide2 = new AlphaAnimation(0.99F, 1.0F);
        goalOfSide2.setDuration(600);

        commentsfadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.goal_offside_label));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the second fade from the end of the first one makes the label stay
                // twice as long without a timer.
                commentsView.startAnimation(goalOfSide2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        goalOfSide2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // reset animation flag so something else can be run now
                setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);

                // The changes button is turned back on here no matter what happens next. The start
                // button is turned back on only in the stopped, no-tactics branch below.
                bt_changes_LL.setEnabled(true);
                bt_changes_icon.setAlpha(1f);
                bt_changes_LL.setAlpha(1f);
                bt_changes_text.setAlpha(1f);

                // The disallowed-goal event is recorded only at the end of the sequence, using the
                // CPU minute at that moment.
                callAddGoalDisallowedEvent(Multiplayer_MatchSimulation_cpu_mode.this,
                        getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), name);

                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);

                // sumamos momentum del gol fuera de juego
                totalMomentum += userMatch.calculateMomentum();

                // reset values needed after a goal offside
                userMatch.resetAfterGoalOffside();

                // increase number of plays in match
                userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch()+1);

                if (isRunning) {
                    callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);

                }else{
                    if(!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this)){
                        if(isChangeAction){
                            // proceder con accion para ir/volver de tactica
                            linlaHeaderProgress.setVisibility(View.VISIBLE);
                            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                            pbHeaderProgress.setVisibility(View.VISIBLE);
                            countdownTextView.setVisibility(View.GONE);
                            linlaHeaderProgress_txt.setText(getString(ResourceIds3.header_progress_text));

                            callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);

                            isChangeAction=false;
                        }else{
                            bt_changes_LL.setEnabled(true);
                            bt_changes_icon.setAlpha(1f);
                            bt_changes_LL.setAlpha(1f);
                            bt_changes_text.setAlpha(1f);
                            bt_start_LL.setEnabled(true);
                            bt_start_icon.setAlpha(1f);
                            bt_start_LL.setAlpha(1f);
                            bt_start_text.setAlpha(1f);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentsView.startAnimation(commentsfadeAnimation);
    }

}
