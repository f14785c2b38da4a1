/*
 * Holds one TV contract row as 21 int values set by a single positional constructor and read only
 * through getters. Each field is exposed under several names, such as getDivision1, getS1 and
 * getAmount1 for the same income, so screens written against different naming schemes can read one
 * object; changing what a field holds changes every one of its getters at once.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * One TV rights contract: its id, the yearly income in each of the five divisions, the
 * prize for each of the 14 league places, and the division it is offered to (contracts_tv.txt,
 * table contracts_tv). Amounts are in thousands.
 */
public class TvContract {

    /**
     * idContract is returned alike by getIdContract, getId, getValue and getLevel.
     */
    private int idContract;
    /**
     * The income for division N sits in divisionN, for example division 3 in division3.
     */
    private int division1;
    private int division2;
    private int division3;
    private int division4;
    private int division5;
    /**
     * place1 to place14 follow the final league place, place1 being first; a table longer than 14
     * places has no field past place14.
     */
    private int place1;
    private int place2;
    private int place3;
    private int place4;
    private int place5;
    private int place6;
    private int place7;
    private int place8;
    private int place9;
    private int place10;
    private int place11;
    private int place12;
    private int place13;
    private int place14;
    /**
     * divisionOffer is read through getDivisionOffer, getTier, getClubId and getTeamId.
     */
    private int divisionOffer;

    /**
     * All 21 arguments are int and taken in field order: id, five division incomes, 14 place
     * prizes, then the offered division; a swapped pair compiles silently, so callers must keep
     * exactly this order.
     */
    public TvContract(int idContract, int division1, int division2, int division3, int division4, int division5, int place1, int place2, int place3, int place4, int place5, int place6, int place7, int place8, int place9, int place10, int place11, int place12, int place13, int place14, int divisionOffer) {
        // Plain assignment with no range checks: zero or negative amounts are stored as given.
        this.idContract = idContract;
        this.division1 = division1;
        this.division2 = division2;
        this.division3 = division3;
        this.division4 = division4;
        this.division5 = division5;
        this.place1 = place1;
        this.place2 = place2;
        this.place3 = place3;
        this.place4 = place4;
        this.place5 = place5;
        this.place6 = place6;
        this.place7 = place7;
        this.place8 = place8;
        this.place9 = place9;
        this.place10 = place10;
        this.place11 = place11;
        this.place12 = place12;
        this.place13 = place13;
        this.place14 = place14;
        this.divisionOffer = divisionOffer;
    }

    public int getIdContract() {
        return idContract;
    }

    public int getId() {
        return idContract;
    }

    public int getValue() {
        return idContract;
    }

    public int getLevel() {
        return idContract;
    }

    public int getDivision1() {
        return division1;
    }

    /**
     * getDivision1Income, getS1, getNation1Value and getAmount1 return the same value as
     * getDivision1, and the same pattern holds for divisions 2 to 5.
     */
    public int getDivision1Income() {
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

    public int getDivision2Income() {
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

    public int getDivision3Income() {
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

    public int getDivision4Income() {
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

    public int getDivision5Income() {
        return division5;
    }

    public int getS5() {
        return division5;
    }

    public int getNation5Value() {
        return division5;
    }

    /**
     * place1's prize is also read by getW1, getFirstRating, getAmount6 and getTier1Amount, five
     * names in all.
     */
    public int getPlace1() {
        return place1;
    }

    /**
     * getW1 to getW14 mirror getPlace1 to getPlace14 one for one.
     */
    public int getW1() {
        return place1;
    }

    public int getPlace2() {
        return place2;
    }

    public int getW2() {
        return place2;
    }

    public int getPlace3() {
        return place3;
    }

    public int getW3() {
        return place3;
    }

    public int getPlace4() {
        return place4;
    }

    public int getW4() {
        return place4;
    }

    public int getPlace5() {
        return place5;
    }

    public int getW5() {
        return place5;
    }

    public int getPlace6() {
        return place6;
    }

    public int getW6() {
        return place6;
    }

    public int getPlace7() {
        return place7;
    }

    public int getW7() {
        return place7;
    }

    public int getPlace8() {
        return place8;
    }

    public int getW8() {
        return place8;
    }

    public int getPlace9() {
        return place9;
    }

    public int getW9() {
        return place9;
    }

    public int getPlace10() {
        return place10;
    }

    public int getW10() {
        return place10;
    }

    public int getPlace11() {
        return place11;
    }

    public int getW11() {
        return place11;
    }

    public int getPlace12() {
        return place12;
    }

    public int getW12() {
        return place12;
    }

    public int getPlace13() {
        return place13;
    }

    public int getW13() {
        return place13;
    }

    /**
     * place14 is the last place field; getW14, getAmount19 and getLowerTierAmount return it too.
     */
    public int getPlace14() {
        return place14;
    }

    public int getW14() {
        return place14;
    }

    /**
     * getFirstRating, getSecondRating and getThirdRating return place1, place2 and place3, the
     * same as getW1 to getW3.
     */
    public int getFirstRating() {
        return place1;
    }

    public int getSecondRating() {
        return place2;
    }

    public int getThirdRating() {
        return place3;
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

    // Names the TV contract and end-of-season screens use: the five division incomes, then the
    // 14 place prizes.

    public int getAmount1() {
        return division1;
    }

    public int getAmount2() {
        return division2;
    }

    public int getAmount3() {
        return division3;
    }

    public int getAmount4() {
        return division4;
    }

    /**
     * getAmount5 is the last division income; from getAmount6 on, the numbering moves to the place
     * prizes.
     */
    public int getAmount5() {
        return division5;
    }

    /**
     * getAmountN returns place(N - 5) for N from 6 to 19, so getAmount6 gives place1, getAmount10
     * gives place5 and getAmount19 gives place14.
     */
    public int getAmount6() {
        return place1;
    }

    public int getAmount7() {
        return place2;
    }

    public int getAmount8() {
        return place3;
    }

    public int getAmount9() {
        return place4;
    }

    public int getAmount10() {
        return place5;
    }

    public int getAmount11() {
        return place6;
    }

    public int getAmount12() {
        return place7;
    }

    public int getAmount13() {
        return place8;
    }

    public int getAmount14() {
        return place9;
    }

    public int getAmount15() {
        return place10;
    }

    public int getAmount16() {
        return place11;
    }

    public int getAmount17() {
        return place12;
    }

    public int getAmount18() {
        return place13;
    }

    public int getAmount19() {
        return place14;
    }

    /**
     * getTierNAmount returns placeN for N from 1 to 13, for example getTier4Amount gives place4,
     * so these repeat the place prizes rather than the division incomes.
     */
    public int getTier1Amount() {
        return place1;
    }

    public int getTier2Amount() {
        return place2;
    }

    public int getTier3Amount() {
        return place3;
    }

    public int getTier4Amount() {
        return place4;
    }

    public int getTier5Amount() {
        return place5;
    }

    public int getTier6Amount() {
        return place6;
    }

    public int getTier7Amount() {
        return place7;
    }

    public int getTier8Amount() {
        return place8;
    }

    public int getTier9Amount() {
        return place9;
    }

    public int getTier10Amount() {
        return place10;
    }

    public int getTier11Amount() {
        return place11;
    }

    public int getTier12Amount() {
        return place12;
    }

    public int getTier13Amount() {
        return place13;
    }

    /**
     * getLowerTierAmount is the only tier getter for place14 and equals getPlace14, getW14 and
     * getAmount19.
     */
    public int getLowerTierAmount() {
        return place14;
    }
}
