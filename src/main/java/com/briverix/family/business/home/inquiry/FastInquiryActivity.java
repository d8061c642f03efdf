/*
 * Lets a user pick a family member as patient, optionally describe symptoms and attach a check
 * report, then runs one of three flows chosen by fromType. The flows are posting a fast inquiry,
 * returning the chosen member to the caller, or booking a chosen doctor either free or through the
 * payment screen. onCreate reads the intent extras and sets up the title bar, whose right button
 * calls submit. submit validates, uploads any attached report first, then calls doSave, which
 * branches on fromType. The picker dialog writes mMemberBean and keeps mAdapter, which the
 * event-bus handler refreshes.
 */
package com.briverix.family.business.home.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.health.FamilyDialog;
import com.briverix.family.business.home.buy.PayVerifyActivity;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.MemberConfig;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.MemberBean;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.VideoBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.DialogFragmentHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

@Route(path = "/user/home/fast_inquiry")
public class FastInquiryActivity extends BaseTitlebarActivity {

    /**
     * Defaults to the fast-inquiry flow; ARouter's inject in onCreate overwrites it only when the
     * intent carries a "fromType" extra.
     */
    @Autowired
    int fromType = FastInquiryConst.FROM_FAST;
    @BindView(R.id.tv_inquiry_man)
    TextView tvInquiryMan;
    @BindView(R.id.tv_paper_tips)
    TextView tvPaperTips;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.fl_inquiry_man)
    FrameLayout flInquiryMan;
    @BindView(R.id.ll_desc)
    LinearLayout descContainer;

    /**
     * Report image paths and report data returned from the check-item screen; both must be set for
     * submit to upload before saving.
     */
    String mUrls;
    VideoBean mVideoBean;
    /**
     * The chosen patient, taken from the "member" extra or from the picker dialog; submit refuses
     * to go on while it is null.
     */
    MemberBean mMemberBean;

    private List<MemberBean> mMemberList;
    /**
     * Stays null until the picker dialog is shown and is replaced on each showing, so the
     * member-change handler refreshes only the latest list.
     */
    private BaseListAdapter<MemberBean> mAdapter;
    private String totalMoney;

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 is the upload-row navigation; the report is held until submit, and the
        // tips text changes to show that a report is attached.
        if (resultCode == RESULT_OK && requestCode == 110) {
            mVideoBean = data.getParcelableExtra("report");
            mUrls = data.getStringExtra("images");
            tvPaperTips.setText("已添加");
        } else if (resultCode == RESULT_OK && requestCode == 10) {
            //通过跳转到添加成员页面回来，刷新数据
            MemberConfig.getMembers();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fast_inquiry);

        // Binding and inject must both precede the switch, which hides descContainer and reads
        // fromType.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        mMemberList = MemberConfig.getAllMemberList();
        totalMoney = getIntent().getStringExtra("totalMoney");
        mMemberBean = getIntent().getParcelableExtra("member");

        // Buy-service hides the description block and falls through to buy-single, so both show
        // the finish label and the choose-patient title; fast inquiry changes only the right
        // button text.
        switch (fromType) {
            case FastInquiryConst.FROM_FAST:
                mNavigationBar.setRightText("提交");
                break;
            case FastInquiryConst.FROM_BUY_SERVICE:
                descContainer.setVisibility(View.GONE);
            case FastInquiryConst.FROM_BUY_SINGLE:
                mNavigationBar.setRightText("完成");
                mNavigationBar.setTitle("选择就诊人");
                break;
        }

        if (mMemberBean != null) {
            tvInquiryMan.setText(mMemberBean.getName());
        }

        // The title bar's right button is the only caller of submit.
        mNavigationBar.setRightButtonOnClickListener((view) -> submit());
    }

    private void submit() {
        if (mMemberBean == null) {
            ToastUtil.showMessage("请选择问诊人");
            return;
        }

        // A description is required only where the description block is visible; in the
        // buy-service flow the block is hidden and blank text passes.
        if ((fromType == FastInquiryConst.FROM_BUY_SINGLE || fromType == FastInquiryConst.FROM_FAST) && CustomTextUtils.isBlank(etDesc)) {
            etDesc.requestFocus();
            showToast(R.string.fast_inquiry_synopsis_empty);
            return;
        }
        // With a report attached, saving waits until the upload succeeds; uploadReport clears both
        // fields before calling doSave, so a later submit does not upload twice.
        if (mVideoBean != null && mUrls != null) {
            uploadReport(mUrls, mVideoBean);
        } else {
            doSave();
        }
    }

    private void doSave() {
        if (fromType == FastInquiryConst.FROM_BUY_SERVICE) {
            //服务选择就诊人
            Intent intent = new Intent();
            intent.putExtra("member", mMemberBean);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        if (fromType == FastInquiryConst.FROM_FAST) {
            //极速问诊
            ProgressDialogUtil.showProgressDialog(this);
            // The progress dialog closes in the callback on both success and failure; only success
            // finishes the screen.
            Handler_Http.enqueue(NetAdapter.DATA.fastInquiry(etDesc.getText().toString(), mMemberBean.getId() + ""), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    ProgressDialogUtil.closeProgressDialog();
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("提交成功");
                        finish();
                    } else {
                        showToast(response.getInfo());
                    }
                }
            });


        } else if (fromType == FastInquiryConst.FROM_BUY_SINGLE) {
            //指定医生的时候
            mMemberBean.setDiseaseDesc(etDesc.getText().toString());

            // count defaults to 1 when the launcher passed none, and the description is stored on
            // the member object so it travels with it into pay.
            int count = getIntent().getIntExtra("count", 1);
            DoctorEntity doctorEntity = getIntent().getParcelableExtra("doctor");
            pay(getIntent().getParcelableExtra("data"), count, doctorEntity);
        }
    }

    private void pay(ServiceEntity data, int count, DoctorEntity entity) {
        // Price is parsed as a decimal string, so "0" and "0.00" both take the free booking
        // branch; any other value opens the payment screen.
        if (Double.parseDouble(data.getPrice()) == 0) {
            //0元预约
            ProgressDialogUtil.showProgressDialog(getActivity());
            // On success the free booking navigates to the home route with position 2 without
            // finishing this screen; on failure the server message is shown.
            Handler_Http.enqueue(NetAdapter.PAY.payFreeForZero(mMemberBean, entity.getId(), data.getServiceType(), count), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        ARouter.getInstance()
                                .build("/user/home")
                                .withInt("position", 2)
                                .navigation();
                    }else {
                        showToast(response.getInfo());
                    }
                    ProgressDialogUtil.closeProgressDialog();
                }
            });
        } else {
            //跳转到付款页面
            Intent it = new Intent(getActivity(), PayVerifyActivity.class);
            // The payment screen gets the service type under "position", plus the doctor, count,
            // member carrying the description, and the total money from this screen's own intent.
            it.putExtra("position", data.getServiceType());
            it.putExtra("totalMoney", totalMoney);
            it.putExtra("bean", entity);
            it.putExtra("count", count);
            it.putExtra("member", mMemberBean);
            startActivity(it);
        }
    }

    @OnClick({R.id.fl_inquiry_man, R.id.fl_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_inquiry_man://选择问诊人
                showChooseInquiryMan();
                break;
            case R.id.fl_upload:
                //上传报告
                if (mMemberBean == null) {
                    ToastUtil.showMessage("请先选择问诊人");
                    return;
                }
                ARouter.getInstance().build("/common/health/add_check_item")
                        .withBoolean("isDataUpload", false)
                        .withParcelable("member", mMemberBean)
                        .navigation(this, 110);
                break;
        }
    }

    private void showChooseInquiryMan() {

        // Builds the dialog content on every showing: a member list whose row tap sets mMemberBean
        // and closes the dialog, and an add button offering two ways to add a member.
        DialogFragmentHelper.newInstance(R.layout.view_recycleview).setListener((helper, dialogHelper) -> {
            RecyclerView recyclerView = helper.getView(R.id.recyclerview);
            TextView addPerson = helper.getView(R.id.add_person);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new BaseListAdapter<MemberBean>(mContext, mMemberList, R.layout.item_simple_textview) {
                @Override public void convert(ViewHolder holder, int position, MemberBean item) {
                    final String name = item.getName();
                    String memberPhone = item.getMemberNumber();
                    MemberBean memberBean = UserInfoConfig.getUserInfo().getMemberDto();
                    // A member is marked as the user themself when its member number contains the
                    // logged-in member's phone.
                    if (memberPhone != null && memberBean != null && memberPhone.contains(memberBean.getPhone())) {
                        holder.setText(R.id.tv_name, name + "(本人)");
                    } else {
                        holder.setText(R.id.tv_name, name);
                    }
                    holder.itemView.setOnClickListener((view) -> {
                        FastInquiryActivity.this.mMemberBean = item;
                        tvInquiryMan.setText(name);
                        dialogHelper.dismiss();
                    });
                }
            };
            recyclerView.setAdapter(mAdapter);
            addPerson.setOnClickListener(v -> {
                // One choice opens the bind-friend screen without awaiting a result; the other
                // opens a blank member form whose result arrives with request code 10.
                FamilyDialog.show(getActivity(), new FamilyDialog.OnSelectedListener() {
                    @Override public void reg() {
                        ARouter.getInstance().build("/user/family/bind_friend").navigation();
                    }

                    @Override public void unReg() {
                        ARouter.getInstance().build("/common/health/member_info")
                                .withBoolean("isAdd", true)
                                .withParcelable("member", new MemberBean())
                                .navigation(FastInquiryActivity.this, 10);
                    }
                });
            });
        }).show(getSupportFragmentManager(), "choose");
    }

    private void uploadReport(String filePath, VideoBean videoBean) {
        //从问诊界面跳转过来，直接上报相关检测资料
        Handler_Http.enqueue(HealthHealthNetAdapter.DATA.saveVideo(mMemberBean.getId() + "", videoBean, filePath), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    mVideoBean = null;
                    mUrls = null;
                    doSave();
                } else {
                    showToast(response.getInfo());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateMemberList(UserInfoEvent event) {
        // Only MEMBER_CHANGED is handled; the list is replaced from MemberConfig and redrawn only
        // if the picker dialog has been shown at least once.
        switch (event) {
            case MEMBER_CHANGED://通知数据更新
                if (mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.add(MemberConfig.getAllMemberList());
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
