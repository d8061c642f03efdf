/*
 * Hosts a RongIM conversation screen opened from a URI whose last path segment names the
 * conversation type and whose query carries title, targetId and isCustomer. onCreate reads that
 * URI and asks the server for the peer's name and portrait, which retitle the bar and refresh the
 * RongIM user cache. For chats that are not customer chats and not SYSTEM ones, it shows a
 * draggable contact button and the current order banner, loading the order record when the intent
 * did not carry one. The contact button offers a dial action or an SMS send, both keyed on
 * mTargetId; the SMS one needs followUpBean to be loaded. enterFragment then adds a ChatFragment
 * whose URI and arguments are rebuilt from the same type and target.
 */
package com.briverix.family.business.rongyun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.dialog.ChartDialog;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.common.MemberConfig;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.MemberBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.BundleHelper;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.DialogFragmentHelper;
import com.norravex.widget.DragView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ChatActivity extends BaseTitlebarActivity {
    @BindView(R.id.connect)
    DragView connect;
    /**
     * Order record shown in the banner and needed by the SMS action; it comes from the "followUp"
     * extra or, if that is absent, from getUserLastOrderRecords, and stays null until that returns
     * or if it fails.
     */
    FollowUpBean followUpBean;
    @BindView(R.id.tv_current_order)
    TextView tvCurrentOrder;
    /**
     * Peer id read from the URI's targetId query parameter; it feeds the profile lookup, the dial
     * and SMS requests, and the fragment's URI and arguments.
     */
    private String mTargetId;

    private void enterFragment(Conversation.ConversationType mConversationType,
                               String mTargetId) {
        ChatFragment fragment = new ChatFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon().appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

        Bundle bundle = new BundleHelper().putString("targetId", mTargetId)
                .putBoolean("hide", mConversationType.equals(Conversation.ConversationType.SYSTEM)).getBundle();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);

        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_chat);
        ButterKnife.bind(this);
        // Without data there is no conversation type or target, so the activity closes before
        // anything reads the URI.
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        // The last path segment is upper-cased to match the enum constant, e.g.
        // .../conversation/private gives PRIVATE; a segment matching no constant makes valueOf
        // throw IllegalArgumentException.
        Conversation.ConversationType mConversationType = Conversation.ConversationType
                .valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        if (getIntent().getData() != null) {
            mNavigationBar.setTitle(getIntent().getData().getQueryParameter("title"));

            mTargetId = getIntent().getData().getQueryParameter("targetId");
            // Any non-empty isCustomer value hides the contact button and skips order loading.
            String customer = getIntent().getData().getQueryParameter("isCustomer");
            // The button shows only when isCustomer is empty and the chat is not SYSTEM; the order
            // block below uses the same test.
            connect.setVisibility(TextUtils.isEmpty(customer) && !mConversationType.equals(Conversation.ConversationType.SYSTEM) ? View.VISIBLE : View.GONE);
            followUpBean = getIntent().getParcelableExtra("followUp");
            if (TextUtils.isEmpty(customer) && !mConversationType.equals(Conversation.ConversationType.SYSTEM)) {

                // With no record in the intent, the target's latest order is fetched behind a
                // progress dialog; on failure the dialog closes and the error message is toasted,
                // leaving followUpBean null.
                if (null == followUpBean) {
                    ProgressDialogUtil.showProgressDialog(this);
                    HomeApiHelper.INSTANCE.getUserLastOrderRecords(mTargetId).subscribe((followUpBean) -> {
                        ProgressDialogUtil.closeProgressDialog();
                        this.followUpBean = followUpBean;
                        setOderData();
                    }, (e) -> {
                        ProgressDialogUtil.closeProgressDialog();
                        e.printStackTrace();
                        ToastUtil.showMessage(e.getMessage());
                    });
                } else {
                    setOderData();
                }
            }
        }
        // Runs for every conversation type: a successful reply with a JSON body replaces the title
        // with userName and pushes name and portrait into the RongIM user cache, mapping a null
        // portrait to a null Uri.
        Handler_Http.enqueue(NetAdapter.SYSTEM.getUserFromRY(mTargetId), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    JSONObject data = JSON.parseObject(httpResponse.getData());
                    if (data != null) {
                        mNavigationBar.setTitle(data.getString("userName"));
                        String portrait = data.getString("userPortrait");
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mTargetId, data.getString("userName"), portrait == null ? null : Uri.parse(portrait)));

                    }
                }
            }
        });

        connect.setOnDragViewClickListener(() -> {
            // Position 0 dials and position 1 sends an SMS; any other position does nothing.
            ChartDialog.show(this, (position) -> {
                switch (position) {
                    case 0://打电话

                        ProgressDialogUtil.showProgressDialog(this);
                        // The server binds a number for the target and returns it in remark; it
                        // becomes a tel: URI for the dialer, so the user still has to press call.
                        // A failed reply toasts its info.
                        Handler_Http.enqueue(NetAdapter.SYSTEM.bindNumber(mTargetId), new ResponseCallback() {
                            @Override
                            public void onResponse(HttpResponse httpResponse) {
                                super.onResponse(httpResponse);
                                ProgressDialogUtil.closeProgressDialog();
                                if (httpResponse.isSuccess()) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + httpResponse.remark));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showMessage(httpResponse.getInfo());
                                }
                            }
                        });
                        break;
                    case 1://发信息
                        // The SMS request needs the order id, so without a loaded followUpBean
                        // this choice is ignored.
                        if (followUpBean == null) {
                            break;
                        }
                        ProgressDialogUtil.showProgressDialog(this);
                        Handler_Http.enqueue(NetAdapter.SYSTEM.sendSMS(mTargetId, followUpBean.getId()), new ResponseCallback() {
                            @Override
                            public void onResponse(HttpResponse httpResponse) {
                                super.onResponse(httpResponse);
                                ProgressDialogUtil.closeProgressDialog();
                                ToastUtil.showMessage(httpResponse.isSuccess()?"发送成功":httpResponse.message);
                            }
                        });
                        break;
                }
            });


        });

        enterFragment(mConversationType, mTargetId);
    }

    /**
     * A new intent delivered to this reused activity is started as a fresh activity and this one
     * finishes, so onCreate parses the new URI instead of keeping the old target.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Requires followUpBean to be non-null. It shows the order banner with the record's remark;
     * only when the disease id equals "22" does the title bar also show the order's member name,
     * with a right button that opens a picker over MemberConfig.getAllMemberList().
     */
    private void setOderData() {
        tvCurrentOrder.setVisibility(View.VISIBLE);
        tvCurrentOrder.setText("当前订单：" + followUpBean.getRemark());

        if ("22".equals(followUpBean.getDiseaseId())) {
            tvCurrentOrder.setText("当前订单：" + followUpBean.getRemark());
            mNavigationBar.setRightText(followUpBean.getMember().getName());
            mNavigationBar.setRightButtonOnClickListener(view -> {
                DialogFragmentHelper.newInstance(R.layout.view_recycleview2).setListener(
                        (helper, dialogFragmentHelper) -> {
                            RecyclerView recyclerView = helper.getView(R.id.recyclerview);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                            recyclerView.setAdapter(new BaseListAdapter<MemberBean>(mContext, MemberConfig.getAllMemberList(), R.layout.item_simple_textview) {
                                @Override
                                public void convert(ViewHolder holder, int position, MemberBean data) {
                                    holder.setText(R.id.tv_name, data.getName());
                                    holder.itemView.setOnClickListener(v -> {
                                        dialogFragmentHelper.dismiss();

                                        ProgressDialogUtil.showProgressDialog(getActivity());
                                        // The server is updated first, and the local bean and
                                        // right text change only on success, so a failure leaves
                                        // both as they were.
                                        HomeApiHelper.INSTANCE.setOrderCurrentMember(followUpBean.getId(), String.valueOf(data.getId())).subscribe((s) -> {
                                            ToastUtil.showMessage(getActivity(), "咨询对象修改成功，请提醒医生咨询对象已修改");
                                            followUpBean.setMember(data);
                                            mNavigationBar.setRightText(followUpBean.getMember().getName());
                                            ProgressDialogUtil.closeProgressDialog();
                                        }, (o) -> {
                                            ProgressDialogUtil.closeProgressDialog();
                                            o.printStackTrace();
                                            ToastUtil.showMessage(o.getMessage());
                                        });
                                    });
                                }
                            });
                        }
                ).show(getSupportFragmentManager(), "choose");
            });
        }
    }
}
