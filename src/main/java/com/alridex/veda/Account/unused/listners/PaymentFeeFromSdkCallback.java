package com.alridex.veda.Account.unused.listners;

import org.json.JSONObject;

/** What the e-wallet payments report back to the account screen. */
public interface PaymentFeeFromSdkCallback {
    void onMelderelPaymentSuccess(JSONObject responseObject, String paymentId);

    void onImePayPaymentSuccess();

    void onImePayPaymentError(String responseCode);
}
