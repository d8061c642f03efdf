/*
 * Relative REST endpoint paths, grouped into nested interfaces by feature. Device measurements
 * follow a paired pattern: "saveInfo" uploads a record and "getPageAPP" fetches a page of records.
 * Several list paths also exist as top-level constants that hold the same strings as their
 * DEVICE_URL counterparts.
 */
package com.norravex.business.health;

public interface HealthNetConfig {
    /**
     * Member application records: fetch the list, approve or reject one, submit one.
     */
    interface INVITE_URL {
        String GET_LIST = "memberApplyRecord/getList";
        String PASS_OR_REGECT = "memberApplyRecord/passOrReject";
        String UPLOAD_INFO = "memberApplyRecord/uploadInfo";
    }

    /**
     * Member records: delete, list, change the image, submit.
     */
    interface MEMBERS_URL {
        String DELETE_INFO = "member/delByList";
        String GET_LIST = "member/getList";
        String UPDATE_USER_IMG = "member/updateImage";
        String UPLOAD_INFO = "member/uploadInfo";
    }

    /**
     * Self-test, attachment picture and image report paths; the VIDEO_* constants point at
     * imageReport paths despite their names.
     */
    interface DATA_URL {
        String SEND_MES_BY_PLATFORM = "paper/getSelfTestPageApp";
        String ATTACHE_INFO_PICTURE = "attacheInfo/upPicture";
        String SAVE_SELF_TEST = "paperAnswer/saveSelfTest";
        String VIDEO_GET = "imageReport/getPageAPP";
        String VIDEO_SAVE = "imageReport/saveInfo";
        String VIDEO_DELETE = "imageReport/delAPP";
    }

    interface DEVICE_URL {
        String UPLOAD_URINE_INFO = "urine/saveInfo";//尿常规
        String GET_URINE_LIST = "urine/getPageAPP";//尿常规

        String UPLOAD_BLOOD_INFO = "blood/saveInfo";//血常规
        String GET_BLOOD_LIST = "blood/getPageAPP";//血常规

        String UPLOAD_PAIN_INFO = "pain/saveInfo";//疼痛

        String BG_UPLOAD = "bsugar/saveInfo";//血糖
        String GET_BG_LIST = "bsugar/getPageAPP";//血糖

        String BP_UPLOAD = "bPressure/saveInfo";//血压
        String GET_BP_LIST = "bPressure/getPageAPP";//血压

        String GET_ALT_LIST = "liver/getPageAPP";//肝功能
        String UPLOAD_ALT_INFO = "liver/saveInfo";//肝功能

        String GET_RENAL_LIST = "renal/getPageAPP";//肾
        String UPLOAD_RENAL_INFO = "renal/saveInfo";//肾

        /**
         * ADD_DEVICES is the only DEVICE_URL entry not tied to one measurement type.
         */
        String ADD_DEVICES = "userDevice/addDevice";//添加设备

        String GET_BREATHE_LIST = "breathRecord/getPageAPP";  //肺功能数据列表
        String GET_ECG_LIST = "ecg/getPageAPP";  //心电仪数据列表
        String UPLOAD_ECG_INFO = "ecg/saveInfo"; //存储心电仪数据

        String GET_ELECTROLYTE_LIST = "electrolyte/getPageAPP"; //电解质列表
        String UPLOAD_ELECTROLYTE_INFO = "electrolyte/saveInfo"; //电解质上传
    }

    /**
     * These hold the same strings as the matching DEVICE_URL constants, so changing a path means
     * editing both places.
     */
    String GET_BLOOD_LIST="blood/getPageAPP"; //血常规列表
    String GET_URINE_LIST="urine/getPageAPP"; //尿常规列表
    String GET_BP_LIST = "bPressure/getPageAPP";//血压列表
    String GET_ALT_LIST = "liver/getPageAPP";  //肝功能数据列表
    String GET_ECG_LIST = "ecg/getPageAPP";  //心电仪数据列表
    /**
     * The pain list path exists only at top level; DEVICE_URL has only the pain upload.
     */
    String GET_PAIN_LIST = "pain/getPageAPP";//疼痛列表
    String GET_RENAL_LIST = "renal/getPageAPP";  //肾功能列表
    String GET_ELECTROLYTE_LIST = "electrolyte/getPageAPP"; //电解质列表

    /**尿常规**/

    interface NIAO_URL {
        /**
         * Unlike the other groups, these paths carry a version prefix, and UPLOAD_IMAGE alone uses
         * v2.
         */
        String GET_IDENTIFYING_CODE = "v1/sms/opencode";//获取验证码
        String BIND_USER = "v1/usersign/binduser";//绑定用户
        String IS_BIND = "v1/usersign/isbind";//查询是否绑定
        String REFRESH_TOKEN = "v1/usersign/refreshtoken";//刷新token
        String UPLOAD_IMAGE ="v2/njuserdata/uploadimg";
        String GET_DETAILS="v1/njuserdata/getdetails";
    }
}
