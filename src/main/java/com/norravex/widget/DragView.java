/*
 * An ImageView that consumes its own touch stream. Down records raw screen coordinates. Moves
 * beyond the touch slop switch to drag mode, and each later move shifts the view by that step's
 * delta through setX/setY, clamped to the parent. An up with no drag goes through performClick,
 * which also calls the listener.
 */
package com.norravex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮
 * 手指移动超过系统的触摸阈值算拖动，按钮跟随手指移动并限制在父布局内；
 * 没有拖动就抬起算点击，回调 OnDragViewClickListener
 */
public class DragView extends ImageView {

    public interface OnDragViewClickListener {
        void onClick();
    }

    private OnDragViewClickListener listener;
    /**
     * Pixels a finger may wander before a press counts as a drag.
     */
    private final int touchSlop;

    /**
     * Start of the press, used only for the slop check.
     */
    private float downX;
    private float downY;
    /**
     * Position of the previous event; each drag step moves the view by the difference from here.
     */
    private float lastX;
    private float lastY;
    private boolean isDrag;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 布局没有指定图片时用系统的电话图标
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.sym_action_call);
        }
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay stable while the view itself
                // moves under the finger.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                isDrag = false;
                // Returning true claims the gesture, so MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Example with a 16px slop: a 10px wobble stays a tap, while a 20px slide starts a
                // drag. Once set, the flag stays set until up or cancel.
                if (!isDrag && (Math.abs(rawX - downX) > touchSlop || Math.abs(rawY - downY) > touchSlop)) {
                    isDrag = true;
                }
                if (isDrag) {
                    moveBy(rawX - lastX, rawY - lastY);
                }
                // Updated even before a drag begins, so the first drag step moves only by the last
                // event's delta, not by the whole distance from down.
                lastX = rawX;
                lastY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    performClick();
                }
                isDrag = false;
                return true;
            // A cancelled gesture never becomes a click.
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onClick();
        }
        return true;
    }

    /**
     * 移动 dx、dy，移动后的位置不超出父布局
     */
    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps the view inside 0..parent size minus own size. Example: a 150px view in a
            // 1080px parent keeps x within 0..930.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
