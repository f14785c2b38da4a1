/*
 * Fills a ranking list from Manager entries. Each row shows its one-based position, the team
 * name, an empty subtitle and one stat value. The statType given to the constructor picks which
 * getter feeds the value column and how that value is formatted.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Raw ArrayAdapter: getView casts every element to Manager, so a list holding anything else
 * throws ClassCastException when the row is drawn.
 */
public class PlayerStatsAdapter5 extends ArrayAdapter {
    private final Context context;
    private final ArrayList players;
    /**
     * 4 and 5 print a one-decimal millions figure with an "M" suffix, 6 prints getStatCount as a
     * whole number, and any other value prints getStatValue as a whole number.
     */
    private final int statType;

    public PlayerStatsAdapter5(Context context, ArrayList players, int statType) {
        super(context, 0, players);
        this.context = context;
        this.players = players;
        this.statType = statType;
    }

    /**
     * Reads the size of the held list, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    public int getCount() { return players.size(); }

    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        NumberFormat myFormat = NumberFormat.getInstance(); // thousand separator
        // Minimum and maximum are both 0, so values print with no decimals, e.g. 1234 becomes
        // "1,234" in an English locale.
        myFormat.setMaximumFractionDigits(0);
        myFormat.setMinimumFractionDigits(0);

        NumberFormat myDecFormat = NumberFormat.getInstance(); // thousand separator
        // Exactly one decimal place, so 2 prints as "2.0" and 12.34 as "12.3".
        myDecFormat.setMaximumFractionDigits(1);
        myDecFormat.setMinimumFractionDigits(1);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.league_ranking_row, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.rank = (TextView) convertView.findViewById(R.id.rk_rank);
            viewHolder.name = (TextView) convertView.findViewById(R.id.rk_team);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.rk_team_sub);
            viewHolder.value = (TextView) convertView.findViewById(R.id.rk_recup);

            convertView.setTag(viewHolder);
        } else {
            // recycle existing view if passed as parameter
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position is zero-based, so adding one makes the first row read "1".
        viewHolder.rank.setText(myFormat.format(position +1));
        viewHolder.name.setText(((Manager) players.get(position)).getName());
        // Cleared on every bind so a recycled row never keeps an earlier subtitle.
        viewHolder.subtitle.setText("");

        if (statType == 4) {
            viewHolder.value.setText(myDecFormat.format(((Manager) players.get(position)).getWinRate()) + "M");
        }
        else if (statType == 5) {
            viewHolder.value.setText(myDecFormat.format(((Manager) players.get(position)).getGoalRatio()) + "M");
        } else if (statType == 6){
            viewHolder.value.setText(myFormat.format(((Manager) players.get(position)).getPoints()));
        } else {
            viewHolder.value.setText(myFormat.format(((Manager) players.get(position)).getGoalDiff()));
        }

        return convertView;
    }
    private static class ViewHolder {
        TextView rank;
        TextView name;
        TextView subtitle;
        TextView value;
    }
}
