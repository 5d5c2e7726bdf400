package com.nordera.httpclient;

import android.os.Handler;
import android.os.Looper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds request tasks and runs them off the main thread.
 */
public final class HTTPClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HTTPClient() {
    }

    /**
     * PostTask is the only task there is, so every request is sent as POST.
     */
    public static PostTask request(String url, Map<String, String> headers, String method, String body, Callback callback) {
        try {
            return new PostTask(new URL(url), headers, body, callback);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void enqueue(Runnable task) {
        EXECUTOR.execute(task);
    }

    static Handler getMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
