/*
 * Shows an incoming transfer offer for one player and, once the user confirms it, carries out the
 * sale. onCreate reads the seller club, buyer club, player and amount from the launching Intent
 * and loads all three from GameDatabase. It then picks one of two layouts by the player's position
 * group and fills it with the matching player and statistics binders, plus the buyer's badge and
 * the offer. Accept opens a confirmation whose positive button runs processOffer: it moves the
 * player, transfers the money and updates totals, records and histories in GameDatabase, then
 * writes the same values into SaveGameDatabase for the current save id. Decline and the back key
 * share one exit dialog that only closes the screen and leaves both databases untouched.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;

/**
 * The activity is both the screen and the click listener for its two buttons. The player, club and
 * amount fields are filled once in onCreate, and every later binder and processOffer read them
 * from there.
 */
public class Marketplace_PlayerOffer extends BaseActivity implements View.OnClickListener{

    /**
     * Kept as fields so onClick can tell which button was pressed by comparing the clicked view
     * against them by reference.
     */
    protected Button acceptButton;
    protected Button declineButton;
    /**
     * Club id of the team that receives the money. It selects the seller in onCreate and keys
     * every seller-side read and write in the GameDatabase pass of processOffer.
     */
    private int userId;
    /**
     * Offer in whole currency units, as passed in the Intent; it is 0 when the extra is missing.
     * It is added to the seller's figures, subtracted from the buyer's cash and shown formatted in
     * bindBuyerDetails.
     */
    private int offerAmount;
    /**
     * Written by whichever player binder runs, from SeasonDatabase; only the age check reads it.
     */
    private int seasonNumber;
    /**
     * Loaded in onCreate before any layout is chosen. Its position group decides the layout, and
     * its id keys every player-side write in processOffer.
     */
    private Player player;
    /**
     * Loaded from the id_buyer extra; supplies the badge, colours and name for bindBuyerDetails
     * and the buyer id for processOffer.
     */
    private ClubValuation buyer;
    /**
     * Loaded with userId, so seller.getId() and userId name the same club wherever either is used.
     */
    private ClubValuation seller;

    /**
     * Copies the incoming configuration and pins fontScale to 1.0, so the system font-size setting
     * never enlarges this screen's text. The override has to be applied here because
     * applyOverrideConfiguration only works before the activity first uses its resources.
     */
    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(newBase);
        android.content.res.Configuration configuration = new android.content.res.Configuration(
                newBase.getResources().getConfiguration());
        configuration.fontScale = 1.00f;
        applyOverrideConfiguration(configuration);
    }

    /**
     * Back navigation goes to the same confirmation as Decline, so the screen never closes unless
     * the user answers the dialog.
     */
    @Override
    public void onBackPressed(){
        showExitConfirmation();
    }

    /**
     * Builds the screen in a fixed order. It reads the extras, loads the records, chooses the
     * layout, runs the binders for that layout and only then wires the buttons. Every binder reads
     * player or buyer, so the database loads have to finish first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Each extra falls back to 0 when it is absent. id_user names the selling club and
        // id_buyer the buying club, even though the local variable for the buyer is called idUser.
        Intent intent = getIntent();

        userId = intent.getIntExtra("id_user", 0);
        offerAmount = intent.getIntExtra("offer", 0);
        int playerId = intent.getIntExtra("player_id", 0);
        int idUser = intent.getIntExtra("id_buyer", 0);

        // The database is opened only long enough to load the three records, and it is closed
        // before any view work starts.
        GameDatabase db = new GameDatabase(this);
        player = db.loadPlayer(playerId);
        buyer = db.getTeamById(idUser);
        seller = db.getTeamById(userId);
        db.close();

        // A position group above 0 gets the layout with six attributes plus tier, role and
        // assists. A group of 0 or below gets the layout with diving, handling and positioning.
        // Each binder pair looks up view ids for its own layout, so the pair must always match the
        // layout set just before it.
        if (player.getPositionGroup() > 0) {
            setContentView(LayoutIds.playerOfferOutfield);

            bindFullPlayerView();
            bindFullFinances();
        } else {
            setContentView(LayoutIds.playerOfferGoalkeeper);

            bindShortPlayerView();
            bindShortFinances();
        }

        // Runs for both layouts, so both must contain the buyer badge, circle, name and offer
        // views.
        bindBuyerDetails();

        // Buttons are looked up after setContentView; before it, findViewById has no hierarchy to
        // search and returns null.
        acceptButton = findViewById(ResourceIds2.acceptButton);
        acceptButton.setOnClickListener(this);

        declineButton = findViewById(ResourceIds2.declineButton);
        declineButton.setOnClickListener(this);
    }


    /**
     * Builds the shared leave dialog. The negative button only dismisses it and keeps the screen
     * open; the positive button goes to onExitConfirmed, which finishes the activity.
     * setCancelable(false) stops the back key and outside taps from dismissing it, so one of the
     * two buttons must be chosen.
     */
    private void showExitConfirmation(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdA);

        String title = getResources().getString(ResourceIds3.exitDialogTitle);
        builder.setTitle(title);

        String message = getResources().getString(ResourceIds3.exitDialogMessage);
        builder.setMessage(message);

        String string4 = getResources().getString(ResourceIds3.dialogNegative);
        builder.setNegativeButton(string4, (dialog, id) -> dialog.cancel());

        String string5 = getResources().getString(ResourceIds3.dialogPositive);
        builder.setPositiveButton(string5, (dialog, id) -> onExitConfirmed(dialog, id));

        builder.setCancelable(false);

        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Accept only asks for confirmation; nothing is written until the dialog's positive button
     * runs onAcceptConfirmed. Decline reuses the exit dialog, so declining just closes the screen
     * without any database change.
     */
    @Override
    public void onClick(View view){
        if (view == acceptButton){
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.styleIdA);

            String title = getResources().getString(ResourceIds3.acceptOfferTitle);
            builder.setTitle(title);

            // The player's name fills the format argument of the message string, so the prompt
            // names who is being sold.
            String message = getResources().getString(ResourceIds3.acceptOfferMessage, player.getName());
            builder.setMessage(message);

            String string4 = getResources().getString(ResourceIds3.dialogNegative);
            builder.setNegativeButton(string4, (dialog, id) -> dialog.cancel());

            String string5 = getResources().getString(ResourceIds3.dialogPositive);
            builder.setPositiveButton(string5, (dialog, id) -> onAcceptConfirmed(dialog, id));

            // Non-cancelable for the same reason as the exit dialog: the sale must be confirmed or
            // refused with an explicit button press.
            builder.setCancelable(false);

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
        // A separate if rather than else-if; the two checks never both match, because a view can
        // be only one of the buttons.
        if (view == declineButton){
            showExitConfirmation();
        }
    }

    /**
     * Runs the whole transfer synchronously on the UI thread, then dismisses the dialog.
     * processOffer has already called finish, so the activity is already closing when cancel runs.
     */
    private void onAcceptConfirmed(DialogInterface dialog, int id){
        processOffer();
        dialog.cancel();
    }

    /**
     * Dismisses the dialog before finishing; no database is opened on this path.
     */
    private void onExitConfirmed(DialogInterface dialog, int id){
        dialog.cancel();
        finish();
    }

    /**
     * Performs the sale in two passes. The first pass reads each current figure from GameDatabase
     * and writes the updated one. The second writes those same computed values into
     * SaveGameDatabase for the current save, without reading them again, so both stores end with
     * identical numbers. Transfer totals are kept in two forms: a raw running sum of offer
     * amounts, and a figure in millions rounded to one decimal.
     */
    private void processOffer(){
        GameDatabase db = new GameDatabase(this);
        SaveGameDatabase db2 = new SaveGameDatabase(this);

        SeasonDatabase db3 = new SeasonDatabase(this);
        // The save id, season and week are read before anything changes. The save id is kept as
        // year and passed as the last argument of every SaveGameDatabase write.
        int year = db3.getSaveGameId();
        int season = db3.getSeason();
        int week = db3.getWeek();
        db3.close();

        // The player's club is changed first; the reads that follow only touch club and manager
        // figures, not the player row.
        db.updatePlayerTeam(player.getId(), buyer.getId());

        long cashSeller = db.getTeamCash(userId);
        db.setTeamCash(cashSeller + offerAmount, userId);

        int topOutSeller = db.getTopTransferOut(userId);

        int transfersOutSeller = db.getTeamTransfersOut(userId);

        double allTransferOutSeller = db.getTeamAllTransferOut(userId);
        // Converts the offer to millions with one decimal. For 2,345,678: divided by 100,000 gives
        // 23.46, Math.round gives 23, and dividing by 10 gives 2.3. Amounts below 50,000 round to
        // 0.0 and add nothing; exactly 50,000 rounds up to 0.1.
        double allTransferOutRound = Math.round(offerAmount / 100000.0) / 10.0;
        allTransferOutSeller += allTransferOutRound;

        // The raw sum grows by the full offer, while the all-transfer figure gets only the rounded
        // millions computed above.
        db.setTeamTransfersOut(transfersOutSeller + offerAmount, userId);
        db.setTeamAllTransferOut(allTransferOutSeller, userId);

        // The test is strictly greater, so an offer equal to the current record leaves both the
        // record amount and its player id unchanged.
        if (offerAmount > topOutSeller){
            db.setTopTransferOut(offerAmount, userId);
            db.setTopTransferOutId(player.getId(), userId);
        }

        long cashBuyer = db.getTeamCash(buyer.getId());
        db.setTeamCash(cashBuyer - offerAmount, buyer.getId());

        int topInBuyer = db.getTopTransferIn(buyer.getId());

        int transfersInBuyer = db.getTeamTransfersIn(buyer.getId());

        double allTransferInBuyer = db.getTeamAllTransferIn(buyer.getId());
        // Same millions rounding as on the seller side, so both clubs add exactly the same figure
        // for one transfer.
        double allTransferInRound = Math.round(offerAmount / 100000.0) / 10.0;
        allTransferInBuyer += allTransferInRound;

        db.setTeamTransfersIn(transfersInBuyer + offerAmount, buyer.getId());
        db.updateTeamTransferIn(allTransferInBuyer, buyer.getId());

        // Record check for incoming fees against the buyer's previous top; the amount and the
        // player id are updated together, so they always describe the same signing.
        if (offerAmount > topInBuyer){
            db.setTopTransferIn(offerAmount, buyer.getId());
            db.setTopTransferInId(player.getId(), buyer.getId());
        }

        double tTransferIn = db.getManagerTransferIn(buyer.getId());
        double tTransferInRound = Math.round(offerAmount / 100000.0) / 10.0;
        tTransferIn += tTransferInRound;

        double playersInBuyer = db.getManagerPlayersIn(buyer.getId()) + 1;
        db.updateManagerPlayersIn(playersInBuyer, buyer.getId());
        db.updateManagerTransferIn(tTransferIn, buyer.getId());

        // Seller manager figures, each computed in one expression: rounded millions added to the
        // stored total, and one added to players sold.
        double transferOutSeller = db.getManagerAllTransferOut(userId) + Math.round(offerAmount / 100000.0) / 10.0;
        double outSeller = db.getManagerPlayersOut(userId) + 1;

        db.updateManagerPlayersOut(outSeller, userId);
        db.setManagerAllTransferOut(transferOutSeller, userId);

        // The game history row stores both the player's listed value and the fee actually paid,
        // with the seller taken from the club loaded in onCreate.
        db.insertTransferHistory(season, week, player.getId(), seller.getId(), buyer.getId(), player.getValue(), offerAmount);
        // The player's current history entry is cleared before the new one is inserted. The new
        // entry therefore opens the spell at the buyer's club with this season, fee and position
        // group.
        db.clearActivePlayerHistory(player.getId());
        db.insertPlayerHistory(buyer.getId(), player.getId(), season, offerAmount, player.getPositionGroup());
        // The moved player's squad harmony starts again from 0.0 at the new club.
        db.updateSquadHarmony(player.getId(), 0.0);

        // GameDatabase is closed before the mirror pass; every value that pass needs is already
        // held in a local variable.
        db.close();

        // Mirror the same changes into the save-game tables for the current year
        db2.updatePlayerTeam(player.getId(), buyer.getId(), year);

        // Both balances are written from the pre-sale values computed above, not read back from
        // the save tables.
        db2.updateTeamCash(cashSeller + offerAmount, seller.getId(), year);
        db2.updateTeamCash(cashBuyer - offerAmount, buyer.getId(), year);

        // These writes are keyed by seller.getId(), where the game pass used userId; both hold the
        // same id, because seller was loaded from userId.
        db2.updateTeamTransfersOut(transfersOutSeller + offerAmount, seller.getId(), year);
        db2.updateTeamAllTransferOut(allTransferOutSeller, seller.getId(), year);

        db2.updateTeamTransfersIn(transfersInBuyer + offerAmount, buyer.getId(), year);
        db2.updateTeamAllTransferIn(allTransferInBuyer, buyer.getId(), year);

        // Repeats the earlier comparison, using the topOutSeller value read from GameDatabase
        // rather than anything from the save tables.
        if (offerAmount > topOutSeller){
            db2.updateTeamTopTransferOut(offerAmount, seller.getId(), year);
            db2.updateTeamTopTransferOutId(player.getId(), seller.getId(), year);
        }

        // This history row takes its origin club from player.getTeamId() on the Player loaded in
        // onCreate, rather than from seller.
        db2.insertTransferHistory(season, week, player.getId(), player.getTeamId(), buyer.getId(), player.getValue(), offerAmount, 0, year);

        db2.updateManagerPlayersIn(playersInBuyer, buyer.getId(), year);
        db2.updateManagerAllTransferIn(tTransferIn, buyer.getId(), year);
        // The seller-side manager writes here are keyed by player.getTeamId() of the loaded
        // Player, rather than by userId.
        db2.updateManagerPlayersOut(outSeller, player.getTeamId(), year);
        db2.updateManagerAllTransferOut(transferOutSeller, player.getTeamId(), year);
        // Same clear-then-insert order as in the game pass, so the save tables also end with a
        // single fresh entry at the buyer's club.
        db2.clearActualPlayerHistory(player.getId(), year);
        db2.insertPlayerHistory(buyer.getId(), player.getId(), season, offerAmount, player.getPositionGroup(), year);
        db2.updatePlayerSquadHarmony(player.getId(), 0.0, year);

        db2.close();
        // Ends the screen once both passes are done; no result is returned to the caller.
        finish();
    }


    /**
     * Fills the layout for a position group above 0. Each numeric attribute is printed without
     * decimals and gets a background from six bands: up to 25 very low, 26 to 45 low, 46 to 65
     * medium, 66 to 79 good, 80 to 89 very good, 90 and above excellent. The lower bound in each
     * else-if is already implied by the branch before it failing.
     */
    private void bindFullPlayerView(){
        // Default-locale formatter with grouping and no decimals, so a value of 1500000 appears
        // with the locale's separators, such as 1,500,000 in English.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        TextView textViewPlayerName = (TextView) findViewById(ResourceIds2.playerName);
        TextView textViewPlayerPosition = (TextView) findViewById(ResourceIds2.playerPosition);
        TextView textViewStars = findViewById(ResourceIds2.playerStars);
        TextView textViewPlayerAge = findViewById(ResourceIds2.playerAge);
        TextView textViewPlayerValue = findViewById(ResourceIds2.playerValue);
        TextView textViewPlayerAyValue = findViewById(ResourceIds2.playerSalary);
        TextView textViewPace = findViewById(ResourceIds2.pace);
        TextView textViewShooting = findViewById(ResourceIds2.shooting);
        TextView textViewPassing = findViewById(ResourceIds2.passing);
        TextView textViewDribbling = findViewById(ResourceIds2.dribbling);
        TextView textViewDefending = findViewById(ResourceIds2.defending);
        TextView textViewPhysique = findViewById(ResourceIds2.physique);
        TextView textViewTier = findViewById(ResourceIds2.tier);
        TextView textViewRole = findViewById(ResourceIds2.role);
        TextView textViewTactic = findViewById(ResourceIds2.tactic);
        TextView textViewFitness = findViewById(ResourceIds2.fitness);
        TextView textViewForm = findViewById(ResourceIds2.form);

        textViewPlayerName.setText(player.getName());
        textViewPlayerPosition.setText(player.getPositionName(this));
        textViewPlayerValue.setText(formatter.format(player.getValue()));
        textViewPlayerAyValue.setText(formatter.format(player.getSalary()));
        textViewPace.setText(formatter.format(player.getPace()));
        textViewShooting.setText(formatter.format(player.getShooting()));
        textViewPassing.setText(formatter.format(player.getPassing()));
        textViewDribbling.setText(formatter.format(player.getDribbling()));
        textViewDefending.setText(formatter.format(player.getDefending()));
        textViewPhysique.setText(formatter.format(player.getPhysique()));

        // The season is read here rather than passed in. In season 1 the age is hidden; from
        // season 2 it is shown through the ageLabel format string.
        SeasonDatabase db = new SeasonDatabase(this);
        seasonNumber = db.getSeason();
        db.close();
        if (seasonNumber > 1) {
            String ageString = getResources().getString(ResourceIds3.ageLabel,formatter.format(player.getAge()));
            textViewPlayerAge.setText(ageString);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so neighbouring views do not
            // shift.
            textViewPlayerAge.setVisibility(View.INVISIBLE);
        }

        // Worked edges for the bands: a shooting of 25 gets very low, 45 low, 79 good, 80 very
        // good and 90 excellent.
        if (player.getShooting() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewShooting.setBackground(statusDrawable);
        } else if (player.getShooting() > 25 && player.getShooting() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewShooting.setBackground(statusDrawable);
        } else if (player.getShooting() > 45 && player.getShooting() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewShooting.setBackground(statusDrawable);
        } else if (player.getShooting() > 65 && player.getShooting() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewShooting.setBackground(statusDrawable);
        } else if (player.getShooting() > 79 && player.getShooting() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewShooting.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewShooting.setBackground(statusDrawable);
        }

        // Pace, passing, dribbling, defending and physique below use the same six thresholds as
        // shooting. Changing a band means editing every attribute block in both binders.
        if (player.getPace() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewPace.setBackground(statusDrawable);
        } else if (player.getPace() > 25 && player.getPace() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewPace.setBackground(statusDrawable);
        } else if (player.getPace() > 45 && player.getPace() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewPace.setBackground(statusDrawable);
        } else if (player.getPace() > 65 && player.getPace() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewPace.setBackground(statusDrawable);
        } else if (player.getPace() > 79 && player.getPace() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewPace.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewPace.setBackground(statusDrawable);
        }

        if (player.getPassing() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewPassing.setBackground(statusDrawable);
        } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewPassing.setBackground(statusDrawable);
        } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewPassing.setBackground(statusDrawable);
        } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewPassing.setBackground(statusDrawable);
        } else if (player.getPassing() > 79 && player.getPassing() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewPassing.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewPassing.setBackground(statusDrawable);
        }

        if (player.getDribbling() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewDribbling.setBackground(statusDrawable);
        } else if (player.getDribbling() > 25 && player.getDribbling() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewDribbling.setBackground(statusDrawable);
        } else if (player.getDribbling() > 45 && player.getDribbling() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewDribbling.setBackground(statusDrawable);
        } else if (player.getDribbling() > 65 && player.getDribbling() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewDribbling.setBackground(statusDrawable);
        } else if (player.getDribbling() > 79 && player.getDribbling() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewDribbling.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewDribbling.setBackground(statusDrawable);
        }

        if (player.getDefending() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewDefending.setBackground(statusDrawable);
        } else if (player.getDefending() > 25 && player.getDefending() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewDefending.setBackground(statusDrawable);
        } else if (player.getDefending() > 45 && player.getDefending() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewDefending.setBackground(statusDrawable);
        } else if (player.getDefending() > 65 && player.getDefending() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewDefending.setBackground(statusDrawable);
        } else if (player.getDefending() > 79 && player.getDefending() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewDefending.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewDefending.setBackground(statusDrawable);
        }

        if (player.getPhysique() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewPhysique.setBackground(statusDrawable);
        } else if (player.getPhysique() > 25 && player.getPhysique() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewPhysique.setBackground(statusDrawable);
        } else if (player.getPhysique() > 45 && player.getPhysique() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewPhysique.setBackground(statusDrawable);
        } else if (player.getPhysique() > 65 && player.getPhysique() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewPhysique.setBackground(statusDrawable);
        } else if (player.getPhysique() > 79 && player.getPhysique() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewPhysique.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewPhysique.setBackground(statusDrawable);
        }

        // Tier 1 shows the low label and 2 the medium label. Any other value, 0 included, falls to
        // the high label in the excellent colour.
        if (player.getTier() == 1) {
            textViewTier.setText(getResources().getString(ResourceIds3.levelLow).toUpperCase());
            textViewTier.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
        } else if (player.getTier() == 2) {
            textViewTier.setText(getResources().getString(ResourceIds3.levelMedium).toUpperCase());
            textViewTier.setTextColor(ContextCompat.getColor(this, ColorIds.colorMedium));
        } else {
            textViewTier.setText(getResources().getString(ResourceIds3.levelHigh).toUpperCase());
            textViewTier.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
        }

        // Role uses the same three-way mapping as tier, so unlisted values also show as high.
        if (player.getRole() == 1) {
            textViewRole.setText(getResources().getString(ResourceIds3.levelLow).toUpperCase());
            textViewRole.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
        } else if (player.getRole() == 2) {
            textViewRole.setText(getResources().getString(ResourceIds3.levelMedium).toUpperCase());
            textViewRole.setTextColor(ContextCompat.getColor(this, ColorIds.colorMedium));
        } else {
            textViewRole.setText(getResources().getString(ResourceIds3.levelHigh).toUpperCase());
            textViewRole.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
        }

        // Tactic has four levels, 0 to 3. A value outside that range matches no branch, and the
        // view keeps the text and colour set by the layout.
        if (player.getTactic() == 0) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelLow).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
        } else if (player.getTactic() == 1) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelMedium).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorMedium));
        } else if (player.getTactic() == 2) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelHigh).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryGood));
        } else if (player.getTactic() == 3) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelVeryHigh).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
        }

        // Fitness is rounded before banding, so 49.5 becomes 50 and is shown as low rather than
        // very low. The bands step by ten from 50 up to 90.
        int fitnessInt = (int) Math.round(player.getFitness());

        if (fitnessInt < 50) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
        } else if (fitnessInt < 60) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorLow));
        } else if (fitnessInt < 70) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorMedium));
        } else if (fitnessInt < 80) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorGood));
        } else if (fitnessInt < 90) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryGood));
        } else {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
        }

        // The form label is drawn in its own font, loaded from resources on every call.
        Typeface font = ResourcesCompat.getFont(this, FontIds.formFont);
        textViewForm.setTypeface(font);

        double marketPlayerForm = player.getForm();
        // Maps form onto a 0 to 100 scale where 0.8 gives 0 and 1.2 gives 100. For form 1.0: (1.0
        // − 0.8) × 100 / 0.4 = 50, which lands in the 45 to 59 band. Values outside 0.8 to 1.2 go
        // below 0 or above 100 and fall into the end bands.
        double marketForm = (int) Math.round(((marketPlayerForm - 0.8) * 100) / 0.4);

        // The 30 to 44 and 45 to 59 bands show the same average label and differ only in colour.
        if (marketForm < 30) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
            textViewForm.setText(getString(ResourceIds3.formBad));
        } else if (marketForm < 45) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorLow));
            textViewForm.setText(getString(ResourceIds3.formAverage));
        } else if (marketForm < 60) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorFormMedium));
            textViewForm.setText(getString(ResourceIds3.formAverage));
        } else if (marketForm < 80) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorGood));
            textViewForm.setText(getString(ResourceIds3.formGood));
        } else {
            String string3 = getString(ResourceIds3.formExcellent);
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
            textViewForm.setText(string3);
        }

        // The typeface is set before the text, so the stars string from Player is drawn in the
        // stars font when it first appears.
        Typeface font2 = ResourcesCompat.getFont(this, FontIds.starsFont);
        textViewStars.setTypeface(font2);
        String newStats = player.getStarsText(this);
        textViewStars.setText(newStats);
    }

    /**
     * Fills the layout for a position group of 0 or below. It looks up only the name, position,
     * stars, age, value, salary, diving, handling, positioning, tactic, fitness and form views.
     * Apart from the three attribute views, every field is bound with the same rules as
     * bindFullPlayerView.
     */
    private void bindShortPlayerView(){
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        TextView textViewPlayerName = (TextView) findViewById(ResourceIds2.playerName);
        TextView textViewPlayerPosition = (TextView) findViewById(ResourceIds2.playerPosition);
        TextView textViewStars = findViewById(ResourceIds2.playerStars);
        TextView textViewPlayerAge = findViewById(ResourceIds2.playerAge);
        TextView textViewPlayerValue = findViewById(ResourceIds2.playerValue);
        TextView textViewPlayerAyValue = findViewById(ResourceIds2.playerSalary);
        TextView textViewDiving = findViewById(ResourceIds2.diving);
        TextView textViewHandling = findViewById(ResourceIds2.handling);
        TextView textViewPositioning = findViewById(ResourceIds2.positioning);
        TextView textViewTactic = findViewById(ResourceIds2.tactic);
        TextView textViewFitness = findViewById(ResourceIds2.fitness);
        TextView textViewForm = findViewById(ResourceIds2.form);

        textViewPlayerName.setText(player.getName());
        textViewPlayerPosition.setText(player.getPositionName(this));
        textViewPlayerValue.setText(formatter.format(player.getValue()));
        textViewPlayerAyValue.setText(formatter.format(player.getSalary()));

        // Same season check as the other binder: the age is hidden in season 1.
        SeasonDatabase db = new SeasonDatabase(this);
        seasonNumber = db.getSeason();
        db.close();
        if (seasonNumber > 1) {
            String ageString = getResources().getString(ResourceIds3.ageLabel,formatter.format(player.getAge()));
            textViewPlayerAge.setText(ageString);
        } else {
            textViewPlayerAge.setVisibility(View.INVISIBLE);
        }

        textViewDiving.setText(formatter.format(player.getDiving()));
        textViewHandling.setText(formatter.format(player.getHandling()));
        textViewPositioning.setText(formatter.format(player.getPositioning()));

        // Diving, handling and positioning use the same six bands as the outfield attributes, so
        // 79 is good and 80 very good.
        if (player.getDiving() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewDiving.setBackground(statusDrawable);
        } else if (player.getDiving() > 25 && player.getDiving() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewDiving.setBackground(statusDrawable);
        } else if (player.getDiving() > 45 && player.getDiving() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewDiving.setBackground(statusDrawable);
        } else if (player.getDiving() > 65 && player.getDiving() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewDiving.setBackground(statusDrawable);
        } else if (player.getDiving() > 79 && player.getDiving() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewDiving.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewDiving.setBackground(statusDrawable);
        }

        if (player.getHandling() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewHandling.setBackground(statusDrawable);
        } else if (player.getHandling() > 25 && player.getHandling() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewHandling.setBackground(statusDrawable);
        } else if (player.getHandling() > 45 && player.getHandling() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewHandling.setBackground(statusDrawable);
        } else if (player.getHandling() > 65 && player.getHandling() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewHandling.setBackground(statusDrawable);
        } else if (player.getHandling() > 79 && player.getHandling() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewHandling.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewHandling.setBackground(statusDrawable);
        }

        if (player.getPositioning() <= 25) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryLow);
            textViewPositioning.setBackground(statusDrawable);
        } else if (player.getPositioning() > 25 && player.getPositioning() <= 45) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundLow);
            textViewPositioning.setBackground(statusDrawable);
        } else if (player.getPositioning() > 45 && player.getPositioning() <= 65) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundMedium);
            textViewPositioning.setBackground(statusDrawable);
        } else if (player.getPositioning() > 65 && player.getPositioning() <= 79) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundGood);
            textViewPositioning.setBackground(statusDrawable);
        } else if (player.getPositioning() > 79 && player.getPositioning() < 90) {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundVeryGood);
            textViewPositioning.setBackground(statusDrawable);
        } else {
            Drawable statusDrawable = ContextCompat.getDrawable(this, DrawableIds.statBackgroundExcellent);
            textViewPositioning.setBackground(statusDrawable);
        }

        // Same four-level tactic mapping; a value outside 0 to 3 leaves the layout's default text.
        if (player.getTactic() == 0) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelLow).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
        } else if (player.getTactic() == 1) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelMedium).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorMedium));
        } else if (player.getTactic() == 2) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelHigh).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryGood));
        } else if (player.getTactic() == 3) {
            textViewTactic.setText(getResources().getString(ResourceIds3.levelVeryHigh).toUpperCase());
            textViewTactic.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
        }

        // Same rounding and ten-point fitness bands as the other binder.
        int fitnessInt = (int) Math.round(player.getFitness());

        if (fitnessInt < 50) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
        } else if (fitnessInt < 60) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorLow));
        } else if (fitnessInt < 70) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorMedium));
        } else if (fitnessInt < 80) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorGood));
        } else if (fitnessInt < 90) {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryGood));
        } else {
            textViewFitness.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
        }

        Typeface font = ResourcesCompat.getFont(this, FontIds.formFont);
        textViewForm.setTypeface(font);

        double marketPlayerForm = player.getForm();
        // Same 0.8 to 1.2 form scale as the other binder: form 1.0 maps to 50.
        double marketForm = (int) Math.round(((marketPlayerForm - 0.8) * 100) / 0.4);

        if (marketForm < 30) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorVeryLow));
            textViewForm.setText(getString(ResourceIds3.formBad));
        } else if (marketForm < 45) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorLow));
            textViewForm.setText(getString(ResourceIds3.formAverage));
        } else if (marketForm < 60) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorFormMedium));
            textViewForm.setText(getString(ResourceIds3.formAverage));
        } else if (marketForm < 80) {
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorGood));
            textViewForm.setText(getString(ResourceIds3.formGood));
        } else {
            String string3 = getString(ResourceIds3.formExcellent);
            textViewForm.setTextColor(ContextCompat.getColor(this, ColorIds.colorExcellent));
            textViewForm.setText(string3);
        }

        Typeface font2 = ResourcesCompat.getFont(this, FontIds.starsFont);
        textViewStars.setTypeface(font2);
        String newStats = player.getStarsText(this);
        textViewStars.setText(newStats);
    }

    /**
     * Draws the buyer's badge, name and offer. The badge type picks one of four drawables. Types 0
     * and 2 tint the shape with the secondary colour and fill the circle with the primary; type 1
     * and any other value swap the two colours. Color.parseColor throws IllegalArgumentException
     * when a colour string cannot be parsed.
     */
    private void bindBuyerDetails(){
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        ImageView logo = findViewById(ResourceIds2.buyerBadge);
        CustomCircleView title = findViewById(ResourceIds2.buyerBadgeCircle);
        TextView name = (TextView) findViewById(ResourceIds2.buyerName);
        TextView offer = (TextView) findViewById(ResourceIds2.offerAmount);

        int type = buyer.getBadge();
        String color1 = buyer.getPrimaryColor();
        String color2 = buyer.getSecondaryColor();

        if (type == 0) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableIds.badgeType0, null);
            // mutate gives this drawable its own state, so the MULTIPLY colour filter does not
            // tint other views that use the same drawable resource.
            drawable.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
            logo.setImageDrawable(drawable);
            title.setCircleColor(Color.parseColor(color1));
        } else if (type == 1) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableIds.badgeType1, null);
            drawable.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
            logo.setImageDrawable(drawable);
            title.setCircleColor(Color.parseColor(color2));
        } else if (type == 2) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableIds.badgeType2, null);
            drawable.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
            logo.setImageDrawable(drawable);
            title.setCircleColor(Color.parseColor(color1));
        } else {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableIds.badgeType3, null);
            drawable.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
            logo.setImageDrawable(drawable);
            title.setCircleColor(Color.parseColor(color2));
        }

        name.setText(buyer.getName());
        // The offer is shown with locale grouping and no decimals, matching the player value
        // above.
        offer.setText(formatter.format(offerAmount));
    }

    /**
     * Fills the season statistics for the layout chosen for position group above 0. The rating is
     * fetched by player id alone, while appearances, goals and assists are limited to the current
     * season. SeasonDatabase is closed before GameDatabase is opened.
     */
    private void bindFullFinances(){
        TextView textViewRating = (TextView) findViewById(ResourceIds2.rating);
        TextView textViewGoals = (TextView) findViewById(ResourceIds2.goals);
        TextView textViewAssists = (TextView) findViewById(ResourceIds2.assists);
        TextView textViewAppearances = (TextView) findViewById(ResourceIds2.appearances);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        NumberFormat formatterDecimal = NumberFormat.getInstance();
        formatterDecimal.setMaximumFractionDigits(1);
        formatterDecimal.setMinimumFractionDigits(1);

        SeasonDatabase db = new SeasonDatabase(this);
        int season = db.getSeason();
        db.close();

        GameDatabase db2 = new GameDatabase(this);
        double rating = db2.getPlayerRating(player.getId());
        int appearances = db2.getPlayerAppearances(player.getId(), season);
        int goals = db2.getPlayerGoals(player.getId(), season);
        int assists = db2.getPlayerAssists(player.getId(), season);
        db2.close();

        // With zero appearances the rating shows as "-" instead of a number. Otherwise it is
        // formatted to exactly one decimal, so 6.84 appears as 6.8 and 7 as 7.0.
        if (appearances == 0){
            textViewRating.setText("-");
        } else {
            textViewRating.setText(formatterDecimal.format(rating));
        }

        textViewGoals.setText(formatter.format(goals));
        textViewAssists.setText(formatter.format(assists));
        textViewAppearances.setText(formatter.format(appearances));
    }

    /**
     * Same statistics block for the other layout, without the assists lookup; the zero-appearance
     * rule and the formatting match bindFullFinances.
     */
    private void bindShortFinances(){
        TextView textViewRating = (TextView) findViewById(ResourceIds2.rating);
        TextView textViewGoals = (TextView) findViewById(ResourceIds2.goals);
        TextView textViewAppearances = (TextView) findViewById(ResourceIds2.appearances);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        NumberFormat formatterDecimal = NumberFormat.getInstance();
        formatterDecimal.setMaximumFractionDigits(1);
        formatterDecimal.setMinimumFractionDigits(1);

        SeasonDatabase db = new SeasonDatabase(this);
        int season = db.getSeason();
        db.close();

        GameDatabase db2 = new GameDatabase(this);
        double rating = db2.getPlayerRating(player.getId());
        int appearances = db2.getPlayerAppearances(player.getId(), season);
        int goals = db2.getPlayerGoals(player.getId(), season);
        db2.close();

        if (appearances == 0){
            textViewRating.setText("-");
        } else {
            textViewRating.setText(formatterDecimal.format(rating));
        }

        textViewGoals.setText(formatter.format(goals));
        textViewAppearances.setText(formatter.format(appearances));
    }
}
