/*
 * Shows the user's squad in two lists and controls which players may be offered for sale or loan.
 * loadDB reads several databases on a background executor, then initViews builds the lists,
 * adapters and three tabs on the main thread; once that first load is done, onResume reloads and
 * re-sorts. A tap on either list runs trySellPlayer, which checks the player's status lists and
 * the squad-size minimums before a dialog offers a profile, a sale negotiation or a loan
 * negotiation screen. pendingPlayerIds is shared with every adapter and is rebuilt in place on
 * each load.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Marketplace_sell extends BaseActivity {

    /**
     * Stays true until initViews finishes, so the onResume that follows onCreate skips its refresh
     * while the adapters are still null.
     */
    private boolean loading = true;
    /**
     * Read from SeasonDatabase.getGameMode in loadDB and passed to both adapters; a value below 1
     * hides the two info labels.
     */
    private int slotCount;
    /**
     * Taken from the id_user extra, 0 when the extra is absent, and used as the team key for every
     * query in loadDB.
     */
    private int userId;
    protected LinearLayout loadingLayout;

    private TextView infoLabelTop;
    private TextView infoLabelBottom;

    private LinearLayout tab0PrimaryLayout;
    private LinearLayout tab0SecondaryLayout;
    private LinearLayout tab1PrimaryLayout;
    private LinearLayout tab1SecondaryLayout;
    private LinearLayout tab2PrimaryLayout;
    private LinearLayout tab2SecondaryLayout;

    private RecyclerView listRecyclerView;
    private RecyclerView secondRecyclerView;
    private PlayerAdapter2 negotiableAdapter;
    private PlayerListAdapter5 sellableAdapter;

    private ArrayList sellablePlayers = new ArrayList();
    private ArrayList negotiablePlayers = new ArrayList();
    /**
     * Final because both adapters, and every adapter the tab listener builds, receive this same
     * list object; loadDB clears and refills it rather than replacing it.
     */
    private final ArrayList pendingPlayerIds = new ArrayList();

    /**
     * Squad slots left out of the position counts; loadDB fills it with the transfer centre's
     * active ids plus the database's locked ids.
     */
    private ArrayList lockedPlayerIds = new ArrayList();
    /**
     * After loadDB this also holds every id in loanPlayerIds, so a player with a loan pending
     * fails both the loan check and the negotiation check.
     */
    private ArrayList negotiatingPlayerIds = new ArrayList();
    /**
     * Ids from getTransferredPlayerIdsToTeam for the current season and week; tapping one of these
     * players shows the cooldown message.
     */
    private ArrayList cooldownPlayerIds = new ArrayList();
    private ArrayList loanPlayerIds = new ArrayList();

    /**
     * Set on each tap by updateStatusFlags, so they describe only the player tapped last.
     */
    private boolean canLoan;
    private boolean canNegotiate;
    private boolean isOnCooldown;

    /**
     * Per-group counts of players not in lockedPlayerIds, recomputed from zero in each loadDB;
     * group values other than 0 to 2 are counted in pos3Count.
     */
    private int pos0Count = 0;
    private int pos1Count = 0;
    private int pos2Count = 0;
    private int pos3Count = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the current configuration and pins fontScale to 1.0, so the system text-size
        // setting does not enlarge this screen's text.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.marketplaceSell);
        userId = getIntent().getIntExtra("id_user", 0);
        tab0PrimaryLayout = this.findViewById(ResourceIds2.tab0Primary);
        tab0SecondaryLayout = this.findViewById(ResourceIds2.tab0Secondary);
        tab1PrimaryLayout = this.findViewById(ResourceIds2.tab1Primary);
        tab1SecondaryLayout = this.findViewById(ResourceIds2.tab1Secondary);
        tab2PrimaryLayout = this.findViewById(ResourceIds2.tab2Primary);
        tab2SecondaryLayout = this.findViewById(ResourceIds2.tab2Secondary);
        infoLabelTop = this.findViewById(ResourceIds2.infoLabelTop);
        infoLabelBottom = this.findViewById(ResourceIds2.infoLabelBottom);
        listRecyclerView = this.findViewById(ResourceIds2.listRecyclerView);
        secondRecyclerView = this.findViewById(ResourceIds2.secondRecyclerView);
        loadingLayout = this.findViewById(ResourceIds2.loadingLayout);
        // The loading overlay covers the screen until initViews hides it; tab 0's two layouts
        // start visible and those of tabs 1 and 2 hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        tab0PrimaryLayout.setVisibility(View.VISIBLE);
        tab1PrimaryLayout.setVisibility(View.INVISIBLE);
        tab0SecondaryLayout.setVisibility(View.VISIBLE);
        tab1SecondaryLayout.setVisibility(View.INVISIBLE);
        tab2PrimaryLayout.setVisibility(View.INVISIBLE);
        tab2SecondaryLayout.setVisibility(View.INVISIBLE);
        loadInBackground();
        // Each list routes its taps to its own handler: the top list resolves against
        // negotiablePlayers, the second against sellablePlayers.
        listRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), (v, position) -> {
            onNegotiableItemClick(v, position);
        }));
        secondRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), (v, position) -> {
            onSellableItemClick(v, position);
        }));
    }

    /**
     * Runs loadDB on the app's background executor and returns at once; the Handler is bound to
     * the main looper so that initViews, which touches views, runs on the UI thread.
     */
    private void loadInBackground() {
        Handler handler = new Handler(Looper.getMainLooper());
        AppClass.getBackgroundExecutor().execute(() -> loadThenInit(handler));
    }

    private void loadThenInit(Handler handler) {
        loadDB();
        // The post happens only after loadDB returns, so initViews always sees the lists and
        // slotCount from this load.
        handler.post(() -> initViews());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as a return from a negotiation screen, reload every list and count,
        // re-sort, and notify the adapters that are currently installed.
        if (!loading) {
            loadDB();
            System.out.println("onResume");
            System.out.println(pos3Count + pos0Count + pos2Count + pos1Count);
            sortListes();
            negotiableAdapter.notifyDataSetChanged();
            sellableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once on the main thread after the first loadDB. It builds both adapters in mode 0 with
     * the shared pendingPlayerIds, adds three tabs and installs TabSelectionListener, then hides
     * the overlay and clears loading so that onResume may refresh from then on.
     */
    private void initViews() {
        sortListes();
        negotiableAdapter = new PlayerAdapter2(this, negotiablePlayers, pendingPlayerIds, 0, slotCount);
        listRecyclerView.setHasFixedSize(false);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listRecyclerView.setAdapter(negotiableAdapter);
        sellableAdapter = new PlayerListAdapter5(this, sellablePlayers, pendingPlayerIds, 0, slotCount);
        secondRecyclerView.setHasFixedSize(false);
        secondRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        secondRecyclerView.setAdapter(sellableAdapter);
        // A slotCount of 0 or below hides both info labels; TabSelectionListener repeats this
        // check in its third branch.
        if (slotCount < 1) {
            infoLabelTop.setVisibility(View.INVISIBLE);
            infoLabelBottom.setVisibility(View.INVISIBLE);
        } else {
            infoLabelTop.setVisibility(View.VISIBLE);
            infoLabelBottom.setVisibility(View.VISIBLE);
        }
        TabLayout tabLayout = findViewById(ResourceIds2.tabLayout);
        TabLayout.Tab tab0 = tabLayout.newTab();
        tab0.setText(getResources().getString(ResourceIds3.tab0Title));
        tabLayout.addTab(tab0);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getResources().getString(ResourceIds3.tab1Title));
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getResources().getString(ResourceIds3.tab2Title));
        tabLayout.addTab(tab2);
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        loadingLayout.setVisibility(View.GONE);
        loading = false;
        System.out.println("onComplete");
    }

    private void sortListes() {
        // sort1 orders by position group ascending; sort2 compares variants only between players
        // of the same group and treats every other pair as equal; sort3 compares names only when
        // both group and variant match. The passes run from the coarsest key to the finest because
        // each later comparator decides only ties of the earlier keys.
        java.util.Comparator<Player> sort1 = (player1, player2) -> player1.getPositionGroup() - player2.getPositionGroup();
        java.util.Comparator<Player> sort2 = (player1, player2) -> {

            int group1 = player1.getPositionGroup();
            int group2 = player2.getPositionGroup();
            int variant1 = player1.getPositionVariant();
            int variant2 = player2.getPositionVariant();
            return group1 == group2 ? variant1 - variant2 : 0;
        };
        java.util.Comparator<Player> sort3 = (player1, player2) -> {
            int group1 = player1.getPositionGroup();
            int group2 = player2.getPositionGroup();
            int variant1 = player1.getPositionVariant();
            int variant2 = player2.getPositionVariant();
            String name1 = player1.getName();
            String name2 = player2.getName();
            return group1 == group2 && variant1 == variant2 ? name1.compareTo(name2) : 0;
        };
        sellablePlayers.sort(sort1);
        sellablePlayers.sort(sort2);
        sellablePlayers.sort(sort3);
        // The negotiable list gets only the variant and name passes, not the group pass.
        negotiablePlayers.sort(sort2);
        negotiablePlayers.sort(sort3);
    }

    private boolean isNotLocked(Player player) {
        // The squad slot serves as the player's id here, the same key stored in every id list and
        // sent as the player_id extra.
        return !lockedPlayerIds.contains(player.getSquadSlot());
    }

    private void onNegotiableItemClick(View view, int position) {
        // position indexes negotiablePlayers directly, so the list's order must match what the
        // adapter shows in listRecyclerView.
        Player player = (Player) negotiablePlayers.get(position);
        trySellPlayer(player);
    }

    private void onSellableItemClick(View view, int position) {
        Player player = (Player) sellablePlayers.get(position);
        trySellPlayer(player);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: loan pending, negotiation
     * pending, cooldown, squad total, then the minimum for the player's own group. For example,
     * with 19 unlocked players and exactly 3 in group 0, a group 0 player passes; with 18 unlocked
     * players every tap shows squadTooSmallMessage. A group outside 0 to 3 matches no branch at
     * the end, so no dialog opens.
     */
    private void trySellPlayer(Player player) {
        // Must run first, because until this call resets and recomputes them the three flags still
        // hold whatever the previous tap left.
        updateStatusFlags(player.getSquadSlot());

        // canLoan is tested before canNegotiate, so a player in loanPlayerIds, who after loadDB is
        // also in negotiatingPlayerIds, gets the loan message.
        if (!canLoan) {
            showMessage(getResources().getString(ResourceIds3.loanPendingMessage, player.getName()));
            return;
        }
        if (!canNegotiate) {
            showMessage(getResources().getString(ResourceIds3.negotiationPendingMessage, player.getName()));
            return;
        }
        if (isOnCooldown) {
            showMessage(getResources().getString(ResourceIds3.cooldownMessage, player.getName()));
            return;
        }
        // The total counts only players outside lockedPlayerIds, so more than 18 unlocked players
        // are needed before any sale is offered.
        if (pos3Count + pos0Count + pos2Count + pos1Count <= 18) {
            showMessage(getResources().getString(ResourceIds3.squadTooSmallMessage));
            return;
        }
        // The per-group minimums are 3, 5, 5 and 3; they match the thresholds loadDB uses to mark
        // a group as pending once it sits at its minimum.
        if (player.getPositionGroup() == 0) {
            if (pos0Count < 3) {
                showMessage(getResources().getString(ResourceIds3.tooFewPosition0Message));
                return;
            }
            showSellDialog(player);
        } else if (player.getPositionGroup() == 1) {
            if (pos1Count < 5) {
                showMessage(getResources().getString(ResourceIds3.tooFewPosition1Message));
                return;
            }
            showSellDialog(player);
        } else if (player.getPositionGroup() == 2) {
            if (pos2Count < 5) {
                showMessage(getResources().getString(ResourceIds3.tooFewPosition2Message));
                return;
            }
            showSellDialog(player);
        } else if (player.getPositionGroup() == 3) {
            if (pos3Count < 3) {
                showMessage(getResources().getString(ResourceIds3.tooFewPosition3Message));
                return;
            }
            showSellDialog(player);
        }
    }

    private void showSellDialog(Player player) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutIds.sellOptionsDialog);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes itself to its content in
        // both directions.
        dialog.getWindow().setLayout(-2, -2);
        TextView dialogTitle = dialog.findViewById(ResourceIds2.dialogTitle);
        dialogTitle.setText(getResources().getString(ResourceIds3.sellDialogTitle, player.getName()));
        Button profileButton = dialog.findViewById(ResourceIds2.profileButton);
        Button negotiateButton = dialog.findViewById(ResourceIds2.negotiateButton);
        Button loanButton = dialog.findViewById(ResourceIds2.loanButton);
        Button cancelButton = dialog.findViewById(ResourceIds2.cancelButton);
        // Every button except cancel runs its action and then dismisses the dialog.
        profileButton.setOnClickListener(v -> openPlayerProfile(player, dialog, v));
        negotiateButton.setOnClickListener(v -> startNegotiationFromDialog(player, dialog, v));
        loanButton.setOnClickListener(v -> startLoanFromDialog(player, dialog, v));
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void openPlayerProfile(Player player, Dialog dialog, View view) {
        // The squad slot is sent as player_id; the dialog is dismissed after startActivity so it
        // is gone when this screen resumes.
        Intent intent = new Intent(getApplicationContext(), PlayerProfile.class);
        intent.putExtra("player_id", player.getSquadSlot());
        startActivity(intent);
        dialog.dismiss();
    }

    private void startNegotiationFromDialog(Player player, Dialog dialog, View view) {
        startNegotiation(player.getSquadSlot(), player.getPositionGroup());
        dialog.dismiss();
    }

    private void startLoanFromDialog(Player player, Dialog dialog, View view) {
        startLoanNegotiation(player.getSquadSlot(), player.getPositionGroup());
        dialog.dismiss();
    }

    private void showMessage(String message) {
        // Shows an alert that cannot be cancelled from outside; its only button closes it. Every
        // refusal in trySellPlayer uses it and returns right after.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(ResourceIds3.messageTitle));
        builder.setMessage(message);
        builder.setNegativeButton(getResources().getString(ResourceIds3.dismissLabel), (dialog, which) -> dialog.cancel());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Starts from the allowed state and flips a flag when playerId appears in the matching list. A
     * duplicate id only sets the same value again, and an empty list leaves the default.
     */
    private void updateStatusFlags(int playerId) {
        canNegotiate = true;
        canLoan = true;
        isOnCooldown = false;
        for (int index = 0; index < negotiatingPlayerIds.size(); index++) {
            if (((Integer) negotiatingPlayerIds.get(index)).intValue() == playerId) {
                canNegotiate = false;
            }
        }
        for (int index = 0; index < loanPlayerIds.size(); index++) {
            if (((Integer) loanPlayerIds.get(index)).intValue() == playerId) {
                canLoan = false;
            }
        }
        for (int index = 0; index < cooldownPlayerIds.size(); index++) {
            if (((Integer) cooldownPlayerIds.get(index)).intValue() == playerId) {
                isOnCooldown = true;
            }
        }
    }

    /**
     * Group 0 players open the GK negotiation screen and every other group opens the general one.
     * The id is added to pendingPlayerIds and negotiatingPlayerIds at once, so a second tap before
     * the next loadDB is refused with the negotiation message.
     */
    private void startNegotiation(int playerId, int positionGroup) {
        Intent intent;
        if (positionGroup > 0) {
            intent = new Intent(this, Marketplace_sellNegotiation.class);
            intent.putExtra("player_id", playerId);
            pendingPlayerIds.add(Integer.valueOf(playerId));
            negotiatingPlayerIds.add(Integer.valueOf(playerId));
            startActivity(intent);
        } else {
            // Lowers the local group 0 count for the keeper just put up; loadDB recounts from zero
            // on the next resume.
            pos0Count--;
            intent = new Intent(this, Marketplace_sellNegotiationGK.class);
            intent.putExtra("player_id", playerId);
            pendingPlayerIds.add(Integer.valueOf(playerId));
            negotiatingPlayerIds.add(Integer.valueOf(playerId));
            startActivity(intent);
        }
    }

    /**
     * Routes the same way as startNegotiation, but the id goes into loanPlayerIds, so a repeat tap
     * before the next loadDB gets the loan message instead.
     */
    private void startLoanNegotiation(int playerId, int positionGroup) {
        Intent intent;
        if (positionGroup > 0) {
            intent = new Intent(this, Marketplace_sellLoanNegotiation.class);
            intent.putExtra("player_id", playerId);
            pendingPlayerIds.add(Integer.valueOf(playerId));
            loanPlayerIds.add(Integer.valueOf(playerId));
            startActivity(intent);
        } else {
            pos0Count--;
            intent = new Intent(this, Marketplace_sellLoanNegotiationGK.class);
            intent.putExtra("player_id", playerId);
            pendingPlayerIds.add(Integer.valueOf(playerId));
            loanPlayerIds.add(Integer.valueOf(playerId));
            startActivity(intent);
        }
    }

    /**
     * Reads every database the screen needs and rebuilds all lists and counts; it runs off the
     * main thread on the first load and from onResume afterwards. Each helper is closed before the
     * next one is opened.
     */
    private void loadDB() {
        // Cleared first because this is the shared list the adapters hold; the steps below refill
        // it.
        pendingPlayerIds.clear();
        SeasonDatabase seasonDatabase = new SeasonDatabase(this);
        slotCount = seasonDatabase.getGameMode();
        int currentWeek = seasonDatabase.getWeek();
        int currentSeason = seasonDatabase.getSeason();
        seasonDatabase.close();
        ContractDao transferCentreHelper = new ContractDao(this);
        lockedPlayerIds = transferCentreHelper.getActivePlayerIds(userId);
        negotiatingPlayerIds = transferCentreHelper.getTeamPlayerIds(userId);
        transferCentreHelper.close();
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        ArrayList<Integer> lockedSquadIds = databaseHelper.getLockedPlayerIds(userId);
        loanPlayerIds = databaseHelper.getLoanPlayerIds(userId);
        databaseHelper.close();
        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        sellablePlayers.clear();
        sellablePlayers.addAll(gameDatabaseHelper.getPlayersByTeam4(userId));
        negotiablePlayers.clear();
        negotiablePlayers.addAll(gameDatabaseHelper.getTeamPlayers(userId));
        cooldownPlayerIds = gameDatabaseHelper.getTransferredPlayerIdsToTeam(currentSeason, currentWeek, userId);
        ArrayList<Integer> loanedOutPlayerIds = gameDatabaseHelper.getLoanedPlayerIdsByTeam(userId);
        gameDatabaseHelper.close();
        // Players returned by getLoanedPlayerIdsByTeam are removed from both lists before
        // counting, so they neither appear nor count toward any group.
        negotiablePlayers.removeIf(player -> loanedOutPlayerIds.contains(((Player) player).getSquadSlot()));
        sellablePlayers.removeIf(player -> loanedOutPlayerIds.contains(((Player) player).getSquadSlot()));
        lockedPlayerIds.addAll(lockedSquadIds);
        // Loan ids are merged into negotiatingPlayerIds before pendingPlayerIds copies that list,
        // so loan, negotiation and cooldown ids all end up marked pending.
        negotiatingPlayerIds.addAll(loanPlayerIds);
        pendingPlayerIds.addAll(negotiatingPlayerIds);
        pendingPlayerIds.addAll(cooldownPlayerIds);
        pos0Count = 0;
        pos1Count = 0;
        pos2Count = 0;
        pos3Count = 0;
        // Both lists are joined and filtered by isNotLocked, so a locked player is still listed
        // but not counted toward the squad minimums.
        List<Player> allPlayers = (List<Player>) java.util.stream.Stream.concat(sellablePlayers.stream(), negotiablePlayers.stream()).filter(player -> isNotLocked((Player) player)).collect(java.util.stream.Collectors.toList());
        for (Player player : allPlayers) {
            switch (player.getPositionGroup()) {
                case 0:
                    pos0Count++;
                    break;
                case 1:
                    pos1Count++;
                    break;
                case 2:
                    pos2Count++;
                    break;
                default:
                    pos3Count++;
                    break;
            }
        }
        // Players of a position group that is already at its minimum size are marked as well
        if (pos0Count + pos1Count + pos2Count + pos3Count <= 18) {
            // With 18 or fewer unlocked players every listed player is marked pending, replacing
            // the status-based marks added above.
            pendingPlayerIds.clear();
            for (Object obj : sellablePlayers) {
                Player player = (Player) obj;
                pendingPlayerIds.add(Integer.valueOf(player.getSquadSlot()));
            }
            for (Object obj : negotiablePlayers) {
                Player player = (Player) obj;
                pendingPlayerIds.add(Integer.valueOf(player.getSquadSlot()));
            }
        } else if (pos0Count <= 2) {
            for (Object obj : negotiablePlayers) {
                Player player = (Player) obj;
                if (player.getPositionGroup() == 0) {
                    pendingPlayerIds.add(Integer.valueOf(player.getSquadSlot()));
                }
            }
        }
        if (pos0Count + pos1Count + pos2Count + pos3Count > 18 && pos1Count <= 4) {
            for (Object obj : sellablePlayers) {
                Player player = (Player) obj;
                if (player.getPositionGroup() == 1) {
                    pendingPlayerIds.add(Integer.valueOf(player.getSquadSlot()));
                }
            }
        }
        if (pos0Count + pos1Count + pos2Count + pos3Count > 18 && pos2Count <= 4) {
            for (Object obj : sellablePlayers) {
                Player player = (Player) obj;
                if (player.getPositionGroup() == 2) {
                    pendingPlayerIds.add(Integer.valueOf(player.getSquadSlot()));
                }
            }
        }
        if (pos0Count + pos1Count + pos2Count + pos3Count > 18 && pos3Count <= 2) {
            for (Object obj : sellablePlayers) {
                Player player = (Player) obj;
                if (player.getPositionGroup() == 3) {
                    pendingPlayerIds.add(Integer.valueOf(player.getSquadSlot()));
                }
            }
        }
    }

    /**
     * These static accessors give TabSelectionListener, which holds only the activity reference,
     * access to the activity's private views, lists and adapters.
     */
    static TextView getInfoLabelTop(Marketplace_sell activity) {
        return activity.infoLabelTop;
    }

    static TextView getInfoLabelBottom(Marketplace_sell activity) {
        return activity.infoLabelBottom;
    }

    static ArrayList getSellablePlayers(Marketplace_sell activity) {
        return activity.sellablePlayers;
    }

    static int getSlotCount(Marketplace_sell activity) {
        return activity.slotCount;
    }

    static PlayerAdapter2 getNegotiableAdapter(Marketplace_sell activity) {
        return activity.negotiableAdapter;
    }

    static ArrayList getNegotiablePlayers(Marketplace_sell activity) {
        return activity.negotiablePlayers;
    }

    static ArrayList getPendingPlayerIds(Marketplace_sell activity) {
        return activity.pendingPlayerIds;
    }

    static RecyclerView getSecondRecyclerView(Marketplace_sell activity) {
        return activity.secondRecyclerView;
    }

    static RecyclerView getListRecyclerView(Marketplace_sell activity) {
        return activity.listRecyclerView;
    }

    static PlayerListAdapter5 getSellableAdapter(Marketplace_sell activity) {
        return activity.sellableAdapter;
    }

    static LinearLayout getTab2SecondaryLayout(Marketplace_sell activity) {
        return activity.tab2SecondaryLayout;
    }

    static LinearLayout getTab2PrimaryLayout(Marketplace_sell activity) {
        return activity.tab2PrimaryLayout;
    }

    static LinearLayout getTab0SecondaryLayout(Marketplace_sell activity) {
        return activity.tab0SecondaryLayout;
    }

    static LinearLayout getTab0PrimaryLayout(Marketplace_sell activity) {
        return activity.tab0PrimaryLayout;
    }

    static LinearLayout getTab1SecondaryLayout(Marketplace_sell activity) {
        return activity.tab1SecondaryLayout;
    }

    static LinearLayout getTab1PrimaryLayout(Marketplace_sell activity) {
        return activity.tab1PrimaryLayout;
    }

    /**
     * Tab switches replace the adapters through these setters, so onResume notifies whichever
     * adapters the listener installed last.
     */
    static void setNegotiableAdapter(Marketplace_sell activity, PlayerAdapter2 adapter) {
        activity.negotiableAdapter = adapter;
    }

    static void setSellableAdapter(Marketplace_sell activity, PlayerListAdapter5 adapter) {
        activity.sellableAdapter = adapter;
    }
}
