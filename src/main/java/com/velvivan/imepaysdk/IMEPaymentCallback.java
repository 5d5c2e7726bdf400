package com.velvivan.imepaysdk;

/**
 * Receives the payment outcome from the SDK.
 */
public interface IMEPaymentCallback {

    /**
     * Called when a payment succeeds.
     */
    void onSuccess(int resultCode, String message, String transactionId, String msisdn, String amount, String refId);

    /**
     * Called when a transaction is cancelled.
     */
    void onTransactionCancelled(String message);

}
