/*
 * Bench and reserve list of the lineup screens. Rows are those of PlayerStatsAdapter6, with
 * showStats choosing season figures or attributes, but no lineup map is given, so every row shows
 * the substitute badge until the screen recolours it.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerListAdapter9 extends PlayerStatsAdapter6 {

    PlayerListAdapter9(Context context, ArrayList players, boolean showStats, HashMap statsById) {
        super(context, players, new HashMap(), 0, 0, 0, showStats, statsById);
    }
}
