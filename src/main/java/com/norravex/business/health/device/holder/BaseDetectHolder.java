/*
 * Base for detection view holders. The constructor takes the host Activity from the view's context
 * and binds the subclass's annotated views. Subclasses supply data loading, display and
 * visibility. Clicks show a placeholder toast by default.
 */
package com.norravex.business.health.device.holder;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

import com.norravex.kits.utils.ToastUtil;

public abstract class BaseDetectHolder<T> {
    protected Activity activity;

    public BaseDetectHolder(View view){
        activity = (Activity) view.getContext();
        ButterKnife.bind(this,view);
    }

    public abstract void getData();

    public abstract void setData(T data);

    public abstract void setVisibility(boolean isVisibility);

    public void onClick(){
        ToastUtil.showMessage("正在努力建设中");
    }
}
