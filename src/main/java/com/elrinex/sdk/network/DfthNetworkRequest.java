/*
 * Declares the Retrofit endpoints of the remote service. They cover app configuration, member
 * login, registration and profile, SMS verification codes, device binding, OAuth authorization and
 * tokens, ECG records with file upload and download, and blood-pressure data and measurement
 * plans. Each method returns a Call that sends nothing until it is executed or enqueued. Most
 * responses are wrapped in DfthServiceResult, while the OAuth calls and the two downloads return
 * their own types or a raw body. Body objects are serialized by the converters of the Retrofit
 * instance that creates the implementation.
 */
package com.elrinex.sdk.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import com.elrinex.sdk.network.requestBody.CreateECGRequestBody;
import com.elrinex.sdk.network.requestBody.DeviceBindUserRequestBody;
import com.elrinex.sdk.network.requestBody.ECGFileSizeRequestBody;
import com.elrinex.sdk.network.requestBody.SmsCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateECGResultRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpDataRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpPlanRequestBody;
import com.elrinex.sdk.network.requestBody.UploadECGFileCompleteRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginRequestBody;
import com.elrinex.sdk.network.requestBody.UserRegisterNoVericodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserRegisterRequestBody;
import com.elrinex.sdk.network.requestBody.UserResetPasswordRequestBody;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthDeviceInfoResponse;
import com.elrinex.sdk.network.response.DfthDeviceUseInfoResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanAndAmbpsDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.GetECGGroupResponse;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.UploadBpPlanResponse;
import com.elrinex.sdk.network.response.UploadBpResultResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface DfthNetworkRequest {
    /**
     * {appId} is replaced by the argument and URL-encoded, so a value containing a slash stays a
     * single path segment.
     */
    @GET(value = "open/1.0/appconfigure/{appId}/0/findListByClient")
    Call<DfthServiceResult<List<DfthConfigResponse>>> getAPPConfig(@Path(value = "appId")String appId);

    @POST(value = "oauth/member/login")
    Call<DfthServiceResult<LoginResponse>> login(@Body UserLoginRequestBody body);

    /**
     * The Java parameter is named uid but binds to {mid}, because Path values bind by name, not by
     * position.
     */
    @GET(value = "open/1.0/pcenter/member/{mid}/personal_info/get")
    Call<DfthServiceResult<UserInfoResponse>> getUserInfo(@Path(value = "mid") String uid);

    @POST(value = "open/1.0/org/{cooperatorId}/member/register")
    Call<DfthServiceResult<UserResponse>> register(@Path(value = "cooperatorId") String cooperatorId, @Body UserRegisterRequestBody body);

    @POST(value = "open/1.0/member/retake")
    Call<DfthServiceResult<Void>> resetPassword(@Body UserResetPasswordRequestBody body);

    @POST(value = "open/1.0/org/{orgid}/member/create")
    Call<DfthServiceResult<UserResponse>> registerUser(@Path(value = "orgid") String orgId, @Body UserRegisterNoVericodeRequestBody body);

    @POST(value = "open/1.0/sms/member/register/vericode")
    Call<DfthServiceResult<Void>> smsCode(@Body SmsCodeRequestBody body);

    @POST(value = "open/1.0/sms/member/retake/vericode")
    Call<DfthServiceResult<Void>> retakeSmsCode(@Body SmsCodeRequestBody body);

    @POST(value = "open/1.0/member/update")
    Call<DfthServiceResult<Void>> updateUser(@Body DfthUser body);

    @POST(value = "open/1.0/device/member/{mid}/binding")
    Call<DfthServiceResult<Void>> deviceBindUser(@Path(value = "mid") String uid,@Body DeviceBindUserRequestBody body);

    /**
     * The arguments come in mid, mac order while the path has mac first; name binding still puts
     * each in its own segment.
     */
    @POST(value = "open/1.0/device/{mac}/member/{mid}/unbinding")
    Call<DfthServiceResult<Void>> deviceUnBindUser(@Path(value = "mid") String uid,@Path(value = "mac") String mac);

    @GET(value = "/open/1.0/device/{mac}/get")
    Call<DfthServiceResult<DfthDeviceInfoResponse>> getDeviceInfo(@Path(value = "mac") String mac);

    @GET(value = "open/1.0/device/{mac}/members/list")
    Call<DfthServiceResult<DfthDeviceUseInfoResponse>> getDeviceUseInfo(@Path(value = "mac") String mac);

    @GET(value = "open/1.0/member/nfccard/{cardId}/get")
    Call<DfthServiceResult<UserResponse>> registerYHJKUser(@Path(value = "cardId") String cardId);

    /**
     * FormUrlEncoded sends the five Field values as an application/x-www-form-urlencoded body. The
     * response is parsed straight into GetAccessTokenResponse, with no DfthServiceResult wrapper.
     */
    @FormUrlEncoded
    @POST(value = "oauth/accessToken")
    Call<GetAccessTokenResponse> getAccessToken(@Field(value = "client_id")String clientId, @Field(value = "client_secret")String clientSecret, @Field(value = "code")String code, @Field(value = "grant_type")String grantType, @Field(value = "redirect_uri")String redirectUri);

    /**
     * Query values are appended to the URL, and a null argument leaves that parameter out.
     */
    @GET(value = "oauth/authorize")
    Call<OauthResponse> oAuth(@Query(value = "client_id") String clientId, @Query(value = "response_type") String type, @Query(value = "redirect_uri") String redirect_uri);

    /**
     * The body object is serialized to JSON by the Gson converter. The piece-upload endpoint below
     * returns the same response type and sends a MultipartBody, which Retrofit passes through
     * unconverted, as it does the RequestBody of the whole-file upload.
     */
    @POST(value = "store/2.0/members/{mid}/ecgs/create")
    Call<DfthServiceResult<CreateECGResponse>> createECG(@Path(value = "mid") String mid, @Body CreateECGRequestBody body);

    //分片上传
    @POST(value = "store/2.0/members/{mid}/ecgpieces/create")
    Call<DfthServiceResult<CreateECGResponse>> uploadFilePiece(@Path(value = "mid") String mid, @Body MultipartBody file);

    //完整文件上传
    @POST(value = "store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/upload")
    Call<DfthServiceResult<Void>> uploadFile(@Path(value = "biz_id") String bizId, @Path(value = "fileType") String fileType, @Body RequestBody file);

    /**
     * Uses the same biz_id and file-type path shape as the upload, size and download endpoints,
     * here with a JSON body built from UploadECGFileCompleteRequestBody.
     */
    @POST(value = "store/2.0/biz_id/{bizId}/file_type/{fileType}/files/upload_complete")
    Call<DfthServiceResult<Void>> uploadCompleteECGFile(@Path(value = "bizId") String bizId, @Path(value = "fileType") String fileType, @Body UploadECGFileCompleteRequestBody body);

    /**
     * Streaming lets the ResponseBody be read as a stream instead of loading it fully into memory
     * first. The caller must consume and close it to release the connection.
     */
    @GET(value = "store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/download")
    @Streaming
    Call<ResponseBody> downloadECGFile(@Path(value = "biz_id") String bizId, @Path(value = "fileType") String fileType);

    /**
     * Follows the same streaming rule and returns the raw body with no DfthServiceResult wrapper.
     */
    @GET(value = "store/2.0/members/{mid}/ecgs/{eid}/zip/download")
    @Streaming
    Call<ResponseBody> downloadECGZip(@Path(value = "mid") String mid, @Path(value = "eid") String eid);

    @POST(value = "store/2.0/members/{mid}/ecgs/{eid}/update")
    Call<DfthServiceResult<Void>> updateECGResult(@Path(value = "mid") String mid, @Path(value = "eid") String eid, @Body UpdateECGResultRequestBody body);

    /**
     * Uses the store/1.0 prefix, while the ECG create, file and update endpoints use store/2.0.
     */
    @POST(value = "store/1.0/members/{mid}/tasks/create")
    Call<DfthServiceResult<Void>> createTask(@Path(value = "mid") String mid, @Body CreateTaskRequestBody body);

    /**
     * A POST even though it returns a size, with the request details carried in
     * ECGFileSizeRequestBody.
     */
    @POST(value = "store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/get_size")
    Call<DfthServiceResult<ECGFileSizeResponse>> getECGFileSize(@Path(value = "biz_id") String bizId, @Path(value = "fileType") String fileType, @Body ECGFileSizeRequestBody body);

    @GET(value = "store/1.0/members/{mid}/ecgs/get/{eid}")
    Call<DfthServiceResult<GetECGGroupResponse>> getECGData(@Path(value = "mid") String mid, @Path(value = "eid") String eid);

    /**
     * startTime and endTime are boxed Long, so passing null leaves out measureBeginTime or
     * measureEndTime. pageNum and pageSize are primitive, so they are always sent.
     */
    @GET(value = "store/1.0/members/{mid}/ecgs/list")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@Path(value = "mid") String mid, @Query(value = "measureBeginTime") Long startTime, @Query(value = "measureEndTime") Long endTime, @Query(value = "pageNum") int pageNum, @Query(value = "pageSize") int pageSize, @Query(value = "sort")String sort);

    /**
     * An overload that differs only by the extra line query parameter; the Java signature picks
     * which one runs, and both hit the same path.
     */
    @GET(value = "store/1.0/members/{mid}/ecgs/list")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@Path(value = "mid") String mid, @Query(value = "measureBeginTime") Long startTime, @Query(value = "measureEndTime") Long endTime, @Query(value = "pageNum") int pageNum, @Query(value = "pageSize") int pageSize, @Query(value = "line")int line, @Query(value = "sort")String sort);

    /**
     * The list of ids is sent as a JSON array body. The blood-pressure endpoints that follow take
     * primitive long times, so both time bounds are always sent, unlike the ECG list queries
     * above.
     */
    @POST(value = "store/1.0/members/{mid}/ecgs/list_ids")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGList(@Path(value = "mid") String mid, @Body List<String> ecgIds);

    //提交单个血压数据
    @POST(value = "store/1.0/members/{mid}/nibps/create")
    Call<DfthServiceResult<UploadBpResultResponse>> uploadBpData(@Path(value = "mid") String mid, @Body UploadBpDataRequestBody body);

    //批量提交血压数据
    @POST(value = "store/1.0/members/{mid}/nibps/batch_create")
    Call<DfthServiceResult<List<UploadBpResultResponse>>> batchUploadBpData(@Path(value = "mid") String mid, @Body List<UploadBpDataRequestBody> body);

    //单个血压数据详情
    @GET(value = "store/1.0/members/{mid}/nibps/get/{nid}")
    Call<DfthServiceResult<DownloadBpDataResponse>> downloadBpData(@Path(value = "mid") String mid, @Path(value = "nid") String nid);

    //血压数据列表查询
    @GET(value = "store/1.0/members/{mid}/nibps/list")
    Call<DfthServiceResult<List<DownloadBpDataResponse>>> getBpDataList(@Path(value = "mid") String mid, @Query(value = "measureBeginTime") long startTime, @Query(value = "measureEndTime") long endTime, @Query(value = "pageNum") int pageNum, @Query(value = "pageSize") int pageSize);

    //测量日历查询
    @GET(value = "store/1.0/members/{mid}/nibps/list_dayMesureCount")
    Call<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> queryBpDates(@Path(value = "mid") String mid, @Query(value = "measureBeginTime") long startTime, @Query(value = "measureEndTime") long endTime);

    //提交测量计划
    @POST(value = "store/1.0/members/{mid}/ambps/create")
    Call<DfthServiceResult<UploadBpPlanResponse>> uploadBpPlan(@Path(value = "mid") String mid, @Body UploadBpPlanRequestBody body);

    //单个测量计划详情
    @GET(value = "store/1.0/members/{mid}/ambps/get/{aid}")
    Call<DfthServiceResult<DownloadBpPlanResponse>> downloadBpPlan(@Path(value = "mid") String mid, @Path(value = "aid") String aid);

    //测量计划列表查询
    @GET(value = "store/1.0/members/{mid}/ambps/list")
    Call<DfthServiceResult<List<DownloadBpPlanResponse>>> getBpPlanList(@Path(value = "mid") String mid, @Query(value = "measureBeginTime") long startTime, @Query(value = "measureEndTime") long endTime, @Query(value = "pageNum") int pageNum, @Query(value = "pageSize") int pageSize);

    //单个测量计划和数据详情
    @GET(value = "store/1.0/members/{mid}/ambps_nibps/get/{aid}")
    Call<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> downloadBpPlanAndAmbpsDataList(@Path(value = "mid") String mid, @Path(value = "aid") String aid);
}
