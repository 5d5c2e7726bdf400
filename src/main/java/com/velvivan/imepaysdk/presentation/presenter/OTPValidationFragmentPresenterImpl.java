/*
 * Runs the OTP check and the two-stage payment that follows it. validateOTP sends the code and
 * reports a yes/no result through onOTPValidation. validatePaymentParams stores the credentials
 * and payment details in the underscore fields, then calls performPayment. When the payment is
 * accepted, PaymentCallback saves the transaction id, and 5 seconds later confirmPayment sends a
 * confirmation built from those stored fields. ConfirmCallback retries a pending confirmation once
 * more, after another 5 seconds, before giving the view its final code.
 */
package com.velvivan.imepaysdk.presentation.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nordera.httpclient.Callback;
import com.nordera.httpclient.HTTPResponse;
import com.velvivan.imepaysdk.network.OTPValidationFragmentHTTPClient;
import com.velvivan.imepaysdk.presentation.abs.OTPValidationFragmentContract;
import com.velvivan.imepaysdk.presentation.interactor.OTPValidationFragmentInteractor;
import com.velvivan.imepaysdk.utils.GeneralUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPValidationFragmentPresenterImpl implements OTPValidationFragmentContract, OTPValidationFragmentInteractor {
    private OTPValidationFragmentViewContract otpValidationFragmentViewContract;
    private OTPValidationNetworkInteractor otpValidationNetworkInteractor;

    /**
     * Shared state between the request methods and the delayed confirmation, which reads these
     * instead of taking arguments; each holds an empty string until set, and validateOTP updates
     * only _uname, _password and _merchantCode.
     */
    private String _uname = "", _password = "", _merchantCode = "", _refId = "", _msisdn = "", _module = "", _transactionId = "";
    /**
     * Starts true and is cleared by the first pending confirmation; nothing in this class sets it
     * back, so one presenter retries a pending confirmation at most once over its life.
     */
    private boolean firstTimeConfirm = true;
    private String TAG = "PAYMENTHTTP";

    public OTPValidationFragmentPresenterImpl(OTPValidationFragmentViewContract otpValidationFragmentViewContract) {
        this.otpValidationFragmentViewContract = otpValidationFragmentViewContract;
        otpValidationNetworkInteractor = new OTPValidationFragmentHTTPClient(this);
    }

    @Override
    public void validateOTP(String otp, String msisdn, String module, String merchantCode, String uname, String password) {
        _uname = uname;
        _password = password;
        _merchantCode = merchantCode;

        // auth is the Basic scheme plus the value built from uname and password; the module is
        // converted the same way.
        final String auth = "Basic " + GeneralUtils.getConvertedStringBase64(uname, password);
        String moduleEncoded = GeneralUtils.getConvertedStringBase64(module);

        // A new callback is made for each call, and every one of its branches hides the loading
        // dialog, although this method does not open one itself.
        otpValidationNetworkInteractor.validateOTP(otp, msisdn, auth, moduleEncoded, _merchantCode, new OTPValidateCallback());
    }

    @Override
    public void validatePaymentParams(String uname, String password, String merchantCode, String module, String amount, String refId, String msisdn, String pin, String token) {
        _uname = uname;
        _password = password;
        _merchantCode = merchantCode;
        _refId = refId;
        _msisdn = msisdn;
        _module = module;

        // The dialog opens before the token check, so the empty-token branch has to close it
        // again.
        otpValidationFragmentViewContract.showLoadingDialog(true, "Processing Payment Request...");

        // An empty token fails at once with code -1, and no request is sent.
        if (token.length() == 0) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");
            otpValidationFragmentViewContract.onPaymentResultRecieved("", "Token is not generated.", -1);
        } else {
            String auth = "Basic " + GeneralUtils.getConvertedStringBase64(uname, password);
            String moduleEncoded = GeneralUtils.getConvertedStringBase64(_module);

            // The result arrives in PaymentCallback, which starts the delayed confirmation on
            // success.
            otpValidationNetworkInteractor.performPayment(auth, merchantCode, moduleEncoded, amount, refId, msisdn, pin, token, new PaymentCallback());
        }
    }

    /**
     * Sends the confirmation for tokenId using the stored credentials, merchant, module, reference
     * and msisdn, so it depends on validatePaymentParams having run; it is called only from the
     * delayed Runnables in the callbacks.
     */
    private void confirmPayment(String tokenId) {
        String auth = "Basic " + GeneralUtils.getConvertedStringBase64(_uname, _password);
        String moduleEncoded = GeneralUtils.getConvertedStringBase64(_module);

        otpValidationNetworkInteractor.confirmPayment(auth, _merchantCode, moduleEncoded, tokenId, _refId, _msisdn, new ConfirmCallback());
    }

    public class OTPValidateCallback implements Callback {
        public void onSuccess(HTTPResponse response) {

            int responseCodeFromServer = -1;
            String responseDescription = "";

            try {
                JSONObject jsonObject_Response_Body = new JSONObject(response.getResponseBody());
                responseCodeFromServer = jsonObject_Response_Body.getInt("ResponseCode");
                responseDescription = jsonObject_Response_Body.getString("ResponseDescription");
            } catch (JSONException e) {
                e.printStackTrace();
                responseCodeFromServer = -1;
                responseDescription = "Response could not be parsed.";
            }

            // Code 0 is a valid OTP; a parse failure (-1) or any other code is reported as invalid
            // with its description.
            switch (responseCodeFromServer) {
                case 0:
                    otpValidationFragmentViewContract.showLoadingDialog(false, "");
                    // The message is null on success and a non-null text on every failure path.
                    otpValidationFragmentViewContract.onOTPValidation(true, null);
                    break;
                case 1:
                default:
                    otpValidationFragmentViewContract.showLoadingDialog(false, "");
                    otpValidationFragmentViewContract.onOTPValidation(false, responseDescription);
                    break;
            }
        }

        /**
         * responseCode is an HTTP status: 401, 403 and 500 map to fixed texts, and anything else
         * to a generic support message.
         */
        public void onFailed(int responseCode) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");

            switch (responseCode) {

                case 401:
                    otpValidationFragmentViewContract.onOTPValidation(false, "Unauthorized.");
                    break;

                case 403:
                    otpValidationFragmentViewContract.onOTPValidation(false, "Connection Forbidden.");
                    break;

                case 500:
                    otpValidationFragmentViewContract.onOTPValidation(false, "Internal Server Error.");
                    break;

                default:
                    otpValidationFragmentViewContract.onOTPValidation(false, "Your request could not be processed. Please contact IME pay support if you are getting this message frequently.");
            }
        }

        /**
         * errorMessage is dropped in favour of a fixed text.
         */
        public void onConnectionNotEstablished(String errorMessage) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");
            otpValidationFragmentViewContract.onOTPValidation(false,"Connection could not be established.");
        }
    }

    /**
     * Handles the response to confirmPayment; a new instance is made for each confirmation, while
     * the retry state lives in the outer firstTimeConfirm.
     */
    public class ConfirmCallback implements Callback {
        public void onSuccess(HTTPResponse response) {
            int responseCodeFromServer = -1;
            String responseDescription = "";

            try {
                JSONObject jsonObject_Response_Body = new JSONObject(response.getResponseBody());
                responseCodeFromServer = jsonObject_Response_Body.getInt("ResponseCode");
                responseDescription = jsonObject_Response_Body.getString("ResponseDescription");
            } catch (JSONException e) {
                e.printStackTrace();
                responseDescription = "";
                responseCodeFromServer = -1;
            }

            // Result codes passed to the view: 100 confirmed, 101 not confirmed after the retry,
            // -1 for errors and any other code.
            if (responseCodeFromServer != -1) {
                switch (responseCodeFromServer) {
                    case 0:
                        otpValidationFragmentViewContract.showLoadingDialog(false, "");
                        // Success reports the transaction id saved by PaymentCallback, not one
                        // taken from this response.
                        otpValidationFragmentViewContract.onPaymentResultRecieved(_transactionId, responseDescription, 100);
                        break;

                    case 1:

                        // Retry the confirmation once after a short delay before reporting the result
                        if (firstTimeConfirm) {

                            // Cleared before scheduling, so that a second code 1 reports 101
                            // instead of retrying again.
                            firstTimeConfirm = false;
                            // The main-looper Handler runs confirmPayment on the main thread 5000
                            // ms later; the dialog stays open in the meantime, since nothing in
                            // this branch hides it.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    confirmPayment(_transactionId);
                                }
                            }, 5000);

                        } else {
                            // Example: the first confirmation returns 1 and a retry is scheduled;
                            // 5 s later the retry also returns 1, firstTimeConfirm is now false,
                            // so the view gets code 101 with the stored transaction id.
                            otpValidationFragmentViewContract.showLoadingDialog(false, "");
                            otpValidationFragmentViewContract.onPaymentResultRecieved(_transactionId, responseDescription, 101);
                        }

                        break;

                    default:
                        otpValidationFragmentViewContract.showLoadingDialog(false, "");
                        // Any other code reports -1 with the server's description and an empty
                        // transaction id.
                        otpValidationFragmentViewContract.onPaymentResultRecieved("", responseDescription, -1);
                        break;
                }

            } else {
                otpValidationFragmentViewContract.showLoadingDialog(false, "");
                otpValidationFragmentViewContract.onPaymentResultRecieved("", "Response could not be parsed.", -1);
            }
        }

        /**
         * Transport failures report -1 at once and never retry, unlike a code 1 response.
         */
        public void onFailed(int responseCode) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");

            switch (responseCode) {

                case 401:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Unauthorized.", -1);
                    break;

                case 403:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Connection Forbidden.", -1);
                    break;

                case 500:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Internal Server Error.", -1);
                    break;

                default:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Your request could not be processed. Please contact IME pay support if you are getting this message frequently.", -1);
            }
        }

        /**
         * As in the other callbacks, the library's errorMessage is not passed on.
         */
        public void onConnectionNotEstablished(String errorMessage) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");
            otpValidationFragmentViewContract.onPaymentResultRecieved("", "Connection could not be established.", -1);
        }
    }

    /**
     * Handles the performPayment response and, on acceptance, schedules the first confirmation.
     */
    public class PaymentCallback implements Callback {
        public void onSuccess(HTTPResponse response) {
            int responseCodeFromServer = -1;
            String responseDescription = "";
            // transactionId stays empty unless the server accepted the payment with code 0.
            String transactionId = "";

            try {
                JSONObject jsonObject_Response_Body = new JSONObject(response.getResponseBody());
                responseCodeFromServer = jsonObject_Response_Body.getInt("ResponseCode");
                responseDescription = jsonObject_Response_Body.getString("ResponseDescription");
                // TransactionId is read last and only for code 0, so if only it is missing from an
                // accepted payment the whole response is treated as unparsable.
                if (responseCodeFromServer == 0) transactionId = jsonObject_Response_Body.getString("TransactionId");
            } catch (JSONException e) {
                e.printStackTrace();
                transactionId = "";
                responseCodeFromServer = -1;
            }

            if (responseCodeFromServer != -1) {
                switch (responseCodeFromServer) {
                    case 0:
                        // Saved in the shared field because the delayed Runnable and any later
                        // retry both read _transactionId, not this local.
                        _transactionId = transactionId;

                        // The dialog is closed and reopened to change its message to the
                        // confirming text.
                        otpValidationFragmentViewContract.showLoadingDialog(false, "");
                        otpValidationFragmentViewContract.showLoadingDialog(true, "Confirming Payment Request...");

                        final Handler handler = new Handler(Looper.getMainLooper());
                        // Waits 5000 ms on the main looper before the first confirmation, so a
                        // path with one retry spends about 10 s waiting between acceptance and a
                        // 101 result, plus the request times.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                confirmPayment(_transactionId);
                            }
                        }, 5000);
                        break;

                    // Code 1 and any other non-zero code end the flow with -1 and the server's
                    // description; no confirmation is attempted.
                    case 1:
                    default:
                        otpValidationFragmentViewContract.showLoadingDialog(false, "");
                        otpValidationFragmentViewContract.onPaymentResultRecieved("", responseDescription, -1);
                        break;

                }

            } else {
                otpValidationFragmentViewContract.showLoadingDialog(false, "");
                otpValidationFragmentViewContract.onPaymentResultRecieved("", "Response could not be parsed.", -1);
            }
        }

        /**
         * Uses the same HTTP status mapping as the other callbacks; the payment flow ends here
         * with -1.
         */
        public void onFailed(int responseCode) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");

            switch (responseCode) {

                case 401:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Unauthorized.", -1);
                    break;

                case 403:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Connection Forbidden.", -1);
                    break;

                case 500:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Internal Server Error.", -1);
                    break;

                default:
                    otpValidationFragmentViewContract.onPaymentResultRecieved("", "Your request could not be processed. Please contact IME pay support if you are getting this message frequently.", -1);
            }
        }

        /**
         * A connection failure ends the payment flow without any confirmation.
         */
        public void onConnectionNotEstablished(String errorMessage) {
            otpValidationFragmentViewContract.showLoadingDialog(false, "");
            otpValidationFragmentViewContract.onPaymentResultRecieved("", "Connection could not be established.", -1);
        }
    }
}
