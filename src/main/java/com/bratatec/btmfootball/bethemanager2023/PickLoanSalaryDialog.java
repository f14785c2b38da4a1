/*
 * Lets the user pick one loan salary option from a list and hands the choice to the host activity.
 * The host passes the start index and market value through the package constructor. onAttach takes
 * the host as the OnLoanPickedListener, and onCreateDialog builds the list with a
 * PercentRadioAdapter. Row taps only move the selection held in selectedIndex and in the adapter.
 * The listener is called only from the primary button, so closing the dialog any other way reports
 * nothing.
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

/**
 * Single-choice list of loan salary shares of the player's market value. The chosen index is
 * reported to the host only when the primary button is pressed.
 */
public class PickLoanSalaryDialog extends androidx.fragment.app.DialogFragment
        implements View.OnClickListener {

    /**
     * Created in onCreateDialog, so it is null until the dialog has been built; row taps only
     * arrive after that.
     */
    private PercentRadioAdapter adapter = null;
    protected ListView listView;
    protected TextView titleText;
    private OnLoanPickedListener listener;
    /**
     * Zero-based row index. Every row tap overwrites it, and it goes through the saved state
     * together with marketValue.
     */
    int selectedIndex;
    int marketValue;


    public interface OnLoanPickedListener {

        void onLoanPicked(int selectedIndex);

    }

    /**
     * selectedItemIndex is the row checked at start. marketValue is the base of every row's
     * amount.
     */
    PickLoanSalaryDialog(int selectedItemIndex, int marketValue) {

        this.selectedIndex = selectedItemIndex;
        this.marketValue = marketValue;

    }

    /**
     * Used when the framework recreates the fragment. Both int fields then start at 0 until
     * onCreateDialog reads them back from the saved bundle.
     */
    public PickLoanSalaryDialog() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedIndex", selectedIndex);
        outState.putInt("marketValue", marketValue);
    }

    /**
     * The tapped row's radio button is checked at once. The adapter is then given the new index
     * before notifyDataSetChanged, so the rows it redraws follow the new choice rather than the
     * index it was built with.
     */
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

        RadioButton radioButton = view.findViewById(R.id.Au);
        radioButton.setChecked(true);

        selectedIndex = position;

        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnLoanPickedListener.
            listener = (OnLoanPickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnLoanPickedListener");
        }
    }

    @Override
    public void onClick(View v) {

        // Only the primary button reports the choice. The listener gets the index last set by a
        // tap, or the start index if no row was tapped.
        if (v.getId() == (R.id.primaryButton)) {
            listener.onLoanPicked(selectedIndex);
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        final Dialog dialog = super.onCreateDialog(savedInstance);
        // Saved values take priority. The current field values are only the fallback when a key is
        // missing from the bundle.
        if (savedInstance != null) {
            selectedIndex = savedInstance.getInt("selectedIndex", selectedIndex);
            marketValue = savedInstance.getInt("marketValue", marketValue);
        }
        dialog.setContentView(R.layout.installment_picker_dialog);

        // A transparent window background lets only the layout's own background show. The window
        // is stretched to full screen after the content view is set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn = dialog.findViewById(R.id.primaryButton);
        btn.setOnClickListener(this);
        listView = dialog.findViewById(R.id.optionList);
        titleText = dialog.findViewById(R.id.titleText);
        titleText.setText(getString(R.string.loan_salary_picker_title).toUpperCase());

        // The adapter is built from the restored values, so after recreation the same row is
        // checked again.
        adapter = new PercentRadioAdapter(getActivity(), selectedIndex, marketValue);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onItemClicked(parent, view, position, id));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;

    }

}
