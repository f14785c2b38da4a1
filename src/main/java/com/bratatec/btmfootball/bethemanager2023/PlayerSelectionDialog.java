/*
 * Full-screen dialog fragment that shows a reorderable list of players and reports them when
 * confirmed. onCreateView inflates the layout. onViewCreated then binds the views and builds a
 * PlayerAdapter with a drag helper over the players list. On confirm, it maps the adapter's
 * players to their squad slots and passes them, with the constructor flag, to the registered
 * SelectionListener. It then reveals the loading overlay.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class PlayerSelectionDialog extends DialogFragment {

    private final Context context;
    private final ArrayList players;
    protected Button confirmButton;
    private RecyclerView recyclerView;
    private PlayerAdapter adapter;
    private CountDownTimer countdown;

    protected FrameLayout container;
    /**
     * Set once in the constructor and handed back unchanged to the listener on every confirm.
     */
    private final boolean confirmFlag;
    protected TextView title;
    protected TextView hintView;


    public interface SelectionListener {
        void onPlayersConfirmed(ArrayList selected, boolean confirmFlag);
    }

    private SelectionListener listener;

    /**
     * The same players reference is later given to both PlayerAdapter and ReorderCallback in
     * setupRecyclerView.
     */
    public PlayerSelectionDialog(Context ctx, boolean confirmFlag, ArrayList players) {
        this.context = ctx;
        this.players = players;
        this.confirmFlag = confirmFlag;
    }

    /**
     * Must run after recyclerView is bound in onViewCreated. The helper is attached to the list
     * first and then handed back to the adapter, so both share one ItemTouchHelper.
     */
    private void setupRecyclerView() {
        adapter = new PlayerAdapter(context, players);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ReorderCallback callback =
                new ReorderCallback(context, adapter, players);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.setItemTouchHelper(itemTouchHelper);

        // The animator dims a row while a move animates, and onMoveFinished resets it. Without
        // that reset, a recycled row could stay half transparent.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
                holder.itemView.setAlpha(0.7f);   // dim while moving
                return super.animateMove(holder, fromX, fromY, toX, toY);
            }

            @Override
            public void onMoveFinished(RecyclerView.ViewHolder item) {
                item.itemView.setAlpha(1.0f);     // restore
                super.onMoveFinished(item);
            }
        });
    }


    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }
    /**
     * The field is nulled after cancelling, so repeated calls, including the one from onDestroy,
     * do nothing.
     */
    public void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to run before the window content is set, which is why it is called
        // here while the dialog is being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Hide the status bar
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Make the dialog cover the entire screen
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Applies the DialogAnimation style to the dialog window's enter and exit transitions.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Consume the back key when it is released
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Consumes only the back key's ACTION_UP, which keeps the back key from closing the
            // dialog. ACTION_DOWN and every other key return false and get the default handling.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.player_selection_dialog, container, false);

        return rootView;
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
            // The window size is set again at start so the dialog still fills the screen once it
            // is actually shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // adapter stays null until onViewCreated runs setupRecyclerView, so the check skips the
        // refresh if that has not happened.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Initialize views
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.loading_container);
        title = view.findViewById(R.id.title);
        hintView = view.findViewById(R.id.hint);
        confirmButton = view.findViewById(R.id.confirm_button);
        recyclerView = view.findViewById(R.id.recycler_view);

        // INVISIBLE hides the hint but keeps its space in the layout, unlike GONE.
        hintView.setVisibility(View.INVISIBLE);

        setupRecyclerView();

        // Confirm button logic
        confirmButton.setOnClickListener(v1 -> {
            // Collect the selected players
            ArrayList activePlayers = (ArrayList) adapter.getPlayers().stream()
                    .map(p -> ((Player) p).getSquadSlot())
                    .collect(Collectors.toCollection(ArrayList::new));

            // Notify listener
            if (listener != null) {
                // activePlayers holds getSquadSlot of each player in the order
                // adapter.getPlayers() returns them. If no listener was set, the list is dropped,
                // but the overlay below is still shown.
                listener.onPlayersConfirmed(activePlayers, confirmFlag);
            }

            // Show the overlay container
            container.setVisibility(View.VISIBLE);

        });
    }

}
