/*
 * Shows the user's club balance and how many seasons each of its five income contracts has left,
 * and sends each button to the matching contract screen. onCreate only binds the buttons. onResume
 * reads the balance and the club from GameDatabase every time the screen comes back, and onClick
 * uses that loaded club to choose between showing a running contract and offering new ones. The
 * club id comes from the "id_user" extra and is 0 when the extra is missing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

/**
 * Shows the club's balance and its five contracts (TV rights, stadium sponsor, shirt sponsor and
 * the two other sponsors, which the main menu's Continue needs as well). Each contract row opens
 * its contract screen; a contract with no seasons left opens the screen that offers three new ones
 * instead (ChooseSponsorShirtContract's type 1 and 2 for the other sponsors).
 */
public class Finances extends BaseActivity implements View.OnClickListener {

    private int userId;
    /**
     * Set in onResume and read in onClick; the activity resumes before any tap can arrive, so the
     * club is loaded by the time onClick uses it.
     */
    private ClubValuation club;
    protected Button tvButton, stadiumButton, shirtButton, other1Button, other2Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_finances);

        userId = getIntent().getIntExtra("id_user", 0);

        tvButton = findViewById(R.id.fin_tv_button);
        stadiumButton = findViewById(R.id.fin_stadium_button);
        shirtButton = findViewById(R.id.fin_shirt_button);
        tvButton.setOnClickListener(this);
        stadiumButton.setOnClickListener(this);
        shirtButton.setOnClickListener(this);
        other1Button = findViewById(R.id.fin_other1_button);
        other2Button = findViewById(R.id.fin_other2_button);
        other1Button.setOnClickListener(this);
        other2Button.setOnClickListener(this);
        ((TextView) findViewById(R.id.fin_other1_label)).setText(getString(R.string.fin_other_label, 1));
        ((TextView) findViewById(R.id.fin_other2_label)).setText(getString(R.string.fin_other_label, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a contract just signed on the offer screens shows here.
        GameDatabase gameDatabase = new GameDatabase(this);
        long balance = gameDatabase.getTeamCash(userId);
        club = gameDatabase.getTeamById(userId);
        gameDatabase.close();

        NumberFormat nf = NumberFormat.getInstance();
        // With no fraction digits and the default locale's grouping, a balance of 1234567 shows as
        // 1,234,567 in an English locale.
        nf.setMaximumFractionDigits(0);
        ((TextView) findViewById(R.id.fin_balance)).setText(nf.format(balance));
        ((TextView) findViewById(R.id.fin_tv_seasons)).setText(seasonsText(club.getNumSeasonsLeftTvRights()));
        ((TextView) findViewById(R.id.fin_stadium_seasons)).setText(seasonsText(club.getNumSeasonsLeftSponsorshipStadium()));
        ((TextView) findViewById(R.id.fin_shirt_seasons)).setText(seasonsText(club.getNumSeasonsLeftSponsorshipShirt()));
        ((TextView) findViewById(R.id.fin_other1_seasons)).setText(seasonsText(club.getNumSeasonsLeftSponsorshipOther1()));
        ((TextView) findViewById(R.id.fin_other2_seasons)).setText(seasonsText(club.getNumSeasonsLeftSponsorshipOther2()));
    }

    private String seasonsText(int seasons) {
        // Zero and negative counts both show the no-contract text: 0 gives fin_no_contract, 1
        // gives contract_one_season, and 3 gives contract_seasons filled with 3.
        if (seasons <= 0) {
            return getString(R.string.fin_no_contract);
        }
        return seasons > 1 ? getString(R.string.contract_seasons, seasons) : getString(R.string.contract_one_season);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view == tvButton) {
            // A running contract passes its id and seasons left; an ended one opens the offer
            // screen with no extras.
            if (club.getNumSeasonsLeftTvRights() > 0) {
                intent = new Intent(this, Finances_TV_contract.class);
                intent.putExtra("id_contract", club.getIdTvRights());
                intent.putExtra("num_seasons", club.getNumSeasonsLeftTvRights());
            } else {
                intent = new Intent(this, ChooseTVContract.class);
            }
            startActivity(intent);
        } else if (view == stadiumButton) {
            if (club.getNumSeasonsLeftSponsorshipStadium() > 0) {
                intent = new Intent(this, Finances_SponsorStadium_contract.class);
                intent.putExtra("id_contract", club.getIdSponsorshipStadium());
                intent.putExtra("num_seasons", club.getNumSeasonsLeftSponsorshipStadium());
            } else {
                intent = new Intent(this, ChooseSponsorStadiumContract.class);
            }
            startActivity(intent);
        } else if (view == shirtButton) {
            if (club.getNumSeasonsLeftSponsorshipShirt() > 0) {
                // The shirt contract uses the same detail screen as the two other sponsors.
                intent = new Intent(this, Finances_SponsorOther_contract.class);
                intent.putExtra("id_contract", club.getIdSponsorshipShirt());
                intent.putExtra("num_seasons", club.getNumSeasonsLeftSponsorshipShirt());
            } else {
                intent = new Intent(this, ChooseSponsorShirtContract.class);
                // Type 0 asks the offer screen for shirt sponsors; the other sponsor buttons send
                // 1 or 2.
                intent.putExtra("type", 0);
            }
            startActivity(intent);
        } else if (view == other1Button || view == other2Button) {
            // Both other sponsor buttons share this branch; first decides which slot's seasons and
            // contract id are used.
            boolean first = view == other1Button;
            int seasons = first ? club.getNumSeasonsLeftSponsorshipOther1() : club.getNumSeasonsLeftSponsorshipOther2();
            if (seasons > 0) {
                intent = new Intent(this, Finances_SponsorOther_contract.class);
                intent.putExtra("id_contract", first ? club.getIdSponsorshipOther1() : club.getIdSponsorshipOther2());
                intent.putExtra("num_seasons", seasons);
            } else {
                intent = new Intent(this, ChooseSponsorShirtContract.class);
                intent.putExtra("type", first ? 1 : 2);
            }
            startActivity(intent);
        }
    }
}
