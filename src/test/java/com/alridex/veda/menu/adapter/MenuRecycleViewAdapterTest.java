/*
 * Taps every menu entry and the footer links on a running menu activity and records the screens
 * they start. tap scrolls a position into view, clicks a view in it and pops the next started
 * intent. openEach uses tap to collect the simple class names that the 31 entries open, once
 * without and once with the logged-in flag for the stored user. The test also checks the
 * report-card entry offline and the footer's links.
 */
package com.alridex.veda.menu.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.SchoolBackend;
import com.alridex.noble.R;
import com.alridex.veda.menu.MenuActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuRecycleViewAdapterTest {
    /**
     * Both fields are set by the test before tap or openEach is used.
     */
    private MenuActivity activity;
    private RecyclerView grid;

    /** Taps the view with this id in the row at this position; the screen that opened, if one did. */
    private Intent tap(int position, int id) {
        // Without the scroll the holder at an off-screen position would be null.
        grid.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String openEach() {
        StringBuilder opened = new StringBuilder();
        // Positions 0 to 30 are the entries; 31 is the footer.
        for (int i = 0; i < 31; i++) {
            String screen = tap(i, R.id.cvMain).getComponent().getClassName();
            // Keeps only the simple class name, after the last dot.
            opened.append(screen.substring(screen.lastIndexOf('.') + 1)).append(' ');
        }
        return opened.toString().trim();
    }

    @Test
    public void entriesOpenTheirScreensOrLogInAndFooterLinksOpen() throws Exception {
        HttpServer server = SchoolBackend.start(0);
        System.setProperty("veda.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            activity = Robolectric.buildActivity(MenuActivity.class, new Intent(app, MenuActivity.class)).setup().get();
            grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

            // the flag counts only under the stored user's name
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userName", "ram").putBoolean("loggedIn", true).commit();
            // Only "loggedIn" is set, so each gated entry opens the login screen.
            assertEquals("LogIn LogIn EntranceExamInfoActivity LogIn LogIn Videos Blog LogIn LogIn LogIn LogIn LogIn LogIn "
                    + "LogIn BusRoutes LogIn Events LogIn LogIn LogIn LogIn LogIn Album LogIn LogIn LogIn About LogIn Settings "
                    + "LogIn LogIn", openEach());
            // With the flag keyed by the user name, every entry opens its own screen.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("loggedInram", true).commit();
            assertEquals("Complain TeacherEvaluationActivity EntranceExamInfoActivity Routine Routine Videos Blog "
                    + "DocumentActivity ClubList BusGpsLocations Homework Downloads RecordsActivity Attendance BusRoutes "
                    + "LibraryActivity Events OnlineClassActivity NotesActivity AssignmentActivity Appreciation WebViewResult "
                    + "Album AbsentNote Account MCQActivity About DayReportActivity Settings CoursePlanActivity Profile", openEach());

            // report card offline: only the toast
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // Position 21 is the entry that opens WebViewResult online; offline it starts nothing.
            assertNull(tap(21, R.id.cvMain));
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

            // The footer view and the contact link both open the about screen.
            assertEquals("com.alridex.veda.activities.AboutAlridex", tap(31, R.id.footerView).getComponent().getClassName());
            assertEquals("com.alridex.veda.activities.AboutAlridex", tap(31, R.id.contactUsBrunei).getComponent().getClassName());
            // The social links start intents whose data is the page URL.
            assertEquals("https://www.facebook.com/sampleschoolapp/", tap(31, R.id.fbLike).getDataString());
            assertEquals("https://www.instagram.com/sample.school.app/", tap(31, R.id.instaFollow).getDataString());
        } finally {
            // The finally block stops the server and clears the property even if an assertion
            // fails.
            server.stop(0);
            System.clearProperty("veda.backend");
        }
    }
}
