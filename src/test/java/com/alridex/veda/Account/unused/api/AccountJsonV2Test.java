/*
 * Robolectric tests for AccountJsonV2, run against a local HTTP backend that is started for each
 * test on a free port and found through the "veda.backend" system property. Each test stores an
 * app_user_id, fires one request, and pumps the main looper until the callback appends a
 * "success|data|message" line to replies. The stored user id picks which case the backend answers.
 * The tests check those lines, the preference flags written by the gateway call, toasts, the
 * logout path and the offline path.
 */
package com.alridex.veda.Account.unused.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alridex.veda.activities.LogIn;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.SchoolBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJsonV2Test {
    private HttpServer server;
    private AppCompatActivity activity;
    private SharedPreferences prefs;
    /**
     * A concurrent list, so callback appends and the size reads in await need no extra locking.
     */
    private final List<String> replies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, and the real one is read back from getAddress()
        // for the property.
        server = SchoolBackend.start(0);
        System.setProperty("veda.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        // A bare AppCompatActivity serves as the Context and host for every request.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void tearDown() {
        // Stops the server without delay and clears the property so the next test starts from its
        // own backend.
        server.stop(0);
        System.clearProperty("veda.backend");
    }

    /**
     * Polls for up to 5 seconds, sleeping 20 ms and then running queued main-looper tasks on each
     * pass, so results posted to the main thread get delivered. On timeout it returns quietly and
     * leaves the caller's assertion to fail.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Stores the user id before AccountJsonV2 is built, then returns the first reply added after
     * the call, or null if none came in time. For example, with 3 replies already recorded, before
     * is 3 and the result is replies.get(3).
     */
    private String call(String user, java.util.function.Consumer<AccountJsonV2> request) throws InterruptedException {
        prefs.edit().putString("app_user_id", user).commit();
        int before = replies.size();
        request.accept(new AccountJsonV2(activity));
        await(() -> replies.size() > before);
        return replies.size() > before ? replies.get(before) : null;
    }

    /**
     * Joins the three callback values with '|' so a whole reply can be checked as one string.
     */
    private void record(boolean success, String data, String message) {
        replies.add(success + "|" + data + "|" + message);
    }

    @Test
    public void gatewaysStoreTheirFlags() throws Exception {
        // User 501 has several gateways, so both flags are set and the names are stored as a JSON
        // array string.
        String several = call("501", a -> a.getAllPaymentGateways(this::record));
        assertTrue(several, several.startsWith("true|") && several.contains("merchant_key"));
        assertTrue(prefs.getBoolean("hasMultiplePaymentGateway", false));
        assertTrue(prefs.getBoolean("showpaymentoption", false));
        assertEquals("[\"Melderel Digital Wallet and Payment Gateway\",\"IME Pay\",\"eSewa\"]", prefs.getString("paymentGatewayList", ""));
        // Each pair holds a user id and the single gateway name expected in preferences. An empty
        // name means showpaymentoption must be false.
        String[][] single = {{"502", "melderel"}, {"503", "imePay"}, {"504", "eSewa"}, {"505", ""}};
        for (String[] s : single) {
            call(s[0], a -> a.getAllPaymentGateways(this::record));
            assertFalse(prefs.getBoolean("hasMultiplePaymentGateway", true));
            assertEquals(s[0], s[1], prefs.getString("singlePaymentGatewayName", null));
            // The default is the opposite of the expected value, so a key that was never written
            // fails the check.
            assertEquals(s[0], !s[1].isEmpty(), prefs.getBoolean("showpaymentoption", s[1].isEmpty()));
        }
        // User 506 gets no gateway at all, so both flags end up false, and checkGatewayDate is
        // written as a ten-character string.
        call("506", a -> a.getAllPaymentGateways(this::record));
        assertFalse(prefs.getBoolean("hasMultiplePaymentGateway", true));
        assertFalse(prefs.getBoolean("showpaymentoption", true));
        assertEquals(10, prefs.getString("checkGatewayDate", "").length());
    }

    @Test
    public void aLoginReplyLogsTheUserOut() throws Exception {
        prefs.edit().putString("userName", "ram").putBoolean("loggedInram", true).commit();
        // User 999 gets a login-type reply: no callback runs, the activity finishes, the per-user
        // loggedIn flag is removed, and LogIn is started.
        prefs.edit().putString("app_user_id", "999").commit();
        new AccountJsonV2(activity).getAllPaymentGateways(this::record);
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(replies.isEmpty());
        assertFalse(prefs.contains("loggedInram"));
        assertEquals(LogIn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentCallsReachTheirEndpoints() throws Exception {
        // The billing request reads class and section from preferences, so they are stored first.
        prefs.edit().putString("class", "5").putString("section", "A").commit();
        String billing = call("501", a -> a.getVedaBillingData(this::record));
        assertTrue(billing, billing.startsWith("true|") && billing.contains("\"dueAmountWithFine\":5200"));
        // A failed call both reports its message through the callback and shows it as a toast.
        assertEquals("false||No billing record for this student.", call("502", a -> a.getVedaBillingData(this::record)));
        assertEquals("No billing record for this student.", ShadowToast.getTextOfLatestToast());

        String reference = call("501", a -> a.initiateEPayment("150050", "eSewa", this::record));
        // A successful initiation returns a reference of the form VEDA-<user id>-<digits> with an
        // empty message.
        assertTrue(reference, reference.matches("true\\|VEDA-501-\\d+\\|"));
        // split takes a regex, so the pipe must be escaped.
        reference = reference.split("\\|")[1];
        assertEquals("false||IME Pay is not enabled for this school.", call("504", a -> a.initiateEPayment("100", "IME Pay", this::record)));

        String ref = reference;
        String posted = call("501", a -> a.postSuccessfulPayment(new org.json.JSONObject(), "eSewa", ref, "1", "5000", this::record));
        // The amount given to initiateEPayment, 150050, comes back as 1500.5, one hundredth of it,
        // and the same text is toasted.
        assertEquals("true|Payment of Rs. 1500.5 received (" + ref + ").|", posted);
        assertEquals(posted.split("\\|")[1], ShadowToast.getTextOfLatestToast());
        // Posting the same reference a second time is refused.
        assertEquals("false||Unknown merchant reference.", call("501", a -> a.postSuccessfulPayment(new org.json.JSONObject(), "eSewa", ref, "1", "5000", this::record)));

        String history = call("501", a -> a.getNonBillingPaymentData(this::record));
        // The non-billing history now lists the reference that was just paid.
        assertTrue(history, history.startsWith("true|") && history.contains(ref));
    }

    @Test
    public void offlineShowsTheWarningOnly() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AccountJsonV2(activity).getAllPaymentGateways(this::record);
        // A single idle is enough because no network reply is expected.
        shadowOf(getMainLooper()).idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(replies.isEmpty());
    }
}
