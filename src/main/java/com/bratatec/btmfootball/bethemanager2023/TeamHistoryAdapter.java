/*
 * Feeds a list view one row per record, casting each list element to TeamHistory and showing its
 * rank, goals, assists, a round label and a rating. getView inflates the row layout once and
 * caches its text views in a RowHolder stored as the view's tag, so recycled rows skip the
 * lookups. The rank is always shown. The other four fields fall back to dashes for the final row
 * and for records with no games played, and getRoundLabel turns the round value into a string
 * resource.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TeamHistoryAdapter extends BaseAdapter {
    /**
     * Every element must be a TeamHistory, or getView throws ClassCastException.
     */
    private final ArrayList records;
    /**
     * Used only to resolve strings in getRoundLabel; rows are inflated with the parent's context
     * instead.
     */
    private final Context context;

    public TeamHistoryAdapter(Context context2, ArrayList al) {
        this.records = al;
        this.context = context2;
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With zero fraction digits, every number prints as a whole value in the device locale.
        // For example, a rating of 7.6 shows as 8, and 1234 may show with a grouping separator.
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);
        RowHolder row;
        // A null convertView means a new row: the layout is inflated and its five views are
        // cached. Otherwise the holder from the recycled row is reused. Every branch below sets
        // all four non-rank fields, so no text from a previous record survives recycling.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.team_history_item, parent, false);
            row = new RowHolder();
            row.rank = (TextView) convertView.findViewById(IdRes.rank_text);
            row.label = (TextView) convertView.findViewById(IdRes.label_text);
            row.goals = (TextView) convertView.findViewById(IdRes.goals_text);
            row.assists = (TextView) convertView.findViewById(IdRes.assists_text);
            row.rating = (TextView) convertView.findViewById(IdRes.rating_text);
            convertView.setTag(row);
        } else {
            row = (RowHolder) convertView.getTag();
        }
        row.rank.setText(df.format(((TeamHistory) this.records.get(position)).getSeason()));
        // The last row and rows without games show placeholders only
        if (position < getCount() - 1) {
            if (((TeamHistory) this.records.get(position)).getPlace() > 0) {
                row.goals.setText(df.format(((TeamHistory) this.records.get(position)).getDivision()));
                row.assists.setText(df.format(((TeamHistory) this.records.get(position)).getPlace()));
                row.label.setText(getRoundLabel(((TeamHistory) this.records.get(position)).getCupRound()));
                row.rating.setText(df.format(((TeamHistory) this.records.get(position)).getAvgAttendance()));
            } else {
                row.goals.setText("-");
                row.assists.setText("-");
                row.label.setText("-");
                row.rating.setText("-");
            }
        } else {
            row.goals.setText("-");
            row.assists.setText("-");
            row.label.setText("-");
            row.rating.setText("-");
        }
        return convertView;
    }

    /**
     * Maps the round value to a label. The values 2, 4, 8 and 12 give the numbered label with 1 to
     * 4; for example, 8 gives round_number_label with 3. The values 16, 20 and 25 have their own
     * strings, and any other value keeps default_round_label.
     */
    private String getRoundLabel(int opp) {
        String label = this.context.getResources().getString(StringRes.default_round_label);
        if (opp == 2) {
            label = this.context.getResources().getString(StringRes.round_number_label, 1);
        } else if (opp == 4) {
            label = this.context.getResources().getString(StringRes.round_number_label, 2);
        } else if (opp == 8) {
            label = this.context.getResources().getString(StringRes.round_number_label, 3);
        } else if (opp == 12) {
            label = this.context.getResources().getString(StringRes.round_number_label, 4);
        } else if (opp == 16) {
            label = this.context.getResources().getString(StringRes.round_16_label);
        } else if (opp == 20) {
            label = this.context.getResources().getString(StringRes.round_20_label);
        } else if (opp == 25) {
            label = this.context.getResources().getString(StringRes.round_25_label);
        }
        return label;
    }

    private static class RowHolder {
        TextView assists;
        TextView goals;
        TextView label;
        TextView rank;
        TextView rating;
    }
}
