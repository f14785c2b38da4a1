/*
 * Loads one player from GameDatabase by the id argument and fills six fixed label and value pairs
 * in the layout. getLabels and getValues are the points a subclass can override to show other
 * attributes, provided both arrays keep six entries in matching order.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;

/**
 * First tab of the player profile for an outfield player: the six attributes pace, shooting,
 * passing, dribbling, defending and physique. Requires the "id_player" argument.
 */
public class SquadFragment extends Fragment {

    public static SquadFragment newInstance() {
        return new SquadFragment();
    }

    /**
     * These are string resource ids, in the same order as getValues, so label i names value i.
     */
    protected int[] getLabels() {
        return new int[]{R.string.attr_pace, R.string.attr_shooting, R.string.attr_passing,
                R.string.attr_dribbling, R.string.attr_defending, R.string.attr_physique};
    }

    protected int[] getValues(Player player) {
        return new int[]{player.getPace(), player.getShooting(), player.getPassing(),
                player.getDribbling(), player.getDefending(), player.getPhysique()};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be given its argument bundle before it is shown, since newInstance()
        // sets none and a null bundle throws here.
        int playerId = getArguments().getInt("id_player");

        GameDatabase databaseHelper = new GameDatabase(getActivity());
        Player player = databaseHelper.loadPlayer(playerId);
        // The database is closed right after its single read; only the loaded Player object is
        // used after this.
        databaseHelper.close();

        View view = inflater.inflate(R.layout.fragment_player_attributes, container, false);
        int[] labelIds = {R.id.attrLabel1, R.id.attrLabel2, R.id.attrLabel3, R.id.attrLabel4, R.id.attrLabel5, R.id.attrLabel6};
        int[] valueIds = {R.id.attrValue1, R.id.attrValue2, R.id.attrValue3, R.id.attrValue4, R.id.attrValue5, R.id.attrValue6};

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        int[] labels = getLabels();
        int[] values = getValues(player);
        // The loop runs over the six view ids, so label or value arrays shorter than six throw,
        // and extra entries are ignored.
        for (int i = 0; i < labelIds.length; i++) {
            ((TextView) view.findViewById(labelIds[i])).setText(labels[i]);
            ((TextView) view.findViewById(valueIds[i])).setText(nf.format(values[i]));
        }
        return view;
    }
}
