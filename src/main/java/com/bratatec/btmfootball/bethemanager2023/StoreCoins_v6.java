/*
 * Runs a coin store screen that sells seven one-time in-app coin packs through the Play Billing
 * client and grants 100 coins for watching a rewarded ad. onCreate loads the saved balance, builds
 * the views with every buy button dimmed, and then connects billing. Once setup succeeds, one
 * product query fills in the prices and enables the buttons whose products came back. A tap
 * queries that single product and launches the purchase flow; the purchase listener consumes each
 * purchase, and only the consume callback adds coins, saves them and updates the label. Failed
 * connections are retried a fixed number of times with a two-second delay.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own click listener for all eight buttons; onClick tells them apart by reference.
 */
public class StoreCoins_v6 extends BaseActivity implements
    View.OnClickListener {
    /**
     * Tag for the debug logs in this class; logBillingError uses its own tag instead.
     */
    private final String logTag = "billing v6";
    /**
     * Raw-typed weak reference to this activity, which is why the product-detail callbacks cast
     * its result and return when it is null.
     */
    WeakReference activityRef = new WeakReference<>(this);
     /**
      * Counts connection attempts, starting at 1. scheduleReconnect increments it before comparing
      * it with maxRetries, so with 3 the retries run at counts 2 and 3, and the third failure logs
      * instead of retrying.
      */
     int retryCount = 1;
     /**
      * Upper bound for retryCount; BillingConnectionListener also compares against it to decide
      * when a failed setup is logged.
      */
     int maxRetries = 3;
     /**
      * Set to true only by BillingConnectionListener after a successful reconnect;
      * startBillingConnection's own listener does not set it.
      */
     boolean billingReady = false;
/**
 * Created in onCreate and closed in onDestroy; every query, purchase and consume call goes through
 * it, so none of them may run before onCreate.
 */
private BillingClient billingClient;

    // Response codes follow the billing library's response code values.
    void logBillingError(int responseCode) {
        // Maps a code to a message and writes it only to the log, never to the screen. The
        // starting text survives only for codes 2 and 3, whose shared case goes straight to break.
        // Codes 0, 6 and any other unlisted code get the unknown-error text. scheduleReconnect
        // passes -1 when the retries run out.
        String errorMessage = "Billing service is currently unavailable. Please try again later.";

        switch (responseCode) {
            case -2:
                errorMessage = "This feature is not supported on your device.";
                break;
            case -1:
                errorMessage = "Billing service has been disconnected. Please try again later.";
                break;
            case 1:
                errorMessage = "The purchase has been canceled.";
                break;
            case 2:
            case 3:
                break;
            case 4:
                errorMessage = "This item is not available for purchase.";
                break;
            case 5:
                errorMessage = "An error occurred while processing the request. Please try again later.";
                break;
            case 7:
                errorMessage = "You already own this item.";
                break;
            case 8:
                errorMessage = "You do not own this item.";
                break;
            default:
                errorMessage = "An unknown error occurred.";
                break;
        }

        Log.e("BillingError", errorMessage);
    }
    
    
    /**
     * Product ids queried together for prices. Each string must match, character for character,
     * the cases in showProductPrices, the checks in onPurchaseResult and the id in its buy method,
     * or that pack is not priced or not credited. The list is raw-typed, so queryProductDetails
     * casts each entry.
     */
    final List productIds =
        new ArrayList<>(
            Arrays.asList(
            "btm23.inapp.2000coins",
            "btm23.inapp.4000coins",
            "btm23.inapp.6000coinss",
            "btm23.inapp.10000coins",
            "btm23.inapp.20000coins",
            "btm23.inapp.40000coins",
            "btm23.inapp.100000coins"));

    /**
     * Buy buttons, found in initViews, start dimmed and unclickable; showProductPrices enables
     * each one when its product details arrive.
     */
    protected Button coins2000Button;
    protected Button coins4000Button;
    protected Button coins6000Button;
    protected Button coins10000Button;
    protected Button coins20000Button;
    protected Button coins40000Button;
    protected Button coins100000Button;
    protected Button watchAdButton;
    
    /**
     * coinsLabel shows the balance. The priceNNNN labels show each pack's coin amount, formatted
     * in initViews, while the buttons carry the store price.
     */
    protected TextView coinsLabel;
    protected TextView price2000Label;
    protected TextView price4000Label;
    protected TextView price6000Label;
    protected TextView price10000Label;
    protected TextView price20000Label;
    protected TextView price40000Label;
    protected TextView price100000Label;
    /**
     * Holds the loaded rewarded ad, or null when none is ready; it is cleared when the ad is shown
     * or fails to show.
     */
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * In-memory coin balance, read from CoinsDbHelper in onCreate. Purchases add to it and
     * setCoins writes it back, while a reward first rereads the stored value.
     */
    private int coins;
    
    
    
    
    /**
     * Callback for the combined product query. On code 0 it walks the returned details and, for
     * each known id, sets that button's text to the formatted one-time price, restores full
     * opacity and makes it clickable. Products missing from the result, unknown ids and any
     * non-zero code leave the buttons as initViews set them.
     */
    private void showProductPrices(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            // Both the result object and its list are checked for null before the loop.
            if (productDetailsList != null && productDetailsList.getProductDetailsList() != null) {
                for (ProductDetails productDetails : productDetailsList.getProductDetailsList()) {
                    String productId = productDetails.getProductId();
                    switch (productId) {
                        case "btm23.inapp.2000coins":
                            // requireNonNull throws a NullPointerException if a product has no
                            // one-time offer details, which ends the loop before the remaining
                            // products are handled.
                            coins2000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins2000Button.setAlpha((float) 1.0);
                            coins2000Button.setClickable(true);
                            break;
                        case "btm23.inapp.4000coins":
                            coins4000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins4000Button.setAlpha((float) 1.0);
                            coins4000Button.setClickable(true);
                            break;
                        case "btm23.inapp.6000coinss":
                            coins6000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins6000Button.setAlpha((float) 1.0);
                            coins6000Button.setClickable(true);
                            break;
                        case "btm23.inapp.10000coins":
                            coins10000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins10000Button.setAlpha((float) 1.0);
                            coins10000Button.setClickable(true);
                            break;
                        case "btm23.inapp.20000coins":
                            coins20000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins20000Button.setAlpha((float) 1.0);
                            coins20000Button.setClickable(true);
                            break;
                        case "btm23.inapp.40000coins":
                            coins40000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins40000Button.setAlpha((float) 1.0);
                            coins40000Button.setClickable(true);
                            break;
                        case "btm23.inapp.100000coins":
                            coins100000Button.setText(Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                            coins100000Button.setAlpha((float) 1.0);
                            coins100000Button.setClickable(true);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Callback for buy10000Coins. On code 0 with a non-empty list it takes the first entry, since
     * the query named only one id, and launches the purchase flow on the activity held by
     * activityRef. It does nothing if that reference was cleared, and a non-zero code ends
     * silently.
     */
    private void onDetails10000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Same steps as onDetails10000Coins, answering buy100000Coins.
     */
    private void onDetails100000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Same steps as onDetails10000Coins, answering buy2000Coins.
     */
    private void onDetails2000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Same steps as onDetails10000Coins, answering buy20000Coins.
     */
    private void onDetails20000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Same steps as onDetails10000Coins, answering buy4000Coins.
     */
    private void onDetails4000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Same steps as onDetails10000Coins, answering buy40000Coins.
     */
    private void onDetails40000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Same steps as onDetails10000Coins, answering buy6000Coins.
     */
    private void onDetails6000Coins(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (!productDetailsList.getProductDetailsList().isEmpty()) {
                ProductDetails productDetails = productDetailsList.getProductDetailsList().get(0);
                StoreCoins_v6 storeCoins = (StoreCoins_v6) activityRef.get();
                if (storeCoins == null) return;
                storeCoins.launchPurchaseFlow(productDetails);
            }
        }
    }

    /**
     * Posted to the UI thread by onPurchaseResult, after coins has already been increased. It
     * shows the toast, saves the balance, then shows it with locale grouping and no decimals. For
     * example, 1500 plus a 2000 pack shows 3,500 under an English locale.
     */
    private void showCoinsAdded(int coinsAmount) {
        Context context = this;
        CharSequence text = "Good! " + coinsAmount + " coins added";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        setCoins();
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        String formattedCoins = formatter.format(coins);
        coinsLabel.setText(formattedCoins);
    }

    /**
     * Shown only when a consume result reports code 1; a cancel reported to onPurchasesUpdated is
     * only logged.
     */
    private void showPurchaseCancelled() {
        Context context = this;
        CharSequence text = "Purchase cancelled";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Shown for every consume result other than 0 and 1.
     */
    private void showPurchaseError() {
        Context context = this;
        CharSequence text = "ERROR";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Consume callback from consumePurchase. On code 0 it compares the purchase's first product id
     * with each pack id and adds the matching amount to coins; the checks are separate ifs, but
     * the ids differ, so at most one matches. An id that matches none leaves coinsAmount at 0, yet
     * the toast and the save still run.
     */
    private void onPurchaseResult(final Purchase purchase, BillingResult billingResult, String s) {
        if (billingResult.getResponseCode() == 0) {
            int coinsAmount = 0;
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.2000coins")) {
                coins += 2000;
                coinsAmount = 2000;
            }
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.4000coins")) {
                coins += 4000;
                coinsAmount = 4000;
            }
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.6000coinss")) {
                coins += 6000;
                coinsAmount = 6000;
            }
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.10000coins")) {
                coins += 10000;
                coinsAmount = 10000;
            }
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.20000coins")) {
                coins += 20000;
                coinsAmount = 20000;
            }
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.40000coins")) {
                coins += 40000;
                coinsAmount = 40000;
            }
            if ((purchase.getProducts()).get(0).equals("btm23.inapp.100000coins")) {
                coins += 100000;
                coinsAmount = 100000;
            }
            
            // Copied into a local because a lambda can capture only effectively final variables,
            // and coinsAmount is reassigned above.
            int finalCoinsAmount = coinsAmount;
            // The toast and label updates are posted to the UI thread with runOnUiThread.
            runOnUiThread(() -> showCoinsAdded(finalCoinsAmount));
        } else if (billingResult.getResponseCode() == 1) {
            // Handle cancelled purchase
            runOnUiThread(this::showPurchaseCancelled);
        } else {
            // Handle error codes.
            runOnUiThread(this::showPurchaseError);
        }
    }

    
    /**
     * Purchase listener registered in onCreate. On code 0 with a purchase list, each purchase is
     * consumed, and coins are credited only later, in the consume callback. Any other code,
     * including a user cancel, or a null list is only logged.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                Log.d(logTag, "Response is OK");
                consumePurchase(purchase);
            }
        } else {
            Log.d(logTag, "Response NOT OK");
        }
    }

    /**
     * Called on a disconnect or a failed setup. With maxRetries 3, counts 2 and 3 each post
     * reconnectBilling on the main looper two seconds later; at count 4 it logs the disconnected
     * message and stops. retryCount is not reset anywhere in this class, so once the limit is
     * passed, later calls go straight to the log.
     */
    void scheduleReconnect() {
        retryCount++;
        if (retryCount <= maxRetries) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> reconnectBilling(), 2000); // Retry after 2 seconds
        } else {
            logBillingError(-1);
        }
    }

    /**
     * Reconnects with BillingConnectionListener rather than startBillingConnection's listener, so
     * a successful retry sets billingReady but does not run queryProductDetails.
     */
    private void reconnectBilling() {
        billingClient.startConnection(new BillingConnectionListener(this));
    }

    /**
     * Reward callback from showRewardedAd. It rereads the stored balance rather than using the
     * coins field, adds a fixed 100 whatever rewardItem holds, and writes the total back. Then it
     * updates the label and shows a short toast.
     */
    private void onUserEarnedReward(final Activity activity, com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
        Log.d(logTag, "The user earned the reward.");
        int rewardAmount = 100;
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        CoinsDbHelper coinsDbHelper = new CoinsDbHelper(activity);
        coins = coinsDbHelper.getCoins();
        coins += rewardAmount;
        coinsDbHelper.setCoins(coins);
        // The helper is closed before the UI update, so no database work follows it.
        coinsDbHelper.close();

        String formattedCoins = formatter.format(coins);
        coinsLabel.setText(formattedCoins);
        Toast.makeText(
            activity,
            getResources().getString(R.string.reward_coins_added),
            Toast.LENGTH_SHORT)
            .show();
    }

    /**
     * Writes the in-memory coins field to storage; callers must update coins first.
     */
    private void setCoins() {
        CoinsDbHelper coinsDbHelper = new CoinsDbHelper(this);
        coinsDbHelper.setCoins(coins);
        coinsDbHelper.close();
    }

    /**
     * Shows the ad only when one is loaded; otherwise it just logs, while onClick still dims the
     * button.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(this, rewardItem -> onUserEarnedReward(this, rewardItem));
        } else {
            Log.d(logTag, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Starts an asynchronous load. On success the ad is stored, the watch button is enabled and a
     * full-screen callback is attached, which clears the ad once shown and starts the next load on
     * dismissal or show failure. A failed load only logs and clears the field, leaving the button
     * disabled.
     */
    private void loadRewardedVideoAd() {
        com.google.android.gms.ads.rewarded.RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            new com.google.android.gms.ads.AdRequest.Builder().build(),
            new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error.
                    Log.d(logTag, loadAdError.getMessage());
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d(logTag, "Ad was loaded.");
                    watchAdButton.setText(getResources().getString(R.string.watch_ad));
                    watchAdButton.setAlpha((float) 1.0);
                    watchAdButton.setClickable(true);
                    rewardedAd.setFullScreenContentCallback(
                        new com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(logTag, "Ad was shown.");
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError
                                                                              adError) {
                                // Called when ad fails to show; load the next one.
                                Log.d(logTag, "Ad failed to show.");
                                rewardedAd = null;
                                loadRewardedVideoAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed; load the next one.
                                Log.d(logTag, "Ad was dismissed.");
                                // The next load enables the button again through onAdLoaded.
                                loadRewardedVideoAd();
                            }
                        });
                }
            });
    }

    /**
     * Builds one query that holds every id in productIds as an in-app product and sends the answer
     * to showProductPrices. It is called after a successful setup in startBillingConnection.
     */
    void queryProductDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // The cast is needed because productIds is a raw List.
        for (Object productId : productIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(
                    (String) productId).setProductType("inapp").build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
            (billingResult, productDetailsList) -> showProductPrices(billingResult, productDetailsList));
    }
    
    
    
    /**
     * Queries only the 10000-coin product and passes the result to onDetails10000Coins, which
     * starts the purchase, so each tap fetches fresh details before the flow opens.
     */
    void buy10000Coins() {
        String productId = "btm23.inapp.10000coins";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails10000Coins(billingResult, productDetailsList)
        );
    }

    /**
     * Same two steps as buy10000Coins for the 100000-coin product.
     */
    void buy100000Coins() {
        String productId = "btm23.inapp.100000coins";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails100000Coins(billingResult, productDetailsList)
        );
    }

    /**
     * Same two steps as buy10000Coins for the 2000-coin product.
     */
    void buy2000Coins() {
        String productId = "btm23.inapp.2000coins";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails2000Coins(billingResult, productDetailsList)
        );
    }

    /**
     * Same two steps as buy10000Coins for the 20000-coin product.
     */
    void buy20000Coins() {
        String productId = "btm23.inapp.20000coins";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails20000Coins(billingResult, productDetailsList)
        );
    }

    /**
     * Same two steps as buy10000Coins for the 4000-coin product.
     */
    void buy4000Coins() {
        String productId = "btm23.inapp.4000coins";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails4000Coins(billingResult, productDetailsList)
        );
    }

    /**
     * Same two steps as buy10000Coins for the 40000-coin product.
     */
    void buy40000Coins() {
        String productId = "btm23.inapp.40000coins";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails40000Coins(billingResult, productDetailsList)
        );
    }

    void buy6000Coins() {
        // This id must stay identical to the 6000-coin entries in productIds, showProductPrices
        // and onPurchaseResult.
        String productId = "btm23.inapp.6000coinss";

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(
                productId).setProductType("inapp").build());

        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsList) -> onDetails6000Coins(billingResult, productDetailsList)
        );
    }


/**
 * Wraps one ProductDetails in flow params and opens the purchase sheet over this activity. The
 * outcome arrives later in onPurchasesUpdated, and the BillingResult returned here is not
 * examined.
 */
void launchPurchaseFlow(ProductDetails productDetails) {
        List<com.android.billingclient.api.BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        com.android.billingclient.api.BillingFlowParams billingFlowParams =
            com.android.billingclient.api.BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        // Launch the billing flow
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * First connection attempt, made from onCreate after the views exist, because a successful
     * setup leads to showProductPrices writing to the buttons.
     */
    void startBillingConnection() {
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(logTag, "Connection NOT Established");
                scheduleReconnect();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Code 0 means setup succeeded. Both failure paths call scheduleReconnect and so
                // share one retry budget.
                if (billingResult.getResponseCode() == 0) {
                    // The BillingClient is ready. You can query product details here.
                    queryProductDetails();
                    Log.d(logTag, "Connection Established");
                } else {
                    // Error establishing connection
                    scheduleReconnect();
                }
            }
        });
    }
    
    
    
    /**
     * Consumes the purchase by its token, which lets the same one-time pack be bought again; only
     * the consume result decides whether coins are credited.
     */
    void consumePurchase(final Purchase purchase) {
        com.android.billingclient.api.ConsumeParams consumeParams = com.android.billingclient.api.ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        // The lambda keeps the Purchase so that the callback can read its product id.
        com.android.billingclient.api.ConsumeResponseListener consumeListener = (billingResult1, purchaseToken) -> onPurchaseResult(purchase, billingResult1, purchaseToken);

        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Finds and sets up the views. It is called from onCreate after coins is loaded, because it
     * shows that balance at once.
     */
    void initViews() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        String comprando =
            getResources().getString(R.string.comprando);
        
        // The watch button is found before loadRewardedVideoAd starts, because onAdLoaded writes
        // to it.
        watchAdButton = findViewById(R.id.btn_watch_ad);
        coinsLabel = findViewById(R.id.coinsLabelID);
        coinsLabel.setText(formatter.format(coins));
        
        price2000Label = findViewById(R.id.price2000TextView);
        price4000Label = findViewById(R.id.price4000TextView);
        price6000Label = findViewById(R.id.price6000TextView);
        price10000Label = findViewById(R.id.price10000TextView);
        price20000Label = findViewById(R.id.price20000TextView);
        price40000Label = findViewById(R.id.price40000TextView);
        price100000Label = findViewById(R.id.price100000TextView);
        
        // coins_amount is a format string given the grouped amount; for example, 2000 becomes
        // 2,000 under an English locale.
        price2000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(2000)));
        price4000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(4000)));
        price6000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(6000)));
        price10000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(10000)));
        price20000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(20000)));
        price40000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(40000)));
        price100000Label.setText(
            getResources().getString(R.string.coins_amount,
                formatter.format(100000)));
        
        loadRewardedVideoAd();
        
        coins2000Button =
            findViewById(R.id.btn_price_2000);
        coins4000Button =
            findViewById(R.id.btn_price_4000);
        coins6000Button =
            findViewById(R.id.btn_price_6000);
        coins10000Button =
            findViewById(R.id.btn_price_10000);
        coins20000Button =
            findViewById(R.id.btn_price_20000);
        coins40000Button =
            findViewById(R.id.btn_price_40000);
        coins100000Button =
            findViewById(R.id.btn_price_100000);
        
        coins2000Button.setOnClickListener(this);
        coins4000Button.setOnClickListener(this);
        coins6000Button.setOnClickListener(this);
        coins10000Button.setOnClickListener(this);
        coins20000Button.setOnClickListener(this);
        coins40000Button.setOnClickListener(this);
        coins100000Button.setOnClickListener(this);
        
        // Buttons stay dimmed, show placeholder text and are unclickable until showProductPrices
        // reverses all three for each priced product.
        coins2000Button.setAlpha((float) 0.35);
        coins4000Button.setAlpha((float) 0.35);
        coins6000Button.setAlpha((float) 0.35);
        coins10000Button.setAlpha((float) 0.35);
        coins20000Button.setAlpha((float) 0.35);
        coins40000Button.setAlpha((float) 0.35);
        coins100000Button.setAlpha((float) 0.35);
        
        coins2000Button.setText(comprando);
        coins4000Button.setText(comprando);
        coins6000Button.setText(comprando);
        coins10000Button.setText(comprando);
        coins20000Button.setText(comprando);
        coins40000Button.setText(comprando);
        coins100000Button.setText(comprando);
        
        coins2000Button.setClickable(false);
        coins4000Button.setClickable(false);
        coins6000Button.setClickable(false);
        coins10000Button.setClickable(false);
        coins20000Button.setClickable(false);
        coins40000Button.setClickable(false);
        coins100000Button.setClickable(false);
        
        watchAdButton.setText(
            getResources().getString(R.string.ad_loading));
        watchAdButton.setAlpha((float) 0.35);
        watchAdButton.setClickable(false);
        watchAdButton.setOnClickListener(this);
        
    }

    /**
     * Pins the font scale on a copy of the incoming configuration, so the system text-size setting
     * does not enlarge this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration configuration =
            new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = (float) 1.00;
        super.attachBaseContext(newBase);
        // Applied right after super.attachBaseContext and before any resources are loaded, while
        // an override configuration can still be applied.
        applyOverrideConfiguration(configuration);
    }
    
    /**
     * Each if compares the tapped view by reference, so at most one branch runs.
     */
    @Override
    public void onClick(View v) {
        if (v == coins2000Button) {
            buy2000Coins();
        }
        if (v == coins4000Button) {
            buy4000Coins();
        }
        if (v == coins6000Button) {
            buy6000Coins();
        }
        if (v == coins10000Button) {
            buy10000Coins();
        }
        if (v == coins20000Button) {
            buy20000Coins();
        }
        if (v == coins40000Button) {
            buy40000Coins();
        }
        if (v == coins100000Button) {
            buy100000Coins();
        }
        // The watch button is dimmed and disabled after every tap, even when no ad was ready, and
        // only onAdLoaded enables it again.
        if (v == watchAdButton) {
            showRewardedAd();
            watchAdButton.setText(
                getResources().getString(R.string.ad_loading));
            watchAdButton.setAlpha((float) 0.35);
            watchAdButton.setClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // Order matters here. The content view comes before initViews so findViewById succeeds,
        // the stored balance before initViews so the label shows it, and the client before
        // startBillingConnection uses it.
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_store_v6);
        
        CoinsDbHelper coinsDbHelper = new CoinsDbHelper(this);
        coins = coinsDbHelper.getCoins();
        coinsDbHelper.close();
        
        initViews();
        /*
         Set up the BillingClient
         */
        
        if (billingClient == null) {
            
            // Pending purchases are enabled for one-time products, which the billing library
            // requires before the client can be built.
            PendingPurchasesParams pendingPurchasesParams =
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            
            // The null check keeps one client per activity instance; its listener sends every
            // purchase update to onPurchasesUpdated.
            billingClient =
                BillingClient.newBuilder(this)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .setListener((billingResult, purchases) ->
                        onPurchasesUpdated(billingResult, purchases))
                    .build();
        }
        
        startBillingConnection();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (billingClient != null) {
            // Ends the billing connection so that it does not outlive the activity.
            billingClient.endConnection();
        }
    }
    
}
