package com.norravex.business.health.device;

/**
 * 可以初始化检测项 Holder 的对象
 * 由 {@link DetectFinderInitConsumer} 调用
 */
public interface DetectFinder {

    /**
     * 初始化 Holder
     */
    void initHolder();
}
