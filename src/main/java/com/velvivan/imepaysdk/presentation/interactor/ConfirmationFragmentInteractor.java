/*
 * Names the network contract of the confirmation step: one call that requests an OTP and reports
 * back through the presenter's OTPRequestCallback. ConfirmationFragmentHTTPClient implements it.
 */
package com.velvivan.imepaysdk.presentation.interactor;

import com.velvivan.imepaysdk.presentation.presenter.ConfirmationFragmentPresenterImpl;

public interface ConfirmationFragmentInteractor {

    interface ConfirmationNetworKInteractor {

        void requestForOTP(String msisdn, String pin, String merchantCode, String auth, String module, ConfirmationFragmentPresenterImpl.OTPRequestCallback callback);
    }
}
