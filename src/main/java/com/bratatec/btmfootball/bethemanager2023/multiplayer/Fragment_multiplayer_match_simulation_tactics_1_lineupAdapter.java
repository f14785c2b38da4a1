/*
 * Shows a team's players as RecyclerView rows on a match-tactics screen, with per-row stats, a
 * slot label badge, match rating and fitness, each coloured by value bands. The lineup map ties
 * slot numbers to player ids: keys 1 to 11 are treated as starting slots, larger keys as
 * substitutes, and players absent from it as reserves. updateData swaps in a new map and reorders
 * the shared player list by slot before a full rebind. Row clicks keep a selection of at most two
 * rows in selectedItems and the selectedPositions queue, and getSelectedPositions reads that
 * selection back in ascending row order.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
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
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Rows are bound from allplayers by index, and each player's slot is found by scanning lineup on
 * every bind rather than from a cached mapping.
 */
public class Fragment_multiplayer_match_simulation_tactics_1_lineupAdapter extends RecyclerView.Adapter<Fragment_multiplayer_match_simulation_tactics_1_lineupAdapter.ViewHolder> {

    /**
     * Used to resolve strings, colours, drawables and fonts while binding.
     */
    private final Context context;
    /**
     * Picks the label wording in getPositionFormation; the line counts below drive getPositionID
     * instead.
     */
    private final int id_formation;
    /**
     * Row index to selected flag. Entries are deleted on deselect rather than set to false, so the
     * click handler and toggleItemSelection only ever store true.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Slot number to player id. Not final because updateData replaces the whole map.
     */
    private HashMap<Integer, Integer> lineup;
    /**
     * The caller's list object itself, not a copy, so updateData's clear and refill are seen
     * through every reference to it, including getPlayersArrayList.
     */
    private final ArrayList<Player_multiplayer> allplayers;
    /**
     * Row indexes in the order clicks selected them; the oldest sits at the head so the click
     * handler can drop it when a third row is chosen.
     */
    private final Queue<Integer> selectedPositions = new LinkedList<>();

    /**
     * Numbers of defenders, midfielders and forwards in the formation; getPositionID uses them to
     * work out which line a slot from 2 to 11 falls in.
     */
    private final int nDEF_formation;
    private final int nMID_formation;
    private final int nFOR_formation;

    /**
     * Stores references only; nothing is copied or sorted here, so rows show allplayers in the
     * caller's order until updateData is called.
     */
    Fragment_multiplayer_match_simulation_tactics_1_lineupAdapter(Context context,
                                                                  ArrayList<Player_multiplayer> allplayers,
                                                                  HashMap<Integer, Integer> lineup,
                                                                  int nDEF_formation,
                                                                  int nMID_formation,
                                                                  int nFOR_formation,
                                                                  int id_formation) {
        this.context = context;
        this.allplayers = allplayers;
        this.lineup = lineup;
        this.nDEF_formation = nDEF_formation;
        this.nMID_formation = nMID_formation;
        this.nFOR_formation = nFOR_formation;
        this.id_formation = id_formation;
    }

    /**
     * Holds the views of one row, looked up once when the row is inflated so that binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView img;

        final CircularTextView ball_pos;

        final TextView defend;
        final TextView pass;
        final TextView attack;
        final TextView skill;
        final TextView physical;
        final TextView pace;

        final TextView name;

        final TextView of_wr;
        final TextView def_wr;
        final TextView player_pos;
        TextView fitness;
        CircularTextView rating;

        public ViewHolder(View itemView) {
            super(itemView);
            ball_pos = itemView.findViewById(ViewIds.ball_position_text);

            img = itemView.findViewById(ViewIds.player_pic);
            name = itemView.findViewById(ViewIds.player_name);

            defend = itemView.findViewById(ViewIds.defending);
            pass = itemView.findViewById(ViewIds.passing);
            attack = itemView.findViewById(ViewIds.attacking);
            skill = itemView.findViewById(ViewIds.player_skill);
            physical = itemView.findViewById(ViewIds.player_physical);
            pace = itemView.findViewById(ViewIds.pace);
            def_wr = itemView.findViewById(ViewIds.defending_work_rate);
            of_wr = itemView.findViewById(ViewIds.attacking_work_rate);
            player_pos = itemView.findViewById(ViewIds.player_position);

            fitness = itemView.findViewById(ViewIds.player_fitness);
            rating = itemView.findViewById(ViewIds.player_rating);

        }

    }


    // 0 for goalkeepers, otherwise 1 (defence), 2 (midfield) or 3 (attack) for the lineup slot; -1 if nothing matches
    private int getPositionID(int i, int position) {


        // The goalkeeper test comes first, so a goalkeeper gets 0 in any slot, outfield slots
        // included.
        if (allplayers.get(i).getPosicao_id() == 0)
            return 0;
        else if (allplayers.get(i).getPosicao_id() == 1) {

            // For a defender, slots 2 up to nDEF+1 are the back line: with nDEF=4, slots 2 to 5
            // give 1; with nDEF=3, slot 5 fails this test and the next one gives 2. Past the back
            // line a fixed slot rule must match to give 2, otherwise 3; with nDEF=4 and nFOR=2,
            // slot 9 gives 2 but slot 10 gives 3.
            if ((position) <= (nDEF_formation + 1))
                return 1;
            else if ((nDEF_formation == 3) && (position == 5))
                return 2;
            else if ((nDEF_formation <= 4) && (position == 6))
                return 2;
            else if ((nDEF_formation <= 5) && (position == 7))
                return 2;
            else if ((nFOR_formation <= 3) && (position == 8))
                return 2;
            else if ((nFOR_formation <= 2) && (position == 9))
                return 2;
            else if ((nFOR_formation <= 1) && (position == 10))
                return 2;
            else return 3;
        } else if (allplayers.get(i).getPosicao_id() == 2) {

            // For a midfielder, the midfield band runs from the slot after the back line up to
            // nDEF+nMID+1; with nDEF=4 and nMID=4 that is slots 6 to 9.
            if (((position) <= (nMID_formation + nDEF_formation + 1)) && ((position) > (nDEF_formation + 1)))
                return 2;
            else if ((position == 2) || (position == 3) || (position == 4))
                return 1;
            else {
                // Outside the band, slot 5 counts as defence only with four or five at the back
                // and slot 6 only with five; anything left over, slot 1 included, gives 3.
                if ((nDEF_formation <= 5) && (nDEF_formation >= 4) && (position == 5))
                    return 1;
                else if ((nDEF_formation == 5) && (position == 6))
                    return 1;
                else return 3;
            }

        } else {

            // Every other position id is handled as a forward: slots beyond defence plus midfield
            // give 3, so with nDEF=4 and nMID=3 slots 9 to 11 do.
            if ((position) > ((nMID_formation + nDEF_formation + 1)))
                return 3;
            else {

                // The same fixed midfield slot rules as the defender branch; with nDEF=3 and
                // nMID=4, a forward in slot 5 gets 2.
                if ((nDEF_formation == 3) && (position == 5))
                    return 2;
                else if ((nDEF_formation <= 4) && (position == 6))
                    return 2;
                else if ((nDEF_formation <= 5) && (position == 7))
                    return 2;
                else if ((nFOR_formation <= 3) && (position == 8))
                    return 2;
                else if ((nFOR_formation <= 2) && (position == 9))
                    return 2;
                else if ((nFOR_formation <= 1) && (position == 10))
                    return 2;
                else if ((position == 2) || (position == 3) || (position == 4))
                    return 1;
                else {
                    // Only slots matching no rule reach -1; with non-negative line counts slot 1
                    // always does, since it is neither past the midfield band nor in any fixed
                    // list.
                    if ((nDEF_formation <= 5) && (nDEF_formation >= 4) && (position == 5))
                        return 1;
                    else if ((nDEF_formation == 5) && (position == 6))
                        return 1;
                    else return -1;
                }

            }

        }

    }


    public Player_multiplayer getItem(int index) {
        return allplayers.get(index);
    }


    /**
     * Counts the current list, so after updateData drops players missing from the lineup the row
     * count shrinks with it.
     */
    @Override
    public int getItemCount() {
        return allplayers.size();
    }


    /**
     * Returns the live list, which updateData reorders in place.
     */
    public ArrayList<Player_multiplayer> getPlayersArrayList() {
        return allplayers;
    }


    /**
     * Matches by equals, so it gives -1 for a player not in the list and the first index when
     * equal players repeat.
     */
    public int getPosition(Player_multiplayer p1) {
        return allplayers.indexOf(p1);
    }


    /**
     * position is a row index; the player's slot is looked up in lineup and turned into a role
     * label whose wording depends on id_formation.
     */
    public String getPositionFormation(int position) {

        int position_formation = 0;
        boolean jogador_titular = false;

        // Every entry is scanned because the map is keyed by slot, not by player; if one id sits
        // under two slots, the entry seen last in HashMap iteration order wins.
        for (Map.Entry<Integer, Integer> entry : lineup.entrySet())
            if (entry.getValue() == allplayers.get(position).getId_jog()) {
                position_formation = entry.getKey();
                jogador_titular = true;
            }


        // Slot 1 is the goalkeeper for every formation. Slots 2 to 11 pick a label by
        // id_formation: slot 2 reads full back for formations 1 to 7 and 11 and centre back
        // otherwise, and slot 9 reads winger for formations 3, 9 and 10. Keys above 11 give "S",
        // and a player missing from the map gives "R".
        if (jogador_titular) {
            if (position_formation == 1)
                return context.getString(StringIds.pos_goalkeeper);
            else if (position_formation == 2)
                return (((id_formation == 1) || (id_formation == 2) || (id_formation == 3) || (id_formation == 4) || (id_formation == 5) || (id_formation == 6) || (id_formation == 7) || (id_formation==11)) ? context.getString(StringIds.pos_full_back) : context.getString(StringIds.pos_centre_back));
            else if ((position_formation == 3) || (position_formation == 4))
                return context.getString(StringIds.pos_centre_back);
            else if (position_formation == 5)
                return (((id_formation == 1) || (id_formation == 2) || (id_formation == 3) || (id_formation == 4)||(id_formation==11)) ? context.getString(StringIds.pos_full_back) : (((id_formation == 5) || (id_formation == 6) || (id_formation == 7)) ? context.getString(StringIds.pos_centre_back) : (((id_formation == 8) || (id_formation == 9))) ? context.getString(StringIds.pos_wide_midfielder) : context.getString(StringIds.pos_central_midfielder)));
            else if (position_formation == 6)
                return (((id_formation == 1) || (id_formation == 4)) ? context.getString(StringIds.pos_wide_midfielder) : ((id_formation == 2) || (id_formation ==11) || (id_formation == 3) ||(id_formation == 7) || (id_formation == 8) || (id_formation == 9) || (id_formation == 10) ? context.getString(StringIds.pos_central_midfielder) : context.getString(StringIds.pos_full_back)));
            else if (position_formation == 7)
                return (((id_formation == 1) || (id_formation == 2) || (id_formation == 3) || (id_formation == 4) || (id_formation == 6) || (id_formation == 7) || (id_formation == 8) || (id_formation == 9) || (id_formation == 10)||(id_formation==11)) ? context.getString(StringIds.pos_central_midfielder) : context.getString(StringIds.pos_wide_midfielder));
            else if (position_formation == 8)
                return (((id_formation == 1)|| (id_formation == 2) || (id_formation == 3) || (id_formation == 4) || (id_formation == 5) || (id_formation == 6) || (id_formation == 7) || (id_formation == 8) || (id_formation == 10)) ? context.getString(StringIds.pos_central_midfielder) : (id_formation == 9) ? context.getString(StringIds.pos_wide_midfielder) : context.getString(StringIds.pos_winger));
            else if (position_formation == 9)
                return (((id_formation == 2) || (id_formation == 4) || (id_formation == 5) || (id_formation == 6) || (id_formation == 7)) ? context.getString(StringIds.pos_central_midfielder) : (((id_formation == 1) || (id_formation == 8))) ? context.getString(StringIds.pos_wide_midfielder) : ((id_formation == 3) || (id_formation == 9) || (id_formation == 10)) ? context.getString(StringIds.pos_winger) : context.getString(StringIds.pos_striker));
            else if (position_formation == 10)
                return (((id_formation == 4) || (id_formation == 5)) ? context.getString(StringIds.pos_wide_midfielder) : (((id_formation == 1) || (id_formation == 2) || (id_formation == 3)  || (id_formation == 7) || (id_formation == 8) || (id_formation == 9) || (id_formation == 10)||(id_formation==11)) ? context.getString(StringIds.pos_striker) : context.getString(StringIds.pos_central_midfielder)));
            else if (position_formation == 11)
                return (((id_formation == 3) || (id_formation == 9) || (id_formation == 10)||(id_formation==11)) ? context.getString(StringIds.pos_winger) : context.getString(StringIds.pos_striker));
            else if (position_formation > 11)
                return "S";
        } else return "R";
        // Reached only by a listed player whose slot key is below 1.
        return " ";

    }


    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }


    /**
     * Collects selected row indexes; SparseBooleanArray keeps its keys sorted, so the list comes
     * back ascending whatever order the rows were clicked in.
     */
    public List<Integer> getSelectedPositions() {

        List<Integer> itemsPositions = new ArrayList<>();
        int pos;

        for (int i = 0; i < selectedItems.size(); i++) {
            pos = selectedItems.keyAt(i);
            if (selectedItems.get(pos)) {
                itemsPositions.add(pos);
            }
        }

        return itemsPositions;

    }


    /**
     * Flips one row's selection from outside the adapter. Only selectedItems changes here; the
     * selectedPositions queue that the click handler uses to hold the selection to two rows is
     * left as it is.
     */
    public void toggleItemSelection(int pos) {
        // A NO_POSITION argument is ignored, so no entry is stored under a key that no row has.
        if (pos == RecyclerView.NO_POSITION) return;

        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }

        // Rebinds just this row so its background tint shows the new state.
        notifyItemChanged(pos);
    }


    /**
     * Rows are rebuilt from newLineup: players whose id appears in it are kept in ascending slot
     * order and all others leave the list. Example: {3=17, 1=42, 12=8} gives the players with ids
     * 42, 17 and 8, in that order.
     */
    public void updateData(HashMap<Integer, Integer> newLineup) {

        lineup = newLineup;
        // The copy is the lookup source, because allplayers itself is cleared before the loop
        // reads from it.
        ArrayList<Player_multiplayer> oldList = new ArrayList<>(allplayers);
        allplayers.clear();

        ArrayList<Integer> sortedKeys = new ArrayList<>(lineup.keySet());
        Collections.sort(sortedKeys);

        // Each slot takes the first player with a matching id and stops; a slot whose id matches
        // nobody adds nothing, so the list can end up shorter than the map.
        for (Integer key : sortedKeys) {
            Integer playerId = lineup.get(key);
            for (Player_multiplayer player : oldList) {
                if (player.getId_jog() == playerId) {
                    allplayers.add(player);
                    break;
                }
            }
        }
        // Rows can move and change in number, so the whole list is rebound. selectedItems and
        // selectedPositions are not touched here and keep their old row indexes.
        notifyDataSetChanged();
    }


    /**
     * Each view property set in one branch is set in the others as well, because holders are
     * reused and a value left from an earlier row would otherwise stay on screen.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The first 11 rows get a translucent red tint when selected and later rows a translucent
        // green one; after updateData sorts by slot, those first rows hold the lowest slot keys.
        if (position < 11)
            holder.itemView.setBackgroundColor(selectedItems.get(position, false) ? Color.parseColor("#96FF0000") : Color.TRANSPARENT);
        else holder.itemView.setBackgroundColor(selectedItems.get(position, false) ? Color.parseColor("#9632CD32") : Color.TRANSPARENT);

        // At most two rows stay selected; selecting a third drops the oldest one
        holder.itemView.setOnClickListener(v -> {
            try {
                // The index is read at click time rather than captured at bind time, since the row
                // may have moved after a later rebind.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;

                if (selectedItems.get(adapterPosition, false)) {
                    selectedItems.delete(adapterPosition);
                    // The field is typed as Queue, so the int is boxed and
                    // Collection.remove(Object) removes it by value; if the field were typed
                    // LinkedList, the same call would resolve to remove(int) and remove by index.
                    selectedPositions.remove(adapterPosition);
                } else {
                    // Example: rows 2 and 5 are selected and row 9 is clicked; 2 is polled,
                    // cleared and rebound, leaving the queue as [5, 9].
                    if (selectedPositions.size() == 2) {
                        Integer oldestPosition = selectedPositions.poll();
                        if (oldestPosition != null) {
                            selectedItems.delete(oldestPosition);
                            notifyItemChanged(oldestPosition);
                        }
                    }
                    selectedItems.put(adapterPosition, true);
                    selectedPositions.offer(adapterPosition);
                }
                notifyItemChanged(adapterPosition);

            } catch (Exception e) {
                // Errors raised during the click are logged and swallowed, so the list keeps
                // responding.
                Log.e("RecyclerView", "Error in item click listener: " + e.getMessage());
            }
        });

        // One formatter shows whole numbers and the other exactly one decimal, so a rating of 6.84
        // reads "6.8"; both use the device locale's separators.
        NumberFormat numberFormater_1 = NumberFormat.getInstance();
        numberFormater_1.setMaximumFractionDigits(0);
        numberFormater_1.setMinimumFractionDigits(0);
        NumberFormat numberFormater_2 = NumberFormat.getInstance();
        numberFormater_2.setMaximumFractionDigits(1);
        numberFormater_2.setMinimumFractionDigits(1);

        holder.player_pos.setText(allplayers.get(position).getPosicao_description_resume(context));
        holder.name.setText(allplayers.get(position).getName());
        // The badge text comes from getPositionFormation; its colours are set further down from
        // the slot.
        holder.ball_pos.setText(getPositionFormation(position));

        Player_multiplayer player = allplayers.get(position);

        // Goalkeepers reuse the first three stat columns for handling, concentration and aerial
        // and blank the rest, so a recycled row's outfield values do not remain.
        if (player.getPosicao_id() == 0) {
            holder.defend.setText(numberFormater_1.format(player.getHandling()));
            holder.pass.setText(numberFormater_1.format(player.getConcentration()));
            holder.attack.setText(numberFormater_1.format(player.getAerial()));
            holder.skill.setText("");
            holder.physical.setText("");
            holder.pace.setText("");
            holder.def_wr.setText("");
            holder.of_wr.setText("");

            // The colour bands are the same for every stat: up to 25, up to 45, up to 65, up to
            // 79, below 90, then white. Handling 80 takes color1ED2EF and 90 takes colorWhite.
            if (player.getHandling() <= 25)
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getHandling() > 25) && (player.getHandling() <= 45))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getHandling() > 45) && (player.getHandling() <= 65))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getHandling() > 65) && (player.getHandling() <= 79))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getHandling() > 79) && (player.getHandling() < 90))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getConcentration() <= 25)
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getConcentration() > 25) && (player.getConcentration() <= 45))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getConcentration() > 45) && (player.getConcentration() <= 65))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getConcentration() > 65) && (player.getConcentration() <= 79))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getConcentration() > 79) && (player.getConcentration() < 90))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getAerial() <= 25)
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getAerial() > 25) && (player.getAerial() <= 45))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getAerial() > 45) && (player.getAerial() <= 65))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getAerial() > 65) && (player.getAerial() <= 79))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getAerial() > 79) && (player.getAerial() < 90))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            // The shared block after this branch sets the rating text, badge and fitness again for
            // every row, so its values are the ones the row ends with.
            holder.rating.setText(numberFormater_2.format(player.getRating()));

            if (position < 11) {

                if (player.getRating() <= 4)
                    holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingVeryPoor));
                else if ((player.getRating() > 4) && (player.getRating() <= 5.0))
                    holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingPoor));
                else if ((player.getRating() > 5.0) && (player.getRating() <= 6.0))
                    holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingAverage));
                else if ((player.getRating() > 6) && (player.getRating() <= 7.0))
                    holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingGood));
                else if ((player.getRating() > 7.0) && (player.getRating() < 7.7))
                    holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingVeryGood));
                else {
                    holder.rating.setText(numberFormater_1.format(player.getRating()));
                    holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingExcellent));
                }
            } else {
                // Rows from 11 on show no rating: the text is cleared and every background source
                // reset.
                holder.rating.setBackgroundColor(Color.TRANSPARENT);
                holder.rating.setBackground(null);
                holder.rating.setText("");
                holder.rating.setBackgroundResource(0);
            }

            String fitnessText;
            fitnessText = numberFormater_1.format((int) Math.round(player.getFitness())) + "%";
            holder.fitness.setText(fitnessText);

            if (player.getFitness() <= 80.0)
                holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if (player.getFitness() <= 88.0)
                holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if (player.getFitness() <= 95.0)
                holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));


        } else {

            // Outfield players fill all six stat columns, with the same colour bands as
            // goalkeepers.
            holder.defend.setText(numberFormater_1.format(player.getDefence()));
            holder.pass.setText(numberFormater_1.format(player.getPassing()));
            holder.attack.setText(numberFormater_1.format(player.getAttacking()));
            holder.skill.setText(numberFormater_1.format(player.getSkill()));
            holder.physical.setText(numberFormater_1.format(player.getPhysical()));
            holder.pace.setText(numberFormater_1.format(player.getPace()));

            if (player.getDefence() <= 25)
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getDefence() > 25) && (player.getDefence() <= 45))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getDefence() > 45) && (player.getDefence() <= 65))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getDefence() > 65) && (player.getDefence() <= 79))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getDefence() > 79) && (player.getDefence() < 90))
                holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.defend.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getPassing() <= 25)
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getPassing() > 25) && (player.getPassing() <= 45))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getPassing() > 45) && (player.getPassing() <= 65))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getPassing() > 65) && (player.getPassing() <= 79))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getPassing() > 79) && (player.getPassing() < 90))
                holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.pass.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getAttacking() <= 25)
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getAttacking() > 25) && (player.getAttacking() <= 45))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getAttacking() > 45) && (player.getAttacking() <= 65))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getAttacking() > 65) && (player.getAttacking() <= 79))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getAttacking() > 79) && (player.getAttacking() < 90))
                holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.attack.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getSkill() <= 25)
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getSkill() > 25) && (player.getSkill() <= 45))
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getSkill() > 45) && (player.getSkill() <= 65))
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getSkill() > 65) && (player.getSkill() <= 79))
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getSkill() > 79) && (player.getSkill() < 90))
                holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.skill.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getPhysical() <= 25)
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getPhysical() > 25) && (player.getPhysical() <= 45))
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getPhysical() > 45) && (player.getPhysical() <= 65))
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getPhysical() > 65) && (player.getPhysical() <= 79))
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getPhysical() > 79) && (player.getPhysical() < 90))
                holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.physical.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getPace() <= 25)
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if ((player.getPace() > 25) && (player.getPace() <= 45))
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
            else if ((player.getPace() > 45) && (player.getPace() <= 65))
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
            else if ((player.getPace() > 65) && (player.getPace() <= 79))
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.colorMLS));
            else if ((player.getPace() > 79) && (player.getPace() < 90))
                holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
            else holder.pace.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            // The work-rate glyphs are string resources drawn in a dedicated font; setText with a
            // resource id looks the text up from resources.
            Typeface font13 = ResourcesCompat.getFont(context, FontIds.workRateFont);
            holder.def_wr.setTypeface(font13);
            holder.def_wr.setText(StringIds.dtf);
            holder.of_wr.setTypeface(font13);
            holder.of_wr.setText(StringIds.couf);

            // Work rates 1 and 2 each get their own colour; any other value shows white.
            if (player.getDefensive_work_rate() == 1)
                holder.def_wr.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if (player.getDefensive_work_rate() == 2)
                holder.def_wr.setTextColor(ContextCompat.getColor(context, ColorIds.colorA4A4A4));
            else holder.def_wr.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

            if (player.getAttacking_work_rate() == 1)
                holder.of_wr.setTextColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));
            else if (player.getAttacking_work_rate() == 2)
                holder.of_wr.setTextColor(ContextCompat.getColor(context, ColorIds.colorA4A4A4));
            else holder.of_wr.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));


        }

        // 2 means the player is not in lineup, 1 that it is under a key above 11, and 0 that it is
        // under a key of 11 or below, whose slot is kept for the badge colour.
        int active_player = 2;
        int position_formation = 0;

        // As in getPositionFormation, when an id sits under several keys the entry seen last
        // decides.
        for (Map.Entry<Integer, Integer> entry : lineup.entrySet())
            if ((entry.getValue() == player.getId_jog()) && (entry.getKey() > 11))
                active_player = 1;
            else if ((entry.getValue() == player.getId_jog()) && (entry.getKey() <= 11)) {
                position_formation = entry.getKey();
                active_player = 0;
            }


        if (active_player == 0) {

            // The badge colour follows the line the slot belongs to, judged against the player's
            // own position id. -1 (a forward in slot 1) takes the colour of 1, the poorest fit.
            if (getPositionID(position, position_formation) == 0) {
                // getPositionID returns 0 for any goalkeeper, so a goalkeeper's badge takes
                // colorE1BF00 whichever slot it fills.
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.colorBlack));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.colorE1BF00));

            } else if (getPositionID(position, position_formation) == 1 || getPositionID(position, position_formation) == -1) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.colorBlack));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.colorFF8F00));

            } else if (getPositionID(position, position_formation) == 2) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.colorBlack));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));


            } else if (getPositionID(position, position_formation) == 3) {
                holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.colorBlack));
                holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.colorWhite));


            }

        } else if (active_player == 1) {
            // Substitutes get one fixed badge colour whatever their slot key.
            holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.colorBlack));
            holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.colorE5E33B));

        } else {
            // Players outside lineup get the reverse pairing: colorE5E33B text on a colorC73030
            // fill.
            holder.ball_pos.setTextColor(ContextCompat.getColor(context, ColorIds.colorE5E33B));
            holder.ball_pos.setSolidColor(ContextCompat.getColor(context, ColorIds.colorC73030));

        }

        // The name colour is the same for every row, set each time because holders are reused.
        holder.name.setTextColor(ContextCompat.getColor(context, ColorIds.colorE5E33B));

        // Runs for every row. The bands are up to 4, up to 5, up to 6, up to 7, below 7.7, then
        // excellent. A rating of 7.7 gets ratingExcellent and still reads "7.7"; only exactly 10
        // is reshown as "10" instead of "10.0".
        holder.rating.setText(numberFormater_2.format(player.getRating()));
        if (position < 11) {

            if (player.getRating() <= 4.0)
                holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingVeryPoor));
            else if ((player.getRating() > 4.0) && (player.getRating() <= 5))
                holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingPoor));
            else if ((player.getRating() > 5) && (player.getRating() <= 6.0))
                holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingAverage));
            else if ((player.getRating() > 6.0) && (player.getRating() <= 7))
                holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingGood));
            else if ((player.getRating() > 7) && (player.getRating() < 7.7))
                holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingVeryGood));
            else {
                if (player.getRating() == 10)
                    holder.rating.setText(numberFormater_1.format(player.getRating()));
                holder.rating.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingExcellent));
            }
            // The picture is cleared in both branches, so no row shows an image.
            holder.img.setBackground(null);
            holder.img.setImageResource(android.R.color.transparent);
            holder.img.setBackgroundResource(0);

        } else {
            holder.img.setBackground(null);
            holder.img.setImageResource(android.R.color.transparent);
            holder.img.setBackgroundResource(0);

            // As in the goalkeeper branch, rows from 11 on get no rating badge, and every
            // background source is reset for reused holders.
            holder.rating.setBackgroundColor(Color.TRANSPARENT);
            holder.rating.setBackground(null);
            holder.rating.setText("");
            holder.rating.setBackgroundResource(0);
        }

        String fitnessText;
        // The text uses the value rounded to a whole number, while the colour tests below use the
        // raw value. Example: 88.4 reads "88%" but, being above 88.0, takes color1ED2EF rather
        // than colorC9B50D.
        fitnessText = numberFormater_1.format((int) Math.round(player.getFitness())) + "%";
        holder.fitness.setText(fitnessText);

        if (player.getFitness() <= 80.0)
            holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.colorF4511E));
        else if (player.getFitness() <= 88.0)
            holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.colorC9B50D));
        else if (player.getFitness() <= 95.0)
            holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.color1ED2EF));
        else holder.fitness.setTextColor(ContextCompat.getColor(context, ColorIds.colorWhite));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // parameters while leaving it to RecyclerView to add the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.player_layout_7, parent, false);
        return new ViewHolder(v);
    }

}
