package com.norravex.base.eventbus;

/**
 * EventBus事件的基类
 * 事件可以携带一个数据，setData 返回事件本身，便于一行之内填好数据并发送
 */
public interface BaseEvent {

    /** 设置事件携带的数据 */
    BaseEvent setData(Object obj);

    /** 获取事件携带的数据 */
    Object getData();
}
