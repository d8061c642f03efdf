package com.norravex.common;

import com.norravex.base.eventbus.BaseEvent;

/**
 * 工作室相关事件
 * Like UserInfoEvent, each constant is one shared instance, so data set on it stays until the next
 * setData replaces it.
 */
public enum StudioEvent implements BaseEvent {
    STUDIO_DELETED;//工作室已解散

    private Object obj;

    @Override
    public Object getData() {
        return obj;
    }

    @Override
    public StudioEvent setData(Object obj) {
        this.obj = obj;
        return this;
    }
}
