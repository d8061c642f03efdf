// Part of the stand-in for the Matisse image picker, which no registry here serves: com.zhihu.matisse.SelectionCreator.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * Stand-in for Matisse's SelectionCreator (see Matisse): the picker's options, set in a chain, and
 * forResult(...) that starts the picker, com.zhihu.matisse.ui.MatisseActivity, with them.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mCountable;
    private int mMaxSelectable = 1;
    private int mOrientation;
    private float mThumbnailScale = 0.5f;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private GlideEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /** 是否在选中的图片上显示序号 */
    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    /** 最多可选的张数 */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** 选择页的屏幕方向，ActivityInfo.SCREEN_ORIENTATION_* */
    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /** 缩略图相对格子大小的比例 */
    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    /** 是否提供拍照入口 */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    /**
     * The engine is only stored: forResult never passes it on, and this stub's picker shows no
     * thumbnails, while the real picker loads them with it.
     */
    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /**
     * 打开选择页，结果以 requestCode 回到 from(...) 传入的 activity 或 fragment
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, Matisse.mimeTypeNames(mMimeTypes));
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, mOrientation);
        // MatisseActivity in this stub reads only the mime types, the maximum count and the
        // orientation, so countable, thumbnail scale, capture and its authority change nothing.
        intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, mCountable);
        intent.putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, mThumbnailScale);
        intent.putExtra(MatisseActivity.EXTRA_CAPTURE, mCapture);
        if (mCaptureStrategy != null) {
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE_AUTHORITY, mCaptureStrategy.authority);
        }
        if (mMatisse.getFragment() != null) {
            mMatisse.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
