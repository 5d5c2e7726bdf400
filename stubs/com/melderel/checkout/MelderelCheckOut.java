// Stand-in for the checkout ("melderel") wallet SDK's entry point (not here): it takes no payment and
// answers unpaid through the listener's onError. Only tests set paid, to get onSuccess with the payment.
package com.melderel.checkout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Answers show() on the main looper: onError with a fixed message unless the static paid flag is
 * set, else onSuccess with additionalData plus a random idx, amount, product and preference.
 */
public class MelderelCheckOut {
    public enum PaymentPreference { MELDEREL, EBANKING, MOBILE_BANKING, CONNECT_IPS, SCT }

    public interface OnCheckOutListener {
        void onSuccess(Map<String, Object> data);

        void onError(String action, Map<String, String> errorMap);
    }

    public static boolean paid;
    private final String productId, productName;
    private final long amount;
    private final PaymentPreference preference;
    private final Map<String, Object> additionalData;
    private final OnCheckOutListener listener;

    public MelderelCheckOut(Context context, String publicKey, String productId, String productName, long amount,
                            PaymentPreference preference, Map<String, Object> additionalData, OnCheckOutListener listener) {
        this.productId = productId;
        this.productName = productName;
        this.amount = amount;
        this.preference = preference;
        this.additionalData = additionalData;
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paid) {
                Map<String, String> error = new HashMap<>();
                error.put("message", "Payment not completed: no payment was made.");
                listener.onError("payment", error);
                return;
            }
            Map<String, Object> data = new HashMap<>(additionalData);
            data.put("idx", UUID.randomUUID().toString());
            data.put("amount", amount);
            data.put("product_identity", productId);
            data.put("product_name", productName);
            data.put("payment_preference", preference.name());
            listener.onSuccess(data);
        });
    }
}
