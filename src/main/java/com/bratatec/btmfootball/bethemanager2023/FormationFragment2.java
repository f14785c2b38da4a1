/*
 * Shows and edits a team's 18-slot lineup: key 1 is the goalkeeper, keys 2..11 the outfield
 * starters and 12..18 the bench, each mapped to a player's squad slot. onCreateView reads the
 * formation code and settings, the stored lineup and three player lists, then runs a fixed refresh
 * chain: role balls, visibility flags, slot views, starter info, bench info, and the summary with
 * its animated bars. Reset, autofill and onResume change or reload lineupPositions and rerun that
 * chain; the reset and autofill handlers skip the role balls. Autofill picks players by rating for
 * empty active slots, adds a generated player when the bench runs short, and saves the result.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every slot's views and flags are separate numbered fields rather than arrays, so a change to how
 * one slot is handled has to be repeated for each numbered copy in every method that touches it.
 */
public class FormationFragment2 extends Fragment {
    /**
     * Name labels for slots 1..18. addStartersInfo resets all eighteen to the empty-slot text
     * before filling any, and the info methods then write the matched player's name.
     */
    private TextView slotName1;
    private TextView slotName2;
    private TextView slotName3;
    private TextView slotName4;
    private TextView slotName5;
    private TextView slotName6;
    private TextView slotName7;
    private TextView slotName8;
    private TextView slotName9;
    private TextView slotName10;
    private TextView slotName11;
    private TextView slotName12;
    private TextView slotName13;
    private TextView slotName14;
    private TextView slotName15;
    private TextView slotName16;
    private TextView slotName17;
    private TextView slotName18;
    /**
     * Star labels filled by setStarsText; a rating that is not an exact whole or half value leaves
     * the previous text in place.
     */
    private TextView slotStars1;
    private TextView slotStars2;
    private TextView slotStars3;
    private TextView slotStars4;
    private TextView slotStars5;
    private TextView slotStars6;
    private TextView slotStars7;
    private TextView slotStars8;
    private TextView slotStars9;
    private TextView slotStars10;
    private TextView slotStars11;
    private TextView slotStars12;
    private TextView slotStars13;
    private TextView slotStars14;
    private TextView slotStars15;
    private TextView slotStars16;
    private TextView slotStars17;
    private TextView slotStars18;
    /**
     * Fitness labels filled by setFitnessText with a rounded percentage and a colour band.
     */
    private TextView slotFitness1;
    private TextView slotFitness2;
    private TextView slotFitness3;
    private TextView slotFitness4;
    private TextView slotFitness5;
    private TextView slotFitness6;
    private TextView slotFitness7;
    private TextView slotFitness8;
    private TextView slotFitness9;
    private TextView slotFitness10;
    private TextView slotFitness11;
    private TextView slotFitness12;
    private TextView slotFitness13;
    private TextView slotFitness14;
    private TextView slotFitness15;
    private TextView slotFitness16;
    private TextView slotFitness17;
    private TextView slotFitness18;
    /**
     * Form labels filled by setFormText, which also sets their font on every call.
     */
    private TextView slotForm1;
    private TextView slotForm2;
    private TextView slotForm3;
    private TextView slotForm4;
    private TextView slotForm5;
    private TextView slotForm6;
    private TextView slotForm7;
    private TextView slotForm8;
    private TextView slotForm9;
    private TextView slotForm10;
    private TextView slotForm11;
    private TextView slotForm12;
    private TextView slotForm13;
    private TextView slotForm14;
    private TextView slotForm15;
    private TextView slotForm16;
    private TextView slotForm17;
    private TextView slotForm18;
    /**
     * Role balls exist only for slots 2..18; slot 1 has no ball view, so the goalkeeper never
     * shows a role or injury ball. defineStarterBalls sets all seventeen, and the info methods
     * replace single ones with the injured ball.
     */
    private View slotBall2;
    private View slotBall3;
    private View slotBall4;
    private View slotBall5;
    private View slotBall6;
    private View slotBall7;
    private View slotBall8;
    private View slotBall9;
    private View slotBall10;
    private View slotBall11;
    private View slotBall12;
    private View slotBall13;
    private View slotBall14;
    private View slotBall15;
    private View slotBall16;
    private View slotBall17;
    private View slotBall18;
    private TextView teamNameText;
    private ImageView teamBadge;
    private CustomCircleView kitCircleView;
    /**
     * Shows the number of goalkeepers matched at key 1, not an outfield count.
     */
    private TextView startersCountText;
    private TextView goalkeeperCheckText;
    /**
     * Shows healthy outfield starters out of 10, for example "9/10".
     */
    private TextView outfieldCountText;
    /**
     * Holds the check mark only when exactly 10 healthy outfield starters are found.
     */
    private TextView defendersCheckText;
    /**
     * Shows healthy substitutes out of 7, for example "5/7".
     */
    private TextView subsRatioText;
    /**
     * Holds the check mark only when exactly 7 healthy substitutes are found.
     */
    private TextView midfieldCheckText;
    /**
     * Shows how many loaded players are left unpicked.
     */
    private TextView benchCountText;
    // Progress bars
    private CircularProgressIndicator passBar;
    /**
     * Each circular bar is driven by a counter and a target whose names differ from the bar's; the
     * pairing is fixed inside the tick in checkLineup.
     */
    private CircularProgressIndicator dribbleBar;
    private CircularProgressIndicator tackleBar;
    private CircularProgressIndicator saveBar;
    private CircularProgressIndicator shotBar;
    private CircularProgressIndicator cleanSheetBar;
    /**
     * The only linear bar; it animates to the averaged fatigue target and has no text of its own.
     */
    private LinearProgressIndicator ratingBar;
    private TextView goalsText;
    private TextView tacklesText;
    private TextView shotsText;
    private TextView cleanSheetsText;
    private TextView savesText;
    private TextView passesText;
    /**
     * Active flags come only from setPositionsActive and are read only by fillLineup, where they
     * decide which stored keys are read and which rating picks a player. Slots 71, 72, 91 and 92
     * exist only in this scheme and have no views. The boxed Booleans are always set to true or
     * false, so the if tests can unbox them.
     */
    private Boolean slot1Active = false, slot2Active = false, slot3Active = false, slot4Active = false, slot5Active = false;
    private Boolean slot6Active = false, slot7Active = false, slot8Active = false, slot9Active = false, slot10Active = false;
    private Boolean slot11Active = false, slot12Active = false, slot13Active = false, slot14Active = false, slot15Active = false;
    private Boolean slot16Active = false, slot17Active = false, slot71Active = false, slot72Active = false, slot91Active = false;
    private Boolean slot92Active = false;
    /**
     * Raw map from slot key 1..18 to a player's squad slot, with 0 meaning empty. Every read casts
     * the value to int, so a missing key throws on unboxing. onCreateView and onResume replace the
     * map with the stored lineup; reset and autofill edit it in place before the views are
     * rebuilt.
     */
    private HashMap lineupPositions = new HashMap<Integer, Integer>();
    /**
     * Comes from the team_id argument; it is also the team given to any placeholder player that
     * autofill creates.
     */
    private int teamId;
    /**
     * Chooses the role balls, the active slots and the autofill ratings; a code outside 1..11
     * matches none of the listed cases in those choices.
     */
    private int formationCode;
    /**
     * Loaded once in onCreateView. fillLineup sorts this list in place by goalkeeper rating, so
     * its order changes after autofill, while the views keep matching by squad slot.
     */
    private ArrayList<Player> goalkeepers = new ArrayList<Player>();
    /**
     * Outfield candidates; a player is matched to keys 2..11 by squad slot, not by list position.
     */
    private ArrayList<Player> fieldPlayers = new ArrayList<Player>();
    /**
     * Bench candidates for keys 12..18, loaded by a separate query from the field players.
     */
    private ArrayList<Player> substitutes = new ArrayList<Player>();
    /**
     * Recomputed by checkLineup on every call as sums over healthy starters, then averaged and
     * rounded; the bars count up to them.
     */
    private int targetPasses = 0;
    private int targetDribbles = 0;
    private int targetTackles = 0;
    private int targetGoals = 0;
    private int targetSaves = 0;
    private int targetAssists = 0;
    private int targetShots = 0;
    /**
     * Animated values: checkLineup sets them to 0 and each tick raises a counter by 1 until it
     * reaches its paired target.
     */
    private int goalsCount = 0;
    private int tacklesCount = 0;
    private int shotsCount = 0;
    private int cleanSheetsCount = 0;
    private int savesCount = 0;
    private int passesCount = 0;
    private int assistsCount = 0;
    /**
     * Largest of the seven averaged targets; the tick checks it to decide when to stop.
     */
    private int maxStat = 0;
    /**
     * The team's per-slot instruction values. fillLineup reads them through Formation's player
     * instruction getters to choose the rating for slots 6..14.
     */
    private Formation tacticsSettings;
    /**
     * Recomputed by defineActivePositions from lineupPositions. defineStartersViews,
     * addStartersInfo and addSupsInfo read them, so that method must run first after any lineup
     * change.
     */
    private Boolean slotVisible1 = false, slotVisible2 = false, slotVisible3 = false, slotVisible4 = false, slotVisible5 = false;
    private Boolean slotVisible6 = false, slotVisible7 = false, slotVisible8 = false, slotVisible9 = false, slotVisible10 = false;
    private Boolean slotVisible11 = false, slotVisible12 = false, slotVisible13 = false, slotVisible14 = false, slotVisible15 = false;
    private Boolean slotVisible16 = false, slotVisible17 = false, slotVisible18 = false;
    /**
     * Null until the first checkLineup; each call clears the old queue and then creates a new
     * handler.
     */
    private Handler handler;

    /**
     * Kit types 0 and 2 tint the badge with the secondary colour and fill the circle with the
     * primary; type 1 and any other value swap them. Color.parseColor throws on a colour string it
     * cannot parse.
     */
    private void applyKitStyle(Context context, int teamId) {
        // The teamId parameter hides the field of the same name; onCreateView passes the field.
        GameDatabase db = new GameDatabase(context);

        String teamName = db.getTeamName(teamId);
        // The badge value picks both the kit drawable and which team colour tints it.
        int kitType = db.getTeamBadge(teamId);
        String primaryColor = db.getTeamPrimaryColor(teamId);
        String secondaryColor = db.getTeamSecondaryColor(teamId);

        // The database is closed right after the four reads; everything below uses only the
        // returned values.
        db.close();

        Drawable icon;
        // Types 0 and 2 differ only in the drawable, as do type 1 and the final branch; the circle
        // always takes the colour the badge does not.
        if (kitType == 0) {
            icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kitType0, null);
            // mutate() gives this drawable its own state so the colour filter does not tint other
            // users of the same resource.
            icon.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(icon);
            kitCircleView.setCircleColor(Color.parseColor(primaryColor));
        } else if (kitType == 1) {
            icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kitType1, null);
            icon.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(icon);
            kitCircleView.setCircleColor(Color.parseColor(secondaryColor));
        } else if (kitType == 2) {
            icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kitType2, null);
            icon.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(icon);
            kitCircleView.setCircleColor(Color.parseColor(primaryColor));
        } else {
            icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.kitType3, null);
            icon.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(icon);
            kitCircleView.setCircleColor(Color.parseColor(secondaryColor));
        }

        // The name is set after the colour parsing, so a colour string that throws leaves the old
        // name on screen.
        teamNameText.setText(teamName);
    }
    /**
     * Fills starter slots 1..11 from the loaded players. Every name is first set to the empty-slot
     * text so a slot whose player was removed does not keep the old name.
     */
    private void addStartersInfo() {
        // Fetched once per call and reused for every starter's fitness and stars labels.
        Typeface myfont = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.primary);
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        // Starter names are cleared here but their colours are not, which is why every filled slot
        // below sets its own colour.
        slotName1.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName2.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName3.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName4.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName5.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName6.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName7.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName8.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName9.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName10.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName11.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));

        // Bench names are cleared here too, so addSupsInfo must run after this method or the bench
        // shows only the empty-slot text.
        slotName12.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName13.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName14.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName15.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName16.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName17.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));
        slotName18.setText(getActivity().getResources().getString(ResourceIds3.emptySlot));

        //GOALKEEPER
        for (int i = 0; i < goalkeepers.size(); ++i) {
            // slotVisible1 is true only after defineActivePositions saw key 1 with a positive
            // value, so the short-circuit keeps the cast from meeting a missing key. Slot 1 has no
            // injury branch, so an injured goalkeeper still shows in the filled colour.
            if (slotVisible1 && goalkeepers.get(i).getSquadSlot() == (int) lineupPositions.get(1)) {
                slotName1.setText(goalkeepers.get(i).getName());
                slotName1.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                        ColorIds.slotFilled));
                // Fitness is rounded half up to a whole percent, so 84.5 becomes 85 and moves from
                // the average band to the good band in setFitnessText.
                int fitnessOutput = (int) Math.round(goalkeepers.get(i).getFitness());
                slotFitness1.setTypeface(myfont);
                setFormText(slotForm1, goalkeepers.get(i).getForm());
                setFitnessText(slotFitness1, fitnessOutput);
                slotStars1.setTypeface(myfont);
                // The rating is passed unrounded; setStarsText draws only exact whole or half
                // values.
                double starsOutput = goalkeepers.get(i).getStars();
                setStarsText(slotStars1, starsOutput);
            }
        }

        //FIELD PLAYERS
        for (int i = 0; i < fieldPlayers.size(); ++i) {
            //2
            if (slotVisible2 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(2)) {
                // Injured starters are still listed but shown in the empty-slot colour with the
                // injured ball; the ball is otherwise left as defineStarterBalls set it.
                if (fieldPlayers.get(i).isInjured()) {
                    // The empty-slot colour marks an injured starter, and checkLineup skips the
                    // same player when counting starters and summing targets.
                    slotName2.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                    slotBall2.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                } else {
                    slotName2.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), ColorIds.slotFilled));
                }

                // The name is set for injured and healthy players alike, so an injured starter
                // stays named in its slot.
                slotName2.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness2.setTypeface(myfont);
                setFormText(slotForm2, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness2, fitnessOutput);
                slotStars2.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars2, starsOutput);
            }
            //3
            if (slotVisible3 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(3)) {
                // Same steps as slot 2: injury colour and ball, then name, form, fitness and
                // stars. Each field player is tested against all ten outfield keys in one pass, so
                // a player stored at two keys fills both slots.
                if (fieldPlayers.get(i).isInjured()) {
                    slotName3.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                    slotBall3.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                } else {
                    slotName3.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName3.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness3.setTypeface(myfont);
                setFormText(slotForm3, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness3, fitnessOutput);
                slotStars3.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars3, starsOutput);
            }
            //4
            if (slotVisible4 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(4)) {
                // Here the form label is filled before the fitness typeface is set; each call
                // touches a different label, so the order does not change what is shown.
                if (fieldPlayers.get(i).isInjured()) {
                    slotName4.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                    slotBall4.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                } else {
                    slotName4.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName4.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                setFormText(slotForm4, fieldPlayers.get(i).getForm());
                slotFitness4.setTypeface(myfont);
                setFitnessText(slotFitness4, fitnessOutput);
                slotStars4.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars4, starsOutput);
            }
            //5
            if (slotVisible5 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(5)) {
                if (fieldPlayers.get(i).isInjured()) {
                    slotName5.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                    slotBall5.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                } else {
                    slotName5.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName5.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness5.setTypeface(myfont);
                setFormText(slotForm5, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness5, fitnessOutput);
                slotStars5.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars5, starsOutput);
            }
            //6
            if (slotVisible6 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(6)) {
                if (fieldPlayers.get(i).isInjured()) {
                    slotName6.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                    slotBall6.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                } else {
                    slotName6.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName6.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness6.setTypeface(myfont);
                setFormText(slotForm6, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness6, fitnessOutput);
                slotStars6.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars6, starsOutput);
            }
            //7
            if (slotVisible7 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(7)) {
                // The injured ball is set before the name colour here; they are different views,
                // so the end state matches the other slots.
                if (fieldPlayers.get(i).isInjured()) {
                    slotBall7.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName7.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName7.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName7.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness7.setTypeface(myfont);
                setFormText(slotForm7, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness7, fitnessOutput);
                slotStars7.setTypeface(myfont);
                slotStars7.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars7, starsOutput);
            }
            //8
            if (slotVisible8 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(8)) {
                if (fieldPlayers.get(i).isInjured()) {
                    slotBall8.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName8.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName8.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName8.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness8.setTypeface(myfont);
                setFormText(slotForm8, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness8, fitnessOutput);
                slotStars8.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars8, starsOutput);
            }
            //9
            if (slotVisible9 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(9)) {
                if (fieldPlayers.get(i).isInjured()) {
                    slotBall9.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName9.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName9.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName9.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness9.setTypeface(myfont);
                setFormText(slotForm9, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness9, fitnessOutput);
                slotStars9.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars9, starsOutput);
            }
            //10
            if (slotVisible10 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(10)) {
                if (fieldPlayers.get(i).isInjured()) {
                    slotBall10.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName10.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName10.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName10.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness10.setTypeface(myfont);
                setFormText(slotForm10, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness10, fitnessOutput);
                slotStars10.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars10, starsOutput);
            }
            //11
            if (slotVisible11 && fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(11)) {
                // Key 11 is the last outfield key and closes the starter matching; keys 12..18 are
                // handled by addSupsInfo.
                if (fieldPlayers.get(i).isInjured()) {
                    slotBall11.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName11.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName11.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                slotName11.setText(fieldPlayers.get(i).getName());
                int fitnessOutput = (int) Math.round(fieldPlayers.get(i).getFitness());
                slotFitness11.setTypeface(myfont);
                setFormText(slotForm11, fieldPlayers.get(i).getForm());
                setFitnessText(slotFitness11, fitnessOutput);
                slotStars11.setTypeface(myfont);
                double starsOutput = fieldPlayers.get(i).getStars();
                setStarsText(slotStars11, starsOutput);
            }
        }
    }
    /**
     * Fills bench slots 12..18 the same way as the starters, from the substitutes list.
     */
    private void addSupsInfo() {
        // Fetched once per call and reused for every bench slot's labels.
        Typeface myfont = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.primary);
        //SUB PLAYERS
        for (int i = 0; i < substitutes.size(); ++i) {
            //12
            if (slotVisible12 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(12)) {
                // Each substitute is compared with all seven bench keys in one pass. The name is
                // written before the injury colour here, which gives the same end state as the
                // starters' order.
                slotName12.setText(substitutes.get(i).getName());
                // The injured ball replaces the substitute ball that defineStarterBalls set; a
                // healthy substitute keeps whatever ball the slot already shows.
                if (substitutes.get(i).isInjured()) {
                    slotBall12.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName12.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName12.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                // Rounded half up as for the starters, so 94.5 shows as 95 in the best band.
                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                setFormText(slotForm12, substitutes.get(i).getForm());
                slotFitness12.setTypeface(myfont);
                setFitnessText(slotFitness12, fitnessOutput);
                slotStars12.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars12, starsOutput);
            }
            //13
            if (slotVisible13 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(13)) {
                slotName13.setText(substitutes.get(i).getName());
                if (substitutes.get(i).isInjured()) {
                    slotBall13.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName13.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName13.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                setFormText(slotForm13, substitutes.get(i).getForm());
                slotFitness13.setTypeface(myfont);
                setFitnessText(slotFitness13, fitnessOutput);
                slotStars13.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars13, starsOutput);
            }
            //14
            if (slotVisible14 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(14)) {
                slotName14.setText(substitutes.get(i).getName());
                if (substitutes.get(i).isInjured()) {
                    slotBall14.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName14.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName14.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                setFormText(slotForm14, substitutes.get(i).getForm());
                slotFitness14.setTypeface(myfont);
                setFitnessText(slotFitness14, fitnessOutput);
                slotStars14.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars14, starsOutput);
            }
            //15
            if (slotVisible15 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(15)) {
                slotName15.setText(substitutes.get(i).getName());
                if (substitutes.get(i).isInjured()) {
                    slotBall15.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName15.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName15.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                setFormText(slotForm15, substitutes.get(i).getForm());
                slotFitness15.setTypeface(myfont);
                setFitnessText(slotFitness15, fitnessOutput);
                slotStars15.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars15, starsOutput);
            }
            //16
            if (slotVisible16 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(16)) {
                slotName16.setText(substitutes.get(i).getName());
                if (substitutes.get(i).isInjured()) {
                    slotBall16.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName16.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName16.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                slotFitness16.setTypeface(myfont);
                setFormText(slotForm16, substitutes.get(i).getForm());
                setFitnessText(slotFitness16, fitnessOutput);
                slotStars16.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars16, starsOutput);
            }
            //17
            if (slotVisible17 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(17)) {
                slotName17.setText(substitutes.get(i).getName());
                if (substitutes.get(i).isInjured()) {
                    slotBall17.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName17.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName17.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                slotFitness17.setTypeface(myfont);
                setFormText(slotForm17, substitutes.get(i).getForm());
                setFitnessText(slotFitness17, fitnessOutput);
                slotStars17.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars17, starsOutput);
            }
            //18
            if (slotVisible18 && substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(18)) {
                slotName18.setText(substitutes.get(i).getName());
                if (substitutes.get(i).isInjured()) {
                    slotBall18.setBackground(androidx.core.content.ContextCompat.
                            getDrawable(getActivity(), DrawableIds.ballInjured));
                    slotName18.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotEmpty));
                } else {
                    slotName18.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                            ColorIds.slotFilled));
                }

                int fitnessOutput = (int) Math.round(substitutes.get(i).getFitness());
                slotFitness18.setTypeface(myfont);
                setFormText(slotForm18, substitutes.get(i).getForm());
                setFitnessText(slotFitness18, fitnessOutput);
                slotStars18.setTypeface(myfont);
                double starsOutput = substitutes.get(i).getStars();
                setStarsText(slotStars18, starsOutput);
            }
        }
    }
    /**
     * Recomputes the lineup summary and restarts the stat animation. All counters and targets are
     * zeroed first, because each call adds onto them.
     */
    private void checkLineup() {
        //RESET
        targetPasses = 0;
        // Every target and counter is zeroed, because the loops below add onto the targets and the
        // tick counts the counters up from here.
        targetDribbles = 0;
        targetTackles = 0;
        targetGoals = 0;
        targetSaves = 0;
        targetAssists = 0;
        targetShots = 0;
        goalsCount = 0;
        tacklesCount = 0;
        shotsCount = 0;
        cleanSheetsCount = 0;
        savesCount = 0;
        passesCount = 0;
        assistsCount = 0;

        // The bench size; the outfield figure shown below is derived from it as 7 + 3.
        int numberofSubs = 7;
        int totalPlayers = goalkeepers.size() + fieldPlayers.size();
        int numberofGoalkeeper = 0;
        int starters = 0;
        int subs = 0;
        // Whole numbers in the device's locale; the tick runnable captures this same formatter for
        // every counter text.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        // Only a goalkeeper at key 1 counts; a goalkeeper placed at any other key is not counted
        // here.
        for (int i = 0; i < goalkeepers.size(); i++) {
            // Unboxing the stored value throws if key 1 is missing from lineupPositions; the
            // stored lineup is expected to hold keys 1..18.
            if (goalkeepers.get(i).getSquadSlot() == (int) lineupPositions.get(1)) {
                // Each matched goalkeeper raises the count shown in startersCountText and leaves
                // the unpicked total.
                numberofGoalkeeper++;
                // Fatigue is cast to int before adding, so 79.9 adds 79; the goalkeeper adds to
                // this sum only.
                targetShots = targetShots + (int) goalkeepers.get(i).getFatigue();
                totalPlayers--;
            }
        }

        startersCountText.setText(format.format(numberofGoalkeeper));

        // Injured field players at a starting key are skipped below, so they neither count as
        // starters nor add to the targets, and they stay in totalPlayers.
        for (int i = 0; i < fieldPlayers.size(); i++) {
            // A field player is compared with every starting key 1..11, including the goalkeeper
            // key, so the same player listed under two keys would be counted twice.
            for (int j = 1; j <= 11; j++) {
                if (fieldPlayers.get(i).getSquadSlot() == (int) lineupPositions.get(j)) {
                    if (!fieldPlayers.get(i).isInjured()) {
                        // starters and totalPlayers change together, so every healthy starter
                        // found lowers the unpicked count by one.
                        starters++;
                        totalPlayers--;
                        // The sums take other attributes than their names say: pace feeds
                        // targetPasses, shooting targetDribbles, passing targetTackles, dribbling
                        // targetGoals, defending targetSaves and physique targetAssists.
                        targetPasses = targetPasses + fieldPlayers.get(i).getPace();
                        targetDribbles = targetDribbles + fieldPlayers.get(i).getShooting();
                        targetTackles = targetTackles + fieldPlayers.get(i).getPassing();
                        targetGoals = targetGoals + fieldPlayers.get(i).getDribbling();
                        targetSaves = targetSaves + fieldPlayers.get(i).getDefending();
                        targetAssists = targetAssists + fieldPlayers.get(i).getPhysique();
                        targetShots = targetShots + (int) fieldPlayers.get(i).getFatigue();
                    }
                }
            }
        }

        // Only keys 12..18 are checked, so a substitute placed at a starting key is not counted
        // here.
        for (int i = 0; i < substitutes.size(); i++) {
            for (int j = 12; j <= 18; j++) {
                if (substitutes.get(i).getSquadSlot() == (int) lineupPositions.get(j)) {
                    if (!substitutes.get(i).isInjured()) {
                        // Injured substitutes at bench keys are not counted and stay in
                        // totalPlayers.
                        subs++;
                        totalPlayers--;
                    }
                }
            }
        }


        // numberofSubs + 3 is 10, the expected number of outfield starters; the goalkeeper is
        // counted separately above.
        String startersText = format.format(starters) + "/" + (numberofSubs + 3);
        // For example, 9 healthy outfield starters show "9/10".
        outfieldCountText.setText(startersText);
        // For example, 5 healthy substitutes show "5/7".
        String subsText = format.format(subs) + "/" + numberofSubs;
        subsRatioText.setText(subsText);
        // totalPlayers starts as goalkeepers plus field players and loses one for each picked
        // goalkeeper and each healthy starter or substitute found, so it is the count of players
        // left unpicked. Example: 2 goalkeepers + 20 field players, 1 keeper, 10 starters and 7
        // subs picked gives 4.
        benchCountText.setText(format.format(totalPlayers));

        // Exactly one goalkeeper at key 1 gives the check mark; any other count shows "-".
        if (numberofGoalkeeper == 1) {
            goalkeeperCheckText.setText(ResourceIds3.checkMark);
        } else {
            goalkeeperCheckText.setText("-");
        }
        // The starters check passes only at exactly 10 healthy outfield starters; injured players
        // in a starting slot are not counted, so they keep this at "-".
        if (starters == 10) {
            // For example, ten starters with one injured give 9, which shows "-" here and "9/10"
            // above.
            defendersCheckText.setText(ResourceIds3.checkMark);
        } else {
            defendersCheckText.setText("-");
        }
        // The bench check passes only at exactly 7 healthy substitutes.
        if (subs == 7) {
            midfieldCheckText.setText(ResourceIds3.checkMark);
        } else {
            midfieldCheckText.setText("-");
        }

        // The counters are all 0 here, so every text starts at 0 before the tick raises it.
        goalsText.setText(format.format(goalsCount));
        tacklesText.setText(format.format(tacklesCount));
        shotsText.setText(format.format(shotsCount));
        cleanSheetsText.setText(format.format(cleanSheetsCount));
        savesText.setText(format.format(savesCount));
        passesText.setText(format.format(passesCount));

        //PROGRESS BARS
        targetPasses = (int) Math.round(targetPasses / 10.00);
        // Like targetPasses on the line above, each outfield sum is divided by 10 and rounded half
        // up: ten values summing to 705 give 70.5, which becomes 71. With fewer healthy starters
        // the sum is still divided by 10, so the target is smaller.
        targetDribbles = (int) Math.round(targetDribbles / 10.00);
        targetTackles = (int) Math.round(targetTackles / 10.00);
        targetGoals = (int) Math.round(targetGoals / 10.00);
        targetSaves = (int) Math.round(targetSaves / 10.00);
        targetAssists = (int) Math.round(targetAssists / 10.00);
        // This sum divides by 11 because it also holds the starting goalkeeper's value: eleven
        // fatigue values summing to 880 give 80.
        targetShots = (int) Math.round(targetShots / 11.00);

        // Bars are set back to 0 before animating, so a refresh after reset or autofill counts up
        // from empty instead of from the old value.
        passBar.setProgress(0);
        // The other circular bars are zeroed the same way as passBar above.
        dribbleBar.setProgress(0);
        tackleBar.setProgress(0);
        saveBar.setProgress(0);
        shotBar.setProgress(0);
        cleanSheetBar.setProgress(0);
        ratingBar.setProgress(0);

        // maxStat is the largest of the seven targets and is used only by the tick's stop check.
        maxStat = Math.max(targetPasses, targetDribbles);
        // For example, targets 71, 64, 58, 60, 55, 62 and 80 give maxStat 80.
        maxStat = Math.max(maxStat, targetTackles);
        maxStat = Math.max(maxStat, targetGoals);
        maxStat = Math.max(maxStat, targetSaves);
        maxStat = Math.max(maxStat, targetAssists);
        maxStat = Math.max(maxStat, targetShots);

        // Counts every value up by one each tick until all have reached the highest target
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every queued tick of the previous handler, so
            // a new animation never runs alongside an old one.
            handler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the calling thread's Looper, so the ticks run on the thread that
        // called checkLineup, the main thread in every caller here, which is the thread allowed to
        // touch these views.
        handler = new Handler();
        // The tick reads the target fields; ticks still queued from an earlier call are removed
        // above before the new handler is created.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable removes itself and posts nothing more once all seven counters are
                // at or above maxStat.
                if (goalsCount >= maxStat && tacklesCount >= maxStat && cleanSheetsCount >= maxStat && passesCount >= maxStat && shotsCount >= maxStat && assistsCount >= maxStat && savesCount >= maxStat) {
                    handler.removeCallbacks(this);
                    return;
                }

                // The counters and bars are paired by position in this block, not by name:
                // goalsCount drives passBar and goalsText against targetPasses, and so on. Keep
                // each counter, text, bar and target together when editing.
                if (goalsCount < targetPasses) {
                    // One step per tick: a target of 70 takes 70 ticks, at least about 1.05
                    // seconds at 15 ms each. This target holds the averaged pace sum.
                    ++goalsCount;
                    goalsText.setText(format.format(goalsCount));
                    // setProgressCompat with true animates the indicator to the new value instead
                    // of jumping.
                    passBar.setProgressCompat(goalsCount, true);
                }

                // tacklesCount goes with dribbleBar and targetDribbles, which holds the averaged
                // shooting sum.
                if (tacklesCount < targetDribbles) {
                    ++tacklesCount;
                    tacklesText.setText(format.format(tacklesCount));
                    dribbleBar.setProgressCompat(tacklesCount, true);
                }

                // shotsCount goes with tackleBar and targetTackles, which holds the averaged
                // passing sum.
                if (shotsCount < targetTackles) {
                    ++shotsCount;
                    shotsText.setText(format.format(shotsCount));
                    tackleBar.setProgressCompat(shotsCount, true);
                }

                // cleanSheetsCount goes with saveBar and targetGoals, which holds the averaged
                // dribbling sum.
                if (cleanSheetsCount < targetGoals) {
                    ++cleanSheetsCount;
                    cleanSheetsText.setText(format.format(cleanSheetsCount));
                    saveBar.setProgressCompat(cleanSheetsCount, true);
                }

                // passesCount goes with cleanSheetBar and targetAssists, which holds the averaged
                // physique sum.
                if (passesCount < targetAssists) {
                    ++passesCount;
                    passesText.setText(format.format(passesCount));
                    cleanSheetBar.setProgressCompat(passesCount, true);
                }

                // savesCount goes with shotBar and targetSaves, which holds the averaged defending
                // sum.
                if (savesCount < targetSaves) {
                    ++savesCount;
                    savesText.setText(format.format(savesCount));
                    shotBar.setProgressCompat(savesCount, true);
                }

                // The rating bar has no matching text, so it only animates.
                if (assistsCount < targetShots) {
                    // assistsCount follows targetShots, the fatigue average over eleven players.
                    ++assistsCount;
                    ratingBar.setProgressCompat(assistsCount, true);
                }

                // The runnable reposts through the handler field rather than a captured copy, so
                // any live tick runs on the handler created by the latest call.
                handler.postDelayed(this, 15);
            }
        };
        // The first tick runs on the next message-loop pass rather than inline, after the counters
        // and bars have been reset to 0 above.
        handler.postDelayed(runnable, 0);
    }
    /**
     * Visibility flags are cleared first so a slot whose player was removed becomes hidden.
     */
    private void defineActivePositions() {
        // Flags are rebuilt from scratch on every call, and a key missing from the map leaves its
        // slot hidden.
        slotVisible1 = false;
        slotVisible2 = false;
        slotVisible3 = false;
        slotVisible4 = false;
        slotVisible5 = false;
        slotVisible6 = false;
        slotVisible7 = false;
        slotVisible8 = false;
        slotVisible9 = false;
        slotVisible10 = false;
        slotVisible11 = false;
        slotVisible12 = false;
        slotVisible13 = false;
        slotVisible14 = false;
        slotVisible15 = false;
        slotVisible16 = false;
        slotVisible17 = false;
        slotVisible18 = false;
        // A slot is shown when it holds a player; values below -950 belong to generated placeholder players
        Iterator lineupIterator = lineupPositions.entrySet().iterator();
        // Keys outside 1..18 set nothing, and each entry can set at most one flag.
        while (lineupIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) lineupIterator.next();
            // The goalkeeper key needs a positive squad slot; unlike the other keys, a placeholder
            // value below -950 does not show slot 1.
            if ((int) (entry.getKey()) == 1 && (int) (entry.getValue()) > 0) {
                slotVisible1 = true;
            }
            // For example, 0 hides slot 2, 57 shows it, -1003 shows it, and any value from -950 to
            // -1 hides it.
            if ((int) (entry.getKey()) == 2 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible2 = true;
            }
            if ((int) (entry.getKey()) == 3 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible3 = true;
            }

            if ((int) (entry.getKey()) == 4 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible4 = true;
            }
            if ((int) (entry.getKey()) == 5 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible5 = true;
            }
            if ((int) (entry.getKey()) == 6 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible6 = true;
            }
            if ((int) (entry.getKey()) == 7 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible7 = true;
            }
            if ((int) (entry.getKey()) == 8 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible8 = true;
            }
            if ((int) (entry.getKey()) == 9 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible9 = true;
            }
            if ((int) (entry.getKey()) == 10 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible10 = true;
            }
            if ((int) (entry.getKey()) == 11 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible11 = true;
            }
            // Bench keys 12..18 use the same rule as the outfield keys, which is how a placeholder
            // stored at key 18 stays visible.
            if ((int) (entry.getKey()) == 12 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible12 = true;
            }
            if ((int) (entry.getKey()) == 13 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible13 = true;
            }
            if ((int) (entry.getKey()) == 14 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible14 = true;
            }
            if ((int) (entry.getKey()) == 15 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible15 = true;
            }
            if ((int) (entry.getKey()) == 16 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible16 = true;
            }
            if ((int) (entry.getKey()) == 17 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible17 = true;
            }
            if ((int) (entry.getKey()) == 18 && ((int) (entry.getValue()) > 0 || (int) (entry.getValue()) < -950)) {
                slotVisible18 = true;
            }
        }
    }
    /**
     * Sets the role ball for starting slots 2..11 from the formation code; codes not listed fall
     * to the last branch. Bench slots 12..18 always get the substitute ball.
     */
    private void defineStarterBalls() {
        // Every branch sets all ten starter balls, so any ball from an earlier call, an injured
        // ball included, is replaced before addStartersInfo runs. Codes 1 and 2 give defenders in
        // slots 2..5, midfielders in 6..9 and forwards in 10 and 11.
        if (formationCode == 1 || formationCode == 2) {
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else if (formationCode == 3) {
            // Code 3: defenders in slots 2..5, midfielders in 6..8 and forwards in 9..11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else if (formationCode == 4) {
            // Code 4: defenders in slots 2..5, midfielders in 6..10 and a single forward in slot
            // 11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else if (formationCode == 5 || formationCode == 6) {
            // Codes 5 and 6: defenders in slots 2..6, midfielders in 7..10 and a forward in 11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else if (formationCode == 7) {
            // Code 7: defenders in slots 2..6, midfielders in 7..9 and forwards in 10 and 11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else if (formationCode == 8) {
            // Code 8: defenders in slots 2..4, midfielders in 5..9 and forwards in 10 and 11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else if (formationCode == 9 || formationCode == 10) {
            // Codes 9 and 10: defenders in slots 2..4, midfielders in 5..8 and forwards in 9..11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        } else {
            // Code 11 and any unlisted code: defenders in slots 2..5, midfielders in 6 and 7 and
            // forwards in 8..11.
            slotBall2.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall3.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall4.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall5.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballDefender));
            slotBall6.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall7.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballMidfielder));
            slotBall8.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall9.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall10.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
            slotBall11.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                    DrawableIds.ballForward));
        }
        // The bench balls are reset on every call as well, which replaces any injured ball left by
        // addSupsInfo.
        slotBall12.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
        slotBall13.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
        slotBall14.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
        slotBall15.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
        slotBall16.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
        slotBall17.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
        slotBall18.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(),
                DrawableIds.ballSubstitute));
    }
    /**
     * A hidden slot keeps its layout space (INVISIBLE, not GONE) and shows its name in the
     * empty-slot colour.
     */
    private void defineStartersViews() {
        // Only the fitness, form and stars labels change visibility. The name always stays shown,
        // so a hidden slot still displays the empty-slot text that addStartersInfo writes.
        if (slotVisible1) {
            // A visible slot's name colour is not set here; the info methods set it when a player
            // matches the slot.
            slotFitness1.setVisibility(View.VISIBLE);
            slotForm1.setVisibility(View.VISIBLE);
            slotStars1.setVisibility(View.VISIBLE);
        } else {
            // Hidden slots get the empty colour here because no player branch in the info methods
            // reaches them.
            slotName1.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness1.setVisibility(View.INVISIBLE);
            slotForm1.setVisibility(View.INVISIBLE);
            slotStars1.setVisibility(View.INVISIBLE);
        }
        if (slotVisible2) {
            slotFitness2.setVisibility(View.VISIBLE);
            slotForm2.setVisibility(View.VISIBLE);
            slotStars2.setVisibility(View.VISIBLE);
        } else {
            slotName2.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness2.setVisibility(View.INVISIBLE);
            slotForm2.setVisibility(View.INVISIBLE);
            slotStars2.setVisibility(View.INVISIBLE);
        }
        if (slotVisible3) {
            slotFitness3.setVisibility(View.VISIBLE);
            slotForm3.setVisibility(View.VISIBLE);
            slotStars3.setVisibility(View.VISIBLE);
        } else {
            slotName3.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness3.setVisibility(View.INVISIBLE);
            slotForm3.setVisibility(View.INVISIBLE);
            slotStars3.setVisibility(View.INVISIBLE);
        }
        if (slotVisible4) {
            slotFitness4.setVisibility(View.VISIBLE);
            slotForm4.setVisibility(View.VISIBLE);
            slotStars4.setVisibility(View.VISIBLE);
        } else {
            slotName4.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness4.setVisibility(View.INVISIBLE);
            slotForm4.setVisibility(View.INVISIBLE);
            slotStars4.setVisibility(View.INVISIBLE);
        }
        if (slotVisible5) {
            slotFitness5.setVisibility(View.VISIBLE);
            slotForm5.setVisibility(View.VISIBLE);
            slotStars5.setVisibility(View.VISIBLE);
        } else {
            slotName5.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness5.setVisibility(View.INVISIBLE);
            slotForm5.setVisibility(View.INVISIBLE);
            slotStars5.setVisibility(View.INVISIBLE);
        }
        if (slotVisible6) {
            slotFitness6.setVisibility(View.VISIBLE);
            slotForm6.setVisibility(View.VISIBLE);
            slotStars6.setVisibility(View.VISIBLE);
        } else {
            slotName6.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness6.setVisibility(View.INVISIBLE);
            slotForm6.setVisibility(View.INVISIBLE);
            slotStars6.setVisibility(View.INVISIBLE);
        }
        if (slotVisible7) {
            slotFitness7.setVisibility(View.VISIBLE);
            slotForm7.setVisibility(View.VISIBLE);
            slotStars7.setVisibility(View.VISIBLE);
        } else {
            slotName7.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness7.setVisibility(View.INVISIBLE);
            slotForm7.setVisibility(View.INVISIBLE);
            slotStars7.setVisibility(View.INVISIBLE);
        }
        if (slotVisible8) {
            slotFitness8.setVisibility(View.VISIBLE);
            slotForm8.setVisibility(View.VISIBLE);
            slotStars8.setVisibility(View.VISIBLE);
        } else {
            slotName8.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness8.setVisibility(View.INVISIBLE);
            slotForm8.setVisibility(View.INVISIBLE);
            slotStars8.setVisibility(View.INVISIBLE);
        }
        if (slotVisible9) {
            slotFitness9.setVisibility(View.VISIBLE);
            slotForm9.setVisibility(View.VISIBLE);
            slotStars9.setVisibility(View.VISIBLE);
        } else {
            slotName9.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness9.setVisibility(View.INVISIBLE);
            slotForm9.setVisibility(View.INVISIBLE);
            slotStars9.setVisibility(View.INVISIBLE);
        }
        if (slotVisible10) {
            slotFitness10.setVisibility(View.VISIBLE);
            slotForm10.setVisibility(View.VISIBLE);
            slotStars10.setVisibility(View.VISIBLE);
        } else {
            slotName10.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness10.setVisibility(View.INVISIBLE);
            slotForm10.setVisibility(View.INVISIBLE);
            slotStars10.setVisibility(View.INVISIBLE);
        }
        if (slotVisible11) {
            slotFitness11.setVisibility(View.VISIBLE);
            slotForm11.setVisibility(View.VISIBLE);
            slotStars11.setVisibility(View.VISIBLE);
        } else {
            slotName11.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness11.setVisibility(View.INVISIBLE);
            slotForm11.setVisibility(View.INVISIBLE);
            slotStars11.setVisibility(View.INVISIBLE);
        }
        // Bench slots 12..18 follow the same rule as the starters.
        if (slotVisible12) {
            slotFitness12.setVisibility(View.VISIBLE);
            slotForm12.setVisibility(View.VISIBLE);
            slotStars12.setVisibility(View.VISIBLE);
        } else {
            slotName12.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness12.setVisibility(View.INVISIBLE);
            slotForm12.setVisibility(View.INVISIBLE);
            slotStars12.setVisibility(View.INVISIBLE);
        }
        if (slotVisible13) {
            slotFitness13.setVisibility(View.VISIBLE);
            slotForm13.setVisibility(View.VISIBLE);
            slotStars13.setVisibility(View.VISIBLE);
        } else {
            slotName13.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness13.setVisibility(View.INVISIBLE);
            slotForm13.setVisibility(View.INVISIBLE);
            slotStars13.setVisibility(View.INVISIBLE);
        }
        if (slotVisible14) {
            slotFitness14.setVisibility(View.VISIBLE);
            slotForm14.setVisibility(View.VISIBLE);
            slotStars14.setVisibility(View.VISIBLE);
        } else {
            slotName14.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness14.setVisibility(View.INVISIBLE);
            slotForm14.setVisibility(View.INVISIBLE);
            slotStars14.setVisibility(View.INVISIBLE);
        }
        if (slotVisible15) {
            slotFitness15.setVisibility(View.VISIBLE);
            slotForm15.setVisibility(View.VISIBLE);
            slotStars15.setVisibility(View.VISIBLE);
        } else {
            slotName15.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness15.setVisibility(View.INVISIBLE);
            slotForm15.setVisibility(View.INVISIBLE);
            slotStars15.setVisibility(View.INVISIBLE);
        }
        if (slotVisible16) {
            slotFitness16.setVisibility(View.VISIBLE);
            slotForm16.setVisibility(View.VISIBLE);
            slotStars16.setVisibility(View.VISIBLE);
        } else {
            slotName16.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness16.setVisibility(View.INVISIBLE);
            slotForm16.setVisibility(View.INVISIBLE);
            slotStars16.setVisibility(View.INVISIBLE);
        }
        if (slotVisible17) {
            slotFitness17.setVisibility(View.VISIBLE);
            slotForm17.setVisibility(View.VISIBLE);
            slotStars17.setVisibility(View.VISIBLE);
        } else {
            slotName17.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness17.setVisibility(View.INVISIBLE);
            slotForm17.setVisibility(View.INVISIBLE);
            slotStars17.setVisibility(View.INVISIBLE);
        }
        if (slotVisible18) {
            slotFitness18.setVisibility(View.VISIBLE);
            slotForm18.setVisibility(View.VISIBLE);
            slotStars18.setVisibility(View.VISIBLE);
        } else {
            slotName18.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.slotEmpty));
            slotFitness18.setVisibility(View.INVISIBLE);
            slotForm18.setVisibility(View.INVISIBLE);
            slotStars18.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Autofill keeps every player already stored and fills only keys holding 0, then saves the
     * result.
     */
    private void fillLineup() {
        // Maps a slot number to the value stored at the key that slot reads: 0 for the goalkeeper
        // and the formation's active slots, including 71, 72, 91 and 92. A value of 0 marks that
        // slot as one to fill.
        HashMap<Integer, Integer> positionState = new HashMap<Integer, Integer>();
        // Boxed 0 written into bench keys that repeat a starter.
        Integer emptySlot = 0;
        //First we get Starters Field and Goalkeepers, reading the stored positions in order
        positionState.put(0, (Integer) lineupPositions.get(1));
        // position walks the stored lineup keys in order; each active slot takes the next key, so
        // positionState maps a slot number to the player stored at that key. Example: with slots
        // 1, 2, 4 and 5 active, slot 1 reads key 2, slot 2 key 3, slot 4 key 4 and slot 5 key 5.
        int position;
        // For every code 1..11 the active slots read keys 2..11 once each. For example, code 10
        // has no slot 1, so slots 2, 3, 4, 11, 13, 15, 71, 72, 91 and 92 read keys 2..11 in that
        // order.
        if (slot1Active) {
            positionState.put(1, (Integer) lineupPositions.get(2));
            position = 3;
        } else {
            // Without slot 1, the first active outfield slot reads key 2.
            position = 2;
        }
        if (slot2Active) {
            positionState.put(2, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot3Active) {
            positionState.put(3, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot4Active) {
            positionState.put(4, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot5Active) {
            positionState.put(5, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot6Active) {
            positionState.put(6, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot7Active) {
            positionState.put(7, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot8Active) {
            positionState.put(8, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot9Active) {
            positionState.put(9, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot10Active) {
            positionState.put(10, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot11Active) {
            positionState.put(11, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot12Active) {
            positionState.put(12, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot13Active) {
            positionState.put(13, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot14Active) {
            positionState.put(14, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot15Active) {
            positionState.put(15, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot16Active) {
            positionState.put(16, (Integer) lineupPositions.get(position));
            position++;
        }
        // Slot 17 reads the current key without advancing position, so a following slot 71 reads
        // that same key.
        if (slot17Active) {
            // For codes 2 and 6 slot 17 is the last active slot and reads key 11, and no later
            // slot is active, so the lack of an advance changes nothing for them.
            positionState.put(17, (Integer) lineupPositions.get(position));
        }
        if (slot71Active) {
            positionState.put(71, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot72Active) {
            positionState.put(72, (Integer) lineupPositions.get(position));
            position++;
        }
        if (slot91Active) {
            positionState.put(91, (Integer) lineupPositions.get(position));
            position++;
        }
        // Slot 92 is the last one read, so position is not advanced after it.
        if (slot92Active) {
            // Slot 92 is active only for code 10, where it reads key 11.
            positionState.put(92, (Integer) lineupPositions.get(position));
        }

        //COMP Highest OVR vs tacticState
        Comparator<Player> compareByHighestOVR = (Player p1, Player p2) -> Double.compare(p2.getGkValue(), p1.getGkValue());
        // Like compareByHighestOVR above, each comparator ranks by one Player rating, highest
        // first, because it compares p2 with p1. compareByHighestOVR uses getGkValue while
        // compareByBestGK uses getKeeperValue, two different getters.
        Comparator<Player> compareByBestStriker = (Player p1, Player p2) -> Double.compare(p2.getAttackValue(), p1.getAttackValue());
        Comparator<Player> compareByBestAM = (Player p1, Player p2) -> Double.compare(p2.getCreativeValue(), p1.getCreativeValue());
        Comparator<Player> compareByBestCM = (Player p1, Player p2) -> Double.compare(p2.getMidfieldValue(), p1.getMidfieldValue());
        Comparator<Player> compareByBestW = (Player p1, Player p2) -> Double.compare(p2.getWingValue(), p1.getWingValue());
        Comparator<Player> compareByBestCB = (Player p1, Player p2) -> Double.compare(p2.getCentreBackValue(), p1.getCentreBackValue());
        Comparator<Player> compareByBestDM = (Player p1, Player p2) -> Double.compare(p2.getHoldingValue(), p1.getHoldingValue());
        Comparator<Player> compareByBestCross = (Player p1, Player p2) -> Double.compare(p2.getCrossValue(), p1.getCrossValue());
        Comparator<Player> compareByBestFinishing = (Player p1, Player p2) -> Double.compare(p2.getFinishValue(), p1.getFinishValue());
        Comparator<Player> compareByBestGK = (Player p1, Player p2) -> Double.compare(p2.getKeeperValue(), p1.getKeeperValue());
        Comparator<Player> compareByBestDefender = (Player p1, Player p2) -> Double.compare(p2.getDefenderValue(), p1.getDefenderValue());
        Comparator<Player> compareByBestOverall = (Player p1, Player p2) -> Double.compare(p2.getOverallValue(), p1.getOverallValue());
        Comparator<Player> compareByBestFW = (Player p1, Player p2) -> Double.compare(p2.getStrikerValue(), p1.getStrikerValue());

        // Players chosen for empty slots are queued here in pick order and dealt later to the
        // empty keys 2..11 in key order, so queue order decides the key. For code 2 with every key
        // empty, the slot 16 pick is fifth in the queue and lands on key 6.
        ArrayList<Player> bestFieldPlayers = new ArrayList<>();
        // Goalkeepers are sorted best rating first so that goalkeepers.get(0) below is the
        // strongest keeper.
        Collections.sort(goalkeepers, compareByHighestOVR);

        // fieldplayers2 is the pool of field players still free to pick; picks remove from it so
        // no player is chosen twice.
        ArrayList<Player> fieldplayers2 = new ArrayList<>(fieldPlayers);

        // Builds the pool by removing injured players and anyone at a starting key; field players
        // stored at bench keys stay in the pool and can be picked as starters.
        for (int i = 0; i < fieldPlayers.size(); i++) {
            boolean inOtherLineup = false;
            Iterator lineupPositionsIterator = lineupPositions.entrySet().iterator();
            while (lineupPositionsIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) lineupPositionsIterator.next();
                // An injured player is dropped from the pool whatever the lineup says.
                if (fieldPlayers.get(i).isInjured()) {
                    inOtherLineup = true;
                }
                //A player already placed in a starting position is not used again
                if ((int) (entry.getKey()) < 12 && (int) entry.getValue() == fieldPlayers.get(i).getSquadSlot()) {
                    inOtherLineup = true;
                }
            }

            // Removal matches by squad slot, so the pool entry dropped is the one for the same
            // player.
            if (inOtherLineup) {
                // Only the first pool entry with the same squad slot is removed.
                for (int j = 0; j < fieldplayers2.size(); j++) {
                    if (fieldplayers2.get(j).getSquadSlot() == fieldPlayers.get(i).getSquadSlot()) {
                        fieldplayers2.remove(j);
                        break;
                    }
                }
            }
        }

        //GK
        if (positionState.get(0) == null || (int) positionState.get(0) == 0) {
            // These keys are recorded before get(0), which throws when the goalkeeper list is
            // empty, so a crash report carries the squad sizes.
            if (goalkeepers.size() < 2) {
                FirebaseCrashlytics.getInstance().setCustomKey("goalkeepers.size", goalkeepers.size());
                FirebaseCrashlytics.getInstance().setCustomKey("fieldplayers2.size", fieldplayers2.size());
            }

            // The goalkeeper list is not filtered by injury or lineup, so the top-rated keeper in
            // it is taken as it stands.
            int squadSlot = goalkeepers.get(0).getSquadSlot();
            // Key 1 is written only when it held 0 or was missing; a goalkeeper already set is
            // kept.
            lineupPositions.put(1, squadSlot);
        }

        //1
        if (slot1Active && (int) positionState.get(1) == 0) {
            // Each empty active slot sorts the remaining pool by its own rating and takes the top
            // player. A slot that does not sort takes the top of whatever order the previous sort
            // left, and get(0) throws once the pool is empty.
            Collections.sort(fieldplayers2, compareByBestAM);
            bestFieldPlayers.add(fieldplayers2.get(0));
            // The pick leaves the pool at once, so no later slot can take the same player.
            fieldplayers2.remove(0);
        }

        //2
        if (slot2Active && (int) positionState.get(2) == 0) {
            // Slots 2, 3 and 4 all rank by attack value, so when all three are empty they take the
            // three best attackers in turn.
            Collections.sort(fieldplayers2, compareByBestStriker);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }
        //3
        if (slot3Active && (int) positionState.get(3) == 0) {
            Collections.sort(fieldplayers2, compareByBestStriker);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }
        //4
        if (slot4Active && (int) positionState.get(4) == 0) {
            Collections.sort(fieldplayers2, compareByBestStriker);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }
        //5
        if (slot5Active && (int) positionState.get(5) == 0) {
            // Slot 5 ranks by creative value, as slot 1 does.
            Collections.sort(fieldplayers2, compareByBestAM);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //16
        if (slot16Active && (int) positionState.get(16) == 0) {
            // Slots 16, 71 and 72 rank by centre-back value and slots 91 and 92 by midfield value;
            // all of them are queued before slot 6.
            Collections.sort(fieldplayers2, compareByBestCB);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //71
        if (slot71Active && (int) positionState.get(71) == 0) {
            Collections.sort(fieldplayers2, compareByBestCB);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //72
        if (slot72Active && (int) positionState.get(72) == 0) {
            Collections.sort(fieldplayers2, compareByBestCB);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //91
        if (slot91Active && (int) positionState.get(91) == 0) {
            Collections.sort(fieldplayers2, compareByBestCM);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //92
        if (slot92Active && (int) positionState.get(92) == 0) {
            Collections.sort(fieldplayers2, compareByBestCM);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //6
        if (slot6Active && (int) positionState.get(6) == 0) {
            // One of these branches applies to every code that activates slot 6, namely 1, 4, 5, 8
            // and 9. Each reads one instruction through Formation's getters, and
            // getPlayer6Instruction, for example, returns pos5.
            if (formationCode == 1 || formationCode == 4) {
                // An instruction of 0 and -1 each choose their own rating; any other value falls
                // to the last branch.
                if (tacticsSettings.getPlayer6Instruction() == 0) {
                    // Instruction 0 ranks by cross value, -1 by finishing value, and any other
                    // value, such as 1, by holding value.
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer6Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            } else if (formationCode == 5) {
                if (tacticsSettings.getPlayer7Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer7Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            } else if (formationCode == 8 || formationCode == 9) {
                if (tacticsSettings.getPlayer5Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer5Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            }
            // When no branch matched, the pool keeps the previous slot's order and its top player
            // is taken.
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //7
        if (slot7Active && (int) positionState.get(7) == 0) {
            // Every code that activates slot 7 appears in one of these branches: instruction 0
            // ranks by wing value, -1 by centre-back value and other values by midfield value.
            if (formationCode == 1 || formationCode == 6 || formationCode == 4 || formationCode == 7) {
                if (tacticsSettings.getPlayer7Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer7Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            } else if (formationCode == 2 || formationCode == 3 || formationCode == 8 || formationCode == 9 || formationCode == 11) {
                if (tacticsSettings.getPlayer6Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer6Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            } else if (formationCode == 5) {
                if (tacticsSettings.getPlayer8Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer8Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //8
        if (slot8Active && (int) positionState.get(8) == 0) {
            // Slot 8 is active for codes 3, 4, 7 and 8. Here 1, not -1, selects midfield value,
            // every other value, -1 included, selects centre-back value, and 0 selects wing value
            // as for slot 7.
            if (formationCode == 3 || formationCode == 8) {
                if (tacticsSettings.getPlayer7Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer7Instruction() == 1) {
                    Collections.sort(fieldplayers2, compareByBestCM);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCB);
                }
            } else if (formationCode == 7 || formationCode == 4) {
                if (tacticsSettings.getPlayer8Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer8Instruction() == 1) {
                    Collections.sort(fieldplayers2, compareByBestCM);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCB);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //9
        if (slot9Active && (int) positionState.get(9) == 0) {
            // Slot 9 uses the same three ratings as slot 7; which instruction is read depends on
            // the code, so code 6 reads getPlayer10Instruction, which returns pos9.
            if (formationCode == 1 || formationCode == 2 || formationCode == 3 || formationCode == 8) {
                if (tacticsSettings.getPlayer8Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer8Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            } else if (formationCode == 4 || formationCode == 5 || formationCode == 7) {
                if (tacticsSettings.getPlayer9Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer9Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            } else if (formationCode == 6) {
                if (tacticsSettings.getPlayer10Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer10Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            } else if (formationCode == 9 || formationCode == 11) {
                if (tacticsSettings.getPlayer7Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestW);
                } else if (tacticsSettings.getPlayer7Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestCB);
                } else {
                    Collections.sort(fieldplayers2, compareByBestCM);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //10
        if (slot10Active && (int) positionState.get(10) == 0) {
            // Slot 10 uses the same ratings as slot 6: codes 1 and 8 read the player 9
            // instruction, 4 and 5 the player 10 instruction, and 9 the player 8 instruction.
            if (formationCode == 1) {
                if (tacticsSettings.getPlayer9Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer9Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            } else if (formationCode == 5 || formationCode == 4) {
                if (tacticsSettings.getPlayer10Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer10Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            } else if (formationCode == 8) {
                if (tacticsSettings.getPlayer9Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer9Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            } else if (formationCode == 9) {
                if (tacticsSettings.getPlayer8Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestCross);
                } else if (tacticsSettings.getPlayer8Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFinishing);
                } else {
                    Collections.sort(fieldplayers2, compareByBestDM);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //17
        if (slot17Active && (int) positionState.get(17) == 0) {
            // Slot 17 is active for codes 2 and 6 and ranks by midfield value; it is queued after
            // slot 10 and before slot 11.
            Collections.sort(fieldplayers2, compareByBestCM);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //11
        if (slot11Active && (int) positionState.get(11) == 0) {
            // Slots 11 and 15 rank by defender value.
            Collections.sort(fieldplayers2, compareByBestDefender);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //12
        if (slot12Active && (int) positionState.get(12) == 0) {
            // Slot 12 is active for codes 1, 2, 7, 8 and 11; instruction 0 ranks by keeper value
            // and any other instruction by striker value.
            if (formationCode == 1 || formationCode == 2 || formationCode == 7 || formationCode == 8) {
                if (tacticsSettings.getPlayer10Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            } else if (formationCode == 9 || formationCode == 11) {
                if (tacticsSettings.getPlayer9Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }
        //13
        if (slot13Active && (int) positionState.get(13) == 0) {
            // An instruction other than 0 or -1 leaves the pool in its previous order for this
            // slot.
            if (formationCode == 3 || formationCode == 8 || formationCode == 9 || formationCode == 10) {
                // Slot 13 is active for codes 3, 9 and 10 and for the codes the third switch of
                // setPositionsActive does not list, such as 4, 5 and 6.
                if (tacticsSettings.getPlayer10Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else if (tacticsSettings.getPlayer10Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            } else if (formationCode == 4) {
                if (tacticsSettings.getPlayer11Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else if (tacticsSettings.getPlayer11Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            } else if (formationCode == 6) {
                if (tacticsSettings.getPlayer11Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else if (tacticsSettings.getPlayer11Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            } else if (formationCode == 5) {
                if (tacticsSettings.getPlayer11Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else if (tacticsSettings.getPlayer11Instruction() == -1) {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //14
        if (slot14Active && (int) positionState.get(14) == 0) {
            // Slot 14 is active for codes 1, 2, 7, 8 and 11 and uses the same choice as slot 12.
            if (formationCode == 1 || formationCode == 2 || formationCode == 7 || formationCode == 8) {
                if (tacticsSettings.getPlayer11Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            } else if (formationCode == 11) {
                if (tacticsSettings.getPlayer10Instruction() == 0) {
                    Collections.sort(fieldplayers2, compareByBestGK);
                } else {
                    Collections.sort(fieldplayers2, compareByBestFW);
                }
            }
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //15
        if (slot15Active && (int) positionState.get(15) == 0) {
            // Slot 15 is the last pick queued, so it lands on the last empty key among 2..11.
            Collections.sort(fieldplayers2, compareByBestDefender);
            bestFieldPlayers.add(fieldplayers2.get(0));
            fieldplayers2.remove(0);
        }

        //2
        if ((int) lineupPositions.get(2) == 0) {
            // Keys 2..11 are filled in key order from the front of the queue, so with only keys 3
            // and 7 empty the first pick goes to key 3 and the second to key 7. A key holding 0
            // with the queue empty throws here.
            int squadSlot1 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(2, squadSlot1);
            bestFieldPlayers.remove(0);
        }
        //3
        if ((int) lineupPositions.get(3) == 0) {
            int squadSlot2 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(3, squadSlot2);
            bestFieldPlayers.remove(0);
        }
        //4
        if ((int) lineupPositions.get(4) == 0) {
            int squadSlot3 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(4, squadSlot3);
            bestFieldPlayers.remove(0);
        }
        //5
        if ((int) lineupPositions.get(5) == 0) {
            int squadSlot4 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(5, squadSlot4);
            bestFieldPlayers.remove(0);
        }
        //6
        if ((int) lineupPositions.get(6) == 0) {
            int squadSlot5 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(6, squadSlot5);
            bestFieldPlayers.remove(0);
        }
        //7
        if ((int) lineupPositions.get(7) == 0) {
            int squadSlot6 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(7, squadSlot6);
            bestFieldPlayers.remove(0);
        }
        //8
        if ((int) lineupPositions.get(8) == 0) {
            int squadSlot7 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(8, squadSlot7);
            bestFieldPlayers.remove(0);
        }
        //9
        if ((int) lineupPositions.get(9) == 0) {
            int squadSlot8 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(9, squadSlot8);
            bestFieldPlayers.remove(0);
        }
        //10
        if ((int) lineupPositions.get(10) == 0) {
            int squadSlot9 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(10, squadSlot9);
            bestFieldPlayers.remove(0);
        }
        //11
        if ((int) lineupPositions.get(11) == 0) {
            int squadSlot10 = bestFieldPlayers.get(0).getSquadSlot();
            lineupPositions.put(11, squadSlot10);
            bestFieldPlayers.remove(0);
        }

        // The scan runs over a copy so lineupPositions can be written while iterating.
        HashMap<Integer, Integer> lineupCopy = new HashMap<>(lineupPositions);
        // Both loops read the copy taken after the starters were dealt, so each bench value is
        // compared with the final starters.
        Iterator lineupIterator = lineupCopy.entrySet().iterator();
        while (lineupIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) lineupIterator.next();
            // Clear substitute positions holding a player who is already a starter
            if ((int) (entry.getKey()) >= 12) {
                // Keys holding 0 are skipped. A bench value equal to any starter value is set to
                // 0, so afterwards a player sits at a starting key or a bench key, not both.
                if ((int) (entry.getValue()) != 0) {
                    Iterator starterIterator = lineupCopy.entrySet().iterator();
                    while (starterIterator.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) starterIterator.next();
                        if ((int) (entry2.getKey()) < 12) {
                            if ((int) entry.getValue() != 0 && ((Integer) entry.getValue()).equals(entry2.getValue())) {
                                // The write goes to lineupPositions, not to the copy being
                                // iterated, so the iteration is unaffected.
                                lineupPositions.put((int) entry.getKey(), emptySlot);
                            }
                        }
                    }
                }
            }
        }

        //ADD SUB PLAYERS

        ArrayList<Player> subs2 = new ArrayList<>(substitutes);

        // subs2 is a copy, so removals leave substitutes, which the views read, unchanged.
        for (int i = 0; i < substitutes.size(); i++) {
            boolean inOtherLineup = false;

            // Injured substitutes and anyone already at any key 1..18 are removed from the bench
            // pool.
            if (substitutes.get(i).isInjured()) {
                inOtherLineup = true;
            }
            Iterator lineupPositionsIterator = lineupPositions.entrySet().iterator();
            while (lineupPositionsIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) lineupPositionsIterator.next();
                // Every key 1..18 is checked, so starters and bench players kept from before are
                // not offered again.
                if ((int) entry.getValue() == substitutes.get(i).getSquadSlot()) {
                    inOtherLineup = true;
                }
            }

            if (inOtherLineup) {
                for (int j = 0; j < subs2.size(); j++) {
                    if (subs2.get(j).getSquadSlot() == substitutes.get(i).getSquadSlot()) {
                        // Only the first pool entry with that squad slot is dropped, as in the
                        // field pool.
                        subs2.remove(j);
                        break;
                    }
                }
            }
        }

        // Bench candidates are ranked by overall rating, best first, and fill empty keys 12..17 in
        // order; each get(0) throws when the pool runs out before key 17.
        Collections.sort(subs2, compareByBestOverall);

        //12
        if ((int) lineupPositions.get(12) == 0) {
            // Keys already holding a player are skipped and the next empty key takes the next best
            // candidate, so with key 13 filled the best goes to key 12 and the second best to key
            // 14.
            int squadSlot12 = subs2.get(0).getSquadSlot();
            lineupPositions.put(12, squadSlot12);
            subs2.remove(0);
        }
        //13
        if ((int) lineupPositions.get(13) == 0) {
            int squadSlot13 = subs2.get(0).getSquadSlot();
            lineupPositions.put(13, squadSlot13);
            subs2.remove(0);
        }


        //14
        if ((int) lineupPositions.get(14) == 0) {
            int squadSlot14 = subs2.get(0).getSquadSlot();
            lineupPositions.put(14, squadSlot14);
            subs2.remove(0);
        }

        //15
        if ((int) lineupPositions.get(15) == 0) {
            int squadSlot15 = subs2.get(0).getSquadSlot();
            lineupPositions.put(15, squadSlot15);
            subs2.remove(0);
        }

        //16
        if ((int) lineupPositions.get(16) == 0) {
            int squadSlot16 = subs2.get(0).getSquadSlot();
            lineupPositions.put(16, squadSlot16);
            subs2.remove(0);
        }

        //17
        if ((int) lineupPositions.get(17) == 0) {
            int squadSlot17 = subs2.get(0).getSquadSlot();
            lineupPositions.put(17, squadSlot17);
            subs2.remove(0);
        }

        //18
        if (!subs2.isEmpty()) {
            // Key 18 is the one bench key checked against an empty pool before reading from it.
            if ((int) lineupPositions.get(18) == 0) {
                // The best remaining substitute takes key 18 only if the key is still empty.
                int squadSlot18 = subs2.get(0).getSquadSlot();
                lineupPositions.put(18, squadSlot18);
                subs2.remove(0);
            }
        } else if ((int) lineupPositions.get(18) == 0) {
            // No substitute left: generate a placeholder player for the last bench slot
            SeasonDatabase season_db = new SeasonDatabase(getActivity());
            // The season and save id are read, and this database closed, before the game database
            // opens.
            int season = season_db.getSeason();
            int saveId = season_db.getSaveGameId();
            season_db.close();

            GameDatabase gamedb = new GameDatabase(getActivity());
            // The placeholder's squad slot is -1000 minus the unassigned-player count, e.g. 3
            // unassigned players give -1003; it is always below -950 so defineActivePositions
            // still shows slot 18.
            int negativeSquadSlot = -1000 - gamedb.countUnassignedPlayers();

            // The placeholder is created with this fragment's teamId and the negative squad slot.
            Player randomPlayer = createRandomPlayer(negativeSquadSlot);
            ArrayList<Player> p = new ArrayList<>();
            p.add(randomPlayer);
            // The placeholder is written to the game database with its history for the current
            // season before being saved in the save slot.
            gamedb.insertPlayers(p);
            gamedb.insertPlayerHistory2(p, season);
            // The game database is closed before the save database opens.
            gamedb.close();

            SaveGameDatabase sgdb = new SaveGameDatabase(getActivity());
            // Existing negative-slot players of this save slot are removed from the save database
            // before the new one is saved.
            sgdb.deleteNegativePlayers(saveId);
            sgdb.savePlayers(p, saveId);
            // The placeholder's history is written for the season read above.
            sgdb.addPlayerHistory(p, season, saveId);
            sgdb.close();

            // Slot 18 is filled with the placeholder only when no eligible substitute is left
            // after slots 12..17 have taken theirs.
            lineupPositions.put(18, randomPlayer.getSquadSlot());

        }

        // Persist the lineup
        InjuryStore store = new InjuryStore(getActivity());
        // The whole map is saved, starter keys included; the button handler rebuilds the views
        // from lineupPositions after this returns.
        store.saveLineup(lineupPositions);
        store.close();
    }
    /**
     * Builds one generated player for the given squad slot: a role from one random draw, six
     * attributes drawn with that role's bases and ranges, and a name and country from the lists
     * below. The remaining constructor arguments are fixed values.
     */
    private Player createRandomPlayer(int squadSlot) {
        // The name and country are drawn first and do not affect the attributes.
        String name = randomPlayerName();
        String country = randomNationName();

        String role;
        int bottomValue;
        double randomNumberPosition;
        int positionGrouping;
        randomNumberPosition = Math.random();
        // One draw picks the role: below 0.38 is MED (38%), above 0.75 is ATK (25%), the rest DEF
        // (37%).
        if (randomNumberPosition < 0.38) {
            role = "MED";
            // positionGrouping 1 is DEF, 2 MED and 3 ATK; it chooses the attribute block below and
            // is also passed as the position variant.
            positionGrouping = 2;
        } else if (randomNumberPosition > 0.75) {
            role = "ATK";
            positionGrouping = 3;
        } else {
            role = "DEF";
            positionGrouping = 1;
        }

        // bottomValue uses the same draw, so it is 1 only for a MED player with a draw below 0.28,
        // i.e. 28% of all generated players.
        if (randomNumberPosition < 0.28) {
            // bottomValue is passed as the fifth constructor argument.
            bottomValue = 1;
        } else {
            bottomValue = 0;
        }

        int paceValue;
        int shootingValue;
        int passingValue;
        int dribblingValue;
        int defendingValue;
        int physiqueValue;
        int positionvariant;
        int technique;

        // Math.round(Math.random() * 30) gives a whole number 0..30 and * 20 gives 0..20, so each
        // attribute lands in base..base+range, e.g. 40..70 or 30..50.
        if (positionGrouping == 1) {
            // Math.round returns a long, which is stored back as a double and cast to int after
            // the base is added. The end values 0 and 30 each come up half as often as each value
            // between them, since only half-width intervals round to them.
            double paceDraw = Math.random() * (double) 30;
            paceDraw = Math.round(paceDraw);

            double shootingDraw = Math.random() * (double) 20;
            shootingDraw = Math.round(shootingDraw);

            double passingDraw = Math.random() * (double) 20;
            passingDraw = Math.round(passingDraw);

            double dribblingDraw = Math.random() * (double) 20;
            dribblingDraw = Math.round(dribblingDraw);

            double physiqueDraw = Math.random() * (double) 20;
            physiqueDraw = Math.round(physiqueDraw);

            double defendingDraw = Math.random() * (double) 30;
            defendingDraw = Math.round(defendingDraw);

            // DEF gets the higher bases for pace and defending.
            paceValue = (int) (paceDraw + 40);
            shootingValue = (int) (shootingDraw + 30);
            passingValue = (int) (passingDraw + 30);
            dribblingValue = (int) (dribblingDraw + 30);
            physiqueValue = (int) (physiqueDraw + 30);
            defendingValue = (int) (defendingDraw + 40);
            // technique is 3 for DEF, 2 for MED and 1 for ATK.
            technique = 3;
            positionvariant = positionGrouping;
        } else if (positionGrouping == 2) {
            // MED: pace, passing and dribbling land in 30..50, shooting in 40..70.
            double paceDraw = Math.random() * (double) 20;
            paceDraw = Math.round(paceDraw);

            double shootingDraw = Math.random() * (double) 30;
            shootingDraw = Math.round(shootingDraw);

            double passingDraw = Math.random() * (double) 20;
            passingDraw = Math.round(passingDraw);

            double dribblingDraw = Math.random() * (double) 20;
            dribblingDraw = Math.round(dribblingDraw);

            // MED also draws physique and defending from 0..30, so both land in 30..60.
            double physiqueDraw = Math.random() * (double) 30;
            physiqueDraw = Math.round(physiqueDraw);

            double defendingDraw = Math.random() * (double) 30;
            defendingDraw = Math.round(defendingDraw);

            // MED gets the higher base for shooting.
            paceValue = (int) (paceDraw + 30);
            shootingValue = (int) (shootingDraw + 40);
            passingValue = (int) (passingDraw + 30);
            dribblingValue = (int) (dribblingDraw + 30);
            physiqueValue = (int) (physiqueDraw + 30);
            defendingValue = (int) (defendingDraw + 30);
            technique = 2;
            positionvariant = positionGrouping;
        } else {
            // ATK: pace, shooting, physique and defending land in 30..50, and passing and
            // dribbling in 40..70.
            double paceDraw = Math.random() * (double) 20;
            paceDraw = Math.round(paceDraw);

            double shootingDraw = Math.random() * (double) 20;
            shootingDraw = Math.round(shootingDraw);

            double passingDraw = Math.random() * (double) 30;
            passingDraw = Math.round(passingDraw);

            double dribblingDraw = Math.random() * (double) 30;
            dribblingDraw = Math.round(dribblingDraw);

            double physiqueDraw = Math.random() * (double) 20;
            physiqueDraw = Math.round(physiqueDraw);

            double defendingDraw = Math.random() * (double) 20;
            defendingDraw = Math.round(defendingDraw);

            // ATK gets the higher bases for passing and dribbling.
            paceValue = (int) (paceDraw + 30);
            shootingValue = (int) (shootingDraw + 30);
            passingValue = (int) (passingDraw + 40);
            dribblingValue = (int) (dribblingDraw + 40);
            physiqueValue = (int) (physiqueDraw + 30);
            defendingValue = (int) (defendingDraw + 30);
            positionvariant = positionGrouping;
            technique = 1;
        }

        // The player is built for this fragment's teamId with the given negative squad slot.
        return new Player(teamId, squadSlot,
                name, role, bottomValue, 0, 0, 0,
                paceValue, shootingValue, passingValue, dribblingValue,
                defendingValue, physiqueValue, technique, positionvariant,
                country, 0, 18, 0);
    }
    /**
     * Picks one of the 30 listed countries; the list is rebuilt on every call.
     */
    private String randomNationName() {
        ArrayList<String> countries = new ArrayList<>();
        countries.add("Austria");
        countries.add("Belgium");
        countries.add("Brazil");
        countries.add("Chile");
        countries.add("Colombia");
        countries.add("Croatia");
        countries.add("Denmark");
        countries.add("Ecuador");
        countries.add("Egypt");
        countries.add("England");
        countries.add("France");
        countries.add("Germany");
        countries.add("Italy");
        countries.add("Ivory Coast");
        countries.add("Japan");
        countries.add("Mexico");
        countries.add("Netherlands");
        countries.add("Nigeria");
        countries.add("Paraguay");
        countries.add("Poland");
        countries.add("Portugal");
        countries.add("Russia");
        countries.add("Serbia");
        countries.add("Spain");
        countries.add("Sweden");
        countries.add("Switzerland");
        countries.add("Turkey");
        countries.add("Ukraine");
        countries.add("United States of America");
        countries.add("Uruguay");

        String country = "Portugal";
        //Randomnat
        double highestDraw = 0;
        double draw = 0;
        int z = 0;
        // Each entry gets a fresh draw and the running highest draw wins, so every country is
        // equally likely; the initial value is returned only if no draw exceeds 0.
        while (z < countries.size()) {
            draw = Math.random();
            if (draw > highestDraw) {
                highestDraw = draw;
                country = countries.get(z);
            }
            z = z + 1;
        }
        return country;
    }
    /**
     * Rebuilds the fixed name list on every call and picks one entry with the same running-maximum
     * draw as randomNationName.
     */
    private String randomPlayerName() {
        ArrayList<String> playerNames = new ArrayList<>();
        playerNames.add("Mariano Gameiro");
        playerNames.add("Michal Belhanda");
        playerNames.add("Gedson Muller");
        playerNames.add("Edson Agudelo");

        playerNames.add("Dario Benedetto");
        playerNames.add("Jonathan Maignan");
        playerNames.add("Pepe Sportiello");
        playerNames.add("Lionel Karsdorp");

        playerNames.add("Marlos Zulj");
        playerNames.add("Guilherme Bergstrom");
        playerNames.add("Sofiane Rosier");
        playerNames.add("Iago Ramos");

        playerNames.add("Niklas Sarr");
        playerNames.add("Davide Geraldes");
        playerNames.add("Cuco Gray");
        playerNames.add("Sergiy Vida");

        playerNames.add("Nico Munoz");
        playerNames.add("Alexander Mambimbi");
        playerNames.add("Lukasz Borja");
        playerNames.add("Willy Stones");

        playerNames.add("Weverton Zesiger");
        playerNames.add("DeAndre Manquillo");
        playerNames.add("Harun Duarte");
        playerNames.add("Pau Chabrolle");

        playerNames.add("Gylfi Lopez");
        playerNames.add("Georgi Kuzmanovic");
        playerNames.add("Florin Howedes");
        playerNames.add("Yusuf Durm");

        playerNames.add("Greg Mwepu");
        playerNames.add("Marwin Elvedi");
        playerNames.add("Rafael Buffon");
        playerNames.add("Mattia Fuchs");

        playerNames.add("Loren Ingi");
        playerNames.add("Jese Kannemann");
        playerNames.add("Ciprian Hutchinson");
        playerNames.add("Tete Honorat");

        playerNames.add("Mahmoud Pique");
        playerNames.add("Nuno Battaglia");
        playerNames.add("Andriy Efremov");
        playerNames.add("Japhet Delaney");

        playerNames.add("Tyler Uysal");
        playerNames.add("Giacomo Tolisso");
        playerNames.add("Chuba Sane");
        playerNames.add("Laurent Klaus");

        playerNames.add("Mady Vidal");
        playerNames.add("Antony Pjanic");
        playerNames.add("Eduardo Piszczek");
        playerNames.add("Geoffrey Maitland-Niles");

        playerNames.add("Batuhan Kounde");
        playerNames.add("Jean-Pierre Montiel");
        playerNames.add("Heitor Dier");
        playerNames.add("Marco Xhaka");

        playerNames.add("Uendel Zhivoglyadov");
        playerNames.add("Otavio Roef");
        playerNames.add("Noah Albrighton");
        playerNames.add("Bukayo Kompany");

        playerNames.add("Everson ");
        playerNames.add("Moise Randjelovic");
        playerNames.add("Yanick Abila");
        playerNames.add("Hamza Carlos");

        playerNames.add("Vieirinha Hysaj");
        playerNames.add("Igor Scocco");
        playerNames.add("Mason Nakajima");
        playerNames.add("Vagner Muniain");

        playerNames.add("Jozo Embolo");
        playerNames.add("Caner Freuler");
        playerNames.add("Rachid Orban");
        playerNames.add("Antoine Boscagli");

        playerNames.add("Nazariy Matic");
        playerNames.add("Marten Lopes");
        playerNames.add("Valentin Verbic");
        playerNames.add("Pol Kanté");

        playerNames.add("Bobby Costil");
        playerNames.add("Murilo Modric");
        playerNames.add("Alassane Zuffi");
        playerNames.add("Mahdi Sippel");

        playerNames.add("Youssef Kovacic");
        playerNames.add("Tammy Hasebe");
        playerNames.add("Ismaily Pato");
        playerNames.add("Zivko Diaby");

        playerNames.add("Kingsley Kokcu");
        playerNames.add("Alisson Diawara");
        playerNames.add("Sergej Rybus");
        playerNames.add("Felix Mechele");

        playerNames.add("Jamie Tapsoba");
        playerNames.add("Guillaume Henrique");
        playerNames.add("Dries Erdinc");
        playerNames.add("Kai Nunez");

        playerNames.add("Michael Robertson");
        playerNames.add("Robbin Balenziaga");
        playerNames.add("Ron-Thorben Fernandez");
        playerNames.add("Djibril Savic");

        playerNames.add("Diego Marchesin");
        playerNames.add("Alexandros Demiral");
        playerNames.add("Luca Zivkovic");
        playerNames.add("Gaetano Iglesias");

        playerNames.add("Thomas Wildmer");
        playerNames.add("Aissa Silva");
        playerNames.add("Daniele Weigl");
        playerNames.add("Willian Under");

        playerNames.add("Kerem Sasha");
        playerNames.add("Dodo Dias");
        playerNames.add("Samu Shaparenko");
        playerNames.add("Jander Pelkas");

        playerNames.add("Nir Iheanacho");
        playerNames.add("Francisco Klostermann");
        playerNames.add("Joaquin Niguez");
        playerNames.add("Nacer Izquierdoz");

        playerNames.add("Maicon Radu");
        playerNames.add("Davy Busquets");
        playerNames.add("Arkadiusz Barinov");
        playerNames.add("Radamel Ivanovic");

        playerNames.add("Matthijs Ulmer");
        playerNames.add("Burak Kamano");
        playerNames.add("Omer Gundogan");
        playerNames.add("Jordan Hendrix");
        playerNames.add("Saif Begovic");
        playerNames.add("Yevhen Cheryshev");
        playerNames.add("Patryk Dragowski");
        playerNames.add("Justin Johnston");
        playerNames.add("Oscar Thauvin");
        playerNames.add("Mevlut Abraham");
        playerNames.add("Alejandro Bijol");
        playerNames.add("Sebastian Spielmann");
        playerNames.add("Giorgio Salvio");
        playerNames.add("Saidy Guerreiro");
        playerNames.add("Nacho Otamendi");
        playerNames.add("Ramazan Kadioglu");
        playerNames.add("Guido Dennis");
        playerNames.add("Jules Christensen");
        playerNames.add("Leighton Ampadu");
        playerNames.add("Morgan Ruiz");
        playerNames.add("Maxi Bastoni");
        playerNames.add("Derrick Koita");
        playerNames.add("Andrea Klimala");
        playerNames.add("Benat Schennikov");
        playerNames.add("Konrad Bennacer");
        playerNames.add("Léo Gacinovic");
        playerNames.add("Romain En-Nesyri");
        playerNames.add("Alessio Paciencia");
        playerNames.add("Sverrir Laimer");
        playerNames.add("Donny Pankov");
        playerNames.add("Ever Haps");
        playerNames.add("Matias Camacho");
        playerNames.add("Nick Gonzalez");
        playerNames.add("Arnor Bensebaini");
        playerNames.add("Agustin Moreno");
        playerNames.add("Sieben Lozano");
        playerNames.add("Daniel Ui-Jo");
        playerNames.add("Jordi Willems");
        playerNames.add("Jardel Pjaca");
        playerNames.add("Milos Popov");
        playerNames.add("Youssouf Donk");
        playerNames.add("Sergio Odriozola");
        playerNames.add("Naby Borre");
        playerNames.add("Jean Rocha");
        playerNames.add("Moussa Calhanoglu");
        playerNames.add("Zouhair Rossi");
        playerNames.add("Malcom Schneiderlin");
        playerNames.add("Franck Ajer");

        String name = "A. Messi";

        //Randomplayer
        double highestDraw = 0;
        double draw = 0;
        int i = 0;
        // Same running-maximum pick as randomNationName, so each name is equally likely; the
        // initial name is returned only if no draw exceeds 0.
        while (i < playerNames.size()) {
            draw = Math.random();
            if (draw > highestDraw) {
                highestDraw = draw;
                name = playerNames.get(i);
            }
            i = i + 1;
        }
        return name;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * arrives through the arguments Bundle.
     */
    public FormationFragment2() {
    }
    /**
     * Sets no arguments. onCreateView reads team_id from getArguments, so the caller must attach a
     * Bundle before the fragment is shown.
     */
    public static FormationFragment2 newInstance() {
        return new FormationFragment2();
    }
    /**
     * Fitness bands: below 60, 60..74, 75..84, 85..94, and 95 or more each get their own colour.
     * Example: 84 is average, 85 good.
     */
    private void setFitnessText(TextView label, int percentage) {
        // A new formatter is built on each call and prints the percentage as a whole number in the
        // device's locale.
        NumberFormat formatted = NumberFormat.getInstance();
        formatted.setMaximumFractionDigits(0);
        formatted.setMinimumFractionDigits(0);

        // The text is the same in every band, for example "85% " plus the fitness label; only the
        // colour changes.
        String content = formatted.format(percentage) + "% " + getActivity().getString(ResourceIds3.fitnessLabel);
        // For example, 59 is worst, 60 and 74 poor, 75 average, 94 good, and 95 or any value above
        // 100 best.
        if (percentage < 60) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingWorst));
            label.setText(content);
        } else if (percentage < 75) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingPoor));
            label.setText(content);
        } else if (percentage < 85) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingAverage));
            label.setText(content);
        } else if (percentage < 95) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingGood));
            label.setText(content);
        } else {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingBest));
            label.setText(content);
        }
    }
    /**
     * The value is a form multiplier around 1.0: below 0.85 and 0.85..0.89 both show low form with
     * different colours, 0.90..0.94 below average, 0.95..1.04 normal, 1.05..1.11 and above both
     * high with different colours.
     */
    private void setFormText(TextView label, double form) {
        // The font is set on every call, so a form label always ends in the secondary font.
        Typeface myfont = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.secondary);
        label.setTypeface(myfont);
        String content;

        // For example, 0.87 shows low form in the poor colour, 0.97 normal, 1.10 high in the
        // very-good colour and 1.20 high in the best colour.
        if (form < 0.85) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingWorst));
            content = getActivity().getString(ResourceIds3.formLow);
            label.setText(content);
        } else if (form < 0.9) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingPoor));
            content = getActivity().getString(ResourceIds3.formLow);
            label.setText(content);
        } else if (form < 0.95) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingFair));
            content = getActivity().getString(ResourceIds3.formBelowAverage);
            label.setText(content);
        } else if (form < 1.05) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingGood));
            content = getActivity().getString(ResourceIds3.formNormal);
            label.setText(content);
        } else if (form < 1.12) {
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingVeryGood));
            content = getActivity().getString(ResourceIds3.formHigh);
            label.setText(content);
        } else {
            // The last branch sets the text before the colour; the result is the same as in the
            // other branches.
            content = getActivity().getString(ResourceIds3.formHigh);
            label.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(),
                    ColorIds.ratingBest));
            label.setText(content);
        }
    }
    /**
     * Builds five star characters from a rating in half-star steps from 1 to 5, e.g. 3.5 gives
     * three full, one half and one empty star. Any other value, such as 0 or 2.25, leaves the
     * label's text unchanged.
     */
    private void setStarsText(TextView label, double stars) {
        // All three star strings are loaded on each call before any rating is tested.
        String emptyStar = getActivity().getString(ResourceIds3.starEmpty);
        String fullStar = getActivity().getString(ResourceIds3.starFull);
        String halfStar = getActivity().getString(ResourceIds3.starHalf);


        // Matching uses exact double equality, so the rating must be stored as an exact whole or
        // half value.
        if (stars == 1) {
            String content;
            content = fullStar + emptyStar + emptyStar + emptyStar + emptyStar;
            label.setText(content);
        } else if (stars == 2) {
            String content;
            content = fullStar + fullStar + emptyStar + emptyStar + emptyStar;
            label.setText(content);
        } else if (stars == 3) {
            String content;
            content = fullStar + fullStar + fullStar + emptyStar + emptyStar;
            label.setText(content);
        } else if (stars == 4) {
            String content;
            content = fullStar + fullStar + fullStar + fullStar + emptyStar;
            label.setText(content);
        } else if (stars == 5) {
            String content;
            content = fullStar + fullStar + fullStar + fullStar + fullStar;
            label.setText(content);
        } else if (stars == 1.5) {
            // Half values are tested after the whole ones; every test is an exact match, so their
            // order does not change the result.
            String content;
            content = fullStar + halfStar + emptyStar + emptyStar + emptyStar;
            label.setText(content);
        } else if (stars == 2.5) {
            String content;
            content = fullStar + fullStar + halfStar + emptyStar + emptyStar;
            label.setText(content);
        } else if (stars == 3.5) {
            String content;
            content = fullStar + fullStar + fullStar + halfStar + emptyStar;
            label.setText(content);
        } else if (stars == 4.5) {
            String content;
            content = fullStar + fullStar + fullStar + fullStar + halfStar;
            label.setText(content);
        }
    }
    /**
     * Loads the formation, lineup and players, binds every view, runs the refresh chain once and
     * wires the four buttons; applyKitStyle runs last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects a "team_id" argument; getArguments() returning null would throw here.
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, and every load below then uses team 0.
        teamId = bundle.getInt("team_id");
        FormationDatabase formationdb = new FormationDatabase(getActivity());
        // The code and the per-slot settings come from the same handle, which is closed before the
        // lineup store opens.
        formationCode = formationdb.getFormationId(teamId);
        tacticsSettings = formationdb.getFormationByTeam(teamId);
        formationdb.close();

        // Active slots depend on formationCode, so this must run after the formation is read.
        setPositionsActive();

        InjuryStore injuryStore = new InjuryStore(getActivity());
        // The stored lineup replaces the empty map the field started with.
        lineupPositions = injuryStore.getLineup();
        injuryStore.close();

        GameDatabase gamedb = new GameDatabase(getActivity());
        // Three queries fill the goalkeeper, field and bench lists, and all three are matched to
        // lineup keys by squad slot.
        goalkeepers = gamedb.getTeamPlayers(teamId);
        fieldPlayers = gamedb.getPlayersByTeam(teamId);
        substitutes =  gamedb.getPlayersByTeam2(teamId);
        // The substitutes list is saved back right after loading, before the sorts below reorder
        // it.
        gamedb.savePlayers2(substitutes);
        gamedb.close();

        // Comparator to sort players by their position grouping
        Comparator<Player> compareByPositionGrouping = (Player p1, Player p2) -> p1.getPositionGroup() - p2.getPositionGroup();
        // Comparator to order players of the same grouping by their position variant
        Comparator<Player> comparatorByPositionGrouping = (Player p1, Player p2) -> {
            int positionGrouping1 = p1.getPositionGroup();
            int positionGrouping2 = p2.getPositionGroup();
            int positionVariant1 = p1.getPositionVariant();
            int positionVariant2 = p2.getPositionVariant();

            if (positionGrouping1 == positionGrouping2) {
                return positionVariant1 - positionVariant2;
            }

            return 0;
        };

        // Collections.sort is stable: the first sort groups players by position grouping, the
        // second orders them by position variant only within a grouping and returns 0 across
        // groupings, so the grouping order is kept.
        Collections.sort(fieldPlayers, compareByPositionGrouping);
        // fieldPlayers ends grouped by position grouping and, inside each grouping, ordered by
        // variant; the next two lines do the same for substitutes.
        Collections.sort(fieldPlayers, comparatorByPositionGrouping);
        Collections.sort(substitutes, compareByPositionGrouping);
        Collections.sort(substitutes, comparatorByPositionGrouping);
        // Goalkeepers get only the variant sort, which orders them within a grouping and otherwise
        // leaves them in the order the query returned.
        Collections.sort(goalkeepers, comparatorByPositionGrouping);

        // Used for the three check labels and the two add buttons.
        Typeface myfont = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.primary);

        // Every view field is bound below before the refresh chain runs, and any method that
        // writes a view needs these lookups done first.
        View rootView = inflater.inflate(LayoutIds.lineupFragment, container, false);
        teamNameText = rootView.findViewById(ResourceIds2.teamName);
        teamBadge = rootView.findViewById(ResourceIds2.teamBadge);
        kitCircleView = rootView.findViewById(ResourceIds2.kitCircle);

        // Only slots 2..18 have a ball view.
        slotBall2 = rootView.findViewById(ResourceIds2.slotBall2);
        slotBall3 = rootView.findViewById(ResourceIds2.slotBall3);
        slotBall4 = rootView.findViewById(ResourceIds2.slotBall4);
        slotBall5 = rootView.findViewById(ResourceIds2.slotBall5);
        slotBall6 = rootView.findViewById(ResourceIds2.slotBall6);
        slotBall7 = rootView.findViewById(ResourceIds2.slotBall7);
        slotBall8 = rootView.findViewById(ResourceIds2.slotBall8);
        slotBall9 = rootView.findViewById(ResourceIds2.slotBall9);
        slotBall10 = rootView.findViewById(ResourceIds2.slotBall10);
        slotBall11 = rootView.findViewById(ResourceIds2.slotBall11);
        slotBall12 = rootView.findViewById(ResourceIds2.slotBall12);
        slotBall13 = rootView.findViewById(ResourceIds2.slotBall13);
        slotBall14 = rootView.findViewById(ResourceIds2.slotBall14);
        slotBall15 = rootView.findViewById(ResourceIds2.slotBall15);
        slotBall16 = rootView.findViewById(ResourceIds2.slotBall16);
        slotBall17 = rootView.findViewById(ResourceIds2.slotBall17);
        slotBall18 = rootView.findViewById(ResourceIds2.slotBall18);

        slotName1 = rootView.findViewById(ResourceIds2.slotName1);
        slotName2 = rootView.findViewById(ResourceIds2.slotName2);
        slotName3 = rootView.findViewById(ResourceIds2.slotName3);
        slotName4 = rootView.findViewById(ResourceIds2.slotName4);
        slotName5 = rootView.findViewById(ResourceIds2.slotName5);
        slotName6 = rootView.findViewById(ResourceIds2.slotName6);
        slotName7 = rootView.findViewById(ResourceIds2.slotName7);
        slotName8 = rootView.findViewById(ResourceIds2.slotName8);
        slotName9 = rootView.findViewById(ResourceIds2.slotName9);
        slotName10 = rootView.findViewById(ResourceIds2.slotName10);
        slotName11 = rootView.findViewById(ResourceIds2.slotName11);
        slotName12 = rootView.findViewById(ResourceIds2.slotName12);
        slotName13 = rootView.findViewById(ResourceIds2.slotName13);
        slotName14 = rootView.findViewById(ResourceIds2.slotName14);
        slotName15 = rootView.findViewById(ResourceIds2.slotName15);
        slotName16 = rootView.findViewById(ResourceIds2.slotName16);
        slotName17 = rootView.findViewById(ResourceIds2.slotName17);
        slotName18 = rootView.findViewById(ResourceIds2.slotName18);

        slotStars1 = rootView.findViewById(ResourceIds2.slotStars1);
        slotStars2 = rootView.findViewById(ResourceIds2.slotStars2);
        slotStars3 = rootView.findViewById(ResourceIds2.slotStars3);
        slotStars4 = rootView.findViewById(ResourceIds2.slotStars4);
        slotStars5 = rootView.findViewById(ResourceIds2.slotStars5);
        slotStars6 = rootView.findViewById(ResourceIds2.slotStars6);
        slotStars7 = rootView.findViewById(ResourceIds2.slotStars7);
        slotStars8 = rootView.findViewById(ResourceIds2.slotStars8);
        slotStars9 = rootView.findViewById(ResourceIds2.slotStars9);
        slotStars10 = rootView.findViewById(ResourceIds2.slotStars10);
        slotStars11 = rootView.findViewById(ResourceIds2.slotStars11);
        slotStars12 = rootView.findViewById(ResourceIds2.slotStars12);
        slotStars13 = rootView.findViewById(ResourceIds2.slotStars13);
        slotStars14 = rootView.findViewById(ResourceIds2.slotStars14);
        slotStars15 = rootView.findViewById(ResourceIds2.slotStars15);
        slotStars16 = rootView.findViewById(ResourceIds2.slotStars16);
        slotStars17 = rootView.findViewById(ResourceIds2.slotStars17);
        slotStars18 = rootView.findViewById(ResourceIds2.slotStars18);

        slotFitness1 = rootView.findViewById(ResourceIds2.slotFitness1);
        slotFitness2 = rootView.findViewById(ResourceIds2.slotFitness2);
        slotFitness3 = rootView.findViewById(ResourceIds2.slotFitness3);
        slotFitness4 = rootView.findViewById(ResourceIds2.slotFitness4);
        slotFitness5 = rootView.findViewById(ResourceIds2.slotFitness5);
        slotFitness6 = rootView.findViewById(ResourceIds2.slotFitness6);
        slotFitness7 = rootView.findViewById(ResourceIds2.slotFitness7);
        slotFitness8 = rootView.findViewById(ResourceIds2.slotFitness8);
        slotFitness9 = rootView.findViewById(ResourceIds2.slotFitness9);
        slotFitness10 = rootView.findViewById(ResourceIds2.slotFitness10);
        slotFitness11 = rootView.findViewById(ResourceIds2.slotFitness11);
        slotFitness12 = rootView.findViewById(ResourceIds2.slotFitness12);
        slotFitness13 = rootView.findViewById(ResourceIds2.slotFitness13);
        slotFitness14 = rootView.findViewById(ResourceIds2.slotFitness14);
        slotFitness15 = rootView.findViewById(ResourceIds2.slotFitness15);
        slotFitness16 = rootView.findViewById(ResourceIds2.slotFitness16);
        slotFitness17 = rootView.findViewById(ResourceIds2.slotFitness17);
        slotFitness18 = rootView.findViewById(ResourceIds2.slotFitness18);

        slotForm1 = rootView.findViewById(ResourceIds2.slotForm1);
        slotForm2 = rootView.findViewById(ResourceIds2.slotForm2);
        slotForm3 = rootView.findViewById(ResourceIds2.slotForm3);
        slotForm4 = rootView.findViewById(ResourceIds2.slotForm4);
        slotForm5 = rootView.findViewById(ResourceIds2.slotForm5);
        slotForm6 = rootView.findViewById(ResourceIds2.slotForm6);
        slotForm7 = rootView.findViewById(ResourceIds2.slotForm7);
        slotForm8 = rootView.findViewById(ResourceIds2.slotForm8);
        slotForm9 = rootView.findViewById(ResourceIds2.slotForm9);
        slotForm10 = rootView.findViewById(ResourceIds2.slotForm10);
        slotForm11 = rootView.findViewById(ResourceIds2.slotForm11);
        slotForm12 = rootView.findViewById(ResourceIds2.slotForm12);
        slotForm13 = rootView.findViewById(ResourceIds2.slotForm13);
        slotForm14 = rootView.findViewById(ResourceIds2.slotForm14);
        slotForm15 = rootView.findViewById(ResourceIds2.slotForm15);
        slotForm16 = rootView.findViewById(ResourceIds2.slotForm16);
        slotForm17 = rootView.findViewById(ResourceIds2.slotForm17);
        slotForm18 = rootView.findViewById(ResourceIds2.slotForm18);

        //Formation/Ratings
        startersCountText = rootView.findViewById(ResourceIds2.startersCount);
        goalkeeperCheckText = rootView.findViewById(ResourceIds2.goalkeeperCheck);
        // The check labels use the primary font for the check-mark string that checkLineup writes.
        goalkeeperCheckText.setTypeface(myfont);

        outfieldCountText = rootView.findViewById(ResourceIds2.outfieldCount);

        defendersCheckText = rootView.findViewById(ResourceIds2.defendersCheck);
        defendersCheckText.setTypeface(myfont);

        subsRatioText = rootView.findViewById(ResourceIds2.subsRatio);

        midfieldCheckText = rootView.findViewById(ResourceIds2.midfieldCheck);
        midfieldCheckText.setTypeface(myfont);

        benchCountText = rootView.findViewById(ResourceIds2.benchCount);

        Button startersButton = rootView.findViewById(ResourceIds2.addStartersButton);
        startersButton.setTypeface(myfont);
        // Both add buttons get the same label: the add-players text followed by the add symbol.
        startersButton.setText(getResources().getString(ResourceIds3.addPlayers) + getActivity().getString(ResourceIds3.addSymbol));

        Button subsButton = rootView.findViewById(ResourceIds2.addSubsButton);
        subsButton.setTypeface(myfont);
        subsButton.setText(getResources().getString(ResourceIds3.addPlayers) + getActivity().getString(ResourceIds3.addSymbol));

        // Autofill and reset get their handlers further down.
        Button autofillButton = rootView.findViewById(ResourceIds2.autofillButton);
        Button resetButton = rootView.findViewById(ResourceIds2.resetButton);

        //ProgressBar
        passBar = rootView.findViewById(ResourceIds2.passBar);
        dribbleBar = rootView.findViewById(ResourceIds2.dribbleBar);
        tackleBar = rootView.findViewById(ResourceIds2.tackleBar);
        saveBar = rootView.findViewById(ResourceIds2.saveBar);
        shotBar = rootView.findViewById(ResourceIds2.shotBar);
        cleanSheetBar = rootView.findViewById(ResourceIds2.cleanSheetBar);
        goalsText = rootView.findViewById(ResourceIds2.goalsText);
        tacklesText = rootView.findViewById(ResourceIds2.tacklesText);
        shotsText = rootView.findViewById(ResourceIds2.shotsText);
        cleanSheetsText = rootView.findViewById(ResourceIds2.cleanSheetsText);
        savesText = rootView.findViewById(ResourceIds2.savesText);
        passesText = rootView.findViewById(ResourceIds2.passesText);
        ratingBar = rootView.findViewById(ResourceIds2.ratingBar);

        // Starts the linear bar empty before the first animation.
        ratingBar.setProgress(0);

        // Order matters: balls are set before the player info so injured players' balls override
        // the role ball, and visibility flags are computed before the views and info that read
        // them.
        defineStarterBalls();
        defineActivePositions();
        defineStartersViews();
        // addStartersInfo clears every name, bench names included, so it must run before
        // addSupsInfo fills the bench.
        addStartersInfo();
        addSupsInfo();
        // checkLineup comes last; it reads only lineupPositions and the player lists, and it
        // starts the animation.
        checkLineup();

        // Transfer to add Starters screen if Add Starters button is clicked
        startersButton.setOnClickListener(v -> {
            // The lineup is edited in another activity; onResume reloads it from the store when
            // this screen comes back.
            Intent i = new Intent(getActivity(), Squad_lineup_addSTARTERS.class);
            getActivity().startActivity(i);
        });

        subsButton.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), Squad_lineup_addSUB.class);
            getActivity().startActivity(i);
        });

        // Delete lineup and positions if button is clicked
        resetButton.setOnClickListener(v -> {
            // Every key 1..18 is set to 0 in memory as well as cleared in the store, so the
            // refresh below sees empty slots without reloading.
            for (int i = 1; i <= 18; i++) {
                lineupPositions.put(i,0);
            }
            InjuryStore store = new InjuryStore(getActivity());
            // Clearing the store as well keeps onResume from bringing back the old lineup.
            store.clearLineup();
            store.close();

            // Runs the refresh chain of onCreateView from the visibility flags onward, working
            // from the zeroed map.
            defineActivePositions();
            defineStartersViews();
            addStartersInfo();
            addSupsInfo();
            checkLineup();
            ((Squad) getActivity()).updateFormationBadge();
        });

        autofillButton.setOnClickListener(v -> {
            // Autofill writes the filled lineup to the store and the views are rebuilt from it.
            fillLineup();
            // The views are rebuilt from lineupPositions, which fillLineup has just edited in
            // place.
            defineActivePositions();
            defineStartersViews();
            addStartersInfo();
            addSupsInfo();
            checkLineup();
            ((Squad) getActivity()).updateFormationBadge();
        });
        // Runs after the view fields are bound, since it writes the badge, circle and name views.
        applyKitStyle(getActivity(), this.teamId);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the runnable stops touching this fragment's views once it is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // update them with new data
        InjuryStore store = new InjuryStore(getActivity());
        // Replaces the map with the stored lineup, picking up any lineup saved while another
        // screen was in front.
        lineupPositions = store.getLineup();
        store.close();

        // refresh views
        defineStarterBalls();
        // Unlike the button handlers, this chain also reruns defineStarterBalls. The player lists
        // are not reloaded, so only lineup changes are picked up, not changes to the players.
        defineActivePositions();
        defineStartersViews();
        addStartersInfo();
        addSupsInfo();
        checkLineup();

    }
    /**
     * Active slots decide which stored keys fillLineup reads and which rating picks a player. The
     * three switches set, in order, the first group of slots, the middle group and the last group
     * for each formation code.
     */
    public void setPositionsActive() {
        // slot2Active and slot4Active are not cleared here, which has no effect, since every
        // branch of the first switch sets both to true.
        slot1Active = false;
        slot3Active = false;
        slot5Active = false;
        slot6Active = false;
        slot7Active = false;
        slot8Active = false;
        slot9Active = false;
        slot10Active = false;
        slot11Active = false;
        slot12Active = false;
        slot13Active = false;
        slot14Active = false;
        slot15Active = false;
        slot16Active = false;
        slot17Active = false;
        slot91Active = false;
        slot92Active = false;
        slot71Active = false;
        slot72Active = false;

        // First group, slots 1..5: codes 1..4 and 11 use slots 1, 2, 4 and 5, codes 5..7 use all
        // five, and every other code uses 2, 3 and 4.
        switch (formationCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 11:
                slot1Active = true;
                slot2Active = true;
                slot4Active = true;
                slot5Active = true;
                break;
            case 5:
            case 6:
            case 7:
                slot1Active = true;
                slot2Active = true;
                slot3Active = true;
                slot4Active = true;
                slot5Active = true;
                break;
            // Codes not listed in the first switch, such as 8, 9 and 10, activate slots 2, 3 and 4
            // only.
            default:
                slot2Active = true;
                slot3Active = true;
                slot4Active = true;
                break;
        }

        // Middle group; codes outside 1..11 activate nothing here. Across all three groups every
        // code 1..11 activates exactly ten slots, one for each of keys 2..11; code 8, for example,
        // gives 3 + 5 + 2 and code 5 gives 5 + 4 + 1.
        switch (formationCode) {
            case 11:
                slot7Active = true;
                slot9Active = true;
                break;
            case 1:
            case 5:
            case 9:
                slot6Active = true;
                slot7Active = true;
                slot9Active = true;
                slot10Active = true;
                break;
            case 2:
            case 6:
                slot16Active = true;
                slot7Active = true;
                slot9Active = true;
                slot17Active = true;
                break;
            case 3:
            case 7:
                slot7Active = true;
                slot9Active = true;
                slot8Active = true;
                break;
            case 4:
            case 8:
                slot6Active = true;
                slot7Active = true;
                slot8Active = true;
                slot9Active = true;
                slot10Active = true;
                break;
            case 10:
                slot71Active = true;
                slot72Active = true;
                slot91Active = true;
                slot92Active = true;
                break;
        }

        // Last group, which completes the ten; code 11, for example, takes four slots here after
        // two in the middle group.
        switch (formationCode) {
            case 11:
                slot11Active = true;
                slot12Active = true;
                slot14Active = true;
                slot15Active = true;
                break;
            case 1:
            case 2:
            case 7:
            case 8:
                slot14Active = true;
                slot12Active = true;
                break;
            case 3:
            case 9:
            case 10:
                slot11Active = true;
                slot13Active = true;
                slot15Active = true;
                break;
            // Codes not listed here, such as 4, 5 and 6, activate only slot 13 in the last group.
            default:
                slot13Active = true;
                break;
        }
    }
}
