package com.velvivan.imepaysdk;

import java.io.Serializable;

/**
 * Serializable so that a subclass instance can be placed in an Intent extra.
 */
public abstract class IMEPaymentCallbackProxy implements Serializable {

    /**
     * Called when a payment succeeds.
     */
    public abstract void onSuccess(int resultCode, String message, String transactionId, String msisdn, String amount, String refId);

    /**
     * Called when a transaction is cancelled.
     */
    public abstract void onTransactionCancelled(String message);
}
