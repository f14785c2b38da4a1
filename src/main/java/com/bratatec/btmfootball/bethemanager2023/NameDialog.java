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
 * Asks for the manager's name on the new-career screen. Mode 0 hands the typed name to
 * onNameChanged; any other mode hands it to onValueSelected.
 */
public class NameDialog extends DialogFragment implements View.OnClickListener {

    public interface Listener {
        void onNameChanged(String name);

        void onEventLogged(String event);

        void onValueSelected(String value);
    }

    private Listener listener;
    private final String name;
    private final int mode;
    private EditText input;

    NameDialog(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement NameDialog.Listener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_name_input);
        ((TextView) dialog.findViewById(R.id.name_dialog_title)).setText(R.string.career_manager_name);
        input = dialog.findViewById(R.id.name_dialog_input);
        input.setText(name);
        Button ok = dialog.findViewById(R.id.name_dialog_ok);
        ok.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString().trim();
        if (mode == 0) {
            listener.onNameChanged(text);
        } else {
            listener.onValueSelected(text);
        }
        dismiss();
    }
}
