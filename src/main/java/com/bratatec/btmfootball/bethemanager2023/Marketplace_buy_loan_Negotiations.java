/*
 * Runs a loan negotiation screen for one player. A background load reads the season, the player,
 * the buying club and the existing fee, and writes a pending negotiation row. It then hands off to
 * the main thread through a one-count latch, and only after that do the buttons become usable. The
 * user picks an installments option and a loan salary option through two dialog callbacks, which
 * recompute installmentsAll and loanSalaryAll, and their sum is the offer. Submitting or asking
 * for more first compares that sum with maxOffer, which comes from the club's value and budget,
 * and then shows either a random reply line or a limit warning. Replies lead either into
 * applyNegotiationOutcome, which adjusts the fee by a rating difference and rewrites the
 * negotiation in both DatabaseHelper and NegotiationLog, or into advanceStage, which counts rounds
 * up to three.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as the click listener for all four buttons and as the callback target for both picker
 * dialogs, so every selection and action routes back into this activity's fields.
 */
public class Marketplace_buy_loan_Negotiations extends BaseActivity implements View.OnClickListener,
		InstallmentPickerDialog.SelectionListener, PickLoanSalaryDialog.OnLoanPickedListener {
	/**
	 * Called by InstallmentPickerDialog with the chosen installments option. The total is recomputed right
	 * away, so the next submit or request uses the new amount.
	 */
	@Override
	public void onSelected(int position) {

		installmentsSelected = position;
		update_installments();

	}

	/**
	 * Shows the player's stars text in the bradleyhanditc font; the font is set in onCreate and
	 * again in bindPlayerInfo.
	 */
	protected TextView mTitleUtilLeft;
	
	protected TextView playerName_txt;
	protected TextView clubName_txt;
	/**
	 * Filled in updateRatingViews: form_status_txt from the player's tier value and
	 * injury_status_txt from the role value, each mapped to one of three labels.
	 */
	protected TextView form_status_txt;
	protected TextView injury_status_txt;
	protected TextView age_status_txt;
	protected TextView status_txt;
    /**
     * Shows the computed maxOffer cap, so the user can see the limit the offer sum is checked
     * against.
     */
    protected TextView maxOffer_txt;
    protected TextView salary;
    protected TextView transferFee;
    protected TextView pace;
    protected TextView shooting;
    protected TextView passing;
    protected TextView dribbling;
    protected TextView defending;
    protected TextView physical;
    /**
     * Three round markers; updateStageIndicators gives the markers for used rounds the edge
     * drawable and the rest unselected_item.
     */
    protected TextView offer_one, offer_two, offer_three;
	/**
	 * refuseOffer asks the other side for a better deal and is disabled once stage reaches 3;
	 * submitOffer accepts the current offer.
	 */
	protected Button refuseOffer;
	protected Button submitOffer;
    protected TextView offeredFee;
    protected TextView offeredSalary;
	/**
	 * Open the two picker dialogs; they stay unclickable until onDataLoaded because both dialogs
	 * need values from the loaded player.
	 */
	protected Button pickLoanSalary, pickInstallments;

	protected LinearLayout loadingLayout;
	protected TextView loadingText;

	/**
	 * Loaded on the background thread; every UI method here reads it, so none of them may run
	 * before onDataLoaded.
	 */
	private Player player;
	
	/**
	 * Number of rounds already used. advanceStage and applyNegotiationOutcome both increment it,
	 * and refusals are answered only while it is below 3.
	 */
	private int stage = 0;
	
	/**
	 * clubSelected is the user's team id from SeasonDatabase, and seasonId tags every
	 * NegotiationLog write.
	 */
	private int clubSelected;
	private int seasonId;
	/**
	 * Written on the background loader thread and read on the main thread in onDataLoaded, hence
	 * volatile.
	 */
	private volatile boolean loadFailed;

	/**
	 * Controls whether the age line is shown: only above 1.
	 */
	private int seasonNumber;
    /**
     * Picker indices: 0 means none, 1 to 5 pick a fixed percentage, and the update methods treat
     * any other value as the full amount.
     */
    private int installmentsSelected = 0;
	private int loanSalarySelected = 0;
	/**
	 * Offer amounts derived from the indices; their sum, truncated to int, is the total offer
	 * compared with maxOffer and feePayed.
	 */
	private double installmentsAll = 0.0;
	private double loanSalaryAll = 0.0;
    /**
     * Upper bound from computeMaxOffer; a total offer equal to or above it brings up the limit
     * dialog instead of a reply.
     */
    private int maxOffer = 0;
	/**
	 * Fee already recorded for the player's squad slot; applyNegotiationOutcome rescales it and
	 * evaluateOfferLevel measures the offer against it.
	 */
	private double feePayed = 0.0;
	/**
	 * Team currently holding the squad slot; a value of 0 or below skips the rating-based fee
	 * adjustment.
	 */
	private int currentTeamId = 0;
		
	/**
	 * Runs on the background executor and does every database step in order: season context,
	 * player and club, the existing fee and holder, then a pending row in both stores. Any
	 * RuntimeException sets loadFailed, and the finally block counts the latch down, so the waiter
	 * thread is released whether or not the load succeeded.
	 */
	private void loadNegotiationData(int playerId, CountDownLatch latch) {
        try {
            loadFailed = false;
            SeasonDatabase sDB = new SeasonDatabase(this);
            clubSelected = sDB.getTeamId();
            seasonId = sDB.getSeasonId();
            seasonNumber = sDB.getSeason();
            // Closed before the next helper opens; the three ids read here are needed by every
            // later step.
            sDB.close();

            // The player comes from the intent's player id and the club valuation from the user's
            // team id, both through GameDatabase.
            GameDatabase dbhelper = new GameDatabase(this);
            player = dbhelper.loadPlayer(playerId);
            ClubValuation playerClub = dbhelper.getTeamById(clubSelected);
            dbhelper.close();

            // Read the fee before writing pending values
            DatabaseHelper dbhelperNC = new DatabaseHelper(this);
            feePayed = dbhelperNC.getFeePaid(player.getSquadSlot());
            currentTeamId = dbhelperNC.getTeamId(player.getSquadSlot());
            // Writes a pending negotiation with zero amounts and flag 1 for the selected club. The
            // same row goes to NegotiationLog below with the season id, so both stores hold a
            // matching entry.
            dbhelperNC.insertNegotiation(player.getSquadSlot(), clubSelected, player.getShirtNumber(), 0, 1, 0);
            dbhelperNC.close();

            // Computed after the pending rows are written, so if an earlier step throws, maxOffer
            // stays at 0 and loadFailed is set.
            maxOffer = computeMaxOffer(playerClub);
            NegotiationLog negotiationLog = new NegotiationLog(this);
            negotiationLog.insertNegotiation(player.getSquadSlot(), clubSelected, player.getShirtNumber(), 0, 1, 0, seasonId);
            negotiationLog.close();
        } catch (RuntimeException e) {
            loadFailed = true;
        } finally {
            latch.countDown();
        }
    }

    /**
     * Runs on its own thread so the blocking await never stalls the main thread. If this thread is
     * interrupted, the catch swallows it and onDataLoaded is never posted, leaving the pickers and
     * submit disabled.
     */
    private void awaitDataThenUpdate(CountDownLatch latch) {
        try {
            latch.await();
            // onDataLoaded touches views, so it is posted to the main thread rather than called
            // here.
            runOnUiThread(this::onDataLoaded);
        } catch (InterruptedException ignored) {}
    }

    /**
     * Shows how many rounds have passed: stage 0 marks none, 1 marks the first, 2 marks the first
     * two, and any higher value marks all three. Called after loading and after every
     * advanceStage.
     */
    private void updateStageIndicators() {
        if (stage == 0) {
            offer_one.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.unselected_item));
            offer_two.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.unselected_item));
            offer_three.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.unselected_item));
        } else if (stage == 1) {
            offer_one.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.edge));
            offer_two.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.unselected_item));
            offer_three.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.unselected_item));
        } else if (stage == 2) {
            offer_one.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.edge));
            offer_two.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.edge));
            offer_three.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.unselected_item));
        } else {
            offer_one.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.edge));
            offer_two.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.edge));
            offer_three.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.edge));
        }
    }

    /**
     * Formats the six ratings with no decimals and colours each by the same bands; also sets the
     * age, status, form and injury labels from the loaded player.
     */
    private void updateRatingViews() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        pace.setText(format.format(player.getPace()));
        shooting.setText(format.format(player.getShooting()));
        passing.setText(format.format(player.getPassing()));
        dribbling.setText(format.format(player.getDribbling()));
        defending.setText(format.format(player.getDefending()));
        physical.setText(format.format(player.getPhysique()));

        // The age line appears only when seasonNumber is above 1. Otherwise it is hidden but still
        // takes up its space in the layout.
        if (seasonNumber > 1) {
            age_status_txt.setText(getResources().getString(R.string.msg_age, format.format(player.getAge())));
        } else {
            age_status_txt.setVisibility(View.INVISIBLE);
        }

        // Tactic 0, 1 and 2 map to strong, average and weak; any other value shows the exceptional
        // label in golden.
        if (player.getTactic() == 0) {
            status_txt.setText(getResources().getString(R.string.factorstrong).toUpperCase());
            status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.positive));
        } else if (player.getTactic() == 1) {
            status_txt.setText(getResources().getString(R.string.factoraverage));
            status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.average));
        } else if (player.getTactic() == 2) {
            status_txt.setText(getResources().getString(R.string.factorweak));
            status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.negative));
        } else {
            status_txt.setText(getResources().getString(R.string.msg_exceptional).toUpperCase());
            status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.golden));
        }

        // Bands shared by all six stats: at most 25 bad, above 25 up to 45 poor, above 45 up to 65
        // average, above 65 up to 79 good, above 79 and below 90 very good, anything else
        // excellent. For example 79 is good, 85 very good, and 90 excellent because the very good
        // band stops below 90.
        if (player.getShooting() <= 25) {
            shooting.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_bad));
        } else if (player.getShooting() > 25 && player.getShooting() <= 45) {
            shooting.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_poor));
        } else if (player.getShooting() > 45 && player.getShooting() <= 65) {
            shooting.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_average));
        } else if (player.getShooting() > 65 && player.getShooting() <= 79) {
            shooting.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_good));
        } else if (player.getShooting() > 79 && player.getShooting() < 90) {
            shooting.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_very_good));
        } else {
            shooting.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_excellent));
        }
        if (player.getPace() <= 25) {
            pace.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_bad));
        } else if (player.getPace() > 25 && player.getPace() <= 45) {
            pace.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_poor));
        } else if (player.getPace() > 45 && player.getPace() <= 65) {
            pace.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_average));
        } else if (player.getPace() > 65 && player.getPace() <= 79) {
            pace.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_good));
        } else if (player.getPace() > 79 && player.getPace() < 90) {
            pace.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_very_good));
        } else {
            pace.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_excellent));
        }
        if (player.getPassing() <= 25) {
            passing.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_bad));
        } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
            passing.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_poor));
        } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
            passing.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_average));
        } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
            passing.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_good));
        } else if (player.getPassing() > 79 && player.getPassing() < 90) {
            passing.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_very_good));
        } else {
            passing.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_excellent));
        }
        if (player.getDribbling() <= 25) {
            dribbling.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_bad));
        } else if (player.getDribbling() > 25 && player.getDribbling() <= 45) {
            dribbling.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_poor));
        } else if (player.getDribbling() > 45 && player.getDribbling() <= 65) {
            dribbling.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_average));
        } else if (player.getDribbling() > 65 && player.getDribbling() <= 79) {
            dribbling.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_good));
        } else if (player.getDribbling() > 79 && player.getDribbling() < 90) {
            dribbling.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_very_good));
        } else {
            dribbling.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_excellent));
        }
        if (player.getDefending() <= 25) {
            defending.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_bad));
        } else if (player.getDefending() > 25 && player.getDefending() <= 45) {
            defending.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_poor));
        } else if (player.getDefending() > 45 && player.getDefending() <= 65) {
            defending.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_average));
        } else if (player.getDefending() > 65 && player.getDefending() <= 79) {
            defending.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_good));
        } else if (player.getDefending() > 79 && player.getDefending() < 90) {
            defending.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_very_good));
        } else {
            defending.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_excellent));
        }
        if (player.getPhysique() <= 25) {
            physical.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_bad));
        } else if (player.getPhysique() > 25 && player.getPhysique() <= 45) {
            physical.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_poor));
        } else if (player.getPhysique() > 45 && player.getPhysique() <= 65) {
            physical.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_average));
        } else if (player.getPhysique() > 65 && player.getPhysique() <= 79) {
            physical.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_good));
        } else if (player.getPhysique() > 79 && player.getPhysique() < 90) {
            physical.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_very_good));
        } else {
            physical.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rating_excellent));
        }

        // Tier 1 shows strong, 2 average, and any other value the weak label in upper case.
        if (player.getTier() == 1) {
            form_status_txt.setText(getResources().getString(R.string.factorstrong).toUpperCase());
            form_status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.positive));
        } else if (player.getTier() == 2) {
            form_status_txt.setText(getResources().getString(R.string.factoraverage));
            form_status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.average));
        } else {
            form_status_txt.setText(getResources().getString(R.string.factorweak).toUpperCase());
            form_status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.golden));
        }

        // Role follows the same three-way mapping for the injury label.
        if (player.getRole() == 1) {
            injury_status_txt.setText(getResources().getString(R.string.factorstrong).toUpperCase());
            injury_status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.positive));
        } else if (player.getRole() == 2) {
            injury_status_txt.setText(getResources().getString(R.string.factoraverage));
            injury_status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.average));
        } else {
            injury_status_txt.setText(getResources().getString(R.string.factorweak).toUpperCase());
            injury_status_txt.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.golden));
        }
    }

    /**
     * Fills the player details and resets both offer lines to zero before the ratings are drawn;
     * called once from onDataLoaded on the main thread.
     */
    private void bindPlayerInfo() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        playerName_txt.setText(player.getName());
        // clubName_txt receives the player's position label, not a club name.
        clubName_txt.setText(player.getPositionLabel(this));
        // The value shown here is the base update_installments works from, and the market value
        // shown below is the base for update_loanSalary.
        transferFee.setText(format.format(player.getValue()));
        salary.setText(format.format(player.getMarketValue()));

        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.bradleyhanditc);
        mTitleUtilLeft.setTypeface(font);
        mTitleUtilLeft.setText(player.getStarsText(this));

        // Both offer lines start at zero, matching installmentsAll and loanSalaryAll before any
        // picker choice.
        offeredFee.setText(getString(R.string.plural_installments, format.format(0L)));
        offeredSalary.setText(getString(R.string.bonus_title,
                format.format(0L), format.format(0L)));
        maxOffer_txt.setText(format.format(maxOffer));

        updateRatingViews();
    }

    /**
     * Shared by submit and refuse when the total offer is not below maxOffer; it only informs the
     * user and changes no state.
     */
    private void showOfferExceedsDialog() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_buy_loan_Negotiations.this, R.style.styleA);
        builder.setTitle(getResources().getString(R.string.confirm));
        builder.setMessage(getResources().getString(R.string.sign_offermaxI, format.format(maxOffer)));
        builder.setNegativeButton(getResources().getString(R.string.factorok), (dialog, which) -> dialog.cancel());
        // Not cancelable, so only the OK button dismisses it.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void onDataLoaded() {
        // A failed load leaves the offer buttons off; back and reopening runs it again.
        if (loadFailed) {
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Could not save the negotiation.", Toast.LENGTH_LONG).show();
            return;
        }
        // Runs before the isFinishing check, so the views are filled even for a closing activity;
        // only the enabling of buttons is skipped.
        bindPlayerInfo();
        updateStageIndicators();

        // Buttons are enabled only if the activity is still alive when the load completes.
        if (!isFinishing()) {
            loadingLayout.setVisibility(View.GONE);
            refuseOffer.setAlpha(1.0F);
            refuseOffer.setClickable(true);
            submitOffer.setAlpha(1.0F);
            submitOffer.setClickable(true);
            pickInstallments.setClickable(true);
            pickLoanSalary.setClickable(true);
        }
    }

    /**
     * Moves to the next round without touching the database; at stage 3 the refuse button is
     * greyed out and made unclickable, which ends requests for more.
     */
    private void advanceStage() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        stage++;
        updateStageIndicators();
        if (stage >= 3) {
            refuseOffer.setClickable(false);
            refuseOffer.setAlpha(0.35f);
        }
    }

	/**
	 * Dispatches on the tapped view; each if block compares against a different button, so at most
	 * one of them runs per tap.
	 */
	@Override
	public void onClick(View view) {

			if(view == pickInstallments) {

				// The current index and the player's value are passed in; the chosen option comes
				// back through onSelected.
				InstallmentPickerDialog dialog = new InstallmentPickerDialog(installmentsSelected, player.getValue());
				dialog.show(getSupportFragmentManager(), "pickInstallmentsDialog");
			}
			
			if(view == pickLoanSalary) {

				// The chosen option comes back through onLoanPicked.
				PickLoanSalaryDialog pickLoansalaryDialog  = new  PickLoanSalaryDialog( 
						loanSalarySelected, player.getMarketValue());
				pickLoansalaryDialog.show(getSupportFragmentManager(), "pickLoan_SalaryDialog");	
			}

				
			if(view == submitOffer) {
									
				// The sum is truncated to int before the strict comparison, so a total equal to
				// maxOffer counts as too high. Example: maxOffer 880,000 with installments 800,000
				// and loan salary 80,000 gives 880,000 and shows the limit dialog.
				if (((int) (installmentsAll + loanSalaryAll)) < maxOffer) {

					// One draw picks the reply: below 0.33 the first line, below 0.67 the second,
					// otherwise the third.
					double chooseAnswer = Math.random();

					String negotiationLine;

					if (chooseAnswer < 0.33) {
						negotiationLine = getResources().getString(R.string.neginterested1);
					} else if (chooseAnswer < 0.67) {
						negotiationLine = getResources().getString(R.string.neginterested2);
					} else {
						negotiationLine = getResources().getString(R.string.neginterested3);
					}

					AlertDialog.Builder dialog = new AlertDialog.Builder(Marketplace_buy_loan_Negotiations.this, R.style.styleA);


					dialog.setTitle(getResources().getString(R.string.negotiations));
					dialog.setMessage(negotiationLine);
					// OK writes the final negotiation through applyNegotiationOutcome and then
					// closes the screen.
					dialog.setPositiveButton(getResources().getString(R.string.factorok), (dialog1, which) ->
							Marketplace_buy_loan_Negotiations.this.acceptAndFinish(dialog1, which));
					dialog.setCancelable(false);
					dialog.create().show();
				} else {
					showOfferExceedsDialog();
				}
			}				
			
			// Ask for a better deal while the total offer stays below 'maxOffer'.
			if(view == refuseOffer) {

				if (((int) (installmentsAll + loanSalaryAll)) < maxOffer) {
					// The level decides which family of reply lines the other side answers with.
					int negotiationResult = evaluateOfferLevel();
										
					// Once three rounds are used the tap does nothing; advanceStage also disables
					// the button at that point.
					if (stage < 3) {
						double chooseAnswer = Math.random();

						if (negotiationResult == 0) { // bid lower than 66%	

                                                                final String negotiationLine;
                                                                if (chooseAnswer < 0.33) {
                                                                    negotiationLine = getResources().getString(R.string.neglow1);
                                                                } else if (chooseAnswer < 0.67) {
                                                                    negotiationLine = getResources().getString(R.string.neglow2);
                                                                } else {
                                                                    negotiationLine = getResources().getString(R.string.neglow3);
                                                                }

                                                                final AlertDialog.Builder dialog = new AlertDialog.Builder(Marketplace_buy_loan_Negotiations.this, R.style.styleA);

                                                                dialog.setTitle(getResources().getString(R.string.negotiations));
                                                                dialog.setMessage(negotiationLine);
                                                                // In every branch, No counts a round through
                                                                // continueNegotiation, while Keep asking commits the
                                                                // current offer through onOfferRejectedDialog.
                                                                dialog.setNegativeButton(getResources().getString(R.string.factorno), (dialog2, which) ->
                                                                        Marketplace_buy_loan_Negotiations.this.continueNegotiation(dialog2, which));
                                                                dialog.setPositiveButton(getResources().getString(R.string.keepasking), (dialog2, which) ->
                                                                        Marketplace_buy_loan_Negotiations.this.onOfferRejectedDialog(dialog2, which));
                                                                dialog.setCancelable(false);
                                                                dialog.create().show();

						} else if (negotiationResult == 1) { // bids between 66% - < 90%

							final String negotiationLine;
                                                                        if (chooseAnswer < 0.33) {
                                                                            negotiationLine = getResources().getString(R.string.negnear1);
                                                                        } else if (chooseAnswer < 0.67) {
                                                                            negotiationLine = getResources().getString(R.string.negnear2);
                                                                        } else {
                                                                            negotiationLine = getResources().getString(R.string.negnear3);
                                                                        }

                                                                        // A second, independent draw appends one of three
                                                                        // follow-up lines, joined to the first with a period
                                                                        // and a space.
                                                                        double chooseAnswer2 = Math.random();
                                                                        final String negotiationLine2;
                                                                        if (chooseAnswer2 < 0.33) {
                                                                            negotiationLine2 = negotiationLine + ". " + getResources().getString(R.string.negnear4);
                                                                        } else if (chooseAnswer2 < 0.67) {
                                                                            negotiationLine2 = negotiationLine + ". " + getResources().getString(R.string.negnear5);
                                                                        } else {
                                                                            negotiationLine2 = negotiationLine + ". " + getResources().getString(R.string.negnear6);
                                                                        }

                                                                        final AlertDialog.Builder dialog = new AlertDialog.Builder(Marketplace_buy_loan_Negotiations.this, R.style.styleA);

                                                                        dialog.setTitle(getResources().getString(R.string.negotiations));
                                                                        dialog.setMessage(negotiationLine2);
                                                                        dialog.setNegativeButton(getResources().getString(R.string.factorno), (dialog2, which) ->
                                                                                Marketplace_buy_loan_Negotiations.this.continueNegotiation(dialog2, which));
                                                                        dialog.setPositiveButton(getResources().getString(R.string.keepasking), (dialog2, which) ->
                                                                                Marketplace_buy_loan_Negotiations.this.onOfferRejectedDialog(dialog2, which));
                                                                        dialog.setCancelable(false);
                                                                        dialog.create().show();
                                                                    } else if (negotiationResult == 2) { // bid between 90% and 110%
							
							
							final String negotiationLine;
                                                                        if (chooseAnswer < 0.33) {
                                                                            negotiationLine = getResources().getString(R.string.negnearskipped1);
                                                                        } else if (chooseAnswer < 0.67) {
                                                                            negotiationLine = getResources().getString(R.string.negnearskipped2);
                                                                        } else {
                                                                            negotiationLine = getResources().getString(R.string.negnearskipped3);
                                                                        }

                                                                        final AlertDialog.Builder dialog = new AlertDialog.Builder(Marketplace_buy_loan_Negotiations.this, R.style.styleA);

                                                                        dialog.setTitle(getResources().getString(R.string.negotiations));
                                                                        dialog.setMessage(negotiationLine);
							dialog.setNegativeButton(getResources().getString(R.string.factorno), (dialog2, which) ->
									Marketplace_buy_loan_Negotiations.this.continueNegotiation(dialog2, which));
							dialog.setPositiveButton(getResources().getString(R.string.keepasking), (dialog2, which) ->
									Marketplace_buy_loan_Negotiations.this.onOfferRejectedDialog(dialog2, which));
							dialog.setCancelable(false);
							dialog.create().show();
							
						} else { // bid over 110% of the fee
							
							final String negotiationLine;
                                                                        if (chooseAnswer < 0.33) {
                                                                            negotiationLine = getResources().getString(R.string.negoverbel1);
                                                                        } else if (chooseAnswer < 0.67) {
                                                                            negotiationLine = getResources().getString(R.string.negoverbel2);
                                                                        } else {
                                                                            negotiationLine = getResources().getString(R.string.negoverbel3);
                                                                        }						
						
							final AlertDialog.Builder dialog = new AlertDialog.Builder( Marketplace_buy_loan_Negotiations.this ,R.style.styleA);

							dialog.setTitle(getResources().getString(R.string.negotiations));
							dialog.setMessage(negotiationLine);
							dialog.setNegativeButton(getResources().getString(R.string.factorno), (dialog2, which) ->
									Marketplace_buy_loan_Negotiations.this.continueNegotiation(dialog2, which));	
							dialog.setPositiveButton(getResources().getString(R.string.keepasking), (dialog2, which) ->
									Marketplace_buy_loan_Negotiations.this.onOfferRejectedDialog(dialog2, which));
							dialog.setCancelable(false);
							dialog.create().show();

						}
						
					}
					
				} else { // END of IF INSTALL + LOAN < maxOffer
					showOfferExceedsDialog();
				}	
		
		}

	}
	
	/**
	 * Dismisses the last reply and closes the screen; used only by the dialog shown from
	 * onOfferRejectedDialog.
	 */
	private void cancelAndFinish(DialogInterface dialog, int which) {
		dialog.cancel();
		finish();
	}
	
	/**
	 * Handler for No on a refusal reply: counts the round and closes the dialog, leaving the offer
	 * and the database untouched.
	 */
	private void continueNegotiation(DialogInterface dialog, int which) {
		advanceStage();
		dialog.cancel();
	}

	/**
	 * Commits the current offer. It first counts a round. When the player belongs to a team, it
	 * then scales feePayed by the gap between the two clubs' ratings for the player's position.
	 * Finally it replaces the pending row in both stores with the offered amounts and a flag that
	 * depends on whether the offer beats the fee.
	 */
	private void applyNegotiationOutcome() {
		stage++;

		// With no current team (id 0 or below), the fee is compared without scaling.
		if (currentTeamId > 0) {
			GameDatabase dbhelper2 = new GameDatabase(this);
			Stadium currentClubStadium = dbhelper2.getStadium(currentTeamId);
			Stadium ownClubStadium = dbhelper2.getStadium(clubSelected);

			// Both ratings use the same position group and variant, so the difference reflects
			// only the two stadiums.
			int currentTeamRating = currentClubStadium.computeRating(player.getPositionGroup(), player.getPositionVariant());
			int newTeamRating = ownClubStadium.computeRating(player.getPositionGroup(), player.getPositionVariant());

			int ratingDiff = currentTeamRating - newTeamRating;

			dbhelper2.close();

			// Each step of rating difference moves the fee by 2.5%, up to 10% either way; a
			// difference of 0, or beyond 4 in either direction, leaves it unchanged. Example: fee
			// 200,000 with difference 2 gives 210,000. The field keeps the scaled value, so a
			// later call scales it again.
			if (ratingDiff == 4) {
				feePayed = Math.round((feePayed * 1.1));
			} else if (ratingDiff == 3) {
				feePayed = Math.round((feePayed * 1.075));
			} else if (ratingDiff == 2) {
				feePayed = Math.round((feePayed * 1.05));
			} else if (ratingDiff == 1) {
				feePayed = Math.round((feePayed * 1.025));
			} else if (ratingDiff == -1) {
				feePayed = Math.round((feePayed * 0.975));
			} else if (ratingDiff == -2) {
				feePayed = Math.round((feePayed * 0.95));
			} else if (ratingDiff == -3) {
				feePayed = Math.round((feePayed * 0.925));
			} else if (ratingDiff == -4) {
				feePayed = Math.round((feePayed * 0.9));
			}
		}

		DatabaseHelper dbhelper = new DatabaseHelper(this);
		NegotiationLog tdb = new NegotiationLog(this);

		// An offer above the adjusted fee rewrites the row with flag 0 and clears the current
		// team's negotiation in both stores; otherwise the row is rewritten with flag 1 and that
		// team's entry is kept. Example: fee 100,000 and offer 120,000 take the first branch.
		if (feePayed < installmentsAll + loanSalaryAll) {
			dbhelper.clearTeamNegotiation(player.getSquadSlot(), currentTeamId);
			dbhelper.deleteNegotiation(player.getSquadSlot(), clubSelected);
			// Argument order is squad slot, club, shirt number, loan salary, flag, installments;
			// both amounts are truncated to int.
			dbhelper.insertNegotiation(player.getSquadSlot(), clubSelected, player.getShirtNumber(), (int) loanSalaryAll, 0, (int) installmentsAll);
			dbhelper.close();

			// NegotiationLog gets the same delete and insert, additionally keyed by seasonId, so
			// both stores keep matching rows.
			tdb.deleteNegotiation(player.getSquadSlot(), clubSelected, seasonId);
			tdb.clearTeamNegotiation(player.getSquadSlot(), currentTeamId, seasonId);
			tdb.insertNegotiation(player.getSquadSlot(), clubSelected, player.getShirtNumber(), (int) loanSalaryAll, 0, (int) installmentsAll, seasonId);
			tdb.close();
		} else {
			dbhelper.deleteNegotiation(player.getSquadSlot(), clubSelected);
			dbhelper.insertNegotiation(player.getSquadSlot(), clubSelected, player.getShirtNumber(), (int) loanSalaryAll, 1, (int) installmentsAll);
			dbhelper.close();

			tdb.deleteNegotiation(player.getSquadSlot(), clubSelected, seasonId);
			tdb.insertNegotiation(player.getSquadSlot(), clubSelected, player.getShirtNumber(), (int) loanSalaryAll, 1, (int) installmentsAll, seasonId);
			tdb.close();
		}
	}

	/**
	 * Adds one fifty-second of the budget to the team value (only the budget is divided), keeps
	 * 80% and rounds to the nearest hundred; a negative result becomes 0. Example: team value
	 * 1,000,000 and budget 5,200,000 give 1,100,000, and 80% of that is 880,000.
	 */
	private int computeMaxOffer(ClubValuation playerClub) {
		int computed = (int) Math.round(Math.round((playerClub.calculateTeamValue(this) + playerClub.getBudget() / 52.0) * 0.80 / 100.0) * 100.0); // rounded to the nearest hundred
		return computed < 0 ? 0 : computed;
	}
	
	/**
	 * Grades the truncated offer against feePayed: 0 below 66%, 1 below 90%, 3 above 110%,
	 * otherwise 2, and a zero fee always gives 3. Example with fee 100,000: 60,000 gives 0, 80,000
	 * gives 1, 110,000 gives 2 because the top test is strict, and 120,000 gives 3.
	 */
	private int evaluateOfferLevel() {
		int totalOffer = (int) (installmentsAll + loanSalaryAll);
		if (feePayed == 0) return 3;
		if (totalOffer < (0.66 * feePayed)) return 0;
		else if (totalOffer < (0.9 * feePayed)) return 1;
		else if (totalOffer > (feePayed * 1.1)) return 3;
		return 2;
	}

	/**
	 * Handler for Keep asking: commits the offer at once, then shows one of the interested lines,
	 * whose OK closes the screen through cancelAndFinish.
	 */
	private void onOfferRejectedDialog(DialogInterface dialog, int which) {
		applyNegotiationOutcome();
		dialog.cancel();

		// Uses the same three-way split of one random draw as the submit reply.
		final double chooseAnswer = Math.random();
		final String negotiationLine =
				(chooseAnswer < 0.33) ? getResources().getString(R.string.neginterested1)
				: (chooseAnswer < 0.67) ? getResources().getString(R.string.neginterested2)
				: getResources().getString(R.string.neginterested3);

		AlertDialog.Builder dlg = new AlertDialog.Builder(Marketplace_buy_loan_Negotiations.this, R.style.styleA);
		dlg.setTitle(getResources().getString(R.string.negotiations));
		dlg.setMessage(negotiationLine);
		dlg.setPositiveButton(getResources().getString(R.string.factorok), (d, w) ->
				Marketplace_buy_loan_Negotiations.this.cancelAndFinish(d, w));
		dlg.setCancelable(false);
		dlg.create().show();
	}

	/**
	 * Handler for OK after submit: commits the offer and closes the screen with no further dialog.
	 */
	private void acceptAndFinish(DialogInterface dialog, int which) {
		
		applyNegotiationOutcome();
		dialog.cancel();
		finish();					
				
	}
	
	/**
	 * Turns installmentsSelected into an amount: the player's value divided by 26 and then by 10,
	 * times the chosen percentage, rounded to the nearest thousand. Example: value 2,600,000 gives
	 * a base of 10,000, so option 1 (20%) yields 2,000, and any index above 5 yields the full
	 * 10,000.
	 */
	void update_installments() {
				
		NumberFormat nf3 = NumberFormat.getInstance(); 
		nf3.setMaximumFractionDigits(0);
		nf3.setMinimumFractionDigits(0);		

		if(installmentsSelected == 0) { // none
			installmentsAll = 0.0;
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(0L)));
		} else if(installmentsSelected == 1) { // 20%
			installmentsAll = player.getValue() / 26.0 / 10.0 * 20.0 / 100.0;
			installmentsAll = Math.round((installmentsAll / 1000.0)) * 1000L; // round to the nearest thousand
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(installmentsAll)));
		} else if(installmentsSelected == 2) { // 40%
			installmentsAll = player.getValue() / 26.0 / 10.0 * 40.0 / 100.0;
			installmentsAll = Math.round((installmentsAll / 1000.0)) * 1000L; // round to the nearest thousand
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(installmentsAll)));
		} else if(installmentsSelected == 3) { // 50%
			installmentsAll = player.getValue() / 26.0 / 10.0 * 50.0 / 100.0;
			installmentsAll = Math.round((installmentsAll / 1000.0)) * 1000L; // round to the nearest thousand
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(installmentsAll)));
		} else if(installmentsSelected == 4) { // 60%
			installmentsAll = player.getValue() / 26.0 / 10.0 * 60.0 / 100.0;
			installmentsAll = Math.round((installmentsAll / 1000.0)) * 1000L; // round to the nearest thousand
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(installmentsAll)));
		} else if(installmentsSelected == 5) { // 80%
			installmentsAll = player.getValue() / 26.0 / 10.0 * 80.0 / 100.0;
			installmentsAll = Math.round((installmentsAll / 1000.0)) * 1000L; // round to the nearest thousand
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(installmentsAll)));
		} else { // 100%
			installmentsAll = player.getValue() / 26.0 / 10.0 * 100.0 / 100.0;
			installmentsAll = Math.round((installmentsAll / 1000.0)) * 1000L; // round to the nearest thousand
			offeredFee.setText(getResources().getString(R.string.plural_installments, nf3.format(installmentsAll)));
		}
						
	}
	
	/**
	 * Turns loanSalarySelected into a percentage of the player's market value, rounded to the
	 * nearest hundred and shown together with the percentage. Example: market value 12,345 with
	 * option 1 gives 2,469, which rounds to 2,500. The last branch uses the market value as it is,
	 * without rounding.
	 */
	void update_loanSalary() {
		
		NumberFormat nf4 = NumberFormat.getInstance(); 
		nf4.setMaximumFractionDigits(0);
		nf4.setMinimumFractionDigits(0);		

		if(loanSalarySelected == 0) { // none
			loanSalaryAll = 0.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(0L), nf4.format(loanSalaryAll)));
		} else if(loanSalarySelected == 1) { // 20%
			loanSalaryAll = player.getMarketValue() * 20.0 / 100.0;
			loanSalaryAll = Math.round((loanSalaryAll / 100.0)) * 100L; // round to the nearest hundred
			double salaryIncreasePercent = 20.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(salaryIncreasePercent), nf4.format(loanSalaryAll)));
		} else if(loanSalarySelected == 2) { // 40%
			loanSalaryAll = player.getMarketValue() * 40.0 / 100.0;
			loanSalaryAll = Math.round((loanSalaryAll / 100.0)) * 100L; // round to the nearest hundred
			double salaryIncreasePercent = 40.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(salaryIncreasePercent), nf4.format(loanSalaryAll)));
		} else if(loanSalarySelected == 3) { // 50%
			loanSalaryAll = player.getMarketValue() * 50.0 / 100.0;
			loanSalaryAll = Math.round((loanSalaryAll / 100.0)) * 100L; // round to the nearest hundred
			double salaryIncreasePercent = 50.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(salaryIncreasePercent), nf4.format(loanSalaryAll)));
		} else if(loanSalarySelected == 4) { // 60%
			loanSalaryAll = player.getMarketValue() * 60.0 / 100.0;
			loanSalaryAll = Math.round((loanSalaryAll / 100.0)) * 100L; // round to the nearest hundred
			double salaryIncreasePercent = 60.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(salaryIncreasePercent), nf4.format(loanSalaryAll)));
		} else if(loanSalarySelected == 5) { // 80%
			loanSalaryAll = player.getMarketValue() * 80.0 / 100.0;
			loanSalaryAll = Math.round((loanSalaryAll / 100.0)) * 100L; // round to the nearest hundred
			double salaryIncreasePercent = 80.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(salaryIncreasePercent), nf4.format(loanSalaryAll)));
		} else { 
			loanSalaryAll = player.getMarketValue();	
			double salaryIncreasePercent = 100.0; 
			offeredSalary.setText(getResources().getString(R.string.bonus_title,
					nf4.format(salaryIncreasePercent), nf4.format(loanSalaryAll)));
		}
		
	}
	

	/**
	 * Callback from PickLoanSalaryDialog; it stores the index and recomputes loanSalaryAll, so the
	 * next submit or request sees the new amount.
	 */
	@Override
	public void onLoanPicked(int position) {
		loanSalarySelected = position;
		update_loanSalary();
	}
	
	/**
	 * Always sets the font scale to 1.0, so the layout ignores
	 * the user's preferred font size.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// A copy is changed, so the incoming context's own configuration stays untouched.
		Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
		configuration.fontScale = 1.0f;
		applyOverrideConfiguration(configuration);
	}
	
	/**
	 * Binds the views, clears the placeholder texts and keeps the pickers and submit disabled. It
	 * then starts the background load and a separate waiter thread, which calls onDataLoaded on
	 * the main thread once the latch opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(R.layout.activity_buy_player_negotiations);

		playerName_txt = (TextView) findViewById(R.id.player_txt);       
		clubName_txt = (TextView) findViewById(R.id.player_club_txt);  
		mTitleUtilLeft = (TextView) findViewById(R.id.title_text_stars);
		salary = (TextView) findViewById(R.id.salary);
		pace = (TextView) findViewById(R.id.pace);
		maxOffer_txt = (TextView) findViewById(R.id.maxoffer);
		shooting = (TextView) findViewById(R.id.shooting);
		passing = (TextView) findViewById(R.id.passing);
		dribbling = (TextView) findViewById(R.id.dribbling);
		defending = (TextView) findViewById(R.id.defending);
		physical = (TextView) findViewById(R.id.physical);
		form_status_txt = (TextView) findViewById(R.id.form_status2);
		injury_status_txt = (TextView) findViewById(R.id.injury_status2);
		age_status_txt = (TextView) findViewById(R.id.age2);
		status_txt = (TextView) findViewById(R.id.status);	
        offer_one = (TextView) findViewById(R.id.offer_one);
        offer_two = (TextView) findViewById(R.id.offer_two);
        offer_three = (TextView) findViewById(R.id.offer_three);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingIndicator);
        loadingText = (TextView) findViewById(R.id.loadingText);
        pickLoanSalary = (Button) findViewById(R.id.loan_offer_button);
        pickInstallments = (Button) findViewById(R.id.installments_button);
        refuseOffer = (Button) findViewById(R.id.request_increase_button);
        submitOffer = (Button) findViewById(R.id.enter_negotiations_button);
		transferFee = (TextView) findViewById(R.id.transfer_fee);	
		offeredSalary = (TextView) findViewById(R.id.loan_offer);
		offeredFee = (TextView) findViewById(R.id.installments_value);
		
		pickLoanSalary.setOnClickListener(this);
		pickInstallments.setOnClickListener(this);		
		refuseOffer.setOnClickListener(this);
		submitOffer.setOnClickListener(this);

		Intent newLocal = getIntent();
		// A missing extra falls back to 0, which is passed on to loadPlayer as it is.
		int extra_ID = newLocal.getIntExtra("player_id", 0);

		Typeface font = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.bradleyhanditc);

		mTitleUtilLeft.setTypeface(font);

		playerName_txt.setText("");
		status_txt.setText("");
		pace.setText("");
		shooting.setText("");

		age_status_txt.setText("");
		passing.setText("");
		dribbling.setText("");
		physical.setText("");
		defending.setText("");

		form_status_txt.setText("");
		injury_status_txt.setText("");
		transferFee.setText("");
		salary.setText("");
		clubName_txt.setText("");
		mTitleUtilLeft.setText("");
	
		pickLoanSalary.setTypeface(font);	
		pickLoanSalary.setText(getString(R.string.factorselect));
		pickInstallments.setTypeface(font);	
		pickInstallments.setText(getString(R.string.factorselect));	
		// The pickers need the loaded player, so they stay disabled until onDataLoaded.
		pickLoanSalary.setClickable(false);
		pickInstallments.setClickable(false);
		
		// Submit looks disabled until onDataLoaded restores full alpha.
		submitOffer.setAlpha(0.35f);
		submitOffer.setClickable(false);

		// Show loading state
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText(getString(R.string.loading_your_data));

		// One count only: loadNegotiationData counts it down once, in its finally block.
		CountDownLatch latch = new CountDownLatch(1);

		// Run all DB work in background
		AppClass.getBackgroundExecutor().submit(() -> loadNegotiationData(extra_ID, latch));

		// Waiter thread to update UI on main thread
		new Thread(() -> awaitDataThenUpdate(latch)).start();
	}
	
}
