package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * After the post-match finances: the players who played gain experience and the rest lose some,
 * then the week's training (TrainingXpCalculator, at the stadium's training facility levels) moves the
 * squad's attributes, which are saved and listed here.
 */
public class PosMatchTrainingReport extends BaseActivity implements View.OnClickListener {

    private Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_match_training_report);

        int userId = getIntent().getIntExtra("user_id", 0);
        ArrayList<Integer> playersThatPlayed = getIntent().getIntegerArrayListExtra("players_that_played");

        GameDatabase db = new GameDatabase(this);
        db.adjustPlayerXp(playersThatPlayed);
        ArrayList squad = db.getTeamPlayers2(userId);
        ArrayList<Integer> ids = new ArrayList<>();
        HashMap<Integer, String> names = new HashMap<>();
        for (Object o : squad) {
            ids.add(((Player) o).getSquadSlot());
            names.put(((Player) o).getSquadSlot(), ((Player) o).getName());
        }
        SparseArray xp = db.getPlayerXpByIds(ids);
        Stadium stadium = db.getStadium(userId);
        TrainingXpCalculator training = new TrainingXpCalculator(squad, xp, stadium.getKeeping(),
                stadium.getPassing(), stadium.getShooting(), stadium.getDribbling(),
                stadium.getDefending(), stadium.getStamina(), stadium.getKeeping());
        ArrayList changes = training.computeTrainingChanges();
        // the week's experience is kept for the next week
        SparseArray plans = new SparseArray();
        plans.put(userId, training.getPlayerStats());
        db.saveTrainingPlans(plans);
        db.updatePlayerAttributes(changes);
        db.close();

        String[] attributes = getResources().getStringArray(R.array.training_attributes);
        ArrayList<String> rows = new ArrayList<>();
        for (Object o : changes) {
            PlayerXpChange c = (PlayerXpChange) o;
            rows.add(getString(R.string.training_change, names.get(c.playerId),
                    attributes[Math.max(0, Math.min(8, c.attributeIndex))], c.oldValue, c.newValue));
        }
        ListView list = findViewById(R.id.training_changes);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.training_none).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);

        continueButton = findViewById(R.id.training_continue);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            // the week goes on with the news, which reads the same lists
            startActivity(new Intent(this, PosMatchNews.class).putExtras(getIntent()));
            finish();
        }
    }
}
