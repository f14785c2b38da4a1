/*
 * Builds an automatic lineup for a multiplayer team and handles sign-in, stored invites and CPU
 * match data for the activity. fillLineup puts players into a goalkeeper pool and an outfield
 * pool. It takes the best keeper, then walks the active pitch slots in a fixed order, re-sorting
 * the remaining outfield pool by the rating each slot needs and taking the top player. Seven
 * substitutes follow. It reads formation_id, formationArray and the pos_*_active flags, which must
 * be set before it runs, and it writes into lineupArray. Other helpers check Play Games sign-in,
 * read int values from maps, parse a stored invite and load a CPU team's data from local databases
 * to send to the server.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import org.json.JSONException;

/**
 * Acts as the click listener, the socket callback and the listener for the team-pick, team-pick
 * menu and chat dialogs, so those components call back into this activity.
 */
public class Multiplayer_LogIn extends BaseActivity
        implements
        View.OnClickListener,
        SocketManagerAndroid.SocketCallback,
        Dialog_pickTeam.OnCloseListener,
        Dialog_pickTeamMenu.pickTeamMenuListener,
        Dialog_chatSendText.ChatMessageListener {

    /**
     * Selects which branch fillLineup takes for the midfield and forward slots. Ids from 1 to 11
     * appear in those checks, and an id that no branch lists skips the re-sort for that slot.
     */
    private int formation_id;
    /**
     * These flags are Boolean objects unboxed inside if conditions, so any flag still null when
     * fillLineup runs throws a NullPointerException. Each true flag uses up exactly one outfield
     * player from the pool.
     */
    private Boolean pos_1_active;
    private Boolean pos_2_active;
    private Boolean pos_3_active;
    private Boolean pos_4_active;
    private Boolean pos_5_active;
    private Boolean pos_6_active;
    private Boolean pos_7_active;
    private Boolean pos_8_active;
    private Boolean pos_9_active;
    private Boolean pos_10_active;
    private Boolean pos_11_active;
    private Boolean pos_12_active;
    private Boolean pos_13_active;
    private Boolean pos_14_active;
    private Boolean pos_15_active;
    private Boolean pos_16_active;
    private Boolean pos_17_active;
    private Boolean pos_dm1_active;
    private Boolean pos_dm2_active;
    private Boolean pos_am1_active;
    private Boolean pos_am2_active;

    /**
     * Squad list kept on the activity; fillLineup takes its players as a parameter instead of
     * reading this field.
     */
    ArrayList<Player_multiplayer> players;
    /**
     * Output of fillLineup, holding player ids in order: the keeper, then one id per active slot
     * in the order fillLineup checks them, then seven substitutes. It is cleared at the start of
     * each call, so it must already be non-null.
     */
    private ArrayList<Integer> lineupArray;
    /**
     * Passed into Formation_multiplayer, whose getPos_N values choose the rating variant for a
     * slot: 0 picks the centre variant, -1 the defensive one, and for most slots any other value
     * the attacking one.
     */
    private ArrayList<Integer> formationArray;


    /**
     * Needs at least one player with posicao_id 0, one outfield player for every true flag, and
     * enough players left to fill seven substitute places; any shortfall makes get(0) throw
     * IndexOutOfBoundsException. With ten active outfield flags, for example, the squad needs 1 +
     * 10 + 7 = 18 players. Selection is greedy, so a slot checked earlier takes its best player
     * before later slots can.
     */
    private void fillLineup(ArrayList<Player_multiplayer> players) {
        lineupArray.clear();

        ArrayList<Player_multiplayer> arrMYGK = new ArrayList<>();
        ArrayList<Player_multiplayer> arrMYPlayer = new ArrayList<>();

        // Built once and reused for every slot lookup below.
        Formation_multiplayer formation = new Formation_multiplayer(formation_id, formationArray);

        // Posicao_id 0 sends a player to the keeper pool; every other value sends the player to
        // the outfield pool.
        for (Player_multiplayer player : players) {
            if(player.getPosicao_id()==0){
                arrMYGK.add(player);
            }
            else{
                arrMYPlayer.add(player);
            }
        }

        // Every comparator compares o2 with o1, so sorting puts the highest rating first. For o1 =
        // 70 and o2 = 80 the result is positive, which puts 80 ahead of 70, and index 0 is then
        // the best player for that rating.
        Comparator<Player_multiplayer> comparator_GK = (o1, o2) -> Double.compare(o2.getOverall_gk_real(), o1.getOverall_gk_real());
        Comparator<Player_multiplayer> comparator_CB = (o1, o2) -> Double.compare(o2.getOverall_cb_real(), o1.getOverall_cb_real());
        Comparator<Player_multiplayer> comparator_FB = (o1, o2) -> Double.compare(o2.getOverall_fb_real(), o1.getOverall_fb_real());
        Comparator<Player_multiplayer> comparator_CM_attack = (o1, o2) -> Double.compare(o2.getOverall_cm_attack_real(), o1.getOverall_cm_attack_real());
        Comparator<Player_multiplayer> comparator_CM_center = (o1, o2) -> Double.compare(o2.getOverall_cm_center_real(), o1.getOverall_cm_center_real());
        Comparator<Player_multiplayer> comparator_CM_defend = (o1, o2) -> Double.compare(o2.getOverall_cm_defend_real(), o1.getOverall_cm_defend_real());
        Comparator<Player_multiplayer> comparator_WM_attack = (o1, o2) -> Double.compare(o2.getOverall_wm_attack_real(), o1.getOverall_wm_attack_real());
        Comparator<Player_multiplayer> comparator_WM_center = (o1, o2) -> Double.compare(o2.getOverall_wm_center_real(), o1.getOverall_wm_center_real());
        Comparator<Player_multiplayer> comparator_WM_defend = (o1, o2) -> Double.compare(o2.getOverall_wm_defend_real(), o1.getOverall_wm_defend_real());
        Comparator<Player_multiplayer> comparator_ST_attack = (o1, o2) -> Double.compare(o2.getOverall_st_real(), o1.getOverall_st_real());
        Comparator<Player_multiplayer> comparator_WG_attack = (o1, o2) -> Double.compare(o2.getOverall_wg_real(), o1.getOverall_wg_real());
        Comparator<Player_multiplayer> comparator_overall = (o1, o2) -> Double.compare(o2.getOverall_real(), o1.getOverall_real());
        Comparator<Player_multiplayer> comparator_F9_attack = (o1, o2) -> Double.compare(o2.getOverall_f9_real(), o1.getOverall_f9_real());



        arrMYGK.sort(comparator_GK);


        //GK
        lineupArray.add(arrMYGK.get(0).getId_jog());
        // Removing the starting keeper stops them from also being picked as the substitute keeper
        // below.
        arrMYGK.remove(0);


        //LIMPA DEFENSORES
        if(pos_1_active){
            // The pool is sorted again before each pick because each slot ranks players by a
            // different rating. The removal after the pick stops one player from filling two
            // slots.
            arrMYPlayer.sort(comparator_FB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        // Slots 2 to 4 share the centre-back comparator, so they take the first, second and third
        // best remaining centre-back ratings in that order.
        if(pos_2_active){
            arrMYPlayer.sort(comparator_CB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_3_active){
            arrMYPlayer.sort(comparator_CB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_4_active){
            arrMYPlayer.sort(comparator_CB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_5_active){
            arrMYPlayer.sort(comparator_FB);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }


        //LIMPA MEDIOS
        if(pos_16_active){
            // Defensive midfield slots are filled before attacking ones. The best defensive
            // midfielders are gone before slots 6 to 10 are sorted.
            arrMYPlayer.sort(comparator_CM_defend);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_dm1_active){
            arrMYPlayer.sort(comparator_CM_defend);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_dm2_active){
            arrMYPlayer.sort(comparator_CM_defend);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_am1_active){
            arrMYPlayer.sort(comparator_CM_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_am2_active){
            arrMYPlayer.sort(comparator_CM_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        // For formation ids not listed here, for example 2, no sort runs and the player at the
        // head of the pool from the previous slot's sort is taken.
        if(pos_6_active){
            if(formation_id == 1 || formation_id == 4){
                // Example: getPos_5() returning 1 matches neither 0 nor -1, so the slot is ranked
                // by attacking wide-midfield rating.
                if(formation.getPos_5()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_5()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 5){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_6()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 8 || formation_id == 9){
                if(formation.getPos_4()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_4()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_7_active){
            // The formation entry read for this slot depends on the id: entry 6 for ids 1, 4, 6
            // and 7, entry 7 for id 5, and entry 5 for ids 2, 3, 8, 9 and 11.
            if(formation_id == 1 || formation_id == 6 || formation_id == 4 || formation_id == 7){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_6()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 5){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_7()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 2 || formation_id == 3 || formation_id == 8 || formation_id == 9 || formation_id == 11){
                if(formation.getPos_5()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_5()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_8_active){
            // This slot tests 1 for the attacking variant and sends every other non-zero value to
            // the defensive one, unlike the neighbouring slots. A value of 2 therefore ranks by
            // defensive rating here.
            if(formation_id == 4 || formation_id == 7){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_7()==1){
                    arrMYPlayer.sort(comparator_CM_attack);
                }else{
                    arrMYPlayer.sort(comparator_CM_defend);
                }
            }
            else if(formation_id == 3 || formation_id == 8){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_6()==1){
                    arrMYPlayer.sort(comparator_CM_attack);
                }else{
                    arrMYPlayer.sort(comparator_CM_defend);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_9_active){
            // Four groups of formation ids read four different formation entries (8, 7, 6 and 9)
            // for the same slot, with the same 0 / -1 / other mapping.
            if(formation_id == 4 || formation_id == 5 || formation_id == 7){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_8()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 1 || formation_id == 2 || formation_id == 3 || formation_id == 8){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_7()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 11 || formation_id == 9){
                if(formation.getPos_6()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_6()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            else if(formation_id == 6){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_CM_center);
                }else if(formation.getPos_9()==-1){
                    arrMYPlayer.sort(comparator_CM_defend);
                }else{
                    arrMYPlayer.sort(comparator_CM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_10_active){
            // Formation ids 1 and 8 both read entry 8, ids 4 and 5 read entry 9, and id 9 reads
            // entry 7.
            if(formation_id == 1){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_8()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 4 || formation_id == 5){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_9()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 8){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_8()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            else if(formation_id == 9){
                if(formation.getPos_7()==0){
                    arrMYPlayer.sort(comparator_WM_center);
                }else if(formation.getPos_7()==-1){
                    arrMYPlayer.sort(comparator_WM_defend);
                }else{
                    arrMYPlayer.sort(comparator_WM_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_17_active){
            // Ranked by attacking central-midfield rating whatever the formation.
            arrMYPlayer.sort(comparator_CM_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }


        //LIMPA ATACANTES
        if(pos_11_active){
            // Slots 11 and 15 are ranked by winger rating, and slot 11 is picked first.
            arrMYPlayer.sort(comparator_WG_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_12_active){
            // A formation entry of 0 ranks by striker rating, and any other value ranks by the F9
            // rating.
            if(formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }else if(formation_id == 9 || formation_id == 11){
                if(formation.getPos_8()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }

            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_13_active){
            // Only 0 and -1 cause a sort here. Any other entry value, or an unlisted formation id,
            // leaves the pool in the previous slot's order.
            if(formation_id == 3 || formation_id == 8 || formation_id == 9 || formation_id == 10){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else if(formation.getPos_9()==-1){
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            else if(formation_id == 4 || formation_id == 6 || formation_id == 5){
                if(formation.getPos_10()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }
                else if(formation.getPos_10()==-1){
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_14_active){
            // Formation id 11 reads entry 9 and ids 1, 2, 7 and 8 read entry 10, with 0 choosing
            // the striker rating and anything else the F9 rating.
            if(formation_id == 11){
                if(formation.getPos_9()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            else if(formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8){
                if(formation.getPos_10()==0){
                    arrMYPlayer.sort(comparator_ST_attack);
                }else{
                    arrMYPlayer.sort(comparator_F9_attack);
                }
            }
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        if(pos_15_active){
            // The last starter. Whatever remains in the outfield pool becomes the substitute pool.
            arrMYPlayer.sort(comparator_WG_attack);
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }



        //LIMPA SUBS
        //SUB OVERALL
        arrMYPlayer.sort(comparator_overall);

        // Substitutes are ranked by overall rating. The first substitute place goes to a spare
        // keeper when one exists, and only otherwise to the best remaining outfield player.
        if (!arrMYGK.isEmpty()) {        //GK_SUB
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }
        else {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }



        // Each of the six remaining places takes the best outfield player and falls back to the
        // keeper pool once the outfield pool is empty. Keepers taken this way are still in
        // keeper-rating order. Example: with 4 outfield players and 3 spare keepers left, the
        // substitutes are a keeper, four outfield players, then the last two keepers.
        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }

        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }

        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }

        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }



        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }



        // If both pools are empty at this point, get(0) throws, so the squad must cover every
        // place.
        if (!arrMYPlayer.isEmpty()) {
            lineupArray.add(arrMYPlayer.get(0).getId_jog());
            arrMYPlayer.remove(0);
        }
        else {
            lineupArray.add(arrMYGK.get(0).getId_jog());
            arrMYGK.remove(0);
        }
    }

    /**
     * The check is asynchronous: this method returns at once, and onSignInAuthenticated receives
     * the same client and the finished task once the check completes.
     */
    private void firebaseAuthWithGooglePlayGames() {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> onSignInAuthenticated(gamesSignInClient, task));
    }


    /**
     * Accepts both Integer and Long because numeric map values can arrive as either type. A Long
     * is narrowed with intValue, so values outside the int range wrap around. A missing key, a
     * null value or any other type, such as a Double or a String "5", returns defaultValue.
     */
    private int getIntValue(Map<String, Object> propertiesMap, String key, int defaultValue) {
        Object value = propertiesMap.get(key);

        if (value instanceof Integer) {
            return (int) value;
        }
        else if (value instanceof Long) {
            return ((Long) value).intValue();
        }
        else {
            return defaultValue;
        }
    }

    /**
     * Reads the invite stored as "id,type" and returns null when nothing is stored or the text has
     * no comma, so callers must check for null.
     */
    private Pair<String, String> getStoredInviteInfo() {
        Log.d("Log getStoredInviteInfo", "getStoredInviteInfo");
        // Retrieve the invitation information from Preferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPreferences", android.content.Context.MODE_PRIVATE);
        String storedInviteInfo = sharedPreferences.getString("inviteInfo", null);

        if (storedInviteInfo != null) {
            // The -1 limit keeps trailing empty fields, so "abc," yields the id "abc" and an empty
            // type instead of failing the length check. Fields after the second are ignored.
            String[] inviteInfoArray = storedInviteInfo.split(",", -1); // Split the string using comma as the delimiter
            if (inviteInfoArray.length >= 2) {
                String inviteId = inviteInfoArray[0];
                String inviteType = inviteInfoArray[1];
                return new Pair<>(inviteId, inviteType);
            }
        }

        return null; // No stored invitation information
    }

    /**
     * Loads the team row and its players, then its formation, all by the same team id. Each
     * database handler is closed before the next is opened. The formation id, formation array,
     * players and manager type are then passed to sendCPUDataToServer. JSONException is declared
     * so the caller deals with any failure while that data is built.
     */
    private void goToMatch_CPU(int team_id_CPU) throws JSONException {
        // Query the database to get the team information
        SQLHandler_Database_multiplayer db_adapter = new SQLHandler_Database_multiplayer(this);
        Team_Multiplayer teamRow = db_adapter.getTeam(team_id_CPU);
        ArrayList<Player_multiplayer> dataList_My = db_adapter.getPlayers(team_id_CPU);
        // Close the database connection
        db_adapter.close();

        //get formation
        SQLHandler_formations_multiplayer db_adapter_3 = new SQLHandler_formations_multiplayer(this);
        Formation_multiplayer formation_CPU = db_adapter_3.getFormation(team_id_CPU);
        // Close the database connection
        db_adapter_3.close();

        // The formation id and array are read here for the CPU team only and do not touch this
        // activity's own formation_id and formationArray fields used by fillLineup.
        int formation_id_CPU = formation_CPU.getId();
        ArrayList<Integer> formationArray_CPU = formation_CPU.getArrayFormation();
        int manager_id_CPU = teamRow.getManagerType();

        // send the CPU team's data to the server
        sendCPUDataToServer(formation_id_CPU, formationArray_CPU, dataList_My, manager_id_CPU);


    }

}
