/*
 * Declares a session presenter contract with no implementation: start takes a redirect URL and two
 * codes, setters supply reference, token, code, status and a listener, and getters expose status,
 * activity and banking data.
 */
package com.melderel.checkout.banking.session;

import com.melderel.stream.ValueStream;
import com.melderel.checkout.banking.helper.BankingData;

import java.util.Map;

public interface SessionPresenter {

    ValueStream<CharSequence> getDisplayText();

    void start(String redirectUrl, String paymentCode, String code);

    String getSessionId();

    Map<String, ValueStream<Object>> getValues();

    void cancel();

    BankingData getBankingData();

    void setListener(SessionListener listener);

    void setReference(String reference);

    void setToken(String code);

    void setCode(String code);

    void setStatus(String status);

    String getStatus();

    boolean isActive();

}
