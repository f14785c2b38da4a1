/*
 * Lists players, each with a radio button that is checked only on the player whose id equals
 * selectedId. Each row shows the name, technique in the rating field and shooting in the stat
 * field. The list is kept here and not passed to super, so getCount and getView read it directly.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PlayerSelectAdapter2 extends ArrayAdapter {

    private final Context context;
    private final ArrayList players;
    private int selectedId;

    /**
     * super receives no list, which is why getCount is overridden to return players.size().
     */
    PlayerSelectAdapter2(Context context, ArrayList players, int selectedId) {
        super(context, 0);
        this.players = players;
        this.context = context;
        this.selectedId = selectedId;
    }

    /**
     * Only stores the id; rows show the new selection once they are bound again, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedId(int id) {
        selectedId = id;
    }


    private static class ViewHolder {

        TextView nameText;
        TextView ratingText;
        TextView statText;
        RadioButton radioButton;

    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NumberFormat f2 = NumberFormat.getInstance();
        f2.setMaximumFractionDigits(0);
        f2.setMinimumFractionDigits(0);

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.player_select_item, parent, false);
            holder = new ViewHolder();

            holder.nameText = convertView.findViewById(ResourceIds2.player_name);

            holder.ratingText = convertView.findViewById(ResourceIds2.player_rating);

            holder.statText = convertView.findViewById(ResourceIds2.player_stat);

            holder.radioButton = convertView.findViewById(ResourceIds2.player_radio);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(((Player) players.get(position)).getName());

        holder.statText.setText(f2.format(((Player) players.get(position)).getShooting()));

        holder.ratingText.setText(f2.format(((Player) players.get(position)).getDribbling()));

        // The checked state is set both ways because a recycled row keeps the previous row's
        // state.
        if (((Player) players.get(position)).getId() == selectedId) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        return convertView;
    }

}
