/*
 * Runs a store screen where the player's coin balance buys either a cash boost or a stadium
 * capacity change for the current save. onCreate reads the save slot, team id, cash and stadium
 * maximum capacity, binds the buttons and routes their clicks to onClick. onResume then loads the
 * coin balance. A click checks that balance and shows either a confirmation dialog or a
 * not-enough-coins dialog. Confirming runs applyPurchase, which writes to GameDatabase and
 * SaveGameDatabase, stores the new coin total and redraws the labels from the shared coins, cash
 * and points fields.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;

public class Store extends BaseActivity implements View.OnClickListener {

	
	/**
	 * The three labels are filled only by refreshLabels, and always from the fields below, never
	 * from the databases.
	 */
	protected TextView coinsText;
	protected TextView cashText;
	protected TextView pointsText;
	protected Button pack2000Button;
	protected Button pack4000Button;
	protected Button pack6000Button;
	protected Button pack10000Button;
	protected Button pack20000Button;
	protected Button pack40000Button;
	protected Button pack5000Button;
	protected Button premiumPackButton;
	protected Button coinStoreButton;
	/**
	 * Both values are read once in onCreate from SeasonDatabase and passed to every database
	 * write, so purchases always target the save that was loaded when the screen opened.
	 */
	private int saveSlot;
	private int teamId;
	/**
	 * Stays at its default 0 until onResume reads CoinsDbHelper, so the first refreshLabels call
	 * in onCreate shows 0 coins.
	 */
	private int coins;
	private long cash;
	/**
	 * Holds the result of getStadiumMaxCapacity, not a score, and is read only in onCreate.
	 */
	private int points;
	protected LinearLayout hiddenPanel;

    private void openCoinStore() {
        startActivity(new Intent(this, StoreCoins_v6.class));
    }

    /**
     * Cancels the dialog before the purchase runs, so the dialog is gone before applyPurchase
     * writes and redraws the labels.
     */
    private void confirmPurchase(int packType, DialogInterface di, int which) {
        di.cancel();
        applyPurchase(packType);
    }

    private void openCoinStoreFromDialog(DialogInterface di, int i) {
        openCoinStore();
    }

     /**
      * Runs after every purchase, so the reduced balance is what onResume reads back when the
      * screen returns to the foreground.
      */
     private void saveCoins() {
       	CoinsDbHelper coinsDb = new CoinsDbHelper(this);
    	coinsDb.setCoins(coins); 
   	   	coinsDb.close();  
     }
    
    /**
     * enemyNo is the coin price shown in the message, and packType picks the reward text. For
     * types 1 to 6 the second argument is the cash amount applyPurchase credits, divided by one
     * million: 20 for type 1, which is credited as 20000000. Any value above 7 falls through to
     * the last branch.
     */
    private void showPurchaseDialog(int enemyNo, int packType) {
        NumberFormat numberFormatNoFraction = NumberFormat.getInstance();
        numberFormatNoFraction.setMaximumFractionDigits(0);
        numberFormatNoFraction.setMinimumFractionDigits(0);
        final String num = numberFormatNoFraction.format(enemyNo);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, StyleRes.alertDialogTheme);
		
		
		String message = "";

        if (packType == 1) {
			message = getResources().getString(StringRes.storeBuyCashMessage,num,20);
			
        } else if (packType == 2) {
			message = getResources().getString(StringRes.storeBuyCashMessage,num,42);
			
        } else if (packType == 3) {
			message = getResources().getString(StringRes.storeBuyCashMessage,num,65);

        } else if (packType == 4) {
			message = getResources().getString(StringRes.storeBuyCashMessage,num,130);
			
        } else if (packType == 5) {
			message = getResources().getString(StringRes.storeBuyCashMessage,num,280);
			
        } else if (packType == 6) {
			message = getResources().getString(StringRes.storeBuyCashMessage,num,650);
			
        } else if (packType == 7){
			// Both stadium messages format their figure with the same no-fraction formatter as the
			// price, so grouping separators follow the device locale.
			message = getResources().getString(StringRes.storeBuyStadiumMessage,num,numberFormatNoFraction.format(105000));
			
        } else {
			message = getResources().getString(StringRes.storeBuyStadiumMessage,num,numberFormatNoFraction.format(120000));
			
        }

		alertDialog.setTitle(getResources().getString(StringRes.storeDialogTitle));
		alertDialog.setMessage(message);
		alertDialog.setNegativeButton(getResources().getString(StringRes.cancelLabel),
				
				(dialog, which) -> dialog.cancel());

		// Back presses and outside touches do not close the dialog, so only the two buttons can
		// close it.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(getResources().getString(StringRes.confirmLabel), (dialog, which) -> confirmPurchase(packType, dialog, which));
		alertDialog.create().show();

	}
    
    /**
     * The confirm button opens StoreCoins_v6 rather than making a purchase. The formatter created
     * here is never applied to the message.
     */
    private void showNotEnoughCoinsDialog() {
        NumberFormat numberFormatNoFraction = NumberFormat.getInstance();
        numberFormatNoFraction.setMaximumFractionDigits(0);
        numberFormatNoFraction.setMinimumFractionDigits(0);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, StyleRes.alertDialogTheme);
		alertDialog.setTitle(getResources().getString(StringRes.storeDialogTitle));
		alertDialog.setMessage(getResources().getString(StringRes.notEnoughCoinsMessage));
		alertDialog.setNegativeButton(getResources().getString(StringRes.cancelLabel),
				(dialog, which) -> dialog.cancel());
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(getResources().getString(StringRes.confirmLabel), (dialog, which) -> openCoinStoreFromDialog(dialog, which));

		alertDialog.create().show();
		
	}

	/**
	 * Formatting is locale grouped with no decimals, so a cash value of 20000000 shows as
	 * "20,000,000" in an English locale.
	 */
	private void refreshLabels() {
		NumberFormat numberFormatNoFraction = NumberFormat.getInstance();
		numberFormatNoFraction.setMaximumFractionDigits(0);
		numberFormatNoFraction.setMinimumFractionDigits(0);
		coinsText.setText(numberFormatNoFraction.format(coins));
		cashText.setText(numberFormatNoFraction.format(cash));
		pointsText.setText(numberFormatNoFraction.format(points));
	}

	/**
	 * The coin price has already been checked in onClick against the balance held at click time,
	 * and it is subtracted here without another check. Options 1 to 6 add cash, and any other
	 * option takes one of the two stadium branches.
	 */
	private void applyPurchase(int option) {
		if (option == 1) {
			coins -= 2000;
			// Example: with 2500 coins and 5000000 cash, option 1 leaves 500 coins and 25000000
			// cash.
			cash += 20000000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setTeamCash(cash, saveSlot);
			// The two injection counters are read back from the database, each increased by the
			// same amount as the cash, and written back before the helper is closed.
			int injectionWeek = mTeamDatabaseHelper.getTeamInjectionWeek(saveSlot);
			int injectionYear = mTeamDatabaseHelper.getTeamInjectionYear(saveSlot);
			injectionWeek = injectionWeek + 20000000;
			mTeamDatabaseHelper.setInjectionWeek(injectionWeek, saveSlot);
			injectionYear = injectionYear + 20000000;
            mTeamDatabaseHelper.setInjectionYear(injectionYear, saveSlot);
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			// Repeats the new cash and counters in SaveGameDatabase, keyed by both saveSlot and
			// teamId, so the two stores hold the same figures.
			saveGamedb.updateTeamInjection(cash, injectionWeek, injectionYear, saveSlot, teamId);
			saveGamedb.close();
		} else if (option == 2) {
			coins -= 4000;
			cash += 42000000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setTeamCash(cash, saveSlot);
			int injectionWeek = mTeamDatabaseHelper.getTeamInjectionWeek(saveSlot);
			int injectionYear = mTeamDatabaseHelper.getTeamInjectionYear(saveSlot);
			injectionWeek = injectionWeek + 42000000;
			mTeamDatabaseHelper.setInjectionWeek(injectionWeek, saveSlot);
			injectionYear = injectionYear + 42000000;
            mTeamDatabaseHelper.setInjectionYear(injectionYear, saveSlot);
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateTeamInjection(cash, injectionWeek, injectionYear, saveSlot, teamId);
			saveGamedb.close();
		} else if (option == 3) {
			coins -= 6000;
			cash += 65000000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setTeamCash(cash, saveSlot);
			int injectionWeek = mTeamDatabaseHelper.getTeamInjectionWeek(saveSlot);
			int injectionYear = mTeamDatabaseHelper.getTeamInjectionYear(saveSlot);
			injectionWeek = injectionWeek + 65000000;
			mTeamDatabaseHelper.setInjectionWeek(injectionWeek, saveSlot);
			injectionYear = injectionYear + 65000000;
            mTeamDatabaseHelper.setInjectionYear(injectionYear, saveSlot);
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateTeamInjection(cash, injectionWeek, injectionYear, saveSlot, teamId);
			saveGamedb.close();
		} else if (option == 4) {
			coins -= 10000;
			cash += 130000000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setTeamCash(cash, saveSlot);
			int injectionWeek = mTeamDatabaseHelper.getTeamInjectionWeek(saveSlot);
			int injectionYear = mTeamDatabaseHelper.getTeamInjectionYear(saveSlot);
			injectionWeek = injectionWeek + 130000000;
			mTeamDatabaseHelper.setInjectionWeek(injectionWeek, saveSlot);
			injectionYear = injectionYear + 130000000;
            mTeamDatabaseHelper.setInjectionYear(injectionYear, saveSlot);
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateTeamInjection(cash, injectionWeek, injectionYear, saveSlot, teamId);
			saveGamedb.close();
		} else if (option == 5) {
			coins -= 20000;
			cash += 280000000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setTeamCash(cash, saveSlot);
			int injectionWeek = mTeamDatabaseHelper.getTeamInjectionWeek(saveSlot);
			int injectionYear = mTeamDatabaseHelper.getTeamInjectionYear(saveSlot);
			injectionWeek = injectionWeek + 280000000;
			mTeamDatabaseHelper.setInjectionWeek(injectionWeek, saveSlot);
			injectionYear = injectionYear + 280000000;
            mTeamDatabaseHelper.setInjectionYear(injectionYear, saveSlot);
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateTeamInjection(cash, injectionWeek, injectionYear, saveSlot, teamId);
			saveGamedb.close();
		} else if (option == 6) {
			coins -= 40000;
			cash += 650000000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setTeamCash(cash, saveSlot);
			int injectionWeek = mTeamDatabaseHelper.getTeamInjectionWeek(saveSlot);
			int injectionYear = mTeamDatabaseHelper.getTeamInjectionYear(saveSlot);
			injectionWeek = injectionWeek + 650000000;
			mTeamDatabaseHelper.setInjectionWeek(injectionWeek, saveSlot);
			injectionYear = injectionYear + 650000000;
            mTeamDatabaseHelper.setInjectionYear(injectionYear, saveSlot);
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateTeamInjection(cash, injectionWeek, injectionYear, saveSlot, teamId);
			saveGamedb.close();
		} else	if (option == 7) {
			// The stadium branches write fixed values rather than adding to the current ones, and
			// set points to the new capacity, which the label then shows.
			coins -= 5000;
			points = 110000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			// The same 110000 goes to GameDatabase and SaveGameDatabase, while
			// setStadiumCapacity always receives 10.
			mTeamDatabaseHelper.setStadiumCapacity2(110000, saveSlot);	
			mTeamDatabaseHelper.setStadiumCapacity(10, saveSlot);	
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateStadiumCapacity(110000, saveSlot, teamId);
			saveGamedb.close();
		} else {
			coins -= 10000;
			points = 130000;
			GameDatabase mTeamDatabaseHelper = new GameDatabase(this);
			mTeamDatabaseHelper.setStadiumCapacity2(130000, saveSlot);	
			mTeamDatabaseHelper.setStadiumCapacity(10, saveSlot);	
			mTeamDatabaseHelper.close();
			SaveGameDatabase saveGamedb = new SaveGameDatabase(this);
			saveGamedb.updateStadiumCapacity(130000, saveSlot, teamId);
			saveGamedb.close();
		}
		// Runs for every option, after that option's database writes.
		saveCoins();
		refreshLabels();
	}
	
	/**
	 * applyOverrideConfiguration has to run before the activity's resources are first used, and
	 * attachBaseContext is early enough for that.
	 */
	@Override
	protected void attachBaseContext(Context context) {
	    super.attachBaseContext(context);
	    Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());
	    float fontScale = 1f; // fixed font scale, ignoring the system setting
	    overrideConfiguration.fontScale = fontScale;
	    applyOverrideConfiguration(overrideConfiguration);
	}
 
	@Override
	public void onClick(View v) {
		if (v == coinStoreButton) {
			Intent intent = new Intent(Store.this, StoreCoins_v6.class);
			Store.this.startActivity(intent);
		}
		// Each pack passes its coin price and a pack type from 1 to 8 that showPurchaseDialog and
		// applyPurchase use to pick the message and the reward.
		if (v == pack2000Button) {
			if (coins >= 2000) {
				showPurchaseDialog(2000, 1);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		if (v == pack4000Button) {
			if (coins >= 4000) {
				showPurchaseDialog(4000, 2);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		if (v == pack6000Button) {
			if (coins >= 6000) {
				showPurchaseDialog(6000, 3);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		if (v == pack10000Button) {
			if (coins >= 10000) {
				showPurchaseDialog(10000, 4);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		if (v == pack20000Button) {
			if (coins >= 20000) {
				showPurchaseDialog(20000, 5);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		if (v == pack40000Button) {
			if (coins >= 40000) {
				showPurchaseDialog(40000, 6);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		if (v == pack5000Button) {
			if (coins >= 5000) {
				showPurchaseDialog(5000, 7);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
		// The premium button costs the same 10000 coins as pack 4 but passes type 8, which selects
		// the stadium branch instead of cash.
		if (v == premiumPackButton) {
			if (coins >= 10000) {
				showPurchaseDialog(10000, 8);
			} else {
				showNotEnoughCoinsDialog();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(LayoutRes.activityStore);
		NumberFormat numberFormatNoFraction = NumberFormat.getInstance();
		numberFormatNoFraction.setMaximumFractionDigits(0);
		numberFormatNoFraction.setMinimumFractionDigits(0);
		SeasonDatabase mSeasonDatabaseHelper = new SeasonDatabase(this);
		// getPlayerId supplies the save slot and getSaveGameId supplies the team id, and the rest
		// of the class uses them in those roles.
		saveSlot = mSeasonDatabaseHelper.getPlayerId();
		teamId = mSeasonDatabaseHelper.getSaveGameId();
		mSeasonDatabaseHelper.close();
		GameDatabase mTeamDatabaseHelper = new GameDatabase(this);	
		cash = mTeamDatabaseHelper.getTeamCash(saveSlot);
		// The value is loaded once here; a stadium pack sets it to the capacity it buys.
		points = mTeamDatabaseHelper.getStadiumMaxCapacity(saveSlot);
		mTeamDatabaseHelper.close();
		coinsText = (TextView) findViewById(IdRes.storeCoinsText);
		cashText = (TextView) findViewById(IdRes.storeCashText);
		pointsText = (TextView) findViewById(IdRes.storePointsText);
		pack2000Button = (Button) findViewById(IdRes.storePack2000Button);
		pack4000Button = (Button) findViewById(IdRes.storePack4000Button);
		pack6000Button = (Button) findViewById(IdRes.storePack6000Button);		
		pack10000Button = (Button) findViewById(IdRes.storePack10000Button);
		pack20000Button = (Button) findViewById(IdRes.storePack20000Button);
		pack40000Button = (Button) findViewById(IdRes.storePack40000Button);
		pack5000Button = (Button) findViewById(IdRes.storePack5000Button);
		premiumPackButton = (Button) findViewById(IdRes.storePremiumPackButton);
		coinStoreButton = (Button) findViewById(IdRes.storeCoinsButton);
		hiddenPanel = (LinearLayout) findViewById(IdRes.storeHiddenPanel);

		pack2000Button.setOnClickListener(this);
		pack4000Button.setOnClickListener(this);
		pack6000Button.setOnClickListener(this);	
		pack10000Button.setOnClickListener(this);
		pack20000Button.setOnClickListener(this);
		pack40000Button.setOnClickListener(this);
		pack5000Button.setOnClickListener(this);	
		premiumPackButton.setOnClickListener(this);
		coinStoreButton.setOnClickListener(this);
		// Hidden at start, and nothing else in this class makes it visible again.
		hiddenPanel.setVisibility(View.GONE);
		
		
		// Only the six cash packs get a price label here, so the 5000 and premium buttons keep the
		// text set in the layout.
		pack2000Button.setText(getResources().getString(StringRes.coinsPriceLabel,2000));
		pack4000Button.setText(getResources().getString(StringRes.coinsPriceLabel,4000));
		pack6000Button.setText(getResources().getString(StringRes.coinsPriceLabel,6000));
		pack10000Button.setText(getResources().getString(StringRes.coinsPriceLabel,10000));
		pack20000Button.setText(getResources().getString(StringRes.coinsPriceLabel,20000));
		pack40000Button.setText(getResources().getString(StringRes.coinsPriceLabel,40000));
		
		refreshLabels();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		// Coins are reloaded on every resume, so a balance changed in StoreCoins_v6 shows up when
		// the player returns to this screen.
		CoinsDbHelper coindb = new CoinsDbHelper(this);
		coins = coindb.getCoins();
		coindb.close();
		refreshLabels();

	}
	
}
