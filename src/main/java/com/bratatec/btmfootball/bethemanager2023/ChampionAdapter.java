/*
 * Builds the cup final rows shown among the end-of-season rewards. The constructor turns the
 * winner and runner-up indexes into rowIndexes, skipping any negative one, so the list has zero,
 * one or two rows. getView maps each row position to a club in the shared list and labels it
 * winner or runner-up by comparing with winnerIndex. It then formats the prize and tints a badge
 * drawable and colour circle from the club's colours.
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

import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Cup final rows of the rewards screen: the winner at winnerIndex and the runner-up at
 * runnerUpIndex of the sorted club list, with the prize each receives (65M and 25M). An index of
 * -1 means the final was not played and its row is left out.
 */
public class ChampionAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList<ClubValuation> clubs;
    /**
     * Positions of this adapter map through this list to indexes into clubs; the winner, when
     * present, is always first.
     */
    private final ArrayList<Integer> rowIndexes = new ArrayList<>();
    /**
     * Only used to tell the two rows apart in getView.
     */
    private final int winnerIndex;

    private static class RowHolder {
        TextView labelText;
        TextView nameText;
        TextView amountText;
        ImageView badgeImage;
        CustomCircleView colorCircle;
    }

    /**
     * The adapter holds no items of its own; getCount and getView answer from rowIndexes and
     * clubs.
     */
    ChampionAdapter(Context context, int resource, ArrayList clubs, int winnerIndex, int runnerUpIndex) {
        super(context, 0);
        this.context = context;
        this.clubs = clubs;
        this.winnerIndex = winnerIndex;
        // Example: winnerIndex 3 and runnerUpIndex -1 give rowIndexes [3], so the list shows one
        // row.
        if (winnerIndex >= 0) {
            rowIndexes.add(winnerIndex);
        }
        if (runnerUpIndex >= 0) {
            rowIndexes.add(runnerUpIndex);
        }
    }

    @Override
    public int getCount() {
        return rowIndexes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh formatter per row, using the default locale's grouping with no decimals, so
        // 65000000 shows as 65,000,000 in an English locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        RowHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.eos_champion_row, parent, false);
            holder = new RowHolder();
            holder.labelText = convertView.findViewById(R.id.eos_champion_label);
            holder.nameText = convertView.findViewById(R.id.eos_champion_name);
            holder.amountText = convertView.findViewById(R.id.eos_champion_amount);
            holder.badgeImage = convertView.findViewById(R.id.eos_champion_badge);
            holder.colorCircle = convertView.findViewById(R.id.eos_champion_circle);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        int index = rowIndexes.get(position);
        ClubValuation club = clubs.get(index);
        // Any row whose club index differs from winnerIndex takes the runner-up label and
        // 25,000,000.
        if (index == winnerIndex) {
            holder.labelText.setText(context.getString(R.string.eos_cup_winner));
            holder.amountText.setText(format.format(65000000));
        } else {
            holder.labelText.setText(context.getString(R.string.eos_cup_runner_up));
            holder.amountText.setText(format.format(25000000));
        }
        holder.nameText.setText(club.getName());

        // Same badge and colour pairing as the other reward rows.
        Drawable icon;
        // Badges 0 and 2 tint the icon with the primary colour and fill the circle with the
        // secondary; badge 1 and any other value swap the two. Color.parseColor throws
        // IllegalArgumentException on a colour string it cannot parse.
        if (club.getBadge() == 0) {
            icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_first_style, null);
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other uses of the same resource.
            icon.mutate().setColorFilter(Color.parseColor(club.getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.colorCircle.setCircleColor(Color.parseColor(club.getSecondaryColor()));
        } else if (club.getBadge() == 1) {
            icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_second_style, null);
            icon.mutate().setColorFilter(Color.parseColor(club.getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.colorCircle.setCircleColor(Color.parseColor(club.getPrimaryColor()));
        } else if (club.getBadge() == 2) {
            icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_third_style, null);
            icon.mutate().setColorFilter(Color.parseColor(club.getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.colorCircle.setCircleColor(Color.parseColor(club.getSecondaryColor()));
        } else {
            icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_default_style, null);
            icon.mutate().setColorFilter(Color.parseColor(club.getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.colorCircle.setCircleColor(Color.parseColor(club.getPrimaryColor()));
        }
        holder.badgeImage.setImageDrawable(icon);
        return convertView;
    }
}
