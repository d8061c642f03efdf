package com.norravex.bluetooth.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 蓝牙回调注解：发现的特征值列表
 * <p>
 * 方法参数：(List&lt;BluetoothGattCharacteristic&gt; list)
 * <p>
 * BluetoothInjectController 通过反射读取方法上的注解，运行时必须可见
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InGetCharacteristicDiscoveredList {
}
