/*
 * Fills a list row for each LeagueStanding in items, showing whole-number counts and one text
 * label looked up in a map. getView reuses the recycled row view when there is one and keeps its
 * five TextViews in a ViewHolder tag, so findViewById only runs when a row is first inflated.
 * Every element of items must be a LeagueStanding or the casts in getView throw.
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
import java.util.HashMap;

public class MatchHistoryAdapter extends ArrayAdapter {

  /**
   * Maps an Integer key, taken from each standing's getGoalsFor value, to the label text.
   */
  private final HashMap labels;
  private final Context context;
  private final ArrayList items;
  /**
   * Cached views of one row, stored in the row's tag.
   */
  private static class ViewHolder {
    TextView primaryView;
    TextView secondaryView;
    TextView labelView;
    TextView tertiaryView;
    TextView quaternaryView;
  }

  public MatchHistoryAdapter(Context context, ArrayList items, HashMap labels) {
    // Resource id 0 is passed because getView inflates its own layout rather than relying on
    // ArrayAdapter's default view.
    super(context, 0, items);
    this.context = context;
    this.items = items;
    this.labels = labels;
  }


  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids are not stable when the list changes.
    return position;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MatchHistoryAdapter.ViewHolder holder;
    // Default-locale format with no decimals, so 1234 shows with that locale's grouping, for
    // example 1,234.
    NumberFormat fmt = NumberFormat.getInstance();
    fmt.setMaximumFractionDigits(0);
    fmt.setMinimumFractionDigits(0);

    // A null convertView means no row can be reused, so one is inflated and its ViewHolder is
    // attached.
    if (convertView == null) {
      convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .
              inflate(LayoutRes.matchHistoryItem, parent, false);
      holder = new MatchHistoryAdapter.ViewHolder();
      holder.primaryView = convertView.findViewById(IdRes.historyPrimary);
      holder.labelView = convertView.findViewById(IdRes.historyLabel);
      holder.secondaryView = convertView.findViewById(IdRes.historySecondary);
      holder.tertiaryView = convertView.findViewById(IdRes.historyTertiary);
      holder.quaternaryView = convertView.findViewById(IdRes.historyQuaternary);
      convertView.setTag(holder);
    } else {
      holder = (MatchHistoryAdapter.ViewHolder) convertView.getTag();
    }

    holder.primaryView.setText(fmt.format((((LeagueStanding) items.get(position))).getYellowCards()));
    // The key is boxed to Integer to match the map's keys.
    holder.labelView.setText((CharSequence) labels.get(Integer.valueOf(((LeagueStanding) items.get(position)).getGoalsFor())));
    holder.secondaryView.setText(fmt.format((((LeagueStanding) items.get(position)).getLosses())));
    holder.tertiaryView.setText(fmt.format((((LeagueStanding) items.get(position)).getWins())));
    holder.quaternaryView.setText(fmt.format((((LeagueStanding) items.get(position)).getPoints())));
    return convertView;
  }
}
