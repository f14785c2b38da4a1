/*
 * A BaseAdapter for a list of MatchEventHelp_multiplayer. Each row shows three things: the minute
 * through the mp_key_event_minute format, a label that typeLabel picks from the event type, and
 * the event text. The list reference is shared with the caller and read again on every getCount
 * and getView call.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2023.R;

import java.util.ArrayList;

/**
 * Rows of the key-events list: the minute, what happened and who. The list is the caller's own,
 * replaced through setEvents.
 */
public class MatchEventHelp_multiplayerAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<MatchEventHelp_multiplayer> events;

    public MatchEventHelp_multiplayerAdapter(Context context, ArrayList<MatchEventHelp_multiplayer> events) {
        this.context = context;
        this.events = events;
    }

    /**
     * Only swaps the reference. The attached list shows the new rows once notifyDataSetChanged is
     * called.
     */
    public void setEvents(ArrayList<MatchEventHelp_multiplayer> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public MatchEventHelp_multiplayer getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different event after setEvents or any
        // reorder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. All three texts are set every time, so
        // nothing from the row's previous event stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_multiplayer_key_event, parent, false);
        MatchEventHelp_multiplayer event = events.get(position);
        ((TextView) row.findViewById(R.id.key_event_minute)).setText(context.getString(R.string.mp_key_event_minute, event.getMinute()));
        ((TextView) row.findViewById(R.id.key_event_type)).setText(typeLabel(event.getType()));
        ((TextView) row.findViewById(R.id.key_event_text)).setText(event.getText());
        return row;
    }

    /**
     * Types 1 to 4 get their own labels. Every other value, such as 9, gets the disallowed-goal
     * label.
     */
    private int typeLabel(int type) {
        switch (type) {
            case 1: return R.string.mp_key_event_goal;
            case 2: return R.string.mp_key_event_missed_chance;
            case 3: return R.string.mp_key_event_sub_in;
            case 4: return R.string.mp_key_event_sub_out;
            default: return R.string.mp_key_event_goal_disallowed;
        }
    }
}
