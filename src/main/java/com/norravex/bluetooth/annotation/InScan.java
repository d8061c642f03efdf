package com.norravex.bluetooth.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 蓝牙回调注解：扫描到设备
 * <p>
 * BLE扫描方法参数：(BluetoothDevice device, int rssi, byte[] scanRecord)
 * 经典蓝牙扫描方法参数：(BluetoothDevice device)
 * <p>
 * 注解上的参数是扫描条件，默认值与扫描回调的默认值一致
 * BluetoothInjectController 通过反射读取方法上的注解，运行时必须可见
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InScan {

    /**
     * 只扫描含有这些服务uuid的设备(仅BLE)，为空时不过滤
     */
    String[] uuids() default {};

    /**
     * 设备mac地址，为空时不过滤
     */
    String mac() default "";

    /**
     * 设备名称包含其中之一才回调，为空时不过滤
     */
    String[] names() default {};

    /**
     * 扫描超时时间,单位毫秒
     */
    int timeout() default 10000;

    /**
     * 是否超时自动停止扫描
     */
    boolean timeoutEnable() default true;

    /**
     * 间隔执行扫描的间隔时间,单位毫秒
     */
    int spaceScanTime() default 2000;

    /**
     * 是否间隔执行扫描
     */
    boolean spaceScanEnable() default false;
}
