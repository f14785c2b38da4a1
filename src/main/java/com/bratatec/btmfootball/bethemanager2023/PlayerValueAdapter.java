/*
 * Fills an eleven-row list in which each row shows a role label, a club name, a fixed formatted
 * amount and a tinted kit icon over a coloured circle. getView maps each row position to a
 * hard-coded index in the players list (0, 1, 2, 14, 15, 28, 29, 42, 43, 56, 57). It casts that
 * entry to ClubValuation and reads its name, its badge style and two colour strings. Row views are
 * recycled through a ViewHolder stored as the view's tag, so every call rewrites all six child
 * views it uses. The list given to the constructor must hold ClubValuation objects at each of
 * those indices, which means at least 58 entries.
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
import java.util.HashMap;

/**
 * Extends the raw ArrayAdapter, so items come back as Object and every access in getView casts to
 * ClubValuation. An entry of another type at one of the read indices throws ClassCastException
 * when its row is drawn.
 */
public class PlayerValueAdapter extends ArrayAdapter {
    /**
     * Used both to get the LayoutInflater system service and to resolve the string and drawable
     * resources for every row.
     */
    private final Context context;
    /**
     * Same list reference that is handed to the superclass. getView reads it by fixed indices, not
     * by position, so it must reach index 57, the highest index read.
     */
    private final ArrayList players;
    /**
     * Looked up with a ClubValuation badge id and the result cast to Drawable; only the row at
     * position 2 reads it.
     */
    private final HashMap badgeImages;

    /**
     * textViewResourceId goes only to ArrayAdapter; getView inflates its own layout, so that id
     * does not shape the rows drawn here. The list and map are stored by reference, so later
     * changes made by the caller appear on the next redraw.
     */
    PlayerValueAdapter(Context context, int textViewResourceId,
                       ArrayList objects, HashMap badgeImages) {
        // The superclass gets the same list, so inherited calls such as getItem see these entries,
        // while getCount is overridden below.
        super(context, textViewResourceId, objects);
        this.context = context;
        this.players = objects;
        this.badgeImages = badgeImages;
    }

    /**
     * Fixed at 11 whatever the list size, so the ListView asks only for positions 0 through 10. A
     * list shorter than 58 entries still reports 11 rows and throws IndexOutOfBoundsException once
     * a row reads past its end.
     */
    @Override
    public int getCount() {
        return 11;
    }

    /**
     * Builds or reuses a row view, then runs the single block that matches the position. That
     * block sets the label, name, amount and badge visibility, and then picks the kit drawable and
     * circle colour from the mapped entry's badge value. Each block reads only its own fixed list
     * index and never the position itself, so reordering rows means changing both the label and
     * the index in that block.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Built on every call and uses the grouping of the default locale. With zero fraction
        // digits, 80000000L prints as 80,000,000 in an English locale and 80.000.000 in a German
        // one.
        NumberFormat ns = NumberFormat.getInstance();
        ns.setMaximumFractionDigits(0);
        ns.setMinimumFractionDigits(0);

        ViewHolder holder;
        // A null convertView means there is no row to recycle. The layout is inflated with
        // attachToRoot false because the ListView attaches the row itself, and the six children
        // are looked up once and cached in a ViewHolder.
        if (convertView == null) {
            // getSystemService returns Object, hence the cast to LayoutInflater.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.player_list_item, parent, false);
            holder = new ViewHolder();
            holder.labelView = convertView.findViewById(R.id.list_item_label);
            holder.nameView = convertView.findViewById(
                    R.id.list_item_text);
            holder.imageView = convertView.findViewById(
                    R.id.list_item_icon);
            holder.valueView = convertView.findViewById(R.id.list_item_value);
            holder.badgeView = convertView.findViewById(R.id.bt_check);
            holder.circleView = convertView.findViewById(R.id.circleView);
            // Storing the holder as the tag is what lets the else branch below skip findViewById
            // on recycled rows.
            convertView.setTag(holder);
        } else {
            // A recycled row keeps whatever its previous position set. That is why every position
            // block below sets all six children, badgeView visibility included.
            holder = (ViewHolder) convertView.getTag();
        }
        // The ifs are separate rather than chained, but only one can match a given position. A
        // position outside 0 to 10 would leave a recycled row's old content unchanged; getCount
        // keeps positions inside that range.
        if(position == 0) {
            // getBadge picks the kit drawable and the colour that tints it. 0 uses bt_player_x
            // tinted with the primary colour, with the circle in the secondary colour. 1 uses the
            // vertical drawable with the two colours swapped. 2 uses the horizontal drawable
            // tinted with the primary colour. Any other value, negatives included, falls to the
            // goalkeeper vertical drawable tinted with the secondary colour, with the circle in
            // the primary colour.
            if(((ClubValuation)players.get(0)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                // mutate() gives this drawable its own state, so the filter does not spread to
                // other views that loaded the same resource. MULTIPLY makes white areas take on
                // the parsed colour and keeps dark areas dark. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse, so bad colour data makes
                // the whole row fail.
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(0)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                // The circle behind the icon takes whichever of the two colour strings did not
                // tint the drawable, in every badge branch.
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(0)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(0)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(0)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(0)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(0)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(0)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(0)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(0)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(0)).getPrimaryColor()));
            }
            // The label comes from a string resource, so it follows the device language; the name
            // comes straight from the ClubValuation entry.
            holder.labelView.setText(context.getResources().getString(R.string.bt_captain));
            holder.nameView.setText(((ClubValuation)players.get(0)).getName());
            // The amount is a fixed literal for each position and is never read from the entry;
            // the NumberFormat above controls how it prints.
            holder.valueView.setText(ns.format(80000000L));
            // Set explicitly in every row because a view recycled from position 10 arrives with
            // the badge hidden.
            holder.badgeView.setVisibility(View.VISIBLE);
        }
        // Position 1 reads list index 1 and shows the fixed 50000000. Its badge branch matches
        // position 0's; only the order of text and icon setup differs, and both finish before the
        // view is returned.
        if(position == 1) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_vice_captain));
            holder.nameView.setText(((ClubValuation)players.get(1)).getName());
            holder.valueView.setText(ns.format(50000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(1)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(1)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(1)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(1)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(1)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(1)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(1)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(1)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(1)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(1)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(1)).getPrimaryColor()));
            }
        }
        // Position 2 reads list index 2 and shows 35000000; it is the only row that consults
        // badgeImages.
        if(position == 2) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_goalkeeper));
            holder.nameView.setText(((ClubValuation)players.get(2)).getName());
            holder.imageView.setImageDrawable((Drawable)badgeImages.get(((ClubValuation)players.get(2)).getBadgeId()));
            holder.valueView.setText(ns.format(35000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(2)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(2)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(2)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(2)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(2)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(2)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(2)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(2)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(2)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(2)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(2)).getPrimaryColor()));
            }
        }
        // From here on, the list index no longer equals the position: position 3 reads index 14
        // and shows 50000000.
        if(position == 3) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_left_back));
            holder.nameView.setText(((ClubValuation)players.get(14)).getName());
            holder.valueView.setText(ns.format(50000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(14)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(14)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(14)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(14)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(14)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(14)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(14)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(14)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(14)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(14)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(14)).getPrimaryColor()));
            }
        }
        // Position 4 reads index 15, the entry right after position 3's, and shows 30000000.
        if(position == 4) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_right_back));
            holder.nameView.setText(((ClubValuation)players.get(15)).getName());
            holder.valueView.setText(ns.format(30000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(15)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(15)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(15)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(15)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(15)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(15)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(15)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(15)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(15)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(15)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(15)).getPrimaryColor()));
            }
        }
        // Position 5 reads index 28 and shows 40000000.
        if(position == 5) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_center_back_2));
            holder.nameView.setText(((ClubValuation)players.get(28)).getName());
            holder.valueView.setText(ns.format(40000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(28)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(28)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(28)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(28)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(28)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(28)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(28)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(28)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(28)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(28)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(28)).getPrimaryColor()));
            }
        }
        // Position 6 reads index 29, next to position 5's entry, and shows 25000000.
        if(position == 6) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_center_back));
            holder.nameView.setText(((ClubValuation)players.get(29)).getName());
            holder.valueView.setText(ns.format(25000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(29)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(29)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(29)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(29)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(29)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(29)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(29)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(29)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(29)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(29)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(29)).getPrimaryColor()));
            }
        }
        // Position 7 reads index 42 and shows 30000000.
        if(position == 7) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_defensive_midfielder));
            holder.nameView.setText(((ClubValuation)players.get(42)).getName());
            holder.valueView.setText(ns.format(30000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(42)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(42)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(42)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(42)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(42)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(42)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(42)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(42)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(42)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(42)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(42)).getPrimaryColor()));
            }
        }
        // Position 8 reads index 43 and shows 20000000.
        if(position == 8) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_connection));
            holder.nameView.setText(((ClubValuation)players.get(43)).getName());
            holder.valueView.setText(ns.format(20000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(43)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(43)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(43)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(43)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(43)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(43)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(43)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(43)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(43)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(43)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(43)).getPrimaryColor()));
            }
        }
        // Position 9 reads index 56 and shows 25000000.
        if(position == 9) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_striker_2));
            holder.nameView.setText(((ClubValuation)players.get(56)).getName());
            holder.valueView.setText(ns.format(25000000L));
            holder.badgeView.setVisibility(View.VISIBLE);
            if(((ClubValuation)players.get(56)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(56)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(56)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(56)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(56)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(56)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(56)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(56)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(56)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(56)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(56)).getPrimaryColor()));
            }
        }
        // Last row: position 10 reads index 57, the highest index this adapter touches, and shows
        // 15000000.
        if(position == 10) {
            holder.labelView.setText(context.getResources().getString(R.string.bt_striker));
            holder.nameView.setText(((ClubValuation)players.get(57)).getName());
            holder.valueView.setText(ns.format(15000000L));
            // Only this row hides badgeView. INVISIBLE keeps the view's space, so this row lines
            // up with the others. Because every other position sets VISIBLE, a view recycled from
            // this row shows the badge again when it is reused.
            holder.badgeView.setVisibility(View.INVISIBLE);
            if(((ClubValuation)players.get(57)).getBadge() == 0) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_x, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(57)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(57)).getSecondaryColor()));
            }
            else if(((ClubValuation)players.get(57)).getBadge() == 1) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(57)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(57)).getPrimaryColor()));
            }
            else if(((ClubValuation)players.get(57)).getBadge() == 2) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_player_horizontal, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(57)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(57)).getSecondaryColor()));
            }
            else {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bt_gk_player_vertical, null);
                drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(57)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                holder.imageView.setImageDrawable(drawable);
                holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(57)).getPrimaryColor()));
            }
        }
        // This is either the freshly inflated view or the recycled one, now filled in for this
        // position.
        return convertView;
    }

    /**
     * Holds the six child views found once per inflated row, so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        TextView labelView;
        TextView nameView;
        ImageView imageView;
        TextView valueView;
        TextView badgeView;
        /**
         * Typed as the app's own view class because getView calls its setCircleColor with a colour
         * int parsed from the entry's colour strings.
         */
        CustomCircleView circleView;
    }
}
