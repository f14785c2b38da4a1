package com.bratatec.btmfootball.bethemanager2023.multiplayer;

/**
 * A stadium of the multiplayer data set (table stadium of SQLHandler_Database_multiplayer),
 * keyed by the id of its team (id_e).
 */
public class Stadium_multiplayer {
    private final int id_e;
    private final String name;
    private final String city;
    private final int lotacao_max;
    private final int media_assistencia;

    public Stadium_multiplayer(int id_e, String name, String city, int lotacao_max, int media_assistencia) {
        this.id_e = id_e;
        this.name = name;
        this.city = city;
        this.lotacao_max = lotacao_max;
        this.media_assistencia = media_assistencia;
    }

    public int getId_e() { return id_e; }

    public String getName() { return name; }

    public String getCity() { return city; }

    public int getLotacao_max() { return lotacao_max; }

    public int getMedia_assistencia() { return media_assistencia; }
}
