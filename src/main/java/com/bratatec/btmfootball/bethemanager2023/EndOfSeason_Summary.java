/*
 * Builds the end-of-season summary screen for the user's club. onCreate reads the team id and
 * season from SeasonDatabase. loadTeamInfo then fills team, managerName and leaguePosition and
 * draws the badge, and loadMatches fetches finished cup results with the highest round first. The
 * five show methods read those fields and each writes one text view, so they must run after both
 * loads. Back is blocked with a toast, and the continue button moves on to the salary update
 * screen.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;

public class EndOfSeason_Summary extends BaseActivity implements View.OnClickListener {
    protected TextView summaryText;
    protected TextView matchText;
    protected TextView financeText;
    protected TextView statsText;
    private TextView titleView;
    protected ImageView badgeView;
    protected CustomCircleView circleView;
    protected TextView positionText;
    protected Button continueButton;
    
    private int teamId;
    /**
     * Transfer balance in whole millions, set by loadProfit, which showStats calls.
     */
    private long seasonProfit = 0L;
    private ArrayList matches;
    private int season;
    private ClubValuation team;
    private String managerName;
    private int leaguePosition;
    /**
     * Both counts are filled by loadProfit from transfer counts, not from any trophy data, and
     * showStats reads them right after.
     */
    private int trophyCount = 0;
    private int honourCount = 0;


    /**
     * Buckets leaguePosition, which comes from getManobra, into five tiers: below 8 is 0, 8 to 13
     * is 1, 14 to 29 is 2, 30 to 37 is 3, and 38 or more is 4; e.g. 20 gives tier 2.
     */
    private int getPositionTier() {
        int position = this.leaguePosition;
        if (position < 8) {
            return 0;
        } else if (position < 14) {
            return 1;
        } else if (position < 30) {
            return 2;
        } else {
            return position < 38 ? 3 : 4;
        }
    }

    /**
     * Tests the cases in a fixed order and stops at the first that matches, so a club fitting
     * several cases gets only the earliest message.
     */
    private void showSeasonSummary() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Division 1 champions get a label chosen by their count of division 1 titles; 1, 2 and 3
        // titles have their own labels, and any other count keeps F8.
        if (team.getLeaguePosition() == 1 && team.getDivision() == 1) {

            String levelLabel = getString(StringRes.F8);
            if (team.getDivision1Titles() == 1) {
                levelLabel = getString(StringRes.E8);
            } else if (team.getDivision1Titles() == 2) {
                levelLabel = getString(StringRes.w8);
            } else if (team.getDivision1Titles() == 3) {
                levelLabel = getString(StringRes.A8);
            }

            String summary = getString(StringRes.a8, team.getName(), team.getPoints(), team.getDivision1Titles(), levelLabel, season, managerName);
            summaryText.setText(summary);
            return;
        }

        if (team.getLeaguePosition() == 1 && team.getDivision() > 1) {

            // A lower-division winner is passed division - 1 as the division above, e.g. division
            // 3 gives 2.
            String summary = getString(StringRes.x8, team.getName(), managerName, team.getDivision() - 1);
            summaryText.setText(summary);
            return;
        }

        // F8 is assigned as the default, so division 5 uses the generic label.
        if (team.getLeaguePosition() == 2 && team.getDivision() > 1) {

            String levelLabel = getString(StringRes.F8);
            if (team.getDivision() == 2) {
                levelLabel = getString(StringRes.E8);
            } else if (team.getDivision() == 3) {
                levelLabel = getString(StringRes.w8);
            } else if (team.getDivision() == 4) {
                levelLabel = getString(StringRes.A8);
            }

            String summary = getString(StringRes.y8, team.getPoints(), team.getName(), team.getDivision(), team.getDivision() - 1, levelLabel);
            summaryText.setText(summary);
            return;
        }

        if (team.getLeaguePosition() == 2 && team.getDivision() == 1) {

            // Division 1 runners-up split by rank: rank 1 gets v8, ranks above 6 get T7, and ranks
            // 2 to 6 get U7.
            if (team.getRank() == 1) {
                String summary = getString(StringRes.v8, team.getName());
                summaryText.setText(summary);
                return;
            } else if (team.getRank() > 6) {
                String summary = getString(StringRes.T7, team.getName());
                summaryText.setText(summary);
                return;
            } else {
                String summary = getString(StringRes.U7, team.getPoints(), team.getName(), managerName);
                summaryText.setText(summary);
                return;
            }
        }

        // Threshold is leaguePosition + (division - 1) * 14 - 4; e.g. division 2, position 13
        // gives 23, so rank 22 matches. Clubs placed below 12th that miss this test fall through
        // to the next case.
        if (team.getLeaguePosition() > 12 && team.getDivision() < 5 && 
            team.getRank() < team.getLeaguePosition() + (team.getDivision() - 1) * 14 - 4) {
            String promotionLabel = getString(StringRes.C8, team.getName(), team.getPoints(), team.getName(), team.getLeaguePosition());
            summaryText.setText(promotionLabel);
            return;
        }

        // Remaining clubs placed below 12th outside division 5 are passed division + 1; the label
        // is w8 for division 1, A8 for division 2 and F8 otherwise.
        if (team.getLeaguePosition() > 12 && team.getDivision() < 5) {
            String levelLabel = getString(StringRes.F8);
            if (team.getDivision() == 1) {
                levelLabel = getString(StringRes.w8);
            } else if (team.getDivision() == 2) {
                levelLabel = getString(StringRes.A8);
            }

            String summary = getString(StringRes.B8, team.getName(), team.getDivision() + 1, levelLabel, team.getPoints());
            summaryText.setText(summary);
            return;
        }

        // Same threshold for all other clubs; e.g. division 3, position 6 gives 6 + 28 - 4 = 30,
        // so rank 25 matches.
        if (team.getRank() < team.getLeaguePosition() + (team.getDivision() - 1) * 14 - 4) {
            String promotionLabel = getString(StringRes.k8, season, team.getName(), team.getPoints(), team.getName(), team.getLeaguePosition());
            summaryText.setText(promotionLabel);
            return;
        }

        // Upper threshold is position + (division - 1) * 14 + 2; e.g. division 1, position 4 gives
        // 6, so rank 7 matches. Only position 3 swaps F8 for A8.
        if (team.getRank() >= team.getLeaguePosition() + (team.getDivision() - 1) * 14 + 2) {
            String positionLabel = getString(StringRes.F8);
            if (team.getLeaguePosition() == 3) {
                positionLabel = getString(StringRes.A8);
            }

            String summary = getString(StringRes.l8, team.getName(), team.getPoints(), team.getName(), team.getLeaguePosition(), positionLabel);
            summaryText.setText(summary);
            return;
        }

        // Reached only when rank lies between the two thresholds, from position + offset - 4 up to
        // position + offset + 1.
        String positionLabel = getString(StringRes.F8);
        if (team.getLeaguePosition() == 3) {
            positionLabel = getString(StringRes.A8);
        }

        String summary = getString(StringRes.m8, team.getPoints(), team.getName(), team.getLeaguePosition(), positionLabel);
        summaryText.setText(summary);
    }

    private void showPositionText() {
        // Each of the five tiers picks its own string, each formatted with the manager's name.
        int tier = getPositionTier();
        if (tier == 0) {
            String title = getString(StringRes.V7, managerName);
            positionText.setText(title);
            return;
        } else if (tier == 1) {
            String title = getString(StringRes.W7, managerName);
            positionText.setText(title);
            return;
        } else if (tier == 2) {
            String title = getString(StringRes.X7, managerName);
            positionText.setText(title);
            return;
        } else if (tier == 3) {
            String title = getString(StringRes.Y7, managerName);
            positionText.setText(title);
            return;
        } else if (tier == 4) {
            String title = getString(StringRes.Z7, managerName);
            positionText.setText(title);
        }
    }

    private void showMatchText() {
        // no matches the whole season
        if (matches.isEmpty()) {
            matchText.setText(getString(StringRes.b8));
            return;
        }
        // the opponent is the other team of the latest match
        boolean isTeamAdvancing = ((Fixture) matches.get(0)).getHomeTeamId() == teamId;
        String opponentName;
        int opponentPosition;
        if (isTeamAdvancing) {

            GameDatabase helper = new GameDatabase(this);
            opponentName = helper.getTeamName(((Fixture) matches.get(0)).getAwayTeamId());
            opponentPosition = helper.getTeamRank(((Fixture) matches.get(0)).getAwayTeamId());
            helper.close();

        } else {
            GameDatabase helper = new GameDatabase(this);
            opponentName = helper.getTeamName(((Fixture) matches.get(0)).getHomeTeamId());
            opponentPosition = helper.getTeamRank(((Fixture) matches.get(0)).getHomeTeamId());
            helper.close();
        }
        // label of the round of the latest match
        String missedMatchLabel;
        // Rounds 2, 4, 8 and 12 use Xe with 1 to 4, round 16 uses te, round 20 uses sf, and any
        // other round uses i7.
        if (((Fixture) matches.get(0)).getRound() == 2) {
            missedMatchLabel = getString(StringRes.Xe, 1);

        } else if (((Fixture) matches.get(0)).getRound() == 4) {

            missedMatchLabel = getString(StringRes.Xe, 2);

        } else if (((Fixture) matches.get(0)).getRound() == 8) {

            missedMatchLabel = getString(StringRes.Xe, 3);

        } else if (((Fixture) matches.get(0)).getRound() == 12) {

            missedMatchLabel = getString(StringRes.Xe, 4);

        } else if (((Fixture) matches.get(0)).getRound() == 16) {

            missedMatchLabel = getString(StringRes.te);

        } else if (((Fixture) matches.get(0)).getRound() == 20) {

            missedMatchLabel = getString(StringRes.sf);

        } else {

            missedMatchLabel = getString(StringRes.i7);

        }
        // True only for round 26 when the club's side has fewer goals or fewer penalties than the
        // other side; goals and penalties are compared separately. E.g. at home in round 26 and
        // losing 1-2 gives true.
        boolean lostCurrentRound = isTeamAdvancing && ((Fixture) matches.get(0)).getRound() == 26 && ((Fixture) matches.get(0)).getAwayGoals() > ((Fixture) matches.get(0)).getHomeGoals() || isTeamAdvancing && ((Fixture) matches.get(0)).getRound() == 26 && ((Fixture) matches.get(0)).getAwayPenalties() > ((Fixture) matches.get(0)).getHomePenalties() || !isTeamAdvancing && ((Fixture) matches.get(0)).getRound() == 26 && ((Fixture) matches.get(0)).getAwayGoals() < ((Fixture) matches.get(0)).getHomeGoals() || !isTeamAdvancing && ((Fixture) matches.get(0)).getRound() == 26 && ((Fixture) matches.get(0)).getAwayPenalties() < ((Fixture) matches.get(0)).getHomePenalties();

        String matchmessage;
        // Each rank band (up to 8, 9 to 28, 29 to 42, 43 and up) has a round window giving g8 and
        // a later window giving h8; anything else gets i8. E.g. rank 10 in round 12 gives g8, and
        // in round 20 gives h8.
        if (team.getRank() <= 8 && ((Fixture) matches.get(0)).getRound() > 12 && ((Fixture) matches.get(0)).getRound() < 26) {

            matchmessage = getString(StringRes.g8, team.getName(), missedMatchLabel);

        } else if (team.getRank() > 8 && team.getRank() < 29 && ((Fixture) matches.get(0)).getRound() > 8 && ((Fixture) matches.get(0)).getRound() < 20) {

            matchmessage = getString(StringRes.g8, team.getName(), missedMatchLabel);

        } else if (team.getRank() > 28 && team.getRank() < 43 && ((Fixture) matches.get(0)).getRound() > 4 && ((Fixture) matches.get(0)).getRound() < 16) {

            matchmessage = getString(StringRes.g8, team.getName(), missedMatchLabel);

        } else if (team.getRank() >= 43 && ((Fixture) matches.get(0)).getRound() > 2 && ((Fixture) matches.get(0)).getRound() < 12) {

            matchmessage = getString(StringRes.g8, team.getName(), missedMatchLabel);

        } else if (team.getRank() > 28 && team.getRank() < 43 && ((Fixture) matches.get(0)).getRound() >= 16) {

            matchmessage = getString(StringRes.h8, team.getName(), missedMatchLabel);

        } else if (team.getRank() >= 43 && ((Fixture) matches.get(0)).getRound() >= 12) {

            matchmessage = getString(StringRes.h8, team.getName(), missedMatchLabel);

        } else if (team.getRank() > 8 && team.getRank() < 29 && ((Fixture) matches.get(0)).getRound() >= 20) {

            matchmessage = getString(StringRes.h8, team.getName(), missedMatchLabel);

        } else if (team.getRank() <= 8 && ((Fixture) matches.get(0)).getRound() == 26) {

            matchmessage = getString(StringRes.h8, team.getName(), missedMatchLabel);

        } else {

            matchmessage = getString(StringRes.i8, team.getName(), missedMatchLabel);

        }
        // compare the opponent's rank with the team's rank
        String missedMatchText;
        // The opponent comparison runs only for rounds up to 20. At home, c8 is used when the
        // opponent ranks more than 8 places below, e8 when the club's rank exceeds opponent rank
        // minus 8, and c8 again only when the gap is exactly 8. Away, d8 covers the more-than-8
        // case and f8 covers the rest. E.g. at home, rank 5 against rank 20 gives c8.
        if (((Fixture) matches.get(0)).getRound() <= 20) {

            if (isTeamAdvancing) {

                if (team.getRank() + 8 < opponentPosition) {

                    missedMatchText = " " + getString(StringRes.c8, opponentName);

                } else if (team.getRank() > opponentPosition - 8) {

                    missedMatchText = " " + getString(StringRes.e8, opponentName);

                } else {

                    missedMatchText = " " + getString(StringRes.c8, opponentName);

                }
            } else {
                if (team.getRank() + 8 < opponentPosition) {

                    missedMatchText = " " + getString(StringRes.d8, opponentName);

                } else if (team.getRank() > opponentPosition - 8) {

                    missedMatchText = " " + getString(StringRes.f8, opponentName);

                } else {

                    missedMatchText = " " + getString(StringRes.f8, opponentName);

                }
            }
        } else {
            missedMatchText = "";

        }
        // join text to form summary
        if (lostCurrentRound) {

            // A round-26 result, as defined for lostCurrentRound, replaces the whole match text
            // with j8.
            String seasonmessage = getString(StringRes.j8, managerName, team.getName());
            matchText.setText(seasonmessage);
            return;
        }

        // missedMatchText carries its own leading space, or is empty after round 20.
        String finalMatchText = matchmessage + missedMatchText;
        matchText.setText(finalMatchText);
    }

    private void showFinance() {
        // formatting numbers
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(3);
        formatter.setMinimumFractionDigits(3);

        GameDatabase helper = new GameDatabase(this);

        // get the stadium maintenance cost of the club
        double yearlyMaintenance = helper.getStadiumMaintenanceYear(teamId);
        helper.close();

        // get the team value of the club
        int teamValue = team.calculateTeamValue(this);
        // calculate the seasonal profit
        double roundedProfitPounds = Math.round((
                                                    team.getTicketRevenue() +
                                                    team.getSponsorRevenue() +
                                                    team.getTvRevenue() +
                                                    team.getPrizeRevenue() -
                                                    team.getWageExpense() -
                                                    team.getStaffExpense() -
                                                    yearlyMaintenance -
                                                    team.getLoanExpense() +
                                                    team.getMerchandiseRevenue() +
                                                    team.getCateringRevenue() + 
                                                    team.getParkingRevenue() +
                                                    team.getCompetitionRevenue() +
                                                    team.getOtherRevenue()
                                                ) / 1000
                                            ) / 1000.0;
        // get finance summary
        String profitLabel;
        // Above 1 uses n8, below -1 uses o8 with the sign dropped, (0, 1] uses p8, and [-1, 0]
        // uses q8 with the value negated, e.g. -0.5 shows as 0.500.
        if (roundedProfitPounds > 1) {

            profitLabel = getString(StringRes.n8, team.getName(), formatter.format(roundedProfitPounds));
        } 
        else if (roundedProfitPounds < -1) {

            profitLabel = getString(StringRes.o8, team.getName(), formatter.format(-roundedProfitPounds));
        } 
        else if (roundedProfitPounds > 0) {

            profitLabel = getString(StringRes.p8, team.getName(), formatter.format(roundedProfitPounds));
        } 
        else {
            profitLabel = getString(StringRes.q8, team.getName(), formatter.format(-roundedProfitPounds));
        }
        String stadiumLabel;
        // Compares cash against 26 and 52 times the team value, widened to long before multiplying
        // so the int value cannot overflow. E.g. cash -3,000,000 and value 100,000 give -400,000
        // and 2,200,000, which selects t8. The first case needs a negative team value.
        if (team.getCash() + (long) teamValue * 26L > 0L && 
            (long) teamValue * 52L + team.getCash() < 0L) {
            stadiumLabel = getString(StringRes.r8);
        }  
        else if (team.getCash() + (long) teamValue * 26L >= 0L && (long) teamValue * 52L + team.getCash() >= 0L) {
            stadiumLabel = getString(StringRes.s8);
        } 
        else if ((long) teamValue * 26L + team.getCash() < 0L && 
                 ((long) teamValue * 52L + team.getCash()) > 0L) {
            stadiumLabel = getString(StringRes.t8);
        } 
        else {
            stadiumLabel = getString(StringRes.u8);
        }
        // join the text then show it
        String financeMessage = profitLabel + stadiumLabel;
        financeText.setText(financeMessage);
    }

    // get the matches of the team, sorted by round in descending order
    private void loadMatches() {
        CupResultDatabase cupDb = new CupResultDatabase(this);
        this.matches = cupDb.getFinishedResultsForTeam(teamId);
        cupDb.close();

        // Subtracting first from second sorts rounds descending, e.g. 4, 26, 12 become 26, 12, 4,
        // so get(0) is the latest round played.
        Comparator<Fixture> sortFixturesDescending = (first, second) -> second.getRound() -
                                                       first.getRound();
        this.matches.sort(sortFixturesDescending);
    }

    // get profit from seasonal activity
    private void loadProfit() {
        GameDatabase helper = new GameDatabase(this);

        // get outgoing and incoming transfer values
        long outgoingCost = helper.getOutgoingTransferValue(teamId, season);
        long incomingRevenue = helper.getIncomingTransferValue(teamId, season);
        trophyCount = helper.countSeasonTransfersIn(teamId, season);
        honourCount = helper.countTransfersOut(teamId, season);
        helper.close();

        // calculate the profit from seasonal activity
        long rawProfit = incomingRevenue - outgoingCost;
        // Rounds to whole millions in two steps, e.g. 2,600,000 becomes 2600, then 2.6, then 3,
        // and -1,400,000 becomes -1.
        this.seasonProfit = Math.round(Math.round((double) rawProfit / 1000) / 1000.0);
    }

    private void loadTeamInfo() {
        GameDatabase helper = new GameDatabase(this);
        String teamName = helper.getTeamName(teamId);
        int teamBadge = helper.getTeamBadge(teamId);
        String primaryColor = helper.getTeamPrimaryColor(teamId);
        String secondaryColor = helper.getTeamSecondaryColor(teamId);

        // Badges 0 and 2 are tinted with the secondary colour on a primary circle, while badge 1
        // and any other value swap the two colours.
        if (teamBadge == 0) {
            Drawable badgeDrawable = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.v, null);
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource; parseColor throws if the stored colour string is not a
            // valid colour.
            badgeDrawable.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(badgeDrawable);
            circleView.setCircleColor(Color.parseColor(primaryColor));

        } else {
            if (teamBadge == 1) {
                Drawable badgeDrawable = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.w, null);
                badgeDrawable.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
                badgeView.setImageDrawable(badgeDrawable);
                circleView.setCircleColor(Color.parseColor(secondaryColor));

            } else {
                if (teamBadge == 2) {
                    Drawable badgeDrawable = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.x, null);
                    badgeDrawable.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
                    badgeView.setImageDrawable(badgeDrawable);
                    circleView.setCircleColor(Color.parseColor(primaryColor));

                } else {
                    Drawable badgeDrawable = ResourcesCompat.getDrawable(this.getResources(), DrawableRes.y, null);
                    badgeDrawable.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
                    badgeView.setImageDrawable(badgeDrawable);
                    circleView.setCircleColor(Color.parseColor(secondaryColor));
                }
            }
        }

        // team, managerName and leaguePosition are used by every show method, so this load has to
        // come first.
        this.team = helper.getTeamById(teamId);
        titleView.setText(teamName);
        managerName = helper.getManagerName(teamId);
        leaguePosition = helper.getManobra(teamId);
        helper.close();
    }


    private void showStats() {
        // format numbers
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // get team value
        GameDatabase helper = new GameDatabase(this);
        long teamValue = helper.getTeamPlayerValue(teamId);
        helper.close();

        // Player value in whole millions, e.g. 12,499,999 becomes 12500, then 12.5, then 13.
        long roundedValueMillions = (int) Math.round(Math.round((double) teamValue / 1000) / 1000.0);
        // Must run before the branches below, since it sets seasonProfit, trophyCount and
        // honourCount.
        loadProfit();

        // get finance summary
        String financeSummary;
        if (this.seasonProfit > 0) {
            financeSummary = getString(StringRes.G8, team.getName(), formatter.format(roundedValueMillions), formatter.format(this.seasonProfit));
        } else if (this.seasonProfit == 0) {
            financeSummary = getString(StringRes.H8, team.getName(), formatter.format(roundedValueMillions));
        } else {
            financeSummary = getString(StringRes.I8, team.getName(), formatter.format(roundedValueMillions), formatter.format(-this.seasonProfit));
        }
        financeSummary = financeSummary + " ";

        // get honour summary
        String honourSummary;
        // Picks the plural, singular or none form from honourCount; the trailing space added next
        // separates it from the trophy text.
        if (honourCount > 1) {
            honourSummary = getString(StringRes.J8, team.getName(), honourCount);
        } else if (honourCount == 1) {
            honourSummary = getString(StringRes.K8, team.getName());
        } else {
            honourSummary = getString(StringRes.L8, team.getName());
        }
        honourSummary = honourSummary + " ";

        // get trophies summaries
        String trophySummary;
        if (trophyCount > 1) {
            trophySummary = getString(StringRes.M8, trophyCount);
        } else if (trophyCount == 1) {
            trophySummary = getString(StringRes.N8);
        } else {
            // With no trophies but some honours, O8 is used. When both counts are 0, honourSummary
            // is replaced by P8 with no trailing space and the trophy text is left empty.
            if (trophyCount == 0 && honourCount > 0) {
                trophySummary = getString(StringRes.O8);
            } else {
                if (trophyCount == 0 && honourCount == 0) {
                    honourSummary = getString(StringRes.P8, team.getName());
                }
                trophySummary = "";
            }
        }
        // join text to create summary
        String statsSummary = financeSummary + honourSummary + trophySummary;
        statsText.setText(statsSummary);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(StringRes.g3), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {

            startActivity(new Intent(EndOfSeason_Summary.this, EndOfSeason_updateSalaries.class));
            // Finishing keeps this summary off the back stack once salaries are being updated.
            EndOfSeason_Summary.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.B);
        
        summaryText = (TextView) findViewById(IdRes.jv);
        matchText= (TextView) findViewById(IdRes.kv);
        financeText= (TextView) findViewById(IdRes.lv);
        statsText= (TextView) findViewById(IdRes.nv);
        titleView= (TextView) findViewById(IdRes.hv);
        badgeView = (ImageView) findViewById(IdRes.mv);
        circleView = (CustomCircleView) findViewById(IdRes.C2);
        positionText = (TextView) findViewById(IdRes.iv);
        continueButton= (Button) findViewById(IdRes.x4);
        continueButton.setOnClickListener(this);
        
        // retrieve season and team IDs
        SeasonDatabase seasonDb = new SeasonDatabase(this);
        // teamId and season must be set before the loads and show methods below, which all query
        // by them.
        this.teamId = seasonDb.getTeamId();
        this.season = seasonDb.getSeason();
        seasonDb.close();

        // load team info and matches
        loadTeamInfo();
        loadMatches();

        // push summaries into UI
        showSeasonSummary();
        showMatchText();
        showFinance();
        showStats();
        showPositionText();
    }
}
