// Stand-in for the AdMob SDK's banner view (not served in the form the app calls): an empty view
// that keeps the unit id it is given, never loads an ad, and logs when it is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}
