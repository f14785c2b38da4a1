/*
 * Runs the salary stage of buying a player. onCreate loads the player, our club and any competing
 * bid from the game's databases, derives a fair salary from the two teams' ranks, and wires up the
 * offer field, the bonus picker and two buttons. A TextWatcher turns typed text into a
 * whole-number offerSalary, and the bonus picker callback turns an index into bonusPercent; both
 * feed the same checks against fairValue. Each check ends in an AlertDialog whose buttons call
 * recordCounterOffer, submitOffer or acceptOffer, or just close it, and the leaving handlers close
 * the screen through super.onBackPressed. offerCount drives the three step markers, and offerSent
 * decides which dialog Back shows.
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
import java.util.Objects;

/**
 * Salary step of a transfer negotiation. The user gets up to three salary offers, each with an
 * optional bonus percentage, measured against a fair value computed from the player's team rank
 * and our club's rank. Offers are written to both ContractDao and NegotiationDatabase, and
 * the team cash is mirrored into SaveGameDatabase.
 */
public class Marketplace_buy_transfer_Negotiations_salary extends BaseActivity implements View.OnClickListener,  PickBonusDialogFragment.PickBonusListener  {

    protected TextView nameText;
    protected TextView positionText;
    protected TextView ageText;
    protected TextView tacticText;
    protected TextView starsText;
    protected TextView valueText;
    protected TextView marketValueText;
    protected TextView paceText;
    protected TextView shootingText;
    protected TextView passingText;
    protected TextView dribblingText;
    protected TextView defendingText;
    protected TextView physiqueText;
    protected TextView tierText;
    protected TextView roleText;
    protected TextView stepOneView;
    protected TextView stepTwoView;
    protected TextView stepThreeView;
    protected Button submitButton;
    protected Button offerButton;
    protected TextView rangeText;
    protected TextView feeText;
    protected EditText offerInput;
    protected Button pickBonusButton;
    protected TextView bonusText;
    protected TextView bonusAmountText;

    /**
     * Offer another buyer holds for this player, from ContractDao.getOtherBuyerOffer. A rival team
     * id above zero marks a competing bid, and its salary and bonus are what evaluateOffer weighs
     * ours against.
     */
    private PlayerContract contract;
    private Player player;
    private int saveId;
    private int season;
    /**
     * Transfer fee taken from the "valueAsked" extra, 0 if missing. acceptOffer and submitOffer
     * only pass it through to the stores; it is never compared with the salary.
     */
    private int askedValue;
    /**
     * Reference salary from Player.computeTransferFee using the player's team rank and our club's
     * rank. It is the lower bound of an acceptable offer, 2.8 times it is the upper bound, and the
     * user only ever sees it as a bracket from salaryRangeLabel.
     */
    private int fairValue;
    /**
     * Whole-number salary parsed from offerInput by the TextWatcher. It returns to 0 whenever the
     * field is cleared, including after each counter offer and each submit.
     */
    private int offerSalary;
    /**
     * Bonus percentage chosen through PickBonusDialogFragment; updateBonusLabel only ever sets it
     * to 0, 5, 10, 15 or 25.
     */
    private int bonusPercent;
    /**
     * Attempts used so far. recordCounterOffer and submitOffer raise it, and updateStepIndicators
     * and showCounterOfferDialog read it.
     */
    private int offerCount;
    /**
     * Set once submitOffer has stored an offer. After that, onBackPressed shows a closing notice
     * instead of the leave prompt that calls acceptOffer.
     */
    private boolean offerSent;
    private boolean hasRival;
    /**
     * True until the offer field first gains focus, so that first focus clears whatever text the
     * field started with.
     */
    private boolean firstFocus;
    private String rivalTeamName;
    /**
     * Defaults only. Both are overwritten from GameDatabase when a rival bid exists, and
     * evaluateOffer, their only reader, runs only in that case.
     */
    private int rivalRank;
    private int sellerRank;
    private int seasonNumber;
    /**
     * Index last returned by the bonus picker. It starts at 0, which updateBonusLabel maps to no
     * bonus.
     */
    private int pickedIndex;
    private ClubValuation club;
    /**
     * Holds the GameDatabase.getTeamName result for the player's getShirtNumber() value, not the
     * player's own name; dialogs take that from player.getName().
     */
    private String playerName;

    /**
     * Sets the starting state: no offer sent, no rival, zero salary, bonus and attempts, and the
     * first-focus clear still pending.
     */
    public Marketplace_buy_transfer_Negotiations_salary() {
        this.rivalTeamName = "";
        this.rivalRank = 1;
        this.sellerRank = 70;
        this.offerSent = false;
        this.hasRival = false;
        this.offerSalary = 0;
        this.offerCount = 0;
        this.bonusPercent = 0;
        this.firstFocus = true;
    }

    /**
     * All database reads finish here before the listeners are attached, so fairValue and the rival
     * fields are set before any click can reach the checks. Each helper is closed right after its
     * reads.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        this.setContentView(LayoutIds.negotiations_salary);
        // With zero fraction digits, every amount on this screen prints as a whole number with the
        // locale's grouping, e.g. 1234567 as 1,234,567 in an English locale.
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        this.nameText = (TextView)this.findViewById(ResourceIds2.player_name);
        this.positionText = (TextView)this.findViewById(ResourceIds2.player_position);
        this.starsText = (TextView)this.findViewById(ResourceIds2.player_stars);
        this.valueText = (TextView)this.findViewById(ResourceIds2.player_value);
        this.marketValueText = (TextView)this.findViewById(ResourceIds2.player_market_value);
        this.paceText = (TextView)this.findViewById(ResourceIds2.player_pace);
        this.shootingText = (TextView)this.findViewById(ResourceIds2.player_shooting);
        this.passingText = (TextView)this.findViewById(ResourceIds2.player_passing);
        this.dribblingText = (TextView)this.findViewById(ResourceIds2.player_dribbling);
        this.defendingText = (TextView)this.findViewById(ResourceIds2.player_defending);
        this.physiqueText = (TextView)this.findViewById(ResourceIds2.player_physique);
        this.tierText = (TextView)this.findViewById(ResourceIds2.player_tier);
        this.roleText = (TextView)this.findViewById(ResourceIds2.player_role);
        this.ageText = (TextView)this.findViewById(ResourceIds2.player_age);
        this.tacticText = (TextView)this.findViewById(ResourceIds2.player_tactic);
        this.stepOneView = (TextView)this.findViewById(ResourceIds2.step_one);
        this.stepTwoView = (TextView)this.findViewById(ResourceIds2.step_two);
        this.stepThreeView = (TextView)this.findViewById(ResourceIds2.step_three);
        this.submitButton = (Button)this.findViewById(ResourceIds2.submit_button);
        this.offerButton = (Button)this.findViewById(ResourceIds2.offer_button);
        this.rangeText = (TextView)this.findViewById(ResourceIds2.salary_range);
        this.feeText = (TextView)this.findViewById(ResourceIds2.transfer_fee);
        this.offerInput = (EditText)this.findViewById(ResourceIds2.offer_input);
        this.bonusText = (TextView)this.findViewById(ResourceIds2.bonus_text);
        this.bonusAmountText = (TextView)this.findViewById(ResourceIds2.bonus_amount);
        this.pickBonusButton = (Button)this.findViewById(ResourceIds2.pick_bonus_button);
        this.pickBonusButton.setOnClickListener(this);
        final Intent intent = this.getIntent();
        // Both extras default to 0 when absent, and a player id of 0 is still passed to the
        // loaders below.
        final int playerId = intent.getIntExtra("player_id", 0);
        this.askedValue = intent.getIntExtra("valueAsked", 0);
        final SeasonDatabase seasonDatabase = new SeasonDatabase(this);
        // getTeamId serves as saveId and also as our own team's id for getTeamById and for every
        // cash read and write.
        this.saveId = seasonDatabase.getTeamId();
        this.season = seasonDatabase.getSeasonId();
        this.seasonNumber = seasonDatabase.getSeason();
        seasonDatabase.close();
        final ContractDao transferCentreHelper = new ContractDao(this);
        this.contract = transferCentreHelper.getOtherBuyerOffer(playerId, this.saveId);
        transferCentreHelper.close();
        final GameDatabase gameDatabaseHelper = new GameDatabase(this);
        this.player = gameDatabaseHelper.loadPlayer(playerId);
        this.club = gameDatabaseHelper.getTeamById(this.saveId);
        // Rank and team name are both looked up with the player's getShirtNumber() value; the rank
        // feeds fairValue below.
        final int teamRank = gameDatabaseHelper.getTeamRank(this.player.getShirtNumber());
        this.playerName = gameDatabaseHelper.getTeamName(this.player.getShirtNumber());
        // Only a rival team id above zero switches on the rival path. The competing club's name
        // and rank and the seller's rank are loaded while GameDatabase is still open.
        if (this.contract.getRivalTeamId() > 0) {
            this.hasRival = true;
            this.rivalTeamName = gameDatabaseHelper.getTeamName(this.contract.getRivalTeamId());
            this.rivalRank = gameDatabaseHelper.getTeamRank(this.contract.getRivalTeamId());
            this.sellerRank = gameDatabaseHelper.getTeamRank(this.contract.getSellerTeamId());
        }
        gameDatabaseHelper.close();
        this.nameText.setText(this.player.getName());
        this.positionText.setText(this.player.getPositionLabel(this));
        this.valueText.setText(instance.format(this.player.getValue()));
        this.marketValueText.setText(instance.format(this.player.getMarketValue()));
        // fairValue is computed once here and never changes while the screen is open; every later
        // check compares against it.
        this.fairValue = this.player.computeTransferFee(teamRank, this.club.getRank());
        // The user sees a bracket, not the number: a fairValue of 100000 displays as 95 - 110k.
        this.rangeText.setText(this.salaryRangeLabel(this.fairValue));
        final int marketValue = this.player.computeMarketValue();
        // The fee line shows Player.computeMarketValue, which is separate from fairValue and plays
        // no part in the offer checks.
        this.feeText.setText(instance.format(marketValue));
        final Typeface typeface = ResourcesCompat.getFont(this, FontIds.stars_font);
        this.starsText.setTypeface(typeface);
        this.pickBonusButton.setTypeface(typeface);
        this.pickBonusButton.setText(this.getString(StringIds.pick_bonus_label));
        this.bonusAmountText.setText("");
        // The bonus line starts at 0 percent to match the initial pickedIndex of 0.
        this.bonusText.setText(this.getResources().getString(StringIds.bonus_percent_format, new Object[] { 0 }));
        // Keeps offerSalary in step with the field. Each edit is reduced to digits, parsed,
        // written back with grouping, and passed on to the bonus label.
        this.offerInput.addTextChangedListener(new TextWatcher() {
            // Captured when the watcher is built, while offerSalary still holds the constructor's
            // 0, so an emptied field always resets the offer to 0.
            final int initialSalary = Marketplace_buy_transfer_Negotiations_salary.this.offerSalary;

            @Override
            public void afterTextChanged(final Editable editable) {
                final NumberFormat instance = NumberFormat.getInstance();
                instance.setMaximumFractionDigits(0);
                instance.setMinimumFractionDigits(0);
                // Detached first, because the setText below would otherwise call afterTextChanged
                // again from inside itself and recurse.
                Marketplace_buy_transfer_Negotiations_salary.this.offerInput.removeTextChangedListener(this);
                // The field becomes empty on delete, on the first-focus clear, and whenever
                // recordCounterOffer or submitOffer clears the input.
                if (editable.length() == 0) {
                    Marketplace_buy_transfer_Negotiations_salary.this.offerSalary = this.initialSalary;
                }
                else {
                    double parsedValue = 0.0;
                    // strip grouping separators and currency marks before parsing
                    final String digits = editable.toString().replaceAll("[$,.\\u00A0\"]", "");
                    try {
                        // Only whole amounts reach the parser: with separators stripped, 1,500,000
                        // arrives as 1500000.
                        final Number number = instance.parse(digits);
                        Objects.requireNonNull(number);
                        parsedValue = number.doubleValue();
                    }
                    catch (ParseException ex) {
                        // On a parse failure, such as text with no leading digits, parsedValue
                        // stays 0, so the offer becomes 0 and the field shows 0.
                        Log.e("error", "An error occurred", ex);
                    }
                    Marketplace_buy_transfer_Negotiations_salary.this.offerSalary = (int)Math.round(parsedValue);
                    final String formatted = instance.format(parsedValue);
                    // Writing the formatted text back inserts grouping as the user types, e.g.
                    // 45000 becomes 45,000 in an English locale.
                    Marketplace_buy_transfer_Negotiations_salary.this.offerInput.setText(formatted);
                }
                // Refreshes the bonus amount, which depends on the new salary.
                Marketplace_buy_transfer_Negotiations_salary.this.updateBonusLabel();
                final EditText input = Marketplace_buy_transfer_Negotiations_salary.this.offerInput;
                // setText resets the cursor, so it is put back at the end to let typing continue
                // after the last digit.
                input.setSelection(input.getText().length());
                // Reattached last, so only the user's next edit triggers the watcher again.
                Marketplace_buy_transfer_Negotiations_salary.this.offerInput.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
        });
        // Only the first focus change does anything; see onFocusChanged.
        this.offerInput.setOnFocusChangeListener((view, hasFocus) -> this.onFocusChanged(view, hasFocus));
        this.submitButton.setOnClickListener(view -> this.onSubmitClicked(view));
        // The offer button uses the same thresholds as onSubmitClicked but ends in a send-only
        // dialog. Here a below-fair offer leads to the minimum dialog, whose button leaves the
        // screen.
        this.offerButton.setOnClickListener(view -> {
            // Any salary below 10000 is refused first, whatever the bonus, and the user stays on
            // the screen.
            if (this.offerSalary < 10000) {
                this.showTooLowDialog();
            }
            else if (this.offerSalary + this.bonusPercent / 200.0 * this.offerSalary < fairValue) {
                this.showMinimumDialog();
            }
            else if (this.offerSalary + this.bonusPercent / 200.0 * this.offerSalary > fairValue * 2.8) {
                this.showHighOfferDialog();
            }
            else {
                this.showAcceptDialog();
            }
        });
        this.starsText.setText(this.player.getStarsText(this));
        this.bindPlayer();
        this.updateStepIndicators();
    }

    /**
     * Spends one attempt without saving anything. The step markers advance and the field empties;
     * from the third attempt on, the submit button and the field stop taking clicks.
     */
    private void recordCounterOffer() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        ++this.offerCount;
        this.updateStepIndicators();
        // Clearing fires the TextWatcher, which resets offerSalary to 0 and blanks the bonus
        // amount, so a new figure must be typed for the next attempt.
        this.offerInput.getText().clear();
        if (this.offerCount >= 3) {
            this.submitButton.setClickable(false);
            this.submitButton.setAlpha(0.35f);
            this.offerInput.setClickable(false);
        }
    }

    /**
     * Settles the negotiation on leaving. It reads the stored offer value, rewrites the offer
     * record in both stores with askedValue and flag 1, and adds the read value to our team's
     * cash.
     */
    private void acceptOffer() {
        final ContractDao transferCentreHelper = new ContractDao(this);
        // Read before updateOffer rewrites the record, so the amount credited is the value stored
        // before this call changes it.
        final int offerValueFor = transferCentreHelper.getOfferValueFor(this.player.getSquadSlot(), this.saveId);
        transferCentreHelper.updateOffer(this.player.getSquadSlot(), this.saveId, 0, this.askedValue, 1, 0, 0, 0);
        transferCentreHelper.close();
        final NegotiationDatabase transferCentreDb = new NegotiationDatabase(this);
        transferCentreDb.updateOfferValues(this.player.getSquadSlot(), this.saveId, 0, this.askedValue, 1, 0, 0, 0, this.season);
        transferCentreDb.close();
        final GameDatabase gameDatabaseHelper = new GameDatabase(this);
        // The sum is held in a long and written both to GameDatabase and, for the current season,
        // to SaveGameDatabase, so the two cash records match. A stored value of 2,000,000 on cash
        // of 5,000,000 leaves 7,000,000.
        final long n = offerValueFor + gameDatabaseHelper.getTeamCash(this.saveId);
        gameDatabaseHelper.setTeamCash(n, this.saveId);
        gameDatabaseHelper.close();
        final SaveGameDatabase saveGameDatabase = new SaveGameDatabase(this);
        saveGameDatabase.updateTeamCash(n, this.saveId, this.season);
        saveGameDatabase.close();
    }

    // 1 when the rival club's offer beats ours, 0 otherwise
    private int evaluateOffer() {
        // Our side scores offerSalary plus bonusPercent/250 of it, minus fairValue. The rival's
        // side scores its contract salary plus bonus the same way, minus its own fee from the
        // seller's and rival's ranks. A rival at 120000 and 10 percent with fee 100000 scores
        // 120000 + 4800 − 100000 = 24800. Our 110000 at 0 percent against fairValue 90000 scores
        // 20000, so this returns 1. A tie returns 0.
        final double n = this.player.computeTransferFee(this.sellerRank, this.rivalRank);
        final double rivalSalary = this.contract.getSalary();
        final int rivalBonus = this.contract.getBonus();
        return (((rivalSalary + rivalBonus * rivalSalary / 250.0) - n > this.offerSalary + (double) this.offerSalary * this.bonusPercent / 250.0 - this.fairValue) ? 1 : 0);
    }

    /**
     * Stores the current offer as the final one. It marks offerSent, settles the rival bid, writes
     * salary, bonus, fee and the evaluation result to both stores, then locks the input for good.
     * Every caller leaves the screen right after.
     */
    private void submitOffer() {
        ++this.offerCount;
        this.offerSent = true;
        final ContractDao transferCentreHelper = new ContractDao(this);
        final NegotiationDatabase transferCentreDb = new NegotiationDatabase(this);
        int evaluateOffer = 0;
        // Without a rival, the evaluation flag stays 0 and no rival offer is touched.
        if (this.hasRival) {
            evaluateOffer = this.evaluateOffer();
            // A 0 means our offer scored at least as well, so the rival's offer is rejected in
            // both stores before ours is written.
            if (evaluateOffer == 0) {
                transferCentreHelper.rejectOffer(this.player.getSquadSlot(), this.contract.getRivalTeamId());
                transferCentreDb.rejectOffer(this.player.getSquadSlot(), this.contract.getRivalTeamId(), this.season);
            }
        }
        // The evaluation result is stored with the offer: 1 when the rival bid scored higher, 0
        // otherwise or when there is no rival.
        transferCentreHelper.updateSalaryOffer(this.player.getSquadSlot(), this.saveId, this.offerSalary, this.bonusPercent, this.askedValue, evaluateOffer);
        transferCentreHelper.close();
        transferCentreDb.updateOfferSalary(this.player.getSquadSlot(), this.saveId, this.offerSalary, this.bonusPercent, this.askedValue, evaluateOffer, this.season);
        transferCentreDb.close();
        final GameDatabase gameDatabaseHelper = new GameDatabase(this);
        // Cash is only re-read and copied to SaveGameDatabase for this season; submitting changes
        // no cash by itself.
        final long teamCash = gameDatabaseHelper.getTeamCash(this.saveId);
        gameDatabaseHelper.close();
        final SaveGameDatabase saveGameDatabase = new SaveGameDatabase(this);
        saveGameDatabase.updateTeamCash(teamCash, this.saveId, this.season);
        saveGameDatabase.close();
        // Clearing fires the watcher one last time and resets offerSalary to 0 before the key
        // listener is removed.
        this.offerInput.getText().clear();
        // Focus, enabled state, cursor and key listener are all switched off, so the field cannot
        // be edited again.
        this.offerInput.setFocusable(false);
        this.offerInput.setEnabled(false);
        this.offerInput.setCursorVisible(false);
        this.offerInput.setKeyListener(null);
    }

    /**
     * Maps a salary to the bracket text shown to the user. Each bound is inclusive at the top, so
     * 95000 gives 70 - 95k and 95001 gives 95 - 110k. Zero and negative values fall into the
     * lowest bracket, and anything above 1000000 shows +1M.
     */
    private String salaryRangeLabel(final int n) {
        if (n <= 40000) {
            return "10 - 40k";
        }
        if (n <= 70000) {
            return "40 - 70k";
        }
        if (n <= 95000) {
            return "70 - 95k";
        }
        if (n <= 110000) {
            return "95 - 110k";
        }
        if (n <= 135000) {
            return "110 - 135k";
        }
        if (n <= 165000) {
            return "135 - 165k";
        }
        if (n <= 220000) {
            return "165 - 220k";
        }
        if (n <= 270000) {
            return "220 - 270k";
        }
        if (n <= 325000) {
            return "270 - 325k";
        }
        if (n <= 420000) {
            return "325 - 420k";
        }
        if (n <= 600000) {
            return "420 - 600k";
        }
        if (n <= 1000000) {
            return "600k - 1M";
        }
        return "+1M";
    }

    /**
     * Button handler for confirming an exit before any offer was sent: settles the negotiation
     * through acceptOffer, then leaves.
     */
    private void onAcceptAndLeave(final DialogInterface dialogInterface, final int n) {
        this.acceptOffer();
        // super.onBackPressed is called directly because this class's own onBackPressed would open
        // the leave prompt again instead of closing the screen.
        super.onBackPressed();
        dialogInterface.cancel();
    }

    /**
     * Closes the screen after the negotiation-closed notice, with no database writes.
     */
    private void onLeave(final DialogInterface dialogInterface, final int n) {
        super.onBackPressed();
        dialogInterface.cancel();
    }

    /**
     * Clears the field's starting text on the first focus only; later focus changes leave the text
     * alone.
     */
    private void onFocusChanged(final View view, final boolean b) {
        if (b && this.firstFocus) {
            this.offerInput.getText().clear();
            this.firstFocus = false;
        }
    }

    /**
     * Submit path: under 10000 is refused, above 2.8 times fairValue is refused, below fairValue
     * costs an attempt with a notice, and anything else opens the counter-or-send choice. With
     * fairValue 100000 and no bonus, 90000 uses an attempt, 150000 reaches the choice and 300000
     * is refused.
     */
    private void onSubmitClicked(final View view) {
        if (this.offerSalary < 10000) {
            this.showTooLowDialog();
        }
        else if (this.offerSalary + this.bonusPercent / 200.0 * this.offerSalary > this.fairValue * 2.8) {
            this.showHighOfferDialog();
        }
        else if (this.offerSalary + this.bonusPercent / 200.0 * this.offerSalary < this.fairValue) {
            // The notice is shown and the attempt recorded at once; the dialog's OK button only
            // closes it.
            this.showLowOfferDialog();
            this.recordCounterOffer();
        }
        else {
            this.showCounterOfferDialog();
        }
    }

    /**
     * Handler for the final-offer confirmation: stores the offer, then leaves.
     */
    private void onSubmitAndExit(final DialogInterface dialogInterface, final int n) {
        this.submitOffer();
        dialogInterface.cancel();
        super.onBackPressed();
    }

    /**
     * Counter option: spends an attempt and keeps the screen open for a new figure.
     */
    private void onCounterOffer(final DialogInterface dialogInterface, final int n) {
        this.recordCounterOffer();
        dialogInterface.cancel();
    }

    /**
     * Send option from the counter dialog: stores the offer, then leaves, the same steps as the
     * other submit handlers.
     */
    private void onSubmitAndLeave(final DialogInterface dialogInterface, final int n) {
        this.submitOffer();
        dialogInterface.cancel();
        super.onBackPressed();
    }

    /**
     * Send button of the dialog reached from the offer button: stores the offer, then leaves.
     */
    private void onSubmitAndLeaveConfirmed(final DialogInterface dialogInterface, final int n) {
        this.submitOffer();
        dialogInterface.cancel();
        super.onBackPressed();
    }

    /**
     * Leave button of the minimum dialog: settles through acceptOffer like a confirmed Back, then
     * leaves.
     */
    private void onCancelExit(final DialogInterface dialogInterface, final int n) {
        this.acceptOffer();
        dialogInterface.cancel();
        super.onBackPressed();
    }

    /**
     * Sets the three step markers from offerCount: 0 leaves all pending, 1 and 2 mark that many as
     * done, and 3 or more marks all three.
     */
    private void updateStepIndicators() {
        if (this.offerCount == 0) {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_pending));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_pending));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_pending));
        }
        else if (this.offerCount == 1) {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_done));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_pending));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_pending));
        }
        else if (this.offerCount == 2) {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_done));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_done));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_pending));
        }
        else {
            this.stepOneView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_done));
            this.stepTwoView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_done));
            this.stepThreeView.setBackground(ContextCompat.getDrawable(this, DrawableIds.step_done));
        }
    }

    /**
     * Fills the attribute, age, tactic, tier and role fields, and gives each of the six ratings a
     * background chosen by band.
     */
    private void bindPlayer() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        this.paceText.setText(instance.format(this.player.getPace()));
        this.shootingText.setText(instance.format(this.player.getShooting()));
        this.passingText.setText(instance.format(this.player.getPassing()));
        this.dribblingText.setText(instance.format(this.player.getDribbling()));
        this.defendingText.setText(instance.format(this.player.getDefending()));
        this.physiqueText.setText(instance.format(this.player.getPhysique()));
        // In the first season the age line is hidden but still takes up its space.
        if (this.seasonNumber > 1) {
            this.ageText.setText(this.getResources().getString(StringIds.age_format, new Object[] { instance.format(this.player.getAge()) }));
        }
        else {
            this.ageText.setVisibility(View.INVISIBLE);
        }
        // Tactic 0, 1 and 2 map to the first three level strings and colours; any other value
        // shows level four with the default colour.
        if (this.player.getTactic() == 0) {
            this.tacticText.setText(this.getResources().getString(StringIds.level_one).toUpperCase());
            this.tacticText.setTextColor(ContextCompat.getColor(this, ColorIds.level_one_color));
        }
        else if (this.player.getTactic() == 1) {
            this.tacticText.setText(this.getResources().getString(StringIds.level_two));
            this.tacticText.setTextColor(ContextCompat.getColor(this, ColorIds.level_two_color));
        }
        else if (this.player.getTactic() == 2) {
            this.tacticText.setText(this.getResources().getString(StringIds.level_three));
            this.tacticText.setTextColor(ContextCompat.getColor(this, ColorIds.level_three_color));
        }
        else {
            this.tacticText.setText(this.getResources().getString(StringIds.level_four).toUpperCase());
            this.tacticText.setTextColor(ContextCompat.getColor(this, ColorIds.level_default_color));
        }
        // Bands used for all six ratings: at most 25 very low, up to 45 low, up to 65 medium, up
        // to 79 good, below 90 very good, and 90 or more excellent. So 79 is good and 80 is very
        // good.
        if (this.player.getShooting() <= 25) {
            this.shootingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        }
        else if (this.player.getShooting() > 25 && this.player.getShooting() <= 45) {
            this.shootingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_low));
        }
        else if (this.player.getShooting() > 45 && this.player.getShooting() <= 65) {
            this.shootingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        }
        else if (this.player.getShooting() > 65 && this.player.getShooting() <= 79) {
            this.shootingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_good));
        }
        else if (this.player.getShooting() > 79 && this.player.getShooting() < 90) {
            this.shootingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        }
        else {
            this.shootingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
        if (this.player.getPace() <= 25) {
            this.paceText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        }
        else if (this.player.getPace() > 25 && this.player.getPace() <= 45) {
            this.paceText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_low));
        }
        else if (this.player.getPace() > 45 && this.player.getPace() <= 65) {
            this.paceText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        }
        else if (this.player.getPace() > 65 && this.player.getPace() <= 79) {
            this.paceText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_good));
        }
        else if (this.player.getPace() > 79 && this.player.getPace() < 90) {
            this.paceText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        }
        else {
            this.paceText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
        if (this.player.getPassing() <= 25) {
            this.passingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        }
        else if (this.player.getPassing() > 25 && this.player.getPassing() <= 45) {
            this.passingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_low));
        }
        else if (this.player.getPassing() > 45 && this.player.getPassing() <= 65) {
            this.passingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        }
        else if (this.player.getPassing() > 65 && this.player.getPassing() <= 79) {
            this.passingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_good));
        }
        else if (this.player.getPassing() > 79 && this.player.getPassing() < 90) {
            this.passingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        }
        else {
            this.passingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
        if (this.player.getDribbling() <= 25) {
            this.dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        }
        else if (this.player.getDribbling() > 25 && this.player.getDribbling() <= 45) {
            this.dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_low));
        }
        else if (this.player.getDribbling() > 45 && this.player.getDribbling() <= 65) {
            this.dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        }
        else if (this.player.getDribbling() > 65 && this.player.getDribbling() <= 79) {
            this.dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_good));
        }
        else if (this.player.getDribbling() > 79 && this.player.getDribbling() < 90) {
            this.dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        }
        else {
            this.dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
        if (this.player.getDefending() <= 25) {
            this.defendingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        }
        else if (this.player.getDefending() > 25 && this.player.getDefending() <= 45) {
            this.defendingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_low));
        }
        else if (this.player.getDefending() > 45 && this.player.getDefending() <= 65) {
            this.defendingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        }
        else if (this.player.getDefending() > 65 && this.player.getDefending() <= 79) {
            this.defendingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_good));
        }
        else if (this.player.getDefending() > 79 && this.player.getDefending() < 90) {
            this.defendingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        }
        else {
            this.defendingText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
        if (this.player.getPhysique() <= 25) {
            this.physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        }
        else if (this.player.getPhysique() > 25 && this.player.getPhysique() <= 45) {
            this.physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_low));
        }
        else if (this.player.getPhysique() > 45 && this.player.getPhysique() <= 65) {
            this.physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        }
        else if (this.player.getPhysique() > 65 && this.player.getPhysique() <= 79) {
            this.physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_good));
        }
        else if (this.player.getPhysique() > 79 && this.player.getPhysique() < 90) {
            this.physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        }
        else {
            this.physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
        // Tier 1 and 2 get the first two level labels; every other value, including 0, falls to
        // the third label with the default colour.
        if (this.player.getTier() == 1) {
            this.tierText.setText(this.getResources().getString(StringIds.level_one).toUpperCase());
            this.tierText.setTextColor(ContextCompat.getColor(this, ColorIds.level_one_color));
        }
        else if (this.player.getTier() == 2) {
            this.tierText.setText(this.getResources().getString(StringIds.level_two));
            this.tierText.setTextColor(ContextCompat.getColor(this, ColorIds.level_two_color));
        }
        else {
            this.tierText.setText(this.getResources().getString(StringIds.level_three).toUpperCase());
            this.tierText.setTextColor(ContextCompat.getColor(this, ColorIds.level_default_color));
        }
        // Role uses the same mapping as tier: 1 and 2 get their own labels, and any other value
        // gets the third with the default colour.
        if (this.player.getRole() == 1) {
            this.roleText.setText(this.getResources().getString(StringIds.level_one).toUpperCase());
            this.roleText.setTextColor(ContextCompat.getColor(this, ColorIds.level_one_color));
        }
        else if (this.player.getRole() == 2) {
            this.roleText.setText(this.getResources().getString(StringIds.level_two));
            this.roleText.setTextColor(ContextCompat.getColor(this, ColorIds.level_two_color));
        }
        else {
            this.roleText.setText(this.getResources().getString(StringIds.level_three).toUpperCase());
            this.roleText.setTextColor(ContextCompat.getColor(this, ColorIds.level_default_color));
        }
    }

    /**
     * Before the third attempt, offers the choice to counter or to send and leave. With three or
     * more attempts used, it shows the final total and asks for confirmation instead, where cancel
     * only closes the dialog.
     */
    private void showCounterOfferDialog() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        if (this.offerCount < 3) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder.setTitle(this.getResources().getString(StringIds.negotiation_title));
            // With a rival bid the message names the rival club; otherwise it uses playerName.
            if (this.hasRival) {
                builder.setMessage(this.getResources().getString(StringIds.offer_sent_rival_message, new Object[] { this.player.getName(), this.rivalTeamName }));
            }
            else {
                builder.setMessage(this.getResources().getString(StringIds.offer_sent_message, new Object[] { this.player.getName(), this.playerName }));
            }
            builder.setNegativeButton(this.getResources().getString(StringIds.counter_offer_button), (dialogInterface, n) -> this.onCounterOffer(dialogInterface, n));
            builder.setPositiveButton(this.getResources().getString(StringIds.send_offer_button), (dialogInterface, n) -> this.onSubmitAndLeave(dialogInterface, n));
            builder.setCancelable(false);
            builder.create().show();
        }
        else {
            final AlertDialog.Builder builder2 = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder2.setTitle(this.getResources().getString(StringIds.negotiation_title));
            // The total shown here adds the full bonus, salary × bonusPercent / 100, so 100000 at
            // 10 percent displays 110000.
            builder2.setMessage(this.getResources().getString(StringIds.final_offer_message, new Object[] { instance.format(this.offerSalary + (double) this.offerSalary * this.bonusPercent / 100.0) }));
            builder2.setNegativeButton(this.getResources().getString(StringIds.cancel_button), (dialogInterface, n) -> dialogInterface.cancel());
            builder2.setPositiveButton(this.getResources().getString(StringIds.confirm_final_offer_button), (dialogInterface, n) -> this.onSubmitAndExit(dialogInterface, n));
            builder2.setCancelable(false);
            builder2.create().show();
        }
    }

    /**
     * Single-button dialog reached from the offer button once the offer is within range. It is not
     * cancelable, so its only exit is sending the offer and leaving.
     */
    private void showAcceptDialog() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(this.getResources().getString(StringIds.negotiation_title));
        if (this.hasRival) {
            builder.setMessage(this.getResources().getString(StringIds.offer_sent_rival_message, new Object[] { this.player.getName(), this.rivalTeamName }));
        }
        else {
            builder.setMessage(this.getResources().getString(StringIds.offer_sent_message, new Object[] { this.player.getName(), this.playerName }));
        }
        builder.setPositiveButton(this.getResources().getString(StringIds.send_offer_button), (dialogInterface, n) -> this.onSubmitAndLeaveConfirmed(dialogInterface, n));
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showLowOfferDialog() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(this.getResources().getString(StringIds.notice_title));
        // Shows the offer with its full bonus added; the caller records the attempt right after
        // showing this.
        builder.setMessage(this.getResources().getString(StringIds.salary_too_low_message, new Object[] { this.player.getName(), instance.format(this.offerSalary + (double) this.offerSalary * this.bonusPercent / 100.0) }));
        builder.setNegativeButton(this.getResources().getString(StringIds.ok_button), (dialogInterface, n) -> dialogInterface.cancel());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shown by the offer button when the weighted offer is under fairValue. Its message quotes the
     * 10000 floor and the typed salary.
     */
    private void showMinimumDialog() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(this.getResources().getString(StringIds.notice_title));
        builder.setMessage(this.getResources().getString(StringIds.salary_minimum_message, new Object[] { instance.format(10000L), instance.format(this.offerSalary) }));
        // The minimum dialog's only button closes the negotiation screen rather than returning to
        // it, giving the fee back as leaving by Back does.
        builder.setNegativeButton(this.getResources().getString(StringIds.leave_button), (dialogInterface, n) -> this.onCancelExit(dialogInterface, n));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shown when the weighted offer exceeds 2.8 times fairValue; OK returns to the screen without
     * using an attempt.
     */
    private void showHighOfferDialog() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(this.getResources().getString(StringIds.notice_title));
        builder.setMessage(this.getResources().getString(StringIds.salary_too_high_message, new Object[] { instance.format(this.offerSalary + (double) this.offerSalary * this.bonusPercent / 100.0) }));
        builder.setNegativeButton(this.getResources().getString(StringIds.ok_button), (dialogInterface, n) -> dialogInterface.cancel());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shown for any salary under 10000, including an empty field; OK returns to the screen without
     * using an attempt.
     */
    private void showTooLowDialog() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(this.getResources().getString(StringIds.notice_title));
        builder.setMessage(this.getResources().getString(StringIds.salary_minimum_message, new Object[] { instance.format(10000L), instance.format(this.offerSalary) }));
        builder.setNegativeButton(this.getResources().getString(StringIds.ok_button), (dialogInterface, n) -> dialogInterface.cancel());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Callback from PickBonusDialogFragment: stores the chosen index and recomputes bonusPercent
     * and both bonus labels from it.
     */
    @Override
    public void onBonusPicked(final int pickedIndex) {
        this.pickedIndex = pickedIndex;
        this.updateBonusLabel();
    }

    /**
     * Copies the system configuration with fontScale forced to 1.0, so this screen's text ignores
     * the user's font-size setting.
     */
    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(context);
        final Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        this.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Turns pickedIndex into bonusPercent, mapping 0 to 0, 1 to 5, 2 to 10, 3 to 15 and any other
     * index to 25, and updates the percentage label. The watcher calls it after every salary edit
     * and the picker after every pick, so the amount follows both.
     */
    void updateBonusLabel() {
        final NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        if (this.pickedIndex == 0) {
            this.bonusPercent = 0;
            this.bonusText.setText(this.getResources().getString(StringIds.bonus_percent_format, new Object[] { 0 }));
        }
        else if (this.pickedIndex == 1) {
            this.bonusPercent = 5;
            this.bonusText.setText(this.getResources().getString(StringIds.bonus_percent_format, new Object[] { 5 }));
        }
        else if (this.pickedIndex == 2) {
            this.bonusPercent = 10;
            this.bonusText.setText(this.getResources().getString(StringIds.bonus_percent_format, new Object[] { 10 }));
        }
        else if (this.pickedIndex == 3) {
            this.bonusPercent = 15;
            this.bonusText.setText(this.getResources().getString(StringIds.bonus_percent_format, new Object[] { 15 }));
        }
        else {
            this.bonusPercent = 25;
            this.bonusText.setText(this.getResources().getString(StringIds.bonus_percent_format, new Object[] { 25 }));
        }
        // The amount appears only for an offer of at least 10000 with a non-zero bonus. 80000 at
        // 15 percent shows (12,000) in an English locale, while 9000 at any bonus shows nothing.
        if (this.offerSalary >= 10000 && this.bonusPercent > 0) {
            this.bonusAmountText.setText("(" + instance.format((double) this.offerSalary * this.bonusPercent / 100.0) + ")");
        }
        else {
            this.bonusAmountText.setText("");
        }
    }

    /**
     * Back never closes the screen directly. It always opens a non-cancelable dialog, and only
     * that dialog's buttons leave, via super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // Before any offer is stored, leaving needs confirmation and settles the negotiation
        // through acceptOffer. After one is stored, a notice is shown and leaving writes nothing.
        if (!this.offerSent) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder.setTitle(this.getResources().getString(StringIds.notice_title));
            builder.setMessage(this.getResources().getString(StringIds.leave_negotiation_message, new Object[] { this.player.getName() }));
            builder.setNegativeButton(this.getResources().getString(StringIds.cancel_button), (dialogInterface, n) -> dialogInterface.cancel());
            builder.setPositiveButton(this.getResources().getString(StringIds.leave_confirm_button), (dialogInterface, n) -> this.onAcceptAndLeave(dialogInterface, n));
            builder.setCancelable(false);
            builder.create().show();
        }
        else {
            final AlertDialog.Builder builder2 = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder2.setTitle(this.getResources().getString(StringIds.notice_title));
            builder2.setMessage(this.getResources().getString(StringIds.negotiation_closed_message, new Object[] { this.playerName }));
            builder2.setPositiveButton(this.getResources().getString(StringIds.ok_button), (dialogInterface, n) -> this.onLeave(dialogInterface, n));
            builder2.setCancelable(false);
            builder2.create().show();
        }
    }

    /**
     * Only the bonus button is registered with this listener; it opens the picker with the current
     * index.
     */
    @Override
    public void onClick(final View view) {
        if (view == this.pickBonusButton) {
            new PickBonusDialogFragment(this.pickedIndex).show(this.getSupportFragmentManager(), "pickUserNameDialog 0");
        }
    }
}
