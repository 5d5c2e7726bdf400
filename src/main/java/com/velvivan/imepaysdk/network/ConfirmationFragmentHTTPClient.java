/*
 * Builds the OTP request for the confirmation step. Merchant code, msisdn and PIN go into a JSON
 * body, and auth and module go into headers. HTTPClient then sends it as a POST on its thread
 * pool. The method returns at once, and the outcome reaches the presenter's callback through the
 * Callback methods.
 */
package com.velvivan.imepaysdk.network;

import android.util.Log;

import com.nordera.httpclient.HTTPClient;
import com.velvivan.imepaysdk.UrlConfig;
import com.velvivan.imepaysdk.presentation.interactor.ConfirmationFragmentInteractor;
import com.velvivan.imepaysdk.presentation.presenter.ConfirmationFragmentPresenterImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network side of the confirmation step: asks the backend to send an OTP for the wallet and PIN.
 */
public class ConfirmationFragmentHTTPClient implements ConfirmationFragmentInteractor.ConfirmationNetworKInteractor {

    private String TAG = "CONFIRMATIONHTTP";

    private ConfirmationFragmentInteractor confirmationFragmentInteractor;

    public ConfirmationFragmentHTTPClient(ConfirmationFragmentInteractor confirmationFragmentInteractor) {
        this.confirmationFragmentInteractor = confirmationFragmentInteractor;
    }

    @Override
    public void requestForOTP(String msisdn, String pin, String merchantCode, String auth, String module,
            ConfirmationFragmentPresenterImpl.OTPRequestCallback callback) {

        JSONObject object = new JSONObject();

        // These keys are non-null literals, so put has nothing here to reject. If the catch ever
        // ran, the request would still go out with only the fields set before the failure.
        try {
            object.put("MerchantCode", merchantCode);
            object.put("Msisdn", msisdn);
            object.put("Pin", pin);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", auth);
        headerMap.put("Module", module);
        headerMap.put("Content-Type", "application/json;charset=UTF-8");

        // The base URL ends in /payapi/, so with veda.backend set to origin O this posts to
        // O/payapi/Web/RequestOTP. A malformed origin throws IllegalArgumentException on the
        // calling thread before anything is queued.
        HTTPClient.enqueue(HTTPClient.request(UrlConfig.getBaseURL() + "Web/RequestOTP", headerMap, "POST", object.toString(), callback));
    }
}
