/*
 * Builds a Volley POST with form fields and a Public-key header and queues it on AppController's
 * shared queue. Success and error both go to the same MprcDataHolder method.
 */
package com.alridex.veda.school_meridian.Json;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.school_meridian.interfaces.MprcDataHolder;

import java.util.HashMap;
import java.util.Map;

/** Posts the report-card request; the holder gets the raw reply, or a false status on a network failure. */
public class MprcJson {

    public void requestMprc(final String app_user_id, final String studentId, final String className,
                            final String publicKey, final MprcDataHolder mprcDataHolder) {
        // A full URL fixed here instead of ApiClient's base, though the queue's HurlStack still
        // passes it through localUrl.
        String url = "https://www.school-portal.example/school/json/mprcResult/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                mprcDataHolder::setMprcDataHolder,
                error -> mprcDataHolder.setMprcDataHolder("{\"status\":\"false\"}")) {
            @Override
            protected Map<String, String> getParams() {
                // Sent form-encoded, with values taken from the method's final parameters.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", app_user_id);
                params.put("student_id", studentId);
                params.put("class", className);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The public key travels as a header, not as a form field.
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
