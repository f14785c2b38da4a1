/*
 * Binds one recycler row per loaned player. The screen hands over the player list and two maps,
 * and each bind looks up the player's loan club and season stats in those maps by getSquadSlot(),
 * then fills the six text views cached in LoanRowHolder. The adapter keeps references to the list
 * and maps rather than copies, and it reads them again on every bind.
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
import java.util.HashMap;

/**
 * Rows of the loan-return screen: each loaned player with age, value, the other club of the loan
 * (clubs is keyed by the player's id) and his games and goals this season (seasonStats is keyed by
 * the same id; a player without a row shows 0).
 */
public class ReturnOfLoansAdapter extends RecyclerView.Adapter<ReturnOfLoansAdapter.LoanRowHolder> {
    private final Context context;
    private final ArrayList players;
    private final HashMap clubs;
    private final HashMap seasonStats;

    ReturnOfLoansAdapter(Context context, ArrayList players, HashMap clubs, HashMap seasonStats) {
        this.context = context;
        this.players = players;
        this.clubs = clubs;
        this.seasonStats = seasonStats;
    }

    /**
     * Holds the six text views of one row, found once when the row is inflated, so a rebind does
     * not search the layout again.
     */
    static class LoanRowHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView ageText;
        final TextView valueText;
        final TextView clubText;
        final TextView gamesText;
        final TextView goalsText;

        LoanRowHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.eos_loan_name);
            ageText = itemView.findViewById(R.id.eos_loan_age);
            valueText = itemView.findViewById(R.id.eos_loan_value);
            clubText = itemView.findViewById(R.id.eos_loan_club);
            gamesText = itemView.findViewById(R.id.eos_loan_games);
            goalsText = itemView.findViewById(R.id.eos_loan_goals);
        }
    }

    @Override
    public LoanRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eos_loan_row, parent, false);
        return new LoanRowHolder(rowView);
    }

    @Override
    public void onBindViewHolder(LoanRowHolder holder, int position) {
        // Amounts are shown without decimals and grouped as the device locale groups them, e.g. a
        // value of 2500000 shows as 2,500,000 in an English locale.
        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        Player player = (Player) players.get(position);
        holder.nameText.setText(player.getName());
        holder.ageText.setText(context.getString(R.string.eos_loan_age, player.getAge()));
        holder.valueText.setText(nf0.format(player.getValue()));
        // A player with no entry in clubs gets null here, and the club text is left empty rather
        // than failing.
        ClubValuation club = (ClubValuation) clubs.get(player.getSquadSlot());
        holder.clubText.setText(club != null ? club.getName() : "");
        // Without a stats entry, both the games and the goals text show 0.
        LeagueStanding stats = (LeagueStanding) seasonStats.get(player.getSquadSlot());
        holder.gamesText.setText(context.getString(R.string.eos_loan_games, stats != null ? stats.getAppearances() : 0));
        holder.goalsText.setText(context.getString(R.string.eos_loan_goals, stats != null ? stats.getGoals() : 0));
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * The id is just the position, so it names a row only within the current list order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
