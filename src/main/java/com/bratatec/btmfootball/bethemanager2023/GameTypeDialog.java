/*
 * Shows a plain dialog with three choice views and reports the tapped one to the hosting context
 * as 1, 2 or 3. onAttach requires that context to implement GameTypeListener, and each tap
 * dismisses the dialog.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Offers the three game types of a new career; the chosen one (1, 2 or 3) goes back to the host,
 * which turns it into the game mode.
 */
public class GameTypeDialog extends DialogFragment implements View.OnClickListener {

    public interface GameTypeListener {
        void onGameModeChosen(int style);
    }

    private GameTypeListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting at attach makes a host without the listener fail as soon as the dialog is
            // attached, not later on the first tap.
            listener = (GameTypeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement GameTypeDialog.GameTypeListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_game_type);
        dialog.findViewById(R.id.game_type_1).setOnClickListener(this);
        dialog.findViewById(R.id.game_type_2).setOnClickListener(this);
        dialog.findViewById(R.id.game_type_3).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the three views wired in onCreateDialog reach here, so the default 3 stands for
        // game_type_3.
        int style = 3;
        if (view.getId() == R.id.game_type_1) {
            style = 1;
        } else if (view.getId() == R.id.game_type_2) {
            style = 2;
        }
        listener.onGameModeChosen(style);
        dismiss();
    }
}
