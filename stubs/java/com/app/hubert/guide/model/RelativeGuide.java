// Stand-in for com.app.hubert.guide.model.RelativeGuide of the NewbieGuide library, which no registry here serves.
package com.app.hubert.guide.model;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for NewbieGuide's RelativeGuide (see com.app.hubert.guide.NewbieGuide): a layout shown
 * beside a highlighted view, on the side that gravity names (Gravity.LEFT, TOP, RIGHT or BOTTOM).
 * onLayoutInflated(view) is called once the layout is inflated, for the app to set up its views.
 */
public class RelativeGuide {

    private final int mLayout;
    private final int mGravity;

    public RelativeGuide(@LayoutRes int layout, int gravity) {
        mLayout = layout;
        mGravity = gravity;
    }

    /** 布局加载后调用，子类在这里设置其中的 view */
    protected void onLayoutInflated(View view) {
    }

    public int getGravity() {
        return mGravity;
    }

    /** 加载说明布局（不加入 parent），并调用 onLayoutInflated */
    public View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        onLayoutInflated(view);
        return view;
    }
}
