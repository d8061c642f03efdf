/*
 * Holds the backend addresses that NetAdapter builds requests against: a base URL read once from
 * RetrofitManager, a getUrl helper that prefixes endpoint paths, and nested classes of path
 * constants that NetAdapter's groups extend. The paths are relative and become full URLs only
 * through getUrl, except the upload path, which is stored already absolute.
 */
package com.briverix.family.http;

import com.norravex.net.RetrofitManager;

public class NetConfig {

    /**
     * Sent as userType by most NetAdapter requests.
     */
    final static int UserType = 3;

    /**
     * Read once when the class initializes. Because the field is static final, a base URL that
     * changes later is not seen.
     */
    private final static String SERVER_RELEASE = RetrofitManager.getBaseUrl();
    private static final String SERVER_UPLOAD_RELEASE = SERVER_RELEASE;

    private static String getServer() {
        // Regular API calls get "cat/" appended to the base; the upload server does not.
        return SERVER_RELEASE + "cat/";
    }

    private static String getUploadServer() {
        return SERVER_UPLOAD_RELEASE;
    }

    /**
     * Joins the base, "cat/" and the path, so "doctor/sendSMS" becomes the base followed by
     * "cat/doctor/sendSMS".
     */
    static String getUrl(String url) {
        return getServer() + url;
    }

    public static class USER_URL {
        final static String CHECK_BY_WEIXIN = "user/checkBywx";
        final static String UPDATE_USER_INFO = "user/updateUserInfo";
    }

    static class INVITE_URL {
        final static String GET_COUNT = "memberApplyRecord/getCount";
        final static String GET_LIST = "memberApplyRecord/getList";
    }

    static class DATA_URL {
        final static String GET_HOSPITAL_LIST_BY_SELECT = "hospital/getHospitalForSelect";
        final static String GET_DEPARTMENT_LIST = "department/getPageAPP";
        final static String GET_DOCTOR_LIST = "doctor/getPageAPP";
        final static String GET_DOCTOR_DETAIL = "doctor/getNewDetail";
        final static String SHOW_INDEX = "user/showIndex_3_v2";
        final static String FAST_INQUIRY = "interrogation/newUploadInfo";
        final static String COUNTRY_CENTER = "user/getNationalCenter";
        final static String GET_EXPERT = "doctor/getExpert";
    }

    static class PAY_URL {
        final static String PAY_ORDER = "orderInfo/uploadInfo";
        final static String WEI_XIN_PAY = "pay/saveForwx";
        final static String PAY_ZERO = "orderInfo/payFreeForZero";
    }

    static class SYSTEM_URL {
        /**
         * Built as an absolute URL without "cat/", which is why SYSTEM.upload uses it directly.
         */
        final static String UPLOAD = getUploadServer() + "file/upload/uploadAPP";
        final static String SEND_SMS = "doctor/sendSMS";
        final static String CHAT_GET_USER_FROM_RY = "chat/getUserFromRY";
        final static String BIND_NUMBER = "user/bindNumber";
    }
}
