package com.elrinex.sdk.bluetooth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记返回 Boolean 状态的动作：动作没有拿到结果（未连接、超时）时，
 * Action.getReturnData() 返回 value() 而不是 null，默认 false。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StatusAction {
    boolean value() default false;
}
