/*
 * Runs the danger phase of a multiplayer match and the banner animations that mark full time, end
 * of match, extra time and penalties. showDanger draws random numbers against the ball position
 * held in userMatch to decide between a penalty, a free kick or an open-play attempt. On the host
 * only, it builds the commentary lines and emits them as a "showDanger" socket event. The label
 * methods all reuse commentsView as a black overlay with yellow bold-italic text and play a
 * two-stage fade, and the second stage restores the view. The shared flags isRunning and
 * isStartClickable are cleared or restored as these phases finish, and userMatch is reset for
 * extra time.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives button clicks, socket callbacks and chat messages, and the members below share
 * userMatch and the view fields.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener{

    /**
     * Match state that showDanger reads and updates, and that the extra-time label resets to a
     * kick-off position.
     */
    Match_multiplayer userMatch = new Match_multiplayer();
    /**
     * Only when true does showDanger build commentary and emit it, so a non-host still makes the
     * random draws and userMatch calls but sends nothing.
     */
    private boolean isHost;
    private String currentRoomId;
    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;
    /**
     * Every label method below sets this to false, some at once and some only when the fade-out
     * ends.
     */
    boolean isRunning = false;
    /**
     * Cleared when the full-time label starts and set again when the extra-time label finishes.
     */
    boolean isStartClickable = true;
    protected LinearLayout bt_start_LL, bt_changes_LL;
    protected RelativeLayout countdownlinearLayout;
    protected LinearProgressIndicator whereballlbar;
    protected TextView commentsView, minutesView, bt_start_icon, bt_start_text, bt_changes_icon;
    protected FrameLayout linlaHeaderProgress;

    /**
     * Decides the kind of chance for the current attack and records it on userMatch, then on the
     * host turns it into up to three commentary strings plus the scorer and assister data for the
     * socket event.
     */
    private void showDanger()
    {
        boolean isPosChance = false;
        int scorer_id = 0;
        // Both set-piece flags are cleared first so that a value from an earlier call cannot leak
        // into the isFreekick/isPenalty checks further down.
        userMatch.setPenalty(false);
        userMatch.setFreekick(false);
        // One draw serves both thresholds. For example, 0.05 at position 18 gives a free kick,
        // while 0.05 at position 23 passes neither test and falls through to whoTriedGoal.
        double prob_freekick = Math.random();
        int where_is_the_ball = userMatch.getPos_WhereIsTheBall();

        // These are the six positions that the host block later treats as in the box, and a
        // penalty needs a draw below 0.03 at one of them.
        if ((prob_freekick < 0.03) && ((where_is_the_ball == 23) || (where_is_the_ball == 24) || (where_is_the_ball == 22) || (where_is_the_ball == 2) || (where_is_the_ball == 4) || (where_is_the_ball == 3)))
        {
            userMatch.setPenalty(true);
            userMatch.penaltyDiscipline();
            isPosChance = true;
        } else if ((prob_freekick < 0.105) && ((where_is_the_ball == 17) || (where_is_the_ball == 18) || (where_is_the_ball == 19) || (where_is_the_ball == 7) || (where_is_the_ball == 8) || (where_is_the_ball == 9)))
        {
            userMatch.setFreekick(true);
            userMatch.freeKickDiscipline();
            isPosChance = true;
        } else
        {
            // A positive id marks an attempt on goal, and a missed chance counts as a possible
            // chance even when the id is zero.
            scorer_id = userMatch.whoTriedGoal();
            if (userMatch.isChanceMissed() || (scorer_id > 0)) isPosChance = true;
        }

        boolean isDangerous;

        // The danger flag is true after a missed chance or a shot, and otherwise follows
        // isPosChance, which is always true after either set piece.
        if (userMatch.isChanceMissed()) isDangerous = true;
        else if (scorer_id > 0) isDangerous = true;
        else isDangerous = isPosChance;

        if(isHost) {
            String commentary_show_danger_1 = "", commentary_show_danger_2 = "", commentary_show_danger_3 = "", proplayerWhoPasser = userMatch.getAttackerPlayer();
            boolean canBeOffside = false, isInTheBox;
            // Uses the same position set as the penalty test, so a penalty is always in the box.
            if ((where_is_the_ball == 23) || (where_is_the_ball == 24) || (where_is_the_ball == 22) || (where_is_the_ball == 2) || (where_is_the_ball == 4) || (where_is_the_ball == 3))
                isInTheBox = true;
            else isInTheBox = false;

            // For set pieces the first line is fixed text, and line three stays empty. A penalty
            // call is upper-cased, and a free kick picks one of three phrasings at roughly a third
            // each.
            if (userMatch.isFreekick() || userMatch.isPenalty()) {
                double prob_nameDefender;
                if (userMatch.isPenalty()) {
                    commentary_show_danger_1 = getResources().getString(ResourceIds3.penalty_call).toUpperCase();
                } else {
                    prob_nameDefender = Math.random();
                    if (prob_nameDefender < 0.33)
                        commentary_show_danger_1 = getResources().getString(ResourceIds3.freekick_awarded_1);
                    else if (prob_nameDefender < 0.66)
                        commentary_show_danger_1 = getResources().getString(ResourceIds3.freekick_awarded_2);
                    else commentary_show_danger_1 = getResources().getString(ResourceIds3.freekick_awarded_3);
                }
            } else {
                // Open play hands every attack detail to the commentary helper, then reads back
                // the three lines and the offside flag it produced.
                matchMultiplayerCommentaryHelp.setShowDanger_play(userMatch.isMoveByPass(), userMatch.getLastAssister(), userMatch.getAttackerPlayer(), userMatch.getDefenderPlayer(), isInTheBox, userMatch.isLongPass(), userMatch.isDefenderPlayerSucess(), userMatch.getlastAssister_skill(), userMatch.getDefenderPlayer_defence(), userMatch.isPossessionChanged(), isDangerous);
                commentary_show_danger_1 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_1();
                commentary_show_danger_2 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_2();
                commentary_show_danger_3 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_3();
                canBeOffside = matchMultiplayerCommentaryHelp.getCanBeOffside();
            }

            // Finds the set-piece taker by scanning the lineup of the side in possession for a
            // matching id. If two entries match, the last one wins. If none match,
            // proplayerWhoPasser keeps the attacker name set at the start.
            if (userMatch.isFreekick()) {
                double prob_freekick2 = Math.random();
                if (userMatch.isHomeHasTheBall())
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_home())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                else
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_away())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                // Free-kick taker text is split 50/25/25 across the three phrasings.
                if (prob_freekick2 < 0.5)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.freekick_taker_1, (proplayerWhoPasser));
                else if (prob_freekick2 < 0.75)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.freekick_taker_2, (proplayerWhoPasser));
                else commentary_show_danger_2 = getResources().getString(ResourceIds3.freekick_taker_3, (proplayerWhoPasser));
            } else if (userMatch.isPenalty()) {
                double prob_freekick2 = Math.random();
                if (userMatch.isHomeHasTheBall())
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_home())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                else
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                        if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_away())
                            proplayerWhoPasser = entry.getValue().getName();
                    }
                // Penalty taker text is split 30/30/40 and upper-cased like the penalty call.
                if (prob_freekick2 < 0.30)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.penalty_taker_1, (proplayerWhoPasser)).toUpperCase();
                else if (prob_freekick2 < 0.6)
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.penalty_taker_2, (proplayerWhoPasser)).toUpperCase();
                else
                    commentary_show_danger_2 = getResources().getString(ResourceIds3.penalty_taker_3, (proplayerWhoPasser)).toUpperCase();
            }

            // name_scorer carries the set-piece taker on a free kick or penalty and the attacker
            // otherwise, and id_jogToScore stays 0 unless whoTriedGoal ran and returned an id.
            try {
                JSONObject gameJson = new JSONObject();
                gameJson.put("gameId",currentRoomId);
                gameJson.put("id_jogToScore",scorer_id);
                gameJson.put("id_assister",userMatch.getLastAssister_id());
                gameJson.put("homeHasTheBall",userMatch.isHomeHasTheBall());
                gameJson.put("comentary_1", commentary_show_danger_1);
                gameJson.put("comentary_2", commentary_show_danger_2);
                gameJson.put("comentary_3", commentary_show_danger_3);
                gameJson.put("isFreekick",userMatch.isFreekick());
                gameJson.put("isPenalty",userMatch.isPenalty());
                gameJson.put("name_scorer", proplayerWhoPasser);
                gameJson.put("name_assister", userMatch.getLastAssister());
                gameJson.put("canBeOffside", canBeOffside);
                // A JSONException only gets logged, so if building the payload fails, the event is
                // not sent for this phase.
                SocketManagerAndroid.getInstance().emitWhenConnected("showDanger", gameJson);
            }catch (JSONException e) {Log.e("error showDanger", String.valueOf(e));}
        }
    }

    /**
     * Shows the end-of-match banner, then on fade-out clears the overlay, stops the running flag
     * and calls forwardAnimateEnd.
     */
    private void showEndOfMatchLabel()
    {
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        float fontSize = commentsView.getTextSize();
        // getTextSize returns pixels, so dividing by scaledDensity gives sp. For example, 42 px at
        // a scaledDensity of 3 is 14 sp, so the banner shows at 22 sp and is restored to 14 sp.
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        // The alpha only moves from 0.99 to 1, so these animations act mainly as timers that order
        // the show and hide steps through their listeners.
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(600);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.end_of_match_label).toUpperCase());
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                // Chains the second stage, so the banner stays up for both durations, 1200 ms
                // here.
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                // Resets the typeface and size before the next commentary uses the view, because
                // the bold-italic and +8 sp settings would otherwise stay.
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);
                isRunning = false;
                Multiplayer_MatchSimulation.forwardAnimateEnd(Multiplayer_MatchSimulation.this);
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Marks full time. It swaps the start button to its full-time look and locks out substitutions
     * before the banner plays, so the changes take effect at once and not after the fade.
     */
    private void showFullTimeLabel()
    {
        bt_start_icon.setText(ResourceIds3.full_time_icon);
        bt_start_text.setText(getString(ResourceIds3.full_time_button_text));
        // Disables the changes button and dims it and its icon to 35% alpha.
        bt_changes_LL.setEnabled(false);
        bt_changes_LL.setAlpha(0.35f);
        bt_changes_icon.setAlpha(0.35f);
        commentsView.setAnimation(null);
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        // Clearing both flags here, before the animation, stops a start click while the banner
        // shows.
        isStartClickable = false;
        isRunning = false;
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        // The fade-out lasts 2000 ms, so the full-time banner stays about 2.6 s in total, longer
        // than the other labels.
        fade_out.setDuration(2000);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.full_time_label));
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);
                Multiplayer_MatchSimulation.forwardAnimateEnd(Multiplayer_MatchSimulation.this);
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Shows the extra-time banner, and when it ends, restarts play from a kick-off state and
     * re-enables the start button.
     */
    private void showGoExtraTimeLabel()
    {
        // Cleared both now and again at fade-out end, so the flag is false throughout the banner.
        isRunning = false;
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(600);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.extra_time_label).toUpperCase());
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                isRunning = false;
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);

                // The kick-off reset puts passing origin, target and ball position at 13 with the
                // away side in possession, and puts the ball bar at the 50% midpoint.
                userMatch.setMoveByPass(true);
                userMatch.setHomeHasTheBall(false);
                userMatch.setFromWhereToPass(13);
                userMatch.setToWhereToPass(13);
                userMatch.setPos_WhereIsTheBall(13);
                whereballlbar.setProgress(50);
                // Called only after possession and position are reset to the kick-off values.
                userMatch.setPlayerWhoHasTheBall();
                // Minutes are set to 90 and the per-minute play count to 0 before the minute label
                // is redrawn from getCpuMinutes.
                Multiplayer_MatchSimulation.setCpuMinutes(Multiplayer_MatchSimulation.this, 90);
                userMatch.setNumPlaysInMinute(0);
                String finalmins = (Multiplayer_MatchSimulation.getCpuMinutes(Multiplayer_MatchSimulation.this)) + "'";
                minutesView.setText(finalmins);

                bt_start_icon.setText(ResourceIds3.start_icon);
                isStartClickable = true;
                bt_start_LL.setAlpha(1f);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setText(ResourceIds3.start_icon);
                bt_start_text.setText(getString(ResourceIds3.start_button_text));
                bt_start_icon.setAlpha(1f);
            }
        });

        commentsView.startAnimation(fade_in);
    }

    /**
     * Shows the penalties banner. After it, only the host emits "goToPenalties" with the room id,
     * and every client hides the countdown and progress views.
     */
    private void showGoToPenaltiesLabel()
    {
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);
        float fontSize = commentsView.getTextSize();
        final float scaledSizeInPixels = fontSize/this.getResources().getDisplayMetrics().scaledDensity;
        Animation fade_in = new AlphaAnimation(0.99f, 1f);
        fade_in.setDuration(600);
        final Animation fade_out = new AlphaAnimation(0.99f, 1f);
        fade_out.setDuration(600);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels+8);
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getString(ResourceIds3.penalties_label).toUpperCase());
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                commentsView.startAnimation(fade_out);
            }
        });

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation b) {
                // Unlike the other labels, this one leaves a transparent background, so the black
                // overlay is not left behind once the view is hidden.
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,scaledSizeInPixels);
                isRunning = false;
                // Gating on the host means the room gets a single "goToPenalties" event rather
                // than one from each client.
                if(Multiplayer_MatchSimulation.isHostPlayer(Multiplayer_MatchSimulation.this)) {
                    SocketManagerAndroid.getInstance().emitWhenConnected("goToPenalties", Multiplayer_MatchSimulation.getCurrentRoomId(Multiplayer_MatchSimulation.this));
                }
                // The countdown and the progress frame are hidden on every client whether or not
                // it is the host.
                countdownlinearLayout.setVisibility(RelativeLayout.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });

        commentsView.startAnimation(fade_in);
    }
}
