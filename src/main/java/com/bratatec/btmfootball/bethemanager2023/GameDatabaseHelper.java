package com.bratatec.btmfootball.bethemanager2023;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Replaces the whole saved game with the given lists: it empties eleven tables, then refills
     * them one table at a time. Every list must be non-null, because each loop reads size() before
     * inserting anything. An empty list is allowed and leaves its table empty. A list with no
     * matching parameter has no table here, and a table with no list stays empty after the delete
     * pass.
     */
    void replaceAllTables(
            ArrayList<Stadium> stadiumList,
            ArrayList<Manager> managerList,
            ArrayList<ClubValuation> clubList,
            ArrayList<TransferRecord> transferList,
            ArrayList<SeasonStats> seasonStatsList,
            ArrayList<PlayerAttributes> financesList,
            ArrayList<Player> playerList,
            ArrayList<TeamHistory> teamHistoryList,
            ArrayList<LoanContract> loanContractList,
            ArrayList<ManagerHistory> managerHistoryList,
            ArrayList<PlayerXp> playerXpList) {

        // Every delete and insert below goes through this one handle. The writes happen in the
        // order written, so a later block can rely on the earlier tables already being cleared.
        SQLiteDatabase db = this.getWritableDatabase();

        // ---------------------------------------------------------
        // DELETE OLD DATA
        // ---------------------------------------------------------
        db.delete("player", null, null);
        // A null where-clause deletes every row. All eleven tables are cleared before any insert
        // starts, so old rows and new rows never coexist in a table. These deletes run outside the
        // transactions below, and each one commits on its own. If a later block fails, the cleared
        // tables stay cleared.
        db.delete("team", null, null);
        db.delete("manager", null, null);
        db.delete("stadium", null, null);
        db.delete("player_history", null, null);
        db.delete("finances_history", null, null);
        db.delete("transferHistory", null, null);
        db.delete("team_history", null, null);
        db.delete("loan_contracts", null, null);
        db.delete("manager_history", null, null);
        db.delete("player_xp", null, null);

        // ---------------------------------------------------------
        // MANAGER HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // One ContentValues object is reused for every row. That works only because each pass puts
        // the same full set of keys and overwrites every value from the previous row. A column
        // added to only some rows would carry the last row's value into the next insert.
        ContentValues m = new ContentValues();
        // Each row is inserted as its own statement. The surrounding transaction commits them
        // together, which keeps a large list from paying for a separate commit per row.
        for (int i = 0; i < managerHistoryList.size(); i++) {

            m.put("id", managerHistoryList.get(i).getId());
            m.put("id_team", managerHistoryList.get(i).getTeamId());
            m.put("season", managerHistoryList.get(i).getSeason());
            m.put("division", managerHistoryList.get(i).getDivision());
            m.put("place", managerHistoryList.get(i).getPlace());
            m.put("cup_round", managerHistoryList.get(i).getCupRound());
            m.put("transfersIn", managerHistoryList.get(i).getTransfersIn());
            m.put("transfersOut", managerHistoryList.get(i).getTransfersOut());

            // insert() reports a failed row by returning -1 rather than throwing. The loop ignores
            // that result, so a rejected row is skipped, and the rest of the list and the
            // transaction still go ahead.
            db.insert("manager_history", null, m);
        }
        // The commit is marked only after the loop has finished. If anything throws inside the
        // loop, endTransaction is never reached from here.
        db.setTransactionSuccessful();
        // Each table gets its own transaction, so tables commit one after another rather than all
        // at once. A failure in a later block cannot roll back tables that earlier blocks already
        // committed.
        db.endTransaction();

        // ---------------------------------------------------------
        // TEAM HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // Same reuse pattern as above: all eleven keys are overwritten on every pass, so values
        // never leak from one team-history row into the next.
        ContentValues th = new ContentValues();
        for (int i = 0; i < teamHistoryList.size(); i++) {

            th.put("id_team", teamHistoryList.get(i).getTeamId());
            th.put("season", teamHistoryList.get(i).getSeason());
            th.put("division", teamHistoryList.get(i).getDivision());
            th.put("place", teamHistoryList.get(i).getPlace());
            th.put("teamValue", teamHistoryList.get(i).getTeamValue());
            th.put("salariesYear", teamHistoryList.get(i).getSalariesYear());
            th.put("total_sponsor", teamHistoryList.get(i).getTotalSponsor());
            th.put("avg_attendance", teamHistoryList.get(i).getAvgAttendance());
            th.put("cup_round", teamHistoryList.get(i).getCupRound());
            th.put("transfersIn", teamHistoryList.get(i).getTransfersIn());
            th.put("transfersOut", teamHistoryList.get(i).getTransfersOut());
            db.insert("team_history", null, th);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // FINANCES HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // This block writes twenty-one finance columns per row, every one taken from a
        // PlayerAttributes getter. The column name on each line decides where a value lands, not
        // the getter name, so changing the order of these lines has no effect on the stored data.
        ContentValues fId = new ContentValues();
        for (int i = 0; i < financesList.size(); i++) {
            fId.put("id_team", financesList.get(i).getSpeed());
            fId.put("season", financesList.get(i).getStrength());
            fId.put("tvprizesYear", financesList.get(i).getPositioning());
            fId.put("sponsorperformanceYear", financesList.get(i).getDribbling());
            fId.put("upgradeYear", financesList.get(i).getPace());
            fId.put("prizesYear", financesList.get(i).getShooting());
            fId.put("injectionYear", financesList.get(i).getHeading());
            fId.put("merchadisingYear", financesList.get(i).getFitness());
            fId.put("sponsorYear", financesList.get(i).getFinishing());
            fId.put("tvRightsYear", financesList.get(i).getCrossing());
            fId.put("bilheteiraYear", financesList.get(i).getStamina());
            fId.put("transfersIn", financesList.get(i).getAggression());
            fId.put("transfersOut", financesList.get(i).getVision());
            fId.put("salariesYear", financesList.get(i).getMarking());
            fId.put("sponsorStadium", financesList.get(i).getPassing());
            fId.put("sponsorShirt", financesList.get(i).getTackling());
            fId.put("sponsorOther1", financesList.get(i).getForm());
            fId.put("sponsorOther2", financesList.get(i).getAgility());
            fId.put("maintenanceYear", financesList.get(i).getMorale());
            fId.put("loans_income", financesList.get(i).getComposure());
            fId.put("loans_expense", financesList.get(i).getTechnique());
            db.insert("finances_history", null, fId);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // PLAYERS
        // ---------------------------------------------------------
        db.beginTransaction();
        // This reuses one object for the entire player list, with every column rewritten for each
        // player, including the "_now" attribute set further down.
        ContentValues values = new ContentValues();
        for (int i = 0; i < playerList.size(); i++) {

            values.put("id_team", playerList.get(i).getShirtNumber());
            values.put("id_jog", playerList.get(i).getSquadSlot());
            values.put("name", playerList.get(i).getName());
            values.put("posicao", playerList.get(i).getPosition());
            values.put("posicao_id", playerList.get(i).getPositionGroup());
            values.put("valor", playerList.get(i).getValue());
            values.put("salario", playerList.get(i).getMarketValue());
            values.put("appearance_fee", playerList.get(i).getInjury());
            values.put("handling", playerList.get(i).getGoals());
            values.put("concentration", playerList.get(i).getAssists());
            values.put("aerial", playerList.get(i).getYellowCards());
            values.put("defence", playerList.get(i).getPasses());
            values.put("passing", playerList.get(i).getTackles());
            values.put("attacking", playerList.get(i).getChances());
            values.put("skill", playerList.get(i).getInterceptions());
            values.put("physical", playerList.get(i).getShots());
            values.put("pace", playerList.get(i).getMatches());
            values.put("moral", playerList.get(i).getForm());
            values.put("fitness", playerList.get(i).getFitness());

            values.put("handling_now", playerList.get(i).getDiving());
            values.put("concentration_now", playerList.get(i).getHandling());
            values.put("aerial_now", playerList.get(i).getPositioning());
            values.put("defence_now", playerList.get(i).getPace());
            values.put("passing_now", playerList.get(i).getShooting());
            values.put("attacking_now", playerList.get(i).getPassing());
            values.put("skill_now", playerList.get(i).getDribbling());
            values.put("physical_now", playerList.get(i).getDefending());
            values.put("pace_now", playerList.get(i).getPhysique());
            values.put("overall_now", playerList.get(i).getOverall());
            values.put("stars", playerList.get(i).getStars());
            values.put("nacionality", playerList.get(i).getSummary());
            values.put("defensive_rate", playerList.get(i).getTier());
            values.put("attacking_rate", playerList.get(i).getRole());
            values.put("squad_harmony", playerList.get(i).getFatigue());
            values.put("posicao_id_2", playerList.get(i).getPositionVariant());
            // This stores a boolean. ContentValues keeps it as a Boolean, and SQLite saves it as 1
            // or 0 in the isSuspended column.
            values.put("isSuspended", playerList.get(i).isInjured());
            values.put("nYellow", playerList.get(i).getEnergy());
            values.put("nRed", playerList.get(i).getTraining());
            values.put("potential", playerList.get(i).getTactic());
            values.put("age", playerList.get(i).getAge());
            // Player rows are written after the finance block and before the team block. No id
            // from one table is read back here, so this order carries no dependency between them.
            db.insert("player", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // TEAMS
        // ---------------------------------------------------------
        db.beginTransaction();
        // The team row is the widest in the method, with every weekly and yearly finance pair
        // written side by side. Each iteration rewrites all of those keys.
        ContentValues tc = new ContentValues();

        for (int i = 0; i < clubList.size(); i++) {

            tc.put("id_team", clubList.get(i).getTeamId());
            tc.put("name", clubList.get(i).getName());
            tc.put("shortname", clubList.get(i).getShortName());
            tc.put("colorPrincipal", clubList.get(i).getColorPrincipal());
            tc.put("colorSecundary", clubList.get(i).getColorSecundary());
            tc.put("place", clubList.get(i).getPlace());
            tc.put("rank", clubList.get(i).getRank());
            tc.put("division", clubList.get(i).getDivision());
            tc.put("goalScored", clubList.get(i).getGoalScored());
            tc.put("goalConceded", clubList.get(i).getGoalConceded());
            tc.put("championship_1div", clubList.get(i).getChampionship1Div());
            tc.put("championship_2div", clubList.get(i).getChampionship2Div());
            tc.put("championship_3div", clubList.get(i).getChampionship3Div());
            tc.put("championship_4div", clubList.get(i).getChampionship4Div());
            tc.put("championship_5div", clubList.get(i).getChampionship5Div());
            tc.put("cups", clubList.get(i).getCups());
            tc.put("points", clubList.get(i).getPoints());
            tc.put("wins", clubList.get(i).getWins());
            tc.put("draws", clubList.get(i).getDraws());
            tc.put("losses", clubList.get(i).getLosses());
            // This line reads the isCpu field directly instead of calling a getter. The value is
            // stored as the boolean isCPU column, saved as 1 or 0.
            tc.put("isCPU", clubList.get(i).isCpu);
            tc.put("isCup", clubList.get(i).getIsCup());
            tc.put("cash", clubList.get(i).getCash());
            tc.put("injectionWeek", clubList.get(i).getInjectionWeek());
            tc.put("injectionYear", clubList.get(i).getInjectionYear());
            tc.put("merchadisingWeek", clubList.get(i).getMerchadisingWeek());
            tc.put("merchadisingYear", clubList.get(i).getMerchadisingYear());
            tc.put("sponsorWeek", clubList.get(i).getSponsorWeek());
            tc.put("sponsorYear", clubList.get(i).getSponsorYear());
            tc.put("tvRightsWeek", clubList.get(i).getTvRightsWeek());
            tc.put("tvRightsYear", clubList.get(i).getTvRightsYear());
            tc.put("bilheteiraWeek", clubList.get(i).getBilheteiraWeek());
            tc.put("bilheteiraYear", clubList.get(i).getBilheteiraYear());
            tc.put("transfersIn", clubList.get(i).getTransfersIn());
            tc.put("transfersOut", clubList.get(i).getTransfersOut());
            tc.put("salariesWeek", clubList.get(i).getSalariesWeek());
            tc.put("salariesYear", clubList.get(i).getSalariesYear());
            // topTransferIn and topTransferOut get the same values that transfersIn and
            // transfersOut received a few lines above.
            tc.put("topTransferIn", clubList.get(i).getTransfersIn());
            tc.put("topTransferOut", clubList.get(i).getTransfersOut());
            tc.put("topTransferIn_id", clubList.get(i).getTopTransferInId());
            tc.put("topTransferOut_id", clubList.get(i).getTopTransferOutId());
            tc.put("allTransferIn", clubList.get(i).getAllTransferIn());
            tc.put("allTransferOut", clubList.get(i).getAllTransferOut());
            tc.put("numSeasonsLeft_sponsorship_shirt", clubList.get(i).getNumSeasonsLeftShirt());
            tc.put("numSeasonsLeft_sponsorship_other1", clubList.get(i).getNumSeasonsLeftOther1());
            tc.put("numSeasonsLeft_sponsorship_other2", clubList.get(i).getNumSeasonsLeftOther2());
            tc.put("numSeasonsLeft_sponsorship_stadium", clubList.get(i).getNumSeasonsLeftStadium());
            tc.put("numSeasonsLeft_tvRights", clubList.get(i).getNumSeasonsLeftTvRights());
            tc.put("teamValue", clubList.get(i).getTeamValue());
            tc.put("teamSalaries", clubList.get(i).getTeamSalaries());
            tc.put("badge", clubList.get(i).getBadge());
            tc.put("prizesWeek", clubList.get(i).getPrizesWeek());
            tc.put("prizesYear", clubList.get(i).getPrizesYear());
            tc.put("tvprizesWeek", clubList.get(i).getTvprizesWeek());
            tc.put("tvprizesYear", clubList.get(i).getTvprizesYear());
            tc.put("sponsorperformanceWeek", clubList.get(i).getSponsorperformanceWeek());
            tc.put("sponsorperformanceYear", clubList.get(i).getSponsorperformanceYear());
            tc.put("upgradeWeek", clubList.get(i).getUpgradeWeek());
            tc.put("upgradeYear", clubList.get(i).getUpgradeYear());
            tc.put("sponsor_stadium_year", clubList.get(i).getSponsorStadiumYear());
            tc.put("sponsor_shirt_year", clubList.get(i).getSponsorShirtYear());
            tc.put("sponsor_other1_year", clubList.get(i).getSponsorOther1Year());
            tc.put("sponsor_other2_year", clubList.get(i).getSponsorOther2Year());
            tc.put("id_sponsorship_stadium", clubList.get(i).getIdSponsorshipStadium());
            tc.put("id_sponsorship_shirt", clubList.get(i).getIdSponsorshipShirt());
            tc.put("id_sponsorship_other1", clubList.get(i).getIdSponsorshipOther1());
            tc.put("id_sponsorship_other2", clubList.get(i).getIdSponsorshipOther2());
            tc.put("id_tvRights", clubList.get(i).getIdTvRights());
            tc.put("loansIncomeWeek", clubList.get(i).getLoansIncomeWeek());
            tc.put("loansIncomeYear", clubList.get(i).getLoansIncomeYear());
            tc.put("loansExpenseWeek", clubList.get(i).getLoansExpenseWeek());
            tc.put("loansExpenseYear", clubList.get(i).getLoansExpenseYear());
            db.insert("team", null, tc);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // MANAGERS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Manager rows carry an explicit id, so the ids in managerList become the stored ids. Two
        // entries with the same id depend on the table's key rules to decide which one survives.
        ContentValues mc = new ContentValues();
        for (int i = 0; i < managerList.size(); i++) {

            mc.put("id", managerList.get(i).getId());
            mc.put("name", managerList.get(i).getName());
            mc.put("type", managerList.get(i).getType());
            mc.put("id_team", managerList.get(i).getTeamId());
            // This stores a boolean, saved as 1 or 0 in the active column.
            mc.put("active", managerList.get(i).isActive());
            mc.put("division", managerList.get(i).getDivision());
            mc.put("m_manobra", managerList.get(i).getManobra());

            mc.put("campeonatos_1div", managerList.get(i).getChampionships1Div());
            mc.put("campeonatos_2div", managerList.get(i).getChampionships2Div());
            mc.put("campeonatos_3div", managerList.get(i).getChampionships3Div());
            mc.put("campeonatos_4div", managerList.get(i).getChampionships4Div());
            mc.put("campeonatos_5div", managerList.get(i).getChampionships5Div());
            mc.put("tacas", managerList.get(i).getCups());
            mc.put("n_teams", managerList.get(i).getTeams());
            mc.put("n_promovido", managerList.get(i).getPromoted());
            mc.put("n_despromovido", managerList.get(i).getRelegated());
            mc.put("n_victories", managerList.get(i).getVictories());
            mc.put("nacionality", managerList.get(i).getNationality());
            mc.put("n_draws", managerList.get(i).getDraws());
            mc.put("n_losses", managerList.get(i).getLosses());
            mc.put("allTransferIn", managerList.get(i).getAllTransferIn());
            mc.put("allTransferOut", managerList.get(i).getAllTransferOut());
            mc.put("n_playersIn", managerList.get(i).getPlayersIn());
            mc.put("n_playersOut", managerList.get(i).getPlayersOut());
            mc.put("stars", managerList.get(i).getStars());
            mc.put("stars_indice", managerList.get(i).getStarsIndice());
            mc.put("n_fired", managerList.get(i).getFired());
            mc.put("percent_wins", managerList.get(i).getPercentWins());
            db.insert("manager", null, mc);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // STADIUMS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Each stadium row holds both attendance data and the training settings together with
        // their per-area season counters, all taken from one Stadium object.
        ContentValues sc = new ContentValues();
        for (int i = 0; i < stadiumList.size(); i++) {

            sc.put("id_team", stadiumList.get(i).getPlayerId());
            sc.put("name", stadiumList.get(i).getName());
            sc.put("lotacao_max", stadiumList.get(i).getReputation());
            sc.put("capacity", stadiumList.get(i).getLevel());
            sc.put("condition", stadiumList.get(i).getTier());
            sc.put("corporate", stadiumList.get(i).getContractTier());
            sc.put("physio", stadiumList.get(i).getMorale());
            sc.put("infirmary", stadiumList.get(i).getFacilityTier());
            sc.put("media_assistencia", stadiumList.get(i).getSalary());

            sc.put("n_espectatores_epoca", stadiumList.get(i).getPoints());
            sc.put("jogos_casa", stadiumList.get(i).getMatches());
            sc.put("manutencao_week", stadiumList.get(i).getGoals());
            sc.put("manutencao_year", stadiumList.get(i).getAssists());
            sc.put("recordAvgAttendance", stadiumList.get(i).getBestAverage());
            sc.put("recordMinAttendance", stadiumList.get(i).getExtra());
            sc.put("city", stadiumList.get(i).getCode());

            sc.put("percentFull", stadiumList.get(i).getPercentage());
            sc.put("media_assistencia_season", stadiumList.get(i).getAverageScore());
            sc.put("focus_training", stadiumList.get(i).getPotential());
            sc.put("training_intensity", stadiumList.get(i).getFitness());
            sc.put("training_goalkeeping", stadiumList.get(i).getKeeping());
            sc.put("training_defending", stadiumList.get(i).getDefending());
            sc.put("training_passing", stadiumList.get(i).getPassing());
            sc.put("training_attacking", stadiumList.get(i).getShooting());
            sc.put("training_skill", stadiumList.get(i).getDribbling());
            sc.put("training_physical", stadiumList.get(i).getStamina());
            sc.put("training_pace", stadiumList.get(i).getTrainingPace());
            sc.put("training_goalkeeping_seasons", stadiumList.get(i).getUCountdown());
            sc.put("training_defending_seasons", stadiumList.get(i).getVCountdown());
            sc.put("training_passing_seasons", stadiumList.get(i).getWCountdown());
            sc.put("training_attacking_seasons", stadiumList.get(i).getXCountdown());
            sc.put("training_skill_seasons", stadiumList.get(i).getYCountdown());
            sc.put("training_physical_seasons", stadiumList.get(i).getZCountdown());
            sc.put("training_pace_seasons", stadiumList.get(i).getACountdown());
            db.insert("stadium", null, sc);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // PLAYER HISTORY
        // ---------------------------------------------------------
        db.beginTransaction();
        // Player history rows set id, id_team and id_jog from the SeasonStats getters shown, so
        // those keys come straight from the list and are not generated here.
        ContentValues st = new ContentValues();
        for (int i = 0; i < seasonStatsList.size(); i++) {

            st.put("id_team", seasonStatsList.get(i).getGoalsFor());
            st.put("id_jog", seasonStatsList.get(i).getDraws());
            st.put("id", seasonStatsList.get(i).getTeamId());

            st.put("season", seasonStatsList.get(i).getYellowCards());
            st.put("value", seasonStatsList.get(i).getRedCards());
            st.put("goals", seasonStatsList.get(i).getWins());
            st.put("assists", seasonStatsList.get(i).getPoints());
            st.put("clean_sheets", seasonStatsList.get(i).getPlayed());
            st.put("appearances", seasonStatsList.get(i).getLosses());
            st.put("actual", seasonStatsList.get(i).getGoalsAgainst());
            st.put("id_pos", seasonStatsList.get(i).getRank());
            st.put("sumOfRatings", seasonStatsList.get(i).getAverage());
            db.insert("player_history", null, st);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // TRANSFERS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Transfer rows are written with no id column, so any row key comes from the table itself.
        // The order of transferList is the order the rows are inserted.
        ContentValues t = new ContentValues();
        for (int i = 0; i < transferList.size(); i++) {

            t.put("season", transferList.get(i).getSeason());
            t.put("week", transferList.get(i).getWeek());
            t.put("oldTeamID", transferList.get(i).getOldTeamId());
            t.put("newTeamID", transferList.get(i).getNewTeamId());
            t.put("playerValue", transferList.get(i).getPlayerValue());
            t.put("transferValue", transferList.get(i).getTransferValue());
            t.put("playerID", transferList.get(i).getPlayerId());
            t.put("transferType", transferList.get(i).getTransferType());

            db.insert("transferHistory", null, t);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // LOANS
        // ---------------------------------------------------------
        db.beginTransaction();
        // Loan contracts link a player to an owning team and a holding team through id_jog,
        // id_loan_owner and id_team.
        ContentValues l = new ContentValues();
        for (int i = 0; i < loanContractList.size(); i++) {

            l.put("id_jog", loanContractList.get(i).getPlayerId());
            l.put("id_loan_owner", loanContractList.get(i).getLoanOwnerId());
            l.put("id_team", loanContractList.get(i).getTeamId());
            l.put("weekly_month_fee", loanContractList.get(i).getMonthlyFee());
            l.put("salary_shared", loanContractList.get(i).getSalaryShared());
            db.insert("loan_contracts", null, l);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // ---------------------------------------------------------
        // PLAYER XP
        // ---------------------------------------------------------
        db.beginTransaction();
        // The player_xp table is rebuilt from playerXpList alone. An empty list leaves every
        // player without an xp row.
        ContentValues x = new ContentValues();
        for (int i = 0; i < playerXpList.size(); i++) {
            x.put("id_jog", playerXpList.get(i).getPlayerId());
            // Every xp row gets focus_training 0, whatever values it had before this method ran.
            // The values previously stored were removed by the delete pass.
            x.put("focus_training", 0);
            // Every xp row gets training_intensity 1. For example, with 300 players all 300 rows
            // receive focus_training 0 and intensity 1, and only the nine "_xp" columns vary
            // between them.
            x.put("training_intensity", 1);
            x.put("handling_xp", playerXpList.get(i).getHandlingXp());
            x.put("concentration_xp", playerXpList.get(i).getConcentrationXp());
            x.put("aerial_xp", playerXpList.get(i).getAerialXp());
            x.put("defence_xp", playerXpList.get(i).getDefenceXp());
            x.put("passing_xp", playerXpList.get(i).getPassingXp());
            x.put("attacking_xp", playerXpList.get(i).getAttackingXp());
            x.put("skill_xp", playerXpList.get(i).getSkillXp());
            x.put("physical_xp", playerXpList.get(i).getPhysicalXp());
            x.put("pace_xp", playerXpList.get(i).getPaceXp());
            db.insert("player_xp", null, x);
        }
        db.setTransactionSuccessful();
        // This is the last commit. After it returns, every table holds only the rows from the
        // lists passed in, minus any rows whose insert returned -1.
        db.endTransaction();
    }
}
