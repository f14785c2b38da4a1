package com.bratatec.btmfootball.bethemanager2023;

/**
 * One youth rating template read by NameGenerator from a line of the youth file: nation, age,
 * eight outfield ratings and three goalkeeper ratings. The youth and retiring screen draws a
 * template by a retiree's position group and variant, so the first two columns also serve as the
 * position type and role of the new player.
 */
public class PlayerRatings {
    private final int nation;
    private final int age;
    private final int passing;
    private final int dribbling;
    private final int shooting;
    private final int pace;
    private final int stamina;
    private final int physicality;
    private final int tackling;
    private final int jumping;
    private final int gkMark;
    private final int gkHandling;
    private final int gkDive;

    public PlayerRatings(int nation, int age, int passing, int dribbling, int shooting, int pace,
                         int stamina, int physicality, int tackling, int jumping, int gkMark,
                         int gkHandling, int gkDive) {
        this.nation = nation;
        this.age = age;
        this.passing = passing;
        this.dribbling = dribbling;
        this.shooting = shooting;
        this.pace = pace;
        this.stamina = stamina;
        this.physicality = physicality;
        this.tackling = tackling;
        this.jumping = jumping;
        this.gkMark = gkMark;
        this.gkHandling = gkHandling;
        this.gkDive = gkDive;
    }

    public int getNation() {
        return nation;
    }

    public int getAge() {
        return age;
    }

    // Position group of the template: 0 goalkeeper, 1 defender, 2 midfielder, 3 forward.
    public int getPositionType() {
        return nation;
    }

    // Position variant of the template, passed on to the new player.
    public int getRole() {
        return age;
    }

    public int getPassing() {
        return passing;
    }

    public int getDribbling() {
        return dribbling;
    }

    public int getShooting() {
        return shooting;
    }

    public int getPace() {
        return pace;
    }

    public int getPhysique() {
        return physicality;
    }

    public int getDefending() {
        return tackling;
    }

    public int getPrimaryRating() {
        return stamina;
    }

    public int getSecondaryRating() {
        return jumping;
    }

    public int getFirstSpecialty() {
        return stamina;
    }

    public int getSecondSpecialty() {
        return jumping;
    }

    public int getPositioning() {
        return gkMark;
    }

    public int getHandling() {
        return gkHandling;
    }

    public int getDiving() {
        return gkDive;
    }
}
