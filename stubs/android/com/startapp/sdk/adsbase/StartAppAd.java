// Stand-in for the StartApp SDK: showing an ad only logs the request, as no ad network is reached.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    private StartAppAd() {
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd");
    }
}
