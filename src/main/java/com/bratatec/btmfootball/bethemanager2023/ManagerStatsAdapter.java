/*
 * An ArrayAdapter that renders one row per entry, showing a rank, a name and one value. It casts
 * each list element to Stadium. The mode field picks the value: 0 shows the average score and 1
 * shows the reputation, both as whole numbers. Any other mode shows the percentage with one
 * decimal and a "%" suffix. Rows are recycled through a RowHolder kept in the view's tag.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ManagerStatsAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList stats;
    /**
     * Value selector. 0 means average score, 1 means reputation, and any other value means
     * percentage.
     */
    private final int mode;

    public ManagerStatsAdapter(Context context, ArrayList arr, int s){
        super(context, 0, arr);
        this.context = context;
        this.stats = arr;
        this.mode = s;
    }

    @Override
    public int getCount() {
        return stats.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the three TextViews in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class RowHolder {
        TextView rankView;
        TextView nameView;
        TextView valueView;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {

        RowHolder holder;

        // Both formatters are rebuilt on every call. They use the default locale's grouping; this
        // one rounds to whole numbers, so 1234.6 shows as "1,235" in an English locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // Fixed at one decimal place, so 47.26 becomes "47.3" and 50 becomes "50.0".
        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(1);
        numberFormat2.setMinimumFractionDigits(1);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_s5, parent, false);

            holder = new RowHolder();

            holder.rankView = view.findViewById(R.id.textViewRank);
            holder.nameView = view.findViewById(R.id.textViewName);
            holder.valueView = view.findViewById(R.id.textViewValue);

            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        // The rank is the list position plus one, so the row order is the ranking. Position 0
        // shows "1".
        holder.rankView.setText(numberFormat.format(position + 1));

        holder.nameView.setText(((Stadium)stats.get(position)).getName());

        if (mode == 0) {
            holder.valueView.setText(numberFormat.format(((Stadium)stats.get(position)).getAverageScore()));
        } else if (mode == 1) {
            holder.valueView.setText(numberFormat.format(((Stadium)stats.get(position)).getReputation()));
        } else {
            // Modes other than 0 and 1 fall here. Example: a percentage of 47.26 is shown as
            // "47.3%".
            holder.valueView.setText(numberFormat2.format(((Stadium)stats.get(position)).getPercentage()) + "%");
        }

        return view;
    }
}
