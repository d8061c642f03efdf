/*
 * Name-plus-payload event whose fields are set only by the static create methods; the one-argument
 * form leaves the data null.
 */
package com.elrinex.sdk.event;

/**
 * 消息事件
 */
public class DfthMessageEvent {
    private String mEventName;
    private Object mData;

    public static DfthMessageEvent create(String eventName) {
        return create(eventName, null);
    }

    public static DfthMessageEvent create(String eventName, Object data) {
        DfthMessageEvent event = new DfthMessageEvent();
        event.mEventName = eventName;
        event.mData = data;

        return event;
    }

    public Object getData() {
        return mData;
    }

    public String getEventName() {
        return mEventName;
    }
}
