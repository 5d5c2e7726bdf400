package com.velvivan.imepaysdk;

import java.net.URI;

/**
 * The SDK's backend on the live or the test platform. The app's setting veda.backend (see
 * ApiClient.BACKEND_SETTING) sends it, path kept, to that origin instead.
 */
public final class UrlConfig {

    private static final String PATH = "/payapi/";
    private static boolean platformLive;

    private UrlConfig() {
    }

    public static void setPlatformLive(boolean live) {
        platformLive = live;
    }

    public static String getBaseURL() {
        String local = System.getProperty("veda.backend");
        String origin = local != null ? local : platformLive ? "https://pay.wallet.example" : "https://stg.pay.wallet.example";
        return URI.create(origin).resolve(PATH).toString();
    }
}
