/*
 * Full-screen dialog listing players for the corner taker. A tap marks that player's squad slot,
 * and the select button reports it to the owning fragment through CornerListener and closes the
 * dialog. If nothing is tapped, the slot given to the constructor is reported unchanged.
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

public class CornerPickerDialog extends DialogFragment implements View.OnClickListener {

    private PlayerSelectAdapter2 adapter=null;
    protected ListView listView;
    int selectedId;
    private final ArrayList players;
    private final Fragment owner;


    CornerPickerDialog(ArrayList P, int S, Fragment O)
    {
        players = P;
        selectedId = S;
        owner = O;
    }

    public CornerPickerDialog() {
        this(new ArrayList(), 0, null);
    }

    public interface CornerListener{
        void onCornerTakerPicked(int playerId);
    }

    /**
     * Checks the tapped row's radio at once, then stores that player's squad slot rather than the
     * row index arg2. It pushes the slot into the adapter and asks the list to rebind every row
     * against the new choice.
     */
    private void selectItem(AdapterView<?> arg0, View view, int arg2,
                            long id) {
        RadioButton rb = (RadioButton)view.findViewById(ResourceIds2.playerRadio);
        rb.setChecked(true);
        selectedId = ((Player) players.get(arg2)).getSquadSlot();
        adapter.setSelectedId(selectedId);
        adapter.notifyDataSetChanged();
    }

    private CornerListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (CornerListener) owner;
        } catch (ClassCastException e) {
            // Rethrows with the owner's text, so the failure names the fragment that lacks the
            // interface.
            throw new ClassCastException(owner + " must implement cornerListener");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds2.selectButton){
            listener.onCornerTakerPicked(selectedId);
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
