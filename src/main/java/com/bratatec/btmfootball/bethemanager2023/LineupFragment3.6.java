/*
 * Turns the eleven players stored in playersBySlot under keys 1 to 11 into two lookups for a
 * chosen layout: one from a fixed position key to each player's squad slot, and one from squad
 * slot to that player's confidence. formationId picks the list of eleven position keys, with a
 * fallback list for any value outside 1 to 10. mode picks the target: 0 rebuilds currentSlotMap
 * and benchMap, and any other value rebuilds altSlotIds and altSlotValues. buildFormationMaps
 * reads and rewrites these fields in place and returns nothing, so formationId, mode and all
 * eleven players must be set before it is called. The pair that mode does not select keeps
 * whatever it held before, so the two pairs can hold different layouts at once.
 */
package com.bratatec.btmfootball.bethemanager2023;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.HashMap;

/**
 * Implementing the three View listener interfaces lets one fragment instance be registered for
 * long clicks, clicks and drag events on its views, and every callback on that instance works on
 * the same fields declared below.
 */
public class LineupFragment3 extends Fragment implements
        View.OnLongClickListener, View.OnClickListener, View.OnDragListener {
    /**
     * Selects the key list in buildFormationMaps. Values 1 through 10 each have their own branch,
     * and every other value, including 0 and negatives, goes to the final else list. An instance
     * whose field has never been assigned holds Java's default 0, so it gets that fallback layout.
     */
    private int formationId;
    private int selectedIndex;
    /**
     * Only the exact value 0 sends the rebuild to currentSlotMap and benchMap. Any other value,
     * for example 1 or -1, sends it to altSlotIds and altSlotValues. The default 0 makes the
     * primary pair the target until the field is changed.
     */
    private int mode;
    /**
     * Input to buildFormationMaps, read with Integer keys 1 through 11, with each value cast to
     * Player. Because the map is raw, nothing checks types on insertion. A value that is not a
     * Player fails with ClassCastException only when it is cast. A missing key makes get return
     * null, so the getSquadSlot call that follows throws NullPointerException.
     */
    private HashMap playersBySlot = new HashMap();
    /**
     * Position key to squad slot for mode 0. Every key is an int literal boxed to Integer, so a
     * lookup such as get(16) finds its entry while get(16L) would not. After a successful rebuild
     * it holds exactly eleven entries, one per listed key, even if two players report the same
     * squad slot.
     */
    private HashMap currentSlotMap = new HashMap();
    /**
     * Uses the same position keys as currentSlotMap and is filled only in the non-zero mode. After
     * a successful rebuild it also has exactly eleven entries, whatever duplicates appear among
     * its values.
     */
    private HashMap altSlotIds = new HashMap();
    /**
     * Squad slot to confidence for mode 0, keyed by whatever getSquadSlot returns. If two of the
     * eleven players share a squad slot, the later put replaces the earlier one. The map then has
     * fewer than eleven entries and keeps the confidence of the player with the higher
     * playersBySlot key.
     */
    private HashMap benchMap = new HashMap();
    /**
     * Counterpart of benchMap for the non-zero mode. It is built from the same eleven players and
     * loses an entry in the same way when two players share a squad slot.
     */
    private HashMap altSlotValues = new HashMap();

    // Rebuilds the pitch-position and per-player maps for the current formation and mode
    private void buildFormationMaps() {
        // Every formation branch repeats the same recipe, and only the list of eleven position
        // keys differs. Player n of playersBySlot always goes to the n-th key in the listed order,
        // not in sorted order. Formation 1 uses keys 0, 1, 2, 4, 5, 6, 7, 9, 10, 12, 14, so player
        // 8 lands on key 9 and player 9 on key 10.
        if (formationId == 1){
            // mode is tested inside each formation branch rather than once up front. Every
            // formation therefore has a primary and an alternative version that differ only in
            // which pair of maps receives the result.
            if (mode == 0){

                // Clearing first removes keys left by an earlier layout. For example, after
                // formation 2 has filled keys 16 and 17, rebuilding for formation 1 without this
                // clear would leave those two entries beside the eleven new ones, giving thirteen
                // positions.
                currentSlotMap.clear();
                // Player 1 is mapped to key 0 in every branch of this method, so key 0 always
                // refers to the player stored under playersBySlot key 1.
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                // If a lookup throws here, for instance because playersBySlot has no key 2, the
                // exception leaves currentSlotMap cleared with only the entries written so far.
                // benchMap keeps its contents from the previous call, so the two maps no longer
                // describe the same eleven players.
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(6, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(10, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                // The value map is built after the position map from the same eleven players. Each
                // squad slot stored as a value above therefore also appears as a key here,
                // provided getSquadSlot returns the same value on both calls.
                benchMap.clear();
                // Confidence is keyed by squad slot, not by position key, so a reader goes through
                // the position map first. Position key 0 gives player 1's squad slot, and that
                // squad slot gives player 1's confidence here.
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                // Player 8 sits at position key 9 in formation 1, but its confidence is stored
                // under its squad slot; position keys never appear in this map.
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                // After this last put the mode 0 rebuild is complete. benchMap then holds between
                // one and eleven entries, depending on how many distinct squad slots the players
                // report.
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                // The alternative branch writes exactly the same position keys into altSlotIds.
                // For a fixed formation, the two position maps can differ only through the players
                // held in playersBySlot at the time each was built.
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(6, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(10, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                // This map can end up with fewer than eleven entries even when altSlotIds has all
                // eleven, for the same shared-squad-slot reason as benchMap. Pairing the two maps
                // entry for entry therefore cannot assume equal sizes.
                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 2){
            // Formation 2 uses keys 0, 1, 2, 4, 5, 7, 16, 9, 17, 12, 14. Keys 16 and 17 appear
            // only here and in formation 6, so get(16) on a position map returns null after it has
            // been rebuilt for any other layout.
            if (mode == 0){

                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                // Here the n-th player does not go to the n-th smallest key. Player 7 takes key
                // 16, player 8 takes key 9 and player 9 takes key 17, so the ascending keys 9, 16,
                // 17 hold players 8, 7, 9.
                currentSlotMap.put(16, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(17, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                // The position keys changed, but this rebuild is the same eleven puts as in
                // formation 1. Confidence is keyed by squad slot, so benchMap does not depend on
                // formationId at all.
                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                // This key list repeats the mode 0 list above. A change to formation 2's layout
                // has to be made in both lists, or the two position maps will disagree for the
                // same formation.
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(16, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(17, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                // As with benchMap, the content here does not depend on formationId: any formation
                // built from the same eleven players yields the same altSlotValues.
                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 3){
            // Formation 3 uses keys 0, 1, 2, 4, 5, 7, 8, 9, 11, 13, 15. It shares its three
            // highest keys 11, 13, 15 with formations 9 and 10, so player 11 goes to key 15 rather
            // than 14 as in formations 1 and 2.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                // Player 7 takes key 8 here. Formations 1 and 2 do not use key 8 at all, so get(8)
                // on a position map built for either of them returns null.
                currentSlotMap.put(8, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(11, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(13, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                // Worked case of a shared squad slot: suppose players 4 and 6 both returned squad
                // slot 20. The put for player 6 would replace player 4's entry, leaving ten keys
                // with player 6's confidence under 20. currentSlotMap would still hold eleven
                // keys, two of which (4 and 7) point to 20.
                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                // Each pair is rebuilt only in its own mode, so switching mode between calls
                // leaves each pair with the layout it last received. A mode 1 call for formation 3
                // after a mode 0 call for formation 2 leaves currentSlotMap with keys 16 and 17,
                // while altSlotIds has keys 8, 11, 13 and 15.
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(8, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(11, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(13, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());

            }
        }
        else if (formationId == 4){
            // Formation 4 uses keys 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 13. Between 0 and 13 it leaves
            // keys 3, 11 and 12 empty.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(6, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(8, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(10, ((Player) playersBySlot.get(10)).getSquadSlot());
                // Player 11 is the only player whose key (13) lies above 10 in this layout, so
                // get(14) or get(15) on the position map returns null here.
                currentSlotMap.put(13, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(6, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(8, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(10, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(13, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());

            }
        }
        else if (formationId == 5){
            // Formation 5 uses keys 0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 13. It fills key 3 as well as
            // key 1, so the first eight players occupy keys 0 through 7 in order.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(3, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(6, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(8)).getSquadSlot());
                // The list skips key 8 here. Player 9 takes key 9 and player 10 takes key 10,
                // whereas players 1 to 8 took keys one lower than their playersBySlot keys.
                currentSlotMap.put(9, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(10, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(13, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                // Only the target map differs from the mode 0 branch above; the key list 0 through
                // 7, 9, 10, 13 is repeated unchanged.
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(3, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(6, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(10, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(13, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 6){
            // Formation 6 uses keys 0, 1, 2, 3, 4, 5, 7, 16, 17, 9, 13. It is the only layout
            // besides formation 2 with keys 16 and 17, but here they go to players 8 and 9 instead
            // of players 7 and 9.
            if (mode == 0){

                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(3, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                // Ascending key order again differs from player order: keys 9, 13, 16, 17 hold
                // players 10, 11, 8, 9.
                currentSlotMap.put(16, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(17, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(13, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(3, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(16, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(17, ((Player) playersBySlot.get(9)).getSquadSlot());
                // The same position key holds different players across layouts. Key 9 takes player
                // 10 here, player 8 in formations 1, 2, 3 and 8, and player 9 in formations 4, 5
                // and 7. It takes player 7 in formation 9 and the fallback, and no one in
                // formation 10.
                altSlotIds.put(9, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(13, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 7){
            // Formation 7 uses keys 0, 1, 2, 3, 4, 5, 7, 8, 9, 12, 14. It keeps formation 1's last
            // two keys 12 and 14 but uses 3 and 8 in place of 6 and 10.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(3, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(8, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(3, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(8, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 8){
            // Formation 8 drops key 1 and begins 0, 2, 3, 4, 6. Formations 8, 9 and 10 all begin
            // with keys 0, 2, 3, 4, so get(1) on a position map built for any of them returns
            // null.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                // Player 2 goes to key 2 here, while in formations 1 to 7 player 2 goes to key 1.
                // In this layout players 2, 3 and 4 have position keys equal to their
                // playersBySlot keys.
                currentSlotMap.put(2, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(3, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(6, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(8, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(10, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                // Key 14 also ends the lists for formations 1, 2 and 7, so player 11 has the same
                // position key in all four layouts.
                currentSlotMap.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(3, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(6, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(8, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(10, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(12, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(14, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 9){
            // Formation 9 uses keys 0, 2, 3, 4, 6, 7, 9, 10, 11, 13, 15. It shares its first six
            // keys with formation 8 and its last three with formation 3.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(3, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(6, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                // Key 8 is skipped, so every player from 7 on sits one key higher than in
                // formation 8. Player 7 moves from 8 to 9, player 8 from 9 to 10, player 9 from 10
                // to 11, player 10 from 12 to 13 and player 11 from 14 to 15.
                currentSlotMap.put(9, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(10, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(11, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(13, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(3, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(6, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(10, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(11, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(13, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else if (formationId == 10){
            // Formation 10 uses keys 0, 2, 3, 4, 71, 72, 91, 92, 11, 13, 15. The four two-digit
            // keys appear in no other branch, so a position map holds them only while it holds
            // this layout, and the clear at the start of any other rebuild removes them.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(3, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                // Players 5 to 8 take keys 71, 72, 91 and 92 in that order. Keys 5 to 10 are all
                // absent, so keys 7 and 9, which every other layout fills, return null from get
                // here.
                currentSlotMap.put(71, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(72, ((Player) playersBySlot.get(6)).getSquadSlot());
                currentSlotMap.put(91, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(92, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(11, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(13, ((Player) playersBySlot.get(10)).getSquadSlot());
                // Player 11 takes key 15 here, as in formation 3, formation 9 and the fallback.
                currentSlotMap.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(3, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(71, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(72, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(91, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(92, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(11, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(13, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
        else {
            // This branch is reached for any formationId outside 1 to 10, including the default 0
            // of a new instance, and uses keys 0, 1, 2, 4, 5, 7, 9, 11, 12, 14, 15. An unexpected
            // formationId therefore never leaves the maps untouched; it always rebuilds with this
            // layout.
            if (mode == 0){
                currentSlotMap.clear();
                currentSlotMap.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                currentSlotMap.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                currentSlotMap.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                currentSlotMap.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                currentSlotMap.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                currentSlotMap.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                // Player 7 takes key 9 and player 8 takes key 11, with key 10 skipped. This is the
                // only layout holding both 14 and 15, which go to players 10 and 11.
                currentSlotMap.put(9, ((Player) playersBySlot.get(7)).getSquadSlot());
                currentSlotMap.put(11, ((Player) playersBySlot.get(8)).getSquadSlot());
                currentSlotMap.put(12, ((Player) playersBySlot.get(9)).getSquadSlot());
                currentSlotMap.put(14, ((Player) playersBySlot.get(10)).getSquadSlot());
                currentSlotMap.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                benchMap.clear();
                benchMap.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                benchMap.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }else {
                //Alternative mode
                altSlotIds.clear();
                altSlotIds.put(0, ((Player) playersBySlot.get(1)).getSquadSlot());
                altSlotIds.put(1, ((Player) playersBySlot.get(2)).getSquadSlot());
                altSlotIds.put(2, ((Player) playersBySlot.get(3)).getSquadSlot());
                altSlotIds.put(4, ((Player) playersBySlot.get(4)).getSquadSlot());
                altSlotIds.put(5, ((Player) playersBySlot.get(5)).getSquadSlot());
                altSlotIds.put(7, ((Player) playersBySlot.get(6)).getSquadSlot());
                altSlotIds.put(9, ((Player) playersBySlot.get(7)).getSquadSlot());
                altSlotIds.put(11, ((Player) playersBySlot.get(8)).getSquadSlot());
                altSlotIds.put(12, ((Player) playersBySlot.get(9)).getSquadSlot());
                altSlotIds.put(14, ((Player) playersBySlot.get(10)).getSquadSlot());
                altSlotIds.put(15, ((Player) playersBySlot.get(11)).getSquadSlot());

                // For a given set of players this produces the same altSlotValues as every
                // numbered formation does, so the fallback differs from them only in altSlotIds.
                altSlotValues.clear();
                altSlotValues.put(((Player) playersBySlot.get(1)).getSquadSlot(), ((Player) playersBySlot.get(1)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(2)).getSquadSlot(), ((Player) playersBySlot.get(2)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(3)).getSquadSlot(), ((Player) playersBySlot.get(3)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(4)).getSquadSlot(), ((Player) playersBySlot.get(4)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(5)).getSquadSlot(), ((Player) playersBySlot.get(5)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(6)).getSquadSlot(), ((Player) playersBySlot.get(6)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(7)).getSquadSlot(), ((Player) playersBySlot.get(7)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(8)).getSquadSlot(), ((Player) playersBySlot.get(8)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(9)).getSquadSlot(), ((Player) playersBySlot.get(9)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(10)).getSquadSlot(), ((Player) playersBySlot.get(10)).getConfidence());
                altSlotValues.put(((Player) playersBySlot.get(11)).getSquadSlot(), ((Player) playersBySlot.get(11)).getConfidence());
            }
        }
    }
}
