package com.briverix.family.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.service.ServiceFragment;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.base.adapter.FragmentTabAdapterV4;
import com.norravex.business.health.device.HealthDetectFragment;

/**
 * 首页：底部四个标签（首页、健康、服务、我的），position 选中对应标签
 */
@Route(path = "/user/home")
public class UserHomeActivity extends BaseExpandActivity {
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
        fragments.put(3, new Fragment());
        new FragmentTabAdapterV4(this, fragments, TAGS, R.id.fl_content, rgTab,
                getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int position = intent.getIntExtra("position", 0);
        if (position >= 0 && position < rgTab.getChildCount()) {
            ((RadioButton) rgTab.getChildAt(position)).setChecked(true);
        }
    }
}
