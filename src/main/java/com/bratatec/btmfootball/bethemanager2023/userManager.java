/*
 * Shows one manager's profile screen: a header with star rating, name, country flag, club name and
 * a tinted shirt over a colored circle, four tabs that each swap a fragment into R.id.cup_history,
 * and a side drawer listing every manager alphabetically with their club. onCreate loads managers
 * and clubs from GameDatabase, finds the manager of the team passed in the "id_user" extra, builds
 * the drawer and places the info fragment; updateViews then draws the header, and runs again on
 * every onResume. The fields managerId and teamId are the shared state: tab switches read
 * managerId, the header reads teamId, and a drawer tap rewrites both before the header and
 * fragment are refreshed. teams must be loaded in onCreate before updateViews can run.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import androidx.core.view.WindowInsetsControllerCompat;

public class userManager  extends BaseActivity{
    /**
     * Drawer holding the managers list; onBackPressed and closeDrawer close it from the start
     * edge.
     */
    private DrawerLayout drawerLayout;
    protected TextView teamNameView, detailView, ratingView, countryView;
    protected CustomCircleView circleView;
    protected ImageView shirtView, flagView;
    /**
     * managerId goes into the "id_manager" argument of every tab fragment; teamId picks the
     * header's position in teams and the club read from GameDatabase. Both are set in onCreate and
     * changed only in onManagerSelected.
     */
    private int managerId, teamId;
    private FragmentManager fragmentManager;
    /**
     * Raw list of Manager objects from getManagers, put into ascending team-id order in onCreate;
     * updateViews reads it by position teamId.
     */
    private ArrayList teams;
    /**
     * Upper-cased club names, one per drawer row, in the same order as the alphabetical manager
     * list handed to LabelAdapter.
     */
    private final ArrayList teamNames = new ArrayList();


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This code causes every text scale to be set to normal 1 instead of capricious scaling choices by the device
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        // Forcing fontScale to 1.0 makes text ignore the device's font size setting; the override
        // is applied here in attachBaseContext, before the activity's resources are first used,
        // because applyOverrideConfiguration has to run before then.
        configuration.fontScale = (float) 1.0;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the activity once the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header each time the activity returns to the foreground; this also runs
        // right after onCreate, so the header is drawn twice on first start.
        updateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_manager);

        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Hides the status and navigation bars while content is drawn edge to edge.
        windowInsetsController.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());

        // These header views are filled by updateViews, so they have to be found before its first
        // call at the end of onCreate.
        teamNameView = findViewById(R.id.MI_team_name);
        detailView = findViewById(R.id.MI_club_details);
        ratingView = findViewById(R.id.MI_ratings);
        countryView = findViewById(R.id.MI_manager_country);
        shirtView = findViewById(R.id.MI_team_shirt);
        circleView = findViewById(R.id.MI_team_circle);
        flagView = findViewById(R.id.MI_flag);

        TabLayout tabLayout = findViewById(R.id.tabs_user_manager);

        // Tabs are added in the order info, manager history, history, select manager; their
        // positions 0 to 3 are the values the listener below switches on.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.INFO)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.MI_MANAGERHISTORY)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.HISTORY)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.SELECT_MANAGER)));

        // Tab 0 is selected before the listener is attached, so no fragment is created here; the
        // first fragment is placed explicitly near the end of onCreate.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tabLayout.selectTab(tab);

        fragmentManager = getSupportFragmentManager();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()  {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Every branch builds a fresh fragment with the current managerId and replaces
                // whatever sits in R.id.cup_history, so a tab always shows the manager chosen most
                // recently.
                if(tab.getPosition()==0){
                    FragmentTransaction ft=fragmentManager.beginTransaction();

                    Fragment newFragment = ManagerInfoFragment.newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putInt("id_manager", managerId);

                    newFragment.setArguments(bundle);

                    ft.replace(R.id.cup_history, newFragment).commit();
                }else if(tab.getPosition()==1){
                    FragmentTransaction ft=fragmentManager.beginTransaction();

                    Fragment newFragment = ManagerStatsFragment.newInstance();

                    Bundle bundle = new Bundle();
                    // Prints the managerId to standard output before the stats fragment is built.
                    System.out.println("id_manager: "+managerId);
                    bundle.putInt("id_manager", managerId);

                    newFragment.setArguments(bundle);

                    ft.replace(R.id.cup_history, newFragment).commit();
                }else if(tab.getPosition()==2){
                    FragmentTransaction ft=fragmentManager.beginTransaction();

                    // Position 2 shows PlayerListFragment2 and position 3 ManagerListFragment;
                    // each fragment receives the manager only through the "id_manager" argument.
                    Fragment newFragment = PlayerListFragment2.newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putInt("id_manager", managerId);

                    newFragment.setArguments(bundle);

                    ft.replace(R.id.cup_history, newFragment).commit();
                }else if(tab.getPosition()==3){

                    FragmentTransaction ft=fragmentManager.beginTransaction();

                    Fragment newFragment = ManagerListFragment.newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putInt("id_manager", managerId);

                    newFragment.setArguments(bundle);

                    ft.replace(R.id.cup_history, newFragment).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its fragment is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ListView list = findViewById(R.id.managers_list);
        drawerLayout = findViewById(R.id.drawer_layout);

        // teamId comes from the "id_user" extra and falls back to 0 when the extra is missing.
        teamId = getIntent().getIntExtra("id_user", 0);

        //READ FROM DATABASE
        GameDatabase db = new GameDatabase(this);
        // teams and staticRows come from separate getManagers calls; teams is put in team-id order
        // for the header and the managerId lookup, staticRows in name order for the drawer.
        teams = db.getManagers();
        ArrayList<Manager> staticRows = db.getManagers();
        // Club records are read while the database is open, and the database is closed before any
        // sorting.
        ArrayList<ClubValuation> clubRecords = db.loadAllTeams();
        db.close();
        // Takes the first manager whose team id equals teamId; if none matches, managerId keeps
        // its default of 0.
        for(int i = 0; i<teams.size(); i++){
            if(((Manager) teams.get(i)).getTeamId()==teamId){
                managerId = ((Manager) teams.get(i)).getManagerId();
                break;
            }
        }

        // Orders by ascending team id through subtraction; for example ids 5 and 2 give 3, so team
        // 2 comes first.
        Comparator<Manager> comparator = (p1, p2) -> {
            return p1.getTeamId() - p2.getTeamId();
        };

        Comparator<ClubValuation> clubComparator = (p1, p2) -> {
            return p1.getTeamId() - p2.getTeamId();
        };

        // Compares upper-cased names so the drawer order ignores letter case, e.g. "adams" sorts
        // before "Baker".
        Comparator<Manager> alphabeticalComparator = (p1, p2) -> {
            return p1.getName().toUpperCase().compareTo(p2.getName().toUpperCase());
        };

        // Sorting teams here is what lets updateViews treat teamId as a list position.
        Collections.sort(teams, comparator);

        // Club records sorted by team id are read by position teamId - 1; for example team id 3 reads
        // clubRecords.get(2).
        Collections.sort(clubRecords, clubComparator);
        Collections.sort(staticRows, alphabeticalComparator);

        // Builds one label per alphabetical manager; a team id of 0 or below means no club, so
        // that row gets the NA string instead of indexing clubRecords.
        for (int i = 0; i < staticRows.size(); i++) {
            if (staticRows.get(i).getTeamId()>0){
                teamNames.add(clubRecords.get(staticRows.get(i).getTeamId()-1).getName().toUpperCase());
            }else{
                teamNames.add(getResources().getString(R.string.NA));
            }
        }

        Toolbar toolbar = findViewById(R.id.user_manager_toolbar);
        toolbar.setTitle("");
        // The toolbar becomes the action bar with an empty title so the drawer toggle can sit on
        // it.
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toggle icon to match whether the drawer is currently open.
        toggle.syncState();

        // The adapter gets staticRows and teamNames in the same order, so row i shows manager i
        // with club label i.
        list.setAdapter(new LabelAdapter(staticRows, teamNames));
        // The click handler keeps references to staticRows and tabLayout, which onManagerSelected
        // needs to map a row to a manager and to reset the tabs.
        list.setOnItemClickListener((p, v, i, id) -> onManagerSelected(staticRows, tabLayout, p, v, i, id));

        //INITIALIZE TEAM DATA
        FragmentTransaction ft=fragmentManager.beginTransaction();

        // Places the info fragment for the manager found from the intent's team id.
        Fragment newFragment = ManagerInfoFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putInt("id_manager", managerId);

        newFragment.setArguments(bundle);

        ft.replace(R.id.cup_history, newFragment).commit();

        updateViews();
    }

    /**
     * Maps a tapped drawer row to a manager, stores its ids, redraws the header, shows the info
     * tab and closes the drawer. A position outside staticRows changes nothing and only schedules
     * the drawer to close.
     */
    private void onManagerSelected(ArrayList staticRows, TabLayout tabLayout, AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= staticRows.size()) {
            new Handler(Looper.getMainLooper()).postDelayed(this::closeDrawer, 800);
            return;
        }

        // These custom keys store the ids from before the tap, since the new values are assigned
        // only afterward.
        FirebaseCrashlytics.getInstance().setCustomKey("user manager id_manager", managerId);
        FirebaseCrashlytics.getInstance().setCustomKey("user manager id_team", teamId);

        // position indexes the alphabetical list, not teams, so row 0 is the first manager by
        // name.
        managerId = ((Manager) staticRows.get(position)).getManagerId();
        teamId = ((Manager) staticRows.get(position)).getTeamId();

        // A manager id outside the list is reset to 0 together with the team before the views are
        // refreshed.
        if(managerId>=0 && managerId<teams.size()){
            // managerId is checked against teams.size(), while the header that updateViews draws
            // is chosen by the new teamId.
            updateViews();
        }else{
            managerId = 0;
            teamId = 0;
            // This extra key records that the reset to 0 took place.
            FirebaseCrashlytics.getInstance().setCustomKey("user manager what?", managerId);
            updateViews();
        }


        // The info fragment is committed directly for the newly selected manager.
        FragmentTransaction ft=fragmentManager.beginTransaction();

        Fragment newFragment = ManagerInfoFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putInt("id_manager", managerId);

        newFragment.setArguments(bundle);

        ft.replace(R.id.cup_history, newFragment).commit();

        // If another tab was showing, selecting tab 0 also fires onTabSelected, which commits a
        // second info fragment with the same managerId; if tab 0 was already selected only the
        // empty reselect callback runs.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tabLayout.selectTab(tab);

        // The drawer closes 800 ms later on the main thread, after the header and fragment have
        // already been replaced.
        new Handler(Looper.getMainLooper()).postDelayed(this::closeDrawer, 800);
    }

    private void closeDrawer(){
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Fills the header from teams, indexed by teamId for rating, name, country and flag, and from
     * the database for club details and shirt.
     */
    private void updateViews(){

        // The fm_font typeface is applied to the rating text so the star strings are drawn in that
        // font.
        Typeface customFont = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.fm_font);

        String emptyStar = getString(R.string.RATING_emptyStar);
        String star = getString(R.string.RATING_star);
        String rating;

        // teamId is used as a position in teams, which is in team-id order, rather than looked up
        // by id.
        if(teams.get(teamId)!=null){
            // A star count from 1 to 4 gives that many filled stars followed by empty ones to make
            // five; any other count, such as 0 or 5, shows five filled. For example 3 gives star,
            // star, star, empty, empty.
            if(((Manager) teams.get(teamId)).getStars()==1){
                rating = star + emptyStar + emptyStar + emptyStar + emptyStar;
                ratingView.setText(rating);
            }else if(((Manager) teams.get(teamId)).getStars()==2){
                rating = star + star + emptyStar + emptyStar + emptyStar;
                ratingView.setText(rating);
            }else if(((Manager) teams.get(teamId)).getStars()==3){
                rating = star + star + star + emptyStar + emptyStar;
                ratingView.setText(rating);
            }else if(((Manager) teams.get(teamId)).getStars()==4){
                rating = star + star + star + star + emptyStar;
                ratingView.setText(rating);
            }else{
                rating = star + star + star + star + star;
                ratingView.setText(rating);
            }
            ratingView.setTypeface(customFont);
            teamNameView.setText(((Manager) teams.get(teamId)).getName());
            countryView.setText(((Manager) teams.get(teamId)).getCountry());
        }else{
            // When the element is null only a Crashlytics key is written, and the rating, name and
            // country views keep their previous text.
            FirebaseCrashlytics.getInstance().setCustomKey("user manager id_team", teamId);
        }

        //SET FLAG
        Drawable img = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), getDrawableInt(((Manager) teams.get(teamId)).getCountry()), null);
        flagView.setVisibility(View.VISIBLE);
        flagView.setImageDrawable(img);

        //UPDATE SHIRT/CIRCLE
        String home;
        String away;
        int shirtResId;
        // Club name, shirt type and both colors are read by teamId in one database session that is
        // closed before drawing.
        GameDatabase db = new GameDatabase(this);
        detailView.setText(db.getTeamName(teamId));
        int shirtType = db.getShirtType(teamId);
        home = db.getPrimaryColor(teamId);
        away = db.getSecondaryColor(teamId);
        db.close();

        // A teamId of 0 or below means no club: the shirt image is cleared and the circle made
        // transparent.
        if(teamId>0){
            // Shirt types 0 and 2 tint the shirt with the secondary color and fill the circle with
            // the primary; type 1 and any other value do the reverse. Color.parseColor needs
            // strings it accepts, such as "#RRGGBB", and throws IllegalArgumentException
            // otherwise.
            if(shirtType==0){
                shirtResId = DrawableRes.shirt_type_0;

                Drawable shirt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), shirtResId, null);
                // mutate() gives this drawable its own state so the color filter does not change
                // other uses of the same shirt resource; MULTIPLY turns white areas into the given
                // color and keeps dark areas dark.
                shirt.mutate().setColorFilter(Color.parseColor(away), PorterDuff.Mode.MULTIPLY);

                shirtView.setImageDrawable(shirt);
                circleView.setCircleColor(Color.parseColor(home));
            }else if(shirtType==1){
                shirtResId = DrawableRes.shirt_type_1;

                Drawable shirt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), shirtResId, null);
                shirt.mutate().setColorFilter(Color.parseColor(home), PorterDuff.Mode.MULTIPLY);

                shirtView.setImageDrawable(shirt);
                circleView.setCircleColor(Color.parseColor(away));
            }else if(shirtType==2){
                shirtResId = DrawableRes.shirt_type_2;

                Drawable shirt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), shirtResId, null);
                shirt.mutate().setColorFilter(Color.parseColor(away), PorterDuff.Mode.MULTIPLY);

                shirtView.setImageDrawable(shirt);
                circleView.setCircleColor(Color.parseColor(home));
            }else{
                // Any shirt type other than 0, 1 or 2, negative values included, uses
                // shirt_type_3.
                shirtResId = DrawableRes.shirt_type_3;

                Drawable shirt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), shirtResId, null);
                shirt.mutate().setColorFilter(Color.parseColor(home), PorterDuff.Mode.MULTIPLY);

                shirtView.setImageDrawable(shirt);
                circleView.setCircleColor(Color.parseColor(away));
            }
        }else{
            shirtView.setImageDrawable(null);
            circleView.setCircleColor(Color.TRANSPARENT);
        }


    }

    /**
     * Maps a country name to its flag drawable by exact, case-sensitive string match; spelling
     * must match the cases below, e.g. "Sierra-Leone" with a hyphen, while "Sierra Leone" or
     * "spain" fall to flag_default. Switching on a null string throws NullPointerException.
     */
    private int getDrawableInt(String country) {
        switch (country) {
            case "Serbia":
                return DrawableRes.flag_serbia;
            case "Spain":
                return DrawableRes.flag_spain;
            case "Ukraine":
                return DrawableRes.flag_ukraine;
            case "Germany":
                return DrawableRes.flag_germany;
            case "Italy":
                return DrawableRes.flag_italy;
            case "Belarus":
                return DrawableRes.flag_belarus;
            case "Turkey":
                return DrawableRes.flag_turkey;
            case "Russia":
                return DrawableRes.flag_russia;
            case "Hungary":
                return DrawableRes.flag_hungary;
            case "Latvia":
                return DrawableRes.flag_latvia;
            case "Lithuania":
                return DrawableRes.flag_lithuania;
            case "Portugal":
                return DrawableRes.flag_portugal;
            case "Ireland":
                return DrawableRes.flag_ireland;
            case "Moldova":
                return DrawableRes.flag_moldova;
            case "Poland":
                return DrawableRes.flag_poland;
            case "France":
                return DrawableRes.flag_france;
            case "Czech Republic":
                return DrawableRes.flag_czech_republic;
            case "San Marino":
                return DrawableRes.flag_san_marino;
            case "Bulgaria":
                return DrawableRes.flag_bulgaria;
            case "North Korea":
                return DrawableRes.flag_north_korea;
            case "Finland":
                return DrawableRes.flag_finland;
            case "United States of America":
                return DrawableRes.flag_united_states_of_america;
            case "Liechtenstein":
                return DrawableRes.flag_liechtenstein;
            case "Croatia":
                return DrawableRes.flag_croatia;
            case "Estonia":
                return DrawableRes.flag_estonia;
            case "Austria":
                return DrawableRes.flag_austria;
            case "Greece":
                return DrawableRes.flag_greece;
            case "United Arab Emirates":
                return DrawableRes.flag_united_arab_emirates;
            case "India":
                return DrawableRes.flag_india;
            case "Switzerland":
                return DrawableRes.flag_switzerland;
            case "Romania":
                return DrawableRes.flag_romania;
            case "Israel":
                return DrawableRes.flag_israel;
            case "Slovenia":
                return DrawableRes.flag_slovenia;
            case "Slovakia":
                return DrawableRes.flag_slovakia;
            case "Qatar":
                return DrawableRes.flag_qatar;
            case "South Korea":
                return DrawableRes.flag_south_korea;
            case "Scotland":
                return DrawableRes.flag_scotland;
            case "Armenia":
                return DrawableRes.flag_armenia;
            case "Cyprus":
                return DrawableRes.flag_cyprus;
            case "Kyrgyzstan":
                return DrawableRes.flag_kyrgyzstan;
            case "Kazakhstan":
                return DrawableRes.flag_kazakhstan;
            case "Belgium":
                return DrawableRes.flag_belgium;
            case "Iceland":
                return DrawableRes.flag_iceland;
            case "Saudi Arabia":
                return DrawableRes.flag_saudi_arabia;
            case "Australia":
                return DrawableRes.flag_australia;
            case "Denmark":
                return DrawableRes.flag_denmark;
            case "Montenegro":
                return DrawableRes.flag_montenegro;
            case "England":
                return DrawableRes.flag_england;
            case "Tunisia":
                return DrawableRes.flag_tunisia;
            case "Luxembourg":
                return DrawableRes.flag_luxembourg;
            case "China":
                return DrawableRes.flag_china;
            case "Paraguay":
                return DrawableRes.flag_paraguay;
            case "Iran":
                return DrawableRes.flag_iran;
            case "Uruguay":
                return DrawableRes.flag_uruguay;
            case "Georgia":
                return DrawableRes.flag_georgia;
            case "Chile":
                return DrawableRes.flag_chile;
            case "Canada":
                return DrawableRes.flag_canada;
            case "Macedonia":
                return DrawableRes.flag_macedonia;
            case "Honduras":
                return DrawableRes.flag_honduras;
            case "Netherlands":
                return DrawableRes.flag_netherlands;
            case "Vietnam":
                return DrawableRes.flag_vietnam;
            case "Mali":
                return DrawableRes.flag_mali;
            case "Nigeria":
                return DrawableRes.flag_nigeria;
            case "Ecuador":
                return DrawableRes.flag_ecuador;
            case "Cape Verde":
                return DrawableRes.flag_cape_verde;
            case "Burkina Faso":
                return DrawableRes.flag_burkina_faso;
            case "Uzbekistan":
                return DrawableRes.flag_uzbekistan;
            case "Morocco":
                return DrawableRes.flag_morocco;
            case "Sweden":
                return DrawableRes.flag_sweden;
            case "Malta":
                return DrawableRes.flag_malta;
            case "Bosnia and Herzegovina":
                return DrawableRes.flag_bosnia_and_herzegovina;
            case "Sierra-Leone":
                return DrawableRes.flag_sierra_leone;
            case "Egypt":
                return DrawableRes.flag_egypt;
            case "Tajikistan":
                return DrawableRes.flag_tajikistan;
            case "Algeria":
                return DrawableRes.flag_algeria;
            case "Kuwait":
                return DrawableRes.flag_kuwait;
            case "Brazil":
                return DrawableRes.flag_brazil;
            case "Barbados":
                return DrawableRes.flag_barbados;
            case "Palau":
                return DrawableRes.flag_palau;
            case "Azerbaijan":
                return DrawableRes.flag_azerbaijan;
            case "New Zealand":
                return DrawableRes.flag_new_zealand;
            case "Norway":
                return DrawableRes.flag_norway;
            case "Solomon Islands":
                return DrawableRes.flag_solomon_islands;
            case "Vatican City":
                return DrawableRes.flag_vatican_city;
            case "Trinidad and Tobago":
                return DrawableRes.flag_trinidad_and_tobago;
            case "Mauritania":
                return DrawableRes.flag_mauritania;
            case "Bolivia":
                return DrawableRes.flag_bolivia;
            case "Colombia":
                return DrawableRes.flag_colombia;
            case "Jordan":
                return DrawableRes.flag_jordan;
            case "South Africa":
                return DrawableRes.flag_south_africa;
            case "Central African Republic":
                return DrawableRes.flag_central_african_republic;
            case "Oman":
                return DrawableRes.flag_oman;
            case "Panama":
                return DrawableRes.flag_panama;
            case "Wales":
                return DrawableRes.flag_wales;
            case "Nepal":
                return DrawableRes.flag_nepal;
            case "Pakistan":
                return DrawableRes.flag_pakistan;
            case "Kosovo":
                return DrawableRes.flag_kosovo;
            case "Bahrain":
                return DrawableRes.flag_bahrain;
            case "Zambia":
                return DrawableRes.flag_zambia;
            case "Singapore":
                return DrawableRes.flag_singapore;
            case "Mexico":
                return DrawableRes.flag_mexico;
            case "Dominica":
                return DrawableRes.flag_dominica;
            case "Albania":
                return DrawableRes.flag_albania;
            case "Malaysia":
                return DrawableRes.flag_malaysia;
            case "Guyana":
                return DrawableRes.flag_guyana;
            case "Uganda":
                return DrawableRes.flag_uganda;
            case "Suriname":
                return DrawableRes.flag_suriname;
            case "Rwanda":
                return DrawableRes.flag_rwanda;
            case "Tonga":
                return DrawableRes.flag_tonga;
            case "Costa Rica":
                return DrawableRes.flag_costa_rica;
            case "Japan":
                return DrawableRes.flag_japan;
            case "Philippines":
                return DrawableRes.flag_philippines;
            case "Senegal":
                return DrawableRes.flag_senegal;
            case "Nicaragua":
                return DrawableRes.flag_nicaragua;
            case "Cameroon":
                return DrawableRes.flag_cameroon;
            case "Laos":
                return DrawableRes.flag_laos;
            case "Jamaica":
                return DrawableRes.flag_jamaica;
            case "Argentina":
                return DrawableRes.flag_argentina;
            case "East-Timor":
                return DrawableRes.flag_east_timor;
            case "Ivory Coast":
                return DrawableRes.flag_ivory_coast;
            case "Micronesia (Federated)":
                return DrawableRes.flag_micronesia;
            case "Andorra":
                return DrawableRes.flag_andorra;
            case "Thailand":
                return DrawableRes.flag_thailand;
            case "Lebanon":
                return DrawableRes.flag_lebanon;
            case "Marshall Islands":
                return DrawableRes.flag_marshall_islands;
            case "Indonesia":
                return DrawableRes.flag_indonesia;
            case "South Sudan":
                return DrawableRes.flag_south_sudan;
            case "Liberia":
                return DrawableRes.flag_liberia;
            case "Fiji":
                return DrawableRes.flag_fiji;
            case "Ethiopia":
                return DrawableRes.flag_ethiopia;
            case "Myanmar":
                return DrawableRes.flag_myanmar;
            case "Sudan":
                return DrawableRes.flag_sudan;
            case "Monaco":
                return DrawableRes.flag_monaco;
            case "Benin":
                return DrawableRes.flag_benin;
            case "Niger":
                return DrawableRes.flag_niger;
            case "El-Salvador":
                return DrawableRes.flag_el_salvador;
            case "Mauritius":
                return DrawableRes.flag_mauritius;
            case "Dominican Republic":
                return DrawableRes.flag_dominican_republic;
            case "Bhutan":
                return DrawableRes.flag_bhutan;
            case "Guinea":
                return DrawableRes.flag_guinea;
            case "Guatemala":
                return DrawableRes.flag_guatemala;
            case "Venezuela":
                return DrawableRes.flag_venezuela;
            case "Ghana":
                return DrawableRes.flag_ghana;
            case "Cuba":
                return DrawableRes.flag_cuba;
            case "Grenada":
                return DrawableRes.flag_grenada;
            case "Comoros":
                return DrawableRes.flag_comoros;
            case "Vanuatu":
                return DrawableRes.flag_vanuatu;
            case "Burundi":
                return DrawableRes.flag_burundi;
            case "Botswana":
                return DrawableRes.flag_botswana;
            case "Taiwan":
                return DrawableRes.flag_taiwan;
            case "Madagascar":
                return DrawableRes.flag_madagascar;
            case "Togo":
                return DrawableRes.flag_togo;
            case "Libya":
                return DrawableRes.flag_libya;
            case "DR Congo":
                return DrawableRes.flag_dr_congo;
            case "Tanzania":
                return DrawableRes.flag_tanzania;
            case "Afghanistan":
                return DrawableRes.flag_afghanistan;
            case "Namibia":
                return DrawableRes.flag_namibia;
            case "Somalia":
                return DrawableRes.flag_somalia;
            case "Equatorial Guinea":
                return DrawableRes.flag_equatorial_guinea;
            case "Bangladesh":
                return DrawableRes.flag_bangladesh;
            case "Guinea-Bissau":
                return DrawableRes.flag_guinea_bissau;
            case "Haiti":
                return DrawableRes.flag_haiti;
            case "Belize":
                return DrawableRes.flag_belize;
            case "Samoa":
                return DrawableRes.flag_samoa;
            case "Turkmenistan":
                return DrawableRes.flag_turkmenistan;
            case "Sri Lanka":
                return DrawableRes.flag_sri_lanka;
            case "Congo (Republic)":
                return DrawableRes.flag_congo_republic;
            case "Tuvalu":
                return DrawableRes.flag_tuvalu;
            case "Cambodia":
                return DrawableRes.flag_cambodia;
            case "Nauru":
                return DrawableRes.flag_nauru;
            case "Gabon":
                return DrawableRes.flag_gabon;
            case "Lesotho":
                return DrawableRes.flag_lesotho;
            case "Gambia":
                return DrawableRes.flag_gambia;
            case "Mozambique":
                return DrawableRes.flag_mozambique;
            case "Kenya":
                return DrawableRes.flag_kenya;
            case "Iraq":
                return DrawableRes.flag_iraq;
            case "Swaziland":
                return DrawableRes.flag_swaziland;
            case "Saint Lucia":
                return DrawableRes.flag_saint_lucia;
            case "Peru":
                return DrawableRes.flag_peru;
            case "Saint Kitts and Nevis":
                return DrawableRes.flag_saint_kitts_and_nevis;
            case "Antigua and Barbuda":
                return DrawableRes.flag_antigua_and_barbuda;
            case "Kiribati":
                return DrawableRes.flag_kiribati;
            case "Seychelles":
                return DrawableRes.flag_seychelles;
            case "Saint Vincent and the Grenadines":
                return DrawableRes.flag_saint_vincent_and_the_grenadines;
            case "Bahamas":
                return DrawableRes.flag_bahamas;
            case "Djibouti":
                return DrawableRes.flag_djibouti;
            case "Northern Ireland":
                return DrawableRes.flag_northern_ireland;
            case "Maldives":
                return DrawableRes.flag_maldives;
            case "Chad":
                return DrawableRes.flag_chad;
            case "Papua New Guinea":
                return DrawableRes.flag_papua_new_guinea;
            case "São Tomé and Principe":
                return DrawableRes.flag_sao_tome_and_principe;
            case "Malawi":
                return DrawableRes.flag_malawi;
            case "Mongolia":
                return DrawableRes.flag_mongolia;
            case "Syria":
                return DrawableRes.flag_syria;
            case "Yemen":
                return DrawableRes.flag_yemen;
            case "Eritrea":
                return DrawableRes.flag_eritrea;
            case "Angola":
                return DrawableRes.flag_angola;
            case "Brunei":
                return DrawableRes.flag_brunei;

            // Any name not listed above gets flag_default.
            default: return DrawableRes.flag_default;
        }
    }


}
