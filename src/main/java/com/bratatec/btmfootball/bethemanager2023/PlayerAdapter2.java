/*
 * Binds a list of Player objects into RecyclerView rows whose layout and content depend on a fixed
 * mode chosen at construction. onCreateViewHolder inflates one of three row layouts by mode, and
 * PlayerViewHolder looks up every child view any mode might use. bindPlayer then fills the shared
 * parts (name, position badge, row background) and only the views of the branch for that same
 * mode. Mode 0 shows money figures, mode 1 shows three goalkeeping attributes colored by band, and
 * any other mode shows stars, an optional age, a tactic label and a form rating through
 * bindRatingLabel. Both lists are read on every bind, so a row shows whatever they hold at that
 * moment.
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

public class PlayerAdapter2 extends RecyclerView.Adapter {

    /**
     * Selects both the inflated layout and the bind branch. Because it is final and read in both
     * places, a holder is never bound by a branch meant for a layout it was not made from.
     */
    final int mode;
    /**
     * Read only in the form branch: when it is greater than 1 the age view is filled, otherwise
     * extraText is left untouched.
     */
    final int columnCount;
    private final Context context;
    /**
     * Holds the rows in display order, and its size is the item count; elements are cast to Player
     * on every access.
     */
    private final ArrayList players;
    /**
     * Integer squad slots that are compared against each player's getSquadSlot() to choose the row
     * background.
     */
    private final ArrayList highlightIds;

    /**
     * Stores both lists as given, without copying, so later changes made by the caller show up at
     * the next bind.
     */
    PlayerAdapter2(Context context, ArrayList players, ArrayList highlightIds, int mode, int columnCount) {
        this.context = context;
        this.players = players;
        this.mode = mode;
        this.highlightIds = highlightIds;
        this.columnCount = columnCount;
    }

    /**
     * Sets the label font, then picks color and text from five score bands. Below 30 is poor. From
     * 30 to 44 and from 45 to 59 both show the average text, with the low and the average color
     * respectively. From 60 to 79 is good, and 80 or more is excellent. Scores below 0 or above
     * 100 fall into the lowest or highest band.
     */
    private void bindRatingLabel(TextView statusView, int score) {
        statusView.setTypeface(ResourcesCompat.getFont(context, FontIds.ratingLabel));
        if (score < 30) {
            statusView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
            statusView.setText(context.getString(ResourceIds3.formPoor));
        } else if (score < 45) {
            statusView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            statusView.setText(context.getString(ResourceIds3.formAverage));
        } else if (score < 60) {
            statusView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingAverage));
            statusView.setText(context.getString(ResourceIds3.formAverage));
        } else if (score < 80) {
            statusView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingGood));
            statusView.setText(context.getString(ResourceIds3.formGood));
        } else {
            String shortName = context.getString(ResourceIds3.formExcellent);
            statusView.setTextColor(ContextCompat.getColor(context, ColorIds.ratingExcellent));
            statusView.setText(shortName);
        }
    }

    /**
     * Called for every row bind. It reads the player at position many times, so position must be a
     * valid index into players.
     */
    public void bindPlayer(PlayerViewHolder holder, int position) {
        holder.nameText.setText(((Player) players.get(position)).getName());
        holder.ratingBadge.setBackground(ContextCompat.getDrawable(context, DrawableIds.badgeBackground));
        holder.ratingBadge.setTextColor(ContextCompat.getColor(context, ColorIds.badgeText));
        holder.ratingBadge.setText(((Player) players.get(position)).getDetailedPositionName(context));
        // Starts true and is cleared when any id in highlightIds equals the player's squad slot.
        // The highlighted background therefore goes to players whose slot appears nowhere in the
        // list, and an empty list highlights every row.
        boolean highlight = true;
        for (int i = 0; i < highlightIds.size(); i++) {
            // The Integer is unboxed for the comparison, so a null element in highlightIds throws
            // NullPointerException here.
            if (((Integer)highlightIds.get(i)) == ((Player) players.get(position)).getSquadSlot()) {
                highlight = false;
            }
        }
        if (highlight) {
            holder.rowBackground.setBackgroundResource(DrawableIds.rowBackgroundHighlighted);
        } else {
            holder.rowBackground.setBackgroundResource(DrawableIds.rowBackgroundNormal);
        }

        if (mode == 1) {
            // getInstance() follows the default locale, so grouping separators follow it too. Zero
            // fraction digits prints each attribute as a whole number.
            NumberFormat formatNumber = NumberFormat.getInstance();
            formatNumber.setMaximumFractionDigits(0);
            formatNumber.setMinimumFractionDigits(0);
            holder.firstValueText.setText(formatNumber.format(((Player) players.get(position)).getDiving()));
            holder.secondValueText.setText(formatNumber.format(((Player) players.get(position)).getHandling()));
            holder.thirdValueText.setText(formatNumber.format(((Player) players.get(position)).getPositioning()));
            // All three attributes share these bands: up to 25 is very low, above 25 to 45 low,
            // above 45 to 65 medium, above 65 to 79 good, above 79 and below 90 very good, and 90
            // or more excellent. For example, a diving of 72 gets the good color and 90 gets the
            // excellent one.
            if (((Player) players.get(position)).getDiving() <= 25) {
                holder.firstValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
            } else if (((Player) players.get(position)).getDiving() > 25 && ((Player) players.get(position)).getDiving() <= 45) {
                holder.firstValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getDiving() > 45 && ((Player) players.get(position)).getDiving() <= 65) {
                holder.firstValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMedium));
            } else if (((Player) players.get(position)).getDiving() > 65 && ((Player) players.get(position)).getDiving() <= 79) {
                holder.firstValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingGood));
            } else if (((Player) players.get(position)).getDiving() > 79 && ((Player) players.get(position)).getDiving() < 90) {
                holder.firstValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryGood));
            } else {
                holder.firstValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingExcellent));
            }
            if (((Player) players.get(position)).getHandling() <= 25) {
                holder.secondValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
            } else if (((Player) players.get(position)).getHandling() > 25 && ((Player) players.get(position)).getHandling() <= 45) {
                holder.secondValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getHandling() > 45 && ((Player) players.get(position)).getHandling() <= 65) {
                holder.secondValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMedium));
            } else if (((Player) players.get(position)).getHandling() > 65 && ((Player) players.get(position)).getHandling() <= 79) {
                holder.secondValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingGood));
            } else if (((Player) players.get(position)).getHandling() > 79 && ((Player) players.get(position)).getHandling() < 90) {
                holder.secondValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryGood));
            } else {
                holder.secondValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingExcellent));
            }
            if (((Player) players.get(position)).getPositioning() <= 25) {
                holder.thirdValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
            } else if (((Player) players.get(position)).getPositioning() > 25 && ((Player) players.get(position)).getPositioning() <= 45) {
                holder.thirdValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingLow));
            } else if (((Player) players.get(position)).getPositioning() > 45 && ((Player) players.get(position)).getPositioning() <= 65) {
                holder.thirdValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMedium));
            } else if (((Player) players.get(position)).getPositioning() > 65 && ((Player) players.get(position)).getPositioning() <= 79) {
                holder.thirdValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingGood));
            } else if (((Player) players.get(position)).getPositioning() > 79 && ((Player) players.get(position)).getPositioning() < 90) {
                holder.thirdValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryGood));
            } else {
                holder.thirdValueText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingExcellent));
            }

        } else if (mode == 0) {
            NumberFormat formatNumber = NumberFormat.getInstance();
            formatNumber.setMaximumFractionDigits(0);
            formatNumber.setMinimumFractionDigits(0);

            // The share is the injury value taken as a percentage of market value. Injury 20 with
            // a market value of 1,500,000 gives 0.20 × 1,500,000 = 300,000, printed without
            // decimals.
            String share = formatNumber.format(((double)((Player) players.get(position)).getInjury() / 100) * ((Player) players.get(position)).getMarketValue());
            holder.shareText.setText(share);
            holder.amountText.setText(formatNumber.format(((Player) players.get(position)).getMarketValue()));
            holder.totalText.setText(formatNumber.format(((Player) players.get(position)).getValue()));
        } else {
            NumberFormat formatNumber = NumberFormat.getInstance();
            formatNumber.setMaximumFractionDigits(0);
            formatNumber.setMinimumFractionDigits(0);

            Typeface tf = ResourcesCompat.getFont(context, FontIds.stars);
            // The stars font is applied on every bind, so a recycled row never keeps another
            // typeface.
            holder.detailText.setTypeface(tf);
            holder.detailText.setText(((Player) players.get(position)).getStarsText(context));
            // With a single column the age view is never written, so it keeps the text it already
            // had.
            if (columnCount > 1) {
                holder.extraText.setText(formatNumber.format(((Player) players.get(position)).getAge()));
            }
            // Tactic values 0 to 3 each set an upper-cased label, with a color rising from very
            // low to excellent. Any other value leaves positionText as it was, which on a recycled
            // row is the previous player's label.
            if (((Player) players.get(position)).getTactic() == 0) {
                holder.positionText.setText(context.getResources().getString(ResourceIds3.tacticLow).toUpperCase());
                holder.positionText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryLow));
            } else if (((Player) players.get(position)).getTactic() == 1) {
                holder.positionText.setText(context.getResources().getString(ResourceIds3.tacticMedium).toUpperCase());
                holder.positionText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingMedium));
            } else if (((Player) players.get(position)).getTactic() == 2) {
                holder.positionText.setText(context.getResources().getString(ResourceIds3.tacticHigh).toUpperCase());
                holder.positionText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingVeryGood));
            } else if (((Player) players.get(position)).getTactic() == 3) {
                holder.positionText.setText(context.getResources().getString(ResourceIds3.tacticVeryHigh).toUpperCase());
                holder.positionText.setTextColor(ContextCompat.getColor(context, ColorIds.ratingExcellent));
            }

            // maps form from the 0.8..1.2 range onto 0..100
            int formNumber = (int)Math.round(((((Player) players.get(position)).getForm()) - 0.8) * 100 / 0.4);
            bindRatingLabel(holder.statusView, formNumber);
        }
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (mode == 0) {
            view = inflater.inflate(LayoutIds.playerRowFinance, parent, false);
        } else if (mode == 1) {
            view = inflater.inflate(LayoutIds.playerRowGoalkeeping, parent, false);
        } else {
            view = inflater.inflate(LayoutIds.playerRowForm, parent, false);
        }
        return new PlayerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Uses the list's current size; the adapter keeps no count of its own.
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlayerViewHolder.
        bindPlayer((PlayerViewHolder) holder, position);
    }

    /**
     * Finds every child id used by any mode once per inflated row, so binding never searches the
     * view tree. Fields whose ids are not in the layout stay null and are written only by branches
     * for other modes.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        final CircularTextView ratingBadge;
        final TextView nameText;
        final TextView positionText;
        final TextView amountText;
        final TextView shareText;
        final TextView totalText;
        final TextView firstValueText;
        final TextView secondValueText;
        final TextView thirdValueText;
        final TextView detailText;
        final TextView extraText;
        final TextView statusView;
        final View rowBackground;

        public PlayerViewHolder(View rowView) {
            super(rowView);
            ratingBadge = (CircularTextView) rowView.findViewById(ResourceIds2.playerRatingBadge);
            nameText = (TextView) rowView.findViewById(ResourceIds2.playerName);
            firstValueText = (TextView) rowView.findViewById(ResourceIds2.playerFirstValue);
            secondValueText = (TextView) rowView.findViewById(ResourceIds2.playerSecondValue);
            thirdValueText = (TextView) rowView.findViewById(ResourceIds2.playerThirdValue);
            rowBackground = rowView.findViewById(ResourceIds2.playerRowBackground);
            amountText = (TextView) rowView.findViewById(ResourceIds2.playerAmount);
            totalText = (TextView) rowView.findViewById(ResourceIds2.playerTotal);
            shareText = (TextView) rowView.findViewById(ResourceIds2.playerShare);
            extraText = (TextView) rowView.findViewById(ResourceIds2.playerExtra);
            detailText = (TextView) rowView.findViewById(ResourceIds2.playerDetail);
            positionText = (TextView) rowView.findViewById(ResourceIds2.playerPosition);
            statusView = (TextView) rowView.findViewById(ResourceIds2.playerStatus);
        }
    }
}
