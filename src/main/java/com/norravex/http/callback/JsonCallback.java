/*
 * Turns the response body into an instance of a target class with fastjson, a JSON library. The
 * class comes either from the constructor argument or from the generic argument of a subclass. A
 * request failure is reported through `onResponse` with a default-constructed instance rather than
 * through an error hook.
 */
package com.norravex.http.callback;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Json数据解析回调
 */
public class JsonCallback<T> extends HttpCallback<T> {

    /**
     * 类
     */
    private Class<T> mClass = null;

    /**
     * 构造方法
     */
    @SuppressWarnings({"unchecked"})
    public JsonCallback() {
        // Works only when the object is a subclass that names the type directly, e.g. `new
        // JsonCallback<User>(){}` gives `User.class`. Otherwise the superclass is not a
        // `ParameterizedType`, and the cast throws.
        Type type = getClass().getGenericSuperclass();
        mClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * 构造方法
     * @param clazz 类
     */
    public JsonCallback(final Class<T> clazz) {
        mClass = clazz;
    }
    
    @SuppressWarnings({"unchecked"})
    @Override
    public void onFailure(final IOException e) {
        try {
            // Needs an accessible no-argument constructor on `mClass`; if there is none, the
            // exception is printed and no result is delivered, though `onFinish` still follows.
            final Object result = mClass.newInstance();
            onResponse((T)result);// 调用接口
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    protected T parse(final String src,  final Response response) {
        try {
            // Malformed JSON yields null, which is then passed to `onResponse`.
            return JSON.parseObject(src, mClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
