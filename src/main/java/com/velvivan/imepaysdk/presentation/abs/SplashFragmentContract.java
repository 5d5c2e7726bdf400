/*
 * Declares the splash presenter's validation call and destroy hook, and the view callback that
 * receives a token with an integer response code.
 */
package com.velvivan.imepaysdk.presentation.abs;

public interface SplashFragmentContract {

    void validateApplication(String username, String password, String merchantCode, String merchantUrl, String module, String amount, String refId, String deliveryUrl);

    void onFragmentDestroy();

    interface SplashFragmentViewContract extends BaseContract {

        void onApplicationValidated(String token, int response);
    }
}
