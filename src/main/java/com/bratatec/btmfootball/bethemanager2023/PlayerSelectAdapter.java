/*
 * Binds a list of Player objects to rows that each show the player's name, dribbling and shooting
 * values and a radio button. The radio is checked on the row whose player's squad slot equals
 * selectedId. A caller changes the choice through setSelectedId and must then refresh the list
 * itself, because the setter only stores the value. Row views are recycled through a ViewHolder
 * kept in each view's tag.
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

public class PlayerSelectAdapter extends ArrayAdapter {

    private final ArrayList players;
    private final Context context;
    /**
     * Holds a squad slot, not a list position. Every row whose player has this slot gets a checked
     * radio, so duplicate slots would check several rows.
     */
    private int selectedId;

    PlayerSelectAdapter(Context context, ArrayList players,int selectedId)
    {
        // Passes no backing list to the superclass; the row count comes from players through the
        // overridden getCount instead.
        super(context, 0);
        this.context = context;
        this.players = players;
        this.selectedId = selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        NumberFormat formatter = NumberFormat.getInstance();
        // With both fraction limits at 0 the values print as whole numbers, e.g. 73.6 is shown as
        // 74 under the default rounding.
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        ViewHolder viewholder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutIds.playerSelectItem, parent, false);

            viewholder = new ViewHolder();

            viewholder.nameView = (TextView) view.findViewById(ResourceIds2.playerNameText);
            viewholder.wageView = (TextView) view.findViewById(ResourceIds2.playerWageText);
            viewholder.valueView = (TextView) view.findViewById(ResourceIds2.playerValueText);
            viewholder.selectRadio = (RadioButton) view.findViewById(ResourceIds2.playerRadio);

            view.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        viewholder.nameView.setText(((Player) players.get(position)).getName());

        viewholder.wageView.setText(formatter.format(((Player) players.get(position)).getDribbling()));

        viewholder.valueView.setText(formatter.format(((Player) players.get(position)).getShooting()));

        viewholder.selectRadio.setChecked((((Player) players.get(position)).getSquadSlot() == selectedId));

        return view;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView wageView;
        TextView valueView;
        RadioButton selectRadio;
    }

}
