/*
 * Full-screen dialog for picking one player or none from the given list. Row 0 is the none entry
 * (id 0), and each later row is the player at position minus one. The confirm button sends the
 * chosen squad slot and closes the dialog. The set-piece screen passes itself as the owner and hears
 * back through FreekickListener.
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

/**
 * Lets the user choose the free-kick taker from a full-screen list, holding the current choice in
 * selectedId, which row taps update and the confirm button reports. onAttach resolves the owner
 * fragment as the listener before the dialog is built. onCreateDialog then sets up the
 * dialog_playmaker layout with the free-kick title and wires the adapter and click handlers.
 * onStart swaps the window animation to the exit style.
 */
public class FreekickPickerDialog extends DialogFragment implements View.OnClickListener {

    private final ArrayList players;
    private PlayerPickerAdapter adapter = null;
    protected ListView listView;
    private FreekickListener listener;
    private final Fragment targetFragment;

    /**
     * Squad slot of the current choice, 0 for none; starts as the value passed in.
     */
    int selectedId;

    public interface FreekickListener {
        void onFreekickTakerPicked(int id_player);
    }

    FreekickPickerDialog(ArrayList players, int selectedId, Fragment targetFragment) {
        this.players = players;
        this.selectedId = selectedId;
        this.targetFragment = targetFragment;
    }

    /**
     * Android re-creates fragments through a public no-arg constructor; this one gives an empty
     * list, no owner and nothing selected.
     */
    public FreekickPickerDialog() {
        this(new ArrayList(), 0, null);
    }

    /**
     * Checks the tapped radio at once, then maps the row to a slot: position 0 gives 0, and
     * position 3 reads players.get(2) and takes its squad slot. The adapter then gets the new id
     * and redraws.
     */
    private void onRowClicked(AdapterView parent, View v, int position, long id) {
        ((RadioButton) v.findViewById(R.id.radioId)).setChecked(true);
        if (position == 0) {
            selectedId = 0;
        } else {
            selectedId = ((Player) players.get(position - 1)).getSquadSlot();
        }
        adapter.setSelectedId(selectedId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs on attach, before onCreateDialog wires the confirm button, so a wrong
        // owner fails here with a message naming it.
        try {
            listener = (FreekickListener) targetFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(targetFragment + " must implement freekickListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is routed here; other views are ignored.
        if (v.getId() == R.id.confirmButtonId) {
            listener.onFreekickTakerPicked(selectedId);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_playmaker);
        ((TextView) dialog.findViewById(R.id.pickerTitleId)).setText(R.string.freekick_picker_title);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogEnterStyle);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button confirm = dialog.findViewById(R.id.confirmButtonId);
        confirm.setOnClickListener(this);

        listView = dialog.findViewById(R.id.playerListViewId);
        // The adapter gets the starting selectedId so the current taker shows checked when the
        // list opens.
        adapter = new PlayerPickerAdapter(getActivity(), players, selectedId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) ->
                onRowClicked(parent, v, position, id));

        // The full-screen size is applied after the content and adapter are set up.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The enter style was set in onCreateDialog; replacing it once the dialog starts means
            // dismissal plays the exit style.
            dialog.getWindow().setWindowAnimations(R.style.dialogExitStyle);
        }
    }
}
