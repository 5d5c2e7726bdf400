/*
 * Shows an alert with no title, the given message and one OK button that only dismisses it.
 */
package com.alridex.veda.Classes;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class PrepareAlertDialog {
    public void alertDialogWithoutTitle(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
