/*
 * Drives BookDataSource through Paging 3 against a local SchoolBackend HTTP server, started fresh
 * before each test and stopped after it. The server's address goes to the code under test through
 * the veda.backend system property. The pages helper collects the pager's flow into a differ,
 * idles the main looper and reads the last item to pull further pages. It records each insertion
 * and each failed refresh as text, so every test compares one string.
 */
package com.alridex.veda.search_books

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import backend.SchoolBackend
import com.alridex.veda.search_books.model.BookDataX
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookDataSourceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, which is read back from the server's address on
        // the next line.
        server = SchoolBackend.start(0)
        System.setProperty("veda.backend", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopBackend() {
        server.stop(0)
        System.clearProperty("veda.backend")
    }

    /**
     * Pages as a list screen does (a PagingDataAdapter's differ), scrolling to the end; the pages as "from+count",
     * a failed load as "error", after which [mend] (if given) runs and the list retries.
     */
    private fun pages(mend: (() -> Unit)? = null, source: () -> BookDataSource): String {
        val inserted = mutableListOf<String>()
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<BookDataX>() {
            override fun areItemsTheSame(a: BookDataX, b: BookDataX) = a === b
            override fun areContentsTheSame(a: BookDataX, b: BookDataX) = a === b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                inserted += "$position+$count"
            }
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        var ended = false
        var failed = false
        var retry = mend
        // Only a refresh error counts as a failure here, while append's endOfPaginationReached
        // ends the loop once the source reports no further page.
        differ.addLoadStateListener { ended = it.append.endOfPaginationReached; failed = it.refresh is LoadState.Error }
        val scope = MainScope()
        scope.launch { Pager(PagingConfig(pageSize = 3)) { source() }.flow.collectLatest(differ::submitData) }
        val end = System.currentTimeMillis() + 5000
        while (!ended && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            if (failed) {
                inserted += "error"
                // invoke returns Unit, so a present mend runs once and the differ then retries.
                // With no mend, or on a second failure after it has run, the elvis operator breaks
                // out and "error" stays the last entry.
                retry?.invoke() ?: break
                retry = null
                failed = false
                differ.retry()
            }
            // Reading the last loaded item tells the differ the list is scrolled to its end, which
            // lets the next page load.
            if (differ.itemCount > 0) differ.getItem(differ.itemCount - 1)
            Thread.sleep(10)
        }
        scope.cancel()
        assertTrue(ended || failed)
        return inserted.joinToString()
    }

    @Test
    fun pagesArriveInOrderWithTheFiltersApplied() {
        // 4 books match all three filters; dropping any one filter would give 5
        assertEquals("0+3, 3+1", pages { BookDataSource(context, "physics", "A1", "Science") })
    }

    @Test
    fun refreshStartsAtThePageInView() {
        val page = { key: Int -> PagingSource.LoadResult.Page(List(3) { BookDataX() }, if (key == 0) null else key - 1, key + 1) }
        // Three pages of three items hold positions 0 to 8, so anchor position 7 falls in the page
        // loaded with key 2 (prevKey 1, nextKey 3). That is the key the refresh is expected to
        // start from.
        val state = PagingState(listOf(page(0), page(1), page(2)), 7, PagingConfig(pageSize = 3), 0)
        assertEquals(2, BookDataSource(context, null, null, null).getRefreshKey(state))
    }

    @Test
    fun aFailureIsAnErrorToRetryAndTellsWhenOffline() {
        // With the server stopped but the network still reported up, the load fails and no toast
        // is shown. Without a mend, pages stops at this first error.
        server.stop(0)
        assertEquals("error", pages { BookDataSource(context, null, null, null) })
        assertNull(ShadowToast.getTextOfLatestToast())

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the source shows the offline toast. The mend then restarts the
        // backend on a new port and resets the property, so the retry loads both pages.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("error, 0+3, 3+1", pages(::startBackend) { BookDataSource(context, "physics", "A1", "Science") })
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
    }
}
