/*
 * Builds the home tab feed in one HomeAdapter list. Three fixed rows are appended at once, then
 * network results either fill them in place or add rows after them. Banner and hot-service data
 * are written into the field objects already in the list, followed by a full refresh. The
 * country-centre row and the news load only after the first expert response, which keeps them
 * below the experts. An EXPERT_UPDATE event asks for the next batch of two experts and wraps to
 * the first batch when the server returns none.
 */
package com.briverix.family.business.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.home.mutitype.BannerEntityViewBinder;
import com.briverix.family.business.home.mutitype.HomeFunctionViewBinder;
import com.briverix.family.business.home.mutitype.HomeOrgViewBinder;
import com.briverix.family.business.home.mutitype.HotServicePackageViewBinder;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.constant.BannerPositionType;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.HospitalBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.net.CommonApiHelper;

import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 首页：banner、快捷入口、热门服务包、推荐专家、国家中心、健康资讯
 */
public class HomeFragment extends BaseFragment {
    private HomeAdapter mAdapter;
    /**
     * Created once and added to the list in injectFragment, so later responses change the same
     * object the list shows.
     */
    private final BannerEntityViewBinder.BannerEntity mBanner = new BannerEntityViewBinder.BannerEntity();
    private final HotServicePackageViewBinder.HotServicePackage mHotServicePackage = new HotServicePackageViewBinder.HotServicePackage();
    /** 推荐专家每批条数，及当前显示的批次 */
    private static final int EXPERT_PAGE_SIZE = 2;
    /**
     * Stays 0 for the first load, which requests page 0.
     */
    private int mExpertPage;

    @Override
    protected int getViewLayout() {
        return R.layout.app2_fragment_home;
    }

    @Override
    protected boolean needRegisterEventBus() {
        return true;
    }

    @Override
    protected void injectFragment(View view) {
        view.findViewById(R.id.tv_search).setOnClickListener(v -> ARouter.getInstance().build("/user/home/search").navigation());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.appendData(mBanner);
        mAdapter.appendData(new HomeFunctionViewBinder.HomeFunction());
        mAdapter.appendData(mHotServicePackage);

        // bindToLifecycle ends the subscription with the fragment's lifecycle; a failure only
        // prints the stack trace and leaves the row without data.
        HomeApiHelper.INSTANCE.getBannerPage(BannerPositionType.USER_BANNER).compose(bindToLifecycle())
                .subscribe(banners -> {
                    mBanner.setBanners(banners);
                    mAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
        HomeApiHelper.INSTANCE.getHotService().compose(bindToLifecycle())
                .subscribe(services -> {
                    mHotServicePackage.setLabels(services);
                    mAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
        // 专家、国家中心、资讯依次排在后面
        Handler_Http.enqueue(NetAdapter.DATA.getRecommendDoctors(1, 0, 0, null, 0, EXPERT_PAGE_SIZE), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                mAdapter.setData(response.getList(DoctorEntity.class));
                loadOrgAndNews();
            }
        });
    }

    /** 换一批：取下一批专家，没有下一批时回到第一批 */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onExpertUpdate(UserInfoEvent event) {
        // Events with other values on the same event type are ignored.
        if (event == UserInfoEvent.EXPERT_UPDATE) {
            loadExperts(mExpertPage + 1);
        }
    }

    private void loadExperts(int page) {
        Handler_Http.enqueue(NetAdapter.DATA.getRecommendDoctors(1, 0, 0, null, page, EXPERT_PAGE_SIZE), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                List<DoctorEntity> doctors = response.getList(DoctorEntity.class);
                // Wrap rule, traced: with mExpertPage at 2, an empty page 3 requests page 0. An
                // empty page 0 is shown as it is, because the page > 0 check stops the retry
                // there.
                if (doctors.isEmpty() && page > 0) {
                    loadExperts(0);
                    return;
                }
                // The page number is stored only once data is accepted, so a wrapped request
                // leaves mExpertPage at 0.
                mExpertPage = page;
                mAdapter.setData(doctors);
            }
        });
    }

    private void loadOrgAndNews() {
        HomeOrgViewBinder.HomeOrg org = new HomeOrgViewBinder.HomeOrg();
        // The row is appended before its request, so it sits ahead of the news even if the news
        // answer arrives first.
        mAdapter.appendData(org);
        Handler_Http.enqueue(NetAdapter.DATA.getCountryCenter(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // The row is filled in place, then the whole list is refreshed.
                org.setHospitalBeans(response.getList(HospitalBean.class));
                mAdapter.notifyDataSetChanged();
            }
        });
        // News items are appended at the end of the list as soon as they arrive.
        CommonApiHelper.getHealthNews(0, 0, null).compose(bindToLifecycle())
                .subscribe(newses -> mAdapter.appendDataList(newses), Throwable::printStackTrace);
    }
}
