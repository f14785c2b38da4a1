/*
 * Receives a message string plus a flag for whether it came from the own team.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public interface Interface_simulation_chat_fragment {
    void onNewMessage(String message, boolean isFromOwnTeam);
}
