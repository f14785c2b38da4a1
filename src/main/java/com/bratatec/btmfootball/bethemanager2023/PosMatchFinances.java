/*
 * Builds the post-match finance screen for the user's club: it reads the club, fixture, stadium
 * and contract records, adds up the week's rows, and fills each row's text view. Four 600 ms
 * count-up animations run in a fixed chain. The expense total (attendanceText) runs first, then
 * income (revenueText), then the net change, then the bank balance. Each step starts from the
 * previous animator's onAnimationEnd. The confirm button stays dimmed and unclickable until the
 * last animation ends. Pressing it forwards the match data to PosMatchTrainingReport and closes
 * this screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;

import java.text.NumberFormat;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class PosMatchFinances extends BaseActivity implements View.OnClickListener{

    /**
     * All are bound in onCreate. Only attendanceText, revenueText, changeText and balanceText are
     * animated; the rest are set once in populateFinances.
     */
    protected TextView tvIncomeText,
            bonusIncomeText,
            sponsorIncomeText,
            otherIncomeText,
            extraIncomeText,
            extraCostText,
            staffCostText,
            rentCostText,
            attendanceText,
            youthCostText,
            singingBonusText,
            trainingCostText,
            profitText,
            wageBillText,
            revenueText,
            facilityCostText,
            changeText,
            balanceText;

    private Button confirmButton;

    /**
     * Copied from the launching intent in onCreate, with 0 when an extra is missing. userId and
     * week select the records loadData reads.
     */
    private int divisionUser,userId,week;

    /**
     * All filled by loadData and read by populateFinances, so loadData must run first.
     */
    private Fixture fixture;
    private ClubValuation team;
    private TvContract tvContract;
    private GoalkeeperProfile gkProfile;
    private CountryScoutEntry firstScout;
    private CountryScoutEntry secondScout;
    private CountryScoutEntry thirdScout;
    /**
     * Filled by loadData; salaryWeek is the weekly salary figure minus teamSalaries, narrowed to
     * int.
     */
    private long teamSalaries;
    private  int salaryWeek;
    private Stadium stadium;
    private SoundManager sound;

    /**
     * Replaced in onCreate by the intent's list, which is null when the launching intent has no
     * such extra.
     */
    private ArrayList playersThatPlayed;
    /**
     * Not used here; passed unchanged to the training report screen.
     */
    int[] ids;
    double[] ratings;

    public PosMatchFinances() {
        this.playersThatPlayed= new ArrayList<>();
    }

    /**
     * ValueAnimator.ofInt yields Integer values, so this int cast only works for the int animators
     * built in animateIncome, animateExpenses and animateChange.
     */
    private void updateRevenueText(NumberFormat formatter, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        revenueText.setText(formatter.format(animatedValue));
    }

    private void updateAttendanceText(NumberFormat formatter, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        attendanceText.setText(formatter.format(animatedValue));
    }

    private void updateChangeText(NumberFormat formatter, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        changeText.setText(formatter.format(animatedValue));
    }

    /**
     * The balance animator uses a Long evaluator, so its values arrive as Long. Feeding this
     * method from an ofInt animator would fail the cast.
     */
    private void updateBalanceText(NumberFormat formatter, ValueAnimator animation) {
        long animatedValue = (long) animation.getAnimatedValue();
        balanceText.setText(formatter.format(animatedValue));
    }

    /**
     * Computes every row, writes the static rows and the starting balance, then starts the
     * animation chain with the two running totals.
     */
    private void populateFinances() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // The three animated rows start at zero so the count-up starts from an empty display.
        attendanceText.setText("0");
        revenueText.setText("0");
        changeText.setText("0");


        // Any fixture where the user is not the home side is handled as an away match in the
        // branches below.
        boolean isHome = fixture.getHomeTeamId() == userId;



        long balance;

        rentCostText.setText(formatter.format(team.getBilheteiraWeek()));
        staffCostText.setText(formatter.format(team.getMerchadisingWeek()));
        youthCostText.setText(formatter.format(team.getInjectionWeek()));

        // The week's gate, merchandising and owner's injection open the running total of the
        // revenue rows.
        balance = team.getBilheteiraWeek()+ team.getMerchadisingWeek()+ team.getInjectionWeek();

        // TV + Goalkeeper Income

        if (divisionUser == 1) {

            // Division 1 to 4 pick their own TV income and bonus getters. Every other value,
            // including the default 0 when div_user is absent, falls to the division-5 getters.
            // The (long) cast applies before the multiply by 1000, so the product is computed in
            // long.
            tvIncomeText.setText(formatter.format((long) tvContract.getDivision1Income() * 1000));
            bonusIncomeText.setText(formatter.format((long) gkProfile.getDivision1Bonus() * 1000 + (long) gkProfile.getBaseBonus() * 1000));
            balance = balance + (tvContract.getDivision1Income() * 1000L) + (gkProfile.getDivision1Bonus() * 1000L)+ (gkProfile.getBaseBonus() * 1000L);

        } else if (divisionUser == 2) {

            tvIncomeText.setText(formatter.format((long) tvContract.getDivision2Income() * 1000));
            bonusIncomeText.setText(formatter.format((long) gkProfile.getDivision2Bonus() * 1000 + (long) gkProfile.getBaseBonus() * 1000));
            balance = balance + tvContract.getDivision2Income() * 1000L + gkProfile.getDivision2Bonus() * 1000L+ gkProfile.getBaseBonus() * 1000L;


        } else if (divisionUser == 3) {

            tvIncomeText.setText(formatter.format((long) tvContract.getDivision3Income() * 1000));
            bonusIncomeText.setText(formatter.format((long) gkProfile.getDivision3Bonus() * 1000 + (long) gkProfile.getBaseBonus() * 1000));
            balance = balance + tvContract.getDivision3Income() * 1000L + gkProfile.getDivision3Bonus() * 1000L+ gkProfile.getBaseBonus() * 1000L;

        } else if (divisionUser == 4) {

            tvIncomeText.setText(formatter.format((long) tvContract.getDivision4Income() * 1000));
            bonusIncomeText.setText(formatter.format((long) gkProfile.getDivision4Bonus() * 1000 + (long) gkProfile.getBaseBonus() * 1000));
            balance = balance + tvContract.getDivision4Income() * 1000L + gkProfile.getDivision4Bonus() * 1000L+ gkProfile.getBaseBonus() * 1000L;

        } else {

            // any other division
            tvIncomeText.setText(formatter.format((long) tvContract.getDivision5Income() * 1000));
            bonusIncomeText.setText(formatter.format((long) gkProfile.getDivision5Bonus() * 1000 + (long) gkProfile.getBaseBonus() * 1000));
            balance = balance + tvContract.getDivision5Income() * 1000L + gkProfile.getDivision5Bonus() * 1000L+ gkProfile.getBaseBonus() * 1000L;

        }

        // Scout entries

        sponsorIncomeText.setText(formatter.format((long) firstScout.getBaseValue() * 1000));
        // This row combines the second and third entries, while sponsorIncomeText above shows only
        // the first.
        otherIncomeText.setText(formatter.format((long) secondScout.getBaseValue() * 1000 + (long) thirdScout.getBaseValue() * 1000));
        balance= balance+ firstScout.getBaseValue() * 1000L + secondScout.getBaseValue() * 1000L+ thirdScout.getBaseValue() * 1000L;

        if(isHome){

            // Only a home win adds the win bonus; a draw or loss shows 0 in this row and adds
            // nothing to balance.
            if(fixture.getHomeGoals()>fixture.getAwayGoals()) { //win

                // BONUS CAIXA

                long winBonus = gkProfile.getWinBonus() * 1000L + firstScout.getWinBonus() * 1000L + secondScout.getWinBonus() * 1000L + thirdScout.getWinBonus() * 1000L;

                // Worked example: win bonuses of 10, 2, 3 and 4 give (10+2+3+4)*1000 = 19,000.
                extraIncomeText.setText(formatter.format(winBonus));
                balance = balance + winBonus;

            }else{
                extraIncomeText.setText("0");
            }

            // per-goal bonus

            long goalBonusCost = gkProfile.getGoalBonus()*fixture.getHomeGoals()*1000L+fixture.getHomeGoals()*firstScout.getGoalBonus()*1000L+fixture.getHomeGoals()*secondScout.getGoalBonus()*1000L+fixture.getHomeGoals()*thirdScout.getGoalBonus()*1000L;
            // Uses the user's own goals. Example: 2 goals with per-goal values 5, 1, 2 and 3 gives
            // (5+1+2+3)*2*1000 = 22,000, added to balance even on a loss.
            extraCostText.setText(formatter.format(goalBonusCost));

            balance=balance+goalBonusCost;

        }else{

            // As the away side, the user wins when the home score is lower; a draw again gives 0.
            if(fixture.getHomeGoals()<fixture.getAwayGoals()) { //win

                // BONUS CAIXA

                long winBonus = gkProfile.getWinBonus() * 1000L + firstScout.getWinBonus() * 1000L + secondScout.getWinBonus() * 1000L + thirdScout.getWinBonus() * 1000L;

                extraIncomeText.setText(formatter.format(winBonus));
                balance = balance + winBonus;

            }else{
                extraIncomeText.setText("0");
            }

            // per-goal bonus

            long goalBonusCost = gkProfile.getGoalBonus()*fixture.getAwayGoals()*1000L+fixture.getAwayGoals()*firstScout.getGoalBonus()*1000L+fixture.getAwayGoals()*secondScout.getGoalBonus()*1000L+fixture.getAwayGoals()*thirdScout.getGoalBonus()*1000L;
            extraCostText.setText(formatter.format(goalBonusCost));

            balance=balance+goalBonusCost;

        }

        // STAFF

        singingBonusText.setText(formatter.format(teamSalaries));
        trainingCostText.setText(formatter.format(salaryWeek));

        // Second running total: both salary figures plus the facility cost; the stadium figure is
        // added below.
        long income = teamSalaries+salaryWeek+(long)team.getFacilityCost();


        // Wages
        int squadWageBill = (stadium.getKeeping() + stadium.getDefending() + stadium.getPassing() + stadium.getShooting() + stadium.getDribbling() + stadium.getStamina() + stadium.getPace())*5000;
        // Seven stadium attributes summed and scaled in int arithmetic. Example: attributes
        // summing to 70 give 350,000.
        wageBillText.setText(formatter.format(squadWageBill));

        // Profit
        long locationProfit = stadium.getGoals() - squadWageBill;
        // Display only: this difference is not added to income or balance.
        profitText.setText(formatter.format(locationProfit));


        facilityCostText.setText(formatter.format((long)team.getFacilityCost()));

        // Only the stadium's getGoals value joins income; the wage bill does not.
        income=income+(long)stadium.getGoals();

        // Example: bank 2,000,000, balance 500,000, income 800,000 gives 2,300,000. This is the
        // same value animateBalance uses as its starting point, so the display does not jump when
        // that animation begins.
        long newBalance=team.getBankBalance()-balance+income;

        balanceText.setText(formatter.format(newBalance));

        // Begins the chain expenses → income → change → balance, each started from the previous
        // animator's end callback.
        animateExpenses(balance, income);
    }

    private void animateIncome(long balance,long income){
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Counts revenueText up to income; when it ends, the change animation starts.
        ValueAnimator revenueAnimator = ValueAnimator.ofInt(0, (int) income);
        revenueAnimator.setDuration(600);
        revenueAnimator.addUpdateListener(animation -> updateRevenueText(formatter, animation));
        revenueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                startChangeAnimation(balance,income);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        revenueAnimator.start();
    }

    private void animateExpenses(long balance,long income) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Counts attendanceText up to the balance total from populateFinances over 600 ms.
        ValueAnimator attendanceAnimator = ValueAnimator.ofInt(0, (int) balance);
        attendanceAnimator.setDuration(600);
        attendanceAnimator.addUpdateListener(animation -> updateAttendanceText(formatter, animation));

        attendanceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops the coin sound started in onCreate once the first count finishes, then
                // hands both totals on.
                stopCoinSound();
                startIncomeAnimation(balance,income);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        attendanceAnimator.start();
    }

    private void animateChange(long balance,long income) {
        // Example: balance 500,000 and income 800,000 give −300,000. The row is recoloured and
        // shows 300,000, so only the colour marks the sign.
        long difference = balance - income;
        if (difference < 0) {
            changeText.setTextColor(ContextCompat.getColor(this, ColorIds.i));
            difference = -difference;
        }

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        ValueAnimator changeAnimator = ValueAnimator.ofInt(0, (int) difference);
        changeAnimator.setDuration(600);
        changeAnimator.addUpdateListener(animation -> updateChangeText(formatter, animation));
        changeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                startBalanceAnimation(balance,income);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        changeAnimator.start();
    }

    private void animateBalance(long balance,long income) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Undoes the net change to get the starting figure. Example: bank 2,000,000, balance
        // 500,000, income 800,000 gives 2,000,000 − (−300,000) = 2,300,000, counting down to
        // 2,000,000.
        long startingBankBalance=team.getBankBalance()-(balance-income);
        long newBankBalance=team.getBankBalance();

        // The colour is chosen from the final bank balance, not from the starting value.
        if(newBankBalance<0){
            balanceText.setTextColor(ContextCompat.getColor(this, ColorIds.i));
        }

        // Interpolates in long so large balances keep full precision. Example: start 1,000, end
        // 3,000, fraction 0.25 gives 1,500.
        ValueAnimator balanceAnimator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
            @Override
            public Long evaluate(float fraction, Long startValue, Long endValue) {
                return Math.round(startValue + (endValue - startValue) * (double) fraction);
            }
        }, startingBankBalance, newBankBalance);
        balanceAnimator.setDuration(600);
        balanceAnimator.addUpdateListener(animation -> updateBalanceText(formatter, animation));
        balanceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                stopCoinSound();
                // Last link of the chain: only here does the confirm button become usable and
                // fully opaque.
                confirmButton.setClickable(true);
                confirmButton.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        balanceAnimator.start();
    }

    private void playCoinSound() {
        // The "coins" key is what stopCoinSound uses to stop this sound.
        sound.play("coins", "sound__cha_ching_coins.mp3");
    }
    private void loadSoundsAsync() {
        // Executa o som fora da UI thread
        AppClass.getBackgroundExecutor().submit(this::playCoinSound);
    }

    /**
     * Order matters: team must be read before the contract, goalkeeper and scout lookups, because
     * their ids come from it. Each store is closed right after its reads.
     */
    private void loadData() {

        FacilityReader dbCompetition = new FacilityReader(this);
        fixture = dbCompetition.getFixture(week, userId);
        dbCompetition.close();

        GameDatabase dbHelper = new GameDatabase(this);
        team = dbHelper.getTeamById(userId);
        stadium=dbHelper.getStadium(userId);
        teamSalaries = dbHelper.getTeamSalaryTotal2(userId);
        // The cast to int applies to the whole difference, after teamSalaries is subtracted.
        salaryWeek= (int) (dbHelper.getTeamSalariesWeek(userId)-teamSalaries);
        dbHelper.close();

        ContractsDbHelper dbCont = new ContractsDbHelper(this);
        tvContract = dbCont.getContractById(team.getTvContractId());
        dbCont.close();

        ClubScoutStore dbScout = new ClubScoutStore(this);
        gkProfile = dbScout.getScoutById(team.getGoalkeeperProfileId());
        dbScout.close();

        DraftCandidateStoreA dbCountry = new DraftCandidateStoreA(this);
        firstScout = dbCountry.getEntry(team.getFirstScoutId());
        secondScout = dbCountry.getEntry(team.getSecondScoutId());
        thirdScout = dbCountry.getEntry(team.getThirdScoutId());
        dbCountry.close();
    }

    private void openTrainingReport() {

        Intent intent = new Intent(this, PosMatchTrainingReport.class);
        intent.putExtra("user_id", userId);
        // Passes on the lists received from the previous screen so the training report gets the
        // same match data.
        intent.putIntegerArrayListExtra("players_that_played",playersThatPlayed);
        intent.putExtra("ids",ids);
        intent.putExtra("ratings",ratings);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so the finance screen cannot be
        // revisited with Back.
        finish();

    }

    public void stopCoinSound() {
        sound.stop("coins");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Fixing fontScale at 1.0 makes text sizes ignore the system font-size setting, keeping
        // the long formatted numbers within their layout.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        // Lock font scale to default.
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    public void onClick(View v) {
        // Reached only after animateBalance has enabled the button.
        if(v==confirmButton){
            openTrainingReport();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // The enabled callback takes over Back, showing a toast instead of leaving, so the user
        // can only move on through the confirm button.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Toast.makeText(PosMatchFinances.this, getString(ResourceIds3.g3), Toast.LENGTH_SHORT).show();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        setContentView(LayoutIds.U0);

        // Every view must be bound before populateFinances runs, because it writes to all of them.
        confirmButton= (Button) findViewById(ResourceIds2.e6);

        tvIncomeText=(TextView) findViewById(ResourceIds2.jA);
        bonusIncomeText=(TextView) findViewById(ResourceIds2.Tw);
        sponsorIncomeText=(TextView) findViewById(ResourceIds2.aw);
        otherIncomeText=(TextView) findViewById(ResourceIds2.Vm);
        extraIncomeText=(TextView) findViewById(ResourceIds2.m3);
        extraCostText=(TextView) findViewById(ResourceIds2.k3);
        staffCostText=(TextView) findViewById(ResourceIds2.Ec);
        rentCostText=(TextView) findViewById(ResourceIds2.Pc);
        attendanceText=(TextView) findViewById(ResourceIds2.uc);
        youthCostText=(TextView) findViewById(ResourceIds2.Bc);
        singingBonusText=(TextView) findViewById(ResourceIds2.sv);
        trainingCostText=(TextView) findViewById(ResourceIds2.tv);
        profitText=(TextView) findViewById(ResourceIds2.Bj);
        wageBillText=(TextView) findViewById(ResourceIds2.Cj);
        revenueText=(TextView) findViewById(ResourceIds2.sc);
        facilityCostText=(TextView) findViewById(ResourceIds2.zc);
        changeText=(TextView) findViewById(ResourceIds2.Gc);
        balanceText=(TextView) findViewById(ResourceIds2.oc);

        Intent intent = getIntent();
        // Missing extras become 0; a division of 0 takes the division-5 branch in
        // populateFinances.
        divisionUser= intent.getIntExtra("div_user", 0);
        week= intent.getIntExtra("week",0);
        userId=intent.getIntExtra("idPlayer", 0);
        playersThatPlayed= intent.getIntegerArrayListExtra("players_that_played");

        ids=getIntent().getIntArrayExtra("ids");
        ratings=getIntent().getDoubleArrayExtra("ratings");

        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // for the button to stay disabled.
        confirmButton.setOnClickListener(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        sound = new SoundManager(this, AudioManager.STREAM_MUSIC);
        loadSoundsAsync();

        confirmButton.setClickable(false);
        confirmButton.setAlpha(0.35f);

        // Runs after the intent values are read, because loadData queries by week and userId.
        loadData();
        populateFinances();

    }

    // Método para iniciar a animação de renda
    private void startIncomeAnimation(long balance,long income) {
        animateIncome(balance,income);
    }

    // Método para iniciar a animação de mudança
    private void startChangeAnimation(long balance,long income) {
        animateChange(balance,income);
    }

    // Método para iniciar a animação do saldo bancário
    private void startBalanceAnimation(long balance,long income) {
        animateBalance(balance,income);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound player whether or not the animation chain reached its end.
        if (sound != null) {
            sound.release();
        }
    }
}
