/*
 * Turns a list of Team_Multiplayer into rows of the team picker, each showing a tinted badge, a
 * colour circle, the name, team value, stars and coin price, plus a sign button. The dialog
 * creates one instance with an empty list and swaps its contents with updateTeams whenever a tab
 * changes. The sign button reports the row's team id through the OnCloseListener given at
 * construction.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.FontRes;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.LayoutRes;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Dialog_pickTeamAdapter extends ArrayAdapter<Team_Multiplayer>
{
    private final Dialog_pickTeam.OnCloseListener onCloseListener;

    private final Context context;
    /**
     * The list passed in is used directly, not copied, and is the only data source: the superclass
     * gets no items, so getCount reads this list.
     */
    private final ArrayList<Team_Multiplayer> teams;


    Dialog_pickTeamAdapter(Context context, ArrayList<Team_Multiplayer> teams, Dialog_pickTeam.OnCloseListener onCloseListener) {
        super(context, 0);
        this.onCloseListener = onCloseListener;
        this.context = context;
        this.teams = teams;
    }
    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);

        // Whole numbers only, so coins and team value are rounded, e.g. 1234567.6 shows as
        // "1,234,568" in a US locale.
        NumberFormat formatter2 = NumberFormat.getInstance();
        formatter2.setMaximumFractionDigits(0);
        formatter2.setMinimumFractionDigits(0);

        Typeface mFont = ResourcesCompat.getFont(context, FontRes.stars_font);
        ViewHolder holder;

        // Inflate the view if not already inflated
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; its child views are found
            // once and kept in a ViewHolder stored as the view's tag.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(LayoutRes.dialog_pick_team_item, parent, false);

            holder = new ViewHolder();
            holder.secondcolor = convertView.findViewById(IdRes.second_color);
            holder.teamName = convertView.findViewById(IdRes.team_name);
            holder.teamValue = convertView.findViewById(IdRes.team_value);
            holder.teamBadge = convertView.findViewById(IdRes.team_badge);
            holder.teamStars = convertView.findViewById(IdRes.team_stars);
            holder.coins = convertView.findViewById(IdRes.coins);
            holder.bt_sign = convertView.findViewById(IdRes.bt_sign);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Update the views with new data
        Drawable d;
        // Badge types 0 and 2 tint the badge with the secondary colour and fill the circle with
        // the primary one; type 1 and any other value, which falls to badge_3, swap the two.
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        if (teams.get(position).getBadge_type() == 0) {
            d = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_0, null);
            // mutate gives this drawable its own state, so the filter does not spread to other
            // rows that use the same badge resource.
            d.mutate().setColorFilter(Color.parseColor(teams.get(position).getColorSecundary()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(d);
            holder.secondcolor.setCircleColor(Color.parseColor(teams.get(position).getColorPrincipal()));
        } else if (teams.get(position).getBadge_type() == 1) {
            d = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_1, null);
            d.mutate().setColorFilter(Color.parseColor(teams.get(position).getColorPrincipal()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(d);
            holder.secondcolor.setCircleColor(Color.parseColor(teams.get(position).getColorSecundary()));
        } else if (teams.get(position).getBadge_type() == 2) {
            d = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_2, null);
            d.mutate().setColorFilter(Color.parseColor(teams.get(position).getColorSecundary()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(d);
            holder.secondcolor.setCircleColor(Color.parseColor(teams.get(position).getColorPrincipal()));
        } else {
            d = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.badge_3, null);
            d.mutate().setColorFilter(Color.parseColor(teams.get(position).getColorPrincipal()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(d);
            holder.secondcolor.setCircleColor(Color.parseColor(teams.get(position).getColorSecundary()));
        }

        holder.coins.setText(formatter2.format(teams.get(position).getCoinsValue()));
        holder.teamName.setText(teams.get(position).getName());
        holder.teamValue.setText(formatter2.format(teams.get(position).getTeamValue()));
        holder.teamStars.setTypeface(mFont);
        holder.teamStars.setText(teams.get(position).getStarsString(context));

        // Set click listener
        holder.bt_sign.setOnClickListener(v -> {
            // The listener is replaced on every bind with the current position, so a recycled row
            // reports the team it now shows.
            if (onCloseListener != null) {
                int teamId = teams.get(position).getId();
                onCloseListener.onClose(teamId);
            }
        });

        return convertView;
    }

    // Method to update the teams list
    public void updateTeams(ArrayList<Team_Multiplayer> newTeams) {
        // Edits the list in place and redraws; passing the adapter's own list would clear it
        // before copying, so callers pass a separate list.
        teams.clear();
        teams.addAll(newTeams);
        notifyDataSetChanged();
    }
    /**
     * Caches one row's child views so that rebinding a recycled row skips repeated findViewById
     * calls.
     */
    private static class ViewHolder{
        TextView teamName, teamValue, teamStars, coins;
        ImageView teamBadge;
        CustomCircleView secondcolor;
        Button bt_sign;
    }
}
