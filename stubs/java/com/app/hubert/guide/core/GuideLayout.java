// Part of the stand-in for the NewbieGuide library, which no registry here serves: com.app.hubert.guide.core.GuideLayout.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the NewbieGuide stand-in (see com.app.hubert.guide.NewbieGuide): one guide page laid
 * over the window. It dims the screen except the highlighted views, and places each relative
 * guide's layout beside its highlighted view, on the side its gravity names. It takes all touches,
 * so the screen under it can't be used while it shows.
 */
class GuideLayout extends FrameLayout {

    private static final int BACKGROUND_COLOR = Color.parseColor("#b2000000");

    private final GuidePage mPage;
    private final List<View> mGuideViews = new ArrayList<>();
    private final List<View> mGuideAnchors = new ArrayList<>();
    private final List<Integer> mGuideGravities = new ArrayList<>();

    GuideLayout(Context context, GuidePage page, Runnable onEverywhereClick) {
        super(context);
        mPage = page;
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(v -> {
            if (mPage.isEverywhereCancelable()) {
                onEverywhereClick.run();
            }
        });
        List<View> highLights = page.getHighLights();
        List<HighlightOptions> options = page.getHighlightOptions();
        for (int i = 0; i < highLights.size(); i++) {
            HighlightOptions option = options.get(i);
            RelativeGuide relativeGuide = option == null ? null : option.getRelativeGuide();
            if (relativeGuide == null) {
                continue;
            }
            View guideView = relativeGuide.inflate(this);
            addView(guideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mGuideViews.add(guideView);
            mGuideAnchors.add(highLights.get(i));
            mGuideGravities.add(relativeGuide.getGravity());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < mGuideViews.size(); i++) {
            View guideView = mGuideViews.get(i);
            Rect anchor = rectOf(mGuideAnchors.get(i));
            int w = guideView.getMeasuredWidth();
            int h = guideView.getMeasuredHeight();
            int x = anchor.left;
            int y = anchor.top;
            switch (mGuideGravities.get(i)) {
                case Gravity.LEFT:
                    x = anchor.left - w;
                    break;
                case Gravity.RIGHT:
                    x = anchor.right;
                    break;
                case Gravity.TOP:
                    y = anchor.top - h;
                    break;
                case Gravity.BOTTOM:
                    y = anchor.bottom;
                    break;
                default:
                    break;
            }
            guideView.layout(x, y, x + w, y + h);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        for (View highLight : mPage.getHighLights()) {
            if (highLight != null) {
                canvas.clipRect(rectOf(highLight), Region.Op.DIFFERENCE);
            }
        }
        canvas.drawColor(BACKGROUND_COLOR);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /** 高亮 view 在本布局中的位置 */
    private Rect rectOf(View view) {
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        view.getLocationInWindow(its);
        int left = its[0] - mine[0];
        int top = its[1] - mine[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
