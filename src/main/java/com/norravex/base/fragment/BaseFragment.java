/*
 * Abstract base for fragments that inflates its layout only once and hands back the same view
 * whenever the fragment's view is created again. Subclasses supply the layout resource, bind
 * widgets once in injectFragment, and put per-creation work in the no-argument onCreateView, which
 * runs every time the view is returned. EventBus registration follows onCreate and onDestroy when
 * needRegisterEventBus returns true, and the toast helpers route through ToastUtil.
 */
package com.norravex.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.kits.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Description：Fragment的基类
 */
public abstract class BaseFragment extends RxFragment {

    protected Activity activity;
    protected View mContentView;


    public View findViewById(int id) {
        // Searches only this fragment's own view, returning null before it is inflated.
        if (mContentView == null) {
            return null;
        }
        return mContentView.findViewById(id);
    }

    /** 加载布局 */
    protected abstract int getViewLayout();

    /** 布局加载完毕之后的工作 */
    protected abstract void injectFragment(View view);

    /** 是否需要注册EventBus */
    protected boolean needRegisterEventBus() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate is final, so subclasses opt into EventBus only by overriding
        // needRegisterEventBus; it must give the same answer at onDestroy, or register and
        // unregister will not pair up.
        if (needRegisterEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        if (mContentView == null) {
            onCreateView(inflater, container);
        }
        // A reused view may still sit in its previous container; detaching it first avoids the
        // exception Android raises when a view that already has a parent is added again.
        ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mContentView);
        }
        // Runs on every view creation, after the one-time inflation and binding.
        onCreateView();
        return mContentView;
    }

    private void onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(getViewLayout(), container, false);
        injectFragment(mContentView);
    }

    /** 在此进行widget与事件绑定、请求等逻辑操作 */
    protected void onCreateView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    /** 在UI线程中执行 */
    public void runOnUiThread(Runnable action) {
        // getActivity returns null once the fragment is detached, so this only works while
        // attached.
        getActivity().runOnUiThread(action);
    }

    public void showToast(int resId) {
        ToastUtil.showMessage(getContext(), getString(resId));
    }

    public void showToast(int resId, int duration) {
        ToastUtil.showMessage(getContext(), getString(resId), duration);
    }

    /** 统一使用一个对象显示Toast */
    public void showToast(CharSequence msg) {
        ToastUtil.showMessage(getContext(), msg.toString());
    }

    public void showToast(CharSequence msg, int duration) {
        ToastUtil.showMessage(getContext(), msg.toString(), duration);
    }


}
