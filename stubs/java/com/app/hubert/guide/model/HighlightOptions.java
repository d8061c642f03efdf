// Stand-in for com.app.hubert.guide.model.HighlightOptions of the NewbieGuide library, which no registry here serves.
package com.app.hubert.guide.model;

/**
 * Stand-in for NewbieGuide's HighlightOptions (see com.app.hubert.guide.NewbieGuide): the options
 * of one highlighted view. Only the relative guide, the one option the app sets, is here.
 */
public class HighlightOptions {

    private RelativeGuide mRelativeGuide;

    public RelativeGuide getRelativeGuide() {
        return mRelativeGuide;
    }

    public static class Builder {

        private final HighlightOptions mOptions = new HighlightOptions();

        /** 高亮 view 旁边展示的说明布局 */
        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            mOptions.mRelativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return mOptions;
        }
    }
}
