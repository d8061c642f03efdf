/*
 * Serves as the store home screen, opened through the ARouter path on the class, and sends each
 * tapped entry to a store sub-screen. ButterKnife.bind in onCreate wires the six views named in
 * @OnClick to onClick. onClick picks a target activity class and optional extras, then launches it
 * through ActivityUtils.
 */
package com.briverix.family.business.store;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.norravex.base.activity.BaseActivity;
import com.norravex.kits.utils.ActivityUtils;

// 商城首页
@Route(path = "/user/home/useful")
public class StoreActivity extends BaseActivity {

    @OnClick({R.id.back, R.id.one, R.id.two, R.id.three, R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        Bundle bundle = null;
        Class<?> cls = null;

        // The back case only closes this screen and leaves cls null, so the launch step below does
        // nothing for it.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.one:
                cls = StoreDeviceActivity.class;
                break;
            case R.id.two:
                cls = StoreDrugActivity.class;
                break;
            case R.id.three:
                cls = StoreDietarySupplementActivity.class;
                break;
            case R.id.btn1:
                cls = StorePharmacyActivity.class;
                // Both buttons pass index 0 in their extras, while the three category tiles open
                // their screens with no extras at all.
                bundle = new Bundle();
                bundle.putInt("index", 0);
                break;
            case R.id.btn2:
                cls = StorePhysicalActivity.class;
                bundle = new Bundle();
                bundle.putInt("index", 0);
                break;
            default:
                break;
        }

        if (null != cls) {
            if (null != bundle)
                ActivityUtils.showActivity(this, cls, bundle);
            else
                ActivityUtils.showActivity(this, cls);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Binding has to follow setContentView, since the views it looks up exist only once the
        // layout has been inflated.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4及以上版本，不让状态栏使用默认背景色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
