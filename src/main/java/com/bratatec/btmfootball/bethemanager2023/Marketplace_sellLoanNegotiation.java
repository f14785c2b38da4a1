/*
 * Shows a single player of the user's squad, the loan offers other clubs make for him, and lets
 * the user negotiate or accept one. onCreate reads the save-game context from SeasonDatabase and starts
 * loadNegotiation on the background executor. That method loads the player, clubs and stadiums,
 * generates the first offers and writes the starting loan and negotiation rows, then hands off to
 * bindNegotiation on the UI thread. Each negotiate tap runs refreshOffers in the background, which
 * advances negotiationStage and replaces transferOffers before onNegotiationUpdated redraws the
 * screen. Accepting the selected offer writes it through DatabaseHelper and NegotiationLog, and the
 * dialog's OK button leaves the screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Marketplace_sellLoanNegotiation extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in onCreate from SeasonDatabase.getPlayerId() and passed to SeasonSimulator as the team the
     * offers are generated against.
     */
    private int userTeamId = 0;
    /**
     * One-based position of the offer on screen, so the offer itself is
     * transferOffers.get(selectedIndex - 1). updateButtons resets it to 1 whenever the list is not
     * empty, and the prev/next listeners move it.
     */
    private int selectedIndex;
    /**
     * Counts negotiation rounds, starting at 1, and grows by one each time refreshOffers runs.
     * updateButtons fills one step marker per round and disables the negotiate button once the
     * value passes 2.
     */
    private int negotiationStage = 1;
    protected Button negotiateButton;
    protected Button acceptButton;
    private Button nextButton;
    private Button prevButton;
    private Player player;
    SeasonSimulator simulator;
    protected ImageView clubBadge;
    protected CustomCircleView clubCircle;
    /**
     * Raw list of LoanContract objects from SeasonSimulator.generateTransferOffers. It is replaced
     * wholesale each round, and every use casts its elements back to LoanContract.
     */
    ArrayList transferOffers;
    /**
     * Club id to ClubValuation. bindOfferDetails and acceptCurrentOffer look up the offering club
     * here by LoanContract.getClubId().
     */
    HashMap clubsById;
    /**
     * Looked up with the same club id as clubsById, so each offering club's Stadium must be
     * present or bindOfferDetails fails.
     */
    HashMap stadiumsById;
    protected LinearLayout loadingLayout;
    private int gameMode;
    private int season;
    private int week;
    private int saveGameId;
    protected TextView stadiumText,clubNameText,wageText,feeText,nameText,stepOne,stepTwo,stepThree,
            headerText,positionText,paceText,shootingText,passingText,dribblingText,valueText,tierText,roleText,
            defendingText,physiqueText,marketValueText,statusText,ageText,starsText,offersHeader,offerLabel;

    /**
     * OK handler of the acceptance dialog: it leaves the activity through the base back behaviour,
     * then dismisses the dialog.
     */
    private void closeDialog(DialogInterface di, int id) {
        super.onBackPressed();
        di.cancel();
    }

    /**
     * Runs on the UI thread after loadNegotiation has set player, clubsById, stadiumsById and
     * transferOffers. It fills the header and attribute views, sets up the offer area, then
     * removes the loading overlay and turns the controls on that onCreate had dimmed.
     */
    private void bindNegotiation(NumberFormat formatter) {
        nameText.setText(player.getName());
        positionText.setText(player.getPositionLabel(this));
        valueText.setText(formatter.format(player.getValue()));
        marketValueText.setText(formatter.format(player.getMarketValue()));
        this.bindPlayerDetails();
        this.updateButtons();
        this.starsText.setText(player.getStarsText(this));
        // Text and offers are bound even if the activity is closing, but the overlay and the
        // button enabling are skipped in that case.
        if (!this.isFinishing()) {
            loadingLayout.setVisibility(View.GONE);
            negotiateButton.setAlpha(1f);
            negotiateButton.setClickable(true);
            acceptButton.setAlpha(1f);
            acceptButton.setClickable(true);
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Runs on a background thread, so it does the database reads and the offer generation away
     * from the UI and posts only the view binding back. The offers are created before the loan and
     * negotiation rows are written. If anything throws, the exception is only logged and
     * bindNegotiation never runs, so the loading overlay stays up and the buttons stay dimmed.
     */
    private void loadNegotiation(int playerId, NumberFormat formatter) {
        try {
            GameDatabase dbHelper = new GameDatabase(this);
            player = dbHelper.loadPlayer(playerId);
            clubsById = dbHelper.loadTeams();
            stadiumsById = dbHelper.loadStadiums();
            dbHelper.close();
            // Built once per screen; refreshOffers reuses this same simulator for later rounds.
            simulator = new SeasonSimulator(this, userTeamId, season, week, true);
            transferOffers = simulator.generateTransferOffers(player);
            DatabaseHelper contractTable = new DatabaseHelper(this);
            // Writes a loan row with the player's squad slot and shirt number and fixed values for
            // the other arguments. acceptCurrentOffer later stores the accepted loan in the same table.
            contractTable.insertLoan(
                    player.getSquadSlot(),
                    0,
                    player.getShirtNumber(),
                    0,
                    1,
                    0);
            contractTable.close();
            NegotiationLog negotiationLog = new NegotiationLog(this);
            // Same arguments as the loan row, plus saveGameId, so the log entry is tied to the
            // current save.
            negotiationLog.insertNegotiation(
                    player.getSquadSlot(),
                    0,
                    player.getShirtNumber(),
                    0,
                    1,
                    0,
                    saveGameId);
            negotiationLog.close();
            // Views may only be touched on the main thread, so the binding is queued there with
            // the formatter created in onCreate.
            runOnUiThread(() -> this.bindNegotiation(formatter));

        } catch (Exception exception) {
            Log.e("error", "An error occurred", exception);
        }
    }

    /**
     * Fills the detail views from player. Each attribute is printed as a whole number and
     * colour-banded, and the status, tier and role labels are mapped from small integer codes to
     * string and colour resources.
     */
    private void bindPlayerDetails() {
        NumberFormat dutchNumber = NumberFormat.getInstance();
        dutchNumber.setMaximumFractionDigits(0);
        dutchNumber.setMinimumFractionDigits(0);

        // Age is shown only when gameMode is above 1; for modes 0 and 1 the view is removed from
        // layout with GONE.
        if(gameMode > 1){
            ageText.setText(getResources().getString(StringRes.ageFormat, dutchNumber.format(player.getAge())));
        }else{
            ageText.setVisibility(View.GONE);
        }

        // Tactic codes 0 to 3 choose the status label and colour. Any other code sets nothing, so
        // statusText keeps whatever text it already had.
        if(player.getTactic() == 0){
            statusText.setText(getResources().getString(StringRes.statusLevelOne).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorOne));
        }else if(player.getTactic() == 1){
            statusText.setText(getResources().getString(StringRes.statusLevelTwo).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorTwo));
        }else if(player.getTactic() == 2){
            statusText.setText(getResources().getString(StringRes.statusLevelThree).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorThree));
        }else if(player.getTactic() == 3){
            statusText.setText(getResources().getString(StringRes.statusLevelFour).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorFour));
        }

        paceText.setText(dutchNumber.format(player.getPace()));
        shootingText.setText(dutchNumber.format(player.getShooting()));
        passingText.setText(dutchNumber.format(player.getPassing()));
        dribblingText.setText(dutchNumber.format(player.getDribbling()));
        defendingText.setText(dutchNumber.format(player.getDefending()));
        physiqueText.setText(dutchNumber.format(player.getPhysique()));

        // Attribute backgrounds reflect the rating band of each value
        if(player.getShooting() <= 25){
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryLow));
        }
        else if(player.getShooting() > 25 && player.getShooting() <= 45){
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingLow));
       }
        else if(player.getShooting() > 45 && player.getShooting() <= 65){
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingMedium));
        }
        else if(player.getShooting() > 65 && player.getShooting() <= 79){
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingGood));
        }
        else if(player.getShooting() > 79 && player.getShooting() < 90){
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryGood));
        }
        else{
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingExcellent));
        }

        if(player.getPace() <= 25){
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryLow));
        }
        else if(player.getPace() > 25 && player.getPace() <= 45){
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingLow));
        }
        else if(player.getPace() > 45 && player.getPace() <= 65){
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingMedium));
        }
        else if(player.getPace() > 65 && player.getPace() <= 79){
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingGood));
        }
        else if(player.getPace() > 79 && player.getPace() < 90){
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryGood));
        }
        else{
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingExcellent));
        }

        if(player.getPassing() <= 25){
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryLow));
        }
        else if(player.getPassing() > 25 && player.getPassing() <= 45){
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingLow));
        }
        else if(player.getPassing() > 45 && player.getPassing() <= 65){
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingMedium));
        }
        else if(player.getPassing() > 65 && player.getPassing() <= 79){
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingGood));
        }
        else if(player.getPassing() > 79 && player.getPassing() < 90){
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryGood));
        }
        else{
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingExcellent));
        }

        if(player.getDribbling() <= 25){
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryLow));
        }
        else if(player.getDribbling() > 25 && player.getDribbling() <= 45){
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingLow));
        }
        else if(player.getDribbling() > 45 && player.getDribbling() <= 65){
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingMedium));
        }
        else if(player.getDribbling() > 65 && player.getDribbling() <= 79){
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingGood));
        }
        else if(player.getDribbling() > 79 && player.getDribbling() < 90){
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryGood));
        }
        else{
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingExcellent));
        }

        if(player.getDefending() <= 25){
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryLow));
        }
        else if(player.getDefending() > 25 && player.getDefending() <= 45){
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingLow));
        }
        else if(player.getDefending() > 45 && player.getDefending() <= 65){
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingMedium));
        }
        else if(player.getDefending() > 65 && player.getDefending() <= 79){
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingGood));
        }
        else if(player.getDefending() > 79 && player.getDefending() < 90){
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryGood));
        }
        else{
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingExcellent));
        }

        if(player.getPhysique() <= 25){
            physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryLow));
        }
        else if(player.getPhysique() > 25 && player.getPhysique() <= 45){
            physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingLow));
        }
        else if(player.getPhysique() > 45 && player.getPhysique() <= 65){
            physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingMedium));
        }
        else if(player.getPhysique() > 65 && player.getPhysique() <= 79){
            physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingGood));
        }
        else if(player.getPhysique() > 79 && player.getPhysique() < 90){
            physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingVeryGood));
        }
        else{
            physiqueText.setBackground(ContextCompat.getDrawable(this, DrawableRes.ratingExcellent));
        }

        // Tier 1 and 2 have their own labels; every other value, 0 included, falls through to the
        // third label with the fourth colour.
        if(player.getTier() == 1){
            tierText.setText(getResources().getString(StringRes.statusLevelOne).toUpperCase());
            tierText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorOne));
        }else if(player.getTier() == 2){
            tierText.setText(getResources().getString(StringRes.statusLevelTwo));
            tierText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorTwo));
        }else{
            tierText.setText(getResources().getString(StringRes.statusLevelThree).toUpperCase());
            tierText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorFour));
        }

        if(player.getRole() == 1){
            roleText.setText(getResources().getString(StringRes.statusLevelOne).toUpperCase());
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorOne));
        }else if(player.getRole() == 2){
            roleText.setText(getResources().getString(StringRes.statusLevelTwo));
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorTwo));
        }else{
            roleText.setText(getResources().getString(StringRes.statusLevelThree).toUpperCase());
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorFour));
        }

        // The role label is then overwritten based on the player's status value
        if(player.getTactic() == 1){
            roleText.setText(getResources().getString(StringRes.statusLevelOne).toUpperCase());
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorTwo));
        }else if(player.getTactic() == 2){
            roleText.setText(getResources().getString(StringRes.statusLevelTwo));
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorThree));
        }else if(player.getTactic() == 3){
            roleText.setText(getResources().getString(StringRes.statusLevelThree).toUpperCase());
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorFour));
        }else{
            roleText.setText(getResources().getString(StringRes.statusLevelFour).toUpperCase());
            roleText.setTextColor(ContextCompat.getColor(this, ColorRes.statusColorOne));
        }
    }

    /**
     * Redraws the offer panel and the round markers from transferOffers and negotiationStage. It
     * is called after the first load and again after every negotiation round. When the list is not
     * empty it always jumps back to the first offer.
     */
    private void updateButtons(){
        Typeface font = ResourcesCompat.getFont(this, FontRes.customFont);
        stadiumText.setTypeface(font);
        // With no offers every offer view is hidden but still takes its space (INVISIBLE), and
        // accept is dimmed. The negotiate button is left as it was, so the user can still ask for
        // a new round.
        if(transferOffers.isEmpty()){
            Resources resources = getResources();
            acceptButton.setAlpha(0.35f);
            acceptButton.setClickable(false);
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            clubBadge.setVisibility(View.INVISIBLE);
            clubNameText.setVisibility(View.INVISIBLE);
            clubCircle.setVisibility(View.INVISIBLE);
            wageText.setVisibility(View.INVISIBLE);
            stadiumText.setVisibility(View.INVISIBLE);
            feeText.setVisibility(View.INVISIBLE);
            offerLabel.setVisibility(View.INVISIBLE);
            offersHeader.setText(resources.getString(StringRes.noOffersTitle).toUpperCase());
        }
        else{
            Resources resources = getResources();
            // A new list may be shorter than the old one, so the view restarts at the first offer
            // rather than keeping a position that might no longer exist.
            selectedIndex = 1;
            acceptButton.setAlpha(1f);
            acceptButton.setClickable(true);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            clubBadge.setVisibility(View.VISIBLE);
            clubNameText.setVisibility(View.VISIBLE);
            clubCircle.setVisibility(View.VISIBLE);
            wageText.setVisibility(View.VISIBLE);
            stadiumText.setVisibility(View.VISIBLE);
            feeText.setVisibility(View.VISIBLE);
            offerLabel.setVisibility(View.VISIBLE);
            offersHeader.setText(resources.getString(StringRes.offersTitle).toUpperCase());
            // On the first offer the previous control is blanked and made unclickable. Next is
            // offered only when there is at least a second offer.
            prevButton.setText("");
            prevButton.setClickable(false);
            if (transferOffers.size() > 1) {
                nextButton.setText(getResources().getString(StringRes.nextLabel));
                nextButton.setClickable(true);
            }else{
                nextButton.setText("");
                nextButton.setClickable(false);

            }
            this.bindOfferDetails();
        }
        // Stage 1 lights one marker, stage 2 lights two, and any higher stage lights all three and
        // dims the negotiate button so no further round can start.
        if(negotiationStage == 1){
            stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepActive));
            stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepInactive));
            stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepInactive));
        }
        else if(negotiationStage == 2){
            stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepActive));
            stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepActive));
            stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepInactive));
        }
        else{
            stepOne.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepActive));
            stepTwo.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepActive));
            stepThree.setBackground(ContextCompat.getDrawable(this, DrawableRes.stepActive));
            negotiateButton.setAlpha(0.35f);
            negotiateButton.setClickable(false);
        }
    }

    /**
     * Shown when accept is tapped with an empty offer list. It only informs the user and is
     * dismissed with OK.
     */
    private void showNoOffersDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.dialogTheme);
        builder.setTitle(getResources().getString(StringRes.dialogTitle));
        builder.setMessage(getResources().getString(StringRes.noOffersMessage));
        builder.setNegativeButton(getResources().getString(StringRes.okLabel), (di, id) -> di.cancel());
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Locks every control and shows the overlay before the background round starts, so nothing can
     * be tapped while transferOffers is being replaced. The handler is created here on the main
     * looper so refreshOffers can post its result back to the UI thread.
     */
    private void submitNegotiation() {
        Handler handler = new Handler(Looper.getMainLooper());
        negotiateButton.setClickable(false);
        acceptButton.setClickable(false);
        prevButton.setClickable(false);
        nextButton.setClickable(false);
        loadingLayout.setVisibility(View.VISIBLE);
        AppClass.getBackgroundExecutor().execute(() -> refreshOffers(handler));
    }

    /**
     * Acts on the offer at selectedIndex - 1, so the index must point inside transferOffers;
     * onClick only calls this when the list is not empty. The loan row is removed and the offer is
     * recorded under saveGameId before the dialog appears.
     */
    private void acceptCurrentOffer() {
        DatabaseHelper contractTable = new DatabaseHelper(this);
        contractTable.saveLoan((LoanContract) transferOffers.get(selectedIndex - 1));
        contractTable.close();
        NegotiationLog negotiationLog = new NegotiationLog(this);
        negotiationLog.recordOffer((LoanContract) transferOffers.get(selectedIndex - 1), saveGameId);
        negotiationLog.close();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.dialogTheme);
        builder.setTitle(getResources().getString(StringRes.dialogTitle));
        // The message is filled with the player's name and the name of the club that made the
        // selected offer, found through clubsById.
        builder.setMessage(getResources().getString(
                StringRes.loanAcceptedMessage,
                player.getName(),
                ((ClubValuation) clubsById.get(((LoanContract) this.transferOffers.get(this.selectedIndex - 1)).getClubId())).getName()));
        builder.setPositiveButton(getResources().getString(StringRes.okLabel), (di, id) -> closeDialog(di, id));
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Draws the offer at selectedIndex - 1: the club name, the stadium rating stars for the
     * player's position, the kit badge in the club colours, and the fee and wage.
     */
    private void bindOfferDetails(){
        NumberFormat dutchNumber = NumberFormat.getInstance();
        dutchNumber.setMaximumFractionDigits(0);
        dutchNumber.setMinimumFractionDigits(0);
        clubNameText.setText(((ClubValuation) clubsById.get(((LoanContract) transferOffers.get(selectedIndex - 1)).getClubId())).getName());
        stadiumText.setText(((Stadium) stadiumsById.get(((LoanContract) transferOffers.get(selectedIndex - 1)).getClubId()))
                .buildRatingStars(this, player.getPositionGroup(), player.getPositionVariant()));
        int kitType = ((ClubValuation) clubsById.get(((LoanContract) transferOffers.get(selectedIndex - 1)).getClubId())).getBadge();
        String kitPrimary = ((ClubValuation) clubsById.get(((LoanContract) transferOffers.get(selectedIndex - 1)).getClubId())).getPrimaryColor();
        String kitSecondary = ((ClubValuation) clubsById.get(((LoanContract) transferOffers.get(selectedIndex - 1)).getClubId())).getSecondaryColor();
        // Kit types 0 and 2 tint the badge with the secondary colour and fill the circle with the
        // primary colour. Type 1 and every other value do the reverse. The drawable is mutated
        // first so the tint stays on this copy. Color.parseColor throws if a stored colour string
        // cannot be parsed.
        if(kitType == 0){
            Drawable image = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.kitStyleOne, null);
            image.mutate().setColorFilter(Color.parseColor(kitSecondary), PorterDuff.Mode.MULTIPLY);
            clubBadge.setImageDrawable(image);
            clubCircle.setCircleColor(Color.parseColor(kitPrimary));
        }else if(kitType == 1){
            Drawable image = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.kitStyleTwo, null);
            image.mutate().setColorFilter(Color.parseColor(kitPrimary), PorterDuff.Mode.MULTIPLY);
            clubBadge.setImageDrawable(image);
            clubCircle.setCircleColor(Color.parseColor(kitSecondary));
        }else if(kitType == 2){
            Drawable image = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.kitStyleThree, null);
            image.mutate().setColorFilter(Color.parseColor(kitSecondary), PorterDuff.Mode.MULTIPLY);
            clubBadge.setImageDrawable(image);
            clubCircle.setCircleColor(Color.parseColor(kitPrimary));
        }else{
            Drawable image = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.kitStyleFour, null);
            image.mutate().setColorFilter(Color.parseColor(kitPrimary), PorterDuff.Mode.MULTIPLY);
            clubBadge.setImageDrawable(image);
            clubCircle.setCircleColor(Color.parseColor(kitSecondary));
        }
        // The fee is cast to float so the division is not done in integers and truncated. For
        // example, a fee of 500,000 against a market value of 2,000,000 gives 0.25, times 100,
        // rounded to 25. The label then shows 25 next to the formatted fee.
        int feePercent = Math.round(((float) ((LoanContract) transferOffers.get(selectedIndex - 1)).getWageShare() / player.getMarketValue()) * 100);
        feeText.setText(getString(StringRes.feeFormat, dutchNumber.format(feePercent), dutchNumber.format(((LoanContract) transferOffers.get(selectedIndex - 1)).getWageShare())));
        wageText.setText(getString(StringRes.wageFormat ,dutchNumber.format(((LoanContract) transferOffers.get(selectedIndex - 1)).getWeeklyFee())));
    }

    /**
     * Posted to the main thread by refreshOffers. It unlocks the controls that submitNegotiation
     * locked, then redraws through updateButtons, which may dim accept or negotiate again
     * depending on the new offers and stage.
     */
    private void onNegotiationUpdated(){
        negotiateButton.setClickable(true);
        acceptButton.setClickable(true);
        nextButton.setClickable(true);
        prevButton.setClickable(true);
        updateButtons();
        loadingLayout.setVisibility(View.GONE);
    }

    // Advances to the next negotiation round and fetches a new set of offers
    private void refreshOffers(Handler handler){
        negotiationStage = negotiationStage + 1;
        transferOffers = simulator.generateTransferOffers(player);
        handler.post(this::onNegotiationUpdated);
    }

    /**
     * Handles negotiate and accept. Previous and next get their own lambda listeners in onCreate.
     * Taps on a control that is not clickable never reach this method, so the clickable flags set
     * elsewhere are what gate it.
     */
    @Override
    public void onClick(View view) {
        if (view == negotiateButton) {
            submitNegotiation();
        }

        if (view == acceptButton) {
            // Accept on an empty list shows the no-offers dialog instead, because
            // acceptCurrentOffer reads an element of transferOffers.
            if(!transferOffers.isEmpty()){
                acceptCurrentOffer();
            }else{
                showNoOffersDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.setContentView(LayoutRes.activityMarketplaceSellLoanNegotiation);

        // Whole-number formatter in the default locale, handed on to loadNegotiation and then to
        // bindNegotiation.
        NumberFormat dutchNumber = NumberFormat.getInstance();
        dutchNumber.setMaximumFractionDigits(0);
        dutchNumber.setMinimumFractionDigits(0);

        nameText = this.findViewById(IdRes.playerName);
        positionText = this.findViewById(IdRes.playerPosition);
        starsText = this.findViewById(IdRes.playerStars);
        valueText = this.findViewById(IdRes.playerValue);
        marketValueText = this.findViewById(IdRes.playerMarketValue);
        paceText = this.findViewById(IdRes.playerPace);
        shootingText = this.findViewById(IdRes.playerShooting);
        passingText = this.findViewById(IdRes.playerPassing);
        dribblingText = this.findViewById(IdRes.playerDribbling);
        defendingText = this.findViewById(IdRes.playerDefending);
        physiqueText = this.findViewById(IdRes.playerPhysique);
        tierText = this.findViewById(IdRes.playerTier);
        roleText = this.findViewById(IdRes.playerRole);
        statusText = this.findViewById(IdRes.playerStatus);
        ageText = this.findViewById(IdRes.playerAge);
        stepOne = this.findViewById(IdRes.stepOne);
        stepTwo = this.findViewById(IdRes.stepTwo);
        stepThree = this.findViewById(IdRes.stepThree);
        offersHeader = this.findViewById(IdRes.offersHeader);
        offerLabel = this.findViewById(IdRes.offerLabel);
        clubBadge = this.findViewById(IdRes.clubBadge);
        clubCircle = this.findViewById(IdRes.clubCircle);
        clubNameText = this.findViewById(IdRes.clubName);
        loadingLayout = this.findViewById(IdRes.loadingLayout);
        headerText = this.findViewById(IdRes.headerText);
        negotiateButton = this.findViewById(IdRes.negotiateButton);
        acceptButton = this.findViewById(IdRes.acceptButton);
        nextButton = this.findViewById(IdRes.nextButton);
        prevButton = this.findViewById(IdRes.prevButton);
        stadiumText = this.findViewById(IdRes.stadiumText);
        wageText = this.findViewById(IdRes.wageText);
        feeText = this.findViewById(IdRes.feeText);
        negotiateButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        negotiateButton.setAlpha(0.35f);
        negotiateButton.setClickable(false);
        acceptButton.setAlpha(0.35f);
        acceptButton.setClickable(false);
        // The player to negotiate arrives as the "player_id" intent extra and defaults to 0 when
        // it is missing.
        int playerId = getIntent().getIntExtra("player_id", 0);
        // The save-game context is read before loading starts because loadNegotiation and the
        // simulator depend on week, season, team and save id.
        SeasonDatabase dao = new SeasonDatabase(this);
        userTeamId = dao.getPlayerId();
        saveGameId = dao.getSaveGameId();
        gameMode = dao.getGameMode();
        week = dao.getWeek();
        season = dao.getSeason();
        dao.close();
        loadingLayout.setVisibility(View.VISIBLE);
        Typeface font = ResourcesCompat.getFont(this, FontRes.customFont);
        starsText.setTypeface(font);
        nameText.setText("");
        paceText.setText("");
        shootingText.setText("");
        passingText.setText("");
        dribblingText.setText("");
        physiqueText.setText("");
        defendingText.setText("");
        tierText.setText("");
        roleText.setText("");
        valueText.setText("");
        marketValueText.setText("");
        positionText.setText("");
        starsText.setText("");
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        // The fields read above are assigned before the task is submitted, so the background
        // thread sees them already set.
        AppClass.getBackgroundExecutor().submit(() -> {
            this.loadNegotiation(playerId, dutchNumber);
        });

        prevButton.setTypeface(font);
        nextButton.setTypeface(font);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        prevButton.setOnClickListener(v -> {
            // Moves back one offer, but never below 1. Next is always available again after moving
            // back, and previous is blanked when the first offer is reached.
            if(selectedIndex > 1){
                selectedIndex--;
                this.bindOfferDetails();
            }
            nextButton.setText(StringRes.nextLabel);
            nextButton.setClickable(true);
            if(selectedIndex == 1){
                prevButton.setText("");
                prevButton.setClickable(false);
            }else{
                prevButton.setText(StringRes.previousLabel);
                prevButton.setClickable(true);
            }
        });

        nextButton.setOnClickListener(v -> {
            // Moves forward while selectedIndex is below 5, so at most five offers can be browsed.
            // The next control is blanked when the last offer in the list or the fifth offer is
            // reached; for example, with three offers it disappears on reaching index 3.
            if(selectedIndex < 5){
                selectedIndex++;
                this.bindOfferDetails();
            }
            prevButton.setText(StringRes.previousLabel);
            prevButton.setClickable(true);
            if(selectedIndex == transferOffers.size() || selectedIndex == 5){
                nextButton.setText("");
                nextButton.setClickable(false);
            }else{
                nextButton.setText(StringRes.nextLabel);
                nextButton.setClickable(true);
            }
        });
    }
}
