/*
 * Shows one summary row for a club picked by index from a ClubValuation list: two numbers with
 * suffixes, the club name, a fixed amount, a caption, and a tinted badge beside a colored circle.
 * getCount is fixed at 1, so getView draws that same club whatever position it is asked for. The
 * badge style number picks one of four drawables. It also decides whether the primary color tints
 * the badge and the secondary fills the circle, or the other way round.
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

public class StatRowAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList<ClubValuation> items;
    private final int itemIndex;
    private final String label;
    private final int firstValue;
    private final int secondValue;

    /**
     * Caches the seven child views of a row so that a recycled row does not need findViewById
     * again.
     */
    private static class StatRowHolder {
        TextView titleView;
        TextView amountView;
        TextView nameView;
        CustomCircleView colorCircle;
        ImageView iconView;
        TextView leftView;
        TextView rightView;
    }

    /**
     * Only items.get(index) is ever read, so an index outside the list makes getView throw
     * IndexOutOfBoundsException. The two numbers are fixed at construction, so the row does not
     * follow later data changes unless a new adapter is built.
     */
    StatRowAdapter(Context ctx, int index, String rowLabel, int first, int second, ArrayList rowItems) {
        super(ctx, index);
        this.context = ctx;
        this.itemIndex = index;
        this.label = rowLabel;
        this.firstValue = first;
        this.secondValue = second;
        this.items = rowItems;
    }

    /**
     * Always reports one row, whatever the size of the list. An empty list still reports a row and
     * then fails when that row is drawn.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Zero-decimal formatter with default-locale grouping, so 30000000 shows as "30,000,000"
        // in an English locale.
        final NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        View rowView;
        StatRowHolder holder;
        // Inflate and cache the child views only when no recycled row is passed in; otherwise
        // reuse the holder stored in the row's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(LayoutRes.stat_row, parent, false);
            holder = new StatRowHolder();
            holder.titleView = rowView.findViewById(IdRes.stat_first_value);
            holder.amountView = rowView.findViewById(IdRes.stat_second_value);
            holder.nameView = rowView.findViewById(IdRes.stat_team_name);
            holder.iconView = rowView.findViewById(IdRes.stat_team_badge);
            holder.leftView = rowView.findViewById(IdRes.stat_amount);
            holder.rightView = rowView.findViewById(IdRes.stat_label);
            holder.colorCircle = rowView.findViewById(IdRes.stat_color_circle);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (StatRowHolder) rowView.getTag();
        }

        // Each number is formatted as a whole value and followed by a space and its suffix string
        // resource.
        holder.titleView.setText(format.format(firstValue) + " " + context.getString(StringRes.first_value_suffix));
        holder.amountView.setText(format.format(secondValue) + " " + context.getString(StringRes.second_value_suffix));
        holder.nameView.setText(items.get(itemIndex).getName());
        // This amount is a constant and does not depend on the chosen club.
        holder.leftView.setText(format.format(30000000));
        holder.rightView.setText(label);

        // Each badge branch returns early, so values other than 0, 1 and 2 fall through to the
        // default style at the end. Color.parseColor throws IllegalArgumentException for a color
        // string it cannot parse.
        if (items.get(itemIndex).getBadge() == 0) {
            // mutate() gives this drawable its own state, so the MULTIPLY filter does not tint
            // other drawables loaded from the same resource that share its cached state.
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_first_style, null);
            icon.mutate().setColorFilter(Color.parseColor(items.get(itemIndex).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(icon);
            holder.colorCircle.setCircleColor(Color.parseColor(items.get(itemIndex).getSecondaryColor()));
            return rowView;
        }

        // Style 1, like the default style, swaps the roles: the secondary color tints the badge
        // and the primary fills the circle.
        if (items.get(itemIndex).getBadge() == 1) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_second_style, null);
            icon.mutate().setColorFilter(Color.parseColor(items.get(itemIndex).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(icon);
            holder.colorCircle.setCircleColor(Color.parseColor(items.get(itemIndex).getPrimaryColor()));
            return rowView;
        }

        if (items.get(itemIndex).getBadge() == 2) {
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_third_style, null);
            icon.mutate().setColorFilter(Color.parseColor(items.get(itemIndex).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(icon);
            holder.colorCircle.setCircleColor(Color.parseColor(items.get(itemIndex).getSecondaryColor()));
            return rowView;
        }

        // The default style covers every badge value not handled above.
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_default_style, null);
        icon.mutate().setColorFilter(Color.parseColor(items.get(itemIndex).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
        holder.iconView.setImageDrawable(icon);
        holder.colorCircle.setCircleColor(Color.parseColor(items.get(itemIndex).getPrimaryColor()));

        return rowView;
    }
}
