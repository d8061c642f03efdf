package com.briverix.family.business.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.share.WeiXinHelp;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.business.health.device.dialog.TestReportShareDialog;
import com.norravex.common.CustomerServuceConfig;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.TaskInfo;
import com.norravex.glide.GlideUtils;
import com.norravex.net.CommonApiHelper;
import com.norravex.widget.CircleImageView;
import com.norravex.widget.floatlayout.FloatGuideHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class UserMineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_helper)
    TextView tvHelper;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_unread_number)
    TextView tvUnreadCount;
    @BindView(R.id.tv_apply_count)
    TextView tvApplyCount;
    @BindView(R.id.prescription_red_point)
    ImageView mRedPoint;

    @Override
    protected int getViewLayout() {
        return R.layout.app2_fragment_mine;
    }

    @Override
    protected void injectFragment(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Needed so onUserEventChanged receives UserInfoEvent posts.
     */
    @Override
    protected boolean needRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateView() {
        bindInfo2view();
    }

    private void bindInfo2view() {
        // Logged-out state: the name is hidden and a default head is shown. The early return also
        // skips the unread-count query.
        if (!UserInfoConfig.isLogin()) {
            tvName.setVisibility(View.GONE);
            ivHead.setImageResource(R.mipmap.icon_mine_head_default);
            tvUserInfo.setText("去登录");
            return;
        }
        // The help entry appears only when the user has a non-empty help URL, which is the URL the
        // tv_helper click passes on.
        tvHelper.setVisibility(TextUtils.isEmpty(UserInfoConfig.getUserInfo().getHelpUrl()) ? View.GONE : View.VISIBLE);
        tvName.setVisibility(View.VISIBLE);
        GlideUtils.setUserHomeHeadImage(ivHead, UserInfoConfig.getUserInfo().getHeadImageUrl());
        // An empty nickname shows a placeholder text instead.
        tvName.setText(TextUtils.isEmpty(UserInfoConfig.getUserInfo().nickName) ? "暂未设置昵称" : UserInfoConfig.getUserInfo().nickName);
        tvUserInfo.setText("个人资料");
        // The unread total covers private and system conversations only.
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // A count of zero hides the badge, but the text is still updated.
                tvUnreadCount.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
                tvUnreadCount.setText(String.valueOf(integer));
            }

            // On error the badge keeps its previous state.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        },Conversation.ConversationType.PRIVATE,Conversation.ConversationType.SYSTEM);
    }

    // Shows the red point unless there is task info without a pending payment
    private void getTaskInfo() {
        // On failure the error is only printed, and the red point stays as it was.
        CommonApiHelper.getTaskInfo().subscribe(new Consumer<TaskInfo>() {
            @Override
            public void accept(TaskInfo taskInfo) throws Exception {
                mRedPoint.setVisibility(taskInfo != null && !taskInfo.hasPendingPayment() ? View.GONE : View.VISIBLE);
            }
        }, throwable -> throwable.printStackTrace());
    }

    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEventChanged(UserInfoEvent event) {
        switch (event) {
            case MSG_COUNT_CHANGED:
                // A missing count is ignored here, so the badge keeps its last value.
                if (event.getData() == null) return;
                int count = (int) event.getData();
                tvUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvUnreadCount.setText(String.valueOf(count));
                break;
            case APPLY_COUNT:
                count = (int) event.getData();
                tvApplyCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvApplyCount.setText(String.valueOf(count));
                break;
            // Login and logout both rebuild the header, since bindInfo2view handles either state.
            case LOGIN:
            case LOGOUT:
                bindInfo2view();
                break;
            // The red point is refreshed only when this event arrives. The view setup does not
            // call getTaskInfo.
            case PRESCRIPTION_UPDATE:
                getTaskInfo();
                break;
            default:
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final List<FloatGuideHelper.Guide> list = new ArrayList<>();
        final View v = view.findViewById(R.id.family_members_wrapper);
        // Posting waits until the wrapper has been laid out, so the guide can be anchored below it
        // at its real position.
        v.post(() -> {
            list.add(new FloatGuideHelper.Guide(R.layout.view_guide_add_family_member, R.id.iv_ok, v, Gravity.BOTTOM));
            // The "UserMineFragment" string is passed as the guide's key.
            FloatGuideHelper.showGuideView(list, activity, "UserMineFragment");
        });
    }

    @OnClick({R.id.iv_qrcode, R.id.rl_info, R.id.tv_helper, R.id.tv_order, R.id.tv_pprescription, R.id.tv_family_members, R.id.tv_focus_doctor, R.id.tv_invite, R.id.tv_shipping_address, R.id.tv_setting, R.id.tv_customer_service, R.id.iv_message})
    public void onViewClicked(View view) {
        // Stays null for actions that do not navigate, so the final check skips navigation for
        // them.
        Postcard postcard = null;
        switch (view.getId()) {
            case R.id.iv_message:
                postcard = ARouter.getInstance().build("/user/home/message");
                break;
            case R.id.iv_qrcode:
                postcard = ARouter.getInstance().build("/user/family/bind_friend");
                break;
            case R.id.rl_info:
                postcard = ARouter.getInstance().build(UserInfoConfig.isLogin() ? "/user/certify" : "/user/login");
                break;
            case R.id.tv_customer_service:
                // Customer service opens only for a logged-in user. Otherwise the click does
                // nothing.
                if (UserInfoConfig.isLogin()) {
                    CustomerServuceConfig.startChatActivity(getActivity());
                }
                return;
            case R.id.tv_family_members:
                postcard = ARouter.getInstance().build("/user/health/family_members");
                break;
            case R.id.tv_focus_doctor:
                // The same route that MyFocusDoctorActivity registers.
                postcard = ARouter.getInstance().build("/user/mine/focus_list");
                break;
            case R.id.tv_helper:
                postcard = ARouter.getInstance().build("/common/link")
                        .withString("title", "帮助与反馈")
                        .withString("url", UserInfoConfig.getUserInfo().getHelpUrl());
                break;
            case R.id.tv_invite:
                // The dialog's choice is turned into a boolean: index 1 gives true and anything
                // else gives false.
                TestReportShareDialog.showDialog(getContext(), index -> WeiXinHelp.shareApp(index == 1));
                return;
            case R.id.tv_order:
                postcard = ARouter.getInstance().build("/user/mine/follow_order");
                break;
            case R.id.tv_pprescription:
                postcard = ARouter.getInstance().build("/common/prescription_order");
                break;
            case R.id.tv_setting:
                postcard = ARouter.getInstance().build("/user/mine/setting");
                break;
            case R.id.tv_shipping_address:
                postcard = ARouter.getInstance().build("/user/mine/add_address");
                break;
            default:
        }
        if (postcard != null)
            postcard.navigation();
    }
}
