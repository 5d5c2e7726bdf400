/*
 * Opens the checkout SDK's payment sheet for a fee. The sheet uses the merchant key and reference
 * given at construction, the amount typed by the user and the chosen payment method. This object
 * listens for the result: it forwards success data with the reference to the
 * PaymentFeeFromSdkCallback and shows errors as a toast.
 */
package com.alridex.veda.Account.unused.melderel;

import android.app.Activity;
import android.widget.EditText;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.melderel.checkout.MelderelCheckOut;
import com.melderel.checkout.MelderelCheckOut.PaymentPreference;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Pays through the checkout SDK with the merchant's key, the reference being the product id. */
public class PaymentUsingMelderel implements MelderelCheckOut.OnCheckOutListener {
    private final Activity activity;
    private final PaymentFeeFromSdkCallback callback;
    private final String key, reference;

    public PaymentUsingMelderel(Activity activity, PaymentFeeFromSdkCallback callback, String key, String reference) {
        this.activity = activity;
        this.callback = callback;
        this.key = key;
        this.reference = reference;
    }

    /** method is the option chosen on the payment sheet; the amount goes in paisa. */
    public void onPaymentInitializeSuccessOnVedaServer(String method, EditText amountInput, HashMap<String, Object> extras) {
        // For example, "12.5" gives 1250. The cast drops any fraction left after multiplying, and
        // empty or non-numeric text throws NumberFormatException.
        long amountInPaisa = (long) (Double.parseDouble(amountInput.getText().toString()) * 100);
        PaymentPreference preference;
        // Any label not listed falls back to the SDK's own wallet preference, and a null method
        // throws NullPointerException in the string switch.
        switch (method) {
            case "E-Banking":
                preference = PaymentPreference.EBANKING;
                break;
            case "M-Banking":
                preference = PaymentPreference.MOBILE_BANKING;
                break;
            case "CIPS":
                preference = PaymentPreference.CONNECT_IPS;
                break;
            case "SCT":
                preference = PaymentPreference.SCT;
                break;
            default:
                preference = PaymentPreference.MELDEREL;
        }
        new MelderelCheckOut(activity, key, reference, "Fee payment", amountInPaisa, preference, extras, this).show();
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        // The SDK's result map becomes a JSONObject, and the reference from construction is passed
        // as the payment id.
        callback.onMelderelPaymentSuccess(new JSONObject(data), reference);
    }

    @Override
    public void onError(String action, Map<String, String> errorMap) {
        // Only the error map's message entry is shown, and the callback is not told about the
        // error.
        CustomToast.show(errorMap.get("message"), CustomToast.WARNING);
    }
}
