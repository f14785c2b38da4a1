/*
 * Shows one club's history: the club name on top and three tabs for competitions, top scorers and
 * past seasons. Each tab swaps a fragment into the same container. The fragment gets the club id
 * from the "id_user" extra and the current season from SeasonDatabase, as its "id_team" and
 * "season" arguments. The first tab's fragment is committed directly at the end of onCreate, since
 * selecting that tab does not run the listener.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

public class Club_HistoricalPerformance extends BaseActivity {


    private FragmentManager tabFragmentManager;

    /**
     * Club whose history is shown, read from the "id_user" extra and defaulting to 0.
     */
    private int userId;
    private int season;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_team_history);

        Intent myintent = getIntent();
        userId = myintent.getIntExtra("id_user", 0);



        SeasonDatabase mDatabaseHelper22 = new SeasonDatabase(this);
        season = mDatabaseHelper22.getCurrentSeason();
        mDatabaseHelper22.close();

        TextView team = (TextView)findViewById(R.id.ht_team);
        GameDatabase myDbHelper = new GameDatabase(this);

        team.setText(myDbHelper.getTeamName(userId));
        myDbHelper.close();


        TabLayout tabLayout = (TabLayout) findViewById(R.id.ht_tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.competitions)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.top_scorers)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.last_seasons)));
        // This runs before the listener is added, so it triggers no fragment. The history fragment
        // is committed by hand at the end of onCreate instead.
        tabLayout.selectTab(tabLayout.getTabAt(0));

        tabFragmentManager = getSupportFragmentManager();




        // Tab positions follow the order of the addTab calls above: 0 is history, 1 top scorers, 2
        // past seasons. replace leaves only the new fragment in the container.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    FragmentTransaction transaction = tabFragmentManager.beginTransaction();
                    Fragment fr = TeamHistoryFragment.newInstance();
                    Bundle data = new Bundle();//create bundle instance
                    data.putInt("id_team", userId);
                    data.putInt("season", season);
                    fr.setArguments(data);
                    transaction.replace(R.id.ht_container_1,fr).commit();
                }
                else if(tab.getPosition()==1){
                    FragmentTransaction transaction = tabFragmentManager.beginTransaction();
                    Fragment fr = TeamTopScorersFragment.newInstance();
                    Bundle data = new Bundle();//create bundle instance
                    data.putInt("id_team", userId);
                    data.putInt("season", season);
                    fr.setArguments(data);
                    transaction.replace(R.id.ht_container_1,fr).commit();
                }
                else if(tab.getPosition()==2){
                    FragmentTransaction transaction = tabFragmentManager.beginTransaction();
                    Fragment fr = PlayerListFragment3.newInstance();
                    Bundle data = new Bundle();//create bundle instance
                    data.putInt("id_team", userId);
                    data.putInt("season", season);
                    fr.setArguments(data);
                    transaction.replace(R.id.ht_container_1,fr).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab does nothing, so its current fragment is kept rather than rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the first tab's content at start-up, with the same arguments the listener would
        // pass.
        FragmentTransaction transaction = tabFragmentManager.beginTransaction();
        Fragment fr = TeamHistoryFragment.newInstance();
        Bundle data = new Bundle();//create bundle instance
        data.putInt("id_team", userId);
        data.putInt("season", season);
        fr.setArguments(data);
        transaction.replace(R.id.ht_container_1,fr).commit();




    }

}
