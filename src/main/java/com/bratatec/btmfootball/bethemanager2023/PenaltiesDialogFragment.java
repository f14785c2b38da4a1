/*
 * Stages an animated full-screen penalty shootout and, once a result is decided, hands the final
 * score to a listener as the fragment is destroyed. Every kick runs a chain on the one comment
 * view. preparePenalty works out a scoring chance from the taker and the opposing keeper, and
 * timed comments then end in a random goal or miss. continueAfterShotAnimation then updates the
 * score, marks the kick, checks for an end and passes the next kick to the other side. homeScore,
 * awayScore, shotNumber, gameOver and penaltyResults are shared by every step. The closing result
 * sets finishPending, and the lifecycle callbacks post or cancel the delayed dismissal.
 */
package com.bratatec.btmfootball.bethemanager2023;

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
import android.os.Looper;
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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Build it with the full constructor; the taker lists are indexed by round number, and rounds past
 * 10 wrap back to 6, so each list needs an entry for every round reached, up to ten.
 */
public class PenaltiesDialogFragment extends DialogFragment {
    /**
     * penaltyResults holds one slot per kick in the interleaved home, away order; rounds 1 to 5
     * write 1 for a goal and -1 for a miss at indexes 0 to 9.
     */
    private final ArrayList homePlayers, awayPlayers,penaltyResults;
    private RecyclerView getPlayersAdapter;
    protected TextView getAwayBackgroundColor, awayNameView, commentView;
    /**
     * The first five fields are bound to homePenalty1 to homePenalty5 and mark home's kicks in
     * rounds 1 to 5; the awayCircle fields do the same for away.
     */
    protected CircularTextView getGameOver, getAwayScore, getHomeScore, getHandler, awayCircle1, awayCircle2, awayCircle3, awayCircle4, awayCircle5, homeCircle5;
    protected ImageView awayIndicator, getHomeBackgroundColor;
    List playersOrder;
    private final String winTemplate, loseTemplate, homeColor, homeColorAlt, awayColor, awayColorAlt;
    /**
     * These only supply keeper ratings: a home kick faces awayTeam's handling and diving, an away
     * kick homeTeam's.
     */
    private final Player homeTeam, awayTeam;
    private PlayerListAdapter6 playersAdapter;
    private final String homeName, awayName;
    /**
     * Bound to the main looper; only the opening and finishing runnables go through it, so those
     * two can be cancelled from the lifecycle callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a field so the same instance can be passed to removeCallbacks in onStop and
     * onDestroyView.
     */
    private final Runnable finishRunnable = () -> dismissIfAdded();
    private final Runnable openingRunnable = this::playOpeningComment;
    /**
     * Set when the result animation finishes; onStart reads it to post the dismissal again after
     * the fragment was stopped.
     */
    private boolean finishPending = false;
    /**
     * Set only in checkGameEnd; once true, the next step shows the final result instead of another
     * kick, and onDestroy reports the score.
     */
    private Boolean gameOver = false;
    private int homeScore = 0, awayScore = 0;
    /**
     * Round number shared by both sides: it goes up after each away kick, so the home and away
     * kicks of one round use the same value, and preparePenalty turns 11 back into 6.
     */
    int shotNumber = 1;
    private final Context context;
    private ResultListener resultListener;
    /**
     * Receives the two scores once, from onDestroy, and only if the shootout reached a decision.
     */
    public interface ResultListener {
        void onMatchFinished(int home, int away);
    }
    /**
     * Must be set before the fragment is destroyed; onDestroy skips the call while it is null.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
    public PenaltiesDialogFragment(Context context, ArrayList homePlayers, ArrayList awayPlayers, Player homeTeam, Player awayTeam, ArrayList penaltyResults,
                                   String winTemplate, String loseTemplate, String homeColor, String homeColorAlt, String awayColor, String awayColorAlt, String homeName,
                                   String awayName) {

        this.homePlayers = homePlayers;
        this.awayPlayers = awayPlayers;
        this.penaltyResults = penaltyResults;
        this.context = context;
        this.winTemplate = winTemplate;
        this.loseTemplate = loseTemplate;
        this.homeColor = homeColor;
        this.homeColorAlt = homeColorAlt;
        this.awayColor = awayColor;
        this.awayColorAlt = awayColorAlt;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.homeName = homeName;
        this.awayName = awayName;
    }
    /**
     * Leaves the teams, colours, names and templates null and the lists empty; onCreate closes any
     * instance restored from saved state.
     */
    public PenaltiesDialogFragment() {
        this(null, new ArrayList(), new ArrayList(), null, null, new ArrayList(), null, null, null, null, null, null, null, null);
    }
    /**
     * Adds chances to a third of assists and a third of interceptions; e.g. 6 assists, 4 chances
     * and 3 interceptions give 2 + 4 + 1 = 7.
     */
    private double computeTeamStrength(Player p, boolean home) {
        return home
                ? p.getAssists() / 3.0 + p.getChances() + p.getInterceptions() / 3.0
                : p.getAssists() / 3.0 + p.getChances() + p.getInterceptions() / 3.0;
    }
    private void applyBackgroundColor(ValueAnimator animation) {
        commentView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
    private void applyTextColor(ValueAnimator animation) {
        commentView.setTextColor((Integer) animation.getAnimatedValue());
    }
    private void continueWithoutScore(boolean home) {
        continueAfterShotAnimation(home, false);
    }
    /**
     * Used on a miss: the unchanged score shows for 250 ms before the same post-kick sequence a
     * goal uses, with scored false.
     */
    private void showScoreThenContinue(boolean home) {
        commentView.setBackgroundColor(Color.TRANSPARENT);
        commentView.setText(homeScore + " - " + awayScore);
        commentView.setTextColor(Color.YELLOW);
        new android.os.Handler().postDelayed(() -> continueWithoutScore(home), 250);
    }
    /**
     * The delayed dismissal can fire after the fragment has left or while it is being removed, so
     * it is skipped then; the state-loss variant avoids an exception if state was already saved.
     */
    private void dismissIfAdded() {
        if (isAdded() && !isRemoving()) dismissAllowingStateLoss();
    }
    /**
     * Home always takes the first kick; home colours fill both colour slots because only the home
     * pair is read when home is true.
     */
    private void playOpeningComment() {
        commentsFill_Penalties(1, true, homeColor, homeColorAlt, homeColor, homeColorAlt);
    }
    /**
     * Shows the dots for one second, then draws against chance: with chance 0.76 a goal follows
     * about 76% of the time, otherwise a miss.
     */
    private void animateFinalDots(boolean home, double chance) {
        commentView.setText("...");
        // An alpha change from 0.99 to 1.0 is barely visible; these animations serve as timers
        // whose end listener starts the next step.
        Animation anim = new AlphaAnimation(0.99f, 1.0f);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Math.random returns a value in [0, 1), so a chance of 1.0 always scores and a
                // chance of 0.4 scores 40% of the time.
                if (Math.random() < chance) {
                    commentsFill_Penalties(2, home, homeColor, homeColorAlt, awayColor, awayColorAlt);
                } else {
                    commentsFill_Penalties(3, home, homeColor, homeColorAlt, awayColor, awayColorAlt);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentView.startAnimation(anim);
    }
    /**
     * Runs the winner's text, then the score, then a 2 second wait before dismissing. 'home' here
     * is the side that took the last shot; the winner is the side with more penalties scored.
     */
    private void animateFinalResult(boolean home, String homeColor, String homeColorAlt) {
        int colorFrom = Color.parseColor(homeColor);
        int colorText = Color.parseColor(homeColorAlt);
        // Every branch that sets gameOver needs unequal scores, so a tie never reaches this
        // choice; a home lead picks winTemplate, an away lead loseTemplate.
        String template = homeScore > awayScore ? winTemplate : loseTemplate;
        String finalCommentText = chooseFinalComment(template);
        commentView.setText(finalCommentText.toUpperCase());
        // Chained timers: the result text shows for 1500 ms plus 750 ms, then the score for 1000
        // ms, then the dismissal waits another 2000 ms.
        Animation anim = new AlphaAnimation(0.99f, 1.0f);
        anim.setDuration(1500);
        Animation anim1 = new AlphaAnimation(0.99f, 1.0f);
        anim1.setDuration(750);
        Animation anim2 = new AlphaAnimation(0.99f, 1.0f);
        anim2.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Colours are applied when the first timer starts, so they belong to the side
                // passed in, which is the side that took the last kick.
                commentView.setBackgroundColor(colorFrom);
                commentView.setTextColor(colorText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentView.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentView.setBackgroundColor(Color.TRANSPARENT);
                commentView.setTextColor(Color.YELLOW);
                commentView.setText(homeScore + " - " + awayScore);
                commentView.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posts the dismissal only while the fragment is at least started; otherwise
                // onStart posts it on return.
                finishPending = true;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    handler.postDelayed(finishRunnable, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentView.startAnimation(anim);
    }
    /**
     * Celebrates a goal for two seconds by flashing the background and the text, then hands over
     * to continueAfterShotAnimation, which adds the goal to the score.
     */
    private void animateGoal(boolean home, String homeColor, String homeColorAlt) {
        int colorFrom = Color.parseColor(homeColor);
        int colorTo = Color.parseColor(homeColorAlt);
        float originalSize = commentView.getTextSize();
        Typeface originalStyle = commentView.getTypeface();
        // The background runs from colorFrom to colorTo while the text runs the opposite way with
        // the same timing, so the two keep swapping colours.
        ValueAnimator bgAnim = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        bgAnim.setRepeatMode(ValueAnimator.REVERSE);
        // Nine reverse repeats of 200 ms give ten passes, 2000 ms in all; an even pass count ends
        // each animator on its start value.
        bgAnim.setRepeatCount(9);
        bgAnim.setDuration(200);
        ValueAnimator bgAnim1 = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
        bgAnim1.setRepeatMode(ValueAnimator.REVERSE);
        bgAnim1.setRepeatCount(9);
        bgAnim1.setDuration(200);
        // getTextSize is in pixels, so it is turned back into sp before adding 4: 48 px at a
        // scaledDensity of 3 is 16 sp, which becomes 20 sp.
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, commentView.getTextSize() / getResources().getDisplayMetrics().scaledDensity + 4);
        commentView.setTypeface(commentView.getTypeface(), Typeface.BOLD);
        commentView.setText(getResources().getString(ResourceIds3.goalText));
        commentView.setVisibility(View.VISIBLE);
        bgAnim.addUpdateListener(this::applyBackgroundColor);
        bgAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                commentView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        bgAnim1.addUpdateListener(this::applyTextColor);
        bgAnim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
                commentView.setTypeface(originalStyle);
                // The score is raised inside continueAfterShotAnimation, so it stays unchanged
                // during the celebration.
                new android.os.Handler().postDelayed(() -> continueAfterShotAnimation(home, true), 250);
            }
        });
        bgAnim.start();
        bgAnim1.start();
    }
    /**
     * Shows one of three miss texts in the shooter's colours for 1200 ms, then moves on through
     * showScoreThenContinue.
     */
    private void animateMissedPenalty(boolean home, String homeColor, String homeColorAlt) {
        int colorFrom = Color.parseColor(homeColor);
        int colorTo = Color.parseColor(homeColorAlt);
        String missedText = getResources().getString(ResourceIds3.missedPenalty1);
        String missedText1 = getResources().getString(ResourceIds3.missedPenalty2);
        String missedText2 = getResources().getString(ResourceIds3.missedPenalty3);
        double r = Math.random();
        String missedSelectedText;
        // r < 0.40 picks the first text (40%), r > 0.75 the second (25%), and the band between
        // them the third (35%).
        if (r < 0.40) missedSelectedText = missedText.toUpperCase();
        else if (r > 0.75) missedSelectedText = missedText1.toUpperCase();
        else missedSelectedText = missedText2.toUpperCase();
        commentView.setText(missedSelectedText);
        commentView.setVisibility(View.VISIBLE);
        commentView.setBackgroundColor(colorFrom);
        commentView.setTextColor(colorTo);
        new android.os.Handler().postDelayed(() -> showScoreThenContinue(home), 1200);
    }
    /**
     * Marks a kick of rounds 1 to 5 in the list, in penaltyResults and on its circle; in round 3,
     * home maps to position 4 and away to 5.
     */
    private void animatePenaltyCircle(boolean home, boolean scored) {
        int position;
        if (home) position = (shotNumber - 1) * 2;
        else position = (shotNumber * 2) - 1;
        playersAdapter.animatePenaltyCircle(position, scored);
        // Update penaltyResults list
        penaltyResults.set(position, scored ? 1 : -1);
        CircularTextView getAnimPenalties = getPenaltyCircleView(home);
        int circleColor = scored ? ColorIds.penaltyScored : ColorIds.penaltyMissed;
        // 0 is fully transparent, so the circle fades into the scored or missed colour over 350
        // ms.
        int solidFrom = 0;
        int solidTo = androidx.core.content.ContextCompat.getColor(context, circleColor);
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), solidFrom, solidTo);
        anim.setDuration(350);
        anim.addUpdateListener(animation -> getAnimPenalties.setSolidColor((int) animation.getAnimatedValue()));
        anim.start();
    }
    /**
     * First phase of a kick: the taker comment shows in the side's colours for 1800 ms.
     */
    private void animatePenaltyPreparation(int animFrom, int animTo, String preparation, boolean home, double chance) {
        commentView.setBackgroundColor(animFrom);
        commentView.setTextColor(animTo);
        commentView.setText(preparation.toUpperCase()); //first preparation to shoot
        Animation anim = new AlphaAnimation(0.99f, 1.0f);
        anim.setDuration(1800);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // About 80% of kicks get a second comment for one more second before the dots; the
                // rest go straight to the dots.
                if (Math.random() > 0.2) {
                    String preparation1 = getResources().getString(ResourceIds3.penaltySecondComment);
                    animateSecondComment(home, chance, preparation1.toUpperCase());
                } else animateFinalDots(home, chance);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentView.startAnimation(anim);
    }
    private void animateSecondComment(boolean home, double chance, String text) {
        commentView.setText(text); //second preparation to shoot
        Animation anim = new AlphaAnimation(0.99f, 1.0f);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateFinalDots(home, chance);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentView.startAnimation(anim);
    }
    /**
     * Sets gameOver when one side leads by more than 2 after three completed rounds or by more
     * than 1 after four, or, from round 5 on, when an away kick leaves the scores unequal.
     */
    private void checkGameEnd(boolean home) {
        // After this shot is scored/miss, check if match can finish:
        // Home has shot, Away hasn't yet
        int shotsDone = shotNumber;
        // On a home kick, away has taken one kick fewer, so shotsDone counts completed rounds as
        // shotNumber - 1.
        if (home) {
            shotsDone = shotsDone - 1;
        }
        // Example: home 3, away 0 after away's third kick gives shotsDone 3 and a lead of 3, which
        // ends the shootout.
        if (shotsDone == 3 && (homeScore - awayScore) > 2) {
            gameOver = true;}
        if (shotsDone == 3 && (awayScore - homeScore) > 2) {
            gameOver = true;}
        // Example: home's fifth kick makes it 4 - 2; shotsDone is 4, the lead of 2 exceeds 1, and
        // away's single remaining kick cannot level it.
        if (shotsDone == 4 && (homeScore - awayScore) > 1) {
            gameOver = true;}
        if (shotsDone == 4 && (awayScore - homeScore) > 1) {
            gameOver = true;}
        // Normal end after both have completed
        if (shotsDone >= 5) {
            // Only checked after an away kick, so both sides have taken the same number; in sudden
            // death a home kick never ends the shootout.
            if (!home && (awayScore - homeScore) != 0) {
                gameOver = true;
            }
        }
    }
    private String chooseFinalComment(String winOrLoseTemplate) {
        if (Math.random() < 0.5) {
            return getResources().getString(ResourceIds3.finalComment1, winOrLoseTemplate);
        } else {
            return getResources().getString(ResourceIds3.finalComment2, winOrLoseTemplate);}}
    private String choosePenaltyComment(String shooter) {
        String result;
        double r = Math.random();
        // Five bands of 0.20 each pick one of five comments, each formatted with the taker's name.
        if (r < 0.20) {
            result = getResources().getString(ResourceIds3.penaltyComment1, shooter);
        } else if (r >= 0.80) {
            result = getResources().getString(ResourceIds3.penaltyComment2, shooter);
        } else if (r >= 0.60) {
            result = getResources().getString(ResourceIds3.penaltyComment3, shooter);
        } else if (r >= 0.40) {
            result = getResources().getString(ResourceIds3.penaltyComment4, shooter);
        } else {
            result = getResources().getString(ResourceIds3.penaltyComment5, shooter);
        }
        return result;
    }
    /**
     * Type 1 prepares a kick, 2 plays a goal, 3 a miss and 4 the result; home chooses the colour
     * pair, and any other type does nothing.
     */
    private void commentsFill_Penalties(int type, boolean home, String homeColor, String homeColorAlt, String awayColor, String awayColorAlt) {
        if (type == 1) {
            preparePenalty(home, !home ? awayColor : homeColor, !home ? awayColorAlt : homeColorAlt);
        } else if (type == 2) {
            animateGoal(home, !home ? awayColor : homeColor, !home ? awayColorAlt : homeColorAlt);
        } else if (type == 3) {
            animateMissedPenalty(home, !home ? awayColor : homeColor, !home ? awayColorAlt : homeColorAlt);
        } else if (type == 4) {
            animateFinalResult(home, !home ? awayColor : homeColor, !home ? awayColorAlt : homeColorAlt);
        }}
    /**
     * Common tail of every kick: it counts a goal, shows the score for 2500 ms while marking the
     * kick, waits 500 ms, then decides between the result and the next kick.
     */
    private void continueAfterShotAnimation(boolean home, boolean scored) {
        if (scored) {
            updateScore(home);
        }
        Animation anim1 = new AlphaAnimation(0.99f, 1.0f);
        anim1.setDuration(500);
        Animation anim2 = new AlphaAnimation(0.99f, 1.0f);
        anim2.setDuration(2500);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Circles exist only for rounds 1 to 5; sudden-death rounds are marked in the list
                // alone.
                if (shotNumber <= 5) {
                    animatePenaltyCircle(home, scored);} else {
                    // Sudden death: only the list row is marked
                    int position = home
                            ? (shotNumber - 1) * 2
                            : (shotNumber * 2) - 1;
                    playersAdapter.animatePenaltyCircle(position, scored);
                }
                commentView.setBackgroundColor(Color.TRANSPARENT);
                commentView.setTextColor(Color.YELLOW);
                commentView.setText(homeScore + " - " + awayScore);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentView.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int delay = (shotNumber <= 5) ? 370 : 0;
                new Handler().postDelayed(() -> {
                    // Must run before shotNumber goes up, because it derives completed rounds from
                    // the current round number.
                    checkGameEnd(home);
                    if (!home) {
                        // The round advances only after the away kick, so the next home kick opens
                        // a new round.
                        shotNumber++;
                    }
                    if (gameOver) {
                        commentsFill_Penalties(4, home, homeColor, homeColorAlt, awayColor, awayColorAlt);
                    } else {
                        // !home hands the next kick to the other side, keeping strict alternation.
                        commentsFill_Penalties(1, !home, homeColor, homeColorAlt, awayColor, awayColorAlt);
                    }
                }, delay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentView.startAnimation(anim2);
    }
    /**
     * Builds the list order home, away, home, away; with 11 home and 10 away takers it holds 20
     * entries, one pair per round.
     */
    private List createPlayersOrder() {
        // Home shoots, then away.
        int numPlayers = Math.min(homePlayers.size(), awayPlayers.size());
        int totalShots = numPlayers * 2;
        List shootingOrder = new ArrayList<>(totalShots);
        for (int i = 0; i < totalShots; i++) {
            if (i % 2 == 0) {
                // HOME: shot #1 -> i=0, shot #2 -> i=2, shot #3 -> i=4...
                shootingOrder.add((Player) homePlayers.get((i / 2) % homePlayers.size()));
            } else {
                // AWAY: shot #1 -> i=1, shot #2 -> i=3...
                shootingOrder.add((Player) awayPlayers.get((i / 2) % awayPlayers.size()));
            }}
        return shootingOrder;
    }
    /**
     * Returns the circle for the current round; values outside 1 to 5 fall back to the side's
     * first circle.
     */
    private CircularTextView getPenaltyCircleView(boolean home) {
        if (home) {
            switch (shotNumber) {
                case 1:
                    return getGameOver;
                case 2:
                    return getAwayScore;
                case 3:
                    return getHomeScore;
                case 4:
                    return getHandler;
                case 5:
                    return homeCircle5;
                default:
                    return getGameOver; // fallback
            }
        } else {
            switch (shotNumber) {
                case 1:
                    return awayCircle1;
                case 2:
                    return awayCircle2;
                case 3:
                    return awayCircle3;
                case 4:
                    return awayCircle4;
                case 5:
                    return awayCircle5;
                default:
                    return awayCircle1; // fallback
            }
        }
    }
    /**
     * Starts a kick: it moves the shooter marker, blinks the taker's row, computes the scoring
     * chance and begins the comment chain.
     */
    private void preparePenalty(boolean home, String homeColor, String homeColorAlt) {
        // Sudden death runs rounds 6 to 10 and then starts again at 6, so takers and list
        // positions 10 to 19 are reused.
        if (shotNumber == 11) {
            shotNumber = 6;
        }
        int position;
        // On a home kick, the view bound to homeShooterIcon is shown and the one bound to
        // awayShooterIcon is hidden; an away kick does the opposite.
        if (home) {
            awayIndicator.setVisibility(View.VISIBLE);
            getHomeBackgroundColor.setVisibility(View.INVISIBLE);
            position = (shotNumber - 1) * 2;
        } else {
            awayIndicator.setVisibility(View.INVISIBLE);
            getHomeBackgroundColor.setVisibility(View.VISIBLE);
            position = (shotNumber * 2) - 1;
        }
        playersAdapter.startBlinkingPosition(position);
        // Goalkeeper values
        double gkEffective = !home
                ? homeTeam.getHandling() + (homeTeam.getDiving() / 4.0)
                : awayTeam.getHandling() + (awayTeam.getDiving() / 4.0);
        // Simulate shooter
        int from = Color.parseColor(homeColor);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // colour string must be a valid form such as #RRGGBB.
        int to = Color.parseColor(homeColorAlt);
        ArrayList list = home ? homePlayers : awayPlayers;
        Player shooter = (Player) list.get(shotNumber - 1);
        String shooterName = shooter.getName();
        double shooterValue = computeTeamStrength(shooter, home);
        // Divides the taker value by taker plus keeper value: handling 3 and diving 4 give a
        // keeper value of 4, and a taker value of 6 then gives 6 / 10 = 0.6.
        double chance = shooterValue / (gkEffective + shooterValue);
        // Maps the ratio from [0, 1] into [0.4, 1.0], so 0.6 becomes 0.76 and a ratio of 0 still
        // gives 0.4.
        chance = 0.4 + 0.6 * chance;
        String preparation = choosePenaltyComment(shooterName);
        // Penalty Animation: 1st phase: text + colors
        animatePenaltyPreparation(from, to, preparation, home, chance);
    }
    /**
     * Gives all ten circles a white stroke of width zero before any kick colours them.
     */
    private void setupPenaltiesView() {
        getGameOver.setStrokeColor(Color.WHITE);
        getGameOver.setStrokeWidth(0);
        getAwayScore.setStrokeColor(Color.WHITE);
        getAwayScore.setStrokeWidth(0);
        getHomeScore.setStrokeColor(Color.WHITE);
        getHomeScore.setStrokeWidth(0);
        getHandler.setStrokeColor(Color.WHITE);
        getHandler.setStrokeWidth(0);
        homeCircle5.setStrokeColor(Color.WHITE);
        homeCircle5.setStrokeWidth(0);
        awayCircle1.setStrokeColor(Color.WHITE);
        awayCircle1.setStrokeWidth(0);
        awayCircle2.setStrokeColor(Color.WHITE);
        awayCircle2.setStrokeWidth(0);
        awayCircle3.setStrokeColor(Color.WHITE);
        awayCircle3.setStrokeWidth(0);
        awayCircle4.setStrokeColor(Color.WHITE);
        awayCircle4.setStrokeWidth(0);
        awayCircle5.setStrokeColor(Color.WHITE);
        awayCircle5.setStrokeWidth(0);
    }
    /**
     * The adapter gets the interleaved order and penaltyResults; it must exist before the first
     * preparePenalty, which uses it.
     */
    private void setupRecyclerView() {
        playersOrder = createPlayersOrder();
        playersAdapter = new PlayerListAdapter6(context, playersOrder,penaltyResults);
        getPlayersAdapter.setAdapter(playersAdapter);
        getPlayersAdapter.setLayoutManager(new LinearLayoutManager(context));
    }
    private void updateScore(boolean home) {
        if (home) {
            homeScore++;
        } else {
            awayScore++;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.dialogTheme);
        // A shootout restored after rotation or process death has lost its takers and listener,
        // so it closes; the recreated match screen starts its match again.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The transparent background, missing title, full-screen flags and full-size layout make
        // the dialog cover the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        // Consumes the release of the back key, so back does not cancel the dialog during the
        // shootout; other keys pass through.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);
        return dialog;}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.penaltiesDialog, container, false);}
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports only a decided shootout; one closed earlier reports nothing.
        if (resultListener != null) {
            if (gameOver) resultListener.onMatchFinished(homeScore, awayScore);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending runnables so neither fires against a destroyed view.
        handler.removeCallbacks(finishRunnable);
        handler.removeCallbacks(openingRunnable);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Re-posts a dismissal that onStop cancelled, with a fresh 2000 ms; removing it first
        // keeps a single copy queued.
        if (finishPending) {
            handler.removeCallbacks(finishRunnable);
            handler.postDelayed(finishRunnable, 2000);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);}}
    @Override
    public void onStop() {
        super.onStop();
        // Stops the dismissal from running while the fragment is stopped; finishPending lets
        // onStart post it again.
        handler.removeCallbacks(finishRunnable);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the setup calls below and before openingRunnable fires.
        getPlayersAdapter = view.findViewById(ResourceIds2.penaltyPlayersList);
        // getAwayBackgroundColor is bound to the homeTeamName id and shows homeName; awayNameView
        // shows awayName.
        getAwayBackgroundColor = view.findViewById(ResourceIds2.homeTeamName);
        awayNameView = view.findViewById(ResourceIds2.awayTeamName);
        awayIndicator = view.findViewById(ResourceIds2.homeShooterIcon);
        getHomeBackgroundColor = view.findViewById(ResourceIds2.awayShooterIcon);
        commentView = view.findViewById(ResourceIds2.penaltyComment);
        getGameOver = view.findViewById(ResourceIds2.homePenalty1);
        getAwayScore = view.findViewById(ResourceIds2.homePenalty2);
        getHomeScore = view.findViewById(ResourceIds2.homePenalty3);
        getHandler = view.findViewById(ResourceIds2.homePenalty4);
        homeCircle5 = view.findViewById(ResourceIds2.homePenalty5);
        awayCircle1 = view.findViewById(ResourceIds2.awayPenalty1);
        awayCircle2 = view.findViewById(ResourceIds2.awayPenalty2);
        awayCircle3 = view.findViewById(ResourceIds2.awayPenalty3);
        awayCircle4 = view.findViewById(ResourceIds2.awayPenalty4);
        awayCircle5 = view.findViewById(ResourceIds2.awayPenalty5);
        getAwayBackgroundColor.setText(homeName);
        awayNameView.setText(awayName);
        commentView.setVisibility(View.INVISIBLE);

        setupRecyclerView();
        setupPenaltiesView();

        // The first kick starts 2 s after the view is built.
        handler.postDelayed(openingRunnable,2000);
    }
}
