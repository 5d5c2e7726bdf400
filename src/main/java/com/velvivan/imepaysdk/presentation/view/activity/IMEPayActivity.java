/*
 * Hosts the payment flow as a sequence of fragments swapped into one container. It reads the
 * client app's extras into an ArgsModel and shows MsisdnPromptFragment first. SplashFragment
 * follows once an MSISDN is set, ConfirmationFragment once a token arrives, and
 * OtpValidationFragment once a pin arrives. Each fragment reports back through a listener method.
 * Failures go to TryAgainFragment, tagged with a caller id (700 splash, 701 OTP request, 702
 * payment) that onTryAgain uses to pick the screen to return to. The client is told through the
 * serialized IMEPaymentCallbackProxy on success, or on a confirmed abort, after which the activity
 * finishes.
 */
package com.velvivan.imepaysdk.presentation.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvivan.imepaysdk.IMEPaymentCallbackProxy;
import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.abs.IMEPayActivityContract;
import com.velvivan.imepaysdk.presentation.view.component.IMEProgressDialog;
import com.velvivan.imepaysdk.presentation.view.fragment.ConfirmationFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.MsisdnPromptFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.OtpValidationFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.SplashFragment;
import com.velvivan.imepaysdk.presentation.view.fragment.TryAgainFragment;

/**
 * This class is entry point class for SDK Client app.
 * */

public final class IMEPayActivity extends AppCompatActivity implements OtpValidationFragment.PaymentTransactionListener,
        SplashFragment.SplashFragmentListener, TryAgainFragment.TryAgainFragmentListener,
        MsisdnPromptFragment.MsisdnPromptListener, ConfirmationFragment.OTPRequestListener, IMEPayActivityContract {

    /**
     * Extras of the launching intent, read once in onCreate; init throws if they are absent.
     */
    Bundle data;
    FragmentManager fragmentManager;
    ActionBar actionBar;
    /**
     * Taken from the "Listener" extra; success and cancellation are reported only through it.
     */
    private IMEPaymentCallbackProxy sajiloPaymentCallback;
    ImageView imageView;
    /**
     * The shared state that fragments read via getArguments. ArgsModel's setters are private, so
     * only this activity writes to it.
     */
    private ArgsModel params;
    /**
     * Tracks the single progress dialog so that showing a new one, or hiding, can dismiss it.
     */
    private IMEProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ime_pay);
        data = getIntent().getExtras();
        init();
    }

    private void init() {

        //-----------------TOOLBAR CODE STARTS
        imageView = findViewById(R.id.imageView);
        // The toolbar image acts as a back button and leads to the abort confirmation.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // If getSupportActionBar returns null, showToolbar throws and the catch also skips the
        // status bar colouring.
        try {
            actionBar = getSupportActionBar();
            showToolbar(false);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.ime_paycolorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //READ PARAMETERS FROM BUNDLE

        fragmentManager = getSupportFragmentManager();

        params = new ArgsModel();
        // Launching without extras stops at this exception.
        if (data == null)
            throw new IllegalArgumentException("No data is sent.");
        try {
            // Bundle.getString returns null for a missing key instead of throwing, so a missing
            // value replaces that field's empty default with null.
            params.setAmount(data.getString("amount"));
            params.setMerchantCode(data.getString("merchantCode"));
            params.setMerchantName(data.getString("merchantName"));
            params.setMerchantUrl(data.getString("merchantUrl"));
            params.setModule(data.getString("module"));
            params.setPassword(data.getString("password"));
            params.setUser(data.getString("user"));
            params.setRefId(data.getString("refId"));
            params.setDeliveryUrl(data.getString("deliveryUrl"));
            // A value of another type under "Listener" makes this cast throw ClassCastException,
            // which the catch below does not handle.
            sajiloPaymentCallback = (IMEPaymentCallbackProxy) data.getSerializable("Listener");

        } catch (NullPointerException e) {
            throw new IllegalArgumentException("Incomplete data is sent.");
        }


        // The first screen is shown without animation.
        MsisdnPromptFragment prompt = new MsisdnPromptFragment();
        addFragment(R.id.activity_sajilo_pay_viewcontainer, prompt, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    //FRAGMENT CODE STARTS
    public void addFragment(int containerId, Fragment fragment, boolean withAnimation) {
        if (fragment == null)
            throw new NullPointerException("Fragment cannot be null.");
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (withAnimation) {
            int enterAnim = R.anim.enter_from_right;
            int exitAnim = R.anim.exit_to_left;
            // The pop animations are passed too, though no transaction here is added to the back
            // stack.
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        }
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }


    public void replaceFragment(int containerId, Fragment fragment, boolean withAnimation) {
        if (fragment == null)
            throw new NullPointerException("Fragment cannot be null.");

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (withAnimation) {
            int enterAnim = R.anim.enter_from_right;
            int exitAnim = R.anim.exit_to_left;
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        }
        transaction.replace(containerId, fragment);
        transaction.commit();
    }


    @Override
    public void showProgressBar(boolean visibility, String message) {
        // Any previous dialog is dismissed before a new one is shown, so only one is visible.
        // Hiding dismisses but keeps the reference.
        if (visibility) {
            if (dialog != null)
                dialog.dismiss();
            dialog = new IMEProgressDialog();
            dialog.setMessage(message);
            dialog.show(getFragmentManager(), "IMEProgressBar");
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }


    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Do you really want to abort the payment?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (sajiloPaymentCallback == null)
                    throw new NullPointerException("IMEPaymentCallback cannot be null");

                sajiloPaymentCallback.onTransactionCancelled(params.getRefId());
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    @Override
    public ArgsModel getArguments() {
        return params;
    }


    /**
     * Throws NullPointerException when there is no action bar; init catches it.
     */
    public void showToolbar(boolean visibility) throws Exception {

        if (visibility) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * Updates MSISDN value in ArgsModel object.
     */
    @Override
    public void setMsisdn(String msisdn) {
        // Is never null after init; stores the MSISDN and moves on to SplashFragment.
        if (params != null) {
            params.setMsisdn(msisdn);
            SplashFragment splashFragment = new SplashFragment();
            addFragment(R.id.activity_sajilo_pay_viewcontainer, splashFragment, true);
        }
    }


    /**
     *
     * Calls back after SplashFragment completion process.
     */
    @Override
    public void onSplashProcessCompletion(boolean success, String token) {
        if (success) {
            params.setToken(token);
            ConfirmationFragment confirmationFragment = new ConfirmationFragment();
            replaceFragment(R.id.activity_sajilo_pay_viewcontainer, confirmationFragment, true);
        } else {
            params.setToken("");
            showTryAgainFragment(700, token);
        }
    }


    /**
     * Calls back after OTP creation process.
     */
    @Override
    public void onOTPRequestCompletion(boolean success, String message, String pin) {
        // The pin is kept in ArgsModel until read once through getValue; failure uses caller id
        // 701.
        if (success) {
            params.setPin(pin);
            OtpValidationFragment otpValidationFragment = new OtpValidationFragment();
            replaceFragment(R.id.activity_sajilo_pay_viewcontainer, otpValidationFragment, true);
        } else {
            showTryAgainFragment(701, message);
        }
    }

    /**
     * Calls back after payment process.
     * Finishes activity after success callback.
     */
    @Override
    public void onPaymentProcessCompletion(boolean success, int responseCode, String responseDescription, String challanNumber) {
        // Success calls the listener without a null check and then finishes. Failure uses caller
        // id 702.
        if (success) {
            sajiloPaymentCallback.onSuccess(responseCode, responseDescription, challanNumber, params.getMsisdn(), params.getAmount(), params.getRefId());
            finish();
        } else {
            showTryAgainFragment(702, responseDescription);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * This method navigates to Try Again Fragment.
     * @param callerId Unique id responsible for callback event. It varies with the action performed by
     *                 prior fragment.
     *                 Try Again Fragment is dynamic. The implementation it provides varies with fragment who is suffixing the action.
     */
    private void showTryAgainFragment(int callerId, String message) {
        // TryAgainFragment reads callerId and tryAgainMessage from these arguments and returns the
        // id through onTryAgain.
        Bundle bundle = new Bundle();
        bundle.putInt("callerId", callerId);
        bundle.putString("tryAgainMessage", message);
        TryAgainFragment tryAgainFragment = new TryAgainFragment();
        tryAgainFragment.setArguments(bundle);
        replaceFragment(R.id.activity_sajilo_pay_viewcontainer, tryAgainFragment, true);
    }


    /**
     * called by Try Again Fragment.
     */
    @Override
    public void onTryAgain(int callerId) {

        //Performs action depending on callerId and original caller.
        switch (callerId) {
            // Pin, OTP code and token are cleared before a fresh SplashFragment requests a new
            // token.
            case 700:
                //Try Again at SplashFragment. Redirect to SplashFragment.
                //This callback means splash fragment has failed to get token.
                if (params != null)
                    params.resetTemporaryData();
                SplashFragment splashFragment = new SplashFragment();
                replaceFragment(R.id.activity_sajilo_pay_viewcontainer, splashFragment, true);
                break;
            // Goes back to ConfirmationFragment so the OTP request can be made again.
            case 701:
                //Try Again at OTPRequestFragment. Redirect to Confirmation Fragment.
                ConfirmationFragment confirmationFragment = new ConfirmationFragment();
                replaceFragment(R.id.activity_sajilo_pay_viewcontainer, confirmationFragment, true);
                break;
            // 702 and any other id do nothing, so the TryAgainFragment stays on screen.
            default:
                break;
        }
    }


    /**
     * This class holds arguments passed from client app i.e. merchant app.
     */

    public final class ArgsModel {

        /**
         * Fields default to empty strings, except merchantUrl, pin and otpCode, which start as
         * null.
         */
        private String merchantCode = "", merchantName = "", merchantUrl, user = "", password = "", module = "",
                msisdn = "", refId = "", amount = "", pin, otpCode, token = "", deliveryUrl = "";

        /**
         * The constructor is protected and the setters private, so the enclosing activity creates
         * and fills every instance.
         */
        protected ArgsModel() {
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        private void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        private void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantUrl() {
            return merchantUrl;
        }

        private void setMerchantUrl(String merchantUrl) {
            this.merchantUrl = merchantUrl;
        }

        public String getUser() {
            return user;
        }

        private void setUser(String user) {
            this.user = user;
        }

        public String getPassword() {
            return password;
        }

        private void setPassword(String password) {
            this.password = password;
        }

        public String getModule() {
            return module;
        }

        private void setModule(String module) {
            this.module = module;
        }

        public String getMsisdn() {
            return msisdn;
        }

        private void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getRefId() {
            return refId;
        }

        private void setRefId(String refId) {
            this.refId = refId;
        }

        public String getAmount() {
            return amount;
        }

        private void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returns the stored pin and clears it immediately after returning.
         * */
        public String getValue() {
            // A one-shot read: a second call returns "" until setPin runs again, and a call before
            // any pin is set returns null.
            String value = this.pin;
            this.pin = "";
            return value;
        }

        public String getToken() {
            return token;
        }

        private void setToken(String token) {
            this.token = token;
        }

        private void setPin(String pin) {
            this.pin = pin;
        }

        /**
         * Clears temporary data after use.
         */

        private void resetTemporaryData() {
            // Merchant inputs and the MSISDN are left untouched, so a retry reuses them.
            pin = otpCode = token = "";
        }


        public String getDeliveryUrl() {
            return deliveryUrl;
        }

        private void setDeliveryUrl(String deliveryUrl){
            this.deliveryUrl = deliveryUrl;
        }

        @Override
        public String toString() {
            // Builds text from every field except deliveryUrl, including the credentials, pin and
            // token.
            return "ArgsModel{" +
                    "merchantCode='" + merchantCode + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantUrl='" + merchantUrl + '\'' +
                    ", user='" + user + '\'' +
                    ", password='" + password + '\'' +
                    ", module='" + module + '\'' +
                    ", msisdn='" + msisdn + '\'' +
                    ", refId='" + refId + '\'' +
                    ", amount='" + amount + '\'' +
                    ", pin='" + pin + '\'' +
                    ", otpCode='" + otpCode + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
