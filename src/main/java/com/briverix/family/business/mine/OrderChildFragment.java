/*
 * Shows one tab of the user's orders as a pull-refresh list. The tab is chosen by a string
 * resource id stored in the arguments. onCreateView maps that id to a service-type filter and a
 * matching adapter, then builds a LoaderMoreObserver and starts the first load. getDataLoader
 * builds the order request from the current user's id and the chosen filter. It passes the
 * observer itself, so the observer must exist before any load.
 */
package com.briverix.family.business.mine;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.mine.adapter.OrderAskMedAdapter;
import com.briverix.family.business.mine.adapter.OrderFreeAdapter;
import com.briverix.family.business.mine.adapter.OrderPackageAdapter;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.entity.FollowUpBean;
import com.norravex.kits.utils.BundleHelper;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import io.reactivex.Observable;

public class OrderChildFragment extends BaseFragment implements LoaderMoreObserver.LoaderMore<FollowUpBean> {
    @BindView(R.id.pull_refreshview)
    PullRefreshRecyclerView mPullRefreshView;
    BaseListAdapter<FollowUpBean> mAdapter;
    LoaderMoreObserver<FollowUpBean> loaderMoreObserver;
    /**
     * Only one of serviceType and serviceTypes is non-empty after onCreateView; the other is "".
     */
    private String serviceType;
    private String serviceTypes;

    /**
     * title is the string resource id of one of the three service tabs, not display text.
     */
    public static OrderChildFragment newInstance(int title) {
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.setArguments(new BundleHelper().putInt("title", title).getBundle());
        return fragment;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.app2_simple_recycleview;
    }

    @Override
    protected void injectFragment(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onCreateView() {
        // This assumes the arguments are set, as newInstance does.
        int title = getArguments().getInt("title");
        // Ask-med tabs query the comma list "1,3,9" through serviceTypes. The free and package
        // tabs send a single code through serviceType. For example, service_package gives
        // serviceType "13", serviceTypes "" and an OrderPackageAdapter.
        switch (title) {
            case R.string.service_ask_med:
                serviceTypes = "1,3,9";
                serviceType = "";
                // If the view is rebuilt on the same fragment instance, the existing adapter and
                // its items are kept.
                if (mAdapter == null) {
                    mAdapter = new OrderAskMedAdapter(getContext());
                }
                break;
            case R.string.service_ask_free:
                serviceType = "4";
                serviceTypes = "";
                if (mAdapter == null) {
                    mAdapter = new OrderFreeAdapter(getContext());
                }
                break;
            case R.string.service_package:
                serviceType = "13";
                serviceTypes = "";
                if (mAdapter == null) {
                    mAdapter = new OrderPackageAdapter(getContext());
                }
                break;
        }
        // The observer is assigned before getDataLoader runs, because the request needs it.
        loaderMoreObserver = new LoaderMoreObserver<>(mPullRefreshView, mAdapter, this);
        // The loading state is shown before the first request is subscribed.
        mPullRefreshView.showLoading();
        getDataLoader().subscribe(loaderMoreObserver);
    }


    @Override
    public Observable<BaseListEntity<FollowUpBean>> getDataLoader() {
        // The user id comes from UserInfoConfig at call time. The value -1 and both filter strings
        // go to the request unchanged.
        return HomeApiHelper.INSTANCE.getMyOrder(loaderMoreObserver, UserInfoConfig.getUserInfo().ryUserId, serviceType, -1, serviceTypes);
    }
}
