// Stand-in for the Mobile Ads SDK (not served by any registry here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The stand-in serves no ads: every load ends with this error. */
    static final LoadAdError NO_FILL = new LoadAdError(3, "No ad to show (stand-in).");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
