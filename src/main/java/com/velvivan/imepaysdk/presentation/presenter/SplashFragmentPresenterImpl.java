/*
 * Runs the two requests behind the splash screen. validateApplication stores the merchant inputs
 * in session fields and asks the network interactor for a token. When
 * ApplicationValidationCallback reports success, onTokenRecieved keeps the token and
 * postToMerchant sends it, with the same session fields, in a second request. Each callback turns
 * server codes, HTTP failures and connection errors into a message plus a presenter code of 1 or
 * -1. The view then gets onApplicationValidated: the token on full success, a message otherwise.
 * The session fields are state shared by both requests, so postToMerchant relies on
 * validateApplication having filled them.
 */
package com.velvivan.imepaysdk.presentation.presenter;

import android.util.Log;

import com.nordera.httpclient.Callback;
import com.nordera.httpclient.HTTPResponse;
import com.velvivan.imepaysdk.network.SplashFragmentHTTPClient;
import com.velvivan.imepaysdk.presentation.abs.SplashFragmentContract;
import com.velvivan.imepaysdk.presentation.interactor.SplashFragmentInteractor;
import com.velvivan.imepaysdk.utils.GeneralUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragmentPresenterImpl implements SplashFragmentContract, SplashFragmentInteractor {

    /**
     * Receives the loading-dialog toggles and the final validation result.
     */
    SplashFragmentContract.SplashFragmentViewContract splashFragmentViewContract;

    /**
     * Created in the constructor as a SplashFragmentHTTPClient that is handed this presenter.
     */
    SplashNetworKInteractor splashNetworKInteractor;

    /**
     * Written by validateApplication and onTokenRecieved, read by postToMerchant, and set to empty
     * strings by onFragmentDestroy.
     */
    private String sessionToken, sessionAmount, sessionMerchantCode, sessionMerchantUrl, sessionAuth, sessionModule, sessionRefId;


    public SplashFragmentPresenterImpl(SplashFragmentViewContract splashFragmentViewContract) {
        this.splashFragmentViewContract = splashFragmentViewContract;
        this.splashNetworKInteractor = new SplashFragmentHTTPClient(this);
    }


    /**
     * On code 1, response is the token; the second request starts while the loading dialog stays
     * up. On any other code, response is an error message, the dialog is hidden and the view gets
     * that message with -1.
     */
    private void onTokenRecieved(String response, int responseCode) {
        if (responseCode == 1) {
            sessionToken = response;
            postToMerchant();
        } else {
            splashFragmentViewContract.showLoadingDialog(false, response);
            splashFragmentViewContract.onApplicationValidated(response, -1);
        }
    }

    /**
     * The dialog is hidden on every outcome. On success the view receives the stored token, not
     * the merchant's description.
     */
    private void onPostedToMerchant(String response, int responseCode) {
        splashFragmentViewContract.showLoadingDialog(false, response);
        if (responseCode == 1) {
            splashFragmentViewContract.onApplicationValidated(sessionToken, responseCode);
        } else {
            splashFragmentViewContract.onApplicationValidated(response, responseCode);
        }
    }

    @Override
    public void validateApplication(String username, String password, String merchantCode, String merchantUrl, String module, String amount, String refId, String deliveryUrl) {
        splashFragmentViewContract.showLoadingDialog(true, "");
        // Prefixing "Basic " to the helper's encoding of the credentials forms an HTTP Basic
        // authorization value, reused by both requests.
        sessionAuth = "Basic " + GeneralUtils.getConvertedStringBase64(username, password);
        sessionModule = GeneralUtils.getConvertedStringBase64(module);
        sessionMerchantCode = merchantCode;
        sessionMerchantUrl = merchantUrl;
        sessionAmount = amount;
        sessionRefId = refId;
        // deliveryUrl is not kept in a field, so only the token request carries it.
        splashNetworKInteractor.getToken(sessionAuth, sessionModule, sessionMerchantCode, sessionAmount, sessionRefId, deliveryUrl, new ApplicationValidationCallback());
    }

    private void postToMerchant() {
        splashNetworKInteractor.postToMerchant(sessionToken, sessionAuth, sessionModule, sessionMerchantCode, sessionMerchantUrl, sessionAmount, sessionRefId, new PostToMerchantCallback());
    }


    @Override
    public void onFragmentDestroy() {
        // Every session value becomes an empty string, not null.
        sessionToken = sessionAmount = sessionMerchantCode = sessionMerchantUrl = sessionAuth = sessionModule = sessionRefId = "";
    }

    /**
     *  This callback notifies the result of application validation.
     * */
    public class ApplicationValidationCallback implements Callback {

        @Override
        public void onSuccess(HTTPResponse response) {
            // -1 survives a JSON parse failure, which selects the "could not be parsed" branch. If
            // ResponseCode parses but TokenId is missing, the parsed code is kept and token stays
            // empty.
            int responseCode = -1;
            String token = "";
            try {
                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                responseCode = jsonObject.getInt("ResponseCode");
                token = jsonObject.getString("TokenId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Server 0 is success and becomes the presenter's 1; server 1 and any other code are a
            // failure.
            switch (responseCode) {
                case -1:
                    onTokenRecieved("Response could not be parsed. (ErrorCode: x101).", -1);
                    break;
                case 0:
                    onTokenRecieved(token, 1);
                    break;
                case 1:
                    onTokenRecieved("Token is not generated. (ErrorCode: x101).", -1);
                    break;
                default:
                    onTokenRecieved("Token is not generated. (ErrorCode: x101).", -1);
                    break;
            }

        }

        @Override
        public void onFailed(int httpStatus) {
            String message = "";
            // Only 401, 403 and 500 get specific text; any other status gets the generic message.
            // All of them report -1.
            switch (httpStatus) {
                case 401:
                    message = "Unauthorized. (ErrorCode: x101).";
                    break;
                case 403:
                    message = "Connection Forbidden. (ErrorCode: x101).";
                    break;
                case 500:
                    message = "Internal Server Error. (ErrorCode: x101).";
                    break;
                default:
                    message = "Your request could not be processed. Please contact IME pay support if you are getting this message frequently. (ErrorCode: x101).";
                    break;
            }
            onTokenRecieved(message, -1);
        }

        @Override
        public void onConnectionNotEstablished(String errorMessage) {
            // The supplied errorMessage is not used; the view always sees this fixed text.
            onTokenRecieved("Connection could not be established. (ErrorCode: x101).", -1);
        }
    }


    /**
     * This callback notifies the result request to merchant.
     * */

    public class PostToMerchantCallback implements Callback {

        @Override
        public void onSuccess(HTTPResponse response) {
            // Stays -1 when the body cannot be parsed, which leads to the parse-error branch.
            int responseCode = -1;
            String responseDescription = "";
            try {
                Log.d("Response Pay", "Response ==" + response.getResponseBody());
                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                responseCode = jsonObject.getInt("ResponseCode");
                responseDescription = jsonObject.getString("ResponseDescription");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On server 0 the description is passed with code 1. On server 1 and any other code it
            // is tagged x102 and reported as -1.
            switch (responseCode) {
                case -1:
                    onPostedToMerchant("Response could not be parsed. (ErrorCode: x102).", -1);
                    break;
                case 0:
                    onPostedToMerchant(responseDescription, 1);
                    break;
                case 1:
                    // Server code 1 and the default case both pass the server's own description,
                    // with the x102 tag appended.
                    onPostedToMerchant(responseDescription + " (ErrorCode: x102).", -1);
                    break;
                default:
                    onPostedToMerchant(responseDescription + " (ErrorCode: x102).", -1);
                    break;
            }

        }

        @Override
        public void onFailed(int httpStatus) {
            // Same status mapping as the token callback, but tagged x102 so the failing step can
            // be told apart.
            String message = "";
            switch (httpStatus) {
                case 401:
                    message = "Unauthorized. (ErrorCode: x102).";
                    break;
                case 403:
                    message = "Connection Forbidden. (ErrorCode: x102).";
                    break;
                case 500:
                    message = "Internal Server Error. (ErrorCode: x102).";
                    break;
                default:
                    message = "Your request could not be processed. Please contact IME pay support if you are getting this message frequently. (ErrorCode: x102).";
                    break;
            }
            onPostedToMerchant(message, -1);
        }

        @Override
        public void onConnectionNotEstablished(String errorMessage) {
            // The supplied errorMessage is ignored here as well.
            onPostedToMerchant("Connection could not be established. (ErrorCode: x102).", -1);
        }
    }
}
