/*
 * Drives the multiplayer match screen: it ties the activity lifecycle to a shared socket manager,
 * runs the pause countdown, and shows transient and blinking status text plus the end-of-match
 * animation. onStart registers this activity as the socket callback, and onStop removes it. Match
 * listeners are registered and the ready signal is sent only on the first start. The status text
 * view is shared by the pause countdown, the blink animator and the temporary message animator, so
 * each of these stops or overrides the others before it animates. onDestroy leaves the game room
 * only when the activity is really finishing.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import io.socket.client.Socket;

// This part of the class runs the multiplayer match screen: its lifecycle,
// pause countdown, temporary messages, blinking status text and end-of-match presentation.
// Members used here but declared elsewhere in the class:
//   static void startEndOfTimerFor(Multiplayer_MatchSimulation simulation)
//   private void _lambda$onStart$1()
//   private void _lambda$runEndOfMatch$10(int i)
//   private void _lambda$runEndOfMatch$9()
//   private void _lambda$showCustomToast$31(String s)
//   private void match_showSubstitutionsListener()
//   private void resetGame()
//   private void sendChatMessage(String s)
//   private void setupGetMatchVariablesListener()
//   private void setupMatchSimulationListeners()
//   private void setupPlayerStatusListeners()
//   private void setupSharedListeners()
//   private void setupWaitingForPlayerListener()
//   private void stopPlayer()
//   public void cancelPauseTimer()
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener{

    protected TextView bt_changes_icon, bt_start_text;
    private boolean isSound = true;

    protected LinearLayout bt_changes_LL, LL_end_of_match;
    private TextView multiplayer_info_txt;
    private boolean isActivityStarting = true;
    private ObjectAnimator blinkAnimator;
    private boolean shouldBlink = false;
    /**
     * Remaining pause time in seconds, written back on every tick so a restarted countdown
     * continues from where the last one stopped.
     */
    private int pauseDuration = 90;
    private CountDownTimer countDownTimerPause;


    private SoundManager soundManager;

    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;

    /**
     * Room identifier sent as gameId when leaving and as the target of the ready signal.
     */
    private String currentRoomId; // ID único da sessão do jogo

    private boolean isUserRemovedByInactivity = false;
    private AlertDialog postGameDialog;

    private boolean isActivityInForeground = true;
    private boolean shouldShowWaitingDialog = false;
    /**
     * Set while another activity is in front; onResume uses it to register the shared listeners
     * again exactly once on return.
     */
    private boolean isChangingActivities = false;

    private View_Celebration celebrationView;
    private View_TextEndMatchAnimation textAnimation;
    private boolean isCountDownActive_pause = false;

    private Fragment_multiplayer_match_simulation_4_chat chatFragment;
    private String nickUser = "user";

    /**
     * Holds the running enter-and-exit sequence of showTemporaryMessage so it can be cancelled by
     * a newer message or by onStop.
     */
    private AnimatorSet tempMsgAnimator;

    @Override
    public void onMessageSent(String message) {
        // The message goes to the server first and is then echoed into the local chat with the
        // user's nick, so the sender sees their own line without waiting for the server.
        sendChatMessage(message);
        String nickMessage = nickUser + ": " + message;
        chatFragment.addMessageFromUser(nickMessage);
    }

    @Override
    public void onTokenRenewed(boolean success) {

    }

    @Override
    public void onDisconnect() {
        Log.d("SocketManager", "Desconectado do socket");
    }

    @Override
    public void onNewMessage(JSONObject message) {
        Log.d("SocketManager", "Nova mensagem: " + message);
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onUpdateRequired(String updateUrl) {

    }

    @Override
    protected void onDestroy() {
        stopPlayer();
        if (postGameDialog != null && postGameDialog.isShowing()) {
            postGameDialog.dismiss();
        }


        // Room cleanup runs only on a real finish, not on a configuration-driven destroy, so a
        // recreated activity stays in the game; a JSON failure here is rethrown unchecked.
        if (isFinishing()) {
            Log.d("SocketCleanup", "Activity is finishing, performing full cleanup");
            JSONObject leaveData = new JSONObject();
            try {
                leaveData.put("gameId", currentRoomId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            JSONObject finalLeaveData = leaveData;
            SocketManagerAndroid.getInstance().emitWhenConnected("leaveGame", finalLeaveData);
        }

        if(soundManager!=null){
            soundManager.release();
            soundManager = null;
        }
        // The shared singleton outlives this activity, so its CPU flag and room id are cleared
        // before the activity is torn down.
        SocketManagerAndroid.getInstance().setIsCPU(false);
        SocketManagerAndroid.getInstance().setCurrentRoomId(null);

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(isChangingActivities){
            setupSharedListeners();
            isChangingActivities = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        isActivityInForeground = true;

        // A user removed for inactivity gets the removal handling and nothing else: no socket
        // callback is registered and no listeners or ready signal follow.
        if (isUserRemovedByInactivity) {
            runOnUiThread(() -> _lambda$onStart$1());

            return;
        }
        // shouldBlink survives onStop on purpose, so blinking that was active before the screen
        // went to the background resumes here.
        if (shouldBlink) startBlinking();

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        // Pairs with popCallback in onStop, keeping the manager's callback stack balanced across
        // start and stop cycles.
        socketManager.pushCallback(this);
        socketManager.setSocketCallback(this);
        socketManager.ensureConnected();

        // Listener setup and the ready handshake happen only on the first onStart; later starts
        // skip it so listeners are not registered twice.
        if(isActivityStarting) {
            Log.d("App Flow", "onStart() LISTENERS ADD");

            resetGame();
            match_showSubstitutionsListener();
            setupGetMatchVariablesListener();
            setupWaitingForPlayerListener();
            setupPlayerStatusListeners();
            setupSharedListeners();
            setupMatchSimulationListeners();

            Socket s = socketManager.getSocket();
            // With no live connection the ready signal is not sent here; the connecting overlay is
            // shown instead.
            if (s != null && s.connected()) {
                socketManager.sendReady(currentRoomId);
            } else {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
                linlaHeaderProgress_txt.setText(getString(ResourceIds3.txt_connecting));
            }
            isActivityStarting = false;
        }


        if (shouldShowWaitingDialog) {
            shouldShowWaitingDialog = false;
        }

        SocketManagerAndroid.getInstance().setHasLeftToTactics(false);
    }


    @Override
    protected void onStop() {
        super.onStop();
        isActivityInForeground = false;

        SocketManagerAndroid.getInstance().cancelReadyRetries();
        if (tempMsgAnimator != null) {
            tempMsgAnimator.cancel();
            tempMsgAnimator = null;
        }

        // stopBlinking clears shouldBlink, so the value is saved and restored to let onStart know
        // it must restart the blink.
        boolean wasBlinking = shouldBlink;
        stopBlinking(multiplayer_info_txt);
        shouldBlink = wasBlinking;
        multiplayer_info_txt.animate().cancel();

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        socketManager.popCallback(this);
        socketManager.setSocketCallback(null);
    }

    public void playGoalSound() {
        if (isSound) {
            soundManager.play("goal");
        }
    }



    public void restartPauseCountdown() {
        // Cancelling first keeps two timers from updating the same text and pauseDuration at once.
        cancelPauseTimer(); // cancel if it is running


        isCountDownActive_pause = true;

        int duration = pauseDuration;

        // The remaining seconds are split into minutes and seconds; for example 90 becomes "01:30"
        // and 5 becomes "00:05".
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
        String mText = getString(ResourceIds3.pause_countdown, timeString);
        multiplayer_info_txt.setText(mText);

        startBlinking();

        // Runs for duration seconds with a one-second interval; the displayed value comes from the
        // local counter, decremented once per onTick, rather than from millisUntilFinished.
        countDownTimerPause = new CountDownTimer(duration * 1000L, 1000) {
            int time = duration;

            public void onFinish() {
                isCountDownActive_pause = false;
                // After a natural finish pauseDuration stays at 0, so a later restart without
                // resetting it shows 00:00 and runs a zero-length timer.
                pauseDuration = 0;
                multiplayer_info_txt.setText("");
                stopBlinking(multiplayer_info_txt);


                 startEndOfTimerFor(Multiplayer_MatchSimulation.this);


            }

            public void onTick(long millisUntilFinished) {
                time--;

            // Storing the counter back into the field lets cancelPauseTimer followed by
            // restartPauseCountdown resume from the remaining time; after three ticks from 90, a
            // restart starts from 87.
            pauseDuration = time;

                String timeString = String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
                String mText = getString(ResourceIds3.pause_countdown, timeString);
                multiplayer_info_txt.setText(mText);
                 // The substitutions button stays dimmed and disabled for the length of the pause.
                 bt_changes_icon.setAlpha(0.35f);
                 bt_changes_LL.setEnabled(false);
                 bt_changes_LL.setAlpha(0.35f);

                // Below ten seconds the start text switches to the warning color; at 10 or more it
                // is black.
                if (time < 10) {
                    int color = ContextCompat.getColor(Multiplayer_MatchSimulation.this, ColorIds.countdown_warning);
                     bt_start_text.setTextColor(color);
                } else {
                   bt_start_text.setTextColor(Color.BLACK);
                }
            }
        }.start();
    }

    public void runEndOfMatch(int goalsTeam1, int goalsTeam2, int myTeam, int yourTeam, int gameState) {


        // change layout
        LL_end_of_match.setVisibility(View.VISIBLE);
        // run animations end of match
        // fetch colors of each team
        celebrationView.setColors(goalsTeam1, goalsTeam2, myTeam);
        celebrationView.setVisibility(View.VISIBLE);
        textAnimation.setVisibility(View.VISIBLE);
        String endTextMessage = "";

        if (gameState == 1) { // player WINS

            // yourTeam is compared against 3 to choose the large-margin messages; any value of 3
            // or less gives the plain win text.
            if (yourTeam > 3) { // RANGE 1: goal diference above 3
                double rand = Math.random();
                // Two independent draws pick the variant: 30% for the first, 0.7 × 0.3 = 21% for
                // the second, and the remaining 49% for the third. The loss branch below uses the
                // same split.
                if (rand < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_win_1);
                else if (Math.random() < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_win_2);
                else {
                    endTextMessage = getString(ResourceIds3.end_match_big_win_3);
                }

            } else {
                endTextMessage = getString(ResourceIds3.end_match_win);
            }
        } else if (gameState == -1) {
            if (yourTeam > 3) { // RANGE 1: goal diference above 3
                double rand = Math.random();
                if (rand < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_loss_1);
                else if (Math.random() < 0.3) endTextMessage = getString(ResourceIds3.end_match_big_loss_2);
                else {
                    endTextMessage = getString(ResourceIds3.end_match_big_loss_3);
                }

            } else {
                endTextMessage = getString(ResourceIds3.end_match_loss);
            }
        } else {//tie
            endTextMessage = getString(ResourceIds3.end_match_draw);
        }


        // Define the text on the animation and properties
        textAnimation.setMessage(endTextMessage);
        // Start the text animation
        textAnimation.startAnimation();


        // Both follow-up steps are queued on the main looper with the same 6.5-second delay and
        // run in the order they were posted, giving the text and celebration animations time to
        // play first.
        new Handler(Looper.getMainLooper()).postDelayed(this::_lambda$runEndOfMatch$9, 6500);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            _lambda$runEndOfMatch$10(gameState);
        }, 6500);


    }

    public void showCustomToast(String message) {
        // Posting to the UI thread lets socket callbacks on background threads call this method.
        runOnUiThread(() -> _lambda$showCustomToast$31(message));
    }


    public void showTemporaryMessage(String message, long durationMs) {
        // The temporary message replaces the countdown or status text and stops any blinking; the
        // blink is not restarted afterwards.
        stopBlinking(multiplayer_info_txt);
        if (tempMsgAnimator != null) {
            // Cancelling fires the old sequence's end listener, which clears the text, so the
            // cancel must come before the new text is set.
            tempMsgAnimator.cancel();
        }
        // Appear Animation (0.25s, with Overshoot)
        multiplayer_info_txt.setText(message);
        // The starting alpha and scale match the first keyframes of the enter animators, so the
        // text does not flash before the animation starts.
        multiplayer_info_txt.setAlpha(0f);
        multiplayer_info_txt.setScaleX(0.99f);
        multiplayer_info_txt.setScaleY(0.99f);

        AnimatorSet enterSet = new AnimatorSet();
        enterSet.setDuration(250); // 0.25s duration to appear

        // OvershootInterpolator goes slightly past the final values before settling (bounce effect)
        enterSet.setInterpolator(new OvershootInterpolator(1.2f));

        enterSet.playTogether(
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_X, 0.99f, 1f),
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_Y, 0.99f, 1f)
        );

        // ==========================================
        // 2. EXIT ANIMATION (Desappear)
        // ==========================================
        AnimatorSet exitSet = new AnimatorSet();

        // The message stays fully visible for durationMs before fading; the total run is 250 +
        // durationMs + 500 ms, for example 2750 ms when durationMs is 2000.
        exitSet.setStartDelay(durationMs); // Waits what was defined to display
        exitSet.setDuration(500); // Animation of desappear it, 0.5s

        // AccelerateInterpolator makes the fade out speed up towards the end
        exitSet.setInterpolator(new AccelerateInterpolator());

        exitSet.playTogether(
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.ALPHA, 1f, 0f),     // Fade out
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_X, 1f, 0.99f),
                ObjectAnimator.ofFloat(multiplayer_info_txt, View.SCALE_Y, 1f, 0.99f)
        );

        tempMsgAnimator = new AnimatorSet();
        // Sequential play starts the exit only after the enter animation ends, so the start delay
        // counts from full visibility.
        tempMsgAnimator.playSequentially(enterSet, exitSet);

        tempMsgAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset everything to original state after the end of the animation
                multiplayer_info_txt.setText("");
                // The end listener also runs when the sequence is cancelled, so alpha and scale
                // are always restored to normal values.
                multiplayer_info_txt.setAlpha(1f);
                multiplayer_info_txt.setScaleX(1f);
                multiplayer_info_txt.setScaleY(1f);
            }
        });

        tempMsgAnimator.start();
    }



    public void startBlinking() {
        // Any previous blink animator is stopped first, so only one animator drives the alpha.
        stopBlinking(multiplayer_info_txt);

        shouldBlink = true;
        // Alpha swings between 0.5 and 1.0 for 800 ms each way, reversing forever, which makes one
        // full pulse 1.6 seconds.
        blinkAnimator = ObjectAnimator.ofFloat(multiplayer_info_txt, View.ALPHA, 0.5f, 1.0f);
        blinkAnimator.setDuration(800);
        blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        blinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        blinkAnimator.start();
    }

    public void stopBlinking(View view) {
        // Clearing the flag here makes every caller, including showTemporaryMessage, also turn off
        // the blink that onStart would otherwise resume.
        shouldBlink = false;
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        // A cancelled animator leaves alpha at whatever point it reached, so it is reset to fully
        // opaque.
        view.setAlpha(1.0f);
    }

}
