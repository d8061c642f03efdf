/*
 * Plays a frame sequence by animating an int property. An ObjectAnimator drives resIndex, and each
 * value looks up a resource named prefix plus index and shows it. setResStartName must be called
 * before the animator runs, or the first frame throws. resFolder is read when each frame resolves,
 * and fps is read when a repeating animator is built.
 */
package com.norravex.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 序列动画视图
 * 利用属性动画，间接切换图片
 */

public class SequenceAnimationView extends AppCompatImageView {

    private int resIndex;

    private String resStartName;

    /**
     * Resource type passed to getIdentifier, such as "drawable" or "mipmap".
     */
    private String resFolder = "drawable";

    //时长的控制，帧率越低，时长越长
    private int fps = 24;

    public SequenceAnimationView(Context context) {
        super(context);
    }

    public SequenceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SequenceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取动画，资源文件的序号必须连续
     *
     * @param endIndex
     * @return
     */
    public ObjectAnimator getObjectAnimatior(int endIndex) {
        // The property name "resIndex" makes the animator call setResIndex through reflection for
        // each value from 0 to endIndex.
        return ObjectAnimator.ofInt(this, "resIndex", 0, endIndex);
    }

    /**
     * 获取动画，资源文件的序号必须连续
     *
     * @param endIndex
     * @return
     */
    public ObjectAnimator getRepeateAnimatior(int endIndex) {
        ObjectAnimator objectAnimator = getObjectAnimatior(endIndex);
        // Duration gives one frame per 1/fps second, so 48 frames at 24 fps last 2000 ms.
        objectAnimator.setDuration(endIndex * 1000L / fps);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        return objectAnimator;
    }

    public int getResIndex() {
        return resIndex;
    }

    /**
     * 设置帧率
     *
     * @param fps
     */
    public SequenceAnimationView setFps(int fps) {
        this.fps = fps;
        return this;
    }

    /**
     * 设置资源文件夹
     *
     * @param resFolder
     * @return
     */
    public SequenceAnimationView setResFolder(String resFolder) {
        this.resFolder = resFolder;
        return this;
    }

    /**
     * Keep stops shrinking tools from removing or renaming this setter, which is reached only
     * through reflection by the animator.
     */
    @Keep
    public void setResIndex(int resIndex) {
        this.resIndex = resIndex;
        if (TextUtils.isEmpty(resStartName)) {
            throw new RuntimeException("资源文件前缀名称不能为空");
        }
        // A prefix of "loading" with index 7 looks up "loading7" in the app's own package.
        // getIdentifier returns 0 when no such resource exists.
        int resId = getResources().getIdentifier(resStartName + resIndex, resFolder, getContext().getPackageName());
        setImageResource(resId);
    }

    /**
     * 设置资源文件前缀
     * 这样去资源，如果不调用者的模块，可能无法拿到资源
     *
     * @param resStartName
     */
    public SequenceAnimationView setResStartName(String resStartName) {
        this.resStartName = resStartName;
        return this;
    }
}
