/*
 * Runs a negotiation screen for one player, where the offer is a transfer fee chosen by
 * installment plus a loan salary, and records the result in the contract and log tables. onCreate
 * binds the views and hands loading to a background executor. A CountDownLatch lets a second
 * thread wait for that load and post onDataLoaded to the UI thread, which fills the views and
 * enables the buttons. The two picker dialogs report indices through onSelected and onLoanPicked,
 * which recompute transferFee and loanSalary. Their sum is what the accept and offer paths compare
 * with requiredFee and askingFee. scoreOffer rates each offer, retries are counted in attempts,
 * and applyOffer writes the rows; both paths that call it then finish the activity.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.concurrent.CountDownLatch;

/**
 * Implements the listeners of both picker dialogs and of its own buttons, so all user input
 * arrives on the UI thread in onSelected, onLoanPicked or onClick. Fields written by loadData on a
 * background thread become visible to the waiting thread through the latch's countDown/await
 * ordering, and from there reach the posted onDataLoaded.
 */
public class Marketplace_buy_loan_Negotiations_GK extends BaseActivity implements InstallmentPickerDialog.SelectionListener, PickLoanSalaryDialog.OnLoanPickedListener, View.OnClickListener {
    protected TextView nameView;
    protected TextView positionView;
    protected TextView ageView;
    protected TextView starsView;
    protected TextView valueView;
    protected TextView statusView;
    protected LinearLayout loadingLayout;
    protected TextView loadingText;
    protected TextView marketValueView;
    protected TextView divingView;
    protected TextView handlingView;
    protected TextView positioningView;
    protected TextView tabOne;
    protected TextView tabTwo;
    protected TextView tabThree;
    protected Button loanButton;
    protected Button installmentButton;
    protected Button acceptButton;
    protected Button offerButton;
    protected TextView requiredFeeView;
    protected TextView loanFeeView;
    protected TextView transferFeeView;
    /**
     * Stays null until loadData has loaded it. The picker buttons check for null, so neither
     * dialog opens before the player exists.
     */
    private Player player;
    /**
     * Club making the offer, read from the season database; used for contract rows, log rows and
     * the rating comparison in applyOffer.
     */
    private int teamId;
    private int seasonId;
    /**
     * Written on the background thread and read on the UI thread; volatile keeps the flag visible
     * across the two threads.
     */
    private volatile boolean loadFailed;
    /**
     * Set by minFee during the load and 0 until then. An offer total must stay strictly below it,
     * otherwise either button shows the insufficient-funds dialog.
     */
    private int requiredFee;
    /**
     * Counts Try-again presses and the sent offer. From 3 on, the tabs are all grey, the offer
     * button is disabled and further offer clicks show no reply.
     */
    private int attempts = 0;
    /**
     * Index reported by the installment dialog: 0 means no transfer fee, 1 to 5 pick fixed
     * percentages, and any larger value takes 100% in updateTransferFee.
     */
    private int installmentIndex = 0;
    /**
     * Index reported by the loan dialog, read the same way by updateLoanFee: 0 is no salary and
     * values above 5 take the whole market value.
     */
    private int loanIndex = 0;
    /**
     * Derived from installmentIndex and the player's value; always 0 or a whole number of
     * thousands.
     */
    private double transferFee = 0;
    /**
     * Derived from loanIndex: 0, a multiple of a hundred for indices 1 to 5, or the unrounded
     * market value otherwise.
     */
    private double loanSalary = 0;
    /**
     * Starts as the contract fee stored for the player's squad slot and is scaled by the club
     * rating difference in applyOffer. At 0, scoreOffer returns its top score for any offer.
     */
    private double askingFee = 0;
    /**
     * Club holding the contract for the player's squad slot; 0 skips the rating adjustment in
     * applyOffer.
     */
    private int otherTeamId = 0;
    /**
     * Age is shown only when this is above 1.
     */
    private int seasonNumber;

    /**
     * Callback from InstallmentPickerDialog. The index is stored before updateTransferFee runs
     * because that method reads the field, and the next dialog is built with this index.
     */
    @Override
    public void onSelected(int i) {
        installmentIndex = i;
        updateTransferFee();
    }

    /**
     * Pins the font scale at 1.0 so the system text-size setting does not enlarge this layout's
     * text. The override is applied here, before the activity's resources are first used, which
     * applyOverrideConfiguration requires.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Context context = newBase;
        // Copies the current configuration so that fontScale is the only value that differs.
        Configuration override = new Configuration(context.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    /**
     * Dispatches on the clicked view; the branches are separate if statements, but a view matches
     * at most one. The accept and offer paths both first need the offer total, truncated to int,
     * to be strictly below requiredFee. For example, with requiredFee 500,000 a total of 499,999.6
     * becomes 499,999 and passes, while 500,000 shows the insufficient-funds dialog.
     */
    @Override
    public void onClick(View view) {
        View view2 = view;
        if (view2 == installmentButton && player != null) {
            // The dialog gets the current index and the player's value and reports the choice back
            // through onSelected.
            new InstallmentPickerDialog(installmentIndex, player.getValue()).show(getSupportFragmentManager(), "pickInstallmentsDialog");
        }
        if (view2 == loanButton && player != null) {
            // The dialog gets the market value, which updateLoanFee also bases the salary on, and
            // reports back through onLoanPicked.
            new PickLoanSalaryDialog(loanIndex, player.getMarketValue()).show(getSupportFragmentManager(), "pickLoan_SalaryDialog");
        }
        // Accepting skips scoreOffer and the attempt limit: once the user confirms, the offer is
        // applied as it stands.
        if (view2 == acceptButton) {
            Marketplace_buy_loan_Negotiations_GK marketplace_buy_loan_Negotiations_GK = this;
            if (((int) (transferFee + loanSalary)) < requiredFee) {
                String repl;
                // Three roughly equal bands of Math.random pick one of three texts; every reply
                // below uses the same pattern.
                double rand = Math.random();
                if (rand < 0.33d) {
                    repl = getResources().getString(R.string.offer_sent_1);
                } else if (rand < 0.67d) {
                    repl = getResources().getString(R.string.offer_sent_2);
                } else {
                    repl = getResources().getString(R.string.offer_sent_3);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(marketplace_buy_loan_Negotiations_GK, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                builder.setTitle(getResources().getString(R.string.negotiation_title));
                builder.setMessage(repl);
                final DialogInterface.OnClickListener onConfirmOffer = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Marketplace_buy_loan_Negotiations_GK.this.onConfirmOffer(dialog, whichButton);
                    }
                };
                builder.setPositiveButton(getResources().getString(R.string.ok), onConfirmOffer);
                // Not cancelable, so the only way out is OK, which applies the offer and closes
                // the screen.
                builder.setCancelable(false);
                builder.create().show();
            } else {
                marketplace_buy_loan_Negotiations_GK.showCannotAffordDialog();
            }
        }
        if (view2 == offerButton) {
            Marketplace_buy_loan_Negotiations_GK marketplace_buy_loan_Negotiations_GK2 = this;
            if (((int) (transferFee + loanSalary)) < requiredFee) {
                String repl2;
                Marketplace_buy_loan_Negotiations_GK marketplace_buy_loan_Negotiations_GK3 = marketplace_buy_loan_Negotiations_GK2;
                // The score from scoreOffer picks the family of reply texts: 0 low, 1 medium, 2
                // close, and anything else the high replies.
                final int i = scoreOffer();
                // With attempts at 3 or more nothing below runs, so the click produces no dialog.
                if (attempts < 3) {
                    double rand2 = Math.random();
                    if (i == 0) {
                        if (rand2 < 0.33d) {
                            repl2 = getResources().getString(R.string.offer_reply_low_1);
                        } else if (rand2 < 0.67d) {
                            repl2 = getResources().getString(R.string.offer_reply_low_2);
                        } else {
                            repl2 = getResources().getString(R.string.offer_reply_low_3);
                        }
                    } else if (i == 1) {
                        String baseText;
                        if (rand2 < 0.33d) {
                            baseText = getResources().getString(R.string.offer_reply_medium_1);
                        } else if (rand2 < 0.67d) {
                            baseText = getResources().getString(R.string.offer_reply_medium_2);
                        } else {
                            baseText = getResources().getString(R.string.offer_reply_medium_3);
                        }
                        // A second, independent draw appends one of three hints after a period, so
                        // a medium reply combines one of three texts with one of three hints.
                        double rand3 = Math.random();
                        if (rand3 < 0.33d) {
                            repl2 = baseText + ". " + getResources().getString(R.string.offer_reply_medium_hint_1);
                        } else if (rand3 < 0.67d) {
                            repl2 = baseText + ". " + getResources().getString(R.string.offer_reply_medium_hint_2);
                        } else {
                            repl2 = baseText + ". " + getResources().getString(R.string.offer_reply_medium_hint_3);
                        }
                    } else if (i == 2) {
                        if (rand2 < 0.33d) {
                            repl2 = getResources().getString(R.string.offer_reply_close_1);
                        } else if (rand2 < 0.67d) {
                            repl2 = getResources().getString(R.string.offer_reply_close_2);
                        } else {
                            repl2 = getResources().getString(R.string.offer_reply_close_3);
                        }
                    } else if (rand2 < 0.33d) {
                        repl2 = getResources().getString(R.string.offer_reply_high_1);
                    } else if (rand2 < 0.67d) {
                        repl2 = getResources().getString(R.string.offer_reply_high_2);
                    } else {
                        repl2 = getResources().getString(R.string.offer_reply_high_3);
                    }
                    String message = repl2;
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(marketplace_buy_loan_Negotiations_GK3, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
                    builder2.setTitle(getResources().getString(R.string.negotiation_title));
                    builder2.setMessage(message);
                    final DialogInterface.OnClickListener onAcceptNegOne = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Marketplace_buy_loan_Negotiations_GK.this.onRetry(dialog, whichButton);
                        }
                    };
                    // Try again only counts an attempt and closes the dialog, so the user can
                    // change either picker before sending again.
                    builder2.setNegativeButton(getResources().getString(R.string.try_again), onAcceptNegOne);
                    final DialogInterface.OnClickListener onAcceptOffer = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Marketplace_buy_loan_Negotiations_GK.this.onAcceptOffer(dialog, whichButton);
                        }
                    };
                    // Send offer applies the offer and then shows the confirmation built in
                    // onAcceptOffer.
                    builder2.setPositiveButton(getResources().getString(R.string.send_offer), onAcceptOffer);
                    builder2.setCancelable(false);
                    builder2.create().show();
                    return;
                }
            } else {
                marketplace_buy_loan_Negotiations_GK2.showCannotAffordDialog();
            }
        }
    }

    /**
     * Callback from PickLoanSalaryDialog. The index must be stored first because updateLoanFee
     * reads it.
     */
    @Override
    public void onLoanPicked(int i) {
        loanIndex = i;
        updateLoanFee();
    }

    /**
     * Binds the views, shows the loading overlay and starts the load on two threads. The accept
     * button starts faded and unclickable until onDataLoaded enables it. The text fields are
     * cleared so no layout placeholder text shows while loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_marketplace_buy_loan_negotiations_gk);
        this.nameView = (TextView) findViewById(R.id.nameTextView);
        this.positionView = (TextView) findViewById(R.id.positionTextView);
        this.starsView = (TextView) findViewById(R.id.starsTextView);
        this.valueView = (TextView) findViewById(R.id.valueTextView);
        this.marketValueView = (TextView) findViewById(R.id.marketValueTextView);
        this.statusView = (TextView) findViewById(R.id.tacticTextView);
        this.divingView = (TextView) findViewById(R.id.ls__diving);
        this.handlingView = (TextView) findViewById(R.id.ls__handling);
        this.positioningView = (TextView) findViewById(R.id.ls__positioning);
        this.ageView = (TextView) findViewById(R.id.ageTextView);
        this.statusView = (TextView) findViewById(R.id.tacticTextView);
        this.loanButton = (Button) findViewById(R.id.loanButton);
        this.installmentButton = (Button) findViewById(R.id.Button07);
        this.offerButton = (Button) findViewById(R.id.sendOfferButton);
        this.acceptButton = (Button) findViewById(R.id.Button08);
        this.requiredFeeView = (TextView) findViewById(R.id.requiredFeeTextView);
        this.loanFeeView = (TextView) findViewById(R.id.loanFeeTextView);
        this.transferFeeView = (TextView) findViewById(R.id.transferFeeTextView);
        this.tabOne = (TextView) findViewById(R.id.tabOne);
        this.tabTwo = (TextView) findViewById(R.id.tabTwo);
        this.tabThree = (TextView) findViewById(R.id.tabThree);
        this.loadingLayout = (LinearLayout) findViewById(R.id.pa_loadingLayout);
        this.loadingText = (TextView) findViewById(R.id.loadingText);
        this.loanButton.setOnClickListener(this);
        this.installmentButton.setOnClickListener(this);
        this.offerButton.setOnClickListener(this);
        this.acceptButton.setOnClickListener(this);
        // A missing extra gives 0, which is passed unchanged to loadPlayer.
        final int playerId = getIntent().getIntExtra("player_id", 0);
        Typeface like_gothic = ResourcesCompat.getFont(this, R.font.like_gothic);
        this.starsView.setTypeface(like_gothic);
        this.nameView.setText("");
        this.statusView.setText("");
        this.valueView.setText("");
        this.marketValueView.setText("");
        this.positionView.setText("");
        this.starsView.setText("");
        this.divingView.setText("");
        this.handlingView.setText("");
        this.positioningView.setText("");
        this.loanButton.setTypeface(like_gothic);
        this.loanButton.setText(getString(R.string.choose));
        this.installmentButton.setTypeface(like_gothic);
        this.installmentButton.setText(getString(R.string.choose));
        this.acceptButton.setAlpha(0.35f);
        this.acceptButton.setClickable(false);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText(getString(R.string.loading));
        // A count of one: loadData counts it down exactly once in its finally block, which
        // releases awaitThenRefresh.
        final CountDownLatch latch = new CountDownLatch(1);
        // Database reads and writes run on the shared background executor, off the UI thread.
        AppClass.getBackgroundExecutor().submit(() -> loadData(playerId, latch));
        // A separate plain thread blocks on the latch, so neither the UI thread nor the executor
        // waits.
        new Thread(() -> awaitThenRefresh(latch)).start();
    }

    /**
     * Reads the club and season, loads the player and the club valuation, looks up the asking fee
     * and owning club for the player's squad slot, writes an initial contract row and log row, and
     * computes requiredFee. The contract lookups need the player, and minFee needs the club loaded
     * earlier. Any RuntimeException only sets loadFailed.
     */
    private void loadData(int playerId, CountDownLatch latch) {
        try {
            // Reset at the start so the flag reflects only this run.
            loadFailed = false;
            SeasonDatabase db = new SeasonDatabase(this);
            this.teamId = db.getTeamId();
            this.seasonId = db.getSeasonId();
            this.seasonNumber = db.getSeason();
            db.close();

            GameDatabase db2 = new GameDatabase(this);
            this.player = db2.loadPlayer(playerId);
            ClubValuation myclub = db2.getTeamById(this.teamId);
            db2.close();

            DatabaseHelper contractDb = new DatabaseHelper(this);
            this.askingFee = contractDb.getContractFee(this.player.getSquadSlot());
            this.otherTeamId = contractDb.getContractTeamId(this.player.getSquadSlot());
            // Writes an initial row for this player and club with zero loan salary, zero transfer
            // fee and a flag of 1, before any offer is made.
            contractDb.insertContract(playerId, this.teamId, this.player.getShirtNumber(), 0, 1, 0);
            contractDb.close();

            NegotiationLog log = new NegotiationLog(this);
            // The log row carries the same values as the contract row plus the season id.
            log.insertLog(playerId, this.teamId, this.player.getShirtNumber(), 0, 1, 0, this.seasonId);
            log.close();

            // Computed last, so a failure earlier in the method leaves requiredFee at 0.
            this.requiredFee = minFee(myclub);
        } catch (RuntimeException e) {
            loadFailed = true;
        } finally {
            // Runs on success and failure alike, so the waiting thread is never left blocked.
            latch.countDown();
        }
    }

    /**
     * Waits for the background load, then posts onDataLoaded to the UI thread, since views may
     * only be changed there. countDown happens-before the return from await, so the fields
     * loadData wrote are visible here. If this thread is interrupted, onDataLoaded is never posted
     * and the loading overlay stays.
     */
    private void awaitThenRefresh(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(this::onDataLoaded);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Greys one tab per attempt: 0 leaves all three white, 1 greys the first, 2 greys the first
     * two, and 3 or more greys all three.
     */
    private void updateTabBackgrounds() {
        if (this.attempts == 0) {
            this.tabOne.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__white_white));
            this.tabTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__white_white));
            this.tabThree.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__white_white));
        } else if (this.attempts == 1) {
            this.tabOne.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__grey_grey));
            this.tabTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__white_white));
            this.tabThree.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__white_white));
        } else if (this.attempts == 2) {
            this.tabOne.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__grey_grey));
            this.tabTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__grey_grey));
            this.tabThree.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__white_white));
        } else {
            this.tabOne.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__grey_grey));
            this.tabTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__grey_grey));
            this.tabThree.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__grey_grey));
        }
    }

    /**
     * Writes the three stats as whole numbers and colours each by band: up to 25, 26–45, 46–65,
     * 66–79, 80–89, and 90 and above. Only values above 79 reach the fifth condition, so it
     * matches 90 and above. For example, 85 falls through to the 80–89 drawable and 92 gets the
     * 90–99 one.
     */
    private void updateStatViews() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        this.divingView.setText(formatter.format(this.player.getDiving()));
        this.handlingView.setText(formatter.format(this.player.getHandling()));
        this.positioningView.setText(formatter.format(this.player.getPositioning()));
        if (this.player.getDiving() <= 25) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_01_24));
        } else if (this.player.getDiving() > 25 && this.player.getDiving() <= 45) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_25_44));
        } else if (this.player.getDiving() > 45 && this.player.getDiving() <= 65) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_45_64));
        } else if (this.player.getDiving() > 65 && this.player.getDiving() <= 79) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_65_79));
        } else if (this.player.getDiving() <= 79 || this.player.getDiving() >= 90) {
            this.divingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_90_99));
        } else {
            this.divingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_80_89));
        }
        if (this.player.getHandling() <= 25) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_01_24));
        } else if (this.player.getHandling() > 25 && this.player.getHandling() <= 45) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_25_44));
        } else if (this.player.getHandling() > 45 && this.player.getHandling() <= 65) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_45_64));
        } else if (this.player.getHandling() > 65 && this.player.getHandling() <= 79) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_65_79));
        } else if (this.player.getHandling() <= 79 || this.player.getHandling() >= 90) {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_90_99));
        } else {
            this.handlingView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_80_89));
        }
        if (this.player.getPositioning() <= 25) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_01_24));
        } else if (this.player.getPositioning() > 25 && this.player.getPositioning() <= 45) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_25_44));
        } else if (this.player.getPositioning() > 45 && this.player.getPositioning() <= 65) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_45_64));
        } else if (this.player.getPositioning() > 65 && this.player.getPositioning() <= 79) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_65_79));
        } else if (this.player.getPositioning() <= 79 || this.player.getPositioning() >= 90) {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_90_99));
        } else {
            this.positioningView.setBackground(ContextCompat.getDrawable(this, R.drawable.halo__stats_80_89));
        }
        // The texts for tactics 0 and 3 are upper-cased, and 1 and 2 are shown as stored; any
        // value other than 0, 1 or 2 is shown as tactic 3.
        if (this.player.getTactic() == 0) {
            this.statusView.setText(getResources().getString(R.string.tactic_0).toUpperCase());
            this.statusView.setTextColor(ContextCompat.getColor(this, R.color.tactic_color_0));
        } else if (this.player.getTactic() == 1) {
            this.statusView.setText(getResources().getString(R.string.tactic_1));
            this.statusView.setTextColor(ContextCompat.getColor(this, R.color.tactic_color_1));
        } else if (this.player.getTactic() == 2) {
            this.statusView.setText(getResources().getString(R.string.tactic_2));
            this.statusView.setTextColor(ContextCompat.getColor(this, R.color.tactic_color_2));
        } else {
            this.statusView.setText(getResources().getString(R.string.tactic_3).toUpperCase());
            this.statusView.setTextColor(ContextCompat.getColor(this, R.color.tactic_color_3));
        }
    }

    /**
     * Fills the header from the loaded player and resets both fee labels to 0, which matches
     * transferFee and loanSalary before any pick. Needs a non-null player, so it runs only after a
     * successful load.
     */
    private void populateViews() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Age stays hidden while seasonNumber is 1 or less; INVISIBLE keeps its space in the
        // layout.
        if (this.seasonNumber > 1) {
            this.ageView.setText(getResources().getString(R.string.age_format, formatter.format(this.player.getAge())));
        } else {
            this.ageView.setVisibility(View.INVISIBLE);
        }
        this.nameView.setText(this.player.getName());
        this.positionView.setText(this.player.getPositionLabel(this));
        this.valueView.setText(formatter.format(this.player.getValue()));
        this.marketValueView.setText(formatter.format(this.player.getMarketValue()));
        Typeface like_gothic = ResourcesCompat.getFont(this, R.font.like_gothic);
        this.starsView.setTypeface(like_gothic);
        this.starsView.setText(this.player.getStarsText(this));
        this.transferFeeView.setText(getString(R.string.transfer_fee_format, formatter.format(0L)));
        this.loanFeeView.setText(getString(R.string.loan_fee_format, formatter.format(0L), formatter.format(0L)));
        this.requiredFeeView.setText(formatter.format(this.requiredFee));
        updateStatViews();
    }

    /**
     * Tells the user the offer total has reached requiredFee and shows that amount as a whole
     * number. OK only dismisses the dialog and leaves the negotiation open.
     */
    private void showCannotAffordDialog() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
        builder.setTitle(getResources().getString(R.string.insufficient_funds_title));
        builder.setMessage(getResources().getString(R.string.insufficient_funds_message, formatter.format(this.requiredFee)));
        builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Runs on the UI thread once the latch has opened, whether or not the load succeeded.
     */
    private void onDataLoaded() {
        // A failed load leaves the offer buttons off; back and reopening runs it again.
        if (loadFailed) {
            this.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Could not save the negotiation.", Toast.LENGTH_LONG).show();
            return;
        }
        populateViews();
        updateTabBackgrounds();
        // The activity may have been closed during the load; the buttons are enabled only while it
        // is still live.
        if (!this.isFinishing()) {
            this.loadingLayout.setVisibility(View.GONE);
            this.offerButton.setAlpha(1.0f);
            this.offerButton.setClickable(true);
            this.acceptButton.setAlpha(1.0f);
            this.acceptButton.setClickable(true);
        }
    }

    /**
     * Called for Try again. Once the count reaches 3, the offer button is faded and made
     * unclickable, while the accept button stays available.
     */
    private void incrementAttempts() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        this.attempts++;
        updateTabBackgrounds();
        if (this.attempts >= 3) {
            this.offerButton.setClickable(false);
            this.offerButton.setAlpha(0.35f);
        }
    }

    // 80% of the weekly amount plus a week's share of the annual amount, rounded to hundreds
    private int minFee(ClubValuation team) {
        // Example: a team value of 123,456 and a budget of 0 give 98,764.8, which divided by 100
        // rounds to 988 and is scaled back to 98,800. The inner Math.round does the rounding to
        // hundreds; the outer one only turns the product back into a whole number before the int
        // cast.
        int val = (int) Math.round(Math.round((team.calculateTeamValue(this) + team.getBudget() / 52.0) * 0.8 / 100.0) * 100.0);
        // A negative valuation or budget can push the result below zero. It is clamped to 0, and
        // then no non-negative offer total passes the below-requiredFee test.
        if (val < 0) {
            return 0;
        }
        return val;
    }

    /**
     * Counts the send as an attempt, scales askingFee, then writes the contract and log rows for
     * the offering club. Both callers go on to finish the activity, so the scaling happens once
     * per screen.
     */
    private void applyOffer() {
        this.attempts++;
        if (this.otherTeamId > 0) {
            // The asking fee shifts with the rating difference between the two clubs
            GameDatabase db = new GameDatabase(this);
            Stadium otherStadium = db.getStadium(this.otherTeamId);
            Stadium myStadium = db.getStadium(this.teamId);
            int diff = otherStadium.computeRating(this.player.getPositionGroup(), this.player.getPositionVariant()) - myStadium.computeRating(this.player.getPositionGroup(), this.player.getPositionVariant());
            db.close();
            // Each step of difference moves the fee by 2.5%, up to ±10% at ±4; 0 or a difference
            // beyond ±4 leaves it unchanged. Example: an asking fee of 100,000 becomes 105,000 at
            // a difference of 2 and 92,500 at -3.
            if (diff == 4) {
                this.askingFee *= 1.1;
            } else if (diff == 3) {
                this.askingFee *= 1.075;
            } else if (diff == 2) {
                this.askingFee *= 1.05;
            } else if (diff == 1) {
                this.askingFee *= 1.025;
            } else if (diff == -1) {
                this.askingFee *= 0.975;
            } else if (diff == -2) {
                this.askingFee *= 0.95;
            } else if (diff == -3) {
                this.askingFee *= 0.925;
            } else if (diff == -4) {
                this.askingFee *= 0.9;
            }
        }
        DatabaseHelper contractTable = new DatabaseHelper(this);
        NegotiationLog log = new NegotiationLog(this);
        // A total strictly above the scaled asking fee takes the first branch, which also removes
        // the other club's contract and log rows and writes the new rows with flag 0. Otherwise
        // the rows are written with flag 1 and the other club's rows stay; for example, an asking
        // fee of 100,000 with a total of 100,000 takes the second branch. Amounts are truncated to
        // int when stored.
        if (this.askingFee < this.transferFee + this.loanSalary) {
            contractTable.removeContract(this.player.getSquadSlot(), this.otherTeamId);
            contractTable.updateContractTeam(this.player.getSquadSlot(), this.teamId);
            contractTable.insertContract(this.player.getSquadSlot(), this.teamId, this.player.getShirtNumber(), (int) this.loanSalary, 0, (int) this.transferFee);
            contractTable.close();
            log.updateLog(this.player.getSquadSlot(), this.teamId, this.seasonId);
            log.removeLog(this.player.getSquadSlot(), this.otherTeamId, this.seasonId);
            log.insertLog(this.player.getSquadSlot(), this.teamId, this.player.getShirtNumber(), (int) this.loanSalary, 0, (int) this.transferFee, this.seasonId);
            log.close();
        } else {
            contractTable.updateContractTeam(this.player.getSquadSlot(), this.teamId);
            contractTable.insertContract(this.player.getSquadSlot(), this.teamId, this.player.getShirtNumber(), (int) this.loanSalary, 1, (int) this.transferFee);
            contractTable.close();
            log.updateLog(this.player.getSquadSlot(), this.teamId, this.seasonId);
            log.insertLog(this.player.getSquadSlot(), this.teamId, this.player.getShirtNumber(), (int) this.loanSalary, 1, (int) this.transferFee, this.seasonId);
            log.close();
        }
    }

    // Rates the offer against the asking fee: 0 far below, 1 below, 2 close, 3 well above or no asking fee
    private int scoreOffer() {
        // The offer total is truncated to int before the comparisons.
        int offered = (int) (this.transferFee + this.loanSalary);
        // Uses askingFee before any scaling, because applyOffer scales it only when an offer is
        // sent, so replies during retries never see the rating adjustment.
        double expected = this.askingFee;
        if (expected == 0.0d) {
            return 3;
        }
        // Example with an asking fee of 100,000: 60,000 scores 0, 80,000 scores 1, 95,000 scores 2
        // and 120,000 scores 3.
        if (((double) offered) < 0.66d * expected) {
            return 0;
        }
        if (((double) offered) < 0.9d * expected) {
            return 1;
        }
        if (((double) offered) > expected * 1.1d) {
            return 3;
        }
        return 2;
    }

    /**
     * Send path: applies the offer, then shows a confirmation that cannot be cancelled and whose
     * OK closes the screen through closeAndFinish.
     */
    private void onAcceptOffer(DialogInterface dialog, int whichButton) {
        applyOffer();
        dialog.cancel();
        double rand = Math.random();
        String message = rand < 0.33d ? getResources().getString(R.string.offer_sent_1) : rand < 0.67d ? getResources().getString(R.string.offer_sent_2) : getResources().getString(R.string.offer_sent_3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlay_MaterialComponents_Dialog_Alert);
        builder.setTitle(getResources().getString(R.string.negotiation_title));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Marketplace_buy_loan_Negotiations_GK.this.closeAndFinish(dialog, whichButton);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Accept path: applies the offer as soon as the confirmation's OK is pressed and closes the
     * screen.
     */
    private void onConfirmOffer(DialogInterface dialog, int whichButton) {
        applyOffer();
        dialog.cancel();
        finish();
    }

    private void closeAndFinish(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        finish();
    }

    /**
     * Counts the retry before closing the dialog, so the attempt limit is already updated when the
     * user presses the offer button again.
     */
    private void onRetry(DialogInterface dialog, int whichButton) {
        incrementAttempts();
        dialog.cancel();
    }

    /**
     * The transfer fee is the player's value divided by 260, taken at the chosen percentage and
     * rounded to thousands. Example: a value of 2,600,000 gives a base of 10,000, so index 1 (20%)
     * yields 2,000 and index 6 yields 10,000. Small values round to 0: a value of 26,000 gives a
     * base of 100, and its 20% is 20, which rounds to 0.
     */
    void updateTransferFee() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Index 0 clears the fee, so an earlier choice no longer counts toward the offer total.
        if (this.installmentIndex == 0) {
            this.transferFee = 0.0d;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(0L)));
        } else if (this.installmentIndex == 1) {
            double fee = (((double) this.player.getValue()) / 26.0d) / 10.0d;
            this.transferFee = Math.round(fee * 20.0d / 100.0d / 1000.0d) * 1000L;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(this.transferFee)));
        } else if (this.installmentIndex == 2) {
            double fee2 = (((double) this.player.getValue()) / 26.0d) / 10.0d;
            this.transferFee = Math.round(fee2 * 40.0d / 100.0d / 1000.0d) * 1000L;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(this.transferFee)));
        } else if (this.installmentIndex == 3) {
            double fee3 = (((double) this.player.getValue()) / 26.0d) / 10.0d;
            this.transferFee = Math.round(fee3 * 50.0d / 100.0d / 1000.0d) * 1000L;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(this.transferFee)));
        } else if (this.installmentIndex == 4) {
            double fee4 = (((double) this.player.getValue()) / 26.0d) / 10.0d;
            this.transferFee = Math.round(fee4 * 60.0d / 100.0d / 1000.0d) * 1000L;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(this.transferFee)));
        } else if (this.installmentIndex == 5) {
            double fee5 = (((double) this.player.getValue()) / 26.0d) / 10.0d;
            this.transferFee = Math.round(fee5 * 80.0d / 100.0d / 1000.0d) * 1000L;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(this.transferFee)));
        } else {
            double fee6 = (((double) this.player.getValue()) / 26.0d) / 10.0d;
            this.transferFee = Math.round(fee6 * 100.0d / 100.0d / 1000.0d) * 1000L;
            this.transferFeeView.setText(getResources().getString(R.string.transfer_fee_format, formatter.format(this.transferFee)));
        }
    }

    /**
     * The loan salary is the chosen percentage of the market value rounded to hundreds; the label
     * shows both the percentage and the amount. Example: a market value of 123,456 at index 1
     * gives 24,691.2, which rounds to 24,700.
     */
    void updateLoanFee() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Index 0 clears the salary, so it drops out of the offer total.
        if (this.loanIndex == 0) {
            this.loanSalary = 0.0d;
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(0L), formatter.format(this.loanSalary)));
        } else if (this.loanIndex == 1) {
            this.loanSalary = Math.round(this.player.getMarketValue() * 20.0d / 100.0d / 100.0d) * 100L;
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(20.0d), formatter.format(this.loanSalary)));
        } else if (this.loanIndex == 2) {
            this.loanSalary = Math.round(this.player.getMarketValue() * 40.0d / 100.0d / 100.0d) * 100L;
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(40.0d), formatter.format(this.loanSalary)));
        } else if (this.loanIndex == 3) {
            this.loanSalary = Math.round(this.player.getMarketValue() * 50.0d / 100.0d / 100.0d) * 100L;
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(50.0d), formatter.format(this.loanSalary)));
        } else if (this.loanIndex == 4) {
            this.loanSalary = Math.round(this.player.getMarketValue() * 60.0d / 100.0d / 100.0d) * 100L;
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(60.0d), formatter.format(this.loanSalary)));
        } else if (this.loanIndex == 5) {
            this.loanSalary = Math.round(this.player.getMarketValue() * 80.0d / 100.0d / 100.0d) * 100L;
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(80.0d), formatter.format(this.loanSalary)));
        } else {
            this.loanSalary = this.player.getMarketValue();
            this.loanFeeView.setText(getResources().getString(R.string.loan_fee_format, formatter.format(100.0d), formatter.format(this.loanSalary)));
        }
    }
}
