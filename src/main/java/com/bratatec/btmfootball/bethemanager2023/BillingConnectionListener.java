package com.bratatec.btmfootball.bethemanager2023;

import com.android.billingclient.api.d_2;

import g3.c_2;

/**
 * Connection listener used when retrying the billing connection.
 */
class BillingConnectionListener implements c_2 {

    final StoreCoins_v6 storeCoins;

    BillingConnectionListener(StoreCoins_v6 activity) {
        storeCoins = activity;
    }

    @Override
    public void onBillingServiceDisconnected() {
        storeCoins.scheduleReconnect();
    }

    @Override
    public void onBillingSetupFinished(d_2 billingResult) {
        if (billingResult.c() == 0) {
            storeCoins.billingReady = true;
        } else {
            // Log the error once the last retry has failed
            if (storeCoins.retryCount == storeCoins.maxRetries) {
                storeCoins.logBillingError(billingResult.c());
            }
        }
    }
}
