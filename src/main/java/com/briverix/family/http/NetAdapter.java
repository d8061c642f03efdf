/*
 * Builds the okhttp Request objects the app sends to its backend, one static factory method per
 * call, grouped in nested classes by area: user, data lookups, member applications, payment,
 * system services and a NEW group. Each method fills a fresh HashMap with parameters and hands it,
 * the full URL and a Chinese label to Handler_Http.getJsonRequest, or to getUploadRequest for
 * files. The nested groups inherit endpoint path constants from the matching NetConfig classes and
 * turn them into URLs through getUrl, while NEW passes literal paths. Most calls read the
 * signed-in user's id and token from UserInfoConfig at build time, so they send whatever it holds
 * when the method runs.
 */
package com.briverix.family.http;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.MemberBean;
import com.norravex.entity.UserInfoBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.progress.ProgressRequestListener;
import com.norravex.kits.BaseApp;
import com.yuki.library.timeselector.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Extends NetConfig so the nested classes can call getUrl and read UserType without qualifying
 * them.
 */
public class NetAdapter extends NetConfig {

    /**
     * Inherits CHECK_BY_WEIXIN and UPDATE_USER_INFO from USER_URL.
     */
    public static class USER extends NetConfig.USER_URL {

        /**
         * Sends only the code with langType 0 and UserType, with no user id or token, so it does
         * not depend on anything stored in UserInfoConfig.
         */
        public static Request checkBywx(String code) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("langType", 0);
            map.put("userType", UserType);
            return Handler_Http.getJsonRequest(getUrl(CHECK_BY_WEIXIN), "微信登录-检查", map);
        }

        /**
         * Every value comes from the passed bean rather than UserInfoConfig. user.id is sent
         * twice, as id and as userId, and langType is taken from user.language instead of the
         * fixed 0 used elsewhere.
         */
        public static Request updateUserInfo(UserInfoBean user) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", user.id);
            map.put("idCard", user.idCard);
            map.put("area", user.area);
            map.put("userId", user.id);
            map.put("token", user.token);
            map.put("langType", user.language);
            map.put("loginName", user.loginName);
            map.put("nickName", user.nickName);
            map.put("age", user.age);
            map.put("weight", user.weight);
            map.put("height", user.height);
            map.put("sex", user.sex);
            map.put("userType", UserType);
            map.put("headImageUrl", user.headImageUrl);
            return Handler_Http.getJsonRequest(getUrl(UPDATE_USER_INFO), "更新用户信息", map);
        }
    }

    public static class DATA extends NetConfig.DATA_URL {

        /**
         * 获取医院列表
         *
         * @param pageSize     每页数量
         * @param pageIndex    页码
         * @param provinceName 省份名
         */
        public static Request getHospitalForSelect(int pageSize, int pageIndex, String provinceName) {
            Map<String, Object> map = new HashMap<>();
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("show_status", 2);
            // city_name is sent when provinceName is null or empty, or when it does not contain
            // 全国. A name containing 全国 drops the filter: for example, 浙江省 sends city_name=浙江省,
            // while 全国 sends no city_name key.
            if (TextUtil.isEmpty(provinceName) || !provinceName.contains("全国")) {
                map.put("city_name", provinceName);
            }
            return Handler_Http.getJsonRequest(getUrl(GET_HOSPITAL_LIST_BY_SELECT), "获取医院列表-用于select选择", map);
        }

        /**
         * 获取科室列表
         */
        public static Request getDepartmentList(int pageSize, int pageIndex, boolean isHotTag) {
            Map<String, Object> map = new HashMap<>();
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("state", 2);
            // showType=1 is added only for the hot list; otherwise the key is absent rather than
            // sent as 0.
            if (isHotTag) {//热门科室
                map.put("showType", 1);
            }
            return Handler_Http.getJsonRequest(getUrl(GET_DEPARTMENT_LIST), "获取医院科室列表", map);
        }

        /**
         * 获取医生列表
         *
         * @param departmentId  科室id
         * @param hospitalId    医院id
         * @param doctorTitle   医生职称
         * @param provinceName  省份名
         */
        public static Request getDoctorList(int pageSize, int pageIndex, int departmentId, int hospitalId, int doctorTitle, String provinceName) {
            Map<String, Object> map = new HashMap<>();
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("langType", 0);
            map.put("userType", UserType);
            // An id of 0 means no filter, so the key is left out. For example, departmentId 0 and
            // hospitalId 12 send only hospitalId=12.
            if (departmentId != 0) {
                map.put("departmentId", departmentId);
            }
            if (hospitalId != 0) {
                map.put("hospitalId", hospitalId);
            }
            // Same 全国 rule as getHospitalForSelect, but the value goes under areaName.
            if (TextUtil.isEmpty(provinceName) || !provinceName.contains("全国")) {
                map.put("areaName", provinceName);
            }
            // Unlike the two ids, doctorTitleType is always sent, including 0.
            map.put("doctorTitleType", doctorTitle);
            return Handler_Http.getJsonRequest(getUrl(GET_DOCTOR_LIST), "获取医生列表", map);
        }

        /**
         * 获取医生详情
         *
         * @param doctorId 医生id
         * @param ryUserId 融云id
         */
        public static Request getDoctorDetail(int doctorId, String ryUserId) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            // Exactly one identifier is sent: doctorId when it is non-zero, otherwise ryUserId as
            // given.
            if (doctorId != 0) {
                map.put("doctorId", doctorId);
            } else {
                map.put("ryUserId", ryUserId);
            }
            map.put("isDetailInfo", 1);
            return Handler_Http.getJsonRequest(getUrl(GET_DOCTOR_DETAIL), "获取医生详情", map);
        }

        /**
         * 首页数据
         */
        public static Request showIndex() {
            Map<String, Object> map = new HashMap<>();
            // The current user id goes out twice, as userId and as id.
            map.put("userId", UserInfoConfig.getId());
            map.put("id", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            return Handler_Http.getJsonRequest(getUrl(SHOW_INDEX), "首页数据", map);
        }

        /**
         * 快速问诊
         */
        public static Request fastInquiry(String content, String memberId) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("content", content);
            map.put("memberId", memberId);
            // time is the device clock in milliseconds when the request is built, so building the
            // request again gives a new value.
            map.put("time", System.currentTimeMillis());
            return Handler_Http.getJsonRequest(getUrl(FAST_INQUIRY), "快速问诊", map);
        }

        /**
         * 国家中心
         */
        public static Request getCountryCenter() {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("id", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            return Handler_Http.getJsonRequest(getUrl(COUNTRY_CENTER), "国家中心", map);
        }

        /**
         * 推荐专家
         *
         * @param isExpert         是否专家
         * @param hospitalId       医院id
         * @param departmentId     科室id
         * @param nickName         昵称
         */
        public static Request getRecommendDoctors(int isExpert, int hospitalId, int departmentId, String nickName, int pageIndex, int pageSize) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("id", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            // isExpert is always sent. The other filters are added only when positive or
            // non-empty, so 0, a negative number or an empty nickName leaves that key out.
            map.put("isExpert", isExpert);
            if (hospitalId > 0) map.put("hospitalId", hospitalId);
            if (departmentId > 0) map.put("departmentId", departmentId);
            if (!TextUtils.isEmpty(nickName)) map.put("nickName", nickName);
            if (pageIndex > 0) map.put("pageIndex", pageIndex);
            if (pageSize > 0) map.put("pageSize", pageSize);
            return Handler_Http.getJsonRequest(getUrl(GET_EXPERT), "推荐专家", map);
        }

    }

    /**
     * 成员申请
     */
    public static class INVITE extends NetConfig.INVITE_URL {

        /**
         * 获取未通过的申请条数
         */
        public static Request getCount() {
            // Returns null before building anything when no user info is stored, so callers must
            // check for null before sending. getList has no such guard.
            if (UserInfoConfig.getUserInfo() == null) return null;
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("id", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            // The current user is both the requester and the recipentId. isPass 0 is the same
            // filter getList sends.
            map.put("recipentId", UserInfoConfig.getId());
            map.put("isPass", 0);
            return Handler_Http.getJsonRequest(getUrl(GET_COUNT), "未通过条数", map);
        }

        /**
         * 获取申请列表
         */
        public static Request getList() {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("id", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("recipentId", UserInfoConfig.getId());
            map.put("isPass", 0);
            return Handler_Http.getJsonRequest(getUrl(GET_LIST), "获取列表", map);
        }

    }

    /**
     * 支付
     */
    public static class PAY extends NetConfig.PAY_URL {
        /**
         * 普通支付
         */
        public static Request payOrder(MemberBean member, int doctorId, String money, int count, int orderType, int serviceType) {
            // Identity, doctor and member go at the top level; the order details go in a nested
            // map that travels as a JSON string.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("doctorId", doctorId);
            map.put("memberId", member.getId());
            Map<String, Object> subMap = new HashMap<>();
            subMap.put("money", money);
            subMap.put("count", count);
            subMap.put("orderType", orderType);
            subMap.put("diseaseDesc", member.getDiseaseDesc());
            // money arrives as text and is not recomputed. orderInfo joins it with count, so "30"
            // and 2 give "30x2".
            subMap.put("orderInfo", money + "x" + count);
            subMap.put("serviceType", serviceType);
            subMap.put("time", System.currentTimeMillis());
            // The single order map is wrapped in a one-element list before BaseApp.mGson
            // serializes it, so jsonData is a JSON array string holding one object.
            List<Map<String, Object>> datas = new ArrayList<>();
            datas.add(subMap);
            map.put("jsonData", BaseApp.mGson.toJson(datas));
            return Handler_Http.getJsonRequest(getUrl(PAY_ORDER), "普通支付", map);
        }

        /**
         * 免支付（0元订单）
         */
        public static Request payFreeForZero(MemberBean member, int doctorId, int serviceType, int count) {
            // Unlike payOrder, serviceType, count and diseaseDesc are sent flat at the top level,
            // with no money and no jsonData.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("doctorId", doctorId);
            map.put("serviceType", serviceType);
            map.put("count", count);
            map.put("diseaseDesc", member.getDiseaseDesc());
            map.put("memberId", member.getId());
            return Handler_Http.getJsonRequest(getUrl(PAY_ZERO), "免支付", map);
        }

        /**
         * 微信支付
         */
        public static Request payByWeixin(MemberBean member, int doctorId, String money, int count, int orderType, int serviceType) {
            // Same shape as payOrder, except that diseaseDesc sits at the top level and the nested
            // order adds payType 2.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("memberId", member.getId());
            map.put("diseaseDesc", member.getDiseaseDesc());
            map.put("userType", UserType);
            map.put("doctorId", doctorId);
            Map<String, Object> subMap = new HashMap<>();
            subMap.put("money", money);
            subMap.put("count", count);
            subMap.put("orderType", orderType);
            subMap.put("orderInfo", money + "x" + count);
            subMap.put("serviceType", serviceType);
            subMap.put("payType", 2);
            subMap.put("time", System.currentTimeMillis());
            List<Map<String, Object>> datas = new ArrayList<>();
            datas.add(subMap);
            map.put("jsonData", BaseApp.mGson.toJson(datas));
            return Handler_Http.getJsonRequest(getUrl(WEI_XIN_PAY), "微信支付", map);
        }
    }

    /**
     * 系统功能
     */
    public static class SYSTEM extends NetConfig.SYSTEM_URL {
        /**
         * 文件上传
         *
         * @param files      文件
         * @param folderName 文件夹名称
         */
        public static Request upload(List<File> files, String folderName) {
            Map<String, Object> map = new HashMap<>();
            // Each file gets the key "file" followed by its index written twice: index 0 gives
            // "file00" and index 3 gives "file33". folderName and desType share the same map.
            for (int i = 0; i < files.size(); i++) {
                map.put("file" + i + i, files.get(i));
            }
            map.put("folderName", folderName);
            map.put("desType", 1);
            // UPLOAD is already a full URL, so it is passed directly instead of through getUrl.
            // The progress listener discards every callback.
            return Handler_Http.getUploadRequest(UPLOAD, "文件上传", map, new ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {
                    //忽略上传进度
                }
            });
        }

        /**
         * 根据融云userId获取融云中某个账号的信息
         */
        public static Request getUserFromRY(String userId) {
            Map<String, Object> map = new HashMap<>();
            // The given ryUserId-style id is sent under the loginName key.
            map.put("loginName", userId);
            map.put("langType", 0);
            map.put("userType", UserType);
            return Handler_Http.getJsonRequest(getUrl(CHAT_GET_USER_FROM_RY), "根据融云userId获取融云中某个账号的信息", map);
        }

        /**
         * 匿名短信
         */
        public static Request sendSMS(String ryUserId, String orderNo) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("ryUserId", ryUserId);
            // mesCode is fixed at 2, and the order number is sent under the orderId key.
            map.put("mesCode", 2);
            map.put("orderId", orderNo);
            return Handler_Http.getJsonRequest(getUrl(SEND_SMS), "匿名短信", map);
        }

        /**
         * 匿名呼叫
         */
        public static Request bindNumber(String ryUserId) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            map.put("ryUserId", ryUserId);
            // remark is fixed at 2 rather than taken from a caller.
            map.put("remark", 2);
            return Handler_Http.getJsonRequest(getUrl(BIND_NUMBER), "匿名呼叫", map);
        }
    }

    /**
     * Does not extend a NetConfig URL class and passes literal paths to getUrl instead. It reaches
     * getUrl and UserType because it is nested in a NetConfig subclass in the same package.
     */
    public static class NEW {
        /**
         * 视频随访0元支付
         */
        public static Request payFollowZero(int serviceItemId, int memberId, String hospitalId, String departmentName, String diseaseName, String studioName, int studioId, double price, int count, String voucherUrl, String remark, List<DoctorEntity> doctorEntities) {
            // payType depends only on price: exactly 0 gives 6 and anything else gives 5.
            // orderType then follows as 6 or 3. For example, price 0.0 gives payType 6 and
            // orderType 6, while price 50.0 gives 5 and 3.
            int payType;
            if (price == 0) {
                payType = 6;
            } else {
                payType = 5;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            // money is count times price as a double. With price 50.0 and count 2, money is 100.0
            // and orderInfo is "50.0x2", because concatenating a double keeps its decimal part.
            map.put("money", count * price);
            map.put("count", count);
            map.put("servpItemId", serviceItemId);
            map.put("orderType", payType == 6 ? 6 : 3);
            map.put("orderInfo", price + "x" + count);
            map.put("memberId", memberId);
            map.put("serviceType", 13);
            map.put("hospital_id", hospitalId);
            map.put("studio_name", studioName);
            map.put("studioId", studioId);
            map.put("department_name", departmentName);
            map.put("disease_name", diseaseName);
            map.put("payType", payType);
            map.put("voucher_url", voucherUrl);
            map.put("addtion", remark);
            map.put("time", System.currentTimeMillis());
            // Each DoctorEntity is reduced to its getSendBean result, and the resulting list is
            // serialized to a JSON array string under jsonData.
            map.put("jsonData", BaseApp.mGson.toJson(Stream.of(doctorEntities).map(doctorEntity -> doctorEntity.getSendBean()).collect(Collectors.toList())));
            // The endpoint is fixed here, whatever the price and payType.
            return Handler_Http.getJsonRequest(getUrl("orderInfo/saveForZeroOfVideoFollow"), "视频随访0元支付", map);
        }

        /**
         * 视频随访
         */
        public static Request saveForVideoFollow(String inviteCode, int serviceItemId, int memberId, String hospitalId, String departmentName, String diseaseName, String studioName, int studioId, double price, int count, int payType, String remark, List<DoctorEntity> doctorEntities) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("langType", 0);
            map.put("userType", UserType);
            // inviteCode is sent only when it is non-empty.
            if (!TextUtils.isEmpty(inviteCode))
                map.put("inviteCode", inviteCode);
            map.put("money", count * price);
            map.put("count", count);
            map.put("servpItemId", serviceItemId);
            // orderType is always 1 here, unlike the 6 or 3 chosen in payFollowZero.
            map.put("orderType", 1);
            map.put("orderInfo", price + "x" + count);
            map.put("serviceType", 13);
            map.put("hospital_id", hospitalId);
            map.put("studio_name", studioName);
            map.put("studioId", studioId);
            map.put("department_name", departmentName);
            map.put("disease_name", diseaseName);
            map.put("payType", payType);
            map.put("memberId", memberId);
            map.put("addtion", remark);
            map.put("time", System.currentTimeMillis());
            map.put("jsonData", BaseApp.mGson.toJson(Stream.of(doctorEntities).map(doctorEntity -> doctorEntity.getSendBean()).collect(Collectors.toList())));
            // payType picks the endpoint and is also sent as payType. Only 1 goes to
            // orderInfo/saveForVideoFollow; every other value goes to pay/saveForwxOfVideoFollow.
            return Handler_Http.getJsonRequest(getUrl(payType == 1 ? "orderInfo/saveForVideoFollow" : "pay/saveForwxOfVideoFollow"), "视频随访支付2(线上支付：支付宝)", map);
        }

        /**
         * 复诊处方支付宝支付
         */
        public static Request uploadInfoForDrugRecord(int payType, String orderId, String userAddressId, String drugRecordId) {
            // No langType is sent. The drug record id goes under the key id, while orderId keeps
            // its own key.
            Map<String, Object> obj = new HashMap<>();
            obj.put("userId", UserInfoConfig.getId());
            obj.put("token", UserInfoConfig.getToken());
            obj.put("userType", UserType);
            obj.put("payType", payType);
            obj.put("orderId", orderId);
            obj.put("id", drugRecordId);
            obj.put("userAddressId", userAddressId);
            return Handler_Http.getJsonRequest(getUrl("user/uploadInfoForDrugRecord"), "复诊处方支付宝支付", obj);
        }

        /**
         * 添加收货地址
         */
        public static Request addLocation(String name, String telephone, String area, String detail) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("userType", UserType);
            map.put("name", name);
            // The telephone argument is sent under the key telePhone.
            map.put("telePhone", telephone);
            map.put("area", area);
            map.put("detail", detail);
            return Handler_Http.getJsonRequest(getUrl("user/addLocation"), "添加收货地址", map);
        }

        /**
         * 判断医生是否在服务时间段
         */
        public static Request isDoctorServiceTime(int serviceType, String ryUserId) {
            // Sends only identity, serviceType and ryUserId, with no langType.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoConfig.getId());
            map.put("token", UserInfoConfig.getToken());
            map.put("userType", UserType);
            map.put("serviceType", serviceType);
            map.put("ryUserId", ryUserId);
            return Handler_Http.getJsonRequest(getUrl("doctor/isDoctorServiceTime"), "判断医生是否在服务时间段", map);
        }
    }
}
