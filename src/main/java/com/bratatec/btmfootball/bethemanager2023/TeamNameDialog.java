/*
 * Sets up a name-input layout for a club: it fills the name field and the extra abbreviation field
 * with the given values, and on OK passes the trimmed entries to the host activity and closes. The
 * host must implement Listener, because onAttach casts it and fails otherwise.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the created club's name and its short name (three letters, upper case); both go back
 * to the host when OK is pressed.
 */
public class TeamNameDialog extends DialogFragment implements View.OnClickListener {

    public interface Listener {
        void onTeamNameChanged(String teamName, String abbreviation);
    }

    private Listener listener;
    private final String teamName;
    private final String abbreviation;
    private EditText nameInput;
    private EditText abbreviationInput;

    TeamNameDialog(String teamName, String abbreviation) {
        this.teamName = teamName;
        this.abbreviation = abbreviation;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, which starts
     * both fields empty.
     */
    public TeamNameDialog() {
        this("", "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host, so a host without the interface fails as
            // soon as the dialog attaches rather than on the first OK press.
            throw new ClassCastException(context + " must implement TeamNameDialog.Listener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_name_input);
        ((TextView) dialog.findViewById(R.id.name_dialog_title)).setText(R.string.career_team_name);
        nameInput = dialog.findViewById(R.id.name_dialog_input);
        nameInput.setText(teamName);
        abbreviationInput = dialog.findViewById(R.id.name_dialog_abbreviation);
        // The abbreviation field is made visible here explicitly, whatever its layout default.
        abbreviationInput.setVisibility(View.VISIBLE);
        abbreviationInput.setText(abbreviation);
        Button ok = dialog.findViewById(R.id.name_dialog_ok);
        ok.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming and upper-casing happen before the callback, so " fcb " reaches the host as
        // "FCB"; the club name is only trimmed.
        listener.onTeamNameChanged(nameInput.getText().toString().trim(),
                abbreviationInput.getText().toString().trim().toUpperCase());
        dismiss();
    }
}
