/*
 * Declares the Retrofit calls for payment gateways, e-payments and billing data. Every method
 * takes the full endpoint as an @Url argument, which replaces the client's base URL. Every
 * response is typed Object, so callers re-serialize it with Gson before reading it as JSON. All
 * calls but one send form-encoded POST fields; the billing call is a GET whose parameters travel
 * in the URL.
 */
package com.alridex.veda.Account.unused.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AccountApiService {


    @FormUrlEncoded
    @POST
    Call<Object> getAllPaymentGateways(@Url String url,
                                       @Field("app_id") String AppId,
                                       @Field("app_user_id") String AppUserId,
                                       @Field("device_token") String device_token);



    /**
     * Fields are sent in parameter order, and the amount and gateway go as strings, not numbers.
     */
    @FormUrlEncoded
    @POST
    Call<Object> initiateEPayment(@Url String url,
                                  @Field("app_id") String AppId,
                                  @Field("app_user_id") String AppUserId,
                                  @Field("class") String StudentClass,
                                  @Field("section") String section,
                                  @Field("payment_amount") String paymentAmount,
                                  @Field("gateway") String gateway);


    /**
     * Retrofit's default string conversion sends the JSONObject field as its toString text, and
     * the other values go as plain form strings.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postMelderelPaymentSuccess(@Url String url,
                                          @Field("app_id") String AppId,
                                          @Field("app_user_id") String AppUserId,
                                          @Field("gateway") String gateway,
                                          @Field("class") String StudentClass,
                                          @Field("section") String section,
                                          @Field("payment_detail") JSONObject paymentDetail,
                                          @Field("is_enabled") String is_enabled,
                                          @Field("name") String name,
                                          @Field("student_id") String student_id,
                                          @Field("roll_no") String roll_no,
                                          @Field("faculty") String faculty,
                                          @Field("due_amount") String dueAmount,
                                          @Field("merchant_reference_id") String transactionID);


    /**
     * Has no fields, so the caller must build the full query string into the URL.
     */
    @GET
    Call<Object> getVedaBillingData(@Url String url);


    @FormUrlEncoded
    @POST
    Call<Object> getNonBillingPaymentData(@Url String url,
                                          @Field("app_id") String AppId,
                                          @Field("app_user_id") String AppUserId);
}
