package com.elrinex.sdk.network;

import a.b_2;
import a.c.a_2;
import a.c.c;
import a.c.e;
import a.c.f;
import a.c.o;
import a.c.s;
import a.c.t;
import a.c.w;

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

/**
 * Each key string in a parameter annotation must equal a placeholder in its own method's path.
 * Pairing is by name, not by parameter order. Most calls return DfthServiceResult, where
 * DfthNetwork.getConfig treats an mResult of 0 as success.
 */
public interface DfthNetworkRequest {
    @f(a = "open/1.0/appconfigure/{appId}/0/findListByClient")
    b_2<DfthServiceResult<List<DfthConfigResponse>>> getAPPConfig(@s(a = "appId")String appId);

    @o(a = "oauth/member/login")
    b_2<DfthServiceResult<LoginResponse>> login(@a_2 UserLoginRequestBody body);

    /**
     * The path placeholder is "mid" while the parameter is named uid.
     */
    @f(a = "open/1.0/pcenter/member/{mid}/personal_info/get")
    b_2<DfthServiceResult<UserInfoResponse>> getUserInfo(@s(a = "mid") String uid);

    @o(a = "open/1.0/org/{cooperatorId}/member/register")
    b_2<DfthServiceResult<UserResponse>> register(@s(a = "cooperatorId") String cooperatorId, @a_2 UserRegisterRequestBody body);

    @o(a = "open/1.0/member/retake")
    b_2<DfthServiceResult<Void>> resetPassword(@a_2 UserResetPasswordRequestBody body);

    @o(a = "open/1.0/org/{orgid}/member/create")
    b_2<DfthServiceResult<UserResponse>> registerUser(@s(a = "orgid") String orgId, @a_2 UserRegisterNoVericodeRequestBody body);

    @o(a = "open/1.0/sms/member/register/vericode")
    b_2<DfthServiceResult<Void>> smsCode(@a_2 SmsCodeRequestBody body);

    @o(a = "open/1.0/sms/member/retake/vericode")
    b_2<DfthServiceResult<Void>> retakeSmsCode(@a_2 SmsCodeRequestBody body);

    @o(a = "open/1.0/member/update")
    b_2<DfthServiceResult<Void>> updateUser(@a_2 DfthUser body);

    @o(a = "open/1.0/device/member/{mid}/binding")
    b_2<DfthServiceResult<Void>> deviceBindUser(@s(a = "mid") String uid,@a_2 DeviceBindUserRequestBody body);

    /**
     * The path lists mac before mid, the reverse of the parameter order.
     */
    @e
    @o(a = "open/1.0/device/{mac}/member/{mid}/unbinding")
    b_2<DfthServiceResult<Void>> deviceUnBindUser(@s(a = "mid") String uid,@s(a = "mac") String mac);

    @f(a = "/open/1.0/device/{mac}/get")
    b_2<DfthServiceResult<DfthDeviceInfoResponse>> getDeviceInfo(@s(a = "mac") String mac);

    @f(a = "open/1.0/device/{mac}/members/list")
    b_2<DfthServiceResult<DfthDeviceUseInfoResponse>> getDeviceUseInfo(@s(a = "mac") String mac);

    /**
     * Takes only the card id in the path and sends no body.
     */
    @f(a = "open/1.0/member/nfccard/{cardId}/get")
    b_2<DfthServiceResult<UserResponse>> registerYHJKUser(@s(a = "cardId") String cardId);

    /**
     * Returns GetAccessTokenResponse directly, not wrapped in DfthServiceResult. The path is fixed
     * here and equals the Builder's default mAccessTokenUrl.
     */
    @e
    @o(a = "oauth/accessToken")
    b_2<GetAccessTokenResponse> getAccessToken(@c(a = "client_id")String clientId, @c(a = "client_secret")String clientSecret, @c(a = "code")String code, @c(a = "grant_type")String grantType, @c(a = "redirect_uri")String redirectUri);

    /**
     * Returns OauthResponse directly. The path is fixed and equals the Builder's default mAuthUrl.
     */
    @f(a = "oauth/authorize")
    b_2<OauthResponse> oAuth(@t(a = "client_id") String clientId, @t(a = "response_type") String type, @t(a = "redirect_uri") String redirect_uri);

    /**
     * Store paths use version 2.0 for ECG creation and files, and 1.0 for tasks, ECG lists and
     * blood pressure data.
     */
    @o(a = "store/2.0/members/{mid}/ecgs/create")
    b_2<DfthServiceResult<CreateECGResponse>> createECG(@s(a = "mid") String mid, @a_2 CreateECGRequestBody body);

    //分片上传
    @o(a = "store/2.0/members/{mid}/ecgpieces/create")
    b_2<DfthServiceResult<CreateECGResponse>> uploadFilePiece(@s(a = "mid") String mid, @a_2 MultipartBody file);

    //完整文件上传
    @o(a = "store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/upload")
    b_2<DfthServiceResult<Void>> uploadFile(@s(a = "biz_id") String bizId, @s(a = "fileType") String fileType, @a_2 RequestBody file);

    /**
     * Uses bizId where the sibling file paths use biz_id. Each key only has to match its own path.
     */
    @o(a = "store/2.0/biz_id/{bizId}/file_type/{fileType}/files/upload_complete")
    b_2<DfthServiceResult<Void>> uploadCompleteECGFile(@s(a = "bizId") String bizId, @s(a = "fileType") String fileType, @a_2 UploadECGFileCompleteRequestBody body);

    /**
     * Returns the raw okhttp3 ResponseBody. The caller reads the bytes and must close it to
     * release the connection.
     */
    @f(a = "store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/download")
    @w
    b_2<ResponseBody> downloadECGFile(@s(a = "biz_id") String bizId, @s(a = "fileType") String fileType);

    /**
     * The same raw ResponseBody rule as downloadECGFile applies here.
     */
    @f(a = "store/2.0/members/{mid}/ecgs/{eid}/zip/download")
    @w
    b_2<ResponseBody> downloadECGZip(@s(a = "mid") String mid, @s(a = "eid") String eid);

    @o(a = "store/2.0/members/{mid}/ecgs/{eid}/update")
    b_2<DfthServiceResult<Void>> updateECGResult(@s(a = "mid") String mid, @s(a = "eid") String eid, @a_2 UpdateECGResultRequestBody body);

    @o(a = "store/1.0/members/{mid}/tasks/create")
    b_2<DfthServiceResult<Void>> createTask(@s(a = "mid") String mid, @a_2 CreateTaskRequestBody body);

    /**
     * The size query takes a body as well as the two path keys.
     */
    @o(a = "store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/get_size")
    b_2<DfthServiceResult<ECGFileSizeResponse>> getECGFileSize(@s(a = "biz_id") String bizId, @s(a = "fileType") String fileType, @a_2 ECGFileSizeRequestBody body);

    @f(a = "store/1.0/members/{mid}/ecgs/get/{eid}")
    b_2<DfthServiceResult<GetECGGroupResponse>> getECGData(@s(a = "mid") String mid, @s(a = "eid") String eid);

    /**
     * Two overloads share this path, and this one sends no line value. The times are boxed Long,
     * unlike the primitive long of the blood pressure queries.
     */
    @f(a = "store/1.0/members/{mid}/ecgs/list")
    b_2<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@s(a = "mid") String mid, @t(a = "measureBeginTime") Long startTime, @t(a = "measureEndTime") Long endTime, @t(a = "pageNum") int pageNum, @t(a = "pageSize") int pageSize, @t(a = "sort")String sort);

    /**
     * Adds the int line query value and is otherwise identical to the overload above.
     */
    @f(a = "store/1.0/members/{mid}/ecgs/list")
    b_2<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@s(a = "mid") String mid, @t(a = "measureBeginTime") Long startTime, @t(a = "measureEndTime") Long endTime, @t(a = "pageNum") int pageNum, @t(a = "pageSize") int pageSize, @t(a = "line")int line, @t(a = "sort")String sort);

    /**
     * ECG ids go in the body as a list rather than in the path.
     */
    @o(a = "store/1.0/members/{mid}/ecgs/list_ids")
    b_2<DfthServiceResult<List<GetECGGroupResponse>>> getECGList(@s(a = "mid") String mid, @a_2 List<String> ecgIds);

    //提交单个血压数据
    @o(a = "store/1.0/members/{mid}/nibps/create")
    b_2<DfthServiceResult<UploadBpResultResponse>> uploadBpData(@s(a = "mid") String mid, @a_2 UploadBpDataRequestBody body);

    //批量提交血压数据
    @o(a = "store/1.0/members/{mid}/nibps/batch_create")
    b_2<DfthServiceResult<List<UploadBpResultResponse>>> batchUploadBpData(@s(a = "mid") String mid, @a_2 List<UploadBpDataRequestBody> body);

    //单个血压数据详情
    @f(a = "store/1.0/members/{mid}/nibps/get/{nid}")
    b_2<DfthServiceResult<DownloadBpDataResponse>> downloadBpData(@s(a = "mid") String mid, @s(a = "nid") String nid);

    //血压数据列表查询
    @f(a = "store/1.0/members/{mid}/nibps/list")
    b_2<DfthServiceResult<List<DownloadBpDataResponse>>> getBpDataList(@s(a = "mid") String mid, @t(a = "measureBeginTime") long startTime, @t(a = "measureEndTime") long endTime, @t(a = "pageNum") int pageNum, @t(a = "pageSize") int pageSize);

    //测量日历查询
    @f(a = "store/1.0/members/{mid}/nibps/list_dayMesureCount")
    b_2<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> queryBpDates(@s(a = "mid") String mid, @t(a = "measureBeginTime") long startTime, @t(a = "measureEndTime") long endTime);

    //提交测量计划
    @o(a = "store/1.0/members/{mid}/ambps/create")
    b_2<DfthServiceResult<UploadBpPlanResponse>> uploadBpPlan(@s(a = "mid") String mid, @a_2 UploadBpPlanRequestBody body);

    //单个测量计划详情
    @f(a = "store/1.0/members/{mid}/ambps/get/{aid}")
    b_2<DfthServiceResult<DownloadBpPlanResponse>> downloadBpPlan(@s(a = "mid") String mid, @s(a = "aid") String aid);

    //测量计划列表查询
    @f(a = "store/1.0/members/{mid}/ambps/list")
    b_2<DfthServiceResult<List<DownloadBpPlanResponse>>> getBpPlanList(@s(a = "mid") String mid, @t(a = "measureBeginTime") long startTime, @t(a = "measureEndTime") long endTime, @t(a = "pageNum") int pageNum, @t(a = "pageSize") int pageSize);

    //单个测量计划和数据详情
    @f(a = "store/1.0/members/{mid}/ambps_nibps/get/{aid}")
    b_2<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> downloadBpPlanAndAmbpsDataList(@s(a = "mid") String mid, @s(a = "aid") String aid);
}
