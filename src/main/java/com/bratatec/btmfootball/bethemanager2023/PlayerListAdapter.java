/*
 * Shows players as list rows, each with a colored position badge, a name, a price in millions, a
 * wage figure and a fixed label. getView inflates a row only when none is recycled and keeps its
 * child views in a PlayerRowHolder stored as the row's tag, so reused rows skip the view lookups.
 * The selected list is read as LoanContract objects and is consulted only to mark players whose
 * squad slot equals a loan's player id. The adapter keeps the players list it was given, so
 * changes to that list appear on the next redraw.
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
import java.util.ArrayList;

public class PlayerListAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList<Player> players;
    /**
     * Every element is cast to LoanContract in getView, so an element of any other type throws
     * ClassCastException there.
     */
    private final ArrayList selected;

    /**
     * The superclass gets resource id 0, but that id is never used for inflation because getView
     * inflates its own layout.
     */
    public PlayerListAdapter(Context context, ArrayList players, ArrayList selected) {
        super(context, 0, players);
        this.context = context;
        this.players = players;
        this.selected = selected;
    }

    @Override
    public Player getItem(int position) { return players.get(position); }

    @Override
    public int getCount() {
        return players.size();
    }

    /**
     * The id is just the row position, so a player's id changes whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        PlayerRowHolder holder;
        // The number font and both formatters below are built again for every row drawn.
        final Typeface tfNumbers = ResourcesCompat.getFont(context, FontRes.number_font);

        // NumberFormat.getInstance follows the default locale, so the separator differs by locale,
        // e.g. "12.3" or "12,3".
        final NumberFormat oneDecimal = NumberFormat.getInstance();
        oneDecimal.setMaximumFractionDigits(1);
        oneDecimal.setMinimumFractionDigits(1);

        final NumberFormat zeroDecimal = NumberFormat.getInstance();
        zeroDecimal.setMaximumFractionDigits(0);
        zeroDecimal.setMinimumFractionDigits(0);

        // With no recycled row, inflate with attachToRoot false so the ListView adds the row
        // itself, and look up the child views once; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(LayoutRes.player_list_row, parent, false);
            holder = new PlayerRowHolder();
            holder.badgeView = (CircularTextView) row.findViewById(IdRes.player_row_position);
            holder.nameView = row.findViewById(IdRes.player_row_name);
            holder.valueView = row.findViewById(IdRes.player_row_value);
            holder.wageView = row.findViewById(IdRes.player_row_wage);
            holder.labelView = row.findViewById(IdRes.player_row_label);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (PlayerRowHolder) row.getTag();
        }

        boolean playerSelected = false;

        final String finalString = context.getString(StringRes.row_label);
        holder.labelView.setTypeface(tfNumbers);

        // Converts the value to millions with one decimal. Dividing by 100000 gives tenths of a
        // million, rounding keeps whole tenths, and dividing by 10 gives millions: 12,345,678 →
        // 123.45678 → 123 → 12.3, shown as "12.3M".
        final double playerPrice = (double) Math.round((players.get(position).getValue() / 100000.0)) / 10;

        // Groups 0, 1 and 2 each get their own background; any other value, negatives included,
        // gets the forward background. All four branches set the same text color.
        if (players.get(position).getPositionGroup() == 0) { holder.badgeView.setBackground(ContextCompat.getDrawable(context, DrawableRes.position_bg_goalkeeper)); holder.badgeView.setTextColor(ContextCompat.getColor(context, ColorRes.badge_text)); }
        else if (players.get(position).getPositionGroup() == 1) { holder.badgeView.setBackground(ContextCompat.getDrawable(context, DrawableRes.position_bg_defender)); holder.badgeView.setTextColor(ContextCompat.getColor(context, ColorRes.badge_text)); }
        else if (players.get(position).getPositionGroup() == 2) { holder.badgeView.setBackground(ContextCompat.getDrawable(context, DrawableRes.position_bg_midfielder)); holder.badgeView.setTextColor(ContextCompat.getColor(context, ColorRes.badge_text)); }
        else { holder.badgeView.setBackground(ContextCompat.getDrawable(context, DrawableRes.position_bg_forward)); holder.badgeView.setTextColor(ContextCompat.getColor(context, ColorRes.badge_text)); }

        holder.badgeView.setText(players.get(position).getDetailedPositionName(getContext()));
        final String finalPrice = oneDecimal.format(playerPrice) + "M";
        holder.valueView.setText(finalPrice);
        // The wage column shows getMarketValue rounded to a whole number, with the locale's
        // grouping.
        holder.wageView.setText(zeroDecimal.format(players.get(position).getMarketValue()));
        holder.labelView.setText(finalString);

        // The whole selected list is scanned for every row, so the cost grows with rows times
        // loans; after the first match, later matches change nothing.
        for (int l = 0; l < selected.size(); l++) {
            LoanContract loan = (LoanContract) selected.get(l);
            if (loan.getPlayerId() == players.get(position).getSquadSlot()) {
                playerSelected = true;
            }
        }

        // Both branches set the text and the color because a recycled row may still carry the mark
        // and color from another player.
        if (playerSelected) {
            final String finalName = players.get(position).getName() + " " + context.getString(StringRes.loan_mark); // mark for players in the selected list
            holder.nameView.setText(finalName);
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorRes.selected_name_text));
        }
        else {
            holder.nameView.setText(players.get(position).getName());
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorRes.name_text));
        }

        return row;
    }

    /**
     * Holds the row's child views after the first lookup so that recycled rows can be filled
     * without calling findViewById again.
     */
    private static class PlayerRowHolder {
        CircularTextView badgeView;
        TextView nameView;
        TextView valueView;
        TextView wageView;
        TextView labelView;
    }
}
