/*
 * Builds and sends the two POST requests of the splash step: a token request under the configured
 * base URL, and a post to a merchant URL that the caller supplies. Each method puts its arguments
 * into a JSON body and attaches the same Authorization, Module and JSON Content-Type headers. It
 * then hands the request, together with the caller's callback, to HTTPClient.enqueue, so results
 * reach the presenter only through that callback.
 */
package com.velvivan.imepaysdk.network;

import android.util.Log;

import com.nordera.httpclient.HTTPClient;
import com.velvivan.imepaysdk.UrlConfig;
import com.velvivan.imepaysdk.presentation.interactor.SplashFragmentInteractor;
import com.velvivan.imepaysdk.presentation.presenter.SplashFragmentPresenterImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragmentHTTPClient implements SplashFragmentInteractor.SplashNetworKInteractor {

    private String TAG = "SPLASHHTTP";

    private SplashFragmentInteractor splashFragmentInteractor;

    public SplashFragmentHTTPClient(SplashFragmentInteractor splashFragmentInteractor) {
        this.splashFragmentInteractor = splashFragmentInteractor;
    }

    @Override
    public void getToken(String auth, String module, String merchantCode, String amount, String refId, String deliveryUrl,
            SplashFragmentPresenterImpl.ApplicationValidationCallback callback) {

        JSONObject object = new JSONObject();

        // If a put fails, the exception is only logged and the request is still sent with whatever
        // fields were added before the failure.
        try {
            object.put("MerchantCode", merchantCode);
            object.put("Amount", amount);
            object.put("RefId", refId);
            object.put("DeliveryUrl", deliveryUrl);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }

        Map<String, String> headerMap = new HashMap<>();
        // auth and module go into the headers exactly as passed, so any encoding must already have
        // been done by the caller.
        headerMap.put("Authorization", auth);
        headerMap.put("Module", module);
        headerMap.put("Content-Type", "application/json;charset=UTF-8");

        HTTPClient.enqueue(HTTPClient.request(UrlConfig.getBaseURL() + "Web/GetToken", headerMap, "POST", object.toString(), callback));
    }

    @Override
    public void postToMerchant(String paymentToken, String auth, String module, String merchantCode, String url, String amount, String orderId,
            SplashFragmentPresenterImpl.PostToMerchantCallback callback) {

        JSONObject object = new JSONObject();

        try {
            // The key names differ from getToken's: the token is sent as TokenId and the order id
            // as ReferenceId rather than RefId.
            object.put("TokenId", paymentToken);
            object.put("Amount", amount);
            object.put("ReferenceId", orderId);
            object.put("MerchantCode", merchantCode);
        } catch (JSONException e) {
           Log.d(TAG, e.getMessage());
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", auth);
        headerMap.put("Module", module);
        headerMap.put("Content-Type", "application/json;charset=UTF-8");

        // Unlike getToken, the target is the whole url argument, not a path under the base URL.
        HTTPClient.enqueue(HTTPClient.request(url, headerMap, "POST", object.toString(), callback));
    }
}
