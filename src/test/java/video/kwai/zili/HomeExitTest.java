/*
 * Runs the home and exit screens in Robolectric, each test starting the local catalogue server
 * afresh from the shipped data through Host.start. Screens are built with
 * Robolectric.buildActivity, and their navigation is checked through the shadow's queue of started
 * intents. The exit grid test drives the main looper with Host.runUntil until the server's answer
 * has filled the list.
 */
package video.kwai.zili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import video.kwai.zili.Ads.GetAdDetail;

@RunWith(RobolectricTestRunner.class)
public class HomeExitTest {

    @Before
    public void setUp() throws Exception {
        Host.start(Host.DATA);
    }

    @Test
    public void exitListsMoreAppsAndOpensTheTappedOnesStorePage() {
        Act_Exit exit = Robolectric.buildActivity(Act_Exit.class).setup().get();
        GridView grid = exit.findViewById(R.id.grid_apps);
        // Two entries is the number the shipped data returns for the exit screen's category; the
        // test waits for them.
        Host.runUntil(() -> grid.getAdapter().getCount() == 2);
        // The row view is built from the adapter directly to read the first entry's name.
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.appName);
        assertEquals("Quiz Master", first.getText().toString());

        // Taps the second entry, so its package id ends up in the store link.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=example.cricketlive", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitYesAndNoBothLeaveTheQuestion() {
        Act_Exit yes = Robolectric.buildActivity(Act_Exit.class).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        // Both answers only need isFinishing; the check does not tell finishAffinity apart from
        // finish.
        assertTrue(yes.isFinishing());

        Act_Exit no = Robolectric.buildActivity(Act_Exit.class).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
    }

    @Test
    public void homeOpensItsThreeScreensAndBackAsksToExit() {
        Act_Home home = Robolectric.buildActivity(Act_Home.class).setup().get();
        home.findViewById(R.id.btn_videos).performClick();
        // next takes the oldest started intent off the queue, so each assertion sees only the
        // intent from the click just before it.
        assertEquals(Act_Main.class.getName(), next(home));
        home.findViewById(R.id.btn_status).performClick();
        assertEquals(Act_StatusSaver.class.getName(), next(home));
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Act_Privacy.class.getName(), next(home));
        home.onBackPressed();
        assertEquals(Act_Exit.class.getName(), next(home));
    }

    private static String next(android.app.Activity activity) {
        // Returns the intent's target class name, so a test fails on a null here when no screen
        // was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void interstitialsRotateAndFallBackToStartApp() {
        // Act_Main is set up before its static showInterstitial is called, and the log is cleared
        // so that only these calls' entries are counted.
        Robolectric.buildActivity(Act_Main.class).setup();
        ShadowLog.clear();
        // After three calls networkCount reads 1, then 2, then 0 again.
        int[] expected = {1, 2, 0};
        for (int count : expected) {
            Act_Main.showInterstitial();
            assertEquals(count, GetAdDetail.networkCount);
        }
        // Each of the three calls logs once under the StartAppAd tag.
        assertEquals(3, ShadowLog.getLogsForTag("StartAppAd").size());
    }
}
