/*
 * Shows five upgrade tracks for the user's team, each with its current level, cost and effect, and
 * lets the user buy one more level of a track when it is below its cap and the funds cover the
 * cost. onResume loads cash and the Stadium record from GameDatabase. The updateUpgradeN display
 * methods draw each track from that record, and updateButtonStates dims the tracks that can't be
 * bought. A button opens a confirm dialog whose Yes runs completeUpgradeN, which calls
 * applyUpgradeN to charge the cost, write the new tier and reload the record before the row is
 * redrawn. On back after an upgrade, the team and stadium are copied into SaveGameDatabase on a
 * background thread before the screen finishes.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Listens to its own buttons, and implements the confirm callback of the fragment shown after each
 * completed upgrade.
 */
public class Infrastructures extends BaseActivity implements View.OnClickListener, ConfirmDialogFragment.ConfirmListener {

    /**
     * Cash read in onResume and lowered in memory by each applyUpgrade call, so the balance text
     * and button gating reflect a purchase without another read.
     */
    private long funds;
    /**
     * Taken from SeasonDatabase.getSaveGameId. It must be positive for a back press to save, and
     * it is passed to SaveGameDatabase as the slot to update.
     */
    private int clubLevel;
    /**
     * Taken from SeasonDatabase.getGameMode and passed to calcPayment and calcGrowth, so the first
     * track's cost and gain depend on it.
     */
    private int staffCount;
    /**
     * Taken from the id_user extra, defaulting to 0. It selects the team read in onResume, and
     * only values from 1 to 70 let the back press save.
     */
    private int userId;
    /**
     * Record that every display and gating method reads. It is null until onResume runs, and it is
     * replaced by a fresh read after each upgrade.
     */
    private Stadium infrastructureState;

    protected MaterialButton upgradeButton1;
    protected MaterialButton upgradeButton2;
    protected MaterialButton upgradeButton3;
    protected MaterialButton upgradeButton4;
    protected MaterialButton upgradeButton5;
    protected MaterialButton trainingButton;
    protected ImageView facilityIcon;
    protected ImageView scoutIcon;
    protected ImageView staffIcon;
    protected ImageView stadiumIcon;
    protected ImageView coinIconTop;
    protected ImageView coinIconBottom;

    /**
     * Each level row shows star characters for the levels owned, then filler characters up to the
     * row's fixed width.
     */
    private TextView levelBarsRow1;
    private TextView levelBarsRow2;
    private TextView levelBarsRow3;
    private TextView levelBarsRow4;
    private TextView levelBarsRow5;
    private TextView descriptionHeader;
    private TextView descriptionItem0;
    private TextView descriptionItem1;
    private TextView descriptionItem2;
    private TextView descriptionItem3;
    private TextView descriptionItem4;
    private TextView descriptionItem6;
    private TextView descriptionItem5;
    private TextView incomeRow1;
    private TextView gainRow1;
    private TextView costRow1;
    private TextView costRow2;
    private TextView gainRow2;
    private TextView lossRow2;
    private TextView costRow3;
    private TextView percentNowRow3;
    private TextView percentNextRow3;
    private TextView costRow4;
    private TextView percentNowRow4;
    private TextView percentNextRow4;
    private TextView costRow5;
    private TextView percentNowRow5;
    private TextView percentNextRow5;

    private TextView balanceText;
    /**
     * Set by any confirmed upgrade and never cleared here, so a single purchase is enough to make
     * the back press save.
     */
    private boolean upgradeDone = false;
    private SoundManager soundPlayer;
    /**
     * Read from PreferencesStore at the end of onCreate; here it only decides whether
     * stopHammerSound stops the sound.
     */
    private boolean soundEnabled;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the current configuration with fontScale fixed at 1.0, so the system text-size
        // setting does not change text sizes on this screen.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_infrastructures);

        Intent intent = getIntent();
        // A missing extra gives 0, which matches no team for saving on back.
        userId = intent.getIntExtra("id_user", 0);

        // The season database stays open only long enough to read the two values.
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        clubLevel = seasonDb.getSaveGameId();
        staffCount = seasonDb.getGameMode();
        seasonDb.close();

        balanceText = findViewById(R.id.treasury_ind);
        coinIconTop = findViewById(R.id.finance_icon);
        coinIconBottom = findViewById(R.id.finance_icon2);
        facilityIcon = findViewById(R.id.facilities);
        scoutIcon = findViewById(R.id.scout2);
        staffIcon = findViewById(R.id.staff2);
        stadiumIcon = findViewById(R.id.stadium);
        upgradeButton1 = findViewById(R.id.upgrade_1);
        upgradeButton2 = findViewById(R.id.upgrade_2);
        upgradeButton3 = findViewById(R.id.upgrade_3);
        upgradeButton4 = findViewById(R.id.upgrade_4);
        upgradeButton5 = findViewById(R.id.upgrade_5);
        trainingButton = findViewById(R.id.training_dg);
        upgradeButton1.setOnClickListener(this);
        upgradeButton2.setOnClickListener(this);
        upgradeButton3.setOnClickListener(this);
        upgradeButton4.setOnClickListener(this);
        upgradeButton5.setOnClickListener(this);
        trainingButton.setOnClickListener(this);

        levelBarsRow1 = findViewById(R.id.staff_level_2);
        levelBarsRow2 = findViewById(R.id.scouts_level_2);
        levelBarsRow3 = findViewById(R.id.stadium_level_2);
        levelBarsRow4 = findViewById(R.id.facilities_level);
        levelBarsRow5 = findViewById(R.id.dl8);
        descriptionHeader = findViewById(R.id.infra_overall_desc_1);
        incomeRow1 = findViewById(R.id.staff_maintenance);
        gainRow1 = findViewById(R.id.staff_perf_gain);
        costRow1 = findViewById(R.id.staff_upgrade_cost);
        costRow2 = findViewById(R.id.stadium_upgrade_cost);
        gainRow2 = findViewById(R.id.stadium_complim_1);
        lossRow2 = findViewById(R.id.stadium_complim_2);
        costRow3 = findViewById(R.id.stadium_upgrade_cost_3);
        percentNowRow3 = findViewById(R.id.stadium_percent_3);
        percentNextRow3 = findViewById(R.id.stadium_percent_compared);
        costRow4 = findViewById(R.id.facilities_upgrade_cost);
        percentNowRow4 = findViewById(R.id.facilities_percent);
        percentNextRow4 = findViewById(R.id.facilities_percent_compared);
        costRow5 = findViewById(R.id.dl4);
        percentNowRow5 = findViewById(R.id.dl6);
        percentNextRow5 = findViewById(R.id.dl5);
        descriptionItem0 = findViewById(R.id.finance_desc_0);
        descriptionItem1 = findViewById(R.id.finance_desc_1);
        descriptionItem2 = findViewById(R.id.finance_desc_2);
        descriptionItem3 = findViewById(R.id.finance_desc_3);
        descriptionItem4 = findViewById(R.id.finance_desc_4);
        descriptionItem6 = findViewById(R.id.finance_desc_6);
        descriptionItem5 = findViewById(R.id.finance_desc_5);

        Drawable financeIcon = ContextCompat.getDrawable(this, R.drawable.ic_finance_2);
        Drawable staffIconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_staff_white);
        Drawable scoutIconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_scout_white);
        Drawable facilityIconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_facilities);
        Drawable stadiumIconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_stadium_white);

        // Each drawable is mutated before tinting, so its tint does not spread to other users of
        // the same resource.
        financeIcon.mutate().setColorFilter(ContextCompat.getColor(this, R.color.iconTint), PorterDuff.Mode.SRC_IN);
        staffIconDrawable.mutate().setColorFilter(ContextCompat.getColor(this, R.color.iconTint), PorterDuff.Mode.SRC_IN);
        scoutIconDrawable.mutate().setColorFilter(ContextCompat.getColor(this, R.color.iconTint), PorterDuff.Mode.SRC_IN);
        facilityIconDrawable.mutate().setColorFilter(ContextCompat.getColor(this, R.color.iconTint), PorterDuff.Mode.SRC_IN);
        stadiumIconDrawable.mutate().setColorFilter(ContextCompat.getColor(this, R.color.iconTint), PorterDuff.Mode.SRC_IN);

        // Both coin views share the same tinted drawable instance.
        coinIconTop.setImageDrawable(financeIcon);
        coinIconBottom.setImageDrawable(financeIcon);
        facilityIcon.setImageDrawable(facilityIconDrawable);
        scoutIcon.setImageDrawable(scoutIconDrawable);
        staffIcon.setImageDrawable(staffIconDrawable);
        stadiumIcon.setImageDrawable(stadiumIconDrawable);

        // The handwritten font goes on the level rows and description rows; the number rows keep
        // the layout's font.
        Typeface infraTypeface = ResourcesCompat.getFont(this, R.font.segoe_print_font);
        levelBarsRow1.setTypeface(infraTypeface);
        levelBarsRow2.setTypeface(infraTypeface);
        levelBarsRow3.setTypeface(infraTypeface);
        levelBarsRow4.setTypeface(infraTypeface);
        levelBarsRow5.setTypeface(infraTypeface);
        descriptionHeader.setTypeface(infraTypeface);
        descriptionItem0.setTypeface(infraTypeface);
        descriptionItem1.setTypeface(infraTypeface);
        descriptionItem2.setTypeface(infraTypeface);
        descriptionItem4.setTypeface(infraTypeface);
        descriptionItem3.setTypeface(infraTypeface);
        descriptionItem6.setTypeface(infraTypeface);
        descriptionItem5.setTypeface(infraTypeface);

        // Volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new SoundManager(this, 3);
        // Submits playHammerSound to the background executor, so the hammer sound is started once
        // when the screen is created, off the main thread.
        loadSoundsAsync();

        PreferencesStore launchPrefs = new PreferencesStore(this);
        int soundFlag = launchPrefs.getSoundSetting();
        launchPrefs.close();
        // Only the stored value 1 turns sound on; any other value leaves it off.
        soundEnabled = (soundFlag == 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and clearing the player frees its resources, and the null check skips the
        // release when there is nothing to free.
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    /**
     * Nothing to do when the completion fragment is confirmed, because the upgrade was already
     * written and redrawn before the fragment was shown.
     */
    @Override
    public void onConfirm() {
    }

    @Override
    public void onBackPressed() {
        // After an upgrade, the club state is saved before the screen closes
        if (clubLevel > 0 && upgradeDone) {
            // Saving happens only for a team id from 1 to 70. Other ids, including the default 0,
            // close the screen without saving, even after an upgrade.
            if (userId > 0 && userId <= 70) {
                // saveAndExit calls finish itself, so the return skips the default back handling.
                saveAndExit();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // AlertDialog.show does not block, so the refresh below runs before the user answers. The
        // purchase and its redraw happen later, in completeUpgrade1.
        if (view == upgradeButton1) {
            confirmUpgrade1Dialog();
            updateUpgrade1Display();
            updateButtonStates();
            // The balance text is rewritten from funds, which stays the same until the dialog is
            // confirmed.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            balanceText.setText(nf.format(funds));
        }

        if (view == upgradeButton2) {
            confirmUpgrade2Dialog();
            updateUpgrade2Display();
            updateButtonStates();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            balanceText.setText(nf.format(funds));
        }

        if (view == upgradeButton3) {
            confirmUpgrade3Dialog();
            updateUpgrade3Display();
            updateButtonStates();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            balanceText.setText(nf.format(funds));
        }

        if (view == upgradeButton4) {
            confirmUpgrade4Dialog();
            updateUpgrade4Display();
            updateButtonStates();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            balanceText.setText(nf.format(funds));
        }

        if (view == upgradeButton5) {
            confirmUpgrade5Dialog();
            updateUpgrade5Display();
            updateButtonStates();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            balanceText.setText(nf.format(funds));
        }

        // The training screen gets the same team id. When the user comes back, onResume reads cash
        // and stadium data again.
        if (view == trainingButton) {
            Intent trainingIntent = new Intent(this, Training.class);
            trainingIntent.putExtra("id_user", userId);
            startActivity(trainingIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading here rather than in onCreate refreshes cash and the record every time the screen
        // returns to the front, for example after the training screen.
        GameDatabase gameDb = new GameDatabase(this);
        funds = gameDb.getTeamCash(userId);
        infrastructureState = gameDb.getStadium(userId);
        gameDb.close();

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // No decimals are shown, and grouping follows the device locale; in an English locale
        // 1234567 is shown as 1,234,567.
        balanceText.setText(nf.format(funds));

        // Every row, the description texts and the button states are drawn from the record just
        // read; each of these calls needs infrastructureState to be set first.
        updateUpgrade1Display();
        updateUpgrade2Display();
        updateUpgrade3Display();
        updateUpgrade4Display();
        updateUpgrade5Display();
        updateDescriptions();
        updateButtonStates();
    }

    /**
     * Unlike the other four dialogs, this message shows the record's name and the gain from
     * calcGrowth rather than a cost.
     */
    private void confirmUpgrade1Dialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, (R.style.AlertDialogStyle));
        builder.setTitle(getResources().getString(R.string.user_settings_0));
        builder.setMessage(getResources().getString(R.string.infra_staff_update, infrastructureState.getName(), nf.format(infrastructureState.calcGrowth(staffCount))));

        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), (dialog, id) -> dialog.cancel());
        // Yes is bound to completeUpgrade1 through a method reference that fits
        // DialogInterface.OnClickListener; Cancel only closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), this::completeUpgrade1);

        // Not cancelable, so touching outside or pressing back does not dismiss it, and one of the
        // two buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void confirmUpgrade2Dialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, (R.style.AlertDialogStyle));
        builder.setTitle(getResources().getString(R.string.user_settings_0));
        // The fee shown is getStadiumCost, the same value that applyUpgrade2 charges and
        // updateButtonStates tests.
        builder.setMessage(getResources().getString(R.string.infra_upgrade_fee_fee, nf.format(infrastructureState.getStadiumCost())));

        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), (dialog, id) -> dialog.cancel());
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), this::completeUpgrade2);

        builder.setCancelable(false);
        builder.create().show();
    }

    private void confirmUpgrade3Dialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, (R.style.AlertDialogStyle));
        builder.setTitle(getResources().getString(R.string.user_settings_0));
        // The fee shown is getSignOnFee, the value that applyUpgrade3 charges.
        builder.setMessage(getResources().getString(R.string.infra_upgrade_fee_fee, nf.format(infrastructureState.getSignOnFee())));

        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), (dialog, id) -> dialog.cancel());
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), this::completeUpgrade3);

        builder.setCancelable(false);
        builder.create().show();
    }

    private void confirmUpgrade4Dialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, (R.style.AlertDialogStyle));
        builder.setTitle(getResources().getString(R.string.user_settings_0));
        // The fee shown is getFacilityCost, the value that applyUpgrade4 charges.
        builder.setMessage(getResources().getString(R.string.infra_upgrade_fee_fee, nf.format(infrastructureState.getFacilityCost())));

        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), (dialog, id) -> dialog.cancel());
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), this::completeUpgrade4);

        builder.setCancelable(false);
        builder.create().show();
    }

    private void confirmUpgrade5Dialog() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, (R.style.AlertDialogStyle));
        builder.setTitle(getResources().getString(R.string.user_settings_0));
        // The fee shown is getReleaseCost, the value that applyUpgrade5 charges.
        builder.setMessage(getResources().getString(R.string.infra_upgrade_fee_fee, nf.format(infrastructureState.getReleaseCost())));

        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), (dialog, id) -> dialog.cancel());
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), this::completeUpgrade5);

        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Runs on the background executor from saveAndExit. It reads the team and stadium again from
     * GameDatabase rather than using the fields, so it saves what the applyUpgrade methods wrote,
     * and it stores both in SaveGameDatabase under clubLevel.
     */
    private void saveInfrastructureData() {
        GameDatabase gameDb = new GameDatabase(this);
        SaveGameDatabase historyDb = new SaveGameDatabase(this);
        historyDb.updateTeamAndStadium(gameDb.getTeamById(userId), gameDb.getStadium(userId), clubLevel);
        historyDb.close();
        gameDb.close();
    }

    /**
     * Same steps as completeUpgrade1 for the fifth track, but only the fifth row is redrawn.
     */
    private void completeUpgrade5(DialogInterface dialog, int which) {
        upgradeDone = true;
        stopHammerSound();
        applyUpgrade5();
        updateUpgrade5Display();
        updateButtonStates();
        // The confirm dialog is closed only after the upgrade has been written and drawn.
        dialog.cancel();
        // All five completions show the fragment under the same tag.
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        confirmDialog.show(getSupportFragmentManager(), "InfrastructuresCompletedDialog");
    }

    /**
     * Order matters here. The flag is set first so a later back press saves the change. The
     * upgrade is applied and the row redrawn, with the second track's row, whose values follow the
     * capacity and level, before the completion fragment is shown on top.
     */
    private void completeUpgrade1(DialogInterface dialog, int which) {
        upgradeDone = true;
        stopHammerSound();
        applyUpgrade1();
        updateUpgrade1Display();
        updateUpgrade2Display();
        updateButtonStates();
        dialog.cancel();
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        confirmDialog.show(getSupportFragmentManager(), "InfrastructuresCompletedDialog");
    }

    /**
     * Same steps as completeUpgrade1 for the second track, redrawing only its row.
     */
    private void completeUpgrade2(DialogInterface dialog, int which) {
        upgradeDone = true;
        stopHammerSound();
        applyUpgrade2();
        updateUpgrade2Display();
        updateButtonStates();
        dialog.cancel();
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        confirmDialog.show(getSupportFragmentManager(), "InfrastructuresCompletedDialog");
    }

    /**
     * Same steps for the third track, redrawing only its row.
     */
    private void completeUpgrade3(DialogInterface dialog, int which) {
        upgradeDone = true;
        stopHammerSound();
        applyUpgrade3();
        updateUpgrade3Display();
        updateButtonStates();
        dialog.cancel();
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        confirmDialog.show(getSupportFragmentManager(), "InfrastructuresCompletedDialog");
    }

    /**
     * Same steps for the fourth track, redrawing only its row.
     */
    private void completeUpgrade4(DialogInterface dialog, int which) {
        upgradeDone = true;
        stopHammerSound();
        applyUpgrade4();
        updateUpgrade4Display();
        updateButtonStates();
        dialog.cancel();
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        confirmDialog.show(getSupportFragmentManager(), "InfrastructuresCompletedDialog");
    }

    /**
     * Called on the background executor from loadSoundsAsync; the key hammer is the one that
     * stopHammerSound later stops.
     */
    private void playHammerSound() {
        soundPlayer.play("hammer", "sound_hammer.mp3");
    }

    /**
     * Called at the start of each upgrade completion, and it acts only when sound is enabled in
     * preferences.
     */
    private void stopHammerSound() {
        if (soundEnabled) soundPlayer.stop("hammer");
    }

    /**
     * Dims a locked button to 35% opacity and makes it unclickable. setEnabled is not called, so
     * only the alpha marks it as locked.
     */
    private void setButtonEnabledState(Button button, boolean enabled) {
        button.setAlpha(enabled ? 1.0f : 0.35f);
        button.setClickable(enabled);
    }

    /**
     * Fills the first row's value, cost and gain from the record, then draws ten cells for its
     * level.
     */
    private void updateUpgrade1Display() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        incomeRow1.setText(nf.format(infrastructureState.getReputation()));
        costRow1.setText(nf.format(infrastructureState.calcPayment(staffCount)));
        gainRow1.setText("+" + nf.format(infrastructureState.calcGrowth(staffCount)));

        // The star and filler characters come from string resources.
        String starChar = getString(R.string.kanji_star);
        String blankChar = getString(R.string.kanji_zero);

        // Levels 1 to 9 give that many stars and fill the rest of the ten cells. Any other value,
        // including 10, shows ten stars; level 4, for example, gives four stars and six fillers.
        if (infrastructureState.getLevel() == 1) {
            levelBarsRow1.setText(starChar + blankChar + blankChar + blankChar + blankChar +
                    blankChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 2) {
            levelBarsRow1.setText(starChar + starChar + blankChar + blankChar + blankChar +
                    blankChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 3) {
            levelBarsRow1.setText(starChar + starChar + starChar + blankChar + blankChar +
                    blankChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 4) {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + blankChar +
                    blankChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 5) {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + starChar +
                    blankChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 6) {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + starChar + starChar +
                    blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 7) {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + starChar + starChar + starChar +
                    blankChar + blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 8) {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + starChar + starChar + starChar + starChar +
                    blankChar + blankChar);
        } else if (infrastructureState.getLevel() == 9) {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + starChar + starChar + starChar + starChar + starChar +
                    blankChar);
        } else {
            levelBarsRow1.setText(starChar + starChar + starChar + starChar + starChar + starChar + starChar + starChar + starChar + starChar);
        }
    }

    /**
     * Draws the second row from three values the record derives, choosing which cells show a
     * number by tier.
     */
    private void updateUpgrade2Display() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        int baseValue = infrastructureState.calcBaseValue();
        int buyoutAmount = infrastructureState.calcBuyoutValue();
        int marketAmount = infrastructureState.calcMarketValue();

        // At tier 5 no upgrade is left, so the cost cell shows a dash in the danger colour and the
        // loss cell shows N/A.
        if (infrastructureState.getTier() == 5) {
            lossRow2.setText(getResources().getString(R.string.n_a));
            costRow2.setText("-");
            costRow2.setTextColor(ContextCompat.getColor(this, R.color.danger));
            // The minus sign is added as text. With a base value of 1000 and a buyout of 800,
            // -(800 - 1000) is 200, and the cell reads -200.
            gainRow2.setText("-" + nf.format(-(buyoutAmount - baseValue)));
            gainRow2.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (infrastructureState.getTier() == 4 || infrastructureState.getTier() == 3 ||
                infrastructureState.getTier() == 2) {
            // For tiers 2 to 4, both differences and the upgrade cost are shown.
            lossRow2.setText("-" + nf.format(-(marketAmount - baseValue)));
            gainRow2.setText("-" + nf.format(-(buyoutAmount - baseValue)));
            gainRow2.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            costRow2.setText(nf.format(infrastructureState.getStadiumCost()));
            costRow2.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            // Tier 1, or any value outside 1 to 5, shows a dash in the danger colour for the
            // buyout difference, while the market difference and the cost are still listed.
            lossRow2.setText("-" + nf.format(-(marketAmount - baseValue)));
            gainRow2.setText("-");
            gainRow2.setTextColor(ContextCompat.getColor(this, R.color.danger));
            costRow2.setText(nf.format(infrastructureState.getStadiumCost()));
            costRow2.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        String starChar = getString(R.string.kanji_star);
        String blankChar = getString(R.string.kanji_zero);

        // Five cells: tiers 1 to 4 give that many stars, and any other value shows five stars.
        if (infrastructureState.getTier() == 1) {
            levelBarsRow2.setText(starChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getTier() == 2) {
            levelBarsRow2.setText(starChar + starChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getTier() == 3) {
            levelBarsRow2.setText(starChar + starChar + starChar + blankChar + blankChar);
        } else if (infrastructureState.getTier() == 4) {
            levelBarsRow2.setText(starChar + starChar + starChar + starChar + blankChar);
        } else {
            levelBarsRow2.setText(starChar + starChar + starChar + starChar + starChar);
        }
    }

    /**
     * Draws the third row: the current and next growth rates, the sign-on fee and five level cells
     * from the contract tier.
     */
    private void updateUpgrade3Display() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        // nf2 always shows exactly one decimal, so a rate of 2 is shown as +2.0% in an English
        // locale.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        String starChar = getString(R.string.kanji_star);
        String blankChar = getString(R.string.kanji_zero);

        // Below tier 5, the next tier's rate and the fee are shown; at 5 or above, the next rate
        // reads N/A and the cost is a dash.
        if (infrastructureState.getContractTier() < 5) {
            String percentNext = "+" + nf2.format(infrastructureState.getGrowthRate(infrastructureState.getContractTier() + 1)) + "%";
            percentNextRow3.setText(percentNext);
            costRow3.setText(nf.format(infrastructureState.getSignOnFee()));
            costRow3.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            percentNextRow3.setText(getResources().getString(R.string.n_a));
            costRow3.setText("-");
            costRow3.setTextColor(ContextCompat.getColor(this, R.color.danger));
        }

        // The current rate is shown at every tier, including 5.
        String percentNow = "+" + nf2.format(infrastructureState.getGrowthRate(infrastructureState.getContractTier())) + "%";
        percentNowRow3.setText(percentNow);
        percentNowRow3.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        // Tiers 1 to 4 give that many stars, and any other value shows five.
        if (infrastructureState.getContractTier() == 1) {
            levelBarsRow3.setText(starChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getContractTier() == 2) {
            levelBarsRow3.setText(starChar + starChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getContractTier() == 3) {
            levelBarsRow3.setText(starChar + starChar + starChar + blankChar + blankChar);
        } else if (infrastructureState.getContractTier() == 4) {
            levelBarsRow3.setText(starChar + starChar + starChar + starChar + blankChar);
        } else {
            levelBarsRow3.setText(starChar + starChar + starChar + starChar + starChar);
        }
    }

    /**
     * Same layout as the third row, using getLoyaltyRate and getFacilityCost on the facility tier.
     */
    private void updateUpgrade4Display() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        String starChar = getString(R.string.kanji_star);
        String blankChar = getString(R.string.kanji_zero);

        if (infrastructureState.getFacilityTier() < 5) {
            String percentNext = "+" + nf2.format(infrastructureState.getLoyaltyRate(infrastructureState.getFacilityTier() + 1)) + "%";
            percentNextRow4.setText(percentNext);
            costRow4.setText(nf.format(infrastructureState.getFacilityCost()));
            costRow4.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            percentNextRow4.setText(getResources().getString(R.string.n_a));
            costRow4.setText("-");
            costRow4.setTextColor(ContextCompat.getColor(this, R.color.danger));
        }

        String percentNow = "+" + nf2.format(infrastructureState.getLoyaltyRate(infrastructureState.getFacilityTier())) + "%";
        percentNowRow4.setText(percentNow);
        // Here the current rate takes the danger colour, not the accent colour.
        percentNowRow4.setTextColor(ContextCompat.getColor(this, R.color.danger));

        if (infrastructureState.getFacilityTier() == 1) {
            levelBarsRow4.setText(starChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getFacilityTier() == 2) {
            levelBarsRow4.setText(starChar + starChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getFacilityTier() == 3) {
            levelBarsRow4.setText(starChar + starChar + starChar + blankChar + blankChar);
        } else if (infrastructureState.getFacilityTier() == 4) {
            levelBarsRow4.setText(starChar + starChar + starChar + starChar + blankChar);
        } else {
            levelBarsRow4.setText(starChar + starChar + starChar + starChar + starChar);
        }
    }

    /**
     * Same layout as the third row, using levelFactor on the morale value and getReleaseCost.
     */
    private void updateUpgrade5Display() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        String starChar = getString(R.string.kanji_star);
        String blankChar = getString(R.string.kanji_zero);

        if (infrastructureState.getMorale() < 5) {
            String percentNext = "+" + nf2.format(infrastructureState.levelFactor(infrastructureState.getMorale() + 1)) + "%";
            percentNextRow5.setText(percentNext);
            costRow5.setText(nf.format(infrastructureState.getReleaseCost()));
            costRow5.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            percentNextRow5.setText(getResources().getString(R.string.n_a));
            costRow5.setText("-");
            costRow5.setTextColor(ContextCompat.getColor(this, R.color.danger));
        }

        String percentNow = "+" + nf2.format(infrastructureState.levelFactor(infrastructureState.getMorale())) + "%";
        // No colour is set for the current percent here, so it keeps the colour from the layout.
        percentNowRow5.setText(percentNow);

        if (infrastructureState.getMorale() == 1) {
            levelBarsRow5.setText(starChar + blankChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getMorale() == 2) {
            levelBarsRow5.setText(starChar + starChar + blankChar + blankChar + blankChar);
        } else if (infrastructureState.getMorale() == 3) {
            levelBarsRow5.setText(starChar + starChar + starChar + blankChar + blankChar);
        } else if (infrastructureState.getMorale() == 4) {
            levelBarsRow5.setText(starChar + starChar + starChar + starChar + blankChar);
        } else {
            levelBarsRow5.setText(starChar + starChar + starChar + starChar + starChar);
        }
    }

    /**
     * Called only from onResume, so these texts show the record as loaded there and are not
     * redrawn by the completeUpgrade methods.
     */
    private void updateDescriptions() {
        descriptionHeader.setText(infrastructureState.buildOverallStars(this));
        descriptionItem0.setText(infrastructureState.buildStars(this, 0));
        descriptionItem1.setText(infrastructureState.buildStars(this, 1));
        descriptionItem2.setText(infrastructureState.buildStars(this, 2));
        descriptionItem3.setText(infrastructureState.buildStars(this, 3));
        descriptionItem4.setText(infrastructureState.buildStars(this, 4));
        descriptionItem5.setText(infrastructureState.buildStars(this, 5));
        descriptionItem6.setText(infrastructureState.buildStars(this, 6));
    }

    /**
     * The balance is not checked here; updateButtonStates leaves the button clickable only when
     * funds cover this fee.
     */
    private void applyUpgrade1() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        int playerId = infrastructureState.getPlayerId();
        // The old values are taken before any write. calcGrowth below also reads the old record,
        // because the reload comes last.
        int capacityFor3rd = infrastructureState.getReputation();
        int capacityFor4th = infrastructureState.getLevel();
        int fee = infrastructureState.calcPayment(staffCount);

        GameDatabase gameDb = new GameDatabase(this);
        // The stored cash and the funds field drop by the same fee; 5000 minus a fee of 1200
        // leaves 3800.
        gameDb.setTeamCash(funds - fee, playerId);
        funds = funds - fee;
        int updateWeek = gameDb.loadUpgradeWeek(playerId);
        int updateYear = gameDb.getTeamUpgradeYear(playerId);

        // The two stored totals from loadUpgradeWeek and getTeamUpgradeYear each grow by the fee
        // paid.
        gameDb.setUpgradeWeek(updateWeek + fee, playerId);
        gameDb.setUpgradeYear(updateYear + fee, playerId);
        // Reputation 500 with a growth of 50 stores 550, and level 3 becomes 4.
        gameDb.setStadiumCapacity2(capacityFor3rd + infrastructureState.calcGrowth(staffCount), playerId);
        gameDb.setStadiumCapacity(capacityFor4th + 1, playerId);
        // The reload lets the redraw and button gating that follow see the new level and costs.
        infrastructureState = gameDb.getStadium(playerId);
        gameDb.close();

        balanceText.setText(nf.format(funds));
        updateButtonStates();
    }

    private void applyUpgrade2() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        // Every write goes to the record's getPlayerId, not to userId.
        int playerId = infrastructureState.getPlayerId();
        int cost = infrastructureState.getStadiumCost();

        GameDatabase gameDb = new GameDatabase(this);
        // Same charge and totals update as applyUpgrade1, using getStadiumCost.
        gameDb.setTeamCash(funds - cost, playerId);
        funds = funds - cost;
        int updateWeek = gameDb.loadUpgradeWeek(playerId);
        int updateYear = gameDb.getTeamUpgradeYear(playerId);

        gameDb.setUpgradeWeek(updateWeek + cost, playerId);
        gameDb.setUpgradeYear(updateYear + cost, playerId);
        // The tier rises by one; the button is clickable only below tier 5.
        gameDb.setStadiumCondition(infrastructureState.getTier() + 1, playerId);
        infrastructureState = gameDb.getStadium(playerId);
        gameDb.close();

        balanceText.setText(nf.format(funds));
        updateButtonStates();
    }

    private void applyUpgrade3() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        int playerId = infrastructureState.getPlayerId();
        int cost = infrastructureState.getSignOnFee();

        GameDatabase gameDb = new GameDatabase(this);
        // Charges getSignOnFee and adds it to both stored totals.
        gameDb.setTeamCash(funds - cost, playerId);
        funds = funds - cost;
        int updateWeek = gameDb.loadUpgradeWeek(playerId);
        int updateYear = gameDb.getTeamUpgradeYear(playerId);

        gameDb.setUpgradeWeek(updateWeek + cost, playerId);
        gameDb.setUpgradeYear(updateYear + cost, playerId);
        // The contract tier rises by one and is then reread with the record.
        gameDb.setStadiumCorporate(infrastructureState.getContractTier() + 1, playerId);
        infrastructureState = gameDb.getStadium(playerId);
        gameDb.close();

        balanceText.setText(nf.format(funds));
        updateButtonStates();
    }

    private void applyUpgrade4() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        int playerId = infrastructureState.getPlayerId();
        int cost = infrastructureState.getFacilityCost();

        GameDatabase gameDb = new GameDatabase(this);
        // Charges getFacilityCost and adds it to both stored totals.
        gameDb.setTeamCash(funds - cost, playerId);
        funds = funds - cost;
        int updateWeek = gameDb.loadUpgradeWeek(playerId);
        int updateYear = gameDb.getTeamUpgradeYear(playerId);

        gameDb.setUpgradeWeek(updateWeek + cost, playerId);
        gameDb.setUpgradeYear(updateYear + cost, playerId);
        // The facility tier rises by one and is then reread with the record.
        gameDb.setStadiumInfirmary(infrastructureState.getFacilityTier() + 1, playerId);
        infrastructureState = gameDb.getStadium(playerId);
        gameDb.close();

        balanceText.setText(nf.format(funds));
        updateButtonStates();
    }

    private void applyUpgrade5() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        int playerId = infrastructureState.getPlayerId();
        int cost = infrastructureState.getReleaseCost();

        GameDatabase gameDb = new GameDatabase(this);
        // Charges getReleaseCost and adds it to both stored totals.
        gameDb.setTeamCash(funds - cost, playerId);
        funds = funds - cost;
        int updateWeek = gameDb.loadUpgradeWeek(playerId);
        int updateYear = gameDb.getTeamUpgradeYear(playerId);

        gameDb.setUpgradeWeek(updateWeek + cost, playerId);
        gameDb.setUpgradeYear(updateYear + cost, playerId);
        // The morale value rises by one and is then reread with the record.
        gameDb.setStadiumPhysio(infrastructureState.getMorale() + 1, playerId);
        infrastructureState = gameDb.getStadium(playerId);
        gameDb.close();

        balanceText.setText(nf.format(funds));
        updateButtonStates();
    }

    /**
     * Starts the hammer sound on the shared background executor so that onCreate does not wait for
     * it.
     */
    private void loadSoundsAsync() {
        AppClass.getBackgroundExecutor().submit(this::playHammerSound);
    }

    /**
     * Runs saveInfrastructureData on the background executor and waits up to five seconds for it
     * on the calling thread. finish is called whether the save completed, failed, was interrupted
     * or timed out.
     */
    private void saveAndExit() {
        List<Future<?>> saveTasks = new ArrayList<>();
        // Submitting with a null result wraps the Runnable in a Future whose get returns null once
        // the task ends.
        saveTasks.add(AppClass.getBackgroundExecutor().submit(() -> saveInfrastructureData(), null));
        for (Future<?> task : saveTasks) {
            try {
                task.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
            }
        }
        finish();
    }

    /**
     * Each button is active only below its cap, 10 for the first track and 5 for the others, and
     * only when funds cover its cost. Funds of 900 against a cost of 1000, for example, dim the
     * button.
     */
    private void updateButtonStates() {
        setButtonEnabledState(upgradeButton1, infrastructureState.getLevel() < 10 && funds >= infrastructureState.calcPayment(staffCount));
        setButtonEnabledState(upgradeButton2, infrastructureState.getTier() < 5 && funds >= infrastructureState.getStadiumCost());
        setButtonEnabledState(upgradeButton3, infrastructureState.getContractTier() < 5 && funds >= infrastructureState.getSignOnFee());
        setButtonEnabledState(upgradeButton4, infrastructureState.getFacilityTier() < 5 && funds >= infrastructureState.getFacilityCost());
        setButtonEnabledState(upgradeButton5, infrastructureState.getMorale() < 5 && funds >= infrastructureState.getReleaseCost());
    }
}
