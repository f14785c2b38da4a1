/*
 * List adapter that shows a ranked table of ClubValuation entries, one row each, with a 1-based
 * index, the name and one figure picked by statType. getView reuses rows through a holder stored
 * as the view's tag. It formats the chosen figure as millions with one decimal for types 0 and 1,
 * and as a whole number for type 2 and anything else.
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

public class PlayerStatsAdapter4 extends ArrayAdapter {
    private final Context context;
    private final ArrayList players;
    /**
     * 0 shows the team value and 1 the wage cost, both in millions, and 2 shows getDivision; every other
     * value falls through to getPoints.
     */
    private final int statType;

    public PlayerStatsAdapter4(Context context, ArrayList listValues, int statType)
    {
        super(context,0,listValues);
        this.context = context;
        this.players = listValues;
        this.statType = statType;
    }

    @Override
    public int getCount() {
        // Counts the same list that was given to ArrayAdapter in the constructor.
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both formatters use the default locale, so separators follow the device. nf always shows
        // exactly one decimal, so 12.34 becomes "12.3", while nf0 drops decimals entirely.
        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);

        final NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        PlayerStatsViewHolder holder;

        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.player_stats_row, parent, false);
            holder = new PlayerStatsViewHolder();
            holder.indexText = convertView.findViewById(R.id.indexTextId);
            holder.nameText = convertView.findViewById(R.id.nameTextId);
            holder.extraText = convertView.findViewById(R.id.extraTextId);
            holder.valueText = convertView.findViewById(R.id.valueTextId);
            convertView.setTag(holder);

        } else {

            holder = (PlayerStatsViewHolder) convertView.getTag();

        }

        // Positions start at 0, so the first row shows 1.
        holder.indexText.setText(nf0.format(position + 1));
        holder.nameText.setText(((ClubValuation)players.get(position)).getName());
        // Cleared on every bind so a recycled row never keeps extra text from its previous use.
        holder.extraText.setText("");
        if(statType == 0){
            holder.valueText.setText(nf.format(((ClubValuation)players.get(position)).getTeamValue() / 1_000_000.0) + "M");
        } else if(statType == 1) {
            holder.valueText.setText(nf.format(((ClubValuation)players.get(position)).getWageCost() / 1_000_000.0) + "M");
        } else if(statType == 2) {
            holder.valueText.setText(nf0.format(((ClubValuation)players.get(position)).getDivision()));
        } else {
            holder.valueText.setText(nf0.format(((ClubValuation)players.get(position)).getPoints()));
        }

        return convertView;
    }

    private static class PlayerStatsViewHolder{
        TextView indexText;
        TextView nameText;
        TextView extraText;
        TextView valueText;
    }
}
