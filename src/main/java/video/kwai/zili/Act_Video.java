/*
 * Shows a one-column list of videos for the category named in the launching Intent, fetched as
 * JSON from a per-category URL, and opens the player activity when an item is tapped. onCreate
 * picks the URL from the category name, starts the first fetch, then builds the list views.
 * GetAllPopular (first load) and LoadingAll (swipe refresh) both fill the shared PopularVideoData
 * list and notify articleAdapter. Alongside, each onResume rebuilds a banner and preloads
 * interstitials from several ad networks. Static counters in GetAdDetail decide on which opening
 * an interstitial is shown and which network is tried first.
 */
package video.kwai.zili;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.kwai.zili.Adapter.Adapt_Linear;
import video.kwai.zili.Ads.Adapt_AdmobNative;
import video.kwai.zili.Ads.GetAdDetail;
import video.kwai.zili.Model.DataItemMaster;

/**
 * Registers itself as the listener for the Facebook interstitial, so the ad callbacks below belong
 * to this activity.
 */
public class Act_Video extends AppCompatActivity implements AdListener, InterstitialAdListener {
    private RecyclerView recycle_view_popular_fragment;
    public Adapt_Linear articleAdapter;

    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list shared by reference with articleAdapter, so adding items and then notifying the
     * adapter updates the screen; the whole list is also handed to the player on a tap.
     */
    public ArrayList<DataItemMaster> PopularVideoData = new ArrayList<>();
    public SwipeRefreshLayout swipe_refreshl_popular_fragment;

    public boolean loading = true;
    public int page = 1;

    AdView adView;
    LinearLayout adSpace;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    ProgressBar next_loading,progressBar;
    /**
     * Set once in onCreate from the category name and read by both GetAllPopular and LoadingAll,
     * so it must be assigned before either runs.
     */
    String dynamicurlname;
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first banner is created here too;
        // removing the old views and destroying the previous AdView keeps repeated returns to the
        // activity from stacking banners.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loadAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);

        adSpace = findViewById(R.id.last);
        adSpace.setOrientation(LinearLayout.VERTICAL);
        // adCount is static, so it counts openings across all instances of this screen; with an
        // adShowCount of 3, the third opening resets it to 0 and shows an ad, and the fourth
        // opening counts from 1 again.
        GetAdDetail.adCount++;

        if (GetAdDetail.adCount == GetAdDetail.adShowCount) {
            GetAdDetail.adCount = 0;
            final ProgressDialog dialog = new ProgressDialog(Act_Video.this);
            dialog.setMessage("Showing Ad...");
            dialog.setCancelable(false);
            dialog.show();
            // The non-cancelable dialog blocks input for 2.5 seconds; by then onResume has called
            // loadAds, so the loads have started before showInterstitial checks which network has
            // an ad ready.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    showInterstitial();
                }
            }, 2500);

        }
        progressBar = findViewById(R.id.disprogress);
        next_loading = findViewById(R.id.next_loading);
        final Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);
        TextView tvToolbarSettingTitle=findViewById(R.id.tvToolbarSettingTitle);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same extra names the toolbar title and selects the endpoint below.
        String categoryName =  getIntent().getStringExtra("categoryname");

        tvToolbarSettingTitle.setText(categoryName);

        // Each known category maps to the same catalogue endpoint with a different cat_id; the
        // match uses equals, so it is exact and case-sensitive.
        if (categoryName.equals("Punjabi")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=68";
        } else if (categoryName.equals("Gujarati")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=7";
        } else if (categoryName.equals("Love")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=48";
        } else if (categoryName.equals("Marathi")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=79";
        } else if (categoryName.equals("English")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=23";
        } else if (categoryName.equals("Tamil")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=37";
        } else if (categoryName.equals("Kannada")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=78";
        } else if (categoryName.equals("Attitude")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=64";
        } else if (categoryName.equals("Romantic")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=66";
        } else if (categoryName.equals("Sad")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=70";
        } else if (categoryName.equals("Dialog")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=72";
        } else if (categoryName.equals("Malayalam")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=39";
        } else if (categoryName.equals("Telugu")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=50";
        } else if (categoryName.equals("Rakshabandhan")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=58";
        } else if (categoryName.equals("Rajasthani")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=21";
        } else if (categoryName.equals("Navratri")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=61";
        } else if (categoryName.equals("Mahadev")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=54";
        } else if (categoryName.equals("Haryanvi")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=41";
        } else if (categoryName.equals("Bollywood")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=43";
        } else if (categoryName.equals("Birthday")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=16";
        } else if (categoryName.equals("Bhojpuri")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=8";
        } else if (categoryName.equals("Bengali")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=9";
        }else if (categoryName.equals("15 August")) {
            dynamicurlname = "http://catalog.example//api.php?cat_id=56";
        }

        // The fetch starts before initView, which works because Volley delivers the response later
        // on the main thread, after initView has created articleAdapter; progressBar must already
        // be found above, since GetAllPopular shows it right away.
        GetAllPopular();

        initView();
        initAction();
    }

    private void initView() {
        recycle_view_popular_fragment = findViewById(R.id.recycle_view_popular_fragment);
        swipe_refreshl_popular_fragment = findViewById(R.id.swipe_refreshl_popular_fragment);
        swipe_refreshl_popular_fragment.setProgressViewOffset(false, 0, 200);
        // A span count of 1 makes the grid a single vertical column.
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

            articleAdapter = new Adapt_Linear(Act_Video.this, PopularVideoData, new Adapt_Linear
                    .OnItemClickListener() {
                @Override
                public void onItemClick(int position, DataItemMaster dataItem, View view) {

                    // Only the position is forwarded; OpenWatchVideo sends the whole list along
                    // with it.
                    OpenWatchVideo(position);
                }
            });


        recycle_view_popular_fragment.setHasFixedSize(true);
        // When online, articleAdapter is passed to the native-ad wrapper built with an item
        // interval of 3, and the wrapper becomes the RecyclerView's adapter; offline, the plain
        // adapter is used. In both cases, data changes are signalled through articleAdapter.
        if (ApplicationClass.isNetworkConnected(Act_Video.this)) {
            Adapt_AdmobNative adapt_admobNative = Adapt_AdmobNative.
                    Builder
                    .with(GetAdDetail.aNative, articleAdapter, "custom")
                    .adItemInterval(3)
                    .build();

            recycle_view_popular_fragment.setAdapter(adapt_admobNative);
        } else {
            recycle_view_popular_fragment.setAdapter(articleAdapter);
        }
        recycle_view_popular_fragment.setLayoutManager(gridLayoutManager);
    }






    /**
     * Initial load: appends parsed items to PopularVideoData without clearing it, showing
     * progressBar until either the response or the error arrives.
     */
    public void GetAllPopular() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, dynamicurlname, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);

                    // Expects a top-level object holding the array ALL_IN_ONE_VIDEO; a missing key
                    // or invalid JSON is caught by the outer catch, which leaves the list
                    // unchanged while the progress bar is still hidden afterwards.
                    JSONArray jsonArray = jsonObject1.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i <= jsonArray.length(); i++) {

                        JSONObject jsonObject;
                        // The per-entry try means an entry missing video_title, video_thumbnail_s
                        // or video_url is skipped, and the loop goes on with the next index.
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                            DataItemMaster dataItem = new DataItemMaster();
                            dataItem.name = jsonObject.getString("video_title");
                            dataItem.imgurl = jsonObject.getString("video_thumbnail_s");
                            dataItem.videourl = jsonObject.getString("video_url");

                            // Items whose titles match this list, ignoring case, are logged under
                            // the tag clickFilter and left out. Only this first load filters;
                            // LoadingAll adds every entry.
                            if (dataItem.name.equalsIgnoreCase("Aye Watan Aye Watan") || dataItem.name.equalsIgnoreCase("Aap Ki Nazron Ne Samjha") ||
                                    dataItem.name.equalsIgnoreCase("O Mere Dil Ke Chain") || dataItem.name.equalsIgnoreCase("Rakshabandhan special WhatsApp status video") || dataItem.name.equalsIgnoreCase("Ae Mere Watan Ke Logon")) {
                                Log.e("clickFilter", dataItem.name);
                            } else {
                                PopularVideoData.add(dataItem);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the outer try, so the adapter is notified and the spinner hidden even
                // when parsing failed part way.
                articleAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });

        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        // Zero retries means a single attempt with Volley's default timeout; a failure only logs
        // and hides the progress bar, so the list stays as it was.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }

    public void initAction() {
        swipe_refreshl_popular_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and refetches the whole category through
                // LoadingAll.
                page = 1;
                LoadingAll();
                loading = true;
            }
        });
    }


    /**
     * Clears the list and notifies the adapter first, so the screen empties at once, then shows
     * the refresh spinner and refetches the same URL with the same parsing, minus the title
     * filter.
     */
    public void LoadingAll() {
        PopularVideoData.clear();
        articleAdapter.notifyDataSetChanged();
        swipe_refreshl_popular_fragment.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,  dynamicurlname, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.e("dasd", response);
                    JSONObject jsonObject1 = new JSONObject(response);

                    JSONArray jsonArray = jsonObject1.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i <= jsonArray.length(); i++) {

                        JSONObject jsonObject;
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                            DataItemMaster dataItem = new DataItemMaster();
                            dataItem.name = jsonObject.getString("video_title");
                            dataItem.imgurl = jsonObject.getString("video_thumbnail_s");
                            dataItem.videourl = jsonObject.getString("video_url");
                            PopularVideoData.add(dataItem);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                articleAdapter.notifyDataSetChanged();
                // The spinner is turned off on both success and error, so a failed refresh does
                // not leave it spinning.
                swipe_refreshl_popular_fragment.setRefreshing(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", "Error: " + error.getMessage());
                swipe_refreshl_popular_fragment.setRefreshing(false);
            }
        });

        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }

    public void OpenWatchVideo(int position) {
        Intent i = new Intent(Act_Video.this, Act_WatchVideo.class);
        // The ArrayList travels as a Serializable extra, so every DataItemMaster in it must be
        // serializable; the player gets the list and the tapped index together.
        i.putExtra("arraylist", PopularVideoData);
        i.putExtra("position", position);
        i.putExtra("frag", "user");
        startActivity(i);

    }

    /**
     * These Facebook callbacks do nothing; whether an ad can be shown is decided by polling
     * isAdLoaded in showInterstitial.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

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

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Builds a smart banner into adSpace and creates a new AdMob interstitial with a fresh load.
     * It initialises IronSource for banner and interstitial and loads an interstitial, then
     * replaces the Facebook interstitial. Called from each onResume.
     */
    private void loadAds() {

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(GetAdDetail.aBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);

//admob interstitial

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(GetAdDetail.aInt);

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest2);
        }

        // IronSource

        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();


        // Facebook Interstitial Ad
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, GetAdDetail.fInt);
        fbinterstitialAd.loadAd(fbinterstitialAd.buildLoadAdConfig().withAdListener(this).build());
    }

    /**
     * Rotates the preferred network with the static networkCount: 0 tries AdMob, then Facebook,
     * IronSource and StartApp; 1 tries Facebook first; 2 tries IronSource first and resets to 0.
     * Each branch falls back in a fixed order and ends with StartApp, which is called without a
     * readiness check. Any other count value shows nothing.
     */
    private void showInterstitial() {

        if (GetAdDetail.networkCount == 0) {
            Log.e("networkCount", "" + GetAdDetail.networkCount);
            // The count is advanced before any ad is shown, so the next call prefers the next
            // network even if this one fell through to a fallback.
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
        /*    Facebook Interstitial Ad*/
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                StartAppAd.showAd(this);
            }
//        IronSurce Interstitial
        } else if (GetAdDetail.networkCount == 2) {
            Log.e("networkCount", "" + GetAdDetail.networkCount);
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

    @Override
    protected void onDestroy() {
        // The banner is destroyed here, as onResume destroys the previous one.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        articleAdapter.unregisterDownloadReceiver();
        super.onDestroy();
    }

}
