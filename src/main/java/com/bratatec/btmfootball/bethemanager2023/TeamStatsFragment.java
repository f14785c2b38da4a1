/*
 * Shows one club's finances: balance, budget and weekly salaries once, plus a grid of categories,
 * each with a count and an amount in millions, paged by season. onCreateView reads the team id
 * from the arguments and loads the current season, the club's ClubValuation and Stadium, and the
 * totals. It then wires the arrow buttons to change seasonIndex and call refreshView. refreshView
 * sets the title and arrow states. For the current season it fills the grid from the live team and
 * finances objects through updateStatsText; for an earlier season it uses a history record that
 * showOpponentStats loads from the database on each call.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.text.NumberFormat;

public class TeamStatsFragment extends Fragment {

    protected Button prevButton;
    protected Button nextButton;

    /**
     * seasonIndex is the season shown. seasonCount is the current season, read once in
     * onCreateView, and is the only season besides a sole season 1 that shows live values.
     */
    private int seasonIndex;
    private int seasonCount;

    private TextView titleView;
    private TextView crossingCountView;
    private TextView crossingView;
    private TextView positioningView;
    private TextView finishingCountView;
    private TextView finishingView;
    private TextView dribblingCountView;
    private TextView dribblingView;
    private TextView fitnessCountView;
    private TextView fitnessView;
    private TextView staminaCountView;

    private TextView staminaView;
    private TextView visionView;
    private TextView headingCountView;
    private TextView headingView;
    private TextView shootingView;

    private TextView composureCountView;
    private TextView composureView;
    private TextView mainTotalCountView;
    private TextView mainTotalView;
    private TextView markingCountView;
    private TextView markingView;

    private TextView moraleCountView;
    private TextView moraleView;
    private TextView aggressionView;
    private TextView extraTotalCountView;
    private TextView extraTotalView;

    private TextView paceCountView;
    private TextView paceView;
    private TextView techniqueCountView;
    private TextView techniqueView;

    /**
     * team supplies the balance and most live counts and amounts; finances supplies only the
     * morale pair.
     */
    private ClubValuation team;
    private Stadium finances;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState
    ) {

        Bundle bundle = getArguments();
        // The fragment must be created with arguments: without them getArguments returns null and
        // this line throws, and a missing team_id key yields 0.
        int team_id = bundle.getInt("team_id");
        SeasonDatabase sdb = new SeasonDatabase(getActivity());
        int currentSeason = sdb.getCurrentSeason();
        seasonIndex = currentSeason;
        seasonCount = currentSeason;
        sdb.close();

        GameDatabase db = new GameDatabase(getActivity());
        // GameDatabase stays open while the ContractDao budget is read and is closed after the
        // salary total.
        team = db.getTeamById(team_id);
        finances = db.getStadium(team_id);
        ContractDao tcdb = new ContractDao(getActivity());
        // The budget comes from ContractDao's buyer money for the team, not from the team object.
        int budget = tcdb.getBuyerMoney(team_id);
        tcdb.close();
        int weeklySalaries = db.getTeamSalaryTotal(team_id);
        db.close();

        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);
        nf1.setMinimumFractionDigits(1);
        // nf2 prints the balance, budget and salaries below as whole numbers.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(0);
        nf2.setMinimumFractionDigits(0);

        View rootView = inflater.inflate(
                R.layout.fragment_team_stats,
                parent, false
        );

        // Locate the UI widgets.
        prevButton = (Button) rootView.findViewById(R.id.btnStatsLeft);
        nextButton = (Button) rootView.findViewById(R.id.btnStatsRight);
        titleView = (TextView) rootView.findViewById(R.id.tvTeamStatsHeader);

        Typeface myTypeface = ResourcesCompat.getFont(getActivity(), R.font.button_font);

        prevButton.setTypeface(myTypeface);
        nextButton.setTypeface(myTypeface);


        // Hide the season arrows when there is only one season.
        if (seasonIndex == 1) {
            // The check uses the season at creation time. At season 1 both arrows are hidden, and
            // nothing in this class makes them visible again.
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }

        crossingCountView = (TextView) rootView.findViewById(R.id.crossingCount);
        crossingView = (TextView) rootView.findViewById(R.id.crossingValue);
        positioningView = (TextView) rootView.findViewById(R.id.positioningValue);
        finishingCountView = (TextView) rootView.findViewById(R.id.finishingCount);
        finishingView = (TextView) rootView.findViewById(R.id.finishingValue);
        dribblingCountView = (TextView) rootView.findViewById(R.id.dribblingCount);
        dribblingView = (TextView) rootView.findViewById(R.id.dribblingValue);
        fitnessCountView = (TextView) rootView.findViewById(R.id.fitnessCount);
        fitnessView = (TextView) rootView.findViewById(R.id.fitnessValue);
        staminaCountView = (TextView) rootView.findViewById(R.id.staminaCount);

        staminaView = (TextView) rootView.findViewById(R.id.staminaValue);
        composureCountView = (TextView) rootView.findViewById(R.id.composureCount);
        composureView = (TextView) rootView.findViewById(R.id.composureValue);
        visionView = (TextView) rootView.findViewById(R.id.visionValue);
        headingCountView = (TextView) rootView.findViewById(R.id.headingCount);
        headingView = (TextView) rootView.findViewById(R.id.headingValue);
        shootingView = (TextView) rootView.findViewById(R.id.shootingValue);

        mainTotalCountView = (TextView) rootView.findViewById(R.id.mainTotalCount);
        mainTotalView = (TextView) rootView.findViewById(R.id.mainTotalValue);
        markingCountView = (TextView) rootView.findViewById(R.id.markingCount);
        markingView = (TextView) rootView.findViewById(R.id.markingValue);

        moraleCountView = (TextView) rootView.findViewById(R.id.moraleCount);
        moraleView = (TextView) rootView.findViewById(R.id.moraleValue);
        aggressionView = (TextView) rootView.findViewById(R.id.aggressionValue);


        extraTotalCountView = (TextView) rootView.findViewById(R.id.extraTotalCount);
        extraTotalView = (TextView) rootView.findViewById(R.id.extraTotalValue);

        paceCountView = (TextView) rootView.findViewById(R.id.paceCount);
        paceView = (TextView) rootView.findViewById(R.id.paceValue);
        techniqueCountView = (TextView) rootView.findViewById(R.id.techniqueCount);
        techniqueView = (TextView) rootView.findViewById(R.id.techniqueValue);

        TextView tvInfoStatsBalance = (TextView) rootView.findViewById(R.id.valueBalance);
        TextView tvInfoStatsBudget = (TextView) rootView.findViewById(R.id.valueBudget);
        TextView tvInfoStatsSalaries = (TextView) rootView.findViewById(R.id.valueSalaries);

        // These three totals are formatted once and do not change when the season arrows are used.
        tvInfoStatsBalance.setText(nf2.format(team.getBalance()));
        tvInfoStatsBudget.setText(nf2.format(budget));
        tvInfoStatsSalaries.setText(nf2.format(weeklySalaries));

        // Set up the click listener for the left arrow.
        prevButton.setOnClickListener(v -> {
            // The arrows only change seasonIndex; refreshView then picks the data source and the
            // new arrow states.
            seasonIndex--;
            refreshView();
        });

        // Set up the click listener for the right arrow.
        nextButton.setOnClickListener(v -> {
            seasonIndex++;
            refreshView();
        });


        // Fills the title and the grid on first display; without this call they stay as inflated.
        refreshView();

        return rootView;
    }

    /**
     * Fills the grid from the live objects loaded in onCreateView, with no database read. Counts
     * are whole numbers; amounts get one decimal and an M, so 2,345,678 becomes 2.3M in an English
     * locale.
     */
    private void updateStatsText() {

        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);
        nf1.setMinimumFractionDigits(1);
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(0);
        nf2.setMinimumFractionDigits(0);

        // Amounts are shown in millions.
        fitnessCountView.setText(nf2.format(team.getFitnessCount()));
        fitnessView.setText(nf1.format(team.getFitness() / 1E06) + "M");
        crossingCountView.setText(nf2.format(team.getCrossingCount()));
        crossingView.setText(nf1.format(team.getCrossing() / 1E06) + "M");
        positioningView.setText(nf1.format(team.getPositioning() / 1E06) + "M");
        finishingCountView.setText(nf2.format(team.getFinishingCount()));
        finishingView.setText(nf1.format(team.getFinishing() / 1E06) + "M");
        dribblingCountView.setText(nf2.format(team.getDribblingCount()));
        dribblingView.setText(nf1.format(team.getDribbling() / 1E06) + "M");
        staminaCountView.setText(nf2.format(team.getStaminaCount()));
        staminaView.setText(nf1.format(team.getStamina() / 1E06) + "M");
        visionView.setText(nf1.format(team.getVision() / 1E06) + "M");
        // Like the other counts, this one is shown as a whole number.
        headingCountView.setText(nf2.format(team.getHeadingCount()));
        headingView.setText(nf1.format(team.getHeading() / 1E06) + "M");
        shootingView.setText(nf1.format(team.getShooting() / 1E06) + "M");
        composureCountView.setText(nf2.format(team.getComposureCount()));
        composureView.setText(nf1.format(team.getComposure() / 1E06) + "M");
        markingCountView.setText(nf2.format(team.getMarkingCount()));
        markingView.setText(nf1.format(team.getMarking() / 1E06) + "M");
        aggressionView.setText(nf1.format(team.getAggression() / 1E06) + "M");
        moraleCountView.setText(nf2.format(finances.getMoraleCount()));
        moraleView.setText(nf1.format(finances.getMorale() / 1E06) + "M");
        paceCountView.setText(nf2.format(team.getPaceCount()));
        paceView.setText(nf1.format(team.getPace() / 1E06) + "M");
        techniqueCountView.setText(nf2.format(team.getTechniqueCount()));
        techniqueView.setText(nf1.format(team.getTechnique() / 1E06) + "M");

        // extraCount adds four counts but extraSum adds five amounts, because aggression has an
        // amount view and no count view. For example, counts 2, 1, 3 and 0 give 6, and amounts of
        // 1.0M, 0.5M, 0.2M, 2.0M and 0.3M give 4.0M.
        long extraCount = team.getMarkingCount()
                + finances.getMoraleCount()
                + team.getPaceCount()
                + team.getTechniqueCount();
        long extraSum = team.getMarking()
                + team.getAggression()
                + finances.getMorale()
                + team.getPace()
                + team.getTechnique();
        extraTotalCountView.setText(nf2.format(extraCount));
        extraTotalView.setText(nf1.format(extraSum / 1E06) + "M");

        // The main total comes ready-made from the team object, whereas showOpponentStats adds up
        // its ten amounts itself.
        long mainCount = team.getMainTotalCount();
        long mainSum = team.getMainTotal();
        mainTotalCountView.setText(nf2.format(mainCount));
        mainTotalView.setText(nf1.format(mainSum / 1E06) + "M");
    }

    private void refreshView() {

        // The upper-casing uses the default locale.
        String title = getResources().getString(R.string.season_label,
                seasonIndex).toUpperCase();


        titleView.setText(title);

        // There are four cases. At season 1 with later seasons, prev is blank and unclickable and
        // history is shown. At season 1 when it is also the only season, both arrows are off and
        // live values are shown. At the current season, only prev works and live values are shown.
        // Anywhere in between, both arrows work and history is shown. With seasonCount 3, season 3
        // shows live values, and seasons 2 and 1 show history.
        if (seasonIndex == 1 && seasonCount > 1) {
            prevButton.setText("");
            prevButton.setClickable(false);
            nextButton
                    .setText(getResources().getString(R.string.next_label));
            nextButton.setClickable(true);

            showOpponentStats();

        } else if (seasonIndex == 1
                && seasonCount == 1) {
            prevButton.setText("");
            prevButton.setClickable(false);
            nextButton.setText("");
            nextButton.setClickable(false);

            updateStatsText();
        } else if (seasonIndex == seasonCount) {
            prevButton.setText(getResources().getString(R.string.previous_label));
            prevButton.setClickable(true);
            nextButton.setText("");
            nextButton.setClickable(false);

            updateStatsText();

        } else {
            prevButton.setText(getResources().getString(R.string.previous_label));
            prevButton.setClickable(true);
            nextButton
                    .setText(getResources().getString(R.string.next_label));
            nextButton.setClickable(true);

            showOpponentStats();
        }

    }

    /**
     * Fills the grid from the club's stored record for seasonIndex, opening and closing a
     * GameDatabase on every call, so each arrow press costs one read. Only amounts are read from
     * the record, so every count view gets a dash.
     */
    private void showOpponentStats() {

        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(1);
        nf1.setMinimumFractionDigits(1);
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(0);
        nf2.setMinimumFractionDigits(0);

        GameDatabase db = new GameDatabase(getActivity());
        // team.getId() is the club loaded in onCreateView, and seasonIndex selects which season's
        // record is loaded.
        PlayerAttributes player = db.loadFinancesHistory(team.getId(), seasonIndex);
        db.close();

        composureCountView.setText("-");
        composureView.setText(nf1.format(player.getComposure() / 1E06) + "M");
        fitnessCountView.setText("-");
        fitnessView.setText(nf1.format(player.getFitness() / 1E06) + "M");

        crossingCountView.setText("-");
        crossingView.setText(nf1.format(player.getCrossing() / 1E06) + "M");
        positioningView.setText(nf1.format(player.getPositioning() / 1E06) + "M");
        finishingCountView.setText("-");
        finishingView.setText(nf1.format(player.getFinishing() / 1E06) + "M");
        dribblingCountView.setText("-");
        dribblingView.setText(nf1.format(player.getDribbling() / 1E06) + "M");
        staminaCountView.setText("-");

        staminaView.setText(nf1.format(player.getStamina() / 1E06) + "M");
        visionView.setText(nf1.format(player.getVision() / 1E06) + "M");
        headingCountView.setText("-");
        headingView.setText(nf1.format(player.getHeading() / 1E06) + "M");
        shootingView.setText(nf1.format(player.getShooting() / 1E06) + "M");

        markingCountView.setText("-");
        markingView.setText(nf1.format(player.getMarking() / 1E06) + "M");

        aggressionView.setText(nf1.format(player.getAggression() / 1E06) + "M");
        moraleCountView.setText("-");
        moraleView.setText(nf1.format(player.getMorale() / 1E06) + "M");

        paceCountView.setText("-");
        paceView.setText(nf1.format(player.getPace() / 1E06) + "M");
        techniqueCountView.setText("-");
        techniqueView.setText(nf1.format(player.getTechnique() / 1E06) + "M");

        // These are the same five amounts as extraSum in updateStatsText, here all taken from the
        // loaded record, morale included.
        long sum_order_0 = player.getMarking()
                + player.getAggression()
                + player.getMorale()
                + player.getPace()
                + player.getTechnique();
        extraTotalCountView.setText("-");
        extraTotalView.setText(nf1.format(sum_order_0 / 1E06) + "M");

        // The main total is summed here from ten amounts: fitness, crossing, positioning,
        // finishing, stamina, vision, heading, shooting, dribbling and composure. For example, ten
        // amounts of 0.5M each give 5.0M.
        long value = player.getFitness()
                + player.getCrossing()
                + player.getPositioning()
                + player.getFinishing()
                + player.getStamina()
                + player.getVision()
                + player.getHeading()
                + player.getShooting()
                + player.getDribbling()
                + player.getComposure();

        mainTotalCountView.setText("-");
        mainTotalView.setText(nf1.format(value / 1E06) + "M");


    }

}
