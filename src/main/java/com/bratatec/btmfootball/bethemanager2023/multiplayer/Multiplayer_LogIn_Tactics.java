/*
 * Edits a multiplayer team's tactics (strategy settings, formation and lineup) across three
 * fragments behind a bottom navigation bar, and hands the result back to the calling activity.
 * onCreate reads the starting values from the launch Intent and builds one fragment factory per
 * navigation item, then shows the lineup tab first. Each factory passes in the activity's current
 * fields, and the fragments report edits through the listener callbacks, which overwrite those
 * fields. Pressing back packs the fields into a RESULT_OK Intent and finishes. The
 * isChangingActivities flag decides whether onStop tells the server socket that the player left
 * the room.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.MiscResourceIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

public class Multiplayer_LogIn_Tactics extends BaseActivity implements
        Multiplayer_LogIn_Tactics_strategy_frag.OnChangeStrategyListener,
        Multiplayer_LogIn_Tactics_formation_frag.OnChangeFormationListener,
        Multiplayer_LogIn_Tactics_lineup_frag.OnChangeLineupListener,
        Multiplayer_LogIn_Tactics_lineup_frag.OnActivityChangeListener {
    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigationView;

    /**
     * Rebuilt from the id and array on every formation change; its array is what the fragments and
     * the returned result receive.
     */
    private Formation_multiplayer formation;
    /**
     * Overwritten in onCreate by the "currentRoomId" extra, which is null when the Intent lacks
     * it.
     */
    private String currentRoomId = "";

    /**
     * The strategy values start from the Intent extras, defaulting to 0, and are then replaced by
     * whatever the strategy fragment reports.
     */
    private int id_user,
            formation_id,
            passingStyle,
            playingStyle,
            shooting,
            exploreFlanks,
            offsideTrap,
            defensiveStyle,
            tackling,
            defensiveLine;

    private ArrayList<Integer> lineupArray;
    /**
     * True while the activity is handing over to another screen, either through a back press or
     * through a fragment calling setIsChangingActivities, so that onStop does not report the
     * player as leaving.
     */
    private boolean isChangingActivities = false;

    protected FrameLayout linlaHeaderProgress;
    protected TextView progress_message;

    /**
     * The outgoing keys are "formationArray" and "lineupArray", not the "formation_array" and
     * "lineup_array" names read in onCreate, so the caller must read these names.
     */
    private void sendDataToPrevActivity() {
        Intent returnIntent = new Intent();
        Bundle extras = new Bundle();

        extras.putInt("passingStyle", passingStyle);
        extras.putInt("playingStyle", playingStyle);
        extras.putInt("defensiveLine", defensiveLine);
        extras.putInt("shooting", shooting);
        extras.putInt("exploreFlanks", exploreFlanks);
        extras.putInt("offsideTrap", offsideTrap);
        extras.putInt("defensiveStyle", defensiveStyle);
        extras.putInt("tackling", tackling);

        extras.putInt("formation_id", formation_id);

        extras.putIntegerArrayList("formationArray", this.formation.getArrayFormation());
        extras.putIntegerArrayList("lineupArray", this.lineupArray);
        returnIntent.putExtras(extras);

        // Only records the result; it reaches the caller when the activity finishes.
        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public void OnChangeFormation(int formation_id, ArrayList<Integer> formationArray, ArrayList<Integer> lineupArray) {
        this.formation_id = formation_id;
        this.formation = new Formation_multiplayer(formation_id, formationArray);
        this.lineupArray = lineupArray;
    }

    @Override
    public void OnChangeLineup(ArrayList<Integer> lineupArray) {
        this.lineupArray = lineupArray;
    }

    @Override
    public void OnChangeMade(int passingStyle, int playingStyle, int shooting, int exploreFlanks,
                             int offsideTrap, int defensiveStyle, int tackling, int defensiveLine) {
        // The strategy fragment built on the next tab switch reads these fields, so edits survive
        // leaving and returning to that tab.
        this.passingStyle = passingStyle;
        this.playingStyle = playingStyle;
        this.shooting = shooting;
        this.exploreFlanks = exploreFlanks;
        this.offsideTrap = offsideTrap;
        this.defensiveStyle = defensiveStyle;
        this.tackling = tackling;
        this.defensiveLine = defensiveLine;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = newBase;
        super.attachBaseContext(context);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = 1f;
        applyOverrideConfiguration(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // False selects light status bar icons for the dark edge-to-edge content.
        windowInsetsController.setAppearanceLightStatusBars(false);
        setContentView(LayoutIds.M0);

        Intent intent = getIntent();

        linlaHeaderProgress = findViewById(ResourceIds2.Vh);
        progress_message = findViewById(ResourceIds2.mu);
        bottomNavigationView = findViewById(ResourceIds2.o3);

        // The progress overlay stays visible until the background team load below signals
        // completion.
        linlaHeaderProgress.setVisibility(View.VISIBLE);

        id_user = intent.getIntExtra("id_user", 0);
        passingStyle = intent.getIntExtra("passingStyle", 0);
        playingStyle = intent.getIntExtra("playingStyle", 0);
        shooting = intent.getIntExtra("shooting", 0);
        exploreFlanks = intent.getIntExtra("exploreFlanks", 0);
        offsideTrap = intent.getIntExtra("offsideTrap", 0);
        tackling = intent.getIntExtra("tackling", 0);
        defensiveStyle = intent.getIntExtra("defensiveStyle", 0);
        defensiveLine = intent.getIntExtra("defensiveLine", 0);

        // The formation id defaults to 1 while the strategy values default to 0.
        formation_id = intent.getIntExtra("formation_id", 1);
        ArrayList<Integer> formationArray = intent.getIntegerArrayListExtra("formation_array");
        lineupArray = intent.getIntegerArrayListExtra("lineup_array");
        currentRoomId = intent.getStringExtra("currentRoomId");

        FirebaseCrashlytics.getInstance().setCustomKey("login tactics formation_id", formation_id);
        FirebaseCrashlytics.getInstance().setCustomKey("login tactics id_user", id_user);
        // The "formation_array" extra must be present, because size() on a missing list throws
        // here.
        FirebaseCrashlytics.getInstance().setCustomKey("login tactics formationArray", formationArray.size());

        this.formation = new Formation_multiplayer(formation_id, formationArray);

        // Create a CountDownLatch with a count of 1 (waiting for 1 completion)
        CountDownLatch latch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> {
            try {
                SQLHandler_Database_multiplayer db_aux = new SQLHandler_Database_multiplayer(Multiplayer_LogIn_Tactics.this);
               ArrayList<Team_Multiplayer> myTeamsArray = db_aux.getTeamsArray();

                db_aux.close();
                // Names are compared in upper case, so the order ignores letter case.
                myTeamsArray.sort((o1, o2) -> o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase()));
            } finally {
                // Signal completion regardless of exceptions
                latch.countDown();
            }
        });
        // A separate thread does the waiting so the UI thread is never blocked, and it hides the
        // overlay through runOnUiThread because views must be touched on the main thread.
        Thread waiterThread = new Thread(() -> {
            try {
                // Wait for the background task to finish
                latch.await();
                runOnUiThread(()->{
                    linlaHeaderProgress.setVisibility(View.GONE);
                });
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked because a Runnable cannot throw
                // InterruptedException.
                throw new RuntimeException(e);
            }
        });

        waiterThread.start();

        fragmentManager = this.getSupportFragmentManager();
        if (bottomNavigationView != null) {
            // Each menu id maps to a Supplier, so every tab selection builds a new fragment from
            // the current field values, including edits made in other tabs.
            Map<Integer, Supplier<Fragment>> map = new HashMap<>();

            map.put(ResourceIds2.h0, () -> {
                Fragment fragment1 = Multiplayer_LogIn_Tactics_lineup_frag.newInstance();
                Bundle b = new Bundle();
                b.putString("currentRoomId", currentRoomId);
                b.putIntegerArrayList("lineupArray", this.lineupArray);
                b.putInt("formation_id", formation_id);
                b.putIntegerArrayList("formationArray", this.formation.getArrayFormation());
                fragment1.setArguments(b);
                return fragment1;
            });

            map.put(ResourceIds2.f0, () -> {
                Fragment fragment2 = Multiplayer_LogIn_Tactics_formation_frag.newInstance();
                Bundle b = new Bundle();
                b.putInt("team_id", id_user);
                b.putInt("formation_id", formation_id);
                b.putIntegerArrayList("formationArray", this.formation.getArrayFormation());
                b.putIntegerArrayList("lineupArray", this.lineupArray);
                fragment2.setArguments(b);
                return fragment2;
            });

            map.put(ResourceIds2.j0, () -> {
                Fragment fragment3 = Multiplayer_LogIn_Tactics_strategy_frag.newInstance();
                Bundle b = new Bundle();
                b.putInt("team_id", id_user);
                b.putInt("passingStyle", passingStyle);
                b.putInt("playingStyle", playingStyle);
                b.putInt("shooting", shooting);
                b.putInt("exploreFlanks", exploreFlanks);
                b.putInt("offsideTrap", offsideTrap);
                b.putInt("defensiveStyle", defensiveStyle);
                b.putInt("tackling", tackling);
                b.putInt("defensiveLine", defensiveLine);
                fragment3.setArguments(b);
                return fragment3;
            });

            bottomNavigationView.setOnItemSelectedListener(item -> {
                int id = item.getItemId();
                // Ids without a factory are ignored, but the listener still returns true, so the
                // item is still shown as selected.
                if (map.containsKey(id)) {
                    Fragment fragment = map.get(id).get();
                    // replace removes whichever fragment is currently in the container, so only
                    // one tab's fragment exists at a time.
                    fragmentManager.beginTransaction().replace(ResourceIds2.E9, fragment).commit();
                }
                return true;
            });
            // Selecting the item from code fires the listener above, which is what shows the
            // lineup tab on start.
            bottomNavigationView.setSelectedItemId(ResourceIds2.h0);
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // The flag is set before finish so that the following onStop does not emit
                // "playerLeft", and the result is set before finish so the caller receives it.
                isChangingActivities = true;
                sendDataToPrevActivity();
                Multiplayer_LogIn_Tactics.this.finish();
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MiscResourceIds.a, menu);
        // Tint all icons in the menu
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives this icon its own state, so the colour filter does not tint other
                // users of the same drawable.
                icon.mutate();
                icon.setColorFilter(getResources().getColor(ColorIds.s, null), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomNavigationView != null) {
            // Clearing the listener drops its lambda, which holds the fragment map and references
            // to this activity.
            bottomNavigationView.setOnItemSelectedListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection is consumed with no action.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag on return means a later stop counts as leaving the room again.
        if (isChangingActivities) {
            isChangingActivities = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that is not part of an activity change tells the server, sending the room
        // id, which is null if the Intent carried none.
        if (!isChangingActivities) {
            // The activity is being stopped completely
            SocketManagerAndroid.getInstance().getSocket().emit("playerLeft", currentRoomId);
        }
    }

    @Override
    public void setIsChangingActivities(boolean status) {
        isChangingActivities = status;
    }
}
