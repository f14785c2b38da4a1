/*
 * Shows a squad as RecyclerView rows, one per player in allplayers, each with stat columns
 * coloured by rating band and a round marker for the player's place in the lineup. The lineup map
 * links a slot number to a player id. Slots 1 to 11 are the starting eleven and higher slots the
 * bench. It drives the marker text through getPositionFormation and id_formation, and the marker
 * fill through getPositionID and the defender, midfielder and forward counts. Clicking a row
 * selects it. selectedItems records which positions are marked, and the selectedPositions queue
 * keeps their click order so that the oldest is dropped when a third row is clicked. updateData
 * replaces the lineup but leaves the redraw to the caller.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.CircularTextView;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Extends the raw RecyclerView.Adapter type, so the framework calls the bind overload that takes
 * RecyclerView.ViewHolder, which forwards to the typed overload below.
 */
public class Multiplayer_LogIn_Tactics_lineup_changelineupAdapter extends RecyclerView.Adapter {
    /**
     * Players in row order; every adapter position indexes this list directly, and its size is the
     * row count.
     */
    private final ArrayList<Player_multiplayer> allplayers;
    private final Context context;
    /**
     * Lineup keyed by slot number, with the player id as the value; keys 1 to 11 are the starting
     * slots (1 the goalkeeper) and larger keys the bench, as read by getPositionFormation and by
     * the end of onBindViewHolder. Not final because updateData replaces it.
     */
    private HashMap<Integer, Integer> lineup;
    /**
     * Defender, midfielder and forward counts from which getPositionID derives the slot ranges:
     * defenders take slots 2 to nDEF_formation + 1, and midfielders follow straight after.
     */
    private final int nDEF_formation;
    private final int nMID_formation;
    private final int nFOR_formation;
    /**
     * Formation number that getPositionFormation matches against fixed id lists to name the role
     * of each slot.
     */
    private final int id_formation;
    /**
     * Adapter positions that are currently highlighted; a deselection deletes the key rather than
     * storing false, so every stored value is true.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Positions selected by clicks, in click order with the oldest at the head; only the click
     * handler in onBindViewHolder adds to it or polls it.
     */
    private final Queue<Integer> selectedPositions = new LinkedList<>();


    /**
     * Keeps the given list and map themselves rather than copies, so changes the caller makes to
     * them show on the next bind.
     */
    Multiplayer_LogIn_Tactics_lineup_changelineupAdapter(
            Context context, ArrayList<Player_multiplayer> players, HashMap<Integer, Integer> l,
            int DEF, int MID, int FOR, int id_form
    ) {
        this.allplayers = players;
        this.context = context;
        this.lineup = l;
        this.nDEF_formation = DEF;
        this.nMID_formation = MID;
        this.nFOR_formation = FOR;
        this.id_formation = id_form;

    }

    /**
     * Replaces the lineup without requesting a redraw; rows keep their old marker until the caller
     * notifies the adapter and the rows are rebound.
     */
    public void updateData(HashMap<Integer, Integer> l) {
        this.lineup = l;
    }

    // Classifies the player's position against the lineup slot; the result picks the slot marker colour.
    private int getPositionID(int position, int position_jog) {

        // A player whose position id is 0 gets 0 for any slot. For other players, slots 2 to 11
        // give 1 in the defender range, 2 in the midfield range and 3 in the forward range. Slot 1
        // gives 1 for a defender, 3 for a midfielder and -1 for a forward. Example for a 4-4-2
        // (nDEF 4, nMID 4, nFOR 2): slots 2 to 5 give 1, slots 6 to 9 give 2, and slots 10 and 11
        // give 3.
        if (allplayers.get(position).getPosicao_id() == 0) {
            return 0;
        } else if (allplayers.get(position).getPosicao_id() == 1) {//DEF

            // Slot 1 belongs to the goalkeeper, so the defender range is 2 to nDEF_formation + 1;
            // a defender in slot 1 also passes this test. The tests that follow pick out the
            // midfield slots from both ends. With nDEF 3, slot 5 is the first midfield slot; with
            // nFOR 2, slot 9 is the last, because slots 10 and 11 are the forwards.
            if (position_jog <= nDEF_formation + 1) {
                return 1;
            } else if (nDEF_formation == 3 && position_jog == 5) {
                return 2;
            } else if (nDEF_formation <= 4 && position_jog == 6) {
                return 2;
            } else if (nDEF_formation <= 5 && position_jog == 7) {
                return 2;
            } else if (nFOR_formation <= 3 && position_jog == 8) {
                return 2;
            } else if (nFOR_formation <= 2 && position_jog == 9) {
                return 2;
            } else if (nFOR_formation <= 1 && position_jog == 10) {
                return 2;
            } else {
                // Any slot past the midfield range, such as 10 in a 4-4-2, counts as the forward
                // line.
                return 3;
            }

        } else if (allplayers.get(position).getPosicao_id() == 2) {//MID

            // The midfield range is the nMID_formation slots after the defenders, e.g. 6 to 9 in a
            // 4-4-2. The later tests mark the defender range: slots 2 to 4 always, slot 5 when
            // nDEF_formation is 4 or 5, and slot 6 only when it is 5.
            if (position_jog <= nMID_formation + nDEF_formation + 1 && position_jog > nDEF_formation + 1) {
                return 2;
            } else if (position_jog == 2 || position_jog == 3 || position_jog == 4) {
                return 1;
            } else if (nDEF_formation <= 5 && nDEF_formation >= 4 && position_jog == 5) {
                return 1;
            } else if (nDEF_formation == 5 && position_jog == 6) {
                return 1;
            } else {
                // Forward slots and slot 1 both fall through to 3 for a midfielder.
                return 3;
            }

        } else {                                                  //FOR
            // Forward slots are the ones past the defenders and midfielders, e.g. 10 and 11 in a
            // 4-4-2. After that, the midfield tests of the defender branch and the defence tests
            // of the midfielder branch are repeated in that order.
            if (position_jog > nMID_formation + nDEF_formation + 1) {
                return 3;
            } else if (nDEF_formation == 3 && position_jog == 5) {
                return 2;
            } else if (nDEF_formation <= 4 && position_jog == 6) {
                return 2;
            } else if (nDEF_formation <= 5 && position_jog == 7) {
                return 2;
            } else if (nFOR_formation <= 3 && position_jog == 8) {
                return 2;
            } else if (nFOR_formation <= 2 && position_jog == 9) {
                return 2;
            } else if (nFOR_formation <= 1 && position_jog == 10) {
                return 2;
            } else if (position_jog == 2 || position_jog == 3 || position_jog == 4) {
                return 1;
            } else if (nDEF_formation <= 5 && nDEF_formation >= 4 && position_jog == 5) {
                return 1;
            } else if (nDEF_formation == 5 && position_jog == 6) {
                return 1;
            } else {
                // Only a forward in slot 1 gets here; onBindViewHolder colours -1 like 1, the
                // poorest fit.
                return -1;
            }
        }

    }

    /**
     * Indexes allplayers directly, so an index outside 0 to size - 1 throws ArrayList's
     * IndexOutOfBoundsException.
     */
    public Player_multiplayer getItem(int index) {
        return allplayers.get(index);
    }


    /**
     * Returns the number of items.
     */
    @Override
    public int getItemCount() {
        // Every position that the other methods receive is an index into this same list.
        return allplayers.size();
    }

    /**
     * Builds the marker text from the player's lineup slot. Slots 1 to 11 give a role name from
     * string resources, a bench slot above 11 gives "S", and a player whose id is in no lineup
     * entry gets "R".
     */
    public String getPositionFormation(int position) {


        boolean resposta = false;
        int pos_num = 0;

        // Scans every entry without stopping, so if the id appears under more than one key, the
        // last one visited decides the label.
        for (Map.Entry<Integer, Integer> entry : lineup.entrySet()) {


            if (entry.getValue() == allplayers.get(position).getId_jog()) {
                resposta = true;
                pos_num = entry.getKey();


            }
        }

        if (resposta) {
            if (pos_num == 1) {
                // Slot 1 is the goalkeeper in every formation; only from slot 2 on does the role
                // depend on id_formation.
                return context.getString(StringIds.position_goalkeeper);
            } else if (pos_num == 2) {

                // Ids outside the listed ones fall to each else branch. For example, slot 6 with
                // id_formation 5 or 6 reads as full back, and slot 11 with id_formation 1 reads as
                // winger.
                if (id_formation == 1 || id_formation == 2 || id_formation == 3 || id_formation == 4 || id_formation == 5
                        || id_formation == 6 || id_formation == 7 || id_formation == 11) {
                    return context.getString(StringIds.position_full_back);
                } else return context.getString(StringIds.position_centre_back);

            } else if (pos_num == 3 || pos_num == 4) {
                return context.getString(StringIds.position_centre_back);
            } else if (pos_num == 5) {

                if (id_formation == 1 || id_formation == 2 || id_formation == 3 || id_formation == 4 || id_formation == 11) {
                    return context.getString(StringIds.position_full_back);
                } else if (id_formation == 5 || id_formation == 6 || id_formation == 7) {
                    return context.getString(StringIds.position_centre_back);
                } else if (id_formation == 8 || id_formation == 9) {
                    return context.getString(StringIds.position_defensive_midfield);
                } else return context.getString(StringIds.position_centre_midfield);


            } else if (pos_num == 6) {

                if (id_formation == 1 || id_formation == 4) {
                    return context.getString(StringIds.position_defensive_midfield);
                } else if (id_formation == 2 || id_formation == 11 || id_formation == 3 || id_formation == 7 || id_formation == 8 ||
                        id_formation == 9 || id_formation == 10

                ) {
                    return context.getString(StringIds.position_centre_midfield);
                } else return context.getString(StringIds.position_full_back);

            } else if (pos_num == 7) {
                if (id_formation == 1 || id_formation == 2 || id_formation == 3 || id_formation == 4 || id_formation == 6 ||
                        id_formation == 7 || id_formation == 8 || id_formation == 9 || id_formation == 10 || id_formation == 11) {
                    return context.getString(StringIds.position_centre_midfield);
                } else return context.getString(StringIds.position_defensive_midfield);

            } else if (pos_num == 8) {
                if (id_formation == 1 || id_formation == 2 || id_formation == 3 || id_formation == 4 || id_formation == 5
                        || id_formation == 6 || id_formation == 7 || id_formation == 8 || id_formation == 10) {
                    return context.getString(StringIds.position_centre_midfield);
                } else if (id_formation == 9) {
                    return context.getString(StringIds.position_defensive_midfield);
                } else return context.getString(StringIds.position_striker);

            } else if (pos_num == 9) {
                if (id_formation == 2 || id_formation == 4 || id_formation == 5 || id_formation == 6 ||
                        id_formation == 7
                ) {
                    return context.getString(StringIds.position_centre_midfield);
                } else if (id_formation == 1 || id_formation == 8) {
                    return context.getString(StringIds.position_defensive_midfield);
                } else if (id_formation == 3 || id_formation == 9 || id_formation == 10) {
                    return context.getString(StringIds.position_striker);
                } else return context.getString(StringIds.position_winger);

            } else if (pos_num == 10) {
                if (id_formation == 4 || id_formation == 5) {
                    return context.getString(StringIds.position_defensive_midfield);
                } else if (id_formation == 1 || id_formation == 2 || id_formation == 3 || id_formation == 7
                        || id_formation == 8 || id_formation == 9 || id_formation == 10 || id_formation == 11) {
                    return context.getString(StringIds.position_winger);
                } else return context.getString(StringIds.position_centre_midfield);

            } else if (pos_num == 11) {
                if (id_formation == 3 || id_formation == 9 || id_formation == 10 || id_formation == 11) {
                    return context.getString(StringIds.position_striker);

                } else return context.getString(StringIds.position_winger);

            } else if (pos_num > 11) {
                // A bench slot gets a bare letter instead of a role name.
                return "S";
            }
        } else {
            // Not found under any key, so the player is in neither the starting eleven nor the
            // bench.
            return "R";
        }
        // Reached only when the player was found under a key of 0 or less, which none of the
        // branches above covers.
        return " ";
    }

    /**
     * Returns the live array, not a copy, so a caller that changes it changes which rows
     * onBindViewHolder highlights.
     */
    public SparseBooleanArray getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Lists the selected positions in ascending order, because SparseBooleanArray keeps its keys
     * sorted, not in click order. The local list hides the selectedPositions queue field of the
     * same name.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            int position = selectedItems.keyAt(i);
            // Since deselection deletes keys, every stored value is true and this test always
            // passes.
            if (selectedItems.get(position)) {
                selectedPositions.add(position);
            }
        }
        return selectedPositions;
    }

    /**
     * Flips one row's flag in selectedItems and redraws that row. The selectedPositions queue is
     * left untouched, so rows toggled here are not part of the click handler's count of two.
     */
    public void toggleItemSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * An inflater inflates an XML layout with a `int` into a `ViewHolder`.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout parameters resolve against
        // the RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lineup_change_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Sets every view of a possibly recycled row, so values written for one player type are
     * overwritten or cleared for the other.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Selected rows get the highlight colour; every other row is reset to transparent so a
        // recycled row loses an old highlight.
        holder.itemView.setBackgroundColor(selectedItems.get(position, false) ? Color.parseColor("#96FF0000") : Color.TRANSPARENT);
        // The listener is replaced on each bind and uses the position that this bind received.
        holder.itemView.setOnClickListener(v -> {
            if (selectedItems.get(position, false)) {
                // Se o item já está selecionado, desmarque-o
                selectedItems.delete(position);
                // Queue exposes only remove(Object), so the boxed position is removed by value,
                // not by index.
                selectedPositions.remove(position);
            } else {
                // Se o item não está selecionado, marque-o
                if (selectedPositions.size() == 2) {
                    // Se já houver dois itens selecionados, remova o mais antigo
                    Integer oldestSelectedPosition = selectedPositions.poll();
                    // poll returns null only on an empty queue, which the size check already rules
                    // out here.
                    if (oldestSelectedPosition != null) {
                        selectedItems.delete(oldestSelectedPosition);
                        notifyItemChanged(oldestSelectedPosition); // Atualiza o item desmarcado
                    }
                }

                // Example: clicking rows 3, 7 and then 5 deselects and redraws 3, leaving 7 and 5
                // selected with 7 at the head of the queue.
                selectedItems.put(position, true);
                selectedPositions.offer(position);
            }

            // Atualiza apenas o item que está sendo clicado
            notifyItemChanged(position);
        });
        // With zero fraction digits every stat shows as a whole number with the locale's digit
        // grouping; a value of 72.6 would show as 73.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        holder.player_pos.setText(allplayers.get(position).getPosicao_description_resume(context));
        holder.name.setText(allplayers.get(position).getName());
        // The marker text comes from getPositionFormation; its text and fill colours are set at
        // the end of this method.
        holder.ball_pos.setText(getPositionFormation(position));

        //NADA
        holder.img.setBackground(null);
        // The image, rating and fitness views are blanked on every bind, so a recycled row shows
        // nothing left over from its earlier player.
        holder.img.setImageResource(android.R.color.transparent);
        holder.img.setBackgroundResource(0);
        holder.rating.setBackgroundColor(Color.TRANSPARENT);
        holder.rating.setBackground(null);
        holder.rating.setText("");
        holder.rating.setBackgroundResource(0);

        holder.fitness.setText("");


        // Bind the data efficiently with the holder.
        Player_multiplayer player = allplayers.get(position);

        // A player whose position id is 0 has handling, concentration and aerial in the first
        // three stat columns. The other five views, including both work-rate icons, are blanked.
        if (player.getPosicao_id() == 0) {//GUARDIAO

            holder.defend.setText(nf.format(player.getHandling()));
            holder.pass.setText(nf.format(player.getConcentration()));
            holder.attack.setText(nf.format(player.getAerial()));

            holder.skill.setText("");
            holder.physical.setText("");
            holder.pace.setText("");
            holder.def_wr.setText("");
            holder.of_wr.setText("");


            // Each stat is coloured by band: 25 or less very low, 26 to 45 low, 46 to 65 medium,
            // 66 to 79 good, 80 to 89 very good, and 90 or more excellent. For example, 79 is good
            // and 80 very good.
            if (player.getHandling() <= 25) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getHandling() > 25 && player.getHandling() <= 45) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getHandling() > 45 && player.getHandling() <= 65) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getHandling() > 65 && player.getHandling() <= 79) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getHandling() > 79 && player.getHandling() < 90) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getConcentration() <= 25) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getConcentration() > 25 && player.getConcentration() <= 45) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getConcentration() > 45 && player.getConcentration() <= 65) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getConcentration() > 65 && player.getConcentration() <= 79) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getConcentration() > 79 && player.getConcentration() < 90) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }


            if (player.getAerial() <= 25) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getAerial() > 25 && player.getAerial() <= 45) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getAerial() > 45 && player.getAerial() <= 65) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getAerial() > 65 && player.getAerial() <= 79) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getAerial() > 79 && player.getAerial() < 90) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

        } else {//NÃO GUARDIAO

            // Other players fill all six stat columns, coloured with the same bands as in the
            // branch above.
            holder.defend.setText(nf.format(player.getDefence()));

            holder.pass.setText(nf.format(player.getPassing()));

            holder.attack.setText(nf.format(player.getAttacking()));

            holder.skill.setText(nf.format(player.getSkill()));

            holder.physical.setText(nf.format(player.getPhysical()));

            holder.pace.setText(nf.format(player.getPace()));


            if (player.getDefence() <= 25) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getDefence() > 25 && player.getDefence() <= 45) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getDefence() > 45 && player.getDefence() <= 65) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getDefence() > 65 && player.getDefence() <= 79) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getDefence() > 79 && player.getDefence() < 90) {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getPassing() <= 25) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getPassing() > 79 && player.getPassing() < 90) {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getAttacking() <= 25) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getAttacking() > 25 && player.getAttacking() <= 45) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getAttacking() > 45 && player.getAttacking() <= 65) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getAttacking() > 65 && player.getAttacking() <= 79) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getAttacking() > 79 && player.getAttacking() < 90) {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getSkill() <= 25) {
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getSkill() > 25 && player.getSkill() <= 45) {
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getSkill() > 45 && player.getSkill() <= 65) {
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getSkill() > 65 && player.getSkill() <= 79) {
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getSkill() > 79 && player.getSkill() < 90) {
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getPhysical() <= 25) {
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getPhysical() > 25 && player.getPhysical() <= 45) {
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getPhysical() > 45 && player.getPhysical() <= 65) {
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getPhysical() > 65 && player.getPhysical() <= 79) {
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getPhysical() > 79 && player.getPhysical() < 90) {
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getPace() <= 25) {
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getPace() > 25 && player.getPace() <= 45) {
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.rating_low));
            } else if (player.getPace() > 45 && player.getPace() <= 65) {
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (player.getPace() > 65 && player.getPace() <= 79) {
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.rating_good));
            } else if (player.getPace() > 79 && player.getPace() < 90) {
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_good));
            } else {
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            // The icon font draws the two work-rate string resources as glyphs; it is loaded again
            // on every bind of such a row.
            Typeface iconeFont = ResourcesCompat.getFont(context, FontIds.iconas);

            holder.def_wr.setTypeface(iconeFont);
            holder.def_wr.setText(StringIds.def_wr_icon);
            holder.of_wr.setTypeface(iconeFont);
            holder.of_wr.setText(StringIds.of_wr_icon);


            // Work rate 1 gets the very-low colour and 2 the medium colour; any other value,
            // including 0, gets the excellent colour.
            if (player.getDefensive_work_rate() == 1) {
                holder.def_wr.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getDefensive_work_rate() == 2) {
                holder.def_wr.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_medium));
            } else {
                holder.def_wr.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

            if (player.getAttacking_work_rate() == 1) {
                holder.of_wr.setTextColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (player.getAttacking_work_rate() == 2) {
                holder.of_wr.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_medium));
            } else {
                holder.of_wr.setTextColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

        }

        // resposta marks a starting slot (key 1 to 11), with pos_num holding that key, and
        // respBack marks a bench slot. Both stay false when the player is in no entry. Each match
        // resets the other flag.
        boolean resposta = false;
        int pos_num = 0;
        boolean respBack = false;

        // The last matching lineup entry decides whether the player is in the starting eleven or on the bench.
        for (Map.Entry<Integer, Integer> entry : lineup.entrySet()) {

            // Same id test as in getPositionFormation, split by whether the key is above 11.
            if ((entry.getValue() == allplayers.get(position).getId_jog()) && (entry.getKey() > 11)) {

                respBack = true;
                resposta = false;

            } else if ((entry.getValue() == allplayers.get(position).getId_jog()) && (entry.getKey() <= 11)) {
                resposta = true;
                respBack = false;
                pos_num = entry.getKey();

            }
        }

        // In the starting eleven, the marker fill shows how well the player's position fits the
        // slot: goalkeeper colour for 0, then the low, medium and excellent colours for 1 (and -1),
        // 2 and 3.
        if (resposta) {

            // getPositionID returns only 0, 1, 2, 3 or -1, so one of these branches always sets
            // the fill. Each test calls it again with the same arguments and gets the same value.
            if (getPositionID(position, pos_num) == 0) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.ball_text));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.ball_goalkeeper));
            } else if (getPositionID(position, pos_num) == 1 || getPositionID(position, pos_num) == -1) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.ball_text));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.rating_very_low));
            } else if (getPositionID(position, pos_num) == 2) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.ball_text));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.rating_medium));
            } else if (getPositionID(position, pos_num) == 3) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.ball_text));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.rating_excellent));
            }

        } else if (respBack) {
            // Bench players get the substitute fill behind the shared marker text colour.
            holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.ball_text));
            holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.ball_substitute));
        } else {
            // Players outside the lineup get the substitute colour as text on the reserve fill.
            holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.ball_substitute));
            holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.ball_reserve));
        }

    }


    /**
     * Looks up the views of a lineup_change_item row once per inflated row, so binding a recycled
     * row does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final CircularTextView ball_pos;
        final TextView name;
        final TextView defend;
        final TextView pass;
        final TextView attack;
        final TextView skill;
        final TextView physical;
        final TextView pace;
        final TextView def_wr;
        final TextView of_wr;
        final TextView player_pos;
        final ImageView img;
        final TextView fitness;
        /**
         * onBindViewHolder only clears this view's text and background; nothing here writes a
         * rating to it.
         */
        CircularTextView rating;


        public ViewHolder(View view) {
            super(view);

            this.ball_pos = view.findViewById(ViewIds.lineup_ball_pos);
            this.name = view.findViewById(ViewIds.lineup_item_name);
            this.defend = view.findViewById(ViewIds.lineup_item_defend);
            this.pass = view.findViewById(ViewIds.lineup_item_pass);
            this.attack = view.findViewById(ViewIds.lineup_item_attack);
            this.skill = view.findViewById(ViewIds.lineup_item_skill);
            this.physical = view.findViewById(ViewIds.lineup_item_physical);
            this.pace = view.findViewById(ViewIds.lineup_item_pace);
            this.def_wr = view.findViewById(ViewIds.lineup_item_def_wr);
            this.of_wr = view.findViewById(ViewIds.lineup_item_of_wr);
            this.player_pos = view.findViewById(ViewIds.lineup_item_player_pos);
            this.img = view.findViewById(ViewIds.lineup_item_img);
            this.fitness = view.findViewById(ViewIds.lineup_item_fitness);
            this.rating=view.findViewById(ViewIds.lineup_item_rating);

        }

    }

}
