/*
 * Renders a read-only lineup comparison for a match: both managers with star ratings, eleven
 * players per side with a star rating and position label, and up to seven reserves per side. The
 * host activity supplies a MatchEngine, picked by the integer argument "type", which yields the
 * two player maps and the two reserve lists. GameDatabase supplies each manager's name and star
 * count by team id. Both maps are copied into the fragment's lists and sorted by position; the
 * reserve lists are shown in the order the engine returns them. Ratings become five-glyph strings
 * drawn in a dedicated rating font, and reserve rows beyond the available players are blanked.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state between views except the two lists below. Every label is rebuilt from the engine
 * and the database each time the view is created, so the screen reflects the engine's data at that
 * moment, and nothing here updates the labels afterwards while the view is shown.
 */
public class LineupFragment extends Fragment {

    /**
     * Sorted copy of the values from getHomePlayers(). The home lineup rows 1 to 11 read indices 0
     * to 10, so once filled this list must hold at least eleven players. It is a field rather than
     * a local, so it is cleared and refilled on every view creation.
     */
    private final ArrayList<Player> starters = new ArrayList<>();
    /**
     * Holds the away side: a sorted copy of the values from getAwayPlayers(), which feeds the away
     * lineup rows. The same minimum of eleven entries applies, because indices 0 to 10 are read.
     */
    private final ArrayList<Player> substitutes = new ArrayList<>();

    /**
     * Returns a new fragment with no arguments Bundle attached. onCreateView reads "type" through
     * getArguments(), which returns null when no Bundle was set. The caller therefore has to call
     * setArguments with a Bundle before the fragment is added.
     */
    public static LineupFragment newInstance() {
        return (new LineupFragment());
    }

    /**
     * Builds the whole screen in one pass. It picks the engine from the host activity, then copies
     * and sorts both sides, reads the manager data from the database and inflates the layout. It
     * then looks up every label and fills managers, lineup names, ratings, positions and reserves,
     * in that order. The lists must be filled and sorted before any label is set, because every
     * row reads them by index. If any list is shorter than the indices read,
     * IndexOutOfBoundsException is thrown partway through and no view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Selects which host activity supplies the engine. A value of 0, which is also the result
        // when the key is absent, means PreMatch; any other value, such as 1 or -1, means
        // PreMatchCup. The value comes from the arguments Bundle, so it stays fixed for the life
        // of this fragment instance.
        int type = getArguments().getInt("type", 0);
        // Orders players by position group, then by variant within a group, both ascending. For
        // example, group 0 variant 0 comes first, then group 1 variant 2 before group 1 variant 5,
        // then group 2 variant 0. ArrayList.sort is stable, so players with equal group and
        // variant keep their relative order from the copy loops, and that order comes from HashMap
        // iteration.
        Comparator<Player> byPosition = Comparator.comparingInt(Player::getPositionGroup)
                .thenComparingInt(Player::getPositionVariant);

        // Holds whichever engine the host exposes. Both branches below must produce an object
        // usable as a MatchEngine, since the rest of the method only calls MatchEngine methods on
        // it.
        MatchEngine frMatchEngine;

        if (type == 0) {
            // When type is 0 the host activity must be a PreMatch, otherwise this cast throws
            // ClassCastException. getActivity() is non-null here because onCreateView runs while
            // the fragment is attached.
            frMatchEngine = ((PreMatch) getActivity()).getMatchEngine();
        } else {
            // For any non-zero type the host must be a PreMatchCup. The result of its
            // getCupState() is then treated exactly like the league engine for the rest of the
            // method.
            frMatchEngine = ((PreMatchCup) getActivity()).getCupState();
        }

        // Both maps are keyed by Integer, but only their values are used. The keys play no part in
        // ordering or display on this screen.
        HashMap<Integer, Player> homePlayers = frMatchEngine.getHomePlayers();
        HashMap<Integer, Player> awayPlayers = frMatchEngine.getAwayPlayers();
        // Clearing first matters because the lists are fields. If the view is destroyed and
        // recreated, onCreateView runs again on the same instance. Without these calls each side
        // would hold 22 entries, and because the sort is stable, each player would sit next to its
        // own copy, so the eleven rows would show players in pairs.
        starters.clear();
        substitutes.clear();
        // HashMap iteration order follows the keys' hashes, not any football position, so the
        // order this loop produces carries no meaning until the sort below.
        for (Map.Entry<Integer, Player> entry : homePlayers.entrySet()) {
            starters.add(entry.getValue());
        }
        // Same copy for the away side into the second list. After these two loops each list's size
        // equals the size of its map.
        for (Map.Entry<Integer, Player> entry : awayPlayers.entrySet()) {
            substitutes.add(entry.getValue());
        }

        // Both lists are sorted with the same comparator. For example, with one player in group 0,
        // four in group 1, four in group 2 and two in group 3, the home rows 1, 2 to 5, 6 to 9 and
        // 10 to 11 show those groups in turn.
        starters.sort(byPosition);
        substitutes.sort(byPosition);

        // The reserve lists are used as the engine returns them and are never sorted, so their
        // on-screen order is the engine's order. getSubstitutes() feeds the home reserve column
        // and getOtherSubstitutes() feeds the away one.
        ArrayList<Player> homeReserves = frMatchEngine.getSubstitutes();
        ArrayList<Player> awayReserves = frMatchEngine.getOtherSubstitutes();

        // Total players on the home side, lineup plus reserves, which decides how many of the
        // seven reserve slots are filled. With exactly eleven in the lineup, the tests from total
        // > 14 to total > 17 amount to having at least 4 to 7 reserves. For example, 11 + 5 = 16
        // fills slots 4 and 5 and blanks slots 6 and 7.
        int numPlayers = starters.size() + homeReserves.size();
        // Same total for the away side. It gates only the away reserve slots, so each column is
        // filled or blanked independently of the other.
        int numAPlayers = substitutes.size() + awayReserves.size();

        // Current managers
        GameDatabase dbHelper = new GameDatabase(getActivity());
        // Names and star counts are fetched separately for the same team id, four lookups in all.
        // Each team id comes from the engine selected above, so league and cup matches read the
        // same manager data by id.
        String coachName = dbHelper.getManagerName(frMatchEngine.getHomeTeamId());
        String aCoachName = dbHelper.getManagerName(frMatchEngine.getAwayTeamId());
        int coachStars = dbHelper.getManagerStars(frMatchEngine.getHomeTeamId());
        int aCoachStars = dbHelper.getManagerStars(frMatchEngine.getAwayTeamId());
        // Closed once all four values are read. The results are a String and an int per team, so
        // nothing below needs the database.
        dbHelper.close();

        // attachToRoot is false because in onCreateView the fragment framework adds the returned
        // view to the container itself. The container is passed only so the root's layout
        // parameters can be resolved.
        View roundsFragment = inflater.inflate(
                R.layout.fragment_lineup,
                container, false);

        // Every id looked up from here on must exist in fragment_lineup. findViewById returns null
        // for an id that is missing from the inflated tree, and the first setText or setTypeface
        // on it would throw NullPointerException.
        TextView hManagerFrag = roundsFragment.findViewById(R.id.hManagerFrag);
        TextView aManagerFrag = roundsFragment.findViewById(R.id.aManagerFrag);
        TextView hManagerStatFrag = roundsFragment.findViewById(R.id.hManagerStatFrag);
        TextView aManagerStatFrag = roundsFragment.findViewById(R.id.aManagerStatFrag);
        // Eleven name labels for the home lineup. Label n shows index n-1 of the sorted home list.
        TextView hStarter1Frag = roundsFragment.findViewById(R.id.hStarter1Frag);
        TextView hStarter2Frag = roundsFragment.findViewById(R.id.hStarter2Frag);
        TextView hStarter3Frag = roundsFragment.findViewById(R.id.hStarter3Frag);
        TextView hStarter4Frag = roundsFragment.findViewById(R.id.hStarter4Frag);
        TextView hStarter5Frag = roundsFragment.findViewById(R.id.hStarter5Frag);
        TextView hStarter6Frag = roundsFragment.findViewById(R.id.hStarter6Frag);
        TextView hStarter7Frag = roundsFragment.findViewById(R.id.hStarter7Frag);
        TextView hStarter8Frag = roundsFragment.findViewById(R.id.hStarter8Frag);
        TextView hStarter9Frag = roundsFragment.findViewById(R.id.hStarter9Frag);
        TextView hStarter10Frag = roundsFragment.findViewById(R.id.hStarter10Frag);
        TextView hStarter11Frag = roundsFragment.findViewById(R.id.hStarter11Frag);
        // The aSubst labels are the away lineup rows: label n shows index n-1 of the sorted away
        // list.
        TextView aSubst1Frag = roundsFragment.findViewById(R.id.aSubst1Frag);
        TextView aSubst2Frag = roundsFragment.findViewById(R.id.aSubst2Frag);
        TextView aSubst3Frag = roundsFragment.findViewById(R.id.aSubst3Frag);
        TextView aSubst4Frag = roundsFragment.findViewById(R.id.aSubst4Frag);
        TextView aSubst5Frag = roundsFragment.findViewById(R.id.aSubst5Frag);
        TextView aSubst6Frag = roundsFragment.findViewById(R.id.aSubst6Frag);
        TextView aSubst7Frag = roundsFragment.findViewById(R.id.aSubst7Frag);
        TextView aSubst8Frag = roundsFragment.findViewById(R.id.aSubst8Frag);
        TextView aSubst9Frag = roundsFragment.findViewById(R.id.aSubst9Frag);
        TextView aSubst10Frag = roundsFragment.findViewById(R.id.aSubst10Frag);
        TextView aSubst11Frag = roundsFragment.findViewById(R.id.aSubst11Frag);
        // Rating labels for the home lineup. They receive star glyph strings and the rating font,
        // while the name labels keep the layout's font.
        TextView hStarter1PerfFrag = roundsFragment.findViewById(R.id.hStarter1PerfFrag);
        TextView hStarter2PerfFrag = roundsFragment.findViewById(R.id.hStarter2PerfFrag);
        TextView hStarter3PerfFrag = roundsFragment.findViewById(R.id.hStarter3PerfFrag);
        TextView hStarter4PerfFrag = roundsFragment.findViewById(R.id.hStarter4PerfFrag);
        TextView hStarter5PerfFrag = roundsFragment.findViewById(R.id.hStarter5PerfFrag);
        TextView hStarter6PerfFrag = roundsFragment.findViewById(R.id.hStarter6PerfFrag);
        TextView hStarter7PerfFrag = roundsFragment.findViewById(R.id.hStarter7PerfFrag);
        TextView hStarter8PerfFrag = roundsFragment.findViewById(R.id.hStarter8PerfFrag);
        TextView hStarter9PerfFrag = roundsFragment.findViewById(R.id.hStarter9PerfFrag);
        TextView hStarter10PerfFrag = roundsFragment.findViewById(R.id.hStarter10PerfFrag);
        TextView hStarter11PerfFrag = roundsFragment.findViewById(R.id.hStarter11PerfFrag);
        // Rating labels for the away lineup, filled in the same way as the home ones.
        TextView aSubst1PerfFrag = roundsFragment.findViewById(R.id.aSubst1PerfFrag);
        TextView aSubst2PerfFrag = roundsFragment.findViewById(R.id.aSubst2PerfFrag);
        TextView aSubst3PerfFrag = roundsFragment.findViewById(R.id.aSubst3PerfFrag);
        TextView aSubst4PerfFrag = roundsFragment.findViewById(R.id.aSubst4PerfFrag);
        TextView aSubst5PerfFrag = roundsFragment.findViewById(R.id.aSubst5PerfFrag);
        TextView aSubst6PerfFrag = roundsFragment.findViewById(R.id.aSubst6PerfFrag);
        TextView aSubst7PerfFrag = roundsFragment.findViewById(R.id.aSubst7PerfFrag);
        TextView aSubst8PerfFrag = roundsFragment.findViewById(R.id.aSubst8PerfFrag);
        TextView aSubst9PerfFrag = roundsFragment.findViewById(R.id.aSubst9PerfFrag);
        TextView aSubst10PerfFrag = roundsFragment.findViewById(R.id.aSubst10PerfFrag);
        TextView aSubst11PerfFrag = roundsFragment.findViewById(R.id.aSubst11PerfFrag);
        // Position labels, one per lineup row. Each is filled from the matching player's
        // getDetailedPositionName using the fragment's context.
        TextView hStarter1PosFrag = roundsFragment.findViewById(R.id.hStarter1PosFrag);
        TextView hStarter2PosFrag = roundsFragment.findViewById(R.id.hStarter2PosFrag);
        TextView hStarter3PosFrag = roundsFragment.findViewById(R.id.hStarter3PosFrag);
        TextView hStarter4PosFrag = roundsFragment.findViewById(R.id.hStarter4PosFrag);
        TextView hStarter5PosFrag = roundsFragment.findViewById(R.id.hStarter5PosFrag);
        TextView hStarter6PosFrag = roundsFragment.findViewById(R.id.hStarter6PosFrag);
        TextView hStarter7PosFrag = roundsFragment.findViewById(R.id.hStarter7PosFrag);
        TextView hStarter8PosFrag = roundsFragment.findViewById(R.id.hStarter8PosFrag);
        TextView hStarter9PosFrag = roundsFragment.findViewById(R.id.hStarter9PosFrag);
        TextView hStarter10PosFrag = roundsFragment.findViewById(R.id.hStarter10PosFrag);
        TextView hStarter11PosFrag = roundsFragment.findViewById(R.id.hStarter11PosFrag);
        TextView aSubst1PosFrag = roundsFragment.findViewById(R.id.aSubst1PosFrag);
        TextView aSubst2PosFrag = roundsFragment.findViewById(R.id.aSubst2PosFrag);
        TextView aSubst3PosFrag = roundsFragment.findViewById(R.id.aSubst3PosFrag);
        TextView aSubst4PosFrag = roundsFragment.findViewById(R.id.aSubst4PosFrag);
        TextView aSubst5PosFrag = roundsFragment.findViewById(R.id.aSubst5PosFrag);
        TextView aSubst6PosFrag = roundsFragment.findViewById(R.id.aSubst6PosFrag);
        TextView aSubst7PosFrag = roundsFragment.findViewById(R.id.aSubst7PosFrag);
        TextView aSubst8PosFrag = roundsFragment.findViewById(R.id.aSubst8PosFrag);
        TextView aSubst9PosFrag = roundsFragment.findViewById(R.id.aSubst9PosFrag);
        TextView aSubst10PosFrag = roundsFragment.findViewById(R.id.aSubst10PosFrag);
        TextView aSubst11PosFrag = roundsFragment.findViewById(R.id.aSubst11PosFrag);
        // Seven reserve slots per side. Slots 1 to 3 are always filled, so each reserve list needs
        // at least three entries; slots 4 to 7 depend on the totals computed above.
        TextView hReserves1Frag = roundsFragment.findViewById(R.id.hReserves1Frag);
        TextView hReserves2Frag = roundsFragment.findViewById(R.id.hReserves2Frag);
        TextView hReserves3Frag = roundsFragment.findViewById(R.id.hReserves3Frag);
        TextView hReserves4Frag = roundsFragment.findViewById(R.id.hReserves4Frag);
        TextView hReserves5Frag = roundsFragment.findViewById(R.id.hReserves5Frag);
        TextView hReserves6Frag = roundsFragment.findViewById(R.id.hReserves6Frag);
        TextView hReserves7Frag = roundsFragment.findViewById(R.id.hReserves7Frag);
        TextView aReserves1Frag = roundsFragment.findViewById(R.id.aReserves1Frag);
        TextView aReserves2Frag = roundsFragment.findViewById(R.id.aReserves2Frag);
        TextView aReserves3Frag = roundsFragment.findViewById(R.id.aReserves3Frag);
        TextView aReserves4Frag = roundsFragment.findViewById(R.id.aReserves4Frag);
        TextView aReserves5Frag = roundsFragment.findViewById(R.id.aReserves5Frag);
        TextView aReserves6Frag = roundsFragment.findViewById(R.id.aReserves6Frag);
        TextView aReserves7Frag = roundsFragment.findViewById(R.id.aReserves7Frag);
        // Reserve rating labels. Slots without a player get an empty string instead of a star
        // string.
        TextView hReserves1PerfFrag = roundsFragment.findViewById(R.id.hReserves1PerfFrag);
        TextView hReserves2PerfFrag = roundsFragment.findViewById(R.id.hReserves2PerfFrag);
        TextView hReserves3PerfFrag = roundsFragment.findViewById(R.id.hReserves3PerfFrag);
        TextView hReserves4PerfFrag = roundsFragment.findViewById(R.id.hReserves4PerfFrag);
        TextView hReserves5PerfFrag = roundsFragment.findViewById(R.id.hReserves5PerfFrag);
        TextView hReserves6PerfFrag = roundsFragment.findViewById(R.id.hReserves6PerfFrag);
        TextView hReserves7PerfFrag = roundsFragment.findViewById(R.id.hReserves7PerfFrag);
        TextView aReserves1PerfFrag = roundsFragment.findViewById(R.id.aReserves1PerfFrag);
        TextView aReserves2PerfFrag = roundsFragment.findViewById(R.id.aReserves2PerfFrag);
        TextView aReserves3PerfFrag = roundsFragment.findViewById(R.id.aReserves3PerfFrag);
        TextView aReserves4PerfFrag = roundsFragment.findViewById(R.id.aReserves4PerfFrag);
        TextView aReserves5PerfFrag = roundsFragment.findViewById(R.id.aReserves5PerfFrag);
        TextView aReserves6PerfFrag = roundsFragment.findViewById(R.id.aReserves6PerfFrag);
        TextView aReserves7PerfFrag = roundsFragment.findViewById(R.id.aReserves7PerfFrag);
        // Reserve position labels, blanked under the same conditions as the matching name and
        // rating labels, so each reserve row is either fully filled or fully empty.
        TextView hReserves1PosFrag = roundsFragment.findViewById(R.id.hReserves1PosFrag);
        TextView hReserves2PosFrag = roundsFragment.findViewById(R.id.hReserves2PosFrag);
        TextView hReserves3PosFrag = roundsFragment.findViewById(R.id.hReserves3PosFrag);
        TextView hReserves4PosFrag = roundsFragment.findViewById(R.id.hReserves4PosFrag);
        TextView hReserves5PosFrag = roundsFragment.findViewById(R.id.hReserves5PosFrag);
        TextView hReserves6PosFrag = roundsFragment.findViewById(R.id.hReserves6PosFrag);
        TextView hReserves7PosFrag = roundsFragment.findViewById(R.id.hReserves7PosFrag);
        TextView aReserves1PosFrag = roundsFragment.findViewById(R.id.aReserves1PosFrag);
        TextView aReserves2PosFrag = roundsFragment.findViewById(R.id.aReserves2PosFrag);
        TextView aReserves3PosFrag = roundsFragment.findViewById(R.id.aReserves3PosFrag);
        TextView aReserves4PosFrag = roundsFragment.findViewById(R.id.aReserves4PosFrag);
        TextView aReserves5PosFrag = roundsFragment.findViewById(R.id.aReserves5PosFrag);
        TextView aReserves6PosFrag = roundsFragment.findViewById(R.id.aReserves6PosFrag);
        TextView aReserves7PosFrag = roundsFragment.findViewById(R.id.aReserves7PosFrag);

        // Manager names are shown exactly as the database returned them for each team id.
        hManagerFrag.setText(coachName);
        aManagerFrag.setText(aCoachName);

        // A single Typeface is loaded once and shared by every rating label, both managers'
        // included. The glyph strings below depend on it to render as stars, so any new rating
        // label needs setTypeface(font) as well.
        Typeface font = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), R.font.rating_font);
        // Three glyph strings from resources make up every rating string. Their on-screen look
        // depends on the rating font set on the labels, not on the default font.
        String emptyStar = getString(R.string.star_empty);
        String star = getString(R.string.star_full);
        String halfStar = getString(R.string.star_half);

        // The manager rating labels get the rating font before their star strings are chosen
        // below.
        hManagerStatFrag.setTypeface(font);
        aManagerStatFrag.setTypeface(font);

        // Whole-star strings always hold five glyphs in total: starN has N full glyphs followed by
        // 5 - N empty ones. For example, star3 is full, full, full, empty, empty.
        String star1 = star + emptyStar + emptyStar + emptyStar + emptyStar;
        String star2 = star + star + emptyStar + emptyStar + emptyStar;
        String star3 = star + star + star + emptyStar + emptyStar;
        String star4 = star + star + star + star + emptyStar;
        String star5 = star + star + star + star + star;
        // Half-star strings also total five glyphs: the full glyphs, one half glyph, then empty
        // ones. For example, star25 is full, full, half, empty, empty. There is no string for zero
        // stars or for half a star on its own.
        String star15 = star + halfStar + emptyStar + emptyStar + emptyStar;
        String star25 = star + star + halfStar + emptyStar + emptyStar;
        String star35 = star + star + star + halfStar + emptyStar;
        String star45 = star + star + star + star + halfStar;

        // Manager ratings are ints, and only 1 to 4 are tested. Every other value falls through to
        // star5: 5 itself, but also 0, 6 or -1.
        if (coachStars == 1) {
            hManagerStatFrag.setText(star1);
        } else {
            if (coachStars == 2) {
                hManagerStatFrag.setText(star2);
            } else {
                if (coachStars == 3) {
                    hManagerStatFrag.setText(star3);
                } else {
                    if (coachStars == 4) {
                        hManagerStatFrag.setText(star4);
                    } else {
                        // Reached for any home manager rating other than 1 to 4, so the
                        // five-full-glyph string also covers values outside the 1 to 5 range.
                        hManagerStatFrag.setText(star5);
                    }
                }
            }
        }
        // The away manager uses the same mapping. With aCoachStars of 3, the tests for 1 and 2
        // fail and the third test sets star3.
        if (aCoachStars == 1) {
            aManagerStatFrag.setText(star1);
        } else {
            if (aCoachStars == 2) {
                aManagerStatFrag.setText(star2);
            } else {
                if (aCoachStars == 3) {
                    aManagerStatFrag.setText(star3);
                } else {
                    if (aCoachStars == 4) {
                        aManagerStatFrag.setText(star4);
                    } else {
                        aManagerStatFrag.setText(star5);
                    }
                }
            }
        }

        // Rating font for the eleven home lineup rating labels. It is applied before their texts
        // are set, and only these and the other rating labels receive it.
        hStarter1PerfFrag.setTypeface(font);
        hStarter2PerfFrag.setTypeface(font);
        hStarter3PerfFrag.setTypeface(font);
        hStarter4PerfFrag.setTypeface(font);
        hStarter5PerfFrag.setTypeface(font);
        hStarter6PerfFrag.setTypeface(font);
        hStarter7PerfFrag.setTypeface(font);
        hStarter8PerfFrag.setTypeface(font);
        hStarter9PerfFrag.setTypeface(font);
        hStarter10PerfFrag.setTypeface(font);
        hStarter11PerfFrag.setTypeface(font);

        // Names follow the sorted order, so label 1 shows the first player by position group and
        // variant. If the home map holds only ten players, starters.get(10) throws
        // IndexOutOfBoundsException.
        hStarter1Frag.setText(starters.get(0).getName());
        hStarter2Frag.setText(starters.get(1).getName());
        hStarter3Frag.setText(starters.get(2).getName());
        hStarter4Frag.setText(starters.get(3).getName());
        hStarter5Frag.setText(starters.get(4).getName());
        hStarter6Frag.setText(starters.get(5).getName());
        hStarter7Frag.setText(starters.get(6).getName());
        hStarter8Frag.setText(starters.get(7).getName());
        hStarter9Frag.setText(starters.get(8).getName());
        hStarter10Frag.setText(starters.get(9).getName());
        hStarter11Frag.setText(starters.get(10).getName());

        // Away lineup names, using the same sorted indices. The away list also needs at least
        // eleven entries.
        aSubst1Frag.setText(substitutes.get(0).getName());
        aSubst2Frag.setText(substitutes.get(1).getName());
        aSubst3Frag.setText(substitutes.get(2).getName());
        aSubst4Frag.setText(substitutes.get(3).getName());
        aSubst5Frag.setText(substitutes.get(4).getName());
        aSubst6Frag.setText(substitutes.get(5).getName());
        aSubst7Frag.setText(substitutes.get(6).getName());
        aSubst8Frag.setText(substitutes.get(7).getName());
        aSubst9Frag.setText(substitutes.get(8).getName());
        aSubst10Frag.setText(substitutes.get(9).getName());
        aSubst11Frag.setText(substitutes.get(10).getName());

        // Each rating is matched by exact equality against eight values, whole stars first and
        // then halves; the first match wins and a final else catches the rest. For a rating of
        // 3.0, the tests for 1.0 and 2.0 fail and the third sets star3, so the label shows three
        // full glyphs and two empty ones.
        if (starters.get(0).getStars() == 1.0) {
            hStarter1PerfFrag.setText(star1);
        } else {
            if (starters.get(0).getStars() == 2.0) {
                hStarter1PerfFrag.setText(star2);
            } else {
                if (starters.get(0).getStars() == 3.0) {
                    hStarter1PerfFrag.setText(star3);
                } else {
                    if (starters.get(0).getStars() == 4.0) {
                        hStarter1PerfFrag.setText(star4);
                    } else {
                        if (starters.get(0).getStars() == 5.0) {
                            hStarter1PerfFrag.setText(star5);
                        } else {
                            if (starters.get(0).getStars() == 1.5) {
                                hStarter1PerfFrag.setText(star15);
                            } else {
                                if (starters.get(0).getStars() == 2.5) {
                                    hStarter1PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(0).getStars() == 3.5) {
                                        hStarter1PerfFrag.setText(star35);
                                    } else {
                                        // Reached when getStars() equals none of 1.0, 2.0, 3.0,
                                        // 4.0, 5.0, 1.5, 2.5 or 3.5. A rating of 4.5 lands here,
                                        // as does any value not listed in the tests above.
                                        hStarter1PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same chain for the second home row. Tracing 1.5: the five whole-star tests fail, the 1.5
        // test matches, and the label gets star15, which is one full, one half and three empty
        // glyphs.
        if (starters.get(1).getStars() == 1.0) {
            hStarter2PerfFrag.setText(star1);
        } else {
            if (starters.get(1).getStars() == 2.0) {
                hStarter2PerfFrag.setText(star2);
            } else {
                if (starters.get(1).getStars() == 3.0) {
                    hStarter2PerfFrag.setText(star3);
                } else {
                    if (starters.get(1).getStars() == 4.0) {
                        hStarter2PerfFrag.setText(star4);
                    } else {
                        if (starters.get(1).getStars() == 5.0) {
                            hStarter2PerfFrag.setText(star5);
                        } else {
                            if (starters.get(1).getStars() == 1.5) {
                                hStarter2PerfFrag.setText(star15);
                            } else {
                                if (starters.get(1).getStars() == 2.5) {
                                    hStarter2PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(1).getStars() == 3.5) {
                                        hStarter2PerfFrag.setText(star35);
                                    } else {
                                        hStarter2PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Third home row. A rating of 5.0 fails four tests, matches the fifth and sets star5
        // without reaching any half-star test.
        if (starters.get(2).getStars() == 1.0) {
            hStarter3PerfFrag.setText(star1);
        } else {
            if (starters.get(2).getStars() == 2.0) {
                hStarter3PerfFrag.setText(star2);
            } else {
                if (starters.get(2).getStars() == 3.0) {
                    hStarter3PerfFrag.setText(star3);
                } else {
                    if (starters.get(2).getStars() == 4.0) {
                        hStarter3PerfFrag.setText(star4);
                    } else {
                        if (starters.get(2).getStars() == 5.0) {
                            hStarter3PerfFrag.setText(star5);
                        } else {
                            if (starters.get(2).getStars() == 1.5) {
                                hStarter3PerfFrag.setText(star15);
                            } else {
                                if (starters.get(2).getStars() == 2.5) {
                                    hStarter3PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(2).getStars() == 3.5) {
                                        hStarter3PerfFrag.setText(star35);
                                    } else {
                                        hStarter3PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fourth home row. getStars() is called again for each test, so one label can read the
        // player's rating up to eight times before the final else.
        if (starters.get(3).getStars() == 1.0) {
            hStarter4PerfFrag.setText(star1);
        } else {
            if (starters.get(3).getStars() == 2.0) {
                hStarter4PerfFrag.setText(star2);
            } else {
                if (starters.get(3).getStars() == 3.0) {
                    hStarter4PerfFrag.setText(star3);
                } else {
                    if (starters.get(3).getStars() == 4.0) {
                        hStarter4PerfFrag.setText(star4);
                    } else {
                        if (starters.get(3).getStars() == 5.0) {
                            hStarter4PerfFrag.setText(star5);
                        } else {
                            if (starters.get(3).getStars() == 1.5) {
                                hStarter4PerfFrag.setText(star15);
                            } else {
                                if (starters.get(3).getStars() == 2.5) {
                                    hStarter4PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(3).getStars() == 3.5) {
                                        hStarter4PerfFrag.setText(star35);
                                    } else {
                                        hStarter4PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fifth home row. With 2.5 the first six tests fail and the seventh matches, which gives
        // star25.
        if (starters.get(4).getStars() == 1.0) {
            hStarter5PerfFrag.setText(star1);
        } else {
            if (starters.get(4).getStars() == 2.0) {
                hStarter5PerfFrag.setText(star2);
            } else {
                if (starters.get(4).getStars() == 3.0) {
                    hStarter5PerfFrag.setText(star3);
                } else {
                    if (starters.get(4).getStars() == 4.0) {
                        hStarter5PerfFrag.setText(star4);
                    } else {
                        if (starters.get(4).getStars() == 5.0) {
                            hStarter5PerfFrag.setText(star5);
                        } else {
                            if (starters.get(4).getStars() == 1.5) {
                                hStarter5PerfFrag.setText(star15);
                            } else {
                                if (starters.get(4).getStars() == 2.5) {
                                    hStarter5PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(4).getStars() == 3.5) {
                                        hStarter5PerfFrag.setText(star35);
                                    } else {
                                        hStarter5PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sixth home row. With 4.0 the fourth test matches, and star4 shows four full glyphs and
        // one empty one.
        if (starters.get(5).getStars() == 1.0) {
            hStarter6PerfFrag.setText(star1);
        } else {
            if (starters.get(5).getStars() == 2.0) {
                hStarter6PerfFrag.setText(star2);
            } else {
                if (starters.get(5).getStars() == 3.0) {
                    hStarter6PerfFrag.setText(star3);
                } else {
                    if (starters.get(5).getStars() == 4.0) {
                        hStarter6PerfFrag.setText(star4);
                    } else {
                        if (starters.get(5).getStars() == 5.0) {
                            hStarter6PerfFrag.setText(star5);
                        } else {
                            if (starters.get(5).getStars() == 1.5) {
                                hStarter6PerfFrag.setText(star15);
                            } else {
                                if (starters.get(5).getStars() == 2.5) {
                                    hStarter6PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(5).getStars() == 3.5) {
                                        hStarter6PerfFrag.setText(star35);
                                    } else {
                                        hStarter6PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Seventh home row. Because the comparisons are exact, only ratings equal to one of the
        // listed values get their own branch; 3.5 matches the eighth test and sets star35.
        if (starters.get(6).getStars() == 1.0) {
            hStarter7PerfFrag.setText(star1);
        } else {
            if (starters.get(6).getStars() == 2.0) {
                hStarter7PerfFrag.setText(star2);
            } else {
                if (starters.get(6).getStars() == 3.0) {
                    hStarter7PerfFrag.setText(star3);
                } else {
                    if (starters.get(6).getStars() == 4.0) {
                        hStarter7PerfFrag.setText(star4);
                    } else {
                        if (starters.get(6).getStars() == 5.0) {
                            hStarter7PerfFrag.setText(star5);
                        } else {
                            if (starters.get(6).getStars() == 1.5) {
                                hStarter7PerfFrag.setText(star15);
                            } else {
                                if (starters.get(6).getStars() == 2.5) {
                                    hStarter7PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(6).getStars() == 3.5) {
                                        hStarter7PerfFrag.setText(star35);
                                    } else {
                                        hStarter7PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Eighth home row. With 2.0 the second test matches and sets star2.
        if (starters.get(7).getStars() == 1.0) {
            hStarter8PerfFrag.setText(star1);
        } else {
            if (starters.get(7).getStars() == 2.0) {
                hStarter8PerfFrag.setText(star2);
            } else {
                if (starters.get(7).getStars() == 3.0) {
                    hStarter8PerfFrag.setText(star3);
                } else {
                    if (starters.get(7).getStars() == 4.0) {
                        hStarter8PerfFrag.setText(star4);
                    } else {
                        if (starters.get(7).getStars() == 5.0) {
                            hStarter8PerfFrag.setText(star5);
                        } else {
                            if (starters.get(7).getStars() == 1.5) {
                                hStarter8PerfFrag.setText(star15);
                            } else {
                                if (starters.get(7).getStars() == 2.5) {
                                    hStarter8PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(7).getStars() == 3.5) {
                                        hStarter8PerfFrag.setText(star35);
                                    } else {
                                        hStarter8PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ninth home row. With 4.5 every test fails, and the final else sets star45, which is four
        // full glyphs and one half.
        if (starters.get(8).getStars() == 1.0) {
            hStarter9PerfFrag.setText(star1);
        } else {
            if (starters.get(8).getStars() == 2.0) {
                hStarter9PerfFrag.setText(star2);
            } else {
                if (starters.get(8).getStars() == 3.0) {
                    hStarter9PerfFrag.setText(star3);
                } else {
                    if (starters.get(8).getStars() == 4.0) {
                        hStarter9PerfFrag.setText(star4);
                    } else {
                        if (starters.get(8).getStars() == 5.0) {
                            hStarter9PerfFrag.setText(star5);
                        } else {
                            if (starters.get(8).getStars() == 1.5) {
                                hStarter9PerfFrag.setText(star15);
                            } else {
                                if (starters.get(8).getStars() == 2.5) {
                                    hStarter9PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(8).getStars() == 3.5) {
                                        hStarter9PerfFrag.setText(star35);
                                    } else {
                                        hStarter9PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Tenth home row, same mapping. With 1.0 the very first test sets star1.
        if (starters.get(9).getStars() == 1.0) {
            hStarter10PerfFrag.setText(star1);
        } else {
            if (starters.get(9).getStars() == 2.0) {
                hStarter10PerfFrag.setText(star2);
            } else {
                if (starters.get(9).getStars() == 3.0) {
                    hStarter10PerfFrag.setText(star3);
                } else {
                    if (starters.get(9).getStars() == 4.0) {
                        hStarter10PerfFrag.setText(star4);
                    } else {
                        if (starters.get(9).getStars() == 5.0) {
                            hStarter10PerfFrag.setText(star5);
                        } else {
                            if (starters.get(9).getStars() == 1.5) {
                                hStarter10PerfFrag.setText(star15);
                            } else {
                                if (starters.get(9).getStars() == 2.5) {
                                    hStarter10PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(9).getStars() == 3.5) {
                                        hStarter10PerfFrag.setText(star35);
                                    } else {
                                        hStarter10PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Eleventh and last home row, index 10. This is the highest index read from the home list,
        // which is why that list must hold at least eleven players.
        if (starters.get(10).getStars() == 1.0) {
            hStarter11PerfFrag.setText(star1);
        } else {
            if (starters.get(10).getStars() == 2.0) {
                hStarter11PerfFrag.setText(star2);
            } else {
                if (starters.get(10).getStars() == 3.0) {
                    hStarter11PerfFrag.setText(star3);
                } else {
                    if (starters.get(10).getStars() == 4.0) {
                        hStarter11PerfFrag.setText(star4);
                    } else {
                        if (starters.get(10).getStars() == 5.0) {
                            hStarter11PerfFrag.setText(star5);
                        } else {
                            if (starters.get(10).getStars() == 1.5) {
                                hStarter11PerfFrag.setText(star15);
                            } else {
                                if (starters.get(10).getStars() == 2.5) {
                                    hStarter11PerfFrag.setText(star25);
                                } else {
                                    if (starters.get(10).getStars() == 3.5) {
                                        hStarter11PerfFrag.setText(star35);
                                    } else {
                                        hStarter11PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Rating font for the eleven away lineup rating labels, the same Typeface the home rows
        // and managers use.
        aSubst1PerfFrag.setTypeface(font);
        aSubst2PerfFrag.setTypeface(font);
        aSubst3PerfFrag.setTypeface(font);
        aSubst4PerfFrag.setTypeface(font);
        aSubst5PerfFrag.setTypeface(font);
        aSubst6PerfFrag.setTypeface(font);
        aSubst7PerfFrag.setTypeface(font);
        aSubst8PerfFrag.setTypeface(font);
        aSubst9PerfFrag.setTypeface(font);
        aSubst10PerfFrag.setTypeface(font);
        aSubst11PerfFrag.setTypeface(font);

        aSubst1Frag.setText(substitutes.get(0).getName());
        aSubst2Frag.setText(substitutes.get(1).getName());
        aSubst3Frag.setText(substitutes.get(2).getName());
        aSubst4Frag.setText(substitutes.get(3).getName());
        aSubst5Frag.setText(substitutes.get(4).getName());
        aSubst6Frag.setText(substitutes.get(5).getName());
        aSubst7Frag.setText(substitutes.get(6).getName());
        aSubst8Frag.setText(substitutes.get(7).getName());
        aSubst9Frag.setText(substitutes.get(8).getName());
        aSubst10Frag.setText(substitutes.get(9).getName());
        aSubst11Frag.setText(substitutes.get(10).getName());
        aSubst1Frag.setText(substitutes.get(0).getName());
        aSubst2Frag.setText(substitutes.get(1).getName());
        aSubst3Frag.setText(substitutes.get(2).getName());
        aSubst4Frag.setText(substitutes.get(3).getName());
        aSubst5Frag.setText(substitutes.get(4).getName());
        aSubst6Frag.setText(substitutes.get(5).getName());
        aSubst7Frag.setText(substitutes.get(6).getName());
        aSubst8Frag.setText(substitutes.get(7).getName());
        aSubst9Frag.setText(substitutes.get(8).getName());
        aSubst10Frag.setText(substitutes.get(9).getName());
        aSubst11Frag.setText(substitutes.get(10).getName());
        // First away row, same mapping as the home rows, using the sorted away list. With 3.5 the
        // eighth test matches, and star35 shows three full glyphs, one half and one empty.
        if (substitutes.get(0).getStars() == 1.0) {
            aSubst1PerfFrag.setText(star1);
        } else {
            if (substitutes.get(0).getStars() == 2.0) {
                aSubst1PerfFrag.setText(star2);
            } else {
                if (substitutes.get(0).getStars() == 3.0) {
                    aSubst1PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(0).getStars() == 4.0) {
                        aSubst1PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(0).getStars() == 5.0) {
                            aSubst1PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(0).getStars() == 1.5) {
                                aSubst1PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(0).getStars() == 2.5) {
                                    aSubst1PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(0).getStars() == 3.5) {
                                        aSubst1PerfFrag.setText(star35);
                                    } else {
                                        aSubst1PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Second away row. With 3.0 the third test matches and sets star3.
        if (substitutes.get(1).getStars() == 1.0) {
            aSubst2PerfFrag.setText(star1);
        } else {
            if (substitutes.get(1).getStars() == 2.0) {
                aSubst2PerfFrag.setText(star2);
            } else {
                if (substitutes.get(1).getStars() == 3.0) {
                    aSubst2PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(1).getStars() == 4.0) {
                        aSubst2PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(1).getStars() == 5.0) {
                            aSubst2PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(1).getStars() == 1.5) {
                                aSubst2PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(1).getStars() == 2.5) {
                                    aSubst2PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(1).getStars() == 3.5) {
                                        aSubst2PerfFrag.setText(star35);
                                    } else {
                                        aSubst2PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Third away row. A rating of 1.5 reaches the sixth test and sets star15.
        if (substitutes.get(2).getStars() == 1.0) {
            aSubst3PerfFrag.setText(star1);
        } else {
            if (substitutes.get(2).getStars() == 2.0) {
                aSubst3PerfFrag.setText(star2);
            } else {
                if (substitutes.get(2).getStars() == 3.0) {
                    aSubst3PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(2).getStars() == 4.0) {
                        aSubst3PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(2).getStars() == 5.0) {
                            aSubst3PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(2).getStars() == 1.5) {
                                aSubst3PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(2).getStars() == 2.5) {
                                    aSubst3PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(2).getStars() == 3.5) {
                                        aSubst3PerfFrag.setText(star35);
                                    } else {
                                        aSubst3PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fourth away row. Whole values are tested before halves, so 4.0 is settled by the fourth
        // test and never reaches the half-star tests.
        if (substitutes.get(3).getStars() == 1.0) {
            aSubst4PerfFrag.setText(star1);
        } else {
            if (substitutes.get(3).getStars() == 2.0) {
                aSubst4PerfFrag.setText(star2);
            } else {
                if (substitutes.get(3).getStars() == 3.0) {
                    aSubst4PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(3).getStars() == 4.0) {
                        aSubst4PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(3).getStars() == 5.0) {
                            aSubst4PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(3).getStars() == 1.5) {
                                aSubst4PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(3).getStars() == 2.5) {
                                    aSubst4PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(3).getStars() == 3.5) {
                                        aSubst4PerfFrag.setText(star35);
                                    } else {
                                        aSubst4PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fifth away row. With 5.0 the fifth test sets star5.
        if (substitutes.get(4).getStars() == 1.0) {
            aSubst5PerfFrag.setText(star1);
        } else {
            if (substitutes.get(4).getStars() == 2.0) {
                aSubst5PerfFrag.setText(star2);
            } else {
                if (substitutes.get(4).getStars() == 3.0) {
                    aSubst5PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(4).getStars() == 4.0) {
                        aSubst5PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(4).getStars() == 5.0) {
                            aSubst5PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(4).getStars() == 1.5) {
                                aSubst5PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(4).getStars() == 2.5) {
                                    aSubst5PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(4).getStars() == 3.5) {
                                        aSubst5PerfFrag.setText(star35);
                                    } else {
                                        aSubst5PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sixth away row. With 2.5 the seventh test sets star25.
        if (substitutes.get(5).getStars() == 1.0) {
            aSubst6PerfFrag.setText(star1);
        } else {
            if (substitutes.get(5).getStars() == 2.0) {
                aSubst6PerfFrag.setText(star2);
            } else {
                if (substitutes.get(5).getStars() == 3.0) {
                    aSubst6PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(5).getStars() == 4.0) {
                        aSubst6PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(5).getStars() == 5.0) {
                            aSubst6PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(5).getStars() == 1.5) {
                                aSubst6PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(5).getStars() == 2.5) {
                                    aSubst6PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(5).getStars() == 3.5) {
                                        aSubst6PerfFrag.setText(star35);
                                    } else {
                                        aSubst6PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Seventh away row. With 1.0 the first test sets star1.
        if (substitutes.get(6).getStars() == 1.0) {
            aSubst7PerfFrag.setText(star1);
        } else {
            if (substitutes.get(6).getStars() == 2.0) {
                aSubst7PerfFrag.setText(star2);
            } else {
                if (substitutes.get(6).getStars() == 3.0) {
                    aSubst7PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(6).getStars() == 4.0) {
                        aSubst7PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(6).getStars() == 5.0) {
                            aSubst7PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(6).getStars() == 1.5) {
                                aSubst7PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(6).getStars() == 2.5) {
                                    aSubst7PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(6).getStars() == 3.5) {
                                        aSubst7PerfFrag.setText(star35);
                                    } else {
                                        aSubst7PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Eighth away row. 4.5 matches no test and reaches the final else, which sets star45.
        if (substitutes.get(7).getStars() == 1.0) {
            aSubst8PerfFrag.setText(star1);
        } else {
            if (substitutes.get(7).getStars() == 2.0) {
                aSubst8PerfFrag.setText(star2);
            } else {
                if (substitutes.get(7).getStars() == 3.0) {
                    aSubst8PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(7).getStars() == 4.0) {
                        aSubst8PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(7).getStars() == 5.0) {
                            aSubst8PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(7).getStars() == 1.5) {
                                aSubst8PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(7).getStars() == 2.5) {
                                    aSubst8PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(7).getStars() == 3.5) {
                                        aSubst8PerfFrag.setText(star35);
                                    } else {
                                        aSubst8PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ninth away row. With 2.0 the second test sets star2.
        if (substitutes.get(8).getStars() == 1.0) {
            aSubst9PerfFrag.setText(star1);
        } else {
            if (substitutes.get(8).getStars() == 2.0) {
                aSubst9PerfFrag.setText(star2);
            } else {
                if (substitutes.get(8).getStars() == 3.0) {
                    aSubst9PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(8).getStars() == 4.0) {
                        aSubst9PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(8).getStars() == 5.0) {
                            aSubst9PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(8).getStars() == 1.5) {
                                aSubst9PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(8).getStars() == 2.5) {
                                    aSubst9PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(8).getStars() == 3.5) {
                                        aSubst9PerfFrag.setText(star35);
                                    } else {
                                        aSubst9PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Tenth away row. With 3.5 the eighth test sets star35.
        if (substitutes.get(9).getStars() == 1.0) {
            aSubst10PerfFrag.setText(star1);
        } else {
            if (substitutes.get(9).getStars() == 2.0) {
                aSubst10PerfFrag.setText(star2);
            } else {
                if (substitutes.get(9).getStars() == 3.0) {
                    aSubst10PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(9).getStars() == 4.0) {
                        aSubst10PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(9).getStars() == 5.0) {
                            aSubst10PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(9).getStars() == 1.5) {
                                aSubst10PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(9).getStars() == 2.5) {
                                    aSubst10PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(9).getStars() == 3.5) {
                                        aSubst10PerfFrag.setText(star35);
                                    } else {
                                        aSubst10PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Eleventh away row, index 10, the highest index read from the away list.
        if (substitutes.get(10).getStars() == 1.0) {
            aSubst11PerfFrag.setText(star1);
        } else {
            if (substitutes.get(10).getStars() == 2.0) {
                aSubst11PerfFrag.setText(star2);
            } else {
                if (substitutes.get(10).getStars() == 3.0) {
                    aSubst11PerfFrag.setText(star3);
                } else {
                    if (substitutes.get(10).getStars() == 4.0) {
                        aSubst11PerfFrag.setText(star4);
                    } else {
                        if (substitutes.get(10).getStars() == 5.0) {
                            aSubst11PerfFrag.setText(star5);
                        } else {
                            if (substitutes.get(10).getStars() == 1.5) {
                                aSubst11PerfFrag.setText(star15);
                            } else {
                                if (substitutes.get(10).getStars() == 2.5) {
                                    aSubst11PerfFrag.setText(star25);
                                } else {
                                    if (substitutes.get(10).getStars() == 3.5) {
                                        aSubst11PerfFrag.setText(star35);
                                    } else {
                                        aSubst11PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Home lineup positions, read by the same sorted index as the names and ratings, so a
        // row's name, rating and position all belong to one player.
        hStarter1PosFrag.setText(starters.get(0).getDetailedPositionName(getContext()));
        hStarter2PosFrag.setText(starters.get(1).getDetailedPositionName(getContext()));
        hStarter3PosFrag.setText(starters.get(2).getDetailedPositionName(getContext()));
        hStarter4PosFrag.setText(starters.get(3).getDetailedPositionName(getContext()));
        hStarter5PosFrag.setText(starters.get(4).getDetailedPositionName(getContext()));
        hStarter6PosFrag.setText(starters.get(5).getDetailedPositionName(getContext()));
        hStarter7PosFrag.setText(starters.get(6).getDetailedPositionName(getContext()));
        hStarter8PosFrag.setText(starters.get(7).getDetailedPositionName(getContext()));
        hStarter9PosFrag.setText(starters.get(8).getDetailedPositionName(getContext()));
        hStarter10PosFrag.setText(starters.get(9).getDetailedPositionName(getContext()));
        hStarter11PosFrag.setText(starters.get(10).getDetailedPositionName(getContext()));

        // Away lineup positions, paired by index with the away names and ratings in the same way.
        aSubst1PosFrag.setText(substitutes.get(0).getDetailedPositionName(getContext()));
        aSubst2PosFrag.setText(substitutes.get(1).getDetailedPositionName(getContext()));
        aSubst3PosFrag.setText(substitutes.get(2).getDetailedPositionName(getContext()));
        aSubst4PosFrag.setText(substitutes.get(3).getDetailedPositionName(getContext()));
        aSubst5PosFrag.setText(substitutes.get(4).getDetailedPositionName(getContext()));
        aSubst6PosFrag.setText(substitutes.get(5).getDetailedPositionName(getContext()));
        aSubst7PosFrag.setText(substitutes.get(6).getDetailedPositionName(getContext()));
        aSubst8PosFrag.setText(substitutes.get(7).getDetailedPositionName(getContext()));
        aSubst9PosFrag.setText(substitutes.get(8).getDetailedPositionName(getContext()));
        aSubst10PosFrag.setText(substitutes.get(9).getDetailedPositionName(getContext()));
        aSubst11PosFrag.setText(substitutes.get(10).getDetailedPositionName(getContext()));

        // Rating font for all fourteen reserve rating labels, including slots that end up blank.
        hReserves1PerfFrag.setTypeface(font);
        hReserves2PerfFrag.setTypeface(font);
        hReserves3PerfFrag.setTypeface(font);
        hReserves4PerfFrag.setTypeface(font);
        hReserves5PerfFrag.setTypeface(font);
        hReserves6PerfFrag.setTypeface(font);
        hReserves7PerfFrag.setTypeface(font);
        aReserves1PerfFrag.setTypeface(font);
        aReserves2PerfFrag.setTypeface(font);
        aReserves3PerfFrag.setTypeface(font);
        aReserves4PerfFrag.setTypeface(font);
        aReserves5PerfFrag.setTypeface(font);
        aReserves6PerfFrag.setTypeface(font);
        aReserves7PerfFrag.setTypeface(font);

        // The first three home reserve slots are filled without any check. A home reserve list
        // with fewer than three entries throws IndexOutOfBoundsException here.
        hReserves1Frag.setText(homeReserves.get(0).getName());
        hReserves2Frag.setText(homeReserves.get(1).getName());
        hReserves3Frag.setText(homeReserves.get(2).getName());
        // Slot 4 needs a total above 14. With eleven in the lineup and four reserves the total is
        // 15, so index 3 is read; with three reserves the total is 14 and the slot is blanked. The
        // tests count lineup plus reserves, so they match reserve indices only when the lineup
        // holds exactly eleven players.
        if (numPlayers > 14) {
            hReserves4Frag.setText(homeReserves.get(3).getName());
        } else {
            // An empty string clears any text the layout gives the slot, so an unused row shows
            // nothing.
            hReserves4Frag.setText("");
        }
        // Slot 5 needs a total of at least 16, which is five reserves with eleven in the lineup.
        if (numPlayers > 15) {
            hReserves5Frag.setText(homeReserves.get(4).getName());
        } else {
            hReserves5Frag.setText("");
        }
        // Slot 6 needs a total of at least 17, which is six reserves with eleven in the lineup.
        if (numPlayers > 16) {
            hReserves6Frag.setText(homeReserves.get(5).getName());
        } else {
            hReserves6Frag.setText("");
        }
        // Slot 7 needs a total of at least 18. Seven is the most reserve slots shown, so any
        // reserve beyond the seventh in the list is never displayed.
        if (numPlayers > 17) {
            hReserves7Frag.setText(homeReserves.get(6).getName());
        } else {
            hReserves7Frag.setText("");
        }

        // Away reserve names follow the same pattern, gated by the away total, so the two columns
        // can show different numbers of reserves. An away reserve list with fewer than three
        // entries throws here.
        aReserves1Frag.setText(awayReserves.get(0).getName());
        aReserves2Frag.setText(awayReserves.get(1).getName());
        aReserves3Frag.setText(awayReserves.get(2).getName());
        // With an away total of 14, for example eleven plus three, away slots 4 to 7 are all
        // blanked.
        if (numAPlayers > 14) {
            aReserves4Frag.setText(awayReserves.get(3).getName());
        } else {
            aReserves4Frag.setText("");
        }
        if (numAPlayers > 15) {
            aReserves5Frag.setText(awayReserves.get(4).getName());
        } else {
            aReserves5Frag.setText("");
        }
        if (numAPlayers > 16) {
            aReserves6Frag.setText(awayReserves.get(5).getName());
        } else {
            aReserves6Frag.setText("");
        }
        if (numAPlayers > 17) {
            aReserves7Frag.setText(awayReserves.get(6).getName());
        } else {
            aReserves7Frag.setText("");
        }

        // Home reserve ratings use the same mapping as the lineup. Slots 1 to 3 are always rated,
        // matching their unconditional names.
        if (homeReserves.get(0).getStars() == 1.0) {
            hReserves1PerfFrag.setText(star1);
        } else {
            if (homeReserves.get(0).getStars() == 2.0) {
                hReserves1PerfFrag.setText(star2);
            } else {
                if (homeReserves.get(0).getStars() == 3.0) {
                    hReserves1PerfFrag.setText(star3);
                } else {
                    if (homeReserves.get(0).getStars() == 4.0) {
                        hReserves1PerfFrag.setText(star4);
                    } else {
                        if (homeReserves.get(0).getStars() == 5.0) {
                            hReserves1PerfFrag.setText(star5);
                        } else {
                            if (homeReserves.get(0).getStars() == 1.5) {
                                hReserves1PerfFrag.setText(star15);
                            } else {
                                if (homeReserves.get(0).getStars() == 2.5) {
                                    hReserves1PerfFrag.setText(star25);
                                } else {
                                    if (homeReserves.get(0).getStars() == 3.5) {
                                        hReserves1PerfFrag.setText(star35);
                                    } else {
                                        hReserves1PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Second home reserve. With 1.5 the sixth test sets star15.
        if (homeReserves.get(1).getStars() == 1.0) {
            hReserves2PerfFrag.setText(star1);
        } else {
            if (homeReserves.get(1).getStars() == 2.0) {
                hReserves2PerfFrag.setText(star2);
            } else {
                if (homeReserves.get(1).getStars() == 3.0) {
                    hReserves2PerfFrag.setText(star3);
                } else {
                    if (homeReserves.get(1).getStars() == 4.0) {
                        hReserves2PerfFrag.setText(star4);
                    } else {
                        if (homeReserves.get(1).getStars() == 5.0) {
                            hReserves2PerfFrag.setText(star5);
                        } else {
                            if (homeReserves.get(1).getStars() == 1.5) {
                                hReserves2PerfFrag.setText(star15);
                            } else {
                                if (homeReserves.get(1).getStars() == 2.5) {
                                    hReserves2PerfFrag.setText(star25);
                                } else {
                                    if (homeReserves.get(1).getStars() == 3.5) {
                                        hReserves2PerfFrag.setText(star35);
                                    } else {
                                        hReserves2PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Third home reserve. With 4.0 the fourth test sets star4.
        if (homeReserves.get(2).getStars() == 1.0) {
            hReserves3PerfFrag.setText(star1);
        } else {
            if (homeReserves.get(2).getStars() == 2.0) {
                hReserves3PerfFrag.setText(star2);
            } else {
                if (homeReserves.get(2).getStars() == 3.0) {
                    hReserves3PerfFrag.setText(star3);
                } else {
                    if (homeReserves.get(2).getStars() == 4.0) {
                        hReserves3PerfFrag.setText(star4);
                    } else {
                        if (homeReserves.get(2).getStars() == 5.0) {
                            hReserves3PerfFrag.setText(star5);
                        } else {
                            if (homeReserves.get(2).getStars() == 1.5) {
                                hReserves3PerfFrag.setText(star15);
                            } else {
                                if (homeReserves.get(2).getStars() == 2.5) {
                                    hReserves3PerfFrag.setText(star25);
                                } else {
                                    if (homeReserves.get(2).getStars() == 3.5) {
                                        hReserves3PerfFrag.setText(star35);
                                    } else {
                                        hReserves3PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The rating for slot 4 uses the same guard as its name, so get(3) is reached only when
        // the name was shown too. The guard has to stay identical to the name's guard; otherwise a
        // blank name could sit beside a rating, or get(3) could run on a list with only three
        // reserves.
        if (numPlayers > 14) {
            if (homeReserves.get(3).getStars() == 1.0) {
                hReserves4PerfFrag.setText(star1);
            } else {
                if (homeReserves.get(3).getStars() == 2.0) {
                    hReserves4PerfFrag.setText(star2);
                } else {
                    if (homeReserves.get(3).getStars() == 3.0) {
                        hReserves4PerfFrag.setText(star3);
                    } else {
                        if (homeReserves.get(3).getStars() == 4.0) {
                            hReserves4PerfFrag.setText(star4);
                        } else {
                            if (homeReserves.get(3).getStars() == 5.0) {
                                hReserves4PerfFrag.setText(star5);
                            } else {
                                if (homeReserves.get(3).getStars() == 1.5) {
                                    hReserves4PerfFrag.setText(star15);
                                } else {
                                    if (homeReserves.get(3).getStars() == 2.5) {
                                        hReserves4PerfFrag.setText(star25);
                                    } else {
                                        if (homeReserves.get(3).getStars() == 3.5) {
                                            hReserves4PerfFrag.setText(star35);
                                        } else {
                                            hReserves4PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Empty text instead of a star string leaves the unused rating slot blank.
            hReserves4PerfFrag.setText("");
        }
        // Slot 5 rating, with the same guard as its name: the total must be above 15.
        if (numPlayers > 15) {
            if (homeReserves.get(4).getStars() == 1.0) {
                hReserves5PerfFrag.setText(star1);
            } else {
                if (homeReserves.get(4).getStars() == 2.0) {
                    hReserves5PerfFrag.setText(star2);
                } else {
                    if (homeReserves.get(4).getStars() == 3.0) {
                        hReserves5PerfFrag.setText(star3);
                    } else {
                        if (homeReserves.get(4).getStars() == 4.0) {
                            hReserves5PerfFrag.setText(star4);
                        } else {
                            if (homeReserves.get(4).getStars() == 5.0) {
                                hReserves5PerfFrag.setText(star5);
                            } else {
                                if (homeReserves.get(4).getStars() == 1.5) {
                                    hReserves5PerfFrag.setText(star15);
                                } else {
                                    if (homeReserves.get(4).getStars() == 2.5) {
                                        hReserves5PerfFrag.setText(star25);
                                    } else {
                                        if (homeReserves.get(4).getStars() == 3.5) {
                                            hReserves5PerfFrag.setText(star35);
                                        } else {
                                            hReserves5PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            hReserves5PerfFrag.setText("");
        }
        // Slot 6 rating, guarded by a total above 16. With 11 + 6 = 17 it is shown, and slot 7
        // stays blank.
        if (numPlayers > 16) {
            if (homeReserves.get(5).getStars() == 1.0) {
                hReserves6PerfFrag.setText(star1);
            } else {
                if (homeReserves.get(5).getStars() == 2.0) {
                    hReserves6PerfFrag.setText(star2);
                } else {
                    if (homeReserves.get(5).getStars() == 3.0) {
                        hReserves6PerfFrag.setText(star3);
                    } else {
                        if (homeReserves.get(5).getStars() == 4.0) {
                            hReserves6PerfFrag.setText(star4);
                        } else {
                            if (homeReserves.get(5).getStars() == 5.0) {
                                hReserves6PerfFrag.setText(star5);
                            } else {
                                if (homeReserves.get(5).getStars() == 1.5) {
                                    hReserves6PerfFrag.setText(star15);
                                } else {
                                    if (homeReserves.get(5).getStars() == 2.5) {
                                        hReserves6PerfFrag.setText(star25);
                                    } else {
                                        if (homeReserves.get(5).getStars() == 3.5) {
                                            hReserves6PerfFrag.setText(star35);
                                        } else {
                                            hReserves6PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            hReserves6PerfFrag.setText("");
        }
        // Slot 7 rating, shown only when the total is above 17.
        if (numPlayers > 17) {
            if (homeReserves.get(6).getStars() == 1.0) {
                hReserves7PerfFrag.setText(star1);
            } else {
                if (homeReserves.get(6).getStars() == 2.0) {
                    hReserves7PerfFrag.setText(star2);
                } else {
                    if (homeReserves.get(6).getStars() == 3.0) {
                        hReserves7PerfFrag.setText(star3);
                    } else {
                        if (homeReserves.get(6).getStars() == 4.0) {
                            hReserves7PerfFrag.setText(star4);
                        } else {
                            if (homeReserves.get(6).getStars() == 5.0) {
                                hReserves7PerfFrag.setText(star5);
                            } else {
                                if (homeReserves.get(6).getStars() == 1.5) {
                                    hReserves7PerfFrag.setText(star15);
                                } else {
                                    if (homeReserves.get(6).getStars() == 2.5) {
                                        hReserves7PerfFrag.setText(star25);
                                    } else {
                                        if (homeReserves.get(6).getStars() == 3.5) {
                                            hReserves7PerfFrag.setText(star35);
                                        } else {
                                            hReserves7PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            hReserves7PerfFrag.setText("");
        }

        // Away reserve ratings mirror the home ones, using the away reserve list and, for slots 4
        // to 7, the away total.
        if (awayReserves.get(0).getStars() == 1.0) {
            aReserves1PerfFrag.setText(star1);
        } else {
            if (awayReserves.get(0).getStars() == 2.0) {
                aReserves1PerfFrag.setText(star2);
            } else {
                if (awayReserves.get(0).getStars() == 3.0) {
                    aReserves1PerfFrag.setText(star3);
                } else {
                    if (awayReserves.get(0).getStars() == 4.0) {
                        aReserves1PerfFrag.setText(star4);
                    } else {
                        if (awayReserves.get(0).getStars() == 5.0) {
                            aReserves1PerfFrag.setText(star5);
                        } else {
                            if (awayReserves.get(0).getStars() == 1.5) {
                                aReserves1PerfFrag.setText(star15);
                            } else {
                                if (awayReserves.get(0).getStars() == 2.5) {
                                    aReserves1PerfFrag.setText(star25);
                                } else {
                                    if (awayReserves.get(0).getStars() == 3.5) {
                                        aReserves1PerfFrag.setText(star35);
                                    } else {
                                        aReserves1PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Second away reserve. With 2.5 the seventh test sets star25.
        if (awayReserves.get(1).getStars() == 1.0) {
            aReserves2PerfFrag.setText(star1);
        } else {
            if (awayReserves.get(1).getStars() == 2.0) {
                aReserves2PerfFrag.setText(star2);
            } else {
                if (awayReserves.get(1).getStars() == 3.0) {
                    aReserves2PerfFrag.setText(star3);
                } else {
                    if (awayReserves.get(1).getStars() == 4.0) {
                        aReserves2PerfFrag.setText(star4);
                    } else {
                        if (awayReserves.get(1).getStars() == 5.0) {
                            aReserves2PerfFrag.setText(star5);
                        } else {
                            if (awayReserves.get(1).getStars() == 1.5) {
                                aReserves2PerfFrag.setText(star15);
                            } else {
                                if (awayReserves.get(1).getStars() == 2.5) {
                                    aReserves2PerfFrag.setText(star25);
                                } else {
                                    if (awayReserves.get(1).getStars() == 3.5) {
                                        aReserves2PerfFrag.setText(star35);
                                    } else {
                                        aReserves2PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Third away reserve. With 5.0 the fifth test sets star5.
        if (awayReserves.get(2).getStars() == 1.0) {
            aReserves3PerfFrag.setText(star1);
        } else {
            if (awayReserves.get(2).getStars() == 2.0) {
                aReserves3PerfFrag.setText(star2);
            } else {
                if (awayReserves.get(2).getStars() == 3.0) {
                    aReserves3PerfFrag.setText(star3);
                } else {
                    if (awayReserves.get(2).getStars() == 4.0) {
                        aReserves3PerfFrag.setText(star4);
                    } else {
                        if (awayReserves.get(2).getStars() == 5.0) {
                            aReserves3PerfFrag.setText(star5);
                        } else {
                            if (awayReserves.get(2).getStars() == 1.5) {
                                aReserves3PerfFrag.setText(star15);
                            } else {
                                if (awayReserves.get(2).getStars() == 2.5) {
                                    aReserves3PerfFrag.setText(star25);
                                } else {
                                    if (awayReserves.get(2).getStars() == 3.5) {
                                        aReserves3PerfFrag.setText(star35);
                                    } else {
                                        aReserves3PerfFrag.setText(star45);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The away slot 4 rating is gated by the away total, the same test used for its name. With
        // eleven in the away lineup, index 3 is read only if the away reserve list has at least
        // four entries.
        if (numAPlayers > 14) {
            if (awayReserves.get(3).getStars() == 1.0) {
                aReserves4PerfFrag.setText(star1);
            } else {
                if (awayReserves.get(3).getStars() == 2.0) {
                    aReserves4PerfFrag.setText(star2);
                } else {
                    if (awayReserves.get(3).getStars() == 3.0) {
                        aReserves4PerfFrag.setText(star3);
                    } else {
                        if (awayReserves.get(3).getStars() == 4.0) {
                            aReserves4PerfFrag.setText(star4);
                        } else {
                            if (awayReserves.get(3).getStars() == 5.0) {
                                aReserves4PerfFrag.setText(star5);
                            } else {
                                if (awayReserves.get(3).getStars() == 1.5) {
                                    aReserves4PerfFrag.setText(star15);
                                } else {
                                    if (awayReserves.get(3).getStars() == 2.5) {
                                        aReserves4PerfFrag.setText(star25);
                                    } else {
                                        if (awayReserves.get(3).getStars() == 3.5) {
                                            aReserves4PerfFrag.setText(star35);
                                        } else {
                                            aReserves4PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Blank rating for away slot 4 when the away total is 14 or less.
            aReserves4PerfFrag.setText("");
        }
        // Away slot 5 rating, shown when the away total is above 15.
        if (numAPlayers > 15) {
            if (awayReserves.get(4).getStars() == 1.0) {
                aReserves5PerfFrag.setText(star1);
            } else {
                if (awayReserves.get(4).getStars() == 2.0) {
                    aReserves5PerfFrag.setText(star2);
                } else {
                    if (awayReserves.get(4).getStars() == 3.0) {
                        aReserves5PerfFrag.setText(star3);
                    } else {
                        if (awayReserves.get(4).getStars() == 4.0) {
                            aReserves5PerfFrag.setText(star4);
                        } else {
                            if (awayReserves.get(4).getStars() == 5.0) {
                                aReserves5PerfFrag.setText(star5);
                            } else {
                                if (awayReserves.get(4).getStars() == 1.5) {
                                    aReserves5PerfFrag.setText(star15);
                                } else {
                                    if (awayReserves.get(4).getStars() == 2.5) {
                                        aReserves5PerfFrag.setText(star25);
                                    } else {
                                        if (awayReserves.get(4).getStars() == 3.5) {
                                            aReserves5PerfFrag.setText(star35);
                                        } else {
                                            aReserves5PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            aReserves5PerfFrag.setText("");
        }
        // Away slot 6 rating, shown when the away total is above 16.
        if (numAPlayers > 16) {
            if (awayReserves.get(5).getStars() == 1.0) {
                aReserves6PerfFrag.setText(star1);
            } else {
                if (awayReserves.get(5).getStars() == 2.0) {
                    aReserves6PerfFrag.setText(star2);
                } else {
                    if (awayReserves.get(5).getStars() == 3.0) {
                        aReserves6PerfFrag.setText(star3);
                    } else {
                        if (awayReserves.get(5).getStars() == 4.0) {
                            aReserves6PerfFrag.setText(star4);
                        } else {
                            if (awayReserves.get(5).getStars() == 5.0) {
                                aReserves6PerfFrag.setText(star5);
                            } else {
                                if (awayReserves.get(5).getStars() == 1.5) {
                                    aReserves6PerfFrag.setText(star15);
                                } else {
                                    if (awayReserves.get(5).getStars() == 2.5) {
                                        aReserves6PerfFrag.setText(star25);
                                    } else {
                                        if (awayReserves.get(5).getStars() == 3.5) {
                                            aReserves6PerfFrag.setText(star35);
                                        } else {
                                            aReserves6PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            aReserves6PerfFrag.setText("");
        }
        // Away slot 7 rating, shown when the away total is above 17; this is the last gated slot.
        if (numAPlayers > 17) {
            if (awayReserves.get(6).getStars() == 1.0) {
                aReserves7PerfFrag.setText(star1);
            } else {
                if (awayReserves.get(6).getStars() == 2.0) {
                    aReserves7PerfFrag.setText(star2);
                } else {
                    if (awayReserves.get(6).getStars() == 3.0) {
                        aReserves7PerfFrag.setText(star3);
                    } else {
                        if (awayReserves.get(6).getStars() == 4.0) {
                            aReserves7PerfFrag.setText(star4);
                        } else {
                            if (awayReserves.get(6).getStars() == 5.0) {
                                aReserves7PerfFrag.setText(star5);
                            } else {
                                if (awayReserves.get(6).getStars() == 1.5) {
                                    aReserves7PerfFrag.setText(star15);
                                } else {
                                    if (awayReserves.get(6).getStars() == 2.5) {
                                        aReserves7PerfFrag.setText(star25);
                                    } else {
                                        if (awayReserves.get(6).getStars() == 3.5) {
                                            aReserves7PerfFrag.setText(star35);
                                        } else {
                                            aReserves7PerfFrag.setText(star45);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            aReserves7PerfFrag.setText("");
        }

        // Home reserve positions. The first three are always filled, and the rest use the same
        // totals as the names and ratings, so each row stays consistent.
        hReserves1PosFrag.setText(homeReserves.get(0).getDetailedPositionName(getContext()));
        hReserves2PosFrag.setText(homeReserves.get(1).getDetailedPositionName(getContext()));
        hReserves3PosFrag.setText(homeReserves.get(2).getDetailedPositionName(getContext()));
        // Position for home slot 4. With 11 + 4 = 15 it is shown; with 11 + 3 = 14 the label is
        // blanked.
        if (numPlayers > 14) {
            hReserves4PosFrag.setText(homeReserves.get(3).getDetailedPositionName(getContext()));
        } else {
            hReserves4PosFrag.setText("");
        }
        if (numPlayers > 15) {
            hReserves5PosFrag.setText(homeReserves.get(4).getDetailedPositionName(getContext()));
        } else {
            hReserves5PosFrag.setText("");
        }
        if (numPlayers > 16) {
            hReserves6PosFrag.setText(homeReserves.get(5).getDetailedPositionName(getContext()));
        } else {
            hReserves6PosFrag.setText("");
        }
        if (numPlayers > 17) {
            hReserves7PosFrag.setText(homeReserves.get(6).getDetailedPositionName(getContext()));
        } else {
            hReserves7PosFrag.setText("");
        }

        // Away reserve positions, gated by the away total in the same way as the away names and
        // ratings.
        aReserves1PosFrag.setText(awayReserves.get(0).getDetailedPositionName(getContext()));
        aReserves2PosFrag.setText(awayReserves.get(1).getDetailedPositionName(getContext()));
        aReserves3PosFrag.setText(awayReserves.get(2).getDetailedPositionName(getContext()));
        if (numAPlayers > 14) {
            aReserves4PosFrag.setText(awayReserves.get(3).getDetailedPositionName(getContext()));
        } else {
            aReserves4PosFrag.setText("");
        }
        if (numAPlayers > 15) {
            aReserves5PosFrag.setText(awayReserves.get(4).getDetailedPositionName(getContext()));
        } else {
            aReserves5PosFrag.setText("");
        }
        if (numAPlayers > 16) {
            aReserves6PosFrag.setText(awayReserves.get(5).getDetailedPositionName(getContext()));
        } else {
            aReserves6PosFrag.setText("");
        }
        if (numAPlayers > 17) {
            aReserves7PosFrag.setText(awayReserves.get(6).getDetailedPositionName(getContext()));
        } else {
            aReserves7PosFrag.setText("");
        }


        // The inflated view is returned unattached, and the fragment framework adds it to the
        // container.
        return (roundsFragment);
    }
}
