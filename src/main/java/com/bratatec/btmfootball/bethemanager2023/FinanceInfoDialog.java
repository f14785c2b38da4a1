/*
 * Full-screen dialog that shows a tier label and a formatted amount and calls the host back when
 * its confirm button is tapped. The hosting context must implement FinanceListener, which onAttach
 * checks before any click can happen. Tier and amount come from the two-argument constructor, and
 * onCreateDialog turns them into text when the dialog is built.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.NumberFormat;

public class FinanceInfoDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Host captured in onAttach; onClick relies on it being set before the first click.
     */
    private FinanceListener listener;
    public interface FinanceListener {
        void onConfirm();
    }
    private int amount;
    public int tier;
    public FinanceInfoDialog() { }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time instead of on the first click, and the rethrown
            // exception's message names the host context.
            listener = (FinanceListener)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement eosFinanceListener");
        }
    }
    public void onClick(View view) {
        int id = view.getId();
        // Only the confirm button routes here; the callback runs before dismiss, so the host acts
        // while the dialog is still attached.
        if (id == ResourceIds2.p4) {
            listener.onConfirm();
            this.dismiss();
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(LayoutIds.t4);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleIds.h);
        }

        // A transparent window background leaves only the layout's own background drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn = dialog.findViewById(ResourceIds2.p4);
        btn.setOnClickListener(this);

        TextView txt1 = dialog.findViewById(ResourceIds2.na);
        TextView txt2 = dialog.findViewById(ResourceIds2.oa);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Tiers 1 to 3 each have their own string; any other tier, for example 4, is shown as the
        // number with a suffix string appended.
        if(tier == 1) {
            txt1.setText(getResources().getString(ResourceIds3.Qd));
        }
        else if(tier == 2) {
            txt1.setText(getString(ResourceIds3.Md));
        }
        else if(tier == 3) {
            txt1.setText(getString(ResourceIds3.Od));
        }
        else {
            txt1.setText(tier + getString(ResourceIds3.Sd));
        }
        // The amount is formatted with grouping and no decimals; for example 1500000 becomes
        // 1,500,000 in an English locale.
        txt2.setText(formatter.format(amount));

        // Stretches the window to fill the screen; the window exists only once the dialog has been
        // created, so this comes after setContentView.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.f;

        return dialog;
    }
    FinanceInfoDialog(int tier, int amount) {
        this.tier = tier;
        this.amount = amount;
    }
}
