/*
 * Animates the height of a view between two pixel values over a fixed 300 ms by rewriting its
 * layout params on every frame. The collapse and expand helpers both build the animator through
 * one shared factory, add an end listener that sets the view's final state, then start it. The
 * plain creator leaves starting to the caller.
 */
package com.norravex.kits.utils.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 展开 / 收起时改变 View 高度的动画
 */
public class AnimateUtils {

    /**
     * 动画时长（毫秒）
     */
    private static final long DURATION = 300;

    /**
     * 创建（不启动）一个把 view 的高度从 start 变到 end 的动画，由调用方 start()
     */
    public static ValueAnimator createAnimator(TextView view, int start, int end) {
        // No end listener is added here, unlike the collapse and expand helpers, so after the run
        // the view keeps end as a fixed layout height.
        return createHeightAnimator(view, start, end);
    }

    /**
     * 收起：高度从 height 变到 0，结束后隐藏（GONE）。动画已经启动，调用方可以再添加监听。
     *
     * @return view 为空时返回 null
     */
    public static ValueAnimator collapseWithAnimate(LinearLayout view, int height) {
        if (view == null) {
            return null;
        }
        ValueAnimator animator = createHeightAnimator(view, height, 0);
        // onAnimationEnd also runs when the animator is cancelled, so a cancelled collapse still
        // hides the view. The layout height stays at 0, which is where the expand helper starts
        // anyway.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * 展开：先显示（VISIBLE），高度从 0 变到 height，结束后恢复为 WRAP_CONTENT，内容变化时高度能跟着变。
     * 动画已经启动，调用方可以再添加监听。
     *
     * @return view 为空时返回 null
     */
    public static ValueAnimator expandWithAnimate(LinearLayout view, int height) {
        if (view == null) {
            return null;
        }
        // The view is made visible before the first frame so the growth can be seen. A view hidden
        // by collapseWithAnimate still has layout height 0, so it does not flash at full size.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(view, 0, height);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // WRAP_CONTENT after the run lets the view follow later content changes; for
                // example, expanding with height 200 grows 0 to 200 px, after which the view
                // measures itself freely.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        });
        animator.start();
        return animator;
    }

    private static ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        // Each frame writes the current int into the layout params and reassigns them so that a
        // new layout is requested. The view must already have layout params, for example from
        // sitting in a parent.
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        return animator;
    }
}
