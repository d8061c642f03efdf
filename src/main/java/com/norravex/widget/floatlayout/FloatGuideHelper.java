/*
 * Builds and shows a one-page-per-entry newbie guide over an activity. Each Guide becomes a page
 * that highlights its view or views and inflates a layout placed relative to the first highlight.
 * Clicking the entry's ok view inside that layout moves to the next page, or removes the guide on
 * the last page. Navigation goes through the controller kept in a static field, which is set once
 * show() returns.
 */
package com.norravex.widget.floatlayout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class FloatGuideHelper {

    /**
     * Shared by every guide shown through this class; each showGuideView call replaces it, so ok
     * clicks from any inflated layout act on the latest controller.
     */
    static Controller mController;

    /**
     * 展示引导页
     */
    public static void showGuideView(List<Guide> guides, Activity activity, String label) {
        Builder builder = NewbieGuide.with(activity)
                .setShowCounts(1)//控制展示次数
                .setLabel(label);//页面标识
        for (int i = 0; i < guides.size(); i++) {
            // Copy of the loop index for the click lambda to capture, since i itself keeps
            // changing.
            int finalI = i;
            Guide data = guides.get(i);
            HighlightOptions options = new HighlightOptions.Builder()
                    .setRelativeGuide(new RelativeGuide(data.viewLayout, data.gravity) {
                        @Override
                        protected void onLayoutInflated(View view) {
                            super.onLayoutInflated(view);
                            view.findViewById(data.okView).setOnClickListener(v -> {
                                // Clicks that arrive before show() has returned and stored the
                                // controller are ignored.
                                if (mController == null) {
                                    return;
                                }
                                // With three guides, ok on page 0 or 1 shows page 1 or 2, while ok
                                // on page 2 removes the guide.
                                if (finalI == guides.size() - 1) {
                                    mController.remove();
                                } else {
                                    mController.showPage(finalI + 1);
                                }
                            });
                        }
                    }).build();
            GuidePage page = GuidePage.newInstance()
                    .setEverywhereCancelable(false)//是否点击任意地方跳转下一页
                    .addHighLightWithOptions(data.highLightView, options);
            // The optional second view is highlighted without a relative layout of its own.
            if (data.highLightView2 != null)
                page.addHighLight(data.highLightView2);
            builder.addGuidePage(page);
        }
        mController = builder.show();
    }

    public int getStatusBarHeight(Context context) {
        int height = 0;
        // Looks up the platform status bar dimension by name; an id of 0 means it was not found,
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static class Guide {
        public int viewLayout;
        public int okView;
        public View highLightView;
        public View highLightView2;
        public int gravity;

        public Guide(int viewLayout, int okView, View highLightView, int gravity) {
            this.viewLayout = viewLayout;
            this.okView = okView;
            this.highLightView = highLightView;
            this.gravity = gravity;
        }

        public Guide(int viewLayout, int okView, View highLightView, View highLightView2, int gravity) {
            this.viewLayout = viewLayout;
            this.okView = okView;
            this.highLightView = highLightView;
            this.highLightView2 = highLightView2;
            this.gravity = gravity;
        }
    }
}
