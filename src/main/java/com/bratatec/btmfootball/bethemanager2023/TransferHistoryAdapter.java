/*
 * Fills a list row for each TransferRecord of one player: the season, the club he left, the club
 * he joined (names looked up by team id in teamNames) and the fee paid.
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

public class TransferHistoryAdapter extends ArrayAdapter {

  private final Context context;
  private final ArrayList items;
  private final HashMap teamNames;

  /**
   * Caches the four text views in the row's tag, so findViewById runs once per inflated row and
   * recycled rows only get new text.
   */
  private static class ViewHolder {
    TextView seasonView;
    TextView fromView;
    TextView toView;
    TextView feeView;
  }

  public TransferHistoryAdapter(Context context, ArrayList items, HashMap teamNames) {
    // Resource 0 is passed because getView inflates transfer_history_item itself.
    super(context, 0, items);
    this.context = context;
    this.items = items;
    this.teamNames = teamNames;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TransferHistoryAdapter.ViewHolder holder;
    // A fresh formatter is made for each row, with no fraction digits, in the default locale.
    NumberFormat fmt = NumberFormat.getInstance();
    fmt.setMaximumFractionDigits(0);
    fmt.setMinimumFractionDigits(0);

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.transfer_history_item, parent, false);
      holder = new TransferHistoryAdapter.ViewHolder();
      holder.seasonView = convertView.findViewById(R.id.transferSeason);
      holder.fromView = convertView.findViewById(R.id.transferFrom);
      holder.toView = convertView.findViewById(R.id.transferTo);
      holder.feeView = convertView.findViewById(R.id.transferFee);
      convertView.setTag(holder);
    } else {
      holder = (TransferHistoryAdapter.ViewHolder) convertView.getTag();
    }

    TransferRecord record = (TransferRecord) items.get(position);
    // Grouping is turned off for the season so 2023 is not printed as "2,023", then back on so a
    // fee of 1500000 shows as "1,500,000", with separators following the locale.
    fmt.setGroupingUsed(false);
    holder.seasonView.setText(fmt.format(record.getSeason()));
    fmt.setGroupingUsed(true);
    // Ids are autoboxed to Integer for the lookup, so teamNames must be keyed by Integer and hold
    // CharSequence values such as String, or this cast throws ClassCastException.
    holder.fromView.setText((CharSequence) teamNames.get(record.getOldTeamId()));
    holder.toView.setText((CharSequence) teamNames.get(record.getNewTeamId()));
    holder.feeView.setText(fmt.format(record.getTransferValue()));
    return convertView;
  }
}
