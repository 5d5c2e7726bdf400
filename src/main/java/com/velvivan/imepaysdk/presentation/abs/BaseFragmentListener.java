/*
 * Gives fragments the activity's argument model and a way to ask for the exit dialog.
 */
package com.velvivan.imepaysdk.presentation.abs;

import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

public interface BaseFragmentListener {
    IMEPayActivity.ArgsModel getArguments();

    void showExitDialog();
}
