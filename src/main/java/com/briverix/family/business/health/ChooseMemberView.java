/*
 * Pop-up that lists the members from MemberConfig and lets the user pick one. Tapping a row stores
 * that member through MemberConfig.setCurrentBean and closes the pop-up, so other code sees the
 * choice through MemberConfig. Tapping the background closes the pop-up. The member-manage entry
 * opens the family members screen and then closes it.
 */
package com.briverix.family.business.health;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.common.MemberConfig;
import com.norravex.entity.MemberBean;

import io.reactivex.functions.Consumer;

public class ChooseMemberView extends PopupWindow {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;


    Consumer<MemberBean> callBack;

    public ChooseMemberView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with no parent, so the view's layout params are set by hand just below.
        View popupView = LayoutInflater.from(context).inflate(R.layout.view_choose_member, null);
        // Binding must come before the recyclerView calls below, which would otherwise hit a null
        // field.
        ButterKnife.bind(this, popupView);
        popupView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(popupView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // Being outside touchable and focusable lets a tap outside the pop-up or the back key
        // dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popup_style);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows the member's name. Its click handler captures that row's bean, so the
        // member stored is the one that was tapped.
        BaseListAdapter<MemberBean> listAdapter = new BaseListAdapter<MemberBean>(context, MemberConfig.getAllMemberList(), R.layout.item_simple_textview) {
            @Override
            public void convert(ViewHolder holder, int position, MemberBean bean) {
                holder.setText(R.id.tv_name, bean.getName());
                holder.itemView.setOnClickListener(v -> {
                    MemberConfig.setCurrentBean(bean);
                    dismiss();
                });
            }
        };
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick({R.id.view_bg, R.id.tv_member_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_member_manage:
                ARouter.getInstance().build("/user/health/family_members").navigation();
                // falls through: the popup is closed after opening member management
            case R.id.view_bg:
                dismiss();
                break;
        }
    }
}
