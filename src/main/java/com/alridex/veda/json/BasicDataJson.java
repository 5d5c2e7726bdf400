/*
 * Fetches a page of notifications through the Retrofit service. It reads the public key, user id
 * and device token from the default shared preferences, with "" when a value is unset. It reports
 * through NotificationData on the main thread by way of ApiClient's callback executor. The body
 * arrives as generic Gson maps, is checked for a status of true, and only then is rebuilt as
 * NotificationModelV2.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.interfaces.NotificationData;
import com.alridex.veda.model.NotificationModelV2;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicDataJson {

    /**
     * Posts for one page of the category's notifications; url is a path below the API's base or
     * the server's next_page_url (the server pages by that URL, so offset is not sent).
     */
    public void notificationRequestV2(Context context, NotificationData notificationData, String category, String url, String offset) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.notificationV2(prefs.getString("publicKey", ""), url, AppConstants.appId,
                prefs.getString("app_user_id", ""), category, prefs.getString("device_token", ""));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object body = response.body();
                // A null or non-object body becomes an empty map, so status reads "null" and the
                // false path runs.
                Map<?, ?> reply = body instanceof Map ? (Map<?, ?>) body : Collections.emptyMap();
                String status = String.valueOf(reply.get("status"));
                // Matches both a JSON boolean true and the string "true", since String.valueOf
                // gives "true" for each.
                if (status.equals("true")) {
                    Gson gson = new Gson();
                    // Goes back through JSON text because the body was parsed into plain maps and
                    // lists, not into the model.
                    notificationData.setNotificationData(status, gson.fromJson(gson.toJson(body), NotificationModelV2.class));
                } else {
                    notificationData.statusFalse(status, String.valueOf(reply.get("message")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // Network and conversion failures reach statusFalse with "false" and the exception
                // text as the message.
                notificationData.statusFalse("false", t.toString());
            }
        });
    }
}
