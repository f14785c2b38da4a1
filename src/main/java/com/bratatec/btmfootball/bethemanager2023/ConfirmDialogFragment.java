/*
 * Shows a full-screen confirmation dialog whose OK button calls back into the host activity and
 * then closes the dialog. onAttach captures the activity as the listener, onCreateDialog builds
 * the window and wires the button to this fragment, and onClick relays the press.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment
        implements View.OnClickListener {

    // The listener interface that the host activity must implement.
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Set in onAttach to the context the fragment is attached to; onClick relies on it being
     * non-null.
     */
    private ConfirmListener listener;

    // By handling the onAttach() callback, you can ensure that the Fragment has a reference to the
    // instance of the Activity that's implementing the listener

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // The cast fails with ClassCastException when the host does not implement
            // ConfirmListener. It is rethrown with the context in the message, so attaching to
            // such a host fails at once rather than on the first click.
            listener = (ConfirmListener) context;
        }
        catch (ClassCastException e) {
            // The activity doesn't implement the interface. Throw exception.
            throw new ClassCastException(context + " must implement infrastructuresListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Notify the host activity and close the dialog
        if (v.getId()== ViewIds.p4) {
            // The listener runs before dismiss, so the host reacts before the dialog is closed.
            listener.onConfirm();

            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d=super.onCreateDialog(savedInstanceState);

        // The content must be set before the findViewById calls below, which look inside this
        // layout.
        d.setContentView(LayoutIds.S3);

        Window window = d.getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleIds.h);
        }

        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView exitIcon=(ImageView) d.findViewById(ViewIds.We);

        Button ok=(Button) d.findViewById(ViewIds.p4);

        ok.setOnClickListener(this);

        // mutate gives this icon its own drawable state, so the color filter does not tint other
        // views that share the same resource.
        Drawable originalDrawable = ContextCompat.getDrawable(requireContext(), DrawableIds.e4).mutate();

        int colorFilter=ContextCompat.getColor(requireContext(), ColorIds.s);

        originalDrawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);

        exitIcon.setImageDrawable(originalDrawable);

        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.windowAnimations = StyleIds.f;

        return d;

    }
}
