/*
 * Turns server HTML into styled text, with null read as empty text.
 */
package com.alridex.veda.helper;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class ParseHtml {
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
