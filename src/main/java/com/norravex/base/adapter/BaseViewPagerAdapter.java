/*
 * Shows a fixed list of prebuilt views as pager pages. Each page's key object is the view itself,
 * which is added to the container when the page is created and removed when it is destroyed.
 */
package com.norravex.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 滑动列表的基础类
 */
public class BaseViewPagerAdapter extends PagerAdapter {

    /**
     * item的视图
     */
    protected List<View> mListViews = null;

    public BaseViewPagerAdapter(List<View> list) {
        this.mListViews = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    public List<View> getData() {
        return mListViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a view in the list must not already be attached
        // elsewhere when its page is created.
        View view = mListViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }
}
