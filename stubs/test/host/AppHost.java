// Stand-in for the device that hosts the app (see README): the start command. It starts the
// promoted-apps server stand-in on this machine, points ads.example at it by the JVM's proxy
// setting, opens FirstActivity under Robolectric as the launcher would and prints what the home
// screen shows. The tests use its serve and idleUntil for the same part.
package host;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.talrezo.twicemusiclyrics_kpopoffline.FirstActivity;
import com.talrezo.twicemusiclyrics_kpopoffline.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AdServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    public static void main(String[] args) throws IOException {
        HttpServer server = serve(AdServer.rows(Paths.get("stubs/data/main.txt")),
                AdServer.rows(Paths.get("stubs/data/exit.txt")));
        Result result = JUnitCore.runClasses(AppHost.class);
        server.stop(0);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the server stand-in with these rows and points ads.example at it. */
    public static HttpServer serve(String mainRows, String exitRows) throws IOException {
        HttpServer server = AdServer.start(0, mainRows, exitRows, Paths.get("stubs/data/icon"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper, in steps of 100 ms, until done holds or about ten seconds pass. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    @Test
    public void start() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        System.out.println(activity.getString(R.string.app_name));
        idleUntil(() -> activity.adListView.getAdapter() != null);
        ListAdapter adapter = activity.adListView.getAdapter();
        int rows = adapter == null ? 0 : adapter.getCount();
        View[] views = new View[rows];
        for (int i = 0; i < rows; i++) {
            views[i] = adapter.getView(i, null, activity.adListView);
        }
        idleUntil(() -> Arrays.stream(views)
                .allMatch(v -> ((ImageView) v.findViewById(R.id.imgAdImage)).getDrawable() != null));
        System.out.println("Promoted apps (" + rows + "):");
        for (View view : views) {
            System.out.println("  " + ((TextView) view.findViewById(R.id.txtAdText)).getText()
                    + (((ImageView) view.findViewById(R.id.imgAdImage)).getDrawable() != null ? "  [icon]" : "  [no icon]"));
        }
        System.out.println("Buttons: " + text(activity, R.id.txtGoSongs) + " | " + text(activity, R.id.txtGoShare)
                + " | " + text(activity, R.id.txtGoRate));
    }

    static CharSequence text(FirstActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
