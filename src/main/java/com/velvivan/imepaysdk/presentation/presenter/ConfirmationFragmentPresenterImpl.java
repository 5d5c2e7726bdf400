/*
 * Drives the OTP request step of confirmation. proceedToRequestOTP opens a payment loading dialog,
 * builds the auth and module values, and asks ConfirmationFragmentHTTPClient to request an OTP
 * with a new OTPRequestCallback. That callback closes the dialog in every outcome and reports
 * through onOTPRecieved with an empty first argument and a status of 1 on success or -1 otherwise,
 * so the view gets one result per request.
 */
package com.velvivan.imepaysdk.presentation.presenter;

import com.nordera.httpclient.Callback;
import com.nordera.httpclient.HTTPResponse;
import com.velvivan.imepaysdk.network.ConfirmationFragmentHTTPClient;
import com.velvivan.imepaysdk.presentation.abs.ConfirmationFragmentContract;
import com.velvivan.imepaysdk.presentation.interactor.ConfirmationFragmentInteractor;
import com.velvivan.imepaysdk.utils.GeneralUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationFragmentPresenterImpl implements ConfirmationFragmentContract, ConfirmationFragmentInteractor {
    private String TAG = "PAYMENTHTTP";
    private ConfirmationFragmentViewContract confirmationFragmentViewContract;
    private ConfirmationNetworKInteractor confirmationNetworKInteractor;

    public ConfirmationFragmentPresenterImpl(ConfirmationFragmentViewContract confirmationFragmentViewContract) {
        this.confirmationFragmentViewContract = confirmationFragmentViewContract;
        // The network client is created here with this presenter, so each presenter has its own
        // client.
        confirmationNetworKInteractor = new ConfirmationFragmentHTTPClient(this);
    }

    @Override
    public void proceedToRequestOTP(String msisdn, String pin, String merchantCode, String module, String uname, String password) {
        confirmationFragmentViewContract.showPaymentLoadingDialog(true, "Requesting for OTP Code...");

        // The header value is the Basic scheme followed by the value GeneralUtils builds from
        // uname and password; module is converted the same way before being passed on.
        String auth = "Basic " + GeneralUtils.getConvertedStringBase64(uname, password);
        String moduleEncoded = GeneralUtils.getConvertedStringBase64(module);

        confirmationNetworKInteractor.requestForOTP(msisdn, pin, merchantCode, auth, moduleEncoded, new OTPRequestCallback());
    }

    public class OTPRequestCallback implements Callback {
        public void onSuccess(HTTPResponse response) {
            confirmationFragmentViewContract.showPaymentLoadingDialog(false, "");
            // -1 doubles as the parse-failure marker, so a server that itself returns ResponseCode
            // -1 is reported as unparsable.
            int responseCodeFromServer = -1;
            String responseDescription = "";

            try {
                JSONObject jsonObject_Response_Body = new JSONObject(response.getResponseBody());
                responseCodeFromServer = jsonObject_Response_Body.getInt("ResponseCode");
                responseDescription = jsonObject_Response_Body.getString("ResponseDescription");
            } catch (JSONException e) {
                e.printStackTrace();
                responseCodeFromServer = -1;
                responseDescription = "";
            }

            if (responseCodeFromServer != -1) {
                // Only 100 counts as success; any other code is a failure with the server's
                // description.
                switch (responseCodeFromServer) {
                    case 100:
                        confirmationFragmentViewContract.onOTPRecieved("", responseDescription, 1);
                        break;

                    case 101:
                        confirmationFragmentViewContract.onOTPRecieved("", responseDescription, -1);
                        break;

                    case 102:
                        confirmationFragmentViewContract.onOTPRecieved("", responseDescription, -1);
                        break;

                    case 115:
                    default:
                        confirmationFragmentViewContract.onOTPRecieved("", responseDescription, -1);
                        break;
                }

            } else {
                confirmationFragmentViewContract.onOTPRecieved("", "Response could not be parsed.", -1);
            }
        }

        public void onFailed(int responseCode) {
            confirmationFragmentViewContract.showPaymentLoadingDialog(false, "");
            // responseCode here is an HTTP status: 401, 403 and 500 get fixed texts, and any other
            // status gets a generic support message, all with status -1.
            switch (responseCode) {

                case 401:
                    confirmationFragmentViewContract.onOTPRecieved("", "Unauthorized.", -1);
                    break;

                case 403:
                    confirmationFragmentViewContract.onOTPRecieved("", "Connection Forbidden.", -1);
                    break;

                case 500:
                    confirmationFragmentViewContract.onOTPRecieved("", "Internal Server Error.", -1);
                    break;

                default:
                    confirmationFragmentViewContract.onOTPRecieved("", "Your request could not be processed. Please contact IME pay support if you are getting this message frequently.", -1);
            }
        }

        /**
         * errorMessage is not shown to the user; a fixed text is reported instead.
         */
        public void onConnectionNotEstablished(String errorMessage) {
            confirmationFragmentViewContract.showPaymentLoadingDialog(false, "");
            confirmationFragmentViewContract.onOTPRecieved("", "Connection could not be established.", -1);
        }
    }
}
