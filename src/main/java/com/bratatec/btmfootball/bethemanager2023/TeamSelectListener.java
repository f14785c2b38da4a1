package com.bratatec.btmfootball.bethemanager2023;

/**
 * Told which club the user tapped in a club list: its id and its name.
 */
public interface TeamSelectListener {
    void onTeamChosen(int position, String team);
}
