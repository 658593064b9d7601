// Stand-in for the IronSource SDK: set-up calls are accepted, and no interstitial is ever ready.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

public final class IronSource {
    public enum AD_UNIT {BANNER, INTERSTITIAL}

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setUserId(String userId) {
    }

    /**
     * No advertiser id is available here, so callers use their own fallback.
     */
    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void onResume(Activity activity) {
    }
}
