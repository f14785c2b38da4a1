/*
 * Turns socket events from a multiplayer football match into on-screen commentary and
 * player-rating updates. On the hosting device, it also sends follow-up events back through the
 * socket. Each handler casts the first event argument to a JSONObject and does its work on the UI
 * thread. The danger handler plays up to three commentary lines in a chain of animations on one
 * TextView, coloured for the side with the ball. Where the chain stops, the host uses the shared
 * userMatch state to decide the outcome (goal, offside, miss, or a penalty or free-kick result)
 * and emits the matching show event. The team colour strings must hold values Color.parseColor
 * accepts before any danger or offside event is handled.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the socket and chat callback target. Its fields are the state that the
 * separate event handlers share, above all userMatch and the host flag.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

    /**
     * Primary colours become the commentary background and secondary colours its text, chosen per
     * side in possession. They start empty, and Color.parseColor throws IllegalArgumentException
     * on an empty string, so they need real colour values first.
     */
    private String colorPrimary_home = "", colorPrimary_away = "", colorSecondary_home = "", colorSecondary_away = "";
    /**
     * The single view where every danger commentary line is written in upper case, one line after
     * another, as each animation starts.
     */
    protected TextView commentsView;


    /**
     * Set to true as soon as a danger event reaches the UI thread, before its JSON is parsed.
     */
    private boolean animationRunning = false;

    /**
     * Used only on the host for missed chances. It is fed defender success and two player names,
     * then read back for the commentary text, the colour flag and whether to count a tackle.
     */
    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;


    /**
     * Shared match state read and changed by all handlers: ratings, set-piece flags, possession,
     * lineups, offside flag and tackle totals.
     */
    Match_multiplayer userMatch = new Match_multiplayer();


    /**
     * May be null. In that case onRatingsData still updates userMatch but shows nothing.
     */
    private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;

    /**
     * Only the host resolves the outcome at the end of a commentary chain and emits the result
     * event. Other devices just play the commentary and wait for that event.
     */
    private boolean isHost;
    private boolean isHome;


        /**
         * Hands the event payload to handleMatchData on the UI thread. An empty argument array or
         * a non-JSONObject payload throws here rather than being ignored.
         */
        private void onMatchData(Object[] args) {
        runOnUiThread(() -> {
            JSONObject JMatchData = (JSONObject) args[0];
                runOnUiThread(() -> handleMatchData(JMatchData));
            });
    }

    /**
     * Copies the home and away rating arrays into lists and stores them in userMatch. It then
     * reads back the names and screen-ready ratings and passes them to the ratings fragment. A
     * missing key or non-numeric element raises JSONException, which is logged. Because the copies
     * finish before userMatch is touched, a bad payload leaves the match unchanged.
     */
    private void onRatingsData(Object[] args) {

        runOnUiThread(() -> {
            JSONObject RatingsData = (JSONObject) args[0];

                try {
                    // Both keys are required. If either is absent, the whole update is abandoned
                    // in the catch block.
                    JSONArray ratingsHomeArray = RatingsData.getJSONArray("ratingsHomeArray");
                    JSONArray ratingsAwayArray = RatingsData.getJSONArray("ratingsAwayArray");

                    ArrayList<Double> ratingsHomeList = new ArrayList<>();
                    for (int i = 0; i < ratingsHomeArray.length(); i++) {
                        ratingsHomeList.add(ratingsHomeArray.getDouble(i));
                    }

                    ArrayList<Double> ratingsAwayList = new ArrayList<>();
                    for (int i = 0; i < ratingsAwayArray.length(); i++) {
                        ratingsAwayList.add(ratingsAwayArray.getDouble(i));
                    }

                    // These custom keys attach the away rating count and cpuMinutes to any crash
                    // report recorded after this point.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("ratingsAwayArray", ratingsAwayList.size());
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("cpuMinutes", cpuMinutes);

                    // The order matters: both side arrays are stored first, then
                    // updateRatingsArray runs, and only then are the screen lists read. That way
                    // they reflect both new arrays.
                    userMatch.updateHomeRatingsArray(ratingsHomeList);
                    userMatch.updateAwayRatingsArray(ratingsAwayList);
                    userMatch.updateRatingsArray();

                    ArrayList<String> homeNamesArray, awayNamesArray;
                    homeNamesArray = userMatch.getHomeNamesArray();
                    awayNamesArray = userMatch.getAwayNamesArray();

                    ArrayList<Double> RatingsHomeArray = userMatch.getHomeRatingsArrayForScreen();
                    ArrayList<Double> RatingsAwayArray = userMatch.getAwayRatingsArrayForScreen();

                    // Returning here skips only the display. The ratings already stored in
                    // userMatch stay updated.
                    if (ratingsFragment == null)
                        return;
                    // An attached fragment gets the update through a posted UI runnable. A
                    // detached one gets the not-visible variant called directly with the same four
                    // lists.
                    if (ratingsFragment.isAdded())
                        runOnUiThread(() -> ratingsFragment.onUpdateRatingsData(homeNamesArray, awayNamesArray, RatingsHomeArray, RatingsAwayArray));
                    else
                        ratingsFragment.onUpdateRatingsDataNotVisible(homeNamesArray, awayNamesArray, RatingsHomeArray, RatingsAwayArray);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                }
            });
    }

    /**
     * Plays a danger sequence. Commentary line one, then line two, then, for open play only, line
     * three, each held for 1.5 seconds. Where the chain stops, the host decides the result from
     * the event fields and userMatch and emits it. Penalties and free kicks are resolved after
     * line two, so their third line is never shown on any device.
     */
    private void onShowDanger(Object[] args) {

        runOnUiThread(() -> {

            // The flag is raised before parsing, so it stays raised even when parsing fails and
            // the handler returns early.
            animationRunning = true;

            JSONObject mJson = (JSONObject) args[0];

            runOnUiThread(() -> {
                boolean canBeOffside = false;
                boolean isPenalty = false;
                boolean isFreekick = false;

                boolean homeHasTheBall = false;
                String comentary_1 = "";
                String comentary_2 = "";
                String comentary_3 = "";
                // Read as the scorer id. At the end of the chain, a value of 1 or more takes the
                // goal path; 0 or below takes the missed-chance path.
                int id_jogToScore_final;
                String name_scorer;


                int id_assister;
                String name_assister;
                // All ten keys are required. If any one is missing, the error is logged and the
                // handler returns before colours, text or animations change, so nothing is shown
                // for that event.
                try {
                    canBeOffside = mJson.getBoolean("canBeOffside");
                    isPenalty = mJson.getBoolean("isPenalty");
                    isFreekick = mJson.getBoolean("isFreekick");
                    homeHasTheBall = mJson.getBoolean("homeHasTheBall");

                    comentary_1 = mJson.getString("comentary_1");
                    comentary_2 = mJson.getString("comentary_2");
                    comentary_3 = mJson.getString("comentary_3");

                    id_jogToScore_final = mJson.getInt("id_jogToScore");
                    id_assister = mJson.getInt("id_assister");

                    name_scorer = mJson.getString("name_scorer");
                    name_assister = mJson.getString("name_assister");

                    Log.d("SIMULATION", comentary_1 + "\n\n" + comentary_2 + "\n\n" + comentary_3 + "\n\n");

                    Log.d("SIMULATION", "isHost: " + isHost);

                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                    return;
                }

                // Stored on userMatch because later goal payloads read isFreekick() and
                // isPenalty() from the match, not from these locals.
                userMatch.setPenalty(isPenalty);
                userMatch.setFreekick(isFreekick);

                // The commentary strings and flags are assigned both at declaration and inside the
                // try, so they are not effectively final. These copies let the anonymous listeners
                // below capture them.
                final String comentary_1_final = comentary_1;
                final String comentary_2_final = comentary_2;


                final String name_scorer_final = name_scorer;
                final int id_assistant_final = id_assister;
                final String name_assister_final = name_assister;

                final boolean homeHasTheBall_final = homeHasTheBall;
                final boolean canBeOffside_final = canBeOffside;

                final boolean isPenalty_final = isPenalty;
                final boolean isFreekick_final = isFreekick;
                final String comentary_3_final = comentary_3;

                final int id_jogToScore_final_fin = id_jogToScore_final;

                // Colours follow the possession flag in this event, not userMatch. Home with the
                // ball, for example, gives the home primary background and home secondary text.
                if (homeHasTheBall) {
                    commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
                    commentsView.setTextColor(Color.parseColor(colorSecondary_home));
                } else {
                    commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
                    commentsView.setTextColor(Color.parseColor(colorSecondary_away));
                }

                // Alpha only moves from 0.99 to 1.0, so the text looks still. Each animation works
                // as a 1500 ms timer: its start sets the text and its end triggers the next step.
                Animation fade_in_1 = new AlphaAnimation(0.99f, 1.00f);
                fade_in_1.setDuration(1500);

                Animation fade_in_2 = new AlphaAnimation(0.99f, 1.00f);
                fade_in_2.setDuration(1500);

                Animation fade_in_3 = new AlphaAnimation(0.99f, 1.00f);
                fade_in_3.setDuration(1500);


                // Keeping the end state stops the view from snapping back to the starting alpha
                // between steps.
                fade_in_1.setFillAfter(true);
                fade_in_2.setFillAfter(true);
                fade_in_3.setFillAfter(true);



                // First link in the chain. It shows line one and then hands over to fade_in_2 when
                // it ends.
                fade_in_1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentsView.setText(comentary_1_final.toUpperCase());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        commentsView.startAnimation(fade_in_2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                // Second link. After line two, a penalty or free kick is resolved by the host
                // here; any other chance continues to fade_in_3.
                fade_in_2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentsView.setText(comentary_2_final.toUpperCase());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        if (isPenalty_final) {

                            Log.d("App Flow Simulation", "isPenalty: " + isPenalty_final);

                            // Non-host devices do nothing further for set pieces and wait for the
                            // host's emitted result.
                            if (isHost) {
                                // A scored penalty gets the penalty taker for the side named by
                                // the event's possession flag. The assister id is 0, and the
                                // set-piece flags are written literally as penalty true, free kick
                                // false.
                                if (userMatch.isGoalPenalty()) {

                                    Log.d("App Flow Simulation", "isGoalPenalty: " + userMatch.isGoalPenalty());

                                    // SEND TO SOCKET
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("gameId", getCurrentRoomId());
                                        json.put("homeHasTheBall", homeHasTheBall_final);

                                        if (homeHasTheBall_final) {
                                            json.put("id_scorer", userMatch.getId_setPieceTaker_pen_home());
                                        } else {
                                            json.put("id_scorer", userMatch.getId_setPieceTaker_pen_away());
                                        }

                                        json.put("id_assister", 0);

                                        json.put("name_scorer", name_scorer_final);
                                        json.put("name_assister", name_assister_final);

                                        json.put("isFreekick", false);
                                        json.put("isPenalty", true);

                                        // This overload takes a sent callback, the value 5000 and
                                        // a skipped callback. Both callbacks only log whether the
                                        // emit went out or was skipped after that timeout.
                                        SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json, () -> {
                                            Log.d("Simulation", "emit showGoal (SENT)");
                                        }, 5000, () -> {
                                            Log.w("Simulation", "emit showGoal (SKIPPED timeout)");
                                        });

                                    } catch (JSONException e) {
                                        Log.e("error", String.valueOf(e));
                                    }
                                } else { // miss penalty

                                        // SEND TO SOCKET
                                        String commentary_shot = getResources().getString(ResourceIds3.commentary_penalty_missed);
                                        // A missed penalty sends a fixed missed-penalty line and
                                        // keeps the current commentary colours.
                                        boolean changeCommentaryColors = false;
                                        JSONObject json = new JSONObject();

                                        try {
                                            json.put("gameId", getCurrentRoomId());
                                            json.put("homeHasTheBall", homeHasTheBall_final);
                                            json.put("name_scorer", name_scorer_final);
                                            json.put("changeCommentaryColors", changeCommentaryColors);
                                            json.put("comentary_shot", commentary_shot);

                                            // This emit uses the plain overload, so no sent or
                                            // skipped callback is logged.
                                            SocketManagerAndroid.getInstance().emitWhenConnected("showMissingGoalPen", json);
                                        } catch (JSONException e) {
                                            Log.e("error", String.valueOf(e));
                                        }
                                    }
                            }
                        } else if (isFreekick_final) { // freekick

                                if (isHost) {
                                    // For a scored free kick, the scorer id is the free-kick taker
                                    // of the side with the ball per the event flag. The assister
                                    // is 0, and both set-piece flags come from userMatch, set at
                                    // the start of this handler.
                                    if (userMatch.isGoalFreekick()) {

                                        if (homeHasTheBall_final) { // free kick goal, home

                                            // SEND TO SOCKET
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("gameId", getCurrentRoomId());
                                                json.put("homeHasTheBall", homeHasTheBall_final);

                                                json.put("id_scorer", userMatch.getId_setPieceTaker_fk_home());
                                                json.put("id_assister", 0);

                                                json.put("name_scorer", name_scorer_final);
                                                json.put("name_assister", name_assister_final);

                                                json.put("isFreekick", userMatch.isFreekick());
                                                json.put("isPenalty", userMatch.isPenalty());

                                                SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json);
                                            } catch (JSONException e) {
                                                Log.e("error", String.valueOf(e));
                                            }
                                        } else { // free kick goal, away

                                            // SEND TO SOCKET
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("gameId", getCurrentRoomId());
                                                json.put("homeHasTheBall", homeHasTheBall_final);

                                                json.put("id_scorer", userMatch.getId_setPieceTaker_fk_away());
                                                json.put("id_assister", 0);

                                                json.put("name_scorer", name_scorer_final);
                                                json.put("name_assister", name_assister_final);

                                                json.put("isFreekick", userMatch.isFreekick());
                                                json.put("isPenalty", userMatch.isPenalty());

                                                SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json);
                                            } catch (JSONException e) {
                                                Log.e("error", String.valueOf(e));
                                            }
                                        }

                                    } else {

                                        // The miss outcome is picked from one random number in
                                        // bands: below 0.15 foul, below 0.3 saved, below 0.45
                                        // wide, below 0.7 corner, below 0.85 post, otherwise save
                                        // and landing. That gives 15, 15, 15, 25, 15 and 15
                                        // percent. For example, 0.5 falls in the corner band.
                                        double randomDouble = Math.random();
                                        String commentary_shot = "";
                                        boolean changeCommentaryColors = false;

                                        if (randomDouble < 0.15) {

                                            commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_foul);

                                        } else {

                                            if (randomDouble < 0.3) {

                                                commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_saved);

                                            } else if (randomDouble < 0.45) {
                                                commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_wide);

                                            } else if (randomDouble < 0.7) {

                                                // the named player is the first of the defending team's lineup
                                                if (userMatch.isHomeHasTheBall()) {
                                                    // The defending side is chosen from userMatch's
                                                    // possession flag, not the event's flag. The first
                                                    // lineup entry must exist, or get(0) throws.
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_corner, userMatch.getActualLineup_away().get(0).getName());

                                                } else {
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_corner, userMatch.getActualLineup_home().get(0).getName());

                                                }
                                                // Corner, post and save-landing outcomes set the
                                                // colour-change flag. Foul, saved and wide outcomes
                                                // leave it false.
                                                changeCommentaryColors = true;

                                            } else if (randomDouble < 0.85) {
                                                commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_post);
                                                changeCommentaryColors = true;

                                            } else {
                                                if (userMatch.isHomeHasTheBall()) {
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_save_landing, userMatch.getActualLineup_away().get(0).getName());
                                                } else { // away has the ball
                                                    commentary_shot = getResources().getString(ResourceIds3.commentary_freekick_save_landing, userMatch.getActualLineup_home().get(0).getName());
                                                }
                                                changeCommentaryColors = true;

                                            }
                                        }

                                        // SEND TO SOCKET
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("gameId", getCurrentRoomId());
                                            json.put("homeHasTheBall", homeHasTheBall_final);
                                            json.put("name_scorer", name_scorer_final);
                                            json.put("changeCommentaryColors", changeCommentaryColors);
                                            json.put("comentary_shot", commentary_shot);

                                            // Sends the chosen miss text with the event's
                                            // possession flag, so every device shows the same
                                            // randomly picked outcome.
                                            SocketManagerAndroid.getInstance().emitWhenConnected("showMissingGoalFK", json);
                                        } catch (JSONException e) {
                                            Log.e("error", String.valueOf(e));
                                        }
                                    }
                                }
                        } else {
                            // Open play carries on to the third commentary line and leaves the
                            // result to fade_in_3.
                            commentsView.startAnimation(fade_in_3);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // Third link, used only for open play. Line three is shown, then the host sends
                // the goal, offside or missed-chance result.
                fade_in_3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        commentsView.setText(comentary_3_final.toUpperCase());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        if (isHost) {
                            Log.d("Simulation", comentary_1_final + "\n\n" + comentary_2_final + "\n\n" + comentary_3_final);
                            JSONObject json;
                            // For example, an id of 7 takes the goal or offside branch, while 0
                            // takes the missed-chance branch.
                            if (id_jogToScore_final_fin >= 1) {


                                // When the event rules out offside, any offside flag already on
                                // userMatch is cleared so the goal stands. Otherwise the flag
                                // userMatch holds decides.
                                if (!canBeOffside_final) {
                                    userMatch.setIsOffside(false);
                                }

                                json = new JSONObject();

                                // An onside goal sends the scorer and assister from the event
                                // together with the set-piece flags kept on userMatch.
                                if (!userMatch.isOffside()) {
                                    try {

                                        json.put("gameId", getCurrentRoomId());

                                        json.put("homeHasTheBall", homeHasTheBall_final);

                                        json.put("id_scorer", id_jogToScore_final_fin);
                                        json.put("id_assister", id_assistant_final);
                                        json.put("name_scorer", name_scorer_final);
                                        json.put("name_assister", name_assister_final);

                                        json.put("isFreekick", userMatch.isFreekick());
                                        json.put("isPenalty", userMatch.isPenalty());

                                        SocketManagerAndroid.getInstance().emitWhenConnected("showGoal", json, () -> {
                                            Log.d("Simulation", "emit showGoal (SENT)");
                                        }, 5000, () -> {
                                            Log.w("Simulation", "emit showGoal (SKIPPED timeout)");
                                        });

                                    } catch (JSONException e) {
                                        Log.e("JSONError", "Error constructing JSON for showGoal", e);
                                    }
                                } else {
                                    // offside
                                    try {
                                        //SEND TO SOCKET
                                        json.put("gameId", getCurrentRoomId());
                                        json.put("name_scorer", name_scorer_final);
                                        json.put("homeHasTheBall", homeHasTheBall_final);

                                        // The offside payload carries only the room, scorer name
                                        // and possession, which is all onShowGoalOffside reads.
                                        SocketManagerAndroid.getInstance().emitWhenConnected("showGoalOffside", json);

                                    } catch (JSONException e) {
                                        Log.e("JSONError", "Error constructing JSON for showGoalOffside", e);
                                    }
                                }
                            } else {
                                // A missed chance builds its text through the commentary helper
                                // instead of taking it from the event.
                                String commentary_show_missing_goal;
                                boolean changeCommentaryColors = false;
                                boolean toAddTackleStat;
                                String playerWithTheBall = "";
                                // The name ends up as the first lineup entry of the side without
                                // the ball per userMatch: away when home has it, home otherwise.
                                // An empty lineup makes get(0) throw.
                                playerWithTheBall = userMatch.getActualLineup_home().get(0).getName();

                                if (userMatch.isHomeHasTheBall()) {
                                    playerWithTheBall = userMatch.getActualLineup_away().get(0).getName();
                                }

                                // The three getters below are read right after this call for the
                                // same chance, so they describe this miss.
                                matchMultiplayerCommentaryHelp.setMissingChange(userMatch.isDefenderPlayerSucess(), playerWithTheBall, userMatch.getDefenderPlayer());
                                commentary_show_missing_goal = matchMultiplayerCommentaryHelp.getCommentary_show_missing_goal();
                                changeCommentaryColors = matchMultiplayerCommentaryHelp.getChangeCommentaryColors();
                                toAddTackleStat = matchMultiplayerCommentaryHelp.getToAddTackleStat();

                                // The tackle total is raised only on the host's own userMatch.
                                // Nothing in this payload carries the new count.
                                if (toAddTackleStat) {

                                    // The tackle is credited to the side without the ball, by the
                                    // current possession flag on the match, not by the flag received
                                    // in this event.
                                    if (!userMatch.isHomeHasTheBall()) {
                                        userMatch.setTacklesHome_total(userMatch.getTacklesHome_total() + 1);
                                    } else {
                                        userMatch.setTacklesAway_total(userMatch.getTacklesAway_total() + 1);
                                    }
                                }

                                json = new JSONObject();
                                try {

                                    json.put("gameId", getCurrentRoomId());
                                    json.put("name_scorer", name_scorer_final);
                                    json.put("homeHasTheBall", homeHasTheBall_final);
                                    json.put("changeCommentaryColors", changeCommentaryColors);
                                    json.put("comentary_shot", commentary_show_missing_goal);

                                    // Sends the helper's text and colour flag, logging whether the
                                    // emit was sent or skipped after the 5000 timeout value.
                                    SocketManagerAndroid.getInstance().emitWhenConnected("showMissingGoal", json, () -> {
                                        Log.d("Simulation", "emit showMissingGoal (SENT)");
                                    }, 5000, () -> {
                                        Log.w("Simulation", "emit showMissingGoal (SKIPPED timeout)");
                                    });

                                } catch (JSONException e) {
                                    Log.e("error", String.valueOf(e));
                                }

                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });

                // Starting the first animation drives the whole chain, because each later step is
                // started from the previous step's end callback.
                commentsView.startAnimation(fade_in_1);

            });
        });
    }

    /**
     * Shows the offside result sent by the host. The possession flag is copied into userMatch,
     * then the label is drawn in that side's colours. If either key is missing, the error is
     * logged and no label appears.
     */
    private void onShowGoalOffside(Object[] arg) {
        runOnUiThread(() -> {

            JSONObject json = (JSONObject) arg[0];

            String name_scorer = "";
            boolean homeHasTheBall = false;

            try {
                homeHasTheBall = json.getBoolean("homeHasTheBall");
                name_scorer = json.getString("name_scorer");
                // Possession is updated before the label, so userMatch agrees with the side whose
                // colours are shown.
                userMatch.setHomeHasTheBall(homeHasTheBall);
                if (homeHasTheBall) {
                    showGoalOffsideLabel(colorPrimary_home, colorSecondary_home, name_scorer);
                } else {
                    showGoalOffsideLabel(colorPrimary_away, colorSecondary_away,  name_scorer);
                }

            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }

    /**
     * Sent as a Crashlytics custom key in onRatingsData. It starts at 0 and no shown code changes
     * it.
     */
    private int cpuMinutes = 0;
}
