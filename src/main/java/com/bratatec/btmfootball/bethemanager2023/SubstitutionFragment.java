/*
 * Lets the user swap starters and bench players of their own team during a match, with the home
 * and away teams on two tabs. Match state arrives through fragment arguments in onCreate.
 * Substitutions left and team names come from MatchSubsDbHelper in onViewCreated, and Player
 * objects are loaded from GameDatabase by getPlayerLineupsArrays. Taps on the two lists
 * toggle row positions in selectedStarters and selectedBench. The confirm button runs
 * recomputeSubstitutionState, then confirmChanges, which asks validateChanges for a result code. A
 * confirmed dialog calls applyLineupChanges, which rewrites the lineup maps and lists, writes
 * player stats and remaining substitutions to the databases, and hands the new match state to the
 * host through OnChangeLineupListener.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the team named by isHome can be edited. The other tab shows its lists, but a starter tap
 * there disables the confirm button and a bench tap there changes nothing.
 */
public class SubstitutionFragment extends Fragment implements View.OnClickListener {

    protected Button confirmButton;
    private OnChangeLineupListener listener;
    private ExpandedListView starterList, benchList;
    private TextView subsLeftText, defendersText, midfieldersText, forwardsText;
    /**
     * currentTab is 0 for the home tab and 1 for the away tab. The three position counts are
     * filled by setNumPositionsFormation for whichever tab is current, and the subs-left counts
     * are lowered by applyLineupChanges after each swap.
     */
    private int currentTab, formationHome, formationAway, defendersCount, midfieldersCount, forwardsCount, goalsHome,
            goalsAway, selectedBenchCount, selectedStarterCount, benchChangedCount, startersChangedCount, homeSubsLeft,
            awaySubsLeft;
    private boolean isHome;
    /**
     * The chosen-indices lists hold the values given to getPlayersByIds to build each bench.
     * Entries equal to an incoming player's squad slot are removed after a swap. subsInIds
     * collects the squad slot of every player brought on.
     */
    private ArrayList homeSubsChosenIndices = new ArrayList(), awaySubsChosenIndices = new ArrayList(), subsInIds;
    /**
     * The lineup maps go from a fixed position key to the value looked up as a starter. The rating
     * and card maps are keyed by squad slot, and recomputeSubstitutionState treats a red count
     * above 0 or a yellow count above 1 as a carded player.
     */
    private HashMap lineupHomeIds = new HashMap(), lineupAwayIds = new HashMap(), homeRatings = new HashMap(),
            awayRatings = new HashMap(), yellowCards, redCards;
    /**
     * Names of the players brought on and taken off by the latest confirmed swap; they are cleared
     * at the start of each applyLineupChanges and sent to the listener.
     */
    private final ArrayList addedPlayerNames = new ArrayList();
    private final ArrayList removedPlayerNames = new ArrayList();
    private ArrayList<Player> homeStarters = new ArrayList<>(), awayStarters = new ArrayList<>(),
            homeBench = new ArrayList<>(), awayBench = new ArrayList<>();
    /**
     * Row positions picked in the starter list and the bench list. These final list objects are
     * the ones handed to the adapters, and they are emptied on every tab change because a position
     * only means something within one team's lists.
     */
    private final ArrayList<Integer> selectedStarters = new ArrayList<>();
    private final ArrayList<Integer> selectedBench = new ArrayList<>();
    private PlayerListAdapter8 starterAdapter = null, benchAdapter = null;
    private String homeTeamName = "", awayTeamName = "";
    private boolean hasCardedPlayer = false;

    /**
     * Returns a fragment with no arguments; match state has to be supplied with setArguments
     * before onCreate runs, or the defaults described there apply.
     */
    public static SubstitutionFragment newInstance() {
        return new SubstitutionFragment();
    }

    /**
     * Toggles the tapped starter row. position is the row's index in the list: it is added to
     * selectedStarters if absent and removed if present, and the row circle fades between the
     * default and selected colours over 550 ms. The confirm button is enabled when the tapped list
     * belongs to the managed team and disabled otherwise.
     */
    private void onStarterItemClick(AdapterView parent, View view, final int position, long id) {

        ValueAnimator colorAnimatorStarter;

        Context context = getActivity().getApplicationContext();
        // Both animators are built on every tap, one fading to the highlight colour and one fading
        // back, and only the one matching the toggle direction is started.
        int colorFrom = ContextCompat.getColor(context, ColorIds.circleDefault);
        int colorTo = ContextCompat.getColor(context, ColorIds.starterSelected);
        colorAnimatorStarter = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimatorStarter.setDuration(550);
        ValueAnimator colorAnimatorStarterReverse = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
        colorAnimatorStarterReverse.setDuration(550);

        // The circle view is captured here because the animator lambdas update its colour on every
        // frame.
        final CircularTextView circularTextView = view.findViewById(ViewIds.playerCircle);

        if (currentTab == 0) {

            confirmButton.setClickable(true);
            confirmButton.setAlpha(1);
            // On tab 0 a tap only selects when the home team is the managed one; the tab 1 branch
            // below inverts the test.
            if (isHome) {

                // Linear scan for position; a repeat tap means the row is already chosen, so the else
                // branch deselects it. Example: selectedStarters [3, 7] with position 7 gives confirm
                // false and leaves [3].
                boolean confirm = true;
                for (int i = 0; i < selectedStarters.size(); i++) {
                    if ((int) selectedStarters.get(i) == position)
                        confirm = false;
                }
                if (confirm) {
                    selectedStarters.add(position);
                    colorAnimatorStarter.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorStarter.addListener(new HomeStarterAddedListener(this));
                    colorAnimatorStarter.start();
                } else {
                    // Only the first match is removed; the add branch never inserts a position
                    // twice, so one removal clears it.
                    for (int i = 0; i < selectedStarters.size(); i++) {
                        if ((int) selectedStarters.get(i) == position) {
                            selectedStarters.remove(i);
                            break;
                        }
                    }
                    colorAnimatorStarterReverse.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorStarterReverse.addListener(new HomeStarterRemovedListener(this));
                    colorAnimatorStarterReverse.start();
                }

            } else {
                // Tapping the home list while managing the away team changes no selection and
                // greys the button out at alpha 0.35.
                confirmButton.setClickable(false);
                confirmButton.setAlpha(0.35f);
            }

        } else {

            if (!isHome) {

                confirmButton.setClickable(true);
                confirmButton.setAlpha(1);
                boolean confirm = true;
                for (int i = 0; i < selectedStarters.size(); i++) {
                    if ((int) selectedStarters.get(i) == position)
                        confirm = false;
                }
                if (confirm) {
                    selectedStarters.add(position);
                    colorAnimatorStarter.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorStarter.addListener(new AwayStarterAddedListener(this));
                    colorAnimatorStarter.start();
                } else {
                    for (int i = 0; i < selectedStarters.size(); i++) {
                        if ((int) selectedStarters.get(i) == position) {
                            selectedStarters.remove(i);
                            break;
                        }
                    }
                    colorAnimatorStarterReverse.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorStarterReverse.addListener(new AwayStarterRemovedListener(this));
                    colorAnimatorStarterReverse.start();
                }
            } else {
                confirmButton.setClickable(false);
                confirmButton.setAlpha(0.35f);
            }

        }
    }

    /**
     * Same toggle as onStarterItemClick, applied to the bench list with the bench highlight
     * colour. It never changes the confirm button, and taps on the other team's bench are ignored
     * entirely.
     */
    private void onBenchItemClick(AdapterView parent, View view, final int position, long id) {

        ValueAnimator colorAnimatorBench;
        ValueAnimator colorAnimatorBenchRev;

        Context context = getActivity().getApplicationContext();
        int colorFrom = ContextCompat.getColor(context, ColorIds.circleDefault);
        int colorTo = ContextCompat.getColor(context, ColorIds.benchSelected);
        colorAnimatorBench = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimatorBench.setDuration(550);
        colorAnimatorBenchRev = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
        colorAnimatorBenchRev.setDuration(550);

        final CircularTextView circularTextView = view.findViewById(ViewIds.playerCircle);

        // A bench tap does something only on tab 0 with the home team managed, or on tab 1 with
        // the away team managed.
        if (currentTab == 0) {

            if (isHome) {
                boolean confirm = true;
                for (int i = 0; i < selectedBench.size(); i++) {
                    if ((int) selectedBench.get(i) == position)
                        confirm = false;
                }
                if (confirm) {
                    selectedBench.add(position);
                    colorAnimatorBench.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorBench.addListener(new HomeBenchAddedListener(this));
                    colorAnimatorBench.start();
                } else {
                    for (int i = 0; i < selectedBench.size(); i++) {
                        if ((int) selectedBench.get(i) == position) {
                            selectedBench.remove(i);
                            break;
                        }
                    }
                    colorAnimatorBenchRev.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorBenchRev.addListener(new HomeBenchRemovedListener(this));
                    colorAnimatorBenchRev.start();
                }

            }
        } else {

            if (!isHome) {

                boolean confirm = true;
                for (int i = 0; i < selectedBench.size(); i++) {
                    if ((int) selectedBench.get(i) == position)
                        confirm = false;
                }

                if (confirm) {
                    selectedBench.add(position);
                    colorAnimatorBench.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorBench.addListener(new AwayBenchAddedListener(this));
                    colorAnimatorBench.start();
                } else {
                    for (int i = 0; i < selectedBench.size(); i++) {
                        if ((int) selectedBench.get(i) == position) {
                            selectedBench.remove(i);
                            break;
                        }
                    }
                    colorAnimatorBenchRev.addUpdateListener(animation -> circularTextView.setSolidColor((int) animation.getAnimatedValue()));
                    colorAnimatorBenchRev.addListener(new AwayBenchRemovedListener(this));
                    colorAnimatorBenchRev.start();
                }
            }
        }
    }

    /**
     * Refreshes the fields validateChanges reads: the selection sizes, whether any selected
     * starter has cards, and how many selected starters and bench players are in position group 0.
     * It must run before validateChanges, as onClick does. Example: with the away team managed,
     * starter rows 0 and 4 where only row 0 is group 0, and bench row 2 in group 1, it gives
     * startersChangedCount 1 and benchChangedCount 0.
     */
    private void recomputeSubstitutionState() {
        // Reset on every call, so a carded player who has been deselected no longer blocks
        // confirmation.
        hasCardedPlayer = false;
        selectedBenchCount = this.selectedBench.size();
        selectedStarterCount = this.selectedStarters.size();
        benchChangedCount = 0;
        startersChangedCount = 0;
        if (!this.isHome) {
            // Each selected row is mapped to its player's squad slot and matched against every
            // card entry. Any match sets the flag, and nothing in these loops clears it again.
            for (int a = 0; a < this.selectedStarters.size(); a++) {
                for (Object entryObject : this.redCards.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    if ((int) entry.getValue() > 0 && (int) entry.getKey() == this.awayStarters.get((int) this.selectedStarters.get(a)).getSquadSlot()) {
                        this.hasCardedPlayer = true;
                    }
                }
                for (Object entryObject : this.yellowCards.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    if ((int) entry.getValue() > 1 && (int) entry.getKey() == this.awayStarters.get((int) this.selectedStarters.get(a)).getSquadSlot()) {
                        this.hasCardedPlayer = true;
                    }
                }
            }
            // The inner loop only covers rows 0 to 10, so a selected row at position 11 or beyond
            // is never counted here.
            for (int b = 0; b < this.selectedStarters.size(); b++) {
                for (int c = 0; c < 11; c++) {
                    if ((int) this.selectedStarters.get(b) == c && this.awayStarters.get(c).getPositionGroup() == 0)
                        this.startersChangedCount++;
                }
            }
            // Same count for the bench, scanning every bench row.
            for (int d = 0; d < this.selectedBench.size(); d++) {
                for (int e = 0; e < this.awayBench.size(); e++) {
                    if ((int) this.selectedBench.get(d) == e && this.awayBench.get(e).getPositionGroup() == 0)
                        this.benchChangedCount++;
                }
            }
        } else {
            // Home-team mirror of the away branch above, reading homeStarters and homeBench
            // instead.
            for (int f = 0; f < this.selectedStarters.size(); f++) {
                for (Object entryObject : this.redCards.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    if ((int) entry.getValue() > 0 && (int) entry.getKey() == this.homeStarters.get((int) this.selectedStarters.get(f)).getSquadSlot()) {
                        this.hasCardedPlayer = true;
                    }
                }
                for (Object entryObject : this.yellowCards.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    if ((int) entry.getValue() > 1 && (int) entry.getKey() == this.homeStarters.get((int) this.selectedStarters.get(f)).getSquadSlot()) {
                        this.hasCardedPlayer = true;
                    }
                }
            }
            for (int g = 0; g < this.selectedStarters.size(); g++) {
                for (int h = 0; h < 11; h++) {
                    if ((int) this.selectedStarters.get(g) == h && this.homeStarters.get(h).getPositionGroup() == 0)
                        this.startersChangedCount++;
                }
            }
            for (int i = 0; i < this.selectedBench.size(); i++) {
                for (int j = 0; j < this.homeBench.size(); j++) {
                    if ((int) this.selectedBench.get(i) == j && this.homeBench.get(j).getPositionGroup() == 0)
                        this.benchChangedCount++;
                }
            }
        }
    }

    /**
     * Builds the four Player lists from the stored ids: starters in the fixed key order below,
     * benches from the chosen-indices lists. It then copies each starter's rating into its
     * confidence. Runs once in onViewCreated, after onCreate has filled the maps.
     */
    private void getPlayerLineupsArrays() {

        ArrayList lineupHomeArray = new ArrayList();
        ArrayList lineupAwayArray = new ArrayList();

        // Keys are visited in this fixed order and missing keys are skipped. Starter order
        // therefore follows this sequence rather than map iteration order, and a map lacking some
        // keys just yields a shorter list.
        for (Integer idx : Arrays.asList(0, 1, 2, 3, 4, 5, 6, 16, 71, 72, 7, 8, 9, 10, 17, 91, 92, 11, 12, 13, 14, 15)) {

            if (this.lineupHomeIds.containsKey(idx))
                lineupHomeArray.add(this.lineupHomeIds.get(idx));

            if (this.lineupAwayIds.containsKey(idx))
                lineupAwayArray.add(this.lineupAwayIds.get(idx));
        }

        // The helper is opened for the four lookups and closed before the ratings loop, which only
        // touches in-memory maps.
        GameDatabase myDBFormation = new GameDatabase(getActivity());

        this.homeStarters = myDBFormation.getPlayersByIds(lineupHomeArray);
        this.awayStarters = myDBFormation.getPlayersByIds(lineupAwayArray);
        this.homeBench = myDBFormation.getPlayersByIds(this.homeSubsChosenIndices);
        this.awayBench = myDBFormation.getPlayersByIds(this.awaySubsChosenIndices);

        myDBFormation.close();

        // Ratings are looked up by squad slot, so a starter with no entry in the map gets null
        // passed to setConfidence.
        for (int i = 0; i < this.homeStarters.size(); i++) {
            this.homeStarters.get(i).setConfidence((Double) this.homeRatings.get(this.homeStarters.get(i).getSquadSlot()));
        }
        for (int j = 0; j < this.awayStarters.size(); j++) {
            this.awayStarters.get(j).setConfidence((Double) this.awayRatings.get(this.awayStarters.get(j).getSquadSlot()));
        }

    }

    /**
     * Maps the formation code of the current tab's team to the defender, midfielder and forward
     * counts shown in the header. Example: code 3 gives 4, 3, 3; code 11 gives 4, 2, 4; any code
     * not listed, such as the default 0, gives 3, 4, 1. currentTab must be set before calling,
     * because it picks which formation is read.
     */
    private void setNumPositionsFormation() {
        if (this.currentTab == 0) {
            if (this.formationHome == 1 || this.formationHome == 2 || this.formationHome == 3 || this.formationHome == 4 || this.formationHome == 11)
                this.defendersCount = 4;
            else if (this.formationHome == 5 || this.formationHome == 6 || this.formationHome == 7)
                this.defendersCount = 5;
            else
                this.defendersCount = 3;
            if (this.formationHome == 3 || this.formationHome == 7)
                this.midfieldersCount = 3;
            else if (this.formationHome == 11)
                this.midfieldersCount = 2;
            else if (this.formationHome == 4 || this.formationHome == 8)
                this.midfieldersCount = 5;
            else
                this.midfieldersCount = 4;
            if (this.formationHome == 11)
                this.forwardsCount = 4;
            else if (this.formationHome == 1 || this.formationHome == 2 || this.formationHome == 7 || this.formationHome == 8)
                this.forwardsCount = 2;
            else if (this.formationHome == 3 || this.formationHome == 9 || this.formationHome == 10)
                this.forwardsCount = 3;
            else
                this.forwardsCount = 1;
        } else {
            // The away branch repeats the same table on formationAway, so a change to one table
            // has to be made in both.
            if (this.formationAway == 1 || this.formationAway == 2 || this.formationAway == 3 || this.formationAway == 4 || this.formationAway == 11)
                this.defendersCount = 4;
            else if (this.formationAway == 5 || this.formationAway == 6 || this.formationAway == 7)
                this.defendersCount = 5;
            else
                this.defendersCount = 3;
            if (this.formationAway == 3 || this.formationAway == 7)
                this.midfieldersCount = 3;
            else if (this.formationAway == 11)
                this.midfieldersCount = 2;
            else if (this.formationAway == 4 || this.formationAway == 8)
                this.midfieldersCount = 5;
            else
                this.midfieldersCount = 4;
            if (this.formationAway == 11)
                this.forwardsCount = 4;
            else if (this.formationAway == 1 || this.formationAway == 2 || this.formationAway == 7 || this.formationAway == 8)
                this.forwardsCount = 2;
            else if (this.formationAway == 3 || this.formationAway == 9 || this.formationAway == 10)
                this.forwardsCount = 3;
            else
                this.forwardsCount = 1;
        }
    }

    /**
     * Returns 0 when the swap is allowed; otherwise it returns the first failing check, in this
     * order. 1 means unequal non-zero selection counts, 2 means the group-0 counts differ, and 3
     * or 4 mean more bench or starter picks than substitutions left. 5 means no bench pick, 6 no
     * starter pick, and 7 a carded starter picked. Example: 2 starters and 1 bench player give 1,
     * while 0 and 0 pass the first four checks and give 5.
     */
    private int validateChanges() {

        int noOfChangesSubTeam = this.selectedStarterCount;
        int noOfChangesPlayerTeam = this.selectedBenchCount;

        // A mismatch where one side is zero skips this check and falls through to the later ones.
        if (noOfChangesSubTeam != noOfChangesPlayerTeam && noOfChangesPlayerTeam > 0 && noOfChangesSubTeam > 0) {
            // different number of changes
            return 1;

        } else if (this.startersChangedCount != this.benchChangedCount) {
            // players of position group 0 must be swapped with each other
            return 2;

        } else if (this.isHome && this.homeSubsLeft < noOfChangesPlayerTeam && noOfChangesPlayerTeam > 0) {
            // not enough substitutions left
            return 3;

        } else if (!this.isHome && this.awaySubsLeft < noOfChangesPlayerTeam && noOfChangesPlayerTeam > 0) {
            // not enough substitutions left
            return 3;

        } else if (this.isHome && this.homeSubsLeft < noOfChangesSubTeam && noOfChangesSubTeam > 0) {
            // not enough substitutions left
            return 4;

        } else if (!this.isHome && this.awaySubsLeft < noOfChangesSubTeam && noOfChangesSubTeam > 0) {
            // not enough substitutions left
            return 4;

        } else if (noOfChangesPlayerTeam == 0) {
            // 5 and 6 are checked after the limit tests, so an empty side with the other side over
            // the limit reports 3 or 4 first.
            return 5;

        } else if (noOfChangesSubTeam == 0) {
            return 6;

        } else if (this.hasCardedPlayer) {
            return 7;

        } else {
            return 0;
        }
    }

    /**
     * Carries out a confirmed swap for the managed team. It pairs the sorted starter and bench
     * selections, replaces the outgoing squad slots in the lineup map and writes the outgoing
     * players' match stats. It then moves players between the in-memory lists, lowers the
     * subs-left count, saves the counts and notifies the listener. It is reached only through the
     * confirm dialog, which appears only when validateChanges returned 0, so both selection sizes
     * are equal and non-zero.
     */
    private void applyLineupChanges() {

        // Starting rating stored for every incoming player in the team's rating map.
        Double newRatingSubs = 5.5;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // Sorting matters twice. The k-th smallest starter row is paired with the k-th smallest
        // bench row, and the removals further down rely on ascending order.
        Collections.sort(this.selectedStarters);
        Collections.sort(this.selectedBench);
        // The two lists hold squad slots paired by index: the i-th outgoing slot is replaced by
        // the i-th incoming one.
        ArrayList idOutList = new ArrayList();
        ArrayList idInList = new ArrayList();
        this.addedPlayerNames.clear();
        this.removedPlayerNames.clear();

        if (this.isHome) {

            if (this.selectedBench.size() == this.selectedStarters.size()) {

                // Example: selected starters [5, 2] and bench [1, 0] sort to [2, 5] and [0, 1], so
                // starter row 2 goes off for bench row 0 and starter row 5 for bench row 1.
                for (int j = 0; j < this.selectedBench.size(); j++) {
                    idOutList.add(this.homeStarters.get((int) this.selectedStarters.get(j)).getSquadSlot());
                    idInList.add(this.homeBench.get((int) this.selectedBench.get(j)).getSquadSlot());
                    this.addedPlayerNames.add(this.homeBench.get(this.selectedBench.get(j)).getName());
                    this.subsInIds.add(this.homeBench.get(this.selectedBench.get(j)).getSquadSlot());
                    this.removedPlayerNames.add(this.homeStarters.get((int) this.selectedStarters.get(j)).getName());
                    this.homeRatings.put(this.homeBench.get(this.selectedBench.get(j)).getSquadSlot(), newRatingSubs);
                }
                // Every key whose value equals the outgoing slot is pointed at the incoming slot.
                // put on an existing key only replaces its value, so doing this while iterating
                // entrySet does not change the map's structure.
                for (int i = 0; i < idOutList.size(); i++) {
                    for (Object entryObject : this.lineupHomeIds.entrySet()) {
                        Map.Entry entry = (Map.Entry) entryObject;
                        if (entry.getValue().equals(idOutList.get(i))) {
                            this.lineupHomeIds.put((int) entry.getKey(), (int) idInList.get(i));
                        }
                    }
                }

                // Incoming players leave the bench id list, so the list sent to the listener no
                // longer contains them.
                this.homeSubsChosenIndices.removeIf(idInList::contains);
                GameDatabase myDBFormation = new GameDatabase(getActivity());
                int substitutionSalary = 0;
                int substitutionMarketValue;
                // This loop runs before the starters are removed below, because it reads the
                // outgoing players from homeStarters by their selected rows.
                for (int k = 0; k < this.selectedStarters.size(); k++) {

                    // Market value is scaled by the injury value as a percentage and rounded.
                    // Example: market value 2,000,000 and injury 15 give 300,000.
                    // substitutionSalary keeps a running sum, while the k-th addTeamSalaries call
                    // receives only player k's own amount.
                    substitutionMarketValue = (int) Math.round((double) this.homeStarters.get(this.selectedStarters.get(k)).getMarketValue() * this.homeStarters.get(this.selectedStarters.get(k)).getInjury() / 100.0);
                    substitutionSalary = substitutionSalary + substitutionMarketValue;

                    // For each outgoing player, the stored rating, fitness, fatigue plus 0.5,
                    // appearance count and form are written by squad slot.
                    myDBFormation.addPlayerRating(this.homeStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.homeStarters.get(this.selectedStarters.get(k)).getConfidence());
                    myDBFormation.updatePlayerFitness(this.homeStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.homeStarters.get(this.selectedStarters.get(k)).getFitness());
                    myDBFormation.updateSquadHarmony(this.homeStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.homeStarters.get(this.selectedStarters.get(k)).getFatigue() + 0.5);
                    myDBFormation.incrementAppearances(this.homeStarters.get(this.selectedStarters.get(k)).getSquadSlot());
                    myDBFormation.updatePlayerMoral(this.homeStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.homeStarters.get(this.selectedStarters.get(k)).getForm());
                    myDBFormation.addTeamSalaries(substitutionMarketValue, this.homeStarters.get(this.selectedStarters.get(k)).getShirtNumber());

                }
                // Subtracting i makes up for earlier removals shifting later rows down. Example:
                // sorted rows [2, 5] remove index 2, then index 4, which is the old row 5.
                for (int i = 0; i < this.selectedStarters.size(); i++) {
                    this.homeStarters.remove((int) this.selectedStarters.get(i) - i);
                }
                // Incoming players are reloaded from the database by squad slot and appended
                // before the bench removals, because this loop still reads them from homeBench by
                // selected row.
                for (int i = 0; i < this.selectedBench.size(); i++) {
                    Player itemPlayer = myDBFormation.loadPlayer(this.homeBench.get((int) this.selectedBench.get(i)).getSquadSlot());
                    this.homeStarters.add(itemPlayer);
                }
                for (int i = 0; i < this.selectedBench.size(); i++) {
                    this.homeBench.remove((int) this.selectedBench.get(i) - i);
                }
                // The appended players sit at the end of the list until these sorts reorder it for
                // display; the group comparison returns the difference of the two group numbers.
                Comparator comparePosGroup = (Comparator<Player>) (p1, p2) ->
                        p1.getPositionGroup() - p2.getPositionGroup();

                Comparator comparePosVariant = (Comparator<Player>) (p1, p2) -> {
                    int PosGroup1 = p1.getPositionGroup();
                    int PosGroup2 = p2.getPositionGroup();
                    int PosVar1 = p1.getPositionVariant();
                    int PosVar2 = p2.getPositionVariant();
                    if (PosGroup1 == PosGroup2)
                        return PosVar1 - PosVar2;
                    else
                        return 0;
                };

                Comparator compareName = (Comparator<Player>) (p1, p2) -> {
                    int PosGroup1 = p1.getPositionGroup();
                    int PosGroup2 = p2.getPositionGroup();
                    int PosVar1 = p1.getPositionVariant();
                    int PosVar2 = p2.getPositionVariant();
                    String Name1 = p1.getName();
                    String Name2 = p2.getName();
                    if (PosGroup1 == PosGroup2 && PosVar1 == PosVar2)
                        return Name1.compareTo(Name2);
                    else
                        return 0;
                };

                // stable sorts: position group, then variant within a group, then name
                this.homeStarters.sort(comparePosGroup);
                this.homeStarters.sort(comparePosVariant);
                this.homeStarters.sort(compareName);

                // One substitution is used per incoming player. Example: 3 left with 2 bench
                // players swapped leaves 1, which is shown at once in the subs-left text.
                this.homeSubsLeft = this.homeSubsLeft - this.selectedBench.size();
                this.subsLeftText.setText(numberFormat.format(homeSubsLeft));
                // The selections are cleared so the adapters, which were built with these same
                // lists, show no rows picked after the update.
                this.selectedBench.clear();
                this.selectedStarters.clear();
                myDBFormation.close();
            } else {

                // Reached only if the selection sizes differ; the dialog's single button finishes
                // the activity. The code after this if-else still runs.
                String negative = getResources().getString(StringIds.exit);
                String title = getResources().getString(StringIds.warningTitle);
                String message = getResources().getString(StringIds.exitMessage);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(negative, (dialog, which) ->
                        this.onExitNegative(dialog, which));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();

            }

        } else {
            // Away mirror of the home branch above, applied to awayStarters, awayBench,
            // lineupAwayIds and awayRatings. The same sorted pairing, running salary sum and
            // index-minus-i removals apply.
            if (this.selectedBench.size() == this.selectedStarters.size()) {

                for (int j = 0; j < this.selectedBench.size(); j++) {
                    idOutList.add(this.awayStarters.get((int) this.selectedStarters.get(j)).getSquadSlot());
                    idInList.add(this.awayBench.get((int) this.selectedBench.get(j)).getSquadSlot());
                    this.addedPlayerNames.add(this.awayBench.get(this.selectedBench.get(j)).getName());
                    this.subsInIds.add(this.awayBench.get(this.selectedBench.get(j)).getSquadSlot());
                    this.removedPlayerNames.add(this.awayStarters.get((int) this.selectedStarters.get(j)).getName());
                    this.awayRatings.put(this.awayBench.get(this.selectedBench.get(j)).getSquadSlot(), newRatingSubs);
                }
                for (int i = 0; i < idOutList.size(); i++) {
                    for (Object entryObject : this.lineupAwayIds.entrySet()) {
                        Map.Entry entry = (Map.Entry) entryObject;
                        if (entry.getValue().equals(idOutList.get(i)))
                            this.lineupAwayIds.put((int) entry.getKey(), (int) idInList.get(i));
                    }
                }
                this.awaySubsChosenIndices.removeIf(idInList::contains);
                GameDatabase myDBFormation = new GameDatabase(getActivity());
                int substitutionSalary = 0;
                int substitutionMarketValue;
                for (int k = 0; k < this.selectedStarters.size(); k++) {

                    substitutionMarketValue = (int) Math.round((double) this.awayStarters.get(this.selectedStarters.get(k)).getMarketValue() * this.awayStarters.get(this.selectedStarters.get(k)).getInjury() / 100.0);
                    substitutionSalary = substitutionSalary + substitutionMarketValue;

                    myDBFormation.addPlayerRating(this.awayStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.awayStarters.get(this.selectedStarters.get(k)).getConfidence());
                    myDBFormation.updatePlayerFitness(this.awayStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.awayStarters.get(this.selectedStarters.get(k)).getFitness());
                    myDBFormation.updateSquadHarmony(this.awayStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.awayStarters.get(this.selectedStarters.get(k)).getFatigue() + 0.5);
                    myDBFormation.incrementAppearances(this.awayStarters.get(this.selectedStarters.get(k)).getSquadSlot());
                    myDBFormation.updatePlayerMoral(this.awayStarters.get(this.selectedStarters.get(k)).getSquadSlot(), this.awayStarters.get(this.selectedStarters.get(k)).getForm());
                    myDBFormation.addTeamSalaries(substitutionMarketValue, this.awayStarters.get(this.selectedStarters.get(k)).getShirtNumber());

                }
                // These removals also need selectedStarters in ascending order, which the sort at
                // the top of the method ensures.
                for (int i = 0; i < this.selectedStarters.size(); i++) {
                    this.awayStarters.remove((int) this.selectedStarters.get(i) - i);
                }
                for (int i = 0; i < this.selectedBench.size(); i++) {
                    Player PlayerItem = myDBFormation.loadPlayer(this.awayBench.get((int) this.selectedBench.get(i)).getSquadSlot());
                    this.awayStarters.add(PlayerItem);
                }
                for (int i = 0; i < this.selectedBench.size(); i++) {
                    this.awayBench.remove((int) this.selectedBench.get(i) - i);
                }

                Comparator comparePosGroup = (Comparator<Player>) (p1, p2) ->
                        p1.getPositionGroup() - p2.getPositionGroup();

                Comparator comparePosVariant = (Comparator<Player>) (p1, p2) -> {
                    int PosGroup1 = p1.getPositionGroup();
                    int PosGroup2 = p2.getPositionGroup();
                    int PosVar1 = p1.getPositionVariant();
                    int PosVar2 = p2.getPositionVariant();
                    if (PosGroup1 == PosGroup2)
                        return PosVar1 - PosVar2;
                    else
                        return 0;
                };

                Comparator compareName = (Comparator<Player>) (p1, p2) -> {
                    int PosGroup1 = p1.getPositionGroup();
                    int PosGroup2 = p2.getPositionGroup();
                    int PosVar1 = p1.getPositionVariant();
                    int PosVar2 = p2.getPositionVariant();
                    String Name1 = p1.getName();
                    String Name2 = p2.getName();
                    if (PosGroup1 == PosGroup2 && PosVar1 == PosVar2)
                        return Name1.compareTo(Name2);
                    else
                        return 0;
                };

                // Same three-pass ordering as in the home branch: position group, then variant
                // within a group, then name.
                this.awayStarters.sort(comparePosGroup);
                this.awayStarters.sort(comparePosVariant);
                this.awayStarters.sort(compareName);

                // Away substitutions left shrink by the number of incoming players.
                this.awaySubsLeft = this.awaySubsLeft - this.selectedBench.size();
                this.subsLeftText.setText(numberFormat.format(awaySubsLeft));
                this.selectedBench.clear();
                this.selectedStarters.clear();
                myDBFormation.close();
            } else {

                String negative = getResources().getString(StringIds.exit);
                String title = getResources().getString(StringIds.warningTitle);
                String message = getResources().getString(StringIds.exitMessage);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(negative, (dialog, which) ->
                        this.onExitDialog(dialog, which));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        // Runs after either branch. The stored substitution record is cleared and rewritten with
        // both team names and both remaining counts, so the next onViewCreated reads the updated
        // numbers.
        MatchSubsDbHelper structurePref = new MatchSubsDbHelper(getActivity());
        structurePref.clearSubstitutions();
        structurePref.saveSubstitutions(this.homeTeamName, awayTeamName, this.homeSubsLeft, this.awaySubsLeft);
        structurePref.close();
        // Hands every updated map and list to the host. listener is set in onAttach and set to
        // null in onDetach, so this call needs the fragment to be attached.
        listener.onLineupChanged(true, lineupHomeIds, lineupAwayIds, homeSubsChosenIndices, awaySubsChosenIndices,
                addedPlayerNames, removedPlayerNames, homeRatings, awayRatings, yellowCards, redCards, subsInIds);
    }

    /**
     * Turns the code from validateChanges into a dialog. Code 0 asks for confirmation, and only
     * its positive button applies the swap. Every other code shows a warning whose single button
     * just closes it, leaving the selections as they were.
     */
    private void confirmChanges() {

        int validCheck = validateChanges();

        String title1 = getResources().getString(StringIds.confirmTitle);
        String no = getResources().getString(StringIds.no);
        String ok = getResources().getString(StringIds.ok);
        String confirm = getResources().getString(StringIds.confirm);
        String title2 = getResources().getString(StringIds.warningTitle);
        String message1 = getResources().getString(StringIds.confirmSubsMessage);
        String message2 = getResources().getString(StringIds.unevenSubsMessage);
        String message3 = getResources().getString(StringIds.positionMismatchMessage);
        String message4 = getResources().getString(StringIds.noBenchSelectedMessage);
        String message6 = getResources().getString(StringIds.cardedPlayerMessage);
        String message7 = getResources().getString(StringIds.noStarterSelectedMessage);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // The confirm dialog is not cancelable, so the user has to choose one of its two buttons.
        if (validCheck == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title1);
            builder.setMessage(message1);
            builder.setNegativeButton(no, (dialog, which) -> dialog.cancel());
            builder.setPositiveButton(confirm, (dialog, which) ->
                    this.onConfirmSubstitutions(dialog, which));
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message2);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message3);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 3 && this.isHome) {
            String message5 = getResources().getString(StringIds.subsLeftMessage, this.homeSubsLeft);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message5);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 3 && !this.isHome) {
            String message5 = getResources().getString(StringIds.subsLeftMessage, this.awaySubsLeft);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message5);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 4 && this.isHome) {
            String message5 = getResources().getString(StringIds.subsLeftMessage, this.homeSubsLeft);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message5);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 4 && !this.isHome) {
            String message5 = getResources().getString(StringIds.subsLeftMessage, this.awaySubsLeft);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message5);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message4);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();

        } else if (validCheck == 6) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message7);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (validCheck == 7) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
            builder.setTitle(title2);
            builder.setMessage(message6);
            builder.setNegativeButton(ok, (dialog, which) -> {
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Both exit handlers close the dialog and finish the host activity.
     */
    private void onExitNegative(DialogInterface dialog, int which) {
        dialog.cancel();
        this.requireActivity().finish();
    }

    private void onExitDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        this.requireActivity().finish();
    }

    /**
     * Applies the swap, then notifies both adapters, because applyLineupChanges changes in place
     * the list objects the adapters were built with.
     */
    private void onConfirmSubstitutions(DialogInterface dialog, int which) {

        this.applyLineupChanges();
        starterAdapter.notifyDataSetChanged();
        benchAdapter.notifyDataSetChanged();
    }

    /**
     * The host context must implement OnChangeLineupListener; any other host fails at attach time
     * with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeLineupListener) {
            listener = (OnChangeLineupListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }

    /**
     * Recomputes first so the checks see the current selections.
     */
    @Override
    public void onClick(View v) {
        if (v == this.confirmButton) {
            this.recomputeSubstitutionState();
            this.confirmChanges();
        }
    }

    /**
     * Reads the match state from the arguments. Without arguments, the lineup and rating maps stay
     * empty, the card maps and subsInIds stay null, isHome stays false and the formations stay 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.yellowCards = (HashMap) getArguments().getSerializable("yellowcards");
            this.redCards = (HashMap) getArguments().getSerializable("redcards");
            this.lineupHomeIds = (HashMap) getArguments().getSerializable("LineUpHomeID");
            this.lineupAwayIds = (HashMap) getArguments().getSerializable("LineUpAwayID");
            this.homeRatings = (HashMap) getArguments().getSerializable("LineUpHomeRating");
            this.awayRatings = (HashMap) getArguments().getSerializable("LineUpAwayRating");
            this.homeSubsChosenIndices = getArguments().getIntegerArrayList("indexSubsChosenHome");
            this.awaySubsChosenIndices = getArguments().getIntegerArrayList("indexSubsChosenAway");
            // isHome defaults to true when the key is missing, so the home team is the managed one
            // by default.
            this.isHome = getArguments().getBoolean("isHome", true);
            this.formationHome = getArguments().getInt("formation_now_home", 0);
            this.formationAway = getArguments().getInt("formation_now_away", 0);
            this.goalsHome = getArguments().getInt("goalsH", 0);
            this.goalsAway = getArguments().getInt("goalsA", 0);
            this.subsInIds = getArguments().getIntegerArrayList("id_subs_in");
        }
    }

    /**
     * The view is inflated without attaching it to container, since the fragment manager adds it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.substitutionFragment, container, false);
    }

    /**
     * The listener is only held between onAttach and onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Loads the counts and names, opens the tab for the managed team, fills the position counts
     * and player lists, then builds adapters for that tab and wires the list clicks.
     * setNumPositionsFormation depends on currentTab, and getPlayerLineupsArrays on the maps from
     * onCreate, so both follow the tab setup.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        this.defendersText = view.findViewById(ViewIds.defendersCount);
        this.midfieldersText = view.findViewById(ViewIds.midfieldersCount);
        this.forwardsText = view.findViewById(ViewIds.forwardsCount);
        this.subsLeftText = view.findViewById(ViewIds.subsLeft);

        // Remaining substitutions for both teams and the tab titles come from the saved record,
        // the same one applyLineupChanges rewrites.
        MatchSubsDbHelper sharedPref = new MatchSubsDbHelper(getActivity());
        this.homeSubsLeft = sharedPref.getHomeSubCount();
        this.awaySubsLeft = sharedPref.getAwaySubCount();
        this.homeTeamName = sharedPref.getHomeTeamName();
        this.awayTeamName = sharedPref.getAwayTeamName();
        sharedPref.close();

        final TabLayout tabs = view.findViewById(ViewIds.teamTabs);
        tabs.addTab(tabs.newTab().setText(this.homeTeamName));
        tabs.addTab(tabs.newTab().setText(this.awayTeamName));
        // The managed team's tab is opened first. currentTab is set by hand because no tab
        // listener is registered yet at this point.
        if (this.isHome) {
            tabs.selectTab(tabs.getTabAt(0));
            this.currentTab = 0;
        } else {
            tabs.selectTab(tabs.getTabAt(1));
            this.currentTab = 1;
        }

        this.setNumPositionsFormation();
        this.getPlayerLineupsArrays();

        this.defendersText.setText(numberFormat.format(this.defendersCount));
        this.midfieldersText.setText(numberFormat.format(this.midfieldersCount));
        this.forwardsText.setText(numberFormat.format(this.forwardsCount));

        this.starterList = view.findViewById(ViewIds.starterList);
        this.benchList = view.findViewById(ViewIds.benchList);
        this.confirmButton = view.findViewById(ViewIds.confirmButton);
        this.confirmButton.setOnClickListener(this);

        // Switching tabs rebuilds both adapters for the team now shown and resets the selections.
        // The fourth adapter flag is true only when the shown team is the managed one, and the
        // confirm button follows the same rule.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Rows chosen in one team's lists mean nothing in the other's, so the selections
                // are dropped before switching.
                selectedBench.clear();
                selectedStarters.clear();
                currentTab = tab.getPosition();

                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                numberFormat.setMinimumFractionDigits(0);

                // When the fragment has no activity, the adapters are not rebuilt and the exit
                // dialog is shown instead.
                if (getActivity() != null) {

                    if (currentTab == 0) {
                        setNumPositionsFormation();
                        defendersText.setText(numberFormat.format(defendersCount));
                        midfieldersText.setText(numberFormat.format(midfieldersCount));
                        forwardsText.setText(numberFormat.format(forwardsCount));
                        subsLeftText.setText(numberFormat.format(homeSubsLeft));
                        if (isHome) {

                            starterList.setFocusable(false);
                            starterAdapter = new PlayerListAdapter8(getActivity(), homeStarters,
                                    selectedStarters, true, true, yellowCards, redCards);
                            starterList.setAdapter(starterAdapter);
                            starterAdapter.notifyDataSetChanged();

                            benchList.setFocusable(false);
                            benchAdapter = new PlayerListAdapter8(getActivity(), homeBench,
                                    selectedBench, true, false, yellowCards, redCards);
                            benchList.setAdapter(benchAdapter);
                            benchAdapter.notifyDataSetChanged();

                            confirmButton.setClickable(true);
                            confirmButton.setAlpha(1);

                        } else {

                            // When viewing the other team, the adapters get false as the fourth
                            // flag and the confirm button is greyed out and made unclickable.
                            starterList.setFocusable(false);
                            starterAdapter = new PlayerListAdapter8(getActivity(), homeStarters,
                                    selectedStarters, false, true, yellowCards, redCards);
                            starterList.setAdapter(starterAdapter);
                            starterAdapter.notifyDataSetChanged();

                            benchList.setFocusable(false);
                            benchAdapter = new PlayerListAdapter8(getActivity(), homeBench,
                                    selectedBench, false, false, yellowCards, redCards);
                            benchList.setAdapter(benchAdapter);
                            benchAdapter.notifyDataSetChanged();

                            confirmButton.setClickable(false);
                            confirmButton.setAlpha(.35f);

                        }

                    } else {
                        setNumPositionsFormation();
                        defendersText.setText(numberFormat.format(defendersCount));
                        midfieldersText.setText(numberFormat.format(midfieldersCount));
                        forwardsText.setText(numberFormat.format(forwardsCount));
                        subsLeftText.setText(numberFormat.format(awaySubsLeft));
                        if (!isHome) {

                            starterList.setFocusable(false);
                            starterAdapter = new PlayerListAdapter8(getActivity(), awayStarters,
                                    selectedStarters, true, true, yellowCards, redCards);
                            starterList.setAdapter(starterAdapter);
                            starterAdapter.notifyDataSetChanged();

                            benchList.setFocusable(false);
                            benchAdapter = new PlayerListAdapter8(getActivity(), awayBench,
                                    selectedBench, true, false, yellowCards, redCards);
                            benchList.setAdapter(benchAdapter);
                            benchAdapter.notifyDataSetChanged();

                            confirmButton.setClickable(true);
                            confirmButton.setAlpha(1);

                        } else {

                            starterList.setFocusable(false);
                            starterAdapter = new PlayerListAdapter8(getActivity(), awayStarters,
                                    selectedStarters, false, true, yellowCards, redCards);
                            starterList.setAdapter(starterAdapter);
                            starterAdapter.notifyDataSetChanged();

                            benchList.setFocusable(false);
                            benchAdapter = new PlayerListAdapter8(getActivity(), awayBench,
                                    selectedBench, false, false, yellowCards, redCards);
                            benchList.setAdapter(benchAdapter);
                            benchAdapter.notifyDataSetChanged();

                            confirmButton.setClickable(false);
                            confirmButton.setAlpha(.35f);
                        }
                    }
                } else {

                    String negative = getResources().getString(StringIds.exit);
                    String title = getResources().getString(StringIds.warningTitle);
                    String message = getResources().getString(StringIds.exitMessage);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alertDialog);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setNegativeButton(negative, (dialog, which) ->
                            onExitDialog(dialog, which));
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The initial adapters mirror the tab listener's branches for the starting tab. The fifth
        // adapter flag is true for the starter list and false for the bench.
        if (this.currentTab == 0) {
            this.subsLeftText.setText(numberFormat.format(this.homeSubsLeft));
            if (this.isHome) {

                this.starterList.setFocusable(false);
                this.starterAdapter = new PlayerListAdapter8(getActivity(), this.homeStarters,
                        this.selectedStarters, true, true, this.yellowCards, this.redCards);
                this.starterList.setAdapter(this.starterAdapter);
                this.starterAdapter.notifyDataSetChanged();

                this.benchList.setFocusable(false);
                this.benchAdapter = new PlayerListAdapter8(getActivity(), this.homeBench,
                        this.selectedBench, true, false, this.yellowCards, this.redCards);
                this.benchList.setAdapter(this.benchAdapter);
                this.benchAdapter.notifyDataSetChanged();

                this.confirmButton.setClickable(true);
                this.confirmButton.setAlpha(1);

            } else {

                this.starterList.setFocusable(false);
                this.starterAdapter = new PlayerListAdapter8(getActivity(), this.homeStarters,
                        this.selectedStarters, false, true, this.yellowCards, this.redCards);
                this.starterList.setAdapter(this.starterAdapter);
                this.starterAdapter.notifyDataSetChanged();

                this.benchList.setFocusable(false);
                this.benchAdapter = new PlayerListAdapter8(getActivity(), this.homeBench,
                        this.selectedBench, false, false, this.yellowCards, this.redCards);
                this.benchList.setAdapter(this.benchAdapter);
                this.benchAdapter.notifyDataSetChanged();

                this.confirmButton.setClickable(false);
                this.confirmButton.setAlpha(.35f);
            }

        } else {
            this.subsLeftText.setText(numberFormat.format(this.awaySubsLeft));
            if (!this.isHome) {

                this.starterList.setFocusable(false);
                this.starterAdapter = new PlayerListAdapter8(getActivity(), this.awayStarters,
                        this.selectedStarters, true, true, this.yellowCards, this.redCards);
                this.starterList.setAdapter(this.starterAdapter);
                this.starterAdapter.notifyDataSetChanged();

                this.benchList.setFocusable(false);
                this.benchAdapter = new PlayerListAdapter8(getActivity(), this.awayBench,
                        this.selectedBench, true, false, this.yellowCards, this.redCards);
                this.benchList.setAdapter(this.benchAdapter);
                this.benchAdapter.notifyDataSetChanged();

                this.confirmButton.setClickable(true);
                this.confirmButton.setAlpha(1);

            } else {

                this.starterList.setFocusable(false);
                this.starterAdapter = new PlayerListAdapter8(getActivity(), this.awayStarters,
                        this.selectedStarters, false, true, this.yellowCards, this.redCards);
                this.starterList.setAdapter(this.starterAdapter);
                this.starterAdapter.notifyDataSetChanged();

                this.benchList.setFocusable(false);
                this.benchAdapter = new PlayerListAdapter8(getActivity(), this.awayBench,
                        this.selectedBench, false, false, this.yellowCards, this.redCards);
                this.benchList.setAdapter(this.benchAdapter);
                this.benchAdapter.notifyDataSetChanged();

                this.confirmButton.setClickable(false);
                this.confirmButton.setAlpha(.35f);
            }
        }

        // Click handlers and setSelected are wired to the initial adapters; adapters rebuilt on a
        // tab change receive the same selection lists through their constructor.
        this.starterList.setOnItemClickListener((parent, itemView, position, id) ->
                this.onStarterItemClick(parent, itemView, position, id));
        this.starterAdapter.setSelected(this.selectedStarters);

        this.benchList.setOnItemClickListener((parent, itemView, position, id) ->
                this.onBenchItemClick(parent, itemView, position, id));
        this.benchAdapter.setSelected(this.selectedBench);
    }

    /**
     * Callback the host must implement to receive the lineup after a swap; applyLineupChanges
     * always passes true as the first argument.
     */
    public interface OnChangeLineupListener {

        void onLineupChanged(boolean noSubsLeft, HashMap lineupHome,
                             HashMap LineupAwayArray, ArrayList idsBenchHome,
                             ArrayList idsBenchAway, ArrayList subsInNames,
                             ArrayList subsOutNames, HashMap homeRatings, HashMap awayRatings, HashMap yellowCards, HashMap redCards, ArrayList subsInIds);
    }
}
