/*
 * Turns club-to-Manager maps into two parallel lists, titles and details, filled once in the
 * constructor. getView reads both lists at the same index. Released managers come first, then
 * those who left. Each group is in ascending club id because its map is copied into a TreeMap
 * before iterating. A club that is a key in releasedPlayers is not listed again as having left.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Departures of the season's manager news: one row per club that let its manager go, either
 * released (releasedPlayers) or lost to another club (transferredOut). Entries under club key 0
 * stand for free agents and are not departures, so they are skipped. Like the transfer news, an
 * empty list shows one placeholder row.
 */
public class PlayerStatsAdapter2 extends ArrayAdapter {
    private final Context context;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> details = new ArrayList<>();

    /**
     * Example: released {0: A, 3: B} and transferredOut {3: C, 5: D} give two rows. The first is
     * club 3 with B released; the second is club 5 with D leaving. Club 0 is skipped, and club 3's
     * transfer is dropped because club 3 was released.
     */
    PlayerStatsAdapter2(Context context, Map<Integer, Manager> releasedPlayers, Map<Integer, Manager> newSignings,
                        Map<Integer, Manager> transferredOut, HashMap<Integer, String> clubNames) {
        // Resource 0 is passed because getView inflates its own layouts. The adapter's built-in
        // item storage stays empty, which is why getCount is overridden.
        super(context, 0);
        this.context = context;
        for (Map.Entry<Integer, Manager> entry : new TreeMap<>(releasedPlayers).entrySet()) {
            if (entry.getKey() > 0 && entry.getValue() != null) {
                titles.add(clubNames.get(entry.getKey()));
                details.add(context.getString(R.string.eos_news_released, entry.getValue().getName(), clubNames.get(entry.getKey())));
            }
        }
        for (Map.Entry<Integer, Manager> entry : new TreeMap<>(transferredOut).entrySet()) {
            if (entry.getKey() > 0 && !releasedPlayers.containsKey(entry.getKey())) {
                titles.add(clubNames.get(entry.getKey()));
                details.add(context.getString(R.string.eos_news_left, entry.getValue().getName(), clubNames.get(entry.getKey())));
            }
        }
    }

    @Override
    public int getCount() {
        // One row is still reported when there are no entries, so the placeholder layout can be
        // shown.
        if (!titles.isEmpty()) {
            return titles.size();
        } else return 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (titles.isEmpty()) {
            // The placeholder is inflated fresh each time and carries no holder tag.
            return inflater.inflate(LayoutRes.w, viewGroup, false);
        }
        // A recycled view is reused only if it carries a NewsViewHolder tag. A recycled
        // placeholder has none, so a new row layout is inflated in its place.
        if (view == null || !(view.getTag() instanceof NewsViewHolder)) {
            view = inflater.inflate(LayoutRes.v, viewGroup, false);
            NewsViewHolder holder = new NewsViewHolder();
            holder.titleText = view.findViewById(IdRes.xb);
            holder.detailText = view.findViewById(IdRes.wb);
            view.setTag(holder);
        }
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        holder.titleText.setText(titles.get(i));
        holder.detailText.setText(details.get(i));
        return view;
    }

    private static class NewsViewHolder {
        TextView titleText;
        TextView detailText;
    }
}
