/*
 * Runs LibraryActivity under Robolectric against a local SchoolBackend and checks, in one pass,
 * its tabs and title and the search button's launch of SearchBooksActivity. It then checks that a
 * pull-to-refresh ends once the library data has come back from the backend, and that the home
 * button closes the screen. The await helper idles the main looper until a condition holds, and
 * fails after five seconds.
 */
package com.alridex.veda.search_books

import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import backend.SchoolBackend
import com.alridex.noble.R
import com.alridex.veda.search_books.viewmodels.LibraryViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryActivityTest {

    /**
     * Sends one touch event at x 100 and the given height, so a drag is a series of calls with
     * rising y.
     */
    private fun touch(view: View, action: Int, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0))

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun showsTheTabsOpensSearchRefreshesAndCloses() {
        // Port 0 picks a free port. The finally block stops the server and clears the property
        // even when an assertion fails.
        val server = SchoolBackend.start(0)
        System.setProperty("veda.backend", "http://127.0.0.1:${server.address.port}")
        try {
            val app = RuntimeEnvironment.getApplication()
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("primaryColor", "#1565C0").putString("app_user_id", "15").commit()
            val activity = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup().get()
            shadowOf(getMainLooper()).idle()

            val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
            assertEquals(listOf("current borrow list", "history"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            assertEquals("Library", activity.title)

            activity.findViewById<View>(R.id.btn_search).performClick()
            assertEquals(SearchBooksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            // pull the list down
            val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            touch(refresh, MotionEvent.ACTION_DOWN, 10f)
            // Drags 440 pixels down in steps of 50, and isRefreshing afterwards shows the pull was
            // long enough to start a refresh.
            for (y in 50..450 step 50) touch(refresh, MotionEvent.ACTION_MOVE, y.toFloat())
            touch(refresh, MotionEvent.ACTION_UP, 450f)
            assertTrue(refresh.isRefreshing)
            // no frames are drawn here: end the spinner's move as the frame that finishes it does
            View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(refresh.children.first { it !is ViewPager2 })
            await { !refresh.isRefreshing }
            // the reply it stopped on came from the backend
            val library = ViewModelProvider(activity)[LibraryViewModel::class.java].getLibraryData()
            library.observe(activity) {}
            await { library.value != null }

            // Clicking the home menu item, the toolbar's up button, must leave the activity
            // finishing.
            shadowOf(activity).clickMenuItem(android.R.id.home)
            assertTrue(activity.isFinishing)
        } finally {
            server.stop(0)
            System.clearProperty("veda.backend")
        }
    }
}
