/*
 * Holds ten integers that are given once to the constructor and never changed afterwards, since
 * there is no setter. Each field is read through several getters with different names that all
 * return the same value, so callers written against any of those names share one object. For
 * example, getBase, getSign and getMainPayment all return the base field.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One stadium sponsor contract (contracts_sponsor_stadium.txt, table of ClubScoutStore): id,
 * base payment, bonus per goal, bonus per win, the extra payment in each of the five divisions and
 * the division it is offered to. Amounts are in thousands.
 */
public class GoalkeeperProfile {

    /**
     * Returned alike by getContractId, getId, getProfileId, getSponsorId, getValue and getLevel.
     */
    private int idContract;
    /**
     * Read by getBase, getBaseValue, getBaseBonus, getSign and getMainPayment.
     */
    private int base;
    /**
     * Read by getGoal, getGoalBonus, getEnd, getSecondPayment and getBonus.
     */
    private int goal;
    /**
     * Read by getVictory, getWinBonus, getFee, getThirdPayment and getRating.
     */
    private int victory;
    /**
     * Each divisionN is read by getDivisionN, getDivisionNBonus, getSN, getNationNValue and the
     * Nth stadium payment getter. For N = 3 those are getDivision3, getDivision3Bonus, getS3,
     * getNation3Value and getThirdStadiumPayment.
     */
    private int division1;
    private int division2;
    private int division3;
    private int division4;
    private int division5;
    /**
     * Read by getDivisionOffer, getTier, getClubId and getTeamId.
     */
    private int divisionOffer;

    /**
     * The arguments are stored as given, with no range check, in the order the fields are
     * declared.
     */
    public GoalkeeperProfile(int idContract, int base, int goal, int victory, int division1, int division2, int division3, int division4, int division5, int divisionOffer) {
        this.idContract = idContract;
        this.base = base;
        this.goal = goal;
        this.victory = victory;
        this.division1 = division1;
        this.division2 = division2;
        this.division3 = division3;
        this.division4 = division4;
        this.division5 = division5;
        this.divisionOffer = divisionOffer;
    }

    public int getContractId() {
        return idContract;
    }

    public int getId() {
        return idContract;
    }

    public int getProfileId() {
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

    public int getBase() {
        return base;
    }

    public int getBaseValue() {
        return base;
    }

    public int getBaseBonus() {
        return base;
    }

    public int getSign() {
        return base;
    }

    public int getMainPayment() {
        return base;
    }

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

    public int getDivision1() {
        return division1;
    }

    public int getDivision1Bonus() {
        return division1;
    }

    public int getS1() {
        return division1;
    }

    public int getNation1Value() {
        return division1;
    }

    public int getDivision2() {
        return division2;
    }

    public int getDivision2Bonus() {
        return division2;
    }

    public int getS2() {
        return division2;
    }

    public int getNation2Value() {
        return division2;
    }

    public int getDivision3() {
        return division3;
    }

    public int getDivision3Bonus() {
        return division3;
    }

    public int getS3() {
        return division3;
    }

    public int getNation3Value() {
        return division3;
    }

    public int getDivision4() {
        return division4;
    }

    public int getDivision4Bonus() {
        return division4;
    }

    public int getS4() {
        return division4;
    }

    public int getNation4Value() {
        return division4;
    }

    public int getDivision5() {
        return division5;
    }

    public int getDivision5Bonus() {
        return division5;
    }

    public int getS5() {
        return division5;
    }

    public int getNation5Value() {
        return division5;
    }

    /**
     * These five return the same fields as getDivision1 to getDivision5, in that order, so a
     * change to one division value shows through both sets of names.
     */
    public int getFirstStadiumPayment() {
        return division1;
    }

    public int getSecondStadiumPayment() {
        return division2;
    }

    public int getThirdStadiumPayment() {
        return division3;
    }

    public int getFourthStadiumPayment() {
        return division4;
    }

    public int getFifthStadiumPayment() {
        return division5;
    }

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
