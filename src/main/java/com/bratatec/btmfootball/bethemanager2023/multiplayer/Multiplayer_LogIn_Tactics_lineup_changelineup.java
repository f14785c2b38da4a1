/*
 * Reads formation_id (default 1) and lineupArray from the Intent and keeps the lineup as a map
 * from slot to player id, with slots numbered from 1. The matching players come from
 * SQLHandler_Database_multiplayer, and the adapter gets the map, the player list and the line
 * counts from lines. swapSelected edits only the map and refreshes the adapter. Confirming reads
 * the map back in slot order and finishes with RESULT_OK.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Changes the room lineup: the eighteen players (slots 1 to 11 start, 12 to 18 on the bench) are
 * listed, two picked rows swap their slots, and confirming returns the new "lineupArray" in slot
 * order to the lineup screen.
 */
public class Multiplayer_LogIn_Tactics_lineup_changelineup extends BaseActivity {
    /**
     * Maps a 1-based slot to a player id. Swaps change only this map, never the players list, so
     * row indexes stay valid.
     */
    private final HashMap<Integer, Integer> lineup = new HashMap<>();
    private ArrayList<Player_multiplayer> players;
    private Multiplayer_LogIn_Tactics_lineup_changelineupAdapter adapter;

    /** Defenders, midfielders and forwards of each formation (1 to 11). */
    static int[] lines(int formationId) {
        // Formations 1 to 4 and 11 have four defenders, 5 to 7 have five, and all others three.
        // Midfield is 2 for 11, 3 for 3 and 7, 5 for 4 and 8, and 4 otherwise. Forwards are
        // whatever remains of ten outfielders: 7 gives 5-3-2, 8 gives 3-5-2, 11 gives 4-2-4, and
        // an unknown id such as 0 gives 3-4-3.
        int def = (formationId >= 1 && formationId <= 4) || formationId == 11 ? 4
                : (formationId >= 5 && formationId <= 7) ? 5 : 3;
        int mid;
        switch (formationId) {
            case 11: mid = 2; break;
            case 3: case 7: mid = 3; break;
            case 4: case 8: mid = 5; break;
            default: mid = 4; break;
        }
        return new int[]{def, mid, 10 - def - mid};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_lineup_changelineup);
        Intent intent = getIntent();
        int formationId = intent.getIntExtra("formation_id", 1);
        ArrayList<Integer> lineupArray = intent.getIntegerArrayListExtra("lineupArray");
        // A missing extra leaves the lineup empty, so confirming returns an empty list.
        if (lineupArray == null) lineupArray = new ArrayList<>();
        for (int i = 0; i < lineupArray.size(); i++) lineup.put(i + 1, lineupArray.get(i));

        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(this);
        // Rows follow the order getPlayers returns, and swapSelected reads players by row index in
        // this list.
        players = db.getPlayers(lineupArray);
        db.close();

        int[] lines = lines(formationId);
        adapter = new Multiplayer_LogIn_Tactics_lineup_changelineupAdapter(this, players, lineup,
                lines[0], lines[1], lines[2], formationId);
        RecyclerView list = findViewById(ResourceIds2.rv_change_lineup);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        Button swap = findViewById(ResourceIds2.bt_swap_players);
        swap.setOnClickListener(v -> swapSelected());
        Button confirm = findViewById(ResourceIds2.bt_confirm_lineup);
        confirm.setOnClickListener(v -> {
            ArrayList<Integer> result = new ArrayList<>();
            // Keys run from 1 to n with no gaps, as they were filled from the array, so every slot
            // is read in order.
            for (int slot = 1; slot <= lineup.size(); slot++) result.add(lineup.get(slot));
            setResult(Activity.RESULT_OK, new Intent().putIntegerArrayListExtra("lineupArray", result));
            finish();
        });
    }

    /** The two picked players trade slots. */
    private void swapSelected() {
        List<Integer> rows = adapter.getSelectedPositions();
        // Exactly two picked rows are needed; any other count does nothing.
        if (rows.size() != 2) return;
        int a = players.get(rows.get(0)).getId_jog();
        int b = players.get(rows.get(1)).getId_jog();
        Integer slotA = null, slotB = null;
        // Scans the map for each picked player id. If a player is in no slot, its slot stays null
        // and the swap is skipped.
        for (java.util.Map.Entry<Integer, Integer> entry : lineup.entrySet()) {
            if (entry.getValue() == a) slotA = entry.getKey();
            if (entry.getValue() == b) slotB = entry.getKey();
        }
        if (slotA == null || slotB == null) return;
        lineup.put(slotA, b);
        lineup.put(slotB, a);
        // Each picked row is toggled once more before the adapter receives the changed map.
        for (int row : rows) adapter.toggleItemSelection(row);
        adapter.updateData(lineup);
        adapter.notifyDataSetChanged();
    }
}
