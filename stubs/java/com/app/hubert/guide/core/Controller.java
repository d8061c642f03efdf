// Stand-in for com.app.hubert.guide.core.Controller of the NewbieGuide library, which no registry here serves.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Stand-in for NewbieGuide's Controller (see com.app.hubert.guide.NewbieGuide). show() counts the
 * showing under the label in the SharedPreferences file "NewbieGuide" and lays the first page over
 * the activity's window, unless the label has already been shown showCounts times; showPage(i)
 * replaces the page shown by page i; remove() takes the guide away.
 */
public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Activity mActivity;
    private final String mLabel;
    private final int mShowCounts;
    private final List<GuidePage> mGuidePages;
    private GuideLayout mCurrentLayout;

    Controller(Builder builder) {
        mActivity = builder.activity;
        mLabel = builder.label;
        mShowCounts = builder.showCounts;
        mGuidePages = builder.guidePages;
    }

    void show() {
        if (mGuidePages.isEmpty()) {
            return;
        }
        SharedPreferences sp = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int showed = sp.getInt(mLabel, 0);
        if (showed >= mShowCounts) {
            return;
        }
        sp.edit().putInt(mLabel, showed + 1).apply();
        showPage(0);
    }

    /**
     * 展示第 position 页，替换当前页
     */
    public void showPage(int position) {
        if (position < 0 || position >= mGuidePages.size()) {
            return;
        }
        removeCurrent();
        final int index = position;
        mCurrentLayout = new GuideLayout(mActivity, mGuidePages.get(index), () -> {
            // 点击任意处：最后一页关闭引导，否则进入下一页
            if (index == mGuidePages.size() - 1) {
                remove();
            } else {
                showPage(index + 1);
            }
        });
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(mCurrentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 关闭引导
     */
    public void remove() {
        removeCurrent();
    }

    private void removeCurrent() {
        if (mCurrentLayout != null && mCurrentLayout.getParent() != null) {
            ((ViewGroup) mCurrentLayout.getParent()).removeView(mCurrentLayout);
        }
        mCurrentLayout = null;
    }
}
