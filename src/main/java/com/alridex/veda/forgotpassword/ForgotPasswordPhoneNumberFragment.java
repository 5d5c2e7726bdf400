/*
 * Lets the user pick one of the account's phone numbers, shown masked, and retype it in full to
 * request a password-reset SMS. The "phone" and "userName" arguments are read in onCreate, then
 * onViewCreated builds the spinner and wires the button. A tap passes inputFormValidation, then
 * forgotPasswordSendSms posts the typed number and user name. A success response opens
 * ResetPasswordFragment inside this fragment's own container, passing along the chosen number.
 */
package com.alridex.veda.forgotpassword;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordPhoneNumberFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private EditText phoneNumberET;
    private Button btn_login;
    private Spinner phoneNumberSpinner;
    /**
     * Holds the full numbers from the "phone" argument, while viewMobNumbers holds their masked
     * forms in the same order. A spinner position therefore indexes both lists.
     */
    ArrayList<String> mobNumbers = new ArrayList<>();
    ArrayList<String> viewMobNumbers = new ArrayList<String>();

    /**
     * Starts as the first number and follows the spinner. The typed text must equal it, and the
     * reset screen receives it as "selectedPhoneNumber".
     */
    private String userSelectedNumber;

    private SharedPreferences sharedPreferences;
    private String primaryColor;
    private String appId;
    private String userName;


    public ForgotPasswordPhoneNumberFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, mobNumbers stays an empty list and userName stays null, so the
        // spinner is empty and validation never passes.
        if (getArguments() != null) {
            mobNumbers = getArguments().getStringArrayList("phone");
            userName = getArguments().getString("userName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forgot_password_phone_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The stored string is later passed to Color.parseColor for the button and toolbar, so it
        // must be a color string that method accepts.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        appId = AppConstants.appId;

        initView(view);
        // No request is sent unless validation passes; a failed check has already shown its own
        // dialog.
        btn_login.setOnClickListener(view1 -> {
            if (inputFormValidation()) {
                forgotPasswordSendSms();
            }
        });

        btn_login.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);
        phoneNumberSpinner.getOnItemSelectedListener();
    }

    private boolean inputFormValidation() {
        // An empty field is checked first, so a blank entry gets the empty-field message rather
        // than the mismatch one.
        if (phoneNumberET.getText().toString().isEmpty()) {
            setAlertDialog(" * Field Empty");
            return false;
        } else if (!phoneNumberET.getText().toString().trim().equalsIgnoreCase(userSelectedNumber)) {
            setAlertDialog("Phone Number didn't match.");
            return false;
        }
        return true;
    }

    public void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        phoneNumberET = view.findViewById(R.id.phoneNumberET);
        btn_login = view.findViewById(R.id.btn_login);
        phoneNumberSpinner = view.findViewById(R.id.phoneNumberSpinner);
        // The listener is set before showPhoneNumbers attaches the adapter, so the spinner's first
        // selection already reaches onItemSelected.
        phoneNumberSpinner.setOnItemSelectedListener(this);

        configureToolbar();
        showPhoneNumbers();

    }

    private void configureToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).setTitle(getResources().getString(R.string.choose_phone_number));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Masks each number as eight asterisks plus its last two characters, so "0123456789" appears
     * as "********89". Each number needs at least two characters for the substring call.
     */
    private void showPhoneNumbers() {
        String lastTwoDigit;

        for (String number : mobNumbers) {
            lastTwoDigit = number.substring(number.length() - 2);
            lastTwoDigit = "********" + lastTwoDigit;
            viewMobNumbers.add(lastTwoDigit);
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(requireContext(),
                android.R.layout.simple_spinner_item, viewMobNumbers) {
            // Only the closed spinner row gets the grey 12sp text; drop-down rows use the standard
            // dropdown layout set below.
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView textView = row.findViewById(android.R.id.text1);
                textView.setTextColor(Color.parseColor("#b3333333"));
                textView.setTextSize(12.0f);
                return row;
            }
        };
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phoneNumberSpinner.setAdapter(arrayAdapter);
        // The first number is selected by default so validation has something to compare against
        // before any selection event.
        if (!mobNumbers.isEmpty())
            userSelectedNumber = mobNumbers.get(0);
    }

    /**
     * Checks connectivity before showing a blocking progress dialog. Every callback path dismisses
     * that dialog before showing a toast.
     */
    private void forgotPasswordSendSms() {
        Utilities utilities = new Utilities(requireContext());
        if (utilities.hasInternetConnection()) {

            final ProgressDialog dialogBox = ProgressDialog.show(requireContext(), "",
                    "Loading. Please wait...", true);
            dialogBox.show();

            // The number that was typed and checked is sent, not the stored one; after validation
            // they differ only in letter case.
            String phoneNumber = phoneNumberET.getText().toString().trim();

            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);


            // Arguments are a fixed key, the endpoint, the app id, the typed phone number and the
            // user name taken from this fragment's arguments.
            Call<Object> call = retrofitApiService.forgotPasswordSendSms("k5dJTBU=", "https://www.school-portal.example/school/password_manager/forgetPassword/submit",
                    appId, phoneNumber, userName);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    dialogBox.dismiss();

                    try {
                        // The Gson-decoded body is re-serialised to JSON so org.json can read it.
                        // A null body serialises to "null", JSONObject rejects that, and the catch
                        // shows the parsing-error toast.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // getString turns a JSON boolean true into "true", so either form counts
                        // as success. A missing "status" or "message" throws JSONException.
                        if (jsonObject.getString("status").equals("true")) {
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.SUCCESS);
                            openResetPasswordFragment();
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
                    // Every failure, whatever the exception type, ends in the same network-error
                    // toast.
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        }
        else{
            Utilities.CustomToast.networkErrorToast();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Because viewMobNumbers was built from mobNumbers in the same order, the spinner position
        // maps straight to the unmasked number.
        if (parent.getId() == R.id.phoneNumberSpinner) {
            userSelectedNumber = mobNumbers.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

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
     * haveCode=false tells ResetPasswordFragment that an SMS was just sent. It then hides its
     * user-name field, fills it from userName and shows the resend countdown. The fragment is
     * added as a child into this layout's container and placed on the back stack.
     */
    private void openResetPasswordFragment() {
        Fragment resetPasswordFragment = new ResetPasswordFragment();
        Bundle b = new Bundle();
        b.putString("userName", userName);
        b.putString("selectedPhoneNumber", userSelectedNumber);
        b.putBoolean("haveCode", false);
        resetPasswordFragment.setArguments(b);
        //add fragment
        getChildFragmentManager().beginTransaction()
                .add(R.id.resetPasswordFragContainer, resetPasswordFragment, "passwordResetFragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up hands off to the activity's back handling, then the event still goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
