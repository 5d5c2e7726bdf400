/*
 * Lets callers toggle the activity's progress bar with a message and show toasts.
 */
package com.velvivan.imepaysdk.presentation.abs;

public interface IMEPayActivityContract {

    void showProgressBar(boolean isShowing, String message);

    void showToast(String message);
}
