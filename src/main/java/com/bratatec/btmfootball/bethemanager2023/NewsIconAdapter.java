/*
 * List adapter that turns MatchEvent items into rows of minute, icon and player name. The event
 * type selects the icon drawable, and every type except 4 also shows the minute in brackets.
 * setItems swaps the list the adapter reads; the new rows appear after notifyDataSetChanged is
 * called.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsIconAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Not final because setItems replaces it; the ArrayAdapter base is built without items, so
     * getCount and getView read this field instead.
     */
    private ArrayList items;

    public NewsIconAdapter(Context context, ArrayList items) {
        super(context, 0);
        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the current items list, so the count follows whatever setItems last supplied.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewsIconAdapter.NewsIconViewHolder holder;

        // Rows are inflated once and then recycled; the holder saved as the view's tag keeps the
        // three view lookups from being repeated on each bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.news_icon_row, parent, false);
            holder = new NewsIconAdapter.NewsIconViewHolder();
            holder.indexText = (TextView) convertView.findViewById(R.id.eventMinuteTextId);
            holder.icon = (ImageView) convertView.findViewById(R.id.iconId);
            holder.nameText = (TextView) convertView.findViewById(R.id.eventPlayerTextId);


            convertView.setTag(holder);

        } else {

            holder = (NewsIconAdapter.NewsIconViewHolder) convertView.getTag();

        }

        // One is added to the stored minute for display, so an event at minute 44 appears as
        // (45').
        int time = ((MatchEvent) items.get(position)).getMinute() + 1;

        // Types 1 to 9 each pick a drawable: goal, assist, yellow card, substitution, red card,
        // penalty, injury, own goal and corner in that order. Other types set none of the three
        // views.
        if (((MatchEvent) items.get(position)).getType() == 1) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.goal_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 2) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.assist_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 3) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.yellow_card_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 4) {

            // Type 4 clears the minute text instead of showing it, which also wipes any minute
            // left from the row's previous use.
            holder.indexText.setText("");
            holder.icon.setImageResource(R.drawable.substitution_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 5) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.red_card_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 6) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.penalty_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 7) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.injury_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 8) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.own_goal_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        } else if (((MatchEvent) items.get(position)).getType() == 9) {

            holder.indexText.setText("(" + time + "')");
            holder.icon.setImageResource(R.drawable.corner_icon);
            holder.nameText.setText(((MatchEvent) items.get(position)).getPlayerName());

        }

        return convertView;
    }

    private static class NewsIconViewHolder {
        TextView indexText;
        TextView nameText;
        ImageView icon;
    }
}
