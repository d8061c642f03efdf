/*
 * Builds an `AnimationDrawable` from the frames and delays that `GifDecoder` reads from a stream;
 * each frame becomes a `BitmapDrawable` sized to its bitmap. The drawable's own bounds take the
 * first frame's size. Apart from the built-in playback, it keeps its own frame index, which
 * `nextFrame` advances cyclically and then notifies the listener. `getDrawable` and
 * `getFrameDuration` read the frame at that index.
 */
package com.norravex.kits.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Gif帧动画
 */
public class AnimatedGifDrawable extends AnimationDrawable {
    
    /**
     * Called after every `nextFrame`, e.g. so a view holding this drawable can redraw.
     */
    public interface UpdateListener {
        void update();
    }

    /**
     * 当前索引
     */
    private int mCurrentIndex = 0;
    
    /**
     * 监听器
     */
    private UpdateListener mListener;

    /**
     * 构造方法
     * @param is 输入
     */
    public AnimatedGifDrawable(InputStream is, UpdateListener listener) {
        this.mListener = listener;

        GifDecoder decoder = new GifDecoder();
        decoder.read(is);
        
        //Construct an AnimationDrawable from the decoded frames.
        for (int i= 0; i< decoder.getFrameCount(); i++) {
            Bitmap bitmap = decoder.getFrame(i);
            BitmapDrawable drawableFrame = new BitmapDrawable(bitmap);
            // Each frame is given its bitmap's own size.
            drawableFrame.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            addFrame(drawableFrame, decoder.getDelay(i));
            
            if (i == 0) {
                // Only the first frame sets the size of the whole drawable.
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /**
     * 返回帧
     * @return 帧
     */
    public Drawable getDrawable() {
        return getFrame(mCurrentIndex);
    }

    /**
     * 返回持续时间
     * @return 时间
     */
    public int getFrameDuration() {
        return getDuration(mCurrentIndex);
    }

    /**
     * 下一帧
     */
    public void nextFrame() {
        // Wraps to the start, e.g. with 3 frames index 2 becomes 0; with no frames the modulo by
        // zero throws `ArithmeticException`.
        mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();

        // The listener may be null, in which case the index still advances.
        if (mListener != null) {
            mListener.update();
        }
    }
}
