/*
 * Shows a two-tab screen that reuses the pharmacy layout, with one StoreFragment page for each
 * title string resource. onCreate binds the views, builds the fragment list from mTitles, gives
 * that list to a pager adapter, and then links the sliding tab strip to the pager. The adapter
 * reads the same list and title array, so page i and title i always match.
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

public class StorePhysicalActivity extends BaseTitlebarActivity implements
    LoaderMoreObserver.LoaderMore<AskRecordEntity> {

    @BindView(R.id.slidingtab_layout)
    SlidingTabLayout slidingtabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * These are string resource ids. Each id becomes one page and its tab label, in this order.
     */
    private final int[] mTitles = {R.string.yanglao, R.string.tijian, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_pharmacy);
        // Binding has to run before the views are used below; until it does, slidingtabLayout and
        // mViewPager are null.
        ButterKnife.bind(this);
        for (int i : mTitles) {
            mFragments.add(StoreFragment.newInstance(i));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with two
        // pages no fragment is torn down.
        mViewPager.setOffscreenPageLimit(2);
        // This runs after setAdapter so the tab strip can read the page count and titles from the
        // adapter.
        slidingtabLayout.setViewPager(mViewPager);
    }

    @Override
    public Observable<BaseListEntity<AskRecordEntity>> getDataLoader() {
        return null;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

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
            // The position matches the fragment built from the same mTitles index, so tab 0 is
            // labelled with R.string.yanglao.
            return getString(mTitles[position]);
        }
    }
}
