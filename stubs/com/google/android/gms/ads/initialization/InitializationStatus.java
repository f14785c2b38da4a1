// Stand-in for the Mobile Ads SDK (not served by any registry here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "stand-in: no ad networks";
    }
}
