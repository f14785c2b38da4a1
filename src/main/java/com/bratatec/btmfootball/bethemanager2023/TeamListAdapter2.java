/*
 * Adapts a plain list of ClubValuation objects to drawer rows, one per club in list order, showing
 * each name in upper case and reporting the club id as the row id.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer rows listing clubs by name, in the order of the list given; the club is the row's item.
 */
public class TeamListAdapter2 extends BaseAdapter {
    private final ArrayList teams;

    public TeamListAdapter2(ArrayList teams) {
        this.teams = teams;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the club's id, not its position, so an item-click handler receives the
        // club id directly; every element must be a ClubValuation or this cast throws.
        return ((ClubValuation) teams.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hub_drawer_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hub_drawer_name)).setText(((ClubValuation) teams.get(position)).getName().toUpperCase());
        return convertView;
    }
}
