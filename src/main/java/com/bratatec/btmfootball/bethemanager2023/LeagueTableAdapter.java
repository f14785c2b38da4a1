/*
 * Binds each club of one division to a row of the end-of-season table and reuses row views through
 * a RowHolder tag. getView formats every number with no decimals and derives games played and goal
 * difference from the club's counts. It then colours the place and name by the club's place and
 * the division. The teams list is shared with the ArrayAdapter parent and drives getCount, and
 * each element is cast to ClubValuation.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Final league table of one division: place, club, games, wins, draws, losses, goal difference and
 * points. The top two of divisions 2 to 5 go up and the bottom two of divisions 1 to 4 go down,
 * the same places the rewards screen promotes and relegates, and those rows are coloured.
 */
public class LeagueTableAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList teams;
    private final int division;

    /**
     * Caches a row's eight text views so that a recycled row skips the findViewById lookups.
     */
    private static class RowHolder {
        TextView positionText;
        TextView nameText;
        TextView playedText;
        TextView winsText;
        TextView drawsText;
        TextView lossesText;
        TextView goalDifferenceText;
        TextView pointsText;
    }

    LeagueTableAdapter(Context context, ArrayList teams, int division) {
        super(context, 0, teams);
        this.context = context;
        this.teams = teams;
        this.division = division;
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
        // Creates a new default-locale formatter for each row, so large numbers get the locale's
        // grouping and a negative goal difference keeps its minus sign.
        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        RowHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.eos_league_row, parent, false);
            holder = new RowHolder();
            holder.positionText = convertView.findViewById(R.id.eos_league_position);
            holder.nameText = convertView.findViewById(R.id.eos_league_name);
            holder.playedText = convertView.findViewById(R.id.eos_league_played);
            holder.winsText = convertView.findViewById(R.id.eos_league_wins);
            holder.drawsText = convertView.findViewById(R.id.eos_league_draws);
            holder.lossesText = convertView.findViewById(R.id.eos_league_losses);
            holder.goalDifferenceText = convertView.findViewById(R.id.eos_league_goal_difference);
            holder.pointsText = convertView.findViewById(R.id.eos_league_points);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        ClubValuation team = (ClubValuation) teams.get(position);
        holder.positionText.setText(nf0.format(team.getLeaguePosition()));
        holder.nameText.setText(team.getName());
        // Games played is the sum of the three results; for example, 9 wins, 3 draws and 14 losses
        // shows 26.
        holder.playedText.setText(nf0.format(team.getWins() + team.getDraws() + team.getLosses()));
        holder.winsText.setText(nf0.format(team.getWins()));
        holder.drawsText.setText(nf0.format(team.getDraws()));
        holder.lossesText.setText(nf0.format(team.getLosses()));
        // Goals scored minus goals conceded, so 30 scored and 42 conceded shows -12.
        holder.goalDifferenceText.setText(nf0.format(team.getGoalScored() - team.getGoalConceded()));
        holder.pointsText.setText(nf0.format(team.getPoints()));

        // Places 1 and 2 go up from divisions 2 to 5; places 13 and 14 go down from divisions 1
        // to 4; the division 1 winner is the champion.
        int colour = R.color.eos_table_text;
        // The checks run in order. Place 1 of division 1 is champion, while place 2 of division 1
        // fails both upper checks and keeps the default colour. Place 1 or 2 of division 3 is
        // promoted. Any place from 13 on is relegated except in division 5, where it keeps the
        // default.
        if (team.getLeaguePosition() == 1 && division == 1) {
            colour = R.color.eos_table_champion;
        } else if (team.getLeaguePosition() <= 2 && division > 1) {
            colour = R.color.eos_table_promoted;
        } else if (team.getLeaguePosition() >= 13 && division < 5) {
            colour = R.color.eos_table_relegated;
        }
        // The colour is set on every bind, the default included, so a recycled row does not keep
        // the colour of the club it showed before.
        holder.positionText.setTextColor(ContextCompat.getColor(context, colour));
        holder.nameText.setTextColor(ContextCompat.getColor(context, colour));
        return convertView;
    }
}
