/*
 * Relays billing-connection callbacks from reconnection attempts to a StoreCoins_v6 activity. A
 * disconnect asks the activity to schedule another attempt, and response code 0 (OK) sets its
 * billingReady flag. Any other code is logged through the activity, but only when its retryCount
 * equals maxRetries.
 */
package com.bratatec.btmfootball.bethemanager2023;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.BillingClientStateListener;

/**
 * Connection listener used when retrying the billing connection.
 */
class BillingConnectionListener implements BillingClientStateListener {

    final StoreCoins_v6 storeCoins;

    BillingConnectionListener(StoreCoins_v6 activity) {
        storeCoins = activity;
    }

    @Override
    public void onBillingServiceDisconnected() {
        storeCoins.scheduleReconnect();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup here does not schedule a new attempt; only a disconnect does.
        if (billingResult.getResponseCode() == 0) {
            storeCoins.billingReady = true;
        } else {
            // Log the error once the last retry has failed
            if (storeCoins.retryCount == storeCoins.maxRetries) {
                storeCoins.logBillingError(billingResult.getResponseCode());
            }
        }
    }
}
