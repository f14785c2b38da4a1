/*
 * Lists Manager entries as ranked rows of position, name and one chosen statistic, with the column
 * fixed when the adapter is built. Rows reuse convertView with a tagged RowHolder, so views are
 * looked up only when a new row is inflated. Rank numbers start at 1, and all numbers follow the
 * default locale's formatting.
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

public class PlayerStatsAdapter extends ArrayAdapter {
	private final Context context;
	private final ArrayList items;
	/**
	 * Which statistic the value cell shows; the branch at the end of getView maps each code.
	 */
	private final int column;

	private static class RowHolder {
		TextView position;
		TextView name;
		TextView value;
	}

	public PlayerStatsAdapter(Context context, ArrayList objects, int column) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// superclass row view.
		super(context, 0, objects);

		this.context = context;
		this.items = objects;
		this.column = column;

	}

	@Override
	public int getCount() {
		// Counts the list handed to the constructor, which getView also indexes.
		return this.items.size();

	}

	@Override
	public long getItemId(int pos) {
		return pos;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder holder;
		// nf0 prints whole numbers, and nf1 always prints exactly one decimal for the percentage
		// column only.
		NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);
        nf1.setMinimumFractionDigits(1);

		// A new row is inflated only when no recycled view is offered; its holder is stored as the
		// tag so later reuse skips findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(LayoutIds.s3, parent, false);

			holder = new RowHolder();
			holder.position = (TextView)convertView.findViewById(ResourceIds2.lx);
			holder.name = (TextView)convertView.findViewById(ResourceIds2.kx);
			holder.value = (TextView)convertView.findViewById(ResourceIds2.mx);
			convertView.setTag(holder);

		} else {
			holder = (RowHolder)convertView.getTag();

		}

		// Ranks are 1-based, so position 0 shows as 1.
		holder.position.setText(nf0.format(position + 1));
		holder.name.setText(((Manager) this.items.get(position)).getName());

		// Columns 0..11 each show their own stat; any other column shows the last one
		if (this.column == 0) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getWins()));

		} else if (this.column == 1) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getDraws()));

		} else if (this.column == 2) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getLosses()));

		} else if (this.column == 3) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getGoals()));

		} else if (this.column == 4) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getConceded()));

		} else if (this.column == 5) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getGoalDifference()));

		} else if (this.column == 6) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getTrophies()));

		} else if (this.column == 7) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getPromotions()));

		} else if (this.column == 8) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getRelegations()));

		} else if (this.column == 9) {
			// Average score with one decimal and a percent sign; for example 57.26 shows as
			// "57.3%".
			holder.value.setText(nf1.format(((Manager) this.items.get(position)).getAverageScore())+"%");

		} else if (this.column == 10) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getSeasons()));

		} else if (this.column == 11) {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getMatches()));

		} else {
			holder.value.setText(nf0.format(((Manager) this.items.get(position)).getAge()));

		}

		return convertView;
	}
}
