/*
 * Binds Player rows into a RecyclerView, showing for three stats a previous value, a current value
 * and the signed change between them. Previous cells take getGoals, getAssists and getYellowCards,
 * and current cells take getDiving, getHandling and getPositioning. applyRatingColor colors each
 * value by band, setDeltaText colors each change by sign, and the tactic code picks a status label
 * and color. The mode given at construction only decides whether the caption stays visible.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MatchStatsAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList items;
    /**
     * Below 2 the caption is hidden. Since mode is fixed per adapter, no branch ever sets the
     * caption back to visible on a recycled row.
     */
    private final int mode;

    /**
     * Caches the row's views so bindRow does no lookups. A, B and C are the three stat columns,
     * each with a previous, a current and a diff cell.
     */
    public static class MatchStatsHolder extends RecyclerView.ViewHolder {
        TextView caption;
        TextView currentA;
        TextView currentB;
        TextView currentC;
        TextView diffA;
        TextView diffB;
        TextView diffC;
        TextView name;
        TextView previousA;
        TextView previousB;
        TextView previousC;
        TextView role;
        TextView status;

        MatchStatsHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(ResourceIds2.hu);
            this.role = itemView.findViewById(ResourceIds2.gu);
            this.previousA = itemView.findViewById(ResourceIds2.ju);
            this.previousB = itemView.findViewById(ResourceIds2.Xt);
            this.previousC = itemView.findViewById(ResourceIds2.Qt);
            this.currentA = itemView.findViewById(ResourceIds2.ku);
            this.currentB = itemView.findViewById(ResourceIds2.Yt);
            this.currentC = itemView.findViewById(ResourceIds2.Rt);
            this.diffA = itemView.findViewById(ResourceIds2.iu);
            this.diffB = itemView.findViewById(ResourceIds2.Wt);
            this.diffC = itemView.findViewById(ResourceIds2.Pt);
            this.status = itemView.findViewById(ResourceIds2.wo);
            this.caption = itemView.findViewById(ResourceIds2.fu);
        }
    }

    public MatchStatsAdapter(Context context, ArrayList items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than the player shown.
        return position;
    }

    @Override
    public MatchStatsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchStatsHolder(LayoutInflater.from(this.context).inflate(LayoutIds.D3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MatchStatsHolder instances.
        bindRow((MatchStatsHolder) holder, position);
    }

    public void bindRow(MatchStatsHolder holder, int position) {
        // Every item is cast to Player; any other element type throws ClassCastException here.
        Player player = (Player) this.items.get(position);
        // Zero fraction digits, so values print as whole numbers with the default locale's
        // grouping.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        holder.name.setText(player.getGroupName(this.context));
        holder.role.setText(player.getName());
        // Fills the caption's string template with the player's age, formatted without decimals.
        holder.caption.setText(this.context.getString(ResourceIds3.Qh, new Object[]{nf.format(player.getAge())}));
        if (this.mode < 2) {
            holder.caption.setVisibility(View.GONE);
        }
        // Each change is current minus previous; for example diving 72 against goals 68 gives 4,
        // shown as "+4".
        int diffGoals = player.getDiving() - player.getGoals();
        int diffAssists = player.getHandling() - player.getAssists();
        int diffYellowCards = player.getPositioning() - player.getYellowCards();
        holder.previousA.setText(nf.format(player.getGoals()));
        holder.previousB.setText(nf.format(player.getAssists()));
        holder.previousC.setText(nf.format(player.getYellowCards()));
        holder.currentA.setText(nf.format(player.getDiving()));
        holder.currentB.setText(nf.format(player.getHandling()));
        holder.currentC.setText(nf.format(player.getPositioning()));
        applyRatingColor(holder.currentA, player.getDiving());
        applyRatingColor(holder.currentB, player.getHandling());
        applyRatingColor(holder.currentC, player.getPositioning());
        applyRatingColor(holder.previousA, player.getGoals());
        applyRatingColor(holder.previousB, player.getAssists());
        applyRatingColor(holder.previousC, player.getYellowCards());
        int red = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.k);
        int blue = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.g);
        int orange = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.e);
        int green = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.a);
        // Tactic codes 0, 3 and 2 each get their own label and color; any other value, including 1
        // or negatives, falls to the last branch.
        if (player.getTactic() == 0) {
            holder.status.setText(this.context.getString(ResourceIds3.O0).toUpperCase());
            holder.status.setTextColor(red);
        } else if (player.getTactic() == 3) {
            holder.status.setText(this.context.getString(ResourceIds3.V8).toUpperCase());
            holder.status.setTextColor(green);
        } else if (player.getTactic() == 2) {
            holder.status.setText(this.context.getString(ResourceIds3.Oh).toUpperCase());
            holder.status.setTextColor(orange);
        } else {
            holder.status.setText(this.context.getString(ResourceIds3.E0).toUpperCase());
            holder.status.setTextColor(blue);
        }
        setDeltaText(holder.diffA, diffGoals);
        setDeltaText(holder.diffB, diffAssists);
        setDeltaText(holder.diffC, diffYellowCards);
    }

    /**
     * Picks one of six colors by band: up to 25, 26–45, 46–65, 66–79, 80–89, and 90 upward. For
     * example, 79 gets the fourth color and 80 the fifth, and negative ratings land in the first
     * band.
     */
    private void applyRatingColor(TextView view, int rating) {
        int red = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.k);
        int darkOrange = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.i);
        int orange = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.g);
        int yellow = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.c);
        int darkGreen = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.e);
        int green = androidx.core.content.ContextCompat.getColor(this.context, ColorIds.a);
        if (rating <= 25) {
            view.setTextColor(red);
        } else if (rating <= 45) {
            view.setTextColor(darkOrange);
        } else if (rating <= 65) {
            view.setTextColor(orange);
        } else if (rating <= 79) {
            view.setTextColor(yellow);
        } else if (rating < 90) {
            view.setTextColor(darkGreen);
        } else {
            view.setTextColor(green);
        }
    }

    /**
     * Zero prints "0", a negative value keeps its own minus sign, and a positive one gets a
     * leading "+" added by hand. Each of the three cases has its own color.
     */
    private void setDeltaText(TextView view, int delta) {
        if (delta == 0) {
            view.setText("0");
            view.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, ColorIds.q));
        } else if (delta < 0) {
            view.setText(String.valueOf(delta));
            view.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, ColorIds.k));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("+");
            sb.append(delta);
            view.setText(sb.toString());
            view.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, ColorIds.v));
        }
    }
}
