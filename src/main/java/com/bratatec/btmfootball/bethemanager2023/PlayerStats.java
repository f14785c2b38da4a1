/*
 * Holds one player's match figures and morale, and reports whether a morale change crosses one of
 * the fixed bands. Callers fill in the figures through the setters. calculateRating then gets the
 * morale change from ProgressionCalculator and adds it to previousMorale in thresholdChange. It
 * records a rise or a fall; hasRisen and hasFallen stay true once set, since no method here clears
 * them.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.util.Log;

public class PlayerStats {

    int playerId;
    int posId;
    boolean hasPlayed;
    int goals;
    int result;
    int assists;
    private double rating;
    double previousMorale;
    double moraleValue;
    private boolean hasRisen;
    private boolean hasFallen;

    public PlayerStats(int playerId, double moraleValue) {
        this.playerId = playerId;
        goals = 0;
        result = 0;
        assists = 0;
        hasPlayed = false;
        rating = 6.00;
        posId = 2;
        this.moraleValue = moraleValue;
        previousMorale = moraleValue;
        hasRisen = false;
        hasFallen = false;
    }

    /**
     * Sets moraleValue to previousMorale plus the change and returns 1 if that crosses a band
     * boundary upward, -1 if it crosses downward, 0 otherwise. Boundaries are tested from 1.12
     * down to 0.85 and the first match wins, so a jump over several boundaries still counts once.
     * For example, 0.80 to 1.20 meets the first test and returns 1, and 1.00 to 1.10 passes 1.05
     * and returns 1. A value equal to a boundary counts as below it.
     */
    private int thresholdChange(double deltaMoral) {
        //Variaveis de Controlo
        double currentMorale = previousMorale;

        //Cálculo da auto-confiança
        moraleValue = deltaMoral + currentMorale;

        if (moraleValue > 1.12 && currentMorale <= 1.12) {
            return 1;
        } else if (moraleValue <= 1.12 && currentMorale > 1.12) {
            return -1;
        } else if (moraleValue > 1.05 && currentMorale <= 1.05) {
            return 1;
        } else if (moraleValue <= 1.05 && currentMorale > 1.05) {
            return -1;
        } else if (moraleValue > 0.95 && currentMorale <= 0.95) {
            return 1;
        } else if (moraleValue <= 0.95 && currentMorale > 0.95) {
            return -1;
        } else if (moraleValue > 0.90 && currentMorale <= 0.90) {
            return 1;
        } else if (moraleValue <= 0.90 && currentMorale > 0.90) {
            return -1;
        } else if (moraleValue > 0.85 && currentMorale <= 0.85) {
            return 1;
        } else if (moraleValue <= 0.85 && currentMorale > 0.85) {
            return -1;
        } else { return 0; }
    }

    /**
     * Returns the morale change itself, not a rating. Because previousMorale is the base each
     * time, calling it again with new figures measures from the same starting morale.
     */
    public double calculateRating()
    {
        //Calcular a variação da moral e verificar se mudou de patamar
        double deltaMoral = ProgressionCalculator.computeDelta(posId, hasPlayed, hasPlayed, result, goals, assists, rating);

        int thresholdChange = thresholdChange(deltaMoral);
        if (thresholdChange == 1) {
            hasRisen = true;
        } else if (thresholdChange == -1) {
            hasFallen = true;
        }
        return deltaMoral;
    }

    public boolean getHasRisen(){return hasRisen;}

    public boolean getHasFallen(){return hasFallen;}

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void logState(double deltaMoral)
    {
        Log.d("DEBUG", "id_jog: " + playerId + " posId: " + posId + " goals: " + goals + " result: " + result + " assists: " + assists + " hasPlayed: " + hasPlayed + " rating: " + rating + " deltaMoral: " + deltaMoral);
    }

    // members for lineup

    // The morale change of the last match, kept for the news screen when it crossed a band.
    private double skillChange;

    public void setSkillChange(double skillChange) {
        this.skillChange = skillChange;
    }

    public double getSkillChange() {
        return skillChange;
    }
}
