/*
 * Declares one no-argument callback, onFragmentReady, for implementers to receive.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public interface Interface_fragment_create_team_gk {
    void onFragmentReady();
}
