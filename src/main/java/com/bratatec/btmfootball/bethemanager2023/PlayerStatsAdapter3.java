/*
 * Binds a list of Player objects to RecyclerView rows whose layout and content are fixed for the
 * adapter's life by viewMode. onCreateViewHolder inflates the mode's layout, and the holder finds
 * all of its views. bindPlayer fills the position badge and name in every mode, plus one of three
 * column sets: value figures; a form band with age and stars; or season statistics taken from
 * statsById by the player's squad slot. setRatingText and the average-rating colours turn numbers
 * into coloured bands. The list and map are stored as given, so changes made to them elsewhere
 * show on the next bind.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one player per row in one of three layouts chosen by viewMode: 1 for value, market value
 * and injury, 0 for form, age and stars, anything else for season stats looked up by squad slot.
 */
public class PlayerStatsAdapter3 extends RecyclerView.Adapter {

    /**
     * Read by both onCreateViewHolder and bindPlayer. Because it is final, every holder's layout
     * matches the branch used to fill it.
     */
    final int viewMode;
    /**
     * A raw list; each element is cast to Player when read, so any other element type fails at
     * bind time.
     */
    private final ArrayList players;
    private final Context context;
    /**
     * Keyed by squad slot, with LeagueStanding values. A missing key makes mode 2 show placeholder
     * text.
     */
    private final HashMap statsById;
    /**
     * Above 1 the age column is shown in viewMode 0; at 1 or less it is hidden.
     */
    private final int seasonCount;

    public PlayerStatsAdapter3(Context context, ArrayList players, int viewMode, HashMap statsById, int seasonCount) {
        this.players = players;
        this.context = context;
        this.statsById = statsById;
        this.viewMode = viewMode;
        this.seasonCount = seasonCount;
    }

    /**
     * Looks up all thirteen views at once, whichever layout was inflated, so bindPlayer reads the
     * fields without checking the mode.
     */
    public static class PlayerStatsViewHolder extends RecyclerView.ViewHolder {
        public final TextView goalsText;
        public final TextView nameText;
        public final TextView assistsText;
        /**
         * Holds the player's detailed position name, coloured by position group.
         */
        public final CircularTextView ratingBadge;
        public final TextView positionText;
        public final TextView appearancesText;

        public final TextView labelText;

        public final TextView seasonText;
        public final TextView ratingText;

        public final TextView statFourText;
        public final TextView statTwoText;
        public final TextView statThreeText;
        public final TextView statOneText;

        public PlayerStatsViewHolder(View v) {
            super(v);
            this.ratingBadge = v.findViewById(IdRes.Bw);
            this.nameText = v.findViewById(IdRes.zw);
            this.goalsText = v.findViewById(IdRes.Cw);
            this.assistsText = v.findViewById(IdRes.Dw);
            this.appearancesText = v.findViewById(IdRes.ww);
            this.seasonText = v.findViewById(IdRes.rw);
            this.ratingText = v.findViewById(IdRes.yw);
            this.positionText = v.findViewById(IdRes.Aw);
            this.statOneText = v.findViewById(IdRes.sw);
            this.statTwoText = v.findViewById(IdRes.tw);
            this.statThreeText = v.findViewById(IdRes.xw);
            this.statFourText = v.findViewById(IdRes.uw);
            this.labelText = v.findViewById(IdRes.vw);
        }
    }

    /**
     * Ratings are banded at 30, 45, 60 and 80; the 45 and 60 bands share the same text and differ
     * only in colour.
     */
    private void setRatingText(TextView textView, int rating) {
        Typeface font = ResourcesCompat.getFont(this.context, FontRes.a);
        textView.setTypeface(font);

        // Example: a rating of 50 is not below 45 but is below 60, so it gets ColorRes.w with the
        // same text as the 30 to 44 band. Ratings of 80 and above, including values over 100, get
        // the top label.
        if (rating < 30) {
            textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.k));
            textView.setText(this.context.getString(StringRes.ba));
        } else if (rating < 45) {
            textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.i));
            textView.setText(this.context.getString(StringRes.Z9));
        } else if (rating < 60) {
            textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.w));
            textView.setText(this.context.getString(StringRes.Z9));
        } else if (rating < 80) {
            textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.c));
            textView.setText(this.context.getString(StringRes.X9));
        } else {
            String topLabel = this.context.getString(StringRes.Y9);
            textView.setTextColor(ContextCompat.getColor(this.context, ColorRes.a));
            textView.setText(topLabel);
        }
    }


    @Override
    public PlayerStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored because the adapter reports a single view type; the layout depends
        // on viewMode alone.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout must contain every id the holder looks up, since the holder binds all of them
        // whichever mode is used.
        if (this.viewMode == 0) {
            view = inflater.inflate(LayoutRes.s1, parent, false);
        } else if (this.viewMode == 1) {
            view = inflater.inflate(LayoutRes.r1, parent, false);
        } else {
            view = inflater.inflate(LayoutRes.t1, parent, false);
        }
        return new PlayerStatsViewHolder(view);
    }

    @Override public int getItemCount() {
        return players.size();
    }

    /**
     * An index outside 0 to getItemCount() - 1 throws from the list.
     */
    public Player getPlayer(int position) {
        return (Player) players.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlayerStatsViewHolder.
        bindPlayer((PlayerStatsViewHolder) holder, position);
    }

    public void bindPlayer(PlayerStatsViewHolder holder, int position) {
        // Fonts and formats are rebuilt on each bind. statsFormat always shows exactly one
        // decimal, so 7 becomes 7.0. wholeFormat rounds to whole numbers with the default locale's
        // grouping.
        Typeface iconFont = ResourcesCompat.getFont(this.context, FontRes.b);
        holder.labelText.setTypeface(iconFont);

        NumberFormat statsFormat = NumberFormat.getInstance();
        statsFormat.setMaximumFractionDigits(1);
        statsFormat.setMinimumFractionDigits(1);
        NumberFormat wholeFormat = NumberFormat.getInstance();
        wholeFormat.setMaximumFractionDigits(0);
        wholeFormat.setMinimumFractionDigits(0);
        // Every row gets the same suffix text in labelText, drawn in the icon font.
        String suffix = this.context.getString(StringRes.fa);
        holder.ratingBadge.setText(((Player) this.players.get(position)).getDetailedPositionName(this.context));
        holder.nameText.setText(((Player) this.players.get(position)).getName());
        holder.labelText.setText(suffix);

        // Badge background depends on the player's position group
        if (((Player) this.players.get(position)).getPositionGroup() == 0) {
            holder.ratingBadge.setBackground(ContextCompat.getDrawable(this.context, DrawableRes.H));
            holder.ratingBadge.setTextColor(ContextCompat.getColor(this.context, ColorRes.y));
        } else if (((Player) this.players.get(position)).getPositionGroup() == 1) {
            holder.ratingBadge.setBackground(ContextCompat.getDrawable(this.context, DrawableRes.S));
            holder.ratingBadge.setTextColor(ContextCompat.getColor(this.context, ColorRes.y));
        } else if (((Player) this.players.get(position)).getPositionGroup() == 2) {
            holder.ratingBadge.setBackground(ContextCompat.getDrawable(this.context, DrawableRes.V));
            holder.ratingBadge.setTextColor(ContextCompat.getColor(this.context, ColorRes.y));
        } else {
            // Group 3, and any value outside 0 to 2, takes this last background. All four branches
            // use ColorRes.y for the text.
            holder.ratingBadge.setBackground(ContextCompat.getDrawable(this.context, DrawableRes.I));
            holder.ratingBadge.setTextColor(ContextCompat.getColor(this.context, ColorRes.y));
        }

        // In mode 1, goalsText, assistsText and appearancesText show value, market value and
        // injury rather than what their names suggest.
        if (this.viewMode == 1) {
            String valueText = wholeFormat.format(((Player) this.players.get(position)).getValue());
            String marketValueText = wholeFormat.format(((Player) this.players.get(position)).getMarketValue());
            // Injury is shown as a whole number with a percent sign; for example, 15 becomes 15%.
            String injuryText = wholeFormat.format(((Player) this.players.get(position)).getInjury()) + "%";
            holder.goalsText.setText(valueText);
            holder.assistsText.setText(marketValueText);
            holder.appearancesText.setText(injuryText);
        } else if (this.viewMode == 0) {
            // Maps form from 0.8 to 1.2 onto 0 to 100; for example form 1.1 gives (0.3 * 100) /
            // 0.4 = 75. Form outside that range gives values below 0 or above 100, which still
            // fall into the lowest or highest band.
            int rating = (int) Math.round(((((Player) this.players.get(position)).getForm() - 0.8d) * 100.0d) / 0.4d);
            setRatingText(holder.ratingText, rating);
            if (this.seasonCount > 1) {
                holder.seasonText.setVisibility(View.VISIBLE);
                holder.seasonText.setText(wholeFormat.format(((Player) this.players.get(position)).getAge()));
            } else {
                // INVISIBLE rather than GONE, so the row keeps its column widths.
                holder.seasonText.setVisibility(View.INVISIBLE);
            }
            holder.positionText.setTypeface(iconFont);
            // The stars text is drawn in the same icon font as labelText.
            holder.positionText.setText(((Player) this.players.get(position)).getStarsText(this.context));
        } else {
            // A player with no stats entry gets placeholder text in all four stat fields.
            if (this.statsById.get(((Player) this.players.get(position)).getSquadSlot()) != null) {
                // statOne shows getLosses, which is also the count the average is divided by.
                // statThree is set to wins here and then set again in both position branches
                // below.
                holder.statOneText.setText(wholeFormat.format(((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getLosses()));
                holder.statThreeText.setText(wholeFormat.format(((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getWins()));
                // Average is the total divided by the count from getLosses; a count of 0 shows "-"
                // instead of dividing by zero.
                if (((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getLosses() > 0) {
                    double averageRating = ((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getAverage() / ((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getLosses();
                    holder.statFourText.setText(statsFormat.format(averageRating));
                    // Colour bands: up to 4.0 uses k, above 4.0 up to 5.0 uses i, up to 6.0 uses
                    // g, and up to 7.0 uses c. For example, an average of 6.5 shows as 6.5 in
                    // colour c.
                    if (averageRating <= 4.0d) {
                        holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.k));
                    } else if (averageRating > 4.0d && averageRating <= 5.0d) {
                        holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.i));
                    } else if (averageRating > 5.0d && averageRating <= 6.0d) {
                        holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.g));
                    } else if (averageRating > 6.0d && averageRating <= 7.0d) {
                        holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.c));
                    } else if (averageRating <= 7.0d || averageRating >= 7.7d) {
                        holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.a));
                    } else {
                        holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.e));
                    }
                } else {
                    holder.statFourText.setText("-");
                    // A zero count still sets a colour (o), so a recycled row does not keep the
                    // previous player's band colour.
                    holder.statFourText.setTextColor(ContextCompat.getColor(this.context, ColorRes.o));
                }
                // For group 0 the third column shows the wins value negated and the second shows
                // points instead of games played.
                if (((Player) this.players.get(position)).getPositionGroup() == 0) {
                    holder.statTwoText.setText(wholeFormat.format(((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getPoints()));
                    holder.statThreeText.setText(wholeFormat.format(((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getWins() * -1));
                    // Returning here skips the outfield assignments below, so group 0 keeps points
                    // and negated wins.
                    return;
                }
                holder.statThreeText.setText(wholeFormat.format(((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getWins()));
                holder.statTwoText.setText(wholeFormat.format(((LeagueStanding) this.statsById.get(((Player) this.players.get(position)).getSquadSlot())).getPlayed()));
                return;
            }
            // Passing a resource id selects TextView's string resource overload, not a number.
            holder.statOneText.setText(StringRes.o0);
            holder.statThreeText.setText(StringRes.o0);
            holder.statTwoText.setText(StringRes.o0);
            holder.statFourText.setText(StringRes.o0);
        }
    }
}
