/*
 * Holds one player's twenty-one integer ratings, set once through a constructor and read back
 * through getters. Four of them (passing, tackling, form and agility) are non-final, while the
 * other seventeen are final. The class has no setters, so every value stays as constructed. The
 * no-argument constructor gives an all-zero record. The heading, dribbling and positioning getters
 * are package-private, so only code in this package can read those three.
 */
package com.bratatec.btmfootball.bethemanager2023;

public class PlayerAttributes {

    /**
     * Non-final, unlike the fields below it, yet nothing in this class reassigns it after
     * construction.
     */
    private int passing;
    private int tackling;
    private int form;
    private int agility;
    private final int speed;
    private final int strength;
    private final int positioning;
    private final int crossing;
    private final int dribbling;
    private final int finishing;
    private final int marking;
    private final int pace;
    private final int shooting;
    private final int heading;
    private final int fitness;
    private final int stamina;
    private final int aggression;
    private final int vision;
    private final int morale;
    private final int composure;
    private final int technique;

    public int getStamina() { return stamina; }

    public int getSpeed() { return speed; }

    int getHeading() { return heading; }

    public int getTechnique() {
        return technique;
    }

    public int getComposure() { return composure; }

    public int getMorale() { return morale; }

    public int getFitness() {
        return fitness;
    }

    public int getShooting() {
        return shooting;
    }

    public int getMarking() {
        return marking;
    }

    public int getStrength() {
        return strength;
    }

    public int getFinishing() {
        return finishing;
    }

    public int getForm() {
        return form;
    }

    public int getAgility() {
        return agility;
    }

    public int getTackling() {
        return tackling;
    }

    public int getPassing() {
        return passing;
    }

    int getDribbling() {
        return dribbling;
    }

    public int getAggression() { return aggression; }

    public int getVision() { return vision; }

    int getPositioning() {
        return positioning;
    }

    public int getCrossing() {
        return crossing;
    }

    public int getPace() { return pace; }

    /**
     * Arguments are positional and their order differs from the field order: marking is
     * fourteenth, after vision, with passing, tackling, form and agility following it, so callers
     * must match this parameter list rather than the field list.
     */
    PlayerAttributes(int speed, int strength, int positioning, int dribbling, int pace, int shooting,
                     int heading, int fitness, int finishing, int crossing, int stamina,
                     int aggression, int vision, int marking, int passing, int tackling, int form,
                     int agility, int morale, int composure, int technique) {
        this.speed = speed;
        this.strength = strength;
        this.positioning = positioning;
        this.crossing = crossing;
        this.dribbling = dribbling;
        this.finishing = finishing;
        this.marking = marking;
        this.pace = pace;
        this.shooting = shooting;
        this.heading = heading;
        this.fitness = fitness;
        this.stamina = stamina;
        this.aggression = aggression;
        this.vision = vision;
        this.passing = passing;
        this.tackling = tackling;
        this.form = form;
        this.agility = agility;
        this.morale = morale;
        this.composure = composure;
        this.technique = technique;
    }

    /**
     * Each final field must be assigned here for the class to compile, so all twenty-one ratings
     * are set explicitly to zero.
     */
    PlayerAttributes() {
        passing = 0;
        tackling = 0;
        form = 0;
        agility = 0;
        speed = 0;
        strength = 0;
        positioning = 0;
        crossing = 0;
        dribbling = 0;
        finishing = 0;
        marking = 0;
        pace = 0;
        shooting = 0;
        heading = 0;
        fitness = 0;
        stamina = 0;
        aggression = 0;
        vision = 0;
        morale = 0;
        composure = 0;
        technique = 0;
    }
}
