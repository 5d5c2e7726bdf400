/*
 * Defines the network side of the splash step: one call requests a token and the other posts a
 * payment token to a merchant URL, each reporting through a presenter callback class instead of a
 * return value.
 */
package com.velvivan.imepaysdk.presentation.interactor;

import com.velvivan.imepaysdk.presentation.presenter.SplashFragmentPresenterImpl;

public interface SplashFragmentInteractor {

    interface SplashNetworKInteractor {

        void getToken(String auth, String module, String merchantCode, String amount, String refId, String deliveryUrl, SplashFragmentPresenterImpl.ApplicationValidationCallback callback);

        void postToMerchant(String paymentToken, String auth, String module, String merchantCode, String url, String amount, String orderId, SplashFragmentPresenterImpl.PostToMerchantCallback callback);
    }
}
