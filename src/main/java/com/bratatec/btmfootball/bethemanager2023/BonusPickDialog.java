/*
 * Shows a full-screen dialog with three bonus choices and reports the chosen one to the hosting
 * activity. The host must implement PickBonusListener, which onAttach captures. onCreateDialog
 * inflates the layout, routes all three buttons to this fragment's onClick and shows the current
 * amount. onClick sends the tapped button to the matching callback and then dismisses the dialog.
 * The second choice is dimmed and made unclickable when the amount is below the 4000 cost shown in
 * the option text.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.NumberFormat;

public class BonusPickDialog extends DialogFragment
        implements View.OnClickListener {

    /**
     * Holds one callback per button, called from onClick; the dialog is dismissed right after each
     * call.
     */
    public interface PickBonusListener {
        void onBonusOne();
        void onBonusTwo();
        void onBonusThree();
    }

    private PickBonusListener listener;
    /**
     * Shown in the total text and compared against 4000 to decide whether the second button stays
     * usable.
     */
    private final int amount;

    public BonusPickDialog(int amount) {

        this.amount = amount;

    }

    /**
     * Used when the framework recreates the fragment; amount falls back to 0, which also leaves
     * the second button disabled.
     */
    public BonusPickDialog() {

        this(0);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement PickBonusListener; otherwise the cast fails and is
            // rethrown with a message naming the context.
            listener = (PickBonusListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement pickBonusListener");
        }
    }

    @Override
    public void onClick(View v) {

        // Each button id is checked on its own; a view matching none of them does nothing.
        if (v.getId() == (IdRes.primaryButton)) {
            listener.onBonusOne();
            dismiss();
        }

        if (v.getId() == (IdRes.secondaryButton)) {
            listener.onBonusTwo();
            dismiss();
        }

        if (v.getId() == (IdRes.tertiaryButton)) {
            listener.onBonusThree();
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        super.onCreate(savedInstance);

        final Dialog dialog = super.onCreateDialog(savedInstance);
        dialog.setContentView(LayoutRes.bonusPickDialog);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setWindowAnimations(StyleRes.dialogOpenAnimation);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnBonusOne = dialog.findViewById(IdRes.primaryButton);
        btnBonusOne.setOnClickListener(this);
        Button btnBonusTwo = dialog.findViewById(IdRes.secondaryButton);
        btnBonusTwo.setOnClickListener(this);
        Button btnBonusThree = dialog.findViewById(IdRes.tertiaryButton);
        btnBonusThree.setOnClickListener(this);

        // Formats the amount for the current locale with grouping and no decimals, e.g. 12345
        // shows as "12,345" under an English locale.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        TextView txtBonusOption = dialog.findViewById(IdRes.bonusOptionText);
        txtBonusOption.setText(getString(StringRes.bonusCostFormat, 4000));

        TextView txtTotalAmt = dialog.findViewById(IdRes.totalAmountText);
        txtTotalAmt.setText(numberFormat.format((amount)));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;

        // setClickable(false) stops taps from reaching onClick, so onBonusTwo cannot fire, and the
        // alpha only dims the button; e.g. 3999 disables it while 4000 keeps it enabled.
        if (amount < 4000) {
            // Desactivar segundo botón
            btnBonusTwo.setAlpha((float) 0.35);
            btnBonusTwo.setClickable(false);
        }

        return dialog;

    }

}
