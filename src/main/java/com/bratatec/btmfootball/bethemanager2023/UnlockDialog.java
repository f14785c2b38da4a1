package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Offers to unlock a locked choice for in-game coins, showing the user's balance. A host that is a
 * Listener is charged here: with enough coins the price is taken and onUnlockSuccess follows,
 * otherwise the coin store is opened. A host that is an UnlockDialogListener handles the unlock
 * itself (unlock) or falls back to its default choice (selectDefaultTier). Coins bought with money
 * come from the store.
 */
public class UnlockDialog extends DialogFragment implements View.OnClickListener {

    static final int UNLOCK_PRICE = 100;

    public interface Listener {
        void openStore();

        void onUnlockSuccess();

        void onUnlockDismissed();
    }

    public interface UnlockDialogListener {
        void unlock();

        void selectDefaultTier();
    }

    private final int coins;
    private Listener listener;
    private UnlockDialogListener tierListener;

    UnlockDialog(int coins) {
        this.coins = coins;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else if (context instanceof UnlockDialogListener) {
            tierListener = (UnlockDialogListener) context;
        } else {
            throw new ClassCastException(context + " must implement UnlockDialog.Listener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_unlock);
        ((TextView) dialog.findViewById(R.id.unlock_text))
                .setText(getString(R.string.career_unlock_text, UNLOCK_PRICE, coins));
        dialog.findViewById(R.id.unlock_confirm).setOnClickListener(this);
        dialog.findViewById(R.id.unlock_cancel).setOnClickListener(this);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.unlock_confirm) {
            if (tierListener != null) {
                tierListener.unlock();
            } else if (coins >= UNLOCK_PRICE) {
                CoinsDbHelper balance = new CoinsDbHelper(requireContext());
                balance.setCoins(coins - UNLOCK_PRICE);
                balance.close();
                listener.onUnlockSuccess();
            } else {
                listener.openStore();
            }
        } else {
            if (tierListener != null) {
                tierListener.selectDefaultTier();
            } else {
                listener.onUnlockDismissed();
            }
        }
        dismiss();
    }
}
