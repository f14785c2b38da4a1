/*
 * Backs a seven-row single-choice list of installment options. getView labels each row with the
 * percentage from percentFor and the amount from amountFor, and checks the radio button only on
 * the row whose position equals selectedIndex. setSelectedIndex only stores the index, so the new
 * check appears once the list redraws its rows.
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

/**
 * Seven radio rows, each offering a share of the weekly installment of playerValue (the value
 * spread over 26 weeks and 10 parts, as the loan screens compute it). selectedIndex marks the
 * checked row.
 */
public class OptionListAdapter extends ArrayAdapter {
    private final Context context;

    private int selectedIndex;
    private final int playerValue;

    OptionListAdapter(Context context, int index, int playerValue){
        // The row count comes from getCount, not from the adapter's own array, which stays empty.
        super(context,0);

        this.context = context;
        this.selectedIndex = index;
        this.playerValue = playerValue;
    }

    private int percentFor(int index){
        // Rows 0 to 5 get the listed shares; any other index, including 6 and anything out of
        // range, gets 100.
        if (index == 0) return 0;
        else if (index == 1) return 20;
        else if (index == 2) return 40;
        else if (index == 3) return 50;
        else if (index == 4) return 60;
        else if (index == 5) return 80;
        else return 100;
    }

    /**
     * Example: playerValue 1,000,000 at row 1 gives 1,000,000 / 26 / 10 = 3,846.15, then 20% =
     * 769.23, which is 0.769 thousands, rounding to 1 and so 1,000.
     */
    private long amountFor(int index){
        // Rounded to the nearest thousand, as the loan screens do.
        return Math.round((double) playerValue / 26.0 / 10.0 * percentFor(index) / 100.0 / 1000.0) * 1000L;
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public int getCount() {
        // Always seven rows, matching the seven cases of percentFor.
        return 7;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Whole numbers only, grouped in the device locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits( 0);

        OptionListAdapter.ViewHolder holder;

        // A recycled row already carries its holder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.option_list_row, parent, false);

            holder = new OptionListAdapter.ViewHolder();
            holder.label = convertView.findViewById(R.id.optionLabel);
            holder.radio = convertView.findViewById(R.id.optionRadio);

            convertView.setTag(holder);
        } else {
            holder = (OptionListAdapter.ViewHolder) convertView.getTag();
        }

        holder.label.setText(
                context.getResources().getString(R.string.installment_option_format,
                formatter.format(percentFor(position)),
                formatter.format(amountFor(position))));

        // Set on every bind because a recycled row keeps the previous row's check state.
        holder.radio.setChecked(position == this.selectedIndex);

        return convertView;
    }

    private static class ViewHolder {
        TextView label;

        RadioButton radio;
    }
}
