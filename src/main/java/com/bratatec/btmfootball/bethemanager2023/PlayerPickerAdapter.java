/*
 * List adapter for choosing one player or none. Row 0 is a fixed "no player" entry, and each later
 * row shows the Player at position minus one with its name, market value and value in millions. A
 * radio button marks the row whose squad slot equals selectedId, with 0 meaning the none row.
 * setSelectedId changes the mark, which takes effect when rows are next bound.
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

public class PlayerPickerAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList items;
    private int selectedId;

    PlayerPickerAdapter(Context context, ArrayList items, int selectedId) {
        // The base adapter is given no items; getCount and getView work from items directly.
        super(context, 0);
        this.items = items;
        this.context = context;
        this.selectedId = selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        //Contar e adicionar uma linha ao tamanho devido ao header
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        final NumberFormat nf = NumberFormat.getInstance();
        // nf always shows three decimals, so a value of 2500000 divided by a million is shown as
        // 2.500 followed by M in an English locale.
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);

        PlayerPickerViewHolder holder;

        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.player_picker_row, parent, false);
            holder = new PlayerPickerViewHolder();
            holder.nameText = convertView.findViewById(R.id.pickerNameTextId);
            holder.detailText = convertView.findViewById(R.id.detailTextId);
            holder.valueText = convertView.findViewById(R.id.pickerValueTextId);
            holder.radio = convertView.findViewById(R.id.radioId);
            convertView.setTag(holder);

        } else {

            holder = (PlayerPickerViewHolder) convertView.getTag();

        }

        if (position == 0) {
            holder.nameText.setText(context.getResources().getString(R.string.noPlayerLabel));
            holder.detailText.setText("");
            holder.valueText.setText("");
            // The none row is checked exactly when selectedId is 0.
            holder.radio.setChecked(selectedId == 0);
        } else {
            holder.nameText.setText(((Player)items.get(position - 1)).getName());
            holder.detailText.setText(nf0.format(((Player)items.get(position - 1)).getMarketValue()));
            holder.valueText.setText(nf.format(((Player)items.get(position - 1)).getValue() / 1000000.0) + "M");
            // Matching is by squad slot, not by player id, so selectedId must hold a slot number;
            // a player whose slot is 0 would share the mark with the none row.
            holder.radio.setChecked(((Player)items.get(position - 1)).getSquadSlot() == selectedId);
        }

        return convertView;
    }

    private static class PlayerPickerViewHolder{
        TextView nameText;
        TextView detailText;
        TextView valueText;
        RadioButton radio;
    }
}
