/*
 * Binds Player_multiplayer rows to a RecyclerView for the custom-team market. The adapter keeps
 * the caller's list and reads it again on every bind; updateData swaps in a new list and redraws
 * every row. Each bind formats salary and buy clause as whole numbers in the device locale and
 * sets both button listeners anew. Clicks therefore reach the OnPlayerClickListener with the
 * player currently shown in that row.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.text.NumberFormat;
import java.util.List;

/**
 * The market's player list: one row per player with name, position, stars, salary and price
 * (buy clause). The row's profile button and buy button hand the player to the listener.
 */
public class MarketForCustomTeamAdapter extends RecyclerView.Adapter<MarketForCustomTeamAdapter.MarketViewHolder> {

    /**
     * Implemented by the screen that hosts the list. Both methods receive the row's player, and
     * the buy button calls onSwapClick.
     */
    interface OnPlayerClickListener {
        void onProfileClick(Player_multiplayer player);

        void onSwapClick(Player_multiplayer player);
    }

    /**
     * Replaced by updateData. This is the list object the caller passed in, so changes the caller
     * makes to it show at the next bind.
     */
    private List<Player_multiplayer> players;
    private final Context context;
    private final OnPlayerClickListener listener;

    public MarketForCustomTeamAdapter(List<Player_multiplayer> players, Context context, OnPlayerClickListener listener) {
        this.players = players;
        this.context = context;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no finer change is worked out.
     */
    public void updateData(List<Player_multiplayer> newPlayers) {
        this.players = newPlayers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @NonNull
    @Override
    public MarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.market_custom_team_player_item, parent, false);
        return new MarketViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketViewHolder holder, int position) {
        Player_multiplayer player = players.get(position);
        // A new locale-aware formatter is made on each bind. With no fraction digits, 25 prints as
        // 25 and 4500 prints with the locale's grouping, e.g. 4,500.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        holder.nameTextView.setText(player.getName().toUpperCase());
        holder.positionTextView.setText(player.getPosicao_description2(context));
        // The stars text is drawn in the regular font from FontIds, loaded again on each bind.
        Typeface typeFace = ResourcesCompat.getFont(context, FontIds.regular);
        holder.starsTextView.setTypeface(typeFace);
        holder.starsTextView.setText(player.getStarsStringFull(context));
        // The salary goes through the salary_format string with the formatted number as its
        // argument; the price is shown as the bare number.
        holder.salaryTextView.setText(context.getString(ResourceIds3.salary_format, nf.format(player.getSalary_btmcoins())));
        holder.priceTextView.setText(nf.format(player.getBuy_clause_btmcoins()));
        // Listeners are set on every bind, so a recycled row never reports the player it showed
        // before.
        holder.profileButton.setOnClickListener(v -> listener.onProfileClick(player));
        holder.buyButton.setOnClickListener(v -> listener.onSwapClick(player));
    }

    /**
     * Looks up each view once, when the row is created, so binding does no findViewById calls.
     */
    static class MarketViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView, positionTextView, starsTextView, salaryTextView, priceTextView;
        final MaterialButton profileButton, buyButton;

        MarketViewHolder(@NonNull View v) {
            super(v);
            nameTextView = v.findViewById(ResourceIds2.player_name);
            positionTextView = v.findViewById(ResourceIds2.player_position);
            starsTextView = v.findViewById(ResourceIds2.player_stars);
            salaryTextView = v.findViewById(ResourceIds2.player_salary);
            priceTextView = v.findViewById(ResourceIds2.player_price);
            profileButton = v.findViewById(ResourceIds2.profile_button);
            buyButton = v.findViewById(ResourceIds2.buy_button);
        }
    }
}
