/*
 * Asks for a mobile number and opens the keyboard on the field shortly after the view appears.
 * When OK is pressed with exactly ten characters, it hides the keyboard and passes the number to
 * the host activity as a MsisdnPromptListener. The click and text listeners are attached in
 * onStart and detached in onStop, so input is handled only while the fragment is started.
 */
package com.velvivan.imepaysdk.presentation.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.abs.BaseFragmentListener;

public class MsisdnPromptFragment extends BaseFragment implements View.OnClickListener {

    private MobileNumberTextWatcher mobileNumberTextWatcher;

    EditText msisdnEdTxt;
    Button okButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msisdn_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        msisdnEdTxt = view.findViewById(R.id.fragmentMsisdnPrompt_edTxtMsisdn);
        okButton = view.findViewById(R.id.fragmentMsisdnPrompt_btnSubmit);

        mobileNumberTextWatcher = new MobileNumberTextWatcher();

        msisdnEdTxt.requestFocus();
        // The keyboard request is posted 200 ms after requestFocus, on a Handler bound to the
        // calling (main) thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(msisdnEdTxt);
            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        okButton.setOnClickListener(this);
        msisdnEdTxt.addTextChangedListener(mobileNumberTextWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        okButton.setOnClickListener(null);
        msisdnEdTxt.removeTextChangedListener(mobileNumberTextWatcher);
    }

    @Override
    public void onClick(View v) {
        // An invalid number is ignored without a message, and the keyboard stays open.
        if (validateMobile()) {
            hideKeyboard();
            ((MsisdnPromptListener) getActivity()).setMsisdn(msisdnEdTxt.getText().toString());
        }
    }

    /**
     * The host activity must implement this, or the cast in onClick throws ClassCastException.
     */
    public interface MsisdnPromptListener extends BaseFragmentListener {
        void setMsisdn(String msisdn);
    }

    private boolean validateMobile() {

        // Only the length is checked: nine or eleven characters fail, and any ten characters pass.
        if (msisdnEdTxt.getText().length() != 10) {
            return false;
        }
        return true;
    }

    private class MobileNumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the keyboard once the tenth character is typed, but does not submit.
            if (s.toString().length() == 10)
                hideKeyboard();
        }
    }

}
