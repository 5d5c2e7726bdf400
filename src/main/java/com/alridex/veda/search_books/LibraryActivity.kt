/*
 * Hosts the library screen: an app bar tinted from the stored primary colour, a search button that
 * opens SearchBooksActivity, a pull-to-refresh that requests library data from the view model, and
 * two tabs for borrowed and history fragments. onCreate binds every view before setupAppBar and
 * the listeners use them. Tab titles are taken from tabText by position, so its order must match
 * fragmentsList.
 */
package com.alridex.veda.search_books

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alridex.noble.R
import com.alridex.veda.helper.ColorGenerator
import com.alridex.veda.search_books.adapters.ViewPagerAdapter
import com.alridex.veda.search_books.fragments.BorrowedBookListFragment
import com.alridex.veda.search_books.fragments.HistoryFragment
import com.alridex.veda.search_books.viewmodels.LibraryViewModel

class LibraryActivity : AppCompatActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it survives configuration changes.
     */
    private val viewModel: LibraryViewModel by viewModels()
    lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var searchButton: ImageButton
    lateinit var toolbar: Toolbar
    lateinit var appBarLayout: AppBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_library)


        appBarLayout = findViewById(R.id.appBarLayout)
        toolbar = findViewById(R.id.toolbar)
        searchButton = findViewById(R.id.btn_search)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)

        setupAppBar()
        searchButton.setOnClickListener {
            startActivity(Intent(this, SearchBooksActivity::class.java))
        }

        swipeRefreshLayout.setOnRefreshListener {
            // Each pull observes a new request; the spinner stops on the first value it emits,
            // and that observer is then removed.
            val libraryData = viewModel.getLibraryData()
            libraryData.observe(this) {
                swipeRefreshLayout.isRefreshing = false
                libraryData.removeObservers(this)
            }

        }

        val fragmentsList: List<Fragment> =
            listOf(BorrowedBookListFragment(), HistoryFragment())
        val tabText: List<String> = listOf(
            getString(R.string.current_borrow_list),
            getString(R.string.history)
        )

        viewPager.adapter = ViewPagerAdapter(fragmentsList, supportFragmentManager, lifecycle)
        TabLayoutMediator(
            tabLayout, viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.setText(tabText[position].lowercase())
                // These colour calls run again for every tab configured, with the same result.
                // Selected text is white, and the other tabs are white at about 70% alpha.
                tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)
                tabLayout.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE)
            }).attach()
    }

    private fun setupAppBar() {
        val preference = PreferenceManager.getDefaultSharedPreferences(this)
        // An empty or missing colour makes Color.parseColor throw IllegalArgumentException, so the
        // stored value must be a valid colour string.
        val primaryColor = preference.getString("primaryColor", "")
        // ColorGenerator derives a darker shade of the primary colour as HSV values, which are
        // converted here for the status bar.
        window.statusBarColor = Color.HSVToColor(
            ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()
        )

        setSupportActionBar(toolbar);
        // The app bar background and title are set only when an action bar exists after
        // setSupportActionBar.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appBarLayout.setBackgroundColor(Color.parseColor(primaryColor))
            title = resources.getString(R.string.library)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupAppBar closes this activity instead of navigating to a
        // parent.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
