package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Offers to unlock a locked choice, showing the user's coins. A host that is a Listener (the season
 * end's change of club) names the price the change costs: with enough coins onUnlockSuccess follows
 * and the coins are taken when the new club is accepted (ClubOfferAdapter), otherwise the coin store
 * is opened. A host that is an UnlockDialogListener handles the unlock itself (unlock, which opens
 * the store) or falls back to its default choice (selectDefaultTier). Coins bought with money come
 * from the store.
 */
public class UnlockDialog extends DialogFragment implements View.OnClickListener {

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

    public UnlockDialog() {
        this(0);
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
        ((TextView) dialog.findViewById(R.id.unlock_text)).setText(tierListener != null
                ? getString(R.string.career_unlock_store_text, coins)
                : getString(R.string.career_unlock_text, ClubOfferAdapter.CLUB_CHANGE_COINS, coins));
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
            } else if (coins >= ClubOfferAdapter.CLUB_CHANGE_COINS) {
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
