/*
 * Holds one sponsor contract as six ints that the constructor sets once; the class has no setters,
 * so they never change afterwards. DraftCandidateStoreA builds these from its rows and writes them
 * back through getContractId, getBase, getGoal, getVictory, getType and getDivisionOffer. Every
 * other getter is a second name for one of those six fields, so callers that use different names
 * read the same value.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One shirt or other sponsor contract (contracts_sponsor_other.txt): id, base payment, bonus
 * per goal, bonus per win, the kind of contract (1 shirt, 2 other) and the division it is offered to. Amounts
 * are in thousands.
 */
public class CountryScoutEntry {

    private int idContract;
    private int base;
    private int goal;
    private int victory;
    private int type;
    private int divisionOffer;

    public CountryScoutEntry(int idContract, int base, int goal, int victory, int type, int divisionOffer) {
        this.idContract = idContract;
        this.base = base;
        this.goal = goal;
        this.victory = victory;
        this.type = type;
        this.divisionOffer = divisionOffer;
    }

    /**
     * getContractId, getId, getScoutId, getSponsorId, getValue and getLevel all return the
     * contract id.
     */
    public int getContractId() {
        return idContract;
    }

    public int getId() {
        return idContract;
    }

    public int getScoutId() {
        return idContract;
    }

    public int getSponsorId() {
        return idContract;
    }

    public int getValue() {
        return idContract;
    }

    public int getLevel() {
        return idContract;
    }

    /**
     * This is the base payment; getBaseValue, getSign and getMainPayment return the same value.
     */
    public int getBase() {
        return base;
    }

    public int getBaseValue() {
        return base;
    }

    public int getSign() {
        return base;
    }

    public int getMainPayment() {
        return base;
    }

    /**
     * This is the goal bonus; getGoalBonus, getEnd, getSecondPayment and getBonus return it too.
     */
    public int getGoal() {
        return goal;
    }

    public int getGoalBonus() {
        return goal;
    }

    public int getEnd() {
        return goal;
    }

    public int getSecondPayment() {
        return goal;
    }

    public int getBonus() {
        return goal;
    }

    /**
     * This is the win bonus; getWinBonus, getFee, getThirdPayment and getRating return it too.
     */
    public int getVictory() {
        return victory;
    }

    public int getWinBonus() {
        return victory;
    }

    public int getFee() {
        return victory;
    }

    public int getThirdPayment() {
        return victory;
    }

    public int getRating() {
        return victory;
    }

    public int getType() {
        return type;
    }

    /**
     * This is the division the offer is made to; getTier, getClubId and getTeamId return it too.
     */
    public int getDivisionOffer() {
        return divisionOffer;
    }

    public int getTier() {
        return divisionOffer;
    }

    public int getClubId() {
        return divisionOffer;
    }

    public int getTeamId() {
        return divisionOffer;
    }
}
