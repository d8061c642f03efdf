/*
 * Wires two buttons: a version check through AppUpgradeHelper with this activity and true, and
 * logout through UserInfoConfig.doLogout, the same call UserApp.logoff makes. The screen holds no
 * state of its own.
 */
package com.briverix.family.business.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.setting.AppUpgradeHelper;

/**
 * 设置：检查更新、退出登录
 */
@Route(path = "/user/mine/setting")
public class SettingActivity extends BaseTitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.bt_check_version).setOnClickListener(v -> AppUpgradeHelper.checkVersion(this, true));
        findViewById(R.id.bt_logout).setOnClickListener(v -> UserInfoConfig.doLogout());
    }
}
