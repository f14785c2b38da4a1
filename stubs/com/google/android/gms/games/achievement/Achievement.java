// Stand-in for Play Games Services' Achievement (not served by any registry here).
package com.google.android.gms.games.achievement;

/**
 * A plain class with a public constructor, unlike the library's Achievement interface.
 */
public final class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;
    private final String name;
    private final int state;

    public Achievement(String achievementId, String name, int state) {
        this.achievementId = achievementId;
        this.name = name;
        this.state = state;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
