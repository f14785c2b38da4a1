/*
 * Screen for a match played against the CPU in multiplayer mode, tied to a shared socket manager
 * singleton. onStart registers this activity as the socket callback and a network-change receiver,
 * and onStop undoes both. runEndOfMatch shows the celebration and result text, then queues
 * follow-up steps on a main-thread handler. onDestroy cancels those queued steps, releases sound
 * and clears the CPU flag and room id on the shared manager.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import org.json.JSONObject;

public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements SocketManagerAndroid.SocketCallback, View.OnClickListener{

    private View_TextEndMatchAnimation textAnimation;
    protected LinearLayout LL_end_of_match;
    protected FrameLayout linlaHeaderProgress;
    protected TextView linlaHeaderProgress_txt;
    private View_Celebration celebrationView;
    private v4.Interstitial mInterstitialAd;
    private SoundManager soundManager;
    private AlertDialog postGameDialog;
    /**
     * Bound to the main looper so the delayed end-of-match steps run on the UI thread, and kept as
     * a field so onDestroy can cancel them.
     */
    private final Handler endOfMatchHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable, so the 6.5 second follow-ups never fire
        // after the activity is gone.
        endOfMatchHandler.removeCallbacksAndMessages(null);
        stopPlayer();

        // Dismisses only a dialog that is still showing, so the dialog window is not left attached
        // to a destroyed activity.
        if (postGameDialog != null && postGameDialog.isShowing()) {
            postGameDialog.dismiss();
        }

        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }

        // Break references to avoid leaks.
        mInterstitialAd = null;

        // Leave realtime session.
        SocketManagerAndroid.getInstance().setIsCPU(false);
        // Clears the shared singleton's state so a later screen does not inherit CPU mode or this
        // room.
        SocketManagerAndroid.getInstance().setCurrentRoomId(null);

        super.onDestroy();
    }

    @Override
    public void onNewMessage(JSONObject message) {

    }

    @Override
    public void onDisconnect() {
        Log.d("SocketManager", "onDisconnect");
    }

    @Override
    public void onTokenRenewed(boolean connectImmediately) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onUpdateRequired(String updateUrl) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Register socket callback
        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        // Pushes this activity onto the manager's callback stack and also sets it as the direct
        // callback; onStop pops and clears both.
        socketManager.pushCallback(this);
        socketManager.setSocketCallback(this);

        // Check connection status
        rb.SocketConnection socket = socketManager.getSocket();
        Log.d("appBecameActive", socket != null ? String.valueOf(socket.isConnected()) : "socket=null");

        // The progress text appears only when there is no socket or it is disconnected, but
        // ensureConnected is still called in both cases.
        if (socket == null || !socket.isConnected()) {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setVisibility(View.VISIBLE);
            linlaHeaderProgress_txt.setText(getString(ResourceIds3.c7));
        }

        socketManager.ensureConnected();

        setupGameIsLiveListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("App cycle", "onStop");
        unregisterReceiver(networkChangeReceiver);

        SocketManagerAndroid socketManager = SocketManagerAndroid.getInstance();
        // Unregister socket listener and callback
        socketManager.removeListener("checkRoomIdIsLive");
        socketManager.popCallback(this);
        socketManager.setSocketCallback(null);
    }

    public void runEndOfMatch(int color1, int color2, int color3, int goalMargin, int result){
        LL_end_of_match.setVisibility(View.VISIBLE);

        celebrationView.setColors(color1, color2, color3);
        celebrationView.setVisibility(View.VISIBLE);

        textAnimation.setVisibility(View.VISIBLE);
        loadAd();
        String resultText;
        // For a win or loss by more than 3 goals, one of three texts is picked at random: the
        // first with chance 0.3, the second with 0.7 × 0.3 = 0.21, the third with 0.49. A margin
        // of exactly 3 gets the single plain text. Any result other than 1 or -1 gets its own
        // text.
        if (result == 1) {
            if (goalMargin > 3) {
                double probability = Math.random();
                if (probability < 0.3) {
                    resultText = getString(ResourceIds3.Th);
                } else if (Math.random() < 0.3) {
                    resultText = getString(ResourceIds3.Uh);
                } else {
                    resultText = getString(ResourceIds3.Yh);
                }
            } else {
                resultText = getString(ResourceIds3.ci);
            }
        } else if (result == -1) {
            if (goalMargin > 3) {
                double probability = Math.random();
                if (probability < 0.3) {
                    resultText = getString(ResourceIds3.bi);
                } else if (Math.random() < 0.3) {
                    resultText = getString(ResourceIds3.ai);
                } else {
                    resultText = getString(ResourceIds3.Zh);
                }
            } else {
                resultText = getString(ResourceIds3.Xh);
            }
        } else {
            resultText = getString(ResourceIds3.Wh);
        }

        textAnimation.setMessage(resultText);
        textAnimation.startAnimation();

        // Both follow-ups run after 6.5 seconds
        endOfMatchHandler.postDelayed(() -> {
            showEndOfMatchPrompt();
        }, 6500);

        endOfMatchHandler.postDelayed(() -> {
            showEndOfMatchResult(result);
        }, 6500);
    }

}
