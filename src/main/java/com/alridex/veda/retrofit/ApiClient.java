package com.alridex.veda.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit that the app's API services are created from. */
public class ApiClient {
    /** The setting that points every request at this machine, e.g. http://127.0.0.1:8089 (see README). */
    public static final String BACKEND_SETTING = "veda.backend";
    private static final String BASE_URL = "https://www.school-portal.example/school/";
    private static Retrofit retrofit;

    /** With the setting, a request keeps its path and query and goes to the set address instead. */
    public static final Interceptor LOCAL_BACKEND = chain -> {
        String local = System.getProperty(BACKEND_SETTING);
        if (local == null) return chain.proceed(chain.request());
        HttpUrl to = HttpUrl.get(local), url = chain.request().url();
        return chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    };

    /** The same rewrite for a URL string (Volley's HurlStack). */
    public static String localUrl(String url) {
        String local = System.getProperty(BACKEND_SETTING);
        if (local == null) return url;
        HttpUrl to = HttpUrl.get(local);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(LOCAL_BACKEND).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit's own choice on Android; on a JVM host (Robolectric) it would call back on OkHttp's thread
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
