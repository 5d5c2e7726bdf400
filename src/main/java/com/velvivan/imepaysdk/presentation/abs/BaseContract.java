/*
 * Lets a presenter show or hide a view's loading dialog with a message.
 */
package com.velvivan.imepaysdk.presentation.abs;

public interface BaseContract {
    void showLoadingDialog(boolean isShowing, String message);
}
