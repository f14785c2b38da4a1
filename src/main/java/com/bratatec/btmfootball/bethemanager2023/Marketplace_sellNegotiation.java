/*
 * Runs the screen where the user's player is offered to other clubs. It loads the player and
 * league data off the main thread, takes an asking price typed by the user, generates up to five
 * random club offers from that ask, and writes the accepted offer to the contract, negotiation and
 * game databases. Loading in onCreate must finish before the offer buttons are enabled, because
 * buildOffers reads the player p and the per-team count maps that loading fills. buildOffers fills
 * five parallel lists that share one index per offer, and updateOfferView shows the entry chosen
 * by the 1-based field current. The refresh button can produce offers three times, counted by
 * stage, before it is locked.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * The activity is its own click listener for the refresh and accept buttons. The next and previous
 * buttons get their own lambdas later in onCreate.
 */
public class Marketplace_sellNegotiation extends BaseActivity implements View.OnClickListener {

    protected CustomCircleView v3;
    protected Button b2;
    protected Button b3;

    private Player p;
    /**
     * Set on the loader thread and read on the UI thread after the latch opens. Being volatile,
     * the write is visible across the two threads.
     */
    private volatile boolean loadFailed;
    protected TextView playerNameText, positionText, ageText, gameText, starsText, valueText, marketValueText;
    protected TextView paceText, shootingText, passingText, dribblingText, tacklingText, strengthText, defenceText, supportText;
    protected EditText askInput;

    /**
     * Asking value written to the database rows. It starts as the player's market value from
     * onCreate; on accept it becomes the transfer fee worked out against the buying club's rating.
     */
    private int askPrice;
    /**
     * Despite its name, this holds the asking price the user typed, as a whole number parsed by
     * the text watcher. buildOffers receives it, and it must exceed 10,000 before offers are
     * requested.
     */
    private int budget;
    protected TextView statusText;
    protected TextView viewCost;
    protected TextView clubListingHeader;
    protected TextView reportHeader;
    protected TextView txtv8;
    protected TextView exchangePlayerText;
    protected TextView exchangeText4;
    protected LinearLayout loadingLayout;
    protected TextView txtview;
    protected ImageView imageViewv2;
    protected TextView nameview1;
    /**
     * Per-club player counts loaded in onCreate and looked up by club id. buildOffers picks the
     * one that matches the sold player's position group and variant to decide whether a club has
     * room.
     */
    HashMap<Integer, Integer> positionCountsByTeam, doubleRoleByTeam, position1ByTeam, position2ByTeam, playersByTeam,
            goalkeepersByTeam, playerCountsByTeam;
    /**
     * Rank of this team, passed to computeTransferFee when an offer is accepted.
     */
    private int teamRank;
    /**
     * Season counter. The player's age is shown only once it is above 1.
     */
    private int seasonNumber;
    HashMap<Integer, Integer> playersPerTeam;
    private int myTeamId;
    private int seasonId;
    protected TextView step1text;
    protected TextView step2text;
    protected TextView step3text;
    /**
     * Counts offer requests. updateOfferState colours the three step markers from it and locks the
     * refresh button from the third request on.
     */
    private int stage = 0;
    private Button b4;
    private Button b5;

    /**
     * The five lists from here down are parallel: entry n of each describes offer n, and current
     * minus one indexes them. buildOffers clears and refills all of them together, so adding to
     * one without the others breaks the alignment.
     */
    private final ArrayList<Integer> offerPrices = new ArrayList<>();
    private final ArrayList<ClubValuation> clubs = new ArrayList<>();
    private final ArrayList<Integer> buyerPlayerIds = new ArrayList<>();
    private final ArrayList<Double> priceRatios = new ArrayList<>();
    private final ArrayList<Integer> extraFlags = new ArrayList<>();
    /**
     * All players, looked up by the ids stored in buyerPlayerIds. Used to show the exchange
     * player's name and to read his values on accept.
     */
    private HashMap<Integer, Player> playersById = new HashMap<>();
    /**
     * Keyed by club id, not player id. It holds each club's team value from calculateTeamValue,
     * the base of the affordability margins and of priceDifference in buildOffers.
     */
    HashMap<Integer, Double> priceByPlayer = new HashMap<>();
    /**
     * 1-based position of the offer on screen. It stays 0 until the first offer list is shown.
     */
    private int current;
    /**
     * Lets the focus listener clear the ask field only the first time the field gains focus.
     */
    boolean firstFocus = true;

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);

        Context context = newBase;
        // Copies the current configuration and forces the font scale to 1.0, so the system text
        // size setting cannot enlarge this screen. The override has to be in place before
        // resources are first used, and attachBaseContext runs early enough for that.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = 1.0f;
        applyOverrideConfiguration(config);
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation first. Only Yes calls the superclass back handling, which
        // leaves the screen; No just closes the dialog.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, StyleRes.alert_dialog);
        builder1.setTitle(getResources().getString(R.string.alert_title));
        // p can still be null while loading runs, so the name falls back to an empty string.
        builder1.setMessage(getResources().getString(R.string.leave_negotiation_message, p != null ? p.getName() : ""));
        builder1.setNegativeButton(
                getResources().getString(R.string.button_no),
                (dialog, id) -> dialog.cancel());

        builder1.setPositiveButton(
                getResources().getString(R.string.button_yes),
                (dialog, id) -> {

                    Marketplace_sellNegotiation.super.onBackPressed();
                    dialog.cancel();
                });

        // Non-cancelable, so the user must choose a button rather than dismiss the dialog by
        // tapping outside it.
        builder1.setCancelable(false);

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {

        // Refresh button: asks the clubs for offers at the typed price.
        if (view == b3) {

            // Asks of 10,000 or less are rejected with a dialog and no offers are generated. This
            // includes an empty field, which leaves budget at 0.
            if (budget <= 10000) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, StyleRes.alert_dialog);
                builder1.setTitle(getResources().getString(R.string.alert_title));
                builder1.setMessage(getResources().getString(R.string.ask_amount_too_low));
                builder1.setNegativeButton(
                        getResources().getString(R.string.button_ok),
                        (dialog, id) -> dialog.cancel());

                builder1.setCancelable(false);

                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {

                // Handler bound to the main looper, so the results of the background work are
                // applied on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());

                // All four buttons are made unclickable while offers are built. Accept and
                // navigation therefore cannot read the lists while buildOffers is clearing and
                // refilling them.
                b3.setClickable(false);
                b2.setClickable(false);
                b4.setClickable(false);
                b5.setClickable(false);
                loadingLayout.setVisibility(View.VISIBLE);
                AppClass.getBackgroundExecutor().execute(() -> {

                    // stage is raised before the offers are built, so updateOfferState sees the
                    // new step count.
                    stage++;

                    // Runs the database reads and the random passes off the main thread.
                    buildOffers(budget);

                    // The result is applied on the main thread; updateOfferState resets current to
                    // 1 and redraws.
                    handler.post(() -> {

                        b3.setClickable(true);
                        b4.setClickable(true);
                        b5.setClickable(true);
                        b2.setClickable(true);
                        updateOfferState();
                        loadingLayout.setVisibility(View.GONE);
                    });
                });
            }
        }
        // Accept button: completes the sale to the club of the offer on screen.
        if (view == b2) {

            //check if there are offers
            if (!offerPrices.isEmpty()) {

                // The stored ask for the accepted offer is the transfer fee computed from this
                // team's rank and the buying club's rating. It replaces the market value stored at
                // load time.
                askPrice =  (p.computeTransferFee(teamRank,clubs.get(current -1).getRating()));

                // Stays 0 when the offer has no exchange player.
                int valueofExtra = 0;

                //Contract dao
                ContractDao contractDao = new ContractDao(Marketplace_sellNegotiation.this);
                // An exchange player exists when his id is above 0 and present in playersById.
                if (buyerPlayerIds.get(current -1) > 0 && playersById.get(buyerPlayerIds.get(current -1)) != null) {

                    valueofExtra = Objects.requireNonNull(playersById.get(buyerPlayerIds.get(current -1))).computeMarketValue();

                    // The exchange player's market value and value are recorded against this
                    // team's id.
                    contractDao.updateExtraPlayerTerms(buyerPlayerIds.get(current-1), myTeamId, valueofExtra, playersById.get(buyerPlayerIds.get(current -1)).getValue());

                }
                // Writes the chosen club, the price, the extra flag, the typed ask (budget), the
                // computed ask and the exchange player id to the contract store. The row is keyed
                // by the sold player's squad slot.
                contractDao.updateOfferByPlayer(p.getSquadSlot(), clubs.get(current-1).getId(), offerPrices.get(current-1), extraFlags.get(current-1),budget, askPrice, buyerPlayerIds.get(current-1), p.getValue());
                // The buying club pays from its budget in memory; the same new figure is saved
                // through GameDatabase below.
                clubs.get(current-1).setBudget(clubs.get(current-1).getBudget() - offerPrices.get(current-1));
                contractDao.close();

                //Negotiation dao
                NegotiationDatabase negotiationDAO = new NegotiationDatabase(Marketplace_sellNegotiation.this);
                // The negotiation store gets the same update, tagged with the current season id.
                if (buyerPlayerIds.get(current -1) > 0 && playersById.get(buyerPlayerIds.get(current -1)) != null) {

                    negotiationDAO.updateExtraPlayerValues(buyerPlayerIds.get(current-1), myTeamId, valueofExtra, playersById.get(buyerPlayerIds.get(current -1)).getValue(), seasonId);

                }
                negotiationDAO.updateOffer(p.getSquadSlot(), clubs.get(current-1).getId(), offerPrices.get(current-1), extraFlags.get(current-1),budget, askPrice, buyerPlayerIds.get(current-1), p.getValue(), seasonId);
                negotiationDAO.close();

                //Game Dao
                GameDatabase gameDAO = new GameDatabase(Marketplace_sellNegotiation.this);
                // Persists the buyer's reduced cash.
                gameDAO.setTeamCash(clubs.get(current - 1).getBudget(), clubs.get(current - 1).getId());
                gameDAO.close();


                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, StyleRes.alert_dialog);
                builder1.setTitle(getResources().getString(R.string.alert_title));
                // With no exchange player, the dialog only confirms the sale, and OK leaves the
                // screen.
                if (buyerPlayerIds.get(current -1) == 0){


                        builder1.setMessage(getResources().getString(R.string.player_sold_message, p.getName()));

                    builder1.setPositiveButton(
                            getResources().getString(R.string.button_ok),
                            (dialog, id) -> {

                                Marketplace_sellNegotiation.super.onBackPressed();
                                dialog.cancel();

                            });
                } else {

                    // With an exchange player, the message also names him, and Continue opens the
                    // matching purchase screen.
                    builder1.setMessage(getResources().getString(R.string.player_sold_message, p.getName()) + getResources().getString(R.string.exchange_player_message, playersById.get(buyerPlayerIds.get(current -1)).getName()));

                    builder1.setPositiveButton(
                            getResources().getString(R.string.button_continue),
                            (dialog, id) -> {

                                dialog.cancel();

                                // Position group 0 goes to the goalkeeper version of the purchase
                                // screen; any group above 0 uses the general one.
                                if (playersById.get(buyerPlayerIds.get(current - 1)).getPositionGroup() > 0) {

                                    Intent i = new Intent(Marketplace_sellNegotiation.this, Marketplace_sellNegotiation_buyExtra.class);
                                    i.putExtra("player_id", buyerPlayerIds.get(current - 1));
                                    startActivity(i);
                                } else {

                                    Intent i = new Intent(Marketplace_sellNegotiation.this, Marketplace_sellNegotiation_buyExtra_GK.class);
                                    i.putExtra("player_id", buyerPlayerIds.get(current - 1));
                                    startActivity(i);
                                }

                                // finish closes this screen, so going back from the purchase
                                // screen does not return to the completed negotiation.
                                finish();

                            });

                }

                builder1.setCancelable(false);

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
            else {

                // The accept button was pressed with no offers on screen, so the user only gets a
                // dialog.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, StyleRes.alert_dialog);
                builder1.setTitle(getResources().getString(R.string.alert_title));
                builder1.setMessage(getResources().getString(R.string.no_offers));
                builder1.setNegativeButton(
                        getResources().getString(R.string.button_ok),
                        (dialog, id) -> dialog.cancel());

                builder1.setCancelable(false);

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing is switched on before the content view is set.
        EdgeToEdge.enable(this);
        setContentView(R.layout.offer_accept_player);

        // Whole-number formatter, used later by the UI callback for the value labels.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        playerNameText = findViewById(R.id.playerName4);
        positionText = findViewById(R.id.pos4);
        starsText = findViewById(R.id.stars2);
        valueText = findViewById(R.id.value4);
        marketValueText = findViewById(R.id.mvalue4);
        paceText = findViewById(R.id.i_pace7);
        shootingText = findViewById(R.id.i_shoot7);
        passingText = findViewById(R.id.i_pass7);
        dribblingText = findViewById(R.id.i_drib7);
        tacklingText = findViewById(R.id.i_tack7);
        strengthText = findViewById(R.id.i_stren7);
        defenceText = findViewById(R.id.t_def7);
        supportText = findViewById(R.id.t_sup7);

        ageText = findViewById(R.id.pos6);
        gameText = findViewById(R.id.t_game7);

        askInput = findViewById(R.id.askTXT);

        step1text = findViewById(R.id.step1text);
        step2text = findViewById(R.id.step2text);
        step3text = findViewById(R.id.step3text);
        imageViewv2 = findViewById(R.id.imageView16);
        v3 = findViewById(R.id.shirt2);
        nameview1 = findViewById(R.id.nameTXT);
        loadingLayout = findViewById(R.id.modalmarket4);
        txtview = findViewById(R.id.header4);

        b3 = findViewById(R.id.refreshButton2);
        b2 = findViewById(R.id.acceptO);
        b4 = findViewById(R.id.nextOffer);
        b5 = findViewById(R.id.prevOffer);
        statusText = findViewById(R.id.statusText2);
        viewCost = findViewById(R.id.playPriceTXT);
        clubListingHeader = findViewById(R.id.clubListingHeader);
        reportHeader = findViewById(R.id.reportHeader);
        txtv8 = findViewById(R.id.txtv8);
        exchangePlayerText = findViewById(R.id.amountTXT);
        exchangeText4 = findViewById(R.id.amountTXT2);

        b3.setOnClickListener(this);
        b2.setOnClickListener(this);

        // Id of the player being sold; 0 if the starting intent sent none.
        int playerId = getIntent().getIntExtra("player_id", 0);

        // Team id, season id and season number are read synchronously before the loader starts.
        // The loader needs myTeamId for the rank lookup and seasonId for the negotiation insert.
        SeasonDatabase gameDAO = new SeasonDatabase(this);

        myTeamId = gameDAO.getMyTeamId();
        seasonId = gameDAO.getSeasonId();
        seasonNumber = gameDAO.getSeason();
        gameDAO.close();

        exchangeText4.setVisibility(View.INVISIBLE);

        loadingLayout.setVisibility(View.VISIBLE);

        final Typeface type = ResourcesCompat.getFont(this, FontRes.button_font);
        this.starsText.setTypeface(type);

        // No ask yet. The refresh button rejects requests until a value over 10,000 is typed.
        budget = 0;



        playerNameText.setText("");
        paceText.setText("");
        shootingText.setText("");
        passingText.setText("");
        dribblingText.setText("");
        strengthText.setText("");
        tacklingText.setText("");
        defenceText.setText("");
        supportText.setText("");
        valueText.setText("");
        marketValueText.setText("");
        positionText.setText("");
        starsText.setText("");

        this.txtview.setText(getString(R.string.loading));

        // Both main buttons stay dimmed and unclickable until loading succeeds.
        b3.setAlpha(0.35f);
        b3.setClickable(false);

        b2.setAlpha(0.35f);
        b2.setClickable(false);


        // The latch tells a separate waiting thread when the loader has finished, whether it
        // succeeded or threw.
        CountDownLatch latch = new CountDownLatch(1);
        //Load data in a background thread
        AppClass.getBackgroundExecutor().submit(() -> {

            try {
                loadFailed = false;
                // Load player + teams inside thread
                GameDatabase db = new GameDatabase(this);
                // p and every count map are assigned here. The UI reads them only after the latch
                // opens, and buildOffers only after the buttons have been enabled by a successful
                // load.
                p = db.loadPlayer(playerId);
                ArrayList<ClubValuation> all = db.loadAllTeams();

                //Load players count per team
                goalkeepersByTeam = db.countGoalkeepersByTeam();
                position1ByTeam = db.countPlayersPosition1ByTeam();
                doubleRoleByTeam = db.getDoubleRoleCountByTeam();
                position2ByTeam = db.countPlayersPosition2ByTeam();
                playersByTeam = db.countPlayersByTeam();
                positionCountsByTeam = db.getPositionCountByTeam();
                playerCountsByTeam = db.getPlayerCountsByTeam();
                playersPerTeam = db.countPlayersPerTeam();
                playersById = db.loadAllPlayers();
                teamRank =  db.getTeamRank(myTeamId);

                db.close();

                //Compute team values
                for (int i=0;i<all.size();i++){

                    // Team value per club, stored in priceByPlayer under the club id.
                    double teamValue = all.get(i).calculateTeamValue(this);
                    priceByPlayer.put(all.get(i).getId(), teamValue);

                }

                // The initial ask stored with the offer rows is the player's market value.
                askPrice =  (p.computeMarketValue());

                //Insert record into db
                ContractDao contractDAO = new ContractDao(Marketplace_sellNegotiation.this);
                // Seeds a row for this player's squad slot with the offer fields at 0 and the
                // player's value. The negotiation store below gets the same row plus the season
                // id.
                contractDAO.insertOffer(p.getSquadSlot(),0,0,p.getShirtNumber(), 1,0,0,0, p.getValue(),0,0,0);
                contractDAO.close();

                //insert record into db
                NegotiationDatabase negotiationDAO = new NegotiationDatabase(Marketplace_sellNegotiation.this);
                negotiationDAO.insertOffer(p.getSquadSlot(),0,0, p.getShirtNumber(),1,0,0,0, p.getValue(),0,0,0, seasonId);
                negotiationDAO.close();

            } catch (RuntimeException e) {
                // Any runtime failure while loading or inserting marks the load as failed. The
                // finally block still releases the latch, so the waiting thread cannot block
                // forever.
                loadFailed = true;
            } finally {

                latch.countDown(); // Ensure latch is released
            }
        });



        // Wait for data before updating UI
        new Thread(() -> {

            try {

                // A plain thread blocks on the latch, so the main thread is never held while data
                // loads. It then hands the UI work to runOnUiThread.
                latch.await(); // Wait for thread to finish

                runOnUiThread(() -> {

                    // A failed load leaves the offer buttons off; back and reopening runs it again.
                    if (loadFailed) {
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Could not save the negotiation.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    //Set texts Text
                    txtview.setText(getString(R.string.negotiation_header));

                    // Player info
                    playerNameText.setText(p.getName());
                    positionText.setText(p.getPositionLabel(this));
                    valueText.setText(formatter.format(p.getValue()));
                    marketValueText.setText(formatter.format(p.getMarketValue()));

                    //stats
                    updateClubStats();

                    starsText.setText(p.getStarsText(this));

                    // Controls are enabled only if the activity is not finishing, since the user
                    // may have left during loading.
                    if (!this.isFinishing()) {

                        loadingLayout.setVisibility(View.GONE);
                        b3.setAlpha(1);
                        b3.setClickable(true);

                        b2.setAlpha(1);
                        b2.setClickable(true);

                    }
                });
            } catch (InterruptedException ignored) {
            }
        }).start();

        // Tapping the exchange player's name opens his profile. This happens only when no load or
        // refresh is running and the current offer has an exchange player.
        exchangePlayerText.setOnClickListener(v -> {

            if (loadingLayout.getVisibility() != View.VISIBLE && !buyerPlayerIds.isEmpty()) {

                if (buyerPlayerIds.get(current - 1) > 0) {

                    Intent i = new Intent(this, PlayerProfile.class);
                    i.putExtra("player_id", buyerPlayerIds.get(current -1));
                    i.putExtra("isplayertoexchange", true);
                    startActivity(i);

                }
            }
        });

        b5.setTypeface(type);
        b4.setTypeface(type);

        // These activity listeners are replaced by the lambdas registered further down, which
        // handle offer navigation.
        b5.setOnClickListener(this);
        b4.setOnClickListener(this);

        askInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The watcher removes itself before rewriting the text and adds itself back at the
                // end. Without this, setText would trigger afterTextChanged again and loop.
                askInput.removeTextChangedListener(this);
                NumberFormat formatter1 = NumberFormat.getInstance();
                formatter1.setMaximumFractionDigits(0);
                formatter1.setMinimumFractionDigits(0);

                double doubleval = 0;

                // Clearing the field resets the ask to 0 and disables accept.
                if (s.length() == 0)

                {
                    budget = 0;
                    b2.setAlpha(0.35f);
                    b2.setClickable(false);
                } else {
                    // Strips dollar signs, commas, periods, no-break spaces and quotes, so the
                    // grouping separators added by the previous reformat never reach the parser. A
                    // typed decimal point is removed too, so 1.5 becomes 15.
                    @SuppressLint("DefaultLocale") String str = s.toString().replaceAll("[$,.\\u00A0\"]", "");

                    try {
                        // If parsing fails, the error is logged and doubleval stays 0, so the ask
                        // becomes 0.
                        Number number = formatter1.parse(str);
                        Objects.requireNonNull(number);
                        doubleval = number.doubleValue();
                    } catch (ParseException e) {
                        Log.e("error", "An error occurred", e);
                    }

                    // Example: typing a digit after 12,345 gives 12,3456. This is stripped to
                    // 123456, stored as budget 123456 and shown again as 123,456 in a locale that
                    // groups digits with commas.
                    budget = (int) Math.round(doubleval);
                    String str3 = formatter1.format(doubleval);
                    askInput.setText(str3);
                }


                // Moves the cursor to the end after the rewrite, so typing continues after the
                // last digit.
                if (askInput.getText().length() > 0) {

                    askInput.setSelection(askInput.getText().length());

                }

                askInput.addTextChangedListener(this);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The first time the field gets focus, its content is cleared so the user starts from an
        // empty ask. Later focus changes keep what was typed.
        askInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {

                if (firstFocus) {

                    askInput.getText().clear();

                    firstFocus = false;

                }
            }
        });

        //Hide layouts, buttons etc
        showEmptyState();

        // Previous offer: steps current down, never below 1, and redraws. Next is re-enabled
        // because moving back leaves the following offer to return to. At the first offer this
        // button is blanked and disabled.
        b5.setOnClickListener(v -> {

            if (current > 1) {

                current--;
                updateOfferView();

            }

            b4.setText(R.string.next_offer);
            b4.setClickable(true);

            if (current == 1){
                b5.setText("");
                b5.setClickable(false);

            } else {

                b5.setText(R.string.previous_offer);
                b5.setClickable(true);
            }
        });

        // Next offer: steps current up, never past 5, which is the most offers buildOffers keeps.
        // The button is blanked at the last offer.
        b4.setOnClickListener(v -> {

            if (current < 5) {

                current++;
                updateOfferView();

            }

            b5.setText(R.string.previous_offer);
            b5.setClickable(true);

            // Example: with three offers, pressing next from 2 sets current to 3, equal to the
            // size, so next is disabled.
            if (current == offerPrices.size() || current == 5){

                b4.setText("");
                b4.setClickable(false);

            } else {

                b4.setText(R.string.next_offer);
                b4.setClickable(true);

            }
        });
    }

    /**
     * Fills the sold player's attribute labels, age, tactic, role and support texts from p. It is
     * called on the UI thread only after a successful load, because it dereferences p.
     */
    @SuppressLint("SetTextI18n")
    private void updateClubStats() {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        paceText.setText(formatter.format(p.getPace()));
        shootingText.setText(formatter.format(p.getShooting()));
        passingText.setText(formatter.format(p.getPassing()));
        dribblingText.setText(formatter.format(p.getDribbling()));
        tacklingText.setText(formatter.format(p.getDefending()));
        strengthText.setText(formatter.format(p.getPhysique()));

        // Age is shown only from the second season on.
        if (seasonNumber > 1) {

            ageText.setText(getResources().getString(R.string.age_label, formatter.format(p.getAge())));
        }
        else {

            ageText.setVisibility(View.INVISIBLE);

        }

        // Tactic 0, 1 and 2 show high, average and medium; any other value shows very low.
        if (p.getTactic() == 0) {

            gameText.setText(getResources().getString(R.string.level_high).toUpperCase());
            gameText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_high));

        } else if (p.getTactic() == 1) {

            gameText.setText(getResources().getString(R.string.level_average));
            gameText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_average));

        } else if (p.getTactic() == 2) {

            gameText.setText(getResources().getString(R.string.level_medium));
            gameText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_medium));

        } else {

            gameText.setText(getResources().getString(R.string.level_very_low).toUpperCase());
            gameText.setTextColor(ContextCompat.getColor(this, ColorRes.level_low));

        }

        // Each attribute gets one of six backgrounds by band: 25 or less, over 25 to 45, over 45
        // to 65, over 65 to 79, over 79 and below 90, and 90 or more. Example: shooting 72 falls
        // in the fourth band and gets stat_bg_4.
        if (p.getShooting() <= 25) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_1));

        } else if (p.getShooting() > 25 && p.getShooting() <= 45) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_2));

        } else if (p.getShooting() > 45 && p.getShooting() <= 65) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_3));

        } else if (p.getShooting() > 65 && p.getShooting() <= 79) {
            shootingText.setBackground(ContextCompat.getDrawable(this,DrawableRes.stat_bg_4));

        } else if (p.getShooting() > 79 && p.getShooting() < 90) {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_5));

        } else {
            shootingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_6));
        }

        if (p.getPace() <= 25) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_1));

        } else if (p.getPace() > 25 && p.getPace() <= 45) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_2));

        } else if (p.getPace() > 45 && p.getPace() <= 65) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_3));

        } else if (p.getPace() > 65 && p.getPace() <= 79) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_4));

        } else if (p.getPace() > 79 && p.getPace() < 90) {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_5));

        } else {
            paceText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_6));

        }

        if (p.getPassing() <= 25) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_1));

        } else if (p.getPassing() > 25 && p.getPassing() <= 45) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_2));

        } else if (p.getPassing() > 45 && p.getPassing() <= 65) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_3));

        } else if (p.getPassing() > 65 && p.getPassing() <= 79) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_4));

        } else if (p.getPassing() > 79 && p.getPassing() < 90) {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_5));

        } else {
            passingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_6));

        }

        if (p.getDribbling() <= 25) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_1));

        } else if (p.getDribbling() > 25 && p.getDribbling() <= 45) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_2));

        } else if (p.getDribbling() > 45 && p.getDribbling() <= 65) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_3));

        } else if (p.getDribbling() > 65 && p.getDribbling() <= 79) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_4));

        } else if (p.getDribbling() > 79 && p.getDribbling() < 90) {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_5));

        } else {
            dribblingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_6));

        }

        if (p.getDefending() <= 25) {
            tacklingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_1));

        } else if (p.getDefending() > 25 && p.getDefending() <= 45) {
            tacklingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_2));

        } else if (p.getDefending() > 45 && p.getDefending() <= 65) {
            tacklingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_3));

        } else if (p.getDefending() > 65 && p.getDefending() <= 79) {
            tacklingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_4));

        } else if (p.getDefending() > 79 && p.getDefending() < 90) {
            tacklingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_5));

        } else {
            tacklingText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_6));

        }

        if (p.getPhysique() <= 25) {
            strengthText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_1));

        } else if (p.getPhysique() > 25 && p.getPhysique() <= 45) {
            strengthText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_2));

        } else if (p.getPhysique() > 45 && p.getPhysique() <= 65) {
            strengthText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_3));
        } else if (p.getPhysique() > 65 && p.getPhysique() <= 79) {
            strengthText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_4));
        } else if (p.getPhysique() > 79 && p.getPhysique() < 90) {
            strengthText.setBackground(ContextCompat.getDrawable(this, DrawableRes.stat_bg_5));

        } else {
            strengthText.setBackground(ContextCompat.getDrawable(this,DrawableRes.stat_bg_6));

        }

        // Role 1 shows high and 2 shows average; every other value shows the medium text.
        if (p.getRole() == 1) {

            defenceText.setText(getResources().getString(R.string.level_high).toUpperCase());
            defenceText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_high));

        } else if (p.getRole() == 2) {

            defenceText.setText(getResources().getString(R.string.level_average));
            defenceText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_average));

        } else {

            defenceText.setText(getResources().getString(R.string.level_medium).toUpperCase());
            defenceText.setTextColor(ContextCompat.getColor(this, ColorRes.level_low));

        }

        // The support role uses the same three-way mapping as the role above.
        if (p.getSupportRole() == 1) {

            supportText.setText(getResources().getString(R.string.level_high).toUpperCase());
            supportText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_high));

        } else if (p.getSupportRole() == 2) {

            supportText.setText(getResources().getString(R.string.level_average));
            supportText.setTextColor(ContextCompat.getColor(this, ColorRes.rating_average));

        } else {

            supportText.setText(getResources().getString(R.string.level_medium).toUpperCase());
            supportText.setTextColor(ContextCompat.getColor(this, ColorRes.level_low));

        }
    }

    /**
     * Builds the offer lists for the given ask. It loads all clubs and runs them through several
     * filters in turn: a random pass weighted by how the ask compares to the player's value, an
     * affordability check, a squad-room check, star-based passes, and finally a score that becomes
     * a price. It runs on the background executor and reads the count maps, priceByPlayer and
     * playersById that onCreate loaded. Offers that round to zero or less are dropped, at most
     * five are kept, and some low offers swap part of the price for a player from the buying club.
     */
    private void buildOffers(int askedAmount) {

        //Clear previous data
        offerPrices.clear();
        // All five parallel lists are cleared first, so a new request replaces the previous offers
        // instead of adding to them.
        clubs.clear();
        buyerPlayerIds.clear();
        priceRatios.clear();
        extraFlags.clear();

        //Initialize stuff
        HashMap<Integer, Integer> otherTeamTransferFees = new HashMap<>();
        ArrayList<ClubValuation> affordableClubs = new ArrayList<>();
        ArrayList<ClubValuation> temp = new ArrayList<>();
        ArrayList<ClubValuation> temp1 = new ArrayList<>();
        double valueWeight;

        GameDatabase db = new GameDatabase(this);
        // A fresh list of every club, separate from the one onCreate used for team values.
        ArrayList<ClubValuation> all = db.loadAllTeams();

        // Average overall per club. It is divided into the player's overall later to give
        // teamRating.
        HashMap<Integer, Integer> teamValues2 = db.getTeamAverageOverall();
        //Remove own team from calculations

        int mRating = 1;

        // Finds this team, keeps its rating for the transfer fee, and removes it so it cannot bid;
        // if the team is not found, mRating stays 1. The break is needed because removing an entry
        // shifts the later ones.
        for (int w = 0; w < all.size(); w++) {

            if (all.get(w).getId() == myTeamId) {

                mRating = all.get(w).getRating();
                all.remove(w);
                break;
            }
        }

        // 1st pass
        double askedRatio = (double) askedAmount / (double) p.getValue();
        // Pass 1: each club is dropped at random, with a chance that grows with the ask-to-value
        // ratio. Example: an ask equal to the value gives ratio 1.0 and a drop chance of 0.18 +
        // 0.39 = 0.57, so each club stays with chance 0.43. From a ratio of about 1.89 the
        // threshold reaches 1, and since Math.random() is below 1, every club is dropped.
        for (int i = 0; i < all.size(); i++) {

            // Clubs whose id equals the player's getShirtNumber() value are skipped.
            if (all.get(i).getId() != p.getShirtNumber()) {

                double rand = Math.random();
                if (askedRatio < 0.1) {

                    if (!(rand < (0.05 * askedRatio))) {

                        temp.add(all.get(i));
                    }

                } else if (askedRatio < 0.5) {

                    if (!(rand < (0.1 * askedRatio))) {

                        temp.add(all.get(i));
                    }

                } else if (askedRatio < 0.9) {

                    if (!(rand < (0.15 * askedRatio + 0.25))) {

                        temp.add(all.get(i));
                    }

                } else if (askedRatio < 1.1) {

                    if (!(rand < (0.18 * askedRatio + 0.39))) {

                        temp.add(all.get(i));
                    }

                } else if (askedRatio < 1.4) {

                    if (!(rand < (0.2 * askedRatio + 0.5))) {

                        temp.add(all.get(i));
                    }

                } else if (askedRatio < 1.6) {

                    if (!(rand < (0.2 * askedRatio + 0.57))) {

                        temp.add(all.get(i));
                    }

                } else if (askedRatio < 1.8) {

                    if (!(rand < (0.18 * askedRatio + 0.63))) {

                        temp.add(all.get(i));
                    }

                } else {

                    if (!(rand < (0.18 * askedRatio + 0.66))) {

                        temp.add(all.get(i));
                    }
                }
            }
        }

        //clear all
        all.clear();

        //compute the transfer fee for each team
        for (int jj = 0; jj < temp.size(); jj++) {

            // Transfer fee from this team's rating and the bidder's rating, stored per club id for
            // the scoring pass.
            int transferFee = (p.computeTransferFee(mRating, temp.get(jj).getRating()));

            otherTeamTransferFees.put(temp.get(jj).getId(), transferFee);

            //Other player prices
            double diff = (double) priceByPlayer.get(temp.get(jj).getId()) - (int) otherTeamTransferFees.get(temp.get(jj).getId());
            // Two affordability margins: the club's team value minus the fee, multiplied by 26 or
            // by 52, plus the club's budget, minus the ask. Example: a margin of 1,000,000, a
            // budget of 5,000,000 and an ask of 20,000,000 give 11,000,000 and 37,000,000, so the
            // club is kept outright.
            double valueWeight1 = ((diff * 26) + temp.get(jj).getBudget()) - askedAmount;
            double valueWeight2 = ((diff * 52) + temp.get(jj).getBudget()) - askedAmount;

            double priceWeight = Math.random();

            // If the tighter margin is below zero, the club is dropped. If only the looser margin
            // covers the ask, the club stays with chance 0.25. If the looser margin is under
            // 10,000,000, it stays with chance 0.5.
            if (valueWeight1 < 0) {

                //team cannot afford the player

            } else if (valueWeight1 > 0 && valueWeight2 < 0) {

                if (!(priceWeight < 0.75)) {

                    affordableClubs.add(temp.get(jj));
                }

            } else if (valueWeight1 > 0 && valueWeight2 < 10000000) {
                if (!(priceWeight < 0.5)) {

                    affordableClubs.add(temp.get(jj));
                }

            } else {

                affordableClubs.add(temp.get(jj));
            }

        }

        //clear temp
        temp.clear();

        // Pass 2: squad size and position counts.
        for (int i = 0; i < affordableClubs.size(); i++) {

            double rand2 = Math.random();
            double rand3 = Math.random();

            // The bidder's squad size sets the base refusal chance: 18 percent at 21 players,
            // rising to 80 at 25, and 100 above 25. Squads of 20 or fewer carry no base chance.
            int teamSize = playersPerTeam.get(affordableClubs.get(i).getId());

            if (affordableClubs.get(i).getId() !=  myTeamId) {

                //chance in percent that a team with this squad size is not interested
                int teamsSizeA = 0;

                if (teamSize == 21) {
                    teamsSizeA = 18;
                }
                if (teamSize == 22) {
                    teamsSizeA = 35;
                }
                if (teamSize == 23) {
                    teamsSizeA = 45;
                }
                if (teamSize == 24) {
                    teamsSizeA = 55;
                }
                if (teamSize == 25) {
                    teamsSizeA = 80;
                }
                if (teamSize > 25) {
                    teamsSizeA = 100;
                }

                int refused;
                if (rand2 < ((double) teamsSizeA / 100)) {

                    refused = 1;
                } else {

                    refused = 0;
                }
                // The position checks only ever set refused, never clear it, so a club refused on
                // squad size stays refused. Goalkeepers (group 0) are refused by clubs with more
                // than two. Other positions are refused by more than five, half the time at
                // exactly five, and 30 percent of the time at four; group 1 variant 0 has no rule
                // at four.
                if (p.getPositionGroup() == 0) {

                    if (goalkeepersByTeam.get(affordableClubs.get(i).getId()) > 2) {

                        refused = 1;
                    }
                } else if (p.getPositionGroup() == 1 && p.getPositionVariant() == 0) {
                    if (position1ByTeam.get(affordableClubs.get(i).getId()) > 5) {
                        refused = 1;
                    }
                    if (position1ByTeam.get(affordableClubs.get(i).getId()) == 5) {
                        if (rand3 < 0.5) {
                            refused = 1;
                        }
                    }
                } else if (p.getPositionGroup() == 1 && p.getPositionVariant() == 1) {
                    if (doubleRoleByTeam.get(affordableClubs.get(i).getId()) > 5) {
                        refused = 1;
                    }
                    if (doubleRoleByTeam.get(affordableClubs.get(i).getId()) == 5) {
                        if (rand3 < 0.5) {
                            refused = 1;
                        }
                    }
                    if (doubleRoleByTeam.get(affordableClubs.get(i).getId()) == 4) {
                        if (rand3 < 0.3) {
                            refused = 1;
                        }
                    }
                } else if (p.getPositionGroup() == 2 && p.getPositionVariant() == 0) {
                    if (position2ByTeam.get(affordableClubs.get(i).getId()) > 5) {
                        refused = 1;
                    }
                    if (position2ByTeam.get(affordableClubs.get(i).getId()) == 5) {
                        if (rand3 < 0.5) {
                            refused = 1;
                        }
                    }
                    if (position2ByTeam.get(affordableClubs.get(i).getId()) == 4) {
                        if (rand3 < 0.3) {
                            refused = 1;
                        }
                    }
                } else if (p.getPositionGroup() == 2 && p.getPositionVariant() == 1) {
                    if (playersByTeam.get(affordableClubs.get(i).getId()) > 5) {
                        refused = 1;
                    }
                    if (playersByTeam.get(affordableClubs.get(i).getId()) == 5) {
                        if (rand3 < 0.5) {
                            refused = 1;
                        }
                    }
                    if (playersByTeam.get(affordableClubs.get(i).getId()) == 4) {
                        if (rand3 < 0.3) {
                            refused = 1;
                        }
                    }
                } else if (p.getPositionGroup() == 3 && p.getPositionVariant() == 0) {
                    if (positionCountsByTeam.get(affordableClubs.get(i).getId()) > 5) {
                        refused = 1;
                    }
                    if (positionCountsByTeam.get(affordableClubs.get(i).getId()) == 5) {
                        if (rand3 < 0.5) {
                            refused = 1;
                        }
                    }
                    if (positionCountsByTeam.get(affordableClubs.get(i).getId()) == 4) {
                        if (rand3 < 0.3) {
                            refused = 1;
                        }
                    }
                } else {
                    // Every other group and variant combination uses playerCountsByTeam.
                    if (playerCountsByTeam.get(affordableClubs.get(i).getId()) > 5) {
                        refused = 1;
                    }
                    if (playerCountsByTeam.get(affordableClubs.get(i).getId()) == 5) {
                        if (rand3 < 0.5) {
                            refused = 1;
                        }
                    }
                    if (playerCountsByTeam.get(affordableClubs.get(i).getId()) == 4) {
                        if (rand3 < 0.3) {
                            refused = 1;
                        }
                    }
                }
                // Only clubs with refused still 0 move on.
                if (refused == 0) {

                    temp.add(affordableClubs.get(i));
                }

            }
        }


        System.out.println("1 size: " + temp.size());
        affordableClubs.clear();

        //Star based (round 2)
        if (p.getStars() > 3) {

            // Pass 3, for players above three stars. One random number is drawn for the whole
            // loop, so all clubs with the same star rating get the same result in a given request.
            // Example: a 5-star player and a draw of 0.85 refuse 5-star clubs, which need 0.9 or
            // more, but pass 4-star clubs (0.8) and 3-star clubs (0.5).
            double rand = Math.random();

            for (int i = 0; i < temp.size(); i++) {

                boolean refused = true;

                if (p.getStars() == 5) {
                    if (temp.get(i).getStarRating() == 5) {

                        if (!(rand < 0.9)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 4) {

                        if (!(rand < 0.8)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 3) {

                        if (!(rand < 0.5)) {
                            refused = false;

                        }
                    } else {
                        // Clubs rated below 3 stars always pass for a 5-star player.
                        refused = false;
                    }

                } else if (p.getStars() == 4.5) {

                    // For 4.5 stars the bars are 0.85, 0.65 and 0.4 for 5-, 4- and 3-star clubs.
                    // For 4 stars they are 0.75, 0.6 and 0.3. For 3.5 stars only 5- and 4-star
                    // clubs refuse, with bars of 0.45 and 0.2.
                    if (temp.get(i).getStarRating() == 5) {

                        if (!(rand < 0.85)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 4) {

                        if (!(rand < 0.65)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 3) {

                        if (!(rand < 0.4)) {
                            refused = false;

                        }
                    } else {
                        refused = false;

                    }

                } else if (p.getStars() == 4) {

                    if (temp.get(i).getStarRating() == 5) {

                        if (!(rand < 0.75)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 4) {

                        if (!(rand < 0.6)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 3) {

                        if (!(rand < 0.3)) {
                            refused = false;

                        }
                    } else {
                        refused = false;
                    }

                } else if (p.getStars() == 3.5) {

                    if (temp.get(i).getStarRating() == 5) {

                        if (!(rand < 0.45)) {
                            refused = false;

                        }
                    } else if (temp.get(i).getStarRating() == 4) {

                        if (!(rand < 0.2)) {
                            refused = false;

                        }
                    } else {
                        refused = false;
                    }

                } else {
                    // Star values above 3 other than 3.5, 4, 4.5 and 5 let every club through.
                    refused = false;

                }

                // refused == false means the club passed this round. The flag is true only when the
                // refusal draw succeeded.
                if (refused == false) {

                    temp1.add(temp.get(i));
                }

            }


        } else {

            // Players of 3 stars or fewer skip this pass, and all clubs carry over.
            temp1.addAll(temp);
        }

        //clear temp
        temp.clear();


        // Pass 4, for players of 3 stars or fewer, again with a single draw shared by all clubs.
        // Here low-star clubs are the ones that refuse. Example: a 3-star player and a draw of 0.5
        // refuse 1-star clubs, which need 0.6, and pass 2-star clubs (0.3) and all others.
        double rand = Math.random();
        for (int i = 0; i < temp1.size(); i++) {

            boolean refused = true;

            if (p.getStars() == 1) {
                if (temp1.get(i).getStarRating() == 1) {

                    if (!(rand < 1)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 2) {

                    if (!(rand < 0.9)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 3) {

                    if (!(rand < 0.5)) {
                        refused = false;

                    }
                } else {
                    refused = false;
                }

            } else if (p.getStars() == 1.5) {

                // For 1.5 stars the bars are 0.95, 0.85 and 0.3 for 1-, 2- and 3-star clubs. 2
                // stars use 0.9 and 0.75, 2.5 stars 0.85 and 0.55, and 3 stars 0.6 and 0.3.
                // Higher-rated clubs pass.
                if (temp1.get(i).getStarRating() == 1) {

                    if (!(rand < 0.95)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 2) {

                    if (!(rand < 0.85)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 3) {

                    if (!(rand < 0.3)) {
                        refused = false;

                    }
                } else {
                    refused = false;

                }

            } else if (p.getStars() == 2) {

                if (temp1.get(i).getStarRating() == 1) {

                    if (!(rand < 0.9)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 2) {

                    if (!(rand < 0.75)) {
                        refused = false;

                    }
                } else {
                    refused = false;
                }

            } else if (p.getStars() == 2.5) {

                if (temp1.get(i).getStarRating() == 1) {

                    if (!(rand < 0.85)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 2) {

                    if (!(rand < 0.55)) {
                        refused = false;

                    }
                } else {
                    refused = false;
                }

            } else if (p.getStars() == 3) {

                if (temp1.get(i).getStarRating() == 1) {

                    if (!(rand < 0.6)) {
                        refused = false;

                    }
                } else if (temp1.get(i).getStarRating() == 2) {

                    if (!(rand < 0.3)) {
                        refused = false;

                    }
                } else {
                    refused = false;

                }

            } else {
                // Players above 3 stars pass every club here; pass 3 already handled them.
                refused = false;

            }

            if (refused == false) {

                temp.add(temp1.get(i));

            }

        }
        temp1.clear();

        System.out.println("3 size: " + temp.size());

        //Compute rankings
        //Round 3 Part 2

        int teamsSizeP;

        for (int i = 0; i < temp.size(); i++) {

            // Scoring: each surviving club gets a score from four weights, and the score scales
            // the ask into a price.
            double playerValue = (double) priceByPlayer.get(temp.get(i).getId());
            // Between 0 and 0.2; used to vary a budget-capped price by up to 20 percent.
            double noise = Math.random() / 5;
            // priceDifference multiplies the team value minus fee margin by 26 and divides by
            // 50,000,000. Example: a margin of 100,000 gives 2,600,000 / 50,000,000 = 0.052, which
            // falls in the 0.03 to 0.06 band and gives a valueWeight of 0.35.
            double priceDifference = ((playerValue - ((int) otherTeamTransferFees.get(temp.get(i).getId()))) * 26) / 50000000;
            // The player's overall divided by the club's average overall. Above 1 means the player
            // rates higher than the club's average.
            double teamRating = (p.getOverall() / (int) teamValues2.get(temp.get(i).getId()));

            // The bands run from 0 below -0.12 up to 0.65 at 0.5 or more.
            if (priceDifference < -0.12) {

                valueWeight = 0;

            } else if (priceDifference >= -0.12 && priceDifference < -0.05) {

                valueWeight = 0.2;

            } else if (priceDifference >= -0.05 && priceDifference < 0) {

                valueWeight = 0.25;

            } else if (priceDifference >= 0 && priceDifference < 0.03) {

                valueWeight = 0.3;

            } else if (priceDifference >= 0.03 && priceDifference < 0.06) {

                valueWeight = 0.35;

            } else if (priceDifference >= 0.06 && priceDifference < 0.1) {

                valueWeight = 0.4;

            } else if (priceDifference >= 0.1 && priceDifference < 0.15) {

                valueWeight = 0.45;

            } else if (priceDifference >= 0.15 && priceDifference < 0.25) {

                valueWeight = 0.5;

            } else if (priceDifference >= 0.25 && priceDifference < 0.35) {

                valueWeight = 0.55;

            } else if (priceDifference >= 0.35 && priceDifference < 0.5) {

                valueWeight = 0.6;

            } else if (priceDifference >= 0.5) {

                valueWeight = 0.65;

            } else {

                valueWeight = 0;
            }

            // This ratio is the same one as askedRatio in the first pass. A low ask lifts the score by up
            // to 0.5, and an ask more than 1.7 times the value lowers it by 0.25.
            double budgetRatio = (double) askedAmount / (double) p.getValue();
            double budgetWeight;

            if (budgetRatio < 0.1) {

                budgetWeight = 0.5d;

            } else if (budgetRatio < 0.5) {

                budgetWeight = 0.33d;

            } else if (budgetRatio < 0.9) {

                budgetWeight = 0.2d;

            } else if (budgetRatio < 1.1) {

                budgetWeight = 0.15d;

            } else if (budgetRatio < 1.35) {

                budgetWeight = 0.0;

            } else if (budgetRatio > 1.7) {

                budgetWeight = -0.25;

            } else if (budgetRatio > 1.5) {

                budgetWeight = -0.15;

            } else {

                // Reached for ratios from 1.35 up to and including 1.5.
                budgetWeight = -0.075d;
            }

            double valueWeight2;

            // For players under 4.5 stars, the club-fit weight peaks at 0.5 when teamRating is
            // from 1.0 to below 1.05 and falls off on both sides. Stronger players get a flatter
            // curve that peaks at 0.45 between 1.0 and 1.1.
            if (p.getStars() < 4.5) {

                if (teamRating < 0.6) {

                    valueWeight2 = 0.1d;

                } else if (teamRating >= 0.6 && teamRating < 0.8) {

                    valueWeight2 = 0.2d;

                } else if (teamRating >= 0.8 && teamRating < 0.9) {

                    valueWeight2 = 0.25d;

                } else if ((teamRating >= 0.9 && teamRating < 0.93)) {

                    valueWeight2 = 0.35d;

                } else if (teamRating >= 0.93 && teamRating < 0.96) {

                    valueWeight2 = 0.4d;

                } else if (teamRating >= 0.96 && teamRating < 1) {

                    valueWeight2 = 0.45d;

                } else if (teamRating >= 1 && teamRating < 1.05) {


                    valueWeight2 = 0.5d;

                } else if (teamRating >= 1.05 && teamRating < 1.08) {


                    valueWeight2 = 0.45d;

                } else if (teamRating >= 1.08 && teamRating < 1.1) {

                    valueWeight2 = 0.4d;

                } else if ((teamRating >= 1.1 && teamRating < 1.2)) {

                    valueWeight2 = 0.35d;

                } else if (teamRating >= 1.2) {

                    valueWeight2 = 0.3d;

                } else {

                    valueWeight2 = 0d;
                }

            } else {

                if (teamRating < 0.8) {

                    valueWeight2 = 0.1d;

                } else if (teamRating < 0.93) {

                    valueWeight2 = 0.38d;

                } else if (teamRating < 0.96) {

                    valueWeight2 = 0.4d;

                } else if (teamRating < 1) {

                    valueWeight2 = 0.42d;

                } else if (teamRating < 1.1) {

                    valueWeight2 = 0.45d;

                } else if (teamRating < 1.2) {

                    valueWeight2 = 0.42d;

                } else if (teamRating >= 1.2) {

                    valueWeight2 = 0.4d;

                } else {

                    valueWeight2 = 0d;
                }
            }

            //divided by 10 for lower relevancy
            double priceRating = teamRating / 10;
            // Example: valueWeight 0.35, budgetWeight 0.15 for an ask equal to the value, and
            // teamRating 1.02, which gives valueWeight2 0.5 and priceRating 0.102, add up to a
            // score of 1.102.
            double teamScore = (valueWeight2 + valueWeight + priceRating + budgetWeight);

            // Small squads score higher and large ones lower. 26 or more players zero the score,
            // which turns the offer into 0 and drops it below.
            teamsSizeP = (int) playersPerTeam.get( temp.get(i).getId());

            if (teamsSizeP < 19) {

                teamScore = teamScore * 1.05;
            }
            if (teamsSizeP == 19) {

                teamScore = teamScore * 1.02;
            }
            if (teamsSizeP == 24) {

                teamScore = teamScore * 0.95;
            }
            if (teamsSizeP == 25) {

                teamScore = teamScore * 0.85;
            }
            if (teamsSizeP >= 26) {

                teamScore = 0;
            }
            // Clubs with a budget over 250,000,000 and fewer than 20 players get a flat 0.05 added
            // after the multipliers.
            if (temp.get(i).getBudget() > 250000000 &&  playersPerTeam.get(temp.get(i).getId()) < 20) {
                teamScore = (teamScore + 0.05);
            }


            // The raw offer uses askedAmount, the ask the caller passed in.
            int offerPrice = (int) Math.round(askedAmount * teamScore);
            // An offer above 82 percent of the club's budget is replaced by a share of that
            // budget, raised by the noise. The share is 75 percent for a player of 4.5 stars or
            // more with a priceDifference of 0.15 or more, otherwise 50 percent. Example: an ask
            // of 10,000,000 and a score of 1.102 give 11,020,000; a club with 12,000,000 passes
            // the 9,840,000 limit, so the offer becomes 6,000,000 to 7,200,000.
            if (offerPrice > temp.get(i).getBudget() * 0.82) {

                if ((priceDifference >= 0.15) && p.getStars() >= 4.5) {
                    offerPrice = (int) Math.round(temp.get(i).getBudget() * 0.75 * (noise + 1));

                } else {
                    offerPrice = (int) Math.round(temp.get(i).getBudget() * 0.5 * (noise + 1));
                }
            }

            // An offer over 120 percent of the ask is reset to between 1 and 1.25 times the ask.
            if (offerPrice > askedAmount * 1.2) {
                offerPrice = (int) Math.round(askedAmount * (1 + (Math.random() / 4)));
            }
            // Offers too far below the midpoint of ask and value become 0: under 75 percent of the
            // midpoint for players valued under 78,000,000, and under 50 percent for dearer
            // players. Continuing the example with a value of 8,000,000, the midpoint is 9,000,000
            // and the floor 6,750,000, so the offer survives only if the noise is 0.125 or more.
            if (p.getValue() < 78000000) {
                if (offerPrice < ((askedAmount + p.getValue()) / 2.0) * 0.75) {
                    offerPrice = 0;
                }
            } else {

                if (offerPrice < ((askedAmount + p.getValue()) / 2.0) * 0.5) {
                    offerPrice = 0;
                }
            }

            //to not exceed budget
            if (offerPrice > askedAmount) {
                // Final ceiling: no offer exceeds the ask.
                offerPrice = askedAmount;
            }


            //round to thousands

            int i11 = (int) Math.round(offerPrice / 1000.0d) * 1000;

            // Rounded to the nearest thousand, so 6,834,567 becomes 6,835,000. Offers that round
            // to 0 are not listed.
            if (i11 > 0) {

                offerPrices.add(i11);
                // Price and club are added together, which keeps the two lists the same length.
                clubs.add(temp.get(i));

            }
        }

        // More than five offers are cut to five by removing random entries. buyerPlayerIds,
        // priceRatios and extraFlags are still empty here, so only these two lists need trimming.
        if (offerPrices.size() > 5) {
            if (offerPrices.size() == clubs.size()) {

                while (offerPrices.size() > 5) {

                    int minVal = 0;
                    double rand4 = 0;

                    // Each index draws a fresh random number, and the index with the largest draw
                    // is removed, which picks a uniformly random offer. minVal holds that index,
                    // not the smallest price.
                    for (int i = 0; i< offerPrices.size(); i++) {

                        double rand5 = Math.random();

                        if (rand5 > rand4) {

                            minVal = i;
                            rand4 = rand5;
                        }

                    }


                    offerPrices.remove(minVal);
                    clubs.remove(minVal);


                }
            }
        }

        // Fills buyerPlayerIds in step with offerPrices: 0 for no exchange player, otherwise the
        // chosen player's id.
        for (int i = 0;i < offerPrices.size(); i++ ) {

            // Negative prices are clamped to 0.
            if (offerPrices.get(i) < 0) {

                offerPrices.set(i, 0);

            }

            //only low offers may come with an extra player
            if (offerPrices.get(i) >= ((askedAmount + p.getValue()) / 2.0) || offerPrices.get(i) >= askedAmount * 0.865 ||
                    askedAmount >= p.getValue() * 1.5) {

                // No exchange player when the offer reaches the ask-value midpoint or 86.5 percent
                // of the ask, or when the ask is at least 1.5 times the value. Example: an ask of
                // 10,000,000 and a value of 12,000,000 give a midpoint of 11,000,000. An offer of
                // 7,000,000 is below both bars and the ask is under 18,000,000, so an exchange
                // player is sought.
                buyerPlayerIds.add(0);

            } else {

                // The buying club's squad supplies the candidates. findExtraPlayer reads
                // offerPrices at the same index for its value limit, so it sees the price before
                // any reduction.
                ArrayList<Player> extraPlayers = db.getPlayersByTeam2(clubs.get(i).getId());
                Player extraPlayer = findExtraPlayer(extraPlayers, i);

                if (extraPlayer == null) {

                    buyerPlayerIds.add(0);

                } else {

                    buyerPlayerIds.add(extraPlayer.getSquadSlot());

                    // The exchange player's value is taken off the cash part, with a floor of
                    // 100,000. Continuing the example, a 3,000,000 player turns the 7,000,000
                    // offer into 4,000,000.
                    int priceWithExtra = offerPrices.get(i) - extraPlayer.getValue();

                    if (priceWithExtra < 100000) {
                        priceWithExtra = 100000;
                    }

                    offerPrices.set(i, priceWithExtra);
                }
            }
        }

        // priceRatios and extraFlags are filled last, one entry per kept club, which completes the
        // five parallel lists.
        rollExtraFlags();
        // The database is closed only here because getPlayersByTeam2 uses it in the loop above.
        db.close();

    }

    /**
     * Picks at most one random player from a club's squad to add to offer i, or returns null. A
     * player qualifies if his slot is not in the contract store's id list, his position group has
     * a surplus (more than two goalkeepers, more than five in group 1 or 2, more than three in
     * group 3), and his value is below 105 percent of the offer. Squad players outside groups 0 to
     * 2 are counted with group 3, but only group 3 itself can qualify.
     */
    private Player findExtraPlayer(ArrayList<Player> extraPlayers, int i) {

        int goalkeeperCount = 0;
        int group1Count = 0;
        int group2Count = 0;
        int group3Count = 0;
        ArrayList<Player> candidates = new ArrayList<>();

        //Get player ids and extra player info from db
        ContractDao contractDao = new ContractDao(Marketplace_sellNegotiation.this);
        // The contract store's id list, looked up with the first squad player's getShirtNumber()
        // value. Any squad player whose slot appears in this list is skipped.
        ArrayList<Integer> playerInfo = contractDao.getTeamPlayerIdsAndExtras(extraPlayers.get(0).getShirtNumber());
        contractDao.close();

        // Counts each position group first, so every candidate is judged against the whole squad.
        for (int j = 0; j < extraPlayers.size(); j++) {

            if (extraPlayers.get(j).getPositionGroup() == 0) { goalkeeperCount++;
            } else if (extraPlayers.get(j).getPositionGroup() == 1) {
                group1Count++;
            } else if (extraPlayers.get(j).getPositionGroup() == 2) {
                group2Count++;
            } else {
                group3Count++;
            }
        }

        for (int k = 0; k < extraPlayers.size(); k++) {
            boolean alreadyListed = false;

            for (int l = 0; l< playerInfo.size(); l++) {

                if (playerInfo.get(l) == extraPlayers.get(k).getSquadSlot()) {

                    alreadyListed = true;

                }
            }
            if (alreadyListed == false) {

                if (extraPlayers.get(k).getPositionGroup() == 0 && goalkeeperCount > 2) {
                    // Example: with a 7,000,000 offer the limit is 7,350,000, so a 7,300,000
                    // player still qualifies.
                    if (extraPlayers.get(k).getValue() < offerPrices.get(i) * 1.05) {
                        candidates.add(extraPlayers.get(k));
                    }
                } else if (extraPlayers.get(k).getPositionGroup() == 1 && group1Count > 5) {
                    if (extraPlayers.get(k).getValue() < offerPrices.get(i) * 1.05) {
                        candidates.add(extraPlayers.get(k));
                    }
                } else if (extraPlayers.get(k).getPositionGroup() == 2 && group2Count > 5) {
                    if (extraPlayers.get(k).getValue() < offerPrices.get(i) * 1.05) {
                        candidates.add(extraPlayers.get(k));
                    }
                } else if (extraPlayers.get(k).getPositionGroup() == 3 && group3Count > 3) {
                    if (extraPlayers.get(k).getValue() < offerPrices.get(i) * 1.05) {
                        candidates.add(extraPlayers.get(k));
                    }
                }

            }

        }
        // Shuffling and then removing from the front until one element remains leaves a random
        // candidate.
        Collections.shuffle(candidates);
        while (candidates.size() > 1) {
            candidates.remove(0);
        }

        Player extraPlayer;
        if (!(candidates.isEmpty())) {

            extraPlayer = candidates.get(0);
        } else {
            extraPlayer = null;
        }
        return extraPlayer;

    }

    /**
     * Fills priceRatios and extraFlags with one entry per kept club, from the player's stars and
     * the club's rating. priceRatios holds a level that updateOfferView shows as a very high,
     * high, medium or low label. extraFlags is 1 when one draw shared by all clubs falls below
     * that band's chance, and it is saved with the accepted offer. Players not at 2 to 5 stars in
     * half steps get 0 for both.
     */
    private void rollExtraFlags() {

        // Drawn once, so every club in a band with the same chance gets the same flag in a
        // request.
        double rand3 = Math.random();

        for (int x = 0; x < clubs.size(); x++) {

            // Example: a 2-star player and a club rated 70 store a ratio of 0.1, shown as low, and
            // a flag of 1 only if the draw is under 0.1.
            if (p.getStars() == 2) {
                if (clubs.get(x).getRating() > 65) {
                    if (rand3 < 0.1) {
                        extraFlags.add(1);
                        priceRatios.add(0.1d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.1d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }
            } else if (p.getStars() == 2.5) {
                if (clubs.get(x).getRating() > 60) {
                    if (rand3 < 0.15) {
                        extraFlags.add(1);
                        priceRatios.add(0.15d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.15d);
                    }
                } else if (clubs.get(x).getRating() > 55) {
                    if (rand3 < 0.1) {
                        extraFlags.add(1);
                        priceRatios.add(0.1d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.1d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }

            } else if (p.getStars() == 3) {
                if (clubs.get(x).getRating() > 60) {
                    if (rand3 < 0.25) {
                        extraFlags.add(1);
                        priceRatios.add(0.25d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.25d);
                    }
                } else if (clubs.get(x).getRating() > 55) {
                    if (rand3 < 0.15) {
                        extraFlags.add(1);
                        priceRatios.add(0.15d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.15d);
                    }
                } else if (clubs.get(x).getRating() > 50) {
                    if (rand3 < 0.1) {
                        extraFlags.add(1);
                        priceRatios.add(0.1d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.1d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }

            } else if (p.getStars() == 3.5) {
                if (clubs.get(x).getRating() > 60) {
                    if (rand3 < 0.45) {
                        extraFlags.add(1);
                        priceRatios.add(0.45d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.45d);
                    }
                } else if (clubs.get(x).getRating() > 50) {
                    if (rand3 < 0.30) {
                        extraFlags.add(1);
                        priceRatios.add(0.30d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.30d);
                    }
                } else if (clubs.get(x).getRating() > 40) {
                    if (rand3 < 0.15) {
                        extraFlags.add(1);
                        priceRatios.add(0.15d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.15d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }
            } else if (p.getStars() == 4) {
                // Example: a 4-star player and a club rated 55 store 0.5, shown as high, with a
                // flag of 1 when the draw is under 0.5.
                if (clubs.get(x).getRating() > 60) {
                    if (rand3 < 0.65) {
                        extraFlags.add(1);
                        priceRatios.add(0.65d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.65d);
                    }
                } else if (clubs.get(x).getRating() > 50) {
                    if (rand3 < 0.5) {
                        extraFlags.add(1);
                        priceRatios.add(0.5d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.5d);
                    }
                } else if (clubs.get(x).getRating() > 40) {
                    if (rand3 < 0.3) {
                        extraFlags.add(1);
                        priceRatios.add(0.25d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.25d);
                    }
                } else if (clubs.get(x).getRating() > 28) {
                    if (rand3 < 0.1) {
                        extraFlags.add(1);
                        priceRatios.add(0.15d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.15d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }

            } else if (p.getStars() == 4.5) {

                if (clubs.get(x).getRating() > 60) {
                    if (rand3 < 0.85) {
                        extraFlags.add(1);
                        priceRatios.add(0.85d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.85d);
                    }
                } else if (clubs.get(x).getRating() > 50) {
                    if (rand3 < 0.75) {
                        extraFlags.add(1);
                        priceRatios.add(0.75d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.75d);
                    }
                } else if (clubs.get(x).getRating() > 40) {
                    if (rand3 < 0.5) {
                        extraFlags.add(1);
                        priceRatios.add(0.55d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.55d);
                    }
                } else if (clubs.get(x).getRating() > 28) {
                    if (rand3 < 0.25) {
                        extraFlags.add(1);
                        priceRatios.add(0.25d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.25d);
                    }
                } else if (clubs.get(x).getRating() > 24) {
                    if (rand3 < 0.18) {
                        extraFlags.add(1);
                        priceRatios.add(0.20d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.20d);
                    }
                } else if (clubs.get(x).getRating() > 20) {
                    if (rand3 < 0.10) {
                        extraFlags.add(1);
                        priceRatios.add(0.10d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.10d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }
            } else if (p.getStars() == 5) {
                // For a 5-star player, a club rated above 60 stores 0.95, which is shown as very
                // high.
                if (clubs.get(x).getRating() > 60) {
                    if (rand3 < 0.95) {
                        extraFlags.add(1);
                        priceRatios.add(0.95d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.95d);
                    }
                } else if (clubs.get(x).getRating() > 50) {
                    if (rand3 < 0.85) {
                        extraFlags.add(1);
                        priceRatios.add(0.85d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.85d);
                    }
                } else if (clubs.get(x).getRating() > 40) {
                    if (rand3 < 0.65) {
                        extraFlags.add(1);
                        priceRatios.add(0.75d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.75d);
                    }
                } else if (clubs.get(x).getRating() > 28) {
                    if (rand3 < 0.5) {
                        extraFlags.add(1);
                        priceRatios.add(0.5d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.5d);
                    }
                } else if (clubs.get(x).getRating() > 24) {
                    if (rand3 < 0.25) {
                        extraFlags.add(1);
                        priceRatios.add(0.3d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.3d);
                    }
                } else if (clubs.get(x).getRating() > 20) {
                    if (rand3 < 0.15) {
                        extraFlags.add(1);
                        priceRatios.add(0.2d);
                    } else {
                        extraFlags.add(0);
                        priceRatios.add(0.2d);
                    }
                } else {
                    extraFlags.add(0);
                    priceRatios.add(0d);
                }
            } else {
                extraFlags.add(0);
                priceRatios.add(0d);
            }
        }
    }

    /**
     * Hides the offer card and navigation and prompts for an ask. onCreate calls it once, before
     * any offers exist.
     */
    private void showEmptyState() {

        @SuppressLint("UseCompatLoadingForDrawables") Resources res = this.getResources();

        this.b5.setVisibility(View.INVISIBLE);
        this.b4.setVisibility(View.INVISIBLE);
        this.imageViewv2.setVisibility(View.INVISIBLE);
        this.nameview1.setVisibility(View.INVISIBLE);
        this.v3.setVisibility(View.INVISIBLE);
        this.clubListingHeader.setVisibility(View.INVISIBLE);
        this.reportHeader.setVisibility(View.INVISIBLE);
        this.txtv8.setVisibility(View.INVISIBLE);
        this.exchangePlayerText.setVisibility(View.INVISIBLE);
        this.viewCost.setVisibility(View.INVISIBLE);

        this.statusText.setText(res.getString(R.string.ask_for_offers));

    }

    /**
     * Applies the result of buildOffers on the main thread. With offers, it shows the first one
     * and sets up navigation; without, it hides the card and disables accept. Then it marks the
     * step indicators from stage.
     */
    private void updateOfferState() {

        @SuppressLint("UseCompatLoadingForDrawables") Resources res = this.getResources();

        if (!offerPrices.isEmpty()) {

            // Restarts at the first offer, since the lists were just rebuilt.
            current = 1;

            this.b2.setAlpha(1);
            this.b2.setClickable(true);

            this.b5.setVisibility(View.VISIBLE);
            this.b4.setVisibility(View.VISIBLE);
            this.imageViewv2.setVisibility(View.VISIBLE);
            this.nameview1.setVisibility(View.VISIBLE);
            this.v3.setVisibility(View.VISIBLE);
            this.clubListingHeader.setVisibility(View.VISIBLE);
            this.reportHeader.setVisibility(View.VISIBLE);
            this.viewCost.setVisibility(View.VISIBLE);
            this.txtv8.setVisibility(View.VISIBLE);
            this.exchangePlayerText.setVisibility(View.VISIBLE);

            this.statusText.setText(res.getString(R.string.offers_received).toUpperCase());

            // Previous is disabled at offer 1; next is enabled only when a second offer exists.
            this.b5.setText("");
            this.b5.setClickable(false);

            if (offerPrices.size() > 1) {

                this.b4.setText(getResources().getString(R.string.next_offer));
                this.b4.setClickable(true);

            } else {

                this.b4.setText("");
                this.b4.setClickable(false);
            }

            updateOfferView();


        } else {

            this.b2.setAlpha(0.35f);
            this.b2.setClickable(false);

            this.b5.setVisibility(View.INVISIBLE);
            this.b4.setVisibility(View.INVISIBLE);
            this.imageViewv2.setVisibility(View.INVISIBLE);
            this.nameview1.setVisibility(View.INVISIBLE);
            this.v3.setVisibility(View.INVISIBLE);
            this.clubListingHeader.setVisibility(View.INVISIBLE);
            this.reportHeader.setVisibility(View.INVISIBLE);
            this.viewCost.setVisibility(View.INVISIBLE);
            this.txtv8.setVisibility(View.INVISIBLE);
            this.exchangePlayerText.setVisibility(View.INVISIBLE);
            this.exchangeText4.setVisibility(View.INVISIBLE);

            statusText.setText(res.getString(R.string.no_offers));

        }

        // stage 1 marks one step done and stage 2 marks two. From stage 3 on, all three are done
        // and refresh is locked, so at most three requests can be made.
        if (stage == 1) {

            this.step1text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
            this.step2text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));
            this.step3text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));

        } else if (stage == 2) {

            this.step1text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
            this.step2text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
            this.step3text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_pending));

        } else {

            this.step1text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
            this.step2text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));
            this.step3text.setBackground(ContextCompat.getDrawable(this, DrawableRes.step_done));

            //no more refreshes after the last step
            this.b3.setAlpha(0.35f);
            this.b3.setClickable(false);
        }
    }

    /**
     * Draws offer number current: the exchange player's name, club name, price, kit colours and
     * price-ratio label. current must be between 1 and the list size, because every lookup uses
     * current minus one.
     */
    @SuppressLint("SetTextI18n")
    private void updateOfferView() {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // 0 means no exchange player, and the second exchange label is hidden then.
        if (buyerPlayerIds.get(current -1) == 0) {
            exchangePlayerText.setText(getString(R.string.no_exchange_player));
            exchangeText4.setVisibility(View.INVISIBLE);

        } else {
            exchangeText4.setVisibility(View.VISIBLE);
            exchangePlayerText.setText(playersById.get(buyerPlayerIds.get(current - 1)).getName());

        }

        nameview1.setText(clubs.get(current - 1).getName());
        viewCost.setText(formatter.format(offerPrices.get(current -1)));

        // getBadge selects a kit style. Styles 0 and 2 tint the kit with the secondary colour and
        // fill the circle with the primary; style 1 and any other value swap the two.
        int secondaryColorStyle = clubs.get(current - 1).getBadge();
        String mPrimaryColor = clubs.get(current - 1).getPrimaryColor();
        String mSecondaryColor = clubs.get(current - 1).getSecondaryColor();

        if (secondaryColorStyle == 0) {
            // mutate gives this drawable its own state, so the colour filter does not carry over
            // to other uses of the same resource.
            Drawable d = ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_style_0, null).mutate();
            d.setColorFilter(Color.parseColor(mSecondaryColor), PorterDuff.Mode.MULTIPLY);
            imageViewv2.setImageDrawable(d);

            v3.setCircleColor(Color.parseColor(mPrimaryColor));

        } else if (secondaryColorStyle == 1) {
            Drawable d = ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_style_1, null).mutate();
            d.setColorFilter(Color.parseColor(mPrimaryColor), PorterDuff.Mode.MULTIPLY);
            imageViewv2.setImageDrawable(d);

            v3.setCircleColor(Color.parseColor(mSecondaryColor));

        } else if (secondaryColorStyle == 2) {
            Drawable d = ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_style_2, null).mutate();
            d.setColorFilter(Color.parseColor(mSecondaryColor), PorterDuff.Mode.MULTIPLY);
            imageViewv2.setImageDrawable(d);

            v3.setCircleColor(Color.parseColor(mPrimaryColor));

        } else {
            Drawable d = ResourcesCompat.getDrawable(getResources(), DrawableRes.kit_style_3, null).mutate();
            d.setColorFilter(Color.parseColor(mPrimaryColor), PorterDuff.Mode.MULTIPLY);
            imageViewv2.setImageDrawable(d);

            v3.setCircleColor(Color.parseColor(mSecondaryColor));

        }

        //Price ratio
        if (priceRatios.get(current -1) > 0.7) {

            // Ratios above 0.7 show very high, 0.4 to 0.7 high, 0.15 to below 0.4 medium, and
            // anything lower low; for example, 0.5 shows high.
            this.reportHeader.setText(getResources().getString(R.string.level_very_high).toUpperCase());
            this.reportHeader.setTextColor(ContextCompat.getColor(this, ColorRes.level_very_high));

        } else if (priceRatios.get(current -1) >= 0.4) {

            this.reportHeader.setText(getResources().getString(R.string.level_high).toUpperCase());
            reportHeader.setTextColor(ContextCompat.getColor(this, ColorRes.level_high));

        } else if (priceRatios.get(current -1) >= 0.15) {

            this.reportHeader.setText(getResources().getString(R.string.level_medium).toUpperCase());
            reportHeader.setTextColor(ContextCompat.getColor(this, ColorRes.level_medium));
        } else {

            this.reportHeader.setText(getResources().getString(R.string.level_low).toUpperCase());
            this.reportHeader.setTextColor(ContextCompat.getColor(this, ColorRes.level_low));
        }

    }

}
