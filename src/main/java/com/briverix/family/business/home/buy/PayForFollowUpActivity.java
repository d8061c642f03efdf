/*
 * Lets the user pay for a follow-up service for one member, either online or offline with a proof
 * image. onCreate binds the views, fills the studio, member and service fields from the Intent,
 * and shows the service name, price and patient summary. The outer radio group switches between
 * the payment-channel panel and the upload panel. The online path confirms the patient, posts an
 * order with the optional scanned invite code, and hands the response to Alipay or WeChat. The
 * offline path uploads the picked image, confirms the patient, then posts the image URL.
 */
package com.briverix.family.business.home.buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.R;
import com.briverix.family.alipay.AlipayUitl;
import com.briverix.family.http.NetAdapter;
import com.briverix.family.share.WeiXinHelp;
import com.bumptech.glide.request.RequestOptions;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.ForwardUtil;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UploadImageUtil;
import com.norravex.entity.MemberBean;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.StudioBean;
import com.norravex.entity.WeiXinBean;
import com.norravex.glide.GlideApp;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.NestRadioGroup;
import com.zhihu.matisse.Matisse;

import java.util.Collections;
import java.util.List;

@Route(path = "/user/home/pay")
public class PayForFollowUpActivity extends BaseTitlebarActivity {
    /**
     * Request code for the photo picker, matched in onActivityResult; the QR scanner uses 110 the
     * same way.
     */
    private final static int CHOOSE_PIC = 1212;
    /**
     * The three entity fields are set by ARouter's inject in onCreate and read by both payment
     * calls, so the Intent must carry them.
     */
    @Autowired(name = "studio")
    StudioBean studioBean;
    @Autowired(name = "member")
    MemberBean memberBean;
    @Autowired(name = "service")
    ServiceEntity serviceEntity;
    @BindView(R.id.tv_follow_name)
    TextView tvFollowName;
    @BindView(R.id.tv_follow_money)
    TextView tvFollowMoney;
    @BindView(R.id.tv_ask_user_name)
    TextView tvAskUserName;
    @BindView(R.id.online)
    RadioButton online;
    @BindView(R.id.online_layout)
    LinearLayout onlineLayout;
    @BindView(R.id.offline)
    RadioButton offline;
    @BindView(R.id.offline_layout)
    LinearLayout offlineLayout;
    @BindView(R.id.radio)
    NestRadioGroup radio;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.pay_type)
    LinearLayout payType;
    @BindView(R.id.upload)
    LinearLayout upload;
    /**
     * A checked id of R.id.alipay sends channel 1 and takes the Alipay path in onlinePay; any
     * other id sends 2 and takes the WeChat path.
     */
    @BindView(R.id.pay_type_radio)
    RadioGroup payTypeRadio;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    /**
     * The member's name, sex text and age joined by spaces, built in onCreate for the label and
     * the confirm dialog.
     */
    private String mWenzhenrenInfo;
    /**
     * Local path of the picked image; while it is empty, offline payment is refused.
     */
    private String imagePath;
    /**
     * Stays null unless a scan result carried a non-empty inviteCode parameter, and is sent as is
     * to saveForVideoFollow.
     */
    private String inviteCode;

    /**
     * The confirm button runs listener, while the other button finishes this activity instead of
     * continuing.
     */
    private void checkPatient(View.OnClickListener listener) {
        DialogUtil.showChooseDialog(this,
                "请确认问诊人：" + mWenzhenrenInfo,
                "确认", "返回修改", listener, v -> finish());
    }

    /**
     * Submits the offline order with the uploaded image URL; on success it shows a toast and opens
     * /user/home at position 2, otherwise it shows the server message.
     */
    private void offlinePay(String imageUrl) {
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(NetAdapter.NEW.payFollowZero(serviceEntity.getId(), ((int) memberBean.getId()), studioBean.getHospitalId() + "", studioBean.getDepartmentName(), studioBean.getDiseaseName(), studioBean.getName(), studioBean.getId(), serviceEntity.getBase_price(), 1, imageUrl, studioBean.getRemark(), studioBean.getDoctorDtos()), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    ToastUtil.showMessage("提交成功，请等待审核");
                    ARouter.getInstance().build("/user/home").withInt("position", 2).navigation();
                } else {
                    showToast(response.getInfo());
                }
                // Closing is posted to the main thread, so it happens there whichever thread runs
                // the callback.
                getActivity().runOnUiThread(() -> ProgressDialogUtil.closeProgressDialog());
            }
        });
    }

    private void onlinePay() {
        ProgressDialogUtil.showProgressDialog(this);
        // Sends the same fields as offlinePay, plus the invite code, and a channel value from
        // payTypeRadio where offlinePay sends the image URL.
        Handler_Http.enqueue(NetAdapter.NEW.saveForVideoFollow(inviteCode, serviceEntity.getId(), ((int) memberBean.getId()),
                studioBean.getHospitalId() + "", studioBean.getDepartmentName(), studioBean.getDiseaseName(), studioBean.getName()
                , studioBean.getId(), serviceEntity.getBase_price(), 1, payTypeRadio.getCheckedRadioButtonId() == R.id.alipay ? 1 : 2, studioBean.getRemark(), studioBean.getDoctorDtos())
                , new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        // The whole result is handled on the UI thread because it reads
                        // payTypeRadio and calls the payment helpers.
                        runOnUiThread(() -> {
                            if (response.isSuccess()) {
                                if (payTypeRadio.getCheckedRadioButtonId() == R.id.alipay) {
                                    // For Alipay the response data must be JSON with an
                                    // "orderInfo" string; for WeChat the whole model is read as a
                                    // WeiXinBean.
                                    JSONObject object = JSON.parseObject(response.getData());
                                    AlipayUitl.pay(getActivity(), object.getString("orderInfo"));
                                } else {
                                    WeiXinHelp.pay(response.getModel(WeiXinBean.class));
                                }
                            } else {
                                showToast(response.getInfo());
                            }
                            ProgressDialogUtil.closeProgressDialog();
                        });
                    }
                });
    }

    /**
     * Uploads the single picked image under "servp"; the patient is confirmed only after the
     * upload succeeds, so a user who backs out in the dialog has already uploaded it.
     */
    private void upload() {
        UploadImageUtil.upLoadFile(this, Collections.singletonList(imagePath), "servp", o -> {
            List<String> imageUrls = (List<String>) o;
            // A null or empty result list ends the flow without a message; otherwise only the
            // first URL is used.
            if (imageUrls == null || imageUrls.isEmpty()) return;
            checkPatient(v -> offlinePay(imageUrls.get(0)));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == CHOOSE_PIC) {
            // Only item 0 is read; its URI feeds the preview and its file path is kept for the
            // later upload.
            List<Uri> datas = Matisse.obtainResult(data);
            GlideApp.with(mContext).load(datas.get(0)).apply(new RequestOptions().placeholder(R.mipmap.icon_add)).into(ivAddPic);
            List<String> list = Matisse.obtainPathResult(data);
            imagePath = list.get(0);
        } else if (requestCode == 110) {
            // Scanned invite QR code
            Uri uri = Uri.parse(data.getStringExtra("data"));
            if (uri == null) return;
            String code = uri.getQueryParameter("inviteCode");
            // A missing or empty code keeps any earlier inviteCode.
            if (TextUtils.isEmpty(code)) return;
            inviteCode = code;
            findViewById(R.id.tv_have_invite).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_home_pay);
        ButterKnife.bind(this);
        // Injection must come before the reads of serviceEntity and memberBean below, and binding
        // before the listener setup.
        ARouter.getInstance().inject(this);

        // Online shows the channel panel and hides the upload panel; any other choice does the
        // reverse.
        radio.setOnCheckedChangeListener((group, checkedId) -> {
            payType.setVisibility(checkedId == R.id.online ? View.VISIBLE : View.GONE);
            upload.setVisibility(checkedId == R.id.online ? View.GONE : View.VISIBLE);
        });

        tvFollowName.setText(serviceEntity.getName());
        tvFollowMoney.setText(serviceEntity.getBase_price() + "元");
        // Builds a label from the prefix, the base price in its own foreground color, and the
        // unit.
        tvPayMoney.setText(new StyledText()
                .append("支付  ")
                .appendForeground(serviceEntity.getBase_price() + "", Color.parseColor("#F98D00"))
                .append("元"));
        mWenzhenrenInfo = memberBean.getName() + " " + memberBean.getSextext() + " " + memberBean.getAgeInteger();
        tvAskUserName.setText(mWenzhenrenInfo);
    }

    @OnClick({R.id.online_layout, R.id.offline_layout, R.id.tv_pay, R.id.iv_add_pic, R.id.tv_scan_invitecode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.online_layout:
                // Tapping either row checks its radio button, so the whole row selects that
                // option.
                online.setChecked(true);
                break;
            case R.id.offline_layout:
                offline.setChecked(true);
                break;
            case R.id.tv_pay:
                // The image check applies only to offline; online payment needs no image.
                if (TextUtils.isEmpty(imagePath) && offline.isChecked()) {
                    showToast(R.string.follow_up_add_image_toast);
                    return;
                }

                // Online confirms first and then pays; any other state goes to upload, which
                // confirms after uploading.
                if (online.isChecked()) checkPatient(v -> onlinePay());
                else upload();
                break;
            case R.id.iv_add_pic:
                ForwardUtil.toPickPhotoActivity((Activity) mContext, 1, CHOOSE_PIC);
                break;
            case R.id.tv_scan_invitecode:
                ForwardUtil.toQrCodeActivity(this, 110);
                break;
        }
    }
}
