/*
 * Shows both sides' lineups for a multiplayer match on seventeen position views and lets the user
 * drag one slot onto another to swap two starters or bring on a bench player. commitChanges does
 * the work: it updates the two views, rewrites the shared lineup map, spends a substitution for
 * the active tab, then refreshes the dependent arrays and views, reports to the server through the
 * socket and calls the listener. dragDropSetup makes this fragment the long-click and drag handler
 * for the field slots and for occupied bench slots. enableORdisableAdvancedRoles shows the role
 * controls read-only when the open tab belongs to the other team.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, long-click and drag interfaces so every position view can hand its
 * gestures to this single object.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Each side's formation; their ids and arrays go to the listener after every committed change.
     */
    private Formation_multiplayer formation_chosed_home = new Formation_multiplayer();
    private Formation_multiplayer formation_chosed_away = new Formation_multiplayer();
    /**
     * Sent to the listener alongside the formations once updateLineupArray has run in
     * commitChanges.
     */
    private ArrayList<Integer> lineupArray_home = new ArrayList<>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<>();
    private ArrayList<Double> ratingsArray_home = new ArrayList<>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<>();

    /**
     * After a substitution these are assigned the very map object held in lineup, not a copy, so
     * each names the same map until lineup is reassigned.
     */
    private Map<Integer, Player_multiplayer> lineupHash_home = new HashMap<>();
    private Map<Integer, Player_multiplayer> lineupHash_away = new HashMap<>();

    private boolean isHome;
    private OnChangeFormationListener mListener;


    /**
     * tabChosen 0 selects the home counters and map in commitChanges, and any other value selects
     * away; each pos_n_id is passed with the player into that view's subPlayer.
     */
    private int tabChosen, pos_1_id, pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id, pos_10_id, pos_11_id, pos_12_id, pos_13_id, pos_14_id, pos_15_id, pos_16_id, pos_17_id;
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10, pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;
    private MaterialButton bt_back_pos1, bt_next_pos1, bt_back_pos4, bt_next_pos4, bt_back_pos5, bt_next_pos5, bt_back_pos6, bt_next_pos6, bt_back_pos7, bt_next_pos7, bt_back_pos8, bt_next_pos8, bt_back_pos9, bt_next_pos9, bt_back_pos10, bt_next_pos10;
    private TextView playerName_pos1, playerName_pos4, playerName_pos5, playerName_pos6, playerName_pos7, playerName_pos8, playerName_pos9, playerName_pos10, numSubs_label;

    /**
     * id_jog of every player brought on, in the order the substitutions were made.
     */
    private final ArrayList<Integer> id_subs_in = new ArrayList<>();

    boolean changeHasBeenMade = false;
    /**
     * Keyed by view number plus one: pos_1..pos_10 read keys 2 to 11 and bench views
     * pos_11..pos_17 read keys 12 to 18.
     */
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();

    private String currentRoomId;
    /**
     * Set only by the substitution branches of commitChanges and sent in the showSubstitutions
     * payload.
     */
    private String nameSubIn = "";
    private String nameSubOut = "";

    /**
     * Substitutions left per side, starting at 5; each substitution lowers one by one and shows
     * the new value in numSubs_label.
     */
    private int nSubsHome = 5;
    private int nSubsAway = 5;

    /**
     * Both are cleared to 0 at the end of every commitChanges.
     */
    private int pos_tapped =0;
    private int pos_other =0;

    /**
     * Applies a drop of view tapped onto view other (both 1 to 17): two field views swap places,
     * while a field view and a bench view make a substitution that removes the bench entry from
     * the map.
     */
    private void commitChanges(int tapped , int other){
        // Both players are read before anything changes, so each view receives the other's
        // original occupant; if either key is absent the player is null, and a substitution branch
        // then throws on getName.
        Player_multiplayer tappedPlayer = lineup.get(tapped+1);
        Player_multiplayer otherPlayer = lineup.get(other+1);

        // The player from the tapped slot is shown in the other view first.
        if(other==1){
            pos_1.subPlayer(tappedPlayer,pos_1_id);
        }else if(other==2){
            pos_2.subPlayer(tappedPlayer,pos_2_id);
        }else if(other==3){
            pos_3.subPlayer(tappedPlayer,pos_3_id);
        }else if(other==4){
            pos_4.subPlayer(tappedPlayer,pos_4_id);
        }else if(other==5){
            pos_5.subPlayer(tappedPlayer,pos_5_id);
        }else if(other==6){
            pos_6.subPlayer(tappedPlayer,pos_6_id);
        }else if(other==7){
            pos_7.subPlayer(tappedPlayer,pos_7_id);
        }else if(other==8){
            pos_8.subPlayer(tappedPlayer,pos_8_id);
        }else if(other==9){
            pos_9.subPlayer(tappedPlayer,pos_9_id);
        }else if(other==10){
            pos_10.subPlayer(tappedPlayer,pos_10_id);
        }else if(other==11){
            pos_11.subPlayer(tappedPlayer,pos_11_id);
        }else if(other==12){
            pos_12.subPlayer(tappedPlayer,pos_12_id);
        }else if(other==13){
            pos_13.subPlayer(tappedPlayer,pos_13_id);
        }else if(other==14){
            pos_14.subPlayer(tappedPlayer,pos_14_id);
        }else if(other==15){
            pos_15.subPlayer(tappedPlayer,pos_15_id);
        }else if(other==16){
            pos_16.subPlayer(tappedPlayer,pos_16_id);
        }else if(other==17){
            pos_17.subPlayer(tappedPlayer,pos_17_id);
        }

        // The tapped view then receives the other slot's player, completing the on-screen swap.
        if(tapped==1){
            pos_1.subPlayer(otherPlayer,pos_1_id);
        }else if(tapped==2){
            pos_2.subPlayer(otherPlayer,pos_2_id);
        }else if(tapped==3){
            pos_3.subPlayer(otherPlayer,pos_3_id);
        }else if(tapped==4){
            pos_4.subPlayer(otherPlayer,pos_4_id);
        }else if(tapped==5){
            pos_5.subPlayer(otherPlayer,pos_5_id);
        }else if(tapped==6){
            pos_6.subPlayer(otherPlayer,pos_6_id);
        }else if(tapped==7){
            pos_7.subPlayer(otherPlayer,pos_7_id);
        }else if(tapped==8){
            pos_8.subPlayer(otherPlayer,pos_8_id);
        }else if(tapped==9){
            pos_9.subPlayer(otherPlayer,pos_9_id);
        }else if(tapped==10){
            pos_10.subPlayer(otherPlayer,pos_10_id);
        }else if(tapped==11){
            pos_11.subPlayer(otherPlayer,pos_11_id);
        }else if(tapped==12){
            pos_12.subPlayer(otherPlayer,pos_12_id);
        }else if(tapped==13){
            pos_13.subPlayer(otherPlayer,pos_13_id);
        }else if(tapped==14){
            pos_14.subPlayer(otherPlayer,pos_14_id);
        }else if(tapped==15){
            pos_15.subPlayer(otherPlayer,pos_15_id);
        }else if(tapped==16){
            pos_16.subPlayer(otherPlayer,pos_16_id);
        }else if(pos_tapped ==17){
            pos_17.subPlayer(otherPlayer,pos_17_id);
        }

        // sub positions
        if(other<11 && tapped<11){
            // Both views are field slots, so the two map entries simply trade places and no
            // substitution is spent.
            lineup.put(tapped+1,otherPlayer);
            lineup.put(other+1,tappedPlayer);
        }

        // sub out position
        else if(other<11){
            // Whole-number format for the remaining-substitutions label.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
            nameSubIn = tappedPlayer.getName();
            nameSubOut = otherPlayer.getName();
            // The bench player takes the field key, and the bench key is deleted so the same
            // player cannot come on twice.
            lineup.put(other+1,tappedPlayer);
            lineup.remove(tapped+1);
            Map<Integer,Player_multiplayer> id_lineup = new HashMap<>();
            int counter = 1;
            // Renumbers the surviving keys in ascending order from 1; the two branches do the same
            // thing. Example: keys 1 to 18, tapped 13, so key 14 is removed, keys 15 to 18 become
            // 14 to 17, and the bench now ends at key 17.
            for(Integer id: new TreeSet<>(lineup.keySet())){
                if(id>tapped){
                    id_lineup.put(counter, lineup.get(id));
                }else{
                    id_lineup.put(counter, lineup.get(id));
                }
                counter++;
            }
            lineup = id_lineup;

            // Records the incoming player and marks that a change was made.
            id_subs_in.add(tappedPlayer.getId_jog());
            changeHasBeenMade=true;
            // tabChosen 0 charges the substitution to home, any other value to away.
            if(tabChosen==0){
                lineupHash_home = lineup;
                nSubsHome--;
                numSubs_label.setText(format.format(nSubsHome));
            }else{
                lineupHash_away = lineup;
                nSubsAway--;
                numSubs_label.setText(format.format(nSubsAway));
            }
        }

        // inverse => sub out position
        else if(tapped<11){
            // Mirror of the branch above for a field view dropped onto a bench view: the roles of
            // tapped and other are reversed.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
            nameSubIn = otherPlayer.getName();
            nameSubOut = tappedPlayer.getName();
            // The bench player from other moves into the tapped field key, and the bench key is
            // removed before the same renumbering.
            lineup.put(tapped+1,otherPlayer);
            lineup.remove(other+1);
            Map<Integer,Player_multiplayer> id_lineup = new HashMap<>();
            int counter = 1;
            for(Integer id: new TreeSet<>(lineup.keySet())){
                if(id>other){
                    id_lineup.put(counter, lineup.get(id));
                }else{
                    id_lineup.put(counter, lineup.get(id));
                }
                counter++;
            }
            lineup = id_lineup;
            id_subs_in.add(otherPlayer.getId_jog());
            changeHasBeenMade=true;
            if(tabChosen==0){
                lineupHash_home = lineup;
                nSubsHome--;
                numSubs_label.setText(format.format(nSubsHome));
            }else{
                lineupHash_away = lineup;
                nSubsAway--;
                numSubs_label.setText(format.format(nSubsAway));
            }
        }
        // Runs after lineup holds its final shape so the arrays, bench visibility and positions
        // all reflect it.
        updateLineupArray();
        setVisibleSubs();
        setAdvancedPositions();
        pos_tapped=0;
        pos_other=0;
        // When two starters only swapped, the names are not reassigned, so the payload carries
        // those of the latest substitution, or empty strings if none has happened; the formations
        // are sent after it.
        try {
            SocketManagerAndroid.getInstance().getSocket().a("showSubstitutions", new Object[]{new JSONObject().put("nameIn",nameSubIn).put("nameOut",nameSubOut).put("gameId",currentRoomId)});
            sendFormationsToServer();
        } catch (JSONException e) {
            // A JSON building failure surfaces as an unchecked exception instead of being ignored.
            throw new RuntimeException(e);
        }

        // The listener always gets both sides' data whichever tab changed; mListener must have
        // been set before a drop is committed.
        mListener.OnChangeFormation(formation_chosed_home.getId(),formation_chosed_away.getId(),formation_chosed_home.getArrayFormation(),formation_chosed_away.getArrayFormation(), lineupArray_home, lineupArray_away,ratingsArray_home,ratingsArray_away);
    }

    // Static entry point for repainting the badges of a given fragment
    static void triggerPaintBadges(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.paintBadges();
    }

    /**
     * Hides the stats on every view and registers this fragment as the long-click and drag
     * listener so slots can be dragged and dropped onto.
     */
    private void dragDropSetup(){
        pos_1.hideStats();
        pos_2.hideStats();
        pos_3.hideStats();
        pos_4.hideStats();
        pos_5.hideStats();
        pos_6.hideStats();
        pos_7.hideStats();
        pos_8.hideStats();
        pos_9.hideStats();
        pos_10.hideStats();
        pos_11.hideStats();
        pos_12.hideStats();
        pos_13.hideStats();
        pos_14.hideStats();
        pos_15.hideStats();
        pos_16.hideStats();
        pos_17.hideStats();

        // The ten field views are always wired, empty or not.
        pos_1.setOnLongClickListener(this);
        pos_1.setOnDragListener(this);

        pos_2.setOnLongClickListener(this);
        pos_2.setOnDragListener(this);

        pos_3.setOnLongClickListener(this);
        pos_3.setOnDragListener(this);

        pos_4.setOnLongClickListener(this);
        pos_4.setOnDragListener(this);

        pos_5.setOnLongClickListener(this);
        pos_5.setOnDragListener(this);

        pos_6.setOnLongClickListener(this);
        pos_6.setOnDragListener(this);

        pos_7.setOnLongClickListener(this);
        pos_7.setOnDragListener(this);

        pos_8.setOnLongClickListener(this);
        pos_8.setOnDragListener(this);

        pos_9.setOnLongClickListener(this);
        pos_9.setOnDragListener(this);

        pos_10.setOnLongClickListener(this);
        pos_10.setOnDragListener(this);

        // A bench view is wired only if key n+1 exists and its getPosicao_id() is above 0, so an
        // empty bench slot can neither start a drag nor accept a drop.
        if(lineup.get(12)!=null)
            if(Objects.requireNonNull(lineup.get(12)).getPosicao_id()>0){
            pos_11.setOnLongClickListener(this);
            pos_11.setOnDragListener(this);
        }
        if(lineup.get(13)!=null)
            if(Objects.requireNonNull(lineup.get(13)).getPosicao_id()>0){
            pos_12.setOnLongClickListener(this);
            pos_12.setOnDragListener(this);
        }
        if(lineup.get(14)!=null)
            if(Objects.requireNonNull(lineup.get(14)).getPosicao_id()>0){
            pos_13.setOnLongClickListener(this);
            pos_13.setOnDragListener(this);
        }
        if(lineup.get(15)!=null)
            if(Objects.requireNonNull(lineup.get(15)).getPosicao_id()>0){
            pos_14.setOnLongClickListener(this);
            pos_14.setOnDragListener(this);
        }
        if(lineup.get(16)!=null)
            if(Objects.requireNonNull(lineup.get(16)).getPosicao_id()>0){
            pos_15.setOnLongClickListener(this);
            pos_15.setOnDragListener(this);
        }
        if(lineup.get(17)!=null)
            if(Objects.requireNonNull(lineup.get(17)).getPosicao_id()>0){
            pos_16.setOnLongClickListener(this);
            pos_16.setOnDragListener(this);
        }
        if(lineup.get(18)!=null){
            if(Objects.requireNonNull(lineup.get(18)).getPosicao_id()>0){
                pos_17.setOnLongClickListener(this);
                pos_17.setOnDragListener(this);
            }
        }
    }

    // Static entry point for re-centering the positions of a given fragment
    static void triggerPositionsToCenter(Fragment_multiplayer_match_simulation_tactics_2_formation fragment) {
        fragment.positionsToCenter();
    }

    /**
     * With tab 0 as home, the condition holds when the open tab is the opponent's: names are
     * filled in and every arrow button is disabled, otherwise setAdvancedPositions drives the
     * controls.
     */
    private void enableORdisableAdvancedRoles() {
        if ((!isHome && tabChosen == 0) || (isHome && tabChosen == 1)) {
            // requireNonNull makes a missing key among 2 and 5 to 11 fail at once with an
            // exception instead of later inside a text call.
            Player_multiplayer player = Objects.requireNonNull(lineup.get(2));
            // An id_jog of 0 marks an empty slot, shown with the no-player label instead of a
            // name.
            if (player.getId_jog() != 0) {
                playerName_pos1.setText(Objects.requireNonNull(lineup.get(2)).getName().toUpperCase());
            } else {
                playerName_pos1.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(5));
            if (player.getId_jog() != 0) {
                playerName_pos4.setText(Objects.requireNonNull(lineup.get(5)).getName().toUpperCase());
            } else {
                playerName_pos4.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(6));
            if (player.getId_jog() != 0) {
                playerName_pos5.setText(Objects.requireNonNull(lineup.get(6)).getName().toUpperCase());
            } else {
                playerName_pos5.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(7));
            if (player.getId_jog() != 0) {
                playerName_pos6.setText(Objects.requireNonNull(lineup.get(7)).getName().toUpperCase());
            } else {
                playerName_pos6.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(8));
            if (player.getId_jog() != 0) {
                playerName_pos7.setText(Objects.requireNonNull(lineup.get(8)).getName().toUpperCase());
            } else {
                playerName_pos7.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(9));
            if (player.getId_jog() != 0) {
                playerName_pos8.setText(Objects.requireNonNull(lineup.get(9)).getName().toUpperCase());
            } else {
                playerName_pos8.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(10));
            if (player.getId_jog() != 0) {
                playerName_pos9.setText(Objects.requireNonNull(lineup.get(10)).getName().toUpperCase());
            } else {
                playerName_pos9.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }

            player = Objects.requireNonNull(lineup.get(11));
            if (player.getId_jog() != 0) {
                playerName_pos10.setText(Objects.requireNonNull(lineup.get(11)).getName().toUpperCase());
            } else {
                playerName_pos10.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            }


            // Arrows are dimmed to 35% opacity and made unclickable so the other team's roles can
            // be read but not changed.
            bt_next_pos1.setAlpha(0.35f);
            bt_next_pos1.setClickable(false);
            bt_next_pos10.setAlpha(0.35f);
            bt_next_pos10.setClickable(false);
            bt_next_pos4.setAlpha(0.35f);
            bt_next_pos4.setClickable(false);
            bt_next_pos5.setAlpha(0.35f);
            bt_next_pos5.setClickable(false);
            bt_next_pos6.setAlpha(0.35f);
            bt_next_pos6.setClickable(false);
            bt_next_pos7.setAlpha(0.35f);
            bt_next_pos7.setClickable(false);
            bt_next_pos8.setAlpha(0.35f);
            bt_next_pos8.setClickable(false);
            bt_next_pos9.setAlpha(0.35f);
            bt_next_pos9.setClickable(false);
            bt_next_pos10.setAlpha(0.35f);
            bt_next_pos10.setClickable(false);

            bt_back_pos1.setAlpha(0.35f);
            bt_back_pos1.setClickable(false);
            bt_back_pos4.setAlpha(0.35f);
            bt_back_pos4.setClickable(false);
            bt_back_pos5.setAlpha(0.35f);
            bt_back_pos5.setClickable(false);
            bt_back_pos6.setAlpha(0.35f);
            bt_back_pos6.setClickable(false);
            bt_back_pos7.setAlpha(0.35f);
            bt_back_pos7.setClickable(false);
            bt_back_pos8.setAlpha(0.35f);
            bt_back_pos8.setClickable(false);
            bt_back_pos9.setAlpha(0.35f);
            bt_back_pos9.setClickable(false);
            bt_back_pos10.setAlpha(0.35f);
            bt_back_pos10.setClickable(false);
        } else setAdvancedPositions();
    }
}
