/*
 * Shows a list of Player objects as rows in a RecyclerView, with name, value, age, nationality
 * flag, morale, attribute ratings on coloured band backgrounds, and status levels. RecyclerView
 * calls onCreateViewHolder to inflate player_list_item and cache its child views in a
 * PlayerViewHolder, then calls onBindViewHolder, which passes the holder to bindRow. bindRow reads
 * the Player at that position and writes every view it uses. The adapter's state is the Context,
 * used for strings, colours and drawables, and the caller's list. bindRow switches each row
 * between an outfield layout and a goalkeeper layout that reuse the same six attribute slots, and
 * resets the slots a layout leaves unused, because holders are recycled between rows.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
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

/**
 * Extends the raw RecyclerView.Adapter type, so the framework hands back plain
 * RecyclerView.ViewHolder instances and onBindViewHolder has to cast them to PlayerViewHolder
 * before binding.
 */
public class PlayerListAdapter2 extends RecyclerView.Adapter {

    /**
     * Supplies resources for every bind: localized strings, colour ints and drawables. It must
     * outlive the adapter's use, since each row bind reads from it.
     */
    private final Context context;
    /**
     * Raw list whose elements bindRow casts to Player one by one. An element of another type
     * throws ClassCastException when its row is bound, and getItemCount reports its size directly.
     */
    private final ArrayList items;

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in
     * getItemCount and bindRow. RecyclerView only re-reads it after the adapter is notified of the
     * change.
     */
    PlayerListAdapter2(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    // Maps a country name to its flag drawable; unknown names get the default flag.
    private int flagResourceFor(String nationality) {
        // A Java switch on a String matches exact, case-sensitive text, and switching on a null
        // String throws NullPointerException. A stored nationality must therefore be non-null and
        // spelled exactly like one of these labels to get its own flag.
        switch (nationality) {
            case "DR Congo": return DrawableRes.flag_dr_congo;
            case "Yemen": return DrawableRes.flag_yemen;
            case "South Korea": return DrawableRes.flag_south_korea;
            case "United States of America": return DrawableRes.flag_united_states;
            case "Honduras": return DrawableRes.flag_honduras;
            case "Ukraine": return DrawableRes.flag_ukraine;
            case "Tuvalu": return DrawableRes.flag_tuvalu;
            case "United Arab Emirates": return DrawableRes.flag_united_arab_emirates;
            case "Japan": return DrawableRes.flag_japan;
            case "Thailand": return DrawableRes.flag_thailand;
            case "Northern Ireland": return DrawableRes.flag_northern_ireland;
            case "Cyprus": return DrawableRes.flag_cyprus;
            case "Slovakia": return DrawableRes.flag_slovakia;
            case "Myanmar": return DrawableRes.flag_myanmar;
            case "Iran": return DrawableRes.flag_iran;
            case "Morocco": return DrawableRes.flag_morocco;
            case "Equatorial Guinea": return DrawableRes.flag_equatorial_guinea;
            case "San Marino": return DrawableRes.flag_san_marino;
            case "Poland": return DrawableRes.flag_poland;
            case "Nicaragua": return DrawableRes.flag_nicaragua;
            case "Panama": return DrawableRes.flag_panama;
            case "Ethiopia": return DrawableRes.flag_ethiopia;
            case "Armenia": return DrawableRes.flag_armenia;
            case "Ghana": return DrawableRes.flag_ghana;
            case "Iraq": return DrawableRes.flag_iraq;
            case "Malta": return DrawableRes.flag_malta;
            case "Papua New Guinea": return DrawableRes.flag_papua_new_guinea;
            case "Brazil": return DrawableRes.flag_brazil;
            case "Cameroon": return DrawableRes.flag_cameroon;
            case "Egypt": return DrawableRes.flag_egypt;
            case "Portugal": return DrawableRes.flag_portugal;
            case "Germany": return DrawableRes.flag_germany;
            case "Turkmenistan": return DrawableRes.flag_turkmenistan;
            case "Spain": return DrawableRes.flag_spain;
            case "Bahrain": return DrawableRes.flag_bahrain;
            case "Mexico": return DrawableRes.flag_mexico;
            case "Chile": return DrawableRes.flag_chile;
            case "Kiribati": return DrawableRes.flag_kiribati;
            // Some labels are hyphenated, such as "Sierra-Leone", "El-Salvador", "East-Timor" and
            // "Guinea-Bissau". A value spelled with a space instead, like "Sierra Leone", matches
            // nothing here and falls to the default flag.
            case "Sierra-Leone": return DrawableRes.flag_sierra_leone;
            case "Ireland": return DrawableRes.flag_ireland;
            case "Philippines": return DrawableRes.flag_philippines;
            case "Nepal": return DrawableRes.flag_nepal;
            case "New Zealand": return DrawableRes.flag_new_zealand;
            case "Scotland": return DrawableRes.flag_scotland;
            case "Dominican Republic": return DrawableRes.flag_dominican_republic;
            case "Tunisia": return DrawableRes.flag_tunisia;
            case "Lebanon": return DrawableRes.flag_lebanon;
            case "Turkey": return DrawableRes.flag_turkey;
            case "Ecuador": return DrawableRes.flag_ecuador;
            case "Costa Rica": return DrawableRes.flag_costa_rica;
            case "Tonga": return DrawableRes.flag_tonga;
            case "Saudi Arabia": return DrawableRes.flag_saudi_arabia;
            case "France": return DrawableRes.flag_france;
            case "Switzerland": return DrawableRes.flag_switzerland;
            case "Guatemala": return DrawableRes.flag_guatemala;
            case "Jamaica": return DrawableRes.flag_jamaica;
            case "Austria": return DrawableRes.flag_austria;
            case "Croatia": return DrawableRes.flag_croatia;
            case "Nauru": return DrawableRes.flag_nauru;
            case "Estonia": return DrawableRes.flag_estonia;
            case "Malawi": return DrawableRes.flag_malawi;
            case "Lesotho": return DrawableRes.flag_lesotho;
            case "Canada": return DrawableRes.flag_canada;
            case "Burundi": return DrawableRes.flag_burundi;
            case "Uganda": return DrawableRes.flag_uganda;
            case "Cambodia": return DrawableRes.flag_cambodia;
            case "El-Salvador": return DrawableRes.flag_el_salvador;
            case "Sweden": return DrawableRes.flag_sweden;
            case "Bhutan": return DrawableRes.flag_bhutan;
            case "Georgia": return DrawableRes.flag_georgia;
            case "South Sudan": return DrawableRes.flag_south_sudan;
            case "Luxembourg": return DrawableRes.flag_luxembourg;
            case "Senegal": return DrawableRes.flag_senegal;
            case "Bosnia and Herzegovina": return DrawableRes.flag_bosnia_and_herzegovina;
            case "Central African Republic": return DrawableRes.flag_central_african_republic;
            case "Sri Lanka": return DrawableRes.flag_sri_lanka;
            case "Palau": return DrawableRes.flag_palau;
            case "Malaysia": return DrawableRes.flag_malaysia;
            case "Saint Lucia": return DrawableRes.flag_saint_lucia;
            case "Montenegro": return DrawableRes.flag_montenegro;
            case "Macedonia": return DrawableRes.flag_macedonia;
            case "Colombia": return DrawableRes.flag_colombia;
            case "India": return DrawableRes.flag_india;
            case "Gambia": return DrawableRes.flag_gambia;
            case "Benin": return DrawableRes.flag_benin;
            case "Liberia": return DrawableRes.flag_liberia;
            case "Iceland": return DrawableRes.flag_iceland;
            case "Algeria": return DrawableRes.flag_algeria;
            case "Ivory Coast": return DrawableRes.flag_ivory_coast;
            case "Denmark": return DrawableRes.flag_denmark;
            case "Laos": return DrawableRes.flag_laos;
            case "Swaziland": return DrawableRes.flag_swaziland;
            case "Barbados": return DrawableRes.flag_barbados;
            case "Bangladesh": return DrawableRes.flag_bangladesh;
            case "Belarus": return DrawableRes.flag_belarus;
            case "Uruguay": return DrawableRes.flag_uruguay;
            case "Niger": return DrawableRes.flag_niger;
            case "Paraguay": return DrawableRes.flag_paraguay;
            case "Zambia": return DrawableRes.flag_zambia;
            case "Azerbaijan": return DrawableRes.flag_azerbaijan;
            case "Haiti": return DrawableRes.flag_haiti;
            case "Romania": return DrawableRes.flag_romania;
            case "Indonesia": return DrawableRes.flag_indonesia;
            case "Russia": return DrawableRes.flag_russia;
            case "Italy": return DrawableRes.flag_italy;
            case "Mauritius": return DrawableRes.flag_mauritius;
            case "Burkina Faso": return DrawableRes.flag_burkina_faso;
            case "Guinea": return DrawableRes.flag_guinea;
            case "Vietnam": return DrawableRes.flag_vietnam;
            case "Bulgaria": return DrawableRes.flag_bulgaria;
            case "South Africa": return DrawableRes.flag_south_africa;
            case "Guyana": return DrawableRes.flag_guyana;
            case "Togo": return DrawableRes.flag_togo;
            case "Botswana": return DrawableRes.flag_botswana;
            case "Vatican City": return DrawableRes.flag_vatican_city;
            case "Greece": return DrawableRes.flag_greece;
            case "Tanzania": return DrawableRes.flag_tanzania;
            case "Qatar": return DrawableRes.flag_qatar;
            // The parenthesised qualifiers are part of the matched text. Plain "Micronesia" or
            // "Congo" would not match this entry or the one for "Congo (Republic)".
            case "Micronesia (Federated)": return DrawableRes.flag_micronesia;
            case "North Korea": return DrawableRes.flag_north_korea;
            case "Sudan": return DrawableRes.flag_sudan;
            case "Madagascar": return DrawableRes.flag_madagascar;
            case "Slovenia": return DrawableRes.flag_slovenia;
            case "England": return DrawableRes.flag_england;
            case "Namibia": return DrawableRes.flag_namibia;
            case "Cape Verde": return DrawableRes.flag_cape_verde;
            case "Finland": return DrawableRes.flag_finland;
            case "Hungary": return DrawableRes.flag_hungary;
            case "Dominica": return DrawableRes.flag_dominica;
            case "Suriname": return DrawableRes.flag_suriname;
            case "Kenya": return DrawableRes.flag_kenya;
            case "Bolivia": return DrawableRes.flag_bolivia;
            case "Antigua and Barbuda": return DrawableRes.flag_antigua_and_barbuda;
            case "Albania": return DrawableRes.flag_albania;
            case "Singapore": return DrawableRes.flag_singapore;
            case "Cuba": return DrawableRes.flag_cuba;
            case "Argentina": return DrawableRes.flag_argentina;
            case "Syria": return DrawableRes.flag_syria;
            case "Guinea-Bissau": return DrawableRes.flag_guinea_bissau;
            case "Moldova": return DrawableRes.flag_moldova;
            case "Tajikistan": return DrawableRes.flag_tajikistan;
            case "Oman": return DrawableRes.flag_oman;
            case "Saint Vincent and the Grenadines": return DrawableRes.flag_saint_vincent_and_the_grenadines;
            case "Belize": return DrawableRes.flag_belize;
            case "Chad": return DrawableRes.flag_chad;
            case "Liechtenstein": return DrawableRes.flag_liechtenstein;
            case "Samoa": return DrawableRes.flag_samoa;
            case "East-Timor": return DrawableRes.flag_east_timor;
            case "Vanuatu": return DrawableRes.flag_vanuatu;
            case "Mali": return DrawableRes.flag_mali;
            case "Marshall Islands": return DrawableRes.flag_marshall_islands;
            case "Monaco": return DrawableRes.flag_monaco;
            case "Afghanistan": return DrawableRes.flag_afghanistan;
            case "Mongolia": return DrawableRes.flag_mongolia;
            case "Pakistan": return DrawableRes.flag_pakistan;
            case "Seychelles": return DrawableRes.flag_seychelles;
            case "Serbia": return DrawableRes.flag_serbia;
            case "Trinidad and Tobago": return DrawableRes.flag_trinidad_and_tobago;
            case "Fiji": return DrawableRes.flag_fiji;
            case "China": return DrawableRes.flag_china;
            case "Djibouti": return DrawableRes.flag_djibouti;
            case "Andorra": return DrawableRes.flag_andorra;
            case "Australia": return DrawableRes.flag_australia;
            case "Gabon": return DrawableRes.flag_gabon;
            case "Jordan": return DrawableRes.flag_jordan;
            case "Kosovo": return DrawableRes.flag_kosovo;
            case "Grenada": return DrawableRes.flag_grenada;
            case "Latvia": return DrawableRes.flag_latvia;
            case "Norway": return DrawableRes.flag_norway;
            case "Venezuela": return DrawableRes.flag_venezuela;
            case "Kyrgyzstan": return DrawableRes.flag_kyrgyzstan;
            case "Maldives": return DrawableRes.flag_maldives;
            case "Kuwait": return DrawableRes.flag_kuwait;
            case "Kazakhstan": return DrawableRes.flag_kazakhstan;
            case "Eritrea": return DrawableRes.flag_eritrea;
            case "Taiwan": return DrawableRes.flag_taiwan;
            case "Bahamas": return DrawableRes.flag_bahamas;
            case "Congo (Republic)": return DrawableRes.flag_congo_republic;
            case "Israel": return DrawableRes.flag_israel;
            case "Somalia": return DrawableRes.flag_somalia;
            case "Libya": return DrawableRes.flag_libya;
            case "Lithuania": return DrawableRes.flag_lithuania;
            case "Angola": return DrawableRes.flag_angola;
            case "Comoros": return DrawableRes.flag_comoros;
            case "Mozambique": return DrawableRes.flag_mozambique;
            case "Uzbekistan": return DrawableRes.flag_uzbekistan;
            case "Solomon Islands": return DrawableRes.flag_solomon_islands;
            case "Mauritania": return DrawableRes.flag_mauritania;
            case "Belgium": return DrawableRes.flag_belgium;
            // The label contains the Unicode escapes for the accented letters. An unaccented "Sao
            // Tome and Principe" therefore misses this case and gets the default flag.
            case "S\u00e3o Tom\u00e9 and Principe": return DrawableRes.flag_sao_tome_and_principe;
            case "Rwanda": return DrawableRes.flag_rwanda;
            case "Netherlands": return DrawableRes.flag_netherlands;
            case "Nigeria": return DrawableRes.flag_nigeria;
            case "Peru": return DrawableRes.flag_peru;
            case "Wales": return DrawableRes.flag_wales;
            case "Saint Kitts and Nevis": return DrawableRes.flag_saint_kitts_and_nevis;
            case "Czech Republic": return DrawableRes.flag_czech_republic;
            case "Brunei": return DrawableRes.flag_brunei;
            // Any string without a case, including the empty string, ends here. A missing entry
            // shows the generic flag instead of failing.
            default:  return DrawableRes.flag_default;
        }
    }

    /**
     * Fills every view of one row from the Player at position, which must lie between 0 and
     * items.size() - 1, or items.get throws IndexOutOfBoundsException. Each view this method uses
     * in a layout gets a value on every call, because the holder may still show another player's
     * data from before it was recycled. The morale block is the one exception, described below.
     */
    public void bindRow(PlayerViewHolder holder, int position) {
        // Built on each bind with the default locale's grouping. For example, a value of 1250000
        // appears as "1,250,000" in an English locale and with the local separators elsewhere.
        NumberFormat formatter = NumberFormat.getInstance();
        // With both fraction limits at zero, every number prints as a whole number, so a
        // fractional value is rounded by the format before display rather than shown with
        // decimals.
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        holder.nameView.setText(((Player) items.get(position)).getName());
        holder.valueView.setText(formatter.format(((Player) items.get(position)).getValue()));
        holder.ageView.setText(formatter.format(((Player) items.get(position)).getAge()));

        // The player's getSummary() string is what gets passed to flagResourceFor. A null drawable
        // from ResourcesCompat simply leaves the image empty.
        final Drawable flagDrawable = ResourcesCompat.getDrawable(context.getResources(), flagResourceFor(((Player) items.get(position)).getSummary()), null);
        // Visibility is restored on every bind, so the flag always shows whatever state a recycled
        // view was left in elsewhere.
        holder.flagView.setVisibility(View.VISIBLE);
        holder.flagView.setImageDrawable(flagDrawable);

        // Morale comes from getTactic: 0 is low, 1 medium, 2 high and 3 very high, each
        // upper-cased with the default locale and paired with its colour. No branch handles other
        // values, so a row then keeps the morale text and colour its holder last displayed.
        if (((Player) items.get(position)).getTactic() == 0) {
            holder.moraleView.setText(context.getResources().getString(StringRes.level_low).toUpperCase());
            holder.moraleView.setTextColor(ContextCompat.getColor(context, ColorRes.color_low));
        } else if (((Player) items.get(position)).getTactic() == 1) {
            holder.moraleView.setText(context.getResources().getString(StringRes.level_medium).toUpperCase());
            holder.moraleView.setTextColor(ContextCompat.getColor(context, ColorRes.color_medium));
        } else if (((Player) items.get(position)).getTactic() == 2) {
            holder.moraleView.setText(context.getResources().getString(StringRes.level_high).toUpperCase());
            holder.moraleView.setTextColor(ContextCompat.getColor(context, ColorRes.color_high));
        } else if (((Player) items.get(position)).getTactic() == 3) {
            holder.moraleView.setText(context.getResources().getString(StringRes.level_very_high).toUpperCase());
            holder.moraleView.setTextColor(ContextCompat.getColor(context, ColorRes.color_very_high));
        }

        // Outfield players show six rated attributes; goalkeepers (group 0) show three.
        if (((Player) items.get(position)).getPositionGroup() > 0) {
            // Runs for every positive position group. Zero and negative groups both take the
            // goalkeeper branch. All six labels are rewritten here because that branch replaces
            // the first three with diving, handling and positioning and blanks the rest.
            holder.goalsLabel.setText(context.getResources().getString(StringRes.goals).toUpperCase());
            holder.assistsLabel.setText(context.getResources().getString(StringRes.assists).toUpperCase());
            holder.matchesLabel.setText(context.getResources().getString(StringRes.matches).toUpperCase());
            holder.cleanSheetsLabel.setText(context.getResources().getString(StringRes.clean_sheets).toUpperCase());
            holder.yellowCardsLabel.setText(context.getResources().getString(StringRes.yellow_cards).toUpperCase());
            holder.redCardsLabel.setText(context.getResources().getString(StringRes.red_cards).toUpperCase());

            // Each rating is written as a whole number through the same formatter as value and
            // age, before its background band is picked below.
            holder.paceView.setText(formatter.format(((Player) items.get(position)).getPace()));
            holder.shootingView.setText(formatter.format(((Player) items.get(position)).getShooting()));
            holder.passingView.setText(formatter.format(((Player) items.get(position)).getPassing()));
            holder.dribblingView.setText(formatter.format(((Player) items.get(position)).getDribbling()));
            holder.defendingView.setText(formatter.format(((Player) items.get(position)).getDefending()));
            holder.physicalView.setText(formatter.format(((Player) items.get(position)).getPhysique()));
            // Background colour reflects the rating band of each attribute.
            if (((Player) items.get(position)).getShooting() <= 25) {
                // Bands: 25 or less is very low, above 25 up to 45 low, up to 65 average, up to 79
                // good, above 79 and below 90 very good, and everything else excellent. For
                // example, shooting 80 fails the first four tests, passes the fifth and gets
                // rating_very_good, while 90, or anything larger, reaches rating_excellent.
                holder.shootingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getShooting() > 25 && ((Player) items.get(position)).getShooting() <= 45) {
                holder.shootingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getShooting() > 45 && ((Player) items.get(position)).getShooting() <= 65) {
                holder.shootingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getShooting() > 65 && ((Player) items.get(position)).getShooting() <= 79) {
                holder.shootingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getShooting() > 79 && ((Player) items.get(position)).getShooting() < 90) {
                holder.shootingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.shootingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Pace uses the same six bands as shooting. setBackground runs in every path, so a
            // colour left on the view by another player's row is always replaced.
            if (((Player) items.get(position)).getPace() <= 25) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getPace() > 25 && ((Player) items.get(position)).getPace() <= 45) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getPace() > 45 && ((Player) items.get(position)).getPace() <= 65) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getPace() > 65 && ((Player) items.get(position)).getPace() <= 79) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getPace() > 79 && ((Player) items.get(position)).getPace() < 90) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Passing uses the same bands. For example, 65 is average and 66 is good, because the
            // average test is inclusive at 65.
            if (((Player) items.get(position)).getPassing() <= 25) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getPassing() > 25 && ((Player) items.get(position)).getPassing() <= 45) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getPassing() > 45 && ((Player) items.get(position)).getPassing() <= 65) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getPassing() > 65 && ((Player) items.get(position)).getPassing() <= 79) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getPassing() > 79 && ((Player) items.get(position)).getPassing() < 90) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // The lower-bound checks are dropped here, but an else-if branch is only reached after
            // every earlier test failed, so the bands match the chains above. For example,
            // dribbling 50 fails 25 and 45 and stops at the 65 test, giving average.
            if (((Player) items.get(position)).getDribbling() <= 25) {
                holder.dribblingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getDribbling() <= 45) {
                holder.dribblingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getDribbling() <= 65) {
                holder.dribblingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getDribbling() <= 79) {
                holder.dribblingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getDribbling() < 90) {
                holder.dribblingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.dribblingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Same band rule as dribbling. Defending 79 is the top of good, and 80 moves to very
            // good.
            if (((Player) items.get(position)).getDefending() <= 25) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getDefending() <= 45) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getDefending() <= 65) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getDefending() <= 79) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getDefending() < 90) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Physique drives the physicalView background with the same thresholds, ending the six
            // outfield attribute chains.
            if (((Player) items.get(position)).getPhysique() <= 25) {
                holder.physicalView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getPhysique() <= 45) {
                holder.physicalView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getPhysique() <= 65) {
                holder.physicalView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getPhysique() <= 79) {
                holder.physicalView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getPhysique() < 90) {
                holder.physicalView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.physicalView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Injury level comes from getTier: 1 shows low, 2 shows medium, and any other value,
            // including 0 or numbers above 2, shows high in the very-high colour.
            if (((Player) items.get(position)).getTier() == 1) {
                holder.injuryView.setText(context.getResources().getString(StringRes.level_low).toUpperCase());
                holder.injuryView.setTextColor(ContextCompat.getColor(context, ColorRes.color_low));
            } else if (((Player) items.get(position)).getTier() == 2) {
                holder.injuryView.setText(context.getResources().getString(StringRes.level_medium));
                holder.injuryView.setTextColor(ContextCompat.getColor(context, ColorRes.color_medium));
            } else {
                holder.injuryView.setText(context.getResources().getString(StringRes.level_high).toUpperCase());
                holder.injuryView.setTextColor(ContextCompat.getColor(context, ColorRes.color_very_high));
            }

            // Suspension follows the same mapping as injury but reads getRole: 1 is low, 2 medium,
            // anything else high with the very-high colour.
            if (((Player) items.get(position)).getRole() == 1) {
                holder.suspensionView.setText(context.getResources().getString(StringRes.level_low).toUpperCase());
                holder.suspensionView.setTextColor(ContextCompat.getColor(context, ColorRes.color_low));
            } else if (((Player) items.get(position)).getRole() == 2) {
                holder.suspensionView.setText(context.getResources().getString(StringRes.level_medium));
                holder.suspensionView.setTextColor(ContextCompat.getColor(context, ColorRes.color_medium));
            } else {
                holder.suspensionView.setText(context.getResources().getString(StringRes.level_high).toUpperCase());
                holder.suspensionView.setTextColor(ContextCompat.getColor(context, ColorRes.color_very_high));
            }

            // Position text combines group and variant: group 1 gives centre back for variant 0
            // and full back for variant 1, group 2 gives central midfielder or winger, and group 3
            // variant 0 gives striker. Every other pair falls to forward, for example group 3
            // variant 1 or group 1 variant 2.
            if (((Player) items.get(position)).getPositionGroup() == 0) {
                holder.positionView.setText(context.getString(StringRes.position_goalkeeper));
            } else if (((Player) items.get(position)).getPositionGroup() == 1 && ((Player) items.get(position)).getPositionVariant() == 0) {
                holder.positionView.setText(context.getString(StringRes.position_centre_back));
            } else if (((Player) items.get(position)).getPositionGroup() == 1 && ((Player) items.get(position)).getPositionVariant() == 1) {
                holder.positionView.setText(context.getString(StringRes.position_full_back));
            } else if (((Player) items.get(position)).getPositionGroup() == 2 && ((Player) items.get(position)).getPositionVariant() == 0) {
                holder.positionView.setText(context.getString(StringRes.position_central_midfielder));
            } else if (((Player) items.get(position)).getPositionGroup() == 2 && ((Player) items.get(position)).getPositionVariant() == 1) {
                holder.positionView.setText(context.getString(StringRes.position_winger));
            } else if (((Player) items.get(position)).getPositionGroup() == 3 && ((Player) items.get(position)).getPositionVariant() == 0) {
                holder.positionView.setText(context.getString(StringRes.position_striker));
            } else {
                holder.positionView.setText(context.getString(StringRes.position_forward));
            }
        } else {
            // Goalkeeper layout, for any group of 0 or below. The first three labels become
            // diving, handling and positioning, and the other three are emptied so no outfield
            // label text stays on a recycled holder.
            holder.positionView.setText(context.getString(StringRes.position_goalkeeper));
            holder.goalsLabel.setText(context.getResources().getString(StringRes.diving).toUpperCase());
            holder.assistsLabel.setText(context.getResources().getString(StringRes.handling).toUpperCase());
            holder.matchesLabel.setText(context.getResources().getString(StringRes.positioning).toUpperCase());
            holder.cleanSheetsLabel.setText("");
            holder.yellowCardsLabel.setText("");
            holder.redCardsLabel.setText("");

            // The three goalkeeper ratings go into the pace, passing and defending slots.
            // Shooting, dribbling and physical get empty text to clear numbers left from an
            // outfield row.
            holder.paceView.setText(formatter.format(((Player) items.get(position)).getDiving()));
            holder.shootingView.setText("");
            holder.passingView.setText(formatter.format(((Player) items.get(position)).getHandling()));
            holder.dribblingView.setText("");
            holder.defendingView.setText(formatter.format(((Player) items.get(position)).getPositioning()));
            holder.physicalView.setText("");

            // Diving is banded with the same thresholds as the outfield ratings and coloured on
            // paceView. For example, diving 45 is low and 46 is average.
            if (((Player) items.get(position)).getDiving() <= 25) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getDiving() <= 45) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getDiving() <= 65) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getDiving() <= 79) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getDiving() < 90) {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.paceView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Clearing the background of the empty shooting slot removes any band colour an
            // outfield row left on this recycled view.
            holder.shootingView.setBackground(null);

            // Handling colours passingView using the same band rule. Handling 95 goes past every
            // test and ends at rating_excellent.
            if (((Player) items.get(position)).getHandling() <= 25) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getHandling() <= 45) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getHandling() <= 65) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getHandling() <= 79) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getHandling() < 90) {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.passingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Dribbling is unused by goalkeepers, so its background is removed, just like
            // shooting's.
            holder.dribblingView.setBackground(null);

            // Positioning colours defendingView with the same bands, written with the lower bounds
            // repeated. The results are the same as in the shorter chains.
            if (((Player) items.get(position)).getPositioning() <= 25) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_low));
            } else if (((Player) items.get(position)).getPositioning() > 25 && ((Player) items.get(position)).getPositioning() <= 45) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_low));
            } else if (((Player) items.get(position)).getPositioning() > 45 && ((Player) items.get(position)).getPositioning() <= 65) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_average));
            } else if (((Player) items.get(position)).getPositioning() > 65 && ((Player) items.get(position)).getPositioning() <= 79) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_good));
            } else if (((Player) items.get(position)).getPositioning() > 79 && ((Player) items.get(position)).getPositioning() < 90) {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_very_good));
            } else {
                holder.defendingView.setBackground(ContextCompat.getDrawable(context, DrawableRes.rating_excellent));
            }

            // Clears the last unused slot's background, so only the three goalkeeper ratings show
            // a band colour.
            holder.physicalView.setBackground(null);

            // Injury and suspension are blanked for goalkeepers. Both views still get a colour
            // below, so leftover status colours from an outfield row don't carry over.
            holder.injuryView.setText("");
            holder.suspensionView.setText("");

            // Resets both status views to the neutral colour, undoing the low, medium or very-high
            // colour an earlier outfield bind may have set.
            holder.injuryView.setTextColor(ContextCompat.getColor(context, ColorRes.color_neutral));
            holder.suspensionView.setTextColor(ContextCompat.getColor(context, ColorRes.color_neutral));

        }
    }

    /**
     * Holds direct references to the row's child views so that bindRow can write them on each bind
     * without searching the view tree again. It is static, so it keeps no reference to the
     * adapter.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Identity fields that bindRow writes the same way for both layouts. positionView is
         * filled in each branch.
         */
        final TextView nameView;
        final TextView positionView;
        final TextView valueView;
        final TextView ageView;
        final ImageView flagView;

        /**
         * Six attribute slots, plus the status and morale views. For goalkeepers, paceView carries
         * diving, passingView handling and defendingView positioning, and the other three slots
         * are emptied.
         */
        final TextView paceView;
        final TextView shootingView;
        final TextView passingView;
        final TextView dribblingView;
        final TextView defendingView;
        final TextView physicalView;
        final TextView injuryView;
        final TextView suspensionView;
        final TextView moraleView;

        /**
         * Labels above the attribute slots. Their text is set on every bind, since it differs
         * between the outfield and goalkeeper layouts.
         */
        final TextView goalsLabel;
        final TextView assistsLabel;
        final TextView matchesLabel;
        final TextView cleanSheetsLabel;
        final TextView yellowCardsLabel;
        final TextView redCardsLabel;

        /**
         * Looks up each child once, by id, in the inflated row. If the layout lacks an id,
         * findViewById returns null and bindRow's first call on that field throws
         * NullPointerException.
         */
        public PlayerViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(IdRes.player_name);
            positionView =  (TextView) itemView.findViewById(IdRes.player_position);
            valueView = (TextView) itemView.findViewById(IdRes.player_value);
            ageView = (TextView) itemView.findViewById(IdRes.player_age);
            flagView = (ImageView) itemView.findViewById(IdRes.player_flag);

            paceView =  (TextView) itemView.findViewById(IdRes.player_pace);
            shootingView = (TextView) itemView.findViewById(IdRes.player_shooting);
            passingView = (TextView) itemView.findViewById(IdRes.player_passing);
            dribblingView = (TextView) itemView.findViewById(IdRes.player_dribbling);
            physicalView = (TextView) itemView.findViewById(IdRes.player_physical);
            defendingView = (TextView) itemView.findViewById(IdRes.player_defending);
            injuryView = (TextView) itemView.findViewById(IdRes.player_injury);
            suspensionView = (TextView) itemView.findViewById(IdRes.player_suspension);
            moraleView = (TextView) itemView.findViewById(IdRes.player_morale);

            goalsLabel = (TextView) itemView.findViewById(IdRes.label_goals);
            assistsLabel = (TextView) itemView.findViewById(IdRes.label_assists);
            matchesLabel = (TextView) itemView.findViewById(IdRes.label_matches);
            cleanSheetsLabel = (TextView) itemView.findViewById(IdRes.label_clean_sheets);
            yellowCardsLabel = (TextView) itemView.findViewById(IdRes.label_yellow_cards);
            redCardsLabel = (TextView) itemView.findViewById(IdRes.label_red_cards);
        }
    }

    /**
     * Ignores viewType, since every row uses the same player_list_item layout and holder type.
     * That is why the cast in onBindViewHolder holds.
     */
    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the layout's root parameters resolve against the RecyclerView.
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view =  LayoutInflater.from(parent.getContext()).inflate(LayoutRes.player_list_item, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size on each call, so the row count follows changes to
        // the caller's list once the adapter is notified of them.
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the id, so an id names a slot in the list rather than a
        // particular player. It changes whenever items are inserted, removed or reordered.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder is the only source of holders and always
        // returns a PlayerViewHolder. All binding logic lives in bindRow.
        bindRow((PlayerViewHolder) holder, position);
    }
}
