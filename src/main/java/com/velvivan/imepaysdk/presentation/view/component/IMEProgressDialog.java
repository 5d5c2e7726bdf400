/*
 * Shows a non-cancellable alert dialog with a progress spinner, tinted in the SDK primary colour,
 * above a line of text. The caller sets the text with setMessage before the dialog is built.
 * onCreateDialog reads that text, or the saved copy after recreation, and onSaveInstanceState
 * stores it under the "message" key. onDestroyView resets the text to empty so a reused instance
 * does not keep old text.
 */
package com.velvivan.imepaysdk.presentation.view.component;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.velvivan.imepaysdk.R;

public class IMEProgressDialog extends DialogFragment {

    private ProgressBar progressBar;
    TextView progressBarTxt;
    /**
     * Starts empty so the text view is not handed null unless setMessage passes null.
     */
    private String message = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // After recreation the saved text replaces the field; "" is the fallback when the key is
        // absent.
        if (savedInstanceState != null)
            message = savedInstanceState.getString("message", "");

        // Null root because the layout is given to the builder rather than attached to a parent
        // here.
        View progressDialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_imeprogressbar, null);

        progressBarTxt = progressDialogLayout.findViewById(R.id.imeProgressDialogTextView);
        progressBar = progressDialogLayout.findViewById(R.id.imePayProgressDialog);

        progressBarTxt.setText(message);
        setProgressBarRed();
        builder.setView(progressDialogLayout);
        // Set on the fragment, so back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        return builder.create();
    }

    private void setProgressBarRed() {
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.ime_paycolorPrimary, null),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBarTxt.setText(message);
    }

    /**
     * Only stores the text; the text view shows it the next time onCreateDialog or onViewCreated
     * runs.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        message = "";
    }
}
