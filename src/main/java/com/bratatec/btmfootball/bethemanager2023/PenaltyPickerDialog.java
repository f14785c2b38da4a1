/*
 * Shows a full-screen dialog listing players, lets the user tap one and reports that player's
 * squad slot back to the owning fragment. onAttach casts the owner to CaptainListener, so the
 * owner must implement that interface, and onAttach has to run before onClick uses the listener.
 * Taps on list rows go through selectItem, which updates selectedId and the adapter. Pressing the
 * select button hands the current selectedId to onCaptainChosen and dismisses the dialog. If
 * nothing is tapped, the slot given to the constructor is reported unchanged.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PenaltyPickerDialog extends DialogFragment implements View.OnClickListener {

    private PlayerSelectAdapter2 adapter=null;
    protected ListView listView;
    int selectedId;
    private final ArrayList players;
    private final Fragment owner;


    PenaltyPickerDialog(ArrayList players, int selectedId, Fragment owner)
    {
        this.players = players;
        this.selectedId = selectedId;
        this.owner = owner;
    }

    public PenaltyPickerDialog() {
        this(new ArrayList(), 0, null);
    }

    public interface CaptainListener{
        void onCaptainChosen(int captainId);
    }

    /**
     * Checks the tapped row's radio at once, then stores that player's squad slot rather than the
     * row index position. It pushes the slot into the adapter and asks the list to rebind every row
     * against the new choice.
     */
    private void selectItem(AdapterView<?> parent, View view, int position,
                            long id) {
        RadioButton rb = (RadioButton)view.findViewById(ResourceIds2.playerRadio);
        rb.setChecked(true);
        selectedId = ((Player) players.get(position)).getSquadSlot();
        adapter.setSelectedId(selectedId);
        adapter.notifyDataSetChanged();
    }

    private CaptainListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (CaptainListener) owner;
        } catch (ClassCastException e) {
            // Rethrows with the owner's text, so the failure names the fragment that lacks the
            // interface.
            throw new ClassCastException(owner + " must implement captainListener");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds2.selectButton){
            listener.onCaptainChosen(selectedId);
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(LayoutIds.playerSelectDialog);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setWindowAnimations(StyleIds.styleIdH);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonCancel = dialog.findViewById(ResourceIds2.selectButton);
        buttonCancel.setOnClickListener(this);

        listView = dialog.findViewById(ResourceIds2.playerList);

        // Assign adapter to ListView
        adapter = new PlayerSelectAdapter2(getActivity(),players, selectedId);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                (arg0, view, arg2, id) -> selectItem(arg0, view, arg2, id));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Writes the same window animation attribute that setWindowAnimations set above, so
        // styleIdF is the value left in place.
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.styleIdF;

        return dialog;
    }

}
