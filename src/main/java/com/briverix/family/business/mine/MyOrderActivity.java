/*
 * Builds three OrderChildFragment pages, one per title resource, and shows them in a ViewPager;
 * SlidingTabLayout draws the tabs from the adapter's page titles. mTitles and mFragments share
 * indices, so each title labels the page built from it.
 */
package com.briverix.family.business.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.norravex.base.activity.BaseTitlebarActivity;

import java.util.ArrayList;

/**
 * 我的订单：服务包、在线问诊、免费问诊三个标签，每个标签是一个 OrderChildFragment（全部状态的订单）
 */
@Route(path = "/user/mine/follow_order")
public class MyOrderActivity extends BaseTitlebarActivity {

    /**
     * Filled once in onCreate and handed to the pager by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final int[] mTitles = new int[]{R.string.service_package, R.string.service_ask_med, R.string.service_ask_free};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        SlidingTabLayout slidingtabLayout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);

        for (int title : mTitles) {
            mFragments.add(OrderChildFragment.newInstance(title));
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild a list.
        viewPager.setOffscreenPageLimit(3);
        // Comes after setAdapter, since the tab strip takes its count and titles from the pager's
        // adapter.
        slidingtabLayout.setViewPager(viewPager);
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
            // Titles come straight from mTitles; the sizes match because one fragment was added
            // per title.
            return getString(mTitles[position]);
        }
    }
}
