/*
 * Builds okhttp3 Request objects for a health backend and for a second service at NIAO_URL, and
 * runs the member upload and delete flows on top of them. Most backend builders fill a fresh
 * HashMap with the session userId and token from the HealthDataInjector singleton, the fixed
 * userType 3 (often with langType 0), and their own fields. They then hand the map, a full URL and
 * a label string to Handler_Http. Backend URLs come from getUrl, which joins RetrofitManager's
 * base URL with cat/. The NIAO builders use getNiaoUrl and a time-based signature instead of the
 * session token, and the static flows at the end chain builders through Handler_Http.enqueue
 * callbacks.
 */
package com.norravex.business.health;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norravex.business.health.device.NiaoConfig;
import com.norravex.business.health.entity.EditDeviceBean;
import com.norravex.common.MemberConfig;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.BreatheHomeBean;
import com.norravex.entity.DeviceAltBean;
import com.norravex.entity.DeviceBloodPressureDataBean;
import com.norravex.entity.DeviceBloodRoutineBean;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.entity.DeviceElectrolyteBean;
import com.norravex.entity.DevicePainBean;
import com.norravex.entity.DeviceRenalFunctionBean;
import com.norravex.entity.DeviceRoutineUrineTestBean;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.entity.HealthSelfTestBean;
import com.norravex.entity.HeartRateBean;
import com.norravex.entity.MemberBean;
import com.norravex.entity.OxygenBean;
import com.norravex.entity.VideoBean;
import com.norravex.entity.WeightBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.progress.ProgressRequestListener;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CostomVerifyUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.RetrofitManager;
import com.norravex.uitls.PictureUtil;
import com.norravex.uitls.ProgressDialogUtil;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Groups the request builders by area in nested static classes. Several outer-level builders send
 * the same keys as DEVICE and NEW builders. The static methods at the bottom are the only members
 * that pass requests to Handler_Http.enqueue themselves.
 */
public class HealthHealthNetAdapter implements HealthNetConfig {


    /**
     * Builders for the current user's member records. Each returns a Request without sending it,
     * so the caller decides when to enqueue it.
     */
    public static class MEMBERS implements MEMBERS_URL {
        /**
         * Needs only the session values. The user id and token are read when the Request is built,
         * so a Request built before a login change keeps the old pair.
         */
        public static Request getList() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            // getUrl("member/getList") yields RetrofitManager.getBaseUrl() followed by
            // cat/member/getList. The Chinese second argument is a label string and is not part of
            // the URL.
            return Handler_Http.getJsonRequest(getUrl("member/getList"), "获取会员", params);
        }

        public static Request uploadInfo(MemberBean member) {
            // jsonData carries a one-element list holding the member, so the body sends an array
            // even for one record. The list object itself goes into the map. saveSelfTest, by
            // contrast, stores a JSON string it has already built.
            List<MemberBean> paramList = new ArrayList<>();
            paramList.add(member);
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("jsonData", paramList);
            return Handler_Http.getJsonRequest(getUrl("member/uploadInfo"), "上传会员", params);
        }

        /**
         * @param memberId  会员ID
         * @param imgString 会员图像地址
         * @return
         */
        public static Request updateMembersImg(String memberId, String imgString) {
            // Called by the two-argument uploadImageMembers with the URL returned from
            // DATA.upload, after the image file itself has been stored. memberId arrives as a
            // String, not as the bean's id type.
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberId", memberId);
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("headImageUrl", imgString);
            params.put("userType", 3);
            return Handler_Http.getJsonRequest(getUrl("member/updateImage"), "更新会员头像", params);
        }
        public static Request delByList(MemberBean member) {
            // Only the member's id is read from the bean and sent; every other field is ignored.
            // deleteMembers is the caller in this file.
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("memberId",member.getId());
            return Handler_Http.getJsonRequest(getUrl("member/delByList"), "删除会员", params);
        }

    }

    /**
     * Builders for invite records under memberApplyRecord. All three put the current user id under
     * both userId and id, and passOrReject later replaces id with the record id.
     */
    public static class INVITE implements INVITE_URL {
        public static Request uploadInfo(String inviteCode) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("langType", 0);

            // The invite code travels inside a one-element list of maps under jsonData, giving a
            // body shaped like jsonData: [{inviteCode: ...}] next to the session fields.
            HashMap<String, Object> jsonDataMap = new HashMap<>();
            jsonDataMap.put("inviteCode", inviteCode);
            List<HashMap<String, Object>> jsonData = new ArrayList<>();
            jsonData.add(jsonDataMap);
            params.put("jsonData", jsonData);
            return Handler_Http.getJsonRequest(getUrl("memberApplyRecord/uploadInfo"), "邀请好友", params);
        }

        public static Request getList() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            // The current user id is also sent as recipentId, together with isPass 0. isPass is
            // the same field that passOrReject sets to 1 or -1.
            params.put("recipentId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("isPass", 0);
            return Handler_Http.getJsonRequest(getUrl("memberApplyRecord/getList"), "获取列表", params);
        }

        /**
         * @param id   同意拒绝接口所传的请求ID
         * @param pass 是否同意  同意发送1   拒绝发送“ - 1”
         * @return
         */
        public static Request passOrReject(long id, boolean pass) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("langType", 0);
            // A HashMap keeps one value per key, so this put replaces the user id stored under id
            // above. The request therefore carries the record id passed in.
            params.put("id", id);
            // Example: pass true sends isPass 1 and pass false sends -1. This method never
            // produces 0.
            params.put("isPass", pass ? 1 : -1);
            return Handler_Http.getJsonRequest(getUrl("memberApplyRecord/passOrReject"), "同意/拒绝", params);
        }
    }

    /**
     * Builders for image reports, file uploads and self-test papers. upload is the only builder
     * here that sends neither the session user id nor the token.
     */
    public static class DATA implements DATA_URL {

        /**
         * pageSize and pageIndex are sent exactly as given. memberId comes from the argument, not
         * from the current member.
         */
        public static Request getVideoList(String memberId, int pageSize, int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("langType", 0);
            params.put("pageSize", pageSize);
            params.put("memberId", memberId);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("imageReport/getPageAPP"), "获取影像报告列表", params);
        }

        public static Request saveVideo(String memberId, VideoBean video, String imageUrl) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId", memberId);
            params.put("langType", 0);
            // A zero id leaves the key out of the map, so the body has no id field at all. Any
            // other value is sent as id.
            if (video.id != 0)
                params.put("id", video.id);
            params.put("name", video.name);
            params.put("reportContent", video.reportContent);
            params.put("examTime", video.examTime);
            // The bean's name, reportContent and examTime are sent as they are. The single image
            // URL comes from the separate argument and is sent under examImage1.
            params.put("examImage1", imageUrl);
            return Handler_Http.getJsonRequest(getUrl("imageReport/saveInfo"), "获取影像报告列表", params);
        }

        public static Request deleteVideo(int id) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("langType", 0);
            params.put("id", id);
            return Handler_Http.getJsonRequest(getUrl("imageReport/delAPP"), "删除影像报告", params);
        }


        /**
         * Each file gets a key built by writing its index twice: index 0 gives file00, 1 gives
         * file11 and 12 gives file1212. Because the index is doubled, every key stays distinct. An
         * empty list sends only folderName and desType.
         */
        public static Request upload(List<File> fileList, String folderName) {
            HashMap<String, Object> params = new HashMap<>();
            for (int i = 0; i < fileList.size(); i++) {
                params.put("file" + i + i, fileList.get(i));
            }
            // desType is fixed at 1 on every call. folderName is the only caller-chosen field
            // besides the files; uploadImageMembers passes memberBase.
            params.put("folderName", folderName);
            params.put("desType", 1);
            // Progress reports reach a listener whose method body is empty, so bytesWritten and
            // contentLength are dropped.
            return Handler_Http.getUploadRequest(getUrl("attacheInfo/upPicture"), "视频随访-拍照", params, new ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {

                }
            });
        }

        /**
         * The answer list is turned into a JSON string with BaseApp.mGson first, so jsonData holds
         * text rather than a list object.
         */
        public static Request saveSelfTest(List<HealthSelfTestBean.Answer> ansList) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            // getCurrentMember() is dereferenced directly, here and in every builder below that
            // reads memberId from it. If getCurrentMember() returns null, getId() throws
            // NullPointerException while the request is being built.
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("jsonData", BaseApp.mGson.toJson(ansList));
            return Handler_Http.getJsonRequest(getUrl("paperAnswer/saveSelfTest"), "提交自测答案", params);
        }

        public static Request getSelfTestPageApp(int targerId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            // Paging is fixed at index 0 with size 100 whatever the caller wants; only targerId
            // varies between calls.
            params.put("pageSize", 100);
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageIndex", 0);
            params.put("targerId", targerId);
            return Handler_Http.getJsonRequest(getUrl("paper/getSelfTestPageApp"), "获取自测题列表", params);
        }
    }

    /**
     * Builders for device readings. The list queries take a date range and paging; the
     * single-reading upload builders stamp the build time and copy the bean's getters into
     * snake_case keys.
     */
    public static class DEVICE implements DEVICE_URL{
        public static Request getUrineList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            // The date strings pass through unchanged, and a null date is stored as a null value.
            // getSugarList and getPressureList instead leave both keys out unless both dates are
            // present.
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("urine/getPageAPP"), "获取尿常規数据", params);
        }

        public static Request getRenalList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("renal/getPageAPP"), "获取肾功能数据", params);
        }

        public static Request getElectrolyteList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("electrolyte/getPageAPP"), "获取电解质数据", params);
        }

        public static Request getEcgList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("ecg/getPageAPP"), "获取太控心电仪数据", params);
        }

        public static Request getBloddList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            // This is the only list builder that also sends the member id under memberNumber, next
            // to memberId.
            params.put("memberNumber",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("blood/getPageAPP"), "获取血常規数据", params);
        }

        public static Request getBreatheList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("breathRecord/getPageAPP"), "获取呼吸数据", params);
        }

        public static Request getAltList(String startDate,String endDate,int pageSize,int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType",  0);
            params.put("start_time", startDate);
            params.put("end_time", endDate);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("liver/getPageAPP"), "获取肝功能数据", params);
        }

        public static Request getSugarList(String startDate, String endDate,int pageSize,int pageIndex ,int paperWorkerType) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("langType", 0);
            // Both dates must be non-null for either to be sent. If either is null, the map holds
            // neither startTime nor endTime.
            if(startDate!=null&&endDate!=null){
                // The sugar query names the range startTime and endTime. getPressureList uses
                // start_time and end_time for the same pair.
                params.put("startTime", startDate);
                params.put("endTime", endDate);
            }
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            // -1 leaves remark out of the map. Any other value is sent as remark; for example, 2
            // sends remark 2.
            if(paperWorkerType!=-1)
            params.put("remark", paperWorkerType);
            return Handler_Http.getJsonRequest(getUrl("bsugar/getPageAPP"), "获取血糖数据", params);
        }

        public static Request getPressureList(String startDate, String endDate, int pageSize, int pageIndex) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("langType", 0);
            // Same rule as getSugarList: the range is sent only when both dates are non-null, but
            // here under snake_case keys.
            if(startDate!=null&&endDate!=null){
                params.put("start_time", startDate);
                params.put("end_time", endDate);
            }
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            return Handler_Http.getJsonRequest(getUrl("bPressure/getPageAPP"), "获取血压数据", params);
        }

        /**
         * The whole list goes under jsonData as one body, so several readings for the current
         * member travel in one request. No detected_time is added; any timing has to be in the
         * beans.
         */
        public static Request setPressureList(List<DeviceBloodPressureDataBean> remoteList) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("jsonData", remoteList);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("userType", 3);
            return Handler_Http.getJsonRequest(getUrl("bPressure/saveInfo"), "上传血压数据", params);
        }

        /**
         * Same shape as setPressureList, posting to bsugar/saveInfo instead.
         */
        public static Request setSugarList(List<DeviceBloodSugarDataBean> remoteList) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("jsonData", remoteList);
            params.put("userType", 3);
            return Handler_Http.getJsonRequest(getUrl("bsugar/saveInfo"), "上传血糖数据", params);
        }

        public static Request uploadRenal(DeviceRenalFunctionBean bean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // detected_time is the build time in milliseconds from System.currentTimeMillis, not a
            // time read from the bean. uploadUrine, uploadEcg, uploadBlood, uploadElectrolyte,
            // uploadAlt and uploadPain stamp it the same way. The NIAO builders, by contrast, use
            // whole seconds.
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("creatinine", bean.getCreatinine());
            params.put("urea_nitrogen", bean.getUrea_nitrogen());
            params.put("uric_acid", bean.getUric_acid());
            return Handler_Http.getJsonRequest(getUrl("renal/saveInfo"), "上传肾功能数据", params);
        }

        /**
         * Each bean getter maps to one snake_case key of the same name. Nothing is converted or
         * range-checked here, so values reach the server exactly as the bean holds them.
         */
        public static Request uploadUrine(DeviceRoutineUrineTestBean bean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("occult_blood", bean.getOccult_blood());
            params.put("grape_acid", bean.getGrape_acid());
            params.put("specific_gravity", bean.getSpecific_gravity());
            params.put("urinary_calculus", bean.getUrinary_calculus());
            params.put("ketone", bean.getKetone());
            params.put("nitrite", bean.getNitrite());
            params.put("protein", bean.getProtein());
            params.put("ph", bean.getPh());
            params.put("bilirubin", bean.getBilirubin());
            params.put("wbc", bean.getWbc());
            params.put("ascorbic_acid", bean.getAscorbic_acid());
            return Handler_Http.getJsonRequest(getUrl("urine/saveInfo"), "上传尿常规数据", params);
        }

        public static Request uploadEcg(DeviceTkEcgBean tkEcgBean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // bpm, vpb and spb are read as fields, not through getters, and are sent as separate
            // keys.
            params.put("bpm", tkEcgBean.bpm);
            params.put("vpb", tkEcgBean.vpb);
            params.put("spb", tkEcgBean.spb);
            // beanJson is serialized with BaseApp.mGson and sent as the remark string, so the
            // server receives it as text inside the body.
            params.put("remark", BaseApp.mGson.toJson(tkEcgBean.beanJson));
            return Handler_Http.getJsonRequest(getUrl("ecg/saveInfo"), "上传太控心电仪数据", params);
        }

        public static Request uploadBlood(DeviceBloodRoutineBean bean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // Only three readings go with this upload: hgb, wbc and plt.
            params.put("hgb", bean.getHgb());
            params.put("wbc", bean.getWbc());
            params.put("plt", bean.getPlt());
            return Handler_Http.getJsonRequest(getUrl("blood/saveInfo"), "上传血常规数据", params);
        }

        public static Request uploadElectrolyte(DeviceElectrolyteBean bean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // The four serum readings are copied from the bean getters without conversion.
            params.put("serum_sodium", bean.getSerum_sodium());
            params.put("serum_potassium", bean.getSerum_potassium());
            params.put("serum_chlorine", bean.getSerum_chlorine());
            params.put("serum_calcium", bean.getSerum_calcium());
            return Handler_Http.getJsonRequest(getUrl("electrolyte/saveInfo"), "上传电解质数据", params);
        }


        public static Request uploadAlt(DeviceAltBean bean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("userType", 3);
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // Posts to liver/saveInfo, the same path family that getAltList reads back through
            // liver/getPageAPP.
            params.put("gpt", bean.getGpt());
            params.put("ast", bean.getAst());
            params.put("serum_albumin", bean.getSerum_albumin());
            params.put("serum_prealbumin", bean.getSerum_prealbumin());
            params.put("serum_bilirubin", bean.getSerum_bilirubin());
            return Handler_Http.getJsonRequest(getUrl("liver/saveInfo"), "上传肝功能数据", params);
        }
        public static Request uploadPain(DevicePainBean bean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType", 0);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("userType", 3);
            params.put("detected_time", System.currentTimeMillis());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // pain_level is the only reading field. The outer-level getPainList reads these
            // records back from pain/getPageAPP.
            params.put("pain_level", bean.getPain_level());
            return Handler_Http.getJsonRequest(getUrl("pain/saveInfo"), "上传疼痛等级数据", params);
        }
        /**
         * Unlike the other DEVICE builders, the member comes from the memberId argument. The
         * device list goes under data, not jsonData.
         */
        public static Request addDevice(String memberId, List<EditDeviceBean> deviceBeans) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("langType",  0);
            params.put("data", deviceBeans);params.put("userType", 3);
            params.put("memberId",  memberId);
            return Handler_Http.getJsonRequest(getUrl("userDevice/addDevice"), "保存用户与设备关联", params);
        }

    }

    /**
     * Builders for the service at NIAO_URL. They never send the backend userId or token, and they
     * use getPostRequest or getUploadImageRequest instead of getJsonRequest. Each call stamps
     * atime in seconds and authenticates with a value computed from that same atime.
     */
    public static class NIAO implements NIAO_URL {
        /**
         * @param mobile 手机号码
         * @param code   手机验证码
         * @return
         */
        public static Request bindUser(String mobile, String code) {
            HashMap<String, Object> params = new HashMap<>();
            // userbind and appkey come from NiaoConfig. bindUser adds the mobile and code
            // arguments to them.
            params.put("userbind", NiaoConfig.getUserBind());
            params.put("appkey", NiaoConfig.appKey);
            params.put("mobile", mobile);
            params.put("code", code);
            // atime is read once, in whole seconds, and that one value is both sent and passed to
            // NiaoConfig.getSign. Reading the clock twice could put different seconds in atime and
            // in the signed value. Example: 1234567 ms becomes atime 1234.
            long atime = System.currentTimeMillis() / 1000L;
            params.put("atime", atime);
            params.put("sign", NiaoConfig.getSign(atime));
            return Handler_Http.getPostRequest(getNiaoUrl("v1/usersign/binduser"), "绑定用户", params);
        }

        public static Request isBind() {
            // Sends the same fields as bindUser, minus mobile and code.
            HashMap<String, Object> params = new HashMap<>();
            params.put("userbind", NiaoConfig.getUserBind());
            params.put("appkey", NiaoConfig.appKey);
            long atime = System.currentTimeMillis() / 1000L;
            params.put("atime", atime);
            params.put("sign", NiaoConfig.getSign(atime));
            return Handler_Http.getPostRequest(getNiaoUrl("v1/usersign/isbind"), "查看平台用户是否绑定尿大夫用户", params);
        }

        /**
         * @param mobile 手机号码
         * @return
         */
        public static Request getIdentifyingCode(String mobile) {
            // No userbind is sent here, only appkey, atime, sign and the mobile number.
            HashMap<String, Object> params = new HashMap<>();
            params.put("appkey", NiaoConfig.appKey);
            long atime = System.currentTimeMillis() / 1000L;
            params.put("atime", atime);
            params.put("sign", NiaoConfig.getSign(atime));
            params.put("mobile", mobile);
            return Handler_Http.getPostRequest(getNiaoUrl("v1/sms/opencode"), "获取尿大夫短信验证码", params);
        }

        public static Request refreshToken(int type) {
            // type is passed through as given; this builder puts no limit on its value.
            HashMap<String, Object> params = new HashMap<>();
            params.put("userbind", NiaoConfig.getUserBind());
            params.put("appkey", NiaoConfig.appKey);
            long atime = System.currentTimeMillis() / 1000L;
            params.put("atime", atime);
            params.put("sign", NiaoConfig.getSign(atime));
            params.put("type", type);
            return Handler_Http.getPostRequest(getNiaoUrl("v1/usersign/refreshtoken"), "重新获取 usertoken", params);
        }

        /**
         * @param image     检测图片
         * @param userToken 用户的唯一标识
         * @return
         */
        public static Request uploadImage(File image, String userToken) {
            // Authenticates with the caller's usertoken instead of appkey, and with check from
            // NiaoConfig.getCheck(userToken, atime) instead of sign. The same token therefore goes
            // into both the map and the check.
            HashMap<String, Object> params = new HashMap<>();
            params.put("usertoken", userToken);
            // The File object itself goes into the map under file for getUploadImageRequest. The
            // listener passed below has an empty body, so progress is not reported anywhere.
            params.put("file", image);
            long atime = System.currentTimeMillis() / 1000L;
            params.put("atime", atime);
            params.put("check", NiaoConfig.getCheck(userToken, atime));
            return Handler_Http.getUploadImageRequest(getNiaoUrl("v2/njuserdata/uploadimg"), "上传图片获取检测结果", params, new ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {
                }
            });
        }

        /**
         * @param usertoken 用户的唯一标识
         * @param record_id 记录的唯一标识
         * @return
         */
        public static Request getDetails(String usertoken, String record_id) {
            // Authenticates like uploadImage, with usertoken and check, and adds record_id to name
            // the record being asked for.
            HashMap<String, Object> params = new HashMap<>();
            params.put("usertoken", usertoken);
            params.put("record_id", record_id);
            long atime = System.currentTimeMillis() / 1000L;
            params.put("atime", atime);
            params.put("check", NiaoConfig.getCheck(usertoken, atime));
            return Handler_Http.getPostRequest(getNiaoUrl("v1/njuserdata/getdetails"), "获取尿检用户检测详情", params);
        }
    }

    /**
     * Builders for weight, heart rate, blood oxygen, lung and SugarUrineChol readings. None sends
     * langType, and the uploads here add no detected_time.
     */
    public static class NEW {

        public static Request getWeightList(String startDate,String endDate) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // startTime and endTime are sent without a null check, and no pageSize or pageIndex is
            // sent.
            params.put("startTime", startDate);
            params.put("endTime", endDate);
            return Handler_Http.getJsonRequest(getUrl("weight/getPageAPP"), "体重  月数据", params);
        }

        public static Request getOxygenList(String startDate,String endDate) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("startTime", startDate);
            params.put("endTime", endDate);
            return Handler_Http.getJsonRequest(getUrl("bloodOxygen/getPageAPP"), "血氧 月数据", params);
        }


        /**
         * 上传体重数据
         * @param weightBean
         * @return
         */
        public static Request uploadWeight(WeightBean weightBean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // wValue and bmi are read as bean fields and sent unchanged; this builder does not
            // compute bmi.
            params.put("wValue", weightBean.wValue);
            params.put("bmi",  weightBean.bmi);
            return Handler_Http.getJsonRequest(getUrl("weight/uploadInfo"), "体重  数据上传", params);
        }

        public static Request uploadHeartRate(HeartRateBean heartRateBean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // hRValue is the only reading field, read directly from the bean.
            params.put("hRValue", heartRateBean.hRValue);
            return Handler_Http.getJsonRequest(getUrl("heartRate/uploadInfo"), "心率 数据上传", params);
        }


        public static Request uploadOxygen(OxygenBean oxygenBean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // bOValue is the only reading field, read directly from the bean.
            params.put("bOValue", oxygenBean.bOValue);
            return Handler_Http.getJsonRequest(getUrl("bloodOxygen/uploadInfo"), "血氧 数据上传", params);
        }
        public static Request uploadBreath(BreatheHomeBean breatheHomeBean) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            // Lung uploads carry the current member id twice, as memberId and as user_id.
            // getBreathe queries by user_id alone.
            params.put("user_id",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("pef", breatheHomeBean.pef);
            params.put("fev1", breatheHomeBean.fev1);
            params.put("fvc", breatheHomeBean.fvc);
            return Handler_Http.getJsonRequest(getUrl("lung/uploadInfo"), "肺功能 数据上传", params);
        }

        public static Request getBreathe() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            // Sends user_id but no memberId, whereas getWeight, getHeartRate and getOxygen send
            // memberId only.
            params.put("user_id",  HealthDataInjector.getInstance().getCurrentMember().getId());
            return Handler_Http.getJsonRequest(getUrl("lung/getNewData"), "肺功能 根据用户id 查询最新的监测数据", params);
        }
        public static Request getWeight() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            return Handler_Http.getJsonRequest(getUrl("weight/getNewData"), "体重  根据用户id 查询最新的监测数据", params);
        }
        public static Request getHeartRate() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            return Handler_Http.getJsonRequest(getUrl("heartRate/getNewData"), "心率 根据用户id 查询最新的监测数据", params);
        }
        public static Request getOxygen() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            return Handler_Http.getJsonRequest(getUrl("bloodOxygen/getNewData"), "血氧 根据用户id 查询最新的监测数据", params);
        }
        public static Request updateSugarUrineChol(int type,String value) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("type",type);
            // type picks the key that carries value: 1 puts sugar, 2 puts urine and 3 puts chol.
            // Any other type still sends type but no value key, since the switch has no default.
            // Example: type 2 with value 1.5 sends urine 1.5.
            switch (type){
                case 1:
                    params.put("sugar",value);
                    break;
                case 2:
                    params.put("urine",value);
                    break;
                case 3:
                    params.put("chol",value);
                    break;
            }
            // Both user_id and memberId carry the current member id, and remarks is always an
            // empty string.
            params.put("user_id",  HealthDataInjector.getInstance().getCurrentMember().getId());
            params.put("remarks", "");
            return Handler_Http.getJsonRequest(getUrl("SugarUrineChol/uploadInfo"), "上传三合一设备数据", params);
        }
        /**
         * Identifies the member only through user_id. type is passed as is, with the same codes
         * that updateSugarUrineChol uses.
         */
        public static Request getNewDataSugarUrineChol(int type) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
            params.put("token", HealthDataInjector.getInstance().getCurrentToken());
            params.put("userType", 3);
            params.put("type", type);
            params.put("user_id",  HealthDataInjector.getInstance().getCurrentMember().getId());
            return Handler_Http.getJsonRequest(getUrl("SugarUrineChol/getNewData"), "获取三合一设备最新数据", params);
        }
    }

    /**
     * Plain concatenation with no separator handling, so getBaseUrl() must end with a slash.
     * Example: a base of B/ with member/getList gives B/cat/member/getList.
     */
    private static String getUrl(String start) {
        return RetrofitManager.getBaseUrl() + "cat/" + start;
    }

    /**
     * All NIAO requests are resolved against this prefix through getNiaoUrl. It does not follow
     * RetrofitManager's base URL; the system property healthapp.server points it at this machine.
     */
    static String NIAO_URL = System.getProperty("healthapp.server") != null
            ? System.getProperty("healthapp.server") + "niao/sdk/" : "https://open.niaodaifu.cn/sdk/";

    /**
     * Reads NIAO_URL on every call. The field is package-private and not final, so a new value
     * affects only requests built afterwards.
     */
    static String getNiaoUrl(String start) {
        return NIAO_URL + start;
    }

    /**
     * Sends the same keys to liver/getPageAPP as DEVICE.getAltList.
     */
    public static Request getAltList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId", HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("liver/getPageAPP"), "获取肝功能数据", params);
    }
    /**
     * Sends the same keys to electrolyte/getPageAPP as DEVICE.getElectrolyteList, dates unchecked.
     */
    public static Request getElectrolyteList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("electrolyte/getPageAPP"), "获取电解质数据", params);
    }
    /**
     * Unlike DEVICE.getBloddList, this one sends no memberNumber key.
     */
    public static Request getBloddList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("blood/getPageAPP"), "获取血常規数据", params);
    }
    /**
     * Same request as DEVICE.getUrineList; a null date is sent as a null value.
     */
    public static Request getUrineList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("urine/getPageAPP"), "获取尿常規数据", params);
    }

    /**
     * Same request as DEVICE.getRenalList.
     */
    public static Request getRenalList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("renal/getPageAPP"), "获取肾功能数据", params);
    }

    /**
     * Same request as DEVICE.getEcgList.
     */
    public static Request getEcgList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("ecg/getPageAPP"), "获取太控心电仪数据", params);
    }

    /**
     * The only list query for pain records in this file. Its keys match the other date-range list
     * builders, including the snake_case start_time and end_time.
     */
    public static Request getPainList(String startDate,String endDate,int pageSize,int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("id", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("langType", 0);
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("pain/getPageAPP"), "获取疼痛等级数据", params);
    }

    /**
     * Same null rule as DEVICE.getPressureList: both dates present or neither is sent.
     */
    public static Request getPressureList(String startDate, String endDate, int pageSize, int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("langType", 0);
        if(startDate!=null&&endDate!=null){
            params.put("start_time", startDate);
            params.put("end_time", endDate);
        }
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return Handler_Http.getJsonRequest(getUrl("bPressure/getPageAPP"), "获取血压数据", params);
    }

    /**
     * Same rules as DEVICE.getSugarList: both dates must be non-null, and -1 leaves remark out.
     */
    public static Request getSugarList(String startDate, String endDate,int pageSize,int pageIndex ,int paperWorkerType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("langType", 0);
        if(startDate!=null&&endDate!=null){
            params.put("startTime", startDate);
            params.put("endTime", endDate);
        }
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        if(paperWorkerType!=-1)
        params.put("remark", paperWorkerType);
        return Handler_Http.getJsonRequest(getUrl("bsugar/getPageAPP"), "获取血糖数据", params);
    }

    /**
     * Same request as NEW.getWeightList, a range with no paging.
     */
    public static Request getWeightList(String startDate,String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        return Handler_Http.getJsonRequest(getUrl("weight/getPageAPP"), "体重  月数据", params);
    }
    /**
     * The only list builder for heart-rate records. Like the NEW queries, it sends no paging.
     */
    public static Request getHeartRateList(String startDate,String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        return Handler_Http.getJsonRequest(getUrl("heartRate/getPageAPP"), "心率 月数据", params);
    }
    /**
     * DEVICE.getBreatheList pages through breathRecord/getPageAPP; this one reads lung/getPageAPP
     * with start_time and end_time and sends no paging.
     */
    public static Request getBreatheList(String startDate, String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        return Handler_Http.getJsonRequest(getUrl("lung/getPageAPP"), "肺功能 月数据", params);
    }

    public static Request getOxygenList(String startDate,String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        return Handler_Http.getJsonRequest(getUrl("bloodOxygen/getPageAPP"), "血氧 月数据", params);
    }

    /**
     * type selects the reading kind with the codes used by updateSugarUrineChol. The range keys
     * are snake_case here, unlike startTime and endTime in the weight and oxygen queries.
     */
    public static Request getListSugarUrineChol(int type,String startDate,String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        params.put("token", HealthDataInjector.getInstance().getCurrentToken());
        params.put("userType", 3);
        params.put("type", type);
        params.put("memberId",  HealthDataInjector.getInstance().getCurrentMember().getId());
        params.put("start_time", startDate);
        params.put("end_time", endDate);
        return Handler_Http.getJsonRequest(getUrl("SugarUrineChol/getPageAPP"), "获取三合一设备月数据", params);
    }

    /**
     * Sends MEMBERS.delByList and reports the outcome by toast. The bean passed in is not
     * modified.
     */
    public static synchronized void deleteMembers(MemberBean member) {
        Handler_Http.enqueue(MEMBERS.delByList(member), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // The progress dialog is closed before the success check, so it goes away on both
                // outcomes. Every callback below keeps the same order.
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    ToastUtil.showMessage("删除成功");
                    // reload the member list after deletion
                    MemberConfig.getMembers();
                } else {
                    // On failure the response's info text is shown as is, and the member list is
                    // not requested again.
                    ToastUtil.showMessage(response.getInfo());
                }
            }
        });
    }

    /**
     * Without a network nothing is sent and nothing is reported: back is not run, no toast appears
     * and no progress dialog is closed here.
     */
    public static void uploadMembers(final MemberBean member, final boolean imageType, Action back) {
        if (NetworkUtil.haveNetwork(BaseApp.getApp())) {
            Handler_Http.enqueue(MEMBERS.uploadInfo(member), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    ProgressDialogUtil.closeProgressDialog();
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("更新成功");
                        if (back != null) {
                            // An exception thrown by back is printed and swallowed, so the image
                            // step below still runs. back runs before the image upload starts, not
                            // after it ends.
                            try {
                                back.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // imageType true starts the two-step image chain: upload the file, then
                        // send updateMembersImg with the returned URL.
                        if (imageType) {
                            uploadImageMembers(member);
                        }
                    } else {
                        ToastUtil.showMessage(response.getInfo());
                    }
                }
            });
        }
    }

    /**
     * Uploads the head image only when headImageUrl is non-blank and CostomVerifyUtils.checkHttp
     * returns false for it. In that case PictureUtil.saveFile turns the value into the File that
     * is uploaded.
     */
    private static void uploadImageMembers(MemberBean member) {
        List<File> filePath = new ArrayList<>();
        if (!CustomTextUtils.isBlank(member.getHeadImageUrl())) {
            if(!CostomVerifyUtils.checkHttp(member.getHeadImageUrl()))
            filePath.add(PictureUtil.saveFile(member.getHeadImageUrl()));
        }
        // An empty list means there is nothing to upload, for example a blank value or one that
        // checkHttp accepts. The method then returns without a request or toast.
        if (filePath.size() == 0) {
            return;
        }
        Handler_Http.enqueue(DATA.upload(filePath, "memberBase"), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    // The first URL in the response list is taken as the member image, matching
                    // the single file that was uploaded.
                    List<String> urls = response.getList(String.class);
                    uploadImageMembers(member, urls.get(0));
                } else {
                    ToastUtil.showMessage(response.getInfo());
                }
            }
        });
    }

    /**
     * Sends the uploaded image URL for the member. member.getId() + "" turns the id into the
     * String that updateMembersImg takes.
     */
    private static void uploadImageMembers(MemberBean member, String url) {
        Handler_Http.enqueue(MEMBERS.updateMembersImg(member.getId() + "", url), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    // The data field is parsed with fastjson, and its headImageUrl replaces the
                    // uploaded value in the same MemberBean object. Later reads of that bean
                    // therefore see the server's URL.
                    JSONObject jsonObject = JSON.parseObject(response.getData());
                    member.setHeadImageUrl(jsonObject.getString("headImageUrl"));
                } else {
                    // On failure the bean keeps the value that was uploaded, and only the info
                    // text is shown.
                    ToastUtil.showMessage(response.getInfo());
                }
            }
        });
    }
}
