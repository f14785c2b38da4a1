/*
 * Shows three sponsor offers for the player's team, one at a time, and records the chosen one as a
 * shirt sponsorship of the kind given by the "type" intent extra. onCreate reads the team and
 * season, loads the division's offers, shuffles them to keep three, and draws a random length in
 * years for each. The 1-based counter i selects both the offer in finalOffers and its length in
 * options, and the previous and next buttons move it between 1 and 3 and refresh the texts.
 * Confirming in the ContractDialog opened by the info button saves offer i to both databases and
 * closes the screen.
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
 * As a ContractDialog listener, only onConfirm changes data, so the dialog alone decides whether
 * the offer now shown is signed.
 */
public class ChooseSponsorShirtContract extends BaseActivity implements ContractDialog.ContractDialogListener {

    private int teamId;
    private int seasonId;
    /**
     * 0 writes the main shirt sponsor, 1 the second and any other value the third; it also picks
     * the offer list loaded in onCreate.
     */
    private int contractType = 0;
    /**
     * 1-based position of the offer on screen, kept in 1..3 by the buttons; every lookup in
     * finalOffers and options uses i - 1.
     */
    private int i = 1;
    private String counterLabel;
    private String counterText2;

    /**
     * All offers for the team's division, replaced in onCreate and shuffled in place by
     * randomOffersSelect.
     */
    private ArrayList<CountryScoutEntry> offers = new ArrayList<>();

    /**
     * The three offers shown, in display order; options holds their year counts at the same
     * indices.
     */
    private final ArrayList<CountryScoutEntry> finalOffers = new ArrayList<>();
    private final ArrayList<Integer> options = new ArrayList<>();

    protected TextView counterText, contractText, firstValueText, secondValueText, thirdValueText;
    protected Button previousButton, nextButton, infoButton;

    /**
     * Pins the font scale to 1 on a copy of the incoming configuration, so the device's text-size
     * setting leaves this screen's text at its default size.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1f;
        applyOverrideConfiguration(config);
    }

    private void randomOffersSelect() {

        // Shuffling and then taking the first three picks three different positions at random; the
        // list needs at least three items or get throws IndexOutOfBoundsException.
        Collections.shuffle(offers);
        finalOffers.add(offers.get(0));
        finalOffers.add(offers.get(1));
        finalOffers.add(offers.get(2));
    }

    private void nextButtonClicked(View view) {

        NumberFormat mDf = NumberFormat.getInstance();
        mDf.setMaximumFractionDigits(0);
        mDf.setMinimumFractionDigits(0);

        // Only advances below 3, so a click on the last offer just redraws the same texts.
        if (i < 3) {

            i++;
            setOffersValues();
        }

        contractText.setText(getResources().getString(StringRes.contract_years, options.get(i - 1)));

        // The counter names the offer now shown, for example "OFFER 2 OF 3" when i is 2.
        counterLabel = getResources().getString(StringRes.offer_number, i).toUpperCase();
        counterText.setText(counterLabel);

        previousButton.setText(StringRes.previous);
        previousButton.setClickable(true);
        // At the last offer the next button is blanked and made unclickable, as the previous
        // button is at the first offer.
        if (i == 3) {

            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(StringRes.next);
            nextButton.setClickable(true);
        }
    }

    private void createContractOption() {

        // Each offer gets an independent draw in [0, 1): the bands give 3 years 40%, 4 years 25%,
        // 5 years 15% and 2 years 20%; for example 0.7 is past 0.4 and 0.65 but below 0.8, giving
        // 5.
        double prob = Math.random();
        double prob2 = Math.random();
        double prob3 = Math.random();

        int contract1;
        int contract2;
        int contract3;
        if (prob < 0.4) {

            contract1 = 3;
        } else if (prob < 0.65) {

            contract1 = 4;
        } else if (prob < 0.8) {

            contract1 = 5;
        } else {

            contract1 = 2;
        }

        if (prob2 < 0.4) {

            contract2 = 3;
        } else if (prob2 < 0.65) {

            contract2 = 4;
        } else if (prob2 < 0.8) {

            contract2 = 5;
        } else {

            contract2 = 2;
        }

        if (prob3 < 0.4) {

            contract3 = 3;
        } else if (prob3 < 0.65) {

            contract3 = 4;
        } else if (prob3 < 0.8) {

            contract3 = 5;
        } else {

            contract3 = 2;
        }

        // Appended in offer order, so options.get(k) is the length for finalOffers.get(k); this
        // must run before any contract text is set.
        options.add(contract1);
        options.add(contract2);
        options.add(contract3);
    }

    /**
     * Payments are stored in thousands and shown in full with no decimals in the default locale;
     * for example a main payment of 250 becomes 250000, shown as 250,000 where the comma is the
     * grouping separator.
     */
    private void setOffersValues() {

        NumberFormat mDf = NumberFormat.getInstance();
        mDf.setMaximumFractionDigits(0);
        mDf.setMinimumFractionDigits(0);

        int annualOffer;
        int annualOffer2;
        int annualOffer3;
        annualOffer = finalOffers.get(i - 1).getMainPayment() * 1000;
        annualOffer2 = finalOffers.get(i - 1).getSecondPayment() * 1000;
        annualOffer3 = finalOffers.get(i - 1).getThirdPayment() * 1000;

        firstValueText.setText(mDf.format(annualOffer));
        secondValueText.setText(mDf.format(annualOffer2));
        thirdValueText.setText(mDf.format(annualOffer3));
    }

    /**
     * Every branch passes options.get(pos), so the chosen offer is signed for its own year count;
     * the sponsorship goes to GameDatabase and, tagged with seasonId, to SaveGameDatabase, and
     * both are closed afterwards.
     */
    private void processContract(int pos) {

        GameDatabase mDB = new GameDatabase(this);
        SaveGameDatabase mHDB = new SaveGameDatabase(this);

        if (contractType == 0) {

            if (pos == 0) {

                mDB.updateShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(0));
                mHDB.updateTeamShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(0), seasonId);
            } else if (pos == 1) {

                mDB.updateShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(1));
                mHDB.updateTeamShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(1), seasonId);
            } else {

                mDB.updateShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(2));
                mHDB.updateTeamShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(2), seasonId);
            }
        } else if (contractType == 1) {

            if (pos == 0) {

                mDB.updateSecondShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(0));
                mHDB.updateTeamSecondShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(0), seasonId);
            } else if (pos == 1) {

                mDB.updateSecondShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(1));
                mHDB.updateTeamSecondShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(1), seasonId);
            } else {

                mDB.updateSecondShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(2));
                mHDB.updateTeamSecondShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(2), seasonId);
            }
        } else {

            if (pos == 0) {

                mDB.updateThirdShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(0));
                mHDB.updateTeamThirdShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(0), seasonId);
            } else if (pos == 1) {

                mDB.updateThirdShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(1));
                mHDB.updateTeamThirdShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(1), seasonId);
            } else {

                mDB.updateThirdShirtSponsorship(teamId, finalOffers.get(pos).getSponsorId(), options.get(2));
                mHDB.updateTeamThirdShirtSponsor(teamId, finalOffers.get(pos).getSponsorId(), options.get(2), seasonId);
            }
        }

        mHDB.close();
        mDB.close();
    }

    @Override
    public void onConfirm() {
        // The offer on screen when the dialog is confirmed is the one signed; finish closes the
        // screen only after both writes.
        int pos = i - 1;
        processContract(pos);
        finish();
    }

    /**
     * Declining stores nothing and leaves the current offer on screen.
     */
    @Override
    public void onCancel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_choose_sponsor_shirt_contract);

        NumberFormat mDf = NumberFormat.getInstance();
        mDf.setMaximumFractionDigits(0);
        mDf.setMinimumFractionDigits(0);

        // Team and season are read first because the division lookup and the final writes need
        // them.
        SeasonDatabase mGDB = new SeasonDatabase(this);
        teamId = mGDB.getTeamId();
        seasonId = mGDB.getSeasonId();
        mGDB.close();

        // Defaults to 0, the main shirt sponsor, when the intent carries no type.
        contractType = getIntent().getIntExtra("type", 0);

        GameDatabase mDB = new GameDatabase(this);
        int division = mDB.getDivision(teamId);
        mDB.close();

        previousButton = findViewById(IdRes.previous_button);
        nextButton = findViewById(IdRes.next_button);
        infoButton = findViewById(IdRes.info_button);

        firstValueText = findViewById(IdRes.main_payment);
        secondValueText = findViewById(IdRes.second_payment);
        thirdValueText = findViewById(IdRes.third_payment);

        contractText = findViewById(IdRes.contract_text);
        counterText = findViewById(IdRes.counter_text);

        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(this, FontRes.button_font);
        previousButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);

        // The screen starts at offer 1, where previous has no target, so it is blanked and
        // disabled.
        previousButton.setText("");
        previousButton.setClickable(false);

        nextButton.setText(getResources().getString(StringRes.next));
        nextButton.setClickable(true);

        counterText2 = getResources().getString(StringRes.offer_number, i).toUpperCase();
        counterText.setText(counterText2);

        DraftCandidateStoreA mStDB = new DraftCandidateStoreA(this);
        // Only type 0 draws from shirt sponsors; types 1 and 2 both use the secondary list.
        if (contractType == 0) {

            offers = mStDB.getShirtSponsors(division);
        } else {

            offers = mStDB.getSecondarySponsors(division);
        }
        randomOffersSelect();
        mStDB.close();

        // Order matters: finalOffers must be filled before setOffersValues reads index i - 1, and
        // options before the contract text reads it.
        setOffersValues();
        createContractOption();

        contractText.setText(getResources().getString(StringRes.contract_years, options.get(i - 1)));


        // Steps back one offer when possible, then always re-enables next, since moving back
        // leaves at least one offer ahead.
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

        // Passes the current year count and offer number; the tag names the dialog fragment in the
        // fragment manager.
        infoButton.setOnClickListener(v -> new ContractDialog(options.get(i - 1), i)
                .show(getSupportFragmentManager(), "contracts_sponsorDialog"));
    }
}
