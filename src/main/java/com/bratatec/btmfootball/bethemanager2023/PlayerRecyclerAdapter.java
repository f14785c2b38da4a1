/*
 * Fills RecyclerView rows with at most the first 20 players of a list, showing name, age, salary,
 * role, club badge, club name and formatted value. Each player's club is looked up in a map by
 * team id. The club's badge type then picks the badge drawable and which of its two colours tints
 * the badge and which fills the circle behind it. The adapter keeps the caller's list and map
 * rather than copies, so changes to them appear on the next bind.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PlayerRecyclerAdapter extends RecyclerView.Adapter<PlayerRecyclerAdapter.PlayerViewHolder> {
    private final ArrayList<Player> players;
    private final Context context;
    /**
     * Keyed by the value of Player.getTeamId(); every player that is shown needs an entry, or
     * binding throws.
     */
    private final HashMap<Integer, ClubValuation> clubsById;

    PlayerRecyclerAdapter(Context context, ArrayList<Player> players, HashMap<Integer, ClubValuation> clubs) {
        this.players = players;
        this.context = context;
        this.clubsById = clubs;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem= inflater.inflate(R.layout.home_player_item, parent, false);
        // The holder looks up its child views only when this list has entries at the moment the
        // holder is created.
        return new PlayerViewHolder(listItem, players);
    }

    @Override
    public void onBindViewHolder(PlayerRecyclerAdapter.PlayerViewHolder holder, final int position) {
        bindPlayer(holder, position);
    }

    public void bindPlayer(PlayerViewHolder holder, final int position) {
        // A fresh formatter for each bind, using the default locale with no fraction digits. Age
        // and salary therefore appear as whole numbers with locale grouping, so 1500000 shows as
        // "1,500,000" in an English locale.
        NumberFormat nf1 =  NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(0);
        nf1.setMinimumFractionDigits(0);

        // The custom font is resolved on every bind and applied only to the value text.
        Typeface myCustomTypeface = ResourcesCompat.getFont(context, FontRes.appFont);
        holder.valueText.setTypeface(myCustomTypeface);

        holder.nameText.setText(players.get(position).getName());
        holder.ageText.setText(nf1.format(players.get(position).getAge()));
        holder.salaryText.setText(nf1.format(players.get(position).getSalary()));

        // The goalkeeper label is the default, so any position and variant pair not matched below
        // keeps it. For example, position 2 with variant 1 gives midfielderAltRole, while position
        // 0 or variant 2 stays as goalkeeper.
        String role = context.getString(StringRes.goalkeeperRole);
        if (players.get(position).getPositionGroup() == 1 && players.get(position).getPositionVariant() == 0)
            role = context.getString(StringRes.defenderRole);
        else if (players.get(position).getPositionGroup() == 1 && players.get(position).getPositionVariant() == 1)
            role = context.getString(StringRes.defenderAltRole);
        else if (players.get(position).getPositionGroup() == 2 && players.get(position).getPositionVariant() == 0)
            role = context.getString(StringRes.midfielderRole);
        else if (players.get(position).getPositionGroup() == 2 && players.get(position).getPositionVariant() == 1)
            role = context.getString(StringRes.midfielderAltRole);
        else if (players.get(position).getPositionGroup() == 3 && players.get(position).getPositionVariant() == 0)
            role = context.getString(StringRes.forwardRole);
        else if (players.get(position).getPositionGroup() == 3 && players.get(position).getPositionVariant() == 1)
            role = context.getString(StringRes.forwardAltRole);

        holder.roleText.setText(role);

        // requireNonNull throws NullPointerException when the team id has no club. Badge types 0
        // and 2 tint the badge with the secondary colour and fill the circle with the primary
        // colour; type 1 and any other value swap the two. Color.parseColor throws
        // IllegalArgumentException for colour strings it cannot parse.
        if (Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getBadgeType() == 0)
        {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badgeType0, null);
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // drawables loaded from the same resource.
            Drawable mutate = drawable.mutate();
            mutate.setColorFilter(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getPrimaryColor()));
        }
        else if (Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getBadgeType() == 1)
        {
            // Badge type 1 reverses the colours: the primary colour tints the badge and the
            // secondary colour fills the circle.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badgeType1, null);
            Drawable mutate = drawable.mutate();
            mutate.setColorFilter(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getSecondaryColor()));
        }
        else if (Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getBadgeType() == 2)
        {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badgeType2, null);
            Drawable mutate = drawable.mutate();
            mutate.setColorFilter(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getPrimaryColor()));
        }
        else
        {
            // Every badge type other than 0, 1 or 2 uses the fallback drawable with the same
            // colour order as type 1.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badgeTypeOther, null);
            Drawable mutate = drawable.mutate();
            mutate.setColorFilter(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getSecondaryColor()));
        }

        holder.clubText.setText(Objects.requireNonNull(clubsById.get(players.get(position).getTeamId())).getName());
        holder.valueText.setText(players.get(position).getFormattedValue(context));
    }

    @Override
    public int getItemCount() {
        // The list is capped at 20 rows: a list of 35 players shows 20, and a list of 12 shows all
        // 12.
        return Math.min(players.size(), 20);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so the id follows the slot, not the player, when the
        // list order changes.
        return (long) position;
    }

    /**
     * Caches each row's child views so binding does not search the layout again.
     */
    static public class PlayerViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView ageText;
        TextView salaryText;
        TextView valueText;
        TextView clubText;
        ImageView badgeImage;
        CustomCircleView circleView;
        TextView roleText;

        public PlayerViewHolder(final View itemView, ArrayList players) {
            super(itemView);
            // With an empty list, getItemCount returns 0, so no row using these unset fields is
            // bound.
            if (!players.isEmpty()) {
                nameText = itemView.findViewById(R.id.home_player_name);
                roleText = itemView.findViewById(R.id.home_player_role);
                valueText = itemView.findViewById(R.id.home_player_value);
                salaryText = itemView.findViewById(R.id.home_player_salary);
                badgeImage = itemView.findViewById(R.id.home_player_club_badge);
                circleView = itemView.findViewById(R.id.home_player_club_badge_circle);
                ageText = itemView.findViewById(R.id.home_player_age);
                clubText = itemView.findViewById(R.id.home_player_club);
            }
        }
    }
}
