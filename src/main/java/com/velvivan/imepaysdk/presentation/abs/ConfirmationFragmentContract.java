package com.velvivan.imepaysdk.presentation.abs;

/**
 * Presenter side of the confirmation screen; the nested interface is what the view implements.
 */
public interface ConfirmationFragmentContract {

    void proceedToRequestOTP(String msisdn, String pin, String merchantCode, String module, String uname, String password);

    interface ConfirmationFragmentViewContract {

        void showPaymentLoadingDialog(boolean isLoading, String message);

        void onOTPRecieved(String authToken, String message, int status);
    }
}
