package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import java.util.Map;

public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback {

    boolean isRunning = false;

    int totalMomentum = 0;

    protected TextView commentsView;

    private String colorPrimary_home = "";
    private String colorPrimary_away = "";
    private String colorSecondary_home = "";
    private String colorSecondary_away = "";

    Match_multiplayer_CommentaryHelp matchMultiplayerCommentaryHelp;

    Match_multiplayer userMatch = new Match_multiplayer();

    protected LinearLayout bt_changes_LL;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;
    protected LinearLayout bt_start_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;

    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    protected ProgressBar pbHeaderProgress;

    protected TextView countdownTextView;

    boolean isChangeAction = false;

    /**
     * Plays one dangerous attack as three chained text animations: the lead-in, the taker or
     * attacker line, then the outcome. At most one of penalty or free kick is set for the play.
     */
    private void showDanger() {
        String name_attacker_2 = userMatch.getAttackerPlayer();
        int id_jogToScore = 0;
        userMatch.setPenalty(false);
        userMatch.setFreekick(false);
        boolean canBeOffside;
        double boolyN1 = Math.random();
        int where_IsTheBall2 = userMatch.getPos_WhereIsTheBall();
        // Both set pieces share one random draw. Below 0.03 inside positions 2, 3, 4, 22, 23 or 24
        // gives a penalty. Below 0.105 in positions 7, 8, 9, 17, 18 or 19 gives a free kick. Any
        // other draw is an open-play chance.
        if (boolyN1 < 0.03 && (where_IsTheBall2 == 23 || where_IsTheBall2 == 24 || where_IsTheBall2 == 22 || where_IsTheBall2 == 2 || where_IsTheBall2 == 4 || where_IsTheBall2 == 3)) {
            userMatch.setPenalty(true);
            canBeOffside = true;
            userMatch.penaltyDiscipline();
        } else if (boolyN1 < 0.105 && (where_IsTheBall2 == 17 || where_IsTheBall2 == 18 || where_IsTheBall2 == 19 || where_IsTheBall2 == 7 || where_IsTheBall2 == 8 || where_IsTheBall2 == 9)) {
            userMatch.setFreekick(true);
            canBeOffside = true;
            userMatch.freeKickDiscipline();
        } else {
            // Only open play asks for a scorer. A value above zero counts as a goal attempt, and
            // id_jogToScore stays 0 for set pieces.
            id_jogToScore = userMatch.whoTriedGoal();
            canBeOffside = userMatch.isChanceMissed() || id_jogToScore > 0;
        }

        // This is true when the chance was missed or a scorer was chosen. Otherwise it falls back
        // to canBeOffside, which in open play holds the same test, so it is false there.
        boolean isShot = !userMatch.isChanceMissed() && id_jogToScore <= 0 ? canBeOffside : true;

        // This uses the same positions as the penalty test. It tells the commentary helper the
        // play ended inside the area.
        boolean isInside = where_IsTheBall2 == 23 || where_IsTheBall2 == 24 || where_IsTheBall2 == 22 || where_IsTheBall2 == 2 || where_IsTheBall2 == 4 || where_IsTheBall2 == 3;

        String comentary_1;
        String comentary_2;
        String comentary_3;

        // Set pieces build their own lines. comentary_2 is filled in by the taker lookup further
        // down, comentary_3 stays empty, and offside can never apply.
        if (userMatch.isFreekick() || userMatch.isPenalty()) {
            if (userMatch.isPenalty()) {
                comentary_1 = getResources().getString(ResourceIds3.penaltyCommentary).toUpperCase();
            } else {
                // The three free-kick openings have roughly equal odds: below 0.33, below 0.66,
                // and the rest.
                double boolyNPen2 = Math.random();
                if (boolyNPen2 < 0.33) {
                    comentary_1 = getResources().getString(ResourceIds3.freekickCommentary_1);
                } else if (boolyNPen2 < 0.66) {
                    comentary_1 = getResources().getString(ResourceIds3.freekickCommentary_2);
                } else {
                    comentary_1 = getResources().getString(ResourceIds3.freekickCommentary_3);
                }
            }
            comentary_2 = "";
            comentary_3 = "";
            canBeOffside = false;
        } else {

            matchMultiplayerCommentaryHelp.setShowDanger_play(userMatch.isMoveByPass(), userMatch.getLastAssister(), userMatch.getAttackerPlayer(), userMatch.getDefenderPlayer(), isInside, userMatch.isLongPass(), userMatch.isDefenderPlayerSucess(), userMatch.getlastAssister_skill(), userMatch.getDefenderPlayer_defence(), userMatch.isPossessionChanged(), isShot);

            comentary_1 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_1();
            comentary_2 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_2();
            comentary_3 = matchMultiplayerCommentaryHelp.getCommentary_show_danger_3();
            // The helper's verdict replaces the earlier canBeOffside value. It is what the goal
            // branch in fade_in3 reads later.
            canBeOffside = matchMultiplayerCommentaryHelp.getCanBeOffside();

            Log.d("SIMULATION", "comentary_1: " + comentary_1 + "\n\ncomentary_2: " + comentary_2 + "\n\ncomentary_3: " + comentary_3);
            Log.d("SIMULATION", "name_attacker_2: " + name_attacker_2);
        }


        // The displayed name is the lineup player whose id matches the team's set-piece taker. If
        // no player matches, the attacker name read at the start stays.
        if (userMatch.isFreekick()) {
            if (userMatch.isHomeHasTheBall()) {
                Map<Integer, Player_multiplayer> actualLineup_home = userMatch.getActualLineup_home();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_home()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            } else {
                Map<Integer, Player_multiplayer> actualLineup_away = userMatch.getActualLineup_away();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_fk_away()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            }

            // Taker lines split 50%, 25% and 25%.
            double boolyNCMPADA = Math.random();
            if (boolyNCMPADA < 0.5) {
                comentary_2 = getResources().getString(ResourceIds3.freekickTakerCommentary_1, name_attacker_2);
            } else if (boolyNCMPADA < 0.75) {
                comentary_2 = getResources().getString(ResourceIds3.freekickTakerCommentary_2, name_attacker_2);
            } else {
                comentary_2 = getResources().getString(ResourceIds3.freekickTakerCommentary_3, name_attacker_2);
            }
        } else if (userMatch.isPenalty()) {
            double playerRand = Math.random();
            if (userMatch.isHomeHasTheBall()) {
                Map<Integer, Player_multiplayer> actualLineup_home = userMatch.getActualLineup_home();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_home()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            } else {
                Map<Integer, Player_multiplayer> actualLineup_away = userMatch.getActualLineup_away();
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    if (entry.getValue().getId_jog() == userMatch.getId_setPieceTaker_pen_away()) {
                        name_attacker_2 = entry.getValue().getName();
                    }
                }
            }

            // Penalty taker lines split 30%, 30% and 40%, and are shown in upper case.
            if (playerRand < 0.3) {
                comentary_2 = getResources().getString(ResourceIds3.penaltyTakerCommentary_1, name_attacker_2).toUpperCase();
            } else if (playerRand < 0.6) {
                comentary_2 = getResources().getString(ResourceIds3.penaltyTakerCommentary_2, name_attacker_2).toUpperCase();
            } else {
                comentary_2 = getResources().getString(ResourceIds3.penaltyTakerCommentary_3, name_attacker_2).toUpperCase();
            }
        }

        // The banner takes the colours of the side in possession. Color.parseColor throws if the
        // stored colour string is empty or malformed, so these fields must be set before a play
        // runs.
        if (userMatch.isHomeHasTheBall()) {
            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_home));
            commentsView.setTextColor(Color.parseColor(colorSecondary_home));
        } else {
            commentsView.setBackgroundColor(Color.parseColor(colorPrimary_away));
            commentsView.setTextColor(Color.parseColor(colorSecondary_away));
        }

        // An alpha change from 0.99 to 1.0 is almost invisible. The animations mainly act as
        // 1.5-second timers that drive the text sequence through their listeners.
        final Animation fade_in = new AlphaAnimation(0.99f, 1.0f);
        fade_in.setDuration(1500);
        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);
        fade_in2.setDuration(1500);
        final Animation fade_in3 = new AlphaAnimation(0.99f, 1.0f);
        fade_in3.setDuration(1500);

        fade_in.setFillAfter(true);
        fade_in2.setFillAfter(true);
        fade_in3.setFillAfter(true);

        // Copied into effectively final locals so the anonymous listeners can capture them.
        String finalComentary_1 = comentary_1;
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                commentsView.setText(finalComentary_1.toUpperCase());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // Chaining on end keeps the three lines in order. Each line shows only after the
                // previous one has been on screen for its full duration.
                commentsView.startAnimation(fade_in2);
            }
        });

        String finalComentary_2 = comentary_2;
        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                commentsView.setText(finalComentary_2.toUpperCase());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Set pieces settle the outcome here and never reach fade_in3. Open play continues
                // to the third line instead.
                if (userMatch.isPenalty()) {

                    // A penalty goal is credited to the penalty taker with assister 0.
                    int id_jogToScore_temp = userMatch.isHomeHasTheBall() ? userMatch.getId_setPieceTaker_pen_home() : userMatch.getId_setPieceTaker_pen_away();

                    if (userMatch.isGoalPenalty()) {

                        // Momentum is added before updateMatchWithGoal, so it is computed from the
                        // match state before the goal.
                        totalMomentum += userMatch.calculateMomentum();

                        userMatch.setFreekick(false);

                        // The penalty flag is set again before updateMatchWithGoal. The free-kick
                        // goal path also sets it to true, so a set-piece goal from either kind
                        // reaches updateMatchWithGoal with the penalty flag set.
                        userMatch.setPenalty(true);

                        userMatch.updateMatchWithGoal(id_jogToScore_temp, 0);

                        // The two booleans mark the goal as a penalty.
                        callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), true, false);

                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this));
                        } else {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this));
                        }
                    } else {

                        String finalComentary_3 = Multiplayer_MatchSimulation_cpu_mode.this.getResources().getString(ResourceIds3.penaltyMissedCommentary);

                        // The missed-penalty banner uses the attacking side's colours.
                        runOnUiThread(() -> {
                            if (userMatch.isHomeHasTheBall()) {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                            } else {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                            }

                            final Animation animFadeIn = new AlphaAnimation(0.99f, 1.0f);
                            // The missed line stays for 1.2 s, then a 100 ms animation whose end
                            // settles the play.
                            animFadeIn.setDuration(1200);
                            final Animation animFadeOut = new AlphaAnimation(0.99f, 1.0f);
                            animFadeOut.setDuration(100);

                            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                    commentsView.setVisibility(View.VISIBLE);
                                    commentsView.setText(finalComentary_3.toUpperCase());

                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {

                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {

                                    commentsView.startAnimation(animFadeOut);

                                }
                            });

                            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {
                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {
                                    // The animation flag must be cleared before the
                                    // isAnimationRunning checks below. If it were not, the buttons
                                    // would stay disabled.
                                    setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);
                                    callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());

                                    // Only this missed-penalty path advances the play counter. It
                                    // then either keeps auto-play going or hands control back.
                                    userMatch.setNumPlaysInMatch(userMatch.getNumPlaysInMatch() + 1);
                                    totalMomentum += userMatch.calculateMomentum();
                                    if (isRunning) {
                                        callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
                                    } else {
                                        // With auto-play stopped, the user gets the change and
                                        // start buttons back, unless a tactics change is pending.
                                        if (!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this) && !isChangeAction) {
                                            bt_changes_LL.setEnabled(true);
                                            bt_changes_icon.setAlpha(1.0f);
                                            bt_changes_LL.setAlpha(1.0f);
                                            bt_changes_text.setAlpha(1.0f);
                                            bt_start_LL.setEnabled(true);
                                            bt_start_icon.setAlpha(1.0f);
                                            bt_start_LL.setAlpha(1.0f);
                                            bt_start_text.setAlpha(1.0f);
                                        }

                                        // A pending change request opens tactics once the
                                        // animation is over. The flag is cleared so the request
                                        // runs only once.
                                        if (!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this) && isChangeAction) {
                                            linlaHeaderProgress.setVisibility(View.VISIBLE);
                                            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                                            pbHeaderProgress.setVisibility(View.VISIBLE);
                                            countdownTextView.setVisibility(View.GONE);
                                            linlaHeaderProgress_txt.setText(getString(ResourceIds3.double_playername_updateposition));
                                            callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);
                                            isChangeAction = false;
                                        }
                                    }
                                }
                            });
                            commentsView.startAnimation(animFadeIn);

                        });

                    }
                } else if (userMatch.isFreekick()) {

                    int id_jogToScore_temp = userMatch.isHomeHasTheBall() ? userMatch.getId_setPieceTaker_fk_home() : userMatch.getId_setPieceTaker_fk_away();

                    if (userMatch.isGoalFreekick()) {
                        totalMomentum += userMatch.calculateMomentum();

                        userMatch.setFreekick(false);

                        userMatch.setPenalty(true);

                        userMatch.updateMatchWithGoal(id_jogToScore_temp, 0);
                        // The two booleans mark the goal as a free kick.
                        callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), false, true);
                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this));
                        } else {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this));
                        }

                    } else {
                        boolean fkTaker_involved;
                        String finalComentary_3;
                        // Missed free-kick lines, by share: the first three at 15% each keep the
                        // taker's side colours. The remaining 55% credit the defence and switch to
                        // the defending side's colours.
                        double boolyNFK3 = Math.random();
                        fkTaker_involved = true;
                        if (boolyNFK3 < 0.15) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_1);
                        } else if (boolyNFK3 < 0.30) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_2);
                        } else if (boolyNFK3 < 0.45) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_3);
                        } else if (boolyNFK3 < 0.70) {
                            // Index 0 of the defending lineup is named here. This assumes key 0
                            // exists in that map; a missing key would make get return null.
                            finalComentary_3 = userMatch.isHomeHasTheBall() ? getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_1, userMatch.getActualLineup_away().get(0).getName()) : getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_1, userMatch.getActualLineup_home().get(0).getName());
                            fkTaker_involved = false;
                        } else if (boolyNFK3 < 0.85) {
                            finalComentary_3 = getResources().getString(ResourceIds3.freekickMissedCommentary_4);
                            fkTaker_involved = false;
                        } else {
                            finalComentary_3 = userMatch.isHomeHasTheBall() ? getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_2, userMatch.getActualLineup_away().get(0).getName()) : getResources().getString(ResourceIds3.freekickMissedPlayerCommentary_2, userMatch.getActualLineup_home().get(0).getName());
                            fkTaker_involved = false;
                        }

                        boolean finalFkTaker_involved = fkTaker_involved;
                        // Colours follow fkTaker_involved: the attacking side when the line is
                        // about the taker, otherwise the defending side.
                        runOnUiThread(() -> {
                            // When the free-kick taker is not involved, show the defending team's colours
                            if (!finalFkTaker_involved) {
                                if (!userMatch.isHomeHasTheBall()) {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                } else {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                }
                            } else {
                                if (userMatch.isHomeHasTheBall()) {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                } else {
                                    commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                    commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                }
                            }

                            //Animated text effects
                            final Animation animFadeIn = new AlphaAnimation(0.99f, 1.0f);
                            animFadeIn.setDuration(1500);
                            final Animation animFadeOut = new AlphaAnimation(0.99f, 1.0f);
                            animFadeOut.setDuration(100);

                            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                    commentsView.setText(finalComentary_3.toUpperCase());
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {

                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {

                                    commentsView.startAnimation(animFadeOut);

                                }
                            });

                            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {
                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {
                                    setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);

                                    callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());

                                    // A 27% chance sends the missed free kick to the corner flow.
                                    // The other 73% goes to the plain no-danger continuation.
                                    boolean isShootWithDanger = Math.random() < 0.27;
                                    if (isShootWithDanger) {
                                        callShootWithNoDangerCorner(Multiplayer_MatchSimulation_cpu_mode.this);
                                    } else {
                                        callShootWithNoDanger(Multiplayer_MatchSimulation_cpu_mode.this);
                                    }
                                }
                            });
                            commentsView.startAnimation(animFadeIn);
                        });
                    }

                } else {
                    commentsView.startAnimation(fade_in3);
                }
            }
        });
        // These final copies let the fade_in3 listener read the values chosen above.
        int id_jogToScore_final = id_jogToScore;
        String finalComentary_3 = comentary_3;
        boolean finalCanBeOffside = canBeOffside;
        fade_in3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                commentsView.setText(finalComentary_3.toUpperCase());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // An id below 1 means no scorer was chosen, so the chance was missed. The helper
                // then writes the missing-goal line, naming index 0 of the defending lineup.
                if (id_jogToScore_final < 1) {
                    String finalComentary_3_temp;
                    // The home player at index 0 is read on every call, including when home is
                    // attacking. So the home lineup must contain key 0 even when that name is not
                    // used.
                    String name_Y2temp = userMatch.getActualLineup_home().get(0).getName();
                    finalComentary_3_temp = userMatch.isHomeHasTheBall() ? userMatch.getActualLineup_away().get(0).getName() : name_Y2temp;
                    matchMultiplayerCommentaryHelp.setMissingChange(userMatch.isDefenderPlayerSucess(), finalComentary_3_temp, userMatch.getDefenderPlayer());
                    String finalComentary_3 = matchMultiplayerCommentaryHelp.getCommentary_show_missing_goal();
                    boolean isFinalChanceToTheAttacker = matchMultiplayerCommentaryHelp.getChangeCommentaryColors();
                    // The helper decides whether the defender earned a tackle. It is counted for
                    // the side in possession.
                    if (matchMultiplayerCommentaryHelp.getToAddTackleStat()) {
                        if (userMatch.isHomeHasTheBall()) {
                            userMatch.setTacklesHome_total(userMatch.getTacklesHome_total() + 1);
                        } else {
                            userMatch.setTacklesAway_total(userMatch.getTacklesAway_total() + 1);
                        }
                    }
                    runOnUiThread(() -> {
                        // When the helper asks for a colour change, the banner takes the defending
                        // side's colours. Otherwise it keeps the attacker's.
                        if (!isFinalChanceToTheAttacker) {
                            if (userMatch.isHomeHasTheBall()) {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                            } else {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                            }
                        } else {
                            if (!userMatch.isHomeHasTheBall()) {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this)));
                            } else {
                                commentsView.setBackgroundColor(Color.parseColor(getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                                commentsView.setTextColor(Color.parseColor(getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this)));
                            }
                        }

                        //Animated text effects
                        final Animation animFadeIn = new AlphaAnimation(0.99f, 1.0f);
                        animFadeIn.setDuration(1500);
                        final Animation animFadeOut = new AlphaAnimation(0.99f, 1.0f);
                        animFadeOut.setDuration(100);

                        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {

                                // This guard means set-piece text is never overwritten here. The
                                // branch is entered only in open play, since set pieces finish
                                // earlier.
                                if (!userMatch.isFreekick() && !userMatch.isPenalty()) {
                                    commentsView.setText(finalComentary_3.toUpperCase());
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                commentsView.startAnimation(animFadeOut);

                            }
                        });

                        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                setAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this, false);
                                // Only the change button is re-enabled here. The start button is
                                // left as it was.
                                bt_changes_LL.setEnabled(true);
                                bt_changes_icon.setAlpha(1.0f);
                                bt_changes_LL.setAlpha(1.0f);
                                bt_changes_text.setAlpha(1.0f);

                                callAddMissedChancetoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());

                                boolean isShootWithDanger = Math.random() < 0.27;
                                if (isShootWithDanger) {
                                    callShootWithNoDangerCorner(Multiplayer_MatchSimulation_cpu_mode.this);
                                } else {
                                    callShootWithNoDanger(Multiplayer_MatchSimulation_cpu_mode.this);
                                }
                            }
                        });
                        commentsView.startAnimation(animFadeIn);
                    });
                } else {
                    // An offside flag set earlier is cleared when the play can't be offside. A
                    // stale flag could otherwise cancel a valid goal.
                    if (!finalCanBeOffside) { // cuando es false, le pasamos el false a isOffside
                        userMatch.setIsOffside(false);
                    }
                    if (!userMatch.isOffside()) {
                        totalMomentum += userMatch.calculateMomentum();
                        userMatch.setFreekick(false);
                        userMatch.setPenalty(false);
                        // An open-play goal credits the chosen scorer and the last assister. Both
                        // set-piece flags are cleared first so it is not recorded as a set piece.
                        userMatch.updateMatchWithGoal(id_jogToScore_final, userMatch.getLastAssister_id());
                        callAddGoaltoEvent(Multiplayer_MatchSimulation_cpu_mode.this, getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this), false, false);
                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this));
                        } else {
                            callShowGoalLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this));
                        }
                    } else {
                        // An offside goal is shown in the attacking side's colours with the
                        // attacker's name. No score or momentum change is made.
                        if (userMatch.isHomeHasTheBall()) {
                            callShowGoalOffsideLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryHome(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryHome(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());
                        } else {
                            callShowGoalOffsideLabel(Multiplayer_MatchSimulation_cpu_mode.this, getColorPrimaryAway(Multiplayer_MatchSimulation_cpu_mode.this), getColorSecondaryAway(Multiplayer_MatchSimulation_cpu_mode.this), userMatch.getAttackerPlayer());
                        }
                    }
                }
            }
        });
        // Starting the first animation runs the whole chain. Nothing after this line waits for the
        // result.
        commentsView.startAnimation(fade_in);
    }

}
