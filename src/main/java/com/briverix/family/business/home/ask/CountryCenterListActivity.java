/*
 * Lists hospitals with paging. A BaseMultiTypeAdapter maps a header entity and HospitalBean to
 * their binders, and a LoaderMoreObserver links that adapter to the pull-refresh view and to this
 * activity as its data source. onCreate shows the loading state and subscribes the observer to
 * getDataLoader. The observer's addHeaderData hook adds one header entity to the adapter.
 */
package com.briverix.family.business.home.ask;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.home.ask.countrycenter.HospitalEntityViewBinder;
import com.briverix.family.business.home.ask.countrycenter.HospitalHeaderViewBinder;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseMultiTypeAdapter;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.entity.HospitalBean;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import io.reactivex.Observable;

@Route(path = "/user/home/center_list")
public class CountryCenterListActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<HospitalBean> {
    private LoaderMoreObserver<HospitalBean> observer;
    @BindView(R.id.refresh) PullRefreshRecyclerView mPullRefreshRecyclerView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK updates the right-hand text, and data is dereferenced there, so a
        // RESULT_OK result without an Intent would throw.
        if (resultCode == RESULT_OK) {
            mNavigationBar.setRightText(data.getStringExtra("data"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ButterKnife.bind(this);
        setTitle(R.string.hospital_title_);

        BaseMultiTypeAdapter hospitalAdapter = new BaseMultiTypeAdapter(this) {

            @Override
            protected void doRegisterViewBinder() {
                register(HospitalHeaderViewBinder.HospitalHeaderEntity.class, new HospitalHeaderViewBinder());
                register(HospitalBean.class, new HospitalEntityViewBinder());
            }
        };
        // The observer must be assigned before the subscribe below, because getDataLoader passes
        // this field to the API helper.
        observer = new LoaderMoreObserver<HospitalBean>(mPullRefreshRecyclerView, hospitalAdapter, this) {
            @Override
            protected void addHeaderData() {
                hospitalAdapter.add(new HospitalHeaderViewBinder.HospitalHeaderEntity());
            }
        };
        mPullRefreshRecyclerView.showLoading();
        getDataLoader().subscribe(observer);
    }

    @Override
    public Observable<BaseListEntity<HospitalBean>> getDataLoader() {
        return HomeApiHelper.INSTANCE.getHospitalList(observer,false);
    }
}
