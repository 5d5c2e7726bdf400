/*
 * Robolectric tests for the two forgot-password steps, the phone number fragment and the reset
 * password fragment, run against a local backend on a free port. start hosts one fragment with its
 * arguments in a new plain activity. click presses a view and reports the message of any alert it
 * opened. PasswordEndpoints.account reads the backend's stored reset code and password for a user,
 * so tests can type the real code and check the outcome. The tests cover validation alerts, server
 * toasts, the resend countdown, the password visibility toggles and finishing the activity.
 */
package com.alridex.veda.forgotpassword;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.noble.R;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.PasswordEndpoints;
import backend.SchoolBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private HttpServer server;
    private AppCompatActivity activity;
    /**
     * Holds the fragment that view() and click() search, which the first test switches to the
     * reset step.
     */
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which is then published through the property the
        // app code reads.
        server = SchoolBackend.start(0);
        System.setProperty("veda.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("veda.backend");
    }

    /**
     * Polls for up to 5 seconds, sleeping 20 ms and running main-looper tasks on each pass so
     * network results reach the UI, then returns quietly on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Stores primaryColor before the fragment is added because it is read while the views are
     * created. Arguments must be set before the transaction, and commitNow makes the view exist
     * when the method returns.
     */
    private void start(Fragment f, Bundle args) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("primaryColor", "#1565C0").commit();
        f.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(getMainLooper()).idle();
        fragment = f;
    }

    /**
     * The numbers go under "phone" as a list, one spinner entry each.
     */
    private void startPhoneStep(String userName, String... phones) {
        Bundle args = new Bundle();
        args.putStringArrayList("phone", new ArrayList<>(Arrays.asList(phones)));
        args.putString("userName", userName);
        start(new ForgotPasswordPhoneNumberFragment(), args);
    }

    /**
     * haveCode true stands for a user who already holds a code, and false for one coming straight
     * from the phone step.
     */
    private void startResetStep(boolean haveCode) {
        Bundle args = new Bundle();
        args.putBoolean("haveCode", haveCode);
        args.putString("userName", "ram.sharma");
        args.putString("selectedPhoneNumber", "9841234567");
        start(new ResetPasswordFragment(), args);
    }

    /**
     * The return type is inferred from the caller, so a wrong target type fails with a
     * ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Clicks; returns the message of the alert dialog this opened (dismissing it), or null. */
    private String click(int id) {
        // getLatestDialog returns the last dialog ever shown, so isShowing keeps an old dismissed
        // alert from being reported again. Dismissing it here keeps it from being counted after
        // the next click. Any other dialog type yields null.
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        d.dismiss();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void phoneStepChecksTheTypedNumberThenRequestsTheCodeAndOpensTheResetStep() throws Exception {
        startPhoneStep("ram.sharma", "9841234567", "9801234599");
        Spinner spinner = view(R.id.phoneNumberSpinner);
        // Each number is masked down to its last two digits: 9841234567 shows as eight stars and
        // "67".
        assertEquals("********67", spinner.getAdapter().getItem(0));
        assertEquals("********99", spinner.getAdapter().getItem(1));

        assertEquals(" * Field Empty", click(R.id.btn_login));
        type(R.id.phoneNumberET, "9801234599");
        // The typed number must equal the spinner's selected entry. Entry 0 ends in 67, so
        // 9801234599 fails. After selecting entry 1, 9841234567 fails in the same way.
        assertEquals("Phone Number didn't match.", click(R.id.btn_login));
        spinner.setSelection(1);
        shadowOf(getMainLooper()).idle();
        type(R.id.phoneNumberET, "9841234567");
        assertEquals("Phone Number didn't match.", click(R.id.btn_login));

        type(R.id.phoneNumberET, "9801234599");
        // No alert means the checks passed and the code request was sent.
        assertNull(click(R.id.btn_login));
        // On success the reset step is added as a child fragment tagged "passwordResetFragment"
        // inside resetPasswordFragContainer, and it gets the chosen number and user name with
        // haveCode false.
        await(() -> fragment.getChildFragmentManager().findFragmentByTag("passwordResetFragment") != null);
        assertEquals("A reset code has been sent to your mobile number.", ShadowToast.getTextOfLatestToast());
        Fragment reset = fragment.getChildFragmentManager().findFragmentByTag("passwordResetFragment");
        assertEquals(R.id.resetPasswordFragContainer, ((View) reset.requireView().getParent()).getId());
        assertEquals("9801234599", reset.requireArguments().getString("selectedPhoneNumber"));
        assertEquals("ram.sharma", reset.requireArguments().getString("userName"));
        assertFalse(reset.requireArguments().getBoolean("haveCode"));
        // The backend now holds a reset code for this user, which the next step types in.
        assertNotNull(PasswordEndpoints.account("1", "ram.sharma").get("resetCode"));

        // the reset is answered after the user has left the screen
        Fragment phoneStep = fragment;
        fragment = reset;
        type(R.id.resetCodeET, PasswordEndpoints.account("1", "ram.sharma").get("resetCode").getAsString());
        type(R.id.newPasswordET, "n3w-pass");
        type(R.id.confirmPasswordET, "n3w-pass");
        view(R.id.changePasswordSubmitBtn).performClick();
        activity.getSupportFragmentManager().beginTransaction().remove(phoneStep).commitNow();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("n3w-pass", PasswordEndpoints.account("1", "ram.sharma").get("password").getAsString());
    }

    @Test
    public void phoneStepShowsTheServersRefusal() throws Exception {
        // The server refuses 9812345678 for this user. Its message is toasted and no reset step is
        // added.
        startPhoneStep("ram.sharma", "9812345678");
        type(R.id.phoneNumberET, "9812345678");
        assertNull(click(R.id.btn_login));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is not registered for this user.", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("passwordResetFragment"));
    }

    @Test
    public void resetStepResendsAfterTheCountdownThenChangesThePasswordAndFinishes() throws Exception {
        startResetStep(false);
        TextView resend = view(R.id.resendTokenTv);
        // Without a code in hand, the user name field is hidden and the resend countdown starts at
        // 60 seconds.
        assertEquals(View.GONE, view(R.id.userName).getVisibility());
        assertEquals("60 Seconds", resend.getText().toString());
        // A tap before the countdown ends opens no alert.
        assertNull(click(R.id.resendTokenTv));
        // idleFor moves the main-looper clock forward 61 seconds, past the first countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend Token", resend.getText().toString());
        assertNull(click(R.id.resendTokenTv));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A reset code has been sent to your mobile number.", ShadowToast.getTextOfLatestToast());
        // After a resend the countdown restarts in minutes. It is still running after 4 minutes
        // and done 61 seconds later, so it lasts between 4 and about 5 minutes.
        assertTrue(resend.getText().toString().endsWith(" Minutes"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNotEquals("Resend Token", resend.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend Token", resend.getText().toString());

        EditText newPassword = view(R.id.newPasswordET), confirm = view(R.id.confirmPasswordET);
        // Each eye icon toggles its own field between masked and plain text.
        assertTrue(newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.viewNewPasswordIV);
        assertTrue(newPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(R.id.viewNewPasswordIV);
        assertTrue(newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.viewConfirmPasswordIV);
        assertTrue(confirm.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // The checks run in order: code, new password, then confirmation. Each empty field gives "
        // * Field Empty", and a mismatch gives "Password didn't match.".
        assertEquals(" * Field Empty", click(R.id.changePasswordSubmitBtn));
        type(R.id.resetCodeET, PasswordEndpoints.account("1", "ram.sharma").get("resetCode").getAsString());
        assertEquals(" * Field Empty", click(R.id.changePasswordSubmitBtn));
        type(R.id.newPasswordET, "n3w-pass");
        assertEquals(" * Field Empty", click(R.id.changePasswordSubmitBtn));
        type(R.id.confirmPasswordET, "n3w-pas");
        assertEquals("Password didn't match.", click(R.id.changePasswordSubmitBtn));
        type(R.id.confirmPasswordET, "n3w-pass");
        assertNull(click(R.id.changePasswordSubmitBtn));
        // A successful change finishes the host activity.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("n3w-pass", PasswordEndpoints.account("1", "ram.sharma").get("password").getAsString());
    }

    @Test
    public void codeHolderMustTypeTheUserNameAndAWrongCodeShowsTheServersMessage() throws Exception {
        // With a code already in hand, the resend countdown is hidden and the user name must be
        // typed.
        startResetStep(true);
        assertEquals(View.GONE, view(R.id.resendTokenTv).getVisibility());
        type(R.id.resetCodeET, "000000");
        type(R.id.newPasswordET, "n3w-pass");
        type(R.id.confirmPasswordET, "n3w-pass");
        // Only the user name is empty here, so the empty-field alert comes from that check.
        assertEquals(" * Field Empty", click(R.id.changePasswordSubmitBtn));
        type(R.id.userName, "sita.rai");
        assertNull(click(R.id.changePasswordSubmitBtn));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong code shows the server's message as a toast, leaves the activity open, and keeps
        // the stored password.
        assertEquals("Invalid reset code.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("sita@2024", PasswordEndpoints.account("1", "sita.rai").get("password").getAsString());
    }
}
