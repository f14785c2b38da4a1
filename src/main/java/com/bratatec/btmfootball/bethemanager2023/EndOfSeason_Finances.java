/*
 * Shows the user club's season finances and pays out season TV revenue. onCreate credits the user
 * club's TV money at once through creditTierRevenue, which also sets the tier and amount shown by
 * FinanceInfoDialog. It then reads the club record, stadium and loan flag and fills the
 * summary texts. Pressing continue hands updateClubValues to the background executor to pay every
 * other club, while a plain thread waits on a latch and then returns to the UI thread to open the
 * loans screen or the season summary. Back is refused with a toast, so continue is the only
 * way forward.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class EndOfSeason_Finances extends BaseActivity implements View.OnClickListener,FinanceInfoDialog.FinanceListener {

    protected Button continueButton;
    /**
     * User team id, read in onCreate and reused by the background update to skip that club.
     */
    private int playerId;
    /**
     * Set by creditTierRevenue before the dialog is built; tier selects which contract amount is
     * paid.
     */
    private int tier;
    /**
     * TV payout in cash units: the contract's tier value multiplied by 1000.
     */
    private int amount;
    /**
     * Read in onCreate while the database is open, so openNextScreen can branch later without
     * another query.
     */
    private boolean hasLoans;
    private volatile boolean updateFailed;
    protected LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endofseason_finances);

        EdgeToEdge.enable(this);

        continueButton = findViewById(R.id.okButton);
        continueButton.setOnClickListener(this);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);


        SeasonDatabase gameDao = new SeasonDatabase(this);
        playerId = gameDao.getUserTeamId();
        gameDao.close();

        // Must run before the dialog is constructed, since it sets tier and amount. It also writes
        // the new cash, so the club record read below already includes this revenue.
        if (savedInstanceState == null) {
            creditTierRevenue(playerId);
            FinanceInfoDialog fragment = new FinanceInfoDialog(tier, amount);
            fragment.show(getSupportFragmentManager(),"EndOfSeason_FinancesDialog");
        }

        NumberFormat nFormatTwo = NumberFormat.getInstance();
        nFormatTwo.setMaximumFractionDigits(3);
        nFormatTwo.setMinimumFractionDigits(3);

        NumberFormat nFormat = NumberFormat.getInstance();
        nFormat.setMaximumFractionDigits(0);
        nFormat.setMinimumFractionDigits(0);

        GameDatabase gameDatabase = new GameDatabase(this);
        ClubValuation userClubRecord = gameDatabase.getTeamById(playerId);
        Stadium userStadium = gameDatabase.getStadium(playerId);

        hasLoans = gameDatabase.hasLoans(playerId);

        gameDatabase.close();



        TextView sponsorText1 = findViewById(R.id.endOfSeason_finances_sponsor_text1);
        TextView sponsorText2 = findViewById(R.id.endOfSeason_finances_sponsor_text2);

        TextView loanSpenText = findViewById(R.id.endOfSeason_finances_loanspen_text);
        TextView cashFlowText = findViewById(R.id.endOfSeason_finances_cashflow_text);

        TextView winBonusText = findViewById(R.id.endOfSeason_finances_winbonus_text);
        TextView parachuteText = findViewById(R.id.endOfSeason_finances_parachute_text);

        TextView startingGrantText = findViewById(R.id.endOfSeason_finances_startinggrant_text);
        TextView cupdropText = findViewById(R.id.endOfSeason_finances_cupdrop_text);

        TextView payDirectorsText = findViewById(R.id.endOfSeason_finances_payDirectors_text);
        TextView payStaffText = findViewById(R.id.endOfSeason_finances_payStaff_text);

        TextView trophiesText = findViewById(R.id.endOfSeason_finances_trophies_text);
        TextView eurocupText = findViewById(R.id.endOfSeason_finances_eurocup_text);

        TextView powerBonusText  = findViewById(R.id.endOfSeason_finances_powerbonus_text);
        TextView managerBonusText = findViewById(R.id.endOfSeason_finances_managerbonus_text);

        TextView transfersBonusText = findViewById(R.id.endOfSeason_finances_transfersbonus_text);
        TextView payStadiumMaintenanceText  = findViewById(R.id.endOfSeason_finances_payStadiumMaintenance_text);

        TextView payDirectorsBonusText  = findViewById(R.id.endOfSeason_finances_payDirectorsBonus_text);
        TextView parachuteSummaryText  = findViewById(R.id.endOfSeason_finances_parachuteSummary_text);

        TextView payStadiumBanBonusText = findViewById(R.id.endOfSeason_finances_payStadiumBanBonus_text);

        winBonusText.setText(nFormat.format(userClubRecord.getTvRightsYear()));
        sponsorText1.setText(nFormat.format(userClubRecord.getSponsorYear()));
        sponsorText2.setText(nFormat.format(userClubRecord.getSponsorPerformanceYear()));
        loanSpenText.setText(nFormat.format(userClubRecord.getLoansIncomeYear()));
        cashFlowText.setText(nFormat.format(userClubRecord.getTvPrizesYear()));
        parachuteText.setText(nFormat.format(userClubRecord.getInjectionYear()));
        startingGrantText.setText(nFormat.format(userClubRecord.getPrizesYear()));
        cupdropText.setText(nFormat.format(userClubRecord.getBilheteiraYear()));
        payDirectorsText.setText(nFormat.format(userClubRecord.getMerchadisingYear()));
        trophiesText.setText(nFormat.format(userClubRecord.getTransfersOut()));
        eurocupText.setText(nFormat.format(userClubRecord.getSalariesYear()));
        managerBonusText.setText(nFormat.format(userClubRecord.getUpgradeYear()));
        powerBonusText.setText(nFormat.format(userStadium.getAssists()));
        payStadiumMaintenanceText.setText(nFormat.format(userClubRecord.getLoansExpenseYear()));
        payDirectorsBonusText.setText(nFormat.format(userClubRecord.getTransfersIn()));

        // Costs add five values as longs; e.g. 100,000 + 50,000 + 30,000 + 20,000 + 0 gives
        // 200,000.
        long totalCosts = (long) userClubRecord.getSalariesYear() + userClubRecord.getUpgradeYear() + userStadium.getAssists() + userClubRecord.getLoansExpenseYear() + userClubRecord.getTransfersIn();

        transfersBonusText.setText(nFormat.format(totalCosts));

        long totalIncomes = (long) userClubRecord.getTvRightsYear() + userClubRecord.getSponsorYear() + userClubRecord.getSponsorPerformanceYear() + userClubRecord.getLoansIncomeYear() + userClubRecord.getTvPrizesYear() + userClubRecord.getInjectionYear() + userClubRecord.getPrizesYear() + userClubRecord.getBilheteiraYear() + userClubRecord.getMerchadisingYear() + userClubRecord.getTransfersOut();

        payStaffText.setText(nFormat.format(totalIncomes));

        // Profit is income minus costs; income 5,000,000 against costs 5,200,000 gives -200,000,
        // which turns the profit text red.
        long profit = totalIncomes - totalCosts;
        if (profit < 0){
            payStadiumBanBonusText.setTextColor(getResources().getColor(R.color.red, null));
        }

        // Cash is coloured red on its own test, so a negative balance shows red even in a
        // profitable season.
        if (userClubRecord.getCash() < 0) {
            parachuteSummaryText.setTextColor(getResources().getColor(R.color.red, null));
        }

        parachuteSummaryText.setText(nFormat.format(userClubRecord.getCash()));
        payStadiumBanBonusText.setText(nFormat.format(profit));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Same fixed font scale as the closing screen: the copied configuration ignores the user's
        // text size before resources are used.
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfiguration);
    }

    private void startProcessing() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Disabling the button stops a second tap from submitting another update while the first
        // runs; finishAfterUpdate re-enables it.
        continueButton.setClickable(false);

        // Released by runValuesUpdate's finally block and awaited on a separate thread, so the
        // loading overlay can draw meanwhile.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> runValuesUpdate(countDownLatch));

        new Thread(() -> awaitAndFinish(countDownLatch)).start();
    }

    private void creditTierRevenue(int playerId) {
        GameDatabase gameDatabase = new GameDatabase(this);
        int tvContractId = gameDatabase.getTeamTvRights(playerId);
        tier = gameDatabase.getTier(playerId);
        // When the stored contract id is 0, the club's contract is reset in the database and the
        // lookup for this payout uses id 20.
        if (tvContractId == 0) {
            gameDatabase.resetTvRights(playerId);
            tvContractId = 20;
        }
        ContractsDbHelper fixtureDao = new ContractsDbHelper(this);
        TvContract contract = fixtureDao.getContract(tvContractId);
        fixtureDao.close();

        // Tiers 1 to 13 each read their own contract amount; any other tier, including 0 or above
        // 13, uses the lower-tier amount. A tier 2 amount of 350 pays 350,000.
        if(tier == 1){
            amount = contract.getTier1Amount() * 1000;
        } else if (tier == 2){
            amount = contract.getTier2Amount() * 1000;
        } else if (tier == 3){
            amount = contract.getTier3Amount() * 1000;
        } else if (tier == 4){
            amount = contract.getTier4Amount() * 1000;
        } else if (tier == 5){
            amount = contract.getTier5Amount() * 1000;
        } else if (tier == 6){
            amount = contract.getTier6Amount() * 1000;
        } else if (tier == 7){
            amount = contract.getTier7Amount() * 1000;
        } else if (tier == 8){
            amount = contract.getTier8Amount() * 1000;
        } else if (tier == 9){
            amount = contract.getTier9Amount() * 1000;
        } else if (tier == 10){
            amount = contract.getTier10Amount() * 1000;
        } else if (tier == 11){
            amount = contract.getTier11Amount() * 1000;
        } else if (tier == 12){
            amount = contract.getTier12Amount() * 1000;
        } else if (tier == 13){
            amount = contract.getTier13Amount() * 1000;
        } else {
            amount = contract.getLowerTierAmount() * 1000;
        }
        // The payout is stored as this season's TV revenue and added to current cash; cash
        // 1,000,000 plus 350,000 becomes 1,350,000.
        long cash = gameDatabase.getTeamCash(playerId);
        gameDatabase.setTvRevenue(amount, playerId);
        gameDatabase.setTeamCash(cash + amount, playerId);

        // The database helper stays open from the contract-id read until both writes are done.
        gameDatabase.close();
    }

    private void openNextScreen() {
        // A club with loans goes through the loan-return screen first; otherwise it goes straight
        // to the season summary.
        if (this.hasLoans) {
            Intent screen = new Intent(this, EndOfSeason_returnOfLoans.class);
            startActivity(screen);
        } else {
            Intent screen = new Intent(this, EndOfSeason_Summary.class);
            startActivity(screen);
        }
        // finish removes this screen from the back stack once the next one is started.
        finish();
    }

    private void runValuesUpdate(CountDownLatch countDownLatch) {
        try {
            updateFailed = false;
            updateClubValues(playerId);
        } catch (RuntimeException e) {
            updateFailed = true;
        } finally {
            countDownLatch.countDown();
        }
    }

    private void finishAfterUpdate() {
        continueButton.setClickable(true);
        loadingLayout.setVisibility(View.GONE);
        if (updateFailed) {
            Toast.makeText(getApplicationContext(), "Could not save the season.", Toast.LENGTH_LONG).show();
            return;
        }
        // The next screen opens only after the update succeeded and while this activity is not
        // already finishing.
        if (!isFinishing()) {
            openNextScreen();
        }
    }

    private void awaitAndFinish(CountDownLatch countDownLatch) {
        try {
            // Only the helper thread blocks; runOnUiThread is needed because the button and
            // overlay are views.
            countDownLatch.await();
            runOnUiThread(this::finishAfterUpdate);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed with a message so the end-of-season steps run in order.
        Toast.makeText(getApplicationContext(), getString(R.string.game_no_backPressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            startProcessing();
        }
    }

    @Override
    public void onConfirm() {
    }

    /**
     * Pays TV revenue to every club except the user's, which creditTierRevenue already paid. For
     * each club the contract list is scanned for its tvContractId, and the tier picks the amount
     * times 1000 as in creditTierRevenue; a tier 3 club with a tier-3 amount of 200 gains 200,000
     * cash. The whole club table is then rewritten from the updated list. It always returns null.
     */
    private Void updateClubValues(int playerId) {

        GameDatabase gameDatabase = new GameDatabase(this);

        ArrayList<ClubValuation> updateClubs = gameDatabase.loadAllTeams();

        ContractsDbHelper fixtureDatabase = new ContractsDbHelper(this);
        ArrayList<TvContract> update = fixtureDatabase.getAllContracts();
        fixtureDatabase.close();

        // Reset per club: a club without a matching contract gets no TV amount
        int value = 0;
        for(int i = 0; i<updateClubs.size(); i++){

            if(updateClubs.get(i).getId() != playerId){
                value = 0;
                int clubTier = updateClubs.get(i).getPlace();
                // The inner loop does not stop at a match; if several contracts share an id, the
                // last one sets the value.
                for(int w = 0; w<update.size(); w++){
                    if (updateClubs.get(i).getTvContractId() == update.get(w).getId()){
                        if(clubTier == 1) {
                            value = update.get(w).getTier1Amount() * 1000;
                        }else if(clubTier == 2) {
                            value = update.get(w).getTier2Amount() * 1000;
                        }else if(clubTier == 3) {
                            value = update.get(w).getTier3Amount() * 1000;
                        }else if(clubTier == 4) {
                            value = update.get(w).getTier4Amount() * 1000;
                        }else if(clubTier == 5) {
                            value = update.get(w).getTier5Amount() * 1000;
                        }else if(clubTier == 6) {
                            value = update.get(w).getTier6Amount() * 1000;
                        }else if(clubTier == 7) {
                            value = update.get(w).getTier7Amount() * 1000;
                        }else if(clubTier == 8) {
                            value = update.get(w).getTier8Amount() * 1000;
                        }else if(clubTier == 9) {
                            value = update.get(w).getTier9Amount() * 1000;
                        }else if(clubTier == 10) {
                            value = update.get(w).getTier10Amount() * 1000;
                        }else if(clubTier == 11) {
                            value = update.get(w).getTier11Amount() * 1000;
                        }else if(clubTier == 12) {
                            value = update.get(w).getTier12Amount() * 1000;
                        }else if(clubTier == 13) {
                            value = update.get(w).getTier13Amount() * 1000;
                        }else {
                            value = update.get(w).getLowerTierAmount() * 1000;
                        }
                    }
                }
                updateClubs.get(i).setCash(updateClubs.get(i).getCash() + value);
                updateClubs.get(i).setTvRevenue(value);
            }
        }
        // All rows are deleted and the full list reinserted; the user's club goes back as it was
        // read, which already includes its own payout.
        gameDatabase.clearTeams();
        gameDatabase.insertTeams(updateClubs);
        gameDatabase.close();
        return null;

    }

}
