/*
 * Loads the user's library through a one-shot liveData block. It reads the stored public key, user
 * id and device token, calls getLibrary with them, and emits either the reply body or null.
 */
package com.alridex.veda.search_books.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.helper.MyApplication
import com.alridex.veda.search_books.model.LibraryResponse

class LibraryViewModel : ViewModel() {

    /** Emits the user's library, or null when the request fails. */
    fun getLibraryData(): LiveData<LibraryResponse?> = liveData {
        // This read sits outside the try, so a failure here escapes instead of being emitted as
        // null.
        val preference = MyApplication.getSharedPreference()
        emit(try {
            // Retrofit's body() is null for a non-2xx reply, so a server error emits null, just
            // like a thrown exception.
            RetrofitInstance.apis.getLibrary(
                preference.getString("publicKey", "")!!,
                "https://www.school.example/school/userControlJson/library",
                AppConstants.appId,
                preference.getString("app_user_id", "")!!,
                preference.getString("device_token", "")!!
            ).body()
        } catch (e: Exception) {
            null
        })
    }
}
