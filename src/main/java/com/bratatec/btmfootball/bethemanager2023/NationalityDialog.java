/*
 * Builds a full-screen dialog that lists nationalities from a resource array, with the value
 * passed to newInstance checked and scrolled into view; a tap hands the chosen string to the
 * parent fragment manager and closes the dialog.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Lists the nationalities; tapping one sends it to the host as the "pickNation" fragment result
 * (key "nationality") and closes the list.
 */
public class NationalityDialog extends DialogFragment {

    private static final String ARG_NATIONALITY = "nationality";

    /**
     * The current value goes into the arguments bundle rather than a field, so it is still there
     * when the fragment is recreated.
     */
    static NationalityDialog newInstance(String nationality) {
        NationalityDialog dialog = new NationalityDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NATIONALITY, nationality);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_nationality);
        String[] nationalities = getResources().getStringArray(R.array.nationalities);
        ListView list = dialog.findViewById(R.id.nationality_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, nationalities));
        // A null or unmatched value leaves no row checked; the comparison is exact, so a
        // difference in case or spacing also matches nothing.
        String current = getArguments() != null ? getArguments().getString(ARG_NATIONALITY) : null;
        for (int i = 0; i < nationalities.length; i++) {
            if (nationalities[i].equals(current)) {
                list.setItemChecked(i, true);
                list.setSelection(i);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle result = new Bundle();
            result.putString(ARG_NATIONALITY, nationalities[position]);
            // The host receives this only if it listens for the key "pickNation" on this same
            // fragment manager.
            getParentFragmentManager().setFragmentResult("pickNation", result);
            dismiss();
        });
        // The window can be null, and in that case the full-screen sizing is skipped.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
