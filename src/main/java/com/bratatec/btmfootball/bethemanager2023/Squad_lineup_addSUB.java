/*
 * Lets the user fill and empty the bench slots of the match squad from two player lists, keeping
 * slotAssignments (slot key to player squadSlot, 0 for empty) and substituteCount in step as rows
 * are tapped. onCreate loads the season, team, both player lists, the formation and the saved
 * slots, then derives the line counts, counts the bench and wires up the adapters, switches and
 * tap handlers. computeFormationLines and countSubstitutions must run before the adapters are
 * built and the count is shown. The tap handlers edit slotAssignments directly and animate the
 * tapped row's circle. The mode switch swaps header texts and adapter display flags, the filter
 * switch reloads or trims the lists, and the map is written back to InjuryStore only on back
 * press.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Activity for picking the substitutes of the match squad.
 *
 * Allows the user to:
 * - Move players to the substitutes bench and back
 * - Show or hide the current starters
 * - Switch between two sets of player columns
 */
public class Squad_lineup_addSUB extends BaseActivity {

    /**
     * Column headers over the two lists; onModeChanged rewrites all nine so they match the
     * adapters' display flag.
     */
    protected TextView positionLabel1;
    protected TextView positionLabel2;
    protected TextView positionLabel3;
    protected TextView positionLabel4;
    protected TextView positionLabel5;
    protected TextView positionLabel6;
    protected TextView positionLabel7;
    protected TextView positionLabel8;
    protected TextView positionLabel9;

    /**
     * Formation id read from FormationDatabase in onCreate; computeFormationLines turns it into
     * the three line counts and has to run again if this changes.
     */
    private int formation;

    // Formation line counts
    private int defenderCount;
    private int midfielderCount;
    private int forwardCount;

    // Player lists
    private ArrayList<Player> reservePlayers = new ArrayList<>();
    /**
     * The tap position from squadList indexes straight into this list, so it must be the same list
     * the current squadAdapter holds; that is why every reassignment is followed by a new adapter.
     */
    private ArrayList<Player> squadPlayers = new ArrayList<>();

    // Slot assignments (1-11 = starters, 12-18 = substitutes)
    private HashMap lineup;
    /**
     * Values are the squadSlot of the player in that slot, or 0 when the slot is empty.
     * onFilterChanged and onReserveItemClicked look up key 1 in the reserve list and keys 2-11 in
     * the squad list, while keys 12-18 can hold players from either list.
     */
    private HashMap slotAssignments;

    // UI
    protected TextView substituteCountText;
    private Toolbar toolbar;
    /**
     * Checked shows every player; unchecked drops current starters from both lists. onCreate sets
     * it before the listener is attached, so no callback fires then.
     */
    protected SwitchCompat filterSwitch;
    /**
     * Checked makes both adapters take their true display flag with the matching headers;
     * unchecked uses false.
     */
    protected SwitchCompat modeSwitch;
    protected RecyclerView reserveList;
    protected RecyclerView squadList;

    /**
     * Both adapters are replaced, never updated in place, whenever either switch changes.
     */
    protected PlayerListAdapter9 reserveAdapter;
    protected PlayerStatsAdapter6 squadAdapter;

    /**
     * Number of bench keys holding a listed player; the tap handlers stop additions at 7, which is
     * the number of bench keys from 12 to 18.
     */
    private int substituteCount;

    /**
     * Classifies a player's position within the current formation.
     *
     * @return
     * 1 = Defensive line
     * 2 = Midfield line
     * 3 = Attacking line
     * -1 = No matching line
     */
    private int classifyPosition(int position, int line) {

        // The key argument is a starter slot key from 1 to 11. The player's position group picks
        // one of three rule sets, and their bands come from the counts set by
        // computeFormationLines.
        if (squadPlayers.get(position).getPositionGroup() == 1) { // DF

            // The first band is keys 1 to defenderCount+1; with 4 defenders that is keys 1-5.
            if (line <= defenderCount + 1)
                return 1;
            // Past the first band these tests give 2 for keys near the middle. For example, in a
            // 4-4-2 key 7 fails the first two tests and passes the defenderCount <= 5 test, giving
            // 2.
            if (defenderCount == 3 && line == 5)
                return 2;
            if (defenderCount <=4 && line == 6)
                return 2;
            if (defenderCount <= 5 && line == 7)
                return 2;

            // The front keys depend on forwardCount: with 2 forwards keys 8 and 9 give 2, while
            // key 10 needs forwardCount 1 or less.
            if (forwardCount <= 3 && line == 8)
                return 2;
            if (forwardCount <= 2 && line == 9)
                return 2;
            if (forwardCount <= 1 && line == 10)
                return 2;

            // Anything left, such as key 11, gives 3.
            return 3;

        } else if (squadPlayers.get(position).getPositionGroup() == 2) { // MF

            // The second band runs from defenderCount+2 to defenderCount+midfielderCount+1; a
            // 4-4-2 gives keys 6-9.
            if ((line <= midfielderCount + defenderCount + 1) && line > defenderCount + 1)
                return 2;
            // Keys 2-4 fall in the first band for every formation; key 5 joins it with 4 or 5
            // defenders, and key 6 only with 5 defenders.
            if (line == 2 || line == 3 || line == 4)
                return 1;
            if (defenderCount <= 5 && defenderCount >= 4 && line == 5)
                return 1;
            if (defenderCount == 5 && line == 6)
                return 1;

            // Group 2 never returns -1: in a 4-4-2, keys 1, 10 and 11 all fall outside its bands
            // and give 3.
            return 3;

        } else {

            // For every other group, keys beyond both bands give 3 at once. For example, in a
            // 4-3-3 the bands end at key 8, so key 9 gives 3.
            if (line > (midfielderCount + defenderCount + 1))
                return 3;
            if (defenderCount == 3 && line == 5)
                return 2;
            if (defenderCount <=4 && line == 6)
                return 2;
            if (defenderCount <= 5 && line == 7)
                return 2;

            if (forwardCount <= 3 && line == 8)
                return 2;
            if (forwardCount <= 2 && line == 9)
                return 2;
            if (forwardCount <= 1 && line == 10)
                return 2;

            if (line == 2 || line == 3 || line == 4)
                return 1;
            if (defenderCount <= 5 && defenderCount >= 4 && line == 5)
                return 1;
            if (defenderCount == 5 && line == 6)
                return 1;

            // Only this group can return -1, for example for key 1 in any formation; the caller
            // treats -1 the same as 3.
            return -1;

        }

    }

    /**
     * Runs on every toggle of modeSwitch and rebuilds both lists from scratch, because the display
     * flag is a constructor argument of PlayerListAdapter9 and PlayerStatsAdapter6. It reads the
     * switch itself, which always agrees with isChecked.
     */
    private void onModeChanged(CompoundButton buttonView, boolean isChecked) {

        if (modeSwitch.isChecked()) {

            positionLabel1.setText(getResources().getString(ResourceIds3.startersLabel));
            positionLabel2.setText(getResources().getString(ResourceIds3.benchLabel));
            positionLabel3.setText(getResources().getString(ResourceIds3.reserveLabel));

            // The new adapter wraps the same reservePlayers list, so tap positions still line up;
            // the layout manager is replaced as well.
            reserveAdapter = new PlayerListAdapter9(Squad_lineup_addSUB.this, reservePlayers, true, lineup);
            reserveList.setHasFixedSize(true);
            reserveList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));
            reserveList.setAdapter(reserveAdapter);

            positionLabel4.setText(getResources().getString(ResourceIds3.startersLabel));
            positionLabel5.setText(getResources().getString(ResourceIds3.overallLabel));
            positionLabel6.setText(getResources().getString(ResourceIds3.ratingLabel));
            positionLabel7.setText(getResources().getString(ResourceIds3.fitnessLabel));

            positionLabel9.setText(getResources().getString(ResourceIds3.benchLabel));
            positionLabel8.setText(getResources().getString(ResourceIds3.reserveLabel));

            // The line counts are passed in, so computeFormationLines must already have run.
            squadAdapter = new PlayerStatsAdapter6(Squad_lineup_addSUB.this, squadPlayers, slotAssignments, defenderCount, midfielderCount, forwardCount, true, lineup);
            squadList.setHasFixedSize(true);
            squadList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));
            squadList.setAdapter(squadAdapter);

            squadAdapter.notifyDataSetChanged();

        } else {

            // The unchecked side does the same rebuild with the false flag and the other header
            // texts.
            positionLabel1.setText(getResources().getString(ResourceIds3.startersTitle));
            positionLabel2.setText(getResources().getString(ResourceIds3.benchTitle));
            positionLabel3.setText(getResources().getString(ResourceIds3.reserveTitle));

            reserveAdapter = new PlayerListAdapter9(Squad_lineup_addSUB.this, reservePlayers, false, lineup);
            reserveList.setHasFixedSize(true);
            reserveList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));
            reserveList.setAdapter(reserveAdapter);

            positionLabel4.setText(getResources().getString(ResourceIds3.squadSizeLabel));
            positionLabel5.setText(getResources().getString(ResourceIds3.formLabel));
            positionLabel6.setText(getResources().getString(ResourceIds3.energyLabel));
            positionLabel7.setText(getResources().getString(ResourceIds3.moraleLabel));

            positionLabel9.setText(getResources().getString(ResourceIds3.salaryLabel));
            positionLabel8.setText(getResources().getString(ResourceIds3.ageHeader));

            squadAdapter = new PlayerStatsAdapter6(Squad_lineup_addSUB.this, squadPlayers, slotAssignments, defenderCount, midfielderCount, forwardCount, false, lineup);
            squadList.setHasFixedSize(true);
            squadList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));
            squadList.setAdapter(squadAdapter);

            squadAdapter.notifyDataSetChanged();

        }

    }

    // Filter switch
    private void onFilterChanged(int team, CompoundButton buttonView, boolean isChecked) {

        // team is the id captured in onCreate. Checked reloads full lists from the database and
        // discards any earlier trimming; unchecked trims the current lists in place.
        if (filterSwitch.isChecked()) {

            // Fresh lists replace the fields, so the old adapters would point at stale lists until
            // they are rebuilt below.
            GameDatabase db = new GameDatabase(Squad_lineup_addSUB.this);
            squadPlayers = db.getPlayersByTeam(team);
            reservePlayers = db.getTeamPlayers(team);
            db.close();

            // This order drops the getPositionVariant step used in onCreate, so after a reload
            // players within one group are ordered by name only.
            Comparator<Player> comparator = Comparator.comparingInt(Player::getPositionGroup).thenComparing(Player::getName);

            squadPlayers.sort(comparator);
            reservePlayers.sort(comparator);

        } else {

            // For every filled starter key the matching player is removed: keys 2-11 from
            // squadPlayers and key 1 from reservePlayers. Keys 12-18 are left alone, so bench
            // players stay visible.
            Set live = slotAssignments.entrySet();
            Iterator liveIt = live.iterator();

            while(liveIt.hasNext()) {

                Map.Entry me = (Map.Entry)liveIt.next();

                if ((Integer)me.getKey() < 12 && (Integer)me.getKey() > 1 && (Integer)me.getValue() > 0) {

                    // Only the first match is removed, and the loop stops at once because removing
                    // an item shifts the later indexes.
                    for (int i = 0; i < squadPlayers.size(); ++i)
                        if (squadPlayers.get(i).getSquadSlot() == (Integer)me.getValue()) {
                            squadPlayers.remove(i);
                            break;
                        }

                }

                if ((Integer)me.getKey() == 1 && (Integer)me.getValue() > 0) {

                    for (int i = 0; i < reservePlayers.size(); ++i)
                        if (reservePlayers.get(i).getSquadSlot() == (Integer)me.getValue()) {
                            reservePlayers.remove(i);
                            break;
                        }

                }

            }

        }

        // Both adapters are rebuilt around the possibly new lists, with the display flag that
        // modeSwitch shows.
        reserveAdapter = new PlayerListAdapter9(getApplicationContext(), reservePlayers, modeSwitch.isChecked(), lineup);

        reserveList.setHasFixedSize(true);
        reserveList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));

        reserveList.setAdapter(reserveAdapter);

        squadAdapter = new PlayerStatsAdapter6(getApplicationContext(), squadPlayers, slotAssignments, defenderCount, midfielderCount, forwardCount, modeSwitch.isChecked(), lineup);

        squadList.setHasFixedSize(true);
        squadList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));

        squadList.setAdapter(squadAdapter);

    }

    /**
     * Handles a tap on a squad-list row. An uninjured starter or unassigned player goes to the
     * first free bench key, a bench player is taken off, and an injured player only gets an error
     * dialog. The circle in the tapped row animates from a colour that reflects where the player
     * was toward the selected colour, or back.
     */
    private void onSquadItemClicked(View v, int position) {

        // All animators are built up front at 550 ms, but each tap starts only the one or two that
        // fit its case.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorNormal),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected)); // animation
        colorAnimation.setDuration(550);

        ValueAnimator colorAnimation8 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorStarter),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected)); // animation
        colorAnimation8.setDuration(550);

        ValueAnimator colorAnimation9 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorBench),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected)); // animation
        colorAnimation9.setDuration(550);

        ValueAnimator colorAnimation24 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorReserve),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected)); // animation
        colorAnimation24.setDuration(550);

        ValueAnimator colorAnimation25 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorReserve)); // animation
        colorAnimation25.setDuration(550);

        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorIcon),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorMuted)); // animation
        colorAnimation2.setDuration(550);

        ValueAnimator colorAnimation3 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorMuted),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorAccent)); // animation
        colorAnimation3.setDuration(550);

        ValueAnimator colorAnimation4 = ValueAnimator.ofObject(new ArgbEvaluator(),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorAccent),
                androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorMuted)); // animation
        colorAnimation4.setDuration(550);

        // Formats the count in the device locale with no decimals.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Injured players are refused before slotAssignments is read, so nothing changes for them.
        if (!squadPlayers.get(position).isInjured()) {

            // type 2 means the player is in no slot, 1 means on the bench at key slot, and 0 means
            // a starter at key starterSlot.
            int type = 2;

            // 18 is the fallback bench key; for a bench player it is replaced by the key the
            // player actually holds.
            int slot = 18;
            int starterSlot = 0;

            Set live = slotAssignments.entrySet();
            Iterator liveIt = live.iterator();

            while(liveIt.hasNext()) {

                Map.Entry me = (Map.Entry)liveIt.next();

                if ((Integer) me.getValue() == squadPlayers.get(position).getSquadSlot() && (Integer) me.getKey() > 11) {
                    slot = (Integer) me.getKey();
                    type = 1;
                }

                if ((Integer) me.getValue() == squadPlayers.get(position).getSquadSlot() && (Integer) me.getKey() <= 11) {

                    starterSlot = (Integer) me.getKey();
                    type = 0;

                }

            }

            // For a new bench entry, slot becomes the lowest empty key from 12 to 17; for example,
            // with keys 13 and 16 empty it ends at 13. If none of them is empty, slot stays 18.
            if ((type == 2 || type == 0)) {

                Set live2 = slotAssignments.entrySet();
                Iterator liveIt2 = live2.iterator();

                while(liveIt2.hasNext()) {

                    Map.Entry me = (Map.Entry)liveIt2.next();

                    if ((Integer) me.getKey() > 11 && (Integer) me.getValue() == 0 && (Integer) me.getKey() < slot)
                        slot = (Integer) me.getKey();

                }

            }

            CircularTextView starColorDrawable = (CircularTextView)v.findViewById(ResourceIds2.lineupCircleId);

            // Only additions are capped; the removal branch below runs whatever the count is.
            if (substituteCount < 7 && (type == 0 || type == 2)) {

                if (type == 0) {

                    System.out.println("STARTER TO BENCH");

                    // Classified before the starter key is cleared; the result picks the start
                    // colour of the animation.
                    int positionType = classifyPosition(position, starterSlot);

                    // The starter key is emptied and the player's squadSlot moves to the bench
                    // key, so the player still appears in slotAssignments only once.
                    slotAssignments.put(starterSlot, 0);
                    slotAssignments.put(slot, squadPlayers.get(position).getSquadSlot());

                    substituteCount += 1;
                    substituteCountText.setText(formatter.format(substituteCount));

                    // Result 1 starts from colorNormal; 2 starts from colorStarter and also turns
                    // the text toward the accent colour; 3 and -1 start from colorBench.
                    if (positionType == 1) {

                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                starColorDrawable.setSolidColor((Integer) animator.getAnimatedValue());
                            }
                        });

                        colorAnimation.addListener(new StarterToBenchListener(Squad_lineup_addSUB.this));
                        colorAnimation.start();

                    } else if (positionType == 2) {

                        colorAnimation8.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                starColorDrawable.setSolidColor((Integer) animator.getAnimatedValue());
                            }
                        });

                        colorAnimation8.addListener(new StarterToReserveListener(Squad_lineup_addSUB.this));
                        colorAnimation8.start();

                        colorAnimation3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                starColorDrawable.setTextColor((Integer)animator.getAnimatedValue());
                            }
                        });
                        colorAnimation3.start();

                    } else {

                        colorAnimation9.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                starColorDrawable.setSolidColor((Integer) animator.getAnimatedValue());
                            }
                        });

                        colorAnimation9.addListener(new StarterToFieldListener(Squad_lineup_addSUB.this));
                        colorAnimation9.start();

                    }

                } else {

                    // An unassigned player simply fills the chosen bench key.
                    slotAssignments.put(slot, squadPlayers.get(position).getSquadSlot());

                    substituteCount += 1;
                    substituteCountText.setText(formatter.format(substituteCount));

                    colorAnimation24.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            starColorDrawable.setSolidColor((Integer) animator.getAnimatedValue());
                        }
                    });
                    colorAnimation24.start();

                    colorAnimation3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            starColorDrawable.setTextColor((Integer)animator.getAnimatedValue());
                        }
                    });
                    colorAnimation3.start();

                }

            } else if (substituteCount >= 7 && (type == 0 || type == 2)) {

                // Adding at 7 shows a dialog that cannot be closed by tapping outside, only by its
                // button, and leaves the map and count unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(Squad_lineup_addSUB.this);
                builder.setTitle(getResources().getString(ResourceIds3.errorTitle));
                builder.setMessage(getResources().getString(ResourceIds3.maxSubsMessage));
                builder.setNegativeButton(getResources().getString(ResourceIds3.cancelLabel), (dialog, id) -> dialog.cancel());
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }

            // Bench player tapped: the key is freed, the count drops by one, the circle fades back
            // to the reserve colour and the text to muted.
            if (type == 1) {

                substituteCount -= 1;
                substituteCountText.setText(formatter.format(substituteCount));

                slotAssignments.put(slot, 0);

                colorAnimation25.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        starColorDrawable.setSolidColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation25.start();

                colorAnimation4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        starColorDrawable.setTextColor((Integer)animator.getAnimatedValue());
                    }
                });
                colorAnimation4.start();

            }

        } else {

            // The message is formatted with the player's name.
            AlertDialog.Builder builder = new AlertDialog.Builder(Squad_lineup_addSUB.this);
            builder.setTitle(getResources().getString(ResourceIds3.errorTitle));
            builder.setMessage(getResources().getString(ResourceIds3.playerInjuredMessage, squadPlayers.get(position).getName()));
            builder.setNegativeButton(getResources().getString(ResourceIds3.cancelLabel), (dialog, id) -> dialog.cancel());
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

    }

    /**
     * Tap handler for the reserve list, built like onSquadItemClicked. A player held at key 1 or
     * in no slot moves to the first free bench key, and a bench player is taken off. There is no
     * injury check and no classifyPosition step.
     */
    private void onReserveItemClicked(View v, int position) {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorFaded), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected)); // animation
        colorAnimation.setDuration(550); // animation duration

        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorReserve), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected)); // animation
        colorAnimation2.setDuration(550); // animation duration

        ValueAnimator colorAnimation3 = ValueAnimator.ofObject(new ArgbEvaluator(), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorSelected), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorReserve)); // animation
        colorAnimation3.setDuration(550); // animation duration

        ValueAnimator colorAnimation4 = ValueAnimator.ofObject(new ArgbEvaluator(), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorAccent), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorMuted)); // animation
        colorAnimation4.setDuration(550); // animation duration

        ValueAnimator colorAnimation5 = ValueAnimator.ofObject(new ArgbEvaluator(), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorMuted), androidx.core.content.ContextCompat.getColor(Squad_lineup_addSUB.this, ColorIds.colorAccent)); // animation
        colorAnimation5.setDuration(550); // animation duration

        // The reserve row's circle has a different view id from the squad row's.
        CircularTextView starColorDrawable = (CircularTextView)v.findViewById(ResourceIds2.reserveCircleId);

        // Here type 0 means held at key 1 only; a reserve player found at keys 2-11 stays type 2
        // and is handled as unassigned.
        int type = 2;

        int slot = 18;

        Set live = slotAssignments.entrySet();
        Iterator liveIt = live.iterator();
        while(liveIt.hasNext()) {
            Map.Entry me = (Map.Entry)liveIt.next();
            if ((Integer)me.getValue() == reservePlayers.get(position).getSquadSlot() && (Integer)me.getKey() > 11) {
                slot = (Integer)me.getKey();
                type = 1;
            } else if ((Integer)me.getValue() == reservePlayers.get(position).getSquadSlot() && (Integer)me.getKey() == 1) {
                type = 0;
            }
        }

        // Same lowest-free-key search as in the squad handler, with 18 as the fallback.
        if ((type == 2 || type == 0)) {
            Set live2 = slotAssignments.entrySet();
            Iterator liveIt2 = live2.iterator();
            while(liveIt2.hasNext()) {
                Map.Entry me = (Map.Entry)liveIt2.next();
                if ((Integer)me.getKey() > 11 && (Integer)me.getValue() == 0 && (Integer)me.getKey() < slot)
                    slot = (Integer)me.getKey();
            }
        }

        if (substituteCount < 7 && (type == 0 || type == 2)) {
            if (type == 0) {
                // Key 1 is emptied before the player takes the bench key.
                slotAssignments.put(1, 0);
                slotAssignments.put(slot, reservePlayers.get(position).getSquadSlot());
                substituteCount = substituteCount + 1;
                substituteCountText.setText(formatter.format(substituteCount));
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        starColorDrawable.setSolidColor((Integer)animator.getAnimatedValue());
                    }
                });
                colorAnimation.addListener(new ReserveToStarterListener(Squad_lineup_addSUB.this));
                colorAnimation.start();
            } else {
                slotAssignments.put(slot, reservePlayers.get(position).getSquadSlot());
                substituteCount = substituteCount + 1;
                substituteCountText.setText(formatter.format(substituteCount));
                colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        starColorDrawable.setSolidColor((Integer)animator.getAnimatedValue());
                    }
                });
                colorAnimation2.addListener(new BenchToStarterListener(Squad_lineup_addSUB.this));
                colorAnimation2.start();
                colorAnimation5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        starColorDrawable.setTextColor((Integer)animator.getAnimatedValue());
                    }
                });
                colorAnimation5.start();
            }
        } else if (substituteCount >= 7 && (type == 0 || type == 2)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Squad_lineup_addSUB.this);
            builder.setTitle(getResources().getString(ResourceIds3.errorTitle));
            builder.setMessage(getResources().getString(ResourceIds3.maxSubsMessage));
            builder.setNegativeButton(getResources().getString(ResourceIds3.cancelLabel), (dialog, id) -> dialog.cancel());
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        if (type == 1) {

            // Removal is not capped: the key goes back to 0 and the count drops by one.
            slotAssignments.put(slot, 0);

            substituteCount = substituteCount - 1;

            substituteCountText.setText(formatter.format(substituteCount));

            colorAnimation3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    starColorDrawable.setSolidColor((Integer)animator.getAnimatedValue());
                }
            });
            colorAnimation3.start();

            colorAnimation4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    starColorDrawable.setTextColor((Integer)animator.getAnimatedValue());
                }
            });
            colorAnimation4.addListener(new StarterToBenchFadeListener(Squad_lineup_addSUB.this));
            colorAnimation4.start();

        }

    }

    /**
     * Maps the formation id to defender, midfielder and forward counts that sum to 10, so with the
     * single key before the first band they cover keys 1-11. For example, id 1 gives 4-4-2, id 3
     * gives 4-3-3, id 8 gives 3-5-2 and id 11 gives 4-2-4. Any id not listed falls through to
     * 3-4-1.
     */
    private void computeFormationLines() {

        if (formation == 1 || formation == 2 || formation == 3 || formation == 4 || formation == 11)
            defenderCount = 4;
        else if (formation == 5 || formation == 6 || formation == 7)
            defenderCount = 5;
        else
            defenderCount = 3;

        if (formation == 3 || formation == 7)
            midfielderCount = 3;
        else if (formation == 11)
            midfielderCount = 2;
        else if (formation == 4 || formation == 8)
            midfielderCount = 5;
        else
            midfielderCount = 4;

        if (formation == 11)
            forwardCount = 4;
        else if (formation == 1 || formation == 2 || formation == 7 || formation == 8)
            forwardCount = 2;
        else if (formation == 3 || formation == 9 || formation == 10)
            forwardCount = 3;
        else
            forwardCount = 1;

    }

    /**
     * Installs the toolbar found in onCreate as the action bar, so it must run after that lookup.
     * r and s receive false only when an action bar exists, and the title and subtitle are
     * blanked.
     */
    private void setupToolbar() {

        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        toolbar.setTitle("");
        toolbar.setSubtitle("");

    }

    /**
     * Recomputes substituteCount from scratch. Each bench key above 11 counts once if its value
     * equals the squadSlot of a player in either list, and a player found in both lists still
     * counts only once.
     */
    public void countSubstitutions() {

        int playerFound;
        substituteCount = 0;

        Set live = slotAssignments.entrySet();

        Iterator liveIt = live.iterator();

        while(liveIt.hasNext()) {

            Map.Entry me = (Map.Entry)liveIt.next();

            if ((Integer)me.getKey() > 11) {

                playerFound = 0;

                // Both lists are searched because bench keys can hold players from either of them.
                for (int i = 0; i < reservePlayers.size(); ++i)
                    if (reservePlayers.get(i).getSquadSlot() == (Integer)me.getValue())
                        playerFound = 1;

                for (int i = 0; i < squadPlayers.size(); ++i)
                    if (squadPlayers.get(i).getSquadSlot() == (Integer)me.getValue())
                        playerFound = 1;

                if (playerFound == 1)
                    substituteCount += 1;

            }

        }

    }

    /**
     * Saves slotAssignments through InjuryStore before super closes the screen; this is the only
     * place in this class where the edited map is written.
     */
    @Override
    public void onBackPressed() {

        InjuryStore formDB = new InjuryStore(Squad_lineup_addSUB.this);

        formDB.saveSlots(slotAssignments);
        formDB.close();

        super.onBackPressed();

    }

    /**
     * Order matters: views are found before setupToolbar, switches are set before their listeners
     * exist so no callback fires, and data are loaded and sorted before computeFormationLines and
     * countSubstitutions. Both of those must run before the adapters and the count text use their
     * results.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activitySquadLineup);

        // locale-aware number formatter for substitute count
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        substituteCountText = (TextView)findViewById(ResourceIds2.substituteCountId);

        toolbar = (Toolbar)findViewById(ResourceIds2.toolbarId);
        filterSwitch = (SwitchCompat)findViewById(ResourceIds2.filterSwitchId);
        modeSwitch = (SwitchCompat)findViewById(ResourceIds2.modeSwitchId);

        positionLabel1 = (TextView)findViewById(ResourceIds2.positionLabel1Id);
        positionLabel2 = (TextView)findViewById(ResourceIds2.positionLabel2Id);
        positionLabel3 = (TextView)findViewById(ResourceIds2.positionLabel3Id);
        positionLabel4 = (TextView)findViewById(ResourceIds2.positionLabel4Id);
        positionLabel5 = (TextView)findViewById(ResourceIds2.positionLabel5Id);
        positionLabel6 = (TextView)findViewById(ResourceIds2.positionLabel6Id);
        positionLabel7 = (TextView)findViewById(ResourceIds2.positionLabel7Id);
        positionLabel8 = (TextView)findViewById(ResourceIds2.positionLabel8Id);
        positionLabel9 = (TextView)findViewById(ResourceIds2.positionLabel9Id);

        setupToolbar();

        filterSwitch.setChecked(true);
        modeSwitch.setChecked(false);

        // Season and team id come first because every later query is keyed by team, and the lineup
        // query by season as well.
        SeasonDatabase db2 = new SeasonDatabase(Squad_lineup_addSUB.this);
        int season = db2.getSeason();
        int team = db2.getPlayerId();
        db2.close();

        GameDatabase db = new GameDatabase(Squad_lineup_addSUB.this);
        // lineup is only handed to the adapters in this class.
        lineup = db.getPlayerHistoryBySeason(season, team);
        squadPlayers = db.getPlayersByTeam(team);
        reservePlayers = db.getTeamPlayers(team);
        db.close();

        FormationDatabase dbFormation = new FormationDatabase(Squad_lineup_addSUB.this);
        formation = dbFormation.getFormationId(team);
        dbFormation.close();

        InjuryStore formDB = new InjuryStore(Squad_lineup_addSUB.this);

        // The saved slot map that both tap handlers and both adapters read.
        slotAssignments = formDB.loadSlotAssignments();
        formDB.close();

        // Sorted by group, then getPositionVariant, then name, so both lists share one order.
        Comparator<Player> comparator = Comparator.comparingInt(Player::getPositionGroup).thenComparingInt(Player::getPositionVariant).thenComparing(Player::getName);

        squadPlayers.sort(comparator);
        reservePlayers.sort(comparator);

        computeFormationLines();

        countSubstitutions();

        substituteCountText.setText(formatter.format(substituteCount));

        reserveList = (RecyclerView)findViewById(ResourceIds2.reserveListId);

        reserveAdapter = new PlayerListAdapter9(Squad_lineup_addSUB.this, reservePlayers, false, lineup);
        reserveList.setHasFixedSize(true);
        reserveList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));
        reserveList.setAdapter(reserveAdapter);

        squadList = (RecyclerView)findViewById(ResourceIds2.squadListId);

        squadAdapter = new PlayerStatsAdapter6(Squad_lineup_addSUB.this, squadPlayers, slotAssignments, defenderCount, midfielderCount, forwardCount, false, lineup);
        squadList.setHasFixedSize(true);
        squadList.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSUB.this));
        squadList.setAdapter(squadAdapter);

        // team is captured by the filter lambda, so a later reload queries the same team.
        Squad_lineup_addSUB activity = Squad_lineup_addSUB.this;
        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.onModeChanged(buttonView, isChecked));
        filterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.onFilterChanged(team, buttonView, isChecked));

        // Taps on either list pass the row view and adapter position to the matching handler,
        // whose position indexes the field list.
        squadList.addOnItemTouchListener(new RecyclerItemClickListener(Squad_lineup_addSUB.this, (view, position) -> activity.onSquadItemClicked(view, position)));

        reserveList.addOnItemTouchListener(new RecyclerItemClickListener(Squad_lineup_addSUB.this, (view, position) -> activity.onReserveItemClicked(view, position)));

        squadAdapter.updatePositions(slotAssignments);
        reserveAdapter.updatePositions(slotAssignments);

    }

    /**
     * Tints every menu icon. mutate() is called first so the icon gets its own drawable state and
     * the tint does not reach other users of the same drawable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MiscResourceIds.firstResId, menu);
        for (int i = 0; i < menu.size(); i++) {
            android.graphics.drawable.Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate();
                icon.setColorFilter(getResources().getColor(ColorIds.colorIcon, null), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    /**
     * Only the help item does anything: it opens a dialog from helpDialogLayout whose close button
     * dismisses it. true is returned for every item, so the event is always consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == ResourceIds2.helpItemId) {

            View dialogView = LayoutInflater.from(Squad_lineup_addSUB.this).inflate(LayoutIds.helpDialogLayout, null);

            AlertDialog dialog = new AlertDialog.Builder(this, StyleIds.styleIdA).create();

            dialog.setView(dialogView);

            View closeButton = dialogView.findViewById(ResourceIds2.closeButtonId);

            closeButton.setOnClickListener(v -> dialog.dismiss());

            dialog.show();

        }

        return true;

    }

}
