/*
 * Receives the players' names and match ratings of both sides for the ratings page; the
 * NotVisible variant only stores them while the page is hidden.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;

public interface Interface_simulation_ratings_fragment {
    void onUpdateRatingsData(ArrayList<String> homeNames, ArrayList<String> awayNames, ArrayList<Double> newHomeRatings, ArrayList<Double> newAwayRatings);
    void onUpdateRatingsDataNotVisible(ArrayList<String> homeNames, ArrayList<String> awayNames, ArrayList<Double> homeRatings, ArrayList<Double> awayRatings);
}
