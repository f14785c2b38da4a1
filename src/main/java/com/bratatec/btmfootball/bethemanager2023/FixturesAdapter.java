/*
 * Shows one division's fixtures as RecyclerView rows. setFixtures takes that division's list from
 * the grouped fixtures and keeps the week's events. Each bind looks up both club names in
 * teamsById and scans the events for goals of that exact home and away pairing to build two scorer
 * lists. The three maps are fixed at construction; only the fixture list and the events change,
 * and every change redraws the whole list.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The week's results of one division for PosMatchFixtures: one row per fixture with both clubs,
 * the score and, under each club, its scorers and minutes from the week's match events.
 */
public class FixturesAdapter extends RecyclerView.Adapter<FixturesAdapter.ViewHolder> {

    /**
     * Fixtures keyed by division number; setFixtures reads one entry and does not modify the map.
     */
    private final SparseArray<ArrayList<Fixture>> fixtureGroups;
    private final HashMap<Integer, ClubValuation> teamsById;
    /**
     * Player id to display name; a scorer whose id has no entry shows an empty name before the
     * minute.
     */
    private final SparseArray<String> playerNames;
    /**
     * Both start empty, so getItemCount returns 0 and no row binds before setFixtures runs.
     */
    private ArrayList<Fixture> matches = new ArrayList<>();
    private ArrayList<LineupEntry> events = new ArrayList<>();

    public FixturesAdapter(SparseArray<ArrayList<Fixture>> fixtureGroups, HashMap<Integer, ClubValuation> teamsById,
                           SparseArray<String> playerNames) {
        this.fixtureGroups = fixtureGroups;
        this.teamsById = teamsById;
        this.playerNames = playerNames;
    }

    /** Shows the fixtures of the division with the goals among its events. */
    public void setFixtures(int division, ArrayList<LineupEntry> events) {
        ArrayList<Fixture> group = fixtureGroups.get(division);
        // A division with no group gives an empty list instead of keeping the previous division's
        // rows.
        matches = group != null ? group : new ArrayList<>();
        this.events = events;
        // The whole list is replaced, so all rows are rebound rather than single items.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fixtures_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always below matches.size(), since getItemCount reports that size.
        Fixture match = matches.get(position);
        holder.home.setText(teamName(match.getHomeTeamId()));
        holder.away.setText(teamName(match.getAwayTeamId()));
        // An unplayed match shows "-"; a played one shows, for example, "2 - 1".
        holder.score.setText(match.isPlayed() ? match.getHomeGoals() + " - " + match.getAwayGoals() : "-");

        StringBuilder homeScorers = new StringBuilder();
        StringBuilder awayScorers = new StringBuilder();
        // Every event is checked for every row, so binding costs one pass over the week's events
        // per row.
        for (LineupEntry event : events) {
            // Only type 1 events are listed, and both ids must match, so the same clubs meeting
            // the other way round count as a different fixture.
            if (event.getType() != 1 || event.getHomeId() != match.getHomeTeamId() || event.getAwayId() != match.getAwayTeamId()) {
                continue;
            }
            StringBuilder side = event.isForHome() ? homeScorers : awayScorers;
            // A newline goes before every scorer but the first, so two home goals give two lines
            // such as "Name 12'" and "Name 80'".
            if (side.length() > 0) side.append('\n');
            side.append(playerNames.get(event.getPlayerId(), "")).append(' ').append(event.getMinute()).append('\'');
        }
        holder.homeScorers.setText(homeScorers.toString());
        holder.awayScorers.setText(awayScorers.toString());
    }

    private String teamName(int teamId) {
        ClubValuation team = teamsById.get(teamId);
        // An id missing from the map shows a blank name rather than failing.
        return team != null ? team.getName() : "";
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Looks up the five row labels once per inflated row, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView home;
        final TextView score;
        final TextView away;
        final TextView homeScorers;
        final TextView awayScorers;

        ViewHolder(View itemView) {
            super(itemView);
            home = itemView.findViewById(R.id.fixtures_home);
            score = itemView.findViewById(R.id.fixtures_score);
            away = itemView.findViewById(R.id.fixtures_away);
            homeScorers = itemView.findViewById(R.id.fixtures_home_scorers);
            awayScorers = itemView.findViewById(R.id.fixtures_away_scorers);
        }
    }
}
