package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

/**
 * Shows one stadium sponsor contract from ClubScoutStore: five per-season amounts plus sign, end
 * and fee values, all scaled by 1000.
 */
public class Finances_SponsorStadium_contract extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_finances_sponsor_stadium_contract);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        Intent myIntent = getIntent();

        int contractId = myIntent.getIntExtra("id_contract", 1);
        int sId = myIntent.getIntExtra("num_seasons", 0);

        TextView tvS1 = findViewById(ResourceIds2.s1_tv);
        TextView tvS2 = findViewById(ResourceIds2.s2_tv);
        TextView tvS3 = findViewById(ResourceIds2.s3_tv);
        TextView tvS4 = findViewById(ResourceIds2.s4_tv);
        TextView tvS5 = findViewById(ResourceIds2.s5_tv);
        // The sign, end and fee values reuse the ofs_* view ids of the other sponsor screen, so
        // both layouts must keep those ids.
        TextView tvS6 = findViewById(ResourceIds2.ofs_sign);
        TextView tvSend = findViewById(ResourceIds2.ofs_end);
        TextView tvBonus = findViewById(ResourceIds2.ofs_fee);
        TextView tvY = findViewById(ResourceIds2.ofs_seasons);

        ClubScoutStore databaseHelper = new ClubScoutStore(this);
        GoalkeeperProfile cc = databaseHelper.getContract(contractId);
        databaseHelper.close();

        // Each stored amount is multiplied by 1000 as an int, e.g. 1200 becomes 1,200,000. Stored
        // values above 2,147,483 overflow.
        int a = cc.getS1()*1000;
        int b = cc.getS2()*1000;
        int c = cc.getS3()*1000;
        int d = cc.getS4()*1000;
        int e = cc.getS5()*1000;
        int f = cc.getSign()*1000;
        int g = cc.getEnd()*1000;
        int h = cc.getFee()*1000;

        tvS1.setText(nf.format(a));
        tvS2.setText(nf.format(b));
        tvS3.setText(nf.format(c));
        tvS4.setText(nf.format(d));
        tvS5.setText(nf.format(e));
        tvS6.setText(nf.format(f));
        tvSend.setText(nf.format(g));
        tvBonus.setText(nf.format(h));

        // The plural text is used only for more than one season; 0 or a missing extra shows the
        // single-season text.
        if (sId > 1){
            tvY.setText(getResources().getString(ResourceIds3.contract_seasons, sId));
        }else{
            tvY.setText(getResources().getString(ResourceIds3.contract_one_season));
        }

    }
}
