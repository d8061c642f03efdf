/*
 * Wraps each content view set on the activity in a FrameLayout with a NavigationBar on top, pushes
 * the content 48 dp down and lays a divider over the content's top edge. setContentView(int)
 * inflates the layout and passes it to setContentView(View). That method builds the bar, wires its
 * left button to onBackPressed and copies the activity title onto it through initActionBar.
 * Subclasses tune the result through showNavigationBar, needShadow and initActionBar, and setTitle
 * keeps the bar's title in step once the bar exists.
 */
package com.norravex.base.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norravex.R;
import com.norravex.kits.utils.DimenUtil;
import com.norravex.widget.NavigationBar;
import com.yuki.library.timeselector.utils.TextUtil;

/**
 * 带有标题栏的Activity
 */
public class BaseTitlebarActivity extends BaseExpandActivity {
    /**
     * Null until the first setContentView call, and replaced by a new bar on every later call. It
     * is assigned even when showNavigationBar returns false, though that bar is then never added
     * to the window.
     */
    public NavigationBar mNavigationBar;

    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    /**
     * 该方法用来初始化topbar数据
     *
     * @param bar
     */
    protected void initActionBar(NavigationBar bar) {
        // 如果Activity有标题，则显示到标题栏上
        if (getTitle() != null && !TextUtil.isEmpty(getTitle().toString())) {
            // Only a non-empty title is copied, so an activity without a label leaves the bar's
            // title untouched.
            bar.setTitle(getTitle().toString());
        }
    }

    /**
     * 是否需要显示下层阴影
     *
     * @return
     */
    protected boolean needShadow() {
        return true;

    }

    /**
     * 利用布局ID设置视图，将会使用LayoutInflate的inflate实例化视图，
     * 并调用{@link #setContentView(View)}方法进行装饰。
     *
     * @param layoutResID 布局资源ID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The view is inflated with no parent, so the root's layout attributes from XML are not
        // applied; the decorating overload gives it its own MATCH_PARENT params instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * 通过给定的视图进行装饰，给Activity设置新的父视图，
     * 装饰主要包括在给定的视图顶部增加了标题栏。
     *
     * @param view 视图
     */
    @Override
    public void setContentView(View view) {
        mNavigationBar = new NavigationBar(this);
        mNavigationBar.setLeftButtonOnClickListener(v -> onBackPressed());
        initActionBar(mNavigationBar);
        if (!showNavigationBar()) {
            super.setContentView(view);
            return;
        }
        FrameLayout layout = null;
        View bg = null;
        FrameLayout.LayoutParams params = null;
        if (needShadow()) {
            layout = new FrameLayout(this);
            layout.addView(mNavigationBar, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The content offset is fixed at 48 dp rather than taken from the bar's measured
            // height, which is WRAP_CONTENT.
            contentParams.topMargin = DimenUtil.dip2px(48.0);
            layout.addView(view, contentParams);
            bg = new View(this);
            bg.setBackgroundResource(R.mipmap.nb_bg_shadow);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(5.0));
        } else {
            layout = new FrameLayout(this);
            layout.addView(mNavigationBar, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentParams.topMargin = DimenUtil.dip2px(48.0);
            layout.addView(view, contentParams);
            bg = new View(this);
            bg.setBackgroundColor(Color.parseColor("#dddcdc"));
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        // The divider starts at the same 48 dp line and is added last, so it draws over the top of
        // the content: a 5 dp shadow image when needShadow is true, otherwise a 1 px solid-colour
        // line.
        params.topMargin = DimenUtil.dip2px(48.0);
        layout.addView(bg, params);

        super.setContentView(layout);

    }

    /**
     * Before setContentView the bar does not exist yet, but the title set here is still picked up
     * later by initActionBar.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (mNavigationBar != null) {
            mNavigationBar.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mNavigationBar != null) {
            mNavigationBar.setTitle(title.toString());
        }
    }

    protected boolean showNavigationBar() {
        return true;
    }

}
