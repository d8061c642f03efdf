/*
 * Shows the family member list and a badge with the number of pending applications. onCreate fills
 * the list at once from MemberConfig.getAllMemberList(), shows a progress dialog and calls
 * MemberConfig.getMembers(). The @Subscribe handler onMemberChanged refills the list whenever a
 * MEMBER_CHANGED event arrives. onResume asks the server for the application count each time the
 * screen comes back to the front. onViewClicked sends the add and application entries to other
 * screens through ARouter.
 */
package com.briverix.family.business.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.R;
import com.briverix.family.business.health.FamilyDialog;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.MemberConfig;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.MemberBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;

import de.greenrobot.event.Subscribe;

import okhttp3.Request;

/**
 * 功能: 家庭成员
 */
@Route(path = "/user/health/family_members")
public class FamilyMembersAcitivty extends BaseTitlebarActivity {

    @BindView(R.id.tv_unread_number)
    TextView tvUnreadNumber;
    @BindView(R.id.fl_members_apply)
    FrameLayout flMembersApply;
    @BindView(R.id.recycler_view_members)
    RecyclerView recyclerViewMembers;

    /**
     * Returns true so the screen opts in to event bus registration, which onMemberChanged needs in
     * order to receive member updates.
     */
    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_my_family);
        ButterKnife.bind(this);

        recyclerViewMembers.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows a member's name. A tap opens the member info list screen with that member
        // as a parcelable extra, and a long press starts the delete confirmation.
        recyclerViewMembers.setAdapter(new BaseListAdapter<MemberBean>(mContext, R.layout.item_simple_textview) {
            @Override
            public void convert(ViewHolder holder, int position, final MemberBean item) {
                holder.setText(R.id.tv_name, item.getName())
                        .setOnClickListener(R.id.tv_name, view -> {
                            ARouter.getInstance().build("/common/health/member_info_list").withParcelable("member", item).navigation();
                        }).setOnLongClickListener(R.id.tv_name, v -> {
                    tryDeleteMember(item);
                    // Returning false reports the long press as not consumed.
                    return false;
                });
            }
        });
        ((BaseListAdapter) recyclerViewMembers.getAdapter()).replace(MemberConfig.getAllMemberList());
        ProgressDialogUtil.showProgressDialog(getActivity());
        // The refreshed list is not used here directly; the rows are redrawn only when
        // onMemberChanged sees MEMBER_CHANGED.
        MemberConfig.getMembers();
    }

    /**
     * Asks the user to confirm, with the member's name in the prompt. Only on confirmation does it
     * show a progress dialog and call HealthHealthNetAdapter.deleteMembers. The list itself is not
     * touched here and changes only through onMemberChanged.
     */
    final void tryDeleteMember(MemberBean member) {
        DialogUtil.showChooseDialog(getActivity(), getString(R.string.delete_member_info_tips, member.getName()), v -> {
            ProgressDialogUtil.showProgressDialog((Activity) mContext);
            HealthHealthNetAdapter.deleteMembers(member);
        });
    }

    @Subscribe
    public void onMemberChanged(UserInfoEvent userInfoEvent) {
        // Other UserInfoEvent values are ignored here, such as the APPLY_COUNT event this class
        // posts itself.
        if (userInfoEvent.equals(UserInfoEvent.MEMBER_CHANGED)) {//更新成员
            ((BaseListAdapter) recyclerViewMembers.getAdapter()).replace(MemberConfig.getAllMemberList());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed after returning from other screens such
        // as the apply list.
        getApplyAccount();
    }

    /**
     * Fetches the number of pending applications and then shows or hides the badge. If
     * NetAdapter.INVITE.getCount() returns null, no request is sent and the badge keeps its
     * current state.
     */
    private void getApplyAccount() {
        Request getCountRequest = NetAdapter.INVITE.getCount();
        if (getCountRequest != null) {
            Handler_Http.enqueue(getCountRequest, new ResponseCallback() {

                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);

                    if (response.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        // The count arrives as a string field and is parsed to an int. For
                        // example, {"count":"3"} gives 3, which is posted as APPLY_COUNT and shown
                        // as "3".
                        int count = Integer.parseInt(jsonObject.getString("count"));
                        if (count > 0) {
                            EventBusUtils.post(UserInfoEvent.APPLY_COUNT.setData(count));
                            tvUnreadNumber.setText(String.valueOf(count));
                            tvUnreadNumber.setVisibility(View.VISIBLE);
                        } else {
                            // A count of zero or below hides the badge; a failed response leaves
                            // it as it was.
                            tvUnreadNumber.setVisibility(View.GONE);
                        }

                    }
                }
            });

        }
    }

    @OnClick({R.id.fl_add, R.id.fl_members_apply})
    public void onViewClicked(View view) {
        // Both ids are bound to this one method, so the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.fl_add:
                // The dialog offers two routes: reg opens the friend binding screen, and unReg
                // opens the member info screen in add mode with an empty MemberBean.
                FamilyDialog.show(this, new FamilyDialog.OnSelectedListener() {
                    @Override
                    public void reg() {
                        ARouter.getInstance().build("/user/family/bind_friend").navigation();
                    }

                    @Override
                    public void unReg() {
                        ARouter.getInstance().build("/common/health/member_info").withBoolean("isAdd", true).withParcelable("member", new MemberBean()).navigation();
                    }
                });
                break;
            case R.id.fl_members_apply:
                ARouter.getInstance().build("/user/family/apply_list").navigation();
                break;
        }
    }
}
