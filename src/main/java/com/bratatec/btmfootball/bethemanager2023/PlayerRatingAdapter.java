/*
 * Shows each Player as a row with its name, current market value, age text, a position label and
 * a signed change against an earlier value. previousValues is matched to players by index, so both
 * lists must stay the same length and in the same order. getCount uses only players.size(). The
 * label comes from the position group and variant, with a default string when no pair matches.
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
import java.util.List;

public class PlayerRatingAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList players;
    /**
     * Each element is cast to int and read at the same index as players. Every entry must
     * therefore be an Integer, and the list at least as long as players, or getView throws.
     */
    private final List previousValues;

    /**
     * The base adapter receives no list. Counting and item access go through the players field and
     * the overridden getCount.
     */
    PlayerRatingAdapter(Context context, ArrayList players, List previousValues) {
        super(context, 0);
        this.context = context;
        this.players = players;
        this.previousValues = previousValues;
    }

    public int getCount() { return players.size(); }

    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PlayerRatingAdapter.ViewHolder viewHolder;

        NumberFormat myFormat = NumberFormat.getInstance(); // thousand separator
        myFormat.setMaximumFractionDigits(0);
        myFormat.setMinimumFractionDigits(0);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.player_rating_overlay, parent, false);

            viewHolder = new PlayerRatingAdapter.ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.statusText = convertView.findViewById(R.id.status);
            viewHolder.ratingText = convertView.findViewById(R.id.rating);
            viewHolder.ratingValue = convertView.findViewById(R.id.existing_value);
            viewHolder.changeText = convertView.findViewById(R.id.change);

            convertView.setTag(viewHolder);
        } else {
            // recycle existing view if passed as parameter
            viewHolder = (PlayerRatingAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.ratingValue.setText(myFormat.format((((Player) players.get(position)).getMarketValue())));
        viewHolder.name.setText(((Player) players.get(position)).getName());
        // Current market value minus the previous one, e.g. 1,500 now against 1,200 before gives
        // 300.
        int differ = ((Player) players.get(position)).getMarketValue() - (int)(previousValues.get(position));
        String diff = "";
        // Only a strictly positive change gets a plus sign and green. Zero and negative changes
        // fall to the else branch, so no change shows "(0)" in dark red, and a drop of 250 shows
        // "(-250)" because the formatter supplies the minus sign.
        if (differ > 0) {
            diff = "(+"+myFormat.format((differ))+")";
            viewHolder.changeText.setText(diff);
            viewHolder.changeText.setTextColor(ContextCompat.getColor(context,R.color.GSdarkgreenrose));
        } else {
            diff = "("+myFormat.format((differ))+")";
            viewHolder.changeText.setText(diff);
            viewHolder.changeText.setTextColor(ContextCompat.getColor(context,R.color.darkred));
        }
        // Age is formatted as a whole number and inserted into the age2 format string.
        viewHolder.ratingText.setText(context.getResources().getString(R.string.age2,myFormat.format(((Player) players.get(position)).getAge())));
        // Default label, kept when the group/variant pair matches none of the six checks below,
        // e.g. group 4 or variant 2.
        String status = context.getString(R.string.uks3);
        // Each branch tests one of groups 1 to 3 with variant 0 or 1. At most one pair can match,
        // so the order of the checks does not change the result.
        if ((((Player) players.get(position)).getPositionGroup() == 1) && (((Player) players.get(position)).getPositionVariant() == 0)) {
            status = context.getString(R.string.uk7);
        } else
        if ((((Player) players.get(position)).getPositionGroup() == 1) && (((Player) players.get(position)).getPositionVariant() == 1)) {
            status = context.getString(R.string.uks);
        } else
        if ((((Player) players.get(position)).getPositionGroup() == 2) && (((Player) players.get(position)).getPositionVariant() == 0)) {
            status = context.getString(R.string.uk8);
        }else
        if ((((Player) players.get(position)).getPositionGroup() == 2) && (((Player) players.get(position)).getPositionVariant() == 1)) {
            status = context.getString(R.string.uka);
        }else
        if ((((Player) players.get(position)).getPositionGroup() == 3) && (((Player) players.get(position)).getPositionVariant() == 0)) {
            status = context.getString(R.string.ukm);
        }else
        if ((((Player) players.get(position)).getPositionGroup() == 3) && (((Player) players.get(position)).getPositionVariant() == 1)) {
            status = context.getString(R.string.ukb);
        }
        viewHolder.statusText.setText(status);

        return convertView;
    }
    private static class ViewHolder {
        TextView name;
        TextView statusText;
        TextView changeText;
        TextView ratingText;
        TextView ratingValue;
    }
}
