/*
 * Loads images into ImageViews through GlideApp, with the view's own Context as the request's
 * lifecycle owner; head images go through loadImage with a default drawable.
 */
package com.norravex.glide;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.norravex.R;

/**
 * 头像、医院图片的统一加载方法：加载过程中和地址为空/加载失败时显示默认图
 */
public class GlideUtils {

    /**
     * 医生头像
     */
    public static void setDoctorHeadImage(ImageView imageView, String url) {
        // Uses the same default drawable as setUserHeadImage.
        loadImage(imageView, url, R.mipmap.icon_default_patient_head);
    }

    /**
     * 用户（成员）头像
     */
    public static void setUserHeadImage(ImageView imageView, String url) {
        loadImage(imageView, url, R.mipmap.icon_default_patient_head);
    }

    /**
     * "我的"页面顶部的用户头像，默认图与未登录时显示的一致
     */
    public static void setUserHomeHeadImage(ImageView imageView, String url) {
        loadImage(imageView, url, R.mipmap.icon_mine_head_default);
    }

    /**
     * 医院图片，按控件大小居中裁剪
     */
    public static void setHospitalImage(ImageView imageView, String url) {
        // No placeholder or error drawable is set here, so only the centerCrop option applies.
        GlideApp.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    /**
     * Every head image shares this path, so changing it affects doctor, member and mine-page heads
     * together.
     */
    private static void loadImage(ImageView imageView, String url, @DrawableRes int defaultRes) {
        // 地址为空时 Glide 直接走失败流程，显示 error 图，所以默认图同时设为 placeholder 和 error
        GlideApp.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultRes)
                        .error(defaultRes))
                .into(imageView);
    }
}
