/*
 * Shows the end-of-season league table for one division and lets the user switch among five
 * division tabs before continuing to the rewards screen. The starting division comes from the
 * "div_user" intent extra. Each load reads that division's clubs from GameDatabase and sorts them
 * by league position. On each tab change the listener updates division, reloads the list and gives
 * the ListView a new adapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Comparator;

public class EndOfSeason_League extends BaseActivity implements View.OnClickListener
{
    LeagueTableAdapter adapter = null;
    ListView listView = null;
    protected Button continueButton;
    /**
     * Reassigned, not refilled, on every load, so anything that must show the new list has to be
     * given the new reference, as the tab listener does.
     */
    private ArrayList teams = new ArrayList();
    /**
     * One-based division number; the matching tab index is division - 1.
     */
    int division;

    /**
     * Static accessors let the anonymous tab listener reach the list and reload it through the
     * activity instance.
     */
    static ArrayList getTeams(EndOfSeason_League endOfSeason_league)
    {
        return endOfSeason_league.teams;
    }

    static void refreshTeams(EndOfSeason_League endOfSeason_league)
    {
        endOfSeason_league.loadTeams();
    }
    
    private void loadTeams()
    {
        teams.clear();
        GameDatabase helper = new GameDatabase(this);
        teams = helper.loadTeamsByDivision(division); 
        // Ascending by league position, e.g. positions 3, 1, 2 become 1, 2, 3.
        Comparator<ClubValuation> sortTeams = (first, second) -> first.getLeaguePosition() - second.getLeaguePosition();
        teams.sort(sortTeams);
        helper.close();
    }
    
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(newBase);
        
        // Pins fontScale to 1.0 so the user's system font size does not scale this screen's text.
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.00f;
        applyOverrideConfiguration(overrideConfiguration);
    }
	
	@Override
    public void onClick(View v)
    {
        if(v == continueButton) {
            startActivity(new Intent(EndOfSeason_League.this, EndOfSeason_Rewards.class));
            // Finishing removes the table from the back stack, so back from the rewards screen
            // does not return here.
            EndOfSeason_League.this.finish();
        }
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.E);

        Intent intent = getIntent();
        division= intent.getIntExtra("div_user", 0);

        loadTeams();
        adapter = new LeagueTableAdapter(this, teams, division);
        
		
		continueButton = (Button) findViewById(IdRes.x4);
        continueButton.setOnClickListener(this);
		
        listView = (ListView) findViewById(IdRes.Di);
        listView.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(IdRes.ae);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.d0)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.f0)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.h0)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.j0)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(StringRes.l0)));
        // Selects the tab for the incoming division, e.g. division 3 selects index 2; this happens
        // before the listener is added, so it triggers no reload.
        TabLayout.Tab t1 = tabLayout.getTabAt(division - 1);
        tabLayout.selectTab(t1);
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener()
                {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab)
                    {
                        // Selecting the division already shown returns early and skips a database
                        // reload.
                        if (tab.getPosition() + 1 == division) {
                            return;
                        }
                        // Tab positions are zero-based, so position 0 becomes division 1.
                        division = tab.getPosition() + 1;
                        refreshTeams(EndOfSeason_League.this);
                        adapter = new LeagueTableAdapter(EndOfSeason_League.this, getTeams(EndOfSeason_League.this), division);
                        listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
                    }

                    @Override public void onTabUnselected(TabLayout.Tab tab) {}
                    @Override public void onTabReselected(TabLayout.Tab tab) {}
                });
    }
}
