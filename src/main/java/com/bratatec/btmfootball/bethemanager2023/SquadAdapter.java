/*
 * Each row is built from the offer at its position. The contract gives the player id and asking
 * price, the player record from playersById gives name, team and value, and teamNames gives the
 * selling club's name. The profile button opens PlayerProfile for that player. The negotiate
 * button opens a confirm dialog, whose positive choice starts one of two negotiation screens
 * chosen by the player's position group. total and teamId decide whether negotiation is offered at
 * all.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for the transfer-market rows of the buy screen. Each item in offers is a
 * PlayerContract of a player listed by another club; the player comes from playersById keyed by
 * getPlayerId(), and the selling club's name from teamNames keyed by the player's team id.
 */
public class SquadAdapter extends ArrayAdapter {

    /**
     * Holds the views of one row, looked up once at inflate time and kept in the row's tag.
     */
    private static class RowHolder {
        TextView name;
        TextView team;
        TextView value;
        TextView asked;
        Button profileButton;
        Button negotiateButton;
    }

    private final Context context;
    private final ArrayList offers;
    private final HashMap playersById;
    private final HashMap teamNames;
    private final int teamId;
    /**
     * Players the team holds; at 25 or more every row's negotiate button is disabled.
     */
    private final int total;
    private final int seasonId;

    SquadAdapter(Context context, ArrayList offers, HashMap playersById, HashMap teamNames, int teamId, int total, int seasonId) {
        super(context, 0, offers);
        this.context = context;
        this.offers = offers;
        this.playersById = playersById;
        this.teamNames = teamNames;
        this.teamId = teamId;
        this.total = total;
        this.seasonId = seasonId;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Money is shown with no decimals and with the locale's grouping, e.g. 1500000 as
        // 1,500,000 in English.
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        RowHolder holder;
        // A recycled row already carries its RowHolder, so only new rows pay for inflate and
        // findViewById.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.squad_offer_row, parent, false);
            holder = new RowHolder();
            holder.name = row.findViewById(R.id.offerRowName);
            holder.team = row.findViewById(R.id.offerRowTeam);
            holder.value = row.findViewById(R.id.offerRowValue);
            holder.asked = row.findViewById(R.id.offerRowAsked);
            holder.profileButton = row.findViewById(R.id.offerRowProfile);
            holder.negotiateButton = row.findViewById(R.id.offerRowNegotiate);
            row.setTag(holder);
        } else {
            holder = (RowHolder) row.getTag();
        }

        PlayerContract offer = (PlayerContract) offers.get(position);
        // Every offer's player id must be a key of playersById, because the lines below read the
        // player's fields without a null check.
        Player player = (Player) playersById.get(offer.getPlayerId());

        holder.name.setText(player.getName());
        // The club name is looked up by the player's team id, and the cast requires the map value
        // to be a CharSequence.
        holder.team.setText((CharSequence) teamNames.get(player.getTeamId()));
        holder.value.setText(df.format(player.getValue()));
        holder.asked.setText(df.format(offer.getAskingPrice()));

        // A new listener is set on each bind, so a recycled row opens the profile of the offer it
        // now shows and not the one it showed before.
        holder.profileButton.setOnClickListener(view -> {
            Intent in = new Intent(context, PlayerProfile.class);
            in.putExtra("player_id", offer.getPlayerId());
            context.startActivity(in);
        });

        // Negotiation is blocked when the squad is full or the player already belongs to the team.
        boolean disableNegotiation = total >= 25 || player.getTeamId() == teamId;
        // Example: with total 25, every row is dimmed to 35% alpha; with total 24, only rows whose
        // player already has this teamId are dimmed.
        holder.negotiateButton.setAlpha(disableNegotiation ? 0.35f : 1f);
        // Clearing the listener matters for recycled rows, which may still hold the dialog
        // listener from an enabled bind.
        if (disableNegotiation) {
            holder.negotiateButton.setOnClickListener(null);
            holder.negotiateButton.setClickable(false);
            return row;
        }

        // setOnClickListener makes the button clickable again, which undoes a setClickable(false)
        // left by a disabled bind of this recycled row.
        holder.negotiateButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.buy_dialog_title));
            builder.setMessage(context.getString(R.string.buy_dialog_message, player.getName()));
            builder.setNegativeButton(context.getString(R.string.cancel), (dialog, id) -> dialog.cancel());
            // Goalkeepers (position 0) open the goalkeeper negotiation screen.
            builder.setPositiveButton(context.getString(R.string.buy_dialog_negotiate), (dialog, id) -> {
                Intent in;
                // Any group value other than 0 opens the general negotiation screen, and both
                // screens receive only the player id.
                if (player.getPositionGroup() == 0) {
                    in = new Intent(context, Marketplace_buy_transfer_Negotiations_GK.class);
                } else {
                    in = new Intent(context, Marketplace_buy_transfer_Negotiations.class);
                }
                in.putExtra("player_id", offer.getPlayerId());
                context.startActivity(in);
            });
            // Back presses and taps outside do not close the dialog, so it ends only through
            // Cancel or Negotiate.
            builder.setCancelable(false);
            builder.create().show();
        });

        return row;
    }
}
