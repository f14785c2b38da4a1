/*
 * Shows a side-by-side summary of match statistics for a home and an away side: possession shares,
 * a per-side possession figure shown in the *_third labels, pass and dribble accuracy, average
 * ratings, and raw counts of attempts, corners, danger and tackles. Callers push numbers through
 * the interface methods. The visible variant stores them and redraws on the UI thread. The
 * not-visible variant only stores them, and a later markNeedsUpdate lets onResume redraw. The
 * stored fields are the shared state: onViewCreated, updateUI and the visible callback all compute
 * the same labels from them, while resetUI only blanks the labels.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

import java.text.NumberFormat;

/**
 * Keeps the last numbers received in plain fields rather than only in the views, so they outlive a
 * destroyed view and can be rendered again once a view exists.
 */
public class Fragment_multiplayer_match_simulation_1_stats extends Fragment implements Interface_simulation_stats_fragment {


    // views
    protected TextView homePoss_stats,awayPoss_stats,homeAttempts,awayAttempts,awayCorners,homeCorners,homeDanger,awayDanger,awayRatingAvg,homeRatingAvg,homePoss_third,awayPoss_third;
    /**
     * Label views are assigned only in onCreateView and stay null before it, so every rendering
     * path must run after the view has been created.
     */
    protected TextView homeAccuratePasses, awayAccuratePasses,homeAccurateDribles, awayAccurateDribles,  homeTackles, awayTackles;

    // data
    private boolean needsUpdate;

    /**
     * Possession counts per side; their sum is the divisor both for the possession shares and for
     * the two *_third percentages.
     */
    int numPossAway;

    /**
     * Away figure shown in awayPoss_third, divided by the total possession of both sides rather
     * than by the away count alone.
     */
    int numPossAway_3rd;

    int numPossHome;

    int numPossHome_3rd;


    /**
     * Attempts, corners, danger and tackles are shown as raw integers with no percentage.
     */
    int awayAttemptsInt;

    int awayCornersInt;

    int awayDangerInt;
    int awayTacklesVar;

    /**
     * Away passes attempted: the divisor for away pass accuracy, and a value of zero shows "-"
     * instead of a percentage.
     */
    int awayPassesVar;

    /**
     * Away accurate passes: the numerator over awayPassesVar.
     */
    int numAccuratePassesAwayVar;

    /**
     * Away dribbles attempted: the divisor for away dribble accuracy, and a value of zero shows
     * "-".
     */
    int awayDriblesVar;

    int numAccurateDriblesAwayVar;


    int homeAttemptsInt;

    int homeCornersInt;

    int homeDangerInt;
    int homeTacklesVar;

    int homePassesVar;

    int numAccuratePassesHomeVar;

    int homeDriblesVar;

    int numAccurateDriblesHomeVar;

    /**
     * Average ratings per side, always shown with exactly two decimals.
     */
    double awayRatingsVar;

    double homeRatingsVar;


    // init
    public static Fragment_multiplayer_match_simulation_1_stats newInstance() {
        // Takes no arguments; all data arrives later through the update callbacks.
        return new Fragment_multiplayer_match_simulation_1_stats();
    }

    /**
     * Pairs with onUpdateMatchDataNotvisible: after data is stored without drawing, this makes the
     * next onResume redraw the labels.
     */
    public void markNeedsUpdate(){
        needsUpdate = true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(LayoutIds.fragment_multiplayer_match_simulation_stats, container, false);

        // Each label is looked up once here; all rendering methods write through these references.
        homePoss_stats = rootView.findViewById(ResourceIds2.home_poss_stats);
        awayPoss_stats = rootView.findViewById(ResourceIds2.away_poss_stats);


        homeAttempts = rootView.findViewById(ResourceIds2.home_attempts);
        awayAttempts = rootView.findViewById(ResourceIds2.away_attempts);

        homeCorners = rootView.findViewById(ResourceIds2.home_corners);
        awayCorners = rootView.findViewById(ResourceIds2.away_corners);

        homeDanger = rootView.findViewById(ResourceIds2.home_danger);
        awayDanger = rootView.findViewById(ResourceIds2.away_danger);

        homeRatingAvg = rootView.findViewById(ResourceIds2.home_rating_avg);
        awayRatingAvg = rootView.findViewById(ResourceIds2.away_rating_avg);

        homePoss_third = rootView.findViewById(ResourceIds2.home_poss_third);
        awayPoss_third = rootView.findViewById(ResourceIds2.away_poss_third);

        homeTackles = rootView.findViewById(ResourceIds2.home_tackles);
        awayTackles = rootView.findViewById(ResourceIds2.away_tackles);

        homeAccurateDribles = rootView.findViewById(ResourceIds2.home_accurate_dribles);
        awayAccurateDribles = rootView.findViewById(ResourceIds2.away_accurate_dribles);

        homeAccuratePasses = rootView.findViewById(ResourceIds2.home_accurate_passes);
        awayAccuratePasses = rootView.findViewById(ResourceIds2.away_accurate_passes);



        return rootView;
    }

    /**
     * Applies deferred data once: if markNeedsUpdate was called, the labels are redrawn from the
     * stored fields and the flag is cleared so later resumes do not redraw again.
     */
    @Override public void onResume() {
        super.onResume();
        if(needsUpdate){
            updateUI();
            needsUpdate = false;
        }
    }

    /**
     * Both the field writes and the label updates run inside one runnable posted to the UI thread,
     * so the fields change on the same thread that reads them in updateUI and onViewCreated.
     */
    @Override
    public void onUpdateMatchData(int numPossession_home, int numPossession_away, int numPossAway_home3_, int numPossAway_away3_, int corners_home, int corners_away, int attempts_home, int attempts_away, int danger_home, int danger_away, int tackles_home, int tackles_away, int passesAttHome, int passesAttAway, int numAccuratePassesHomeVar, int numAccuratePassesAwayVar, int driblesStatsHome, int driblesStatsAway, int numAccurateDriblesHomeVar, int numAccurateDriblesAwayVar, double ratingsHomeVar, double ratingsAwayVar) {
        // the views may only be touched on the UI thread
        getActivity().runOnUiThread(() -> {



            // Fields are written first so that updateUI or onViewCreated can later reproduce these
            // labels from them.
            numPossHome = numPossession_home;

            numPossAway = numPossession_away;

            homeAttemptsInt = attempts_home;

            awayAttemptsInt = attempts_away;

            homeCornersInt = corners_home;

            awayCornersInt = corners_away;

            homeDangerInt = danger_home;

            awayDangerInt = danger_away;

            // The third argument is stored as the home figure for homePoss_third and the fourth as
            // the away figure.
            numPossHome_3rd = numPossAway_home3_;

            numPossAway_3rd = numPossAway_away3_;

            this.numAccuratePassesHomeVar = numAccuratePassesHomeVar;

            this.numAccuratePassesAwayVar = numAccuratePassesAwayVar;

            homePassesVar = passesAttHome;

            awayPassesVar = passesAttAway;

            this.numAccurateDriblesHomeVar = numAccurateDriblesHomeVar;

            this.numAccurateDriblesAwayVar = numAccurateDriblesAwayVar;

            homeDriblesVar = driblesStatsHome;

            awayDriblesVar = driblesStatsAway;

            homeTacklesVar = tackles_home;

            awayTacklesVar = tackles_away;

            homeRatingsVar = ratingsHomeVar;

            awayRatingsVar = ratingsAwayVar;

            // One-decimal format for every percentage. NumberFormat.getInstance follows the
            // default locale, so 62.5 may show as 62,5.
            NumberFormat formatter0 = NumberFormat.getInstance();
            formatter0.setMaximumFractionDigits(1);
            formatter0.setMinimumFractionDigits(1);

            // Two-decimal format for ratings: 6.5 shows as 6.50 and 7.456 shows as 7.46.
            NumberFormat nf_out2 = NumberFormat.getInstance();
            nf_out2.setMaximumFractionDigits(2);
            nf_out2.setMinimumFractionDigits(2);
            homeRatingAvg.setText(nf_out2.format(homeRatingsVar));
            awayRatingAvg.setText(nf_out2.format(awayRatingsVar));

            // Guards the division below: with no possession on either side, both labels show "-"
            // instead of NaN.
            if (numPossession_home+numPossession_away > 0) {

                // Example: 30 home and 20 away gives 30/50 = 0.6, shown as 60.0%. The away share
                // is 100 - 60 = 40.0%, derived rather than divided, so the two shares add to 100
                // before rounding.
                float homePossPercentage = (float)numPossession_home/(float)(numPossession_home+numPossession_away);
                homePossPercentage *= 100;
                String homePossPercentageStr = formatter0.format(homePossPercentage)+"%";

                float awayPossPercentage = 100 - homePossPercentage;
                String awayPossPercentageStr = formatter0.format(awayPossPercentage)+"%";

                //labels
                homePoss_stats.setText(homePossPercentageStr);
                awayPoss_stats.setText(awayPossPercentageStr);

            } else{
                //labels
                homePoss_stats.setText("-");
                awayPoss_stats.setText("-");

            }


            // Gated on the home count although the divisor is the total of both sides; a positive
            // home count makes that total positive. Example: a home figure of 10 with 30 home and
            // 20 away possession gives 10/50 = 20.0%.
            if (numPossHome > 0) {

                float possPercentage_home_third = (float)numPossHome_3rd/(float)(numPossHome+numPossAway);
                possPercentage_home_third *= 100;
                String possPercentageStr__home_third = formatter0.format(possPercentage_home_third)+"%";


                //labels
                homePoss_third.setText(possPercentageStr__home_third);
            } else{
                homePoss_third.setText("-");
            }

            // Same rule for the away side. Example: an away figure of 5 over a total of 50 gives
            // 10.0%. With zero away possession this shows "-" even when the total is positive.
            if (numPossAway > 0) {

                float possPercentage_away_third = (float)numPossAway_3rd/(float)(numPossHome+numPossAway);
                possPercentage_away_third *= 100;
                String possPercentageStr__away_third = formatter0.format(possPercentage_away_third)+"%";


                //labels
                awayPoss_third.setText(possPercentageStr__away_third);
            } else{
                awayPoss_third.setText("-");
            }

            // Gated on passes attempted, which is also the divisor, so a side with zero attempts
            // shows "-".
            if (passesAttHome > 0) {

                // The parameter shadows the field here, but both hold the same value after the
                // assignment above. Example: 45 accurate of 60 attempted gives 0.75, shown as
                // 75.0%.
                float passesPercentage_home = (float)numAccuratePassesHomeVar/(float)(passesAttHome);
                passesPercentage_home *= 100;
                String passesPercentageStr__home = formatter0.format(passesPercentage_home)+"%";


                //labels
                homeAccuratePasses.setText(passesPercentageStr__home);



            } else{
                homeAccuratePasses.setText("-");
            }

            if (passesAttAway > 0) {


                // Example: 30 accurate of 40 attempted gives 75.0%; the divisor is the away
                // attempts parameter, which equals awayPassesVar.
                float passesPercentage_away = (float)numAccuratePassesAwayVar/(float)(passesAttAway);
                passesPercentage_away *= 100;
                String passesPercentageStr__away = formatter0.format(passesPercentage_away)+"%";


                //labels

                awayAccuratePasses.setText(passesPercentageStr__away);
            }else{
                awayAccuratePasses.setText("-");
            }




            // Dribble accuracy uses the stored dribble attempts as divisor. Example: 7 successful
            // of 10 gives 70.0%; zero attempts shows "-".
            if (homeDriblesVar > 0) {

                float playsPercentage_home = (float)numAccurateDriblesHomeVar/(float)(homeDriblesVar);
                playsPercentage_home *= 100;
                String playsPercentageStr__home = formatter0.format(playsPercentage_home)+"%";


                //labels
                homeAccurateDribles.setText(playsPercentageStr__home);


            } else{
                homeAccurateDribles.setText("-");
            }

            if (awayDriblesVar > 0) {

                float playsPercentage_away = (float)numAccurateDriblesAwayVar/(float)(awayDriblesVar);
                playsPercentage_away *= 100;
                String playsPercentageStr__away = formatter0.format(playsPercentage_away)+"%";


                awayAccurateDribles.setText(playsPercentageStr__away);


            } else{
                awayAccurateDribles.setText("-");
            }



            //attempts
            homeAttempts.setText(String.valueOf(homeAttemptsInt));
            // Counts have no zero check, so zero shows as "0", the same text resetUI writes.
            awayAttempts.setText(String.valueOf(awayAttemptsInt));

            //corners
            homeCorners .setText(String.valueOf(homeCornersInt));
            awayCorners.setText(String.valueOf(awayCornersInt));
            //danger

            homeDanger.setText(String.valueOf(homeDangerInt));
            awayDanger.setText(String.valueOf(awayDangerInt));
            //tackles
            homeTackles.setText(String.valueOf(homeTacklesVar));
            awayTackles.setText(String.valueOf(awayTacklesVar));




        });
    }

    /**
     * Stores the same fields as onUpdateMatchData but touches no views and posts nothing, so it
     * works while no view exists. The labels stay stale until updateUI runs, for example through
     * markNeedsUpdate and onResume, or until onViewCreated renders a new view.
     */
    @Override
    public void onUpdateMatchDataNotvisible(int numPossession_home, int numPossession_away, int numPossAway_home3_, int numPossAway_away3_, int corners_home, int corners_away, int attempts_home, int attempts_away, int danger_home, int danger_away, int tackles_home, int tackles_away, int passesAttHome, int passesAttAway, int numAccuratePassesHomeVar, int numAccuratePassesAwayVar, int driblesStatsHome, int driblesStatsAway, int numAccurateDriblesHomeVar, int numAccurateDriblesAwayVar, double ratingsHomeVar, double ratingsAwayVar) {
        numPossHome = numPossession_home;

        numPossAway = numPossession_away;

        homeAttemptsInt = attempts_home;

        awayAttemptsInt = attempts_away;

        homeCornersInt = corners_home;

        awayCornersInt = corners_away;

        homeDangerInt = danger_home;

        awayDangerInt = danger_away;

        numPossHome_3rd = numPossAway_home3_;

        numPossAway_3rd = numPossAway_away3_;

        this.numAccuratePassesHomeVar = numAccuratePassesHomeVar;

        this.numAccuratePassesAwayVar = numAccuratePassesAwayVar;

        homePassesVar = passesAttHome;

        awayPassesVar = passesAttAway;

        this.numAccurateDriblesHomeVar = numAccurateDriblesHomeVar;

        this.numAccurateDriblesAwayVar = numAccurateDriblesAwayVar;

        homeDriblesVar = driblesStatsHome;

        awayDriblesVar = driblesStatsAway;

        homeTacklesVar = tackles_home;

        awayTacklesVar = tackles_away;

        homeRatingsVar = ratingsHomeVar;

        awayRatingsVar = ratingsAwayVar;
    }




    /**
     * Renders the stored fields into freshly bound labels, so a view recreated after the fragment
     * was off screen shows the latest numbers received instead of layout defaults. This relies on
     * onCreateView having assigned every label.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




        NumberFormat formatter0 = NumberFormat.getInstance();
        formatter0.setMaximumFractionDigits(1);
        formatter0.setMinimumFractionDigits(1);

        NumberFormat nf_out2 = NumberFormat.getInstance();
        nf_out2.setMaximumFractionDigits(2);
        nf_out2.setMinimumFractionDigits(2);
        // Before any data arrives the rating fields are 0.0, so the labels show 0.00 rather than
        // "-".
        homeRatingAvg.setText(nf_out2.format(homeRatingsVar));
        awayRatingAvg.setText(nf_out2.format(awayRatingsVar));

        // Same zero guard as the live path, but it reads the stored fields instead of callback
        // parameters.
        if (numPossHome+numPossAway > 0) {

            float homePossPercentage = (float)numPossHome/(float)(numPossHome+numPossAway);
            homePossPercentage *= 100;
            String homePossPercentageStr = formatter0.format(homePossPercentage)+"%";

            float awayPossPercentage = 100 - homePossPercentage;
            String awayPossPercentageStr = formatter0.format(awayPossPercentage)+"%";

            //labels
            homePoss_stats.setText(homePossPercentageStr);
            awayPoss_stats.setText(awayPossPercentageStr);

        } else{
            //labels
            homePoss_stats.setText("-");
            awayPoss_stats.setText("-");

        }



        // Same rule as the live path: gated on the home count, divided by both sides' total.
        if (numPossHome > 0) {

            float possPercentage_home_third = (float)numPossHome_3rd/(float)(numPossHome+numPossAway);
            possPercentage_home_third *= 100;
            String possPercentageStr__home_third = formatter0.format(possPercentage_home_third)+"%";


            //labels
            homePoss_third.setText(possPercentageStr__home_third);
        } else{
            homePoss_third.setText("-");
        }

        if (numPossAway > 0) {

            float possPercentage_away_third = (float)numPossAway_3rd/(float)(numPossHome+numPossAway);
            possPercentage_away_third *= 100;
            String possPercentageStr__away_third = formatter0.format(possPercentage_away_third)+"%";


            //labels
            awayPoss_third.setText(possPercentageStr__away_third);
        } else{
            awayPoss_third.setText("-");
        }


        // Like the visible update path, this one gates on passes attempted, so a side with zero
        // attempts shows "-".
        if (homePassesVar > 0) {

            float passesPercentage_home = (float)numAccuratePassesHomeVar/(float)(homePassesVar);
            passesPercentage_home *= 100;
            String passesPercentageStr__home = formatter0.format(passesPercentage_home)+"%";


            //labels
            homeAccuratePasses.setText(passesPercentageStr__home);



        } else{
            homeAccuratePasses.setText("-");
        }




        if (awayPassesVar > 0) {


            float passesPercentage_away = (float)numAccuratePassesAwayVar/(float)(awayPassesVar);
            passesPercentage_away *= 100;
            String passesPercentageStr__away = formatter0.format(passesPercentage_away)+"%";


            //labels

            awayAccuratePasses.setText(passesPercentageStr__away);
        }else{
            awayAccuratePasses.setText("-");
        }


        // Dribble accuracy from stored attempts: zero attempts shows "-", otherwise
        // successful/attempted × 100 with one decimal.
        if (homeDriblesVar > 0) {

            float playsPercentage_home = (float)numAccurateDriblesHomeVar/(float)(homeDriblesVar);
            playsPercentage_home *= 100;
            String playsPercentageStr__home = formatter0.format(playsPercentage_home)+"%";


            //labels
            homeAccurateDribles.setText(playsPercentageStr__home);


        } else{
            homeAccurateDribles.setText("-");
        }


        if (awayDriblesVar > 0) {

            float playsPercentage_away = (float)numAccurateDriblesAwayVar/(float)(awayDriblesVar);
            playsPercentage_away *= 100;
            String playsPercentageStr__away = formatter0.format(playsPercentage_away)+"%";


            awayAccurateDribles.setText(playsPercentageStr__away);


        } else{
            awayAccurateDribles.setText("-");
        }





        //attempts
        homeAttempts.setText(String.valueOf(homeAttemptsInt));
        awayAttempts.setText(String.valueOf(awayAttemptsInt));

        //corners
        homeCorners .setText(String.valueOf(homeCornersInt));
        awayCorners.setText(String.valueOf(awayCornersInt));
        //danger

        homeDanger.setText(String.valueOf(homeDangerInt));
        awayDanger.setText(String.valueOf(awayDangerInt));
        //tackles
        homeTackles.setText(String.valueOf(homeTacklesVar));
        awayTackles.setText(String.valueOf(awayTacklesVar));



    }

    /**
     * Blanks the labels for a new match: ratios and ratings become "-" and counts become "0". Only
     * the views change and the stored fields keep their values, so a later updateUI or
     * onViewCreated shows the previous numbers again unless new data has been stored. Nothing
     * happens when the fragment is not attached.
     */
    public void resetUI() {
        if(isAdded()){
            homeRatingAvg.setText("-");
            awayRatingAvg.setText("-");
            homePoss_stats.setText("-");
            awayPoss_stats.setText("-");


            homePoss_third.setText("-");
            awayPoss_third.setText("-");
            homeAccuratePasses.setText("-");
            awayAccuratePasses.setText("-");
            homeAccurateDribles.setText("-");
            awayAccurateDribles.setText("-");

            homeAttempts.setText("0");
            awayAttempts.setText("0");
            homeCorners.setText("0");
            awayCorners.setText("0");
            homeDanger.setText("0");
            awayDanger.setText("0");
            homeTackles.setText("0");
            awayTackles.setText("0");


        }
    }

    /**
     * Redraws every label from the stored fields with the same rules as onUpdateMatchData. It runs
     * on the calling thread, so it must be called on the UI thread, as onResume does. It does
     * nothing when the fragment is not attached.
     */
    public void updateUI() {

        if(isAdded()) {

            NumberFormat formatter0 = NumberFormat.getInstance();
            formatter0.setMaximumFractionDigits(1);
            formatter0.setMinimumFractionDigits(1);

            NumberFormat nf_out2 = NumberFormat.getInstance();
            nf_out2.setMaximumFractionDigits(2);
            nf_out2.setMinimumFractionDigits(2);
            homeRatingAvg.setText(nf_out2.format(homeRatingsVar));
            awayRatingAvg.setText(nf_out2.format(awayRatingsVar));

            // With no possession recorded, both shares show "-". Otherwise the home share is
            // divided out and the away share is 100 minus it.
            if (numPossHome+numPossAway > 0) {

                float homePossPercentage = (float)numPossHome/(float)(numPossHome+numPossAway);
                homePossPercentage *= 100;
                String homePossPercentageStr = formatter0.format(homePossPercentage)+"%";

                float awayPossPercentage = 100 - homePossPercentage;
                String awayPossPercentageStr = formatter0.format(awayPossPercentage)+"%";

                //labels
                homePoss_stats.setText(homePossPercentageStr);
                awayPoss_stats.setText(awayPossPercentageStr);

            } else{
                //labels
                homePoss_stats.setText("-");
                awayPoss_stats.setText("-");

            }




            // The *_third percentages divide by both sides' total possession; each side is gated
            // on its own possession count.
            if (numPossHome > 0) {

                float possPercentage_home_third = (float)numPossHome_3rd/(float)(numPossHome+numPossAway);
                possPercentage_home_third *= 100;
                String possPercentageStr__home_third = formatter0.format(possPercentage_home_third)+"%";


                //labels
                homePoss_third.setText(possPercentageStr__home_third);
            } else{
                homePoss_third.setText("-");
            }

            if (numPossAway > 0) {

                float possPercentage_away_third = (float)numPossAway_3rd/(float)(numPossHome+numPossAway);
                possPercentage_away_third *= 100;
                String possPercentageStr__away_third = formatter0.format(possPercentage_away_third)+"%";


                //labels
                awayPoss_third.setText(possPercentageStr__away_third);
            } else{
                awayPoss_third.setText("-");
            }


            // Like the visible update path, this gates on passes attempted, so a side with zero
            // attempts shows "-".
            if (this.homePassesVar > 0) {

                float passesPercentage_home = (float)numAccuratePassesHomeVar/(float)(homePassesVar);
                passesPercentage_home *= 100;
                String passesPercentageStr__home = formatter0.format(passesPercentage_home)+"%";


                //labels
                homeAccuratePasses.setText(passesPercentageStr__home);



            } else{
                homeAccuratePasses.setText("-");
            }




            if (this.awayPassesVar > 0) {


                float passesPercentage_away = (float)numAccuratePassesAwayVar/(float)(awayPassesVar);
                passesPercentage_away *= 100;
                String passesPercentageStr__away = formatter0.format(passesPercentage_away)+"%";


                //labels

                awayAccuratePasses.setText(passesPercentageStr__away);
            }else{
                awayAccuratePasses.setText("-");
            }


            // Example: 3 successful dribbles of 4 gives 75.0%; zero attempts shows "-".
            if (homeDriblesVar > 0) {

                float playsPercentage_home = (float)numAccurateDriblesHomeVar/(float)(homeDriblesVar);
                playsPercentage_home *= 100;
                String playsPercentageStr__home = formatter0.format(playsPercentage_home)+"%";


                //labels
                homeAccurateDribles.setText(playsPercentageStr__home);


            } else{
                homeAccurateDribles.setText("-");
            }


            if (awayDriblesVar > 0) {

                float playsPercentage_away = (float)numAccurateDriblesAwayVar/(float)(awayDriblesVar);
                playsPercentage_away *= 100;
                String playsPercentageStr__away = formatter0.format(playsPercentage_away)+"%";


                awayAccurateDribles.setText(playsPercentageStr__away);


            } else{
                awayAccurateDribles.setText("-");
            }





            //attempts
            homeAttempts.setText(String.valueOf(homeAttemptsInt));
            // Counts are written last and without formatting, matching the other two rendering
            // paths.
            awayAttempts.setText(String.valueOf(awayAttemptsInt));

            //corners
            homeCorners .setText(String.valueOf(homeCornersInt));
            awayCorners.setText(String.valueOf(awayCornersInt));
            //danger

            homeDanger.setText(String.valueOf(homeDangerInt));
            awayDanger.setText(String.valueOf(awayDangerInt));
            //tackles
            homeTackles.setText(String.valueOf(homeTacklesVar));
            awayTackles.setText(String.valueOf(awayTacklesVar));

        }


    }

}
