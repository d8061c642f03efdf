/*
 * Event kinds for the event bus, each carrying an optional payload.
 */
package com.norravex.common;

import com.norravex.base.eventbus.BaseEvent;

public enum UserInfoEvent implements BaseEvent {
    DEVICE_DATA_CHANGED,MEMBER_CHANGED,ADD_DEVICE,LOGIN,WECHATLOGIN,MSG_COUNT_CHANGED,
    LOGOUT,BUY_OK,APPLY_COUNT,PENDING_PAY_ORDER,PRESCRIPTION_UPDATE,EXPERT_UPDATE;

    private Object obj;

    public Object getData() {
        return obj;
    }

    /**
     * Constants are singletons, so this payload is shared and persists until replaced.
     */
    public UserInfoEvent setData(Object obj) {
        this.obj = obj;
        return this;
    }
}
