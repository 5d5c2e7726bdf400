/*
 * Shows the payment amount, merchant and mobile number taken from the host activity's arguments,
 * and collects a four-digit wallet PIN. On submit it takes the credentials from those arguments
 * and asks a ConfirmationFragmentPresenterImpl to request an OTP. The presenter answers through
 * showPaymentLoadingDialog and onOTPRecieved, which passes the outcome and the entered PIN to the
 * host as an OTPRequestListener. The host is cast to
 * OtpValidationFragment.PaymentTransactionListener in onAttach, so params is filled before
 * onCreateView and onViewCreated read it. Cancel hands over to the host's exit dialog.
 */
package com.velvivan.imepaysdk.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.abs.BaseFragmentListener;
import com.velvivan.imepaysdk.presentation.abs.ConfirmationFragmentContract;
import com.velvivan.imepaysdk.presentation.abs.IMEPayActivityContract;
import com.velvivan.imepaysdk.presentation.presenter.ConfirmationFragmentPresenterImpl;
import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

public final class ConfirmationFragment extends BaseFragment implements ConfirmationFragmentContract.ConfirmationFragmentViewContract,
        View.OnClickListener {

    /**
     * Presenter created in onCreateView with this fragment as its view; it calls back
     * showPaymentLoadingDialog and onOTPRecieved.
     */
    ConfirmationFragmentContract confirmationFragmentContract;
    private PinTextWatcher pinTextWatcher;

    TextView txtAmount;
    TextView txtMerchantName;
    TextView txtMobile;
    EditText edTxtWalletPin;
    Button btnSubmit;
    TextView btnCancel;
    OtpValidationFragment.PaymentTransactionListener caller;
    Context context;

    TextView cashbackValue;

    private String uname;
    private String password;
    private String merchantCode;
    private String msisdn;
    /**
     * Holds the PIN from the last submit; onOTPRecieved forwards it, so it must still hold that
     * value when the presenter answers.
     */
    private String pin;
    private String module;
    /**
     * Filled from the host during onAttach; setCashBack in onCreateView and the labels in
     * onViewCreated both dereference it.
     */
    IMEPayActivity.ArgsModel params;

    private RelativeLayout cashbackLayout;

    /**
     * Implemented by the host activity; the fragment casts getActivity() to it when the OTP
     * request finishes.
     */
    public interface OTPRequestListener extends BaseFragmentListener {
        void onOTPRequestCompletion(boolean success, String message, String walletPin);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation, container, false);
        txtAmount = view.findViewById(R.id.fragmentConfirmation_txtAmount);
        txtMerchantName = view.findViewById(R.id.fragmentConfirmation_txtMerchantName);
        txtMobile = view.findViewById(R.id.fragmentConfirmation_txtMobile);
        edTxtWalletPin = view.findViewById(R.id.fragmentConfirmation_edTxtWalletPin);
        btnSubmit = view.findViewById(R.id.fragmentConfirmation_btnSubmit);
        btnCancel = view.findViewById(R.id.fragmentConfirmation_btnCancel);

        cashbackLayout = view.findViewById(R.id.rlCashbackLayout);
        cashbackValue = view.findViewById(R.id.tv_cashback);

        cashbackLayout.setVisibility(View.GONE);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Runs after attach, so params is set; a non-numeric amount string makes parseDouble throw
        // NumberFormatException out of onCreateView.
        setCashBack();

        confirmationFragmentContract = new ConfirmationFragmentPresenterImpl(this);
        // Created once per view; onStart adds it and onStop removes it, so it is registered only
        // while the fragment is started.
        pinTextWatcher = new PinTextWatcher();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The amount string is shown as is with a "Rs. " prefix, e.g. "500" becomes "Rs. 500".
        txtAmount.setText("Rs. " + params.getAmount());
        txtMerchantName.setText(params.getMerchantName());
        txtMobile.setText(params.getMsisdn());
        edTxtWalletPin.requestFocus();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(this.context);
        this.context = context;
        getDataFromActivity(context);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        getDataFromActivity(context);
    }

    /**
     * Casts the host to PaymentTransactionListener, keeps it as caller for the cancel button, and
     * copies its arguments into params.
     */
    private void getDataFromActivity(Context context){
        try {
            caller = (OtpValidationFragment.PaymentTransactionListener) context;
            params = caller.getArguments();
        } catch (ClassCastException e) {
            Log.d("", context.getClass().getSimpleName() + "didn't implement PaymentTransactionListener listener");
        }
        params = caller.getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop so repeated start/stop cycles do not stack duplicate
        // watchers.
        edTxtWalletPin.addTextChangedListener(pinTextWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        edTxtWalletPin.removeTextChangedListener(pinTextWatcher);
    }

    /**
     * The host must implement IMEPayActivityContract, or the cast throws ClassCastException.
     */
    public void showMessage(String message) {
        ((IMEPayActivityContract) getActivity()).showToast(message);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fragmentConfirmation_btnSubmit) {
            // Cleared first so a submit without params sends empty strings rather than values left
            // from an earlier click.
            uname = "";
            password = "";
            msisdn = "";
            pin = "";
            module = "";
            merchantCode = "";

            if (params != null) {
                uname = params.getUser();
                password = params.getPassword();
                msisdn = params.getMsisdn();
                module = params.getModule();
                merchantCode = params.getMerchantCode();
            }

            pin = edTxtWalletPin.getText().toString();

            // Only the length is checked here: "123" or "12345" shows the message and sends
            // nothing, while any four characters pass.
            if (pin.length() != 4) {
                showMessage("Pin must be of four digit length.");
                return;
            }
            hideKeyboard();
            confirmationFragmentContract.proceedToRequestOTP(msisdn, pin, merchantCode, module, uname, password);
        } else if (v.getId() == R.id.fragmentConfirmation_btnCancel) {
            // Cancel leaves the decision to the host's exit dialog.
            caller.showExitDialog();
        }
    }

    /**
     * Uses the host activity's progress bar; the host must implement IMEPayActivityContract.
     */
    @Override
    public void showPaymentLoadingDialog(boolean isLoading, String message) {
        ((IMEPayActivityContract) getActivity()).showProgressBar(isLoading, message);
    }

    @Override
    public void onOTPRecieved(String authToken, String message, int status) {
        // Only status 1 counts as success; any other value, e.g. -1 or 0, reports false. In both
        // cases the PIN from the last submit goes along.
        if (status == 1) {
            ((OTPRequestListener) getActivity()).onOTPRequestCompletion(true, message, pin);
        } else {
            ((OTPRequestListener) getActivity()).onOTPRequestCompletion(false, message, pin);
        }
    }

    /**
     * An inner class so it can call hideKeyboard on the enclosing fragment.
     */
    private class PinTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the keyboard when the fourth character arrives, e.g. after typing "1234"; it
            // does not submit.
            if (s.toString().length() == 4)
                hideKeyboard();
        }
    }

    private void setCashBack() {
        // Only parses the amount; the cashback row stays hidden.
        Double.parseDouble(params.getAmount());
    }
}
