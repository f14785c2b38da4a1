/*
 * Shows one TeamHistory entry per row. The first column holds the season; for rows with a place
 * above 0, the other three hold transfers in, transfers out and team value. The last row, and any
 * row without a place above 0, shows dashes in those three columns. Rows are recycled through a
 * holder kept in the view's tag.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

// Adapter for per-season statistics rows.
public class StatsListAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy; getCount and getView read it live.
     */
    private final ArrayList items;

    public StatsListAdapter(
            ArrayList newDataSetList
    ) {
        items = newDataSetList;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {

        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StatsViewHolder holder;
        View view = convertView;

        // Formats whole numbers with the locale's grouping, so 1234567 is shown as 1,234,567 in an
        // English locale.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(0);
        nf2.setMinimumFractionDigits(0);

        if (null == convertView) {

            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            view = vi.inflate(R.layout.stats_list_view_row, parent, false);

            holder = new StatsViewHolder();
            holder.goalsView = (TextView) view.findViewById(R.id.statSeason);
            holder.homeView = (TextView) view.findViewById(R.id.statHome);
            holder.awayView = (TextView) view.findViewById(R.id.statAway);
            holder.totalView = (TextView) view.findViewById(R.id.statTotal);

            view.setTag(holder);

        } else {

            holder = (StatsViewHolder) convertView.getTag();
        }

        holder.goalsView.setText(nf2.format(((TeamHistory) items
                .get(position)).getSeason()));

        // The last row never shows values: with four items, positions 0 to 2 can show numbers and
        // position 3 always shows dashes.
        if (position < getCount() - 1) {

            // Rows whose place is 0 or below get dashes instead of numbers.
            if (((TeamHistory) items.get(position)).getPlace() > 0) {

                holder.homeView.setText(nf2.format(((TeamHistory) items
                        .get(position)).getTransfersIn()));
                holder.awayView.setText(nf2.format(((TeamHistory) items
                        .get(position)).getTransfersOut()));
                holder.totalView.setText(nf2.format(((TeamHistory) items
                        .get(position)).getTeamValue()));
            }

            else {
                // Dashes are written explicitly so that a recycled row does not keep the previous
                // row's numbers.
                holder.homeView.setText("-");
                holder.awayView.setText("-");
                holder.totalView.setText("-");
            }
        } else {

            holder.homeView.setText("-");
            holder.awayView.setText("-");
            holder.totalView.setText("-");
        }

        return view;
    }

    private static class StatsViewHolder {

        TextView goalsView;
        TextView homeView;
        TextView awayView;
        TextView totalView;
    }
}
