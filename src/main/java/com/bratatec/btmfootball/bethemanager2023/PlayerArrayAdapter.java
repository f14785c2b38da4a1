/*
 * Shows players as list rows and filters them by name. items is the list on screen and allItems is
 * the full list given at construction. getCount, getItem and getView read items, while NameFilter
 * searches allItems and publishResults swaps the result into items. Matching ignores accents and
 * case, and an empty query restores the full list. getView reuses row views through a ViewHolder
 * and fills in value, wage, stars, a position badge and age, with mode deciding whether the age
 * shows.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;


import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PlayerArrayAdapter extends ArrayAdapter implements Filterable {

    /**
     * When this is below 2, getView hides the age label.
     */
    private final int mode;
    private ArrayList<Player> items;
    /**
     * Starts as the same list object as items; filtering never changes it, so every search starts
     * from the full set.
     */
    private final ArrayList<Player> allItems;
    private final Context context;
    private NameFilter filter;

    PlayerArrayAdapter(Context context, ArrayList<Player> values, int mode) {

        super(context, 0, values);

        this.context = context;
        this.items = values;
        this.allItems = values;

        this.mode = mode;

    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * deletes those marks; e.g. "Müller" becomes "Muller".
     */
    static String stripAccents(String s)
    {

        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        return s;

    }

    @Override
    public Player getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {

        if (this.filter == null){
            this.filter = new NameFilter();
        }

        return this.filter;

    }

    /**
     * The id is the position in the current filtered list, so it changes whenever the filter
     * result changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {

        CircularTextView badge;
        TextView nameLabel;
        TextView ratingLabel;
        TextView marketLabel;
        TextView costLabel;
        TextView positionLabel;
        TextView extraLabel;

    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            String filterString;

            // A null or empty constraint takes the else branch and shows every player.
            if (!(TextUtils.isEmpty(constraint))) {

                // Both the player names and the search text have their accents stripped, so an
                // accented query such as "MÜ" matches names the same way.
                filterString = stripAccents(constraint.toString()).toUpperCase(Locale.ROOT);
                ArrayList<Player> filteredItems = new ArrayList<>();

                // Scans allItems in order, so results keep the original order.
                for (int i = 0, l = allItems.size(); i < l; i++) {
                    if (stripAccents(allItems.get(i).getName()).toUpperCase(Locale.ROOT).contains(filterString)) {

                        // Matches are rebuilt from the listed fields plus age. Any other field of
                        // Player is left at the value its constructor gives.
                        Player player = new Player(allItems.get(i).getShirtNumber(),
                                allItems.get(i).getSquadSlot(), allItems.get(i).getName(),
                                allItems.get(i).getPosition(), allItems.get(i).getPositionVariant(),
                                allItems.get(i).getStars(), allItems.get(i).getValue(),
                                allItems.get(i).getMarketValue(), allItems.get(i).getInjury());

                        player.setAge(allItems.get(i).getAge());
                        filteredItems.add(player);

                    }

                }

                results.count = filteredItems.size();
                results.values = filteredItems;

            } else {
                // Returns allItems itself rather than a copy, so items and allItems become the
                // same list again.
                results.count = allItems.size();
                results.values = allItems;
            }

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list that getCount, getItem and getView read, then redraws the rows.
            items = (ArrayList<Player>) results.values;
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The font is loaded on every getView call and used for both the position and extra
        // labels.
        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(context, FontRes.listFont);

        // A null convertView means there is no recycled row, so a row is inflated and a new holder
        // is stored in its tag; otherwise the tag's holder is reused.
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(LayoutRes.playerListItem, parent, false);

            holder = new ViewHolder();

            holder.badge = convertView.findViewById(IdRes.badgeText);
            holder.nameLabel = convertView.findViewById(IdRes.nameText);
            holder.ratingLabel = convertView.findViewById(IdRes.ratingText);
            holder.marketLabel = convertView.findViewById(IdRes.marketText);
            holder.costLabel = convertView.findViewById(IdRes.costText);
            holder.positionLabel = convertView.findViewById(IdRes.positionText);
            holder.extraLabel = convertView.findViewById(IdRes.extraText);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        String rosterType;
        String marketValue;
        String annualWage;
        // This formatter always shows exactly one decimal digit, since both minimum and maximum
        // are 1.
        NumberFormat numberFormat2f = NumberFormat.getInstance();
        numberFormat2f.setMaximumFractionDigits(1);
        numberFormat2f.setMinimumFractionDigits(1);

        NumberFormat numberFormat0f = NumberFormat.getInstance();
        numberFormat0f.setMaximumFractionDigits(0);
        numberFormat0f.setMinimumFractionDigits(0);

        rosterType = context.getString(StringRes.rosterTypeLabel);
        // getMarketValue is shown in thousands and getValue in millions, each with one decimal;
        // e.g. 25000 gives "25.0k" and 1500000 gives "1.5M" under an English locale.
        annualWage = numberFormat2f.format((double) (items.get(position).getMarketValue()) / 1000) + "k";
        marketValue = numberFormat2f.format((double) (items.get(position).getValue()) / 1000000) + "M";

        holder.costLabel.setText(annualWage);
        holder.marketLabel.setText(marketValue);
        // The rating label shows the player's age as a whole number.
        holder.ratingLabel.setText(numberFormat0f.format(items.get(position).getAge()));
        holder.positionLabel.setTypeface(font);
        holder.extraLabel.setTypeface(font);
        holder.positionLabel.setText(items.get(position).getStarsText(context));

        // Groups 0, 1 and 2 each have their own badge background, and any other value gets the
        // fallback; the text colour is the same in every branch.
        if (items.get(position).getPositionGroup() == 0) {
            holder.badge.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.badgeGroup0));
            holder.badge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.badgeTextColor));
        } else if (items.get(position).getPositionGroup() == 1) {
            holder.badge.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.badgeGroup1));
            holder.badge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.badgeTextColor));
        } else if (items.get(position).getPositionGroup() == 2) {
            holder.badge.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.badgeGroup2));
            holder.badge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.badgeTextColor));
        } else {
            holder.badge.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.badgeGroupOther));
            holder.badge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.badgeTextColor));
        }

        holder.badge.setText(items.get(position).getDetailedPositionName(getContext()));
        holder.nameLabel.setText(items.get(position).getName());
        holder.extraLabel.setText(rosterType);

        // mode is fixed for the adapter, so every row it binds hides or keeps the label alike;
        // nothing here sets it visible again.
        if (mode < 2) {
            holder.ratingLabel.setVisibility(View.GONE);
        }

        return convertView;

    }

}
