/*
 * Hosts two tabs in a ViewPager, each a StoreFragment made from one string resource in mTitles.
 * onCreate builds one fragment per title in order, so mFragments and mTitles share indexes; the
 * inner adapter serves pages from mFragments and tab labels from mTitles by the same position. The
 * tab strip is attached last so it reads the adapter's pages and titles.
 */
package com.briverix.family.business.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.family.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.entity.AskRecordEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

public class StorePharmacyActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<AskRecordEntity> {

    @BindView(R.id.slidingtab_layout)
    SlidingTabLayout slidingtabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each id becomes both a tab label and the title filter of its StoreFragment.
     */
    private final int[] mTitles = {R.string.medcine_house,  R.string.medcine_org};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_pharmacy);

        ButterKnife.bind(this);

        for (int title : mTitles) {
            mFragments.add(StoreFragment.newInstance(title));
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild them and lose their loaded data.
        mViewPager.setOffscreenPageLimit(2);
        // Must follow setAdapter, since the tab strip builds its tabs from the pager's adapter and
        // getPageTitle.
        slidingtabLayout.setViewPager(mViewPager);
    }

    @Override
    public Observable<BaseListEntity<AskRecordEntity>> getDataLoader() {
        return null;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Works only because mFragments was built from mTitles in the same order, keeping both
            // lists the same length.
            return getString(mTitles[position]);
        }
    }
}
