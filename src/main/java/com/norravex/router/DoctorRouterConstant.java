/*
 * Holds the route path strings for the doctor side of the app. Each constant is implicitly public
 * static final, so changing a value changes the path that every caller passes. Because it extends
 * RouterConstant, a reference through this interface also sees the shared /common/ paths.
 */
package com.norravex.router;

public interface DoctorRouterConstant extends RouterConstant {
    /**
     * LOGIN and HOME share their names with UserRouterConstant but not their values. A class
     * implementing both interfaces must qualify them, since an unqualified LOGIN there is
     * ambiguous and won't compile.
     */
    String LOGIN = "/doctor/login";
    String HOME = "/doctor/home";
    String CERTIFY = "/doctor/mine/certify";
    String DOCTOR_MSG = "/doctor/msg";
    String DOCTOR_SPLASH = "/doctor/splash";
    String MY_PATIENT = "/doctor/my_patient";
    String DOCTOR_MY_SERVICE = "/doctor/mine/doctor_service";
    String DOCTOR_MY_ORDER = "/doctor/mine/my_order";
    String MINE_SETTING = "/doctor/mine/doctor_setting";
    String DOCTOR_INFO = "/doctor/mine/doctor_info";
    String DOCTOR_CHECKING = "/doctor/checking";
    String DOCTOR_STUDIO_APPLY_LIST = "/doctor/studio_applylist";
    String CHOOSE_HOSPITAL = "/doctor/mine/choose_hospital";
    String CHOOSE_SECTION = "/doctor/mine/choose_section";
    String CHOOSE_TITLE = "/doctor/mine/choose_title";
    String MY_MONEY = "/doctor/mine/my_money";
    String WITHDRAW = "/doctor/mine/withdraw";
    String BANKCARD_LIST = "/doctor/mine/bank_card_list";
    String ADD_BANKCARD = "/doctor/mine/add_bank_card";
    String PATIENT_INFO_LIST = "/doctor/practice/patient_info_list";
    String PATIENT_INFO = "/doctor/practice/patient_info";
    String PATIENT_CHECK = "/doctor/practice/patient_check";
    String PATIENT_SELF_CHECK = "/doctor/practice/patient_self_check";
    String MY_STUDIO = "/doctor/mine/my_studio";
    String DOCTOR_SERVER_DETAIL = "/doctor/practice/service_detail";
    String PRESCRIPTION_LIST = "/doctor/mine/prescriptin_list";
    String E_NOTE = "/doctor/mine/e_note";
    String PAYMENT_DETAILS = "/doctor/mine/payment_details";
    String MY_INVIETE_CODE = "/doctor/my_invite_code";
    String CREATE_STUDIO = "/doctor/create_studo";
    String ADD_STUDIO = "/doctor/add_studo";
    String STUDIO_DOCTOR_INFO = "/doctor/studio_doctor_info";
}
