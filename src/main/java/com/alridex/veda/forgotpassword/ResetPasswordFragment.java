/*
 * Collects the reset code and a new password and submits them, in one of two modes set by the
 * "haveCode" argument. With haveCode false, the user name and phone number come from the
 * arguments, the user-name field is hidden and a countdown label offers "Resend Token" once it
 * expires. With haveCode true, the user types the name and the countdown label is hidden.
 * onViewCreated wires the views and starts a one-minute timer. The submit path runs
 * inputFormValidation and then onResetPasswordClicked, which finishes the hosting activity on
 * success. The resend path calls forgotPasswordSendSms and restarts the timer at five minutes.
 */
package com.alridex.veda.forgotpassword;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.alridex.noble.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ResetPasswordFragment extends Fragment {



    private String selectedPhoneNumber;
    /**
     * Stays false when there are no arguments. In that case the user name and phone number stay
     * null, yet the view still takes the SMS-sent layout.
     */
    Boolean haveCode = false;
    String username;
    EditText userNameET, resetCodeET, newPasswordET, confirmPasswordET;
    private TextView resendTokenTv;
    Button changePasswordSubmitBtn;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private ImageView viewNewPasswordIV, viewConfirmPasswordIV;
    private String primaryColor;
    private String appId;

    /**
     * True means the field is masked, which is the state at creation. Each tap on the eye icon
     * flips it and the transformation together.
     */
    private Boolean npViewStatus = true;
    private Boolean confirmpViewStatus = true;
    /**
     * Set on every tick and cleared in onFinish. It only decides whether a zero-second tick on the
     * one-minute timer reads "60 Seconds".
     */
    Boolean isResendEnable = false;
    /**
     * Points at the most recently started timer. Resend is only reachable after the previous one
     * has finished, so replacing it leaves nothing running.
     */
    private CountDownTimer mCountDownTimer;


    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // checking wether the extras are null
        if (getArguments() != null) {
            // The phone number and user name are read only when no code was supplied, because only
            // that mode sends or resends the SMS itself.
            haveCode = getArguments().getBoolean("haveCode");
            if (!haveCode) {
                selectedPhoneNumber = getArguments().getString("selectedPhoneNumber");
                username = getArguments().getString("userName");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        primaryColor = sharedPreferences.getString("primaryColor", "");
        appId = AppConstants.appId;

        initView(view);
        configureToolbar();

        viewNewPasswordIV.setColorFilter(Color.LTGRAY);
        viewConfirmPasswordIV.setColorFilter(Color.LTGRAY);
        // The first tap shows plain text and tints the icon with primaryColor; the next tap masks
        // the text again and restores the grey.
        viewNewPasswordIV.setOnClickListener(view1 -> {
            if (!npViewStatus) {
                newPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                viewNewPasswordIV.setColorFilter(Color.LTGRAY);
                npViewStatus = true;
            } else {
                newPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                viewNewPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                npViewStatus = false;
            }
        });

        viewConfirmPasswordIV.setOnClickListener(view2 -> {
            if (!confirmpViewStatus) {
                confirmPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                viewConfirmPasswordIV.setColorFilter(Color.LTGRAY);
                confirmpViewStatus = true;
            } else {
                confirmPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                viewConfirmPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                confirmpViewStatus = false;
            }
        });

        // Starts the one-minute wait before "Resend Token" appears. It runs in both modes, though
        // its label is hidden when haveCode is true.
        startTimer(1);
    }

    @Override
    public void onDestroyView() {
        // The countdown writes to this view's label, and onViewCreated starts a new one.
        mCountDownTimer.cancel();
        super.onDestroyView();
    }

    private void initView(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        resendTokenTv = view.findViewById(R.id.resendTokenTv);
        resetCodeET = view.findViewById(R.id.resetCodeET);
        userNameET = view.findViewById(R.id.userName);
        newPasswordET = view.findViewById(R.id.newPasswordET);
        confirmPasswordET = view.findViewById(R.id.confirmPasswordET);
        changePasswordSubmitBtn = view.findViewById(R.id.changePasswordSubmitBtn);
        viewNewPasswordIV = view.findViewById(R.id.viewNewPasswordIV);
        viewConfirmPasswordIV = view.findViewById(R.id.viewConfirmPasswordIV);

        // This must run after onCreate has set haveCode, which decides which of the two inputs is
        // visible.
        if (haveCode) {
            userNameET.setVisibility(View.VISIBLE);
            resendTokenTv.setVisibility(View.GONE);
        } else {
            userNameET.setVisibility(View.GONE);
            // The hidden field is filled from the argument so that onResetPasswordClicked and
            // validation see a user name without showing it.
            userNameET.setText(username);
            resendTokenTv.setVisibility(View.VISIBLE);
        }

        changePasswordSubmitBtn.setOnClickListener(view1 -> {
            if (inputFormValidation()) {
                onResetPasswordClicked();
            }
        });
        changePasswordSubmitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        // The label doubles as the resend button. It only acts once onFinish has set its text to
        // "Resend Token"; during the countdown it shows a time and taps do nothing.
        resendTokenTv.setOnClickListener(v -> {
            if (resendTokenTv.getText().toString().equalsIgnoreCase("Resend Token"))
                forgotPasswordSendSms();
        });

    }

    private void configureToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).setTitle(getResources().getString(R.string.changePassword));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }


    /**
     * Posts the user name, new password and reset code after a connectivity check, behind a
     * blocking progress dialog that each callback dismisses.
     */
    private void onResetPasswordClicked() {

        Utilities utilities = new Utilities(requireContext());
        if (utilities.hasInternetConnection()) {

            final ProgressDialog dialogBox = ProgressDialog.show(requireContext(), "",
                    "Loading. Please wait...", true);
            dialogBox.show();

            String un = userNameET.getText().toString();
            // An empty field falls back to the name from the arguments. In the haveCode=true mode
            // validation already rejects an empty field, so the fallback only matters in the other
            // mode.
            if (un.equalsIgnoreCase("")) {
                un = username;
            }
            String userName = un;
            String newPassword = newPasswordET.getText().toString();
            String resetCode = resetCodeET.getText().toString();

            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);

            // Arguments are a fixed key, the endpoint, the app id, the user name, the new password
            // and the reset code.
            Call<Object> call = retrofitApiService.resetPassword("k5dJTBU=", "https://www.school-portal.example/school/password_manager/forgetPassword/newPassword",
                    appId, userName, newPassword, resetCode);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    dialogBox.dismiss();
                    try {
                        // A null body becomes the string "null", which JSONObject rejects, so it
                        // lands in the catch and shows the parsing-error toast.
                        JSONObject joj = new JSONObject(new Gson().toJson(response.body()));
                        Log.d("Forgot Password", "Response : " + joj.toString());

                        // Success shows no toast here; the server's message is read, and then the
                        // activity is closed.
                        if (joj.getString("status").equals("true")) {
                            String msg = joj.getString("message");
                            // On success the hosting activity is finished, which leaves the
                            // recovery flow entirely; once the user has left this screen there is
                            // no activity to finish.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            Utilities.CustomToast.show(joj.getString("message"), Utilities.CustomToast.WARNING);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    dialogBox.dismiss();
                    if (t instanceof HttpException) {
                    } else if (t instanceof IOException) {
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        }
        else
            Utilities.CustomToast.networkErrorToast();
    }

    private boolean inputFormValidation() {

        // The user-name check applies only when haveCode is true, since otherwise the field is
        // hidden and pre-filled. Checks run in order and stop at the first failure.
        if (userNameET.getText().toString().isEmpty() && haveCode) {
            setAlertDialog(" * Field Empty");
            return false;
        } else if (resetCodeET.getText().toString().isEmpty()) {
            setAlertDialog(" * Field Empty");
            return false;
        } else if (newPasswordET.getText().toString().isEmpty()) {
            setAlertDialog(" * Field Empty");
            return false;
        } else if (confirmPasswordET.getText().toString().isEmpty()) {
            setAlertDialog(" * Field Empty");
            return false;
        } else if (!newPasswordET.getText().toString().equals(confirmPasswordET.getText().toString())) {
            setAlertDialog("Password didn't match.");
            return false;
        }

        return true;
    }

    private void setAlertDialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Counts down the given minutes in one-second ticks, writing the remaining time to
     * resendTokenTv and switching it to "Resend Token" at the end.
     */
    public void startTimer(long minute) {


        // startTimer(1) gives 60,000 ms and startTimer(5) gives 300,000 ms.
        long COUNTDOWNTIME = TimeUnit.MINUTES.toMillis(minute);
        mCountDownTimer = new CountDownTimer(COUNTDOWNTIME, 1000) {

            // Callback function, fired on regular interval
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into whole hours, minutes and seconds by
                // subtracting each larger unit. For example, 274,500 ms gives 0 hours, 4 minutes
                // and 34 seconds.
                long millis = millisUntilFinished;
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                millis -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

                String ss = (seconds < 10 ? "0" + seconds : String.valueOf(seconds)) + " Seconds";

                // With a one-minute timer, the first tick at about 60,000 ms yields 1 minute and 0
                // seconds. Before any tick, isResendEnable is false, so the label reads "60
                // Seconds" rather than "00 Seconds". Later ticks show "59 Seconds" down to "01
                // Seconds".
                if (minute == 1) {
                    if (seconds == 0 && !isResendEnable) {
                        resendTokenTv.setText("60 " + "Seconds");
                    } else {
                        resendTokenTv.setText(ss);
                    }
                } else if (minutes > 0) {
                    resendTokenTv.setText((minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":"
                            + (seconds < 10 ? "0" + seconds : String.valueOf(seconds)) + " Minutes");
                } else {
                    resendTokenTv.setText(ss);
                }
                // This is set after the label is written, so only the very first tick can take the
                // "60 Seconds" branch.
                isResendEnable = true;
            }

            // Restoring the "Resend Token" text is what re-enables the label's click handler.
            public void onFinish() {
                isResendEnable = false;
                resendTokenTv.setText("Resend Token");
            }

        };
        mCountDownTimer.start();
    }


    /**
     * Resends the SMS using the phone number and user name from the arguments rather than any
     * field, so it belongs to the haveCode=false mode.
     */
    private void forgotPasswordSendSms() {
        Utilities utilities = new Utilities(requireContext());
        if (utilities.hasInternetConnection()) {

            final ProgressDialog dialogBox = ProgressDialog.show(requireContext(), "",
                    "Loading. Please wait...", true);
            dialogBox.show();

            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);

            Call<Object> call = retrofitApiService.forgotPasswordSendSms("k5dJTBU=", "https://www.school-portal.example/school/password_manager/forgetPassword/submit",
                    appId, selectedPhoneNumber, username);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    dialogBox.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.getString("status").equals("true")) {
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.SUCCESS);
                            // A successful resend replaces the expired timer with a five-minute
                            // one, which hides the resend option until it finishes.
                            startTimer(5);

                        } else {
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    dialogBox.dismiss();

                    if (t instanceof HttpException) {
                    } else if (t instanceof IOException) {
                    }
                    // Every failure gets the same network-error toast, and the label keeps "Resend
                    // Token" so the user can try again.
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        }
        else {
            Utilities.CustomToast.networkErrorToast();
        }
    }


}
