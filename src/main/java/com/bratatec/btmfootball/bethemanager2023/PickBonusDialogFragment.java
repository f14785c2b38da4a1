/*
 * Shows a full-screen bonus picker whose list rows carry radio buttons, and reports the chosen row
 * index to the hosting activity when OK is pressed. The current choice lives in selectedIndex: it
 * is seeded by the constructor, restored from the saved Bundle when the dialog is recreated,
 * updated by row taps and pushed into BonusAdapter. The host must implement PickBonusListener,
 * because onAttach casts the context to it, and onClick later calls it.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

public class PickBonusDialogFragment extends DialogFragment implements View.OnClickListener {

    protected ListView listView;
    private BonusAdapter adapter = null;
    int selectedIndex;

    /**
     * Seeds the row that starts selected. When the framework recreates the fragment it uses the
     * no-argument constructor instead, so the earlier choice comes back only through the saved
     * Bundle read in onCreateDialog.
     */
    PickBonusDialogFragment(int selectedBonusIndex) {
        this.selectedIndex = selectedBonusIndex;
    }

    public PickBonusDialogFragment() {
        this(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateDialog, or a recreated dialog falls back to
        // index 0.
        outState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (savedInstanceState != null) {
            // Passing the field as the default keeps the constructor's value when the Bundle lacks
            // the key.
            selectedIndex = savedInstanceState.getInt("selectedIndex", selectedIndex);
        }
        dialog.setContentView(R.layout.pick_bonus_dialog);

        Window window = dialog.getWindow();
        if (window != null)
            window.setWindowAnimations(StyleIds.windowAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button = dialog.findViewById(R.id.ok_button);
        button.setOnClickListener(this);

        listView = dialog.findViewById(R.id.list_view);
        adapter = new BonusAdapter(getActivity(), selectedIndex);
        listView.setAdapter(adapter);
        // A tap checks the tapped row's radio button at once, records its position and hands the
        // new index to the adapter, so rows redraw against the new selection.
        listView.setOnItemClickListener((arg0, view, index, arg3) -> {

            RadioButton radioButton = view.findViewById(R.id.radioButton);
            radioButton.setChecked(true);

            selectedIndex = index;
            adapter.setSelectedIndex(selectedIndex);
            adapter.notifyDataSetChanged();

        });

        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = StyleIds.dialogAnimation;

        return dialog;

    }

    public interface PickBonusListener {
        void onBonusPicked(int index);
    }

    private PickBonusListener listener;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            // Fails with a ClassCastException naming the context when the host activity does not
            // implement the listener.
            listener = (PickBonusListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement pickBonusListener");
        }

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ok_button) {
            // Sends the last tapped index, or the starting index if no row was tapped.
            listener.onBonusPicked(selectedIndex);
            dismiss();
        }

    }

}
