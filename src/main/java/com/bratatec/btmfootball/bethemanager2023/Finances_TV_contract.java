/*
 * Displays one contract read from ContractsDbHelper as nineteen formatted amounts, five s values
 * and fourteen w values, followed by a season-count line. The Intent supplies the contract id and
 * the season count. Every stored amount is multiplied by 1000 and formatted with grouping and no
 * decimals, then set on the TextView with the same name. Unlike the sponsor screens, this one has
 * no sign, end or fee fields.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

public class Finances_TV_contract extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_finances_tv_contract);

        // All nineteen fields share one formatter, and fixing both fraction bounds at 0 gives
        // whole numbers such as "1,500,000".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        Intent myIntent = getIntent();

        // Missing extras give a contract id of 1 and a season count of 0.
        int contractId = myIntent.getIntExtra("id_contract", 1);
        int seasonCount = myIntent.getIntExtra("num_seasons", 0);

        // Each view id pairs with the getter of the same index below, so s3_tv shows getS3() and
        // w14_tv shows getW14().
        TextView tvS1 = findViewById(ResourceIds2.s1_tv);
        TextView tvS2 = findViewById(ResourceIds2.s2_tv);
        TextView tvS3 = findViewById(ResourceIds2.s3_tv);
        TextView tvS4 = findViewById(ResourceIds2.s4_tv);
        TextView tvS5 = findViewById(ResourceIds2.s5_tv);
        TextView tvW1 = findViewById(ResourceIds2.w1_tv);
        TextView tvW2 = findViewById(ResourceIds2.w2_tv);
        TextView tvW3 = findViewById(ResourceIds2.w3_tv);
        TextView tvW4 = findViewById(ResourceIds2.w4_tv);
        TextView tvW5 = findViewById(ResourceIds2.w5_tv);
        TextView tvW6 = findViewById(ResourceIds2.w6_tv);
        TextView tvW7 = findViewById(ResourceIds2.w7_tv);
        TextView tvW8 = findViewById(ResourceIds2.w8_tv);
        TextView tvW9 = findViewById(ResourceIds2.w9_tv);
        TextView tvW10 = findViewById(ResourceIds2.w10_tv);
        TextView tvW11 = findViewById(ResourceIds2.w11_tv);
        TextView tvW12 = findViewById(ResourceIds2.w12_tv);
        TextView tvW13 = findViewById(ResourceIds2.w13_tv);
        TextView tvW14 = findViewById(ResourceIds2.w14_tv);
        TextView tvSeasons = findViewById(ResourceIds2.ofs_seasons);

        // The helper is closed right after the one lookup, and the returned TvContract is read
        // afterwards without the database.
        ContractsDbHelper databaseHelper = new ContractsDbHelper(this);
        TvContract contract = databaseHelper.getContract(contractId);
        databaseHelper.close();

        // Values are stored in thousands, so a getW7() of 40 becomes 40000 and shows as "40,000"
        // in an English locale.
        int s1 = contract.getS1()*1000;
        int s2 = contract.getS2()*1000;
        int s3 = contract.getS3()*1000;
        int s4 = contract.getS4()*1000;
        int s5 = contract.getS5()*1000;
        int w1 = contract.getW1()*1000;
        int w2 = contract.getW2()*1000;
        int w3 = contract.getW3()*1000;
        int w4 = contract.getW4()*1000;
        int w5 = contract.getW5()*1000;
        int w6 = contract.getW6()*1000;
        int w7 = contract.getW7()*1000;
        int w8 = contract.getW8()*1000;
        int w9 = contract.getW9()*1000;
        int w10 = contract.getW10()*1000;
        int w11 = contract.getW11()*1000;
        int w12 = contract.getW12()*1000;
        int w13 = contract.getW13()*1000;
        int w14 = contract.getW14()*1000;

        tvS1.setText(nf.format(s1));
        tvS2.setText(nf.format(s2));
        tvS3.setText(nf.format(s3));
        tvS4.setText(nf.format(s4));
        tvS5.setText(nf.format(s5));
        tvW1.setText(nf.format(w1));
        tvW2.setText(nf.format(w2));
        tvW3.setText(nf.format(w3));
        tvW4.setText(nf.format(w4));
        tvW5.setText(nf.format(w5));

        tvW6.setText(nf.format(w6));
        tvW7.setText(nf.format(w7));
        tvW8.setText(nf.format(w8));
        tvW9.setText(nf.format(w9));

        tvW10.setText(nf.format(w10));
        tvW11.setText(nf.format(w11));
        tvW12.setText(nf.format(w12));
        tvW13.setText(nf.format(w13));
        tvW14.setText(nf.format(w14));

        // A count of 2 or more fills the plural string with the number; 0, which is the default,
        // and 1 both show the one-season text.
        if (seasonCount > 1){
            tvSeasons.setText(getResources().getString(ResourceIds3.contract_seasons, seasonCount));
        }else{
            tvSeasons.setText(getResources().getString(ResourceIds3.contract_one_season));
        }

    }
}
