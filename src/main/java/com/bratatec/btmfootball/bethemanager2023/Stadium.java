/*
 * Models one record that combines a reputation, level, salary and tier with seven attributes on a
 * 1 to 5 scale, a decay countdown per attribute, season statistics and a set of derived money
 * figures. A record is either built fresh, with random countdowns and zeroed statistics, or
 * restored from stored values; in the second case the season average and percentage are derived
 * once in the constructor. The train and decay methods move attributes inside 1 to 5, and the
 * countdowns decide when decay takes effect. finishSeason keeps the best average before zeroing
 * the season counters. The star builders turn attributes into five-symbol strings from Android
 * string resources, and the calc methods turn reputation, salary, level and attributes into
 * amounts rounded to thousands.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

public class Stadium {
    /**
     * Set once by either constructor; getPlayerId, getTeamId and getClubId return it.
     */
    private final int playerId;
    private final String name;
    /**
     * Changed only by improveLevel; it is also the upper bound setSalary applies and the divisor
     * for percentage in the restoring constructor.
     */
    private int reputation;
    /**
     * Raised by improveLevel with no upper limit; calcPayment picks its multiplier from it, and
     * the value methods fold it into their div term.
     */
    private int level;
    /**
     * Held between 10,000 and reputation only when written through setSalary; both constructors
     * store it unchecked.
     */
    private int salary;
    /**
     * Fixed at construction; it selects getStadiumCost's amount and the multipliers in
     * calcValueAt, calcMarketValue and calcBuyoutValue.
     */
    private final int tier;
    /**
     * potential and fitness are only stored and returned through their getters and setters; no
     * calculation here reads them.
     */
    private int potential;
    private int fitness;
    /**
     * The seven attributes are meant to stay in 1 to 5: train methods cap at 5 and decay methods
     * floor at 1, but the constructors copy values unchecked, and each branch chain below falls
     * through to its last case for any value it does not list.
     */
    private int keeping;
    private int passing;
    private int defending;
    private int shooting;
    private int dribbling;
    private int stamina;
    private int pace;
    /**
     * Season counters, zeroed by finishSeason; their setters replace them outright without
     * touching the derived average.
     */
    private int points = 0;
    private int matches = 0;
    private int goals = 0;
    private int assists = 0;
    /**
     * Highest averageScore seen at a finishSeason call.
     */
    private int bestAverage = 0;
    /**
     * Each countdown holds the decay calls left before its attribute drops: u keeping, v
     * defending, w passing, x shooting, y dribbling, z stamina, a pace.
     */
    private int uCountdown;
    private int wCountdown;
    private int vCountdown;
    private int xCountdown;
    private int yCountdown;
    private int zCountdown;
    private int aCountdown;
    /**
     * Returned by both getCode and getCountry.
     */
    private final String code;
    /**
     * contractTier selects getSignOnFee's amount and facilityTier selects getFacilityCost's
     * amount.
     */
    private final int contractTier;
    private final int facilityTier;
    /**
     * Capped at 5 by boostMorale; getReleaseCost reads it.
     */
    private int morale;
    /**
     * One field behind two accessor pairs: getExtra/setExtra and
     * getLowestAttendance/setLowestAttendance.
     */
    private int extra = 0;
    /**
     * percentage and averageScore are derived only in the restoring constructor; nothing later
     * recomputes them, so they keep their construction values after setPoints or setMatches.
     */
    private double percentage = 0;
    private int averageScore = 0;

    /**
     * Builds a fresh record: season counters, extra, bestAverage, percentage and averageScore keep
     * their zero defaults, and every countdown gets its own random draw so the attributes start
     * decaying at staggered times.
     */
    public Stadium(int id, String name, int reputation, int level, int salary, int tier, String code, int keeping, int defending, int passing, int shooting, int dribbling, int stamina, int pace, int contract, int facility, int morale, int potential, int fitness) {
        this.playerId = id;
        this.name = name;
        this.reputation = reputation;
        this.level = level;
        this.salary = salary;
        this.tier = tier;
        this.keeping = keeping;
        this.defending = defending;
        this.passing = passing;
        this.shooting = shooting;
        this.dribbling = dribbling;
        this.stamina = stamina;
        this.pace = pace;
        this.code = code;
        // Each rollRating call is independent, so one countdown may start at 1, dropping its
        // attribute on the first decay call, while another starts at 5.
        uCountdown = rollRating();
        vCountdown = rollRating();
        wCountdown = rollRating();
        xCountdown = rollRating();
        yCountdown = rollRating();
        zCountdown = rollRating();
        aCountdown = rollRating();
        contractTier = contract;
        this.morale = morale;
        facilityTier = facility;
        this.potential = potential;
        this.fitness = fitness;
    }

    /**
     * Returns five symbols, full ones first, with as many full symbols as computeRating(type,
     * mode) returns, because both share the same branches and thresholds. Type 0 reads keeping
     * alone; the other type and mode pairs score a weighted sum of two or three attributes and
     * compare it against 13, 11, 9 and 7 with strict greater-than. Any pair not matched, including
     * type 3 with mode 1 or any type above 3, lands in the final shooting, pace and passing
     * branch.
     */
    public String buildRatingStars(Context context, int type, int mode) {
        // Both symbols are looked up through the Context on every call, so context must not be
        // null.
        String RATING_A = context.getString(ResourceIds3.ratingStarEmpty);
        String RATING_B = context.getString(ResourceIds3.ratingStarFull);
        if (type == 0) {
            // Any keeping value other than 2 to 5, including 0 or 6, falls to the single-star
            // branch.
            if (keeping == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (keeping == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (keeping == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (keeping == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 1 && mode == 0) {
            // For attributes in 1 to 5 this sum runs from 3 to 15; defending 4 and stamina 3 give
            // 11, which is not above 11 but is above 9, so three full stars.
            if (defending * 2 + stamina > 13)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (defending * 2 + stamina > 11)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (defending * 2 + stamina > 9)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (defending * 2 + stamina > 7)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 1 && mode == 1) {
            // The half weights make the sum fractional: defending 4, dribbling 3 and passing 4
            // give 6 + 1.5 + 4 = 11.5, above 11, so four stars.
            if (defending * 1.5 + dribbling * 0.5 + passing > 13)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (defending * 1.5 + dribbling * 0.5 + passing > 11)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (defending * 1.5 + dribbling * 0.5 + passing > 9)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (defending * 1.5 + dribbling * 0.5 + passing > 7)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 2 && mode == 0) {
            // Passing 5, defending 2 and shooting 3 give 7.5 + 1 + 3 = 11.5, so four stars.
            if (passing * 1.5 + defending * 0.5 + shooting > 13)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (passing * 1.5 + defending * 0.5 + shooting > 11)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (passing * 1.5 + defending * 0.5 + shooting > 9)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (passing * 1.5 + defending * 0.5 + shooting > 7)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 2 && mode == 1) {
            // Passing 3, dribbling 3 and shooting 2 give 4.5 + 1.5 + 2 = 8, above 7 only, so two
            // stars.
            if (passing * 1.5 + dribbling * 0.5 + shooting > 13)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (passing * 1.5 + dribbling * 0.5 + shooting > 11)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (passing * 1.5 + dribbling * 0.5 + shooting > 9)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (passing * 1.5 + dribbling * 0.5 + shooting > 7)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 3 && mode == 0) {
            // Shooting 5 and dribbling 4 give 14, above 13, so five stars.
            if (shooting * 2 + dribbling > 13)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (shooting * 2 + dribbling > 11)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (shooting * 2 + dribbling > 9)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (shooting * 2 + dribbling > 7)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else {
            // Shooting 2, pace 1 and passing 2 give 3 + 0.5 + 2 = 5.5, below every threshold, so
            // one star.
            if (shooting * 1.5 + pace * 0.5 + passing > 13)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (shooting * 1.5 + pace * 0.5 + passing > 11)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (shooting * 1.5 + pace * 0.5 + passing > 9)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (shooting * 1.5 + pace * 0.5 + passing > 7)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        }
    }

    /**
     * Renders one attribute, chosen by type 0 to 5 in the order keeping, defending, passing,
     * shooting, dribbling, stamina; every other type, negative ones included, shows pace. Each
     * level is matched by exact equality, so a value of 0 or above 5 shows one full star.
     */
    public String buildStars(Context context, int type) {
        String RATING_A = context.getString(ResourceIds3.ratingStarEmpty);
        String RATING_B = context.getString(ResourceIds3.ratingStarFull);
        if (type == 0) {
            if (keeping == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (keeping == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (keeping == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (keeping == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 1) {
            if (defending == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (defending == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (defending == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (defending == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 2) {
            if (passing == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (passing == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (passing == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (passing == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 3) {
            if (shooting == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (shooting == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (shooting == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (shooting == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 4) {
            if (dribbling == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (dribbling == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (dribbling == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (dribbling == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        } else if (type == 5) {
            if (stamina == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (stamina == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (stamina == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (stamina == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        }
        else {
            if (pace == 5)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
            else if (pace == 4)
                return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
            else if (pace == 3)
                return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
            else if (pace == 2)
                return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
            else
                return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        }
    }

    /**
     * Sums the seven raw attributes, 7 to 35 when each sits in 1 to 5, and maps the total to
     * bands: below 13 one star, 13 to 17 two, 18 to 22 three, 23 to 29 four, 30 or more five. All
     * attributes at 3 total 21, which gives three stars.
     */
    public String buildOverallStars(Context context) {
        String RATING_A = context.getString(ResourceIds3.ratingStarEmpty);
        String RATING_B = context.getString(ResourceIds3.ratingStarFull);
        int totalStars = keeping + defending + passing + shooting + dribbling + stamina + pace;
        if (totalStars < 13)
            return RATING_B + RATING_A + RATING_A + RATING_A + RATING_A;
        else if (totalStars < 18)
            return RATING_B + RATING_B + RATING_A + RATING_A + RATING_A;
        else if (totalStars < 23)
            return RATING_B + RATING_B + RATING_B + RATING_A + RATING_A;
        else if (totalStars < 30)
            return RATING_B + RATING_B + RATING_B + RATING_B + RATING_A;
        else
            return RATING_B + RATING_B + RATING_B + RATING_B + RATING_B;
    }

    // random value from 1 to 5, weighted towards 3 and 4
    private int rollRating() {
        // Math.random is uniform on [0, 1), so these cut points give 1, 2, 3, 4 and 5 with chances
        // of 10, 20, 30, 30 and 10 percent.
        double v = Math.random();
        if (v < 0.1)
            return 1;
        if (v < 0.3)
            return 2;
        if (v < 0.6)
            return 3;
        if (v < 0.9)
            return 4;
        else
            return 5;
    }

    public int getPotential() {
        return potential;
    }

    public int getFitness() {
        return fitness;
    }

    public int getExtra() {
        return extra;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public void setFitness(int fitness) {
        this.fitness = fitness;
    }

    /**
     * Raises morale by one and clamps at 5; there is no lower bound here, and a stored value above
     * 5 is pulled down to 5 on the next call.
     */
    public void boostMorale() {
        morale++;
        if (morale > 5)
            morale = 5;
    }

    /**
     * Maps an argument of 1 to 4 to fixed rates; any other value, zero and negatives included,
     * gets the last rate of 15. The parameter shadows the level field, so the record's own level
     * plays no part.
     */
    double getGrowthRate(int level) {
        if (level == 1)
            return 0;
        else if (level == 2)
            return 3.2;
        else if (level == 3)
            return 6.7;
        else if (level == 4)
            return 10.5;
        else
            return 15;
    }

    /**
     * Same lookup shape as getGrowthRate: 1 gives 0, and any argument outside 1 to 4 gives 35.
     */
    double getLoyaltyRate(int level) {
        if (level == 1)
            return 0;
        else if (level == 2)
            return 4;
        else if (level == 3)
            return 10.5;
        else if (level == 4)
            return 21.8;
        else
            return 35;
    }

    /**
     * Same lookup shape again: 1 gives 0, and any argument outside 1 to 4 gives 1.1.
     */
    double levelFactor(int level) {
        if (level == 1)
            return 0;
        else if (level == 2)
            return 0.3;
        else if (level == 3)
            return 0.6;
        else if (level == 4)
            return 0.9;
        else
            return 1.1;
    }

    /**
     * Restores a stored record from all 32 values and then derives the season average and
     * percentage once. The parameter order differs from the field order: attributes come right
     * after tier, then the season counters, then the countdowns listed u, v, w, x, y, z, a.
     */
    public Stadium(int id, String name, int reputation, int level, int salary, int tier, int keeping, int defending, int passing, int shooting, int dribbling, int stamina, int pace, int points, int matches, int goals, int assists, int extra, int bestAverage, int uCountdown, int vCountdown, int wCountdown, int xCountdown, int yCountdown, int zCountdown, int aCountdown, String code, int contract, int facility, int morale, int potential, int fitness) {
        this.playerId = id;
        this.name = name;
        this.reputation = reputation;
        this.level = level;
        this.salary = salary;
        this.tier = tier;
        this.fitness = fitness;
        this.potential = potential;
        this.keeping = keeping;
        this.passing = passing;
        this.defending = defending;
        this.shooting = shooting;
        this.dribbling = dribbling;
        this.stamina = stamina;
        this.pace = pace;
        this.points = points;
        this.matches = matches;
        this.goals = goals;
        this.assists = assists;
        this.extra = extra;
        this.bestAverage = bestAverage;
        this.uCountdown = uCountdown;
        this.wCountdown = wCountdown;
        this.vCountdown = vCountdown;
        this.xCountdown = xCountdown;
        this.yCountdown = yCountdown;
        this.zCountdown = zCountdown;
        this.aCountdown = aCountdown;
        this.code = code;
        contractTier = contract;
        facilityTier = facility;
        this.morale = morale;
        // With no matches both derived values stay zero, so the division by matches below only
        // runs when matches is non-zero.
        if (matches == 0) {
            percentage = 0;
            averageScore = 0;
        } else {
            // Points per match rounded to the nearest whole number, half up: 250 points over 20
            // matches is 12.5, which becomes 13.
            averageScore = (int) Math.round((double) points / (double) matches);
            // Expresses the average as a percentage of reputation with one decimal, because
            // multiplying by 1000, rounding and dividing by 10 keeps a tenth: average 13 against
            // reputation 40 gives 0.325, then 325, then 32.5.
            percentage = (double) Math.round((double) averageScore / (double) this.reputation * 1000) / 10;
        }
    }

    int getShooting() {
        return shooting;
    }

    int getGoals() {
        return goals;
    }

    int getXCountdown() {
        return xCountdown;
    }

    int getDefending() {
        return defending;
    }

    int getVCountdown() {
        return vCountdown;
    }

    int getKeeping() {
        return keeping;
    }

    int getUCountdown() {
        return uCountdown;
    }

    public int getMorale() {
        return morale;
    }

    int getPace() {
        return pace;
    }

    int getACountdown() {
        return aCountdown;
    }

    int getPassing() {
        return passing;
    }

    int getWCountdown() {
        return wCountdown;
    }

    int getStamina() {
        return stamina;
    }

    int getZCountdown() {
        return zCountdown;
    }

    int getDribbling() {
        return dribbling;
    }

    int getYCountdown() {
        return yCountdown;
    }

    int getMatches() {
        return matches;
    }

    int getReputation() {
        return reputation;
    }

    int getAssists() {
        return assists;
    }

    /**
     * Keeps the higher of bestAverage and averageScore, then zeroes the four season counters.
     * averageScore is the value fixed by the constructor, so points and matches set during the
     * season do not change what is compared here, and percentage and averageScore are left as they
     * were.
     */
    void finishSeason() {
        if (averageScore > bestAverage)
            bestAverage = averageScore;
        points = 0;
        matches = 0;
        goals = 0;
        assists = 0;
    }

    /**
     * Amount chosen by tier 1 to 4; tier 5 or any other value gives 0.
     */
    int getStadiumCost() {
        if (tier == 1)
            return 1_200_000;
        else if (tier == 2)
            return 4_000_000;
        else if (tier == 3)
            return 10_000_000;
        else if (tier == 4)
            return 25_000_000;
        else return 0;
    }

    /**
     * Salary times a multiplier that shrinks as the argument rises, from 40 at 1 to 15 at 5; other
     * arguments give 0. Salary 50,000 with argument 2 gives 1,500,000. The argument decides, not
     * the level field.
     */
    int calcWeeklyWage(int level) {
        if (level == 1)
            return salary * 40;
        else if (level == 2)
            return salary * 30;
        else if (level == 3)
            return salary * 25;
        else if (level == 4)
            return salary * 20;
        else if (level == 5)
            return salary * 15;
        else return 0;
    }

    /**
     * Multiplies salary by 140, 90, 60, 40 or 25 for arguments 1 to 5, then divides by 26 and
     * rounds to the nearest unit: salary 26,000 with argument 3 gives 1,560,000 / 26 = 60,000. Any
     * other argument leaves val at 0, so the result is 0.
     */
    int calcTrainingCost(int level) {
        int val = 0;
        if (level == 1)
            val = salary * 140;
        else if (level == 2)
            val = salary * 90;
        else if (level == 3)
            val = salary * 60;
        else if (level == 4)
            val = salary * 40;
        else if (level == 5)
            val = salary * 25;
        return (int) Math.round((double) val / 26);
    }

    /**
     * Reputation times 0.173 when the argument is 0, 2 or 3, and times 0.213 for every other
     * value, truncated toward zero by the int cast: reputation 10,000 gives 1,730 or 2,130.
     */
    int calcGrowth(int level) {
        if (level == 0 ||level == 2 || level == 3)
            return (int) (reputation * 0.173);
        return (int) (reputation * 0.213);
    }

    /**
     * The argument only chooses calcGrowth's rate; the multiplier comes from the level field, 1000
     * at level 4 or below, 1500 to 4550 for levels 5 to 8, and 5500 for any higher level.
     */
    int calcPayment(int level) {
        long pay;
        if (this.level <= 4)
            pay = calcGrowth(level) * 1000;
        else if (this.level == 5)
            pay = calcGrowth(level) * 1500;
        else if (this.level == 6)
            pay = calcGrowth(level) * 2200;
        else if (this.level == 7)
            pay = calcGrowth(level) * 3000;
        else if (this.level == 8)
            pay = calcGrowth(level) * 4550;
        else
            pay = calcGrowth(level) * 5500;
        // Rounds to the nearest thousand, half up: growth 1,731 at level 8 gives 7,876,050, which
        // becomes 7,876,000, and growth 1 at level 5 gives 1,500, which becomes 2,000.
        pay = Math.round(((double) pay) / 1000) * 1000;
        return (int) (double)pay;
    }

    /**
     * Adds a salary-scaled term and a fixed bonus per attribute. The term is (div × reputation /
     * 330 + div × salary / 260) × salary / 80, where div starts at 1.1 and grows by 0.125 per
     * level. Unlike calcMarketValue, no tier multiplier is applied.
     */
    int calcBaseValue() {
        // Dividing by 8.0 keeps this floating-point, so level 3 adds 0.375 instead of truncating
        // to 0.
        double div = 1.1 + (this.level / 8.0);
        double value = (div * reputation) / 330;
        value += (div * salary) / 260;

        value = value * this.salary;
        value = value / 80;

        // Each attribute adds 5,000, 12,000, 20,000 or 35,000 for values 1 to 4, and 60,000 for
        // any other value, so 0 or 6 counts the same as 5.
        if (keeping == 1)
            value += 5_000;
        else if (keeping == 2)
            value += 12_000;
        else if (keeping == 3)
            value += 20_000;
        else if (keeping == 4)
            value += 35_000;
        else
            value += 60_000;

        if (passing == 1)
            value += 5_000;
        else if (passing == 2)
            value += 12_000;
        else if (passing == 3)
            value += 20_000;
        else if (passing == 4)
            value += 35_000;
        else
            value += 60_000;

        if (defending == 1)
            value += 5_000;
        else if (defending == 2)
            value += 12_000;
        else if (defending == 3)
            value += 20_000;
        else if (defending == 4)
            value += 35_000;
        else
            value += 60_000;

        if (pace == 1)
            value += 5_000;
        else if (pace == 2)
            value += 12_000;
        else if (pace == 3)
            value += 20_000;
        else if (pace == 4)
            value += 35_000;
        else
            value += 60_000;

        if (dribbling == 1)
            value += 5_000;
        else if (dribbling == 2)
            value += 12_000;
        else if (dribbling == 3)
            value += 20_000;
        else if (dribbling == 4)
            value += 35_000;
        else
            value += 60_000;

        if (shooting == 1)
            value += 5_000;
        else if (shooting == 2)
            value += 12_000;
        else if (shooting == 3)
            value += 20_000;
        else if (shooting == 4)
            value += 35_000;
        else
            value += 60_000;

        if (stamina == 1)
            value += 5_000;
        else if (stamina == 2)
            value += 12_000;
        else if (stamina == 3)
            value += 20_000;
        else if (stamina == 4)
            value += 35_000;
        else
            value += 60_000;

        // Worked case: level 0, reputation 33,000 and salary 26,000 give (110 + 110) × 26,000 / 80
        // = 71,500; with all seven attributes at 3 the bonuses add 140,000, and Math.round turns
        // 211.5 into 212, so the result is 212,000.
        value = Math.round(value / 1000) * 1000;

        return (int) Math.round(value);
    }

    /**
     * Same formula as calcBaseValue, but the argument takes the place of salary in both the scaled
     * term and the multiplication, while div still comes from the level field; the sum then gets
     * the tier multiplier before rounding to thousands.
     */
    int calcValueAt(int level) {
        double div = 1.1 + (this.level / 8.0);
        double value = (div * reputation) / 330;
        value += (div * level) / 260;

        value = value * level;
        value = value / 80;

        if (keeping == 1)
            value += 5_000;
        else if (keeping == 2)
            value += 12_000;
        else if (keeping == 3)
            value += 20_000;
        else if (keeping == 4)
            value += 35_000;
        else
            value += 60_000;

        if (passing == 1)
            value += 5_000;
        else if (passing == 2)
            value += 12_000;
        else if (passing == 3)
            value += 20_000;
        else if (passing == 4)
            value += 35_000;
        else
            value += 60_000;

        if (defending == 1)
            value += 5_000;
        else if (defending == 2)
            value += 12_000;
        else if (defending == 3)
            value += 20_000;
        else if (defending == 4)
            value += 35_000;
        else
            value += 60_000;

        if (pace == 1)
            value += 5_000;
        else if (pace == 2)
            value += 12_000;
        else if (pace == 3)
            value += 20_000;
        else if (pace == 4)
            value += 35_000;
        else
            value += 60_000;

        if (dribbling == 1)
            value += 5_000;
        else if (dribbling == 2)
            value += 12_000;
        else if (dribbling == 3)
            value += 20_000;
        else if (dribbling == 4)
            value += 35_000;
        else
            value += 60_000;

        if (shooting == 1)
            value += 5_000;
        else if (shooting == 2)
            value += 12_000;
        else if (shooting == 3)
            value += 20_000;
        else if (shooting == 4)
            value += 35_000;
        else
            value += 60_000;

        if (stamina == 1)
            value += 5_000;
        else if (stamina == 2)
            value += 12_000;
        else if (stamina == 3)
            value += 20_000;
        else if (stamina == 4)
            value += 35_000;
        else
            value += 60_000;
        // Tier 1 raises the sum by 30 percent and tier 2 by 15; tier 4 lowers it by 15 and tier 5
        // by 30; tier 3 and any other tier leave it unchanged.
        if (tier == 1)
            value = value * 1.3;
        else if (tier == 2)
            value = value * 1.15;
        else if (tier == 4)
            value = value * 0.85;
        else if (tier == 5)
            value = value * 0.7;
        value = Math.round(value / 1000) * 1000;
        return (int) Math.round(value);
    }

    /**
     * calcBaseValue's sum with the tier multiplier applied before rounding, so the rounding acts
     * on the scaled figure: a sum of 211,500 at tier 1 becomes 274,950 and rounds to 275,000.
     */
    int calcMarketValue() {
        double div = 1.1 + (level / 8.0);
        double scout = (div * reputation) / 330;
        scout += (div * salary) / 260;
        scout = (scout * salary) / 80;
        if (keeping == 1)
            scout += 5_000;
        else if (keeping == 2)
            scout += 12_000;
        else if (keeping == 3)
            scout += 20_000;
        else if (keeping == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (passing == 1)
            scout += 5_000;
        else if (passing == 2)
            scout += 12_000;
        else if (passing == 3)
            scout += 20_000;
        else if (passing == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (defending == 1)
            scout += 5_000;
        else if (defending == 2)
            scout += 12_000;
        else if (defending == 3)
            scout += 20_000;
        else if (defending == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (pace == 1)
            scout += 5_000;
        else if (pace == 2)
            scout += 12_000;
        else if (pace == 3)
            scout += 20_000;
        else if (pace == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (dribbling == 1)
            scout += 5_000;
        else if (dribbling == 2)
            scout += 12_000;
        else if (dribbling == 3)
            scout += 20_000;
        else if (dribbling == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (shooting == 1)
            scout += 5_000;
        else if (shooting == 2)
            scout += 12_000;
        else if (shooting == 3)
            scout += 20_000;
        else if (shooting == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (stamina == 1)
            scout += 5_000;
        else if (stamina == 2)
            scout += 12_000;
        else if (stamina == 3)
            scout += 20_000;
        else if (stamina == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (tier == 1)
            scout = scout * 1.3;
        else if (tier == 2)
            scout = scout * 1.15;
        else if (tier == 4)
            scout = scout * 0.85;
        else if (tier == 5)
            scout = scout * 0.7;
        scout = Math.round(scout / 1000) * 1000;
        return (int) Math.round(scout);
    }

    /**
     * Builds the same sum as calcMarketValue; only the multiplier step below differs.
     */
    int calcBuyoutValue() {
        double div = 1.1 + (level / 8.0);
        double scout = (div * reputation) / 330;
        scout += (div * salary) / 260;
        scout = (scout * salary) / 80;
        if (keeping == 1)
            scout += 5_000;
        else if (keeping == 2)
            scout += 12_000;
        else if (keeping == 3)
            scout += 20_000;
        else if (keeping == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (passing == 1)
            scout += 5_000;
        else if (passing == 2)
            scout += 12_000;
        else if (passing == 3)
            scout += 20_000;
        else if (passing == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (defending == 1)
            scout += 5_000;
        else if (defending == 2)
            scout += 12_000;
        else if (defending == 3)
            scout += 20_000;
        else if (defending == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (pace == 1)
            scout += 5_000;
        else if (pace == 2)
            scout += 12_000;
        else if (pace == 3)
            scout += 20_000;
        else if (pace == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (dribbling == 1)
            scout += 5_000;
        else if (dribbling == 2)
            scout += 12_000;
        else if (dribbling == 3)
            scout += 20_000;
        else if (dribbling == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (shooting == 1)
            scout += 5_000;
        else if (shooting == 2)
            scout += 12_000;
        else if (shooting == 3)
            scout += 20_000;
        else if (shooting == 4)
            scout += 35_000;
        else
            scout += 60_000;
        if (stamina == 1)
            scout += 5_000;
        else if (stamina == 2)
            scout += 12_000;
        else if (stamina == 3)
            scout += 20_000;
        else if (stamina == 4)
            scout += 35_000;
        else
            scout += 60_000;
        // multipliers are shifted by one tier compared to calcMarketValue
        if ((tier + 1) == 2)
            scout = scout * 1.15;
        else if ((tier + 1) == 4)
            scout = scout * 0.85;
        else if ((tier + 1) == 5)
            scout = scout * 0.7;
        // With the shifted keys, tier 1 gets 1.15, tier 3 gets 0.85 and tier 4 gets 0.7, while
        // tiers 0, 2 and 5 stay unchanged and no tier gets 1.3; a sum of 211,500 at tier 3 becomes
        // 179,775 and rounds to 180,000.
        scout = Math.round(scout / 1000) * 1000;
        return (int) Math.round(scout);
    }

    /**
     * Raises keeping by one, capped at 5, and restarts its countdown at 5 even when keeping is
     * already at the cap, so it cannot drop again until five more decayKeeping calls.
     */
    void trainKeeping() {
        uCountdown = 5;
        keeping++;
        if (keeping > 5)
            keeping = 5;
    }

    // each call counts down; the attribute drops one point when the countdown runs out
    void decayKeeping() {
        // Decrementing before the test means a countdown of 1 drops the attribute on this call;
        // after a restart at 5, four calls change nothing and the fifth drops it.
        uCountdown--;
        if (uCountdown < 1) {
            keeping--;
            uCountdown = 5;
        }
        // The floor applies after any drop; at 1 the countdown still cycles and each expiry is
        // undone here.
        if (keeping < 1)
            keeping = 1;
    }

    /**
     * Same pattern as trainKeeping, with passing restarting wCountdown.
     */
    void trainPassing() {
        wCountdown = 5;
        passing++;
        if (passing > 5)
            passing = 5;
    }

    /**
     * Same countdown cycle as decayKeeping, on passing and wCountdown.
     */
    void decayPassing() {
        wCountdown--;
        if (wCountdown < 1) {
            passing--;
            wCountdown = 5;
        }
        if (passing < 1)
            passing = 1;
    }

    /**
     * Same pattern as trainKeeping, with defending restarting vCountdown.
     */
    void trainDefending() {
        vCountdown = 5;
        defending++;
        if (defending > 5)
            defending = 5;
    }

    /**
     * Same countdown cycle as decayKeeping, on defending and vCountdown.
     */
    void decayDefending() {
        vCountdown--;
        if (vCountdown < 1) {
            defending--;
            vCountdown = 5;
        }
        if (defending < 1)
            defending = 1;
    }

    /**
     * Same pattern as trainKeeping, with shooting restarting xCountdown.
     */
    void trainShooting() {
        xCountdown = 5;
        shooting++;
        if (shooting > 5)
            shooting = 5;
    }

    /**
     * Same countdown cycle as decayKeeping, on shooting and xCountdown.
     */
    void decayShooting() {
        xCountdown--;
        if (xCountdown < 1) {
            shooting--;
            xCountdown = 5;
        }
        if (shooting < 1) {
            shooting = 1;
        }
    }

    /**
     * Same pattern as trainKeeping, with dribbling restarting yCountdown.
     */
    void trainDribbling() {
        yCountdown = 5;
        dribbling++;
        if (dribbling > 5)
            dribbling = 5;
    }

    /**
     * Same countdown cycle as decayKeeping, on dribbling and yCountdown.
     */
    void decayDribbling() {
        yCountdown--;
        if (yCountdown < 1) {
            dribbling--;
            yCountdown = 5;
        }
        if (dribbling < 1)
            dribbling = 1;
    }

    /**
     * Same pattern as trainKeeping, with stamina restarting zCountdown.
     */
    void trainStamina() {
        zCountdown = 5;
        stamina++;
        if (stamina > 5)
            stamina = 5;
    }

    /**
     * Same countdown cycle as decayKeeping, on stamina and zCountdown.
     */
    void decayStamina() {
        zCountdown--;
        if (zCountdown < 1) {
            stamina--;
            zCountdown = 5;
        }
        if (stamina < 1)
            stamina = 1;
    }

    /**
     * Same pattern as trainKeeping, with pace restarting aCountdown.
     */
    void trainPace() {
        aCountdown = 5;
        pace++;
        if (pace > 5)
            pace = 5;
    }

    /**
     * Same countdown cycle as decayKeeping, on pace and aCountdown.
     */
    void decayPace() {
        aCountdown--;
        if (aCountdown < 1) {
            pace--;
            aCountdown = 5;
        }
        if (pace < 1)
            pace = 1;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Clamps to the range 10,000 to reputation. The floor is applied last, so when reputation is
     * below 10,000 the floor wins: reputation 8,000 with 9,000 requested ends at 10,000.
     */
    void setSalary(int newValue) {
        salary = newValue;
        if (salary > reputation)
            salary = reputation;
        if (salary < 10_000)
            salary = 10_000;
    }

    /**
     * Reputation grows by calcGrowth of the argument, computed from the reputation before the
     * increase, and level then rises by one with no cap: reputation 10,000 with argument 2 becomes
     * 11,730.
     */
    void improveLevel(int tier) {
        reputation += calcGrowth(tier);
        ++level;
    }

    /**
     * Amount chosen by contractTier 1 to 4; any other value, including 0 or 5, gives 0.
     */
    int getSignOnFee() {
        if (contractTier == 1)
            return 3_000_000;
        else if (contractTier == 2)
            return 6_000_000;
        else if (contractTier == 3)
            return 25_000_000;
        else if (contractTier == 4)
            return 60_000_000;
        else return 0;
    }

    /**
     * Depends only on the argument, 1 to 4, and reads no field of the record; other values give 0.
     */
    int getTierBonus(int level) {
        if (level == 1)
            return 1_000_000;
        else if (level == 2)
            return 2_000_000;
        else if (level == 3)
            return 4_000_000;
        else if (level == 4)
            return 6_000_000;
        else return 0;
    }

    public String getName() {
        return name;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getCode() {
        return code;
    }

    public int getContractTier() {
        return contractTier;
    }

    public int getFacilityTier() {
        return facilityTier;
    }

    /**
     * Numeric twin of buildRatingStars: same branches and thresholds, returning 1 to 5, so for the
     * same type, mode and attributes this number matches the count of full symbols in that string.
     */
    public int computeRating(int type, int mode) {
        if (type == 0) {
            if (keeping == 5)
                return 5;
            else if (keeping == 4)
                return 4;
            else if (keeping == 3)
                return 3;
            else if (keeping == 2)
                return 2;
            else
                return 1;
        } else if (type == 1 && mode == 0) {
            if (defending * 2 + stamina > 13)
                return 5;
            else if (defending * 2 + stamina > 11)
                return 4;
            else if (defending * 2 + stamina > 9)
                return 3;
            else if (defending * 2 + stamina > 7)
                return 2;
            else
                return 1;
        } else if (type == 1 && mode == 1) {
            if (defending * 1.5 + dribbling * 0.5 + passing > 13)
                return 5;
            else if (defending * 1.5 + dribbling * 0.5 + passing > 11)
                return 4;
            else if (defending * 1.5 + dribbling * 0.5 + passing > 9)
                return 3;
            else if (defending * 1.5 + dribbling * 0.5 + passing > 7)
                return 2;
            else
                return 1;
        } else if (type == 2 && mode == 0) {
            if (passing * 1.5 + defending * 0.5 + shooting > 13)
                return 5;
            else if (passing * 1.5 + defending * 0.5 + shooting > 11)
                return 4;
            else if (passing * 1.5 + defending * 0.5 + shooting > 9)
                return 3;
            else if (passing * 1.5 + defending * 0.5 + shooting > 7)
                return 2;
            else
                return 1;
        } else if (type == 2 && mode == 1) {
            if (passing * 1.5 + dribbling * 0.5 + shooting > 13)
                return 5;
            else if (passing * 1.5 + dribbling * 0.5 + shooting > 11)
                return 4;
            else if (passing * 1.5 + dribbling * 0.5 + shooting > 9)
                return 3;
            else if (passing * 1.5 + dribbling * 0.5 + shooting > 7)
                return 2;
            else
                return 1;
        } else if (type == 3 && mode == 0) {
            if (shooting * 2 + dribbling > 13)
                return 5;
            else if (shooting * 2 + dribbling > 11)
                return 4;
            else if (shooting * 2 + dribbling > 9)
                return 3;
            else if (shooting * 2 + dribbling > 7)
                return 2;
            else
                return 1;
        } else {
            if (shooting * 1.5 + pace * 0.5 + passing > 13)
                return 5;
            else if (shooting * 1.5 + pace * 0.5 + passing > 11)
                return 4;
            else if (shooting * 1.5 + pace * 0.5 + passing > 9)
                return 3;
            else if (shooting * 1.5 + pace * 0.5 + passing > 7)
                return 2;
            else
                return 1;
        }
    }

    int getBestAverage() {
        return bestAverage;
    }

    /**
     * Replaces the counter; averageScore and percentage are not recomputed.
     */
    void setMatches(int newValue) {
        matches = newValue;
    }

    void setPoints(int newValue) {
        points = newValue;
    }

    int getPoints() {
        return points;
    }

    /**
     * Recomputes from the current points and matches, unlike getAvg and getAttendance, which
     * return the value fixed at construction. With zero matches and zero points, 0.0 / 0.0 is NaN,
     * which Math.round turns into 0.
     */
    int getAverageScore() {
        return (int) Math.round((double)points / (double)matches);
    }

    int getSalary() {
        return salary;
    }

    void setGoals(int newValue) {
        goals = newValue;
    }

    /**
     * Amount chosen by morale 1 to 4; morale 5, the cap boostMorale enforces, and any other value
     * give 0.
     */
    int getReleaseCost() {
        if (morale == 1)
            return 10_000_000;
        else if (morale == 2)
            return 15_000_000;
        else if (morale == 3)
            return 20_000_000;
        else if (morale == 4)
            return 50_000_000;
        else return 0;
    }

    public void setExtra(int newValue) {
        extra = newValue;
    }

    /**
     * Amount chosen by facilityTier 1 to 4; any other value gives 0.
     */
    int getFacilityCost() {
        if (facilityTier == 1)
            return 1_400_000;
        else if (facilityTier == 2)
            return 2_000_000;
        else if (facilityTier == 3)
            return 4_000_000;
        else if (facilityTier == 4)
            return 14_000_000;
        else return 0;
    }

    void setAssists(int newValue) {
        assists = newValue;
    }

    /**
     * Zero for a freshly built record; otherwise the value derived in the restoring constructor.
     */
    public double getPercentage() {
        return percentage;
    }

    int getTier() {
        return tier;
    }

    // Names the database and the screens use for the stadium row fields above (stadium table order:
    // see the 32-argument constructor).

    public int getGoalkeepingSeasons() {
        // getGoalkeepingSeasons and getKeepingSeasons both return uCountdown, the counter that
        // decayKeeping consumes.
        return uCountdown;
    }

    public int getKeepingSeasons() {
        return uCountdown;
    }

    public int getDefendingSeasons() {
        // Returns the counter that decayDefending consumes.
        return vCountdown;
    }

    public int getPassingSeasons() {
        // Returns the counter that decayPassing consumes.
        return wCountdown;
    }

    public int getAttackingSeasons() {
        // getAttackingSeasons and getShootingSeasons both return xCountdown, the counter that
        // decayShooting consumes.
        return xCountdown;
    }

    public int getShootingSeasons() {
        return xCountdown;
    }

    public int getSkillSeasons() {
        // getSkillSeasons and getDribblingSeasons both return yCountdown, the counter that
        // decayDribbling consumes.
        return yCountdown;
    }

    public int getDribblingSeasons() {
        return yCountdown;
    }

    public int getPhysicalSeasons() {
        // getPhysicalSeasons and getStaminaSeasons both return zCountdown, the counter that
        // decayStamina consumes.
        return zCountdown;
    }

    public int getStaminaSeasons() {
        return zCountdown;
    }

    public int getPaceSeasons() {
        // Returns the counter that decayPace consumes.
        return aCountdown;
    }

    public int getSpeed() {
        // getSpeed, getTrainingPace and pace() return the same pace field that getPace reads.
        return pace;
    }

    public int getTrainingPace() {
        return pace;
    }

    public int pace() {
        return pace;
    }

    public int getTeamId() {
        // getTeamId and getClubId return the same value as getPlayerId.
        return playerId;
    }

    public int getClubId() {
        return playerId;
    }

    public int getCapacity() {
        // Returns reputation, the field that setSalary caps against and improveLevel raises.
        return reputation;
    }

    public int getAttendance() {
        // getAttendance and getAvg return averageScore as set in the constructor, not
        // getAverageScore's recomputation.
        return averageScore;
    }

    public int getAvg() {
        return averageScore;
    }

    public int getBestAvg() {
        return bestAverage;
    }

    public int getLowestAttendance() {
        // Reads the same field as getExtra.
        return extra;
    }

    public String getCountry() {
        return code;
    }

    public void setLowestAttendance(int lowestAttendance) {
        // Writes the same field as setExtra, so either setter overwrites the other's value.
        this.extra = lowestAttendance;
    }
}
