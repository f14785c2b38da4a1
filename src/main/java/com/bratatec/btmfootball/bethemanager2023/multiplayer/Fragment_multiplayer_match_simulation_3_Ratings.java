/*
 * Shows a two-column grid of eleven home and eleven away player names, each with a one-decimal
 * rating whose background tint comes from one of six rating bands. Data comes in two ways:
 * onUpdateRatingsData stores the four lists and paints them at once on the UI thread, and
 * onUpdateRatingsDataNotVisible only stores them. onViewCreated redraws from those stored lists,
 * and so does updateUI, so a rebuilt view or a resumed fragment shows the last data handed in.
 * markNeedsUpdate raises a flag that onResume consumes by calling updateUI once and clearing it.
 * Every painting path writes into the 44 TextViews that onCreateView binds, so that step must have
 * run first.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Fragment_multiplayer_match_simulation_3_Ratings extends Fragment implements Interface_simulation_ratings_fragment {

    /**
     * Four groups of eleven views: for each side, a name view and a rating view per row, where the
     * numeric suffix n shows list index n - 1. They stay null until onCreateView binds them, which
     * is why every method that writes to them depends on the view having been created. Being
     * protected, they are reachable from subclasses and from other classes in this package as
     * well.
     */
    protected TextView homeName1, homeName2, homeName3, homeName4, homeName5, homeName6, homeName7, homeName8, homeName9, homeName10, homeName11, awayName1, awayName2, awayName3,
            awayName4, awayName5, awayName6, awayName7, awayName8, awayName9, awayName10, awayName11, homeRating1, homeRating2, homeRating3, homeRating4,
            homeRating5, homeRating6, homeRating7, homeRating8, homeRating9, homeRating10, homeRating11, awayRating1, awayRating2, awayRating3, awayRating4, awayRating5,
            awayRating6, awayRating7, awayRating8, awayRating9, awayRating10, awayRating11;

    /**
     * Pending-redraw flag: markNeedsUpdate sets it, and onResume reads it and clears it after
     * calling updateUI. It starts false, so a fresh fragment does not call updateUI on its first
     * resume unless a caller asked for it; onViewCreated already paints whatever is stored when
     * the view is built.
     */
    private boolean needsUpdate = false;
    /**
     * The four lists hold the last data handed in, and onViewCreated and updateUI redraw from
     * them. They start empty rather than null, so the size() == 11 checks simply fail before any
     * data arrives and the layout's own text stays in place. Once a callback assigns them, they
     * refer to the caller's lists, and a null passed in would make the next size() call throw.
     */
    private ArrayList<String> homeNames = new ArrayList<>();
    private ArrayList<String> awayNames = new ArrayList<>();
    /**
     * Ratings are Double objects compared against double constants, so every comparison unboxes
     * them. A null entry throws at the first comparison or format call that reads it, and any
     * cells painted before that point keep their new values.
     */
    private ArrayList<Double> homeRatings = new ArrayList<>();
    private ArrayList<Double> awayRatings = new ArrayList<>();

    public Fragment_multiplayer_match_simulation_3_Ratings() {
        // Required empty public constructor
    }
    /**
     * Factory that returns a plain instance with no arguments set. The lists start empty, so the
     * grid shows only layout defaults until onUpdateRatingsData or onUpdateRatingsDataNotVisible
     * supplies data.
     */
    public static Fragment_multiplayer_match_simulation_3_Ratings newInstance() {
        return new Fragment_multiplayer_match_simulation_3_Ratings();
    }
    /**
     * Only raises the flag; the repaint happens at the next onResume, not at once. A caller that
     * stores data through onUpdateRatingsDataNotVisible and then calls this sees the grid
     * refreshed when the fragment next comes to the foreground. Several calls before one resume
     * still produce a single updateUI call, because onResume clears the flag after that call.
     */
    public void markNeedsUpdate() {
        this.needsUpdate = true;
    }

    /**
     * Adds nothing beyond the required super call; view binding happens in onCreateView and the
     * first paint in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the grid and caches all 44 TextViews in fields, so later painting calls do not
     * search the view tree again. It writes no text itself; the stored data is applied in
     * onViewCreated, which the framework calls right after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only so the layout parameters of the root
        // resolve against it.
        View view = inflater.inflate(LayoutIds.fragment_multiplayer_match_simulation_3_ratings, container, false);

        // Home name rows one to eleven. The suffix is the list index plus one, a mapping every
        // painting method assumes: homeNames.get(0) lands in homeName1 and homeNames.get(10) lands
        // in homeName11.
        homeName1 = view.findViewById(ResourceIds2.home_name_1);
        homeName2 = view.findViewById(ResourceIds2.home_name_2);
        homeName3 = view.findViewById(ResourceIds2.home_name_3);
        homeName4 = view.findViewById(ResourceIds2.home_name_4);
        homeName5 = view.findViewById(ResourceIds2.home_name_5);
        homeName6 = view.findViewById(ResourceIds2.home_name_6);
        homeName7 = view.findViewById(ResourceIds2.home_name_7);
        homeName8 = view.findViewById(ResourceIds2.home_name_8);
        homeName9 = view.findViewById(ResourceIds2.home_name_9);
        homeName10 = view.findViewById(ResourceIds2.home_name_10);
        homeName11 = view.findViewById(ResourceIds2.home_name_11);

        // Home rating cells use the same numbering; each one receives both the one-decimal text
        // and a band background from the same list element.
        homeRating1 = view.findViewById(ResourceIds2.home_rating_1);
        homeRating2 = view.findViewById(ResourceIds2.home_rating_2);
        homeRating3 = view.findViewById(ResourceIds2.home_rating_3);
        homeRating4 = view.findViewById(ResourceIds2.home_rating_4);
        homeRating5 = view.findViewById(ResourceIds2.home_rating_5);
        homeRating6 = view.findViewById(ResourceIds2.home_rating_6);
        homeRating7 = view.findViewById(ResourceIds2.home_rating_7);
        homeRating8 = view.findViewById(ResourceIds2.home_rating_8);
        homeRating9 = view.findViewById(ResourceIds2.home_rating_9);
        homeRating10 = view.findViewById(ResourceIds2.home_rating_10);
        homeRating11 = view.findViewById(ResourceIds2.home_rating_11);

        // Away names follow the same index-plus-one numbering as the home side, so
        // awayNames.get(4) belongs in awayName5.
        awayName1 = view.findViewById(ResourceIds2.away_name_1);
        awayName2 = view.findViewById(ResourceIds2.away_name_2);
        awayName3 = view.findViewById(ResourceIds2.away_name_3);
        awayName4 = view.findViewById(ResourceIds2.away_name_4);
        awayName5 = view.findViewById(ResourceIds2.away_name_5);
        awayName6 = view.findViewById(ResourceIds2.away_name_6);
        awayName7 = view.findViewById(ResourceIds2.away_name_7);
        awayName8 = view.findViewById(ResourceIds2.away_name_8);
        awayName9 = view.findViewById(ResourceIds2.away_name_9);
        awayName10 = view.findViewById(ResourceIds2.away_name_10);
        awayName11 = view.findViewById(ResourceIds2.away_name_11);

        // Away rating cells, tinted by rating band in every painting path exactly like the home
        // cells.
        awayRating1 = view.findViewById(ResourceIds2.away_rating_1);
        awayRating2 = view.findViewById(ResourceIds2.away_rating_2);
        awayRating3 = view.findViewById(ResourceIds2.away_rating_3);
        awayRating4 = view.findViewById(ResourceIds2.away_rating_4);
        awayRating5 = view.findViewById(ResourceIds2.away_rating_5);
        awayRating6 = view.findViewById(ResourceIds2.away_rating_6);
        awayRating7 = view.findViewById(ResourceIds2.away_rating_7);
        awayRating8 = view.findViewById(ResourceIds2.away_rating_8);
        awayRating9 = view.findViewById(ResourceIds2.away_rating_9);
        awayRating10 = view.findViewById(ResourceIds2.away_rating_10);
        awayRating11 = view.findViewById(ResourceIds2.away_rating_11);

        // The returned view is what onViewCreated receives next, and by then every field above is
        // bound, or null if the layout lacks that id.
        return view;
    }

    /**
     * Consumes a pending redraw once the fragment is back in the foreground. onResume always
     * follows onCreateView in the fragment lifecycle, so the views are bound by the time updateUI
     * writes to them here.
     */
    @Override
    public void onResume() {
        // Fragment requires the base onResume to be called; calling it first keeps the lifecycle
        // state current before any views change.
        super.onResume();
        // 检查数据是否需要更新
        if (needsUpdate) {
            // 更新 TextView 的内容
            updateUI();
            // 重置更新标志
            needsUpdate = false;
        }
    }

    /**
     * Entry point for data while the fragment is on screen. It records the four lists, then paints
     * names, rating text and backgrounds through runOnUiThread, so it may be called from a
     * background thread. runOnUiThread runs the block immediately when already on the UI thread
     * and posts it otherwise. The fragment has to be attached, because getActivity() supplies both
     * the UI thread and the Context for the drawables, and onCreateView must have bound the views.
     */
    @Override
    public void onUpdateRatingsData(ArrayList<String> homeNames, ArrayList<String> awayNames, ArrayList<Double> newHomeRatings, ArrayList<Double> newAwayRatings) {
        // A new formatter on each call, using the default locale, so the decimal mark follows the
        // device setting ("7,5" rather than "7.5" where the comma is the decimal mark). Because
        // each call builds its own, no formatter object is shared between calls or threads.
        final NumberFormat f1 = NumberFormat.getInstance();
        // Setting both the minimum and the maximum to one pins the output to exactly one decimal.
        // For example, 8 becomes "8.0", and under the format's default half-even rounding 6.25
        // becomes "6.2" while 6.75 becomes "6.8".
        f1.setMaximumFractionDigits(1);
        f1.setMinimumFractionDigits(1);
        // The names and ratings are stored in fields here, so a later onViewCreated or updateUI
        // redraws the same data that this call shows.
        this.homeNames = homeNames;
        this.awayNames = awayNames;
        // homeNames and awayNames shadow their fields, but the rating parameters have different
        // names from theirs. As a result, the posted block paints names from this call's
        // parameters and ratings from the fields as they stand when it runs. A call to
        // onUpdateRatingsDataNotVisible landing in between would pair this call's names with the
        // newer ratings.
        this.homeRatings = newHomeRatings;
        this.awayRatings = newAwayRatings;
        // 评分在界面线程上读取当前字段
        getActivity().runOnUiThread(() -> {
            // Names are written with no size check, so each names list needs at least eleven
            // entries. A shorter list throws IndexOutOfBoundsException inside the block on the UI
            // thread, after the earlier rows have already been set. Entries past index 10 are
            // ignored.
            homeName1.setText(homeNames.get(0));
            homeName2.setText(homeNames.get(1));
            homeName3.setText(homeNames.get(2));
            homeName4.setText(homeNames.get(3));
            homeName5.setText(homeNames.get(4));
            homeName6.setText(homeNames.get(5));
            homeName7.setText(homeNames.get(6));
            homeName8.setText(homeNames.get(7));
            homeName9.setText(homeNames.get(8));
            homeName10.setText(homeNames.get(9));
            homeName11.setText(homeNames.get(10));
            // Away names follow the same rule: index 0 goes to awayName1 through index 10 to
            // awayName11, and at least eleven entries are required.
            awayName1.setText(awayNames.get(0));
            awayName2.setText(awayNames.get(1));
            awayName3.setText(awayNames.get(2));
            awayName4.setText(awayNames.get(3));
            awayName5.setText(awayNames.get(4));
            awayName6.setText(awayNames.get(5));
            awayName7.setText(awayNames.get(6));
            awayName8.setText(awayNames.get(7));
            awayName9.setText(awayNames.get(8));
            awayName10.setText(awayNames.get(9));
            awayName11.setText(awayNames.get(10));

            // Rating text is written only when the list holds exactly eleven values. With 10 or 12
            // values the cells keep their previous text, unlike the names above, which are written
            // without any check.
            if (homeRatings.size() == 11) {
                // Each value goes through f1, so 7.68 shows as "7.7", 5.0 as "5.0" and 10 as
                // "10.0".
                homeRating1.setText(f1.format(homeRatings.get(0)));
                homeRating2.setText(f1.format(homeRatings.get(1)));
                homeRating3.setText(f1.format(homeRatings.get(2)));
                homeRating4.setText(f1.format(homeRatings.get(3)));
                homeRating5.setText(f1.format(homeRatings.get(4)));
                homeRating6.setText(f1.format(homeRatings.get(5)));
                homeRating7.setText(f1.format(homeRatings.get(6)));
                homeRating8.setText(f1.format(homeRatings.get(7)));
                homeRating9.setText(f1.format(homeRatings.get(8)));
                homeRating10.setText(f1.format(homeRatings.get(9)));
                homeRating11.setText(f1.format(homeRatings.get(10)));
            }
            // The away check is separate from the home one, so a valid away list still gets its
            // text when the home list has the wrong size.
            if (awayRatings.size() == 11) {
                awayRating1.setText(f1.format(awayRatings.get(0)));
                awayRating2.setText(f1.format(awayRatings.get(1)));
                awayRating3.setText(f1.format(awayRatings.get(2)));
                awayRating4.setText(f1.format(awayRatings.get(3)));
                awayRating5.setText(f1.format(awayRatings.get(4)));
                awayRating6.setText(f1.format(awayRatings.get(5)));
                awayRating7.setText(f1.format(awayRatings.get(6)));
                awayRating8.setText(f1.format(awayRatings.get(7)));
                awayRating9.setText(f1.format(awayRatings.get(8)));
                awayRating10.setText(f1.format(awayRatings.get(9)));
                awayRating11.setText(f1.format(awayRatings.get(10)));
            }
            // Backgrounds for both sides are gated on the home list's size alone: this block runs
            // only when homeRatings has eleven entries, and it then also reads awayRatings at
            // indices 0 to 10. For the block to complete, callers supply both rating lists
            // together with eleven values each. With any other home size, no background changes on
            // either side.
            if (homeRatings.size() == 11) {

                // Six bands, tried top to bottom, where the first match wins: up to 4.0 very low;
                // above 4.0 up to 5.0 low; above 5.0 up to 6.0 medium; above 6.0 up to 7.0 good;
                // above 7.0 and below 7.7 very good; everything else top. Every upper bound is
                // inclusive except 7.7. Bands use the raw value, not the rounded text, so a tint
                // can sit one band away from what the shown digits suggest.
                if (homeRatings.get(0) <= 4.0) {

                    // Very low covers 4.0 itself and everything beneath it, including 0.0 and
                    // negative values. A 4.0 gets this tint, but a 4.04 does not, even though both
                    // display as "4.0".
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(0) > 4.0 && homeRatings.get(0) <= 5.0) {

                    // Reaching this branch means the value is already above 4.0, so 5.0 is the
                    // deciding bound. For example, 4.04, 4.6 and exactly 5.0 all land in low.
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(0) > 5.0 && homeRatings.get(0) <= 6.0) {

                    // Medium takes values above 5.0 up to 6.0. For example, 5.96 shows as "6.0"
                    // and stays here, while 6.04, also shown as "6.0", moves on to good.
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(0) > 6.0 && homeRatings.get(0) <= 7.0){

                    // Good ends at 7.0 inclusive: 6.5 and 7.0 both end here, while 7.04 fails this
                    // test and is checked against the very good band.
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(0) > 7.0 && homeRatings.get(0) < 7.7) {

                    // This is the only exclusive upper bound. For example, 7.68 is very good even
                    // though it displays "7.7", while a value exactly equal to the literal 7.7
                    // fails the test and falls through to top.
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    // Catch-all for 7.7 and above, such as 8.5 or 10.0. NaN also lands here,
                    // because every comparison with NaN is false, and so does positive infinity.
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRatings.get(1) tints homeRating2 with the same six bands. For 6.96, the
                // tests against 4.0, 5.0 and 6.0 fail and the 7.0 test holds, so it gets good
                // while its text reads "7.0".
                if (homeRatings.get(1) <= 4.0) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(1) > 4.0 && homeRatings.get(1) <= 5.0) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(1) > 5.0 && homeRatings.get(1) <= 6.0) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(1) > 6.0 && homeRatings.get(1) <= 7.0){

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(1) > 7.0 && homeRatings.get(1) < 7.7) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 2 feeds homeRating3. A 3.2 satisfies the very first test, at most 4.0, and
                // takes very low without the later branches being evaluated.
                if (homeRatings.get(2) <= 4.0) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(2) > 4.0 && homeRatings.get(2) <= 5.0) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(2) > 5.0 && homeRatings.get(2) <= 6.0) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(2) > 6.0 && homeRatings.get(2) <= 7.0){

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(2) > 7.0 && homeRatings.get(2) < 7.7) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 3 feeds homeRating4. A 5.5 fails the 4.0 and 5.0 tests and stops at
                // medium, since it is above 5.0 and at most 6.0.
                if (homeRatings.get(3) <= 4.0) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(3) > 4.0 && homeRatings.get(3) <= 5.0) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(3) > 5.0 && homeRatings.get(3) <= 6.0) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(3) > 6.0 && homeRatings.get(3) <= 7.0){

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(3) > 7.0 && homeRatings.get(3) < 7.7) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 4 feeds homeRating5. A 7.3 clears the inclusive 7.0 bound of good and is
                // below 7.7, so the very good branch picks it up.
                if (homeRatings.get(4) <= 4.0) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(4) > 4.0 && homeRatings.get(4) <= 5.0) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(4) > 5.0 && homeRatings.get(4) <= 6.0) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(4) > 6.0 && homeRatings.get(4) <= 7.0){

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(4) > 7.0 && homeRatings.get(4) < 7.7) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 5 feeds homeRating6. Exactly 6.0 stays in medium because that upper bound
                // is inclusive; the smallest step above it moves the value to good.
                if (homeRatings.get(5) <= 4.0) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(5) > 4.0 && homeRatings.get(5) <= 5.0) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(5) > 5.0 && homeRatings.get(5) <= 6.0) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(5) > 6.0 && homeRatings.get(5) <= 7.0){

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(5) > 7.0 && homeRatings.get(5) < 7.7) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 6 feeds homeRating7. A 9.1 fails every bounded test in order and reaches
                // the top background through the final else.
                if (homeRatings.get(6) <= 4.0) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(6) > 4.0 && homeRatings.get(6) <= 5.0) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(6) > 5.0 && homeRatings.get(6) <= 6.0) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(6) > 6.0 && homeRatings.get(6) <= 7.0){

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(6) > 7.0 && homeRatings.get(6) < 7.7) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 7 feeds homeRating8. A 4.6 is above 4.0 and at most 5.0, so it is tinted
                // low and shown as "4.6".
                if (homeRatings.get(7) <= 4.0) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(7) > 4.0 && homeRatings.get(7) <= 5.0) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(7) > 5.0 && homeRatings.get(7) <= 6.0) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(7) > 6.0 && homeRatings.get(7) <= 7.0){

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(7) > 7.0 && homeRatings.get(7) < 7.7) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 8 feeds homeRating9. A 7.04 displays "7.0" but is above 7.0, so it is
                // tinted very good rather than the good its text suggests.
                if (homeRatings.get(8) <= 4.0) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(8) > 4.0 && homeRatings.get(8) <= 5.0) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(8) > 5.0 && homeRatings.get(8) <= 6.0) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(8) > 6.0 && homeRatings.get(8) <= 7.0){

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(8) > 7.0 && homeRatings.get(8) < 7.7) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 9 feeds homeRating10. A 5.04 displays "5.0" but is above 5.0, so it takes
                // medium, not low.
                if (homeRatings.get(9) <= 4.0) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(9) > 4.0 && homeRatings.get(9) <= 5.0) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(9) > 5.0 && homeRatings.get(9) <= 6.0) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(9) > 6.0 && homeRatings.get(9) <= 7.0){

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(9) > 7.0 && homeRatings.get(9) < 7.7) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 10, the last home value, feeds homeRating11; with the eleven entries
                // checked above, it is the final element of the list.
                if (homeRatings.get(10) <= 4.0) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(10) > 4.0 && homeRatings.get(10) <= 5.0) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(10) > 5.0 && homeRatings.get(10) <= 6.0) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(10) > 6.0 && homeRatings.get(10) <= 7.0){

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(10) > 7.0 && homeRatings.get(10) < 7.7) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Away index 0 feeds awayRating1 and is read under the home-size check alone. The
                // thresholds match the home side exactly, so a 4.0 on either side gets the same
                // very low tint.
                if (awayRatings.get(0) <= 4.0) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(0) > 4.0 && awayRatings.get(0) <= 5.0) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(0) > 5.0 && awayRatings.get(0) <= 6.0) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(0) > 6.0 && awayRatings.get(0) <= 7.0){

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(0) > 7.0 && awayRatings.get(0) < 7.7) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRatings.get(1) feeds awayRating2. A 6.04 shows "6.0" but is above 6.0, so it
                // passes to the good band.
                if (awayRatings.get(1) <= 4.0) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(1) > 4.0 && awayRatings.get(1) <= 5.0) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(1) > 5.0 && awayRatings.get(1) <= 6.0) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(1) > 6.0 && awayRatings.get(1) <= 7.0){

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(1) > 7.0 && awayRatings.get(1) < 7.7) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 2 feeds awayRating3. A 0.0 satisfies the first test, at most 4.0, and
                // takes very low.
                if (awayRatings.get(2) <= 4.0) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(2) > 4.0 && awayRatings.get(2) <= 5.0) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(2) > 5.0 && awayRatings.get(2) <= 6.0) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(2) > 6.0 && awayRatings.get(2) <= 7.0){

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(2) > 7.0 && awayRatings.get(2) < 7.7) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 3 feeds awayRating4. A 7.7 fails the strict below-7.7 test and gets the
                // top background from the else branch.
                if (awayRatings.get(3) <= 4.0) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(3) > 4.0 && awayRatings.get(3) <= 5.0) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(3) > 5.0 && awayRatings.get(3) <= 6.0) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(3) > 6.0 && awayRatings.get(3) <= 7.0){

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(3) > 7.0 && awayRatings.get(3) < 7.7) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 4 feeds awayRating5. A 6.5 lies above 6.0 and at most 7.0, so it gets
                // good.
                if (awayRatings.get(4) <= 4.0) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(4) > 4.0 && awayRatings.get(4) <= 5.0) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(4) > 5.0 && awayRatings.get(4) <= 6.0) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(4) > 6.0 && awayRatings.get(4) <= 7.0){

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(4) > 7.0 && awayRatings.get(4) < 7.7) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 5 feeds awayRating6. A 5.0 is the inclusive upper end of low, so it gets
                // low, not medium.
                if (awayRatings.get(5) <= 4.0) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(5) > 4.0 && awayRatings.get(5) <= 5.0) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(5) > 5.0 && awayRatings.get(5) <= 6.0) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(5) > 6.0 && awayRatings.get(5) <= 7.0){

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(5) > 7.0 && awayRatings.get(5) < 7.7) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 6 feeds awayRating7. A 7.5 is above 7.0 and below 7.7, giving very good.
                if (awayRatings.get(6) <= 4.0) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(6) > 4.0 && awayRatings.get(6) <= 5.0) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(6) > 5.0 && awayRatings.get(6) <= 6.0) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(6) > 6.0 && awayRatings.get(6) <= 7.0){

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(6) > 7.0 && awayRatings.get(6) < 7.7) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 7 feeds awayRating8. A negative value such as -1.0 is at most 4.0, so it
                // gets very low and is shown as "-1.0".
                if (awayRatings.get(7) <= 4.0) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(7) > 4.0 && awayRatings.get(7) <= 5.0) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(7) > 5.0 && awayRatings.get(7) <= 6.0) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(7) > 6.0 && awayRatings.get(7) <= 7.0){

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(7) > 7.0 && awayRatings.get(7) < 7.7) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 8 feeds awayRating9. A 5.3 is above 5.0 and at most 6.0, so it gets
                // medium.
                if (awayRatings.get(8) <= 4.0) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(8) > 4.0 && awayRatings.get(8) <= 5.0) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(8) > 5.0 && awayRatings.get(8) <= 6.0) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(8) > 6.0 && awayRatings.get(8) <= 7.0){

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(8) > 7.0 && awayRatings.get(8) < 7.7) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 9 feeds awayRating10. An 8.0 passes none of the bounded tests and gets
                // top.
                if (awayRatings.get(9) <= 4.0) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(9) > 4.0 && awayRatings.get(9) <= 5.0) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(9) > 5.0 && awayRatings.get(9) <= 6.0) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(9) > 6.0 && awayRatings.get(9) <= 7.0){

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(9) > 7.0 && awayRatings.get(9) < 7.7) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // Index 10, the last away value, feeds awayRating11. A null here throws as soon as
                // the unboxing comparison runs, after all earlier cells have already been tinted.
                if (awayRatings.get(10) <= 4.0) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(10) > 4.0 && awayRatings.get(10) <= 5.0) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(10) > 5.0 && awayRatings.get(10) <= 6.0) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(10) > 6.0 && awayRatings.get(10) <= 7.0){

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(10) > 7.0 && awayRatings.get(10) < 7.7) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }
            }

        });
    }

    /**
     * Stores the four lists without touching any view, so it works while the view is absent or the
     * fragment is detached. The screen catches up in onViewCreated when the view is next created,
     * or in onResume through updateUI if markNeedsUpdate was also called.
     */
    @Override
    public void onUpdateRatingsDataNotVisible(ArrayList<String> homeNames, ArrayList<String> awayNames, ArrayList<Double> homeRatings, ArrayList<Double> awayRatings) {
        // Plain reference assignment with no copy, so changes the caller later makes to these
        // lists show up at the next redraw. The size() == 11 checks made there decide which groups
        // get painted.
        this.homeNames = homeNames;
        this.awayNames = awayNames;
        this.homeRatings = homeRatings;
        this.awayRatings = awayRatings;
    }


    /**
     * Paints whatever the fields hold as soon as the view exists, which is how data delivered
     * while the view was gone reaches the screen. Unlike onUpdateRatingsData, it runs directly on
     * the calling thread, which is the UI thread for lifecycle callbacks. It size-checks the names
     * as well, so with the initial empty lists it changes nothing.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same one-decimal formatter as in onUpdateRatingsData, built afresh here: 7.25
        // formats as "7.2" under half-even rounding, and 6 as "6.0".
        final NumberFormat f1 = NumberFormat.getInstance();
        f1.setMaximumFractionDigits(1);
        f1.setMinimumFractionDigits(1);
        // Names are painted here only when there are exactly eleven entries. A list of 10 or 12
        // leaves all eleven home name views as the layout or an earlier call left them.
        if (homeNames.size() == 11) {
            homeName1.setText(homeNames.get(0));
            homeName2.setText(homeNames.get(1));
            homeName3.setText(homeNames.get(2));
            homeName4.setText(homeNames.get(3));
            homeName5.setText(homeNames.get(4));
            homeName6.setText(homeNames.get(5));
            homeName7.setText(homeNames.get(6));
            homeName8.setText(homeNames.get(7));
            homeName9.setText(homeNames.get(8));
            homeName10.setText(homeNames.get(9));
            homeName11.setText(homeNames.get(10));
        }

        // The away names get their own check, so one side can be painted while the other is
        // skipped.
        if (awayNames.size() == 11) {
            awayName1.setText(awayNames.get(0));
            awayName2.setText(awayNames.get(1));
            awayName3.setText(awayNames.get(2));
            awayName4.setText(awayNames.get(3));
            awayName5.setText(awayNames.get(4));
            awayName6.setText(awayNames.get(5));
            awayName7.setText(awayNames.get(6));
            awayName8.setText(awayNames.get(7));
            awayName9.setText(awayNames.get(8));
            awayName10.setText(awayNames.get(9));
            awayName11.setText(awayNames.get(10));
        }
        // Home rating text follows the same all-or-nothing rule: eleven values or no change at
        // all.
        if (homeRatings.size() == 11) {
            homeRating1.setText(f1.format(homeRatings.get(0)));
            homeRating2.setText(f1.format(homeRatings.get(1)));
            homeRating3.setText(f1.format(homeRatings.get(2)));
            homeRating4.setText(f1.format(homeRatings.get(3)));
            homeRating5.setText(f1.format(homeRatings.get(4)));
            homeRating6.setText(f1.format(homeRatings.get(5)));
            homeRating7.setText(f1.format(homeRatings.get(6)));
            homeRating8.setText(f1.format(homeRatings.get(7)));
            homeRating9.setText(f1.format(homeRatings.get(8)));
            homeRating10.setText(f1.format(homeRatings.get(9)));
            homeRating11.setText(f1.format(homeRatings.get(10)));
        }
        // Away rating text, independent of the home check above, so a wrong-sized home list does
        // not block it.
        if (awayRatings.size() == 11) {
            awayRating1.setText(f1.format(awayRatings.get(0)));
            awayRating2.setText(f1.format(awayRatings.get(1)));
            awayRating3.setText(f1.format(awayRatings.get(2)));
            awayRating4.setText(f1.format(awayRatings.get(3)));
            awayRating5.setText(f1.format(awayRatings.get(4)));
            awayRating6.setText(f1.format(awayRatings.get(5)));
            awayRating7.setText(f1.format(awayRatings.get(6)));
            awayRating8.setText(f1.format(awayRatings.get(7)));
            awayRating9.setText(f1.format(awayRatings.get(8)));
            awayRating10.setText(f1.format(awayRatings.get(9)));
            awayRating11.setText(f1.format(awayRatings.get(10)));
        }
        // As in onUpdateRatingsData, one home-size check guards the backgrounds of both sides.
        // awayRatings therefore needs eleven values whenever homeRatings has them, because the
        // away reads below go up to index 10.
        if (homeRatings.size() == 11) {

            // The same six bands as the live-update path. getActivity() provides the Context for
            // each drawable lookup, and it is available here because onViewCreated runs while the
            // fragment is attached.
            if (homeRatings.get(0) <= 4.0) {

                homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(0) > 4.0 && homeRatings.get(0) <= 5.0) {

                homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(0) > 5.0 && homeRatings.get(0) <= 6.0) {

                homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(0) > 6.0 && homeRatings.get(0) <= 7.0){

                homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(0) > 7.0 && homeRatings.get(0) < 7.7) {

                homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating2 from index 1. A 4.04 shows "4.0", but it fails the at-most-4.0 test and
            // is tinted low.
            if (homeRatings.get(1) <= 4.0) {

                homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(1) > 4.0 && homeRatings.get(1) <= 5.0) {

                homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(1) > 5.0 && homeRatings.get(1) <= 6.0) {

                homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(1) > 6.0 && homeRatings.get(1) <= 7.0){

                homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(1) > 7.0 && homeRatings.get(1) < 7.7) {

                homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating3 from index 2. Exactly 7.0 is still good, because the good band's upper
            // bound includes it.
            if (homeRatings.get(2) <= 4.0) {

                homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(2) > 4.0 && homeRatings.get(2) <= 5.0) {

                homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(2) > 5.0 && homeRatings.get(2) <= 6.0) {

                homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(2) > 6.0 && homeRatings.get(2) <= 7.0){

                homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(2) > 7.0 && homeRatings.get(2) < 7.7) {

                homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating4 from index 3. A 7.68 shows "7.7" but stays very good, being below the
            // strict 7.7 limit.
            if (homeRatings.get(3) <= 4.0) {

                homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(3) > 4.0 && homeRatings.get(3) <= 5.0) {

                homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(3) > 5.0 && homeRatings.get(3) <= 6.0) {

                homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(3) > 6.0 && homeRatings.get(3) <= 7.0){

                homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(3) > 7.0 && homeRatings.get(3) < 7.7) {

                homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating5 from index 4. A 5.96 shows "6.0" and is medium, since it is at most 6.0.
            if (homeRatings.get(4) <= 4.0) {

                homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(4) > 4.0 && homeRatings.get(4) <= 5.0) {

                homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(4) > 5.0 && homeRatings.get(4) <= 6.0) {

                homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(4) > 6.0 && homeRatings.get(4) <= 7.0){

                homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(4) > 7.0 && homeRatings.get(4) < 7.7) {

                homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating6 from index 5. A 10.0 shows "10.0" and falls through every bounded test
            // to top.
            if (homeRatings.get(5) <= 4.0) {

                homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(5) > 4.0 && homeRatings.get(5) <= 5.0) {

                homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(5) > 5.0 && homeRatings.get(5) <= 6.0) {

                homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(5) > 6.0 && homeRatings.get(5) <= 7.0){

                homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(5) > 7.0 && homeRatings.get(5) < 7.7) {

                homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating7 from index 6. A 3.9 is at most 4.0 and takes very low at the first test.
            if (homeRatings.get(6) <= 4.0) {

                homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(6) > 4.0 && homeRatings.get(6) <= 5.0) {

                homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(6) > 5.0 && homeRatings.get(6) <= 6.0) {

                homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(6) > 6.0 && homeRatings.get(6) <= 7.0){

                homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(6) > 7.0 && homeRatings.get(6) < 7.7) {

                homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating8 from index 7. A 6.2 lies above 6.0 and at most 7.0, so it gets good.
            if (homeRatings.get(7) <= 4.0) {

                homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(7) > 4.0 && homeRatings.get(7) <= 5.0) {

                homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(7) > 5.0 && homeRatings.get(7) <= 6.0) {

                homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(7) > 6.0 && homeRatings.get(7) <= 7.0){

                homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(7) > 7.0 && homeRatings.get(7) < 7.7) {

                homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating9 from index 8. A 4.9 lies above 4.0 and at most 5.0, so it gets low.
            if (homeRatings.get(8) <= 4.0) {

                homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(8) > 4.0 && homeRatings.get(8) <= 5.0) {

                homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(8) > 5.0 && homeRatings.get(8) <= 6.0) {

                homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(8) > 6.0 && homeRatings.get(8) <= 7.0){

                homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(8) > 7.0 && homeRatings.get(8) < 7.7) {

                homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating10 from index 9. A 7.7 fails the strict test and gets top.
            if (homeRatings.get(9) <= 4.0) {

                homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(9) > 4.0 && homeRatings.get(9) <= 5.0) {

                homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(9) > 5.0 && homeRatings.get(9) <= 6.0) {

                homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(9) > 6.0 && homeRatings.get(9) <= 7.0){

                homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(9) > 7.0 && homeRatings.get(9) < 7.7) {

                homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // homeRating11 from index 10, the last home entry covered by the size check.
            if (homeRatings.get(10) <= 4.0) {

                homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (homeRatings.get(10) > 4.0 && homeRatings.get(10) <= 5.0) {

                homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (homeRatings.get(10) > 5.0 && homeRatings.get(10) <= 6.0) {

                homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (homeRatings.get(10) > 6.0 && homeRatings.get(10) <= 7.0){

                homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (homeRatings.get(10) > 7.0 && homeRatings.get(10) < 7.7) {

                homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating1 from away index 0, read without any away size check. A 5.8 gives medium.
            if (awayRatings.get(0) <= 4.0) {

                awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(0) > 4.0 && awayRatings.get(0) <= 5.0) {

                awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(0) > 5.0 && awayRatings.get(0) <= 6.0) {

                awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(0) > 6.0 && awayRatings.get(0) <= 7.0){

                awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(0) > 7.0 && awayRatings.get(0) < 7.7) {

                awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating2 from index 1. A 6.96 shows "7.0" and gets good, since it is at most 7.0.
            if (awayRatings.get(1) <= 4.0) {

                awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(1) > 4.0 && awayRatings.get(1) <= 5.0) {

                awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(1) > 5.0 && awayRatings.get(1) <= 6.0) {

                awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(1) > 6.0 && awayRatings.get(1) <= 7.0){

                awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(1) > 7.0 && awayRatings.get(1) < 7.7) {

                awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating3 from index 2. An 8.3 passes no bounded test and gets top.
            if (awayRatings.get(2) <= 4.0) {

                awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(2) > 4.0 && awayRatings.get(2) <= 5.0) {

                awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(2) > 5.0 && awayRatings.get(2) <= 6.0) {

                awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(2) > 6.0 && awayRatings.get(2) <= 7.0){

                awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(2) > 7.0 && awayRatings.get(2) < 7.7) {

                awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating4 from index 3. A 4.0 gets very low, because the first bound includes it.
            if (awayRatings.get(3) <= 4.0) {

                awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(3) > 4.0 && awayRatings.get(3) <= 5.0) {

                awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(3) > 5.0 && awayRatings.get(3) <= 6.0) {

                awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(3) > 6.0 && awayRatings.get(3) <= 7.0){

                awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(3) > 7.0 && awayRatings.get(3) < 7.7) {

                awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating5 from index 4. A 7.1 is above 7.0 and below 7.7, so it gets very good.
            if (awayRatings.get(4) <= 4.0) {

                awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(4) > 4.0 && awayRatings.get(4) <= 5.0) {

                awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(4) > 5.0 && awayRatings.get(4) <= 6.0) {

                awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(4) > 6.0 && awayRatings.get(4) <= 7.0){

                awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(4) > 7.0 && awayRatings.get(4) < 7.7) {

                awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating6 from index 5. A 5.04 shows "5.0" but is medium, being above 5.0.
            if (awayRatings.get(5) <= 4.0) {

                awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(5) > 4.0 && awayRatings.get(5) <= 5.0) {

                awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(5) > 5.0 && awayRatings.get(5) <= 6.0) {

                awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(5) > 6.0 && awayRatings.get(5) <= 7.0){

                awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(5) > 7.0 && awayRatings.get(5) < 7.7) {

                awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating7 from index 6. A 4.5 gets low.
            if (awayRatings.get(6) <= 4.0) {

                awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(6) > 4.0 && awayRatings.get(6) <= 5.0) {

                awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(6) > 5.0 && awayRatings.get(6) <= 6.0) {

                awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(6) > 6.0 && awayRatings.get(6) <= 7.0){

                awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(6) > 7.0 && awayRatings.get(6) < 7.7) {

                awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating8 from index 7. NaN fails every comparison, including each of the five
            // bounded tests, and ends in top.
            if (awayRatings.get(7) <= 4.0) {

                awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(7) > 4.0 && awayRatings.get(7) <= 5.0) {

                awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(7) > 5.0 && awayRatings.get(7) <= 6.0) {

                awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(7) > 6.0 && awayRatings.get(7) <= 7.0){

                awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(7) > 7.0 && awayRatings.get(7) < 7.7) {

                awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating9 from index 8. Exactly 6.0 stays medium through the inclusive bound.
            if (awayRatings.get(8) <= 4.0) {

                awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(8) > 4.0 && awayRatings.get(8) <= 5.0) {

                awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(8) > 5.0 && awayRatings.get(8) <= 6.0) {

                awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(8) > 6.0 && awayRatings.get(8) <= 7.0){

                awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(8) > 7.0 && awayRatings.get(8) < 7.7) {

                awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating10 from index 9. A 7.04 shows "7.0" yet is above 7.0, so it is tinted very
            // good.
            if (awayRatings.get(9) <= 4.0) {

                awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(9) > 4.0 && awayRatings.get(9) <= 5.0) {

                awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(9) > 5.0 && awayRatings.get(9) <= 6.0) {

                awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(9) > 6.0 && awayRatings.get(9) <= 7.0){

                awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(9) > 7.0 && awayRatings.get(9) < 7.7) {

                awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else {
                awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }


            // awayRating11 from away index 10, the final cell. When this chain completes, all 22
            // rating cells carry a band background chosen from the stored lists.
            if (awayRatings.get(10) <= 4.0) {

                awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
            } else if (awayRatings.get(10) > 4.0 && awayRatings.get(10) <= 5.0) {

                awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
            } else if (awayRatings.get(10) > 5.0 && awayRatings.get(10) <= 6.0) {

                awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
            } else if (awayRatings.get(10) > 6.0 && awayRatings.get(10) <= 7.0){

                awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
            } else if (awayRatings.get(10) > 7.0 && awayRatings.get(10) < 7.7) {

                awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
            }

            else  {
                awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
            }

        }
    }

    /**
     * Public redraw from the stored lists. It runs the same three steps as onViewCreated (names,
     * rating text, backgrounds) behind an isAdded() check. onResume calls it when markNeedsUpdate
     * has set the flag. A direct caller must be on the UI thread, because unlike
     * onUpdateRatingsData this method does not switch threads, and the views must already be
     * bound. It leaves needsUpdate alone, so a pending flag still triggers another redraw at the
     * next resume.
     */
    public void updateUI() {
        // 确保 fragment 已经被添加到 activity 中
        if (isAdded()) {
            // The formatter is built only when the fragment is attached. One fraction digit as
            // both minimum and maximum gives "5.2" for 5.25 under half-even rounding and "9.0" for
            // 9.
            final NumberFormat f1 = NumberFormat.getInstance();
            f1.setMaximumFractionDigits(1);
            f1.setMinimumFractionDigits(1);
            // Home names only when there are exactly eleven entries; empty lists, as before any
            // data arrives, change nothing.
            if (homeNames.size() == 11) {
                // 更新 TextView 的内容
                homeName1.setText(homeNames.get(0));
                homeName2.setText(homeNames.get(1));
                homeName3.setText(homeNames.get(2));
                homeName4.setText(homeNames.get(3));
                homeName5.setText(homeNames.get(4));
                homeName6.setText(homeNames.get(5));
                homeName7.setText(homeNames.get(6));
                homeName8.setText(homeNames.get(7));
                homeName9.setText(homeNames.get(8));
                homeName10.setText(homeNames.get(9));
                homeName11.setText(homeNames.get(10));
            }

            // Away names are checked separately from the home ones, so either side can be painted
            // alone.
            if (awayNames.size() == 11) {
                awayName1.setText(awayNames.get(0));
                awayName2.setText(awayNames.get(1));
                awayName3.setText(awayNames.get(2));
                awayName4.setText(awayNames.get(3));
                awayName5.setText(awayNames.get(4));
                awayName6.setText(awayNames.get(5));
                awayName7.setText(awayNames.get(6));
                awayName8.setText(awayNames.get(7));
                awayName9.setText(awayNames.get(8));
                awayName10.setText(awayNames.get(9));
                awayName11.setText(awayNames.get(10));
            }
            // Home rating text is written only for exactly eleven values; otherwise the cells keep
            // their current text.
            if (homeRatings.size() == 11) {
                homeRating1.setText(f1.format(homeRatings.get(0)));
                homeRating2.setText(f1.format(homeRatings.get(1)));
                homeRating3.setText(f1.format(homeRatings.get(2)));
                homeRating4.setText(f1.format(homeRatings.get(3)));
                homeRating5.setText(f1.format(homeRatings.get(4)));
                homeRating6.setText(f1.format(homeRatings.get(5)));
                homeRating7.setText(f1.format(homeRatings.get(6)));
                homeRating8.setText(f1.format(homeRatings.get(7)));
                homeRating9.setText(f1.format(homeRatings.get(8)));
                homeRating10.setText(f1.format(homeRatings.get(9)));
                homeRating11.setText(f1.format(homeRatings.get(10)));
            }
            // Away rating text, independent of the home-side check.
            if (awayRatings.size() == 11) {
                awayRating1.setText(f1.format(awayRatings.get(0)));
                awayRating2.setText(f1.format(awayRatings.get(1)));
                awayRating3.setText(f1.format(awayRatings.get(2)));
                awayRating4.setText(f1.format(awayRatings.get(3)));
                awayRating5.setText(f1.format(awayRatings.get(4)));
                awayRating6.setText(f1.format(awayRatings.get(5)));
                awayRating7.setText(f1.format(awayRatings.get(6)));
                awayRating8.setText(f1.format(awayRatings.get(7)));
                awayRating9.setText(f1.format(awayRatings.get(8)));
                awayRating10.setText(f1.format(awayRatings.get(9)));
                awayRating11.setText(f1.format(awayRatings.get(10)));
            }
            // The single home-size check again covers both sides' backgrounds, so the away list is
            // read at indices 0 to 10 here too.
            if (homeRatings.size() == 11) {

                // First home cell, walking the six branches in order: 3.5 gives very low, 4.5 low,
                // 5.5 medium, 6.5 good, 7.5 very good, and 7.7 or above top.
                if (homeRatings.get(0) <= 4.0) {

                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(0) > 4.0 && homeRatings.get(0) <= 5.0) {

                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(0) > 5.0 && homeRatings.get(0) <= 6.0) {

                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(0) > 6.0 && homeRatings.get(0) <= 7.0){

                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(0) > 7.0 && homeRatings.get(0) < 7.7) {

                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating2 from index 1. A 6.04 shows "6.0" and gets good, one band above what
                // the digits suggest.
                if (homeRatings.get(1) <= 4.0) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(1) > 4.0 && homeRatings.get(1) <= 5.0) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(1) > 5.0 && homeRatings.get(1) <= 6.0) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(1) > 6.0 && homeRatings.get(1) <= 7.0){

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(1) > 7.0 && homeRatings.get(1) < 7.7) {

                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating3 from index 2. A 5.0 gets low through the inclusive bound.
                if (homeRatings.get(2) <= 4.0) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(2) > 4.0 && homeRatings.get(2) <= 5.0) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(2) > 5.0 && homeRatings.get(2) <= 6.0) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(2) > 6.0 && homeRatings.get(2) <= 7.0){

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(2) > 7.0 && homeRatings.get(2) < 7.7) {

                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating4 from index 3. A 7.3 gets very good.
                if (homeRatings.get(3) <= 4.0) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(3) > 4.0 && homeRatings.get(3) <= 5.0) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(3) > 5.0 && homeRatings.get(3) <= 6.0) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(3) > 6.0 && homeRatings.get(3) <= 7.0){

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(3) > 7.0 && homeRatings.get(3) < 7.7) {

                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating5 from index 4. A 0.0 gets very low.
                if (homeRatings.get(4) <= 4.0) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(4) > 4.0 && homeRatings.get(4) <= 5.0) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(4) > 5.0 && homeRatings.get(4) <= 6.0) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(4) > 6.0 && homeRatings.get(4) <= 7.0){

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(4) > 7.0 && homeRatings.get(4) < 7.7) {

                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating6 from index 5. A 6.96 shows "7.0" and stays good.
                if (homeRatings.get(5) <= 4.0) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(5) > 4.0 && homeRatings.get(5) <= 5.0) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(5) > 5.0 && homeRatings.get(5) <= 6.0) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(5) > 6.0 && homeRatings.get(5) <= 7.0){

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(5) > 7.0 && homeRatings.get(5) < 7.7) {

                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating7 from index 6. A 9.0 reaches top through the final else.
                if (homeRatings.get(6) <= 4.0) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(6) > 4.0 && homeRatings.get(6) <= 5.0) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(6) > 5.0 && homeRatings.get(6) <= 6.0) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(6) > 6.0 && homeRatings.get(6) <= 7.0){

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(6) > 7.0 && homeRatings.get(6) < 7.7) {

                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating8 from index 7. A 4.04 is low, though it displays as "4.0".
                if (homeRatings.get(7) <= 4.0) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(7) > 4.0 && homeRatings.get(7) <= 5.0) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(7) > 5.0 && homeRatings.get(7) <= 6.0) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(7) > 6.0 && homeRatings.get(7) <= 7.0){

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(7) > 7.0 && homeRatings.get(7) < 7.7) {

                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating9 from index 8. A 5.6 gets medium.
                if (homeRatings.get(8) <= 4.0) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(8) > 4.0 && homeRatings.get(8) <= 5.0) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(8) > 5.0 && homeRatings.get(8) <= 6.0) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(8) > 6.0 && homeRatings.get(8) <= 7.0){

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(8) > 7.0 && homeRatings.get(8) < 7.7) {

                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating10 from index 9. A 7.68 stays very good while its text reads "7.7".
                if (homeRatings.get(9) <= 4.0) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(9) > 4.0 && homeRatings.get(9) <= 5.0) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(9) > 5.0 && homeRatings.get(9) <= 6.0) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(9) > 6.0 && homeRatings.get(9) <= 7.0){

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(9) > 7.0 && homeRatings.get(9) < 7.7) {

                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // homeRating11 from index 10, the last home value covered by the size check above.
                if (homeRatings.get(10) <= 4.0) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (homeRatings.get(10) > 4.0 && homeRatings.get(10) <= 5.0) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (homeRatings.get(10) > 5.0 && homeRatings.get(10) <= 6.0) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (homeRatings.get(10) > 6.0 && homeRatings.get(10) <= 7.0){

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (homeRatings.get(10) > 7.0 && homeRatings.get(10) < 7.7) {

                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    homeRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating1 from away index 0, under the home-size check. A 4.2 gets low.
                if (awayRatings.get(0) <= 4.0) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(0) > 4.0 && awayRatings.get(0) <= 5.0) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(0) > 5.0 && awayRatings.get(0) <= 6.0) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(0) > 6.0 && awayRatings.get(0) <= 7.0){

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(0) > 7.0 && awayRatings.get(0) < 7.7) {

                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating1.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating2 from index 1. A 7.0 gets good.
                if (awayRatings.get(1) <= 4.0) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(1) > 4.0 && awayRatings.get(1) <= 5.0) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(1) > 5.0 && awayRatings.get(1) <= 6.0) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(1) > 6.0 && awayRatings.get(1) <= 7.0){

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(1) > 7.0 && awayRatings.get(1) < 7.7) {

                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating2.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating3 from index 2. A 3.0 gets very low.
                if (awayRatings.get(2) <= 4.0) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(2) > 4.0 && awayRatings.get(2) <= 5.0) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(2) > 5.0 && awayRatings.get(2) <= 6.0) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(2) > 6.0 && awayRatings.get(2) <= 7.0){

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(2) > 7.0 && awayRatings.get(2) < 7.7) {

                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating3.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating4 from index 3. A 7.7 gets top.
                if (awayRatings.get(3) <= 4.0) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(3) > 4.0 && awayRatings.get(3) <= 5.0) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(3) > 5.0 && awayRatings.get(3) <= 6.0) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(3) > 6.0 && awayRatings.get(3) <= 7.0){

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(3) > 7.0 && awayRatings.get(3) < 7.7) {

                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating4.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating5 from index 4. A 5.96 is medium.
                if (awayRatings.get(4) <= 4.0) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(4) > 4.0 && awayRatings.get(4) <= 5.0) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(4) > 5.0 && awayRatings.get(4) <= 6.0) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(4) > 6.0 && awayRatings.get(4) <= 7.0){

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(4) > 7.0 && awayRatings.get(4) < 7.7) {

                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating5.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating6 from index 5. A 6.8 gets good.
                if (awayRatings.get(5) <= 4.0) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(5) > 4.0 && awayRatings.get(5) <= 5.0) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(5) > 5.0 && awayRatings.get(5) <= 6.0) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(5) > 6.0 && awayRatings.get(5) <= 7.0){

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(5) > 7.0 && awayRatings.get(5) < 7.7) {

                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating6.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating7 from index 6. A 7.04 gets very good.
                if (awayRatings.get(6) <= 4.0) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(6) > 4.0 && awayRatings.get(6) <= 5.0) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(6) > 5.0 && awayRatings.get(6) <= 6.0) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(6) > 6.0 && awayRatings.get(6) <= 7.0){

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(6) > 7.0 && awayRatings.get(6) < 7.7) {

                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating7.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating8 from index 7. An 8.8 gets top.
                if (awayRatings.get(7) <= 4.0) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(7) > 4.0 && awayRatings.get(7) <= 5.0) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(7) > 5.0 && awayRatings.get(7) <= 6.0) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(7) > 6.0 && awayRatings.get(7) <= 7.0){

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(7) > 7.0 && awayRatings.get(7) < 7.7) {

                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating8.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating9 from index 8. A 5.04 gets medium despite its "5.0" text.
                if (awayRatings.get(8) <= 4.0) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(8) > 4.0 && awayRatings.get(8) <= 5.0) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(8) > 5.0 && awayRatings.get(8) <= 6.0) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(8) > 6.0 && awayRatings.get(8) <= 7.0){

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(8) > 7.0 && awayRatings.get(8) < 7.7) {

                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating9.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating10 from index 9. A null entry throws on unboxing here, after the
                // earlier cells are already tinted.
                if (awayRatings.get(9) <= 4.0) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(9) > 4.0 && awayRatings.get(9) <= 5.0) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(9) > 5.0 && awayRatings.get(9) <= 6.0) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(9) > 6.0 && awayRatings.get(9) <= 7.0){

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(9) > 7.0 && awayRatings.get(9) < 7.7) {

                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating10.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }


                // awayRating11 from index 10 finishes the pass. These tints stay until one of the
                // three painting paths runs again.
                if (awayRatings.get(10) <= 4.0) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_low));
                } else if (awayRatings.get(10) > 4.0 && awayRatings.get(10) <= 5.0) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_low));
                } else if (awayRatings.get(10) > 5.0 && awayRatings.get(10) <= 6.0) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_medium));
                } else if (awayRatings.get(10) > 6.0 && awayRatings.get(10) <= 7.0){

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_good));
                } else if (awayRatings.get(10) > 7.0 && awayRatings.get(10) < 7.7) {

                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_very_good));
                }

                else {
                    awayRating11.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.rating_bg_top));
                }
            }
        }
    }


}
