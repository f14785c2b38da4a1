/*
 * Shows one team's squad screen: a header with the team name and a tinted kit, three tabs, and a
 * player list whose content depends on the selected tab. The team id comes from the launching
 * intent. loadSquad reads the team's name, badge value, colours, players and a season stats map
 * from GameDatabase and SeasonDatabase, and sorts the players. Whenever the list must change, a
 * new PlayerStatsAdapter3 is built from the shared players, currentTab, playerStats and squadCount
 * fields, so loadSquad has to run before any adapter is built. Tapping a row opens PlayerProfile
 * for that player.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class SquadPlayers extends BaseActivity {

    private TextView teamNameView, hintText;
    private ImageView kitImage;
    /**
     * teamId is read once from the intent; squadCount holds the value of
     * SeasonDatabase.getSeason(), which decides the hint visibility and is passed to every
     * adapter.
     */
    private int teamId, squadCount;
    private CustomCircleView circleView;
    private LinearLayout firstPanel, secondPanel, thirdPanel;
    private Toolbar toolbar;
    private RecyclerView playerList;
    /**
     * Replaced by a fresh list on every loadSquad call; each adapter gets the list that is current
     * when it is built.
     */
    private ArrayList<Player> players = new ArrayList<Player>();
    private PlayerStatsAdapter3 adapter = null;
    private HashMap<Integer, ArrayList<String>> playerStats;
    /**
     * Index of the selected tab, 0 to 2; it starts at 0, matching the tab selected in onCreate.
     */
    private int currentTab;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Works on a copy of the configuration and forces fontScale to 1.0, so the system font
        // size setting does not resize this activity's text.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_squad_players);

        // Get team
        teamId = getIntent().getIntExtra("id_team", 0);
        // If the intent has no "id_team" extra, teamId falls back to 0 and that id is queried.
        SeasonDatabase db_s = new SeasonDatabase(this);
        squadCount = db_s.getSeason();
        db_s.close();

        // Load club infos
        teamNameView = (TextView) findViewById(R.id.team);
        kitImage = (ImageView) findViewById(R.id.kit);

        // Panels
        firstPanel = (LinearLayout) findViewById(R.id.panel_1);
        secondPanel = (LinearLayout) findViewById(R.id.panel_2);
        thirdPanel = (LinearLayout) findViewById(R.id.panel_3);
        hintText = (TextView) findViewById(R.id.hint);

        // Show only first panel
        secondPanel.setVisibility(View.GONE);
        thirdPanel.setVisibility(View.GONE);

        circleView = (CustomCircleView) findViewById(R.id.go_kit);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();

        /* RecyclerView */
        playerList = (RecyclerView) findViewById(R.id.players);

        // Tabs
        TabLayout tabs = findViewById(R.id.tabs_stats);
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.squad)));
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.season_stats)));
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.hall_of_fame)));
        // The first tab is selected before the listener is added, so this selection triggers no
        // callback; currentTab is already 0.
        tabs.selectTab(tabs.getTabAt(0));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Re-selecting the tab already shown does nothing, because currentTab equals the
                // tab position.
                if (tab.getPosition() != currentTab) {
                    if (tab.getPosition() == 0) {
                        currentTab = 0;
                        firstPanel.setVisibility(View.VISIBLE);
                        secondPanel.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        // The hint is only shown when squadCount is above 1; with 1 it becomes
                        // INVISIBLE, so it keeps its space in the layout instead of collapsing.
                        if (squadCount > 1) {
                            hintText.setVisibility(View.VISIBLE);
                        }
                        else {
                            hintText.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if (tab.getPosition() == 1) {
                        currentTab = 1;
                        firstPanel.setVisibility(View.GONE);
                        secondPanel.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.GONE);
                    }
                    else {
                        currentTab = 2;
                        firstPanel.setVisibility(View.GONE);
                        secondPanel.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every tab change so it receives the new currentTab
                    // along with the current players and stats.
                    adapter = new PlayerStatsAdapter3(SquadPlayers.this, players, currentTab, playerStats, squadCount);
                    playerList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Must come before the adapter is built, because it assigns both players and playerStats.
        loadSquad(this, teamId);
        adapter = new PlayerStatsAdapter3(this, players, currentTab, playerStats, squadCount);

            /* Add Player adapter to RecyclerView */
        playerList.setHasFixedSize(false);
        playerList.setLayoutManager(new LinearLayoutManager(this));
        playerList.setAdapter(adapter);
        // The clicked position indexes into the adapter's list, which is the sorted players list.
        playerList.addOnItemTouchListener(new RecyclerItemClickListener(SquadPlayers.this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Open full player stats
                openPlayerProfile(view , position);
            }
        }));
    }

    private void loadSquad(Context context, int teamId) {

        // Team DB helper
        GameDatabase db = new GameDatabase(context);

        String team = db.getTeamName(teamId);
        int badge = db.getTeamBadge(teamId);
        String primaryColor = db.getTeamPrimaryColor(teamId);
        String secondaryColor = db.getTeamSecondaryColor(teamId);

        // Badge values 0 and 2 tint the kit with the secondary colour and fill the circle with the
        // primary colour; 1 and every other value swap the two colours. Color.parseColor throws
        // IllegalArgumentException if a stored colour string cannot be parsed.
        if (badge == 0) {
            Drawable requiredKit = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kit_0, null);
            // mutate() gives this view its own drawable state, so the MULTIPLY tint does not
            // spread to other users of the same kit resource.
            requiredKit.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            kitImage.setImageDrawable(requiredKit);
            circleView.setCircleColor(Color.parseColor(primaryColor));
        }
        else if (badge == 1) {
            Drawable requiredKit = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kit_1, null);
            requiredKit.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            kitImage.setImageDrawable(requiredKit);
            circleView.setCircleColor(Color.parseColor(secondaryColor));
        }
        else if (badge == 2) {
            Drawable requiredKit = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kit_2, null);
            requiredKit.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            kitImage.setImageDrawable(requiredKit);
            circleView.setCircleColor(Color.parseColor(primaryColor));
        }
        else {
            Drawable requiredKit = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kit_3, null);
            requiredKit.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            kitImage.setImageDrawable(requiredKit);
            circleView.setCircleColor(Color.parseColor(secondaryColor));
        }

        teamNameView.setText(team);

        // Get squad
        players.clear();
        // clear() empties the old list instance, which the current adapter still holds, before the
        // field is pointed at the list returned by the database.
        players = db.getPlayersByTeam3(teamId);

        SeasonDatabase db_s = new SeasonDatabase(context);
        // Same getSeason call as in onCreate; its value selects which season's stats are loaded.
        int seasonId = db_s.getSeason();
        db_s.close();

        // Sort players
        Comparator<Player> groupComparator = (player1, player2) -> {

            final int group1 = player1.getPositionGroup();
            final int group2 = player2.getPositionGroup();

            return group1 - group2;
        };
        // Returns 0 for players in different groups, for example groups 1 and 3, so it only orders
        // by variant within one group.
        Comparator<Player> variantComparator = (player1, player2) -> {

            final int group1 = player1.getPositionGroup();
            final int group2 = player2.getPositionGroup();
            final int variant1 = player1.getPositionVariant();
            final int variant2 = player2.getPositionVariant();

            int result = 0;
            if (group1 == group2) {
                result = variant1 - variant2;
            }

            return result;
        };
        // Returns 0 unless both group and variant are equal, so names decide the order only inside
        // one group and variant.
        Comparator<Player> fullComparator = (player1, player2) -> {

            final int group1 = player1.getPositionGroup();
            final int group2 = player2.getPositionGroup();
            final int variant1 = player1.getPositionVariant();
            final int variant2 = player2.getPositionVariant();
            final String name1 = player1.getName();
            final String name2 = player2.getName();

            int result = 0;
            if (group1 == group2 && variant1 == variant2) {
                result = name1.compareTo(name2);
            }

            return result;
        };
        // List.sort is stable, so each pass keeps the previous order wherever its comparator
        // returns 0; the three passes rely on this to end up ordered by group, then variant, then
        // name.
        players.sort(groupComparator);
        players.sort(variantComparator);
        players.sort(fullComparator);

        // Season stats
        playerStats = db.getPlayerHistoryBySeason(seasonId, teamId);

        db.close();
    }

    private void openPlayerProfile(View view, int pos) {

        Intent intent = new Intent(getApplicationContext(), PlayerProfile.class);
        // The player's squad slot is sent under the "player_id" extra that PlayerProfile receives.
        intent.putExtra("player_id", adapter.getPlayer(pos).getSquadSlot());
        startActivity(intent);
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the up arrow and the home icon; the empty title and subtitle below keep the
            // toolbar free of the default activity label.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.legend_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // The icon is mutated before tinting so the toolbar colour does not change the
                // shared drawable elsewhere; SRC_ATOP keeps the icon's shape and replaces its
                // colour.
                icon.mutate();
                icon.setColorFilter(getResources().getColor(ColorIds.toolbar_icon, null), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.legend) {

            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogMenu = inflater.inflate(R.layout.legend_dialog, null);

            // The dialog is built with create() and only afterwards given its view, so the close
            // button's listener can refer to the dialog itself.
            AlertDialog dialog = new AlertDialog.Builder(this, StyleIds.dialog_theme).create();
            dialog.setView(dialogMenu);

            dialogMenu.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        }

        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the squad and stats every time the activity returns to the foreground, then
        // installs a new adapter for the current tab, so the list reflects the database as it is
        // now.
        loadSquad(this, teamId);
        adapter = new PlayerStatsAdapter3(this, players, currentTab, playerStats, squadCount);
        playerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
