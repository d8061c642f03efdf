/*
 * Full-screen pager over a list of image URLs passed in the Intent, with a close button and a
 * "current/total" counter. Each page is a LargePhotoGalleryFragment for one URL, created on demand
 * by the adapter and kept in a per-position cache.
 */
package com.norravex.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.activity.BaseExpandActivity;

import java.util.List;

public class LargePhotoGalleryActivity extends BaseExpandActivity {

    TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_photo_gallary);

        ViewPager viewPager = (ViewPager) findViewById(R.id.large_photo_gallery_viewpager);
        tv_count = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());
        // The "data" list is required because its size drives both the page count and the counter;
        // currIndex defaults to the first page.
        List<String> data = getIntent().getStringArrayListExtra("data");
        int currIndex = getIntent().getIntExtra("currIndex", 0);
        viewPager.setAdapter(new MAdapter(getSupportFragmentManager(), data));
        viewPager.setCurrentItem(currIndex);
        // The counter reads the current item after setCurrentItem, which ViewPager clamps to the
        // valid range; e.g. currIndex 2 with 5 URLs shows "3/5".
        tv_count.setText((viewPager.getCurrentItem() + 1) + "/" + data.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so one is added for display.
                tv_count.setText((position + 1) + "/" + data.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MAdapter extends FragmentPagerAdapter {

        private List<String> urls;
        /**
         * Fragments made so far, keyed by position, so getItem returns the same instance for a
         * position each time it is asked.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        MAdapter(FragmentManager fm, List<String> data) {
            super(fm);
            this.urls = data;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments.get(position) == null) {
                mFragments.put(position, LargePhotoGalleryFragment.newInstance(urls.get(position)));
            }

            return mFragments.get(position);
        }
    }


}
