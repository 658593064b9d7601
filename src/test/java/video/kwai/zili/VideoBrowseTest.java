/*
 * Drives the main activity's video list, the category screens, the drawer, storage permission
 * handling and the privacy screen against the data that Host.start serves. Tests check adapter
 * rows, started intents, dialogs and ad log entries. Lists load asynchronously, so each test polls
 * with Host.runUntil before asserting. answering starts a local server with a fixed status and
 * body and sets the http.proxyPort system property to its port; callers stop it in a finally
 * block. slide finishes the drawer animation by hand.
 */
package video.kwai.zili;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import video.kwai.zili.Ads.GetAdDetail;
import video.kwai.zili.Fragment.Frag_Category;
import video.kwai.zili.Model.DataItemMaster;

@RunWith(RobolectricTestRunner.class)
public class VideoBrowseTest {

    @Before
    public void setUp() throws Exception {
        // Row and category counts asserted below, such as eight rows and twenty-three categories,
        // come from the data this starts with.
        Host.start(Host.DATA);
    }

    @Test
    public void allVideosListsTheServersVideosWithAdRowsAndOpensTheTappedOne() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_view_popular_fragment);
        // Eight videos less two filtered titles, and an ad row after every three.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("Punjabi Beat", Host.title(Host.row(list, 2)));
        // With six videos and an ad after every three, rows run v0, v1, v2, ad, v3, v4, v5, ad.
        // Row 3 is therefore the first ad, whose first child is a banner with the native unit id.
        AdView ad = (AdView) ((ViewGroup) Host.row(list, 3)).getChildAt(0);
        assertEquals(GetAdDetail.aNative, ad.getAdUnitId());
        View lohri = Host.row(list, 4);
        assertEquals("Lohri Nights", Host.title(lohri));

        // The watch intent carries the six videos without ad rows. It also carries the tapped
        // video's index: adapter row 4 minus the one ad row above it gives position 3.
        lohri.performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_WatchVideo.class.getName(), watch.getComponent().getClassName());
        List<?> videos = (List<?>) watch.getSerializableExtra("arraylist");
        assertEquals(6, videos.size());
        assertEquals(3, watch.getIntExtra("position", -1));
        assertEquals("Lohri Nights", ((DataItemMaster) videos.get(3)).name);
    }

    @Test
    public void tryAgainReloadsTheWholeList() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_view_popular_fragment);
        Host.runUntil(() -> list.getAdapter().getItemCount() == 8);
        main.findViewById(R.id.button_try_again).performClick();
        // The reload keeps all eight videos and still adds an ad after each three: 8 + 2 = 10.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aReloadThatFailsLeavesNoRowsOfTheClearedList() throws Exception {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_view_popular_fragment);
        // Waiting for laid-out children, not just the adapter count, lets the later zero checks
        // show that rows were really removed.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() > 0);
        Act_Video video = Robolectric.buildActivity(Act_Video.class, new Intent().putExtra("categoryname", "Love")).setup().get();
        RecyclerView videoList = video.findViewById(R.id.recycle_view_popular_fragment);
        // The Love category screen lays out two rows before its reload.
        Host.runUntil(() -> videoList.getChildCount() == 2);

        // From here on, requests get status 500 with an empty body, so both reloads fail after
        // their lists are cleared.
        HttpServer down = answering(500, "");
        try {
            SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refreshl_popular_fragment);
            main.findViewById(R.id.button_try_again).performClick();
            video.LoadingAll();
            // Both spinners stopping marks both failed loads as finished; only then are the empty
            // child counts meaningful.
            Host.runUntil(() -> !refresh.isRefreshing() && !video.swipe_refreshl_popular_fragment.isRefreshing());
            assertEquals(0, list.getChildCount());
            assertEquals(0, videoList.getChildCount());
        } finally {
            down.stop(0);
        }
    }

    /**
     * Points the app at a server that gives every request this status and body.
     */
    private static HttpServer answering(int status, String text) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back after start.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // HttpServer treats a length of 0, as for the empty body, as chunked; the exchange
            // still ends with no body bytes.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so the client does not wait for more bytes.
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    @Test
    public void anAnswerThatIsNotJsonLeavesTheListAndHidesTheSpinner() throws Exception {
        // A 200 reply with an HTML body cannot be parsed as JSON. The spinner hiding shows the
        // load ended anyway, with no rows added.
        HttpServer html = answering(200, "<html>busy</html>");
        try {
            Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
            View spinner = main.findViewById(R.id.next_loading);
            Host.runUntil(() -> spinner.getVisibility() == View.GONE);
            RecyclerView list = main.findViewById(R.id.recycle_view_popular_fragment);
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void categoriesOpenTheirOwnListsWhichReloadAndOpenTheWatchScreen() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        Host.runUntil(() -> main.findViewById(R.id.recycle_view_category) != null);
        RecyclerView names = main.findViewById(R.id.recycle_view_category);
        assertEquals(23, names.getAdapter().getItemCount());
        // Row 2 of the category grid is Love; its card starts the category screen with the name in
        // the categoryname extra.
        Host.row(names, 2).findViewById(R.id.card_view_item).performClick();
        Intent love = shadowOf(main).getNextStartedActivity();
        assertEquals("Love", love.getStringExtra("categoryname"));

        Act_Video video = Robolectric.buildActivity(Act_Video.class, love).setup().get();
        RecyclerView list = video.findViewById(R.id.recycle_view_popular_fragment);
        Host.runUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Pehla Pyaar", Host.title(Host.row(list, 1)));
        // A loading row stands for the next page while it loads.
        video.articleAdapter.addLoadingView();
        Host.runUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(Host.row(list, 2) instanceof ProgressBar);
        video.articleAdapter.removeLoadingView();
        // The swipe reload takes every title, the filtered one too.
        video.LoadingAll();
        // The wait also needs the swipe spinner off, so the four rows seen during the loading-row
        // step cannot end it early.
        Host.runUntil(() -> list.getAdapter().getItemCount() == 4 && !video.swipe_refreshl_popular_fragment.isRefreshing());
        Host.row(list, 0).performClick();
        Intent watch = shadowOf(video).getNextStartedActivity();
        assertEquals(Act_WatchVideo.class.getName(), watch.getComponent().getClassName());

        // A second category loads its own list, with a different second title from the Love
        // screen's.
        Intent punjabi = new Intent().putExtra("categoryname", "Punjabi");
        Act_Video other = Robolectric.buildActivity(Act_Video.class, punjabi).setup().get();
        RecyclerView otherList = other.findViewById(R.id.recycle_view_popular_fragment);
        Host.runUntil(() -> otherList.getAdapter().getItemCount() == 2);
        assertEquals("Lohri Nights", Host.title(Host.row(otherList, 1)));
    }

    @Test
    public void aCategoryScreenDestroysItsOldBannerOnReturnAndDropsItsReceiverWhenClosed() {
        Intent love = new Intent().putExtra("categoryname", "Love");
        ActivityController<Act_Video> screen = Robolectric.buildActivity(Act_Video.class, love).setup();
        ShadowLog.clear();
        // A pause and resume after setup leaves exactly one AdView log entry, from the old banner
        // torn down on return.
        screen.pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        // After a full close, no receiver answers the download-complete broadcast.
        screen.pause().stop().destroy();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).isEmpty());
    }

    @Test
    public void everyThirdCategoryOpeningShowsAnInterstitial() {
        Intent love = new Intent().putExtra("categoryname", "Love");
        Robolectric.buildActivity(Act_Video.class, love).setup();
        Robolectric.buildActivity(Act_Video.class, love).setup();
        ShadowLog.clear();
        // The log is cleared just before the third opening, so the ad counts below belong to it
        // alone.
        Robolectric.buildActivity(Act_Video.class, love).setup();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Showing Ad...", shadowOf(dialog).getMessage().toString());
        assertEquals(0, ShadowLog.getLogsForTag("StartAppAd").size());
        // The interstitial is logged only after the progress dialog has shown for a delay; 2.5
        // seconds of looper time dismisses the dialog and logs one ad.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void drawerShowsThePagesStartsItsIntentsAndBackClosesItFirst() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        NavigationView drawerMenu = main.findViewById(R.id.nav_view);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Choosing the gallery drawer item swaps in the category fragment and also selects the
        // dashboard tab, keeping the two menus in step.
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        Host.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Frag_Category);
        assertEquals(R.id.navigation_dashboard, navigation.getSelectedItemId());

        // Rate, share and more each start one intent, taken here in the order the items were
        // chosen.
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("https://play.google.com/store/apps/details?id=video.kwai.zili", shadowOf(main).getNextStartedActivity().getDataString());
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=video.kwai.zili"));
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Zili+Apps", shadowOf(main).getNextStartedActivity().getDataString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer icon opens the drawer; slide lets its animation finish before visibility is
        // checked.
        main.findViewById(R.id.iv_drawer).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        // The first back press only closes the open drawer and the activity keeps running. The
        // second, with the drawer shut, starts the home activity and finishes this one.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals(Act_Home.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRefusedStoragePermissionIsAskedAgainOnlyWhileItsPromptCanShow() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED};
        // A refusal under request code 2 while the rationale flag is false requests nothing. Once
        // the flag is true, the same refusal asks for the permission again.
        main.onRequestPermissionsResult(2, storage, refused);
        assertNull(shadowOf(main).getLastRequestedPermission());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(2, storage, refused);
        assertArrayEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Robolectric draws no frames, and the drawer slides in its draw pass: this runs that pass after
     * the slide's time is up.
     */
    private static void slide(DrawerLayout drawer) {
        // Each round moves the looper clock a second and then calls computeScroll, which applies
        // whatever position the drawer's settling has reached by then.
        for (int frame = 0; frame < 2; frame++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            drawer.computeScroll();
        }
        // Runs work posted as the slide ends, so drawer visibility reflects the finished slide.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void privacyShowsThePolicyAndBackGoesHomeWithAnInterstitial() {
        Act_Privacy privacy = Robolectric.buildActivity(Act_Privacy.class).setup().get();
        WebView page = privacy.findViewById(R.id.webV);
        // The policy page is loaded into the web view when the screen is created.
        assertEquals("https://policy-host.example/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        ShadowLog.clear();
        // Back starts the home activity, leaves GetAdDetail.networkCount at 1, logs one
        // interstitial and finishes the screen.
        privacy.findViewById(R.id.backbtn).performClick();
        assertEquals(Act_Home.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, GetAdDetail.networkCount);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        assertTrue(privacy.isFinishing());
    }
}
