/*
 * Drives the pay activity end to end against a local HTTP backend. PaymentBackend plays the
 * payment API, and a merchant endpoint added here decides which references it knows. Each test
 * starts a payment and builds the activity from the intent that call started. It then types into
 * fragments, clicks, and advances the paused main looper frame by frame, while real background
 * threads talk to the server. The screens run in order: number prompt, splash, confirmation, OTP,
 * plus a try-again screen on failure that retries from a screen chosen per step. The calls list
 * records what the caller's callback received.
 */
package com.velvivan.imepaysdk.presentation.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.velvivan.imepaysdk.ENVIRONMENT;
import com.velvivan.imepaysdk.IMEPayment;
import com.velvivan.imepaysdk.IMEPaymentCallback;
import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.view.fragment.ConfirmationFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.MsisdnPromptFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.OtpValidationFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.SplashFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.TryAgainFragment;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paymentbackend.PaymentBackend;

@RunWith(RobolectricTestRunner.class)
public class IMEPayActivityTest {
    private HttpServer server;
    private String merchantUrl;
    /**
     * Bodies of the requests the merchant endpoint received, in arrival order.
     */
    private final List<JsonObject> merchantPosts = new ArrayList<>();
    /**
     * One entry per callback invocation. A success is the code and its five strings; a cancel is
     * "cancelled" and the message.
     */
    private final List<String> calls = new ArrayList<>();
    private IMEPayActivity activity;
    private ActivityController<IMEPayActivity> controller;

    @Before
    public void startBackend() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only when the clock moves: the splash logo pulses forever
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = PaymentBackend.start(0);
        // the merchant knows the references starting with REF1
        server.createContext("/merchant/pay", ex -> {
            JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            merchantPosts.add(in);
            // This is a prefix test, so REF12 is known too and reaches the balance failure in a
            // later test.
            boolean known = in.get("ReferenceId").getAsString().startsWith("REF1");
            byte[] out = ("{\"ResponseCode\":" + (known ? "0,\"ResponseDescription\":\"Order noted.\"}" : "1,\"ResponseDescription\":\"Unknown reference.\"}")).getBytes(StandardCharsets.UTF_8);
            // Sending the exact length before the body makes the response fixed-length rather than
            // chunked. close then ends the exchange so the client gets its answer.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        String origin = "http://127.0.0.1:" + server.getAddress().getPort();
        merchantUrl = origin + "/merchant/pay";
        // The tests rely on this property to set where the SDK's backend calls go. Pointing it at
        // a closed port later yields the connection error.
        System.setProperty("veda.backend", origin);
    }

    @After
    public void stopBackend() {
        server.stop(0);
        System.clearProperty("veda.backend");
        // paid is static and shared between tests, so it is reset here or the next test would
        // start already paid.
        PaymentBackend.paid = false;
    }

    /**
     * Starts a payment in the TEST environment with a recording callback, then builds the activity
     * from the intent it started, because Robolectric records a start but launches nothing. Each
     * call replaces activity and controller and consumes the next started intent.
     */
    private void open(String merchantCode, String password, String refId) {
        new IMEPayment(RuntimeEnvironment.getApplication(), ENVIRONMENT.TEST).performPaymentV1(merchantCode, "Noble School", merchantUrl,
                "150", refId, "FEES", "noble", password, "http://delivery.example", new IMEPaymentCallback() {
                    public void onSuccess(int code, String a, String b, String c, String d, String e) {
                        calls.add(code + " " + a + " " + b + " " + c + " " + d + " " + e);
                    }

                    public void onTransactionCancelled(String message) {
                        calls.add("cancelled " + message);
                    }
                });
        // setup runs the activity through create, start and resume, so the first screen is in
        // place when open returns.
        controller = Robolectric.buildActivity(IMEPayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private Fragment shown() {
        // Every screen is a fragment in this one container, so the shown screen is whatever the
        // container holds now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_sajilo_pay_viewcontainer);
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private void enter(int field, String text, int button) {
        ((EditText) view(field)).setText(text);
        // Clicks can post fragment changes, so the following frame lets them run before the caller
        // looks at the screen.
        view(button).performClick();
        frame();
    }

    /** Lets the clock move one frame, which also runs the transactions waiting behind a layout pass. */
    private static void frame() {
        // With the choreographer paused, frames run only when the fake clock moves, so this moves
        // it by exactly one frame delay.
        shadowOf(getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * Mixes two clocks. Each round moves the fake clock one frame so posted main-looper work runs,
     * then sleeps 10 ms of real time so the server and the SDK's network threads can answer. The
     * 10 second limit is real time, and a timeout names the screen the flow got stuck on.
     */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            frame();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out on " + shown());
            Thread.sleep(10);
        }
    }

    private void waitFor(Class<? extends Fragment> screen) throws InterruptedException {
        waitUntil(() -> screen.isInstance(shown()));
    }

    /** The number, then the splash's token and merchant post, up to the confirmation screen; gives the splash's logo. */
    private View toConfirmation(String msisdn) throws InterruptedException {
        enter(R.id.fragmentMsisdnPrompt_edTxtMsisdn, msisdn, R.id.fragmentMsisdnPrompt_btnSubmit);
        // Right after a valid number the splash is shown. Its logo is returned for the cancel
        // test, which checks it after the activity is gone.
        assertTrue(shown() instanceof SplashFragment);
        View logo = view(R.id.fragmentSplash_imgViewLogo);
        waitFor(ConfirmationFragment.class);
        return logo;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tryAgainSays(String message) throws InterruptedException {
        waitFor(TryAgainFragment.class);
        assertEquals(message, text(R.id.fragmentTryAgain_txtMessage));
        view(R.id.fragmentTryAgain_btnTryAgain).performClick();
        frame();
    }

    /** Checks the exit dialog's question, then answers it. */
    private static void answerExitDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to abort the payment?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        frame();
    }

    /** Waits until the confirmation five seconds ahead is scheduled, then lets the five seconds pass. */
    private void confirmAfterFiveSeconds() throws InterruptedException {
        confirmationScheduled();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Only a task posted more than 4 s ahead counts, so short frame callbacks do not. A
     * confirmation posted with a 5 s delay shows up as about 5000 ms ahead.
     */
    private void confirmationScheduled() throws InterruptedException {
        waitUntil(() -> shadowOf(getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 4000);
    }

    @Test
    public void paysFromNumberToMerchantCallback() throws Exception {
        open("M001", "noble-pass", "REF1");
        // Nine digits leave the prompt in place; the ten-digit number below gets through.
        enter(R.id.fragmentMsisdnPrompt_edTxtMsisdn, "980123456", R.id.fragmentMsisdnPrompt_btnSubmit);
        assertTrue(shown() instanceof MsisdnPromptFragment);
        toConfirmation("9801234567");
        JsonObject post = merchantPosts.get(0);
        // The merchant receives the token the backend issued, together with the amount, reference
        // and merchant code.
        assertTrue(post.get("TokenId").getAsString().startsWith("TKN"));
        assertEquals("150 REF1 M001", post.get("Amount").getAsString() + " " + post.get("ReferenceId").getAsString() + " " + post.get("MerchantCode").getAsString());
        assertEquals("Rs. 150", text(R.id.fragmentConfirmation_txtAmount));
        assertEquals("Noble School", text(R.id.fragmentConfirmation_txtMerchantName));
        assertEquals("9801234567", text(R.id.fragmentConfirmation_txtMobile));

        // A three-digit PIN is refused on the device with a toast and never leaves the
        // confirmation screen.
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "123", R.id.fragmentConfirmation_btnSubmit);
        assertEquals("Pin must be of four digit length.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ConfirmationFragment);
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "1234", R.id.fragmentConfirmation_btnSubmit);
        waitFor(OtpValidationFragment.class);
        enter(R.id.fragmentOTP_edTxtOtp, "482913", R.id.fragmentOTP_submitBtn);

        confirmAfterFiveSeconds();
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.imeProgressDialogTextView);
        assertEquals("Confirming Payment Request...", progress.getText().toString());
        // unpaid: code 1, so the confirmation is asked once more five seconds later (set paid only once
        // that answer is in, or the first confirmation could already see it)
        confirmationScheduled();
        PaymentBackend.paid = true;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> !calls.isEmpty());
        // Success reports code 100, the confirmation message, a TXN id, the number, the amount and
        // the reference, in that order.
        assertTrue(calls.get(0).matches("100 Payment of Rs\\. 150 confirmed\\. TXN\\d+ 9801234567 150 REF1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachFailureShowsTryAgainAndRetriesWhereItsCallerSays() throws Exception {
        // An unknown merchant code fails at the token step, and the retry returns to the splash,
        // which starts the requests over.
        open("M009", "noble-pass", "REF1");
        toTryAgain("9801234567", "Token is not generated. (ErrorCode: x101).");
        assertTrue(shown() instanceof SplashFragment);

        // A wrong password also fails the token step, with Unauthorized and the same x101 code.
        open("M001", "wrong", "REF1");
        toTryAgain("9801234567", "Unauthorized. (ErrorCode: x101).");
        assertTrue(shown() instanceof SplashFragment);

        // The merchant does not know REF9, and its own description comes back tagged x102.
        open("M001", "noble-pass", "REF9");
        toTryAgain("9801234567", "Unknown reference. (ErrorCode: x102).");
        assertTrue(shown() instanceof SplashFragment);

        open("M001", "noble-pass", "REF1");
        toConfirmation("9801234567");
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "9999", R.id.fragmentConfirmation_btnSubmit);
        tryAgainSays("Invalid PIN.");
        // A wrong PIN retries from the confirmation screen, where the correct PIN then proceeds.
        assertTrue(shown() instanceof ConfirmationFragment);
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "1234", R.id.fragmentConfirmation_btnSubmit);
        waitFor(OtpValidationFragment.class);
        enter(R.id.fragmentOTP_edTxtOtp, "111111", R.id.fragmentOTP_submitBtn);
        tryAgainSays("Invalid OTP.");
        assertTrue(shown() instanceof TryAgainFragment); // 702: nowhere to go

        // REF12 passes the merchant check. With this number, PIN and OTP the backend answers with
        // insufficient balance.
        open("M001", "noble-pass", "REF12");
        toConfirmation("9807654321");
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "4321", R.id.fragmentConfirmation_btnSubmit);
        waitFor(OtpValidationFragment.class);
        enter(R.id.fragmentOTP_edTxtOtp, "105577", R.id.fragmentOTP_submitBtn);
        tryAgainSays("Insufficient balance.");

        int closed;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so
        // every backend call below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("veda.backend", "http://127.0.0.1:" + closed);
        open("M001", "noble-pass", "REF1");
        toTryAgain("9801234567", "Connection could not be established. (ErrorCode: x101).");
        // None of these failures reports to the callback or finishes the activity.
        assertTrue(calls.isEmpty());
        assertFalse(activity.isFinishing());
    }

    private void toTryAgain(String msisdn, String message) throws InterruptedException {
        enter(R.id.fragmentMsisdnPrompt_edTxtMsisdn, msisdn, R.id.fragmentMsisdnPrompt_btnSubmit);
        tryAgainSays(message);
    }

    /**
     * The path currently given the odd answer, or null before the first call.
     */
    private String odd;

    /** From now on path answers with a code the SDK does not know (and the path before answers as ever). */
    private void answerOdd(String path) {
        // HttpServer.createContext throws if a context already exists for the path, so the
        // previous odd path is removed first.
        if (odd != null) server.removeContext(odd);
        server.createContext(odd = path, ex -> {
            byte[] out = "{\"ResponseCode\":7,\"ResponseDescription\":\"Try later.\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
    }

    private void toOtp() throws InterruptedException {
        open("M001", "noble-pass", "REF1");
        toConfirmation("9801234567");
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "1234", R.id.fragmentConfirmation_btnSubmit);
        waitFor(OtpValidationFragment.class);
    }

    @Test
    public void anUnknownCodeAtEachStepShowsTryAgain() throws Exception {
        answerOdd("/payapi/Web/GetToken");
        open("M001", "noble-pass", "REF1");
        // At the token step the odd code gives the fixed token message, not the server's
        // description.
        toTryAgain("9801234567", "Token is not generated. (ErrorCode: x101).");

        // The merchant context already owns /merchant/pay, so the odd answer takes a longer path.
        // The server's longest-prefix matching sends that path to the new handler.
        answerOdd("/merchant/pay7");
        merchantUrl += "7"; // once the odd answer moves on, /merchant/pay serves it again
        open("M001", "noble-pass", "REF1");
        // The merchant's description comes back with x102. The later steps below show the
        // description without any error code.
        toTryAgain("9801234567", "Try later. (ErrorCode: x102).");

        answerOdd("/payapi/Web/RequestOTP");
        open("M001", "noble-pass", "REF1");
        toConfirmation("9801234567");
        enter(R.id.fragmentConfirmation_edTxtWalletPin, "1234", R.id.fragmentConfirmation_btnSubmit);
        tryAgainSays("Try later.");

        answerOdd("/payapi/Web/ValidateOTP");
        toOtp();
        enter(R.id.fragmentOTP_edTxtOtp, "482913", R.id.fragmentOTP_submitBtn);
        tryAgainSays("Try later.");

        answerOdd("/payapi/Web/Payment");
        toOtp();
        enter(R.id.fragmentOTP_edTxtOtp, "482913", R.id.fragmentOTP_submitBtn);
        tryAgainSays("Try later.");

        answerOdd("/payapi/Web/Confirm");
        toOtp();
        enter(R.id.fragmentOTP_edTxtOtp, "482913", R.id.fragmentOTP_submitBtn);
        // The confirm request is made only five seconds after the payment, so that wait must pass
        // before the try-again screen appears.
        confirmAfterFiveSeconds();
        tryAgainSays("Try later.");
        assertTrue(calls.isEmpty());
    }

    @Test
    public void cancellingAsksThenReportsAndCloses() throws Exception {
        open("M001", "noble-pass", "REF1");
        View logo = toConfirmation("9801234567");
        // Three exit routes are tried: the cancel button, a back press, and the activity's
        // imageView. Each one first asks the same question, and a negative answer leaves
        // everything as it was.
        view(R.id.fragmentConfirmation_btnCancel).performClick();
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        activity.onBackPressed();
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(calls.isEmpty());
        activity.findViewById(R.id.imageView).performClick();
        answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        // A confirmed exit reports cancellation with the reference id as the message, then
        // finishes the activity.
        assertEquals(List.of("cancelled REF1"), calls);
        assertTrue(activity.isFinishing());
        // Destroying the activity must stop the splash logo's pulse, so over 700 ms of fake time
        // its alpha must not change.
        controller.pause().stop().destroy();
        float alpha = logo.getAlpha();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("the closed splash's logo still pulses", alpha, logo.getAlpha(), 0f);
    }
}
