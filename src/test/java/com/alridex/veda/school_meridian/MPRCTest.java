/*
 * Tests the report-card list activity against a local backend set through ApiClient's property,
 * with user, class, key and student id seeded in preferences. start launches the activity; loaded
 * then idles until the list has an adapter or the no-data view shows. Rows are tapped through the
 * list's item click, and the started intent's extras are read, using reflection for model fields.
 * Tests stop the server and null it mid-run to check the cached and offline paths, so tearDown
 * stops it only if it is still set. A further test covers the notice dialog shown from local
 * broadcasts.
 */
package com.alridex.veda.school_meridian;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.noble.R;
import com.alridex.veda.retrofit.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.SchoolBackend;

@RunWith(RobolectricTestRunner.class)
public class MPRCTest {
    private HttpServer server;
    /**
     * Default preferences shared with the activity; the reply cache is stored under "mprcResponse"
     * plus the user name.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = SchoolBackend.start(0);
        System.setProperty(ApiClient.BACKEND_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // apply updates the in-memory values at once, so the activity started next already reads
        // them; studentId decides which reply the backend gives.
        prefs.edit().putString("primaryColor", "#1565C0").putString("userName", "ram")
                .putString("app_user_id", "7").putString("class", "8").putString("publicKey", "k")
                .putString("studentId", "S-101").apply();
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.BACKEND_SETTING);
        // The null check matters because some tests stop the server themselves and clear the
        // field.
        if (server != null) server.stop(0);
    }

    private static ActivityController<MPRC> start() {
        ActivityController<MPRC> c = Robolectric.buildActivity(MPRC.class,
                new Intent(RuntimeEnvironment.getApplication(), MPRC.class)).setup();
        // Idling runs the work posted during launch, such as showing the cached list.
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /** Idles the main looper until the list has rows or the no-data view shows, for at most 5 s. */
    private static MPRC loaded(ActivityController<MPRC> c) throws InterruptedException {
        MPRC a = c.get();
        // Breaks as soon as either result is present, or gives up after 5 s without failing; the
        // checks that follow decide the outcome.
        for (long end = SystemClock.uptimeMillis() + 5000; SystemClock.uptimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (list(a).getAdapter() != null || a.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE) break;
        }
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static ListView list(MPRC a) {
        return a.findViewById(R.id.mprcListView);
    }

    private static String row(MPRC a, int position) {
        return ((TextView) list(a).getChildAt(position).findViewById(R.id.mprcHeadingTV)).getText().toString();
    }

    /**
     * Clicks through the list, as a user tap would, then returns the started intent or null.
     */
    private static Intent click(MPRC a, int position) {
        ListView l = list(a);
        l.performItemClick(l.getChildAt(position), position, l.getItemIdAtPosition(position));
        return shadowOf(a).getNextStartedActivity();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so fields inherited from a
        // superclass are not found.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void fetchesCachesListsAndOpensEachKindOfRow() throws Exception {
        MPRC a = loaded(start());
        // The loading dialog is dismissed once the reply is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, list(a).getAdapter().getCount());
        assertEquals("First MPRC", row(a, 0));
        assertEquals("Second MPRC", row(a, 2));
        assertEquals("Report Card", a.getTitle().toString());
        String cached = prefs.getString("mprcResponseram", "");
        // The full JSON reply is cached, and its status is "true".
        assertEquals("true", new org.json.JSONObject(cached).getString("status"));

        Intent normal = click(a, 2);
        assertEquals(MPRC_Detail.class.getName(), normal.getComponent().getClassName());
        // The tapped row's model is passed with its heading, here "Second MPRC" at position 2.
        assertEquals("Second MPRC", field(normal.getSerializableExtra("periodicMprc"), "mprc"));
        assertEquals(2, normal.getIntExtra("position", -1));
        // All headings go along in list order, terminal ones included.
        assertEquals(Arrays.asList("First MPRC", "First Terminal", "Second MPRC"), normal.getSerializableExtra("mprcHeadingsList"));
        Map<?, ?> chapters = (Map<?, ?>) normal.getSerializableExtra("chapterHashMap");
        // The chapter map is keyed by heading, each with its own list of chapters.
        assertEquals(Arrays.asList("Sets", "Algebra", "Force"), chapters.get("First MPRC"));
        assertEquals(Arrays.asList("Geometry"), chapters.get("Second MPRC"));

        // Row 1 is a terminal result, which opens a different screen than a normal row.
        Intent terminal = click(a, 1);
        assertEquals(MPRCTerminalResult.class.getName(), terminal.getComponent().getClassName());
        Object model = terminal.getSerializableExtra("terminalMprc");
        assertEquals("First Terminal", field(model, "mprcTitle"));
        // Detail rows keep their serial-number text as given, for example "2.".
        assertEquals("2.", field(((List<?>) field(model, "mprcTerminalDetailModelList")).get(1), "sn"));

        // offline: the cached reply is listed
        server.stop(0);
        // Nulling the field makes tearDown skip stopping it again.
        server = null;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the list fills from the cached reply without waiting on the network.
        MPRC offline = start().get();
        assertEquals(3, list(offline).getAdapter().getCount());
        assertEquals("First MPRC", row(offline, 0));
    }

    @Test
    public void falseStatusOrFailureShowsNoDataAndKeepsTheCache() throws Exception {
        // With student S-102 the test expects a reply with a false status; the "old" cache must
        // survive it.
        prefs.edit().putString("studentId", "S-102").putString("mprcResponseram", "old").apply();
        MPRC a = loaded(start());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(View.GONE, list(a).getVisibility());
        // A false status shows the no-data view and leaves the cache untouched.
        assertEquals("old", prefs.getString("mprcResponseram", ""));

        server.stop(0);
        server = null;
        // With the server down the request fails, and the same no-data view shows.
        a = loaded(start());
        // The loading dialog is also dismissed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals("old", prefs.getString("mprcResponseram", ""));
    }

    @Test
    public void broadcastShowsADialogWhileStarted() throws Exception {
        ActivityController<MPRC> c = start();
        loaded(c);
        // The dialog's title and message are taken from this intent's extras.
        Intent notice = new Intent("1000").putExtra("title", "Exam").putExtra("message", "Results are out");
        LocalBroadcastManager.getInstance(c.get()).sendBroadcast(notice);
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Exam", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Results are out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Once the activity is paused and stopped, a broadcast no longer opens a dialog.
        c.pause().stop();
        LocalBroadcastManager.getInstance(c.get()).sendBroadcast(notice);
        shadowOf(getMainLooper()).idle();
        // No new dialog was created, so the latest dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
