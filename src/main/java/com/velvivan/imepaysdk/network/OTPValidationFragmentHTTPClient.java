/*
 * Sends the three calls of the OTP step: ValidateOTP, Payment and Confirm. Each one is a JSON body
 * posted to the SDK base URL with the same Authorization, Module and Content-Type headers. Every
 * public method only builds its body and hands it to post, so the URL and header handling live in
 * one place. Each call returns immediately, and its result arrives through the callback passed in,
 * which HTTPClient takes as a Callback.
 */
package com.velvivan.imepaysdk.network;

import android.util.Log;

import com.nordera.httpclient.Callback;
import com.nordera.httpclient.HTTPClient;
import com.velvivan.imepaysdk.UrlConfig;
import com.velvivan.imepaysdk.presentation.interactor.OTPValidationFragmentInteractor;
import com.velvivan.imepaysdk.presentation.presenter.OTPValidationFragmentPresenterImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network side of the OTP step: checks the OTP, pays, and asks whether the payment went through.
 */
public class OTPValidationFragmentHTTPClient implements OTPValidationFragmentInteractor.OTPValidationNetworkInteractor {

    private String TAG = "OTPHTTP";

    private OTPValidationFragmentInteractor otpValidationFragmentInteractor;

    public OTPValidationFragmentHTTPClient(OTPValidationFragmentInteractor otpValidationFragmentInteractor) {
        this.otpValidationFragmentInteractor = otpValidationFragmentInteractor;
    }

    @Override
    public void validateOTP(String otp, String msisdn, String auth, String module, String merchantCode,
            OTPValidationFragmentPresenterImpl.OTPValidateCallback callback) {
        // The body holds MerchantCode, Msisdn and OTP. For example, OTP 482913 is posted to the
        // base URL followed by Web/ValidateOTP.
        JSONObject object = new JSONObject();
        try {
            object.put("MerchantCode", merchantCode);
            object.put("Msisdn", msisdn);
            object.put("OTP", otp);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        post("Web/ValidateOTP", auth, module, object, callback);
    }

    @Override
    public void performPayment(String auth, String merchantCode, String module, String amount, String refId, String msisdn, String pin, String token,
            OTPValidationFragmentPresenterImpl.PaymentCallback callback) {
        // Amount and RefId are sent as strings exactly as given, so any decimal formatting is up
        // to the caller. TokenId carries the token argument.
        JSONObject object = new JSONObject();
        try {
            object.put("MerchantCode", merchantCode);
            object.put("Amount", amount);
            object.put("RefId", refId);
            object.put("Msisdn", msisdn);
            object.put("Pin", pin);
            object.put("TokenId", token);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        post("Web/Payment", auth, module, object, callback);
    }

    @Override
    public void confirmPayment(String auth, String merchantCode, String module, String transactionId, String refId, String msisdn,
            OTPValidationFragmentPresenterImpl.ConfirmCallback callback) {
        // Confirm sends TransactionId and RefId for the msisdn, and no PIN.
        JSONObject object = new JSONObject();
        try {
            object.put("MerchantCode", merchantCode);
            object.put("TransactionId", transactionId);
            object.put("RefId", refId);
            object.put("Msisdn", msisdn);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        post("Web/Confirm", auth, module, object, callback);
    }

    /**
     * Each request gets a fresh header map, and its Content-Type declares UTF-8 JSON. The path is
     * appended to a base URL that already ends in a slash, so a path starting with a slash would
     * produce a double slash.
     */
    private void post(String path, String auth, String module, JSONObject object, Callback callback) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", auth);
        headerMap.put("Module", module);
        headerMap.put("Content-Type", "application/json;charset=UTF-8");
        // Both UrlConfig and HTTPClient.request throw IllegalArgumentException for a malformed
        // address. That happens on the calling thread, before the task reaches the executor.
        HTTPClient.enqueue(HTTPClient.request(UrlConfig.getBaseURL() + path, headerMap, "POST", object.toString(), callback));
    }
}
