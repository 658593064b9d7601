/*
 * Shows a vertically paged list of videos passed in by intent, and keeps one ExoPlayer for the
 * page in view. Each page change seen in onScrolled releases the previous player through
 * Privious_Player and builds a new one in Set_Player; the lifecycle methods pause or release it.
 * Row buttons lead to Save_Video, which either shares a file already in the ZilliVideos folder
 * through ShareToAll, or downloads it with PRDownloader behind the Show_loader dialog and then
 * indexes and shares it in Scan_file. Static counters in GetAdDetail, shared by every instance of
 * this screen, decide when an interstitial appears: on opening, after a set number of page
 * changes, and after each download. loadAds rebuilds the banner and the interstitials on every
 * resume, and showInterstitial rotates which ad network is tried first.
 */
package video.kwai.zili;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.kwai.zili.Adapter.Adapt_WatchVideo;
import video.kwai.zili.Ads.GetAdDetail;
import video.kwai.zili.Model.DataItemMaster;

/**
 * Implements the player and the Facebook interstitial listener interfaces itself, so it can pass
 * this to each new player and interstitial; of those callbacks only onPlayerStateChanged does any
 * work.
 */
public class Act_WatchVideo extends AppCompatActivity implements Player.EventListener, View.OnClickListener, AdListener, InterstitialAdListener {

    RecyclerView recyclerView;
    Adapt_WatchVideo adapter;
    /**
     * Videos taken from the "arraylist" extra; its indexes match adapter positions and the page
     * numbers computed in onScrolled.
     */
    ArrayList<DataItemMaster> data_list;
    String fragname;
    Context context;
    /**
     * The current page's player; Set_Player replaces it on every page change after Privious_Player
     * has released the old one, and onPause, onStop and the row buttons pause it.
     */
    SimpleExoPlayer privious_player;
    /**
     * progressbar, tvCountDownDisplay and tvDownloading belong to the download dialog and are null
     * until the first Show_loader call; each later call points them at the new dialog's views.
     */
    public ProgressBar progressbar;
    public TextView tvCountDownDisplay;
    public TextView tvDownloading;
    /**
     * Replaced by every Show_loader call; cancel_loader closes whichever dialog it holds.
     */
    public  Dialog customdialog;

    // Ads
    LinearLayout adSpace, adDialog;
    /**
     * adView is the page banner inside adSpace, recreated on every resume; adDialogView is the
     * banner inside the download dialog, recreated by each Show_loader.
     */
    AdView adView, adDialogView;
    /**
     * Never changed in the code here, so the ad_after >= 0 test in Set_Player always passes with
     * its starting 0.
     */
    int ad_after = 0;
    /**
     * Starts at -1, which no computed page equals, so the first page reported by onScrolled always
     * counts as a change and starts playback.
     */
    int currentPage = -1;
    /**
     * Counts pages that reached playback in Set_Player, cycling 1 to 5 and back to 0.
     */
    int swipe_count = 0;
    ProgressBar p_bar;
    /**
     * Static share text set in onCreate; Scan_file sends it with every share it starts.
     */
    public static String APP_SHARE_LINK;

    //Ads
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Destroyed and recreated in loadAds, and destroyed again in onDestroy.
     */
    private com.facebook.ads.InterstitialAd fbinterstitialAd;

    /**
     * Kept as a field because Set_Player looks up the row view for a page through it.
     */
    LinearLayoutManager layoutManager;

    /**
     * Rebuilds the banner each time the screen comes to the front: clears adSpace and destroys the
     * old AdView before loadAds adds a new one, so only one banner sits in the container. onResume
     * also follows onCreate, so adSpace is already found here.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.watchvideo);
        context = this;
        p_bar = findViewById(R.id.p_bar);
        // Share text built from the app name and the package name for the store listing, so it
        // follows whatever package the app is installed under.
        APP_SHARE_LINK = "Hi there, I'm using" + getResources().getString(R.string.app_name) + " Short Video Status App. \n click to get it now :- \n \n Created By: " + "https://play.google.com/store/apps/details?id=" + getPackageName();


        adSpace = findViewById(R.id.last);
        adSpace.setOrientation(LinearLayout.VERTICAL);
        // adCount is static, so it counts openings of this screen across instances. When it equals
        // adShowCount it resets and an interstitial follows; for example, with adShowCount 3 the
        // third opening shows the ad and the count returns to 0.
        GetAdDetail.adCount++;
        Log.e("clickCount", "" + GetAdDetail.adCount);

        if (GetAdDetail.adCount == GetAdDetail.adShowCount) {
            GetAdDetail.adCount = 0;
            // A dialog the user can't cancel covers the 2.5 second wait; the runnable dismisses it
            // only if it is still showing, then calls showInterstitial. That call falls back to
            // StartAppAd when no other network has an ad loaded by then.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Showing Ad...");
            dialog.setCancelable(false);
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showInterstitial();
                }
            }, 2500);
        }

        Intent intent = getIntent();

        // Unchecked cast: the sender must put an ArrayList of DataItemMaster under "arraylist".
        // "position" falls back to 0 when it is missing.
        data_list = (ArrayList<DataItemMaster>) intent.getSerializableExtra("arraylist");
        int doneSelectedPos = intent.getIntExtra("position", 0);
        fragname = intent.getStringExtra("frag");
        recyclerView = findViewById(R.id.recylerview);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);


        // The snap helper settles the list on one row at a time. The page in onScrolled is the
        // scroll offset divided by the list's height, which matches a row index when each row is
        // as tall as the list.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Each button pauses the current player and then checks storage permission. If permission
        // isn't granted yet, the request is made and this tap stops there, so Save_Video only runs
        // on a later tap after the grant. The action string picked here selects the branch taken
        // later in ShareToAll or Scan_file.
        adapter = new Adapt_WatchVideo(context, data_list, new Adapt_WatchVideo.OnItemClickListener() {

            @Override
            public void onItemClick(int position, DataItemMaster obj, View view) {

                    switch (view.getId()) {
                        case R.id.button_download_video_activity:
                            if (privious_player != null) privious_player.setPlayWhenReady(false);
                            if (Checkstoragepermision(Act_WatchVideo.this)) {
                                Save_Video(obj.videourl, obj.name, "save");
                            }
                            break;
                        case R.id.button_share_video_activity:
                            if (privious_player != null) privious_player.setPlayWhenReady(false);
                            if (Checkstoragepermision(Act_WatchVideo.this)) {
                                Save_Video(obj.videourl, obj.name, "shareToAll");
                            }
                            break;
                        case R.id.button_whatsapp_video_activity:
                            if (privious_player != null) privious_player.setPlayWhenReady(false);
                            if (Checkstoragepermision(Act_WatchVideo.this)) {
                                Save_Video(obj.videourl, obj.name, "ShareWhatsapp");
                            }
                            break;
                        case R.id.button_fb_video_activity:
                            if (privious_player != null) privious_player.setPlayWhenReady(false);
                            if (Checkstoragepermision(Act_WatchVideo.this)) {
                                Save_Video(obj.videourl, obj.name, "ShareFB");
                            }
                            break;
                        case R.id.button_insta_video_activity:
                            if (privious_player != null) privious_player.setPlayWhenReady(false);
                            if (Checkstoragepermision(Act_WatchVideo.this)) {
                                Save_Video(obj.videourl, obj.name, "ShareInsta");
                            }
                            break;

                    }

            }


        });
        // Must come before setAdapter; RecyclerView throws IllegalStateException if stable ids are
        // changed once the adapter has observers.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer division rounds down. With a list height of 1920, offsets 0 to 1919 give
                // page 0 and offset 2000 gives page 1, so the page switches as soon as a full row
                // height has been passed, even in the middle of a scroll.
                int p = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // Only a change of page swaps players, so small scrolls within one page do
                // nothing. Privious_Player has to run before Set_Player overwrites
                // privious_player; otherwise the old instance would keep its resources and never
                // be released.
                if (p != currentPage) {
                    currentPage = p;
                    Privious_Player();
                    Set_Player(currentPage);

                    // Same static counter pattern as adCount in onCreate, but counting page
                    // changes; reaching adScrollCount resets it to 0 and shows an interstitial
                    // after the same 2.5 second dialog.
                    GetAdDetail.adScroll++;
                    Log.e("clickCountScroll", "" + GetAdDetail.adScroll);

                    if (GetAdDetail.adScroll == GetAdDetail.adScrollCount) {
                        GetAdDetail.adScroll = 0;
                        final ProgressDialog dialog = new ProgressDialog(Act_WatchVideo.this);
                        dialog.setMessage("Showing Ad...");
                        dialog.setCancelable(false);
                        dialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showInterstitial();
                            }
                        }, 2500);

                    }
                }

            }
        });

        // Jumps to the tapped video. Playback is not started here: only onScrolled calls
        // Set_Player, once the list reports a scroll.
        recyclerView.scrollToPosition(doneSelectedPos);

        findViewById(R.id.Goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Returns true below API 23, where storage permission comes at install, or when the permission
     * is already granted. Otherwise it starts the asynchronous request with request code 1 and
     * returns false at once, without waiting for the user's answer.
     */
    public static boolean Checkstoragepermision(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    /**
     * The target is external storage + "/ZilliVideos/" + name + ".mp4". Delete_file and Scan_file
     * rebuild the same path, so all three must change together. An existing file counts as a
     * finished download and is shared without fetching it again.
     */
    public void Save_Video(final String url, final String name, final String action) {

        StringBuilder fname = new StringBuilder();
        fname.append(Environment.getExternalStorageDirectory());
        fname.append("/ZilliVideos/");
        fname.append(name);
        fname.append(".mp4");


        //uri is already in local
        boolean is_present = new File(Uri.parse(fname.toString()).getPath()).exists();

        // For "save" the toast is the only effect: ShareToAll has no "save" branch, so no intent
        // starts.
        if (is_present) {
            //File to share is already present
            if (action.equalsIgnoreCase("save")) {
                Toast.makeText(this, "Video Allready Downloaded", Toast.LENGTH_SHORT).show();
            }
            ShareToAll(action, fname);
        } else {

            // Must run before the download starts, because onProgress writes to tvDownloading and
            // the progress views this call sets. Passing false twice gives a dialog that only
            // cancel_loader closes.
            Show_loader(Act_WatchVideo.this, false, false);

            //Normal Downloading
            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                    .setReadTimeout(30_000)
                    .setConnectTimeout(30_000)
                    .build();
            // Initialized again on every download, with 30 second read and connect timeouts.
            PRDownloader.initialize(getApplicationContext(), config);

            // Start Our Downloading
            PRDownloader.download(url, Environment.getExternalStorageDirectory() + "/ZilliVideos/", name + ".mp4")
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })

                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            tvDownloading.setText("Downloading...");
                            // Percent in long arithmetic before the cast: 2,500,000 of 10,000,000
                            // bytes gives 250,000,000 / 10,000,000 = 25.
                            Show_loading_progress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                    })

                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Closes the dialog, then hands over to Scan_file, which shares only
                            // once the media scan completes. The ad dialog below waits 2 seconds
                            // before showInterstitial.
                            cancel_loader();
                            //Returning File to Scan completed Listener
                            Toast.makeText(Act_WatchVideo.this, "Video Download Successfully", Toast.LENGTH_SHORT).show();

                            Scan_file(url, name, action);

                            final ProgressDialog dialog = new ProgressDialog(Act_WatchVideo.this);
                            dialog.setMessage("Showing Ad...");
                            dialog.setCancelable(false);
                            dialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    showInterstitial();
                                }
                            }, 2000);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Removes any file left at the target path, because Save_Video treats
                            // an existing file there as a finished download and would share it.
                            Delete_file(name);

                            Toast.makeText(Act_WatchVideo.this, "Error", Toast.LENGTH_SHORT).show();
                            cancel_loader();
                        }

                    });

        }
    }

    private void ShareToAll(String action, StringBuilder fname) {
        if (action.equalsIgnoreCase("ShareWhatsapp")) {
            File file = new File(String.valueOf(fname));
            Uri uri = FileProvider.getUriForFile(Act_WatchVideo.this, getPackageName() + ".provider", file);

            final String appName = getResources().getString(R.string.app_name);
            final String appPackageName = getPackageName();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Pinning the package sends straight to that app; ActivityNotFoundException means it
            // isn't installed, and a toast reports it.
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_TEXT, appName + " \n " + ": https://play.google.com/store/apps/details?id=" + appPackageName);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

            }
        } else if (action.equalsIgnoreCase("ShareFB")) {

            File file = new File(String.valueOf(fname));
            Uri uri = FileProvider.getUriForFile(Act_WatchVideo.this, getPackageName() + ".provider", file);

            final String appName = getResources().getString(R.string.app_name);
            final String appPackageName = getPackageName();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Same pattern as the branch above, with a different pinned package and its own toast.
            share.setPackage("com.facebook.katana");
            share.putExtra(Intent.EXTRA_TEXT, appName + " \n " + ": https://play.google.com/store/apps/details?id=" + appPackageName);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_SHORT).show();

            }

        } else if (action.equalsIgnoreCase("ShareInsta")) {

            File file = new File(String.valueOf(fname));
            Uri uri = FileProvider.getUriForFile(Act_WatchVideo.this, getPackageName() + ".provider", file);

            final String appName = getResources().getString(R.string.app_name);
            final String appPackageName = getPackageName();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, appName + " \n " + ": https://play.google.com/store/apps/details?id=" + appPackageName);
            // Same targeted pattern again; the order of setPackage and putExtra doesn't matter for
            // the intent.
            share.setPackage("com.instagram.android");
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();

            }

        } else if (action.equalsIgnoreCase("shareToAll")) {

            File file = new File(String.valueOf(fname));
            Uri uri = FileProvider.getUriForFile(Act_WatchVideo.this, getPackageName() + ".provider", file);

            final String appName = getResources().getString(R.string.app_name);
            final String appPackageName = getPackageName();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, appName + " \n " + ": https://play.google.com/store/apps/details?id=" + appPackageName);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "some problem", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Must build the same path as Save_Video and Scan_file. A missing file is skipped, so this is
     * harmless to call after an error that left nothing behind.
     */
    public void Delete_file(String name) {
        String fname = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(fname + "/ZilliVideos/" + name + ".mp4");
        if (file.exists()) {
            file.delete();
        }
        if (name.equalsIgnoreCase("save")) {
        }
    }

    /**
     * Asks the media scanner to index the downloaded file so media apps can list it. The share for
     * the chosen action starts only in the completion callback, and the scanned path is turned
     * back into a FileProvider uri there.
     */
    public void Scan_file(final String url, final String name, final String action) {
        //Creating the String Array
        String[] scanPaths = new String[1];
        scanPaths[0] = Environment.getExternalStorageDirectory() + "/ZilliVideos/" + name + ".mp4";

        MediaScannerConnection.scanFile(
                this, scanPaths, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // File to share: the scanned path, as the media store's uri is no file path
                        Uri fileUri = FileProvider.getUriForFile(Act_WatchVideo.this, getPackageName() + ".provider", new File(path));

                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        if (action.equalsIgnoreCase("shareToAll")) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, APP_SHARE_LINK);
                            share.putExtra(Intent.EXTRA_STREAM, fileUri);
                            share.setType("video/*");
                            startActivity(Intent.createChooser(share, "Share Mitron Video File"));

                        } else if (action.equalsIgnoreCase("ShareWhatsapp")) {
                            Intent whatsapp_share = new Intent();
                            whatsapp_share.setAction(Intent.ACTION_SEND);
                            whatsapp_share.setPackage("com.whatsapp");
                            whatsapp_share.putExtra(Intent.EXTRA_TEXT, APP_SHARE_LINK);
                            whatsapp_share.putExtra(Intent.EXTRA_STREAM, fileUri);
                            whatsapp_share.setType("video/*");
                            // The read grant lets the receiving app open the content uri, which is
                            // private to this app's provider otherwise.
                            whatsapp_share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(whatsapp_share);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(Act_WatchVideo.this, "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
                            }

                        } else if (action.equalsIgnoreCase("ShareInsta")) {
                            // The send intent pinned to the package is the chooser's main target.
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_TEXT, APP_SHARE_LINK);
                            share.putExtra(Intent.EXTRA_STREAM, fileUri);
                            share.setPackage("com.instagram.android");

                            // A second intent with the package's own story action is added through
                            // EXTRA_INITIAL_INTENTS, so it appears as an extra choice in the
                            // chooser.
                            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                            intent.setDataAndType(fileUri, "mp4");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.instagram.android");
                            // Grants read access to that package directly, covering the uri in
                            // both intents whichever one the user picks.
                            grantUriPermission("com.instagram.android", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(share, "Share Video");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
                            try {
                                startActivity(chooserIntent);
                            } catch (Exception e) {
                                Toast.makeText(Act_WatchVideo.this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
                            }

                        } else if (action.equalsIgnoreCase("ShareFB")) {
                            // Queries the handlers for the send intent, pins the first one whose
                            // package name starts with the given prefix, starts it, and returns
                            // after that first match. When no handler matches, the loop ends
                            // without starting anything or showing a toast.
                            List<ResolveInfo> resInfo;

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, APP_SHARE_LINK);
                            shareIntent.setType("video/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
                            if (!resInfo.isEmpty()) {
                                // Share only when the Facebook app can handle the intent
                                for (ResolveInfo info : resInfo) {
                                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                                        shareIntent.setPackage(info.activityInfo.packageName);
                                        try {
                                            startActivity(shareIntent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(Act_WatchVideo.this, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                                        }
                                        return;
                                    }
                                }
                            }
                        } else if (action.equalsIgnoreCase("save")) {
                            Toast.makeText(Act_WatchVideo.this, "Video Allready Downloaded", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * i is a percent; for example 42 moves the bar to 42 and shows "42%". The null check skips
     * calls made before any Show_loader, and tvCountDownDisplay is assumed to be set together with
     * progressbar.
     */
    public void Show_loading_progress(int i) {
        if (progressbar != null) {
            progressbar.setProgress(i);
            tvCountDownDisplay.setText(String.valueOf(i) + "%");
        }
    }

    /**
     * Closes the current dialog and destroys its banner. customdialog keeps its reference
     * afterwards, so a later call cancels the same dialog again and destroys its banner again.
     */
    public void cancel_loader() {
        if (customdialog != null) {
            customdialog.cancel();
            adDialogView.destroy();
        }
    }

    /**
     * cancelOnTouchOutside allows cancel on an outside touch and cancelable allows cancel with back.
     * Both false gives a dialog only cancel_loader can close. It also fills progressbar,
     * tvCountDownDisplay and tvDownloading for the progress callbacks.
     */
    public void Show_loader(Context context, boolean cancelOnTouchOutside, boolean cancelable) {

        // Each call builds a new dialog and drops the reference to the previous one.
        customdialog = new Dialog(context);

        //this will be used to remove dialog title bar
        customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        customdialog.setContentView(R.layout.download_dialog);
        customdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Fixed width of 900 pixels; the height wraps the content.
        customdialog.getWindow().setLayout(900, WindowManager.LayoutParams.WRAP_CONTENT);

        adDialog = customdialog.findViewById(R.id.dwn_dialog);
        adDialog.setOrientation(LinearLayout.VERTICAL);
        adDialogView = new AdView(this);
        adDialogView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Uses the same ad unit as the page banner, but in the medium rectangle size.
        adDialogView.setAdUnitId(GetAdDetail.aBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        adDialog.addView(adDialogView);
        adDialogView.loadAd(adRequest);

        // These lookups must follow setContentView above, or findViewById would return null.
        progressbar = customdialog.findViewById(R.id.progressCountDown);
        tvCountDownDisplay = customdialog.findViewById(R.id.tvCountDownDisplay);
        tvDownloading = customdialog.findViewById(R.id.tvDownloading);
        if (!cancelOnTouchOutside) {
            customdialog.setCanceledOnTouchOutside(false);
        }
        if (!cancelable) {
            customdialog.setCancelable(false);
        }

        customdialog.show();
    }


    /**
     * Builds a new player for the given page. It prepares a progressive source from the item's
     * videourl, loops it, stores the player, then binds it to the row's PlayerView and starts it.
     * The caller must release the old player first, as onScrolled does through Privious_Player.
     */
    public void Set_Player(int currentPage) {
        try {
            DataItemMaster obj = data_list.get(currentPage);
            SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this.context, Util.getUserAgent(context, "Chingari"));
            // This is the MediaSource representing the media to be played.
            MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(obj.videourl));

            Log.d("resp", obj.videourl);

            player.prepare(videoSource);
            // REPEAT_MODE_ALL with a single source keeps replaying the same video.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);

            // Registers this activity so onPlayerStateChanged can show and hide p_bar while the
            // player buffers.
            player.addListener(this);
            // Kept before the view lookup, so the next page change or onDestroy releases it.
            privious_player = player;

            // This returns null when the row is not attached yet. The NullPointerException catch
            // below then ends the method, with the player prepared but not shown.
            View v = layoutManager.findViewByPosition(currentPage);


            PlayerView exo = v.findViewById(R.id.playerview);
            exo.setPlayer(player);

            TextView tv = v.findViewById(R.id.category_name);
            tv.setText("");
            // A null name throws NullPointerException here as well; the catch below then leaves
            // the player prepared but not playing.
            tv.setText(obj.name.trim());

            // Playback starts only after the player is bound to the visible view.
            player.setPlayWhenReady(true);

            swipe_count++;
            // ad_after stays 0, so the reset depends on swipe_count alone: the fifth playback
            // raises it to 5, which is above 4, and it drops back to 0.
            if (ad_after >= 0 && swipe_count > 4) {
                swipe_count = 0;
            }
        } catch (NullPointerException e) {
            // Item view is not laid out yet
        }
    }


    /**
     * Removes the listener before release so the released player can no longer change p_bar. The
     * field still refers to the released instance until Set_Player replaces it.
     */
    public void Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Pauses without releasing, so coming back can continue the same player.
     */
    @Override
    public void onPause() {
        super.onPause();
            if (privious_player != null) {
                privious_player.setPlayWhenReady(false);
            }

    }

    @Override
    public void onStop() {
        super.onStop();
            if (privious_player != null) {
                privious_player.setPlayWhenReady(false);
            }

    }

    /**
     * Frees the page banner and the Facebook interstitial before super.onDestroy, then releases
     * the current page's player. The last player is released only here, since Privious_Player runs
     * only on a page change.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }

        super.onDestroy();

        if (privious_player != null) {
            privious_player.release();
        }
    }


    /**
     * This and the other empty player callbacks below have no effect; onPlayerStateChanged is the
     * only one that acts.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Shows the spinner while buffering and hides it once ready. Other states, such as idle or
     * ended, leave its visibility as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {


    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Adds a fresh smart banner to adSpace and starts interstitial loads on AdMob, IronSource and
     * Facebook, so showInterstitial can use whichever is ready. interstitialAd is a new object on
     * every call, so the isLoading/isLoaded check always passes and a load always starts.
     */
    private void loadAds() {

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(GetAdDetail.aBanner);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adSpace.addView(adView);
        adView.loadAd(adRequest);

        //admob interstatial
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(GetAdDetail.aInt);
        //Declare LoadInterstitialAd
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {

            final AdRequest _adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd.loadAd(_adRequest);

        }

        // IronSource is initialized for both banner and interstitial units on every resume before
        // its interstitial load is requested.
        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, GetAdDetail.ironSource, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();


        // fb interstitial
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }

        fbinterstitialAd = new com.facebook.ads.InterstitialAd(this, GetAdDetail.fInt);
        // This activity is the ad listener, but its callbacks do nothing. showInterstitial
        // therefore checks isAdLoaded, and a new ad loads only when loadAds runs again on the next
        // onResume.
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbinterstitialAd.buildLoadAdConfig().withAdListener(this).build();
        fbinterstitialAd.loadAd(loadAdConfig);
    }

    /**
     * Rotates network priority with the static networkCount. At 0 the order is AdMob, then
     * Facebook, then IronSource; at 1 it is Facebook, then AdMob, then IronSource; at 2 it is
     * IronSource, then AdMob, then Facebook, and the count resets to 0. StartAppAd is the fallback
     * in every branch. For example, three calls in a row go 0 to 1 to 2 to 0, each leading with a
     * different network.
     */
    private void showInterstitial() {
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
     * Facebook interstitial callbacks; none of them acts, so errors and dismissals leave
     * everything unchanged until the next loadAds.
     */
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
