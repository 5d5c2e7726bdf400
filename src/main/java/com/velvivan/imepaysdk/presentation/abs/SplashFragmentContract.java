package com.velvivan.imepaysdk.presentation.abs;

/**
 * Presenter side of the splash screen; the nested interface is what the view implements.
 */
public interface SplashFragmentContract {

    void validateApplication(String username, String password, String merchantCode, String tnxAmount, String tnxId, String delivery_url, String module, String msisdn);

    void onFragmentDestroy();

    interface SplashFragmentViewContract extends BaseContract {

        void onApplicationValidated(String token, int response);
    }
}
