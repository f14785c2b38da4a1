package com.bratatec.btmfootball.bethemanager2023;

/**
 * First tab of the player profile for a goalkeeper: the same rows as SquadFragment, filled with
 * the keeper's attributes diving, handling, positioning, keeping, passing and physique.
 */
public class InfoFragment extends SquadFragment {

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    protected int[] getLabels() {
        return new int[]{R.string.attr_diving, R.string.attr_handling, R.string.attr_positioning,
                R.string.attr_keeping, R.string.attr_passing, R.string.attr_physique};
    }

    @Override
    protected int[] getValues(Player player) {
        return new int[]{player.getDiving(), player.getHandling(), player.getPositioning(),
                player.getKeeping(), player.getPassing(), player.getPhysique()};
    }
}
