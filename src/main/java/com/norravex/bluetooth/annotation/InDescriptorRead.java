package com.norravex.bluetooth.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 蓝牙回调注解：读取到描述符
 * <p>
 * 方法参数：(byte[] data)
 * <p>
 * BluetoothInjectController 通过反射读取方法上的注解，运行时必须可见
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InDescriptorRead {
}
