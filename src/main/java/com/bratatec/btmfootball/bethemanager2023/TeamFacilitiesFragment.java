/*
 * Shows seven upgradeable facility rows for one team and lets the user buy the next level of each.
 * onCreateView loads a Stadium and a ClubValuation for the team id from GameDatabase, plus a
 * save id from SeasonDatabase. It keeps them in fields, binds the views and fills each row with
 * its star level, seasons count, next-upgrade cost and button state. Tapping an enabled upgrade
 * button opens a confirm dialog, and confirming runs the matching upgrade method: it charges
 * getTierBonus for the current level, raises that level on the shared Stadium, redraws the row and
 * the balance, and writes the new values to both GameDatabase and SaveGameDatabase. Each row
 * is tied to one Stadium level (stadium to keeping, canteen to defending, gym to passing, training
 * to shooting, medical to dribbling, scouting to stamina, youth to pace), and every upgrade method
 * relies on fields that only onCreateView sets.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;

/**
 * Keeps view references and the loaded team state in fields so the dialog callbacks, which run
 * long after onCreateView returns, can redraw rows and persist changes without reloading anything
 * from the database.
 */
public class TeamFacilitiesFragment extends Fragment {

    /**
     * Seasons count for the training row, first filled from getShootingSeasons when the view is
     * created.
     */
    protected TextView trainingValueView;

    /**
     * Shows the price of the next shooting tier in the normal colour, or the max-level string in
     * the maxed colour once shooting reaches 5.
     */
    protected TextView trainingCostView;

    /**
     * Drawn at full alpha and clickable only while shooting is not 5 and the balance covers the
     * next tier's cost; otherwise it is drawn at 35% alpha and made unclickable.
     */
    protected Button trainingUpgradeButton;

    /**
     * Star text for the medical row, driven by the dribbling level and rendered with the star font
     * set in onCreateView.
     */
    protected TextView medicalLevelView;

    protected TextView medicalValueView;

    protected TextView medicalCostView;

    protected Button medicalUpgradeButton;

    /**
     * Star text for the scouting row, driven by the stamina level.
     */
    protected TextView scoutingLevelView;

    protected TextView scoutingValueView;

    protected TextView scoutingCostView;

    protected Button scoutingUpgradeButton;

    /**
     * Star text for the youth row, driven by the pace level.
     */
    protected TextView youthLevelView;

    protected TextView youthValueView;

    protected TextView youthCostView;

    protected Button youthUpgradeButton;

    /**
     * Whole-number team balance shared by all seven rows; every upgrade method rewrites it after
     * debiting finances.
     */
    protected TextView balanceView;

    /**
     * Loaded once in onCreateView and mutated by every upgrade method, so the rows always show the
     * in-memory levels and are never re-read from the database after a purchase.
     */
    private Stadium team;

    /**
     * Its balance is debited in memory by each upgrade before being written to both stores, and it
     * is the value every button's affordability check compares against.
     */
    private ClubValuation finances;

    /**
     * Holds the value SeasonDatabase.getSaveGameId returned; it is passed as the last argument of
     * every SaveGameDatabase update so each write targets that save.
     */
    private int currencyId;

    /**
     * Star text for the stadium row, driven by the keeping level.
     */
    protected TextView stadiumLevelView;

    protected TextView stadiumValueView;

    protected TextView stadiumCostView;

    protected Button stadiumUpgradeButton;

    /**
     * Star text for the canteen row, driven by the defending level.
     */
    protected TextView canteenLevelView;

    protected TextView canteenValueView;

    protected TextView canteenCostView;

    protected Button canteenUpgradeButton;

    /**
     * Star text for the gym row, driven by the passing level.
     */
    protected TextView gymLevelView;

    protected TextView gymValueView;

    protected TextView gymCostView;

    protected Button gymUpgradeButton;

    /**
     * Star text for the training row, driven by the shooting level; it is bound in onCreateView
     * like the other level views.
     */
    protected TextView trainingLevelView;

    /**
     * Greys out and makes unclickable every row whose level is 5 or whose next tier costs more
     * than the current balance.
     */
    private void disableUnaffordableRows() {
        disableIfUnaffordable(stadiumUpgradeButton, team.getKeeping() == 5, team.getTierBonus(team.getKeeping()));
        disableIfUnaffordable(canteenUpgradeButton, team.getDefending() == 5, team.getTierBonus(team.getDefending()));
        disableIfUnaffordable(gymUpgradeButton, team.getPassing() == 5, team.getTierBonus(team.getPassing()));
        disableIfUnaffordable(trainingUpgradeButton, team.getShooting() == 5, team.getTierBonus(team.getShooting()));
        disableIfUnaffordable(medicalUpgradeButton, team.getDribbling() == 5, team.getTierBonus(team.getDribbling()));
        disableIfUnaffordable(scoutingUpgradeButton, team.getStamina() == 5, team.getTierBonus(team.getStamina()));
        disableIfUnaffordable(youthUpgradeButton, team.getPace() == 5, team.getTierBonus(team.getPace()));
    }

    private void disableIfUnaffordable(Button button, boolean maxed, int cost) {
        if (maxed || finances.getBalance() < cost) {
            button.setAlpha(0.35f);
            button.setClickable(false);
        }
    }

    /**
     * Positive-button handler for the stadium row. It charges the tier price for the current
     * keeping level, trains keeping on the shared Stadium, redraws the stars, cost label, button
     * and balance from the new state, and then persists cash, the upgrade totals and the keeping
     * values to both stores. It does not check affordability itself; that rests on the button
     * having been enabled only when the balance covered the cost.
     */
    private void upgradeStadium(int thisTeamId, DialogInterface dialog, int id) {
        // Formats with grouping separators for the default locale and no decimals, so 1234567
        // shows as "1,234,567" in a US locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        // The cost has to be read before trainKeeping, because it is the price for the level being
        // left. For example, a balance of 1,000,000 with getTierBonus returning 300,000 leaves
        // 700,000.
        int upgradeCost = team.getTierBonus(team.getKeeping());
        finances.setBalance(finances.getBalance() - upgradeCost);


        // Every getKeeping and getKeepingSeasons read after this line sees the state after
        // training, including the values persisted below.
        team.trainKeeping();
        disableUnaffordableRows();

        // Star glyphs come from string resources and are drawn with the star font applied to the
        // level views in onCreateView.
        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        stadiumValueView.setText("" + 5);
        // Levels 1 to 4 fill that many of the five stars. Any other value, including 0 or anything
        // above 5, falls through to the else branch and shows five filled stars.
        if (team.getKeeping() == 1) {
            stadiumLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getKeeping() == 2) {
            stadiumLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getKeeping() == 3) {
            stadiumLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getKeeping() == 4) {
            stadiumLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            stadiumLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }
        // Below level 5 the label shows the price of the next tier from the new level; otherwise
        // it shows the max-level string in the maxed colour.
        if (team.getKeeping() < 5) {
            stadiumCostView.setText(format.format(team.getTierBonus(team.getKeeping())));
            stadiumCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            stadiumCostView.setText(getResources().getString(StringIds.maxLevel));
            stadiumCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        // The button is re-evaluated against the reduced balance and the next tier's price. For
        // example, with the level now 3, a balance of 700,000 and a next price of 450,000, it
        // stays enabled; with a balance of 400,000 it is greyed to 35% and made unclickable.
        if (!(team.getKeeping() == 5) && finances.getBalance() >= team.getTierBonus(team.getKeeping())) {
            stadiumUpgradeButton.setAlpha(1f);
            stadiumUpgradeButton.setClickable(true);

        } else {
            stadiumUpgradeButton.setAlpha(0.35f);
            stadiumUpgradeButton.setClickable(false);
        }
        // The balance text is refreshed here, and only a result below zero changes its colour, to
        // the negative one.
        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        // A fresh helper is opened per purchase. It stays open until the end because the
        // SaveGameDatabase writes below read week and year totals back from it.
        GameDatabase db = new GameDatabase(getActivity());
        // Cash is written first, then the charge is added to the team's stored week and year
        // upgrade totals by reading the current value and writing it back plus upgradeCost.
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);

        // Seasons and level come from the Stadium after training, so the stored values match what
        // the row now shows.
        db.setGoalkeepingTrainingSeasons(team.getKeepingSeasons(), thisTeamId);
        db.setTrainingGoalkeeping(team.getKeeping(), thisTeamId);

        // The same cash, totals and keeping values are mirrored into the save store, keyed by team
        // id and currencyId.
        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingGoalkeepingSeasons(team.getKeepingSeasons(), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingGoalkeeping(team.getKeeping(), thisTeamId, currencyId);

        // Both helpers are closed only after the last SaveGameDatabase write, since those writes
        // still call into db.
        db.close();
        saveDb.close();

    }

    /**
     * Positive-button handler for the training row. It follows the same steps as upgradeStadium
     * but is driven by the shooting level, redraws the training views, and persists through
     * updateTrainingSeasons and updateStadiumTrainingAttacking plus their SaveGameDatabase
     * counterparts.
     */
    private void upgradeTraining(int thisTeamId, DialogInterface dialog, int id) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // The price is taken at the shooting level before trainShooting runs, so the charge is for
        // the tier being bought, not the one after it.
        int upgradeCost = team.getTierBonus(team.getShooting());
        finances.setBalance(finances.getBalance() - upgradeCost);

        // From here on every getShooting call sees the trained level, which drives the stars, the
        // next cost and the button state.
        team.trainShooting();
        disableUnaffordableRows();

        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        trainingValueView.setText("" + 5);
        // Same star mapping as the other rows: values 1 to 4 light that many stars, and everything
        // else lights all five.
        if (team.getShooting() == 1) {
            trainingLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getShooting() == 2) {
            trainingLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getShooting() == 3) {
            trainingLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getShooting() == 4) {
            trainingLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            trainingLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }
        // A value of 5 or more switches the label to the max-level text, so no further price is
        // shown for this row.
        if (team.getShooting() < 5) {
            trainingCostView.setText(format.format(team.getTierBonus(team.getShooting())));
            trainingCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            trainingCostView.setText(getResources().getString(StringIds.maxLevel));
            trainingCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        // Both conditions must hold for the button to stay enabled: the level is not 5, and the
        // debited balance is at least the next tier's price.
        if (!(team.getShooting() == 5) && finances.getBalance() >= team.getTierBonus(team.getShooting())) {
            trainingUpgradeButton.setAlpha(1f);
            trainingUpgradeButton.setClickable(true);

        } else {
            trainingUpgradeButton.setAlpha(0.35f);
            trainingUpgradeButton.setClickable(false);
        }

        // The balance view is shared by all rows, so this refresh also changes what the other
        // rows' buttons were judged against. Those buttons are re-evaluated by disableUnaffordableRows.
        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        // Opened after the in-memory changes so the written values already reflect the debit and
        // the new shooting level.
        GameDatabase db = new GameDatabase(getActivity());
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);
        // The training row's level is saved through updateStadiumTrainingAttacking and its seasons
        // through updateTrainingSeasons. The save store uses the matching Attacking methods.
        db.updateTrainingSeasons(team.getShootingSeasons(), thisTeamId);
        db.updateStadiumTrainingAttacking(team.getShooting(), thisTeamId);

        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingAttackingSeasons(team.getShootingSeasons(), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingAttacking(team.getShooting(), thisTeamId, currencyId);
        db.close();
        saveDb.close();

    }

    /**
     * Asks for confirmation before the training purchase. The dialog cannot be dismissed by
     * tapping outside or pressing back, so it only closes through Cancel, which changes nothing,
     * or Confirm, which runs upgradeTraining.
     */
    private void confirmTraining(int thisTeamId, View view) {
        // The dialog is themed with StyleIds.dialogTheme and built on the hosting activity's
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        // Cancel only dismisses the dialog; no state is touched.
        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        // thisTeamId is captured by the lambda so the upgrade writes to the same team that
        // onCreateView loaded.
        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeTraining(thisTeamId, dialogInterface, i));

        // Without this, a back press or an outside tap would close the dialog without going
        // through either button.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Positive-button handler for the medical row, driven by the dribbling level. It charges,
     * trains, redraws and persists in the same order as upgradeStadium, using
     * updateTrainingSkillSeasons and updateStadiumTrainingSkill.
     */
    private void upgradeMedical(int thisTeamId, DialogInterface dialog, int id) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // The price is read at the pre-training dribbling level; after trainDribbling the same
        // call would return the next tier's price.
        int upgradeCost = team.getTierBonus(team.getDribbling());
        finances.setBalance(finances.getBalance() - upgradeCost);


        // Changes the shared Stadium in place, so later reads in this method and any later
        // purchase see the new dribbling state.
        team.trainDribbling();
        disableUnaffordableRows();

        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        medicalValueView.setText("" + 5);
        // Dribbling level 1 shows one filled and four empty stars; 5 or any value outside 1 to 4
        // shows five filled.
        if (team.getDribbling() == 1) {
            medicalLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDribbling() == 2) {
            medicalLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDribbling() == 3) {
            medicalLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getDribbling() == 4) {
            medicalLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            medicalLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // Once dribbling reaches 5 the row shows the max-level text in the maxed colour instead of
        // a price.
        if (team.getDribbling() < 5) {
            medicalCostView.setText(format.format(team.getTierBonus(team.getDribbling())));
            medicalCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            medicalCostView.setText(getResources().getString(StringIds.maxLevel));
            medicalCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        // With dribbling at 5 the button is disabled whatever the balance; below 5 it needs the
        // balance to be at least the next price.
        if (!(team.getDribbling() == 5) && finances.getBalance() >= team.getTierBonus(team.getDribbling())) {
            medicalUpgradeButton.setAlpha(1f);
            medicalUpgradeButton.setClickable(true);

        } else {
            medicalUpgradeButton.setAlpha(0.35f);
            medicalUpgradeButton.setClickable(false);
        }
        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        GameDatabase db = new GameDatabase(getActivity());
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);

        // The medical row persists its seasons and level through the Skill methods in both stores.
        db.updateTrainingSkillSeasons(team.getDribblingSeasons(), thisTeamId);
        db.updateStadiumTrainingSkill(team.getDribbling(), thisTeamId);

        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        // The save store receives the already-debited balance, so both stores end with the same
        // cash figure.
        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingSkillSeasons(team.getDribblingSeasons(), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingSkill(team.getDribbling(), thisTeamId, currencyId);

        db.close();
        saveDb.close();

    }

    /**
     * Shows the same non-cancelable confirm dialog as the other rows; confirming runs
     * upgradeMedical for the captured team id.
     */
    private void confirmMedical(int thisTeamId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeMedical(thisTeamId, dialogInterface, i));

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Positive-button handler for the scouting row, driven by the stamina level. It persists
     * through setTrainingPhysicalSeasons and updateStadiumTrainingPhysical and their Physical
     * counterparts in the save store.
     */
    private void upgradeScouting(int thisTeamId, DialogInterface dialog, int id) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // The charge is the tier price for the stamina level held before trainStamina runs.
        int upgradeCost = team.getTierBonus(team.getStamina());
        finances.setBalance(finances.getBalance() - upgradeCost);


        // After this call getStamina and getStaminaSeasons return the trained state, which the
        // rest of the method shows and saves.
        team.trainStamina();
        disableUnaffordableRows();

        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        scoutingValueView.setText("" + 5);
        // Stamina values 1 to 4 fill that many stars, and any other value fills all five.
        if (team.getStamina() == 1) {
            scoutingLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getStamina() == 2) {
            scoutingLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getStamina() == 3) {
            scoutingLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getStamina() == 4) {
            scoutingLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            scoutingLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        if (team.getStamina() < 5) {
            scoutingCostView.setText(format.format(team.getTierBonus(team.getStamina())));
            scoutingCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            scoutingCostView.setText(getResources().getString(StringIds.maxLevel));
            scoutingCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }

        // The button's alpha and clickable state are recomputed from the new stamina level and the
        // reduced balance.
        if (!(team.getStamina() == 5) && finances.getBalance() >= team.getTierBonus(team.getStamina())) {
            scoutingUpgradeButton.setAlpha(1f);
            scoutingUpgradeButton.setClickable(true);

        } else {
            scoutingUpgradeButton.setAlpha(0.35f);
            scoutingUpgradeButton.setClickable(false);
        }

        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        GameDatabase db = new GameDatabase(getActivity());
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);

        // Seasons are written before the level in both stores. Each write is an independent call,
        // and none of them depends on the other.
        db.setTrainingPhysicalSeasons(team.getStaminaSeasons(), thisTeamId);
        db.updateStadiumTrainingPhysical(team.getStamina(), thisTeamId);

        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        // The save-store writes carry currencyId so they land in the save identified when the view
        // was created.
        saveDb.updateStadiumTrainingPhysicalSeasons(team.getStaminaSeasons(), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingPhysical(team.getStamina(), thisTeamId, currencyId);

        db.close();
        saveDb.close();

    }


    /**
     * Confirm dialog for the scouting row; it only proceeds to upgradeScouting through the Confirm
     * button.
     */
    private void confirmScouting(int thisTeamId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeScouting(thisTeamId, dialogInterface, i));

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Positive-button handler for the youth row, driven by the pace level. It persists through
     * setTrainingPaceSeasons and setStadiumTrainingPace in GameDatabase and the Pace updates
     * in SaveGameDatabase.
     */
    private void upgradeYouthAcademy(int thisTeamId, DialogInterface dialog, int id) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // The price for the pace tier being bought is captured before trainPace can change the
        // level it depends on.
        int upgradeCost = team.getTierBonus(team.getPace());
        finances.setBalance(finances.getBalance() - upgradeCost);

        // Changes pace on the shared Stadium; every later getPace call reflects the trained level.
        team.trainPace();
        disableUnaffordableRows();

        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        youthValueView.setText("" + 5);
        if (team.getPace() == 1) {
            youthLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPace() == 2) {
            youthLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPace() == 3) {
            youthLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getPace() == 4) {
            youthLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            youthLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // Below 5 the label shows the next pace tier's price, and otherwise the max-level text.
        if (team.getPace() < 5) {
            youthCostView.setText(format.format(team.getTierBonus(team.getPace())));
            youthCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            youthCostView.setText(getResources().getString(StringIds.maxLevel));
            youthCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }

        // For example, with pace at 5 the first condition fails and the button is greyed out even
        // with a large balance.
        if (!(team.getPace() == 5) && finances.getBalance() >= team.getTierBonus(team.getPace())) {
            youthUpgradeButton.setAlpha(1f);
            youthUpgradeButton.setClickable(true);

        } else {
            youthUpgradeButton.setAlpha(0.35f);
            youthUpgradeButton.setClickable(false);
        }

        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        GameDatabase db = new GameDatabase(getActivity());
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);
        // The youth row saves its seasons and level under the Pace methods in the game database.
        db.setTrainingPaceSeasons(team.getPaceSeasons(), thisTeamId);
        db.setStadiumTrainingPace(team.getPace(), thisTeamId);

        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingPaceSeasons(team.getPaceSeasons(), thisTeamId, currencyId);
        // The save-store level write comes last, after cash, the totals and the seasons.
        saveDb.updateStadiumTrainingPace(team.getPace(), thisTeamId, currencyId);

        db.close();
        saveDb.close();

    }

    /**
     * Confirm dialog for the stadium row; the Confirm button runs upgradeStadium with the captured
     * team id.
     */
    private void confirmStadium(int thisTeamId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeStadium(thisTeamId, dialogInterface, i));

        // Keeps the dialog open until one of its two buttons is pressed.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Confirm dialog for the youth row; the Confirm button runs upgradeYouthAcademy.
     */
    private void confirmYouthAcademy(int thisTeamId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeYouthAcademy(thisTeamId, dialogInterface, i));

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Positive-button handler for the canteen row, driven by the defending level. It persists
     * through setDefendingTrainingSeasons and setTrainingDefending and their Defending
     * counterparts in the save store.
     */
    private void upgradeCanteen(int thisTeamId, DialogInterface dialog, int id) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // The charge uses the defending level held before trainDefending runs.
        int upgradeCost = team.getTierBonus(team.getDefending());
        finances.setBalance(finances.getBalance() - upgradeCost);

        // Every getDefending read after this line returns the trained level that the row redraws
        // and saves.
        team.trainDefending();
        disableUnaffordableRows();

        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        canteenValueView.setText("" + 5);
        if (team.getDefending() == 1) {
            canteenLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDefending() == 2) {
            canteenLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDefending() == 3) {
            canteenLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getDefending() == 4) {
            canteenLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            canteenLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        if (team.getDefending() < 5) {
            canteenCostView.setText(format.format(team.getTierBonus(team.getDefending())));
            canteenCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            canteenCostView.setText(getResources().getString(StringIds.maxLevel));
            canteenCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        // The canteen button is enabled only when defending is not 5 and the debited balance still
        // covers the next tier.
        if (!(team.getDefending() == 5) && finances.getBalance() >= team.getTierBonus(team.getDefending())) {
            canteenUpgradeButton.setAlpha(1f);
            canteenUpgradeButton.setClickable(true);

        } else {
            canteenUpgradeButton.setAlpha(0.35f);
            canteenUpgradeButton.setClickable(false);
        }

        // The refreshed balance text reflects all purchases made since the view was created,
        // because finances is the one shared instance.
        balanceView.setText(format.format(finances.getBalance()));

        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        GameDatabase db = new GameDatabase(getActivity());
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);

        // The canteen row's seasons and level are saved under the Defending methods.
        db.setDefendingTrainingSeasons(team.getDefendingSeasons(), thisTeamId);
        db.setTrainingDefending(team.getDefending(), thisTeamId);

        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingDefendingSeasons(team.getDefendingSeasons(), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingDefending(team.getDefending(), thisTeamId, currencyId);

        db.close();
        saveDb.close();

    }

    /**
     * Confirm dialog for the canteen row; the Confirm button runs upgradeCanteen.
     */
    private void confirmCanteen(int thisTeamId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeCanteen(thisTeamId, dialogInterface, i));

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Positive-button handler for the gym row, driven by the passing level. It persists through
     * setTrainingPassingSeasons and setStadiumTrainingPassing and their Passing counterparts in
     * the save store.
     */
    private void upgradeGym(int thisTeamId, DialogInterface dialog, int id) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        // The price is read at the current passing level, before trainPassing runs.
        int upgradeCost = team.getTierBonus(team.getPassing());
        finances.setBalance(finances.getBalance() - upgradeCost);


        // Changes passing on the shared Stadium; the stars, cost and button below are all computed
        // from the trained value.
        team.trainPassing();
        disableUnaffordableRows();

        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        gymValueView.setText("" + 5);
        if (team.getPassing() == 1) {
            gymLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPassing() == 2) {
            gymLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPassing() == 3) {
            gymLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getPassing() == 4) {
            gymLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            gymLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        if (team.getPassing() < 5) {
            gymCostView.setText(format.format(team.getTierBonus(team.getPassing())));
            gymCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            gymCostView.setText(getResources().getString(StringIds.maxLevel));
            gymCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }

        // Gym button rule: enabled while passing is not 5 and the balance is at least the next
        // passing tier's price.
        if (!(team.getPassing() == 5) && finances.getBalance() >= team.getTierBonus(team.getPassing())) {
            gymUpgradeButton.setAlpha(1f);
            gymUpgradeButton.setClickable(true);

        } else {
            gymUpgradeButton.setAlpha(0.35f);
            gymUpgradeButton.setClickable(false);
        }

        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() < 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }
        GameDatabase db = new GameDatabase(getActivity());
        db.setTeamCash(finances.getBalance(), thisTeamId);
        db.setUpgradeWeek(db.loadUpgradeWeek(thisTeamId) + upgradeCost, thisTeamId);
        db.setUpgradeYear(db.getTeamUpgradeYear(thisTeamId) + upgradeCost, thisTeamId);

        // The gym row saves its seasons and level under the Passing methods in the game database.
        db.setTrainingPassingSeasons(team.getPassingSeasons(), thisTeamId);
        db.setStadiumTrainingPassing(team.getPassing(), thisTeamId);
        SaveGameDatabase saveDb = new SaveGameDatabase(getActivity());

        saveDb.updateTeamCash(finances.getBalance(), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeWeek(db.loadUpgradeWeek(thisTeamId), thisTeamId, currencyId);
        saveDb.updateTeamUpgradeYear(db.getTeamUpgradeYear(thisTeamId), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingPassingSeasons(team.getPassingSeasons(), thisTeamId, currencyId);
        saveDb.updateStadiumTrainingPassing(team.getPassing(), thisTeamId, currencyId);

        // Both helpers are closed last; db has to stay open through the SaveGameDatabase calls
        // above, which read totals back from it.
        db.close();
        saveDb.close();

    }

    /**
     * Confirm dialog for the gym row; the Confirm button runs upgradeGym.
     */
    private void confirmGym(int thisTeamId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.dialogTheme);
        builder.setTitle(getResources().getString(StringIds.upgradeTitle));
        builder.setMessage(getResources().getString(StringIds.upgradeMessage));

        builder.setNegativeButton(getResources().getString(StringIds.cancelLabel),
                (dialogInterface, i) -> dialogInterface.cancel());

        builder.setPositiveButton(getResources().getString(StringIds.confirmLabel),
                (dialogInterface, i) -> upgradeGym(thisTeamId, dialogInterface, i));

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Returns a fragment with no arguments attached. onCreateView reads an int "team_id" from
     * getArguments, so the caller must set an arguments Bundle carrying that key before the
     * fragment's view is created.
     */
    public static TeamFacilitiesFragment newInstance() {
        return new TeamFacilitiesFragment();
    }

    /**
     * Loads the team's facility levels and finances once, binds all views, and draws every row's
     * seasons, cost, stars and button state. Click listeners are attached only to buttons that are
     * enabled at this point. The team, finances and currencyId fields it sets are what all the
     * later upgrade methods rely on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Loads the typeface used to render the star strings in the seven level views.
        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.starFont);
        // Zero-decimal formatter used for seasons counts, costs and the balance.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);


        // getArguments must be non-null here. If the Bundle has no "team_id" key, getInt returns 0
        // and that id is used for every load and save.
        int thisTeamId = getArguments().getInt("team_id");

        // Stadium and ClubValuation are loaded through one helper, which is closed right away.
        // From then on all reads go through the in-memory objects.
        GameDatabase db = new GameDatabase(getActivity());
        team = db.getStadium(thisTeamId);
        finances = db.getTeamById(thisTeamId);
        db.close();

        // The save id read here is kept in currencyId for every later SaveGameDatabase write.
        SeasonDatabase seasonDb = new SeasonDatabase(getActivity());
        currencyId = seasonDb.getSaveGameId();
        seasonDb.close();


        // The view is not attached to the container here, because the fragment manager adds it.
        View rootView = inflater.inflate(LayoutIds.fragmentTeamFacilities, container, false);

        // Every row has a level, value and cost TextView plus an upgrade Button, looked up by its
        // ViewIds id.
        stadiumLevelView = (TextView) rootView.findViewById(ViewIds.stadiumLevelText);
        stadiumValueView = (TextView) rootView.findViewById(ViewIds.stadiumValueText);
        stadiumCostView = (TextView) rootView.findViewById(ViewIds.stadiumCostText);
        stadiumUpgradeButton = (Button) rootView.findViewById(ViewIds.stadiumUpgradeButton);

        canteenLevelView = (TextView) rootView.findViewById(ViewIds.canteenLevelText);
        canteenValueView = (TextView) rootView.findViewById(ViewIds.canteenValueText);
        canteenCostView = (TextView) rootView.findViewById(ViewIds.canteenCostText);
        canteenUpgradeButton = (Button) rootView.findViewById(ViewIds.canteenUpgradeButton);

        gymLevelView = (TextView) rootView.findViewById(ViewIds.gymLevelText);
        gymValueView = (TextView) rootView.findViewById(ViewIds.gymValueText);
        gymCostView = (TextView) rootView.findViewById(ViewIds.gymCostText);
        gymUpgradeButton = (Button) rootView.findViewById(ViewIds.gymUpgradeButton);

        trainingLevelView = (TextView) rootView.findViewById(ViewIds.trainingLevelText);
        trainingValueView = (TextView) rootView.findViewById(ViewIds.trainingValueText);
        trainingCostView = (TextView) rootView.findViewById(ViewIds.trainingCostText);
        trainingUpgradeButton = (Button) rootView.findViewById(ViewIds.trainingUpgradeButton);

        medicalLevelView = (TextView) rootView.findViewById(ViewIds.medicalLevelText);
        medicalValueView = (TextView) rootView.findViewById(ViewIds.medicalValueText);
        medicalCostView = (TextView) rootView.findViewById(ViewIds.medicalCostText);
        medicalUpgradeButton = (Button) rootView.findViewById(ViewIds.medicalUpgradeButton);

        scoutingLevelView = (TextView) rootView.findViewById(ViewIds.scoutingLevelText);
        scoutingValueView = (TextView) rootView.findViewById(ViewIds.scoutingValueText);
        scoutingCostView = (TextView) rootView.findViewById(ViewIds.scoutingCostText);
        scoutingUpgradeButton = (Button) rootView.findViewById(ViewIds.scoutingUpgradeButton);

        youthLevelView = (TextView) rootView.findViewById(ViewIds.youthLevelText);
        youthValueView = (TextView) rootView.findViewById(ViewIds.youthValueText);
        youthCostView = (TextView) rootView.findViewById(ViewIds.youthCostText);
        youthUpgradeButton = (Button) rootView.findViewById(ViewIds.youthUpgradeButton);

        // The balance view is shared by all rows and shows the team's current cash.
        balanceView = (TextView) rootView.findViewById(ViewIds.balanceText);


        // Each row's value view shows the seasons count for its Stadium level, formatted without
        // decimals.
        stadiumValueView.setText(format.format(team.getKeepingSeasons()));
        canteenValueView.setText(format.format(team.getDefendingSeasons()));
        gymValueView.setText(format.format(team.getPassingSeasons()));
        trainingValueView.setText(format.format(team.getShootingSeasons()));
        medicalValueView.setText(format.format(team.getDribblingSeasons()));
        scoutingValueView.setText(format.format(team.getStaminaSeasons()));
        youthValueView.setText(format.format(team.getPaceSeasons()));

        // Each cost label shows the price of the next tier while its level is below 5, and
        // otherwise the max-level text in the maxed colour. The same rule is applied again after
        // each upgrade.
        if (team.getKeeping() < 5) {
            stadiumCostView.setText(format.format(team.getTierBonus(team.getKeeping())));
            stadiumCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            stadiumCostView.setText(getResources().getString(StringIds.maxLevel));
            stadiumCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        if (team.getPassing() < 5) {
            gymCostView.setText(format.format(team.getTierBonus(team.getPassing())));
            gymCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            gymCostView.setText(getResources().getString(StringIds.maxLevel));
            gymCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        if (team.getDefending() < 5) {
            canteenCostView.setText(format.format(team.getTierBonus(team.getDefending())));
            canteenCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            canteenCostView.setText(getResources().getString(StringIds.maxLevel));
            canteenCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        if (team.getShooting() < 5) {
            trainingCostView.setText(format.format(team.getTierBonus(team.getShooting())));
            trainingCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            trainingCostView.setText(getResources().getString(StringIds.maxLevel));
            trainingCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        if (team.getDribbling() < 5) {
            medicalCostView.setText(format.format(team.getTierBonus(team.getDribbling())));
            medicalCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            medicalCostView.setText(getResources().getString(StringIds.maxLevel));
            medicalCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        if (team.getStamina() < 5) {
            scoutingCostView.setText(format.format(team.getTierBonus(team.getStamina())));
            scoutingCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            scoutingCostView.setText(getResources().getString(StringIds.maxLevel));
            scoutingCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }
        if (team.getPace() < 5) {
            youthCostView.setText(format.format(team.getTierBonus(team.getPace())));
            youthCostView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            youthCostView.setText(getResources().getString(StringIds.maxLevel));
            youthCostView.setTextColor(getResources().getColor(ColorIds.textMaxed, null));
        }

        // Unlike the upgrade methods, this sets the balance colour in both cases: normal at zero
        // or above, negative below zero.
        balanceView.setText(format.format(finances.getBalance()));
        if (finances.getBalance() >= 0) {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNormal, null));
        } else {
            balanceView.setTextColor(getResources().getColor(ColorIds.textNegative, null));
        }

        // The star font is applied before the star strings are set, so the glyphs render in it.
        stadiumLevelView.setTypeface(font);
        canteenLevelView.setTypeface(font);
        gymLevelView.setTypeface(font);
        trainingLevelView.setTypeface(font);
        medicalLevelView.setTypeface(font);
        scoutingLevelView.setTypeface(font);
        youthLevelView.setTypeface(font);


        // Each facility level is shown as five stars, filled up to the current level
        String inactiveStar = getString(StringIds.starEmpty);
        String activeStar = getString(StringIds.starFull);
        // Keeping levels 1 to 4 light that many stars; any other value lights all five, the same
        // mapping the upgrade methods use.
        if (team.getKeeping() == 1) {
            stadiumLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getKeeping() == 2) {
            stadiumLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getKeeping() == 3) {
            stadiumLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getKeeping() == 4) {
            stadiumLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            stadiumLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // The canteen stars follow the defending level with the same mapping.
        if (team.getDefending() == 1) {
            canteenLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDefending() == 2) {
            canteenLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDefending() == 3) {
            canteenLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getDefending() == 4) {
            canteenLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            canteenLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // The gym stars follow the passing level.
        if (team.getPassing() == 1) {
            gymLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPassing() == 2) {
            gymLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPassing() == 3) {
            gymLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getPassing() == 4) {
            gymLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            gymLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // The training stars follow the shooting level.
        if (team.getShooting() == 1) {
            trainingLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getShooting() == 2) {
            trainingLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getShooting() == 3) {
            trainingLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getShooting() == 4) {
            trainingLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            trainingLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // The medical stars follow the dribbling level.
        if (team.getDribbling() == 1) {
            medicalLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDribbling() == 2) {
            medicalLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getDribbling() == 3) {
            medicalLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getDribbling() == 4) {
            medicalLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            medicalLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // The scouting stars follow the stamina level.
        if (team.getStamina() == 1) {
            scoutingLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getStamina() == 2) {
            scoutingLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getStamina() == 3) {
            scoutingLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getStamina() == 4) {
            scoutingLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            scoutingLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // The youth stars follow the pace level.
        if (team.getPace() == 1) {
            youthLevelView.setText(activeStar + inactiveStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPace() == 2) {
            youthLevelView.setText(activeStar + activeStar + inactiveStar + inactiveStar + inactiveStar);
        } else if (team.getPace() == 3) {
            youthLevelView.setText(activeStar + activeStar + activeStar + inactiveStar + inactiveStar);
        } else if (team.getPace() == 4) {
            youthLevelView.setText(activeStar + activeStar + activeStar + activeStar + inactiveStar);
        } else {
            youthLevelView.setText(activeStar + activeStar + activeStar + activeStar + activeStar);

        }

        // A button starts enabled only when its level is not 5 and the loaded balance covers its
        // next tier. For example, a balance of 250,000 against a price of 300,000 leaves it greyed
        // out.
        if (!(team.getKeeping() == 5) && finances.getBalance() >= team.getTierBonus(team.getKeeping())) {
            stadiumUpgradeButton.setAlpha(1f);
            stadiumUpgradeButton.setClickable(true);

            // The listener is attached only in this branch, so a button that starts disabled has
            // no click handler.
            stadiumUpgradeButton.setOnClickListener(view -> confirmStadium(thisTeamId, view));
        } else {
            stadiumUpgradeButton.setAlpha(0.35f);
            stadiumUpgradeButton.setClickable(false);
        }

        // The canteen button uses the same rule, checked against the defending level.
        if (!(team.getDefending() == 5) && finances.getBalance() >= team.getTierBonus(team.getDefending())) {
            canteenUpgradeButton.setAlpha(1f);
            canteenUpgradeButton.setClickable(true);

            canteenUpgradeButton.setOnClickListener(view -> confirmCanteen(thisTeamId, view));
        } else {
            canteenUpgradeButton.setAlpha(0.35f);
            canteenUpgradeButton.setClickable(false);
        }

        // The gym button uses the same rule, checked against the passing level.
        if (!(team.getPassing() == 5) && finances.getBalance() >= team.getTierBonus(team.getPassing())) {
            gymUpgradeButton.setAlpha(1f);
            gymUpgradeButton.setClickable(true);

            gymUpgradeButton.setOnClickListener(view -> confirmGym(thisTeamId, view));
        } else {
            gymUpgradeButton.setAlpha(0.35f);
            gymUpgradeButton.setClickable(false);
        }

        // The training button uses the same rule, checked against the shooting level.
        if (!(team.getShooting() == 5) && finances.getBalance() >= team.getTierBonus(team.getShooting())) {
            trainingUpgradeButton.setAlpha(1f);
            trainingUpgradeButton.setClickable(true);

            trainingUpgradeButton.setOnClickListener(view -> confirmTraining(thisTeamId, view));
        } else {
            trainingUpgradeButton.setAlpha(0.35f);
            trainingUpgradeButton.setClickable(false);
        }

        // The medical button uses the same rule, checked against the dribbling level.
        if (!(team.getDribbling() == 5) && finances.getBalance() >= team.getTierBonus(team.getDribbling())) {
            medicalUpgradeButton.setAlpha(1f);
            medicalUpgradeButton.setClickable(true);

            medicalUpgradeButton.setOnClickListener(view -> confirmMedical(thisTeamId, view));
        } else {
            medicalUpgradeButton.setAlpha(0.35f);
            medicalUpgradeButton.setClickable(false);
        }

        // The scouting button uses the same rule, checked against the stamina level.
        if (!(team.getStamina() == 5) && finances.getBalance() >= team.getTierBonus(team.getStamina())) {
            scoutingUpgradeButton.setAlpha(1f);
            scoutingUpgradeButton.setClickable(true);

            scoutingUpgradeButton.setOnClickListener(view -> confirmScouting(thisTeamId, view));
        } else {
            scoutingUpgradeButton.setAlpha(0.35f);
            scoutingUpgradeButton.setClickable(false);
        }

        // The youth button uses the same rule, checked against the pace level.
        if (!(team.getPace() == 5) && finances.getBalance() >= team.getTierBonus(team.getPace())) {
            youthUpgradeButton.setAlpha(1f);
            youthUpgradeButton.setClickable(true);

            // A tap only opens the confirm dialog. The purchase happens in upgradeYouthAcademy
            // after Confirm is pressed.
            youthUpgradeButton.setOnClickListener(view -> confirmYouthAcademy(thisTeamId, view));
        } else {
            youthUpgradeButton.setAlpha(0.35f);
            youthUpgradeButton.setClickable(false);
        }


        // Returns the fully populated view. team, finances, currencyId and all view fields are now
        // set, which the upgrade methods require.
        return rootView;
    }
}
