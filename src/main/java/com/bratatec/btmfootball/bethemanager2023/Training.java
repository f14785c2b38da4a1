package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;

/**
 * The club's training screen: hosts TeamPlayersFragment, where the training focus and intensity of
 * the squad of the club passed as "id_user" are chosen and saved.
 */
public class Training extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_training);

        if (savedInstanceState == null) {
            Fragment fragment = TeamPlayersFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("team_id", getIntent().getIntExtra("id_user", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.training_container, fragment)
                    .commit();
        }
    }
}
