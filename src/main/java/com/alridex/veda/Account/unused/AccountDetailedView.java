/*
 * Shows a student's fee summary taken from intent extras, lets the user edit the amount to pay,
 * and hands the payment to one of several gateway wrappers. onCreate reads preferences and the
 * "hasAccountInfo" extra. When that extra is "1", the "feesDetail" JSON is parsed into the due,
 * fine and discount fields, which then drive the text watcher and the continue button. Each option
 * in the payment sheet first gets a reference from AccountJsonV2.initiateEPayment, then routes by
 * method key to a wrapper configured from the "paymentGateWayDetails" JSON array. Outcomes return
 * through the PaymentFeeFromSdkCallback methods or onActivityResult, and a success finishes the
 * activity with RESULT_OK.
 */
package com.alridex.veda.Account.unused;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alridex.noble.R;
import com.alridex.veda.Account.AccountHelper;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Account.unused.esewa.PaymentUsingEsewa;
import com.alridex.veda.Account.unused.imepay.PaymentUsingImePay;
import com.alridex.veda.Account.unused.melderel.PaymentUsingMelderel;
import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.melderel.MelderelActivity;
import com.esewa.android.sdk.payment.ESewaPayment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself as both context and callback ("this, this") to the payment wrappers,
 * so gateway outcomes arrive in the overridden callback methods below.
 */
public class AccountDetailedView extends AppCompatActivity implements PaymentFeeFromSdkCallback {
    private Toolbar toolbar;
    private EditText payingAmountInput, kpgRemarks;
    private Button paymentContinueBtn;
    private TextView discountAmount;
    /**
     * totalAmountToPay is parsed with Double.parseDouble in the text watcher, so it must always
     * hold a numeric string: "0" by default, "0.0" when nothing is due, otherwise the computed
     * payable amount.
     */
    private String primaryColor, totalAmountToPay = "0";
    private final String TAG = "Account detail view";
    SharedPreferences sharedPreferences;
    /**
     * These amounts keep the raw strings from the fee JSON. The "0" defaults let the continue
     * button and the watcher parse them even when setAccountUiData never runs.
     */
    String dueAmount = "0";
    String dueAmountWithFine = "0";
    String fine = "0";
    String discount = "0";
    /**
     * canTakePayment becomes "1" or "0" in onCreate and is forwarded to the ImePay and eSewa
     * wrappers and to postSuccessfulPayment; clientUseOurBilling keeps the raw "hasAccountInfo"
     * extra.
     */
    String canTakePayment = "", clientUseOurBilling = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // primaryColor must be read before setStatusBarColor and configureToolbar, because both
        // parse it with Color.parseColor.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        setStatusBarColor();
        // Views and the text watcher must exist before setAccountUiData writes into
        // payingAmountInput; that setText then fires the watcher, which sets the button state and
        // the discount label.
        initializeViews();
        configureToolbar();
        clientUseOurBilling = getIntent().getStringExtra("hasAccountInfo");
        setStudentInfoInView();
        // Only the value "1" (any case) loads fee data and allows payment; any other value leaves
        // the amounts at their "0" defaults.
        if (clientUseOurBilling.equalsIgnoreCase("1")) {
            setAccountUiData();
            canTakePayment = "1";
        } else {
            canTakePayment = "0";
        }
    }


    private void setStatusBarColor() {
        // generateDarkColor yields HSV components, and Color.HSVToColor turns them back into an
        // ARGB colour for a darker status bar.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.accountString));
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        payingAmountInput = findViewById(R.id.payingAmountInput);
        paymentContinueBtn = findViewById(R.id.paymentContinueBtn);
        discountAmount = findViewById(R.id.discountAmount);
        kpgRemarks = findViewById(R.id.kpgRemarks);
        // The watcher is attached before any text is set, so every later programmatic setText also
        // passes through it.
        handleInputAmountChange();
        // Tapping the field clears it and hides the discount label; clearing also fires the
        // watcher, which disables the button because the text is now empty.
        payingAmountInput.setOnClickListener(view -> {
            payingAmountInput.getText().clear();
            discountAmount.setVisibility(View.GONE);
        });

        // Payment is offered only when the entered amount strictly exceeds the fine. For example,
        // with fine "50", entering 50 shows the fine_amount_more warning and entering 51 opens the
        // sheet. Empty or "." input makes parseDouble throw, which lands in the catch and shows
        // enter_valid_amount.
        paymentContinueBtn.setOnClickListener(v -> {
            try {
                String currentAmount = payingAmountInput.getText().toString();
                double fineAmount = Double.parseDouble(fine);

                if (fineAmount < Double.parseDouble(currentAmount)) {
                    showPayWithMelderelDialog();
                } else {
                    CustomToast.show(getString(R.string.fine_amount_more), CustomToast.WARNING);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.show(getString(R.string.enter_valid_amount), CustomToast.WARNING);
            }
        });
    }

    private void setAccountUiData() {
        RelativeLayout advanceAmountView = findViewById(R.id.advanceAmountView);
        TextView amountToPay = findViewById(R.id.amountToPay);
        TextView advanceAmount = findViewById(R.id.advanceAmount);

        try {
            String feesDetail = getIntent().getStringExtra("feesDetail");
            // The fee JSON must contain all four keys; a missing key or a non-numeric value jumps
            // to the catch below, leaving earlier fields already assigned.
            JSONObject jsonObject = new JSONObject(feesDetail);
            dueAmount = jsonObject.getString("dueAmount");
            dueAmountWithFine = jsonObject.getString("dueAmountWithFine");
            fine = jsonObject.getString("fine");
            discount = jsonObject.getString("discount");

            // A positive due is payable and gets one of four totals. Zero or a negative due is
            // shown as an advance instead.
            if (Double.parseDouble(dueAmount) > 0) {
                if (Double.parseDouble(fine) > 0 && Double.parseDouble(discount) > 0) {
                    // Fine and discount both apply: the total is built from its parts instead of
                    // using dueAmountWithFine. For example, due 1000, fine 100 and discount 30
                    // give 1070. The int cast truncates, so 1070.75 would show as 1070.
                    double temp = (Double.parseDouble(fine) - Double.parseDouble(discount)) +
                            Double.parseDouble(dueAmount);
                    totalAmountToPay = String.valueOf((int) temp);
                    amountToPay.setText(prepareStringForAmount(this, R.string.rs_for_amount_account,
                            String.valueOf((int) temp)));
                    // formatAmountV2 caps and formats the value. The resulting setText fires the
                    // watcher, which already sees the updated totalAmountToPay and discount.
                    payingAmountInput.setText(formatAmountV2(String.valueOf((int) temp)));

                } else if (Double.parseDouble(discount) > 0) {
                    // Discount only: due 1000 with discount 30 gives 970. The fine is not added
                    // here because it is zero or less in this branch.
                    double temp = Double.parseDouble(dueAmount) - Double.parseDouble(discount);
                    totalAmountToPay = String.valueOf((int) temp);
                    amountToPay.setText(prepareStringForAmount(this, R.string.rs_for_amount_account,
                            String.valueOf((int) temp)));
                    payingAmountInput.setText(formatAmountV2(String.valueOf((int) temp)));

                } else if (Double.parseDouble(fine) > 0) {
                    // Fine only: the server's dueAmountWithFine is used as given, without integer
                    // truncation.
                    totalAmountToPay = dueAmountWithFine;
                    amountToPay.setText(prepareStringForAmount(this, R.string.rs_for_amount_account,
                            totalAmountToPay));
                    payingAmountInput.setText(formatAmountV2(dueAmountWithFine));
                } else {
                    // Neither fine nor discount applies, so dueAmountWithFine is the total as
                    // received.
                    totalAmountToPay = dueAmountWithFine;
                    amountToPay.setText(prepareStringForAmount(this, R.string.rs_for_amount_account,
                            totalAmountToPay));
                    payingAmountInput.setText(formatAmountV2(dueAmountWithFine));
                }
                paymentContinueBtn.setEnabled(true);
                paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.blue_button_background, getTheme()));
                advanceAmountView.setVisibility(View.GONE);
            } else {
                // Nothing is due: the input stays blank with a "0.0" hint and the button is
                // disabled. The watcher enables it again as soon as any text is typed.
                totalAmountToPay = "0.0";
                amountToPay.setText("0.0");
                payingAmountInput.setHint("0.0");
                // A negative due is shown as a positive advance; for example, dueAmount "-500" is
                // displayed through the amount format as 500.
                advanceAmount.setText(prepareStringForAmount(this, R.string.rs_for_amount_account,
                        String.valueOf(Math.abs(Double.parseDouble(dueAmount)))));
                advanceAmountView.setVisibility(View.VISIBLE);
                paymentContinueBtn.setEnabled(false);
                paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.gray_button_background, getTheme()));
            }

        } catch (Exception ex) {
            // Any JSON or number error is logged and reported with the parsing error toast; the
            // amounts keep whatever values were assigned before the failure.
            ex.printStackTrace();
            CustomToast.parsingErrorToast();
        }
    }

    private String prepareStringForAmount(Context context, @StringRes int stringId, String value) {
        AccountHelper accountHelper = new AccountHelper();
        // The format resource takes two arguments in order: the currency unit from AccountHelper,
        // then the amount formatted by AccountHelper.formatAmount.
        return String.format(context.getResources().getString(stringId),
                accountHelper.getCurrencyUnit(context), accountHelper.formatAmount(value));
    }

    private void setStudentInfoInView() {
        TextView studentName = findViewById(R.id.studentNameTV);
        TextView studentClass = findViewById(R.id.studentClass);
        TextView studentSection = findViewById(R.id.studentSection);
        TextView studentRollNo = findViewById(R.id.studentRollNo);
        String roll = sharedPreferences.getString("roll", "");
        studentName.setText(sharedPreferences.getString("name", ""));
        studentClass.setText(sharedPreferences.getString("class", ""));
        studentSection.setText(sharedPreferences.getString("section", ""));

        // A roll stored as an empty string or as the literal text "null" counts as missing and is
        // shown as "-".
        if (!roll.equalsIgnoreCase("") && !roll.equalsIgnoreCase("null")) {
            studentRollNo.setText(roll);
        } else {
            studentRollNo.setText("-");
        }
    }

    //handle input amount change
    private void handleInputAmountChange() {
        payingAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amt = s.toString();
                // The button is enabled with the blue background whenever the field has any text,
                // and greyed out and disabled when it is empty.
                if (amt.isEmpty()) {
                    paymentContinueBtn.setEnabled(false);
                    paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.gray_button_background, getTheme()));
                } else {
                    paymentContinueBtn.setEnabled(true);
                    paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.blue_button_background, getTheme()));
                }

                if (!amt.isEmpty()) {
                    // The length filter only limits later edits. With a decimal point at index 8
                    // or earlier, up to 10 characters are allowed, so "1234567.89" (point at index
                    // 7) fits. Without a point, or with one further right, the limit is 7
                    // characters, as in "9999999".
                    if (amt.contains(".")) {
                        if (amt.indexOf(".") <= 8) {
                            payingAmountInput.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(10)
                            });
                        } else {
                            payingAmountInput.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(7)
                            });
                        }

                    } else {
                        payingAmountInput.setFilters(new InputFilter[]{
                                new InputFilter.LengthFilter(7)
                        });
                    }
                    // The discount label appears only when the entered amount reaches the computed
                    // total, billing is "1", the total is nonzero and the discount is positive.
                    // For example, with total 970 and discount 30, typing 970 shows it and 969
                    // hides it. The "." check keeps parseDouble from being called on a lone point.
                    double finalAmount = Double.parseDouble(totalAmountToPay);
                    if (!amt.equals(".") && finalAmount <= Double.parseDouble(amt) &&
                            clientUseOurBilling.equalsIgnoreCase("1") &&
                            finalAmount != 0 && Double.parseDouble(discount) > 0) {
                        discountAmount.setText(prepareStringForAmount(AccountDetailedView.this,
                                R.string.discount_amount_account, discount));
                        discountAmount.setVisibility(View.VISIBLE);
                    } else {
                        discountAmount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showPayWithMelderelDialog() {
        // The bottom sheet lists the enabled gateways. Each option passes a method key, used for
        // routing after the reference call, and a gateway name, sent as signatureName. The five
        // Melderel-family options share one gateway name and differ only in their method key.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View bottom_sheet = LayoutInflater.from(this).inflate(R.layout.payment_options, null);
        // Disabled gateways are hidden before the view is attached to the dialog.
        showHideSdkPaymentOption(bottom_sheet);
        dialog.setContentView(bottom_sheet);

        bottom_sheet.findViewById(R.id.payMelderel).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with Melderel");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("Melderel",
                    "Melderel Digital Wallet and Payment Gateway");
        });

        bottom_sheet.findViewById(R.id.kbMobileBanking).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with M-Banking");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("M-Banking",
                    "Melderel Digital Wallet and Payment Gateway");
        });

        bottom_sheet.findViewById(R.id.kbEBanking).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with E-Banking");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("E-Banking",
                    "Melderel Digital Wallet and Payment Gateway");
        });

        bottom_sheet.findViewById(R.id.kbCIPS).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with CIPS");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("CIPS",
                    "Melderel Digital Wallet and Payment Gateway");
        });

        bottom_sheet.findViewById(R.id.kbSCT).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with SCT");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("SCT",
                    "Melderel Digital Wallet and Payment Gateway");
        });

        bottom_sheet.findViewById(R.id.imePay).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with ImePay");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("ImePay",
                    "IME Pay");
        });

        bottom_sheet.findViewById(R.id.eSewa).setOnClickListener(v -> {
            Log.d(TAG, "pay continue with Esewa");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("ESEWA",
                    "eSewa");
        });

        // The sign-up option opens MelderelActivity with the key under "signup_key". An empty key,
        // from a missing gateway entry or a parse failure, shows a generic error instead.
        bottom_sheet.findViewById(R.id.signUpMelderel).setOnClickListener(v -> {
            String key = getMelderelSignUpKey();
            if (key.equalsIgnoreCase("")) {
                CustomToast.somethingWentWrongToast();
                return;
            }
            Intent intent = new Intent(AccountDetailedView.this, MelderelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("signup_key", key);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The parent container exists only after setContentView. Making it transparent leaves only
        // the inflated layout's own background visible.
        View parentView = (View) bottom_sheet.getParent();
        parentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        dialog.show();
    }

    private void showHideSdkPaymentOption(View view) {
        // Each gateway flag defaults to false, so an option is shown only when its preference is
        // explicitly true.
        boolean imePaySdk = sharedPreferences.getBoolean("ime_pay_sdk", false);
        if (!imePaySdk) {
            view.findViewById(R.id.imePay).setVisibility(View.GONE);
        }
        boolean melderelSdk = sharedPreferences.getBoolean("melderel_sdk", false);
        if (!melderelSdk) {
            view.findViewById(R.id.melderelWalletCard).setVisibility(View.GONE);
            view.findViewById(R.id.kbMobileBanking).setVisibility(View.GONE);
            view.findViewById(R.id.kbEBanking).setVisibility(View.GONE);
            view.findViewById(R.id.kbCIPS).setVisibility(View.GONE);
            view.findViewById(R.id.kbSCT).setVisibility(View.GONE);
        } else {
            handleMelderelMultiplePaymentOption(view);
        }

        boolean esewaSdk = sharedPreferences.getBoolean("esewa_sdk", false);
        if (!esewaSdk) {
            view.findViewById(R.id.eSewa).setVisibility(View.GONE);
        }
    }

    private void handleMelderelMultiplePaymentOption(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the activity without setting a result.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    //formatDecimalNumber
    public static String formatAmountV2(String amount) {
        // Amounts above 9999999 are capped first. For example, "12345678" becomes "9999999".
        if (Double.parseDouble(amount) > 9999999) {
            amount = "9999999";
        }
        // Locale.US fixes the decimal separator to '.', so the output parses again with
        // Double.parseDouble. The pattern "#######.##" has no grouping, keeps at most two fraction
        // digits and drops trailing zeros: "1070" gives "1070" and "970.456" gives "970.46".
        DecimalFormat paidAmount = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        paidAmount.applyPattern("#######.##");
        return paidAmount.format(Double.parseDouble(amount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the eSewa request code is handled here. RESULT_OK finishes straight away with no
        // postSuccessfulPayment call, a cancel shows a toast, and RESULT_EXTRAS_INVALID shows the
        // reason carried in the same confirmation extra.
        if (requestCode == PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA) {
            if (resultCode == RESULT_OK) {
                String confirmationMessage = data.getStringExtra(
                        "com.esewa.android.sdk.paymentConfirmation");
                navigateOnPaymentSuccess();

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Canceled By User", Toast.LENGTH_SHORT).show();
            } else if (resultCode == ESewaPayment.RESULT_EXTRAS_INVALID) {
                String invalidReason = data.getStringExtra(
                        "com.esewa.android.sdk.paymentConfirmation");
                Toast.makeText(this, invalidReason, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void navigateOnPaymentSuccess() {
        // The caller receives RESULT_OK with an empty intent and must refresh its own data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    //requests a reference number from the server before starting the SDK payment
    private void callVedaServerBeforeInitiatePaymentForReferenceNumber(String paymentMethod, String signatureName) {
        // No reference is requested while offline; the network error toast is shown instead.
        Utilities utilities = new Utilities(this);
        if (utilities.hasInternetConnection()) {
            ProgressDialog progressDialog = ProgressDialog.show(this, "",
                    "Loading. Please wait...", true);
            progressDialog.show();
            double amount = Double.parseDouble(payingAmountInput.getText().toString());
            // The amount is sent to the server in hundredths. Math.round absorbs floating error:
            // 1.15 * 100 evaluates to 114.99999999999999, which rounds to 115.
            double amountInPaisa = amount * 100;
            AccountJsonV2 accountJsonV2 = new AccountJsonV2(this);
            accountJsonV2.initiateEPayment(String.valueOf(Math.round(amountInPaisa)),
                    signatureName, (isSuccess, responseObject, responseMessage) -> {
                        // A failure to dismiss the progress dialog is only logged, so the payment
                        // flow still continues.
                        if (isSuccess) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // The server's response string is forwarded as the reference
                                // number. Any exception while starting the SDK flow shows the
                                // parsing error toast.
                                processSdkPaymentAfterGettingReferenceNumber(paymentMethod, responseObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CustomToast.parsingErrorToast();
                            }
                        } else {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // On failure the server's message is shown as a warning, and no
                            // gateway is started.
                            CustomToast.show(responseMessage, CustomToast.WARNING);
                        }
                    });

        } else {
            CustomToast.networkErrorToast();
        }
    }

    private void processSdkPaymentAfterGettingReferenceNumber(String paymentMethod, String responseObject) {
        // Routing depends on the exact method keys set in the bottom sheet; an unknown key does
        // nothing.
        switch(paymentMethod){
            case "Melderel":
            case "E-Banking":
            case "SCT":
            case "CIPS":
            case "M-Banking":
                getMelderelSdkInformation(paymentMethod, responseObject);
                break;
            case "ImePay":
                getImePaySdkInformation(responseObject);
                break;
            case "ESEWA":
                getEsewaSdkInformation(responseObject);
                break;
        }
    }

    /**
     * Remarks and the reference go in a map to the Melderel wrapper. It receives the input view
     * itself rather than its text, and one wrapper is created for each matching gateway entry in
     * the details array.
     */
    private void getMelderelSdkInformation(String paymentMethod, String referenceNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchant_remarks", kpgRemarks.getText().toString());
        map.put("merchant_reference", referenceNumber);
        try {
            String paymentGateWayDetails = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray jsonArray = new JSONArray(paymentGateWayDetails);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String gateway = jsonObject.getString("gateway");
                if (gateway.equalsIgnoreCase("Melderel Digital Wallet and Payment Gateway")) {
                    String key = jsonObject.getString("merchant_key");
                    PaymentUsingMelderel purchase = new PaymentUsingMelderel(
                            this, this,
                            key, referenceNumber);
                    purchase.onPaymentInitializeSuccessOnVedaServer(paymentMethod, payingAmountInput, map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.parsingErrorToast();
        }
    }

    /**
     * Every matching entry overwrites the key, so the last one wins. JSON errors are only logged,
     * and "" is returned.
     */
    private String getMelderelSignUpKey() {
        String key = "";
        try {
            String paymentGateWayDetails = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray jsonArray = new JSONArray(paymentGateWayDetails);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String gateway = jsonObject.getString("gateway");
                if (gateway.equalsIgnoreCase("Melderel Digital Wallet and Payment Gateway")) {
                    key = jsonObject.getString("signup_key");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * The merchant settings come from the "IME Pay" entry. The amount is passed as typed text, not
     * in hundredths, along with canTakePayment.
     */
    private void getImePaySdkInformation(String responseObject) {
        try {
            String amount = payingAmountInput.getText().toString();
            String paymentGateWayDetails = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray jsonArray = new JSONArray(paymentGateWayDetails);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String gateway = jsonObject.getString("gateway");
                if (gateway.equalsIgnoreCase("IME Pay")) {
                    String merchantUsername = jsonObject.getString("merchant_username");
                    String merchantPassword = jsonObject.getString("merchant_password");
                    String merchantName = jsonObject.getString("merchant_name");
                    String merchantCode = jsonObject.getString("merchant_code");
                    String merchantModule = jsonObject.getString("merchant_module");
                    new PaymentUsingImePay(this, this)
                            .setUpRequiredData(merchantCode, merchantName,
                                    amount, responseObject, merchantModule,
                                    merchantUsername, merchantPassword, canTakePayment);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.parsingErrorToast();
        }
    }

    /**
     * The eSewa product name is "Pay With Veda - " followed by the stored student username. The
     * result is read in onActivityResult under PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA.
     */
    private void getEsewaSdkInformation(String responseObject) {
        try {
            String studentUsername = sharedPreferences.getString("student_username", "");
            String amount = payingAmountInput.getText().toString();
            String paymentGateWayDetails = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray jsonArray = new JSONArray(paymentGateWayDetails);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String gateway = jsonObject.getString("gateway");
                if (gateway.equalsIgnoreCase("eSewa")) {
                    String eSewaClientID = jsonObject.getString("client_id");
                    String eSewaClientSecret = jsonObject.getString("client_secret");
                    new PaymentUsingEsewa(this, this)
                            .initESewaSdk(eSewaClientID, eSewaClientSecret,
                                    amount, "Pay With Veda - " + studentUsername,
                                    responseObject, canTakePayment);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.parsingErrorToast();
        }
    }

    private void postSuccessfulPayment(JSONObject responseObject, String paymentGateWay, String transactionId) {
        // The due amount is reported only when positive; an advance or zero due is sent as "0".
        String tempDueAmount = "0";
        if (Double.parseDouble(dueAmount) > 0) {
            tempDueAmount = dueAmount;
        }
        AccountJsonV2 accountJsonV2 = new AccountJsonV2(this);
        accountJsonV2.postSuccessfulPayment(responseObject, paymentGateWay, transactionId,
                canTakePayment, tempDueAmount, (isSuccess, data, message) -> {
                    // The screen closes only when the server confirms the post; on failure nothing
                    // is shown and the activity stays open.
                    if (isSuccess) {
                        navigateOnPaymentSuccess();
                    }
                });
    }

    @Override
    public void onMelderelPaymentSuccess(JSONObject responseObject, String paymentId) {
        // A Melderel success is first recorded through postSuccessfulPayment with the gateway name
        // and payment id, and the activity finishes only after that call succeeds.
        postSuccessfulPayment(responseObject, "Melderel Digital Wallet and Payment Gateway", paymentId);
    }

    @Override
    public void onImePayPaymentSuccess() {
        // An ImePay success finishes immediately without posting to the server from here.
        navigateOnPaymentSuccess();
    }

    @Override
    public void onImePayPaymentError(String responseCode) {

    }
}
