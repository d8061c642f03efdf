/*
 * Keeps a single selection among RadioButtons at any depth. addView walks each added subtree,
 * gives id-less buttons a generated id, adopts a pre-checked button as current and installs one
 * shared tracker. When a tracked button becomes checked, the tracker unchecks the previous one
 * under a guard flag, then records the new id and notifies the group listener. Tracking happens at
 * addView time, covering the buttons the added subtree holds then.
 */
package com.norravex.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的单选组：和 RadioGroup 一样同一时间只有一个 RadioButton 被选中，
 * 但 RadioButton 可以包在子布局里（不必是直接子 View），方便给每个选项加图标、说明等。
 * <p>
 * 组里的 RadioButton 会被设置内部的 OnCheckedChangeListener，请通过 {@link #setOnCheckedChangeListener} 监听选中变化。
 */
public class NestRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * 取消其他按钮选中时会再次触发按钮的回调，用它避免重复处理
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * One tracker instance shared by every tracked button.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CheckedStateTracker();

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 加入的可能是包着 RadioButton 的布局，里面的按钮都纳入本组管理
        trackRadioButtons(child);
        // Scanning runs before attaching. The previously checked button is already attached, so
        // findViewById can still reach it.
        super.addView(child, index, params);
    }

    private void trackRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Ids are required because both the checked state and the lookups work by id.
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                // 布局里默认选中的按钮成为当前选中项，之前选中的取消
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    // Example: A is added checked, then B is added also checked; A is unchecked
                    // here and B becomes current.
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                // Adopting a pre-checked button sets the id directly, so the group listener is not
                // called.
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // Searches the whole subtree, so nested buttons are found; if the id no longer names a
        // RadioButton, nothing happens.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    private void setCheckedId(@IdRes int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Set while this class unchecks a button itself, so that change does not re-enter this
            // logic.
            if (mProtectFromCheckedChange) {
                return;
            }
            // Clearing a selection is not reported to the group listener; only new selections are.
            if (!isChecked) {
                // 当前选中的按钮被取消时，组里不再有选中项
                if (buttonView.getId() == mCheckedId) {
                    mCheckedId = View.NO_ID;
                }
                return;
            }
            mProtectFromCheckedChange = true;
            // Example: B is checked while A is current. A is unchecked silently, then mCheckedId
            // becomes B's id and the listener receives it.
            if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            setCheckedId(buttonView.getId());
        }
    }

    /**
     * 选中项变化的回调
     */
    public interface OnCheckedChangeListener {
        /**
         * @param group     发生变化的组
         * @param checkedId 新选中的 RadioButton 的 id
         */
        void onCheckedChanged(NestRadioGroup group, @IdRes int checkedId);
    }
}
