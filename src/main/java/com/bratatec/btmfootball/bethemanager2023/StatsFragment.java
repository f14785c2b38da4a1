/*
 * Shows statistics for the player whose id comes from the "id_player" argument. The current season
 * id is read from SeasonDatabase, which is closed before GameDatabase runs all the player queries.
 * Those queries load the player, the match history, figures for the player's current team, overall
 * totals and season appearances. GameDatabase is then closed before any derived value is computed.
 * Per-game figures are divided only by a count that is above zero, and an empty season shows
 * dashes. The average rating also picks one of six background drawables by band.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class StatsFragment extends Fragment {
    /**
     * Fed by MatchHistoryAdapter with the player's history rows.
     */
    protected ListView historyList;

    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.playerStatsFragment, container, false);
        // Formats counts with no decimals.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        // Formats per-appearance card rates and the average rating with exactly one decimal, for
        // example 0.5 or 6.0.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);
        // Formats goals per game with exactly two decimals, for example 9 goals in 12 games shows
        // 0.75.
        NumberFormat nf3 = NumberFormat.getInstance();
        nf3.setMaximumFractionDigits(2);
        nf3.setMinimumFractionDigits(2);
        SeasonDatabase seasonDB = new SeasonDatabase(this.getActivity());
        int seasonId = seasonDB.getCurrentSeason();
        seasonDB.close();
        // getArguments must not be null here. A missing key makes Bundle.getInt return 0.
        int playerId = this.getArguments().getInt("id_player");

        TextView yellowCardsText = (TextView) v.findViewById(ResourceIds2.yellowCards);
        TextView redCardsText = (TextView) v.findViewById(ResourceIds2.redCards);
        TextView ratingText = (TextView) v.findViewById(ResourceIds2.averageRating);

        TextView careerSeasonsText = (TextView) v.findViewById(ResourceIds2.careerSeasons);
        TextView careerAppearances = (TextView) v.findViewById(ResourceIds2.careerAppearances);
        TextView careerGoals = (TextView) v.findViewById(ResourceIds2.careerGoals);
        TextView careerRate = (TextView) v.findViewById(ResourceIds2.careerRate);
        TextView careerAssists = (TextView) v.findViewById(ResourceIds2.careerAssists);
        TextView careerClubs = (TextView) v.findViewById(ResourceIds2.careerClubs);
        TextView seasonAppearances = (TextView) v.findViewById(ResourceIds2.seasonAppearances);
        TextView seasonGoals = (TextView) v.findViewById(ResourceIds2.seasonGoals);
        TextView seasonRate = (TextView) v.findViewById(ResourceIds2.seasonRate);
        TextView seasonAssists = (TextView) v.findViewById(ResourceIds2.seasonAssists);
        double goalsPerGameAtTeam = 0.0D;
        double goalsPerGame = 0.0D;
        GameDatabase mydb = new GameDatabase(this.getActivity());
        // The loaded player's team id drives the four team-specific queries below.
        Player bestPlayer = mydb.loadPlayer(playerId);
        // Passed to MatchHistoryAdapter together with the history list.
        HashMap positionHashMap = mydb.getTeamNames();
        ArrayList matchHistory = mydb.getPlayerHistory(playerId);
        int seasonsAtTeam = mydb.countPlayerSeasonsWithTeam(playerId, bestPlayer.getTeamId());
        int appearancesAtTeam = mydb.getAppearancesForTeam(playerId, bestPlayer.getTeamId());
        int goalsAtTeam = mydb.getPlayerGoalsForTeam(playerId, bestPlayer.getTeamId());
        int assistsAtTeam = mydb.getPlayerTeamAssists(playerId, bestPlayer.getTeamId());
        int clubCount = mydb.countPlayerClubs(playerId);
        int totalAppearances = mydb.getTotalAppearances(playerId);
        int totalGoals = mydb.getTotalGoals(playerId);
        int totalAssists = mydb.getTotalAssists(playerId);
        // Only this count uses seasonId. It both decides whether the card and rating views are
        // filled and serves as the divisor for them.
        int seasonAppearanceCount = mydb.getSeasonAppearances(playerId, seasonId);
        // Dashes replace the three per-appearance figures, so no division by zero occurs when the
        // player has no appearances this season.
        if (seasonAppearanceCount == 0) {
            yellowCardsText.setText("-");
            redCardsText.setText("-");
            ratingText.setText("-");
        } else {
            // Cards and the rating sum are queried by player id alone and then divided by the
            // season appearance count. For example 6 yellow cards over 12 appearances shows 0.5.
            int seasonYellowCards = mydb.getPlayerYellowCards(playerId);
            int seasonRedCards = mydb.getPlayerRedCards(playerId);
            double ratingSum = mydb.getPlayerRating(playerId);
            double averageRating = ratingSum / (double) seasonAppearanceCount;
            yellowCardsText.setText(nf2.format((double) seasonYellowCards / (double) seasonAppearanceCount));
            redCardsText.setText(nf2.format((double) seasonRedCards / (double) seasonAppearanceCount));
            // Bands are at most 4, above 4 to 5, above 5 to 6, above 6 to 7, above 7 and below
            // 7.7, and 7.7 or more. For example 7.7 exactly falls to the top drawable, and 7.0
            // takes the six-to-seven one.
            if (averageRating <= 4.0D) {
                ratingText.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), DrawableIds.ratingBelowFour));
            } else if (averageRating > 4.0D && averageRating <= 5.0D) {
                ratingText.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), DrawableIds.ratingFourToFive));
            } else if (averageRating > 5.0D && averageRating <= 6.0D) {
                ratingText.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), DrawableIds.ratingFiveToSix));
            } else if (averageRating > 6.0D && averageRating <= 7.0D) {
                ratingText.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), DrawableIds.ratingSixToSeven));
            } else if (averageRating > 7.0D && averageRating < 7.7D) {
                ratingText.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), DrawableIds.ratingSevenPlus));
            } else {
                ratingText.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getActivity(), DrawableIds.ratingTop));
            }

            ratingText.setText(nf2.format(averageRating));
        }

        // Every database read is finished by this point; the rest works on local values only.
        mydb.close();
        // Stays 0.0 when the player has no appearances for the current team.
        if (appearancesAtTeam > 0) {
            goalsPerGameAtTeam = (double) goalsAtTeam / (double) appearancesAtTeam;
        }

        // Stays 0.0 when the player has no appearances at all.
        if (totalAppearances > 0) {
            goalsPerGame = (double) totalGoals / (double) totalAppearances;
        }

        this.historyList = (ListView) v.findViewById(ResourceIds2.historyList);
        MatchHistoryAdapter adapter = new MatchHistoryAdapter(this.getActivity(), matchHistory, positionHashMap);
        this.historyList.setAdapter(adapter);
        // The career views take the figures for the current team, while the season views take the
        // overall totals across all teams.
        careerSeasonsText.setText(nf.format((long) seasonsAtTeam));
        careerAppearances.setText(nf.format((long) appearancesAtTeam));
        careerGoals.setText(nf.format((long) goalsAtTeam));
        careerRate.setText(nf3.format(goalsPerGameAtTeam));
        careerAssists.setText(nf.format((long) assistsAtTeam));
        careerClubs.setText(nf.format((long) clubCount));
        seasonAppearances.setText(nf.format((long) totalAppearances));
        seasonGoals.setText(nf.format((long) totalGoals));
        seasonAssists.setText(nf.format((long) totalAssists));
        seasonRate.setText(nf3.format(goalsPerGame));
        return v;
    }
}
