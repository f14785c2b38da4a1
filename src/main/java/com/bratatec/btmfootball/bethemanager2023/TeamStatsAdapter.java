/*
 * Fills each row of a RecyclerView of player statistics. The player list decides how many rows
 * there are. For each row, the player's team id is looked up in one map to get the club colours
 * and name, and the player's own id is looked up in the other to get the season figures.
 * onCreateViewHolder inflates a row and TeamRowHolder caches its views, then onBindViewHolder
 * hands the holder to bindRow, which sets the text, flag, position label, tinted kit image and a
 * rating colour band. Each bind sets every one of the row's views again, so a recycled row keeps
 * nothing from the player it showed before.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TeamStatsAdapter extends RecyclerView.Adapter{
    /**
     * Used to resolve strings, drawables and the font while binding.
     */
    private final Context context;
    /**
     * Row source in display order: position n shows items.get(n), and getItemCount returns its
     * size.
     */
    private final ArrayList<Player> items;
    /**
     * Club data keyed by team id; bindRow reads the badge, the primary and secondary colour
     * strings and the name from the entry for the player's getTeamId().
     */
    private final HashMap<Integer, ClubValuation> teams;
    /**
     * Season figures keyed by the player's own getId(), not by team id; bindRow reads appearances,
     * goals, points, clean sheets, assists and the rating sum from it.
     */
    private final HashMap<Integer, LeagueStanding> stats;


    /**
     * Stores the given list and maps themselves, not copies, so changes made to them later are
     * seen by the next bind.
     */
    TeamStatsAdapter(Context context, ArrayList<Player> items, HashMap<Integer, ClubValuation> teams, HashMap<Integer, LeagueStanding> stats) {
        this.items = items;
        this.context = context;
        this.teams = teams;
        this.stats = stats;
    }

    /**
     * Caches the sixteen views of one row so bindRow can set them without searching the view tree
     * on every bind.
     */
    public static class TeamRowHolder extends RecyclerView.ViewHolder{
        final TextView nameText;
        final TextView titleLabel;
        final TextView statusText;
        final TextView valueText;
        final TextView countText;
        final TextView detailText;

        final ImageView flagImage;
        final ImageView kitImage;
        final CustomCircleView circleView;
        final TextView teamText;
        final TextView gamesText;
        final TextView goalsText;
        final TextView pointsText;
        final TextView assistsText;
        final TextView ratingText;
        final TextView averageText;

        /**
         * Runs once per inflated row; findViewById returns null for an id that is not in the row
         * layout, and bindRow then fails when it sets that field.
         */
        public TeamRowHolder(View rowView) {
            super(rowView);
            titleLabel = rowView.findViewById(IdRes.row_title);
            nameText = rowView.findViewById(IdRes.row_name);
            statusText = rowView.findViewById(IdRes.row_status);
            valueText = rowView.findViewById(IdRes.row_value);
            countText = rowView.findViewById(IdRes.row_count);
            flagImage = rowView.findViewById(IdRes.row_flag);
            kitImage = rowView.findViewById(IdRes.row_kit);
            circleView = rowView.findViewById(IdRes.row_circle);
            teamText = rowView.findViewById(IdRes.row_team);
            detailText = rowView.findViewById(IdRes.row_detail);
            assistsText = rowView.findViewById(IdRes.row_assists);
            gamesText = rowView.findViewById(IdRes.row_games);
            pointsText = rowView.findViewById(IdRes.row_points);
            goalsText = rowView.findViewById(IdRes.row_goals);
            averageText = rowView.findViewById(IdRes.row_average);
            ratingText = rowView.findViewById(IdRes.row_rating);
        }
    }

    // Returns the ID of Drawable given a player's nationality.
    private int getFlagResource(String country) {
        // Matching is exact and case-sensitive on the whole string, so "Sierra Leone" without the
        // hyphen, or a name with different accents, falls to flag_default. A null nationality
        // throws NullPointerException, as any switch on a String does. The order of the cases has
        // no effect.
        return switch (country) {
            case "Afghanistan" -> DrawableRes.flag_afghanistan;
            case "Azerbaijan" -> DrawableRes.flag_azerbaijan;
            case "Liechtenstein" -> DrawableRes.flag_liechtenstein;
            case "Lithuania" -> DrawableRes.flag_lithuania;
            case "Luxembourg" -> DrawableRes.flag_luxembourg;
            case "Macedonia" -> DrawableRes.flag_macedonia;
            case "Madagascar" -> DrawableRes.flag_madagascar;
            case "Malawi" -> DrawableRes.flag_malawi;
            case "Malaysia" -> DrawableRes.flag_malaysia;
            case "Maldives" -> DrawableRes.flag_maldives;
            case "Mali" -> DrawableRes.flag_mali;
            case "Malta" -> DrawableRes.flag_malta;
            case "Marshall Islands" -> DrawableRes.flag_marshall_islands;
            case "Mauritania" -> DrawableRes.flag_mauritania;
            case "Mauritius" -> DrawableRes.flag_mauritius;
            case "Mexico" -> DrawableRes.flag_mexico;
            case "Micronesia (Federated)" -> DrawableRes.flag_micronesia;
            case "Moldova" -> DrawableRes.flag_moldova;
            case "Monaco" -> DrawableRes.flag_monaco;
            case "Mongolia" -> DrawableRes.flag_mongolia;
            case "Montenegro" -> DrawableRes.flag_montenegro;
            case "Morocco" -> DrawableRes.flag_morocco;
            case "Bahrain" -> DrawableRes.flag_bahrain;
            case "Mozambique" -> DrawableRes.flag_mozambique;
            case "Myanmar" -> DrawableRes.flag_myanmar;
            case "Namibia" -> DrawableRes.flag_namibia;
            case "Nauru" -> DrawableRes.flag_nauru;
            case "Nepal" -> DrawableRes.flag_nepal;
            case "Netherlands" -> DrawableRes.flag_netherlands;
            case "New Zealand" -> DrawableRes.flag_new_zealand;
            case "Nicaragua" -> DrawableRes.flag_nicaragua;
            case "Niger" -> DrawableRes.flag_niger;
            case "Nigeria" -> DrawableRes.flag_nigeria;
            case "Bangladesh" -> DrawableRes.flag_bangladesh;
            case "Norway" -> DrawableRes.flag_norway;
            case "Oman" -> DrawableRes.flag_oman;
            case "Pakistan" -> DrawableRes.flag_pakistan;
            case "Palau" -> DrawableRes.flag_palau;
            case "Panama" -> DrawableRes.flag_panama;
            case "Papua New Guinea" -> DrawableRes.flag_papua_new_guinea;
            case "Paraguay" -> DrawableRes.flag_paraguay;
            case "Peru" -> DrawableRes.flag_peru;
            case "Philippines" -> DrawableRes.flag_philippines;
            case "Poland" -> DrawableRes.flag_poland;
            case "Portugal" -> DrawableRes.flag_portugal;
            case "Qatar" -> DrawableRes.flag_qatar;
            case "Romania" -> DrawableRes.flag_romania;
            case "Russia" -> DrawableRes.flag_russia;
            case "Rwanda" -> DrawableRes.flag_rwanda;
            case "Saint Kitts and Nevis" -> DrawableRes.flag_saint_kitts_and_nevis;
            case "Saint Lucia" -> DrawableRes.flag_saint_lucia;
            case "Saint Vincent and the Grenadines" -> DrawableRes.flag_saint_vincent;
            case "Samoa" -> DrawableRes.flag_samoa;
            case "San Marino" -> DrawableRes.flag_san_marino;
            case "S\u00e3o Tom\u00e9 and Principe" -> DrawableRes.flag_sao_tome_and_principe;
            case "Saudi Arabia" -> DrawableRes.flag_saudi_arabia;
            case "Senegal" -> DrawableRes.flag_senegal;
            case "Serbia" -> DrawableRes.flag_serbia;
            case "Seychelles" -> DrawableRes.flag_seychelles;
            case "Sierra-Leone" -> DrawableRes.flag_sierra_leone;
            case "Singapore" -> DrawableRes.flag_singapore;
            case "Slovakia" -> DrawableRes.flag_slovakia;
            case "Slovenia" -> DrawableRes.flag_slovenia;
            case "Solomon Islands" -> DrawableRes.flag_solomon_islands;
            case "Somalia" -> DrawableRes.flag_somalia;
            case "South Africa" -> DrawableRes.flag_south_africa;
            case "South Sudan" -> DrawableRes.flag_south_sudan;
            case "Spain" -> DrawableRes.flag_spain;
            case "Sri Lanka" -> DrawableRes.flag_sri_lanka;
            case "Sudan" -> DrawableRes.flag_sudan;
            case "Suriname" -> DrawableRes.flag_suriname;
            case "Swaziland" -> DrawableRes.flag_swaziland;
            case "Sweden" -> DrawableRes.flag_sweden;
            case "Switzerland" -> DrawableRes.flag_switzerland;
            case "Syria" -> DrawableRes.flag_syria;
            case "Taiwan" -> DrawableRes.flag_taiwan;
            case "Tajikistan" -> DrawableRes.flag_tajikistan;
            case "Tanzania" -> DrawableRes.flag_tanzania;
            case "Thailand" -> DrawableRes.flag_thailand;
            case "Togo" -> DrawableRes.flag_togo;
            case "Tonga" -> DrawableRes.flag_tonga;
            case "Trinidad and Tobago" -> DrawableRes.flag_trinidad_and_tobago;
            case "Tunisia" -> DrawableRes.flag_tunisia;
            case "Turkey" -> DrawableRes.flag_turkey;
            case "Turkmenistan" -> DrawableRes.flag_turkmenistan;
            case "Tuvalu" -> DrawableRes.flag_tuvalu;
            case "Uganda" -> DrawableRes.flag_uganda;
            case "Ukraine" -> DrawableRes.flag_ukraine;
            case "United Arab Emirates" -> DrawableRes.flag_united_arab_emirates;
            case "United States of America" -> DrawableRes.flag_united_states;
            case "Uruguay" -> DrawableRes.flag_uruguay;
            case "Uzbekistan" -> DrawableRes.flag_uzbekistan;
            case "Vanuatu" -> DrawableRes.flag_vanuatu;
            case "Vatican City" -> DrawableRes.flag_vatican_city;
            case "Venezuela" -> DrawableRes.flag_venezuela;
            case "Vietnam" -> DrawableRes.flag_vietnam;
            case "Yemen" -> DrawableRes.flag_yemen;
            case "Zambia" -> DrawableRes.flag_zambia;
            case "England" -> DrawableRes.flag_england;
            case "Scotland" -> DrawableRes.flag_scotland;
            case "Wales" -> DrawableRes.flag_wales;
            case "Northern Ireland" -> DrawableRes.flag_northern_ireland;
            case "Andorra" -> DrawableRes.flag_andorra;
            case "Cyprus" -> DrawableRes.flag_cyprus;
            case "Angola" -> DrawableRes.flag_angola;
            case "Antigua and Barbuda" -> DrawableRes.flag_antigua_and_barbuda;
            case "Algeria" -> DrawableRes.flag_algeria;
            case "Argentina" -> DrawableRes.flag_argentina;
            case "Armenia" -> DrawableRes.flag_armenia;
            case "Australia" -> DrawableRes.flag_australia;
            case "Austria" -> DrawableRes.flag_austria;
            case "Bahamas" -> DrawableRes.flag_bahamas;
            case "Barbados" -> DrawableRes.flag_barbados;
            case "Belarus" -> DrawableRes.flag_belarus;
            case "Belgium" -> DrawableRes.flag_belgium;
            case "Belize" -> DrawableRes.flag_belize;
            case "Benin" -> DrawableRes.flag_benin;
            case "Bhutan" -> DrawableRes.flag_bhutan;
            case "Bolivia" -> DrawableRes.flag_bolivia;
            case "Bosnia and Herzegovina" -> DrawableRes.flag_bosnia_and_herzegovina;
            case "Botswana" -> DrawableRes.flag_botswana;
            case "Brazil" -> DrawableRes.flag_brazil;
            case "Brunei" -> DrawableRes.flag_brunei;
            case "Bulgaria" -> DrawableRes.flag_bulgaria;
            case "Burkina Faso" -> DrawableRes.flag_burkina_faso;
            case "Burundi" -> DrawableRes.flag_burundi;
            case "Cambodia" -> DrawableRes.flag_cambodia;
            case "Cameroon" -> DrawableRes.flag_cameroon;
            case "Canada" -> DrawableRes.flag_canada;
            case "Cape Verde" -> DrawableRes.flag_cape_verde;
            case "Central African Republic" -> DrawableRes.flag_central_african_republic;
            case "Chad" -> DrawableRes.flag_chad;
            case "Chile" -> DrawableRes.flag_chile;
            case "China" -> DrawableRes.flag_china;
            case "Colombia" -> DrawableRes.flag_colombia;
            case "Comoros" -> DrawableRes.flag_comoros;
            case "Costa Rica" -> DrawableRes.flag_costa_rica;
            case "Croatia" -> DrawableRes.flag_croatia;
            case "Cuba" -> DrawableRes.flag_cuba;
            case "Czech Republic" -> DrawableRes.flag_czech_republic;
            case "Congo (Republic)" -> DrawableRes.flag_congo;
            case "DR Congo" -> DrawableRes.flag_dr_congo;
            case "Denmark" -> DrawableRes.flag_denmark;
            case "Djibouti" -> DrawableRes.flag_djibouti;
            case "Dominica" -> DrawableRes.flag_dominica;
            case "Dominican Republic" -> DrawableRes.flag_dominican_republic;
            case "East-Timor" -> DrawableRes.flag_east_timor;
            case "Ecuador" -> DrawableRes.flag_ecuador;
            case "Egypt" -> DrawableRes.flag_egypt;
            case "El-Salvador" -> DrawableRes.flag_el_salvador;
            case "Equatorial Guinea" -> DrawableRes.flag_equatorial_guinea;
            case "Eritrea" -> DrawableRes.flag_eritrea;
            case "Estonia" -> DrawableRes.flag_estonia;
            case "Ethiopia" -> DrawableRes.flag_ethiopia;
            case "Fiji" -> DrawableRes.flag_fiji;
            case "Finland" -> DrawableRes.flag_finland;
            case "France" -> DrawableRes.flag_france;
            case "Gabon" -> DrawableRes.flag_gabon;
            case "Gambia" -> DrawableRes.flag_gambia;
            case "Georgia" -> DrawableRes.flag_georgia;
            case "Germany" -> DrawableRes.flag_germany;
            case "Ghana" -> DrawableRes.flag_ghana;
            case "Greece" -> DrawableRes.flag_greece;
            case "Grenada" -> DrawableRes.flag_grenada;
            case "Guatemala" -> DrawableRes.flag_guatemala;
            case "Guinea" -> DrawableRes.flag_guinea;
            case "Guinea-Bissau" -> DrawableRes.flag_guinea_bissau;
            case "Guyana" -> DrawableRes.flag_guyana;
            case "Haiti" -> DrawableRes.flag_haiti;
            case "Honduras" -> DrawableRes.flag_honduras;
            case "Hungary" -> DrawableRes.flag_hungary;
            case "Ireland" -> DrawableRes.flag_ireland;
            case "Iceland" -> DrawableRes.flag_iceland;
            case "India" -> DrawableRes.flag_india;
            case "Indonesia" -> DrawableRes.flag_indonesia;
            case "Iran" -> DrawableRes.flag_iran;
            case "Iraq" -> DrawableRes.flag_iraq;
            case "Israel" -> DrawableRes.flag_israel;
            case "Italy" -> DrawableRes.flag_italy;
            case "Ivory Coast" -> DrawableRes.flag_ivory_coast;
            case "Jamaica" -> DrawableRes.flag_jamaica;
            case "Japan" -> DrawableRes.flag_japan;
            case "Jordan" -> DrawableRes.flag_jordan;
            case "Kazakhstan" -> DrawableRes.flag_kazakhstan;
            case "Kenya" -> DrawableRes.flag_kenya;
            case "Kiribati" -> DrawableRes.flag_kiribati;
            case "North Korea" -> DrawableRes.flag_north_korea;
            case "South Korea" -> DrawableRes.flag_south_korea;
            case "Kosovo" -> DrawableRes.flag_kosovo;
            case "Kuwait" -> DrawableRes.flag_kuwait;
            case "Kyrgyzstan" -> DrawableRes.flag_kyrgyzstan;
            case "Laos" -> DrawableRes.flag_laos;
            case "Latvia" -> DrawableRes.flag_latvia;
            case "Lebanon" -> DrawableRes.flag_lebanon;
            case "Lesotho" -> DrawableRes.flag_lesotho;
            case "Liberia" -> DrawableRes.flag_liberia;
            case "Libya" -> DrawableRes.flag_libya;
            case "Albania" -> DrawableRes.flag_albania;
            // Any country not listed gets the generic flag instead of failing, so every call
            // returns a usable drawable id.
            default -> DrawableRes.flag_default;
        };
    }

    /**
     * Binds one row from items.get(position) plus its entries in teams and stats. The three
     * formatters are rebuilt on every call and follow the device's default locale, so grouping and
     * decimal separators vary from device to device.
     */
    public void bindRow(final TeamRowHolder teamRowHolder, int position) {

        // No fraction digits: used for value, age and every season count.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // Always exactly one decimal, so a rating average of 7 shows as "7.0".
        NumberFormat oneDecimalFormat = NumberFormat.getInstance();
        oneDecimalFormat.setMaximumFractionDigits(1);
        oneDecimalFormat.setMinimumFractionDigits(1);

        // Always two decimals, used for goals per game: 3 goals in 4 games gives "0.75", and 1 in
        // 3 gives "0.33".
        NumberFormat twoDecimalFormat = NumberFormat.getInstance();
        twoDecimalFormat.setMaximumFractionDigits(2);
        twoDecimalFormat.setMinimumFractionDigits(2);

        teamRowHolder.nameText.setText(items.get(position).getName());

        // Grouping separators apply, so a value of 1500000 reads "1,500,000" in an English locale.
        teamRowHolder.valueText.setText(numberFormat.format(items.get(position).getValue()));
        teamRowHolder.countText.setText(numberFormat.format(items.get(position).getAge()));


        // An unknown nationality still yields flag_default, so the image never keeps a previous
        // row's flag.
        int drawableResId = getFlagResource(items.get(position).getNationality());
        // A null theme loads the drawable without resolving theme attributes.
        final Drawable flagDrawable = ResourcesCompat.getDrawable(context.getResources(), drawableResId, null);
        // Made visible on every bind, so the row shows its flag whatever state the view was left
        // in before.
        teamRowHolder.flagImage.setVisibility(View.VISIBLE);
        teamRowHolder.flagImage.setImageDrawable(flagDrawable);

        // Set to the general heading first and overwritten only for goalkeepers, so a recycled row
        // that showed a goalkeeper loses that heading when it shows an outfield player.
        teamRowHolder.titleLabel.setText(context.getString(StringRes.stat_title));
        // Group 0 is goalkeeper whatever the variant; groups 1 to 3 split by variant 0 for central
        // and variant 1 for wide.
        if (items.get(position).getPositionGroup() == 0){
            teamRowHolder.titleLabel.setText(context.getString(StringRes.stat_title_goalkeeper));
            teamRowHolder.statusText.setText(context.getString(StringRes.position_goalkeeper));
        } else if(items.get(position).getPositionGroup() == 1 && items.get(position).getPositionVariant() == 0){
            teamRowHolder.statusText.setText(context.getString(StringRes.position_defender_central));
        } else if(items.get(position).getPositionGroup() == 1 && items.get(position).getPositionVariant() == 1){
            teamRowHolder.statusText.setText(context.getString(StringRes.position_defender_wide));
        } else if(items.get(position).getPositionGroup() == 2 && items.get(position).getPositionVariant() == 0){
            teamRowHolder.statusText.setText(context.getString(StringRes.position_midfielder_central));
        } else if(items.get(position).getPositionGroup() == 2 && items.get(position).getPositionVariant() == 1){
            teamRowHolder.statusText.setText(context.getString(StringRes.position_midfielder_wide));
        } else if(items.get(position).getPositionGroup() == 3 && items.get(position).getPositionVariant() == 0){
            teamRowHolder.statusText.setText(context.getString(StringRes.position_forward_central));
        } else {
            teamRowHolder.statusText.setText(context.getString(StringRes.position_forward_wide));
        }

        // Generate vector assets for uniforms
        final Drawable mDrawable;
        // Badges 0 and 2 tint the kit with the primary colour and fill the circle with the
        // secondary colour; badge 1 and every other value swap the two. Colour strings go through
        // Color.parseColor, so they must be in a form it accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (teams.get(items.get(position).getTeamId()).getBadge() == 0) {
            mDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.kit_type_0, null);
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // views showing the same kit resource. MULTIPLY keeps the kit's dark shading and turns
            // its light parts into the team colour.
            final Drawable wrapped = mDrawable.mutate();
            wrapped.setColorFilter(Color.parseColor(teams.get(items.get(position).getTeamId()).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            teamRowHolder.kitImage.setImageDrawable(mDrawable);
            teamRowHolder.circleView.setCircleColor(Color.parseColor(teams.get(items.get(position).getTeamId()).getSecondaryColor()));
        } else if (teams.get(items.get(position).getTeamId()).getBadge() == 1) {
            mDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.kit_type_1, null);
            final Drawable wrapped = mDrawable.mutate();
            wrapped.setColorFilter(Color.parseColor(teams.get(items.get(position).getTeamId()).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            teamRowHolder.kitImage.setImageDrawable(mDrawable);
            teamRowHolder.circleView.setCircleColor(Color.parseColor(teams.get(items.get(position).getTeamId()).getPrimaryColor()));
        } else if (teams.get(items.get(position).getTeamId()).getBadge() == 2) {
            mDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.kit_type_2, null);
            final Drawable wrapped = mDrawable.mutate();
            wrapped.setColorFilter(Color.parseColor(teams.get(items.get(position).getTeamId()).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            teamRowHolder.kitImage.setImageDrawable(mDrawable);
            teamRowHolder.circleView.setCircleColor(Color.parseColor(teams.get(items.get(position).getTeamId()).getSecondaryColor()));
        } else {
            // Reached for badge 3 and for any value outside 0 to 2.
            mDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.kit_type_3, null);
            final Drawable wrapped = mDrawable.mutate();
            wrapped.setColorFilter(Color.parseColor(teams.get(items.get(position).getTeamId()).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            teamRowHolder.kitImage.setImageDrawable(mDrawable);
            teamRowHolder.circleView.setCircleColor(Color.parseColor(teams.get(items.get(position).getTeamId()).getPrimaryColor()));
        }

        // requireNonNull here is never the first dereference, because the kit block above already
        // calls getBadge() on the same lookup and throws there first.
        teamRowHolder.teamText.setText(Objects.requireNonNull(teams.get(items.get(position).getTeamId())).getName());
        // Loaded through ResourcesCompat so that font resources also work on platform versions
        // without native font resource support.
        final Typeface typeface = ResourcesCompat.getFont(context, FontRes.detail_font);
        teamRowHolder.detailText.setTypeface(typeface);

        teamRowHolder.detailText.setText(items.get(position).getStarsText(context));
        // Every stats lookup uses the player's own id; a player with no entry in stats throws
        // NullPointerException at this first lookup.
        teamRowHolder.gamesText.setText(numberFormat.format(stats.get(items.get(position).getId()).getAppearances()));
        teamRowHolder.goalsText.setText(numberFormat.format(stats.get(items.get(position).getId()).getGoals()));
        // Outfield players show getPoints() and goalkeepers show their clean sheets.
        if (items.get(position).getPositionGroup() > 0){
            teamRowHolder.pointsText.setText(numberFormat.format(stats.get(items.get(position).getId()).getPoints()));
        } else {
            teamRowHolder.pointsText.setText(numberFormat.format(stats.get(items.get(position).getId()).getCleanSheets()));
        }
        teamRowHolder.assistsText.setText(numberFormat.format(stats.get(items.get(position).getId()).getAssists()));
        double averageRating;
        double goalAverage;
        // Zero appearances skip both divisions, which avoids dividing by zero and shows "-"
        // instead of an average.
        if (stats.get(items.get(position).getId()).getAppearances() > 0){
            // The cast makes this a real division: 3 goals in 4 games gives 0.75, not the 0 that
            // integer division would give.
            goalAverage = (double) stats.get(items.get(position).getId()).getGoals() / stats.get(items.get(position).getId()).getAppearances();
            averageRating = stats.get(items.get(position).getId()).getSumOfRatings() / stats.get(items.get(position).getId()).getAppearances();
            // The text is rounded to one decimal while the band below uses the unrounded value, so
            // 6.04 shows "6.0" yet gets the good band.
            teamRowHolder.ratingText.setText(oneDecimalFormat.format(averageRating));
            teamRowHolder.averageText.setText(twoDecimalFormat.format(goalAverage));
            // Each band test is an inclusive upper bound up to 7.0: 4.0 is poor, 4.1 is weak, 6.0
            // is average, 7.0 is good and 7.5 is very good. The last test is strict, so 7.7 itself
            // already counts as excellent.
            if (averageRating <= 4.0){
                teamRowHolder.ratingText.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_bg_poor));
            } else if (averageRating <= 5.0){
                teamRowHolder.ratingText.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_bg_weak));
            } else if (averageRating <= 6.0){
                teamRowHolder.ratingText.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_bg_average));
            } else if (averageRating <= 7.0){
                teamRowHolder.ratingText.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_bg_good));
            } else if (averageRating < 7.7){
                teamRowHolder.ratingText.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_bg_very_good));
            } else {
                teamRowHolder.ratingText.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_bg_excellent));
            }
        } else {
            // With no games, the rating background is cleared, so a recycled row does not keep the
            // colour band of the player it showed before.
            teamRowHolder.ratingText.setBackground(null);
            // Both cells show a dash when the player has no appearances, not a zero average.
            teamRowHolder.ratingText.setText("-");
            teamRowHolder.averageText.setText("-");
        }
    }

    @Override
    public TeamRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it; every row uses this one layout whatever the viewType.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_player_stats, parent, false);
        return new TeamRowHolder(rowView);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the player list alone; the maps are only read per row.
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the row's position, so it changes when the list is reordered and does not stay
        // with a player.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TeamRowHolder instances; the
        // adapter is declared without a holder type, which is why this signature takes a plain
        // ViewHolder.
        bindRow((TeamRowHolder) holder, position);
    }

}
