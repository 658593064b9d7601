package video.kwai.zili;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import catalog.CatalogServer;
import video.kwai.zili.Ads.GetAdDetail;

/**
 * The host's part that Robolectric leaves out: the catalogue server replacement reached through
 * the JVM's http proxy setting, Picasso's content provider, and running the main looper while
 * background work answers.
 */
final class Host {
    static final Path DATA = Paths.get("stubs/server/data");
    private static CatalogServer server;

    private Host() {
    }

    /**
     * Serves data on 127.0.0.1 for every http address the app calls, sets up Picasso's provider,
     * and starts the shared ad counters and FileProvider's roots afresh as a new process would (each
     * test has its own external storage folder). Frames are drawn only as the clock moves, so the
     * launch screen's endless pulse does not hold up the looper.
     */
    static void start(Path data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new CatalogServer(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowChoreographer.setPaused(true);
        GetAdDetail.adCount = 0;
        GetAdDetail.adScroll = 0;
        GetAdDetail.networkCount = 0;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds, moving its clock on as
     * time passes.
     */
    static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Scrolls the list to position and returns that row once it is laid out.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The title of a video row.
     */
    static String title(View row) {
        return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }
}
