/*
 * Feeds a RecyclerView with one row per entry of a player list. onCreateViewHolder inflates the
 * row layout, and PlayerViewHolder looks up its twenty-two text views once. onBindViewHolder then
 * passes each row to bindPlayer, which fills the views from a Player and picks text colors through
 * colorRating, colorDifference and setPositionLabel. The list and display mode are fixed at
 * construction, and positions index straight into the list, so the list must hold only Player
 * objects.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Adapter for displaying a scrollable list of players in a RecyclerView.
 *
 * Each item in the list shows player stats including performance metrics and color-coded ratings.
 * The display mode decides whether the overall value is shown.
 */
public class PlayerListAdapter3 extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Raw list read by index and cast to Player in bindPlayer; its size is the item count.
     */
    private final ArrayList players;

    /**
     * Display mode for the adapter.
     * Below 2 the overall value is hidden.
     */
    private final int displayMode;

    /**
     * Constructs the adapter with the given context, list of players, and display mode.
     *
     * @param context     Activity or Fragment context.
     * @param players     List of players to be shown.
     * @param displayMode Mode to determine features shown.
     */
    public PlayerListAdapter3(Context context, ArrayList players, int displayMode) {
        this.context = context;
        this.players = players;
        this.displayMode = displayMode;
        // Reading the size here means a null list fails at construction rather than at first
        // layout.
        Log.d("Adapter","Adapter created wiht "+players.size()+" players");
    }

    /**
     * ViewHolder class representing a player item in the list.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once per holder, so a recycled row reuses these references instead of searching
         * the view tree again.
         */
        TextView nameView, surnameView, paceDelta, shootingDelta, passingDelta, dribblingDelta, defendingDelta, physiqueDelta,
                paceView, shootingView, passingView, dribblingView, defendingView, physiqueView,
                passesView, tacklesView, chancesView, interceptionsView, shotsView, matchesView, positionView, overallView;

        /**
         * Each lookup assumes the inflated layout contains that id; a missing id leaves the field
         * null, and the first setText on it in bindPlayer throws.
         */
        PlayerViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(IdRes.eu);
            surnameView = itemView.findViewById(IdRes.du);
            passesView = itemView.findViewById(IdRes.au);
            tacklesView = itemView.findViewById(IdRes.su);
            chancesView = itemView.findViewById(IdRes.Tt);
            interceptionsView = itemView.findViewById(IdRes.yu);
            shotsView = itemView.findViewById(IdRes.vu);
            matchesView = itemView.findViewById(IdRes.pu);
            paceView = itemView.findViewById(IdRes.bu);
            shootingView = itemView.findViewById(IdRes.tu);
            passingView = itemView.findViewById(IdRes.Ut);
            dribblingView = itemView.findViewById(IdRes.zu);
            defendingView = itemView.findViewById(IdRes.wu);
            physiqueView = itemView.findViewById(IdRes.qu);
            paceDelta = itemView.findViewById(IdRes.Zt);
            shootingDelta = itemView.findViewById(IdRes.ru);
            passingDelta = itemView.findViewById(IdRes.St);
            dribblingDelta = itemView.findViewById(IdRes.xu);
            defendingDelta = itemView.findViewById(IdRes.uu);
            physiqueDelta = itemView.findViewById(IdRes.ou);
            positionView = itemView.findViewById(IdRes.wo);
            overallView = itemView.findViewById(IdRes.cu);
        }
    }

    /**
     * Utility to color and set text for a difference stat.
     * Zero, negative and positive values each get their own color.
     */
    private void colorDifference(TextView view, int value) {
        // Zero is checked first so it shows a plain "0" with no sign. Negative values carry their
        // own minus from String.valueOf, and positive ones get a "+" added, so 70 minus 65 shows
        // "+5".
        if (value == 0) {
            view.setText("0");
            view.setTextColor(ContextCompat.getColor(context, ColorRes.q));
        } else if (value < 0) {
            view.setText(String.valueOf(value));
            view.setTextColor(ContextCompat.getColor(context, ColorRes.k));
        } else {
            view.setText("+" + value);
            view.setTextColor(ContextCompat.getColor(context, ColorRes.v));
        }
    }

    /**
     * Sets the position text view with a label and color per tactical role (0 to 3).
     */
    private void setPositionLabel(TextView view, int tactic) {
        int red = ContextCompat.getColor(context, ColorRes.k);
        int blue = ContextCompat.getColor(context, ColorRes.g);
        int yellow = ContextCompat.getColor(context, ColorRes.e);
        int green = ContextCompat.getColor(context, ColorRes.a);

        // Only tactics 0 to 3 are handled; any other value leaves the view's text and color as
        // they were before this call.
        switch (tactic) {
            case 0:
                view.setText(context.getString(StringRes.O0).toUpperCase());
                view.setTextColor(red);
                break;
            case 1:
                view.setText(context.getString(StringRes.Oh).toUpperCase());
                view.setTextColor(blue);
                break;
            case 2:
                view.setText(context.getString(StringRes.E0).toUpperCase());
                view.setTextColor(yellow);
                break;
            case 3:
                view.setText(context.getString(StringRes.V8).toUpperCase());
                view.setTextColor(green);
                break;
        }
    }

    /**
     * Sets the color of a stat based on its value.
     * Ranges are divided into six tiers for color gradient.
     */
    private void colorRating(TextView view, int value) {
        // All six colors are resolved on every call, twelve times per bound row, even though only
        // one is used.
        int lowColor = ContextCompat.getColor(context, ColorRes.k);
        int lowMedColor = ContextCompat.getColor(context, ColorRes.i);
        int medColor = ContextCompat.getColor(context, ColorRes.g);
        int medHighColor = ContextCompat.getColor(context, ColorRes.c);
        int highColor = ContextCompat.getColor(context, ColorRes.e);
        int eliteColor = ContextCompat.getColor(context, ColorRes.a);

        // Tiers are inclusive up to 79 and exclusive at 90: 25 gets the first color, 26 to 45 the
        // second, up to 65 the third, up to 79 the fourth, 80 to 89 the fifth and 90 or more the
        // last. Zero and negative values fall into the first tier.
        int color = value <= 25 ? lowColor :
                value <= 45 ? lowMedColor :
                        value <= 65 ? medColor :
                                value <= 79 ? medHighColor :
                                        value < 90 ? highColor : eliteColor;

        view.setTextColor(color);
    }

    /**
     * Binds data from a Player object to the corresponding ViewHolder.
     */
    public void bindPlayer(PlayerViewHolder holder, int position) {
        // The cast assumes every list entry is a Player; any other object throws
        // ClassCastException here.
        Player player = (Player) players.get(position);
        // With both fraction-digit limits at zero every value prints as a whole number; the
        // default-locale instance may also insert grouping separators, such as "1,234" in an
        // English locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        holder.nameView.setText(player.getPositionLabel(context));
        holder.surnameView.setText(player.getName());

        // Despite the view's name, it shows the player's age inserted into a string resource.
        holder.overallView.setText(context.getString(StringRes.Qh, formatter.format(player.getAge())));

        // displayMode is fixed for the adapter, so every row takes the same branch: below 2 the
        // age view is gone, otherwise it keeps the layout's visibility.
        if(displayMode<2) {
            holder.overallView.setVisibility(View.GONE);
        }

        // Set formatted attribute values
        holder.passesView.setText(formatter.format(player.getPasses()));
        holder.tacklesView.setText(formatter.format(player.getTackles()));
        holder.chancesView.setText(formatter.format(player.getChances()));
        holder.interceptionsView.setText(formatter.format(player.getInterceptions()));
        holder.shotsView.setText(formatter.format(player.getShots()));
        holder.matchesView.setText(formatter.format(player.getMatches()));
        holder.paceView.setText(formatter.format(player.getPace()));
        holder.shootingView.setText(formatter.format(player.getShooting()));
        holder.passingView.setText(formatter.format(player.getPassing()));
        holder.dribblingView.setText(formatter.format(player.getDribbling()));
        holder.defendingView.setText(formatter.format(player.getDefending()));
        holder.physiqueView.setText(formatter.format(player.getPhysique()));

        // Color primary stats
        colorRating(holder.paceView, player.getPace());
        colorRating(holder.shootingView, player.getShooting());
        colorRating(holder.passingView, player.getPassing());
        colorRating(holder.dribblingView, player.getDribbling());
        colorRating(holder.defendingView, player.getDefending());
        colorRating(holder.physiqueView, player.getPhysique());

        // Color performance values
        colorRating(holder.passesView, player.getPasses());
        // Counts such as matches are graded on the same 0-to-90 scale as the ratings, so 30
        // matches gets the second tier.
        colorRating(holder.tacklesView, player.getTackles());
        colorRating(holder.chancesView, player.getChances());
        colorRating(holder.interceptionsView, player.getInterceptions());
        colorRating(holder.shotsView, player.getShots());
        colorRating(holder.matchesView, player.getMatches());

        // Show deltas between stats
        colorDifference(holder.paceDelta, player.getPace() - player.getPasses());
        // Each delta subtracts the performance value from the rating in the same order: pace with
        // passes, shooting with tackles, down to physique with matches. Shooting 60 with 64
        // tackles gives -4.
        colorDifference(holder.shootingDelta, player.getShooting() - player.getTackles());
        colorDifference(holder.passingDelta, player.getPassing() - player.getChances());
        colorDifference(holder.dribblingDelta, player.getDribbling() - player.getInterceptions());
        colorDifference(holder.defendingDelta, player.getDefending() - player.getShots());
        colorDifference(holder.physiqueDelta, player.getPhysique() - player.getMatches());

        // Runs last, so for tactics 0 to 3 the role's label and color replace whatever the
        // recycled view held.
        setPositionLabel(holder.positionView, player.getTactic());
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView adds the row to the parent itself;
        // passing parent still lets the layout's params resolve.
        View view = LayoutInflater.from(context).inflate(LayoutRes.E3, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id shifts whenever entries before it are
        // inserted or removed.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // viewType is ignored, and every holder comes from onCreateViewHolder as a
        // PlayerViewHolder, which keeps this cast valid.
        bindPlayer((PlayerViewHolder) holder, position);
    }
}
