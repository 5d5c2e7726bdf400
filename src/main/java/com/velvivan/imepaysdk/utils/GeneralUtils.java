/*
 * Base64-encodes text for the SDK's request headers, first taking the text as UTF-8 bytes.
 */
package com.velvivan.imepaysdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class GeneralUtils {

    private GeneralUtils() {
    }

    public static String getConvertedStringBase64(String value) {
        // NO_WRAP keeps the output on one line, because the default flags add newlines that a
        // header value cannot hold.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * "user:password" encoded, as HTTP Basic auth wants it.
     */
    public static String getConvertedStringBase64(String user, String password) {
        // For example, user a and password b encode the bytes of a:b.
        return getConvertedStringBase64(user + ":" + password);
    }
}
