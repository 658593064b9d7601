/*
 * Runs the launcher screen. It fetches a promo entry and ad unit ids from a server, shows a
 * banner, preloads interstitials from several ad networks, and shows one when the user moves on to
 * the home screen. onCreate queues checkTestAdsStatus, whose response decides which package's ids
 * setUpAdList fetches and commits to the AdIds preferences. Separately, setUpApps fills the static
 * GetAdDetail promo fields and calls updateUI. Each onResume later reads those preferences through
 * loadAds, so the request chain and the ad loading meet only through shared preferences and
 * GetAdDetail statics.
 */
package video.kwai.zili;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.kwai.zili.Ads.GetAdDetail;

/**
 * Registers itself as the Audience Network listener for the interstitial built in loadAds; every
 * callback it implements is empty, so load results and errors are ignored.
 */
public class Act_Launcher extends AppCompatActivity implements AdListener, InterstitialAdListener {


    /**
     * adAc holds the category string from resources that setUpApps sends; testModeEnabled holds
     * the testmode value of the first body element; adIdsUrl is rebuilt by each id request.
     */
    String adAc, testModeEnabled, adIdsUrl;
    SharedPreferences prefAds;
    Animation zoomin, zoomout;
    LinearLayout adSpace;
    /**
     * Both interstitial objects are replaced on every loadAds call, which runs on every resume,
     * and showInterstitial checks whichever instances are current.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    LinearLayout adBlock;
    ImageView adImage;
    TextView adText;
    AdView adView;
    ImageView playQureka, playGamezop;
    /**
     * Rebuilt on each successful setUpAdList response; only its first element is ever written to
     * preferences.
     */
    private ArrayList<GetAdDetail> allIdList;

    /**
     * Preferences file name and keys that setUpAdList writes and loadAds reads; the two reward
     * keys are read into the aNative and fNative fields.
     */
    public static final String MyPref = "AdIds";
    public static final String appId = "appId";
    public static final String amBanner = "amBannerid";
    public static final String amInt = "amIntid";
    public static final String amReward = "amRewardid";
    public static final String fbBanner = "fbBannerid";
    public static final String fbInt = "fbIntid";
    public static final String fbReward = "fbRewardid";

    /**
     * Rebuilt on each successful checkTestAdsStatus response; only element 0 decides the test-mode
     * branch.
     */
    private ArrayList<GetAdDetail> testStatusList;

    /**
     * User id passed to IronSource when the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID = "userId";


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing adSpace and destroying the old banner means each resume ends with exactly one
        // new banner, not one more added below the previous.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // loadAds reads the ad unit ids from preferences. Those ids are written by the network
        // chain that onCreate starts. If that chain has not committed within 2000 ms, the ids
        // saved on an earlier run are used, or "" on a first run. A screen that is closing by then
        // loads none.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    loadAds();
                }
            }
        }, 2000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launcher);

        // Starts the id chain before prefAds is assigned. Volley delivers the response on the main
        // thread, and that can only happen after onCreate returns, so prefAds is set by the time
        // setUpAdList writes to it.
        checkTestAdsStatus(getPackageName());

        prefAds = getSharedPreferences(MyPref, Context.MODE_PRIVATE);

        adAc = getResources().getString(R.string.adAc);
        // Independent of the id chain; its response sets the promo image, text and store link.
        setUpApps(adAc);


        adSpace = findViewById(R.id.last);
        adSpace.setOrientation(LinearLayout.VERTICAL);

        // The offline dialog cannot be cancelled by tapping outside or back, only closed with Ok,
        // and the screen stays usable afterwards.
        if (!ApplicationClass.isNetworkConnected(Act_Launcher.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Act_Launcher.this);
            builder.setCancelable(false);
            builder.setMessage("Internet Connection is Needed to Watch, Download and Share" + getResources().getString(R.string.app_name) + " .\n\nPlease Enable Internet Connection !!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }


        playQureka = findViewById(R.id.iv_qureka);
        Glide.with((Activity) Act_Launcher.this).load(R.drawable.ad_q1).into(playQureka);
        playQureka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationClass.goQureka(Act_Launcher.this);
            }
        });

        playGamezop = findViewById(R.id.iv_gamezop);
        Glide.with((Activity) Act_Launcher.this).load(R.drawable.ad_g1).into(playGamezop);
        playGamezop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGamezop();
            }
        });

        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        adBlock = findViewById(R.id.ad_block);
        adImage = findViewById(R.id.ad_image);
        adText = findViewById(R.id.ad_text);

        // Opens the store page for GetAdDetail.ad_url, which setUpApps fills from vid_url; a tap
        // before that response arrives uses whatever value the static already held.
        adBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri adURI = Uri.parse("market://details?id=" + GetAdDetail.ad_url);
                Log.e("adURI", String.valueOf(adURI));
                Intent intent = new Intent(Intent.ACTION_VIEW, adURI);
                startActivity(intent);
            }
        });

        // Hides the promo block when offline, since its image and link come from the network.
        if (!ApplicationClass.isNetworkConnected(Act_Launcher.this)) {
            adBlock.setVisibility(View.GONE);
        }

        // Endless pulse: the end of zoomin starts zoomout and the end of zoomout restarts zoomin.
        // The listener is attached after the start call but still fires, because the animation
        // ends later.
        adImage.startAnimation(zoomin);
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adImage.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adImage.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Starts the home screen with CLEAR_TOP, then shows an interstitial over it, then finishes
     * this screen so back does not return here.
     */
    public void gonext(View view) {
        Intent intent = new Intent(Act_Launcher.this, Act_Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        showInterstitial();
        finish();
    }

    /**
     * Unlike the offline dialog in onCreate, this one is cancelable; online it simply opens the
     * game screen.
     */
    public void goGamezop() {
        if (!ApplicationClass.isNetworkConnected(Act_Launcher.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Act_Launcher.this);
            builder.setMessage("Internet Connection is Needed to Play Games and Win.\n\nPlease Enable Internet Connection !!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            Intent intent = new Intent(Act_Launcher.this, Act_Gamezop.class);
            startActivity(intent);
        }
    }

    /**
     * Fetches promo entries for the given category from the moreapplink host and copies them into
     * GetAdDetail's static fields.
     */
    private void setUpApps(final String cat) {
        String upApps = getString(R.string.moreapplink) + "api/video_subcategory.php?category=" + cat;
        Log.e("Name Url", upApps);
        Log.w(this.getClass().getName(), upApps);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, upApps,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a success value equal to the string "1" is accepted. Any other
                            // value shows the video field as toast text, and a missing field
                            // throws JSONException, which is printed and dropped.
                            if (Objects.equals(obj.getString("success"), "1")) {
                                JSONArray arr = obj.getJSONArray("video");

                                // Each entry overwrites the same statics, so with three entries
                                // the last one is shown. With an empty array, updateUI still runs
                                // on the previous values.
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject json = arr.getJSONObject(i);

                                    String link = json.getString("vid_url");
                                    String text = json.getString("subcategory");
                                    GetAdDetail.ad_image = json.getString("subcategory_icon");
                                    GetAdDetail.ad_text = text;
                                    GetAdDetail.ad_url = link;

                                    Log.e("ad_image", GetAdDetail.ad_image);
                                    Log.e("ad_text", GetAdDetail.ad_text);
                                    Log.e("ad_url", GetAdDetail.ad_url);
                                }
                                updateUI();

                            } else {
                                Toast.makeText(Act_Launcher.this, obj.getString("video"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // A toast with the HTTP status appears only when the server answered; timeouts and
            // no-connection errors carry no networkResponse and pass silently.
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Status code", String.valueOf(networkResponse.statusCode));

                    Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Adding request to request queue
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds the image URL from moreapplink plus images/subcategory/ plus the stored file name;
     * the launcher icon is shown while loading and on failure.
     */
    private void updateUI() {
        Picasso.get().load(getResources().getString(R.string.moreapplink) + "images/subcategory/" + GetAdDetail.ad_image)
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .into(adImage);

        adText.setText(GetAdDetail.ad_text);
    }


    /**
     * Reads the ids that setUpAdList committed and starts loading a banner and interstitials from
     * Google, IronSource and Audience Network.
     */
    private void loadAds() {

        AdRequest adRequest;

        // Missing keys default to "", which is what a first run sees if the id chain has not
        // committed yet.
        GetAdDetail.ironSource = prefAds.getString(appId, "");
        GetAdDetail.aBanner = prefAds.getString(amBanner, "");
        GetAdDetail.aInt = prefAds.getString(amInt, "");
        GetAdDetail.aNative = prefAds.getString(amReward, "");
        GetAdDetail.fBanner = prefAds.getString(fbBanner, "");
        GetAdDetail.fInt = prefAds.getString(fbInt, "");
        GetAdDetail.fNative = prefAds.getString(fbReward, "");

        Log.e("GetAdDetail.aId", GetAdDetail.ironSource);
        Log.e("GetAdDetail.aBanner", GetAdDetail.aBanner);
        Log.e("GetAdDetail.aInt", GetAdDetail.aInt);
        Log.e("GetAdDetail.aReward", GetAdDetail.aNative);
        Log.e("GetAdDetail.fBanner", GetAdDetail.fBanner);
        Log.e("GetAdDetail.fInt", GetAdDetail.fInt);
        Log.e("GetAdDetail.fNative", GetAdDetail.fNative);

        // The advertiser id lookup is asynchronous, so the direct IronSource init calls below run
        // first with the same key, before any user id is set.
        startIronSourceInitTask();

        // A new medium-rectangle banner is created on each call and added to adSpace, which
        // onResume cleared.
        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(GetAdDetail.aBanner);
        adRequest = new AdRequest.Builder()
                .build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(Act_Launcher.this);
        interstitialAd.setAdUnitId(GetAdDetail.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        IronSource.init(Act_Launcher.this, GetAdDetail.ironSource, IronSource.AD_UNIT.BANNER);
        IronSource.init(Act_Launcher.this, GetAdDetail.ironSource, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        // Destroys the previous Audience Network interstitial so only one instance per screen is
        // held, then loads a new one with this activity as its listener.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }

        fbinterstitialAd = new com.facebook.ads.InterstitialAd(Act_Launcher.this, GetAdDetail.fInt);
        fbinterstitialAd.loadAd(
                fbinterstitialAd.buildLoadAdConfig()
                        .withAdListener(Act_Launcher.this)
                        .build());


    }

    // Rotates which ad network is tried first on each call.
    private void showInterstitial() {
        // GetAdDetail.networkCount is static, so the rotation carries over across launches of this
        // screen within the process: count 0 tries Google first, 1 tries Audience Network first, 2
        // tries IronSource first and resets to 0. For example, three calls starting at 0 lead with
        // Google, then Audience Network, then IronSource. If no network has an interstitial ready,
        // StartApp shows one instead.
        if (GetAdDetail.networkCount == 0) {
            Log.e("networkCount", "" + GetAdDetail.networkCount);
            GetAdDetail.networkCount++;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                StartAppAd.showAd(this);
            }
        } else if (GetAdDetail.networkCount == 1) {
            Log.e("networkCount", "" + GetAdDetail.networkCount);
            GetAdDetail.networkCount++;
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                StartAppAd.showAd(this);
            }
        } else if (GetAdDetail.networkCount == 2) {
            Log.e("networkCount", "" + GetAdDetail.networkCount);
            // Reset before showing, so the fourth call starts again at Google. Any value other
            // than 0, 1 or 2 matches no branch and shows nothing.
            GetAdDetail.networkCount = 0;
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else {
                StartAppAd.showAd(this);
            }
        }
    }

    /**
     * Empty Audience Network callbacks; nothing reacts to display, dismissal, errors or clicks.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Fetches the advertiser id in the background, then finishes IronSource setup on the main
     * thread in onPostExecute.
     */
    private void startIronSourceInitTask() {
        AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(Act_Launcher.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                String userId = advertisingId;
                // TextUtils.isEmpty covers both null and "", so either case falls back to the
                // fixed user id.
                if (TextUtils.isEmpty(advertisingId)) {
                    userId = FALLBACK_USER_ID;
                }
                initIronSource(GetAdDetail.ironSource, userId);
            }

        };

        asyncTask.execute();
    }

    private void initIronSource(String appKey, String userId) {

        // Sets the user id before the inits that follow. The app key here and
        // GetAdDetail.ironSource are the same value, since onPostExecute passes that static.
        IronSource.setUserId(userId);
        IronSource.init(Act_Launcher.this, appKey);
        IronSource.init(Act_Launcher.this, GetAdDetail.ironSource, IronSource.AD_UNIT.BANNER);
        IronSource.init(Act_Launcher.this, GetAdDetail.ironSource, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /**
     * Fetches the ad id rows for the given package from the link host and commits them to
     * preferences for loadAds.
     */
    private void setUpAdList(final String ad) {
        // Shares the adIdsUrl field with checkTestAdsStatus. Each call overwrites it.
        adIdsUrl = getString(R.string.link) + "api/video_subcategory.php?a=" + ad;
        Log.w(this.getClass().getName(), adIdsUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, adIdsUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (Objects.equals(obj.getString("success"), "1")) {
                                allIdList = new ArrayList<>();
                                JSONArray arrAd = obj.getJSONArray("body");

                                for (int i = 0; i < arrAd.length(); i++) {
                                    GetAdDetail getAd = new GetAdDetail();
                                    JSONObject adJson = arrAd.getJSONObject(i);

                                    String appId = adJson.getString("admob_appid");
                                    String amBanner = adJson.getString("admobbanner");
                                    String amInt = adJson.getString("admobint");
                                    String amRewarded = adJson.getString("admobrewarded");
                                    String fbBanner = adJson.getString("fbbanner");
                                    String fbInt = adJson.getString("fbint");
                                    String fbRewarded = adJson.getString("fbrewarded");

                                    getAd.setappId(appId);
                                    getAd.setadmobBanner(amBanner);
                                    getAd.setadmobInt(amInt);
                                    getAd.setadmobReward(amRewarded);
                                    getAd.setfbBanner(fbBanner);
                                    getAd.setfbInt(fbInt);
                                    getAd.setfbReward(fbRewarded);

                                    allIdList.add(getAd);
                                    // Every pass writes element 0's values and commits them
                                    // synchronously, so the stored ids always come from the first
                                    // row. An empty body array leaves the preferences untouched.
                                    SharedPreferences.Editor adEdit = prefAds.edit();
                                    adEdit.putString(Act_Launcher.appId, allIdList.get(0).getappId());
                                    adEdit.putString(Act_Launcher.amBanner, allIdList.get(0).getadmobBanner());
                                    adEdit.putString(Act_Launcher.amInt, allIdList.get(0).getadmobInt());
                                    adEdit.putString(amReward, allIdList.get(0).getadmobReward());
                                    adEdit.putString(Act_Launcher.fbBanner, allIdList.get(0).getfbBanner());
                                    adEdit.putString(Act_Launcher.fbInt, allIdList.get(0).getfbInt());
                                    adEdit.putString(fbReward, allIdList.get(0).getfbReward());
                                    adEdit.commit();
                                }

                            } else {
                                Toast.makeText(Act_Launcher.this, obj.getString("video"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Status code", String.valueOf(networkResponse.statusCode));

                    Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Asks the same endpoint for the testmode flag of this package; its answer picks which
     * package's ids setUpAdList then fetches.
     */
    private void checkTestAdsStatus(final String ad) {
        adIdsUrl = getString(R.string.link) + "api/video_subcategory.php?a=" + ad;
        Log.w(this.getClass().getName(), adIdsUrl);

        StringRequest stringRequestTestStatus = new StringRequest(Request.Method.GET, adIdsUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (Objects.equals(obj.getString("success"), "1")) {

                                testStatusList = new ArrayList<>();
                                JSONArray arrAd = obj.getJSONArray("body");

                                for (int i = 0; i < arrAd.length(); i++) {

                                    GetAdDetail getAd = new GetAdDetail();
                                    JSONObject adJson = arrAd.getJSONObject(i);

                                    String testStatus = adJson.getString("testmode");
                                    getAd.setTestAdsStatus(testStatus);
                                    testStatusList.add(getAd);

                                    // This runs once per body element but always reads element 0,
                                    // so a body with N rows sends N identical setUpAdList
                                    // requests. Only the exact string "true" switches to the fixed
                                    // package name; any other value, including "TRUE", uses this
                                    // app's package.
                                    testModeEnabled = testStatusList.get(0).getTestAdsStatus();
                                    if (testModeEnabled.equals("true")) {
                                        setUpAdList("com.dummyapptesting");
                                    } else {
                                        setUpAdList(ad);
                                    }

                                }

                            } else {
                                Toast.makeText(Act_Launcher.this, obj.getString("video"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Status code", String.valueOf(networkResponse.statusCode));

                    Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApplicationClass.getInstance().addToRequestQueue(stringRequestTestStatus);
    }


    /**
     * super is not called, so back never closes this screen directly; it only opens the exit
     * screen on top.
     */
    @Override
    public void onBackPressed() {
        Intent ei = new Intent(Act_Launcher.this, Act_Exit.class);
        startActivity(ei);
    }

    @Override
    protected void onDestroy() {
        // Releases the current banner and the Audience Network interstitial along with the screen.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
