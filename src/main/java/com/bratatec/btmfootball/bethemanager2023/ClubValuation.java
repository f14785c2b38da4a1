/*
 * Holds one club's team-table row in memory and derives money figures from it. The long
 * constructor loads every column, the alias getters and setters below expose those columns under
 * the names the screens and database use, and resetBudgets and resetSeason clear the weekly and
 * seasonal columns. Many fields carry a column other than their name suggests, so the alias
 * methods, not the field names, tell what each holds. calculateTeamValue and calculateRunningCosts
 * open database helpers with the given Context, read the club's rows and close the helpers again,
 * while calculateSalary and calculateTransferFee price a player from the club's rank (tier) and
 * division (nation).
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

import java.util.ArrayList;

/**
 * Every field is mutable except clubId, name, nickname, shortName, stadiumName and regionId, which
 * only the constructors set.
 */
public class ClubValuation {
    /**
     * Returned by getName, getClubName and getTeamName alike.
     */
    private final String name;
    /**
     * Read as the club's primary colour by getColorPrincipal and getPrimaryColor, and also by
     * getShortName.
     */
    private final String shortName;
    /**
     * Read as the secondary colour by getColorSecondary, getColorSecundary and getSecondaryColor,
     * and also by getStadiumName.
     */
    private final String stadiumName;
    /**
     * The club's rank, read by getRank, getOverallPosition, getRating, getOverall, getOverallRank
     * and getStrength; calculateSalary and calculateTransferFee pick their divisors and premiums
     * by it, and getStarRating turns it into stars.
     */
    private int tier;
    /**
     * The club's money: getBudget, getCash, getValue, getBankBalance, getYearlyBudget and
     * getAnnualBudget all return it, and setBudget, setCash and setValue all write it.
     */
    private long budget;

    // division holds the place within the division (team column place), nation the division 1..5
    // (column division), as the team-row constructor takes them
    private int division = 0;
    /**
     * getDivision, getLeagueRank, getDivisionLevel and getNation read it and setDivision writes
     * it; the branches in calculateTeamValue, calculateSalary and calculateTransferFee treat any
     * value other than 1 to 4 like division 5.
     */
    private int nation = 0;
    /**
     * Holds goals scored: getGoalsFor, getGoalsScored and getGoalScored read it, setGoalsFor
     * writes it and resetSeason zeroes it.
     */
    private int reserveLevel = 0;
    /**
     * Holds goals conceded: getGoalsAgainst, getGoalsConceded and getGoalConceded read it,
     * setGoalsAgainst writes it and resetSeason zeroes it.
     */
    private int youthLevel = 0;
    /**
     * This field and the four after it hold the title counts of divisions 1 to 5 in order; the
     * getDivisionNTitles, getChampionshipNDiv and getChampionshipsNDiv aliases read them, the
     * setDivisionNTitles aliases write them, and resetSeason keeps them.
     */
    private int scoutLevel = 0;
    private int academyLevel = 0;
    private int trainingLevel = 0;
    private int fanCount = 0;
    private int sponsorCount = 0;
    /**
     * Holds the cup title count, read by getCupTitles, getCups and getTitleCount and written by
     * setCupTitles and setPrestige.
     */
    private int prestige = 0;
    /**
     * This field and the three after it hold the league points, wins, draws and losses in that
     * order, the columns setPoints, setWins, setDraws and setLosses write; resetSeason zeroes all
     * four.
     */
    private int coachLevel = 0;
    private int medicalLevel = 0;
    private int scoutCount = 0;
    private int youthCount = 0;

    /**
     * Set from the team row by the long constructor; clubs built with the short constructor keep
     * true.
     */
    boolean active = true;
    // Marks a club the main menu has already picked while it builds a list of clubs; not stored.
    private boolean assigned = false;
    /**
     * Whether the club is still in the cup: isCup, getIsCup and isAvailable read it, setQualified
     * and setAvailable write it, and resetSeason sets it back to true.
     */
    private boolean available = true;
    /**
     * The week's merchandising money (getMerchandisingWeek, setMerchadisingWeek); cleared by both
     * reset methods.
     */
    private int seasonWins = 0;
    /**
     * The year's merchandising money (getMerchandisingYear, getMerchandiseRevenue); summed by
     * sumAccountsA and cleared only by resetSeason.
     */
    private int seasonDraws = 0;
    /**
     * The week's sponsor money (getSponsorWeek, setSponsorWeek).
     */
    private int seasonLosses = 0;
    /**
     * The year's sponsor money (getSponsorYear, getSponsorRevenue).
     */
    private int seasonGoalsFor = 0;
    /**
     * The week's TV rights money (getTvRightsWeek, setTvRightsWeek).
     */
    private int seasonGoalsAgainst = 0;
    /**
     * The year's TV rights money (getTvRightsYear, getTvRevenue).
     */
    private int seasonPoints = 0;
    /**
     * The week's gate money (getTicketWeek, getBilheteiraWeek, setLastGateIncome).
     */
    private int seasonMatches = 0;
    /**
     * The year's gate money (getTicketYear, getBilheteiraYear, getTicketRevenue,
     * getTotalGateIncome, setTotalGateIncome).
     */
    private int seasonPrize = 0;
    /**
     * The TV rights contract id (getIdTvRights, getTvContractId, getTvRightsId);
     * calculateTeamValue adds the TV contracts whose level equals it.
     */
    private int divisionTier = 0;
    /**
     * The stadium sponsorship id; calculateTeamValue adds the profiles whose level equals it.
     */
    private int marketingBudget = 0;
    /**
     * The shirt sponsorship id, which calculateTeamValue matches against the primary entries.
     */
    private int tvTier = 0;
    /**
     * The first other sponsorship id, matched against the secondary entries.
     */
    private int assistTier = 0;
    /**
     * The second other sponsorship id, also matched against the secondary entries.
     */
    private int goalTier = 0;
    /**
     * The season's count of incoming transfers (getTransfersIn, getTransferIn); resetSeason zeroes
     * it.
     */
    private int cupRound = 0;
    /**
     * The season's count of outgoing transfers (getTransfersOut, getTransferOut); sumAccountsA
     * includes it.
     */
    private int cupWins = 0;
    /**
     * The week's salaries (getSalariesWeek, setSalariesWeek).
     */
    private int budgetSpend = 0;
    /**
     * The year's salaries (getSalariesYear, getWageExpense); calculateTeamValue declares a local
     * of the same name and leaves this field untouched.
     */
    private int sponsorIncome = 0;
    /**
     * The season's biggest incoming transfer amount; rankBonus holds that player's id.
     */
    private int stadiumTier = 0;
    /**
     * Player id of the biggest incoming transfer (getTopTransferInId, setMaxTransferInPlayer).
     */
    private int rankBonus = 0;
    /**
     * The season's biggest outgoing transfer amount; cupBonus holds that player's id.
     */
    private int divisionBonus = 0;
    /**
     * Player id of the biggest outgoing transfer (getTopTransferOutId, setMaxTransferOutPlayer).
     */
    private int cupBonus = 0;
    /**
     * All incoming transfer spending, a double read by getAllTransferIn and getTransferSpend;
     * resetSeason keeps it.
     */
    private double tvRate = 0;
    /**
     * All outgoing transfer sales, a double read by getAllTransferOut and getSalesMillions.
     */
    private double sponsorRate = 0;
    /**
     * Seasons left on the stadium sponsorship; resetSeason subtracts one.
     */
    private int fanTier = 0;
    /**
     * Seasons left on the shirt sponsorship; resetSeason subtracts one.
     */
    private int salaryBudget = 0;
    /**
     * Seasons left on the first other sponsorship; resetSeason subtracts one.
     */
    private int sponsorTier = 0;
    /**
     * Seasons left on the second other sponsorship; resetSeason subtracts one.
     */
    private int loanTier = 0;
    /**
     * Seasons left on the TV rights contract; resetSeason subtracts one.
     */
    private int managerTier = 0;
    /**
     * The squad value returned by getTeamValue and getCashReserve; refreshFinances reloads it from
     * the database, and setSquadValue and setCashReserve overwrite it.
     */
    private long cashReserve = 0;

    /**
     * The week's injection money (getInjectionWeek); summed by sumAccountsB.
     */
    private int tvIncome = 0;
    /**
     * The year's injection money (getInjectionYear, getParkingRevenue).
     */
    private int ticketIncome = 0;
    /**
     * The week's sponsor performance money.
     */
    private int merchIncome = 0;
    /**
     * The year's sponsor performance money (also getCateringRevenue).
     */
    private int transferIncome = 0;
    /**
     * The week's TV prize money; resetBudgets clears it but sumAccountsB does not add it.
     */
    private int loanIncome = 0;
    /**
     * The year's TV prize money (getTvPrizesYear, getCompetitionRevenue), written by setTvRevenue.
     */
    private int wageCost = 0;
    /**
     * The week's prize money; the one finance column resetSeason leaves in place.
     */
    private int facilityCost = 0;
    /**
     * The year's prize money (getPrizesYear, getPrizeRevenue, getSeasonRevenue).
     */
    private int transferCost = 0;
    /**
     * The week's upgrade spending (getUpgradeWeek).
     */
    private int trainingCost = 0;
    /**
     * The year's upgrade spending (getUpgradeYear, getStaffExpense).
     */
    private int scoutCost = 0;
    /**
     * The club's salary total, returned by getTeamSalaries; only refreshFinances fills it.
     */
    private int salaryTotal = 0;
    /**
     * The key every database query in this class filters by, and the id calculateTeamValue
     * compares with the lender and borrower of each loan.
     */
    private final int clubId;
    private final String nickname;
    /**
     * The single value every badge and kit getter returns.
     */
    private final int regionId;
    /**
     * The year's stadium sponsorship money (getSponsorStadiumYear).
     */
    private int youthBudget = 0;
    /**
     * The year's shirt sponsorship money (getSponsorShirtYear).
     */
    private int trainingBudget = 0;
    /**
     * The year's first other sponsorship money (getSponsorOther1Year).
     */
    private int transferBudget = 0;
    /**
     * The year's second other sponsorship money (getSponsorOther2Year).
     */
    private int scoutBudget = 0;
    /**
     * The week's loan income, summed by sumAccountsB.
     */
    private int balance = 0;
    /**
     * The year's loan income (getLoansIncomeYear, getOtherRevenue), summed by sumAccountsA.
     */
    private int debt = 0;
    /**
     * The week's loan expense, cleared by resetBudgets.
     */
    private int stadiumCapacity = 0;
    /**
     * The year's loan expense (getLoansExpenseYear, getLoanExpense).
     */
    private int stadiumCondition = 0;

    public ClubValuation(int clubId, String name, String nickname, String shortName, String stadiumName, int tier, long budget, int regionId) {
        // Sets only identity, rank and money; every other field keeps its declared default, so
        // nation stays 0 and the calculations take their division-5 branches until setDivision is
        // called.
        this.clubId = clubId;
        this.name = name;
        this.shortName = shortName;
        this.stadiumName = stadiumName;
        this.tier = tier;
        this.budget = budget;
        this.regionId = regionId;
        this.nickname = nickname;
    }

    long sumAccountsA() {
        // Adds nine yearly columns, merchandising, gate, TV rights, sponsor, sponsor performance,
        // injection, prizes, TV prizes and loan income, plus the outgoing transfer count in
        // cupWins; the addition is done in int and only the result is widened to long.
        return seasonDraws + seasonPrize + seasonPoints + seasonGoalsFor +
                cupWins + ticketIncome + transferCost + transferIncome + wageCost + debt;
    }

    public int getRankBonus() {
        // Player id of the biggest incoming transfer, the same field setMaxTransferInPlayer
        // writes.
        return rankBonus;
    }


    public void setRankBonus(int rankBonus) {
        this.rankBonus = rankBonus;
    }

    long sumAccountsB() {
        // Adds the week's merchandising, gate, TV rights, sponsor, injection, prizes, sponsor
        // performance and loan income columns; call it before resetBudgets, which zeroes each of
        // them.
        return seasonWins + seasonMatches + seasonGoalsAgainst +
                seasonLosses + tvIncome + facilityCost + merchIncome + balance;
    }

    void resetBudgets() {
        // Zeroes the twelve weekly columns, the eight sumAccountsB adds plus salaries, upgrade, TV
        // prizes and loan expense of the week, and leaves every yearly column as it is.
        seasonMatches = 0;
        seasonWins = 0;
        seasonGoalsAgainst = 0;
        seasonLosses = 0;
        budgetSpend = 0;
        tvIncome = 0;
        trainingCost = 0;
        loanIncome = 0;
        merchIncome = 0;
        facilityCost = 0;
        balance = 0;
        stadiumCapacity = 0;
    }

    public int getDivisionBonus() {
        return divisionBonus;
    }

    public void setDivisionBonus(int divisionBonus) {
        this.divisionBonus = divisionBonus;
    }

    int getTvIncome() {
        return tvIncome;
    }

    public void setTvRate(double tvRate) {
        // Writes the all-incoming-transfers total, the same double setTransferSpend writes.
        this.tvRate = tvRate;
    }

    public int getCupBonus() {
        return cupBonus;
    }

    public void setCupBonus(int cupBonus) {
        this.cupBonus = cupBonus;
    }

    int getTicketIncome() {
        return ticketIncome;
    }

    public void setSponsorRate(double sponsorRate) {
        // Writes the all-outgoing-transfers total, the same double setSalesMillions writes.
        this.sponsorRate = sponsorRate;
    }

    public void setCupRound(int cupRound) {
        // Writes the incoming transfer count, as setTransferIn does.
        this.cupRound = cupRound;
    }

    public int getStadiumCapacity() {
        return stadiumCapacity;
    }

    public void setSeasonMatches(int seasonMatches) {
        // Writes the week's gate money, as setLastGateIncome does.
        this.seasonMatches = seasonMatches;
    }

    public int getStadiumCondition() {
        return stadiumCondition;
    }

    public void setCupWins(int cupWins) {
        // Writes the outgoing transfer count, as setTransferOut does.
        this.cupWins = cupWins;
    }

    public void setSeasonPrize(int seasonPrize) {
        // Writes the year's gate money, as setTotalGateIncome does.
        this.seasonPrize = seasonPrize;
    }

    public void setSeasonGoalsAgainst(int seasonGoalsAgainst) {
        this.seasonGoalsAgainst = seasonGoalsAgainst;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        // Writes the week's loan income, as setLoansIncomeWeek does.
        this.balance = balance;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

    public void setSeasonPoints(int seasonPoints) {
        this.seasonPoints = seasonPoints;
    }

    public int getDebt() {
        return debt;
    }

    public void setDebt(int debt) {
        this.debt = debt;
    }

    void resetSeason() {
        // Zeroes the league record, goals, transfer counts, the sponsors' yearly amounts and every
        // weekly and yearly finance column except the week's prizes (facilityCost), and puts the
        // club back in the cup. The five seasons-left counters are decremented with no lower
        // bound, so one already at 0 reads -1 afterwards. Place, division, rank, money, title
        // counts, contract ids, squad value, salary total and the transfer totals and top
        // transfers are kept.
        coachLevel = 0;
        youthCount = 0;
        scoutCount = 0;
        medicalLevel = 0;
        seasonMatches = 0;
        seasonPrize = 0;
        seasonWins = 0;
        seasonDraws = 0;
        cupRound = 0;
        cupWins = 0;
        seasonGoalsAgainst = 0;
        seasonPoints = 0;
        seasonLosses = 0;
        seasonGoalsFor = 0;
        budgetSpend = 0;
        sponsorIncome = 0;
        tvIncome = 0;
        ticketIncome = 0;
        trainingCost = 0;
        scoutCost = 0;
        loanIncome = 0;
        wageCost = 0;
        transferCost = 0;
        transferIncome = 0;
        merchIncome = 0;
        available = true;
        youthLevel = 0;
        reserveLevel = 0;
        youthBudget = 0;
        trainingBudget = 0;
        transferBudget = 0;
        scoutBudget = 0;
        balance = 0;
        stadiumCapacity = 0;
        stadiumCondition = 0;
        debt = 0;
        salaryBudget--;
        fanTier--;
        sponsorTier--;
        loanTier--;
        managerTier--;
    }

    void setScoutLevel(int scoutLevel) {
        this.scoutLevel = scoutLevel;
    }

    public void setWageCost(int wageCost) {
        this.wageCost = wageCost;
    }

    public int getYouthCount() {
        return youthCount;
    }

    void setAcademyLevel(int academyLevel) {
        this.academyLevel = academyLevel;
    }

    public void setTrainingCost(int trainingCost) {
        this.trainingCost = trainingCost;
    }

    public int getSeasonWins() {
        return seasonWins;
    }

    public void setTrainingLevel(int trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    public void setScoutCost(int scoutCost) {
        this.scoutCost = scoutCost;
    }

    public int getSeasonDraws() {
        return seasonDraws;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public void setMedicalLevel(int medicalLevel) {
        this.medicalLevel = medicalLevel;
    }

    public String getName() {
        return name;
    }

    public void setSponsorCount(int sponsorCount) {
        this.sponsorCount = sponsorCount;
    }

    public int getSponsorTier() {
        return sponsorTier;
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }

    public int getLoanTier() {
        return loanTier;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public int getSalaryBudget() {
        return salaryBudget;
    }

    public void setScoutCount(int scoutCount) {
        this.scoutCount = scoutCount;
    }

    public int getFanTier() {
        return fanTier;
    }

    public void setYouthLevel(int youthLevel) {
        this.youthLevel = youthLevel;
    }

    public int getManagerTier() {
        return managerTier;
    }

    void setReserveLevel(int reserveLevel) {
        this.reserveLevel = reserveLevel;
    }

    public int getDivision() {
        // Returns the division number 1 to 5, not the place; getPlace and getPosition give the
        // place.
        return nation;
    }

    public void setAssistTier(int assistTier) {
        this.assistTier = assistTier;
    }

    public int getCoachLevel() {
        return coachLevel;
    }

    public void setCoachLevel(int coachLevel) {
        this.coachLevel = coachLevel;
    }

    public void setGoalTier(int goalTier) {
        this.goalTier = goalTier;
    }

    public int getFacilityCost() {
        return facilityCost;
    }

    public void setTvTier(int tvTier) {
        this.tvTier = tvTier;
    }

    public int getTransferCost() {
        return transferCost;
    }

    public void setMarketingBudget(int marketingBudget) {
        this.marketingBudget = marketingBudget;
    }

    int getTier() {
        return tier;
    }

    public void setDivisionTier(int divisionTier) {
        this.divisionTier = divisionTier;
    }

    public int getBudgetSpend() {
        return budgetSpend;
    }

    void setTvIncome(int tvIncome) {
        this.tvIncome = tvIncome;
    }

    public int getSponsorIncome() {
        return sponsorIncome;
    }

    void setAvailable(boolean available) {
        this.available = available;
    }

    public String getNickname() {
        return nickname;
    }

    public void setStadiumCapacity(int stadiumCapacity) {
        this.stadiumCapacity = stadiumCapacity;
    }

    public int getTransferBudget() {
        return transferBudget;
    }

    public void setStadiumCondition(int stadiumCondition) {
        this.stadiumCondition = stadiumCondition;
    }

    int calculateTeamValue(Context context){
        // Reads everything first and combines it into one int: loan balances, the three best
        // dribbling values, first-stadium costs and contract amounts. The stadium list must hold
        // at least one entry, since s.get(0) throws IndexOutOfBoundsException on an empty list.
        GameDatabase db = new GameDatabase(context);
        ArrayList<Player> players = db.getPlayersByTeam2(clubId);
        // maxWage is the database-wide salary total and becomes the value argument of
        // calculateSalary; clubWage, this club's total, is subtracted from the result. The local
        // sponsorIncome shadows the field of that name.
        int finalValue, currentStadiumDailyCost, transferMarkValue, salaryCost, maxWage = db.getTotalSalaryCost(), clubWage = db.getTeamSalaryTotal(clubId),
                stadiumGrowthBonus, sponsorIncome = 0, youthFacilityBonus, idx;
        int ticketGrowthA;
        DatabaseHelper dbh = new DatabaseHelper(context);
        // The club's deduction, subtracted from finalValue; its helper is closed at once because
        // nothing else reads from it.
        int playerWage = dbh.getTeamDeduction(clubId);
        dbh.close();

        // Only the first stadium is used, for the weekly and training costs, the market value and
        // the growth rate.
        ArrayList<Stadium> s = db.loadStadiums(clubId);
        ContractsDbHelper c = new ContractsDbHelper(context);
        // Every stored TV contract is loaded; the loop below keeps those whose level equals
        // divisionTier.
        ArrayList<TvContract> contracts = c.getContracts();

        ClubScoutStore scoutDb = new ClubScoutStore(context);
        ArrayList<GoalkeeperProfile> marketing = scoutDb.getProfiles();

        DraftCandidateStoreA sr = new DraftCandidateStoreA(context);
        ArrayList<CountryScoutEntry> scoutsA = sr.getPrimaryEntries();
        ArrayList<CountryScoutEntry> scoutsB = sr.getSecondaryEntries();

        // Loans that name this club; the loop decides direction by comparing ids.
        ArrayList<LoanContract> loans = db.getLoanContracts(clubId);
        int loanFeesIn = 0, loanFeesOut = 0;

        for(idx = 0; idx < loans.size(); idx++){
            // A loan counts as money in when this club lends and as money out when it borrows, fee
            // plus wage share each time; a loan naming the club in both roles adds the same amount
            // to both totals, which cancel in finalValue.
            if(clubId == loans.get(idx).getLenderId()){
                loanFeesIn += loans.get(idx).getFee();
                loanFeesIn += loans.get(idx).getWageShare();
            }

            if(clubId == loans.get(idx).getBorrowerId()){
                loanFeesOut += loans.get(idx).getFee();
                loanFeesOut += loans.get(idx).getWageShare();
            }
        }

        int topSkillA = 0;
        int topSkillB = 0;
        int topSkillC = 0;

        // keeps the three highest distinct dribbling values, highest first
        for (idx = 0; idx < players.size(); idx++) {
            int dribbling = players.get(idx).getDribbling();

            // Trace for dribbling 80, 70, 80, 75: 80 fills A; 70 fills B; the second 80 equals A
            // and changes nothing; 75 lies between A and B and pushes 70 down to C, leaving 80, 75
            // and 70.
            if (dribbling > topSkillA) {
                topSkillC = topSkillB;
                topSkillB = topSkillA;
                topSkillA = dribbling;
            }

            // Compared with A after the first block may have raised it, so a value that just
            // became A is not taken again here.
            if (dribbling > topSkillB && dribbling < topSkillA) {
                topSkillC = topSkillB;
                topSkillB = dribbling;
            }

            // All bounds are strict, so a value equal to A or B is skipped rather than repeated;
            // values of 0 or below never enter, and with fewer than three distinct positive values
            // the lower slots stay 0.
            if (dribbling > topSkillC &&
                    dribbling < topSkillA &&
                    dribbling < topSkillB) {
                topSkillC = dribbling;
            }
        }

        // The sum of the three, not their mean: 80, 75 and 70 give 225, which becomes the overall
        // argument of calculateSalary.
        int averageSkill = topSkillA + topSkillB + topSkillC;

        // Both cost methods take the division number; their sum enters finalValue with a plus
        // sign, while transferMarkValue below is subtracted.
        currentStadiumDailyCost = s.get(0).calcWeeklyWage(nation) + s.get(0).calcTrainingCost(nation);
        transferMarkValue = s.get(0).calcMarketValue();

        for(idx = 0; idx < contracts.size(); idx++){
            // Each matching contract adds its value for the club's division plus a rating bonus,
            // both in whole thousands; division numbers other than 1 to 4 take the fifth-division
            // value.
            if(contracts.get(idx).getLevel() == divisionTier){
                if(nation == 1){
                    ticketGrowthA = contracts.get(idx).getNation1Value();
                    // The bonus is the mean of the three ratings divided by 26 and rounded:
                    // ratings 78, 78 and 78 give 3, so with a division value of 12 the contract
                    // adds 12000 + 3000 = 15000.
                    stadiumGrowthBonus = (int) Math.round(((double) contracts.get(idx).getFirstRating()
                            + contracts.get(idx).getSecondRating() + contracts.get(idx).getThirdRating()) / 3.0 / 26);
                    sponsorIncome += Math.round(ticketGrowthA * 1000);
                    sponsorIncome += Math.round(stadiumGrowthBonus * 1000);
                } else if(nation == 2){
                    ticketGrowthA = contracts.get(idx).getNation2Value();
                    stadiumGrowthBonus = (int) Math.round(((double) contracts.get(idx).getFirstRating() + contracts.get(idx).getSecondRating() +
                            contracts.get(idx).getThirdRating()) / 3.0 / 26);
                    sponsorIncome += Math.round(ticketGrowthA * 1000);
                    sponsorIncome += Math.round(stadiumGrowthBonus * 1000);
                } else if(nation == 3){
                    ticketGrowthA = contracts.get(idx).getNation3Value();
                    stadiumGrowthBonus = (int) Math.round(((double) contracts.get(idx).getFirstRating()
                            + contracts.get(idx).getSecondRating() + contracts.get(idx).getThirdRating()) / 3.0 / 26);
                    sponsorIncome += Math.round(ticketGrowthA * 1000);
                    sponsorIncome += Math.round(stadiumGrowthBonus * 1000);
                } else if(nation == 4){
                    ticketGrowthA = contracts.get(idx).getNation4Value();
                    stadiumGrowthBonus = (int) Math.round(((double) contracts.get(idx).getFirstRating()
                            + contracts.get(idx).getSecondRating() + contracts.get(idx).getThirdRating()) / 3.0 / 26);
                    sponsorIncome += Math.round(ticketGrowthA * 1000);
                    sponsorIncome += Math.round(stadiumGrowthBonus * 1000);
                }
                else {
                    ticketGrowthA = contracts.get(idx).getNation5Value();
                    stadiumGrowthBonus = (int) Math.round(((double) contracts.get(idx).getFirstRating()
                            + contracts.get(idx).getSecondRating() + contracts.get(idx).getThirdRating()) / 3.0 / 26);
                    sponsorIncome += Math.round(ticketGrowthA * 1000);
                    sponsorIncome += Math.round(stadiumGrowthBonus * 1000);
                }
            }
        }

        for(idx = 0; idx < marketing.size(); idx++){
            // Profiles whose level equals marketingBudget, the stadium sponsorship id, add
            // (division value + base value + rating/3 + twice the bonus) thousands. Divisions 1
            // and 2 round rating/3 and twice the bonus together, the others round rating/3 alone
            // before adding twice the bonus; the two agree whenever twice the bonus is whole.
            if(marketing.get(idx).getLevel() == marketingBudget){
                if(nation == 1){
                    // Division value 5, base 10, rating 40 and bonus 3 give round(13.33 + 6) = 19,
                    // so (5 + 10 + 19) * 1000 = 34000 joins the local total.
                    youthFacilityBonus = (marketing.get(idx).getNation1Value() + marketing.get(idx).getBaseValue() +
                            (int) Math.round(marketing.get(idx).getRating() / 3.0 +
                                    marketing.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 2){
                    youthFacilityBonus = (marketing.get(idx).getNation2Value() + marketing.get(idx).getBaseValue() +
                            (int) Math.round(marketing.get(idx).getRating() / 3.0 +
                                    marketing.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 3){
                    youthFacilityBonus = (marketing.get(idx).getNation3Value() + marketing.get(idx).getBaseValue() +
                            (int) Math.round(marketing.get(idx).getRating() / 3.0) +
                            marketing.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 4){
                    youthFacilityBonus = (marketing.get(idx).getNation4Value() + marketing.get(idx).getBaseValue() +
                            (int) Math.round(marketing.get(idx).getRating() / 3.0) +
                            marketing.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
                else {
                    youthFacilityBonus = (marketing.get(idx).getNation5Value() + marketing.get(idx).getBaseValue() +
                            (int) Math.round(marketing.get(idx).getRating() / 3.0) +
                            marketing.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
            }
        }

        for(idx = 0; idx < scoutsA.size(); idx++){
            // Primary entries whose level equals the shirt sponsorship id add (base + rating/3 +
            // twice the bonus) thousands with no per-division value, so the five branches differ
            // only in where the rounding falls.
            if(scoutsA.get(idx).getLevel() == tvTier){
                if(nation == 1){
                    // Base 8, rating 30 and bonus 1 give (8 + round(10 + 2)) * 1000 = 20000.
                    youthFacilityBonus = (scoutsA.get(idx).getBaseValue() + (int) Math.round(scoutsA.get(idx).getRating() / 3.0 +
                            scoutsA.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 2){
                    youthFacilityBonus = (scoutsA.get(idx).getBaseValue() + (int) Math.round(scoutsA.get(idx).getRating() / 3.0 +
                            scoutsA.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 3){
                    youthFacilityBonus = (scoutsA.get(idx).getBaseValue() + (int) Math.round(scoutsA.get(idx).getRating() / 3.0) +
                            scoutsA.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 4){
                    youthFacilityBonus = (scoutsA.get(idx).getBaseValue() + (int) Math.round(scoutsA.get(idx).getRating() / 3.0) +
                            scoutsA.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
                else {
                    youthFacilityBonus = (scoutsA.get(idx).getBaseValue() + (int) Math.round(scoutsA.get(idx).getRating() / 3.0) +
                            scoutsA.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
            }
        }

        for(idx = 0; idx < scoutsB.size(); idx++){
            // Secondary entries are priced like the primary ones and tested against the two other
            // sponsorship ids in turn.
            if(scoutsB.get(idx).getLevel() == assistTier){
                if(nation == 1){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0 +
                            scoutsB.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 2){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0 +
                            scoutsB.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 3){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0) +
                            scoutsB.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 4){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0) +
                            scoutsB.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
                else {
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0) +
                            scoutsB.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
            }

            // This test runs whether or not the assistTier test matched, so if assistTier equals
            // goalTier every matching entry adds its amount twice.
            if(scoutsB.get(idx).getLevel() == goalTier){
                if(nation == 1){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0 +
                            scoutsB.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 2){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0 +
                            scoutsB.get(idx).getBonus() * 2)) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 3){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0) +
                            scoutsB.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                } else if(nation == 4){
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0) +
                            scoutsB.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
                else {
                    youthFacilityBonus = (scoutsB.get(idx).getBaseValue() + (int) Math.round(scoutsB.get(idx).getRating() / 3.0) +
                            scoutsB.get(idx).getBonus() * 2) * 1000;
                    sponsorIncome += Math.round(youthFacilityBonus);
                }
            }
        }

        // Passes the sum of the three best distinct dribbling values as overall, the database-wide
        // salary total as value and the first stadium's growth rate at its contract tier as
        // rating.
        salaryCost = calculateSalary(averageSkill, maxWage, s.get(0).getGrowthRate(s.get(0).getContractTier()));

        // For example contracts 50000, club wages 20000, market value 10000, stadium costs 5000,
        // salary 60500, no loans and a deduction of 1000 give 50000 - 20000 - 10000 + 5000 + 60500
        // - 1000 = 84500.
        finalValue = sponsorIncome - clubWage - transferMarkValue + currentStadiumDailyCost + salaryCost + loanFeesIn - loanFeesOut - playerWage;

        // Closes the four helpers still open; the player, contract and stadium lists are emptied,
        // the other lists are simply dropped when the method returns.
        db.close();
        c.close();
        scoutDb.close();
        sr.close();
        players.clear();
        contracts.clear();
        s.clear();

        return finalValue;
    }

    public int getScoutBudget() {
        return scoutBudget;
    }

    long calculateRunningCosts(Context context){
        // Builds one long cost figure from the club's squad value, stadium size and attendance,
        // seven training levels and the stadium condition. Every database read happens before any
        // arithmetic so the helper can close early.
        GameDatabase db = new GameDatabase(context);
        long playerWage = db.getTeamPlayerValue(clubId);
        int ss, stadiumLevel2, playerCount, playerWageA, playerWageB, playerWageC, playerWageD, playerWageE, playerWageF, elePayment;
        int maxCapacity = db.getStadiumMaxCapacity(clubId);
        int capacity = db.getStadiumCapacity(clubId);
        int ticketing = db.loadAverageAttendance(clubId);

        int marginA = db.getTrainingGoalkeeping(clubId);
        int marginB = db.getTrainingDefending(clubId);
        int marginC = db.getTrainingPassing(clubId);
        int marginD = db.getStadiumTrainingAttacking(clubId);
        int marginE = db.getStadiumTrainingSkill(clubId);
        int marginF = db.getTrainingPace(clubId);
        int marginG = db.getTrainingPhysical(clubId);
        int facility = db.getStadiumCondition(clubId);
        db.close();

        if (capacity <= 4) {
            // maxCapacity is multiplied by a rate chosen by the capacity level: 4 or below 790, 5
            // 850, 6 1122, 7 1724, 8 2235, 9 and above 3097; level 6 with maxCapacity 20000 gives
            // 22440000.
            ss = maxCapacity * 790;
        } else if(capacity == 5) {
            ss = maxCapacity * 850;
        } else if(capacity == 6) {
            ss = maxCapacity * 1122;
        } else if(capacity == 7) {
            ss = maxCapacity * 1724;
        }
        else if(capacity == 8) {
            ss = maxCapacity * 2235;
        }
        else {
            ss = maxCapacity * 3097;
        }

        // Average attendance times capacity level times 100: 15000 at level 6 gives 9000000.
        elePayment = ticketing * capacity * 100;

        // Each of the seven training levels costs 1000000 at level 2, 2000000 at 3, 4000000 at 4
        // and 6000000 at 5; any other value, including 1, 0 and anything above 5, costs 150000, so
        // seven level-1 areas add 1050000.
        if(marginA == 2){
            playerCount = 1000000;
        } else if(marginA == 3){
            playerCount = 2000000;
        } else if(marginA == 4){
            playerCount = 4000000;
        } else if(marginA == 5){
            playerCount = 6000000;
        } else {
            playerCount = 150000;
        }

        if(marginB == 2){
            playerWageA = 1000000;
        } else if(marginB == 3){
            playerWageA = 2000000;
        } else if(marginB == 4){
            playerWageA = 4000000;
        } else if(marginB == 5){
            playerWageA = 6000000;
        } else {
            playerWageA = 150000;
        }

        if(marginC == 2){
            playerWageB = 1000000;
        } else if(marginC == 3){
            playerWageB = 2000000;
        } else if(marginC == 4){
            playerWageB = 4000000;
        } else if(marginC == 5){
            playerWageB = 6000000;
        } else {
            playerWageB = 150000;
        }

        if(marginD == 2){
            playerWageC = 1000000;
        } else if(marginD == 3){
            playerWageC = 2000000;
        } else if(marginD == 4){
            playerWageC = 4000000;
        } else if(marginD == 5){
            playerWageC = 6000000;
        } else {
            playerWageC = 150000;
        }

        if(marginE == 2){
            playerWageD = 1000000;
        } else if(marginE == 3){
            playerWageD = 2000000;
        } else if(marginE == 4){
            playerWageD = 4000000;
        } else if(marginE == 5){
            playerWageD = 6000000;
        } else {
            playerWageD = 150000;
        }

        if(marginF == 2){
            playerWageE = 1000000;
        } else if(marginF == 3){
            playerWageE = 2000000;
        } else if(marginF == 4){
            playerWageE = 4000000;
        } else if(marginF == 5){
            playerWageE = 6000000;
        } else {
            playerWageE = 150000;
        }

        if(marginG == 2){
            playerWageF = 1000000;
        } else if(marginG == 3){
            playerWageF = 2000000;
        } else if(marginG == 4){
            playerWageF = 4000000;
        } else if(marginG == 5){
            playerWageF = 6000000;
        } else {
            playerWageF = 150000;
        }

        // Condition 2 to 5 costs 1200000, 4000000, 10000000 or 25000000; any other condition adds
        // its own number, so condition 1 adds 1.
        if(facility == 2){
            stadiumLevel2 = 1200000;
        } else if(facility == 3){
            stadiumLevel2 = 4000000;
        } else if(facility == 4){
            stadiumLevel2 = 10000000;
        } else if(facility == 5){
            stadiumLevel2 = 25000000;
        } else stadiumLevel2 = facility;

        // Starting the sum with the long playerWage makes every later int widen, so the whole
        // addition is carried out in long.
        long finalCost = playerWage + ss + stadiumLevel2 + playerCount + playerWageA + playerWageB + playerWageC + playerWageD + playerWageF + playerWageE + elePayment;

        return finalCost;
    }

    public int getTrainingBudget() {
        return trainingBudget;
    }

    public int getMarketingBudget() {
        return marketingBudget;
    }

    public double getTvRate() {
        return tvRate;
    }

    public int getYouthBudget() {
        return youthBudget;
    }

    public void setYouthCount(int youthCount) {
        this.youthCount = youthCount;
    }

    public double getSponsorRate() {
        return sponsorRate;
    }

    public int getSeasonLosses() {
        return seasonLosses;
    }

    public void setSeasonWins(int seasonWins) {
        this.seasonWins = seasonWins;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getMerchIncome() {
        return merchIncome;
    }

    public void setSeasonDraws(int seasonDraws) {
        this.seasonDraws = seasonDraws;
    }

    public int getSeasonMatches() {
        return seasonMatches;
    }

    public int getSeasonGoalsFor() {
        return seasonGoalsFor;
    }

    public void setSponsorTier(int sponsorTier) {
        this.sponsorTier = sponsorTier;
    }

    public int getSeasonPrize() {
        return seasonPrize;
    }

    public int getTransferIncome() {
        return transferIncome;
    }

    public void setLoanTier(int loanTier) {
        this.loanTier = loanTier;
    }

    public long getBudget() {
        return budget;
    }

    public int getSalaryTotal() {
        return salaryTotal;
    }

    public void setSalaryBudget(int salaryBudget) {
        this.salaryBudget = salaryBudget;
    }

    int getScoutLevel() {
        return scoutLevel;
    }

    void refreshFinances(Context context){
        // Reloads the two totals that getTeamSalaries and getTeamValue return; until it runs, a
        // club from the long constructor reports a salary total of 0.
        GameDatabase db = new GameDatabase(context);

        salaryTotal = db.getTeamSalaryTotal(clubId);
        cashReserve = db.getTeamPlayerValue(clubId);

        db.close();
    }

    public void setFanTier(int fanTier) {
        this.fanTier = fanTier;
    }

    int getAcademyLevel() {
        return academyLevel;
    }

    public long getCashReserve() {
        return cashReserve;
    }

    public void setManagerTier(int managerTier) {
        this.managerTier = managerTier;
    }

    public int getTrainingLevel() {
        return trainingLevel;
    }

    public int getStadiumTier() {
        return stadiumTier;
    }

    public void setDivision(int division) {
        this.nation = division;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getSponsorCount() {
        return sponsorCount;
    }

    public void setTransferCost(int transferCost) {
        this.transferCost = transferCost;
    }

    public String getShortName() {
        return shortName;
    }

    void setTier(int tier) {
        this.tier = tier;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public int getCupRound() {
        return cupRound;
    }

    public void setBudgetSpend(int budgetSpend) {
        this.budgetSpend = budgetSpend;
    }

    public int getPrestige() {
        return prestige;
    }

    public int getCupWins() {
        return cupWins;
    }

    public void setSponsorIncome(int sponsorIncome) {
        this.sponsorIncome = sponsorIncome;
    }

    public int getNation() {
        return nation;
    }

    public int getSeasonGoalsAgainst() {
        return seasonGoalsAgainst;
    }

    public void setTransferBudget(int transferBudget) {
        this.transferBudget = transferBudget;
    }

    public int getScoutCount() {
        return scoutCount;
    }

    public int getLoanIncome() {
        return loanIncome;
    }

    public void setScoutBudget(int scoutBudget) {
        this.scoutBudget = scoutBudget;
    }

    int getYouthLevel() {
        return youthLevel;
    }

    public int getSeasonPoints() {
        return seasonPoints;
    }

    public void setTrainingBudget(int trainingBudget) {
        this.trainingBudget = trainingBudget;
    }

    int getReserveLevel() {
        return reserveLevel;
    }

    public int getWageCost() {
        return wageCost;
    }

    public void setYouthBudget(int youthBudget) {
        this.youthBudget = youthBudget;
    }

    public int getClubId() {
        return clubId;
    }

    public int getTrainingCost() {
        return trainingCost;
    }

    public void setSeasonLosses(int seasonLosses) {
        this.seasonLosses = seasonLosses;
    }

    public int getAssistTier() {
        return assistTier;
    }

    int getScoutCost() {
        return scoutCost;
    }

    public void setMerchIncome(int merchIncome) {
        this.merchIncome = merchIncome;
    }

    public int getGoalTier() {
        return goalTier;
    }

    public int getMedicalLevel() {
        return medicalLevel;
    }

    public void setSeasonGoalsFor(int seasonGoalsFor) {
        this.seasonGoalsFor = seasonGoalsFor;
    }

    public int getTvTier() {
        return tvTier;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setTransferIncome(int transferIncome) {
        this.transferIncome = transferIncome;
    }

    public int calculateTransferFee(int overall, int value, double rating){
        // A value above 328500000 lifts wageValue over 50000 and adds a premium; a value below
        // 307500000 drops it under -250000, which raises the divisor by a quarter.
        double wageValue = (value - 325000000.0) / 70.0, feeMulti;
        int lowerFinal, rawWage, mediumFinal;

        // The premium multiplier falls with rank: below 8 1.2, below 15 1.15, below 22 1.09, below
        // 29 1.01, below 48 0.91, below 57 0.85, below 71 0.8, and ranks of 71 or more get none.
        if(wageValue > 50000.0){
            if(this.tier < 8){
                feeMulti = wageValue * 1.2;
            } else if(this.tier < 15){
                feeMulti = wageValue * 1.15;
            } else if(this.tier < 22){
                feeMulti = wageValue * 1.09;
            } else if(this.tier < 29){
                feeMulti = wageValue * 1.01;
            } else if(this.tier < 48){
                feeMulti = wageValue * 0.91;
            } else if(this.tier < 57){
                feeMulti = wageValue * 0.85;
            } else {
                feeMulti = 0.0;

                if(this.tier < 71){
                    feeMulti = wageValue * 0.8;
                }
            }
        } else {
            feeMulti = 0.0;
        }

        // Math.random() returns a value in [0, 1), so the factor randomValue/5 + 0.95 lies between
        // 0.95 and 1.15; at 0.5 it is 1.05 and the result matches calculateSalary.
        double randomValue = Math.random();
        double currentTierBoost;

        // The divisor grows as rank worsens, from 0.9 for rank 1 through 1.0 for ranks below 5 (0
        // and negatives included) to 2.7 from rank 65, so a worse rank yields a smaller base
        // amount.
        if(this.tier == 1){
            currentTierBoost = 0.9;
        } else if(this.tier < 5){
            currentTierBoost = 1.0;
        } else {
            if(this.tier < 9){
                currentTierBoost = 1.2;
            } else if(this.tier < 15){
                currentTierBoost = 1.3;
            } else if(this.tier < 22){
                currentTierBoost = 1.5;
            } else if(this.tier < 29){
                currentTierBoost = 1.55;
            } else if(this.tier < 34){
                currentTierBoost = 1.7;
            } else if(this.tier < 43){
                currentTierBoost = 1.8;
            } else if(this.tier < 52){
                currentTierBoost = 2.1;
            } else if(this.tier < 57){
                currentTierBoost = 2.3;
            } else if(this.tier < 65){
                currentTierBoost = 2.5;
            } else {
                currentTierBoost = 2.7;
            }
        }

        // With a value of 0, wageValue is about -4642857, so the divisor is raised by a quarter.
        if(wageValue < -250000.0){
            currentTierBoost *= 1.25;
        }

        // The division sets the base multiplier, 255 for division 1 down to 230 for division 4,
        // and 225 for every other number; overall * overall * multiplier is computed in int, and
        // both parts are rounded to whole thousands before they are added.
        if(nation == 1){
            rawWage = (int) (Math.round(overall * overall * 255 / (currentTierBoost * 20.0)
                    * ((randomValue / 5.0) + 0.95) * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else if(nation == 2){
            rawWage = (int) (Math.round(overall * overall * 246 / (currentTierBoost * 20.0)
                    * ((randomValue / 5.0) + 0.95) * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else if(nation == 3){
            rawWage = (int) (Math.round(overall * overall * 238 / (currentTierBoost * 20.0)
                    * ((randomValue / 5.0) + 0.95) * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else if(nation == 4){
            rawWage = (int) (Math.round(overall * overall * 230 / (currentTierBoost * 20.0)
                    * ((randomValue / 5.0) + 0.95) * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else {
            rawWage = (int) (Math.round(overall * overall * 225 / (currentTierBoost * 20.0)
                    * ((randomValue / 5.0) + 0.95) * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        }

        // rating scales the result by 1 + rating/100, so 10 adds ten per cent; any result below
        // 10000, zero and negatives included, returns 10000.
        mediumFinal = (int) Math.round(rawWage * (rating / 100.0 + 1.0));
        lowerFinal = 10000;

        if(mediumFinal < 10000){
            return lowerFinal;
        }
        else {
            return mediumFinal;
        }
    }

    void setCashReserve(long cashReserve) {
        this.cashReserve = cashReserve;
    }

    public int getDivisionTier() {
        return divisionTier;
    }

    public int calculateSalary(int overall, int value, double rating){
        // Same formula as calculateTransferFee with the random factor fixed at 1.05. Example:
        // overall 80, rank 10 (divisor 1.3), division 1, value 0 (divisor raised to 1.625, no
        // premium) and rating 10: 6400 * 255 / 32.5 * 1.1025 is about 55362, rounded to 55000 and
        // scaled by 1.1 to 60500.
        double wageValue = (value - 325000000.0) / 70.0, feeMulti;
        int lowerFinal, rawWage, mediumFinal;

        // Premium example: value 400000000 gives wageValue about 1071429, rank 10 scales it by
        // 1.15 to 1232143, and 1232000 is added after rounding to thousands.
        if(wageValue > 50000.0){
            if(this.tier < 8){
                feeMulti = wageValue * 1.2;
            } else if(this.tier < 15){
                feeMulti = wageValue * 1.15;
            } else if(this.tier < 22){
                feeMulti = wageValue * 1.09;
            } else if(this.tier < 29){
                feeMulti = wageValue * 1.01;
            } else if(this.tier < 48){
                feeMulti = wageValue * 0.91;
            } else if(this.tier < 57){
                feeMulti = wageValue * 0.85;
            } else {
                feeMulti = 0.0;

                if(this.tier < 71){
                    feeMulti = wageValue * 0.8;
                }
            }
        } else {
            feeMulti = 0.0;
        }

        double currentTierBoost;

        if(this.tier == 1){
            currentTierBoost = 0.9;
        } else if(this.tier < 5){
            currentTierBoost = 1.0;
        } else {
            if(this.tier < 9){
                currentTierBoost = 1.2;
            } else if(this.tier < 15){
                currentTierBoost = 1.3;
            } else if(this.tier < 22){
                currentTierBoost = 1.5;
            } else if(this.tier < 29){
                currentTierBoost = 1.55;
            } else if(this.tier < 34){
                currentTierBoost = 1.7;
            } else if(this.tier < 43){
                currentTierBoost = 1.8;
            } else if(this.tier < 52){
                currentTierBoost = 2.1;
            } else if(this.tier < 57){
                currentTierBoost = 2.3;
            } else if(this.tier < 65){
                currentTierBoost = 2.5;
            } else {
                currentTierBoost = 2.7;
            }
        }

        if(wageValue < -250000.0){
            currentTierBoost *= 1.25;
        }

        if(nation == 1){
            rawWage = (int) (Math.round(overall * overall * 255 / (currentTierBoost * 20.0)
                    * 1.05 * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else if(nation == 2){
            rawWage = (int) (Math.round(overall * overall * 246 / (currentTierBoost * 20.0)
                    * 1.05 * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else if(nation == 3){
            rawWage = (int) (Math.round(overall * overall * 238 / (currentTierBoost * 20.0)
                    * 1.05 * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else if(nation == 4){
            rawWage = (int) (Math.round(overall * overall * 230 / (currentTierBoost * 20.0)
                    * 1.05 * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        } else {
            rawWage = (int) (Math.round(overall * overall * 225 / (currentTierBoost * 20.0)
                    * 1.05 * 1.05 / 1000) * 1000)
                    + ((int) Math.round(feeMulti / 1000) * 1000);
        }

        mediumFinal = (int) Math.round(rawWage * (rating / 100.0 + 1.0));
        lowerFinal = 10000;

        // Floor example: overall 20, rank 2, value 0 and rating 0 give 400 * 255 / 25 * 1.1025,
        // about 4498, rounded to 4000, which is below the floor, so 10000 is returned.
        if(mediumFinal < 10000){
            return lowerFinal;
        }
        else {
            return mediumFinal;
        }
    }

    public void setStadiumTier(int stadiumTier) {
        this.stadiumTier = stadiumTier;
    }

    public ClubValuation(int clubId, String name, String nickname, String shortName, String stadiumName, int tier, long budget, int division, int nation, int reserveLevel, int youthLevel, int scoutLevel, int academyLevel, int trainingLevel, int fanCount, int sponsorCount, int prestige, int coachLevel, int medicalLevel, int scoutCount, int youthCount, boolean active, boolean available, int seasonWins, int seasonDraws, int seasonGoalsAgainst, int seasonPoints, int seasonMatches, int seasonPrize, int divisionTier, int marketingBudget, int tvTier, int assistTier, int goalTier, int cupRound, int cupWins, int budgetSpend, int sponsorIncome, int stadiumTier, int rankBonus, int divisionBonus, int cupBonus, double tvRate, double sponsorRate, int fanTier, int salaryBudget, int sponsorTier, int loanTier, int managerTier, int cashReserve, int seasonLosses, int seasonGoalsFor, int regionId, int tvIncome, int ticketIncome, int merchIncome, int transferIncome, int loanIncome, int wageCost, int facilityCost, int transferCost, int trainingCost, int scoutCost, int youthBudget, int trainingBudget, int transferBudget, int scoutBudget, int balance, int debt, int stadiumCapacity, int stadiumCondition) {
        // Loads one team row: each parameter goes to its same-named field, whatever column the
        // aliases say it holds, so callers must pass values in this parameter order. The salary
        // total starts at 0 for refreshFinances to fill, assigned stays false, and the int
        // cashReserve widens to long.
        this.salaryTotal = 0;
        this.clubId = clubId;
        this.name = name;
        this.shortName = shortName;
        this.stadiumName = stadiumName;
        this.tier = tier;
        this.budget = budget;
        this.division = division;
        this.nation = nation;
        this.reserveLevel = reserveLevel;
        this.youthLevel = youthLevel;
        this.scoutLevel = scoutLevel;
        this.academyLevel = academyLevel;
        this.trainingLevel = trainingLevel;
        this.fanCount = fanCount;
        this.sponsorCount = sponsorCount;
        this.prestige = prestige;
        this.coachLevel = coachLevel;
        this.medicalLevel = medicalLevel;
        this.scoutCount = scoutCount;
        this.youthCount = youthCount;
        this.active = active;
        this.available = available;
        this.seasonWins = seasonWins;
        this.seasonDraws = seasonDraws;
        this.seasonGoalsAgainst = seasonGoalsAgainst;
        this.seasonPoints = seasonPoints;
        this.seasonMatches = seasonMatches;
        this.seasonPrize = seasonPrize;
        this.divisionTier = divisionTier;
        this.marketingBudget = marketingBudget;
        this.tvTier = tvTier;
        this.assistTier = assistTier;
        this.goalTier = goalTier;
        this.cupRound = cupRound;
        this.cupWins = cupWins;
        this.budgetSpend = budgetSpend;
        this.sponsorIncome = sponsorIncome;
        this.stadiumTier = stadiumTier;
        this.rankBonus = rankBonus;
        this.divisionBonus = divisionBonus;
        this.cupBonus = cupBonus;
        this.tvRate = tvRate;
        this.sponsorRate = sponsorRate;
        this.fanTier = fanTier;
        this.salaryBudget = salaryBudget;
        this.sponsorTier = sponsorTier;
        this.loanTier = loanTier;
        this.managerTier = managerTier;
        this.cashReserve = cashReserve;
        this.seasonLosses = seasonLosses;
        this.seasonGoalsFor = seasonGoalsFor;
        this.regionId = regionId;
        this.tvIncome = tvIncome;
        this.ticketIncome = ticketIncome;
        this.merchIncome = merchIncome;
        this.transferIncome = transferIncome;
        this.loanIncome = loanIncome;
        this.wageCost = wageCost;
        this.facilityCost = facilityCost;
        this.transferCost = transferCost;
        this.trainingCost = trainingCost;
        this.scoutCost = scoutCost;
        this.youthBudget = youthBudget;
        this.trainingBudget = trainingBudget;
        this.transferBudget = transferBudget;
        this.scoutBudget = scoutBudget;
        this.balance = balance;
        this.debt = debt;
        this.stadiumCapacity = stadiumCapacity;
        this.stadiumCondition = stadiumCondition;
        this.nickname = nickname;
    }

    // Names the screens and the database give the team row columns above (team table order).

    public double getAllTransferIn() {
        // All incoming transfer spending, the same double getTransferSpend reads.
        return tvRate;
    }

    public double getAllTransferOut() {
        // All outgoing transfer sales, the same double getSalesMillions reads.
        return sponsorRate;
    }

    public int getBadge() {
        // Every badge and kit getter returns regionId, so they always agree.
        return regionId;
    }

    public int getBadgeId() {
        return regionId;
    }

    public long getBankBalance() {
        // Bank balance, cash, value and budget are one figure.
        return budget;
    }

    public int getBilheteiraWeek() {
        // The week's gate money, the same field getTicketWeek reads.
        return seasonMatches;
    }

    public int getBilheteiraYear() {
        return seasonPrize;
    }

    public long getCash() {
        return budget;
    }

    public int getChampionship1Div() {
        // getChampionship1Div, getChampionships1Div and getDivision1Titles are three names for one
        // count; the same holds for divisions 2 to 5.
        return scoutLevel;
    }

    public int getChampionship2Div() {
        return academyLevel;
    }

    public int getChampionship3Div() {
        return trainingLevel;
    }

    public int getChampionship4Div() {
        return fanCount;
    }

    public int getChampionship5Div() {
        return sponsorCount;
    }

    public int getChampionships1Div() {
        return scoutLevel;
    }

    public int getChampionships2Div() {
        return academyLevel;
    }

    public int getChampionships3Div() {
        return trainingLevel;
    }

    public int getChampionships4Div() {
        return fanCount;
    }

    public int getChampionships5Div() {
        return sponsorCount;
    }

    public String getClubName() {
        return name;
    }

    public String getColorPrincipal() {
        return shortName;
    }

    public String getColorSecondary() {
        return stadiumName;
    }

    public String getColorSecundary() {
        return stadiumName;
    }

    public int getCupTitles() {
        // Cup titles and getCups share the prestige field.
        return prestige;
    }

    public int getCups() {
        return prestige;
    }

    public int getDivision1Titles() {
        return scoutLevel;
    }

    public int getDivision2Titles() {
        return academyLevel;
    }

    public int getDivision3Titles() {
        return trainingLevel;
    }

    public int getDivision4Titles() {
        return fanCount;
    }

    public int getDivision5Titles() {
        return sponsorCount;
    }

    public int getDraws() {
        // Draws of the season, zeroed by resetSeason.
        return scoutCount;
    }

    public int getFirstScoutId() {
        // The first scout id is the shirt sponsorship id that calculateTeamValue matches.
        return tvTier;
    }

    public int getGoalConceded() {
        return youthLevel;
    }

    public int getGoalScored() {
        return reserveLevel;
    }

    public int getGoalkeeperProfileId() {
        // The goalkeeper profile id is the stadium sponsorship id, the level calculateTeamValue
        // matches profiles against.
        return marketingBudget;
    }

    public int getGoalsAgainst() {
        return youthLevel;
    }

    public int getGoalsConceded() {
        return youthLevel;
    }

    public int getGoalsFor() {
        return reserveLevel;
    }

    public int getGoalsScored() {
        return reserveLevel;
    }

    public int getId() {
        return clubId;
    }

    public int getIdSponsorshipOther1() {
        return assistTier;
    }

    public int getIdSponsorshipOther2() {
        return goalTier;
    }

    public int getIdSponsorshipShirt() {
        return tvTier;
    }

    public int getIdSponsorshipStadium() {
        return marketingBudget;
    }

    public int getIdTvRights() {
        // The TV rights contract id that selects contracts in calculateTeamValue.
        return divisionTier;
    }

    public int getInjectionWeek() {
        // The week's injection money, summed by sumAccountsB.
        return tvIncome;
    }

    public int getInjectionYear() {
        return ticketIncome;
    }

    public boolean getIsCup() {
        // Whether the club is still in the cup; the same field isCup and isAvailable read.
        return available;
    }

    public int getLeaguePosition() {
        // Place within the division, unlike getLeagueRank, which returns the division number.
        return division;
    }

    public int getLeagueRank() {
        return nation;
    }

    public int getLoansExpenseWeek() {
        // The week's loan expense, zeroed by resetBudgets.
        return stadiumCapacity;
    }

    public int getLoansExpenseYear() {
        return stadiumCondition;
    }

    public int getLoansIncomeWeek() {
        return balance;
    }

    public int getLoansIncomeYear() {
        return debt;
    }

    public int getLosses() {
        return youthCount;
    }

    public int getMerchadisingWeek() {
        return seasonWins;
    }

    public int getMerchadisingYear() {
        return seasonDraws;
    }

    public int getMerchandisingWeek() {
        return seasonWins;
    }

    public int getMerchandisingYear() {
        return seasonDraws;
    }

    public int getNumSeasonsLeftOther1() {
        // Seasons left on the first other sponsorship; resetSeason lowers it by one.
        return sponsorTier;
    }

    public int getNumSeasonsLeftOther2() {
        return loanTier;
    }

    public int getNumSeasonsLeftShirt() {
        return salaryBudget;
    }

    public int getNumSeasonsLeftSponsorshipOther1() {
        return sponsorTier;
    }

    public int getNumSeasonsLeftSponsorshipOther2() {
        return loanTier;
    }

    public int getNumSeasonsLeftSponsorshipShirt() {
        return salaryBudget;
    }

    public int getNumSeasonsLeftSponsorshipStadium() {
        return fanTier;
    }

    public int getNumSeasonsLeftStadium() {
        return fanTier;
    }

    public int getNumSeasonsLeftTvRights() {
        // Seasons left on TV rights, lowered by one in each resetSeason.
        return managerTier;
    }

    public int getOther1SponsorshipId() {
        return assistTier;
    }

    public int getOther1SponsorshipSeasonsLeft() {
        return sponsorTier;
    }

    public int getOther2SponsorshipId() {
        return goalTier;
    }

    public int getOther2SponsorshipSeasonsLeft() {
        return loanTier;
    }

    public int getOverallPosition() {
        // The overall position is the rank field.
        return tier;
    }

    public int getPlace() {
        return division;
    }

    public int getPoints() {
        // League points, written by setPoints.
        return coachLevel;
    }

    public String getPrimaryColor() {
        return shortName;
    }

    public int getPrizesWeek() {
        // The week's prize money, kept across resetSeason.
        return facilityCost;
    }

    public int getPrizesYear() {
        return transferCost;
    }

    public int getRank() {
        return tier;
    }

    public int getSalariesWeek() {
        // The week's salaries, zeroed by resetBudgets.
        return budgetSpend;
    }

    public int getSalariesYear() {
        return sponsorIncome;
    }

    public int getSeasonsLeftOther1() {
        return sponsorTier;
    }

    public int getSeasonsLeftOther2() {
        return loanTier;
    }

    public int getSeasonsLeftShirt() {
        return salaryBudget;
    }

    public int getSeasonsLeftStadium() {
        return fanTier;
    }

    public int getSeasonsLeftTvRights() {
        return managerTier;
    }

    public int getSecondScoutId() {
        return assistTier;
    }

    public String getSecondaryColor() {
        return stadiumName;
    }

    public int getShirtSponsorshipId() {
        return tvTier;
    }

    public int getShirtSponsorshipSeasonsLeft() {
        return salaryBudget;
    }

    public int getSponsorOther1Year() {
        return transferBudget;
    }

    public int getSponsorOther2Year() {
        return scoutBudget;
    }

    public int getSponsorPerformanceWeek() {
        return merchIncome;
    }

    public int getSponsorPerformanceYear() {
        return transferIncome;
    }

    public int getSponsorShirtYear() {
        return trainingBudget;
    }

    public int getSponsorStadiumYear() {
        return youthBudget;
    }

    public int getSponsorWeek() {
        return seasonLosses;
    }

    public int getSponsorYear() {
        return seasonGoalsFor;
    }

    public int getSponsorperformanceWeek() {
        return merchIncome;
    }

    public int getSponsorperformanceYear() {
        return transferIncome;
    }

    public int getSponsorshipOther1Id() {
        return assistTier;
    }

    public int getSponsorshipOther2Id() {
        return goalTier;
    }

    public int getSponsorshipShirtId() {
        return tvTier;
    }

    public int getSponsorshipStadiumId() {
        return marketingBudget;
    }

    public int getStadiumSponsorshipId() {
        return marketingBudget;
    }

    public int getStadiumSponsorshipSeasonsLeft() {
        return fanTier;
    }

    public int getTeamId() {
        return clubId;
    }

    public String getTeamName() {
        return name;
    }

    public int getTeamSalaries() {
        // Salary total loaded by refreshFinances.
        return salaryTotal;
    }

    public long getTeamValue() {
        // Squad value loaded by refreshFinances or set by setSquadValue.
        return cashReserve;
    }

    public int getThirdScoutId() {
        return goalTier;
    }

    public int getTicketWeek() {
        return seasonMatches;
    }

    public int getTicketYear() {
        return seasonPrize;
    }

    public int getTopTransferIn() {
        // Biggest incoming transfer amount; getTopTransferInId gives the player.
        return stadiumTier;
    }

    public int getTopTransferInId() {
        return rankBonus;
    }

    public int getTopTransferOut() {
        return divisionBonus;
    }

    public int getTopTransferOutId() {
        return cupBonus;
    }

    public int getTransfersIn() {
        return cupRound;
    }

    public int getTransfersOut() {
        return cupWins;
    }

    public int getTvContractId() {
        return divisionTier;
    }

    public int getTvPrizesWeek() {
        // The week's TV prize money.
        return loanIncome;
    }

    public int getTvPrizesYear() {
        return wageCost;
    }

    public int getTvRightsId() {
        return divisionTier;
    }

    public int getTvRightsSeasonsLeft() {
        return managerTier;
    }

    public int getTvRightsWeek() {
        return seasonGoalsAgainst;
    }

    public int getTvRightsYear() {
        return seasonPoints;
    }

    public int getTvprizesWeek() {
        return loanIncome;
    }

    public int getTvprizesYear() {
        return wageCost;
    }

    public int getUpgradeWeek() {
        return trainingCost;
    }

    public int getUpgradeYear() {
        return scoutCost;
    }

    public long getValue() {
        // One more name for the budget field.
        return budget;
    }

    public int getWins() {
        // Wins of the season, written by setWins.
        return medicalLevel;
    }

    public boolean isCup() {
        return available;
    }

    public void setDivisionPosition(int division) {
        // Writes the place, which getPlace and getPosition return.
        this.division = division;
    }

    public void setSquadValue(long cashReserve) {
        // Writes the squad value that getTeamValue returns.
        this.cashReserve = cashReserve;
    }

    public void setCash(long budget) {
        this.budget = budget;
    }

    public void setValue(long budget) {
        this.budget = budget;
    }

    public void setCupTitles(int prestige) {
        // Writes the cup title count.
        this.prestige = prestige;
    }

    public void setDivision1Titles(int scoutLevel) {
        // Writes the first-division title count read by getDivision1Titles.
        this.scoutLevel = scoutLevel;
    }

    public void setDivision2Titles(int academyLevel) {
        this.academyLevel = academyLevel;
    }

    public void setDivision3Titles(int trainingLevel) {
        this.trainingLevel = trainingLevel;
    }

    public void setDivision4Titles(int fanCount) {
        this.fanCount = fanCount;
    }

    public void setDivision5Titles(int sponsorCount) {
        this.sponsorCount = sponsorCount;
    }

    // Names the season-end screens use: the season's yearly finance columns, the TV and sponsor
    // contract ids with their seasons left, and the badge.

    public int getTicketRevenue() {
        // The year's gate money.
        return seasonPrize;
    }

    public int getSponsorRevenue() {
        // The year's sponsor money.
        return seasonGoalsFor;
    }

    public int getTvRevenue() {
        // The year's TV rights money.
        return seasonPoints;
    }

    public int getPrizeRevenue() {
        // The year's prize money.
        return transferCost;
    }

    public int getWageExpense() {
        // The year's salaries.
        return sponsorIncome;
    }

    public int getStaffExpense() {
        // The year's upgrade spending.
        return scoutCost;
    }

    public int getLoanExpense() {
        // The year's loan expense.
        return stadiumCondition;
    }

    public int getMerchandiseRevenue() {
        // The year's merchandising money.
        return seasonDraws;
    }

    public int getCateringRevenue() {
        // The year's sponsor performance money.
        return transferIncome;
    }

    public int getParkingRevenue() {
        // The year's injection money.
        return ticketIncome;
    }

    public int getCompetitionRevenue() {
        // The year's TV prize money.
        return wageCost;
    }

    public int getOtherRevenue() {
        // The year's loan income.
        return debt;
    }

    public int getOverallRank() {
        return tier;
    }

    public int getTitleCount() {
        // The cup title count.
        return prestige;
    }

    public int getDefenderRating() {
        // Returns the TV rights seasons-left count.
        return managerTier;
    }

    public int getGoalkeeperRating() {
        // Returns the stadium sponsorship seasons-left count.
        return fanTier;
    }

    public int getStrikerRating() {
        // Returns the shirt sponsorship seasons-left count.
        return salaryBudget;
    }

    public int getMidfieldRating() {
        // Returns the first other sponsorship seasons-left count.
        return sponsorTier;
    }

    public int getWingerRating() {
        // Returns the second other sponsorship seasons-left count.
        return loanTier;
    }

    public int getKitPattern() {
        return regionId;
    }

    public int getKitStyle() {
        return regionId;
    }

    public int getKitType() {
        return regionId;
    }

    public int getBadgeType() {
        return regionId;
    }

    // The year's prize money (prizesYear), which EndOfSeason_Finances counts among the incomes.
    public long getSeasonRevenue() {
        return transferCost;
    }

    public int getDivisionLevel() {
        // The division number, as getNation and getDivision return it.
        return nation;
    }

    public int getPosition() {
        // Place within the division.
        return division;
    }

    /** The end-of-season TV money of the club's final place, booked as the year's TV prizes. */
    public void setTvRevenue(int wageCost) {
        this.wageCost = wageCost;
    }

    public void setDefenderRating(int divisionTier) {
        // Writes the TV rights contract id that calculateTeamValue matches.
        this.divisionTier = divisionTier;
    }

    public void setDefenderLevel(int managerTier) {
        // Writes the TV rights seasons-left count.
        this.managerTier = managerTier;
    }

    public void setGoalkeeperRating(int marketingBudget) {
        // Writes the stadium sponsorship id.
        this.marketingBudget = marketingBudget;
    }

    public void setGoalkeeperLevel(int fanTier) {
        // Writes the stadium sponsorship seasons-left count.
        this.fanTier = fanTier;
    }

    public void setStrikerRating(int tvTier) {
        // Writes the shirt sponsorship id.
        this.tvTier = tvTier;
    }

    public void setStrikerLevel(int salaryBudget) {
        // Writes the shirt sponsorship seasons-left count.
        this.salaryBudget = salaryBudget;
    }

    public void setMidfieldRating(int assistTier) {
        // Writes the first other sponsorship id.
        this.assistTier = assistTier;
    }

    public void setMidfieldLevel(int sponsorTier) {
        // Writes the first other sponsorship seasons-left count.
        this.sponsorTier = sponsorTier;
    }

    public void setWingerRating(int goalTier) {
        // Writes the second other sponsorship id.
        this.goalTier = goalTier;
    }

    public void setWingerLevel(int loanTier) {
        // Writes the second other sponsorship seasons-left count.
        this.loanTier = loanTier;
    }

    public void setSeasonRevenue(long transferCost) {
        // The long is narrowed to int, so values outside the int range wrap.
        this.transferCost = (int) transferCost;
    }

    public long getYearlyBudget() {
        return budget;
    }

    public long getAnnualBudget() {
        return budget;
    }

    public int getRating() {
        // The rank field, as getOverall and getStrength return it.
        return tier;
    }

    // Names the season simulation uses for the transfer totals (transfersIn, allTransferIn,
    // topTransferIn and its player id, and the same for transfers out).

    public int getTransferIn() {
        // The incoming transfer count, zeroed by resetSeason.
        return cupRound;
    }

    public double getTransferSpend() {
        return tvRate;
    }

    public int getMaxTransferIn() {
        // Biggest incoming transfer amount; resetSeason keeps it.
        return stadiumTier;
    }

    public int getTransferOut() {
        // The outgoing transfer count, also summed by sumAccountsA.
        return cupWins;
    }

    public double getSalesMillions() {
        return sponsorRate;
    }

    public int getMaxTransferOut() {
        return divisionBonus;
    }

    public void setTransferIn(int cupRound) {
        this.cupRound = cupRound;
    }

    public void setTransferSpend(double tvRate) {
        this.tvRate = tvRate;
    }

    public void setMaxTransferIn(int stadiumTier) {
        this.stadiumTier = stadiumTier;
    }

    public void setMaxTransferInPlayer(int rankBonus) {
        // Writes the player id of the biggest incoming transfer.
        this.rankBonus = rankBonus;
    }

    public void setTransferOut(int cupWins) {
        this.cupWins = cupWins;
    }

    public void setSalesMillions(double sponsorRate) {
        this.sponsorRate = sponsorRate;
    }

    public void setMaxTransferOut(int divisionBonus) {
        this.divisionBonus = divisionBonus;
    }

    public void setMaxTransferOutPlayer(int cupBonus) {
        // Writes the player id of the biggest outgoing transfer.
        this.cupBonus = cupBonus;
    }

    // The club's overall rank, 1 the strongest.
    public int getStrength() {
        return tier;
    }

    public boolean isAssigned() {
        // Never stored with the team row; the long constructor leaves it false.
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    // Names the match-day screens use: the week's and the season's gate income (bilheteiraWeek,
    // bilheteiraYear) and whether the club is still in the cup (isCup).

    public int getTotalGateIncome() {
        // The year's gate money.
        return seasonPrize;
    }

    public void setTotalGateIncome(int seasonPrize) {
        this.seasonPrize = seasonPrize;
    }

    public void setLastGateIncome(int seasonMatches) {
        // Writes the week's gate money.
        this.seasonMatches = seasonMatches;
    }

    public void setQualified(boolean available) {
        // Writes the cup flag that resetSeason sets back to true.
        this.available = available;
    }

    // The sell screens' name for the club's rank (the "rank" column, 1 the strongest), as
    // getRating() gives it to the outfield screen's transfer fee.
    public int getOverall() {
        return tier;
    }

    // Club stars from the rank: 5 for ranks 1-14 (one division's worth of clubs), down to 1.
    public int getStarRating() {
        // Ranks 1 to 14 give 5, 15 to 28 give 4, 29 to 42 give 3, 43 to 56 give 2 and 57 onward
        // give 1; integer division truncates toward zero, so rank 0 also gives 5, and ranks far
        // below 1 are capped at 5.
        return Math.max(1, Math.min(5, 5 - (tier - 1) / 14));
    }

    // members for match
    // Setters of the team columns the week's results write (saveTeamFinances stores them); each
    // sets the field its column's getter reads.

    public void setPoints(int value) { // points
        // Read back by getPoints and zeroed by resetSeason.
        this.coachLevel = value;
    }

    public void setWins(int value) { // wins
        this.medicalLevel = value;
    }

    public void setDraws(int value) { // draws
        this.scoutCount = value;
    }

    public void setLosses(int value) { // losses
        this.youthCount = value;
    }

    public void setGoalsFor(int value) { // goalScored
        // Read back by getGoalsFor and zeroed by resetSeason.
        this.reserveLevel = value;
    }

    public void setGoalsAgainst(int value) { // goalConceded
        this.youthLevel = value;
    }

    public void setPlace(int value) { // place
        // The same field setDivisionPosition writes.
        this.division = value;
    }

    public void setSponsorWeek(int value) { // sponsorWeek
        this.seasonLosses = value;
    }

    public void setSponsorYear(int value) { // sponsorYear
        this.seasonGoalsFor = value;
    }

    public void setSponsorPerformanceWeek(int value) { // sponsorperformanceWeek
        this.merchIncome = value;
    }

    public void setSponsorPerformanceYear(int value) { // sponsorperformanceYear
        this.transferIncome = value;
    }

    public void setSponsorStadiumYear(int value) { // sponsor_stadium_year
        this.youthBudget = value;
    }

    public void setSponsorShirtYear(int value) { // sponsor_shirt_year
        this.trainingBudget = value;
    }

    public void setSponsorOther1Year(int value) { // sponsor_other1_year
        this.transferBudget = value;
    }

    public void setSponsorOther2Year(int value) { // sponsor_other2_year
        this.scoutBudget = value;
    }

    public void setTvRightsWeek(int value) { // tvRightsWeek
        this.seasonGoalsAgainst = value;
    }

    public void setPrizesWeek(int value) { // prizesWeek
        // resetBudgets zeroes this column, resetSeason does not.
        this.facilityCost = value;
    }

    public void setTvPrizesWeek(int value) { // tvprizesWeek
        this.loanIncome = value;
    }

    public void setMerchadisingWeek(int value) { // merchadisingWeek
        this.seasonWins = value;
    }

    public void setMerchadisingYear(int value) { // merchadisingYear
        this.seasonDraws = value;
    }

    public void setSalariesWeek(int value) { // salariesWeek
        this.budgetSpend = value;
    }

    public void setLoansIncomeWeek(int value) { // loansIncomeWeek
        // Summed by sumAccountsB and zeroed by both reset methods.
        this.balance = value;
    }

    public void setLoansIncomeYear(int value) { // loansIncomeYear
        // Summed by sumAccountsA and zeroed by resetSeason.
        this.debt = value;
    }

    public void setLoansExpenseWeek(int value) { // loansExpenseWeek
        this.stadiumCapacity = value;
    }

    public void setLoansExpenseYear(int value) { // loansExpenseYear
        this.stadiumCondition = value;
    }
}
