/*
 * Tests the menu activity opened from the launcher intent against a local backend whose URL goes
 * into the "veda.backend" system property. One test checks the grid's entries and its footer row.
 * The other checks that the menu request stores the restricted features and the pay-option flag in
 * default preferences and reports a status to its holder. That test replaces the backend during
 * the run through useBackend, which is how it supplies other data or none.
 */
package com.alridex.veda.menu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.SchoolBackend;
import com.alridex.noble.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Robolectric resets the application for each test, so these fields are built fresh for every
     * test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private HttpServer server;

    @Before
    public void startBackend() throws Exception {
        useBackend(SchoolBackend.start(0));
    }

    @After
    public void stopBackend() {
        server.stop(0);
        // Clearing the property keeps this backend's address from reaching the next test.
        System.clearProperty("veda.backend");
    }

    /**
     * Swaps both the server and the property together, so stopBackend always stops the current
     * server.
     */
    private void useBackend(HttpServer backend) {
        server = backend;
        System.setProperty("veda.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Polls for up to 5 s, idling the main looper so posted replies run; the test fails if the
     * condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MenuActivity launch() {
        // The package's launch intent, so the screen starts as it would from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsTheMenuGridThenTheFooter() {
        // The grid is the first child of the activity's content root.
        RecyclerView grid = (RecyclerView) ((ViewGroup) launch().findViewById(android.R.id.content)).getChildAt(0);
        // 32 items, with the footer at the last position, 31.
        assertEquals(32, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Complaint", ((TextView) first.findViewById(R.id.tvMenuName)).getText().toString());
        assertEquals("Tap to open", ((TextView) first.findViewById(R.id.tvMenuDesc)).getText().toString());

        // The footer is bound only after scrolling, so its holder would otherwise be null.
        grid.scrollToPosition(31);
        shadowOf(getMainLooper()).idle();
        View footer = grid.findViewHolderForAdapterPosition(31).itemView;
        assertEquals(View.VISIBLE, footer.findViewById(R.id.vedaContactUs).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.bruneiContactUs).getVisibility());
        assertTrue(((ImageView) footer.findViewById(R.id.vedaSupportImage)).getDrawable() != null);
    }

    @Test
    public void menuDisplayRequestStoresTheRestrictionsAndTellsTheHolder() throws Exception {
        MenuActivity activity = launch();
        // The request the activity sends on launch writes restrictedmenulist when its reply
        // arrives.
        await(() -> prefs.contains("restrictedmenulist"));
        assertEquals("[\"melderel\",\"blog\"]", prefs.getString("restrictedmenulist", null));
        // With melderel restricted, the pay option is turned off.
        assertFalse(prefs.getBoolean("payOptionControlFromRestrictMenu", true));

        // a school that restricts neither melderel nor account keeps the pay option
        Path data = Files.createTempDirectory("menu");
        // A menu.json in a temporary directory replaces the backend's default restrictions.
        Files.writeString(data.resolve("menu.json"), "{\"restrictedFeatures\":{\"1\":[\"blog\"]}}");
        server.stop(0);
        useBackend(SchoolBackend.start(0, data));
        // A one-element array lets the lambda store the status it receives.
        String[] status = new String[1];
        new MenuDisplayRequest().menuDisplayRequest(activity, (s, message) -> status[0] = s);
        await(() -> status[0] != null);
        // A successful reply reports "true" to the holder.
        assertEquals("true", status[0]);
        assertEquals("[\"blog\"]", prefs.getString("restrictedmenulist", null));
        assertTrue(prefs.getBoolean("payOptionControlFromRestrictMenu", false));

        // no backend: the holder hears "false"
        server.stop(0);
        // Reset so the wait below sees only the second call's status.
        status[0] = null;
        new MenuDisplayRequest().menuDisplayRequest(activity, (s, message) -> status[0] = s);
        await(() -> status[0] != null);
        assertEquals("false", status[0]);
    }
}
