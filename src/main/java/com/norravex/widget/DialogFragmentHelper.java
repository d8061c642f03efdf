/*
 * A DialogFragment that inflates a layout whose id is carried in the arguments bundle, then passes
 * the inflated root to a listener for binding. The expected order is newInstance, then setListener
 * (which returns this for chaining), then show.
 */
package com.norravex.widget;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norravex.kits.utils.BundleHelper;
import com.norravex.kits.utils.viewhelper.ViewHelper;

/**
 * 通用的弹框：显示一个布局，视图创建后交给监听者去填充数据、设置点击事件
 * 例如 DialogFragmentHelper.newInstance(R.layout.xxx).setListener((helper, dialog) -> ...).show(fm, tag)
 */
public class DialogFragmentHelper extends DialogFragment {

    /**
     * Argument key for the layout id, written in newInstance and read in onCreateView.
     */
    private static final String LAYOUT_ID = "layoutId";

    /**
     * 布局的视图创建后回调，helper 包着弹框的根视图，dialog 用于关闭弹框
     */
    public interface OnViewCreatedListener {
        void onViewCreated(ViewHelper helper, DialogFragmentHelper dialog);
    }

    /**
     * Held only in this instance, not in the arguments or saved state.
     */
    private OnViewCreatedListener mListener;

    public static DialogFragmentHelper newInstance(@LayoutRes int layoutId) {
        DialogFragmentHelper fragment = new DialogFragmentHelper();
        fragment.setArguments(new BundleHelper()
                .putInt(LAYOUT_ID, layoutId)
                .getBundle());
        return fragment;
    }

    public DialogFragmentHelper setListener(OnViewCreatedListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title area, so only the supplied layout shows; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the arguments bundle that newInstance sets.
        return inflater.inflate(getArguments().getInt(LAYOUT_ID), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 监听者只保存在内存里，弹框被系统重建后没有监听者，这时只显示布局本身
        if (mListener != null) {
            // A fresh ViewHelper wraps the root each time the view is created.
            mListener.onViewCreated(new ViewHelper(view), this);
        }
    }
}
