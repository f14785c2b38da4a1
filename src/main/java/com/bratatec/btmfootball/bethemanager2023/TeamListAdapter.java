package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the clubs of one tier: colour circle, club name and stadium. Tapping a row tells the host
 * (a TeamSelectListener) the club's id and name. The stadium list runs in the same order as the
 * clubs (both sorted by id).
 */
public class TeamListAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList<ClubValuation> teams;
    private final ArrayList stadiums;

    TeamListAdapter(Context context, int resource, ArrayList<ClubValuation> teams, ArrayList stadiums) {
        super(context, resource);
        this.context = context;
        this.teams = teams;
        this.stadiums = stadiums;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.team_list_row, parent, false);
        }
        ClubValuation team = teams.get(position);
        ((TextView) convertView.findViewById(R.id.team_row_name)).setText(team.getName());
        TextView stadiumView = convertView.findViewById(R.id.team_row_stadium);
        if (position < stadiums.size()) {
            stadiumView.setText(((Stadium) stadiums.get(position)).getName());
        } else {
            stadiumView.setText("");
        }
        ((CustomCircleView) convertView.findViewById(R.id.team_row_color))
                .setCircleColor(Color.parseColor(team.getPrimaryColor()));
        convertView.setOnClickListener(v -> ((TeamSelectListener) context).onTeamChosen(team.getId(), team.getName()));
        return convertView;
    }
}
