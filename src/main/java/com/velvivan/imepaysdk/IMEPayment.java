/*
 * Validates merchant payment details and launches IMEPayActivity with them as Intent extras. The
 * constructor picks the live or non-live platform through UrlConfig; performPaymentV1 checks the
 * merchant URL, then each field in order, throwing IllegalArgumentException at the first failure,
 * stores the caller's callback in a static field and starts the activity. The activity gets a
 * Serializable MainCallback that forwards results to that static callback, so the latest
 * performPaymentV1 call decides who is notified.
 */
package com.velvivan.imepaysdk;

import android.content.Context;
import android.content.Intent;

import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

import java.net.MalformedURLException;
import java.net.URL;

public final class IMEPayment {

    private Context context;
    /**
     * Static, so it is shared by every IMEPayment instance and by MainCallback; each
     * performPaymentV1 call replaces it.
     */
    private static IMEPaymentCallback IMEPaymentCallback;


    public IMEPayment(Context context, ENVIRONMENT environment) {
        this.context = context;
        // Any environment other than LIVE, including null, selects the non-live platform.
        if(environment == ENVIRONMENT.LIVE) {
            UrlConfig.setPlatformLive(true);
        }
        else {
            UrlConfig.setPlatformLive(false);
        }
    }

    /**
     * Validates the payment details and starts the IME Pay screen with them.
     *
     * @param merchantCode :Merchant code, at most 9 characters
     * @param merchantName :Merchant name
     * @param merchantUrl: Merchant URL, must be a valid URL
     * @param amount :Pay Amount
     * @param refId :Pay Reference ID
     * @param module :Module
     * @param user :User
     * @param password :Password
     * @param deliveryUrl : Delivery url
     * @param IMEPaymentCallback : Callback that receives the payment result
     */
    public void performPaymentV1(String merchantCode, String merchantName, String merchantUrl, String amount, String refId, String module, String user, String password, String deliveryUrl, IMEPaymentCallback IMEPaymentCallback) {

        try {
            // Only checks the URL's form; the URL object is discarded and no request is made.
            new URL(merchantUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("The merchant Url is not valid");
        }

        // Only null or more than 9 characters fails, so an empty merchant code passes, while
        // "ABCDEFGHIJ" with 10 characters is rejected.
        if(merchantCode == null || merchantCode.length() > 9)
            throw new IllegalArgumentException("Invalid Merchant Code.");
        else if(merchantName==null || merchantName.length()<1)
            throw new IllegalArgumentException("Invalid Merchant Name.");

        else if(!validateCurrency(amount))
            throw new IllegalArgumentException("Invalid Amount: "+ amount + ". Please enter proper amount");

        else if(refId==null)
            throw new IllegalArgumentException("Invalid Reference Id.");

        else if(module==null || module.length()<1)
            throw new IllegalArgumentException("Invalid Module.");

        else if(user==null || user.length()<1)
            throw new IllegalArgumentException("Invalid User.");

        else if(password==null || password.length()<1)
            throw new IllegalArgumentException("Invalid password.");

        // refId is checked only for null and deliveryUrl is not checked at all, so both may be
        // empty when they reach these extras.
        Intent imepayActivity = new Intent(context, IMEPayActivity.class);

        imepayActivity.putExtra("merchantCode",merchantCode);
        imepayActivity.putExtra("merchantName",merchantName);
        imepayActivity.putExtra("merchantUrl",merchantUrl);
        imepayActivity.putExtra("amount",amount);
        imepayActivity.putExtra("refId",refId);
        imepayActivity.putExtra("module",module);
        imepayActivity.putExtra("user", user);
        imepayActivity.putExtra("password", password);
        imepayActivity.putExtra("deliveryUrl", deliveryUrl);

        // Assigns the static field through this, so the callback outlives this instance and is
        // overwritten by the next call.
        this.IMEPaymentCallback = IMEPaymentCallback;

        // The caller's callback is not put in the Intent; the Serializable MainCallback is, and it
        // reaches the caller's callback only through the static field.
        imepayActivity.putExtra("Listener", new MainCallback());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
        // as an application context.
        imepayActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        imepayActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(imepayActivity);
    }

    /**
     * Holds no state of its own; if the static callback is null when a result arrives, it throws
     * NullPointerException instead of dropping the result.
     */
    static class MainCallback extends IMEPaymentCallbackProxy {
        @Override
        public void onSuccess(int resultCode, String message, String transactionId, String msisdn, String amount, String refId) {
            if(IMEPaymentCallback == null)
                throw new NullPointerException("IMEPaymentCallback cannot be null");
            IMEPaymentCallback.onSuccess(resultCode, message, transactionId, msisdn, amount, refId);
        }

        @Override
        public void onTransactionCancelled(String response) {
            if(IMEPaymentCallback == null)
                throw new NullPointerException("IMEPaymentCallback cannot be null");
            IMEPaymentCallback.onTransactionCancelled(response);
        }
    }


    /**
     * Accepts only unsigned digits with at most one point and at least one digit after it: "100",
     * "10.50" and ".5" pass, while "10.", "1.2.3", "-5", "1,000" and "" fail.
     */
    private boolean validateCurrency(String amount) {
        if(amount==null || amount.length()<1)
            return false;
        else {
            if(amount.contains(".")) {
                return amount.matches("[\\d]*\\.[\\d]+");
            }
            else {
                return amount.matches("[\\d]+");
            }
        }
    }

}
