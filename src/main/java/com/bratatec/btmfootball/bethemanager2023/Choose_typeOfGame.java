/*
 * Starts a new game. Each of the two buttons records a mode and opens a GameTypeDialog, and the
 * dialog's choice comes back through onGameModeChosen. That callback turns the mode and the dialog
 * value into a "game_mode" extra, then opens InsertName (mode 0) or CreateClub (mode 1) and
 * finishes this screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.EdgeToEdge;

public class Choose_typeOfGame extends BaseActivity implements View.OnClickListener, GameTypeDialog.GameTypeListener{


    protected Button insertNameButton;
    protected Button createClubButton;
    /**
     * 0 for the name-entry path, 1 for the create-club path. It is kept in the saved state, so it
     * survives recreation while the dialog is open.
     */
    private int mode=0;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // don't scale text based on systems specifications
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = (float) (1);

        applyOverrideConfiguration(configuration);


    }



    public void onClick(View view) {
        if(view == insertNameButton){
            mode=0;
            GameTypeDialog dialog = new GameTypeDialog();
            dialog.show(getSupportFragmentManager(), "pickGameTypeAdapter");
        }

        if(view == createClubButton){
            mode=1;
            GameTypeDialog dialog = new GameTypeDialog();
            dialog.show(getSupportFragmentManager(), "pickGameTypeAdapter");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode", 0);
        }

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_choose_type_of_game);


        insertNameButton = (Button) findViewById(R.id.cTgSingleGameButton);
        insertNameButton.setOnClickListener(this);

        createClubButton = (Button) findViewById(R.id.cTgManagerGameButton);
        createClubButton.setOnClickListener(this);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    @Override
    public void onGameModeChosen(int magodstyles) {

        // Name-entry path: dialog value 1 becomes 0, 2 stays 2, and any other value becomes 3.
        if(mode==0){
            int expert = magodstyles;
            if(expert==1)
            expert=0;
            else if(expert!=2)
            expert=3;



            Intent intent = new Intent(this, InsertName.class);
            intent.putExtra("game_mode", expert);
            startActivity(intent);
            finish();
        }
        else {
            // Create-club path: 1 stays 1, 2 becomes 4, and any other value becomes 5, so the two
            // paths never produce the same game_mode value.
            int expert = magodstyles;
            if (expert == 1)
                expert = 1;
            else if (expert == 2)
                expert = 4;
            else
                expert = 5;

            Intent intent = new Intent(this, CreateClub.class);
            intent.putExtra("game_mode", expert);
            startActivity(intent);
            // finish() removes this screen, so back from the next one does not return here.
            finish();
        }
    }

}
