/*
 * Runs the sale negotiation for one player whose shown stats are diving, handling and positioning.
 * onCreate loads the player and per-team squad counts on a background executor and writes an
 * opening offer row to ContractDao and NegotiationDatabase; a second thread waits on a latch and
 * then hands the result to the UI thread. Each press of negotiate reads the asking amount typed
 * into offerInput and runs buildOffers off the UI thread. buildOffers passes the teams other than
 * myTeamId and the player's own team through several random elimination stages, prices the teams
 * that survive, keeps at most five and may attach an exchange player. The results sit in parallel
 * lists browsed with a 1-based currentIndex, and selling writes the chosen offer to both stores,
 * deducts the buyer's cash and either leaves or opens a follow-up screen for the exchange player.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Implements OnClickListener, but only negotiate and sell keep this listener; previous and next
 * get method-reference listeners at the end of onCreate.
 */
public class Marketplace_sellNegotiationGK extends BaseActivity implements View.OnClickListener{


	private int myTeamId;
	/**
	 * 1-based position of the buyer on screen in the parallel offer lists. It stays 0 until
	 * showOffers finds at least one offer, which is why every list access uses currentIndex - 1.
	 */
	private int currentIndex;
	/**
	 * Asking amount parsed from offerInput by the TextWatcher. It is 0 while the field is empty,
	 * and onClick refuses to negotiate at 10000 or below.
	 */
	private int offerAmount = 0;
	private int season;
	/**
	 * Set to the player's market value in loadData, then replaced in confirmSale by the fee
	 * computed against the chosen buyer before both stores are written.
	 */
	private int transferFee;
	/**
	 * Read from SeasonDatabase in onCreate; updateStats shows the age only when this is above 1.
	 */
	private int seasonCount;
	/**
	 * Number of negotiation rounds started. loadOffers raises it before building offers, and
	 * showOffers uses it to fill the three step markers and to disable negotiate from the third
	 * round on.
	 */
	private int stage = 0;

	/**
	 * prices, sellers, playerIds, confidences and extraFlags are parallel, so index i in each
	 * describes the same buyer. buildOffers clears and refills all five together, and after
	 * trimming prices and sellers hold at most five entries.
	 */
	private final ArrayList prices = new ArrayList<>();
	private final ArrayList sellers = new ArrayList<>();
	private final ArrayList playerIds = new ArrayList<>();
	private final ArrayList confidences = new ArrayList<>();
	private final ArrayList extraFlags = new ArrayList<>();
	/**
	 * All players, keyed by the id that playerIds stores and loaded in loadData. Used to resolve
	 * the exchange player's name, value and position group.
	 */
	private HashMap playersById = new HashMap<>();
	/**
	 * Per-team counts loaded in loadData and read in buildOffers with the buyer's team id as key.
	 * Which map is checked depends on the sold player's position group and variant.
	 */
	HashMap playersByTeam;
	HashMap positionCounts;
	HashMap playerCounts;
	HashMap playersPerTeam;
	HashMap goalkeeperCounts;
	HashMap position1Counts;
	HashMap doubleRoleCounts;
	HashMap position2Counts;
	/**
	 * Team value per team id from calculateTeamValue, filled in loadData. buildOffers subtracts
	 * the transfer fee from it to estimate each buyer's spare budget.
	 */
	HashMap valuesById = new HashMap<>();
	private Player player;
	/**
	 * Written on the background thread in loadData and read in showData on the UI thread; volatile
	 * makes the write visible across the two threads.
	 */
	private volatile boolean loadFailed;
	protected Button negotiateButton;
	protected Button sellButton;
	private Button previousButton;
	private Button nextButton;

	/**
	 * Own team's rank from loadData, passed to computeTransferFee in confirmSale.
	 */
	private int teamRank = 0;

	/**
	 * Lets onPriceFocusChanged clear the offer field on its first focus only.
	 */
	boolean firstFocus = true;

	protected TextView nameView;
	protected TextView positionView;
	protected TextView ageView;
	protected TextView tacticView;
	protected TextView starsView;
	protected TextView valueView;
	protected TextView marketValueView;
	protected TextView divingView;
	protected TextView handlingView;
	protected TextView positioningView;
	protected EditText offerInput;
	protected TextView stepView1;
	protected TextView stepView2;
	protected TextView stepView3;
	protected ImageView kitView;
	protected CustomCircleView circleView;
	protected TextView clubView;
	protected LinearLayout loadingLayout;
	protected TextView statusView;
	protected TextView titleView;
	protected TextView offerView;
	protected TextView extraView;
	protected TextView ratingView;
	protected TextView hintView;
	protected TextView extraNameView;
	protected TextView extraLabel;

	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(newBase);
		// Copies the incoming configuration and forces fontScale to 1.0, so the system font-size
		// setting does not rescale text on this screen.
		final Configuration config = new Configuration(newBase.getResources().getConfiguration());
		config.fontScale = 1.0f;
		applyOverrideConfiguration(config);
	}

	@Override
	public void onBackPressed()
	{

		AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiationGK.this, StyleIds.dialogTheme);
		builder1.setTitle(getResources().getString(StringRes.dialogTitle));
		// player can still be null if back is pressed before loadData assigns it, hence the
		// empty-name fallback.
		String message1 = getResources().getString(StringRes.cancelSaleMessage, player != null ? player.getName() : "");
		builder1.setMessage(message1);
		builder1.setNegativeButton(getResources().getString(StringRes.no),
				(dialog, id) -> dialog.cancel());
		builder1.setPositiveButton(getResources().getString(StringRes.yes),
				(dialog, id) -> onExitConfirmed(dialog, id));
		// Not cancelable, so the user must choose yes or no.
		builder1.setCancelable(false);

		AlertDialog alertDialog1 = builder1.create();
		alertDialog1.show();

	}

	@Override
	public void onClick(View view)
	{

		// Previous and next were also given this listener, but onCreate replaces it later, so only
		// negotiate and sell reach this method.
		if (view == negotiateButton)
		{
			// An asking amount of 10000 or less, including the 0 of an empty field, gets the
			// low-offer dialog instead of a new round.
			if (offerAmount <= 10000)
			{

				showLowOfferDialog();

			} 
			else
			{
				
				startNegotiation();

			}

		}
		if (view == sellButton)
		{
			// prices is empty before the first round and after a round in which no buyer survived.
			// sellButton can be clickable in both cases once showData has run, so this check is
			// what stops a sale.
			if (!prices.isEmpty())
			{

				confirmSale();

			} 
			else
			{

				showNoOffersDialog();

			}

		}

	}

	private void startNegotiation()
	{

		// The handler is created here on the UI thread, so the background task can post its result
		// back to the main looper.
		Handler mainHandler = new Handler(Looper.getMainLooper());

		// All four buttons are locked while buildOffers rebuilds the shared offer lists on another
		// thread. This keeps a second round, a sale or a page change from reading the lists while
		// they are half filled.
		negotiateButton.setClickable(false);
		sellButton.setClickable(false);
		previousButton.setClickable(false);
		nextButton.setClickable(false);

		loadingLayout.setVisibility(View.VISIBLE);

		// Runs on the app's shared background executor, which keeps the database queries and the
		// random filtering in buildOffers off the UI thread.
		AppClass.getBackgroundExecutor().execute(() -> loadOffers(mainHandler));

	}

	private void loadOffers(Handler mainHandler)
	{

		// Incremented before the offers are built; showOffers reads the new value after the post
		// below.
		stage++;

		// Buyers make offers based on the asking amount
		buildOffers(offerAmount);

		// Views may only be touched on the UI thread, so the display step is posted to the main
		// looper.
		mainHandler.post(this::onOffersLoaded);

	}

	private void onOffersLoaded()
	{

		// The buttons are re-enabled first, and showOffers then turns off whichever ones do not
		// apply: previous on the first buyer, next with a single offer, sell with no offers, and
		// negotiate after the third round.
		negotiateButton.setClickable(true);
		previousButton.setClickable(true);
		nextButton.setClickable(true);
		sellButton.setClickable(true);
		
		showOffers();

		loadingLayout.setVisibility(View.GONE);

	}

	private void confirmSale()
	{

		// The fee is recomputed for the chosen buyer from the own team's rank and that buyer's
		// rating, which overwrites the value set in loadData.
		transferFee = player.computeTransferFee(teamRank, ((ClubValuation) sellers.get(currentIndex - 1)).getRating());
		ContractDao transferCentreHelper = new ContractDao(this);
		// Used only when the offer carries an exchange player. In that case it holds that player's
		// computed market value and goes to both stores.
		int playerExtraValue = 0;
		// An id above 0 means buildOffers attached an exchange player, and the map lookup also
		// requires that id to be present in playersById.
		if ((int)playerIds.get(currentIndex - 1) > 0 && playersById.get(playerIds.get(currentIndex - 1)) != null)
		{

			playerExtraValue = ((Player)playersById.get(playerIds.get(currentIndex - 1))).computeMarketValue();
			transferCentreHelper.updateExtraPlayerTerms((int)playerIds.get(currentIndex - 1), myTeamId, playerExtraValue,
					((Player)playersById.get(playerIds.get(currentIndex - 1))).getValue());

		}
		// The same offer is written to both stores, ContractDao and NegotiationDatabase. The
		// second write also records the save slot.
		transferCentreHelper.updateOfferByPlayer(player.getSquadSlot(),
				((ClubValuation) sellers.get(currentIndex - 1)).getId(),
				(int)prices.get(currentIndex - 1),
				(int)extraFlags.get(currentIndex - 1),
				offerAmount,
				transferFee,
				(int)playerIds.get(currentIndex - 1),
				player.getValue());

		// Take funds
		((ClubValuation) sellers.get(currentIndex - 1))
				.setCash(((ClubValuation) sellers.get(currentIndex - 1)).getCash() - (int)prices.get(currentIndex - 1));

		transferCentreHelper.close();

		NegotiationDatabase sqliteDb = new NegotiationDatabase(this);
		if ((int)playerIds.get(currentIndex - 1) > 0 && playersById.get(playerIds.get(currentIndex - 1)) != null)
		{
			sqliteDb.updateExtraPlayerValues((int) playerIds.get(currentIndex - 1), myTeamId, playerExtraValue,
					((Player) playersById.get(playerIds.get(currentIndex - 1))).getValue(), season);

		}
		sqliteDb.updateOffer(player.getSquadSlot(),
				((ClubValuation) sellers.get(currentIndex - 1)).getId(),
				(int) prices.get(currentIndex - 1),
				(int) extraFlags.get(currentIndex - 1),
				offerAmount,
				transferFee,
				(int) playerIds.get(currentIndex - 1),
				player.getValue(), season);
		sqliteDb.close();

		// Update team funds
		GameDatabase DB = new GameDatabase(this);
		// Persists the buyer's cash as already reduced by the offer price above. Moving this
		// before the deduction would store the old balance.
		DB.setTeamCash(((ClubValuation) sellers.get(currentIndex - 1)).getCash(),
				((ClubValuation) sellers.get(currentIndex - 1)).getId());
		DB.close();

		// Congratulations
		AlertDialog.Builder builder = new AlertDialog.Builder(Marketplace_sellNegotiationGK.this, StyleIds.dialogTheme);
		builder.setTitle(getResources().getString(StringRes.dialogTitle));

		// Id 0 means a cash-only sale, and OK simply leaves the screen. Otherwise the message also
		// names the exchange player, and proceed opens the screen that handles that player.
		if ((int)playerIds.get(currentIndex - 1) == 0)
		{

			String message0 = getResources().getString(StringRes.playerSoldMessage, player.getName());
			builder.setMessage(message0);
			builder.setPositiveButton(getResources().getString(StringRes.ok),
					(dialog, id) -> onSaleAccepted(dialog, id));

		} 
		else
		{

			String message1 = getResources().getString(StringRes.playerSoldMessage, player.getName())
					+ getResources().getString(StringRes.playerExchangeMessage, ((Player)playersById.get(playerIds.get(currentIndex - 1))).getName());
			builder.setMessage(message1);
			builder.setPositiveButton(getResources().getString(StringRes.proceed),
					(dialog, id) -> onExtraRequired(dialog, id));

		}

		builder.setCancelable(false);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	private void onSaleAccepted(DialogInterface dialog, int id)
	{

		// Calls the base back handling directly, so this class's confirmation dialog is not shown
		// again.
		super.onBackPressed();
		dialog.cancel();

	}

	private void onExtraRequired(DialogInterface dialog, int id)
	{
		
		dialog.cancel();

		// Position group 0, the group buildOffers checks against goalkeeperCounts, goes to the _GK
		// screen, and any other group goes to the general one. Both screens receive the exchange
		// player's id under player_id.
		if (((Player)playersById.get(playerIds.get(currentIndex - 1))).getPositionGroup() > 0)
		{

			Intent intent = new Intent(this, Marketplace_sellNegotiation_buyExtra.class);
			intent.putExtra("player_id", (Serializable)playerIds.get(currentIndex - 1));
			startActivity(intent);

		} 
		else
		{

			Intent intent = new Intent(this, Marketplace_sellNegotiation_buyExtra_GK.class);
			intent.putExtra("player_id", (Serializable)playerIds.get(currentIndex - 1));
			startActivity(intent);

		}

		// finish removes this screen, so going back from the follow-up screen does not return to a
		// negotiation that has already ended in a sale.
		finish();

	}

	private void onExitConfirmed(DialogInterface dialog, int id)
	{

		// Same as onSaleAccepted: leaves through the base back handling without showing the dialog
		// again.
		super.onBackPressed();
		dialog.cancel();

	}

	private void updateSellerView()
	{

		// Grouping separators follow the device locale and fraction digits are dropped, so 1250000
		// can appear as 1,250,000.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);
		formatter.setMinimumFractionDigits(0);

		// With no exchange player, the name slot shows the noPlayer text and its label is hidden;
		// the click handler in onCreate also ignores id 0.
		if ((int)playerIds.get(currentIndex - 1) == 0)
		{

			extraNameView.setText(getString(StringRes.noPlayer));
			extraLabel.setVisibility(TextView.INVISIBLE);

		} 
		else
		{

			extraLabel.setVisibility(TextView.VISIBLE);
			extraNameView.setText(((Player)playersById.get(playerIds.get(currentIndex - 1))).getName());

		}

		// Buyer club name and offer
		clubView.setText(((ClubValuation) sellers.get(currentIndex - 1)).getName());

		offerView.setText(formatter.format(prices.get(currentIndex - 1)));

		// Update kit bitmap
		int kitId = ((ClubValuation) sellers.get(currentIndex - 1)).getBadge();
		String kitColor1 = ((ClubValuation) sellers.get(currentIndex - 1)).getPrimaryColor();
		String kitColor2 = ((ClubValuation) sellers.get(currentIndex - 1)).getSecondaryColor();
		if (kitId == 0)
		{

			Drawable drawable = ResourcesCompat.getDrawable( getResources(), DrawableIds.kitStyle0, null);
			// mutate gives this drawable its own state, so the tint does not carry over to other
			// uses of the same resource.
			drawable.mutate().setColorFilter(Color.parseColor(kitColor2), PorterDuff.Mode.MULTIPLY);
			kitView.setImageDrawable(drawable);
			circleView.setCircleColor(Color.parseColor(kitColor1));

		} 
		else if (kitId == 1)
		{

			Drawable drawable = ResourcesCompat.getDrawable( getResources(), DrawableIds.kitStyle1, null);
			drawable.mutate().setColorFilter(Color.parseColor(kitColor1), PorterDuff.Mode.MULTIPLY);
			kitView.setImageDrawable(drawable);
			circleView.setCircleColor(Color.parseColor(kitColor2));

		} 
		else if (kitId == 2)
		{

			Drawable drawable = ResourcesCompat.getDrawable( getResources(), DrawableIds.kitStyle2, null);
			drawable.mutate().setColorFilter(Color.parseColor(kitColor2), PorterDuff.Mode.MULTIPLY);
			kitView.setImageDrawable(drawable);
			circleView.setCircleColor(Color.parseColor(kitColor1));

		} 
		else
		{
			
			Drawable drawable = ResourcesCompat.getDrawable( getResources(), DrawableIds.kitStyle3, null);
			drawable.mutate().setColorFilter(Color.parseColor(kitColor1), PorterDuff.Mode.MULTIPLY);
			kitView.setImageDrawable(drawable);
			circleView.setCircleColor(Color.parseColor(kitColor2));

		}

		// Confidence bands: above 0.7 is very high, 0.4 to 0.7 is high, 0.15 up to just below 0.4
		// is medium, and anything lower is low. For example, 0.45 shows HIGH, 0.15 shows MEDIUM
		// and 0.1 shows LOW.
		if ((double)confidences.get(currentIndex - 1) > 0.7)
		{

			ratingView.setText(getResources().getString(StringRes.veryHigh).toUpperCase());
			ratingView.setTextColor(ContextCompat.getColor(this, ColorIds.ratingVeryHigh));

		} 
		else if ((double)confidences.get(currentIndex - 1) >= 0.4)
		{

			ratingView.setText(getResources().getString(StringRes.high).toUpperCase());
			ratingView.setTextColor(ContextCompat.getColor(this, ColorIds.ratingHigh));

		} 
		else if ((double)confidences.get(currentIndex - 1) >= 0.15)
		{

			ratingView.setText(getResources().getString(StringRes.medium).toUpperCase());
			ratingView.setTextColor(ContextCompat.getColor(this, ColorIds.ratingMedium));

		} 
		else
		{

			ratingView.setText(getResources().getString(StringRes.low).toUpperCase());
			ratingView.setTextColor(ContextCompat.getColor(this, ColorIds.ratingLow));

		}

	}

	// Select a player to be the value for player exchange
	private Player pickExtraPlayer(ArrayList teamPlayers, int sellerIndex)
	{
		// teamPlayers must not be empty. The getShirtNumber value of its first player (the value
		// buildOffers compares with team ids) is used to ask ContractDao for the squad slots to
		// exclude.
		ArrayList filteredPlayers = new ArrayList<>();

		ContractDao transferCentreHelper = new ContractDao(this);

		ArrayList arrayList = transferCentreHelper
				.getTeamPlayerIdsAndExtras(((Player) teamPlayers.get(0)).getShirtNumber());
		transferCentreHelper.close();

		// Counts the buyer's squad by position group. Groups 0, 1 and 2 have their own counters,
		// and every other value is counted in the fourth.
		int defenderCount = 0;
		int defence2Count = 0;
		int attackCount = 0;
		int midfieldCount = 0;

		for (int i = 0; i < teamPlayers.size(); i++)
		{

			if (((Player) teamPlayers.get(i)).getPositionGroup() == 0)
			{

				defenderCount++;

			} 
			else if (((Player) teamPlayers.get(i)).getPositionGroup() == 1)
			{

				defence2Count++;

			} 
			else if (((Player) teamPlayers.get(i)).getPositionGroup() == 2)
			{

				attackCount++;

			} 
			else
			{

				midfieldCount++;

			}

		}

		// Keep players not already listed whose value is below the offer
		for (int j = 0; j < teamPlayers.size(); j++)
		{

			// A player whose squad slot appears in the ContractDao list is skipped entirely.
			boolean matchedSquadSlot = false;
			for (int i = 0; i < arrayList.size(); i++)
			{

				if ((int)arrayList.get(i) == ((Player)teamPlayers.get(j)).getSquadSlot())
				{

					matchedSquadSlot = true;

				}

			}

			if (!matchedSquadSlot)
			{
				// A player qualifies only if his group keeps enough depth without him (group 0
				// above 2, groups 1 and 2 above 5, group 3 above 3) and his value is below 105% of
				// this buyer's current price. For a price of 2,000,000 the limit is 2,100,000.
				// Groups outside 0 to 3 never qualify.
				if (((Player)teamPlayers.get(j)).getPositionGroup() == 0 && defenderCount > 2)
				{

					if (((Player)teamPlayers.get(j)).getValue() < (int)prices.get(sellerIndex)
							* 1.05)
					{

						filteredPlayers.add((Player)teamPlayers.get(j));

					}

				} 
				else if (((Player)teamPlayers.get(j)).getPositionGroup() == 1
						&& defence2Count > 5)
				{

					if (((Player)teamPlayers.get(j)).getValue() < (int)prices.get(sellerIndex)
							* 1.05)
					{

						filteredPlayers.add((Player)teamPlayers.get(j));

					}

				} 
				else if (((Player)teamPlayers.get(j)).getPositionGroup() == 2
						&& attackCount > 5)
				{

					if (((Player)teamPlayers.get(j)).getValue() < (int)prices.get(sellerIndex)
							* 1.05)
					{

						filteredPlayers.add((Player)teamPlayers.get(j));

					}

				} 
				else if (((Player)teamPlayers.get(j)).getPositionGroup() == 3
						&& midfieldCount > 3)
				{

					if (((Player)teamPlayers.get(j)).getValue() < (int)prices.get(sellerIndex)
							* 1.05)
					{

						filteredPlayers.add((Player)teamPlayers.get(j));

					}

				}

			}

		}

		// Shuffling and then dropping entries from the front until one remains picks a uniformly
		// random candidate; an empty list returns null.
		Collections.shuffle(filteredPlayers);

		while (filteredPlayers.size() > 1)
		{

			filteredPlayers.remove(0);

		}

		Player selectedPlayer = null;
		if (!filteredPlayers.isEmpty())
		{

			selectedPlayer = (Player)filteredPlayers.get(0);

		}

		return selectedPlayer;

	}

	// Decide per buyer whether an extra clause applies, and how likely it is
	private void generateExtraFlags()
	{

		// One draw is shared by every buyer, so a buyer gets flag 1 exactly when rand is below its
		// threshold. With rand 0.2, every buyer whose threshold is above 0.2 is flagged and the
		// rest are not.
		double rand = Math.random();

		// Appends one flag and one confidence per seller, in seller order, matching the other
		// parallel lists; buildOffers clears both lists before calling this. Thresholds rise with
		// the sold player's stars and with the buyer's overall, while the lowest overall tiers
		// give flag 0 and confidence 0.0.
		for (int i = 0; i < sellers.size(); i++)
		{
			// With 2 stars, only buyers with an overall above 65 can be flagged, at a threshold of
			// 0.1.
			if (player.getStars() == 2)
			{

				if (((ClubValuation) sellers.get(i)).getOverall() > 65)
				{

					if (rand < 0.1)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.1);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.1);

					}

				} 
				else
				{

					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}
			} 
			else if (player.getStars() == 2.5)
			{

				if (((ClubValuation) sellers.get(i)).getOverall() > 60)
				{

					if (rand < 0.15)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.15);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.15);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 55)
				{

					if (rand < 0.1)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.1);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.1);

					}

				} 
				else
				{

					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}

			} 
			else if (player.getStars() == 3)
			{

				// Worked case: 3 stars and an overall of 58 fail the first test and take the
				// above-55 branch. With rand 0.12 the buyer gets flag 1 and confidence 0.15.
				if (((ClubValuation) sellers.get(i)).getOverall() > 60)
				{

					if (rand < 0.25)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.25);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.25);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 55)
				{

					if (rand < 0.15)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.15);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.15);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 50)
				{

					if (rand < 0.1)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.1);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.1);

					}

				} 
				else
				{

					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}

			} 
			else if (player.getStars() == 3.5)
			{

				if (((ClubValuation) sellers.get(i)).getOverall() > 60)
				{

					if (rand < 0.45)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.45);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.45);

					}
				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 50)
				{

					if (rand < 0.3)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.3);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.3);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 40)
				{

					if (rand < 0.15)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.15);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.15);

					}

				} 
				else
				{

					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}

			} 
			else if (player.getStars() == 4)
			{

				if (((ClubValuation) sellers.get(i)).getOverall() > 60)
				{

					if (rand < 0.65)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.65);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.65);

					}
				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 50)
				{

					if (rand < 0.5)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.5);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.5);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 40)
				{

					// In some branches the stored confidence differs from the draw threshold. Here
					// rand is tested against 0.3 but 0.25 is stored, so updateSellerView rates
					// this buyer from 0.25.
					if (rand < 0.3)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.25);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.25);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 28)
				{

					if (rand < 0.1)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.15);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.15);

					}

				} 
				else
				{

					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}	

			} 
			else if (player.getStars() == 4.5)
			{

				if (((ClubValuation) sellers.get(i)).getOverall() > 60)
				{

					if (rand < 0.85)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.85);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.85);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 50)
				{

					if (rand < 0.75)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.75);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.75);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 40)
				{

					if (rand < 0.5)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.55);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.55);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 28)
				{

					if (rand < 0.25)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.25);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.25);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 24)
				{

					if (rand < 0.18)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.2);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.2);

					}

				}else if (((ClubValuation) sellers.get(i)).getOverall() > 20)
				{
					if (rand < 0.1)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.1);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.1);

					}

				} 
				else
				{
					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}	

			} 
			else if (player.getStars() == 5)
			{

				if (((ClubValuation) sellers.get(i)).getOverall() > 60)
				{

					if (rand < 0.95)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.95);

					} 
					else
					{
						extraFlags.add((Integer) 0);
						confidences.add(0.95);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 50)
				{

					if (rand < 0.85)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.85);

					} 
					else
					{
						extraFlags.add((Integer) 0);
						confidences.add(0.85);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 40)
				{

					if (rand < 0.65)
					{
						extraFlags.add((Integer) 1);
						confidences.add(0.75);

					} 
					else
					{
						extraFlags.add((Integer) 0);
						confidences.add(0.75);

					}
				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 28)
				{

					if (rand < 0.35)
					{

						extraFlags.add((Integer) 1);
						confidences.add(0.5);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.5);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 24)
				{

					if (rand < 0.25)
					{

						extraFlags.add((Integer) 1);
						confidences.add(0.3);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.3);

					}

				} 
				else if (((ClubValuation) sellers.get(i)).getOverall() > 20)
				{
					if (rand < 0.15)
					{

						extraFlags.add((Integer) 1);
						confidences.add(0.2);

					} 
					else
					{

						extraFlags.add((Integer) 0);
						confidences.add(0.2);

					}

				} 
				else
				{
					extraFlags.add((Integer) 0);
					confidences.add(0.0);

				}

			} 
			else
			{

				// Star values not matched above, such as 1 or 1.5, never get the flag and always
				// get confidence 0.0.
				extraFlags.add((Integer) 0);
				confidences.add(0.0);

			}

		}

	}

	// Dialog shown in case of low offer
	private void showLowOfferDialog()
	{

		AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiationGK.this, StyleIds.dialogTheme);
		builder1.setTitle(getResources().getString(StringRes.dialogTitle));
		builder1.setMessage(getResources().getString(StringRes.offerTooLow));
		builder1.setNegativeButton(getResources().getString(StringRes.ok),
				(dialog, id) -> dialog.cancel());
		builder1.setCancelable(false);

		AlertDialog alertDialog1 = builder1.create();
		alertDialog1.show();

	}

	// Dialog shown if there are no offers for this player
	private void showNoOffersDialog()
	{

		AlertDialog.Builder builder1 = new AlertDialog.Builder(Marketplace_sellNegotiationGK.this, StyleIds.dialogTheme);
		builder1.setTitle(getResources().getString(StringRes.dialogTitle));
		builder1.setMessage(getResources().getString(StringRes.noOffers));
		builder1.setNegativeButton(getResources().getString(StringRes.ok),
				(dialog, id) -> dialog.cancel());
		builder1.setCancelable(false);

		AlertDialog alertDialog1 = builder1.create();
		alertDialog1.show();

	}

	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
		setContentView(LayoutIds.marketplaceSellNegotiationGk);

		// This formatter is passed through awaitAndShow to showData.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);
		formatter.setMinimumFractionDigits(0);

		// Screen setup
		ageView = findViewById(IdRes.ageText);
		tacticView = findViewById(IdRes.tacticText);
		nameView = findViewById(IdRes.nameText);
		positionView = findViewById(IdRes.positionText);
		starsView = findViewById(IdRes.starsText);
		valueView = findViewById(IdRes.valueText);
		marketValueView = findViewById(IdRes.marketValueText);
		divingView = findViewById(IdRes.divingText);
		handlingView = findViewById(IdRes.handlingText);
		positioningView = findViewById(IdRes.positioningText);
		offerInput = findViewById(IdRes.offerInput);
		stepView1 = findViewById(IdRes.step1);
		stepView2 = findViewById(IdRes.step2);
		stepView3 = findViewById(IdRes.step3);
		kitView = findViewById(IdRes.kitImage);
		circleView = findViewById(IdRes.kitCircle);
		clubView = findViewById(IdRes.clubText);
		loadingLayout = findViewById(IdRes.loadingLayout);
		statusView = findViewById(IdRes.loadingText);

		nextButton = findViewById(IdRes.nextButton);
		previousButton = findViewById(IdRes.previousButton);

		// Title bar
		titleView = findViewById(IdRes.offersTitle);
		offerView = findViewById(IdRes.offerText);
		extraView = findViewById(IdRes.extraText);
		ratingView = findViewById(IdRes.ratingText);
		hintView = findViewById(IdRes.hintText);
		extraNameView = findViewById(IdRes.extraNameText);
		extraLabel = findViewById(IdRes.extraLabel);

		// Negotiate button
		negotiateButton =  findViewById(IdRes.negotiateButton);
		negotiateButton.setOnClickListener(this);

		// Sell player
		sellButton = findViewById(IdRes.sellButton);
		sellButton.setOnClickListener(this);
		sellButton.setAlpha(0.35f);
		sellButton.setClickable(false);

		// Get the Intent that started this activity
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; loadData passes the id unchanged to loadPlayer.
		int playerId = intent.getIntExtra("player_id", 0);

		// Read synchronously before the background load starts, so myTeamId is already set when
		// loadData calls getTeamRank.
		SeasonDatabase SQlite = new SeasonDatabase(this);
		myTeamId = SQlite.getMyTeamId();
		season = SQlite.getSeasonId();
		seasonCount = SQlite.getSeasonCount();
		SQlite.close();

		loadingLayout.setVisibility(View.VISIBLE);

		Typeface font = ResourcesCompat.getFont( Marketplace_sellNegotiationGK.this, FontIds.starsFont);
		starsView.setTypeface(font);

		offerAmount = 0;
		nameView.setText("");
		divingView.setText("");
		handlingView.setText("");
		positioningView.setText("");
		valueView.setText("");
		marketValueView.setText("");
		positionView.setText("");
		starsView.setText("");
		extraLabel.setVisibility(TextView.INVISIBLE);

		// Negotiate and sell stay disabled until showData confirms that the load worked.
		negotiateButton.setAlpha(0.35f);
		negotiateButton.setClickable(false);
		sellButton.setAlpha(0.35f);
		sellButton.setClickable(false);

		statusView.setText(getString(StringRes.loadingData));

		// The latch has a single count, released by loadData in its finally block whether the load
		// succeeds or fails.
		CountDownLatch latch = new CountDownLatch(1);

		// loadData runs on the shared executor while a separate plain thread waits on the latch,
		// so the UI thread itself never blocks.
		AppClass.getBackgroundExecutor().submit(() -> loadData(playerId, latch));

		new Thread(() -> awaitAndShow(latch, formatter)).start();

		extraNameView.setOnClickListener(v -> {

			// Opens the exchange player's profile only when offers exist and the buyer on screen
			// has one. Before the first round, playerIds is empty and currentIndex is 0.
			if (!playerIds.isEmpty() && (int)playerIds.get(currentIndex - 1) > 0)
			{

				Intent intent2 = new Intent(this, PlayerProfile.class);
				intent2.putExtra("player_id", (Serializable)playerIds.get(currentIndex - 1));
				intent2.putExtra("isplayertoexchange", true);
				startActivity(intent2);

			}

		});

		previousButton.setTypeface(font);
		nextButton.setTypeface(font);

		// These listeners are replaced by the method-reference listeners set at the end of
		// onCreate.
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		offerInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable editable) {

				NumberFormat formatter = NumberFormat.getInstance();
				formatter.setMaximumFractionDigits(0);
				formatter.setMinimumFractionDigits(0);

				// The listener removes itself before setText, which would otherwise fire
				// afterTextChanged again in a loop. It is added back at the end of this method.
				offerInput.removeTextChangedListener(this);

				if (editable.length() == 0)
				{

					// When offer amount is emptied
					offerAmount = 0;
					// Clearing the field disables sell, and only showData or showOffers turn it
					// back on.
					sellButton.setAlpha(0.35f);
					sellButton.setClickable(false);

				} 
				else
				{

					// Format edit text to money string
					String clean = editable.toString().replaceAll("[$,.\\u00A0\"]", "");
					// Dollar signs, commas, dots, non-breaking spaces and double quotes are
					// stripped before parsing, so decimals are not kept: "1.5" becomes 15 and
					// "1,250,000" becomes 1250000.
					double transfer = 0;
					try
					{

						// If parsing fails, the error is logged and transfer stays 0, so
						// offerAmount becomes 0 and the field shows 0.
						transfer = Objects.requireNonNull(formatter.parse(clean)).doubleValue();

					} 
					catch (ParseException e)
					{

						Log.e("error", "An error occurred", e);

					}

					// The parsed value is reformatted with the locale's grouping and written back.
					// For example, typing a digit after 1,250,000 gives 1,250,0005, which becomes
					// 12,500,005 in a locale that groups with commas.
					offerAmount = (int)Math.round(transfer);
					String formatted = formatter.format(transfer);
					offerInput.setText(formatted);

				}

				if (offerInput.getText().length() > 0)
				{

					// Puts the cursor at the end, since setText moves it away from the text the
					// user was typing.
					offerInput.setSelection(offerInput.getText().length());

				}

				offerInput.addTextChangedListener(this);

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}
			
		});

		offerInput.setOnFocusChangeListener(this::onPriceFocusChanged);

		// Buyer views stay hidden until showOffers runs after the first round.
		hideContent();

		// These replace the listener set earlier on the same two buttons.
		previousButton.setOnClickListener(this::showPreviousSeller);
		nextButton.setOnClickListener(this::showNextSeller);

	}

	private void loadData(int playerId, CountDownLatch latch)
	{

		try
		{

			// Reset on each load and set to true only if a RuntimeException escapes below.
			loadFailed = false;
			GameDatabase DB = new GameDatabase(this);
			player = DB.loadPlayer(playerId);
			ArrayList teams = DB.loadAllTeams();
			// Each count map is keyed by team id and is read in buildOffers for the buyer's team.
			goalkeeperCounts = DB.countGoalkeepersByTeam();
			position1Counts = DB.countPlayersPosition1ByTeam();
			doubleRoleCounts = DB.getDoubleRoleCountByTeam();
			position2Counts = DB.countPlayersPosition2ByTeam();
			playersByTeam = DB.countPlayersByTeam();
			positionCounts = DB.getPositionCountByTeam();
			playerCounts = DB.getPlayerCountsByTeam();
			playersPerTeam = DB.countPlayersPerTeam();

			// Replaces the empty map created with the field.
			playersById = DB.loadAllPlayers();
			teamRank = DB.getTeamRank(myTeamId);
			DB.close();

			// Team values are computed once here, and every round of buildOffers reuses them.
			for (int j = 0; j < teams.size(); j++)
			{

				double V = ((ClubValuation) teams.get(j)).calculateTeamValue(this);
				valuesById.put(((ClubValuation) teams.get(j)).getId(), V);

			}

			transferFee = player.computeMarketValue();
			ContractDao helper1 = new ContractDao(this);
			// Records an opening row for the player in both stores, with the player's value and
			// zeros elsewhere. confirmSale later writes the chosen offer through
			// updateOfferByPlayer and updateOffer.
			helper1.insertOffer(player.getSquadSlot(),
					0,
					0,
					player.getShirtNumber(),
					1,
					0,
					0,
					0,
					player.getValue(),
					0,
					0, 0);
			helper1.close();
			NegotiationDatabase sqLiteDb = new NegotiationDatabase(this);
			sqLiteDb.insertOffer(player.getSquadSlot(),
					0,
					0,
					player.getShirtNumber(),
					1,
					0,
					0,
					0,
					player.getValue(),
					0,
					0, 0, season);
			sqLiteDb.close();

		}
		catch (RuntimeException e)
		{
			// Only a RuntimeException is caught here; showData reads this flag and skips filling
			// the views.
			loadFailed = true;
		}
		finally
		{

			// Placed in finally so the waiting thread is released even after a failure. Without
			// it, awaitAndShow would wait forever and the loading layout would stay on screen.
			latch.countDown();

		}

	}

	private void awaitAndShow(CountDownLatch latch, NumberFormat formatter)
	{

		try
		{

			// Returning from await also makes the fields written by loadData visible to this
			// thread, and through runOnUiThread to the UI thread.
			latch.await();
			runOnUiThread(() -> showData(formatter));

		} 
		catch (InterruptedException e)
		{
		}

	}

	private void showData(NumberFormat formatter)
	{

		// A failed load leaves the offer buttons off; back and reopening runs it again.
		if (loadFailed)
		{
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "Could not save the negotiation.", Toast.LENGTH_LONG).show();
			return;
		}

		statusView.setText(getString(StringRes.negotiating));

		// Show data fields
		nameView.setText(player.getName());
		positionView.setText(player.getPositionLabel(this));
		valueView.setText(formatter.format(player.getValue()));
		marketValueView.setText(formatter.format(player.getMarketValue()));

		updateStats();

		starsView.setText(player.getStarsText(this));

		// If the activity is already finishing, the loading layout and the disabled buttons are
		// left as they are.
		if (!isFinishing())
		{

			loadingLayout.setVisibility(View.GONE);
			negotiateButton.setAlpha(1f);
			negotiateButton.setClickable(true);
			sellButton.setAlpha(1f);
			sellButton.setClickable(true);

		}

	}

	private void onPriceFocusChanged(View view, boolean hasFocus)
	{

		if (hasFocus && this.firstFocus)
		{

			offerInput.getText().clear();
			firstFocus = false;

		}

	}

	private void showPreviousSeller(View v)
	{

		// Stops at the first buyer. Next is re-enabled because moving back always leaves a later
		// buyer to show.
		if (currentIndex > 1)
		{

			currentIndex--;
			updateSellerView();

		}
		nextButton.setText(StringRes.next);
		nextButton.setClickable(true);

		if (currentIndex == 1)
		{

			previousButton.setText("");
			previousButton.setClickable(false);

		} 
		else
		{

			previousButton.setText(StringRes.previous);
			previousButton.setClickable(true);

		}

	}

	private void showNextSeller(View v)
	{

		// Stops at index 5, the largest number of buyers buildOffers keeps.
		if (currentIndex < 5)
		{

			currentIndex++;
			updateSellerView();

		}
		previousButton.setText(StringRes.previous);
		previousButton.setClickable(true);

		// Example: with 3 offers, moving from 2 to 3 reaches prices.size() and hides next.
		if (currentIndex == prices.size() || currentIndex == 5)
		{

			nextButton.setText("");
			nextButton.setClickable(false);

		} 
		else
		{

			nextButton.setText(StringRes.next);
			nextButton.setClickable(true);

		}

	}

	// Update player stats to current values
	private void updateStats()
	{

		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);
		formatter.setMinimumFractionDigits(0);

		divingView.setText(formatter.format(player.getDiving()));
		handlingView.setText(formatter.format(player.getHandling()));

		positioningView.setText(formatter.format(player.getPositioning()));

		// The age appears only after the first season; otherwise the view is hidden.
		if (seasonCount > 1)
		{

			ageView.setText(getResources().getString(StringRes.ageFormat, formatter.format(player.getAge())));

		} 
		else
		{

			ageView.setVisibility(View.INVISIBLE);

		}

		// Player tactic
		if (player.getTactic() == 0)
		{

			// Tactic 0 shows HIGH in capitals, and 1 and 2 show normal and medium as stored. Any
			// other value shows VERY LOW in capitals with the low-rating color.
			tacticView.setText(getResources().getString(StringRes.high).toUpperCase());
			tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.tacticHigh));

		} 
		else if (player.getTactic() == 1)
		{

			tacticView.setText(getResources().getString(StringRes.normal));
			tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.tacticNormal));

		} 
		else if (player.getTactic() == 2)
		{

			tacticView.setText(getResources().getString(StringRes.medium));
			tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.tacticMedium));

		} 
		else
		{

			tacticView.setText(getResources().getString(StringRes.veryLow).toUpperCase());
			tacticView.setTextColor(ContextCompat.getColor(this, ColorIds.ratingLow));

		}

		// Diving background
		if (player.getDiving() <= 25)
		{

			// All three stats share the same bands: up to 25, 26 to 45, 46 to 65, 66 to 79, 80 to
			// 89, and 90 or more. For example, 80 uses statHigh and 90 uses statTop.
			divingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statVeryLow));

		} 
		else if (player.getDiving() > 25 && player.getDiving() <= 45)
		{

			divingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statLow));

		} 
		else if (player.getDiving() > 45 && player.getDiving() <= 65)
		{

			divingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statMedium));

		} 
		else if (player.getDiving() > 65 && player.getDiving() <= 79)
		{

			divingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statGood));

		} 
		else if (player.getDiving() > 79 && player.getDiving() < 90)
		{

			divingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statHigh));

		} 
		else
		{

			divingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statTop));

		}

		// Handling background
		if (player.getHandling() <= 25)
		{

			handlingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statVeryLow));

		} 
		else if (player.getHandling() > 25 && player.getHandling() <= 45)
		{

			handlingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statLow));

		} 
		else if (player.getHandling() > 45 && player.getHandling() <= 65)
		{

			handlingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statMedium));

		} 
		else if (player.getHandling() > 65 && player.getHandling() <= 79)
		{

			handlingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statGood));

		} 
		else if (player.getHandling() > 79 && player.getHandling() < 90)
		{

			handlingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statHigh));

		} 
		else
		{

			handlingView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statTop));

		}

		// Positioning background
		if (player.getPositioning() <= 25)
		{

			positioningView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statVeryLow));

		} 
		else if (player.getPositioning() > 25 && player.getPositioning() <= 45)
		{

			positioningView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statLow));

		} 
		else if (player.getPositioning() > 45 && player.getPositioning() <= 65)
		{

			positioningView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statMedium));

		} 
		else if (player.getPositioning() > 65 && player.getPositioning() <= 79)
		{

			positioningView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statGood));

		} 
		else if (player.getPositioning() > 79 && player.getPositioning() < 90)
		{

			positioningView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statHigh));

		} 
		else
		{

			positioningView.setBackground(ContextCompat.getDrawable( this, DrawableIds.statTop));

		}

	}

	/**
	 * The parameter carries the same asking amount as the field, which later steps also read
	 * through this.offerAmount. ArrayListFirst and ArrayListSecond take turns as input and output
	 * of each stage and are cleared in between. One GameDatabase stays open until the end because
	 * the exchange-player step still queries it.
	 */
	private void buildOffers(int offerAmount)
	{

		// Reset offers
		prices.clear();
		sellers.clear();
		playerIds.clear();
		extraFlags.clear();
		confidences.clear();

		// Maps each candidate buyer id to its transfer fee; filled in the budget stage and reused
		// when pricing.
		HashMap hashMap = new HashMap<>();
		ArrayList ArrayListFirst = new ArrayList<>();
		GameDatabase sqLiteDb = new GameDatabase(Marketplace_sellNegotiationGK.this);
		ArrayList teams = sqLiteDb.loadAllTeams();
		// Average overall per team id, used as the denominator of baseSquadBid.
		HashMap<Integer, Integer> teamAverages = sqLiteDb.getTeamAverageOverall();
		ArrayList ArrayListSecond = new ArrayList<>();

		// Find your team quality
		int selfOverallValue = 1;
		// selfOverallValue stays 1 if the own team is not found. Removing an entry inside the loop
		// does not disturb the iteration because the loop breaks right after.
		for (int j = 0; j < teams.size(); j++)
		{

			if (((ClubValuation) teams.get(j)).getId() == myTeamId)
			{

				selfOverallValue = ((ClubValuation) teams.get(j)).getOverall();
				teams.remove(j);
				break;

			}

		}

		// The higher the asking amount relative to the player's value, the
		// more buyers are eliminated
		double offerToTransferValueRatio = (double)offerAmount / player.getValue();
		// The chance of eliminating a team depends on the band of ratio r: below 0.1 it is 0.05×r,
		// below 0.5 it is 0.1×r, and it then rises step by step to 0.18×r+0.66. Asking 1,000,000
		// for a player valued at 1,000,000 (r = 1) drops each team with chance 0.57. At r = 1.5
		// the chance is 0.87, and from about r = 1.89 it reaches 1, so no team survives.
		for (int j = 0; j < teams.size(); j++)
		{
			// The player's own team is not a buyer
			if (((ClubValuation) teams.get(j)).getId() != player.getShirtNumber())
			{

				// Each team draws its own random number.
				double randValue1 = Math.random();
				boolean eliminateTeam;

				if (offerToTransferValueRatio < 0.1)
				{

					eliminateTeam = randValue1 < 0.05 * offerToTransferValueRatio;

				} 
				else if (offerToTransferValueRatio < 0.5)
				{

					eliminateTeam = randValue1 < 0.1 * offerToTransferValueRatio;

				} 
				else if (offerToTransferValueRatio < 0.9)
				{

					eliminateTeam = randValue1 < 0.15 * offerToTransferValueRatio + 0.25;

				} 
				else if (offerToTransferValueRatio < 1.1)
				{

					eliminateTeam = randValue1 < 0.18 * offerToTransferValueRatio + 0.39;

				} 
				else if (offerToTransferValueRatio < 1.4)
				{

					eliminateTeam = randValue1 < 0.2 * offerToTransferValueRatio + 0.5;

				} 
				else if (offerToTransferValueRatio < 1.6)
				{

					eliminateTeam = randValue1 < 0.2 * offerToTransferValueRatio + 0.57;

				} 
				else if (offerToTransferValueRatio < 1.8)
				{

					eliminateTeam = randValue1 < 0.18 * offerToTransferValueRatio + 0.63;

				} 
				else
				{

					eliminateTeam = randValue1 < 0.18 * offerToTransferValueRatio + 0.66;

				}

				if (!eliminateTeam)
				{

					ArrayListFirst.add(teams.get(j));

				}

			}

		}

		teams.clear();

		for (int j = 0; j < ArrayListFirst.size(); j++)
		{
			// The fee is computed from the own team's overall and the buyer's overall.
			hashMap.put(((ClubValuation) ArrayListFirst.get(j)).getId(), player
					.computeTransferFee(selfOverallValue, ((ClubValuation) ArrayListFirst.get(j)).getOverall()));
			// diffOffer is the buyer's team value minus the fee. futureBudget adds 26 times that
			// to cash and futureBudgetDouble adds 52 times, and both then subtract the asking
			// amount.
			double diffOffer = (double) valuesById.get(((ClubValuation) ArrayListFirst.get(j)).getId())
					- (int) hashMap.get(((ClubValuation) ArrayListFirst.get(j)).getId());

			double futureBudget = ((ClubValuation) ArrayListFirst.get(j)).getCash() + 26.0 * diffOffer - offerAmount;
			double futureBudgetDouble = ((ClubValuation) ArrayListFirst.get(j)).getCash() + diffOffer * 52.0 - offerAmount;

			// Example: cash 5,000,000, diffOffer 100,000 and asking 3,000,000 give 4,600,000 and
			// 7,200,000. The first test fails, the second needs a negative double budget, and the
			// third drops the team when randomValue < 0.5. A futureBudget of exactly 0 passes all
			// three tests and is kept.
			double randomValue = Math.random();

			// Eliminate offer
			if (futureBudget < 0)
			{
			}
			// Eliminate offer
			else if (futureBudget > 0 && futureBudgetDouble < 0 && randomValue < 0.75)
			{
			}
			// Eliminate offer
			else if (futureBudget > 0 && futureBudgetDouble < 10000000 && randomValue < 0.5)
			{
			} 
			else
			{

				// Only teams that reach this else are kept; the empty branches above drop a team
				// simply by not adding it.
				ArrayListSecond.add(ArrayListFirst.get(j));

			}

		}

		ArrayListFirst.clear();

		// Eliminate offers by squad size and by how many players the buyer
		// already has in this player's position
		for (int i = 0; i < ArrayListSecond.size(); i++)
		{

			boolean eliminateOffer = false;

			// rand1 drives the squad-size test, and rand2 is shared by every position test for
			// this team.
			double rand1 = Math.random();
			double rand2 = Math.random();

			int playersCount = (int) playersPerTeam.get(((ClubValuation) ArrayListSecond.get(i)).getId());

			// Never eliminate offer for user team no matter what
			if (((ClubValuation) ArrayListSecond.get(i)).getId() != myTeamId)
			{
				// Bigger squads are more likely to be eliminated
				double chance1;
				// Squad sizes 21 to 25 set rising elimination chances. Above 25 the team is always
				// dropped, and below 21 this test never drops it.
				if (playersCount == 21)
				{

					chance1 = 0.18;

				} 
				else if (playersCount == 22)
				{

					chance1 = 0.35;

				} 
				else if (playersCount == 23)
				{

					chance1 = 0.45;

				} 
				else if (playersCount == 24)
				{

					chance1 = 0.55;

				} 
				else if (playersCount == 25)
				{

					chance1 = 0.8;

				} 
				else if (playersCount > 25)
				{

					chance1 = 1.0;

				} 
				else
				{

					chance1 = 0.0;

				}

				if (rand1 < chance1)
				{

					eliminateOffer = true;

				} 

				// The position test uses the count map that matches the sold player's group and
				// variant. Group 0 drops buyers with more than 2. The other branches drop buyers
				// above 5, drop them at exactly 5 with chance 0.5, and, in all but the group 1
				// variant 0 branch, drop them at 4 with chance 0.3.
				if (player.getPositionGroup() == 0)
				{

					if (((int) goalkeeperCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 2)
					{

						eliminateOffer = true;

					}

					// Defender1
				} 
				else if (player.getPositionGroup() == 1 && player.getPositionVariant() == 0)
				{

					if (((int) position1Counts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 5)
					{

						eliminateOffer = true;

					}

					if (((int) position1Counts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 5
							&& rand2 < 0.5)
					{

						eliminateOffer = true;

					}
					// Defender2
				} 
				else if (player.getPositionGroup() == 1 && player.getPositionVariant() == 1)
				{

					if (((int) doubleRoleCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 5)
					{

						eliminateOffer = true;

					}

					if (((int) doubleRoleCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 5
							&& rand2 < 0.5)
					{

						eliminateOffer = true;

					}

					if (((int) doubleRoleCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 4
							&& rand2 < 0.3)
					{

						eliminateOffer = true;

					}
					// Midfielder1
				} 
				else if (player.getPositionGroup() == 2 && player.getPositionVariant() == 0)
				{

					if (((int) position2Counts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 5)
					{

						eliminateOffer = true;

					}

					if (((int) position2Counts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 5
							&& rand2 < 0.5)
					{

						eliminateOffer = true;

					}

					if (((int) position2Counts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 4
							&& rand2 < 0.3)
					{

						eliminateOffer = true;

					}
					// Midfielder2
				} 
				else if (player.getPositionGroup() == 2 && player.getPositionVariant() == 1)
				{

					if (((int) playersByTeam.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 5)
					{

						eliminateOffer = true;

					}

					if (((int) playersByTeam.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 5
							&& rand2 < 0.5)
					{

						eliminateOffer = true;

					}

					if (((int) playersByTeam.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 4
							&& rand2 < 0.3)
					{

						eliminateOffer = true;

					}
					// Attack1
				} 
				else if (player.getPositionGroup() == 3 && player.getPositionVariant() == 0)
				{

					if (((int) positionCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 5)
					{

						eliminateOffer = true;

					}

					if (((int) positionCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 5
							&& rand2 < 0.5)
					{

						eliminateOffer = true;

					}

					if (((int) positionCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 4
							&& rand2 < 0.3)
					{

						eliminateOffer = true;

					} 
					// Attack2
				} 
				else
				{

					if (((int) playerCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) > 5)
					{

						eliminateOffer = true;

					}

					if (((int) playerCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 5
							&& rand2 < 0.5)
					{

						eliminateOffer = true;

					}

					if (((int) playerCounts.get(((ClubValuation) ArrayListSecond.get(i)).getId())) == 4
							&& rand2 < 0.3)
					{

						eliminateOffer = true;

					}

				}

			}

			// Keep the seller if not eliminated
			if (!eliminateOffer)
			{

				ArrayListFirst.add(ArrayListSecond.get(i));

			}

		}

		ArrayListSecond.clear();

		// Highly rated players: eliminate some offers depending on the buyer's division
		if (player.getStars() > 3)
		{

			// One draw serves every remaining buyer. With 5 stars and elimVal 0.6, all division 5
			// and 4 buyers are dropped and division 3 buyers are kept. Only players with 3.5 to 5
			// stars reach this loop, and 3.5 stars tests divisions 5 and 4 only.
			double elimVal = Math.random();
			for (int i = 0; i < ArrayListFirst.size(); i++)
			{

				// Offer accepted until this point
				boolean eliminateOffer = false;

				if (player.getStars() == 5)
				{

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 5 && elimVal < 0.9)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 4 && elimVal < 0.8)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 3 && elimVal < 0.5)
					{

						eliminateOffer = true;

					}

				} 
				else if (player.getStars() == 4.5)
				{

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 5 && elimVal < 0.85)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 4 && elimVal < 0.65)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 3 && elimVal < 0.4)
					{

						eliminateOffer = true;

					}

				} 
				else if (player.getStars() == 4)
				{

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 5 && elimVal < 0.75)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 4 && elimVal < 0.6)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 3 && elimVal < 0.3)
					{

						eliminateOffer = true;

					}

				} 
				else if (player.getStars() == 3.5)
				{

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 5 && elimVal < 0.45)
					{

						eliminateOffer = true;

					}

					if (((ClubValuation) ArrayListFirst.get(i)).getDivision() == 4 && elimVal < 0.2)
					{

						eliminateOffer = true;

					}

				}

				if (!eliminateOffer)
				{

					ArrayListSecond.add(ArrayListFirst.get(i));

				}

			}

		} 
		else
		{

			// Players with 3 stars or fewer skip this stage, and all buyers are kept.
			ArrayListSecond.addAll(ArrayListFirst);

		}

		ArrayListFirst.clear();

		// Lower rated players: eliminate some offers depending on the buyer's division
		double elimVal = Math.random();
		// Uses a fresh shared draw. With 1 star, division 1 buyers are always dropped, while other
		// star values depend on the draw: with 3 stars and elimVal 0.4, division 1 buyers are
		// dropped and division 2 buyers kept. Stars above 3 match no branch, so every buyer is
		// kept.
		for (int i = 0; i < ArrayListSecond.size(); i++)
		{

			boolean eliminateOffer = false;

			if (player.getStars() == 1)
			{

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 1
						|| (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 2 && elimVal < 0.9))
				{

					eliminateOffer = true;

				}

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 3 && elimVal < 0.5)
				{

					eliminateOffer = true;

				}

			} 
			else if (player.getStars() == 1.5)
			{

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 1 && elimVal < 0.95)
				{

					eliminateOffer = true;

				}

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 2 && elimVal < 0.85)
				{

					eliminateOffer = true;

				}

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 3 && elimVal < 0.3)
				{

					eliminateOffer = true;

				}

			} 
			else if (player.getStars() == 2)
			{

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 1 && elimVal < 0.9)
				{

					eliminateOffer = true;

				}

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 2 && elimVal < 0.75)
				{

					eliminateOffer = true;

				}

			} 
			else if (player.getStars() == 2.5)
			{

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 1 && elimVal < 0.85)
				{

					eliminateOffer = true;

				}

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 2 && elimVal < 0.55)
				{

					eliminateOffer = true;

				}

			} 
			else if (player.getStars() == 3)
			{

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 1 && elimVal < 0.6)
				{

					eliminateOffer = true;

				}

				if (((ClubValuation) ArrayListSecond.get(i)).getDivision() == 2 && elimVal < 0.3)
				{

					eliminateOffer = true;

				}

			}

			if (!eliminateOffer)
			{

				ArrayListFirst.add(ArrayListSecond.get(i));

			}

		}

		ArrayListSecond.clear();

		// Now create offer pricing from remaining teams
		for (int j = 0; j < ArrayListFirst.size(); j++)
		{

			// Base offer on future budget: the more budget remains, the more they give
			double totalValueAfterPurchase = (double) valuesById.get(((ClubValuation) ArrayListFirst.get(j)).getId());
			// noiseBid lies in [0, 0.2) and only matters when the cash cap below replaces the
			// price.
			double noiseBid = Math.random() / 5;
			// additionalBid scales the buyer's team value minus the fee by 26/50,000,000. A
			// difference of 1,000,000 gives 0.52 and addBid 0.65, 100,000 gives 0.052 and addBid
			// 0.35, and -300,000 gives -0.156, which is below -0.12, so addBid is 0.0.
			double additionalBid = (totalValueAfterPurchase - (int) hashMap.get(((ClubValuation) ArrayListFirst.get(j)).getId())) * 26 / (100000000 * 0.5);

			// Player overall relative to the buyer's average overall
			double baseSquadBid = player.getOverall()
					/ (int) teamAverages.get(((ClubValuation) ArrayListFirst.get(j)).getId());

           // Each band of additionalBid is turned into a band number and then into addBid, from
           // 0.2 up to 0.65. Below -0.12 the band number is 0, which falls to the default of 0.0.
           double addBid = switch (Double.compare(additionalBid, -0.12) < 0 ? 0 : (additionalBid >= -0.12 && additionalBid < -0.05) ? 1 : (additionalBid >= -0.05 && additionalBid < 0) ? 2 : (additionalBid >= 0 && additionalBid < 0.03) ? 3 : (additionalBid >= 0.03 && additionalBid < 0.06) ? 4 : (additionalBid >= 0.06 && additionalBid < 0.1) ? 5 : (additionalBid >= 0.1 && additionalBid < 0.15) ? 6 : (additionalBid >= 0.15 && additionalBid < 0.25) ? 7 : (additionalBid >= 0.25 && additionalBid < 0.35) ? 8 : (additionalBid >= 0.35 && additionalBid < 0.5) ? 9 : (additionalBid >= 0.5) ? 10 : 0) {
                case 1 -> 0.2;
                case 2 -> 0.25;
                case 3 -> 0.3;
                case 4 -> 0.35;
                case 5 -> 0.4;
                case 6 -> 0.45;
                case 7 -> 0.5;
                case 8 -> 0.55;
                case 9 -> 0.6;
                case 10 -> 0.65;
                default -> 0.0;
            };
			// The asking ratio adds to the bid: 0.5 below 0.1, 0.33 below 0.5, 0.2 below 0.9, 0.15
			// below 1.1 and 0 below 1.35. It then subtracts 0.075 up to 1.5, 0.15 up to 1.7, and
			// 0.25 above that.
			double bidPercentage;
			if (offerToTransferValueRatio < 0.1)
			{

				bidPercentage = 0.5;

			} 
			else if (offerToTransferValueRatio >= 0.1 && offerToTransferValueRatio < 0.5)
			{

				bidPercentage = 0.33;

			} 
			else if (offerToTransferValueRatio >= 0.5 && offerToTransferValueRatio < 0.9)
			{

				bidPercentage = 0.2;

			} 
			else if (offerToTransferValueRatio >= 0.9 && offerToTransferValueRatio < 1.1)
			{

				bidPercentage = 0.15;

			} 
			else if (offerToTransferValueRatio >= 1.1 && offerToTransferValueRatio < 1.35)
			{

				bidPercentage = 0.0;

			} 
			else if (offerToTransferValueRatio > 1.7)
			{

				bidPercentage = -0.25;

			} 
			else if (offerToTransferValueRatio > 1.5)
			{

				bidPercentage = -0.15;

			} 
			else
			{

				bidPercentage = -0.075;

			}

			// Bid factor by the player's overall relative to the buyer's squad
            double percentageRate = switch (player.getStars() < 4.5 ? (baseSquadBid < 0.6 ? 1 : (baseSquadBid >= 0.6 && baseSquadBid < 0.8) ? 2 : (baseSquadBid >= 0.8 && baseSquadBid < 0.9) ? 3 : (baseSquadBid >= 0.9 && baseSquadBid < 0.93) ? 4 : (baseSquadBid >= 0.93 && baseSquadBid < 0.96) ? 5 : (baseSquadBid >= 0.96 && baseSquadBid < 1) ? 6 : (baseSquadBid >= 1 && baseSquadBid < 1.05) ? 7 : (baseSquadBid >= 1.05 && baseSquadBid < 1.08) ? 8 : (baseSquadBid >= 1.08 && baseSquadBid < 1.1) ? 9 : (baseSquadBid >= 1.1 && baseSquadBid < 1.2) ? 10 : (baseSquadBid >= 1.2) ? 11 : 0) : (baseSquadBid < 0.8 ? 12 : (baseSquadBid >= 0.8 && baseSquadBid < 0.93) ? 13 : (baseSquadBid >= 0.93 && baseSquadBid < 0.96) ? 14 : (baseSquadBid >= 0.96 && baseSquadBid < 1) ? 15 : (baseSquadBid >= 1 && baseSquadBid < 1.1) ? 16 : (baseSquadBid >= 1.1 && baseSquadBid < 1.2) ? 17 : (baseSquadBid >= 1.2) ? 18 : 0)) {
                case 1 -> 0.1;
                case 2 -> 0.2;
                case 3 -> 0.25;
                case 4 -> 0.35;
                case 5 -> 0.4;
                case 6 -> 0.45;
                case 7 -> 0.5;
                case 8 -> 0.45;
                case 9 -> 0.4;
                case 10 -> 0.35;
                case 11 -> 0.3;
                case 12 -> 0.1;
                case 13 -> 0.38;
                case 14 -> 0.4;
                case 15 -> 0.42;
                case 16 -> 0.45;
                case 17 -> 0.42;
                case 18 -> 0.4;
                default -> 0.0;
            };

			// percentageRate is highest when the player's overall matches the buyer's average: 0.5
			// for a ratio from 1 up to 1.05 under 4.5 stars, and 0.45 from 1 up to 1.1 at 4.5
			// stars or more. It falls the further the ratio moves away. Example: percentageRate
			// 0.5, addBid 0.35, baseSquadBid 1.0 and bidPercentage 0.15 add up to 1.1, which is
			// 2,200,000 against an asking amount of 2,000,000 before the caps below.
			double finalBid = percentageRate + addBid + baseSquadBid / 10.0 + bidPercentage;

			// Small teams are able to offer more than bigger squads
			if (((int) playersPerTeam.get(((ClubValuation) ArrayListFirst.get(j)).getId())) < 19)
			{

				// Squad-size multipliers: under 19 players ×1.05, exactly 19 ×1.02, 24 ×0.95 and
				// 25 ×0.85. At 26 or more the bid is set to 0, and the floor check below then
				// removes the offer.
				finalBid *= 1.05;

			}

			if (((int) playersPerTeam.get(((ClubValuation) ArrayListFirst.get(j)).getId())) == 19)
			{

				finalBid *= 1.02;

			}

			if (((int) playersPerTeam.get(((ClubValuation) ArrayListFirst.get(j)).getId())) == 24)
			{

				finalBid *= 0.95;

			}

			if (((int) playersPerTeam.get(((ClubValuation) ArrayListFirst.get(j)).getId())) == 25)
			{

				finalBid *= 0.85;

			}

			if (((int) playersPerTeam.get(((ClubValuation) ArrayListFirst.get(j)).getId())) >= 26)
			{

				finalBid = 0.0;

			}

			// In case of rich teams
			if (((ClubValuation) ArrayListFirst.get(j)).getCash() > 250000000L)
			{

				// Applied after the multipliers, so the 0.05 is added unscaled. It needs more than
				// 250,000,000 in cash and fewer than 20 players.
				if (((int) playersPerTeam.get(((ClubValuation) ArrayListFirst.get(j)).getId())) < 20)
				{

					finalBid += 0.05;

				}

			}

			int offerPrice = (int) Math.round(finalBid * offerAmount);

			// Offer price can't surpass team funds
			if (offerPrice > ((ClubValuation) ArrayListFirst.get(j)).getCash() * 0.82)
			{

				// Above 82% of cash, the computed price is dropped and replaced by a share of
				// cash. That share is 75% for a player with 4.5 stars or more when additionalBid
				// is at least 0.15, otherwise 50%, and either is raised by noiseBid. Example: with
				// cash of 2,000,000, a price of 2,000,000 exceeds 1,640,000 and becomes 1,000,000
				// to 1,200,000.
				if (additionalBid >= 0.15 && player.getStars() >= 4.5)
				{

					offerPrice = (int) Math.round(((ClubValuation) ArrayListFirst.get(j)).getCash() * 0.75 * (noiseBid + 1));

				} 
				else
				{

					offerPrice = (int) Math.round(((ClubValuation) ArrayListFirst.get(j)).getCash() * 0.5 * (noiseBid + 1));

				}

			}

			// Cap offers far above the asking amount
			if (offerPrice > 1.2 * offerAmount)
			{

				// A price above 120% of the asking amount is redrawn between 100% and 125% of it,
				// and the cap check below brings it back down to the asking amount.
				offerPrice = (int) Math.round((Math.random() / 4 + 1) * offerAmount);

			}

			// Eliminate offer if extremely low offer
			if (offerPrice < (double)(player.getValue() + this.offerAmount) / 2 * 0.75)
			{

				// The floor is 75% of the midpoint between value and asking amount. Value
				// 1,800,000 and asking 2,000,000 give 1,425,000, so lower prices are set to zero.
				offerPrice = 0;

			}

			// Offers never exceed the asking amount
			if (offerPrice > this.offerAmount)
			{

				offerPrice = this.offerAmount;

			}

			// Round to the nearest thousands
			offerPrice = (int) Math.round(offerPrice / 1000.0) * 1000;

			// in case the offer is rounded and results in a price < 1000, then
			// we won't include it
			if (offerPrice > 0)
			{

				// prices and sellers are appended together, which keeps them aligned.
				prices.add(offerPrice);
				sellers.add(ArrayListFirst.get(j));

			}

		}

		// Only 5 buyers are eligible for a given transfer offer
		if (prices.size() > 5 && prices.size() == sellers.size())
		{

			// Each pass removes the buyer at which the highest of a set of fresh random draws
			// occurred, which is a uniformly random pick, until five remain. The matching seller
			// is removed at the same index.
			while (prices.size() > 5)
			{

				double maximumValue = 0.0;
				int selectedIndex = 0;
				for (int i = 0; i < prices.size(); i++)
				{

					double rand = Math.random();
					if (rand > maximumValue)
					{

						maximumValue = rand;
						selectedIndex = i;

					}

				}

				prices.remove(selectedIndex);
				sellers.remove(selectedIndex);

			}

		}

		// This loop appends exactly one playerIds entry per price, so playerIds lines up with
		// prices and sellers.
		for (int i = 0; i < prices.size(); i++)
		{
			// in case of negative values
			if ((int)prices.get(i) < 0)
			{

				prices.set(i, 0);

			}

			// Offer a player to make up for missing money
			if ((double)(int)prices.get(i) < (double)(player.getValue() + this.offerAmount) / 2)
			{

				// An exchange player is offered only when three things hold: the price is below
				// the midpoint of value and asking amount, the price is below 86.5% of the asking
				// amount, and the asking amount is under 150% of the player's value.
				if ((double)(int)prices.get(i) < this.offerAmount * 0.865
						&& this.offerAmount < player.getValue() * 1.5)
				{

					// Decide whether offering a player to them with a
					// compensation
					ArrayList playersById = sqLiteDb.getPlayersByTeam2(((ClubValuation) sellers.get(i)).getId());

					// Offer extra player for discounting transfer fee
					Player firstTeamPlayer = pickExtraPlayer(playersById, i);
					// The local list shadows the field of the same name and holds the buyer's
					// players. pickExtraPlayer limits candidates using prices.get(i), the price
					// before any discount.
					if (firstTeamPlayer != null)
					{

						playerIds.add(firstTeamPlayer.getSquadSlot());
						// The price is reduced by the exchange player's value but never set below
						// 100,000: a price of 1,500,000 with a 1,450,000 player becomes 100,000
						// instead of 50,000.
						int discountAmount = (int) prices.get(i) - firstTeamPlayer.getValue();
						if (discountAmount < 100000)
						{

							discountAmount = 100000;

						}
						prices.set(i, discountAmount);

					} 
					else
					{

						playerIds.add(0);

					}

				} 
				else
				{

					playerIds.add(0);

				}

			} 
			else
			{

				playerIds.add(0);

			}

		}

		// Runs after trimming, so flags and confidences are created only for the final sellers.
		generateExtraFlags();

		// Closed last because getPlayersByTeam2 above still uses this connection.
		sqLiteDb.close();

	}

	private void hideContent()
	{

		Resources resources = getResources();

		// This is the state before any round; extraLabel is hidden separately in onCreate.
		previousButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		kitView.setVisibility(View.INVISIBLE);
		clubView.setVisibility(View.INVISIBLE);
		circleView.setVisibility(View.INVISIBLE);
		extraView.setVisibility(View.INVISIBLE);
		ratingView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		extraNameView.setVisibility(View.INVISIBLE);
		offerView.setVisibility(View.INVISIBLE);
		titleView.setText(resources.getString(StringRes.noOffersYet));

	}

	private void showOffers()
	{

		Resources resources = getResources();

		if (!prices.isEmpty())
		{
			// Each round restarts browsing at the first buyer, so previous is hidden and next
			// depends on whether a second offer exists.
			currentIndex = 1;
			sellButton.setAlpha(1f);
			sellButton.setClickable(true);

			previousButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			kitView.setVisibility(View.VISIBLE);
			clubView.setVisibility(View.VISIBLE);
			circleView.setVisibility(View.VISIBLE);
			extraView.setVisibility(View.VISIBLE);
			ratingView.setVisibility(View.VISIBLE);
			offerView.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			extraNameView.setVisibility(View.VISIBLE);
			titleView.setText(resources.getString(StringRes.offers).toUpperCase());
			previousButton.setText("");
			previousButton.setClickable(false);

			if (prices.size() > 1)
			{

				nextButton.setText(getResources().getString(StringRes.next));
				nextButton.setClickable(true);

			} 
			else
			{

				nextButton.setText("");
				nextButton.setClickable(false);

			}

			updateSellerView();

		} 
		else
		{

			// With no surviving buyer, sell is disabled and every buyer view is hidden.
			sellButton.setAlpha(0.35f);
			sellButton.setClickable(false);

			previousButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			kitView.setVisibility(View.INVISIBLE);
			clubView.setVisibility(View.INVISIBLE);
			circleView.setVisibility(View.INVISIBLE);
			extraView.setVisibility(View.INVISIBLE);
			ratingView.setVisibility(View.INVISIBLE);
			offerView.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.INVISIBLE);
			extraNameView.setVisibility(View.INVISIBLE);
			extraLabel.setVisibility(View.INVISIBLE);
			titleView.setText(resources.getString(StringRes.noOffers));

		}

		// Stage 1 marks one step done and stage 2 marks two. Any later value marks all three and
		// locks negotiate, so a player gets at most three rounds.
		if (stage == 1)
		{

			stepView1.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepDone));
			stepView2.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepPending));
			stepView3.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepPending));

		} 
		else if (stage == 2)
		{

			stepView1.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepDone));
			stepView2.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepDone));
			stepView3.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepPending));

		} 
		else
		{

			stepView1.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepDone));
			stepView2.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepDone));
			stepView3.setBackground(ContextCompat.getDrawable( this, DrawableIds.stepDone));

			// Since no more trials are available, negotiate button is disabled
			negotiateButton.setAlpha(0.35f);
			negotiateButton.setClickable(false);

		}

	}

}
