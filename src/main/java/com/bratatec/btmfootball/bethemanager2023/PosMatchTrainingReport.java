package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * After the post-match finances: the players who played gain experience and the rest lose some,
 * then the week's training (TrainingXpCalculator, at the stadium's training facility levels) moves the
 * squad's attributes, which are saved and listed here through MatchEventsAdapter.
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
        for (Object o : squad) {
            ids.add(((Player) o).getSquadSlot());
        }
        SparseArray xp = db.getPlayerXpByIds(ids);
        Stadium stadium = db.getStadium(userId);
        TrainingXpCalculator training = new TrainingXpCalculator(squad, xp, stadium.getKeeping(),
                stadium.getDefending(), stadium.getPassing(), stadium.getShooting(),
                stadium.getDribbling(), stadium.getStamina(), stadium.getPace());
        ArrayList changes = training.computeTrainingChanges();
        // the week's experience is kept for the next week
        SparseArray plans = new SparseArray();
        plans.put(userId, training.getPlayerStats());
        db.saveTrainingPlans(plans);
        db.updatePlayerAttributes(changes);
        ArrayList trained = db.getTeamPlayers2(userId);
        db.close();

        // the players' attributes after the week's training, one expandable row each with its bars
        RecyclerView list = findViewById(R.id.training_changes);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MatchEventsAdapter(squad.size(), trained, changes, training.getPlayerStats()));
        findViewById(R.id.training_none).setVisibility(changes.isEmpty() ? View.VISIBLE : View.GONE);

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
