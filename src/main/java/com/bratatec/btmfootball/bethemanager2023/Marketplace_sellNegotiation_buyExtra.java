/*
 * Shows one player's offer screen in an extra-player negotiation and records the user's accept or
 * reject choice. onCreate reads save-wide values from SeasonDatabase, loads the player and two ranks from
 * GameDatabase, and writes provisional terms (twice computeMarketValue()) to both ContractDao and
 * NegotiationDatabase. It then fills the views and computes playerFee. The buy button rewrites
 * both stores with playerFee, and the sell button calls their reject methods. Either way a
 * non-cancelable dialog follows, and its OK leaves the screen. Because the onBackPressed override
 * only shows a toast, the click handlers depend on player and playerFee having been set by
 * onCreate.
 */
package com.bratatec.btmfootball.bethemanager2023;

import androidx.core.content.ContextCompat;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;

public class Marketplace_sellNegotiation_buyExtra extends BaseActivity 
        implements View.OnClickListener {

    /**
     * Loaded from GameDatabase in onCreate. refreshPlayerStats and both confirm paths dereference
     * it, so they rely on onCreate having finished first.
     */
    private Player player;

    /**
     * Holds the value of SeasonDatabase.getPlayerId(). It is the second argument to every ContractDao and
     * NegotiationDatabase call, and also the argument to getTeamRank for the rank that feeds the
     * fee.
     */
    private int money;
    /**
     * Holds SeasonDatabase.getSaveGameId(). Only the NegotiationDatabase calls receive it.
     */
    private int scoutBonus;
    /**
     * Taken from the launching intent's "player_id" extra, and 0 when that extra is absent.
     */
    private int playerId;

    /**
     * A value above 1 shows the age in contractText. A value of 1 or less hides that view.
     */
    private int gameMode;
    /**
     * Set only at the end of onCreate by computeTransferFee. confirmBuyExtra stores it, replacing
     * the provisional overall * 2 fee written while the screen opened.
     */
    private int playerFee;

    protected TextView nameText;
    protected TextView positionText;
    protected TextView clubText;
    protected TextView priceText;
    protected TextView wageText;

    protected TextView shootingText;
    protected TextView dribblingText;
    protected TextView defendingText;
    protected TextView passingText;
    protected TextView physicalText;
    protected TextView paceText;
    protected TextView preferredFootText;
    protected TextView weakFootText;
    protected TextView statusText;
    protected TextView contractText;
    protected TextView overallText;
    protected TextView valueText;

    protected Button sellButton;
    protected Button buyButton;

    /**
     * Both checks run on every click, but a view can match at most one button. Clicks from any
     * other view change nothing.
     */
    @Override
    public void onClick(final View v) {
        // Accept the offer
        if (v == this.buyButton) {
            confirmBuyExtra();
        }

        // Reject the offer
        if (v == this.sellButton) {
            confirmSell();
        }
    }

    /**
     * Stores the accepted terms under the same playerId/money key and player.getValue() as
     * onCreate, but with playerFee as the fee. Each store is opened, written and closed before the
     * dialog is built, so the data is already saved when the message appears.
     */
    private void confirmBuyExtra() {
        ContractDao contractDao = new ContractDao(this);
        contractDao.updateExtraPlayerTerms(
                playerId,
                money,
                playerFee,
                player.getValue()
        );
        contractDao.close();

        NegotiationDatabase negotiationDatabase =
                new NegotiationDatabase(this);
        negotiationDatabase.updateExtraPlayerValues(
                playerId,
                money,
                playerFee,
                player.getValue(),
                scoutBonus
        );
        negotiationDatabase.close();

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, StyleRes.dialog_theme);
        builder.setTitle(getResources().getString(StringRes.offer_dialog_title));
        builder.setMessage(getResources().getString(StringRes.offer_accepted_message));

        builder.setPositiveButton(getResources()
                .getString(StringRes.dialog_ok),
                (dialog, which) -> onBuyConfirmed(dialog, which));
        // With a cancelable dialog, Back or an outside tap would dismiss it without running
        // onBuyConfirmed. The activity would then stay open on an offer that is already settled.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rejects the offer in both stores. ContractDao takes only playerId and money, while
     * NegotiationDatabase also takes scoutBonus. As on the accept path, both writes finish before
     * the dialog is shown.
     */
    private void confirmSell() {
        // Reject Contract
        ContractDao contractDao = new ContractDao(this);
        contractDao.rejectExtraPlayer(
                playerId,
                money
        );
        contractDao.close();

        // Reject contract
        NegotiationDatabase negotiationDatabase = new NegotiationDatabase(this);
        negotiationDatabase.rejectExtraPlayerOffer(
                playerId,
                money,
                scoutBonus);
        negotiationDatabase.close();

        // Reject negotiation
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.dialog_theme);
        builder.setTitle(getResources().getString(StringRes.offer_dialog_title));
        builder.setMessage(getResources().getString(StringRes.offer_rejected_message));

        builder.setPositiveButton(getResources().getString(StringRes.dialog_ok),
                (dialog, which) -> onSellConfirmed(dialog, which));
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Calls super.onBackPressed because this class's own override only shows a toast. Going to the
     * inherited back handling is how the screen is left. The dialog is cancelled afterwards.
     */
    private void onBuyConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Leaves the screen the same way as onBuyConfirmed, for the rejection dialog.
     */
    private void onSellConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Fills the six rating views, the age and the two colour-coded labels from player. Each view's
     * text and background come from the same attribute, though not the one its name suggests:
     * shootingText shows pace, dribblingText shooting, defendingText passing, passingText
     * dribbling, physicalText defending and paceText physique.
     */
    private void refreshPlayerStats() {
        //formatter
        NumberFormat nf = NumberFormat.getInstance();
        // With zero fraction digits the output is always a whole number. The default-locale
        // instance also groups digits, e.g. 12500 prints as 12,500 in an English locale.
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        shootingText.setText(nf.format(player.getPace()));
        dribblingText.setText(nf.format(player.getShooting()));
        defendingText.setText(nf.format(player.getPassing()));
        passingText.setText(nf.format(player.getDribbling()));
        physicalText.setText(nf.format(player.getDefending()));
        paceText.setText(nf.format(player.getPhysique()));

        // The age goes through the age_format string. INVISIBLE, rather than GONE, keeps the
        // view's space in the layout.
        if (gameMode > 1) {
            contractText.setText(getResources().getString(StringRes.age_format, nf.format(player.getAge())));
        } else {
            contractText.setVisibility(View.INVISIBLE);
        }

        // Player stats color-value colors
        if (player.getTactic() == 0) {
            // Tactic 0, 1 and 2 select the first, second and third label, each with its own
            // colour. Any other value falls to the "other" label. Only the first and "other"
            // labels are upper-cased.
            statusText.setText(getResources().getString(StringRes.level_first_label).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_first_color));
        } else if (player.getTactic() == 1) {
            statusText.setText(getResources().getString(StringRes.level_second_label));
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_second_color));
        } else if (player.getTactic() == 2) {
            statusText.setText(getResources().getString(StringRes.level_third_label));
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_third_color));
        } else {
            statusText.setText(getResources().getString(StringRes.level_other_label).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_other_color));
        }


        // There are six bands: up to 25, 26–45, 46–65, 66–79, 80–89, and 90 or more. The
        // lower-bound checks repeat what earlier branches already excluded. Example: shooting 80
        // fails the ≤79 test and passes >79 && <90, so dribblingText gets up_to_89; shooting 90
        // falls through to top.
        if (player.getShooting() <= 25) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getShooting() > 25 && player.getShooting() <= 45) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getShooting() > 45 && player.getShooting() <= 65) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getShooting() > 65 && player.getShooting() <= 79) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getShooting() > 79 && player.getShooting() < 90) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // Applies the same bands to pace, painting shootingText, whose text is the pace value.
        if (player.getPace() <= 25) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getPace() > 25 && player.getPace() <= 45) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getPace() > 45 && player.getPace() <= 65) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getPace() > 65 && player.getPace() <= 79) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getPace() > 79 && player.getPace() < 90) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // Uses the passing value for defendingText, matching the text set above.
        if (player.getPassing() <= 25) {
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getPassing() > 25 && player.getPassing() <= 45) {
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getPassing() > 45 && player.getPassing() <= 65) {
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getPassing() > 65 && player.getPassing() <= 79) {
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getPassing() > 79 && player.getPassing() < 90) {
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            defendingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // Uses the dribbling value for passingText.
        if (player.getDribbling() <= 25) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getDribbling() > 25 && player.getDribbling() <= 45) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getDribbling() > 45 && player.getDribbling() <= 65) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getDribbling() > 65 && player.getDribbling() <= 79) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getDribbling() > 79 && player.getDribbling() < 90) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // Uses the defending value for physicalText.
        if (player.getDefending() <= 25) {
            physicalText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getDefending() > 25 && player.getDefending() <= 45) {
            physicalText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getDefending() > 45 && player.getDefending() <= 65) {
            physicalText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getDefending() > 65 && player.getDefending() <= 79) {
            physicalText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getDefending() > 79 && player.getDefending() < 90) {
            physicalText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            physicalText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // Uses the physique value for paceText.
        if (player.getPhysique() <= 25) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getPhysique() > 25 && player.getPhysique() <= 45) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getPhysique() > 45 && player.getPhysique() <= 65) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getPhysique() > 65 && player.getPhysique() <= 79) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getPhysique() > 79 && player.getPhysique() < 90) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // Player color-value texts
        if (player.getTier() == 1) {
            // Tier 1 and tier 2 give the first and second labels. Any other tier, including 0 or
            // negative values, shows the third label upper-cased with the "other" colour.
            preferredFootText.setText(getResources().getString(StringRes.level_first_label).toUpperCase());
            preferredFootText.setTextColor(ContextCompat.getColor(this, ColorRes.level_first_color));
        } else if (player.getTier() == 2) {
            preferredFootText.setText(getResources().getString(StringRes.level_second_label));
            preferredFootText.setTextColor(ContextCompat.getColor(this, ColorRes.level_second_color));
        } else {
            preferredFootText.setText(getResources().getString(StringRes.level_third_label).toUpperCase());
            preferredFootText.setTextColor(ContextCompat.getColor(this, ColorRes.level_other_color));
        }

        if (player.getRole() == 1) {
            // Role follows the same three-way mapping as tier, written into weakFootText.
            weakFootText.setText(getResources().getString(StringRes.level_first_label).toUpperCase());
            weakFootText.setTextColor(ContextCompat.getColor(this, ColorRes.level_first_color));
        } else if (player.getRole() == 2) {
            weakFootText.setText(getResources().getString(StringRes.level_second_label));
            weakFootText.setTextColor(ContextCompat.getColor(this, ColorRes.level_second_color));
        } else {
            weakFootText.setText(getResources().getString(StringRes.level_third_label).toUpperCase());
            weakFootText.setTextColor(ContextCompat.getColor(this, ColorRes.level_other_color));
        }
    }

    /**
     * Copies the incoming configuration and pins fontScale to 1.0, so the system font-size setting
     * does not enlarge this screen's text. Every other setting in the copy, such as locale, is
     * kept.
     */
    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(newBase);
        Configuration overrideConfiguration =
                new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Back only shows a toast, so the user has to answer the offer. The dialog handlers call
     * super.onBackPressed directly to leave.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(StringRes.back_disabled_message),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend behind the system bars. It is called before setContentView.
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_marketplace_sell_negotiation_buy_extra);

        this.playerId = getIntent().getIntExtra("player_id", 0);

        // SeasonDatabase is closed right after these three reads. money, scoutBonus and gameMode then
        // stay fixed for the life of the screen.
        final SeasonDatabase game = new SeasonDatabase(this);
        this.money = game.getPlayerId();
        this.scoutBonus = game.getSaveGameId();
        this.gameMode = game.getGameMode();
        game.close();

        //formatter
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        nameText = findViewById(IdRes.name_text);
        positionText = findViewById(IdRes.position_text);
        clubText = findViewById(IdRes.club_text);
        priceText = findViewById(IdRes.price_text);
        wageText = findViewById(IdRes.wage_text);
        shootingText = findViewById(IdRes.shooting_text);
        dribblingText = findViewById(IdRes.dribbling_text);
        defendingText = findViewById(IdRes.defending_text);
        passingText = findViewById(IdRes.passing_text);
        physicalText = findViewById(IdRes.physical_text);
        paceText = findViewById(IdRes.pace_text);
        preferredFootText = findViewById(IdRes.preferred_foot_text);
        weakFootText = findViewById(IdRes.weak_foot_text);
        contractText = findViewById(IdRes.contract_text);
        statusText = findViewById(IdRes.status_text);
        overallText = findViewById(IdRes.overall_text);
        valueText = findViewById(IdRes.value_text);
        sellButton = findViewById(IdRes.sell_button);
        buyButton = findViewById(IdRes.buy_button);

        // One listener serves both buttons, and onClick tells them apart by reference.
        sellButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        Typeface typeface = ResourcesCompat.getFont(this, FontRes.club_font);
        clubText.setTypeface(typeface);

        // A single open database supplies the player and two ranks: getTeamRank is called once
        // with money and once with the player's shirt number. Both results feed computeTransferFee
        // below.
        final GameDatabase database = new GameDatabase(this);
        this.player = database.loadPlayer(this.playerId);
        // Doubled, this is the provisional fee written next. Example: a value of 350 stores a fee
        // of 700 until the user accepts.
        final int overall = this.player.computeMarketValue();
        final int playerTeamRank = database.getTeamRank(money);
        final int contractNumber = database.getTeamRank(player.getShirtNumber());
        database.close();

        ContractDao contractDao = new ContractDao(this);
        // Writes provisional terms as soon as the screen opens, so both stores hold terms before
        // either button is pressed.
        contractDao.updateExtraPlayerTerms(
                playerId,
                money,
                overall * 2,
                player.getValue()
        );
        contractDao.close();

        // Add contract
        NegotiationDatabase negotiationDatabase =
                new NegotiationDatabase(this);
        negotiationDatabase.updateExtraPlayerValues(
                playerId,
                money,
                overall * 2,
                player.getValue(),
                scoutBonus
        );
        negotiationDatabase.close();

        this.nameText.setText(player.getName());
        this.positionText.setText(player.getPositionLabel(this));
        // priceText shows getValue(), the same figure passed as the last term in the writes above.
        // wageText shows getMarketValue().
        this.priceText.setText(nf.format(player.getValue()));
        this.wageText.setText(nf.format(player.getMarketValue()));
        // Runs only after every view is bound and player is loaded, because it dereferences both.
        this.refreshPlayerStats();
        this.clubText.setText(player.getStarsText(this));

        // computeMarketValue is called again here. overallText shows this result, while valueText
        // shows the computed fee.
        final int overallQuality = player.computeMarketValue();
        // Assigned after the provisional writes, so those writes used overall * 2 and not this
        // fee.
        this.playerFee = player.computeTransferFee(contractNumber, playerTeamRank);
        this.valueText.setText(nf.format(this.playerFee));
        this.overallText.setText(nf.format(overallQuality));
    }

}
