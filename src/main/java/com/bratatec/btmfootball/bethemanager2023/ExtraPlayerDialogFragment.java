/*
 * Shows a full-screen dialog that lists players, with an extra first row for no player. Tapping a
 * row stores the chosen squad slot in selectedPlayerId and redraws the list. The cancelButton
 * hands that value to the host through ExtraPlayerListener and then closes the dialog. The host
 * must implement ExtraPlayerListener, which onAttach checks. The player list, initial selection
 * and name shown in the heading arrive through the three-argument constructor.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class ExtraPlayerDialogFragment extends DialogFragment implements View.OnClickListener {

    private ExtraPlayerListener listener;
    protected ListView playerListView;

    private PlayerPickerAdapter adapter = null;

    private ArrayList players;
    /**
     * Example: tapping row 3 reads players.get(2) and stores its squad slot, while tapping row 0
     * stores 0. The tapped radio button is checked at once, and the adapter then receives the new
     * id and redraws.
     */
    private void onItemSelected(AdapterView<?> parent, View v, int position, long id) {


        RadioButton radioFirst = (RadioButton) v.findViewById(R.id.radioId);
        radioFirst.setChecked(true);


        int num = position;

        // Row 0 means "no player"; the players list starts at row 1
        if (num == 0) {
            selectedPlayerId = 0;
        } else {
            selectedPlayerId = ((Player) players.get(num - 1)).getSquadSlot();

        }

        adapter.setSelectedId(selectedPlayerId);
        adapter.notifyDataSetChanged();

    }

    /**
     * Holds a squad slot, not a list position; 0 stands for the no-player row. It starts as the
     * value passed to the constructor.
     */
    int selectedPlayerId;
    String playerName;

     public interface ExtraPlayerListener {
        void onExtraPlayerSelected(int playerId);
    }

    ExtraPlayerDialogFragment(ArrayList players, int selectedPlayerId, String playerName) {
        this.players = players;
        this.selectedPlayerId = selectedPlayerId;
        this.playerName = playerName;

    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public ExtraPlayerDialogFragment() {

    }

    /**
     * A dialog restored after rotation or process death has lost its player list, so it closes;
     * the host's button opens a new one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement ExtraPlayerListener fails here with a ClassCastException
        // naming the context, before the dialog can be used.
        try {
            listener = (ExtraPlayerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement extraPlayerListener");
        }
    }

    @Override
    public void onClick(View v) {


        // This button confirms rather than discards: it reports the current selection, even when
        // no row was tapped, and then dismisses.
        if (v.getId() == R.id.cancelButton) {

            listener.onExtraPlayerSelected(selectedPlayerId);
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setContentView(R.layout.dialog_layout4);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.styleIdH);
        }


        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        Button cancel = (Button) dialog.findViewById(R.id.cancelButton);

        cancel.setOnClickListener(this);

        playerListView = (ListView) dialog.findViewById(R.id.searchedList);

        TextView textView = (TextView) dialog.findViewById(R.id.textViewName);


        String message = getString(R.string.select_highlights, playerName);
        textView.setText(message);

        // The adapter gets the initial selection so the preselected row can be marked before any
        // tap.
        adapter = new PlayerPickerAdapter(getActivity(), players, selectedPlayerId);
        playerListView.setAdapter(adapter);

        playerListView.setOnItemClickListener(this::onItemSelected);

        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // This assignment runs after the earlier setWindowAnimations call, so styleIdF replaces
        // styleIdH as the window animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.styleIdF;

        return dialog;
    }

}
