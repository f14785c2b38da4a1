/*
 * Shows the end-of-season job market: two clubs offering the user's manager a job, the club the
 * manager has now, and the manager's own details. onCreate binds the views, resolves the user's
 * team id and then calls loadTransferData, which picks the two offers by club strength and rival
 * managers' standing, before bindSelectedTeamViews, which reads the manager and teams lists
 * loadTransferData filled. The buttons open confirmation dialogs. Accepting an offer goes through
 * applyTransfer, which rewrites the managers table and the season's user team before moving on to
 * the news screen. Staying moves on without any database change, and the unlock button opens a
 * coin dialog whose success leads to a free team choice.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Handles its own button clicks and the unlock dialog callbacks. The offer fields below are filled
 * once in loadTransferData and later read by the dialogs and by applyTransfer.
 */
public class EndOfSeason_Jobs extends BaseActivity implements View.OnClickListener, UnlockDialog.Listener
{
    protected TextView managerNameText, selectedTeamText, starsText, clubText, managerClubText, leftTeamNameText, rightTeamNameText, marketTotalText, wageTotalText;
    /**
     * The price texts get the offered club's budget in millions and the market value texts get its
     * player value. The age texts further down get the weekly wages label, the count texts get
     * stadium capacity, and the star texts get the training bands.
     */
    protected TextView leftPriceText, rightPriceText, leftMarketValueText, rightMarketValueText;
    protected TextView leftAgeText, rightAgeText, leftCountText, rightCountText, leftStarsText, rightStarsText;
    protected CustomCircleView selectedColorCircle, leftColorCircle, rightColorCircle;
    protected Button leftTransferButton, rightTransferButton, centerTransferButton, unlockButton;
    protected ImageView selectedFlagView, leftFlagView, rightFlagView, managerFlagView;

    /**
     * Zero means no left offer has been chosen yet; every selection step tests against 0, so a
     * club with id 0 can never be picked here.
     */
    private int leftTeamId = 0;

    /**
     * Holds Manager objects read by getManagers in loadTransferData. applyTransfer edits these
     * objects in place and writes the whole list back.
     */
    private ArrayList managers = new ArrayList();
    /**
     * Holds ClubValuation objects, sorted by id in loadTransferData so that later lookups can use
     * index id - 1.
     */
    private ArrayList teams;
    private Manager manager;

    /**
     * The id of the user's current club, taken from the "user_id" extra or, when that is 0, from
     * SeasonDatabase.
     */
    private int userId;

    /**
     * Returns the first candidate whose id differs from excludedId, which is the strongest one
     * because candidates is sorted by strength descending. If no candidate qualifies, it returns
     * the lowest-id club in teams that is neither the user's club nor excluded, and otherwise
     * null. Passing 0, as the left-offer fallback does, excludes no candidate unless some club has
     * id 0.
     */
    private ClubValuation firstOtherClub(int excludedId) {
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).getId() != excludedId) return candidates.get(i);
        }
        for (int i = 0; i < teams.size(); i++) {
            ClubValuation club = (ClubValuation) teams.get(i);
            if (club.getId() != userId && club.getId() != excludedId) return club;
        }
        return null;
    }

    /**
     * Positive handler of the stay dialog: it closes the dialog and moves to the news screen
     * without touching any database.
     */
    private void cancelAndOpenNews(DialogInterface arg0, int arg1) {
        arg0.cancel();
        openNews();
    }

    /**
     * Other clubs that pass the strength threshold for the manager's star rating, ordered
     * strongest first; loadTransferData appends to it without clearing it.
     */
    private final ArrayList<ClubValuation> candidates = new ArrayList<>();
    /**
     * Managers whose club is in candidates, ordered by division ascending and then by getManobra
     * descending; both offers are drawn from it.
     */
    private final ArrayList<Manager> shortlist = new ArrayList<>();

    private String leftTeamName = "";
    /**
     * The budget in millions with one decimal: a budget of 12,345,678 gives 123.45678 after
     * dividing by 100000.0, rounds to 123, and then divides by 10 to give 12.3. The right-side
     * value uses the same rule.
     */
    private double leftTeamValue = 0;
    private int rightTeamId = 0;
    private String rightTeamName = "";
    private double rightTeamValue = 0;
    /**
     * Weekly wage totals of the two offered clubs, shown as raw integers after the wages label.
     */
    private int leftTeamWages = 0, rightTeamWages = 0;

    /**
     * Builds both offers and fills their panels. It filters clubs by a strength threshold, ranks
     * the managers of those clubs, draws the left and then the right offer at random with
     * fallbacks, and then reads each chosen club's player value, stadium capacity and training
     * levels to render the panels. It also sets manager and teams, which bindSelectedTeamViews
     * needs.
     */
    private void loadTransferData()
    {
        // One helper serves every read in this method and is closed once the last stadium and
        // training values are in; after that only loaded values are used.
        GameDatabase databaseHelper = new GameDatabase(this);

        manager = databaseHelper.getManagerByTeam(userId);
        managers = databaseHelper.getManagers();

        // Prints the user id and division to standard output. Any exception here is recorded with
        // Crashlytics along with custom keys, and execution continues.
        try {
                System.out.println(userId);
                System.out.println(manager.getDivision());
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().setCustomKey("Error occurred in userManager.getDivision()", manager.getTeamId());
            FirebaseCrashlytics.getInstance().setCustomKey("Error occurred in userManager.getDivision()", userId);
        }

        // A manager in division 5 gets a dimmed unlock button (35% opacity) that no longer reacts
        // to clicks.
        if (manager.getDivision()==5)
        {
            unlockButton.setAlpha(0.35f);
            unlockButton.setClickable(false);
        }

        // The star glyph strings need this font to render, so both offer star texts get it before
        // any text is set.
        Typeface myTypeface = androidx.core.content.res.ResourcesCompat.getFont(this, FontRes.star_font);
        leftStarsText.setTypeface(myTypeface);
        rightStarsText.setTypeface(myTypeface);

        String starFull = getString(StringRes.star_full);
        String starEmpty = getString(StringRes.star_empty);

        // Always shows exactly one decimal, with the default locale's separators; formatter0 below
        // shows whole numbers only, used for stadium capacity.
        NumberFormat formatter1 = NumberFormat.getInstance();
        formatter1.setMaximumFractionDigits(1);
        formatter1.setMinimumFractionDigits(1);

        NumberFormat formatter0 = NumberFormat.getInstance();
        formatter0.setMaximumFractionDigits(0);
        formatter0.setMinimumFractionDigits(0);

        teams = databaseHelper.loadAllTeams();
        // Cash and player value of the user's own club, shown in the header totals further down.
        double teamCash = databaseHelper.getTeamCash(userId);
        double teamPlayerValue = databaseHelper.getTeamPlayerValue(userId);


        // Subtracting ids sorts ascending; the strength comparator subtracts the other way round,
        // so the strongest club comes first.
        Comparator<ClubValuation> idComparator = (ClubValuation lhs, ClubValuation rhs) -> lhs.getId() - rhs.getId();
        Comparator<ClubValuation> rating1Comparator = (ClubValuation lhs, ClubValuation rhs) -> rhs.getStrength()- lhs.getStrength();

        // After this sort, the teams.get(id - 1) lookups in this class assume club ids run 1, 2,
        // 3… without gaps, so that id 7 sits at index 6.
        teams.sort(idComparator);

        // Only clubs strong enough for the manager's star rating are offered
        for (int u=0; u<teams.size(); u++) {

            if (((ClubValuation) teams.get(u)).getId()!= userId) {

                // The thresholds are 1 star ≥ 60, 2 ≥ 46, 3 ≥ 32, 4 ≥ 18 and 5 ≥ 4, falling by 14
                // per star. A club of strength 40 is admitted for 3, 4 or 5 stars but not for 1 or
                // 2, and a star value outside 1–5 admits no club at all.
                if ((manager.getStars() == 1) && ((ClubValuation) teams.get(u)).getStrength() >= 60) {
                    candidates.add(((ClubValuation) teams.get(u)));
                }
                else if ((manager.getStars() == 2) && ((ClubValuation) teams.get(u)).getStrength() >= 46) {
                    candidates.add(((ClubValuation) teams.get(u)));
                }
                else if ((manager.getStars() == 3) && ((ClubValuation) teams.get(u)).getStrength() >= 32) {
                    candidates.add(((ClubValuation) teams.get(u)));
                }
                else if ((manager.getStars() == 4) && ((ClubValuation) teams.get(u)).getStrength() >= 18) {
                    candidates.add(((ClubValuation) teams.get(u)));
                }
                else if ((manager.getStars() == 5) && ((ClubValuation) teams.get(u)).getStrength() >= 4) {
                    candidates.add(((ClubValuation) teams.get(u)));
                }
            }

        }

        // Strongest first, so firstOtherClub and the shortlist build both see the strongest
        // candidates first.
        candidates.sort(rating1Comparator);

        // A manager is added once for each candidate whose id equals the manager's team id, so the
        // order here follows the managers list until the sort below reorders it.
        for(int v=0; v<managers.size();v++)
        {
            for (int h=0; h< candidates.size();h++)
            {
                if (((Manager)managers.get(v)).getTeamId()==candidates.get(h).getId())
                    shortlist.add((Manager)managers.get(v));

            }

        }

        // Lower division first, and within a division the higher getManobra value first: (division
        // 1, 10) comes before (division 1, 5), which comes before (division 2, 20).
        Comparator<Manager> divisionComparator = (Manager lhs, Manager rhs) -> {
            final int divisionDiff = lhs.getDivision() - rhs.getDivision();
            if (divisionDiff != 0) {
                return divisionDiff;
            }
            return rhs.getManobra() - lhs.getManobra();
        };

        shortlist.sort(divisionComparator);

        // Walks the ranked shortlist and gives each entry a 50% chance until one is picked, so the
        // first entry wins with probability 0.5, the second with 0.25 and so on. With three
        // entries, nothing is picked about 12.5% of the time. The inner loop finds the club's
        // details because every shortlist entry was built from a matching candidate.
        for(int q=0; q<shortlist.size(); q++)
        {
            if (leftTeamId==0){

                if (Math.random()<0.5) {
                    leftTeamId = shortlist.get(q).getTeamId();
                    for (int h=0; h< candidates.size();h++)
                    {
                        if (candidates.get(h).getId()==shortlist.get(q).getTeamId())
                        {
                            leftTeamName = candidates.get(h).getName();
                            leftTeamValue = Math.round(candidates.get(h).getBudget()/100000.0)/(double)10;
                            leftTeamWages = candidates.get(h).getSalariesWeek();
                        }

                    }
                }
            }
        }

        // No manager is on the shortlist: offer a club directly
        if (shortlist.isEmpty()){
            // An empty shortlist means the random walk never ran, so leftTeamId is still 0 and is
            // filled from the strongest candidate, or else from the lowest-id other club.
            ClubValuation club = firstOtherClub(0);
            leftTeamId = club.getId();
            leftTeamName = club.getName();
            leftTeamValue = Math.round(club.getBudget()/100000.0)/(double)10;
            leftTeamWages = club.getSalariesWeek();
        }

        // No club was picked at random: fall back to the first one
        if (leftTeamId==0){

            // Reached only with a non-empty shortlist whose random walk picked nothing, so the
            // top-ranked entry, the best division with the highest getManobra, becomes the left
            // offer.
            leftTeamId = shortlist.get(0).getTeamId();

            for (int h=0; h< candidates.size();h++)
            {
                if (candidates.get(h).getId()==shortlist.get(0).getTeamId()) {
                    leftTeamName = candidates.get(h).getName();
                    leftTeamValue = Math.round(candidates.get(h).getBudget()/100000.0)/(double)10;
                    leftTeamWages = candidates.get(h).getSalariesWeek();
                }
            }
        }

        // Same 50% walk as for the left offer, but entries whose club is the left offer are
        // skipped, so the two offers never repeat a club.
        for(int q=0; q<shortlist.size(); q++)
        {
            if (rightTeamId==0 && shortlist.get(q).getTeamId()!= leftTeamId){

                if (Math.random()<0.5) {
                    rightTeamId = shortlist.get(q).getTeamId();
                    for (int h=0; h< candidates.size();h++)
                    {
                        if (candidates.get(h).getId()==shortlist.get(q).getTeamId())
                        {
                            rightTeamName = candidates.get(h).getName();
                            rightTeamValue = Math.round(candidates.get(h).getBudget()/100000.0)/(double)10;
                            rightTeamWages = candidates.get(h).getSalariesWeek();
                        }
                    }
                }
            }
        }

        // No second club was picked at random: take the first one that differs from the left club
        if (rightTeamId==0){
            // The loop stops as soon as rightTeamId is set. For an entry matching the left club,
            // the inner loop still copies that club's name, value and wages while rightTeamId
            // stays 0, so a later iteration or the firstOtherClub fallback below overwrites them.
            for (int x=0; x<shortlist.size() && rightTeamId==0; x++)
            {
                if (shortlist.get(x).getTeamId() != leftTeamId)
                {
                    rightTeamId = shortlist.get(x).getTeamId();
                }

                for (int h=0; h< candidates.size();h++)
                {
                    if (candidates.get(h).getId()==shortlist.get(x).getTeamId())
                    {
                        rightTeamName = candidates.get(h).getName();
                        rightTeamValue = Math.round(candidates.get(h).getBudget()/100000.0)/(double)10;
                        rightTeamWages = candidates.get(h).getSalariesWeek();
                    }
                }
            }
        }

        // The shortlist held no other club: offer one that differs from the left club directly
        if (rightTeamId==0){
            // Excluding leftTeamId keeps the fallback from offering the left club a second time.
            ClubValuation club = firstOtherClub(leftTeamId);
            rightTeamId = club.getId();
            rightTeamName = club.getName();
            rightTeamValue = Math.round(club.getBudget()/100000.0)/(double)10;
            rightTeamWages = club.getSalariesWeek();
        }

        // Cash goes to marketTotalText and player value to wageTotalText, both in millions with
        // one decimal: 4,560,000 gives 45.6, which shows as "45.6".
        String marketValue = getResources().getString(StringRes.team_cash_format, formatter1.format(Math.round(teamCash / 100000) / (double) 10));
        marketTotalText.setText(marketValue);

        String wageValue = getResources().getString(StringRes.team_value_format, formatter1.format(Math.round(teamPlayerValue / 100000) /(double) 10));
        wageTotalText.setText(wageValue);

        // Player values of the two offered clubs, read by id and rounded to millions with one
        // decimal like the header totals.
        double leftPlayerValue = databaseHelper.getTeamPlayerValue(leftTeamId);
        double rightPlayerValue = databaseHelper.getTeamPlayerValue(rightTeamId);

        leftMarketValueText.setText(formatter1.format(Math.round(leftPlayerValue / 100000) /(double) 10) + "M");

        rightMarketValueText.setText(formatter1.format(Math.round(rightPlayerValue/100000) /(double) 10) + "M");

        leftPriceText.setText(formatter1.format(leftTeamValue) + "M");

        rightPriceText.setText(formatter1.format(rightTeamValue) + "M");

        // The wage figure is appended as a plain integer, without grouping separators.
        leftAgeText.setText(getResources().getString(StringRes.offer_wages_label) + leftTeamWages);

        rightAgeText.setText(getResources().getString(StringRes.offer_wages_label) + rightTeamWages);

        int leftCapacity = databaseHelper.getStadiumMaxCapacity(leftTeamId);
        int rightCapacity = databaseHelper.getStadiumMaxCapacity(rightTeamId);

        // The training score is the sum of seven facility readings for the club. It only picks a
        // star band below, so the sum matters and not the individual values.
        int leftTrainings = databaseHelper.getTrainingGoalkeeping(leftTeamId) + databaseHelper.getTrainingDefending(leftTeamId)  + databaseHelper.getTrainingPassing(leftTeamId) + databaseHelper.getStadiumTrainingAttacking(leftTeamId) + databaseHelper.getStadiumTrainingSkill(leftTeamId) + databaseHelper.getTrainingPhysical(leftTeamId) + databaseHelper.getTrainingPace(leftTeamId);
        int rightTrainings = databaseHelper.getTrainingGoalkeeping(rightTeamId) + databaseHelper.getTrainingDefending(rightTeamId)  + databaseHelper.getTrainingPassing(rightTeamId) + databaseHelper.getStadiumTrainingAttacking(rightTeamId) + databaseHelper.getStadiumTrainingSkill(rightTeamId) + databaseHelper.getTrainingPhysical(rightTeamId) + databaseHelper.getTrainingPace(rightTeamId);

        // Closed after the last database read; the star bands and badges below use only values
        // already loaded.
        databaseHelper.close();

        // The bands are <11, 11–17, 18–24, 25–32 and 33+. Band k shows k full-star glyphs, so a
        // sum of 20 shows three.
        if (leftTrainings <11)
        {
            leftStarsText.setText(starFull+starEmpty+starEmpty+starEmpty+starEmpty);
        }
        else if (leftTrainings >=11 && leftTrainings < 18)
        {
            leftStarsText.setText(starFull+starFull+starEmpty+starEmpty+starEmpty);
        }
        else if (leftTrainings >=18 && leftTrainings < 25)
        {
            leftStarsText.setText(starFull+starFull+starFull+starEmpty+starEmpty);
        }
        else if (leftTrainings >=25 && leftTrainings < 33)
        {
            leftStarsText.setText(starFull+starFull+starFull+starFull+starEmpty);
        }
        else
        {
            leftStarsText.setText(starFull+starFull+starFull+starFull+starFull);
        }

        // Same five bands as the left club.
        if (rightTrainings <11)
        {
            rightStarsText.setText(starFull+starEmpty+starEmpty+starEmpty+starEmpty);
        }
        else if (rightTrainings >=11 && rightTrainings < 18)
        {
            rightStarsText.setText(starFull+starFull+starEmpty+starEmpty+starEmpty);
        }
        else if (rightTrainings >=18 && rightTrainings < 25)
        {
            rightStarsText.setText(starFull+starFull+starFull+starEmpty+starEmpty);
        }
        else if (rightTrainings >=25 && rightTrainings < 33)
        {
            rightStarsText.setText(starFull+starFull+starFull+starFull+starEmpty);
        }
        else
        {
            rightStarsText.setText(starFull+starFull+starFull+starFull+starFull);
        }

        leftTeamNameText.setText(leftTeamName);
        rightTeamNameText.setText(rightTeamName);

        // Reads the badge and colours by index leftTeamId - 1, which relies on the id ordering set
        // up by the earlier sort.
        int tier = (((ClubValuation)teams.get(leftTeamId-1)).getBadge());
        String primary = ((ClubValuation)teams.get(leftTeamId-1)).getPrimaryColor();
        String secondary =  ((ClubValuation) teams.get(leftTeamId - 1)).getSecondaryColor();
        Drawable cup;

        // Badges 0 and 2 tint the badge with the secondary colour and fill the circle with the
        // primary colour. Badge 1 and any other badge swap the two. Color.parseColor throws on a
        // malformed colour string.
        if (tier==0)
        {
            cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_0, null);
            // mutate gives this drawable its own state, so the MULTIPLY tint does not carry over
            // to other uses of the same badge resource.
            cup.mutate().setColorFilter(Color.parseColor(secondary), PorterDuff.Mode.MULTIPLY);
            leftFlagView.setImageDrawable(cup);
            leftColorCircle.setCircleColor(Color.parseColor(primary));
        }
        else if (tier==1)
        {
            cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_1, null);
            cup.mutate().setColorFilter(Color.parseColor(primary), PorterDuff.Mode.MULTIPLY);
            leftFlagView.setImageDrawable(cup);
            leftColorCircle.setCircleColor(Color.parseColor(secondary));
        }
        else if (tier==2)
        {
            cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_2, null);
            cup.mutate().setColorFilter(Color.parseColor(secondary), PorterDuff.Mode.MULTIPLY);
            leftFlagView.setImageDrawable(cup);
            leftColorCircle.setCircleColor(Color.parseColor(primary));
        }
        else
        {
            cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_3, null);
            cup.mutate().setColorFilter(Color.parseColor(primary), PorterDuff.Mode.MULTIPLY);
            leftFlagView.setImageDrawable(cup);
            leftColorCircle.setCircleColor(Color.parseColor(secondary));
        }

        // The right club uses the same badge-to-colour rule as the left one.
        int tier1 = (((ClubValuation)teams.get(rightTeamId-1)).getBadge());
        String primary1 = ((ClubValuation)teams.get(rightTeamId-1)).getPrimaryColor();
        String secondary1 =  ((ClubValuation) teams.get(rightTeamId - 1)).getSecondaryColor();
        Drawable cup1;

        if (tier1==0)
        {
            cup1 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_0, null);
            cup1.mutate().setColorFilter(Color.parseColor(secondary1), PorterDuff.Mode.MULTIPLY);
            rightFlagView.setImageDrawable(cup1);
            rightColorCircle.setCircleColor(Color.parseColor(primary1));
        }
        else if (tier1==1)
        {
            cup1 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_1, null);
            cup1.mutate().setColorFilter(Color.parseColor(primary1), PorterDuff.Mode.MULTIPLY);
            rightFlagView.setImageDrawable(cup1);
            rightColorCircle.setCircleColor(Color.parseColor(secondary1));
        }
        else if (tier1==2)
        {
            cup1 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_2, null);
            cup1.mutate().setColorFilter(Color.parseColor(secondary1), PorterDuff.Mode.MULTIPLY);
            rightFlagView.setImageDrawable(cup1);
            rightColorCircle.setCircleColor(Color.parseColor(primary1));
        }
        else
        {
            cup1 = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_3, null);
            cup1.mutate().setColorFilter(Color.parseColor(primary1), PorterDuff.Mode.MULTIPLY);
            rightFlagView.setImageDrawable(cup1);
            rightColorCircle.setCircleColor(Color.parseColor(secondary1));
        }

        // Capacities are whole numbers with the locale's grouping, so 45000 shows as "45,000" in
        // an English locale.
        leftCountText.setText(formatter0.format(leftCapacity));
        rightCountText.setText(formatter0.format(rightCapacity));
    }

    /**
     * Fills the panel for the manager and current club from manager and teams, so it must run
     * after loadTransferData. It also labels the stay button and dims that button when the manager
     * cannot stay.
     */
    private void bindSelectedTeamViews() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);

        Typeface myTypeface = androidx.core.content.res.ResourcesCompat.getFont(this, FontRes.star_font);
        starsText.setTypeface(myTypeface);

        // clubText shows the manager's nationality, and managerClubText further down shows the
        // club name.
        managerNameText.setText(manager.getName());
        clubText.setText(manager.getNationality());
        // The club name, badge and colour circle come from index userId - 1 and use the same
        // badge-to-colour rule as the offers. With no team, a placeholder text is shown and the
        // badge view is hidden.
        if (userId>0) {
            selectedTeamText.setText(

                    ((ClubValuation) teams.get(userId - 1)).getName()

            );

            int tier = (((ClubValuation)teams.get(userId-1)).getBadge());
            String primary = ((ClubValuation)teams.get(userId-1)).getPrimaryColor();
            String secondary =  ((ClubValuation) teams.get(userId - 1)).getSecondaryColor();
            Drawable cup;

            if (tier==0)
            {
                cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_0, null);
                cup.mutate().setColorFilter(Color.parseColor(secondary), PorterDuff.Mode.MULTIPLY);
                selectedFlagView.setImageDrawable(cup);
                selectedColorCircle.setCircleColor(Color.parseColor(primary));
            }
            else if (tier==1)
            {
                cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_1, null);
                cup.mutate().setColorFilter(Color.parseColor(primary), PorterDuff.Mode.MULTIPLY);
                selectedFlagView.setImageDrawable(cup);
                selectedColorCircle.setCircleColor(Color.parseColor(secondary));
            }
            else if (tier==2)
            {
                cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_2, null);
                cup.mutate().setColorFilter(Color.parseColor(secondary), PorterDuff.Mode.MULTIPLY);
                selectedFlagView.setImageDrawable(cup);
                selectedColorCircle.setCircleColor(Color.parseColor(primary));
            }
            else
            {
                cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.team_badge_3, null);
                cup.mutate().setColorFilter(Color.parseColor(primary), PorterDuff.Mode.MULTIPLY);
                selectedFlagView.setImageDrawable(cup);
                selectedColorCircle.setCircleColor(Color.parseColor(secondary));
            }
        }
        else
        {
            // Passing an int resource id makes TextView load the string resource itself.
            selectedTeamText.setText(StringRes.no_team);
            selectedFlagView.setVisibility(View.INVISIBLE);
        }

        // Nationality decides the flag; a name not listed in getFlagResId gets the default flag.
        int resID = this.getFlagResId(manager.getNationality());

        Drawable cup = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),resID, null);
        managerFlagView.setVisibility(View.VISIBLE);
        managerFlagView.setImageDrawable(cup);
        managerClubText.setText(userId > 0 ? ((ClubValuation) teams.get(userId - 1)).getName() : getString(StringRes.no_team));


        String starFull = getString(StringRes.star_full);
        String starEmpty = getString(StringRes.star_empty);

        // The manager rating n shows n full-star glyphs, and any value outside 1–4 shows five.
        // This is the same glyph rule as the training bands.
        if (manager.getStars() ==1 ) {
            starsText.setText(starFull+starEmpty+starEmpty+starEmpty+starEmpty);

        }
        else if(manager.getStars()==2){
            starsText.setText(starFull+starFull+starEmpty+starEmpty+starEmpty);
        }
        else if (manager.getStars()==3){
            starsText.setText(starFull+starFull+starFull+starEmpty+starEmpty);

        }
        else if(manager.getStars()==4){
            starsText.setText(starFull+starFull+starFull+starFull+starEmpty);
        }
        else {
            starsText.setText(starFull+starFull+starFull+starFull+starFull);
        }

        // The stay button is labelled with the current club's name. A getManobra value below 1 (0,
        // for example) leaves it dimmed and unclickable, so staying is not possible.
        String unlockMessage = getResources().getString(StringRes.stay_button_format, ((ClubValuation) teams.get(userId - 1)).getName());
        leftTransferButton.setText(unlockMessage);
        if(manager.getManobra()<1){
            leftTransferButton.setAlpha(0.35f);
            leftTransferButton.setClickable(false);
        }
    }

    /**
     * Moves the user's manager to newTeamId. It copies the new club's formation, releases that
     * club's current manager, reassigns the user's manager, records the new user team and name,
     * swaps CPU control between the old and new clubs, and rewrites the managers table.
     */
    private void applyTransfer(int newTeamId, String newTeamName) {
        FormationDatabase formationDatabaseHelper = new FormationDatabase(this);
        // The new club's formation is read and written back with first argument 0 before any
        // manager changes.
        Formation formation = formationDatabaseHelper.getFormationByTeam(newTeamId);
        formationDatabaseHelper.updateFormation(0,formation);
        formationDatabaseHelper.close();

        // This release loop must run before the reassignment loop below. If the user's manager
        // were moved first, its team id would equal newTeamId and this loop would release it too.
        for (int i=0; i<managers.size(); i++)
        {
            // A released manager gets team 0, margin 13, one more sack and one more job change.
            if (((Manager)managers.get(i)).getTeamId()==newTeamId)
            {
                ((Manager)managers.get(i)).setTeamId(0);
                ((Manager) managers.get(i)).setActive(false);
                ((Manager) managers.get(i)).setManobra(13);
                ((Manager) managers.get(i)).setTimesSacked(((Manager) managers.get(i)).getTimesSacked()+1);
                ((Manager) managers.get(i)).setJobChanges(((Manager) managers.get(i)).getJobChanges()+1);
            }
        }

        for (int i=0; i<managers.size();i++)
        {
            // The user's manager stays active with margin 20. Only the job changes go up, not the
            // sacks.
            if (((Manager)managers.get(i)).getTeamId()==userId)
            {
                ((Manager)managers.get(i)).setTeamId(newTeamId);
                ((Manager) managers.get(i)).setActive(true);
                ((Manager) managers.get(i)).setManobra(20);
                ((Manager) managers.get(i)).setJobChanges(((Manager) managers.get(i)).getJobChanges()+1);
            }
        }

        SeasonDatabase gameDao = new SeasonDatabase(this);
        // Read before setUserTeam overwrites it, because the old club must be handed to CPU
        // control below.
        int previousTeamId = gameDao.getUserId();
        gameDao.setUserTeam(newTeamId);
        gameDao.setTeamName(newTeamName);
        gameDao.close();

        GameDatabase gameDatabase = new GameDatabase(this);
        // The old club goes to the CPU and the new club to the user, so exactly these two flags
        // change.
        gameDatabase.setCpuControlled(true, previousTeamId);
        gameDatabase.setCpuControlled(false, newTeamId);
        // Managers are cleared and reinserted from the edited list, so any manager change not in
        // managers would be lost.
        gameDatabase.deleteManagers();
        gameDatabase.insertManagers(managers);
        gameDatabase.close();
    }

    /**
     * Exact, case-sensitive match on the nationality string, so "france" or "USA" falls through to
     * the default flag. A null argument makes a Java string switch throw NullPointerException.
     */
    private int getFlagResId(String customValue) {
        switch (customValue) {
            case "Afghanistan": return DrawableRes.flag_afghanistan;
            case "Albania": return DrawableRes.flag_albania;
            case "Algeria": return DrawableRes.flag_algeria;
            case "Andorra": return DrawableRes.flag_andorra;
            case "Angola": return DrawableRes.flag_angola;
            case "Antigua and Barbuda": return DrawableRes.flag_antigua_and_barbuda;
            case "Argentina": return DrawableRes.flag_argentina;
            case "Armenia": return DrawableRes.flag_armenia;
            case "Austria": return DrawableRes.flag_austria;
            case "Australia": return DrawableRes.flag_australia;
            case "Azerbaijan": return DrawableRes.flag_azerbaijan;
            case "Bahamas": return DrawableRes.flag_bahamas;
            case "Bahrain": return DrawableRes.flag_bahrain;
            case "Bangladesh": return DrawableRes.flag_bangladesh;
            case "Barbados": return DrawableRes.flag_barbados;
            case "Belarus": return DrawableRes.flag_belarus;
            case "Belgium": return DrawableRes.flag_belgium;
            case "Belize": return DrawableRes.flag_belize;
            case "Benin": return DrawableRes.flag_benin;
            case "Bolivia": return DrawableRes.flag_bolivia;
            case "Bosnia and Herzegovina": return DrawableRes.flag_bosnia_and_herzegovina;
            case "Botswana": return DrawableRes.flag_botswana;
            case "Bhutan": return DrawableRes.flag_bhutan;
            case "Brazil": return DrawableRes.flag_brazil;
            case "Brunei": return DrawableRes.flag_brunei;
            case "Bulgaria": return DrawableRes.flag_bulgaria;
            case "Burkina Faso": return DrawableRes.flag_burkina_faso;
            case "Burundi": return DrawableRes.flag_burundi;
            case "Cambodia": return DrawableRes.flag_cambodia;
            case "Cameroon": return DrawableRes.flag_cameroon;
            case "Canada": return DrawableRes.flag_canada;
            case "Cape Verde": return DrawableRes.flag_cape_verde;
            case "Central African Republic": return DrawableRes.flag_central_african_republic;
            case "Chad": return DrawableRes.flag_chad;
            case "Chile": return DrawableRes.flag_chile;
            case "China": return DrawableRes.flag_china;
            case "Colombia": return DrawableRes.flag_colombia;
            case "Comoros": return DrawableRes.flag_comoros;
            case "Congo (Republic)": return DrawableRes.flag_congo_republic;
            case "Costa Rica": return DrawableRes.flag_costa_rica;
            case "Croatia": return DrawableRes.flag_croatia;
            case "Cuba": return DrawableRes.flag_cuba;
            case "Cyprus": return DrawableRes.flag_cyprus;
            case "Czech Republic": return DrawableRes.flag_czech_republic;
            case "DR Congo": return DrawableRes.flag_dr_congo;
            case "Denmark": return DrawableRes.flag_denmark;
            case "Djibouti": return DrawableRes.flag_djibouti;
            case "Dominica": return DrawableRes.flag_dominica;
            case "Dominican Republic": return DrawableRes.flag_dominican_republic;
            case "East-Timor": return DrawableRes.flag_east_timor;
            case "Ecuador": return DrawableRes.flag_ecuador;
            case "Egypt": return DrawableRes.flag_egypt;
            case "El-Salvador": return DrawableRes.flag_el_salvador;
            case "Equatorial Guinea": return DrawableRes.flag_equatorial_guinea;
            case "Eritrea": return DrawableRes.flag_eritrea;
            case "Estonia": return DrawableRes.flag_estonia;
            case "Ethiopia": return DrawableRes.flag_ethiopia;
            case "Fiji": return DrawableRes.flag_fiji;
            case "Finland": return DrawableRes.flag_finland;
            case "France": return DrawableRes.flag_france;
            case "Gabon": return DrawableRes.flag_gabon;
            case "Gambia": return DrawableRes.flag_gambia;
            case "Georgia": return DrawableRes.flag_georgia;
            case "Germany": return DrawableRes.flag_germany;
            case "Ghana": return DrawableRes.flag_ghana;
            case "Greece": return DrawableRes.flag_greece;
            case "Grenada": return DrawableRes.flag_grenada;
            case "Guatemala": return DrawableRes.flag_guatemala;
            case "Guinea-Bissau": return DrawableRes.flag_guinea_bissau;
            case "Guyana": return DrawableRes.flag_guyana;
            case "Guinea": return DrawableRes.flag_guinea;
            case "Haiti": return DrawableRes.flag_haiti;
            case "Honduras": return DrawableRes.flag_honduras;
            case "Hungary": return DrawableRes.flag_hungary;
            case "Iceland": return DrawableRes.flag_iceland;
            case "India": return DrawableRes.flag_india;
            case "Indonesia": return DrawableRes.flag_indonesia;
            case "Iran": return DrawableRes.flag_iran;
            case "Iraq": return DrawableRes.flag_iraq;
            case "Ireland": return DrawableRes.flag_ireland;
            case "Israel": return DrawableRes.flag_israel;
            case "Italy": return DrawableRes.flag_italy;
            case "Ivory Coast": return DrawableRes.flag_ivory_coast;
            case "Jamaica": return DrawableRes.flag_jamaica;
            case "Japan": return DrawableRes.flag_japan;
            case "Jordan": return DrawableRes.flag_jordan;
            case "Kazakhstan": return DrawableRes.flag_kazakhstan;
            case "Kenya": return DrawableRes.flag_kenya;
            case "Kiribati": return DrawableRes.flag_kiribati;
            case "North Korea": return DrawableRes.flag_north_korea;
            case "South Korea": return DrawableRes.flag_south_korea;
            case "Kosovo": return DrawableRes.flag_kosovo;
            case "Kuwait": return DrawableRes.flag_kuwait;
            case "Kyrgyzstan": return DrawableRes.flag_kyrgyzstan;
            case "Laos": return DrawableRes.flag_laos;
            case "Latvia": return DrawableRes.flag_latvia;
            case "Lebanon": return DrawableRes.flag_lebanon;
            case "Lesotho": return DrawableRes.flag_lesotho;
            case "Liberia": return DrawableRes.flag_liberia;
            case "Libya": return DrawableRes.flag_libya;
            case "Liechtenstein": return DrawableRes.flag_liechtenstein;
            case "Lithuania": return DrawableRes.flag_lithuania;
            case "Luxembourg": return DrawableRes.flag_luxembourg;
            case "Macedonia": return DrawableRes.flag_macedonia;
            case "Madagascar": return DrawableRes.flag_madagascar;
            case "Malawi": return DrawableRes.flag_malawi;
            case "Malaysia": return DrawableRes.flag_malaysia;
            case "Maldives": return DrawableRes.flag_maldives;
            case "Mali": return DrawableRes.flag_mali;
            case "Malta": return DrawableRes.flag_malta;
            case "Marshall Islands": return DrawableRes.flag_marshall_islands;
            case "Mauritania": return DrawableRes.flag_mauritania;
            case "Mauritius": return DrawableRes.flag_mauritius;
            case "Mexico": return DrawableRes.flag_mexico;
            case "Micronesia (Federated)": return DrawableRes.flag_micronesia;
            case "Moldova": return DrawableRes.flag_moldova;
            case "Monaco": return DrawableRes.flag_monaco;
            case "Mongolia": return DrawableRes.flag_mongolia;
            case "Montenegro": return DrawableRes.flag_montenegro;
            case "Morocco": return DrawableRes.flag_morocco;
            case "Myanmar": return DrawableRes.flag_myanmar;
            case "Mozambique": return DrawableRes.flag_mozambique;
            case "Namibia": return DrawableRes.flag_namibia;
            case "Nauru": return DrawableRes.flag_nauru;
            case "Nepal": return DrawableRes.flag_nepal;
            case "Netherlands": return DrawableRes.flag_netherlands;
            case "New Zealand": return DrawableRes.flag_new_zealand;
            case "Nicaragua": return DrawableRes.flag_nicaragua;
            case "Niger": return DrawableRes.flag_niger;
            case "Nigeria": return DrawableRes.flag_nigeria;
            case "Northern Ireland": return DrawableRes.flag_northern_ireland;
            case "Norway": return DrawableRes.flag_norway;
            case "Oman": return DrawableRes.flag_oman;
            case "Pakistan": return DrawableRes.flag_pakistan;
            case "Palau": return DrawableRes.flag_palau;
            case "Panama": return DrawableRes.flag_panama;
            case "Papua New Guinea": return DrawableRes.flag_papua_new_guinea;
            case "Paraguay": return DrawableRes.flag_paraguay;
            case "Peru": return DrawableRes.flag_peru;
            case "Philippines": return DrawableRes.flag_philippines;
            case "Poland": return DrawableRes.flag_poland;
            case "Portugal": return DrawableRes.flag_portugal;
            case "Qatar": return DrawableRes.flag_qatar;
            case "Romania": return DrawableRes.flag_romania;
            case "Russia": return DrawableRes.flag_russia;
            case "Rwanda": return DrawableRes.flag_rwanda;
            case "Saint Kitts and Nevis": return DrawableRes.flag_saint_kitts_and_nevis;
            case "Saint Lucia": return DrawableRes.flag_saint_lucia;
            case "Saint Vincent and the Grenadines": return DrawableRes.flag_saint_vincent_and_the_grenadines;
            case "Samoa": return DrawableRes.flag_samoa;
            case "San Marino": return DrawableRes.flag_san_marino;
            case "São Tomé and Principe": return DrawableRes.flag_sao_tome_and_principe;
            case "Saudi Arabia": return DrawableRes.flag_saudi_arabia;
            case "Senegal": return DrawableRes.flag_senegal;
            case "Serbia": return DrawableRes.flag_serbia;
            case "Seychelles": return DrawableRes.flag_seychelles;
            case "Sierra-Leone": return DrawableRes.flag_sierra_leone;
            case "Singapore": return DrawableRes.flag_singapore;
            case "Slovakia": return DrawableRes.flag_slovakia;
            case "Slovenia": return DrawableRes.flag_slovenia;
            case "Solomon Islands": return DrawableRes.flag_solomon_islands;
            case "Somalia": return DrawableRes.flag_somalia;
            case "South Africa": return DrawableRes.flag_south_africa;
            case "South Sudan": return DrawableRes.flag_south_sudan;
            case "Spain": return DrawableRes.flag_spain;
            case "Sri Lanka": return DrawableRes.flag_sri_lanka;
            case "Sudan": return DrawableRes.flag_sudan;
            case "Suriname": return DrawableRes.flag_suriname;
            case "Swaziland": return DrawableRes.flag_swaziland;
            case "Sweden": return DrawableRes.flag_sweden;
            case "Switzerland": return DrawableRes.flag_switzerland;
            case "Syria": return DrawableRes.flag_syria;
            case "Taiwan": return DrawableRes.flag_taiwan;
            case "Tajikistan": return DrawableRes.flag_tajikistan;
            case "Tanzania": return DrawableRes.flag_tanzania;
            case "Thailand": return DrawableRes.flag_thailand;
            case "Togo": return DrawableRes.flag_togo;
            case "Tonga": return DrawableRes.flag_tonga;
            case "Trinidad and Tobago": return DrawableRes.flag_trinidad_and_tobago;
            case "Tuvalu": return DrawableRes.flag_tuvalu;
            case "Tunisia": return DrawableRes.flag_tunisia;
            case "Turkey": return DrawableRes.flag_turkey;
            case "Turkmenistan": return DrawableRes.flag_turkmenistan;
            case "Uganda": return DrawableRes.flag_uganda;
            case "Ukraine": return DrawableRes.flag_ukraine;
            case "United Arab Emirates": return DrawableRes.flag_united_arab_emirates;
            case "United States of America": return DrawableRes.flag_united_states;
            case "Uruguay": return DrawableRes.flag_uruguay;
            case "Uzbekistan": return DrawableRes.flag_uzbekistan;
            case "Vanuatu": return DrawableRes.flag_vanuatu;
            case "Vatican City": return DrawableRes.flag_vatican_city;
            case "Venezuela": return DrawableRes.flag_venezuela;
            case "Vietnam": return DrawableRes.flag_vietnam;
            case "Wales": return DrawableRes.flag_wales;
            case "Yemen": return DrawableRes.flag_yemen;
            case "Zambia": return DrawableRes.flag_zambia;
            case "England": return DrawableRes.flag_england;
            case "Scotland": return DrawableRes.flag_scotland;
            default:
                // Any nationality missing from the list above ends up here rather than failing.
                return DrawableRes.flag_default;
        }
    }

    /**
     * case_id 1 confirms the left offer, 2 the right offer, and any other value the stay option.
     * Every dialog is non-cancelable, so only its buttons close it, and "no" just dismisses it,
     * leaving the screen as it was.
     */
    private void showTransferDialog(int case_id) {
        if (case_id == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.dialog_theme);

            builder.setTitle(getResources().getString(StringRes.confirm_dialog_title));
            // Names the current club and the offered club, both looked up by index id - 1 in
            // teams.
            builder.setMessage(getResources().getString(StringRes.transfer_confirm_message, ((ClubValuation) teams.get(userId - 1)).getName(), ((ClubValuation) teams.get(leftTeamId - 1)).getName()));

            builder.setNegativeButton(getResources().getString(StringRes.dialog_no), (DialogInterface arg0, int arg1) -> arg0.cancel());

            // The transfer is applied only from the positive button, after the user confirms.
            builder.setPositiveButton(getResources().getString(StringRes.dialog_yes), (DialogInterface arg0, int arg1) -> EndOfSeason_Jobs.this.confirmLeftTransfer(arg0, arg1));
            builder.setCancelable(false);

            builder.create().show();
        }
        else if (case_id == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.dialog_theme);

            builder.setTitle(getResources().getString(StringRes.confirm_dialog_title));
            builder.setMessage(getResources().getString(StringRes.transfer_confirm_message, ((ClubValuation) teams.get(userId - 1)).getName(), ((ClubValuation) teams.get(rightTeamId - 1)).getName()));

            builder.setNegativeButton(getResources().getString(StringRes.dialog_no), (DialogInterface arg0, int arg1) -> arg0.cancel());
            builder.setPositiveButton(getResources().getString(StringRes.dialog_yes), (DialogInterface arg0, int arg1) -> EndOfSeason_Jobs.this.confirmRightTransfer(arg0, arg1));
            builder.setCancelable(false);

            builder.create().show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.dialog_theme);

            builder.setTitle(getResources().getString(StringRes.confirm_dialog_title));
            builder.setMessage(getResources().getString(StringRes.stay_confirm_message, ((ClubValuation) teams.get(userId - 1)).getName()));

            builder.setNegativeButton(getResources().getString(StringRes.dialog_no), (DialogInterface arg0, int arg1) -> arg0.cancel());
            // Staying confirms straight to the news screen with no writes.
            builder.setPositiveButton(getResources().getString(StringRes.dialog_yes), (DialogInterface arg0, int arg1) -> EndOfSeason_Jobs.this.cancelAndOpenNews(arg0, arg1));
            builder.setCancelable(false);

            builder.create().show();
        }
    }

    /**
     * Passes userId under the "id_user" extra and finishes this screen, so back navigation cannot
     * return to the offers.
     */
    private void openChooseTeam() {
        Intent openEOSChooseTeamActivity = new Intent(EndOfSeason_Jobs.this, EndOfSeason_Jobs_ChooseTeam.class);
        openEOSChooseTeamActivity.putExtra("id_user", userId);
        EndOfSeason_Jobs.this.startActivity(openEOSChooseTeamActivity);
        EndOfSeason_Jobs.this.finish();
    }

    /**
     * Opens the coin store without finishing, so this screen is still underneath when the store
     * closes.
     */
    @Override
    public void openStore() {
        startActivity(new Intent(this, StoreCoins_v6.class));
    }

    /**
     * Finishes this screen after starting the news screen, so every confirmed choice leaves the
     * offers behind for good.
     */
    private void openNews() {
        Intent openEOSNewsActivity = new Intent(this, EndOfSeason_News.class);
        EndOfSeason_Jobs.this.startActivity(openEOSNewsActivity);
        EndOfSeason_Jobs.this.finish();
    }

    /**
     * The database changes finish before the dialog closes and the screen changes;
     * confirmRightTransfer does the same for the right offer.
     */
    private void confirmLeftTransfer(DialogInterface arg0, int arg1) {
        applyTransfer(leftTeamId, leftTeamName);
        arg0.cancel();
        openNews();
    }

    private void confirmRightTransfer(DialogInterface arg0, int arg1) {
        applyTransfer(rightTeamId, rightTeamName);
        arg0.cancel();
        openNews();
    }

    /**
     * A successful unlock replaces both offers with a free team choice on the next screen.
     */
    @Override
    public void onUnlockSuccess() {
        openChooseTeam();
    }

    @Override
    public void onUnlockDismissed() { /* no-op */ }

    /**
     * Only shows a toast and never calls the superclass, so the back button cannot leave this
     * screen; the dialogs are the only way out.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(StringRes.back_disabled_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * The left button, labelled with the current club, opens the stay dialog (0). The centre
     * button opens the left offer (1), and the right button opens the right offer (2).
     */
    @Override public void onClick(View view)
    {
        if (view == leftTransferButton)
        {
            showTransferDialog(0);
        }
        if (view == centerTransferButton)
        {
            showTransferDialog(1);
        }
        if (view == rightTransferButton)
        {
            showTransferDialog(2);
        }
        if (view == unlockButton)
        {
            // The coin balance is read and the helper closed before the dialog opens, so the
            // dialog works from this snapshot.
            CoinsDbHelper balanceDB = new CoinsDbHelper(this);
            int coins = balanceDB.getCoins();
            balanceDB.close();

            new UnlockDialog(coins).show(getSupportFragmentManager(), "unlockDialog_eos");
        }
    }

    /**
     * Forces a font scale of 1.0, so the system font-size setting does not resize this screen's
     * text.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration overrideConfig = new Configuration(newBase.getResources().getConfiguration());
        overrideConfig.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is drawn edge to edge from the start.
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.end_of_season_jobs);

        managerNameText = (TextView) findViewById(IdRes.manager_name_text);
        selectedTeamText = (TextView) findViewById(IdRes.selected_team_text);
        starsText = (TextView) findViewById(IdRes.stars_text);
        clubText = (TextView) findViewById(IdRes.club_text);

        selectedFlagView = (ImageView) findViewById(IdRes.selected_flag_view);
        leftFlagView = (ImageView) findViewById(IdRes.left_flag_view);
        rightFlagView = (ImageView) findViewById(IdRes.right_flag_view);
        managerFlagView = (ImageView) findViewById(IdRes.manager_flag_view);

        managerClubText = (TextView) findViewById(IdRes.manager_club_text);
        marketTotalText = (TextView) findViewById(IdRes.market_total_text);

        leftTeamNameText = (TextView) findViewById(IdRes.left_team_name_text);
        rightTeamNameText = (TextView) findViewById(IdRes.right_team_name_text);

        leftPriceText = (TextView) findViewById(IdRes.left_price_text);
        rightPriceText = (TextView) findViewById(IdRes.right_price_text);

        wageTotalText = (TextView) findViewById(IdRes.wage_total_text);
        leftMarketValueText = (TextView) findViewById(IdRes.left_market_value_text);
        rightMarketValueText = (TextView) findViewById(IdRes.right_market_value_text);

        leftAgeText = (TextView) findViewById(IdRes.left_age_text);
        rightAgeText = (TextView) findViewById(IdRes.right_age_text);

        leftCountText = (TextView) findViewById(IdRes.left_count_text);
        rightCountText = (TextView) findViewById(IdRes.right_count_text);

        leftStarsText = (TextView) findViewById(IdRes.left_stars_text);
        rightStarsText = (TextView) findViewById(IdRes.right_stars_text);

        leftTransferButton = (Button) findViewById(IdRes.left_transfer_button);
        unlockButton = (Button) findViewById(IdRes.unlock_button);
        centerTransferButton = (Button) findViewById(IdRes.center_transfer_button);
        rightTransferButton = (Button) findViewById(IdRes.right_transfer_button);

        selectedColorCircle = (CustomCircleView)findViewById(IdRes.selected_color_circle);
        leftColorCircle = (CustomCircleView)findViewById(IdRes.left_color_circle);
        rightColorCircle = (CustomCircleView)findViewById(IdRes.right_color_circle);

        // All four buttons route to onClick, which tells them apart by view identity.
        leftTransferButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        centerTransferButton.setOnClickListener(this);
        rightTransferButton.setOnClickListener(this);

        // A missing or zero "user_id" extra falls back to the user id stored in SeasonDatabase.
        userId = getIntent().getIntExtra("user_id", 0);
        if (userId==0) {
            SeasonDatabase gameDao = new SeasonDatabase(this);
            userId = gameDao.getUserId();
            gameDao.close();
        }
        // loadTransferData sets manager and teams, which bindSelectedTeamViews dereferences, so
        // these two calls must stay in this order.
        loadTransferData();
        bindSelectedTeamViews();
    }
}
