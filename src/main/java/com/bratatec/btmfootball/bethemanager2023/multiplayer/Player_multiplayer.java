/*
 * Holds one player's identity, eleven attributes, market value and nationality. The constructors
 * derive the line from the position text and the buy clause from the market value. Role ratings,
 * stars, salary and position labels are computed from the fields on each call. After construction
 * only the rating, fitness, buy clause and morale change, through the setters and the add methods.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import com.bratatec.btmfootball.bethemanager2023.R;

/**
 * A player of the multiplayer data set (table player of SQLHandler_Database_multiplayer). The
 * line (posicao_id: 0 goalkeeper, 1 defender, 2 midfielder, 3 forward) comes from the position
 * text; posicao_id_2 tells central (0) from wide (1). Ratings per role, stars and the prices in
 * BTM coins are worked out from the attributes and the market value (valor).
 */
public class Player_multiplayer {
    private int id_team;
    private int id_jog;
    /**
     * Text fields start empty, so a player built with the default constructor returns "" rather
     * than null.
     */
    private String name = "";
    private String posicao = "";
    /**
     * Derived from posicao in the constructor, never passed in.
     */
    private int posicao_id;
    private int posicao_id_2;
    private int handling;
    private int concentration;
    private int aerial;
    private int defence;
    private int passing;
    private int attacking;
    private int skill;
    private int physical;
    private int pace;
    private int defensive_work_rate;
    private int attacking_work_rate;
    private int valor;
    private String nacionality = "";
    /**
     * Starts at 100, full fitness; getOverall_now scales the rating by it.
     */
    private double fitness = 100;
    /**
     * The match rating, starting at 0. setRating replaces it and addRating adds to it.
     */
    private double rating = 0;
    /**
     * Starts as clauseOf(valor). Afterwards it can be set directly, reset to 0 or halved for
     * discarding.
     */
    private int buy_clause_btmcoins;

    public Player_multiplayer() {
    }

    public Player_multiplayer(int id_team, int id_jog, String name, String posicao, int posicao_id_2,
                              int handling, int concentration, int aerial, int defence, int passing,
                              int attacking, int skill, int physical, int pace,
                              int defensive_work_rate, int attacking_work_rate) {
        this.id_team = id_team;
        this.id_jog = id_jog;
        this.name = name;
        this.posicao = posicao;
        this.posicao_id = lineOf(posicao);
        this.posicao_id_2 = posicao_id_2;
        this.handling = handling;
        this.concentration = concentration;
        this.aerial = aerial;
        this.defence = defence;
        this.passing = passing;
        this.attacking = attacking;
        this.skill = skill;
        this.physical = physical;
        this.pace = pace;
        this.defensive_work_rate = defensive_work_rate;
        this.attacking_work_rate = attacking_work_rate;
        // valor is still 0 when this constructor runs alone, so the clause here is 1, the minimum.
        this.buy_clause_btmcoins = clauseOf(valor);
    }

    public Player_multiplayer(int id_team, int id_jog, String name, String posicao, int posicao_id_2,
                              int handling, int concentration, int aerial, int defence, int passing,
                              int attacking, int skill, int physical, int pace,
                              int defensive_work_rate, int attacking_work_rate, int valor,
                              String nacionality) {
        this(id_team, id_jog, name, posicao, posicao_id_2, handling, concentration, aerial, defence,
                passing, attacking, skill, physical, pace, defensive_work_rate, attacking_work_rate);
        this.valor = valor;
        this.nacionality = nacionality;
        // Worked out again because the delegated constructor ran before valor was set.
        this.buy_clause_btmcoins = clauseOf(valor);
    }

    // GK, D.., M.., anything else is a forward.
    private static int lineOf(String posicao) {
        // Null or empty text counts as a forward. "GK" must match exactly; any other text is read
        // by its first letter only.
        if (posicao == null || posicao.isEmpty()) return 3;
        if (posicao.equals("GK")) return 0;
        switch (posicao.charAt(0)) {
            case 'D':
                return 1;
            case 'M':
                return 2;
            default:
                return 3;
        }
    }

    // One coin for each 100,000 of market value, at least one.
    private static int clauseOf(int valor) {
        // Uses integer division: 2,500,000 gives 25, and 150,000 gives 1. Anything under 100,000
        // gives 0 and is raised to 1.
        return Math.max(1, valor / 100000);
    }

    public int getId_team() { return id_team; }

    public int getId_jog() { return id_jog; }

    public String getName() { return name; }

    public String getPosicao() { return posicao; }

    public int getPosicao_id() { return posicao_id; }

    public int getPosicao_id_2() { return posicao_id_2; }

    public int getHandling() { return handling; }

    public int getConcentration() { return concentration; }

    public int getAerial() { return aerial; }

    public int getDefence() { return defence; }

    public int getPassing() { return passing; }

    public int getAttacking() { return attacking; }

    public int getSkill() { return skill; }

    public int getPhysical() { return physical; }

    public int getPace() { return pace; }

    public int getDefensive_work_rate() { return defensive_work_rate; }

    public int getAttacking_work_rate() { return attacking_work_rate; }

    public int getValor() { return valor; }

    public String getNacionality() { return nacionality; }

    public double getFitness() { return fitness; }

    public double getRating() { return rating; }

    public void setRating(Double rating) { this.rating = rating; }

    /**
     * These _real getters return the raw attribute as a double, and fitness does not change them.
     */
    public double getHandling_real() { return handling; }

    public double getConcentration_real() { return concentration; }

    public double getAerial_real() { return aerial; }

    public double getDefence_real() { return defence; }

    public double getPassing_real() { return passing; }

    public double getAtacking_real() { return attacking; }

    public double getSkill_real() { return skill; }

    public double getPhysical_real() { return physical; }

    public double getPace_real() { return pace; }

    // Ratings for each role on the pitch, 0 to 100 like the attributes.
    public double getOverall_gk_real() { return handling * 0.5 + concentration * 0.3 + aerial * 0.2; }

    public double getOverall_cb_real() { return defence * 0.5 + aerial * 0.2 + physical * 0.2 + concentration * 0.1; }

    public double getOverall_fb_real() { return defence * 0.4 + pace * 0.3 + passing * 0.2 + physical * 0.1; }

    public double getOverall_cm_defend_real() { return defence * 0.4 + passing * 0.3 + physical * 0.2 + concentration * 0.1; }

    public double getOverall_cm_center_real() { return passing * 0.4 + skill * 0.2 + defence * 0.2 + physical * 0.2; }

    public double getOverall_cm_attack_real() { return passing * 0.35 + skill * 0.35 + attacking * 0.3; }

    public double getOverall_wm_defend_real() { return defence * 0.3 + pace * 0.3 + passing * 0.3 + physical * 0.1; }

    public double getOverall_wm_center_real() { return pace * 0.3 + passing * 0.35 + skill * 0.35; }

    public double getOverall_wm_attack_real() { return pace * 0.3 + skill * 0.35 + attacking * 0.35; }

    public double getOverall_wg_real() { return pace * 0.4 + skill * 0.3 + attacking * 0.3; }

    public double getOverall_st_real() { return attacking * 0.5 + physical * 0.2 + pace * 0.15 + aerial * 0.15; }

    public double getOverall_f9_real() { return attacking * 0.35 + skill * 0.3 + passing * 0.35; }

    /** The rating for the player's own position. */
    public double getOverall_real() {
        // A posicao_id_2 of 1 picks the wide role (full-back, wide midfielder, winger); any other
        // value picks the central one. Goalkeepers ignore it.
        switch (posicao_id) {
            case 0:
                return getOverall_gk_real();
            case 1:
                return posicao_id_2 == 1 ? getOverall_fb_real() : getOverall_cb_real();
            case 2:
                return posicao_id_2 == 1 ? getOverall_wm_center_real() : getOverall_cm_center_real();
            default:
                return posicao_id_2 == 1 ? getOverall_wg_real() : getOverall_st_real();
        }
    }

    /** The rating for the player's own position at his present fitness. */
    public double getOverall_now() {
        // For example, overall 80 at fitness 75 gives 60.
        return getOverall_real() * fitness / 100;
    }

    /** Half stars from 0.5 to 5: 20 rating points a star. */
    public double getStars() {
        // Rounds overall/10 to a whole number, then halves it. 75 gives 8, so 4.0 stars; 73 gives
        // 7, so 3.5 stars. An overall under 5 gives 0, which the clamp raises to 0.5, and nothing
        // goes above 5.
        double stars = Math.round(getOverall_real() / 10.0) / 2.0;
        return Math.max(0.5, Math.min(5, stars));
    }

    public int getBuy_clause_btmcoins() { return buy_clause_btmcoins; }

    public void setBuy_clause_btmcoins(Integer buy_clause_btmcoins) { this.buy_clause_btmcoins = buy_clause_btmcoins; }

    /** A generated squad's player is kept with the team at clause 0 (CreateTeam stores clause_coins 0): he gives nothing back when discarded. */
    public void resetBuy_clause_btmcoins() { this.buy_clause_btmcoins = 0; }

    /** A player taken into the squad is worth half his price when discarded. */
    public void setToDiscard_clause_btmcoins() { this.buy_clause_btmcoins = clauseOf(valor) / 2; }

    /** Salary a match in coins: a twenty-fifth of the price, at least one. */
    public int getSalary_btmcoins() { return Math.max(1, clauseOf(valor) / 25); }

    public String getStarsString(Context context) {
        return getStarsStringFull(context);
    }

    /** Five symbols: full, half and empty stars. */
    public String getStarsStringFull(Context context) {
        return starsText(context, getStars(), true);
    }

    /** Only the full and half stars. */
    public String getStarsStringNotFull(Context context) {
        return starsText(context, getStars(), false);
    }

    /**
     * whole counts full stars, and a remainder of at least 0.5 adds one half. With withEmpty,
     * empty stars pad the text to five symbols: 3.5 gives three full, one half and one empty,
     * while 5 gives five full and no empty.
     */
    static String starsText(Context context, double stars, boolean withEmpty) {
        String full = context.getString(R.string.star_full);
        String half = context.getString(R.string.star_half);
        String empty = context.getString(R.string.star_empty);
        StringBuilder text = new StringBuilder();
        int whole = (int) Math.floor(stars);
        for (int i = 0; i < whole; i++) text.append(full);
        boolean hasHalf = stars - whole >= 0.5;
        if (hasHalf) text.append(half);
        if (withEmpty) {
            for (int i = whole + (hasHalf ? 1 : 0); i < 5; i++) text.append(empty);
        }
        return text.toString();
    }

    /** Long name of the position, one of the market's position filter names, e.g. "Defender". */
    public String getPosicao_description2(Context context) {
        return context.getString(descriptionOf(false));
    }

    /** Short name of the position, e.g. "CB". */
    public String getPosicao_description_resume(Context context) {
        return context.getString(descriptionOf(true));
    }

    private int descriptionOf(boolean shortName) {
        // The long names for central defender, wide midfielder, central midfielder and striker
        // reuse the shared position_ strings; every other case uses an mp_ string.
        boolean wide = posicao_id_2 == 1;
        switch (posicao_id) {
            case 0:
                return shortName ? R.string.mp_pos_gk_short : R.string.mp_pos_gk;
            case 1:
                return wide ? (shortName ? R.string.mp_pos_fb_short : R.string.mp_pos_fb)
                        : (shortName ? R.string.mp_pos_cb_short : R.string.position_defender);
            case 2:
                return wide ? (shortName ? R.string.mp_pos_wm_short : R.string.position_winger)
                        : (shortName ? R.string.mp_pos_cm_short : R.string.position_midfielder);
            default:
                return wide ? (shortName ? R.string.mp_pos_wg_short : R.string.mp_pos_wg)
                        : (shortName ? R.string.mp_pos_st_short : R.string.position_forward);
        }
    }

    // Match engine (Match_multiplayer): ratings and fitness move during a match, goals and
    // assists lift morale.
    private double moral = 1.0;

    /**
     * Adds the change to the running match rating; a negative value lowers it.
     */
    public void addRating(double value) { rating += value; }

    public void addFitness(double value) { fitness += value; }

    /**
     * Morale starts at 1.0 and rises by 0.05 for a goal and 0.03 for an assist.
     */
    public void addMoralGoal() { moral += 0.05; }

    public void addMoralAssist() { moral += 0.03; }
}
