/*
 * Shows a full-screen picker of multiplayer teams split by league across two rows of tabs, with
 * the signed-in user's coin balance at the top. onViewCreated binds the views, builds one shared
 * Dialog_pickTeamAdapter, starts the asynchronous coin fetch and calls setupTabLayout.
 * setupTabLayout sorts the team list, files each team into a league list and wires the tabs so
 * that choosing a tab copies that league's list into the adapter. The two rows act as one group:
 * their listeners paint only the chosen tab as selected across both rows. Pressing a row's sign
 * button passes the team id to the host's OnCloseListener and dismisses the dialog.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.LayoutRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Dialog_pickTeam extends DialogFragment {

    /**
     * League buckets filled from the sorted teams in setupTabLayout, so each keeps that order;
     * teamO takes every code other than the six matched there.
     */
    ArrayList<Team_Multiplayer> teamENG = new ArrayList<>();
    ArrayList<Team_Multiplayer> teamES = new ArrayList<>();
    ArrayList<Team_Multiplayer> teamFR = new ArrayList<>();
    ArrayList<Team_Multiplayer> teamIT = new ArrayList<>();
    ArrayList<Team_Multiplayer> teamDE = new ArrayList<>();
    ArrayList<Team_Multiplayer> teamBR = new ArrayList<>();
    ArrayList<Team_Multiplayer> teamO = new ArrayList<>();
    /**
     * The hosting activity, set in onAttach only if it implements OnCloseListener; otherwise it
     * stays null and picking a team just dismisses the dialog.
     */
    private OnCloseListener mListener;
    private Dialog_pickTeamAdapter adapter; // Single adapter reused across tabs
    ListView listView;
    TextView coinsTxt;
    /**
     * Full team list given at construction; setupTabLayout sorts this same list object in place,
     * so the caller's list is reordered as well.
     */
    ArrayList<Team_Multiplayer> teams;
    /**
     * Run from onViewCreated after the views are looked up but before the adapter and tabs exist,
     * so it can reach coinsTxt or listView but not the tab contents.
     */
    private Runnable onDialogReadyCallback;
    TabLayout tabLayout, tabLayout2;
    /**
     * Last balance shown in coinsTxt; written by fetchCoinsFromServer and read by
     * updateCoinDisplay.
     */
    private int coins;

    // Loads the signed-in user's coins from the server
    private void fetchCoinsFromServer() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            CoinManager coinManager = new CoinManager();
            // The result arrives through this listener, so coinsTxt is filled only once onSuccess
            // runs; on failure the error is logged and the text keeps whatever the layout set.
            coinManager.getUserCoins(FirebaseAuth.getInstance().getCurrentUser().getUid(), new CoinManager.OnCoinFetchListener() {
                @Override
                public void onSuccess(int fetchedCoins) {
                    Dialog_pickTeam.this.coins = fetchedCoins;
                    updateCoinDisplay();
                }

                @Override
                public void onFailure(String error) {
                    Log.e("Dialog_pickTeam", "Failed to fetch coins: " + error);
                }
            });
        } else {
            coins = 0; // Default for unauthenticated users
            updateCoinDisplay();
        }
    }

    /**
     * The context argument is used neither here nor in the constructor this calls.
     */
    public static Dialog_pickTeam newInstance(ArrayList<Team_Multiplayer> teams, Context context) {
        return new Dialog_pickTeam(context, teams);
    }

    public Dialog_pickTeam(Context context, ArrayList<Team_Multiplayer> teams) {
        this.teams = teams;
    }

    /**
     * Used when the system recreates the fragment; teams live only in a field, not in fragment
     * arguments, so such an instance shows empty tabs.
     */
    public Dialog_pickTeam() {
        this.teams = new ArrayList<>();
    }

    /**
     * Posts to the UI thread so it can be called from the coin callback, and skips the update once
     * the fragment has no activity. It formats with no decimals and the locale's grouping, e.g.
     * 12500 becomes "12,500" in a US locale.
     */
    private void updateCoinDisplay() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                coinsTxt.setText((formatter.format(coins)));
            });
        }
    }

    /**
     * Receives the id of the chosen team; the adapter uses the same interface to report a row's
     * button press back to this dialog.
     */
    public interface OnCloseListener {
        void onClose(int pot_id);
    }

    /**
     * Slides the root view back to x 0 and fades it to full opacity over 250 ms; onViewCreated
     * sets the starting offset and alpha, and a call before a view exists only logs.
     */
    public void animateDialogEntry() {
        View view = getView();
        if (view != null) {
            view.animate()
                    .translationX(0)
                    .alpha(1f)
                    .setDuration(250)
                    .setStartDelay(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(() -> Log.d("Dialog_pickTeam", "Entry animation completed"))
                    .start();
        } else {
            Log.e("Dialog_pickTeam", "View is null in animateDialogEntry");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCloseListener) {
            mListener = (OnCloseListener) context;
        } else {
            Log.e("Dialog_pickTeam", context + " must implement OnCloseListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is replaced.
        setStyle(0, StyleRes.dialog_theme);
        Log.d("Dialog_pickTeam", "onCreate called");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title bar and a transparent window background let the inflated layout cover the whole
        // screen; the size is applied again in onStart once the dialog is showing.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Dialog_pickTeam", "onCreateView called");
        View view = inflater.inflate(LayoutRes.dialog_pick_team, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Dialog_pickTeam", "onStart called - Verifying visibility");
        if (getDialog() != null) {
            Log.d("Dialog_pickTeam", "Dialog is showing: " + getDialog().isShowing());
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The adapter is created in onViewCreated, which runs before onStart, so this redraws the
        // rows whenever the dialog comes back into view.
        if (adapter != null) {
            adapter.notifyDataSetChanged(); // Refresh adapter if needed
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any animation still attached to the window's decor view when the dialog leaves the
        // screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            View decorView = getDialog().getWindow().getDecorView();
            if (decorView.getAnimation() != null) {
                decorView.clearAnimation();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coinsTxt = view.findViewById(IdRes.coins_txt);
        listView = view.findViewById(IdRes.team_list);
        tabLayout = view.findViewById(IdRes.tab_layout);
        tabLayout2 = view.findViewById(IdRes.tab_layout2);

        if (onDialogReadyCallback != null) {
            onDialogReadyCallback.run();
        }

        // Initialize adapter once with an empty list
        adapter = new Dialog_pickTeamAdapter(getContext(), new ArrayList<>(), id -> {
            // The adapter's callback forwards the id to the host first and then closes the dialog.
            if (mListener != null) {
                mListener.onClose(id);
            }
            dismiss(); // Dismissal handled here
        });

        // Fetch coins from server on load
        fetchCoinsFromServer();

        // The adapter starts empty; setupTabLayout fills it through the default England tab.
        listView.setAdapter(adapter);
        setupTabLayout();
        // The view starts hidden and shifted right by its width; posting the animation makes it
        // run after the view is attached rather than inside onViewCreated.
        view.setTranslationX(view.getWidth());
        view.setAlpha(0f);
        view.post(this::animateDialogEntry);
    }

    public void setOnDialogReadyCallback(Runnable callback) {
        this.onDialogReadyCallback = callback;
    }

    public void setupTabLayout() {
        // Sort teams by stars, then by team value
        teams.sort((team1, team2) -> {
            // Stars decide the order only when they differ and at least one team has under 4;
            // otherwise the higher team value comes first. E.g. 3 against 5 stars puts the 5-star
            // team first, while 4 against 5 stars is ordered by value alone, so a 4-star team
            // worth more comes before a 5-star one.
            if ((team1.getStars() < 4 || team2.getStars() < 4) && team1.getStars() != team2.getStars()) {
                return Double.compare(team2.getStars(), team1.getStars());
            }
            return Double.compare(team2.getTeamValue(), team1.getTeamValue());
        });

        // Categorize teams by league
        for (Team_Multiplayer team : teams) {
            // Matches exact league codes; any other value, including a different letter case,
            // lands in teamO.
            switch (team.getLeague_nation()) {
                case "ENG":
                    teamENG.add(team);
                    break;
                case "ES":
                    teamES.add(team);
                    break;
                case "FR":
                    teamFR.add(team);
                    break;
                case "IT":
                    teamIT.add(team);
                    break;
                case "DE":
                    teamDE.add(team);
                    break;
                case "BR":
                    teamBR.add(team);
                    break;
                default:
                    teamO.add(team);
                    break;
            }
        }

        // Setup tabs
        tabLayout.addTab(tabLayout.newTab().setText("England"));
        tabLayout.addTab(tabLayout.newTab().setText("España"));
        tabLayout.addTab(tabLayout.newTab().setText("Deutschland"));
        tabLayout2.addTab(tabLayout2.newTab().setText("Italia"));
        tabLayout2.addTab(tabLayout2.newTab().setText("France"));
        tabLayout2.addTab(tabLayout2.newTab().setText("Brasil"));
        tabLayout2.addTab(tabLayout2.newTab().setText(getResources().getString(StringRes.other_leagues)));

        // Each tab gets a plain TextView with this colour list; updateTabBackground toggles the
        // tab view's selected state, which carries down to the TextView and switches its text
        // colour.
        ColorStateList textColorStateList = getResources().getColorStateList(ColorRes.tab_text_color, null);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Skips tabs that already carry a custom view, so a tab never gets a second TextView.
            if (tab != null && tab.getCustomView() == null) {
                TextView tabTextView = new TextView(getContext());
                tab.setCustomView(tabTextView);
                tabTextView.setTextColor(textColorStateList);
                tabTextView.setText(tab.getText());
                tabTextView.setGravity(Gravity.NO_GRAVITY);
            }
        }
        for (int i = 0; i < tabLayout2.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout2.getTabAt(i);
            if (tab != null && tab.getCustomView() == null) {
                TextView tabTextView = new TextView(getContext());
                tab.setCustomView(tabTextView);
                tabTextView.setTextColor(textColorStateList);
                tabTextView.setText(tab.getText());
                tabTextView.setGravity(Gravity.NO_GRAVITY);
            }
        }

        // Tab listener for tabLayout (first row)
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Marks this tab, clears the look of any selected second-row tab, then loads positions
            // 0 to 2 as England, Spain and Germany from a copy of the league list.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("TAB", "tab 1 clicked in pos: " + tab.getPosition());
                updateTabBackground(tab, true);
                // Only the view state is reset here; tabLayout2 still counts its tab as selected,
                // which is why its listener also acts on onTabReselected.
                for (int i = 0; i < tabLayout2.getTabCount(); i++) {
                    TabLayout.Tab otherTab = tabLayout2.getTabAt(i);
                    if (otherTab.isSelected()) {
                        updateTabBackground(otherTab, false);
                    }
                }
                switch (tab.getPosition()) {
                    case 0: adapter.updateTeams(new ArrayList<>(teamENG)); break;
                    case 1: adapter.updateTeams(new ArrayList<>(teamES)); break;
                    case 2: adapter.updateTeams(new ArrayList<>(teamDE)); break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabBackground(tab, false);
            }

            // Each row keeps its own selection, so returning from the other row to this row's
            // current tab fires only a reselect. This also serves the default selectTab call:
            // addTab already made England the selected tab, so the first England list is loaded
            // here.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("onTabReselected", "onTabReselected");
                updateTabBackground(tab, true);
                for (int i = 0; i < tabLayout2.getTabCount(); i++) {
                    TabLayout.Tab otherTab = tabLayout2.getTabAt(i);
                    if (otherTab.isSelected()) {
                        updateTabBackground(otherTab, false);
                    }
                }
                switch (tab.getPosition()) {
                    case 0: adapter.updateTeams(new ArrayList<>(teamENG)); break;
                    case 1: adapter.updateTeams(new ArrayList<>(teamES)); break;
                    case 2: adapter.updateTeams(new ArrayList<>(teamDE)); break;
                }
            }
        });

        // Tab listener for tabLayout2 (second row)
        tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("TAB", "tab 2 clicked in pos: " + tab.getPosition());
                updateTabBackground(tab, true);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab otherTab = tabLayout.getTabAt(i);
                    if (otherTab.isSelected()) {
                        updateTabBackground(otherTab, false);
                    }
                }
                // Positions 0 to 3 map to Italy, France, Brazil and the other-leagues bucket, in
                // the order the tabs were added.
                switch (tab.getPosition()) {
                    case 0: adapter.updateTeams(new ArrayList<>(teamIT)); break;
                    case 1: adapter.updateTeams(new ArrayList<>(teamFR)); break;
                    case 2: adapter.updateTeams(new ArrayList<>(teamBR)); break;
                    case 3: adapter.updateTeams(new ArrayList<>(teamO)); break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabBackground(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("onTabReselected", "onTabReselected");
                updateTabBackground(tab, true);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab otherTab = tabLayout.getTabAt(i);
                    if (otherTab.isSelected()) {
                        updateTabBackground(otherTab, false);
                    }
                }
                switch (tab.getPosition()) {
                    case 0: adapter.updateTeams(new ArrayList<>(teamIT)); break;
                    case 1: adapter.updateTeams(new ArrayList<>(teamFR)); break;
                    case 2: adapter.updateTeams(new ArrayList<>(teamBR)); break;
                    case 3: adapter.updateTeams(new ArrayList<>(teamO)); break;
                }
            }
        });

        // Default to ENG tab
        tabLayout.selectTab(tabLayout.getTabAt(0));

        // Initialize tab backgrounds
        for (int i = 0; i < tabLayout2.getTabCount(); i++) {
            // addTab also selected the first tab of tabLayout2, so every second-row tab is painted
            // unselected here, leaving England as the only highlighted tab.
            TabLayout.Tab tab = tabLayout2.getTabAt(i);
            updateTabBackground(tab, false);
        }
    }

    /**
     * Selected tabs get a solid colour and others the tab_background drawable; setSelected also
     * drives the custom TextView's colour state list.
     */
    private void updateTabBackground(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.view;
        if (isSelected) {
            tabView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.tab_selected));
        } else {
            tabView.setBackgroundResource(DrawableRes.tab_background);
        }
        tabView.setSelected(isSelected);
    }
}
