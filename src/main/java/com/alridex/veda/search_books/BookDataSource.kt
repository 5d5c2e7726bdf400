package com.alridex.veda.search_books

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.preference.PreferenceManager
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.Utilities.Utilities
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.search_books.model.BookDataX

/**
 * Pages are numbered from 0 and the page number is put at the end of the URL; null filters are
 * passed to the call unchanged.
 */
class BookDataSource(private val context:Context, private val bookName:String?,private val bookRack :String?,private val bookType :String?):PagingSource<Int,BookDataX>() {
    private val sharedPreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private val appId: String = AppConstants.appId
    /**
     * Read once when the source is built; a missing key gives an empty string.
     */
    private val publicKey =sharedPreference.getString("publicKey","")
    private val appUserId=sharedPreference.getString("app_user_id","")


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookDataX> {
        val pageIndex = params.key ?: 0
        val url="https://www.school.example/school/userControlJson/searchBooks/${pageIndex}"
        return try {
            val response = RetrofitInstance.apis.searchBooks(publicKey,url, appId, appUserId, bookName, bookRack,bookType)
            val bookItem = response.data

            // An empty or null page ends paging, so the server must return an empty list past the
            // last page.
            LoadResult.Page(
                data = bookItem ?: emptyList<BookDataX>(),
                prevKey = if (pageIndex == 0) null else pageIndex - 1,
                nextKey = if (bookItem.isNullOrEmpty()) null else pageIndex + 1
            )
        } catch (e: Exception) {
            // Any failure, including parse or HTTP errors, is an error state that the list can
            // retry; the toast appears only when there is no connection.
            if(!Utilities(context).hasInternetConnection()){
                Toast.makeText(context,"No Internet Connection", Toast.LENGTH_SHORT).show()
            }
            LoadResult.Error(e)

        }
    }

    /**
     * Returns the key of the page that holds the anchor item, so a refresh loads the page in view.
     */
    override fun getRefreshKey(state: PagingState<Int, BookDataX>): Int? {
        return state.anchorPosition?.let { state.closestPageToPosition(it) }
            ?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
    }
}
