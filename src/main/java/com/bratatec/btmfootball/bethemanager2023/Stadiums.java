/*
 * Shows one club's stadium and how it ranks against every other stadium. onCreate loads stadiums
 * and clubs from DB_Stadiums, orders the clubs by name, puts each club's stadium at the same index
 * and fills the drawer list with the names. fetchData then runs computeRanks on a background
 * executor, which writes rp, ra, re and rv. It then posts updateUI to the main looper, which reads
 * those ranks, fills the text views and animates four progress bars. Tapping a drawer row sets
 * id_user, id_user_index and div_user before running the same fetchData path.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;

import androidx.core.view.WindowInsetsControllerCompat;

public class Stadiums extends BaseActivity {

    /**
     * id_user_index indexes both stadiums and clubValuations, so both lists must keep the same
     * order after onCreate.
     */
    private int id_user, div_user, year_now, mRound_now, id_user_index;
    private final ArrayList<String> stadium_names = new ArrayList<>();
    private DrawerLayout drawer;
    protected TextView stadium_name, stadium_code, stadium_rep, stadium_avg, stadium_perc, stadium_div, stadium_cap, stadium_sts, stadium_value, stadium_best_avg, stadium_extra;
    protected TextView r_p, r_a, r_e, r_v;
    /**
     * Ranks written by computeRanks, where 1 is the best; the progress bars aim at 71 minus each
     * rank.
     */
    private int rp = 0, ra = 0, re = 0, rv = 0;
    /**
     * Current values of bars 1 to 4; ie_stop is the animation's end value, taken from the best of
     * the four ranks.
     */
    private int ip = 0, ia = 0, ie = 0, iv = 0, ie_stop;
    /**
     * After onCreate, stadiums holds entry i for the club at clubValuations index i.
     */
    private ArrayList stadiums, clubValuations;
    private LinearProgressIndicator pb_1, pb_2, pb_3, pb_4;

    // Advances each progress bar by one step until it reaches its rank-based target
    private final Handler handler = new Handler(message -> {
        // Each message 0 moves every bar still below its target one step; rank 1 targets 70, rank
        // 70 targets 1. With no looper given, the handler uses the looper of the thread that
        // builds the activity.
        if (message.what == 0) {
            if (ip < (71 - rp)) {
                ip++;
                pb_1.setProgress(ip);
            }

            if (ia < (71 - ra)) {
                ia++;
                pb_2.setProgress(ia);
            }

            if (ie < (71 - re)) {
                ie++;
                pb_3.setProgress(ie);
            }

            if (iv < (71 - rv)) {
                iv++;
                pb_4.setProgress(iv);
            }
        }

        return true;
    });

    private void fetchData() {
        final Handler bgWorker = new Handler(Looper.getMainLooper());
        final int uid = id_user;

        // computeRanks does its database reads off the main thread, and updateUI is posted only
        // after it returns, so the ranks updateUI reads are already written.
        AppClass.getBackgroundExecutor().execute(() -> {
            try {
                computeRanks(uid);
            } finally {
                System.out.println();
            }
            bgWorker.post(() -> {
                if (uid == id_user)
                    updateUI();
            });
        });
    }

    private void computeRanks(int uid) {
        GameDatabase dbStadiums = new GameDatabase(this);
        // The sorts below reorder these local lists, while the stadiums field is a separate list
        // built in onCreate and keeps its order.
        ArrayList allStadiums = dbStadiums.getStadiums();
        ArrayList allTeams = dbStadiums.loadAllTeams();
        dbStadiums.close();

        /*INIT STADIUM STATS*/
        // Ranks are computed into locals for the club fetchData captured, and copied to the fields
        // on the main thread.
        int rp = 1;
        // A rank stays at 1 if uid matches no entry in the loops below.
        int ra = 1;
        int re = 1;
        int rv = 1;

        /*VALUE*/
        allTeams.sort((Comparator<ClubValuation>) (cv1, cv2) -> Long.compare(cv2.getValue(), cv1.getValue()));
        // Before round 2, the value, percentage and average ranks are set to 70 and updateUI shows
        // "-" for them; the reputation rank is computed in every round.
        if (mRound_now > 1) {
            for (int i = 0; i < allTeams.size(); i++) {
                if (((ClubValuation) allTeams.get(i)).getId() == uid) {
                    rv = i + 1;
                }
            }
        } else
            rv = 70;

        /*REPUTATION*/
        allStadiums.sort((Comparator<Stadium>) (s1, s2) -> s2.getReputation() - s1.getReputation());
        // Sorted by reputation, highest first; equal reputations still get consecutive ranks.
        for (int i = 0; i < allStadiums.size(); i++) {
            if (((Stadium) allStadiums.get(i)).getPlayerId() == uid) {
                rp = i + 1;
            }
        }

        /*PERCENTAGE*/
        allStadiums.sort((Comparator<Stadium>) (s1, s2) -> Double.compare(s2.getPercentage(), s1.getPercentage()));
        if (mRound_now > 1) {
            // stadiums with an equal percentage share the same rank
            double perc_now = 100;
            // Ranking by competition order: for percentages 90, 85, 85 and 80, index_z becomes 1,
            // 2, stays 2 and then 4. A first entry equal to 100 keeps index_z at 1, which is still
            // correct.
            int index_z = 1;
            for (int i = 0; i < allStadiums.size(); i++) {
                if (perc_now != ((Stadium) allStadiums.get(i)).getPercentage()) {
                    perc_now = ((Stadium) allStadiums.get(i)).getPercentage();
                    index_z = i + 1;
                }

                if (((Stadium) allStadiums.get(i)).getPlayerId() == uid) {
                    re = index_z;
                }
            }
        } else
            re = 70;

        /*AVERAGE*/
        allStadiums.sort((Comparator<Stadium>) (s1, s2) -> s2.getAvg() - s1.getAvg());
        // Ranked by average, highest first, with ties taking consecutive positions, unlike the
        // percentage rank.
        if (mRound_now > 1) {
            for (int i = 0; i < allStadiums.size(); i++) {
                if (((Stadium) allStadiums.get(i)).getPlayerId() == uid) {
                    ra = i + 1;
                }
            }
        } else
            ra = 70;

        final int frp = rp, fra = ra, fre = re, frv = rv;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uid == id_user) {
                this.rp = frp;
                this.ra = fra;
                this.re = fre;
                this.rv = frv;
            }
        });
    }

    /**
     * i is the tapped row, valid in both stadiums and clubValuations only while onCreate matched
     * exactly one stadium to each club. The prints go to standard output. drawer.e is called with
     * GravityCompat.START 800 ms later.
     */
    private void openStadium(ArrayList stadiums, AdapterView<?> adapterView, View view, int i, long l) {
        id_user = ((Stadium) stadiums.get(i)).getPlayerId();
        id_user_index = i;
        div_user = ((ClubValuation) clubValuations.get(i)).getDivision();
        System.out.println("id_stadium: " + id_user);
        System.out.println("index_stadium: " + id_user_index);
        System.out.println("DIV: " + div_user);
        fetchData();
        new Handler().postDelayed(() -> drawer.closeDrawer(GravityCompat.START), 800);
    }

    public int getCapacity() {
        // Maps division 1 to 60, 2 to 44, 3 to 38 and 4 to 30; any other value, including the
        // intent default of 0, gives 20.
        return div_user == 1 ? 60 : div_user == 2 ? 44 : div_user == 3 ? 38 : div_user == 4 ? 30 : 20;
    }

    /**
     * Runs on the main thread after computeRanks, showing the row at id_user_index from both lists
     * together with the four ranks.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void updateUI() {
        /*FONT*/
        Typeface fontAwesome = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.fontawesome);
        stadium_sts.setTypeface(fontAwesome);

        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(2);
        /*NAME*/
        stadium_name.setText(((Stadium) stadiums.get(id_user_index)).getName());
        stadium_code.setText(((Stadium) stadiums.get(id_user_index)).getCode());


        // club_size is the number of games played; at 0, average and percentage show "-" instead
        // of a number.
        int club_size = ((ClubValuation) clubValuations.get(id_user_index)).getWins() + ((ClubValuation) clubValuations.get(id_user_index)).getDraws() + ((ClubValuation) clubValuations.get(id_user_index)).getLosses();
        stadium_rep.setText(df.format(((Stadium) stadiums.get(id_user_index)).getReputation()));
        if (club_size == 0)
            stadium_avg.setText("-");
        else
            stadium_avg.setText(df.format(((Stadium) stadiums.get(id_user_index)).getAvg()));

        if (club_size == 0)
            stadium_perc.setText("-");
        else
            stadium_perc.setText(df.format(((Stadium) stadiums.get(id_user_index)).getPercentage()) + "%");

        stadium_div.setText(getResources().getString(R.string.form_division, div_user));

        stadium_cap.setText(df.format(getCapacity()));

        String unselected_st = getString(R.string.fa_star_o);
        String selected_st = getString(R.string.fa_star);

        // Tiers 1 to 4 light that many of the five stars; any other tier value lights all five.
        if (((Stadium) stadiums.get(id_user_index)).getTier() == 1)
            stadium_sts.setText(selected_st + unselected_st + unselected_st + unselected_st + unselected_st);
        else if (((Stadium) stadiums.get(id_user_index)).getTier() == 2)
            stadium_sts.setText(selected_st + selected_st + unselected_st + unselected_st + unselected_st);
        else if (((Stadium) stadiums.get(id_user_index)).getTier() == 3)
            stadium_sts.setText(selected_st + selected_st + selected_st + unselected_st + unselected_st);
        else if (((Stadium) stadiums.get(id_user_index)).getTier() == 4)
            stadium_sts.setText(selected_st + selected_st + selected_st + selected_st + unselected_st);
        else
            stadium_sts.setText(selected_st + selected_st + selected_st + selected_st + selected_st);

        stadium_value.setText(df.format(((Stadium) stadiums.get(id_user_index)).calcMarketValue()));

        // In season 1 or earlier the best average shows "-".
        if (year_now <= 1)
            stadium_best_avg.setText("-");
        else
            stadium_best_avg.setText(df.format(((Stadium) stadiums.get(id_user_index)).getBestAvg()));

        if (((Stadium) stadiums.get(id_user_index)).getExtra() == 0)
            stadium_extra.setText("-");
        else
            stadium_extra.setText(df.format(((Stadium) stadiums.get(id_user_index)).getExtra()));

        // The bars are reset to 0 so that each new selection animates from empty rather than from
        // the previous club's values.
        ip = ia = iv = ie = 0;
        pb_1.setProgress(ip);
        pb_2.setProgress(ia);
        pb_3.setProgress(iv);
        pb_4.setProgress(ie);
        // With ranks rp 3, ra 10, re 5 and rv 20, ie_stop = 71 - 3 = 68 and the animation lasts 68
        // * 20 = 1360 ms.
        ie_stop = 71 - Math.min(Math.min(Math.min(ra, rp), re), rv);
        ValueAnimator animator = ValueAnimator.ofInt(0, ie_stop);
        animator.setDuration(ie_stop * 20L);
        animator.setInterpolator(new LinearInterpolator());
        // Each animation update sends one message 0, so the bars move in step with the animator's
        // frames.
        animator.addUpdateListener(valueAnimator -> handler.sendEmptyMessage(0));
        animator.start();

        /*SUFFIX*/

        String suffix_first = getString(R.string.rank_suffix_first);
        String suffix_second = getString(R.string.rank_suffix_second);
        String suffix_third = getString(R.string.rank_suffix_third);
        String suffix_other = getString(R.string.rank_suffix_other);

        // Ranks 1, 2 and 3 take their own suffix resources; every other rank, such as 21, uses
        // suffix_other.
        if (mRound_now > 1) {
            if (ra == 1)
                r_a.setText(ra + suffix_first);
            else if (ra == 2)
                r_a.setText(ra + suffix_second);
            else if (ra == 3)
                r_a.setText(ra + suffix_third);
            else
                r_a.setText(ra + suffix_other);
        } else
            r_a.setText("-");

        // The reputation rank is shown in every round, because computeRanks always sets rp.
        if (rp == 1)
            r_p.setText(rp + suffix_first);
        else if (rp == 2)
            r_p.setText(rp + suffix_second);
        else if (rp == 3)
            r_p.setText(rp + suffix_third);
        else
            r_p.setText(rp + suffix_other);

        if (mRound_now > 1) {
            if (re == 1)
                r_e.setText(re + suffix_first);
            else if (re == 2)
                r_e.setText(re + suffix_second);
            else if (re == 3)
                r_e.setText(re + suffix_third);
            else
                r_e.setText(re + suffix_other);
        } else
            r_e.setText("-");

        if (mRound_now > 1) {
            if (rv == 1)
                r_v.setText(rv + suffix_first);
            else if (rv == 2)
                r_v.setText(rv + suffix_second);
            else if (rv == 3)
                r_v.setText(rv + suffix_third);
            else
                r_v.setText(rv + suffix_other);
        } else
            r_v.setText("-");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // Copies the current configuration with fontScale forced to 1.0, so the system font-size
        // setting does not scale this screen's text.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        setContentView(R.layout.activity_stadiums);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        /*STATS*/
        stadium_name = findViewById(R.id.c_name);
        stadium_code = findViewById(R.id.si_code);
        stadium_rep = findViewById(R.id.si_rep);
        stadium_avg = findViewById(R.id.si_avg);
        stadium_perc = findViewById(R.id.si_perc);
        stadium_div = findViewById(R.id.si_div);
        stadium_cap = findViewById(R.id.si_cap);
        stadium_sts = findViewById(R.id.si_sts);
        stadium_value = findViewById(R.id.si_value);
        stadium_best_avg = findViewById(R.id.si_best_avg);
        stadium_extra = findViewById(R.id.si_extra);
        /*RANK AND PROGRESS*/
        pb_1 = findViewById(R.id.pb1);
        pb_2 = findViewById(R.id.pb2);
        pb_3 = findViewById(R.id.pb3);
        pb_4 = findViewById(R.id.pb4);

        r_p = findViewById(R.id.r_rep);
        r_a = findViewById(R.id.r_avg);
        r_e = findViewById(R.id.r_perc);
        r_v = findViewById(R.id.r_value);

        ListView stadiumsList = findViewById(R.id.drawer_list);

        drawer = findViewById(R.id.drawer_layout);

        Intent intent = getIntent();

        // Both extras default to 0 when absent; div 0 gives capacity 20.
        id_user = intent.getIntExtra("id_user", 0);
        div_user = intent.getIntExtra("div_user", 0);

        GameDatabase dbStadiums = new GameDatabase(this);

        stadiums = dbStadiums.getStadiums();
        clubValuations = dbStadiums.loadAllTeams();

        dbStadiums.close();

        SeasonDatabase seasonDatabase = new SeasonDatabase(this);
        year_now = seasonDatabase.getSeason();
        mRound_now = seasonDatabase.getWeek();
        seasonDatabase.close();

        // The clubs are sorted by name so that the drawer rows, stadium_names and the rebuilt
        // stadiums list all share that order.
        clubValuations.sort((Comparator<ClubValuation>) (c1, c2) -> c1.getName().compareTo(c2.getName()));
        ArrayList<Stadium> temp_stadiums = new ArrayList();

        // For each club, its uppercase name goes into stadium_names and every stadium whose
        // getIdPlayer matches the club id is appended to temp_stadiums. The indexes stay aligned
        // only when each club has exactly one stadium.
        for (int i = 0; i < clubValuations.size(); i++) {
            stadium_names.add(((ClubValuation) clubValuations.get(i)).getName().toUpperCase());
            for (int j = 0; j < stadiums.size(); j++) {
                if (((Stadium) stadiums.get(j)).getPlayerId() == ((ClubValuation) clubValuations.get(i)).getId()) {
                    temp_stadiums.add(((Stadium) stadiums.get(j)));
                }
            }
            if (((ClubValuation) clubValuations.get(i)).getId() == id_user)
                id_user_index = i;
        }

        stadiums = temp_stadiums;

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // The click handler gets the same list the adapter shows, so row i maps to stadium i.
        ArrayList finalTemp_stadiums = temp_stadiums;
        stadiumsList.setAdapter(new StadiumListAdapter(temp_stadiums, stadium_names));

        stadiumsList.setOnItemClickListener((adapterView, view, i, l) -> openStadium(finalTemp_stadiums, adapterView, view, i, l));
        // The first fetch shows the club passed in the intent.
        fetchData();
    }
}
