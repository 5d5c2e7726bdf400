/*
 * Names the network contract of the OTP step: validating the OTP, performing the payment and
 * confirming it. Each call reports back through its own callback type nested in
 * OTPValidationFragmentPresenterImpl. OTPValidationFragmentHTTPClient implements it by posting
 * each call to its own endpoint.
 */
package com.velvivan.imepaysdk.presentation.interactor;

import com.velvivan.imepaysdk.presentation.presenter.OTPValidationFragmentPresenterImpl;

public interface OTPValidationFragmentInteractor {

    interface OTPValidationNetworkInteractor {

        void validateOTP(String otp, String msisdn, String auth, String module, String merchantCode, OTPValidationFragmentPresenterImpl.OTPValidateCallback callback);

        void performPayment(String auth, String merchantCode, String module, String amount, String refId, String msisdn, String pin, String token, OTPValidationFragmentPresenterImpl.PaymentCallback callback);

        void confirmPayment(String auth, String merchantCode, String module, String transactionId, String refId, String msisdn, OTPValidationFragmentPresenterImpl.ConfirmCallback callback);
    }
}
