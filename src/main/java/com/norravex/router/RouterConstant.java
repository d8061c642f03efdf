/*
 * Holds the shared route paths, all under /common/, which DoctorRouterConstant and
 * UserRouterConstant both inherit so each side can name them through its own interface. The
 * strings are compile-time constants, so code that uses them inlines the values and must be
 * rebuilt after a change.
 */
package com.norravex.router;

public interface RouterConstant {
    String GUIDE = "/common/guide";
    String HELP = "/common/help";
    String ABOUT_US = "/common/about_us";
    String BIND_MOBILE = "/common/bind_mobile";
    String STUDIO_INFO = "/common/studio_info";
    String REGISTER_AREEMENT = "/common/register_agreement";
    String CHOOSE_CITY = "/common/choose_city";
    String USER_SET_PWD = "/common/set_password";
    /**
     * The HEALTH_ paths and BLOOD_PRESSURE add a third /health/ segment, while the other paths
     * here stay two levels deep.
     */
    String HEALTH_MEMBER_INFO_LIST = "/common/health/member_info_list";
    String HEALTH_MEMBER_INFO = "/common/health/member_info";
    String HEALTH_ADD_CHECK_PAPER = "/common/health/add_check_item";
    String HEALTH_CHECK_PAPER = "/common/health/check_paper";
    String HEALTH_HEALTH_PAPER = "/common/health/health_paper";
    String HEALTH_ADD_DEVICE = "/common/health/add_device";
    String BLOOD_PRESSURE = "/common/health/blood_pressure";
    String HEALTH_SELF_CHECK = "/common/health/self_check";
    String LINK = "/common/link";
    String QR_CODE = "/common/qrcode";
    String MINE_CHECK_ITEM_ORDER = "/common/check_item_order";
    String MINE_PRESCRIPTION_ORDER = "/common/prescription_order";
    String MINE_ASK_RECORD_LIST = "/common/ask_record_list";
    String MINE_FOLLOW_UP_LIST = "/common/follow_item_list";
}
