package com.velvivan.imepaysdk.presentation.abs;

/**
 * Presenter side of the OTP screen; the nested interface is what the view implements.
 */
public interface OTPValidationFragmentContract {

    void validateOTP(String otp, String msisdn, String module, String merchantCode, String uname, String password);

    void validatePaymentParams(String uname, String password, String merchantCode, String module, String amount, String refId, String msisdn, String pin, String token);

    interface OTPValidationFragmentViewContract extends BaseContract {

        void onPaymentResultRecieved(String txnId, String message, int status);

        void onOTPValidation(boolean isValid, String message);
    }
}
