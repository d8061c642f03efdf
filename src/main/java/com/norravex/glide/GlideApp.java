package com.norravex.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 的统一入口，写法与注解处理器生成的 GlideApp 相同：GlideApp.with(context).load(...)...into(...)
 * <p>
 * 请求仍由 Glide 的 RequestManager 管理，生命周期跟随传入的 Context（Activity 页面销毁时请求随之取消）。
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(@NonNull Context context) {
        return new GlideRequests(Glide.with(context));
    }
}
