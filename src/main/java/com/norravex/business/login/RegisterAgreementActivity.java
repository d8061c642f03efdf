/*
 * Shows the registration agreement from the static activity_register_agreement layout, opened
 * through the "/common/register_agreement" route.
 */
package com.norravex.business.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;

/**
 * 用户协议
 */
@Route(path = "/common/register_agreement")
public class RegisterAgreementActivity extends BaseTitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);
    }
}
