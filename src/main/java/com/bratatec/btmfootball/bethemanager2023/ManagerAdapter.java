package com.bratatec.btmfootball.bethemanager2023;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer rows listing managers: the manager's name over the club name at the same index of
 * teamNames, so both lists must be in the same order.
 */
public class ManagerAdapter extends BaseAdapter {
    private final ArrayList managers;
    private final ArrayList teamNames;

    public ManagerAdapter(ArrayList managers, ArrayList teamNames) {
        this.managers = managers;
        this.teamNames = teamNames;
    }

    @Override
    public int getCount() {
        return managers.size();
    }

    @Override
    public Object getItem(int position) {
        return managers.get(position);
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
        ((TextView) convertView.findViewById(R.id.hub_drawer_name)).setText(((Manager) managers.get(position)).getName());
        ((TextView) convertView.findViewById(R.id.hub_drawer_detail)).setText((CharSequence) teamNames.get(position));
        return convertView;
    }
}
