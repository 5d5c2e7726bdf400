// Stand-in for the eSewa SDK's payment screen (not here): it takes no payment and answers unpaid
// (RESULT_EXTRAS_INVALID with the reason). Only tests set paid, to get RESULT_OK and a confirmation.
package com.esewa.android.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class ESewaPaymentActivity extends Activity {
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ESewaConfiguration configuration = (ESewaConfiguration) getIntent().getSerializableExtra(ESewaConfiguration.ESEWA_CONFIGURATION);
        ESewaPayment payment = (ESewaPayment) getIntent().getSerializableExtra(ESewaPayment.ESEWA_PAYMENT);
        Intent result = new Intent();
        if (!paid || configuration == null || payment == null) {
            result.putExtra(ESewaPayment.EXTRA_RESULT_MESSAGE, "eSewa payment not completed: no payment was made.");
            setResult(ESewaPayment.RESULT_EXTRAS_INVALID, result);
        } else {
            try {
                result.putExtra(ESewaPayment.EXTRA_RESULT_MESSAGE, new JSONObject().put("productId", payment.productId)
                        .put("totalAmount", payment.amount).put("status", "COMPLETE").toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
