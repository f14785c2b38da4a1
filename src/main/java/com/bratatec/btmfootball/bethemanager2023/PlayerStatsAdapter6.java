/*
 * Binds one row per Player in a RecyclerView squad list, with showStats choosing one of two
 * modes. Each row shows either season figures looked up in statsById by squad slot, or six
 * attributes colored by value band. The name, fitness, position badge and two fixed labels,
 * colored by tier and role, appear in both modes. The badge color comes from the positions map: a
 * player whose squad slot sits under a key up to 11 counts as lined up, and getPositionID compares
 * that key with the defender, midfielder and forward counts to pick one of three bands.
 * updatePositions swaps the map and rebinds every row.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PlayerStatsAdapter6 extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Untyped list of Player. getItemCount and bindView read it directly, so row order is list
     * order.
     */
    private final ArrayList players;
    /**
     * Maps lineup keys to squad slots. Keys up to 11 mark the starting places that getPositionID
     * reads, and larger keys mark players listed outside them. This is the only non-final field,
     * because updatePositions replaces it.
     */
    private HashMap positions;
    /**
     * Formation counts that set where getPositionID's bands begin and end; they stay fixed for the
     * adapter's lifetime.
     */
    private final int defenders;
    private final int midfielders;
    private final int forwards;
    /**
     * Season figures keyed by squad slot. bindView looks up every player but reads the entry only
     * in stats mode and only for slots above 0, where the entry must be present.
     */
    private final HashMap statsById;
    private final boolean showStats;


    /**
     * Finds each row's child views once, when the row is created, so that bindView only sets text
     * and colors each time a row is reused.
     */
    public static class PlayerStatsViewHolder extends RecyclerView.ViewHolder {
        final CircularTextView badge;
        final ImageView icon;
        final TextView nameView;
        final TextView ratingView;
        final TextView passView;
        final TextView tackleView;
        final TextView shotView;
        final TextView dribbleView;
        final TextView goalsView;
        final TextView percentView;
        final TextView statusView;
        final TextView fitnessView;

        public PlayerStatsViewHolder(View row) {
            super(row);

            badge = (CircularTextView) row.findViewById(ResourceIds2.vk);
            icon = (ImageView) row.findViewById(ResourceIds2.wk);
            nameView = (TextView) row.findViewById(ResourceIds2.xk);
            ratingView = (TextView) row.findViewById(ResourceIds2.F0);
            passView = (TextView) row.findViewById(ResourceIds2.I0);
            tackleView = (TextView) row.findViewById(ResourceIds2.Ck);
            shotView = (TextView) row.findViewById(ResourceIds2.K0);
            dribbleView = (TextView) row.findViewById(ResourceIds2.J0);
            goalsView = (TextView) row.findViewById(ResourceIds2.H0);
            percentView = (TextView) row.findViewById(ResourceIds2.G0);

            statusView = (TextView) row.findViewById(ResourceIds2.M0);
            fitnessView = (TextView) row.findViewById(ResourceIds2.L0);
        }
    }

    @Override
    public PlayerStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's size attributes apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.n1, parent, false);
        return new PlayerStatsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((PlayerStatsViewHolder)holder, position);
    }

    /**
     * Stores references to the given list and maps, not copies, so later changes the caller makes
     * to players show only after a notify call.
     */
    PlayerStatsAdapter6(Context context, ArrayList players, HashMap positions, int defenders, int midfielders, int forwards, boolean showStats, HashMap statsById) {
        this.showStats = showStats;
        this.context = context;
        this.players = players;
        this.positions = positions;

        this.defenders = defenders;
        this.midfielders = midfielders;
        this.forwards = forwards;
        this.statsById = statsById;
    }

    /**
     * Returns band 1, 2 or 3, or -1, for a lined-up player, based on the player's position group
     * and the lineup key the player occupies. Groups 1 and 2 first check their own key range and
     * fall back to 3. Any other group returns 3 when the key lies past defenders plus midfielders
     * plus one; otherwise it tries the special keys and returns -1 if none matches.
     */
    private int getPositionID(int itemPosition, int lineupKey) {
        if(((Player) players.get(itemPosition)).getPositionGroup() == 1) {
            // With 4 defenders, 4 midfielders and 2 forwards: keys 1 to 5 give 1, key 6 gives 2
            // through the defenders<=4 check, key 9 gives 2 through forwards<=2, and keys 10 and
            // 11 match nothing and give 3.
            if(lineupKey <= defenders + 1) return 1; //all these are DEF
            if((defenders==3) && lineupKey==5) return 2; //4 MF
            if((defenders<=4) && lineupKey==6) return 2; //Alas
            if((defenders<=5) && lineupKey==7) return 2; //Carrileros
            if((forwards<=3) && lineupKey==8) return 2; //Extremos
            if((forwards<=2) && lineupKey==9) return 2; //Carrileros o Extremos
            if((forwards<=1) && lineupKey==10) return 2; //Carrileros o Extremos
            return 3;


        } else if(((Player) players.get(itemPosition)).getPositionGroup() == 2) {
            // Keys after defenders+1 and up to defenders+midfielders+1 give 2; with 4 defenders
            // and 4 midfielders that is keys 6 to 9. Keys 2 to 4 then give 1 for this group, and
            // key 5 or 6 can give 1 depending on the defender count.
            if((lineupKey <= (midfielders + defenders +1)) && (lineupKey > defenders +1)) return 2;

            if((lineupKey ==2) || (lineupKey ==3) || (lineupKey ==4)) { //2 centrales del MAXIMO 4 centrales
                return 1;
            }
            if((defenders <=5) && (defenders >=4) && lineupKey==5) return 1; //Alas del 4-2-3-1
            if((defenders ==5) && lineupKey==6) return 1; //Alas del 3-3-3-1

            return 3;



        } else {

            // The special keys are tried in order and the first match decides. With 4 defenders
            // and 2 forwards, key 8 gives 2 and key 3 gives 1, while key 1 matches none of them
            // and gives -1.
            if(lineupKey <= ((midfielders + defenders +1))) {
                if((defenders==3) && lineupKey==5) return 2; //4 MF
                if((defenders<=4) && lineupKey==6) return 2; //Alas
                if((defenders<=5) && lineupKey==7) return 2; //Carrileros
                if((forwards<=3) && lineupKey==8) return 2; //Extremos
                if((forwards<=2) && lineupKey==9) return 2; //Carrileros o Extremos
                if((forwards<=1) && lineupKey==10) return 2; //Carrileros o Extremos

                if((lineupKey ==2) || (lineupKey ==3) || (lineupKey ==4)) { //2 centrales del MAXIMO 4 centrales
                    return 1;
                }
                if((defenders <=5) && (defenders >=4) && lineupKey==5) return 1; //Alas del 4-2-3-1
                if((defenders ==5) && lineupKey==6) return 1; //Alas del 3-3-3-1
                // bindView colors the badge of such a row like band 3, as it does for any value
                // other than 1 and 2.
                return -1;
            } else {
                return 3;
            }
        }
    }

    /**
     * Replaces the lineup map and calls notifyDataSetChanged, because every row's badge and status
     * depend on the map and would not refresh otherwise.
     */
    public void updatePositions(HashMap positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    public void bindView(PlayerStatsViewHolder holder, int position) {
        Player player = ((Player) this.players.get(position));
        // Two formatters: the first shows whole numbers for counts and attributes, and the second
        // always shows one decimal for the ratio in goalsView. Both follow the device locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(1);
        numberFormat2.setMinimumFractionDigits(1);
        // Looked up for every player, but the result is used only when showStats is on and the
        // squad slot is above 0. In that case the map must contain the slot, since its getters are
        // then called without a check.
        LeagueStanding leagueStats = (LeagueStanding)statsById.get(player.getSquadSlot());
        holder.nameView.setText(player.getName());
        if (showStats) {
            if (player.getSquadSlot() > 0) {
                // View names do not match what they show: in this mode ratingView holds getLosses,
                // passView energy, tackleView training, shotView getPoints and dribbleView
                // getWins.
                holder.ratingView.setText(numberFormat.format(leagueStats.getLosses()));
                holder.passView.setText(numberFormat.format(player.getEnergy()));
                holder.tackleView.setText(numberFormat.format(player.getTraining()));
                holder.shotView.setText(numberFormat.format(leagueStats.getPoints()));
                holder.dribbleView.setText(numberFormat.format(leagueStats.getWins()));
                // The one-decimal ratio is getAverage divided by getLosses; for example 35 and 5
                // give 7.0. A zero count shows a dash instead of dividing by zero.
                if(leagueStats.getLosses()>0)
                    holder.goalsView.setText(numberFormat2.format(leagueStats.getAverage()/leagueStats.getLosses()));
                else
                    holder.goalsView.setText("-");
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
            } else {
                // For slots at or below 0 the stats entry is not read, so every column shows 0 and
                // the ratio column shows a dash.
                holder.ratingView.setText(numberFormat.format(0L));
                holder.passView.setText(numberFormat.format(0L));
                holder.tackleView.setText(numberFormat.format(0L));
                holder.shotView.setText(numberFormat.format(0L));
                holder.dribbleView.setText(numberFormat.format(0L));
                holder.goalsView.setText("-");
            }

        }
        else {
            // Attribute mode fills the same six views with pace, shooting, passes, dribbling,
            // defending and physique, each colored by one of the band chains below.
            holder.ratingView.setText(numberFormat.format(player.getPace()));
            holder.passView.setText(numberFormat.format(player.getShooting()));
            holder.tackleView.setText(numberFormat.format(player.getPasses()));
            holder.shotView.setText(numberFormat.format(player.getDribbling()));
            holder.dribbleView.setText(numberFormat.format(player.getDefending()));
            holder.goalsView.setText(numberFormat.format(player.getPhysique()));

            // Each attribute uses the same six bands: up to 25, above 25 to 45, above 45 to 65,
            // above 65 to 79, above 79 and below 90, and 90 or more in the final else. For
            // example, 79 lands in the fourth band and 80 in the fifth.
            if (player.getPace() <= 25) {
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
            } else if (player.getPace() > 25 && player.getPace() <= 45) {
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.i));
            } else if (player.getPace() > 45 && player.getPace() <= 65) {
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.g));
            } else if (player.getPace() > 65 && player.getPace() <= 79) {
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            } else if (player.getPace() > 79 && player.getPace() < 90) {
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.e));
            } else {
                holder.ratingView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
            }

            if (player.getShooting() <= 25) {
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
            }
            else if (player.getShooting() > 25 && player.getShooting() <= 45)
            {
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.i));
            }
            else if (player.getShooting() > 45 && player.getShooting() <= 65)
            {
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.g));
            }
            else if (player.getShooting() > 65 && player.getShooting() <= 79)
            {
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            }
            else if (player.getShooting() > 79 && player.getShooting() < 90)
            {
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.e));
            }
            else
            {
                holder.passView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
            }


            if (player.getPasses() <= 25)
            {
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
            }
            else if (player.getPasses() > 25 && player.getPasses() <= 45)
            {
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.i));
            }
            else if (player.getPasses() > 45 && player.getPasses() <= 65)
            {
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.g));
            }
            else if (player.getPasses() > 65 && player.getPasses() <= 79)
            {
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            }
            else if (player.getPasses() > 79 && player.getPasses() < 90)
            {
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.e));
            }
            else
            {
                holder.tackleView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
            }


            if (player.getDribbling() <= 25)
            {
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
            }
            else if (player.getDribbling() > 25 && player.getDribbling() <= 45)
            {
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.i));
            }
            else if (player.getDribbling() > 45 && player.getDribbling() <= 65)
            {
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.g));
            }
            else if (player.getDribbling() > 65 && player.getDribbling() <= 79)
            {
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            }
            else if (player.getDribbling() > 79 && player.getDribbling() < 90)
            {
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.e));
            }
            else
            {
                holder.shotView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
            }


            if (player.getDefending() <= 25)
            {
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
            }
            else if (player.getDefending() > 25 && player.getDefending() <= 45)
            {
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.i));
            }
            else if (player.getDefending() > 45 && player.getDefending() <= 65)
            {
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.g));
            }
            else if (player.getDefending() > 65 && player.getDefending() <= 79)
            {
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            }
            else if (player.getDefending() > 79 && player.getDefending() < 90)
            {
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.e));
            }
            else
            {
                holder.dribbleView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
            }


            if (player.getPhysique() <= 25)
            {
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
            }
            else if (player.getPhysique() > 25 && player.getPhysique()<= 45)
            {
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.i));
            }
            else if (player.getPhysique() > 45 && player.getPhysique() <= 65)
            {
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.g));
            }
            else if (player.getPhysique() > 65 && player.getPhysique() <= 79)
            {
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.c));
            }
            else if (player.getPhysique() > 79 && player.getPhysique() < 90)
            {
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.e));
            }
            else
            {
                holder.goalsView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
            }
        }
        // Fitness is rounded to a whole number before formatting, so 87.6 shows as 88%.
        holder.percentView.setText(String.valueOf(numberFormat.format((int)Math.round(player.getFitness()))+"%"));
        // Stays 2 when the player's slot is absent from the positions map.
        int statusType=2; //0 alineado,1 fuera,2 suplente
        int lineupKey=0;
        // Every entry is scanned because the map is keyed by lineup key, not by squad slot. A key
        // above 11 sets status 1; a key up to 11 sets status 0 and keeps the key in lineupKey for
        // getPositionID. If the slot appeared under several keys, the entry visited last would
        // decide.
        for (Map.Entry entry : (Set<Map.Entry>) this.positions.entrySet())
        {
            if (((Integer)entry.getValue()).equals(player.getSquadSlot()) && ((Integer)entry.getKey()) > 11)
                {
                    statusType=1;
                }
            else  if (((Integer)entry.getValue()).equals(player.getSquadSlot()) && ((Integer)entry.getKey()) <= 11)
            {
                statusType=0;
                lineupKey=(Integer)entry.getKey();
            }
        }

        // Injury takes priority over lineup status, so an injured starter still gets the injury
        // colors.
        if(player.isInjured()) {
            holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.z));
            holder.badge.setSolidColor(ContextCompat.getColor(context, ColorIds.z));
        } else if(statusType ==0) {//Alineado
                // The band from getPositionID picks the badge fill. The same three color resources
                // later color the tier and role labels for the values 1, 2 and any other value.
                if (getPositionID(position, lineupKey) == 1) {
                    holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.y));
                    holder.badge.setSolidColor(ContextCompat.getColor(context, ColorIds.k));
                } else if (getPositionID(position, lineupKey) == 2) {
                    holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.y));
                    holder.badge.setSolidColor(ContextCompat.getColor(context, ColorIds.w));
                } else {
                    holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.y));
                    holder.badge.setSolidColor(ContextCompat.getColor(context, ColorIds.a));
                }

            } else if(statusType ==1) {//Fuera de 11 inicial (titulares y suplentes)
                holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.y));
                holder.badge.setSolidColor(ContextCompat.getColor(context, ColorIds.t));
            }
            else {//Suplente
            holder.badge.setTextColor(ContextCompat.getColor(context, ColorIds.o));
            holder.badge.setSolidColor(ContextCompat.getColor(context, ColorIds.z));
        }



        // This second injury check sets the badge text and the icon; the block above set only
        // colors.
        if(player.isInjured()) {
            holder.badge.setText("");
            holder.icon.setBackgroundResource(DrawableIds.E4);
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.q));
        } else if(player.getSquadSlot() <0) {
            holder.badge.setText(player.getDetailedPositionName(context));
            // Clearing both the image and the background removes the injury drawable that a
            // recycled row may still carry from another player. This branch and the last one
            // differ only in the name color.
            holder.icon.setImageResource(android.R.color.transparent);
            holder.icon.setBackgroundResource(0);
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.o));
        } else {
            holder.icon.setImageResource(android.R.color.transparent);
            holder.icon.setBackgroundResource(0);
            holder.badge.setText(player.getDetailedPositionName(context));
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.s));
        }

        // Both labels always show the same string resources in this font; only their colors vary,
        // by getTier and getRole.
        Typeface font = ResourcesCompat.getFont(context, FontIds.b);
        holder.statusView.setTypeface(font);
        holder.statusView.setText(ResourceIds3.V9);
        holder.fitnessView.setTypeface(font);
        holder.fitnessView.setText(ResourceIds3.W9);
        if (player.getTier() == 1) {
            holder.statusView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
        } else if (player.getTier() == 2) {
            holder.statusView.setTextColor(ContextCompat.getColor(context, ColorIds.w));
        } else {
            holder.statusView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
        }

        if (player.getRole() == 1) {
            holder.fitnessView.setTextColor(ContextCompat.getColor(context, ColorIds.k));
        } else if (player.getRole() == 2) {
            holder.fitnessView.setTextColor(ContextCompat.getColor(context, ColorIds.w));
        } else {
            holder.fitnessView.setTextColor(ContextCompat.getColor(context, ColorIds.a));
        }
    }
}
