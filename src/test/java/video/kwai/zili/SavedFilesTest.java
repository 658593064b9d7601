/*
 * Exercises the two screens that read video files from external storage: the downloads tab of the
 * main activity and the status saver activity. Each test first uses put to copy the sample clip
 * from the test data into external storage. It then builds the activity and polls with
 * Host.runUntil until the lists fill. The downloads test holds back the background folder scan by
 * swapping the AsyncTask executor, so it can see the grid still empty before the scan's rows reach
 * the main thread. statusList reaches a status page through the tag a view pager gives its
 * fragment.
 */
package video.kwai.zili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The downloads tab and the status saver, both over files in external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; put and the other tests rely on Host.DATA holding
        // files/media/red.mp4.
        Host.start(Host.DATA);
    }

    /**
     * Creates any missing parent folders before copying. Files.copy without a replace option
     * throws if the target exists, so each path can be put only once per test.
     */
    private static File put(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.copy(Host.DATA.resolve("files/media/red.mp4"), file.toPath());
        return file;
    }

    @Test
    public void downloadsTabListsSavedVideosPlaysTheTappedOneAndSharesIt() throws Exception {
        File file = put("ZilliVideos/Sunrise.mp4");
        List<Runnable> scans = new ArrayList<>();
        // Queued AsyncTask work lands in scans instead of running, so the test decides when the
        // folder scan happens.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        // Waits for both the tab's list to be inflated and the scan to be queued; running scans
        // any earlier could find nothing queued.
        Host.runUntil(() -> main.findViewById(R.id.rl_downloaded_video_list) != null && !scans.isEmpty());
        RecyclerView list = main.findViewById(R.id.rl_downloaded_video_list);
        // The folder scan, run here in place of its background thread, leaves the grid's rows to
        // the main thread.
        scans.forEach(Runnable::run);
        // Zero here, just after the scan ran, shows that the scan runnable itself adds no rows.
        assertEquals(0, list.getAdapter().getItemCount());
        Host.runUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = Host.row(list, 0);
        assertEquals("Sunrise", Host.title(row));

        // Tapping the row body opens the full-screen player. The player is then built from that
        // very intent to check that it starts on the file's absolute path.
        row.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_FullScreen.class.getName(), play.getComponent().getClassName());
        Act_FullScreen fullScreen = Robolectric.buildActivity(Act_FullScreen.class, play).setup().get();
        assertEquals("Sunrise", ((TextView) fullScreen.findViewById(R.id.tv_title)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) fullScreen.findViewById(R.id.video_view));
        assertEquals(file.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Clearing the log first makes the single ad log entry checked below belong to the share
        // tap alone.
        ShadowLog.clear();
        // Tapping iv_play starts a chooser wrapping a send intent whose stream is the file's
        // absolute path parsed as a uri.
        row.findViewById(R.id.iv_play).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(file.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void statusSaverListsStatusesByKindAndSavesTheTappedOne() throws Exception {
        // One image and one video go into the statuses folder; each must show on its own tab and
        // nowhere else.
        put("WhatsApp/Media/.Statuses/morning.jpg");
        put("WhatsApp/Media/.Statuses/dance.mp4");
        Act_StatusSaver saver = Robolectric.buildActivity(Act_StatusSaver.class).setup().get();
        TabLayout tabs = saver.findViewById(R.id.tabs);
        assertEquals("Image", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Video", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        RecyclerView images = statusList(saver, 0);
        // Each tab's list fills asynchronously, so its count is polled rather than read once.
        Host.runUntil(() -> images.getAdapter().getItemCount() == 1);
        assertEquals("morning.jpg", Host.title(Host.row(images, 0)));
        RecyclerView videos = statusList(saver, 1);
        Host.runUntil(() -> videos.getAdapter().getItemCount() == 1);
        View dance = Host.row(videos, 0);
        assertEquals("dance.mp4", Host.title(dance));

        // Tapping a status copies it to StatusSaver under external storage and toasts where it
        // went.
        dance.performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "StatusSaver/dance.mp4");
        assertTrue(copy.isFile());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status saved to "));
    }

    @Test
    public void statusSaverWithoutStatusesShowsEmptyTabs() {
        Act_StatusSaver saver = Robolectric.buildActivity(Act_StatusSaver.class).setup().get();
        // With no statuses folder at all, both pages still build and show zero rows.
        assertEquals(0, statusList(saver, 0).getAdapter().getItemCount());
        assertEquals(0, statusList(saver, 1).getAdapter().getItemCount());
    }

    /**
     * The list of a status page, once its fragment has made it.
     */
    private static RecyclerView statusList(Act_StatusSaver saver, int page) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so rebuilding that tag finds the page without touching the adapter.
        String tag = "android:switcher:" + R.id.vpStatuses + ":" + page;
        // The pager makes page fragments and their views lazily, so the lookup is retried until
        // both exist. After that, the final lookup cannot return null.
        Host.runUntil(() -> {
            Fragment fragment = saver.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        return saver.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rl_downloaded_video_list);
    }
}
