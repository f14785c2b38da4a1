/*
 * Holds one football player's attributes, season counters and condition, plus every figure derived
 * from them: role ratings, form- and fitness-scaled values, a star rating, a value and a market
 * price. Attributes feed computeRatings, whose results computeValues scales by form and fitness,
 * so computeRatings must run first; computeStars reads the attributes directly. Every
 * argument-taking constructor maps the position code to positionGroup and ends with ratings,
 * values and stars in that order. The two generating constructors also roll an injury and run
 * updateValue and computeMarketValue first. The transfer and wage helpers add a random factor of
 * up to ten percent either way and round to hundreds with a floor of 10000, and several getters
 * and setters reach the same field under different names.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class Player {
    /**
     * Set from the first constructor argument; getTeamId and getClubId return this same field.
     */
    private int shirtNumber;
    /**
     * Set from the constructors' second argument and also returned by getId.
     */
    private int squadSlot;
    private String name;
    /**
     * Position code. The constructors map exactly "GK", "DEF" and "MED" to positionGroup 0, 1 and
     * 2, and any other code to 3. updateValue tests this string, not positionGroup, to choose its
     * goalkeeper branch.
     */
    private String position;
    /**
     * 0 to 3, derived from position in every argument-taking constructor, with no setter. Together
     * with positionVariant it selects the formula in computeStars, computeMarketValue,
     * updateValue, computeRatings and computeValues.
     */
    private int positionGroup;
    /**
     * Expected to be 0 or 1. Combinations that no formula matches fall through to the final else
     * branch of computeStars, computeMarketValue, updateValue and computeRatings. computeValues
     * treats every defender variant alike.
     */
    private int positionVariant;
    /**
     * The default of 30 survives only in the no-argument and 9-argument constructors. In
     * updateValue, ages 27 to 30 take no age multiplier.
     */
    private int age = 30;
    /**
     * The season counters from here to shots are plain numbers, kept through their setters and the
     * 37-argument constructor. No rating, value or star formula reads them.
     */
    private int matches;
    private int goals;
    private int assists;
    private int yellowCards;
    private int passes;
    private int tackles;
    private int chances;
    private int interceptions;
    private int shots;
    /**
     * Half-star steps from 1.0 to 5.0, written by computeStars. getStarsText compares this field
     * for exact equality, which matches because computeStars assigns only these literals. The
     * 9-argument constructor stores the caller's figure instead.
     */
    private double stars;
    /**
     * Kept within 0 to 100 by adjustFitness. computeValues turns it into a factor that grows by
     * 1.2 for each 10 points, so fitness 100 weighs about 6.2 times fitness 0.
     */
    private double fitness = 100;
    /**
     * A multiplier around 1.0. computeValues turns it into a small factor that is exactly 1.0 at
     * form 1.0. The form label and colour switch at 0.85, 0.90, 0.95, 1.05 and 1.12. getMoral,
     * getMorale and setMorale use this same field.
     */
    private double form = 1.0;
    /**
     * Starts at 5.5. adjustConfidence keeps it between 1 and 10, while setConfidence and
     * setMatchRating store any value as given. getMatchRating reads this field.
     */
    private double confidence = 5.5;
    /**
     * Free text from the constructors' status argument; it stays empty until one is stored.
     * setSummary and setDetails write it, and getSummary and getNationality read it.
     */
    private String summary = "";
    /**
     * resetState and the generating constructors reset it to 0; getYellowCount returns this field.
     */
    private int energy;
    private int training;
    private boolean injured;
    private int diving;
    private int handling;
    private int positioning;
    private int pace;
    private int shooting;
    private int passing;
    private int dribbling;
    private int defending;
    private int physique;
    private double overall;

    /**
     * computeValues rebuilds these from each attribute squared, times the form and fitness
     * factors. Goalkeepers fill only the diving, handling and positioning values, and field
     * players only the other six.
     */
    private double paceValue;
    private double shootingValue;
    private double passingValue;
    private double dribblingValue;
    private double defendingValue;
    private double physiqueValue;
    private double divingValue;
    private double handlingValue;
    private double positioningValue;
    /**
     * gkValue is the goalkeeper's overall scaled by form and fitness. gkBase holds the unscaled
     * overall that computeRatings copies for it.
     */
    private double gkValue;
    private double gkBase;
    /**
     * The scaled overall: gkValue for goalkeepers, and overall times the same factors for everyone
     * else.
     */
    private double overallValue;

    /**
     * Role ratings from computeRatings: weighted sums of the six outfield attributes, each divided
     * by a constant chosen per position. The goalkeeper branch never assigns them, so they stay 0
     * on a goalkeeper.
     */
    private double creativeRating;
    private double attackRating;
    private double midfieldRating;
    private double wingRating;
    private double centreBackRating;
    private double holdingRating;
    private double crossRating;
    private double finishRating;
    private double keeperRating;
    private double defenderRating;
    private double strikerRating;

    /**
     * The ratings above, scaled by computeValues' form and fitness factors and refreshed on every
     * fitness change.
     */
    private double creativeValue;
    private double attackValue;
    private double midfieldValue;
    private double wingValue;
    private double centreBackValue;
    private double holdingValue;
    private double crossValue;
    private double finishValue;
    private double keeperValue;
    private double defenderValue;
    private double strikerValue;

    /**
     * Small integers that computeStars, computeRatings and updateValue compare with each other and
     * with 1 to 3. getDefensiveRate and getSupportRole return tier, and getAttackingRate returns
     * role.
     */
    private int tier;
    private int role;
    /**
     * Kept within 0 to 100 by adjustFatigue, and started at 50 by the generating constructors.
     * getSquadHarmony returns it, and no rating or value formula reads it.
     */
    private double fatigue;
    /**
     * Changed by updateValue only in steps of 10000, and only when the new rating lies more than
     * 100000 away from it. The 37-argument constructor restores it as given.
     */
    private int value; // player actual value
    /**
     * getSalary and getWage also return this field and setSalary writes it, so a salary write
     * replaces the market value. The generating constructors fill it from computeMarketValue.
     */
    private int marketValue; // player market value
    /**
     * The generating constructors roll 0, 5, 10, 15 or 25 at random; the other constructors take
     * it from the caller.
     */
    private int injury;
    /**
     * In computeMarketValue and updateValue, tactic 0 lowers three position-specific attributes by
     * 8%, 2 raises them by 8% and 3 raises them by 10%. Any other value leaves them as they are.
     */
    private int tactic;

    /**
     * Leaves position null and every attribute at 0. updateValue needs position set, because it
     * calls equals on it.
     */
    public Player() {
    }

    public double getFitness() {
        return fitness;
    }

    public boolean isInjured() {
        return injured;
    }

    public int getGoals() {
        return goals;
    }

    /**
     * Returns a player to a fresh state: it clears the injured flag, energy and training, snaps
     * form, then adds 30 fitness, capped at 100. Ratings, values and stars are rebuilt last, with
     * computeValues after computeRatings because the values scale the ratings.
     */
    void resetState() {
        setInjured(false);
        setEnergy(0);
        setTraining(0);
        clampForm();
        adjustFitness(30);
        computeRatings();
        computeValues();
        computeStars();
    }

    /**
     * Any form from 0.9 to 1.1 inclusive becomes exactly 1.0, and only values outside that range
     * are pulled to the nearer bound. For example, 1.05 becomes 1.0 and 1.3 becomes 1.1.
     * getFormLabel then reports 0.9 as below average, 1.0 as average and 1.1 as good.
     */
    private void clampForm() {
        if (form > 1.1) { form = 1.1; }
        else if (form < 0.9) { form = 0.9; }
        else { form = 1; }
    }

    // Maps the position-weighted attribute score to a star rating between 1 and 5.
    private void computeStars() {
        // Goalkeepers: each of the three keeping skills is divided by a fixed reference, weighted
        // 4, 2 and 3, and averaged over 9, so a keeper exactly at every reference scores 1.0.
        // Example: diving 70, handling 64 and positioning 63 give (4.003 + 2.016 + 3.010) / 9 ≈
        // 1.003. That lies in [0.95, 1.02) and yields 3.0 stars.
        if (positionGroup == 0) {
            double score = (diving / 69.95 * 4.0 + handling / 63.5 * 2.0 + positioning / 62.8 * 3.0) / 9.0;
            if (score < 0.78) {
                stars = 1.0;
            } else if (score < 0.84) {
                stars = 1.5;
            } else if (score < 0.89) {
                stars = 2.0;
            } else if (score < 0.95) {
                stars = 2.5;
            } else if (score < 1.02) {
                stars = 3.0;
            } else if (score < 1.08) {
                stars = 3.5;
            } else if (score < 1.15) {
                stars = 4.0;
            } else if (score < 1.22) {
                stars = 4.5;
            } else {
                stars = 5.0;
            }
            return;
        }
        // Variant 0 defenders: the six weights also sum to 9, and tiers below 3 lose 10% before
        // banding. Example: pace 74, shooting 64, passing 33, dribbling 58, physique 64 and
        // defending 80 score about 1.001, which gives 3.0 stars at tier 3. At tier 2 the score
        // drops to 0.901, which gives 1.5 stars.
        if (positionGroup == 1 && positionVariant == 0) {
            double score = (pace / 73.7 * 4.0 + shooting / 64.2 * 1.0 + passing / 33.2 * 0.5 + dribbling / 58.4 * 0.5
                    + physique / 64.2 * 1.0 + defending / 79.7 * 2.0) / 9.0;
            if (tier < 3) {
                score *= 0.9;
            }
            if (score < 0.87) {
                stars = 1.0;
            } else if (score < 0.91) {
                stars = 1.5;
            } else if (score < 0.955) {
                stars = 2.0;
            } else if (score < 0.99) {
                stars = 2.5;
            } else if (score < 1.025) {
                stars = 3.0;
            } else if (score < 1.06) {
                stars = 3.5;
            } else if (score < 1.1) {
                stars = 4.0;
            } else if (score < 1.15) {
                stars = 4.5;
            } else {
                stars = 5.0;
            }
            return;
        }
        // Variant 1 defenders: after the 10% cut below tier 3, role 3 or above adds 10% and role 0
        // or 1 removes 10%, while role 2 leaves the score alone. The cuts stack, so tier 1 with
        // role 1 multiplies the score by 0.81.
        if (positionGroup == 1 && positionVariant == 1) {
            double score = (pace / 67.9 * 3.5 + shooting / 66.0 * 2.0 + passing / 47.9 * 1.0 + dribbling / 69.4 * 1.0
                    + physique / 76.8 * 1.0 + defending / 64.8 * 0.5) / 9.5;
            if (tier < 3) {
                score *= 0.9;
            }
            if (role > 2) {
                score *= 1.1;
            } else if (role < 2) {
                score *= 0.9;
            }
            if (score < 0.75) {
                stars = 1.0;
            } else if (score < 0.82) {
                stars = 1.5;
            } else if (score < 0.87) {
                stars = 2.0;
            } else if (score < 0.905) {
                stars = 2.5;
            } else if (score < 0.94) {
                stars = 3.0;
            } else if (score < 0.977) {
                stars = 3.5;
            } else if (score < 1.04) {
                stars = 4.0;
            } else if (score < 1.09) {
                stars = 4.5;
            } else {
                stars = 5.0;
            }
            return;
        }
        // Variant 0 midfielders have four sub-cases, tested in this order: tier 3 with role below
        // 3, role 3 below tier 3, role 3 at tier 3, then everything else. Each has its own weights
        // and bands; the last two share one weighted sum but divide it by 12 and 13.
        if (positionGroup == 2 && positionVariant == 0) {
            if (tier == 3 && role < 3) {
                double score = (pace / 63.5 * 3.0 + shooting / 73.4 * 5.0 + passing / 58.1 * 0.5 + dribbling / 72.2 * 0.5
                        + physique / 66.4 + defending / 67.4) / 11.0;
                if (score < 0.86) {
                    stars = 1.0;
                } else if (score < 0.91) {
                    stars = 1.5;
                } else if (score < 0.945) {
                    stars = 2.0;
                } else if (score < 0.98) {
                    stars = 2.5;
                } else if (score < 1.02) {
                    stars = 3.0;
                } else if (score < 1.055) {
                    stars = 3.5;
                } else if (score < 1.1) {
                    stars = 4.0;
                } else if (score < 1.15) {
                    stars = 4.5;
                } else {
                    stars = 5.0;
                }
                return;
            }
            if (role == 3 && tier < 3) {
                double score = (pace / 63.5 * 0.5 + shooting / 73.4 * 5.0 + passing / 58.1 * 3.0 + dribbling / 72.2 * 2.0
                        + physique / 66.4 + defending / 67.4) / 13.0;
                if (score < 0.85) {
                    stars = 1.0;
                } else if (score < 0.94) {
                    stars = 1.5;
                } else if (score < 0.98) {
                    stars = 2.0;
                } else if (score < 1.01) {
                    stars = 2.5;
                } else if (score < 1.04) {
                    stars = 3.0;
                } else if (score < 1.08) {
                    stars = 3.5;
                } else if (score < 1.11) {
                    stars = 4.0;
                } else if (score < 1.15) {
                    stars = 4.5;
                } else {
                    stars = 5.0;
                }
                return;
            }
            // In this band table and the next one the lowest result is 2.0 stars and there is no
            // 2.5 step, so a score of 1.0 maps straight to 3.0.
            if (role == 3 && tier == 3) {
                double score = (pace / 63.5 * 2.0 + shooting / 73.4 * 5.0 + passing / 58.1 * 2.0 + dribbling / 72.2
                        + physique / 66.4 + defending / 67.4) / 12.0;
                if (score < 0.99) {
                    stars = 2.0;
                } else if (score < 1.05) {
                    stars = 3.0;
                } else if (score < 1.1) {
                    stars = 3.5;
                } else if (score < 1.135) {
                    stars = 4.0;
                } else if (score < 1.175) {
                    stars = 4.5;
                } else {
                    stars = 5.0;
                }
                return;
            }
            // Reached by any combination not matched above, for example role 1 at tier 2 or role 4
            // at tier 3.
            double score = (pace / 63.5 * 2.0 + shooting / 73.4 * 5.0 + passing / 58.1 * 2.0 + dribbling / 72.2
                    + physique / 66.4 + defending / 67.4) / 13.0;
            if (score < 0.99) {
                stars = 2.0;
            } else if (score < 1.05) {
                stars = 3.0;
            } else if (score < 1.1) {
                stars = 3.5;
            } else if (score < 1.135) {
                stars = 4.0;
            } else if (score < 1.175) {
                stars = 4.5;
            } else {
                stars = 5.0;
            }
            return;
        }
        // Variant 1 midfielders: tier 3 with role below 3 has its own weights and band table. The
        // remaining cases share one band table and differ only in the pace weight (0.5 or 1) and
        // the divisor (10.5, 11.5 or 12.5).
        if (positionGroup == 2 && positionVariant == 1) {
            if (tier == 3 && role < 3) {
                double score = (pace / 42.1 * 2.0 + shooting / 68.6 * 4.0 + passing / 63.0 + dribbling / 73.7
                        + physique / 76.1 + defending / 56.1) / 11.5;
                if (score < 0.86) {
                    stars = 1.0;
                } else if (score < 0.91) {
                    stars = 1.5;
                } else if (score < 0.945) {
                    stars = 2.0;
                } else if (score < 0.98) {
                    stars = 2.5;
                } else if (score < 1.02) {
                    stars = 3.0;
                } else if (score < 1.055) {
                    stars = 3.5;
                } else if (score < 1.1) {
                    stars = 4.0;
                } else if (score < 1.15) {
                    stars = 4.5;
                } else {
                    stars = 5.0;
                }
                return;
            }
            double score;
            if (role == 3 && tier < 3) {
                score = (pace / 42.1 * 0.5 + shooting / 68.6 * 4.0 + passing / 63.0 * 2.0 + dribbling / 73.7 * 2.0
                        + physique / 76.1 + defending / 56.1 * 0.5) / 10.5;
            } else if (role == 3 && tier == 3) {
                score = (pace / 42.1 + shooting / 68.6 * 4.0 + passing / 63.0 * 2.0 + dribbling / 73.7 * 2.0
                        + physique / 76.1 + defending / 56.1 * 0.5) / 11.5;
            } else {
                score = (pace / 42.1 + shooting / 68.6 * 4.0 + passing / 63.0 * 2.0 + dribbling / 73.7 * 2.0
                        + physique / 76.1 + defending / 56.1 * 0.5) / 12.5;
            }
            if (score < 0.88) {
                stars = 1.0;
            } else if (score < 0.91) {
                stars = 1.5;
            } else if (score < 0.935) {
                stars = 2.0;
            } else if (score < 0.96) {
                stars = 2.5;
            } else if (score < 1.0) {
                stars = 3.0;
            } else if (score < 1.05) {
                stars = 3.5;
            } else if (score < 1.1) {
                stars = 4.0;
            } else if (score < 1.15) {
                stars = 4.5;
            } else {
                stars = 5.0;
            }
            return;
        }
        // Variant 0 attackers: role below 3 cuts the score by 10% and tier 3 raises it by 5%. Both
        // can apply, giving a factor of 0.945.
        if (positionGroup == 3 && positionVariant == 0) {
            double score = (pace / 27.8 * 0.5 + shooting / 62.0 + passing / 75.5 * 4.0 + dribbling / 73.0 * 2.0
                    + physique / 72.5 + defending / 75.0) / 9.5;
            if (role < 3) {
                score *= 0.9;
            }
            if (tier == 3) {
                score *= 1.05;
            }
            if (score < 0.84) {
                stars = 1.0;
            } else if (score < 0.9) {
                stars = 1.5;
            } else if (score < 0.94) {
                stars = 2.0;
            } else if (score < 0.975) {
                stars = 2.5;
            } else if (score < 1.0) {
                stars = 3.0;
            } else if (score < 1.03) {
                stars = 3.5;
            } else if (score < 1.06) {
                stars = 4.0;
            } else if (score < 1.1) {
                stars = 4.5;
            } else {
                stars = 5.0;
            }
            return;
        }
        // Final branch: attackers whose variant is not 0, plus any group and variant pair not
        // matched above. Role 2 adds 2.5%, and the 5% tier 3 bonus applies only when role is not
        // 2, so the two never stack.
        double score = (pace / 31.5 * 0.5 + shooting / 66.1 * 1.5 + passing / 68.9 * 3.5 + dribbling / 76.7 * 2.5
                + physique / 83.1 * 2.0 + defending / 56.1 * 0.5) / 10.75;
        if (role == 2) {
            score *= 1.025;
        } else if (tier == 3) {
            score *= 1.05;
        }
        if (score < 0.8) {
            stars = 1.0;
        } else if (score < 0.84) {
            stars = 1.5;
        } else if (score < 0.89) {
            stars = 2.0;
        } else if (score < 0.95) {
            stars = 2.5;
        } else if (score < 1.02) {
            stars = 3.0;
        } else if (score < 1.1) {
            stars = 3.5;
        } else if (score < 1.15) {
            stars = 4.0;
        } else if (score < 1.2) {
            stars = 4.5;
        } else {
            stars = 5.0;
        }
    }

    public int getDiving() {
        return diving;
    }

    public void setYellowCards(int yellowCards) {
        this.yellowCards = yellowCards;
    }

    public double getDivingValue() {
        return divingValue;
    }

    public void setPositioning(int positioning) {
        this.positioning = positioning;
    }

    public int getSquadSlot() {
        return squadSlot;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getShirtNumber() {
        return shirtNumber;
    }

    public void setChances(int chances) {
        this.chances = chances;
    }

    public double getForm() {
        return form;
    }

    public void setPassing(int passing) {
        this.passing = passing;
    }

    /**
     * Returns a colour int resolved through ContextCompat.getColor, picked from six form bands:
     * below 0.85, below 0.90, below 0.95, up to 1.05 inclusive, up to 1.12 inclusive, and above.
     * getFormLabel uses the same bounds, so a change here needs the same change there to keep
     * colour and text matching.
     */
    public int getFormIconRes(Context context) {
        if(form < 0.85) {
            return ContextCompat.getColor(context, ColorIds.form_very_poor);
        }
        else if(form < 0.90) {
            return ContextCompat.getColor(context, ColorIds.form_poor);
        }
        else if(form < 0.95) {
            return ContextCompat.getColor(context, ColorIds.form_below_average);
        }
        else if(form <= 1.05) {
            return ContextCompat.getColor(context, ColorIds.form_average);
        }
        else if(form <= 1.12) {
            return ContextCompat.getColor(context, ColorIds.form_good);
        }
        else {
            return ContextCompat.getColor(context, ColorIds.form_very_good);
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Same six bands as getFormIconRes. For example, form 1.05 still counts as average because the
     * upper bounds use <=, while 1.06 counts as good.
     */
    public String getFormLabel(Context context) {
        if(form < 0.85) {
            return context.getString(ResourceIds3.form_label_very_poor);
        }
        else if(form < 0.90) {
            return context.getString(ResourceIds3.form_label_poor);
        }
        else if(form < 0.95) {
            return context.getString(ResourceIds3.form_label_below_average);
        }
        else if(form <= 1.05) {
            return  context.getString(ResourceIds3.form_label_average);
        }
        else if(form <= 1.12) {
            return context.getString(ResourceIds3.form_label_good);
        }
        else {
            return context.getString(ResourceIds3.form_label_very_good);
        }
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    /**
     * Package-private; returns an empty string until a status is stored.
     */
    String getSummary() {
        return summary;
    }

    public void setHandling(int handling) { this.handling = handling;
    }

    public String getName() {
        return name;
    }

    public void setPasses(int passes) {
        this.passes = passes;
    }

    public double getAttackValue() {
        return attackValue;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public double getMidfieldValue() {
        return midfieldValue;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public double getWingValue() {
        return wingValue;
    }

    public void setFitness(double fitness) {
        this.fitness = fitness;
    }

    public double getCentreBackValue() {
        return centreBackValue;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public double getStrikerValue() {
        return strikerValue;
    }

    public void setDiving(int diving) {
        this.diving = diving;
    }

    public double getCreativeValue() {
        return creativeValue;
    }

    public void setShirtNumber(int shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public double getGkValue() {
        return gkValue;
    }

    public void setForm(double form) {
        this.form = form;
    }

    public double getOverall() {
        return overall;
    }

    public double getOverallValue() {
        return overallValue;
    }

    void setSummary(String summary) {
        this.summary = summary;
    }

    public double getKeeperValue() {
        return keeperValue;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public double getDefenderValue() {
        return defenderValue;
    }

    public void setPhysique(int physique) {
        this.physique = physique;
    }

    public double getHoldingValue() {
        return holdingValue;
    }

    public void setTackles(int tackles) {
        this.tackles = tackles;
    }

    public double getCrossValue() {
        return crossValue;
    }

    public void setShooting(int shooting) {
        this.shooting = shooting;
    }

    public double getFinishValue() {
        return finishValue;
    }

    public void setShots(int shots) {
        this.shots = shots;
    }

    public int getMatches() {
        return matches;
    }

    public void setDefending(int defending) {
        this.defending = defending;
    }

    /**
     * Adds amount and keeps fitness within 0 to 100; negative amounts lower it. Every branch calls
     * computeValues, because all scaled values depend on fitness. For example, 85 plus 30 gives
     * 100, and 10 minus 25 gives 0.
     */
    public void adjustFitness(double amount) {
          if ((fitness + amount) > 100) {
              fitness = 100;
              computeValues();
          }
          else {
              if ((fitness + amount) < 0) {
                  fitness = 0;
                  computeValues();
              }
              else {
                  fitness = fitness + amount;
                  computeValues();
              }
          }

    }

    public int getPhysique() {
        return physique;
    }

    public void setTactic(int tactic) {
        this.tactic = tactic;
    }

    /**
     * The same 0 to 100 clamp as adjustFitness, but nothing is recomputed, because no derived
     * figure reads fatigue.
     */
    public void adjustFatigue(double amount) {
        if ((fatigue + amount) > 100) {
            fatigue = 100;
        }
        else {
            if ((fatigue + amount) < 0) {
                fatigue = 0;
            }
            else {
                fatigue = fatigue + amount;
            }
        }
    }

    public double getPhysiqueValue() {
        return physiqueValue;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    /**
     * Adds first and clamps afterwards, so 9.5 plus 2 gives 10 and 2 minus 3 gives 1.
     * setConfidence and setMatchRating bypass this range.
     */
    public void adjustConfidence(double amount) {
        confidence = confidence + amount;
        if (confidence > 10) {
            confidence = 10;
        }
        if (confidence < 1) {
            confidence = 1;
        }
    }

    public int getTackles() {
        return tackles;
    }

    public void setMarketValue(int marketValue) {
        this.marketValue = marketValue;
    }

    /**
     * Returns 5, 10, 15 or 25 by how far offer exceeds marketValue, in steps of half of 5%, 10%,
     * 15% and 25% of marketValue, and 0 at or beyond the last step. With marketValue 1,000,000 the
     * steps are 25,000, 50,000, 75,000 and 125,000, so 1,040,000 earns 10 and 1,200,000 earns 0.
     * An offer at or below marketValue earns 5. Only the arguments are read; the parameter hides
     * the field.
     */
    int marginBonus(int offer, int marketValue) {
        int bonus;
        if ((offer - marketValue) < (marketValue * 0.05 * 0.5)) {
            bonus = 5;
        }
        else {
            if ((offer - marketValue) < (marketValue * 0.10 * 0.5)) {
                bonus = 10;
            }
            else {
                if ((offer - marketValue) < (marketValue * 0.15 * 0.5)) {
                    bonus = 15;
                }
                else {
                    if ((offer - marketValue) < (marketValue * 0.25 * 0.5)) {
                        bonus = 25;
                    } else {
                        bonus =0;
                    }
                }
            }
        }
        return bonus;
    }

    public int getShooting() {
        return shooting;
    }

    public void setInterceptions(int interceptions) {
        this.interceptions = interceptions;
    }

    /**
     * Estimates a market price from the attributes that matter for the position. Each attribute is
     * multiplied by a band factor, from 0.5 below 40 and 0.7 below 60 up to 1.7 at the top, and
     * tactic then scales three of them. A weighted sum of cubes is divided by a constant and
     * rounded to the nearest 100, with a floor of 10000. Cubing makes the price steep: a 10%
     * higher attribute raises its term by about 33%.
     */
    int computeMarketValue() {
        int result;
        // Goalkeepers use only diving, handling and positioning; the six outfield attributes do
        // not count here.
        if (positionGroup == 0) {
            double rdiving = diving;
            double rhandling = handling;
            double rpositioning = positioning;
            // Goalkeeping bands: below 40 takes 0.5, 40 to 59 takes 0.7, 60 to 69 stays as it is,
            // 70 to 79 takes 1.1, 80 to 87 takes 1.3, 88 to 94 takes 1.48, and 95 or more takes
            // 1.7.
            if (diving < 40) {
                rdiving = rdiving * 0.5;
            } else if (diving < 60) {
                rdiving = rdiving * 0.7;
            } else if (diving < 70) {
                rdiving = rdiving * 1.0;
            } else if (diving < 80) {
                rdiving = rdiving * 1.1;
            } else if (diving < 88) {
                rdiving = rdiving * 1.3;
            } else if (diving < 95) {
                rdiving = rdiving * 1.48;
            } else {
                rdiving = rdiving * 1.7;
            }
            if (handling < 40) {
                rhandling = rhandling * 0.5;
            } else if (handling < 60) {
                rhandling = rhandling * 0.7;
            } else if (handling < 70) {
                rhandling = rhandling * 1.0;
            } else if (handling < 80) {
                rhandling = rhandling * 1.1;
            } else if (handling < 88) {
                rhandling = rhandling * 1.3;
            } else if (handling < 95) {
                rhandling = rhandling * 1.48;
            } else {
                rhandling = rhandling * 1.7;
            }
            if (positioning < 40) {
                rpositioning = rpositioning * 0.5;
            } else if (positioning < 60) {
                rpositioning = rpositioning * 0.7;
            } else if (positioning < 70) {
                rpositioning = rpositioning * 1.0;
            } else if (positioning < 80) {
                rpositioning = rpositioning * 1.1;
            } else if (positioning < 88) {
                rpositioning = rpositioning * 1.3;
            } else if (positioning < 95) {
                rpositioning = rpositioning * 1.48;
            } else {
                rpositioning = rpositioning * 1.7;
            }
            if (tactic == 0) {
                rdiving *= 0.92;
                rhandling *= 0.92;
                rpositioning *= 0.92;
            } else if (tactic == 2) {
                rdiving *= 1.08;
                rhandling *= 1.08;
                rpositioning *= 1.08;
            } else if (tactic == 3) {
                rdiving *= 1.1;
                rhandling *= 1.1;
                rpositioning *= 1.1;
            }
            // Example at tactic 1: diving 70, handling 64 and positioning 63 become 77, 64 and 63.
            // The weighted cubes sum to about 232,558; times 1.083 and divided by 5.8 that is
            // about 43,424, which rounds to 43,400. The inner round makes a whole number, and the
            // outer pair rounds it to hundreds.
            result = (int) Math.round((int) Math.round((double) Math.round((0.32 * rdiving * rdiving * rdiving
                    + 0.12 * rhandling * rhandling * rhandling + 0.22 * rpositioning * rpositioning * rpositioning)
                    * 1.083 / 5.8)) / 100.0) * 100;
            // Every branch applies this floor, so no player is priced below 10000 however weak the
            // attributes are.
            if (result < 10000) {
                result = 10000;
            }
        } else if (positionGroup == 1 && positionVariant == 0) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            // Pace bands for variant 0 defenders: 60 to 74 stays as it is, 75 to 79 takes 1.13, 80
            // to 87 takes 1.35, 88 to 94 takes 1.48, and 95 or more takes 1.7.
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace >= 75) {
                if (pace < 80) {
                    rpace *= 1.13;
                } else if (pace < 88) {
                    rpace *= 1.35;
                } else if (pace >= 95) {
                    rpace *= 1.7;
                } else {
                    rpace *= 1.48;
                }
            }
            // The high band is tested before the lower ones, so the else-if order settles
            // overlaps: 88 or more takes 1.4, 40 to 59 takes 0.7, 71 to 87 takes 1.1, and 60 to 70
            // stays as it is.
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 70) {
                rshooting *= 1.1;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 87) {
                rpassing *= 1.4;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 70) {
                rpassing *= 1.15;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 87) {
                rdribbling *= 1.4;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.15;
            }
            // Physique and defending have two high bands, 93 or more at 1.6 and 86 to 92 at 1.3,
            // then 71 to 85 at 1.15.
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.15;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.15;
            }
            // For this variant, tactic scales pace, defending and physique only.
            if (tactic == 0) {
                rpace *= 0.92;
                rdefending *= 0.92;
                rphysique *= 0.92;
            } else if (tactic == 2) {
                rpace *= 1.08;
                rdefending *= 1.08;
                rphysique *= 1.08;
            } else if (tactic == 3) {
                rpace *= 1.1;
                rdefending *= 1.1;
                rphysique *= 1.1;
            }
            // Weights: pace 0.6; shooting, physique and defending 0.25; passing and dribbling
            // 0.15. The sum is scaled by 1.083 and divided by 4.1.
            result = (int) Math.round((int) Math.round((double) Math.round((0.15 * rpassing * rpassing * rpassing
                    + 0.25 * rshooting * rshooting * rshooting + 0.15 * rdribbling * rdribbling * rdribbling
                    + 0.6 * rpace * rpace * rpace + 0.25 * rphysique * rphysique * rphysique
                    + 0.25 * rdefending * rdefending * rdefending) * 1.083 / 4.1)) / 100.0) * 100;
            if (result < 10000) {
                result = 10000;
            }
        } else if (positionGroup == 1 && positionVariant == 1) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            // The same pace bands as for variant 0, written as nested tests: 75 to 79 takes 1.13,
            // 80 to 87 takes 1.35, 88 to 94 takes 1.48, and 95 or more takes 1.7.
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace >= 75) {
                if (pace < 80) {
                    rpace *= 1.13;
                } else if (pace >= 88) {
                    if (pace < 95) {
                        rpace *= 1.48;
                    } else {
                        rpace *= 1.7;
                    }
                } else {
                    rpace *= 1.35;
                }
            }
            // Here shooting from 71 to 87 takes 1.15, where variant 0 defenders take 1.1.
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 70) {
                rshooting *= 1.15;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 87) {
                rpassing *= 1.4;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 70) {
                rpassing *= 1.15;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 87) {
                rdribbling *= 1.4;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.15;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.15;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.15;
            }
            // For this variant, tactic scales pace, dribbling and physique.
            if (tactic == 0) {
                rpace *= 0.92;
                rdribbling *= 0.92;
                rphysique *= 0.92;
            } else if (tactic == 2) {
                rpace *= 1.08;
                rdribbling *= 1.08;
                rphysique *= 1.08;
            } else if (tactic == 3) {
                rpace *= 1.1;
                rdribbling *= 1.1;
                rphysique *= 1.1;
            }
            // Weights: pace 0.5; shooting and physique 0.25; passing and dribbling 0.2; defending
            // 0.15. The sum is divided by 3.5 after the 1.083 scale.
            result = (int) Math.round((int) Math.round((double) Math.round((0.2 * rpassing * rpassing * rpassing
                    + 0.25 * rshooting * rshooting * rshooting + 0.2 * rdribbling * rdribbling * rdribbling
                    + 0.5 * rpace * rpace * rpace + 0.25 * rphysique * rphysique * rphysique
                    + 0.15 * rdefending * rdefending * rdefending) * 1.083 / 3.5)) / 100.0) * 100;
            if (result < 10000) {
                result = 10000;
            }
        } else if (positionGroup == 2 && positionVariant == 0) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            // Variant 0 midfielders give pace, passing and dribbling a two-level top band: 94 or
            // more takes 1.6, and 88 to 93 takes 1.3.
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 93) {
                rpace *= 1.6;
            } else if (pace > 87) {
                rpace *= 1.3;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 70) {
                rpace *= 1.15;
            }
            // Shooting uses the stepped top bands: 75 to 79 takes 1.13, 80 to 87 takes 1.35, 88 to
            // 94 takes 1.48, and 95 or more takes 1.7. From 60 to 74 it stays as it is.
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting >= 75) {
                if (shooting < 80) {
                    rshooting *= 1.13;
                } else if (shooting >= 88) {
                    if (shooting < 95) {
                        rshooting *= 1.48;
                    } else {
                        rshooting *= 1.7;
                    }
                } else {
                    rshooting *= 1.35;
                }
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 93) {
                rpassing *= 1.6;
            } else if (passing > 87) {
                rpassing *= 1.3;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 70) {
                rpassing *= 1.15;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.15;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.15;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.15;
            }
            // For this variant, tactic scales shooting, passing and pace.
            if (tactic == 0) {
                rshooting *= 0.92;
                rpassing *= 0.92;
                rpace *= 0.92;
            } else if (tactic == 2) {
                rshooting *= 1.08;
                rpassing *= 1.08;
                rpace *= 1.08;
            } else if (tactic == 3) {
                rshooting *= 1.1;
                rpassing *= 1.1;
                rpace *= 1.1;
            }
            // Shooting carries the largest weight, 0.55. This sum is divided by 3.4 with no 1.083
            // factor, which the other branches apply.
            result = (int) Math.round((int) Math.round((double) Math.round((0.3 * rpassing * rpassing * rpassing
                    + 0.55 * rshooting * rshooting * rshooting + 0.25 * rdribbling * rdribbling * rdribbling
                    + 0.1 * rpace * rpace * rpace + 0.1 * rphysique * rphysique * rphysique
                    + 0.25 * rdefending * rdefending * rdefending) / 3.4)) / 100.0) * 100;
            if (result < 10000) {
                result = 10000;
            }
        } else if (positionGroup == 2 && positionVariant == 1) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            // Pace has gentler top bands here than for variant 0 midfielders: 94 or more takes
            // 1.4, and 88 to 93 takes 1.25.
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 93) {
                rpace *= 1.4;
            } else if (pace > 87) {
                rpace *= 1.25;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 70) {
                rpace *= 1.15;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting >= 75) {
                if (shooting < 80) {
                    rshooting *= 1.13;
                } else if (shooting >= 88) {
                    if (shooting < 95) {
                        rshooting *= 1.48;
                    } else {
                        rshooting *= 1.7;
                    }
                } else {
                    rshooting *= 1.35;
                }
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 93) {
                rpassing *= 1.6;
            } else if (passing > 87) {
                rpassing *= 1.3;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 70) {
                rpassing *= 1.15;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.15;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.15;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.15;
            }
            // For this variant, tactic scales shooting, passing and dribbling.
            if (tactic == 0) {
                rshooting *= 0.92;
                rpassing *= 0.92;
                rdribbling *= 0.92;
            } else if (tactic == 2) {
                rshooting *= 1.08;
                rpassing *= 1.08;
                rdribbling *= 1.08;
            } else if (tactic == 3) {
                rshooting *= 1.1;
                rpassing *= 1.1;
                rdribbling *= 1.1;
            }
            // Weights: shooting 0.55; passing and dribbling 0.35; physique 0.25; pace and
            // defending 0.1. The sum is scaled by 1.083 and divided by 4.4.
            result = (int) Math.round((int) Math.round((double) Math.round((0.35 * rpassing * rpassing * rpassing
                    + 0.55 * rshooting * rshooting * rshooting + 0.35 * rdribbling * rdribbling * rdribbling
                    + 0.1 * rpace * rpace * rpace + 0.25 * rphysique * rphysique * rphysique
                    + 0.1 * rdefending * rdefending * rdefending) * 1.083 / 4.4)) / 100.0) * 100;
            if (result < 10000) {
                result = 10000;
            }
        } else if (positionGroup == 3 && positionVariant == 0) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            // Variant 0 attackers: pace and shooting have a single top band of 1.4 from 88, and
            // passing takes the stepped bands.
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 87) {
                rpace *= 1.4;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 70) {
                rpace *= 1.15;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 70) {
                rshooting *= 1.15;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing >= 75) {
                if (passing < 80) {
                    rpassing *= 1.13;
                } else if (passing < 88) {
                    rpassing *= 1.35;
                } else if (passing >= 95) {
                    rpassing *= 1.7;
                } else {
                    rpassing *= 1.48;
                }
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.15;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.15;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.15;
            }
            if (tactic == 0) {
                rshooting *= 0.92;
                rpassing *= 0.92;
                rdribbling *= 0.92;
            } else if (tactic == 2) {
                rshooting *= 1.08;
                rpassing *= 1.08;
                rdribbling *= 1.08;
            } else if (tactic == 3) {
                rshooting *= 1.1;
                rpassing *= 1.1;
                rdribbling *= 1.1;
            }
            // Passing dominates at 0.7, and pace barely counts at 0.02. The 4.3 divisor and the
            // 1.083 scale are the same in the final branch, which differs only in the physique and
            // defending weights.
            result = (int) Math.round((int) Math.round((double) Math.round((0.7 * rpassing * rpassing * rpassing
                    + 0.14 * rshooting * rshooting * rshooting + 0.3 * rdribbling * rdribbling * rdribbling
                    + 0.02 * rpace * rpace * rpace + 0.14 * rphysique * rphysique * rphysique
                    + 0.14 * rdefending * rdefending * rdefending) * 1.083 / 4.3)) / 100.0) * 100;
            if (result < 10000) {
                result = 10000;
            }
        } else {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 87) {
                rpace *= 1.4;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 70) {
                rpace *= 1.15;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 70) {
                rshooting *= 1.15;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing >= 75) {
                if (passing < 80) {
                    rpassing *= 1.13;
                } else if (passing < 88) {
                    rpassing *= 1.35;
                } else if (passing >= 95) {
                    rpassing *= 1.7;
                } else {
                    rpassing *= 1.48;
                }
            }
            // Dribbling has the steepest top band here: 95 or more takes 1.7, and 88 to 94 takes
            // 1.4.
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 94) {
                rdribbling *= 1.7;
            } else if (dribbling > 87) {
                rdribbling *= 1.4;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.15;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.15;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.15;
            }
            // For this branch, tactic scales physique, passing and dribbling.
            if (tactic == 0) {
                rphysique *= 0.92;
                rpassing *= 0.92;
                rdribbling *= 0.92;
            } else if (tactic == 2) {
                rphysique *= 1.08;
                rpassing *= 1.08;
                rdribbling *= 1.08;
            } else if (tactic == 3) {
                rdribbling *= 1.1;
                rpassing *= 1.1;
                rphysique *= 1.1;
            }
            result = (int) Math.round((int) Math.round((double) Math.round((0.7 * rpassing * rpassing * rpassing
                    + 0.14 * rshooting * rshooting * rshooting + 0.3 * rdribbling * rdribbling * rdribbling
                    + 0.02 * rpace * rpace * rpace + 0.21 * rphysique * rphysique * rphysique
                    + 0.07 * rdefending * rdefending * rdefending) * 1.083 / 4.3)) / 100.0) * 100;
            if (result < 10000) {
                result = 10000;
            }
        }
        int rounded = (int) Math.round(result / 100.0) * 100;
        if (rounded < 10000) {
            return 10000;
        }
        return rounded;
    }

    public double getShootingValue() {
        return shootingValue;
    }

    public void setDribbling(int dribbling) {
        this.dribbling = dribbling;
    }

    /**
     * Proposes a fee around a freshly computed market price; the marketValue field is not read.
     * offer minus marketValue0 picks the multiplier: above 35 gives 1.15, above 25 gives 1.12,
     * above 20 gives 1.1 and above 10 gives 1.05. Below -35, -25, -20 and -10 it gives 0.85, 0.88,
     * 0.9 and 0.95. Each is shifted by the random offset, and from -10 to 10 the price is used
     * unchanged, without randomness.
     */
    int computeTransferFee(int marketValue0, int offer) {
        double marketValue = computeMarketValue();
        int sugMarketValue = 0;
        // Math.random() lies in [0, 1), so this offset is uniform in [-0.1, 0.1).
        double offerFactor = Math.random() / 5.0 - 0.1;
        int diff = offer - marketValue0;
        if (diff > 35) {
            sugMarketValue = (int) Math.round(marketValue * (offerFactor + 1.15));
        }
        else {
            if (diff > 25) {
                sugMarketValue = (int) Math.round(marketValue * (offerFactor + 1.12));
            }
            else {
                if (diff > 20) {
                    sugMarketValue = (int) Math.round(marketValue * (offerFactor + 1.1));
                } else {
                    if (diff > 10) {
                        sugMarketValue = (int) Math.round(marketValue * (offerFactor + 1.05));
                    }
                    else {
                        if (diff < -35) {
                            sugMarketValue = (int) Math.round(marketValue * (offerFactor + 0.85));
                        }
                        else {
                            if (diff < -25) {
                                sugMarketValue = (int) Math.round(marketValue * (offerFactor + 0.88));
                            } else {
                                if (diff < -20) {
                                    sugMarketValue = (int) Math.round(marketValue * (offerFactor + 0.9));
                                } else {
                                    if (diff < -10) {
                                        sugMarketValue = (int) Math.round(marketValue * (offerFactor + 0.95));
                                    }
                                    else {
                                        sugMarketValue = (int) marketValue;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // A result within 2% of the price is snapped back to it. With price 500,000, a diff of 12
        // and an offset of -0.04 give factor 1.01 and 505,000, which snaps to 500,000. A diff of
        // 30 with +0.03 gives factor 1.15 and 575,000, which stays.
        if ((double) sugMarketValue/marketValue > 0.98 && (double) sugMarketValue/marketValue < 1.02) {
            sugMarketValue = (int) marketValue;
        }
        // Rounds to the nearest hundred and applies the same 10000 floor as computeMarketValue.
        sugMarketValue = (int) Math.round(sugMarketValue / 100.0) * 100;
        if (sugMarketValue < 10000) {
            sugMarketValue = 10000;
        }
        return sugMarketValue;
    }

    public int getShots() {
        return shots;
    }

    public void setFatigue(double fatigue) {
        this.fatigue = fatigue;
    }

    // The value difference is compared against fractions of the player's current value.
    int computeWage(int sugWage, int positionGroup, int valueDifference, double sugMarketValue) {
        // The multiplier starts at 1 plus the random offset, and the position, price and value
        // factors multiply onto it. The positionGroup parameter hides the field: 3 gives 1.16, 2
        // gives 1.08, and 1 gives 0.93. Any other number, 0 for goalkeepers included, leaves the
        // multiplier as it is.
        double offerFactor = Math.random() / 5.0 - 0.1;
        double wageSug = 1;
        wageSug = wageSug + offerFactor;
        if (positionGroup == 3) {
            wageSug = wageSug * 1.16;
        }
        else {
            if (positionGroup == 2) {
                wageSug = wageSug * 1.08;
            }
            else {
                if (positionGroup == 1) {
                    wageSug = wageSug * 0.93;
                }
            }
        }
        // Price bands: above 3,500,000 add 12%, above 2,500,000 add 10%, above 1,500,000 add 8%,
        // above 1,000,000 add 6%, above 750,000 add 3%, and above 500,000 add 1.5%. At 500,000 or
        // less nothing is added.
        if (sugMarketValue > 3500000) {
            wageSug = wageSug * 1.12;
        }
        else {
            if (sugMarketValue > 2500000) {
                wageSug = wageSug * 1.10;
            }
            else {
                if (sugMarketValue > 1500000) {
                    wageSug = wageSug * 1.08;
                }
                else {
                    if (sugMarketValue > 1000000) {
                        wageSug = wageSug * 1.06;
                    }
                    else {
                        if (sugMarketValue > 750000) {
                            wageSug = wageSug * 1.03;
                        }
                        else {
                            if (sugMarketValue > 500000) {
                                wageSug = wageSug * 1.015;
                            }
                        }
                    }
                }
            }
        }
        // Seven bands measured against the value field: below -15% of value gives 1.15, below -5%
        // gives 1.12, below 5% gives 1.08, below 15% gives 1.05, below 35% gives 1.02, below 55%
        // gives 0.95, and anything else gives 0.85. With value 0 every bound is 0, so a difference
        // of 0 falls to 0.85.
        if (valueDifference < (value * -0.15)) {
            wageSug = wageSug * 1.15;
        }
        else {
            if (valueDifference < (value * -0.05)) {
                wageSug = wageSug * 1.12;
            }
            else {
                if (valueDifference < (value * 0.05)) {
                    wageSug = wageSug * 1.08;
                }
                else {
                    if (valueDifference < (value * 0.15)) {
                        wageSug = wageSug * 1.05;
                    }
                    else {
                        if (valueDifference < (value * 0.35)) {
                            wageSug = wageSug * 1.02;
                        }
                        else {
                            if (valueDifference < (value * 0.55)) {
                                wageSug = wageSug * .95;
                            }
                            else {
                                wageSug = wageSug * .85;
                            }
                        }
                    }
                }
            }
        }

        // Example: sugWage 50,000, positionGroup 2, an offset of 0, a price of 1,200,000 and a
        // difference of 0 against a positive value. The factor is 1.08 × 1.06 × 1.08 ≈ 1.2364,
        // giving 61,819, which rounds to 61,800. Results under 10000 are raised to 10000.
        sugWage = (int) Math.round(sugWage * wageSug);
        sugWage = (int) Math.round(sugWage / 100.0) * 100;
        if (sugWage < 10000) {
            sugWage = 10000;
        }

        return sugWage;
    }

    public int getDefending() {
        return defending;
    }

    public void setInjured(boolean injured) {
        this.injured = injured;
    }

    /**
     * Returns defendingValue, the form- and fitness-scaled figure from computeValues, not the raw
     * defending attribute.
     */
    public double getDefendingOverall() {
        return defendingValue;
    }

    public void setTraining(int training) { this.training = training;
    }

    /**
     * Returns the raw code, such as "GK", "DEF" or "MED"; the overload that takes a Context
     * returns a localized label.
     */
    public String getPositionName() {
        return position;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    /**
     * Rebuilds every scaled value from the current attributes, ratings, form and fitness.
     * computeRatings must have run since the attributes last changed, because the role values and
     * overallValue read its results.
     */
    void computeValues() {
        // Form factor: 1.0 at form 1.0, 1.0075 at 1.1 and 0.9925 at 0.9, so across the range
        // clampForm allows, form moves values by under 1%.
        double comp = (form - 1.2) * 0.0749999999999998 + 1.015;
        // Fitness factor, later divided by 100: 1.2^(fitness/10) / 2.5, which is 0.40 at fitness
        // 0, about 1.00 at 50 and about 2.48 at 100.
        double fit = (Math.pow((1.2), (fitness / 10))) / 2.50 * 100;
        // Goalkeepers return early, so only their three skill values, gkValue and overallValue
        // change, and the outfield values keep their old contents. Example: diving 70 at form 1.0
        // and fitness 100 gives 70 × 70 × 2.4767 ≈ 12,136.
        if (positionGroup == 0) {
            divingValue = diving * comp * diving * fit / 100;
            handlingValue = handling * comp * handling * fit / 100;
            positioningValue = positioning * comp * positioning * fit / 100;
            gkValue = gkBase * comp * fit / 100;
            overallValue = gkValue;
            return;
        }
        // All defender variants share this branch, and pace gets an extra weight of 1.2.
        if (positionGroup == 1) {
            paceValue = 1.2 * comp * pace * pace * fit / 100;
            shootingValue = shooting * comp * shooting * fit / 100;
            passingValue = passing * comp * passing * fit / 100;
            dribblingValue = dribbling * comp * dribbling * fit / 100;
            defendingValue = defending * comp * defending * fit / 100;
            physiqueValue = physique * comp * physique * fit / 100;
        } else if (positionGroup == 2 && positionVariant == 0) {
            double boosted = 1.2 * comp;
            paceValue = pace * comp * pace * fit / 100;
            shootingValue = shooting * boosted * shooting * fit / 100;
            passingValue = passing * comp * passing * fit / 100;
            dribblingValue = boosted * dribbling * dribbling * fit / 100;
            defendingValue = defending * comp * defending * fit / 100;
            physiqueValue = physique * comp * physique * fit / 100;
        } else if (positionGroup == 2 && positionVariant == 1) {
            paceValue = pace * comp * pace * fit / 100;
            shootingValue = shooting * comp * shooting * fit / 100;
            passingValue = passing * comp * passing * fit / 100;
            double boosted = 1.2 * comp;
            dribblingValue = dribbling * boosted * dribbling * fit / 100;
            defendingValue = defending * comp * defending * fit / 100;
            physiqueValue = boosted * physique * physique * fit / 100;
        } else if (positionGroup == 3 && positionVariant == 0) {
            paceValue = pace * comp * pace * fit / 100;
            shootingValue = shooting * comp * shooting * fit / 100;
            passingValue = 1.18 * comp * passing * passing * fit / 100;
            dribblingValue = dribbling * comp * dribbling * fit / 100;
            defendingValue = defending * comp * defending * fit / 100;
            physiqueValue = physique * comp * physique * fit / 100;
        } else {
            paceValue = pace * comp * pace * fit / 100;
            shootingValue = shooting * comp * shooting * fit / 100;
            passingValue = passing * comp * passing * fit / 100;
            double boosted = 1.09 * comp;
            dribblingValue = dribbling * boosted * dribbling * fit / 100;
            defendingValue = defending * comp * defending * fit / 100;
            physiqueValue = boosted * physique * physique * fit / 100;
        }
        // Shared by every outfield branch: each role rating and overall gets the same form and
        // fitness factors, so the order between them is kept.
        attackValue = attackRating * comp * fit / 100;
        creativeValue = creativeRating * comp * fit / 100;
        midfieldValue = midfieldRating * comp * fit / 100;
        wingValue = wingRating * comp * fit / 100;
        centreBackValue = centreBackRating * comp * fit / 100;
        holdingValue = holdingRating * comp * fit / 100;
        crossValue = crossRating * comp * fit / 100;
        finishValue = finishRating * comp * fit / 100;
        strikerValue = strikerRating * comp * fit / 100;
        keeperValue = keeperRating * comp * fit / 100;
        defenderValue = defenderRating * comp * fit / 100;
        overallValue = overall * comp * fit / 100;
    }

    /**
     * Any positionGroup other than 0, 1 and 2 yields the attacker label.
     */
    String getGroupName(Context context) {
        String position;
        if (positionGroup == 0) {
            position = context.getString(ResourceIds3.position_goalkeeper);
        }
        else {
            if (positionGroup == 1) {
                position = context.getString(ResourceIds3.position_defender);
            }
            else {
                if (positionGroup == 2) {
                    position = context.getString(ResourceIds3.position_midfielder);
                }
                else {
                    position = context.getString(ResourceIds3.position_attacker);
                }
            }
        }
        return position;
    }

    // Recomputes the player's value and only stores it when it moved by more than 100000.
    public void updateValue(int rank) {

        // Goalkeepers are chosen by the position string rather than positionGroup; the
        // constructors map "GK" to group 0, so the two agree. position must not be null here.
        if (position.equals("GK")) {

            double rdiving = diving;
            double rhandling = handling;
            double rpositioning = positioning;

            // These goalkeeper bands differ from computeMarketValue: every value from 60 to 79
            // takes 1.10, with no unchanged band from 60 to 69.
            if (diving < 40) {
                rdiving =  rdiving * 0.5; }
            else {
                if (diving < 60) {
                    rdiving = rdiving * 0.7; }
                else {
                    if (diving < 80) {
                        rdiving = (rdiving * 1.10); }
                    else{
                        if (diving < 88) {
                            rdiving = (rdiving * 1.30); }
                        else {
                            if (diving < 95) {
                                rdiving = (rdiving * 1.48);
                            }
                            else {
                                rdiving = (rdiving * 1.70);      }    } } } }
            if (handling < 40) {
                rhandling = handling * 0.5; }
            else {
                if (handling < 60) {
                    rhandling = handling * 0.7; }
                else {
                    if (handling < 80) {
                        rhandling = (handling * 1.10); }
                    else{
                        if (handling < 88) {
                            rhandling = (handling * 1.30); }
                        else {
                            if (handling < 95) {
                                rhandling = (handling * 1.48);
                            }
                            else {
                                rhandling = (handling * 1.70);      }    } } } }
            if (positioning < 40) {
                rpositioning = positioning * 0.5; }
            else {
                if (positioning < 60) {
                    rpositioning = positioning * 0.7; }
                else {
                    if (positioning < 80) {
                        rpositioning = (positioning * 1.10); }
                    else{
                        if (positioning < 88) {
                            rpositioning = (positioning * 1.30); }
                        else {
                            if (positioning < 95) {
                                rpositioning = (positioning * 1.48);
                            }
                            else {
                                rpositioning = (positioning * 1.70);
                            }
                        } } } }
            // The tactic multiplier applies to all three ratings after the band factors.
            if (tactic ==0) {
                rdiving = rdiving * 0.92;
                rhandling = rhandling * 0.92;
                rpositioning = rpositioning * 0.92;
            }
            else {
                if (tactic == 2) {
                    rdiving = rdiving * 1.08;
                    rhandling = rhandling * 1.08;
                    rpositioning = rpositioning * 1.08;
                }
                else {
                    if (tactic == 3) {
                        rdiving = rdiving * 1.1;
                        rhandling = rhandling * 1.1;
                        rpositioning = rpositioning * 1.1;
                    }
                }
            }
            // Age multipliers apply only when rank is above 1. Age 16 gives 1.10, 17 gives 1.08,
            // 18 gives 1.06 and 19 gives 1.05. Ages below 16 and 20 to 22 give 1.025, and 23 to 26
            // give 1.01. Ages 27 to 30 get nothing, while 31 gives 0.95, 32 gives 0.85, 33 gives
            // 0.75, 34 and 35 give 0.65, and 36 or more give 0.5.
            if (rank > 1) {
                if (age == 16) {
                    rdiving = rdiving * 1.10;
                    rhandling = rhandling * 1.10;
                    rpositioning = rpositioning * 1.10;
                }
                else if (age == 17) {
                    rdiving = rdiving * 1.08;
                    rhandling = rhandling * 1.08;
                    rpositioning = rpositioning * 1.08;
                }
                else if (age == 18) {
                    rdiving = rdiving * 1.06;
                    rhandling = rhandling * 1.06;
                    rpositioning = rpositioning * 1.06;
                }
                else if (age == 19) {
                    rdiving = rdiving * 1.05;
                    rhandling = rhandling * 1.05;
                    rpositioning = rpositioning * 1.05;
                }
                else if (age < 23) {
                    rdiving = rdiving * 1.025;
                    rhandling = rhandling * 1.025;
                    rpositioning = rpositioning * 1.025;
                }
                else if (age < 27) {
                    rdiving = rdiving * 1.01;
                    rhandling = rhandling * 1.01;
                    rpositioning = rpositioning * 1.01;
                }
                else {
                    if (age > 35) {
                        rdiving = rdiving * 0.5;
                        rhandling = rhandling * 0.5;
                        rpositioning = rpositioning * 0.5;
                    }
                    else {
                        if (age > 33) {
                            rdiving = rdiving * 0.65;
                            rhandling = rhandling * 0.65;
                            rpositioning = rpositioning * 0.65;
                        }
                        else {
                            if (age == 33) {
                                rdiving = rdiving * 0.75;
                                rhandling = rhandling * 0.75;
                                rpositioning = rpositioning * 0.75;
                            }
                            else {
                                if (age == 32) {
                                    rdiving = rdiving * 0.85;
                                    rhandling = rhandling * 0.85;
                                    rpositioning = rpositioning * 0.85;
                                }
                                else {
                                    if (age == 31) {
                                        rdiving = rdiving * 0.95;
                                        rhandling = rhandling * 0.95;
                                        rpositioning = rpositioning * 0.95;
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // Example at tactic 1 and rank 1: diving 70, handling 64 and positioning 63 become 77,
            // 70.4 and 69.3. The weighted cubes divided by 3 give about 7,593,300.
            int rating = (int) Math.round((double) Math.round((25.0 * rdiving * rdiving * rdiving
                    + 13.5 * rhandling * rhandling * rhandling + 20.0 * rpositioning * rpositioning * rpositioning) / 3.0));
            // The stored value moves only when the rating is more than 100000 above or below it,
            // and is then rounded to the nearest 10000. Starting from value 0, the example above
            // stores 7,590,000. A later rating of 7,650,000 would leave it unchanged.
            int vali = value;

            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000; }
            else {
                if (rating < vali - 100000) {

                    value = rating;
                    value = (int) Math.round(rating / 10000.0) * 10000;  }
            }
        }
        else if (positionGroup == 1 && positionVariant == 0) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace >= 75) {
                // For pace of 75 and above, the nested conditional picks 1.13 below 80, 1.35 below
                // 88, 1.48 below 95 and 1.7 otherwise.
                rpace *= pace < 80 ? 1.13 : pace < 88 ? 1.35 : pace < 95 ? 1.48 : 1.7;
            }
            // For variant 0 defenders the ordinary boost band starts above 70 and takes 1.1. The
            // later branches of this method start it above 72.
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 70) {
                rshooting *= 1.1;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 87) {
                rpassing *= 1.4;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 70) {
                rpassing *= 1.1;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 87) {
                rdribbling *= 1.4;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 70) {
                rdribbling *= 1.1;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 70) {
                rphysique *= 1.1;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 70) {
                rdefending *= 1.1;
            }
            if (tactic == 0) {
                rpace *= 0.92;
                rdefending *= 0.92;
                rphysique *= 0.92;
            } else if (tactic == 2) {
                rpace *= 1.08;
                rdefending *= 1.08;
                rphysique *= 1.08;
            } else if (tactic == 3) {
                rpace *= 1.1;
                rdefending *= 1.1;
                rphysique *= 1.1;
            }

            // Divisor by tier: 18 at tier 1, 16 at tier 2, 14 for any other tier. A smaller
            // divisor gives a higher value, so with equal attributes tier 3 is worth about 29%
            // more than tier 1.
            int diviso = tier == 1 ? 18 : tier == 2 ? 16 : 14;

            // The same age table as the goalkeeper branch, applied to all six attributes. Because
            // the rating cubes them, 1.1 at age 16 raises the rating by about 33%, and 0.5 above
            // age 35 cuts it to one eighth.
            if (rank > 1) {
                if (age == 16) {
                    rpace *= 1.1;
                    rshooting *= 1.1;
                    rdribbling *= 1.1;
                    rpassing *= 1.1;
                    rdefending *= 1.1;
                    rphysique *= 1.1;
                } else if (age == 17) {
                    rpace *= 1.08;
                    rshooting *= 1.08;
                    rdribbling *= 1.08;
                    rpassing *= 1.08;
                    rdefending *= 1.08;
                    rphysique *= 1.08;
                } else if (age == 18) {
                    rpace *= 1.06;
                    rshooting *= 1.06;
                    rdribbling *= 1.06;
                    rpassing *= 1.06;
                    rdefending *= 1.06;
                    rphysique *= 1.06;
                } else if (age == 19) {
                    rpace *= 1.05;
                    rshooting *= 1.05;
                    rdribbling *= 1.05;
                    rpassing *= 1.05;
                    rdefending *= 1.05;
                    rphysique *= 1.05;
                } else if (age < 23) {
                    rpace *= 1.025;
                    rshooting *= 1.025;
                    rdribbling *= 1.025;
                    rpassing *= 1.025;
                    rdefending *= 1.025;
                    rphysique *= 1.025;
                } else if (age < 27) {
                    rpace *= 1.01;
                    rshooting *= 1.01;
                    rdribbling *= 1.01;
                    rpassing *= 1.01;
                    rdefending *= 1.01;
                    rphysique *= 1.01;
                } else if (age > 35) {
                    rpace *= 0.5;
                    rshooting *= 0.5;
                    rdribbling *= 0.5;
                    rpassing *= 0.5;
                    rdefending *= 0.5;
                    rphysique *= 0.5;
                } else if (age > 33) {
                    rpace *= 0.65;
                    rshooting *= 0.65;
                    rdribbling *= 0.65;
                    rpassing *= 0.65;
                    rdefending *= 0.65;
                    rphysique *= 0.65;
                } else if (age == 33) {
                    rpace *= 0.75;
                    rshooting *= 0.75;
                    rdribbling *= 0.75;
                    rpassing *= 0.75;
                    rdefending *= 0.75;
                    rphysique *= 0.75;
                } else if (age == 32) {
                    rpace *= 0.85;
                    rshooting *= 0.85;
                    rdribbling *= 0.85;
                    rpassing *= 0.85;
                    rdefending *= 0.85;
                    rphysique *= 0.85;
                } else if (age == 31) {
                    rpace *= 0.95;
                    rshooting *= 0.95;
                    rdribbling *= 0.95;
                    rpassing *= 0.95;
                    rdefending *= 0.95;
                    rphysique *= 0.95;
                }
            }

            // Pace weighs most at 160, then defending at 100, shooting and physique at 80, and
            // passing and dribbling at 60.
            int rating = (int) Math.round((double) Math.round((rpassing * 60.0 * rpassing * rpassing
                    + 80.0 * rshooting * rshooting * rshooting + rdribbling * 60.0 * rdribbling * rdribbling
                    + 160.0 * rpace * rpace * rpace + 80.0 * rphysique * rphysique * rphysique
                    + 100.0 * rdefending * rdefending * rdefending) / diviso));
            // The same 100000 margin and 10000 rounding as the goalkeeper branch.
            int vali = value;
            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            } else if (rating < vali - 100000) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            }
        }
        else if (positionGroup == 1 && positionVariant == 1) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace >= 75) {
                rpace *= pace < 80 ? 1.13 : pace < 88 ? 1.35 : pace < 95 ? 1.48 : 1.7;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 72) {
                rshooting *= 1.1;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 87) {
                rpassing *= 1.4;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 72) {
                rpassing *= 1.1;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 87) {
                rdribbling *= 1.4;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 72) {
                rdribbling *= 1.1;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 72) {
                rphysique *= 1.1;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 72) {
                rdefending *= 1.1;
            }
            if (tactic == 0) {
                rpace *= 0.92;
                rdribbling *= 0.92;
                rphysique *= 0.92;
            } else if (tactic == 2) {
                rpace *= 1.08;
                rdribbling *= 1.08;
                rphysique *= 1.08;
            } else if (tactic == 3) {
                rpace *= 1.1;
                rdribbling *= 1.1;
                rphysique *= 1.1;
            }

            // Divisor for variant 1 defenders: 15 at tier 1, 12 at tier 3 and 13 otherwise; then
            // role 1 adds 2 and role 3 subtracts 2. Example: tier 1 with role 1 gives 17, and tier
            // 3 with role 3 gives 10.
            int baseDiviso = tier == 1 ? 15 : tier == 3 ? 12 : 13;
            int diviso = role == 1 ? baseDiviso + 2 : role == 3 ? baseDiviso - 2 : baseDiviso;

            if (rank > 1) {
                if (age == 16) {
                    rpace *= 1.1;
                    rshooting *= 1.1;
                    rdribbling *= 1.1;
                    rpassing *= 1.1;
                    rdefending *= 1.1;
                    rphysique *= 1.1;
                } else if (age == 17) {
                    rpace *= 1.08;
                    rshooting *= 1.08;
                    rdribbling *= 1.08;
                    rpassing *= 1.08;
                    rdefending *= 1.08;
                    rphysique *= 1.08;
                } else if (age == 18) {
                    rpace *= 1.06;
                    rshooting *= 1.06;
                    rdribbling *= 1.06;
                    rpassing *= 1.06;
                    rdefending *= 1.06;
                    rphysique *= 1.06;
                } else if (age == 19) {
                    rpace *= 1.05;
                    rshooting *= 1.05;
                    rdribbling *= 1.05;
                    rpassing *= 1.05;
                    rdefending *= 1.05;
                    rphysique *= 1.05;
                } else if (age < 23) {
                    rpace *= 1.025;
                    rshooting *= 1.025;
                    rdribbling *= 1.025;
                    rpassing *= 1.025;
                    rdefending *= 1.025;
                    rphysique *= 1.025;
                } else if (age < 27) {
                    rpace *= 1.01;
                    rshooting *= 1.01;
                    rdribbling *= 1.01;
                    rpassing *= 1.01;
                    rdefending *= 1.01;
                    rphysique *= 1.01;
                } else if (age > 35) {
                    rpace *= 0.5;
                    rshooting *= 0.5;
                    rdribbling *= 0.5;
                    rpassing *= 0.5;
                    rdefending *= 0.5;
                    rphysique *= 0.5;
                } else if (age > 33) {
                    rpace *= 0.65;
                    rshooting *= 0.65;
                    rdribbling *= 0.65;
                    rpassing *= 0.65;
                    rdefending *= 0.65;
                    rphysique *= 0.65;
                } else if (age == 33) {
                    rpace *= 0.75;
                    rshooting *= 0.75;
                    rdribbling *= 0.75;
                    rpassing *= 0.75;
                    rdefending *= 0.75;
                    rphysique *= 0.75;
                } else if (age == 32) {
                    rpace *= 0.85;
                    rshooting *= 0.85;
                    rdribbling *= 0.85;
                    rpassing *= 0.85;
                    rdefending *= 0.85;
                    rphysique *= 0.85;
                } else if (age == 31) {
                    rpace *= 0.95;
                    rshooting *= 0.95;
                    rdribbling *= 0.95;
                    rpassing *= 0.95;
                    rdefending *= 0.95;
                    rphysique *= 0.95;
                }
            }

            // Weights: pace 160; shooting and physique 100; passing and dribbling 60; defending
            // 40.
            int rating = (int) Math.round((double) Math.round((rpassing * 60.0 * rpassing * rpassing
                    + 100.0 * rshooting * rshooting * rshooting + rdribbling * 60.0 * rdribbling * rdribbling
                    + 160.0 * rpace * rpace * rpace + 100.0 * rphysique * rphysique * rphysique
                    + rdefending * 40.0 * rdefending * rdefending) / diviso));
            int vali = value;
            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            } else if (rating < vali - 100000) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            }
        }
        else if (positionGroup == 2 && positionVariant == 0) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                // Midfielders get the two-level top band for pace, passing and dribbling: 94 or
                // more takes 1.6, and 88 to 93 takes 1.3.
                rpace *= 0.5;
            } else if (pace > 93) {
                rpace *= 1.6;
            } else if (pace > 87) {
                rpace *= 1.3;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 72) {
                rpace *= 1.1;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting >= 75) {
                rshooting *= shooting < 80 ? 1.13 : shooting < 88 ? 1.35 : shooting < 95 ? 1.48 : 1.7;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 93) {
                rpassing *= 1.6;
            } else if (passing > 87) {
                rpassing *= 1.3;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 72) {
                rpassing *= 1.1;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 72) {
                rdribbling *= 1.1;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 72) {
                rphysique *= 1.1;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 72) {
                rdefending *= 1.1;
            }
            if (tactic == 0) {
                rshooting *= 0.92;
                rpassing *= 0.92;
                rpace *= 0.92;
            } else if (tactic == 2) {
                rshooting *= 1.08;
                rpassing *= 1.08;
                rpace *= 1.08;
            } else if (tactic == 3) {
                rshooting *= 1.1;
                rpassing *= 1.1;
                rpace *= 1.1;
            }

            // Divisor from tier + role: below 4 gives 11, 4 gives 10, 5 gives 9, 6 gives 8, and
            // above 6 gives 7. Example: tier 2 and role 3 sum to 5, so the divisor is 9.
            int diviso = tier + role < 4 ? 11 : tier + role == 4 ? 10 : tier + role == 6 ? 8 : tier + role > 6 ? 7 : 9;

            if (rank > 1) {
                if (age == 16) {
                    rpace *= 1.1;
                    rshooting *= 1.1;
                    rdribbling *= 1.1;
                    rpassing *= 1.1;
                    rdefending *= 1.1;
                    rphysique *= 1.1;
                } else if (age == 17) {
                    rpace *= 1.08;
                    rshooting *= 1.08;
                    rdribbling *= 1.08;
                    rpassing *= 1.08;
                    rdefending *= 1.08;
                    rphysique *= 1.08;
                } else if (age == 18) {
                    rpace *= 1.06;
                    rshooting *= 1.06;
                    rdribbling *= 1.06;
                    rpassing *= 1.06;
                    rdefending *= 1.06;
                    rphysique *= 1.06;
                } else if (age == 19) {
                    rpace *= 1.05;
                    rshooting *= 1.05;
                    rdribbling *= 1.05;
                    rpassing *= 1.05;
                    rdefending *= 1.05;
                    rphysique *= 1.05;
                } else if (age < 23) {
                    rpace *= 1.025;
                    rshooting *= 1.025;
                    rdribbling *= 1.025;
                    rpassing *= 1.025;
                    rdefending *= 1.025;
                    rphysique *= 1.025;
                } else if (age < 27) {
                    rpace *= 1.01;
                    rshooting *= 1.01;
                    rdribbling *= 1.01;
                    rpassing *= 1.01;
                    rdefending *= 1.01;
                    rphysique *= 1.01;
                } else if (age > 35) {
                    rpace *= 0.5;
                    rshooting *= 0.5;
                    rdribbling *= 0.5;
                    rpassing *= 0.5;
                    rdefending *= 0.5;
                    rphysique *= 0.5;
                } else if (age > 33) {
                    rpace *= 0.65;
                    rshooting *= 0.65;
                    rdribbling *= 0.65;
                    rpassing *= 0.65;
                    rdefending *= 0.65;
                    rphysique *= 0.65;
                } else if (age == 33) {
                    rpace *= 0.75;
                    rshooting *= 0.75;
                    rdribbling *= 0.75;
                    rpassing *= 0.75;
                    rdefending *= 0.75;
                    rphysique *= 0.75;
                } else if (age == 32) {
                    rpace *= 0.85;
                    rshooting *= 0.85;
                    rdribbling *= 0.85;
                    rpassing *= 0.85;
                    rdefending *= 0.85;
                    rphysique *= 0.85;
                } else if (age == 31) {
                    rpace *= 0.95;
                    rshooting *= 0.95;
                    rdribbling *= 0.95;
                    rpassing *= 0.95;
                    rdefending *= 0.95;
                    rphysique *= 0.95;
                }
            }

            // Shooting weighs most at 200, then passing at 110, dribbling at 85, pace at 70, and
            // physique and defending at 65.
            int rating = (int) Math.round((double) Math.round((110.0 * rpassing * rpassing * rpassing
                    + 200.0 * rshooting * rshooting * rshooting + 85.0 * rdribbling * rdribbling * rdribbling
                    + 70.0 * rpace * rpace * rpace + 65.0 * rphysique * rphysique * rphysique
                    + 65.0 * rdefending * rdefending * rdefending) / diviso));
            int vali = value;
            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            } else if (rating < vali - 100000) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            }
        }
        else if (positionGroup == 2 && positionVariant == 1) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 93) {
                rpace *= 1.6;
            } else if (pace > 87) {
                rpace *= 1.3;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 72) {
                rpace *= 1.1;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting >= 75) {
                rshooting *= shooting < 80 ? 1.13 : shooting < 88 ? 1.35 : shooting < 95 ? 1.48 : 1.7;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing > 93) {
                rpassing *= 1.6;
            } else if (passing > 87) {
                rpassing *= 1.3;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing > 72) {
                rpassing *= 1.1;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 72) {
                rdribbling *= 1.1;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique *= 0.7;
            } else if (physique > 72) {
                rphysique *= 1.1;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending *= 0.7;
            } else if (defending > 72) {
                rdefending *= 1.1;
            }
            if (tactic == 0) {
                rshooting *= 0.92;
                rpassing *= 0.92;
                rdribbling *= 0.92;
            } else if (tactic == 2) {
                rshooting *= 1.08;
                rpassing *= 1.08;
                rdribbling *= 1.08;
            } else if (tactic == 3) {
                rshooting *= 1.1;
                rpassing *= 1.1;
                rdribbling *= 1.1;
            }

            // The same scheme one step higher: 12, 11, 10, 9 and 8 for sums below 4, equal to 4, 5
            // and 6, and above 6.
            int diviso = tier + role < 4 ? 12 : tier + role == 4 ? 11 : tier + role == 6 ? 9 : tier + role > 6 ? 8 : 10;

            if (rank > 1) {
                if (age == 16) {
                    rpace *= 1.1;
                    rshooting *= 1.1;
                    rdribbling *= 1.1;
                    rpassing *= 1.1;
                    rdefending *= 1.1;
                    rphysique *= 1.1;
                } else if (age == 17) {
                    rpace *= 1.08;
                    rshooting *= 1.08;
                    rdribbling *= 1.08;
                    rpassing *= 1.08;
                    rdefending *= 1.08;
                    rphysique *= 1.08;
                } else if (age == 18) {
                    rpace *= 1.06;
                    rshooting *= 1.06;
                    rdribbling *= 1.06;
                    rpassing *= 1.06;
                    rdefending *= 1.06;
                    rphysique *= 1.06;
                } else if (age == 19) {
                    rpace *= 1.05;
                    rshooting *= 1.05;
                    rdribbling *= 1.05;
                    rpassing *= 1.05;
                    rdefending *= 1.05;
                    rphysique *= 1.05;
                } else if (age < 23) {
                    rpace *= 1.025;
                    rshooting *= 1.025;
                    rdribbling *= 1.025;
                    rpassing *= 1.025;
                    rdefending *= 1.025;
                    rphysique *= 1.025;
                } else if (age < 27) {
                    rpace *= 1.01;
                    rshooting *= 1.01;
                    rdribbling *= 1.01;
                    rpassing *= 1.01;
                    rdefending *= 1.01;
                    rphysique *= 1.01;
                } else if (age > 35) {
                    rpace *= 0.5;
                    rshooting *= 0.5;
                    rdribbling *= 0.5;
                    rpassing *= 0.5;
                    rdefending *= 0.5;
                    rphysique *= 0.5;
                } else if (age > 33) {
                    rpace *= 0.65;
                    rshooting *= 0.65;
                    rdribbling *= 0.65;
                    rpassing *= 0.65;
                    rdefending *= 0.65;
                    rphysique *= 0.65;
                } else if (age == 33) {
                    rpace *= 0.75;
                    rshooting *= 0.75;
                    rdribbling *= 0.75;
                    rpassing *= 0.75;
                    rdefending *= 0.75;
                    rphysique *= 0.75;
                } else if (age == 32) {
                    rpace *= 0.85;
                    rshooting *= 0.85;
                    rdribbling *= 0.85;
                    rpassing *= 0.85;
                    rdefending *= 0.85;
                    rphysique *= 0.85;
                } else if (age == 31) {
                    rpace *= 0.95;
                    rshooting *= 0.95;
                    rdribbling *= 0.95;
                    rpassing *= 0.95;
                    rdefending *= 0.95;
                    rphysique *= 0.95;
                }
            }

            // Weights: shooting 190; passing, dribbling and physique 100; defending 70; pace 50.
            int rating = (int) Math.round((double) Math.round((100.0 * rpassing * rpassing * rpassing
                    + 190.0 * rshooting * rshooting * rshooting + 100.0 * rdribbling * rdribbling * rdribbling
                    + 50.0 * rpace * rpace * rpace + 100.0 * rphysique * rphysique * rphysique
                    + 70.0 * rdefending * rdefending * rdefending) / diviso));
            int vali = value;
            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            } else if (rating < vali - 100000) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            }
        }
        else if (positionGroup == 3 && positionVariant == 0) {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 87) {
                rpace *= 1.4;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 72) {
                rpace *= 1.1;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 72) {
                rshooting *= 1.1;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing >= 75) {
                rpassing *= passing < 80 ? 1.13 : passing < 88 ? 1.35 : passing < 95 ? 1.48 : 1.7;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 72) {
                rdribbling *= 1.1;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique = 0.7 * rphysique;
            } else if (physique > 72) {
                rphysique *= 1.1;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending = 0.7 * rdefending;
            } else if (defending > 72) {
                rdefending *= 1.1;
            }
            if (tactic == 0) {
                rshooting *= 0.92;
                rpassing *= 0.92;
                rdribbling *= 0.92;
            } else if (tactic == 2) {
                rshooting *= 1.08;
                rpassing *= 1.08;
                rdribbling *= 1.08;
            } else if (tactic == 3) {
                rshooting *= 1.1;
                rpassing *= 1.1;
                rdribbling *= 1.1;
            }

            // Divisor: role 1 gives 24, role 2 gives 20 and any other role 16; then tier 3
            // subtracts 2 and tier 2 subtracts 1. Example: role 2 at tier 3 gives 18.
            int diviso;
            if (role == 1) {
                diviso = 24;
            } else if (role == 2) {
                diviso = 20;
            } else {
                diviso = 16;
            }
            if (tier == 3) {
                diviso -= 2;
            } else if (tier == 2) {
                diviso--;
            }

            if (rank > 1) {
                if (age == 16) {
                    rpace *= 1.1;
                    rshooting *= 1.1;
                    rdribbling *= 1.1;
                    rpassing *= 1.1;
                    rdefending *= 1.1;
                    rphysique *= 1.1;
                } else if (age == 17) {
                    rpace *= 1.08;
                    rshooting *= 1.08;
                    rdribbling *= 1.08;
                    rpassing *= 1.08;
                    rdefending *= 1.08;
                    rphysique *= 1.08;
                } else if (age == 18) {
                    rpace *= 1.06;
                    rshooting *= 1.06;
                    rdribbling *= 1.06;
                    rpassing *= 1.06;
                    rdefending *= 1.06;
                    rphysique *= 1.06;
                } else if (age == 19) {
                    rpace *= 1.05;
                    rshooting *= 1.05;
                    rdribbling *= 1.05;
                    rpassing *= 1.05;
                    rdefending *= 1.05;
                    rphysique *= 1.05;
                } else if (age < 23) {
                    rpace *= 1.025;
                    rshooting *= 1.025;
                    rdribbling *= 1.025;
                    rpassing *= 1.025;
                    rdefending *= 1.025;
                    rphysique *= 1.025;
                } else if (age < 27) {
                    rpace *= 1.01;
                    rshooting *= 1.01;
                    rdribbling *= 1.01;
                    rpassing *= 1.01;
                    rdefending *= 1.01;
                    rphysique *= 1.01;
                } else if (age > 35) {
                    rpace *= 0.5;
                    rshooting *= 0.5;
                    rdribbling *= 0.5;
                    rpassing *= 0.5;
                    rdefending *= 0.5;
                    rphysique *= 0.5;
                } else if (age > 33) {
                    rpace *= 0.65;
                    rshooting *= 0.65;
                    rdribbling *= 0.65;
                    rpassing *= 0.65;
                    rdefending *= 0.65;
                    rphysique *= 0.65;
                } else if (age == 33) {
                    rpace *= 0.75;
                    rshooting *= 0.75;
                    rdribbling *= 0.75;
                    rpassing *= 0.75;
                    rdefending *= 0.75;
                    rphysique *= 0.75;
                } else if (age == 32) {
                    rpace *= 0.85;
                    rshooting *= 0.85;
                    rdribbling *= 0.85;
                    rpassing *= 0.85;
                    rdefending *= 0.85;
                    rphysique *= 0.85;
                } else if (age == 31) {
                    rpace *= 0.95;
                    rshooting *= 0.95;
                    rdribbling *= 0.95;
                    rpassing *= 0.95;
                    rdefending *= 0.95;
                    rphysique *= 0.95;
                }
            }

            // Passing weighs most at 270, then dribbling at 160, shooting, physique and defending
            // at 80, and pace at only 10.
            int rating = (int) Math.round((double) Math.round((270.0 * rpassing * rpassing * rpassing
                    + 80.0 * rshooting * rshooting * rshooting + 160.0 * rdribbling * rdribbling * rdribbling
                    + 10.0 * rpace * rpace * rpace + 80.0 * rphysique * rphysique * rphysique
                    + 80.0 * rdefending * rdefending * rdefending) / diviso));
            int vali = value;
            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            } else if (rating < vali - 100000) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            }
        }
        else {
            double rpace = pace;
            double rshooting = shooting;
            double rpassing = passing;
            double rdribbling = dribbling;
            double rphysique = physique;
            double rdefending = defending;
            if (pace < 40) {
                rpace *= 0.5;
            } else if (pace > 87) {
                rpace *= 1.4;
            } else if (pace < 60) {
                rpace *= 0.7;
            } else if (pace > 72) {
                rpace *= 1.1;
            }
            if (shooting < 40) {
                rshooting *= 0.5;
            } else if (shooting > 87) {
                rshooting *= 1.4;
            } else if (shooting < 60) {
                rshooting *= 0.7;
            } else if (shooting > 72) {
                rshooting *= 1.1;
            }
            if (passing < 40) {
                rpassing *= 0.5;
            } else if (passing < 60) {
                rpassing *= 0.7;
            } else if (passing >= 75) {
                rpassing *= passing < 80 ? 1.13 : passing < 88 ? 1.35 : passing < 95 ? 1.48 : 1.7;
            }
            if (dribbling < 40) {
                rdribbling *= 0.5;
            } else if (dribbling > 93) {
                rdribbling *= 1.6;
            } else if (dribbling > 87) {
                rdribbling *= 1.3;
            } else if (dribbling < 60) {
                rdribbling *= 0.7;
            } else if (dribbling > 72) {
                rdribbling *= 1.1;
            }
            if (physique < 40) {
                rphysique *= 0.5;
            } else if (physique > 92) {
                rphysique *= 1.6;
            } else if (physique > 85) {
                rphysique *= 1.3;
            } else if (physique < 60) {
                rphysique = 0.7 * rphysique;
            } else if (physique > 72) {
                rphysique *= 1.1;
            }
            if (defending < 40) {
                rdefending *= 0.5;
            } else if (defending > 92) {
                rdefending *= 1.6;
            } else if (defending > 85) {
                rdefending *= 1.3;
            } else if (defending < 60) {
                rdefending = 0.7 * rdefending;
            } else if (defending > 72) {
                rdefending *= 1.1;
            }
            if (tactic == 0) {
                rphysique *= 0.92;
                rpassing *= 0.92;
                rdribbling *= 0.92;
            } else if (tactic == 2) {
                rphysique *= 1.08;
                rpassing *= 1.08;
                rdribbling *= 1.08;
            } else if (tactic == 3) {
                rdribbling *= 1.1;
                rpassing *= 1.1;
                rphysique *= 1.1;
            }

            // Final branch divisor: 14 at tier 1, 18 at tier 3 and 16 otherwise; then role 1 adds
            // 4 and role 2 adds 2. Example: tier 3 with role 1 gives 22.
            int diviso;
            if (tier == 1) {
                diviso = 14;
            } else if (tier == 3) {
                diviso = 18;
            } else {
                diviso = 16;
            }
            if (role == 1) {
                diviso += 4;
            } else if (role == 2) {
                diviso += 2;
            }

            if (rank > 1) {
                if (age == 16) {
                    rpace *= 1.1;
                    rshooting *= 1.1;
                    rdribbling *= 1.1;
                    rpassing *= 1.1;
                    rdefending *= 1.1;
                    rphysique *= 1.1;
                } else if (age == 17) {
                    rpace *= 1.08;
                    rshooting *= 1.08;
                    rdribbling *= 1.08;
                    rpassing *= 1.08;
                    rdefending *= 1.08;
                    rphysique *= 1.08;
                } else if (age == 18) {
                    rpace *= 1.06;
                    rshooting *= 1.06;
                    rdribbling *= 1.06;
                    rpassing *= 1.06;
                    rdefending *= 1.06;
                    rphysique *= 1.06;
                } else if (age == 19) {
                    rpace *= 1.05;
                    rshooting *= 1.05;
                    rdribbling *= 1.05;
                    rpassing *= 1.05;
                    rdefending *= 1.05;
                    rphysique *= 1.05;
                } else if (age < 23) {
                    rpace *= 1.025;
                    rshooting *= 1.025;
                    rdribbling *= 1.025;
                    rpassing *= 1.025;
                    rdefending *= 1.025;
                    rphysique *= 1.025;
                } else if (age < 27) {
                    rpace *= 1.01;
                    rshooting *= 1.01;
                    rdribbling *= 1.01;
                    rpassing *= 1.01;
                    rdefending *= 1.01;
                    rphysique *= 1.01;
                } else if (age > 35) {
                    rpace *= 0.5;
                    rshooting *= 0.5;
                    rdribbling *= 0.5;
                    rpassing *= 0.5;
                    rdefending *= 0.5;
                    rphysique *= 0.5;
                } else if (age > 33) {
                    rpace *= 0.65;
                    rshooting *= 0.65;
                    rdribbling *= 0.65;
                    rpassing *= 0.65;
                    rdefending *= 0.65;
                    rphysique *= 0.65;
                } else if (age == 33) {
                    rpace *= 0.75;
                    rshooting *= 0.75;
                    rdribbling *= 0.75;
                    rpassing *= 0.75;
                    rdefending *= 0.75;
                    rphysique *= 0.75;
                } else if (age == 32) {
                    rpace *= 0.85;
                    rshooting *= 0.85;
                    rdribbling *= 0.85;
                    rpassing *= 0.85;
                    rdefending *= 0.85;
                    rphysique *= 0.85;
                } else if (age == 31) {
                    rpace *= 0.95;
                    rshooting *= 0.95;
                    rdribbling *= 0.95;
                    rpassing *= 0.95;
                    rdefending *= 0.95;
                    rphysique *= 0.95;
                }
            }

            // The same weights as the branch above, except physique at 110 and defending at 50.
            int rating = (int) Math.round((double) Math.round((270.0 * rpassing * rpassing * rpassing
                    + 80.0 * rshooting * rshooting * rshooting + 160.0 * rdribbling * rdribbling * rdribbling
                    + 10.0 * rpace * rpace * rpace + 110.0 * rphysique * rphysique * rphysique
                    + 50.0 * rdefending * rdefending * rdefending) / diviso));
            int vali = value;
            if (rating > 100000 + vali) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            } else if (rating < vali - 100000) {
                value = rating;
                value = (int) Math.round(rating / 10000.0) * 10000;
            }
        }

        // Refreshes ratings, values and stars in the order computeValues needs, so every derived
        // field matches the attributes once the value update is done.
        computeRatings();
        computeValues();
        computeStars();
    }

    /**
     * Fills the role ratings and overall from the attributes. Each weighted sum is an int stored
     * in a double field before the division, so the division is not truncated. The outfield
     * branches share most sums and differ in their divisors and in which rating becomes overall.
     */
    private void computeRatings() {
        // Goalkeepers set only overall and gkBase, from (2 × diving + 1.5 × positioning +
        // handling) / 4.8. For example, 70, 63 and 64 give 298.5 / 4.8 ≈ 62.2.
        if (positionGroup == 0) {
            overall = ((diving*2.0) + (positioning*1.5) + handling);
            overall =  overall/4.8;
            gkBase = overall;
        }
        else { if (positionGroup == 1 && positionVariant == 0) {

            // Example for a variant 0 defender with shooting 64, passing 33, dribbling 58, pace
            // 74, physique 64 and defending 80: 192 + 33 + 58 + 1036 + 128 + 400 = 1847. Divided
            // by 26 that gives attackRating ≈ 71.0, which this branch takes as overall.
            attackRating = ((shooting*3) + passing +  dribbling + (pace*14) + (physique*2) + (defending*5));
            attackRating = attackRating/26;

            creativeRating = ((shooting*3) + (passing*2) +  (dribbling*2) + (pace*10) + (physique*4) + (defending*2));
            creativeRating = creativeRating/27.6;

            midfieldRating = ((shooting*4) + (passing*2) +  (dribbling*2) + pace + physique + defending);
            midfieldRating = midfieldRating/26;

            wingRating = ((shooting*4) + (passing*2) +  dribbling + (pace*2) + physique + defending);
            wingRating = wingRating/26;

            centreBackRating =  ((shooting*3) + passing +  dribbling + (pace*3) + physique + (defending*2));
            centreBackRating = centreBackRating/26;

            holdingRating =  ((shooting*10) + (passing*6) +  (dribbling*4) + pace + (physique*2) + defending);
            holdingRating = holdingRating/72;

            crossRating =  ((shooting*8) + (passing*2) +  (dribbling*2) + pace + (physique*2) + defending);
            crossRating = crossRating/48;

            finishRating =  ((shooting*8) + passing +  (dribbling*2) + (pace*5) + (physique*2) + (defending*2));
            finishRating = finishRating/60;

            strikerRating = ((shooting*7) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*3));
            strikerRating = strikerRating/129;

            keeperRating = ((shooting*3) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*7));
            keeperRating = keeperRating/129;

            defenderRating = ((shooting*7) + (passing*15) +  (dribbling*8) + pace + (physique*5) + defending);
            defenderRating = defenderRating/111;

            overall = attackRating; }
        else{ if (positionGroup == 1 && positionVariant == 1) {
            attackRating = ((shooting*3) + passing +  dribbling + (pace*14) + (physique*2) + (defending*5));
            attackRating = attackRating/31.2;

            creativeRating = ((shooting*3) + (passing*2) +  (dribbling*2) + (pace*10) + (physique*4) + (defending*2));
            creativeRating = creativeRating/23;

            midfieldRating = ((shooting*4) + (passing*2) +  (dribbling*2) + pace + physique + defending);
            midfieldRating = midfieldRating/39;

            wingRating = ((shooting*4) + (passing*2) +  dribbling + (pace*2) + physique + defending);
            wingRating = wingRating/39;

            centreBackRating =  ((shooting*3) + passing +  dribbling + (pace*3) + physique + (defending*2));
            centreBackRating = centreBackRating/39;

            holdingRating =  ((shooting*10) + (passing*6) +  (dribbling*4) + pace + (physique*2) + defending);
            holdingRating = holdingRating/48;

            crossRating =  ((shooting*8) + (passing*2) +  (dribbling*2) + pace + (physique*2) + defending);
            crossRating = crossRating/24;

            finishRating =  ((shooting*8) + passing +  (dribbling*2) + (pace*5) + (physique*2) + (defending*2));
            finishRating = finishRating/20;

            strikerRating = ((shooting*7) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*3));
            strikerRating = strikerRating/258;

            keeperRating = ((shooting*3) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*7));
            keeperRating = keeperRating/258;

            defenderRating = ((shooting*7) + (passing*15) +  (dribbling*8) + pace + (physique*5) + defending);
            defenderRating = defenderRating/111;

            // Variant 1 defenders take creativeRating as overall.
            overall = creativeRating; }
        else{ if (positionGroup == 2 && positionVariant == 0) {
            attackRating = ((shooting*3) + passing +  dribbling + (pace*14) + (physique*2) + (defending*5));
            attackRating = attackRating/52;

            creativeRating = ((shooting*3) + (passing*2) +  (dribbling*2) + (pace*10) + (physique*4) + (defending*2));
            creativeRating = creativeRating/69;

            midfieldRating = ((shooting*4) + (passing*2) +  (dribbling*2) + pace + physique + defending);
            midfieldRating = midfieldRating/11;

            wingRating = ((shooting*4) + (passing*2) +  dribbling + (pace*2) + physique + defending);
            wingRating = wingRating/11;

            centreBackRating =  ((shooting*3) + passing +  dribbling + (pace*3) + physique + (defending*2));
            centreBackRating = centreBackRating/11;

            holdingRating =  ((shooting*10) + (passing*6) +  (dribbling*4) + pace + (physique*2) + defending);
            holdingRating = holdingRating/28.8;

            crossRating =  ((shooting*8) + (passing*2) +  (dribbling*2) + pace + (physique*2) + defending);
            crossRating = crossRating/19.2;

            finishRating =  ((shooting*8) + passing +  (dribbling*2) + (pace*5) + (physique*2) + (defending*2));
            finishRating = finishRating/24;

            strikerRating = ((shooting*7) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*3));
            strikerRating = strikerRating/86;

            keeperRating = ((shooting*3) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*7));
            keeperRating = keeperRating/86;

            defenderRating = ((shooting*7) + (passing*15) +  (dribbling*8) + pace + (physique*5) + defending);
            defenderRating = defenderRating/111;

            // overall depends on role against tier: role above tier uses midfieldRating, equal
            // uses wingRating, and below uses centreBackRating. Example: tier 2 with role 3 takes
            // midfieldRating.
            if (role>tier) {
                overall = midfieldRating; }
            else {
                if (role == tier) {
                    overall = wingRating; }
                else {
                overall = centreBackRating;    } } }
        else {
            if (positionGroup == 2 && positionVariant ==1) {

                attackRating = ((shooting*3) + passing +  dribbling + (pace*14) + (physique*2) + (defending*5));
                attackRating = attackRating/78;

                creativeRating = ((shooting*3) + (passing*2) +  (dribbling*2) + (pace*10) + (physique*4) + (defending*2));
                creativeRating = creativeRating/34.5;

                // From this branch on, midfieldRating and centreBackRating weight shooting more
                // heavily than the defender and variant 0 midfielder branches do.
                midfieldRating = ((shooting*10) + (passing*3) + (dribbling*2) + pace + (physique*2) + defending);
                midfieldRating = midfieldRating/28.5;

                wingRating = ((shooting*4) + (passing*2) +  dribbling + (pace*2) + physique + defending);
                wingRating = wingRating/19.5;

                centreBackRating =  ((shooting*8) + passing +  dribbling + (pace*8) + physique + (defending*5));
                centreBackRating = centreBackRating/36;

                holdingRating =  ((shooting*8) + (passing*6) +  (dribbling*4) + pace + (physique*4) + defending);
                holdingRating = holdingRating/24;

                crossRating =  ((shooting*8) + (passing*2) +  (dribbling*2) + pace + (physique*2) + defending);
                crossRating = crossRating/16;

                finishRating =  ((shooting*8) + passing +  (dribbling*2) + (pace*5) + (physique*2) + (defending*2));
                finishRating = finishRating/20;

                strikerRating = ((shooting*7) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*3));
                strikerRating = strikerRating/129;

                keeperRating = ((shooting*3) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*7));
                keeperRating = keeperRating/129;

                defenderRating = ((shooting*7) + (passing*15) +  (dribbling*8) + pace + (physique*5) + defending);
                defenderRating = defenderRating/55.5;

                // The same role-against-tier choice, picking holdingRating, crossRating or
                // finishRating.
                if (role>tier) {
                    overall = holdingRating; }
                else {
                    if (role == tier) {
                        overall = crossRating; }
                    else {
                        overall = finishRating;    } } }
            else {
                if (positionGroup == 3 && positionVariant ==0) {
                    attackRating = ((shooting*3) + passing +  dribbling + (pace*14) + (physique*2) + (defending*5));
                    attackRating = attackRating/78;

                    creativeRating = ((shooting*3) + (passing*2) +  (dribbling*2) + (pace*10) + (physique*4) + (defending*2));
                    creativeRating = creativeRating/69;

                    midfieldRating = ((shooting*10) + (passing*3) + (dribbling*2) + pace + (physique*2) + defending);
                    midfieldRating = midfieldRating/28.5;

                    wingRating = ((shooting*4) + (passing*2) +  dribbling + (pace*2) + physique + defending);
                    wingRating = wingRating/26;

                    centreBackRating =  ((shooting*10) + passing +  dribbling + (pace*3) + physique + (defending*2));
                    centreBackRating = centreBackRating/36;

                    holdingRating =  ((shooting*10) + (passing*6) +  (dribbling*4) + pace + (physique*2) + defending);
                    holdingRating = holdingRating/72;

                    crossRating =  ((shooting*8) + (passing*2) +  (dribbling*2) + pace + (physique*2) + defending);
                    crossRating = crossRating/48;

                    finishRating =  ((shooting*8) + passing +  (dribbling*2) + (pace*5) + (physique*2) + (defending*2));
                    finishRating = finishRating/60;

                    strikerRating = ((shooting*7) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*3));
                    strikerRating = strikerRating/43;

                    keeperRating = ((shooting*3) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*7));
                    keeperRating = keeperRating/43;

                    defenderRating = ((shooting*7) + (passing*15) +  (dribbling*8) + pace + (physique*5) + defending);
                    defenderRating = defenderRating/44.4;

                    // Role below tier uses strikerRating, and anything else uses keeperRating.
                    // Both share divisor 43 and differ only in their shooting and defending
                    // weights.
                    if (role<tier) {
                        overall = strikerRating; }
                    else {
                        overall = keeperRating; } }

                else {
                    // Final branch, for attackers of any other variant and any pair not matched
                    // above; it always takes defenderRating as overall.
                    attackRating = ((shooting*3) + passing +  dribbling + (pace*14) + (physique*2) + (defending*5));
                    attackRating = attackRating/78;

                    creativeRating = ((shooting*3) + (passing*2) +  (dribbling*2) + (pace*10) + (physique*4) + (defending*2));
                    creativeRating = creativeRating/69;

                    midfieldRating = ((shooting*10) + (passing*3) + (dribbling*2) + pace + (physique*2) + defending);
                    midfieldRating = midfieldRating/57;

                    wingRating = ((shooting*4) + (passing*2) +  dribbling + (pace*2) + physique + defending);
                    wingRating = wingRating/39;

                    centreBackRating =  ((shooting*10) + passing +  dribbling + (pace*3) + physique + (defending*2));
                    centreBackRating = centreBackRating/54;

                    holdingRating =  ((shooting*8) + (passing*6) +  (dribbling*4) + pace + (physique*4) + defending);
                    holdingRating = holdingRating/26.4;

                    crossRating =  ((shooting*8) + (passing*2) +  (dribbling*2) + pace + (physique*2) + defending);
                    crossRating = crossRating/24;

                    finishRating =  ((shooting*8) + passing +  (dribbling*2) + (pace*5) + (physique*2) + (defending*2));
                    finishRating = finishRating/24;

                    strikerRating = ((shooting*7) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*3));
                    strikerRating = strikerRating/51.6;

                    keeperRating = ((shooting*3) + (passing*20) +  (dribbling*8) + pace + (physique*4) + (defending*7));
                    keeperRating = keeperRating/51.6;

                    defenderRating = ((shooting*7) + (passing*15) +  (dribbling*8) + pace + (physique*5) + defending);
                    defenderRating = defenderRating/37;

                    overall = defenderRating;     } } } } } }
    }

    public int getYellowCards() {
        return yellowCards;
    }

    /**
     * Group 3 variant 0 maps to the primary attacker label. Every remaining pair, including
     * unexpected variants of groups 1 and 2, maps to the secondary attacker label.
     */
    String getPositionLabel(Context context) {
        String position;
        if (positionGroup == 0) {
            position = context.getString(ResourceIds3.position_goalkeeper);
        }
        else {
            if (positionGroup == 1 && positionVariant == 0) {
                position = context.getString(ResourceIds3.position_defender_primary);
            }
            else {
                if (positionGroup == 1 && positionVariant == 1) {
                    position = context.getString(ResourceIds3.position_defender_secondary);
                }
                else {
                    if (positionGroup == 2 && positionVariant == 0) {
                        position = context.getString(ResourceIds3.position_midfielder_primary);
                    }
                    else {
                        if (positionGroup == 2 && positionVariant == 1) {
                            position = context.getString(ResourceIds3.position_midfielder_secondary);
                        }
                        else {
                            if (positionGroup == 3 && positionVariant == 0) {
                                position = context.getString(ResourceIds3.position_attacker_primary);
                            }
                            else {
                                position = context.getString(ResourceIds3.position_attacker_secondary);
                            }
                        }
                    }
                }
            }
        }
        return position;
    }

    public int getPositioning() {
        return positioning;
    }

    /**
     * The same mapping as getPositionLabel with the detailed strings, including the same fallback
     * to the secondary attacker entry.
     */
    String getDetailedPositionName(Context context) {
        String position;
        if (positionGroup == 0) {
            position = context.getString(ResourceIds3.position_detail_goalkeeper);
        }
        else {
            if (positionGroup == 1 && positionVariant == 0) {
                position = context.getString(ResourceIds3.position_detail_defender_primary);
            }
            else {
                if (positionGroup == 1 && positionVariant == 1) {
                    position = context.getString(ResourceIds3.position_detail_defender_secondary);
                }
                else {
                    if (positionGroup == 2 && positionVariant == 0) {
                        position = context.getString(ResourceIds3.position_detail_midfielder_primary);
                    }
                    else {
                        if (positionGroup == 2 && positionVariant == 1) {
                            position = context.getString(ResourceIds3.position_detail_midfielder_secondary);
                        }
                        else {
                            if (positionGroup == 3 && positionVariant == 0) {
                                position = context.getString(ResourceIds3.position_detail_attacker_primary);
                            }
                            else {
                                position = context.getString(ResourceIds3.position_detail_attacker_secondary);
                            }
                        }
                    }
                }
            }
        }
        return position;
    }

    public double getPositioningValue() {
        return positioningValue;
    }

    public int getPositionGroup() {
        return positionGroup;
    }

    public int getAge() {
        return age;
    }

    public int getPositionVariant() {
        return positionVariant;
    }

    public int getInjury() {
        return injury;
    }

    public int getTactic() { return tactic; }

    public double getPassingValue() {
        return passingValue;
    }

    public double getConfidence() {
        return confidence;
    }

    public int getChances() {
        return chances;
    }

    public int getMarketValue() {
        return marketValue;
    }

    public int getPassing() {
        return passing;
    }

    public int getInterceptions() {
        return interceptions;
    }

    public int getRole() {
        return role;
    }

    public int getDribbling() {
        return dribbling;
    }

    public int getAssists() {
        return assists;
    }

    public double getDribblingValue() {
        return dribblingValue;
    }

    public int getHandling() {
        return handling;
    }

    public double getFatigue() {
        return fatigue;
    }

    public double getHandlingValue() {
        return handlingValue;
    }

    public double getStars() {
        return stars;
    }

    public int getPasses() {
        return passes;
    }

    /**
     * The player's value in millions with one decimal, e.g. 2,350,000 as "2.4M" (the separator
     * follows the locale).
     */
    public String getFormattedValue(Context context) {
        // Makes a new formatter for the default locale on each call, with exactly one decimal;
        // value 0 shows "0.0M".
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        return nf.format(getValue() / 1E06) + "M";
    }

    /**
     * Builds five symbols from stars. Whole values 1 to 5 and 1.5, 2.5 and 3.5 are matched
     * exactly, and any other value, 4.5 included, shows four full stars and a half. starFullResPos
     * holds the empty-star string.
     */
    public String getStarsText(Context context) {
        String stars;
        String starFullResPos = context.getString(ResourceIds3.star_empty);
        String starFull = context.getString(ResourceIds3.star_full);
        String starHalf = context.getString(ResourceIds3.star_half);
        if (this.stars == 1) {
            stars = starFull + starFullResPos + starFullResPos + starFullResPos + starFullResPos;
        }
        else {
            if (this.stars == 2) {
                stars = starFull + starFull + starFullResPos + starFullResPos + starFullResPos;
            }
            else {
                if (this.stars == 3) {
                    stars = starFull + starFull + starFull + starFullResPos + starFullResPos;
                }
                else {
                    if (this.stars == 4) {
                        stars = starFull + starFull + starFull + starFull + starFullResPos;
                    }
                    else {
                        if (this.stars == 5) {
                            stars = starFull + starFull + starFull + starFull + starFull;
                        } else {
                            if (this.stars == 1.5) {
                                stars = starFull + starHalf + starFullResPos + starFullResPos + starFullResPos;
                            }
                            else {
                                if (this.stars == 2.5) {
                                    stars = starFull + starFull + starHalf + starFullResPos + starFullResPos;
                                }
                                else {
                                    if (this.stars == 3.5) {
                                        stars = starFull + starFull + starFull + starHalf + starFullResPos;
                                    }
                                    else {
                                        stars = starFull + starFull + starFull + starFull + starHalf;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return stars;
    }

    public int getPace() {
        return pace;
    }

    public int getValue() { return value; }

    public double getPaceValue() {
        return paceValue;
    }

    public int getTraining() {
        return training;
    }

    public int getTier() {
        return tier;
    }

    public int getEnergy() {
        return energy;
    }

    /**
     * Light constructor: stores identity, value, stars and market value as given, and derives only
     * positionGroup. The attributes stay 0 and no compute method runs, so the ratings and scaled
     * values read 0 until one does.
     */
    public Player(int number, int k, String name, String position, int positionVariant, double stars, int value, int marketValue, int injury) {
        this.shirtNumber = number;
        this.squadSlot = k;
        this.name = name;
        this.position = position;
        this.value = value;
        this.stars = stars;
        this.positionVariant = positionVariant;
        this.marketValue = marketValue;
        this.injury = injury;

        // Case-sensitive match: only "GK", "DEF" and "MED" map to 0, 1 and 2, and any other code,
        // "gk" included, lands in group 3. A null position makes the String switch throw
        // NullPointerException.
        switch (position) {
            case ("GK"):
                positionGroup = 0;
                break;
            case ("DEF"):
                positionGroup = 1;
                break;
            case ("MED"):
                positionGroup = 2;
                break;
            default:
                positionGroup = 3;
                break;
        }

    }

    /**
     * Generates a player from attributes. It starts with fitness 100, fatigue 50, form 1.0 and
     * zero energy and training, then rolls an injury and computes value, market value, ratings,
     * scaled values and stars.
     */
    public Player(int number, int k, String name, String position, int positionVariant, int diving, int handling, int positioning, int pace, int shooting, int passing, int dribbling, int defending, int physique, int tier, int loanRole, String status, int tactic, int age, int sugWage) {
        this.shirtNumber = number;
        this.squadSlot = k;
        this.name = name;
        this.position = position;
        this.positionVariant = positionVariant;
        this.age = age;
        setGoals(diving);
        setAssists(handling);
        setYellowCards(positioning);
        setPasses(pace);
        setTackles(shooting);
        setChances(passing);
        setInterceptions(dribbling);
        setShots(defending);
        setMatches(physique);
        setTier(tier);
        setRole(loanRole);
        setFitness(100);
        setFatigue(50);
        setEnergy(0);
        setTraining(0);
        setTactic(tactic);
        setInjured(false);
        this.diving = diving;
        this.handling = handling;
        this.pace = pace;
        this.shooting = shooting;
        this.passing = passing;
        this.dribbling = dribbling;
        this.positioning = positioning;
        this.defending = defending;
        this.physique = physique;
        this.summary = status;
        form = 1.0;

        switch (position) {
            case ("GK"):
                positionGroup = 0;
                break;
            case ("DEF"):
                positionGroup = 1;
                break;
            case ("MED"):
                positionGroup = 2;
                break;
            default:
                positionGroup = 3;
                break;
        }


        // Injury roll: 50% of rolls give 0, 25% give 5, 12.5% give 10, 7.5% give 15 and 4% give
        // 25. The remaining 1% leaves the field at its default 0, so 51% end with no injury.
        double randomNumber = Math.random();
        if (randomNumber < 0.5) {
            injury = 0;
        } else if (randomNumber < 0.75) {
            injury = 5;
        } else if (randomNumber < 0.875) {
            injury = 10;
        } else if (randomNumber < 0.95) {
            injury = 15;
        } else if (randomNumber < 0.99) {
            injury = 25;
        }
        // value starts at 0 here, so updateValue stores a value only if the computed rating
        // exceeds 100000; otherwise value stays 0. computeMarketValue runs afterwards, and its
        // result replaces marketValue.
        updateValue(sugWage);
        marketValue = computeMarketValue();
        computeRatings();
        computeValues();
        computeStars();

    }

    /**
     * Same steps as the constructor above, except that no status is taken, so summary stays empty.
     */
    public Player(int number, int k, String name, String position, int positionVariant, int diving, int handling, int positioning, int pace, int shooting, int passing, int dribbling, int defending, int physique, int tier, int loanRole, int tactic, int age, int sugWage) {
        this.shirtNumber = number;
        this.squadSlot = k;
        this.name = name;
        this.age = age;
        this.position = position;
        this.positionVariant = positionVariant;
        setGoals(diving);
        setAssists(handling);
        setYellowCards(positioning);
        setPasses(pace);
        setTackles(shooting);
        setChances(passing);
        setInterceptions(dribbling);
        setShots(defending);
        setMatches(physique);
        setTier(tier);
        setRole(loanRole);
        setFitness(100);
        setFatigue(50);
        setEnergy(0);
        setTraining(0);
        setTactic(tactic);
        setInjured(false);

        this.diving = diving;
        this.handling = handling;
        this.pace = pace;
        this.shooting = shooting;
        this.passing = passing;
        this.dribbling = dribbling;
        this.positioning = positioning;
        this.defending = defending;
        this.physique = physique;
        form = 1.0;

        switch (position) {
            case ("GK"):
                positionGroup = 0;
                break;
            case ("DEF"):
                positionGroup = 1;
                break;
            case ("MED"):
                positionGroup = 2;
                break;
            default:
                positionGroup = 3;
                break;
        }


        double randomNumber = Math.random();
        if (randomNumber < 0.5) {
            injury = 0;
        } else if (randomNumber < 0.75) {
            injury = 5;
        } else if (randomNumber < 0.875) {
            injury = 10;
        } else if (randomNumber < 0.95) {
            injury = 15;
        } else if (randomNumber < 0.99) {
            injury = 25;
        }
        updateValue(sugWage);
        marketValue = computeMarketValue();
        computeRatings();
        computeValues();
        computeStars();

    }

    /**
     * Restores a saved player. Every stored field, value and market value included, is taken as
     * given, with no randomness and no call to updateValue or computeMarketValue. Only ratings,
     * scaled values and stars are rebuilt, so stars follow the attributes rather than a stored
     * figure.
     */
    public Player(int number, int k, String name, String position, int goals, int assists, int yellowCards, int passes, int tackles, int chances, int interceptions, int shots, int matches, double fitness, double form, int diving, int handling, int positioning, int pace, int shooting, int passing, int dribbling, int defending, int physique, int finalMarketValue, int finalValue, String status, int tier, int role, int positionVariant, double fatigue, boolean injured, int energy, int training, int injury, int tactic, int age) {
        this.shirtNumber = number;
        this.squadSlot = k;
        this.name = name;
        this.position = position;
        this.goals = goals;
        this.assists = assists;
        this.yellowCards = yellowCards;
        this.shots = shots;
        this.passes = passes;
        this.tackles = tackles;
        this.chances = chances;
        this.interceptions = interceptions;
        this.matches = matches;
        this.fitness = fitness;
        this.form = form;
        this.diving = diving;
        this.handling = handling;
        this.pace = pace;
        this.shooting = shooting;
        this.passing = passing;
        this.dribbling = dribbling;
        this.positioning = positioning;
        this.defending = defending;
        this.physique = physique;
        this.tier = tier;
        this.role = role;
        this.fatigue = fatigue;
        this.positionVariant = positionVariant;
        this.energy = energy;
        this.training = training;
        this.injured = injured;
        this.injury = injury;
        this.tactic = tactic;
        this.marketValue = finalMarketValue;
        this.value = finalValue;
        this.age = age;

        switch (position) {
            case ("GK"):
                positionGroup = 0;
                break;
            case ("DEF"):
                positionGroup = 1;
                break;
            case ("MED"):
                positionGroup = 2;
                break;
            default:
                positionGroup = 3;
                break;
        }

        this.summary = status;

        computeRatings();
        computeValues();
        computeStars();

    }

    // Names the database and the screens use for the fields above (player table order: see the
    // 37-argument constructor).

    public int getTeamId() {
        // Reads shirtNumber, the same field that getShirtNumber and getClubId return.
        return shirtNumber;
    }

    public int getId() {
        return squadSlot;
    }

    public String getPosition() {
        return position;
    }

    /**
     * getMoral and getMorale both read form, which setForm and setMorale write.
     */
    public double getMoral() {
        return form;
    }

    public double getMorale() {
        return form;
    }

    public int getDefensiveRate() {
        return tier;
    }

    public int getAttackingRate() {
        return role;
    }

    /**
     * Reads fatigue, which adjustFatigue keeps within 0 to 100.
     */
    public double getSquadHarmony() {
        return fatigue;
    }

    /**
     * Reads energy, not the yellowCards counter that getYellowCards returns.
     */
    public int getYellowCount() {
        return energy;
    }

    /**
     * Reads tactic, the integer that picks the tactic multipliers in computeMarketValue and
     * updateValue.
     */
    public int getPotential() {
        return tactic;
    }

    public int getPositionId() {
        return positionGroup;
    }

    public int getCurrentDribbling() {
        return dribbling;
    }

    /**
     * getSalary, getWage and getMarketValue all return marketValue, and setSalary writes it.
     */
    public int getSalary() {
        return marketValue;
    }

    public String getNationality() {
        return summary;
    }

    public int getKeeping() {
        return diving;
    }

    /**
     * Reads the passes counter.
     */
    public int getBasePace() {
        return passes;
    }

    public int getSupportRole() {
        return tier;
    }

    /**
     * Salary for the player's current value, from computeWage with his present salary as the
     * suggested wage.
     */
    int computeSalary() {
        // With a positive value, a difference of 0 lies in the below-5% band and gives 1.08.
        // Together with the random offset and the position and value factors, the current salary
        // comes back moved and rounded to hundreds, never below 10000.
        return computeWage(marketValue, positionGroup, 0, value);
    }

    /**
     * Overwrites marketValue, so getMarketValue and the transfer helpers see the new figure too.
     */
    void setSalary(int salary) {
        this.marketValue = salary;
    }

    /**
     * Writes summary, the field that getSummary and getNationality read.
     */
    void setDetails(String details) {
        this.summary = details;
    }

    /**
     * Returns the same text as getPositionLabel.
     */
    String getPositionName(Context context) {
        return getPositionLabel(context);
    }

    // Names the squad and formation screens use.

    public double getGoalkeeperRating() {
        return keeperRating;
    }

    public double getCentreBackRating() {
        return centreBackRating;
    }

    /**
     * getFullBackRating and getDefensiveWideRating both return defenderRating.
     */
    public double getFullBackRating() {
        return defenderRating;
    }

    public double getDefensiveWideRating() {
        return defenderRating;
    }

    public double getDefensiveMidfielderRating() {
        return holdingRating;
    }

    public double getCentralMidfielderRating() {
        return midfieldRating;
    }

    public double getAttackingMidfielderRating() {
        return creativeRating;
    }

    public double getWideMidfielderRating() {
        return crossRating;
    }

    public double getWingerRating() {
        return wingRating;
    }

    public double getAttackingWideRating() {
        return attackRating;
    }

    public double getStrikerRating() {
        return strikerRating;
    }

    public double getForwardRating() {
        return finishRating;
    }

    public double getOverallRating() {
        return overall;
    }

    public int getPositionGrouping() {
        return positionGroup;
    }

    public int getPositionType() {
        return positionGroup;
    }

    public int getFirstBasicSkill() {
        return diving;
    }

    public int getSecondBasicSkill() {
        return handling;
    }

    public int getThirdBasicSkill() {
        return positioning;
    }

    public int getFirstSkill() {
        return pace;
    }

    public int getSecondSkill() {
        return shooting;
    }

    public int getThirdSkill() {
        return passing;
    }

    public int getFourthSkill() {
        return dribbling;
    }

    public int getFifthSkill() {
        return defending;
    }

    public int getSixthSkill() {
        return physique;
    }

    public void setMorale(double morale) {
        this.form = morale;
    }

    public int getWage() {
        return marketValue;
    }

    public int getClubId() {
        return shirtNumber;
    }

    /**
     * The wage the player asks for a season at another club: his present wage moved by 10% for
     * each division between the selling club's level and the buying club's (a higher division,
     * a lower number, pays more), rounded to a hundred.
     */
    public int getValueForSeason(int sellerLevel, int buyerLevel) {
        // Example: a wage of 50,000 moving from level 3 to level 1 gives 1.2 × 50,000 = 60,000,
        // and from 1 to 3 it gives 40,000. A gap of 10 levels or more gives 0 or less, which
        // Math.max turns into 0.
        double wage = marketValue * (1 + 0.1 * (sellerLevel - buyerLevel));
        return (int) Math.round(Math.max(wage, 0) / 100.0) * 100;
    }

    // The rating of the match being played (3 to 10, 6 at kick-off), set by the match engine: the
    // confidence that the match screens and the season's history read.
    public double getMatchRating() {
        return confidence;
    }

    /**
     * Stores the figure without the 1 to 10 clamp that adjustConfidence applies.
     */
    public void setMatchRating(double matchRating) {
        this.confidence = matchRating;
    }
}
