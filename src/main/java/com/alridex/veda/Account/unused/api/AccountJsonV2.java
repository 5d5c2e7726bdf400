/*
 * Wraps the account Retrofit calls in one pattern: check connectivity, read ids from default
 * shared preferences and enqueue the call. The untyped body is then re-serialized with Gson into a
 * JSONObject, and the result goes to an AccountApiCallResponse listener. The listener gets true
 * with the payload when "status" equals the string "true", false with the server message
 * otherwise, and false with empty strings when parsing fails. Without a connection, or when the
 * network call fails, only a toast is shown and the listener is not called. The gateway lookup
 * also caches gateway flags in preferences, and the success post sends the saved student profile.
 */
package com.alridex.veda.Account.unused.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Account.unused.listners.AccountApiCallResponse;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.solidfire.gson.Gson;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AccountJsonV2 {
    /**
     * Used for the connectivity checks and, in getAllPaymentGateways, cast to Activity, so callers
     * must pass an Activity there.
     */
    Context context;
    /**
     * Default shared preferences, which supply the user id, token and profile and hold the gateway
     * cache.
     */
    private final SharedPreferences prefs;

    public AccountJsonV2(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Loads the available payment gateways and caches a summary of them; on success the listener
     * gets the full reply as a string.
     */
    public void getAllPaymentGateways(AccountApiCallResponse response) {
        if (new Utilities(context).hasInternetConnection()) {
            String AppUserId = prefs.getString("app_user_id", "");
            String Token = prefs.getString("device_token", "");
            String AppId = AppConstants.appId;
            AccountApiService apiService = ApiClient.getClient().create(AccountApiService.class);
            Call<Object> call = apiService.getAllPaymentGateways("https://www.backend.example/school/userControlJson/payWithPaymentGatewayV3", AppId, AppUserId, Token);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> apiResponse) {
                    try {
                        // For a non-2xx response body() is null, Gson writes "null", and new
                        // JSONObject("null") throws, so the catch reports false with empty
                        // strings.
                        String json = new Gson().toJson(apiResponse.body());
                        JSONObject obj = new JSONObject(json);
                        if (obj.has("status")) {
                            // Only the string "true" counts: a JSON boolean true arrives as a
                            // Boolean, which does not equal the string, so it takes the failure
                            // branch. With no "status" key at all, the listener is never called.
                            if (obj.get("status").equals("true")) {
                                // A "login" key on a successful reply leads to
                                // removeUnauthorizedLogin on the context cast to Activity, and the
                                // listener is not notified.
                                if (obj.has("login")) {
                                    UserUtil userUtil = new UserUtil();
                                    userUtil.removeUnauthorizedLogin((Activity) context);
                                } else {
                                    // The cache is written before the listener runs, and apply()
                                    // updates the in-memory preferences at once, so a listener
                                    // that reads them sees the new flags.
                                    saveDataFromPaymentGatewayToShowCardOnTimeline(obj.toString());
                                    response.onAccountApiCallListener(true, obj.toString(), "");
                                }
                            } else {
                                // getString throws if "message" is missing, which lands in the
                                // catch and reports false with empty strings.
                                String message = obj.getString("message");
                                response.onAccountApiCallListener(false, "", message);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        response.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // Both branches only log, and every failure, whatever its type, ends with the
                    // same network error toast.
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());

                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    /**
     * Sets the payment display flags from the number of entries in the "data" array. For example,
     * two entries with gateways A and B set both flags true, clear the single name and store
     * ["A","B"] as paymentGatewayList. Zero entries turn both flags off and leave the old name and
     * list untouched.
     */
    private void saveDataFromPaymentGatewayToShowCardOnTimeline(String paymentDepositDetails) {
        try {

            // Throws if "data" is missing or is not an array, and the catch then skips every
            // write, including the date.
            JSONArray Jarray  = new JSONObject(paymentDepositDetails).getJSONArray("data");
            if(Jarray.length()== 0){

                // Each put runs its own edit and apply, so every flag is saved separately rather
                // than in one batch.
                prefs.edit().putBoolean("hasMultiplePaymentGateway",false).apply();
                prefs.edit().putBoolean("showpaymentoption",false).apply();

            }else if(Jarray.length()> 1 ){

                prefs.edit().putBoolean("showpaymentoption",true).apply();
                prefs.edit().putBoolean("hasMultiplePaymentGateway",true).apply();
                prefs.edit().putString("singlePaymentGatewayName","").apply();

                JSONArray multipaymentGatewayJarray=new JSONArray();
                // Each entry must have a "gateway" string; a missing one throws midway, after the
                // flags above are already applied, and then neither the list nor the date is
                // written.
                for(int i=0;i<Jarray.length();i++){

                    multipaymentGatewayJarray.put(Jarray.getJSONObject(i).getString("gateway"));

                }
                prefs.edit().putString("paymentGatewayList",multipaymentGatewayJarray.toString()).apply();

            }else{

                prefs.edit().putBoolean("hasMultiplePaymentGateway",false).apply();
                prefs.edit().putBoolean("showpaymentoption",false).apply();

                // Runs exactly once here, because the length is one. Each known gateway name,
                // compared case-insensitively, maps to a short key and turns the payment option
                // on; any other name clears the key and hides the option.
                for (int i=0;i<Jarray.length();i++)
                {

                    String paymentGateway = Jarray.getJSONObject(i).getString("gateway");
                    if(paymentGateway.equalsIgnoreCase("Melderel Digital Wallet and Payment Gateway")) {
                        prefs.edit().putString("singlePaymentGatewayName","melderel").apply();
                        prefs.edit().putBoolean("showpaymentoption",true).apply();

                    }
                    else if(paymentGateway.equalsIgnoreCase("IME Pay"))  {
                        prefs.edit().putString("singlePaymentGatewayName","imePay").apply();
                        prefs.edit().putBoolean("showpaymentoption",true).apply();

                    }
                    else if(paymentGateway.equalsIgnoreCase("eSewa")) {
                        prefs.edit().putString("singlePaymentGatewayName","eSewa").apply();
                        prefs.edit().putBoolean("showpaymentoption",true).apply();

                    }
                    else {
                        prefs.edit().putString("singlePaymentGatewayName","").apply();
                        prefs.edit().putBoolean("showpaymentoption",false).apply();

                    }
                }
            }
            // Reached only when parsing succeeds, and records the day the cache was refreshed.
            prefs.edit().putString("checkGatewayDate",getCurrentDate()).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getCurrentDate(){
        // Locale.ENGLISH keeps the year-month-day digits in ASCII whatever the device locale, so
        // the stored text has the same form on every device.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Fetches the student's transactions with a GET. On success the listener gets the whole reply
     * as a JSON string; on failure the server message goes both to the listener and to a warning
     * toast.
     */
    public void getVedaBillingData(AccountApiCallResponse response) {
            if (new Utilities(context).hasInternetConnection()) {
                String AppUserId = prefs.getString("app_user_id", "");
                // The user id is concatenated without encoding and is empty if it was never
                // stored.
                String ServiceUrl = "https://www.backend.example/school/billingApi/getStudentTransactionV2?app_user_id=" + AppUserId + "&app_id=" + AppConstants.appId+"&json=1";
                AccountApiService apiService = ApiClient.getClient().create(AccountApiService.class);
                Call<Object> call = apiService.getVedaBillingData(ServiceUrl);
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> apiResponse) {
                        try {
                            String json = new Gson().toJson(apiResponse.body());
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("status")) {
                                    if (obj.get("status").equals("true")) {
                                        response.onAccountApiCallListener(true, obj.toString(), "");
                                    } else {
                                        // The listener runs before the toast, and getString is
                                        // evaluated twice; a missing message throws from the first
                                        // call and lands in the catch.
                                        response.onAccountApiCallListener(false, "", obj.getString("message"));
                                        Utilities.CustomToast.show(obj.getString("message"), Utilities.CustomToast.WARNING);
                                    }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            response.onAccountApiCallListener(false, "", "");
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                        if (t instanceof HttpException) {
                            Log.d("Response", t.getLocalizedMessage());

                        } else if (t instanceof IOException) {
                            Log.d("Response", t.getLocalizedMessage());
                        }
                        Utilities.CustomToast.networkErrorToast();
                    }
                });
            } else {
                Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
            }
        }

    /**
     * Same flow as getVedaBillingData, but posts the app and user ids as form fields to the
     * transaction endpoint.
     */
    public void getNonBillingPaymentData(AccountApiCallResponse response) {
            if (new Utilities(context).hasInternetConnection()) {
                String AppUserId = prefs.getString("app_user_id", "");
                String AppId = AppConstants.appId;
                AccountApiService apiService = ApiClient.getClient().create(AccountApiService.class);
                Call<Object> call = apiService.getNonBillingPaymentData("https://www.backend.example/school/userControlJson/getTransaction", AppId, AppUserId);
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> apiResponse) {
                        try {
                            String json = new Gson().toJson(apiResponse.body());
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("status")) {
                                if (obj.get("status").equals("true")) {
                                    response.onAccountApiCallListener(true, obj.toString(), "");
                                } else {
                                    response.onAccountApiCallListener(false, "", obj.getString("message"));
                                    Utilities.CustomToast.show(obj.getString("message"), Utilities.CustomToast.WARNING);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            response.onAccountApiCallListener(false, "", "");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        if (t instanceof HttpException) {
                            Log.d("Response", t.getLocalizedMessage());

                        } else if (t instanceof IOException) {
                            Log.d("Response", t.getLocalizedMessage());
                        }
                        Utilities
                                .CustomToast.networkErrorToast();

                    }
                });
            } else {
                Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
            }
        }

    /**
     * Starts a payment of paymentAmount through the gateway for the stored class and section. On
     * success the listener's data is the server's merchant_reference_id, the value
     * postSuccessfulPayment accepts as merchant_reference_id.
     */
    public void initiateEPayment(String paymentAmount, String gateway, AccountApiCallResponse response) {

            if (new Utilities(context).hasInternetConnection()) {
                String AppUserId = prefs.getString("app_user_id", "");
                String AppId = AppConstants.appId;
                // Class and section come from preferences and are empty if they were never saved.
                String StudentClass= prefs.getString("class", "");
                String Section= prefs.getString("section", "");
                AccountApiService apiService = ApiClient.getClient().create(AccountApiService.class);
                Call<Object> call = apiService.initiateEPayment("https://www.backend.example/school/userControlJson/initiateEPayment", AppId, AppUserId,StudentClass,Section,paymentAmount,gateway);
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> apiResponse) {
                        try {
                            String json = new Gson().toJson(apiResponse.body());
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("status")) {
                                    if (obj.get("status").equals("true")) {
                                        // If a "true" reply lacks merchant_reference_id, getString
                                        // throws and the catch reports false with empty strings
                                        // instead.
                                        response.onAccountApiCallListener(true, obj.getString("merchant_reference_id") , "");
                                    } else {
                                        response.onAccountApiCallListener(false, "", obj.getString("message"));
                                        Utilities.CustomToast.show(obj.getString("message"), Utilities.CustomToast.WARNING);

                                    }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            response.onAccountApiCallListener(false, "", "");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        if (t instanceof HttpException) {
                            Log.d("Response", t.getLocalizedMessage());

                        } else if (t instanceof IOException) {
                            Log.d("Response", t.getLocalizedMessage());
                        }
                        Utilities
                                .CustomToast.networkErrorToast();
                    }
                });
            } else {
                Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
            }
        }

    /**
     * Reports a completed payment with the gateway detail object, reference id, enabled flag and
     * due amount. It adds the name, student id, roll number, class and section saved in
     * preferences. On success the listener's data is the server message, and a success toast is
     * shown.
     */
    public void  postSuccessfulPayment(JSONObject paymentDetail, String gateway, String merchant_reference_id, String is_enabled, String dueAmount, AccountApiCallResponse response) {

            // Profile values are read before the connectivity check, and any that were never saved
            // are sent as empty strings.
            String AppId = AppConstants.appId;
            String AppUserId = prefs.getString("app_user_id", "");
            String StudentClass = prefs.getString("class", "");
            String Section = prefs.getString("section", "");
            String Name = prefs.getString("name", "");
            String StudentId = prefs.getString("studentId", "");
            String RollNo = prefs.getString("roll", "");
            //To send to the school server.
            if (new Utilities(context).hasInternetConnection()) {
                AccountApiService paymentApi= ApiClient.getClient().create(AccountApiService.class);
                // The order follows postMelderelPaymentSuccess, where gateway precedes class. The
                // empty string fills faculty, so faculty is always sent empty.
                Call<Object> paymentSuccessCall = paymentApi. postMelderelPaymentSuccess("https://www.backend.example/school/userControlJson/postSuccessfulPayment",AppId,AppUserId,gateway,StudentClass,Section,paymentDetail,is_enabled,Name,StudentId,RollNo,"",dueAmount,merchant_reference_id);
                paymentSuccessCall.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> apiResponse) {
                        try{
                            String json = new Gson().toJson(apiResponse.body());
                            JSONObject obj = new JSONObject(json);
                            String msg;
                            if (obj.has("status")) {
                                    if (obj.get("status").equals("true")) {
                                        msg = obj.getString("message");
                                        response.onAccountApiCallListener(true, msg, "" );
                                        Utilities.CustomToast.show(msg, Utilities.CustomToast.SUCCESS);
                                    } else {
                                        response.onAccountApiCallListener(false, "", obj.getString("message"));
                                        Utilities.CustomToast.show(obj.getString("message"), Utilities.CustomToast.WARNING);
                                    }
                            }

                        }catch (JSONException e){
                            // Unlike the other calls, a parse failure here also shows a parsing
                            // error toast before the listener is told.
                            e.printStackTrace();
                            Utilities.CustomToast.parsingErrorToast();
                            response.onAccountApiCallListener(false, "", "");
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        // Network failures do not reach the listener, so a caller waiting on it
                        // gets no callback for this report.
                        if (t instanceof HttpException) {
                            Log.d("Response", t.getLocalizedMessage());

                        } else if (t instanceof IOException) {
                            Log.d("Response", t.getLocalizedMessage());
                        }
                        Utilities
                                .CustomToast.networkErrorToast();
                    }
                });
            } else {
                Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
            }
        }

}
