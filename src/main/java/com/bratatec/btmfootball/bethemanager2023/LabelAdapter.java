/*
 * Adapts two parallel lists to two-line rows. The title comes from the Manager at a position in
 * items, and the subtitle from the CharSequence at the same position in subtitles. Recycled rows
 * keep their TextViews in a ViewHolder tag, so the lookups happen only when a row is first
 * inflated.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LabelAdapter extends BaseAdapter {

    private final ArrayList items;
    private final ArrayList subtitles;

    public LabelAdapter(ArrayList list, ArrayList list2){
        items = list;
        subtitles = list2;
    }

    @Override
    public int getCount() {
        // Only items sets the count, so subtitles needs at least as many entries. With 3 items and
        // 2 subtitles, getView for position 2 throws IndexOutOfBoundsException.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewholder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(LayoutIds.labelItem, parent, false);

            viewholder = new ViewHolder();

            viewholder.titleView = (TextView) view.findViewById(ResourceIds2.labelTitleText);
            viewholder.subtitleView = (TextView) view.findViewById(ResourceIds2.labelSubtitleText);

            view.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        CharSequence title = ((Manager) items.get(position)).getName();

        viewholder.titleView.setText((title));

        CharSequence subtitle = (CharSequence) subtitles.get(position);
        viewholder.subtitleView.setText((subtitle));

        return view;

    }

}
