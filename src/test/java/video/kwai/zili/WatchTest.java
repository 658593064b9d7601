/*
 * Tests the video watch screen, a vertical list of video pages opened from an intent carrying the
 * video list, a start position and a frag extra. A shadow replaces MediaScannerConnection.scanFile
 * so that a saved file is reported back at once with a content uri. Helpers build numbered video
 * items, open the screen and wait for the opened page and its first player log line. They also
 * collect that log so tests can check the order of prepare and release. Saved downloads are
 * ZilliVideos/<name>.mp4 under external storage, and storage permission is granted per test where
 * a download must go ahead.
 */
package video.kwai.zili;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import video.kwai.zili.Model.DataItemMaster;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WatchTest.DeviceMediaScanner.class)
public class WatchTest {

    /**
     * red.mp4 matches the sample file in Host.DATA, which the download test compares byte for
     * byte.
     */
    private static final String RED = "http://catalog.example/media/red.mp4";
    private static final String BLUE = "http://catalog.example/media/blue.mp4";

    /**
     * Reports each scanned file back as a device's media scanner does, with a media store uri.
     */
    @Implements(MediaScannerConnection.class)
    public static class DeviceMediaScanner {
        /**
         * Calls back synchronously for each path with one fixed media uri, so a save followed by a
         * share runs on without waiting for a device scan.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.parse("content://media/external/video/media/7"));
            }
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.start(Host.DATA);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Titles follow the list index: position i is titled Video i and saves as Video i.mp4.
     */
    private static ArrayList<DataItemMaster> videos(String... urls) {
        ArrayList<DataItemMaster> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            DataItemMaster item = new DataItemMaster();
            item.name = "Video " + i;
            item.videourl = urls[i];
            list.add(item);
        }
        return list;
    }

    private static Act_WatchVideo watch(ArrayList<DataItemMaster> list, int position) {
        // The list travels as a serializable extra, with frag set to user.
        Intent intent = new Intent().putExtra("arraylist", list).putExtra("position", position).putExtra("frag", "user");
        Act_WatchVideo activity = Robolectric.buildActivity(Act_WatchVideo.class, intent).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recylerview);
        // Waiting for a player log line as well as the page makes sure the opened page has begun
        // preparing before any assertion.
        Host.runUntil(() -> pages.getLayoutManager().findViewByPosition(position) != null && !playerLog().isEmpty());
        return activity;
    }

    private static List<String> playerLog() {
        List<String> log = new ArrayList<>();
        // Keeps only the message text of player entries, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimpleExoPlayer")) {
            log.add(item.msg);
        }
        return log;
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "ZilliVideos/" + name + ".mp4");
    }

    private static void click(Act_WatchVideo activity, int position, int button) {
        RecyclerView pages = activity.findViewById(R.id.recylerview);
        // Buttons live inside the page view, so the page at that position must be laid out or
        // findViewByPosition returns null.
        pages.getLayoutManager().findViewByPosition(position).findViewById(button).performClick();
    }

    @Test
    public void playsTheOpenedVideoAndGivesEachNewPageItsOwnPlayer() {
        Act_WatchVideo activity = watch(videos(RED, BLUE, RED, BLUE, RED, BLUE), 1);
        RecyclerView pages = activity.findViewById(R.id.recylerview);
        TextView title = pages.getLayoutManager().findViewByPosition(1).findViewById(R.id.category_name);
        assertEquals("Video 1", title.getText().toString());
        // Only the opened page's video is prepared at first.
        assertEquals(List.of("prepare " + BLUE), playerLog());

        // One page-height scroll moves to the next page. The old player is released before the new
        // page prepares, giving three log lines.
        pages.scrollBy(0, pages.getHeight());
        Host.runUntil(() -> playerLog().size() == 3);
        assertEquals(List.of("prepare " + BLUE, "release", "prepare " + RED), playerLog());

        // The opening page was the first page change; the fifth shows an ad.
        for (int page = 3; page <= 5; page++) {
            // Each scroll moves exactly one page, so three scrolls reach the fifth page change.
            pages.scrollBy(0, pages.getHeight());
        }
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("Showing Ad...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void downloadSavesTheVideoOnceAndSaysSo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_WatchVideo activity = watch(videos(RED), 0);
        click(activity, 0, R.id.button_download_video_activity);
        // The download finishes off the main thread, so the toast is polled. The saved file must
        // equal the sample's bytes exactly.
        Host.runUntil(() -> ShadowToast.showedToast("Video Download Successfully"));
        assertArrayEquals(Files.readAllBytes(Host.DATA.resolve("files/media/red.mp4")), Files.readAllBytes(saved("Video 0").toPath()));

        // A second tap on a video already saved adds exactly one toast, the already-downloaded
        // one.
        int toasts = ShadowToast.shownToastCount();
        click(activity, 0, R.id.button_download_video_activity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Video Allready Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoTheServerLacksGivesErrorAndLeavesNoFile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The catalog has no such file, so the download fails with an error toast and no file
        // stays at the save path.
        Act_WatchVideo activity = watch(videos("http://catalog.example/media/missing.mp4"), 0);
        click(activity, 0, R.id.button_download_video_activity);
        Host.runUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("Video 0").exists());
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndNothingDownloads() {
        // Storage permission is not granted here, so the tap requests it instead of downloading.
        Act_WatchVideo activity = watch(videos(RED), 0);
        click(activity, 0, R.id.button_download_video_activity);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(saved("Video 0").exists());
    }

    @Test
    public void shareButtonsSendTheDownloadedFileThroughTheProvider() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = saved("Video 0");
        file.getParentFile().mkdirs();
        // A file already at the save path lets the share buttons send it without downloading; its
        // three bytes are never read.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Act_WatchVideo activity = watch(videos(RED), 0);
        // The provider uri percent-encodes the space in the file name.
        Uri uri = Uri.parse("content://video.kwai.zili.provider/external/ZilliVideos/Video%200.mp4");

        int[] buttons = {R.id.button_share_video_activity, R.id.button_whatsapp_video_activity,
                R.id.button_insta_video_activity, R.id.button_fb_video_activity};
        // The general share button targets no package; the other three each target their app's
        // package, in button order.
        String[] packages = {null, "com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, 0, buttons[i]);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(packages[i], sent.getPackage());
        }

        // checkActivities makes starting an intent fail when no activity resolves it, so the
        // package-targeted share shows its not-installed toast instead.
        shadowOf(app).checkActivities(true);
        click(activity, 0, R.id.button_whatsapp_video_activity);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOfAFreshDownloadSendsTheScannedFile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Act_WatchVideo activity = watch(videos(BLUE), 0);
        // With no file saved, sharing first downloads the video and then has it scanned. The
        // chooser's send intent carries the provider uri, not the scanner's media uri.
        click(activity, 0, R.id.button_share_video_activity);
        Host.runUntil(() -> saved("Video 0").exists() && shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://video.kwai.zili.provider/external/ZilliVideos/Video%200.mp4"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
