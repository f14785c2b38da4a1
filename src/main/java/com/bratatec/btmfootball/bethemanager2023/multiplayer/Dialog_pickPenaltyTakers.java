/*
 * Shows a full-screen list of players that the user reorders by dragging to set the penalty
 * shoot-out order, then sends that order over the shared socket as a list of player ids. The
 * adapter holds the visible order. The go button and the hurry-up timer's finish both read the
 * order from the adapter, map each player to its id and emit the result. Two timer methods, called
 * from outside, share one countdown field. One counts down the other side's 60 seconds behind a
 * waiting overlay; the other gives this user 60 seconds and sends the current order when it runs
 * out. cancelCountdown stops the most recently stored timer and runs on go and on destroy.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.util.ArrayList;
import java.util.Locale;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_pickPenaltyTakers extends DialogFragment {
    /**
     * Built in setupRecyclerView and null until the view exists, which is why onStart checks it
     * before refreshing.
     */
    private Dialog_pickPenaltyTakersAdapter adapter;
    private RecyclerView recyclerView;
    private final Context context;
    /**
     * The list shown and reordered; the same instance is handed to the adapter and to
     * DragCallback, so all of them see one list unless the adapter's updatePlayers replaces it.
     */
    private final ArrayList<Player_multiplayer> players;
    /**
     * Sent as gameId with every order.
     */
    private final String currentRoomId;
    /**
     * Sent as isHome with every order.
     */
    private final boolean isHome;
    /**
     * Picks which event the go button emits; the hurry-up timeout uses the normal event whatever
     * this is.
     */
    private final boolean isCPU;
    protected Button bt_go;
    protected FrameLayout frameLayoutWaitingProgress;
    protected TextView progressText, countdownTextHurryUp;
    /**
     * Shared by both countdown methods; starting either one overwrites the reference, so
     * cancelCountdown only reaches the timer stored last.
     */
    private CountDownTimer countDownTimer;

    /**
     * Cancelling stops further onTick and onFinish calls; clearing the field turns later calls,
     * e.g. from onFinish and then onDestroy, into no-ops.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The arguments are kept in fields rather than a Bundle. A fragment recreated by the system
     * through the no-argument constructor does not get them back, and closes (see onCreate).
     */
    public Dialog_pickPenaltyTakers(Context context, String currentRoomId, boolean isHome, ArrayList<Player_multiplayer> players, boolean isCPU) {
        this.context = context;
        this.players = players;
        this.currentRoomId = currentRoomId;
        this.isHome = isHome;
        this.isCPU = isCPU;
    }

    /**
     * Takes the same arguments as the constructor in a different order; nothing is put in a
     * Bundle.
     */
    public static Dialog_pickPenaltyTakers newInstance(ArrayList<Player_multiplayer> players, Context context, String currentRoomId, boolean isHome,boolean isCPU) {
        return new Dialog_pickPenaltyTakers(context, currentRoomId, isHome, players, isCPU);
    }

    /** For the system's re-creation of the dialog, which then closes (see onCreate). */
    public Dialog_pickPenaltyTakers() {
        // The empty list gives the adapter a non-null list, so size and stream calls on it do not
        // throw.
        this(null, null, false, new ArrayList<>(), false);
    }

    private void setupRecyclerView() {
        // The adapter and DragCallback get the same players list, so any change either makes to it
        // is what the go button later reads.
        adapter = new Dialog_pickPenaltyTakersAdapter(context, players);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DragCallback dragCallback = new DragCallback(context, adapter, players);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        // The adapter's long-press listener calls startDrag on this helper, so it must be set
        // before any row is long-pressed.
        adapter.setItemTouchHelper(touchHelper);

        // Add item animator for smooth feedback during drag
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
                // Moving rows are dimmed to 70% opacity and restored to full in onMoveFinished;
                // the two overrides must stay paired or a row remains faded.
                holder.itemView.setAlpha(0.7f);
                return super.animateMove(holder, fromX, fromY, toX, toY);
            }

            @Override
            public void onMoveFinished(RecyclerView.ViewHolder item) {
                item.itemView.setAlpha(1.0f);
                super.onMoveFinished(item);
            }
        });
    }

    //Dialog setup subroutines:
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog holds none of the takers and the screen no longer
        // knows it, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature must be requested before the dialog content is set,
        // which is why it is done here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full screen hides the status bar.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Enter and exit animations come from a style resource.
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        // Returning true consumes the back key
        // release, so the user cannot dismiss the dialog without choosing.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.dialogPickPenaltyTakers, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied again each time the fragment starts, after the dialog has been shown, on top
            // of the sizing in onCreateDialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged(); // Ensure the adapter is up-to-date
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //-->GET CONTROLS
        frameLayoutWaitingProgress = view.findViewById(ResourceIds2.frameLayoutWaitingProgress);
        progressText = view.findViewById(ResourceIds2.progressText);
        countdownTextHurryUp = view.findViewById(ResourceIds2.countdownTextHurryUp);
        bt_go = view.findViewById(ResourceIds2.btGo);
        recyclerView = view.findViewById(ResourceIds2.recyclerViewPenaltyTakers);
        //-->GET CONTROLS

        countdownTextHurryUp.setVisibility(View.INVISIBLE);

        // Must come after the findViewById calls, since it uses recyclerView.
        setupRecyclerView();

        this.bt_go.setOnClickListener(v -> {
            // Stopping the timer first keeps the hurry-up onFinish from sending a second order
            // after this one.
            cancelCountdown();
            if (isCPU) {
                // The ids keep the adapter's order, so index 0 is the first taker, the row shown
                // as position 1.
                sendPenaltyTakersOrder_CPU_mode(adapter.getPlayers().stream().map(Player_multiplayer::getId_jog).collect(Collectors.toCollection(ArrayList::new)));
            } else {
                sendPenaltyTakersOrder(adapter.getPlayers().stream().map(Player_multiplayer::getId_jog).collect(Collectors.toCollection(ArrayList::new)));
                // Only the non-CPU mode shows the waiting overlay after sending.
                frameLayoutWaitingProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Emits one JSON object with gameId, isHome and playerIds, the ids kept in the given order,
     * e.g. playerIds [7, 3, 12]. The fields are filled in an instance initializer of an anonymous
     * JSONObject subclass, and a JSONException there is rethrown as an unchecked RuntimeException.
     */
    public void sendPenaltyTakersOrder(ArrayList<Integer> playerIds) {
        SocketManagerAndroid.getInstance().getSocket().emit("setPenaltyTakers", new JSONObject() {
            {
                try {
                    put("gameId", currentRoomId);
                    put("isHome", isHome);
                    put("playerIds", new JSONArray(playerIds));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Same payload as sendPenaltyTakersOrder, emitted under the CPU-mode event name.
     */
    public void sendPenaltyTakersOrder_CPU_mode(ArrayList<Integer> playerIds) {
        SocketManagerAndroid.getInstance().getSocket().emit("setPenaltyTakers_cpu_mode", new JSONObject() {
            {
                try {
                    put("gameId", currentRoomId);
                    put("isHome", isHome);
                    put("playerIds", new JSONArray(playerIds));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Shows the custom toast layout at the top centre, 100 pixels down, for the short duration;
     * startPenaltiesHurryUpCountdown calls it when its countdown begins.
     */
    public void showCustomToast() {
        // Inflate the custom layout
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View layout = inflater.inflate(LayoutIds.customToast, null);

        // Create and show the toast
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void startPenaltiesCountdownWaiting() {
        // Counts down 60 seconds while the other side chooses, ticking about once a second.
        int maxTimeOut = 60 * 1000;
        countDownTimer = new CountDownTimer(maxTimeOut, 1000) { // 60 seconds, updating every second

            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 45,300 ms left gives 45 seconds, split into 0 minutes and 45 seconds,
                // so the text 00:45 appears inside the waiting message. At 10 seconds or fewer
                // only the bare time is shown.
                long secondsLeft = millisUntilFinished / 1000;
                long minutes = secondsLeft / 60;
                long seconds = secondsLeft % 60;
                String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

                if (secondsLeft > 10) {
                    progressText.setText("Your friend has now " + timeLeftFormatted + " to make their choices.\nPlease wait");
                } else {
                    progressText.setText(timeLeftFormatted);
                    // Nothing in this timer resets the color, so once switched it keeps the
                    // very-low color until the text is hidden.
                    progressText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
                }
            }

            @Override
            public void onFinish() {
                // At zero the timer reference is cleared and the countdown text hidden; the
                // waiting overlay is left as it is.
                cancelCountdown();
                progressText.setVisibility(View.INVISIBLE);
            }
        };
        countDownTimer.start();
    }

    public void startPenaltiesHurryUpCountdown() {
        // The toast alerts the user, and the hurry-up clock is made visible before its 60-second
        // countdown starts.
        showCustomToast();

        Log.d("DIALOG PICK TAKERS", "startPenaltiesHurryUpCountdown");
        countdownTextHurryUp.setVisibility(View.VISIBLE);
        int totalTime = 60 * 1000;

        countDownTimer = new CountDownTimer(totalTime, 1000) { // 60 seconds, updating every second
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 9,800 ms left gives 9 seconds, so 00:09 is shown in the very-low color;
                // at exactly 10 seconds the normal color still applies, since the test is below
                // 10.
                long secondsLeft = millisUntilFinished / 1000;
                long minutes = secondsLeft / 60;
                long seconds = secondsLeft % 60;
                String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                countdownTextHurryUp.setText(timeLeftFormatted);

                if (secondsLeft < 10) {
                    countdownTextHurryUp.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
                } else {
                    countdownTextHurryUp.setTextColor(ContextCompat.getColor(context, ColorIds.countdownNormal));
                }
            }

            @Override
            public void onFinish() {
                // Time is up: send the order the user has chosen so far
                ArrayList<Integer> penaltyTakerIds;
                // Reads the order at this moment, so any reordering the user has made is sent
                // without pressing go, always under the normal event.
                ArrayList<Player_multiplayer> currentPlayers = adapter.getPlayers();
                penaltyTakerIds = currentPlayers.stream().map(Player_multiplayer::getId_jog).collect(Collectors.toCollection(ArrayList::new));

                sendPenaltyTakersOrder(penaltyTakerIds);

                cancelCountdown();
                progressText.setVisibility(View.INVISIBLE);
            }
        };
        countDownTimer.start();
    }
}
