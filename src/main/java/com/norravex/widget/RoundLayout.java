/*
 * Clips a LinearLayout and everything it draws to a rounded rectangle. The constructor reads the
 * corner radius. Each layout pass rebuilds the clip path from the measured size, and draw applies
 * that path before anything paints. The clip therefore reflects the last layout pass plus any
 * later radius change.
 */
package com.norravex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norravex.R;

/**
 * 倒角布局
 *
 */

public class RoundLayout extends LinearLayout {

    private Path roundPath;
    private RectF rectF;

    /**
     * Default corner radius in pixels, kept when the roundLayoutRadius attribute is absent.
     */
    private float roundLayoutRadius = 14;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
         // The attribute is read as whole pixels, and the current field value acts as the
         // fallback.
         roundLayoutRadius = t.getDimensionPixelSize(R.styleable.RoundLayout_roundLayoutRadius, (int) roundLayoutRadius);
        t.recycle();

        init();
    }

    private void init() {
        // Clears the flag that lets a layout skip its own drawing, so the layout takes the normal
        // drawing pass.
        this.setWillNotDraw(false);
        roundPath = new Path();
        rectF = new RectF();
    }

    private void setRoundPath() {
        roundPath.reset();
        roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundLayoutRadius > 0) {
            // Clipping before super.draw cuts the background, the children and the foreground to
            // the rounded shape. A radius of zero or less skips clipping entirely.
            canvas.clipPath(roundPath);
        }

        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The rectangle uses the view's own coordinates, so a 300x120 layout gives 0,0 to 300,120.
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        setRoundPath();
    }

    public void setRoundLayoutRadius(float roundRadius) {
        roundLayoutRadius = roundRadius;
        // The path is rebuilt against the last laid-out bounds, and the rectangle is still empty
        // before the first layout.
        setRoundPath();
        postInvalidate();
    }
}
