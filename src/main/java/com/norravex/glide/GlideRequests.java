/*
 * Wraps one RequestManager taken from Glide.with and turns each load into a GlideRequest typed to
 * Drawable.
 */
package com.norravex.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;

/**
 * {@link GlideApp#with} 的返回值，包装 Glide 的 RequestManager，load 出来的是可链式设置选项的 {@link GlideRequest}
 */
public final class GlideRequests {

    private final RequestManager requestManager;

    GlideRequests(@NonNull RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * 图片来源可以是网络地址、本地路径、File、Uri 等，交给 Glide 按类型选择加载方式
     */
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // asDrawable supplies the base builder whose settings the new GlideRequest copies, and
        // load then sets the model on it.
        return new GlideRequest<Drawable>(Drawable.class, requestManager.asDrawable()).load(model);
    }
}
