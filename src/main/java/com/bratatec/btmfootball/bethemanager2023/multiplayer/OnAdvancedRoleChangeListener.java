/*
 * Told when the role of the player at a position is switched in the advanced-roles list: the
 * position and the new role variant (-1 or 1).
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public interface OnAdvancedRoleChangeListener {
    void onAdvancedRoleChanged(int selectedPosition_change, int changed_role);
}
