/*
 * Lists pharmacies near the device in a pull-to-refresh list, filtered by the category title given
 * at creation. onCreateView reads the title, asks for coarse location permission and, once a
 * location fix succeeds, stores its coordinates and region and subscribes the shared
 * loaderMoreObserver to getDataLoader. getDataLoader builds the request from lng, lat, mRegion and
 * title, so it depends on the state the location callback writes. Until a fix arrives the view
 * only shows its loading state.
 */
package com.briverix.family.business.store;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.family.R;
import com.briverix.family.adapter.StorePharmacyAdapter;
import com.briverix.family.business.api.HomeApiHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.entity.Pharmacy;
import com.norravex.kits.utils.BundleHelper;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.uitls.LocationHelper;

import io.reactivex.Observable;

public class StoreFragment extends BaseFragment implements LoaderMoreObserver.LoaderMore<Pharmacy> {
    /**
     * Stores a string resource id, not text, under "title"; onCreateView resolves it with
     * getString.
     */
    public static StoreFragment newInstance(int titleResId) {

        StoreFragment newFragment = new StoreFragment();
        Bundle bundle = new BundleHelper()
                .putInt("title", titleResId)
                .getBundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @BindView(R.id.pull_refreshview)
    PullRefreshRecyclerView mPullRefreshview;

    StorePharmacyAdapter mAdapter;
    LoaderMoreObserver<Pharmacy> loaderMoreObserver;

    @Override
    protected int getViewLayout() {
        return R.layout.app2_simple_recycleview;
    }

    @Override
    protected void injectFragment(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * lng and lat stay null until the first successful location fix.
     */
    private String lng;
    private String lat;
    /**
     * Region used by any getDataLoader call made before a fix; a fix replaces it with the district
     * or city.
     */
    private String mRegion = "成都";
    private String title;

    @Override
    protected void onCreateView() {
        title = getString(getArguments().getInt("title"));
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // If permission is denied, nothing further runs, so the list keeps showing its loading
        // state.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(b -> {
                    if (b) {
                        LocationHelper.init(getActivity(), location -> {
                            // Only an error code of 0 counts as a usable fix; any other code
                            // leaves the fields unchanged and loads nothing.
                            if (location.getErrorCode() == 0) {
                                //设置附带属性
                                mAdapter.putLocationInfo(location);
                                lng = String.valueOf(location.getLongitude());
                                lat = String.valueOf(location.getLatitude());
                                String district = location.getDistrict();
                                String city = location.getCity();
                                // Prefers the finer district and falls back to the city when the
                                // district is null or empty.
                                if (!TextUtils.isEmpty(district)) {
                                    mRegion = district;
                                } else {
                                    mRegion = city;
                                }
                                // Loads only after lng, lat and mRegion are set, so the request
                                // uses the fresh fix.
                                getDataLoader().subscribe(loaderMoreObserver);
                            }
                        });
                    }
                }, e -> {
                    // Errors from the permission request are shown in the list view instead of the
                    // loading state.
                    mPullRefreshview.showLoadError(e);
                    e.printStackTrace();
                });
        getArguments().getInt("title");
        // The location callback uses both mAdapter and loaderMoreObserver, so both must be set
        // before it first runs.
        mAdapter = new StorePharmacyAdapter(getContext());
        loaderMoreObserver = new LoaderMoreObserver<>(mPullRefreshview, mAdapter, this);
        mPullRefreshview.showLoading();
    }

    @Override
    public Observable<BaseListEntity<Pharmacy>> getDataLoader() {
        // Reads the current lng, lat, mRegion and title, so each reload reflects the latest
        // location fix.
        return HomeApiHelper.INSTANCE.getLocationPosition(lng, lat, mRegion, "", title, loaderMoreObserver);
    }

}
