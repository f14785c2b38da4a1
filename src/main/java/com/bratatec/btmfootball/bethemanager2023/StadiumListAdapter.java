package com.bratatec.btmfootball.bethemanager2023;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer rows for the stadiums screen: row i shows the club name at index i of names; the
 * stadium at the same index is the row's item.
 */
public class StadiumListAdapter extends BaseAdapter {
    private final ArrayList stadiums;
    private final ArrayList<String> names;

    public StadiumListAdapter(ArrayList stadiums, ArrayList<String> names) {
        this.stadiums = stadiums;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return position < stadiums.size() ? stadiums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hub_drawer_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hub_drawer_name)).setText(names.get(position));
        return convertView;
    }
}
