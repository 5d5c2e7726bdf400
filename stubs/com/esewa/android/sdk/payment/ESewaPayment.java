// Stand-in for the eSewa SDK (not here): one payment's amount, product and the merchant's callback URL.
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaPayment implements Serializable {
    public static final String ESEWA_PAYMENT = "com.esewa.android.sdk.payment";
    public static final String EXTRA_RESULT_MESSAGE = "com.esewa.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;
    final String amount, productName, productId, callbackUrl;

    public ESewaPayment(String amount, String productName, String productId, String callbackUrl) {
        this.amount = amount;
        this.productName = productName;
        this.productId = productId;
        this.callbackUrl = callbackUrl;
    }
}
