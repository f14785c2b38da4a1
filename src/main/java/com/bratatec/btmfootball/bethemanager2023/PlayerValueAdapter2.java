/*
 * Renders one row per player from three parallel lists read at the same index. For each row it
 * shows the player's value, its change against previousValues, and a status chosen by tactic. It
 * also shows a role chosen by position group and variant. When mode is above 1, the row adds a
 * badge from flags and the player's age; otherwise both views are hidden. Rows are recycled
 * through a ViewHolder kept in each view's tag, so getView sets every field it shows on each call.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.List;

public class PlayerValueAdapter2 extends ArrayAdapter {
    /**
     * Elements are cast to Player in getView.
     */
    private final List players;
    private final Context context;
    /**
     * Integer per player at the same index as players; it must be at least as long as players.
     */
    private final List previousValues;
    /**
     * Boolean per player, read only when mode is above 1.
     */
    private final List flags;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same branch for the badge and age
     * views.
     */
    private final int mode;

    PlayerValueAdapter2(Context context, List players, List previousValues, List flags, int mode) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, players);
        this.context = context;
        this.players = players;
        this.previousValues = previousValues;
        this.mode = mode;
        this.flags = flags;
    }

    public int getCount() {
        return this.players.size();
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A formatter with no fraction digits and default-locale grouping, used for value, change
        // and age.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        View view;
        PlayerValueAdapter2.ViewHolder viewHolder;
        // Inflates only when no recycled view is given. Otherwise it reuses the holder stored in
        // the tag by an earlier call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            view = inflater.inflate(LayoutIds.playerValueItem, parent, false);
            viewHolder = new PlayerValueAdapter2.ViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(ResourceIds2.playerName);
            viewHolder.roleText = (TextView) view.findViewById(ResourceIds2.playerRole);
            viewHolder.overallText = (TextView) view.findViewById(ResourceIds2.playerOverall);
            viewHolder.valueText = (TextView) view.findViewById(ResourceIds2.playerValue);
            viewHolder.changeText = (TextView) view.findViewById(ResourceIds2.valueChange);
            viewHolder.statusText = (TextView) view.findViewById(ResourceIds2.playerStatus);
            viewHolder.badgeText = (TextView) view.findViewById(ResourceIds2.playerBadge);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (PlayerValueAdapter2.ViewHolder) convertView.getTag();
        }

        Typeface type = ResourcesCompat.getFont(this.context, FontIds.badgeFont);
        viewHolder.badgeText.setTypeface(type);
        viewHolder.valueText.setText(nf.format((long) ((Player) this.players.get(position)).getValue()));
        viewHolder.nameText.setText(((Player) this.players.get(position)).getName());
        // Change is current value minus the previous value at the same index. For example 1200 and
        // 1000 show "(+200)" in the positive colour. 900 and 1000 show "(-100)" in the negative
        // colour, since the formatter supplies the minus sign. A change of 0 shows "(0)", also in
        // the negative colour.
        int change = ((Player) this.players.get(position)).getValue() - ((Integer) this.previousValues.get(position)).intValue();
        String changeText;
        if (change > 0) {
            changeText = "(+" + nf.format((long) change) + ")";
            viewHolder.changeText.setText(changeText);
            viewHolder.changeText.setTextColor(ContextCompat.getColor(this.context, ColorIds.positiveColor));
        } else {
            changeText = "(" + nf.format((long) change) + ")";
            viewHolder.changeText.setText(changeText);
            viewHolder.changeText.setTextColor(ContextCompat.getColor(this.context, ColorIds.negativeColor));
        }

        // Tactic values 0 to 3 each set an upper-cased label and its colour. Any other value
        // leaves the status view as it was.
        if (((Player) this.players.get(position)).getTactic() == 0) {
            viewHolder.statusText.setText(this.context.getResources().getString(ResourceIds3.statusZero).toUpperCase());
            viewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, ColorIds.statusZeroColor));
        } else if (((Player) this.players.get(position)).getTactic() == 1) {
            viewHolder.statusText.setText(this.context.getResources().getString(ResourceIds3.statusOne).toUpperCase());
            viewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, ColorIds.statusOneColor));
        } else if (((Player) this.players.get(position)).getTactic() == 2) {
            viewHolder.statusText.setText(this.context.getResources().getString(ResourceIds3.statusTwo).toUpperCase());
            viewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, ColorIds.statusTwoColor));
        } else if (((Player) this.players.get(position)).getTactic() == 3) {
            viewHolder.statusText.setText(this.context.getResources().getString(ResourceIds3.statusThree).toUpperCase());
            viewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, ColorIds.statusThreeColor));
        }

        // Starts from the default label and changes it only for group 1, 2 or 3 with variant 0 or
        // 1. For example group 0, or group 2 with variant 3, keeps the default.
        String positionText = this.context.getString(ResourceIds3.roleDefault);
        if (((Player) this.players.get(position)).getPositionGroup() == 1 && ((Player) this.players.get(position)).getPositionVariant() == 0) {
            positionText = this.context.getString(ResourceIds3.roleGroupOneFirst);
        } else if (((Player) this.players.get(position)).getPositionGroup() == 1 && ((Player) this.players.get(position)).getPositionVariant() == 1) {
            positionText = this.context.getString(ResourceIds3.roleGroupOneSecond);
        } else if (((Player) this.players.get(position)).getPositionGroup() == 2 && ((Player) this.players.get(position)).getPositionVariant() == 0) {
            positionText = this.context.getString(ResourceIds3.roleGroupTwoFirst);
        } else if (((Player) this.players.get(position)).getPositionGroup() == 2 && ((Player) this.players.get(position)).getPositionVariant() == 1) {
            positionText = this.context.getString(ResourceIds3.roleGroupTwoSecond);
        } else if (((Player) this.players.get(position)).getPositionGroup() == 3 && ((Player) this.players.get(position)).getPositionVariant() == 0) {
            positionText = this.context.getString(ResourceIds3.roleGroupThreeFirst);
        } else if (((Player) this.players.get(position)).getPositionGroup() == 3 && ((Player) this.players.get(position)).getPositionVariant() == 1) {
            positionText = this.context.getString(ResourceIds3.roleGroupThreeSecond);
        }

        viewHolder.roleText.setText(positionText);
        // A true flag shows the flagged label in the negative colour; false shows "=" in the
        // positive colour.
        if (this.mode > 1) {
            if ((Boolean) this.flags.get(position)) {
                viewHolder.badgeText.setText(this.context.getString(ResourceIds3.flaggedLabel));
                viewHolder.badgeText.setTextColor(ContextCompat.getColor(this.context, ColorIds.negativeColor));
            } else {
                viewHolder.badgeText.setText("=");
                viewHolder.badgeText.setTextColor(ContextCompat.getColor(this.context, ColorIds.positiveColor));
            }
        } else {
            viewHolder.badgeText.setVisibility(View.GONE);
        }

        if (this.mode > 1) {
            // The age is formatted first, and the result is inserted into the age string resource.
            viewHolder.overallText.setText(this.context.getResources().getString(ResourceIds3.ageFormat, nf.format((long) ((Player) this.players.get(position)).getAge())));
        } else {
            viewHolder.overallText.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the seven row TextViews so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        TextView nameText;
        TextView overallText;
        TextView valueText;
        TextView changeText;
        TextView roleText;
        TextView statusText;
        TextView badgeText;

        private ViewHolder() {
        }
    }
}
