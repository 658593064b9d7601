/*
 * Shows the privacy policy page in a WebView with a banner below it, and shows an interstitial
 * when the user leaves. onResume rebuilds the banner and starts loading interstitials through
 * loadAds, keeping them in instance fields. onBackPressed, which the back button also calls,
 * starts Act_Home, calls showInterstitial and finishes. The rotation shares the
 * GetAdDetail.networkCount counter with Act_Main, so both screens step through one sequence.
 */
package video.kwai.zili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.sdk.adsbase.StartAppAd;

import video.kwai.zili.Ads.GetAdDetail;

public class Act_Privacy extends Activity implements AdListener, InterstitialAdListener {
    LinearLayout adSpace;
    AdView adView;
    WebView webView;
    ImageView backButton;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbinterstitialAd;

    @Override
    protected void onResume() {
        super.onResume();
        // Removing and destroying the old banner before loadAds keeps a single banner in adSpace
        // across resumes.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loadAds();
        // Passes the resume to IronSource, which needs the activity's lifecycle events.
        IronSource.onResume(this);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy);
        adSpace = findViewById(R.id.last);
        adSpace.setOrientation(LinearLayout.VERTICAL);
        webView = findViewById(R.id.webV);
        // Loads the fixed policy page. The WebView is otherwise left at its default settings.
        webView.loadUrl("https://policy-host.example/privacypolicy.html");

        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }



    /**
     * Same rotation as in Act_Main but using this screen's own ad objects. At count 0 Google goes
     * first, at 1 Facebook, and at 2 IronSource, after which the count resets. Values outside 0 to
     * 2 show nothing.
     */
    private void showInterstitial() {

        if (GetAdDetail.networkCount == 0) {
            Log.e("networkCount", GetAdDetail.networkCount + "");

            GetAdDetail.networkCount += 1;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else StartAppAd.showAd(Act_Privacy.this);
        } else if (GetAdDetail.networkCount == 1) {
            Log.e("networkCount", GetAdDetail.networkCount + "");

            GetAdDetail.networkCount += 1;
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else StartAppAd.showAd(Act_Privacy.this);
        } else if (GetAdDetail.networkCount == 2) {
            Log.e("networkCount", GetAdDetail.networkCount + "");

            GetAdDetail.networkCount = 0;
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else StartAppAd.showAd(Act_Privacy.this);
        }
    }

    private void loadAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(GetAdDetail.aBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);


        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(GetAdDetail.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest ad = new AdRequest.Builder().build();
            interstitialAd.loadAd(ad);

        }
        // Only the interstitial unit is set up here, because this screen's banner comes from
        // Google alone.
        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();


        // The old Facebook interstitial is destroyed before a new one replaces it on each resume.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, GetAdDetail.fInt);
        fbinterstitialAd.loadAd(
                fbinterstitialAd.buildLoadAdConfig().withAdListener(this).build());

    }

    @Override    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        super.onDestroy();
    }
    public void onBackPressed() {
        Intent goMain = new Intent(this, Act_Home.class);
        // CLEAR_TOP removes any activities above an existing Act_Home, so that instance comes to
        // the front.
        goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goMain);
        // The interstitial is shown after Act_Home has been started and before this screen
        // finishes.
        showInterstitial();
        finish();
    }

    /**
     * The Facebook listener callbacks are required by the interfaces, and none of them act on the
     * event.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
