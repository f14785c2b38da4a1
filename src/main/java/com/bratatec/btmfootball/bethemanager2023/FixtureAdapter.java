/*
 * Fills ListView rows with match fixtures. Each row shows both club names, codes and badges, the
 * score, a total value, and winner and loser name colors. getView reuses a recycled row through
 * the StatsViewHolder kept in its tag and looks up each side's ClubValuation in teams by the
 * fixture's team id. It tints a badge drawable chosen by the club's badge type, then picks the
 * winner from goals or, on a draw, from penalties. The stats list is read by position on every
 * call, and its size is the row count.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FixtureAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Holds the Fixture objects in display order; the same list is also handed to ArrayAdapter's
     * constructor.
     */
    private final ArrayList stats;
    /**
     * Keyed by the home and away team ids of each Fixture. Every id that appears in stats needs an
     * entry, because getView calls methods directly on the looked-up value.
     */
    private final HashMap teams;

    /**
     * Passes 0 as the resource because getView inflates its own row and never uses ArrayAdapter's
     * default view.
     */
    FixtureAdapter(Context context, ArrayList stats, HashMap teams, int layout) {
        super(context, 0, stats);
        this.context = context;
        this.stats = stats;
        this.teams = teams;
    }

    @Override
    public int getCount() {
        return stats.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StatsViewHolder holder;

        // Built on every call with the default locale and no decimals, so scores, totals and
        // penalties print as whole numbers with locale grouping.
        NumberFormat formatNumber = NumberFormat.getInstance();
        formatNumber.setMaximumFractionDigits(0);
        formatNumber.setMinimumFractionDigits(0);

        // The first use of a row inflates it and caches its child views in a holder stored as the
        // tag. A recycled row reuses that holder, so any view not set below keeps the previous
        // fixture's state.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.fixtureRow, parent, false);
            holder = new StatsViewHolder();
            holder.homeScore = (TextView) convertView.findViewById(ResourceIds2.fixtureHomeScore);
            holder.awayScore = (TextView) convertView.findViewById(ResourceIds2.fixtureAwayScore);
            holder.homeName = (TextView) convertView.findViewById(ResourceIds2.fixtureHomeName);
            holder.awayName = (TextView) convertView.findViewById(ResourceIds2.fixtureAwayName);
            holder.homeIcon = (ImageView) convertView.findViewById(ResourceIds2.fixtureHomeIcon);
            holder.awayIcon = (ImageView) convertView.findViewById(ResourceIds2.fixtureAwayIcon);
            holder.totalValue = (TextView) convertView.findViewById(ResourceIds2.fixtureTotalValue);
            holder.homeCode = (TextView) convertView.findViewById(ResourceIds2.fixtureHomeCode);
            holder.awayCode = (TextView) convertView.findViewById(ResourceIds2.fixtureAwayCode);
            holder.homeCircle = (CustomCircleView) convertView.findViewById(ResourceIds2.fixtureHomeCircle);
            holder.awayCircle = (CustomCircleView) convertView.findViewById(ResourceIds2.fixtureAwayCircle);
            holder.homeExtra = (TextView) convertView.findViewById(ResourceIds2.fixtureHomeExtra);
            holder.awayExtra = (TextView) convertView.findViewById(ResourceIds2.fixtureAwayExtra);
            holder.highlightRow = (LinearLayout) convertView.findViewById(ResourceIds2.fixtureExtraRow);
            convertView.setTag(holder);
        } else {
            holder = (StatsViewHolder) convertView.getTag();
        }

        holder.homeName.setText(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getName());
        holder.awayName.setText(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getName());

        holder.homeScore.setText(formatNumber.format(((Fixture) stats.get(position)).getHomeGoals()));
        holder.awayScore.setText(formatNumber.format(((Fixture) stats.get(position)).getAwayGoals()));
        holder.totalValue.setText(formatNumber.format(((Fixture) stats.get(position)).getAttendance()));
        // The code text is the codeLabel string followed directly by the club's code, with no
        // separator added here.
        holder.homeCode.setText(context.getString(ResourceIds3.codeLabel) + ((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getDivision());
        holder.awayCode.setText(context.getString(ResourceIds3.codeLabel) + ((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getDivision());

        // Badge types 0 and 2 tint the icon with the primary color and fill the circle with the
        // secondary color; type 1 and every other value swap the two. Color.parseColor throws
        // IllegalArgumentException for a color string it cannot parse.
        if (((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getBadgeType() == 0) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType0, null);
            // mutate() gives this row its own drawable state, so the color filter does not tint
            // other users of the same badge resource.
            Drawable coloredIcon = icon.mutate();
            // MULTIPLY combines the drawable's pixels with the club color, so the color shows most
            // strongly where the badge image is light.
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.homeIcon.setImageDrawable(coloredIcon);
            holder.homeCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getSecondaryColor()));
        } else if (((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getBadgeType() == 1) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType1, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.homeIcon.setImageDrawable(coloredIcon);
            holder.homeCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getPrimaryColor()));
        } else if (((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getBadgeType() == 2) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType2, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.homeIcon.setImageDrawable(coloredIcon);
            holder.homeCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getSecondaryColor()));
        } else {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType3, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.homeIcon.setImageDrawable(coloredIcon);
            holder.homeCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getHomeTeamId())).getPrimaryColor()));
        }

        // Applies the same badge and color rules as the home side, this time to the away club.
        if (((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getBadgeType() == 0) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType0, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.awayIcon.setImageDrawable(coloredIcon);
            holder.awayCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getSecondaryColor()));
        } else if (((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getBadgeType() == 1) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType1, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.awayIcon.setImageDrawable(coloredIcon);
            holder.awayCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getPrimaryColor()));
        } else if (((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getBadgeType() == 2) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType2, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.awayIcon.setImageDrawable(coloredIcon);
            holder.awayCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getSecondaryColor()));
        } else {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badgeType3, null);
            Drawable coloredIcon = icon.mutate();
            coloredIcon.setColorFilter(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.awayIcon.setImageDrawable(coloredIcon);
            holder.awayCircle.setCircleColor(Color.parseColor(((ClubValuation) teams.get(((Fixture) stats.get(position)).getAwayTeamId())).getPrimaryColor()));
        }

        // A decided match hides the extra row with INVISIBLE, which keeps its space in the layout,
        // and colors the side with more goals as the winner.
        if (((Fixture) stats.get(position)).getHomeGoals() > ((Fixture) stats.get(position)).getAwayGoals()) {
            holder.highlightRow.setVisibility(View.INVISIBLE);
            holder.awayName.setTextColor(ContextCompat.getColor(context, ColorIds.loserText));
            holder.homeName.setTextColor(ContextCompat.getColor(context, ColorIds.winnerText));

        } else if (((Fixture) stats.get(position)).getHomeGoals() < ((Fixture) stats.get(position)).getAwayGoals()) {
            holder.highlightRow.setVisibility(View.INVISIBLE);
            holder.homeName.setTextColor(ContextCompat.getColor(context, ColorIds.loserText));
            holder.awayName.setTextColor(ContextCompat.getColor(context, ColorIds.winnerText));

        } else {
            // A draw shows the extra row and settles the winner on penalties.
            holder.highlightRow.setVisibility(View.VISIBLE);

            // The away side wins only when it has more penalties. Equal counts, including 0–0,
            // fall to the else branch and color the home side as the winner. For example, 1–1 with
            // penalties 4–5 makes the away side the winner, while 2–2 with penalties 3–3 makes the
            // home side the winner.
            if (((Fixture) stats.get(position)).getHomePenalties() < ((Fixture) stats.get(position)).getAwayPenalties()) {
                holder.homeName.setTextColor(ContextCompat.getColor(context, ColorIds.loserText));
                holder.awayName.setTextColor(ContextCompat.getColor(context, ColorIds.winnerText));
                // homeExtra and awayExtra are written only on draws, so on other rows they keep
                // whatever text the recycled view held.
                holder.homeExtra.setText(formatNumber.format(((Fixture) stats.get(position)).getHomePenalties()));
                holder.awayExtra.setText(formatNumber.format(((Fixture) stats.get(position)).getAwayPenalties()));

            } else {
                holder.awayName.setTextColor(ContextCompat.getColor(context, ColorIds.loserText));
                holder.homeName.setTextColor(ContextCompat.getColor(context, ColorIds.winnerText));
                holder.homeExtra.setText(formatNumber.format(((Fixture) stats.get(position)).getHomePenalties()));
                holder.awayExtra.setText(formatNumber.format(((Fixture) stats.get(position)).getAwayPenalties()));
            }
        }

        return convertView;
    }

    /**
     * A plain cache of a row's child views, attached with setTag so that findViewById runs only
     * when a row is first inflated.
     */
    private static class StatsViewHolder {
        TextView homeCode;
        TextView awayCode;
        TextView totalValue;
        TextView homeName;
        TextView awayName;
        TextView homeScore;
        TextView awayScore;
        ImageView homeIcon;
        ImageView awayIcon;
        CustomCircleView homeCircle;
        CustomCircleView awayCircle;
        TextView homeExtra;
        TextView awayExtra;
        LinearLayout highlightRow;
    }
}
