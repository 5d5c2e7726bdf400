/*
 * Robolectric tests for AccountDetailedView, the fee payment screen. Each test starts a local HTTP
 * server from SchoolBackend and points veda.backend at it, so app and SDK requests reach that
 * server. Each test also seeds preferences and builds the screen from fee JSON and a gateway list
 * passed as extras. The helpers start, text, pay and choose chain together: build the screen, type
 * an amount, press continue, drain the main looper, then pick an option on the sheet that opens.
 * Static paid flags on the checkout, wallet and payment backend classes decide whether each
 * payment reports success.
 */
package com.alridex.veda.Account.unused;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.noble.R;
import com.alridex.veda.Account.unused.api.AccountJsonV2Test;
import com.alridex.veda.melderel.MelderelActivity;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.melderel.checkout.MelderelCheckOut;
import com.sun.net.httpserver.HttpServer;
import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;
import com.velvivan.imepaysdk.presentation.view.fragment.ConfirmationFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.MsisdnPromptFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.OtpValidationFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.SchoolBackend;
import paymentbackend.PaymentBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailedViewTest {
    /**
     * Two gateway entries. The first supplies merchant_key and signup_key, and sk-9 is later
     * asserted to reach the sign-up screen. The second supplies client credentials.
     */
    static final String GATEWAYS = "[{\"gateway\":\"Melderel Digital Wallet and Payment Gateway\",\"merchant_key\":\"pk\",\"signup_key\":\"sk-9\"},"
            + "{\"gateway\":\"eSewa\",\"client_id\":\"c\",\"client_secret\":\"s\"}]";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The bound port is read back from the server, so veda.backend always names the server
        // that is running.
        server = SchoolBackend.start(0);
        // UrlConfig.getBaseURL reads this property on every call, which is why SDK requests hit
        // this server too. tearDown clears it.
        System.setProperty("veda.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        // commit() writes synchronously, so the values are stored before the activity reads them.
        // roll holds the text null, which the screen shows as a dash, as the first test asserts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0")
                .putString("app_user_id", "501").putString("name", "Ram Sharma").putString("roll", "null")
                .putBoolean("melderel_sdk", true).putBoolean("esewa_sdk", true).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("veda.backend");
        // The paid flags are static, so without this reset one test's setting would leak into the
        // next.
        MelderelCheckOut.paid = false;
        ESewaPaymentActivity.paid = false;
        PaymentBackend.paid = false;
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are bound and
     * filled by the time it returns.
     */
    static AccountDetailedView start(String due, String withFine, String fine, String discount, String gateways) throws Exception {
        String fees = new JSONObject().put("dueAmount", due).put("dueAmountWithFine", withFine).put("fine", fine).put("discount", discount).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailedView.class).putExtra("hasAccountInfo", "1")
                .putExtra("feesDetail", fees).putExtra("paymentGateWayDetails", gateways);
        return Robolectric.buildActivity(AccountDetailedView.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * idle() runs the work posted by the click, so its toast or dialog exists before this reads
     * it. The result is the latest toast, which can be an older one if this click showed none.
     */
    static String pay(Activity a, String amount) {
        ((EditText) a.findViewById(R.id.payingAmountInput)).setText(amount);
        a.findViewById(R.id.paymentContinueBtn).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Acts on the most recent dialog, which is the sheet that pay just opened.
     */
    static void choose(int option) {
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void dueAmountFollowsTheFineAndDiscountRules() throws Exception {
        // The columns are due, due with fine, fine, discount, expected amount shown and expected
        // amount prefilled. The amount is dueAmountWithFine minus the discount: 1700 − 100 = 1600,
        // shown as Rs. 1,600. Also 1500 − 100 = 1400, and with no discount 1700 or 1500.
        String[][] cases = {{"1500", "1700", "200", "100", "Rs. 1,600", "1600"}, {"1500", "1500", "0", "100", "Rs. 1,400", "1400"},
                {"1500", "1700", "200", "0", "Rs. 1,700", "1700"}, {"1500", "1500", "0", "0", "Rs. 1,500", "1500"}};
        for (String[] c : cases) {
            AccountDetailedView a = start(c[0], c[1], c[2], c[3], GATEWAYS);
            assertEquals(c[4], text(a, R.id.amountToPay));
            assertEquals(c[5], text(a, R.id.payingAmountInput));
            // The discount line is hidden exactly when the discount is 0.
            assertEquals(c[3].equals("0") ? View.GONE : View.VISIBLE, a.findViewById(R.id.discountAmount).getVisibility());
            assertTrue(a.findViewById(R.id.paymentContinueBtn).isEnabled());
        }
        AccountDetailedView a = start("1500", "1700", "200", "100", GATEWAYS);
        assertEquals("Discount of Rs. 100 included", text(a, R.id.discountAmount));
        assertEquals("Ram Sharma -", text(a, R.id.studentNameTV) + " " + text(a, R.id.studentRollNo));

        // A negative due of −300 is an advance. The amount to pay shows 0.0, Rs. 300 appears as
        // the advance, and continue is disabled.
        AccountDetailedView advance = start("-300", "-300", "0", "0", GATEWAYS);
        assertEquals("0.0", text(advance, R.id.amountToPay));
        assertEquals("Rs. 300", text(advance, R.id.advanceAmount));
        assertEquals(View.VISIBLE, advance.findViewById(R.id.advanceAmountView).getVisibility());
        assertFalse(advance.findViewById(R.id.paymentContinueBtn).isEnabled());
    }

    @Test
    public void continueChecksTheAmountAndShowsOnlyTheEnabledWallets() throws Exception {
        AccountDetailedView a = start("1500", "1700", "200", "0", GATEWAYS);
        ((EditText) a.findViewById(R.id.payingAmountInput)).setText("");
        // An empty amount disables continue, so the later pay calls rely on the text set inside
        // pay.
        assertFalse(a.findViewById(R.id.paymentContinueBtn).isEnabled());
        // With a fine of 200, paying exactly 200 is refused because the amount must exceed the
        // fine. 250 passes and opens the sheet.
        assertEquals("The amount must be more than the fine.", pay(a, "200"));
        assertEquals("Enter a valid amount.", pay(a, "."));
        pay(a, "250");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Six options are visible and imePay is hidden, since this gateway list and these
        // preferences enable no imePay option.
        for (int id : new int[]{R.id.melderelWalletCard, R.id.kbMobileBanking, R.id.kbEBanking, R.id.kbCIPS, R.id.kbSCT, R.id.eSewa})
            assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.imePay).getVisibility());

        choose(R.id.signUpMelderel);
        Intent signUp = shadowOf(a).getNextStartedActivity();
        assertEquals(MelderelActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("sk-9", signUp.getStringExtra("signup_key"));
        // An empty gateway list gives no signup_key, so the sign-up choice shows an error toast
        // and starts nothing.
        AccountDetailedView noKey = start("1500", "1700", "200", "0", "[]");
        pay(noKey, "250");
        choose(R.id.signUpMelderel);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(noKey).getNextStartedActivity());
    }

    @Test
    public void checkoutPaymentIsPostedThenTheScreenCloses() throws Exception {
        AccountDetailedView a = start("1500", "1500", "0", "0", GATEWAYS);
        pay(a, "1500");
        choose(R.id.kbEBanking);
        // The payment runs off the main thread, so the test polls for the toast instead of reading
        // it straight away.
        AccountJsonV2Test.await(() -> "Payment not completed: no payment was made.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Payment not completed: no payment was made.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Once this flag is set, the next checkout reports success. 1500.5 also checks that a
        // fractional amount appears unchanged in the toast.
        MelderelCheckOut.paid = true;
        pay(a, "1500.5");
        choose(R.id.payMelderel);
        AccountJsonV2Test.await(a::isFinishing);
        // The reference is VEDA-, then the app_user_id 501 seeded in setUp, then digits.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Payment of Rs\\. 1500\\.5 received \\(VEDA-501-\\d+\\)\\."));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void eSewaResultsEndAsTheScreenSays() throws Exception {
        AccountDetailedView a = start("1500", "1500", "0", "0", GATEWAYS);
        ShadowActivity screen = shadowOf(a);
        String confirmation = null;
        // All three outcomes run on the same screen. Only paid may finish it, so the earlier
        // rounds must leave it open.
        for (String result : new String[]{"unpaid", "cancelled", "paid"}) {
            ESewaPaymentActivity.paid = result.equals("paid");
            pay(a, "1500");
            choose(R.id.eSewa);
            AccountJsonV2Test.await(() -> screen.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
            assertEquals(com.alridex.veda.Account.unused.esewa.PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA, started.requestCode);
            // The wallet activity is built from the started intent so that its own result code and
            // data can be fed back to the screen.
            ShadowActivity wallet = shadowOf(Robolectric.buildActivity(ESewaPaymentActivity.class, started.intent).setup().get());
            if (result.equals("cancelled")) {
                // A cancel returns RESULT_CANCELED with no data.
                screen.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
                assertEquals("Canceled By User", ShadowToast.getTextOfLatestToast());
            } else {
                screen.receiveResult(started.intent, wallet.getResultCode(), wallet.getResultIntent());
                confirmation = wallet.getResultIntent().getStringExtra("com.esewa.android.sdk.paymentConfirmation");
            }
            if (result.equals("unpaid")) assertEquals("eSewa payment not completed: no payment was made.", ShadowToast.getTextOfLatestToast());
            assertEquals(result.equals("paid"), a.isFinishing());
        }
        // This confirmation comes from the paid round. It carries the same VEDA-501- reference as
        // the product id, and the full amount.
        assertTrue(confirmation, confirmation.matches(".*\"productId\":\"VEDA-501-\\d+\".*\"totalAmount\":\"1500\".*"));
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
    }

    /** The payment SDK's splash logo pulses without end: frames are held and its screens driven by clock steps. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 5 s. Each round sleeps 10 ms of real time so executor threads can finish
        // network calls, then advances the paused main clock by 500 ms so posted callbacks and
        // delayed screen changes run. On timeout it returns silently, and the next step or
        // assertion reports the failure.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * Waits until the container shows a fragment of the given type, then types into its field and
     * presses its button. requireView throws if that fragment has no view.
     */
    private static void enter(IMEPayActivity ime, Class<? extends Fragment> screen, int field, String text, int button) throws Exception {
        until(() -> screen.isInstance(ime.getSupportFragmentManager().findFragmentById(com.velvivan.imepaysdk.R.id.activity_sajilo_pay_viewcontainer)));
        View shown = ime.getSupportFragmentManager().findFragmentById(com.velvivan.imepaysdk.R.id.activity_sajilo_pay_viewcontainer).requireView();
        ((EditText) shown.findViewById(field)).setText(text);
        shown.findViewById(button).performClick();
    }

    @Test
    public void imePayConfirmedClosesTheScreenAndUnconfirmedSaysSo() throws Exception {
        // Adds the payment endpoints to the same server, so the SDK's /payapi/ paths resolve
        // against the veda.backend origin.
        PaymentBackend.addTo(server);
        ShadowChoreographer.setPaused(true);
        // Turned on only in this test. The other tests leave it off, and there the imePay option
        // stays hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("ime_pay_sdk", true).commit();
        // A single gateway entry carries the merchant code, name, module, username and password
        // that the SDK flow needs.
        AccountDetailedView a = start("1500", "1500", "0", "0", "[{\"gateway\":\"IME Pay\",\"merchant_code\":\"M001\",\"merchant_name\":"
                + "\"Noble School\",\"merchant_module\":\"FEES\",\"merchant_username\":\"noble\",\"merchant_password\":\"noble-pass\"}]");
        // The unpaid round comes first and must leave the screen open, because the paid round
        // reuses the same screen.
        for (boolean paid : new boolean[]{false, true}) {
            PaymentBackend.paid = paid;
            ((EditText) a.findViewById(R.id.payingAmountInput)).setText("1500");
            a.findViewById(R.id.paymentContinueBtn).performClick();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.imePay).performClick();
            until(() -> shadowOf(a).peekNextStartedActivity() != null);
            IMEPayActivity ime = Robolectric.buildActivity(IMEPayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            // The SDK's screens come in a fixed order: mobile number, then wallet PIN, then OTP.
            // Each enter waits for its screen before typing.
            enter(ime, MsisdnPromptFragment.class, com.velvivan.imepaysdk.R.id.fragmentMsisdnPrompt_edTxtMsisdn, "9801234567", com.velvivan.imepaysdk.R.id.fragmentMsisdnPrompt_btnSubmit);
            enter(ime, ConfirmationFragment.class, com.velvivan.imepaysdk.R.id.fragmentConfirmation_edTxtWalletPin, "1234", com.velvivan.imepaysdk.R.id.fragmentConfirmation_btnSubmit);
            enter(ime, OtpValidationFragment.class, com.velvivan.imepaysdk.R.id.fragmentOTP_edTxtOtp, "482913", com.velvivan.imepaysdk.R.id.fragmentOTP_submitBtn);
            // The SDK activity finishes in both rounds. Only the confirmed payment then also
            // finishes the fee screen.
            until(ime::isFinishing);
            assertEquals(paid, a.isFinishing());
            if (!paid) assertEquals("Payment not confirmed yet.", ShadowToast.getTextOfLatestToast());
        }
        // RESULT_OK comes from the paid round, since the unpaid round leaves the screen open.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
