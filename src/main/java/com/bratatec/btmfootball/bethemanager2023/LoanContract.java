/*
 * Holds one loan's five values, set once in the constructor with no setters after it. The many
 * getters are aliases over just three ids and two amounts, so each screen can use the name it
 * expects. Every owner-side getter returns loanOwnerId and every borrower-side getter returns
 * teamId.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * A player on loan (table loan_contracts): the player, the club that owns him, the club he
 * plays for, the fee the borrower pays and the share of his salary it takes on.
 */
public class LoanContract {

    private int playerId;
    /**
     * The club that owns the player; getLoanOwnerId, getOwnerTeamId, getLenderId, getFromTeamId
     * and getOwningTeamId all return it.
     */
    private int loanOwnerId;
    /**
     * The club the player is loaned to; getLoanTeamId, getBorrowerId, getToTeamId,
     * getCounterpartTeamId, getClubId and getBorrowingTeamId return it too.
     */
    private int teamId;
    /**
     * Also returned unchanged by getMonthlyFee, getWeeklyFee, getFee and getLoanFee; no conversion
     * between week and month is done anywhere here.
     */
    private int weeklyMonthFee;
    private int salaryShared;

    public LoanContract(int playerId, int loanOwnerId, int teamId, int weeklyMonthFee, int salaryShared) {
        this.playerId = playerId;
        this.loanOwnerId = loanOwnerId;
        this.teamId = teamId;
        this.weeklyMonthFee = weeklyMonthFee;
        this.salaryShared = salaryShared;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getLoanOwnerId() {
        return loanOwnerId;
    }

    public int getOwnerTeamId() {
        return loanOwnerId;
    }

    public int getLenderId() {
        return loanOwnerId;
    }

    public int getFromTeamId() {
        return loanOwnerId;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getLoanTeamId() {
        return teamId;
    }

    public int getBorrowerId() {
        return teamId;
    }

    public int getToTeamId() {
        return teamId;
    }

    public int getCounterpartTeamId() {
        return teamId;
    }

    public int getWeeklyMonthFee() {
        return weeklyMonthFee;
    }

    public int getMonthlyFee() {
        return weeklyMonthFee;
    }

    public int getWeeklyFee() {
        return weeklyMonthFee;
    }

    public int getFee() {
        return weeklyMonthFee;
    }

    public int getSalaryShared() {
        return salaryShared;
    }

    public int getWageShare() {
        return salaryShared;
    }

    public int getClubId() {
        return teamId;
    }

    public int getBorrowingTeamId() {
        return teamId;
    }

    public int getOwningTeamId() {
        return loanOwnerId;
    }

    public int getLoanFee() {
        return weeklyMonthFee;
    }

    public int getWage() {
        return salaryShared;
    }
}
