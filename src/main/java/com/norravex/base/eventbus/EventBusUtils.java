/*
 * Static wrappers over the default greenrobot EventBus, which check isRegistered before
 * registering or unregistering so that repeated calls do nothing.
 */
package com.norravex.base.eventbus;

import de.greenrobot.event.EventBus;

/**
 * EventBus工具类
 * 订阅方法使用 de.greenrobot.event.Subscribe，所以这里也用 de.greenrobot.event 的默认总线
 */
public class EventBusUtils {

    /** 注册订阅者，已注册的不会重复注册 */
    public static void register(Object subscriber) {
        // Checking first means registering the same subscriber twice leaves one registration.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** 取消注册 */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** 发送事件 */
    public static void post(BaseEvent event) {
        // Posts with no check of its own.
        EventBus.getDefault().post(event);
    }
}
