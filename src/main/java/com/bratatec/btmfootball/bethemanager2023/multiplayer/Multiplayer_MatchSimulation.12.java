/*
 * Drives the multiplayer match screen: it paints team names, scores, badges and progress-bar
 * colors from the team fields, shows each side's remaining turnovers as three circles, and passes
 * match statistics to a stats fragment. Clicks toggle and save the sound setting, open the chat
 * dialog, send a go-to-tactics request over the socket, or close the countdown overlay. On socket
 * connect it hides the loading view and, once a room id is set, asks for the game state before
 * announcing the player. A connection error whose message names an authentication error is handled
 * on the UI thread. The two countdown timers are shared state that every cancel method stops and
 * clears.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.PreferencesStore;
import com.bratatec.btmfootball.bethemanager2023.StringRes;

import java.text.NumberFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the socket callback and as the chat listener, so the socket
 * and chat components call straight back into this activity.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {
    protected TextView stadiumNameTxt;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;
    protected TextView shortNameHome;
    protected TextView shortNameAway;

    protected CustomCircleView secondcolorHome;
    protected CustomCircleView secondcolorAway;
    protected TextView attendTxt;
    protected ImageView badgeHome;
    protected FrameLayout linlaHeaderProgress;
    protected TextView homeScore_label;
    protected TextView awayScore_label;
    protected ImageView badgeAway;
    /**
     * Team data starts empty; Color.parseColor throws IllegalArgumentException on an empty or
     * malformed string, so all four color fields must hold valid color strings before
     * updateScreenInfo runs.
     */
    private String shortname_home = "";
    private String shortname_away = "";
    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";
    /**
     * Badge types 0, 1 and 2 pick their own drawable, and any other value falls through to
     * badgeType3.
     */
    private int badgeType_home = 0;
    private int badgeType_away = 0;
    Match_multiplayer userMatch = new Match_multiplayer();

    private boolean isSound = true;

    protected Button bt_gototactics2;
    /**
     * Each side starts with three turnovers; updateTurnOvers only repaints for counts 0 to 3.
     */
    private int numHomeTO = 3;
    private int numAwayTO = 3;
    protected RelativeLayout countdownlinearLayout;
    protected Button bt_close_countdown;
    /**
     * Read by the close-countdown click to decide whether the waiting dialog must be deferred.
     */
    private boolean isActivityInForeground = true;
    protected MaterialButton bt_sound;
    /**
     * Set when the countdown is closed while the activity is in the background, so the waiting
     * dialog can be shown later.
     */
    private boolean shouldShowWaitingDialog = false;
    protected CustomCircleView homeTO_1;
    protected CustomCircleView homeTO_2;
    protected CustomCircleView homeTO_3;
    protected CustomCircleView awayTO_1;
    protected CustomCircleView awayTO_2;
    protected CustomCircleView awayTO_3;
    private ExtendedFloatingActionButton bt_chat_custom;
    protected LinearProgressIndicator whereballlbar;
    protected LinearProgressIndicator last8bar;
    /**
     * Sent with the go-to-tactics request so the server knows which side the user plays.
     */
    private boolean isHome;
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;

    /**
     * Writes names and scores, chooses bar colors, then draws both badges; the away badge step
     * reads the away colors after any swap made by the bar step, so the order matters.
     */
    private void updateScreenInfo() {
        Log.d("Crash Log","shortname_home: "+shortname_home);

        NumberFormat nf_out = NumberFormat.getInstance();
        nf_out.setMaximumFractionDigits(0);
        nf_out.setMinimumFractionDigits(0);
        shortNameHome.setText(shortname_home);
        shortNameAway.setText(shortname_away);
        homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
        awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));


        // The pair is checked in both orders. For home "#008000", away primary "#3C6746" and away
        // secondary S, both bars get indicator "#008000" and track S, then the away primary
        // becomes S and the away secondary becomes "#3C6746".
        if (colorPrimary_home.equals("#008000") && colorPrimary_away.equals("#3C6746")) {
            // Desempenha um efeito especial se primary home for "#008000" e primary away for "#3C6746"
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));
            // Swap primary away and secondary away
            String temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = temp;
        }  else if (colorPrimary_home.equals("#3C6746") && colorPrimary_away.equals("#008000")) {
            // Desempenha um efeito especial se primary home for "#3C6746" e primary away for "#008000"
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));
            // Swap primary away and secondary away
            String temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = temp;
        } else {
            // Distinct primaries can sit side by side, so the bars use both primaries and no swap
            // is needed.
            if (!colorPrimary_home.equals(colorPrimary_away)) {
                last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                last8bar.setTrackColor(Color.parseColor(colorPrimary_away));
                whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                whereballlbar.setTrackColor(Color.parseColor(colorPrimary_away));
            } else {
                // Equal primaries would make indicator and track the same color, so the away
                // secondary is used as the track and the away colors are swapped as in the special
                // pair.
                Log.d("Crash Log","colorPrimary_home: "+colorPrimary_home);
                last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
                whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
                whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));
                // Swap primary away and secondary away
                String temp = colorPrimary_away;
                colorPrimary_away = colorSecondary_away;
                colorSecondary_away = temp;
            }
        }
        // Types 0 and 2 tint the badge with the secondary color and fill the circle with the
        // primary; type 1 and any other type do the reverse.
        if (badgeType_home == 0) {

            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType0, null);
            // mutate() gives this drawable its own state, so the color filter does not spread to
            // other uses of the same badge resource.
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);

            badgeHome.setImageDrawable(wrappedDrawable);


            secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
        } else {
            if (badgeType_home == 1) {
                Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType1, null);
                Drawable wrappedDrawable = unwrappedDrawable.mutate();
                wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);

                badgeHome.setImageDrawable(wrappedDrawable);

                secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
            } else {
                if (badgeType_home == 2) {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType2, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);

                    badgeHome.setImageDrawable(wrappedDrawable);

                    secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
                } else {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType3, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);

                    badgeHome.setImageDrawable(wrappedDrawable);


                    secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
                }
            }
        }

        shortNameHome.setText(shortname_home);
        // Uses the away color fields as they stand after the possible swap above.
        if (badgeType_away == 0) {
            Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType0, null);
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);


            badgeAway.setImageDrawable(wrappedDrawable);


            secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
        } else {
            if (badgeType_away == 1) {
                Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType1, null);
                Drawable wrappedDrawable = unwrappedDrawable.mutate();
                wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);


                badgeAway.setImageDrawable(wrappedDrawable);


                secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
            } else {
                if (badgeType_away == 2) {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType2, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);


                    badgeAway.setImageDrawable(wrappedDrawable);


                    secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
                } else {
                    Drawable unwrappedDrawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.badgeType3, null);
                    Drawable wrappedDrawable = unwrappedDrawable.mutate();
                    wrappedDrawable.setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);


                    badgeAway.setImageDrawable(wrappedDrawable);


                    secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
                }
            }
        }

        shortNameAway.setText(shortname_away);
        // Runs after both badges are drawn, so the rewritten primary only matters to code that
        // reads these fields later.
        if (colorPrimary_home.equals("#034694") && colorSecondary_home.equals("#A40047")) {
            colorPrimary_home = "#FFFF00";;
        }
        if (colorPrimary_away.equals("#034694") && colorSecondary_away.equals("#A40047")) {
            colorPrimary_away = "#FFFF00";;
        }
        // Attendance and stadium name are blanked on every refresh.
        attendTxt.setText("");
        stadiumNameTxt.setText("");
    }

    /**
     * Takes paired home/away counters plus possession as doubles, and does not change them.
     */
    private void updateStatsFragmentIfVisible(final int homeShots, final int awayShots, final int homeFirsts, final int awayFirsts, final int homeDefences, final int awayDefences, final int homepassAbility, final int awaypassAbility, final int visitingteamclearance, final int localteamclearance, final int homeKPassesTookEffect, final int awayKPassesTookEffect, final int homeThroughballs, final int awayThroughballs, final int homeCrosses, final int awayCrosses, final int homeHeaders, final int awayHeaders, final int homeDribbles, final int awayDribbles, final double homepossesion, final double awaypossesion) {

        // A visible fragment is updated through runOnUiThread, since this may be called from a
        // socket thread.
        if (statsFragment.isVisible()) {

            runOnUiThread(() -> updateStatsFragmentOnUi(homeShots, awayShots, homeFirsts, awayFirsts, homeDefences, awayDefences, homepassAbility, awaypassAbility, visitingteamclearance, localteamclearance, homeKPassesTookEffect, awayKPassesTookEffect, homeThroughballs, awayThroughballs, homeCrosses, awayCrosses, homeHeaders, awayHeaders, homeDribbles, awayDribbles, homepossesion, awaypossesion));

        } else if (this.statsFragment != null) {
            statsFragment.onUpdateMatchDataNotvisible(homeShots, awayShots, homeFirsts, awayFirsts, homeDefences, awayDefences, homepassAbility, awaypassAbility, visitingteamclearance, localteamclearance, homeKPassesTookEffect, awayKPassesTookEffect, homeThroughballs, awayThroughballs, homeCrosses, awayCrosses, homeHeaders, awayHeaders, homeDribbles, awayDribbles, homepossesion, awaypossesion);


        }
    }




    /**
     * Maps the remaining count to circle colors: for home, 2 left marks TO_1 used, 1 left marks
     * TO_1 and TO_2 used, 0 marks all three used.
     */
    private void updateTurnOvers() {
        Log.d("SIMULATION ACTIVITY", "updateTurnOvers");

        // Atualize os turnovers da equipe da casa
        if (numHomeTO == 3) {
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numHomeTO == 2) {
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numHomeTO == 1) {
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numHomeTO == 0) {
            homeTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            homeTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        }

        // Atualize os turnovers da equipe visitante
        if (numAwayTO == 3) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
        } else if (numAwayTO == 2) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        } else if (numAwayTO == 1) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverAvailable));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        } else if (numAwayTO == 0) {
            awayTO_3.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            awayTO_2.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
            awayTO_1.setCircleColor(ContextCompat.getColor(this, ColorRes.turnoverUsed));
        }
    }

    // Static entry point that stops the dot animation of the given activity
    static void stopDotnimationFor(Multiplayer_MatchSimulation simulation) {
        simulation.stopDotnimation();
    }

    /**
     * Each timer is null when not running, which the cancel methods rely on.
     */
    private CountDownTimer countDownTimerLeft;
    private CountDownTimer countDownTimerPause;
    /**
     * Stays null until a room is known; onConnectSocket only emits room events when it is set.
     */
    private String currentRoomId; // Declare como uma variável da classe
    /**
     * Stops both timers and clears the references, so calling it again, or after either timer is
     * already gone, does nothing.
     */
    public void cancelCountdowns() {
        if (countDownTimerLeft != null) {
            countDownTimerLeft.cancel();
            countDownTimerLeft = null;
        }
        if (countDownTimerPause != null) {
            countDownTimerPause.cancel();
            countDownTimerPause = null;
        }
    }

    /**
     * Stops only the left timer and leaves any pause countdown running.
     */
    public void cancelLeftTimer() {
        if (countDownTimerLeft != null) {
            countDownTimerLeft.cancel();
            countDownTimerLeft = null;
        }
    }

    /**
     * Stops only the pause timer and leaves the left timer running.
     */
    public void cancelPauseTimer() {
        if (countDownTimerPause != null) {
            countDownTimerPause.cancel();
            countDownTimerPause = null;
        }
    }

    /**
     * Each button is checked by identity in its own if, not in an else-if chain, so each click
     * runs the one branch whose view matches.
     */
    public void onClick(View view) {
        if (view == bt_chat_custom) {
            showChatDialog();
        }
        if (view == bt_sound) {
            // The toggle flips the in-memory flag first, and both the label and the stored value
            // follow that new state.
            isSound = !isSound;
            if (isSound) {
                bt_sound.setText(StringRes.soundOnIcon);

            } else {
                bt_sound.setText(StringRes.soundOffIcon);
            }
            // Saves 1 for sound on and 0 for off, then closes the store right away.
            PreferencesStore db = new PreferencesStore(Multiplayer_MatchSimulation.this);
            if (isSound) {
                db.setSound(1);

            } else {
                db.setSound(0);

            }
            db.close();
        }

        if (view == bt_gototactics2) {
            // The start button switches to the tactics icon and text before the request is sent.
            bt_start_icon.setText(StringRes.tacticsIcon);
            bt_start_text.setText(getString(StringRes.tacticsText));

            try {
                JSONObject data = new JSONObject();
                data.put("gameId", currentRoomId);
                data.put("isHome", isHome);
                // emitWhenConnected is given the room id and side, under the event name the server
                // uses for a tactics request from the pause screen.
                SocketManagerAndroid.getInstance().emitWhenConnected("gototactics_viaPauseScreen", data);
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
            // Both countdowns stop once tactics are requested, so neither can fire afterwards.
            cancelCountdowns();
        }

        if (view == bt_close_countdown) {
            Log.d("bt_close_countdown", "showWaitingDialog");

            // In the foreground nothing is deferred here; in the background the flag is set.
            if (!isActivityInForeground) {
                shouldShowWaitingDialog = true;
            }

            // The timers are cancelled before the overlay is hidden, so no tick runs against the
            // hidden overlay.
            cancelCountdowns();
            countdownlinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the first callback argument into a message string and looks for an authentication
     * error.
     */
    public void onConnectError(final Object... args) {
        // Used only for the log line; it reads "unknown" when no arguments arrive.
        String errorMsg = (args != null && args.length > 0) ? String.valueOf(args[0]) : "unknown";
        Log.e("SocketManager", "Callback Erro na conexão: " + errorMsg);

        // Verificar se é erro de token
        String errorMessage = null;

        if (args != null && args.length > 0 && args[0] != null) {
            Object errorObj = args[0];

            // An Exception gives its message, a JSONObject gives its "message" field or null when
            // absent, and anything else gives its string form.
            if (errorObj instanceof Exception) {
                errorMessage = ((Exception) errorObj).getMessage();
            } else if (errorObj instanceof JSONObject) {
                errorMessage = ((JSONObject) errorObj).optString("message", null);
            } else {
                errorMessage = String.valueOf(errorObj);
            }
        }

        // Verificar se é erro de autenticação de token
        if ("Authentication error".equalsIgnoreCase(errorMessage) ||
                (errorMessage != null && errorMessage.contains("Authentication error"))) {

            // Runs on the UI thread for either an exact case-insensitive match or a case-sensitive
            // substring match, since the socket callback may arrive on another thread.
            runOnUiThread(() -> handleAuthenticationError());
        }
    }

    /**
     * Hides the loading overlay on every connect, with or without a room id.
     */
    public void onConnectSocket() {
        Log.d("SocketManager", "Callback connectado ao socket!");
        linlaHeaderProgress.setVisibility(View.GONE);


        // With no room id yet, the connect does nothing more; the join events need the room id.
        if (currentRoomId != null) {
            Log.d("Emmitter", "playerJoined 2");
            // The game state is requested before playerJoined, and both go through
            // emitWhenConnected with the room id as the payload.
            SocketManagerAndroid.getInstance().emitWhenConnected("checkGameState", currentRoomId);
            SocketManagerAndroid.getInstance().emitWhenConnected("playerJoined", currentRoomId);
        }
    }



    @Override
    public void onCheckToken() {

    }


}
