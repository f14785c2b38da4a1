/*
 * Shows a goalkeeper's offer in an extra-player negotiation and stores the user's accept or reject
 * decision. onCreate takes money, scoutBonus and gameMode from SeasonDatabase, loads the player and two
 * team ranks from GameDatabase, and writes provisional terms with twice computeMarketValue() to
 * ContractDao and NegotiationDatabase. It then binds the views and derives playerFee. Accepting
 * rewrites both stores with playerFee, and rejecting calls their reject methods. A non-cancelable
 * dialog follows either choice, and its OK leaves through super.onBackPressed, since Back itself
 * only shows a toast.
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

import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;

public class Marketplace_sellNegotiation_buyExtra_GK extends BaseActivity 
        implements View.OnClickListener {

    /**
     * Set in onCreate. The click handlers read getValue() from it, so they need onCreate to have
     * completed.
     */
    private Player player;

    /**
     * Holds SeasonDatabase.getPlayerId(). It is passed to every store call and to getTeamRank.
     */
    private int money;
    /**
     * Holds SeasonDatabase.getSaveGameId(), and is sent only to NegotiationDatabase.
     */
    private int scoutBonus;
    private int playerId;

    /**
     * A value above 1 shows the age. A value of 1 or less hides contractText.
     */
    private int gameMode;
    /**
     * Assigned only at the end of onCreate. It replaces the overall * 2 fee when the offer is
     * accepted.
     */
    private int playerFee;

    protected TextView nameText;
    protected TextView positionText;
    protected TextView clubText;
    protected TextView priceText;
    protected TextView wageText;

    /**
     * This view shows the positioning rating. diveText shows diving and handlingText shows
     * handling.
     */
    protected TextView reflexesText;
    protected TextView handlingText;
    protected TextView diveText;
    protected TextView statusText;
    protected TextView contractText;
    protected TextView overallText;
    protected TextView valueText;

    protected Button sellButton;
    protected Button buyButton;

    /**
     * At most one branch matches a given view. Other views are ignored.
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
     * Writes playerFee over the provisional fee in both stores, keyed by playerId and money. The
     * writes complete before the dialog is shown.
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
        // Keeps Back and outside taps from dismissing the dialog, which would skip onBuyConfirmed
        // and leave the screen open.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Marks the offer rejected in both stores. Only NegotiationDatabase receives scoutBonus.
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
     * Bypasses this class's toast-only onBackPressed by calling the inherited handler, then
     * cancels the dialog.
     */
    private void onBuyConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    private void onSellConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.cancel();
    }

    /**
     * Fills the three goalkeeper ratings, the age and the status label, then colours each rating
     * view by band.
     */
    private void refreshPlayerStats() {
        //formatter
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        diveText.setText(nf.format(player.getDiving()));
        handlingText.setText(nf.format(player.getHandling()));
        reflexesText.setText(nf.format(player.getPositioning()));
        // Uses INVISIBLE rather than GONE, so the layout keeps the view's space.
        if (gameMode > 1) {
            contractText.setText(getResources().getString(StringRes.age_format, nf.format(player.getAge())));
        } else {
            contractText.setVisibility(View.INVISIBLE);
        }

        if (player.getTactic() == 0) {
            // Tactic 0 and "other" values get upper-cased labels. Tactic 2 shows the third label
            // but uses the second label's colour.
            statusText.setText(getResources().getString(StringRes.level_first_label).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_first_color));
        } else if (player.getTactic() == 1) {
            statusText.setText(getResources().getString(StringRes.level_second_label));
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_second_color));
        } else if (player.getTactic() == 2) {
            statusText.setText(getResources().getString(StringRes.level_third_label));
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_second_color));
        } else {
            statusText.setText(getResources().getString(StringRes.level_other_label).toUpperCase());
            statusText.setTextColor(ContextCompat.getColor(this, ColorRes.level_other_color));
        }


        // The bands are up to 25, 26–45, 46–65, 66–79, 80–89, and 90 or more. Example: diving 65
        // passes >45 && ≤65 and gets up_to_65, while 66 moves to up_to_79.
        if (player.getDiving() <= 25) {
            diveText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getDiving() > 25 && player.getDiving() <= 45) {
            diveText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getDiving() > 45 && player.getDiving() <= 65) {
            diveText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getDiving() > 65 && player.getDiving() <= 79) {
            diveText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getDiving() > 79 && player.getDiving() < 90) {
            diveText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            diveText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        if (player.getHandling() <= 25) {
            handlingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getHandling() > 25 && player.getHandling() <= 45) {
            handlingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getHandling() > 45 && player.getHandling() <= 65) {
            handlingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getHandling() > 65 && player.getHandling() <= 79) {
            handlingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getHandling() > 79 && player.getHandling() < 90) {
            handlingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            handlingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }

        // The same bands applied to positioning, coloring reflexesText.
        if (player.getPositioning() <= 25) {
            reflexesText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_25));
        } else if (player.getPositioning() > 25 && player.getPositioning() <= 45) {
            reflexesText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_45));
        } else if (player.getPositioning() > 45 && player.getPositioning() <= 65) {
            reflexesText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_65));
        } else if (player.getPositioning() > 65 && player.getPositioning() <= 79) {
            reflexesText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_79));
        } else if (player.getPositioning() > 79 && player.getPositioning() < 90) {
            reflexesText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_up_to_89));
        } else {
            reflexesText.setBackground(ContextCompat.getDrawable(this, DrawableRes.rating_bg_top));
        }
    }

    /**
     * Pins fontScale to 1.0 on a copy of the configuration, so the system font size cannot enlarge
     * this layout. Other settings are kept.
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
     * Back only shows a toast. The dialog handlers leave through super.onBackPressed instead.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(StringRes.back_disabled_message),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_marketplace_sell_negotiation_buy_extra_gk);

        // Defaults to 0 when the intent has no "player_id" extra.
        this.playerId = getIntent().getIntExtra("player_id", 0);

        // These three values are read once and stay fixed after SeasonDatabase is closed.
        final SeasonDatabase game = new SeasonDatabase(this);
        this.money = game.getPlayerId();
        this.scoutBonus = game.getSaveGameId();
        this.gameMode = game.getGameMode();
        game.close();

        //formatter
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        contractText = findViewById(IdRes.contract_text);
        statusText = findViewById(IdRes.status_text);
        nameText = findViewById(IdRes.name_text);
        positionText = findViewById(IdRes.position_text);
        clubText = findViewById(IdRes.club_text);
        priceText = findViewById(IdRes.price_text);
        wageText = findViewById(IdRes.wage_text);
        diveText = findViewById(IdRes.dive_text);
        handlingText = findViewById(IdRes.handling_text);
        reflexesText = findViewById(IdRes.reflexes_text);
        overallText = findViewById(IdRes.overall_text);
        valueText = findViewById(IdRes.value_text);
        sellButton = findViewById(IdRes.sell_button);
        buyButton = findViewById(IdRes.buy_button);

        sellButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        Typeface typeface = ResourcesCompat.getFont(this, FontRes.club_font);
        clubText.setTypeface(typeface);

        // Both getTeamRank results, one for money and one for the shirt number, are kept for
        // computeTransferFee.
        final GameDatabase database = new GameDatabase(this);
        this.player = database.loadPlayer(this.playerId);
        // Doubled, this becomes the provisional fee. Example: 300 is stored as 600 until the user
        // accepts.
        final int overall = this.player.computeMarketValue();
        final int playerTeamRank = database.getTeamRank(money);
        final int contractNumber = database.getTeamRank(player.getShirtNumber());
        database.close();

        ContractDao contractDao = new ContractDao(this);
        // Both stores get terms as soon as the screen opens, before either button is pressed.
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
        this.priceText.setText(nf.format(player.getValue()));
        this.wageText.setText(nf.format(player.getMarketValue()));
        // Called after every view is bound and player is loaded, since it dereferences both.
        this.refreshPlayerStats();
        this.clubText.setText(player.getStarsText(this));

        final int overallQuality = player.computeMarketValue();
        // Computed after the provisional writes, so it reaches the stores only through
        // confirmBuyExtra.
        this.playerFee = player.computeTransferFee(contractNumber, playerTeamRank);
        this.valueText.setText(nf.format(this.playerFee));
        this.overallText.setText(nf.format(overallQuality));
    }

}
