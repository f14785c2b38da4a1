/*
 * Shows a full-screen dialog whose message is built from an int value and a total taken at
 * construction. Its confirm and cancel buttons report to the host activity and then close the
 * dialog. The host must implement ContractDialogListener because onAttach casts the context to it.
 * onCreateDialog inflates the layout, wires both buttons to this fragment's onClick, and fills the
 * message from string resources.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.NumberFormat;

public class ContractDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Formatted into the message as the first argument of the contract string. The no-argument
     * constructor sets it to 0.
     */
    private final int value;
    private ContractDialogListener listener;
    /**
     * Formatted through a separate total string, and that result becomes the second argument of
     * the message.
     */
    private final int total;

    ContractDialog(int value, int total) {
        this.value = value;
        this.total = total;
    }

    /**
     * The fragment framework recreates fragments through this public no-argument constructor, so a
     * recreated dialog carries value and total 0.
     */
    public ContractDialog() {
        this(0, 0);
    }

    /**
     * The host starts again at its first offer when it is recreated, so a dialog restored with it
     * closes rather than show an offer that confirm would not save.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.setShowsDialog(false);
            this.dismiss();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The listener is the attached context itself, so only an activity that implements the
            // interface can host this dialog. Any other context is rethrown as a
            // ClassCastException whose message includes the context.
            this.listener = (ContractDialogListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context + " must implement tvListener");
        }
    }

    /**
     * The listener is notified before dismiss in both branches. Each id is checked on its own.
     */
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.confirmButton) {
            this.listener.onConfirm();
            this.dismiss();
        }

        if (v.getId() == ResourceIds2.cancelButton) {
            this.listener.onCancel();
            this.dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(LayoutIds.contractDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleIds.dialogAnimation);
        }

        // Colour 0 is fully transparent ARGB, so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button button = (Button) dialog.findViewById(ResourceIds2.cancelButton);
        button.setOnClickListener(this);
        Button button2 = (Button) dialog.findViewById(ResourceIds2.confirmButton);
        button2.setOnClickListener(this);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        TextView textView = (TextView) dialog.findViewById(ResourceIds2.dialogMessage);
        // Nests one resource string inside another: total is first formatted with the total
        // string, then passed with value into the contract message.
        textView.setText(this.getResources().getString(ResourceIds3.contractMessage, this.value, this.getResources().getString(ResourceIds3.totalFormat, this.total)));
        // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
        dialog.getWindow().setLayout(-1, -1);
        // Assigned after the setWindowAnimations call above, so this style is the one left in the
        // window attributes.
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogWindowAnimation;
        return dialog;
    }

    /**
     * Implemented by the host activity. onConfirm and onCancel are each called once per matching
     * button press, just before the dialog dismisses.
     */
    public interface ContractDialogListener {
        void onConfirm();

        void onCancel();
    }
}
