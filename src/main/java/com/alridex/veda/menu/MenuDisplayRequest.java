/*
 * Fetches from the school portal the list of mobile features restricted for this app, stores it,
 * and reports the outcome to the caller. A single POST carrying the app id goes through the shared
 * request queue. When the reply has a status key, the message array is saved as a JSON string
 * under restrictedmenulist, together with a pay-option flag, in the default shared preferences.
 * Only after that is the holder called with the server's status. Network errors and malformed JSON
 * both reach the holder as "false".
 */
package com.alridex.veda.menu;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.solidfire.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuDisplayRequest {

    /**
     * Results arrive through Volley's listeners, so this method returns before the holder is
     * called; each call to the holder passes the status string and an empty second argument.
     */
    public void menuDisplayRequest(final Context context, final JsonResponseHolder jsonResponseHolder){

        String url = "https://www.school-portal.example/school/json/restrictedVedaMobileFeatures/";
        final String app_id= AppConstants.appId;

        StringRequest stringRequest=new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            String status;
                            // A reply without a status key stores nothing and does not call the
                            // holder.
                            if(jsonObject.has("status")) {
                                List<String> list = new ArrayList<>();
                                status = jsonObject.getString("status");

                                // A missing or non-array message throws JSONException, which skips
                                // every preference write and reports "false" instead.
                                JSONArray jsonArray = jsonObject.getJSONArray("message");
                                SharedPreferences.Editor restrictedmenulist = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                // Each entry is read as a string, so a reply of
                                // ["melderel","notes"] yields those two names in that order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(jsonArray.getString(i));

                                }

                                // Pay option stays enabled only when neither melderel nor account is restricted
                                if (list.contains("melderel") || list.contains("account")) {
                                    restrictedmenulist.putBoolean("payOptionControlFromRestrictMenu",false);
                                }
                                else{
                                    restrictedmenulist.putBoolean("payOptionControlFromRestrictMenu",true);
                                }

                                // Preferences cannot hold a list, so Gson turns it into a JSON
                                // array string, for example ["melderel","notes"].
                                String json = new Gson().toJson(list);

                                restrictedmenulist.putString("restrictedmenulist",json );

                                // Both keys sit in one edit, so they are applied together; apply
                                // updates the in-memory values at once and writes to disk in the
                                // background, before the holder is told.
                                restrictedmenulist.apply();

                                jsonResponseHolder.onResponse(status,"");


                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            jsonResponseHolder.onResponse("false","");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        jsonResponseHolder.onResponse("false","");
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("app_id", app_id);
                return params;
            }
        };
        // The first attempt times out after 5000 ms with one retry allowed; Volley grows the
        // timeout by the 2.0 multiplier, so the retry waits 5000 + 5000 × 2 = 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,2.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
