/*
 * Starts a live payment through the payment SDK and passes this object as the SDK's callback.
 * onSuccess then reports either a confirmed payment or the result code to the
 * PaymentFeeFromSdkCallback. A cancellation only shows a toast and does not notify the callback.
 */
package com.alridex.veda.Account.unused.imepay;

import android.app.Activity;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.alridex.veda.retrofit.ApiClient;
import com.velvivan.imepaysdk.ENVIRONMENT;
import com.velvivan.imepaysdk.IMEPayment;
import com.velvivan.imepaysdk.IMEPaymentCallback;

/** Pays through the payment SDK, which posts the payment request to the school's merchant endpoint. */
public class PaymentUsingImePay implements IMEPaymentCallback {
    /**
     * This is the result code the SDK reports for a confirmed payment, and onSuccess treats every
     * other code as a failure.
     */
    private static final int PAYMENT_CONFIRMED = 100;
    private final Activity activity;
    private final PaymentFeeFromSdkCallback callback;

    public PaymentUsingImePay(Activity activity, PaymentFeeFromSdkCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setUpRequiredData(String merchantCode, String merchantName, String amount, String referenceId,
                                  String module, String user, String password, String canTakePayment) {
        // The same merchant URL, after passing through ApiClient.localUrl, is handed to
        // performPaymentV1 twice.
        String merchantUrl = ApiClient.localUrl("https://www.backend.example/school/userControlJson/ePaymentMerchant?gateway=ImePay&is_enabled=" + canTakePayment);
        new IMEPayment(activity, ENVIRONMENT.LIVE).performPaymentV1(merchantCode, merchantName, merchantUrl, amount,
                referenceId, module, user, password, merchantUrl, this);
    }

    /** The SDK hands on its result code, then its message, transaction id, number, amount and reference. */
    @Override
    public void onSuccess(int resultCode, String message, String transactionId, String msisdn, String amount, String refId) {
        if (resultCode == PAYMENT_CONFIRMED) {
            callback.onImePayPaymentSuccess();
        } else {
            CustomToast.show(message, CustomToast.WARNING);
            // After the SDK's message is shown, the error is reported as the numeric result code
            // turned into text.
            callback.onImePayPaymentError(String.valueOf(resultCode));
        }
    }

    @Override
    public void onTransactionCancelled(String refId) {
        CustomToast.show("Canceled By User", CustomToast.WARNING);
    }
}
