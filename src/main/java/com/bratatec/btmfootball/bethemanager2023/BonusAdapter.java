/*
 * Builds the signing-bonus picker rows, each a label and a radio button. getView reuses recycled
 * rows through a ViewHolder kept in the view's tag, fills the label from percentFor, and checks
 * only the row whose position equals selectedIndex. After setSelectedIndex, rows show the new
 * choice only once the list rebinds them.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Five radio rows, one per signing bonus the salary screens accept: 0, 5, 10, 15 and 25 percent.
 * selectedIndex marks the checked row.
 */
public class BonusAdapter extends ArrayAdapter {
    private final Context context;

    private int selectedIndex;

    BonusAdapter(Context context, int index){
        // No layout resource or item list goes to the base class; getCount and getView below
        // supply every row.
        super(context,0);

        this.context = context;
        this.selectedIndex = index;
    }

    /**
     * Same mapping as the salary screens: 0, 5, 10, 15, and 25 for any other index.
     */
    private int percentFor(int index){
        if (index == 0) return 0;
        else if (index == 1) return 5;
        else if (index == 2) return 10;
        else if (index == 3) return 15;
        else return 25;
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public int getCount() {
        // Fixed at five so positions 0 to 4 line up with percentFor, where position 4 falls to the
        // last branch and gives 25.
        return 5;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BonusAdapter.ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bonus_row, parent, false);

            holder = new BonusAdapter.ViewHolder();
            holder.label = convertView.findViewById(R.id.bonusLabel);
            holder.radio = convertView.findViewById(R.id.radioButton);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so findViewById runs once per inflated
            // row.
            holder = (BonusAdapter.ViewHolder) convertView.getTag();
        }

        holder.label.setText(context.getResources().getString(R.string.bonus_option_format, percentFor(position)));

        // Setting false as well as true matters for recycled rows: with selectedIndex 2 only the
        // 10 percent row is checked, and an index outside 0 to 4 checks none.
        holder.radio.setChecked(position == this.selectedIndex);

        return convertView;
    }

    private static class ViewHolder {
        TextView label;

        RadioButton radio;
    }
}
