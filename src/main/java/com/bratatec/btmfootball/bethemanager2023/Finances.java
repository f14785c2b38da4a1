package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

/**
 * Shows the club's balance and its three contracts (TV rights, stadium sponsor, shirt sponsor).
 * Each contract row opens its contract screen; a contract with no seasons left opens the screen
 * that offers three new ones instead.
 */
public class Finances extends BaseActivity implements View.OnClickListener {

    private int userId;
    private ClubValuation club;
    protected Button tvButton, stadiumButton, shirtButton;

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
        nf.setMaximumFractionDigits(0);
        ((TextView) findViewById(R.id.fin_balance)).setText(nf.format(balance));
        ((TextView) findViewById(R.id.fin_tv_seasons)).setText(seasonsText(club.getNumSeasonsLeftTvRights()));
        ((TextView) findViewById(R.id.fin_stadium_seasons)).setText(seasonsText(club.getNumSeasonsLeftSponsorshipStadium()));
        ((TextView) findViewById(R.id.fin_shirt_seasons)).setText(seasonsText(club.getNumSeasonsLeftSponsorshipShirt()));
    }

    private String seasonsText(int seasons) {
        if (seasons <= 0) {
            return getString(R.string.fin_no_contract);
        }
        return seasons > 1 ? getString(R.string.contract_seasons, seasons) : getString(R.string.contract_one_season);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view == tvButton) {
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
                intent = new Intent(this, Finances_SponsorOther_contract.class);
                intent.putExtra("id_contract", club.getIdSponsorshipShirt());
                intent.putExtra("num_seasons", club.getNumSeasonsLeftSponsorshipShirt());
            } else {
                intent = new Intent(this, ChooseSponsorShirtContract.class);
                intent.putExtra("type", 0);
            }
            startActivity(intent);
        }
    }
}
