/*
 * Shows three stadium sponsorship offers for the player's team, one at a time, and records the
 * chosen one as the team's stadium sponsor. onCreate reads team and season, loads the division's
 * offers from ClubScoutStore, shuffles them to keep three and draws a random length in years for
 * each. The 1-based counter i picks both the offer in finalOffers and its length in options, and
 * the previous and next buttons move it between 1 and 3. Confirming in the ContractDialog from the
 * info button writes offer i to both databases and closes the screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * As a ContractDialog listener, only onConfirm changes data; cancelling keeps the screen open with
 * nothing stored.
 */
public class ChooseSponsorStadiumContract extends BaseActivity implements ContractDialog.ContractDialogListener {

    private int teamId;
    private int seasonId;
    /**
     * 1-based index of the offer on screen, held in 1..3; both lists are read at i - 1.
     */
    private int i = 1;
    private String counterLabel;
    private String counterText2;

    private ArrayList<GoalkeeperProfile> offers = new ArrayList<>();

    /**
     * The three offers shown, in display order, paired by index with the year counts in options.
     */
    private final ArrayList<GoalkeeperProfile> finalOffers = new ArrayList<>();
    private final ArrayList<Integer> options = new ArrayList<>();

    protected TextView counterText, contractText, stadiumValueText, firstValueText, secondValueText, thirdValueText,
            firstStatText, secondStatText, fourthValueText, fifthValueText;
    protected Button previousButton, nextButton, infoButton;

    /**
     * Pins the font scale to 1 on a copy of the incoming configuration, so the system text-size
     * setting does not resize this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1f;
        applyOverrideConfiguration(config);
    }

    private void randomOffersSelect() {

        // Taking the first three after a shuffle gives three random positions; fewer than three
        // offers makes get throw IndexOutOfBoundsException.
        Collections.shuffle(offers);
        finalOffers.add(offers.get(0));
        finalOffers.add(offers.get(1));
        finalOffers.add(offers.get(2));
    }

    private void nextButtonClicked(View view) {

        NumberFormat mDf = NumberFormat.getInstance();
        mDf.setMaximumFractionDigits(0);
        mDf.setMinimumFractionDigits(0);

        // Moves forward only below 3; at 3 the same offer is redrawn.
        if (i < 3) {

            i++;
            setOffersValues();
        }

        contractText.setText(getResources().getString(StringRes.contract_years, options.get(i - 1)));

        counterLabel = getResources().getString(StringRes.offer_number, i).toUpperCase();
        counterText.setText(counterLabel);

        previousButton.setText(StringRes.previous);
        previousButton.setClickable(true);
        // The last offer has nothing after it, so next is blanked and disabled.
        if (i == 3) {

            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(StringRes.next);
            nextButton.setClickable(true);
        }
    }

    private void createContractOption() {

        // One independent draw per offer in [0, 1): 3 years 40%, 4 years 30%, 5 years 15%, 2 years
        // 15%; for example 0.72 passes 0.4 and 0.7 and lands below 0.85, giving 5.
        double prob = Math.random();
        double prob2 = Math.random();
        double prob3 = Math.random();

        int contract1;
        int contract2;
        int contract3;
        if (prob < 0.4) {

            contract1 = 3;
        } else if (prob < 0.7) {

            contract1 = 4;
        } else if (prob < 0.85) {

            contract1 = 5;
        } else {

            contract1 = 2;
        }

        if (prob2 < 0.4) {

            contract2 = 3;
        } else if (prob2 < 0.7) {

            contract2 = 4;
        } else if (prob2 < 0.85) {

            contract2 = 5;
        } else {

            contract2 = 2;
        }

        if (prob3 < 0.4) {

            contract3 = 3;
        } else if (prob3 < 0.7) {

            contract3 = 4;
        } else if (prob3 < 0.85) {

            contract3 = 5;
        } else {

            contract3 = 2;
        }

        // Added in offer order so options.get(k) belongs to finalOffers.get(k).
        options.add(contract1);
        options.add(contract2);
        options.add(contract3);
    }

    private void setOffersValues() {

        NumberFormat mDf = NumberFormat.getInstance();
        mDf.setMaximumFractionDigits(0);
        mDf.setMinimumFractionDigits(0);

        // Eight amounts per offer: five stadium payments and three general payments, each stored
        // in thousands and multiplied by 1000 for display.
        int goalkeeping;
        int defence;
        int attack;
        int overallAttendance;
        int overallRevenue;

        int annualOffer;
        int annualOffer2;
        int annualOffer3;

        goalkeeping = finalOffers.get(i - 1).getFirstStadiumPayment() * 1000;
        defence = finalOffers.get(i - 1).getSecondStadiumPayment() * 1000;
        attack = finalOffers.get(i - 1).getThirdStadiumPayment() * 1000;
        overallAttendance = finalOffers.get(i - 1).getFourthStadiumPayment() * 1000;
        overallRevenue = finalOffers.get(i - 1).getFifthStadiumPayment() * 1000;

        annualOffer = finalOffers.get(i - 1).getMainPayment() * 1000;
        annualOffer2 = finalOffers.get(i - 1).getSecondPayment() * 1000;
        annualOffer3 = finalOffers.get(i - 1).getThirdPayment() * 1000;

        // The fourth and fifth stadium payments go to firstStatText and secondStatText, and the
        // main, second and third payments to stadiumValueText, fourthValueText and fifthValueText,
        // following the view ids bound in onCreate.
        firstValueText.setText(mDf.format(goalkeeping));
        secondValueText.setText(mDf.format(defence));
        thirdValueText.setText(mDf.format(attack));
        firstStatText.setText(mDf.format(overallAttendance));
        secondStatText.setText(mDf.format(overallRevenue));

        stadiumValueText.setText(mDf.format(annualOffer));
        fourthValueText.setText(mDf.format(annualOffer2));
        fifthValueText.setText(mDf.format(annualOffer3));
    }

    private void processContract(int pos) {

        GameDatabase mDB = new GameDatabase(this);
        SaveGameDatabase mHDB = new SaveGameDatabase(this);

        // The options index always equals pos, so the offer is signed for its own year count; the
        // write goes to GameDatabase and, with seasonId, to SaveGameDatabase.
        if (pos == 0) {

            mDB.updateStadiumSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(0));
            mHDB.updateTeamStadiumSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(0), seasonId);
        } else if (pos == 1) {

            mDB.updateStadiumSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(1));
            mHDB.updateTeamStadiumSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(1), seasonId);
        } else {

            mDB.updateStadiumSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(2));
            mHDB.updateTeamStadiumSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(2), seasonId);
        }

        mHDB.close();
        mDB.close();
    }

    @Override
    public void onConfirm() {
        // Signs whichever offer was on screen when the dialog was confirmed, then closes the
        // screen after both writes.
        int pos = i - 1;
        processContract(pos);
        finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_choose_sponsor_stadium_contract);

        NumberFormat mDf = NumberFormat.getInstance();
        mDf.setMaximumFractionDigits(0);
        mDf.setMinimumFractionDigits(0);

        // Team and season come first because the division lookup and the contract writes depend on
        // them.
        SeasonDatabase mGDB = new SeasonDatabase(this);
        teamId = mGDB.getTeamId();
        seasonId = mGDB.getSeasonId();
        mGDB.close();

        GameDatabase mDB = new GameDatabase(this);
        int division = mDB.getDivision(teamId);
        mDB.close();

        previousButton = findViewById(IdRes.previous_button);
        nextButton = findViewById(IdRes.next_button);
        infoButton = findViewById(IdRes.info_button);

        // Field names do not follow the layout ids, so this view-to-id mapping decides where each
        // payment appears.
        firstValueText = findViewById(IdRes.first_stadium_payment);
        secondValueText = findViewById(IdRes.second_stadium_payment);
        thirdValueText = findViewById(IdRes.third_stadium_payment);
        firstStatText = findViewById(IdRes.fourth_stadium_payment);
        secondStatText = findViewById(IdRes.fifth_stadium_payment);
        stadiumValueText = findViewById(IdRes.main_payment);
        fourthValueText = findViewById(IdRes.second_payment);
        fifthValueText = findViewById(IdRes.third_payment);

        contractText = findViewById(IdRes.contract_text);
        counterText = findViewById(IdRes.counter_text);

        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(this, FontRes.button_font);

        // Set Fonts
        previousButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);

        // Offer 1 is shown first, so previous starts blanked and disabled.
        previousButton.setText("");
        previousButton.setClickable(false);

        nextButton.setText(getResources().getString(StringRes.next));
        nextButton.setClickable(true);

        counterText2 = getResources().getString(StringRes.offer_number, i).toUpperCase();
        counterText.setText(counterText2);

        ClubScoutStore mStDB = new ClubScoutStore(this);
        // There is no contract type here; every offer comes from getContractsByOffer for the
        // team's division.
        offers = mStDB.getContractsByOffer(division);
        randomOffersSelect();
        mStDB.close();

        // Order matters: finalOffers must hold three offers before setOffersValues reads index i -
        // 1, and options must be filled before the contract text reads it.
        setOffersValues();
        createContractOption();

        contractText.setText(getResources().getString(StringRes.contract_years, options.get(i - 1)));


        // Steps back when above 1, then always re-enables next, since at least one offer lies
        // ahead after moving back.
        previousButton.setOnClickListener(v -> {

            NumberFormat mDf1 = NumberFormat.getInstance();
            mDf1.setMaximumFractionDigits(0);
            mDf1.setMinimumFractionDigits(0);

            if (i > 1) {

                i--;
                setOffersValues();
                contractText.setText(getResources().getString(StringRes.contract_years, options.get(i - 1)));
            }

            counterLabel = getResources().getString(StringRes.offer_number, i).toUpperCase();
            counterText.setText(counterLabel);
            nextButton.setText(StringRes.next);
            nextButton.setClickable(true);

            if (i == 1) {
                previousButton.setText("");
                previousButton.setClickable(false);
            } else {
                previousButton.setText(StringRes.previous);
                previousButton.setClickable(true);
            }
        });

        nextButton.setOnClickListener(this::nextButtonClicked);

        // Opens the dialog with the current year count and offer number; its onConfirm or onCancel
        // decides the outcome.
        infoButton.setOnClickListener(v -> new ContractDialog(options.get(i - 1), i)
                .show(getSupportFragmentManager(), "contracts_sponsorDialog"));
    }
}
