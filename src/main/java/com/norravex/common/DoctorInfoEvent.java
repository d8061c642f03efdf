/*
 * Defines the profile and login event types sent through the event bus, each able to carry one
 * payload object.
 */
package com.norravex.common;

import com.norravex.base.eventbus.BaseEvent;

/**
 * 个人信息更改
 */

public enum DoctorInfoEvent implements BaseEvent {

    LOGIN,//登陆

    WECHATLOGIN,//微信登陆

    LOGOUT,//退出登陆

    MSG_COUNT_CHANGED,//未读消息数更改

    HAVE_APPLY_COUNT,//新朋友申请数更改

    ADD_PATIENT_OK,//添加新的患者

    AVATAR,//头像

    PRESCRIPTION_UPDATE,//处方信息更新
    ;


    /**
     * Enum constants are single shared instances, so a payload set here stays on the constant and
     * replaces any earlier one for the same event.
     */
    private Object obj;

    @Override
    public Object getData() {
        return obj;
    }

    @Override
    public DoctorInfoEvent setData(Object obj) {
        this.obj = obj;
        return this;
    }
}
