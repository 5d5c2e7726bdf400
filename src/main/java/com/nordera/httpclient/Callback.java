package com.nordera.httpclient;

/**
 * The outcome of one request, delivered on the main thread.
 */
public interface Callback {

    void onSuccess(HTTPResponse response);

    void onFailed(int httpStatus);

    void onConnectionNotEstablished(String errorMessage);
}
