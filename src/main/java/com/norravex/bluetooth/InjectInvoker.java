/*
 * Binds a target object to a reflected Method so it can be invoked later, and reports failures
 * through the logger instead of throwing them to the caller.
 */
package com.norravex.bluetooth;

import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InjectInvoker {
    private static final String TAG = InjectInvoker.class.getName();
    /**
     * 目标类
     */
    private Object beanObject;
    /**
     * 方法
     */
    private Method method;

    public InjectInvoker(Object object, Method method) {
        this.beanObject = object;
        this.method = method;
    }

    /**
     * Failures are only logged, never rethrown. Exceptions other than an argument-count mismatch
     * or an InvocationTargetException are logged with their stack trace.
     */
    public void invoke(Object object, Method method, Object... args) {
        try {
            // Lets private and package-private methods be called as well.
            method.setAccessible(true);
            // An empty varargs array is replaced with a fresh empty array, which reflection treats
            // the same as no arguments.
            method.invoke(object, args.length == 0 ? new Object[0] : args);
        } catch (Exception e) {
            // The argument-count case is recognised only by text in the exception message, so it
            // depends on the runtime's wording.
            if (e.getMessage() != null && e.getMessage().contains("wrong number of arguments")) {
                Logger.e(object.getClass().getSimpleName() + " 方法 " + method + "参数个数不对 请检查\n");
            } else if (e instanceof InvocationTargetException) {
                Logger.e(object.getClass().getSimpleName() + " 方法 " + method +
                        "里面出错了 请检查\n");
                e.printStackTrace();
            } else {
                Logger.e(object.getClass().getSimpleName() + " 方法 " + method + " 调用失败: " + e + "\n");
                e.printStackTrace();
            }
        }
    }

    public void invoke(Object... args) {
        // Uses the object and method bound in the constructor.
        invoke(beanObject, method, args);
    }
}
