package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.transition.TransitionManager;
import androidx.transition.c_2;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Multiplayer match screen played against the CPU.
public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback {

    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;
    protected RelativeLayout countdownlinearLayout;
    protected FrameLayout linlaHeaderProgress;
    private String currentRoomId;
    private boolean isHome;
    private boolean isHalftime = true;
    private boolean isExtraTime = false;
    private boolean isExtraTimeMode = false;
    private boolean isPenaltiesMode = false;
    private boolean animationRunning = false;
    private String name_home = "";
    private String name_away = "";
    private String shortname_home = "";
    private String shortname_away = "";
    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";
    private int badgeType_home = 0;
    private int badgeType_away = 0;
    private View_TextEndMatchAnimation textAnimation;
    Match_multiplayer userMatch = new Match_multiplayer();
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;
    private int cpuMinutes = 0;
    boolean isRunning = false;
    boolean isChangeAction = false;
    private boolean isGameReadyToStart = true;
    private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;
    private Dialog_pickPenaltyTakers dialog_pickPenaltyTakers;

    /**
     * This runs on the UI thread, posted by onPenaltyTakersEvent, because it dismisses one dialog
     * and opens another. A malformed payload is rethrown unchecked and is not logged.
     */
    private void onPenaltyTakersReceived(Object[] args) {
        Integer firstKey = 0;
        // The countdown is cancelled before parsing, so it stops even if the payload then fails.
        dialog_pickPenaltyTakers.cancelCountdown();
        try {
            final JSONObject data = (JSONObject) args[0];
            boolean isHomePick = data.getBoolean("isHome");
            ArrayList<Integer> homeIds = new ArrayList<>();
            ArrayList<Integer> awayIds = new ArrayList<>();
            ArrayList<Player_multiplayer> homeTakers = new ArrayList<>();
            ArrayList<Player_multiplayer> awayTakers = new ArrayList<>();
            if (isHomePick) {
                JSONArray playerIds = data.getJSONArray("playerIds");
                for (int i = 0; i < playerIds.length(); i++) {
                    homeIds.add(playerIds.getInt(i));
                }
                // Ids with no matching lineup entry are dropped silently, so the list can end up
                // shorter than playerIds.
                for (int i = 0; i < homeIds.size(); i++) {
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                        if (entry.getValue().getId_jog() == homeIds.get(i)) {
                            homeTakers.add(entry.getValue());
                        }
                    }
                }
                // The other side's takers are ordered by attacking, then by skill
                ArrayList<Player_multiplayer> otherPlayers = new ArrayList<>();
                for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                    otherPlayers.add(entry.getValue());
                }
                // Subtracting b minus a gives a descending order: attacking 80 sorts before
                // attacking 65.
                Comparator<Player_multiplayer> PenaltyCompareAttack = (p1, p2) -> {
                    int a = p1.getAttacking();
                    return p2.getAttacking() - a;
                };
                Comparator<Player_multiplayer> PenaltyCompareSkill = (p1, p2) -> {
                    int a = p1.getAttacking();
                    int b = p2.getAttacking();
                    int n1 = p1.getSkill();
                    int n2 = p2.getSkill();
                    if (a == b) {
                        return n2 - n1;
                    }
                    return 0;
                };
                // List.sort is stable, so the second sort keeps this attacking order and only
                // reorders players whose attacking values are equal, putting higher skill first.
                otherPlayers.sort(PenaltyCompareAttack);
                otherPlayers.sort(PenaltyCompareSkill);
                awayTakers.addAll(otherPlayers);
            } else {
                JSONArray playerIds = data.getJSONArray("playerIds");
                for (int i = 0; i < playerIds.length(); i++) {
                    awayIds.add(playerIds.getInt(i));
                }
                for (int i = 0; i < awayIds.size(); i++) {
                    for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_away().entrySet()) {
                        if (entry.getValue().getId_jog() == awayIds.get(i)) {
                            awayTakers.add(entry.getValue());
                        }
                    }
                }
                // The other side's takers are ordered by attacking, then by skill
                ArrayList<Player_multiplayer> otherPlayers = new ArrayList<>();
                for (Map.Entry<Integer, Player_multiplayer> entry : userMatch.getActualLineup_home().entrySet()) {
                    otherPlayers.add(entry.getValue());
                }
                Comparator<Player_multiplayer> PenaltyCompareAttack = (p1, p2) -> {
                    int a = p1.getAttacking();
                    return p2.getAttacking() - a;
                };
                Comparator<Player_multiplayer> PenaltyCompareSkill = (p1, p2) -> {
                    int a = p1.getAttacking();
                    int b = p2.getAttacking();
                    int n1 = p1.getSkill();
                    int n2 = p2.getSkill();
                    if (a == b) {
                        return n2 - n1;
                    }
                    return 0;
                };
                // This mirrors the home branch with the sides swapped. Only the picking side's
                // list follows the received ids.
                otherPlayers.sort(PenaltyCompareAttack);
                otherPlayers.sort(PenaltyCompareSkill);
                homeTakers.addAll(otherPlayers);
            }
            // Both first players are looked up under key 0 of each lineup map. This gives null if
            // no entry has that key.
            Player_multiplayer homeFirstPlayer = userMatch.getActualLineup_home().get(firstKey);
            Player_multiplayer awayFirstPlayer = userMatch.getActualLineup_away().get(firstKey);
            ArrayList<Integer> padding = new ArrayList<>();
            // This builds 22 copies of firstKey. The list is passed as is to
            // openPenaltiesSimulation.
            for (int i = 0; i < 22; i++) {
                padding.add(firstKey);
            }
            // The transition is started before the dismiss so the dialog's removal from its parent
            // is animated.
            TransitionManager.beginDelayedTransition((ViewGroup) dialog_pickPenaltyTakers.getView().getParent(), new c_2());
            dialog_pickPenaltyTakers.dismiss();
            // The simulation opens 30 ms later, after the pick dialog has been dismissed. The
            // lists are captured by the lambda, so they must not be changed after this point.
            new Handler().postDelayed(() -> openPenaltiesSimulation(homeTakers, awayTakers, homeFirstPlayer, awayFirstPlayer, padding), 30);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void onPenaltyTakersEvent(Object[] args) {
        runOnUiThread(() -> onPenaltyTakersReceived(args));
    }

    private void finishAfterPenalties(boolean isHomeWon) {
        animateEndAfterPenalties(isHomeWon);
    }

    /**
     * The penalties dialog is dismissed only if it is still showing. The reference is then cleared
     * so a second result does not dismiss it again.
     */
    private void onPenaltiesResultReceived(Object[] args) {
        final JSONObject data = (JSONObject) args[0];
        try {
            boolean isHomeWon = data.getBoolean("isHomeWon");
            if (dialogMatchPenaltiesSimulation != null && dialogMatchPenaltiesSimulation.getDialog() != null && dialogMatchPenaltiesSimulation.getDialog().isShowing()) {
                TransitionManager.beginDelayedTransition((ViewGroup) dialogMatchPenaltiesSimulation.getView().getParent(), new c_2());
                dialogMatchPenaltiesSimulation.dismiss();
                dialogMatchPenaltiesSimulation = null;
            }
            // The end animation waits 300 ms so the dismiss transition can finish first. It is
            // posted even when no dialog was showing.
            new Handler().postDelayed(() -> finishAfterPenalties(isHomeWon), 300);
            
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } 
    }

    private void onPenaltiesResultEvent(Object[] args) {
        runOnUiThread(() -> onPenaltiesResultReceived(args));
    }

    /**
     * The local user picks only from their own lineup, chosen by isHome. The candidates are shown
     * by attacking, highest first, with skill breaking ties.
     */
    private void showPickPenaltyTakersDialog() {

        ArrayList<Player_multiplayer> pickingPlayersList = new ArrayList<>();

        if (isHome) {
            Iterator it2 = userMatch.getActualLineup_home().entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry pair = (Map.Entry) it2.next();
                Player_multiplayer player = (Player_multiplayer) pair.getValue();
                pickingPlayersList.add(player);
            }
        } else {
            Iterator it2 = userMatch.getActualLineup_away().entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry pair = (Map.Entry) it2.next();
                Player_multiplayer player = (Player_multiplayer) pair.getValue();
                pickingPlayersList.add(player);
            }
        }

        Comparator<Player_multiplayer> PenaltyCompareAttack = (p1, p2) -> {
            int a = p1.getAttacking();
            int b = p2.getAttacking();
            return b - a;
        };

        Comparator<Player_multiplayer> PenaltyCompareSkill = (p1, p2) -> {
            int a = p1.getAttacking();
            int b = p2.getAttacking();
            int n1 = p1.getSkill();
            int n2 = p2.getSkill();

            if (a == b) {
                return n2 - n1;
            }
            return 0;
        };
        // The order matters: sorting by skill first would be undone by the attacking sort.
        pickingPlayersList.sort(PenaltyCompareAttack);
        pickingPlayersList.sort(PenaltyCompareSkill);

        dialog_pickPenaltyTakers = new Dialog_pickPenaltyTakers(this, currentRoomId, isHome, pickingPlayersList, true);
        dialog_pickPenaltyTakers.show(getSupportFragmentManager(), "Dialog_pickPenaltyTakers");
    }

    /**
     * The payload is ignored. The lineup already held in userMatch supplies the candidates.
     */
    private void onPickPenaltyTakersEvent(Object[] args) {
        runOnUiThread(() -> showPickPenaltyTakersDialog());
    }

    /**
     * The substitution is stamped with cpuMinutes, the local minute counter, not a minute sent in
     * the payload.
     */
    private void onSubstitutionReceived(Object[] args) {
        final JSONObject data = (JSONObject) args[0];
        try {
            String nameIn = (String) data.getString("nameIn");
            String nameOut = (String) data.getString("nameOut");
            addSubEvent(cpuMinutes, nameIn, nameOut);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void onSubstitutionEvent(Object[] args) {
        runOnUiThread(() -> onSubstitutionReceived(args));
    }

    private void refreshRatings(ArrayList homeNames, ArrayList awayNames, ArrayList homeRatings, ArrayList awayRatings) {
        ratingsFragment.onUpdateRatingsData(homeNames, awayNames, homeRatings, awayRatings);
    }

    private void hideTextAnimation() {
        textAnimation.setVisibility(View.GONE);
    }

    private void openPostGameMenu(int resultCode) {
        showPostGameMenu(resultCode);
    }

    /**
     * The buttons are re-enabled only when no animation is running. If one is running, they stay
     * disabled until some other path enables them.
     */
    private void enableMatchButtonsAfterStart() {
        Log.d("onCLick ", "animationRunning");
        if (!animationRunning) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha(1.0f);
            bt_changes_LL.setAlpha(1.0f);
            bt_changes_text.setAlpha(1.0f);
            isChangeAction = false;
            bt_start_LL.setEnabled(true);
            bt_start_icon.setAlpha(1.0f);
            bt_start_LL.setAlpha(1.0f);
            bt_start_text.setAlpha(1.0f);
        }
    }

    private void enableMatchButtonsAfterPause() {
        Log.d("onCLick ", "animationRunning");
        if (!animationRunning) {
            bt_changes_LL.setEnabled(true);
            bt_changes_icon.setAlpha(1.0f);
            bt_changes_LL.setAlpha(1.0f);
            bt_changes_text.setAlpha(1.0f);
            isChangeAction = false;
            bt_start_LL.setEnabled(true);
            bt_start_icon.setAlpha(1.0f);
            bt_start_LL.setAlpha(1.0f);
            bt_start_text.setAlpha(1.0f);
        }
    }

    /**
     * This toggles play and pause when the room reports it is live. If it is not live, the
     * room-inactive dialog is shown instead.
     */
    private void onGameIsLiveReceived(JSONObject data) {
        try {
            boolean isLive = data.getBoolean("isLive");
            boolean isGoToChanges = data.getBoolean("isGoToChanges");
            if (isLive) {
                // Going to tactics passes the room, the side and the kit and badge data, so the
                // tactics screen can draw both teams without asking again. The buttons are
                // restored here because this screen stays underneath.
                if (isGoToChanges) {
                    Intent i = new Intent(this, Multiplayer_MatchSimulation_Tactics.class);
                    i.putExtra("currentRoomId", currentRoomId);
                    i.putExtra("isCPU_mode", true);
                    i.putExtra("isHome", isHome);
                    i.putExtra("colorPrimary_home", colorPrimary_home);
                    i.putExtra("colorPrimary_away", colorPrimary_away);
                    i.putExtra("colorSecondary_home", colorSecondary_home);
                    i.putExtra("colorSecondary_away", colorSecondary_away);
                    i.putExtra("badgeType_home", badgeType_home);
                    i.putExtra("badgeType_away", badgeType_away);
                    startActivity(i);
                    countdownlinearLayout.setVisibility(View.GONE);
                    linlaHeaderProgress.setVisibility(View.GONE);
                    bt_start_LL.setAlpha(1.0f);
                    bt_start_LL.setEnabled(true);
                    bt_changes_text.setAlpha(1.0f);
                    bt_changes_icon.setAlpha(1.0f);
                    bt_changes_LL.setAlpha(1.0f);
                    bt_changes_LL.setEnabled(true);
                    return;
                } else {
                    // Before the first kick-off the countdown runs first
                    if (isGameReadyToStart) {
                        runOnUiThread(() -> startCountdownAnimation());
                    } else {
                        isRunning = !isRunning;
                        if (isRunning) {

                            Log.d("onCLick","emit startClock");
                            new Handler().postDelayed(() -> enableMatchButtonsAfterStart(), 500);
                            // The extra-time label takes precedence. While isHalftime is still
                            // true, the button text is left unchanged.
                            if (isExtraTime) {
                                bt_start_text.setText(getString(ResourceIds3.startLabelExtraTime));
                            } else if (!isHalftime) {
                                bt_start_text.setText(getString(ResourceIds3.startLabelNormalTime));
                            }

                            // advanceGame and the button re-enable are both delayed by 500 ms, so
                            // a quick second tap cannot act before the first has taken effect.
                            new Handler().postDelayed(() -> advanceGame(), 500);

                        } else {
                            // On pause, only the buttons are re-enabled. advanceGame is not
                            // scheduled.
                            new Handler().postDelayed(() -> enableMatchButtonsAfterPause(), 500);
                        }

                    }
                }
            } else {
                showRoomInactiveDialog();
            }
        }
        catch (JSONException e) {
            // Unlike the penalty handlers, a parse failure here is only logged, and the screen
            // stays in its current state.
            Log.e("error", String.valueOf(e));
        }
    }

    /**
     * The payload is read on the socket thread. All view work is posted to the UI thread.
     */
    private void onGameIsLiveEvent(Object[] args) {
        final JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> onGameIsLiveReceived(data));
    }

    /**
     * This rebuilds userMatch from the server snapshot, replacing the default instance created at
     * field init. The names, short names, colours and badges come from fields set elsewhere, not
     * from this payload.
     */
    private void onMatchVariablesReceived(JSONObject data) {
        try {
            int _id_home = data.getInt("id_home");
            int _id_away = data.getInt("id_away");

            int _intScoreHome = data.getInt("goals_home");
            int _intScoreAway = data.getInt("goals_away");

            // These flags are stored on the activity so later phase checks can read them without
            // going through userMatch.
            isExtraTimeMode = data.getBoolean("extratime"); // Is final game after extra_time?
            isPenaltiesMode = data.getBoolean("penalties"); // Is final game penalties?

            int _playingStyle_home = data.getInt("playingStyle_home");
            int _passingStyle_home = data.getInt("passingStyle_home");
            int _defensiveStyle_home = data.getInt("defensiveStyle_home");

            // defensiveLine is stored as marking and passed in the marking slot of the
            // constructor.
            int _marking_home = data.getInt("defensiveLine_home"); // Line
            int _tackling_home = data.getInt("tackling_home");
            int _shootingRange_home = data.getInt("shooting_home");
            int _exploreWings_home = data.getInt("exploreFlanks_home");
            int _offsideTrap_home = data.getInt("offsideTrap_home");
            int _drawingGuess_home = data.getInt("formation_id_home");

            int _playingStyle_away = data.getInt("playingStyle_away");
            int _passingStyle_away = data.getInt("passingStyle_away");
            int _defensiveStyle_away = data.getInt("defensiveStyle_away");

            int _marking_away = data.getInt("defensiveLine_away"); // Line
            int _tackling_away = data.getInt("tackling_away");
            int _shootingRange_away = data.getInt("shooting_away");
            int _exploreWings_away = data.getInt("exploreFlanks_away");
            int _offsideTrap_away = data.getInt("offsideTrap_away");
            int _drawingGuess_away = data.getInt("formation_id_away");

            JSONArray lineupHomeArray = data.getJSONArray("lineupHomeArray");
            JSONArray formationHomeArray = data.getJSONArray("formationHomeArray");

            JSONArray lineupAwayArray = data.getJSONArray("lineupAwayArray");
            JSONArray formationAwayArray = data.getJSONArray("formationAwayArray");

            JSONArray ratingsHomeArray = data.getJSONArray("ratingsHomeArray");
            JSONArray ratingsAwayArray = data.getJSONArray("ratingsAwayArray");

            ArrayList<Integer> _lineup_home = new ArrayList<Integer>();
            ArrayList<Integer> _formation_home = new ArrayList<Integer>();

            ArrayList<Integer> _lineup_away = new ArrayList<Integer>();
            ArrayList<Integer> _formation_away = new ArrayList<Integer>();

            ArrayList<Double> _ratings_home = new ArrayList<Double>();
            ArrayList<Double> _ratings_away = new ArrayList<Double>();

            // The arrays are copied in order. Positions are kept, so lineup index i lines up with
            // formation index i when the server sends them that way.
            for(int i = 0; i < lineupHomeArray.length(); i++) {
                _lineup_home.add(lineupHomeArray.getInt(i));
            }
            for(int i = 0; i < formationHomeArray.length(); i++) {
                _formation_home.add(formationHomeArray.getInt(i));
            }
            for(int i = 0; i < lineupAwayArray.length(); i++) {
                _lineup_away.add(lineupAwayArray.getInt(i));
            }
            for(int i = 0; i < formationAwayArray.length(); i++) {
                _formation_away.add(formationAwayArray.getInt(i));
            }
            for(int i = 0; i < ratingsHomeArray.length(); i++) {
                _ratings_home.add(ratingsHomeArray.getDouble(i));
            }
            for(int i = 0; i < ratingsAwayArray.length(); i++) {
                _ratings_away.add(ratingsAwayArray.getDouble(i));
            }

            userMatch = new Match_multiplayer(this,
                    _id_home,
                    _id_away,
                    name_home,
                    name_away,
                    shortname_home,
                    shortname_away,
                    _intScoreHome,
                    _intScoreAway,
                    isExtraTimeMode,
                    isPenaltiesMode,
                    _lineup_home,
                    _lineup_away,
                    _playingStyle_home,
                    _playingStyle_away,
                    _passingStyle_home,
                    _passingStyle_away,
                    _defensiveStyle_home,
                    _defensiveStyle_away,
                    _tackling_home,
                    _tackling_away,
                    _shootingRange_home,
                    _shootingRange_away,
                    _marking_home,
                    _marking_away,
                    _exploreWings_home,
                    _exploreWings_away,
                    _offsideTrap_home,
                    _offsideTrap_away,
                    _drawingGuess_home,
                    _drawingGuess_away,
                    _formation_home,
                    _formation_away);

            // The per-side ratings must be set before updateRatingsArray, which works from them.
            userMatch.updateHomeRatingsArray(_ratings_home);
            userMatch.updateAwayRatingsArray(_ratings_away);
            userMatch.updateRatingsArray();

            final ArrayList<String> namesHome = userMatch.getHomeNamesArray();
            final ArrayList<String> namesAway = userMatch.getAwayNamesArray();
            final ArrayList<Double> ratingsHome = userMatch.getHomeRatingsArrayForScreen();
            final ArrayList<Double> ratingsAway = userMatch.getAwayRatingsArrayForScreen();

            // The ratings are pushed without being shown, so the fragment has data ready before it
            // is opened.
            ratingsFragment.onUpdateRatingsDataNotVisible(namesHome,namesAway,ratingsHome,ratingsAway);
        } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }

        // These run even after a JSONException. The progress overlay is always hidden, and the
        // screen is refreshed with whatever userMatch holds, possibly the previous instance.
        updateScreenInfo();
        linlaHeaderProgress.setVisibility(View.GONE);
    }
}
