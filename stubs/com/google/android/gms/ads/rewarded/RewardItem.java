// Stand-in for the Mobile Ads SDK (not served by any registry here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
