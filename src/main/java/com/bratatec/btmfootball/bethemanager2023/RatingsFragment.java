/*
 * Displays four sets of eleven TextViews (header labels, notes, ratings and scores) and colours
 * each rating and score cell by which of six value bands its number falls in. Data arrives as four
 * parallel raw ArrayLists. onUpdateRatingsData stores them and paints at once through a Runnable
 * on the activity's UI thread, while onUpdateRatingsDataNotVisible only stores them. onViewCreated
 * and updateUI repaint from the stored lists, and markNeedsUpdate sets a flag so that the next
 * onResume calls updateUI once. onCreateView must run before any painting, since it alone assigns
 * the 44 view fields.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Index i of each of the four lists belongs to the views with suffix i, so the lists must stay
 * parallel: reordering one list without the others puts a label beside another position's note,
 * rating or score. None of the painting paths clears a cell when its list is skipped, so a skipped
 * cell keeps whatever it showed before.
 */
public class RatingsFragment extends Fragment {
    /**
     * Header cells for positions 0 to 10, filled from labelList. These and the other 43 view
     * fields stay null until onCreateView assigns them. Every painting path dereferences them
     * without a null check, so painting has to wait until the view has been inflated.
     */
    protected TextView headerLabel0;
    protected TextView headerLabel1;
    protected TextView headerLabel2;
    protected TextView headerLabel3;
    protected TextView headerLabel4;
    protected TextView headerLabel5;
    protected TextView headerLabel6;
    protected TextView headerLabel7;
    protected TextView headerLabel8;
    protected TextView headerLabel9;
    protected TextView headerLabel10;
    /**
     * Score cells. Each shows the matching scoreList element with exactly one decimal and takes
     * its background from the same six band drawables, at the same thresholds, as the rating
     * cells. A score of 6.5 and a rating of 6.5 therefore look alike.
     */
    protected TextView scoreView0;
    protected TextView scoreView1;
    protected TextView scoreView2;
    protected TextView scoreView3;
    protected TextView scoreView4;
    protected TextView scoreView5;
    protected TextView scoreView6;
    protected TextView scoreView7;
    protected TextView scoreView8;
    protected TextView scoreView9;
    protected TextView scoreView10;
    /**
     * Note cells, filled with the matching noteList element cast to CharSequence. They carry text
     * only and never receive a background from this class.
     */
    protected TextView noteLabel0;
    protected TextView noteLabel1;
    protected TextView noteLabel2;
    protected TextView noteLabel3;
    protected TextView noteLabel4;
    protected TextView noteLabel5;
    protected TextView noteLabel6;
    protected TextView noteLabel7;
    protected TextView noteLabel8;
    protected TextView noteLabel9;
    protected TextView noteLabel10;
    /**
     * Rating cells hold formatted ratingList values plus a band background. The band is chosen
     * from the raw Double, not from the rounded text, so the colour and the printed figure can
     * disagree near a threshold, as the traces in the painting code show.
     */
    protected TextView ratingView0;
    protected TextView ratingView1;
    protected TextView ratingView2;
    protected TextView ratingView3;
    protected TextView ratingView4;
    protected TextView ratingView5;
    protected TextView ratingView6;
    protected TextView ratingView7;
    protected TextView ratingView8;
    protected TextView ratingView9;
    protected TextView ratingView10;
    /**
     * Set only by markNeedsUpdate and read and cleared only in onResume. It starts false, so a
     * resume with no pending mark repaints nothing.
     */
    private boolean needsUpdate = false;
    /**
     * All four lists start as empty lists rather than null, so the size checks in onViewCreated
     * and updateUI work before any data arrives and simply skip every block. Each update replaces
     * these fields by plain assignment, and no copy is taken.
     */
    private ArrayList labelList = new ArrayList();
    /**
     * Elements must be CharSequence, because every read casts them before setText.
     */
    private ArrayList noteList = new ArrayList();
    /**
     * Elements must be Double. The formatter would accept any Number, but the band chains cast
     * each element with (Double), so an Integer element throws ClassCastException there.
     */
    private ArrayList ratingList = new ArrayList();
    /**
     * Same element rule as ratingList: Double values, read by both the formatter and the (Double)
     * casts of the score band chains.
     */
    private ArrayList scoreList = new ArrayList();

    /**
     * Creates an instance with no arguments Bundle. The four lists start empty, so nothing is
     * painted until one of the update methods supplies data.
     */
    public static RatingsFragment newInstance() {
        return new RatingsFragment();
    }

    /**
     * Only raises the flag and touches no view, so it can be called while the fragment's view is
     * absent or hidden. Several calls before the next onResume collapse into one repaint, because
     * onResume tests and clears a single boolean.
     */
    public void markNeedsUpdate() {
        needsUpdate = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only defers to the superclass and never reads savedInstanceState. A fragment recreated
        // by the system therefore starts with the empty lists from the field initializers and
        // shows the layout's defaults until new data is supplied.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false. The container is passed only so that the root's layout
        // parameters can be resolved, and the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(LayoutIds.RATINGS_FRAGMENT, container, false);
        // Each lookup returns null if the inflated layout lacks that ID, and the cast then stores
        // null. Such a gap surfaces only later, as a NullPointerException in whichever painting
        // path first writes that cell. ViewIds.HEADER_LABEL_N must pair with field headerLabelN so
        // that field indices keep matching list indices.
        headerLabel0 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_0);
        headerLabel1 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_1);
        headerLabel2 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_2);
        headerLabel3 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_3);
        headerLabel4 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_4);
        headerLabel5 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_5);
        headerLabel6 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_6);
        headerLabel7 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_7);
        headerLabel8 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_8);
        headerLabel9 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_9);
        headerLabel10 = (TextView) v.findViewById(ViewIds.HEADER_LABEL_10);

        // Rating cells are looked up before notes and scores. The order of these four lookup
        // groups has no effect, since each group only assigns its own fields.
        ratingView0 = (TextView) v.findViewById(ViewIds.RATING_VIEW_0);
        ratingView1 = (TextView) v.findViewById(ViewIds.RATING_VIEW_1);
        ratingView2 = (TextView) v.findViewById(ViewIds.RATING_VIEW_2);
        ratingView3 = (TextView) v.findViewById(ViewIds.RATING_VIEW_3);
        ratingView4 = (TextView) v.findViewById(ViewIds.RATING_VIEW_4);
        ratingView5 = (TextView) v.findViewById(ViewIds.RATING_VIEW_5);
        ratingView6 = (TextView) v.findViewById(ViewIds.RATING_VIEW_6);
        ratingView7 = (TextView) v.findViewById(ViewIds.RATING_VIEW_7);
        ratingView8 = (TextView) v.findViewById(ViewIds.RATING_VIEW_8);
        ratingView9 = (TextView) v.findViewById(ViewIds.RATING_VIEW_9);
        ratingView10 = (TextView) v.findViewById(ViewIds.RATING_VIEW_10);

        // Note cells for positions 0 to 10. Together with the header cells, these are the only
        // views that receive unformatted text.
        noteLabel0 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_0);
        noteLabel1 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_1);
        noteLabel2 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_2);
        noteLabel3 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_3);
        noteLabel4 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_4);
        noteLabel5 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_5);
        noteLabel6 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_6);
        noteLabel7 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_7);
        noteLabel8 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_8);
        noteLabel9 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_9);
        noteLabel10 = (TextView) v.findViewById(ViewIds.NOTE_LABEL_10);

        // Score cells for positions 0 to 10, the last group assigned. After these eleven lookups
        // all 44 fields are set, provided every ID exists in the layout.
        scoreView0 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_0);
        scoreView1 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_1);
        scoreView2 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_2);
        scoreView3 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_3);
        scoreView4 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_4);
        scoreView5 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_5);
        scoreView6 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_6);
        scoreView7 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_7);
        scoreView8 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_8);
        scoreView9 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_9);
        scoreView10 = (TextView) v.findViewById(ViewIds.SCORE_VIEW_10);

        // The framework hands this view to onViewCreated, which repaints it from whatever lists
        // are already stored.
        return v;
    }

    @Override
    public void onResume() {
        // super.onResume() runs first, as the Fragment contract requires, before any view is
        // repainted.
        super.onResume();
        // Repaints only when markNeedsUpdate was called since the last resume. With the flag
        // false, a resume leaves every cell as it is.
        if (needsUpdate) {
            // By onResume the view has already been created, so the view fields that updateUI
            // writes are assigned.
            updateUI();
            // Cleared only after the repaint returns. If updateUI throws, for example on a
            // non-Double list element, the flag stays set and the next resume tries again.
            needsUpdate = false;
        }
    }

    /**
     * All four lists are stored as well as shown, so later repaints from onViewCreated or updateUI
     * (a tab selected, the screen resumed) show the current elevens, not the kick-off names.
     */
    public void onUpdateRatingsData(ArrayList labelListx, ArrayList noteListx, ArrayList ratingListx, ArrayList scoreListx) {
        // A fresh formatter is made on each call, in the default locale. Setting the minimum and
        // maximum fraction digits to 1 forces exactly one decimal, so 7.46 prints as "7.5" and
        // 5.04 as "5.0", with the locale's decimal separator (a comma in many European locales).
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        // The minimum keeps the trailing zero. With only the maximum set, 6.0 would print as "6"
        // because the default minimum is zero digits.
        formatter.setMinimumFractionDigits(1);
        // The lists are stored by reference before the Runnable is posted, not copied. If the
        // caller mutates a list afterwards, the next onViewCreated or updateUI shows the mutated
        // contents.
        labelList = labelListx;
        noteList = noteListx;
        ratingList = ratingListx;
        scoreList = scoreListx;
        // getActivity() must return an attached activity here, since it provides both the UI
        // thread and, inside the Runnable, the Context for every drawable lookup. The view must
        // also be inflated already, because the first setText dereferences headerLabel0.
        // runOnUiThread runs the Runnable immediately on the main thread and otherwise queues it,
        // so this path writes views only from the UI thread.
        getActivity().runOnUiThread(() -> {

            // Labels and notes come from the captured parameters and, unlike every other list read
            // in this class, are indexed without a size check. Each of these two lists needs at
            // least 11 CharSequence entries, or the Runnable throws on the UI thread before any
            // rating or score is written.
            headerLabel0.setText((CharSequence) labelListx.get(0));
            headerLabel1.setText((CharSequence) labelListx.get(1));
            headerLabel2.setText((CharSequence) labelListx.get(2));
            headerLabel3.setText((CharSequence) labelListx.get(3));
            headerLabel4.setText((CharSequence) labelListx.get(4));
            headerLabel5.setText((CharSequence) labelListx.get(5));
            headerLabel6.setText((CharSequence) labelListx.get(6));
            headerLabel7.setText((CharSequence) labelListx.get(7));
            headerLabel8.setText((CharSequence) labelListx.get(8));
            headerLabel9.setText((CharSequence) labelListx.get(9));
            // Position 10 is the last header. With a 12-entry label list, the twelfth entry is
            // never shown.
            headerLabel10.setText((CharSequence) labelListx.get(10));

            // Notes follow the same rule as the labels above: read from noteListx, with at least
            // 11 CharSequence entries required.
            noteLabel0.setText((CharSequence) noteListx.get(0));
            noteLabel1.setText((CharSequence) noteListx.get(1));
            noteLabel2.setText((CharSequence) noteListx.get(2));
            noteLabel3.setText((CharSequence) noteListx.get(3));
            noteLabel4.setText((CharSequence) noteListx.get(4));
            noteLabel5.setText((CharSequence) noteListx.get(5));
            noteLabel6.setText((CharSequence) noteListx.get(6));
            noteLabel7.setText((CharSequence) noteListx.get(7));
            noteLabel8.setText((CharSequence) noteListx.get(8));
            noteLabel9.setText((CharSequence) noteListx.get(9));
            noteLabel10.setText((CharSequence) noteListx.get(10));
            // Ratings and scores are read from the fields, not the captured parameters. The fields
            // hold the same objects this call just assigned, but they are read only when the
            // Runnable runs. If another store lands first, these two sets come from that store
            // while labels and notes stay from this call. The exact-11 check skips the whole set
            // on any other size and leaves the previous text in place.
            if (ratingList.size() == 11) {
                // format(Object) takes any Number, so a rating of 7.0 shows "7.0" and 8.96 shows
                // "9.0".
                ratingView0.setText(formatter.format(ratingList.get(0)));
                ratingView1.setText(formatter.format(ratingList.get(1)));
                ratingView2.setText(formatter.format(ratingList.get(2)));
                ratingView3.setText(formatter.format(ratingList.get(3)));
                ratingView4.setText(formatter.format(ratingList.get(4)));
                ratingView5.setText(formatter.format(ratingList.get(5)));
                ratingView6.setText(formatter.format(ratingList.get(6)));
                ratingView7.setText(formatter.format(ratingList.get(7)));
                ratingView8.setText(formatter.format(ratingList.get(8)));
                ratingView9.setText(formatter.format(ratingList.get(9)));
                // All eleven rating texts are set before any background below. A failing cast in a
                // band chain therefore still leaves the new texts visible.
                ratingView10.setText(formatter.format(ratingList.get(10)));
            }
            // Scores are gated independently of ratings. An 11-entry score list is shown even when
            // the rating list has a different size, and the reverse also holds.
            if (scoreList.size() == 11) {
                // Uses the same one-decimal format as the ratings, so a score of 4.04 prints as
                // "4.0".
                scoreView0.setText(formatter.format(scoreList.get(0)));
                scoreView1.setText(formatter.format(scoreList.get(1)));
                scoreView2.setText(formatter.format(scoreList.get(2)));
                scoreView3.setText(formatter.format(scoreList.get(3)));
                scoreView4.setText(formatter.format(scoreList.get(4)));
                scoreView5.setText(formatter.format(scoreList.get(5)));
                scoreView6.setText(formatter.format(scoreList.get(6)));
                scoreView7.setText(formatter.format(scoreList.get(7)));
                scoreView8.setText(formatter.format(scoreList.get(8)));
                scoreView9.setText(formatter.format(scoreList.get(9)));
                scoreView10.setText(formatter.format(scoreList.get(10)));
            }
            // Background colour by rating band; score backgrounds follow the score list's own size check
            if (ratingList.size() == 11) {
                // Bands are tested from the top down. A value of at most 4.0 gives POOR, so 3.5
                // and exactly 4.0 both land here, as do 0.0 and negative values. Each test casts
                // and unboxes the element again.
                if ((Double) ratingList.get(0) <= 4.0) {
                    ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(0) > 4.0 && (Double) ratingList.get(0) <= 5.0) {
                    ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(0) > 5.0 && (Double) ratingList.get(0) <= 6.0) {
                    ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(0) > 6.0 && (Double) ratingList.get(0) <= 7.0) {
                    ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(0) > 7.0 && (Double) ratingList.get(0) < 7.7) {;
                    ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    // The final else catches everything the five tests reject. Values of 7.7 and
                    // above, such as 9.1 or positive infinity, get EXCELLENT, and so does NaN,
                    // because every comparison with NaN is false.
                    ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 1 repeats the chain with index 1. A rating of 4.04 reads "4.0" in its
                // cell but, being above 4.0, is painted BELOW_AVERAGE rather than POOR.
                if ((Double) ratingList.get(1) <= 4.0) {
                    ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(1) > 4.0 && (Double) ratingList.get(1) <= 5.0) {
                    ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(1) > 5.0 && (Double) ratingList.get(1) <= 6.0) {
                    ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(1) > 6.0 && (Double) ratingList.get(1) <= 7.0) {
                    ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(1) > 7.0 && (Double) ratingList.get(1) < 7.7) {
                    ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 2: a rating of 6.04 prints "6.0" but exceeds 6.0, so it takes GOOD
                // rather than AVERAGE.
                if ((Double) ratingList.get(2) <= 4.0) {
                    ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(2) > 4.0 && (Double) ratingList.get(2) <= 5.0) {
                    ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(2) > 5.0 && (Double) ratingList.get(2) <= 6.0) {
                    ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(2) > 6.0 && (Double) ratingList.get(2) <= 7.0) {
                    ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(2) > 7.0 && (Double) ratingList.get(2) < 7.7) {
                    ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 3: exactly 5.0 passes the <= 5.0 test and stays BELOW_AVERAGE, while
                // 5.01 moves to AVERAGE even though it also prints "5.0".
                if ((Double) ratingList.get(3) <= 4.0) {
                    ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(3) > 4.0 && (Double) ratingList.get(3) <= 5.0) {
                    ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(3) > 5.0 && (Double) ratingList.get(3) <= 6.0) {
                    ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(3) > 6.0 && (Double) ratingList.get(3) <= 7.0) {
                    ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(3) > 7.0 && (Double) ratingList.get(3) < 7.7) {
                    ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 4: a null element never reaches this chain, because the formatter call
                // above already stops the Runnable on it.
                if ((Double) ratingList.get(4) <= 4.0) {
                    ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(4) > 4.0 && (Double) ratingList.get(4) <= 5.0) {
                    ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(4) > 5.0 && (Double) ratingList.get(4) <= 6.0) {
                    ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(4) > 6.0 && (Double) ratingList.get(4) <= 7.0) {
                    ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(4) > 7.0 && (Double) ratingList.get(4) < 7.7) {
                    ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 5: exactly 7.0 is GOOD, because the VERY_GOOD test starts strictly
                // above 7.0.
                if ((Double) ratingList.get(5) <= 4.0) {
                    ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(5) > 4.0 && (Double) ratingList.get(5) <= 5.0) {
                    ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(5) > 5.0 && (Double) ratingList.get(5) <= 6.0) {
                    ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(5) > 6.0 && (Double) ratingList.get(5) <= 7.0) {
                    ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(5) > 7.0 && (Double) ratingList.get(5) < 7.7) {
                    ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 6: a value of 7.04, printed "7.0", already counts as VERY_GOOD.
                if ((Double) ratingList.get(6) <= 4.0) {
                    ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(6) > 4.0 && (Double) ratingList.get(6) <= 5.0) {
                    ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(6) > 5.0 && (Double) ratingList.get(6) <= 6.0) {
                    ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(6) > 6.0 && (Double) ratingList.get(6) <= 7.0) {
                    ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(6) > 7.0 && (Double) ratingList.get(6) < 7.7) {
                    ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 7: negative infinity satisfies <= 4.0 and gets POOR, the mirror of
                // positive infinity reaching EXCELLENT.
                if ((Double) ratingList.get(7) <= 4.0) {
                    ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(7) > 4.0 && (Double) ratingList.get(7) <= 5.0) {
                    ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(7) > 5.0 && (Double) ratingList.get(7) <= 6.0) {
                    ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(7) > 6.0 && (Double) ratingList.get(7) <= 7.0) {
                    ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(7) > 7.0 && (Double) ratingList.get(7) < 7.7) {
                    ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 8: each branch passes the activity as Context to
                // ContextCompat.getDrawable. getActivity() must therefore still be non-null when
                // the Runnable runs, not only when it was posted.
                if ((Double) ratingList.get(8) <= 4.0) {
                    ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(8) > 4.0 && (Double) ratingList.get(8) <= 5.0) {
                    ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(8) > 5.0 && (Double) ratingList.get(8) <= 6.0) {
                    ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(8) > 6.0 && (Double) ratingList.get(8) <= 7.0) {
                    ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(8) > 7.0 && (Double) ratingList.get(8) < 7.7) {
                    ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 9: a rating of 10.0 is EXCELLENT like any value from 7.7 up, since the
                // top band has no upper limit.
                if ((Double) ratingList.get(9) <= 4.0) {
                    ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(9) > 4.0 && (Double) ratingList.get(9) <= 5.0) {
                    ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(9) > 5.0 && (Double) ratingList.get(9) <= 6.0) {
                    ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(9) > 6.0 && (Double) ratingList.get(9) <= 7.0) {
                    ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(9) > 7.0 && (Double) ratingList.get(9) < 7.7) {
                    ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Position 10 closes the rating chains. An exception in any earlier chain skips it
                // and the whole score section that follows.
                if ((Double) ratingList.get(10) <= 4.0) {
                    ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) ratingList.get(10) > 4.0 && (Double) ratingList.get(10) <= 5.0) {
                    ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) ratingList.get(10) > 5.0 && (Double) ratingList.get(10) <= 6.0) {
                    ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) ratingList.get(10) > 6.0 && (Double) ratingList.get(10) <= 7.0) {
                    ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) ratingList.get(10) > 7.0 && (Double) ratingList.get(10) < 7.7) {
                    ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }
            }
            // scoreList has its own exactly-11 check here, like the score text above.
            if (scoreList.size() == 11) {
                // Scores use the identical chain and drawables, so a score of 3.9 is POOR and a
                // score of 7.7 is EXCELLENT, exactly as ratings would be.
                if ((Double) scoreList.get(0) <= 4.0) {
                    scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(0) > 4.0 && (Double) scoreList.get(0) <= 5.0) {
                    scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(0) > 5.0 && (Double) scoreList.get(0) <= 6.0) {
                    scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(0) > 6.0 && (Double) scoreList.get(0) <= 7.0) {
                    scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(0) > 7.0 && (Double) scoreList.get(0) < 7.7) {
                    scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 1: 6.96 prints "7.0" and is GOOD, while 7.01 also prints "7.0"
                // but is VERY_GOOD.
                if ((Double) scoreList.get(1) <= 4.0) {
                    scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(1) > 4.0 && (Double) scoreList.get(1) <= 5.0) {
                    scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(1) > 5.0 && (Double) scoreList.get(1) <= 6.0) {
                    scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(1) > 6.0 && (Double) scoreList.get(1) <= 7.0) {
                    scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(1) > 7.0 && (Double) scoreList.get(1) < 7.7) {
                    scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 2: 4.96 prints "5.0" and stays BELOW_AVERAGE, while 5.04 also
                // prints "5.0" yet is AVERAGE.
                if ((Double) scoreList.get(2) <= 4.0) {
                    scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(2) > 4.0 && (Double) scoreList.get(2) <= 5.0) {
                    scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(2) > 5.0 && (Double) scoreList.get(2) <= 6.0) {
                    scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(2) > 6.0 && (Double) scoreList.get(2) <= 7.0) {
                    scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(2) > 7.0 && (Double) scoreList.get(2) < 7.7) {
                    scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 3: 5.5 lies in (5.0, 6.0] and gets AVERAGE.
                if ((Double) scoreList.get(3) <= 4.0) {
                    scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(3) > 4.0 && (Double) scoreList.get(3) <= 5.0) {
                    scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(3) > 5.0 && (Double) scoreList.get(3) <= 6.0) {
                    scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(3) > 6.0 && (Double) scoreList.get(3) <= 7.0) {
                    scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(3) > 7.0 && (Double) scoreList.get(3) < 7.7) {
                    scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                if ((Double) scoreList.get(4) <= 4.0) {
                    scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(4) > 4.0 && (Double) scoreList.get(4) <= 5.0) {
                    scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(4) > 5.0 && (Double) scoreList.get(4) <= 6.0) {
                    scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(4) > 6.0 && (Double) scoreList.get(4) <= 7.0) {
                    scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(4) > 7.0 && (Double) scoreList.get(4) < 7.7) {
                    scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 5: setBackground replaces the previous drawable, so repainting
                // with a lower score swaps an earlier EXCELLENT for the new band rather than
                // layering over it.
                if ((Double) scoreList.get(5) <= 4.0) {
                    scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(5) > 4.0 && (Double) scoreList.get(5) <= 5.0) {
                    scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(5) > 5.0 && (Double) scoreList.get(5) <= 6.0) {
                    scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(5) > 6.0 && (Double) scoreList.get(5) <= 7.0) {
                    scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(5) > 7.0 && (Double) scoreList.get(5) < 7.7) {
                    scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                if ((Double) scoreList.get(6) <= 4.0) {
                    scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(6) > 4.0 && (Double) scoreList.get(6) <= 5.0) {
                    scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(6) > 5.0 && (Double) scoreList.get(6) <= 6.0) {
                    scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(6) > 6.0 && (Double) scoreList.get(6) <= 7.0) {
                    scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(6) > 7.0 && (Double) scoreList.get(6) < 7.7) {
                    scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 7: 6.2 is GOOD and prints "6.2", so text and band agree whenever
                // a value already has one decimal.
                if ((Double) scoreList.get(7) <= 4.0) {
                    scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(7) > 4.0 && (Double) scoreList.get(7) <= 5.0) {
                    scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(7) > 5.0 && (Double) scoreList.get(7) <= 6.0) {
                    scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(7) > 6.0 && (Double) scoreList.get(7) <= 7.0) {
                    scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(7) > 7.0 && (Double) scoreList.get(7) < 7.7) {
                    scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                if ((Double) scoreList.get(8) <= 4.0) {
                    scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(8) > 4.0 && (Double) scoreList.get(8) <= 5.0) {
                    scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(8) > 5.0 && (Double) scoreList.get(8) <= 6.0) {
                    scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(8) > 6.0 && (Double) scoreList.get(8) <= 7.0) {
                    scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(8) > 7.0 && (Double) scoreList.get(8) < 7.7) {
                    scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 9: NaN prints as the locale's NaN symbol and, failing every
                // comparison, takes EXCELLENT like any value of 7.7 or more.
                if ((Double) scoreList.get(9) <= 4.0) {
                    scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(9) > 4.0 && (Double) scoreList.get(9) <= 5.0) {
                    scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(9) > 5.0 && (Double) scoreList.get(9) <= 6.0) {
                    scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(9) > 6.0 && (Double) scoreList.get(9) <= 7.0) {
                    scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(9) > 7.0 && (Double) scoreList.get(9) < 7.7) {
                    scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }

                // Score position 10 is the last write of the Runnable. Nothing here resets
                // needsUpdate, so a pending mark still triggers updateUI on the next resume.
                if ((Double) scoreList.get(10) <= 4.0) {
                    scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
                } else
                if ((Double) scoreList.get(10) > 4.0 && (Double) scoreList.get(10) <= 5.0) {
                    scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
                } else
                if ((Double) scoreList.get(10) > 5.0 && (Double) scoreList.get(10) <= 6.0) {
                    scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
                } else
                if ((Double) scoreList.get(10) > 6.0 && (Double) scoreList.get(10) <= 7.0) {
                    scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
                } else
                if ((Double) scoreList.get(10) > 7.0 && (Double) scoreList.get(10) < 7.7) {
                    scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
                } else {
                    scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
                }
            }
        });
    }

    /**
     * Only stores the four lists and touches no view. It needs neither an attached activity nor an
     * inflated view, and the cells change only when onViewCreated or updateUI next runs.
     */
    public void onUpdateRatingsDataNotVisible(ArrayList labelListx, ArrayList noteListx, ArrayList ratingListx, ArrayList scoreListx) {
        // Uses the same by-reference assignment as onUpdateRatingsData. No size check happens
        // here, so lists of any size are stored, and the exact-11 checks in onViewCreated and
        // updateUI decide later what is shown.
        labelList = labelListx;
        noteList = noteListx;
        ratingList = ratingListx;
        scoreList = scoreListx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs right after onCreateView returns, so every view field is assigned by the time this
        // method paints.
        super.onViewCreated(view, savedInstanceState);
        // Same one-decimal formatter as in the other painting paths, so a freshly built view
        // prints values identically, for example 7.46 as "7.5".
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);
        // On a first display before any data, the fields are still empty lists, so every size
        // check fails and the cells keep their layout text. The lists live on the fragment
        // instance, so a view rebuilt after the old one was destroyed is refilled here from the
        // last stored data.
        if (labelList.size() == 11) {
            headerLabel0.setText((CharSequence) labelList.get(0));
            headerLabel1.setText((CharSequence) labelList.get(1));
            headerLabel2.setText((CharSequence) labelList.get(2));
            headerLabel3.setText((CharSequence) labelList.get(3));
            headerLabel4.setText((CharSequence) labelList.get(4));
            headerLabel5.setText((CharSequence) labelList.get(5));
            headerLabel6.setText((CharSequence) labelList.get(6));
            headerLabel7.setText((CharSequence) labelList.get(7));
            headerLabel8.setText((CharSequence) labelList.get(8));
            headerLabel9.setText((CharSequence) labelList.get(9));
            headerLabel10.setText((CharSequence) labelList.get(10));
        }

        // Notes get their own exact-11 check here, unlike in onUpdateRatingsData. A 10-entry note
        // list leaves all note cells untouched rather than throwing.
        if (noteList.size() == 11) {
            noteLabel0.setText((CharSequence) noteList.get(0));
            noteLabel1.setText((CharSequence) noteList.get(1));
            noteLabel2.setText((CharSequence) noteList.get(2));
            noteLabel3.setText((CharSequence) noteList.get(3));
            noteLabel4.setText((CharSequence) noteList.get(4));
            noteLabel5.setText((CharSequence) noteList.get(5));
            noteLabel6.setText((CharSequence) noteList.get(6));
            noteLabel7.setText((CharSequence) noteList.get(7));
            noteLabel8.setText((CharSequence) noteList.get(8));
            noteLabel9.setText((CharSequence) noteList.get(9));
            noteLabel10.setText((CharSequence) noteList.get(10));
        }
        // A rating list of any size other than 11 leaves all eleven rating cells with their layout
        // text and, further down, their layout backgrounds.
        if (ratingList.size() == 11) {
            ratingView0.setText(formatter.format(ratingList.get(0)));
            ratingView1.setText(formatter.format(ratingList.get(1)));
            ratingView2.setText(formatter.format(ratingList.get(2)));
            ratingView3.setText(formatter.format(ratingList.get(3)));
            ratingView4.setText(formatter.format(ratingList.get(4)));
            ratingView5.setText(formatter.format(ratingList.get(5)));
            ratingView6.setText(formatter.format(ratingList.get(6)));
            ratingView7.setText(formatter.format(ratingList.get(7)));
            ratingView8.setText(formatter.format(ratingList.get(8)));
            ratingView9.setText(formatter.format(ratingList.get(9)));
            ratingView10.setText(formatter.format(ratingList.get(10)));
        }
        // Score text is gated separately, so it appears even when the rating list is incomplete.
        if (scoreList.size() == 11) {
            scoreView0.setText(formatter.format(scoreList.get(0)));
            scoreView1.setText(formatter.format(scoreList.get(1)));
            scoreView2.setText(formatter.format(scoreList.get(2)));
            scoreView3.setText(formatter.format(scoreList.get(3)));
            scoreView4.setText(formatter.format(scoreList.get(4)));
            scoreView5.setText(formatter.format(scoreList.get(5)));
            scoreView6.setText(formatter.format(scoreList.get(6)));
            scoreView7.setText(formatter.format(scoreList.get(7)));
            scoreView8.setText(formatter.format(scoreList.get(8)));
            scoreView9.setText(formatter.format(scoreList.get(9)));
            scoreView10.setText(formatter.format(scoreList.get(10)));
        }
        // Background colour by rating band; score backgrounds follow the score list's own size check
        if (ratingList.size() == 11) {
            // The drawable lookups below use getActivity(), which is non-null here because the
            // view is being created for an attached fragment.
            if ((Double) ratingList.get(0) <= 4.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(0) > 4.0 && (Double) ratingList.get(0) <= 5.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(0) > 5.0 && (Double) ratingList.get(0) <= 6.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(0) > 6.0 && (Double) ratingList.get(0) <= 7.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(0) > 7.0 && (Double) ratingList.get(0) < 7.7) {;
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 1: 4.5 gives BELOW_AVERAGE and prints "4.5".
            if ((Double) ratingList.get(1) <= 4.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(1) > 4.0 && (Double) ratingList.get(1) <= 5.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(1) > 5.0 && (Double) ratingList.get(1) <= 6.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(1) > 6.0 && (Double) ratingList.get(1) <= 7.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(1) > 7.0 && (Double) ratingList.get(1) < 7.7) {;
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 2: 5.96 prints "6.0" and stays AVERAGE, since it is not above 6.0.
            if ((Double) ratingList.get(2) <= 4.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(2) > 4.0 && (Double) ratingList.get(2) <= 5.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(2) > 5.0 && (Double) ratingList.get(2) <= 6.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(2) > 6.0 && (Double) ratingList.get(2) <= 7.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(2) > 7.0 && (Double) ratingList.get(2) < 7.7) {;
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 3: 6.5 passes the (6.0, 7.0] test and gets GOOD.
            if ((Double) ratingList.get(3) <= 4.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(3) > 4.0 && (Double) ratingList.get(3) <= 5.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(3) > 5.0 && (Double) ratingList.get(3) <= 6.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(3) > 6.0 && (Double) ratingList.get(3) <= 7.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(3) > 7.0 && (Double) ratingList.get(3) < 7.7) {;
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 4: 7.65 lies inside (7.0, 7.7) and gets VERY_GOOD.
            if ((Double) ratingList.get(4) <= 4.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(4) > 4.0 && (Double) ratingList.get(4) <= 5.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(4) > 5.0 && (Double) ratingList.get(4) <= 6.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(4) > 6.0 && (Double) ratingList.get(4) <= 7.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(4) > 7.0 && (Double) ratingList.get(4) < 7.7) {;
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 5: 3.0 gets POOR at the first test. else-if stops at the first match, so
            // none of the later comparisons run.
            if ((Double) ratingList.get(5) <= 4.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(5) > 4.0 && (Double) ratingList.get(5) <= 5.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(5) > 5.0 && (Double) ratingList.get(5) <= 6.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(5) > 6.0 && (Double) ratingList.get(5) <= 7.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(5) > 7.0 && (Double) ratingList.get(5) < 7.7) {;
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 6: 8.0 fails all five tests and reaches the final else, which gives
            // EXCELLENT.
            if ((Double) ratingList.get(6) <= 4.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(6) > 4.0 && (Double) ratingList.get(6) <= 5.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(6) > 5.0 && (Double) ratingList.get(6) <= 6.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(6) > 6.0 && (Double) ratingList.get(6) <= 7.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(6) > 7.0 && (Double) ratingList.get(6) < 7.7) {;
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 7: exactly 6.0 is AVERAGE, because the GOOD test begins strictly above 6.0.
            if ((Double) ratingList.get(7) <= 4.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(7) > 4.0 && (Double) ratingList.get(7) <= 5.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(7) > 5.0 && (Double) ratingList.get(7) <= 6.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(7) > 6.0 && (Double) ratingList.get(7) <= 7.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(7) > 7.0 && (Double) ratingList.get(7) < 7.7) {;
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 8: 4.96 prints "5.0" and is BELOW_AVERAGE, because it does not exceed 5.0.
            if ((Double) ratingList.get(8) <= 4.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(8) > 4.0 && (Double) ratingList.get(8) <= 5.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(8) > 5.0 && (Double) ratingList.get(8) <= 6.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(8) > 6.0 && (Double) ratingList.get(8) <= 7.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(8) > 7.0 && (Double) ratingList.get(8) < 7.7) {;
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 9: exactly 7.7 fails the strict < 7.7 test and is EXCELLENT, while 7.69
            // would print the same "7.7" with VERY_GOOD.
            if ((Double) ratingList.get(9) <= 4.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(9) > 4.0 && (Double) ratingList.get(9) <= 5.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(9) > 5.0 && (Double) ratingList.get(9) <= 6.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(9) > 6.0 && (Double) ratingList.get(9) <= 7.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(9) > 7.0 && (Double) ratingList.get(9) < 7.7) {;
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 10 ends the rating chains. When the whole block is skipped for a list size
            // other than 11, these freshly inflated views keep the backgrounds the layout gave
            // them.
            if ((Double) ratingList.get(10) <= 4.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(10) > 4.0 && (Double) ratingList.get(10) <= 5.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(10) > 5.0 && (Double) ratingList.get(10) <= 6.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(10) > 6.0 && (Double) ratingList.get(10) <= 7.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(10) > 7.0 && (Double) ratingList.get(10) < 7.7) {;
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }
        }
        // Reads the score entries by index only when the stored score list has 11 entries.
        if (scoreList.size() == 11) {
            // Score position 0 uses the rating drawables, so a score of 7.3 is VERY_GOOD.
            if ((Double) scoreList.get(0) <= 4.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(0) > 4.0 && (Double) scoreList.get(0) <= 5.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(0) > 5.0 && (Double) scoreList.get(0) <= 6.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(0) > 6.0 && (Double) scoreList.get(0) <= 7.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(0) > 7.0 && (Double) scoreList.get(0) < 7.7) {;
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 1: 2.0 gives POOR at the first test.
            if ((Double) scoreList.get(1) <= 4.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(1) > 4.0 && (Double) scoreList.get(1) <= 5.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(1) > 5.0 && (Double) scoreList.get(1) <= 6.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(1) > 6.0 && (Double) scoreList.get(1) <= 7.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(1) > 7.0 && (Double) scoreList.get(1) < 7.7) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 2: 5.01 prints "5.0" but is above 5.0, so it gets AVERAGE.
            if ((Double) scoreList.get(2) <= 4.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(2) > 4.0 && (Double) scoreList.get(2) <= 5.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(2) > 5.0 && (Double) scoreList.get(2) <= 6.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(2) > 6.0 && (Double) scoreList.get(2) <= 7.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(2) > 7.0 && (Double) scoreList.get(2) < 7.7) {;
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            if ((Double) scoreList.get(3) <= 4.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(3) > 4.0 && (Double) scoreList.get(3) <= 5.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(3) > 5.0 && (Double) scoreList.get(3) <= 6.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(3) > 6.0 && (Double) scoreList.get(3) <= 7.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(3) > 7.0 && (Double) scoreList.get(3) < 7.7) {;
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 4: a score list of Integer elements passes the size check and the
            // formatter but throws ClassCastException at the first cast of these chains.
            if ((Double) scoreList.get(4) <= 4.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(4) > 4.0 && (Double) scoreList.get(4) <= 5.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(4) > 5.0 && (Double) scoreList.get(4) <= 6.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(4) > 6.0 && (Double) scoreList.get(4) <= 7.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(4) > 7.0 && (Double) scoreList.get(4) < 7.7) {;
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            if ((Double) scoreList.get(5) <= 4.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(5) > 4.0 && (Double) scoreList.get(5) <= 5.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(5) > 5.0 && (Double) scoreList.get(5) <= 6.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(5) > 6.0 && (Double) scoreList.get(5) <= 7.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(5) > 7.0 && (Double) scoreList.get(5) < 7.7) {;
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            if ((Double) scoreList.get(6) <= 4.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(6) > 4.0 && (Double) scoreList.get(6) <= 5.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(6) > 5.0 && (Double) scoreList.get(6) <= 6.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(6) > 6.0 && (Double) scoreList.get(6) <= 7.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(6) > 7.0 && (Double) scoreList.get(6) < 7.7) {;
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 7: exactly 4.0 is POOR because the first test is inclusive, while
            // 4.01 would already be BELOW_AVERAGE.
            if ((Double) scoreList.get(7) <= 4.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(7) > 4.0 && (Double) scoreList.get(7) <= 5.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(7) > 5.0 && (Double) scoreList.get(7) <= 6.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(7) > 6.0 && (Double) scoreList.get(7) <= 7.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(7) > 7.0 && (Double) scoreList.get(7) < 7.7) {;
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            if ((Double) scoreList.get(8) <= 4.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(8) > 4.0 && (Double) scoreList.get(8) <= 5.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(8) > 5.0 && (Double) scoreList.get(8) <= 6.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(8) > 6.0 && (Double) scoreList.get(8) <= 7.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(8) > 7.0 && (Double) scoreList.get(8) < 7.7) {;
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            if ((Double) scoreList.get(9) <= 4.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(9) > 4.0 && (Double) scoreList.get(9) <= 5.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(9) > 5.0 && (Double) scoreList.get(9) <= 6.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(9) > 6.0 && (Double) scoreList.get(9) <= 7.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(9) > 7.0 && (Double) scoreList.get(9) < 7.7) {;
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 10 ends onViewCreated. needsUpdate is untouched here, so a pending
            // mark still repaints the same lists on the next onResume.
            if ((Double) scoreList.get(10) <= 4.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(10) > 4.0 && (Double) scoreList.get(10) <= 5.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(10) > 5.0 && (Double) scoreList.get(10) <= 6.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(10) > 6.0 && (Double) scoreList.get(10) <= 7.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(10) > 7.0 && (Double) scoreList.get(10) < 7.7) {;
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }
        }
    }

    public void updateUI() {


        // isAdded is false before attachment and after removal. Returning here keeps getActivity()
        // non-null for the drawable lookups below. The view fields must already be assigned by
        // onCreateView, as they are whenever onResume calls this.
        if (!isAdded()) {
            return;
        }
        // Same one-decimal, default-locale formatting as the other two painting paths.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);

        // Uses the same exact-11 gates as onViewCreated. Unlike the Runnable in
        // onUpdateRatingsData, this method writes views on the calling thread, so callers other
        // than onResume must already be on the UI thread.
        if (labelList.size() == 11) {
            headerLabel0.setText((CharSequence) labelList.get(0));
            headerLabel1.setText((CharSequence) labelList.get(1));
            headerLabel2.setText((CharSequence) labelList.get(2));
            headerLabel3.setText((CharSequence) labelList.get(3));
            headerLabel4.setText((CharSequence) labelList.get(4));
            headerLabel5.setText((CharSequence) labelList.get(5));
            headerLabel6.setText((CharSequence) labelList.get(6));
            headerLabel7.setText((CharSequence) labelList.get(7));
            headerLabel8.setText((CharSequence) labelList.get(8));
            headerLabel9.setText((CharSequence) labelList.get(9));
            headerLabel10.setText((CharSequence) labelList.get(10));
        }

        // A note list of the wrong size leaves the note cells showing whatever an earlier paint
        // put there.
        if (noteList.size() == 11) {
            noteLabel0.setText((CharSequence) noteList.get(0));
            noteLabel1.setText((CharSequence) noteList.get(1));
            noteLabel2.setText((CharSequence) noteList.get(2));
            noteLabel3.setText((CharSequence) noteList.get(3));
            noteLabel4.setText((CharSequence) noteList.get(4));
            noteLabel5.setText((CharSequence) noteList.get(5));
            noteLabel6.setText((CharSequence) noteList.get(6));
            noteLabel7.setText((CharSequence) noteList.get(7));
            noteLabel8.setText((CharSequence) noteList.get(8));
            noteLabel9.setText((CharSequence) noteList.get(9));
            noteLabel10.setText((CharSequence) noteList.get(10));
        }
        // Ratings repaint from the stored field, which may have been set by either update method.
        if (ratingList.size() == 11) {
            ratingView0.setText(formatter.format(ratingList.get(0)));
            ratingView1.setText(formatter.format(ratingList.get(1)));
            ratingView2.setText(formatter.format(ratingList.get(2)));
            ratingView3.setText(formatter.format(ratingList.get(3)));
            ratingView4.setText(formatter.format(ratingList.get(4)));
            ratingView5.setText(formatter.format(ratingList.get(5)));
            ratingView6.setText(formatter.format(ratingList.get(6)));
            ratingView7.setText(formatter.format(ratingList.get(7)));
            ratingView8.setText(formatter.format(ratingList.get(8)));
            ratingView9.setText(formatter.format(ratingList.get(9)));
            ratingView10.setText(formatter.format(ratingList.get(10)));
        }
        // Score text, like the rating text, is written in full before any score background is
        // chosen.
        if (scoreList.size() == 11) {
        scoreView0.setText(formatter.format(scoreList.get(0)));
        scoreView1.setText(formatter.format(scoreList.get(1)));
        scoreView2.setText(formatter.format(scoreList.get(2)));
        scoreView3.setText(formatter.format(scoreList.get(3)));
        scoreView4.setText(formatter.format(scoreList.get(4)));
        scoreView5.setText(formatter.format(scoreList.get(5)));
        scoreView6.setText(formatter.format(scoreList.get(6)));
        scoreView7.setText(formatter.format(scoreList.get(7)));
        scoreView8.setText(formatter.format(scoreList.get(8)));
        scoreView9.setText(formatter.format(scoreList.get(9)));
        scoreView10.setText(formatter.format(scoreList.get(10)));
        }
        // Background colour by rating band; score backgrounds follow the score list's own size check
        if (ratingList.size() == 11) {
            // This is the third copy of the band chains. A threshold change must be made here, in
            // onViewCreated and in the Runnable of onUpdateRatingsData, covering six chains in
            // all: ratings and scores in each of the three places.
            if ((Double) ratingList.get(0) <= 4.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(0) > 4.0 && (Double) ratingList.get(0) <= 5.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(0) > 5.0 && (Double) ratingList.get(0) <= 6.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(0) > 6.0 && (Double) ratingList.get(0) <= 7.0) {
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(0) > 7.0 && (Double) ratingList.get(0) < 7.7) {;
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 1: 4.2 is BELOW_AVERAGE.
            if ((Double) ratingList.get(1) <= 4.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(1) > 4.0 && (Double) ratingList.get(1) <= 5.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(1) > 5.0 && (Double) ratingList.get(1) <= 6.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(1) > 6.0 && (Double) ratingList.get(1) <= 7.0) {
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(1) > 7.0 && (Double) ratingList.get(1) < 7.7) {;
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 2: 6.0 exactly is AVERAGE and 6.01 is GOOD, though both print "6.0".
            if ((Double) ratingList.get(2) <= 4.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(2) > 4.0 && (Double) ratingList.get(2) <= 5.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(2) > 5.0 && (Double) ratingList.get(2) <= 6.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(2) > 6.0 && (Double) ratingList.get(2) <= 7.0) {
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(2) > 7.0 && (Double) ratingList.get(2) < 7.7) {;
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 3: 7.1 is VERY_GOOD.
            if ((Double) ratingList.get(3) <= 4.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(3) > 4.0 && (Double) ratingList.get(3) <= 5.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(3) > 5.0 && (Double) ratingList.get(3) <= 6.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(3) > 6.0 && (Double) ratingList.get(3) <= 7.0) {
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(3) > 7.0 && (Double) ratingList.get(3) < 7.7) {;
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 4: 0.0 satisfies <= 4.0 and is POOR.
            if ((Double) ratingList.get(4) <= 4.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(4) > 4.0 && (Double) ratingList.get(4) <= 5.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(4) > 5.0 && (Double) ratingList.get(4) <= 6.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(4) > 6.0 && (Double) ratingList.get(4) <= 7.0) {
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(4) > 7.0 && (Double) ratingList.get(4) < 7.7) {;
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 5: 9.5 is EXCELLENT via the final else.
            if ((Double) ratingList.get(5) <= 4.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(5) > 4.0 && (Double) ratingList.get(5) <= 5.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(5) > 5.0 && (Double) ratingList.get(5) <= 6.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(5) > 6.0 && (Double) ratingList.get(5) <= 7.0) {
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(5) > 7.0 && (Double) ratingList.get(5) < 7.7) {;
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 6: 6.9 is GOOD and prints "6.9".
            if ((Double) ratingList.get(6) <= 4.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(6) > 4.0 && (Double) ratingList.get(6) <= 5.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(6) > 5.0 && (Double) ratingList.get(6) <= 6.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(6) > 6.0 && (Double) ratingList.get(6) <= 7.0) {
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(6) > 7.0 && (Double) ratingList.get(6) < 7.7) {;
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 7: 7.0 exactly is GOOD, one step below the VERY_GOOD that 7.01 would get.
            if ((Double) ratingList.get(7) <= 4.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(7) > 4.0 && (Double) ratingList.get(7) <= 5.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(7) > 5.0 && (Double) ratingList.get(7) <= 6.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(7) > 6.0 && (Double) ratingList.get(7) <= 7.0) {
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(7) > 7.0 && (Double) ratingList.get(7) < 7.7) {;
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 8: 5.9 is AVERAGE.
            if ((Double) ratingList.get(8) <= 4.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(8) > 4.0 && (Double) ratingList.get(8) <= 5.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(8) > 5.0 && (Double) ratingList.get(8) <= 6.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(8) > 6.0 && (Double) ratingList.get(8) <= 7.0) {
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(8) > 7.0 && (Double) ratingList.get(8) < 7.7) {;
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 9: negative values such as -1.0 are POOR, since the first band has no lower
            // limit.
            if ((Double) ratingList.get(9) <= 4.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(9) > 4.0 && (Double) ratingList.get(9) <= 5.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(9) > 5.0 && (Double) ratingList.get(9) <= 6.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(9) > 6.0 && (Double) ratingList.get(9) <= 7.0) {
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(9) > 7.0 && (Double) ratingList.get(9) < 7.7) {;
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Position 10 is the last rating chain. An exception anywhere above stops updateUI
            // before the score backgrounds, leaving the new texts with the old backgrounds.
            if ((Double) ratingList.get(10) <= 4.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) ratingList.get(10) > 4.0 && (Double) ratingList.get(10) <= 5.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) ratingList.get(10) > 5.0 && (Double) ratingList.get(10) <= 6.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) ratingList.get(10) > 6.0 && (Double) ratingList.get(10) <= 7.0) {
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) ratingList.get(10) > 7.0 && (Double) ratingList.get(10) < 7.7) {;
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                ratingView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }
        }
        if (scoreList.size() == 11) {
            // The score chain in updateUI has its own gate, so a full score list is coloured even
            // when the rating list is incomplete. A score of 7.8 takes EXCELLENT.
            if ((Double) scoreList.get(0) <= 4.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(0) > 4.0 && (Double) scoreList.get(0) <= 5.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(0) > 5.0 && (Double) scoreList.get(0) <= 6.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(0) > 6.0 && (Double) scoreList.get(0) <= 7.0) {
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(0) > 7.0 && (Double) scoreList.get(0) < 7.7) {;
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView0.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 1: 4.8 is BELOW_AVERAGE.
            if ((Double) scoreList.get(1) <= 4.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(1) > 4.0 && (Double) scoreList.get(1) <= 5.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(1) > 5.0 && (Double) scoreList.get(1) <= 6.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(1) > 6.0 && (Double) scoreList.get(1) <= 7.0) {
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(1) > 7.0 && (Double) scoreList.get(1) < 7.7) {;
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView1.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 2: 7.69 prints "7.7" yet is VERY_GOOD.
            if ((Double) scoreList.get(2) <= 4.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(2) > 4.0 && (Double) scoreList.get(2) <= 5.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(2) > 5.0 && (Double) scoreList.get(2) <= 6.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(2) > 6.0 && (Double) scoreList.get(2) <= 7.0) {
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(2) > 7.0 && (Double) scoreList.get(2) < 7.7) {;
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 3: 6.3 is GOOD.
            if ((Double) scoreList.get(3) <= 4.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(3) > 4.0 && (Double) scoreList.get(3) <= 5.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(3) > 5.0 && (Double) scoreList.get(3) <= 6.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(3) > 6.0 && (Double) scoreList.get(3) <= 7.0) {
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(3) > 7.0 && (Double) scoreList.get(3) < 7.7) {;
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 4: exactly 5.0 is BELOW_AVERAGE.
            if ((Double) scoreList.get(4) <= 4.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(4) > 4.0 && (Double) scoreList.get(4) <= 5.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(4) > 5.0 && (Double) scoreList.get(4) <= 6.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(4) > 6.0 && (Double) scoreList.get(4) <= 7.0) {
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(4) > 7.0 && (Double) scoreList.get(4) < 7.7) {;
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 5: 3.2 is POOR.
            if ((Double) scoreList.get(5) <= 4.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(5) > 4.0 && (Double) scoreList.get(5) <= 5.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(5) > 5.0 && (Double) scoreList.get(5) <= 6.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(5) > 6.0 && (Double) scoreList.get(5) <= 7.0) {
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(5) > 7.0 && (Double) scoreList.get(5) < 7.7) {;
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 6: 7.4 is VERY_GOOD.
            if ((Double) scoreList.get(6) <= 4.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(6) > 4.0 && (Double) scoreList.get(6) <= 5.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(6) > 5.0 && (Double) scoreList.get(6) <= 6.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(6) > 6.0 && (Double) scoreList.get(6) <= 7.0) {
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(6) > 7.0 && (Double) scoreList.get(6) < 7.7) {;
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 7: 5.2 is AVERAGE.
            if ((Double) scoreList.get(7) <= 4.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(7) > 4.0 && (Double) scoreList.get(7) <= 5.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(7) > 5.0 && (Double) scoreList.get(7) <= 6.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(7) > 6.0 && (Double) scoreList.get(7) <= 7.0) {
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(7) > 7.0 && (Double) scoreList.get(7) < 7.7) {;
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 8: 8.3 is EXCELLENT.
            if ((Double) scoreList.get(8) <= 4.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(8) > 4.0 && (Double) scoreList.get(8) <= 5.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(8) > 5.0 && (Double) scoreList.get(8) <= 6.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(8) > 6.0 && (Double) scoreList.get(8) <= 7.0) {
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(8) > 7.0 && (Double) scoreList.get(8) < 7.7) {;
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 9: 6.04 prints "6.0" but is GOOD.
            if ((Double) scoreList.get(9) <= 4.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(9) > 4.0 && (Double) scoreList.get(9) <= 5.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(9) > 5.0 && (Double) scoreList.get(9) <= 6.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(9) > 6.0 && (Double) scoreList.get(9) <= 7.0) {
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(9) > 7.0 && (Double) scoreList.get(9) < 7.7) {;
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                scoreView9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }

            // Score position 10: 4.4 is BELOW_AVERAGE.
            if ((Double) scoreList.get(10) <= 4.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_POOR));
            } else
            if ((Double) scoreList.get(10) > 4.0 && (Double) scoreList.get(10) <= 5.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_BELOW_AVERAGE));
            } else
            if ((Double) scoreList.get(10) > 5.0 && (Double) scoreList.get(10) <= 6.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_AVERAGE));
            } else
            if ((Double) scoreList.get(10) > 6.0 && (Double) scoreList.get(10) <= 7.0) {
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_GOOD));
            } else
            if ((Double) scoreList.get(10) > 7.0 && (Double) scoreList.get(10) < 7.7) {;
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_VERY_GOOD));
            } else {;
                // EXCELLENT for score position 10 ends the repaint. updateUI never touches
                // needsUpdate, which onResume clears itself.
                scoreView10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), DrawableIds.RATING_EXCELLENT));
            }
        }
    }
}
