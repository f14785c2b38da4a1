/*
 * Turns a list of TeamPlayer objects, each carrying one save slot's details, into rows with a type
 * label, a slot title, team and season text, a progress line, and load and delete buttons. Views
 * are inflated once and reused through a holder stored in the row's tag. Both buttons call back
 * into the hosting context, which must be a Loadgame activity. The load button opens
 * showLoadDialog and the delete button opens showNewGameDialog, each with the slot's id.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class SaveSlotAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList saves;

    /**
     * _context is kept both for inflating rows and for the button callbacks, which cast it to
     * Loadgame.
     */
    SaveSlotAdapter(Context _context, ArrayList _teamsList) {

        super(_context, 0, _teamsList);

        context = _context;
        saves = _teamsList;

    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {

        SaveSlotViewHolder holder;

        // Only a fresh row is inflated and has its views looked up; a recycled row brings them
        // along in its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
            );
            convertView = inflater.inflate(R.layout.save_slot, parent, false);

            holder = new SaveSlotViewHolder();

            holder.loadButton = (Button) convertView.findViewById(R.id.btnLoad);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvSlotDate);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvSlotTitle);
            holder.teamView = (TextView) convertView.findViewById(R.id.tvSlotTeam);
            holder.seasonView = (TextView) convertView.findViewById(R.id.tvSlotSeason);
            holder.progressView = (TextView) convertView.findViewById(R.id.tvSlotProgress);

            convertView.setTag(holder);

        } else {

            holder = (SaveSlotViewHolder) convertView.getTag();
        }

        // A getNumber of 0, 2 or 3 shows the regular save-type label; any other value, for example
        // 1, shows the alternate one.
        if (((TeamPlayer) saves.get(position)).getNumber() == 0 ||
                ((TeamPlayer) saves.get(position)).getNumber() == 2 ||
                ((TeamPlayer) saves.get(position)).getNumber() == 3) {
            holder.dateView.setText(context.getString(R.string.save_type_regular));
        } else {
            holder.dateView.setText(context.getString(R.string.save_type_alternate));
        }

        holder.titleView.setText(context.getString(R.string.save_slot_label,
                ((TeamPlayer) saves.get(position)).getId()));
        holder.teamView.setText(((TeamPlayer) saves.get(position)).getNationality());
        holder.seasonView.setText(((TeamPlayer) saves.get(position)).getName());
        // The progress line is season_label filled with getRating, then two spaces, then
        // menu_week_number filled with getAge. A rating of 3 and an age of 12 give season 3 and
        // week 12.
        holder.progressView
                .setText(context
                        .getString(
                        R.string.season_label,
                        ((TeamPlayer) saves.get(position)).getRating()) +
                        "  "
                        + context
                        .getString(
                        R.string.menu_week_number,
                        ((TeamPlayer) saves.get(position)).getAge()));



        // Listeners are set again on every bind, so a recycled row's buttons act on the position
        // it shows now, not the one it was first built for.
        holder.loadButton.setOnClickListener(view -> {

            onLoadClick(position, view);

        });

        holder.deleteButton.setOnClickListener(view -> {

            onDeleteClick(position, view);

        });


        return convertView;
    }

    // View Holder design pattern
    private static class SaveSlotViewHolder {

        Button loadButton;
        Button deleteButton;
        TextView dateView;
        TextView titleView;
        TextView teamView;
        TextView seasonView;
        TextView progressView;
    }

    // Click Listeners

    // Loads the selected save game.
    private void onLoadClick(int position, View v) {
        ((Loadgame) context).showLoadDialog(
                ((TeamPlayer) saves.get(position)).getId()
        );
    }

    // Deletes the selected save game.
    private void onDeleteClick(int position, View v) {
        ((Loadgame) context).showNewGameDialog(
                ((TeamPlayer) saves.get(position)).getId()
        );
    }

    @Override
    public int getCount() {
        return saves.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }


}
