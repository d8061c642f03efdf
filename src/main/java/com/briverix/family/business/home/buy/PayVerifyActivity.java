/*
 * Confirms a purchase from a doctor and starts payment. onCreate stores the position, amount,
 * doctor, count and member from the intent and displays them. The button then sends an order
 * request and passes the server's reply to the Alipay or WeChat client, depending on which radio
 * button is checked. onClick builds its request from the fields onCreate stored, so it depends on
 * onCreate having run. paySuccess forwards the position, amount and doctor to PaySuccessActivity
 * under the keys that screen reads, then closes this one.
 */
package com.briverix.family.business.home.buy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.R;
import com.briverix.family.alipay.AlipayUitl;
import com.briverix.family.http.NetAdapter;
import com.briverix.family.share.WeiXinHelp;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.MemberBean;
import com.norravex.entity.WeiXinBean;
import com.norravex.glide.GlideUtils;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.CircleImageView;

import okhttp3.Request;

public class PayVerifyActivity extends BaseTitlebarActivity {

    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView moneyTxt;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.radio)
    RadioGroup radio;

    @BindArray(R.array.doctor_info_dialog_money)
    String[] prices;

    private MemberBean memberBean;//家属

    private int position;//购买的服务
    private String totalMoney;//总金额
    private DoctorEntity bean;//医生信息
    private int count;//购买数量

    /**
     * Shows a progress dialog, builds the request and callback for the chosen channel, then
     * enqueues them. Each callback's onFinish closes the dialog. Alipay is used only when the
     * alipay button is checked; every other state falls through to WeChat.
     */
    @OnClick(R.id.btn)
    public void onClick() {
        ProgressDialogUtil.showProgressDialog(getActivity());
        Request request;
        ResponseCallback callback;
        if (alipay.isChecked()) {
            request = NetAdapter.PAY.payOrder(memberBean, bean.getId(),
                    totalMoney, count, count, position);
            callback = new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        // On success the data payload must be a JSON object whose "orderInfo"
                        // string is what AlipayUitl.pay takes to open the payment.
                        JSONObject object = JSON.parseObject(response.getData());
                        String info = object.getString("orderInfo");
                        AlipayUitl.pay(getActivity(), info);
                    } else {
                        showToast(response.getInfo());
                    }
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.closeProgressDialog();
                }
            };
        } else {
            // The WeChat app is checked before any request is built, so no order is sent when it
            // is absent. This return also skips the enqueue at the end.
            if (!WeiXinHelp.isWXAppInstalled()){
                showToast(R.string.share_uninstalled);
                return;
            }
            request = NetAdapter.PAY.payByWeixin(memberBean, bean.getId(),
                    totalMoney, count, 1, position);
            callback = new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        // The success response is mapped to a WeiXinBean, which carries what
                        // WeiXinHelp.pay needs to start the WeChat payment.
                        WeiXinHelp.pay(response.getModel(WeiXinBean.class));
                    } else {
                        showToast(response.getInfo());
                    }
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.closeProgressDialog();
                }
            };
        }
        // Both branches that reach this line have set request and callback. The outcome arrives
        // only through the callbacks above.
        Handler_Http.enqueue(request, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_verify);
        ButterKnife.bind(this);
        setTitle(R.string.pay_title);
        Intent intent = getIntent();
        // position defaults to 0, which matches none of the label cases below. count defaults to 1
        // when the caller leaves it out.
        position = intent.getIntExtra("position", 0);
        totalMoney = intent.getStringExtra("totalMoney");
        bean = intent.getParcelableExtra("bean");
        count = intent.getIntExtra("count", 1);
        memberBean = intent.getParcelableExtra("member");
        // bean must be present: it is dereferenced here, and again in onClick for its id.
        GlideUtils.setDoctorHeadImage(image, bean.getHeadImageUrl());
        name.setText(bean.getNickName());
        moneyTxt.setText(getString(R.string.pay_money, totalMoney));
        // Uses the same position-to-label mapping as the receipt screen but appends the count. For
        // example, position 3 with count 2 shows the text of prices[2] before the full-width
        // colon, followed by "x2".
        switch (position) {
            case 9:
                type.setText(prices[1].split("：")[0] + "x" + count);
                break;
            case 3:
                type.setText(prices[2].split("：")[0] + "x" + count);
                break;
            case 1:
                type.setText(prices[0].split("：")[0] + "x" + count);
                break;
        }
    }

    /**
     * Opens the receipt with the stored position, amount and doctor, using the "money" key that
     * PaySuccessActivity reads. It then finishes, so Back does not return to this confirmation.
     */
    public void paySuccess() {
        Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("money", totalMoney);
        intent.putExtra("bean", bean);
        startActivity(intent);
        finish();
    }
}
