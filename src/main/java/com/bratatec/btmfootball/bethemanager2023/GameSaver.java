/*
 * Builds a fixed two-leg league calendar for five groups of fourteen clubs and keeps it as one
 * list of Fixture objects. The constructor builds the calendar at once from the group maps the
 * GameSession already holds, so the session's groups must be filled before a GameSaver is created.
 * saveAndRebuild reloads the session's data, re-sums player values, reassigns groups and then
 * rebuilds the list in place. Because the build reads the groups from the session, group
 * assignment must always come before a build. getFixtures hands out the same list, which a rebuild
 * empties and refills.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GameSaver {
    /**
     * Source of the five group maps read by buildFixtures and target of the loaders called by
     * saveAndRebuild; the constructor sets it and no method here replaces it, so both the build
     * and the reload work against the same session.
     */
    GameSession session;
    /**
     * Season number stamped on every fixture this class builds; it starts at 1 and no method here
     * assigns it, so every build so far uses the same value.
     */
    int season = 1;
    /**
     * Every fixture of all groups in build order: group 1 to 5, within a group round 1 to 26, and
     * within a round the seven matches in the order they are added. A full build holds 5 × 26 × 7
     * = 910 entries, so the fixture for group g, round r, match m (all counted from 1) sits at
     * index (g − 1) × 182 + (r − 1) × 7 + (m − 1). For example, the first match of round 1 in
     * group 2 is at index 182. The field is final, so a rebuild clears and refills this list
     * rather than swapping in a new one.
     */
    private final ArrayList fixtures = new ArrayList<>();

    /**
     * Builds the calendar straight away using the field season, which is already 1 because field
     * initialisers run before the constructor body. If the session's group getters return a null
     * map or a map missing any key from 1 to 14, this constructor throws a NullPointerException
     * and no object is made.
     */
    GameSaver(GameSession session){
        this.session = session;
        buildFixtures(season);
    }

    // 26 rounds per group: every club meets every other club once at home and once away
    private void buildFixtures(int season){

        // Holds whichever group map the current pass reads. Each round looks clubs up by the
        // Integer keys 1 to 14 and calls getId on the result, so a missing key or a null value
        // stops the whole build with a NullPointerException partway through, leaving earlier
        // groups' fixtures already added.
        HashMap<Integer, ClubValuation> groupTeams;

        // Groups are built one after another, so all 182 fixtures of group 1 are in the list
        // before any fixture of group 2. The same 26-round pattern of keys is reused for every
        // group; only the map the keys are looked up in changes.
        for (int currentGroup = 1; currentGroup<= 5; currentGroup++) {

            // Chooses the map by group number; every value other than 1 to 4 falls into the last
            // branch, and since the loop ends at 5, that branch is reached only for group 5.
            if (currentGroup == 1){
                groupTeams = session.getGroup1Teams();
            } else if (currentGroup == 2){
                groupTeams = session.getGroup2Teams();
            } else if (currentGroup == 3){
                groupTeams = session.getGroup3Teams();
            } else if (currentGroup == 4){
                groupTeams = session.getGroup4Teams();
            } else {
                groupTeams = session.getGroup5Teams();
            }

            // Each pass adds exactly the seven matches of one round. Only rounds 1 to 26 have a
            // branch, so raising the loop bound without adding branches would add nothing for the
            // extra rounds and leave the index layout unchanged.
            for (int round = 1; round <= 26; round++) {
                if (round == 1){

                    // Each Fixture gets the two club ids in the order the variable name gives
                    // them, then the season, the group and the round number. The round number is a
                    // literal in every branch rather than the loop variable, so a branch that is
                    // moved must have its literal changed as well. Round 1 uses each key from 1 to
                    // 14 exactly once (5, 4, 12, 14, 10, 3, 1, 7, 6, 8, 11, 9, 2, 13), so every
                    // club plays once in the round.
                    Fixture homeVSAwayT5VST4 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(4).getId(),season,currentGroup,1);
                    Fixture homeVSAwayT12VST14 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(14).getId(),season,currentGroup,1);
                    Fixture homeVSAwayT10VST3 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(3).getId(),season,currentGroup,1);
                    Fixture homeVSAwayT1VST7 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(7).getId(),season,currentGroup,1);
                    Fixture homeVSAwayT6VST8 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(8).getId(),season,currentGroup,1);

                    Fixture homeVSAwayT11VST9 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(9).getId(),season,currentGroup,1);
                    Fixture homeVSAwayT2VST13 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(13).getId(),season,currentGroup,1);

                    // The order of these adds decides each match's index within the round.
                    // Reordering them leaves the schedule the same but moves where callers find a
                    // given match in the list.
                    fixtures.add(homeVSAwayT5VST4); fixtures.add(homeVSAwayT12VST14); fixtures.add(homeVSAwayT10VST3); fixtures.add(homeVSAwayT1VST7); fixtures.add(homeVSAwayT6VST8); fixtures.add(homeVSAwayT11VST9); fixtures.add(homeVSAwayT2VST13);
                } else  if (round == 2){

                    // Key 5 shows how the first half is laid out. Across rounds 1 to 13 it meets
                    // each of the other thirteen keys exactly once, in the order 4, 14, 3, 7, 8,
                    // 9, 13, 2, 11, 6, 1, 10, 12. It is listed first in round 1, second here in
                    // round 2, and keeps alternating in the same way.
                    Fixture homeVSAwayT14VST5 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(5).getId(),season,currentGroup,2);
                    Fixture homeVSAwayT3VST4 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(4).getId(),season,currentGroup,2);
                    Fixture homeVSAwayT7VST12 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(12).getId(),season,currentGroup,2);
                    Fixture homeVSAwayT8VST10 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(10).getId(),season,currentGroup,2);
                    Fixture homeVSAwayT9VST1 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(1).getId(),season,currentGroup,2);

                    Fixture homeVSAwayT13VST6 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(6).getId(),season,currentGroup,2);
                    Fixture homeVSAwayT2VST11 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(11).getId(),season,currentGroup,2);

                    fixtures.add(homeVSAwayT14VST5); fixtures.add(homeVSAwayT3VST4); fixtures.add(homeVSAwayT7VST12); fixtures.add(homeVSAwayT8VST10); fixtures.add(homeVSAwayT9VST1); fixtures.add(homeVSAwayT13VST6); fixtures.add(homeVSAwayT2VST11);

                } else  if (round == 3){

                    Fixture homeVSAwayT5VST3 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(3).getId(),season,currentGroup,3);
                    Fixture homeVSAwayT14VST7 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(7).getId(),season,currentGroup,3);
                    Fixture homeVSAwayT4VST8 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(8).getId(),season,currentGroup,3);
                    Fixture homeVSAwayT12VST9 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(9).getId(),season,currentGroup,3);
                    Fixture homeVSAwayT10VST13 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(13).getId(),season,currentGroup,3);

                    Fixture homeVSAwayT1VST2 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(2).getId(),season,currentGroup,3);
                    Fixture homeVSAwayT6VST11 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(11).getId(),season,currentGroup,3);

                    fixtures.add(homeVSAwayT5VST3); fixtures.add(homeVSAwayT14VST7); fixtures.add(homeVSAwayT4VST8); fixtures.add(homeVSAwayT12VST9); fixtures.add(homeVSAwayT10VST13); fixtures.add(homeVSAwayT1VST2); fixtures.add(homeVSAwayT6VST11);
                } else  if (round == 4){

                    Fixture homeVSAwayT7VST5 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(5).getId(),season,currentGroup,4);
                    Fixture homeVSAwayT8VST3 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(3).getId(),season,currentGroup,4);
                    Fixture homeVSAwayT9VST14 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(14).getId(),season,currentGroup,4);
                    Fixture homeVSAwayT13VST4 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(4).getId(),season,currentGroup,4);
                    Fixture homeVSAwayT2VST12 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(12).getId(),season,currentGroup,4);

                    Fixture homeVSAwayT11VST10 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(10).getId(),season,currentGroup,4);
                    Fixture homeVSAwayT6VST1 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(1).getId(),season,currentGroup,4);

                    fixtures.add(homeVSAwayT7VST5); fixtures.add(homeVSAwayT8VST3); fixtures.add(homeVSAwayT9VST14); fixtures.add(homeVSAwayT13VST4); fixtures.add(homeVSAwayT2VST12); fixtures.add(homeVSAwayT11VST10); fixtures.add(homeVSAwayT6VST1);
                } else  if (round == 5){

                    Fixture homeVSAwayT5VST8 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(8).getId(),season,currentGroup,5);
                    Fixture homeVSAwayT7VST9 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(9).getId(),season,currentGroup,5);
                    Fixture homeVSAwayT3VST13 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(13).getId(),season,currentGroup,5);
                    Fixture homeVSAwayT14VST2 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(2).getId(),season,currentGroup,5);
                    Fixture homeVSAwayT4VST11 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(11).getId(),season,currentGroup,5);

                    Fixture homeVSAwayT12VST6 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(6).getId(),season,currentGroup,5);
                    Fixture homeVSAwayT10VST1 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(1).getId(),season,currentGroup,5);

                    fixtures.add(homeVSAwayT5VST8); fixtures.add(homeVSAwayT7VST9); fixtures.add(homeVSAwayT3VST13); fixtures.add(homeVSAwayT14VST2); fixtures.add(homeVSAwayT4VST11); fixtures.add(homeVSAwayT12VST6); fixtures.add(homeVSAwayT10VST1);
                } else  if (round == 6){
                    Fixture homeVSAwayT9VST5 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(5).getId(),season,currentGroup,6);
                    Fixture homeVSAwayT13VST8 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(8).getId(),season,currentGroup,6);
                    Fixture homeVSAwayT2VST7 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(7).getId(),season,currentGroup,6);
                    Fixture homeVSAwayT11VST3 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(3).getId(),season,currentGroup,6);
                    Fixture homeVSAwayT6VST14 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(14).getId(),season,currentGroup,6);
                    Fixture homeVSAwayT1VST4 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(4).getId(),season,currentGroup,6);
                    Fixture homeVSAwayT10VST12 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(12).getId(),season,currentGroup,6);

                    fixtures.add(homeVSAwayT9VST5); fixtures.add(homeVSAwayT13VST8); fixtures.add(homeVSAwayT2VST7); fixtures.add(homeVSAwayT11VST3); fixtures.add(homeVSAwayT6VST14); fixtures.add(homeVSAwayT1VST4); fixtures.add(homeVSAwayT10VST12);
                } else  if (round == 7){
                    Fixture homeVSAwayT5VST13 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(13).getId(),season,currentGroup,7);
                    Fixture homeVSAwayT9VST2 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(2).getId(),season,currentGroup,7);
                    Fixture homeVSAwayT8VST11 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(11).getId(),season,currentGroup,7);
                    Fixture homeVSAwayT7VST6 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(6).getId(),season,currentGroup,7);
                    Fixture homeVSAwayT3VST1 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(1).getId(),season,currentGroup,7);
                    Fixture homeVSAwayT14VST10 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(10).getId(),season,currentGroup,7);
                    Fixture homeVSAwayT4VST12 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(12).getId(),season,currentGroup,7);

                    fixtures.add(homeVSAwayT5VST13); fixtures.add(homeVSAwayT9VST2); fixtures.add(homeVSAwayT8VST11); fixtures.add(homeVSAwayT7VST6); fixtures.add(homeVSAwayT3VST1); fixtures.add(homeVSAwayT14VST10); fixtures.add(homeVSAwayT4VST12);
                } else  if (round == 8){

                    Fixture homeVSAwayT2VST5 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(5).getId(),season,currentGroup,8);
                    Fixture homeVSAwayT11VST13 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(13).getId(),season,currentGroup,8);
                    Fixture homeVSAwayT6VST9 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(9).getId(),season,currentGroup,8);
                    Fixture homeVSAwayT1VST8 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(8).getId(),season,currentGroup,8);

                    Fixture homeVSAwayT10VST7 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(7).getId(),season,currentGroup,8);
                    Fixture homeVSAwayT12VST3 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(3).getId(),season,currentGroup,8);
                    Fixture homeVSAwayT4VST14 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(14).getId(),season,currentGroup,8);

                    fixtures.add(homeVSAwayT2VST5); fixtures.add(homeVSAwayT11VST13); fixtures.add(homeVSAwayT6VST9); fixtures.add(homeVSAwayT1VST8); fixtures.add(homeVSAwayT10VST7); fixtures.add(homeVSAwayT12VST3); fixtures.add(homeVSAwayT4VST14);
                } else  if (round == 9){

                    Fixture homeVSAwayT5VST11 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(11).getId(),season,currentGroup,9);
                    Fixture homeVSAwayT2VST6 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(6).getId(),season,currentGroup,9);
                    Fixture homeVSAwayT13VST1 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(1).getId(),season,currentGroup,9);
                    Fixture homeVSAwayT9VST10 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(10).getId(),season,currentGroup,9);
                    Fixture homeVSAwayT8VST12 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(12).getId(),season,currentGroup,9);

                    Fixture homeVSAwayT7VST4 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(4).getId(),season,currentGroup,9);
                    Fixture homeVSAwayT3VST14 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(14).getId(),season,currentGroup,9);

                    fixtures.add(homeVSAwayT5VST11); fixtures.add(homeVSAwayT2VST6); fixtures.add(homeVSAwayT13VST1); fixtures.add(homeVSAwayT9VST10); fixtures.add(homeVSAwayT8VST12); fixtures.add(homeVSAwayT7VST4); fixtures.add(homeVSAwayT3VST14);
                } else  if (round == 10){
                    // As in round 1, each of the fourteen keys appears once in this round: 6, 5,
                    // 1, 11, 10, 2, 12, 13, 4, 9, 14, 8, 3, 7. Any change to a pairing must keep
                    // this property, or a club would play twice in the round or miss it.
                    Fixture homeVSAwayT6VST5 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(5).getId(),season,currentGroup,10);
                    Fixture homeVSAwayT1VST11 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(11).getId(),season,currentGroup,10);
                    Fixture homeVSAwayT10VST2 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(2).getId(),season,currentGroup,10);
                    Fixture homeVSAwayT12VST13 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(13).getId(),season,currentGroup,10);
                    Fixture homeVSAwayT4VST9 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(9).getId(),season,currentGroup,10);
                    Fixture homeVSAwayT14VST8 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(8).getId(),season,currentGroup,10);
                    Fixture homeVSAwayT3VST7 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(7).getId(),season,currentGroup,10);

                    fixtures.add(homeVSAwayT6VST5); fixtures.add(homeVSAwayT1VST11); fixtures.add(homeVSAwayT10VST2); fixtures.add(homeVSAwayT12VST13); fixtures.add(homeVSAwayT4VST9); fixtures.add(homeVSAwayT14VST8); fixtures.add(homeVSAwayT3VST7);
                } else  if (round == 11){
                    Fixture homeVSAwayT5VST1 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(1).getId(),season,currentGroup,11);
                    Fixture homeVSAwayT6VST10 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(10).getId(),season,currentGroup,11);
                    Fixture homeVSAwayT11VST12 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(12).getId(),season,currentGroup,11);
                    Fixture homeVSAwayT2VST4 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(4).getId(),season,currentGroup,11);
                    Fixture homeVSAwayT13VST14 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(14).getId(),season,currentGroup,11);
                    Fixture homeVSAwayT9VST3 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(3).getId(),season,currentGroup,11);
                    Fixture homeVSAwayT8VST7 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(7).getId(),season,currentGroup,11);

                    fixtures.add(homeVSAwayT5VST1); fixtures.add(homeVSAwayT6VST10); fixtures.add(homeVSAwayT11VST12); fixtures.add(homeVSAwayT2VST4); fixtures.add(homeVSAwayT13VST14); fixtures.add(homeVSAwayT9VST3); fixtures.add(homeVSAwayT8VST7);
                } else  if (round == 12){
                    Fixture homeVSAwayT10VST5 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(5).getId(),season,currentGroup,12);
                    Fixture homeVSAwayT12VST1 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(1).getId(),season,currentGroup,12);
                    Fixture homeVSAwayT4VST6 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(6).getId(),season,currentGroup,12);
                    Fixture homeVSAwayT14VST11 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(11).getId(),season,currentGroup,12);
                    Fixture homeVSAwayT3VST2 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(2).getId(),season,currentGroup,12);
                    Fixture homeVSAwayT7VST13 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(13).getId(),season,currentGroup,12);
                    Fixture homeVSAwayT8VST9 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(9).getId(),season,currentGroup,12);

                    fixtures.add(homeVSAwayT10VST5); fixtures.add(homeVSAwayT12VST1); fixtures.add(homeVSAwayT4VST6); fixtures.add(homeVSAwayT14VST11); fixtures.add(homeVSAwayT3VST2); fixtures.add(homeVSAwayT7VST13); fixtures.add(homeVSAwayT8VST9);
                } else  if (round == 13){
                    // Round 13 closes the first half. After it, rounds 14 to 26 repeat rounds 1 to
                    // 13 in the same order with the two clubs of every match swapped.
                    Fixture homeVSAwayT5VST12 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(12).getId(),season,currentGroup,13);
                    Fixture homeVSAwayT10VST4 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(4).getId(),season,currentGroup,13);
                    Fixture homeVSAwayT1VST14 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(14).getId(),season,currentGroup,13);
                    Fixture homeVSAwayT6VST3 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(3).getId(),season,currentGroup,13);
                    Fixture homeVSAwayT11VST7 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(7).getId(),season,currentGroup,13);
                    Fixture homeVSAwayT2VST8 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(8).getId(),season,currentGroup,13);
                    Fixture homeVSAwayT13VST9 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(9).getId(),season,currentGroup,13);

                    fixtures.add(homeVSAwayT5VST12); fixtures.add(homeVSAwayT10VST4); fixtures.add(homeVSAwayT1VST14); fixtures.add(homeVSAwayT6VST3); fixtures.add(homeVSAwayT11VST7); fixtures.add(homeVSAwayT2VST8); fixtures.add(homeVSAwayT13VST9);
                } else  if (round == 14){
                    // Round 14 is round 1 with each pairing reversed (4 v 5 here against 5 v 4
                    // there, 14 v 12 against 12 v 14, and so on). Every later round r likewise
                    // reverses round r − 13. Changing a pairing in the first half therefore needs
                    // the reversed change thirteen rounds later to keep the two legs matched.
                    Fixture homeVSAwayT4VST5 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(5).getId(),season,currentGroup,14);
                    Fixture homeVSAwayT14VST12 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(12).getId(),season,currentGroup,14);
                    Fixture homeVSAwayT3VST10 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(10).getId(),season,currentGroup,14);
                    Fixture homeVSAwayT7VST1 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(1).getId(),season,currentGroup,14);
                    Fixture homeVSAwayT8VST6 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(6).getId(),season,currentGroup,14);
                    Fixture homeVSAwayT9VST11 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(11).getId(),season,currentGroup,14);
                    Fixture homeVSAwayT13VST2 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(2).getId(),season,currentGroup,14);

                    fixtures.add(homeVSAwayT4VST5); fixtures.add(homeVSAwayT14VST12); fixtures.add(homeVSAwayT3VST10); fixtures.add(homeVSAwayT7VST1); fixtures.add(homeVSAwayT8VST6); fixtures.add(homeVSAwayT9VST11); fixtures.add(homeVSAwayT13VST2);
                } else  if (round == 15){
                    Fixture homeVSAwayT5VST14 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(14).getId(),season,currentGroup,15);
                    Fixture homeVSAwayT4VST3 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(3).getId(),season,currentGroup,15);
                    Fixture homeVSAwayT12VST7 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(7).getId(),season,currentGroup,15);
                    Fixture homeVSAwayT10VST8 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(8).getId(),season,currentGroup,15);
                    Fixture homeVSAwayT1VST9 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(9).getId(),season,currentGroup,15);
                    Fixture homeVSAwayT6VST13 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(13).getId(),season,currentGroup,15);
                    Fixture homeVSAwayT11VST2 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(2).getId(),season,currentGroup,15);

                    fixtures.add(homeVSAwayT5VST14); fixtures.add(homeVSAwayT4VST3); fixtures.add(homeVSAwayT12VST7); fixtures.add(homeVSAwayT10VST8); fixtures.add(homeVSAwayT1VST9); fixtures.add(homeVSAwayT6VST13); fixtures.add(homeVSAwayT11VST2);
                } else  if (round == 16){
                    Fixture homeVSAwayT3VST5 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(5).getId(),season,currentGroup,16);
                    Fixture homeVSAwayT7VST14 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(14).getId(),season,currentGroup,16);
                    Fixture homeVSAwayT8VST4 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(4).getId(),season,currentGroup,16);
                    Fixture homeVSAwayT9VST12 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(12).getId(),season,currentGroup,16);
                    Fixture homeVSAwayT13VST10 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(10).getId(),season,currentGroup,16);
                    Fixture homeVSAwayT2VST1 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(1).getId(),season,currentGroup,16);
                    Fixture homeVSAwayT11VST6 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(6).getId(),season,currentGroup,16);

                    fixtures.add(homeVSAwayT3VST5); fixtures.add(homeVSAwayT7VST14); fixtures.add(homeVSAwayT8VST4); fixtures.add(homeVSAwayT9VST12); fixtures.add(homeVSAwayT13VST10); fixtures.add(homeVSAwayT2VST1); fixtures.add(homeVSAwayT11VST6);
                } else  if (round == 17){
                    Fixture homeVSAwayT5VST7 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(7).getId(),season,currentGroup,17);
                    Fixture homeVSAwayT3VST8 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(8).getId(),season,currentGroup,17);
                    Fixture homeVSAwayT14VST9 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(9).getId(),season,currentGroup,17);
                    Fixture homeVSAwayT4VST13 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(13).getId(),season,currentGroup,17);
                    Fixture homeVSAwayT12VST2 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(2).getId(),season,currentGroup,17);
                    Fixture homeVSAwayT10VST11 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(11).getId(),season,currentGroup,17);
                    Fixture homeVSAwayT1VST6 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(6).getId(),season,currentGroup,17);

                    fixtures.add(homeVSAwayT5VST7); fixtures.add(homeVSAwayT3VST8); fixtures.add(homeVSAwayT14VST9); fixtures.add(homeVSAwayT4VST13); fixtures.add(homeVSAwayT12VST2); fixtures.add(homeVSAwayT10VST11); fixtures.add(homeVSAwayT1VST6);
                } else  if (round == 18){
                    Fixture homeVSAwayT8VST5 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(5).getId(),season,currentGroup,18);
                    Fixture homeVSAwayT9VST7 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(7).getId(),season,currentGroup,18);
                    Fixture homeVSAwayT13VST3 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(3).getId(),season,currentGroup,18);
                    Fixture homeVSAwayT2VST14 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(14).getId(),season,currentGroup,18);
                    Fixture homeVSAwayT11VST4 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(4).getId(),season,currentGroup,18);
                    Fixture homeVSAwayT6VST12 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(12).getId(),season,currentGroup,18);
                    Fixture homeVSAwayT1VST10 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(10).getId(),season,currentGroup,18);

                    fixtures.add(homeVSAwayT8VST5); fixtures.add(homeVSAwayT9VST7); fixtures.add(homeVSAwayT13VST3); fixtures.add(homeVSAwayT2VST14); fixtures.add(homeVSAwayT11VST4); fixtures.add(homeVSAwayT6VST12); fixtures.add(homeVSAwayT1VST10);
                } else  if (round == 19){
                    Fixture homeVSAwayT5VST9 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(9).getId(),season,currentGroup,19);
                    Fixture homeVSAwayT8VST13 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(13).getId(),season,currentGroup,19);
                    Fixture homeVSAwayT7VST2 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(2).getId(),season,currentGroup,19);
                    Fixture homeVSAwayT3VST11 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(11).getId(),season,currentGroup,19);
                    Fixture homeVSAwayT14VST6 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(6).getId(),season,currentGroup,19);
                    Fixture homeVSAwayT4VST1 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(1).getId(),season,currentGroup,19);
                    Fixture homeVSAwayT12VST10 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(10).getId(),season,currentGroup,19);

                    fixtures.add(homeVSAwayT5VST9); fixtures.add(homeVSAwayT8VST13); fixtures.add(homeVSAwayT7VST2); fixtures.add(homeVSAwayT3VST11); fixtures.add(homeVSAwayT14VST6); fixtures.add(homeVSAwayT4VST1); fixtures.add(homeVSAwayT12VST10);
                } else  if (round == 20){
                    // Round 20 reverses round 7: 13 v 5 here answers 5 v 13 there, and the other
                    // six pairings are swapped in the same way.
                    Fixture homeVSAwayT13VST5 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(5).getId(),season,currentGroup,20);
                    Fixture homeVSAwayT2VST9 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(9).getId(),season,currentGroup,20);
                    Fixture homeVSAwayT11VST8 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(8).getId(),season,currentGroup,20);
                    Fixture homeVSAwayT6VST7 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(7).getId(),season,currentGroup,20);
                    Fixture homeVSAwayT1VST3 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(3).getId(),season,currentGroup,20);
                    Fixture homeVSAwayT10VST14 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(14).getId(),season,currentGroup,20);
                    Fixture homeVSAwayT12VST4 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(4).getId(),season,currentGroup,20);

                    fixtures.add(homeVSAwayT13VST5); fixtures.add(homeVSAwayT2VST9); fixtures.add(homeVSAwayT11VST8); fixtures.add(homeVSAwayT6VST7); fixtures.add(homeVSAwayT1VST3); fixtures.add(homeVSAwayT10VST14); fixtures.add(homeVSAwayT12VST4);
                } else  if (round == 21){
                    Fixture homeVSAwayT5VST2 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(2).getId(),season,currentGroup,21);
                    Fixture homeVSAwayT13VST11 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(11).getId(),season,currentGroup,21);
                    Fixture homeVSAwayT9VST6 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(6).getId(),season,currentGroup,21);
                    Fixture homeVSAwayT8VST1 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(1).getId(),season,currentGroup,21);
                    Fixture homeVSAwayT7VST10 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(10).getId(),season,currentGroup,21);
                    Fixture homeVSAwayT3VST12 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(12).getId(),season,currentGroup,21);
                    Fixture homeVSAwayT14VST4 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(4).getId(),season,currentGroup,21);

                    fixtures.add(homeVSAwayT5VST2); fixtures.add(homeVSAwayT13VST11); fixtures.add(homeVSAwayT9VST6); fixtures.add(homeVSAwayT8VST1); fixtures.add(homeVSAwayT7VST10); fixtures.add(homeVSAwayT3VST12); fixtures.add(homeVSAwayT14VST4);
                } else  if (round == 22){
                    Fixture homeVSAwayT11VST5 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(5).getId(),season,currentGroup,22);
                    Fixture homeVSAwayT6VST2 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(2).getId(),season,currentGroup,22);
                    Fixture homeVSAwayT1VST13 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(13).getId(),season,currentGroup,22);
                    Fixture homeVSAwayT10VST9 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(9).getId(),season,currentGroup,22);
                    Fixture homeVSAwayT12VST8 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(8).getId(),season,currentGroup,22);
                    Fixture homeVSAwayT4VST7 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(7).getId(),season,currentGroup,22);
                    Fixture homeVSAwayT14VST3 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(3).getId(),season,currentGroup,22);

                    fixtures.add(homeVSAwayT11VST5); fixtures.add(homeVSAwayT6VST2); fixtures.add(homeVSAwayT1VST13); fixtures.add(homeVSAwayT10VST9); fixtures.add(homeVSAwayT12VST8); fixtures.add(homeVSAwayT4VST7); fixtures.add(homeVSAwayT14VST3);
                } else  if (round == 23){
                    Fixture homeVSAwayT5VST6 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(6).getId(),season,currentGroup,23);
                    Fixture homeVSAwayT11VST1 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(1).getId(),season,currentGroup,23);
                    Fixture homeVSAwayT2VST10 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(10).getId(),season,currentGroup,23);
                    Fixture homeVSAwayT13VST12 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(12).getId(),season,currentGroup,23);
                    Fixture homeVSAwayT9VST4 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(4).getId(),season,currentGroup,23);
                    Fixture homeVSAwayT8VST14 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(14).getId(),season,currentGroup,23);
                    Fixture homeVSAwayT7VST3 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(3).getId(),season,currentGroup,23);

                    fixtures.add(homeVSAwayT5VST6); fixtures.add(homeVSAwayT11VST1); fixtures.add(homeVSAwayT2VST10); fixtures.add(homeVSAwayT13VST12); fixtures.add(homeVSAwayT9VST4); fixtures.add(homeVSAwayT8VST14); fixtures.add(homeVSAwayT7VST3);
                } else  if (round == 24){
                    // Key 5 meets key 1 here second-listed, and first-listed in round 11, which is
                    // the mirror of this round. This shows that the swap between legs holds for
                    // each pairing.
                    Fixture homeVSAwayT1VST5 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(5).getId(),season,currentGroup,24);
                    Fixture homeVSAwayT10VST6 = new Fixture(groupTeams.get(10).getId(), groupTeams.get(6).getId(),season,currentGroup,24);
                    Fixture homeVSAwayT12VST11 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(11).getId(),season,currentGroup,24);
                    Fixture homeVSAwayT4VST2 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(2).getId(),season,currentGroup,24);
                    Fixture homeVSAwayT14VST13 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(13).getId(),season,currentGroup,24);
                    Fixture homeVSAwayT3VST9 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(9).getId(),season,currentGroup,24);
                    Fixture homeVSAwayT7VST8 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(8).getId(),season,currentGroup,24);

                    fixtures.add(homeVSAwayT1VST5); fixtures.add(homeVSAwayT10VST6); fixtures.add(homeVSAwayT12VST11); fixtures.add(homeVSAwayT4VST2); fixtures.add(homeVSAwayT14VST13); fixtures.add(homeVSAwayT3VST9); fixtures.add(homeVSAwayT7VST8);
                } else  if (round == 25){
                    // Key 5 is listed first in every odd round and second in every even round
                    // across all 26 rounds. Round 25 is one of its odd rounds, so it is listed
                    // first here.
                    Fixture homeVSAwayT5VST10 = new Fixture(groupTeams.get(5).getId(), groupTeams.get(10).getId(),season,currentGroup,25);
                    Fixture homeVSAwayT1VST12 = new Fixture(groupTeams.get(1).getId(), groupTeams.get(12).getId(),season,currentGroup,25);
                    Fixture homeVSAwayT6VST4 = new Fixture(groupTeams.get(6).getId(), groupTeams.get(4).getId(),season,currentGroup,25);
                    Fixture homeVSAwayT11VST14 = new Fixture(groupTeams.get(11).getId(), groupTeams.get(14).getId(),season,currentGroup,25);
                    Fixture homeVSAwayT2VST3 = new Fixture(groupTeams.get(2).getId(), groupTeams.get(3).getId(),season,currentGroup,25);
                    Fixture homeVSAwayT13VST7 = new Fixture(groupTeams.get(13).getId(), groupTeams.get(7).getId(),season,currentGroup,25);
                    Fixture homeVSAwayT9VST8 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(8).getId(),season,currentGroup,25);

                    fixtures.add(homeVSAwayT5VST10); fixtures.add(homeVSAwayT1VST12); fixtures.add(homeVSAwayT6VST4); fixtures.add(homeVSAwayT11VST14); fixtures.add(homeVSAwayT2VST3); fixtures.add(homeVSAwayT13VST7); fixtures.add(homeVSAwayT9VST8);
                } else  if (round == 26){
                    // Round 26 reverses round 13 and is the last branch. Once its seven fixtures
                    // are added, the current group has contributed 182 entries and the outer loop
                    // moves on to the next group map.
                    Fixture homeVSAwayT12VST5 = new Fixture(groupTeams.get(12).getId(), groupTeams.get(5).getId(),season,currentGroup,26);
                    Fixture homeVSAwayT4VST10 = new Fixture(groupTeams.get(4).getId(), groupTeams.get(10).getId(),season,currentGroup,26);
                    Fixture homeVSAwayT14VST1 = new Fixture(groupTeams.get(14).getId(), groupTeams.get(1).getId(),season,currentGroup,26);
                    Fixture homeVSAwayT3VST6 = new Fixture(groupTeams.get(3).getId(), groupTeams.get(6).getId(),season,currentGroup,26);
                    Fixture homeVSAwayT7VST11 = new Fixture(groupTeams.get(7).getId(), groupTeams.get(11).getId(),season,currentGroup,26);
                    Fixture homeVSAwayT8VST2 = new Fixture(groupTeams.get(8).getId(), groupTeams.get(2).getId(),season,currentGroup,26);
                    Fixture homeVSAwayT9VST13 = new Fixture(groupTeams.get(9).getId(), groupTeams.get(13).getId(),season,currentGroup,26);

                    // After this add for group g, the list holds g × 182 fixtures. After group 5
                    // it holds 910, which is the size the index layout described for the list
                    // assumes.
                    fixtures.add(homeVSAwayT12VST5); fixtures.add(homeVSAwayT4VST10); fixtures.add(homeVSAwayT14VST1); fixtures.add(homeVSAwayT3VST6); fixtures.add(homeVSAwayT7VST11); fixtures.add(homeVSAwayT8VST2); fixtures.add(homeVSAwayT9VST13);
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy. A caller's reference therefore shows later clears and
     * rebuilds, and any change a caller makes to it alters this object's calendar. Because the
     * type is a raw ArrayList, its elements come back as Object and must be cast to Fixture.
     */
    public ArrayList getFixtures(){
        return fixtures;
    }

    /**
     * Reloads the session's data and then regenerates the calendar into the same list. The season
     * argument is passed only to loadPlayers; the other loaders receive the context and 0. The
     * method declares IOException for these loads.
     */
    void saveAndRebuild(Context context, int season) throws IOException {
        // If any of these loads throws an IOException, the steps below do not run. The fixture
        // list then keeps its previous contents, because it is cleared only after every load has
        // returned.
        session.loadPlayers(context,0,season);
        session.loadManagers(context,0);
        session.loadTeams(context,0);
        session.loadStadiums(context,0);
        session.loadFormations(context,0);
        // Summing runs after all five loads and before group assignment, so it sees the session as
        // the loads left it.
        session.sumPlayerValues();
        // buildFixtures reads the five group maps through the session getters. This call must
        // therefore come before the rebuild for the new calendar to use whatever grouping it
        // produces.
        session.assignGroups();
        // Without this clear, the rebuild would append a further 910 fixtures after the old ones.
        // That would break the one-list-per-calendar layout and the index arithmetic callers may
        // rely on.
        fixtures.clear();
        // Refills the emptied list in the same group, round and match order as the constructor's
        // build, so indexes computed from that layout still point at the same slot of the
        // calendar.
        buildFixtures(this.season);
    }
}
