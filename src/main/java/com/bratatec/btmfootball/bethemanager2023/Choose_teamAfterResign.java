/*
 * Lets a manager who has resigned pick a new club from a filtered list, and the back button cannot
 * leave this screen. onCreate reads the old team id and division from the intent. loadData then
 * fills players and staff from GameDatabase, and buildCandidateList narrows players into
 * valutations by season, division, rank, overall and the old club's cash plus team value. The
 * offered clubs and their matching stadiums then feed a ResignTeamAdapter shown in a ListView.
 * loadData must run before buildCandidateList, which reads players.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.Comparator;

public class Choose_teamAfterResign extends BaseActivity {

    /**
     * Id of the club the manager left, from the "id_team" extra. It is kept out of the offers, and
     * its cash plus team value sets the money bar in buildCandidateList.
     */
    private int teamId;
    /**
     * Division of the old club, from the "div_team" extra. Only clubs whose division number is at
     * least this one are considered.
     */
    private int divisionId;
    /**
     * Every club, sorted by team id. loadData replaces the whole list.
     */
    private ArrayList<ClubValuation> players= new ArrayList<ClubValuation>();
    /**
     * Final and only ever appended to, so buildCandidateList expects it to be empty on entry. It
     * first holds the eligible clubs, then the filtered and sorted offers that are handed to the
     * adapter.
     */
    private final ArrayList<ClubValuation> valutations = new ArrayList<ClubValuation>();
    /**
     * Stadiums of all clubs, sorted by getPlayerId. onCreate matches that value against club team
     * ids.
     */
    private ArrayList<Stadium> staff= new ArrayList<Stadium>();

    ResignTeamAdapter adapter = null;
    ListView listView = null;


    /**
     * The helper's results replace players and staff, so the clear() calls only empty the old
     * lists. Both lists are sorted by id.
     */
    private void loadData() {

        players.clear();
        staff.clear();

        GameDatabase myDbHelper = new GameDatabase(this);

        players = myDbHelper.loadAllTeams();
        staff= myDbHelper.getStadiums();

        Comparator<ClubValuation> comparator = Comparator.comparingInt(ClubValuation::getTeamId);

        players.sort(comparator);

        Comparator<Stadium> comparator2 = Comparator.comparingInt(Stadium::getPlayerId);
        staff.sort(comparator2);

        myDbHelper.close();

    }

    private void buildCandidateList() {
        // The season number picks one of the two rule sets below: before season 14, or from 14 on.
        SeasonDatabase mDatabaseHelper2m = new SeasonDatabase(this);
        int season = mDatabaseHelper2m.getSeason();
        mDatabaseHelper2m.close();

        ArrayList<ClubValuation> candidates = new ArrayList<ClubValuation>();

        // If the old club's id is not found, this stays 0. The money test then passes only clubs
        // whose team value plus cash is negative.
        long fullCash = 0;

        for (int i = 0; i< players.size(); i++) {
            // First pass: keep clubs with a division number of at least divisionId that are not in
            // division 1 and are not the old club. The old club itself sets fullCash instead.
            if (players.get(i).getDivision()>=divisionId && players.get(i).getDivision()!=1 && teamId!=players.get(i).getTeamId() ) {
                valutations.add(players.get(i));
            }
            else if(teamId==players.get(i).getTeamId()){
                fullCash = players.get(i).getCash() + players.get(i).getTeamValue();
            }
        }

        // Early seasons: a club with overall 68 or more always qualifies. Below 68 it needs rank
        // above 4, division 2 to 5, and rank at least overall minus that division's margin (17,
        // 28, 42 or 56); in the old club's division it also needs rank above 8. Example: division
        // 3, overall 60, rank 35 passes because 35 >= 32, while rank 30 fails.
        if(season<14) {
            for (int i = 0; i < valutations.size(); i++) {
                if (valutations.get(i).getOverall() < 68) {
                    if (valutations.get(i).getRank() > 4) {
                        if (valutations.get(i).getDivision() == 2) {
                            if (valutations.get(i).getDivision() != divisionId) {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 17)
                                    candidates.add(valutations.get(i));
                            } else {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 17 && valutations.get(i).getRank() > 8)
                                    candidates.add(valutations.get(i));
                            }
                        } else if (valutations.get(i).getDivision() == 3) {
                            if (valutations.get(i).getDivision() != divisionId) {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 28)
                                    candidates.add(valutations.get(i));
                            } else {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 28 && valutations.get(i).getRank() > 8)
                                    candidates.add(valutations.get(i));
                            }
                        } else if (valutations.get(i).getDivision() == 4) {
                            if (valutations.get(i).getDivision() != divisionId) {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 42)
                                    candidates.add(valutations.get(i));
                            } else {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 42 && valutations.get(i).getRank() > 8)
                                    candidates.add(valutations.get(i));
                            }
                        } else if (valutations.get(i).getDivision() == 5) {
                            if (valutations.get(i).getDivision() != divisionId) {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 56)
                                    candidates.add(valutations.get(i));
                            } else {
                                if (valutations.get(i).getRank() >= valutations.get(i).getOverall() - 56 && valutations.get(i).getRank() > 8)
                                    candidates.add(valutations.get(i));
                            }
                        }
                    }
                }
                else{
                    candidates.add(valutations.get(i));
                }
            }
            // valutations is reused as the output. A candidate stays if its team value plus cash
            // is below fullCash or its overall is above 67, so strong clubs skip the money test.
            valutations.clear();
            for (int i = 0; i < candidates.size(); i++) {
                if(candidates.get(i).getTeamValue()+candidates.get(i).getCash()<fullCash || candidates.get(i).getOverall()>67)
                valutations.add(candidates.get(i));
            }

        }
        else{
            // From season 14: rank must exceed 7 and the margin test is strict. In division 5,
            // rank 11 or more admits the club outright. Example: division 2, overall 40, rank 24
            // passes because 24 > 23, while rank 23 fails. Clubs outside divisions 2 to 5 are
            // never offered.
            for (int i = 0; i < valutations.size(); i++) {
                if (valutations.get(i).getRank() > 7) {
                    if (valutations.get(i).getDivision() == 2) {
                        if (valutations.get(i).getDivision() != divisionId) {
                            if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 17)
                                candidates.add(valutations.get(i));
                        } else {
                            if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 17 && valutations.get(i).getRank() > 8)
                                candidates.add(valutations.get(i));
                        }
                    } else if (valutations.get(i).getDivision() == 3) {
                        if (valutations.get(i).getDivision() != divisionId) {
                            if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 28)
                                candidates.add(valutations.get(i));
                        } else {
                            if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 28 && valutations.get(i).getRank() > 8)
                                candidates.add(valutations.get(i));
                        }
                    } else if (valutations.get(i).getDivision() == 4) {
                        if (valutations.get(i).getDivision() != divisionId) {
                            if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 42)
                                candidates.add(valutations.get(i));
                        } else {
                            if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 42 && valutations.get(i).getRank() > 8)
                                candidates.add(valutations.get(i));
                        }
                    } else if (valutations.get(i).getDivision() == 5) {
                        if (valutations.get(i).getRank() < 11) {
                            if (valutations.get(i).getDivision() != divisionId) {
                                if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 56)
                                    candidates.add(valutations.get(i));
                            } else {
                                if (valutations.get(i).getRank() > valutations.get(i).getOverall() - 56 && valutations.get(i).getRank() > 8)
                                    candidates.add(valutations.get(i));
                            }
                        }
                        else{
                            candidates.add(valutations.get(i));
                        }
                    }
                }
            }
            // The same money test as above, except that a rank above 11 bypasses it instead of
            // overall.
            valutations.clear();
            for (int i = 0; i < candidates.size(); i++) {
                if(candidates.get(i).getTeamValue()+candidates.get(i).getCash()<fullCash || candidates.get(i).getRank()>11)
                    valutations.add(candidates.get(i));
            }

        }
        candidates.clear();


        // Orders by ascending rank among clubs of the same division. Clubs are grouped by
        // ascending division.
        Comparator<ClubValuation> comparator = (c1, c2) -> {
            if (c1.getDivision() == c2.getDivision()) {
                return Integer.compare(c1.getRank(), c2.getRank());
            } else {
                return Integer.compare(c1.getDivision(), c2.getDivision());
            }
        };
        valutations.sort(comparator);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // don't scale text based on systems specifications
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = (float) (1);

        // The override is applied to a copy, so the base context's own configuration object is
        // left unchanged. applyOverrideConfiguration has to be called here, before the activity's
        // resources are first used.
        applyOverrideConfiguration(configuration);


    }

    @Override
    public void onBackPressed() {

        // super is never called, so back only shows a warning and the user cannot leave without
        // choosing a club.
        Toast.makeText(Choose_teamAfterResign.this, getString(R.string.back_warning), Toast.LENGTH_SHORT).show();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_choose_team_after_resign);

        Intent newint = getIntent();
        // Missing extras default to 0.
        teamId=newint.getIntExtra("id_team",0);
        divisionId=newint.getIntExtra("div_team",0);

        // loadData must come first, because buildCandidateList reads players and the stadium
        // matching below reads staff.
        loadData();
        buildCandidateList();

        // The adapter reads the stadium at the club's own row, so the stadiums go in the order of
        // the offered clubs (staff holds every club's).
        ArrayList<Stadium> offeredStadiums = new ArrayList<>();
        for (ClubValuation club : valutations) {
            // Adds every stadium whose getPlayerId equals the club's team id. A club with one
            // stadium therefore gets exactly one entry, at its own row index.
            for (Stadium stadium : staff) {
                if (stadium.getPlayerId() == club.getTeamId()) {
                    offeredStadiums.add(stadium);
                }
            }
        }
        adapter = new ResignTeamAdapter(this, 1, valutations, offeredStadiums, teamId);



        listView = (ListView) findViewById(R.id.cTeamListview);
        listView.setAdapter(adapter);


    }

}
