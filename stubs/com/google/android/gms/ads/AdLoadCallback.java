// Stand-in for the Mobile Ads SDK (not served by any registry here).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The stand-in has no ad to serve, so every load fails. */
    public static <T> void noFill(AdLoadCallback<T> callback) {
        callback.onAdFailedToLoad(LoadAdError.NO_FILL);
    }
}
