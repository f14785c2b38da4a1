/*
 * Shows one contract from ClubScoutStore as five amounts, s1 to s5, plus signing, end and fee
 * figures and a season-count line. The id and the season count arrive as Intent extras. Each
 * amount is multiplied by 1000 and formatted with the locale's grouping and no decimals. The
 * database helper is opened only for the single lookup and is closed before any view is filled.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

public class Finances_SponsorStadium_contract extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_finances_sponsor_stadium_contract);

        // Setting both fraction bounds to 0 makes every amount print as a whole number with the
        // locale's grouping separators.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        Intent myIntent = getIntent();

        // When the extras are absent, the id is 1 and the season count is 0.
        int contractId = myIntent.getIntExtra("id_contract", 1);
        int seasonCount = myIntent.getIntExtra("num_seasons", 0);

        TextView tvS1 = findViewById(ResourceIds2.s1_tv);
        TextView tvS2 = findViewById(ResourceIds2.s2_tv);
        TextView tvS3 = findViewById(ResourceIds2.s3_tv);
        TextView tvS4 = findViewById(ResourceIds2.s4_tv);
        TextView tvS5 = findViewById(ResourceIds2.s5_tv);
        TextView tvSign = findViewById(ResourceIds2.ofs_sign);
        TextView tvEnd = findViewById(ResourceIds2.ofs_end);
        TextView tvFee = findViewById(ResourceIds2.ofs_fee);
        TextView tvSeasons = findViewById(ResourceIds2.ofs_seasons);

        ClubScoutStore databaseHelper = new ClubScoutStore(this);
        GoalkeeperProfile contract = databaseHelper.getContract(contractId);
        databaseHelper.close();

        // Stored amounts count thousands, so an s1 of 12 shows as "12,000" in an English locale.
        int s1 = contract.getS1()*1000;
        int s2 = contract.getS2()*1000;
        int s3 = contract.getS3()*1000;
        int s4 = contract.getS4()*1000;
        int s5 = contract.getS5()*1000;
        int sign = contract.getSign()*1000;
        int end = contract.getEnd()*1000;
        int fee = contract.getFee()*1000;

        tvS1.setText(nf.format(s1));
        tvS2.setText(nf.format(s2));
        tvS3.setText(nf.format(s3));
        tvS4.setText(nf.format(s4));
        tvS5.setText(nf.format(s5));
        tvSign.setText(nf.format(sign));
        tvEnd.setText(nf.format(end));
        tvFee.setText(nf.format(fee));

        // Only counts above 1 use the plural string, which is filled with the count; 0 and 1 share
        // the one-season text.
        if (seasonCount > 1){
            tvSeasons.setText(getResources().getString(ResourceIds3.contract_seasons, seasonCount));
        }else{
            tvSeasons.setText(getResources().getString(ResourceIds3.contract_one_season));
        }

    }
}
