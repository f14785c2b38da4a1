/*
 * Carries one manager's row in memory, plus job-market fields for the end of a season, with no
 * database code of its own. The full constructor loads every stored column, while the short one
 * builds a new manager with a fixed board margin and a star index equal to his stars. Most columns
 * can be read under several alias getters, so the screens that score, rank and list managers share
 * one field through different names, and a setter changes what all its aliases return. Matches,
 * trophies and win percentage are worked out on each call from the stored counters rather than
 * kept.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * A manager (table manager): his club, stars and division, the titles, promotions and
 * relegations of his career, his league record, transfer totals and nationality.
 */
public class Manager {

    /**
     * Row id that the manager screens pass as id_manager to GameDatabase.getManagerById;
     * getManagerId returns it too.
     */
    private int id;
    private String name;
    private int type;
    private int teamId;
    private int stars;
    private boolean active;
    private int division;
    /**
     * Board margin; a new manager starts at 20, getManobra, getManeuver, getManoeuvreMargin and
     * getReputation all return it, and setManobra writes it.
     */
    private int manobra;
    private int championships1Div;
    private int championships2Div;
    private int championships3Div;
    private int championships4Div;
    private int championships5Div;
    private int cups;
    /**
     * Count of clubs managed, read as getNTeams, getTeams, getTeamsCount, getTeamChanges and
     * getJobChanges, and written by setTeamChanges or setJobChanges.
     */
    private int nTeams;
    /**
     * Promotions and relegations are career counts; ManagerInfoFragment lists both as rows, while
     * getTrophies leaves them out.
     */
    private int promoted;
    private int relegated;
    /**
     * Victories, draws and losses are the three counters that getMatches adds up, so each one
     * feeds the win percentage.
     */
    private int victories;
    private int draws;
    private int losses;
    /**
     * Transfer money spent; ManagerStatsFragment prints it with one decimal followed by M, so 12.5
     * shows as 12.5M.
     */
    private double allTransferIn;
    private double allTransferOut;
    /**
     * Players signed, read by getPlayersIn and getSigningCount and written by setSigningCount.
     */
    private int playersIn;
    private int playersOut;
    /**
     * A fractional index kept apart from the whole-number stars; the short constructor seeds it
     * from stars.
     */
    private double starsIndex;
    /**
     * Null when the short constructor was used and setDetails has not been called since;
     * getCountry returns the same reference.
     */
    private String nationality;
    /**
     * Times sacked, read as getFired, getFiredCount and getTimesSacked, and written by
     * setTimesSacked.
     */
    private int fired;

    // State of the job market at the end of a season; not stored in the manager table.
    private int seasons;
    private int transfers;
    private int status;
    private int idleSeasons;
    private int appearances;
    private int contractYears;
    private int confidence;
    private boolean transferred;
    private boolean userControlled;
    private boolean signed;

    /**
     * Takes the columns in table order. Neighbouring parameters often share a type, so arguments
     * passed out of order still compile; the order must match exactly.
     */
    public Manager(int id, String name, int type, int teamId, int stars, boolean active, int division, int manobra, int championships1Div, int championships2Div, int championships3Div, int championships4Div, int championships5Div, int cups, int nTeams, int promoted, int relegated, int victories, int draws, int losses, double allTransferIn, double allTransferOut, int playersIn, int playersOut, double starsIndex, String nationality, int fired) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.teamId = teamId;
        this.stars = stars;
        this.active = active;
        this.division = division;
        this.manobra = manobra;
        this.championships1Div = championships1Div;
        this.championships2Div = championships2Div;
        this.championships3Div = championships3Div;
        this.championships4Div = championships4Div;
        this.championships5Div = championships5Div;
        this.cups = cups;
        this.nTeams = nTeams;
        this.promoted = promoted;
        this.relegated = relegated;
        this.victories = victories;
        this.draws = draws;
        this.losses = losses;
        this.allTransferIn = allTransferIn;
        this.allTransferOut = allTransferOut;
        this.playersIn = playersIn;
        this.playersOut = playersOut;
        this.starsIndex = starsIndex;
        this.nationality = nationality;
        this.fired = fired;
    }

    /**
     * Every field not assigned here keeps its Java default: active is false, division and all
     * counters are 0, totals are 0.0 and nationality is null. A caller that shows the country must
     * check for null.
     */
    public Manager(int id, String name, int type, int teamId, int stars) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.teamId = teamId;
        this.stars = stars;
        // A manager starts at his club with the board margin a signing gets (EndOfSeason_News).
        this.manobra = 20;
        // Keeps the double index in step with the whole-number stars until setRating moves it.
        this.starsIndex = stars;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getOverallPosition() {
        return teamId;
    }

    public int getStars() {
        return stars;
    }

    public boolean isActive() {
        return active;
    }

    public int getDivision() {
        return division;
    }

    public int getManobra() {
        return manobra;
    }

    public int getManeuver() {
        return manobra;
    }

    public int getManoeuvreMargin() {
        return manobra;
    }

    public int getChampionships1Div() {
        return championships1Div;
    }

    /**
     * getChampionships1Div, getDivision1Titles, getTitlesDiv1 and getSkillA all read this one
     * counter; divisions 2 to 5 follow the same pattern.
     */
    public int getDivision1Titles() {
        return championships1Div;
    }

    public int getTitlesDiv1() {
        return championships1Div;
    }

    public int getChampionships2Div() {
        return championships2Div;
    }

    public int getDivision2Titles() {
        return championships2Div;
    }

    public int getTitlesDiv2() {
        return championships2Div;
    }

    public int getChampionships3Div() {
        return championships3Div;
    }

    public int getDivision3Titles() {
        return championships3Div;
    }

    public int getTitlesDiv3() {
        return championships3Div;
    }

    public int getChampionships4Div() {
        return championships4Div;
    }

    public int getDivision4Titles() {
        return championships4Div;
    }

    public int getTitlesDiv4() {
        return championships4Div;
    }

    public int getChampionships5Div() {
        return championships5Div;
    }

    public int getDivision5Titles() {
        return championships5Div;
    }

    public int getTitlesDiv5() {
        return championships5Div;
    }

    public int getCups() {
        return cups;
    }

    public int getCupTitles() {
        return cups;
    }

    public int getNTeams() {
        return nTeams;
    }

    public int getTeams() {
        return nTeams;
    }

    public int getTeamsCount() {
        return nTeams;
    }

    public int getTeamChanges() {
        return nTeams;
    }

    public int getPromoted() {
        return promoted;
    }

    public int getPromotions() {
        return promoted;
    }

    public int getRelegated() {
        return relegated;
    }

    public int getRelegations() {
        return relegated;
    }

    public int getVictories() {
        return victories;
    }

    public int getWins() {
        return victories;
    }

    public int getDraws() {
        return draws;
    }

    public int getLosses() {
        return losses;
    }

    public double getAllTransferIn() {
        return allTransferIn;
    }

    /**
     * getSpendTotal is the name ManagerStatsFragment reads for money spent, under the
     * manager_spent label.
     */
    public double getSpendTotal() {
        return allTransferIn;
    }

    public double getAllTransferOut() {
        return allTransferOut;
    }

    public double getSalesTotal() {
        return allTransferOut;
    }

    public int getPlayersIn() {
        return playersIn;
    }

    public int getSigningCount() {
        return playersIn;
    }

    public int getPlayersOut() {
        return playersOut;
    }

    public double getStarsIndex() {
        return starsIndex;
    }

    public double getStarsIndice() {
        return starsIndex;
    }

    public String getNationality() {
        return nationality;
    }

    public int getFired() {
        return fired;
    }

    public int getFiredCount() {
        return fired;
    }

    // The share of the career's league matches won, in percent (0 before the first match).
    public double getPercentWins() {
        // The 100.0 factor widens the integer counters before the division, so 12 wins in 20
        // matches give 60.0 rather than 0. With no matches, the guard avoids dividing by zero.
        return getMatches() == 0 ? 0 : 100.0 * victories / getMatches();
    }

    public double getWinPercentage() {
        return getPercentWins();
    }

    // The Rankings tab's manager rows 4-7 (TransferPlayersFragment, PlayerStatsAdapter5) read the
    // transfer record under these four names: spend, sales (millions), signings, players sold.
    public double getWinRate() {
        return getSpendTotal();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * Does the same as setTeamId; both overwrite teamId with no check that the club exists.
     */
    public void assignTeam(int teamId) {
        this.teamId = teamId;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    /**
     * Overwrites the count rather than adding one, so a caller recording a new title must pass the
     * old value plus one.
     */
    public void setDivision1Titles(int championships1Div) {
        this.championships1Div = championships1Div;
    }

    public void setDivision2Titles(int championships2Div) {
        this.championships2Div = championships2Div;
    }

    public void setDivision3Titles(int championships3Div) {
        this.championships3Div = championships3Div;
    }

    public void setDivision4Titles(int championships4Div) {
        this.championships4Div = championships4Div;
    }

    public void setDivision5Titles(int championships5Div) {
        this.championships5Div = championships5Div;
    }

    public void setCupTitles(int cups) {
        this.cups = cups;
    }

    public void setTeamChanges(int nTeams) {
        this.nTeams = nTeams;
    }

    public void setPromotions(int promoted) {
        this.promoted = promoted;
    }

    public void setRelegations(int relegated) {
        this.relegated = relegated;
    }

    /**
     * Like the other counter setters, it replaces the value, and getMatches and getPercentWins
     * change with it.
     */
    public void setWins(int victories) {
        this.victories = victories;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    /**
     * Replaces the whole career total; the caller adds the season's spend itself.
     */
    public void setSpendTotal(double allTransferIn) {
        this.allTransferIn = allTransferIn;
    }

    public void setSalesTotal(double allTransferOut) {
        this.allTransferOut = allTransferOut;
    }

    public void setSigningCount(int playersIn) {
        this.playersIn = playersIn;
    }

    /**
     * Writes only nationality; name and the other details stay as they were.
     */
    public void setDetails(String nationality) {
        this.nationality = nationality;
    }

    // Names the job market screens use.

    public int getManagerId() {
        return id;
    }

    public String getManagerName() {
        return name;
    }

    public int getJobChanges() {
        return nTeams;
    }

    public int getTimesSacked() {
        return fired;
    }

    public String getCountry() {
        return nationality;
    }

    public void setJobChanges(int nTeams) {
        this.nTeams = nTeams;
    }

    public void setTimesSacked(int fired) {
        this.fired = fired;
    }

    // Names the season-end and job screens use.

    public int getRating() {
        return stars;
    }

    /**
     * Writes starsIndex while getRating reads stars, so a value set here is read back through
     * getStarsIndex or getStarsIndice.
     */
    public void setRating(double rating) {
        this.starsIndex = rating;
    }

    /**
     * These job-market values start at 0 in both constructors and hold whatever the last setter
     * gave.
     */
    public int getSeasons() {
        return seasons;
    }

    public void setSeasons(int seasons) {
        this.seasons = seasons;
    }

    public int getTransfers() {
        return transfers;
    }

    public void setTransfers(int transfers) {
        this.transfers = transfers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIdleSeasons() {
        return idleSeasons;
    }

    public void setIdleSeasons(int idleSeasons) {
        this.idleSeasons = idleSeasons;
    }

    public int getAppearances() {
        return appearances;
    }

    public void setAppearances(int appearances) {
        this.appearances = appearances;
    }

    public void setContractYears(int contractYears) {
        this.contractYears = contractYears;
    }

    /**
     * Writes the same contractYears field as setContractYears.
     */
    public void setContractDuration(int contractYears) {
        this.contractYears = contractYears;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setTransferred(boolean transferred) {
        this.transferred = transferred;
    }

    public void setUserControlled(boolean userControlled) {
        this.userControlled = userControlled;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getLoanCount() {
        return playersOut;
    }

    public void setLoanCount(int playersOut) {
        this.playersOut = playersOut;
    }

    public int getReputation() {
        return manobra;
    }

    // Names the load screen uses to score a saved career: titles of divisions 1 to 5 (A to E),
    // cups (F), promotions (G), stars (level) and wins (bonus).

    public int getSkillA() {
        return championships1Div;
    }

    public int getSkillB() {
        return championships2Div;
    }

    public int getSkillC() {
        return championships3Div;
    }

    public int getSkillD() {
        return championships4Div;
    }

    public int getSkillE() {
        return championships5Div;
    }

    public int getSkillF() {
        return cups;
    }

    public int getSkillG() {
        return promoted;
    }

    public int getLevel() {
        return stars;
    }

    public int getBonus() {
        return victories;
    }

    /**
     * Counts only league results: 12 wins, 5 draws and 3 losses make 20 matches.
     */
    public int getMatches() {
        return victories + draws + losses;
    }

    /**
     * Adds the five division title counts and the cups, so 2 first-division titles, 1
     * third-division title and 3 cups give 6; promotions and relegations are not counted.
     */
    public int getTrophies() {
        return championships1Div + championships2Div + championships3Div + championships4Div + championships5Div + cups;
    }

    /**
     * Same value as getPercentWins: a percentage of matches won, not a rating on another scale.
     */
    public double getAverageScore() {
        return getPercentWins();
    }

    // members for seasoncareer

    public void setManobra(int manobra) {
        // Sets the board margin that the short constructor starts at 20.
        this.manobra = manobra;
    }

    public void setName(String name) {
        this.name = name;
    }

    // members for club
    // Goals for and against and the age are not columns of the manager table (nor of
    // managers_btm26_oct.txt): they stay 0 until a store fills them.
    private int goals;
    private int conceded;
    private int age;

    public int getGoals() {
        return goals;
    }

    public int getConceded() {
        return conceded;
    }

    /**
     * Both fields stay 0 until filled, so the difference is 0 by default; 10 scored and 4 conceded
     * give 6.
     */
    public int getGoalDifference() {
        return goals - conceded;
    }

    public int getGoalDiff() {
        return getLoanCount();
    }

    public double getGoalRatio() {
        return getSalesTotal();
    }

    public int getPoints() {
        return getSigningCount();
    }

    public int getAge() {
        return age;
    }
}
