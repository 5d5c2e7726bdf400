package com.velvivan.imepaysdk;

/**
 * Receives the payment outcome from the SDK.
 */
public interface IMEPaymentCallback {

    /**
     * Called when a payment succeeds.
     */
    void onSuccess(int resultCode, String TransactionId, String RefId, String Amount, String Response,String errorMessage);

    /**
     * Called when a transaction is cancelled.
     */
    void onTransactionCancelled(String message);

}
