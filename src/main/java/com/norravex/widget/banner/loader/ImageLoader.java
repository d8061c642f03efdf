package com.norravex.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载方式，由使用方决定怎样把一项数据显示到 ImageView 上
 */
public interface ImageLoader {
    /**
     * @param path setImages 传入列表中的一项
     */
    void displayImage(Context context, Object path, ImageView imageView);
}
