/*
 * An ArrayAdapter that shows one of four label-and-icon lists as radio-button rows, chosen by
 * type. Type 0 uses the first arrays with 50 rows, type 1 the second with 52, type 2 the third
 * with 44, and any other value the fourth with 53. getCount fixes the row count from type and
 * getView indexes the matching arrays by position, so the chosen arrays need at least that many
 * entries. A row is checked when its label text equals selectedValue.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class OptionListAdapter2 extends ArrayAdapter {
    private final Context context;
    private final String[] labels1;
    private final Drawable[] icons1;
    private final String[] labels2;
    private final Drawable[] icons2;
    private final String[] labels3;
    private final Drawable[] icons3;
    private final String[] labels4;
    private final Drawable[] icons4;
    /**
     * Compared with each row's label text; callers can change it directly and must refresh the
     * list to see the change.
     */
    public String selectedValue;
    private final int type;
    /**
     * Holds a row's three child views on its tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView label;
        RadioButton radioButton;
    }

    OptionListAdapter2(Context context, int type, String[] labels1, String[] labels2, String[] labels3, String[] labels4,
                       Drawable[] icons1, Drawable[] icons2, Drawable[] icons3, Drawable[] icons4, String s) {
        // Resource id 0 means ArrayAdapter gets no row layout and no items; getCount and getView
        // supply both.
        super(context, 0);
        this.context = context;
        this.type = type;
        this.labels1 = labels1;
        this.labels2 = labels2;
        this.labels3 = labels3;
        this.labels4 = labels4;
        this.icons1 = icons1;
        this.icons2 = icons2;
        this.icons3 = icons3;
        this.icons4 = icons4;
        this.selectedValue = s;
    }

    @Override
    public int getCount() {
        int count;
        if (type == 0){
            count=50;
        } else if (type==1){
            count=52;
        } else if (type==2){
            count=44;
        } else{
            count=53;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder, so the row is only inflated when nothing
        // is offered for reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.optionItem, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(ResourceIds2.icon);
            holder.label = convertView.findViewById(ResourceIds2.label);
            holder.radioButton = convertView.findViewById(ResourceIds2.radioButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 0) {
            holder.label.setText(labels1[position]);
            holder.icon.setImageDrawable(icons1[position]);
        } else if (type == 1) {
            holder.label.setText(labels2[position]);
            holder.icon.setImageDrawable(icons2[position]);
        } else if (type == 2) {
            holder.label.setText(labels3[position]);
            holder.icon.setImageDrawable(icons3[position]);
        } else{
            holder.label.setText(labels4[position]);
            holder.icon.setImageDrawable(icons4[position]);
        }

        // For example, with selectedValue "X" only rows labelled "X" are checked; a null
        // selectedValue checks none, since equals(null) is false.
        holder.radioButton.setChecked(holder.label.getText().toString().equals(selectedValue));

        return convertView;
    }

}
