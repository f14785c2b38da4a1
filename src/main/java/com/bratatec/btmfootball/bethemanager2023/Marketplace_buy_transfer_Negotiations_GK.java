/*
 * Runs the screen where the user bids a transfer fee for one player from another club, optionally
 * adding one of their own players to the offer. onCreate reads the season ids, the player, the
 * team cash, both squads and the transfer contract. It then writes a zero-amount offer row to
 * ContractDao and to NegotiationDatabase, and builds the list of own players that may be added to
 * the offer. A text watcher turns the typed amount into offerAmount. The offer and submit buttons
 * check offerAmount plus extraPlayerValue against contract.getRole() and teamCash, then show a
 * dialog. Accepting runs acceptOffer, which deducts cash and updates both offer rows, and then
 * openSalaryScreen. Offer attempts are counted in negotiationRound, capped at three and kept
 * across recreation.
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
import java.util.Objects;

public class Marketplace_buy_transfer_Negotiations_GK extends BaseActivity implements View.OnClickListener, ExtraPlayerDialogFragment.ExtraPlayerListener {

    /**
     * The user's team id from SeasonDatabase; it keys the cash lookup, the own squad, the excluded
     * ids and both offer rows.
     */
    private int teamId;
    private String teamName;
    /**
     * Read once in onCreate. acceptOffer stores teamCash minus offerAmount to the database without
     * changing this field, and the screen then finishes.
     */
    private long teamCash;
    /**
     * View fields are bound in onCreate but only filled by refreshViews from onResume, so they
     * hold layout defaults until the screen resumes.
     */
    protected TextView nameView, positionView, ageView, tacticView, starsView, positioningView, valueView, marketValueView;
    protected TextView divingView, handlingView, cashView;
    protected TextView stepOneView, stepTwoView, stepThreeView;
    /**
     * The transfer record for the player. getRole() serves as the asking amount in every offer
     * check, in the price band label and in the salary screen extra.
     */
    private PlayerContract contract;
    /**
     * Filled once by buildCandidateList from ownPlayers. onClick sorts it in place and hands it to
     * the extra-player dialog.
     */
    private final ArrayList candidatePlayers = new ArrayList();
    /**
     * Integer ids matched against each own player's getSquadSlot(); a match keeps that player out
     * of candidatePlayers.
     */
    private ArrayList excludedPlayerIds = new ArrayList();
    /**
     * Season counter from SeasonDatabase; bindPlayerStats shows the age only when it is above 1.
     */
    private int seasonNumber;
    private Player player;
    /**
     * Season id written into the NegotiationDatabase rows.
     */
    private int seasonId;
    /**
     * Players loaded with the target player's getShirtNumber() value; only their position-group
     * counts are used, in buildCandidateList.
     */
    private ArrayList sellerPlayers;
    /**
     * Own players not on loan. They are the source for candidatePlayers and the lookup table in
     * updateSelectedPlayer.
     */
    private ArrayList ownPlayers;
    /**
     * getSquadSlot() of the own player added to the offer; 0 means none. Set only through
     * onExtraPlayerSelected.
     */
    private int selectedPlayerId = 0;
    /**
     * Added to offerAmount in every asking-price check and in each dialog amount, but not in the
     * cash check or the cash deduction.
     */
    private int extraPlayerValue = 0;
    /**
     * Filled from the chosen player's computeMarketValue() and stored with the offer rows.
     */
    private int extraPlayerWage = 0;
    /**
     * Whole-number amount parsed by the text watcher. It is 0 while the field is empty, and
     * continueNegotiationRound sets it back to 0.
     */
    private int offerAmount = 0;
    /**
     * Offer-button rounds used so far, 0 to 3 under normal use. Three or more disables the offer
     * button, and the value survives recreation through onSaveInstanceState.
     */
    private int negotiationRound = 0;
    protected Button offerButton;
    protected Button submitButton;
    protected TextView priceRangeView;
    protected EditText offerInput;
    protected TextView freekickTakerView, freekickRatingView;
    protected Button pickFreekickButton;

    /**
     * Replaces the configuration's font scale with 1.0 before the activity is built, so the system
     * text-size setting cannot enlarge this layout.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    /**
     * The store reads come first because buildCandidateList needs player, ownPlayers,
     * sellerPlayers and excludedPlayerIds, and the offer rows need contract. Views are bound after
     * that, and their text is set later in onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.transferNegotiationsGk);
        // A missing extra gives player id 0, which is passed to loadPlayer and getTransferByPlayer
        // as it is.
        int playerId = getIntent().getIntExtra("player_id", 0);
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        this.teamId = seasonDb.getTeamId();
        this.seasonId = seasonDb.getSeasonId();
        this.seasonNumber = seasonDb.getSeason();
        // Each store is closed before the next one is opened, so only one is held open at a time.
        seasonDb.close();
        GameDatabase db = new GameDatabase(this);
        this.player = db.loadPlayer(playerId);
        this.teamCash = db.getTeamCash(this.teamId);
        // The team name is looked up with the player's getShirtNumber() value and is later shown
        // in the extra-player dialog.
        this.teamName = db.getTeamName(this.player.getShirtNumber());
        this.sellerPlayers = db.getPlayersByTeam2(this.player.getShirtNumber());
        this.ownPlayers = db.getTeamPlayersNotOnLoan(this.teamId);
        db.close();
        ContractDao offerDb = new ContractDao(this);
        // The rest of the class calls contract.getRole() without a null check, so a transfer row
        // for playerId must exist.
        this.contract = offerDb.getTransferByPlayer(playerId);
        this.excludedPlayerIds = offerDb.getTeamPlayerIdsAndExtras(this.teamId);
        // A zero-amount offer row is written to each store when the screen is first created,
        // before any bid is made; a recreated screen keeps those rows and its round count.
        // acceptOffer later overwrites the amounts.
        if (savedInstanceState == null) {
            offerDb.insertOffer(playerId, this.teamId, 0, this.player.getShirtNumber(), 0, this.contract.getRole(), 0, 0, this.player.getValue(), 0, 0, 0);
        } else {
            this.negotiationRound = savedInstanceState.getInt("negotiationRound", 0);
        }
        offerDb.close();

        // Build candidate list for this team
        buildCandidateList();
        // The second store gets the same zero-amount row as ContractDao, plus seasonId as a final
        // column.
        NegotiationDatabase negotiationDb = new NegotiationDatabase(this);
        if (savedInstanceState == null) {
            negotiationDb.insertOffer(
                    playerId,
                    this.teamId,
                    0,
                    this.player.getShirtNumber(),
                    0,
                    this.contract.getRole(),
                    0,
                    0,
                    this.player.getValue(),
                    0,
                    0,
                    0,
                    this.seasonId
            );
        }
        negotiationDb.close();

        this.nameView = (TextView) findViewById(ResourceIds2.playerName);
        this.positionView = (TextView) findViewById(ResourceIds2.playerPosition);
        this.ageView = (TextView) findViewById(ResourceIds2.playerAge);
        this.tacticView = (TextView) findViewById(ResourceIds2.playerTactic);
        this.starsView = (TextView) findViewById(ResourceIds2.playerStars);
        this.valueView = (TextView) findViewById(ResourceIds2.playerValue);
        this.marketValueView = (TextView) findViewById(ResourceIds2.playerMarketValue);
        this.divingView = (TextView) findViewById(ResourceIds2.playerDiving);
        this.handlingView = (TextView) findViewById(ResourceIds2.playerHandling);
        this.positioningView = (TextView) findViewById(ResourceIds2.playerPositioning);
        this.cashView = (TextView) findViewById(ResourceIds2.teamCash);
        this.stepOneView = (TextView) findViewById(ResourceIds2.roundOne);
        this.stepTwoView = (TextView) findViewById(ResourceIds2.roundTwo);
        this.stepThreeView = (TextView) findViewById(ResourceIds2.roundThree);
        this.offerButton = (Button) findViewById(ResourceIds2.offerButton);
        this.submitButton = (Button) findViewById(ResourceIds2.submitButton);
        this.priceRangeView = (TextView) findViewById(ResourceIds2.priceRange);
        this.offerInput = (EditText) findViewById(ResourceIds2.offerInput);
        this.freekickTakerView = (TextView) findViewById(ResourceIds2.freekickTaker);
        this.freekickRatingView = (TextView) findViewById(ResourceIds2.freekickRating);
        this.pickFreekickButton = (Button) findViewById(ResourceIds2.pickFreekickButton);
        // Only the pick button goes through this class's onClick; the offer and submit buttons use
        // their own lambdas.
        this.pickFreekickButton.setOnClickListener(this);
        Typeface myriad = ResourcesCompat.getFont(this, FontIds.labelFont);
        this.pickFreekickButton.setTypeface(myriad);
        this.pickFreekickButton.setText(getString(StringRes.pickPlayerButton));
        // This initial state matches what updateSelectedPlayer(0) shows when no extra player is
        // chosen.
        this.freekickRatingView.setText("");
        this.freekickTakerView.setText(getResources().getString(StringRes.noPlayerSelected));
        // After each edit the watcher strips the symbols and separators, parses the digits, stores
        // the rounded number in offerAmount and writes it back with locale grouping. For example,
        // typing 12345 becomes "12,345" in a comma-grouping locale and sets offerAmount to 12345.
        this.offerInput.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setMaximumFractionDigits(0);
                        nf.setMinimumFractionDigits(0);
                        // The watcher removes itself first, because setText below would otherwise
                        // call afterTextChanged again and loop.
                        offerInput.removeTextChangedListener(this);
                        String currentString = s.toString();
                        double parsed;
                        // An empty field sets offerAmount to 0 and leaves the text alone. Clearing
                        // the field elsewhere reaches this branch.
                        if (s.length() == 0) {
                            offerAmount = 0;
                        } else {
                            String formatted;
                            // The listed symbols, including the decimal point and the no-break
                            // space some locales group with, are dropped, so "1.500" and "1,500"
                            // both reach the parser as 1500.
                            currentString = currentString.replaceAll("[$,.\\u00A0\"]", "");
                            try {
                                // NumberFormat.parse reads a leading number. Text that does not
                                // start with one throws ParseException, which is logged and
                                // treated as 0, so the field then shows "0".
                                parsed = Objects.requireNonNull(nf.parse(currentString)).doubleValue();
                            } catch (ParseException e) {
                                Log.e("error", "An error occurred", e);
                                parsed = 0;
                            }
                            // A rounded amount that is too large for int is clamped to
                            // Integer.MAX_VALUE rather than wrapping.
                            offerAmount = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(parsed)));
                            // Writing the regrouped text back keeps separators current as digits
                            // are added or removed.
                            formatted = nf.format(parsed);
                            offerInput.setText(formatted);
                        }
                        // setText moves the caret away from the end, so it is placed after the
                        // last character again so typing can continue there.
                        if (offerInput.getText().length() > 0) {
                            offerInput.setSelection(offerInput.getText().length());
                        }
                        // The watcher is reattached only after the text is final, ready for the
                        // next edit.
                        offerInput.addTextChangedListener(this);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                }
        );
        // The first time the field gains focus its text is cleared once, using firstFocus.
        // Clearing fires the watcher, which sets offerAmount to 0.
        this.offerInput.setOnFocusChangeListener(
                (view, hasFocus) -> {
                    if (hasFocus) {
                        if (Marketplace_buy_transfer_Negotiations_GK.this.firstFocus) {
                            Marketplace_buy_transfer_Negotiations_GK.this.offerInput.getText().clear();
                            Marketplace_buy_transfer_Negotiations_GK.this.firstFocus = false;
                        }
                    }
                }
        );
        // The checks run in order and only the first match shows. If offerAmount is 10000 or less
        // with no extra player, the minimum dialog shows. If the total is below the asking amount,
        // the too-low dialog shows and a round is used. If offerAmount alone is above the cash,
        // the cash dialog shows. Otherwise the offer dialog shows. Example: asking 2,000,000,
        // offer 1,500,000 plus an extra player worth 600,000 gives a total of 2,100,000, which
        // passes, but a cash of 1,000,000 still stops it.
        this.offerButton.setOnClickListener(
                view -> {
                    if ((offerAmount <= 10000) && (selectedPlayerId == 0)) {
                        showMinimumOfferDialog();
                    } else if (offerAmount + extraPlayerValue < contract.getRole()) {
                        showTooLowDialog();
                        continueNegotiationRound();
                    } else if (offerAmount > teamCash) {
                        showTooHighDialog();
                    } else {
                        showFinalOfferDialog();
                    }
                }
        );
        // Same order as the offer button, with an added upper limit of four times the asking
        // amount. Here a too-low total leads to the leave dialog and uses no round. Example:
        // asking 1,000,000 with a total of 4,500,000 exceeds 4,000,000 and shows the limit dialog.
        this.submitButton.setOnClickListener(
                view -> {
                    if ((offerAmount <= 10000) && (selectedPlayerId == 0)) {
                        showMinimumOfferDialog();
                    } else if (offerAmount + extraPlayerValue < contract.getRole()) {
                        showLowOfferDialog();
                    } else if (offerAmount + extraPlayerValue > contract.getRole() * 4) {
                        showExceedsLimitDialog();
                    } else if (offerAmount > teamCash) {
                        showTooHighDialog();
                    } else {
                        showLastOfferDialog();
                    }
                }
        );
        // After recreation with three rounds already used, the disabled offer state that
        // continueNegotiationRound set before is applied again.
        if (this.negotiationRound >= 3) {
            this.offerButton.setClickable(false);
            this.offerButton.setAlpha(0.35f);
            this.offerInput.setClickable(false);
        }
    }

    /**
     * Counts each position group 0 to 3 in both squads and drops own players listed in
     * excludedPlayerIds. It keeps players worth less than twice the target player's value. A
     * player in the target's own position group is always kept; a player in another group is kept
     * only if the own club has more than, and the other club fewer than, that group's set count.
     * Example: a defender worth 1,500,000 against a target worth 1,000,000, with six own defenders
     * and nine on the other side, is added; with ten on the other side he is not.
     */
    private void buildCandidateList() {
        int keeperCount = 0;
        int defenderCount = 0;
        int middlefielderCount = 0;
        int forwardCount = 0;

        // Players whose group is outside 0 to 3 are not counted. Later they are added only when
        // they share the target's group.
        for (int index = 0; index < this.ownPlayers.size(); index++) {
            if (((Player) this.ownPlayers.get(index)).getPositionGroup() == 0) {
                keeperCount++;
            } else if (((Player) this.ownPlayers.get(index)).getPositionGroup() == 1) {
                defenderCount++;
            } else if (((Player) this.ownPlayers.get(index)).getPositionGroup() == 2) {
                middlefielderCount++;
            } else if (((Player) this.ownPlayers.get(index)).getPositionGroup() == 3) {
                forwardCount++;
            }
        }

        int sellerKeeperCount = 0;
        int sellerDefenderCount = 0;
        int sellerMiddlefielderCount = 0;
        int sellerForwardCount = 0;

        for (int index = 0; index < this.sellerPlayers.size(); index++) {
            if (((Player) this.sellerPlayers.get(index)).getPositionGroup() == 0) {
                sellerKeeperCount++;
            } else if (((Player) this.sellerPlayers.get(index)).getPositionGroup() == 1) {
                sellerDefenderCount++;
            } else if (((Player) this.sellerPlayers.get(index)).getPositionGroup() == 2) {
                sellerMiddlefielderCount++;
            } else if (((Player) this.sellerPlayers.get(index)).getPositionGroup() == 3) {
                sellerForwardCount++;
            }
        }

        ArrayList tempList = new ArrayList();
        boolean isExcluded = false;
        // Each own player is compared with every excluded id. One match is enough to exclude the
        // player, and duplicate ids change nothing.
        for (int index = 0; index < this.ownPlayers.size(); index++) {
            isExcluded = false;
            for (int i = 0; i < this.excludedPlayerIds.size(); i++) {
                if (((Integer) this.excludedPlayerIds.get(i)).intValue() == ((Player) this.ownPlayers.get(index)).getSquadSlot()) {
                    isExcluded = true;
                }
            }
            if (!isExcluded) {
                tempList.add((Player) this.ownPlayers.get(index));
            }
        }

        for (int index = 0; index < tempList.size(); index++) {
            // The limit is strict: a player worth exactly twice the target's value is left out.
            if (((Player) tempList.get(index)).getValue() < this.player.getValue() * 2) {
                if (((Player) tempList.get(index)).getPositionGroup() != this.player.getPositionGroup()) {
                    if ((((Player) tempList.get(index)).getPositionGroup() == 0) && (keeperCount > 2) && (sellerKeeperCount < 3)) {
                        this.candidatePlayers.add((Player) tempList.get(index));
                    } else if ((((Player) tempList.get(index)).getPositionGroup() == 1) && (defenderCount > 5) && (sellerDefenderCount < 10)) {
                        this.candidatePlayers.add((Player) tempList.get(index));
                    } else if ((((Player) tempList.get(index)).getPositionGroup() == 2) && (middlefielderCount > 5) && (sellerMiddlefielderCount < 10)) {
                        this.candidatePlayers.add((Player) tempList.get(index));
                    } else if ((((Player) tempList.get(index)).getPositionGroup() == 3) && (forwardCount > 3) && (sellerForwardCount < 7)) {
                        this.candidatePlayers.add((Player) tempList.get(index));
                    }
                } else {
                    this.candidatePlayers.add((Player) tempList.get(index));
                }
            }
        }
    }

    /**
     * Uses one round, shows and stores the cash after paying offerAmount (the extra player's value
     * is not deducted), and writes the final amounts over both zero rows. The rows are keyed by
     * player.getSquadSlot() and teamId. It then locks the field.
     */
    private void acceptOffer() {
        this.negotiationRound++;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        GameDatabase db = new GameDatabase(this);
        this.cashView.setText(nf.format(this.teamCash - this.offerAmount));
        db.setTeamCash(this.teamCash - this.offerAmount, this.teamId);
        db.close();
        ContractDao offerDb = new ContractDao(this);
        offerDb.updateOffer(this.player.getSquadSlot(), this.teamId, this.offerAmount, this.contract.getRole(), 0, this.selectedPlayerId, this.extraPlayerWage, this.extraPlayerValue);
        offerDb.close();
        NegotiationDatabase negotiationDb = new NegotiationDatabase(this);
        negotiationDb.updateOfferValues(this.player.getSquadSlot(), this.teamId, this.offerAmount, this.contract.getRole(), 0, this.selectedPlayerId, this.extraPlayerWage, this.extraPlayerValue, this.seasonId);
        negotiationDb.close();
        // The field is cleared only after both writes, because clearing fires the watcher, which
        // sets offerAmount to 0.
        this.offerInput.getText().clear();
        this.offerInput.setFocusable(false);
        this.offerInput.setEnabled(false);
        this.offerInput.setCursorVisible(false);
        // Removing the key listener and disabling focus stop any further typing into the offer
        // field.
        this.offerInput.setKeyListener(null);
    }

    /**
     * Maps the asking amount to a band label whose upper bound is inclusive. For example,
     * 10,000,000 gives "5 - 10M" and 10,000,001 gives "10 - 20M". Zero and negative amounts fall
     * in the first band.
     */
    private String salaryBand(int amount) {
        if (amount <= 5000000) {
            return "0 - 5M";
        } else if (amount <= 10000000) {
            return "5 - 10M";
        } else if (amount <= 20000000) {
            return "10 - 20M";
        } else if (amount <= 30000000) {
            return "20 - 30M";
        } else if (amount <= 50000000) {
            return "30 - 50M";
        } else if (amount <= 75000000) {
            return "50 - 75M";
        } else if (amount <= 100000000) {
            return "75 - 100M";
        } else if (amount <= 150000000) {
            return "100 - 150M";
        } else {
            return "+150M";
        }
    }

    /**
     * Each of the three goalkeeper ratings gets a background by band: up to 25, 26 to 45, 46 to
     * 65, 66 to 79, 80 to 89, and 90 or above. For example, 79 gets the good background and 90 the
     * excellent one.
     */
    private void bindPlayerStats() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        this.divingView.setText(nf.format(this.player.getDiving()));
        this.handlingView.setText(nf.format(this.player.getHandling()));
        this.positioningView.setText(nf.format(this.player.getPositioning()));
        // In the first season, age is hidden with INVISIBLE rather than GONE, so its layout space is
        // kept.
        if (seasonNumber > 1) {
            this.ageView.setText(getResources().getString(StringRes.playerAgeFormat, nf.format(this.player.getAge())));
        } else {
            this.ageView.setVisibility(View.INVISIBLE);
        }
        // Tactic 0 and any value outside 0 to 2 use upper-cased labels; 1 and 2 show their strings
        // unchanged.
        if (this.player.getTactic() == 0) {
            this.tacticView.setText(getResources().getString(StringRes.firstTacticLabel).toUpperCase());
            this.tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.firstTacticColor));
        } else if (this.player.getTactic() == 1) {
            this.tacticView.setText(getResources().getString(StringRes.secondTacticLabel));
            this.tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.secondTacticColor));
        } else if (this.player.getTactic() == 2) {
            this.tacticView.setText(getResources().getString(StringRes.thirdTacticLabel));
            this.tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.thirdTacticColor));
        } else {
            this.tacticView.setText(getResources().getString(StringRes.otherTacticLabel).toUpperCase());
            this.tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.otherTacticColor));
        }

        if (this.player.getDiving() <= 25) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingVeryLow));
        } else if ((this.player.getDiving() > 25) && (this.player.getDiving() <= 45)) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingLow));
        } else if ((this.player.getDiving() > 45) && (this.player.getDiving() <= 65)) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingMedium));
        } else if ((this.player.getDiving() > 65) && (this.player.getDiving() <= 79)) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingGood));
        } else if ((this.player.getDiving() > 79) && (this.player.getDiving() < 90)) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingVeryGood));
        } else {
            this.divingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingExcellent));
        }

        if (this.player.getHandling() <= 25) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingVeryLow));
        } else if ((this.player.getHandling() > 25) && (this.player.getHandling() <= 45)) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingLow));
        } else if ((this.player.getHandling() > 45) && (this.player.getHandling() <= 65)) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingMedium));
        } else if ((this.player.getHandling() > 65) && (this.player.getHandling() <= 79)) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingGood));
        } else if ((this.player.getHandling() > 79) && (this.player.getHandling() < 90)) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingVeryGood));
        } else {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingExcellent));
        }

        if (this.player.getPositioning() <= 25) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingVeryLow));
        } else if ((this.player.getPositioning() > 25) && (this.player.getPositioning() <= 45)) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingLow));
        } else if ((this.player.getPositioning() > 45) && (this.player.getPositioning() <= 65)) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingMedium));
        } else if ((this.player.getPositioning() > 65) && (this.player.getPositioning() <= 79)) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingGood));
        } else if ((this.player.getPositioning() > 79) && (this.player.getPositioning() < 90)) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingVeryGood));
        } else {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, DrawableIds.ratingExcellent));
        }
    }

    /**
     * Called from onResume, so the labels are rebuilt from the fields on every return to the
     * screen; the stores are not read again.
     */
    private void refreshViews() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        this.nameView.setText(this.player.getName());
        this.positionView.setText(this.player.getPositionLabel(this));
        this.valueView.setText(nf.format(this.player.getValue()));
        this.marketValueView.setText(nf.format(this.player.getMarketValue()));
        this.cashView.setText(nf.format(this.teamCash));
        // The price range shows the band for the asking amount, not the exact figure.
        this.priceRangeView.setText(salaryBand(this.contract.getRole()));
        Typeface myriad = ResourcesCompat.getFont(this, FontIds.labelFont);
        this.starsView.setTypeface(myriad);
        this.starsView.setText(this.player.getStarsText(this));
        bindPlayerStats();
        updateRoundIndicators();
    }

    /**
     * Used on a too-low offer-button bid and on the continue button of the offer dialog. It uses
     * one round, updates the step markers, empties the field and disables the offer button once
     * three rounds are used.
     */
    private void continueNegotiationRound() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        this.negotiationRound++;
        updateRoundIndicators();
        String currentString = this.offerInput.getText().toString();
        if (isNumeric(currentString)) {
            this.offerAmount = Integer.parseInt(currentString);
        }

        // Clearing the field fires the watcher's empty branch, and the next line also zeroes
        // offerAmount, so the next bid starts from zero.
        this.offerInput.getText().clear();
        this.offerAmount = 0;
        if (this.negotiationRound >= 3) {
            this.offerButton.setClickable(false);
            this.offerButton.setAlpha(0.35f);
            this.offerInput.setClickable(false);
        }
    }

    /**
     * Marks how many of the three steps are done: round 0 none, 1 the first, 2 the first two, and
     * 3 or more all three.
     */
    private void updateRoundIndicators() {
        if (this.negotiationRound == 0) {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundPending));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundPending));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundPending));
        } else if (this.negotiationRound == 1) {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundDone));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundPending));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundPending));
        } else if (this.negotiationRound == 2) {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundDone));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundDone));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundPending));
        } else {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundDone));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundDone));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.roundDone));
        }
    }

    /**
     * Passes the player's getSquadSlot() as "player_id" and the asking amount as "valueAsked".
     * finish() removes this screen, so going back from the salary screen does not return to this
     * bid.
     */
    private void openSalaryScreen() {
        Intent newOffer = new Intent(
                Marketplace_buy_transfer_Negotiations_GK.this,
                Marketplace_buy_transfer_Negotiations_salary_GK.class
        );
        newOffer.putExtra("player_id", Marketplace_buy_transfer_Negotiations_GK.this.player.getSquadSlot());
        newOffer.putExtra("valueAsked", Marketplace_buy_transfer_Negotiations_GK.this.contract.getRole());
        Marketplace_buy_transfer_Negotiations_GK.this.startActivity(newOffer);
        Marketplace_buy_transfer_Negotiations_GK.this.finish();
    }

    /**
     * Runs refreshViews on every resume, including the first one after onCreate, which is when the
     * labels first get their text.
     */
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    /**
     * Only the round count is saved. The chosen extra player and its value and wage go back to
     * their defaults when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("negotiationRound", this.negotiationRound);
    }

    /**
     * Back asks for confirmation first. The dialog cannot be dismissed, so the user must choose
     * stay or leave.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.warningTitle));
        builder.setMessage(getResources().getString(StringRes.leaveNegotiationMessage, new Object[]{this.player.getName()}));
        builder.setNegativeButton(getResources().getString(StringRes.noButton), (dialog, id) -> dialog.cancel());
        builder.setPositiveButton(getResources().getString(StringRes.yesButton), (dialog, id) -> Marketplace_buy_transfer_Negotiations_GK.this.leaveNegotiation(dialog, id));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * The second sort decides the order the dialog shows: highest value first, and equal values
     * ordered by higher market value. Example: values 5M, 3M and 3M with market values 2M, 1M and
     * 4M give 5M, then the 3M player with 4M, then the 3M player with 1M.
     */
    public void onClick(View v) {
        if (v == this.pickFreekickButton) {
            Comparator<Player> primarySorter = (Player p1, Player p2) -> p1.getValue() - p2.getValue();
            Comparator<Player> secondarySorter = (Player p1, Player p2) -> {
                int firstValue = p1.getValue();
                int secondValue = p2.getValue();
                int firstMarketValue = p1.getMarketValue();
                int secondMarketValue = p2.getMarketValue();
                if (secondValue == firstValue) {
                    return secondMarketValue - firstMarketValue;
                }
                return Integer.compare(secondValue, firstValue);
            };
            this.candidatePlayers.sort(primarySorter);
            this.candidatePlayers.sort(secondarySorter);
            // The dialog gets the current selection so it can show it, and reports a choice back
            // through onExtraPlayerSelected.
            ExtraPlayerDialogFragment dialog = new ExtraPlayerDialogFragment(this.candidatePlayers, this.selectedPlayerId, this.teamName);
            dialog.show(getSupportFragmentManager(), "pickFreekickDialog");
        }
    }

    @Override
    public void onExtraPlayerSelected(int playerId) {
        this.selectedPlayerId = playerId;
        updateSelectedPlayer(this.selectedPlayerId);
    }

    /**
     * Id 0 clears the extra player. Any other id is looked up in ownPlayers by getSquadSlot(), and
     * the value, wage and labels are copied from the match. An id with no match leaves the
     * previous values in place.
     */
    void updateSelectedPlayer(int playerId) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        String formatted;
        if (playerId == 0) {
            this.extraPlayerWage = 0;
            this.extraPlayerValue = 0;
            this.freekickRatingView.setText("");
            this.freekickTakerView.setText(getResources().getString(StringRes.noPlayerSelected));
        } else {
            for (int index = 0; index < this.ownPlayers.size(); index++) {
                if (((Player) this.ownPlayers.get(index)).getSquadSlot() == playerId) {
                    formatted = "(" + nf.format(((Player) this.ownPlayers.get(index)).getValue()) + ")";
                    this.extraPlayerValue = ((Player) this.ownPlayers.get(index)).getValue();
                    this.extraPlayerWage = ((Player) this.ownPlayers.get(index)).computeMarketValue();
                    this.freekickRatingView.setText(formatted);
                    this.freekickTakerView.setText(((Player) this.ownPlayers.get(index)).getName());
                }
            }
        }
    }

    /**
     * True only for an optional leading minus followed by at least one ASCII digit. Null, "", "-"
     * and grouped text such as "12,345" return false. The size of the number is not checked.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        if (sz == 0) {
            return false;
        }
        int i = 0;
        if (str.charAt(0) == '-') {
            if (sz == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < sz; i++) {
            if ((str.charAt(i) < '0') || (str.charAt(i) > '9')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shown when the bid is 10000 or less and no extra player is set; dismissing it changes no
     * state.
     */
    private void showMinimumOfferDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.warningTitle));
        builder.setMessage(getResources().getString(StringRes.minimumOfferMessage));
        builder.setNegativeButton(
                getResources().getString(StringRes.okButton),
                (dialog, id) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Calls the parent's back handling directly. Calling this class's onBackPressed would only
     * show the confirmation dialog again.
     */
    private void leaveNegotiation(DialogInterface dialog, int id) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * The message shows the combined total of offer and extra player, the figure that failed the
     * asking-price check.
     */
    private void showTooLowDialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.warningTitle));
        builder.setMessage(getResources().getString(StringRes.offerTooLowMessage, new Object[]{nf.format(this.offerAmount + this.extraPlayerValue)}));
        builder.setNegativeButton(
                getResources().getString(StringRes.okButton),
                (dialog, id) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Its only button leaves the screen, so a too-low submit ends the negotiation instead of
     * allowing a new bid.
     */
    private void showLowOfferDialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.warningTitle));
        builder.setMessage(getResources().getString(StringRes.offerTooLowMessage, new Object[]{nf.format(this.offerAmount + this.extraPlayerValue)}));
        builder.setNegativeButton(
                getResources().getString(StringRes.leaveButton),
                (dialog, id) -> Marketplace_buy_transfer_Negotiations_GK.this.leaveAfterCancel(dialog, id)
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * The dialog is closed before leaving, so it is not still showing as the activity goes.
     */
    private void leaveAfterCancel(DialogInterface dialog, int id) {
        dialog.cancel();
        super.onBackPressed();
    }

    /**
     * Makes the first focus on the offer field clear it; the focus listener resets it to false.
     */
    boolean firstFocus = true;

    /**
     * Shown when the combined total is above four times the asking amount; OK only closes it.
     */
    private void showExceedsLimitDialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.warningTitle));
        builder.setMessage(getResources().getString(StringRes.offerTooHighMessage, new Object[]{nf.format(this.offerAmount + this.extraPlayerValue)}));
        builder.setNegativeButton(
                getResources().getString(StringRes.okButton),
                (dialog, id) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Below three rounds the dialog offers continue, which uses a round, or accept. At three or
     * more it offers only cancel or confirm, so no further round can be used from here.
     */
    private void showFinalOfferDialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        if (this.negotiationRound < 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
            builder.setTitle(getResources().getString(StringRes.offerTitle));
            builder.setMessage(
                    getResources().getString(StringRes.offerAmountMessage, new Object[]{nf.format(this.offerAmount + this.extraPlayerValue)})
                            + "\n\n"
                            + getResources().getString(StringRes.offerPlayerMessage, new Object[]{this.player.getName()})
            );
            builder.setNegativeButton(
                    getResources().getString(StringRes.continueNegotiatingButton),
                    (dialog, id) -> Marketplace_buy_transfer_Negotiations_GK.this.continueRoundFromDialog(dialog, id)
            );
            builder.setPositiveButton(
                    getResources().getString(StringRes.acceptButton),
                    (dialog, id) -> Marketplace_buy_transfer_Negotiations_GK.this.confirmAcceptFirst(dialog, id)
            );
            builder.setCancelable(false);
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
            builder.setTitle(getResources().getString(StringRes.offerTitle));
            builder.setMessage(getResources().getString(StringRes.offerAmountMessage, new Object[]{nf.format(this.offerAmount + this.extraPlayerValue)}));
            builder.setNegativeButton(
                    getResources().getString(StringRes.cancelButton),
                    (dialog, id) -> dialog.cancel()
            );
            builder.setPositiveButton(
                    getResources().getString(StringRes.confirmButton),
                    (dialog, id) -> Marketplace_buy_transfer_Negotiations_GK.this.confirmAcceptSecond(dialog, id)
            );
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Accepts the offer, stores it and moves to the salary screen, which finishes this one; the
     * dialog is closed last.
     */
    private void confirmAcceptFirst(DialogInterface dialog, int id) {
        acceptOffer();
        openSalaryScreen();
        dialog.cancel();
    }

    /**
     * Same steps as confirmAcceptFirst, for the dialog shown after three rounds.
     */
    private void confirmAcceptSecond(DialogInterface dialog, int id) {
        acceptOffer();
        openSalaryScreen();
        dialog.cancel();
    }

    /**
     * Uses a round from the offer dialog the same way a too-low offer-button bid does.
     */
    private void continueRoundFromDialog(DialogInterface dialog, int id) {
        continueNegotiationRound();
        dialog.cancel();
    }

    /**
     * Shows the current team cash, which offerAmount alone exceeded; the extra player's value is
     * not part of this check.
     */
    private void showTooHighDialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.warningTitle));
        builder.setMessage(getResources().getString(StringRes.insufficientCashMessage, new Object[]{nf.format(this.teamCash)}));
        builder.setNegativeButton(
                getResources().getString(StringRes.okButton),
                (dialog, id) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Accept is the only button and the dialog cannot be dismissed, so once a submit passes every
     * check it is committed.
     */
    private void showLastOfferDialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogStyle);
        builder.setTitle(getResources().getString(StringRes.offerTitle));
        builder.setMessage(
                getResources().getString(StringRes.offerAmountMessage, new Object[]{nf.format(this.offerAmount + this.extraPlayerValue)})
                        + "\n\n"
                        + getResources().getString(StringRes.offerPlayerMessage, new Object[]{this.player.getName()})
        );
        builder.setPositiveButton(
                getResources().getString(StringRes.acceptButton),
                (dialog, id) -> Marketplace_buy_transfer_Negotiations_GK.this.confirmAcceptThird(dialog, id)
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Same accept-and-leave steps as the offer-button paths, for a passed submit.
     */
    private void confirmAcceptThird(DialogInterface dialog, int id) {
        acceptOffer();
        openSalaryScreen();
        dialog.cancel();
    }
}
