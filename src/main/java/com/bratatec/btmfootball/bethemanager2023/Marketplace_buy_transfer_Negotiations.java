/*
 * Runs the screen where the user bids a transfer fee for another team's player. onCreate loads the
 * user's team, the season, the target player, its transfer contract and both squads, and records
 * an opening offer. It then builds the list of own players that may be added to the bid and wires
 * the amount field and two buttons. A TextWatcher turns the typed text into offerAmount, and an
 * optional extra player picked in ExtraPlayerDialogFragment adds selectedFee. The attempts count
 * is saved and restored with the instance state and locks the offer button at three; accepting an
 * offer writes it, debits team cash and opens the salary screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;

public class Marketplace_buy_transfer_Negotiations extends BaseActivity implements View.OnClickListener, ExtraPlayerDialogFragment.ExtraPlayerListener {
    protected TextView paceView;
    protected  TextView shootingView;
    protected TextView salaryView;
    protected TextView tierView;

    protected TextView passingView;
    protected TextView ageView;
    protected  TextView dribblingView;
    protected  TextView defendingView;
    protected TextView physiqueView;
    protected  TextView roleView;
    protected  TextView nameView;
    protected  TextView teamView;
    protected TextView positionView;
    protected TextView starsView;
    protected  TextView valueView;
    protected TextView selectedPositionView;
    protected TextView selectedValueView;
    protected  TextView marketValueView;
    protected TextView statusView;
    /**
     * The user's own squad as a raw list of Player objects, cast on every read; used for position
     * counts, candidate building and looking up the chosen extra player.
     */
    private ArrayList teamPlayers;
    /**
     * The selling team's squad; it is only counted by position group to decide whether the seller
     * has room for an extra player.
     */
    private ArrayList sellerPlayers;
    /**
     * Filled once by populateCandidates during onCreate, then re-sorted and handed to the picker
     * dialog on each click of the pick button.
     */
    private final ArrayList freekickCandidates = new ArrayList();
    protected  TextView cashView;
    protected TextView wageView;
    protected  TextView stepOne;
    protected TextView stepTwo;
    /**
     * Ids from getTeamPlayerIds for the user's team; any squad player whose id appears here is
     * left out of the candidate list.
     */
    private ArrayList ownedPlayerIds = new ArrayList();
    protected  TextView stepThree;
    private int seasonId = 0;
    private int seasonNumber = 0;
    protected Button offerButton;
    protected Button freekickButton;
    protected Button salaryButton;
    protected TextView rangeView;
    private int teamId = 0;
    protected EditText amountInput;
    /**
     * True until the amount field first gains focus, so its initial text is cleared only once.
     */
    boolean firstFocus = true;
    /**
     * Loaded once in onCreate; the cash checks and the debit in acceptOffer all read this value.
     */
    private long teamCash = 0;
    private PlayerContract contract;
    private int selectedPlayerId = 0;
    private Player player;
    /**
     * Value of the chosen extra player, or 0 when none is chosen; it is added to offerAmount
     * whenever the bid is compared with the asking price.
     */
    private int selectedFee = 0;
    /**
     * Market value computed for the chosen extra player; it is only passed on to the stored offer
     * and history rows.
     */
    private int selectedExtra = 0;
    private String sellerTeamName;
    /**
     * Whole-currency amount parsed from the input; it is set to 0 before every edit and rebuilt
     * after it, so an empty or unparsable field leaves it at 0.
     */
    private int offerAmount = 0;
    /**
     * Number of offers made on this screen; at 3 or more the offer button is locked and the step
     * indicators all show done.
     */
    private int attempts = 0;

    /**
     * Builds the screen, and the order matters: season data first, then the player, because both
     * squad queries and the seller name need player.getTeamId(). The insert calls use the
     * contract's asking price, and populateCandidates needs both squads and ownedPlayerIds before
     * it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_marketplace_buy_transfer_negotiations);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing.
        int player_id = intent.getIntExtra("player_id", 0);


        // Each DAO is opened, read and closed straight away; nothing holds a database handle after
        // onCreate.
        SeasonDatabase gamedao = new SeasonDatabase(this);
        teamId = gamedao.getTeamId();
        seasonId = gamedao.getSeasonId();
        seasonNumber = gamedao.getSeason();
        gamedao.close();

        PlayerDao player2dao = new PlayerDao(this);
        player = player2dao.getPlayer(player_id);
        teamCash = player2dao.getTeamCash(teamId);
        sellerTeamName = player2dao.getTeamName(player.getTeamId());
        sellerPlayers = player2dao.getPlayersForTeam(player.getTeamId());
        teamPlayers = player2dao.getTeamSquad(teamId);
        player2dao.close();

        ContractDao contractdao = new ContractDao(this);
        contract = contractdao.getTransferByPlayer(player_id);
        // Must be read before populateCandidates below, which filters the squad against these ids.
        ownedPlayerIds = contractdao.getTeamPlayerIds(teamId);
        // When the screen is first created, a negotiation row is inserted with the asking price
        // and the player's value, and a matching history row is inserted below. A recreated
        // activity keeps the rows already inserted.
        if (savedInstanceState == null) {
            contractdao.insertOffer(player_id, teamId, 0, player.getTeamId(), 1, contract.getAskingPrice(), 0, 0, player.getValue(), 0, 0,0);
        } else {
            // Restores the attempt count so a recreated screen keeps the lock and step indicators.
            attempts = savedInstanceState.getInt("attempts", 0);
        }
        contractdao.close();

        // Runs only after teamPlayers, sellerPlayers, ownedPlayerIds and player are all loaded.
        populateCandidates();

        // The history row carries seasonId in addition to the fields of the negotiation row.
        ContractHistoryDao contracthistory = new ContractHistoryDao(this);
        if (savedInstanceState == null) {
            contracthistory.insertHistory(player_id,teamId, 0, player.getTeamId(), 1, contract.getAskingPrice(), 0, 0, player.getValue(), 0, 0,0, seasonId);
        }
        contracthistory.close();

        wageView = (TextView)findViewById(IdRes.player_wage);
        statusView = (TextView) findViewById(IdRes.player_status);
        nameView = (TextView) findViewById(IdRes.player_name);
        teamView = (TextView)findViewById(IdRes.player_team);
        starsView = (TextView)findViewById(IdRes.player_stars);
        valueView = (TextView) findViewById(IdRes.player_value);
        marketValueView = (TextView) findViewById(IdRes.player_market_value);
        paceView = (TextView)  findViewById(IdRes.player_pace);
        shootingView = (TextView) findViewById(IdRes.player_shooting);
        passingView = (TextView) findViewById(IdRes.player_passing);
        dribblingView = (TextView) findViewById(IdRes.player_dribbling);
        defendingView = (TextView) findViewById(IdRes.player_defending);
        physiqueView = (TextView) findViewById(IdRes.player_physique);
        tierView = (TextView) findViewById(IdRes.player_tier);
        roleView = (TextView) findViewById(IdRes.player_role);
        cashView = (TextView) findViewById(IdRes.team_cash);
        stepOne = (TextView) findViewById(IdRes.step_one);
        stepTwo = (TextView) findViewById(IdRes.step_two);
        stepThree = (TextView) findViewById(IdRes.step_three);
        offerButton = (Button) findViewById(IdRes.button_offer);
        salaryButton = (Button) findViewById(IdRes.button_salary);
        rangeView = (TextView) findViewById(IdRes.value_range);
        amountInput = (EditText) findViewById(IdRes.offer_amount);
        selectedPositionView = (TextView) findViewById(IdRes.selected_player_name);
        selectedValueView = (TextView) findViewById(IdRes.selected_player_value);

        // The pick button uses an icon font, so its text is a glyph string from resources rather
        // than a label.
        freekickButton = (Button) findViewById(IdRes.button_pick_player);
        freekickButton.setOnClickListener(this);
        Typeface fontawesome = ResourcesCompat.getFont(this, FontRes.fontawesome);
        freekickButton.setTypeface(fontawesome);
        freekickButton.setText(getString(StringRes.icon_pick_player));

        selectedValueView.setText("");
        selectedPositionView.setText(getResources().getString(StringRes.no_player_selected));


        // Keeps offerAmount in step with the field and rewrites the field as a grouped whole
        // number after every edit.
        amountInput.addTextChangedListener(new TextWatcher() {
            // Clearing offerAmount here means any edit starts from 0, and the value is rebuilt in
            // afterTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                offerAmount = 0;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The watcher removes itself before calling setText and re-adds itself at the end;
            // without that, setText would fire this method again without end.
            @Override
            public void afterTextChanged(Editable s) {
                NumberFormat currency_format = NumberFormat.getInstance();
                currency_format.setMaximumFractionDigits(0);
                currency_format.setMinimumFractionDigits(0);
                amountInput.removeTextChangedListener(this);
                if(s.length() == 0){
                    offerAmount = 0;
                }
                else{
                    String localString = s.toString();
                    // Strips dollar signs, commas, periods, non-breaking spaces and double quotes
                    // before parsing, so "1,250,000" and "1.250.000" both become "1250000".
                    // Because periods are removed too, "1.5" becomes 15.
                    String temp = localString.replaceAll("[$,.\\u00A0\"]", "");
                    double parsed = 0.0;
                    try {
                        // On a ParseException the error is logged and parsed stays 0.0, so
                        // offerAmount becomes 0 and the field shows 0.
                        parsed = currency_format.parse(temp).doubleValue();
                    } catch (ParseException e) {
                        Log.e("error", "An error occurred", e);
                    }
                    // Math.round gives a long, which is clamped to the int range; for example,
                    // 3,000,000,000 is stored as 2,147,483,647 while the field still shows the
                    // unclamped formatted number.
                    offerAmount = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(parsed)));
                    String output = currency_format.format(parsed);
                    amountInput.setText(output);
                }
                // setText moves the caret to the start, so it is put back at the end to let the
                // user keep typing.
                if (amountInput.getText().length() > 0){
                    amountInput.setSelection(amountInput.getText().length());
                }
                amountInput.addTextChangedListener(this);
            }
        });

        // The first time the field gains focus its text is cleared, which also resets offerAmount
        // through the watcher; later focus changes leave the text alone.
        amountInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && firstFocus) {
                amountInput.getText().clear();
                firstFocus = false;
            }
        });

        // A bid is only weighed when the typed amount is above 10,000 or an extra player is
        // chosen; 10,000 alone gets the minimum-offer dialog. The cash check compares only
        // offerAmount, not selectedFee, with teamCash. Example: asking 5,000,000, typed 3,000,000,
        // extra player worth 2,500,000 gives a total of 5,500,000, which passes; with 4,000,000
        // cash the confirm dialog opens.
        offerButton.setOnClickListener(v -> {
            if(offerAmount > 10000 || selectedPlayerId != 0){
                if (offerAmount + selectedFee < contract.getAskingPrice()){
                    // A bid below the asking price uses up an attempt: submitOffer runs right
                    // after the dialog is shown.
                    showTooLowDialog();
                    submitOffer();
                }
                else if (offerAmount > teamCash){
                    showTooHighDialog();
                }
                else{
                    showOfferDialog();}
            }
            else{
                showMinimumOfferDialog();
            }

        });

        // Puts back the lock that submitOffer applies, using the count restored from the saved
        // state.
        if(attempts >= 3){
            offerButton.setClickable(false);
            offerButton.setAlpha(0.35f);
            amountInput.setClickable(false);
        }

        // Same entry rule as the offer button, but a bid below the asking price opens a dialog
        // whose only button leaves the screen. A total above four times the asking price is also
        // refused. Example: asking 2,000,000 accepts a total of up to 8,000,000, and 8,000,001
        // gets the too-high dialog.
        salaryButton.setOnClickListener(v -> {
            if(offerAmount > 10000 || selectedPlayerId != 0){
                if (offerAmount + selectedFee < contract.getAskingPrice()){
                    showRejectDialog();
                }
                else if(offerAmount + selectedFee > contract.getAskingPrice() * 4) {
                    showOfferTooHighDialog();
                }
                else if(offerAmount > teamCash){
                    showTooHighDialog();
                }
                else{
                    showAcceptDialog();
                }
            }
            else{
                showMinimumOfferDialog();
            }
        });
    }

    /**
     * Maps attempts onto the three step indicators: 0 leaves all pending, 1 and 2 mark that many
     * as done, and every value from 3 upward falls to the default branch and marks all three done.
     */
    private void updateStepBackgrounds() {
        switch (this.attempts) {
            case 0: {
                this.stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
                this.stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
                this.stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
                break;
            }
            case 1: {
                this.stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
                this.stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
                this.stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
                break;
            }
            case 2: {
                this.stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
                this.stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
                this.stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
                break;
            }
            default: {
                this.stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
                this.stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
                this.stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
            }
        }
    }

    /**
     * Counts the attempt and stores the offer with status 1 in both the negotiation and history
     * tables, together with the extra player's id, market value and fee. Cash is debited by
     * offerAmount only. Example: 10,000,000 cash and a 4,000,000 offer store and show 6,000,000
     * even when an extra player is included.
     */
    private void acceptOffer(){
        attempts = attempts + 1;
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        ContractDao dao = new ContractDao(this);
        dao.updateOffer(player.getId(),teamId,offerAmount,contract.getAskingPrice(),1, selectedPlayerId, selectedExtra, selectedFee);
        dao.close();
        ContractHistoryDao hdao = new ContractHistoryDao(this);
        hdao.updateHistory(player.getId(),teamId,offerAmount,contract.getAskingPrice(),1,selectedPlayerId, selectedExtra, selectedFee, seasonId);
        hdao.close();
        PlayerDao playerdao = new PlayerDao(this);
        cashView.setText(format.format(teamCash - offerAmount));
        playerdao.setTeamCash(teamCash - offerAmount, teamId);
        playerdao.close();
        // Clearing the field and removing its key listener leaves the input empty and unable to
        // take more typing; callers then move on to the salary screen.
        amountInput.getText().clear();
        amountInput.setFocusable(false);
        amountInput.setEnabled(false);
        amountInput.setCursorVisible(false);
        amountInput.setKeyListener(null);
    }

    /**
     * Records a rejected attempt, refreshes the indicators, clears the input and zeroes
     * offerAmount so the next bid starts empty.
     */
    private void submitOffer(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        String amountText = "";
        attempts = attempts + 1;
        updateStepBackgrounds();
        amountText = amountInput.getText().toString();
        if (isNumeric(amountText)){
            offerAmount = Integer.parseInt(amountText);

        }
        // Clearing also fires the TextWatcher, which sets offerAmount to 0 as well.
        amountInput.getText().clear();
        offerAmount = 0;
        // After the third attempt the offer button stops taking clicks and is dimmed to 35%
        // opacity.
        if(attempts >= 3){
            offerButton.setClickable(false);
            offerButton.setAlpha(0.35f);
            amountInput.setClickable(false);
        }
    }

    // Own players that may be added to the offer, keeping both squads' position balance
    private void populateCandidates(){
        // Counts the user's squad per position group 0 to 3; any other group value is not counted.
        int keepers = 0;
        int defenders = 0;
        int midfielders = 0;
        int forwards = 0;
        int keeperspots = 0;
        int defenderspots = 0;
        int midfielderspots = 0;
        int forwardspots = 0;

        for(int i = 0; i < teamPlayers.size(); i++){
            if (((Player)teamPlayers.get(i)).getPositionGroup() == 0){
                keepers += 1;
            }
            else if(((Player)teamPlayers.get(i)).getPositionGroup() == 1){
                defenders += 1;
            }
            else if(((Player)teamPlayers.get(i)).getPositionGroup() == 2){
                midfielders += 1;
            }
            else if(((Player)teamPlayers.get(i)).getPositionGroup() == 3){
                forwards += 1;
            }
        }

        // The same count for the selling team; these counts limit which extra players the seller
        // would take.
        for(int i = 0; i < sellerPlayers.size(); i++){
            if (((Player)sellerPlayers.get(i)).getPositionGroup() == 0){
                keeperspots += 1;
            }
            else if(((Player)sellerPlayers.get(i)).getPositionGroup() == 1){
                defenderspots += 1;
            }
            else if(((Player)sellerPlayers.get(i)).getPositionGroup() == 2){
                midfielderspots += 1;
            }
            else if(((Player)sellerPlayers.get(i)).getPositionGroup() == 3){
                forwardspots += 1;
            }
        }

        // Nested scan: a squad player is kept only if its id matches none of ownedPlayerIds, so
        // the cost grows with squad size times list size.
        ArrayList unloanedPlayers = new ArrayList();
        boolean loaned = false;
        for(int i = 0; i < teamPlayers.size(); i++){
            loaned = false;
            for(int m = 0; m < ownedPlayerIds.size(); m++){
                if ((Integer)ownedPlayerIds.get(m) == ((Player)teamPlayers.get(i)).getId()){
                    loaned = true;
                }
            }

            if(!loaned){
                unloanedPlayers.add(teamPlayers.get(i));
            }
        }

        // A candidate must be worth less than twice the target's value. Players in the target's
        // own position group always qualify; others only when the user has a surplus and the
        // seller has room: keepers above 2 against seller below 3, defenders and midfielders above
        // 5 against below 10, forwards above 3 against below 7. Example: target 1,000,000, a
        // forward worth 1,800,000, the user has 4 forwards and the seller 6 gives a match; a
        // seller with 7 forwards does not.
        for(int i = 0; i < unloanedPlayers.size(); i++){
            if (((Player)unloanedPlayers.get(i)).getValue() < (player.getValue() * 2)){
                if(((Player)unloanedPlayers.get(i)).getPositionGroup() == player.getPositionGroup()){
                    freekickCandidates.add(unloanedPlayers.get(i));
                }
                else if (((Player)unloanedPlayers.get(i)).getPositionGroup() == 0 && keepers > 2 && keeperspots < 3){
                    freekickCandidates.add(unloanedPlayers.get(i));
                }
                else if (((Player)unloanedPlayers.get(i)).getPositionGroup() == 1 && defenders > 5 && defenderspots < 10){
                    freekickCandidates.add(unloanedPlayers.get(i));
                }
                else if (((Player)unloanedPlayers.get(i)).getPositionGroup() == 2 && midfielders > 5 && midfielderspots < 10){
                    freekickCandidates.add(unloanedPlayers.get(i));
                }
                else if (((Player)unloanedPlayers.get(i)).getPositionGroup() == 3 && forwards > 3 && forwardspots < 7){
                    freekickCandidates.add(unloanedPlayers.get(i));
                }
            }
        }

    }

    /**
     * Callback from the picker dialog; the id is stored first and then setSelectedPlayer sets the
     * fee and labels, with id 0 clearing the choice.
     */
    @Override
    public void onExtraPlayerSelected(int id){
        selectedPlayerId = id;
        setSelectedPlayer(id);
    }

    /**
     * The final order after both sorts is highest value first, with equal values ordered by higher
     * market value. Example: (5M, 4M market), (3M, 2M), (5M, 6M) end up as (5M, 6M), (5M, 4M),
     * (3M, 2M). The current selectedPlayerId and seller name go to the dialog along with the list.
     */
    @Override
    public void onClick(View v) {
        if(v == freekickButton){
            Comparator<Player> compareValue = (zo1, zo2) -> zo1.getValue() - zo2.getValue();
            Comparator<Player> compareByValueDescending = (zo1, zo2) -> {

                int value1 = zo1.getValue();
                int value2 = zo2.getValue();
                int marketValue1 = zo1.getMarketValue();
                int marketValue2 = zo2.getMarketValue();
                if(value2 == value1) {
                    return marketValue2 - marketValue1;
                }
                return Integer.compare(value2, value1);
            };
            freekickCandidates.sort(compareValue);
            freekickCandidates.sort(compareByValueDescending);
            ExtraPlayerDialogFragment freekickDialog = new ExtraPlayerDialogFragment(freekickCandidates, selectedPlayerId, sellerTeamName);
            freekickDialog.show(getSupportFragmentManager(), "pickFreekickDialog");
        }
    }


    /**
     * Called from onResume, so the card is refilled from the fields loaded in onCreate each time
     * the screen comes to the front. The step indicators are refreshed last, after the rest of the
     * card.
     */
    private void bindPlayerInfo() {
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);

        nameView.setText(player.getName());
        teamView.setText(sellerTeamName);
        valueView.setText(currency_format.format(player.getValue()));
        marketValueView.setText(currency_format.format(player.getMarketValue()));
        cashView.setText(currency_format.format(teamCash));
        // The contract's exact asking price is shown only as a band from getValueRange.
        rangeView.setText(getValueRange(contract.getAskingPrice()));
        Typeface fontawesome = ResourcesCompat.getFont(this, FontRes.fontawesome);

        starsView.setTypeface(fontawesome);
        starsView.setText(player.getStarsText(this));
        bindPlayerStats();
        updateStepBackgrounds();
    }

    /**
     * Fills the six ratings and tints each by band: up to 25 lowest, 26–45 low, 46–65 medium,
     * 66–79 high, 80–89 higher, 90 and above highest. Example: shooting 80 gets the higher
     * background and 90 the highest.
     */
    private void bindPlayerStats() {
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);

        this.paceView.setText(currency_format.format(this.player.getPace()));
        this.shootingView.setText(currency_format.format(this.player.getShooting()));
        this.passingView.setText(currency_format.format(this.player.getPassing()));
        this.dribblingView.setText(currency_format.format(this.player.getDribbling()));
        this.defendingView.setText(currency_format.format(this.player.getDefending()));
        this.physiqueView.setText(currency_format.format(this.player.getPhysique()));
        // The wage is shown only from the second season on. INVISIBLE keeps its space
        // in the layout.
        if (this.seasonNumber > 1) {
            this.wageView.setText(this.getResources().getString(StringRes.wage_value, new Object[]{currency_format.format(this.player.getWage())}));
        } else {
            this.wageView.setVisibility(View.INVISIBLE);
        }
        // Tactic values 0, 1 and 2 get their own label and colour; any other value uses the last
        // label. The first and last labels are upper-cased.
        if (this.player.getTactic() == 0) {
            this.statusView.setText(this.getResources().getString(StringRes.level_first_label).toUpperCase());
            this.statusView.setTextColor(ContextCompat.getColor(this, ColorRes.level_first));
        } else if (this.player.getTactic() == 1) {
            this.statusView.setText(this.getResources().getString(StringRes.level_second_label));
            this.statusView.setTextColor(ContextCompat.getColor(this, ColorRes.level_second));
        } else if (this.player.getTactic() == 2) {
            this.statusView.setText(this.getResources().getString(StringRes.level_third_label));
            this.statusView.setTextColor(ContextCompat.getColor(this, ColorRes.level_third));
        } else {
            this.statusView.setText(this.getResources().getString(StringRes.level_last_label).toUpperCase());
            this.statusView.setTextColor(ContextCompat.getColor(this, ColorRes.level_last));
        }
        if (this.player.getShooting() <= 25) {
            this.shootingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_lowest));
        } else if (this.player.getShooting() > 25 && this.player.getShooting() <= 45) {
            this.shootingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_low));
        } else if (this.player.getShooting() > 45 && this.player.getShooting() <= 65) {
            this.shootingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_medium));
        } else if (this.player.getShooting() > 65 && this.player.getShooting() <= 79) {
            this.shootingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_high));
        } else if (this.player.getShooting() > 79 && this.player.getShooting() < 90) {
            this.shootingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_higher));
        } else {
            this.shootingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_highest));
        }
        if (this.player.getPace() <= 25) {
            this.paceView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_lowest));
        } else if (this.player.getPace() > 25 && this.player.getPace() <= 45) {
            this.paceView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_low));
        } else if (this.player.getPace() > 45 && this.player.getPace() <= 65) {
            this.paceView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_medium));
        } else if (this.player.getPace() > 65 && this.player.getPace() <= 79) {
            this.paceView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_high));
        } else if (this.player.getPace() > 79 && this.player.getPace() < 90) {
            this.paceView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_higher));
        } else {
            this.paceView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_highest));
        }
        if (this.player.getPassing() <= 25) {
            this.passingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_lowest));
        } else if (this.player.getPassing() > 25 && this.player.getPassing() <= 45) {
            this.passingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_low));
        } else if (this.player.getPassing() > 45 && this.player.getPassing() <= 65) {
            this.passingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_medium));
        } else if (this.player.getPassing() > 65 && this.player.getPassing() <= 79) {
            this.passingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_high));
        } else if (this.player.getPassing() > 79 && this.player.getPassing() < 90) {
            this.passingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_higher));
        } else {
            this.passingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_highest));
        }
        if (this.player.getDribbling() <= 25) {
            this.dribblingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_lowest));
        } else if (this.player.getDribbling() > 25 && this.player.getDribbling() <= 45) {
            this.dribblingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_low));
        } else if (this.player.getDribbling() > 45 && this.player.getDribbling() <= 65) {
            this.dribblingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_medium));
        } else if (this.player.getDribbling() > 65 && this.player.getDribbling() <= 79) {
            this.dribblingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_high));
        } else if (this.player.getDribbling() > 79 && this.player.getDribbling() < 90) {
            this.dribblingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_higher));
        } else {
            this.dribblingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_highest));
        }
        if (this.player.getDefending() <= 25) {
            this.defendingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_lowest));
        } else if (this.player.getDefending() > 25 && this.player.getDefending() <= 45) {
            this.defendingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_low));
        } else if (this.player.getDefending() > 45 && this.player.getDefending() <= 65) {
            this.defendingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_medium));
        } else if (this.player.getDefending() > 65 && this.player.getDefending() <= 79) {
            this.defendingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_high));
        } else if (this.player.getDefending() > 79 && this.player.getDefending() < 90) {
            this.defendingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_higher));
        } else {
            this.defendingView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_highest));
        }
        if (this.player.getPhysique() <= 25) {
            this.physiqueView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_lowest));
        } else if (this.player.getPhysique() > 25 && this.player.getPhysique() <= 45) {
            this.physiqueView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_low));
        } else if (this.player.getPhysique() > 45 && this.player.getPhysique() <= 65) {
            this.physiqueView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_medium));
        } else if (this.player.getPhysique() > 65 && this.player.getPhysique() <= 79) {
            this.physiqueView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_high));
        } else if (this.player.getPhysique() > 79 && this.player.getPhysique() < 90) {
            this.physiqueView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_higher));
        } else {
            this.physiqueView.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_highest));
        }
        // Tier 1 and 2 have their own labels; every other tier shows the third label in upper case
        // with the last colour. Role below follows the same scheme.
        if (this.player.getTier() == 1) {
            this.tierView.setText(this.getResources().getString(StringRes.level_first_label).toUpperCase());
            this.tierView.setTextColor(ContextCompat.getColor(this, ColorRes.level_first));
        } else if (this.player.getTier() == 2) {
            this.tierView.setText(this.getResources().getString(StringRes.level_second_label));
            this.tierView.setTextColor(ContextCompat.getColor(this, ColorRes.level_second));
        } else {
            this.tierView.setText(this.getResources().getString(StringRes.level_third_label).toUpperCase());
            this.tierView.setTextColor(ContextCompat.getColor(this, ColorRes.level_last));
        }
        if (this.player.getRole() == 1) {
            this.roleView.setText(this.getResources().getString(StringRes.level_first_label).toUpperCase());
            this.roleView.setTextColor(ContextCompat.getColor(this, ColorRes.level_first));
        } else if (this.player.getRole() == 2) {
            this.roleView.setText(this.getResources().getString(StringRes.level_second_label));
            this.roleView.setTextColor(ContextCompat.getColor(this, ColorRes.level_second));
        } else {
            this.roleView.setText(this.getResources().getString(StringRes.level_third_label).toUpperCase());
            this.roleView.setTextColor(ContextCompat.getColor(this, ColorRes.level_last));
        }
    }

    /**
     * The dialog shown depends on the attempt count. Below 3 attempts, "offer again" counts a
     * rejected attempt through submitOfferOnly and "confirm" accepts through confirmOffer. At 3 or
     * more, the user can only cancel or accept through confirmOfferWithSalary. The amount shown
     * includes the extra player's fee, for example 3,000,000 plus 2,500,000 shows 5,500,000.
     */
    private void showOfferDialog(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        if(attempts < 3){
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.offer_title));
        builder.setMessage(getResources().getString(StringRes.offer_amount_message, currency_format.format(offerAmount + selectedFee)) + "\n\n" + getResources().getString(StringRes.offer_player_message, player.getName()));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_offer_again),
                (dialog, id) -> {
                    submitOfferOnly(dialog, id);
                });

        builder.setPositiveButton(
                getResources().getString(StringRes.button_confirm_offer),
                (dialog, id) -> {
                    confirmOffer(dialog, id);
                });
        // Not cancelable, so the dialog closes only through one of its buttons.
        builder.setCancelable(false);
        builder.create().show();}
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
            builder.setTitle(getResources().getString(StringRes.offer_title));
            builder.setMessage(getResources().getString(StringRes.offer_amount_message, currency_format.format(offerAmount + selectedFee)));

            builder.setNegativeButton(
                    getResources().getString(StringRes.button_cancel),
                    (dialog, id) -> {
                        dialog.cancel();
                    });

            builder.setPositiveButton(
                    getResources().getString(StringRes.button_accept_offer),
                    (dialog, id) -> {
                        confirmOfferWithSalary(dialog, id);
                    });
            builder.setCancelable(false);
            builder.create().show();
        }
    }


    /**
     * Forces the font scale to 1 before the activity inflates anything, so the system font-size
     * setting does not enlarge this screen's text.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = (float) 1;
        applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * id 0 clears the choice, and both the fee and market value go back to 0. Otherwise the squad
     * is searched for the id; the player's value becomes selectedFee and computeMarketValue()
     * becomes selectedExtra. When no squad player matches, the previous fee, extra and labels stay
     * as they were.
     */
    void setSelectedPlayer(int id) {
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        if (id == 0){
            String valueText = "";
            selectedExtra = 0;
            selectedFee = 0;
            selectedValueView.setText(valueText);
            String positionText = getResources().getString(StringRes.no_player_selected);
            selectedPositionView.setText(positionText);
        }
        else{
            for(int i = 0; i < teamPlayers.size(); i++){
                if(((Player)teamPlayers.get(i)).getId() == id){
                    String temp = "(" + currency_format.format(((Player)teamPlayers.get(i)).getValue()) + ")";
                    selectedExtra = ((Player)teamPlayers.get(i)).computeMarketValue();
                    selectedFee = ((Player)teamPlayers.get(i)).getValue();

                    selectedValueView.setText(temp);
                    String positionText = ((Player)teamPlayers.get(i)).getName();
                    selectedPositionView.setText(positionText);
                }
            }
        }

    }

    /**
     * Reached from the salary button once the total is within one to four times the asking price
     * and the typed amount is affordable. The only button accepts through finishWithoutSalary,
     * which also ends on the salary screen.
     */
    private void showAcceptDialog(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.offer_title));
        builder.setMessage(getResources().getString(StringRes.offer_amount_message, currency_format.format(offerAmount + selectedFee)) + "\n\n" +  getResources().getString(StringRes.offer_player_message, player.getName()));

        builder.setPositiveButton(
                getResources().getString(StringRes.button_confirm_offer),
                (dialog, id) -> {
                    finishWithoutSalary(dialog, id);
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shows the team's current cash so the user can see how far the typed amount exceeds it.
     */
    private void showTooHighDialog(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.attention_title));
        builder.setMessage(getResources().getString(StringRes.not_enough_cash_message, currency_format.format(teamCash)));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_ok),
                (dialog, id) -> {
                    dialog.cancel();
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Informs only; the attempt it reports is counted by the caller's submitOffer call, not by
     * this dialog.
     */
    private void showTooLowDialog(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.attention_title));
        builder.setMessage(getResources().getString(StringRes.offer_too_low_message, currency_format.format(offerAmount + selectedFee)));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_ok),
                (dialog, id) -> {
                    dialog.cancel();
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Offers no way back to bidding: its only button leaves the screen through cancelAndExit.
     */
    private void showRejectDialog(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.attention_title));
        builder.setMessage(getResources().getString(StringRes.offer_too_low_message, currency_format.format(offerAmount + selectedFee)));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_leave),
                (dialog, id) -> {
                    cancelAndExit(dialog, id);
                });

        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Back press asks for confirmation first; only "yes" closes the screen, through confirmBack.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.attention_title));
        builder.setMessage(getResources().getString(StringRes.leave_negotiation_message, player.getName()));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_no),
                (dialog, id) -> {
                    dialog.cancel();
                });

        builder.setPositiveButton(
                getResources().getString(StringRes.button_yes),
                (dialog, id) -> {
                    confirmBack(dialog, id);
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Refilling the card here rather than in onCreate means it also runs after returning from
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindPlayerInfo();}

    /**
     * Saves the attempt count under the same key that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("attempts", attempts);
    }
    /**
     * Accepts an optional leading minus followed by at least one ASCII digit and nothing else.
     * Examples: "-12" passes, "-" and "" fail, and "1,000" fails on the comma. The int range is
     * not checked.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }

        int length = str.length();

        if (length == 0) {
            return false;
        }

        int i = 0;
        if (str.charAt(0) == '-') {
            if (length == 1) {
                return false;
            }
            i = 1;
        }

        char c;
        for (; i < length; i++) {
            c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }

        return true;
    }

    /**
     * Shown by the salary button when the total, including the extra player's fee, is more than
     * four times the asking price.
     */
    private void showOfferTooHighDialog(){
        NumberFormat currency_format = NumberFormat.getInstance();
        currency_format.setMaximumFractionDigits(0);
        currency_format.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.attention_title));
        builder.setMessage(getResources().getString(StringRes.offer_too_high_message, currency_format.format(offerAmount + selectedFee)));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_ok),
                (dialog, id) -> {
                    dialog.cancel();
                });
        builder.setCancelable(false);
        builder.create().show();
    }



    /**
     * Shown when the typed amount is 10,000 or less and no extra player is chosen.
     */
    private void showMinimumOfferDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_transfer_Negotiations.this, StyleRes.AlertDialogTheme);
        builder.setTitle(getResources().getString(StringRes.attention_title));
        builder.setMessage(getResources().getString(StringRes.offer_minimum_message));

        builder.setNegativeButton(
                getResources().getString(StringRes.button_ok),
                (dialog, id) -> {
                    dialog.cancel();
                });
        builder.setCancelable(false);
        builder.create().show();
    }




    /**
     * Each band's upper bound is inclusive: 5,000,000 gives "0 - 5M" and 5,000,001 gives "5 -
     * 10M". Zero and negative prices land in the first band, and anything above 150,000,000 gives
     * "+150M".
     */
    private String getValueRange(int asking_price){
        String range = "";
        if(asking_price <= 5000000){
            range = "0 - 5M";
        }
        else if (asking_price <= 10000000){
            range = "5 - 10M";
        }
        else if (asking_price <= 20000000){
            range = "10 - 20M";
        }
        else if (asking_price <= 30000000){
            range = "20 - 30M";
        }
        else if (asking_price <= 50000000){
            range = "30 - 50M";
        }
        else if (asking_price <= 75000000){
            range = "50 - 75M";
        }
        else if (asking_price <= 100000000){
            range = "75 - 100M";
        }
        else if (asking_price <= 150000000){
            range = "100 - 150M";
        }
        else {
            range = "+150M";
        }
        return range;
    }

    /**
     * Passes the player id and the contract's asking price on; finish() removes this screen, so
     * back from the salary screen does not return to it.
     */
    private void openSalaryScreen(){
        Intent intent = new Intent(Marketplace_buy_transfer_Negotiations.this, Marketplace_buy_transfer_Negotiations_salary.class);
        intent.putExtra("player_id", player.getId());
        intent.putExtra("valueAsked", contract.getAskingPrice());
        startActivity(intent);
        finish();
    }
    /* Listeners */
    private void confirmBack(DialogInterface dialog, int id) {

        // Calls the superclass directly to skip the confirmation dialog of this class's own
        // onBackPressed.
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Accepts the bid, closes the dialog and moves to the salary screen, in that order.
     */
    private void confirmOffer(DialogInterface dialog, int id) {
        acceptOffer();

        dialog.cancel();
        openSalaryScreen();
    }
    /**
     * Used once three attempts have been made; it performs the same steps as confirmOffer.
     */
    private void confirmOfferWithSalary(DialogInterface dialog, int id) {
        acceptOffer();

        dialog.cancel();
        openSalaryScreen();
    }

    /**
     * Counts a rejected attempt through submitOffer and returns to bidding.
     */
    private void submitOfferOnly(DialogInterface dialog, int id) {
        submitOffer();

        dialog.cancel();
    }

    /**
     * Used by the salary button's accept dialog; like confirmOffer it accepts and opens the salary
     * screen.
     */
    private void finishWithoutSalary(DialogInterface dialog, int id) {
        acceptOffer();

        dialog.cancel();
        openSalaryScreen();
    }

    /**
     * Leaves the screen without the back-press confirmation; the rows inserted in onCreate stay as
     * written.
     */
    private void cancelAndExit(DialogInterface dialog, int id) {
        dialog.cancel();
        super.onBackPressed();
    }
}
