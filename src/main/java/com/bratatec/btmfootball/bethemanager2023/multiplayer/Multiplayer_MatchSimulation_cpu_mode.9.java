/*
 * Runs the screen for a socket-backed match that is simulated against the computer and shows its
 * score, team colours, badges and live statistics. On socket connect it re-registers with the
 * current room through three emits in a fixed order. updateMatchStats reads the shared userMatch
 * object, derives a short-window share from last8minutesArray and hands the numbers to the stats
 * fragment. It also moves the ball-position bar to a zone chosen from the match state. Click
 * handling and the flags isRunning, isChangeAction, isStartAction and isGameReadyToStart decide
 * what the start and changes controls show and do.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.LaunchStore;
import io.socket.client.Socket;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Handles its own clicks and socket callbacks, so the view fields below must be bound before those
 * callbacks fire.
 */
public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback {
    /**
     * Colour fields hold strings that are later passed to Color.parseColor, so by the time
     * updateScreenInfo runs they must be strings that parseColor accepts.
     */
    private String shortname_home = "";
    private String shortname_away = "";
    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";
    /**
     * Badge types 0, 1 and 2 pick their own drawables; any other value falls through to
     * badge_type_3.
     */
    private int badgeType_home = 0;
    private int badgeType_away = 0;
    /**
     * Sent with every room emit; while it is null, onConnectSocket emits nothing.
     */
    private String currentRoomId;

    /**
     * The three fragments receive pushed updates; while a reference is null its updates are
     * dropped.
     */
    private Fragment_multiplayer_match_simulation_1_stats statsFragment;
    private Fragment_multiplayer_match_simulation_2_keyEvents keysFragment;
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    private InterstitialAd mInterstitialAd;
    private ScaleAnimation scaleScore;

    protected FrameLayout linlaHeaderProgress;
    protected TextView shortNameHome;
    protected TextView homeScore_label;
    protected TextView awayScore_label;
    protected TextView shortNameAway;
    protected ImageView badgeHome;
    protected ImageView badgeAway;
    protected CustomCircleView secondcolorHome;
    protected CustomCircleView secondcolorAway;
    protected TextView stadiumNameTxt;
    protected TextView attendTxt;
    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;
    protected Button bt_sound;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;
    /**
     * Single source for the score and every statistic read by updateScreenInfo and
     * updateMatchStats.
     */
    Match_multiplayer userMatch = new Match_multiplayer();
    /**
     * Toggled by the sound control and written through LaunchStore as 1 for on and 0 for off.
     */
    private boolean isSound = true;
    /**
     * While true, pressing the changes control stops the run and flags a change instead of opening
     * tactics directly.
     */
    boolean isRunning = false;
    boolean isChangeAction = false;
    /**
     * Set true when the start control is pressed, in the same step as the room-liveness emit.
     */
    boolean isStartAction = false;
    /**
     * Each entry is added into a sum, and the bar shows the share of the list not covered by that
     * sum.
     */
    private final ArrayList<Integer> last8minutesArray = new ArrayList<>();

    protected LinearProgressIndicator last8bar;
    protected LinearProgressIndicator whereballlbar;
    /**
     * Starts true and takes precedence over isRunning when choosing the start control's icon and
     * text.
     */
    private boolean isGameReadyToStart = true;

    @Override
    public void onConnectSocket() {
        Log.d("SocketManager", "onConnectSocket");
        // The loading overlay is hidden on every connect, even when no room is known yet.
        linlaHeaderProgress.setVisibility(View.GONE);

        if (currentRoomId != null) {
            Socket socket = SocketManagerAndroid.getInstance().getSocket();
            // Emits only when the singleton socket exists and reports itself connected, so a
            // reconnect with no live socket does nothing.
            if (socket != null && socket.connected()) {
                Log.d("SocketManager", "getMatchVariables emitido onConnectSocket");

                // 1) Recuperar estado del servidor
                socket.emit("checkGameState", currentRoomId);

                // 2) Informar que estoy en la partida
                socket.emit("playerJoined", currentRoomId);

                // 3) Confirmar que la sala sigue viva
                socket.emit("checkRoomIdIsLive", currentRoomId, false);

                Log.d("SocketManager", "Process.onStart -> rejoined " + currentRoomId);
            }
        }
    }

    /**
     * Connection errors and token checks are ignored on this screen; the empty bodies only satisfy
     * the callback interface.
     */
    @Override
    public void onConnectError(Object... args) {}
    @Override
    public void onCheckToken() {}

    /**
     * When the fragment is attached, the update is posted to the UI thread; otherwise the events
     * are handed to the not-visible variant on the calling thread so it can keep them.
     */
    private void updateKeyEventsFragment(ArrayList<MatchEventHelp_multiplayer> keyEvents) {
        if(keysFragment != null){
            if (keysFragment.isAdded()) {
                runOnUiThread(() -> keysFragment.onUpdateKeysEventsVisible(keyEvents));
            } else {
                keysFragment.onUpdateKeysEventsNotvisible(keyEvents);
            }
        }
    }

    /**
     * Gathers all statistics from userMatch, updates the short-window bar and the stats fragment,
     * then animates the ball bar towards a target picked by ball zone with random jitter. The
     * minute is forwarded to the zone callback.
     */
    private void updateMatchStats(int minute) {
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);
        nf1.setMinimumFractionDigits(1);

        // The int cast drops any fraction, so a possession of 54.7 would show as 54.
        int poss_home = (int) (userMatch.getPossHome());
        int poss_away = (int) (userMatch.getPossAway());

        int foulsLast8 = 0;
        for (int index = 0; index < last8minutesArray.size(); index++) {
            foulsLast8 += last8minutesArray.get(index);
        }
        float posessionCount;
        if (!last8minutesArray.isEmpty()) {
            // With 8 entries summing to 3, the share is (8 - 3) / 8 * 100 = 62.5, which rounds to
            // 63 below.
            posessionCount = (float)(last8minutesArray.size() - foulsLast8) / last8minutesArray.size() * 100;
        } else {
            // With no entries the bar shows 0 instead of dividing by a size of zero.
            posessionCount = 0;
        }

        int possession_home = Math.round(posessionCount);
        last8bar.setProgress(possession_home);

        int poss_att_home = userMatch.getPossHome_att();
        int poss_att_away = userMatch.getPossAway_att();

        int corners_home = userMatch.getCornerHome();
        int corners_away = userMatch.getCornerAway();
        int attacking_plays_home = userMatch.getnAttackingPlays_home();
        int attacking_plays_away = userMatch.getnAttackingPlays_away();

        int chances_home = userMatch.getnChances_home();
        int chances_away = userMatch.getnChances_away();
        int tackles_home = userMatch.getTacklesHome_total();
        int tackles_away = userMatch.getTacklesAway_total();
        int passes_home = userMatch.getPassesHome_total();
        int passes_away = userMatch.getPassesAway_total();
        int pass_accuracies_home = userMatch.getAccuratePassesHome_total();
        int pass_accuracies_away = userMatch.getAccuratePassesAway_total();
        int dribles_home = userMatch.getDriblesHome_total();
        int dribles_away = userMatch.getDriblesAway_total();
        int dribles_success_home = userMatch.getAccurateDriblesHome_total();
        int dribles_success_away = userMatch.getAccurateDriblesAway_total();

        double avgHomeRating = userMatch.getAvgRatingHome();
        double avgAwayRating = userMatch.getAvgRatingAway();

        updateStatsFragmentIfVisible(poss_home, poss_away, poss_att_home, poss_att_away, corners_home, corners_away, attacking_plays_home, attacking_plays_away, chances_home, chances_away, tackles_home, tackles_away, passes_home, passes_away, pass_accuracies_home, pass_accuracies_away, dribles_home, dribles_away, dribles_success_home, dribles_success_away,  avgHomeRating, avgAwayRating);

        // Zones use these thresholds: below 6, 6 to 10, 11 to 15, 16 to 20, and 21 or more. The
        // resulting bar targets are 10–19, 15–24, 40–59, 76–85 and 91–100, so the first two ranges
        // overlap.
        int pos_WhereIsTheBall = userMatch.getPos_WhereIsTheBall();

        if (pos_WhereIsTheBall < 6) {
            // (int)(Math.random() * 10) yields 0 to 9; the midfield zone uses * 20 for a wider
            // spread of 0 to 19.
            int random1 = (int) (Math.random() * 10);
            // Animates from the bar's current progress rather than from zero, so consecutive
            // updates glide between zones.
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),10+random1,120,() -> onBallNearHomeGoalShown(minute));

        } else if (pos_WhereIsTheBall < 11) {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),15+random1,120,() -> onBallInHomeHalfShown(minute));

        } else if (pos_WhereIsTheBall < 16) {
            int random1 = (int) (Math.random() * 20);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),40+random1,120,() -> onBallInMidfieldShown(minute));

        } else if (pos_WhereIsTheBall < 21) {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),85-random1,120,() -> onBallInAwayHalfShown(minute));

        } else {
            int random1 = (int) (Math.random() * 10);
            animateProgressIndicator(whereballlbar,whereballlbar.getProgress(),100-random1,120,() -> onBallNearAwayGoalShown(minute));

        }
    }

    /**
     * Fills names and score, colours both bars, then tints each badge. The colour fields can be
     * rewritten along the way, so badges drawn below use the adjusted values.
     */
    private void updateScreenInfo(){
        Log.d("Crash Log", "shortname_home: "+shortname_home);
        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        shortNameHome.setText(shortname_home);
        shortNameAway.setText(shortname_away);

        homeScore_label.setText(String.valueOf(userMatch.getHome_goals()));
        awayScore_label.setText(String.valueOf(userMatch.getAway_goals()));

        // For this pair of primaries, and in the next two branches, the bars use the home primary
        // against the away secondary rather than the away primary.
        if(colorPrimary_home.equals("#008000") && colorPrimary_away.equals("#3C6746")){
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));

            // The swap is stored in the fields, not a local copy. The away badge below and any
            // later call therefore see the exchanged away colours, and a second call can take a
            // different branch.
            String colorPrimary_away_temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = colorPrimary_away_temp;

        }else if(colorPrimary_home.equals("#3C6746") && colorPrimary_away.equals("#008000")){
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));

            String colorPrimary_away_temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = colorPrimary_away_temp;

        }else if(colorPrimary_home.equals(colorPrimary_away)){
            Log.d("Crash Log", "colorPrimary_home: "+colorPrimary_home);
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorSecondary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorSecondary_away));

            String colorPrimary_away_temp = colorPrimary_away;
            colorPrimary_away = colorSecondary_away;
            colorSecondary_away = colorPrimary_away_temp;

        }else{
            last8bar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            last8bar.setTrackColor(Color.parseColor(colorPrimary_away));
            whereballlbar.setIndicatorColor(Color.parseColor(colorPrimary_home));
            whereballlbar.setTrackColor(Color.parseColor(colorPrimary_away));
        }

        // Types 0 and 2 tint the badge with the secondary colour and fill the circle with the
        // primary; type 1 and all others reverse that. mutate() keeps the MULTIPLY filter from
        // leaking into other users of the same drawable resource.
        if (badgeType_home == 0) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
        }else if (badgeType_home == 1) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
        } else if (badgeType_home == 2) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorPrimary_home));
        }else{
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_home), PorterDuff.Mode.MULTIPLY);
            badgeHome.setImageDrawable(drawable);
            secondcolorHome.setCircleColor(Color.parseColor(colorSecondary_home));
        }
        shortNameHome.setText(shortname_home);

        // Same mapping as the home badge, but it reads the away fields after any swap above.
        if (badgeType_away == 0) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
        }else if (badgeType_away == 1) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
        } else if (badgeType_away == 2) {
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorSecondary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorPrimary_away));
        }else{
            final Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
            drawable.mutate().setColorFilter(Color.parseColor(colorPrimary_away), PorterDuff.Mode.MULTIPLY);
            badgeAway.setImageDrawable(drawable);
            secondcolorAway.setCircleColor(Color.parseColor(colorSecondary_away));
        }
        shortNameAway.setText(shortname_away);

        // This primary/secondary pair has its primary replaced only after the badges are drawn, so
        // the change affects only later reads of the field.
        if(colorPrimary_home.equals("#034694") && colorSecondary_home.equals("#A40047")){
            colorPrimary_home = "#FFFF00";
        }
        if(colorPrimary_away.equals("#034694") && colorSecondary_away.equals("#A40047")){
            colorPrimary_away = "#FFFF00";
        }

        // Attendance and stadium name are always blanked here.
        attendTxt.setText("");
        stadiumNameTxt.setText("");
    }

    /**
     * Uses isVisible(), which is stricter than the isAdded() check for key events: an attached but
     * hidden fragment gets the not-visible variant, called on the current thread.
     */
    private void updateStatsFragmentIfVisible(int poss_home, int poss_away, int poss_att_home, int poss_att_away, int corners_home, int corners_away, int attacking_plays_home, int attacking_plays_away, int chances_home, int chances_away, int tackles_home, int tackles_away, int passes_home, int passes_away, int pass_accuracies_home, int pass_accuracies_away, int dribles_home, int dribles_away, int dribles_success_home, int dribles_success_away, double avgHomeRating, double avgAwayRating) {

        if (statsFragment != null && statsFragment.isVisible()) {
            runOnUiThread(() -> statsFragment.onUpdateMatchDataVisible(poss_home, poss_away, poss_att_home, poss_att_away, corners_home, corners_away, attacking_plays_home, attacking_plays_away, chances_home, chances_away, tackles_home, tackles_away, passes_home, passes_away, pass_accuracies_home, pass_accuracies_away, dribles_home, dribles_away, dribles_success_home, dribles_success_away,  avgHomeRating, avgAwayRating));
        } else {
            if(statsFragment!=null){
                statsFragment.onUpdateMatchDataNotvisible(poss_home, poss_away, poss_att_home, poss_att_away, corners_home, corners_away, attacking_plays_home, attacking_plays_away, chances_home, chances_away, tackles_home, tackles_away, passes_home, passes_away, pass_accuracies_home, pass_accuracies_away, dribles_home, dribles_away, dribles_success_home, dribles_success_away,  avgHomeRating, avgAwayRating);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // applyOverrideConfiguration must run before the activity first builds its resources,
        // which is why it sits right after the base context is attached.
        super.attachBaseContext(base);
        Configuration override = new Configuration(base.getResources().getConfiguration());
        // The copied configuration keeps locale and other settings and only pins fontScale, so the
        // system font size setting does not scale this screen.
        override.fontScale = 1.0f; // This makes the font size not change
        applyOverrideConfiguration(override);
    }

    /**
     * Returns true only when an active network exists and reports Wi-Fi, cellular or Ethernet
     * transport. A missing manager, no active network or missing capabilities all give false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                Log.d("Log NetworkStatus", "No active network.");
                return false;
            }
            NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(network);
            boolean isConnected = activeNetwork != null &&
                    (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            Log.d("Log NetworkStatus", "Network available: " + isConnected);
            return isConnected;
        } else {
            Log.d("Log NetworkStatus", "ConnectivityManager is null.");
        }
        return false;
    }

    /**
     * The three checks are independent ifs, each matching one control by reference.
     */
    @Override
    public void onClick(View v) {
        if (v == bt_start_LL) {
            Socket socket = SocketManagerAndroid.getInstance().getSocket();
            // Without a socket the press is ignored entirely and the controls stay enabled.
            if (socket == null) {
                return;
            }
            isStartAction = true;
            socket.emit("checkRoomIdIsLive", currentRoomId, false);
            // Both the start and changes controls are dimmed to 0.35 and disabled so they cannot
            // be pressed again until something re-enables them.
            bt_start_LL.setAlpha(0.35f);
            bt_start_LL.setEnabled(false);

            bt_start_icon.setAlpha(0.35f);
            bt_start_text.setAlpha(0.35f);

            bt_changes_icon.setAlpha(0.35f);
            bt_changes_text.setAlpha(0.35f);
            bt_changes_LL.setAlpha(0.35f);
            bt_changes_LL.setEnabled(false);

            // The ready flag is checked first: a ready game shows the running icon plus the
            // starting text, a running one only the running icon, and otherwise the paused icon.
            if(isGameReadyToStart){
                bt_start_icon.setText(ResourceIds3.icon_match_running);
                bt_start_text.setText(getString(ResourceIds3.match_starting));
            }else if(isRunning){
                bt_start_icon.setText(ResourceIds3.icon_match_running);
            }else{
                bt_start_icon.setText(ResourceIds3.icon_match_paused);
            }
        }

        if (v == bt_sound) {
            isSound = !isSound;
            if (isSound) {
                // Cambia a sonido ON
                bt_sound.setText(ResourceIds3.icon_sound_on);

            } else {
                // Cambia a sonido OFF
                bt_sound.setText(ResourceIds3.icon_sound_off);
            }
            // The new setting is stored at once, and the store is closed after the single write.
            LaunchStore launchStore = new LaunchStore(this);
            if(isSound){
                launchStore.setSound(1);
            }else{
                launchStore.setSound(0);
            }
            launchStore.close();
        }

        if (v == bt_changes_LL) {
            // A running match is not interrupted here directly: the flags record a pending change
            // and stop the run, while a stopped match goes straight to the tactics screen.
            if(isRunning){
                isChangeAction = true;
                isRunning = false;
            }else{
                goToTactics();
            }
        }
    }
}
