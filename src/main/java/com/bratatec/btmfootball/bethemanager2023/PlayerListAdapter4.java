/*
 * Fills one list row per loan contract with the loaned player's name, team, wage terms,
 * availability, skill ratings and role, plus a profile button and a loan negotiation button. Each
 * row's player is found by taking the player id from the LoanContract at that position and looking
 * it up in the player map, and its team name by looking up the contract's team id in the team map.
 * Shortlisted ids are loaded from the database once in the constructor, and every row is checked
 * against them. If the contract list and the player map are empty or differ in size, a single
 * sized placeholder row is shown instead. The negotiation button opens a non-cancelable dialog
 * whose confirm action starts a goalkeeper or an outfield negotiation screen, depending on the
 * player's position.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Raw ArrayAdapter whose backing list holds LoanContract objects; getView casts each element to
 * LoanContract and each player map value to Player.
 */
public class PlayerListAdapter4 extends ArrayAdapter
{

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips findViewById. Several
     * views are reused for different data: goalkeepers show reflexes, handling and kicking in the
     * Crossing, Passing and Heading views, and Concentration shows availability.
     */
    private static class RowHolder{

        TextView Player;
        TextView Team;
        TextView Position;
        TextView WageOffer;TextView YearsOffer;TextView WageMatch;
        TextView PlayerStatus; TextView InjuredDays;
        TextView Crossing; TextView Marking; TextView Passing; TextView Tackling;
        TextView FirstTouch; TextView Heading; TextView Stamina;
        TextView Consistency;TextView Concentration;
        Button buttonLetters; Button buttonViewProfile;
        TextView DefendingSkill; TextView PassingSkill; TextView AttackingSkill; TextView AerialSkill;
        TextView ReflexesSkill; TextView HandlingSkill;

        /**
         * Label above the first skill value: crossing for outfield players, reflexes for
         * goalkeepers.
         */
        TextView TextSearchInfo_19;
    }

    /**
     * Used for inflating, resources, colors, drawables, dialogs and starting activities, so it
     * must be able to start activities.
     */
    private final Context context;
    /**
     * LoanContract list that drives the rows; getView reads each element's player id and team id.
     */
    private final ArrayList players;
    /**
     * Player objects keyed by player id. getView expects one entry per contract, and a size
     * mismatch switches to the placeholder row.
     */
    private final HashMap playersById;
    /**
     * Team display names keyed by team id, read as the row's team text.
     */
    private final HashMap teamNames;
    /**
     * Ids shortlisted by teamId, read once at construction, so a later shortlist change shows only
     * in a new adapter.
     */
    private final ArrayList shortlistIds;
    /**
     * Team that owns the list; contracts with this team id get a disabled negotiation button.
     */
    private final int teamId;
    /**
     * A count that disables negotiation for every row once it reaches 25.
     */
    private final int limit;
    private final int columnMode;// values above 1 show the wage match column

    /**
     * Passes 0 as the layout resource to super because getView inflates its own layouts and never
     * asks ArrayAdapter to build a row.
     */
    PlayerListAdapter4(Context context, ArrayList players, HashMap playersdata, HashMap teams, int TeamId, int limit, int columnMode){

        super(context, 0, players);
        this.context = context;
        this.players = players;
        this.teamNames = teams;
        this.playersById = playersdata;
        this.teamId = TeamId;
        this.limit = limit;
        this.columnMode = columnMode;

        // Opens the database only to read the shortlist and closes it at once, so no handle
        // outlives construction.
        DatabaseHelper myDb = new DatabaseHelper(context);
        shortlistIds =  myDb.getShortlistIds(teamId);
        myDb.close();
    }

    /**
     * Reports one item for an empty list, so getView is still called once and can draw the
     * placeholder row instead of leaving the list blank.
     */
    @Override
    public int getCount() {
        if (!players.isEmpty()) {
            return players.size();
        } else {
            return 1;
        }
    }

    /**
     * Uses the row index as the id, so ids shift whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or rebinds one row. Every value is read fresh from the maps on each call, and every
     * view whose content depends on the player type is set in both branches, because a recycled
     * row may still show the previous player's data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Formatter with no fraction digits in the device locale, used for wages, contract years
        // and ratings; for example 1234.6 would show as 1,235 in an English locale.
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        // show a placeholder row when the data is missing or out of step, to avoid an IndexOutOfBoundsException
        if(players.isEmpty() || playersById.isEmpty() || players.size() != playersById.size() || position >= playersById.size()){
            LayoutInflater inflater2 = (LayoutInflater)getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row2 =  inflater2.inflate(LayoutIds.empty_row, parent, false);
            // Splits the parent's height evenly over getCount(). With an empty list the count is
            // 1, so a 900 px parent gives one 900 px placeholder. With three contracts but a
            // mismatched map, each placeholder gets 300 px.
            row2.getLayoutParams().height = parent.getHeight()/(getCount());
            row2.requestLayout();
            return row2;
        }

        RowHolder Holder;
        // A convertView without a RowHolder tag may be a recycled placeholder row, which has a
        // different layout, so a fresh player row is inflated instead of reusing it.
        if(row == null || !(row.getTag() instanceof RowHolder)) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(LayoutIds.player_row, parent,
                    false);
            Holder = new RowHolder();
            Holder.Player = row.findViewById(ResourceIds2.player_name);
            Holder.Team = row.findViewById(ResourceIds2.team_name);
            Holder.PlayerStatus = row.findViewById(ResourceIds2.player_status);
            Holder.InjuredDays = row.findViewById(ResourceIds2.injured_days);
            Holder.Position = row.findViewById(ResourceIds2.position);
            Holder.WageOffer = row.findViewById(ResourceIds2.wage_offer);
            Holder.YearsOffer = row.findViewById(ResourceIds2.years_offer);
            Holder.Crossing = row.findViewById(ResourceIds2.crossing);
            Holder.Marking = row.findViewById(ResourceIds2.marking);
            Holder.Passing = row.findViewById(ResourceIds2.passing);
            Holder.Tackling = row.findViewById(ResourceIds2.tackling);
            Holder.Stamina = row.findViewById(ResourceIds2.stamina);
            Holder.Heading = row.findViewById(ResourceIds2.heading);
            Holder.FirstTouch = row.findViewById(ResourceIds2.first_touch);
            Holder.Consistency = row.findViewById(ResourceIds2.consistency);
            Holder.Concentration = row.findViewById(ResourceIds2.concentration);
            Holder.TextSearchInfo_19 = row.findViewById(ResourceIds2.text_search_info_19);
            Holder.DefendingSkill = row.findViewById(ResourceIds2.defending_skill);
            Holder.PassingSkill = row.findViewById(ResourceIds2.passing_skill);
            Holder.AttackingSkill = row.findViewById(ResourceIds2.attacking_skill);
            Holder.AerialSkill = row.findViewById(ResourceIds2.aerial_skill);
            Holder.ReflexesSkill = row.findViewById(ResourceIds2.reflexes_skill);
            Holder.HandlingSkill = row.findViewById(ResourceIds2.handling_skill);
            Holder.WageMatch = row.findViewById(ResourceIds2.wage_match);
            Holder.buttonViewProfile = row.findViewById(ResourceIds2.button_view_profile);
            Holder.buttonLetters = row.findViewById(ResourceIds2.button_letters);

            // Storing the holder in the tag is what lets later calls take the else branch and
            // reuse these lookups.
            row.setTag(Holder);
        }else{
            Holder = (RowHolder) row.getTag();
        }
        
        // Scans every shortlisted id and sets the flag on a match; the result only feeds whether
        // the negotiation button is enabled.
        boolean is_in_shortlist = false;
        for(int k=0; k<shortlistIds.size(); k++)
        {
            // Unboxes the raw list element to int, so the list must hold Integer values or the
            // cast throws.
            if((int)shortlistIds.get(k) == ((LoanContract) players.get(position)).getPlayerId()) {
                is_in_shortlist = true;
            }
        }

        // The player map lookup relies on the contract's player id being a key; a missing key
        // returns null and the getName call would fail.
        Holder.Player.setText( ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getName() );
        // Shows the lending team's name from the team map by the contract's team id.
        Holder.Team.setText( (CharSequence) teamNames.get(((LoanContract) players.get(position)).getTeamId()) );

        // Injury days and position views are always hidden in this list.
        Holder.InjuredDays.setVisibility(View.INVISIBLE);
        Holder.Position.setVisibility(View.INVISIBLE);
        // Wage and contract years come from the Player record, not from the LoanContract.
        Holder.WageOffer.setText( df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getWage()) );
        Holder.YearsOffer.setText( df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getContractYears()) );
        // With columnMode 2 or more the wage match value is filled in; otherwise both the wage
        // match view and the handling skill view are hidden.
        if(columnMode > 1)
        {
            Holder.WageMatch.setText( df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getWageMatch()) );
        }else{
            Holder.HandlingSkill.setVisibility(View.INVISIBLE);
            Holder.WageMatch.setVisibility(View.INVISIBLE);
        }

        // Starts from the shortlist flag, then adds the limit and own-team conditions below; any
        // one of the three disables the button.
        boolean disable_negotiation = is_in_shortlist;

        if(limit>=25) {disable_negotiation = true;}//--no action available once the limit reaches 25
        if(teamId == ((LoanContract) players.get(position)).getTeamId()) {disable_negotiation = true;}//--no action available for players of the team itself

        // A disabled button stays visible but faded to 35% opacity and stops taking clicks; an
        // enabled one is restored to full opacity, since recycled rows may carry the faded state.
        if(disable_negotiation) {Holder.buttonLetters.setAlpha(.35f); Holder.buttonLetters.setClickable(false);}else{Holder.buttonLetters.setAlpha(1f); Holder.buttonLetters.setClickable(true);}

        // Maps availability 0 to 3 to the top, middle, low and bottom level text and color in the
        // Concentration view; any other value sets nothing here, so the view keeps whatever it
        // held.
        if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getAvailability() == 0) {Holder.Concentration.setText(context.getResources().getString(StringRes.level_top).toUpperCase()); Holder.Concentration.setTextColor(ContextCompat.getColor(context, ColorIds.level_top));}

        else if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getAvailability() == 1) {Holder.Concentration.setText(context.getResources().getString(StringRes.level_middle).toUpperCase()); Holder.Concentration.setTextColor(ContextCompat.getColor(context, ColorIds.level_middle));}

        else if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getAvailability() == 2) {Holder.Concentration.setText(context.getResources().getString(StringRes.level_low).toUpperCase()); Holder.Concentration.setTextColor(ContextCompat.getColor(context, ColorIds.level_low));}

        else if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getAvailability() == 3) {Holder.Concentration.setText(context.getResources().getString(StringRes.level_bottom).toUpperCase()); Holder.Concentration.setTextColor(ContextCompat.getColor(context, ColorIds.level_bottom));}


        /////--- skills
        if ( ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() > 0) {
            // A position above 0 marks an outfield player, so the six skill labels read crossing,
            // marking, passing, tackling, heading and stamina.
            Holder.TextSearchInfo_19.setText(context.getResources().getString(StringRes.label_crossing).toUpperCase());
            Holder.DefendingSkill.setText(context.getResources().getString(StringRes.label_marking).toUpperCase());
            Holder.PassingSkill.setText(context.getResources().getString(StringRes.label_passing).toUpperCase());
            Holder.AttackingSkill.setText(context.getResources().getString(StringRes.label_tackling).toUpperCase());
            Holder.AerialSkill.setText(context.getResources().getString(StringRes.label_heading).toUpperCase());
            Holder.ReflexesSkill.setText(context.getResources().getString(StringRes.label_stamina).toUpperCase());
            /////--- skills values
            
            Holder.Crossing.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing()));
            // Each skill value is formatted with no decimals before it is shown.
            Holder.Marking.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking()));
            Holder.Passing.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing()));
            Holder.Tackling.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getTackling()));
            Holder.Heading.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHeading()));
            Holder.Stamina.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getStamina()));

            // Rating bands used for every skill below: 25 or less very low, 26 to 45 low, 46 to 65
            // medium, 66 to 79 good, 80 to 89 very good, 90 or more excellent. For example,
            // marking 80 fails the first four tests and passes the 80 to 89 test, giving the very
            // good drawable.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() <= 25){
                Holder.Marking.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking()>25 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() <= 45) {
                Holder.Marking.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() > 45 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() <= 65) {
                Holder.Marking.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() > 65 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() <= 79) {
                Holder.Marking.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() > 79 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getMarking() < 90) {
                Holder.Marking.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Marking.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            // Crossing uses the same bands as marking: a value of 45 passes the 26 to 45 test and
            // gets the low drawable.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() <= 25){
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing()> 25 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() <= 45) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() > 45 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() <= 65) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() > 65 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() <= 79) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() > 79 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getCrossing() < 90) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            // Passing uses the same bands: a value of 90 fails every range test and falls to
            // excellent.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() <= 25){
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing()> 25 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() <= 45) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() > 45 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() <= 65) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() > 65 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() <= 79) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() > 79 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPassing() < 90) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            // The lower bounds are left out here because each earlier test has already ruled out
            // lower values, so the bands match the ones above; tackling 65 gets medium.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getTackling() <= 25){
                Holder.Tackling.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getTackling() <= 45) {
                Holder.Tackling.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getTackling() <= 65) {
                Holder.Tackling.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getTackling() <= 79) {
                Holder.Tackling.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getTackling() < 90) {
                Holder.Tackling.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Tackling.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            // Heading uses the same shortened chain: a value of 79 passes the 79-or-less test and
            // gets good.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHeading() <= 25){
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHeading() <= 45) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHeading() <= 65) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHeading() <= 79) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHeading() < 90) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            // Stamina uses the same bands: a value of 26 passes the 45-or-less test and gets low.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getStamina() <= 25){
                Holder.Stamina.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getStamina() <= 45) {
                Holder.Stamina.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getStamina() <= 65) {
                Holder.Stamina.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getStamina() <= 79) {
                Holder.Stamina.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getStamina() < 90) {
                Holder.Stamina.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Stamina.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            // First touch is a level code rather than a rating: 1 shows the top level text and
            // color, 2 the middle text, and any other value the low text with the bottom color.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getFirstTouch() ==1) { Holder.FirstTouch.setText(context.getResources().getString(StringRes.level_top).toUpperCase()); Holder.FirstTouch.setTextColor(ContextCompat.getColor(context, ColorIds.level_top)); }

            else if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getFirstTouch() ==2) {Holder.FirstTouch.setText(context.getResources().getString(StringRes.level_middle)); Holder.FirstTouch.setTextColor(ContextCompat.getColor(context, ColorIds.level_middle)); }

            else {Holder.FirstTouch.setText(context.getResources().getString(StringRes.level_low).toUpperCase()); Holder.FirstTouch.setTextColor(ContextCompat.getColor(context, ColorIds.level_bottom)); }

            // Consistency uses the same three-way level mapping as first touch.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getConsistency() ==1) {Holder.Consistency.setText(context.getResources().getString(StringRes.level_top).toUpperCase());Holder.Consistency.setTextColor(ContextCompat.getColor(context, ColorIds.level_top));}

            else if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getConsistency() ==2) {Holder.Consistency.setText(context.getResources().getString(StringRes.level_middle));Holder.Consistency.setTextColor(ContextCompat.getColor(context, ColorIds.level_middle));}

            else {Holder.Consistency.setText(context.getResources().getString(StringRes.level_low).toUpperCase());Holder.Consistency.setTextColor(ContextCompat.getColor(context, ColorIds.level_bottom));}

            /////--- status by position and role
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() ==0) {
                // Role 0 means central and role 1 means wide for defenders and midfielders;
                // forwards with role 0 are central.
                Holder.PlayerStatus.setText(context.getString(StringRes.position_goalkeeper));
            } else
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() ==1 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getRole() ==0) {
                Holder.PlayerStatus.setText(context.getString(StringRes.position_defender_central));
            } else
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() ==1 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getRole() ==1) {
                Holder.PlayerStatus.setText(context.getString(StringRes.position_defender_wide));
            } else
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() ==2 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getRole() ==0) {
                Holder.PlayerStatus.setText(context.getString(StringRes.position_midfielder_central));
            } else
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() ==2 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getRole() ==1) {
                Holder.PlayerStatus.setText(context.getString(StringRes.position_midfielder_wide));
            } else
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition() ==3 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getRole() ==0) {
                Holder.PlayerStatus.setText(context.getString(StringRes.position_forward_central));
            } else {
                // Any position and role pair not matched above, such as position 3 with role 1,
                // gets the wide forward text.
                Holder.PlayerStatus.setText(context.getString(StringRes.position_forward_wide));
            }

        }
        else {
            // Position 0 or less is treated as a goalkeeper. The same views show three goalkeeper
            // skills, and the other three label and value views are blanked.
            Holder.PlayerStatus.setText(context.getString(StringRes.position_goalkeeper));
            Holder.TextSearchInfo_19.setText(context.getResources().getString(StringRes.label_reflexes).toUpperCase());
            Holder.DefendingSkill.setText("");
            Holder.PassingSkill.setText(context.getResources().getString(StringRes.label_handling).toUpperCase());
            Holder.AttackingSkill.setText("");
            Holder.AerialSkill.setText(context.getResources().getString(StringRes.label_kicking).toUpperCase());
            Holder.ReflexesSkill.setText("");

            // Reflexes go in the Crossing view, handling in the Passing view and kicking in the
            // Heading view, matching the labels just set.
            Holder.Crossing.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes()));
            Holder.Marking.setText("");
            Holder.Passing.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling()));
            Holder.Tackling.setText("");
            Holder.Heading.setText(df.format(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKicking()));
            Holder.Stamina.setText("");


            // Reflexes use the same rating bands as the outfield skills; for example, 66 gets
            // good.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() <= 25){
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes()> 25 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() <= 45) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() > 45 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() <= 65) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() > 65 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() <= 79) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() > 79 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getReflexes() < 90) {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Crossing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }


            // Blanked views lose their background as well, otherwise a recycled outfield row would
            // keep a colored badge with no number.
            Holder.Marking.setBackground(null);


            // Handling is banded the same way; for example, 46 gets medium.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() <= 25){
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling()> 25 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() <= 45) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() > 45 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() <= 65) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() > 65 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() <= 79) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() > 79 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getHandling() < 90) {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Passing.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }

            Holder.Tackling.setBackground(null);


            // The kicking badge is banded on getKickingRating, while the number shown above comes
            // from getKicking.
            if(((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() <= 25){
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating()> 25 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() <= 45) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_low));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() > 45 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() <= 65) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_medium));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() > 65 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() <= 79) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_good));
            } else if (((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() > 79 && ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getKickingRating() < 90) {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_very_good));
            } else {
                Holder.Heading.setBackground(ContextCompat.getDrawable(context, DrawableIds.rating_excellent));
            }


            // Clears the last blanked outfield view's background for the same recycling reason.
            Holder.Stamina.setBackground(null);

            // Goalkeepers have no first touch or consistency level, so both are emptied and set to
            // the default text color, replacing any level color left by a previous bind.
            Holder.FirstTouch.setText("");
            Holder.Consistency.setText("");

            Holder.FirstTouch.setTextColor(ContextCompat.getColor(context, ColorIds.text_default));
            Holder.Consistency.setTextColor(ContextCompat.getColor(context, ColorIds.text_default));
        }

        // Set again on every bind, replacing the listener of a recycled row. The lambda captures
        // this call's position and reads the contract at click time to pass its player id to the
        // profile screen.
        Holder.buttonViewProfile.setOnClickListener(view -> {

            Intent in = new Intent(context, PlayerProfile.class);
            in.putExtra("player_id", ((LoanContract) players.get(position)).getPlayerId());
            context.startActivity(in);

        });

        // A listener is only attached when negotiation is allowed; otherwise the button was
        // already made non-clickable above.
        if(!disable_negotiation) {

            Holder.buttonLetters.setOnClickListener(view -> {

                // Builds the confirmation dialog only on click, so nothing is created for rows
                // that are merely scrolled past.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, StyleIds.DialogTheme);
                alertBuilder.setTitle(context.getString(StringRes.loan_dialog_title));
                // The message is formatted with the player's name taken from the player map at
                // click time.
                alertBuilder.setMessage(context.getString(StringRes.loan_dialog_message, ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getName()));
                alertBuilder.setNegativeButton(context.getString(StringRes.dialog_cancel), (dialog, id) -> dialog.cancel());
                // On confirm, the player's position picks the screen: 0 opens the goalkeeper
                // negotiation screen and any other value opens the outfield one. Both receive the
                // player id under the same extra key.
                alertBuilder.setPositiveButton(context.getString(StringRes.dialog_negotiate), (dialog, id) -> {

                    int playerPosition = ((Player) playersById.get(((LoanContract) players.get(position)).getPlayerId())).getPosition();
                    if(playerPosition == 0) {

                        Intent in = new Intent(context, Marketplace_buy_loan_Negotiations_GK.class);
                        in.putExtra("player_id", ((LoanContract) players.get(position)).getPlayerId());
                        context.startActivity(in);

                    }else{

                        Intent in = new Intent(context, Marketplace_buy_loan_Negotiations.class);

                        in.putExtra("player_id", ((LoanContract) players.get(position)).getPlayerId());

                        context.startActivity(in);
                    }

                });

                // Back and outside taps do not close the dialog, so it ends only through cancel or
                // negotiate.
                alertBuilder.setCancelable(false);
                AlertDialog alert = alertBuilder.create();
                alert.show();

            });
        }

        // Returns the bound player row; the placeholder path returned earlier.
        return row;
    }


}
