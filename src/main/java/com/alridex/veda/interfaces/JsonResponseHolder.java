/*
 * Callback that receives a reply's status and message strings.
 */
package com.alridex.veda.interfaces;

public interface JsonResponseHolder {
    void onResponse(String status, String message);
}
