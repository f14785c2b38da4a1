/*
 * Fills a RecyclerView with one row per player, using one of three row layouts picked by a fixed
 * display mode. onCreateViewHolder inflates that mode's layout, PlayerViewHolder looks up every
 * child view any layout might hold, and bindRow writes only the views the current mode uses. Every
 * row first gets the player's name, a background that depends on whether the player's squad slot
 * is in the id list, and a coloured position badge. Mode 1 then shows six banded attributes,
 * fitness and two traits; mode 0 shows money figures; any other mode shows stars, age, a category
 * and a form label built by styleRatingLabel. The constructor keeps the caller's two lists without
 * copying them, and getItemCount and bindRow read them again on every call.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Display mode and column count are final, so one adapter instance always inflates and binds a
 * single kind of row; showing a different mode needs a new adapter.
 */
public class PlayerListAdapter5 extends RecyclerView.Adapter<PlayerListAdapter5.PlayerViewHolder> {

    /**
     * Used at bind time to resolve drawables, colours, fonts and strings; inflation uses the
     * parent's context instead.
     */
    private final Context context;
    /**
     * Raw list: every access casts the element to Player, so an element of any other type throws
     * ClassCastException when its row is bound.
     */
    private final ArrayList players;
    /**
     * Each element is cast to int when compared, so the list must hold Integer values; an empty
     * list means no row gets the listed background.
     */
    private final ArrayList playerIds;
    /**
     * viewMode 0 selects the finance row, 1 the stats row and any other value the details row;
     * columnCount is read only in the details branch.
     */
    final int columnCount, viewMode;

    PlayerListAdapter5(Context context, ArrayList players, ArrayList playerIds, int viewMode, int columnCount) {
        this.context = context;
        this.players = players;
        this.playerIds = playerIds;
        this.viewMode = viewMode;
        this.columnCount = columnCount;
    }

    /**
     * viewType is ignored, so every row in one adapter shares the layout chosen by viewMode;
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        if (viewMode == 0) {
            v = inflater.inflate(LayoutIds.playerRowFinance, parent, false);
        } else if (viewMode == 1) {
            v = inflater.inflate(LayoutIds.playerRowStats, parent, false);
        } else {
            v = inflater.inflate(LayoutIds.playerRowDetails, parent, false);
        }
        return new PlayerViewHolder(v);
    }

    /**
     * Resolves all ids whatever layout was inflated; findViewById returns null for ids the layout
     * lacks, and bindRow only touches the views its own mode fills.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        final View rowBackground;
        final CircularTextView badge;
        final TextView nameView, firstStat, secondStat, thirdStat, fourthStat, fifthStat, sixthStat, overallPercent, firstTrait, secondTrait, valueView, totalView, amountView, extraView, titleView, categoryView, ratingBar;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            badge = itemView.findViewById(ViewIds.badge);
            nameView = itemView.findViewById(ViewIds.name);
            firstStat = itemView.findViewById(ViewIds.firstStat);
            secondStat = itemView.findViewById(ViewIds.secondStat);
            thirdStat = itemView.findViewById(ViewIds.thirdStat);
            fourthStat = itemView.findViewById(ViewIds.fourthStat);
            fifthStat = itemView.findViewById(ViewIds.fifthStat);
            sixthStat = itemView.findViewById(ViewIds.sixthStat);
            overallPercent = itemView.findViewById(ViewIds.overallPercent);
            firstTrait = itemView.findViewById(ViewIds.firstTrait);
            secondTrait = itemView.findViewById(ViewIds.secondTrait);
            valueView = itemView.findViewById(ViewIds.value);
            totalView = itemView.findViewById(ViewIds.total);
            amountView = itemView.findViewById(ViewIds.amount);
            extraView = itemView.findViewById(ViewIds.extra);
            titleView = itemView.findViewById(ViewIds.title);
            categoryView = itemView.findViewById(ViewIds.category);
            ratingBar = itemView.findViewById(ViewIds.rating);
            rowBackground = itemView.findViewById(ViewIds.rowBackground);
        }
    }

    /**
     * All binding work lives in bindRow.
     */
    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * The id is just the adapter position, so it names a slot in the list rather than a player;
     * reordering the list changes which player an id refers to.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Read live from the caller's list, so the count follows whatever that list holds when
     * RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Binds the parts shared by all modes (name, background, badge), then branches on viewMode;
     * position must be a valid index into players.
     */
    public void bindRow(@NonNull PlayerViewHolder holder, int position) {

        holder.nameView.setText(((Player) players.get(position)).getName());

        // Rows whose squad slot appears in playerIds get the alternate background
        boolean color = true;
        // The scan runs over the whole list without stopping at a match; one match is enough.
        // Example: ids [3, 7] and a squad slot of 7 leave color false, so the listed background is
        // used.
        for (int i = 0; i < playerIds.size(); i++) {
            if (((int) playerIds.get(i)) == ((Player) players.get(position)).getSquadSlot()) {
                color = false;
            }
        }
        // Both branches set a background, so a recycled row never keeps the previous player's
        // background.
        if (color) {
            holder.rowBackground.setBackgroundResource(DrawableIds.rowBackground);
        } else {
            holder.rowBackground.setBackgroundResource(DrawableIds.rowBackgroundListed);
        }

        // Groups 0, 1 and 2 get their own badges, and any other value, negative ones included,
        // falls through to the forward badge; the text colour is the same in all four cases.
        if (((Player) players.get(position)).getPositionGroup() == 0) {
            holder.badge.setBackground(ContextCompat.getDrawable(context, DrawableIds.badgeGoalkeeper));
            holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.badgeText));
        } else if (((Player) players.get(position)).getPositionGroup() == 1) {
            holder.badge.setBackground(ContextCompat.getDrawable(context, DrawableIds.badgeDefender));
            holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.badgeText));
        } else if (((Player) players.get(position)).getPositionGroup() == 2) {
            holder.badge.setBackground(ContextCompat.getDrawable(context, DrawableIds.badgeMidfielder));
            holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.badgeText));
        } else {
            holder.badge.setBackground(ContextCompat.getDrawable(context, DrawableIds.badgeForward));
            holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.badgeText));
        }
        // The badge text comes from the player and is resolved with the adapter's context.
        holder.badge.setText(((Player) players.get(position)).getDetailedPositionName(context));

        // Stats branch: six attribute values, fitness and two trait labels.
        if (viewMode == 1) {

            // A new formatter is built on each bind; it uses the default locale and shows whole
            // numbers only.
            NumberFormat myFormatter = NumberFormat.getInstance();
            myFormatter.setMaximumFractionDigits(0);
            myFormatter.setMinimumFractionDigits(0);

            holder.firstStat.setText(myFormatter.format(((Player) players.get(position)).getPace()));
            holder.secondStat.setText(myFormatter.format(((Player) players.get(position)).getShooting()));
            holder.thirdStat.setText(myFormatter.format(((Player) players.get(position)).getPassing()));
            holder.fourthStat.setText(myFormatter.format(((Player) players.get(position)).getDribbling()));
            holder.fifthStat.setText(myFormatter.format(((Player) players.get(position)).getDefending()));
            holder.sixthStat.setText(myFormatter.format(((Player) players.get(position)).getPhysique()));

            // Fitness is rounded half up before formatting. Example: 72.5 becomes 73 and shows as
            // "73%".
            String percent = myFormatter.format((int) Math.round(((Player) players.get(position)).getFitness())) + "%";
            holder.overallPercent.setText(percent);

            // Colour bands shared by all six attributes: up to 25 lowest, 26–45 low, 46–65 middle,
            // 66–79 high, 80–89 higher, 90 and above top. Example: 79 is high, 80 is higher, 90 is
            // top. Each block below repeats these bands for its own attribute and view.
            if (((Player) players.get(position)).getPace() <= 25) {
                holder.firstStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getPace() > 25 && ((Player) players.get(position)).getPace() <= 45) {
                holder.firstStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getPace() > 45 && ((Player) players.get(position)).getPace() <= 65) {
                holder.firstStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getPace() > 65 && ((Player) players.get(position)).getPace() <= 79) {
                holder.firstStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigh));
            } else if (((Player) players.get(position)).getPace() > 79 && ((Player) players.get(position)).getPace() < 90) {
                holder.firstStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else {
                holder.firstStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }
            if (((Player) players.get(position)).getShooting() <= 25) {
                holder.secondStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getShooting() > 25 && ((Player) players.get(position)).getShooting() <= 45) {
                holder.secondStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getShooting() > 45 && ((Player) players.get(position)).getShooting() <= 65) {
                holder.secondStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getShooting() > 65 && ((Player) players.get(position)).getShooting() <= 79) {
                holder.secondStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigh));
            } else if (((Player) players.get(position)).getShooting() > 79 && ((Player) players.get(position)).getShooting() < 90) {
                holder.secondStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else {
                holder.secondStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }
            if (((Player) players.get(position)).getPassing() <= 25) {
                holder.thirdStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getPassing() > 25 && ((Player) players.get(position)).getPassing() <= 45) {
                holder.thirdStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getPassing() > 45 && ((Player) players.get(position)).getPassing() <= 65) {
                holder.thirdStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getPassing() > 65 && ((Player) players.get(position)).getPassing() <= 79) {
                holder.thirdStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigh));
            } else if (((Player) players.get(position)).getPassing() > 79 && ((Player) players.get(position)).getPassing() < 90) {
                holder.thirdStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else {
                holder.thirdStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }
            if (((Player) players.get(position)).getDribbling() <= 25) {
                holder.fourthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getDribbling() > 25 && ((Player) players.get(position)).getDribbling() <= 45) {
                holder.fourthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getDribbling() > 45 && ((Player) players.get(position)).getDribbling() <= 65) {
                holder.fourthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getDribbling() > 65 && ((Player) players.get(position)).getDribbling() <= 79) {
                holder.fourthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigh));
            } else if (((Player) players.get(position)).getDribbling() > 79 && ((Player) players.get(position)).getDribbling() < 90) {
                holder.fourthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else {
                holder.fourthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }
            if (((Player) players.get(position)).getDefending() <= 25) {
                holder.fifthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getDefending() > 25 && ((Player) players.get(position)).getDefending() <= 45) {
                holder.fifthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getDefending() > 45 && ((Player) players.get(position)).getDefending() <= 65) {
                holder.fifthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getDefending() > 65 && ((Player) players.get(position)).getDefending() <= 79) {
                holder.fifthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigh));
            } else if (((Player) players.get(position)).getDefending() > 79 && ((Player) players.get(position)).getDefending() < 90) {
                holder.fifthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else {
                holder.fifthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }
            // Last of the six banded blocks, applied to physique on the sixth stat view.
            if (((Player) players.get(position)).getPhysique() <= 25) {
                holder.sixthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getPhysique() > 25 && ((Player) players.get(position)).getPhysique() <= 45) {
                holder.sixthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getPhysique() > 45 && ((Player) players.get(position)).getPhysique() <= 65) {
                holder.sixthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getPhysique() > 65 && ((Player) players.get(position)).getPhysique() <= 79) {
                holder.sixthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigh));
            } else if (((Player) players.get(position)).getPhysique() > 79 && ((Player) players.get(position)).getPhysique() < 90) {
                holder.sixthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else {
                holder.sixthStat.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }

            // Both trait views get the same font and fixed string resources; only their colours
            // depend on the player.
            Typeface typeface = ResourcesCompat.getFont(context, FontIds.labelFont);
            holder.firstTrait.setTypeface(typeface);
            holder.firstTrait.setText(StringIds.firstTrait);
            holder.secondTrait.setTypeface(typeface);
            holder.secondTrait.setText(StringIds.secondTrait);

            // Tier 1 gives the lowest colour, tier 2 the alternate colour, and any other value the
            // top colour.
            if (((Player) players.get(position)).getTier() == 1) {
                holder.firstTrait.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getTier() == 2) {
                holder.firstTrait.setTextColor(ContextCompat.getColor(context, ColorIds.ratingAlternate));
            } else {
                holder.firstTrait.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }

            // Role uses the same three-way mapping as tier, but on the second trait.
            if (((Player) players.get(position)).getRole() == 1) {
                holder.secondTrait.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getRole() == 2) {
                holder.secondTrait.setTextColor(ContextCompat.getColor(context, ColorIds.ratingAlternate));
            } else {
                holder.secondTrait.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }

        } else if (viewMode == 0) {

            // Finance branch: an injury-scaled share of market value, the market value itself, and
            // the player's value.
            NumberFormat myFormatter = NumberFormat.getInstance();
            myFormatter.setMaximumFractionDigits(0);
            myFormatter.setMinimumFractionDigits(0);
            double bail, selling;

            // Dividing by 100.0 forces floating-point arithmetic, so an integer injury percentage
            // is not cut to zero. Example: market value 2,000,000 with injury 15 gives 300,000.
            bail = (((Player) players.get(position)).getMarketValue() * (((Player) players.get(position)).getInjury() / 100.0));
            selling = ((Player) players.get(position)).getValue();

            // The amount view shows the injury-scaled figure, the value view shows the market
            // value and the total view shows the player's value, each without decimals.
            holder.amountView.setText(myFormatter.format(bail));

            holder.valueView.setText(myFormatter.format(((Player) players.get(position)).getMarketValue()));

            holder.totalView.setText(myFormatter.format(selling));
        } else {

            // Details branch: stars, optional age, a category from the tactic, and a form label.
            NumberFormat myFormatter = NumberFormat.getInstance();
            myFormatter.setMaximumFractionDigits(0);
            myFormatter.setMinimumFractionDigits(0);

            Typeface typeface = ResourcesCompat.getFont(context, FontIds.labelFont);
            holder.titleView.setTypeface(typeface);
            holder.titleView.setText(((Player) players.get(position)).getStarsText(context));
            // Age is written only when the grid has more than one column; with a single column
            // this adapter never writes the extra view.
            if (columnCount > 1) {
                holder.extraView.setText(myFormatter.format(((Player) players.get(position)).getAge()));
            }

            // Only tactics 0 to 3 are mapped; any other value writes neither text nor colour, so
            // the view keeps whatever it already showed. The labels are upper-cased in the default
            // locale.
            if (((Player) players.get(position)).getTactic() == 0) {
                holder.categoryView.setText(context.getResources().getString(StringIds.categoryLowest).toUpperCase());
                holder.categoryView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLowest));
            } else if (((Player) players.get(position)).getTactic() == 1) {
                holder.categoryView.setText(context.getResources().getString(StringIds.categoryMiddle).toUpperCase());
                holder.categoryView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMiddle));
            } else if (((Player) players.get(position)).getTactic() == 2) {
                holder.categoryView.setText(context.getResources().getString(StringIds.categoryHigher).toUpperCase());
                holder.categoryView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingHigher));
            } else if (((Player) players.get(position)).getTactic() == 3) {
                holder.categoryView.setText(context.getResources().getString(StringIds.categoryTop).toUpperCase());
                holder.categoryView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingTop));
            }

            // Maps form from the 0.8..1.2 range onto 0..100
            int score = (int) Math.round(((((Player) players.get(position)).getForm() - 0.8) * 100.0) / 0.4);
            // Example: form 1.0 gives (0.2 × 100) / 0.4 = 50, which styles as the alternate colour
            // with the low label; form 0.7 gives −25, and anything below 30 gets the lowest band.
            styleRatingLabel(holder.ratingBar, score);
        }
    }

    /**
     * Picks a colour and label for a 0–100 score: below 30 lowest, 30–44 low, 45–59 alternate,
     * 60–79 high, 80 and above top. Scores outside 0–100 still fall into the end bands. The rating
     * font is set again on every call.
     */
    private void styleRatingLabel(TextView ratingView, int rating) {
        ratingView.setTypeface(ResourcesCompat.getFont(context, FontIds.ratingFont));
        int labelId;
        int colorId;
        if (rating < 30) {
            colorId = ColorIds.ratingLowest;
            labelId = StringIds.ratingLowest;
        } else if (rating < 45) {
            colorId = ColorIds.ratingLow;
            labelId = StringIds.ratingLow;
        } else if (rating < 60) {
            colorId = ColorIds.ratingAlternate;
            labelId = StringIds.ratingLow;
        } else if (rating < 80) {
            colorId = ColorIds.ratingHigh;
            labelId = StringIds.ratingHigh;
        } else {
            colorId = ColorIds.ratingTop;
            labelId = StringIds.ratingTop;
        }
        // The colour and text are both resolved through the adapter's context, not the view's.
        int ratingColor = ContextCompat.getColor(context, colorId);
        ratingView.setTextColor(ratingColor);
        String ratingText = context.getString(labelId);
        ratingView.setText(ratingText);
    }
}
