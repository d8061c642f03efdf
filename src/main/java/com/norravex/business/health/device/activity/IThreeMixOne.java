package com.norravex.business.health.device.activity;

/**
 * 三合一检测仪（血糖、尿酸、胆固醇）的设备操作
 * BBox 和拉雅两种设备各有实现
 */
public interface IThreeMixOne {

    /**
     * 开始扫描设备，扫描到后连接
     */
    void startScan();

    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * 页面销毁时释放设备连接和监听
     */
    void onDestroy();
}
