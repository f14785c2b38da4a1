/*
 * Runs a screen on which the user makes a salary offer for a player by typing an amount and
 * picking a bonus percentage in a dialog. onCreate loads the player, the club and any rival bid
 * from several databases, computes fairValue and wires the input and buttons. After that, a text
 * watcher keeps offerAmount in step with the field, and updateBonusDisplay keeps bonusPercent and
 * the rebate text in step. Both buttons test the offer, with half its bonus added, against
 * fairValue and 2.8 times fairValue, and count tries in attempts. Confirming saves the offer
 * through submitOffer; leaving without one runs completeTransfer, which adds the stored offer
 * value to the club's cash.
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

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Objects;

/**
 * Acts as its own click listener for the bonus button and as the PickBonusListener for the bonus
 * dialog opened in onClick.
 */
public class Marketplace_buy_transfer_Negotiations_salary_GK extends BaseActivity implements View.OnClickListener,PickBonusDialogFragment.PickBonusListener {

    /**
     * Looked up once in onCreate; statView1 to statView3 show diving, handling and positioning,
     * and attemptView1 to attemptView3 mark spent tries.
     */
    protected TextView nameView, positionView, salaryHint, tacticLabel,
            starsView, valueView, marketValueView,
            statView1, statView2, statView3,
            attemptView1, attemptView2, attemptView3,
            salaryRangeView, computedValueView,
            rebateLabel, rebateAmountView;

    protected Button offerButton, negotiateButton, rebateButton;
    protected EditText offerInput;

    /**
     * Loaded in onCreate; the dialogs read its name and the save methods read its squad slot, so
     * nothing here may run before onCreate has finished.
     */
    private Player player;
    private ClubValuation clubRecord;
    /**
     * The rival bid stored for this player and saveId; a getOtherTeamId above zero means a rival
     * exists, and its wage and bonus feed computeAcceptance.
     */
    private PlayerContract contractInfo;
    /**
     * playerName holds the name GameDatabase.getTeamName returns for the player's shirt number,
     * used in the club offer and closed-negotiation messages; otherTeamName stays empty unless a
     * rival exists.
     */
    private String playerName, otherTeamName = "";
    /**
     * askedValue comes from the launching intent and is written unchanged with every save;
     * offerAmount is the parsed whole amount in the input and is 0 whenever the field is cleared;
     * attempts counts spent tries, and the offer button locks at 3.
     */
    private int teamId, saveId, seasonNumber,
            askedValue, fairValue,
            rivalRank = 70, otherTeamRank = 1,
            offerAmount = 0, selectedOption,
            attempts = 0, bonusPercent = 0;
    /**
     * hasOtherTeam picks the rival branch in submitOffer and in the dialog messages; offerMade
     * switches onBackPressed from the confirm-leave dialog to the closed-negotiation notice.
     */
    private boolean hasOtherTeam = false, offerMade = false;

    @Override
    public void onBonusPicked(int value) {
        // Stores the raw option and recomputes the percentage and rebate text at once, so the
        // label never lags the choice.
        selectedOption = value;
        updateBonusDisplay();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the current configuration and pins fontScale to 1.0, so the system font-size
        // setting does not enlarge this screen's text.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = (float) 1.0;
        applyOverrideConfiguration(configuration);
    }

    void updateBonusDisplay() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        // Options 0 to 3 map to 0, 5, 10 and 15 percent; any other option, including a negative
        // one, falls through to 25 percent.
        if(selectedOption == 0) {
            bonusPercent = 0;
            rebateLabel.setText(
                    getResources().getString(ResourceIds3.rebate_percent_format, 0)
            );
        } else if(selectedOption == 1) {
            bonusPercent = 5;
            rebateLabel.setText(
                    getResources().getString(ResourceIds3.rebate_percent_format, 5)
            );
        } else if(selectedOption == 2) {
            bonusPercent = 10;
            rebateLabel.setText(
                    getResources().getString(ResourceIds3.rebate_percent_format, 10)
            );
        } else if(selectedOption == 3) {
            bonusPercent = 15;
            rebateLabel.setText(
                    getResources().getString(ResourceIds3.rebate_percent_format, 15)
            );
        } else {
            bonusPercent = 25;
            rebateLabel.setText(
                    getResources().getString(ResourceIds3.rebate_percent_format, 25)
            );
        }

        // The rebate amount appears only for offers of at least 10000 that carry a bonus; for
        // example, 50000 at 10 percent shows (5,000) with comma grouping.
        if (offerAmount < 10000 || bonusPercent <= 0) {
            rebateAmountView.setText("");
        } else {
            // The cast makes the product a double, so a large offer times the percentage cannot
            // overflow int before the division.
            double value = offerAmount * (double) bonusPercent / 100;
            String formatted = "(" + fmt.format(value) + ")";
            rebateAmountView.setText(formatted);
        }
    }



    @Override
    public void onBackPressed() {
        // Before an offer is made, leaving needs a yes and then runs completeTransfer through
        // confirmExit; afterwards only an OK is offered, and nothing is saved on the way out.
        if (!offerMade) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder.setTitle(getResources().getString(ResourceIds3.warning_title));
            builder.setMessage(getResources().getString(ResourceIds3.leave_negotiation_message, player.getName()));
            builder.setNegativeButton(
                    getResources().getString(ResourceIds3.button_no),
                    (dialog, which) -> dialog.cancel()
            );
            builder.setPositiveButton(
                    getResources().getString(ResourceIds3.button_yes),
                    (dialog, which) -> confirmExit(dialog, which)
            );
            // Not cancelable, so neither Back nor a touch outside can dismiss the dialog without a
            // choice.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder.setTitle(getResources().getString(ResourceIds3.warning_title));
            builder.setMessage(getResources().getString(ResourceIds3.negotiation_closed_message, playerName));
            builder.setPositiveButton(
                    getResources().getString(ResourceIds3.button_ok),
                    (dialog, which) -> exitScreen(dialog, which)
            );
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bonus button is registered with this listener; the dialog is built with the
        // current option.
        if(v == rebateButton) {
            new PickBonusDialogFragment(selectedOption).show(getSupportFragmentManager(), "pickUserNameDialog 0");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.transfer_negotiations_rebate);
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);
        salaryHint = (TextView) findViewById(ResourceIds2.salary_hint);
        tacticLabel = (TextView) findViewById(ResourceIds2.tactic_label);
        nameView = (TextView) findViewById(ResourceIds2.player_name);
        positionView = (TextView) findViewById(ResourceIds2.player_position);
        starsView = (TextView) findViewById(ResourceIds2.player_stars);
        valueView = (TextView) findViewById(ResourceIds2.player_value);
        marketValueView = (TextView) findViewById(ResourceIds2.player_market_value);
        statView1 = (TextView) findViewById(ResourceIds2.stat_diving);
        statView2 = (TextView) findViewById(ResourceIds2.stat_handling);
        statView3 = (TextView) findViewById(ResourceIds2.stat_positioning);
        attemptView1 = (TextView) findViewById(ResourceIds2.attempt_1);
        attemptView2 = (TextView) findViewById(ResourceIds2.attempt_2);
        attemptView3 = (TextView) findViewById(ResourceIds2.attempt_3);
        offerButton = (Button) findViewById(ResourceIds2.offer_button);
        negotiateButton = (Button) findViewById(ResourceIds2.negotiate_button);
        salaryRangeView = (TextView) findViewById(ResourceIds2.salary_range);
        computedValueView = (TextView) findViewById(ResourceIds2.computed_value);
        offerInput = (EditText) findViewById(ResourceIds2.offer_input);
        rebateLabel = (TextView) findViewById(ResourceIds2.rebate_label);
        rebateAmountView = findViewById(ResourceIds2.rebate_amount);
        rebateButton = (Button) findViewById(ResourceIds2.rebate_button);
        rebateButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Both extras default to 0 when missing, and player id 0 is then passed straight to the
        // loaders.
        int playerId = intent.getIntExtra("player_id", 0);
        askedValue = intent.getIntExtra("valueAsked", 0);

        SeasonDatabase gameDao = new SeasonDatabase(this);
        // saveId is the club key later passed to getTeamById, getTeamCash and the offer updates;
        // teamId is the extra trailing key that NegotiationDatabase and SaveGameDatabase take.
        saveId = gameDao.getTeamId();
        teamId = gameDao.getSeasonId();
        seasonNumber = gameDao.getSeason();
        gameDao.close();
        ContractDao contractDao = new ContractDao(this);
        contractInfo = contractDao.getOtherBuyerOffer(playerId, saveId);
        contractDao.close();

        GameDatabase gameDb = new GameDatabase(this);
        player = gameDb.loadPlayer(playerId);
        clubRecord = gameDb.getTeamById(saveId);
        // Rank and name are looked up with the player's shirt number as the team key; the rank
        // feeds fairValue below.
        int teamRank = gameDb.getTeamRank(player.getShirtNumber());
        playerName = gameDb.getTeamName(player.getShirtNumber());
        // Rival names and ranks are fetched only when a rival team id is set, while the database
        // is still open.
        if (contractInfo.getOtherTeamId() > 0) {
            hasOtherTeam = true;
            otherTeamName = gameDb.getTeamName(contractInfo.getOtherTeamId());
            otherTeamRank = gameDb.getTeamRank(contractInfo.getOtherTeamId());
            rivalRank = gameDb.getTeamRank(contractInfo.getSellerTeamId());
        }
        gameDb.close();

        nameView.setText(player.getName());
        positionView.setText(player.getPositionLabel(this));
        valueView.setText(fmt.format(player.getValue()));
        marketValueView.setText(fmt.format(player.getMarketValue()));

        // Every offer check uses fairValue: with half the bonus added, the offer must reach it and
        // stay at or below 2.8 times it. The range label beside it is salaryBracket's text for the
        // same number.
        fairValue = player.computeTransferFee(teamRank, clubRecord.getRank());
        salaryRangeView.setText(salaryBracket(fairValue));
        computedValueView.setText(fmt.format(player.computeMarketValue()));

        Typeface fontace = androidx.core.content.res.ResourcesCompat.getFont(this, FontIds.custom_font);

        starsView.setTypeface(fontace);

        rebateButton.setTypeface(fontace);
        rebateButton.setText(getString(ResourceIds3.rebate_button_text));
        // Starts with no rebate amount and 0 percent, matching selectedOption's initial 0.
        rebateAmountView.setText("");
        rebateLabel.setText(
                getResources().getString(ResourceIds3.rebate_percent_format, 0)
        );

        // Re-formats the typed amount with grouping separators and keeps offerAmount in sync
        offerInput.addTextChangedListener(new TextWatcher() {
            // Captured when the watcher is built, while offerAmount still holds its initial 0, so
            // emptying the field always resets the amount to 0.
            final int initialOffer = offerAmount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NumberFormat fmt = NumberFormat.getInstance();
                fmt.setMaximumFractionDigits(0);
                fmt.setMinimumFractionDigits(0);

                // Detached during the edit because setText below would otherwise call
                // afterTextChanged again and recurse; it is attached again at the end.
                offerInput.removeTextChangedListener(this);
                String formatted;
                if (s.length() == 0) {
                    offerAmount = initialOffer;
                } else {
                    // Strips dollar signs, commas, dots, non-breaking spaces and quotes, so
                    // separators from the previous formatting pass are not parsed. Typing 12,3456
                    // gives 123456, shown again as 123,456 with comma grouping; a typed decimal
                    // point only joins the digits.
                    String cleaned = s.toString().replaceAll("[$,.\\u00A0\"]", "");

                    double parsed;
                    try {
                        // Text that does not start with a number throws ParseException and becomes
                        // 0; parse reads only the leading number, so trailing letters are dropped.
                        parsed = Objects.requireNonNull(fmt.parse(cleaned)).doubleValue();
                    } catch (ParseException e) {
                        Log.e("error", "An error occurred", e);
                        parsed = 0.0D;
                    }

                    // Math.round gives a long, which is clamped into the int range before the
                    // cast, so 99999999999 stores 2147483647 instead of wrapping, although the
                    // field still shows the full number.
                    offerAmount = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(parsed)));
                    formatted = fmt.format(parsed);
                    offerInput.setText(formatted);
                }
                // Runs on every edit, including an emptied field, so the rebate amount follows the
                // new offerAmount.
                updateBonusDisplay();

                // Moves the cursor to the end after the text was replaced, so typing continues
                // after the last digit.
                offerInput.setSelection(offerInput.getText().length());
                offerInput.addTextChangedListener(this);
            }
        });

        offerInput.setOnFocusChangeListener(
                (v, hasFocus) -> onFocusChanged(v, hasFocus)
        );

        offerButton.setOnClickListener(
                v -> onOfferClick(v)
        );

        negotiateButton.setOnClickListener(
                v1 -> {
                    // The negotiate path spends no try. Below the bar it offers only leaving
                    // through showMinimumDialog; in range it goes straight to the final submit
                    // dialog. With fairValue 100000 and a 10 percent bonus, 95000 counts as 99750
                    // and is too low, while 100000 counts as 105000 and passes.
                    if (offerAmount < 10000) {
                        showBelowMinimumDialog();
                    } else if (offerAmount + bonusPercent / 200.0 * offerAmount < fairValue) {
                        showMinimumDialog();
                    } else if (offerAmount + bonusPercent / 200.0 * offerAmount > 2.80D * fairValue) {
                        showTooHighDialog();
                    } else {
                        showFinalDialog();
                    }
                }
        );
        starsView.setText(player.getStarsText(this));
        bindPlayerInfo();
        updateAttemptBackgrounds();
    }

    private void recordRejectedOffer() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        // Each counted rejection spends one of the three tries; clearing the input fires the
        // watcher, which resets offerAmount to 0 and empties the rebate amount.
        attempts++;
        updateAttemptBackgrounds();
        offerInput.getText().clear();
        // From the third try on, the offer button is dimmed and no longer clickable, while the
        // negotiate button stays active.
        if (attempts >= 3) {
            offerButton.setClickable(false);
            offerButton.setAlpha(0.35f);
            offerInput.setClickable(false);
        }
    }

    private void completeTransfer() {
        ContractDao contractDao = new ContractDao(this);
        // The stored offer value is read before the offer rows are overwritten, and it is the
        // amount added to the club's cash below.
        int fee = contractDao.getOfferValueFor(player.getSquadSlot(), saveId);

        // The same values go to ContractDao and then to NegotiationDatabase, the latter also keyed
        // by teamId, so the two stores stay in step.
        contractDao.updateOffer(
                player.getSquadSlot(),
                saveId,
                0,
                askedValue,
                1,
                0,
                0,
                0
        );
        contractDao.close();

        NegotiationDatabase negotiationDb = new NegotiationDatabase(this);
        negotiationDb.updateOfferValues(
                player.getSquadSlot(),
                saveId,
                0, askedValue,
                1, 0,
                0, 0,
                teamId
        );
        negotiationDb.close();

        GameDatabase gameDb = new GameDatabase(this);
        // Cash is summed as a long; a fee of 200000 on 1000000 in cash stores 1200000 in
        // GameDatabase and the same figure in SaveGameDatabase.
        long gemCount = fee + gameDb.getTeamCash(saveId);
        gameDb.setTeamCash(gemCount, saveId);
        gameDb.close();

        SaveGameDatabase historyDb = new SaveGameDatabase(this);
        historyDb.updateTeamCash(gemCount, saveId, teamId);
        historyDb.close();
    }

    // Returns 1 when the rival club's terms beat this offer, 0 otherwise
    private int computeAcceptance() {
        // Each side's total is its amount plus bonus times amount over 250. The rival's margin is
        // its total minus a fee from the two rival ranks; this offer's margin is its total minus
        // fairValue. Wage 80000 with bonus 10 gives 83200, minus a fee of 70000 is 13200; an offer
        // of 90000 at 10 percent gives 93600, minus fairValue 85000 is 8600, so the result is 1.
        int value =
                player.computeTransferFee(rivalRank, otherTeamRank);
        int wage = contractInfo.getWage();
        int loanFee = contractInfo.getBonus();

        double ourTotal = wage + loanFee * (double) wage / 250;
        double theirTotal = offerAmount + (double) offerAmount * bonusPercent / 250;
        double loanValue = value;

        if (ourTotal - loanValue > theirTotal - fairValue) {
            return 1;
        }
        return 0;
    }

    private void submitOffer() {
        // Counts the try and marks the offer as made before saving; submitAndExit, onConfirmOffer
        // and confirmSubmitAndExit each close the screen right after.
        attempts++;
        offerMade = true;
        ContractDao contractDao = new ContractDao(this);
        NegotiationDatabase negotiationDb = new NegotiationDatabase(this);

        int accepted = 0;
        // With no rival the flag is always 0; when a rival loses, its bid is rejected in both
        // stores before this offer is saved.
        if (!hasOtherTeam) {
            accepted = 0;
        } else {
            accepted = computeAcceptance();
            if (accepted == 0) {
                contractDao.rejectOffer(player.getSquadSlot(), contractInfo.getOtherTeamId());
                negotiationDb.rejectOffer(player.getSquadSlot(), contractInfo.getOtherTeamId(), teamId);
            }
        }

        // Saved before the input is cleared below, because clearing fires the watcher and resets
        // offerAmount to 0.
        contractDao.updateSalaryOffer(
                player.getSquadSlot(),
                saveId,
                offerAmount,
                bonusPercent,
                askedValue,
                accepted
        );
        contractDao.close();

        negotiationDb.updateOfferSalary(
                player.getSquadSlot(),
                saveId,
                offerAmount,
                bonusPercent,
                askedValue,
                accepted,
                teamId
        );
        negotiationDb.close();

        offerInput.getText().clear();
        // Locks the field for good: not focusable, disabled, no cursor and no key listener, so no
        // later edit can change offerAmount.
        offerInput.setFocusable(false);
        offerInput.setEnabled(false);
        offerInput.setCursorVisible(false);
        offerInput.setKeyListener(null);
    }

    private String salaryBracket(int fee) {
        // Upper bounds are inclusive: 95000 gives 70 - 95k and 95001 gives 95 - 110k; anything at
        // or below 40000, including zero and negatives, gets the lowest label.
        if (fee <= 40000) return "10 - 40k";
        else if (fee <= 70000) return "40 - 70k";
        else if (fee <= 95000) return "70 - 95k";
        else if (fee <= 110000) return "95 - 110k";
        else if (fee <= 135000) return "110 - 135k";
        else if (fee <= 165000) return "135 - 165k";
        else if (fee <= 220000) return "165 - 220k";
        else if (fee <= 270000) return "220 - 270k";
        else if (fee <= 325000) return "270 - 325k";
        else if (fee <= 420000) return "325 - 420k";
        else if (fee <= 600000) return "420 - 600k";
        else if (fee <= 1000000) return "600k - 1M";
        else return "+1M";
    }

    private void confirmExit(DialogInterface dialog, int which) {
        // The cash change is written first; super.onBackPressed is called instead of this class's
        // override, so the warning dialog is not shown again.
        completeTransfer();
        super.onBackPressed();
        dialog.cancel();
    }

    private void exitScreen(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }


    /**
     * True until the field first gains focus, so only the first focus clears whatever the field
     * holds.
     */
    boolean clearOnFocus = true;

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus && clearOnFocus) {
            // Clearing fires the watcher, which sets offerAmount back to 0.
            offerInput.getText().clear();
            clearOnFocus = false;
        }
    }

    private void onOfferClick(View v) {
        // Here the too-high test comes before the too-low one, and only a too-low offer spends a
        // try; an offer below 10000 or one that is too high costs nothing.
        if (offerAmount < 10000) {
            showBelowMinimumDialog();
        } else if (offerAmount + bonusPercent / 200.0 * offerAmount > 2.80D * fairValue) {
            showTooHighDialog();
        } else if (offerAmount + bonusPercent / 200.0 * offerAmount < fairValue) {
            showLowOfferDialog();
            recordRejectedOffer();
        } else {
            showOfferDialog();
        }
    }

    private void submitAndExit(DialogInterface dialog, int which) {
        // Saves, then leaves through the superclass handler so onBackPressed's dialog is skipped.
        submitOffer();
        dialog.cancel();
        super.onBackPressed();
    }

    private void countOffer(DialogInterface dialog, int which) {
        // The counter button in the offer dialog spends a try without saving anything.
        recordRejectedOffer();
        dialog.cancel();
    }

    private void onConfirmOffer(DialogInterface dialog, int which) {
        submitOffer();
        dialog.cancel();
        super.onBackPressed();
    }

    private void confirmSubmitAndExit(DialogInterface dialog, int which) {
        submitOffer();
        dialog.cancel();
        super.onBackPressed();
    }

    private void exitAfterCancel(DialogInterface dialog, int which) {
        // Adds the stored offer value to the club's cash, as confirmExit does, before leaving.
        completeTransfer();
        dialog.cancel();
        super.onBackPressed();
    }

    private void updateAttemptBackgrounds() {
        // The final else marks all three boxes used for any count of 3 or more.
        if (attempts == 0) {
            attemptView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_available));
            attemptView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_available));
            attemptView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_available));
        } else if (attempts == 1) {
            attemptView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_used));
            attemptView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_available));
            attemptView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_available));
        } else if (attempts == 2) {
            attemptView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_used));
            attemptView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_used));
            attemptView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_available));
        } else {
            attemptView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_used));
            attemptView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_used));
            attemptView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.attempt_used));
        }
    }

    private void bindPlayerInfo() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        statView1.setText(fmt.format(player.getDiving()));
        statView2.setText(fmt.format(player.getHandling()));
        statView3.setText(fmt.format(player.getPositioning()));

        // The hint is shown only from the second season on. It is made invisible rather
        // than gone, so it still takes up layout space.
        if (seasonNumber > 1) {
            salaryHint.setText(getResources().getString(ResourceIds3.salary_hint_format, fmt.format(player.getAge())));
        } else {
            salaryHint.setVisibility(View.INVISIBLE);
        }

        // Tactic 0, and any value outside 0 to 2, shows its label upper-cased; 1 and 2 show the
        // resource text as it is.
        if (player.getTactic() == 0) {
            tacticLabel.setText(getResources().getString(ResourceIds3.tactic_attack).toUpperCase());
            tacticLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.tactic_attack));
        } else if (player.getTactic() == 1) {
            tacticLabel.setText(getResources().getString(ResourceIds3.tactic_full_attack));
            tacticLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.tactic_full_attack));
        } else if (player.getTactic() == 2) {
            tacticLabel.setText(getResources().getString(ResourceIds3.tactic_defend));
            tacticLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.tactic_defend));
        } else {
            tacticLabel.setText(getResources().getString(ResourceIds3.tactic_other).toUpperCase());
            tacticLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.tactic_other));
        }

        // Six bands: at most 25, above 25 up to 45, above 45 up to 65, above 65 up to 79, above 79
        // and below 90, and 90 or more; 79 is good, 80 is very good.
        if (player.getDiving() <= 25) {
            statView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        } else if (player.getDiving() > 25 && player.getDiving() <= 45) {
            statView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_low));
        } else if (player.getDiving() > 45 && player.getDiving() <= 65) {
            statView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        } else if (player.getDiving() > 65 && player.getDiving() <= 79) {
            statView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_good));
        } else if (player.getDiving() > 79 && player.getDiving() < 90) {
            statView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        } else {
            statView1.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }

        // Handling uses the same six bands as diving.
        if (player.getHandling() <= 25) {
            statView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        } else if (player.getHandling() > 25 && player.getHandling() <= 45) {
            statView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_low));
        } else if (player.getHandling() > 45 && player.getHandling() <= 65) {
            statView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        } else if (player.getHandling() > 65 && player.getHandling() <= 79) {
            statView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_good));
        } else if (player.getHandling() > 79 && player.getHandling() < 90) {
            statView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        } else {
            statView2.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }

        // Positioning uses the same six bands as diving.
        if (player.getPositioning() <= 25) {
            statView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_very_low));
        } else if (player.getPositioning() > 25 && player.getPositioning() <= 45) {
            statView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_low));
        } else if (player.getPositioning() > 45 && player.getPositioning() <= 65) {
            statView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_medium));
        } else if (player.getPositioning() > 65 && player.getPositioning() <= 79) {
            statView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_good));
        } else if (player.getPositioning() > 79 && player.getPositioning() < 90) {
            statView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_very_good));
        } else {
            statView3.setBackground(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.rating_excellent));
        }
    }

    private void showOfferDialog() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        // Before the third try the user can counter, spending a try, or confirm; from then on the
        // dialog shows the offer plus the full bonus, so 100000 at 10 percent reads 110,000, and
        // offers only a final confirm or no.
        if (attempts < 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder.setTitle(getResources().getString(ResourceIds3.offer_dialog_title));
            // The message names the rival club when one exists, and otherwise the club name held
            // in playerName.
            if (hasOtherTeam) {
                builder.setMessage(
                        getResources().getString(ResourceIds3.offer_message_rival, player.getName(), otherTeamName)
                );
            } else {
                builder.setMessage(
                        getResources().getString(ResourceIds3.offer_message_club, player.getName(), playerName)
                );
            }
            builder.setNegativeButton(
                    getResources().getString(ResourceIds3.offer_counter_button),
                    (dialog, which) -> countOffer(dialog, which)
            );
            builder.setPositiveButton(
                    getResources().getString(ResourceIds3.offer_confirm_button),
                    (dialog, which) -> onConfirmOffer(dialog, which)
            );
            builder.setCancelable(false);
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
            builder.setTitle(getResources().getString(ResourceIds3.offer_dialog_title));
            builder.setMessage(
                    getResources().getString(ResourceIds3.final_offer_message, fmt.format(offerAmount + (double) offerAmount * bonusPercent / 100))
            );
            builder.setNegativeButton(
                    getResources().getString(ResourceIds3.button_no),
                    (dialog, which) -> dialog.cancel()
            );
            builder.setPositiveButton(
                    getResources().getString(ResourceIds3.final_offer_confirm_button),
                    (dialog, which) -> submitAndExit(dialog, which)
            );
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void showFinalDialog() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        // Has only a confirm button and cannot be cancelled, so an in-range offer from the
        // negotiate button always ends in submitOffer and leaving.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(getResources().getString(ResourceIds3.offer_dialog_title));
        if (hasOtherTeam) {
            builder.setMessage(
                    getResources().getString(ResourceIds3.offer_message_rival, player.getName(), otherTeamName)
            );
        } else {
            builder.setMessage(
                    getResources().getString(ResourceIds3.offer_message_club, player.getName(), playerName)
            );
        }
        builder.setPositiveButton(
                getResources().getString(ResourceIds3.offer_confirm_button),
                (dialog, which) -> confirmSubmitAndExit(dialog, which)
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showLowOfferDialog() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(getResources().getString(ResourceIds3.warning_title));
        builder.setMessage(
                getResources().getString(ResourceIds3.low_offer_message, player.getName(), fmt.format(offerAmount + (double) offerAmount * bonusPercent / 100))
        );
        builder.setNegativeButton(
                getResources().getString(ResourceIds3.button_ok),
                (dialog, which) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    // The only button leaves the negotiation screen, giving the fee back as leaving by Back does.
    private void showMinimumDialog() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(getResources().getString(ResourceIds3.warning_title));
        // Uses the same message as showBelowMinimumDialog, filled with the 10000 floor and the raw
        // offer without its bonus.
        builder.setMessage(
                getResources().getString(ResourceIds3.minimum_offer_message, fmt.format(10000L), fmt.format(offerAmount))
        );
        builder.setNegativeButton(
                getResources().getString(ResourceIds3.button_leave),
                (dialog, which) -> exitAfterCancel(dialog, which)
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showTooHighDialog() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(getResources().getString(ResourceIds3.warning_title));
        builder.setMessage(
                getResources().getString(ResourceIds3.too_high_offer_message, fmt.format(offerAmount + (double) offerAmount * bonusPercent / 100))
        );
        // Offers only an OK; the amount stays in the field and no try is spent.
        builder.setNegativeButton(
                getResources().getString(ResourceIds3.button_ok),
                (dialog, which) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showBelowMinimumDialog() {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(0);
        fmt.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
        builder.setTitle(getResources().getString(ResourceIds3.warning_title));
        builder.setMessage(
                getResources().getString(ResourceIds3.minimum_offer_message, fmt.format(10000L), fmt.format(offerAmount))
        );
        // Dismissing leaves the typed amount and the attempt count unchanged.
        builder.setNegativeButton(
                getResources().getString(ResourceIds3.button_ok),
                (dialog, which) -> dialog.cancel()
        );
        builder.setCancelable(false);
        builder.create().show();
    }

}
