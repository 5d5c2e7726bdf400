/*
 * A Robolectric test that opens the bill web view screen from an intent, then checks the page it
 * loads, the key header it sends, its title, and that pressing Up closes it. Saved preferences
 * supply the user id and public key. The intent extras supply the bill type, fiscal year, number
 * and title.
 */
package com.alridex.veda.Account.unused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.alridex.noble.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BillWebViewActivityTest {
    @Test
    public void loadsTheBillPageWithItsHeaderAndUpCloses() {
        // Uses commit() rather than apply() so the values are on disk before the activity reads
        // them during setup().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("primaryColor", "#1565C0").putString("app_user_id", "501").putString("publicKey", "pk-501").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillWebViewActivity.class)
                .putExtra("type", "invoice").putExtra("fiscalYearId", "7").putExtra("number", "112").putExtra("title", "Invoice 112");
        BillWebViewActivity activity = Robolectric.buildActivity(BillWebViewActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview1));
        // The path segments follow the extras in the order type, fiscalYearId, number, and the
        // query carries the stored app_user_id with app_id fixed at 1.
        assertEquals("https://backend.example/school/billingApi/getBillView/invoice/7/112?app_user_id=501&app_id=1", web.getLastLoadedUrl());
        assertEquals(Map.of("Public-key", "pk-501"), web.getLastAdditionalHttpHeaders());
        assertEquals("Invoice 112", activity.getTitle());

        // android.R.id.home is the item id of the action bar's Up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
