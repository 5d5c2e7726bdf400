package com.alridex.veda.common

import com.alridex.veda.retrofit.ApiClient
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment wins, so bodies are logged; headers are included in that level.
        level = HttpLoggingInterceptor.Level.BODY
        // Keep the API key out of the logs
        redactHeader("Public-key")
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ApiClient.LOCAL_BACKEND)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Built on first use, so Gson and Retrofit setup cost is paid only once.
     */
    val apis: APIs by lazy {
        val gson = GsonBuilder().create()
        // Each call supplies an absolute @Url, which overrides this base.
        Retrofit.Builder()
            .baseUrl("https://schoolboard.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(APIs::class.java)
    }
}
