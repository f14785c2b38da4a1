/*
 * Binds a list of TransferRecord objects to list rows, showing each record's team name, two league
 * names and its fee as a whole number. Each record's team and league ids are looked up in the two
 * maps given to the constructor. So the maps must hold CharSequence values keyed by the same boxed
 * type the record getters return. Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ListRowAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList items;
    private final HashMap teamNames;
    private final HashMap leagueNames;

    /**
     * Note the order: leagueNames comes third and teamNames fourth. The same list is handed to
     * ArrayAdapter, so getCount and the superclass both see changes made to it.
     */
    ListRowAdapter(Context context, ArrayList items, HashMap leagueNames, HashMap teamNames) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.leagueNames = leagueNames;
        this.teamNames = teamNames;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowHeader;
         // With zero fraction digits the fee is rounded to a whole number with locale grouping,
         // for example 2500000 shows as 2,500,000 under a US locale.
         NumberFormat integerFormat = NumberFormat.getInstance();
            integerFormat.setMaximumFractionDigits(0);
            integerFormat.setMinimumFractionDigits(0);

        Typeface font1 = androidx.core.content.res.ResourcesCompat.getFont(context, FontRes.primary);

        ViewHolder listRow;
        // A null view means a new row: inflate it and cache its five TextViews in the tag. A
        // recycled view must have come from this adapter, or the ViewHolder cast fails.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowHeader = inflater.inflate(LayoutRes.listRow, parent, false);
            listRow = new ViewHolder();
            listRow.nameView = rowHeader.findViewById(IdRes.rowName);
            listRow.titleView = rowHeader.findViewById(IdRes.rowTitle);
            listRow.secondView = rowHeader.findViewById(IdRes.rowSecond);
            listRow.firstView = rowHeader.findViewById(IdRes.rowFirst);
            listRow.valueView = rowHeader.findViewById(IdRes.rowValue);
            rowHeader.setTag(listRow);
        } else {
            rowHeader = view;
            listRow = (ViewHolder) view.getTag();
        }
        listRow.titleView.setTypeface(font1);

        // Each item is cast to TransferRecord, so any other element type throws
        // ClassCastException. A key that is not in a map gives null, and that null is what setText
        // receives.
        listRow.nameView.setText((CharSequence) teamNames.get(((TransferRecord) items.get(position)).getTeamId()));
        listRow.valueView.setText(integerFormat.format(((TransferRecord) items.get(position)).getFee()));
        listRow.firstView.setText((CharSequence) leagueNames.get(((TransferRecord) items.get(position)).getFromLeagueId()));
        listRow.secondView.setText((CharSequence) leagueNames.get(((TransferRecord) items.get(position)).getToLeagueId()));
        listRow.titleView.setText((context.getResources().getString(StringRes.title)));

        return rowHeader;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView nameView;
        TextView secondView;
        TextView firstView;
        TextView valueView;
    }
}
