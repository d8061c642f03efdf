/*
 * Hosts four tab fragments in one container, switched by the RadioGroup through
 * FragmentTabAdapterV4, starting on the tab given by the position extra. The prescription event is
 * posted on each resume and on each switch to the fourth tab, and only while logged in. A later
 * intent that carries a position re-checks the matching button.
 */
package com.briverix.family.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.mine.UserMineFragment;
import com.briverix.family.business.service.ServiceFragment;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.base.adapter.FragmentTabAdapterV4;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.device.HealthDetectFragment;
import com.norravex.common.UserInfoEvent;

/**
 * 首页：底部四个标签（首页、健康、服务、我的），position 选中对应标签
 */
@Route(path = "/user/home")
public class UserHomeActivity extends BaseExpandActivity {
    /**
     * Tags follow the same order as the fragment indices 0 to 3.
     */
    private static final String[] TAGS = {"home", "health", "service", "mine"};

    private RadioGroup rgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);

        SparseArray<Fragment> fragments = new SparseArray<>();
        fragments.put(0, new HomeFragment());
        fragments.put(1, new HealthDetectFragment());
        fragments.put(2, new ServiceFragment());
        fragments.put(3, new UserMineFragment());
        // The last argument picks the first tab; without the extra it is 0.
        FragmentTabAdapterV4 tabAdapter = new FragmentTabAdapterV4(this, fragments, TAGS, R.id.fl_content, rgTab,
                getIntent().getIntExtra("position", 0));
        // 切到“我的”时刷新处方红点：先让标签页加上（注册事件），再发
        tabAdapter.setOnRgsExtraCheckedChangedListener((group, checkedId, index) -> {
            if (index == 3) {
                // Posting waits until the tab switch has been handled. executePendingTransactions
                // then adds the fragment at once, so it is subscribed before the event is sent.
                rgTab.post(() -> {
                    getSupportFragmentManager().executePendingTransactions();
                    updatePrescriptionTask();
                });
            }
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so the dot updates after the user returns from
        // other screens.
        updatePrescriptionTask();
    }

    /**
     * “我的”页的处方红点只在收到 PRESCRIPTION_UPDATE 时向服务器取待办（doctor/getTaskInfo）
     */
    private void updatePrescriptionTask() {
        if (UserInfoConfig.isLogin()) {
            EventBusUtils.post(UserInfoEvent.PRESCRIPTION_UPDATE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent, not the one that first launched
        // the screen.
        setIntent(intent);
        int position = intent.getIntExtra("position", 0);
        // Out-of-range values, such as 4 with four buttons, are ignored. Children are assumed to
        // be RadioButtons in tab order, and checking one acts like a tap on it.
        if (position >= 0 && position < rgTab.getChildCount()) {
            ((RadioButton) rgTab.getChildAt(position)).setChecked(true);
        }
    }
}
