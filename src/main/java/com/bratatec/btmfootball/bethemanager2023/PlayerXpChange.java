/*
 * Records one change to a player's attribute, with its direction and old and new values, in fields
 * fixed at construction. toString builds a one-line description, looking up the attribute's
 * display name by index, and logChange sends that text to the debug log under the "TrainingEvent"
 * tag.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.util.Log;

import java.util.Locale;

/**
 * Representa mudança de atributo de um jogador (subida ou descida).
 */
public class PlayerXpChange {
    public enum ChangeType {
        LEVEL_UP, LEVEL_DOWN
    }

    public final int playerId;
    public final int attributeIndex;
    public final ChangeType direction;
    public final int oldValue;
    public final int newValue;

    public PlayerXpChange(int playerId, int attributeIndex, ChangeType direction, int oldValue, int newValue) {
        this.playerId = playerId;
        this.attributeIndex = attributeIndex;
        this.direction = direction;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    // Nomes dos atributos por índice
    private static final String[] attributeNames = {
        "Handling",            // 0
        "Concentration",       // 1
        "Aerial Ability",      // 2
        "Defending",           // 3
        "Passing",             // 4
        "Attacking",           // 5
        "Skill",               // 6
        "Physical",            // 7
        "Pace"                 // 8
    };

    /**
     * Any index outside 0..8 falls back to a generic label, so an index of 9 or -1 prints as
     * "Attr(9)" or "Attr(-1)" instead of throwing.
     */
    private String attributeName() {
        if (attributeIndex >= 0 && attributeIndex < attributeNames.length)
            return attributeNames[attributeIndex];
        return "Attr(" + attributeIndex + ")";
    }

    public void logChange() {
        Log.d("TrainingEvent", this.toString());
    }

    @Override
    public String toString() {
        // Only LEVEL_UP gives the up arrow, so any other value, including null, prints as the down
        // arrow.
        String dirStr = (direction == ChangeType.LEVEL_UP) ? "↑" : "↓";
        // The device's default locale decides how the numbers are written.
        return String.format(Locale.getDefault(),
            "Jogador #%d: %s %s de %d para %d",
            playerId, attributeName(), dirStr, oldValue, newValue);
    }
}
