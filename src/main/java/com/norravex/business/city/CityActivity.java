/*
 * City picker screen with provinces in the left list and the cities of the checked province in the
 * right list, both read through the CityHelp database. Tapping a city finishes the screen,
 * returning the city and the current province name as the result. Locating asks for coarse
 * location permission, then LocationHelper reports a city that is written into CityHelp's static
 * state. The list redraws only while the first province row is checked, because that is where the
 * location row is shown.
 */
package com.norravex.business.city;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.city.model.City;
import com.norravex.business.city.model.LocateState;
import com.norravex.uitls.LocationHelper;

import io.reactivex.functions.Consumer;

/**
 * 城市选择页面
 */
@Route(path = "/common/choose_city")
public class CityActivity extends BaseTitlebarActivity implements CityAdapter.OnCityClickListener {

    @BindView(R.id.province)
    ListView province;
    @BindView(R.id.city)
    ListView city;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Name sent back with the result; it follows the last tapped province row.
     */
    private String currentProvince = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        setTitle(R.string.city_title);
        provinceAdapter = new ProvinceAdapter(this);
        province.setAdapter(provinceAdapter);
        cityAdapter = new CityAdapter(this, this);
        city.setAdapter(cityAdapter);
        provinceAdapter.setData(CityHelp.init().getAllProvinces());
        currentProvince = CityHelp.init().getAllProvinces().get(0).name;
        province.setItemChecked(0, true);
        // Province row 0 starts checked, and the cities for province id 0 are loaded to match it.
        cityAdapter.setData(CityHelp.init().getAllCities(0));
        // The locate state is static, so a city found on an earlier visit is reused without
        // locating again.
        if (CityHelp.getLocateState() != LocateState.SUCCESS) {
            initLocation();
        }
    }

    @OnItemClick(R.id.province)
    public void onItemClick(int position) {
        currentProvince = provinceAdapter.getItem(position).name;
        cityAdapter.setData(CityHelp.init().getAllCities(provinceAdapter.getItem(position).id));
    }

    @Override
    public void onCityClick(String city) {
        Intent intent = new Intent();
        intent.putExtra("data", city);
        intent.putExtra("province", currentProvince);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocateClick() {
        // Switching to LOCATING first makes the location row show its locating text while the new
        // attempt runs.
        updateLocateState(LocateState.LOCATING, null);
        initLocation();
    }

    private void initLocation() {
        //动态获取定位权限
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The stream emits true only when the user grants the permission.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //已经用户授权定位功能
                            LocationHelper.init(CityActivity.this, new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation aMapLocation) {
                                    // An error code of 0 means a fix; the city name has every "市"
                                    // character removed before it is stored.
                                    if (aMapLocation.getErrorCode() == 0) {
                                        //获取定位信息
                                        updateLocateState(LocateState.SUCCESS, aMapLocation.getCity().replace("市", ""));
                                    } else {
                                        updateLocateState(LocateState.FAILED, null);
                                        Log.d("CityActivity", "accept() called with: aBoolean = [" + aMapLocation + "]");
                                    }
                                }
                            });
                        } else {
                            updateLocateState(LocateState.FAILED, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure of the permission stream is treated like a refused permission.
                        updateLocateState(LocateState.FAILED, null);
                    }
                });
    }

    private void updateLocateState(LocateState locateState, String city) {
        CityHelp.setLocateState(locateState, city);
        // Other provinces never show the location row, so there is nothing to redraw unless row 0
        // is checked.
        if (province.getCheckedItemPositions().get(0)) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling so the screen slides down as it closes.
        overridePendingTransition(0, R.anim.activity_down);
    }
}
