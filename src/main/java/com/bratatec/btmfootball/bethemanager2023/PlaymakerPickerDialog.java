/*
 * Full-screen dialog for picking a playmaker from the given players, reporting the choice to the
 * fragment passed in. Tapping a row sets selectedId and redraws the list: 0 for the first row,
 * otherwise that player's squad slot. The confirm button sends selectedId to the listener and
 * closes the dialog. Confirm depends on onAttach having turned targetFragment into the listener.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PlaymakerPickerDialog extends DialogFragment implements View.OnClickListener{

    private final ArrayList players;
    private PlayerPickerAdapter adapter = null;
    protected ListView listView;
    private PlaymakerListener listener;
    private final Fragment targetFragment;

    /**
     * Starts at the caller's choice and is overwritten on every row tap; 0 stands for the first,
     * player-less row.
     */
    int selectedId;

    public interface PlaymakerListener {

        void onPlaymakerChosen(int id_player);

    }

    PlaymakerPickerDialog(ArrayList players, int selectedId, Fragment targetFragment)
    {
        this.players = players;
        this.selectedId = selectedId;
        this.targetFragment = targetFragment;
    }

    public PlaymakerPickerDialog() {
        this(new ArrayList(), 0, null);
    }

    /**
     * Checks the tapped row's radio button at once, stores the new choice, then passes it to the
     * adapter and asks it to rebind all rows.
     */
    private void onRowClicked(AdapterView parent, View v, int position, long id){
        ((RadioButton)v.findViewById(R.id.radioId)).setChecked(true);
        if(position == 0) {
            selectedId = 0;
        } else {
            // Row positions are one ahead of the players list because row 0 is the none entry, so
            // row 3 maps to players.get(2).
            selectedId = ((Player) players.get(position - 1)).getSquadSlot();
        }
        adapter.setSelectedId(selectedId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) { // Este método é chamado assim que o diálogo é ligado ao contexto
        super.onAttach(context);

        try { // Instancia o listener (p. ex., o “pai”). Vai lançar uma exceção se o método não foi implementado
            // The cast fails early, when the dialog attaches, if targetFragment does not implement
            // PlaymakerListener, rather than later when confirm is pressed.
            listener = (PlaymakerListener) targetFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(targetFragment + " must implement playmakerListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmButtonId) {

            listener.onPlaymakerChosen(selectedId);

            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_playmaker);
        ((TextView) dialog.findViewById(R.id.pickerTitleId)).setText(R.string.playmaker_picker_title);

        Window window = dialog.getWindow();
        if(window != null)
        {
            window.setWindowAnimations(R.style.dialogEnterStyle);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button confirm = dialog.findViewById(R.id.confirmButtonId);
        confirm.setOnClickListener(this);

        listView = dialog.findViewById(R.id.playerListViewId);
        adapter = new PlayerPickerAdapter(getActivity(), players, selectedId);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) ->
        {
            onRowClicked(parent, v, position, id);
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogExitStyle);
        }
    }

}
