/*
 * Renders a fixed row of five home shortcuts, each opening a different route. The bound
 * HomeFunction item carries no data, so onBindViewHolder has nothing to do; all behaviour lives in
 * the ViewHolder, whose single click handler chooses a route from the tapped view's id and then
 * navigates.
 */
package com.briverix.family.business.home.mutitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFunctionViewBinder extends ItemViewBinder<HomeFunctionViewBinder.HomeFunction, HomeFunctionViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeFunction function) {

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.app2_item_home_function, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both purchase shortcuts lead to the same hospital-selection route, differing only by the
         * isFamily=true extra on the home-buy one.
         */
        @OnClick({R.id.ll_casem_buy, R.id.ll_home_buy, R.id.ll_ask_med, R.id.ll_free_ask, R.id.ll_useful})
        public void onViewClicked(View view) {
            Postcard postcard;
            switch (view.getId()) {
                case R.id.ll_casem_buy:
                    postcard = ARouter.getInstance().build("/user/home/select_hospital");
                    break;
                case R.id.ll_home_buy:
                    postcard = ARouter.getInstance().build("/user/home/select_hospital").withBoolean("isFamily", true);
                    break;
                case R.id.ll_ask_med:
                    postcard = ARouter.getInstance().build("/user/service/ask_med");
                    break;
                case R.id.ll_free_ask:
                    postcard = ARouter.getInstance().build("/user/home/fast_inquiry");
                    break;
                case R.id.ll_useful:
                    // greenChannel() skips ARouter interceptors for this route only.
                    postcard = ARouter.getInstance().build("/user/home/useful").greenChannel();
                    break;
                default:
                    // Unknown ids return early, so postcard is always assigned when navigation()
                    // is reached.
                    return;
            }
            postcard.navigation();
        }
    }

    /**
     * Empty marker type; its class only selects this binder for the item in the multi-type list.
     */
    public static class HomeFunction {
    }
}
