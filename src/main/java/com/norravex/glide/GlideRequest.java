/*
 * Subclasses Glide's RequestBuilder so that load and apply return this type instead of the plain
 * builder, and adds an error(int) shortcut, keeping GlideApp chains typed to the end.
 */
package com.norravex.glide;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 在 Glide 的 RequestBuilder 上补充常用的选项方法，使 load(...).apply(...).error(...).into(...) 可以一直链下去
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // The cast relies on super.load returning this same builder rather than a new one.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * 加载失败时显示的图片
     */
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // Sets the error drawable on options this builder may change and stores them back, then
        // returns this builder so the chain continues.
        this.requestOptions = getMutableOptions().error(resourceId);
        return this;
    }
}
