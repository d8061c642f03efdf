/*
 * Holds the route paths for the user side of the app, built on the shared /common/ paths inherited
 * from RouterConstant. Most paths start with /user/ followed by a section such as home, mine,
 * service or family. A constant's name prefix does not always match that section.
 */
package com.norravex.router;

public interface UserRouterConstant extends RouterConstant {
    /**
     * These have the same names as the doctor LOGIN and HOME but different values. The interface a
     * reference goes through decides which path it gets.
     */
    String LOGIN = "/user/login";
    String HOME = "/user/home";
    String USER_SPLASH = "/user/splash";
    String USER_CERTIFY = "/user/certify";
    String HOME_SEARCH = "/user/home/search";
    String HOME_HOSPITAL_DETAIL = "/user/home/hospital_detail";
    String HOME_SEARCH_TEAM = "/user/home/search_team";
    String HOME_DOCTOR_DETAIL = "/user/home/doctor_detail";
    String HOME_MESSAGE = "/user/home/message";
    String HOME_EXPERT_LIST = "/user/home/expert_list";
    String HOME_FOLLOWUP_LIST = "/user/home/followup_list";
    String HOME_DEPARTMENT_LIST = "/user/home/department_list";
    /**
     * HOME_ASK_MED is one case of a mismatched prefix: it sits under /user/service/, just as
     * MINE_FAMILY_APPLY_LIST sits under /user/family/.
     */
    String HOME_ASK_MED = "/user/service/ask_med";
    String HOME_SELECT_CONTENT = "/user/home/select_content";
    String HOME_SELECT_TEAM = "/user/home/select_team";
    String HOME_PAY = "/user/home/pay";
    String SERVICE_PACKAGE_DETAIL = "/user/service/service_detail";
    String SERVICE_PACKAGE_ASK_DETAIL = "/user/service/service_ask_detail";
    String HOME_SELECT_HOSPITAL = "/user/home/select_hospital";
    String HOME_SELECT_DISEASES = "/user/home/select_diseases";
    String FAST_INQUIRY = "/user/home/fast_inquiry";
    @Deprecated
    String MINE_MY_ADDRESS = "/user/mine/my_address";
    String MINE_SETTING = "/user/mine/setting";
    String HOME_CENTER_LIST = "/user/home/center_list";
    String HOME_DOCTOR_LIST = "/user/home/doctor_list";
    String HEALTH_FAMILY_MEMBERS = "/user/health/family_members";
    String USEFUL = "/user/home/useful";
    String MINE_ADD_ADDRESS = "/user/mine/add_address";
    String MINE_FOCUS_LIST = "/user/mine/focus_list";
    String MINE_FOLLOWUP_ORDER = "/user/mine/follow_order";
    String MINE_FAMILY_APPLY_LIST = "/user/family/apply_list";
    String MINE_BIND_FRIEND = "/user/family/bind_friend";
    String MINE_PRESCRIPTION_PAY_CONFIRM = "/user/prescription/pay";
}
