package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Changes the multiplayer team's lineup: the squad is listed in lineup order (slot 1 the keeper,
 * 2 to 11 the starters, then the bench); picking two players and tapping swap exchanges their
 * slots. Done hands the edited "lineupArray" back to the lineup page.
 */
public class Multiplayer_LogIn_Tactics_lineup_changelineup extends BaseActivity {
    private final ArrayList<Player_multiplayer> players = new ArrayList<>();
    private final HashMap<Integer, Integer> lineup = new HashMap<>();
    private ArrayList<Integer> lineupArray;
    private Multiplayer_LogIn_Tactics_lineup_changelineupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiplayer_change_lineup);

        int formationId = getIntent().getIntExtra("formation_id", 1);
        lineupArray = getIntent().getIntegerArrayListExtra("lineupArray");
        if (lineupArray == null) lineupArray = new ArrayList<>();

        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(this);
        ArrayList<Player_multiplayer> squad = db.getPlayers(lineupArray);
        db.close();
        // rows in lineup order: the player of slot i + 1 on row i
        for (int id : lineupArray) {
            for (Player_multiplayer p : squad) {
                if (p.getId_jog() == id) players.add(p);
            }
        }
        refreshLineup();

        // defenders, midfielders and forwards of each formation, as the lineup page colours them
        int[] lines = linesOf(formationId);
        adapter = new Multiplayer_LogIn_Tactics_lineup_changelineupAdapter(this, players, lineup,
                lines[0], lines[1], lines[2], formationId);
        RecyclerView list = findViewById(R.id.change_lineup_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        Button swap = findViewById(R.id.change_lineup_swap);
        swap.setOnClickListener(v -> swapSelected());
        Button done = findViewById(R.id.change_lineup_done);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("lineupArray", lineupArray));
            finish();
        });
    }

    private static int[] linesOf(int formationId) {
        switch (formationId) {
            case 3: return new int[]{4, 3, 3};
            case 4: return new int[]{4, 5, 1};
            case 5: case 6: return new int[]{5, 4, 1};
            case 7: return new int[]{5, 3, 2};
            case 8: return new int[]{3, 5, 2};
            case 9: case 10: return new int[]{3, 4, 3};
            default: return new int[]{4, 4, 2};
        }
    }

    private void refreshLineup() {
        lineup.clear();
        lineupArray.clear();
        for (int i = 0; i < players.size(); i++) {
            lineup.put(i + 1, players.get(i).getId_jog());
            lineupArray.add(players.get(i).getId_jog());
        }
    }

    private void swapSelected() {
        List<Integer> selected = adapter.getSelectedPositions();
        if (selected.size() != 2) return;
        int a = selected.get(0);
        int b = selected.get(1);
        Player_multiplayer first = players.get(a);
        players.set(a, players.get(b));
        players.set(b, first);
        refreshLineup();
        adapter.toggleItemSelection(a);
        adapter.toggleItemSelection(b);
        adapter.updateData(lineup);
        adapter.notifyDataSetChanged();
    }
}
