package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news screen's list of the user's players who lost fitness this week: one row per player,
 * his name and the drop. playerIds and drops are read at the same position.
 */
public class RatingDropAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> playerIds;
    private final ArrayList<Double> drops;
    private final HashMap names;

    // The club strengths and the club id come from the screen; the rows need only the players.
    public RatingDropAdapter(Context context, ArrayList<Integer> playerIds, ArrayList<Double> drops, HashMap<Integer, Integer> clubStrengths, int clubId) {
        this.context = context;
        this.playerIds = playerIds;
        this.drops = drops;
        GameDatabase db = new GameDatabase(context);
        names = db.loadPlayerNames();
        db.close();
    }

    @Override
    public int getCount() {
        return playerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return playerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.news_row, parent, false);
        }
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        Object name = names.get(playerIds.get(position));
        ((TextView) convertView.findViewById(ResourceIds2.news_row_name)).setText(name == null ? "" : name.toString());
        ((TextView) convertView.findViewById(ResourceIds2.news_row_value)).setText(context.getString(ResourceIds3.news_fitness_drop, nf.format(drops.get(position))));
        return convertView;
    }
}
