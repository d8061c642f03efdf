/*
 * Supplies pages to a pager from a SparseArray of fragments keyed by page position. The array is
 * held by reference, so the caller's later changes to it are seen.
 */
package com.norravex.base.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * 各页面对应的Fragment
     */
    private SparseArray<Fragment> mFragmentList = null;

    @SuppressWarnings("deprecation")
    public BaseFragmentPagerAdapter(Activity context,
                                    SparseArray<Fragment> list) {
        super(context.getFragmentManager());
        this.mFragmentList = list;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm,
                                    SparseArray<Fragment> list) {
        super(fm);
        this.mFragmentList = list;
    }

    /**
     * put replaces any fragment already stored under that key. The page count is the number of
     * keys, not the largest key plus one.
     */
    public void addData(Fragment fragment, int position) {
        mFragmentList.put(position, fragment);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the key count fall back to the fragment stored under key 0.
        if (position < mFragmentList.size())
            return mFragmentList.get(position);
        else
            return mFragmentList.get(0);
    }
}
