/*
 * Runs the screen where the user loans out a goalkeeper. onCreate reads save-game settings and
 * shows a loading layer, then a background task loads the player and the club and stadium maps,
 * builds a SeasonSimulator and asks it for LoanContract offers. Control then returns to the UI
 * thread, which fills the views. The offers list, the 1-based offerIndex and negotiationStep are
 * shared by every method: the previous and next buttons move offerIndex, and showCurrentOffer
 * redraws whichever offer it points at. Each negotiate press regenerates the offers in the
 * background until the third step, while accepting saves the selected offer and leaves after a
 * confirmation dialog.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;


/**
 * Handles negotiate and sell clicks through onClick, while the offer navigation buttons get their
 * own lambdas in onCreate.
 */
public class Marketplace_sellLoanNegotiationGK extends BaseActivity implements View.OnClickListener {

   /**
    * Overlay shown while work runs on the background executor and hidden once the UI thread has
    * applied the results.
    */
   protected LinearLayout loadingLayout;
    /**
     * slotId tags the NegotiationLog rows, mode decides whether the age line is shown, and
     * userTeamId, season and week are passed to the SeasonSimulator constructor;
     * negotiationStep starts at 1 and rises by one per negotiation round.
     */
    private int slotId, season, mode, week, userTeamId = 0, negotiationStep = 1;
    protected TextView titleText;
    protected TextView nameText;
    protected TextView positionText;
    protected TextView roleText;
    protected TextView contractText;
    protected TextView salaryText;
    protected TextView valueText;
    protected TextView messageText;
    protected TextView statusText;
    protected TextView firstStatText;
    protected TextView secondStatText;
    protected TextView thirdStatText;
    protected TextView percentText;
    protected TextView amountText;
    protected TextView tabOne;
    protected TextView tabTwo;
    protected TextView tabThree;
    protected TextView detailLabel;
    protected TextView priceText;
    protected TextView clubNameText;
    protected Button negotiateButton;
    protected Button sellButton;

    protected CustomCircleView colorCircle;
    protected ImageView badgeImage;

   private Player player;

    /**
     * Kept after loading so each negotiation round can ask the same simulator for a fresh offer
     * list.
     */
    SeasonSimulator negotiator;
    /**
     * Raw list whose elements are always cast to LoanContract; it is replaced wholesale on every
     * round instead of being edited in place.
     */
    ArrayList offers;
    /**
     * Looked up by an offer's club id to get the Club whose name and kit colours are shown.
     */
    HashMap clubsById;
    /**
     * Looked up with the same club id as clubsById, but yields a Stadium that renders the rating
     * stars shown in priceText.
     */
    HashMap dealerById;
    /**
     * 1-based position of the displayed offer, so the list element is always offers.get(offerIndex
     * - 1); updateButtons resets it to 1 whenever offers exist.
     */
    private int offerIndex;
    private Button previousOfferButton;
    private Button nextOfferButton;
    /**
     * Called from the positive button of the loan confirmation, after both tables have already
     * stored the loan, so leaving the screen loses nothing.
     */
    private void finishAfterDialog(DialogInterface dialog, int which) {
        super.onBackPressed();
    dialog.cancel();
    }

    /**
     * Must run on the UI thread; loadPlayerData posts it there once the player and the offers are
     * ready.
     */
    private void updateViews(NumberFormat numberFormatter) {
        titleText.setText(getString(StringRes.negotiation_title));
        nameText.setText(player.getName());
        positionText.setText(player.getPositionLabel(this));
        salaryText.setText(numberFormatter.format(player.getValue()));
        valueText.setText(numberFormatter.format(player.getMarketValue()));
        // Both helpers read player and offers, so they only work after loadPlayerData has filled
        // those fields.
        updateStatColors();
        updateButtons();
        contractText.setText(player.getStarsText(this));
        // Skips unlocking the controls when the activity is already closing, since the background
        // load can finish after the user has left.
        if(!this.isFinishing()){
            loadingLayout.setVisibility(View.GONE);
            negotiateButton.setAlpha(1.0f);
            negotiateButton.setClickable(true);
            previousOfferButton.setEnabled(true);
            nextOfferButton.setEnabled(true);
            sellButton.setAlpha(1.0f);
            sellButton.setClickable(true);
        }
    }
/**
 * Runs on the background executor, so all database work and offer generation stay off the UI
 * thread; view updates are handed back through runOnUiThread.
 */
private void loadPlayerData(int Players_id, NumberFormat numberFormatter) {
  try {
        GameDatabase db =new GameDatabase(this);
        player = db.loadPlayer(Players_id);

        clubsById = db.loadTeams();
        dealerById = db.loadStadiums();
        // The database is closed right after the three reads, and the maps stay in memory for the
        // whole screen.
        db.close();
        // Takes the save-game values that onCreate read before this task was submitted.
        negotiator = new SeasonSimulator(this,userTeamId,season,week,true);
        offers = negotiator.generateTransferOffers(player);
        DatabaseHelper contractNegotiationTable = new DatabaseHelper(this);
        // Writes one starting row for the player, keyed by squad slot and shirt number;
        // NegotiationLog below gets the same row plus the save slot id.
        contractNegotiationTable.insertRecord(player.getSquadSlot(), 0, player.getShirtNumber(), 0, 1, 0);
        contractNegotiationTable.close();
        NegotiationLog negotiationLogTable = new NegotiationLog(this);
        negotiationLogTable.insertRecord(player.getSquadSlot(), 0, player.getShirtNumber(), 0, 1, 0, slotId);
        negotiationLogTable.close();
      // Views may only be touched on the UI thread, hence the hop back.
      Marketplace_sellLoanNegotiationGK.this.runOnUiThread(() -> updateViews(numberFormatter));

    } catch (Exception ignored) {

    }
}


    /**
     * Fills the age line, the three goalkeeper ratings, the tactic label and the rating background
     * colours.
     */
    private void updateStatColors() {

        NumberFormat formatterInteger = NumberFormat.getInstance();
        formatterInteger.setMaximumFractionDigits(0);
        formatterInteger.setMinimumFractionDigits(0);
        // The age line is shown only when mode is above 1 and is otherwise removed from the
        // layout.
        if (mode > 1) {
            roleText.setText(getResources().getString(StringRes.player_age,(formatterInteger.format(this.player.getAge()))));
        }
        else {
            roleText.setVisibility(View.GONE);
        }
        this.firstStatText.setText(formatterInteger.format(this.player.getDiving()));
        this.secondStatText.setText(formatterInteger.format(this.player.getHandling()));
        this.thirdStatText.setText(formatterInteger.format(this.player.getPositioning()));

        // Only tactic values 0 to 3 have a label; any other value leaves statusText as it was.
        if (this.player.getTactic() == 0) {
            this.statusText.setText(getResources().getString(StringRes.tactic_label_0).toUpperCase());
            this.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorRes.tactic_color_0));
        }
        else if (this.player.getTactic() == 1) {
            this.statusText.setText(getResources().getString(StringRes.tactic_label_1).toUpperCase());
            this.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorRes.tactic_color_1));
        }
        else if (this.player.getTactic() == 2) {
            this.statusText.setText(getResources().getString(StringRes.tactic_label_2).toUpperCase());
            this.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorRes.tactic_color_2));
        }
        else if (this.player.getTactic() == 3) {
            this.statusText.setText(getResources().getString(StringRes.tactic_label_3).toUpperCase());
            this.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorRes.tactic_color_3));
        }
        // Stat backgrounds by rating band: <=25, 26-45, 46-65, 66-79, 80-89, 90+
        if (this.player.getDiving() <= 25) {

            this.firstStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_very_low));
        }
        else if (this.player.getDiving() > 25 && this.player.getDiving() <= 45) {

            this.firstStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_low));
        }
        else if (this.player.getDiving() > 45 && this.player.getDiving() <= 65) {

            this.firstStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_medium));
        }
        else if (this.player.getDiving() > 65 && this.player.getDiving() <= 79) {

            this.firstStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_high));
        }
        else if (this.player.getDiving() > 79 && this.player.getDiving() < 90) {

            this.firstStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_very_high));
        }
        else {

            this.firstStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_top));
        }

        if (this.player.getHandling() <= 25) {

            this.secondStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_very_low));
        }
        else if (this.player.getHandling() > 25 && this.player.getHandling() <= 45) {

            this.secondStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_low));
        }
        else if (this.player.getHandling() > 45 && this.player.getHandling() <= 65) {

            this.secondStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_medium));
        }
        else if (this.player.getHandling() > 65 && this.player.getHandling() <= 79) {

            this.secondStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_high));
        }
        else if (this.player.getHandling() > 79 && this.player.getHandling() < 90) {

            this.secondStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_very_high));
        }
        else {

            this.secondStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_top));
        }

        if (this.player.getPositioning() <= 25) {

            this.thirdStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_very_low));
        }
        else if (this.player.getPositioning() > 25 && this.player.getPositioning() <= 45) {

            this.thirdStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_low));
        }
        else if (this.player.getPositioning() > 45 && this.player.getPositioning() <= 65) {

            this.thirdStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_medium));
        }
        else if (this.player.getPositioning() > 65 && this.player.getPositioning() <= 79) {

            this.thirdStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_high));
        }
        else if (this.player.getPositioning() > 79 && this.player.getPositioning() < 90) {

            this.thirdStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_very_high));
        }
        else {

            this.thirdStatText.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.stat_bg_top));
        }
    }

    /**
     * Sets the sell, navigation and step-tab state from the current offers and negotiationStep; it
     * runs after loading and after every negotiation round.
     */
    private void updateButtons() {

        Typeface styledFont = androidx.core.content.res.ResourcesCompat.getFont(this, FontRes.accent_font);
        priceText.setTypeface(styledFont);
        // With no offers the sell button is dimmed and every offer detail view is hidden, leaving
        // only the no-offers message.
        if (this.offers.isEmpty()){
            Resources res = getResources();
            this.sellButton.setAlpha(0.35f);
            this.sellButton.setClickable(false);
            this.previousOfferButton.setVisibility(View.INVISIBLE);
            this.nextOfferButton.setVisibility(View.INVISIBLE);

            this.badgeImage.setVisibility(View.INVISIBLE);
            this.clubNameText.setVisibility(View.INVISIBLE);
            this.colorCircle.setVisibility(View.INVISIBLE);
            this.detailLabel.setVisibility(View.INVISIBLE);
            this.priceText.setVisibility(View.INVISIBLE);
            this.percentText.setVisibility(View.INVISIBLE);
            this.amountText.setVisibility(View.INVISIBLE);
            this.messageText.setText(res.getString(StringRes.no_offers).toUpperCase());
        } else {
            Resources res = getResources();
            // Every rebuild of the list starts again at the first offer, so an index from the
            // previous list can never point past the end of the new one.
            offerIndex = 1;
            this.sellButton.setAlpha(1.0f);
            this.sellButton.setClickable(true);
            this.previousOfferButton.setVisibility(View.VISIBLE);
            this.nextOfferButton.setVisibility(View.VISIBLE);

            this.badgeImage.setVisibility(View.VISIBLE);
            this.clubNameText.setVisibility(View.VISIBLE);
            this.colorCircle.setVisibility(View.VISIBLE);
            this.detailLabel.setVisibility(View.VISIBLE);
            this.priceText.setVisibility(View.VISIBLE);
            this.percentText.setVisibility(View.VISIBLE);
            this.amountText.setVisibility(View.VISIBLE);
            this.messageText.setText(res.getString(StringRes.offers_received).toUpperCase());

            // On the first offer there is nothing before it, so previous is blanked and
            // unclickable.
            this.previousOfferButton.setText("");
            this.previousOfferButton.setClickable(false);
            // Next is offered only when a second offer exists; with exactly one offer both arrows
            // stay blank.
            if (this.offers.size() > 1) {
                this.nextOfferButton.setText(getResources().getString(StringRes.next_offer));
                this.nextOfferButton.setClickable(true);
            }
            else {
                this.nextOfferButton.setText("");
                this.nextOfferButton.setClickable(false);
            }
            this.showCurrentOffer();
        }
        // Step 1 marks one tab done, step 2 marks two, and any higher step marks all three and
        // disables negotiating, so two rounds are possible after loading.
        if (this.negotiationStep == 1) {

            this.tabOne.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_done));
            this.tabTwo.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_pending));
            this.tabThree.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_pending));
        }
        else if (this.negotiationStep == 2) {

            this.tabOne.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_done));
            this.tabTwo.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_done));
            this.tabThree.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_pending));
        }
        else {

            this.tabOne.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_done));
            this.tabTwo.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_done));
            this.tabThree.setBackground(androidx.core.content.ContextCompat.getDrawable(this,DrawableRes.step_done));
            this.negotiateButton.setAlpha(0.35f);
            this.negotiateButton.setClickable(false);
        }
    }

    /**
     * Non-cancelable notice shown when sell is pressed while the list is empty; OK only closes the
     * dialog.
     */
    private void showNoOffersDialog() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, StyleRes.dialog_theme);
            alertDialogBuilder.setTitle((CharSequence)getResources().getString(StringRes.dialog_title));
       alertDialogBuilder.setMessage(getResources().getString(StringRes.no_offers_message));
       alertDialogBuilder.setNegativeButton(getResources().getString(StringRes.dialog_ok), (dialog, which) -> dialog.cancel());
       alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * Every button is made unclickable before the background work starts, so a second round or a
     * sale cannot begin while offers is being replaced.
     */
    private void startNegotiation() {

        // The handler is created here on the UI thread, so advanceNegotiation can post its result
        // back to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());;
        this.negotiateButton.setClickable(false);
        this.sellButton.setClickable(false);
        this.previousOfferButton.setClickable(false);
        this.nextOfferButton.setClickable(false);

        this.loadingLayout.setVisibility(View.VISIBLE);
        AppClass.getBackgroundExecutor().execute(() -> this.advanceNegotiation(mainHandler));
    }

    /**
     * Saves the loan before the dialog is built, so the stored state does not depend on how the
     * dialog is closed.
     */
    private void showSellConfirmation() {
DatabaseHelper contractNegotiationTable = new DatabaseHelper(this);
// offerIndex is 1-based; with offerIndex 2 this saves the second offer, element 1.
contractNegotiationTable.saveLoan((LoanContract) offers.get(offerIndex-1));
        contractNegotiationTable.close();
        NegotiationLog negotiationLogTable = new NegotiationLog(this);
        negotiationLogTable.saveLoan((LoanContract)offers.get(offerIndex-1), slotId);
        negotiationLogTable.close();
        AlertDialog.Builder sellConfirmationDialog = new AlertDialog.Builder(this, StyleRes.dialog_theme);
      sellConfirmationDialog.setTitle((CharSequence) getResources().getString(StringRes.dialog_title));
      // The club name comes from clubsById via the offer's club id, the same lookup
      // showCurrentOffer uses.
      sellConfirmationDialog.setMessage((CharSequence) getResources().getString(StringRes.loan_confirmed_message, this.player.getName(),     ((ClubValuation) clubsById.get(((LoanContract) offers.get((offerIndex-1))).getClubId())).getName()));
      sellConfirmationDialog.setPositiveButton((CharSequence) getResources().getString(StringRes.dialog_ok), (arg0, arg1) -> this.finishAfterDialog(arg0,arg1));
      sellConfirmationDialog.setCancelable(false);
        sellConfirmationDialog.create().show();
    }

    /**
     * Redraws the club name, stars, badge, colour circle, fee and wage for the offer at
     * offerIndex; callers must change offerIndex first.
     */
    private void showCurrentOffer() {

        NumberFormat formatterInteger = NumberFormat.getInstance();
        formatterInteger.setMaximumFractionDigits(0);
        formatterInteger.setMinimumFractionDigits(0);
        clubNameText.setText(((ClubValuation) clubsById.get(((LoanContract) offers.get(offerIndex-1)).getClubId())).getName());
        priceText.setText(((Stadium) dealerById.get(((LoanContract) offers.get((offerIndex-1))).getClubId())).buildRatingStars(this, player.getPositionGroup(), player.getPositionVariant())
        );
        Drawable drawable;
        // Kit type and colours come from the offer's club; Color.parseColor below throws
        // IllegalArgumentException if a stored colour string is not a valid colour.
        int kitType = ((ClubValuation) clubsById.get(((LoanContract) offers.get(offerIndex-1)).getClubId())).getBadge();
        String firstColor = ((ClubValuation) clubsById.get(((LoanContract) offers.get(offerIndex-1)).getClubId())).getPrimaryColor();
        String secondColor = ((ClubValuation) clubsById.get(((LoanContract) offers.get(offerIndex-1)).getClubId())).getSecondaryColor();

        // Kit types 0 and 2 tint the badge with the secondary colour and fill the circle with the
        // primary one; types 1 and 3 or higher swap the two.
        if (kitType == 0) {
           drawable =  androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_badge_0, null);
            // mutate gives this drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource.
            drawable.mutate().setColorFilter(Color.parseColor(secondColor), PorterDuff.Mode.MULTIPLY);
            this.badgeImage.setImageDrawable(drawable);
            this.colorCircle.setCircleColor(Color.parseColor(firstColor));

        }
        else if (kitType == 1) {
            drawable =  androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_badge_1, null);
            drawable.mutate().setColorFilter(Color.parseColor(firstColor), PorterDuff.Mode.MULTIPLY);
            this.badgeImage.setImageDrawable(drawable);
            this.colorCircle.setCircleColor(Color.parseColor(secondColor));

        }
        else if (kitType == 2) {
            drawable =  androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_badge_2, null);
            drawable.mutate().setColorFilter(Color.parseColor(secondColor), PorterDuff.Mode.MULTIPLY);
            this.badgeImage.setImageDrawable(drawable);
            this.colorCircle.setCircleColor(Color.parseColor(firstColor));

        }
        else {
            drawable =  androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_badge_3, null);
            drawable.mutate().setColorFilter(Color.parseColor(firstColor), PorterDuff.Mode.MULTIPLY);
            this.badgeImage.setImageDrawable(drawable);
            this.colorCircle.setCircleColor(Color.parseColor(secondColor));

        }
        // Offer fee as a percentage of the player's market value
        this.percentText.setText(this.getString(StringRes.offer_fee_format,
                (formatterInteger.format(Math.round((float) ((LoanContract)
                        this.offers.get(this.offerIndex - 1)).getWageShare() / this.player.getMarketValue() * 100.0f)))  ,
                                formatterInteger.format(((LoanContract)
                                                this.offers.get(this.offerIndex - 1)).getWageShare())  ));
        this.amountText.setText(this.getString(StringRes.offer_wage_format,
                formatterInteger.format(((LoanContract) this.offers.get(this.offerIndex - 1)).getWeeklyFee())));

    }
    /**
     * Clickability is restored before updateButtons runs, so the dimming it applies for an empty
     * list or the final step takes precedence.
     */
    private void onNegotiationFinished() {

            this.negotiateButton.setClickable(true);
            this.previousOfferButton.setClickable(true);
            this.nextOfferButton.setClickable(true);
            this.sellButton.setClickable(true);
        updateButtons();
            this.loadingLayout.setVisibility(View.GONE);
        }

    /**
     * Runs on the background executor; the step is raised before the offers are regenerated, and
     * the UI refresh is posted only after the new list is in place.
     */
    private void advanceNegotiation(Handler mainThreadHandler) {
        this.negotiationStep++;
        // Replaces the list instead of adding to it, so offers from earlier rounds are dropped.
        offers = negotiator.generateTransferOffers(player);
        mainThreadHandler.post(()->onNegotiationFinished());
    }
    @Override
    public void onClick(View view) {
        if (view == this.negotiateButton) {
            this.startNegotiation();
        }
        // Emptiness is checked again here because updateViews makes the sell button clickable even
        // when updateButtons had disabled it for an empty list.
        if (view == this.sellButton) {
            if (!this.offers.isEmpty()) {
                this.showSellConfirmation();
            }
            else {
                this.showNoOffersDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_marketplace_sell_loan_negotiation_gk);
        // Passed to the background load so updateViews formats values without decimals.
        NumberFormat formatInteger = NumberFormat.getInstance();
        formatInteger.setMaximumFractionDigits(0);
        formatInteger.setMinimumFractionDigits(0);

            this.nameText = findViewById(IdRes.player_name);
        this.positionText = findViewById(IdRes.player_position);
        this.contractText = findViewById(IdRes.player_contract);
        this.salaryText = findViewById(IdRes.player_value);
        this.valueText = findViewById(IdRes.player_market_value);
        this.firstStatText = findViewById(IdRes.stat_diving);
        this.secondStatText = findViewById(IdRes.stat_handling);
        this.thirdStatText = findViewById(IdRes.stat_positioning);
        this.statusText = findViewById(IdRes.player_status);
        this.roleText = findViewById(IdRes.player_role);
        this.tabOne = findViewById(IdRes.step_one);
        this.tabTwo = findViewById(IdRes.step_two);
        this.tabThree = findViewById(IdRes.step_three);
        this.messageText = findViewById(IdRes.offers_message);
        this.detailLabel = findViewById(IdRes.offer_detail_label);
        this.badgeImage = findViewById(IdRes.club_badge);
        this.colorCircle = findViewById(IdRes.club_color_circle);
        this.clubNameText = findViewById(IdRes.club_name);
        this.loadingLayout = findViewById(IdRes.loading_layout);
        this.titleText = findViewById(IdRes.title_text);
        this.negotiateButton = findViewById(IdRes.negotiate_button);
        this.sellButton = findViewById(IdRes.sell_button);
        this.nextOfferButton = findViewById(IdRes.next_offer_button);
        this.previousOfferButton = findViewById(IdRes.previous_offer_button);
        this.priceText = findViewById(IdRes.offer_price);
        this.amountText = findViewById(IdRes.offer_amount);
        this.percentText = findViewById(IdRes.offer_percent);
        // Listeners are attached before the buttons are disabled below, because setOnClickListener
        // makes a view clickable again; in the reverse order both buttons would start out live.
        this.negotiateButton.setOnClickListener(this);
        this.sellButton.setOnClickListener(this);


        this.negotiateButton.setAlpha(0.35f);
        this.negotiateButton.setClickable(false);

        this.sellButton.setAlpha(0.35f);
        this.sellButton.setClickable(false);

        // Falls back to 0 when the launching intent carries no player id.
        int Players_id = getIntent().getIntExtra("player_id", 0);
        SeasonDatabase gameTable = new SeasonDatabase(this);
        // These values must be read before the background load is submitted, because
        // loadPlayerData passes them to SeasonSimulator and NegotiationLog.
        userTeamId = gameTable.getPlayerId();
        slotId = gameTable.getSaveGameId();
        mode = gameTable.getGameMode();
        week = gameTable.getWeek();
        season = gameTable.getSeason();
        gameTable.close();
        this.loadingLayout.setVisibility(View.VISIBLE);
        Typeface styledFont = androidx.core.content.res.ResourcesCompat.getFont(this, FontRes.accent_font);
        contractText.setTypeface(styledFont);
        // Fields are blanked so no layout placeholder text shows while the background load runs.
        this.nameText.setText("");
        this.firstStatText.setText("");
        this.secondStatText.setText("");
        this.thirdStatText.setText("");
        this.salaryText.setText("");
        this.valueText.setText("");
        this.positionText.setText("");
        this.contractText.setText("");
        // Disabled (not only unclickable) until updateViews enables them once data exists.
        this.previousOfferButton.setEnabled(false);
        this.nextOfferButton.setEnabled(false);


        // Starts the load after the views are bound and locked; its UI work is queued with
        // runOnUiThread, so it runs after onCreate returns.
        AppClass.getBackgroundExecutor().submit(()->this.loadPlayerData(Players_id, formatInteger));

        previousOfferButton.setTypeface(styledFont);
        nextOfferButton.setTypeface(styledFont);
        this.previousOfferButton.setOnClickListener(this);
        this.nextOfferButton.setOnClickListener(this);

        // Steps back one offer while above the first, and always offers next again, since stepping
        // back leaves at least one later offer.
        this.previousOfferButton.setOnClickListener(v -> {
            if (this.offerIndex > 1)     {
                this.offerIndex--;
                this.showCurrentOffer();
            }
            // setText with a resource id loads the string from resources.
            this.nextOfferButton.setText(StringRes.next_offer);
            this.nextOfferButton.setClickable(true);
            if (this.offerIndex == 1) {
                this.previousOfferButton.setText("");
                this.previousOfferButton.setClickable(false);
            }
            else {
                this.previousOfferButton.setText(StringRes.previous_offer);
                this.previousOfferButton.setClickable(true);
            }
        });

        // Steps forward at most to the fifth offer; next is blanked when the index reaches the
        // list size or 5, so with three offers, pressing next at index 2 moves to 3 and disables
        // it.
        this.nextOfferButton.setOnClickListener(v -> {
            if (this.offerIndex < 5) {
                this.offerIndex++;
                this.showCurrentOffer();
            }
            this.previousOfferButton.setText(StringRes.previous_offer);
            this.previousOfferButton.setClickable(true);
            if (this.offerIndex == this.offers.size() || this.offerIndex == 5) {
                this.nextOfferButton.setText("");
                this.nextOfferButton.setClickable(false);
            }
            else {
                this.nextOfferButton.setText(StringRes.next_offer);
                this.nextOfferButton.setClickable(true);
            }
        });
    }

}
