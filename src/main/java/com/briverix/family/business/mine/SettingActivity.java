package com.briverix.family.business.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.base.activity.BaseTitlebarActivity;

/**
 * 设置：退出登录
 */
@Route(path = "/user/mine/setting")
public class SettingActivity extends BaseTitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.bt_logout).setOnClickListener(v -> UserInfoConfig.doLogout());
    }
}
