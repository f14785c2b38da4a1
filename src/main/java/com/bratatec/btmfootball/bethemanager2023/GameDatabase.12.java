package com.bratatec.btmfootball.bethemanager2023;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GameDatabase extends SQLiteOpenHelper {

    static final String NOME = "name";
    static final String TEAM_ID = "id_team";
    static final String POSICAO = "posicao";
    static final String POSICAO_ID_2 = "posicao_id_2";

    static final String PLAYER_ID = "id_jog";
    static final String MORAL = "moral";
    static final String FITNESS = "fitness";
    static final String HANDLING = "handling";
    static final String CONCENTRATION = "concentration";
    static final String AERIAL = "aerial";

    static final String DEFENCE = "defence";
    static final String PASSING = "passing";
    static final String ATTACKING = "attacking";
    static final String SKILL = "skill";
    static final String PHYSICAL = "physical";
    static final String PACE = "pace";

    static final String HANDLING_NOW = "handling_now";
    static final String CONCENTRATION_NOW = "concentration_now";
    static final String AERIAL_NOW = "aerial_now";

    static final String DEFENCE_NOW = "defence_now";
    static final String PASSING_NOW = "passing_now";
    static final String ATTACKING_NOW = "attacking_now";
    static final String SKILL_NOW = "skill_now";
    static final String PHYSICAL_NOW = "physical_now";
    static final String PACE_NOW = "pace_now";

    static final String SALARIO = "salario";
    static final String VALOR = "valor";

    static final String NACIONALITY = "nacionality";
    static final String DEFENSIVE_RATE = "defensive_rate";
    static final String ATTACKING_RATE = "attacking_rate";

    static final String SQUAD_HARMONY = "squad_harmony";

    static final String IS_SUSPENDED = "isSuspended";
    static final String N_YELLOW = "nYellow";
    static final String N_RED = "nRed";

    static final String APPEARANCE_FEE = "appearance_fee";
    static final String POTENTIAL = "potential";
    static final String AGE = "age";

    // For goalkeepers (posicao == 1) the first three ranges filter handling, concentration and aerial instead
    public ArrayList searchPlayers(int posicao,
                                   int def_valMIN, int def_valMAX, int pass_val1MIN, int pass_val1MAX,
                                   int att_valMIN, int att_valMAX, int skill_valMIN, int skill_valMAX,
                                   int phy_valMIN, int phy_valMAX, int pac_valMIN, int pac_valMAX,
                                   int val_check, int value, int country) {

        // Opens a readable database and always returns a list, which is empty when no row matches.
        // All range bounds are inclusive because every filter uses >= and <=. The method runs
        // exactly one of six queries: all positions, goalkeepers only, or a single outfield
        // position, each with or without a nationality filter.
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Player> list_search_jog = new ArrayList<>();

        // val_check is the lower value bound, given as an index from 1 to 13. Any other value,
        // including 0, is left unchanged and used as a raw amount, so 0 puts no lower limit on
        // valor.
        if (val_check == 1){ //2,5M
            val_check = 2500000;
        } else if (val_check == 2){ //5M
            val_check = 5000000;
        } else if (val_check == 3){ //10M
            val_check = 10000000;
        } else if (val_check == 4){ //12,5M
            val_check = 12500000;
        } else if (val_check == 5){ //15M
            val_check = 15000000;
        } else if (val_check == 6){ //17,6M
            val_check = 17600000;
        } else if (val_check == 7){ //20M
            val_check = 20000000;
        } else if (val_check == 8){ //25M
            val_check = 25000000;
        } else if (val_check == 9){ //30M
            val_check = 30000000;
        } else if (val_check == 10){ //40M
            val_check = 40000000;
        } else if (val_check == 11){ //50M
            val_check = 50000000;
        } else if (val_check == 12){ //75M
            val_check = 75000000;
        } else if (val_check == 13){ //100M
            val_check = 100000000;
        }

        // value is the upper value bound. Indexes 0 to 13 are replaced by amounts, and any other
        // number passes through as a raw amount. The two scales are shifted by one step: value k
        // gives the same amount as val_check k+1. For example, value 2 and val_check 3 both give
        // 10000000.
        int int_final_value = value;

        // Index 13 maps to 250000000, which has no counterpart in the lower-bound table. The
        // largest amount, 250000000, still fits in an int.
        if (value == 0){
            int_final_value = 2500000;
        } else if (value == 1){
            int_final_value = 5000000;
        } else if (value == 2){
            int_final_value = 10000000;
        } else if (value == 3){
            int_final_value = 12500000;
        } else if (value == 4){
            int_final_value = 15000000;
        } else if (value == 5){
            int_final_value = 17600000;
        } else if (value == 6){
            int_final_value = 20000000;
        } else if (value == 7){
            int_final_value = 25000000;
        } else if (value == 8){
            int_final_value = 30000000;
        } else if (value == 9){
            int_final_value = 40000000;
        } else if (value == 10){
            int_final_value = 50000000;
        } else if (value == 11){
            int_final_value = 75000000;
        } else if (value == 12){
            int_final_value = 100000000;
        } else if (value == 13){
            int_final_value = 250000000;
        }

        //All
        if (country == 0){

            //Sem posição definida, todas as posicções
            if (posicao == 0){

                // posicao_id > 0 leaves out rows with posicao_id 0, which is the value the
                // goalkeeper branch selects. The all-positions search therefore never returns
                // goalkeepers. The filter compares the posicao_id column, while each row's
                // position is read from posicao_id_2.
                Cursor cursor = db.rawQuery("select * from player where posicao_id > 0  and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+"", null);

                // All three result loops read the same columns in the same order. Every constant
                // must name a column of the player table, because getColumnIndex returns -1 for a
                // name that is not there.
                while (cursor.moveToNext()) {
                    // Values are read by column name, not by index, so their order here does not
                    // depend on the column order of the table.
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    // Fitness, moral and squad harmony are read as doubles, and every other
                    // numeric column as an int.
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    // The Player position id comes from posicao_id_2, which is a different column
                    // from the posicao_id used in the where clause.
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    // Any positive isSuspended value counts as suspended. Zero and negative values
                    // do not.
                    boolean is_bool_suspensed = false;

                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The argument order must match the Player constructor exactly. Neighbouring
                    // ints such as defence and passing would be swapped without any compile error.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed only after the loop has read every row.
                cursor.close();

            } else if (posicao == 1){ //GR

                // posicao - 1 gives the stored posicao_id, so posicao 1 selects posicao_id 0. In
                // this query the first three ranges filter handling_now, concentration_now and
                // aerial_now, and the skill, physical and pace ranges are not used at all.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and handling_now >= "+def_valMIN+" and handling_now <= "+def_valMAX+" " +
                        "and concentration_now >= "+pass_val1MIN+" and concentration_now <= "+pass_val1MAX+" and aerial_now >= "+att_valMIN+" and aerial_now <= "+att_valMAX+ " and valor >= "+val_check+" and valor <= "+int_final_value+"",null);

                // Same row mapping as the all-positions loop. Goalkeepers are built with all their
                // outfield attributes too.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended, as in the other loops.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must be the same as in the other five branches.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed once every goalkeeper row has been read.
                cursor.close();

            } else {

                // Every posicao above 1 selects posicao_id = posicao - 1. For example, posicao 3
                // selects posicao_id 2. No upper check is made, so an out-of-range posicao simply
                // matches no rows.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+"", null);

                // Same column mapping as the other branches.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after iteration.
                cursor.close();

            }


        //No All
        } else {

            // Maps the country index to the exact text stored in nacionality. The query uses
            // string equality, so spelling and case must match the stored value. For example, 26
            // becomes "United States of America" and 13 becomes "Ivory Coast".
            String country_string;

            if (country == 1){ //Argentina
                country_string = "Argentina";
            } else if (country == 2){ //Austria
                country_string = "Austria";
            } else if (country == 3){ //Belgium
                country_string = "Belgium";
            } else if (country == 4){ //Brazil
                country_string = "Brazil";
            } else if (country == 5){ //Colombia
                country_string = "Colombia";
            } else if (country == 6){ //Croatia
                country_string = "Croatia";
            } else if (country == 7){ //Denmark
                country_string = "Denmark";
            } else if (country == 8){ //England
                country_string = "England";
            } else if (country == 9){ //France
                country_string = "France";
            } else if (country == 10){ //Germany
                country_string = "Germany";
            } else if (country == 11){ //Greece
                country_string = "Greece";
            } else if (country == 12){ //Italy
                country_string = "Italy";
            } else if (country == 13){ //CdO
                country_string = "Ivory Coast";
            } else if (country == 14){ //Morocco
                country_string = "Morocco";
            } else if (country == 15){ //Netherlands
                country_string = "Netherlands";
            } else if (country == 16){ //Nigeria
                country_string = "Nigeria";
            } else if (country == 17){ //Poland
                country_string = "Poland";
            } else if (country == 18){ //Portugal
                country_string = "Portugal";
            } else if (country == 19){ //Russia
                country_string = "Russia";
            } else if (country == 20){ //Scotland
                country_string = "Scotland";
            } else if (country == 21){ //Serbia
                country_string = "Serbia";
            } else if (country == 22){ //Spain
                country_string = "Spain";
            } else if (country == 23){ //Switz
                country_string = "Switzerland";
            } else if (country == 24){ //Turkey
                country_string = "Turkey";
            } else if (country == 25){ //Ukrania
                country_string = "Ukraine";
            } else if (country == 26){ //USA
                country_string = "United States of America";
            } else { //Uruguay, also for any other value
                country_string = "Uruguay";
            }


            //Sem posição definida, todas as posicções
            if (posicao == 0){

                // This is the same all-positions filter as the country 0 case, with an equality
                // match on nacionality added. Goalkeepers are again excluded by posicao_id > 0.
                Cursor cursor = db.rawQuery("select * from player where posicao_id > 0  and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+" and nacionality = '"+country_string+"'", null);

                // The row mapping is identical to the unfiltered branches.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after the loop.
                cursor.close();

            } else if (posicao == 1){ //GR

                // This is the goalkeeper query plus the nationality match. The def, pass and att
                // ranges again apply to handling, concentration and aerial.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and handling_now >= "+def_valMIN+" and handling_now <= "+def_valMAX+" " +
                        "and concentration_now >= "+pass_val1MIN+" and concentration_now <= "+pass_val1MAX+" and aerial_now >= "+att_valMIN+" and aerial_now <= "+att_valMAX+ " and valor >= "+val_check+" and valor <= "+int_final_value+" and nacionality = '"+country_string+"'",null);

                // Same column mapping as the other goalkeeper loop.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after the loop.
                cursor.close();

            } else {

                // This selects a single outfield position (posicao - 1) that also matches the
                // nationality.
                Cursor cursor = db.rawQuery("select * from player where posicao_id = "+(posicao-1)+" and defence_now >= "+def_valMIN+" and " +
                        "defence_now <= "+def_valMAX+" and passing_now >= "+pass_val1MIN+" and passing_now <= "+pass_val1MAX+" " +
                        "and attacking_now >= "+att_valMIN+" and attacking_now <= "+att_valMAX+" and skill_now >= "+skill_valMIN+" " +
                        "and skill_now <= "+skill_valMAX+" and physical_now >= "+phy_valMIN+" and physical_now <= "+phy_valMAX+" and " +
                        "pace_now >= "+pac_valMIN+" and pace_now <= "+pac_valMAX+" and valor >= "+val_check+" and valor <= "+int_final_value+" and nacionality = '"+country_string+"'", null);

                // Same column mapping as the other outfield loops.
                while (cursor.moveToNext()) {
                    int id_team = cursor.getInt(cursor.getColumnIndex(GameDatabase.TEAM_ID));
                    int id_jog = cursor.getInt(cursor.getColumnIndex(GameDatabase.PLAYER_ID));
                    String name = cursor.getString(cursor.getColumnIndex(GameDatabase.NOME));
                    String posicao_nome = cursor.getString(cursor.getColumnIndex(GameDatabase.POSICAO));
                    int handling = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING));
                    int concentration = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION));
                    int aerial = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL));
                    int defence = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE));
                    int passing = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING));
                    int attacking = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING));
                    int skill = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL));
                    int physical = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL));
                    int pace = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE));
                    double fitness = cursor.getDouble(cursor.getColumnIndex(GameDatabase.FITNESS));
                    double moral = cursor.getDouble(cursor.getColumnIndex(GameDatabase.MORAL));
                    int handling_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.HANDLING_NOW));
                    int concentration_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.CONCENTRATION_NOW));
                    int aerial_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.AERIAL_NOW));
                    int defence_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENCE_NOW));
                    int passing_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PASSING_NOW));
                    int attacking_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_NOW));
                    int skill_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.SKILL_NOW));
                    int physical_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PHYSICAL_NOW));
                    int pace_now = cursor.getInt(cursor.getColumnIndex(GameDatabase.PACE_NOW));
                    int salario = cursor.getInt(cursor.getColumnIndex(GameDatabase.SALARIO));
                    int valor = cursor.getInt(cursor.getColumnIndex(GameDatabase.VALOR));
                    String nacionality = cursor.getString(cursor.getColumnIndex(GameDatabase.NACIONALITY));
                    int defensive_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.DEFENSIVE_RATE));
                    int attacking_rate = cursor.getInt(cursor.getColumnIndex(GameDatabase.ATTACKING_RATE));
                    int posicao_id = cursor.getInt(cursor.getColumnIndex(GameDatabase.POSICAO_ID_2));
                    double squad_harmony = cursor.getDouble(cursor.getColumnIndex(GameDatabase.SQUAD_HARMONY));
                    int suspensed = cursor.getInt(cursor.getColumnIndex(GameDatabase.IS_SUSPENDED));
                    int n_yellow = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_YELLOW));
                    int n_red = cursor.getInt(cursor.getColumnIndex(GameDatabase.N_RED));
                    int appearance_free = cursor.getInt(cursor.getColumnIndex(GameDatabase.APPEARANCE_FEE));
                    int potential = cursor.getInt(cursor.getColumnIndex(GameDatabase.POTENTIAL));
                    int age = cursor.getInt(cursor.getColumnIndex(GameDatabase.AGE));

                    boolean is_bool_suspensed = false;

                    // Positive means suspended.
                    if (suspensed > 0){
                        is_bool_suspensed = true;
                    } else {
                        is_bool_suspensed = false;
                    }

                    // The constructor order must match the Player signature.
                    list_search_jog.add(new Player(id_team, id_jog, name, posicao_nome, handling, concentration, aerial,
                            defence, passing, attacking, skill, physical, pace, fitness, moral, handling_now, concentration_now, aerial_now,
                            defence_now, passing_now, attacking_now, skill_now, physical_now, pace_now, salario, valor, nacionality, defensive_rate, attacking_rate,
                            posicao_id, squad_harmony, is_bool_suspensed, n_yellow, n_red, appearance_free, potential, age));
                }
                // The cursor is closed after the loop.
                cursor.close();

            }

        }

        // Rows are appended in cursor order. No ORDER BY is given, so that order is whatever
        // SQLite returns.
        return list_search_jog;
    }
}
