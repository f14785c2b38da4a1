/*
 * Runs a line-up screen where the user assigns the team's players to the numbered keys of the
 * current formation, using two RecyclerViews fed from the game database. Taps on the starters list
 * place a player into keys 2 to 11, remove it, or promote it from a reserve key. Taps on the bench
 * list put a single player into key 1. All placement state lives in slotAssignments, which maps
 * each key to a player's squad slot with 0 meaning empty, plus running counters per group. The
 * counters are computed once on creation and then adjusted on each tap. On start the screen writes
 * history rows for players missing from the season map, and on back it saves slotAssignments to
 * the store it was read from.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Both click handlers share one model: key 1 takes one bench player, keys 2 to 11 take starters
 * split into defence, midfield and forward ranges, and the formation's three group sizes decide
 * where those ranges begin and end.
 */
public class Squad_lineup_addSTARTERS extends BaseActivity {
    /**
     * Selects one of two display modes; onModeSwitched reads it and passes the result as the
     * boolean flag to both newly built adapters.
     */
    protected SwitchCompat modeSwitch;
    /**
     * Bench list; onBenchItemClick reaches row views in it through findViewAt to recolour the
     * player who loses key 1.
     */
    RecyclerView benchRecycler;
    RecyclerView startersRecycler;
    /**
     * Both adapters are replaced with new instances on every mode switch, so code holding an
     * earlier adapter reference keeps the old one.
     */
    PlayerListAdapter9 benchAdapter;
    PlayerStatsAdapter6 startersAdapter;
    private Toolbar toolbar;
    /**
     * Loaded from FormationDatabase for the team in onCreate; computeSlotLimits turns it into the
     * three group sizes.
     */
    private int formationId;
    /**
     * Shows startersCount; the three views below show the group counters, and every handler that
     * changes a counter rewrites its view right after.
     */
    protected TextView totalCountView;
    protected TextView defendersCountView;
    protected TextView midfieldersCountView;
    protected TextView forwardsCountView;
    protected TextView headerTitleView;
    protected TextView headerSubtitleView;
    protected TextView headerNoteView;
    protected TextView columnLabel1View;
    protected TextView columnLabel2View;
    protected TextView columnLabel3View;
    protected TextView columnLabel4View;
    protected TextView columnLabel5View;
    protected TextView columnLabel6View;
    /**
     * Raw list of Player objects from getPlayersByTeam, hence the casts on every access; click
     * positions from startersRecycler index into it, so its sorted order is the on-screen order.
     */
    private ArrayList starters = new ArrayList<>();
    /**
     * Raw list of Player objects from getTeamPlayers; only its members can take key 1, and click
     * positions from benchRecycler index into it.
     */
    private ArrayList bench = new ArrayList<>();
    /**
     * Placed players including the key-1 player; onStarterItemClick moves it together with
     * outfieldCount, while onBenchItemClick changes it alone when key 1 changes hands.
     */
    private int startersCount;
    /**
     * Players in keys 2 to 11; both placing paths in onStarterItemClick require this to be below
     * 10, which equals the sum of the three group sizes for formation ids 1 to 11.
     */
    private int outfieldCount;
    /**
     * recountPositions derives the group counters from key ranges; onStarterItemClick raises the
     * counter for the range that received the player, which can differ from the player's own
     * position group when it spills over.
     */
    private int defendersCount;
    private int midfieldersCount;
    private int forwardsCount;
    // Line-up slot -> player; slots above 11 are reserves.
    private HashMap slotAssignments;
    /**
     * Group sizes set by computeSlotLimits; they decide both where a tapped player may land and
     * which key range counts as which group.
     */
    private int defenderSlots;
    private int midfielderSlots;
    private int forwardSlots;
    /**
     * Map from the game database whose keys are compared with squad slots in savePendingPlayers;
     * that method can replace it, and every adapter built afterwards receives the current object.
     */
    private HashMap playerIdMap;

    /**
     * Writes a history row to both GameDatabase and SaveGameDatabase for each starter, then
     * each bench player, whose squad slot is not a key of playerIdMap. After each insert,
     * playerIdMap is replaced by getPlayerHistoryBySeason for that player's shirt number. Players
     * checked later in either loop are therefore tested against the replaced map, not the one
     * loaded in onCreate.
     */
    private void savePendingPlayers() {
        for (int i = 0; i < starters.size(); i++) {
            boolean isExist = false;
            // The scan does not break; isExist only records whether any key equals the squad slot,
            // so later matches change nothing.
            for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) playerIdMap).entrySet()) {
                if (((Player) starters.get(i)).getSquadSlot() == entry.getKey()) {
                    isExist = true;
                }
            }

            if (!isExist) {
                // Season and save id are read again for each missing player, and SeasonDatabase is
                // closed before the next helper opens.
                SeasonDatabase db = new SeasonDatabase(Squad_lineup_addSTARTERS.this);
                int currentSeason = db.getCurrentSeason();
                int saveId = db.getSaveId();
                db.close();

                GameDatabase db2 = new GameDatabase(Squad_lineup_addSTARTERS.this);
                db2.insertPlayerHistory(((Player) starters.get(i)).getShirtNumber(), ((Player) starters.get(i)).getSquadSlot(), currentSeason, ((Player) starters.get(i)).getValue(), ((Player) starters.get(i)).getPositionGroup());
                // The map is cleared and then reassigned from the query, so the field ends up
                // referring to the returned object rather than the cleared one.
                playerIdMap.clear();
                playerIdMap = db2.getPlayerHistoryBySeason(currentSeason, ((Player) starters.get(i)).getShirtNumber());
                db2.close();

                // The same row goes to SaveGameDatabase as well, this time with the saveId read
                // above.
                SaveGameDatabase db3 = new SaveGameDatabase(Squad_lineup_addSTARTERS.this);
                db3.insertPlayerHistory(((Player) starters.get(i)).getShirtNumber(), ((Player) starters.get(i)).getSquadSlot(), currentSeason, ((Player) starters.get(i)).getValue(), ((Player) starters.get(i)).getPositionGroup(), saveId);
                db3.close();
            }
        }

        // Same check and inserts for bench players; this runs after the starters loop, against
        // whatever playerIdMap that loop left behind.
        for (int i = 0; i < bench.size(); i++) {
            boolean isExist = false;
            for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) playerIdMap).entrySet()) {
                if (((Player) bench.get(i)).getSquadSlot() == entry.getKey()) {
                    isExist = true;
                }
            }

            if (!isExist) {
                SeasonDatabase db = new SeasonDatabase(Squad_lineup_addSTARTERS.this);
                int currentSeason = db.getCurrentSeason();
                int saveId = db.getSaveId();
                db.close();

                GameDatabase db2 = new GameDatabase(Squad_lineup_addSTARTERS.this);
                db2.insertPlayerHistory(((Player) bench.get(i)).getShirtNumber(), ((Player) bench.get(i)).getSquadSlot(), currentSeason, ((Player) bench.get(i)).getValue(), ((Player) bench.get(i)).getPositionGroup());
                playerIdMap.clear();
                playerIdMap = db2.getPlayerHistoryBySeason(currentSeason, ((Player) bench.get(i)).getShirtNumber());
                db2.close();

                SaveGameDatabase db3 = new SaveGameDatabase(Squad_lineup_addSTARTERS.this);
                db3.insertPlayerHistory(((Player) bench.get(i)).getShirtNumber(), ((Player) bench.get(i)).getSquadSlot(), currentSeason, ((Player) bench.get(i)).getValue(), ((Player) bench.get(i)).getPositionGroup(), saveId);
                db3.close();
            }
        }
    }

    /**
     * Handles a tap on a bench row by putting that player into key 1, taking it out, or moving it
     * there from a reserve key; key 1 holds one squad slot at a time. Example: key 1 holds 23 and
     * the bench player with squad slot 17, absent from the map, is tapped. Key 1 becomes 17 and
     * startersCount rises by one for 17, then falls by one when the loop finds 23 on the bench.
     * The total is unchanged and both rows are recoloured.
     */
    private void onBenchItemClick(View view, int position) {
        ValueAnimator statsColorAnimA, statsColorAnimB, statsColorAnimC,
                nameColorAnimA, nameColorAnimB;

        int color0 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.n);
        int color1 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.t);
        int color2 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.z);
        int color3 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.o);
        int color4 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.y);

        // Every animator runs 550 ms through ArgbEvaluator between two theme colours.
        // statsColorAnimA with nameColorAnimB paints a row entering key 1, and statsColorAnimB
        // with statsColorAnimC runs the same pairs in reverse for a row leaving it.
        statsColorAnimA = ValueAnimator.ofObject(new ArgbEvaluator(), color2, color0);
        statsColorAnimA.setDuration(550);

        statsColorAnimB = ValueAnimator.ofObject(new ArgbEvaluator(), color0, color2);
        statsColorAnimB.setDuration(550);

        statsColorAnimC = ValueAnimator.ofObject(new ArgbEvaluator(), color4, color3);
        statsColorAnimC.setDuration(550);

        nameColorAnimA = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color0);
        nameColorAnimA.setDuration(550);

        nameColorAnimB = ValueAnimator.ofObject(new ArgbEvaluator(), color3, color4);
        nameColorAnimB.setDuration(550);

        // Whole numbers only, in the default locale's grouping, for the counter views.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Badge of the tapped row; every colour change for the tapped player targets this view.
        CircularTextView viewStats = (CircularTextView) view.findViewById(ViewIds.O0);

        // Classifies the tapped player by where its squad slot already sits. A key above 11 sets
        // isMovingFromStarters and keeps that key in starterId, key 1 sets isMovingFromBench, and
        // no match leaves both false.
        boolean isMovingFromStarters = false;
        boolean isMovingFromBench = false;
        int starterId = 0;
        // Without a break, if the same squad slot were stored under several keys, the last one
        // visited in HashMap order would decide the flags.
        for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
            if (entry.getValue() == ((Player) bench.get(position)).getSquadSlot() && (int) entry.getKey() > 11) {
                isMovingFromStarters = true;
                isMovingFromBench = false;
                starterId = entry.getKey();
            } else if (entry.getValue() == ((Player) bench.get(position)).getSquadSlot() && (int) entry.getKey() == 1) {
                isMovingFromBench = true;
                isMovingFromStarters = false;
            }
        }

        // Player not yet placed: it takes key 1, displacing whoever held it.
        if (!isMovingFromStarters && !isMovingFromBench) {
            // Read before the put below so the previous holder can still be found and demoted; the
            // unboxing requires key 1 to exist in the loaded map.
            int G_slot = (int) slotAssignments.get(1);
            // Counted here, before the demotion loop subtracts one for the previous holder.
            startersCount++;

            statsColorAnimA.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                viewStats.setSolidColor(value);
            });
            statsColorAnimA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            statsColorAnimA.start();

            nameColorAnimB.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                viewStats.setTextColor(value);
            });
            nameColorAnimB.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            nameColorAnimB.start();

            // Searches the bench for the previous holder. G_slot > 0 skips an empty key 1, and the
            // inequality skips the tapped player, so startersCount only falls when someone is
            // actually displaced.
            for (int i = 0; i < bench.size(); i++) {
                if (((Player) bench.get(i)).getSquadSlot() == G_slot && G_slot > 0 &&
                        ((Player) bench.get(i)).getSquadSlot() != ((Player) bench.get(position)).getSquadSlot()) {
                    startersCount--;

                    // The previous holder's row view, reached through the bench layout manager,
                    // gets the reverse colour animation when it is on screen.
                    View parentView = findViewAt(i, benchRecycler);
                    if (parentView == null) continue;
                    CircularTextView benchStats = (CircularTextView) parentView.findViewById(ViewIds.O0);

                    statsColorAnimB.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        benchStats.setSolidColor(value);
                    });
                    statsColorAnimB.start();

                    statsColorAnimC.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        benchStats.setTextColor(value);
                    });
                    statsColorAnimC.start();
                }
            }

            // The displayed total already reflects the swap when this runs, before the map update
            // below.
            totalCountView.setText(formatter.format(startersCount));

            // The map changes last, so the classification and the displacement loop above both saw
            // the old key-1 value.
            slotAssignments.put(1, ((Player) bench.get(position)).getSquadSlot());
        } else if (isMovingFromBench) {
            startersCount--;
            totalCountView.setText(formatter.format(startersCount));
            slotAssignments.put(1, 0);

            statsColorAnimB.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                viewStats.setSolidColor(value);
            });
            statsColorAnimB.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            statsColorAnimB.start();

            statsColorAnimC.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                viewStats.setTextColor(value);
            });
            statsColorAnimC.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            statsColorAnimC.start();
        } else if (isMovingFromStarters) {
            // A player found under a reserve key moves into key 1: its reserve key is emptied, it
            // takes key 1, and the previous key-1 holder is demoted as in the direct case.
            System.out.println("BENCH TO STARTER");
            int G_slot = (int) slotAssignments.get(1);
            // The reserve key found during classification is cleared before anything else, using 0
            // as the empty marker.
            slotAssignments.put(starterId, 0);
            startersCount++;

            // The badge fill here uses nameColorAnimA, whose start colour differs from the direct
            // placement case; the text animation is the same.
            nameColorAnimA.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                viewStats.setSolidColor(value);
            });
            nameColorAnimA.start();

            nameColorAnimB.addUpdateListener(animator -> {
                int value = (int) animator.getAnimatedValue();
                viewStats.setTextColor(value);
            });
            nameColorAnimB.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            nameColorAnimB.start();

            // Same displacement search as the direct case, matching the key-1 value captured
            // before any map change.
            for (int i = 0; i < bench.size(); i++) {
                if (((Player) bench.get(i)).getSquadSlot() == G_slot && G_slot > 0 &&
                        ((Player) bench.get(i)).getSquadSlot() != ((Player) bench.get(position)).getSquadSlot()) {
                    startersCount--;

                    System.out.println("name " + ((Player) bench.get(i)).getName());

                    View parentView = findViewAt(i, benchRecycler);
                    if (parentView == null) continue;
                    CircularTextView benchStats = (CircularTextView) parentView.findViewById(ViewIds.O0);

                    statsColorAnimB.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        benchStats.setSolidColor(value);
                    });
                    statsColorAnimB.start();

                    statsColorAnimC.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        benchStats.setTextColor(value);
                    });
                    statsColorAnimC.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    });
                    statsColorAnimC.start();

                }
            }

            // Clears the first key, in HashMap order, whose value is still the old key-1 value,
            // and the break stops after one. Putting on an existing key is not a structural change
            // to a HashMap, so the iteration does not throw. Key 1 itself still holds that value
            // here, so it may be the key cleared before the put below overwrites it.
            for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
                if ((int) entry.getValue() == G_slot) {
                    slotAssignments.put(entry.getKey(), 0);
                    break;
                }
            }

            // Written after the clearing loop, so key 1 ends up holding the tapped player.
            slotAssignments.put(1, ((Player) bench.get(position)).getSquadSlot());
            totalCountView.setText(formatter.format(startersCount));
        }
    }

    /**
     * Switches both lists between the two modes. Header and column label texts change, and each
     * adapter is rebuilt with the mode flag over the same lists and maps, so no player data is
     * reloaded.
     */
    private void onModeSwitched(CompoundButton view, boolean isChecked) {
        // Reads the switch directly instead of the isChecked argument; the two agree when called
        // from the listener set in onCreate.
        if (modeSwitch.isChecked()) {
            headerTitleView.setText(getResources().getString(StringIds.b3));
            headerSubtitleView.setText(getResources().getString(StringIds.Ca));
            headerNoteView.setText(getResources().getString(StringIds.ve));

            // The bench recycler also gets a new LinearLayoutManager on each switch, while the
            // starters recycler keeps its manager and only swaps adapters.
            benchAdapter = new PlayerListAdapter9(this, bench, true, playerIdMap);
            benchRecycler.setHasFixedSize(true);
            benchRecycler.setLayoutManager(new LinearLayoutManager(this));
            benchRecycler.setAdapter(benchAdapter);

            columnLabel1View.setText(getResources().getString(StringIds.b3));
            columnLabel2View.setText(getResources().getString(StringIds.Rh));
            columnLabel3View.setText(getResources().getString(StringIds.Ce));

            columnLabel4View.setText(getResources().getString(StringIds.d3));
            columnLabel5View.setText(getResources().getString(StringIds.Ca));
            columnLabel6View.setText(getResources().getString(StringIds.ve));

            // Receives the same slotAssignments map and group sizes that the click handlers
            // update.
            startersAdapter = new PlayerStatsAdapter6(this, starters, slotAssignments, defenderSlots, midfielderSlots, forwardSlots, true, playerIdMap);
            startersRecycler.setAdapter(startersAdapter);
            startersAdapter.notifyDataSetChanged();
        } else {
            // Unchecked mode uses a second set of header and label strings and passes false to
            // both adapters, matching the adapters built in onCreate.
            headerTitleView.setText(getResources().getString(StringIds.C0));
            headerSubtitleView.setText(getResources().getString(StringIds.K));
            headerNoteView.setText(getResources().getString(StringIds.g));

            benchAdapter = new PlayerListAdapter9(this, bench, false, playerIdMap);
            benchRecycler.setHasFixedSize(true);
            benchRecycler.setLayoutManager(new LinearLayoutManager(this));
            benchRecycler.setAdapter(benchAdapter);

            columnLabel1View.setText(getResources().getString(StringIds.Y));
            columnLabel2View.setText(getResources().getString(StringIds.D1));
            columnLabel3View.setText(getResources().getString(StringIds.p));

            columnLabel4View.setText(getResources().getString(StringIds.i2));
            columnLabel5View.setText(getResources().getString(StringIds.H1));
            columnLabel6View.setText(getResources().getString(StringIds.B1));

            startersAdapter = new PlayerStatsAdapter6(this, starters, slotAssignments, defenderSlots, midfielderSlots, forwardSlots, false, playerIdMap);
            startersRecycler.setAdapter(startersAdapter);
            startersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap on a starters row; an injured player only gets an alert. Otherwise the
     * player's current key decides the action. No key places it in the first free slot of its
     * group's range, a key from 1 to 11 removes it, and a key above 11 promotes it into a range
     * slot. Both placing paths are refused with an alert once outfieldCount reaches 10. A player
     * whose group is full spills into another range, and the counter raised is the one for that
     * range.
     */
    private void onStarterItemClick(View view, int position) {
        ValueAnimator statsColorAnimA, statsColorAnimB, statsColorAnimC, statsColorAnimD, statsColorAnimE, statsColorAnimF,
                nameColorAnimA, nameColorAnimB, nameColorAnimC, nameColorAnimF, nameColorAnimG;

        // Seven theme colours feed eleven animators. Stats A to C fade from one base colour to a
        // colour per range (defence, midfield, forwards), and D to F do the same from a second
        // base for promotions. Name A to C run the range colours back to the base for removals,
        // and nameColorAnimF and nameColorAnimG are the text-colour pair for placing and removing.
        int color0 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.k);
        int color1 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.w);
        int color2 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.a);
        int color3 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.t);
        int color4 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.z);
        int color5 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.y);
        int color6 = androidx.core.content.ContextCompat.getColor(Squad_lineup_addSTARTERS.this, ColorIds.o);

        statsColorAnimA = ValueAnimator.ofObject(new ArgbEvaluator(), color4, color0);
        statsColorAnimA.setDuration(550);

        statsColorAnimB = ValueAnimator.ofObject(new ArgbEvaluator(), color4, color1);
        statsColorAnimB.setDuration(550);

        statsColorAnimC = ValueAnimator.ofObject(new ArgbEvaluator(), color4, color2);
        statsColorAnimC.setDuration(550);

        statsColorAnimD = ValueAnimator.ofObject(new ArgbEvaluator(), color3, color0);
        statsColorAnimD.setDuration(550);

        statsColorAnimE = ValueAnimator.ofObject(new ArgbEvaluator(), color3, color1);
        statsColorAnimE.setDuration(550);

        statsColorAnimF = ValueAnimator.ofObject(new ArgbEvaluator(), color3, color2);
        statsColorAnimF.setDuration(550);

        nameColorAnimA = ValueAnimator.ofObject(new ArgbEvaluator(), color0, color4);
        nameColorAnimA.setDuration(550);

        nameColorAnimB = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color4);
        nameColorAnimB.setDuration(550);

        nameColorAnimC = ValueAnimator.ofObject(new ArgbEvaluator(), color2, color4);
        nameColorAnimC.setDuration(550);

        nameColorAnimF = ValueAnimator.ofObject(new ArgbEvaluator(), color6, color5);
        nameColorAnimF.setDuration(550);

        nameColorAnimG = ValueAnimator.ofObject(new ArgbEvaluator(), color5, color6);
        nameColorAnimG.setDuration(550);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Injured players skip all slot logic and reach the alert in the outer else.
        if (!((Player) starters.get(position)).isInjured()) {
            // Badge of the tapped row; every animation in this handler recolours this one view.
            CircularTextView viewStats = (CircularTextView) view.findViewById(ViewIds.vk);

            boolean isMovingToBench = false;
            boolean isPromoteBench = false;
            int starterId = 0;
            // Looks up the player's squad slot among the values: a key above 11 marks a reserve to
            // promote, and any key up to 11 marks a placed player to remove. starterId keeps the
            // key in both cases, and without a break the last match in HashMap order wins.
            for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
                if (entry.getValue() == ((Player) starters.get(position)).getSquadSlot() && (int) entry.getKey() > 11) {
                    isPromoteBench = true;
                    isMovingToBench = false;
                    starterId = entry.getKey();
                } else if (entry.getValue() == ((Player) starters.get(position)).getSquadSlot() && (int) entry.getKey() <= 11) {
                    isMovingToBench = true;
                    isPromoteBench = false;
                    starterId = entry.getKey();
                }
            }

            // Unplaced player with room for another outfield player. Each group tries its own
            // range first and falls back to the others. usePlayerAnimUpdate records which range
            // was used, 1 for defence, 2 for midfield and 3 for forwards, so the matching colour
            // animation runs below.
            if (!isMovingToBench && !isPromoteBench && outfieldCount < 10) {
                int usePlayerAnimUpdate = 0;

                // Defenders fill keys 2, 3 and 4, then 5 with four or five defender slots, then 6
                // only with five. Example: formation id 1 gives 4, 4 and 2 slots, so defence is
                // keys 2 to 5. With keys 2 and 3 taken and defendersCount 2, the player lands in
                // key 4.
                if (((Player) starters.get(position)).getPositionGroup() == 1) {
                    if (defendersCount < defenderSlots) {
                        usePlayerAnimUpdate = 1;
                        // The unboxing casts require every key from 2 to 11 to exist in the map
                        // loaded from InjuryStore; 0 marks an empty one.
                        if ((int) slotAssignments.get(2) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(2, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(3) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(3, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(4) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(4, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5 && defenderSlots >= 4
                                && (int) slotAssignments.get(5) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots == 5
                                && (int) slotAssignments.get(6) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        }
                    } else {
                        // Defence is full, so the player falls through to the midfield range,
                        // which the conditions keep between defenderSlots+2 and
                        // defenderSlots+midfielderSlots+1. With 4, 4 and 2 slots, key 5 is skipped
                        // because it needs three defenders. Keys 6, 7, 8 and 9 pass, and key 10
                        // needs a single forward.
                        usePlayerAnimUpdate = 2;
                        if (defenderSlots == 3
                                && (int) slotAssignments.get(5) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 4
                                && (int) slotAssignments.get(6) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5
                                && (int) slotAssignments.get(7) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(7, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 3
                                && (int) slotAssignments.get(8) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 2
                                && (int) slotAssignments.get(9) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 1 && (int) slotAssignments.get(10) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            // Midfield is full as well, so the player uses the forward range,
                            // which starts at key 8 with four forwards, 9 with three and 10 with
                            // two, and always ends at key 11.
                            usePlayerAnimUpdate = 3;
                            if (forwardSlots == 4 && (int) slotAssignments.get(8) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 3 && (int) slotAssignments.get(9) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 2 && (int) slotAssignments.get(10) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                            } else {
                                // Reached when keys 8 to 10 are unavailable for this forward
                                // count, so the player takes key 11.
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(11, ((Player) starters.get(position)).getSquadSlot());
                            }
                        }
                    }
                } else if (((Player) starters.get(position)).getPositionGroup() == 2) {
                    // Midfielders try the midfield range, then defence, then forwards. If the
                    // midfield counter has room but none of its key conditions hold, nothing is
                    // assigned and the counters stay put.
                    if (midfieldersCount < midfielderSlots) {
                        usePlayerAnimUpdate = 2;
                        if (defenderSlots == 3
                                && (int) slotAssignments.get(5) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 4
                                && (int) slotAssignments.get(6) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5
                                && (int) slotAssignments.get(7) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(7, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 3
                                && (int) slotAssignments.get(8) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 2
                                && (int) slotAssignments.get(9) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 1 && (int) slotAssignments.get(10) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        }
                    } else {
                        // Midfield is full, so the player is counted in defendersCount when a
                        // defence key is free.
                        usePlayerAnimUpdate = 1;
                        if ((int) slotAssignments.get(2) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(2, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(3) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(3, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(4) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(4, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5 && defenderSlots >= 4
                                && (int) slotAssignments.get(5) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots == 5
                                && (int) slotAssignments.get(6) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            usePlayerAnimUpdate = 3;
                            if (forwardSlots == 4 && (int) slotAssignments.get(8) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 3 && (int) slotAssignments.get(9) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 2 && (int) slotAssignments.get(10) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                            } else {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(11, ((Player) starters.get(position)).getSquadSlot());
                            }
                        }
                    }
                } else {
                    // Forwards try the forward range, then midfield, then defence; if every range
                    // is full, usePlayerAnimUpdate is reset to 0 and no counter changes.
                    if (forwardsCount < forwardSlots) {
                        usePlayerAnimUpdate = 3;
                        if (forwardSlots == 4 && (int) slotAssignments.get(8) == 0) {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots >= 3 && (int) slotAssignments.get(9) == 0) {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots >= 2 && (int) slotAssignments.get(10) == 0) {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(11, ((Player) starters.get(position)).getSquadSlot());
                        }
                    } else {
                        usePlayerAnimUpdate = 2;
                        if (defenderSlots == 3
                                && (int) slotAssignments.get(5) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 4
                                && (int) slotAssignments.get(6) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5
                                && (int) slotAssignments.get(7) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(7, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 3
                                && (int) slotAssignments.get(8) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 2
                                && (int) slotAssignments.get(9) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 1 && (int) slotAssignments.get(10) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            usePlayerAnimUpdate = 1;
                            if ((int) slotAssignments.get(2) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(2, ((Player) starters.get(position)).getSquadSlot());
                            } else if ((int) slotAssignments.get(3) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(3, ((Player) starters.get(position)).getSquadSlot());
                            } else if ((int) slotAssignments.get(4) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(4, ((Player) starters.get(position)).getSquadSlot());
                            } else if (defenderSlots <= 5 && defenderSlots >= 4
                                    && (int) slotAssignments.get(5) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                            } else if (defenderSlots == 5
                                    && (int) slotAssignments.get(6) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                            } else {
                                // With no free key, 0 falls into the else of the animation choice
                                // below, so the forward-range colour still plays.
                                usePlayerAnimUpdate = 0;
                            }
                        }
                    }
                }

                // All four counters are rewritten even when nothing was placed.
                totalCountView.setText(formatter.format(startersCount));
                defendersCountView.setText(formatter.format(defendersCount));
                midfieldersCountView.setText(formatter.format(midfieldersCount));
                forwardsCountView.setText(formatter.format(forwardsCount));

                // The badge fill goes from the shared base colour to the colour of the range the
                // player entered, and the text colour always runs nameColorAnimF.
                if (usePlayerAnimUpdate == 1) {
                    statsColorAnimA.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    statsColorAnimA.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    statsColorAnimA.start();

                    nameColorAnimF.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setTextColor(value);
                    });
                    nameColorAnimF.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimF.start();
                } else if (usePlayerAnimUpdate == 2) {
                    statsColorAnimB.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    statsColorAnimB.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    statsColorAnimB.start();

                    nameColorAnimF.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setTextColor(value);
                    });
                    nameColorAnimF.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimF.start();
                } else {
                    statsColorAnimC.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    statsColorAnimC.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    statsColorAnimC.start();

                    nameColorAnimF.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setTextColor(value);
                    });
                    nameColorAnimF.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimF.start();
                }
            } else if (isMovingToBench) {
                // Removes a placed player. Its group is inferred from the key alone, mirroring the
                // placement ranges, so the counter lowered is the one that range raised.
                int playerReleasedPos = 0;

                // Defence keys are 2 to 4 always, 5 with at least four defender slots, and 6 only
                // with five.
                if (starterId != 2 && starterId != 3 && starterId != 4
                        && !(defenderSlots >= 4 && starterId == 5)
                        && !(defenderSlots == 5 && starterId == 6)) {
                    // Midfield keys are 5 and 6 when the defence range stops below them, 7 always,
                    // and 8 to 10 while the forward range starts after them. Example with 4, 4 and
                    // 2 slots: key 9 matches 'forwardSlots < 3' and counts as midfield. Key 10
                    // fails 'forwardSlots < 2' and falls to the forward branch.
                    if (!(defenderSlots < 4 && starterId == 5)
                            && !(defenderSlots < 5 && starterId == 6)
                            && starterId != 7
                            && !(forwardSlots < 4 && starterId == 8)
                            && !(forwardSlots < 3 && starterId == 9)
                            && !(forwardSlots < 2 && starterId == 10)) {

                        // No midfield condition matched, so the key belongs to the forward range.
                        playerReleasedPos = 3;
                    } else {
                        playerReleasedPos = 2;
                    }
                } else {
                    playerReleasedPos = 1;
                }

                // Only the inferred group's counter is lowered and redisplayed.
                if (playerReleasedPos == 1) {
                    defendersCount--;
                    defendersCountView.setText(formatter.format(defendersCount));
                } else if (playerReleasedPos == 2) {
                    midfieldersCount--;
                    midfieldersCountView.setText(formatter.format(midfieldersCount));
                } else {
                    forwardsCount--;
                    forwardsCountView.setText(formatter.format(forwardsCount));
                }

                // Both totals fall by one whatever the group.
                outfieldCount--;
                startersCount--;

                totalCountView.setText(formatter.format(startersCount));
                // The key is emptied after the counters change, set to 0 as every placement test
                // expects.
                slotAssignments.put(starterId, 0);

                // The reverse animation runs in the removed range's colour; the defence case is
                // also gated on outfieldCount being below 10 after the decrement.
                if (playerReleasedPos == 1 && outfieldCount < 10) {
                    nameColorAnimA.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    nameColorAnimA.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimA.start();

                    nameColorAnimG.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setTextColor(value);
                    });
                    nameColorAnimG.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimG.start();

                } else if (playerReleasedPos == 2) {
                    nameColorAnimB.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    nameColorAnimB.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimB.start();

                    nameColorAnimG.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setTextColor(value);
                    });
                    nameColorAnimG.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimG.start();
                } else {
                    nameColorAnimC.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    nameColorAnimC.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimC.start();

                    nameColorAnimG.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setTextColor(value);
                    });
                    nameColorAnimG.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    nameColorAnimG.start();
                }
            } else if (isPromoteBench && outfieldCount < 10) {
                // Promotes a reserve: its reserve key is freed first, then the same group ladder
                // and fallbacks as for an unplaced player run.
                int usePlayerAnimUpdate = 0;

                // Clearing before placement leaves the player under its new range key only, not
                // also under the reserve key.
                slotAssignments.put(starterId, 0);

                // Same keys, conditions and fallbacks as the unplaced-player ladder above.
                if (((Player) starters.get(position)).getPositionGroup() == 1) {
                    if (defendersCount < defenderSlots) {
                        usePlayerAnimUpdate = 1;
                        if ((int) slotAssignments.get(2) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(2, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(3) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(3, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(4) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(4, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5 && defenderSlots >= 4
                                && (int) slotAssignments.get(5) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots == 5
                                && (int) slotAssignments.get(6) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        }
                    } else {
                        usePlayerAnimUpdate = 2;
                        if (defenderSlots == 3
                                && (int) slotAssignments.get(5) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 4
                                && (int) slotAssignments.get(6) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5
                                && (int) slotAssignments.get(7) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(7, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 3
                                && (int) slotAssignments.get(8) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 2
                                && (int) slotAssignments.get(9) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 1 && (int) slotAssignments.get(10) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            usePlayerAnimUpdate = 3;
                            if (forwardSlots == 4 && (int) slotAssignments.get(8) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 3 && (int) slotAssignments.get(9) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 2 && (int) slotAssignments.get(10) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                            } else {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(11, ((Player) starters.get(position)).getSquadSlot());
                            }
                        }
                    }
                } else if (((Player) starters.get(position)).getPositionGroup() == 2) {
                    if (midfieldersCount < midfielderSlots) {
                        usePlayerAnimUpdate = 2;
                        if (defenderSlots == 3
                                && (int) slotAssignments.get(5) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 4
                                && (int) slotAssignments.get(6) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5
                                && (int) slotAssignments.get(7) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(7, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 3
                                && (int) slotAssignments.get(8) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 2
                                && (int) slotAssignments.get(9) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 1 && (int) slotAssignments.get(10) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        }
                    } else {
                        usePlayerAnimUpdate = 1;
                        if ((int) slotAssignments.get(2) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(2, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(3) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(3, ((Player) starters.get(position)).getSquadSlot());
                        } else if ((int) slotAssignments.get(4) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(4, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5 && defenderSlots >= 4
                                && (int) slotAssignments.get(5) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots == 5
                                && (int) slotAssignments.get(6) == 0) {
                            defendersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            usePlayerAnimUpdate = 3;
                            if (forwardSlots == 4 && (int) slotAssignments.get(8) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 3 && (int) slotAssignments.get(9) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                            } else if (forwardSlots >= 2 && (int) slotAssignments.get(10) == 0) {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                            } else {
                                forwardsCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(11, ((Player) starters.get(position)).getSquadSlot());
                            }
                        }
                    }
                } else {
                    if (forwardsCount < forwardSlots) {
                        usePlayerAnimUpdate = 3;
                        if (forwardSlots == 4 && (int) slotAssignments.get(8) == 0) {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots >= 3 && (int) slotAssignments.get(9) == 0) {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots >= 2 && (int) slotAssignments.get(10) == 0) {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            forwardsCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(11, ((Player) starters.get(position)).getSquadSlot());
                        }
                    } else {
                        usePlayerAnimUpdate = 2;
                        if (defenderSlots == 3
                                && (int) slotAssignments.get(5) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 4
                                && (int) slotAssignments.get(6) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                        } else if (defenderSlots <= 5
                                && (int) slotAssignments.get(7) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(7, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 3
                                && (int) slotAssignments.get(8) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(8, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 2
                                && (int) slotAssignments.get(9) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(9, ((Player) starters.get(position)).getSquadSlot());
                        } else if (forwardSlots <= 1 && (int) slotAssignments.get(10) == 0) {
                            midfieldersCount++;
                            startersCount++;
                            outfieldCount++;
                            slotAssignments.put(10, ((Player) starters.get(position)).getSquadSlot());
                        } else {
                            usePlayerAnimUpdate = 1;
                            if ((int) slotAssignments.get(2) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(2, ((Player) starters.get(position)).getSquadSlot());
                            } else if ((int) slotAssignments.get(3) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(3, ((Player) starters.get(position)).getSquadSlot());
                            } else if ((int) slotAssignments.get(4) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(4, ((Player) starters.get(position)).getSquadSlot());
                            } else if (defenderSlots <= 5 && defenderSlots >= 4
                                    && (int) slotAssignments.get(5) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(5, ((Player) starters.get(position)).getSquadSlot());
                            } else if (defenderSlots == 5
                                    && (int) slotAssignments.get(6) == 0) {
                                defendersCount++;
                                startersCount++;
                                outfieldCount++;
                                slotAssignments.put(6, ((Player) starters.get(position)).getSquadSlot());
                            } else {
                                usePlayerAnimUpdate = 0;
                            }
                        }
                    }
                }

                // Counters are refreshed exactly as after a first placement.
                totalCountView.setText(formatter.format(startersCount));
                defendersCountView.setText(formatter.format(defendersCount));
                midfieldersCountView.setText(formatter.format(midfieldersCount));
                forwardsCountView.setText(formatter.format(forwardsCount));

                // Promotions use animators D to F, which start from the second base colour, and
                // leave the text colour unchanged.
                if (usePlayerAnimUpdate == 1) {
                    statsColorAnimD.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    statsColorAnimD.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    statsColorAnimD.start();
                } else if (usePlayerAnimUpdate == 2) {
                    statsColorAnimE.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    statsColorAnimE.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    statsColorAnimE.start();
                } else {
                    statsColorAnimF.addUpdateListener(animator -> {
                        int value = (int) animator.getAnimatedValue();
                        viewStats.setSolidColor(value);
                    });
                    statsColorAnimF.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                    statsColorAnimF.start();
                }
            } else {
                // Reached for an unplaced or reserve player when outfieldCount is already 10. It
                // shows a non-cancelable alert whose only button closes it, and no state changes.
                AlertDialog.Builder alert = new AlertDialog.Builder(Squad_lineup_addSTARTERS.this);
                alert.setTitle(getResources().getString(StringIds.H0));
                alert.setMessage(getResources().getString(StringIds.qb));
                alert.setNegativeButton(getResources().getString(StringIds.x1), (dialog, whichButton) -> dialog.cancel());

                alert.setCancelable(false);
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        } else {
            // Injured players get the same style of alert, with the player's name formatted into
            // the message.
            AlertDialog.Builder alert = new AlertDialog.Builder(Squad_lineup_addSTARTERS.this);
            alert.setTitle(getResources().getString(StringIds.H0));
            alert.setMessage(getResources().getString(StringIds.sb, ((Player) starters.get(position)).getName()));
            alert.setNegativeButton(getResources().getString(StringIds.x1), (dialog, whichButton) -> dialog.cancel());
            alert.setCancelable(false);
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    // Number of defender, midfielder and forward slots for the current formation.
    private void computeSlotLimits() {
        // Maps formationId to defender, midfielder and forward slot counts. Ids 1 to 11 each total
        // 10, the cap used on outfieldCount: id 3 gives 4, 3 and 3, id 8 gives 3, 5 and 2, and id
        // 11 gives 4, 2 and 4. Any other id reaches the last branch of each chain, giving 3, 4 and
        // 1. This must run before recountPositions and before the starters adapter is built, since
        // both use the three sizes.
        if (formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 || formationId == 11) {
            defenderSlots = 4;
        } else if (formationId == 5 || formationId == 6 || formationId == 7) {
            defenderSlots = 5;
        } else {
            defenderSlots = 3;
        }

        if (formationId == 3 || formationId == 7) {
            midfielderSlots = 3;
        } else if (formationId == 11) {
            midfielderSlots = 2;
        } else if (formationId == 4 || formationId == 8) {
            midfielderSlots = 5;
        } else {
            midfielderSlots = 4;
        }

        if (formationId == 11) {
            forwardSlots = 4;
        } else if (formationId == 1 || formationId == 2 || formationId == 7 || formationId == 8) {
            forwardSlots = 2;
        } else if (formationId == 3 || formationId == 9 || formationId == 10) {
            forwardSlots = 3;
        } else {
            forwardSlots = 1;
        }
    }

    /**
     * Installs the toolbar as the support action bar and blanks its title and subtitle; the two
     * ActionBar calls run only when an action bar is present.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    /**
     * Drops assignments that point at players no longer in the loaded lists. Key 1 is cleared
     * unless a bench player has its squad slot, and any other key is cleared unless a starter or
     * bench player has it. Values of 0 are skipped as already empty, and the first check requires
     * key 1 to exist in the map.
     */
    public void removeStalePlayers() {
        if ((int) slotAssignments.get(1) > 0) {
            boolean noBenchMatch = true;
            for (int i = 0; i < bench.size(); i++) {
                if (((Player) bench.get(i)).getSquadSlot() == (int) slotAssignments.get(1)) {
                    noBenchMatch = false;
                }
            }
            if (noBenchMatch) {
                slotAssignments.put(1, 0);
            }
        }
        // Setting an existing key to 0 while iterating the entry set is allowed, because replacing
        // a value is not a structural change to a HashMap.
        for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
            if ((int) entry.getValue() > 0 && (int) entry.getKey() > 1) {
                boolean noMatch = true;
                for (int i = 0; i < starters.size(); i++) {
                    if (((Player) starters.get(i)).getSquadSlot() == (int) entry.getValue()) {
                        noMatch = false;
                    }
                }
                for (int i = 0; i < bench.size(); i++) {
                    if (((Player) bench.get(i)).getSquadSlot() == (int) entry.getValue()) {
                        noMatch = false;
                    }
                }
                if (noMatch) {
                    slotAssignments.put(entry.getKey(), 0);
                }
            }
        }
    }

    /**
     * Rebuilds all five counters from slotAssignments. Stale entries are removed first, so the
     * group count below, which only checks for a nonzero value, never counts a player missing from
     * both lists.
     */
    public void recountPositions() {
        startersCount = 0;
        outfieldCount = 0;
        defendersCount = 0;
        midfieldersCount = 0;
        forwardsCount = 0;

        removeStalePlayers();

        // Keys 2 to 11 add to outfieldCount and startersCount only when the value belongs to a
        // starter; a bench player stored there is left out of these totals.
        for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
            if ((int) entry.getKey() > 1 && (int) entry.getKey() <= 11) {
                boolean isStarter = false;
                for (int i = 0; i < starters.size(); i++) {
                    if (((Player) starters.get(i)).getSquadSlot() == (int) entry.getValue()) {
                        isStarter = true;
                    }
                }
                if (isStarter) {
                    outfieldCount++;
                    startersCount++;
                }
            }
        }

        // Key 1 adds to startersCount only, and only for a bench player.
        for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
            if ((int) entry.getKey() == 1) {
                boolean isBench = false;
                for (int i = 0; i < bench.size(); i++) {
                    if (((Player) bench.get(i)).getSquadSlot() == (int) entry.getValue()) {
                        isBench = true;
                    }
                }
                if (isBench) {
                    startersCount++;
                }
            }
        }
        // Groups come from key position alone: keys 2 to defenderSlots+1 are defence, the next
        // midfielderSlots keys are midfield, and the next forwardSlots keys are forwards. Example
        // with 4, 4 and 2 slots: 2 to 5, 6 to 9, and 10 to 11. Keys from 12 up are excluded.
        for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) slotAssignments).entrySet()) {
            if ((int) entry.getKey() < 12) {
                if ((int) entry.getKey() > 1 && (int) entry.getKey() <= (defenderSlots + 1) && (int) entry.getValue() != 0) {
                    defendersCount++;
                }
                if ((int) entry.getKey() > (defenderSlots + 1) && (int) entry.getKey() <= (defenderSlots + midfielderSlots + 1) && (int) entry.getValue() != 0) {
                    midfieldersCount++;
                }
                if ((int) entry.getKey() > (defenderSlots + midfielderSlots + 1) && (int) entry.getKey() <= (defenderSlots + midfielderSlots + forwardSlots + 1) && (int) entry.getValue() != 0) {
                    forwardsCount++;
                }
            }
        }
    }

    /**
     * Returns the view the recycler's layout manager gives for an adapter position;
     * onBenchItemClick uses it to reach the badge of the player displaced from key 1.
     */
    public View findViewAt(int position, RecyclerView view) {
        return view.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Saves the current slotAssignments through InjuryStore before leaving, so the next onCreate
     * reads the edited line-up back through getSlotAssignments.
     */
    @Override
    public void onBackPressed() {
        InjuryStore injuryIST = new InjuryStore(Squad_lineup_addSTARTERS.this);
        injuryIST.saveSlotAssignments(slotAssignments);
        injuryIST.close();

        super.onBackPressed();
    }

    /**
     * Builds the screen in a fixed order: views and toolbar first, then team data, pending history
     * rows, formation and stored assignments. Sorting, slot limits and counts come next, and the
     * adapters and listeners last, because each step reads values the earlier ones set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(LayoutIds.m1);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Counter views are bound here because the counters are displayed further down.
        totalCountView = (TextView) this.findViewById(ViewIds.D0);
        defendersCountView = (TextView) this.findViewById(ViewIds.A0);
        midfieldersCountView = (TextView) this.findViewById(ViewIds.C0);
        forwardsCountView = (TextView) this.findViewById(ViewIds.B0);

        toolbar = (Toolbar) this.findViewById(ViewIds.dz);
        modeSwitch = findViewById(ViewIds.py);
        headerTitleView = findViewById(ViewIds.ye);
        headerSubtitleView = findViewById(ViewIds.q9);
        headerNoteView = findViewById(ViewIds.k1);
        columnLabel1View = findViewById(ViewIds.fa);
        columnLabel2View = findViewById(ViewIds.an);
        columnLabel3View = findViewById(ViewIds.B1);
        columnLabel4View = findViewById(ViewIds.gw);
        columnLabel6View = findViewById(ViewIds.kn);
        columnLabel5View = findViewById(ViewIds.qn);

        setupToolbar();

        // Season and team id drive every query that follows.
        SeasonDatabase db0 = new SeasonDatabase(Squad_lineup_addSTARTERS.this);
        int currentYear = db0.getCurrentSeason();
        int teamId = db0.getTeamId();
        db0.close();

        // Starts unchecked to match the false mode flag the adapters are built with below; the
        // listener is attached later, so this call does not trigger onModeSwitched.
        modeSwitch.setChecked(false);

        GameDatabase db1 = new GameDatabase(Squad_lineup_addSTARTERS.this);
        starters = db1.getPlayersByTeam(teamId);
        bench = db1.getTeamPlayers(teamId);
        // The history map is loaded before savePendingPlayers, which checks it and may replace it.
        playerIdMap = db1.getPlayerHistoryBySeason(currentYear, teamId);

        db1.close();

        // Runs before sorting, so history rows are written in the order the lists came from the
        // database.
        savePendingPlayers();

        // The formation id is needed before computeSlotLimits runs.
        FormationDatabase db2 = new FormationDatabase(Squad_lineup_addSTARTERS.this);
        formationId = db2.getFormationId(teamId);
        db2.close();

        // Line-up state saved by onBackPressed on an earlier visit.
        InjuryStore injuryIST = new InjuryStore(Squad_lineup_addSTARTERS.this);
        slotAssignments = injuryIST.getSlotAssignments();
        injuryIST.close();

        // Orders by position group, ascending.
        Comparator<Player> byPosition = (Player o1, Player o2) -> o1.getPositionGroup() - o2.getPositionGroup();

        // Orders by position variant within the same group and by position group for players in
        // different groups.
        Comparator<Player> byPrimaryFactor = (Player o1, Player o2) -> {

            int o1_pos = o1.getPositionGroup();
            int o2_pos = o2.getPositionGroup();
            int o1_pos_2 = o1.getPositionVariant();
            int o2_pos_2 = o2.getPositionVariant();
            if (o1_pos == o2_pos) {
                return o1_pos_2 - o2_pos_2;
            }
            return o1_pos - o2_pos;
        };

        Comparator<Player> bySecondaryFactor = (Player o1, Player o2) -> {

            int o1_pos = o1.getPositionGroup();
            int o2_pos = o2.getPositionGroup();
            int o1_pos_2 = o1.getPositionVariant();
            int o2_pos_2 = o2.getPositionVariant();
            String o1_name = o1.getName();
            String o2_name = o2.getName();

            if (o1_pos == o2_pos && o1_pos_2 == o2_pos_2) {
                return o1_name.compareTo(o2_name);
            }
            return o1_pos != o2_pos ? o1_pos - o2_pos : o1_pos_2 - o2_pos_2;
        };

        // Each sort works on the result of the previous pass; List.sort is stable, so pairs a
        // comparator calls equal keep their earlier relative order.
        starters.sort(byPosition);
        starters.sort(byPrimaryFactor);
        starters.sort(bySecondaryFactor);

        // The bench list skips the group-only pass.
        bench.sort(byPrimaryFactor);
        bench.sort(bySecondaryFactor);

        // Slot limits come first, since recountPositions derives group counts from the key ranges
        // they define.
        computeSlotLimits();
        recountPositions();

        // Initial counter text; after this only the click handlers update these views.
        totalCountView.setText(formatter.format(startersCount));
        defendersCountView.setText(formatter.format(defendersCount));
        midfieldersCountView.setText(formatter.format(midfieldersCount));
        forwardsCountView.setText(formatter.format(forwardsCount));

        // Both lists start in unchecked mode and share the starters, bench and map objects that
        // the click handlers update.
        benchRecycler = (RecyclerView) this.findViewById(ViewIds.zi);
        benchAdapter = new PlayerListAdapter9(this, bench, false, playerIdMap);
        benchRecycler.setHasFixedSize(true);
        benchRecycler.setLayoutManager(new LinearLayoutManager(this));
        benchRecycler.setAdapter(benchAdapter);

        // The starters adapter also receives the group sizes, so it must be built after
        // computeSlotLimits.
        startersRecycler = (RecyclerView) this.findViewById(ViewIds.yi);
        startersAdapter = new PlayerStatsAdapter6(this, starters, slotAssignments, defenderSlots, midfielderSlots, forwardSlots, false, playerIdMap);
        startersRecycler.setHasFixedSize(true);
        startersRecycler.setLayoutManager(new LinearLayoutManager(this));
        startersRecycler.setAdapter(startersAdapter);

        // Listeners are attached only after both adapters exist, so the handlers' positions refer
        // to the sorted lists shown.
        modeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            onModeSwitched(view, isChecked);
        });

        // Each recycler gets a RecyclerItemClickListener whose callback forwards the tapped row
        // view and adapter position to the matching handler.
        benchRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            onBenchItemClick(view, position);
        }));

        startersRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            onStarterItemClick(view, position);
        }));

        // Pushes the loaded assignments to both adapters once setup is complete; the click
        // handlers change the map afterwards without calling this again.
        startersAdapter.updatePositions(slotAssignments);
        benchAdapter.updatePositions(slotAssignments);
    }

    /**
     * Inflates the menu and tints each icon; mutate() gives the drawable its own state, so the
     * colour filter does not change other users of the same drawable resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MiscResourceIds.firstResId, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(ColorIds.s, null), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    /**
     * Only the item with id ViewIds.R does anything: it shows a dialog built from an inflated
     * layout, closed by its ViewIds.q5 view. Every item, handled or not, is reported as consumed
     * by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case ViewIds.R:

                // Inflated with a null parent because the dialog supplies the container through
                // setView.
                View callAlertView = LayoutInflater.from(this).inflate(LayoutIds.O3, null);

                AlertDialog alertCaloriesDialog = new AlertDialog.Builder(Squad_lineup_addSTARTERS.this, StyleIds.styleIdA).create();
                alertCaloriesDialog.setView(callAlertView);

                callAlertView.findViewById(ViewIds.q5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertCaloriesDialog.dismiss();
                    }
                });

                alertCaloriesDialog.show();

                break;

            default:
                break;
        }
        return true;
    }
}
