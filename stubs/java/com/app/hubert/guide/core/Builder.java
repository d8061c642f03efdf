// Stand-in for com.app.hubert.guide.core.Builder of the NewbieGuide library, which no registry here serves.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's Builder (see com.app.hubert.guide.NewbieGuide): collects the label,
 * the number of times the guide may show and its pages; show() shows it.
 */
public class Builder {

    final Activity activity;
    String label;
    int showCounts = 1;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** 同一 label 的引导最多展示的次数 */
    public Builder setShowCounts(int count) {
        showCounts = count;
        return this;
    }

    /** 引导的标识，展示次数按它记录 */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    /**
     * 展示第一页（已达到展示次数时不展示），返回控制翻页和关闭的 Controller
     */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
