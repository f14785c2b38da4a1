package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

/**
 * Shows one TV contract from ContractsDbHelper: five values read through getS1 to getS5 and
 * fourteen through getW1 to getW14, each shown scaled by 1000 in its own view.
 */
public class Finances_TV_contract extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutIds.activity_finances_tv_contract);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        Intent myIntent = getIntent();

        // Without an "id_contract" extra, contract 1 is loaded.
        int contractId = myIntent.getIntExtra("id_contract", 1);
        int sId = myIntent.getIntExtra("num_seasons", 0);

        // The layout must define all nineteen value ids plus ofs_seasons, or findViewById returns
        // null and the setText calls below throw.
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
        TextView tvY = findViewById(ResourceIds2.ofs_seasons);

        ContractsDbHelper databaseHelper = new ContractsDbHelper(this);
        TvContract cc = databaseHelper.getContract(contractId);
        databaseHelper.close();

        // Every value is multiplied by 1000 before formatting, e.g. a stored 75 shows as 75,000.
        // The int product overflows for stored values above 2,147,483.
        int a = cc.getS1()*1000;
        int b = cc.getS2()*1000;
        int c = cc.getS3()*1000;
        int d = cc.getS4()*1000;
        int e = cc.getS5()*1000;
        int f = cc.getW1()*1000;
        int g = cc.getW2()*1000;
        int h = cc.getW3()*1000;
        int i = cc.getW4()*1000;
        int l = cc.getW5()*1000;
        int m = cc.getW6()*1000;
        int n = cc.getW7()*1000;
        int o = cc.getW8()*1000;
        int p = cc.getW9()*1000;
        int q = cc.getW10()*1000;
        int r = cc.getW11()*1000;
        int s = cc.getW12()*1000;
        int t = cc.getW13()*1000;
        int u = cc.getW14()*1000;

        tvS1.setText(nf.format(a));
        tvS2.setText(nf.format(b));
        tvS3.setText(nf.format(c));
        tvS4.setText(nf.format(d));
        tvS5.setText(nf.format(e));
        tvW1.setText(nf.format(f));
        tvW2.setText(nf.format(g));
        tvW3.setText(nf.format(h));
        tvW4.setText(nf.format(i));
        tvW5.setText(nf.format(l));

        tvW6.setText(nf.format(m));
        tvW7.setText(nf.format(n));
        tvW8.setText(nf.format(o));
        tvW9.setText(nf.format(p));

        tvW10.setText(nf.format(q));
        tvW11.setText(nf.format(r));
        tvW12.setText(nf.format(s));
        tvW13.setText(nf.format(t));
        tvW14.setText(nf.format(u));

        // Counts of 0 or 1 use the single-season string; only larger counts are passed into the
        // plural format.
        if (sId > 1){
            tvY.setText(getResources().getString(ResourceIds3.contract_seasons, sId));
        }else{
            tvY.setText(getResources().getString(ResourceIds3.contract_one_season));
        }

    }
}
