package com.briverix.family.business.config;

/**
 * description ：消息路由类型
 */
public interface UserNoticeType {
    //doc : 用户转贴：资讯详情
    String RESOURCES_INFO = "resources_info";
    //doc : 用户通知：随访列表
    String TYPE_IS_SUIFANG = "type_is_suifang";
    //doc : 用户通知：医生订单资健档=用户
    String TYPE_IS_ORDER_USER_RECORD_DOCTOR_ID = "type_is_order_user_record_doctor_id";
    //doc : 用户通知：用户端记录用药提醒
    String USER_TYPE_IS_DRUG_RECORD = "user_type_is_drug_record";
    //doc : 用户转贴：资讯详情
    String TYPE_IS_RESOURCES_INFO = "type_is_resources_info";
}
