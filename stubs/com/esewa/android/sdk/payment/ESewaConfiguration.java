// Stand-in for the eSewa SDK (not here): the merchant's client id and secret for a payment.
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaConfiguration implements Serializable {
    public static final String ESEWA_CONFIGURATION = "com.esewa.android.sdk.configuration";
    final String clientId, secretKey;

    public ESewaConfiguration(String clientId, String secretKey) {
        this.clientId = clientId;
        this.secretKey = secretKey;
    }
}
