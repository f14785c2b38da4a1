/*
 * Lists transfer entries from four parallel lists: items, labels and two numeric value lists read
 * at the same index. Each row gets a title built from the label and a detail line built from all
 * four values through string resources. When items is empty, the adapter reports one row and draws
 * a separate placeholder layout instead.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TransferInfoAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList firstValues;
    private final ArrayList secondValues;
    private final ArrayList items;
    private final ArrayList labels;


    /**
     * labels, first and second must have at least as many elements as items, since getView reads
     * them at the same index.
     */
    public TransferInfoAdapter(Context context, ArrayList items, ArrayList labels, ArrayList first, ArrayList second){
        super(context,0, items);
        this.context = context;
        this.items = items;
        this.labels = labels;
        this.firstValues = first;
        this.secondValues = second;
    }

    @Override
    public int getCount() {
        // Reporting 1 for an empty list makes the list call getView once, which then inflates the
        // placeholder.
        if(!items.isEmpty()) {
            return items.size();
        } else return 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TransferInfoViewHolder holder;
        NumberFormat statsFormat = NumberFormat.getInstance();
        statsFormat.setMaximumFractionDigits(0);
        statsFormat.setMinimumFractionDigits(0);
        if(!items.isEmpty()) {

            // The placeholder view carries no holder tag, so the instanceof check keeps it from
            // being reused as a data row once items are present.
            if (view == null || !(view.getTag() instanceof TransferInfoViewHolder)) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutRes.v, viewGroup, false);

                holder = new TransferInfoViewHolder();

                holder.titleText = (TextView) view.findViewById(IdRes.xb);
                holder.detailText = (TextView) view.findViewById(IdRes.wb);

                view.setTag(holder);
            }
            else {
                holder = (TransferInfoViewHolder) view.getTag();
            }

            String text = context.getString(StringRes.S7, labels.get(i));
            holder.titleText.setText(text);

            // Formats both values with no fraction digits before passing them, with the item and
            // label, as the four arguments of the StringRes.Q7 template.
            text = context.getString(StringRes.Q7, items.get(i), labels.get(i), statsFormat.format(firstValues.get(i)), statsFormat.format(secondValues.get(i)));
            holder.detailText.setText(text);
        } else {
            // Empty list shows a single placeholder row
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated on each call without reuse of the passed view; only one such row ever
            // exists, because getCount is 1 in this case.
            view = inflater.inflate(LayoutRes.w, viewGroup, false);
        }
        return view;
    }

    private static class TransferInfoViewHolder {
        TextView titleText;
        TextView detailText;
    }
}
