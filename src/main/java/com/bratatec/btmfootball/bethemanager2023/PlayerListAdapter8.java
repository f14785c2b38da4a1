/*
 * Fills each row of a player list with the player's detailed position, name, six attribute
 * numbers, fitness percentage, a status icon and an optional one-decimal confidence badge, each
 * number coloured by a fixed set of bands. getView either inflates a new row and caches its child
 * views in a ViewHolder, or reuses a recycled row through its tag. It then rewrites every view on
 * every call, so no value from a recycled row survives. The selection and icon logic read state
 * shared with the caller: a list of selected row positions that setSelected can swap, and two
 * status maps keyed by squad slot.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Raw ArrayAdapter whose elements are cast to Player on every access, so the list must hold only
 * Player instances or getView throws ClassCastException.
 */
public class PlayerListAdapter8 extends ArrayAdapter {

    private final Context context;
    /**
     * The same list handed to super; getCount and getView read it directly, so changes to it show
     * only after the adapter is notified.
     */
    private final ArrayList players;
    /**
     * Row positions, each cast to int in getView; read only when selectable is true and replaced
     * wholesale by setSelected.
     */
    private ArrayList selectedPositions;
    /**
     * Drives both isEnabled for every row and whether the position badge reflects injury and
     * selection.
     */
    private final boolean selectable;
    private final boolean showRating;
    /**
     * Maps a player's squad slot to a status code, where 2 and 1 pick different icons; every shown
     * slot needs an entry, because the Integer is unboxed for the == comparison.
     */
    private final HashMap<Integer, Integer> statusById;
    /**
     * Same keying as statusById; a value of 1 picks the secondary icon, but only when statusById
     * is not 2 for that slot.
     */
    private final HashMap<Integer, Integer> secondaryStatusById;

    PlayerListAdapter8(Context context, ArrayList players, ArrayList selectedPositions, boolean selectable, boolean showRating, HashMap<Integer, Integer> statusById, HashMap<Integer, Integer> secondaryStatusById) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row.
        super(context, 0, players);
        this.context = context;
        this.players = players;
        this.selectedPositions = selectedPositions;
        this.selectable = selectable;
        this.showRating = showRating;
        this.statusById = statusById;
        this.secondaryStatusById = secondaryStatusById;
    }

    /**
     * Replaces the reference rather than copying it, then asks the list to rebind every visible
     * row so the badge colours follow the new selection.
     */
    void setSelected(ArrayList selectedPositions) {
        this.selectedPositions = selectedPositions;
        notifyDataSetChanged();  // this redraws the list
    }

    @Override
    public int getCount() {
        // Counts the adapter's own list, which is the list passed to super.
        return players.size();
    }

    @Override
    public long getItemId(int pos) {
        // Row position doubles as the id, so ids are not stable if the list is reordered.
        return pos;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is enabled or disabled together; with selectable false, no row responds to
        // clicks.
        return selectable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;

        // Created fresh on each call with the default locale; rounds attribute values to whole
        // numbers, so 71.6 is shown as 72.
        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        // NumberFormat with 1 decimal place
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);  // Max 1 decimal place
        // Equal minimum and maximum fix exactly one decimal, so a confidence of 7 prints as 7.0
        // and 6.84 as 6.8.
        nf1.setMinimumFractionDigits(1);

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder built once.
        if (convertView == null) {
            // 1. Inflate the layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false so the parent's layout params apply while the list itself adds
            // the row.
            rowView = inflater.inflate(LayoutIds.playerListRow, parent, false);

            // 2. Store them in a ViewHolder
            holder = new ViewHolder();
            // Each findViewById runs only for a new row; recycled rows skip these lookups.
            holder.numberBadge = rowView.findViewById(ResourceIds2.numberBadge);
            holder.nameText = rowView.findViewById(ResourceIds2.nameText);
            holder.statusIcon = rowView.findViewById(ResourceIds2.statusIcon);
            holder.firstStat = rowView.findViewById(ResourceIds2.firstStat);
            holder.secondStat = rowView.findViewById(ResourceIds2.secondStat);
            holder.thirdStat = rowView.findViewById(ResourceIds2.thirdStat);
            holder.fourthStat = rowView.findViewById(ResourceIds2.fourthStat);
            holder.fifthStat = rowView.findViewById(ResourceIds2.fifthStat);
            holder.sixthStat = rowView.findViewById(ResourceIds2.sixthStat);
            holder.percentText = rowView.findViewById(ResourceIds2.percentText);
            holder.ratingBadge = rowView.findViewById(ResourceIds2.ratingBadge);

            // 3. Attach the ViewHolder to the row view
            rowView.setTag(holder);
        } else {
            // A recycled row always carries the holder set above, because every row this adapter
            // creates is tagged before it is returned.
            holder = (ViewHolder) rowView.getTag();
        }

        // Now set the values (these run for both recycled and new views)
        holder.numberBadge.setText(((Player) players.get(position)).getDetailedPositionName(getContext()));
        holder.nameText.setText(((Player) players.get(position)).getName());

        // stats and colors
        if (((Player) players.get(position)).getPositionGroup() > 0) {
            holder.firstStat.setText(nf0.format(((Player) players.get(position)).getPace()));
            holder.secondStat.setText(nf0.format(((Player) players.get(position)).getShooting()));
            holder.thirdStat.setText(nf0.format(((Player) players.get(position)).getPassing()));

            // Colour bands shared by every attribute: up to 25, 26 to 45, 46 to 65, 66 to 79,
            // above 79 and below 90, then 90 and up; pace 72 falls in the fourth band and gets
            // statHigh.
            if (((Player) players.get(position)).getPace() <= 25) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getPace() > 25 && ((Player) players.get(position)).getPace() <= 45) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getPace() > 45 && ((Player) players.get(position)).getPace() <= 65) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getPace() > 65 && ((Player) players.get(position)).getPace() <= 79) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getPace() > 79 && ((Player) players.get(position)).getPace() < 90) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            // Same bands as pace, applied to the second column.
            if (((Player) players.get(position)).getShooting() <= 25) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getShooting() > 25 && ((Player) players.get(position)).getShooting() <= 45) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getShooting() > 45 && ((Player) players.get(position)).getShooting() <= 65) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getShooting() > 65 && ((Player) players.get(position)).getShooting() <= 79) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getShooting() > 79 && ((Player) players.get(position)).getShooting() < 90) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            // Same bands again for the third column.
            if (((Player) players.get(position)).getPassing() <= 25) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getPassing() > 25 && ((Player) players.get(position)).getPassing() <= 45) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getPassing() > 45 && ((Player) players.get(position)).getPassing() <= 65) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getPassing() > 65 && ((Player) players.get(position)).getPassing() <= 79) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getPassing() > 79 && ((Player) players.get(position)).getPassing() < 90) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            holder.fourthStat.setText(nf0.format(((Player) players.get(position)).getDribbling()));
            holder.fifthStat.setText(nf0.format(((Player) players.get(position)).getDefending()));
            holder.sixthStat.setText(nf0.format(((Player) players.get(position)).getPhysique()));
        } else {
            // First three columns show diving, handling and positioning here instead of the
            // outfield attributes.
            holder.firstStat.setText(nf0.format(((Player) players.get(position)).getDiving()));
            holder.secondStat.setText(nf0.format(((Player) players.get(position)).getHandling()));
            holder.thirdStat.setText(nf0.format(((Player) players.get(position)).getPositioning()));

            // Same colour bands, so diving 90 reaches statTop and diving 89 stays statVeryHigh.
            if (((Player) players.get(position)).getDiving() <= 25) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getDiving() > 25 && ((Player) players.get(position)).getDiving() <= 45) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getDiving() > 45 && ((Player) players.get(position)).getDiving() <= 65) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getDiving() > 65 && ((Player) players.get(position)).getDiving() <= 79) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getDiving() > 79 && ((Player) players.get(position)).getDiving() < 90) {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.firstStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            if (((Player) players.get(position)).getHandling() <= 25) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getHandling() > 25 && ((Player) players.get(position)).getHandling() <= 45) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getHandling() > 45 && ((Player) players.get(position)).getHandling() <= 65) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getHandling() > 65 && ((Player) players.get(position)).getHandling() <= 79) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getHandling() > 79 && ((Player) players.get(position)).getHandling() < 90) {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.secondStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            if (((Player) players.get(position)).getPositioning() <= 25) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getPositioning() > 25 && ((Player) players.get(position)).getPositioning() <= 45) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getPositioning() > 45 && ((Player) players.get(position)).getPositioning() <= 65) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getPositioning() > 65 && ((Player) players.get(position)).getPositioning() <= 79) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getPositioning() > 79 && ((Player) players.get(position)).getPositioning() < 90) {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.thirdStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            // Blanking is needed because a recycled row may still hold outfield numbers in these
            // columns.
            holder.fourthStat.setText("");
            holder.fifthStat.setText("");
            holder.sixthStat.setText("");
        }

        // Fitness is rounded to the nearest whole number before formatting, so 87.6 is shown as
        // 88%.
        holder.percentText.setText(nf0.format((int) Math.round(((Player) players.get(position)).getFitness())) + "%");

        // stats and colors

        if (((Player) players.get(position)).getDribbling() <= 25) {
            holder.fourthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
        } else if (((Player) players.get(position)).getDribbling() > 25 && ((Player) players.get(position)).getDribbling() <= 45) {
            holder.fourthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
        } else if (((Player) players.get(position)).getDribbling() > 45 && ((Player) players.get(position)).getDribbling() <= 65) {
            holder.fourthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
        } else if (((Player) players.get(position)).getDribbling() > 65 && ((Player) players.get(position)).getDribbling() <= 79) {
            holder.fourthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
        } else if (((Player) players.get(position)).getDribbling() > 79 && ((Player) players.get(position)).getDribbling() < 90) {
            holder.fourthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
        } else {
            holder.fourthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
        }

        // Defending uses the same six bands for the fifth column.
        if (((Player) players.get(position)).getDefending() <= 25) {
            holder.fifthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
        } else if (((Player) players.get(position)).getDefending() > 25 && ((Player) players.get(position)).getDefending() <= 45) {
            holder.fifthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
        } else if (((Player) players.get(position)).getDefending() > 45 && ((Player) players.get(position)).getDefending() <= 65) {
            holder.fifthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
        } else if (((Player) players.get(position)).getDefending() > 65 && ((Player) players.get(position)).getDefending() <= 79) {
            holder.fifthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
        } else if (((Player) players.get(position)).getDefending() > 79 && ((Player) players.get(position)).getDefending() < 90) {
            holder.fifthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
        } else {
            holder.fifthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
        }

        // Physique uses the same six bands for the sixth column.
        if (((Player) players.get(position)).getPhysique() <= 25) {
            holder.sixthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
        } else if (((Player) players.get(position)).getPhysique() > 25 && ((Player) players.get(position)).getPhysique() <= 45) {
            holder.sixthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
        } else if (((Player) players.get(position)).getPhysique() > 45 && ((Player) players.get(position)).getPhysique() <= 65) {
            holder.sixthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
        } else if (((Player) players.get(position)).getPhysique() > 65 && ((Player) players.get(position)).getPhysique() <= 79) {
            holder.sixthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
        } else if (((Player) players.get(position)).getPhysique() > 79 && ((Player) players.get(position)).getPhysique() < 90) {
            holder.sixthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
        } else {
            holder.sixthStat.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
        }

// kolory badge

        if (selectable) {
            // Stays false when selectedPositions is empty, giving the unselected badge.
            boolean isSel = false;

            // any entry of the list matching this position marks the row as selected
            for (int a = 0; a < selectedPositions.size(); a++) {
                isSel = isSel || position == ((int) selectedPositions.get(a));
            }

            // Injury is checked first, so an injured player shows the inactive colour even when
            // the row is selected.
            if (((Player) players.get(position)).isInjured()) {
                holder.numberBadge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.inactive));
                holder.numberBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.inactive));
            }  else if (!isSel) {
                holder.numberBadge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.badgeText));
                holder.numberBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.badgeBackground));
            } else {
                holder.numberBadge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.badgeText));
                // A selected, uninjured row keeps the normal badge text colour on a statVeryLow
                // background.
                holder.numberBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            }

        } else {
            // Without selection support, every badge gets the default colours regardless of
            // injury.
            holder.numberBadge.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.badgeText));
            holder.numberBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.badgeBackground));
        }

// ikony

        if (statusById.get(((Player) players.get(position)).getSquadSlot()) == 2) {
            holder.statusIcon.setBackgroundResource(DrawableIds.statusTwoIcon);
            holder.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.nameHighlighted));
        } else if (secondaryStatusById.get(((Player) players.get(position)).getSquadSlot()) == 1) {
            holder.statusIcon.setBackgroundResource(DrawableIds.secondaryStatusIcon);
            holder.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.nameHighlighted));
        }else if (statusById.get(((Player) players.get(position)).getSquadSlot()) == 1) {
            holder.statusIcon.setBackgroundResource(DrawableIds.statusOneIcon);
            holder.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.nameDefault));
        } else {
            // Both image and background are cleared because a recycled row may still show an icon
            // from another player.
            holder.statusIcon.setImageResource(android.R.color.transparent);
            holder.statusIcon.setBackgroundResource(0);
            holder.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.nameDefault));
        }

        if (showRating) {

            // Confidence bands: up to 4, above 4 to 5, above 5 to 6, above 6 to 7, above 7 and
            // below 7.7, then 7.7 and up; 7.4 gives statVeryHigh and is printed as 7.4.
            if (((Player) players.get(position)).getConfidence() <= 4) {
                holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryLow));
            } else if (((Player) players.get(position)).getConfidence() > 4 && ((Player) players.get(position)).getConfidence() <= 5) {
                holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statLow));
            } else if (((Player) players.get(position)).getConfidence() > 5 && ((Player) players.get(position)).getConfidence() <= 6) {
                holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statMedium));
            } else if (((Player) players.get(position)).getConfidence() > 6 && ((Player) players.get(position)).getConfidence() <= 7) {
                holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statHigh));
            } else if (((Player) players.get(position)).getConfidence() > 7 && ((Player) players.get(position)).getConfidence() < 7.7) {
                holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statVeryHigh));
            } else {
                holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.statTop));
            }

            holder.ratingBadge.setText(nf1.format(((Player) players.get(position)).getConfidence()));

        } else {

            // With the rating hidden the badge stays visible but inactive-coloured and empty.
            holder.ratingBadge.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.inactive));
            holder.ratingBadge.setText("");

        }

        return rowView;
    }

    /**
     * Caches a row's child views in its tag so rebinding a recycled row needs no view lookups.
     */
    private static class ViewHolder {
        CircularTextView numberBadge;
        TextView nameText;
        ImageView statusIcon;
        TextView firstStat, secondStat, thirdStat;
        TextView fourthStat, fifthStat, sixthStat;
        TextView percentText;
        CircularTextView ratingBadge;
    }

}
