/*
 * Checks the launch screen against the local catalogue server that Host starts. Most tests use the
 * shipped data folder; others restart the server on a temporary copy of it with one file
 * rewritten. Tests wait on asynchronous answers with Host.runUntil, and read started screens,
 * dialogs, toasts and stored preferences through Robolectric shadows. Network loss is simulated by
 * clearing the shadow ConnectivityManager's active network before the screen starts.
 */
package video.kwai.zili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import video.kwai.zili.Ads.GetAdDetail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        Host.start(Host.DATA);
    }

    /**
     * setup runs the activity through create, start and resume.
     */
    private static Act_Launcher launch() {
        return Robolectric.buildActivity(Act_Launcher.class).setup().get();
    }

    /**
     * A data folder like the shipped one with one file's text replaced.
     */
    private static Path dataWith(String fileName, String text) throws Exception {
        // Copies all three data files so that the server finds a full set apart from the one being
        // replaced.
        Path data = Files.createTempDirectory("data");
        for (String name : new String[]{"videos.tsv", "apps.tsv", "adids.tsv"}) {
            Files.copy(Host.DATA.resolve(name), data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        // Overwrites the copied file, so only that file differs from the shipped data.
        Files.writeString(data.resolve(fileName), text);
        return data;
    }

    @Test
    public void showsThePromotedEntryAndOpensItsStorePage() {
        Act_Launcher activity = launch();
        TextView name = activity.findViewById(R.id.ad_text);
        ImageView image = activity.findViewById(R.id.ad_image);
        // The last entry of the answer is the promoted one; its icon is the server's teal square.
        Host.runUntil(() -> name.getText().length() > 0 && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(0, 150, 136));
        // The promoted entry's name appears only after the server's answer has been applied.
        assertEquals("Cricket Live", name.getText().toString());

        // ad_block is the tap target for the whole promoted entry.
        activity.findViewById(R.id.ad_block).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=example.cricketlive", store.getDataString());
    }

    @Test
    public void anAnswerWithoutEntriesShowsItsMessage() throws Exception {
        // An apps file with only its header row leaves no entries, so the server answers with its
        // message instead.
        Host.start(dataWith("apps.tsv", "category\tvid_url\tsubcategory\tsubcategory_icon\n"));
        launch();
        Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text comes from the server's answer.
        assertEquals("No apps in category zili", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storesThePackagesAdIdsAndLoadsThemAfterResume() {
        Act_Launcher activity = launch();
        SharedPreferences prefs = activity.getSharedPreferences(Act_Launcher.MyPref, Context.MODE_PRIVATE);
        // The banner key is waited on as the sign that the ad id answer has been stored, and the
        // other keys are then read.
        Host.runUntil(() -> prefs.contains(Act_Launcher.amBanner));
        assertEquals("zili-interstitial", prefs.getString(Act_Launcher.amInt, null));
        assertEquals("zili-fb-rewarded", prefs.getString(Act_Launcher.fbReward, null));

        // Waits for the static ad id fields to fill, which the test name ties to the resume after
        // storage.
        Host.runUntil(() -> !GetAdDetail.aBanner.isEmpty());
        assertEquals("zili-banner", GetAdDetail.aBanner);
        assertEquals("zili-rewarded", GetAdDetail.aNative);
        assertEquals("zili-app-id", GetAdDetail.ironSource);
    }

    @Test
    public void testModeStoresTheTestingAppsIds() throws Exception {
        String ids = new String(Files.readAllBytes(Host.DATA.resolve("adids.tsv")));
        // Flips the package's flag column from false to true, which makes the server return the
        // test ids.
        Host.start(dataWith("adids.tsv", ids.replace("video.kwai.zili\tfalse", "video.kwai.zili\ttrue")));
        Act_Launcher activity = launch();
        SharedPreferences prefs = activity.getSharedPreferences(Act_Launcher.MyPref, Context.MODE_PRIVATE);
        Host.runUntil(() -> prefs.contains(Act_Launcher.amBanner));
        assertEquals("test-banner", prefs.getString(Act_Launcher.amBanner, null));
    }

    @Test
    public void startOpensHomeShowsAnInterstitialAndCloses() {
        Act_Launcher activity = launch();
        // Cleared so that only the log entry from the Start click is counted.
        ShadowLog.clear();
        clickStart(activity);
        assertEquals(Act_Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // One click moves the shared network counter from 0 to 1.
        assertEquals(1, GetAdDetail.networkCount);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        // The launcher finishes itself after starting home.
        assertTrue(activity.isFinishing());
    }

    /**
     * The start button has no id; the layout wires it to gonext.
     */
    private static void clickStart(Act_Launcher activity) {
        // getTouchables walks the content view; every touchable Button with the text "Start" is
        // clicked.
        for (View view : activity.findViewById(android.R.id.content).getTouchables()) {
            if (view instanceof Button && "Start".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
    }

    @Test
    public void withoutNetworkAsksForItAndGamezopSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ApplicationClass.isNetworkConnected return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        Act_Launcher activity = launch();
        // The network dialog appears during launch, before any tap.
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Internet Connection is Needed to Watch"));

        activity.findViewById(R.id.iv_gamezop).performClick();
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Internet Connection is Needed to Play Games"));
        // Without a network the games tap only shows the dialog and starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the AlertDialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void gamezopOpensTheGamesPageAndQurekaTheQuiz() {
        Act_Launcher activity = launch();
        activity.findViewById(R.id.iv_gamezop).performClick();
        Intent games = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_Gamezop.class.getName(), games.getComponent().getClassName());
        // The games screen is built from the captured intent, so it sees exactly what the launcher
        // sent.
        Act_Gamezop gamezop = Robolectric.buildActivity(Act_Gamezop.class, games).setup().get();
        // Act_Gamezop sets its WebView as the whole content view, which makes it the content
        // frame's first child.
        WebView webView = (WebView) ((ViewGroup) gamezop.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Act_Gamezop.GAMEZOP_URL, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.iv_qureka).performClick();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        // Matches the quiz link that ApplicationClass.goQureka opens.
        assertEquals("https://quiz-host.example/", quiz.getDataString());
    }

    @Test
    public void backOpensTheExitScreen() {
        Act_Launcher activity = launch();
        // Back opens the exit question screen.
        activity.onBackPressed();
        assertEquals(Act_Exit.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
