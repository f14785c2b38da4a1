/*
 * Runs the tactics screen of a paused multiplayer match. It loads match data from the socket
 * server, lets the user edit lineup, formation and strategy, counts down the pause, and then sends
 * the user back to the simulation. onCreate registers the game-state, pause, inactivity and
 * rival-left listeners and asks for pause details. Each onResume that follows a real pause
 * registers the match-variables and pause-ended listeners and emits "getMatchVariables"; the reply
 * fills the shared lists and fields and builds the bottom-navigation fragments. The fragments
 * report edits back through the three listener interfaces, and the next fragment built receives
 * those values. A finished countdown, the back button or "pauseEnded_tactics" emits
 * "returnedToSimulation", removes the listeners and finishes; a rival leaving can instead lead to
 * a victory animation and the coin dialog.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.LayoutRes;
import com.bratatec.btmfootball.bethemanager2023.LoadingStateHolder;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;
import com.bratatec.btmfootball.bethemanager2023.firstMenu;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three fragment listener interfaces are how the lineup, strategy and formation fragments push
 * edits back into this activity's fields. Those fields feed the argument bundles built in
 * setupFragments, so edits carry over when the user switches tabs.
 */
public class Multiplayer_MatchSimulation_Tactics extends BaseActivity implements SocketManagerAndroid.SocketCallback,
        Fragment_multiplayer_match_simulation_tactics_1_lineup.OnChangeLineupListener,
        Fragment_multiplayer_match_simulation_tactics_3_strategy.OnChangeStrategyListener,
        Fragment_multiplayer_match_simulation_tactics_2_formation.OnChangeFormationListener {
    private BottomNavigationView bottomNavigationView;
    private FragmentManager fragmentManager;


    /* Variables for Render States */
    private long remainingTime = 0;
    /**
     * Set by onPause when it cancels a running countdown, so that onResume knows to start one
     * again.
     */
    private boolean shouldStartCountdownOnResume = false;
    /**
     * Set when a countdown ends while the app is not in the foreground; onResume then runs
     * proceedToFinishActivity instead of running it from the background.
     */
    private boolean shouldFinishOnResume = false;

    /* Variables for Views */
    protected FrameLayout linlaHeaderProgress;
    protected TextView progress_message;
    protected TextView countdown_textview;
    /**
     * The only pause timer reference. Both countdown starters assign it, and cancelPauseTimer sets
     * it back to null, so a null value means no timer is active.
     */
    private CountDownTimer countDownTimerPause;

    /* Variables from previous Activity */
    private String currentRoomId;
    /**
     * Chooses which side's lineup, ratings, substitutes and strategy this user edits, and which
     * colours the victory animation uses.
     */
    private boolean isHome;

    /* Variables for Match End Animation from previous Activity */
    private String colorPrimary_home, colorPrimary_away, colorSecondary_home, colorSecondary_away;
    private String name_home, name_away;
    private int badgeType_home, badgeType_away;
    /**
     * Subtracted from the post-game coin change and given back by restoreCoins; it is 0 when the
     * intent has no "teamCost" extra.
     */
    private int teamCost;

    /* Variables for Match End Animation */
    private View_Celebration celebrationView;
    private View_TextEndMatchAnimation textAnimation;
    protected LinearLayout LL_end_of_match;

    /* Variables for Multiplayer Match */
    private boolean isCPU_mode;


    /**
     * Starts true so the first onResume registers the match-variables and pause-ended listeners;
     * onPause sets it back to true whenever it removes them.
     */
    private boolean isListenersOff = true; // per trigger de Listeners
    /**
     * isChangingActivities is set before a deliberate exit, so onPause leaves listeners and the
     * timer alone and onStart does not emit "playerJoined". isFirstCreate keeps the first onStart
     * from emitting "playerJoined".
     */
    private boolean isChangingActivities = false, isFirstCreate = true;
    /**
     * Cleared and refilled from "getMatchVariables_tacticsScreen". The fragment callbacks swap
     * these references for the lists the fragments pass in, and setupFragments hands whichever
     * lists are current to new fragments.
     */
    ArrayList<Integer> lineupHomeArrayList = new ArrayList<>(), formationHomeArrayList = new ArrayList<>();
    ArrayList<Integer> lineupAwayArrayList = new ArrayList<>(), formationAwayArrayList = new ArrayList<>();
    ArrayList<Double> ratingsHomeArray = new ArrayList<>(), ratingsAwayArray = new ArrayList<>();

    /**
     * Both formation ids and both substitute counts are read from the server for every user; the
     * formation fragment receives both sides.
     */
    private int formation_id_home;
    private int formation_id_away;
    private int id_home, id_away;
    private int nsubs_home;
    private int nsubs_away;

    /**
     * The eight strategy values hold only this user's side, read from the "_home" or "_away"
     * server keys and updated by OnChangeMade.
     */
    private int passingStyle;
    private int playingStyle;
    private int shooting;
    private int exploreFlanks;
    private int offsideTrap;
    private int defensiveStyle;
    private int tackling;
    private int defensiveLine;

    /**
     * Public so fragments or other callers can stop the countdown. It does nothing when no timer
     * exists, so every exit path calls it without checking first.
     */
    public void cancelPauseTimer() {
        if (countDownTimerPause != null){
            countDownTimerPause.cancel();
            countDownTimerPause = null;
        }
    }
    /**
     * Maps each bottom-navigation item id to a factory that builds a fresh fragment whenever the
     * item is selected, so the arguments always carry the current fields. It runs each time match
     * variables arrive and replaces the previous selection listener.
     */
    private void setupFragments() {
        Log.d("App Flow tactics", "Iniciando setupFragments. Activity state: " + getLifecycle().getCurrentState());

        // Suppliers delay building each Bundle until selection, so values changed by the fragment
        // callbacks after this map is built still reach the next fragment.
        Map<Integer, Supplier<Fragment>> fragmentMap = new HashMap<>();
        fragmentMap.put(IdRes.fragment_multiplayer_match_simulation_lineupsubs, () -> {
            Fragment fragment = Fragment_multiplayer_match_simulation_tactics_1_lineup.newInstance();
            Bundle bundle = new Bundle();

            bundle.putString("currentRoomId", currentRoomId);
            // The lineup fragment gets only this user's side: its formation id, lineup, ratings
            // and substitute count.
            if (isHome) {
                bundle.putInt("id_formation", formation_id_home);
                bundle.putIntegerArrayList("lineupArrayList", lineupHomeArrayList);
                bundle.putSerializable("ratingsArrayList", ratingsHomeArray);
                bundle.putInt("nSubs", nsubs_home);
            } else {
                bundle.putInt("id_formation", formation_id_away);
                bundle.putIntegerArrayList("lineupArrayList", lineupAwayArrayList);
                bundle.putSerializable("ratingsArrayList", ratingsAwayArray);
                bundle.putInt("nSubs", nsubs_away);
            }

            bundle.putBoolean("isHome", isHome);
            fragment.setArguments(bundle);
            return fragment;
        });

        // Unlike the lineup fragment, the formation fragment gets both teams, together with their
        // colours, names and badge types.
        fragmentMap.put(IdRes.fragment_multiplayer_match_simulation_tactics_2_formation, () -> {
            Fragment fragment = Fragment_multiplayer_match_simulation_tactics_2_formation.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("currentRoomId", currentRoomId);
            bundle.putBoolean("isHome", isHome);

            bundle.putInt("id_home", id_home);
            bundle.putInt("id_away", id_away);
            bundle.putInt("nSubsHome", nsubs_home);
            bundle.putInt("nSubsAway", nsubs_away);

            bundle.putInt("formation_id_home", formation_id_home);
            bundle.putIntegerArrayList("formationArray_home", formationHomeArrayList);
            bundle.putIntegerArrayList("lineupArray_home", lineupHomeArrayList);
            bundle.putSerializable("ratingsHomeArray", ratingsHomeArray);

            bundle.putString("colorPrimary_home", colorPrimary_home);
            bundle.putString("colorPrimary_away", colorPrimary_away);
            bundle.putString("colorSecondary_home", colorSecondary_home);
            bundle.putString("colorSecondary_away", colorSecondary_away);
            bundle.putString("name_home", name_home);
            bundle.putString("name_away", name_away);
            bundle.putInt("badgeType_home", badgeType_home);
            bundle.putInt("badgeType_away", badgeType_away);

            bundle.putInt("formation_id_away", formation_id_away);
            bundle.putIntegerArrayList("formationArray_away", formationAwayArrayList);
            bundle.putIntegerArrayList("lineupArray_away", lineupAwayArrayList);
            bundle.putSerializable("ratingsAwayArray", ratingsAwayArray);

            fragment.setArguments(bundle);
            return fragment;
        });

        // The strategy fragment gets the eight values for this user's side only.
        fragmentMap.put(IdRes.fragment_multiplayer_match_simulation_strategy_all, () -> {
            Fragment fragment = Fragment_multiplayer_match_simulation_tactics_3_strategy.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("currentRoomId", currentRoomId);
            bundle.putBoolean("isHome", isHome);

            bundle.putInt("passingStyle", passingStyle);
            bundle.putInt("playingStyle", playingStyle);
            bundle.putInt("shooting", shooting);
            bundle.putInt("exploreFlanks", exploreFlanks);
            bundle.putInt("offsideTrap", offsideTrap);
            bundle.putInt("defensiveStyle", defensiveStyle);
            bundle.putInt("tackling", tackling);
            bundle.putInt("defensiveLine", defensiveLine);

            fragment.setArguments(bundle);
            return fragment;
        });

        // Items missing from the map are still reported as handled by returning true, so the bar
        // shows them as selected while the displayed fragment stays the same.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (fragmentMap.containsKey(itemId)) {
                Fragment fragment = fragmentMap.get(itemId).get();
                fragmentManager.beginTransaction()
                        .replace(IdRes.multiplayer_match_simulation_container, fragment)
                        .commit();
            }
            return true;
        });

        // Selecting the lineup item through code runs the listener above, so the lineup fragment
        // is put into the container straight away.
        bottomNavigationView.setSelectedItemId(IdRes.fragment_multiplayer_match_simulation_lineupsubs);
    }
    /**
     * Gives teamCost back to the signed-in user through CoinManager and only logs the result. With
     * no signed-in user it shows an alert whose button finishes the activity.
     */
    private void restoreCoins(){
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            showAlertAndFinish(getString(StringRes.user_not_authenticated));
            return;
        }

        int totalCost = teamCost;

        CoinManager coinManager = new CoinManager();
        coinManager.restoreCoins(user.getUid(), totalCost, new CoinManager.OnCoinUpdateListener() {
            @Override
            public void onSuccess(int newCoinBalance) {
                Log.d("Coins", "Coins restored successfully. New balance: " + newCoinBalance);
            }

            // restoreCoins reports through the single-balance overload; this streak overload is
            // left empty.
            @Override
            public void onSuccess(int newCoinBalance, int streak, int bonus) {}

            @Override
            public void onFailure(String error) {
                Log.e("Coins", "Error restoring coins: " + error);
            }
        });
    }
    /**
     * Counts the text from 0 up to value over 500 ms; for example, value 225 shows rising integers
     * ending at "225".
     */
    private void animateTextView(TextView textView, int value) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
        valueAnimator.start();
    }
    /**
     * Shows the signed coin delta, then counts the balance. The delta text grows from scale 1 to
     * 1.05, holds, then shrinks and fades to 0 over 1500 ms and is hidden. After a 1500 ms delay,
     * the coin text counts from originalCoins to updatedCoins over 1000 ms. It is white while
     * above the start, red while below, and condensed white once the count ends.
     */
    private void animateCoinChange(TextView textViewCoin, TextView textviewBonus, int originalCoins, int updatedCoins, int bonus) {
        // Zero is treated as a gain, so a delta of 0 shows "+0" in white.
        String coinText = bonus >= 0 ? "+" + bonus : String.valueOf(bonus);
        textviewBonus.setTextColor(bonus >= 0 ? Color.WHITE : ContextCompat.getColor(this, ColorRes.red_700));
        textviewBonus.setText(coinText);

        ValueAnimator fadeInOut = ValueAnimator.ofFloat(1.0f, 1.05f, 1.05f, 0.0f);
        fadeInOut.setDuration(1500);
        fadeInOut.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            textviewBonus.setScaleX(scale);
            textviewBonus.setScaleY(scale);
            // Clamping alpha at 1 keeps the text fully opaque while the scale is above 1; alpha
            // drops only as the scale falls toward 0.
            textviewBonus.setAlpha(Math.min(scale, 1.0f));
        });
        fadeInOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textviewBonus.setVisibility(View.INVISIBLE);
            }
        });
        fadeInOut.start();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(originalCoins, updatedCoins);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            textViewCoin.setText(String.valueOf(value));
            if (value > originalCoins) {
                textViewCoin.setTextColor(Color.WHITE);
            } else if (value < originalCoins){
                textViewCoin.setTextColor(ContextCompat.getColor(this, ColorRes.red_700));
            } else{
                textViewCoin.setTextColor(ContextCompat.getColor(this, ColorRes.white_condensed));
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textViewCoin.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation_Tactics.this, ColorRes.white_condensed));
            }
        });
        // The delay equals the fade duration, so the balance starts counting just as the delta
        // text disappears.
        valueAnimator.setStartDelay(1500);
        valueAnimator.start();
    }
    /**
     * Bonus tiers: streak 2 gives 50, 3 gives 100, 4 to 7 give 200, and 8 or more give 300. Any
     * streak below 2, including 0 and negative values, gives 0.
     */
    private int calculateStreakBonus(int streak) {
        if (streak >= 8)
            return 300;
        if (streak >= 4)
            return 200;
        if (streak == 3)
            return 100;
        if (streak == 2)
            return 50;
        return 0;
    }
    /**
     * Copied from the intent in onCreate; when true, playerLeftPermanently calls restoreCoins.
     */
    private boolean isCoinsDeducted = false;
    /**
     * Shows the non-cancelable end-of-match dialog and records the result. result 1 earns 300, 0
     * earns 200, and any other value earns 75. updateCoinsAndStreak applies the earning, teamCost
     * and streak on the server side, and its callback fills in the breakdown and starts the
     * animations. Leaving is possible only through the main-menu button.
     */
    private void showPostGameMenu(int result) {
        if (isFinishing()) return;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            finish();
            return;
        }

        View dialogView = getLayoutInflater().inflate(LayoutRes.popup_end_game_menu, null);

        // A one-element array lets the anonymous fetch listener write the balance from inside its
        // callback.
        int[] originalCoins = {0};

        CoinManager coinManager = new CoinManager();
        coinManager.getUserCoins(user.getUid(), new CoinManager.OnCoinFetchListener() {
            @Override
            public void onSuccess(int coins) {
                originalCoins[0] = coins;
            }
            @Override
            public void onFailure(String error) { }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        MaterialButton bt_continue = dialogView.findViewById(IdRes.bt_continue);
        MaterialButton bt_main_menu = dialogView.findViewById(IdRes.bt_main_menu);

        TextView tv_coin_count = dialogView.findViewById(IdRes.tv_coin_count);
        TextView tv_coin_update = dialogView.findViewById(IdRes.tv_coin_update);

        TextView match_earning_txt = dialogView.findViewById(IdRes.match_earning_txt);
        TextView win_bonus_title_txt = dialogView.findViewById(IdRes.win_bonus_title_txt);
        TextView win_bonus_txt = dialogView.findViewById(IdRes.win_bonus_txt);
        TextView winning_streak_txt = dialogView.findViewById(IdRes.winning_streak_txt);
        TextView winning_streak_count_txt = dialogView.findViewById(IdRes.winning_streak_count_txt);
        TextView team_cost_txt = dialogView.findViewById(IdRes.team_cost_txt);

        // Shows whatever originalCoins holds at this point; the update callback below later
        // replaces it with a balance derived from the server's new total.
        tv_coin_count.setText(formatter.format(originalCoins[0]));
        tv_coin_update.setText("");

        int earning;
        switch (result) {
            case 0: earning = 200; break;
            case 1: earning = 300; break;
            default: earning = 75; break;
        }

        CoinManager coinManager_update_streak = new CoinManager();
        coinManager_update_streak.updateCoinsAndStreak(user.getUid(), earning, teamCost, result, false, new CoinManager.OnCoinUpdateListener() {
            @Override
            public void onSuccess(int newCoinBalance) {}

            @Override
            public void onSuccess(int newCoinBalance, int streak, int bonus) {
                // Rebuilds the starting balance by undoing the change. For example, with
                // newCoinBalance 1500, earning 300, bonus 50 and teamCost 100, the change is 250,
                // so coinsBefore is 1250 and updatedCoins comes back to 1500.
                int coinsBefore = newCoinBalance - (earning + bonus - teamCost);
                tv_coin_count.setText(formatter.format(coinsBefore));
                int updatedCoins = coinsBefore + earning + bonus - teamCost;
                // The breakdown splits earning into a fixed 75 match part plus a result part: 75 +
                // 225 = 300 for a win and 75 + 125 = 200 for result 0. Any other result shows only
                // the 75 and the no-bonus title.
                animateTextView(match_earning_txt, 75);
                if (result == 1) {
                    animateTextView(win_bonus_txt, 225);
                } else if (result == 0) {
                    getString(StringRes.partial_bonus_title);
                    win_bonus_title_txt.setText(getString(StringRes.partial_bonus_title));
                    animateTextView(win_bonus_txt, 125);
                }
                else{
                    win_bonus_title_txt.setText(getString(StringRes.no_bonus_title));
                }
                // The streak line is animated only for a streak of 2 or more, matching the tiers
                // in calculateStreakBonus.
                if (streak > 1)
                    animateTextView(winning_streak_txt, calculateStreakBonus(streak));
                // Streak label: below 5 shows the count, such as "(3)"; 5 to 7 shows "4+"; above 7
                // shows "8+". For example, a streak of 6 shows "4+".
                if (streak < 5) {
                    winning_streak_count_txt.setText("(" + streak + ")");
                } else if (streak > 7) {
                    winning_streak_count_txt.setText("8+");
                }else{
                    winning_streak_count_txt.setText("4+");
                }
                animateTextView(team_cost_txt, teamCost);
                Handler handler = new Handler();
                // The last argument is the same net change used to derive coinsBefore, so the
                // delta shown matches the counted difference.
                handler.postDelayed(() -> animateCoinChange(tv_coin_count, tv_coin_update, coinsBefore, updatedCoins, earning + bonus - teamCost), 400);
            }
            @Override
            public void onFailure(String error) {
                Toast.makeText(Multiplayer_MatchSimulation_Tactics.this, "Error: " + error, Toast.LENGTH_SHORT).show();
            }
        });

        // Continue stays dimmed and disabled, so the main-menu button is the only way out of the
        // dialog.
        bt_continue.setAlpha(0.35f);
        bt_continue.setEnabled(false);

        // Emits "leaveGame" with the room id, then waits 200 ms before navigateToOptions removes
        // every custom listener and opens the options screen.
        bt_main_menu.setOnClickListener(view -> {
            Log.d("action bt_main_menu", "bt_main_menu clicked");

            SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
            // Emitir evento para o servidor
            Object[] args = new Object[]{new JSONObject()};
            try {
                ((JSONObject) args[0]).put("gameId", currentRoomId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            socketManagerAndroid.emitWhenConnected("leaveGame", args);


            new Handler().postDelayed(() -> {
                navigateToOptions();
            }, 200);
        });
    }
    /**
     * Asks the server whether this user is paused and how much time is left; the
     * "pauseDetailsResponse" listener handles the reply. onCreate registers that listener first,
     * so the reply always has a handler. It emits straight on the socket rather than through
     * emitWhenConnected.
     */
    private void requestPauseDetails() {
        SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
        JSONObject data = new JSONObject();
        try {
            data.put("gameId", currentRoomId);
            data.put("isHome", isHome); // Identifica se é o host
        } catch (JSONException e) {
            Log.e("error",String.valueOf(e));
        }
        socketManagerAndroid.getSocket().emit("requestPauseDetails", data);
    }
    /**
     * The lists are cleared and refilled on the UI thread. If
     * parsing throws partway through, the lists stay partly filled, yet the progress bar is still
     * hidden and the fragments are still built.
     */
    private void setupGetMatchVariablesListener(){
        Log.d("setupGetMatchVariablesListener","setupGetMatchVariablesListener");
        SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
        // The listener runs off the UI thread and reads args[0] there; every field and view change
        // happens inside runOnUiThread.
        socketManagerAndroid.addListener("getMatchVariables_tacticsScreen", args -> {
            Log.d("Simulation Tactics","getMatchVariables_tacticsScreen");
            JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                // A reply that arrives after the activity started finishing is dropped before any
                // list is cleared.
                if (isFinishing() || isDestroyed()) return;
                lineupHomeArrayList.clear();
                formationHomeArrayList.clear();
                lineupAwayArrayList.clear();
                formationAwayArrayList.clear();
                ratingsHomeArray.clear();
                ratingsAwayArray.clear();
                try {
                    id_home = data.getInt("id_home");
                    id_away = data.getInt("id_away");
                    nsubs_home = data.getInt("nsubs_home");
                    nsubs_away = data.getInt("nsubs_away");

                    // Only this user's side of the strategy is read; the other side's keys are
                    // ignored.
                    if (isHome) {
                        playingStyle = data.getInt("playingStyle_home");
                        passingStyle = data.getInt("passingStyle_home");
                        defensiveStyle = data.getInt("defensiveStyle_home");
                        defensiveLine = data.getInt("defensiveLine_home");
                        tackling = data.getInt("tackling_home");
                        shooting = data.getInt("shooting_home");
                        exploreFlanks = data.getInt("exploreFlanks_home");
                        offsideTrap = data.getInt("offsideTrap_home");
                    } else {
                        playingStyle = data.getInt("playingStyle_away");
                        passingStyle = data.getInt("passingStyle_away");
                        defensiveStyle = data.getInt("defensiveStyle_away");
                        defensiveLine = data.getInt("defensiveLine_away");
                        tackling = data.getInt("tackling_away");
                        shooting = data.getInt("shooting_away");
                        exploreFlanks = data.getInt("exploreFlanks_away");
                        offsideTrap = data.getInt("offsideTrap_away");
                    }

                    formation_id_home = data.getInt("formation_id_home");
                    formation_id_away = data.getInt("formation_id_away");

                    JSONArray lineupHomeArray = data.getJSONArray("lineupHomeArray");
                    JSONArray formationHomeArray = data.getJSONArray("formationHomeArray");
                    JSONArray lineupAwayArray = data.getJSONArray("lineupAwayArray");
                    JSONArray formationAwayArray = data.getJSONArray("formationAwayArray");
                    JSONArray ratingsHomeArray_local = data.getJSONArray("ratingsHomeArray");
                    JSONArray ratingsAwayArray_local = data.getJSONArray("ratingsAwayArray");

                    // Each loop appends in server order, so index i in a lineup list lines up with
                    // index i of the matching ratings list only if the server sends them that way.
                    for (int i = 0; i < lineupHomeArray.length(); i++) lineupHomeArrayList.add(lineupHomeArray.getInt(i));
                    for (int i = 0; i < formationHomeArray.length(); i++)formationHomeArrayList.add(formationHomeArray.getInt(i));
                    for (int i = 0; i < lineupAwayArray.length(); i++)lineupAwayArrayList.add(lineupAwayArray.getInt(i));
                    for (int i = 0; i < formationAwayArray.length(); i++)formationAwayArrayList.add(formationAwayArray.getInt(i));
                    for (int i = 0; i < ratingsHomeArray_local.length(); i++)ratingsHomeArray.add(ratingsHomeArray_local.getDouble(i));
                    for (int i = 0; i < ratingsAwayArray_local.length(); i++)ratingsAwayArray.add(ratingsAwayArray_local.getDouble(i));

                } catch (JSONException e) {
                    Log.e("error1",String.valueOf(e));
                }
                linlaHeaderProgress.setVisibility(View.GONE);
                setupFragments();
            });
        });
    }
    /**
     * Set when the server reports removal for inactivity.
     */
    private boolean isUserRemovedByInactivity = false;
    /**
     * Starts true and is replaced by "isPaused" from "pauseDetailsResponse". It decides three
     * things: whether "playerReconnected" starts the 8-second countdown, whether
     * proceedToFinishActivity emits "endPause", and which countdown onResume restarts.
     */
    private boolean hasUserPaused = true;
    /**
     * Registered from onResume together with the match-variables listener; onPause removes
     * "pauseEnded_tactics" but keeps "playerReconnected".
     */
    private void setupPauseEndedListener(){
        Log.d("app flow tactics","setupPauseEndedListener called");

        SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
        // Evento principal para PlayerReconnected
        socketManagerAndroid.addListener("playerReconnected", args -> {
            Log.d("CONNECTION EVENT", "playerJoined tactics hasUserPaused: " + hasUserPaused);
            // A "playerReconnected" event starts the 8-second countdown only when hasUserPaused is
            // false; that countdown ends in proceedToFinishActivity.
            if (!hasUserPaused) {
                start8secondsPauseCountdown();
            }
        });
        socketManagerAndroid.addListener("pauseEnded_tactics", args -> {
            Log.d("Simulation Tactics","pauseEnded_tactics");
            runOnUiThread(() -> {
                linlaHeaderProgress.setVisibility(View.GONE);
                // Setting isChangingActivities before finish keeps the following onPause from
                // touching listeners or the timer.
                isChangingActivities = true;
                cancelPauseTimer();
                Object[] newargs = new Object[]{new JSONObject()};
                try {
                    ((JSONObject) newargs[0]).put("gameId", currentRoomId);
                    ((JSONObject) newargs[0]).put("isHome", isHome);
                    SocketManagerAndroid.getInstance().getSocket().emit("returnedToSimulation", newargs);
                } catch (JSONException e) {
                    Log.e("error",String.valueOf(e));
                }
                removeCustomListeners();
                finish();
            });
        });
    }
    /**
     * Called once from onCreate; removeCustomListeners removes all five listeners registered here.
     */
    private void setupSocketListeners() {
        SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
        socketManagerAndroid.addListener("gameState", args -> {
            JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    boolean roomActive = data.getBoolean("active");
                    // An explicit JSON null for "gameId" becomes a Java null, which decides what
                    // the dialog button does below.
                    String returnedGameId = data.isNull("gameId") ? null : data.getString("gameId");

                    Log.d("ContentValues", "gameState received: " + roomActive);

                    if (!roomActive) {
                        // The inactive-room dialog appears only while the activity is at least
                        // STARTED and not finishing. Confirming goes to the options screen only
                        // when no gameId came back; otherwise it just dismisses and the screen
                        // stays.
                        if (!isFinishing() && !isDestroyed() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            new MaterialAlertDialogBuilder(this, StyleRes.dialog_theme)
                                    .setTitle(getString(StringRes.alert_title))
                                    .setMessage(getString(StringRes.game_not_active_message))
                                    .setNegativeButton(getString(StringRes.dialog_confirm), (dialog, which) -> {
                                        if (returnedGameId == null) {
                                            navigateToOptions();
                                        }
                                        dialog.dismiss();
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    } else {
                        linlaHeaderProgress.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    Log.e("setupGameStateListener", "Erro ao processar", e);
                }
            });
        });
        socketManagerAndroid.addListener("pauseDetailsResponse", args -> {
            JSONObject details = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    hasUserPaused = details.getBoolean("isPaused");
                    // "timeRemaining" is treated as seconds, because startPauseCountdown
                    // multiplies it by 1000. It is cast to int before being stored in the long
                    // field.
                    remainingTime = (int) (details.getLong("timeRemaining"));
                    // The countdown runs only when the user is paused with time left; in both
                    // cases the loading overlay is hidden and its message cleared.
                    if (!hasUserPaused || remainingTime <= 0) {
                        countdown_textview.setVisibility(View.GONE);
                    }else{
                        countdown_textview.setVisibility(View.VISIBLE);
                        startPauseCountdown(remainingTime);
                    }

                    linlaHeaderProgress.setVisibility(View.GONE);
                    progress_message.setText("");
                } catch (JSONException e) {
                    Log.e("SocketIO", "Error parsing pause details", e);
                }
            });
        });

        // The listeners are removed right away on the socket thread, so no later event reaches
        // this screen. The dialog is then built on the UI thread, and its confirm button goes to
        // the options screen.
        socketManagerAndroid.addListener("removedByInactivity", args -> {
            Log.d("CONNECTION EVENT", "removedByInactivity");
            isUserRemovedByInactivity = true;
            removeCustomListeners();
            if (!isFinishing() && !isDestroyed()) {
                runOnUiThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,StyleRes.dialog_theme);
                    builder.setTitle(getString(StringRes.alert_title));
                    builder.setMessage(getString(StringRes.removed_by_inactivity_message));
                    builder.setNegativeButton(getString(StringRes.dialog_confirm), (dialog, which) -> {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.dismiss();
                            navigateToOptions();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                });
            }
        });
        socketManagerAndroid.addListener("playerLeftPermanently", args -> {
            Log.d("CONNECTION EVENT", "playerLeftPermanently");
            // An array holds the goal difference because the dialog button lambdas created later
            // read it.
            final int[] goalDifference = {0};
            if (!isFinishing() && !isDestroyed()) {
                runOnUiThread(() -> {
                    boolean youWin = false;
                    JSONObject data = (JSONObject) args[0];

                    // If any of the three fields is missing, youWin stays false, restoreCoins is
                    // skipped, and the dialog offers only the first-menu route.
                    try {
                        int cpuMinutes = data.getInt("cpuMinutes");
                        int goalsHome = data.getInt("goalsHome");
                        int goalsAway = data.getInt("goalsAway");

                        if (isHome) {
                            goalDifference[0] = goalsHome - goalsAway;
                        } else {
                            goalDifference[0] = goalsAway - goalsHome;
                        }

                        // Win rule: lead by at least 2 goals, or lead at all once cpuMinutes
                        // reaches 45. For example, 3-1 at minute 10 wins, 1-0 at minute 30 does
                        // not, and 1-0 at minute 50 wins.
                        if (goalDifference[0] >= 2 || (cpuMinutes >= 45 && goalDifference[0] > 0))
                            youWin = true;

                        Log.d("App Flow Simulation", "youWin: " + youWin + "   goalDifference: " + goalDifference[0]);
                        // the cost the match screen took is given back, as there, whether or not this is a win
                        if (isCoinsDeducted) restoreCoins();

                    } catch (JSONException e) {
                        Log.e("error",String.valueOf(e));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this,StyleRes.dialog_theme);
                    builder.setTitle(getString(StringRes.alert_title));
                    builder.setMessage(getString(StringRes.rival_left_message));
                    // Without a win, confirming opens firstMenu with CLEAR_TOP and SINGLE_TOP; if
                    // firstMenu is already in the task, this activity is cleared along with
                    // everything else above it.
                    if (!youWin) {
                        builder.setNegativeButton(getString(StringRes.dialog_confirm), (dialog, which) -> {
                            if (!isFinishing() && !isDestroyed()) {
                                Intent i = new Intent(this, firstMenu.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                            }
                            dialog.dismiss();
                        });
                    } else {
                        // With a win, confirming plays the victory animation, which then opens the
                        // post-game dialog with result 1.
                        builder.setNegativeButton(getString(StringRes.dialog_confirm), (dialog, which) -> {
                            if (!isFinishing() && !isDestroyed()) {
                                goToEndOfMatchVictoryBecauseRivalLeft(goalDifference[0]);
                            }
                            dialog.dismiss();
                        });
                    }

                    builder.setCancelable(false);
                    Dialog alert = builder.create();
                    if (!isFinishing() && !isDestroyed()) {
                        alert.show();
                    }
                });
            }
        });
        // Passes the two "is on tactics screen" flags to LoadingStateHolder; missing flags count
        // as false, and a missing or non-object payload is ignored.
        socketManagerAndroid.addListener("sendTacticsScreen", args -> {
            runOnUiThread(() -> {
                if (args != null && args.length != 0 && args[0] instanceof JSONObject) {
                    JSONObject msgJson = (JSONObject) args[0];
                    boolean isHomeScreen = msgJson.optBoolean("homeIsTacticsScreen", false);
                    boolean isAwayScreen = msgJson.optBoolean("awayIsTacticsScreen", false);
                    LoadingStateHolder.getInstance().postState(isHomeScreen, isAwayScreen);
                }
            });
        });
    }
    /**
     * Cancels any running countdown first, then counts 8 seconds on the UI thread. The view is
     * shown in grey and formatted as mm:ss with floored seconds, so 7999 ms shows "00:07".
     */
    private void start8secondsPauseCountdown() {
        runOnUiThread(() -> {
            Log.d("App Simulation Tactics","start8secondsPauseCountdown");
            cancelPauseTimer();
            countdown_textview.setVisibility(View.VISIBLE);
            countDownTimerPause = new CountDownTimer(8000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    remainingTime = millisUntilFinished / 1000;
                    String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingTime / 60, remainingTime % 60);
                    countdown_textview.setText(timeFormatted);
                    countdown_textview.setTextColor(ContextCompat.getColor(getBaseContext(), ColorRes.grey_700));
                }

                @Override
                public void onFinish() {
                    remainingTime = 0;
                    countdown_textview.setText("00:00");
                    // A countdown that ends in the background only sets a flag, and the exit runs
                    // from onResume.
                    if (isAppInForeground()) {
                        proceedToFinishActivity();
                    } else {
                        shouldFinishOnResume = true;
                    }
                }
            }.start();
        });
    }
    /**
     * Checks the importance of the whole app process, not of this activity, so another activity of
     * the app in front also counts as foreground.
     */
    private boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
    /**
     * Takes seconds, not milliseconds. It shows the time as mm:ss, for example 75 seconds as
     * "01:15", in purple from 10 seconds up and grey below 10. When it ends it follows the same
     * foreground rule as the 8-second countdown.
     */
    private void startPauseCountdown(long timeRemainingSeconds) {
        Log.d("Simulation Tactics","startPauseCountdown");
        remainingTime = timeRemainingSeconds;
        countdown_textview.setVisibility(View.VISIBLE);
        countDownTimerPause = new CountDownTimer(timeRemainingSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished / 1000;
                String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingTime / 60, remainingTime % 60);
                countdown_textview.setText(timeFormatted);
                if (remainingTime < 10) {
                    countdown_textview.setTextColor(ContextCompat.getColor(getBaseContext(), ColorRes.grey_700));
                } else {
                    countdown_textview.setTextColor(ContextCompat.getColor(getBaseContext(), ColorRes.purple_700));
                }
            }

            @Override
            public void onFinish() {
                countdown_textview.setText("00:00");
                remainingTime = 0;
                if (isAppInForeground()) {
                    proceedToFinishActivity();
                } else {
                    shouldFinishOnResume = true;
                }
            }
        }.start();
    }
    /**
     * Exit path with three cases. In CPU mode it just finishes. If this user is the one paused, it
     * sends "endPause" with 0 seconds and finishes. Otherwise it waits 1200 ms, then emits
     * "returnedToSimulation", removes the listeners and finishes.
     */
    private void proceedToFinishActivity() {
        if (isCPU_mode){
            finish();
            return;
        }
        if (hasUserPaused){
            cancelPauseTimer();
            sendEndPauseNotification();
            return;
        }

        Log.d("App flow tactics","proceedToFinishActivity");
        // Set before the 1200 ms delay, so an onPause during the wait leaves the listeners in
        // place until the delayed step removes them.
        isChangingActivities = true;
        cancelPauseTimer();

        new Handler().postDelayed(() -> {
            Object[] newargs = new Object[]{new JSONObject()};
            try {
                ((JSONObject) newargs[0]).put("gameId", currentRoomId);
                ((JSONObject) newargs[0]).put("isHome", isHome);
                SocketManagerAndroid.getInstance().getSocket().emit("returnedToSimulation", newargs);
            } catch (JSONException e) {
                Log.e("error",String.valueOf(e));
            }
            removeCustomListeners();
            finish();
        }, 1200);
    }
    /**
     * Removes the listeners registered in setupSocketListeners, setupPauseEndedListener and
     * setupGetMatchVariablesListener. "getMatchVariables_tacticsScreen" and "pauseEnded_tactics"
     * are also removed in onPause.
     */
    private void removeCustomListeners(){
        Log.d("Listeners","removeCustomListeners in tactics");
        SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
        socketManagerAndroid.removeListener("pauseDetailsResponse");
        socketManagerAndroid.removeListener("playerLeftPermanently");
        socketManagerAndroid.removeListener("sendTacticsScreen");
        socketManagerAndroid.removeListener("removedByInactivity");
        socketManagerAndroid.removeListener("playerReconnected");
        socketManagerAndroid.removeListener("gameState");
        socketManagerAndroid.removeListener("getMatchVariables_tacticsScreen");
        socketManagerAndroid.removeListener("pauseEnded_tactics");
    }
    /**
     * Unlike removeCustomListeners, this clears every custom listener on the socket manager. It
     * then reopens the options screen with CLEAR_TOP and SINGLE_TOP and finishes; nothing happens
     * if the activity is already finishing.
     */
    private void navigateToOptions() {
        if (isFinishing() || isDestroyed()) return;
        SocketManagerAndroid.getInstance().removeAllCustomListeners();

        Intent i = new Intent(this, Multiplayer_options_mode.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
    /**
     * Colours come from this user's side. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse, so the intent's colour extras have to hold valid colour strings.
     */
    private void goToEndOfMatchVictoryBecauseRivalLeft(int goalDifference) {

        int black_color = Color.parseColor(colorPrimary_home);
        int white_color = Color.parseColor(colorSecondary_home);
        int confetti_color = Color.parseColor(colorPrimary_home);

        if (!isHome){
            black_color = Color.parseColor(colorPrimary_away);
            white_color = Color.parseColor(colorSecondary_away);
            confetti_color = Color.parseColor(colorPrimary_away);
        }

        LL_end_of_match.setVisibility(View.VISIBLE);
        celebrationView.setColors(black_color,white_color,confetti_color);
        celebrationView.setVisibility(View.VISIBLE);
        textAnimation.setVisibility(View.VISIBLE);

        String textoAnimacao;

        // Big-win text is used only when the margin is over 3 goals, such as 4-0. Two separate
        // random draws give about 30% for the first text, 0.7 × 0.3 = 21% for the second and 49%
        // for the third.
        if (goalDifference > 3) {
            if (Math.random() < 0.3) {
                textoAnimacao = getString(StringRes.victory_big_win_1);
            } else if (Math.random() < 0.3) {
                textoAnimacao = getString(StringRes.victory_big_win_2);
            } else {
                textoAnimacao = getString(StringRes.victory_big_win_3);
            }
        } else {
            textoAnimacao = getString(StringRes.victory_message);
        }

        textAnimation.setMessage(textoAnimacao);
        textAnimation.startAnimation();
        // Both delayed tasks run on the main looper 200 ms after the animation starts: one hides
        // the text and the other opens the post-game dialog with result 1.
        new Handler(Looper.getMainLooper()).postDelayed(() -> textAnimation.setVisibility(View.GONE), 200);

        new Handler(Looper.getMainLooper()).postDelayed(() -> showPostGameMenu(1), 200);
    }

    @Override
    public void onCheckToken() {}
    @Override
    public void onTokenExpired() { }
    @Override
    public void onTokenRenewed(boolean newTokenExpired) {}
    @Override
    public void onUpdateRequired(String requiredVersion) {}
    @Override
    public void onConnectError(Object... args) { }
    @Override
    public void onConnectSocket() {
        Log.d("SocketManager", "Callback connectado ao socket!");
        SocketManagerAndroid.getInstance().emitWhenConnected("checkGameState", currentRoomId);
    }
    @Override
    public void onDisconnect() {}
    @Override
    public void onNewMessage(JSONObject message) {}
    /**
     * Order matters here. Views are bound before the listeners can touch them, the intent extras
     * are read before any emit uses the room id, and setupSocketListeners runs before
     * requestPauseDetails so the reply is caught. The match-variables request waits until
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);

        Log.d("App Flow tactics", "onCreate");
        setContentView(LayoutRes.multiplayer_match_simulation_tactics);
        linlaHeaderProgress = findViewById(IdRes.pb);
        progress_message = findViewById(IdRes.progress_message);
        countdown_textview = findViewById(IdRes.countdownTxt);
        LL_end_of_match = findViewById(IdRes.LL_end_of_match);
        celebrationView = findViewById(IdRes.celebrationView);
        textAnimation = findViewById(IdRes.textAnimation);

        Intent intent = getIntent();
        currentRoomId = intent.getStringExtra("currentRoomId");
        isHome = intent.getBooleanExtra("isHome", false);

        colorPrimary_home = intent.getStringExtra("colorPrimary_home");
        colorPrimary_away = intent.getStringExtra("colorPrimary_away");
        colorSecondary_home = intent.getStringExtra("colorSecondary_home");
        colorSecondary_away = intent.getStringExtra("colorSecondary_away");
        name_home = intent.getStringExtra("name_home");
        name_away = intent.getStringExtra("name_away");
        badgeType_home = intent.getIntExtra("badgeType_home", 0);
        badgeType_away = intent.getIntExtra("badgeType_away", 0);
        teamCost = intent.getIntExtra("teamCost",0);
        // Only when this is true does a rival leaving give teamCost back through restoreCoins.
        isCoinsDeducted = intent.getBooleanExtra("isCoinsDeducted", false);

        isCPU_mode = intent.getBooleanExtra("isCPU_mode", false);

        bottomNavigationView = findViewById(IdRes.bottomNavigationView);
        fragmentManager = getSupportFragmentManager();

        linlaHeaderProgress.setVisibility(View.VISIBLE);
        progress_message.setText(getString(StringRes.loading_message));

        setupSocketListeners();
        requestPauseDetails();

        // Tells the socket manager that the user is now on this screen.
        SocketManagerAndroid.getInstance().setHasLeftToTactics(false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                // For a multiplayer match, back marks a deliberate exit, stops the timer, reports
                // the seconds left if any remain, emits "returnedToSimulation", then removes the
                // listeners and finishes. In CPU mode it only removes the listeners and finishes.
                if (!isCPU_mode){
                    isChangingActivities = true;
                    cancelPauseTimer();
                    SocketManagerAndroid socketManagerAndroid_local = SocketManagerAndroid.getInstance();
                    // remainingTime holds the floored seconds from the last tick, so only a whole
                    // positive number of seconds is sent.
                    if (remainingTime>0){
                        try {
                            JSONObject timeData = new JSONObject();
                            timeData.put("gameId", currentRoomId);
                            timeData.put("isHome", isHome);
                            timeData.put("timeRemaining", remainingTime);
                            socketManagerAndroid_local.getSocket().emit("updateTimeRemaining", new Object[]{timeData});
                        } catch (JSONException e) {
                            Log.e("Tactics", "Erro a construir JSON de updateTimeRemaining", e);
                        }
                    }
                    Object[] newargs = new Object[]{new JSONObject()};
                    try {
                        ((JSONObject) newargs[0]).put("gameId", currentRoomId);
                        ((JSONObject) newargs[0]).put("isHome", isHome);
                        socketManagerAndroid_local.getSocket().emit("returnedToSimulation", newargs);
                    } catch (JSONException e) {
                        Log.e("error",String.valueOf(e));
                    }
                    removeCustomListeners();
                    finish();
                }else{

                    removeCustomListeners();
                    finish();
                }
            }
        });
    }
    /**
     * Cancelling the timer stops ticks from writing to views after destruction. Clearing the
     * navigation listener drops the lambda that holds the fragment factories and this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPauseTimer();
        if (bottomNavigationView != null) {
            bottomNavigationView.setOnItemSelectedListener(null);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        Log.d("onPause tactics","isChangingActivities "+isChangingActivities);
        // Runs only when the user leaves without a deliberate exit. It removes the two resume-time
        // listeners and sets isListenersOff, so the next onResume registers them again and asks
        // for fresh variables.
        if (!isChangingActivities){
            Log.d("onPause tactics EVENT ", "onPause: emit(\"playerLeft\"");

            SocketManagerAndroid.getInstance().removeListener("getMatchVariables_tacticsScreen");
            SocketManagerAndroid.getInstance().removeListener("pauseEnded_tactics");
            isListenersOff = true;
            // The countdown is paused only with under 10 seconds left; with more time it keeps
            // running in the background and, if it ends there, sets shouldFinishOnResume.
            if (remainingTime < 10) {
                if (countDownTimerPause != null){
                    shouldStartCountdownOnResume = true;
                    countDownTimerPause.cancel();
                    countDownTimerPause = null;
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        Log.d("onResumeTactics","isListenersOff: " + isListenersOff + " isChangingActivities: " + isChangingActivities);

        // The overlay stays visible until the "getMatchVariables_tacticsScreen" reply hides it.
        // The emit passes the room id and Boolean.TRUE as two separate arguments.
        if (isListenersOff) {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            setupGetMatchVariablesListener();
            setupPauseEndedListener();
            isListenersOff = false;
            SocketManagerAndroid.getInstance().getSocket().emit("getMatchVariables",currentRoomId,Boolean.TRUE);
        }
        if (shouldStartCountdownOnResume) {
            shouldStartCountdownOnResume = false;
            if (hasUserPaused){
                startPauseCountdown(remainingTime);
            }else{
                // Unlike startPauseCountdown, this restarts the full 8 seconds instead of resuming
                // from remainingTime.
                start8secondsPauseCountdown();
            }
        }

        // Checked after the restart block, so a countdown that ended in the background leads
        // straight to the exit path on return.
        if (shouldFinishOnResume) {
            shouldFinishOnResume = false;
            proceedToFinishActivity();
        }
    }
    /**
     * Registers this activity as the socket callback. On later starts that are not part of a
     * deliberate exit, it emits "playerJoined" to report the return; onStop undoes the
     * registration.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("APP Cycle","onStart - tactics");
        SocketManagerAndroid instance = SocketManagerAndroid.getInstance();
        instance.pushCallback(this);
        instance.setSocketCallback(this);
        if (!isChangingActivities && !isFirstCreate) {
            Log.d("Emmitter","playerJoined 3");
            instance.emitWhenConnected("playerJoined");
        }
        isFirstCreate = false;
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("APP Cycle","onStop - tactics");
        SocketManagerAndroid instance = SocketManagerAndroid.getInstance();
        instance.popCallback(this);
        instance.setSocketCallback(null);
    }
    /**
     * Used by restoreCoins when no user is signed in; the button dismisses the dialog and finishes
     * the activity, and nothing is shown once the activity is finishing.
     */
    private void showAlertAndFinish(String message) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this, StyleRes.dialog_theme)
                    .setTitle(StringRes.alert_finish_title)
                    .setMessage(message)
                    .setPositiveButton(getString(StringRes.dialog_confirm), (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .create()
                    .show();
        });
    }
    /**
     * Non-cancelable inactive-room dialog whose button leads to the options screen through
     * navigateToOptions.
     */
    private void showRoomInactiveDialog() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this, StyleRes.dialog_theme)
                    .setTitle(getString(StringRes.room_inactive_title))
                    .setCancelable(false)
                    .setMessage(getString(StringRes.room_inactive_message))
                    .setPositiveButton(getString(StringRes.dialog_confirm), (dialog, which) -> {
                        dialog.dismiss();
                        navigateToOptions();
                    })
                    .show();
        });
    }

    /**
     * Reports 0 seconds left with "endPause", then removes the listeners and finishes; a JSON
     * error is logged and the message is still emitted.
     */
    private void sendEndPauseNotification() {
        SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
        JSONObject msg = new JSONObject();
        try {
            msg.put("gameId", currentRoomId);
            msg.put("isHome", isHome);
            msg.put("timeRemaining", 0L);
        } catch (JSONException e) {
            Log.e("error PauseNotification", String.valueOf(e));
        }
        Log.d("Simulation Tactics","emit(endPause) with timeRemaining 0");
        socketManagerAndroid.getSocket().emit("endPause", msg);
        removeCustomListeners();
        finish();
    }
    /**
     * The parameter names say home, but the lists are stored for this user's side. The fragment's
     * list references replace the fields, so later changes to those lists are seen here too.
     */
    @Override
    public void OnChangeLineup(ArrayList<Integer> lineupArray_home, ArrayList<Double> ratingsHome) {
        if (isHome){
            lineupHomeArrayList = lineupArray_home;
            ratingsHomeArray = ratingsHome;
        } else {
            lineupAwayArrayList = lineupArray_home;
            ratingsAwayArray = ratingsHome;
        }
    }

    /**
     * Stores the strategy fragment's values, which are passed to the next strategy fragment built
     * in setupFragments.
     */
    @Override
    public void OnChangeMade(int passingStyle, int playingStyle, int shooting,
                                 int exploreFlanks, int offsideTrap, int defensiveStyle,
                                 int tackling, int defensiveLine) {
        this.passingStyle = passingStyle;
        this.playingStyle = playingStyle;
        this.shooting = shooting;
        this.exploreFlanks = exploreFlanks;
        this.offsideTrap = offsideTrap;
        this.defensiveStyle = defensiveStyle;
        this.tackling = tackling;
        this.defensiveLine = defensiveLine;
    }

    /**
     * Replaces both sides' formation ids, formations, lineups and ratings with the fragment's
     * references, so lineup and formation fragments built later start from these values.
     */
    @Override
    public void OnChangeFormation(int formation_id_home, int formation_id_away,
                                  ArrayList<Integer> formationArray_home, ArrayList<Integer> formationArray_away,
                                  ArrayList<Integer> lineupArray_home, ArrayList<Integer> lineupArray_away,
                                  ArrayList<Double> ratingsHomeArray, ArrayList<Double> ratingsAwayArray) {
        this.formation_id_home = formation_id_home;
        this.formation_id_away = formation_id_away;
        this.formationHomeArrayList = formationArray_home;
        this.formationAwayArrayList = formationArray_away;
        this.lineupHomeArrayList = lineupArray_home;
        this.lineupAwayArrayList = lineupArray_away;
        this.ratingsHomeArray = ratingsHomeArray;
        this.ratingsAwayArray = ratingsAwayArray;

    }
}
