/*
 * Checks payment input validation and the start of the pay screen. Validation runs its checks in a
 * fixed order and throws IllegalArgumentException with the first failing check's message. Once all
 * inputs pass, performPaymentV1 starts the pay activity with each input as an extra, plus a
 * serializable proxy that forwards to the caller's callback. The environment given to the
 * constructor decides whether the base URL is a staging or a pay one.
 */
package com.velvivan.imepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMEPaymentTest {
    static final String[] GOOD = {"M001", "Noble School", "http://merchant.example/pay", "150.50", "REF1", "FEES", "user", "secret"};

    @Test
    public void checksEachInputInOrderThenStartsThePayScreen() {
        Application app = RuntimeEnvironment.getApplication();
        IMEPayment payment = new IMEPayment(app, ENVIRONMENT.TEST);
        // row i: the inputs before i good, i and every later one bad, so only the first check may speak
        String[] bad = {"MERCHANT10", "", "not a url", "12.", null, "", "", ""};
        String[] messages = {"The merchant Url is not valid", "Invalid Merchant Code.", "Invalid Merchant Name.",
                "Invalid Amount: 12.. Please enter proper amount", "Invalid Reference Id.", "Invalid Module.",
                "Invalid User.", "Invalid password."};
        // Indices into the inputs in the order they are checked: the URL (2) first, then code,
        // name, amount, reference, module, user and password. Row 3, for example, keeps URL, code
        // and name good and sets the amount to "12." with the rest bad. It expects the amount
        // message, which quotes the value followed by its own period.
        int[] order = {2, 0, 1, 3, 4, 5, 6, 7};
        for (int i = 0; i < order.length; i++) {
            // clone gives each row its own copy, so GOOD stays intact for the successful call
            // below.
            String[] in = GOOD.clone();
            for (int j = i; j < order.length; j++) in[order[j]] = bad[order[j]];
            try {
                payment.performPaymentV1(in[0], in[1], in[2], in[3], in[4], in[5], in[6], in[7], "http://delivery.example", null);
                fail("accepted " + messages[i]);
            } catch (IllegalArgumentException e) {
                assertEquals(messages[i], e.getMessage());
            }
        }
        // Even though every call so far failed validation, the TEST environment has already
        // selected the staging base URL.
        assertTrue(UrlConfig.getBaseURL().startsWith("https://stg."));

        List<String> calls = new ArrayList<>();
        new IMEPayment(app, ENVIRONMENT.LIVE).performPaymentV1(GOOD[0], GOOD[1], GOOD[2], GOOD[3], GOOD[4], GOOD[5], GOOD[6], GOOD[7],
                "http://delivery.example", new IMEPaymentCallback() {
                    public void onSuccess(int code, String txn, String ref, String amount, String response, String error) {
                        calls.add(code + " " + txn);
                    }

                    public void onTransactionCancelled(String message) {
                        calls.add("cancelled " + message);
                    }
                });
        assertTrue(UrlConfig.getBaseURL().startsWith("https://pay."));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IMEPayActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from the application context rather than an activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Bundle extras = started.getExtras();
        String[] keys = {"merchantCode", "merchantName", "merchantUrl", "amount", "refId", "module", "user", "password"};
        for (int k = 0; k < keys.length; k++) assertEquals(keys[k], GOOD[k], extras.getString(keys[k]));
        assertEquals("http://delivery.example", extras.getString("deliveryUrl"));
        // The listener crosses the intent as a Serializable. Calling it must reach the anonymous
        // callback above, with the code and the following argument passed through in order.
        IMEPaymentCallbackProxy listener = (IMEPaymentCallbackProxy) extras.getSerializable("Listener");
        listener.onTransactionCancelled("REF1");
        listener.onSuccess(100, "url", "T1", "R", "A", "D");
        assertEquals(List.of("cancelled REF1", "100 url"), calls);
    }
}
