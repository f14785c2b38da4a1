/*
 * Runs a penalty shoot-out in a full-screen dialog that is kept in step across the players in a
 * multiplayer room. Each kick is a chain: preparePenalty emits a socket event, and a listener
 * answers it with a comment animation, then a second comment or dots, then a goal or a miss. Only
 * the host rolls the random chances and emits the next event; every client, the host included,
 * draws each step only from the events it receives. The round counter, both scores, the finished
 * flag and the results list are state shared along this chain. After each kick,
 * continueAfterShotAnimation checks whether the shoot-out is decided and then starts either the
 * other side's kick or the final result.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.CircularTextView;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home kicks and away kicks alternate within each round. Short AlphaAnimations from 0.99 to 1
 * change almost nothing on screen, so their end callbacks work as timers that set how long each
 * comment stays up.
 */
public class Dialog_matchPenaltiesSimulation extends DialogFragment {
    /**
     * Shows every kick in a list, at positions that follow playersOrder: home kicks at even
     * positions, away kicks at odd ones.
     */
    private Dialog_matchPenaltiesSimulationAdapter adapter;
    protected TextView awayNameTxt, homeNameTxt;
    protected TextView commentsPenalties;
    protected CircularTextView penaltieAway1, penaltieAway2, penaltieAway3, penaltieAway4, penaltieAway5, penaltieHome1, penaltieHome2, penaltieHome3, penaltieHome4, penaltieHome5;
    protected ImageView left_arrow, right_arrow;
    private Boolean isPenaltiesFinished = Boolean.FALSE;
    /**
     * Players interleaved home, away, home, away, as built by createPlayersOrder and shown by the
     * adapter.
     */
    List<Player_multiplayer> playersOrder;
    private RecyclerView recyclerView;
    /**
     * Each client counts these itself from the penaltyGoal events it receives; they are never read
     * from a message.
     */
    private int scoreHome = 0, scoreAway = 0;
    /**
     * The current round, starting at 1. It goes up only after an away kick, so a home kick and the
     * away kick after it share one number.
     */
    int numRound = 1;
    // Holds the timers that start the next kick; emptied when the view goes, so a closed dialog
    // starts no kick.
    private final Handler kickHandler = new Handler();
    /**
     * Only the host computes chances, rolls dice and emits the events that move the shoot-out on.
     */
    private final Boolean isHost;
    private final String currentRoomId;
    private final ArrayList<Player_multiplayer> playersHome;
    private final ArrayList<Player_multiplayer> playersAway;
    /**
     * Also given to the adapter. In the first five rounds the entry at a kick's list position
     * becomes 1 for a goal and -1 for a miss.
     */
    private final ArrayList<Integer> results;
    private final Context context;
    private final String nameTeamHome;
    private final String nameTeamAway;
    /**
     * Colour strings that Color.parseColor reads; the home pair and the away pair are chosen per
     * kick in commentsFill_Penalties.
     */
    private final String colorHOME_PRINCIPAL2;
    private final String colorHOME_SECUNDARY;
    private final String colorAWAY_PRINCIPAL2;
    private final String colorAWAY_SECUNDARY;
    private final Player_multiplayer goalkeeperHome;
    private final Player_multiplayer goalkeeperAway;
    private final String homeName;
    private final String awayName;

    /**
     * Stores its arguments as given. The lists are used directly, so the results written during
     * the shoot-out land in the caller's list.
     */
    public Dialog_matchPenaltiesSimulation(Context context,boolean isHost, String currentRoomId,
                                           ArrayList<Player_multiplayer> playersHome,
                                           ArrayList<Player_multiplayer> playersAway,
                                           Player_multiplayer goalkeeperHome,
                                           Player_multiplayer goalkeeperAway,
                                           ArrayList<Integer> results,
                                           String nameTeamHome,
                                           String nameTeamAway,
                                           String colorHOME_PRINCIPAL2,
                                           String colorHOME_SECUNDARY,
                                           String colorAWAY_PRINCIPAL2,
                                           String colorAWAY_SECUNDARY,
                                           String homeName,
                                           String awayName) {
        this.isHost = isHost;
        this.currentRoomId = currentRoomId;
        this.playersHome = playersHome;
        this.playersAway = playersAway;
        this.results = results;
        this.context = context;
        this.nameTeamHome = nameTeamHome;
        this.nameTeamAway = nameTeamAway;
        this.colorHOME_PRINCIPAL2 = colorHOME_PRINCIPAL2;
        this.colorHOME_SECUNDARY = colorHOME_SECUNDARY;
        this.colorAWAY_PRINCIPAL2 = colorAWAY_PRINCIPAL2;
        this.colorAWAY_SECUNDARY = colorAWAY_SECUNDARY;
        this.goalkeeperHome = goalkeeperHome;
        this.goalkeeperAway = goalkeeperAway;
        this.homeName = homeName;
        this.awayName = awayName;
        Log.d("GGGG", "playersHome" + playersHome.size());
        Log.d("GGGG", "awayplayers" + playersAway.size());
        Log.d("GGGG", "results" + results.size());
    }

    /** For the system's re-creation of the dialog, which then closes (see onCreate). */
    public Dialog_matchPenaltiesSimulation() {
        this(null, false, null, new ArrayList<>(), new ArrayList<>(), null, null, new ArrayList<>(),
                null, null, null, null, null, null, null, null);
    }

    /**
     * Registers the socket listeners. It is called once from onViewCreated, after the adapter
     * exists that the listeners depend on.
     */
    private void activateListerners(){
        penaltiesListeners();
    }

    /**
     * Shows "..." for one second. At the end the host decides the kick: for example, with
     * penaltySuccess 0.7, a Math.random() of 0.65 emits penaltyGoal and one of 0.82 emits
     * penaltyMiss.
     */
    private void animateFinalDots(final boolean isHome, double penaltySuccess) {
        commentsPenalties.setText("...");

        Animation final_dots = new AlphaAnimation(0.99f, 1);
        final_dots.setDuration(1000);

        final_dots.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clients other than the host only wait here for the goal or miss event.
                if (isHost) {
                    JSONObject dataPenaltyGoal = new JSONObject();
                    try {
                        dataPenaltyGoal.put("gameId", currentRoomId);
                        dataPenaltyGoal.put("isHome", isHome);
                        if (Math.random() < penaltySuccess) {
                            SocketManagerAndroid.getInstance().getSocket().emit("penaltyGoal", dataPenaltyGoal);
                        } else {
                            SocketManagerAndroid.getInstance().getSocket().emit("penaltyMiss", dataPenaltyGoal);
                        }
                    } catch (JSONException e) {
                        Log.e("error", String.valueOf(e));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentsPenalties.startAnimation(final_dots);
    }


    /**
     * Shows the winner's comment on the winner's colours for 1.5 s, then keeps it for another 0.75
     * s. After that it shows the score in yellow for 1 s. Two seconds later the host emits
     * penaltiesFinished.
     */
    private void animateFinalResult(final boolean isHome, String primaryColorHomeModifierName,
                                    String secondaryColorHomeModifierName) {
    int backgroundColorHome = Color.parseColor(primaryColorHomeModifierName);
    int textColorHome = Color.parseColor(secondaryColorHomeModifierName);
    // A draw cannot reach this point in normal play, because checkGameEnd sets the finished flag
    // only on a lead. If it did, the away name would be used.
    String nameTeam = scoreHome > scoreAway ? nameTeamHome : nameTeamAway;
    String final_comment = chooseFinalComment(nameTeam);

    commentsPenalties.setText(final_comment.toUpperCase());

    // The three timers are chained through their end listeners, so each step starts only when the
    // one before it has finished.
    Animation final_comment_anim = new AlphaAnimation(0.99f, 1);
    final_comment_anim.setDuration(1500);

    Animation final_comment_anim2 = new AlphaAnimation(0.99f, 1);
    final_comment_anim2.setDuration(750);
    Animation final_comment_anim3 = new AlphaAnimation(0.99f, 1);
    final_comment_anim3.setDuration(1000);

    final_comment_anim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            commentsPenalties.setBackgroundColor(backgroundColorHome);
            commentsPenalties.setTextColor(textColorHome);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            commentsPenalties.startAnimation(final_comment_anim2);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });

    final_comment_anim2.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            commentsPenalties.setBackgroundColor(Color.TRANSPARENT);
            commentsPenalties.setTextColor(Color.YELLOW);
            String scoreText = scoreHome + " - " + scoreAway;
            commentsPenalties.setText(scoreText);

            commentsPenalties.startAnimation(final_comment_anim3);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });

    final_comment_anim3.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isHost) {
                new Handler().postDelayed(() -> {
                    JSONObject dataPenaltiesFinished = new JSONObject();
                    try {
                        dataPenaltiesFinished.put("gameId", currentRoomId);
                        // The result sent is decided by this client's own count of the goals.
                        dataPenaltiesFinished.put("isHomeWon", scoreHome > scoreAway);
                        SocketManagerAndroid.getInstance().getSocket().emit("penaltiesFinished", dataPenaltiesFinished);
                    } catch (JSONException e) {
                        Log.e("error", String.valueOf(e));
                    }
                }, 2000);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });

    commentsPenalties.startAnimation(final_comment_anim);
}

    /**
     * Flashes the goal text, in bold and 4 sp larger, between the kicking side's two colours. Each
     * animator runs 10 times for 200 ms (once plus 9 repeats, reversing each time), so the flash
     * lasts 2 s. The text size and typeface are then restored, and the next step follows 250 ms
     * later.
     */
    private void animateGoal(final boolean isHome, String primaryColorHomeModifierName,
                             String secondaryColorHomeModifierName) {
    int primaryColor = Color.parseColor(primaryColorHomeModifierName);
    int secondaryColor = Color.parseColor(secondaryColorHomeModifierName);
    float currentTextSize = commentsPenalties.getTextSize();
    Typeface currentTypeface = commentsPenalties.getTypeface();

    ValueAnimator backgroundColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
            primaryColor, secondaryColor);
    backgroundColorAnimator.setRepeatMode(ValueAnimator.REVERSE);
    backgroundColorAnimator.setRepeatCount(9);
    backgroundColorAnimator.setDuration(200);

    ValueAnimator textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
            secondaryColor, primaryColor);
    textColorAnimator.setRepeatMode(ValueAnimator.REVERSE);
    textColorAnimator.setRepeatCount(9);
    textColorAnimator.setDuration(200);

    // getTextSize returns pixels. Dividing by scaledDensity gives sp, so adding 4 means 4 sp. For
    // example, 42 px at a scaledDensity of 3 is 14 sp, which becomes 18 sp.
    final float bigSelfCommentTextSize =
            commentsPenalties.getTextSize() /
                    getResources().getDisplayMetrics().scaledDensity;
    commentsPenalties.setTypeface(commentsPenalties.getTypeface(),
            Typeface.BOLD);

    final String selfCommentText = getResources().getString(StringIds.penaltyGoal);
    commentsPenalties.setTextSize(TypedValue.COMPLEX_UNIT_SP,
            bigSelfCommentTextSize + 4);
    commentsPenalties.setText(selfCommentText);
    commentsPenalties.setVisibility(View.VISIBLE);

    backgroundColorAnimator.addUpdateListener(animation ->
            commentsPenalties.setBackgroundColor(
                    (Integer) animation.getAnimatedValue())
    );
    backgroundColorAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            commentsPenalties.setBackgroundColor(Color.TRANSPARENT);
        }
    });

    textColorAnimator.addUpdateListener(animation ->
            commentsPenalties.setTextColor(
                    (Integer) animation.getAnimatedValue())
    );
    // Only the text animator's end goes on to the next step. Both animators have the same length
    // and repeat count, so the background animator is finished by then too.
    textColorAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The saved size is in pixels, so it is set back in pixels.
            commentsPenalties.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    currentTextSize);
            commentsPenalties.setTypeface(currentTypeface);

            new Handler().postDelayed(() ->
                    continueAfterShotAnimation(isHome, true), 250);
        }
    });

    backgroundColorAnimator.start();
    textColorAnimator.start();
}

    /**
     * Shows one of three miss texts for 1.2 s, then the unchanged score in yellow, and 250 ms
     * after that goes on to the next step with success false.
     */
    private void animateMissedPenalty(final boolean isHome, String primaryColorHomeModifierName,
                                      String secondaryColorHomeModifierName) {
        int primaryColor = Color.parseColor(primaryColorHomeModifierName);
        int secondaryColor = Color.parseColor(secondaryColorHomeModifierName);

        String lowRollText = getResources().getString(StringIds.penaltyMissedLowRoll);
        String post = getResources().getString(StringIds.penaltyMissedHighRoll);
        String miss = getResources().getString(StringIds.penaltyMissedMidRoll);
        String missText;
        // Below 0.4 picks the low-roll text (40%). Above 0.75 picks the high-roll text (25%).
        // Anything else picks the mid-roll text (35%).
        final double comment_chance = Math.random();
        if (comment_chance < 0.4) {
            missText = lowRollText.toUpperCase();
        } else if (comment_chance > 0.75) {
            missText = post.toUpperCase();
        } else {
            missText = miss.toUpperCase();
        }

        commentsPenalties.setText(missText);
        commentsPenalties.setVisibility(View.VISIBLE);
        commentsPenalties.setBackgroundColor(primaryColor);
        commentsPenalties.setTextColor(secondaryColor);

        new Handler().postDelayed(() -> {
            commentsPenalties.setBackgroundColor(Color.TRANSPARENT);
            String scoreText = scoreHome + " - " + scoreAway;
            commentsPenalties.setText(scoreText);
            commentsPenalties.setTextColor(Color.YELLOW);
            new Handler().postDelayed(() ->
                    continueAfterShotAnimation(isHome, false), 250);
        }, 1200);
    }

    /**
     * Marks a kick of rounds 1 to 5 in three places: the list row, the results entry and that
     * round's circle for the side.
     */
    private void animatePenaltyCircle(boolean isHome, boolean success) {
    // Home kicks take the even list positions, away kicks the odd ones
    int index = isHome ? (numRound - 1) * 2 : numRound * 2 - 1;
    adapter.animatePenaltyCircle(index, success);
    // For example, the away kick of round 3 writes to position 5, and the home kick of round 3
    // writes to position 4.
    results.set(index, success ? 1 : -1);

    CircularTextView penaltyCircle = getPenaltyCircleView(isHome);
    int targetColor = success ? ColorIds.penaltyScored : ColorIds.penaltyMissed;
    // 0 is a fully transparent colour, so the circle fades in from nothing to the scored or missed
    // colour over 350 ms.
    int startColor = 0;
    int endColor = ContextCompat.getColor(context, targetColor);

    ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
    colorAnimator.setDuration(350);
    colorAnimator.addUpdateListener(animator ->
            penaltyCircle.setSolidColor((int) animator.getAnimatedValue())
    );
    colorAnimator.start();
}

    /**
     * Shows the first comment on the kicking side's colours for 1.8 s. The colours and text come
     * from the host's message, so every client shows the same thing.
     */
    private void animatePenaltyPreparation(int primaryColor,int secondaryColor,String comment,final boolean isHome,final double penaltySuccess){
        commentsPenalties.setBackgroundColor(primaryColor);
        commentsPenalties.setTextColor(secondaryColor);
        commentsPenalties.setText(comment.toUpperCase());

        final Animation prepare_penalty_anim = new AlphaAnimation(0.99f, 1);
        prepare_penalty_anim.setDuration(1800);

        prepare_penalty_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // penaltySuccess is passed on unchanged in both branches, so the host's final roll
                // uses the chance it computed in preparePenalty.
                if (isHost){
                    JSONObject dataPenaltyComment2 = new JSONObject();

                    try {
                        double comment2_chance = Math.random();
                        // About 80% of kicks get a second comment, and the rest go straight to the
                        // dots.
                        if (comment2_chance > 0.2) {
                            String penaltyLeft = getResources().getString(StringIds.penaltySecondCommentLowRoll);
                            String penaltyRight = getResources().getString(StringIds.penaltySecondCommentHighRoll);
                            // The text is chosen and upper-cased on the host and sent as it is, so
                            // every client shows the same words.
                            String secondComment = (Math.random() < 0.5) ? penaltyLeft.toUpperCase() :
                                    penaltyRight.toUpperCase();
                            dataPenaltyComment2.put("gameId", currentRoomId);
                            dataPenaltyComment2.put("isHome", isHome);
                            dataPenaltyComment2.put("secondComment", secondComment);
                            dataPenaltyComment2.put("penaltySuccess",  penaltySuccess);
                            SocketManagerAndroid.getInstance().getSocket().emit("penaltyComment2", dataPenaltyComment2);
                        } else{
                            dataPenaltyComment2.put("gameId", currentRoomId);
                            dataPenaltyComment2.put("isHome", isHome);
                            dataPenaltyComment2.put("penaltySuccess", penaltySuccess);
                            SocketManagerAndroid.getInstance().getSocket().emit("penaltyCommentDots", dataPenaltyComment2);
                        }
                    } catch (JSONException e) {
                        Log.e("error", String.valueOf(e));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentsPenalties.startAnimation(prepare_penalty_anim);
    }

    /**
     * Shows the host's second comment for one second, then moves on to the dots with the same
     * chance.
     */
    private void animateSecondComment(final boolean isHome,final double penaltySuccess,String penaSecondComment){
        commentsPenalties.setText(penaSecondComment);

        final Animation comment2_anim = new AlphaAnimation(0.99f, 1);
        comment2_anim.setDuration(1000);

        comment2_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateFinalDots(isHome,penaltySuccess);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentsPenalties.startAnimation(comment2_anim);
    }

    /**
     * Uses the same formula for either side. For example, concentration 60, attacking 70 and skill
     * 60 give 20 + 70 + 20 = 110.
     */
    private double calculateTakerSkill(Player_multiplayer player, boolean isHome) {
        if (isHome) {
                return  player.getConcentration() / 3.0 + player.getAttacking() + player.getSkill() / 3.0;
        } else
            return  player.getConcentration() / 3.0 + player.getAttacking() + player.getSkill()/ 3.0;
    }

    /**
     * Sets the finished flag once the lead can no longer be caught. For a home kick it counts the
     * rounds before the current one, and for an away kick it counts the current round.
     */
    private void checkGameEnd(boolean isHome) {
        // It must run before numRound is raised after an away kick. The caller keeps that order.
        int currentRound = isHome ? numRound - 1 : numRound;

        // After the away kick of round 3 or the home kick of round 4, a lead of 3 or more ends it.
        // For example, 3-0 after three kicks each.
        if (currentRound == 3) {
            if (scoreHome - scoreAway > 2 || scoreAway - scoreHome > 2) {
                isPenaltiesFinished = Boolean.TRUE;
            }
        } else if (currentRound == 4) {
            if (scoreHome - scoreAway > 1 || scoreAway - scoreHome > 1) {
                isPenaltiesFinished = Boolean.TRUE;
            }
        } else if (currentRound >= 5 && !isHome && scoreAway - scoreHome != 0) {
            isPenaltiesFinished = Boolean.TRUE;
        }
    }

    /**
     * Each of the two final texts has an even chance.
     */
    private String chooseFinalComment(String nameTeam){
        String comment;

        if (Math.random()<.5){
            comment = getResources().getString(StringIds.penaltiesFinalCommentLowRoll, nameTeam);
        } else {
            comment = getResources().getString(StringIds.penaltiesFinalCommentHighRoll, nameTeam);
        }
        return comment;
    }

    /**
     * Each band is 20% wide: below 0.2 gives the lowest, 0.2 to 0.4 the low, 0.4 to 0.6 the
     * middle, 0.6 to 0.8 the high, and 0.8 or more the highest.
     */
    private String choosePenaltyComment(String name){
        String penaComment;
        double comment_chance = Math.random();
        if (comment_chance < 0.2) {
            penaComment = getResources().getString(StringIds.penaltyTakerCommentLowest, name);
        } else if (comment_chance >= 0.8){
            penaComment = getResources().getString(StringIds.penaltyTakerCommentHighest, name);
        }   else if (comment_chance >= 0.6){
            penaComment = getResources().getString(StringIds.penaltyTakerCommentHigh, name);
        }
        else if (comment_chance >= 0.4){
            penaComment = getResources().getString(StringIds.penaltyTakerCommentMiddle, name);
        }
        else{
            penaComment = getResources().getString(StringIds.penaltyTakerCommentLow, name);
        }
        return penaComment;
    }

    /**
     * Chooses the step by number: 1 prepares a kick, 2 a goal, 3 a miss and 4 the final result.
     * Any other number does nothing. isHome chooses which side's colour pair is passed on.
     */
    private void commentsFill_Penalties(int commentNumber, boolean isHome, String primaryColorHomeModifierName,String secondaryColorHomeModifierName,String primaryColorAwayModifierName,String secondaryColorAwayModifierName) {
        if (commentNumber == 1) {
            preparePenalty(isHome, isHome ? primaryColorHomeModifierName : primaryColorAwayModifierName,
                    isHome ? secondaryColorHomeModifierName : secondaryColorAwayModifierName);
        } else if (commentNumber == 2) {
            animateGoal(isHome, isHome ? primaryColorHomeModifierName : primaryColorAwayModifierName,
                    isHome ? secondaryColorHomeModifierName : secondaryColorAwayModifierName);
        } else if (commentNumber == 3) {
            animateMissedPenalty(isHome, isHome ? primaryColorHomeModifierName : primaryColorAwayModifierName,
                    isHome ? secondaryColorHomeModifierName : secondaryColorAwayModifierName);
        } else if (commentNumber == 4) {
            animateFinalResult(isHome, isHome ? primaryColorHomeModifierName : primaryColorAwayModifierName,
                    isHome ? secondaryColorHomeModifierName : secondaryColorAwayModifierName);
        }
    }

    /**
     * Used by both the goal path and the miss path, and the score rises only for a goal. It keeps
     * the score on screen for 2.5 s, then adds a 0.5 s pause. Then it decides whether the
     * shoot-out ends or the other side kicks.
     */
    private void continueAfterShotAnimation(boolean isHome, final boolean success) {
        if (success) {
            updateScore(isHome);
        }

        Animation animationFadeIn = new AlphaAnimation(0.99f, 1);
        animationFadeIn.setDuration(500);
        Animation pause = new AlphaAnimation(0.99f, 1);
        pause.setDuration(2500);
        pause.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // getPenaltyCircleView only has circles for rounds 1 to 5, so later rounds update
                // only the list row, and the results entry is not written for them.
                if (numRound <= 5) {
                    animatePenaltyCircle(isHome, success);
                }else{
                    // Rounds after the fifth only show up in the list
                    int penaltyPosition = isHome ? (numRound - 1) * 2 : numRound * 2 - 1;
                    adapter.animatePenaltyCircle(penaltyPosition, success);
                }

                commentsPenalties.setBackgroundColor(Color.TRANSPARENT);
                commentsPenalties.setTextColor(Color.YELLOW);
                String scoreText = scoreHome + " - " + scoreAway;
                commentsPenalties.setText(scoreText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsPenalties.startAnimation(animationFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The first five rounds wait a further 370 ms; extra rounds go on at once.
                int delay = numRound <= 5 ? 370 : 0;
                // Posted on kickHandler so that onDestroyView can drop it, and with it the whole
                // chain of later kicks.
                kickHandler.postDelayed(() -> {
                    checkGameEnd(isHome);
                    // The round number rises after the away kick, so the next home kick opens a
                    // new round.
                    if (!isHome) ++numRound;
                    if (isPenaltiesFinished) {
                        // The final result takes the colours of the side that won.
                        commentsFill_Penalties(4, scoreHome > scoreAway, colorHOME_PRINCIPAL2, colorHOME_SECUNDARY, colorAWAY_PRINCIPAL2, colorAWAY_SECUNDARY);
                    } else {
                        // The other side kicks next. For example, after the home kick of round 2
                        // comes the away kick of round 2.
                        commentsFill_Penalties(1, !isHome, colorHOME_PRINCIPAL2, colorHOME_SECUNDARY, colorAWAY_PRINCIPAL2, colorAWAY_SECUNDARY);
                    }
                }, delay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        commentsPenalties.startAnimation(pause);
    }

    /**
     * Pairs the players by index, up to the shorter team. For example, home [A, B, C] and away [X,
     * Y] give A, X, B, Y. Two empty lists give an empty list, because the loop never runs.
     */
    private List<Player_multiplayer> createPlayersOrder(){
        int minSize = Math.min(playersHome.size(), playersAway.size());
        int totalSize = minSize * 2;
        List<Player_multiplayer> playersOrder = new ArrayList<>(totalSize);

        for (int i = 0; i < totalSize; i++) {
            if (i % 2 == 0) {
                playersOrder.add(playersHome.get((i / 2) % playersHome.size()));
            } else {
                playersOrder.add(playersAway.get((i / 2) % playersAway.size()));
            }
        }
        return playersOrder;
    }

    /**
     * Gives the circle of the current round for the side. Rounds outside 1 to 5 fall back to the
     * first circle.
     */
    private CircularTextView getPenaltyCircleView(boolean isHome) {
        return isHome ?
                (numRound == 1 ? penaltieHome1 :
                        numRound == 2 ? penaltieHome2 :
                                numRound == 3 ? penaltieHome3 :
                                        numRound == 4 ? penaltieHome4 :
                                                numRound == 5 ? penaltieHome5 : penaltieHome1) :
                (numRound == 1 ? penaltieAway1 :
                        numRound == 2 ? penaltieAway2 :
                                numRound == 3 ? penaltieAway3 :
                                        numRound == 4 ? penaltieAway4 :
                                                numRound == 5 ? penaltieAway5 : penaltieAway1);
    }

    /**
     * Each socket callback moves its work onto the UI thread with runOnUiThread, because it
     * changes views. A JSONException from a message missing a field is thrown again as a
     * RuntimeException. onDestroyView removes these five events again.
     */
    private void penaltiesListeners() {
        SocketManagerAndroid.getInstance().addListener("penaltyGoal", args -> {
            requireActivity().runOnUiThread(() -> {
                JSONObject data = (JSONObject) args[0];
                try {
                    commentsFill_Penalties(2, data.getBoolean("isHome"), colorHOME_PRINCIPAL2, colorHOME_SECUNDARY, colorAWAY_PRINCIPAL2, colorAWAY_SECUNDARY);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        });

        SocketManagerAndroid.getInstance().addListener("penaltyMiss", args -> {
            requireActivity().runOnUiThread(() -> {
                JSONObject data = (JSONObject) args[0];
                try {
                    commentsFill_Penalties(3, data.getBoolean("isHome"), colorHOME_PRINCIPAL2, colorHOME_SECUNDARY, colorAWAY_PRINCIPAL2, colorAWAY_SECUNDARY);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        });

        SocketManagerAndroid.getInstance().addListener("penaltyPrepareComment", args -> {
            requireActivity().runOnUiThread(() -> {
                JSONObject data = (JSONObject) args[0];
                try {
                    String comment_prepare = data.getString("comment_prepare");
                    animatePenaltyPreparation(data.getInt("primaryColor"),data.getInt("secondaryColor"),comment_prepare,data.getBoolean("isHome"),data.getDouble("penaltySuccess") );
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        });

        SocketManagerAndroid.getInstance().addListener("penaltyComment2", args -> {
            requireActivity().runOnUiThread(() -> {
                JSONObject data = (JSONObject) args[0];
                try {
                    String secondComment = data.getString("secondComment");
                    double penaltySuccess = data.getDouble("penaltySuccess");
                    animateSecondComment(data.getBoolean("isHome"), penaltySuccess, secondComment);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        });

        SocketManagerAndroid.getInstance().addListener("penaltyCommentDots", args -> {
            requireActivity().runOnUiThread(() -> {
                JSONObject data = (JSONObject) args[0];
                try {
                    double penaltySuccess = data.getDouble("penaltySuccess");
                    animateFinalDots(data.getBoolean("isHome"), penaltySuccess);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        });
    }

    /**
     * Takes the room id before the host flag, the reverse of the constructor's order, and passes
     * both in the constructor's order.
     */
    public static Dialog_matchPenaltiesSimulation newInstance(Context context,String currentRoomId, boolean isHost,
                                                              ArrayList<Player_multiplayer> playersHome,
                                                              ArrayList<Player_multiplayer> playersAway,
                                                              Player_multiplayer goalkeeperHome,
                                                              Player_multiplayer goalkeeperAway,
                                                              ArrayList<Integer> results,
                                                              String nameTeamHome, String nameTeamAway,
                                                              String primaryColorHomeModifier,
                                                              String secondaryColorHomeModifier,
                                                              String primaryColorAwayModifier,
                                                              String secondaryColorAwayModifier,
                                                              String homeName,
                                                              String awayName) {
        return new Dialog_matchPenaltiesSimulation(context,isHost, currentRoomId, playersHome, playersAway,
                goalkeeperHome, goalkeeperAway,results, nameTeamHome, nameTeamAway,
                primaryColorHomeModifier, secondaryColorHomeModifier,
                primaryColorAwayModifier, secondaryColorAwayModifier,
                homeName, awayName);
    }

    /**
     * Starts a kick: it points the arrow at the kicking side and makes that row blink. On the host
     * it also works out the chance and the first comment and sends them. All further steps are
     * driven by the penaltyPrepareComment event. Wrapping round 11 back to 6 keeps extra rounds in
     * list positions 10 to 19 and players 6 to 10.
     */
    private void preparePenalty(final boolean isHome,String primaryColorHomeModifierName,String secondaryColorHomeModifierName) {
        // Round 11 continues as round 6
        if (numRound == 11) numRound = 6;

        final int adapterPosition;
        if (isHome) {
            left_arrow.setVisibility(View.VISIBLE);
            right_arrow.setVisibility(View.INVISIBLE);
            adapterPosition = (numRound - 1) * 2;
        } else {
            left_arrow.setVisibility(View.INVISIBLE);
            right_arrow.setVisibility(View.VISIBLE);
            adapterPosition = numRound * 2 - 1;
        }
        adapter.startBlinkingPosition(adapterPosition);

        if (isHost) {
            // The kicker faces the other side's goalkeeper. For example, concentration 80 and
            // handling 60 give 80 + 15 = 95.
            double goalkeeperSkill = isHome ? goalkeeperAway.getConcentration() + goalkeeperAway.getHandling() / 4.0 : goalkeeperHome.getConcentration() + goalkeeperHome.getHandling() / 4.0;

            int primaryColorHome = Color.parseColor(primaryColorHomeModifierName);
            int secondaryColorHome = Color.parseColor(secondaryColorHomeModifierName);

            // Takes the player at index numRound - 1 from the side's own list, so round 6 uses the
            // sixth player.
            Player_multiplayer player = isHome ? playersHome.get(numRound - 1) : playersAway.get(numRound - 1);
            String name = player.getName();

            double takerSkill = calculateTakerSkill(player, isHome);
            // Maps the taker's share of the skills into 0.4 to 1.0 when both skills are positive.
            // For example, 110 against 95 gives 110 / 205 ≈ 0.537, times 0.6 ≈ 0.322, plus 0.4 ≈
            // 0.72.
            double penaltySuccess = (takerSkill / (takerSkill + goalkeeperSkill)) * 0.6 + 0.4;

            String penaComment = choosePenaltyComment(name);

            JSONObject dataPenaCommentStart = new JSONObject();
            try {
                dataPenaCommentStart.put("gameId", currentRoomId);
                // The colours are sent as parsed ints, and the receiver's
                // animatePenaltyPreparation uses them as they are.
                dataPenaCommentStart.put("primaryColor", primaryColorHome);
                dataPenaCommentStart.put("secondaryColor", secondaryColorHome);
                dataPenaCommentStart.put("isHome", isHome);
                dataPenaCommentStart.put("comment_prepare", penaComment);
                dataPenaCommentStart.put("penaltySuccess", penaltySuccess);
                SocketManagerAndroid.getInstance().getSocket().emit("penaltyPrepareComment", dataPenaCommentStart);
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        }
    }

    /**
     * Gives all ten circles the same white stroke at width 0 before any kick is marked.
     */
    private void setupPenaltiesView() {
        int brighterStroke = Color.WHITE;
        penaltieHome1.setStrokeColor(brighterStroke);
        penaltieHome1.setStrokeWidth(0.0F);
        penaltieHome2.setStrokeColor(brighterStroke);
        penaltieHome2.setStrokeWidth(0.0F);
        penaltieHome3.setStrokeColor(brighterStroke);
        penaltieHome3.setStrokeWidth(0.0F);
        penaltieHome4.setStrokeColor(brighterStroke);
        penaltieHome4.setStrokeWidth(0.0F);
        penaltieHome5.setStrokeColor(brighterStroke);
        penaltieHome5.setStrokeWidth(0.0F);

        penaltieAway1.setStrokeColor(brighterStroke);
        penaltieAway1.setStrokeWidth(0.0F);
        penaltieAway2.setStrokeColor(brighterStroke);
        penaltieAway2.setStrokeWidth(0.0F);
        penaltieAway3.setStrokeColor(brighterStroke);
        penaltieAway3.setStrokeWidth(0.0F);
        penaltieAway4.setStrokeColor(brighterStroke);
        penaltieAway4.setStrokeWidth(0.0F);
        penaltieAway5.setStrokeColor(brighterStroke);
        penaltieAway5.setStrokeWidth(0.0F);
    }

    /**
     * The adapter and the dialog share the results list, so a results.set in animatePenaltyCircle
     * reaches the list's data.
     */
    private void setupRecyclerView() {
        playersOrder = createPlayersOrder();
        adapter = new Dialog_matchPenaltiesSimulationAdapter(context, playersOrder, results);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Called only for a scored kick, from continueAfterShotAnimation, before the score is shown.
     */
    private void updateScore(boolean isHome){
        if (isHome){
            scoreHome += 1;
        }else {
            scoreAway += 1;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, StyleIds.dialogTheme);
        // Re-created by the system, the dialog holds none of the shoot-out and the screen no
        // longer knows it, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent background, so only the layout draws behind the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must come before the dialog's content is added, so it is done here,
        // before onCreateView's layout is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        // Returns true only for the release of the back key. That event is consumed here and not
        // passed to the dialog's own handling, so the dialog stays open during the shoot-out.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_UP);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.dialogMatchPenaltiesSimulation, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Sets the window to full size again now that the dialog is shown, in case the size set in
        // onCreateDialog did not hold.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.penaltiesRecyclerView);
        homeNameTxt = view.findViewById(ViewIds.homeNameText);
        awayNameTxt = view.findViewById(ViewIds.awayNameText);
        left_arrow = view.findViewById(ViewIds.leftArrow);
        right_arrow = view.findViewById(ViewIds.rightArrow);
        commentsPenalties = view.findViewById(ViewIds.commentsPenalties);
        penaltieHome1 = view.findViewById(ViewIds.penaltyHome1);
        penaltieHome2 = view.findViewById(ViewIds.penaltyHome2);
        penaltieHome3 = view.findViewById(ViewIds.penaltyHome3);
        penaltieHome4 = view.findViewById(ViewIds.penaltyHome4);
        penaltieHome5 = view.findViewById(ViewIds.penaltyHome5);
        penaltieAway1 = view.findViewById(ViewIds.penaltyAway1);
        penaltieAway2 = view.findViewById(ViewIds.penaltyAway2);
        penaltieAway3 = view.findViewById(ViewIds.penaltyAway3);
        penaltieAway4 = view.findViewById(ViewIds.penaltyAway4);
        penaltieAway5 = view.findViewById(ViewIds.penaltyAway5);

        homeNameTxt.setText(homeName);
        awayNameTxt.setText(awayName);
        // Hidden at first; animateGoal and animateMissedPenalty make it visible.
        commentsPenalties.setVisibility(View.INVISIBLE);

        setupRecyclerView();
        setupPenaltiesView();
        // Registered only after setupRecyclerView, because the event handlers use the adapter.
        activateListerners();

        // The home side takes the first kick two seconds after the view opens. Home colours are
        // passed for both sides, and since isHome is true only the home pair is used.
        kickHandler.postDelayed(() -> {
                    commentsFill_Penalties(1, true, colorHOME_PRINCIPAL2,
                            colorHOME_SECUNDARY, colorHOME_PRINCIPAL2, colorHOME_SECUNDARY);
                }
        ,2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket handlers added in onViewCreated and the kick timers go with the view, so no
        // later event or timer reaches a dialog that has closed.
        kickHandler.removeCallbacksAndMessages(null);
        for (String event : new String[]{"penaltyGoal", "penaltyMiss", "penaltyPrepareComment", "penaltyComment2", "penaltyCommentDots"}) {
            SocketManagerAndroid.getInstance().removeListener(event);
        }
    }
}
