/*
 * Shows a list of youth players whose ids arrive in the launching intent, then moves to one of two
 * screens when the next button is pressed. onCreate reads the ids and the screen type from the
 * intent. loadPlayers fetches the matching players from the game database into playerList. That
 * list is then handed to a RecyclerView adapter, so loadPlayers must run before the adapter is
 * built. The back key only shows a message, so the button is the way out.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Youth_BegginingGameWonderkids extends BaseActivity implements View.OnClickListener {

    protected Button nextButton;
    /**
     * Chooses where the next button leads: 1 goes to the end-of-season screen and any other value
     * goes to the main menu. onCreate overwrites it from the intent and uses 1 when the extra is
     * absent.
     */
    private int screenType = 0;
    private ArrayList playerList;

    /**
     * Opens the database, fetches the players for the given ids and closes it again, leaving the
     * result in playerList for onCreate to hand to the adapter.
     */
    private void loadPlayers(ArrayList playerIds){
        GameDatabase gameDb = new GameDatabase(this);

        playerList = gameDb.getPlayersByIds(playerIds);
        gameDb.close();

    }

    /**
     * The ids of the club's players of youth age (19 or under), the list the pick at the start of
     * a career shows.
     */
    static ArrayList<Integer> youthOf(Context context, int teamId) {
        ArrayList<Integer> ids = new ArrayList<>();
        GameDatabase gameDb = new GameDatabase(context);
        android.database.Cursor c = gameDb.getReadableDatabase().rawQuery(
                "SELECT id_jog FROM player WHERE id_team = ? AND age <= 19", new String[]{String.valueOf(teamId)});
        while (c.moveToNext()) ids.add(c.getInt(0));
        c.close();
        gameDb.close();
        return ids;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Copies the device configuration and pins fontScale to 1.0, so the system font size
        // setting does not enlarge the text in the layouts.
        final Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes this screen.
        Toast.makeText(getApplicationContext(),getString(R.string.backPressedMessage),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if(screenType == 1){
            Intent intent = new Intent(this,EndOfSeason_End.class);
            startActivity(intent);
            // finish removes this screen from the back stack, so going back from the next screen
            // does not return here.
            finish();
        } else {
            Intent intent = new Intent(this, MainMenu_2022.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.youth_ll_wonderkids);

        // Preenchimento do View
        nextButton = findViewById(R.id.nextButtonId);
        nextButton.setOnClickListener(this);

        //region Jogadores
        RecyclerView recList = findViewById(R.id.playerListId);
        PlayerListAdapter2 adapter;

        // Obter os ids dos jogadores e o tipo de ecrã da intent
        ArrayList playersWonderkids = getIntent().getIntegerArrayListExtra("array_ids");
        screenType = getIntent().getIntExtra("screen",1);

        loadPlayers(playersWonderkids);

        adapter = new PlayerListAdapter2(this, playerList);

        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recList.setLayoutManager(llm);

        recList.setAdapter(adapter);
        //endregion

    }


}
