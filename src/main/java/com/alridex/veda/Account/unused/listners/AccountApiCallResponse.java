package com.alridex.veda.Account.unused.listners;

/** The result of one account endpoint call (see AccountJsonV2). */
public interface AccountApiCallResponse {
    void onAccountApiCallListener(boolean success, String data, String message);
}
