/*
 * Shows a side-by-side comparison of seven home and away team ratings for an upcoming match.
 * Fourteen text views print each rating divided by ten with one decimal, and seven circular
 * indicators fill up to a percentage computed from each home and away pair. The ratings come from
 * a match engine obtained from the hosting activity, chosen by the type argument. A Handler-driven
 * Runnable then steps each indicator up by one percent every fifteen milliseconds, and onDestroy
 * clears any pending steps.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.NumberFormat;

public class MatchStatsFragment extends Fragment {

    /**
     * Bars 1 to 4 show pace, shooting, passing and dribbling; bar 5 shows defending, bar 6
     * physique and bar 7 goalkeeping.
     */
    protected CircularProgressIndicator progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6, progressBar7;

    /**
     * Texts 1 to 7 show home values and 8 to 14 away values. Within the home group, text 5 is
     * goalkeeping, 6 is defending and 7 is physique.
     */
    protected TextView ratingText1, ratingText2, ratingText3, ratingText4, ratingText5, ratingText6, ratingText7,
            ratingText8, ratingText9, ratingText10, ratingText11, ratingText14, ratingText12, ratingText13;

    /**
     * Each targetPercentN is the fill a bar should reach and currentPercentN is the fill shown so
     * far. The Runnable only ever raises a current value toward its target, one point per step,
     * and maxPercent is the largest target.
     */
    int targetPercent1 = 0, targetPercent2 = 0, targetPercent3 = 0,
            targetPercent4 = 0, targetPercent7 = 0, targetPercent5 = 0, targetPercent6 = 0, currentPercent1 = 0, currentPercent2 = 0, currentPercent3 = 0,
            currentPercent4 = 0, currentPercent5 = 0, currentPercent6 = 0, currentPercent7 = 0, maxPercent = 0;

    /**
     * Created in onCreateView, which runs on the main thread, so the Runnable posts back to that
     * thread.
     */
    private Handler animationHandler;

    public static MatchStatsFragment newInstance() {
        return new MatchStatsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        MatchEngine game;
        // getArguments() must be non-null here. Type 0 casts the activity to PreMatch and any
        // other value casts it to PreMatchCup, so the cast fails if the host is the other kind.
        if (getArguments().getInt("type", 0)==0) {
            game = ((PreMatch) getActivity()).getMatchEngine();
        }
        else{
            game = ((PreMatchCup) getActivity()).getCupState();
        }
        // Uses exactly one fraction digit, so a rating of 734 displays as 73.4 and 700 as 70.0,
        // with the locale's decimal separator.
        NumberFormat percentFormatter = NumberFormat.getInstance();
        percentFormatter.setMaximumFractionDigits(1);
        percentFormatter.setMinimumFractionDigits(1);

        View v = inflater.inflate(LayoutIds.i3, container, false);

        ratingText1 = v.findViewById(ViewIds.hq);
        ratingText2 = v.findViewById(ViewIds.rq);
        ratingText3 = v.findViewById(ViewIds.fq);
        ratingText4 = v.findViewById(ViewIds.vq);
        ratingText5 = v.findViewById(ViewIds.jq);
        ratingText6 = v.findViewById(ViewIds.tq);
        ratingText7 = v.findViewById(ViewIds.pq);
        ratingText8 = v.findViewById(ViewIds.gq);
        ratingText9 = v.findViewById(ViewIds.qq);
        ratingText10 = v.findViewById(ViewIds.eq);
        ratingText11 = v.findViewById(ViewIds.uq);
        ratingText12 = v.findViewById(ViewIds.sq);
        ratingText13 = v.findViewById(ViewIds.oq);
        ratingText14 = v.findViewById(ViewIds.iq);

        progressBar1 = v.findViewById(ViewIds.Ls);
        progressBar2 = v.findViewById(ViewIds.Os);
        progressBar3 = v.findViewById(ViewIds.Ks);
        progressBar4 = v.findViewById(ViewIds.Qs);
        progressBar5 = v.findViewById(ViewIds.Ps);
        progressBar6 = v.findViewById(ViewIds.Ns);
        progressBar7 = v.findViewById(ViewIds.Ms);

        ratingText1.setText(percentFormatter.format(game.getHomePaceAverage()/10.0));
        ratingText2.setText(percentFormatter.format(game.getHomeShootingAverage()/10.0));
        ratingText3.setText(percentFormatter.format(game.getHomePassingAverage()/10.0));
        ratingText4.setText(percentFormatter.format(game.getHomeDribblingAverage()/10.0));
        ratingText6.setText(percentFormatter.format(game.getHomeDefendingAverage()/10.0));
        ratingText7.setText(percentFormatter.format(game.getHomePhysiqueAverage()/10.0));
        ratingText5.setText(percentFormatter.format(game.getHomeGoalkeeping()/10.0));
        ratingText8.setText(percentFormatter.format(game.getAwayPaceAverage()/10.0));
        ratingText9.setText(percentFormatter.format(game.getAwayShootingAverage()/10.0));
        ratingText10.setText(percentFormatter.format(game.getAwayPassingAverage()/10.0));
        ratingText11.setText(percentFormatter.format(game.getAwayDribblingAverage()/10.0));
        ratingText12.setText(percentFormatter.format(game.getAwayDefendingAverage()/10.0));
        ratingText13.setText(percentFormatter.format(game.getAwayPhysiqueAverage()/10.0));
        ratingText14.setText(percentFormatter.format(game.getAwayGoalkeeping()/10.0));

        // When home leads, the bar gets (away/home) squared times 50, which is below 50; otherwise
        // it gets 100 minus (home/away) squared times 50, which is at least 50. For home 80 and
        // away 60: 0.75 squared is 0.5625, times 50 is 28.125, rounded to 28. Swapped, it becomes
        // 100 - 28 = 72, and equal values give 50. If both are 0, the else branch divides 0.0 by
        // 0, and Math.round of NaN is 0, so the target is 100.
        if (game.getHomePaceAverage()>game.getAwayPaceAverage()) {
            targetPercent1 = (int) Math.round((double) game.getAwayPaceAverage() / game.getHomePaceAverage() * game.getAwayPaceAverage() / game.getHomePaceAverage() * 0.5 * 100);
        }
        else
        {
            targetPercent1 = 100 - (int) Math.round((double) game.getHomePaceAverage() / game.getAwayPaceAverage() * game.getHomePaceAverage() / game.getAwayPaceAverage() * 0.5 * 100);
        }
        // The same formula applies here to shooting, and below to passing, dribbling, defending
        // and physique.
        if (game.getHomeShootingAverage()>game.getAwayShootingAverage()) {
            targetPercent2 = (int) Math.round((double) game.getAwayShootingAverage() / game.getHomeShootingAverage() * game.getAwayShootingAverage() / game.getHomeShootingAverage() * 0.5 * 100);
        }
        else
        {
            targetPercent2 = 100 - (int) Math.round((double) game.getHomeShootingAverage() / game.getAwayShootingAverage() * game.getHomeShootingAverage() / game.getAwayShootingAverage() * 0.5 * 100);
        }
        if (game.getHomePassingAverage()>game.getAwayPassingAverage()) {
            targetPercent3 = (int) Math.round((double) game.getAwayPassingAverage() / game.getHomePassingAverage() * game.getAwayPassingAverage() / game.getHomePassingAverage() * 0.5 * 100);
        }
        else
        {
            targetPercent3 = 100 - (int) Math.round((double) game.getHomePassingAverage() / game.getAwayPassingAverage() * game.getHomePassingAverage() / game.getAwayPassingAverage() * 0.5 * 100);
        }
        if (game.getHomeDribblingAverage()>game.getAwayDribblingAverage()) {
            targetPercent4 = (int) Math.round((double) game.getAwayDribblingAverage() / game.getHomeDribblingAverage() * game.getAwayDribblingAverage() / game.getHomeDribblingAverage() * 0.5 * 100);
        }
        else
        {
            targetPercent4 = 100 - (int) Math.round((double) game.getHomeDribblingAverage() / game.getAwayDribblingAverage() * game.getHomeDribblingAverage() / game.getAwayDribblingAverage() * 0.5 * 100);
        }
        if (game.getHomeDefendingAverage()>game.getAwayDefendingAverage()) {
            targetPercent5 = (int) Math.round((double) game.getAwayDefendingAverage() / game.getHomeDefendingAverage() * game.getAwayDefendingAverage() / game.getHomeDefendingAverage() * 0.5 * 100);
        }
        else
        {
            targetPercent5 = 100 - (int) Math.round((double) game.getHomeDefendingAverage() / game.getAwayDefendingAverage() * game.getHomeDefendingAverage() / game.getAwayDefendingAverage() * 0.5 * 100);
        }
        if (game.getHomePhysiqueAverage()>game.getAwayPhysiqueAverage()) {
            targetPercent6 = (int) Math.round((double) game.getAwayPhysiqueAverage() / game.getHomePhysiqueAverage() * game.getAwayPhysiqueAverage() / game.getHomePhysiqueAverage() * 0.5 * 100);
        }
        else
        {
            targetPercent6 = 100 - (int) Math.round((double) game.getHomePhysiqueAverage() / game.getAwayPhysiqueAverage() * game.getHomePhysiqueAverage() / game.getAwayPhysiqueAverage() * 0.5 * 100);
        }
        // Unlike the other six pairs, this one has no cast to double, so the division follows the
        // operand types returned by getHomeGoalkeeping() and getAwayGoalkeeping().
        if (game.getHomeGoalkeeping()>game.getAwayGoalkeeping()) {
            targetPercent7 = (int) Math.round(game.getAwayGoalkeeping() / game.getHomeGoalkeeping() * game.getAwayGoalkeeping() / game.getHomeGoalkeeping() * 0.5 * 100);
        }
        else
        {
            targetPercent7 = 100 - (int) Math.round(game.getHomeGoalkeeping() / game.getAwayGoalkeeping() * game.getHomeGoalkeeping() / game.getAwayGoalkeeping() * 0.5 * 100);
        }

        // The animation's stop check compares every current value against this single largest
        // target.
        maxPercent = Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(targetPercent1, targetPercent2), targetPercent3), targetPercent4), targetPercent7),targetPercent5), targetPercent6);

        animationHandler = new Handler();

        // Posted with no delay, so the first step runs on the next pass of the message loop after
        // this method returns.
        animationHandler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // Only when all seven current values are at or above maxPercent is the Runnable
                // removed and not reposted. Otherwise, every bar below its own target advances one
                // point.
                if (currentPercent1 >= maxPercent && currentPercent2 >= maxPercent && currentPercent4 >= maxPercent && currentPercent6 >= maxPercent
                        && currentPercent3 >= maxPercent && currentPercent7 >= maxPercent && currentPercent5 >= maxPercent) {
                    // This run is already executing, so removeCallbacks drops any other queued
                    // copy; skipping the repost is what ends the loop.
                    getHandler(MatchStatsFragment.this).removeCallbacks(this);
                } else {
                    // setProgressCompat with true animates each one-point change. At 15 ms per
                    // step, a bar with target 72 needs 72 steps, roughly 1.1 seconds.
                    if (currentPercent1 < targetPercent1) {
                        currentPercent1++;
                        progressBar1.setProgressCompat(currentPercent1, true);
                    }

                    if (currentPercent2 < targetPercent2) {
                        currentPercent2++;
                        progressBar2.setProgressCompat(currentPercent2, true);
                    }

                    if (currentPercent3 < targetPercent3) {
                        currentPercent3++;
                        progressBar3.setProgressCompat(currentPercent3, true);
                    }

                    if (currentPercent4 < targetPercent4) {
                        currentPercent4++;
                        progressBar4.setProgressCompat(currentPercent4, true);
                    }

                    if (currentPercent6 < targetPercent6) {
                        currentPercent6++;
                        progressBar6.setProgressCompat(currentPercent6, true);
                    }

                    if (currentPercent5 < targetPercent5) {
                        currentPercent5++;
                        progressBar5.setProgressCompat(currentPercent5, true);
                    }

                    if (currentPercent7 < targetPercent7) {
                        currentPercent7++;
                        progressBar7.setProgressCompat(currentPercent7, true);
                    }

                    // Schedule the next step after 15 milliseconds
                    getHandler(MatchStatsFragment.this).postDelayed(this, 15);
                }
            }
        }, 00);

        return v;
    }

    /**
     * Lets the anonymous Runnable reach the fragment's Handler field through an explicit fragment
     * reference.
     */
    static Handler getHandler(MatchStatsFragment f){
        return f.animationHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop pending animation steps when the fragment is destroyed
        if (animationHandler != null) {
            // The handler is null if onCreateView never ran. Passing null removes every pending
            // callback and message, which stops the animation loop.
            animationHandler.removeCallbacksAndMessages(null);
        }
    }
}
