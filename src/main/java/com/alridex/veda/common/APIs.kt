/*
 * Declares the Retrofit POST endpoints for library data. Every call is form-encoded and takes its
 * full address through the url argument instead of a relative path. Each call sends the key in the
 * Public-key header along with app and user id fields.
 */
package com.alridex.veda.common

import com.alridex.veda.search_books.model.BookData
import com.alridex.veda.search_books.model.LibraryResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface APIs {
    /**
     * Returns a Response with an untyped body, so the caller must check the status and read the
     * JSON itself.
     */
    @FormUrlEncoded
    @POST
    suspend fun getLibraryRacks(
        @Header("Public-key") publicKey: String,
        @Url url: String,
        @Field("app_id") appID: String,
        @Field("app_user_id") appUserID: String,
    ): Response<Any?>

    @FormUrlEncoded
    @POST
    suspend fun getLibraryBookTypes(
        @Header("Public-key") publicKey: String,
        @Url url: String,
        @Field("app_id") appID: String,
        @Field("app_user_id") appUserID: String,
    ): Response<Any?>

    @FormUrlEncoded
    @POST
    suspend fun getLibrary(
        @Header("Public-key") publicKey: String,
        @Url url: String,
        @Field("app_id") appID: String,
        @Field("app_user_id") appUserID: String,
        @Field("device_token") deviceToken: String
    ): Response<LibraryResponse>

    /**
     * Returns the parsed body directly, so a non-success status throws instead of returning.
     * Retrofit leaves null filter values out of the form.
     */
    @FormUrlEncoded
    @POST
    suspend fun searchBooks(
        @Header("Public-key") publicKey: String?,
        @Url url:String,
        @Field("app_id") appID:String?,
        @Field("app_user_id") appUserID:String?,
        @Field("book_name") bookName:String?,
        @Field("book_rack") bookRack:String?,
        @Field("book_type") bookType:String?

    ):BookData
}
