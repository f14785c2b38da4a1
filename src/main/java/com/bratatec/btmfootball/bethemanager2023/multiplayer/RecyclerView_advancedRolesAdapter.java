/*
 * Lists the adjustable player slots of a multiplayer formation, one row per slot, with the
 * player's name, a position label, the slot's current role label and a back and a next arrow
 * button. getItemCount and updateViewForPosition both branch on formation_id, so the number of
 * rows one gives must match the rows the other can fill. Each row reads a role value from one
 * Formation_multiplayer getter and the player from the lineup map under that getter's number plus
 * one. Arrow clicks travel from the ViewHolder back into the adapter, which redraws every row and
 * reports the row position with a step of -1 or +1 to the registered OnAdvancedRoleChangeListener.
 * updateData swaps in new formation data and redraws the list.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;

import java.util.HashMap;
import java.util.Objects;

/**
 * Keeps no per-row state of its own: every row is rebuilt from formation_id, formation and lineup
 * at bind time. A role shown on screen therefore changes only when the value returned by the
 * formation getter changes and a rebind follows, either through the click handlers or through
 * updateData.
 */
public class RecyclerView_advancedRolesAdapter extends RecyclerView.Adapter<RecyclerView_advancedRolesAdapter.ViewHolder> {

    /**
     * Selects both the row count in getItemCount and the slot table in updateViewForPosition. Ids
     * 1 to 11 have a table. Any other id gets three rows from getItemCount's fallback and no
     * content from the default branch of the bind switch.
     */
    private int formation_id;
    /**
     * Supplies the role values through getPos_1 and getPos_4 to getPos_10. It is only read here,
     * never written, so a click shows a new role only once the listener or the caller of
     * updateData has changed what these getters return.
     */
    private Formation_multiplayer formation;
    /**
     * Maps slot numbers to players. Binds read only keys 2 and 5 to 11, each time the getter
     * number plus one, so keys 3 and 4 are never looked up. A missing key makes the bind throw
     * through Objects.requireNonNull.
     */
    private HashMap<Integer, Player_multiplayer> lineup;

    /**
     * Resolves the string resources during binding. The constructor loads the font from its
     * parameter, so outside the constructor this field serves only getString calls.
     */
    private final Context context;
    /**
     * Static, so it is shared by every instance of this adapter and loaded at most once while it
     * stays non-null. The static ViewHolder reads it directly to style its two arrow buttons. The
     * value is set in the adapter constructor, which runs before onCreateViewHolder can create any
     * holder.
     */
    private static Typeface fontAwesomeFont;

    /**
     * May stay null; in that case an arrow click only triggers the full redraw and no change is
     * reported.
     */
    private OnAdvancedRoleChangeListener listener;

    /**
     * Stores the caller's references as they are, without copying the map, so later changes the
     * caller makes to the same formation or lineup objects appear on the next bind.
     */
    RecyclerView_advancedRolesAdapter(Context context, int formation_id, Formation_multiplayer formation, HashMap<Integer, Player_multiplayer> lineup) {
        this.formation_id = formation_id;
        this.formation = formation;
        this.lineup = lineup;
        this.context = context;

        // Only the first construction that finds the field null loads the font. Later adapters
        // reuse the result even when they are built with a different context.
        if (fontAwesomeFont == null){
            fontAwesomeFont = ResourcesCompat.getFont(context, FontIds.b);
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored and any holder can be rebound to any
     * slot.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // still passed so that the layout parameters of the row's root are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.y4, parent, false);
        // Passing this adapter lets the holder's click lambdas call handleBackClick and
        // handleNextClick. A nested class may reach those methods even though they are private.
        return new ViewHolder(view, this);
    }

    /**
     * Does nothing beyond delegating, so all per-row logic stays in updateViewForPosition.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each formation case for a row sets all five views: name, position label, role label and
        // the alpha and clickability of both arrows. A recycled holder therefore keeps nothing
        // from the row it showed before, as long as the formation has a case for this position.
        updateViewForPosition(position, holder);
    }

    /**
     * Returns a hard-coded count per formation id that must agree with the inner switch of
     * updateViewForPosition.
     */
    @Override
    public int getItemCount() {
        // Formations 1, 3, 4 and 11 give 8 rows, 2 and 6 give 2, and 5, 7, 8 and 9 give 7. Each
        // count equals the highest position handled in updateViewForPosition plus one. For
        // example, formation 5 handles positions 0 to 6, so 7. Adding a row to a formation's table
        // means changing the count here too.
        if (formation_id == 1 || formation_id == 3 || formation_id == 4 || formation_id == 11){
            return 8;
        } else if (formation_id == 2 || formation_id == 6){
            return 2;
        } else if (formation_id == 5 || formation_id == 7 || formation_id == 8 || formation_id == 9){
            return 7;
        }
        // Formation 10 has no branch above and reaches this fallback, which matches its three bind
        // cases, positions 0 to 2. Any id without a table also gets three rows here. The bind
        // switch leaves those rows' views untouched.
        return 3;
    }

    /**
     * Static nested class, so it holds no hidden reference to an adapter. The adapter it reports
     * to is captured only by the two click lambdas built in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView playerName;
        private final TextView playerPos;
        private final TextView advanced_pos;
        private final MaterialButton bt_back;
        private final MaterialButton bt_next;

        /**
         * Receives the adapter explicitly because a static nested class cannot reach the enclosing
         * instance.
         */
        public ViewHolder(@NonNull View itemView, RecyclerView_advancedRolesAdapter adapter) {
            super(itemView);
            // Looks up the five views once per holder, so binds never search the row's view tree
            // again. An id missing from layout LayoutIds.y4 leaves a null field, and the first
            // call on that field throws NullPointerException.
            this.playerName = itemView.findViewById(ViewIds.En);
            this.playerPos = itemView.findViewById(ViewIds.Nn);
            this.advanced_pos = itemView.findViewById(ViewIds.T0);
            this.bt_back = itemView.findViewById(ViewIds.J3);
            this.bt_next = itemView.findViewById(ViewIds.S5);

            // Applies the shared static typeface. The texts StringIds.N9 and StringIds.ca set just
            // below are drawn in it.
            this.bt_back.setTypeface(fontAwesomeFont);
            this.bt_next.setTypeface(fontAwesomeFont);

            // The arrow texts are fixed once per holder. Binds change only alpha and clickability,
            // never these texts.
            this.bt_back.setText(StringIds.N9);
            this.bt_next.setText(StringIds.ca);

            // Reads the position when the click happens, not when the holder is built, because the
            // same holder is rebound to different rows. getBindingAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while the holder has no valid position, and that value
            // is passed on to the handler unchanged.
            this.bt_back.setOnClickListener(v -> adapter.handleBackClick(getBindingAdapterPosition()));
            // Mirrors the back button but routes to handleNextClick, which reports a step of +1.
            this.bt_next.setOnClickListener(v -> adapter.handleNextClick(getBindingAdapterPosition()));
        }
    }

    /**
     * Uses the row index as the id, so an id names a row of the current formation, not a player or
     * a slot number. The same id can stand for a different slot after updateData switches
     * formation_id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Shows the current role of the player in each adjustable slot of the formation
    // and enables only the arrows that can still move that role.
    private void updateViewForPosition(int position, ViewHolder holder){

        // Assigned separately in every case. player receives the lineup entry for the row's slot,
        // and role receives the raw value from the formation getter that the case reads.
        Player_multiplayer player;
        int role;

        // The outer switch picks the formation's table and the inner switch picks the row. In
        // every branch the lineup key is the getter number plus one, for example getPos_4 with
        // lineup.get(5) and getPos_10 with lineup.get(11). A disabled arrow always gets alpha 0.35
        // and setClickable(false), and an enabled arrow gets alpha 1 and setClickable(true).
        switch (formation_id) {
            // Formation 1 has eight rows on getters 1, 4, 5, 6, 7, 8, 9 and 10, in that order.
            // Rows 3 and 4 have three states. Rows 0, 1, 2 and 5 are two-state slots tested
            // against 0, and rows 6 and 7 are two-state slots tested against -1.
            case 1:
                switch (position){
                    case 0:
                        // Two-state slot tested against 0. A role of 0 shows StringIds.h3 with
                        // only next active. Any other value, whether 1 or -1, shows StringIds.Da
                        // with only back active. For example, role 1 gives Da with next dimmed and
                        // back clickable.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        // Throws NullPointerException when lineup has no player under key 2.
                        // Binding therefore needs a player under every key that the current
                        // formation's rows read.
                        Objects.requireNonNull(player);
                        // Upper-cases the name with the no-argument String.toUpperCase, which
                        // follows the device's default locale. The same applies to every label set
                        // in this method.
                        holder.playerName.setText(player.getName().toUpperCase());

                        // Only 0 is checked, so a role outside the expected range, such as 5,
                        // falls into the Da branch below.
                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Row 1 reads getPos_4 with lineup key 5 and uses the same h3/Da rule as
                        // row 0, but with position label StringIds.Pe. For example, role 0 shows
                        // h3, next clickable, back dimmed.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 2:
                        // Row 2 reads getPos_5 with key 6. It is two-state against 0, with
                        // StringIds.C2 for role 0 and StringIds.D2 for anything else, under
                        // position label StringIds.ob.
                        role = formation.getPos_5();
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());
                        holder.playerPos.setText(context.getString(StringIds.ob).toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // Three-state slot on getPos_6, key 7. A role of -1 shows StringIds.Z with
                        // back dimmed, and 1 shows StringIds.t1 with next dimmed. Any other value,
                        // including 0, shows StringIds.h3 with both arrows active. For example,
                        // role 0 gives h3 and both buttons clickable, and role 2 also lands in
                        // that middle branch.
                        role = formation.getPos_6();
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());

                        // The two ends are tested first, so the else branch takes every value
                        // other than -1 and 1.
                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            // The middle state is the only one that leaves both arrows enabled.
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 4:
                        // Row 4 is the same three-state rule for getPos_7 and key 8. Rows 3 and 4
                        // share position label StringIds.E3, so only the player name tells them
                        // apart.
                        role = formation.getPos_7();
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 5:
                        // Row 5 reads getPos_8 with key 9, two-state against 0 with C2/D2 and
                        // position label StringIds.Re. For example, role -1 shows D2 with only
                        // back active, the same as role 1.
                        role = formation.getPos_8();
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());
                        holder.playerPos.setText(context.getString(StringIds.Re).toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 6:
                        // Rows 6 and 7 are two-state but are tested against -1 instead of 0. A
                        // role of -1 shows StringIds.r0 with only next active, and 0 or 1 shows
                        // StringIds.o2 with only back active. For example, role 0 here disables
                        // next, the opposite of the slots tested against 0.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 7:
                        // Row 7 repeats row 6's rule for getPos_10 and lineup key 11, with the
                        // same position label StringIds.D3.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                // Leaves the outer switch. Without it, formation 1 would fall through into
                // formation 2's table and overwrite rows 0 and 1 with that table's data.
                break;

            // Formation 2 has two rows, the getPos_1 and getPos_4 slots, with the same labels and
            // h3/Da rule as rows 0 and 1 of formation 1.
            case 2:
                switch (position) {
                    case 0:
                        // Role 0 shows StringIds.h3 with only next active. Any other value shows
                        // StringIds.Da with only back active.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Row 1 reads getPos_4 and lineup key 5 under position label StringIds.Pe.
                        // A role of -1 is treated like 1 and shows Da.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                }
                break;

            // Formation 3 has eight rows. Rows 0 and 1 match formation 1. Rows 2 to 4 are
            // three-state on getters 5, 6 and 7. Rows 5 and 7 are two-state against -1 with labels
            // D2 then v0, and row 6 uses r0/o2.
            case 3:
                switch (position){
                    case 0:
                        // Same getPos_1 slot and h3/Da rule as in formations 1 and 2, keyed on
                        // lineup 2.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Same getPos_4 slot, key 5, with h3/Da.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 2:
                        // Here getPos_5 has three states, whereas formation 1 gives the same
                        // getter two. The rule depends on formation_id, not on the getter. For
                        // example, role 0 in this row enables both arrows, while in formation 1 it
                        // enables only next.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // Three-state on getPos_6, key 7, with Z, h3 and t1 for -1, other and 1.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 4:
                        // Three-state on getPos_7, key 8. A role of 1 shows t1 and leaves only
                        // back clickable.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 5:
                        // Row 5 tests getPos_8 against -1. A role of -1 shows StringIds.D2 with
                        // only next active, and anything else shows StringIds.v0 with only back
                        // active. Here D2 is the first state, while in the C2/D2 slots it is the
                        // second.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.nb).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 6:
                        // Row 6 reads getPos_9 with key 10. A role of -1 gives r0 with next only,
                        // and anything else gives o2 with back only.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 7:
                        // Row 7 applies row 5's D2/v0 rule to getPos_10 and key 11, under position
                        // label StringIds.Qe instead of StringIds.nb.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.Qe).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                break;

            // Formation 4 has eight rows: h3/Da on getters 1 and 4, C2/D2 against 0 on getPos_5,
            // three-state on getters 6, 7 and 8, C2/D2 against 0 on getPos_9, and r0/o2 against -1
            // on getPos_10.
            case 4:
                switch (position) {
                    case 0:
                        // Row 0 again pairs getPos_1 with lineup key 2 and the h3/Da rule.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                    case 1:
                        // Row 1 pairs getPos_4 with key 5 and the h3/Da rule.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                    case 2:
                        // Two-state against 0 on getPos_5, key 6. Role 0 shows C2 with only next
                        // working. Both 1 and -1 show D2 with only back working.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.ob).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // Three-state on getPos_6, key 7, under position label E3.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 4:
                        // Three-state on getPos_7, key 8, with the same Z/h3/t1 labels.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 5:
                        // getPos_8 has three states in this formation, so a value of 0 leaves both
                        // arrows enabled, while formations 1 and 3 treat the same getter as a
                        // two-state slot.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 6:
                        // getPos_9 is two-state against 0 with C2/D2 here and in formation 5. The
                        // other formations that show getPos_9 test it against -1 with r0/o2, so
                        // role 0 enables next here but disables it there.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.Re).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 7:
                        // Row 7 tests getPos_10 against -1 with r0/o2, lineup key 11.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                break;

            // Formation 5 has seven rows and no getPos_4 row. It reads getters 1, 5, 6, 7, 8, 9
            // and 10 with lineup keys 2, 6, 7, 8, 9, 10 and 11. Rows 3 and 4 are three-state, and
            // the last row uses r0/o2 against -1.
            case 5:
                switch (position) {
                    case 0:
                        // Row 0 is the usual getPos_1 slot with h3/Da. This case sets the name
                        // before the position label, which has no effect because the two setText
                        // calls are independent.
                        role = formation.getPos_1();
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                    case 1:
                        // getPos_5 takes the h3/Da rule and the Pe label that formations 1 to 4
                        // give to getPos_4. For example, role 0 shows h3 with next clickable and
                        // back dimmed.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 2:
                        // getPos_6 with key 7 uses C2/D2 against 0 and position label ob.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.ob).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // Three-state on getPos_7, key 8. A value of -1 shows Z and dims back.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 4:
                        // Three-state on getPos_8, key 9. A value of 1 shows t1 and dims next.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 5:
                        // getPos_9 with key 10, two-state against 0 with C2/D2 and label Re.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.Re).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 6:
                        // Last row: getPos_10 with key 11, r0 for -1 and o2 otherwise.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                break;

            // Formation 6 has two rows on getPos_1 and getPos_5. Row 1 reads getPos_5 and key 6,
            // not getPos_4 and key 5 as in formation 2, although both rows show position label Pe.
            case 6:
                switch (position){
                    case 0:
                        // Row 0 shows getPos_1 with h3/Da, lineup key 2.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Same h3/Da rule as row 0. A value of -1 is treated like 1 and shows Da
                        // with only back active.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                }
                break;

            // Formation 7 has seven rows. It starts with getPos_1 and getPos_5 as in formation 6,
            // then has three-state rows on getters 6, 7 and 8, then r0/o2 rows against -1 on
            // getters 9 and 10.
            case 7:
                switch (position){
                    case 0:
                        // Row 0 is the getPos_1 slot with the h3/Da rule against 0.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Row 1 reads getPos_5 with key 6 and the h3/Da rule, as in formation 6.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 2:
                        // Three-state on getPos_6, key 7: -1 gives Z with back dimmed, 1 gives t1
                        // with next dimmed, and anything else gives h3 with both active.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // Three-state on getPos_7, key 8.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 4:
                        // Three-state on getPos_8, key 9. For example, role 0 shows h3 and both
                        // arrows clickable.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 5:
                        // getPos_9 with key 10, tested against -1: r0 with next only, or o2 with
                        // back only.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 6:
                        // Last row: getPos_10 with key 11 and the same r0/o2 rule. Nothing follows
                        // inside the inner switch, so the closing brace ends this case.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                }
                break;

            // Formation 8 has seven rows that start at getPos_4 (key 5), with no getPos_1 row.
            // Rows 0 and 4 have three states with labels Nh, C2 and D2. Rows 1 to 3 have three
            // states with Z, h3 and t1. Rows 5 and 6 are r0/o2 slots tested against -1.
            case 8:
                switch (position){
                    case 0:
                        // Three states ordered Nh, C2, D2. A role of -1 shows Nh with back dimmed,
                        // 1 shows D2 with next dimmed, and any other value shows C2 with both
                        // arrows active. For example, role 0 gives C2 and both buttons clickable.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.ob).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Nh).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else {
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // getPos_5 has three states here, unlike its two-state handling in
                        // formations 1 and 4, and it is read with lineup key 6.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 2:
                        // Three-state on getPos_6, key 7, with Z/h3/t1.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // Three-state on getPos_7, key 8.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 4:
                        // getPos_8 with key 9 follows row 0's Nh/C2/D2 rule, but under position
                        // label Re instead of ob.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.Re).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Nh).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else {
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 5:
                        // getPos_9 with key 10: r0 for -1, o2 for any other value.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 6:
                        // getPos_10 with key 11, the same r0/o2 rule as row 5.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                break;

            // Formation 9 has seven rows on getters 4 to 10. Rows 0 and 3 test -1 first and then
            // 0, so their catch-all branch is D2 with next dimmed rather than a middle state. Rows
            // 4 and 6 are D2/v0 against -1, and row 5 is r0/o2.
            case 9:
                switch (position){
                    case 0:
                        // Uses the same getter, key and Nh/C2/D2 labels as formation 8's row 0,
                        // but with a different branch order.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.ob).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        // Checks -1 and then 0, so every other value lands in the D2 branch. For
                        // example, role 1 gives D2 with next dimmed, and so does role 2, whereas
                        // formation 8 would show C2 for role 2.
                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Nh).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        else {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Three-state on getPos_5, key 6, with Z/h3/t1.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 2:
                        // Three-state on getPos_6, key 7.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 3:
                        // getPos_7 with key 8 uses row 0's -1/0/else order under position label
                        // Re. For example, role 0 shows C2 with both arrows active.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.Re).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Nh).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 0){
                            holder.advanced_pos.setText(context.getString(StringIds.C2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 4:
                        // getPos_8 with key 9, two-state against -1: D2 with next only, otherwise
                        // v0 with back only.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.nb).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 5:
                        // getPos_9 with key 10: r0 for -1, o2 otherwise.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 6:
                        // getPos_10 with key 11 uses the D2/v0 rule under position label Qe.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.Qe).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                break;

            // Formation 10 has three rows on getPos_8, getPos_9 and getPos_10, with keys 9, 10 and
            // 11. getItemCount returns 3 for it through its final fallback, not through a
            // dedicated branch.
            case 10:
                switch (position){
                    case 0:
                        // Two-state against -1. A value of -1 shows D2 with only next active, and
                        // 0 or 1 shows v0 with only back active.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.nb).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 1:
                        // getPos_9 with key 10, r0/o2 against -1.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 2:
                        // getPos_10 with key 11, the same D2/v0 rule as row 0 but under position
                        // label Qe.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.Qe).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;
                }
                break;

            // Formation 11 has eight rows: h3/Da on getters 1 and 4, three-state on getters 5 and
            // 6, D2/v0 on getPos_7, r0/o2 on getters 8 and 9, and D2/v0 on getPos_10.
            case 11:
                switch (position) {
                    case 0:
                        // Row 0 pairs getPos_1 with key 2 and the h3/Da rule.
                        role = formation.getPos_1();
                        holder.playerPos.setText(context.getString(StringIds.mb).toUpperCase());
                        player = lineup.get(2);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 1:
                        // Row 1 pairs getPos_4 with key 5 and the h3/Da rule.
                        role = formation.getPos_4();
                        holder.playerPos.setText(context.getString(StringIds.Pe).toUpperCase());
                        player = lineup.get(5);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == 0) {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else {
                            holder.advanced_pos.setText(context.getString(StringIds.Da).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 2:
                        // Three-state on getPos_5, key 6, with Z/h3/t1.
                        role = formation.getPos_5();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(6);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;

                    case 3:
                        // Three-state on getPos_6, key 7.
                        role = formation.getPos_6();
                        holder.playerPos.setText(context.getString(StringIds.E3).toUpperCase());
                        player = lineup.get(7);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.Z).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        } else if (role == 1){
                            holder.advanced_pos.setText(context.getString(StringIds.t1).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.h3).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 4:
                        // getPos_7 gets the nb label and D2/v0 rule that formations 3, 9 and 10
                        // give to getPos_8. For example, role -1 shows D2 with only next
                        // clickable.
                        role = formation.getPos_7();
                        holder.playerPos.setText(context.getString(StringIds.nb).toUpperCase());
                        player = lineup.get(8);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }

                        break;
                    case 5:
                        // getPos_8 here uses r0/o2 against -1 with position label D3, read with
                        // key 9.
                        role = formation.getPos_8();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(9);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 6:
                        // getPos_9 with key 10, the same r0/o2 rule.
                        role = formation.getPos_9();
                        holder.playerPos.setText(context.getString(StringIds.D3).toUpperCase());
                        player = lineup.get(10);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.r0).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.o2).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                        break;

                    case 7:
                        // Last row: getPos_10 with key 11 and the D2/v0 rule under Qe. Nothing
                        // follows inside the inner switch, so the missing break changes nothing.
                        role = formation.getPos_10();
                        holder.playerPos.setText(context.getString(StringIds.Qe).toUpperCase());
                        player = lineup.get(11);
                        Objects.requireNonNull(player);
                        holder.playerName.setText(player.getName().toUpperCase());

                        if (role == -1){
                            holder.advanced_pos.setText(context.getString(StringIds.D2).toUpperCase());
                            holder.bt_next.setAlpha(1f);
                            holder.bt_next.setClickable(true);
                            holder.bt_back.setAlpha(0.35f);
                            holder.bt_back.setClickable(false);
                        }else
                        {
                            holder.advanced_pos.setText(context.getString(StringIds.v0).toUpperCase());
                            holder.bt_next.setAlpha(0.35f);
                            holder.bt_next.setClickable(false);
                            holder.bt_back.setAlpha(1f);
                            holder.bt_back.setClickable(true);
                        }
                }
                break;

            // Ids outside 1 to 11 end here, so none of the row's five views is set. They keep
            // whatever the layout inflated or whatever the holder showed before.
            default:
                break;
        }

    }

    /**
     * The suppression silences the lint check on notifyDataSetChanged. A full refresh is needed
     * here because a new formation_id can change both the row count and which slot each row shows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(int formation_id, Formation_multiplayer formation, HashMap<Integer, Player_multiplayer> lineup) {
        // All three fields are replaced before notifying, so getItemCount and every rebind see the
        // new formation together. The map is kept by reference, not copied.
        this.formation_id = formation_id;
        this.formation = formation;
        this.lineup = lineup;
        notifyDataSetChanged();
    }

    /**
     * Requests a redraw of all rows, then reports a step of -1 for the clicked row. RecyclerView
     * rebinds on a later layout pass, so a role the listener changes in the held formation object
     * during this call is what the rebind shows. The position is a row index, not a lineup key or
     * getter number, so the listener has to translate it with the same formation_id table.
     */
    private void handleBackClick(int position) {
        notifyDataSetChanged();
        // Without a listener the redraw still happens but no role value changes, so the rows come
        // back as they were.
        if (listener != null) listener.onAdvancedRoleChanged(position, -1);
    }

    /**
     * Same as handleBackClick but with a step of +1. It is reached only when bt_next was left
     * clickable, which updateViewForPosition prevents in each slot's last state.
     */
    private void handleNextClick(int position) {
        notifyDataSetChanged();
        if (listener != null) listener.onAdvancedRoleChanged(position, 1);
    }

    /**
     * Replaces any earlier listener, so only one receiver gets role changes. Passing null makes
     * arrow clicks only redraw the list.
     */
    public void setOnAdvancedRoleChangeListener(OnAdvancedRoleChangeListener listener) {
        this.listener = listener;
    }
}
