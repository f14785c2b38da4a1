/*
 * Sells coin packs through the Play Billing client and adds them to the signed-in Firebase user's
 * balance through CoinManager. onCreate binds the buttons, shows the current balance and connects
 * to billing. Once setup answers OK, queryProducts fetches the three packs, keeps their details in
 * products and writes each price onto its button. A pack click calls buy, which only starts a
 * purchase for a pack already in products. onPurchasesUpdated then credits coinsOf for every
 * bought product and shows the new balance.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sells BTM coins for the multiplayer account through Play Billing. A completed purchase adds
 * the pack's coins to the user's balance (CoinManager); any other answer leaves it as it was.
 */
public class StoreBTMCoins extends BaseActivity implements View.OnClickListener {
    /**
     * coinsOf, queryProducts and onClick all key on these three product ids.
     */
    static final String PACK_1000 = "btm.mp.1000coins";
    static final String PACK_5000 = "btm.mp.5000coins";
    static final String PACK_20000 = "btm.mp.20000coins";

    /**
     * Filled by queryProducts and emptied on disconnect. buy reads it, so a pack shows as not
     * available until its details have arrived.
     */
    private final Map<String, ProductDetails> products = new HashMap<>();
    private BillingClient billingClient;
    private TextView coinsLabel;
    private Button pack1000Button, pack5000Button, pack20000Button, backButton;

    /**
     * Maps a product id to its coin count, and any other id gives 0, which credits nothing.
     */
    static int coinsOf(String productId) {
        switch (productId) {
            case PACK_1000:
                return 1000;
            case PACK_5000:
                return 5000;
            case PACK_20000:
                return 20000;
            default:
                return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_store_btm_coins);
        coinsLabel = findViewById(ResourceIds2.store_coins_label);
        pack1000Button = findViewById(ResourceIds2.store_pack_1000);
        pack5000Button = findViewById(ResourceIds2.store_pack_5000);
        pack20000Button = findViewById(ResourceIds2.store_pack_20000);
        backButton = findViewById(ResourceIds2.store_back);
        pack1000Button.setOnClickListener(this);
        pack5000Button.setOnClickListener(this);
        pack20000Button.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Runs before billing connects, since the balance comes from CoinManager and not from
        // billing.
        showCoins();

        billingClient = BillingClient.newBuilder(this)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any other answer queryProducts is never called, so products stays empty and
                // every pack click shows the not-available message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the details makes buy refuse every pack after the service drops.
                products.clear();
            }
        });
    }

    private void showCoins() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the label keeps the text it has from the layout.
        if (user == null) return;
        new CoinManager().getUserCoins(user.getUid(), new CoinManager.OnCoinFetchListener() {
            @Override
            public void onSuccess(int coins) {
                // NumberFormat uses the default locale's grouping, so 20000 shows as 20,000 in
                // English.
                coinsLabel.setText(NumberFormat.getInstance().format(coins));
            }

            @Override
            public void onFailure(String error) {
                coinsLabel.setText("-");
            }
        });
    }

    private void queryProducts() {
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (String id : new String[]{PACK_1000, PACK_5000, PACK_20000}) {
            list.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(list).build(),
                (billingResult, productDetailsResult) -> {
                    for (ProductDetails details : productDetailsResult.getProductDetailsList()) {
                        products.put(details.getProductId(), details);
                        // Any product id other than the first two is shown on the 20000 button.
                        Button button = PACK_1000.equals(details.getProductId()) ? pack1000Button
                                : PACK_5000.equals(details.getProductId()) ? pack5000Button : pack20000Button;
                        // The button text is the string resource filled with the formatted coin
                        // count and the store's formatted price.
                        button.setText(getString(StringRes.store_pack_price, NumberFormat.getInstance().format(
                                coinsOf(details.getProductId())), details.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                    }
                });
    }

    private void buy(String productId) {
        ProductDetails details = products.get(productId);
        // Null when the query has not answered yet, failed, or did not return this pack.
        if (details == null) {
            Toast.makeText(this, getString(StringRes.store_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
        params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(params).build());
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled, failed or empty result credits nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Toast.makeText(this, getString(StringRes.store_purchase_not_completed), Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, no balance is changed.
        if (user == null) return;
        for (Purchase purchase : purchases) {
            // A purchase can list several products, and each is credited separately; for example,
            // btm.mp.5000coins adds 5000.
            for (String productId : purchase.getProducts()) {
                // Each restoreCoins call reports its own new balance, so with several credits the
                // label ends on whichever answer arrives last.
                new CoinManager().restoreCoins(user.getUid(), coinsOf(productId), new CoinManager.OnCoinUpdateListener() {
                    @Override
                    public void onSuccess(int newBalance) {
                        coinsLabel.setText(NumberFormat.getInstance().format(newBalance));
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        // These are separate checks, and each view matches at most one of them.
        if (view == pack1000Button) buy(PACK_1000);
        if (view == pack5000Button) buy(PACK_5000);
        if (view == pack20000Button) buy(PACK_20000);
        if (view == backButton) finish();
    }

    @Override
    protected void onDestroy() {
        // Ends the billing connection when the activity is destroyed. The null check covers an
        // onCreate that stopped before building the client.
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }
}
