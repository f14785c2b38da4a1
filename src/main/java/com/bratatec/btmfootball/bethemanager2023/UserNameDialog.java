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
 * Asks for one name on the club-creation screen. The mode says which name: 0 the user's name,
 * 2 the stadium's, 3 the city's; the typed text goes back to the host's matching callback when OK
 * is pressed.
 */
public class UserNameDialog extends DialogFragment implements View.OnClickListener {

    public interface Listener {
        void onUserNameChanged(String userName);

        void onStadiumNameChanged(String stadiumName);

        void onCityChanged(String city);
    }

    private Listener listener;
    private final String name;
    private final int mode;
    private EditText input;

    UserNameDialog(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement UserNameDialog.Listener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_name_input);
        TextView title = dialog.findViewById(R.id.name_dialog_title);
        if (mode == 2) {
            title.setText(R.string.career_stadium_name);
        } else if (mode == 3) {
            title.setText(R.string.career_city_name);
        } else {
            title.setText(R.string.career_user_name);
        }
        input = dialog.findViewById(R.id.name_dialog_input);
        input.setText(name);
        Button ok = dialog.findViewById(R.id.name_dialog_ok);
        ok.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString().trim();
        if (mode == 2) {
            listener.onStadiumNameChanged(text);
        } else if (mode == 3) {
            listener.onCityChanged(text);
        } else {
            listener.onUserNameChanged(text);
        }
        dismiss();
    }
}
