/*
 * Lets the player page through three randomly drawn TV contract offers for the club's division and
 * accept one of them. onCreate reads the club and season ids, loads the division's offers, keeps
 * three shuffled ones in offeredPlayers and draws a contract length for each into contractYears.
 * Both lists are indexed by currentRound - 1, where currentRound runs from 1 to 3. The previous
 * and next buttons move currentRound and refresh the nineteen amount fields and the years label.
 * The confirm button opens a ContractDialog, whose onConfirm writes the shown offer to both
 * databases and closes the screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements ContractDialog.ContractDialogListener so the dialog opened by the confirm button can
 * report back through onConfirm or onCancel.
 */
public class ChooseTVContract extends BaseActivity implements ContractDialog.ContractDialogListener{

    protected Button previousButton;
    protected Button nextButton;
    protected Button confirmButton;
    protected TextView amountView1;
    protected TextView amountView2;
    protected TextView amountView3;
    protected TextView amountView4;
    protected TextView amountView5;
    protected TextView amountView6;
    protected TextView amountView7;
    protected TextView amountView8;
    protected TextView amountView9;
    protected TextView amountView10;
    protected TextView amountView11;
    protected TextView amountView12;
    protected TextView amountView13;
    protected TextView amountView14;
    protected TextView amountView15;
    protected TextView amountView16;
    protected TextView amountView17;
    protected TextView amountView18;
    protected TextView amountView19;
    protected TextView contractYearsLabel;
    protected TextView roundLabel;

    /**
     * One-based page of the offer on screen, kept between 1 and 3 by the two button handlers;
     * every list lookup subtracts one from it.
     */
    private int currentRound = 1;
    private String roundLabelText;
    /**
     * Replaced in onCreate by the division's list and then shuffled in place; it needs at least
     * three entries, or pickOffers throws IndexOutOfBoundsException.
     */
    private ArrayList<TvContract> offers = new ArrayList<>();
    /**
     * The three offers shown, in page order; entry i pairs with entry i of contractYears.
     */
    private final ArrayList<TvContract> offeredPlayers = new ArrayList<>();
    private final ArrayList<Integer> contractYears = new ArrayList<>();
    private int clubId;
    private int seasonId;

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the configuration and pins fontScale at 1.0, so the system text-size setting does
        // not enlarge this screen's fixed layout; working on a copy leaves newBase's own
        // configuration untouched.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    private void pickOffers() {
        // Shuffling and then taking the first three gives three different list entries in random
        // order; a second call would append three more, so it runs once.
        Collections.shuffle(offers);

        offeredPlayers.add(offers.get(0));
        offeredPlayers.add(offers.get(1));
        offeredPlayers.add(offers.get(2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.i);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        

        // The club and season ids are kept in fields because saveContract needs them after the
        // user confirms.
        SeasonDatabase gameDao = new SeasonDatabase(this);
        clubId = gameDao.getClubId();
	seasonId = gameDao.getSeasonId();
        gameDao.close();

        GameDatabase gameDb = new GameDatabase(this);
        // The club's division decides which offers are loaded below.
        int division = gameDb.getDivision(clubId);
        gameDb.close();

        previousButton = findViewById(R.id.I3);
        nextButton = findViewById(R.id.R5);
        confirmButton = findViewById(R.id.F6);
        amountView1 = findViewById(R.id.wa);
        amountView2 = findViewById(R.id.Aa);
        amountView3 = findViewById(R.id.Ea);
        amountView4 = findViewById(R.id.Ia);
        amountView5 = findViewById(R.id.Ma);
        amountView6 = findViewById(R.id.To);
        amountView7 = findViewById(R.id.Uo);
        amountView8 = findViewById(R.id.Vo);
        amountView9 = findViewById(R.id.Wo);
        amountView10 = findViewById(R.id.Xo);
        amountView11 = findViewById(R.id.Yo);
        amountView12 = findViewById(R.id.Zo);
        amountView13 = findViewById(R.id.ap);
        amountView14 = findViewById(R.id.bp);
        amountView15 = findViewById(R.id.Oo);
        amountView16 = findViewById(R.id.Po);
        amountView17 = findViewById(R.id.Qo);
        amountView18 = findViewById(R.id.Ro);
        amountView19 = findViewById(R.id.So);
        contractYearsLabel = findViewById(R.id.Xz);
        roundLabel = findViewById(R.id.iA);

        Typeface typeFace = ResourcesCompat.getFont(this, R.font.b);
        previousButton.setTypeface(typeFace);
        nextButton.setTypeface(typeFace);

        // Round 1 opens with previous blanked and unclickable and next active, matching the states
        // the handlers set at the ends of the range.
        previousButton.setText("");
        previousButton.setClickable(false);
        nextButton.setText(getResources().getString(R.string.ca));
        nextButton.setClickable(true);

        // currentRound is formatted into the round string and upper-cased; both handlers rebuild
        // the label the same way.
        String initialRoundText = getResources().getString(R.string.qh, currentRound).toUpperCase();
        roundLabel.setText(initialRoundText);

        ContractsDbHelper fixtureReader = new ContractsDbHelper(this);
        offers = fixtureReader.getContractsByDivisionOffer(division);

        // Must run before updateAmountViews, which indexes offeredPlayers by the current round.
        pickOffers();

        fixtureReader.close();

        updateAmountViews();
        // Must run before the next line, which reads contractYears.get(0) for round 1.
        generateContractYears();

        contractYearsLabel.setText(getResources().getString(R.string.N, contractYears.get(currentRound - 1)));

        previousButton.setOnClickListener(view -> {

            NumberFormat nf1 = NumberFormat.getInstance();

            nf1.setMaximumFractionDigits(0);
            nf1.setMinimumFractionDigits(0);

            // At round 1 the round stays put and only the labels are rewritten; the guard keeps
            // currentRound from dropping to 0.
            if (currentRound > 1) {
                currentRound-= 1;

                updateAmountViews();
                
                contractYearsLabel.setText(getResources().getString(R.string.N, contractYears.get(currentRound - 1)));
            }

            roundLabelText = getResources().getString(R.string.qh, currentRound).toUpperCase();
            roundLabel.setText(roundLabelText);
                // Stepping back leaves a later round behind, so next is re-enabled whatever round
                // is now shown.
                nextButton.setText(getResources().getString(R.string.ca));
                nextButton.setClickable(true);

            if (currentRound == 1) {
                previousButton.setText("");
                previousButton.setClickable(false);
            } else {
                previousButton.setText(getResources().getString(R.string.N9));
                previousButton.setClickable(true);
            }
        });

        nextButton.setOnClickListener(this::onNextClicked);

        confirmButton.setOnClickListener(view -> {
            // The dialog gets the years and round of the offer on screen; its confirmation reaches
            // onConfirm, which saves index currentRound - 1.
            new ContractDialog(contractYears.get(currentRound - 1), currentRound).show(getSupportFragmentManager(), "contracts_tvDialog");
        });

    }

    /**
     * Mirrors the previous handler: advances by one up to round 3 and refreshes; afterwards
     * currentRound is at least 2, so previous is always enabled here.
     */
    private void onNextClicked(View view) {
        NumberFormat nf1 = NumberFormat.getInstance();

        nf1.setMaximumFractionDigits(0);
        nf1.setMinimumFractionDigits(0);

        if (currentRound < 3) {
            currentRound+= 1;

            updateAmountViews();
        }

        contractYearsLabel.setText(getResources().getString(R.string.N, contractYears.get(currentRound - 1)));

        roundLabelText = getResources().getString(R.string.qh, currentRound).toUpperCase();
        roundLabel.setText(roundLabelText);

        previousButton.setText(getResources().getString(R.string.N9));
        previousButton.setClickable(true);

        // Next is blanked and disabled at the last of the three offers.
        if (currentRound == 3) {
            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(getResources().getString(R.string.ca));
            nextButton.setClickable(true);
        }
    }

    // Weighted pick per offer: 3 (40%), 4 (25%), 5 (15%), otherwise 2
    private void generateContractYears() {
        // Math.random() returns a value in [0, 1); for example 0.5 passes 0.4 but not 0.65 and
        // gives 4 years, while 0.9 clears every bound and gives 2, the remaining 20%.
        double value1 = Math.random();
        double value2 = Math.random();
        double value3 = Math.random();

        // The starting 3 is overwritten by every branch below.
        int newValue1 = 3;
        int newValue2 = 3;
        int newValue3 = 3;

        if (value1 < 0.4) {
            newValue1 = 3;
        } else if (value1 < 0.65) {
            newValue1 = 4;
        } else if (value1 < 0.8) {
            newValue1 = 5;
        } else {
            newValue1 = 2;
        }

        if (value2 < 0.4) {
            newValue2 = 3;
        } else if (value2 < 0.65) {
            newValue2 = 4;
        } else if (value2 < 0.8) {
            newValue2 = 5;
        } else {
            newValue2 = 2;
        }

        if (value3 < 0.4) {
            newValue3 = 3;
        } else if (value3 < 0.65) {
            newValue3 = 4;
        } else if (value3 < 0.8) {
            newValue3 = 5;
        } else {
            newValue3 = 2;
        }

        // Appended in offer order so index 0 to 2 lines up with offeredPlayers; the list is filled
        // once, in onCreate.
        contractYears.add(newValue1);
        contractYears.add(newValue2);
        contractYears.add(newValue3);
    }

    /**
     * Reads the offer for the current round, scales each of its nineteen stored amounts by 1000
     * and formats them with locale grouping and no decimals; a stored 1250 shows as "1,250,000" in
     * an English locale. The product stays an int, so a stored amount above 2,147,483 wraps
     * around.
     */
    private void updateAmountViews() {
        NumberFormat nf1 = NumberFormat.getInstance();

        nf1.setMaximumFractionDigits(0);
        nf1.setMinimumFractionDigits(0);

        int contract1 = offeredPlayers.get(currentRound - 1).getAmount1() * 1000;
        int contract2 = offeredPlayers.get(currentRound - 1).getAmount2() * 1000;
        int contract3 = offeredPlayers.get(currentRound - 1).getAmount3() * 1000;
        int contract4 = offeredPlayers.get(currentRound - 1).getAmount4() * 1000;
        int contract5 = offeredPlayers.get(currentRound - 1).getAmount5() * 1000;

        int contract6 = offeredPlayers.get(currentRound - 1).getAmount6() * 1000;
        int contract7 = offeredPlayers.get(currentRound - 1).getAmount7() * 1000;
        int contract8 = offeredPlayers.get(currentRound - 1).getAmount8() * 1000;
        int contract9 = offeredPlayers.get(currentRound - 1).getAmount9() * 1000;
        int contract10 = offeredPlayers.get(currentRound - 1).getAmount10() * 1000;
        int contract11 = offeredPlayers.get(currentRound - 1).getAmount11() * 1000;
        int contract12 = offeredPlayers.get(currentRound - 1).getAmount12() * 1000;
        int contract13 = offeredPlayers.get(currentRound - 1).getAmount13() * 1000;
        int contract14 = offeredPlayers.get(currentRound - 1).getAmount14() * 1000;

        int contract15 = offeredPlayers.get(currentRound - 1).getAmount15() * 1000;
        int contract16 = offeredPlayers.get(currentRound - 1).getAmount16() * 1000;
        int contract17 = offeredPlayers.get(currentRound - 1).getAmount17() * 1000;
        int contract18 = offeredPlayers.get(currentRound - 1).getAmount18() * 1000;
        int contract19 = offeredPlayers.get(currentRound - 1).getAmount19() * 1000;

        amountView1.setText(nf1.format(contract1));
        amountView2.setText(nf1.format(contract2));
        amountView3.setText(nf1.format(contract3));
        amountView4.setText(nf1.format(contract4));
        amountView5.setText(nf1.format(contract5));
        amountView6.setText(nf1.format(contract6));
        amountView7.setText(nf1.format(contract7));
        amountView8.setText(nf1.format(contract8));
        amountView9.setText(nf1.format(contract9));
        amountView10.setText(nf1.format(contract10));
        amountView11.setText(nf1.format(contract11));
        amountView12.setText(nf1.format(contract12));
        amountView13.setText(nf1.format(contract13));
        amountView14.setText(nf1.format(contract14));

        amountView15.setText(nf1.format(contract15));
        amountView16.setText(nf1.format(contract16));
        amountView17.setText(nf1.format(contract17));
        amountView18.setText(nf1.format(contract18));
        amountView19.setText(nf1.format(contract19));
    }

    /**
     * Writes the chosen offer's id and its drawn contract length for clubId to GameDatabase, and
     * the same plus seasonId to SaveGameDatabase.
     */
    private void saveContract(int index) {

        GameDatabase gameDatabase = new GameDatabase(this);
	SaveGameDatabase h = new SaveGameDatabase(this);

        switch (index) {
            case 0:
                gameDatabase.setTeamTvRights(clubId, offeredPlayers.get(index).getId(), contractYears.get(0));
		h.updateTeamTvRights(clubId, offeredPlayers.get(index).getId(), contractYears.get(0), seasonId);
                break;
            case 1:
                gameDatabase.setTeamTvRights(clubId, offeredPlayers.get(index).getId(), contractYears.get(1));
		h.updateTeamTvRights(clubId, offeredPlayers.get(index).getId(), contractYears.get(1), seasonId);
                break;
            // Index 2 lands here and uses contractYears entry 2, so each index reads the length
            // drawn for its own offer.
            default:
                gameDatabase.setTeamTvRights(clubId, offeredPlayers.get(index).getId(), contractYears.get(2));
		h.updateTeamTvRights(clubId, offeredPlayers.get(index).getId(), contractYears.get(2), seasonId);
                break;
        }

	// Both helpers are closed after the writes.
	h.close();
        gameDatabase.close();
    }

    @Override
    public void onCancel() {}

    @Override
    public void onConfirm() {
        // Saves the offer on screen before finish closes the screen.
        saveContract(currentRound - 1);
        finish();
    }
}
