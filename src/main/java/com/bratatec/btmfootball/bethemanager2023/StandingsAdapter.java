/*
 * List adapter for a table of TransferRecord rows showing rank, club, nation and transfer value.
 * Club and nation names are looked up by id in the two maps supplied at construction. When the
 * list is empty, getCount reports one row and getView returns a placeholder layout stretched to
 * fill the list instead of a data row.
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

public class StandingsAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList players;
    private final HashMap nationNames;
    private final HashMap clubNames;
    /**
     * When true, the club column is looked up with getAltClubId instead of getClubId.
     */
    private final boolean useAltClub;

    public StandingsAdapter(Context context, ArrayList listValues, HashMap nationNames, HashMap clubNames, boolean useAltClub)
    {
        super(context,0, listValues);
        this.context = context;
        this.players = listValues;
        this.nationNames = nationNames;
        this.clubNames = clubNames;
        this.useAltClub = useAltClub;
    }

    @Override
    public int getCount() {
        // Uma linha vazia quando não há registos
        if(!players.isEmpty()){
            return players.size();
        } else {
            // Reporting one row rather than zero makes the ListView call getView, which then draws
            // the empty placeholder.
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        StandingsViewHolder holder;


        if(!players.isEmpty()){
            if(convertView == null || !(convertView.getTag() instanceof StandingsViewHolder)){
                LayoutInflater inflater = (LayoutInflater)context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.standings_row, parent, false);
                holder = new StandingsViewHolder();
                holder.rankText = convertView.findViewById(R.id.rankTextId);
                holder.nationText = convertView.findViewById(R.id.nationTextId);
                holder.valueText = convertView.findViewById(R.id.standingsValueTextId);
                holder.clubText = convertView.findViewById(R.id.clubTextId);
                convertView.setTag(holder);

            } else {

                holder = (StandingsViewHolder) convertView.getTag();

            }

            holder.rankText.setText(nf0.format(((TransferRecord)players.get(position)).getWeek()));
            if(useAltClub){
                // An id missing from clubNames yields null, which setText shows as empty text.
                holder.clubText.setText((CharSequence)clubNames.get(((TransferRecord)players.get(position)).getAltClubId()));
            } else {
                holder.clubText.setText((CharSequence)clubNames.get(((TransferRecord)players.get(position)).getClubId()));
            }
            holder.nationText.setText((CharSequence)nationNames.get(((TransferRecord)players.get(position)).getPlayerId()));
            // The value is formatted without decimals using the device locale's grouping, so
            // 1500000 shows as "1,500,000" in an English locale.
            holder.valueText.setText(nf0.format(((TransferRecord)players.get(position)).getTransferValue()));

            return convertView;

        } else {

            // The placeholder is inflated fresh on every call and carries no holder tag.
            LayoutInflater inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.standings_empty, parent, false);

            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            // getCount is 1 here, so the height equals the parent's full height and the
            // placeholder fills the list; parent.getHeight is 0 until the list has been laid out.
            params.height = parent.getHeight() / getCount();
            convertView.requestLayout();

            return convertView;
        }
    }

    private static class StandingsViewHolder{
        TextView rankText;
        TextView nationText;
        TextView valueText;
        TextView clubText;
    }
}
