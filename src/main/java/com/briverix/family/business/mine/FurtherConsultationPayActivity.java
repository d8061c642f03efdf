/*
 * Shows a prescription order and starts its payment. onCreate reads the order id, amount, drug
 * record id and two optional order beans from the intent, then fills the address and price views.
 * onResume reruns setAddress, so the shown address follows the current UserInfoConfig user info.
 * Choosing a payment radio button rewrites the pay button label. Pressing the button sends the
 * order with the chosen pay type and hands the response to AlipayUitl or WeiXinHelp.
 */
package com.briverix.family.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.R;
import com.briverix.family.alipay.AlipayUitl;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.http.NetAdapter;
import com.briverix.family.share.WeiXinHelp;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.FurtherConsultationBean;
import com.norravex.entity.WeiXinBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;

@Route(path = "/user/prescription/pay")
public class FurtherConsultationPayActivity extends BaseTitlebarActivity {
    @BindView(R.id.fl_add_address)
    FrameLayout flAddAddress;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.weixin)
    RadioButton weixin;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.pay_type_radio)
    RadioGroup payTypeRadio;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * The order id sent with the payment request, read from the "order_id" extra.
     */
    private String id;
    /**
     * The amount from the "money" extra. It always appears on the pay button, but on the price
     * views only for a followUpBean order.
     */
    private String money;
    private String drugRecordId;
    /**
     * Either bean may be null. setAddress fills the order name and price from whichever one is
     * present; if both are present, followUpBean's values are written last and win.
     */
    private FurtherConsultationBean furtherConsultationBean;
    private FollowUpBean followUpBean;

    @Override
    protected void onResume() {
        super.onResume();
        setAddress();
    }

    private void setAddress() {
        // The add-address entry and the address block are exclusive: with no saved address only
        // the add entry shows, otherwise only the address details show.
        flAddAddress.setVisibility(UserInfoConfig.getUserInfo().getUserAddressDto() == null ? View.VISIBLE : View.GONE);
        addressLayout.setVisibility(UserInfoConfig.getUserInfo().getUserAddressDto() == null ? View.GONE : View.VISIBLE);
        if (UserInfoConfig.getUserInfo().getUserAddressDto() != null) {
            name.setText("收件人：" + UserInfoConfig.getUserInfo().getUserAddressDto().name);
            phone.setText(UserInfoConfig.getUserInfo().getUserAddressDto().telePhone);
            address.setText("收货地址：" + UserInfoConfig.getUserInfo().getUserAddressDto().area + UserInfoConfig.getUserInfo().getUserAddressDto().detail);
        }
        // A FurtherConsultationBean order takes its price from the bean, while a FollowUpBean
        // order uses the money extra.
        if (furtherConsultationBean != null) {
            tvName.setText(furtherConsultationBean.getMemberDto().getName() + "的处方订单");
            tvPrice.setText(furtherConsultationBean.getPrice() + "元");
            price.setText("￥" + furtherConsultationBean.getPrice());
        }
        if (followUpBean!= null) {
            tvName.setText(followUpBean.getMember().getName() + "的处方订单");
            tvPrice.setText(money + "元");
            price.setText("￥" + money);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_further_consultation_pay);
        ButterKnife.bind(this);
        setTitle("支付方式");
        Intent intent = getIntent();
        id = intent.getStringExtra("order_id");
        money = intent.getStringExtra("money");
        drugRecordId = intent.getStringExtra("drugRecordId");
        furtherConsultationBean = intent.getParcelableExtra("item");
        followUpBean = intent.getParcelableExtra("data");
        setAddress();
        setMoney();
        // Keeps the pay button label in step with the selected payment radio button.
        payTypeRadio.setOnCheckedChangeListener((group, checkedId) -> setMoney());
    }

    @OnClick({R.id.fl_add_address, R.id.address_layout})
    public void onViewClicked() {
        ARouter.getInstance().build("/user/mine/add_address")
                .navigation();
    }

    /**
     * The label is the checked button's text followed by the amount and "元"; for example, with
     * weixin checked and money "20", it reads weixin's text plus "20元". If weixin is not checked,
     * alipay's text is used.
     */
    private void setMoney() {
        btn.setText((weixin.isChecked() ? weixin.getText().toString() : alipay.getText().toString()) + money + "元");
    }

    @OnClick(R.id.btn)
    public void pay() {
        // An address is required because its id is sent with the order.
        if (UserInfoConfig.getUserInfo().getUserAddressDto() == null) {
            showToast("请填写收货地址");
            return;
        }
        ProgressDialogUtil.showProgressDialog(this);
        // weixin checked sends pay type 2 and anything else sends 1. The order id, address id and
        // drug record id complete the request.
        Handler_Http.enqueue(
                NetAdapter.NEW.uploadInfoForDrugRecord((weixin.isChecked() ? 2 :  1), id, UserInfoConfig.getUserInfo().getUserAddressDto().id, drugRecordId),
                new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            // The branch reads the radio state at the time the response arrives,
                            // not at the time the request was sent.
                            if (alipay.isChecked()) {
                                JSONObject jsonObject = JSON.parseObject(response.getData());
                                // The alipay path passes only the orderInfo string from the data,
                                // while the other path maps the whole response to a WeiXinBean.
                                AlipayUitl.pay(getActivity(), jsonObject.getString("orderInfo"));
                            } else {
                                WeiXinHelp.pay(response.getModel(WeiXinBean.class));
                            }
                        } else {
                            showToast(response.getInfo());
                        }
                        // The progress dialog is closed on both the success and the failure paths.
                        ProgressDialogUtil.closeProgressDialog();
                    }
                }
        );
    }

    /**
     * Reports RESULT_OK to the activity that started this one and closes the page.
     */
    public void paySuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tv_tips)
    public void tips() {
        // Shows an info dialog with a single "知道了" button and no click handler.
        DialogUtil.showMsgWithClick(this, getString(R.string.further_consultation_testify_title), getString(R.string.further_consultation_testify), "知道了", null);
    }
}
