/*
 * Holds a reply's status and body. Only classes in this package can set them, and outside callers
 * can read just the body.
 */
package com.nordera.httpclient;

/**
 * Status and body of a successful (2xx) reply.
 */
public final class HTTPResponse {

    private int responseCode;
    private String responseBody;

    void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
