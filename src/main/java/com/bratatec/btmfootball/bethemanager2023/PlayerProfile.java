/*
 * Shows one player's profile screen and lets the user's club buy that player from another club.
 * onCreate reads the player id from the launching intent and the team, season, week and day from
 * SeasonDatabase. It then runs loadPlayer, updateClubBadge and updatePriceViews in that order,
 * because each later step reads the player and the rank values the badge step stores.
 * updatePriceViews derives the asking price from the star tier and, for players of other clubs,
 * calls updateBuyState, which gathers squad counts, budget and listed players into shared fields
 * and then enables or blocks the buy button with a reason message. A confirmed purchase writes the
 * move, cash and transfer totals to the live game tables and copies the same values into the save
 * slot before closing the screen, while three tabs swap a details, stats or history fragment into
 * one container.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;


import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * The activity is its own click listener, so the single action button routes to onClick; the
 * fields below are filled by several helper methods during onCreate and read later by
 * updateBuyState and applyTransfer.
 */
public class PlayerProfile extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the intent extra player_id, defaulting to 0; used to load the player, passed to
     * every fragment as id_player, and matched against listed and loaned player ids.
     */
    private int playerId;
    /**
     * Holds SeasonDatabase.getWeek(); updateBuyState allows purchases only when it is 1 or 14, and
     * applyTransfer stores it with each offer and history row.
     */
    private int mode;
    /**
     * Holds SeasonDatabase.getSeason(), the same value onCreate keeps in players_season;
     * applyTransfer writes it as the first value of every offer and history row.
     */
    private int clubId;
    /**
     * Team id of the user's club, compared with player.getShirtNumber() to tell the user's own
     * players apart from those of other clubs.
     */
    private int myTeamId;
    /**
     * Holds SeasonDatabase.getDay(); inside an open week a purchase passes the gate in
     * updateBuyState only while this is below 10.
     */
    private int sellCount;
    /**
     * Set once by loadPlayer; nearly every later method dereferences it, so loadPlayer has to run
     * before any of them.
     */
    private Player player;


    private CustomCircleView circleView;

    protected TextView nameView;
    protected TextView clubView;
    protected TextView subtitleView;
    protected TextView positionView;
    protected TextView nationalityView;
    protected ImageView badgeView;
    protected ImageView flagView;
    protected TextView valueView;
    protected TextView wageView;
    protected TextView bonusView;
    protected TextView feeView;
    protected TextView messageView;
    protected TextView priceView;
    protected TextView totalView;

    /**
     * Name of the player's current club, set by updateClubBadge and inserted into the seller
     * balance and seller squad-size messages.
     */
    private String teamName;

    protected LinearLayout actionLayout;
    protected LinearLayout contentLayout;


    /**
     * Rank of the player's current club from getTeamRank, passed together with squadLevel to
     * computeTransferFee.
     */
    int leagueId;
    /**
     * canAfford and rosterOpen start true and are only ever set to false; isAvailable is reset to
     * true in refreshSquadCounts and cleared by any match against listed or loaned ids; isFree
     * takes the result of hasLoanContract.
     */
    boolean canAfford = true;
    boolean rosterOpen = true;
    boolean isAvailable = true;
    boolean isFree = false;
    /**
     * Cash of myTeamId, filled only by countPlayersByPosition; for the user's own players that
     * path is skipped, so it stays 0 and totalView shows 0.
     */
    long budget = 0;


    /**
     * Position counts for myTeamId after refreshSquadCounts subtracts the players the club has
     * listed; groups 0, 1 and 2 go to the first three counters and any other group counts as a
     * forward.
     */
    int goalkeeperCount = 0;
    int defenderCount = 0;
    int midfielderCount = 0;
    int forwardCount = 0;
    /**
     * Rank of myTeamId from getTeamRank, the second argument to computeTransferFee.
     */
    int squadLevel = 0;
    /**
     * Cleared when the seller would drop below a position minimum or below the overall squad size
     * checked in updateBuyState.
     */
    boolean hasBalancedSquad = true;


    /**
     * Position counts for the player's current club, including the player being viewed; filled by
     * countPlayersByPosition.
     */
    int sellerGoalkeepers = 0;
    int sellerDefenders = 0;
    int sellerMidfielders = 0;
    int sellerForwards = 0;
    /**
     * Number of ids getSellerAndExtraPlayerIds returns for myTeamId; the roster-full check adds it
     * back to the reduced position counts.
     */
    int squadSize = 0;
    /**
     * Number of such ids for the player's current club; the seller squad-size check subtracts it
     * from the seller's total.
     */
    int sellerSquadSize = 0;

    /**
     * Asking price in whole currency units; it stays 0 for the user's own players because
     * updatePriceViews computes it only for other clubs.
     */
    int price = 0;

    /**
     * Shared by the first fragment load at the end of onCreate and by the tab listener.
     */
    private FragmentManager fragmentManager;

    protected Button actionButton;

    /**
     * Copies the incoming configuration and pins fontScale to 1.0 so the system font-size setting
     * does not resize this screen's text; the override has to be applied here, before any
     * resources are read or views inflated, to take effect.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_player_profile);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        circleView = (CustomCircleView) findViewById(ResourceIds2.circle_view);

        nameView = findViewById(ResourceIds2.name_text);
        clubView = findViewById(ResourceIds2.club_text);
        subtitleView = findViewById(ResourceIds2.subtitle_text);
        positionView = findViewById(ResourceIds2.position_text);
        nationalityView = findViewById(ResourceIds2.nationality_text);
        badgeView = findViewById(ResourceIds2.badge_image);
        flagView = findViewById(ResourceIds2.flag_image);
        valueView = findViewById(ResourceIds2.value_text);

        wageView = findViewById(ResourceIds2.wage_text);

        TextView ageView = (TextView) findViewById(ResourceIds2.age_text);
        bonusView = findViewById(ResourceIds2.bonus_text);
        feeView = findViewById(ResourceIds2.fee_text);
        messageView = findViewById(ResourceIds2.message_text);
        priceView = findViewById(ResourceIds2.price_text);
        totalView = findViewById(ResourceIds2.total_text);
        actionLayout = (LinearLayout) findViewById(ResourceIds2.action_layout);
        contentLayout = (LinearLayout) findViewById(ResourceIds2.content_layout);

        final TabLayout tabLayout = (TabLayout) findViewById(ResourceIds2.tab_layout);

        // Tabs are added as info, stats and history; the listener below depends on positions 0, 1
        // and 2 keeping that order.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.tab_info)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.tab_stats)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(ResourceIds3.tab_history)));

        // Tab 0 is selected before any listener is attached, so no selection callback fires; the
        // first fragment is therefore added by hand at the end of onCreate.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        contentLayout.setVisibility(View.GONE);

        actionButton = (Button) findViewById(ResourceIds2.action_button);
        // onClick ignores every view except actionButton.
        actionButton.setOnClickListener(this);


        Intent intent = getIntent(); //gets the intent from the previous page
        // A missing extra yields 0, which is then used as the id for loadPlayer.
        playerId = intent.getIntExtra("player_id", 0);
        // True when another screen opens this profile for an exchange; the buy button is then
        // disabled further down.
        boolean isPlayerToExchange = intent.getBooleanExtra("isplayertoexchange", false);


        NumberFormat layoutFormatter = NumberFormat.getInstance();
        layoutFormatter.setMaximumFractionDigits(0);
        layoutFormatter.setMinimumFractionDigits(0);

        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(this, FontIds.stars_font);
        positionView.setTypeface(font);

        // Supplies team, season, day and week, and is closed before any other database is opened
        // here.
        SeasonDatabase seasonDatabase = new SeasonDatabase(this);

        myTeamId = seasonDatabase.getTeamId();
        // players_season and clubId both take getSeason(); players_season only decides whether the
        // age line is shown.
        int players_season = seasonDatabase.getSeason();
        sellCount = seasonDatabase.getDay();
        mode = seasonDatabase.getWeek();
        clubId = seasonDatabase.getSeason();
        seasonDatabase.close();


        // Order matters: loadPlayer fills player, updateClubBadge stores teamName, leagueId and
        // squadLevel, and updatePriceViews reads all of them to compute the fee and run the
        // purchase checks.
        loadPlayer();
        updateClubBadge();
        updatePriceViews();

        // Runs after updatePriceViews, so this dimmed, unclickable state overrides whatever
        // updateBuyState decided for the button.
        if (isPlayerToExchange == true) {
            actionButton.setAlpha(0.35f);
            actionButton.setClickable(false);

        }


        // The age is shown only from the second season onward; in season 1 or lower the view is
        // removed from the layout.
        if (players_season > 1) {
            ageView.setText(getString(ResourceIds3.age_format, layoutFormatter
                    .format(player.getAge())));
        } else {
            ageView.setVisibility(View.GONE);
        }


        nameView.setText(player.getName());
        nationalityView.setText(player.getSummary());
        subtitleView.setText(player.getPositionLabel(this));

        // valueView shows getValue, the same base that the tier price multiplies, while wageView
        // shows getMarketValue.
        valueView.setText(layoutFormatter.format(player.getValue()));
        wageView.setText(layoutFormatter.format(player.getMarketValue()));
        // Market value scaled by getInjury as a percentage, e.g. 2,000,000 with 15 gives 300,000;
        // the formatter then drops any fraction.
        double bonusAmount = (double) player.getMarketValue() * player.getInjury() / 100.0;
        bonusView.setText(layoutFormatter.format(bonusAmount));

        // For players of other clubs, budget was already filled by updateBuyState inside
        // updatePriceViews; for the user's own players it is still 0.
        totalView.setText(layoutFormatter.format(budget));

        // The stars text is drawn with the stars font set on positionView above.
        positionView.setText(player.getStarsText(this));

        // The flag comes from the same summary text shown in nationalityView; any text without an
        // exact match falls back to flag_default.
        Drawable flag = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), getDrawableInt(player.getSummary()), null);

        flagView.setVisibility(View.VISIBLE);
        flagView.setImageDrawable(flag);


        fragmentManager = getSupportFragmentManager();


        // Each selection replaces whatever sits in fragment_container, so only one tab's fragment
        // exists at a time, and each one receives the player id under the key id_player.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows SquadFragment for any position group above 0 and InfoFragment for
                // group 0.
                if (tab.getPosition() == 0) {

                    if (player.getPositionGroup() > 0) {
                    final FragmentTransaction ft = fragmentManager.beginTransaction();
                    Fragment squad = SquadFragment.newInstance();

                    Bundle squadArgs = new Bundle();
                    squadArgs.putInt("id_player", playerId);
                    squad.setArguments(squadArgs);

                    ft.replace(ResourceIds2.fragment_container, squad).commit();
                    } else{

                        final FragmentTransaction ft = fragmentManager.beginTransaction();
                        Fragment info = InfoFragment.newInstance();

                        Bundle infoArgs = new Bundle();
                        infoArgs.putInt("id_player", playerId);
                        info.setArguments(infoArgs);

                        ft.replace(ResourceIds2.fragment_container, info).commit();


                    }

                }

                else if (tab.getPosition() == 1) {

                    final FragmentTransaction ft = fragmentManager.beginTransaction();
                    Fragment stats = StatsFragment.newInstance();

                    Bundle statsArgs = new Bundle();
                    statsArgs.putInt("id_player", playerId);
                    stats.setArguments(statsArgs);

                    ft.replace(ResourceIds2.fragment_container, stats).commit();

                }


                else {

                    // Reached for any position other than 0 or 1, which with three tabs means the
                    // history tab.
                    final FragmentTransaction ft = fragmentManager.beginTransaction();
                    Fragment history = HistoryFragment.newInstance();

                    Bundle historyArgs = new Bundle();
                    historyArgs.putInt("id_player", playerId);
                    history.setArguments(historyArgs);

                    ft.replace(ResourceIds2.fragment_container, history).commit();

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the fragment already shown is kept.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Repeats the tab 0 branch of the listener, because selecting tab 0 earlier fired no
        // callback; without it the container would stay empty until the user taps a tab.
        if (player.getPositionGroup() > 0) {

        final FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment squad = SquadFragment.newInstance();

        Bundle squadArgs = new Bundle();
        squadArgs.putInt("id_player", playerId);
        squad.setArguments(squadArgs);

        ft.replace(ResourceIds2.fragment_container, squad).commit();
        } else{

            final FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment info = InfoFragment.newInstance();

            Bundle infoArgs = new Bundle();
            infoArgs.putInt("id_player", playerId);
            info.setArguments(infoArgs);

            ft.replace(ResourceIds2.fragment_container, info).commit();


        }

    }


    /**
     * Reads the player's club from GameDatabase, using the value from getShirtNumber as the team
     * key, and fills teamName, leagueId and squadLevel before painting the badge. Types 0 and 2
     * tint the badge with the secondary colour and fill the circle with the primary; type 1 and
     * every other value swap the two.
     */
    private void updateClubBadge() {
        GameDatabase databaseHelper = new GameDatabase(this);

        teamName = databaseHelper.getTeamName(player.getShirtNumber());
        int type = databaseHelper.getTeamBadge(player.getShirtNumber());
        String primary = databaseHelper.getTeamPrimaryColor(player.getShirtNumber());
        String secondary = databaseHelper.getTeamSecondaryColor(player.getShirtNumber());

        leagueId = databaseHelper.getTeamRank(player.getShirtNumber());
        squadLevel = databaseHelper.getTeamRank(myTeamId);

        // The database is closed before any colour is parsed, since everything needed is already
        // held in locals and fields.
        databaseHelper.close();

        if (type == 0) {
            final Drawable coloredBadge = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_0, null);
            // mutate gives this drawable its own state, so the MULTIPLY tint does not spread to
            // other uses of the same resource; Color.parseColor throws IllegalArgumentException
            // for a string it cannot read.
            coloredBadge.mutate().setColorFilter(Color.parseColor(secondary), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(coloredBadge);
            circleView.setCircleColor(Color.parseColor(primary));
        } else if (type == 1) {
            final Drawable coloredBadge = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_1, null);
            coloredBadge.mutate().setColorFilter(Color.parseColor(primary), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(coloredBadge);
            circleView.setCircleColor(Color.parseColor(secondary));
        } else if (type == 2) {
            final Drawable coloredBadge = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_2, null);
            coloredBadge.mutate().setColorFilter(Color.parseColor(secondary), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(coloredBadge);
            circleView.setCircleColor(Color.parseColor(primary));
        } else {
            // Covers type 3 and any other value not matched above.
            final Drawable coloredBadge = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badge_type_3, null);
            coloredBadge.mutate().setColorFilter(Color.parseColor(primary), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(coloredBadge);
            circleView.setCircleColor(Color.parseColor(secondary));
        }

        clubView.setText(teamName);

    }


    /**
     * For the user's own players it shows a message in place of the action area and computes no
     * price; for other clubs it derives the price from the star tier, shows price and fee, and
     * then runs updateBuyState.
     */
    private void updatePriceViews() {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // 2.624 is the starting factor; it survives only for a rating of 4 or more that is neither
        // exactly 4 nor exactly 4.5, for example 5.
        double tierPrice = player.getValue() * 2.624;

        if (player.getShirtNumber() == myTeamId) {
            // INVISIBLE rather than GONE keeps the action area's space in the layout; price stays
            // 0 and updateBuyState does not run for own players.
            actionLayout.setVisibility(View.INVISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getResources().getString(ResourceIds3.own_player_message));
        }

        else {

            //Stars represent the player rating
            //The higher the rating, the more expensive the player is

            if (player.getStars() < 2) {
                // Tiers by rating: below 2 uses 1.524, below 3 uses 1.748, below 4 uses 1.972,
                // exactly 4 uses 2.150 and exactly 4.5 uses 2.324; a value of 2,000,000 at 3.5
                // stars gives 3,944,000 before rounding.
                tierPrice = player.getValue() * 1.524;
            } else if (player.getStars() < 3) {
                tierPrice = player.getValue() * 1.748;
            } else if (player.getStars() < 4) {
                tierPrice = player.getValue() * 1.972;
            } else if (player.getStars() == 4){
                tierPrice = player.getValue() * 2.150;
            } else if (player.getStars() == 4.5){
                tierPrice = player.getValue() * 2.324;
            }

            // Rounds the tier price to the nearest million: tierPrice / 100000 gives units of 100k,
            // the outer round of that over 10 gives millions, then it scales back. For example, a
            // value of 3,000,000 at the 1.748 tier gives 5,244,000, which is 52 units of 100k,
            // then 5.2 rounds to 5, so the price is 5,000,000. The int cast truncates any price
            // above the int range.
            price = (int) Math.round(Math.round(tierPrice / 100000) / 10.0 * 100000 * 10);
            actionButton.setText(getResources().getString(ResourceIds3.buy_button));
            priceView.setText(formatter.format(price));
            // The fee depends on both club ranks that updateClubBadge stored earlier.
            int fee = player.computeTransferFee(leagueId, squadLevel);
            feeView.setText(formatter.format(fee));

            // Runs only for players of other clubs and decides whether actionButton stays usable.
            updateBuyState();

        }

    }


    @Override
    public void onClick(View v) {

        // showBuyConfirmDialog checks again that the player belongs to another club before it
        // builds anything.
        if (v == actionButton) {
            showBuyConfirmDialog();
        }
    }

    /**
     * Fills the shared fields first: countTeamSize sets squadSize and sellerSquadSize,
     * refreshSquadCounts sets the own position counts and resets isAvailable, and
     * countPlayersByPosition sets the seller counts, isFree and budget. All three must finish
     * before the checks below read those fields.
     */
    private void updateBuyState() {

        countTeamSize();
        refreshSquadCounts();  //Get current team size in different position groups
        countPlayersByPosition();  //Get target team size in different position groups

        ContractDao transferCentreHelper = new ContractDao(this);
        // Players already tied to a seller offer or to a loan contract cannot be bought, so the
        // ids from both sources are pooled into one list.
        ArrayList<PlayerContract> Offers = transferCentreHelper.getDistinctPlayerSellers();
        transferCentreHelper.close();


        DatabaseHelper db = new DatabaseHelper(this);
        ArrayList<LoanContract> loanContracts = db.getLoanContracts();
        db.close();


        ArrayList<Integer> Players = new ArrayList<>();

        for (int i = 0; i < Offers.size(); i++) {
            Players.add(Offers.get(i).getPlayerId());
        }

        for (int i = 0; i < loanContracts.size(); i++) {
            Players.add(loanContracts.get(i).getPlayerId());
        }

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Week 27 blocks transfers outright; control still falls through to the week gate below,
        // which, since 27 is neither 1 nor 14, writes transfer_not_allowed again and disables the
        // button.
        if (mode == 27){
            rosterOpen = false;
            String rosterFullMessage = getResources().getString(ResourceIds3.transfer_not_allowed);
            actionLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(rosterFullMessage);
        }

            // Purchases are open only in week 1 or 14, and within those weeks only while the day
            // is below 10.
            if (mode == 1 || mode == 14) {

                // Each failing check below writes its own text into messageView, so when several
                // fail the last one wins: unavailable, then seller squad size, then the position
                // minimum, then roster full; the budget check writes no text.
                if (sellCount < 10) {
                    //Check if there's enough budget
                    if (budget < price) {
                        canAfford = false;
                    }

                    //Check if team size is full
                    if (forwardCount + goalkeeperCount + midfielderCount + defenderCount + squadSize >= 25) {
                        // Own position counts exclude listed players and squadSize adds them back,
                        // e.g. 24 players with 2 listed gives 22 + 2 = 24, which passes, while 25
                        // or more blocks the purchase.
                        String rosterFullMessage = getResources().getString(ResourceIds3.roster_full);

                        rosterOpen = false;
                        messageView.setText(rosterFullMessage);
                    }


                    //Check if seller team size is unbalanced
                    if (player.getPositionGroup() == 0) {

                        // Seller minimums by the player's group: at least 3 goalkeepers, 6
                        // defenders, 6 midfielders or 4 forwards, counted before the sale, so a
                        // club with exactly 3 goalkeepers can still sell one.
                        if (sellerGoalkeepers < 3) {
                            hasBalancedSquad = false;
                            String rosterBalanceMessage = getResources().getString(ResourceIds3.unbalanced_goalkeepers, teamName);

                            messageView.setText(rosterBalanceMessage);
                        }

                    } else if (player.getPositionGroup() == 1) {

                        if (sellerDefenders < 6) {
                            hasBalancedSquad = false;
                            String rosterBalanceMessage = getResources().getString(ResourceIds3.unbalanced_defenders, teamName);

                            messageView.setText(rosterBalanceMessage);
                        }

                    } else if (player.getPositionGroup() == 2) {
                        if (sellerMidfielders < 6) {
                            hasBalancedSquad = false;
                            String rosterBalanceMessage = getResources().getString(ResourceIds3.unbalanced_midfielders, teamName);

                            messageView.setText(rosterBalanceMessage);
                        }

                    } else if (player.getPositionGroup() == 3) {

                        if (sellerForwards < 4) {

                            hasBalancedSquad = false;
                            String rosterBalanceMessage = getResources().getString(ResourceIds3.unbalanced_forwards, teamName);

                            messageView.setText(rosterBalanceMessage);
                        }
                    }

                    // All seller players minus the ones it has listed must come to at least 19,
                    // e.g. 22 players with 4 listed gives 18 and blocks the purchase.
                    if (sellerGoalkeepers + sellerDefenders + sellerMidfielders + sellerForwards - sellerSquadSize < 19) {

                        String rosterSmallMessage = getResources().getString(ResourceIds3.seller_squad_too_small, teamName);
                        hasBalancedSquad = false;
                        messageView.setText(rosterSmallMessage);
                    }


                    // The Integer elements are unboxed, so ids are compared by value; a match with
                    // any offer or loan id marks the player unavailable.
                    for (int i = 0; i < Players.size(); i++) {
                        if (Players.get(i) == playerId) {
                            isAvailable = false;
                            String rosterBalanceMessage = getResources().getString(ResourceIds3.player_unavailable, player.getName());
                            messageView.setText(rosterBalanceMessage);
                        }
                    }

                    // Every blocking check passed; what remains is affordability and loan status.
                    if (isAvailable == true && rosterOpen == true && hasBalancedSquad == true) {


                        // Checked before the loan case: the button is dimmed and unclickable, but
                        // the action area stays visible and the message hidden, so price and fee
                        // remain on screen.
                        if (canAfford == false) {
                            actionButton.setAlpha(0.35f);
                            actionButton.setClickable(false);
                            messageView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);
                        } else if (isFree == true) {

                            // For a player with a loan contract, the action area is replaced by
                            // the player_on_loan message.
                            actionButton.setAlpha(0.35f);
                            actionButton.setClickable(false);

                            messageView.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.GONE);


                            String freeMessage = getResources().getString(ResourceIds3.player_on_loan, player.getName());
                            messageView.setText(freeMessage);
                        } else {
                            // The only path that leaves actionButton clickable.
                            messageView.setVisibility(View.GONE);

                        }
                    } else {
                        // A blocking check failed: the action area is removed and messageView
                        // shows whichever text was written last.
                        actionButton.setAlpha(0.35f);
                        actionButton.setClickable(false);
                        actionLayout.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);

                    }
                } else {

                    // Reached on day 10 or later within an open week.
                    String npMessage = getResources().getString(ResourceIds3.transfer_not_allowed);

                    messageView.setText(npMessage);


                    actionButton.setAlpha(0.35f);
                    actionButton.setClickable(false);
                    actionLayout.setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);
                }
            } else {

                // Reached for any week other than 1 or 14.
                String npMessage = getResources().getString(ResourceIds3.transfer_not_allowed);

                messageView.setText(npMessage);


                actionButton.setAlpha(0.35f);
                actionButton.setClickable(false);
                actionLayout.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);

            }

    }




    /**
     * Maps a nationality name to its flag drawable by exact, case-sensitive string match,
     * returning flag_default for any unknown name; a null argument would throw
     * NullPointerException in the string switch.
     */
    private int getDrawableInt(String country) {

        switch (country) {
            case "Costa Rica":
                return DrawableIds.flag_costa_rica;
            case "Israel":
                return DrawableIds.flag_israel;
            case "Botswana":
                return DrawableIds.flag_botswana;
            case "Jordan":
                return DrawableIds.flag_jordan;
            case "Kosovo":
                return DrawableIds.flag_kosovo;
            case "Kuwait":
                return DrawableIds.flag_kuwait;
            case "Latvia":
                return DrawableIds.flag_latvia;
            case "Malawi":
                return DrawableIds.flag_malawi;
            case "Mexico":
                return DrawableIds.flag_mexico;
            case "Monaco":
                return DrawableIds.flag_monaco;
            case "Norway":
                return DrawableIds.flag_norway;
            case "Bosnia and Herzegovina":
                return DrawableIds.flag_bosnia_and_herzegovina;
            case "Congo (Republic)":
                return DrawableIds.flag_congo_republic;
            case "Panama":
                return DrawableIds.flag_panama;
            case "Poland":
                return DrawableIds.flag_poland;
            case "Northern Ireland":
                return DrawableIds.flag_northern_ireland;
            case "Russia":
                return DrawableIds.flag_russia;
            case "Rwanda":
                return DrawableIds.flag_rwanda;
            case "Serbia":
                return DrawableIds.flag_serbia;
            case "Sweden":
                return DrawableIds.flag_sweden;
            case "Taiwan":
                return DrawableIds.flag_taiwan;
            case "Turkey":
                return DrawableIds.flag_turkey;
            case "Tuvalu":
                return DrawableIds.flag_tuvalu;
            case "Sierra-Leone":
                return DrawableIds.flag_sierra_leone;
            case "Uganda":
                return DrawableIds.flag_uganda;
            case "Luxembourg":
                return DrawableIds.flag_luxembourg;
            case "Barbados":
                return DrawableIds.flag_barbados;
            case "Comoros":
                return DrawableIds.flag_comoros;
            case "Switzerland":
                return DrawableIds.flag_switzerland;
            case "Zambia":
                return DrawableIds.flag_zambia;
            case "Croatia":
                return DrawableIds.flag_croatia;
            case "Marshall Islands":
                return DrawableIds.flag_marshall_islands;
            case "Suriname":
                return DrawableIds.flag_suriname;
            case "Cape Verde":
                return DrawableIds.flag_cape_verde;
            case "Moldova":
                return DrawableIds.flag_moldova;
            case "Morocco":
                return DrawableIds.flag_morocco;
            case "Hungary":
                return DrawableIds.flag_hungary;
            case "Australia":
                return DrawableIds.flag_australia;
            case "Ethiopia":
                return DrawableIds.flag_ethiopia;
            case "Bulgaria":
                return DrawableIds.flag_bulgaria;
            case "Romania":
                return DrawableIds.flag_romania;
            case "El-Salvador":
                return DrawableIds.flag_el_salvador;
            case "São Tomé and Principe":
                return DrawableIds.flag_sao_tome_and_principe;
            case "Myanmar":
                return DrawableIds.flag_myanmar;
            case "Denmark":
                return DrawableIds.flag_denmark;
            case "South Korea":
                return DrawableIds.flag_south_korea;
            case "South Sudan":
                return DrawableIds.flag_south_sudan;
            case "Slovakia":
                return DrawableIds.flag_slovakia;
            case "Slovenia":
                return DrawableIds.flag_slovenia;
            case "DR Congo":
                return DrawableIds.flag_dr_congo;
            case "Iceland":
                return DrawableIds.flag_iceland;
            case "Dominican Republic":
                return DrawableIds.flag_dominican_republic;
            case "Burkina Faso":
                return DrawableIds.flag_burkina_faso;
            case "Tajikistan":
                return DrawableIds.flag_tajikistan;
            case "Netherlands":
                return DrawableIds.flag_netherlands;
            case "Namibia":
                return DrawableIds.flag_namibia;
            case "Afghanistan":
                return DrawableIds.flag_afghanistan;
            case "Micronesia (Federated)":
                return DrawableIds.flag_micronesia;
            case "United States of America":
                return DrawableIds.flag_united_states;
            case "Bangladesh":
                return DrawableIds.flag_bangladesh;
            case "Ivory Coast":
                return DrawableIds.flag_ivory_coast;
            case "Nigeria":
                return DrawableIds.flag_nigeria;
            case "Senegal":
                return DrawableIds.flag_senegal;
            case "Ireland":
                return DrawableIds.flag_ireland;
            case "Colombia":
                return DrawableIds.flag_colombia;
            case "Philippines":
                return DrawableIds.flag_philippines;
            case "Argentina":
                return DrawableIds.flag_argentina;
            case "Tanzania":
                return DrawableIds.flag_tanzania;
            case "Saint Vincent and the Grenadines":
                return DrawableIds.flag_saint_vincent_and_the_grenadines;
            case "Azerbaijan":
                return DrawableIds.flag_azerbaijan;
            case "Scotland":
                return DrawableIds.flag_scotland;
            case "Honduras":
                return DrawableIds.flag_honduras;
            case "Nicaragua":
                return DrawableIds.flag_nicaragua;
            case "Solomon Islands":
                return DrawableIds.flag_solomon_islands;
            case "Kiribati":
                return DrawableIds.flag_kiribati;
            case "Somalia":
                return DrawableIds.flag_somalia;
            case "Mauritius":
                return DrawableIds.flag_mauritius;
            case "Mongolia":
                return DrawableIds.flag_mongolia;
            case "New Zealand":
                return DrawableIds.flag_new_zealand;
            case "Ecuador":
                return DrawableIds.flag_ecuador;
            case "Jamaica":
                return DrawableIds.flag_jamaica;
            case "Seychelles":
                return DrawableIds.flag_seychelles;
            case "East-Timor":
                return DrawableIds.flag_east_timor;
            case "Cambodia":
                return DrawableIds.flag_cambodia;
            case "Cameroon":
                return DrawableIds.flag_cameroon;
            case "Equatorial Guinea":
                return DrawableIds.flag_equatorial_guinea;
            case "Madagascar":
                return DrawableIds.flag_madagascar;
            case "Chad":
                return DrawableIds.flag_chad;
            case "Cuba":
                return DrawableIds.flag_cuba;
            case "Fiji":
                return DrawableIds.flag_fiji;
            case "Iran":
                return DrawableIds.flag_iran;
            case "Iraq":
                return DrawableIds.flag_iraq;
            case "Laos":
                return DrawableIds.flag_laos;
            case "Mali":
                return DrawableIds.flag_mali;
            case "Oman":
                return DrawableIds.flag_oman;
            case "Peru":
                return DrawableIds.flag_peru;
            case "Togo":
                return DrawableIds.flag_togo;
            case "England":
                return DrawableIds.flag_england;
            case "Benin":
                return DrawableIds.flag_benin;
            case "Chile":
                return DrawableIds.flag_chile;
            case "China":
                return DrawableIds.flag_china;
            case "Egypt":
                return DrawableIds.flag_egypt;
            case "Gabon":
                return DrawableIds.flag_gabon;
            case "Ghana":
                return DrawableIds.flag_ghana;
            case "Haiti":
                return DrawableIds.flag_haiti;
            case "India":
                return DrawableIds.flag_india;
            case "Italy":
                return DrawableIds.flag_italy;
            case "Japan":
                return DrawableIds.flag_japan;
            case "Kenya":
                return DrawableIds.flag_kenya;
            case "Libya":
                return DrawableIds.flag_libya;
            case "Malta":
                return DrawableIds.flag_malta;
            case "Nauru":
                return DrawableIds.flag_nauru;
            case "Nepal":
                return DrawableIds.flag_nepal;
            case "Niger":
                return DrawableIds.flag_niger;
            case "Palau":
                return DrawableIds.flag_palau;
            case "Qatar":
                return DrawableIds.flag_qatar;
            case "Samoa":
                return DrawableIds.flag_samoa;
            case "Spain":
                return DrawableIds.flag_spain;
            case "Sudan":
                return DrawableIds.flag_sudan;
            case "Syria":
                return DrawableIds.flag_syria;
            case "Tonga":
                return DrawableIds.flag_tonga;
            case "Wales":
                return DrawableIds.flag_wales;
            case "Yemen":
                return DrawableIds.flag_yemen;
            case "Kyrgyzstan":
                return DrawableIds.flag_kyrgyzstan;
            case "Malaysia":
                return DrawableIds.flag_malaysia;
            case "Maldives":
                return DrawableIds.flag_maldives;
            case "Kazakhstan":
                return DrawableIds.flag_kazakhstan;
            case "Eritrea":
                return DrawableIds.flag_eritrea;
            case "Estonia":
                return DrawableIds.flag_estonia;
            case "Mozambique":
                return DrawableIds.flag_mozambique;
            case "Antigua and Barbuda":
                return DrawableIds.flag_antigua_and_barbuda;
            case "Montenegro":
                return DrawableIds.flag_montenegro;
            case "Saint Kitts and Nevis":
                return DrawableIds.flag_saint_kitts_and_nevis;
            case "Czech Republic":
                return DrawableIds.flag_czech_republic;
            case "North Korea":
                return DrawableIds.flag_north_korea;
            case "Macedonia":
                return DrawableIds.flag_macedonia;
            case "Liechtenstein":
                return DrawableIds.flag_liechtenstein;
            case "Singapore":
                return DrawableIds.flag_singapore;
            case "Central African Republic":
                return DrawableIds.flag_central_african_republic;
            case "Uzbekistan":
                return DrawableIds.flag_uzbekistan;
            case "Trinidad and Tobago":
                return DrawableIds.flag_trinidad_and_tobago;
            case "Saudi Arabia":
                return DrawableIds.flag_saudi_arabia;
            case "South Africa":
                return DrawableIds.flag_south_africa;
            case "Tunisia":
                return DrawableIds.flag_tunisia;
            case "San Marino":
                return DrawableIds.flag_san_marino;
            case "Albania":
                return DrawableIds.flag_albania;
            case "Algeria":
                return DrawableIds.flag_algeria;
            case "Portugal":
                return DrawableIds.flag_portugal;
            case "Turkmenistan":
                return DrawableIds.flag_turkmenistan;
            case "Andorra":
                return DrawableIds.flag_andorra;
            case "Finland":
                return DrawableIds.flag_finland;
            case "Papua New Guinea":
                return DrawableIds.flag_papua_new_guinea;
            case "Armenia":
                return DrawableIds.flag_armenia;
            case "Djibouti":
                return DrawableIds.flag_djibouti;
            case "Venezuela":
                return DrawableIds.flag_venezuela;
            case "Austria":
                return DrawableIds.flag_austria;
            case "Swaziland":
                return DrawableIds.flag_swaziland;
            case "Pakistan":
                return DrawableIds.flag_pakistan;
            case "Thailand":
                return DrawableIds.flag_thailand;
            case "Sri Lanka":
                return DrawableIds.flag_sri_lanka;
            case "Dominica":
                return DrawableIds.flag_dominica;
            case "Paraguay":
                return DrawableIds.flag_paraguay;
            case "Ukraine":
                return DrawableIds.flag_ukraine;
            case "Bahamas":
                return DrawableIds.flag_bahamas;
            case "Bahrain":
                return DrawableIds.flag_bahrain;
            case "Lithuania":
                return DrawableIds.flag_lithuania;
            case "Guinea-Bissau":
                return DrawableIds.flag_guinea_bissau;
            case "Belarus":
                return DrawableIds.flag_belarus;
            case "Belgium":
                return DrawableIds.flag_belgium;
            case "Indonesia":
                return DrawableIds.flag_indonesia;
            case "Uruguay":
                return DrawableIds.flag_uruguay;
            case "Georgia":
                return DrawableIds.flag_georgia;
            case "Germany":
                return DrawableIds.flag_germany;
            case "Lebanon":
                return DrawableIds.flag_lebanon;
            case "Bolivia":
                return DrawableIds.flag_bolivia;
            case "Lesotho":
                return DrawableIds.flag_lesotho;
            case "Mauritania":
                return DrawableIds.flag_mauritania;
            case "Liberia":
                return DrawableIds.flag_liberia;
            case "Guatemala":
                return DrawableIds.flag_guatemala;
            case "Vanuatu":
                return DrawableIds.flag_vanuatu;
            case "Burundi":
                return DrawableIds.flag_burundi;
            case "Grenada":
                return DrawableIds.flag_grenada;
            case "Angola":
                return DrawableIds.flag_angola;
            case "Belize":
                return DrawableIds.flag_belize;
            case "Bhutan":
                return DrawableIds.flag_bhutan;
            case "Vatican City":
                return DrawableIds.flag_vatican_city;
            case "Brazil":
                return DrawableIds.flag_brazil;
            case "Brunei":
                return DrawableIds.flag_brunei;
            case "Canada":
                return DrawableIds.flag_canada;
            case "Cyprus":
                return DrawableIds.flag_cyprus;
            case "United Arab Emirates":
                return DrawableIds.flag_united_arab_emirates;
            case "Saint Lucia":
                return DrawableIds.flag_saint_lucia;
            case "France":
                return DrawableIds.flag_france;
            case "Vietnam":
                return DrawableIds.flag_vietnam;
            case "Gambia":
                return DrawableIds.flag_gambia;
            case "Greece":
                return DrawableIds.flag_greece;
            case "Guinea":
                return DrawableIds.flag_guinea;
            case "Guyana":
                return DrawableIds.flag_guyana;
            default:
                return DrawableIds.flag_default;
        }
    }

    /**
     * Reads the row for playerId and closes the database straight away; the returned object stays
     * in player for the rest of the screen.
     */
    private void loadPlayer(){
        GameDatabase databaseHelper = new GameDatabase(this);
        player = databaseHelper.loadPlayer(playerId);
        databaseHelper.close();
    }


    /**
     * Shows a confirmation with the player's name and the formatted price, but only for players of
     * other clubs; only the positive button goes on to onPurchaseConfirmed.
     */
    private void showBuyConfirmDialog(){

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        //Is it actually a player from another club?
        if (player.getShirtNumber() != myTeamId) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alert_dialog_theme);
            builder.setTitle(getResources().getString(ResourceIds3.confirm_transfer_title));

            builder.setMessage(getResources().getString(ResourceIds3.confirm_transfer_message, player.getName(), formatter.format(price)));

            String rejectText = getResources().getString(ResourceIds3.dialog_cancel);
            builder.setNegativeButton(rejectText, (di, i) -> di.cancel());

            String purchaseText = getResources().getString(ResourceIds3.dialog_confirm);
            builder.setPositiveButton(purchaseText, (di, i) -> onPurchaseConfirmed(di, i));

            // With setCancelable(false), back presses and taps outside cannot close the dialog, so
            // one of its two buttons has to be pressed.
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Marks the player unavailable, performs the transfer, which also finishes the activity, and
     * then closes the dialog.
     */
    private void onPurchaseConfirmed(DialogInterface di, int i) {

        isAvailable = false;

        applyTransfer();

        di.cancel();
    }

    /**
     * Moves the player to myTeamId and books the money in two stores: first the live GameDatabase,
     * then the same computed values into SaveGameDatabase under the save id. The club from
     * getShirtNumber gains price and myTeamId loses it; the double totals take the price in
     * millions rounded to one decimal, e.g. 5,200,000 adds 5.2 and 5,249,999 adds
     * Math.round(52.49999) / 10.0 = 5.2.
     */
    private void applyTransfer() {
        SeasonDatabase databaseHelper = new SeasonDatabase(this);
        ContractDao transferCentreHelper = new ContractDao(this);
        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        SaveGameDatabase saveGameDatabase = new SaveGameDatabase(this);
        NegotiationDatabase transferCentreDb = new NegotiationDatabase(this);

        // Save slot id used by every SaveGameDatabase call below.
        final int nofile = databaseHelper.getSaveId();

        gameDatabaseHelper.updatePlayerTeam(player.getSquadSlot(), myTeamId);
        // Cash is read and written as a long, and the same sums are reused for the save copy, so
        // both stores end up with identical balances.
        long buyingClubBudget = gameDatabaseHelper.getTeamCash(player.getShirtNumber());
        gameDatabaseHelper.setTeamCash(buyingClubBudget + price, player.getShirtNumber());
        int oldPlayerAllTransferOut = gameDatabaseHelper.getTopTransferOut(player.getShirtNumber());
        int oldTeamAllTransferOut = gameDatabaseHelper.loadTransfersOut(player.getShirtNumber());
        double clubTransferOut = gameDatabaseHelper.getTeamAllTransferOut(player.getShirtNumber()) + Math.round(price / 100000.0) / 10.0;
        gameDatabaseHelper.setTeamTransfersOut(oldTeamAllTransferOut + price, player.getShirtNumber());
        gameDatabaseHelper.setTeamAllTransferOut(clubTransferOut, player.getShirtNumber());
        // The selling club's record sale is replaced only when this price is strictly higher than
        // the stored value.
        if (price > oldPlayerAllTransferOut) {
            gameDatabaseHelper.setTopTransferOut(price, player.getShirtNumber());
            gameDatabaseHelper.setTopTransferOutId(player.getSquadSlot(), player.getShirtNumber());
        }
        long sellingClubBudget = gameDatabaseHelper.getTeamCash(myTeamId);
        gameDatabaseHelper.setTeamCash(sellingClubBudget - price, myTeamId);
        int oldPlayerAllTransferIn = gameDatabaseHelper.getTeamTopTransferIn(myTeamId);
        int oldTeamAllTransferIn = gameDatabaseHelper.getTeamTransfersIn2(myTeamId);
        double newClubAllTransferIn = gameDatabaseHelper.getTeamTransfersIn(myTeamId) + Math.round(price / 100000.0) / 10.0;
        gameDatabaseHelper.setTeamTransfersIn(oldTeamAllTransferIn + price, myTeamId);
        gameDatabaseHelper.updateTeamTransferIn(newClubAllTransferIn, myTeamId);
        // The same strict rule applies to myTeamId's record purchase.
        if (price > oldPlayerAllTransferIn) {
            gameDatabaseHelper.setTopTransferIn(price, myTeamId);
            gameDatabaseHelper.setTopTransferInId(player.getSquadSlot(), myTeamId);
        }
        // Manager totals: one more player in for myTeamId and one more out for the selling club,
        // each with the price added in rounded millions.
        double newClubManagerAllTransferIn = gameDatabaseHelper.getAllTransferIn(myTeamId) + Math.round(price / 100000.0) / 10.0;
        double newClubManagerPlayersIn = gameDatabaseHelper.getPlayersIn(myTeamId) + 1;
        gameDatabaseHelper.updateManagerPlayersIn(newClubManagerPlayersIn, myTeamId);
        gameDatabaseHelper.updateManagerTransferIn(newClubManagerAllTransferIn, myTeamId);
        double oldClubManagerAllTransferOut = gameDatabaseHelper.getTeamTransfersOut(player.getShirtNumber()) + Math.round(price / 100000.0) / 10.0;
        double oldClubManagerPlayersOut = gameDatabaseHelper.getPlayersOut(player.getShirtNumber()) + 1;
        gameDatabaseHelper.updateManagerPlayersOut(oldClubManagerPlayersOut, player.getShirtNumber());
        gameDatabaseHelper.setManagerAllTransferOut(oldClubManagerAllTransferOut, player.getShirtNumber());
        // Records the deal as an offer row and as a transfer history row, both led by the season
        // value and week, with the player's current value and the price.
        transferCentreHelper.insertOffer(clubId, mode, player.getShirtNumber(), myTeamId, gameDatabaseHelper.getPlayerValue(player.getSquadSlot()), price, player.getSquadSlot(), 0, player.getValue(), 0, 0, 0);
        gameDatabaseHelper.insertTransferHistory(clubId, mode, player.getSquadSlot(), player.getShirtNumber(), myTeamId, gameDatabaseHelper.getPlayerValue(player.getSquadSlot()), price);

        // The player's open history is cleared before a new entry starts with myTeamId, the season
        // value, the price and the position group; squad harmony is reset to 0.0.
        gameDatabaseHelper.clearActivePlayerHistory(playerId);
        gameDatabaseHelper.insertPlayerHistory(myTeamId, playerId, clubId, price, player.getPositionGroup());
        gameDatabaseHelper.updateSquadHarmony(playerId, 0.0);

        // The season and contract stores are no longer needed, while gameDatabaseHelper stays open
        // because the save-copy history and offer inserts still call its getPlayerValue.
        databaseHelper.close();
        transferCentreHelper.close();

        //Transfer to SaveGame  database
        saveGameDatabase.updatePlayerTeam(player.getSquadSlot(), myTeamId, nofile);
        saveGameDatabase.updateTeamCash(buyingClubBudget + price, player.getShirtNumber(), nofile);
        saveGameDatabase.updateTeamCash(sellingClubBudget - price, myTeamId, nofile);

        saveGameDatabase.updateTeamTransfersOut(oldTeamAllTransferOut + price, player.getShirtNumber(), nofile);
        saveGameDatabase.updateTeamAllTransferOut(clubTransferOut, player.getShirtNumber(), nofile);
        saveGameDatabase.updateTeamTransfersIn(oldTeamAllTransferIn + price, myTeamId, nofile);
        saveGameDatabase.updateTeamAllTransferIn(newClubAllTransferIn, myTeamId, nofile);
        if (price > oldPlayerAllTransferOut) {
            saveGameDatabase.updateTeamTopTransferOut(price, player.getShirtNumber(), nofile);
            saveGameDatabase.updateTeamTopTransferOutId(player.getSquadSlot(), player.getShirtNumber(), nofile);
        }

        saveGameDatabase.insertTransferHistory(clubId, mode, player.getSquadSlot(), player.getShirtNumber(), myTeamId, gameDatabaseHelper.getPlayerValue(player.getSquadSlot()), price, 0, nofile);

        saveGameDatabase.updateManagerPlayersIn(newClubManagerPlayersIn, myTeamId, nofile);
        saveGameDatabase.updateManagerAllTransferIn(newClubManagerAllTransferIn, myTeamId, nofile);
        saveGameDatabase.updateManagerPlayersOut(oldClubManagerPlayersOut, player.getShirtNumber(), nofile);
        saveGameDatabase.updateManagerAllTransferOut(oldClubManagerAllTransferOut, player.getShirtNumber(), nofile);

        saveGameDatabase.clearActualPlayerHistory(playerId, nofile);
        saveGameDatabase.insertPlayerHistory(myTeamId, playerId, clubId, price, player.getPositionGroup(), nofile);
        saveGameDatabase.updatePlayerSquadHarmony(playerId, 0.0, nofile);

        // The negotiation store receives the same offer row as ContractDao, tagged with the save
        // id.
        transferCentreDb.insertOffer(clubId, mode, player.getShirtNumber(), myTeamId, gameDatabaseHelper.getPlayerValue(player.getSquadSlot()), price, player.getSquadSlot(), 0, player.getValue(), 0, 0, 0, nofile);
        transferCentreDb.close();
        gameDatabaseHelper.close();
        saveGameDatabase.close();

        // finish closes the profile, so no views are refreshed after the sale.
        finish();
    }

    /**
     * Counts myTeamId's players by position group, then subtracts every player the club has among
     * getSellerAndExtraPlayerIds, so the counts cover only players who stay; e.g. 3 goalkeepers
     * with 1 listed leaves goalkeeperCount at 2. It also resets isAvailable and clears it when the
     * viewed player is among those ids.
     */
    private void refreshSquadCounts() {

        // Zeroed first, so a repeated call does not add onto earlier counts.
        goalkeeperCount = 0;
        defenderCount = 0;
        midfielderCount = 0;
        forwardCount = 0;

        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        ArrayList<Player> playerList = gameDatabaseHelper.getPlayersByTeam3(myTeamId);

        for (int i = 0; i < playerList.size(); i++) {

            if (playerList.get(i).getPositionGroup() == 0){
                goalkeeperCount++;
            } else if (playerList.get(i).getPositionGroup() == 1){
                defenderCount++;
            } else if (playerList.get(i).getPositionGroup() == 2){
                midfielderCount++;
            } else {
                forwardCount++;
            }
        }

        ContractDao transferCentreHelper = new ContractDao(this);
        final ArrayList<Integer> Players = transferCentreHelper.getSellerAndExtraPlayerIds(myTeamId);
        transferCentreHelper.close();

        // The ids are turned into Player objects before the database is closed, since the
        // subtraction needs their position groups.
        ArrayList<Player> players = gameDatabaseHelper.getPlayersByIds(Players);
        gameDatabaseHelper.close();

        isAvailable = true;

        for (int k = 0; k < Players.size(); k++) {
            // The Integer is unboxed, so the ids are compared by value.
            if (Players.get(k) == playerId) {
                isAvailable = false;
            }
        }

        for (int j = 0; j < players.size(); j++) {
             if (players.get(j).getPositionGroup() == 0) {
                goalkeeperCount--;
            } else if (players.get(j).getPositionGroup() == 1) {
                defenderCount--;
            } else if (players.get(j).getPositionGroup() == 2) {
                midfielderCount--;
            } else {
                forwardCount--;
            }
        }
    }

    /**
     * Keeps only the lengths of the getSellerAndExtraPlayerIds lists for myTeamId and for the
     * player's current club.
     */
    private void countTeamSize() {
        ContractDao transferCentreHelper = new ContractDao(this);
        final ArrayList<Integer> players1 = transferCentreHelper.getSellerAndExtraPlayerIds(myTeamId);
        final ArrayList<Integer> players = transferCentreHelper.getSellerAndExtraPlayerIds(player.getShirtNumber());
        squadSize = players1.size();
        sellerSquadSize = players.size();
        transferCentreHelper.close();
    }

    /**
     * Counts the player's current club by position group, including the viewed player, stores
     * whether the player has a loan contract in isFree, and loads myTeamId's cash into budget; the
     * counters are zeroed first so that only this call's result remains.
     */
    private void countPlayersByPosition() {

        sellerGoalkeepers = 0;
        sellerDefenders = 0;
        sellerMidfielders = 0;
        sellerForwards = 0;

        GameDatabase gameDatabaseHelper = new GameDatabase(this);
        ArrayList<Player> playerList = gameDatabaseHelper.getPlayersByTeam3(player.getShirtNumber());
        isFree = gameDatabaseHelper.hasLoanContract(playerId);


        for (int i = 0; i < playerList.size(); i++) {

            if (playerList.get(i).getPositionGroup() == 0) {
                sellerGoalkeepers++;
            } else if (playerList.get(i).getPositionGroup() == 1) {
                sellerDefenders++;
            } else if (playerList.get(i).getPositionGroup() == 2) {
                sellerMidfielders++;
            } else {
                sellerForwards++;
            }

        }

        budget = gameDatabaseHelper.getTeamCash(myTeamId);
        gameDatabaseHelper.close();

    }
}
