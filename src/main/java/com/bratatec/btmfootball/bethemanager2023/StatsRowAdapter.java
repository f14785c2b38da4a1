/*
 * Adapts a list of TeamHistory objects to list rows showing the season and the goals scored, goals
 * conceded and goal difference. getView inflates a row once, keeps its TextViews in a holder
 * attached as the view's tag, and reuses the holder when the list recycles the view. The last
 * position and any season with no matches played show dashes instead of numbers.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

public class StatsRowAdapter extends BaseAdapter {
    /**
     * A raw list; getView casts each element to TeamHistory, so any other element type fails with
     * ClassCastException when its row is drawn.
     */
    private final ArrayList items;
    private final Context context;

    private static class StatsRowViewHolder {
        TextView valueText;
        TextView leftText;
        TextView rightText;
        TextView diffText;
        /**
         * Captured from the freshly inflated difference view so dashed rows can restore the
         * layout's own colour after a recycled view was tinted.
         */
        android.content.res.ColorStateList diffDefaultColors;
    }

    public StatsRowAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatsRowViewHolder holder;
        // Zero fraction digits for both bounds; the formatter still groups digits by locale, so
        // 1234 shows as "1,234" in an English locale.
        NumberFormat statsFormat = NumberFormat.getInstance();
        statsFormat.setMaximumFractionDigits(0);
        statsFormat.setMinimumFractionDigits(0);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.h2, parent, false);
            holder = new StatsRowViewHolder();
            holder.valueText = (TextView) convertView.findViewById(IdRes.Fv);
            holder.leftText = (TextView) convertView.findViewById(IdRes.Ay);
            holder.rightText = (TextView) convertView.findViewById(IdRes.iB);
            holder.diffText = (TextView) convertView.findViewById(IdRes.nw);
            holder.diffDefaultColors = holder.diffText.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (StatsRowViewHolder) convertView.getTag();
        }
        holder.valueText.setText(statsFormat.format(((TeamHistory) this.items.get(position)).getSeason()));
        // The final position always shows dashes, whatever its data, and the colour is reset
        // because a recycled view may carry a tint from an earlier row.
        if (position >= getCount() - 1) {
            holder.leftText.setText("-");
            holder.rightText.setText("-");
            holder.diffText.setText("-");
            holder.diffText.setTextColor(holder.diffDefaultColors);
        } else if (((TeamHistory) this.items.get(position)).getMatchesPlayed() > 0) {
            holder.leftText.setText(statsFormat.format(((TeamHistory) this.items.get(position)).getGoalsFor()));
            holder.rightText.setText(statsFormat.format(((TeamHistory) this.items.get(position)).getGoalsAgainst()));
            // Scored minus conceded, e.g. 12 scored and 15 conceded gives -3 and the ColorRes.i
            // colour; 0 or more uses ColorRes.v.
            long diffVal = ((TeamHistory) this.items.get(position)).getGoalsFor() - ((TeamHistory) this.items.get(position)).getGoalsAgainst();
            holder.diffText.setText(statsFormat.format(diffVal));
            if (diffVal >= 0) {
                holder.diffText.setTextColor(ContextCompat.getColor(this.context, ColorRes.v));
            } else {
                holder.diffText.setTextColor(ContextCompat.getColor(this.context, ColorRes.i));
            }
        } else {
            holder.leftText.setText("-");
            holder.rightText.setText("-");
            holder.diffText.setText("-");
            holder.diffText.setTextColor(holder.diffDefaultColors);
        }
        return convertView;
    }
}
