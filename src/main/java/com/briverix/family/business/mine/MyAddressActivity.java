/*
 * Shows a list screen, reachable at the router path "/user/mine/my_address", with a vertical
 * RecyclerView of AddressBean rows and a tap target for adding an address.
 */
package com.briverix.family.business.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.AddressBean;

/**
 * 我的收货地址页面
 */
@Deprecated
@Route(path = "/user/mine/my_address")
public class MyAddressActivity extends BaseTitlebarActivity {

    /**
     * Filled in by ButterKnife.bind, so it is null until onCreate has bound the views.
     */
    @BindView(R.id.recycler_view_address)
    RecyclerView recyclerViewAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_my_address);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);

        // A RecyclerView lays out no rows without a layout manager, so this is set before the
        // adapter.
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewAddress.setAdapter(new BaseListAdapter<AddressBean>(mContext, R.layout.app2_item_my_address) {
            @Override
            public void convert(ViewHolder holder, int position, AddressBean addressBean) {
            }
        });


    }

    /**
     * Reached through the debounced click listener that the view binding attaches to this view.
     */
    @OnClick(R.id.fl_add_address)
    public void onViewClicked() {
        // 添加地址
    }
}
