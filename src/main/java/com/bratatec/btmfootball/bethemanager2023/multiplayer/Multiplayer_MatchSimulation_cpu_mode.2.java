/*
 * Drives the pacing of a match simulation screen tied to a socket room: the clock, the momentum
 * bar chart, the player ratings, the end-of-match hand-off and the coin animations. fadeClock is
 * the loop step. Once three plays are recorded it advances the clock a minute, updates the graph,
 * ratings and clock text, then either keeps playing or pauses; otherwise it waits 300 ms and asks
 * for the next action. animateEnd and animateEndAfterPenalties turn a final score or a shootout
 * into a margin, a colour set and a direction for runEndOfMatch. Team colours, minute counters,
 * the momentum total and the running and change flags are fields shared across these steps.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import io.socket.client.Socket;
import java.util.ArrayList;

public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener,
        SocketManagerAndroid.SocketCallback {

/**
 * Momentum summed over the plays of the current minute; fadeClock averages it by integer division
 * over 3 and resets it to 0 when the minute rolls over.
 */
int totalMomentum = 0;
private BarChart barChart;
private boolean animationRunning = false;
private boolean isHome;
/**
 * Room id sent with the checkRoomIdIsLive event and passed to the penalties dialog.
 */
private String currentRoomId;
protected TextView countdownTextView, minutesView;

protected LinearLayout bt_changes_LL;
protected LinearLayout bt_start_LL;
protected TextView  bt_changes_icon, bt_changes_text, bt_start_icon, bt_start_text;
protected FrameLayout  linlaHeaderProgress;
protected TextView  linlaHeaderProgress_txt;
protected ProgressBar pbHeaderProgress;
/**
 * May be null or not added; fadeClock checks both before pushing ratings to it.
 */
private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;

private SoundManager soundManager;

/**
 * These colour strings must be in a form Color.parseColor accepts, such as #RRGGBB, before
 * animateEnd or animateEndAfterPenalties runs, otherwise parseColor throws
 * IllegalArgumentException.
 */
private String colorPrimary_home  = "";
private String colorPrimary_away  = "";
private String colorSecondary_home  = "";
private String colorSecondary_away  = "";
private String colorBonus_home  = "";
private String colorBonus_away  = "";
Match_multiplayer userMatch = new Match_multiplayer();
/**
 * Base of the X-axis limit in expandGraph when a goal is added: 45 + 8 gives 53.
 */
private int maxMinutes = 45;
/**
 * Minute number shown on the clock; rises by one each time fadeClock sees at least three plays in
 * the minute.
 */
private  int cpuMinutes = 0;
private Dialog_matchPenaltiesSimulation dialogMatchPenaltiesSimulation;

/**
 * Advanced together with cpuMinutes; outside goal updates expandGraph adds 34 to it for the axis
 * limit.
 */
private int barMinutes = 0;


    private int coins;

    /**
     * Read when the clock fade-in ends: true continues with callAdvanceGame, false pauses and
     * either opens tactics or re-enables the buttons.
     */
    boolean isRunning = false;
    /**
     * Consumed once: the pause branch of fadeClock resets it to false after requesting tactics.
     */
    boolean isChangeAction = false;

/**
 * Runs two animations: the signed bonus label pops and fades over 1.5 s, then the counter counts
 * from cointxt to coins over 2 s. Only the label text depends on bonusCoins; the counter ends at
 * coins, so that argument is the new total. Example: cointxt 200, coins 225, bonusCoins 25 shows
 * "+25" in white, then counts 200 to 225 in white and ends neutral.
 */
private void animateCoinChange(TextView txtcoin_dialogue, TextView txtcoin, int cointxt, int coins, int bonusCoins) {
    Log.d("COIN", String.valueOf(bonusCoins));
    // Zero counts as non-negative, so a zero bonus shows "+0" in white.
    String bonusText = (bonusCoins >= 0 ? "+" + bonusCoins : String.valueOf(bonusCoins));
    txtcoin.setTextColor((bonusCoins >= 0 ? Color.WHITE : ContextCompat.getColor(this, ColorIds.colorNegative)));
    txtcoin.setText(bonusText);

    // Animazione del bonus che si ingrandisce e poi scompare
    ValueAnimator bonusAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1.05f, 0f);
    bonusAnimator.setDuration(1500); // Durata dell'animazione del bonus
    bonusAnimator.addUpdateListener(animation -> {
        float scale = (float) animation.getAnimatedValue();
        txtcoin.setScaleX(scale);
        txtcoin.setScaleY(scale);
        // Alpha stays 1 while the scale is at or above 1 and falls with the scale in the last
        // segment, so the label shrinks and fades together.
        txtcoin.setAlpha(Math.min(scale, 1f)); // Ottieni il valore di scale e limitalo tra 0 e 1
    });
    bonusAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Nasconde il TextView quando alpha è 0
            txtcoin.setVisibility(View.INVISIBLE);
        }
    });
    bonusAnimator.start();

    // Animazione del conteggio dei coins
    ValueAnimator coinAnimator = ValueAnimator.ofInt(cointxt, coins);
    coinAnimator.setDuration(2000); // Durata dell'animazione dei coins
    coinAnimator.addUpdateListener(animation -> {
        int animatedValue = (int) animation.getAnimatedValue();
        txtcoin_dialogue.setText(String.valueOf(animatedValue));

        // Colour follows the direction from the start value: above it is a gain, below it is a
        // loss, equal is neutral.
        if (animatedValue > cointxt) {
            txtcoin_dialogue.setTextColor(Color.WHITE);
        } else if (animatedValue < cointxt) {
            txtcoin_dialogue.setTextColor(ContextCompat.getColor(this, ColorIds.colorNegative));
        } else {
            txtcoin_dialogue.setTextColor(ContextCompat.getColor(this, ColorIds.colorNeutral));
        }
    });
    coinAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            txtcoin_dialogue.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation_cpu_mode.this, ColorIds.colorNeutral)); // Cambia colore dopo l'animazione
        }

    });

    // The delay equals the bonus animation's 1500 ms, so counting starts as the label disappears.
    coinAnimator.setStartDelay(1500); // Attendi 1,5 secondi (1500 ms) prima di iniziare l'animazione dei coins
    coinAnimator.start();
}

    /**
     * Picks the winner's colours and the goal margin, then hands them to runEndOfMatch.
     * goalscoreDirection is 1 when the user's side (isHome) won and -1 when it lost. A draw gives
     * goals 0, direction 0 and the user's own colours. Example: home 3, away 1, isHome false gives
     * goals 2, home colours, direction -1.
     */
    private void animateEnd() {

        int c1 = Color.parseColor(this.colorPrimary_home);
        int c2 = Color.parseColor(this.colorSecondary_home);
        int c3 = Color.parseColor(this.colorBonus_home);

        int goals = 1;
        int goalscoreDirection = -1;
        if(!isHome){

            c1 = Color.parseColor(this.colorPrimary_away);
            c2 = Color.parseColor(this.colorSecondary_away);
            c3 = Color.parseColor(this.colorBonus_away);
        }
        if (userMatch.getHome_goals()  > userMatch.getAway_goals()){
            goals = (userMatch.getHome_goals() - userMatch.getAway_goals());
            c1 = Color.parseColor(this.colorPrimary_home);
            c2 = Color.parseColor(this.colorSecondary_home);
            c3 = Color.parseColor(this.colorBonus_home);
            if(isHome){
                goalscoreDirection =  1;
            }
        }else{
            if (userMatch.getHome_goals()  < userMatch.getAway_goals()){
                goals = (userMatch.getAway_goals() - userMatch.getHome_goals());

                c1 = Color.parseColor(this.colorPrimary_away);
                c2 = Color.parseColor(this.colorSecondary_away);
                c3 = Color.parseColor(this.colorBonus_away);
                if(!isHome){
                    goalscoreDirection =  1;
                }

            }else{

                goals = 0;

                goalscoreDirection =0;

            }
        }

        runEndOfMatch( c1,  c2,  c3,  goals,  goalscoreDirection);

    }

    /**
     * homePenaltyWon is unboxed, so a null argument throws NullPointerException.
     */
    private void animateEndAfterPenalties(Boolean homePenaltyWon) {

        int c1 = Color.parseColor(this.colorPrimary_home);
        int c2 = Color.parseColor(this.colorSecondary_home);
        int c3 = Color.parseColor(this.colorBonus_home);

        int goals = 1;
        int goalscoreDirection = -1;
        // A shootout always counts as a one-goal margin in the winner's colours. The direction
        // is 1 only when the user's side won the shootout.
        if(!homePenaltyWon){

            c1 = Color.parseColor(this.colorPrimary_away);
            c2 = Color.parseColor(this.colorSecondary_away);
            c3 = Color.parseColor(this.colorBonus_away);
        }


        if(isHome == homePenaltyWon){
            goalscoreDirection =  1;
        }else{
            goalscoreDirection =  -1;
        }

        runEndOfMatch( c1,  c2,  c3,  goals,  goalscoreDirection);

    }

/**
 * Animates the indicator's "progress" property by name, so setProgress(int) is called on each
 * frame. The optional callback runs from onAnimationEnd, which an Animator also fires after a
 * cancel.
 */
private void animateProgressIndicator(LinearProgressIndicator progressIndicator,
                                      int startProgress,
                                      int endProgress,
                                      int duration,
                                      Runnable onAnimationComplete) {
    ObjectAnimator animator = ObjectAnimator.ofInt(progressIndicator, "progress", startProgress, endProgress);
    animator.setDuration(duration);
    animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Chiama il callback per eseguire azioni extra
            if (onAnimationComplete != null) {
                onAnimationComplete.run();
            }
        }
    });
    animator.start();
}

/**
 * Counts the text up from 0 to i in 500 ms; a negative i counts down.
 */
private void animateTextView(TextView textView, int i) {
    ValueAnimator animator = ValueAnimator.ofInt(0, i);
    animator.setDuration(500); // Puoi modificare la durata dell'animazione
    animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
    animator.start();
}

/**
 * Maps a streak to a fixed bonus in steps: 2 gives 25, 3 gives 50, 4 to 7 give 100, 8 or more give
 * 150, and anything below 2, negatives included, gives 0. Example: streak 6 gives 100.
 */
private int calculateStreakBonus(int streak) {
    if (streak >= 8) {
        return 150;  // Bonus per streak >= 8
    } else if (streak >= 4) {
        return 100;   // Bonus per streak da 4 a 7
    } else if (streak == 3) {
        return 50;  // Bonus per streak di 3
    } else if (streak == 2) {
        return 25;  // Bonus per streak di 2
    } else {
        return 0;     // Nessun bonus per streak inferiori a 2
    }
}

/**
 * Widens the X axis and rescales the bars. The limit is maxMinutes + 8 with a goal, else
 * barMinutes + 34. Width is 45 / max * 0.9, so max 53 gives about 0.76, and max 44 (barMinutes 10)
 * gives about 0.92.
 */
private void expandGraph(boolean isGoalAdd) {

    int max = isGoalAdd ? maxMinutes + 8 : barMinutes + 34;

    XAxis xAxis = barChart.getXAxis();

    // Imposta il valore massimo dell'asse X per consentire l'aggiunta di una nuova barra
    xAxis.setAxisMaximum(max);  // Estendi l'asse X dinamicamente

    // Fai un aggiornamento dei dati senza azzerare i precedenti
    BarData data = (BarData) barChart.getData();
    // With no chart data yet, only the axis limit changes before the redraw.
    if (data != null) {
        // Modifica manualmente la larghezza delle barre per farle più vicine tra loro
        data.setBarWidth(45.0f / max * .9f);  // Fai in modo che le barre siano larghe costantemente

        // Notifica al grafico che ci sono nuovi dati, senza resettare quelli vecchi
        data.notifyDataChanged();
        barChart.notifyDataSetChanged();
    }

    barChart.invalidate();  // Aggiorna il grafico
}


private void fadeClock() {

    // Diventa 1 quando è passato un minuto
    int goalscore = 0;

    // Three plays make one minute. Example: a momentum total of 10 over three plays plots 3,
    // because integer division drops the remainder.
    if(userMatch.getNumPlaysInMinute() >= 3){
        int momentForbarchart = totalMomentum / 3;
        totalMomentum = 0;
        this.cpuMinutes += 1;
        this.barMinutes += 1;
        // Both counters are already incremented when updateGraph runs.
        updateGraph(momentForbarchart) ;
        userMatch.setNumPlaysInMinute(0);
        // Ratings are recomputed before the name and rating lists are read, so the fragment gets
        // this minute's values.
        userMatch.updateRatingsArray();
        ArrayList homeNames = userMatch.getHomeNamesArray();
        ArrayList awayNames = userMatch.getAwayNamesArray();
        ArrayList homeRatings = userMatch.getHomeRatingsArrayForScreen();
        ArrayList awayRatings = userMatch.getAwayRatingsArrayForScreen();
        // Check if the Ratings Fragment is added
        if (ratingsFragment != null ) {
            // Update the Ratings Fragment on the UI thread
            if (ratingsFragment.isAdded()) {
                // An added fragment gets the update posted to the UI thread; one not added gets
                // the not-visible variant called directly.
                runOnUiThread(() -> {
                    ratingsFragment.onUpdateRatingsData(homeNames, awayNames, homeRatings, awayRatings);

                });
            } else
            ratingsFragment.onUpdateRatingsDataNotVisible(homeNames, awayNames, homeRatings, awayRatings);
        }
        // Marks that a minute passed, which selects the clock animation chain below instead of the
        // action step.
        goalscore = 1;
    }
    String s = cpuMinutes + "'";

    // Crea un'animazione di fade-out per il testo
    Animation fadeOutClock = new AlphaAnimation(1, .99f);
    fadeOutClock.setDuration(150); // Durata dell'animazione in millisecondi

    // Crea un'animazione per mostrare il nuovo testo
    Animation fadeInClock = new AlphaAnimation(0.99f, 1);
    fadeInClock.setDuration(150); // Durata dell'animazione in millisecondi

    Animation fadeInMorale = new AlphaAnimation(0.99f, 1);
    // This gives fadeInMorale a 300 ms duration, so the next action follows after a short pause.
    fadeInMorale.setDuration(300); // Durata dell'animazione in millisecondi

    // Mostra il nuovo testo dopo l'animazione di fade-out
    fadeOutClock.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            minutesView.startAnimation(fadeInClock); // Avvia l'animazione di fade-in
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    });

    // Mostra il nuovo testo dopo l'animazione di fade-out
    fadeInClock.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            minutesView.setText(s); // Imposta il nuovo testo
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The pause branch acts only when isAnimationRunning is false; otherwise neither
            // tactics nor the buttons change here.
            if (isRunning) {
                callAdvanceGame(Multiplayer_MatchSimulation_cpu_mode.this);
            } else {
                if (!isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode.this)) {

                    if (isChangeAction) {
                        // Shows the progress overlay and hides the countdown before the tactics
                        // request.
                        linlaHeaderProgress.setVisibility(View.VISIBLE);
                        linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                        pbHeaderProgress.setVisibility(View.VISIBLE);
                        countdownTextView.setVisibility(View.GONE);
                        linlaHeaderProgress_txt.setText(getString(ResourceIds3.changesProgressText));
                        callGoToTactics(Multiplayer_MatchSimulation_cpu_mode.this);
                        isChangeAction = false;
                    } else {
                        // Full alpha here undoes the 0.35 dimming applied in goToTactics.
                        bt_changes_LL.setEnabled(true);
                        bt_changes_icon.setAlpha(1F);
                        bt_changes_LL.setAlpha(1F);
                        bt_changes_text.setAlpha(1F);
                        bt_start_LL.setEnabled(true);
                        bt_start_icon.setAlpha(1F);
                        bt_start_LL.setAlpha(1F);
                        bt_start_text.setAlpha(1F);
                    }
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    });

    fadeInMorale.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            callActionGame(Multiplayer_MatchSimulation_cpu_mode.this);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    });

   // With a minute passed the clock chain runs; otherwise the 300 ms animation leads to
   // callActionGame.
   if (goalscore != 0){
        minutesView.startAnimation(fadeOutClock); // Avvia l'animazione di fade-out
   } else {
       minutesView.startAnimation(fadeInMorale); // Avvia l'animazione di fade-in
   }
}

    /**
     * Asks the server over the shared socket whether the room is live, then dims both buttons to
     * 0.35 and disables them, so they take no taps until fadeClock re-enables them.
     */
    private void goToTactics() {

        Socket s = SocketManagerAndroid.getInstance().getSocket();

        // Invia un messaggio 'checkRoomIdIsLive' con il roomId corrente
        s.emit("checkRoomIdIsLive", currentRoomId, true);

        bt_start_LL.setAlpha(0.35F);
        bt_start_LL.setEnabled(false);
        bt_start_icon.setAlpha(0.35F);
        bt_start_text.setAlpha(0.35F);

        bt_changes_LL.setAlpha(0.35F);
        bt_changes_LL.setEnabled(false);
        bt_changes_text.setAlpha(0.35F);
        bt_changes_icon.setAlpha(0.35F);
    }

    /**
     * Connects only when the shared socket is absent or disconnected, so repeated calls on a live
     * socket do nothing.
     */
    private void initializeSocketConnection() {
      SocketManagerAndroid socketManagerAndroid = SocketManagerAndroid.getInstance();
      Socket socket = socketManagerAndroid.getSocket();
        // Controlla se il socket è già connesso per evitare riconnessioni non necessarie
        if (socket == null || !socket.connected()) {
            // Se il socket non esiste o non è connesso, avvia la connessione.
            socketManagerAndroid.connect();
        }
    }

    /**
     * Static accessors that read fields of the given screen instance.
     */
    static  boolean isAnimationRunning(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.animationRunning;
    }

    static  BarChart getBarChart(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.barChart;

    }

    static int getCoins(Multiplayer_MatchSimulation_cpu_mode document) {
        return document.coins;
    }

    /**
     * Registers sound_goal.mp3 under the key "goal" with soundManager.
     */
    private void loadGoalSound() {
        soundManager.loadSound("goal", "sound_goal.mp3");
    }

    /**
     * Builds the shootout dialog from the room id, the penalty taker names, the top players, the
     * penalty list, and the team names and colours. It keeps the dialog in
     * dialogMatchPenaltiesSimulation and shows it frameless with a fixed tag. The team names are
     * passed twice.
     */
    private void showPenaltiesDialog(
             ArrayList homeNamesPenalties,
             ArrayList awayNamesPenalties,
             Player_multiplayer playerHomeTop,
             Player_multiplayer playerAwayTop,
            ArrayList listPenalties
    ) {

        dialogMatchPenaltiesSimulation = new Dialog_matchPenaltiesSimulation(this, true,currentRoomId, homeNamesPenalties,  awayNamesPenalties, playerHomeTop, playerAwayTop, listPenalties,  userMatch.getName_home(),  userMatch.getName_away(),
                colorPrimary_home,  colorSecondary_home,  colorPrimary_away,  colorSecondary_away, userMatch.getName_home(),  userMatch.getName_away());

        // The style is set before show, since a DialogFragment applies its style when its dialog
        // is created.
        dialogMatchPenaltiesSimulation.setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.dialogTheme);

        dialogMatchPenaltiesSimulation.show(getSupportFragmentManager(), "Dialog_matchPenaltiesSimulation");

    }



}
