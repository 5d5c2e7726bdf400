package com.alridex.veda.Account.unused.imepay;

import android.app.Activity;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.velvivan.imepaysdk.ENVIRONMENT;
import com.velvivan.imepaysdk.IMEPayment;
import com.velvivan.imepaysdk.IMEPaymentCallback;

/** Pays through the payment SDK; the SDK posts the payment to the school's merchant endpoint. */
public class PaymentUsingImePay implements IMEPaymentCallback {
    private final Activity activity;
    private final PaymentFeeFromSdkCallback callback;

    public PaymentUsingImePay(Activity activity, PaymentFeeFromSdkCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setUpRequiredData(String merchantCode, String merchantName, String amount, String referenceId,
                                  String module, String user, String password, String canTakePayment) {
        String merchantUrl = "https://www.backend.example/school/userControlJson/ePaymentMerchant?gateway=ImePay&is_enabled=" + canTakePayment;
        new IMEPayment(activity, ENVIRONMENT.LIVE).performPaymentV1(merchantCode, merchantName, merchantUrl, amount,
                referenceId, module, user, password, merchantUrl, this);
    }

    @Override
    public void onSuccess(int resultCode, String transactionId, String refId, String amount, String response, String errorMessage) {
        callback.onImePayPaymentSuccess();
    }

    @Override
    public void onTransactionCancelled(String message) {
        CustomToast.show(message, CustomToast.WARNING);
        callback.onImePayPaymentError(message);
    }
}
