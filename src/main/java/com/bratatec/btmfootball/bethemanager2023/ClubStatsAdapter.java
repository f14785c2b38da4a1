/*
 * Renders one summary row for a player's spell at a club. The row holds the rating, goals, assists
 * and clean sheets passed to the constructor, the name, badge and colors of the club at clubIndex
 * in clubs, and the player's name. getCount fixes the list at one row, so getView ignores
 * position. It inflates the row only when no view is recycled and keeps the child views in a
 * holder stored as the row's tag. Every call then rewrites all texts, the badge image and the
 * circle color, where the badge value picks one of four drawables and decides which club color
 * tints it and which fills the circle.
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
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Shows a single summary row for the club at index clubIndex in clubs.
 */
public class ClubStatsAdapter extends ArrayAdapter {
    private final String playerName;
    private final Context context;
    private final ArrayList clubs;
    private final double rating;
    private final int goals;
    private final int assists;
    private final int cleanSheets;
    /**
     * Index into clubs of the entry whose name, badge and colors are shown; getView reads
     * clubs.get(clubIndex) directly, so it has to be within the list's bounds.
     */
    private final int clubIndex;
    ClubStatsAdapter(Context context, int clubIndex, String playerName, double rating, int assists,
                     int goals, int cleanSheets, ArrayList clubs) {
        // clubIndex is passed as the layout resource id argument; rows are inflated manually in
        // getView, so it only matters to the superclass.
        super(context, clubIndex);
        this.clubIndex = clubIndex;
        this.context = context;
        this.playerName = playerName;
        this.rating = rating;
        this.goals = goals;
        this.assists = assists;
        this.cleanSheets = cleanSheets;
        this.clubs = clubs;
    }

    @Override
    public int getCount() {
        // Exactly one row is shown however many clubs the list holds; only the entry at clubIndex
        // is ever read.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StatRowHolder holder;
        // The rating gets exactly two fraction digits and the counts get none, with separators
        // from the default locale; for example 7.5 becomes 7.50 and 3 stays 3 in an English
        // locale.
        NumberFormat nformat = NumberFormat.getInstance();
        nformat.setMaximumFractionDigits(2);
        nformat.setMinimumFractionDigits(2);
        NumberFormat nformatint = NumberFormat.getInstance();
        nformatint.setMaximumFractionDigits(0);
        nformatint.setMinimumFractionDigits(0);

        // The holder spares a recycled row the nine findViewById lookups; the tag is set together
        // with the holder, so getTag yields a StatRowHolder for every row inflated here.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.A, parent, false);
            holder = new StatRowHolder();
            holder.cleanSheetsText = (TextView)convertView.findViewById(ResourceIds2.Ib);
            holder.ratingText = (TextView)convertView.findViewById(ResourceIds2.Mb);
            holder.goalsText = (TextView)convertView.findViewById(ResourceIds2.Jb);
            holder.assistsText = (TextView)convertView.findViewById(ResourceIds2.Kb);
            holder.clubNameText = (TextView)convertView.findViewById(ResourceIds2.Hb);
            holder.icon = (ImageView)convertView.findViewById(ResourceIds2.Cb);
            holder.valueText = (TextView)convertView.findViewById(ResourceIds2.Fb);
            holder.playerNameText = (TextView)convertView.findViewById(ResourceIds2.Lb);
            holder.colorCircle = (CustomCircleView)convertView.findViewById(ResourceIds2.C2);
            convertView.setTag(holder);
        }
        else {
            holder = (StatRowHolder)convertView.getTag();
        }

        // Each stat is the number, a space, then a label; the rating, goals and clean-sheet labels
        // are lowercased, while the assists label is used as stored.
        holder.ratingText.setText(nformat.format(rating) + " " +
                context.getString(ResourceIds3.s).toLowerCase());
        holder.assistsText.setText(nformatint.format(assists) + " " +
                context.getString(ResourceIds3.h1));
        holder.goalsText.setText(nformatint.format(goals) + " " +
                context.getString(ResourceIds3.Ba).toLowerCase());
        holder.cleanSheetsText.setText(nformatint.format(cleanSheets) + " " +
                context.getString(ResourceIds3.l).toLowerCase());
        holder.clubNameText.setText(((ClubValuation) clubs.get(clubIndex)).getName());
        // The value text is a fixed figure that is not taken from the club or player; with
        // grouping it shows as 30,000,000 in an English locale.
        holder.valueText.setText(nformatint.format(30000000));
        holder.playerNameText.setText(playerName);

        // Badges 0 and 2 tint the image with the secondary color and fill the circle with the
        // primary; badge 1 and any other value swap the two. mutate() gives this drawable its own
        // state so the color filter does not spread to other users of the same resource.
        // Color.parseColor throws IllegalArgumentException if a stored color string is not in a
        // format it accepts.
        if(((ClubValuation) clubs.get(clubIndex)).getBadge() == 0) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.v, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getPrimaryColor()));
        }
        else if(((ClubValuation) clubs.get(clubIndex)).getBadge() == 1) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.w, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getSecondaryColor()));
        }
        else if(((ClubValuation) clubs.get(clubIndex)).getBadge() == 2) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.x, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getPrimaryColor()));
        }
        else {
            // Every badge value other than 0, 1 or 2, negatives included, takes this branch.
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.y, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(clubIndex)).getSecondaryColor()));
        }
        return convertView;
    }
    /**
     * Holds a row's child views; the fields are filled once at inflation and read on each later
     * getView for that row.
     */
    private static class StatRowHolder {
        TextView cleanSheetsText;
        TextView ratingText;
        TextView goalsText;
        TextView assistsText;
        TextView clubNameText;
        ImageView icon;
        TextView valueText;
        TextView playerNameText;
        CustomCircleView colorCircle;
    }
}
