/*
 * Launches the payment SDK's checkout activity, passing the client credentials and the payment
 * details with a merchant callback URL that carries the caller's flag. The outcome goes to the
 * host activity's onActivityResult under REQUEST_CODE_PAYMENT_E_SEWA, so that method must check
 * this code to tell this payment's result apart.
 */
package com.alridex.veda.Account.unused.esewa;

import android.app.Activity;
import android.content.Intent;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.esewa.android.sdk.payment.ESewaConfiguration;
import com.esewa.android.sdk.payment.ESewaPayment;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;

/** Starts an eSewa payment; its result comes back to the activity's onActivityResult. */
public class PaymentUsingEsewa {
    /**
     * This is the request code given to startActivityForResult, and the host compares it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PAYMENT_E_SEWA = 101;
    private final Activity activity;
    private final PaymentFeeFromSdkCallback callback;

    public PaymentUsingEsewa(Activity activity, PaymentFeeFromSdkCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The callback URL, the school's merchant endpoint, tells it whether the school takes the payment (canTakePayment). */
    public void initESewaSdk(String clientId, String clientSecret, String amount, String productName,
                             String referenceNumber, String canTakePayment) {
        // canTakePayment is appended unchanged as the value of the is_enabled query parameter.
        String callbackUrl = "https://www.backend.example/school/userControlJson/ePaymentMerchant?gateway=eSewa&is_enabled=" + canTakePayment;
        Intent intent = new Intent(activity, ESewaPaymentActivity.class);
        intent.putExtra(ESewaConfiguration.ESEWA_CONFIGURATION, new ESewaConfiguration(clientId, clientSecret));
        intent.putExtra(ESewaPayment.ESEWA_PAYMENT, new ESewaPayment(amount, productName, referenceNumber, callbackUrl));
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT_E_SEWA);
    }
}
