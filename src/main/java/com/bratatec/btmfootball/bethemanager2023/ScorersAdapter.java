/*
 * Builds every manager-appointment row once, in the constructor, as two parallel string lists, a
 * club title and a news text, and getView then only reads them. The clubs of newSignings are taken
 * in ascending key order. For each one, transferredOut is scanned for the same Manager object
 * under a different positive club key, to find the club he left.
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
 * Appointments of the season's manager news: one row per club in newSignings with its new
 * manager. When the same manager is listed in transferredOut under another club, the row names the
 * club he left (the news screen files the same Manager object under both). An empty list shows
 * one placeholder row.
 */
public class ScorersAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> details = new ArrayList<>();

    ScorersAdapter(Context context, Map<Integer, Manager> releasedPlayers, Map<Integer, Manager> newSignings,
                   Map<Integer, Manager> transferredOut, HashMap<Integer, String> clubNames) {
        super(context, 0);
        this.context = context;
        // The TreeMap copy sorts rows by club key and leaves the caller's map untouched, e.g. keys
        // 7, 2, 5 give rows for 2, 5 and 7.
        for (Map.Entry<Integer, Manager> entry : new TreeMap<>(newSignings).entrySet()) {
            Manager manager = entry.getValue();
            int formerClub = 0;
            for (Map.Entry<Integer, Manager> out : transferredOut.entrySet()) {
                // Uses identity (==) and not equals, so only the very same Manager object matches.
                // Keys of 0 or below and the club's own key are skipped, and if several clubs
                // match, the last one scanned wins.
                if (out.getKey() > 0 && !out.getKey().equals(entry.getKey())
                        && out.getValue() == manager) {
                    formerClub = out.getKey();
                }
            }
            // Titles and details are added in the same step, so index i of both lists describes
            // the same club.
            titles.add(clubNames.get(entry.getKey()));
            if (formerClub > 0) {
                details.add(context.getString(R.string.eos_news_signed_from, manager.getName(), clubNames.get(entry.getKey()), clubNames.get(formerClub)));
            } else {
                details.add(context.getString(R.string.eos_news_signed, manager.getName(), clubNames.get(entry.getKey())));
            }
        }
    }

    /**
     * There is always at least one row; with no appointments it is the placeholder built in
     * getView.
     */
    @Override
    public int getCount() {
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
        // The placeholder is inflated fresh on each call and is never recycled.
        if (titles.isEmpty()) {
            return inflater.inflate(LayoutRes.w, viewGroup, false);
        }
        // A recycled view is reused only if it carries a NewsViewHolder; a placeholder view has no
        // such tag, so a news row is inflated in its place.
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
