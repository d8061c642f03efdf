/*
 * Shows a payment receipt for a purchase from a doctor. onCreate reads the doctor, the amount and
 * the service position from the launching intent and fills in the avatar, name, amount, service
 * label and current time. The button opens the home route.
 */
package com.briverix.family.business.home.buy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.DoctorEntity;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.widget.CircleImageView;

public class PaySuccessActivity extends BaseTitlebarActivity {

    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView moneyTxt;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.time)
    TextView time;

    @BindArray(R.array.doctor_info_dialog_money)
    String[] prices;

    /**
     * Opens the "/user/home" route with an int extra "position" of 2. This activity is not
     * finished here.
     */
    @OnClick(R.id.btn)
    public void onClick() {
        ARouter.getInstance().build("/user/home")
                .withInt("position", 2).navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        setTitle(R.string.pay_title);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        String totalMoney = intent.getStringExtra("money");
        // The "bean" extra must be present, because the next line dereferences it and would throw
        // a NullPointerException without it.
        DoctorEntity bean = intent.getParcelableExtra("bean");
        GlideUtils.setDoctorHeadImage(image, bean.getHeadImageUrl());
        name.setText(bean.getNickName());
        moneyTxt.setText(getString(R.string.pay_money, totalMoney));
        // Maps the service position to a prices entry and shows the text before the full-width
        // colon. 9 uses prices[1], 3 uses prices[2] and 1 uses prices[0]. Any other value,
        // including the default 0, leaves the type label as the layout set it. An entry with no
        // colon is shown whole.
        switch (position) {
            case 9:
                type.setText(prices[1].split("：")[0]);
                break;
            case 3:
                type.setText(prices[2].split("：")[0]);
                break;
            case 1:
                type.setText(prices[0].split("：")[0]);
                break;
        }
        // Shows the time this screen was opened, formatted by CustomTimeUtils, not a time taken
        // from the payment response.
        time.setText(CustomTimeUtils.getInstance().getTimestampMinutes());
    }
}
