/*
 * Feeds the manager history list one row per season, casting each element to ManagerHistory and
 * showing its season, the name of the team it was spent at (looked up in the team-name map by
 * team id), the division and the league place.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerListAdapter7 extends BaseAdapter {

    private final ArrayList items;

    private final HashMap titles;

    public PlayerListAdapter7(ArrayList items, HashMap titles) {
        this.items = items;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder row;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_history_row, parent, false);
            row = new RowHolder();
            row.season = convertView.findViewById(R.id.managerHistorySeason);
            row.team = convertView.findViewById(R.id.managerHistoryTeam);
            row.division = convertView.findViewById(R.id.managerHistoryDivision);
            row.place = convertView.findViewById(R.id.managerHistoryPlace);
            convertView.setTag(row);
        } else {
            row = (RowHolder) convertView.getTag();
        }
        ManagerHistory history = (ManagerHistory) items.get(position);
        row.season.setText(String.valueOf(history.getSeason()));
        row.team.setText((String) titles.get(history.getTeamId()));
        row.division.setText(String.valueOf(history.getDivision()));
        row.place.setText(String.valueOf(history.getPlace()));
        return convertView;
    }

    private static class RowHolder {
        TextView season;
        TextView team;
        TextView division;
        TextView place;
    }
}
