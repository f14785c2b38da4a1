/*
 * Lets the player pick one of four stadium packages for a new club and then builds the whole
 * starting career from that choice. onCreate fills the four option rows with fixed prices,
 * capacities and star strings. onClick writes the matching cash, stadium, training levels and a
 * 22-player squad to GameDatabase on the UI thread, then showLoadingScreen hands the remaining
 * work to a background executor. runSetup assigns sponsorships, runs the transfer setup, creates
 * opening fixtures, picks a save slot and copies many tables into it, while a second thread waits
 * on a CountDownLatch and posts onSetupFinished back to the UI thread. The fields teamId,
 * gameMode, clubName, clubNickname, stadiumName and city are set in onCreate and read by the later
 * steps, and setupSucceeded carries the outcome from the worker to the UI thread.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

// Screen for choosing a new club's stadium capacity and generating the starting squad.
public class CreateClub_3 extends BaseActivity implements View.OnClickListener {

    /**
     * showLoadingScreen shows this overlay while setup runs, and onCreate and onSetupFinished hide
     * it; onSetupFinished hides it whether setup succeeded or not.
     */
    protected FrameLayout loadingOverlay;
    /**
     * stadiumName and city come from the launching intent's stadName and city extras and are
     * passed unchanged to updateStadium; a missing extra leaves them null.
     */
    protected TextView loadingText; private String stadiumName;
    private String city;
    /**
     * teamId comes from the id_team extra and is -1 when that extra is absent; most writes target
     * it, and it also sets the squad's player id range. The initial 0 for gameMode is replaced in
     * onCreate by the game_mode extra, which defaults to 1; a value of 5 sends openNextScreen to
     * the youth screen.
     */
    private int teamId, gameMode = 0; private String clubName;
    /**
     * Written by runSetup on the worker thread and read by onSetupFinished on the UI thread, only
     * after the latch has been counted down.
     */
    private boolean setupSucceeded = false;
    /**
     * Read from manager entry 0 in onCreate and written back as the nationality of the teamId
     * entry in initClubRecord.
     */
    private String clubNickname;
    protected TextView titleText;
    /**
     * onClick tells these buttons apart by identity, and showLoadingScreen removes their listeners
     * so a second tap cannot start setup again.
     */
    protected Button buttonOption1, buttonOption2,
            buttonOption3, buttonOption4;
    /**
     * The prices and capacities shown here are formatted in onCreate from literals that must stay
     * equal to the cash and capacity that onClick passes for the same button.
     */
    protected TextView priceText1, priceText2, priceText3,
            priceText4;
    protected TextView capacityText1, capacityText2,
            capacityText3, capacityText4;
    /**
     * These show the five-symbol star strings built in onCreate, drawn in the starFont typeface.
     */
    protected TextView staffWageText1, staffWageText2,
            staffWageText3, staffWageText4;
    protected TextView youthWageText1, youthWageText2,
            youthWageText3, youthWageText4;

    /**
     * Reads the manager and team names stored for teamId, then registers slot id_save in
     * MatchDatabase's save list and gives SeasonDatabase a single info row for the same slot and
     * game mode. After insertSave, findFreeSlot sees id_save as taken, so the slot has to be
     * chosen before this method runs.
     */
    private void seedSchedule(int id_save)
    {
        GameDatabase db = new GameDatabase(this);
        String man_name = db.getManagerName(teamId);
        String team_name = db.getTeamName(teamId);
        db.close();

        MatchDatabase database = new MatchDatabase(this);
        database.insertSave(teamId, id_save, gameMode, man_name, team_name, 26);
        database.close();

        SeasonDatabase db2 = new SeasonDatabase(this);
        // clearInfo runs first, so SeasonDatabase holds only the new career's row, whatever it
        // stored before.
        db2.clearInfo();
        db2.insertInfo(teamId, 1, 1, id_save, gameMode, 1, man_name, team_name, 26);
        db2.close();
    }

    /**
     * Snapshots the live GameDatabase tables into SaveGameDatabase under id_save, with one
     * read-then-write pair per table. In runSetup it runs after the transfer setup and after
     * initClubRecord, so the copies reflect the GameDatabase state those steps left. An exception
     * from any step propagates to runSetup, which logs it and leaves setupSucceeded false.
     */
    private void seedStaff(int id_save) {
        GameDatabase gameDb = new GameDatabase(this);
        SaveGameDatabase database1 = new SaveGameDatabase(this);

        ArrayList<TeamPlayer> players = gameDb.getAllPlayers2();
        // The XP table is cleared, rebuilt from the player list just read, and then read back, so
        // the XP rows saved below are built from the same players that savePlayers stores.
        gameDb.clearPlayerXp();
        gameDb.insertPlayerXp(players);
        ArrayList<PlayerXp> playerXpList = gameDb.getAllPlayerXp();

        database1.savePlayers(players, id_save);
        database1.savePlayerXp(playerXpList, id_save);

        ArrayList<LeagueStanding> histories = gameDb.getPlayerHistories();
        database1.replacePlayerHistory(id_save, histories);

        ArrayList<PlayerAttributes> finances = gameDb.getFinancesHistory();
        database1.saveFinancesHistory(finances, id_save);

        database1.saveTeamHistory(gameDb.getTeamHistory(), id_save);

        ArrayList<ClubValuation> teams = gameDb.loadAllTeams();
        database1.replaceTeams(teams, id_save);

        ArrayList<Manager> managers = gameDb.getManagers();
        database1.replaceManagers(managers, id_save);

        ArrayList<Stadium> stadiums = gameDb.getStadiums();
        database1.replaceStadiums(stadiums, id_save);

        ArrayList<TransferRecord> transfers = gameDb.getTransferHistory();
        database1.saveTransferHistory(transfers, id_save);

        gameDb.close();
        database1.close();
    }

    /**
     * Copies every row from CupResultDatabase into the ResultSaveDbHelper for slot id_save. Those rows
     * include the opening fixtures written by createFirstFixtures, so it must run after that
     * method.
     */
    private void seedSponsors(int id_save)
    {
        CupResultDatabase db3 = new CupResultDatabase(this);
        ResultSaveDbHelper d3 = new ResultSaveDbHelper(this);
        ArrayList<Fixture> tv_contracts = db3.getAllResults();
        d3.saveMatchups(tv_contracts, id_save);
        db3.close();
        d3.close();
    }

    /**
     * Copies every fixture returned by FacilityReader into ResultSaveDbHelper for slot id_save
     * through replaceResults. seedSponsors, which runSetup calls right after, writes to the same
     * helper through saveMatchups.
     */
    private void seedFacilities(int id_save)
    {
        FacilityReader contracts = new FacilityReader(this);
        ResultSaveDbHelper dbContracts = new ResultSaveDbHelper(this);
        ArrayList<Fixture> listContratos2 = contracts.getAllFixtures();
        dbContracts.replaceResults(listContratos2, id_save);
        contracts.close();
        dbContracts.close();
    }

    /**
     * Copies every entry from ContractDao into slot id_save.
     */
    private void seedTactics(int id_save)
    {
        ContractDao db4 = new ContractDao(this);
        NegotiationDatabase gameDb = new NegotiationDatabase(this);
        ArrayList<PlayerContract> tactics = db4.getAllOffers();
        gameDb.saveOffers(tactics, id_save);
        gameDb.close();
        db4.close();
    }

    /**
     * Maps one uniform draw in [0, 1) to a value: below 0.4 gives 3 (40%), below 0.65 gives 4
     * (25%), below 0.8 gives 5 (15%), and the rest gives 2 (20%). For example, a roll of 0.7 fails
     * the first two tests and returns 5. Each training category in assignPlayerAttributes calls it
     * once, apart from the draw that sets that category's level.
     */
    private int rollRating() {
        double roll = Math.random();
        if (roll < 0.4) return 3;
        else if (roll < 0.65) return 4;
        else if (roll < 0.8) return 5;
        else return 2;
    }

    /**
     * Writes the chosen package's cash and stadium to the club, then sets a level and a rollRating
     * value for each of seven training categories: goalkeeping, defending, passing, attacking,
     * skill, pace and physical. stadium_value picks the tier. Exactly 1 and exactly 2 choose the
     * first two branches, and any other value, such as the 4 passed for the third button, falls to
     * the last. The loop index only orders the seven categories; each iteration handles one
     * category with its own random draws. The whole method runs on the UI thread from onClick.
     */
    private void assignPlayerAttributes(int stadium_capacity, int condition, double stadium_value, long finances)
    {
        GameDatabase db = new GameDatabase(this);

        db.setTeamCash(finances, teamId);
        // stadiumName and city from the intent are stored together with the capacity and condition
        // sent by the tapped button.
        db.updateStadium(stadium_capacity, condition, stadiumName, city, teamId);

        if(stadium_value == 1) {
            // Tier 1 levels: a draw below 0.5 gives 1, below 0.93 gives 2, and otherwise 3, so
            // 50%, 43% and 7%. A draw of 0.6 gives level 2.
            db.setStadiumCondition(1, teamId);
            for (int i = 0; i < 7; i++) {
                if (i == 0) {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.setTrainingGoalkeeping(1, teamId);
                    else if (random1 < 0.93) db.setTrainingGoalkeeping(2, teamId);
                    else db.setTrainingGoalkeeping(3, teamId);
                    db.setGoalkeepingTrainingSeasons(rollRating(), teamId);
                } else if (i == 1) {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.setTrainingDefending(1, teamId);
                    else if (random1 < 0.93) db.setTrainingDefending(2, teamId);
                    else db.setTrainingDefending(3, teamId);
                    db.setDefendingTrainingSeasons(rollRating(), teamId);
                } else if (i == 2) {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.setStadiumTrainingPassing(1, teamId);
                    else if (random1 < 0.93) db.setStadiumTrainingPassing(2, teamId);
                    else db.setStadiumTrainingPassing(3, teamId);
                    db.setTrainingPassingSeasons(rollRating(), teamId);
                } else if (i == 3) {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.updateStadiumTrainingAttacking(1, teamId);
                    else if (random1 < 0.93) db.updateStadiumTrainingAttacking(2, teamId);
                    else db.updateStadiumTrainingAttacking(3, teamId);
                    db.updateTrainingSeasons(rollRating(), teamId);
                } else if (i == 4) {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.updateStadiumTrainingSkill(1, teamId);
                    else if (random1 < 0.93) db.updateStadiumTrainingSkill(2, teamId);
                    else db.updateStadiumTrainingSkill(3, teamId);
                    db.updateTrainingSkillSeasons(rollRating(), teamId);
                } else if (i == 5) {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.setStadiumTrainingPace(1, teamId);
                    else if (random1 < 0.93) db.setStadiumTrainingPace(2, teamId);
                    else db.setStadiumTrainingPace(3, teamId);
                    db.setTrainingPaceSeasons(rollRating(), teamId);
                } else {
                    double random1 = Math.random();
                    if (random1 < 0.5) db.updateStadiumTrainingPhysical(1, teamId);
                    else if (random1 < 0.93) db.updateStadiumTrainingPhysical(2, teamId);
                    else db.updateStadiumTrainingPhysical(3, teamId);
                    db.setTrainingPhysicalSeasons(rollRating(), teamId);
                }
            }
        }
        else if(stadium_value == 2)
        {
            // Tier 2 moves weight upward: 34% level 1, 49% level 2 and 17% level 3. A draw of 0.9
            // passes neither test and gives 3.
            db.setStadiumCondition(2, teamId);
            for(int i = 0; i < 7; i++) {
                if (i == 0) {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.setTrainingGoalkeeping(1, teamId);
                    else if (random1 < 0.83) db.setTrainingGoalkeeping(2, teamId);
                    else db.setTrainingGoalkeeping(3, teamId);
                    db.setGoalkeepingTrainingSeasons(rollRating(), teamId);
                } else if (i == 1) {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.setTrainingDefending(1, teamId);
                    else if (random1 < 0.83) db.setTrainingDefending(2, teamId);
                    else db.setTrainingDefending(3, teamId);
                    db.setDefendingTrainingSeasons(rollRating(), teamId);
                } else if (i == 2) {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.setStadiumTrainingPassing(1, teamId);
                    else if (random1 < 0.83) db.setStadiumTrainingPassing(2, teamId);
                    else db.setStadiumTrainingPassing(3, teamId);
                    db.setTrainingPassingSeasons(rollRating(), teamId);
                } else if (i == 3) {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.updateStadiumTrainingAttacking(1, teamId);
                    else if (random1 < 0.83) db.updateStadiumTrainingAttacking(2, teamId);
                    else db.updateStadiumTrainingAttacking(3, teamId);
                    db.updateTrainingSeasons(rollRating(), teamId);
                } else if (i == 4) {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.updateStadiumTrainingSkill(1, teamId);
                    else if (random1 < 0.83) db.updateStadiumTrainingSkill(2, teamId);
                    else db.updateStadiumTrainingSkill(3, teamId);
                    db.updateTrainingSkillSeasons(rollRating(), teamId);
                } else if (i == 5) {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.setStadiumTrainingPace(1, teamId);
                    else if (random1 < 0.83) db.setStadiumTrainingPace(2, teamId);
                    else db.setStadiumTrainingPace(3, teamId);
                    db.setTrainingPaceSeasons(rollRating(), teamId);
                } else {
                    double random1 = Math.random();
                    if (random1 < 0.34) db.updateStadiumTrainingPhysical(1, teamId);
                    else if (random1 < 0.83) db.updateStadiumTrainingPhysical(2, teamId);
                    else db.updateStadiumTrainingPhysical(3, teamId);
                    db.setTrainingPhysicalSeasons(rollRating(), teamId);
                }
            }
        }
        else
        {
            // The stored condition here is 3 whatever stadium_value was. Levels run from 2 to 5: a
            // draw below 0.2 gives 5, below 0.4 gives 2, below 0.8 gives 3 and the rest gives 4,
            // so 20%, 20%, 40% and 20%. A draw of 0.3 gives 2, and level 1 cannot occur in this
            // tier.
            db.setStadiumCondition(3, teamId);
            for(int i = 0; i < 7; i++) {
                if (i == 0) {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.setTrainingGoalkeeping(5, teamId);
                    else if (random1 < 0.4) db.setTrainingGoalkeeping(2, teamId);
                    else if (random1 < 0.8) db.setTrainingGoalkeeping(3, teamId);
                    else db.setTrainingGoalkeeping(4, teamId);
                    db.setGoalkeepingTrainingSeasons(rollRating(), teamId);
                } else if (i == 1) {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.setTrainingDefending(5, teamId);
                    else if (random1 < 0.4) db.setTrainingDefending(2, teamId);
                    else if (random1 < 0.8) db.setTrainingDefending(3, teamId);
                    else db.setTrainingDefending(4, teamId);
                    db.setDefendingTrainingSeasons(rollRating(), teamId);
                } else if (i == 2) {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.setStadiumTrainingPassing(5, teamId);
                    else if (random1 < 0.4) db.setStadiumTrainingPassing(2, teamId);
                    else if (random1 < 0.8) db.setStadiumTrainingPassing(3, teamId);
                    else db.setStadiumTrainingPassing(4, teamId);
                    db.setTrainingPassingSeasons(rollRating(), teamId);
                } else if (i == 3) {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.updateStadiumTrainingAttacking(5, teamId);
                    else if (random1 < 0.4) db.updateStadiumTrainingAttacking(2, teamId);
                    else if (random1 < 0.8) db.updateStadiumTrainingAttacking(3, teamId);
                    else db.updateStadiumTrainingAttacking(4, teamId);
                    db.updateTrainingSeasons(rollRating(), teamId);
                } else if (i == 4) {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.updateStadiumTrainingSkill(5, teamId);
                    else if (random1 < 0.4) db.updateStadiumTrainingSkill(2, teamId);
                    else if (random1 < 0.8) db.updateStadiumTrainingSkill(3, teamId);
                    else db.updateStadiumTrainingSkill(4, teamId);
                    db.updateTrainingSkillSeasons(rollRating(), teamId);
                } else if (i == 5) {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.setStadiumTrainingPace(5, teamId);
                    else if (random1 < 0.4) db.setStadiumTrainingPace(2, teamId);
                    else if (random1 < 0.8) db.setStadiumTrainingPace(3, teamId);
                    else db.setStadiumTrainingPace(4, teamId);
                    db.setTrainingPaceSeasons(rollRating(), teamId);
                } else {
                    double random1 = Math.random();
                    if (random1 < 0.2) db.updateStadiumTrainingPhysical(5, teamId);
                    else if (random1 < 0.4) db.updateStadiumTrainingPhysical(2, teamId);
                    else if (random1 < 0.8) db.updateStadiumTrainingPhysical(3, teamId);
                    else db.updateStadiumTrainingPhysical(4, teamId);
                    db.setTrainingPhysicalSeasons(rollRating(), teamId);
                }
            }
        }

        db.close();
    }

    /**
     * Starts the background setup and a separate waiter thread that share one CountDownLatch with
     * a count of 1. runSetup counts it down in its finally block, and waitForSetup blocks on it
     * before posting onSetupFinished to the UI thread. The overlay and the listener removal happen
     * first, on the UI thread, so the buttons stop responding before any background work begins.
     */
    private void showLoadingScreen() {
        CountDownLatch setupFinished = new CountDownLatch(1);

        loadingOverlay.setVisibility(View.VISIBLE);
        // Removing the listeners stops a second tap from queuing another runSetup for the same
        // club.
        buttonOption1.setOnClickListener(null);
        buttonOption2.setOnClickListener(null);
        buttonOption3.setOnClickListener(null);
        buttonOption4.setOnClickListener(null);

        loadingText.setText(getResources().getString(ResourceIds3.loadingMessage));

        AppClass.getBackgroundExecutor().submit(() -> {
            runSetup(setupFinished);
        });

        // A plain thread does the waiting, so the await never blocks the UI thread.
        new Thread(() -> waitForSetup(setupFinished)).start();
    }

    /**
     * Builds six opening fixtures from the first twelve shuffled teams rated above 58 and writes
     * them to CupResultDatabase in one batch. Each fixture pairs consecutive list entries, 0 with
     * 1 through 10 with 11, and adds the fixed arguments 1, 99 and 2. It needs at least twelve
     * qualifying teams; with fewer, get throws IndexOutOfBoundsException, which runSetup catches.
     */
    private void createFirstFixtures()
    {
        ArrayList<ClubValuation> weak_teams2 = new ArrayList<>();
        ArrayList<Fixture> list_fixtures = new ArrayList<>();
        ArrayList<ClubValuation> lista_times;
        GameDatabase gameDb = new GameDatabase(this);
        lista_times = gameDb.loadAllTeams();
        gameDb.close();

        CupResultDatabase matches_database = new CupResultDatabase(this);
        for (int k = 0; k < lista_times.size(); k++)
        {
            // The test is strictly greater, so a team rated exactly 58 is left out.
            if (lista_times.get(k).getRating() > 58)weak_teams2.add(lista_times.get(k));
        }
        // Shuffling makes the pairings random; any team past position 11 after the shuffle gets no
        // opening fixture.
        Collections.shuffle(weak_teams2);

        Fixture jogo = new Fixture(weak_teams2.get(0).getTeamId(),weak_teams2.get(1).getTeamId(),1, 99, 2);
        Fixture jogo0 = new Fixture(weak_teams2.get(2).getTeamId(),weak_teams2.get(3).getTeamId(), 1, 99, 2);
        Fixture jogo1 = new Fixture(weak_teams2.get(4).getTeamId(),weak_teams2.get(5).getTeamId(), 1, 99, 2);
        Fixture jogo2 = new Fixture(weak_teams2.get(6).getTeamId(),weak_teams2.get(7).getTeamId(), 1, 99, 2);
        Fixture jogo3 = new Fixture(weak_teams2.get(8).getTeamId(),weak_teams2.get(9).getTeamId(), 1, 99, 2);
        Fixture jogo4 = new Fixture(weak_teams2.get(10).getTeamId(),weak_teams2.get(11).getTeamId(), 1, 99,2);

        list_fixtures.add(jogo);
        list_fixtures.add(jogo0);
        list_fixtures.add(jogo1);
        list_fixtures.add(jogo2);
        list_fixtures.add(jogo3);
        list_fixtures.add(jogo4);

        matches_database.saveResultsBatch(list_fixtures);
        matches_database.close();
    }

    /**
     * Inserts one of three fixed 22-player squads for teamId into GameDatabase, each with three
     * GK, eight DEF, eight MED and three ATK. experiencing is compared exactly: 1.5 and 1 pick the
     * first two lists, and any other value, such as the 2 sent by the first button, picks the
     * third. Player ids run from (teamId-1)*22 + 1 to teamId*22 because j is pre-incremented, so
     * for teamId 3 they are 45 to 66, and for positive team ids no two clubs' blocks overlap.
     */
    private void createStartingSquad(double experiencing)
    {
        ArrayList<Player> lista_jogadores = new ArrayList<>();
        GameDatabase gameDb = new GameDatabase(this);
        int j = 0;

        if(experiencing == 1.5)
        {
            Player Resende = new Player(teamId, (teamId-1)*22 + ++j, "Richmond Ashimeru", "GK", 0, 63,
                    58, 60, 0, 0, 0, 0, 0, 0, 0, 0, "Ghana", 0, 33, gameMode);
            Player Resende1 = new Player(teamId, (teamId-1)*22 + ++j,"Dodo Cipriano", "GK", 0, 69,
                    68, 56, 0, 0, 0, 0, 0, 0, 0, 0, "Brazil", 1, 26, gameMode);
            Player Resende2 = new Player(teamId, (teamId-1)*22 + ++j,"Portu Iglesias", "GK", 0, 65,
                    61, 40, 0, 0, 0, 0, 0, 0, 0, 0, "Spain", 1, 26, gameMode);
            Player Resende3 = new Player(teamId, (teamId-1)*22 + ++j,"Clement Hernandez", "DEF", 0, 0,
                    0, 0, 59, 40, 25, 25, 70, 70, 3, 1, "Argentina", 0, 34, gameMode);
            Player Resende4 = new Player(teamId, (teamId-1)*22 + ++j,"Mady Sissoko", "DEF", 1, 0,
                    0, 0, 50, 61, 50, 50, 53, 76, 2, 3, "France", 1, 23, gameMode);
            Player Resende5 = new Player(teamId, (teamId-1)*22 + ++j,"Gustavo Ramalho", "DEF", 0, 0,
                    0, 0, 67, 52, 44, 40, 62, 68, 2, 3, "Brazil", 2, 18, gameMode);
            Player Resende6 = new Player(teamId, (teamId-1)*22 + ++j,"Damian Martinez", "DEF", 0, 0,
                    0, 0, 55, 37, 23, 27, 72, 70, 3, 1, "Argentina", 0, 29, gameMode);
            Player Resende7 = new Player(teamId, (teamId-1)*22 + ++j,"Remi Ndombele", "DEF", 1, 0,
                    0, 0, 48, 51, 40, 50, 73, 68, 2, 3, "France", 1, 27, gameMode);
            Player Resende8 = new Player(teamId, (teamId-1)*22 + ++j,"Miguel Cardoso", "DEF", 0, 0,
                    0, 0, 75, 50, 30, 40, 75, 75, 3,1, "Portugal", 1, 27, gameMode);
            Player Resende9 = new Player(teamId, (teamId-1)*22 + ++j,"Yordan Caceres", "DEF", 0, 0,
                    0, 0, 65, 66, 44, 62, 25, 31, 3, 1, "Uruguay", 2, 21, gameMode);
            Player Resende10 = new Player(teamId, (teamId-1)*22 + ++j,"Gonzalo Rodriguez", "DEF", 0, 0,
                    0, 0, 68, 68, 23, 17, 73, 50, 3,1, "Argentina", 1, 21, gameMode);
            Player Resende11 = new Player(teamId, (teamId-1)*22 + ++j,"Pierluigi Florenzi", "MED", 0, 0,
                    0, 0, 75,  58, 31, 33, 72, 63, 3, 1, "Italy", 2, 20, gameMode);
            Player Resende12 = new Player(teamId, (teamId-1)*22 + ++j,"Max Ulreich", "MED", 0, 0,
                    0, 0, 58, 66, 41, 61, 64, 54, 3, 2, "Germany", 1, 29, gameMode);
            Player Resende13 = new Player(teamId, (teamId-1)*22 + ++j,"Tiago Varela", "MED", 0, 0,
                    0, 0, 41, 62, 54, 62, 55, 40, 1, 3, "Portugal", 1, 26, gameMode);
            Player Resende14 = new Player(teamId, (teamId-1)*22 + ++j,"Timo Kimmich", "MED", 1, 0,
                    0, 0, 36, 63, 58, 64, 61, 67, 1, 3, "Germany", 1, 26, gameMode);
            Player Resende15 = new Player(teamId, (teamId-1)*22 + ++j,"Emil Larsson", "MED", 0, 0,
                    0, 0, 59, 55, 53, 65, 46, 74, 3, 2, "Sweden", 0, 31, gameMode);
            Player Resende16 = new Player(teamId, (teamId-1)*22 + ++j,"Luuk Kluivert", "MED", 0, 0,
                    0, 0, 64, 65, 44, 67, 69, 65, 3, 2, "Netherlands", 1, 25, gameMode);
            Player Resende17 = new Player(teamId, (teamId-1)*22 + ++j,"Sieben Praet", "MED", 1, 0,
                    0, 0, 75, 70, 37, 63, 76, 55, 3, 2, "Belgium", 1, 27, gameMode);
            Player Resende18 = new Player(teamId, (teamId-1)*22 + ++j,"Boli Meunier", "MED", 1, 0,
                    0, 0, 26, 64, 57, 50, 45, 63, 1, 3, "Belgium", 0, 30, gameMode);
            Player Resende19 = new Player(teamId, (teamId-1)*22 + ++j,"Yussuf Ronnow", "ATK", 1, 0,
                    0, 0, 41, 52, 56, 53, 27, 68, 2, 3, "Denmark", 1, 27, gameMode);
            Player Resende20 = new Player(teamId, (teamId-1)*22 + ++j,"Romelu Schrijvers", "ATK", 1, 0,
                    0, 0, 36, 60, 57, 71, 52, 75, 1, 3, "Belgium", 0, 29, gameMode);
            Player Resende21 = new Player(teamId, (teamId-1)*22 + ++j,"Sylvain Allard", "ATK", 0, 0,
                    0, 0, 22, 65, 70, 65, 45, 70, 1, 3, "France", 1, 24, gameMode);

            lista_jogadores.add(Resende);
            lista_jogadores.add(Resende1);
            lista_jogadores.add(Resende2);
            lista_jogadores.add(Resende3);
            lista_jogadores.add(Resende4);
            lista_jogadores.add(Resende5);
            lista_jogadores.add(Resende6);
            lista_jogadores.add(Resende7);
            lista_jogadores.add(Resende8);
            lista_jogadores.add(Resende9);
            lista_jogadores.add(Resende10);
            lista_jogadores.add(Resende11);
            lista_jogadores.add(Resende12);
            lista_jogadores.add(Resende13);
            lista_jogadores.add(Resende14);
            lista_jogadores.add(Resende15);
            lista_jogadores.add(Resende16);
            lista_jogadores.add(Resende17);
            lista_jogadores.add(Resende18);
            lista_jogadores.add(Resende19);
            lista_jogadores.add(Resende20);
            lista_jogadores.add(Resende21);

            // Every branch saves its list in one call and then closes the helper, so each path
            // closes it once.
            gameDb.savePlayers2(lista_jogadores);
            gameDb.close();

        }
        else if(experiencing == 1)
        {
            Player Resende = new Player(teamId, (teamId-1)*22 + ++j, "Richmond Ashimeru", "GK", 0, 60,
                    58, 60, 0, 0, 0, 0, 0, 0, 0, 0, "Ghana", 1, 18, gameMode);
            Player Resende1 = new Player(teamId, (teamId-1)*22 + ++j,"Dodo Cipriano", "GK", 0, 69,
                    58, 46, 0, 0, 0, 0, 0,0, 0, 0, "Brazil", 1, 27, gameMode);
            Player Resende2 = new Player(teamId, (teamId-1)*22 + ++j,"Frederik Andersen", "GK", 0, 66,
                    61, 40, 0, 0, 0, 0, 0, 0, 0, 0, "Denmark", 0, 31, gameMode);
            Player Resende3 = new Player(teamId, (teamId-1)*22 + ++j,"Alphonse Malcuit", "DEF", 0, 0,
                    0, 0, 55, 37, 23, 27, 62, 70, 3, 1, "France", 1, 27, gameMode);
            Player Resende4 = new Player(teamId, (teamId-1)*22 + ++j,"Iago Canales", "DEF", 1, 0,
                    0, 0, 48, 51, 44, 50, 70, 68, 2, 3, "Spain", 1, 27, gameMode);
            Player Resende5 = new Player(teamId, (teamId-1)*22 + ++j,"Presnel Sissoko", "DEF", 0, 0,
                    0, 0, 67, 42, 44, 44, 62, 68, 2, 3, "France", 0, 31, gameMode);
            Player Resende6 = new Player(teamId, (teamId-1)*22 + ++j,"Morgan Pavard", "DEF", 0, 0,
                    0, 0, 59, 39, 13, 17, 74, 70, 3, 1, "France", 1, 27, gameMode);
            Player Resende7 = new Player(teamId, (teamId-1)*22 + ++j,"Zaydou Coman", "DEF", 1, 0,
                    0, 0, 49, 61, 45, 50, 45, 63, 2, 3, "France", 1, 27, gameMode);
            Player Resende8 = new Player(teamId, (teamId-1)*22 + ++j,"Jules Lloris", "DEF", 0, 0,
                    0, 0, 67, 52, 24, 40, 62, 68, 3,1, "France", 0, 31, gameMode);
            Player Resende9 = new Player(teamId, (teamId-1)*22 + ++j,"Michael Longstaff", "DEF", 0, 0,
                    0, 0, 65, 66, 41, 58, 25, 31, 3, 1, "England", 1, 27, gameMode);
            Player Resende10 = new Player(teamId, (teamId-1)*22 + ++j,"Hamza Darlow", "DEF", 0, 0,
                    0, 0, 73, 60, 23, 57, 60, 60, 3,1, "England", 1, 27, gameMode);
            Player Resende11 = new Player(teamId, (teamId-1)*22 + ++j,"Pierluigi Florenzi", "MED", 0, 0,
                    0, 0, 75,  58, 31, 33, 62, 63, 3, 1, "Italy", 0, 31, gameMode);
            Player Resende12 = new Player(teamId, (teamId-1)*22 + ++j,"Max Ulreich", "MED", 0, 0,
                    0, 0, 58, 66, 41, 41, 67, 54, 3, 2, "Germany", 1, 27, gameMode);
            Player Resende13 = new Player(teamId, (teamId-1)*22 + ++j,"Tiago Varela", "MED", 0, 0,
                    0, 0, 21, 62, 54, 62, 55, 40, 1, 3, "Portugal", 1, 27, gameMode);
            Player Resende14 = new Player(teamId, (teamId-1)*22 + ++j,"Timo Kimmich", "MED", 1, 0,
                    0, 0, 16, 63, 48, 64, 60, 67, 1, 3, "Germany", 1, 27, gameMode);
            Player Resende15 = new Player(teamId, (teamId-1)*22 + ++j,"Emil Larsson", "MED", 0, 0,
                    0, 0, 61, 55, 53, 65, 46, 59, 3, 2, "Sweden", 1, 27, gameMode);
            Player Resende16 = new Player(teamId, (teamId-1)*22 + ++j,"Luuk Kluivert", "MED", 0, 0,
                    0, 0, 61, 65, 74, 50, 70, 65, 3, 2, "Netherlands", 0, 31, gameMode);
            Player Resende17 = new Player(teamId, (teamId-1)*22 + ++j,"Sieben Praet", "MED", 1, 0,
                    0, 0, 75, 70, 47, 70, 66, 57, 3, 2, "Belgium", 0, 31, gameMode);
            Player Resende18 = new Player(teamId, (teamId-1)*22 + ++j,"Boli Meunier", "MED", 1, 0,
                    0, 0, 26, 64, 57, 60, 45, 63, 1, 3, "Belgium", 1, 27, gameMode);
            Player Resende19 = new Player(teamId, (teamId-1)*22 + ++j,"Hirving Gutierrez", "ATK", 1, 0,
                    0, 0, 41, 52, 56, 53, 27, 68, 2, 3, "Mexico", 1, 27, gameMode);
            Player Resende20 = new Player(teamId, (teamId-1)*22 + ++j,"Asmir Krunic", "ATK", 1, 0,
                    0, 0, 36, 60, 57, 65, 52, 67, 1, 3, "Bosnia and Herzegovina", 1, 27, gameMode);
            Player Resende21 = new Player(teamId, (teamId-1)*22 + ++j,"Clement Fernandez", "ATK", 0, 0,
                    0, 0, 22, 53, 61, 64, 56, 50, 1, 3, "France", 0, 31, gameMode);

            lista_jogadores.add(Resende);
            lista_jogadores.add(Resende1);
            lista_jogadores.add(Resende2);
            lista_jogadores.add(Resende3);
            lista_jogadores.add(Resende4);
            lista_jogadores.add(Resende5);
            lista_jogadores.add(Resende6);
            lista_jogadores.add(Resende7);
            lista_jogadores.add(Resende8);
            lista_jogadores.add(Resende9);
            lista_jogadores.add(Resende10);
            lista_jogadores.add(Resende11);
            lista_jogadores.add(Resende12);
            lista_jogadores.add(Resende13);
            lista_jogadores.add(Resende14);
            lista_jogadores.add(Resende15);
            lista_jogadores.add(Resende16);
            lista_jogadores.add(Resende17);
            lista_jogadores.add(Resende18);
            lista_jogadores.add(Resende19);
            lista_jogadores.add(Resende20);
            lista_jogadores.add(Resende21);

            gameDb.savePlayers2(lista_jogadores);
            gameDb.close();
        }
        else
        {
            // Default branch, reached with the 2 sent by buttonOption1.
            Player Resende = new Player(teamId, (teamId-1)*22 + ++j,"Maxwel Michael", "GK", 0, 63,
                    58, 70, 0, 0, 0, 0, 0, 0, 0, 0, "Ivory Coast", 1, 27, gameMode);
            Player Resende1 = new Player(teamId, (teamId-1)*22 + ++j,"Gabriel Silva", "GK", 0, 59,
                    68, 56, 0, 0, 0, 0, 0, 0, 0, 0, "Brazil", 2, 19, gameMode);
            Player Resende2 = new Player(teamId, (teamId-1)*22 + ++j,"Portu Iglesias", "GK", 0, 75,
                    61, 50, 0, 0, 0, 0, 0, 0, 0, 0, "Spain", 1, 28, gameMode);
            Player Resende3 = new Player(teamId, (teamId-1)*22 + ++j,"Stefano Cataldi", "DEF", 0, 0,
                    0, 0, 55, 57, 32, 35, 70, 70, 3, 1, "Italy", 1, 23, gameMode);
            Player Resende4 = new Player(teamId, (teamId-1)*22 + ++j,"Ulisses Zesiger", "DEF", 1, 0,
                    0, 0, 60, 61, 50, 66, 53, 78, 2, 3, "Switzerland", 1, 26, gameMode);
            Player Resende5 = new Player(teamId, (teamId-1)*22 + ++j,"Jordi Pedraza", "DEF", 0, 0,
                    0, 0, 64, 55, 44, 40, 62, 66, 2, 3, "Spain", 1, 29, gameMode);
            Player Resende6 = new Player(teamId, (teamId-1)*22 + ++j,"Miguel Cardoso", "DEF", 0, 0,
                    0, 0, 75, 50, 30, 40, 75, 75, 3, 1, "Portugal", 0, 32, gameMode);
            Player Resende7 = new Player(teamId, (teamId-1)*22 + ++j,"Chuba Shelvey", "DEF", 1, 0,
                    0, 0, 60, 51, 60, 60, 53, 68, 2, 3, "England", 2, 22, gameMode);
            Player Resende8 = new Player(teamId, (teamId-1)*22 + ++j,"Ibrahima Cuisance", "DEF", 0, 0,
                    0, 0, 67, 58, 44, 40, 62, 68, 3,1, "France", 1, 21, gameMode);
            Player Resende9 = new Player(teamId, (teamId-1)*22 + ++j,"Vitinho Luiz", "DEF", 0, 0,
                    0, 0, 65, 66, 44, 32, 55, 41, 3, 1, "Brazil", 1, 24, gameMode);
            Player Resende10 = new Player(teamId, (teamId-1)*22 + ++j,"Silvan Fassnacht", "DEF", 0, 0,
                    0, 0, 73, 61, 33, 57, 70, 50, 3,1, "Switzerland", 1, 27, gameMode);
            Player Resende11 = new Player(teamId, (teamId-1)*22 + ++j,"Daniil Shatov", "MED", 0, 0,
                    0, 0, 66,  65, 31, 33, 68, 63, 3, 1, "Russia", 1, 30, gameMode);
            Player Resende12 = new Player(teamId, (teamId-1)*22 + ++j,"Philipp Schlager", "MED", 0, 0,
                    0, 0, 58, 66, 41, 61, 64, 54, 3, 2, "Austria", 0, 33, gameMode);
            Player Resende13 = new Player(teamId, (teamId-1)*22 + ++j,"Jo\u00e3o Lavos", "MED", 0, 0,
                    0, 0, 41, 69, 54, 78, 45, 55, 1, 3, "Portugal", 3, 19, gameMode);
            Player Resende14 = new Player(teamId, (teamId-1)*22 + ++j,"Gianluca Piccini", "MED", 1, 0,
                    0, 0, 16, 65, 58, 44, 74, 71, 1, 3, "Italy", 2, 22, gameMode);
            Player Resende15 = new Player(teamId, (teamId-1)*22 + ++j,"Simon Jacques", "MED", 1, 0,
                    0, 0, 74, 70, 27, 35, 66, 74, 3, 1, "Belgium", 1, 27, gameMode);
            Player Resende16 = new Player(teamId, (teamId-1)*22 + ++j,"Dele Lascelles", "MED", 0, 0,
                    0, 0, 51, 65, 44, 45, 73, 55, 3, 2, "England", 1, 28, gameMode);
            Player Resende17 = new Player(teamId, (teamId-1)*22 + ++j,"Marquinhos Maia", "MED", 1, 0,
                    0, 0, 55, 70, 37, 70, 66, 71, 3, 2, "Brazil", 0, 31, gameMode);
            Player Resende18 = new Player(teamId, (teamId-1)*22 + ++j,"Hans Babel", "MED", 1, 0,
                    0, 0, 26, 64, 57, 50, 65, 63, 1, 3, "Netherlands", 1, 27, gameMode);
            Player Resende19 = new Player(teamId, (teamId-1)*22 + ++j,"Caglar Tufan", "ATK", 1, 0,
                    0, 0, 41, 62, 66, 53, 70, 68, 2, 3, "Turkey", 1, 26, gameMode);
            Player Resende20 = new Player(teamId, (teamId-1)*22 + ++j,"Liziero Alves", "ATK", 1, 0,
                    0, 0, 36, 60, 67, 71, 52, 75, 1, 3, "Brazil", 1, 25, gameMode);
            Player Resende21 = new Player(teamId, (teamId-1)*22 + ++j,"Adrien Tolisso", "ATK", 0, 0,
                    0, 0, 22, 58, 72, 67, 56, 74, 1, 3, "France", 1, 24, gameMode);

            lista_jogadores.add(Resende);
            lista_jogadores.add(Resende1);
            lista_jogadores.add(Resende2);
            lista_jogadores.add(Resende3);
            lista_jogadores.add(Resende4);
            lista_jogadores.add(Resende5);
            lista_jogadores.add(Resende6);
            lista_jogadores.add(Resende7);
            lista_jogadores.add(Resende8);
            lista_jogadores.add(Resende9);
            lista_jogadores.add(Resende10);
            lista_jogadores.add(Resende11);
            lista_jogadores.add(Resende12);
            lista_jogadores.add(Resende13);
            lista_jogadores.add(Resende14);
            lista_jogadores.add(Resende15);
            lista_jogadores.add(Resende16);
            lista_jogadores.add(Resende17);
            lista_jogadores.add(Resende18);
            lista_jogadores.add(Resende19);
            lista_jogadores.add(Resende20);
            lista_jogadores.add(Resende21);

            gameDb.savePlayers2(lista_jogadores);
            gameDb.close();
        }
    }

    /**
     * For every team, picks one matching entry at random from each of four source lists, or 0 when
     * a list has no entry for that team's division. It then stores the five picks in one batch update.
     * Because every match draws a fresh random number and the highest draw wins, each matching
     * entry is about equally likely to be picked.
     */
    private void scoutRegions()
    {
        ContractsDbHelper tv_contracts_database = new ContractsDbHelper(this);
        ArrayList<TvContract> contract_list = tv_contracts_database.getAllContracts();
        tv_contracts_database.close();

        // getCandidates and getScouts come from the same store; the list from getScouts feeds two
        // separate picks below.
        DraftCandidateStoreA regional_database = new DraftCandidateStoreA(this);
        ArrayList<CountryScoutEntry> contract_list_3 = regional_database.getCandidates();
        ArrayList<CountryScoutEntry> contract_list_4 = regional_database.getScouts();
        regional_database.close();

        ClubScoutStore contract_database = new ClubScoutStore(this);
        ArrayList<GoalkeeperProfile> contract_list_2 = contract_database.getGoalkeeperProfiles();
        contract_database.close();

        //Load All Teams
        GameDatabase db = new GameDatabase(this);
        // This GameDatabase stays open across the loop and is closed only after the batch update.
        ArrayList<ClubValuation> times = db.loadAllTeams();

        // Keyed by team id, as updateTeamSponsorships writes each key's row.
        HashMap<Integer, Integer> tvRightsByTeam = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> shirtSponsorByTeam = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> stadiumSponsorByTeam = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> otherSponsor1ByTeam = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> otherSponsor2ByTeam = new HashMap<Integer, Integer>();

        // Each list is filtered to entries whose getTeamId equals the team's division, not its
        // team id; a team in division 2 draws only from entries whose getTeamId is 2.
        for(int i = 0; i < times.size(); i++)
        {
            // highestDraw restarts at 0 for each list, and a matching entry replaces the current
            // pick only when its draw is strictly higher. With three matches drawing 0.2, 0.7 and
            // 0.5, the second entry's id is kept.
            double highestDraw = 0;
            int tvRightsId = 0;
            for(int j = 0; j < contract_list.size(); j++)
            {
                if(contract_list.get(j).getTeamId() == times.get(i).getDivision())
                {
                    double draw = Math.random();
                    if(highestDraw < draw) {
                        tvRightsId = contract_list.get(j).getId();
                        highestDraw = draw;
                    }
                }
            }

            highestDraw = 0;
            int stadiumSponsorId = 0;
            for(int j = 0; j < contract_list_2.size(); j++)
            {
                if(contract_list_2.get(j).getTeamId() == times.get(i).getDivision())
                {
                    double draw = Math.random();
                    if(highestDraw < draw)
                    {
                        stadiumSponsorId = contract_list_2.get(j).getProfileId();
                        highestDraw = draw;
                    }
                }
            }

            highestDraw = 0;
            int shirtSponsorId = 0;

            for(int j = 0; j < contract_list_3.size(); j++)
            {
                if(contract_list_3.get(j).getTeamId() == times.get(i).getDivision())
                {
                    double draw = Math.random();
                    if(highestDraw < draw)
                    {
                        shirtSponsorId = contract_list_3.get(j).getScoutId();
                        highestDraw = draw;
                    }
                }
            }

            highestDraw = 0;
            int otherSponsor1Id = 0;
            for(int j = 0; j < contract_list_4.size(); j++)
            {
                if(contract_list_4.get(j).getTeamId() == times.get(i).getDivision())
                {
                    double draw = Math.random();
                    if(highestDraw < draw)
                    {
                        otherSponsor1Id = contract_list_4.get(j).getScoutId();
                        highestDraw = draw;
                    }
                }
            }

            // Draws again from the same list as otherSponsor1Id, independently, so both picks may land
            // on the same entry.
            highestDraw = 0;
            int otherSponsor2Id = 0;
            for(int j = 0; j < contract_list_4.size(); j++)
            {
                if(contract_list_4.get(j).getTeamId() == times.get(i).getDivision())
                {
                    double draw = Math.random();
                    if(highestDraw < draw)
                    {
                        otherSponsor2Id = contract_list_4.get(j).getScoutId();
                        highestDraw = draw;
                    }
                }
            }

            // Keys are team ids, so if loadAllTeams returned a team twice, the later picks would
            // replace the earlier ones.
            tvRightsByTeam.put(times.get(i).getTeamId(), tvRightsId);
            stadiumSponsorByTeam.put(times.get(i).getTeamId(), stadiumSponsorId);
            shirtSponsorByTeam.put(times.get(i).getTeamId(), shirtSponsorId);
            otherSponsor1ByTeam.put(times.get(i).getTeamId(), otherSponsor1Id);
            otherSponsor2ByTeam.put(times.get(i).getTeamId(), otherSponsor2Id);
        }
        // The argument order puts the stadium map before the shirt map, unlike the put order
        // above; the maps are matched by position.
        db.updateTeamSponsorships(tvRightsByTeam, stadiumSponsorByTeam, shirtSponsorByTeam, otherSponsor1ByTeam, otherSponsor2ByTeam);
        db.close();
    }

    /**
     * Chooses the id for the new save from MatchDatabase's save list. When the highest id equals
     * the number of saves, the code treats ids as filling 1 to max and returns the next one: ids
     * 1, 2, 3 give 4, and an empty list gives max 0 equal to size 0, so 1. Otherwise it scans from
     * the highest id down to 1, and each free id overwrites id_slot, so the lowest free id is
     * kept. Ids 1, 3, 4 give 2, and ids 2 and 5 give 1.
     */
    private int findFreeSlot() {
        MatchDatabase database = new MatchDatabase(this);
        ArrayList<TeamPlayer> idLista = database.getAllSaves();
        database.close();

        int max_id_number = 0;
        for(int i = 0; i < idLista.size(); i++)
        {
            if(idLista.get(i).getId() > max_id_number)
                max_id_number = idLista.get(i).getId();
        }

        if(max_id_number == idLista.size()) return max_id_number + 1;
        else {
            // Starting at 1 gives the method a value to return even if the scan records nothing.
            int id_slot = 1;
            for (int i = max_id_number; i > 0; i--) {
                boolean isFree = true;
                for (int j = 0; j < idLista.size(); j++) {
                    if (idLista.get(j).getId() == i) isFree = false;
                }
                if (isFree == true) id_slot = i;
            }
            return id_slot;
        }
    }

    /**
     * Writes the formation loaded for id_team under 0 in FormationDatabase, then calls
     * swapManagerTeams(id_team, 0) and sets the count, name, stars, division and nationality on
     * the id_team entry. clubName and clubNickname were read from entry 0 in onCreate, before this
     * swap, so the values onCreate saw end up on id_team.
     */
    private void initClubRecord(int id_team) {
        FormationDatabase db1 = new FormationDatabase(this);
        Formation escollido = db1.getFormationByTeam(id_team);
        db1.updateFormation(0, escollido);
        db1.close();

        GameDatabase db_2 = new GameDatabase(this);
        db_2.swapManagerTeams(id_team, 0);
        db_2.updateManagerTeamsCount(1.0, id_team);
        db_2.updateManagerName(clubName, id_team);
        db_2.updateManagerStars(1.0, id_team);
        // Division 5, with count and stars of 1.0, is set for every new club, whichever package
        // was chosen.
        db_2.updateManagerDivision(id_team, 5);
        db_2.updateManagerNationality(clubNickname, id_team);
        db_2.close();
    }

    /**
     * Copies two tables into slot id_save: the map from FormationDatabase.loadAllFormations into
     * BenchStore, and the formation list from PositionSaver into AssignmentStore. Each target is
     * cleared for id_save before saving, so the slot holds only this copy.
     */
    public void seedYouthAcademy(int id_save)
    {
        FormationDatabase permanent = new FormationDatabase(this);
        HashMap<String, Integer> coordens = permanent.loadAllFormations();
        permanent.close();

        BenchStore teamHistory = new BenchStore(this);
        teamHistory.clearBench(id_save);
        teamHistory.saveBench(coordens, id_save);
        teamHistory.close();

        PositionSaver d5 = new PositionSaver(this);
        ArrayList<Formation> tactics = d5.loadFormations();
        d5.close();

        AssignmentStore save = new AssignmentStore(this);
        save.clearAssignments(id_save);
        save.saveAssignments(tactics, id_save);
        save.close();
    }

    /**
     * Copies the injury map from InjuryStore into StandingsDatabase under id_save, without
     * clearing the slot first, unlike seedYouthAcademy.
     */
    public void seedRecords(int id_save)
    {
        InjuryStore d4 = new InjuryStore(this);
        StandingsDatabase database = new StandingsDatabase(this);
        HashMap<Integer, Integer> injuries = d4.getInjuries();
        database.saveInjuries(injuries, id_save);
        database.close();
        d4.close();
    }

    /**
     * Writes one fixed row of starting settings for slot id_save; the values do not depend on the
     * chosen package or the game mode.
     */
    public void seedTrainingFacilities(int id_save)
    {
        LeagueSettingsStore database5 = new LeagueSettingsStore(this);
        database5.saveSettings(50, 50 , 50, 50, 0, 0, 0, 1, 1, 1 ,0, 0, 0, id_save);
        database5.close();
    }

    /**
     * Last step of runSetup: it runs only if every earlier step returned, and an exception here
     * still leaves setupSucceeded false.
     */
    public void finishSetup() {
        CareerInitializer careerInitializer = new CareerInitializer(this);
        careerInitializer.initializeCareer();
        careerInitializer.close();
    }

    /**
     * Called only from onSetupFinished after a successful setup. Mode 5 opens the youth screen
     * with the ids that Youth_BegginingGameWonderkids.youthOf returns for teamId, plus screen 0;
     * any other mode opens MainMenu_2022.
     */
    private void openNextScreen() {
        if (gameMode == 5) {
            startActivity(new Intent(CreateClub_3.this, Youth_BegginingGameWonderkids.class)
                    .putIntegerArrayListExtra("array_ids", Youth_BegginingGameWonderkids.youthOf(this, teamId)).putExtra("screen", 0));
        } else {
            startActivity(new Intent(CreateClub_3.this, MainMenu_2022.class));
        }
        // finish removes this screen from the back stack, so pressing Back on the next screen does
        // not return to the package choice.
        finish();
    }

    /**
     * Runs on the UI thread. It skips navigation if the setup failed or the activity is already
     * finishing, so the next screen is not started on a partly built save or from a closing
     * activity.
     */
    private void onSetupFinished() {
        loadingOverlay.setVisibility(View.GONE);
        if (setupSucceeded && !isFinishing()) {
            openNextScreen();
        }
    }

    /**
     * The step order matters. League setup and the opening fixtures must exist before a slot is
     * chosen and filled. initClubRecord must come before seedSchedule, which reads the names it
     * writes. The finally block always releases the waiting thread, even if a step throws. In that
     * case the exception is logged, and the overlay is hidden without opening the next screen.
     */
    private void runSetup(CountDownLatch setupFinished) {
        // The reset comes first so that a value left by an earlier call cannot be read as success.
        setupSucceeded = false;
        try {
            scoutRegions();
            // Constructed with teamId, 1, 1 and true; its four calls run in this order on the same
            // instance, before any fixture or save work.
            SeasonSimulator leagueSetup = new SeasonSimulator(this, teamId, 1, 1, true);
            leagueSetup.selectPlayersToSell();
            leagueSetup.runTransferBids();
            leagueSetup.buildTransferList();
            leagueSetup.sellTransferListedPlayers();
            createFirstFixtures();
            // The slot is chosen after the league work but before seedSchedule registers it, so
            // the id is still free when it is taken.
            int id_save = findFreeSlot();
            initClubRecord(teamId);
            seedSchedule(id_save);
            seedStaff(id_save);
            seedFacilities(id_save);
            seedSponsors(id_save);
            seedTactics(id_save);
            seedRecords(id_save);
            seedTrainingFacilities(id_save);
            seedYouthAcademy(id_save);
            finishSetup();
            // Set only after finishSetup returns; a RuntimeException from any step above skips it.
            setupSucceeded = true;
        } catch (RuntimeException e) {
            // Only RuntimeException is caught; an Error still passes through the finally block, so
            // the latch is released either way.
            Log.e("error", "An error occurred", e);
        } finally {
            setupFinished.countDown();
        }
    }

    /**
     * Blocks its own thread until runSetup counts the latch down, then posts onSetupFinished to
     * the main thread, where views may be touched. Under the CountDownLatch memory rules, the
     * setupSucceeded write made before countDown is visible once await returns.
     */
    private void waitForSetup(CountDownLatch setupFinished) {
        try {
            setupFinished.await();
            runOnUiThread(this::onSetupFinished);
        } catch (InterruptedException ignored) {
        }
    }
    /**
     * Pins fontScale to 1.0 so text keeps the same size whatever font scale the device uses. The
     * configuration is copied before editing, so the base context's own object is left unchanged.
     * The override is applied here because applyOverrideConfiguration must be called before the
     * activity's resources are first used.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f; // default size
        applyOverrideConfiguration(config);
    }

    /**
     * Reads the intent extras and manager entry 0, then fills the four option rows. Option 1 shows
     * 60,000,000 for 25,000 seats, option 2 120,000,000 for 20,000, option 3 35,000,000 for
     * 38,000, and option 4 5,000,000 for 15,000. Each pair must stay equal to the cash and
     * capacity that button passes in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.createClub3);

        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(this, FontIds.starFont);

        NumberFormat formatter = NumberFormat.getInstance();

        // No fraction digits; grouping follows the default locale, so 60000000 shows as 60,000,000
        // in an English locale.
        formatter.setMaximumFractionDigits(0);

        Intent objIntent = getIntent();
        stadiumName = objIntent.getStringExtra("stadName");
        city = objIntent.getStringExtra("city");
        teamId = objIntent.getIntExtra("id_team", -1);
        gameMode = objIntent.getIntExtra("game_mode", 1);

        GameDatabase gameDb = new GameDatabase(this);
        // Entry 0 is read before setup runs; initClubRecord later writes these values under
        // teamId.
        clubName = gameDb.getManagerName(0);
        clubNickname = gameDb.getManagerNationality(0);
        gameDb.close();

        titleText = (TextView) findViewById(ResourceIds2.titleText);
        titleText.setText(getResources().getString(ResourceIds3.createClubTitle, clubName));

        loadingOverlay = findViewById(ResourceIds2.loadingOverlay);
        loadingText = findViewById(ResourceIds2.loadingText);

        buttonOption1 = (Button) findViewById(ResourceIds2.buttonOption1);
        buttonOption1.setOnClickListener(this);
        buttonOption2 = (Button) findViewById(ResourceIds2.buttonOption2);
        buttonOption2.setOnClickListener(this);
        buttonOption3 = (Button) findViewById(ResourceIds2.buttonOption3);
        buttonOption3.setOnClickListener(this);
        buttonOption4 = (Button) findViewById(ResourceIds2.buttonOption4);
        buttonOption4.setOnClickListener(this);

        priceText1 = (TextView) findViewById(ResourceIds2.priceText1);
        priceText2 = (TextView) findViewById(ResourceIds2.priceText2);
        priceText3 = (TextView) findViewById(ResourceIds2.priceText3);
        priceText4 = (TextView) findViewById(ResourceIds2.priceText4);

        capacityText1 = (TextView) findViewById(ResourceIds2.capacityText1);
        capacityText2 = (TextView) findViewById(ResourceIds2.capacityText2);
        capacityText3 = (TextView) findViewById(ResourceIds2.capacityText3);
        capacityText4 = (TextView) findViewById(ResourceIds2.capacityText4);

        staffWageText1 = (TextView) findViewById(ResourceIds2.staffWageText1);
        staffWageText2 = (TextView) findViewById(ResourceIds2.staffWageText2);
        staffWageText3 = (TextView) findViewById(ResourceIds2.staffWageText3);
        staffWageText4 = (TextView) findViewById(ResourceIds2.staffWageText4);

        youthWageText1 = (TextView) findViewById(ResourceIds2.youthWageText1);
        youthWageText2 = (TextView) findViewById(ResourceIds2.youthWageText2);
        youthWageText3 = (TextView) findViewById(ResourceIds2.youthWageText3);
        youthWageText4 = (TextView) findViewById(ResourceIds2.youthWageText4);

        staffWageText1.setTypeface(font);
        staffWageText2.setTypeface(font);
        staffWageText3.setTypeface(font);
        staffWageText4.setTypeface(font);
        youthWageText1.setTypeface(font);
        youthWageText2.setTypeface(font);
        youthWageText3.setTypeface(font);
        youthWageText4.setTypeface(font);

        // The three star resources are joined into five-symbol strings: starUp2 is one full and
        // four empty, starUp3 two full and three empty, starUp4 one full, one half and three
        // empty, and starUp5 four full and one empty.
        String secondWord = getString(ResourceIds3.starEmpty);
        String firstWord = getString(ResourceIds3.starFull);
        String thirdWord = getString(ResourceIds3.starHalf);

        String starUp2 = firstWord + secondWord + secondWord + secondWord
                + secondWord;
        String starUp3 = firstWord + firstWord + secondWord + secondWord
                + secondWord;
        String starUp4 = firstWord + thirdWord + secondWord + secondWord
                + secondWord;
        String starUp5 = firstWord + firstWord + firstWord + firstWord
                + secondWord;

        priceText1.setText(formatter.format(60000000));
        capacityText1.setText(formatter.format(25000));
        staffWageText1.setText(starUp3);
        youthWageText1.setText(starUp3);

        priceText2.setText(formatter.format(120000000));
        capacityText2.setText(formatter.format(20000));
        staffWageText2.setText(starUp3);
        youthWageText2.setText(starUp4);

        priceText3.setText(formatter.format(35000000));
        capacityText3.setText(formatter.format(38000));
        staffWageText3.setText(starUp5);
        youthWageText3.setText(starUp4);

        priceText4.setText(formatter.format(5000000));
        capacityText4.setText(formatter.format(15000));
        staffWageText4.setText(starUp2);
        youthWageText4.setText(starUp2);
        // The overlay starts hidden; showLoadingScreen shows it after a tap.
        loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Each button applies its package on the UI thread, writing stadium, cash and training through
     * assignPlayerAttributes and the squad through createStartingSquad, before showLoadingScreen
     * starts the background setup, so those rows exist when runSetup begins. Button 1 uses
     * stadium_value 2 and the default squad, button 2 uses stadium_value 2 and the 1.5 squad,
     * button 3 uses the last tier through 4 and the 1.5 squad, and button 4 uses stadium_value 1
     * and the 1 squad.
     */
    @Override
    public void onClick(View v) {
        if(v == buttonOption1){
            // The arguments are capacity, condition, stadium_value and cash, in that order.
            assignPlayerAttributes(25000, 2, 2, 60000000);
            createStartingSquad(2);
            showLoadingScreen();
        }
        if(v == buttonOption2)
        {
            assignPlayerAttributes(20000, 2, 2, 120000000);
            createStartingSquad(1.5);
            showLoadingScreen();
        }
        if(v == buttonOption3)
        {
            assignPlayerAttributes(38000, 4, 4,  35000000);
            createStartingSquad(1.5);
            showLoadingScreen();
        }
        if(v == buttonOption4)
        {
            assignPlayerAttributes(15000, 1, 1,  5000000);
            createStartingSquad(1);
            showLoadingScreen();
        }
    }
}
