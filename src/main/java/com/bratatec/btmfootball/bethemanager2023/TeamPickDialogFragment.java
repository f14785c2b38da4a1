/*
 * Shows a full-screen dialog that lists teams with a radio button on each row and reports the
 * chosen team id to the host. The host must implement TeamPickListener, which onAttach checks.
 * Tapping a row updates selectedTeamId and refreshes the adapter. The button wired up in
 * onCreateDialog passes the current id to onTeamPicked and then closes the dialog.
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

import java.util.ArrayList;

public class TeamPickDialogFragment extends DialogFragment implements View.OnClickListener {
    protected ListView listView;
    private KitPickerAdapter adapter = null;
    /**
     * This is the starting selection given to the adapter, and it is reported unchanged if the
     * user confirms without tapping a row.
     */
    int selectedTeamId = 70;
    private final ArrayList teams;
    private TeamPickListener pickListener;

    /**
     * The system uses this constructor when it recreates the fragment; the list given to the other
     * constructor is lost then, and the dialog shows an empty list.
     */
    public TeamPickDialogFragment() {
        this.teams = new ArrayList();
    }

    TeamPickDialogFragment(ArrayList teams) {
        this.teams = teams;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface fails here at attach time, not later
            // when a team is confirmed.
            pickListener = (TeamPickDialogFragment.TeamPickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement pickRemoveteamListener");
        }
    }

    public interface TeamPickListener {
        void onTeamPicked(int selectedTeam);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == IdRes.p4) {
            pickListener.onTeamPicked(selectedTeamId);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        super.onCreate(savedInstanceState);
        dialog.setContentView(LayoutRes.o4);
        final Window dlgWindow = dialog.getWindow();
        if (dlgWindow != null) dlgWindow.setWindowAnimations(StyleRes.styleIdH);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button confirmBtn = dialog.findViewById(IdRes.p4);
        confirmBtn.setOnClickListener(this);

        listView = dialog.findViewById(IdRes.Li);

        // The adapter reads the same list that onTeamItemClick indexes, so a row position maps
        // straight to a team.
        adapter = new KitPickerAdapter(getActivity(), teams, selectedTeamId);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> onTeamItemClick(parent, view, position, id));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.styleIdF;
        return dialog;
    }

    private void onTeamItemClick(AdapterView parent, View view, int position, long id) {
        RadioButton radioButton = view.findViewById(IdRes.Fu);
        radioButton.setChecked(true);
        // Each list element must be a ClubValuation. The adapter receives the team id here, not
        // the row position.
        selectedTeamId = ((ClubValuation) teams.get(position)).getId();
        adapter.setSelectedIndex(selectedTeamId);
        // Only the tapped row's radio button was changed directly, so rebinding every row lets the
        // adapter redraw all of them for the new selection.
        adapter.notifyDataSetChanged();
    }
}
