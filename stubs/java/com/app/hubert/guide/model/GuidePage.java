// Stand-in for com.app.hubert.guide.model.GuidePage of the NewbieGuide library, which no registry here serves.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's GuidePage (see com.app.hubert.guide.NewbieGuide): one page of the
 * guide, the views it highlights (each with its options, or none) and whether a tap anywhere goes
 * on to the next page.
 */
public class GuidePage {

    private final List<View> mHighLights = new ArrayList<>();
    private final List<HighlightOptions> mOptions = new ArrayList<>();
    private boolean mEverywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** 点击任意处是否进入下一页（最后一页则关闭） */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        mEverywhereCancelable = cancelable;
        return this;
    }

    public GuidePage addHighLight(View view) {
        return addHighLightWithOptions(view, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        mHighLights.add(view);
        mOptions.add(options);
        return this;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public List<View> getHighLights() {
        return mHighLights;
    }

    /** 与 getHighLights() 一一对应，没有选项的为 null */
    public List<HighlightOptions> getHighlightOptions() {
        return mOptions;
    }
}
