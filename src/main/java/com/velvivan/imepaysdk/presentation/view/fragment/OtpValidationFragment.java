/*
 * Collects a one-time password and then runs a two-step exchange through an
 * OTPValidationFragmentPresenterImpl. onClick sends the OTP with the host's credentials to
 * validateOTP. If the OTP is valid, onOTPValidation sends the full payment arguments to
 * validatePaymentParams. The presenter reports through showLoadingDialog, onOTPValidation and
 * onPaymentResultRecieved, and the outcome reaches the host through
 * PaymentTransactionListener.onPaymentProcessCompletion. params is copied from the host in
 * onAttach, so both steps read the same arguments.
 */
package com.velvivan.imepaysdk.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.abs.BaseFragmentListener;
import com.velvivan.imepaysdk.presentation.abs.IMEPayActivityContract;
import com.velvivan.imepaysdk.presentation.abs.OTPValidationFragmentContract;
import com.velvivan.imepaysdk.presentation.presenter.OTPValidationFragmentPresenterImpl;
import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

public class OtpValidationFragment extends BaseFragment implements View.OnClickListener, OTPValidationFragmentContract.OTPValidationFragmentViewContract {

    private OTPNumberTextWatcher otpNumberTextWatcher;

    EditText otpEditTxt;
    Button submitBtn;
    private OTPValidationFragmentContract presenter;
    /**
     * Set only in getDataFromActivity; stays null if the host is not a PaymentTransactionListener.
     */
    private IMEPayActivity.ArgsModel params;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_validation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        otpEditTxt = view.findViewById(R.id.fragmentOTP_edTxtOtp);
        submitBtn = view.findViewById(R.id.fragmentOTP_submitBtn);
        // init must run after the views above are found, because it focuses otpEditTxt.
        init();
    }

    private void init() {
        // A new presenter is created each time the view is created, bound to this fragment as its
        // view contract.
        presenter = new OTPValidationFragmentPresenterImpl(this);
        otpEditTxt.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(otpEditTxt);
            }
        }, 200);
        // Created here but registered only in onStart and removed in onStop.
        otpNumberTextWatcher = new OTPNumberTextWatcher();
    }

    @Override
    public void onStart() {
        super.onStart();
        submitBtn.setOnClickListener(this);
        otpEditTxt.addTextChangedListener(otpNumberTextWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        submitBtn.setOnClickListener(null);
        otpEditTxt.removeTextChangedListener(otpNumberTextWatcher);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getDataFromActivity(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getDataFromActivity(activity);
    }

    private void getDataFromActivity(Context context) {
        try {
            PaymentTransactionListener caller = (PaymentTransactionListener) context;
            params = caller.getArguments();
        } catch (ClassCastException e) {
            Log.d("", context.getClass().getSimpleName() + "didn't implement PaymentTransactionListener listener");
        }
    }

    /**
     * Sends whatever the field holds; nothing here checks its length.
     */
    @Override
    public void onClick(View v) {
        String msisdn = params.getMsisdn();
        String uname = params.getUser();
        String password = params.getPassword();
        String module = params.getModule();
        String merchantCode = params.getMerchantCode();
        presenter.validateOTP(otpEditTxt.getText().toString(), msisdn, module, merchantCode, uname, password);
    }

    @Override
    public void onPaymentResultRecieved(String txnId, String message, int status) {
        hideKeyboard();
        // Statuses 100 and 101 both count as success and pass the transaction id; -1 is a failure
        // with an empty id. Any other code makes no call, so the host is not told.
        switch (status) {
            case 100:
                ((PaymentTransactionListener) getActivity()).onPaymentProcessCompletion(true, status, message, txnId);
                break;
            case 101:
                ((PaymentTransactionListener) getActivity()).onPaymentProcessCompletion(true, status, message, txnId);
                break;
            case -1:
                ((PaymentTransactionListener) getActivity()).onPaymentProcessCompletion(false, status, message, "");
                break;
        }
    }

    @Override
    public void onOTPValidation(boolean isValid, String message) {
        // Only a valid OTP leads to the payment request, which uses the token, amount, refId and
        // getValue (sent as fundId) from the same params. A rejected OTP is reported as failure
        // with result code -1, the same code as a failed payment.
        if (isValid) {
            String token = params.getToken();
            String uname = params.getUser();
            String password = params.getPassword();
            String merchantCode = params.getMerchantCode();
            String amount = params.getAmount();
            String refId = params.getRefId();
            String msisdn = params.getMsisdn();
            String module = params.getModule();
            String fundId = params.getValue();
            presenter.validatePaymentParams(uname, password, merchantCode, module, amount, refId, msisdn, fundId, token);
        } else {
            ((PaymentTransactionListener) getActivity()).onPaymentProcessCompletion(false, -1, message, "");
        }
    }

    /**
     * Uses the host activity's progress bar; the host must implement IMEPayActivityContract.
     */
    @Override
    public void showLoadingDialog(boolean isLoading, String message) {
        ((IMEPayActivityContract) getActivity()).showProgressBar(isLoading, message);
    }

    private class OTPNumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the keyboard after the fourth character without submitting.
            if (s.toString().length() == 4)
                hideKeyboard();
        }
    }

    /**
     * Implemented by the host activity; resultCode is the presenter's status (100, 101 or -1), or
     * -1 when the OTP is rejected.
     */
    public interface PaymentTransactionListener extends BaseFragmentListener {
        void onPaymentProcessCompletion(boolean isSuccess, int resultCode, String message, String txnId);
    }

}
