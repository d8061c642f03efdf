package com.norravex.widget.banner.listener;

/**
 * 轮播图点击回调
 */
public interface OnBannerClickListener {
    /**
     * @param position 被点击图片在 setImages 传入列表中的下标（从 0 开始）
     */
    void onBannerClick(int position);
}
