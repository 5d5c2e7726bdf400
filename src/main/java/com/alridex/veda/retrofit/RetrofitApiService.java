/*
 * Declares the Retrofit endpoints the app calls, where each method turns its arguments into one
 * HTTP request and returns a Call that the caller still has to run with execute or enqueue. All
 * but two are form-encoded POSTs whose @Field arguments become the request body. Many take their
 * target from an @Url argument, so the caller chooses the address. The rest carry a fixed relative
 * path resolved against the Retrofit base URL, or an absolute one. Authentication is sent per call
 * in a header whose name differs by endpoint, and most responses are typed Object, leaving their
 * shape to the caller and the converter configured on the Retrofit instance.
 */
package com.alridex.veda.retrofit;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface RetrofitApiService {

    @FormUrlEncoded
    @POST
    Call<Object> viewDocuments(@Header("Public-key") String publicKey, @Url String viewDocumentsUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("https://www.school-api.example/school/awsVeda/getSignedUrl")
    Call<ResponseBody> getSignedUrl(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("feature_name") String feature_name, @Field("files_name") List<String> files_name);

    @PUT
    Call<ResponseBody> uploadJPG2(@Header("Content-Type") String contentType, @Url String imageUploadUrl, @Body RequestBody file);

    /**
     * Fixed paths without a leading slash are appended to the base URL's path, and Retrofit
     * requires that base URL to end in a slash.
     */
    @FormUrlEncoded
    @POST("api/montessoriWeeklyReportJson/allWeekReport")
    Call<Object> getWeekReport(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST("api/montessoriDailyReportJson/allDailyReport")
    Call<Object> getDayReport(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST("userControlJson/schoolBankDetails")
    Call<Object> getSchoolBankDetails(@Header("Public-key") String publicKey, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    /**
     * answers is one plain string field, so any structured answer set has to be serialized by the
     * caller before this call.
     */
    @FormUrlEncoded
    @POST
    Call<Object> teacherEvaluationSubmit(@Url String teacherEvaluationSubmitUrl, @Field("app_id") String app_id, @Field("answers") String answers, @Field("app_user_id") String app_user_id, @Field("teacher_user_id") String teacher_user_id, @Field("subject_id") String subject_id);

    @FormUrlEncoded
    @POST
    Call<Object> teacherEvaluationListRequest(@Header("Public-key") String publicKey,@Url String teacherEvaluationListRequestUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    /**
     * The Java parameter class_name is sent under the form key "class", since class is a reserved
     * word and cannot be a parameter name; the key, not the Java name, is what the server reads.
     */
    @FormUrlEncoded
    @POST
    Call<Object> coursePlanListRequest(@Header("Public-key") String publicKey,@Url String recordRequestUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("class") String class_name, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST
    Call<Object> postCaption(@Url String postCaptionUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("submitted_id") String submitted_id, @Field("file_name") String file_name, @Field("caption") String caption);

    @FormUrlEncoded
    @POST
    Call<Object> postDelete(@Url String postDeleteUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("submitted_id") String submitted_id, @Field("file_name") String file_name);

    @FormUrlEncoded
    @POST
    Call<Object> initiateEPayment(@Header("Public-key") String publicKey,@Url String initiateEPaymentUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("class") String className, @Field("section") String section, @Field("payment_amount") String payment_amount, @Field("gateway") String gateway);

    /**
     * Field values pass through Retrofit's string conversion, which by default falls back to
     * toString, so payment_detail then carries the JSONObject's JSON text inside a single form
     * field.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postMelderelPaymentSuccess(@Header("Public-key") String publicKey,@Url String postMelderelPaymentSuccesslUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("gateway") String gateway, @Field("class") String className, @Field("section") String section, @Field("payment_detail") JSONObject paymentObject, @Field("is_enabled") String onlinePaymentEnabled,  @Field("name") String memberName, @Field("student_id") String studentUserId, @Field("roll_no") String rollNumber, @Field("faculty") String faculty, @Field("due_amount") String due_amount, @Field("merchant_reference_id") String merchantReferenceId);

    /**
     * Authenticates with an Authorization header instead of Public-key and sends no app_id or
     * app_user_id. The misspelled Java names emaiL and invitatonCode still map to the keys email
     * and invitation_code.
     */
    @FormUrlEncoded
    @POST
    Call<Object> postSignUpMelderel(@Header("Authorization") String authorization, @Url String postSignUpMelderelUrl, @Field("name") String name, @Field("mobile") String mobile, @Field("email") String emaiL, @Field("dob") String dob, @Field("invitation_code") String invitatonCode, @Field("date_type") String dateType, @Field("gender") String gender);

    @FormUrlEncoded
    @POST
    Call<Object> lessonPlanListRequest(@Header("Public-key") String publicKey,@Url String lessonPlanListRequestUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Call<Object> recordRequest(@Header("Public-key") String publicKey,@Url String recordRequestUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST
    Call<Object> noBillingRequestTransaction(@Header("Public-key") String publicKey,@Url String noBillingRequestTransactionUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("gateway") String gateway);

    @FormUrlEncoded
    @POST
    Call<Object> recordRequestV2(@Header("Public-key") String publicKey,@Url String url, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    @FormUrlEncoded
    @POST
    Call<Object> addRemarksForRecord(@Header("Public-key") String publicKey,@Url String recordRequestUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("remarks") String remarks);

    @FormUrlEncoded
    @POST
    Call<Object> acceptRejectRecords(@Header("Public-key") String publicKey,@Url String recordRequestUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("accept") String accept);

    @FormUrlEncoded
    @POST
    Call<Object> mcqSubjectiveAnswerSubmit(@Url String mcqSubjectiveAnswerSubmitUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("id") String id, @Field("answer_text") String answer_text, @Field("file") JSONArray file);

    @FormUrlEncoded
    @POST
    Call<Object> postListReadingMaterials(@Url String postListReadingMaterials, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("page") String page, @Field("subject") String subject);

    @FormUrlEncoded
    @POST
    Call<Object> postSubjectListReadingMaterials(@Url String postSubjectListReadingMaterialsMcq, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST
    Call<Object> postSubjectListMCQ(@Header("Public-key") String publicKey,@Url String postSubjectListMcq, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id);

    /**
     * The Java parameter today_date is sent under the key today_data. Paging, the date range and
     * the filter all travel as strings whose accepted values the server decides.
     */
    @FormUrlEncoded
    @POST
    Call<Object> mcqChapterList(@Url String mcqChapterListUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("subject") String subject, @Field("from_date") String from_date, @Field("to_date") String to_date, @Field("filter") String filter, @Field("page") String page, @Field("today_data") String today_date, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST
    Call<Object> mcqSubmitAnswer(@Url String mcqSubmitAnswerUrl, @Field("app_id") String app_id, @Field("questions") String questions, @Field("app_user_id") String app_user_id, @Field("chapter_id") String chapter_id, @Field("exam_id") String exam_id, @Field("exam_detail_id") String exam_detail_id);

    /**
     * Takes the same five fields as mcqReviewAnswer below and differs only in the fixed path it
     * posts to.
     */
    @FormUrlEncoded
    @POST("userControlJson/chapterQuestion")
    Call<Object> mcqChapterQuestion(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("chapter_id") String chapter_id, @Field("exam_id") String exam_id, @Field("exam_detail_id") String exam_detail_id);

    @FormUrlEncoded
    @POST("userControlJson/reviewAnswers")
    Call<Object> mcqReviewAnswer(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("chapter_id") String chapter_id, @Field("exam_id") String exam_id, @Field("exam_detail_id") String exam_detail_id);

    @FormUrlEncoded
    @POST
    Call<Object> sendWeeklyAndroidInfo(@Header("Public-key") String publicKey,@Url String weeklyAndroidInfoUrl, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Call<Object> notificationV2(@Header("Public-key") String publicKey,@Url String notificationUrlV2, @Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("notification_category") String notification_category, @Field("device_token") String device_token);

    /**
     * Identical in parameters to getOnlineClassesBrunei below; the two differ only in path, so the
     * caller picks the endpoint by choosing the method.
     */
    @FormUrlEncoded
    @POST("userControlJson/activeOnlineClassV2")
    Call<Object> getOnlineClasses(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("class") String class_name, @Field("section") String section, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("userControlJson/activeOnlineClass")
    Call<Object> getOnlineClassesBrunei(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("class") String class_name, @Field("section") String section, @Field("device_token") String device_token);

    /**
     * v2 and is_group_wise are sent as plain strings, so any flag encoding is up to the caller and
     * server.
     */
    @FormUrlEncoded
    @POST("userControlJson/autoAttendance")
    Call<Object> postOnlineClassAttendance(@Field("app_id") String app_id, @Field("app_user_id") String app_user_id, @Field("online_class_id") String online_class_id, @Field("v2") String v2, @Field("class") String class_name, @Field("section") String section, @Field("subject") String subject, @Field("is_group_wise") String is_group_wise, @Field("group_id") String group_id);

    /**
     * Uses an Apikey header, as forgotPasswordSendSms does, rather than the Public-key header most
     * other methods send, so the key argument is not interchangeable between them.
     */
    @FormUrlEncoded
    @POST
    Call<Object> resetPassword(@Header("Apikey") String apiKey, @Url String url, @Field("app_id") String app_id, @Field("username") String username, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST
    Call<Object> forgotPasswordUsernameValidate(@Header("Public-key") String publicKey,@Url String forgotPassUsernameValidateUrl, @Field("app_id") String app_id, @Field("student_user_id") String student_user_id);

    @FormUrlEncoded
    @POST
    Call<Object> forgotPasswordSendSms(@Header("Apikey") String apiKey, @Url String forgotPassUsernameValidateUrl, @Field("app_id") String app_id, @Field("mobile") String mobileNumber, @Field("username") String userName);

    @POST("userControlJson/submitAssignment")
    Call<Object> submitAssignment(@Body RequestBody image);
}
