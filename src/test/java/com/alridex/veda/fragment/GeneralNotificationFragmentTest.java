/*
 * Tests the notification list fragment under Robolectric against a local HTTP backend that setUp
 * starts on a free port and hands to ApiClient through a system property. Each test seeds the
 * default preferences (colour, user name, user id, and sometimes a cached reply), mounts the
 * fragment with a category argument, then pumps the main looper until the list reaches an expected
 * count before checking rows, dialogs and started intents. The backend and preferences must be in
 * place before open is called. tearDown stops the server and clears the property so the next test
 * gets a fresh backend.
 */
package com.alridex.veda.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.SchoolBackend;
import com.alridex.noble.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.retrofit.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneralNotificationFragmentTest {
    /**
     * ARGB form of the "#1565C0" stored as primaryColor, with 0xFF alpha; outline colours are
     * compared against it.
     */
    private static final int PRIMARY = 0xFF1565C0;
    private HttpServer server;
    private SharedPreferences prefs;
    private AppCompatActivity activity;
    private GeneralNotificationFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from the
        // server's bound address.
        server = SchoolBackend.start(0);
        System.setProperty(ApiClient.BACKEND_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so these values are already stored when a test opens the
        // fragment.
        prefs.edit().putString("primaryColor", "#1565C0").putString("userName", "ram").putString("app_user_id", "u1").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(ApiClient.BACKEND_SETTING);
    }

    /** The fragment in a plain activity, as a screen shows it with its argument. */
    private RecyclerView open(String category) {
        // setup() takes the activity through create, start and resume, so the fragment can be
        // added to a running screen.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new GeneralNotificationFragment();
        Bundle args = new Bundle();
        args.putString("notification_category", category);
        fragment.setArguments(args);
        // commitNow builds the fragment's view before returning, so the recycler view can be
        // looked up on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.findViewById(R.id.notificationRecyclerView);
    }

    /**
     * Replies arrive on background threads and post to the main looper, so the loop idles it every
     * 10 ms for up to 5 s; if the condition still fails at the deadline, the assert fails the
     * test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final reply posted before the caller inspects views.
        shadowOf(getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper for half a second, for what must not come. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 10 ms give a late or repeated request time to land, so a count checked
        // afterwards would show it.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The holder is null for a position that is not laid out, so callers scroll to it first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The row background must be a GradientDrawable; its stroke colour marks whether a row is new.
     */
    private static int stroke(View row) {
        return shadowOf((GradientDrawable) row.getBackground()).getStrokeColor();
    }

    @Test
    public void firstPageShowsAndTheNewOnesSinceTheCachedReplyAreOutlined() throws Exception {
        // Cached reply for category General and user "ram", holding ids 5, 4 and 3; rows whose ids
        // are missing from it count as new.
        prefs.edit().putString("notificationResponseGeneralram", "[{\"id\":\"5\"},{\"id\":\"4\"},{\"id\":\"3\"}]").commit();
        RecyclerView list = open("general");
        // 5 is the size of the backend's first page.
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        View first = row(list, 0);
        assertEquals("Sports Day", text(first, R.id.notificationTitleTV));
        // The date is split into a day-month view and a separate year view.
        assertEquals("08 Mar", text(first, R.id.notificationDateTV));
        assertEquals("2024", text(first, R.id.notificationYear));
        // The assertions expect row 2 to be the last new row (primary outline) and row 3 the first
        // one already cached (white).
        assertEquals(PRIMARY, stroke(row(list, 2)));
        assertEquals(Color.WHITE, stroke(row(list, 3)));
        // After loading, the cached reply is replaced by the fresh page, which contains id 8.
        assertTrue(prefs.getString("notificationResponseGeneralram", "").contains("\"id\":\"8\""));
    }

    @Test
    public void aLoggedInUserGetsTheirOwnCustomNotifications() throws Exception {
        // The logged-in flag is keyed by "loggedIn" plus the user name.
        prefs.edit().putBoolean("loggedInram", true).commit();
        RecyclerView list = open("custom");
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Fee Reminder", text(row(list, 0), R.id.notificationTitleTV));
        // The teacher name is shown with a "Sent by: " prefix.
        assertEquals("Sent by: Accounts", text(row(list, 0), R.id.tvTeacherName));
        assertTrue(prefs.getString("notificationResponseCustomram", "").contains("Homework Missing"));
    }

    @Test
    public void anEmptyReplyShowsThePlaceholder() throws Exception {
        // No loggedInram flag is set here, and the test expects the custom reply to be empty.
        RecyclerView list = open("custom");
        View placeholder = activity.findViewById(R.id.no_data_placeholder);
        waitFor(() -> placeholder.getVisibility() == View.VISIBLE);

        assertEquals("No notifications yet", text(placeholder, R.id.no_data_header));
        assertEquals(View.GONE, list.getVisibility());
        // With no data, both the list and its swipe container are hidden, leaving only the
        // placeholder.
        assertEquals(View.GONE, activity.findViewById(R.id.notificationSwipeRefresh).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullToRefreshReloadsTheFirst() throws Exception {
        RecyclerView list = open("general");
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // Reaching the last row requests the next page; the count rising from 5 to 8 means that
        // page held 3 items.
        list.scrollToPosition(4);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        // Scrolling lays out the target row only on a later pass, so the test waits for its
        // holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(7) != null);
        assertEquals("Welcome", text(row(list, 7), R.id.notificationTitleTV));

        // what SwipeRefreshLayout calls when a pull ends (its spinner animation does not run under Robolectric)
        fragment.onRefresh();
        // A refresh drops the later pages and shows only the first 5 again.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The refresh spinner must be switched off once the first page is back.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.notificationSwipeRefresh)).isRefreshing());
    }

    @Test
    public void aLaterPageIsAddedOnceAndAFailedOneAddsNothing() throws Exception {
        RecyclerView list = open("general");
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // to the end, away and back again before the reply is in
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        // Waiting for at least 8 rather than exactly 8 means a doubled append gets caught by the
        // exact check below instead of timing out here.
        waitFor(() -> list.getAdapter().getItemCount() >= 8);
        // Gives a second request for the same page time to be appended if one was sent.
        settle();
        // Exactly 8: page two was added once despite reaching the end twice.
        assertEquals(8, list.getAdapter().getItemCount());

        list.scrollBy(0, -10000);
        fragment.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // With the server down, the next-page request fails.
        server.stop(0);
        list.scrollBy(0, 10000);
        settle();
        // The failed request leaves the first 5 rows unchanged.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutInternetOrServerTheCachedPageShows() throws Exception {
        // A complete cached record for General and an empty cached array for Custom.
        prefs.edit().putString("notificationResponseGeneralram", "[{\"id\":\"1\",\"header\":\"Cached notice\",\"message\":\"m\","
                + "\"image\":\"\",\"image_thumb\":\"\",\"can_attend\":\"0\",\"teacher_name\":\"\",\"date\":\"2024-01-02\"}]")
                .putString("notificationResponseCustomram", "[]").commit();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored after the offline check.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView list = open("general");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cached notice", text(row(list, 0), R.id.notificationTitleTV));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Still 1 after the wait, so no network request added rows.
        assertEquals(1, list.getAdapter().getItemCount());

        // The network is back but the server is stopped, so the request fails and the cache is
        // shown again.
        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop(0);
        // open builds a new activity and fragment, so this is a fresh load.
        RecyclerView again = open("general");
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        assertEquals("Cached notice", text(row(again, 0), R.id.notificationTitleTV));
    }

    @Test
    public void aRowOpensItsDetailWhoseImageOpensFullImageOrThePdf() throws Exception {
        RecyclerView list = open("general");
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // A row tap opens a detail dialog; idling lets it show before it is read.
        row(list, 0).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sports Day", text(dialog.getWindow().getDecorView(), R.id.notificationTitle));
        // The dialog joins the day-month and the year with ", ".
        assertEquals("08 Mar, 2024", text(dialog.getWindow().getDecorView(), R.id.dateTV));
        dialog.findViewById(R.id.notificationImageView).performClick();
        // getNextStartedActivity removes the intent it returns, so the PDF check below sees only
        // its own launch.
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), image.getComponent().getClassName());
        // The image URL is passed as a one-element list extra.
        assertEquals(Collections.singletonList("https://www.school-portal.example/school/uploads/sports.jpg"),
                image.getSerializableExtra("imagePathList"));
        dialog.findViewById(R.id.doneBtn).performClick();
        shadowOf(getMainLooper()).idle();
        // The done button dismisses the dialog.
        assertFalse(dialog.isShowing());

        ImageView pdfIcon = row(list, 1).findViewById(R.id.notificationImageView);
        // Row 1 holds a PDF, and its icon must be created from the resource id the test names.
        assertEquals(2131231327, shadowOf(pdfIcon.getDrawable()).getCreatedFromResId());
        row(list, 1).performClick();
        shadowOf(getMainLooper()).idle();
        // In a PDF row's dialog, tapping the image opens the PDF viewer with the file's URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.notificationImageView).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://www.school-portal.example/school/uploads/routine.pdf", pdf.getStringExtra("pdfPath"));
    }
}
