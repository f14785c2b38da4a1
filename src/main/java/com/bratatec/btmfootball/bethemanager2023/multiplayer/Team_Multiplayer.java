package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

/**
 * A club of the multiplayer data set (table team of SQLHandler_Database_multiplayer), or a
 * user's custom team (id -9000) built from its Firestore document. teamValue is the sum of its
 * players' market values; coinsValue is what playing a match with it costs in BTM coins.
 */
public class Team_Multiplayer {
    private int id;
    private String name;
    private String shortName;
    private String colorPrincipal;
    private String colorSecundary;
    private String colorBonus;
    private int rank;
    private double stars;
    private int badge_type;
    private String league_nation = "";
    private int managerType;
    private double teamValue;
    private int coinsValue;

    public Team_Multiplayer(int id, String name, String shortName, String colorPrincipal,
                            String colorSecundary, String colorBonus, int rank, double stars,
                            int badge_type, String league_nation, int managerType) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.colorPrincipal = colorPrincipal;
        this.colorSecundary = colorSecundary;
        this.colorBonus = colorBonus;
        this.rank = rank;
        this.stars = stars;
        this.badge_type = badge_type;
        this.league_nation = league_nation;
        this.managerType = managerType;
    }

    /** A custom team: its bonus colour is its main colour. */
    public Team_Multiplayer(int id, String name, String shortName, String colorPrincipal,
                            String colorSecundary, int badge_type) {
        this(id, name, shortName, colorPrincipal, colorSecundary, colorPrincipal, 0, 0,
                badge_type, "", 0);
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public String getShortName() { return shortName; }

    public String getColorPrincipal() { return colorPrincipal; }

    public String getColorSecundary() { return colorSecundary; }

    public String getColorBonus() { return colorBonus; }

    public int getRank() { return rank; }

    public double getStars() { return stars; }

    public void setStars(Double stars) { this.stars = stars; }

    public int getBadge_type() { return badge_type; }

    public String getLeague_nation() { return league_nation; }

    public int getManagerType() { return managerType; }

    public double getTeamValue() { return teamValue; }

    public void setTeamValue(double teamValue) { this.teamValue = teamValue; }

    public int getCoinsValue() { return coinsValue; }

    /**
     * Match cost in coins: the players' salaries, a twenty-fifth of one coin for each 100,000 of
     * their value (see Player_multiplayer).
     */
    public void calculateCoins() {
        coinsValue = (int) Math.max(1, Math.round(teamValue / 2500000.0));
    }

    public String getStarsString(Context context) {
        return Player_multiplayer.starsText(context, stars, true);
    }

    public String getStarsString(Double stars, Context context) {
        return Player_multiplayer.starsText(context, stars == null ? 0 : stars, true);
    }
}
