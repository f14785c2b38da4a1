/*
 * Lists seven radio rows, each pairing a percentage from 0 to 100 with that share of a base amount
 * rounded to the nearest hundred, and checks the row at the selected index. The count is fixed at
 * 7 and the ArrayAdapter's own list stays empty, so rows are built entirely in getView.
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

public class PercentRadioAdapter extends ArrayAdapter {
    private final Context context;

    private int selectedIndex;
    private final int baseAmount;

    PercentRadioAdapter(Context context, int index, int baseAmount){
        super(context,0);

        this.context = context;
        this.selectedIndex = index;
        this.baseAmount = baseAmount;
    }

    private int percentFor(int index){
        // Positions 0 to 5 map to 0, 20, 40, 50, 60 and 80; any other index, including 6 and
        // negatives, gives 100.
        if (index == 0) return 0;
        else if (index == 1) return 20;
        else if (index == 2) return 40;
        else if (index == 3) return 50;
        else if (index == 4) return 60;
        else if (index == 5) return 80;
        else return 100;
    }

    private int amountFor(int index){
        // Divides by 100 for the percentage and again by 100 to round to hundreds, then multiplies
        // back. For example, base 12345 at index 2 gives 12345 × 40 / 10000 = 49.38, which rounds
        // to 49, so the amount is 4900.
        return (int) Math.round((double) baseAmount * percentFor(index)/100d/100d) * 100;
    }

    /**
     * Only stores the index; visible rows show the change the next time getView runs for them.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public int getCount() {
        return 7;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits( 0);

        NumberFormat formatter2 = NumberFormat.getInstance();
        formatter2.setMaximumFractionDigits(3);
        formatter2.setMinimumFractionDigits( 3);

        PercentRadioAdapter.ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.d4, parent, false);

            holder = new PercentRadioAdapter.ViewHolder();
            holder.label = convertView.findViewById(ViewIds.l3);
            holder.radio=convertView.findViewById(ViewIds.Au);

            convertView.setTag(holder);
        } else {
            holder = (PercentRadioAdapter.ViewHolder) convertView.getTag();
        }

        // Both numbers are formatted with no fraction digits and locale grouping, then substituted
        // into the string resource.
        holder.label.setText(
                context.getResources().getString(StringIds.af,
                formatter.format(percentFor(position)),
                formatter.format(amountFor(position))));

        holder.radio.setChecked(position == this.selectedIndex);

        return convertView;
    }

    private static class ViewHolder {
        TextView label;

        RadioButton radio;
    }
}
