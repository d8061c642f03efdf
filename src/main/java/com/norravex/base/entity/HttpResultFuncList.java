/*
 * RxJava mapping step that unwraps a BaseListEntity into its list on success. On failure it toasts
 * the message, logs the user off for status "501", and throws ApiException with the status and
 * message, so the stream ends in an error.
 */
package com.norravex.base.entity;

import android.os.Parcelable;

import com.norravex.kits.BaseApp;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.ToastUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 将服务器返回的结果{@link BaseListEntity<T>}转化为{@link ArrayList<T>}
 */
public class HttpResultFuncList<T extends Parcelable> implements Function<BaseListEntity<T>, ArrayList<T>> {
    @Override
    public ArrayList<T> apply(BaseListEntity<T> result) throws Exception {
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
        // Never null here, because BaseListEntity.getObject substitutes an empty list.
        return result.getObject();
    }
}
