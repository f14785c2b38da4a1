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
 * The news screen's list of the user's players whose morale crossed a band in the last match:
 * one row per player, his name and whether his morale rose or fell, with the change.
 */
public class HighlightsAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PlayerStats> highlights;
    private final HashMap names;

    // The club strengths come from the screen; the rows need only the players.
    public HighlightsAdapter(Context context, HashMap<Integer, Integer> clubStrengths, ArrayList<PlayerStats> highlights) {
        this.context = context;
        this.highlights = highlights;
        GameDatabase db = new GameDatabase(context);
        names = db.loadPlayerNames();
        db.close();
    }

    @Override
    public int getCount() {
        return highlights.size();
    }

    @Override
    public Object getItem(int position) {
        return highlights.get(position);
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
        PlayerStats stats = highlights.get(position);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        Object name = names.get(stats.playerId);
        ((TextView) convertView.findViewById(ResourceIds2.news_row_name)).setText(name == null ? "" : name.toString());
        int label = stats.getHasRisen() ? ResourceIds3.news_morale_up : ResourceIds3.news_morale_down;
        ((TextView) convertView.findViewById(ResourceIds2.news_row_value)).setText(context.getString(label, nf.format(stats.getSkillChange())));
        return convertView;
    }
}
