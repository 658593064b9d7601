/*
 * Runs the main screen, where a drawer and a bottom navigation bar both swap one of three
 * fragments into a single container, with banner and interstitial ads around them. onCreate warns
 * when there is no network, asks for write-storage permission on Android M and later, and then
 * calls init, which shows the first fragment and wires both menus. Each onResume throws away the
 * old banner and calls loadAds, which builds a new banner and starts loading interstitials from
 * three networks into static fields. The static showInterstitial reads those fields and mContext,
 * which onCreate sets, and picks the network order from the shared GetAdDetail.networkCount
 * counter.
 */
package video.kwai.zili;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.sdk.adsbase.StartAppAd;

import video.kwai.zili.Ads.GetAdDetail;
import video.kwai.zili.Fragment.Frag_Category;
import video.kwai.zili.Fragment.Frag_DownloadVideo;
import video.kwai.zili.Fragment.Frag_LoveVideo;

public class Act_Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,AdListener, InterstitialAdListener
{
    /**
     * Holds the fragment most recently created and passed to loadFragment by either menu.
     */
    Fragment fragment;
    DrawerLayout drawer;
    BottomNavigationView navigation;
    TextView title;
    ImageView ivDrawer;
    TextView tv_header_titlte;
    AdView adView;
    LinearLayout adSpace;
    /**
     * Set in onCreate to this activity so the static showInterstitial has a context for its
     * StartApp fallback.
     */
    public static  Context mContext;
    /**
     * Static so showInterstitial can reach it without an instance; loadAds replaces it on every
     * resume.
     */
    public static InterstitialAd fbinterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    protected void onResume() {

        super.onResume();
        // Clearing the container and destroying the old banner before loadAds keeps only one
        // banner in adSpace, however often the screen resumes.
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
        setContentView(R.layout.main);
        adSpace = findViewById(R.id.last);
        adSpace.setOrientation(LinearLayout.VERTICAL);
        mContext=Act_Main.this;

        // The dialog cannot be cancelled, and its Ok button runs onBackPressed, which closes the
        // drawer if it is open or otherwise starts Act_Home and finishes this screen. init still
        // runs below, because showing the dialog does not block onCreate.
        if(!ApplicationClass.isNetworkConnected(this))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Internet Connection is Needed to Watch, Download and Share"+getResources().getString(R.string.app_name)+" .\n\nPlease Enable Internet Connection !!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        // Runtime permission requests exist only from Android M on, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionForStroage()) {
                requestPermissionForStroage();
            }
        }

        // Runs whatever the network state or the outcome of the permission request.
        init();
    }

    private void init() {
        // The home fragment is shown first, but the bottom bar's selected item is not set here.
        fragment = new Frag_LoveVideo();
        loadFragment(fragment);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.app_name));
        ivDrawer = findViewById(R.id.iv_drawer);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        drawer = findViewById(R.id.drawer_layout);
        // No toolbar is passed, so the drawer is opened by the ivDrawer click below and not by a
        // toolbar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header is header view 0, and the title inside it shows the app name.
        tv_header_titlte = navigationView.getHeaderView(0).findViewById(R.id.tv_header_titlte);
        tv_header_titlte.setText(R.string.app_name);
        ivDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Maps each of the three bottom items to a new fragment instance. Returning true marks the
     * item as selected, and any other id returns false, so the selection stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    fragment = new Frag_LoveVideo();
                    loadFragment(fragment);
                    return true;
                case R.id.navigation_dashboard:
                    fragment = new Frag_Category();
                    loadFragment(fragment);
                    return true;
                case R.id.navigation_notifications:
                    fragment = new Frag_DownloadVideo();
                    loadFragment(fragment);
                    return true;
            }
            return false;
        }
    };
    /**
     * replace removes whatever fragment frame_container holds. Each menu choice passes a new
     * instance, so no fragment state carries over between switches.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it starts Act_Home and finishes this
        // activity, so back leads to Act_Home and not to whatever came before on the stack.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(Act_Main.this, Act_Home.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is marked handled but does nothing.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            navigation.setSelectedItemId(R.id.navigation_home);
            fragment = new Frag_LoveVideo();
            loadFragment(fragment);
        } else if (id == R.id.nav_gallery) {
            navigation.setSelectedItemId(R.id.navigation_dashboard);
            fragment = new Frag_Category();
            loadFragment(fragment);
        } else if (id == R.id.nav_slideshow) {
            navigation.setSelectedItemId(R.id.navigation_notifications);
            fragment = new Frag_DownloadVideo();
            loadFragment(fragment);
        } else if (id == R.id.nav_rate) {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            // Opens this app's store listing, built from its package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

        } else if (id == R.id.nav_share) {
            String app_name = getResources().getString(R.string.app_name);
            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The shared text is the app name followed by the store link for this package.
            share.putExtra(Intent.EXTRA_TEXT, app_name + " \n : https://play.google.com/store/apps/details?id=" + appPackageName);
            share.setType("text/plain");
            startActivity(share);
        } else if (id == R.id.nav_more) {
            String devName = getResources().getString(R.string.devName);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + devName)));
        }
        // The drawer closes after any item, including ids none of the branches match.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void requestPermissionForStroage() {
        // Request code 2 must match the case that onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
    }

    public boolean checkPermissionForStroage() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when the permission is granted, and false when it is denied.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array counts as denied. A denial asks again while the prompt can
                // still show; after "don't ask again", or where the platform never grants it, it
                // stops.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissionForStroage();
                }
                return;
            }
        }
    }
    private void openStatusSaver() {
        startActivity(new Intent(Act_Main.this, Act_StatusSaver.class));
        StartAppAd.showAd(Act_Main.this);

    }
    private void loadAds() {
        // A new banner is built on every call. SMART_BANNER sizes it to the screen width.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(GetAdDetail.aBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);


        // A new Google interstitial replaces the static one on every call and starts loading.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(GetAdDetail.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest ad = new AdRequest.Builder().build();
            interstitialAd.loadAd(ad);

        }

        // IronSource is set up for both banner and interstitial units, and then an interstitial
        // load starts.
        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();


        // The previous Facebook interstitial is destroyed before it is replaced. This activity
        // receives its load callbacks.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, GetAdDetail.fInt);
        fbinterstitialAd.loadAd(
                fbinterstitialAd.buildLoadAdConfig().withAdListener(this).build());

    }
    /**
     * Rotates which network is tried first, with StartApp as the fallback when none is ready. At
     * count 0 Google goes first and the count becomes 1, at 1 Facebook goes first and it becomes
     * 2, and at 2 IronSource goes first and it resets to 0. Any other value shows nothing and
     * leaves the count unchanged.
     */
    public static void showInterstitial() {
        if (GetAdDetail.networkCount == 0) {
            Log.e("networkCount", GetAdDetail.networkCount + "");

            GetAdDetail.networkCount += 1;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else StartAppAd.showAd(mContext);
        } else if (GetAdDetail.networkCount == 1) {
            Log.e("networkCount", GetAdDetail.networkCount + "");

            GetAdDetail.networkCount += 1;
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else StartAppAd.showAd(mContext);
        } else if (GetAdDetail.networkCount == 2) {
            Log.e("networkCount", GetAdDetail.networkCount + "");

            GetAdDetail.networkCount = 0;
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
            } else StartAppAd.showAd(mContext);
        }
    }
    /**
     * The Facebook listener callbacks are required by the interfaces, and none of them act on the
     * event.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    /**
     * Releases the banner and the Facebook interstitial before the activity is torn down.
     */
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
