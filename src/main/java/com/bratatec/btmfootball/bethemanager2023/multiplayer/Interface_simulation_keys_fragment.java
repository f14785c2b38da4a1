/*
 * Two callbacks, each passing an ArrayList of MatchEventHelp_multiplayer items, one of them the
 * Notvisible variant.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;

public interface Interface_simulation_keys_fragment {
    void onUpdateKeysEvents(ArrayList<MatchEventHelp_multiplayer> keysItemEvents);
    void onUpdateKeysEventsNotvisible(ArrayList<MatchEventHelp_multiplayer> keysItemEvents);
}
