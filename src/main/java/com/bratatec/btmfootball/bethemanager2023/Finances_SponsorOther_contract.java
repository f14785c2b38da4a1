/*
 * Shows the signing, end and fee figures of one contract read from DraftCandidateStoreA, plus a
 * line that states how many seasons it runs. The contract id and the season count come from the
 * launching Intent, and each stored amount is multiplied by 1000 and formatted as a whole number
 * before it goes into its TextView.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

public class Finances_SponsorOther_contract extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_finances_sponsor_other_contract);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        Intent myIntent = getIntent();

        // A missing id_contract falls back to 1, and a missing num_seasons falls back to 0.
        int contractId = myIntent.getIntExtra("id_contract", 1);
        int seasonCount = myIntent.getIntExtra("num_seasons", 0);

        TextView tvSign = findViewById(ResourceIds2.ofs_sign);
        TextView tvEnd = findViewById(ResourceIds2.ofs_end);
        TextView tvFee = findViewById(ResourceIds2.ofs_fee);
        TextView tvSeasons = findViewById(ResourceIds2.ofs_seasons);

        DraftCandidateStoreA databaseHelper = new DraftCandidateStoreA(this);
        CountryScoutEntry contract = databaseHelper.getContract(contractId);
        databaseHelper.close();

        // Stored values count thousands, so a stored fee of 250 becomes 250000 and shows as
        // "250,000" in an English locale.
        int sign = contract.getSign()*1000;
        int end = contract.getEnd()*1000;
        int fee = contract.getFee()*1000;

        tvSign.setText(nf.format(sign));
        tvEnd.setText(nf.format(end));
        tvFee.setText(nf.format(fee));

        // Counts of 0 or 1, including the default 0, both show the one-season text.
        if (seasonCount > 1){
            tvSeasons.setText(getResources().getString(ResourceIds3.contract_seasons, seasonCount));
        }else{
            tvSeasons.setText(getResources().getString(ResourceIds3.contract_one_season));
        }

    }
}
