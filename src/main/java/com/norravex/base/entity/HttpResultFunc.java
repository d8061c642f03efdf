/*
 * RxJava mapping step that unwraps a BaseEntity into its payload on success. On failure it toasts
 * the message, logs the user off when the status is "501", and throws ApiException with status and
 * message, so the stream ends in an error.
 */
package com.norravex.base.entity;

import android.os.Parcelable;

import com.norravex.kits.BaseApp;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.ToastUtil;

import io.reactivex.functions.Function;

/**
 * 将服务器返回的结果{@link BaseEntity<T>}转化为{@link T}
 */
public class HttpResultFunc<T extends Parcelable> implements Function<BaseEntity<T>, T> {
    @Override
    public T apply(BaseEntity<T> result) throws Exception {
        if (!result.isSuccess()) {
            ToastUtil.showMessage(result.getMessage());
            //token失效
            if ("501".equals(result.getStatusCode())) {
                //直接注销账号
                BaseApp.getApp().logoff();
            }
            // 异常处理 封装我们需要的对象类型
            throw new ApiException(result.getStatusCode(), result.getMessage());
        }
        // Only reached when the status is "200"; the payload is returned as is.
        return result.getObject();
    }
}
