package com.elrinex.sdk.listener;

/**
 * 把服务器返回的数据转换成本地模型
 *
 * @param <S> 服务器数据
 * @param <T> 本地模型
 */
public interface ResponseTransformLocalModel<S, T> {

    T transform(S source);

    void setUserId(String userId);
}
