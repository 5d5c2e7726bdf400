/*
 * Builds one Volley RequestQueue on first use and hands every request to it. HurlStack passes each
 * URL through ApiClient.localUrl, so Volley requests get the same address rewrite as Retrofit
 * ones.
 */
package com.alridex.veda.helper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.alridex.veda.retrofit.ApiClient;

/** The app's Volley queue, one for the whole app, over MyApplication's context. */
public class AppController {
    private static AppController instance;
    private RequestQueue requestQueue;

    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized AppController getInstance() {
        if (instance == null) instance = new AppController();
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(MyApplication.getInstance(), new HurlStack(ApiClient::localUrl));
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
