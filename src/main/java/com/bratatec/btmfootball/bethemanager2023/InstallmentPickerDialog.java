/*
 * Shows a full-screen list of options with radio buttons and sends the chosen position to the host
 * activity when the primary button is tapped. The host must implement SelectionListener, which
 * onAttach captures. selectedIndex starts from the constructor, is restored from the saved Bundle
 * in onCreateDialog and is updated by each row tap through onItemClicked. onSaveInstanceState
 * saves it for recreation. initialIndex passes unchanged to OptionListAdapter. Tapping a row only
 * marks it, and nothing is reported until the button is pressed.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

public class InstallmentPickerDialog extends androidx.fragment.app.DialogFragment
        implements View.OnClickListener {

    private OptionListAdapter adapter = null;
    protected ListView listView;
    protected TextView titleText;
    private SelectionListener listener;
    /**
     * This is the position reported on confirmation; it changes on each row tap and survives
     * recreation through the saved state.
     */
    int selectedIndex;
    /**
     * This value is only passed to OptionListAdapter; this class never changes it apart from
     * restoring it.
     */
    int initialIndex;


    public interface SelectionListener {

        void onSelected(int selectedIndex);

    }

    InstallmentPickerDialog(int selectedItemIndex, int initialIndex) {

        this.selectedIndex = selectedItemIndex;
        this.initialIndex = initialIndex;

    }

    /**
     * Used when the framework recreates the fragment; both indices start at 0 and are then read
     * from the saved Bundle in onCreateDialog.
     */
    public InstallmentPickerDialog() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateDialog.
        outState.putInt("selectedIndex", selectedIndex);
        outState.putInt("initialIndex", initialIndex);
    }

    /**
     * Checks the tapped row's radio button at once, records the position, then gives it to the
     * adapter and refreshes the list so every visible row is rebound from that position.
     */
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

        RadioButton radioButton = view.findViewById(IdRes.optionRadio);
        radioButton.setChecked(true);

        selectedIndex = position;

        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement pickBonusListener");
        }
    }

    @Override
    public void onClick(View v) {

        // Only the primary button is wired here; if no row was tapped, the constructor or restored
        // index is sent unchanged.
        if (v.getId() == (IdRes.primaryButton)) {
            listener.onSelected(selectedIndex);
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        super.onCreate(savedInstance);

        final Dialog dialog = super.onCreateDialog(savedInstance);
        // On recreation the saved values replace the constructor values; the current field value
        // is the fallback when a key is absent.
        if (savedInstance != null) {
            selectedIndex = savedInstance.getInt("selectedIndex", selectedIndex);
            initialIndex = savedInstance.getInt("initialIndex", initialIndex);
        }
        dialog.setContentView(LayoutRes.installmentPickerDialog);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setWindowAnimations(StyleRes.dialogOpenAnimation);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn = dialog.findViewById(IdRes.primaryButton);
        btn.setOnClickListener(this);
        listView = dialog.findViewById(IdRes.optionList);
        titleText = dialog.findViewById(IdRes.titleText);
        titleText.setText(getString(StringRes.pickerTitle).toUpperCase());

        // The adapter is built after the restore so it starts from the restored indices.
        adapter = new OptionListAdapter(getActivity(), selectedIndex, initialIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onItemClicked(parent, view, position, id));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;

        return dialog;

    }

}
